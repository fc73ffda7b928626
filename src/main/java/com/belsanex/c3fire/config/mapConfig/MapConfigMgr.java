/*
 * Loads a session configuration, either embedded in a session log file or read from a separate
 * config file, into type and data storages and builds a local, fully visible map view from it. A
 * caller injects the environment, UI and config tables, module data and check output through
 * setters, then calls doInit, which reads panel sizes, prepares the parser and XML tool and
 * creates the panel. A load then configures a MapMgr from the parsed data and hands its map panel
 * and its symbol, object, unit and fire palettes to the panel. Fire events from a log can
 * afterwards be replayed onto that map, and the palette visibility lists are checked against the
 * loaded type storages.
 */
package com.belsanex.c3fire.config.mapConfig;

import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel;
import com.belsanex.c3fire.config.ui.ConfigFrame;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireStateParser;
import com.belsanex.c3fire.global.fire.FireStateTypeStorage;
import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.sessionData.SessionConfigParser;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;
import com.belsanex.c3fire.global.symbol.SymbolRuleStorage;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayMgr;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayStorage;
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

/**
 * Holds one map view at a time: each load replaces mapMgr, and viewMapDefInFile also replaces
 * sessionData, so later palette checks and fire replays act on the most recent load.
 */
public class MapConfigMgr {

	/**
	 * Both loggers are looked up by name from java.util.logging, so every instance shares the same
	 * two named loggers; errorLog receives all warnings and failures reported here.
	 */
	private Logger  					infoLog;
	private Logger  					errorLog;
	
	/**
	 * Runs from the constructor so errorLog is usable even before doInit; close sets both back to
	 * null, so nothing that logs may run after close.
	 */
	public void initLoggers(){
		this.infoLog                                    = Logger.getLogger("InfoLog");
		this.errorLog                                   = Logger.getLogger("ErrorLog");
	}
	
	/**
	 * Supplies the shared tools used here (XML document parsing, string splitting) and the
	 * configCheckOutput used by the palette checks; must be set before doInit because the session
	 * parser and LogFileTools receive it there.
	 */
	private Environment					env;
	
	public void setEnv(Environment env){
		this.env                                    	= env;
	}
	
	/**
	 * Used for every file read here; loadByteFile gives raw bytes that each caller turns into a
	 * String with its own charset choice.
	 */
	private FileTools					fileTool                = new FileTools();
	private XMLTool						xmlTool;
	private LogFileTools				logFileTools;
	
	/**
	 * Passed unchanged to each new MapMgr.
	 */
	private URL 						codeBase;
	
	public void setCodeBase(URL codeBase){
		this.codeBase                                   = codeBase;
	}
	
	private String						picDirectory                        = null;
	
	/**
	 * configHT and configUIHT are handed to the panel in createMapConfigPanel; configUIHT is also
	 * the source of both panel sizes and is given to each MapMgr.
	 */
	private Hashtable 					configHT;
	private Hashtable 					configUIHT;
	/**
	 * Receives configuration errors; forwarded to the session data and, in the separate-file load
	 * path, to each storage parser.
	 */
	protected ConfigCheckInterface		configCheckOutput;
	
	public void setPicDirectory(String picDirectory){
		this.picDirectory                               = picDirectory;
	}
	
	public void setConfigHT(Hashtable configHT){
		this.configHT                                   = configHT;
	}
	
	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT                                 = configUIHT;
	}
	
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput){
		this.configCheckOutput                          = configCheckOutput;
	}
	
	/**
	 * Carried into SessionData, map image loading and the storage parsers; stays null if never
	 * set.
	 */
	private ModuleData 					moduleData = null;
	
	public void setModuleData(ModuleData moduleData){
		this.moduleData                                 = moduleData;
	}
	
	public ModuleData getModuleData(){
		return this.moduleData;
	}
	
	/**
	 * Replaced on each viewMapDefInFile call; the palette checks read type storages from it, so
	 * they only find types after such a load.
	 */
	private SessionData					sessionData;
	
    /**
     * Order matters: module data and the check interface are set before doInit so initialisation
     * can use them, and the unit info display storage is only fetched after doInit, so its check
     * interface is attached last.
     */
    private void createSessionData(){
		this.sessionData                            = new SessionData();
		this.sessionData.setModuleData(moduleData);
		this.sessionData.setConfigCheckInterface(configCheckOutput);
		this.sessionData.doInit();
		this.sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface(configCheckOutput);
    }
    
    /**
     * analysisFrame must be set before a map load, as both load methods reset its cursor when
     * building the map fails.
     */
    private ConfigFrame					configFrame;              
    private AnalysisFrame				analysisFrame;
    private MapConfigPanel 				mapConfigPanel;
    
	public void setConfigFrame(ConfigFrame configFrame) {
		this.configFrame = configFrame;
	}

	public void setAnalysisFrame(AnalysisFrame analysisFrame) {
		this.analysisFrame = analysisFrame;
	}
    
	/**
	 * doInit passes a panel set here to the XML tool and then replaces it with a newly built one.
	 */
	public void setMapConfigPanel(MapConfigPanel mapConfigPanel){
		this.mapConfigPanel                             = mapConfigPanel;
	}
	
	public MapConfigPanel getMapConfigPanel(){
		return this.mapConfigPanel;
	}
	
	/**
	 * Any exception while building or initialising the panel is logged as severe and swallowed, so
	 * doInit still returns; the field keeps the new panel once its constructor has returned.
	 */
	private void createMapConfigPanel(){
		try{
			this.mapConfigPanel                         = new MapConfigPanel();
			this.mapConfigPanel.setConfigHT(configHT);
			this.mapConfigPanel.setConfigUIHT(configUIHT);
			this.mapConfigPanel.setMapConfigMgr(this);
			this.mapConfigPanel.doInit();
		}catch(Exception e){
			errorLog.severe("Error: " + e.toString());
		}
	}
	
	/**
	 * Has package access; created in doInit, so both load methods need doInit to have run first.
	 */
	SessionConfigParser					sessionConfigParser = null;
	
	private void createSessionConfigParser(){
		this.sessionConfigParser                        = new SessionConfigParser();
		this.sessionConfigParser.setEnv(env);
		this.sessionConfigParser.doInit();
	}
	
	/**
	 * Only the loggers are set up here; everything else waits for the setters and doInit.
	 */
	public MapConfigMgr(){
		this.initLoggers();
	}
	
	/**
	 * Setters for env and configUIHT must run first: the parser gets env, and both size parsers
	 * read configUIHT, falling back to 500x500 with a warning when it is null or its values are
	 * malformed.
	 */
	public void doInit(){
		createSessionConfigParser();
		parseMapPanelSize(configUIHT);
		parseUnitInfoDisplaySplitPanelSize(configUIHT);
		// The XML tool is set to namespace-aware parsing with validation, schema validation and
		// full schema checking all off, using the named Xerces wrapper class.
		this.xmlTool                                    = new XMLTool();
        xmlTool.setXML2ParserClassName("com.belsanex.c3tool.tools.xml2.wrappers.Xerces");
        xmlTool.setIsSchemaFullChecking(false);
        xmlTool.setIsSchemaValidation(false);
        xmlTool.setIsValidation(false);
        xmlTool.setIsNameSpaces(true);
        // Receives mapConfigPanel as it stands now, which is only a panel given through
        // setMapConfigPanel, since createMapConfigPanel runs below and replaces that field.
        xmlTool.doInit(this.errorLog, null, mapConfigPanel );
		this.logFileTools                               = new LogFileTools();
		this.logFileTools.setEnv(env);
		this.logFileTools.doInit();
		// Runs last, so both sizes are already parsed when the panel, which is given this manager,
		// is initialised.
		createMapConfigPanel();
	}
	
	/**
	 * Requires a panel to exist, as mapConfigPanel.close is called without a null check; it also
	 * nulls the loggers, so this must be the final call on the instance.
	 */
	public void close(){
		mapConfigPanel.close();
		mapConfigPanel                                  = null;
		codeBase                                        = null;
		configUIHT                                      = null;
		errorLog                                        = null;
		infoLog                                         = null;
	}
	
	/**
	 * The 500x500 default stays in place whenever the config value is missing or cannot be parsed.
	 */
	private Dimension					unitInfoDisplaySplitPanelSize         = new Dimension(500, 500);
	
	public Dimension getUnitInfoDisplaySplitPanelSize(){
		return unitInfoDisplaySplitPanelSize;
	}
	
	private void parseUnitInfoDisplaySplitPanelSize(Hashtable configUIHT){
		String                          dimensionX              = "";
		String                          dimensionY              = "";
		try{
            // Expects the form 'width,height' with no spaces, since Integer parsing does not trim:
            // '300,200' gives separatorPos 3, dimensionX '300', dimensionY '200' and a 300x200
            // size.
            String                      sizeSt                  = (String) configUIHT.get("com.belsanex.c3fire.analysis.map.adapt.AdaptViewMgr-UnitInfoDisplayPanelSize");
            // With no comma indexOf returns -1 and substring(0, -1) throws, so the default is kept
            // and the warning shows an empty dimensionX; a null lookup throws one line earlier
            // with the same result.
            int                         separatorPos            = sizeSt.indexOf(",");
            dimensionX                                          = sizeSt.substring(0, separatorPos);
            dimensionY                                          = sizeSt.substring(separatorPos +1, sizeSt.length());
			// A non-numeric part throws NumberFormatException here after both strings are set, so
			// the warning then shows the values that failed.
			unitInfoDisplaySplitPanelSize                    = new Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
		}catch(Exception e){
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.analysis.map.adaptView.adaptViewMgr-UnitInfoDisplayPanelSize', dimensionX='" 
					+ dimensionX + "', dimensionY='" + dimensionY + "'"
					);
		}
	}
	
	/**
	 * Same default and fallback as the split panel size; handed to each MapMgr built by the load
	 * methods.
	 */
	private Dimension					mapPanelSize         = new Dimension(500, 500);
	
	public Dimension getMapPanelSize(){
		return mapPanelSize;
	}
	
	private void parseMapPanelSize(Hashtable configUIHT){
		String                          dimensionX              = "";
		String                          dimensionY              = "";
		try{
            // Parsed exactly like the split panel size: '800,600' becomes an 800x600 Dimension,
            // while a missing key makes the lookup return null, the next call throws and the
            // default is kept.
            String                      sizeSt                  = (String) configUIHT.get("com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-MapPanelSize");
            int                         separatorPos            = sizeSt.indexOf(",");
            dimensionX                                          = sizeSt.substring(0, separatorPos);
            dimensionY                                          = sizeSt.substring(separatorPos +1, sizeSt.length());
			this.mapPanelSize                    = new Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
		}catch(Exception e){
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel-MapPanelSize', dimensionX='" 
					+ dimensionX + "', dimensionY='" + dimensionY + "'"
					);
		}
	}
	
	/**
	 * Set by each load, replacing any earlier manager; displayFireEvents does nothing while it is
	 * null.
	 */
	private MapMgr								mapMgr                        = null;
	
	/**
	 * A manager set here is used by displayFireEvents until the next load replaces it.
	 */
	public void setMapMgr(MapMgr mapMgr){
		this.mapMgr				                        = mapMgr;
	}
	
	private void createMapMgr(	URL 									codeBase,
								Dimension								mapSize, 
								Dimension								mapPanelSize,
								Dimension								mapVisibleSize,
								Integer									mapPosSize,
								boolean									mapIsXIndexTypeAlpha,
								boolean									isDisplayPointerPositionPanel,
								Point									mapCenterScrollPos,
								Image									backgroundImage,
								Color									mapMatrixLineColor,
								Color									mapMatrixThinLineColor,
								boolean 								useMatrix,
								SymbolTypeStorage						symbolTypeStorage,
								SymbolRuleStorage						symbolRuleStorage,
								boolean									useSymbolPalette
	){
	}

	
	private Dimension					mapSize 		= new Dimension(0, 0);
	
	private Dimension					mapVisibleSize;
	
	
	
    /**
     * Reads the log file, extracts the session configuration embedded in it, builds a new
     * SessionData from that and shows the map in the panel. Failure to read either file is logged
     * and rethrown before any session state is touched; failures while readying session objects
     * are only logged, so the map is still built from whatever the parse produced.
     */
    public void viewMapDefInFile(
			String									logFilePathAndName,
			String									backgroundImageFilePathAndName,
			String									mapImageDirectory
	)throws Exception{
		System.out.println("HG mapConfigMgr ViewMapDefInFile START: ");
		String									logSt                               = "";
		try{
			// Decoded with the platform default charset, unlike the background file below.
			logSt                                           = new String( fileTool.loadByteFile(logFilePathAndName));
		}catch(Exception e){
			errorLog.warning("Error : Unable to load config file '" + logFilePathAndName + "' : " + e.toString());
            throw e;
		}
		// A new LogFileTools is made for this call, apart from the one created in doInit.
		LogFileTools							logFileTools    = new LogFileTools(); 
		logFileTools.setEnv(env);
		logFileTools.doInit();
		// Pulls the embedded configuration element text out of the log so it can be parsed like a
		// config file.
		String configSt                         = logFileTools.getElementConfigFile(logSt);
		String									backgroundImageFile                 = "";
		
		try{
			// ISO-8859-1 maps each byte to exactly one char, so the file's raw bytes pass through
			// to MapData unchanged.
			backgroundImageFile							= new String( fileTool.loadByteFile(backgroundImageFilePathAndName), "ISO-8859-1");
		}catch(Exception e){
			errorLog.warning("Error : Unable to load config file '" + backgroundImageFilePathAndName + "' : " + e.toString());
            throw e;
		}
		
		// A fresh SessionData is created for every load, so no storage content from a previous
		// load carries over.
		createSessionData();
		//parse sessionConfiguration
		Document configDoc = env.getTools().xmlTool.getDocument(configSt);
		// The DOM comes from the environment's XML tool rather than the one configured in doInit;
		// the same text and document are then handed to the parser, which fills the session data's
		// storages.
		sessionData.setSessionConfigDoc(configDoc, env);
		sessionConfigParser.parseSessionConfiguration(configSt, configDoc, sessionData, configCheckOutput);	
		
		try {
			// Role data is created before makeAllObjectsReady, and the session is only marked
			// initialised when both steps succeed; otherwise a warning is logged and the load goes
			// on.
			sessionData.getRoleDataStorage().createRoleDataArray();
			sessionData.makeAllObjectsReady(null, mapImageDirectory, env);
			sessionData.isSessionInitialised	= new Boolean(true);
			sessionData.sessionState			= SessionData.STATE_INITIALISED;
		} catch (Exception e) {
			errorLog.warning("Error : Unable to prepare session objects from '" + logFilePathAndName + "' : " + e.toString());
			
		}
		
		// Background and map images are loaded after the parse so MapData already holds its
		// configuration; this runs even if object preparation failed above.
		sessionData.getMapData().setBackgroundImageFile(backgroundImageFile);
		sessionData.getMapData().loadImages(mapImageDirectory, 12, moduleData);
		// Both unit palettes list every unit, joined by commas, e.g. units Unit1 and Unit2 give
		// 'Unit1,Unit2'.
		sessionData.getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
		sessionData.getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
		
		Vector fireEventVector = null;
		try{
			// The MapMgr is set up as a local view that sees the whole map and all objects, with
			// no client, role, connection or timer, and with control over symbols, objects, units
			// and fires; every setter must run before its doInit below.
			this.mapMgr                 = new MapMgr();
			this.mapMgr.setEnv(this.env);
			this.mapMgr.setSessionData(sessionData);
			this.mapMgr.setModuleData(sessionData.getModuleData());
			this.mapMgr.setCodeBase(this.codeBase);
			this.mapMgr.setConfigUIHT(this.configUIHT);
			this.mapMgr.setSeeAllMap(true);
			this.mapMgr.setSeeAllObjects(true);
			this.mapMgr.setClientIDNr(null);
			this.mapMgr.setRoleIDNr(null);
			this.mapMgr.setConnection(null);
			this.mapMgr.setClientTimer(null);
			this.mapMgr.setIsLocalMap(true);
			this.mapMgr.setMapSize(sessionData.getMapData().getMapSize());
			this.mapMgr.setZeroCornerPos(sessionData.getMapData().getZeroCornerPos());
			this.mapMgr.setMapPosSize(sessionData.getMapData().getMapPosSize());
			// The initial scroll centre is fixed at (20,20) whatever the map size.
			this.mapMgr.setMapStartCenterScrollPos(new Point(20,20));
			this.mapMgr.setMapXIndexType(sessionData.getMapData().getMapXIndexType());
			this.mapMgr.setMapYIndexType(sessionData.getMapData().getMapYIndexType());
			this.mapMgr.setMapPanelSize(mapPanelSize);
			this.mapMgr.setDisplayPointerPositionPanel(true);
			this.mapMgr.setBackgroundImage(sessionData.getMapData().getBackgroundImage());
			this.mapMgr.setUseMatrix(sessionData.getMapData().getUseMatrix());
			this.mapMgr.setMapMatrixLineColor(sessionData.getMapData().getMapMatrixLineColor());
			this.mapMgr.setMapMatrixThinLineColor(sessionData.getMapData().getMapMatrixThinLineColor());
			this.mapMgr.setSymbolTypeStorage(sessionData.getSymbolTypeStorage());
			this.mapMgr.setVisibleSymbolsInPalette(sessionData.getSymbolTypeStorage().createAllSymbolsVisibleInPaletteString());
			this.mapMgr.setUseSymbolPalette(true);
			this.mapMgr.setControlSymbol(true);
			this.mapMgr.setUseObjectPalette(true);
			// The object and fire palette lists come from parseVisibleObjectsInPalette and
			// parseVisibleFiresInPalette; if those were not called before the load, both stay
			// empty strings.
			this.mapMgr.setVisibleObjectsInPalette(this.visibleObjectsInPalette);
			this.mapMgr.setObjectTypeStorage(sessionData.getObjectTypeStorage());
			this.mapMgr.setObjectDataStorage(sessionData.getObjectDataStorage());
			this.mapMgr.setControlObject(true);
			this.mapMgr.setUnitDataStorage(sessionData.getUnitDataStorage());
			this.mapMgr.setUseUnitPalette(true);
			this.mapMgr.setControlUnit(true);
			this.mapMgr.setMarkIntentions(true);
			this.mapMgr.setUseUnitActivityPanel(true);
			this.mapMgr.setVisibleUnitsInActivityPanel(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
			this.mapMgr.setFireStateTypeStorage(sessionData.getFireStateTypeStorage());
			this.mapMgr.setUseFirePalette(true);
			this.mapMgr.setVisibleFiresInPalette(this.visibleFiresInPalette);
			this.mapMgr.setControlFire(true);
			// After doInit the map panel and pointer position panel exist and can be handed to the
			// config panel.
			this.mapMgr.doInit();
			
			this.mapConfigPanel.setMapPanel(this.mapMgr.getMapPanel());	
			this.mapConfigPanel.setMapPointerPositionPanel(this.mapMgr.getMapPointerPositionPanel());
			this.mapMgr.createBackground();
			this.mapMgr.createMatrix();
			
			// Each client control must be created before its palette panel is fetched below.
			this.mapMgr.createFireClientControl();
			this.mapMgr.createObjectClientControl();
			this.mapMgr.createUnitClientControl();
			this.mapMgr.createSymbolClientControl();
			
			this.mapConfigPanel.setSymbolPalettePanel(	this.mapMgr.getSymbolClientControl().getSymbolPalettePanel());
			this.mapConfigPanel.setObjectPalettePanel(	this.mapMgr.getObjectClientControl().getObjectPalettePanel());
			this.mapConfigPanel.setUnitPalettePanel(	this.mapMgr.getUnitClientControl().getUnitPalettePanel());
			this.mapConfigPanel.setFirePalettePanel(	this.mapMgr.getFireClientControl().getFirePalettePanel());
			
			// Relayouts the panel once the map and all four palettes are in place.
			this.mapConfigPanel.layoutUpdate();

			// Repaints the full map area: map width in positions times position size, plus one,
			// and likewise for height, e.g. a 40x30 map with position size 12 gives 481 by 361.
			this.mapMgr.getMapPanel().getMapContainer().update(	
					0, 
					0, 
					(sessionData.getMapData().getMapSize().width * sessionData.getMapData().getMapPosSize().intValue() +1), 
					(sessionData.getMapData().getMapSize().height * sessionData.getMapData().getMapPosSize().intValue() +1));
			
		}catch(Exception e){
			// Resets the cursor, logs and rethrows, so the caller sees any failure in building the
			// map view.
			analysisFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			errorLog.warning("Error : Unable to show fire map : " + e.toString());
			throw e;
		}
		System.out.println("HG mapConfigMgr ViewMapDefInFile END: ");
	}
    
    
    
    
	 /**
	  * Builds the map view from a config file plus a separate fire event file, parsing each
	  * storage directly rather than through SessionData. Every stage logs which part of the config
	  * failed and rethrows, so the first failing stage ends the call; MapMgr receives whatever
	  * sessionData the field holds at that moment.
	  */
	 public void viewMapDefInFileOLD(
				String									logFilePathAndName,
				String									fireEventFilePathAndName,
				String									backgroundImageFilePathAndName,
				String									mapImageDirectory
		)throws Exception{
		// Shows a wait cursor during the load; analysisFrame must be set.
		analysisFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		// Uses the parser made in doInit, so the getters below return what this parse left in it.
		SessionConfigParser						sessionConfigParser = this.sessionConfigParser;
		MapData									mapData = new MapData();
		SymbolTypeStorage						symbolTypeStorage = new SymbolTypeStorage();
		SymbolRuleStorage						symbolRuleStorage = new SymbolRuleStorage();
		ObjectTypeStorage						objectTypeStorage = new ObjectTypeStorage();
		ObjectDataStorage						objectDataStorage = new ObjectDataStorage();
		FireStateTypeStorage					fireTypeStorage = new FireStateTypeStorage();
		Vector									fireEventVector = null;
		UnitDataStorage							unitDataStorage = new UnitDataStorage();
		UnitInfoDisplayStorage					unitInfoDisplayStorage = new UnitInfoDisplayStorage();
		// The display storage and its manager are wired to the check output and mapData before any
		// parsing starts.
		unitInfoDisplayStorage.setConfigCheckInterface(configCheckOutput);
		unitInfoDisplayStorage.setMapData(mapData);
		UnitInfoDisplayMgr						unitInfoDisplayMgr = new UnitInfoDisplayMgr();
		unitInfoDisplayMgr.setConfigCheckInterface(configCheckOutput);
		unitInfoDisplayMgr.setUnitInfoDisplayStorage(unitInfoDisplayStorage);
		
		String									backgroundImageFile                 = "";
		String									fireEventSt                         = "";
		String									configSt                            = "";
		Hashtable								mapDataHT                           = null;
		
		try{
			// The fire event text is read first, so a missing fire file fails the call before the
			// config is parsed.
			fireEventSt                                 = new String( fileTool.loadByteFile(fireEventFilePathAndName));
			System.out.println("fireEventSt = " + fireEventSt);
		}catch(Exception e){
			errorLog.warning("Error : Unable to load Fire Event file '" + fireEventFilePathAndName + "' : " + e.toString());
			throw e;
		}
		
		try{
			configSt                                         = new String( fileTool.loadByteFile(logFilePathAndName));
			// The config text is passed for both arguments; all later getters read from this
			// parse.
			sessionConfigParser.parseString(configSt, configSt);
		}catch(Exception e){
			errorLog.warning("Error : Unable to load config file '" + logFilePathAndName + "' : " + e.toString());
            throw e;
		}
		try{
			// Map data is parsed before objects because the object matrix below is sized from
			// mapData.getMapSize.
			mapDataHT                                   = sessionConfigParser.getMapConfigHT();
			mapData.setMapData(	mapDataHT,
					                                        sessionConfigParser.getMapImageLayersVector(),
					                                        sessionConfigParser.getMapLayerQuickSelectVector(),
					                                        moduleData,
					                                        configCheckOutput
			);
		}catch(Exception e){
			errorLog.warning("Error : Unable to parse Map information config file '" + logFilePathAndName + "' : " + e.toString());
			throw e;
		}
		try{
			symbolTypeStorage.parseVectorContainingSymbolTypeHashtables(
					sessionConfigParser.getSymbolTypeVector(),
					moduleData,
					configCheckOutput
			);
			// Symbol images load right after the types are parsed, with the same image directory
			// and argument 12 used for every image load here.
			symbolTypeStorage.loadImageFilse(mapImageDirectory, 12);
			symbolRuleStorage.parseVectorContainingSymbolRuleHashtables(
					sessionConfigParser.getSymbolRuleVector(),
					moduleData,
					configCheckOutput
			);
		}catch(Exception e){
			errorLog.warning("Error : Unable to parse Symbol information config file '" + logFilePathAndName + "' : " + e.toString());
            throw e;
		}
		try{
			objectTypeStorage.parseVectorContainingObjectTypeHashtables(
					sessionConfigParser.getObjectTypeVector(),
					moduleData,
					configCheckOutput
			);
			objectTypeStorage.loadImageFilse(mapImageDirectory, 12);
			//objectDataStorage
			objectDataStorage.createMapObjectMatrix(mapData.getMapSize());
			objectDataStorage.parseVectorContainingObjectDataHashtables(
					sessionConfigParser.getObjectVector(),
					objectTypeStorage,
					configCheckOutput,
					mapData.getMapSize()
			);
		}catch(Exception e){
			errorLog.warning("Error : Unable to parse Object information config file '" + logFilePathAndName + "' : " + e.toString());
            throw e;
		}
		try{
			fireTypeStorage.parseVectorContainingFireStateTypeHashtables(	
					sessionConfigParser.getFireStateVector(),
					moduleData,
					configCheckOutput
			);
			fireTypeStorage.loadImageFilse(mapImageDirectory, 12);
		}catch(Exception e){
			errorLog.warning("Error : Unable to parse Fire information config file '" + logFilePathAndName + "' : " + e.toString());
			throw e;
		}
		try{
			// Background bytes are decoded as ISO-8859-1, as in viewMapDefInFile, then handed to
			// mapData before its images are loaded.
			backgroundImageFile							= new String( fileTool.loadByteFile(backgroundImageFilePathAndName), "ISO-8859-1");
			mapData.setBackgroundImageFile(backgroundImageFile);
			mapData.loadImages(mapImageDirectory, 12, moduleData);
		}catch(Exception e){
			errorLog.warning("Error : Unable to load config file '" + backgroundImageFile + "' : " + e.toString());
            throw e;
		}
		
		try{
			unitDataStorage.parseVectorContainingUnitDataHashtables(
					sessionConfigParser.getUnitVector(),
					moduleData,
					configCheckOutput
			);
			// The unit array is built after parsing and before the unit images are loaded and the
			// palette lists are set.
			unitDataStorage.createUnitDataArray();
			unitDataStorage.loadImageFilse(mapImageDirectory, 12);
			unitDataStorage.setAllUnitsDisplayedInPositionPaletteVariable(unitDataStorage.getAllUnitIDNamesInString(","));
			unitDataStorage.setAllUnitsDisplayedInIntentionPaletteVariable(unitDataStorage.getAllUnitIDNamesInString(","));
		}catch(Exception e){
			errorLog.warning("Error : Unable to parse Unit information config file '" + logFilePathAndName + "' : " + e.toString());
			throw e;
		}
		try{
		    // Outline and detail vectors are first tried and then parsed; an exception from either
		    // aborts the load with the UnitInfoDisplay message.
		    unitInfoDisplayStorage.tryUnitInfoDisplayConfig(sessionConfigParser.getAllUnitInfoDisplayOutlineVectors(), sessionConfigParser.getAllUnitInfoDisplayDetailVectors());

			unitInfoDisplayStorage.parseVectorContainingUnitInfoDisplay(
					sessionConfigParser.getAllUnitInfoDisplayOutlineVectors(),
					sessionConfigParser.getAllUnitInfoDisplayDetailVectors()
			);
		}catch(Exception e){
			errorLog.warning("Error : Unable to parse UnitInfoDisplay information config file '" + logFilePathAndName + "' : " + e.toString());
			throw e;
		}
		
		
		
		// The map view is built only when the map section produced at least one entry; otherwise
		// the call returns normally with nothing shown and the parsed storages are dropped.
		if(mapDataHT != null){
			if(mapDataHT.size() != 0){
				try{
					this.mapMgr                 = new MapMgr();
					this.mapMgr.setEnv(this.env);
					this.mapMgr.setSessionData(sessionData);
					this.mapMgr.setCodeBase(this.codeBase);
					this.mapMgr.setConfigUIHT(this.configUIHT);
					this.mapMgr.setSeeAllMap(true);
					this.mapMgr.setSeeAllObjects(true);
					// Look and feel comes from analysisFrame in this path only.
					this.mapMgr.setLookAndFeel(this.analysisFrame.getLookAndFeelMgr());
					this.mapMgr.setClientIDNr(null);
					this.mapMgr.setRoleIDNr(null);
					this.mapMgr.setConnection(null);
					this.mapMgr.setClientTimer(null);
					this.mapMgr.setIsLocalMap(true);
					this.mapMgr.setMapSize(mapData.getMapSize());
					this.mapMgr.setZeroCornerPos(mapData.getZeroCornerPos());
					this.mapMgr.setMapPosSize(mapData.getMapPosSize());
					this.mapMgr.setMapStartCenterScrollPos(new Point(20,20));
					this.mapMgr.setMapXIndexType(mapData.getMapXIndexType());
					this.mapMgr.setMapYIndexType(mapData.getMapYIndexType());
					this.mapMgr.setMapPanelSize(mapPanelSize);
					this.mapMgr.setDisplayPointerPositionPanel(true);
					this.mapMgr.setBackgroundImage(mapData.getBackgroundImage());
					this.mapMgr.setUseMatrix(mapData.getUseMatrix());
					this.mapMgr.setMapMatrixLineColor(mapData.getMapMatrixLineColor());
					this.mapMgr.setMapMatrixThinLineColor(mapData.getMapMatrixThinLineColor());
					this.mapMgr.setSymbolTypeStorage(symbolTypeStorage);
					this.mapMgr.setVisibleSymbolsInPalette(symbolTypeStorage.createAllSymbolsVisibleInPaletteString());
					this.mapMgr.setUseSymbolPalette(true);
					this.mapMgr.setControlSymbol(true);
					this.mapMgr.setUseObjectPalette(true);
					this.mapMgr.setVisibleObjectsInPalette(this.visibleObjectsInPalette);
					this.mapMgr.setObjectTypeStorage(objectTypeStorage);
					this.mapMgr.setObjectDataStorage(objectDataStorage);
					this.mapMgr.setControlObject(true);
					this.mapMgr.setUnitDataStorage(unitDataStorage);
					this.mapMgr.setUseUnitPalette(true);
					this.mapMgr.setControlUnit(true);
					this.mapMgr.setMarkIntentions(true);
					this.mapMgr.setUseUnitActivityPanel(true);
					this.mapMgr.setVisibleUnitsInActivityPanel(unitDataStorage.getAllUnitIDNamesInString(","));
					this.mapMgr.setUseUnitInfoDisplayOutline(true);
					this.mapMgr.setUseUnitInfoDisplayDetail(true);
					this.mapMgr.setUseUnitControlDisplayPanel(true);
					if(unitInfoDisplayStorage != null){
						mapMgr.setUnitInfoDisplayStorage(unitInfoDisplayStorage);
					} 
					// The outline storage is looked up with the parser's analysis config table and
					// set only when present; the detail storage below is handled the same way.
					if(unitInfoDisplayStorage.getUnitInfoDisplayOutlineStorage(sessionConfigParser.getAnalysisConfigHT()) != null){
						mapMgr.setUnitInfoDisplayOutlineStorage(unitInfoDisplayStorage.getUnitInfoDisplayOutlineStorage(sessionConfigParser.getAnalysisConfigHT()));
					}
					if(unitInfoDisplayStorage.getUnitInfoDisplayDetailStorage() != null){
						mapMgr.setUnitInfoDisplayDetailStorage(unitInfoDisplayStorage.getUnitInfoDisplayDetailStorage());
					}
					// Fire events are parsed from the fire event text read at the start of the
					// call.
					FireStateParser				fireStateParser                     = new FireStateParser();
					fireStateParser.doInit();
					fireEventVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML(fireEventSt);
					this.mapMgr.setFireStateTypeStorage(fireTypeStorage);
					this.mapMgr.setUseFirePalette(true);
					this.mapMgr.setVisibleFiresInPalette(this.visibleFiresInPalette);
					this.mapMgr.setControlFire(true);
					this.mapMgr.doInit();
					
					this.mapConfigPanel.setMapPanel(this.mapMgr.getMapPanel());	
					this.mapConfigPanel.setMapPointerPositionPanel(this.mapMgr.getMapPointerPositionPanel());
					this.mapMgr.createBackground();
					this.mapMgr.createMatrix();
					
					this.mapMgr.createFireClientControl();
					this.mapMgr.createObjectClientControl();
					this.mapMgr.createUnitClientControl();
					this.mapMgr.createSymbolClientControl();
					this.mapConfigPanel.setSymbolPalettePanel(	mapMgr.getSymbolClientControl().getSymbolPalettePanel());
					this.mapConfigPanel.setObjectPalettePanel(	mapMgr.getObjectClientControl().getObjectPalettePanel());
					this.mapConfigPanel.setUnitPalettePanel(	mapMgr.getUnitClientControl().getUnitPalettePanel());
					this.mapConfigPanel.setFirePalettePanel(	mapMgr.getFireClientControl().getFirePalettePanel());
					
					this.mapConfigPanel.layoutUpdate();
					
					// On success the cursor is restored before the repaint; on failure the catch
					// block restores it.
					analysisFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					// Same repaint rectangle as in viewMapDefInFile, derived from mapData's size
					// and position size.
					mapMgr.getMapPanel().getMapContainer().update(	
							0, 
							0, 
							(mapData.getMapSize().width * mapData.getMapPosSize().intValue() +1), 
							(mapData.getMapSize().height * mapData.getMapPosSize().intValue() +1));
					
					
				}catch(Exception e){
					analysisFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
					errorLog.warning("Error : Unable to show fire map : " + e.toString());
					throw e;
				}
				 
			}
		}
	}
	 
	/**
	 * Reads a log file, turns its fire event list into event objects and replays them on the
	 * current map; any failure, including a missing file, is only logged as severe and not
	 * rethrown.
	 */
	public void parseLog(
				String									logFilePathAndName
	){
		FireStateParser						fireStateParser = new FireStateParser();
		fireStateParser.doInit();
		try{
			String                              logSt           = new String( fileTool.loadByteFile(logFilePathAndName));
			Vector fireVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML(logSt);
			displayFireEvents(fireVector);
		}catch(Exception e){
			errorLog.severe("Error: " + e.toString());
		}
	}
	
	/**
	 * Clears the fire layer and then inserts each event in vector order, so the map shows exactly
	 * this list; does nothing when no map has been built, and each element must be a
	 * SessionLogEventObjectValue.
	 */
	public void displayFireEvents(Vector fireVector){
		
		if(mapMgr != null){
			mapMgr.getFireClientControl().clearFireLayer();
			for(int i=0; i< fireVector.size(); i++){
				mapMgr.insertFireEvent((SessionLogEventObjectValue) fireVector.get(i));
			}
		}
		
	}
	
	/**
	 * Comma-separated object type names for the object palette; read by each load when configuring
	 * MapMgr, so it must be set before the load to take effect.
	 */
	public String						visibleObjectsInPalette = "";
	
	/**
	 * The key is looked up as 'VISIBLEOBJECTS', so the table must use upper-case keys; a missing
	 * key yields an empty list, which skips the check, and a null table throws, is caught and
	 * logged, leaving the previous list in place.
	 */
	public void parseVisibleObjectsInPalette(Hashtable ht){
		String                          st              = "";
		try{
			this.visibleObjectsInPalette                    = (String) ht.get("VisibleObjects".toUpperCase());
			if(this.visibleObjectsInPalette == null){
				this.visibleObjectsInPalette                    = "";
			}
			checkVisibleObjectsInPalette();
		}catch(Exception e){
			errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
		}
	}
	
	/**
	 * Each comma-separated name is looked up in the current session's object type storage, where
	 * -1 means unknown; unknown names are collected quoted with a trailing comma, e.g. 'Tree,Foo'
	 * with only Foo unknown gives 'Foo',. One error message quoting the whole attribute then goes
	 * to env.configCheckOutput rather than the configCheckOutput field. Needs sessionData from a
	 * prior viewMapDefInFile; otherwise the lookup throws and only a warning is logged.
	 */
	public void checkVisibleObjectsInPalette(){
		try{
			if(visibleObjectsInPalette.length() > 0){
				String[] visibleObjectsInPaletteArray = env.getTools().stringTool.textToArray(visibleObjectsInPalette, ",");
				String unAllowedObjectTypes = "";
				for(int i=0; i< visibleObjectsInPaletteArray.length; i++){
					if(sessionData.getObjectTypeStorage().getIDNr(visibleObjectsInPaletteArray[i]) == -1){
						unAllowedObjectTypes = unAllowedObjectTypes + "'" + visibleObjectsInPaletteArray[i] + "',";
					}
				}
				if(unAllowedObjectTypes.length() > 0){
					String ste	= "Error while parsing attribute 'VisibleObjects' for Map Config's SessionControlLayout object ObjectPalette." + "\r\n";
					ste += "Object types " + unAllowedObjectTypes + " Not allowed." + "\r\n";
					ste += "<...>..." + "\r\n";
					ste += "    <SessionControlLayout>" + "\r\n";
					ste += "        <Object Name=\"ObjectPalette\"" + "\r\n";
					ste += "        VisibleObjects = \"" + visibleObjectsInPalette + "\"" + "\r\n";
					ste += "Error report generated by com.belsanex.c3fire.config.mapConfig.parseObjectPalettePanelVisible." + "\r\n";
					env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}
			}
		}catch(Exception e){
			errorLog.warning("Unable to parse attribute 'SessionControlLayout-ObjectPalette-VisibleObjects'.");
		}
	}
	
	/**
	 * Comma-separated fire state type names for the fire palette, set and checked like the object
	 * list.
	 */
	public String						visibleFiresInPalette   = "";
	
	/**
	 * Looks up 'VISIBLEFIRES' in upper case, defaulting to an empty list when absent, then
	 * validates it.
	 */
	public void parseVisibleFiresInPalette(Hashtable ht){
		String                          st              = "";
		try{
			this.visibleFiresInPalette                      = (String) ht.get("VisibleFires".toUpperCase());
			if(this.visibleFiresInPalette == null){
				this.visibleFiresInPalette                      = "";
			}
			checkVisibleFiresInPalette();
		}catch(Exception e){
			errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-Visible'.");
		}
	}
	
	/**
	 * Same validation as checkVisibleObjectsInPalette, against the session's fire state type
	 * storage, with the error sent to env.configCheckOutput.
	 */
	public void checkVisibleFiresInPalette(){
		try{
			if(visibleFiresInPalette.length() > 0){
				String[] visibleObjectsInPaletteArray = env.getTools().stringTool.textToArray(visibleFiresInPalette, ",");
				String unAllowedFireTypes = "";
				for(int i=0; i< visibleObjectsInPaletteArray.length; i++){
					if(sessionData.getFireStateTypeStorage().getIDNr(visibleObjectsInPaletteArray[i]) == -1){
						unAllowedFireTypes = unAllowedFireTypes + "'" + visibleObjectsInPaletteArray[i] + "',";
					}
				}
				if(unAllowedFireTypes.length() > 0){
					String ste	= "Error while parsing attribute 'VisibleFires' for Map Config's SessionControlLayout object FirePalette." + "\r\n";
					ste += "Fire types " + unAllowedFireTypes + " Not allowed." + "\r\n";
					ste += "<...>..." + "\r\n";
					ste += "    <SessionControlLayout>" + "\r\n";
					ste += "        <Object Name=\"FirePalette\"" + "\r\n";
					ste += "        VisibleFires = \"" + visibleFiresInPalette + "\"" + "\r\n";
					ste += "Error report generated by com.belsanex.c3fire.config.mapConfig.parseFirePalettePanelVisible." + "\r\n";
					env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
				}
			}
		}catch(Exception e){
			errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-VisibleFires'.");
		}
	}
}
