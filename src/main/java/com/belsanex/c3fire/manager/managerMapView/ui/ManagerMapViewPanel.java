/*
 * Lays out the manager's map view by absolute positioning. Each set*Panel or create* method
 * removes any earlier child of the same kind, adds the new one, parses its "x,y" position and
 * "width,height" size from the manager config table, and applies them to the child. Positions
 * start at (-1,-1) and sizes at (0,0). When a parse leaves either value in place, an error text
 * goes to configCheckOutput, and the child is still placed with whatever value the field holds.
 * The getters expose the parsed values so other code can read where each child ended up.
 */
package com.belsanex.c3fire.manager.managerMapView.ui;

import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr;
import com.belsanex.c3fire.manager.ui.ManagerBasePanel;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.fire.ui.FirePalettePanel;
import com.belsanex.c3fire.ui.map.layer.MapLayerQuickSelectlPanel;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel;
import com.belsanex.c3fire.ui.role.RolesInfoPanel;
import com.belsanex.c3fire.ui.sessionControl.SessionControlPanel;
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
 * Manager map view whose child panels are placed at absolute positions and sizes read from the
 * manager config table (its SessionControlLayout part). Each set*Panel method swaps in a child, then looks up its "Pos" and "Size"
 * entries. setSessionData must be called before any set*, create* or createSessionIDPanel method,
 * because each of them reads sessionData.getManagerData().getManagerConfigHT().
 * setConfigCheckInterface must also be called first whenever an entry may be missing or malformed,
 * since the error path writes to configCheckOutput.
 */
public class ManagerMapViewPanel extends ManagerBasePanel implements ActionListener {

	/**
	 * Fetches the two named loggers; Logger.getLogger returns the same shared instance for the
	 * same name, so every panel using "InfoLog" or "ErrorLog" writes to one logger each.
	 */
	private void initLoggers() {
		// Init Loggers
		infoLog = Logger.getLogger( "InfoLog");
		// errorLog must be set before any catch block below logs, which is why the constructor
		// calls this method first.
		errorLog = Logger.getLogger("ErrorLog");
	}

	// dependencies
	private ManagerMapViewMgr managerMapViewMgr;
	/**
	 * Source of the config table; every set*, create* and parse call reaches it through
	 * getManagerData().getManagerConfigHT().
	 */
	private SessionData sessionData;

	public void setManagerMapViewMgr( ManagerMapViewMgr managerMapViewMgr) {
		this.managerMapViewMgr = managerMapViewMgr;
	}
	public void setSessionData( SessionData sessionData) {
		this.sessionData = sessionData;
	}
	
	/**
	 * Only the loggers are prepared here; children are added later through the set*Panel and
	 * create* methods.
	 */
	public ManagerMapViewPanel() {
		initLoggers();
	}

	/**
	 * Runs the base initialisation first, then this class's layoutMake, then asks Swing to repaint
	 * so the new layout shows.
	 */
	public void doInit() {
		super.doInit();
		
		// Sets the null layout and loads the session ID label prefix, both of which later create
		// and set calls depend on.
		layoutMake();
		
		repaint();
	}
		
	/**
	 * Only delegates to the base class; no children are removed here.
	 */
	public void close() {	
		super.close();
	}

	/**
	 * Builds on the base layout, then switches to absolute positioning and reads the session ID
	 * label prefix.
	 */
	protected void layoutMake() {
		super.layoutMake();
	
		try
		{
			// With the null layout, the setLocation and setSize calls in the set*Panel methods
			// take effect as given; a layout manager would replace those bounds on the next
			// validation.
			setLayout( null);
			// Must run before createSessionIDPanel, or the label text has an empty prefix, for
			// example " = 7".
			setSessionIDLabelSt(configUIHT);
		} catch( Exception e) {
			// Any failure in the two steps above is only logged, so doInit goes on to repaint.
			errorLog.severe("Error: " + e.toString());
		}
	}
	/**
	 * Validates the container, then marks it invalid again, so the next validation pass lays it
	 * out afresh.
	 */
	public void layoutUpdate() {	
		validate();
		invalidate();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}	
	
	public void parseManagerData() {
	}
	
	// Map Panel
	private MapPanel mapPanel = null;
	
	/**
	 * Replaces the map child. The old child is removed first, so at most one map panel sits in
	 * this container at a time. The new one is then placed from the Map Pos and Size entries.
	 */
	public void setMapPanel( MapPanel objectPanel) {
		// Nothing is removed on the first call, because the field starts as null.
		if( mapPanel != null) {
			remove( mapPanel);
		}
		
		// memorize object
		mapPanel = objectPanel;
		
		// The child is added before parsing, so it stays in the container even when the config
		// entries are missing.
		add(mapPanel);

		// Position and size are parsed on every call, so a changed config table takes effect when
		// the panel is set again.
		parseMapPanelPos( sessionData.getManagerData().getManagerConfigHT());
		parseMapPanelSize( sessionData.getManagerData().getManagerConfigHT());
		// Applied even after an error report, which then places the child at (-1,-1), at zero
		// size, or at the last good value.
		mapPanel.setLocation( mapPanelPos);
		mapPanel.setSize( mapPanelSize);		
	}
	
	/**
	 * (-1,-1) marks "not parsed yet"; the check at the end of parseMapPanelPos treats any -1
	 * coordinate as a failure.
	 */
	private Point mapPanelPos = new Point( -1, -1);
	public Point getMapPanelPos() {
		return mapPanelPos;
	}
	/**
	 * Reads "SESSIONCONTROLLAYOUT-MAP-POS". For example, "120,45" gives separatorPos 3, x text
	 * "120", y text "45", and Point(120,45).
	 */
	private void parseMapPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// The table is looked up with upper-case keys, so the mixed-case literal is
			// upper-cased first. A missing key yields null here, and the next line then throws a
			// NullPointerException that the catch absorbs.
			sizeSt = (String)configUIHT.get( "SessionControlLayout-Map-Pos".toUpperCase());
			// Only the first comma counts. With no comma, indexOf gives -1 and substring(0,-1)
			// throws, leaving the field as it was.
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			// Everything after the comma is taken as is, so "10, 20" keeps a leading space, which
			// Integer parsing rejects.
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			// The Point is built only after both numbers parse, so a good x with a bad y (for
			// example "10,abc") changes nothing. A number beyond the int range also throws and
			// changes nothing.
			mapPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// A parsed -1 cannot be told apart from the sentinel, so "-1,50" is reported too. After
		// one good parse, a later failed parse keeps the old value and is not reported.
		if( mapPanelPos.x == -1 || mapPanelPos.y == -1) {
			String st = "Error while parsing attribute Map Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"Map\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseMapPanelPos.\r\n";
			// configCheckOutput has to be set by now; the error text repeats the raw entry so the
			// config can be found and corrected.
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * (0,0) marks "not parsed yet" for the size; any zero part is reported below.
	 */
	private Dimension mapPanelSize = new Dimension( 0, 0);
	public Dimension getMapPanelSize() {
		return mapPanelSize;
	}
	/**
	 * Reads "SESSIONCONTROLLAYOUT-MAP-SIZE", for example "640,480" gives Dimension(640,480). Only
	 * the first comma splits the text.
	 */
	private void parseMapPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// Upper-cased to match the way keys are stored in the table; an absent key gives null
			// and the catch takes over.
			sizeSt = (String)configUIHT.get( "SessionControlLayout-Map-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			mapPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Only zero is checked, so a parsed negative size such as "-5,100" is kept and applied
		// without a report.
		if( mapPanelSize.width == 0 || mapPanelSize.height == 0) {
			String st = "Error while parsing attribute Map size in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"Map\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseMapPanelSize.\r\n";
			// The report shows sizeSt as read, which is "null" when the key is absent and "" only
			// if the lookup itself threw.
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}	
	
	// MapPointerPositionPanel
	private MapPointerPositionPanel mapPointerPositionPanel;
	/**
	 * Same replace, add and place sequence as setMapPanel, using the PointerPosition entries.
	 */
	public void setMapPointerPositionPanel( MapPointerPositionPanel fEquipmentLibraryPanel) {
		if( mapPointerPositionPanel != null) {
			remove( mapPointerPositionPanel);
		}
		
		// memorize object
		mapPointerPositionPanel = fEquipmentLibraryPanel;
		add( mapPointerPositionPanel);
		
		parseMapPointerPositionPanelPos( sessionData.getManagerData().getManagerConfigHT());
		parseMapPointerPositionPanelSize( sessionData.getManagerData().getManagerConfigHT());
		// Position and size come from the two parse calls just made, or from earlier values if
		// those calls failed.
		mapPointerPositionPanel.setLocation( mapPointerPositionPanelPos);
		mapPointerPositionPanel.setSize( mapPointerPositionPanelSize);
	}
	
	/**
	 * Starts at the (-1,-1) sentinel until parseMapPointerPositionPanelPos succeeds.
	 */
	private Point mapPointerPositionPanelPos = new Point( -1, -1);
	public Point getMapPointerPositionPanelPos() {
		return mapPointerPositionPanelPos;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-POINTERPOSITION-POS", format "x,y", with no spaces around the
	 * numbers.
	 */
	private void parseMapPointerPositionPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// For example "5,500" gives Point(5,500); a missing entry leaves the sentinel and is
			// reported.
			sizeSt = (String)configUIHT.get( "SessionControlLayout-PointerPosition-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			// Both coordinates must parse before the field changes.
			mapPointerPositionPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Either coordinate equal to -1 counts as unparsed, whether it came from the default or
		// from the config.
		if( mapPointerPositionPanelPos.x == -1 || mapPointerPositionPanelPos.y == -1) {
			String st = "Error while parsing attribute PointerPosition Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"PointerPosition\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseMapPointerPositionPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension mapPointerPositionPanelSize = new Dimension( 0, 0);
	public Dimension getMapPointerPositionPanelSize() {
		return mapPointerPositionPanelSize;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-POINTERPOSITION-SIZE", format "width,height". A zero in either part
	 * is reported.
	 */
	private void parseMapPointerPositionPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SessionControlLayout-PointerPosition-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			// A value such as "300,0" parses and is stored, and the check below still reports it.
			mapPointerPositionPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Any zero part triggers the report; negative widths or heights are not reported.
		if( mapPointerPositionPanelSize.width == 0 || mapPointerPositionPanelSize.height == 0) {
			String st = "Error while parsing attribute PointerPosition size in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"PointerPosition\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseMapPointerPositionPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	
	// Time Panel
	private TimePanel timePanel;
	public TimePanel getTimePanel() {
		return timePanel;
	}
	/**
	 * Same replace, add and place sequence as the other panel setters, using the Time entries;
	 * getTimePanel returns the child set here.
	 */
	public void setTimePanel( TimePanel fEquipmentLibraryPanel) {
		if( timePanel != null) {
			remove( timePanel);
		}
		
		// memorize object
		timePanel = fEquipmentLibraryPanel;
		add( timePanel);
		
		// Parsed on every call, so values change when the config table does.
		parseTimePanelPos( sessionData.getManagerData().getManagerConfigHT());
		parseTimePanelSize( sessionData.getManagerData().getManagerConfigHT());
		timePanel.setLocation( timePanelPos);
		timePanel.setSize( timePanelSize);
		
	}
	
	/**
	 * The getter returns this Point object itself, so a caller that changes it changes the stored
	 * position.
	 */
	private Point timePanelPos = new Point( -1, -1);
	public Point getTimePanelPos() {
		return timePanelPos;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-TIME-POS". Any exception leaves timePanelPos unchanged, and the -1
	 * check below decides whether to report.
	 */
	private void parseTimePanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// Upper-cased key lookup; for example "10,10" gives Point(10,10).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-Time-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			// A value like "12;40" has no comma and throws before this line, so the field keeps
			// its earlier value.
			timePanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Reports the raw entry as read, which is "null" when the key is absent.
		if( timePanelPos.x == -1 || timePanelPos.y == -1) {
			String st = "Error while parsing attribute Time Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"Time\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseTimePanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension timePanelSize = new Dimension( 0, 0);
	public Dimension getTimePanelSize() {
		return timePanelSize;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-TIME-SIZE". For example, "200,30" gives Dimension(200,30).
	 */
	private void parseTimePanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			sizeSt = (String)configUIHT.get( "SessionControlLayout-Time-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			// The Dimension is created only after both parts parse successfully.
			timePanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Either part at zero, whether from the default or from the config, produces the report.
		if( timePanelSize.width == 0 || timePanelSize.height == 0) {
			String st = "Error while parsing attribute Time size in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"Time\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseTimePanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	// WindPanel
	private WindPanel windPanel;
	public WindPanel getWindPanel() {
		return windPanel;
	}
	/**
	 * Same replace, add and place sequence as the other panel setters, using the Wind entries.
	 */
	public void setWindPanel( WindPanel fEquipmentLibraryPanel) {
		if( windPanel != null) {
			remove( windPanel);
		}
		
		// memorize object
		windPanel = fEquipmentLibraryPanel;
		add( windPanel);
	
		// The size parse runs even when the position parse reported an error; each entry is
		// checked separately.
		parseWindPanelPos( sessionData.getManagerData().getManagerConfigHT());
		parseWindPanelSize( sessionData.getManagerData().getManagerConfigHT());
		windPanel.setLocation( windPanelPos);
		windPanel.setSize( windPanelSize);
	}
	
	/**
	 * (-1,-1) until parseWindPanelPos succeeds; only a completed parse overwrites it.
	 */
	private Point windPanelPos = new Point( -1, -1);
	public Point getWindPanelPos() {
		return windPanelPos;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-WIND-POS". Only the first comma separates the two parts, so "1,2,3"
	 * gives a y text of "2,3", which fails to parse.
	 */
	private void parseWindPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// For example "700,20" splits at index 3 into "700" and "20", giving Point(700,20).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-Wind-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			// Any exception on the way leaves this assignment unreached.
			windPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// A parsed -1 in either coordinate is reported the same way as a missing entry.
		if( windPanelPos.x == -1 || windPanelPos.y == -1) {
			String st = "Error while parsing attribute Wind Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"Wind\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseWindPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension windPanelSize = new Dimension( 0, 0);
	public Dimension getWindPanelSize() {
		return windPanelSize;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-WIND-SIZE". The error report includes the raw text, or "null" when
	 * the key is absent.
	 */
	private void parseWindPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// For example "150,150" gives Dimension(150,150); text without a comma throws at
			// substring.
			sizeSt = (String)configUIHT.get( "SessionControlLayout-Wind-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			// An out-of-range number such as "99999999999,10" throws here and keeps the old size.
			windPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Zero in either part is reported, while negatives pass silently.
		if( windPanelSize.width == 0 || windPanelSize.height == 0) {
			String st = "Error while parsing attribute Wind size in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"Wind\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseWindPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
		


	// SymbolPalettePanel
	private SymbolPalettePanel symbolPalettePanel;
	public SymbolPalettePanel getSymbolPalettePanel() {
		return symbolPalettePanel;
	}
	/**
	 * Same replace, add and place sequence as the other panel setters, using the SymbolPalette
	 * entries.
	 */
	public void setSymbolPalettePanel( SymbolPalettePanel fEquipmentLibraryPanel) {
		if( symbolPalettePanel != null) {
			remove( symbolPalettePanel);
		}
		
		// memorize object
		symbolPalettePanel = fEquipmentLibraryPanel;
		add( symbolPalettePanel);
		
		// Reads the position and size entries for the symbol palette from the same table the other
		// children use.
		parseSymbolPalettePanelPos( sessionData.getManagerData().getManagerConfigHT());
		parseSymbolPalettePanelSize( sessionData.getManagerData().getManagerConfigHT());
		symbolPalettePanel.setLocation( symbolPalettePanelPos);
		symbolPalettePanel.setSize( symbolPalettePanelSize);
		
	}
	
	/**
	 * Sentinel (-1,-1); the parse below replaces it only when both coordinates parse.
	 */
	private Point symbolPalettePanelPos = new Point( -1, -1);
	public Point getSymbolPalettePanelPos() {
		return symbolPalettePanelPos;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-SYMBOLPALETTE-POS".
	 */
	private void parseSymbolPalettePanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// For example "0,200" gives Point(0,200); zero is a valid coordinate, and only -1 is
			// reported.
			sizeSt = (String)configUIHT.get( "SessionControlLayout-SymbolPalette-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			symbolPalettePanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// A leftover -1, from the default or from the config, is sent to configCheckOutput.
		if( symbolPalettePanelPos.x == -1 || symbolPalettePanelPos.y == -1) {
			String st = "Error while parsing attribute SymbolPalette Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"SymbolPalette\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseSymbolPalettePanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension symbolPalettePanelSize = new Dimension( 0, 0);
	public Dimension getSymbolPalettePanelSize() {
		return symbolPalettePanelSize;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-SYMBOLPALETTE-SIZE".
	 */
	private void parseSymbolPalettePanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// For example "60,400" gives Dimension(60,400).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-SymbolPalette-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			symbolPalettePanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Width or height of zero triggers the report; the size is still applied by the setter.
		if( symbolPalettePanelSize.width == 0 || symbolPalettePanelSize.height == 0) {
			String st = "Error while parsing attribute SymbolPalette size in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"SymbolPalette\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseSymbolPalettePanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
		


	// ObjectPalettePanel
	private ObjectPalettePanel objectPalettePanel;
	public ObjectPalettePanel getObjectPalettePanel() {
		return objectPalettePanel;
	}
	/**
	 * Same replace, add and place sequence as the other panel setters, using the ObjectPalette
	 * entries.
	 */
	public void setObjectPalettePanel( ObjectPalettePanel fEquipmentLibraryPanel) {
		if( objectPalettePanel != null) {
			remove( objectPalettePanel);
		}
		
		// memorize object
		objectPalettePanel = fEquipmentLibraryPanel;
		add( objectPalettePanel);
	
		// Position is parsed before size, so the position report, if any, comes first in
		// configCheckOutput.
		parseObjectPalettePanelPos( sessionData.getManagerData().getManagerConfigHT());
		parseObjectPalettePanelSize( sessionData.getManagerData().getManagerConfigHT());
		objectPalettePanel.setLocation( objectPalettePanelPos);
		objectPalettePanel.setSize( objectPalettePanelSize);
		
	}
		
	/**
	 * Sentinel (-1,-1), kept until a full "x,y" parse succeeds.
	 */
	private Point objectPalettePanelPos = new Point( -1, -1);
	public Point getObjectPalettePanelPos() {
		return objectPalettePanelPos;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-OBJECTPALETTE-POS".
	 */
	private void parseObjectPalettePanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// An entry like "70,200,5" fails, because everything after the first comma, "200,5",
			// must parse as one number.
			sizeSt = (String)configUIHT.get( "SessionControlLayout-ObjectPalette-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			objectPalettePanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Either coordinate at -1 is reported.
		if( objectPalettePanelPos.x == -1 || objectPalettePanelPos.y == -1) {
			String st = "Error while parsing attribute ObjectPalette Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"ObjectPalette\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseObjectPalettePanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension objectPalettePanelSize = new Dimension( 0, 0);
	public Dimension getObjectPalettePanelSize() {
		return objectPalettePanelSize;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-OBJECTPALETTE-SIZE".
	 */
	private void parseObjectPalettePanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// For example "60,120" gives Dimension(60,120).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-ObjectPalette-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			objectPalettePanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// A zero part is reported; the setter applies the size anyway.
		if( objectPalettePanelSize.width == 0 || objectPalettePanelSize.height == 0) {
			String st = "Error while parsing attribute ObjectPalette size in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"ObjectPalette\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseObjectPalettePanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	
	// UnitPalettePanel
	private UnitPalettePanel unitPalettePanel;
	public UnitPalettePanel getUnitPalettePanel() {
		return unitPalettePanel;
	}
	/**
	 * Same replace, add and place sequence as the other panel setters, using the UnitPalette
	 * entries.
	 */
	public void setUnitPalettePanel( UnitPalettePanel fEquipmentLibraryPanel) {
		if( unitPalettePanel != null) {
			remove( unitPalettePanel);
		}
		
		// memorize object
		unitPalettePanel = fEquipmentLibraryPanel;
		add( unitPalettePanel);
		
		// Both entries are read from the table again on every call.
		parseUnitPalettePanelPos( sessionData.getManagerData().getManagerConfigHT());
		parseUnitPalettePanelSize( sessionData.getManagerData().getManagerConfigHT());
		unitPalettePanel.setLocation( unitPalettePanelPos);
		unitPalettePanel.setSize( unitPalettePanelSize);
		
	}
	
	/**
	 * (-1,-1) until a full parse succeeds.
	 */
	private Point unitPalettePanelPos = new Point( -1, -1);
	public Point getUnitPalettePanelPos() {
		return unitPalettePanelPos;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-UNITPALETTE-POS".
	 */
	private void parseUnitPalettePanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// For example "130,200" gives Point(130,200).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-UnitPalette-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitPalettePanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Reports when either coordinate is still -1.
		if( unitPalettePanelPos.x == -1 || unitPalettePanelPos.y == -1) {
			String st = "Error while parsing attribute UnitPalette Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"UnitPalette\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseUnitPalettePanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension unitPalettePanelSize = new Dimension( 0, 0);
	public Dimension getUnitPalettePanelSize() {
		return unitPalettePanelSize;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-UNITPALETTE-SIZE".
	 */
	private void parseUnitPalettePanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// A missing key makes sizeSt null and the next line throws, which leaves the default
			// (0,0) and triggers the report.
			sizeSt = (String)configUIHT.get( "SessionControlLayout-UnitPalette-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitPalettePanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Any zero part is reported; negatives are not.
		if( unitPalettePanelSize.width == 0 || unitPalettePanelSize.height == 0) {
			String st = "Error while parsing attribute UnitPalette size in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"UnitPalette\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseUnitPalettePanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	
	// FirePalettePanel
	private FirePalettePanel firePalettePanel;
	public FirePalettePanel getFirePalettePanel() {
		return firePalettePanel;
	}
	/**
	 * Same replace, add and place sequence as the other panel setters, using the FirePalette
	 * entries.
	 */
	public void setFirePalettePanel( FirePalettePanel fEquipmentLibraryPanel) {
		if( firePalettePanel != null) {
			remove( firePalettePanel);
		}
		
		// memorize object
		firePalettePanel = fEquipmentLibraryPanel;
		add( firePalettePanel);
	
		// Position then size, each reported on its own if it fails.
		parseFirePalettePanelPos( sessionData.getManagerData().getManagerConfigHT());
		parseFirePalettePanelSize( sessionData.getManagerData().getManagerConfigHT());
		firePalettePanel.setLocation( firePalettePanelPos);
		firePalettePanel.setSize( firePalettePanelSize);
		
	}
	
	/**
	 * Sentinel (-1,-1) until parseFirePalettePanelPos succeeds.
	 */
	private Point firePalettePanelPos = new Point( -1, -1);
	public Point getFirePalettePanelPos() {
		return firePalettePanelPos;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-FIREPALETTE-POS".
	 */
	private void parseFirePalettePanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// For example "190,200" gives Point(190,200).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-FirePalette-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			// Only reached when both texts parse as ints.
			firePalettePanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		if( firePalettePanelPos.x == -1 || firePalettePanelPos.y == -1) {
			String st = "Error while parsing attribute FirePalette Pos in Manager's UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"FirePalette\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseFirePalettePanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension firePalettePanelSize = new Dimension( 0, 0);
	public Dimension getFirePalettePanelSize() {
		return firePalettePanelSize;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-FIREPALETTE-SIZE".
	 */
	private void parseFirePalettePanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// For example "60,80" gives Dimension(60,80).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-FirePalette-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			firePalettePanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// A zero part is reported and then still applied by setFirePalettePanel.
		if( firePalettePanelSize.width == 0 || firePalettePanelSize.height == 0) {
			String st = "Error while parsing attribute FirePalette size in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"FirePalette\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseFirePalettePanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	
	// UnitInfoPanel
	private UnitInfoDisplayOutlinePanel unitInfoPanel;
	public UnitInfoDisplayOutlinePanel getUnitInfoPanel() {
		return unitInfoPanel;
	}
	/**
	 * Places the unit info outline child; its config entries are named UnitInfoOutline, not
	 * UnitInfo.
	 */
	public void setUnitInfoPanel( UnitInfoDisplayOutlinePanel fEquipmentLibraryPanel) {
		if( unitInfoPanel != null) {
			remove( unitInfoPanel);
		}
		
		// memorize object
		unitInfoPanel = fEquipmentLibraryPanel;
		add( unitInfoPanel);
		
		// Both parses read from the table the setter gets through sessionData.
		parseUnitInfoPanelPos( sessionData.getManagerData().getManagerConfigHT());
		parseUnitInfoPanelSize( sessionData.getManagerData().getManagerConfigHT());
		unitInfoPanel.setLocation( unitInfoPanelPos);
		unitInfoPanel.setSize( unitInfoPanelSize);
		
	}
	
	private Point unitInfoPanelPos = new Point( -1, -1);
	public Point getUnitInfoPanelPos() {
		return unitInfoPanelPos;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-UNITINFOOUTLINE-POS".
	 */
	private void parseUnitInfoPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// For example "700,100" gives Point(700,100).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-UnitInfoOutline-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitInfoPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Either coordinate at -1 is reported with the raw entry text.
		if( unitInfoPanelPos.x == -1 || unitInfoPanelPos.y == -1) {
			String st = "Error while parsing attribute UnitInfoOutline Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoOutline\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseUnitInfoPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension unitInfoPanelSize = new Dimension( 0, 0);
	public Dimension getUnitInfoPanelSize() {
		return unitInfoPanelSize;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-UNITINFOOUTLINE-SIZE".
	 */
	private void parseUnitInfoPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// Only the first comma splits the value, so "200,150" gives Dimension(200,150).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-UnitInfoOutline-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitInfoPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Zero in either part is reported.
		if( unitInfoPanelSize.width == 0 || unitInfoPanelSize.height == 0) {
			String st = "Error while parsing attribute UnitInfoOutline size in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoOutline\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseUnitInfoPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}


	
	// UnitPropertyPanel
	private UnitInfoDisplayDetailPanel unitPropertyPanel;
	public UnitInfoDisplayDetailPanel getUnitInfoDisplayDetailPanel() {
		return unitPropertyPanel;
	}
	/**
	 * Places the detail panel. The field and setter say UnitProperty, while the getters and config
	 * entries say UnitInfoDisplayDetail and UnitInfoDetail; all refer to this one child.
	 */
	public void setUnitPropertyPanel( UnitInfoDisplayDetailPanel fEquipmentLibraryPanel) {
		if( unitPropertyPanel != null) {
			remove( unitPropertyPanel);
		}
		
		// memorize object
		unitPropertyPanel = fEquipmentLibraryPanel;
		add( unitPropertyPanel);
	
		// Reads the UnitInfoDetail entries, not any entry named UnitProperty.
		parseUnitInfoDisplayDetailPanelPos( sessionData.getManagerData().getManagerConfigHT());
		parseUnitInfoDisplayDetailPanelSize( sessionData.getManagerData().getManagerConfigHT());
		unitPropertyPanel.setLocation( unitPropertyPanelPos);
		unitPropertyPanel.setSize( unitPropertyPanelSize);
		
	}
	
	/**
	 * Sentinel (-1,-1); returned by getUnitInfoDisplayDetailPanelPos.
	 */
	private Point unitPropertyPanelPos = new Point( -1, -1);
	public Point getUnitInfoDisplayDetailPanelPos() {
		return unitPropertyPanelPos;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-UNITINFODETAIL-POS".
	 */
	private void parseUnitInfoDisplayDetailPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// For example "700,300" gives Point(700,300).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-UnitInfoDetail-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitPropertyPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Either coordinate at -1 is reported.
		if( unitPropertyPanelPos.x == -1 || unitPropertyPanelPos.y == -1) {
			String st = "Error while parsing attribute UnitInfoDetail Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoDetail\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseUnitInfoDisplayDetailPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension unitPropertyPanelSize = new Dimension( 0, 0);
	public Dimension getUnitInfoDisplayDetailPanelSize() {
		return unitPropertyPanelSize;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-UNITINFODETAIL-SIZE".
	 */
	private void parseUnitInfoDisplayDetailPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// For example "200,250" gives Dimension(200,250).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-UnitInfoDetail-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			unitPropertyPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());			
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// A zero part is reported; negatives pass unchecked.
		if( unitPropertyPanelSize.width == 0 || unitPropertyPanelSize.height == 0) {
			String st = "Error while parsing attribute UnitInfoDetail size in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"UnitInfoDetail\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseUnitInfoDisplayDetailPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	
	
	
	/**
	 * Holds the last ID passed to createSessionIDPanel; "0" until the first call.
	 */
	private String sessionID="0";
	/**
	 * Rebuilds the session ID label, replacing any earlier one. The label width and height come
	 * from its own preferred size, so only a position entry is needed.
	 */
	public void createSessionIDPanel( String sessionID) {
		// Null on the first call, so nothing is removed then.
		if( sessionIDLabel != null) {
			remove( sessionIDLabel);
		}
		this.sessionID = sessionID;
		
		// The prefix comes from setSessionIDLabelSt; with prefix "Session" and ID "7" the text is
		// "Session = 7". A null prefix prints as "null".
		sessionIDLabel = new JLabel( sessionIDLabelSt + " = " + sessionID);
		add( sessionIDLabel);

		// Only the position is parsed; there is no size entry for this label.
		parseSessionIDLabelPos( sessionData.getManagerData().getManagerConfigHT());
        // setBounds uses the preferred size of the new text, so a longer ID gives a wider label.
        // If the position parse failed, the label is placed at (-1,-1).
        sessionIDLabel.setBounds( sessionIDLabelPos.x, sessionIDLabelPos.y, sessionIDLabel.getPreferredSize().width, sessionIDLabel.getPreferredSize().height);
	}
	/**
	 * Empty until layoutMake loads it, so labels built earlier show only " = " and the ID.
	 */
	private String sessionIDLabelSt = "";
	/**
	 * Unlike the layout entries, this key is used exactly as written, without upper-casing.
	 */
	private void setSessionIDLabelSt( Hashtable configUIHT) {
		try {
			// Hashtable.get returns null for an absent key without throwing, so a missing entry
			// sets the prefix to null and no warning is logged.
			sessionIDLabelSt = (String)configUIHT.get( "com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel-SessionIDLabelSt");
		} catch( Exception e) {
			// Reached when the table itself is null or the value is not a String; the prefix then
			// keeps its previous value.
			errorLog.warning( "Unable to get variable 'com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel-SessionIDLabelSt' in user interface config file.");
		}
	}
	/**
	 * Created anew on each createSessionIDPanel call.
	 */
	private JLabel sessionIDLabel;
	/**
	 * Sentinel (-1,-1) until parseSessionIDLabelPos succeeds.
	 */
	private Point sessionIDLabelPos = new Point( -1, -1);
	/**
	 * Key "SESSIONCONTROLLAYOUT-SESSIONID-POS". There is no size entry for this label.
	 */
	private void parseSessionIDLabelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		
		try
		{
			// For example "10,570" gives Point(10,570).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-SessionID-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			sessionIDLabelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// Either coordinate at -1 is reported.
		if( sessionIDLabelPos.x == -1 || sessionIDLabelPos.y == -1) {
			String st = "Error while parsing attribute SessionID Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"SessionID\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseSessionIDLabelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	// Logga
	private LoggaSoftIcon loggaSoftIcon;
	/**
	 * Holds the icon label made by createLoggaSoftLabel; null until then.
	 */
	private JLabel loggaSoftLabel;
	/**
	 * Sentinel (-1,-1) until parseLoggaSoftLabelLocation succeeds.
	 */
	private Point loggaSoftLabelLocation = new Point( -1, -1); 
	/**
	 * Key "SESSIONCONTROLLAYOUT-LOGGA-POS". Only the position is configurable.
	 */
	private void parseLoggaSoftLabelLocation( Hashtable configUIHT) {
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		
		try
		{
			// For example "900,10" gives Point(900,10).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-Logga-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			loggaSoftLabelLocation = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// a missing or malformed value is reported below
		}
		
		// A leftover -1 is reported, and the label is then placed at that value anyway.
		if( loggaSoftLabelLocation.x == -1 || loggaSoftLabelLocation.y == -1) {
			String st = "Error while parsing attribute Logga Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"Logga\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseLoggaSoftLabelLocation.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}
	
	/**
	 * Builds the icon label and places it from the Logga Pos entry with a fixed 100 by 100 size.
	 * Each call adds a new label without removing one made earlier.
	 */
	public void createLoggaSoftLabel() {
		// The icon is configured with codeBase and this panel as its component, and doInit runs
		// only after both are set.
		loggaSoftIcon = new LoggaSoftIcon();
		loggaSoftIcon.setCodeBase( codeBase);
		loggaSoftIcon.setComponent( this);
		loggaSoftIcon.doInit();
		// The icon is wrapped in a JLabel so it can be added and positioned like the other
		// children.
		loggaSoftLabel = new JLabel( loggaSoftIcon);
		add( loggaSoftLabel);
		
		// Needs sessionData, like every other placement step.
		parseLoggaSoftLabelLocation( sessionData.getManagerData().getManagerConfigHT());
		loggaSoftLabel.setLocation( loggaSoftLabelLocation);
		// Size is fixed here and not read from the config table.
		loggaSoftLabel.setSize( 100, 100);
	}
	

	/**
	 * Receives every error report from the parse methods; must be set before any parse can fail.
	 */
	private ConfigCheckInterface configCheckOutput;
	public void setConfigCheckInterface( ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput = configCheckOutput;
	}

	
	public void actionPerformed( ActionEvent e) {
	}

	// The SessionControlPanel
	private SessionControlPanel sessionControlPanel = null;
	/**
	 * Replaces any existing session control panel. Only the position comes from the
	 * SessionControl entry; the panel sizes itself from the same entry in its own layoutMake.
	 */
	public void setSessionControlPanel( SessionControlPanel sessionControlPanel) {
		// The this. prefix separates the field from the parameter of the same name; the old panel
		// is removed first.
		if( this.sessionControlPanel != null) {
			remove( this.sessionControlPanel);
		}
		
		this.sessionControlPanel = sessionControlPanel;
		// Added before the position is parsed, so it stays in the container even if the entry is
		// bad.
		add( sessionControlPanel);
		
		// Only a position is read for this child.
		parseSessionControlPanelPos( sessionData.getManagerData().getManagerConfigHT());
		// The size is not set here, so the panel keeps whatever size it already has.
		sessionControlPanel.setLocation( sessionControlPanelPos);
		// Revalidates the container after the new child is placed.
		layoutUpdate();
	}
	
	public SessionControlPanel getSessionControlPanel() {
		return sessionControlPanel;
	}
	
	private Point sessionControlPanelPos = new Point( -1, -1);
	public Point getSessionControlPanelPos() {
		return sessionControlPanelPos;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-SESSIONCONTROL-POS", format "x,y". A failure is logged, and a value
	 * still at -1 is reported through configCheckOutput.
	 */
	private void parseSessionControlPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// For example "500,600" gives Point(500,600).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-SessionControl-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			// Reached only when both parts parse; otherwise the catch below logs what was split so
			// far.
			sessionControlPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// Shows how far the split got. A missing key or text without a comma logs both parts
			// as empty, while "12,4x" logs '12' and '4x'.
			errorLog.warning("Unable to parse 'SessionControlLayout-SessionControl-Pos', locationX='" + locationX + "', locationY='" + locationY + "'");
		}
		
		// Reported even after the warning above, so one bad entry produces both a log line and a
		// config check message.
		if( sessionControlPanelPos.x == -1 || sessionControlPanelPos.y == -1) {
			String st = "Error while parsing attribute SessionControl Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"SessionControl\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseSessionControlPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	// The RolesInfoPanel
	private RolesInfoPanel rolesInfoPanel = null;
	/**
	 * Replaces any existing roles info panel and places it from the RolesInfo entries.
	 */
	public void setRolesInfoPanel( RolesInfoPanel rolesInfoPanel) {
		// The this. prefix separates the field from the parameter; the old panel is removed first.
		if( this.rolesInfoPanel != null) {
			remove( this.rolesInfoPanel);
		}
		
		this.rolesInfoPanel = rolesInfoPanel;
		add( rolesInfoPanel);
		
		// Position and size are each logged and reported on their own if they fail.
		parseRolesInfoPanelPos( sessionData.getManagerData().getManagerConfigHT());
		parseRolesInfoPanelSize( sessionData.getManagerData().getManagerConfigHT());
		rolesInfoPanel.setLocation( rolesInfoPanelPos);
		rolesInfoPanel.setSize( rolesInfoPanelSize);
	}
	
	public RolesInfoPanel getRolesInfoPanel() {
		return rolesInfoPanel;
	}
	
	private Point rolesInfoPanelPos = new Point( -1, -1);
	public Point getRolesInfoPanelPos() {
		return rolesInfoPanelPos;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-ROLESINFO-POS", format "x,y". A failure is logged, and a value
	 * still at -1 is reported through configCheckOutput.
	 */
	private void parseRolesInfoPanelPos( Hashtable configUIHT)
	{
		String locationX = "";
		String locationY = "";
		String sizeSt = "";
		try
		{
			// For example "10,600" gives Point(10,600).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-RolesInfo-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			locationX = sizeSt.substring( 0,separatorPos);
			locationY = sizeSt.substring( separatorPos+1,sizeSt.length());
			rolesInfoPanelPos = new Point( new Integer( locationX).intValue(), new Integer( locationY).intValue());
		} catch( Exception e) {
			// Logs the split parts reached before the failure; both stay empty when the key is
			// missing.
			errorLog.warning("Unable to parse 'SessionControlLayout-RolesInfo-Pos', locationX='" + locationX + "', locationY='" + locationY + "'");
		}
		
		if( rolesInfoPanelPos.x == -1 || rolesInfoPanelPos.y == -1) {
			String st = "Error while parsing attribute RolesInfo Pos in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"RolesInfo\" ...\r\n"
					+ "            Pos = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseRolesInfoPanelPos.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	private Dimension rolesInfoPanelSize = new Dimension( 0, 0);
	public Dimension getRolesInfoPanelSize() {
		return rolesInfoPanelSize;
	}
	/**
	 * Key "SESSIONCONTROLLAYOUT-ROLESINFO-SIZE", format "width,height". A zero in either part
	 * is reported.
	 */
	private void parseRolesInfoPanelSize( Hashtable configUIHT)
	{
		String sizeX = "";
		String sizeY = "";
		String sizeSt = "";
		try
		{
			// For example "300,120" gives Dimension(300,120).
			sizeSt = (String)configUIHT.get( "SessionControlLayout-RolesInfo-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf( ",");
			sizeX = sizeSt.substring( 0,separatorPos);
			sizeY = sizeSt.substring( separatorPos+1,sizeSt.length());
			rolesInfoPanelSize = new Dimension( new Integer( sizeX).intValue(), new Integer( sizeY).intValue());
		} catch( Exception e) {
			// For example "300,12o" logs sizeX '300' and sizeY '12o', and the size stays at its
			// previous value.
			errorLog.warning("Unable to parse 'SessionControlLayout-RolesInfo-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
		}
		
		// Zero in either part is reported; a negative size is applied without a report.
		if( rolesInfoPanelSize.width == 0 || rolesInfoPanelSize.height == 0) {
			String st = "Error while parsing attribute RolesInfo size in Manager UserInterfaceLayout.\r\n"
					+ "<ManagerConfig>\r\n"
					+ "    <SessionControlLayout ...\r\n"
					+ "        <Object Name = \"RolesInfo\" ...\r\n"
					+ "            Size = \"" + sizeSt +"\"\r\n"
					+ "Error report generated by com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel.parseRolesInfoPanelSize.\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	//Quick Map Layer Select panel
		private MapLayerQuickSelectlPanel mapLayerQuickSelectPanel;	
		
		/**
		 * Replaces the quick layer select child. Unlike the other setters, it reads no config
		 * entries and sets no bounds, so the panel keeps whatever bounds it already has under the
		 * null layout.
		 */
		public void setMapLayerQuickSelectPanel(MapLayerQuickSelectlPanel panel)
		{
			if (mapLayerQuickSelectPanel != null)
			{
				remove (mapLayerQuickSelectPanel);
			}
			// Replaces the reference after the old child has been removed.
			mapLayerQuickSelectPanel = panel;
			// No location or size is applied after adding.
			add (mapLayerQuickSelectPanel);
		}
	
	
}
