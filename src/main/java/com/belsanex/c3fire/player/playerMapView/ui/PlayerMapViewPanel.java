/*
 * Builds a player's main screen from separately built sub-panels, placing each at fixed
 * coordinates on one container whose layout manager is removed in layoutMake. A typical setter
 * drops the previous panel, reads position and often size for the new one from the role's layout
 * table, where each value is an "x,y" string, applies them and adds the panel as a child.
 * setRoleData and setConfigCheckInterface must run before the setters, and the chat and
 * session-control setters also need setEnv. A value that fails to parse is reported as error text,
 * and the field keeps its earlier value. dispose, close and finalize share one teardown.
 */
package com.belsanex.c3fire.player.playerMapView.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.UnitControlDisplayPanel;
import com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr;
import com.belsanex.c3fire.player.ui.PlayerBasePanel;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.diary.DiaryPanel;
import com.belsanex.c3fire.ui.fire.ui.FirePalettePanel;
import com.belsanex.c3fire.ui.mail.ChatPanel;
import com.belsanex.c3fire.ui.mail.MailPanel;
import com.belsanex.c3fire.ui.map.layer.MapLayerQuickSelectlPanel;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel;
import com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel;
import com.belsanex.c3fire.ui.sessionControl.SessionControlPanel;
import com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel;
import com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;
import com.belsanex.c3fire.ui.wind.WindPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.tools.FileTools;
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
 * Acts as an ActionListener only in form: actionPerformed is empty, so registering this panel on
 * an event source has no effect. Layout state lives in pairs of fields per child, a Point position
 * with sentinel (-1,-1) and a Dimension size with sentinel (0,0), each filled by a matching parse
 * method.
 */
public class PlayerMapViewPanel extends PlayerBasePanel implements
		ActionListener{

	
	/**
	 * Looks up both loggers by name. Logger.getLogger returns the same shared instance for a given
	 * name, so messages here go wherever the application configured "InfoLog" and "ErrorLog". The
	 * two fields are not declared in this class.
	 */
	private void initLoggers(){
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	private FileTools fileTool = new FileTools();
	
	private Environment env;
	/**
	 * Only the chat and session-control setters read env, through its sessionConfigTool, so it
	 * must be set before either of them is called.
	 */
	public void setEnv(Environment env){
		this.env = env;
	}

	private RoleData roleData;
	/**
	 * All panel setters except setMapLayerQuickSelectPanel, and also createLoggaSoftLabel, call
	 * roleData without a null check, so this must be called first. A later call changes which
	 * table the following setters read, but it does not move panels that were already added.
	 */
	public void setRoleData(RoleData roleData){
		this.roleData = roleData;
	}
	public RoleData getRoleData(){
		return this.roleData;
	}

	private PlayerMapViewMgr playerMapViewMgr;
	public void setPlayerMapViewMgr(PlayerMapViewMgr playerMapViewMgr){
		this.playerMapViewMgr = playerMapViewMgr;
	}
	
	
	/**
	 * Loggers are fetched before anything else because nearly every method reports its failures
	 * through errorLog.
	 */
	public PlayerMapViewPanel(){
		initLoggers();
	}
	
	
	/**
	 * super.doInit runs first. layoutMake then switches this container to absolute positioning,
	 * and repaint schedules a redraw so children added with coordinates show at their configured
	 * places.
	 */
	public void doInit(){
		super.doInit();
		layoutMake();
		repaint();
	}
	
	/**
	 * Runs the same teardown as dispose when the object is collected. Each panel's dispose step is
	 * skipped when its field is already null.
	 */
	protected void finalize(){
		disposeAllObjects();
	}

	/**
	 * Public entry to the teardown; unlike close, it does not call the base class close.
	 */
	public void dispose(){
		disposeAllObjects();
	}
	/**
	 * Tears the screen down in a fixed order. It detaches all children, disposes each owned panel
	 * when it is non-null and clears it with its parsed position and size, and then clears the
	 * configuration and role references. Each dispose call sits in its own try, so an exception
	 * from one panel is logged and the rest are still released; the outer try catches anything
	 * else.
	 */
	private void disposeAllObjects(){
		try{
			// Children are detached first, so no panel being disposed is still inside this
			// container's hierarchy during the later steps.
			try{
				removeAll();	
			}catch(Exception e2){
				errorLog.severe("Error: unable dispose  removeAll "+e2.toString());	
			}			
			// The same steps repeat for each panel: a null check, a guarded dispose with a log
			// line naming the panel, and then the field and its layout values are cleared even if
			// dispose threw.
			if(diaryPanel != null){
				try{
					diaryPanel.dispose();	
				}catch(Exception e2){
					errorLog.severe("Error: unable dispose  diaryPanel "+e2.toString()); 	
				}			
			}
			diaryPanel = null;	
			diaryPanelPos = null;
			
			
			if(firePalettePanel != null){
				try{
					firePalettePanel.dispose();
				}catch(Exception e2){
					errorLog.severe("Error: unable dispose  firePalettePanel "+e2.toString());
				}				
			}
			firePalettePanel = null;
			firePalettePanelPos = null;
			firePalettePanelSize = null;
			
			if(mailPanel != null){
				try{
					mailPanel.dispose();	
				}catch(Exception e2){
					errorLog.severe("Error: unable dispose  mailPanel "+e2.toString());
				}				
			}
			mailPanel = null;
			mailPanelPos = null;
			
			if(mapPanel != null){
				try{
					mapPanel.dispose();		
				}catch(Exception e2){
					errorLog.severe("Error: unable dispose  mapPanel "+e2.toString());
				}				
			}
			mapPanel = null;
			mapPanelPos = null;
			mapPanelSize = null;
			
			if(mapPointerPositionPanel != null){
				try{
					mapPointerPositionPanel.dispose();	
				}catch(Exception e2){
					errorLog.severe("Error: unable dispose  mapPointerPositionPanel "+e2.toString());
				}				
			}
			mapPointerPositionPanel = null;
			pointerPositionPanelPos = null;
			mapPointerPositionPanelSize = null;
			
			
			if(symbolPalettePanel != null){
				try{
					symbolPalettePanel.dispose();
				}catch(Exception e2){
					errorLog.severe("Error: unable dispose  symbolPalettePanel "+e2.toString());
				}				
			}
			symbolPalettePanel = null;
			symbolPalettePanelPos = null;
			symbolPalettePanelSize = null;
			
			
			if(objectPalettePanel != null){
				try{
					objectPalettePanel.disopes();	
				}catch(Exception e2){
					errorLog.severe("Error: unable dispose  objectPalettePanel "+e2.toString());
				}				
			}
			objectPalettePanel = null;
			objectPalettePanelPos = null;
			objectPalettePanelSize = null;
			
			if(timePanel != null){
				try{
					timePanel.dispose();
				}catch(Exception e2){
					errorLog.severe("Error: unable dispose  timePanel "+e2.toString());
				}				
			}
			timePanel = null;
			timePanelPos = null;
			timePanelSize = null;
			
			
			if(unitInfoDisplayDetailPanel != null){
				try{
					unitInfoDisplayDetailPanel.dispose();
				}catch(Exception e2){
					errorLog.severe("Error: unable dispose  unitInfoDisplayDetailPanel "+e2.toString());
				}				
			}
			unitInfoDisplayDetailPanel = null;
			
			unitInfoDetailPanelPos = null;
			unitInfoDetailPanelSize = null;
			
			if(windPanel != null){
				try{
					windPanel.dispose();
				}catch(Exception e2){
					errorLog.severe("Error: unable dispose  windPanel "+e2.toString());
				}				
			}
			windPanel = null;
			windPanelPos = null;
			windPanelSize = null;
			
			
			// For the unit info outline and unit palette panels only the reference is dropped;
			// dispose is not called on them.
			if(unitInfoOutlinePanel != null){
				unitInfoOutlinePanel = null;				
			}
			unitInfoOutlinePanelPos = null;
			unitInfoOutlinePanelSize = null;
			
			
			if(unitPalettePanel != null){
				unitPalettePanel = null;
			}
			unitPalettePanelPos = null;
			unitPalettePanelSize = null;
			
			
			// codeBase and the two configuration tables are inherited from the base class.
			// configCheckOutput belongs to this class and receives the parse error reports.
			codeBase = null;
			configCheckOutput = null;
			configHT = null;
			configUIHT = null;
			
			
			fileTool = null;
			loggaSoftIcon = null;
			loggaSoftLabel = null;
			loggaSoftLabelLocation = null;
			playerMapViewMgr = null;
			playerFrame = null;
			roleData = null;
			roleNamePanel = null;
			roleNamePanelPos = null;
			
		}catch(Exception e1){
			errorLog.severe("Error: unable reset player "+e1.toString());	
		}
		
		// Loggers are cleared last because every catch block above still needs errorLog to report.
		errorLog = null;
		infoLog = null;
		
	}
	

	/**
	 * Children are torn down before the base class closes, so the base cleanup runs on an already
	 * emptied container.
	 */
	public void close(){

		disposeAllObjects();
		super.close();
	}

	
	/**
	 * With the layout manager set to null, Swing never moves or sizes children. Each child keeps
	 * exactly the bounds its setter gave it, and a child left at size 0x0 is not visible. The try
	 * makes a failure here get logged instead of aborting doInit.
	 */
	protected void layoutMake(){
		super.layoutMake();
		try{
			this.setLayout(null);
			repaint();
		}catch(Exception e){
			errorLog.severe("Error: "+e.toString());
		}
	}
	
	
	/**
	 * validate lays out invalid children, and invalidate then marks this container invalid again,
	 * so the next validate repeats the work. Most setters call this after adding a child, and
	 * paintComponent calls it on every paint.
	 */
	public void layoutUpdate(){
		validate();
		invalidate();
	}
	
	
	/**
	 * Every repaint runs layoutUpdate after the normal painting. A child added by a setter without
	 * its own layoutUpdate call is therefore still validated on the next paint.
	 */
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		layoutUpdate();
	}
	
	private boolean enabeled = true;
	public void setEnabeled(boolean b){
		enabeled = b;
	}
	
	
	private MapPanel mapPanel = null; 
	/**
	 * Replaces the map. The previous map, if any, is removed from this container first, so two
	 * maps never stack. The new map is positioned from the MAPPOS entry and sized from the MAPSIZE
	 * entry of the role's layout table, then added and revalidated. A null argument throws at
	 * setLocation after the old map has already been removed.
	 */
	public void setMapPanel(MapPanel mapPanel){
		if(this.mapPanel != null){
			this.remove(this.mapPanel);
		}
		this.mapPanel = mapPanel;
		
		// Position and size are parsed again on each call, so a changed layout table in roleData
		// takes effect the next time a map is set.
		parseMapPanelPos(roleData.getUserInterfaceLayoutHT());
		parseMapPanelSize(roleData.getUserInterfaceLayoutHT());
		
		// If parsing failed, these hold the sentinels (-1,-1) and (0,0), or the values from an
		// earlier successful parse, and the map is placed with them anyway.
		mapPanel.setLocation(mapPanelPos);
		mapPanel.setSize(mapPanelSize);
		this.add(mapPanel);
		layoutUpdate();
	}
	
	
	/**
	 * (-1,-1) marks a position that was never parsed. The parse method compares each coordinate
	 * against -1 to decide whether to report an error.
	 */
	private java.awt.Point mapPanelPos = new Point (-1,-1);
	/**
	 * Parses an "x,y" string. indexOf finds the first comma, the text before it becomes x and
	 * everything after it becomes y. For "120,45" the comma is at index 3, so x is "120", y is
	 * "45" and the position becomes (120,45). Any failure is swallowed, and the field keeps its
	 * previous value.
	 */
	private void parseMapPanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			// Keys in the layout table are upper case. A missing key yields null, the indexOf call
			// on it throws, and the empty catch absorbs the exception.
			sizeSt = (String)configUIHT.get("MAPPOS");
			// Without a comma, indexOf returns -1 and substring(0, -1) throws, so a lone "120"
			// leaves the position unchanged.
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			// new Integer does not trim whitespace, so "120, 45" fails on " 45". A third value, as
			// in "1,2,3", also fails because y becomes "2,3".
			mapPanelPos = new java.awt.Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		// The check looks at the field, not at whether this call succeeded. A missing key after an
		// earlier successful parse passes silently, and a configured "-1,10" is reported even
		// though it parsed.
		if(mapPanelPos.x == -1 || mapPanelPos.y == -1){
			String st = "Error while parsing attribute map Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"map\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseMapPanelPos.\r\n"
						;
			// configCheckOutput must already be set when this runs. The report embeds the raw
			// string, which reads "null" when the key was absent.
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) marks a size that was never parsed; a zero in either dimension triggers the report.
	 */
	private Dimension mapPanelSize = new Dimension(0,0);
	/**
	 * Uses the same first-comma parsing as the position, applied to the MAPSIZE entry; for
	 * "800,600" the map becomes 800 wide and 600 high.
	 */
	private void parseMapPanelSize(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("MAPSIZE");
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			mapPanelSize = new Dimension (new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		// A configured "0,600" is flagged the same way as a missing entry, since a zero-width
		// child would not show under the null layout.
		if(mapPanelSize.width == 0 || mapPanelSize.height == 0){
			String st = "Error while parsing attribute map size in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"map\" ...\r\n"
						+"            Size = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseMapPanelSize.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	
	
	
	
	
	
	
	private MapPointerPositionPanel mapPointerPositionPanel;
	/**
	 * Follows the same replace, parse, place and add sequence as setMapPanel, using the
	 * POINTERPOSITIONPOS and POINTERPOSITIONSIZE entries.
	 */
	public void setMapPointerPositionPanel(MapPointerPositionPanel mapPointerPositionPanel){
		if(this.mapPointerPositionPanel != null){
			this.remove(this.mapPointerPositionPanel);
		}
		this.mapPointerPositionPanel = mapPointerPositionPanel;

		parsePointerPositionPanelPos(roleData.getUserInterfaceLayoutHT());
		parseMapPointerPositionPanelSize(roleData.getUserInterfaceLayoutHT());
		
		mapPointerPositionPanel.setLocation(pointerPositionPanelPos);
		mapPointerPositionPanel.setSize(mapPointerPositionPanelSize);
		
		this.add(mapPointerPositionPanel);
		layoutUpdate();
	}
	
	private Point pointerPositionPanelPos = new Point (-1,-1);
	/**
	 * Reads POINTERPOSITIONPOS. This key is written directly in upper case while the size key goes
	 * through toUpperCase, and both forms end up as the same kind of key.
	 */
	private void parsePointerPositionPanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("POINTERPOSITIONPOS");
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());

			pointerPositionPanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(pointerPositionPanelPos.x == -1 || pointerPositionPanelPos.y == -1){
			String st = "Error while parsing attribute PointerPosition Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"PointerPosition\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parsePointerPositionPanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private Dimension mapPointerPositionPanelSize = new Dimension(0,0);
	/**
	 * Returns the stored Dimension itself, not a copy, so a caller that changes it alters the size
	 * this class holds.
	 */
	public Dimension getMapPointerPositionPanelSize(){
		return mapPointerPositionPanelSize;	
	}
	private void parseMapPointerPositionPanelSize(Hashtable configUIHT){
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try{
			// toUpperCase turns the mixed-case name into POINTERPOSITIONSIZE, which matches the
			// upper-case keys of the layout table.
			sizeSt = (String)configUIHT.get("PointerPositionSIZE".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			mapPointerPositionPanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		}catch (Exception e){
		}
		if(mapPointerPositionPanelSize.width == 0 || mapPointerPositionPanelSize.height == 0){
			String st = "Error while parsing attribute PointerPosition size in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"PointerPosition\" ...\r\n"
						+"            Size = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseMapPointerPositionPanelSize.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	
	
	
	private SymbolPalettePanel symbolPalettePanel;
	/**
	 * Replaces the symbol palette, taking its bounds from the SYMBOLPALETTEPOS and
	 * SYMBOLPALETTESIZE entries. getSymbolPalettePanel returns whichever instance was set last.
	 */
	public void setSymbolPalettePanel(SymbolPalettePanel symbolPalettePanel){
		if(this.symbolPalettePanel != null){
			this.remove(this.symbolPalettePanel);
		}
		this.symbolPalettePanel = symbolPalettePanel;
		
		parseSymbolPalettePanelPos(roleData.getUserInterfaceLayoutHT());
		parseSymbolPalettePanelSize(roleData.getUserInterfaceLayoutHT());

		symbolPalettePanel.setLocation(symbolPalettePanelPos);
		symbolPalettePanel.setSize(symbolPalettePanelSize);

		
		this.add(symbolPalettePanel);
		layoutUpdate();
	}
	public SymbolPalettePanel getSymbolPalettePanel(){
		return symbolPalettePanel;
	}
	private Point symbolPalettePanelPos = new Point(-1,-1);
	/**
	 * Uses the same first-comma split; "10,500" puts the palette 10 pixels from this container's
	 * left edge and 500 pixels down.
	 */
	private void parseSymbolPalettePanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("SymbolPalettePos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			symbolPalettePanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(symbolPalettePanelPos.x == -1 || symbolPalettePanelPos.y == -1){
			String st = "Error while parsing attribute symbolPalette Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"symbolPalette\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseSymbolPalettePanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private Dimension symbolPalettePanelSize = new Dimension(0,0);
	public Dimension getSymbolPalettePanelSize(){
		return symbolPalettePanelSize;	
	}
	/**
	 * Reads SYMBOLPALETTESIZE; "200,150" gives a palette 200 wide and 150 high, while "200" alone
	 * leaves the size at its earlier value.
	 */
	private void parseSymbolPalettePanelSize(Hashtable configUIHT){
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("SymbolPaletteSize".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			symbolPalettePanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		}catch (Exception e){
		}
		if(symbolPalettePanelSize.width == 0 || symbolPalettePanelSize.height == 0){
			String st = "Error while parsing attribute SymbolPalette size in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"SymbolPalette\" ...\r\n"
						+"            Size = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseSymbolPalettePanelSize.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	
	private ObjectPalettePanel objectPalettePanel;
	/**
	 * Replaces the object palette, reading OBJECTPALETTEPOS and OBJECTPALETTESIZE with the same
	 * parsing and error reporting as the symbol palette.
	 */
	public void setObjectPalettePanel(ObjectPalettePanel objectPalettePanel){
		if(this.objectPalettePanel != null){
			this.remove(this.objectPalettePanel);
		}
		this.objectPalettePanel = objectPalettePanel;

		parseObjectPalettePanelPos(roleData.getUserInterfaceLayoutHT());
		parseObjectPalettePanelSize(roleData.getUserInterfaceLayoutHT());

		objectPalettePanel.setLocation(objectPalettePanelPos);
		objectPalettePanel.setSize(objectPalettePanelSize);
		
		this.add(objectPalettePanel);
		layoutUpdate();
	}
	public ObjectPalettePanel getObjectPalettePanel(){
		return objectPalettePanel;
	}
	private Point objectPalettePanelPos = new Point(-1,-1);
	private void parseObjectPalettePanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("ObjectPalettePos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			objectPalettePanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(objectPalettePanelPos.x == -1 || objectPalettePanelPos.y == -1){
			String st = "Error while parsing attribute objectPalette Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"objectPalette\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseObjectPalettePanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private Dimension objectPalettePanelSize = new Dimension(0,0);
	public Dimension getObjectPalettePanelSize(){
		return objectPalettePanelSize;	
	}
	private void parseObjectPalettePanelSize(Hashtable configUIHT){
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("ObjectPaletteSize".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			objectPalettePanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		}catch (Exception e){
		}
		if(objectPalettePanelSize.width == 0 || objectPalettePanelSize.height == 0){
			String st = "Error while parsing attribute ObjectPalette size in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"ObjectPalette\" ...\r\n"
						+"            Size = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseObjectPalettePanelSize.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	
	
	
	private UnitPalettePanel unitPalettePanel;
	/**
	 * Replaces the unit palette, using the UNITPALETTEPOS and UNITPALETTESIZE entries.
	 */
	public void setUnitPalettePanel(UnitPalettePanel unitPalettePanel){
		if(this.unitPalettePanel != null){
			this.remove(this.unitPalettePanel);
		}
		this.unitPalettePanel = unitPalettePanel;

		parseUnitPalettePanelPos(roleData.getUserInterfaceLayoutHT());
		parseUnitPalettePanelSize(roleData.getUserInterfaceLayoutHT());

		unitPalettePanel.setLocation(unitPalettePanelPos);
		unitPalettePanel.setSize(unitPalettePanelSize);
		
		this.add(unitPalettePanel);
		layoutUpdate();
	}
	public UnitPalettePanel getUnitPalettePanel(){
		return unitPalettePanel;
	}
	private Point unitPalettePanelPos = new Point(-1,-1);
	private void parseUnitPalettePanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("UnitPalettePos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			unitPalettePanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(unitPalettePanelPos.x == -1 || unitPalettePanelPos.y == -1){
			String st = "Error while parsing attribute unitPalette Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"unitPalette\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitPalettePanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					}
	}
	private Dimension unitPalettePanelSize = new Dimension(0,0);
	public Dimension getUnitPalettePanelSize(){
		return unitPalettePanelSize;	
	}
	private void parseUnitPalettePanelSize(Hashtable configUIHT){
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("UnitPaletteSize".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			unitPalettePanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		}catch (Exception e){
		}
		if(unitPalettePanelSize.width == 0 || unitPalettePanelSize.height == 0){
			String st = "Error while parsing attribute UnitPalette size in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"UnitPalette\" ...\r\n"
						+"            Size = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitPalettePanelSize.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					}
	}
	
	private UnitInfoDisplayOutlinePanel unitInfoOutlinePanel;
	/**
	 * Unlike the palette setters, this one does not remove a previous outline panel first, so each
	 * call adds one more child to this container. Size is applied before location here; the order
	 * does not matter under the null layout.
	 */
	public void setUnitInfoOutlinePanel(UnitInfoDisplayOutlinePanel unitInfoOutlinePanel){
		this.unitInfoOutlinePanel = unitInfoOutlinePanel;

		parseUnitInfoOutlinePanelPos(roleData.getUserInterfaceLayoutHT());
		parseUnitInfoOutlinePanelSize(roleData.getUserInterfaceLayoutHT());

		unitInfoOutlinePanel.setSize(unitInfoOutlinePanelSize);
		unitInfoOutlinePanel.setLocation(unitInfoOutlinePanelPos);
		
		this.add(unitInfoOutlinePanel);

		layoutUpdate();
	}

	public UnitInfoDisplayOutlinePanel getUnitInfoOutlinePanel(){
		return unitInfoOutlinePanel;
	}


	private Point unitInfoOutlinePanelPos = new Point(-1,-1);
	private void parseUnitInfoOutlinePanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("UnitInfoOutlinePos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			unitInfoOutlinePanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(unitInfoOutlinePanelPos.x == -1 || unitInfoOutlinePanelPos.y == -1){
			String st = "Error while parsing attribute UnitInfoOutline Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"UnitInfoOutline\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitInfoOutlinePanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					}
	}
	
	private Dimension unitInfoOutlinePanelSize = new Dimension(0,0);
	private void parseUnitInfoOutlinePanelSize(Hashtable configUIHT){
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try{
			// The key is written directly in upper case, equal to what toUpperCase of the
			// mixed-case name would give.
			sizeSt = (String)configUIHT.get("UNITINFOOUTLINESIZE");
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			unitInfoOutlinePanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		}catch (Exception e){
		}
		if(unitInfoOutlinePanelSize.width == 0 || unitInfoOutlinePanelSize.height == 0){
			String st = "Error while parsing attribute UnitInfoOutline size in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"UnitInfoOutline\" ...\r\n"
						+"            Size = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitInfoOutlinePanelSize.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					}
	}
	
	
	
	private UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel;
	/**
	 * Works like the outline setter, reading UNITINFODETAILPOS and UNITINFODETAILSIZE; an earlier
	 * detail panel is not removed.
	 */
	public void setUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel){
		this.unitInfoDisplayDetailPanel = unitInfoDisplayDetailPanel;

		parseUnitInfoDetailPanelPos(roleData.getUserInterfaceLayoutHT());
		parseUnitInfoDetailPanelSize(roleData.getUserInterfaceLayoutHT());
		
		unitInfoDisplayDetailPanel.setSize(unitInfoDetailPanelSize);
		unitInfoDisplayDetailPanel.setLocation(unitInfoDetailPanelPos);
		this.add(unitInfoDisplayDetailPanel);

		layoutUpdate();
	}

	public UnitInfoDisplayDetailPanel getUnitInfoDisplayDetailPanel(){
		return unitInfoDisplayDetailPanel;
	}

	
	private Point unitInfoDetailPanelPos = new Point(-1,-1);
	private void parseUnitInfoDetailPanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("UnitInfoDetailPos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			unitInfoDetailPanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(unitInfoDetailPanelPos.x == -1 || unitInfoDetailPanelPos.y == -1){
			String st = "Error while parsing attribute UnitInfoDetail Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"UnitInfoDetail\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitInfoDetailPanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					}
	}
	
	private Dimension unitInfoDetailPanelSize = new Dimension(0,0);
	private void parseUnitInfoDetailPanelSize(Hashtable configUIHT){
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("UNITINFODETAILSIZE");
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			unitInfoDetailPanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		}catch (Exception e){
		}
		if(unitInfoDetailPanelSize.width == 0 || unitInfoDetailPanelSize.height == 0){
			String st = "Error while parsing attribute UnitInfoDetail size in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"UnitInfoDetail\" ...\r\n"
						+"            Size = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitInfoDetailPanelSize.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					}
	}
	
	private UnitControlDisplayPanel unitControlDisplayPanel;
	/**
	 * Reads UNITCONTROLPOS and UNITCONTROLSIZE. Like the two unit info setters, it adds the panel
	 * without removing an earlier instance.
	 */
	public void setUnitControlDisplayPanel(UnitControlDisplayPanel unitControlDisplayPanel){
		this.unitControlDisplayPanel = unitControlDisplayPanel;

		parseUnitControlDisplayPanelPos(roleData.getUserInterfaceLayoutHT());
		parseUnitControlDisplayPanelSize(roleData.getUserInterfaceLayoutHT());
		
		unitControlDisplayPanel.setSize(unitControlDisplayPanelSize);
		unitControlDisplayPanel.setLocation(unitControlDisplayPanelPos);
		this.add(unitControlDisplayPanel);

		layoutUpdate();
	}

	public UnitControlDisplayPanel getUnitControlDisplayPanel(){
		return unitControlDisplayPanel;
	}


	private Point unitControlDisplayPanelPos = new Point(-1,-1);
	private void parseUnitControlDisplayPanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("UNITCONTROLPOS");
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			unitControlDisplayPanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(unitControlDisplayPanelPos.x == -1 || unitControlDisplayPanelPos.y == -1){
			String st = "Error while parsing attribute UnitControl Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"UnitControl\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitControlDisplayPanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					}
	}
	
	private Dimension unitControlDisplayPanelSize = new Dimension(0,0);
	private void parseUnitControlDisplayPanelSize(Hashtable configUIHT){
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("UNITCONTROLSIZE");
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			unitControlDisplayPanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		}catch (Exception e){
		}
		if(unitControlDisplayPanelSize.width == 0 || unitControlDisplayPanelSize.height == 0){
			String st = "Error while parsing attribute UnitControl size in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"UnitControl\" ...\r\n"
						+"            Size = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseUnitControlDisplayPanelSize.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					}
	}
	
	private FirePalettePanel firePalettePanel;
	/**
	 * Replaces the fire palette, using the FIREPALETTEPOS and FIREPALETTESIZE entries.
	 */
	public void setFirePalettePanel(FirePalettePanel firePalettePanel){
		if(this.firePalettePanel != null){
			this.remove(this.firePalettePanel);
		}
		this.firePalettePanel = firePalettePanel;
		
		parseFirePalettePanelPos(roleData.getUserInterfaceLayoutHT());
		parseFirePalettePanelSize(roleData.getUserInterfaceLayoutHT());
		
		firePalettePanel.setLocation(firePalettePanelPos);
		firePalettePanel.setSize(firePalettePanelSize);
		this.add(firePalettePanel);
		layoutUpdate();
	}
	public FirePalettePanel getFirePalettePanel(){
		return firePalettePanel;	
	}
	private Point firePalettePanelPos = new Point(-1,-1);
	private void parseFirePalettePanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("FirePalettePos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			firePalettePanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(firePalettePanelPos.x == -1 || firePalettePanelPos.y == -1){
			String st = "Error while parsing attribute FirePalette Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"FirePalette\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseFirePalettePanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					}
	}
	
	private Dimension firePalettePanelSize = new Dimension(0,0);
	public Dimension getFirePalettePanelSize(){
		return firePalettePanelSize;	
	}
	private void parseFirePalettePanelSize(Hashtable configUIHT){
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("FirePaletteSize".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			firePalettePanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		}catch (Exception e){
		}
		if(firePalettePanelSize.width == 0 || firePalettePanelSize.height == 0){
			String st = "Error while parsing attribute FirePalette size in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"FirePalette\" ...\r\n"
						+"            Size = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseFirePalettePanelSize.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					}
	}
	
	
	
	private TimePanel timePanel;
	/**
	 * Positions and sizes the panel from TIMEPOS and TIMESIZE. No layoutUpdate follows; the bounds
	 * are set directly, and the next paintComponent validates the container.
	 */
	public void setTimePanel(TimePanel timePanel){
		if(this.timePanel != null){
			this.remove(this.timePanel);
		}
		this.timePanel = timePanel;
		
		parseTimePanelPos(roleData.getUserInterfaceLayoutHT());
		parseTimePanelSize(roleData.getUserInterfaceLayoutHT());
		
		timePanel.setLocation(timePanelPos);
		timePanel.setSize(timePanelSize);
		
		this.add(timePanel);
	}
	
	public TimePanel getTimePanel(){
		return timePanel;
	}
	private Point timePanelPos = new Point(-1,-1);
	private void parseTimePanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("TIMEPOS");
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			timePanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(timePanelPos.x == -1 || timePanelPos.y == -1){
			String st = "Error while parsing attribute Time Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"Time\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseTimePanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
		
	}
	private Dimension timePanelSize = new Dimension(0,0);
	public Dimension getTimePanelSize(){
		return timePanelSize;	
	}
	private void parseTimePanelSize(Hashtable configUIHT){
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("TimeSize".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			timePanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		}catch (Exception e){
		}
		if(timePanelSize.width == 0 || timePanelSize.height == 0){
			String st = "Error while parsing attribute Time size in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"Time\" ...\r\n"
						+"            Size = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseTimePanelSize.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	
	
	
	private WindPanel windPanel;
	/**
	 * Positions and sizes the panel from WINDPOS and WINDSIZE. As with the time panel, validation
	 * is left to the next paint.
	 */
	public void setWindPanel(WindPanel windPanel){
		if(this.windPanel != null){
			this.remove(this.windPanel);
		}
		this.windPanel = windPanel;

		parseWindPanelPos(roleData.getUserInterfaceLayoutHT());
		parseWindPanelSize(roleData.getUserInterfaceLayoutHT());
		
		windPanel.setLocation(windPanelPos);
		windPanel.setSize(windPanelSize);
		
		this.add(windPanel);
	}
	public WindPanel getWindPanel(){
		return windPanel;
	}
	private Point windPanelPos = new Point(-1,-1);
	private void parseWindPanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("WINDPOS");
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			windPanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(windPanelPos.x == -1 || windPanelPos.y == -1){
			String st = "Error while parsing attribute Wind Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"Wind\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseWindPanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	private Dimension windPanelSize = new Dimension(0,0);
	public Dimension getWindPanelSize(){
		return windPanelSize;	
	}
	private void parseWindPanelSize(Hashtable configUIHT){
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("WindSize".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			windPanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
		}catch (Exception e){
		}
		if(windPanelSize.width == 0 || windPanelSize.height == 0){
			String st = "Error while parsing attribute Wind size in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"Wind\" ...\r\n"
						+"            Size = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseWindPanelSize.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private JLabel roleNamePanel;
	/**
	 * The label takes the shared background, foreground and font from the base class before it is
	 * placed. The visibility entry is parsed into displayRoleNamePanel, but this setter applies
	 * only the ROLENAMEPOS position. No size is set, so under the null layout the label keeps
	 * whatever size it already has.
	 */
	public void setRoleNamePanel(JLabel roleNamePanel){
		if(this.roleNamePanel != null){
			this.remove(this.roleNamePanel);
		}
		this.roleNamePanel = roleNamePanel;
		this.roleNamePanel.setBackground(globalColorBackground);
		this.roleNamePanel.setForeground(globalColorForeground);
		this.roleNamePanel.setFont(globalFont);
		parseDisplayRoleNamePanel(roleData.getUserInterfaceLayoutHT());
		parseRoleNamePanelPos(roleData.getUserInterfaceLayoutHT());
		roleNamePanel.setLocation(roleNamePanelPos);

		this.add(roleNamePanel);		
	}
	private Point roleNamePanelPos = new Point(-1,-1);
	private void parseRoleNamePanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("RoleNamePos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			roleNamePanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(roleNamePanelPos.x == -1 || roleNamePanelPos.y == -1){
			String st = "Error while parsing attribute RoleName Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"RoleName\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseRoleNamePanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * Starts false and can only change to true.
	 */
	private boolean displayRoleNamePanel = false;
	/**
	 * Sets the flag only when the ROLENAMEPANELVISIBLE value equals "true" in any letter case. Any
	 * other value leaves the flag unchanged. A missing key does too: the cast of null succeeds,
	 * then equalsIgnoreCase throws into the empty catch. Nothing here resets the flag to false.
	 */
	private void parseDisplayRoleNamePanel(Hashtable ht){
		try{
			if(((String)ht.get("RoleNamePanelVisible".toUpperCase())).equalsIgnoreCase("True"))
				displayRoleNamePanel = true;
		}catch (Exception e){
		}
	}
	
	
	
	
	private DiaryPanel diaryPanel;	
	/**
	 * Only DIARYPOS is read, and no size entry is parsed, so the diary keeps its own size. No
	 * layoutUpdate follows the add.
	 */
	public void setDiaryPanel(DiaryPanel diaryPanel){
		if(this.diaryPanel != null){
			this.remove(this.diaryPanel);
		}
		this.diaryPanel = diaryPanel;

		parseDiaryPanelPos(roleData.getUserInterfaceLayoutHT());
		
		diaryPanel.setLocation(diaryPanelPos);
		this.add(diaryPanel);
	}
	
	public DiaryPanel getDiaryPanel(){
		return diaryPanel;
	}

	private Point diaryPanelPos = new Point(-1,-1);
	private void parseDiaryPanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("DiaryPos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			diaryPanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(diaryPanelPos.x == -1 || diaryPanelPos.y == -1){
			String st = "Error while parsing attribute Diary Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"Diary\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseDiaryPanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	private MailPanel mailPanel;	
	/**
	 * Takes only a position, from MAILPOS, then calls layoutUpdate; the mail panel keeps its own
	 * size.
	 */
	public void setMailPanel(MailPanel mailPanel){
		if(this.mailPanel != null){
			this.remove(this.mailPanel);
		}
		this.mailPanel = mailPanel;

		parseMailPanelPos(roleData.getUserInterfaceLayoutHT());
		
		mailPanel.setLocation(mailPanelPos);
		this.add(mailPanel);
		layoutUpdate();
	}
	public MailPanel getMailPanel(){
		return mailPanel;
	}
	private Point mailPanelPos = new Point(-1,-1);
	private void parseMailPanelPos(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("MailPos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			mailPanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(mailPanelPos.x == -1 || mailPanelPos.y == -1){
			String st = "Error while parsing attribute Mail Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"Mail\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseMailPanelPos.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private ChatPanel chatPanel;	
	/**
	 * Requires env as well as roleData, because parseChatPanelPos reads the position through
	 * env.sessionConfigTool.
	 */
	public void setChatPanel(ChatPanel chatPanel){
		if(this.chatPanel != null){
			this.remove(this.chatPanel);
		}
		this.chatPanel = chatPanel;

		parseChatPanelPos(roleData.getUserInterfaceLayoutHT());
		
		chatPanel.setLocation(chatPanelPos);
		this.add(chatPanel);
		layoutUpdate();
	}
	public ChatPanel getChatPanel(){
		return chatPanel;
	}
	private Point chatPanelPos = new Point(-1,-1);
	/**
	 * There is no sentinel check or config-check report here; whatever the tool returns is used as
	 * the location.
	 */
	private void parseChatPanelPos(Hashtable configUIHT){
		// The position is read through the session config tool, not from the given table.
		chatPanelPos = env.sessionConfigTool.getUILayoutValuePoint(roleData.idName, roleData.getUserInterfaceLayoutName(), roleData.getUserInterfaceLayoutConfigElement(), "Chat", "Pos", true);
	}

	private SessionControlPanel sessionControlPanel;	
	/**
	 * Reads the position inline through env.sessionConfigTool with "SessionControl" and "Pos",
	 * with no error report. The panel keeps its own size.
	 */
	public void setSessionControlPanel(SessionControlPanel sessionControlPanel){
		if(this.sessionControlPanel != null){
			this.remove(this.sessionControlPanel);
		}
		this.sessionControlPanel = sessionControlPanel;
		
		sessionControlPanel.setLocation(env.sessionConfigTool.getUILayoutValuePoint(roleData.idName, roleData.getUserInterfaceLayoutName(), roleData.getUserInterfaceLayoutConfigElement(), "SessionControl", "Pos", true));
		this.add(sessionControlPanel);
		layoutUpdate();
	}
	public SessionControlPanel getsessionControlPanel(){
		return sessionControlPanel;
	}

	
	
	/**
	 * The logo icon and the label that shows it are created together in createLoggaSoftLabel and
	 * cleared together in teardown.
	 */
	private LoggaSoftIcon loggaSoftIcon;
	private JLabel loggaSoftLabel;	
	private java.awt.Point loggaSoftLabelLocation = new java.awt.Point (-1,-1);
	/**
	 * Uses the same "x,y" parsing for the LOGGAPOS entry; a failure leaves the label at (-1,-1)
	 * and sends a report to the config-check output.
	 */
	private void parseLoggaSoftLabelLocation(Hashtable configUIHT){
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try{
			sizeSt = (String)configUIHT.get("LoggaPos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring( separatorPos + 1, sizeSt.length());
			
			loggaSoftLabelLocation = new java.awt.Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
		}catch (Exception e){
		}
		if(loggaSoftLabelLocation.x == -1 || loggaSoftLabelLocation.y == -1){
			String st = "Error while parsing attribute Logga Pos in some role's UserInterfaceLayout.\r\n"
						+"<UserInterfaceLayout>\r\n"
						+"    <Layout ...\r\n"
						+"        <Object Name = \"Logga\" ...\r\n"
						+"            Pos = \""+sizeSt+"\"\r\n"
						+"Error report generated by com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel.parseLoggaSoftLabelLocation.\r\n"
						;
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					}
	}
	
	/**
	 * Builds the logo. The icon receives the inherited code base and this panel as its component
	 * before its doInit runs. It is then wrapped in a JLabel placed at the parsed position with a
	 * fixed 100 by 100 size. Each call creates a new icon and label and adds them without removing
	 * earlier ones.
	 */
	public void createLoggaSoftLabel(){
		loggaSoftIcon = new LoggaSoftIcon();
		loggaSoftIcon.setCodeBase(codeBase);
		loggaSoftIcon.setComponent(this);
		loggaSoftIcon.doInit();
		loggaSoftLabel = new JLabel(loggaSoftIcon);
		parseLoggaSoftLabelLocation(roleData.getUserInterfaceLayoutHT());
		loggaSoftLabel.setLocation(loggaSoftLabelLocation);
		loggaSoftLabel.setSize(100,100);

		this.add(loggaSoftLabel);
	}
	
	/**
	 * Action events delivered to this panel are ignored.
	 */
	public void actionPerformed(ActionEvent e){}
	
	
	private MapLayerQuickSelectlPanel mapLayerQuickSelectPanel;
	/**
	 * Replaces the layer quick-select panel but sets neither location nor size and reads no layout
	 * entry, so under the null layout it shows only with bounds the panel gave itself.
	 */
	public void setMapLayerQuickSelectPanel(MapLayerQuickSelectlPanel mapLayerQuickSelectPanel){
		if(this.mapLayerQuickSelectPanel != null){
			this.remove(this.mapLayerQuickSelectPanel);	
		}
		this.mapLayerQuickSelectPanel = mapLayerQuickSelectPanel;
		this.add(mapLayerQuickSelectPanel);
	}

	private ConfigCheckInterface configCheckOutput;
	/**
	 * Receives every parse error report. It must be set before the first setter, since the reports
	 * call setFootText without a null check.
	 */
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput){
		this.configCheckOutput = configCheckOutput;
	}
}
