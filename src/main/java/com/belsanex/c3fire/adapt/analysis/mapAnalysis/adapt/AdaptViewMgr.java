/*
 * Builds a replay and analysis view of a recorded session from a log file and a background image.
 * The parent injects the environment, configuration tables, UI XML document and the two message
 * interfaces, then calls doInit, which reads the panel sizes and creates the config tool, config
 * parser, XML loader and view panel. viewMapDefInFile then builds a fresh SessionData from the
 * config held in the log and sets up a MapMgr in full-view mode. It plugs the map's panels into
 * the AdaptViewPanel, creates the time panel, replay player and control panels, and hands the
 * parsed log events to the ReplayPlayer. The setters, then doInit, then
 * parseVisibleObjectsInPalette and parseVisibleFiresInPalette, and a non-null clientTimer must all
 * come before viewMapDefInFile, because that method reads those fields.
 */
package com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt;

import com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.ReplayControlPanel;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.TimeControlPanel;
import com.belsanex.c3fire.adapt.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireStateParser;
import com.belsanex.c3fire.global.sessionData.SessionConfigParser;
import com.belsanex.c3fire.global.sessionData.SessionConfigTool;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.SessionLogReplayParser;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;
import com.belsanex.c3fire.global.symbol.SymbolRuleStorage;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.map.MapMgr;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.xml.XMLTool;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AdaptViewMgr {

	// logger
	private Logger infoLog;
	private Logger errorLog;

	/**
	 * Called from the constructor, so errorLog is ready before doInit and the parse methods use
	 * it. java.util.logging returns the same logger for the same name, so these are shared with
	 * other code that asks for those names.
	 */
	public void initLoggers () {
		this.infoLog = Logger.getLogger("InfoLog");
		this.errorLog = Logger.getLogger("ErrorLog");
	}

    /**
     * Loads the log file and the background image file as raw bytes in viewMapDefInFile, and the
     * fire list file in parseLog.
     */
    private FileTools fileTool = new FileTools();
    /**
     * Created and set up in doInit, and used by viewMapDefInFile to turn the session config string
     * into a DOM Document.
     */
    private XMLTool xmlTool;
	/**
	 * Created in doInit. viewMapDefInFile declares a local variable of the same name, so within
	 * that method this field is not the one used.
	 */
	private LogFileTools logFileTools;

    // vars set by parent
	private Environment env;
    private URL codeBase;
    /**
     * Only passed on to the AdaptViewPanel.
     */
    private Hashtable configHT;
    /**
     * Holds the UnitInfoDisplayPanelSize entry read in doInit. It is also the UI text table handed
     * to the MapMgr, time panel and both control panels.
     */
    private Hashtable configLanguageHT;
    /**
     * Must contain an AdapMapLayout element with an AdapMapLayout-Map child, which
     * parseMapPanelSize reads during doInit.
     */
    private Document configUIXMLDoc;    
    /**
     * Receives file-loading and map-building errors from viewMapDefInFile.
     */
    protected ProcessInterface processOutput;
    /**
     * Receives configuration errors: the map size check here, plus what SessionData, the config
     * tool and the config parser report.
     */
    protected ConfigCheckInterface configCheckOutput;
    
    public void setEnv(Environment env) { this.env = env; }
    public void setCodeBase(URL setCodeBase) { this.codeBase = setCodeBase; }
    public void setConfigHT(Hashtable setConfigHT) { this.configHT = setConfigHT; }
    public void setConfigLanguageHT(Hashtable setConfigLanguageHT) { this.configLanguageHT = setConfigLanguageHT; }
    public void setConfigUIXMLDoc(Document setConfigUIXMLDoc) { this.configUIXMLDoc = setConfigUIXMLDoc; }    
    public void setProcessInterface(ProcessInterface setProcessInterface) { processOutput = setProcessInterface; }
    public void setConfigCheckInterface(ConfigCheckInterface setConfigCheckInterface) { configCheckOutput = setConfigCheckInterface; }
    
    // vars to create
    private ModuleData moduleData = null;
    /**
     * Replaced by a new instance on each viewMapDefInFile call, so the MapMgr and ReplayPlayer
     * built in that call see only the newest session.
     */
    private SessionData sessionData;   
    private AnalysisFrame analysisFrame;
    private AdaptViewPanel adaptViewPanel;
    private ReplayPlayer replayPlayer;
    /**
     * Has to be set before viewMapDefInFile, because createReplayPlayer calls it with no null
     * check. createTimePanel skips listener registration when it is null.
     */
    public ClientTimer clientTimer;
    private SessionConfigTool sessionConfigTool;

    public void setModuleData(ModuleData moduleData) { this.moduleData = moduleData; }
    public ModuleData getModuleData() { return moduleData; }
	
    // create sessionData
    private void createSessionData () {
    	// The module data and check interface are set before doInit, so initialisation can use
    	// them. The unit info display storage gets the check interface only after doInit returns.
    	sessionData = new SessionData();
    	sessionData.setModuleData(moduleData);
    	sessionData.setConfigCheckInterface(configCheckOutput);
    	sessionData.doInit();

    	sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface(configCheckOutput);
    }
    	
	public void setAnalysisFrame(AnalysisFrame analysisFrame) { this.analysisFrame = analysisFrame; }
	public AnalysisFrame getAnalysisFrame() { return analysisFrame; }
    public void setAdaptViewPanel(AdaptViewPanel adaptViewPanel) { this.adaptViewPanel = adaptViewPanel; }
    public AdaptViewPanel getAdaptViewPanel() { return adaptViewPanel; }

    /**
     * Every setter runs before doInit. Any exception is logged as severe and swallowed, so the
     * panel may be null or only partly set up. Later calls such as viewMapDefInFile and close use
     * it without a check.
     */
    private void createAdaptViewPanel() {
		try {
			adaptViewPanel = new AdaptViewPanel();
			adaptViewPanel.setConfigHT(configHT);
			adaptViewPanel.setConfigLanguageHT(configLanguageHT);
			adaptViewPanel.setConfigUIXMLDoc(configUIXMLDoc);
			adaptViewPanel.setCodeBase(codeBase);
			adaptViewPanel.setAdaptViewMgr(this);
			adaptViewPanel.setProcessInterface(processOutput);
			adaptViewPanel.setConfigCheckInterface(configCheckOutput);
			adaptViewPanel.doInit();
		} catch (Exception e) {
            errorLog.severe("Error: "+ e.toString());
		}
	}

    public void setReplayPlayer(ReplayPlayer replayPlayer) { this.replayPlayer = replayPlayer; }

    /**
     * Needs mapMgr, sessionData, adaptViewPanel and clientTimer to be set already. The timer is
     * put into replay mode before the player gets it. The player is added as a listener for the
     * long time property only after its doInit, so it is ready before it receives time changes.
     */
    private void createReplayPlayer() {
		replayPlayer = new ReplayPlayer();
		replayPlayer.setAdaptViewMgr(this);
		replayPlayer.setMapMgr(mapMgr);
		// This is only the starting event list. viewMapDefInFile later swaps in the vector parsed
		// from the log.
		replayPlayer.setEventVector(sessionData.logEventVector);
		clientTimer.setIsReplay(true);
		replayPlayer.setClientTimer(clientTimer);
		replayPlayer.setSessionData(sessionData);
		replayPlayer.setAdaptViewPanel(adaptViewPanel);
		replayPlayer.doInit();
		clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_LONG,replayPlayer);
	}

    // client timer for replay only
    public void setClientTimer(ClientTimer setClientTimer) { this.clientTimer = setClientTimer; }

	
    // create sessionConfigTool
    private void createSessionConfigTool() {
		sessionConfigTool = new SessionConfigTool();
		sessionConfigTool.setEnv(env);
	}

    /**
     * Created in doInit. Besides parsing the session configuration, it supplies the analysis
     * config table used for the unit info outline storage.
     */
    SessionConfigParser sessionConfigParser = null;

    // create SessionConfigParser
    private void createSessionConfigParser() {
		sessionConfigParser = new SessionConfigParser();
		sessionConfigParser.setEnv(env);
		sessionConfigParser.doInit();
	}

    // constructor
    public AdaptViewMgr() {
    	// Only the loggers are set here. Everything else waits for the setters and doInit.
    	initLoggers();
    }

    // initialise after settings done
	public void doInit() {
    	// create analysis System values
		createSessionConfigTool();
    	// Both parse steps below read configUIXMLDoc and configLanguageHT, and parseMapPanelSize
    	// reports through configCheckOutput, so all three setters must have run.
    	createSessionConfigParser();
    	parseMapPanelSize(configUIXMLDoc);
    	parseUnitInfoDisplaySplitPanelSize(configLanguageHT);
		
        // create xml loader
        xmlTool = new XMLTool();
        // Each option is set before xmlTool.doInit. The result is a namespace-aware parser that
        // skips DTD and schema validation.
        xmlTool.setXML2ParserClassName("com.belsanex.c3tool.tools.xml2.wrappers.Xerces");
        xmlTool.setIsSchemaFullChecking(false);
        xmlTool.setIsSchemaValidation(false);
        xmlTool.setIsValidation(false);
        xmlTool.setIsNameSpaces(true);
		xmlTool.doInit(errorLog,null,null);
		
		// create log file tools
		logFileTools=new LogFileTools();
		logFileTools.doInit();
		
		// create adaptViewPanel
		createAdaptViewPanel();
    }
    
	/**
	 * Releases the view panel and clears the loggers and config references. After this the manager
	 * cannot log or rebuild the view, so it should not be used again.
	 */
	public void close () {
		adaptViewPanel.close();
		adaptViewPanel = null;
		codeBase = null;
		configLanguageHT = null;
		errorLog = null;
        infoLog = null;
	}

   
/*---------------------- parseUnitInfoDisplaySplitPanelSize --------------------------*/

    private Dimension unitInfoDisplaySplitPanelSize = new Dimension(500,500);
    /**
     * Stays at the default 500 by 500 when the config entry is missing or cannot be parsed.
     */
    public Dimension getUnitInfoDisplaySplitPanelSize() { return unitInfoDisplaySplitPanelSize; }

    /**
     * The value must be "width,height" with nothing but digits on each side. For example,
     * "300,450" has its comma at index 3, giving "300" and "450" and so 300 by 450. A missing key
     * gives null, and "300" with no comma makes substring(0,-1) throw. In both cases a warning is
     * logged and the previous size is kept.
     */
    private void parseUnitInfoDisplaySplitPanelSize(Hashtable configLanguageHT) {
    	String dimensionX = "";
    	String dimensionY = "";
    	
        // parse values
        try {
            String sizeSt = (String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.AdaptViewMgr-UnitInfoDisplayPanelSize");
			int separatorPos = sizeSt.indexOf(",");        	
        	dimensionX = sizeSt.substring(0, separatorPos);
        	dimensionY = sizeSt.substring(separatorPos + 1 , sizeSt.length());
			// Integer parsing does not trim, so "300, 450" fails because of the space after the
			// comma.
			unitInfoDisplaySplitPanelSize = new Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adaptView.adaptViewMgr-UnitInfoDisplayPanelSize', dimensionX='" + dimensionX + "', dimensionY='" + dimensionY  + "'");
        }		
	
	}
    
    
    
/*---------------------- parseMapPanelSize --------------------------*/

    private Dimension mapPanelSize = new Dimension(0,0);

    /**
     * Takes the first AdapMapLayout element and its first AdapMapLayout-Map child, and parses the
     * Size attribute as "width,height". For example, Size="800,600" gives 800 by 600. Every parse
     * failure is swallowed here and caught by the zero check below instead. A missing element
     * gives a null item and so an exception, and a missing attribute gives "" with no comma.
     */
    private void parseMapPanelSize(Document configUIXMLDoc) {
    	String locationX = "";
    	String locationY = "";
    	String sizeSt = "";
    	
        // parse values
        try {
        	Element adapMapLayoutElement = (Element) configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0);
        	Element elementLocal = (Element) adapMapLayoutElement.getElementsByTagName("AdapMapLayout-Map").item(0);
        	sizeSt = elementLocal.getAttribute("Size");
			int separatorPos = sizeSt.indexOf(",");        	
        	locationX = sizeSt.substring(0, separatorPos);
        	locationY = sizeSt.substring(separatorPos + 1 , sizeSt.length());
			mapPanelSize = new Dimension(new Integer(locationX).intValue(), new Integer(locationY).intValue());
        } catch (Exception e) {
        }    	

		// The zero test catches both a failed parse, which leaves the 0 by 0 default, and an
		// explicit zero in the config. The report shows the raw Size text, which is empty when the
		// attribute could not be read.
		if (mapPanelSize.width==0||mapPanelSize.height==0) {
            String st = "Error while parsing attribute Map Size  in AdapMapLayout.\r\n" +
			            "    <AdapMapLayout ...\r\n"+
			            "        <AdapMapLayout-Map ...\r\n" + 
			            "            Size  = \""+sizeSt+"\"\r\n";
			configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);			
		}	
	}

	
/*---------------------- createMapMgr --------------------------*/

    private MapMgr mapMgr = null;

    public void setMapMgr(MapMgr setMapMgr) { this.mapMgr = setMapMgr; }
    public MapMgr getMapMgr() { return mapMgr; }
    
    
    private void createMapMgr(URL codeBase, 
                              Dimension mapSize, Dimension mapPanelSize, Dimension mapVisibleSize,
                              Integer mapPosSize, boolean mapIsXIndexTypeAlpha, boolean isDisplayPointerPositionPanel,
                              Point mapCenterScrollPos,
                              Image backgroundImage,
                              Color mapMatrixLineColor,Color mapMatrixThinLineColor,
                              boolean useMatrix,
                              SymbolTypeStorage symbolTypeStorage,SymbolRuleStorage symbolRuleStorage,boolean useSymbolPalette) {
    }

    
	
/*------------------------- viewMapDefInFile --------------------------*/

	private Dimension mapSize = new Dimension(0,0);
	private Dimension mapVisibleSize;
	private TimePanel timePanel;
	
	
	/**
	 * Needs doInit, setClientTimer, and both palette parse methods to have run first. It shows the
	 * wait cursor for the whole build. Each load failure is reported to processOutput and errorLog
	 * and then rethrown.
	 */
	@SuppressWarnings("unchecked")
	public void viewMapDefInFile(String logFilePathAndName, String backgroundImageFilePathAndName, String mapImageDirectory) 
				throws Exception {
		analysisFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	
		// parse log in file
        String logSt = "";
		
	    // read file
		try {
			// The log bytes are decoded with the platform default charset.
			logSt = new String(fileTool.loadByteFile(logFilePathAndName));
		} catch (Exception e ) {
			processOutput.setFootText("Error : Unable to load config file '"+logFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : Unable to load config file '"+logFilePathAndName+"' : "+e.toString());
			throw e;
		}

		// A new LogFileTools is made here. It takes the config element out of the log text, and
		// the session config tool then updates that config string using the module data and the
		// log file name.
		LogFileTools logFileTools=new LogFileTools();
		logFileTools.doInit();
		String configSt = logFileTools.getElementConfigInElementConfigFile(logSt);
		configSt = sessionConfigTool.updateSessionConfig(configSt, moduleData, configCheckOutput, logFilePathAndName);
		
        String backgroundImageFile = "";
        
	    // read background image file
		try {
	    	// ISO-8859-1 maps each byte to exactly one char, so the image bytes fit into the
	    	// String and can be turned back into bytes without loss.
	    	backgroundImageFile = new String(fileTool.loadByteFile(backgroundImageFilePathAndName), "ISO-8859-1");
		} catch (Exception e ) {
			processOutput.setFootText("Error : Unable to load background image file '"+backgroundImageFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : Unable to load config file '"+backgroundImageFilePathAndName+"' : "+e.toString());
			throw e;
		}
		
		// A new SessionData is needed before the parsed config document can be attached and filled
		// in.
		createSessionData();
		
		sessionData.setSessionConfigDoc(xmlTool.getDocument(configSt), env);
		sessionConfigParser.parseSessionConfiguration(configSt, sessionData.getSessionConfigDoc(),
                                                      sessionData, 
                                                      configCheckOutput);
		
		// Any exception while building roles and objects is ignored. In that case the initialised
		// flag and state are not set, and the method goes on with whatever was built.
		try {
			sessionData.getRoleDataStorage().createRoleDataArray();
			sessionData.makeAllObjectsReady(null, mapImageDirectory, env);
			sessionData.isSessionInitialised = new Boolean(true);
			sessionData.sessionState = SessionData.STATE_INITIALISED;
		} catch (Exception e) {
		}
		
		// set data
    	sessionData.getMapData().setBackgroundImageFile(backgroundImageFile);

    	// load images
		sessionData.getMapData().loadImages(mapImageDirectory, 12, moduleData);
    	
        // set data
    	sessionData.getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
    	// Both palette variables get the same comma-joined list of every unit ID in the session,
    	// so no unit is left out of either palette.
    	sessionData.getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));

		// fireEventVector
		Vector fireEventVector = null;

		// Every MapMgr setter must run before mapMgr.doInit. The mode settings give a local map
		// that shows everything, with no client, role, connection or timer of its own, because
		// time comes from the replay.
		try {
			// create and load mapMgr
			mapMgr = new MapMgr();
			mapMgr.setEnv(env);
			mapMgr.setSessionData(sessionData);
			mapMgr.setModuleData(sessionData.getModuleData());
	        mapMgr.setCodeBase(new URL ("file:"));
	        mapMgr.setConfigUIHT(configLanguageHT);
	        mapMgr.setLookAndFeel(analysisFrame.getLookAndFeelMgr());
			// mode
	        mapMgr.setSeeAllMap(true);
	        mapMgr.setSeeAllObjects(true);
        	mapMgr.setClientIDNr(null);
			mapMgr.setRoleIDNr(null);
			mapMgr.setConnection(null);
			mapMgr.setClientTimer(null);
        	mapMgr.setIsLocalMap(true);
			// grid
			mapMgr.setZeroCornerPos(sessionData.getMapData().getZeroCornerPos());
        	mapMgr.setMapSize(sessionData.getMapData().getMapSize());
			mapMgr.setMapPosSize(sessionData.getMapData().getMapPosSize());
	        // The first scroll centre is fixed at (20,20).
	        mapMgr.setMapStartCenterScrollPos(new Point(20*1, 20*1));
			mapMgr.setMapXIndexType(sessionData.getMapData().getMapXIndexType());
			mapMgr.setMapYIndexType(sessionData.getMapData().getMapYIndexType());
			// Uses the size that parseMapPanelSize read during doInit.
			mapMgr.setMapPanelSize(mapPanelSize);
        	mapMgr.setDisplayPointerPositionPanel(true);
			// background
        	mapMgr.setBackgroundImage(sessionData.getMapData().getBackgroundImage());
	        // matrix
			mapMgr.setUseMatrix(sessionData.getMapData().getUseMatrix());
			mapMgr.setMapMatrixLineColor(sessionData.getMapData().getMapMatrixLineColor());
			mapMgr.setMapMatrixThinLineColor(sessionData.getMapData().getMapMatrixThinLineColor());
			// symbolPalette
			mapMgr.setSymbolTypeStorage(sessionData.getSymbolTypeStorage());
			mapMgr.setVisibleSymbolsInPalette(sessionData.getSymbolTypeStorage().createAllSymbolsVisibleInPaletteString());
			mapMgr.setUseSymbolPalette(true);
	        mapMgr.setControlSymbol(true);
			// objectPalette
			mapMgr.setUseObjectPalette(true);
	        // Uses whatever parseVisibleObjectsInPalette stored beforehand, and "" if it was never
	        // called. Fires work the same way below.
	        mapMgr.setVisibleObjectsInPalette(visibleObjectsInPalette);
	        mapMgr.setObjectTypeStorage(sessionData.getObjectTypeStorage());
        	mapMgr.setObjectDataStorage(sessionData.getObjectDataStorage());
        	mapMgr.setControlObject(true);
			// unitPalette
			mapMgr.setUnitDataStorage(sessionData.getUnitDataStorage());
			mapMgr.setUseUnitPalette(true);
			// Units are view-only: they cannot be controlled, intentions are not marked, and the
			// activity, info and control panels are off. Symbols, objects and fires stay
			// controllable.
			mapMgr.setControlUnit(false);
			mapMgr.setMarkIntentions(false);
			mapMgr.setUseUnitActivityPanel(false);
			mapMgr.setVisibleUnitsInActivityPanel(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
			mapMgr.setUseUnitInfoDisplayOutline(false);
			mapMgr.setUseUnitInfoDisplayDetail(false);
			mapMgr.setUseUnitControlDisplayPanel(false);
			if (sessionData.getUnitInfoDisplayStorage()!=null) mapMgr.setUnitInfoDisplayStorage(sessionData.getUnitInfoDisplayStorage());
			// The outline storage is looked up using the analysis config table from
			// sessionConfigParser, and it is set only when the lookup returns non-null.
			if (sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(sessionConfigParser.getAnalysisConfigHT())!=null) mapMgr.setUnitInfoDisplayOutlineStorage(sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(sessionConfigParser.getAnalysisConfigHT()));
			if (sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage()!=null) mapMgr.setUnitInfoDisplayDetailStorage(sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage());
			// firePalette
			mapMgr.setFireStateTypeStorage(sessionData.getFireStateTypeStorage());
			mapMgr.setUseFirePalette(true);
	        mapMgr.setVisibleFiresInPalette(visibleFiresInPalette);
			mapMgr.setControlFire(true);
			
	        // The map panel and pointer panel can be read only after this doInit.
	        mapMgr.doInit();
			
			adaptViewPanel.setMapPanel(mapMgr.getMapPanel());
			adaptViewPanel.setPointerPositionPanel(mapMgr.getMapPointerPositionPanel());
			
			// create controls and sub objects
			mapMgr.createBackground();
			mapMgr.createMatrix();
			mapMgr.createFireClientControl();
	        mapMgr.createObjectClientControl();
	        mapMgr.createUnitClientControl();
			mapMgr.createSymbolClientControl();

			adaptViewPanel.setSymbolPalettePanel(mapMgr.getSymbolClientControl().getSymbolPalettePanel());
			adaptViewPanel.setObjectPalettePanel(mapMgr.getObjectClientControl().getObjectPalettePanel());
			adaptViewPanel.setUnitPalettePanel(mapMgr.getUnitClientControl().getUnitPalettePanel());
			adaptViewPanel.setFirePalettePanel(mapMgr.getFireClientControl().getFirePalettePanel());
			
			// Lays out the panel again once the map and all four palettes are attached.
			adaptViewPanel.layoutUpdate();
			
			
			// Next, the map container is refreshed over the full map in pixels, which is cells
			// times position size plus one on each axis. For example, 50 cells at size 12 gives a
			// width of 601.
			analysisFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));


			// update map
			mapMgr.getMapPanel().getMapContainer().update(
																		0,0,
																		sessionData.getMapData().getMapSize().width*sessionData.getMapData().getMapPosSize().intValue()+1,
																		sessionData.getMapData().getMapSize().height*sessionData.getMapData().getMapPosSize().intValue()+1);

				
					
			// init time
			createTimePanel();
			// createTimePanel has just replaced any time panel set from outside.
			adaptViewPanel.setTimePanel(timePanel);

			// create replay player
			createReplayPlayer();

			// create replay control panel
			createReplayControlPanel();
			// createReplayControlPanel needs the replay player created just before it.
			adaptViewPanel.setReplayControlPanel(replayControlPanel);

			// create time control
			createTimeControlPanel();
			adaptViewPanel.setTimeControlPanel(timeControlPanel);

			// display unit symbols on role map
			updateAllUnitsPosAndIntentionOnRoleMap();
	        // Unit positions and intentions are set first, so this draw shows each unit where the
	        // session starts.
	        mapMgr.getUnitClientControl().drawAllUnits(true, false, false);
			
			// create logEventVector
			createLogEventVector(logFileTools.getElementLog(logSt));

			// The vector parsed from the log's log element replaces the session vector the player
			// got at creation. If parsing fails it is empty, and the replay has no events.
			replayPlayer.setEventVector(logEventVector);

			// set session to ready mode
			replayPlayer.setSessionReady();
			
			// update map
			mapMgr.updateMap();
			
			
		} catch (Exception e) {
			// Any failure while building the map restores the cursor, reports to both outputs and
			// rethrows.
			analysisFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			processOutput.setFootText("Error : Unable to show fire map : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : Unable to show fire map : "+e.toString());
			throw e;
		}

	}

    
    
    /**
     * Needs the unit client control from viewMapDefInFile. For each unit in the session, it sets
     * the intention first and then the position and activity on the map. A session with no units
     * changes nothing. Errors are logged and rethrown.
     */
    public void updateAllUnitsPosAndIntentionOnRoleMap() throws Exception {
		try {

			// load units in all roles
			UnitData[] unitDatas = sessionData.getUnitDataStorage().getAllUnitsInTheSession();
			for (int i = 0; i <unitDatas.length; i++) {
				mapMgr.getUnitClientControl().setUnitIntentionOnMap(unitDatas[i].getIDNr(), unitDatas[i].getIntention());
				mapMgr.getUnitClientControl().setUnitPositionOnMap(unitDatas[i].getIDNr(), unitDatas[i].getPos(), unitDatas[i].getActivity(), true, true, false);
			}
			
		} catch (Exception e) {
            errorLog.warning("Error : Unable update All Units Pos And Intention On Role Map : "+e.toString());
            throw e;
		}
    }    
	
	
	
/*---------------------- setTimePanel --------------------------*/

	public void setTimePanel(TimePanel timePanel) {
		// viewMapDefInFile overwrites this through createTimePanel.
		this.timePanel = timePanel;
	}

	public TimePanel getTimePanel() {
		return timePanel;
	}

	
/*---------------------- createTimePanel --------------------------*/

	private void createTimePanel() {
		// Listens for the timer's string time property only when a timer was set, so it shows no
		// time without one.
		timePanel = new TimePanel();
		timePanel.setConfigUIHT(configLanguageHT);
		timePanel.doInit();
		timePanel.layoutMake();
		if (clientTimer!=null) clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING,timePanel);
	}

	
/*---------------------- replayControlPanel --------------------------*/

	private ReplayControlPanel replayControlPanel = null;
	
	public ReplayControlPanel getReplayControlPanel() { 
		return replayControlPanel; 
	}

	/**
	 * Links the control panel and the replay player in both directions before the panel's doInit,
	 * so it needs replayPlayer to exist.
	 */
	public void createReplayControlPanel() {
		replayControlPanel = new ReplayControlPanel();
		replayControlPanel.setConfigLanguageHT(configLanguageHT);
		replayControlPanel.setAdaptViewMgr(this);
		replayControlPanel.setReplayPlayer(replayPlayer);
		replayPlayer.setReplayControlPanel(replayControlPanel);
		replayControlPanel.doInit();
		replayControlPanel.layoutMake();
	}	

	
/*---------------------- timeControlPanel --------------------------*/

	private TimeControlPanel timeControlPanel = null;
	
	/**
	 * Needs only configLanguageHT and this manager, so it has no ordering rule relative to the
	 * replay player.
	 */
	public void createTimeControlPanel() {
		timeControlPanel = new TimeControlPanel();
		timeControlPanel.setConfigLanguageHT(configLanguageHT);
		timeControlPanel.setAdaptViewMgr(this);
		timeControlPanel.doInit();
		timeControlPanel.layoutMake();
	}

	
/*---------------------- parseLog --------------------------*/

	public void parseLog(String logFilePathAndName) {
		
		// Reads a plain fire-event list, not XML, from the file and redraws the fire layer with
		// it. Load or parse errors are logged as severe and are not rethrown.
		FireStateParser fireStateParser = new FireStateParser();
		fireStateParser.doInit();
		
		try{
			String logSt = new String(fileTool.loadByteFile(logFilePathAndName));
			Vector fireVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML(logSt);
			displayFireEvents(fireVector);
		}
		catch(Exception e) {
			errorLog.severe("Error: "+ e.toString());
		}
	}
	
	/*---------------------- displayFireEvents --------------------------*/
	
	public void displayFireEvents (Vector fireVector) {
		
		// Does nothing until viewMapDefInFile has created mapMgr. The fire layer is cleared first,
		// so only the given events remain, and an empty vector just clears it. Each element must
		// be a SessionLogEventObjectValue.
		if (mapMgr!=null) {
			mapMgr.getFireClientControl().clearFireLayer();
			for (int i=0; i<fireVector.size(); i++) {
				mapMgr.insertFireEvent((SessionLogEventObjectValue) fireVector.get(i));
			}
		}

	}


/*---------------------- logEventVector --------------------------*/

	public Vector logEventVector = new Vector();
	
	
	/**
	 * The log string is passed as both arguments. If parsing fails the error is logged and the
	 * vector is left empty.
	 */
	public void createLogEventVector(String logSt) {

		// Only this field is replaced. A ReplayPlayer that already holds the old vector keeps it
		// until setEventVector is called again.
		SessionLogReplayParser sessionLogReplayParser = new SessionLogReplayParser();
		
		try {
			sessionLogReplayParser.parseLog(logSt, logSt);
			logEventVector = sessionLogReplayParser.getEventVector();
		} catch (Exception e) {
			logEventVector = new Vector();
			errorLog.severe("Error: "+ e.toString());
		}
	}


	
/*---------------------- parseVisibleObjectsInPalette --------------------------*/

	public String visibleObjectsInPalette = "";

    /**
     * The key is looked up in upper case as "VISIBLEOBJECTS", so the table must use upper-case
     * keys. A missing key gives "". A null table or a non-String value is caught, and the old
     * value is kept. The result is used only if this runs before viewMapDefInFile.
     */
    @SuppressWarnings("unchecked")
	public void parseVisibleObjectsInPalette(Hashtable ht) {
        // parse values
        try {
			visibleObjectsInPalette = (String) ht.get("VisibleObjects".toUpperCase());
			if (visibleObjectsInPalette==null) visibleObjectsInPalette = "";
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
        }
    }	

	
/*---------------------- parseVisibleFiresInPalette --------------------------*/

	public String visibleFiresInPalette = "";

    /**
     * Works the same way as parseVisibleObjectsInPalette, but uses the "VISIBLEFIRES" key to feed
     * the fire palette.
     */
    public void parseVisibleFiresInPalette(Hashtable ht) {
        // parse values
        try {
			visibleFiresInPalette = (String) ht.get("VisibleFires".toUpperCase());
			if (visibleFiresInPalette==null) visibleFiresInPalette = "";
		} catch (Exception e) {
			errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
        }
    }	

	
}
