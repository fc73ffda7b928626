/*
 * Loads a session configuration file, a fire event list and a background image from disk, and
 * builds a new SessionData from them. It then wires a MapMgr to that data and puts the map panel,
 * pointer position panel and palettes into a MapStateViewPanel. The setters and doInit must run
 * before viewMapDefInFile: doInit reads panel sizes from configLanguageHT and builds the session
 * config parser with env. viewMapDefInFile uses analysisFrame, processOutput and the panel. After
 * the map exists, displayFireEvents and parseFireLog redraw only the fire layer of the same
 * MapMgr. Failures while viewing are shown in the footer, logged and rethrown.
 */
package com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView;

import com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel;
import com.belsanex.c3fire.adapt.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireStateParser;
import com.belsanex.c3fire.global.sessionData.SessionConfigParser;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;
import com.belsanex.c3fire.global.symbol.SymbolRuleStorage;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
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

/**
 * Main division of Analyser's side, responsible for showing single simulation log 
 * in run time.
 */
public class MapStateViewMgr {

    /**
     * Loggers are looked up by name through java.util.logging, which returns one shared instance
     * per name, so these share output with every other holder of "InfoLog" and "ErrorLog".
     */
    private Logger infoLog;
	private Logger errorLog;
	/**
	 * env is passed to the session config parser, the log file tools, session data preparation and
	 * MapMgr, and its string tool splits the visible fire list, so it must be set before doInit.
	 */
	private Environment env;
	
    public void initLoggers(){
    	infoLog = Logger.getLogger("InfoLog");
    	errorLog = Logger.getLogger("ErrorLog");  
    }
    
    public void setEnv(Environment env){
    	this.env = env;
    }
    
    // Sub objects
    private FileTools fileTool = new FileTools();
    private XMLTool xmlTool;
    private LogFileTools logFileTools;
    
    private URL codeBase;
	/**
	 * The reference is handed to the panel when doInit creates it and to each MapMgr built in
	 * viewMapDefInFile, so a later call reaches only objects created after it.
	 */
	public void setCodeBase(URL codeBase){this.codeBase = codeBase;}
    
    /**
     *  Configuration hashtable of terms, labels, etc. not configured with a configuration file.
     *  No configuration object data.
     */
    private Hashtable configHT;
	/**
	 * Passed only to the panel, so it must be set before doInit to have any effect.
	 */
	public void setConfigHT(Hashtable configHT){this.configHT = configHT;}

    /**
     * Configuration hashtable of terms, labels, etc. configured with a configuration file.
     * Not connected with configuration object data.
     */
    private Hashtable configLanguageHT;
	/**
	 * Source of the two size strings parsed in doInit and of the UI terms given to MapMgr; when it
	 * is null, both lookups throw inside their try blocks and the sizes stay 500 by 500.
	 */
	public void setConfigLanguageHT(Hashtable configLanguageHT){this.configLanguageHT = configLanguageHT;}
    
    /** Interface for output about config process. */
    protected ProcessInterface processOutput;
    /**
     * Receives the footer error text for each failed step of viewMapDefInFile and is also given to
     * the panel in doInit.
     */
    public void setProcessInterface(ProcessInterface processOutput){this.processOutput = processOutput;}
    
    protected ConfigCheckInterface configCheckOutput;
    /**
     * Given to each new SessionData, to its unit info display storage and to the session config
     * parse, and used as the target of the visible fire type report.
     */
    public void setConfigCheckInterface( ConfigCheckInterface configCheckOutput){
    	this.configCheckOutput = configCheckOutput;
    }
    
    /** Object containing all data about the module. */
    private ModuleData moduleData = null;
    /**
     * Handed to each SessionData created for a view and to the map image loading step.
     */
    public void setModuleData(ModuleData moduleData){this.moduleData = moduleData;}
    public ModuleData getModuleData(){return moduleData;}
    
    /** Main data about session. */
    private SessionData sessionData;
    
    /* Frames */
    private AnalysisFrame analysisFrame;

    /* GUI layout manager */
    private MapStateViewPanel mapStateViewPanel;
    /**
     * doInit always assigns a freshly created panel, so a panel set here before doInit is
     * replaced.
     */
    public void setMapStateViewPanel(MapStateViewPanel mapStateViewPanel){this.mapStateViewPanel = mapStateViewPanel;}
    public MapStateViewPanel getMapStateViewPanel(){return mapStateViewPanel;}

    
    /**
     * Creates and configures mapStateViewPanel.
     */
    private void createMapStateViewPanel(){
        // Config tables, code base, back-reference and process interface are set before the
        // panel's doInit so its setup can use them. Any exception is logged as severe and not
        // rethrown, so the manager's doInit carries on, and the field may then hold a panel whose
        // setup did not finish.
        try {
        	mapStateViewPanel = new MapStateViewPanel();
        	mapStateViewPanel.setConfigHT(configHT);
        	mapStateViewPanel.setConfigLanguageHT(configLanguageHT);
        	mapStateViewPanel.setCodeBase(codeBase);
        	mapStateViewPanel.setMapStateViewMgr(this);
        	mapStateViewPanel.setProcessInterface(processOutput);
        	mapStateViewPanel.doInit();
		} catch (Exception e) {
            errorLog.severe("Error: "+e.toString());
		}
    }
    
	/**
	 * Must be set before viewMapDefInFile, which uses the frame for the wait cursor and for
	 * MapMgr's look and feel.
	 */
	public void setAnalysisFrame( AnalysisFrame analysisFrame ){
		this.analysisFrame = analysisFrame;
	}
    
    SessionConfigParser sessionConfigParser = null;
    /**
     * Built during doInit with the current env. Besides parsing the configuration text, its
     * analysis config table is later used to find the unit info outline storage.
     */
    private void createSessionConfigParser(){
    	sessionConfigParser = new SessionConfigParser();
    	sessionConfigParser.setEnv(env);
    	sessionConfigParser.doInit();    	
    }
    
    /** Creates new instance of MapStateViewMgr */
    public MapStateViewMgr() {
        // The loggers are set up here so that errorLog already exists when doInit's size parsing
        // logs a warning.
        initLoggers();
    }

    public void doInit(){
    	createSessionConfigParser();
        // Both sizes are parsed before the panel is created, so they are ready when the panel and
        // later the MapMgr ask for them.
        parseMapPanelSize(configLanguageHT);
        parseUnitInfoDisplaySplitPanelSize(configLanguageHT);
        
        xmlTool = new XMLTool();
        // The XML tool uses the Xerces wrapper named by class string, with every validation switch
        // off and namespaces on, and reports to errorLog.
        xmlTool.setXML2ParserClassName("com.belsanex.c3tool.tools.xml2.wrappers.Xerces");
        xmlTool.setIsSchemaFullChecking(false);
        xmlTool.setIsSchemaValidation(false);
        xmlTool.setIsValidation(false);
        xmlTool.setIsNameSpaces(true);
        xmlTool.doInit(errorLog, null, null );
        
        logFileTools = new LogFileTools();
        logFileTools.setEnv(env);
        logFileTools.doInit();          
        
        createMapStateViewPanel();
    }
    
    /**
     * Requires a completed doInit, since it calls close on the panel without a null check. After
     * it errorLog is null, so no method that logs should be called on this manager again.
     */
    public void close(){
    	mapStateViewPanel.close();
    	mapStateViewPanel = null;
    	codeBase = null;
    	configLanguageHT = null;
    	errorLog = null;
    	infoLog = null;
    }
    
    private Dimension unitInfoDisplaySplitPanelSize = new Dimension( 500, 500 );
    public Dimension getUnitInfoDisplaySplitPanelSize(){ return unitInfoDisplaySplitPanelSize; }
    /**
     * Expects "width,height". For "800,600" the comma is at index 3, giving "800" and "600" and a
     * size of 800 by 600. With no comma, indexOf gives -1 and substring throws. With " 600" as the
     * height, Integer parsing rejects the space. Either failure logs the partial strings and keeps
     * the previous size, 500 by 500 at start.
     */
    private void parseUnitInfoDisplaySplitPanelSize(Hashtable configLanguageHT){
        String dimensionX = "";
        String dimensionY = "";
    	try{
            String sizeSt = (String)configLanguageHT.get( "com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.mapStateViewMgr-UnitInfoDisplayPanelSize");
            int separatorPos = sizeSt.indexOf(",");
            dimensionX = sizeSt.substring( 0, separatorPos );
            dimensionY = sizeSt.substring( separatorPos+1, sizeSt.length() );
            unitInfoDisplaySplitPanelSize = new Dimension( new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue() );
    	} catch( Exception e ){
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.mapStateViewMgr-UnitInfoDisplayPanelSize', dimensionX='"+dimensionX+"', dimensionY='"+dimensionY+"'" );
    	}
    }

    private Dimension mapPanelSize = new Dimension( 500, 500 );
    public Dimension getMapPanelSize(){ return mapPanelSize; }
    /**
     * Same "width,height" parsing and fallback as above, under a different key; the result is
     * given to MapMgr as its map panel size.
     */
    private void parseMapPanelSize(Hashtable configLanguageHT){
        String dimensionX = "";
        String dimensionY = "";
    	try{
            String sizeSt = (String)configLanguageHT.get( "com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-MapPanelSize");
            int separatorPos = sizeSt.indexOf(",");
            dimensionX = sizeSt.substring( 0, separatorPos );
            dimensionY = sizeSt.substring( separatorPos+1, sizeSt.length() );
            mapPanelSize = new Dimension( new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue() );
    	} catch( Exception e ){
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel-MapPanelSize', dimensionX='"+dimensionX+"', dimensionY='"+dimensionY+"'" );
    	}
    }

    // Sub objects
    private MapMgr mapMgr = null;
    public void setMapMgr(MapMgr mapMgr){this.mapMgr = mapMgr;}
	
    private void createMapMgr(
            URL codeBase, Dimension mapSize, Dimension mapPanelSize, Dimension mapVisibleSize, 
            Integer mapPosSize, boolean mapIsXIndexTypeAlpha, boolean isDisplayPointerPositionPanel, 
            Point mapCenterScrollPos, Image backgroundImage, Color mapMatrixLineColor, Color mapMatrixThinLineColor, 
            boolean useMatrix, SymbolTypeStorage symbolTypeStorage, SymbolRuleStorage symbolRuleStorage, boolean useSymbolPalette
            ){
    }

    private Dimension mapSize = new Dimension( 0, 0);
    private Dimension mapVisibleSize;

	public void viewMapDefInFile(
	        String configFilePathAndName, 
	        String fireEventFilePathAndName, 
	        String backgroundImageFilePathAndName, 
	        String mapImageDirectory
	        ) throws Exception{
		// Set cursor
		analysisFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        String fireEventSt = "";
        String configSt;
		// Load fire event file
        try {
        	// The fire event text is decoded with the platform default charset and only kept as a
        	// string until MapMgr has been configured.
        	byte[] bytes = fileTool.loadByteFile(fireEventFilePathAndName);
        	fireEventSt = new String( bytes );
            configSt = "";
        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to load Fire Event file '"+fireEventFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR );
            errorLog.warning("Error : Unable to load Fire Event file '"+fireEventFilePathAndName+"' : "+e.toString() );
            throw e;
        }
        // Load config file
        String backgroundImageFile;
        try {
        	byte[] byteConfig = fileTool.loadByteFile(configFilePathAndName);
            configSt = new String( byteConfig );
            backgroundImageFile = "";
        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to load config file '"+configFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR );
            errorLog.warning("Error : Unable to load config file '"+configFilePathAndName+"' : "+e.toString() );
            throw e;
        }
        // Load background image
        try {
            byte[] byteBAckgImage = fileTool.loadByteFile(backgroundImageFilePathAndName);
        	// ISO-8859-1 turns each byte into exactly one char from 0 to 255, so the image bytes
        	// survive as a string of the same length.
        	backgroundImageFile = new String( byteBAckgImage, "ISO-8859-1" );
        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to load background image file '"+backgroundImageFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR );
            errorLog.warning("Error : Unable to load background image file '"+backgroundImageFilePathAndName+"' : "+e.toString() );
            throw e;
        }
        // Parse config
        // Create Session data        
        createSessionData();
        // Parse config main
        sessionConfigParser.parseSessionConfiguration(
                configSt, null, sessionData, configCheckOutput
                );
        // Prepare object storages
        try {
			// An exception while preparing the storages is reported and rethrown like the load
			// errors above, so isSessionInitialised and STATE_INITIALISED are only set when every
			// step before them succeeds.
			sessionData.getRoleDataStorage().createRoleDataArray();
			sessionData.makeAllObjectsReady( 
                null, mapImageDirectory, env
                );
			sessionData.isSessionInitialised = new Boolean(true);
			sessionData.sessionState = SessionData.STATE_INITIALISED;
		} catch (Exception e) {
            processOutput.setFootText("Error : Unable to prepare session data : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR );
            errorLog.warning("Error : Unable to prepare session data : "+e.toString() );
            throw e;
		}
        // Load Background Image
        sessionData.getMapData().setBackgroundImageFile(backgroundImageFile);
        sessionData.getMapData().loadImages(mapImageDirectory, 12, moduleData);
        // Each palette gets every unit ID joined with commas, so all units appear in both the
        // position palette and the intention palette.
        sessionData.getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable( 
                sessionData.getUnitDataStorage().getAllUnitIDNamesInString( "," ) 
                );
        sessionData.getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable( 
                sessionData.getUnitDataStorage().getAllUnitIDNamesInString( "," ) 
                );

        // Parse fire events
        Vector fireEventVector = null;
        try {
			mapMgr = new MapMgr();
			mapMgr.setEnv(env);
			mapMgr.setSessionData(sessionData);
			mapMgr.setCodeBase( codeBase );
			mapMgr.setConfigUIHT( configLanguageHT );
			mapMgr.setLookAndFeel( analysisFrame.getLookAndFeelMgr() );
			// Local viewer setup: the whole map and all objects are visible, and client, role,
			// connection and timer are all null with the local map flag on.
			mapMgr.setSeeAllMap( true );
			mapMgr.setSeeAllObjects( true );
			mapMgr.setClientIDNr( null );
			mapMgr.setRoleIDNr( null ); 
			mapMgr.setConnection( null ); 
			mapMgr.setClientTimer( null ); 
			mapMgr.setIsLocalMap( true );
			// Map geometry comes from the parsed configuration, while the starting scroll centre
			// is a fixed point.
			mapMgr.setZeroCornerPos( sessionData.getMapData().getZeroCornerPos() );
			mapMgr.setMapSize( sessionData.getMapData().getMapSize() );
			mapMgr.setMapPosSize( sessionData.getMapData().getMapPosSize() );
			mapMgr.setMapStartCenterScrollPos( new Point(20,20) );
			mapMgr.setMapXIndexType( sessionData.getMapData().getMapXIndexType() );
			mapMgr.setMapYIndexType( sessionData.getMapData().getMapYIndexType() );
			mapMgr.setMapPanelSize( mapPanelSize );
            mapMgr.setDisplayPointerPositionPanel( true );
            mapMgr.setBackgroundImage( sessionData.getMapData().getBackgroundImage() );
            mapMgr.setUseMatrix( sessionData.getMapData().getUseMatrix() );
            mapMgr.setMapMatrixLineColor( sessionData.getMapData().getMapMatrixLineColor() );
            mapMgr.setMapMatrixThinLineColor( sessionData.getMapData().getMapMatrixThinLineColor() );
            mapMgr.setSymbolTypeStorage( sessionData.getSymbolTypeStorage() );
            mapMgr.setVisibleSymbolsInPalette( sessionData.getSymbolTypeStorage().createAllSymbolsVisibleInPaletteString() );
            mapMgr.setUseSymbolPalette( true );
            mapMgr.setControlSymbol( true );
            mapMgr.setUseObjectPalette( true );
            // These fields hold whatever the public parse methods last stored, or "" if they never
            // ran for this manager.
            mapMgr.setVisibleObjectsInPalette(visibleObjectsInPalette);
            mapMgr.setObjectTypeStorage( sessionData.getObjectTypeStorage() );
            mapMgr.setObjectDataStorage( sessionData.getObjectDataStorage() );
            mapMgr.setControlObject( true );
            mapMgr.setUnitDataStorage( sessionData.getUnitDataStorage() );
            mapMgr.setUseUnitPalette( true );
            mapMgr.setControlUnit( true );
		    mapMgr.setMarkIntentions( true );
		    mapMgr.setUseUnitActivityPanel( true );
		    mapMgr.setVisibleUnitsInActivityPanel( sessionData.getUnitDataStorage().getAllUnitIDNamesInString( "," ) );
            mapMgr.setUseUnitInfoDisplayOutline( true );
            mapMgr.setUseUnitInfoDisplayDetail( true );
            mapMgr.setUseUnitControlDisplayPanel( true );
		    // Outline and detail storages are looked up from the unit info display storage and set
		    // only when they are not null. The outline lookup needs the parser's analysis config
		    // table.
		    if( sessionData.getUnitInfoDisplayStorage() != null )
		    	mapMgr.setUnitInfoDisplayStorage( sessionData.getUnitInfoDisplayStorage() );
            if( sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(sessionConfigParser.getAnalysisConfigHT()) != null )
            	mapMgr.setUnitInfoDisplayOutlineStorage( sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(sessionConfigParser.getAnalysisConfigHT()) );
            if( sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage() != null )
               	mapMgr.setUnitInfoDisplayDetailStorage( sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage() );
            // Parse fire events
            FireStateParser fireStateParser = new FireStateParser();
            fireStateParser.doInit();
            fireEventVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML( fireEventSt );
			mapMgr.setFireStateTypeStorage( sessionData.getFireStateTypeStorage() );
			mapMgr.setUseFirePalette( true );
			mapMgr.setVisibleFiresInPalette( visibleFiresInPalette );
			mapMgr.setControlFire( true );
			// MapMgr's doInit must come before getMapPanel, createBackground, createMatrix and the
			// client control calls that use the initialised map.
			mapMgr.doInit();
			mapStateViewPanel.setMapPanel( mapMgr.getMapPanel() );
			mapStateViewPanel.setMapPointerPositionPanel( mapMgr.getMapPointerPositionPanel() );
			mapMgr.createBackground();
			mapMgr.createMatrix();
			// Create fire client
			mapMgr.createFireClientControl();
			// Create object client
			mapMgr.createObjectClientControl();
			// Create unit client
			mapMgr.createUnitClientControl();
			// Create symbol client			
			mapMgr.createSymbolClientControl();
			// Each palette panel is fetched only after all four create...ClientControl calls,
			// since the getters return panels owned by those controls.
			mapStateViewPanel.setSymbolPalettePanel( mapMgr.getSymbolClientControl().getSymbolPalettePanel() );
			// Get palettes
			mapStateViewPanel.setObjectPalettePanel( mapMgr.getObjectClientControl().getObjectPalettePanel() );
			mapStateViewPanel.setUnitPalettePanel( mapMgr.getUnitClientControl().getUnitPalettePanel() );
			mapStateViewPanel.setFirePalettePanel( mapMgr.getFireClientControl().getFirePalettePanel() );
            //Layout			
			mapStateViewPanel.layoutUpdate();
	        // set cursor
	        analysisFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// update map
			mapMgr.getMapPanel().getMapContainer().update( 
					0, 0,
                	sessionData.getMapData().getMapSize().width*sessionData.getMapData().getMapPosSize().intValue()+1,
                	sessionData.getMapData().getMapSize().height*sessionData.getMapData().getMapPosSize().intValue()+1
					);
			// The repaint above covers the map size times the position size, plus one, in each
			// axis; for example 40 by 30 positions of size 12 give 481 by 361. The fire events are
			// then drawn over it.
			displayFireEvents( fireEventVector );
		} catch (Exception e) {
			// Restores the normal cursor, then reports and rethrows any MapMgr setup, layout or
			// drawing failure.
			analysisFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            processOutput.setFootText("Error : Unable to show fire map : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR );
            errorLog.warning("Error : Unable to show fire map : "+e.toString() );
            throw e;
		}
	}
	
    private void createSessionData(){
        // Each view call builds a fresh SessionData that replaces the previous one, and gives
        // configCheckOutput to it and to its unit info display storage.
        sessionData = new SessionData();
        sessionData.setModuleData(moduleData);
        sessionData.setConfigCheckInterface( configCheckOutput );
        sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface( configCheckOutput );
    }	
	
    /**
     * Loads fireEvent data from a file
     */
    public void parseFireLog( String fireLogFilePathAndName ){
    	// Reads and parses a fire log file and redraws the fire layer. Errors are only logged as
    	// severe and not rethrown, and nothing is drawn before viewMapDefInFile has created a
    	// MapMgr.
    	FireStateParser fireStateParser = new FireStateParser();
    	fireStateParser.doInit();
    	try{
            byte[] bytes = fileTool.loadByteFile(fireLogFilePathAndName);
	    	String fireLogSt = new String(bytes);
	    	Vector fireVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML( fireLogSt );
	    	displayFireEvents( fireVector );
    	} catch( Exception e ){
            errorLog.severe("Error: "+e.toString());    		
    	}
    }
    
    public void displayFireEvents( Vector fireVector ){
		// The fire layer is cleared before the inserts, so the vector replaces the shown fires
		// instead of adding to them. With a map present, a null vector or an element that is not
		// SessionLogEventObjectValue throws.
		if( mapMgr != null ){
	    	mapMgr.getFireClientControl().clearFireLayer();
	    	for( int i = 0; i < fireVector.size(); i++ )
	    		mapMgr.insertFireEvent( (SessionLogEventObjectValue)fireVector.get(i) );
		}
    }
    
    private void parseVisiblePanels(){
        // Both lists come from the observer config table of the current sessionData, so a session
        // must have been viewed first.
        parseVisibleObjectsInPalette( sessionData.getObserverData().getObserverConfigHT() );
        parseVisibleFiresInPalette( sessionData.getObserverData().getObserverConfigHT() );
    }    
    
    public String visibleObjectsInPalette = "";
    public void parseVisibleObjectsInPalette( Hashtable ht ){
        try {
            // The key is upper-cased before lookup, so the table must hold upper-case keys. A
            // missing key yields "", and a null table is caught and logged while the old value
            // stays.
            visibleObjectsInPalette = (String)ht.get(
                "SimulationMapLayout-ObjectPalette-VisibleObjects".toUpperCase()
                );
            if( visibleObjectsInPalette == null )
                visibleObjectsInPalette = "";
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
        }
    }

    public String visibleFiresInPalette = "";
    public void parseVisibleFiresInPalette( Hashtable ht ){
        try {
            // Same upper-case lookup and empty default as for objects, followed by a check of each
            // listed fire type.
            visibleFiresInPalette = (String)ht.get(
                "SimulationMapLayout-FirePalette-VisibleFires".toUpperCase()
                );
            if( visibleFiresInPalette == null )
                visibleFiresInPalette = "";
            checkVisibleFiresInPalette();
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
        }
    }
    
    public void checkVisibleFiresInPalette(){
        try{
            // An empty list skips the check. Otherwise "typeA,typeB" splits into two names, and
            // each is looked up in the fire state type storage. An ID of -1 marks a name as
            // unknown, so if only typeB is unknown the collected text is "'typeB',".
            if( visibleFiresInPalette.length() > 0 ){
                String[] visibleObjectsInPaletteArray = 
                	env.getTools().stringTool.textToArray(visibleFiresInPalette, ",");
                String unAllowedFireTypes = "";
                for( int i = 0; i < visibleObjectsInPaletteArray.length; i++ )
                    if( sessionData.getFireStateTypeStorage().getIDNr( visibleObjectsInPaletteArray[i] ) == -1 )
                        unAllowedFireTypes += "'" + visibleObjectsInPaletteArray[i] + "',"; 
                // Unknown types are reported as an error message that repeats the configured list;
                // nothing is thrown, and any exception during the check is only logged as a
                // warning.
                if( unAllowedFireTypes.length() > 0 ){
                	String ste = 
                        "Error while parsing attribute 'VisibleFires' for Manager's SessionControlLayout object FirePalette.\r\n"+
                        "Fire types "+unAllowedFireTypes+" Not allowed.\r\n"+
                        "<ManagerConfig>...\r\n"+
                        "    <SessionControlLayout>\r\n"+
                        "        <Object Name=\"FirePalette\"\r\n"+
                        "        VisibleFires = \""+visibleFiresInPalette+"\"\r\n"+
                        "Error report generated by com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr.parseFirePalettePanelVisible."+
                        "\r\n";
                    env.
                        configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                }
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-VisibleFires'.");
        }
    }
}
