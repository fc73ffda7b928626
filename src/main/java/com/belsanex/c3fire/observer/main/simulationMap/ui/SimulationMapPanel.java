/*
 * Lays out the observer's simulation map screen by absolute positioning. layoutMake sets a null
 * layout, and each setter adds one child panel and gives it the location and size read from the
 * observer config table in sessionData. Each placed child has a Pos parser and a Size parser. They
 * turn an "x,y" entry under an upper-cased "SimulationMapLayout-<Name>-Pos" or "-Size" key into a
 * Point or Dimension field, and they report a value still at its sentinel through
 * configCheckOutput. For this reason setSessionData and setConfigCheckInterface must be called
 * before any setter, and parseObserverData before createLoggaSoftLabel.
 */
package com.belsanex.c3fire.observer.main.simulationMap.ui;

import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.observer.main.simulationMap.SimulationMapMgr;
import com.belsanex.c3fire.observer.main.ui.MainBasePanel;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.fire.ui.FirePalettePanel;
import com.belsanex.c3fire.ui.map.layer.MapLayerQuickSelectlPanel;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel;
import com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel;
import com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel;
import com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;
import com.belsanex.c3fire.ui.wind.WindPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.ui.LoggaSoftIcon;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Observer panel showing the whole simulation map. It places each child panel absolutely, at the
 * position and size read from the observer config table (its SimulationMapLayout part). Each child has a setter that swaps it in and a Pos/Size parser pair that
 * reads "x,y" strings.
 */
public class SimulationMapPanel extends MainBasePanel implements ActionListener {


	/**
	 * Every parse method and every catch in disposeAllObjects logs through errorLog, so the
	 * constructor sets it up first.
	 */
	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * Supplies the observer config table that every setter and parseObserverData reads through
	 * sessionData.getObserverData().getObserverConfigHT(). These calls dereference it, so it must
	 * be set before any of them.
	 */
	private SessionData sessionData;

	public void setSessionData(SessionData sessionData) {
		this.sessionData = sessionData;
	}

	public SessionData getSessionData() {
		return sessionData;
	}
	private SimulationMapMgr simulationMapMgr;
	
	public void setSimulationMapMgr(SimulationMapMgr simulationMapMgr) {
		this.simulationMapMgr = simulationMapMgr;
	}

	public SimulationMapPanel() {
		initLoggers();
	}

	/**
	 * The null layout set by layoutMake is what makes the setters' setLocation and setSize calls
	 * stick. Under a layout manager, the next layout pass would recompute those bounds.
	 */
	@Override
	public void doInit() {
		super.doInit();
		layoutMake();
		repaint();
	}

	public void reset() {
		// nothing to do
	}

	/**
	 * Runs the same disposal as dispose and close when the object is collected. If disposal
	 * already ran, the child fields are null and their dispose calls are skipped.
	 */
	@Override
	protected void finalize() {
		disposeAllObjects();
	}

	public void dispose() {
		disposeAllObjects();
	}

	/**
	 * Each child's dispose call has its own try, so a failure in one child is logged and the
	 * remaining children are still disposed and cleared. The loggers are nulled last and outside
	 * the outer try because every catch above still needs errorLog. After this returns, any later
	 * code in this class that logs will throw NullPointerException.
	 */
	private void disposeAllObjects() {
		try {
			try {
				removeAll();
			} catch (Exception e) {
				errorLog.severe("Error: unable dispose  removeAll "+e.toString());
			}
			// Each child follows the same order: dispose it if present, then drop the panel and
			// its parsed position and size.
			if (firePalettePanel!=null) {
				try {
					firePalettePanel.dispose();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose  firePalettePanel "+e.toString());
				}
			}
			firePalettePanel = null;
			firePalettePanelPos = null;
			firePalettePanelSize = null;
			
			if (mapPanel!=null) {
				try {
					mapPanel.dispose();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose  mapPanel "+e.toString());
				}
			}
			mapPanel = null;
			mapPanelPos = null;
			mapPanelSize = null;
			
			if (mapPointerPositionPanel!=null) {
				try {
					mapPointerPositionPanel.dispose();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose  mapPointerPositionPanel "+e.toString());
				}
			}
			mapPointerPositionPanel = null;
			mapPointerPositionPanelPos = null;
			mapPointerPositionPanelSize = null;
			
			if (symbolPalettePanel!=null) {
				try {
					symbolPalettePanel.dispose();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose  symbolPalettePanel "+e.toString());
				}
			}
			symbolPalettePanel = null;
			symbolPalettePanelPos = null;
			symbolPalettePanelSize = null;
			
			if (objectPalettePanel!=null) {
				try {
					objectPalettePanel.disopes();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose  objectPalettePanel "+e.toString());
				}
			}
			objectPalettePanel = null;
			objectPalettePanelPos = null;
			objectPalettePanelSize = null;
			
			if (timePanel!=null) {
				try {
					timePanel.dispose();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose  timePanel "+e.toString());
				}
			}
			timePanel = null;
			timePanelPos = null;
			timePanelSize = null;
			
			// The unit palette is only released by reference; no dispose call is made on it.
			if (unitPalettePanel!=null) {
				unitPalettePanel = null;
			}
			unitPalettePanelPos = null;
			unitPalettePanelSize = null;
			
			if (windPanel!=null) {
				try {
					windPanel.dispose();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose  windPanel "+e.toString());
				}
			}
			windPanel = null;
			windPanelPos = null;
			windPanelSize = null;
			
			// The unit info and unit property panels are likewise only released by reference.
			unitInfoPanel = null;
			unitInfoPanelPos = null;
			unitInfoPanelSize = null;
			
			unitPropertyPanel = null;
			unitPropertyPanelPos = null;
			unitPropertyPanelSize = null;

			// codeBase, configHT, configUIHT and observerFrame are not declared in this class, so
			// these lines clear fields inherited from MainBasePanel.
			codeBase = null;
			configCheckOutput = null;
			configHT = null;
			configUIHT = null;
			loggaSoftIcon = null;
			loggaSoftLabel = null;
			loggaSoftLabelLocation = null;
			simulationMapMgr =  null;
			observerFrame = null;
		} catch (Exception e) {
			errorLog.severe("Error: unable reset player " + e.toString());
		}
		errorLog = null;
		infoLog = null;
	}

	/**
	 * The children are disposed first, while errorLog is still set for their catch blocks. The
	 * base close runs afterwards, with both loggers already null.
	 */
	@Override
	public void close() {
		disposeAllObjects();
		super.close();
	} 


	/**
	 * Only the logo position is read here; each child panel reads its own entries inside its
	 * setter. This must run before createLoggaSoftLabel, or the label is placed at the sentinel
	 * (-1,-1).
	 */
	public void parseObserverData() {
		Hashtable localHT = sessionData.getObserverData().getObserverConfigHT();
		parseLoggaSoftLabelLocation(localHT);
	}

	/***
	 * Sets absolute positioning for the child panels.
	 * 
	 */
	@Override
	protected void layoutMake() {
		super.layoutMake();
		try {
			// With no layout manager, each child appears only at the bounds set by setLocation and
			// setSize, and a child left at size 0x0 is not visible.
			setLayout(null);
			repaint();

		} catch (Exception e) {
			errorLog.severe("Error: " + e.toString());
		}
		
	}

	/**
	 * validate lays out the container; under the null layout the children keep their bounds.
	 * invalidate then marks the container invalid again, so the next validate, including the one
	 * from the next paint, runs again.
	 */
	public void layoutUpdate() {
		validate();
		invalidate();

	}

	/**
	 * Calls layoutUpdate on every paint, so the children are validated again each time the panel
	 * repaints.
	 */
	@Override
	public void paintComponent(Graphics g) { // called when updating Panel
		super.paintComponent(g);
		layoutUpdate();
	}

	private boolean enabled = true;
	
	/**
	 * Stores the flag only in this class. super.setEnabled is not called, so the Swing enabled
	 * state of the panel, and what isEnabled returns, stay as they were.
	 */
	@Override
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	

	
	private MapPanel mapPanel = null;


	/**
	 * Adds the map panel and places it as given in the observer config.
	 * @param mapPanel
	 */
	public void setMapPanel(MapPanel mapPanel) {
		// Removing the previous panel first keeps only one map panel in the container when the
		// setter is called again. The new panel is added before parsing, so if a parser throws,
		// for example with configCheckOutput unset, the panel stays added but unplaced.
		if (this.mapPanel!=null) {
			remove(this.mapPanel);
		}
		this.mapPanel = mapPanel;
		add(mapPanel);
		
		// The position is parsed before the size. Both results stay in fields, so getMapPanelPos
		// and getMapPanelSize return the values most recently applied.
		parseMapPanelPos(
				sessionData.getObserverData().getObserverConfigHT());
		parseMapPanelSize(
				sessionData.getObserverData().getObserverConfigHT());
		mapPanel.setLocation(mapPanelPos);
		mapPanel.setSize(mapPanelSize); 
	}
	
	/**
	 * (-1,-1) marks "not parsed". A failed parse leaves the previous value, so after one good
	 * parse a later bad entry keeps the old position and is not reported.
	 */
	private Point mapPanelPos = new Point(-1,-1);
	/**
	 * Returns the field object itself. Each parse replaces the field with a new Point, so a Point
	 * obtained earlier keeps the old coordinates.
	 */
	public Point getMapPanelPos() {
		return mapPanelPos;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-MAP-POS"; expects "x,y", for example "0,40" gives Point(0,40).
	 */
	private void parseMapPanelPos(Hashtable configUIHT) {
		// These start empty so that the warning shows '' for any part the parse never reached.
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			// For "120,35" the comma is at index 3, giving locationX "120" and locationY "35",
			// which becomes Point(120,35). Without a comma, indexOf returns -1 and substring
			// throws StringIndexOutOfBoundsException. A missing key gives null and a
			// NullPointerException. "120, 35" fails in the Integer constructor because of the
			// space. All of these end in the catch.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-Map-Pos".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos); 
			locationY = sizeSt.substring(separatorPos+1, sizeSt.length());
			mapPanelPos =
				new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SymbolPalettePanelPos', locationX='"+locationX+"', locationY='"+locationY+"'");
		}
		// Only an exact -1 in either coordinate triggers the report, so an entry that itself
		// contains -1 is reported like a missing one, while other negative values pass.
		if (mapPanelPos.x==-1 || mapPanelPos.y==-1) {
			String st = 
				"Error while parsing attribute Map Pos in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"Map\" ...\r\n            Pos = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseMapPanelPos.\r\n";
			// configCheckOutput must have been set through setConfigCheckInterface; otherwise this
			// line throws NullPointerException out of the calling setter.
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	/**
	 * (0,0) marks "not parsed" for sizes. A failed parse keeps the previous Dimension, as the
	 * position fields do.
	 */
	private Dimension mapPanelSize = new Dimension(0,0);
	public Dimension getMapPanelSize() {
		return mapPanelSize;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-MAP-SIZE"; expects "w,h", for example "800,600" gives
	 * Dimension(800,600). A zero in either part is reported.
	 */
	private void parseMapPanelSize(Hashtable configUIHT) {
		String sizeX ="";
		String sizeY ="";
		String sizeSt = "";
		try {
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-Map-Size".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos); 
			sizeY = sizeSt.substring(separatorPos+1, sizeSt.length());
			mapPanelSize =
				new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-Map-Size', sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
		}
		// A zero in either part triggers the report. "800,0" parses to Dimension(800,0) and is
		// reported, while negative sizes pass unreported.
		if (mapPanelSize.width==0 || mapPanelSize.height==0) {
			String st = 
				"Error while parsing attribute Map size in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"Map\" ...\r\n            Size = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseMapPanelSize.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private MapPointerPositionPanel mapPointerPositionPanel;


	/**
	 * Adds the map pointer position panel and places it as given in the observer config.
	 * @param mapPointerPositionPanel
	 */
	public void setMapPointerPositionPanel(MapPointerPositionPanel mapPointerPositionPanel) {
		// Same replace-then-place order as setMapPanel, using the "PointerPosition" keys.
		if (this.mapPointerPositionPanel!=null) {
			remove(this.mapPointerPositionPanel);
		}
		this.mapPointerPositionPanel = mapPointerPositionPanel;
		add(mapPointerPositionPanel);
		
		parseMapPointerPositionPanelPos(
				sessionData.getObserverData().getObserverConfigHT());
		parseMapPointerPositionPanelSize(
				sessionData.getObserverData().getObserverConfigHT());
		mapPointerPositionPanel.setLocation(mapPointerPositionPanelPos);
		mapPointerPositionPanel.setSize(mapPointerPositionPanelSize); 
	}
	
	private Point mapPointerPositionPanelPos = new Point(-1,-1);
	public Point getMapPointerPositionPanelPos() {
		return mapPointerPositionPanelPos;
	}
	
	private void parseMapPointerPositionPanelPos(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			// Reads "SIMULATIONMAPLAYOUT-POINTERPOSITION-POS" and splits it at the first comma, as
			// the other position parsers do.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-PointerPosition-Pos".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos); 
			locationY = sizeSt.substring(separatorPos+1, sizeSt.length());
			mapPointerPositionPanelPos =
				new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SymbolPalettePanelPos', locationX='"+locationX+"', locationY='"+locationY+"'");
		}
		if (mapPointerPositionPanelPos.x==-1 || mapPointerPositionPanelPos.y==-1) {
			String st = 
				"Error while parsing attribute PointerPosition Pos in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"PointerPosition\" ...\r\n            Pos = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseMapPointerPositionPanelPos.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private Dimension mapPointerPositionPanelSize = new Dimension(0,0);
	public Dimension getMapPointerPositionPanelSize() {
		return mapPointerPositionPanelSize;
	}
	
	private void parseMapPointerPositionPanelSize(Hashtable configUIHT) {
		String sizeX ="";
		String sizeY ="";
		String sizeSt = "";
		try {
			// The catch below is empty, so a failure here is not logged, and the footer report
			// below is the only sign of it.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-PointerPosition-Size".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos); 
			sizeY = sizeSt.substring(separatorPos+1, sizeSt.length());
			mapPointerPositionPanelSize =
				new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		} catch (Exception e) {
		}
		if (mapPointerPositionPanelSize.width==0 || mapPointerPositionPanelSize.height==0) {
			String st = 
				"Error while parsing attribute PointerPosition size in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"PointerPosition\" ...\r\n            Size = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseMapPointerPositionPanelSize.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private TimePanel timePanel;
	public TimePanel getTimePanel() {
		return timePanel;
	}

	/**
	 * Adds the time panel and places it as given in the observer config.
	 * 
	 * @param timePanel
	 */
	public void setTimePanel(TimePanel timePanel) {
		// Replaces any earlier time panel, then places the new one from the "Time" entries.
		if (this.timePanel!=null) {
			remove(this.timePanel);
		}
		this.timePanel = timePanel;
		add(timePanel);
		parseTimePanelPos(
				sessionData.getObserverData().getObserverConfigHT());
		parseTimePanelSize(
				sessionData.getObserverData().getObserverConfigHT());
		timePanel.setLocation(timePanelPos);
		timePanel.setSize(timePanelSize); 
	}
	
	
	private Point timePanelPos = new Point(-1,-1);
	public Point getTimePanelPos() {
		return timePanelPos;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-TIME-POS"; "x,y" integers only, with no surrounding spaces.
	 */
	private void parseTimePanelPos(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			// "0,0" gives Point(0,0) and is not reported, because only -1 counts as unparsed.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-Time-Pos".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos); 
			locationY = sizeSt.substring(separatorPos+1, sizeSt.length());
			timePanelPos =
				new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SymbolPalettePanelPos', locationX='"+locationX+"', locationY='"+locationY+"'");
		}
		if (timePanelPos.x==-1 || timePanelPos.y==-1) {
			String st = 
				"Error while parsing attribute Time Pos in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"Time\" ...\r\n            Pos = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseTimePanelPos.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private Dimension timePanelSize = new Dimension(0,0);
	public Dimension getTimePanelSize() {
		return timePanelSize;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-TIME-SIZE"; "w,h", and a zero in either part is reported.
	 */
	private void parseTimePanelSize(Hashtable configUIHT) {
		String sizeX ="";
		String sizeY ="";
		String sizeSt = "";
		try {
			// For example "200,30" splits at index 3 into "200" and "30", giving
			// Dimension(200,30).
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-Time-Size".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos); 
			sizeY = sizeSt.substring(separatorPos+1, sizeSt.length());
			timePanelSize =
				new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-Time-Size', sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
		}
		if (timePanelSize.width==0 || timePanelSize.height==0) {
			String st = 
				"Error while parsing attribute Time size in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"Time\" ...\r\n            Size = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseTimePanelSize.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private WindPanel windPanel;
	public WindPanel getWindPanel() {
		return windPanel;
	}

	/**
	 * Adds the wind panel and places it as given in the observer config.
	 * 
	 * @param windPanel
	 */
	public void setWindPanel(WindPanel windPanel) {
		// Same pattern for the wind panel, using the "Wind" entries.
		if (this.windPanel!=null) {
			remove(this.windPanel);
		}
		this.windPanel = windPanel;
		add(windPanel);
		
		parseWindPanelPos(
				sessionData.getObserverData().getObserverConfigHT());
		parseWindPanelSize(
				sessionData.getObserverData().getObserverConfigHT());
		windPanel.setLocation(windPanelPos);
		windPanel.setSize(windPanelSize); 
	}
	
	private Point windPanelPos = new Point(-1,-1);
	public Point getWindPanelPos() {
		return windPanelPos;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-WIND-POS"; same parsing and sentinel rules as the other positions.
	 */
	private void parseWindPanelPos(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			// The split uses the first comma only. "5,10,15" gives locationX "5" and locationY
			// "10,15", and the second part then fails in the Integer constructor.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-Wind-Pos".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos); 
			locationY = sizeSt.substring(separatorPos+1, sizeSt.length());
			windPanelPos =
				new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SymbolPalettePanelPos', locationX='"+locationX+"', locationY='"+locationY+"'");
		}
		if (windPanelPos.x==-1 || windPanelPos.y==-1) {
			String st = 
				"Error while parsing attribute Wind Pos in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"Wind\" ...\r\n            Pos = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseWindPanelPos.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private Dimension windPanelSize = new Dimension(0,0);
	public Dimension getWindPanelSize() {
		return windPanelSize;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-WIND-SIZE"; same parsing and zero rule as the other sizes.
	 */
	private void parseWindPanelSize(Hashtable configUIHT) {
		String sizeX ="";
		String sizeY ="";
		String sizeSt = "";
		try {
			// "-50,40" parses to Dimension(-50,40) and passes the check below, which tests only
			// for zero.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-Wind-Size".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos); 
			sizeY = sizeSt.substring(separatorPos+1, sizeSt.length());
			windPanelSize =
				new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-Wind-Size', sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
		}
		if (windPanelSize.width==0 || windPanelSize.height==0) {
			String st = 
				"Error while parsing attribute Wind size in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"Wind\" ...\r\n            Size = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseWindPanelSize.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private SymbolPalettePanel symbolPalettePanel;
	public SymbolPalettePanel getSymbolPalettePanel() {
		return symbolPalettePanel;
	}

	/**
	 * Adds the symbol palette panel and places it as given in the observer config.
	 * 
	 * @param symbolPalettePanel
	 */
	public void setSymbolPalettePanel(SymbolPalettePanel symbolPalettePanel) {
		// Same replace-then-place order, using the "SymbolPalette" entries.
		if (this.symbolPalettePanel!=null) {
			remove(this.symbolPalettePanel);
		}
		this.symbolPalettePanel = symbolPalettePanel;
		add(symbolPalettePanel);
		parseSymbolPalettePanelPos(
				sessionData.getObserverData().getObserverConfigHT());
		parseSymbolPalettePanelSize(
				sessionData.getObserverData().getObserverConfigHT());
		symbolPalettePanel.setLocation(symbolPalettePanelPos);
		symbolPalettePanel.setSize(symbolPalettePanelSize); 
	}
	
	private Point symbolPalettePanelPos = new Point(-1,-1);
	public Point getSymbolPalettePanelPos() {
		return symbolPalettePanelPos;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-SYMBOLPALETTE-POS"; "x,y".
	 */
	private void parseSymbolPalettePanelPos(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			// The key is upper-cased before lookup, so the table must hold
			// "SIMULATIONMAPLAYOUT-SYMBOLPALETTE-POS" exactly; lookups in a Hashtable are
			// case-sensitive.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-SymbolPalette-Pos".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos); 
			locationY = sizeSt.substring(separatorPos+1, sizeSt.length());
			symbolPalettePanelPos =
				new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SymbolPalettePanelPos', locationX='"+locationX+"', locationY='"+locationY+"'");
		}
		if (symbolPalettePanelPos.x==-1 || symbolPalettePanelPos.y==-1) {
			String st = 
				"Error while parsing attribute SymbolPalette Pos in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"SymbolPalette\" ...\r\n            Pos = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseSymbolPalettePanelPos.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private Dimension symbolPalettePanelSize = new Dimension(0,0);
	public Dimension getSymbolPalettePanelSize() {
		return symbolPalettePanelSize;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-SYMBOLPALETTE-SIZE"; "w,h".
	 */
	private void parseSymbolPalettePanelSize(Hashtable configUIHT) {
		String sizeX ="";
		String sizeY ="";
		String sizeSt = "";
		try {
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-SymbolPalette-Size".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos); 
			sizeY = sizeSt.substring(separatorPos+1, sizeSt.length());
			symbolPalettePanelSize =
				new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-SymbolPalette-Size', sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
		}
		if (symbolPalettePanelSize.width==0 || symbolPalettePanelSize.height==0) {
			String st = 
				"Error while parsing attribute SymbolPalette size in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"SymbolPalette\" ...\r\n            Size = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseSymbolPalettePanelSize.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private ObjectPalettePanel objectPalettePanel;
	public ObjectPalettePanel getObjectPalettePanel() {
		return objectPalettePanel;
	}

	/**
	 * Adds the object palette panel and places it as given in the observer config.
	 * 
	 * @param objectPalettePanel
	 */
	public void setObjectPalettePanel(ObjectPalettePanel objectPalettePanel) {
		// Same replace-then-place order, using the "ObjectPalette" entries.
		if (this.objectPalettePanel!=null) {
			remove(this.objectPalettePanel);
		}
		this.objectPalettePanel = objectPalettePanel;
		add(objectPalettePanel);
		parseObjectPalettePanelPos(
				sessionData.getObserverData().getObserverConfigHT());
		parseObjectPalettePanelSize(
				sessionData.getObserverData().getObserverConfigHT());
		objectPalettePanel.setLocation(objectPalettePanelPos);
		objectPalettePanel.setSize(objectPalettePanelSize); 
	}
	
	private Point objectPalettePanelPos = new Point(-1,-1);
	public Point getObjectPalettePanelPos() {
		return objectPalettePanelPos;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-OBJECTPALETTE-POS"; "x,y".
	 */
	private void parseObjectPalettePanelPos(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			// Parsing and reporting follow the same rules as parseMapPanelPos.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-ObjectPalette-Pos".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos); 
			locationY = sizeSt.substring(separatorPos+1, sizeSt.length());
			objectPalettePanelPos =
				new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SymbolPalettePanelPos', locationX='"+locationX+"', locationY='"+locationY+"'");
		}
		if (objectPalettePanelPos.x==-1 || objectPalettePanelPos.y==-1) {
			String st = 
				"Error while parsing attribute ObjectPalette Pos in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"ObjectPalette\" ...\r\n            Pos = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseObjectPalettePanelPos.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private Dimension objectPalettePanelSize = new Dimension(0,0);
	public Dimension getObjectPalettePanelSize() {
		return objectPalettePanelSize;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-OBJECTPALETTE-SIZE"; "w,h".
	 */
	private void parseObjectPalettePanelSize(Hashtable configUIHT) {
		String sizeX ="";
		String sizeY ="";
		String sizeSt = "";
		try {
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-ObjectPalette-Size".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos); 
			sizeY = sizeSt.substring(separatorPos+1, sizeSt.length());
			objectPalettePanelSize =
				new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-ObjectPalette-Size', sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
		}
		if (objectPalettePanelSize.width==0 || objectPalettePanelSize.height==0) {
			String st = 
				"Error while parsing attribute ObjectPalette size in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"ObjectPalette\" ...\r\n            Size = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseObjectPalettePanelSize.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private UnitPalettePanel unitPalettePanel;
	public UnitPalettePanel getUnitPalettePanel() {
		return unitPalettePanel;
	}
	/**
	 * Same replace-then-place order as the other setters, using the "UnitPalette" entries.
	 */
	public void setUnitPalettePanel(UnitPalettePanel unitPalettePanel) {
		if (this.unitPalettePanel!=null) {
			remove(this.unitPalettePanel);
		}
		this.unitPalettePanel = unitPalettePanel;
		add(unitPalettePanel);
		parseUnitPalettePanelPos(
				sessionData.getObserverData().getObserverConfigHT());
		parseUnitPalettePanelSize(
				sessionData.getObserverData().getObserverConfigHT());
		unitPalettePanel.setLocation(unitPalettePanelPos);
		unitPalettePanel.setSize(unitPalettePanelSize); 
	}
	private Point unitPalettePanelPos = new Point(-1,-1);
	public Point getUnitPalettePanelPos() {
		return unitPalettePanelPos;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-UNITPALETTE-POS"; "x,y".
	 */
	private void parseUnitPalettePanelPos(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			// Reads "SIMULATIONMAPLAYOUT-UNITPALETTE-POS"; a failed parse keeps the previous
			// point.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-UnitPalette-Pos".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos); 
			locationY = sizeSt.substring(separatorPos+1, sizeSt.length());
			unitPalettePanelPos =
				new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SymbolPalettePanelPos', locationX='"+locationX+"', locationY='"+locationY+"'");
		}
		if (unitPalettePanelPos.x==-1 || unitPalettePanelPos.y==-1) {
			String st = 
				"Error while parsing attribute UnitPalette Pos in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"UnitPalette\" ...\r\n            Pos = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseUnitPalettePanelPos.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private Dimension unitPalettePanelSize = new Dimension(0,0);
	public Dimension getUnitPalettePanelSize() {
		return unitPalettePanelSize;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-UNITPALETTE-SIZE"; "w,h".
	 */
	private void parseUnitPalettePanelSize(Hashtable configUIHT) {
		String sizeX ="";
		String sizeY ="";
		String sizeSt = "";
		try {
			// For "180,400" the result is Dimension(180,400); an entry with only one number has no
			// comma and ends in the catch.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-UnitPalette-Size".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos); 
			sizeY = sizeSt.substring(separatorPos+1, sizeSt.length());
			unitPalettePanelSize =
				new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-UnitPalette-Size', sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
		}
		if (unitPalettePanelSize.width==0 || unitPalettePanelSize.height==0) {
			String st = 
				"Error while parsing attribute UnitPalette size in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"UnitPalette\" ...\r\n            Size = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseUnitPalettePanelSize.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private FirePalettePanel firePalettePanel;
	public FirePalettePanel getFirePalettePanel() {
		return firePalettePanel;
	}

	/**
	 * Adds the fire palette panel and places it as given in the observer config.
	 * 
	 * @param firePalettePanel
	 */
	public void setFirePalettePanel(FirePalettePanel firePalettePanel) {
		// Same replace-then-place order, using the "FirePalette" entries.
		if (this.firePalettePanel!=null) {
			remove(this.firePalettePanel);
		}
		this.firePalettePanel = firePalettePanel;
		add(firePalettePanel);
		parseFirePalettePanelPos(
				sessionData.getObserverData().getObserverConfigHT());
		parseFirePalettePanelSize(
				sessionData.getObserverData().getObserverConfigHT());
		firePalettePanel.setLocation(firePalettePanelPos);
		firePalettePanel.setSize(firePalettePanelSize); 
	}
	
	private Point firePalettePanelPos = new Point(-1,-1);
	public Point getFirePalettePanelPos() {
		return firePalettePanelPos;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-FIREPALETTE-POS"; "x,y".
	 */
	private void parseFirePalettePanelPos(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			// Reads "SIMULATIONMAPLAYOUT-FIREPALETTE-POS" with the same first-comma split.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-FirePalette-Pos".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos); 
			locationY = sizeSt.substring(separatorPos+1, sizeSt.length());
			firePalettePanelPos =
				new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SymbolPalettePanelPos', locationX='"+locationX+"', locationY='"+locationY+"'");
		}
		if (firePalettePanelPos.x==-1 || firePalettePanelPos.y==-1) {
			String st = 
				"Error while parsing attribute FirePalette Pos in "+
				"Manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"FirePalette\" ...\r\n            Pos = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseFirePalettePanelPos.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private Dimension firePalettePanelSize = new Dimension(0,0);
	public Dimension getFirePalettePanelSize() {
		return firePalettePanelSize;
	}
	
	/**
	 * Key "SIMULATIONMAPLAYOUT-FIREPALETTE-SIZE"; "w,h".
	 */
	private void parseFirePalettePanelSize(Hashtable configUIHT) {
		String sizeX ="";
		String sizeY ="";
		String sizeSt = "";
		try {
			// Same size parsing; either part being zero is reported below.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-FirePalette-Size".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos); 
			sizeY = sizeSt.substring(separatorPos+1, sizeSt.length());
			firePalettePanelSize =
				new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-FirePalette-Size', sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
		}
		if (firePalettePanelSize.width==0 || firePalettePanelSize.height==0) {
			String st = 
				"Error while parsing attribute FirePalette size in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"FirePalette\" ...\r\n            Size = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseFirePalettePanelSize.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	// UnitInfoPanel
	private UnitInfoDisplayOutlinePanel unitInfoPanel;
	public UnitInfoDisplayOutlinePanel getUnitInfoPanel() {
		return unitInfoPanel;
	}
	/**
	 * The parameter has a different name from the field, so the unqualified unitInfoPanel here is
	 * the field. The old panel is removed before the new one is stored. Placement uses the
	 * "UnitInfoOutline" entries.
	 */
	public void setUnitInfoPanel( UnitInfoDisplayOutlinePanel fEquipmentLibraryPanel) {
		if( unitInfoPanel != null) {
			remove( unitInfoPanel);
		}
		
		// memorize object
		unitInfoPanel = fEquipmentLibraryPanel;
		add( unitInfoPanel);
		
		parseUnitInfoPanelPos( sessionData.getObserverData().getObserverConfigHT());
		parseUnitInfoPanelSize( sessionData.getObserverData().getObserverConfigHT());
		unitInfoPanel.setLocation( unitInfoPanelPos);
		unitInfoPanel.setSize( unitInfoPanelSize);
		
	}
	
	private Point unitInfoPanelPos = new Point( -1, -1);
	public Point getUnitInfoPanelPos() {
		return unitInfoPanelPos;
	}
	private void parseUnitInfoPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// Reads "SIMULATIONMAPLAYOUT-UNITINFOOUTLINE-POS". Unlike most position parsers, a
			// failure is not logged; only the report below shows it.
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-UnitInfoOutline-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitInfoPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( unitInfoPanelPos.x == -1 || unitInfoPanelPos.y == -1) {
			String st = "Error while parsing attribute UnitInfoOutline Pos in Observer UserInterfaceLayout.\r\n"
					+ "<ObserverConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoOutline\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseUnitInfoPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension unitInfoPanelSize = new Dimension( 0, 0);
	public Dimension getUnitInfoPanelSize() {
		return unitInfoPanelSize;
	}
	private void parseUnitInfoPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// Reads "SIMULATIONMAPLAYOUT-UNITINFOOUTLINE-SIZE". A zero part, or a value never
			// parsed, is reported below.
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-UnitInfoOutline-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitInfoPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( unitInfoPanelSize.width == 0 || unitInfoPanelSize.height == 0) {
			String st = "Error while parsing attribute UnitInfoOutline size in Observer UserInterfaceLayout.\r\n"
					+ "<ObserverConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoOutline\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseUnitInfoPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	// UnitPropertyPanel
	private UnitInfoDisplayDetailPanel unitPropertyPanel;
	/**
	 * The getters for this panel and its bounds carry the UnitInfoDisplayDetail names, while the
	 * fields carry unitProperty names.
	 */
	public UnitInfoDisplayDetailPanel getUnitInfoDisplayDetailPanel() {
		return unitPropertyPanel;
	}
	/**
	 * Replaces any earlier detail panel and places the new one from the "UnitInfoDetail" entries,
	 * not from keys with "Property" in the name.
	 */
	public void setUnitPropertyPanel( UnitInfoDisplayDetailPanel fEquipmentLibraryPanel) {
		if( unitPropertyPanel != null) {
			remove( unitPropertyPanel);
		}
		
		// memorize object
		unitPropertyPanel = fEquipmentLibraryPanel;
		add( unitPropertyPanel);
	
		parseUnitInfoDisplayDetailPanelPos( sessionData.getObserverData().getObserverConfigHT());
		parseUnitInfoDisplayDetailPanelSize( sessionData.getObserverData().getObserverConfigHT());
		unitPropertyPanel.setLocation( unitPropertyPanelPos);
		unitPropertyPanel.setSize( unitPropertyPanelSize);
		
	}
	
	private Point unitPropertyPanelPos = new Point( -1, -1);
	public Point getUnitInfoDisplayDetailPanelPos() {
		return unitPropertyPanelPos;
	}
	private void parseUnitInfoDisplayDetailPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// Reads "SIMULATIONMAPLAYOUT-UNITINFODETAIL-POS"; no warning is logged on failure.
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-UnitInfoDetail-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitPropertyPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( unitPropertyPanelPos.x == -1 || unitPropertyPanelPos.y == -1) {
			String st = "Error while parsing attribute UnitInfoDetail Pos in Observer UserInterfaceLayout.\r\n"
					+ "<ObserverConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoDetail\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseUnitInfoDisplayDetailPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension unitPropertyPanelSize = new Dimension( 0, 0);
	public Dimension getUnitInfoDisplayDetailPanelSize() {
		return unitPropertyPanelSize;
	}
	private void parseUnitInfoDisplayDetailPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// Reads "SIMULATIONMAPLAYOUT-UNITINFODETAIL-SIZE", split at the first comma.
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-UnitInfoDetail-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitPropertyPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( unitPropertyPanelSize.width == 0 || unitPropertyPanelSize.height == 0) {
			String st = "Error while parsing attribute UnitInfoDetail size in Observer UserInterfaceLayout.\r\n"
					+ "<ObserverConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoDetail\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseUnitInfoDisplayDetailPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private LoggaSoftIcon loggaSoftIcon;
	private JLabel loggaSoftLabel;
	/**
	 * (-1,-1) until parseObserverData has parsed the logo position.
	 */
	private Point loggaSoftLabelLocation = new Point(-1,-1);
	/**
	 * Receives each layout error as footer text of type MESSAGE_TYPE_ERROR. Every parser with a
	 * report path dereferences it.
	 */
	private ConfigCheckInterface configCheckOutput;
	private void parseLoggaSoftLabelLocation(Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try {
			// Reads "SIMULATIONMAPLAYOUT-LOGGA-POS". Only the position is configured; the logo's
			// size is fixed in createLoggaSoftLabel.
			sizeSt = ((String) configUIHT.get("SimulationMapLayout-Logga-Pos".toUpperCase()));
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos); 
			locationY = sizeSt.substring(separatorPos+1, sizeSt.length());
			loggaSoftLabelLocation = new Point(
					new Integer(locationX).intValue(),
					new Integer(locationY).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-Logga-Pos', locationX='"+locationX+"', locationY='"+locationY+"'");
		}
		if (loggaSoftLabelLocation.x==-1 || loggaSoftLabelLocation.y==-1) {
			String st = 
				"Error while parsing attribute Logga Pos in "+
				"manager's UserInterfaceLayout." +
				"\r\n<ObserverConfig>" +
				"\r\n    <SimulationMapLayout" +
				" ...\r\n        <Object"+
				" Name = \"Logga\" ...\r\n            Pos = \"" +
				sizeSt + "\"\r\n" +
				"Error report generated by "+
				"com.belsanex.c3fire.observer.main.simulationMap.ui.SimulationMapPanel.parseLoggaSoftLabelLocation.\r\n";
			configCheckOutput.
			setFootText(
					st,
					ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	/**
	 * The icon is given the inherited codeBase and this panel as its component before its doInit
	 * runs. The label is placed at the parsed logo position with a fixed 100x100 size. Each call
	 * adds a new label and overwrites the field without removing the earlier one from the
	 * container.
	 */
	public void createLoggaSoftLabel() {
		loggaSoftIcon = new LoggaSoftIcon();
		loggaSoftIcon.setCodeBase(codeBase);
		loggaSoftIcon.setComponent(this);
		loggaSoftIcon.doInit();
		loggaSoftLabel = new JLabel(loggaSoftIcon);
		add(loggaSoftLabel);
		loggaSoftLabel.setLocation(loggaSoftLabelLocation);
		loggaSoftLabel.setSize(100, 100);
	}


	
	private MapLayerQuickSelectlPanel mapLayerQuickSelectPanel;
	public void actionPerformed(ActionEvent event) {
		
	}

	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput = configCheckOutput;
	}
	/**
	 * Unlike the other setters, this one sets no location or size, so under the null layout the
	 * panel keeps whatever bounds the caller gave it.
	 */
	public void setMapLayerQuickSelectPanel(MapLayerQuickSelectlPanel mapLayerQuickSelectPanel) {
		if (this.mapLayerQuickSelectPanel!=null) {
			remove(this.mapLayerQuickSelectPanel);
		}
		this.mapLayerQuickSelectPanel = mapLayerQuickSelectPanel;
		add(mapLayerQuickSelectPanel);
	}
}
