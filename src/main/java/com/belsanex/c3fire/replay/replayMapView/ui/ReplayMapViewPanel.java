/*
 * Lays out a replay map view as a panel with no layout manager, where each child panel is placed
 * at coordinates and a size read from the replay configuration table held by the session data.
 * Most child setters follow the same path: remove any previous child, add the new one, parse an
 * "x,y" position and a "w,h" size from that table, then apply them. Parsing failures leave
 * sentinel values and send an error text to the config-check output. The create methods build a
 * control panel, inject the environment and manager, initialise it, then hand it to the matching
 * setter. Session data and the config-check output must be injected before any setter or create
 * method runs.
 */
package com.belsanex.c3fire.replay.replayMapView.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr;
import com.belsanex.c3fire.replay.ui.ReplayBasePanel;
import com.belsanex.c3fire.replay.ui.ReplayInfoPanel;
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
 * Container for the replay map view; it also implements ActionListener, but its actionPerformed
 * does nothing, so registering it as a listener has no effect.
 */
public class ReplayMapViewPanel extends ReplayBasePanel implements ActionListener {

	/**
	 * Named loggers from java.util.logging are shared across the process, so these fields refer to
	 * the same "InfoLog" and "ErrorLog" instances any other class obtains by those names.
	 */
	private void initLoggers() {
		// Init Loggers
		infoLog = Logger.getLogger( "InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	private FileTools fileTool = new FileTools();
	
	// dependencies
	private Environment env;
	/**
	 * Passed to the replay, time, goto-time and report control panels when they are created, so it
	 * has to be set before any create method runs.
	 */
	private ReplayMapViewMgr replayMapViewMgr;
	/**
	 * Every setter reads its layout from sessionData.getManagerData().getReplayConfigHT() with no
	 * null check, so a setter called before setSessionData throws a NullPointerException.
	 */
	private SessionData sessionData;

	public void setEnv( Environment env) {
		this.env = env;
	}
	public void setReplayMapViewMgr( ReplayMapViewMgr replayMapViewMgr) {
		this.replayMapViewMgr = replayMapViewMgr;
	}
	public void setSessionData( SessionData sessionData) {
		this.sessionData = sessionData;
	}
	
	/**
	 * Loggers are set up here, not in doInit, so errorLog can already be used when a setter or
	 * parse runs before initialisation.
	 */
	public ReplayMapViewPanel() {
		initLoggers();
	}

	/**
	 * layoutMake must run before createSessionIDPanel, because it fills the session label prefix
	 * that the label text is built from.
	 */
	public void doInit() {
		super.doInit();
		
		layoutMake();
		
		repaint();
	}
		
	public void close() {	
		super.close();
	}

	/**
	 * Reads from the inherited configUIHT, not from the replay configuration table that the child
	 * placement uses.
	 */
	protected void layoutMake() {
		super.layoutMake();
	
		try
		{
			// With a null layout manager, children appear only where setLocation/setSize or
			// setBounds put them; a child with no bounds set has zero size and is not visible.
			setLayout( null);
			// Any exception here, including one from setLayout, is only logged as severe and the
			// panel goes on.
			setSessionIDLabelSt(configUIHT);
		} catch( Exception e) {
			errorLog.severe("Error: " + e.toString());
		}
	}
	/**
	 * validate lays the container out now, then invalidate marks it as needing layout again, so
	 * the next validation pass does the work a second time.
	 */
	public void layoutUpdateX() {	
		validate();
		invalidate();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}	
	
	private boolean enabeled = true;
	public void setEnabeled( boolean enabeled) {
		this.enabeled = enabeled;
	}
	public void parseManagerData() {
	}
	
	// Map Panel
	private MapPanel mapPanel = null;
	
	/**
	 * Attaches the map and places it from the keys SIMULATIONMAPLAYOUT-MAP-POS and -SIZE; calling
	 * it again swaps the old map out, so only one map panel is ever a child of this container.
	 */
	public void setMapPanel( MapPanel objectPanel) {
		// Without this removal, repeated calls would leave the earlier map panel as an extra child
		// at its old bounds.
		if( mapPanel != null) {
			remove( mapPanel);
		}
		
		// memorize object
		mapPanel = objectPanel;
		
		// The panel is added before its bounds are known, so if parsing fails it stays in the tree
		// at the sentinel location (-1,-1) with size (0,0), which makes it invisible.
		add(mapPanel);

		// Both parses read the same table; a failure in one does not stop the other, so the
		// position can be valid while the size stays (0,0).
		parseMapPanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseMapPanelSize( sessionData.getManagerData().getReplayConfigHT());
		// Component.setLocation copies the x and y of the Point, so changing the stored field
		// later does not move the panel until this setter runs again.
		mapPanel.setLocation( mapPanelPos);
		mapPanel.setSize( mapPanelSize);		
	}
	
	/**
	 * (-1,-1) marks "not parsed"; the getter returns this field itself, so callers share the
	 * object until the next successful parse replaces it.
	 */
	private Point mapPanelPos = new Point( -1, -1);
	public Point getMapPanelPos() {
		return mapPanelPos;
	}
	/**
	 * Turns "x,y" into a Point: for "12,40" the comma is found at index 2, "12" and "40" are
	 * converted, and the field becomes (12,40). On any exception the field keeps its previous
	 * value, which is the sentinel on first use.
	 */
	private void parseMapPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// Keys are upper-cased before lookup, so the table must store them upper-case;
			// Hashtable.get returns null for an absent key, and the next line then throws a
			// NullPointerException that the catch absorbs.
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-Map-Pos".toUpperCase());
			// Only the first comma splits the text: "640" has none, indexOf gives -1 and
			// substring(0,-1) throws; "1,2,3" leaves "2,3" as y, which fails the number
			// conversion.
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			// new Integer does not trim, so " 40" throws NumberFormatException; the point is only
			// assigned once both numbers convert.
			mapPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// The test cannot tell the sentinel from a configured coordinate of -1, so a value like
		// "-1,20" is applied but still reported; other negative values such as "-5,20" pass
		// silently.
		if( mapPanelPos.x == -1 || mapPanelPos.y == -1) {
			// sizeSt holds the raw text, or null when the key was absent, in which case the report
			// shows Pos = "null".
			String st = "Error while parsing attribute Map Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"Map\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseMapPanelPos.\r\n";
			// configCheckOutput is used without a null check, so setConfigCheckInterface must be
			// called before the first failing parse.
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) marks "not parsed"; only a zero width or height is reported, so negative sizes pass
	 * through to setSize.
	 */
	private Dimension mapPanelSize = new Dimension( 0, 0);
	public Dimension getMapPanelSize() {
		return mapPanelSize;
	}
	/**
	 * Turns "w,h" into a Dimension: for "800,600" the comma is at index 3, giving width 800 and
	 * height 600. Missing keys, a missing comma or non-numeric parts leave the previous value.
	 */
	private void parseMapPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// Looks up SIMULATIONMAPLAYOUT-MAP-SIZE; the raw value is kept in sizeSt even when
			// conversion fails, so the report shows the offending text.
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-Map-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			mapPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// A configured "0,300" parses fine but is still reported, because zero in either axis is
		// treated as a failure.
		if( mapPanelSize.width == 0 || mapPanelSize.height == 0) {
			String st = "Error while parsing attribute Map size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"Map\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseMapPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}	
	
	// MapPointerPositionPanel
	private MapPointerPositionPanel mapPointerPositionPanel;
	/**
	 * Places the pointer position readout from the POINTERPOSITION keys, following the same
	 * remove, add, parse and place order as the map panel.
	 */
	public void setMapPointerPositionPanel( MapPointerPositionPanel fEquipmentLibraryPanel) {
		if( mapPointerPositionPanel != null) {
			remove( mapPointerPositionPanel);
		}
		
		// memorize object
		mapPointerPositionPanel = fEquipmentLibraryPanel;
		add( mapPointerPositionPanel);
		
		parseMapPointerPositionPanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseMapPointerPositionPanelSize( sessionData.getManagerData().getReplayConfigHT());
		mapPointerPositionPanel.setLocation( mapPointerPositionPanelPos);
		mapPointerPositionPanel.setSize( mapPointerPositionPanelSize);
	}
	
	/**
	 * Sentinel (-1,-1) until the PointerPosition position parses; the getter exposes the stored
	 * Point object.
	 */
	private Point mapPointerPositionPanelPos = new Point( -1, -1);
	public Point getMapPointerPositionPanelPos() {
		return mapPointerPositionPanelPos;
	}
	/**
	 * Same parsing rules as the map position: the first comma splits, no trimming, and failures
	 * leave the old value and produce a report.
	 */
	private void parseMapPointerPositionPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// Looks up SIMULATIONMAPLAYOUT-POINTERPOSITION-POS in the replay table passed in by
			// the setter.
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-PointerPosition-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			mapPointerPositionPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Either coordinate equal to -1 triggers the report, whether it came from a failure or
		// from the config text.
		if( mapPointerPositionPanelPos.x == -1 || mapPointerPositionPanelPos.y == -1) {
			String st = "Error while parsing attribute PointerPosition Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"PointerPosition\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseMapPointerPositionPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * Size stays (0,0) until a "w,h" pair parses; a zero-size child under the null layout is not
	 * drawn.
	 */
	private Dimension mapPointerPositionPanelSize = new Dimension( 0, 0);
	public Dimension getMapPointerPositionPanelSize() {
		return mapPointerPositionPanelSize;
	}
	/**
	 * For "200,30" this yields width 200 and height 30; the report fires only on zero width or
	 * height.
	 */
	private void parseMapPointerPositionPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-PointerPosition-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			mapPointerPositionPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// A missing key reaches this check with the (0,0) sentinel and reports Size = "null".
		if( mapPointerPositionPanelSize.width == 0 || mapPointerPositionPanelSize.height == 0) {
			String st = "Error while parsing attribute PointerPosition size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"PointerPosition\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseMapPointerPositionPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	
	// Time Panel
	private TimePanel timePanel;
	/**
	 * Returns the current time panel, or null before setTimePanel has been called.
	 */
	public TimePanel getTimePanel() {
		return timePanel;
	}
	/**
	 * Places the time display from the TIME keys; a second call removes the previous time panel
	 * first.
	 */
	public void setTimePanel( TimePanel fEquipmentLibraryPanel) {
		if( timePanel != null) {
			remove( timePanel);
		}
		
		// memorize object
		timePanel = fEquipmentLibraryPanel;
		add( timePanel);
		
		parseTimePanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseTimePanelSize( sessionData.getManagerData().getReplayConfigHT());
		timePanel.setLocation( timePanelPos);
		timePanel.setSize( timePanelSize);
		
	}
	
	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-TIME-POS parses.
	 */
	private Point timePanelPos = new Point( -1, -1);
	public Point getTimePanelPos() {
		return timePanelPos;
	}
	/**
	 * Parses the time panel position; for "5,5" the comma at index 1 gives (5,5).
	 */
	private void parseTimePanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-Time-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			timePanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// A failed parse leaves the sentinel, so this branch reports it.
		if( timePanelPos.x == -1 || timePanelPos.y == -1) {
			String st = "Error while parsing attribute Time Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"Time\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseTimePanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-TIME-SIZE parses.
	 */
	private Dimension timePanelSize = new Dimension( 0, 0);
	public Dimension getTimePanelSize() {
		return timePanelSize;
	}
	/**
	 * Parses the time panel size with the same first-comma split; "120,x" fails on the height and
	 * keeps the previous size.
	 */
	private void parseTimePanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-Time-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			timePanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Reports when either dimension is zero after the attempt.
		if( timePanelSize.width == 0 || timePanelSize.height == 0) {
			String st = "Error while parsing attribute Time size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"Time\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseTimePanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	// WindPanel
	private WindPanel windPanel;
	public WindPanel getWindPanel() {
		return windPanel;
	}
	/**
	 * Places the wind panel from the WIND keys, replacing any earlier wind panel.
	 */
	public void setWindPanel( WindPanel fEquipmentLibraryPanel) {
		if( windPanel != null) {
			remove( windPanel);
		}
		
		// memorize object
		windPanel = fEquipmentLibraryPanel;
		add( windPanel);
	
		parseWindPanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseWindPanelSize( sessionData.getManagerData().getReplayConfigHT());
		windPanel.setLocation( windPanelPos);
		windPanel.setSize( windPanelSize);
	}
	
	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-WIND-POS parses.
	 */
	private Point windPanelPos = new Point( -1, -1);
	public Point getWindPanelPos() {
		return windPanelPos;
	}
	/**
	 * Parses the wind position; on failure the earlier value stays, so a second setWindPanel with
	 * a broken config reuses the last good location.
	 */
	private void parseWindPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-Wind-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			windPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( windPanelPos.x == -1 || windPanelPos.y == -1) {
			String st = "Error while parsing attribute Wind Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"Wind\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseWindPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-WIND-SIZE parses.
	 */
	private Dimension windPanelSize = new Dimension( 0, 0);
	public Dimension getWindPanelSize() {
		return windPanelSize;
	}
	/**
	 * Parses the wind size; "100,100" gives a 100 by 100 panel.
	 */
	private void parseWindPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-Wind-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			windPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Zero width or height, whether from failure or from the config, sends the report.
		if( windPanelSize.width == 0 || windPanelSize.height == 0) {
			String st = "Error while parsing attribute Wind size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"Wind\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseWindPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
		


	// SymbolPalettePanel
	private SymbolPalettePanel symbolPalettePanel;
	public SymbolPalettePanel getSymbolPalettePanel() {
		return symbolPalettePanel;
	}
	/**
	 * Places the symbol palette from the SYMBOLPALETTE keys, removing the previous palette first.
	 */
	public void setSymbolPalettePanel( SymbolPalettePanel fEquipmentLibraryPanel) {
		if( symbolPalettePanel != null) {
			remove( symbolPalettePanel);
		}
		
		// memorize object
		symbolPalettePanel = fEquipmentLibraryPanel;
		add( symbolPalettePanel);
		
		parseSymbolPalettePanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseSymbolPalettePanelSize( sessionData.getManagerData().getReplayConfigHT());
		symbolPalettePanel.setLocation( symbolPalettePanelPos);
		symbolPalettePanel.setSize( symbolPalettePanelSize);
		
	}
	
	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-SYMBOLPALETTE-POS parses.
	 */
	private Point symbolPalettePanelPos = new Point( -1, -1);
	public Point getSymbolPalettePanelPos() {
		return symbolPalettePanelPos;
	}
	/**
	 * Same "x,y" parsing as the other positions; an empty string fails in substring because there
	 * is no comma.
	 */
	private void parseSymbolPalettePanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-SymbolPalette-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			symbolPalettePanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( symbolPalettePanelPos.x == -1 || symbolPalettePanelPos.y == -1) {
			String st = "Error while parsing attribute SymbolPalette Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"SymbolPalette\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseSymbolPalettePanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-SYMBOLPALETTE-SIZE parses.
	 */
	private Dimension symbolPalettePanelSize = new Dimension( 0, 0);
	public Dimension getSymbolPalettePanelSize() {
		return symbolPalettePanelSize;
	}
	/**
	 * Parses the symbol palette size; a trailing comma as in "60," gives an empty height string,
	 * which fails to convert.
	 */
	private void parseSymbolPalettePanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-SymbolPalette-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			symbolPalettePanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Reports a zero dimension after the attempt.
		if( symbolPalettePanelSize.width == 0 || symbolPalettePanelSize.height == 0) {
			String st = "Error while parsing attribute SymbolPalette size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"SymbolPalette\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseSymbolPalettePanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
		


	// ObjectPalettePanel
	private ObjectPalettePanel objectPalettePanel;
	public ObjectPalettePanel getObjectPalettePanel() {
		return objectPalettePanel;
	}
	/**
	 * Places the object palette from the OBJECTPALETTE keys, replacing any earlier one.
	 */
	public void setObjectPalettePanel( ObjectPalettePanel fEquipmentLibraryPanel) {
		if( objectPalettePanel != null) {
			remove( objectPalettePanel);
		}
		
		// memorize object
		objectPalettePanel = fEquipmentLibraryPanel;
		add( objectPalettePanel);
	
		parseObjectPalettePanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseObjectPalettePanelSize( sessionData.getManagerData().getReplayConfigHT());
		objectPalettePanel.setLocation( objectPalettePanelPos);
		objectPalettePanel.setSize( objectPalettePanelSize);
		
	}
		
	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-OBJECTPALETTE-POS parses.
	 */
	private Point objectPalettePanelPos = new Point( -1, -1);
	public Point getObjectPalettePanelPos() {
		return objectPalettePanelPos;
	}
	/**
	 * Parses the object palette position with the first-comma rule; failures are reported below.
	 */
	private void parseObjectPalettePanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-ObjectPalette-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			objectPalettePanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( objectPalettePanelPos.x == -1 || objectPalettePanelPos.y == -1) {
			String st = "Error while parsing attribute ObjectPalette Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"ObjectPalette\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseObjectPalettePanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-OBJECTPALETTE-SIZE parses.
	 */
	private Dimension objectPalettePanelSize = new Dimension( 0, 0);
	public Dimension getObjectPalettePanelSize() {
		return objectPalettePanelSize;
	}
	/**
	 * Parses the object palette size; a leading comma as in ",40" gives an empty width string and
	 * fails.
	 */
	private void parseObjectPalettePanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-ObjectPalette-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			objectPalettePanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( objectPalettePanelSize.width == 0 || objectPalettePanelSize.height == 0) {
			String st = "Error while parsing attribute ObjectPalette size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"ObjectPalette\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseObjectPalettePanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	
	// UnitPalettePanel
	private UnitPalettePanel unitPalettePanel;
	public UnitPalettePanel getUnitPalettePanel() {
		return unitPalettePanel;
	}
	/**
	 * Places the unit palette from the UNITPALETTE keys, replacing any earlier one.
	 */
	public void setUnitPalettePanel( UnitPalettePanel fEquipmentLibraryPanel) {
		if( unitPalettePanel != null) {
			remove( unitPalettePanel);
		}
		
		// memorize object
		unitPalettePanel = fEquipmentLibraryPanel;
		add( unitPalettePanel);
		
		parseUnitPalettePanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseUnitPalettePanelSize( sessionData.getManagerData().getReplayConfigHT());
		unitPalettePanel.setLocation( unitPalettePanelPos);
		unitPalettePanel.setSize( unitPalettePanelSize);
		
	}
	
	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-UNITPALETTE-POS parses.
	 */
	private Point unitPalettePanelPos = new Point( -1, -1);
	public Point getUnitPalettePanelPos() {
		return unitPalettePanelPos;
	}
	/**
	 * Parses the unit palette position; any exception leaves the previous value and falls through
	 * to the report check.
	 */
	private void parseUnitPalettePanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-UnitPalette-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitPalettePanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( unitPalettePanelPos.x == -1 || unitPalettePanelPos.y == -1) {
			String st = "Error while parsing attribute UnitPalette Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"UnitPalette\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseUnitPalettePanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-UNITPALETTE-SIZE parses.
	 */
	private Dimension unitPalettePanelSize = new Dimension( 0, 0);
	public Dimension getUnitPalettePanelSize() {
		return unitPalettePanelSize;
	}
	/**
	 * Parses the unit palette size using the same first-comma split.
	 */
	private void parseUnitPalettePanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-UnitPalette-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitPalettePanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( unitPalettePanelSize.width == 0 || unitPalettePanelSize.height == 0) {
			String st = "Error while parsing attribute UnitPalette size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"UnitPalette\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseUnitPalettePanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	
	// FirePalettePanel
	private FirePalettePanel firePalettePanel;
	public FirePalettePanel getFirePalettePanel() {
		return firePalettePanel;
	}
	/**
	 * Places the fire palette from the FIREPALETTE keys, replacing any earlier one.
	 */
	public void setFirePalettePanel( FirePalettePanel fEquipmentLibraryPanel) {
		if( firePalettePanel != null) {
			remove( firePalettePanel);
		}
		
		// memorize object
		firePalettePanel = fEquipmentLibraryPanel;
		add( firePalettePanel);
	
		parseFirePalettePanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseFirePalettePanelSize( sessionData.getManagerData().getReplayConfigHT());
		firePalettePanel.setLocation( firePalettePanelPos);
		firePalettePanel.setSize( firePalettePanelSize);
		
	}
	
	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-FIREPALETTE-POS parses.
	 */
	private Point firePalettePanelPos = new Point( -1, -1);
	public Point getFirePalettePanelPos() {
		return firePalettePanelPos;
	}
	/**
	 * Parses the fire palette position; the report text names the layout differently from the
	 * other reports but goes to the same output.
	 */
	private void parseFirePalettePanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-FirePalette-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			firePalettePanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( firePalettePanelPos.x == -1 || firePalettePanelPos.y == -1) {
			String st = "Error while parsing attribute FirePalette Pos in Manager's UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"FirePalette\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseFirePalettePanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-FIREPALETTE-SIZE parses.
	 */
	private Dimension firePalettePanelSize = new Dimension( 0, 0);
	public Dimension getFirePalettePanelSize() {
		return firePalettePanelSize;
	}
	/**
	 * Parses the fire palette size; a failed parse reports the raw text.
	 */
	private void parseFirePalettePanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-FirePalette-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			firePalettePanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( firePalettePanelSize.width == 0 || firePalettePanelSize.height == 0) {
			String st = "Error while parsing attribute FirePalette size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"FirePalette\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseFirePalettePanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	
	// UnitInfoPanel
	private UnitInfoDisplayOutlinePanel unitInfoPanel;
	public UnitInfoDisplayOutlinePanel getUnitInfoPanel() {
		return unitInfoPanel;
	}
	/**
	 * Places the unit info outline panel; its layout keys use the name UnitInfoOutline, not the
	 * field name.
	 */
	public void setUnitInfoPanel( UnitInfoDisplayOutlinePanel fEquipmentLibraryPanel) {
		if( unitInfoPanel != null) {
			remove( unitInfoPanel);
		}
		
		// memorize object
		unitInfoPanel = fEquipmentLibraryPanel;
		add( unitInfoPanel);
		
		parseUnitInfoPanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseUnitInfoPanelSize( sessionData.getManagerData().getReplayConfigHT());
		unitInfoPanel.setLocation( unitInfoPanelPos);
		unitInfoPanel.setSize( unitInfoPanelSize);
		
	}
	
	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-UNITINFOOUTLINE-POS parses.
	 */
	private Point unitInfoPanelPos = new Point( -1, -1);
	public Point getUnitInfoPanelPos() {
		return unitInfoPanelPos;
	}
	/**
	 * Parses the outline panel position from the UnitInfoOutline key.
	 */
	private void parseUnitInfoPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// The config object is named UnitInfoOutline, so renaming the field or methods here
			// does not change which key is read.
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-UnitInfoOutline-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitInfoPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( unitInfoPanelPos.x == -1 || unitInfoPanelPos.y == -1) {
			String st = "Error while parsing attribute UnitInfoOutline Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoOutline\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseUnitInfoPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-UNITINFOOUTLINE-SIZE parses.
	 */
	private Dimension unitInfoPanelSize = new Dimension( 0, 0);
	public Dimension getUnitInfoPanelSize() {
		return unitInfoPanelSize;
	}
	/**
	 * Parses the outline panel size; a zero or failed value is reported below.
	 */
	private void parseUnitInfoPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// Looks up the outline size under the same UnitInfoOutline object name as the
			// position.
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-UnitInfoOutline-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitInfoPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( unitInfoPanelSize.width == 0 || unitInfoPanelSize.height == 0) {
			String st = "Error while parsing attribute UnitInfoOutline size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoOutline\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseUnitInfoPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	// UnitPropertyPanel
	private UnitInfoDisplayDetailPanel unitPropertyPanel;
	/**
	 * The getters for this child are named after the detail-panel type, while the setter and
	 * fields use unitProperty; both refer to the same component.
	 */
	public UnitInfoDisplayDetailPanel getUnitInfoDisplayDetailPanel() {
		return unitPropertyPanel;
	}
	/**
	 * Places the unit detail panel from the UNITINFODETAIL keys, replacing any earlier one.
	 */
	public void setUnitPropertyPanel( UnitInfoDisplayDetailPanel fEquipmentLibraryPanel) {
		if( unitPropertyPanel != null) {
			remove( unitPropertyPanel);
		}
		
		// memorize object
		unitPropertyPanel = fEquipmentLibraryPanel;
		add( unitPropertyPanel);
	
		parseUnitInfoDisplayDetailPanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseUnitInfoDisplayDetailPanelSize( sessionData.getManagerData().getReplayConfigHT());
		unitPropertyPanel.setLocation( unitPropertyPanelPos);
		unitPropertyPanel.setSize( unitPropertyPanelSize);
		
	}
	
	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-UNITINFODETAIL-POS parses.
	 */
	private Point unitPropertyPanelPos = new Point( -1, -1);
	public Point getUnitInfoDisplayDetailPanelPos() {
		return unitPropertyPanelPos;
	}
	/**
	 * Parses the detail panel position; the failure report names the UnitInfoDetail object.
	 */
	private void parseUnitInfoDisplayDetailPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// Reads the UnitInfoDetail key, which differs from the unitProperty field name.
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-UnitInfoDetail-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitPropertyPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( unitPropertyPanelPos.x == -1 || unitPropertyPanelPos.y == -1) {
			String st = "Error while parsing attribute UnitInfoDetail Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoDetail\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseUnitInfoDisplayDetailPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-UNITINFODETAIL-SIZE parses.
	 */
	private Dimension unitPropertyPanelSize = new Dimension( 0, 0);
	public Dimension getUnitInfoDisplayDetailPanelSize() {
		return unitPropertyPanelSize;
	}
	/**
	 * Parses the detail panel size with the same rules as the other sizes.
	 */
	private void parseUnitInfoDisplayDetailPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-UnitInfoDetail-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitPropertyPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( unitPropertyPanelSize.width == 0 || unitPropertyPanelSize.height == 0) {
			String st = "Error while parsing attribute UnitInfoDetail size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoDetail\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseUnitInfoDisplayDetailPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	
	
	
	/**
	 * Keeps the last session ID given to createSessionIDPanel; it starts as "0" before any call.
	 */
	private String sessionID="0";
	/**
	 * Builds a new label on every call, removing the old one first, so only one session ID label
	 * is a child at a time.
	 */
	public void createSessionIDPanel( String sessionID) {
		if( sessionIDLabel != null) {
			remove( sessionIDLabel);
		}
		this.sessionID = sessionID;
		
		// The text is prefix, " = ", then the ID; for prefix "Session" and ID "7" the label reads
		// "Session = 7". If the prefix key was absent the prefix is null and the text starts with
		// "null".
		sessionIDLabel = new JLabel( sessionIDLabelSt + " = " + sessionID);
		add( sessionIDLabel);

		// Only a position is read for this label; there is no size key, because the size comes
		// from the label's preferred size.
		parseSessionIDLabelPos( sessionData.getManagerData().getReplayConfigHT());
        // Width and height follow the text, so a longer ID widens the label. If the position
        // failed to parse, the label sits at (-1,-1).
        sessionIDLabel.setBounds( sessionIDLabelPos.x, sessionIDLabelPos.y, sessionIDLabel.getPreferredSize().width, sessionIDLabel.getPreferredSize().height);
	}
	private String sessionIDLabelSt = "";
	/**
	 * Called from layoutMake; the key is not upper-cased, unlike the layout keys, and it is read
	 * from configUIHT rather than the replay table.
	 */
	private void setSessionIDLabelSt( Hashtable configUIHT) {
		try {
			// An absent key gives null without an exception, so the warning below appears only for
			// failures such as a non-String value (ClassCastException) or a null table.
			sessionIDLabelSt = (String)configUIHT.get( "com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel-SessionIDLabelSt");
		} catch( Exception e) {
			errorLog.warning( "Unable to get variable 'com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel-SessionIDLabelSt' in user interface config file.");
		}
	}
	private JLabel sessionIDLabel;
	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-SESSIONID-POS parses.
	 */
	private Point sessionIDLabelPos = new Point( -1, -1);
	/**
	 * Parses the session label position with the same "x,y" rules as the other positions.
	 */
	private void parseSessionIDLabelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		
		try
		{
			// The position key is upper-cased even though the prefix key is not.
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-SessionID-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			sessionIDLabelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( sessionIDLabelPos.x == -1 || sessionIDLabelPos.y == -1) {
			String st = "Error while parsing attribute SessionID Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"SessionID\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseSessionIDLabelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	// Logga
	private LoggaSoftIcon loggaSoftIcon;
	/**
	 * Wraps the logo icon; it is created only by createLoggaSoftLabel.
	 */
	private JLabel loggaSoftLabel;
	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-LOGGA-POS parses.
	 */
	private Point loggaSoftLabelLocation = new Point( -1, -1); 
	/**
	 * Parses the logo position; failures go through the same report path as the child panels.
	 */
	private void parseLoggaSoftLabelLocation( Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-Logga-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			loggaSoftLabelLocation = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( loggaSoftLabelLocation.x == -1 || loggaSoftLabelLocation.y == -1) {
			String st = "Error while parsing attribute Logga Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"Logga\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseLoggaSoftLabelLocation.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	/**
	 * Creates the logo icon and label; each call adds another label without removing an earlier
	 * one.
	 */
	public void createLoggaSoftLabel() {
		// The icon gets the inherited codeBase and this panel as its component, and is initialised
		// before it is wrapped in the label.
		loggaSoftIcon = new LoggaSoftIcon();
		loggaSoftIcon.setCodeBase( codeBase);
		loggaSoftIcon.setComponent( this);
		loggaSoftIcon.doInit();
		loggaSoftLabel = new JLabel( loggaSoftIcon);
		add( loggaSoftLabel);
		
		// The position is read after the label is added, as in the other setters.
		parseLoggaSoftLabelLocation( sessionData.getManagerData().getReplayConfigHT());
		loggaSoftLabel.setLocation( loggaSoftLabelLocation);
		// The logo size is fixed at 100 by 100 rather than read from configuration.
		loggaSoftLabel.setSize( 100, 100);
	}
	

	/**
	 * Receives every layout error report; it is dereferenced without a null check, so it must be
	 * set before the first parse can fail.
	 */
	private ConfigCheckInterface configCheckOutput;
	/**
	 * Inject this before any setter or create method so that failing parses have somewhere to
	 * report to.
	 */
	public void setConfigCheckInterface( ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput = configCheckOutput;
	}

	
	public void actionPerformed( ActionEvent e) {
	}

	// The ReplayControlPanel
	private ReplayControlPanel replayControlPanel = null;
	/**
	 * Places the replay control panel from the REPLAYCONTROL keys, removing any previous one
	 * first.
	 */
	public void setReplayControlPanel( ReplayControlPanel optionControlPanel) {
		if( replayControlPanel != null) { 
			remove( replayControlPanel);
		}
		
		this.replayControlPanel = optionControlPanel;
		add( replayControlPanel);
		
		// The parse methods for this panel also write a warning to errorLog with the split
		// substrings, in addition to the config-check report.
		parseReplayControlPanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseReplayControlPanelSize( sessionData.getManagerData().getReplayConfigHT());
		replayControlPanel.setLocation( replayControlPanelPos);
		replayControlPanel.setSize( replayControlPanelSize);
	}
	
	public ReplayControlPanel getReplayControlPanel() {
		return replayControlPanel;
	}
	
	/**
	 * Builds a replay control panel from the inherited configUIHT and the replay manager,
	 * initialises it and lays it out, then places it through setReplayControlPanel.
	 */
	public void createReplayControlPanel() {
		replayControlPanel = new ReplayControlPanel();

		// set dependencies		
		replayControlPanel.setConfigUIHT( configUIHT);
		// replayMapViewMgr is passed as it stands, so setReplayMapViewMgr must be called first or
		// the control panel receives null.
		replayControlPanel.setReplayMapViewMgr(replayMapViewMgr);
		
		// do init
		replayControlPanel.doInit();
    	// doInit comes before layoutMake, matching this class's own doInit order.
    	replayControlPanel.layoutMake();
		
		// Placement happens last, after the control panel has been built internally.
		setReplayControlPanel(replayControlPanel);
	}
	
	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-REPLAYCONTROL-POS parses.
	 */
	private Point replayControlPanelPos = new Point( -1, -1);
	public Point getReplayControlPanelPos() {
		return replayControlPanelPos;
	}
	/**
	 * Parses the replay control position; the first-comma split and no-trim rules apply.
	 */
	private void parseReplayControlPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-ReplayControl-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			replayControlPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// locationX and locationY hold whatever was split before the exception, so for "abc,5"
			// the warning shows 'abc' and '5'; for a missing key both stay empty.
			errorLog.warning("Unable to parse 'SimulationMapLayout-ReplayControl-Pos', locationX='" + locationX + "', locationY='" + locationY + "'");
		}
		
		if( replayControlPanelPos.x == -1 || replayControlPanelPos.y == -1) {
			String st = "Error while parsing attribute ReplayControl Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"ReplayControl\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseReplayControlPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-REPLAYCONTROL-SIZE parses.
	 */
	private Dimension replayControlPanelSize = new Dimension( 0, 0);
	public Dimension getReplayControlPanelSize() {
		return replayControlPanelSize;
	}
	/**
	 * Parses the replay control size and both logs the failure and reports it.
	 */
	private void parseReplayControlPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-ReplayControl-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			replayControlPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());
		} catch( Exception e) {
			// The warning is written before the zero check, so a failure produces both this log
			// line and the config-check report.
			errorLog.warning("Unable to parse 'SimulationMapLayout-ReplayControl-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
		}
		
		if( replayControlPanelSize.width == 0 || replayControlPanelSize.height == 0) {
			String st = "Error while parsing attribute ReplayControl size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"ReplayControl\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseReplayControlPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	


	
	private TimeControlPanel timeControlPanel = null;
	/**
	 * Places the time control panel from the TIMECONTROL keys, replacing any earlier one.
	 */
	public void setTimeControlPanel( TimeControlPanel timeControlPanel) {
		if( this.timeControlPanel != null) { 
			remove( this.timeControlPanel);
		}
		
		this.timeControlPanel = timeControlPanel;
		add( timeControlPanel);
		
		parseTimeControlPanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseTimeControlPanelSize( sessionData.getManagerData().getReplayConfigHT());
		timeControlPanel.setLocation( timeControlPanelPos);
		timeControlPanel.setSize( timeControlPanelSize);
	}
	
	/**
	 * Builds a time control panel with the environment and replay manager, initialises it and lays
	 * it out, then places it.
	 */
	public void createTimeControlPanel() {
		timeControlPanel = new TimeControlPanel();

		// set dependencies		
		timeControlPanel.setEnv(env);
		// env and replayMapViewMgr must both be injected beforehand, because they are passed on
		// unchecked.
		timeControlPanel.setReplayMapViewMgr(replayMapViewMgr);
		
		// do init
		timeControlPanel.doInit();
    	// Layout follows init so the panel's own contents exist before it arranges them.
    	timeControlPanel.layoutMake();
		
		// Positioning is left to the setter, which reads the TimeControl keys.
		setTimeControlPanel(timeControlPanel);
	}

	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-TIMECONTROL-POS parses.
	 */
	private Point timeControlPanelPos = new Point( -1, -1);
	public Point getTimeControlPanelPos() {
		return timeControlPanelPos;
	}
	/**
	 * Parses the time control position and logs the split parts when parsing fails.
	 */
	private void parseTimeControlPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-TimeControl-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			timeControlPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// Logged at warning level, separately from the error-level config-check message below.
			errorLog.warning("Unable to parse 'SimulationMapLayout-TimeControl-Pos', locationX='" + locationX + "', locationY='" + locationY + "'");
		}
		
		if( timeControlPanelPos.x == -1 || timeControlPanelPos.y == -1) {
			String st = "Error while parsing attribute TimeControl Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"TimeControl\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseTimeControlPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-TIMECONTROL-SIZE parses.
	 */
	private Dimension timeControlPanelSize = new Dimension( 0, 0);
	public Dimension getTimeControlPanelSize() {
		return timeControlPanelSize;
	}
	/**
	 * Parses the time control size; "300,40" gives width 300 and height 40.
	 */
	private void parseTimeControlPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-TimeControl-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			timeControlPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());
		} catch( Exception e) {
			// For "300,x" the warning shows sizeX '300' and sizeY 'x', since the split succeeded
			// before the conversion failed.
			errorLog.warning("Unable to parse 'SimulationMapLayout-TimeControl-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
		}
		
		if( timeControlPanelSize.width == 0 || timeControlPanelSize.height == 0) {
			String st = "Error while parsing attribute TimeControl size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"TimeControl\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseTimeControlPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	
	private GotoTimeControlPanel gotoTimeControlPanel = null;
	/**
	 * Places the goto-time control panel from the GOTOTIMECONTROL keys, replacing any earlier one.
	 */
	public void setGotoTimeControlPanel( GotoTimeControlPanel gotoTimeControlPanel) {
		if( this.gotoTimeControlPanel != null) { 
			remove( this.gotoTimeControlPanel);
		}
		
		this.gotoTimeControlPanel = gotoTimeControlPanel;
		add( gotoTimeControlPanel);
		
		parseGotoTimeControlPanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseGotoTimeControlPanelSize( sessionData.getManagerData().getReplayConfigHT());
		gotoTimeControlPanel.setLocation( gotoTimeControlPanelPos);
		gotoTimeControlPanel.setSize( gotoTimeControlPanelSize);
	}

	/**
	 * Builds the goto-time control panel with the environment and replay manager, initialises and
	 * lays it out, then places it.
	 */
	public void createGotoTimeControlPanel() {
		gotoTimeControlPanel = new GotoTimeControlPanel();

		// set dependencies		
		gotoTimeControlPanel.setEnv(env);
		// The replay manager must be injected before this call, since it is forwarded as is.
		gotoTimeControlPanel.setReplayMapViewMgr(replayMapViewMgr);
		
		// do init
		gotoTimeControlPanel.doInit();
		gotoTimeControlPanel.layoutMake();
		
		// The setter then removes nothing on first use, because the field was just assigned this
		// same new panel.
		setGotoTimeControlPanel(gotoTimeControlPanel);
	}

	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-GOTOTIMECONTROL-POS parses.
	 */
	private Point gotoTimeControlPanelPos = new Point( -1, -1);
	public Point getGotoTimeControlPanelPos() {
		return gotoTimeControlPanelPos;
	}
	/**
	 * Parses the goto-time control position; a failure is both logged and reported.
	 */
	private void parseGotoTimeControlPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-GotoTimeControl-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			gotoTimeControlPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// The warning quotes the split substrings, which stay empty when the key is absent.
			errorLog.warning("Unable to parse 'SimulationMapLayout-GotoTimeControl-Pos', locationX='" + locationX + "', locationY='" + locationY + "'");
		}

		if( gotoTimeControlPanelPos.x == -1 || gotoTimeControlPanelPos.y == -1) {
			String st = "Error while parsing attribute GotoTimeControl Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"GotoTimeControl\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseGotoTimeControlPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-GOTOTIMECONTROL-SIZE parses.
	 */
	private Dimension gotoTimeControlPanelSize = new Dimension( 0, 0);
	public Dimension getGotoTimeControlPanelSize() {
		return gotoTimeControlPanelSize;
	}
	/**
	 * Parses the goto-time control size with the same rules and dual logging.
	 */
	private void parseGotoTimeControlPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-GotoTimeControl-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			gotoTimeControlPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());
		} catch( Exception e) {
			// Logged before the zero check, so a single bad value yields two messages.
			errorLog.warning("Unable to parse 'SimulationMapLayout-GotoTimeControl-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
		}

		if( gotoTimeControlPanelSize.width == 0 || gotoTimeControlPanelSize.height == 0) {
			String st = "Error while parsing attribute GotoTimeControl size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"GotoTimeControl\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseGotoTimeControlPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	
	
	
	// Report Control Panel 
	private ReportControlPanel reportControlPanel = null;
	/**
	 * Places the report control panel from the REPORTCONTROL keys, replacing any earlier one.
	 */
	public void setReportControlPanel( ReportControlPanel reportControlPanel) {
		if( this.reportControlPanel != null) { 
			remove( this.reportControlPanel);
		}
		
		this.reportControlPanel = reportControlPanel;
		add( reportControlPanel);
		
		parseReportControlPanelPos( sessionData.getManagerData().getReplayConfigHT());
		parseReportControlPanelSize( sessionData.getManagerData().getReplayConfigHT());
		reportControlPanel.setLocation( reportControlPanelPos);
		reportControlPanel.setSize( reportControlPanelSize);
	}
	
	/**
	 * Builds the report control panel; unlike the other control panels it receives the inherited
	 * configHT, together with env and the replay manager.
	 */
	public void createReportControlPanel() {
		reportControlPanel = new ReportControlPanel();

		// set dependencies
		reportControlPanel.setEnv(env);
		// configHT is a separate table from configUIHT and from the replay layout table, so
		// settings for this panel come from a different source.
		reportControlPanel.setConfigHT(configHT);
		reportControlPanel.setReplayMapViewMgr(replayMapViewMgr);
		
		
		// do init
		reportControlPanel.doInit();
		reportControlPanel.layoutMake();
		
		// Placement happens only after init and layout have finished.
		setReportControlPanel(reportControlPanel);
	}

	/**
	 * (-1,-1) until SIMULATIONMAPLAYOUT-REPORTCONTROL-POS parses.
	 */
	private Point reportControlPanelPos = new Point( -1, -1);
	public Point getReportControlPanelPos() {
		return reportControlPanelPos;
	}
	/**
	 * Parses the report control position and logs the split parts on failure.
	 */
	private void parseReportControlPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-ReportControl-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			reportControlPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// The warning shows the partial split, for example 'a' and 'b' for "a,b".
			errorLog.warning("Unable to parse 'SimulationMapLayout-ReportControl-Pos', locationX='" + locationX + "', locationY='" + locationY + "'");
		}
		
		if( reportControlPanelPos.x == -1 || reportControlPanelPos.y == -1) {
			String st = "Error while parsing attribute ReportControl Pos in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"ReportControl\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseReportControlPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) until SIMULATIONMAPLAYOUT-REPORTCONTROL-SIZE parses.
	 */
	private Dimension reportControlPanelSize = new Dimension( 0, 0);
	public Dimension getReportControlPanelSize() {
		return reportControlPanelSize;
	}
	/**
	 * Parses the report control size; failures are logged here and reported below.
	 */
	private void parseReportControlPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SimulationMapLayout-ReportControl-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			reportControlPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());
		} catch( Exception e) {
			// Written at warning level before the error report.
			errorLog.warning("Unable to parse 'SimulationMapLayout-ReportControl-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
		}
		
		if( reportControlPanelSize.width == 0 || reportControlPanelSize.height == 0) {
			String st = "Error while parsing attribute ReportControl size in Replay UserInterfaceLayout.\r\n"
					+ "<ReplayConfig>\r\n"
					+ "    <SimulationMapLayout ...\r\n"
					+ "        <Object Name = \"ReportControl\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel.parseReportControlPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	// replayInfoPanel
	private ReplayInfoPanel replayInfoPanel;
	/**
	 * Only stores the reference; it does not add the panel as a child or give it a position.
	 */
	private void setReplayInfoPanel( ReplayInfoPanel replayInfoPanel) {
		this.replayInfoPanel = replayInfoPanel;
	}

	/**
	 * Builds and initialises the info panel from configUIHT but does not add it to this container,
	 * so it is not shown here; any exception during construction or init is only logged.
	 */
	public void createReplayInfoPanel() {
		try
		{
			// The field is assigned before doInit, so if init throws, the field still holds the
			// partly initialised panel.
			replayInfoPanel = new ReplayInfoPanel();
			
			// set dependencies
			replayInfoPanel.setConfigUIHT( configUIHT);
			
			// do init
			replayInfoPanel.doInit();
		} catch( Exception e) {
			// The error is logged as a warning and not passed on, so callers cannot tell whether
			// creation succeeded.
			errorLog.warning("Error : " + e.toString());
		}
	}

	//Quick Map Layer Select panel
		private MapLayerQuickSelectlPanel mapLayerQuickSelectPanel;	
		
		/**
		 * Swaps in the quick layer selector but reads no layout keys, so under the null layout it
		 * keeps whatever bounds the caller already gave it.
		 */
		public void setMapLayerQuickSelectPanel(MapLayerQuickSelectlPanel panel)
		{
			if (mapLayerQuickSelectPanel != null)
			{
				remove (mapLayerQuickSelectPanel);
			}
			mapLayerQuickSelectPanel = panel;
			// Added without setLocation or setSize; if the caller set no bounds, the panel has
			// zero size and is not visible.
			add (mapLayerQuickSelectPanel);
		}
	
	
}
