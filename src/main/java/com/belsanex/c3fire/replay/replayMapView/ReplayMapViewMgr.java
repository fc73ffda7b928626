/*
 * Builds and drives the map view of a session replay. An owner injects the environment,
 * configuration tables, session data and frame through setters, then calls doInit, which reads the
 * map panel size and creates the ReplayMapViewPanel, and then createUI. createUI reads the
 * ReplayConfig "Visible" flags, creates the optional side panels, and configures a MapMgr with all
 * map, palette and unit settings. It then builds the map layers in a fixed order and hands the
 * resulting panels to the view panel. Once the map exists, replay code pushes unit positions and
 * fire events through updateAllUnitsPosAndIntentionOnRoleMap, parseFireLog and displayFireEvents.
 * Control button presses are forwarded to ReplayMgr or sent as a server message.
 */
package com.belsanex.c3fire.replay.replayMapView;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireStateParser;
import com.belsanex.c3fire.global.map.layer.MapImageLayer;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.replay.ReplayMgr;
import com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel;
import com.belsanex.c3fire.replay.ui.ReplayFrame;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.MapMgr;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayDetailUpdateInterface;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.wind.WindPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Acts as the UnitInfoDisplayDetailUpdateInterface for its own MapMgr, because createUI registers
 * this object as the detail updater, so unit detail panels opened on the map come back here to be
 * placed in or removed from the view panel.
 */
public class ReplayMapViewMgr implements UnitInfoDisplayDetailUpdateInterface {
	// ______________________________________________________
	// Object Manager
	private Logger infoLog;
	/**
	 * Error logger; close sets it to null, so any later call that logs a warning after close fails
	 * on it.
	 */
	private Logger errorLog;
	private LogFileTools logFileTools;
	private Environment env;
	private URL codeBase;
	/**
	 * General configuration table, passed on unchanged to the view panel.
	 */
	private Hashtable configHT;
	/**
	 * UI configuration table, shared by the view panel, the time panel, the wind panel and the
	 * MapMgr.
	 */
	private Hashtable configUIHT;
	/**
	 * Supplies the connection and client ID that exitButtonPressed uses to address its message; it
	 * must be set before that button can report anything.
	 */
	private ClientData clientData;

	/**
	 * Uses the named loggers "InfoLog" and "ErrorLog", which are shared through java.util.logging
	 * with any other code that asks for the same names.
	 */
	public void initLoggers(){
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");
	}
		
	public void setEnv(Environment env) {this.env = env;}
	public void setCodeBase(URL codeBase) {this.codeBase = codeBase;}
	public void setConfigHT(Hashtable configHT) {this.configHT = configHT;}
	public void setConfigUIHT(Hashtable configUIHT) { this.configUIHT = configUIHT; }
	public void setClientData(ClientData clientData) { this.clientData = clientData; }
	
	// ______________________________________________________
	// Theese objects must be created manually
	public ReplayMgr replayMgr = null;

	
	private ReplayFrame 			replayFrame;
	private SessionData 			sessionData;
	/**
	 * Sink for configuration error footnotes written by every parse method; it must be set before
	 * doInit, because parseMapPanelSize may report to it at once.
	 */
	protected ConfigCheckInterface	configCheckOutput;
	
	public void setReplayMgr(ReplayMgr replayMgr){this.replayMgr = replayMgr;}
	public void setReplayFrame(ReplayFrame replayFrame) {this.replayFrame = replayFrame;}
	public void setSessionData(SessionData sessionData) {this.sessionData = sessionData;}
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) { this.configCheckOutput = configCheckOutput; }

	private ReplayMapViewPanel replayMapViewPanel;
	public void setReplayMapViewPanel(ReplayMapViewPanel replayMapViewPanel) { this.replayMapViewPanel = replayMapViewPanel; }
	public ReplayMapViewPanel getReplayMapViewPanel() {	return this.replayMapViewPanel;}
	/**
	 * Passes the shared environment, tables, session data, config check sink and code base to a
	 * new view panel, plus a back reference to this manager, and then initialises it. Any failure
	 * is logged as severe and swallowed, which leaves the panel null or half set up.
	 */
	private void createReplayMapViewPanel(){
		try{
			this.replayMapViewPanel = new ReplayMapViewPanel();
			this.replayMapViewPanel.setEnv(this.env);
			this.replayMapViewPanel.setConfigHT(this.configHT);
			this.replayMapViewPanel.setConfigUIHT(this.configUIHT);
			this.replayMapViewPanel.setSessionData(this.sessionData);
			this.replayMapViewPanel.setConfigCheckInterface(this.configCheckOutput);
			this.replayMapViewPanel.setCodeBase(this.codeBase);
			// The back reference lets the panel call the button handlers of this manager.
			this.replayMapViewPanel.setReplayMapViewMgr(this);
			this.replayMapViewPanel.doInit();
		}catch(Exception e){
			errorLog.severe("Error: " + e.toString());
		}
	}
	
	// ______________________________________________________
	// Constructor	
	public ReplayMapViewMgr () {
		this.initLoggers();
	}
	
	/**
	 * Call order matters: every setter, above all sessionData, env and configCheckOutput, must run
	 * before this method, and this method must run before createUI, which uses the panel it
	 * creates.
	 */
	public void doInit() {
		// Reads the map panel size from the replay configuration table (not the UI table) so that
		// createUI can hand it to the MapMgr.
		parseMapPanelSize(this.sessionData.getManagerData().getReplayConfigHT());
		
		this.logFileTools = new LogFileTools();
		this.logFileTools.setEnv(this.env);
		this.logFileTools.doInit();
		
		createReplayMapViewPanel();
	}
	
	/**
	 * Releases the view panel and nulls the code base, UI table and loggers, so it must be the
	 * last call made on this manager.
	 */
	public void close(){
		this.replayMapViewPanel.close();
		this.replayMapViewPanel = null;
		this.codeBase = null;
		this.configUIHT = null;
		
		this.errorLog = null;
		this.infoLog = null;
	}
		
	// ______________________________________________________
	// MapManager
	public MapMgr mapMgr = null;
	/**
	 * Replaced by a new MapMgr each time createUI runs, so a value injected here is overwritten
	 * there.
	 */
	public void setMapMgr(MapMgr mapMgr) { this.mapMgr = mapMgr; }
	
	// ______________________________________________________
	// TimePanel
	private TimePanel 		timePanel;
	private WindPanel 		windPanel;
	private ClientTimer	clientTimer;

	public void setTimePanel(TimePanel timePanel) {this.timePanel = timePanel; }
	public TimePanel getTimePanel() { return this.timePanel; }
	/**
	 * Only called from createUI when the Time panel is visible, after the view panel exists. The
	 * panel is wired to receive time string changes from the client timer when one has been set.
	 */
	private void createTimePanel(){
		this.timePanel = new TimePanel();
		this.timePanel.setConfigUIHT(this.configUIHT);
		this.timePanel.doInit();
		this.timePanel.layoutMake();
		// Without a client timer the panel is still shown but gets no time updates.
		if(this.clientTimer != null) this.clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, this.timePanel);
		replayMapViewPanel.setTimePanel(timePanel); 
	}
	// ______________________________________________________
	// WindPanel
	public void setWindPanel(WindPanel windPanel) {this.windPanel = windPanel; }
	public WindPanel getWindPanel() { return this.windPanel; }
	/**
	 * Only called from createUI when the Wind panel is visible; unlike the time panel it gets no
	 * listener registration here.
	 */
	private void createWindPanel(){
		this.windPanel = new WindPanel();
		this.windPanel.setConfigUIHT(this.configUIHT);
		this.windPanel.doInit();
		replayMapViewPanel.setWindPanel(windPanel); 
	}
	
	
	public ClientTimer getClientTimer() { return this.clientTimer; }
	/**
	 * Must be set before createUI, because createTimePanel and the MapMgr both take the timer at
	 * that point.
	 */
	public void setClientTimer(ClientTimer clientTimer) {this.clientTimer = clientTimer;}

	// ______________________________________________________
	// Map
	private Dimension mapSize = new Dimension(0, 0);
	private Dimension mapVisibleSize;


	
	/**
	 * Builds the whole replay map. It reads panel flags, creates the optional panels, and
	 * configures and initialises the MapMgr. It then creates background, matrix, layers and client
	 * controls, moves the produced panels into the view panel, and finally centres, redraws and
	 * draws all units. The frame shows a wait cursor meanwhile; any exception is logged and
	 * rethrown, so the default cursor is not restored on failure.
	 */
	public void createUI() throws Exception{
		// When the map data does not use layers, the module flag is cleared first, so every later
		// layer step and the quick select flag parse below are skipped.
		if(!sessionData.getMapData().getUseLayers()) sessionData.getModuleData().useModuleMapLayers = false;
		parseVisiblePanels();
		replayFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Fills both the position and intention palette variables with a comma-joined list of
		// every unit ID name, so that the replay shows all units in both palettes.
		sessionData.getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
		sessionData.getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));


		try{	
			
			// Parse and store manager data
			parseVisiblePanels();
			// The flags from parseVisiblePanels decide, in the lines below, which panels get
			// created and which MapMgr palettes are turned on.
			this.replayMapViewPanel.parseManagerData();
	
			// Create Panels
			if(loggaVisible)this.replayMapViewPanel.createLoggaSoftLabel();
			this.replayMapViewPanel.createReplayControlPanel();
			this.replayMapViewPanel.createTimeControlPanel();
			if(gotoTimeControlPanelVisible)	this.replayMapViewPanel.createGotoTimeControlPanel();
			if(reportControlPanelVisible)	this.replayMapViewPanel.createReportControlPanel();

			if(sessionIDPanelVisible)	this.replayMapViewPanel.createSessionIDPanel(sessionData.sessionID);
			if(timePanelVisible)		createTimePanel();
			if(windPanelVisible)		createWindPanel();
	
			// ______________________________________________________
			// Setup the map manager
			this.mapMgr = new MapMgr();
			this.mapMgr.setEnv(this.env);
			this.mapMgr.setSessionData(this.sessionData);
			this.mapMgr.setCodeBase(this.codeBase);
	
			this.mapMgr.setConfigUIHT(this.configUIHT);
			this.mapMgr.setLookAndFeel(this.replayFrame.getLookAndFeelMgr());
			this.mapMgr.setSeeAllMap(true);
			this.mapMgr.setSeeAllObjects(true);
			this.mapMgr.setClientIDNr(null);
			this.mapMgr.setRoleIDNr(null);
			this.mapMgr.setConnection(null);
			this.mapMgr.setClientTimer(clientTimer);
			this.mapMgr.setIsLocalMap(true);
			this.mapMgr.setModuleData(this.sessionData.getModuleData());
	
	
			// ______________________________________________________
			// Map settings
			this.mapMgr.setZeroCornerPos(this.sessionData.getMapData().getZeroCornerPos());
			this.mapMgr.setMapSize(this.sessionData.getMapData().getMapSize());
			this.mapMgr.setMapPosSize(this.sessionData.getMapData().getMapPosSize());
			// The start scroll point is the middle cell, for example a 60 by 40 map gives (30,
			// 20).
			this.mapMgr.setMapStartCenterScrollPos(new Point(sessionData.getMapData().getMapSize().width / 2, sessionData.getMapData().getMapSize().height / 2));
			this.mapMgr.setMapXIndexType(this.sessionData.getMapData().getMapXIndexType());
			this.mapMgr.setMapYIndexType(this.sessionData.getMapData().getMapYIndexType());
			this.mapMgr.setMapPanelSize(this.mapPanelSize);
			this.mapMgr.setDisplayPointerPositionPanel(pointerPositionPanelVisible);
			this.mapMgr.setBackgroundImage(this.sessionData.getMapData().getBackgroundImage());
			this.mapMgr.setUseMatrix(this.sessionData.getMapData().getUseMatrix());
			this.mapMgr.setMapMatrixLineColor(this.sessionData.getMapData().getMapMatrixLineColor());
			this.mapMgr.setMapMatrixThinLineColor(this.sessionData.getMapData().getMapMatrixThinLineColor());
			
			// ______________________________________________________
			// Symbol client control settings
			this.mapMgr.setSymbolTypeStorage(this.sessionData.getSymbolTypeStorage());
			this.mapMgr.setVisibleSymbolsInPalette(this.sessionData.getSymbolTypeStorage().createAllSymbolsVisibleInPaletteString());
			this.mapMgr.setUseSymbolPalette(this.symbolPalettePanelVisible);
			// Every control flag is false here (symbols, objects, units, fire), so the replay can
			// display map content but not change it.
			this.mapMgr.setControlSymbol(false);
	
			// ______________________________________________________
			//  Object client control settings
			this.mapMgr.setUseObjectPalette(this.objectPalettePanelVisible);
			this.mapMgr.setVisibleObjectsInPalette(this.visibleObjectsInPalette);
			this.mapMgr.setObjectTypeStorage(this.sessionData.getObjectTypeStorage());
			this.mapMgr.setObjectDataStorage(this.sessionData.getObjectDataStorage());
			this.mapMgr.setControlObject(false);
	
			// ______________________________________________________
			//  Unit client control settings
			this.mapMgr.setUnitDataStorage(this.sessionData.getUnitDataStorage());
			this.mapMgr.setUseUnitPalette(this.unitPalettePanelVisible);
			this.mapMgr.setControlUnit(false);
	
			this.mapMgr.setMarkIntentions(true);
	
			// ______________________________________________________
			//  UnitInfoDisplayOutline client control settings
			this.mapMgr.setUseUnitInfoDisplayOutline(this.unitInfoPanelVisible);
			// An empty or missing outline name is reported. The lookup below still runs with that
			// name and reports a second error when no outline storage matches it.
			String unitInfoDisplayName = this.sessionData.getManagerData().getUseUnitInfoDisplay();
			if(unitInfoDisplayName == null || unitInfoDisplayName.length() == 0){
				this.configCheckOutput.setFootText("No value defined in ManagerConfig - SimulationMapLayout - UnitInfoOutline - UnitInfoOutline", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
			if(this.sessionData.getUnitInfoDisplayStorage() != null && this.sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(unitInfoDisplayName) != null){
				mapMgr.setUnitInfoDisplayOutlineStorage(this.sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(unitInfoDisplayName));
			}else{
				this.configCheckOutput.setFootText("Unable to find a UnitInfoDisplayOutlineStorage named according to attribute SimulationMapLayout-UnitInfoOutline-UnitInfoOutline of element ManagerConfig.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
	
			// ______________________________________________________
			//  Unit Info Display Detail client control settings
			this.mapMgr.setUseUnitInfoDisplayDetail(this.unitPropertyPanelVisible);
			this.mapMgr.setUseUnitControlDisplayPanel(false);
			// The shared unit info display storage gets the map data and the config check sink
			// before the MapMgr uses it.
			if(this.sessionData.getUnitInfoDisplayStorage() != null){
				this.sessionData.getUnitInfoDisplayStorage().setMapData(this.sessionData.getMapData());
				this.sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface(this.configCheckOutput);
				this.mapMgr.setUnitInfoDisplayStorage(this.sessionData.getUnitInfoDisplayStorage());
			}
			if(this.sessionData.getUnitInfoDisplayStorage() != null && this.sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage() != null){
				this.mapMgr.setUnitInfoDisplayDetailStorage(this.sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage());
			}
			// Registers this manager as the callback that adds and removes unit detail panels.
			this.mapMgr.setUnitInfoDisplayDetailUpdater(this);
	
			this.mapMgr.setUseAfterActionReview(true);
	
			// ______________________________________________________
			//  Fire Panel
			this.mapMgr.setFireStateTypeStorage(this.sessionData.getFireStateTypeStorage());
			this.mapMgr.setUseFirePalette(this.firePalettePanelVisible);
			this.mapMgr.setVisibleFiresInPalette(visibleFiresInPalette);
			this.mapMgr.setControlFire(false);
	
			// ______________________________________________________
			//  MapLayers
			if(this.sessionData.getModuleData().useModuleMapLayers){
				this.mapMgr.setMapImageLayerStorage(this.sessionData.getMapData().getMapImageLayerStorage());
				this.mapMgr.setMapLayerQuickSelectStorage(this.sessionData.getMapData().getMapLayerQuickSelectStorage());
			}
	
			// ______________________________________________________
			//  Initiate the map manager
			this.mapMgr.doInit();
			if(this.mapPanelVisible) this.replayMapViewPanel.setMapPanel(this.mapMgr.getMapPanel());
			if(this.pointerPositionPanelVisible) this.replayMapViewPanel.setMapPointerPositionPanel(this.mapMgr.getMapPointerPositionPanel());
	
			this.mapMgr.createBackground();
			if(this.sessionData.getModuleData().useModuleMapLayers){
				MapImageLayer[] mapImageLayer = this.sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();
				// Recreates layers from the last array index down to index 1; index 0 is handled
				// separately. Each layer with the same name is removed first, so no name appears
				// twice. Null entries are only logged.
				for(int i = mapImageLayer.length-1 ; i > 0 ; i--){
					if(mapImageLayer[i] != null){
						this.mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[i].getName());
						MapLayer mapLayer = this.mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[i].getName(), false);
						mapLayer.setImage(mapImageLayer[i].getImage());
					}else{
						this.errorLog.warning("MapImageLayer = null, Array pos=" + i + ", Array length=" + mapImageLayer.length);
					}
				}
				// An "OverView" or "Red" first layer is made further down, with the unit overview
				// layer.
				if(mapImageLayer[0] != null && !mapImageLayer[0].getName().equalsIgnoreCase("OverView") && !mapImageLayer[0].getName().equalsIgnoreCase("Red")){
					this.mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[0].getName());
					MapLayer mapLayer = this.mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[0].getName(), false);
					mapLayer.setImage(mapImageLayer[0].getImage());
				}
			}
			if(sessionData.getMapData().getUseMatrix()){this.mapMgr.createMatrix();}
	
			// Client controls are created after the background, the image layers and the matrix,
			// and before the OverView or Red first layer and the unit overview layer.
			this.mapMgr.createFireClientControl();
			this.mapMgr.createObjectClientControl();
			this.mapMgr.createUnitClientControl();
			this.mapMgr.createSymbolClientControl();
	
			if(this.sessionData.getModuleData().useModuleMapLayers){
				MapImageLayer[] mapImageLayer = this.sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();
				if(mapImageLayer[0] != null){
					// A first layer named OverView or Red (any case) is created only now, after
					// the client controls, and is followed at once by the unit overview layer.
					if(mapImageLayer[0].getName().equalsIgnoreCase("OverView")|| mapImageLayer[0].getName().equalsIgnoreCase("Red")){
						this.mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[0].getName());
						MapLayer mapLayer = this.mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[0].getName(), false);
						mapLayer.setImage(mapImageLayer[0].getImage());
						this.mapMgr.createUnitOverViewLayer();
					}
				}else{
					this.errorLog.warning("MapImageLayer = null, Array pos=" + 0 + ", Array length=" + mapImageLayer.length);
				}
			}
	
			// The after action review is created after the units and layers, and before the layer
			// quick select control.
			this.mapMgr.createAfterActionReview();
	
			if(this.sessionData.getModuleData().useModuleMapLayers){
				// The start layer must be parsed before createMapLayerClientControl and before
				// layerKey below. Position, size and grid are only read when the quick select
				// panel is visible.
				this.parseMapLayerQuickSelectStartLayer(this.sessionData.getManagerData().getReplayConfigHT());
				if(this.mapLayerQuickSelectPanelVisible){
					this.parseMapLayerQuickSelectPanelPos(this.sessionData.getManagerData().getReplayConfigHT());
					this.parseMapLayerQuickSelectPanelSize(this.sessionData.getManagerData().getReplayConfigHT());
					this.parseMapLayerQuickSelectButtonGridLayout(this.sessionData.getManagerData().getReplayConfigHT());
				};
				this.mapMgr.createMapLayerClientControl(
						this.mapLayerQuickSelectPanelVisible,
						this.mapLayerQuickSelectPanelPos,
						this.mapLayerQuickSelectPanelSize,
						this.mapLayerQuickSelectButtonGridLayout);
			}
	
			if(this.sessionData.getModuleData().useModuleMapLayers){
				MapImageLayer[] mapImageLayer = this.sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();
				// The loop starts and ends at length minus one, so it runs once, for the last
				// array entry only. That layer is removed and created again after the quick select
				// control exists, and then the unit overview layer is created.
				for(int i = mapImageLayer.length-1 ; i < mapImageLayer.length ; i++){
					if(mapImageLayer[i] != null){
						this.mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[i].getName());
						MapLayer mapLayer = this.mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[i].getName(), false);
						mapLayer.setImage(mapImageLayer[i].getImage());
					}else{
						this.errorLog.warning("MapImageLayer = null, Array pos=" + i + ", Array length=" + mapImageLayer.length);
					}
				}
				this.mapMgr.createUnitOverViewLayer();
			}
			
			// ______________________________________________________
			// Add the panels to the simulation view panel
			
			if(this.sessionData.getModuleData().useModuleMapLayers && 
					this.mapLayerQuickSelectPanelVisible) this.replayMapViewPanel.setMapLayerQuickSelectPanel(this.mapMgr.getMapLayerClientControl().getMapLayerQuickSelectPanel());
			if(this.symbolPalettePanelVisible)	this.replayMapViewPanel.setSymbolPalettePanel(this.mapMgr.getSymbolClientControl().getSymbolPalettePanel());
			if(this.objectPalettePanelVisible)	this.replayMapViewPanel.setObjectPalettePanel(this.mapMgr.getObjectClientControl().getObjectPalettePanel());
			if(this.unitPalettePanelVisible)	this.replayMapViewPanel.setUnitPalettePanel(this.mapMgr.getUnitClientControl().getUnitPalettePanel());
			if(this.firePalettePanelVisible)	this.replayMapViewPanel.setFirePalettePanel(this.mapMgr.getFireClientControl().getFirePalettePanel());
			if(this.unitInfoPanelVisible)		this.replayMapViewPanel.setUnitInfoPanel(this.mapMgr.getUnitClientControl().getUnitInfoDisplayOutlinePanel());
			if(this.unitPropertyPanelVisible)	this.replayMapViewPanel.setUnitPropertyPanel(this.mapMgr.getUnitClientControl().getUnitInfoDisplayDetailPanel());
	
			// ______________________________________________________
			// Update Map Positions and Layers
			if(this.sessionData.getModuleData().useModuleMapLayers && mapLayerQuickSelectStartLayer.length() > 0){
				this.mapMgr.getMapPanel().layerKey(mapLayerQuickSelectStartLayer);
			}
			this.mapMgr.getMapPanel().scrollMapToCenter();
			this.mapMgr.updateBackgroundImage();
			// Redraws the whole map area in pixels: map cells times position size plus one. For
			// example a 40 by 30 map with a position size of 20 gives an 801 by 601 region from
			// (0, 0).
			this.mapMgr.getMapPanel().getMapContainer().update(
					0,
					0,
					this.sessionData.getMapData().getMapSize().width*this.sessionData.getMapData().getMapPosSize().intValue()+1,
					this.sessionData.getMapData().getMapSize().height*this.sessionData.getMapData().getMapPosSize().intValue()+1);

			// Units are drawn last, once the layers and panels are in place.
			this.mapMgr.getUnitClientControl().drawAllUnits(true, false, false);
	
		}catch(Exception e){
			this.errorLog.warning("Error : Unable to show fire map : " + e.toString());
			throw e;
		}
		
		this.replayFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

	}
	
	
	/**
	 * Needs createUI to have built the MapMgr. For each unit in the session the intention is set
	 * before the position, and the position call also passes the unit's activity and map
	 * visibility flag. Any failure is logged and rethrown to the caller.
	 */
	public void updateAllUnitsPosAndIntentionOnRoleMap()throws Exception{

		try {
			UnitData[] unitDatas =  this.sessionData.getUnitDataStorage().getAllUnitsInTheSession();
			for(int i = 0 ; i < unitDatas.length ; i++){
				this.mapMgr.getUnitClientControl().setUnitIntentionOnMap(unitDatas[i].getIDNr(), unitDatas[i].getIntention());
				this.mapMgr.getUnitClientControl().setUnitPositionOnMap(unitDatas[i].getIDNr(), unitDatas[i].getPos(), unitDatas[i].getActivity(), unitDatas[i].getIsPositionVisibleOnMap(), true, false);
			}
		} catch (Exception e) {
			this.errorLog.warning("Error : Unable update All Units Pos And Intention On Role Map : " + e.toString());
			throw e;
		}
	}
	
	// _____________________________________________________________________________
	// Simulate with Fire Event File
	public void parseFireLog(String fireLogFilePathAndName){
		FireStateParser fireStateParser = null;
		fireStateParser = new FireStateParser();
		fireStateParser.doInit();
		
		try{
			
			String fireLogSt = new String(this.env.getTools().fileTool.loadByteFile(fireLogFilePathAndName));
			Vector fireVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML(fireLogSt);
			displayFireEvents(fireVector);
			
		}catch(Exception e){
			 this.errorLog.severe("Error: " + e.toString());
		}
	}
	
	/**
	 * Does nothing until createUI has made a MapMgr. It clears the fire layer and then inserts the
	 * events in vector order. Each element must be a SessionLogEventObjectValue, or the cast
	 * throws out of this method.
	 */
	public void displayFireEvents(Vector fireVector){
		if(this.mapMgr != null){
			this.mapMgr.getFireClientControl().clearFireLayer();
			for(int i = 0 ; i < fireVector.size() ; i++){
				this.mapMgr.insertFireEvent((SessionLogEventObjectValue) fireVector.get(i));
			}
		}
	}
	
	
	// ______________________________________________________
	// Visible Panels
	private void parseVisiblePanels(){
		parseFirePalettePanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
			parseVisibleFiresInPalette(this.sessionData.getManagerData().getReplayConfigHT());
		parseMapPanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
		parseSymbolPalettePanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
		parseObjectPalettePanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
			parseVisibleObjectsInPalette(this.sessionData.getManagerData().getReplayConfigHT());
		parsePointerPositionPanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
		parseSessionIDPanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
		parseTimePanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
		parseUnitInfoPanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
		parseUnitPalettePanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
		parseUnitPropertyPanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
		parseWindPanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
		parseLoggaVisible(this.sessionData.getManagerData().getReplayConfigHT());
		parseGotoTimeControlPanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
		parseReportControlPanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
		if(this.sessionData.getModuleData().useModuleMapLayers)
			parseMapLayerQuickSelectPanelVisible(this.sessionData.getManagerData().getReplayConfigHT());
	}
	
	public boolean timePanelVisible = false; 
	/**
	 * Pattern shared by every Visible parser: the key is upper-cased before lookup, "True" or
	 * "False" in any case sets the flag, and any other text sets it false and posts an error
	 * footnote. A missing key gives null, so equalsIgnoreCase throws, the catch logs a warning and
	 * the flag keeps its old value. Example: "yes" sets false and reports it.
	 */
	public void parseTimePanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-Time-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.timePanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.timePanelVisible = false;}
			else if(st != null){
				this.timePanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object Time." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"Time\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseTimePanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SimulationMapLayout-Map-Visible'."); }
	}
	
	/**
	 * When true, createUI creates the wind panel and hands it to the view panel.
	 */
	public boolean windPanelVisible = false; 
	public void parseWindPanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-Wind-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.windPanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.windPanelVisible = false;}
			else if(st != null){
				this.windPanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object Wind." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"Wind\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseWindPanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ this.errorLog.warning("Unable to parse attribute 'SimulationMapLayout-Map-Visible'."); }
	}

	
	/**
	 * When true, createUI asks the view panel to create its goto time control panel.
	 */
	public boolean gotoTimeControlPanelVisible = false; 
	public void parseGotoTimeControlPanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-GotoTimeControl-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.gotoTimeControlPanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.gotoTimeControlPanelVisible = false;}
			else if(st != null){
				this.gotoTimeControlPanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object GotoTimeControl." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"GotoTimeControl\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseGotoTimeControlPanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ this.errorLog.warning("Unable to parse attribute 'SimulationMapLayout-GotoTimeControl-Visible'."); }
	}

	
	/**
	 * When true, createUI asks the view panel to create its report control panel.
	 */
	public boolean reportControlPanelVisible = false; 
	public void parseReportControlPanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-ReportControl-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.reportControlPanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.reportControlPanelVisible = false;}
			else if(st != null){
				this.reportControlPanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object ReportControl." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"ReportControl\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseReportControlPanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ this.errorLog.warning("Unable to parse attribute 'SimulationMapLayout-ReportControl-Visible'."); }
	}
	
	/**
	 * When false, the MapMgr still builds the map, but its map panel is not placed in the view
	 * panel.
	 */
	public boolean mapPanelVisible = false; 
	public void parseMapPanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-Map-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.mapPanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.mapPanelVisible = false;}
			else if(st != null){
				this.mapPanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object Map." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"Map\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseMapPanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ this.errorLog.warning("Unable to parse attribute 'SimulationMapLayout-Map-Visible'."); }
	}
	
	/**
	 * Also passed to the MapMgr as its display pointer position setting, so it controls both
	 * creating and placing that panel.
	 */
	public boolean pointerPositionPanelVisible = false; 
	public void parsePointerPositionPanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-PointerPosition-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.pointerPositionPanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.pointerPositionPanelVisible = false;}
			else if(st != null){
				this.pointerPositionPanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object PointerPosition." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"PointerPosition\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parsePointerPositionPanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'."); }
	}
	
	/**
	 * Turns on the unit info outline in the MapMgr and decides whether that outline panel is
	 * placed in the view panel.
	 */
	public boolean unitInfoPanelVisible = false; 
	public void parseUnitInfoPanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-UnitInfoOutline-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.unitInfoPanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.unitInfoPanelVisible = false;}
			else if(st != null){
				this.unitInfoPanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object UnitInfoOutline." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"UnitInfoOutline\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseUnitInfoPanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'."); }
	}
	
	/**
	 * Turns on the unit info detail display in the MapMgr and decides whether its detail panel is
	 * placed in the view panel.
	 */
	public boolean unitPropertyPanelVisible = false; 
	public void parseUnitPropertyPanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-UnitInfoDetail-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.unitPropertyPanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.unitPropertyPanelVisible = false;}
			else if(st != null){
				this.unitPropertyPanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object UnitInfoDetail." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"UnitInfoDetail\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseUnitPropertyPanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'."); }
	}
	
	/**
	 * Turns on the unit palette in the MapMgr and decides whether that palette panel is placed in
	 * the view panel.
	 */
	public boolean unitPalettePanelVisible = false; 
	public void parseUnitPalettePanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-UnitPalette-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.unitPalettePanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.unitPalettePanelVisible = false;}
			else if(st != null){
				this.unitPalettePanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object UnitPalette." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"UnitPalette\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseUnitPalettePanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'."); }
	}
	
	/**
	 * Turns on the object palette in the MapMgr and decides whether that palette panel is placed
	 * in the view panel.
	 */
	public boolean objectPalettePanelVisible = false; 
	public void parseObjectPalettePanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-ObjectPalette-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.objectPalettePanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.objectPalettePanelVisible = false;}
			else if(st != null){
				this.objectPalettePanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object ObjectPalette." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"ObjectPalette\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseObjectPalettePanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'."); }
	}

	public String visibleObjectsInPalette = ""; 
	/**
	 * A missing key gives an empty list rather than null, so the check below and the MapMgr always
	 * get a string.
	 */
	public void parseVisibleObjectsInPalette(Hashtable ht){
		try{
			this.visibleObjectsInPalette = (String) ht.get("SimulationMapLayout-ObjectPalette-VisibleObjects".toUpperCase());
			if(this.visibleObjectsInPalette == null){this.visibleObjectsInPalette = ""; }
			checkVisibleObjectsInPalette();
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'."); }
	}
	
	/**
	 * Splits the list on commas and looks up each name in the object type storage, where -1 means
	 * unknown. Unknown names are gathered as quoted, comma-ended text and reported once. For
	 * example "Truck,Boat" with Boat unknown reports 'Boat',. The footnote goes through the
	 * environment's config check output, not the field of this class.
	 */
	public void checkVisibleObjectsInPalette(){
		try{
			if(this.visibleObjectsInPalette.length() > 0){
				String[] visibleObjectsInPaletteArray = this.env.getTools().stringTool.textToArray(this.visibleObjectsInPalette, ",");
				String unAllowedObjectTypes = "";
				for(int i = 0 ; i < visibleObjectsInPaletteArray.length ; i++){
					if(this.sessionData.getObjectTypeStorage().getIDNr(visibleObjectsInPaletteArray[i]) == -1){
						unAllowedObjectTypes += "'" + visibleObjectsInPaletteArray[i] + "'," ;
					}
				}
				if(unAllowedObjectTypes.length() > 0){
					String ste = "Error while parsing attribute 'VisibleObjects' for Replayer's SessionControlLayout object ObjectPalette." +
					"\r\nObject types " + unAllowedObjectTypes + " Not allowed.\r\n" +
					"<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"ObjectPalette\"" +
					"\r\n        VisibleObjects = \"" + this.visibleObjectsInPalette + "\"\r\n" +
					"Error report generated by com.belsanex.c3fire.replay.replayMapView.parseObjectPalettePanelVisible.\r\n";
					this.env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SessionControlLayout-ObjectPalette-VisibleObjects'."); }
	}
	// ______________________________________________________
	// FireStatePanelVisible
	public String visibleFiresInPalette = ""; 
	public void parseVisibleFiresInPalette(Hashtable ht){
		try{
			this.visibleFiresInPalette = (String) ht.get("SimulationMapLayout-FirePalette-VisibleFires".toUpperCase());
			if(this.visibleFiresInPalette == null){this.visibleFiresInPalette = ""; }
			checkVisibleFiresInPalette();
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'."); }
	}
	
	/**
	 * Same check as for objects, against the fire state type storage: each comma-separated name
	 * that returns -1 is collected and reported in one footnote through the environment's config
	 * check output.
	 */
	public void checkVisibleFiresInPalette(){
		try{
			if(this.visibleFiresInPalette.length() > 0){
				String[] visibleObjectsInPaletteArray = this.env.getTools().stringTool.textToArray(this.visibleFiresInPalette, ",");
				String unAllowedFireTypes = "";
				for(int i = 0 ; i < visibleObjectsInPaletteArray.length ; i++){
					if(this.sessionData.getFireStateTypeStorage().getIDNr(visibleObjectsInPaletteArray[i]) == -1){
						unAllowedFireTypes += "'" + visibleObjectsInPaletteArray[i] + "'," ;
					}
				}
				if(unAllowedFireTypes.length() > 0){
					String ste = "Error while parsing attribute 'VisibleFires' for Replayer's SimulationMapLayout object FirePalette." +
					"\r\nFire types " + unAllowedFireTypes + " Not allowed.\r\n" +
					"<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"FirePalette\"" +
					"\r\n        VisibleFires = \"" + this.visibleFiresInPalette + "\"\r\n" +
					"Error report generated by com.belsanex.c3fire.replay.replayMapView.parseFirePalettePanelVisible.\r\n";
					this.env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-VisibleFires'."); }
	}
	
	
	/**
	 * Turns on the fire palette in the MapMgr and decides whether that palette panel is placed in
	 * the view panel.
	 */
	public boolean firePalettePanelVisible = false; 
	public void parseFirePalettePanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-FirePalette-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.firePalettePanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.firePalettePanelVisible = false;}
			else if(st != null){
				this.firePalettePanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object FirePalette." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"FirePalette\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseFirePalettePanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'."); }
	}
	
	// ______________________________________________________
	// SymbolPalettePanelVisible
	public boolean symbolPalettePanelVisible = false; 
	/**
	 * Turns on the symbol palette in the MapMgr and decides whether that palette panel is placed
	 * in the view panel.
	 */
	public void parseSymbolPalettePanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-SymbolPalette-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.symbolPalettePanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.symbolPalettePanelVisible = false;}
			else if(st != null){
				this.symbolPalettePanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object SymbolPalette." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"SymbolPalette\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseSymbolPalettePanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'."); }
	}

	
	
	/**
	 * Stays 0 by 0 until parseMapPanelSize succeeds, and a zero width or height is reported as a
	 * configuration error.
	 */
	private Dimension mapPanelSize = new Dimension(0, 0);
		public Dimension getMapPanelSize() {return this.mapPanelSize;}
	/**
	 * Expects "width,height". For example "800,600" gives a comma at index 3, so the parts are
	 * "800" and "600". A missing key or comma, or a part that is not a number, throws and is
	 * logged, and the size keeps its previous value, which is 0 by 0 the first time.
	 */
	private void parseMapPanelSize(Hashtable configUIHT) {
		String sizeX = ""; 
		String sizeY = ""; 
		String sizeSt = ""; 
		try {
			sizeSt = (String) configUIHT.get("SimulationMapLayout-Map-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring(separatorPos + 1, sizeSt.length());
			this.mapPanelSize = new Dimension((new Integer(sizeX)).intValue(), (new Integer(sizeY)).intValue());
		}catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-Map-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
		}
		// The check runs after the try, so both a parse failure and an explicit zero such as
		// "800,0" post the same footnote.
		if(this.mapPanelSize.width == 0 || this.mapPanelSize.height == 0){
				String st =
					"Error while parsing attribute Map size in manager's UserInterfaceLayout.\r\n" +
					"<ReplayConfig>\r\n    <SimulationMapLayout ...\r\n        <Object Name = \"Map\" ...\r\n            Size = \"" + sizeSt + "\"\r\n" + 
					"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseMapPanelSize.\r\n";
					this.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
	}
	
	private Dimension sessionControlPanelSize = new Dimension(0, 0);
		public Dimension getSessionControlPanelSize() {return this.sessionControlPanelSize;}
	private void parseSessionControlPanelSize(Hashtable configUIHT) {
		String sizeX = ""; 
		String sizeY = ""; 
		String sizeSt = ""; 
		try {
			sizeSt = (String) configUIHT.get("SimulationMapLayout-SessionControl-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring(separatorPos + 1, sizeSt.length());
			this.sessionControlPanelSize = new Dimension((new Integer(sizeX)).intValue(), (new Integer(sizeY)).intValue());
		}catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-SessionControl-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
		}
		if(this.sessionControlPanelSize.width == 0 || this.sessionControlPanelSize.height == 0){
				String st =
					"Error while parsing attribute SessionControl size in manager's UserInterfaceLayout.\r\n" +
					"<ReplayConfig>\r\n    <SimulationMapLayout ...\r\n        <Object Name = \"SessionControl\" ...\r\n            Size = \"" + sizeSt + "\"\r\n" + 
					"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseSessionControlPanelSize.\r\n";
					this.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
	}
	
	// ______________________________________________________
	// LoggaVisible
	public boolean loggaVisible = false; 
	public void parseLoggaVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-Logga-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.loggaVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.loggaVisible = false;}
			else if(st != null){
				this.loggaVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object SessionID." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout ...\r\n        <Object Name=\"Logga\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseLoggaVisible\r\n";
				this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SimulationMapLayout-Logga-Visible'."); }
	}
	
	
	// ______________________________________________________
	// SessionID
	public boolean sessionIDPanelVisible = false; 
	public void parseSessionIDPanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-SessionID-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.sessionIDPanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.sessionIDPanelVisible = false;}
			else if(st != null){
				this.sessionIDPanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Manager's SimulationMapLayout object SessionID." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"SessionID\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseSessionIDPanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SimulationMapLayout-PointerPosition-Visible'."); }
	}
	
	// ______________________________________________________
	// Events	
	public void startButtonPressed(){
		try{
			this.replayMgr.startSession();
		}catch(Exception e){
			this.errorLog.warning("Error:");
		}
		
	}
	
	public void pauseButtonPressed(){
		try{
			this.replayMgr.pauseSession();
		}catch(Exception e){
			this.errorLog.warning("Error:");
		}
	}

		
	/**
	 * Unlike the other buttons, any exception from saveSession reaches the caller.
	 */
	public void saveButtonPressed(){
		this.replayMgr.saveSession();	
	}
	
	public void stopButtonPressed(){
		try{
			this.replayMgr.stopSession();
		}catch(Exception e){
			this.errorLog.warning("Error:");
		}	
	}
	
	/**
	 * Sends an exit notice from this client's ID to the server ID in the session module. Its empty
	 * Hashtable carries no data, and it is queued on the client's connection. Failures, such as a
	 * missing connection, are only logged.
	 */
	public void exitButtonPressed(){
		try{
			Hashtable messageHT = new Hashtable(5);		
			this.clientData.getConnection().putMessageInSendQueueHT(
				new Message(
					this.clientData.getIDNr(),
					MessageInfo.serverIDNr,
					MessageInfo.ModuleSession,
					MessageInfo.SessionExitButtonPressed,
					messageHT));
		}catch(Exception e){
			this.errorLog.warning("Error:");
		}
	}
	
	
	// ______________________________________________________
	// UnitInfoDisplayDetailPanel related events
	public void addUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel){
		this.replayMapViewPanel.setUnitPropertyPanel(unitInfoDisplayDetailPanel);
	}
	/**
	 * Removes whichever detail panel the view panel currently reports, whatever panel is passed
	 * in.
	 */
	public void removeUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel){
		this.replayMapViewPanel.remove(this.replayMapViewPanel.getUnitInfoDisplayDetailPanel());
	}

	/**
	 * Lets the Swing look and feel update the view panel after panels are added or removed.
	 */
	public void updatePanelsLayout(){
		this.replayMapViewPanel.updateUI();	
	}
	

	// ______________________________________________________
	// MapLayerQuickSelectPanelVisible
	public boolean mapLayerQuickSelectPanelVisible = false; 
	public void parseMapLayerQuickSelectPanelVisible(Hashtable ht){
		String st = "";
		try{
			st = (String) ht.get("SimulationMapLayout-MapLayerQuickSelect-Visible".toUpperCase());
			if(st.equalsIgnoreCase("True")){this.mapLayerQuickSelectPanelVisible = true;}
			else if(st.equalsIgnoreCase("False")){this.mapLayerQuickSelectPanelVisible = false;}
			else if(st != null){
				this.mapLayerQuickSelectPanelVisible = false;
				String ste = "Error while parsing attribute 'Visible' for Replay's SimulationMapLayout object MapLayerQuickSelect." +
				"\r\n<ReplayConfig>...\r\n    <SimulationMapLayout>\r\n        <Object Name=\"MapLayerQuickSelect\"" +
				"\r\n        Visible = \"" + st + "\"\r\n" +
				"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseMapLayerQuickSelectPanelVisible.\r\n";
					this.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
		}catch(Exception e){ errorLog.warning("Unable to parse attribute 'SimulationMapLayout-MapLayerQuickSelect-Visible'."); }
	}
	
	// ______________________________________________________
	// MapLayerQuickSelectPanelPos
	private Point mapLayerQuickSelectPanelPos = new Point(-1 , -1);
		public Point getMapLayerQuickSelectPanelPos() {return this.mapLayerQuickSelectPanelPos;}
	/**
	 * Parses "x,y" like the size parsers, so "10,20" gives (10, 20). A parse failure, or either
	 * part equal to -1 such as "10,-1", posts an error footnote.
	 */
	private void parseMapLayerQuickSelectPanelPos(Hashtable configUIHT) {
		String locationX = ""; 
		String locationY = ""; 
		String sizeSt = ""; 
		try {
			sizeSt = (String) configUIHT.get("SimulationMapLayout-MapLayerQuickSelect-Pos".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			locationX = sizeSt.substring(0, separatorPos);
			locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
			this.mapLayerQuickSelectPanelPos = new Point((new Integer(locationX)).intValue(), (new Integer(locationY)).intValue());
		}catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout', locationX='" + locationX + "', locationY='" + locationY + "'");
			this.mapLayerQuickSelectPanelPos = new Point(-1 , -1);
		}
		if(this.mapLayerQuickSelectPanelPos.x == -1 || this.mapLayerQuickSelectPanelPos.y == -1){
				String st =
					"Error while parsing attribute mapLayerQuickSelectPanel Pos in Replay's SimulationMapLayout.\r\n" +
					"<ReplayConfig>\r\n    <SimulationMapLayout ...\r\n        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n            Pos = \"" + sizeSt + "\"\r\n" + 
					"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseMapLayerQuickSelectPanelPos.\r\n";
					this.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
	}
	
	// ______________________________________________________
	// MapLayerQuickSelectPanelSize
	private Dimension mapLayerQuickSelectPanelSize = new Dimension(0, 0);
		public Dimension getMapLayerQuickSelectPanelSize() {return this.mapLayerQuickSelectPanelSize;}
	/**
	 * Reads "width,height" with the same comma split, so "200,150" gives 200 by 150.
	 */
	private void parseMapLayerQuickSelectPanelSize(Hashtable configUIHT) {
		String sizeX = ""; 
		String sizeY = ""; 
		String sizeSt = ""; 
		try {
			sizeSt = (String) configUIHT.get("SimulationMapLayout-mapLayerQuickSelect-Size".toUpperCase());
			int separatorPos = sizeSt.indexOf(",");
			sizeX = sizeSt.substring(0, separatorPos);
			sizeY = sizeSt.substring(separatorPos + 1, sizeSt.length());
			this.mapLayerQuickSelectPanelSize = new Dimension((new Integer(sizeX)).intValue(), (new Integer(sizeY)).intValue());
		}catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-mapLayerQuickSelectPanel-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
			this.mapLayerQuickSelectPanelSize = new Dimension(0, 0);
		}
		if(this.mapLayerQuickSelectPanelSize.width == 0 || this.mapLayerQuickSelectPanelSize.height == 0){
				String st =
					"Error while parsing attribute mapLayerQuickSelectPanel Size in Replay's SimulationMapLayout.\r\n" +
					"<ReplayConfig>\r\n    <SimulationMapLayout ...\r\n        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n            Size = \"" + sizeSt + "\"\r\n" + 
					"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseMapLayerQuickSelectPanelSize.\r\n";
					this.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
			}
	}
	
	
	// ______________________________________________________
	// MapLayerQuickSelectButtonGridLayout
	private Dimension mapLayerQuickSelectButtonGridLayout = null;
		public void setMapLayerQuickSelectButtonGridLayout(Dimension mapLayerQuickSelectButtonGridLayout) {
			this.mapLayerQuickSelectButtonGridLayout = mapLayerQuickSelectButtonGridLayout;}
		public Dimension getMapLayerQuickSelectButtonGridLayout() { return this.mapLayerQuickSelectButtonGridLayout;};
	/**
	 * Parses a pair such as "3,2" into a Dimension. A failure becomes 0 by 0. Only when both
	 * values are zero is an error posted and the value set to 0 by 1, so "3,0" passes through
	 * unchanged.
	 */
	private void parseMapLayerQuickSelectButtonGridLayout(Hashtable configUIHT){
		String value1 = ""; 
		String value2 = ""; 
		String valueSt = ""; 
		try {
			valueSt = (String) configUIHT.get("SimulationMapLayout-mapLayerQuickSelect-ButtonGridLayout".toUpperCase());
			int separatorPos = valueSt.indexOf(",");
			value1 = valueSt.substring(0, separatorPos);
			value2 = valueSt.substring(separatorPos + 1, valueSt.length());
			this.mapLayerQuickSelectButtonGridLayout = new Dimension((new Integer(value1)).intValue(), (new Integer(value2)).intValue());
		}catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-mapLayerQuickSelectPanel-ButtonGridLayout', " +
					"Layout =" + this.mapLayerQuickSelectButtonGridLayout);
			this.mapLayerQuickSelectButtonGridLayout = new Dimension(0,0);
		}
		if(this.mapLayerQuickSelectButtonGridLayout.width == 0 && this.mapLayerQuickSelectButtonGridLayout.height == 0){
				String st =
					"Error while parsing attribute ButtonGridLayout in Replay's SimulationMapLayout.\r\n" +
					"<ReplayConfig>\r\n    <SimulationMapLayout ...\r\n        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n            ButtonGridLayout = \"" + valueSt + "\"\r\n" + 
					"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseMapLayerQuickSelectButtonGridLayout.\r\n";
					this.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					this.mapLayerQuickSelectButtonGridLayout = new Dimension(0,1);
			}
	}
	
	// ______________________________________________________
	// MapLayerQuickSelectStartLayer
	private String mapLayerQuickSelectStartLayer = "";
	/**
	 * This String overload stores the quick select start layer name, not a grid layout.
	 */
	public void setMapLayerQuickSelectButtonGridLayout(String mapLayerQuickSelectStartLayer) {
		this.mapLayerQuickSelectStartLayer = mapLayerQuickSelectStartLayer;}
	public String getMapLayerQuickSelectStartLayer() { return this.mapLayerQuickSelectStartLayer;};
	/**
	 * A missing value ends up as an empty string, meaning no start layer, which createUI skips. A
	 * non-empty name that the map image layer storage does not know is reported as a configuration
	 * error.
	 */
	private void parseMapLayerQuickSelectStartLayer(Hashtable configUIHT){
		try {
			this.mapLayerQuickSelectStartLayer = (String) configUIHT.get("SimulationMapLayout-mapLayerQuickSelect-StartLayer".toUpperCase());
		}catch (Exception e) {
			errorLog.warning("Unable to parse 'SimulationMapLayout-mapLayerQuickSelectPanel-StartLayer', " +
					"Layer='" + this.mapLayerQuickSelectStartLayer + "'");
			this.mapLayerQuickSelectStartLayer = "";
		}
		// A missing attribute means no start layer
		if(this.mapLayerQuickSelectStartLayer == null){this.mapLayerQuickSelectStartLayer = ""; }
		if(
			this.mapLayerQuickSelectStartLayer.length() > 0
			&&		
			this.sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerWithIDName(this.mapLayerQuickSelectStartLayer) == null){
				String st =
					"Error while parsing attribute StartLayer in Replay's SimulationMapLayout.\r\n" +
					"Map Layer does not exist.\r\n" +
					"<ReplayConfig>\r\n    <SimulationMapLayout ...\r\n        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n            StartLayer = \"" + this.mapLayerQuickSelectStartLayer + "\"\r\n" + 
					"Error report generated by com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr.parseMapLayerQuickSelectStartLayer.\r\n";
					this.configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
					this.mapLayerQuickSelectButtonGridLayout = new Dimension(0,1);
			}
	}
}
