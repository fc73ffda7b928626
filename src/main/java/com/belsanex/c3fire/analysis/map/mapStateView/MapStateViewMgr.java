/*
 * Builds a view of a session map for analysis. It loads a session config file, a fire event file
 * and a background image, builds fresh session data from them, and sets up a map manager with
 * every palette and control turned on. It then replays the fire events onto the map's fire layer.
 * The manager is configured through setters, then doInit creates its tools, parser and panel, and
 * only after that can viewMapDefInFile run. Palette visibility strings for objects and fires are
 * parsed separately and read when the map manager is configured, so they apply to the next view
 * built.
 */
package com.belsanex.c3fire.analysis.map.mapStateView;

import com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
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

import org.w3c.dom.Document;

/**
 * Callers must set env, configUIHT, configHT, codeBase, the process and config-check outputs,
 * moduleData and analysisFrame before doInit, because doInit and viewMapDefInFile read these
 * fields directly. The size parsers and panel creation report only to the error log, while
 * viewMapDefInFile also writes to the process output footer and rethrows.
 */
public class MapStateViewMgr {
    
    // Logging
    private Logger infoLog; 
    private Logger errorLog;
    /**
     * Supplies the shared tools used for XML parsing and comma splitting, and the config-check
     * output used by the palette checks; it is also handed to the session config parser, log file
     * tools and map manager.
     */
    private Environment env;
    
    /**
     * Initiate the Loggers.
     */
    public void initLoggers() {
        // Logger.getLogger returns the same instance for the same name, so these loggers share
        // output with every other class asking for 'InfoLog' and 'ErrorLog'.
        this.infoLog  = Logger.getLogger("InfoLog");
        this.errorLog = Logger.getLogger("ErrorLog");
    }
    public void setEnv(Environment env) {
        this.env = env;
    }
    
    // Tools
    private FileTools             fileTool;              
    private XMLTool               xmlTool;    
    private LogFileTools          logFileTools;
    
    // Data
    private URL                   codeBase;   
    /**
     * Only passed through to the panel; this class reads no keys from it itself.
     */
    private Hashtable             configHT; 
    /**
     * Source of the two panel size strings parsed in doInit, and also passed to the panel and the
     * map manager; if it is not set before doInit, both size lookups throw and the 500 by 500
     * defaults stay.
     */
    private Hashtable             configUIHT;
    /**
     * Receives the footer error text when viewMapDefInFile fails, and is also given to the panel.
     */
    protected ProcessInterface    processOutput;    
    /**
     * Given to each new SessionData and to its unit info display storage; the palette checks
     * report through env.configCheckOutput instead.
     */
    protected ConfigCheckInterface configCheckOutput;    
    
    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }    
    public void setConfigHT(Hashtable configHT) {
        this.configHT = configHT;
    }
    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }
    public void setProcessInterface(ProcessInterface processOutput) {
        this.processOutput = processOutput;
    }    
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
        this.configCheckOutput = configCheckOutput;
    }
    
    // Config data   
    private ModuleData moduleData = null;
    
    public void setModuleData(ModuleData moduleData){
        this.moduleData = moduleData;
    }
    public ModuleData getModuleData() {
        return this.moduleData;
    }  

    // Parents
    private AnalysisFrame analysisFrame;
    /**
     * Overwritten by the panel created in doInit, so a panel set earlier through the setter is
     * replaced then; viewMapDefInFile hands the map panel and palettes to whatever this field
     * holds.
     */
    private MapStateViewPanel mapStateViewPanel;
    
    public void setAnalysisFrame(AnalysisFrame analysisFrame) {
        this.analysisFrame = analysisFrame;
    }    
    public void setMapStateViewPanel(MapStateViewPanel mapStateViewPanel) {
        this.mapStateViewPanel = mapStateViewPanel;
    }
    public MapStateViewPanel getMapStateViewPanel() {
        return this.mapStateViewPanel;
    }
    

    /**
     * Every setting is passed before the panel's doInit, so the panel has them during its own
     * setup. Any exception is logged as severe and swallowed, leaving the field as it stood when
     * the failure happened.
     */
    private void createMapStateViewPanel(){  
        try{
            this.mapStateViewPanel = new MapStateViewPanel();
            this.mapStateViewPanel.setConfigHT(this.configHT);
            this.mapStateViewPanel.setConfigUIHT(this.configUIHT);
            this.mapStateViewPanel.setCodeBase(this.codeBase);    
            this.mapStateViewPanel.setMapStateViewMgr(this);
            this.mapStateViewPanel.setProcessInterface(this.processOutput);
            this.mapStateViewPanel.doInit();
        }
        catch(Exception e){
            this.errorLog.severe("Error: " + e.toString());
        }    

    } 
    
    // Parsers 
    SessionConfigParser sessionConfigParser=null;
    
    /**
     * The parser receives env before its doInit; viewMapDefInFile calls parseSessionConfiguration
     * on this one instance for every view.
     */
    private void createSessionConfigParser() {  
        sessionConfigParser = new SessionConfigParser();   
        sessionConfigParser.setEnv(this.env);
        sessionConfigParser.doInit();
    } 

    /**
     * Only the file tool and the loggers are made here; the XML and log file tools wait for doInit
     * because they need env and the panel.
     */
    public MapStateViewMgr(){
        this.fileTool = new FileTools();
        this.initLoggers();
    }
    
    /**
     * The sizes are parsed before the panel is created, so they are settled by the time the panel
     * holds a reference to this manager.
     */
    public void doInit(){
        // Parse config 
        this.parseMapPanelSize(this.configUIHT);
        this.parseUnitInfoDisplaySplitPanelSize(this.configUIHT);
       
        
        this.xmlTool = new XMLTool();
        this.xmlTool.setXML2ParserClassName("com.belsanex.c3tool.tools.xml2.wrappers.Xerces");
        this.xmlTool.setIsSchemaFullChecking(false);
        this.xmlTool.setIsSchemaValidation(false);
        this.xmlTool.setIsValidation(false);
        this.xmlTool.setIsNameSpaces(true);
        // The panel reference handed to the XML tool is the field's value at this point, before
        // createMapStateViewPanel below replaces it.
        this.xmlTool.doInit(this.errorLog, null, this.mapStateViewPanel);
        
        this.logFileTools = new LogFileTools();
        this.logFileTools.setEnv(this.env);
        this.logFileTools.doInit();
        
        // The session config parser must exist before viewMapDefInFile runs, since that method
        // uses it to fill the session data.
        this.createSessionConfigParser();
        this.createMapStateViewPanel();
    }  

    /**
     * Calls close on the panel directly, so a panel must exist, which doInit normally guarantees.
     */
    public void close(){        
        this.mapStateViewPanel.close();
        this.mapStateViewPanel = null;

        this.codeBase = null; 
        this.configUIHT = null; 
        this.errorLog = null;
        this.infoLog = null;
    }
  
    // Size
    private Dimension unitInfoDisplaySplitPanelSize = new Dimension(500, 500);
    /**
     * Defaults to 500 by 500 and changes only if the config string read in doInit parses.
     */
    public Dimension getUnitInfoDisplaySplitPanelSize() {
        return this.unitInfoDisplaySplitPanelSize;
    }
    /**
     * Expects 'width,height' and splits at the first comma: for '640,480' indexOf gives 3, X
     * becomes '640', Y becomes '480', and the size is 640 by 480. An absent key gives a null
     * string, a value without a comma makes substring(0, -1) throw, and spaces or non-digits make
     * Integer parsing throw. Each case is caught, logged with whatever parts were cut so far, and
     * the default is kept.
     */
    private void parseUnitInfoDisplaySplitPanelSize(Hashtable configUIHT){
        String dimensionX="";
        String dimensionY="";
        
        try{
            String sizeSt=(String)configUIHT.
                get("com.belsanex.c3fire.analysis.map.mapStateView.mapStateViewMgr-UnitInfoDisplayPanelSize");
            int separatorPos = sizeSt.indexOf(",");
            dimensionX = sizeSt.substring(0,separatorPos);
            dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());
            this.unitInfoDisplaySplitPanelSize = new Dimension( new Integer(dimensionX).intValue(),
                                              new Integer(dimensionY).intValue());
        }
        catch (Exception e){
            this.errorLog.warning("Unable to parse 'com.belsanex.c3fire.analysis.map.mapStateView.mapStateViewMgr-UnitInfoDisplayPanelSize', " +
                                  "dimensionX='" + dimensionX + "', " +
                                  "dimensionY='" + dimensionY + "'");
        }
    }  
    
    // Map
    private Dimension mapPanelSize = new Dimension(500, 500);
    public Dimension getMapPanelSize() {
        return this.mapPanelSize;
    }
    /**
     * Same 'width,height' rules as the unit info size parser: '800,600' sets 800 by 600, while
     * '800 x 600' has no comma and leaves the 500 by 500 default.
     */
    private void parseMapPanelSize(Hashtable configUIHT){
        String dimensionX="";
        String dimensionY="";
        
        try{
            String sizeSt=(String)configUIHT.
                get("com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-MapPanelSize");
            int separatorPos = sizeSt.indexOf(",");
            dimensionX = sizeSt.substring(0,separatorPos);
            dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());
            this.mapPanelSize = new Dimension( new Integer(dimensionX).intValue(),
                                              new Integer(dimensionY).intValue());
        }
        catch (Exception e){
            this.errorLog.warning("Unable to parse 'com.belsanex.c3fire.analysis.map.mapStateView.ui.MapStateViewPanel-MapPanelSize', " +
                                  "dimensionX='" + dimensionX + "', " +
                                  "dimensionY='" + dimensionY + "'");
        }
    }  
    /**
     * Null until viewMapDefInFile builds one or a caller sets one; displayFireEvents does nothing
     * while it is null.
     */
    private MapMgr mapMgr = null;
    /**
     * A manager set here is replaced the next time viewMapDefInFile runs.
     */
    public void setMapMgr(MapMgr mapMgr) {
        this.mapMgr = mapMgr;
    }
    private void createMapMgr(URL codeBase, 
                              Dimension mapSize, 
                              Dimension mapPanelSize, 
                              Dimension mapVisibleSize, 
                              Integer   mapPosSize, 
                              boolean   mapIsXIndexTypeAlpha, 
                              boolean   isDisplayPointerPositionPanel, 
                              Point     mapCenterScrollPos, 
                              Image     backgroundImage, 
                              Color     mapMatrixLineColor, 
                              Color     mapMatrixThinLineColor, 
                              boolean   useMatrix, 
                              SymbolTypeStorage  symbolTypeStorage,
                              SymbolRuleStorage  symbolRuleStorage,
                              boolean            useSymbolPalette)
    {
        
    }
    
    
    private Dimension mapSize = new Dimension(0, 0);

    private Dimension mapVisibleSize ;
    
    private SessionData sessionData;
    /**
     * Each view gets a new SessionData, so nothing from a previously shown file carries over.
     * Module data and the check output are set before doInit, and the unit info display storage is
     * only dereferenced after doInit.
     */
    private void createSessionData() {
        this.sessionData = new SessionData();
        this.sessionData.setModuleData(this.moduleData);
        this.sessionData.setConfigCheckInterface(this.configCheckOutput);
        this.sessionData.doInit();
        this.sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface(this.configCheckOutput);
    }
    /**
     *  Show the map in the panel.
     * @param configFilePathAndName    : Analysis's configfile.
     * @param fireEventFilePathAndName : log-/Eventfile with the fire events.
     * @param backgroundImageFilePathAndName : The background image file.
     * @param mapImageDirectory       : The location of the map object images.     */
    public void viewMapDefInFile(
        String configFilePathAndName,
        String fireEventFilePathAndName, 
        String backgroundImageFilePathAndName,
        String mapImageDirectory 
    )throws Exception
    {
        // The wait cursor is set first. It is reset to the default on the session-preparation and
        // map-building failure paths and after layout. The three file loads report to the footer
        // and the error log, then rethrow.
        this.analysisFrame.setCursor(Cursor
               .getPredefinedCursor(Cursor.WAIT_CURSOR));
        
        // Local vars
        String backgroundImageFile;
        String fireEventSt;
        String configSt;
        
        // 1. Load files - Fire event file         
        try{
            // Decoded with the platform default charset, like the config file below; this text is
            // turned into events only later, inside the map-building block.
            fireEventSt =new String(this.fileTool.loadByteFile(fireEventFilePathAndName));
        }
        catch (Exception e){
            this.processOutput.setFootText("Error : Unable to load Fire Event file '" +  fireEventFilePathAndName + "' : " + e.toString(),
                                            ProcessInterface.MESSAGE_TYPE_ERROR);
            this.errorLog.warning("Error : Unable to load Fire Event file '" +  fireEventFilePathAndName + "' : " + e.toString());           
            throw e;
        }
        
        // Load config file
        try{
            configSt =new String(this.fileTool.loadByteFile(configFilePathAndName));
        }
        catch (Exception e){
            this.processOutput.setFootText("Error : Unable to load config file '" +  configFilePathAndName + "' : " + e.toString(),
                                           ProcessInterface.MESSAGE_TYPE_ERROR);
            this.errorLog.warning("Error : Unable to load config file '" +  configFilePathAndName + "' : " + e.toString());           
            throw e;
        }  
        
        // Load Background image file 
        try{
            // ISO-8859-1 maps each byte to the char with the same value, so the image bytes
            // survive in the string one for one and can be turned back into bytes without loss.
            backgroundImageFile =new String(this.fileTool.loadByteFile(backgroundImageFilePathAndName),"ISO-8859-1");
        }
        catch (Exception e){
            this.processOutput.setFootText("Error : Unable to load background image file '" +  backgroundImageFilePathAndName + "' : " + e.toString(),
                                            ProcessInterface.MESSAGE_TYPE_ERROR);
            this.errorLog.warning("Error : Unable to load background image file '" +  backgroundImageFilePathAndName + "' : " + e.toString());           
            throw e;
        }
        
        // 2. Parse config file
        this.createSessionData();
        
        // Parse sessionConfiguration and populate sessionData.
        Document configDoc = env.getTools().xmlTool.getDocument(configSt);
        // The session data keeps the DOM just built from the config text. The parser below
        // receives both the raw text and that DOM and uses them to fill the session data.
        this.sessionData.setSessionConfigDoc(configDoc, env);
        sessionConfigParser.parseSessionConfiguration(configSt, 
                                                      configDoc,
                                                      this.sessionData,this.configCheckOutput);        
        try{
            // The role data array is created before makeAllObjectsReady, and the session is marked
            // initialised only after both succeed. A failure here resets the cursor, reports and
            // rethrows.
            this.sessionData.getRoleDataStorage().createRoleDataArray();   
            this.sessionData.makeAllObjectsReady(null, mapImageDirectory, env);
            this.sessionData.isSessionInitialised = new Boolean(true);
            this.sessionData.sessionState = SessionData.STATE_INITIALISED;
        }
        catch (Exception e) {
            this.analysisFrame.setCursor(Cursor
               .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            this.processOutput.setFootText("Error : Unable to prepare session data : " + e.toString(),
                                           ProcessInterface.MESSAGE_TYPE_ERROR);
            this.errorLog.warning("Error : Unable to prepare session data : " + e.toString());
            throw e;
           
        }
        
        // 3. initialise map
        this.sessionData.getMapData().setBackgroundImageFile(backgroundImageFile);
        // Images are loaded from the same directory passed to makeAllObjectsReady, after the
        // background image text has been stored on the map data.
        this.sessionData.getMapData().loadImages(mapImageDirectory, 18,this.moduleData);
        // Every unit's ID name, joined with commas, is made visible in both the position and
        // intention palettes, so no unit is left out of either.
        this.sessionData.getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable(this.sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
        this.sessionData.getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable(this.sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
        
        // Declared outside the try so the fire parser inside it can fill it and it can be passed
        // to displayFireEvents at the end.
        Vector fireEventVector=null;
        
        // Create mapMgr 
        try{
            this.mapMgr = new MapMgr();
            this.mapMgr.setEnv(this.env);
            this.mapMgr.setModuleData(this.moduleData);
            this.mapMgr.setSessionData(this.sessionData);
            this.mapMgr.setCodeBase(this.codeBase);
            this.mapMgr.setConfigUIHT(this.configUIHT);
            this.mapMgr.setLookAndFeel(this.analysisFrame.getLookAndFeelMgr());
         
            // The whole map and all objects are shown, no client, role, connection or timer is
            // supplied, and the map is marked local.
            this.mapMgr.setSeeAllMap(true);
            this.mapMgr.setSeeAllObjects(true);
           
            this.mapMgr.setClientIDNr(null);
            this.mapMgr.setRoleIDNr(null);    
            
        
            this.mapMgr.setConnection(null);
            this.mapMgr.setClientTimer(null);

        
            this.mapMgr.setIsLocalMap(true);
            // The zero corner, map size, cell size and index types all come from the parsed map
            // data, so the grid follows the session config file.
            this.mapMgr.setZeroCornerPos(this.sessionData.getMapData().getZeroCornerPos());
            
           
            this.mapMgr.setMapSize(this.sessionData.getMapData().getMapSize());
            
           
            this.mapMgr.setMapPosSize(this.sessionData.getMapData().getMapPosSize());
            this.mapMgr.setMapStartCenterScrollPos(new Point(20,20));
            
            
            this.mapMgr.setMapXIndexType(this.sessionData.getMapData().getMapXIndexType());
            this.mapMgr.setMapYIndexType(this.sessionData.getMapData().getMapYIndexType());
            
            // Uses the configUIHT value parsed in doInit, or the 500 by 500 default.
            this.mapMgr.setMapPanelSize(this.mapPanelSize);
            this.mapMgr.setDisplayPointerPositionPanel(true);
            
            
            this.mapMgr.setBackgroundImage(this.sessionData.getMapData().getBackgroundImage());
            this.mapMgr.setUseMatrix(this.sessionData.getMapData().getUseMatrix());
            this.mapMgr.setMapMatrixLineColor(this.sessionData.getMapData().getMapMatrixLineColor());
            this.mapMgr.setMapMatrixThinLineColor(this.sessionData.getMapData().getMapMatrixThinLineColor());
            
             // The symbol palette lists every symbol type, and controls are turned on for symbols,
             // objects, units and fires alike.
             this.mapMgr.setSymbolTypeStorage(this.sessionData.getSymbolTypeStorage());
             // Show all symbols in palette.
             this.mapMgr.setVisibleSymbolsInPalette(this.sessionData.getSymbolTypeStorage().createAllSymbolsVisibleInPaletteString());
             
             this.mapMgr.setUseSymbolPalette(true);
            this.mapMgr.setControlSymbol(true);
            
            
            this.mapMgr.setUseObjectPalette(true);
            
            // Uses the last value set by parseVisibleObjectsInPalette, which is an empty string
            // when that method has not run.
            this.mapMgr.setVisibleObjectsInPalette(this.visibleObjectsInPalette);
            
           
            this.mapMgr.setObjectTypeStorage(this.sessionData.getObjectTypeStorage());
            this.mapMgr.setObjectDataStorage(this.sessionData.getObjectDataStorage());
            this.mapMgr.setControlObject(true);
            this.mapMgr.setUnitDataStorage(this.sessionData.getUnitDataStorage());
            this.mapMgr.setUseUnitPalette(true);
            this.mapMgr.setControlUnit(true);
            
            this.mapMgr.setMarkIntentions(true);
            this.mapMgr.setUseUnitActivityPanel(true);
            // The activity panel lists every unit, using the same comma-joined ID names as the
            // palettes above.
            this.mapMgr.setVisibleUnitsInActivityPanel(this.sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
            this.mapMgr.setUseUnitInfoDisplayOutline(true);
            this.mapMgr.setUseUnitInfoDisplayDetail(true);
            this.mapMgr.setUseUnitControlDisplayPanel(true);
            if (this.sessionData.getUnitInfoDisplayStorage() != null){
                this.mapMgr.setUnitInfoDisplayStorage(this.sessionData.getUnitInfoDisplayStorage());
            }

            // The outline storage is fetched with the analysis config table collected by the
            // session config parser and passed on only when it is not null; the detail storage
            // below follows the same rule.
            if (this.sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(this.sessionConfigParser.getAnalysisConfigHT()) != null){
                this.mapMgr.setUnitInfoDisplayOutlineStorage(this.sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayOutlineStorage(this.sessionConfigParser.getAnalysisConfigHT()));
            }
            if (this.sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage() != null){
                this.mapMgr.setUnitInfoDisplayDetailStorage(this.sessionData.getUnitInfoDisplayStorage().getUnitInfoDisplayDetailStorage());
            }

            FireStateParser fireStateParser = new FireStateParser();
            fireStateParser.doInit();
            // The fire event text becomes a vector of events here, but the events are drawn only
            // after the map and its fire control exist.
            fireEventVector= fireStateParser.createFireEventVectorFromFireEventListStringNoXML(fireEventSt);
            
            this.mapMgr.setFireStateTypeStorage(this.sessionData.getFireStateTypeStorage());
            this.mapMgr.setUseFirePalette(true);
            // Like the object palette, the fire palette uses the last parsed visibleFiresInPalette
            // string.
            this.mapMgr.setVisibleFiresInPalette(this.visibleFiresInPalette);
            this.mapMgr.setControlFire(true);
            
            // doInit must run after every setter above. It must also run before the map panel and
            // pointer position panel are handed to the view panel, because both are taken from the
            // initialised manager.
            this.mapMgr.doInit();    
           
            this.mapStateViewPanel.setMapPanel(this.mapMgr.getMapPanel());
            this.mapStateViewPanel.setMapPointerPositionPanel(this.mapMgr.getMapPointerPositionPanel());
            
            // The background and matrix are drawn before the four client controls are created. The
            // palette panels below are read from those controls, so the controls must be created
            // first.
            this.mapMgr.createBackground();
            this.mapMgr.createMatrix();
            // Create Client Controls                
            this.mapMgr.createFireClientControl();
            this.mapMgr.createObjectClientControl();
            this.mapMgr.createUnitClientControl();
            this.mapMgr.createSymbolClientControl();

            // Show palettes
            this.mapStateViewPanel.setSymbolPalettePanel(this.mapMgr.getSymbolClientControl().getSymbolPalettePanel());
            this.mapStateViewPanel.setObjectPalettePanel(this.mapMgr.getObjectClientControl().getObjectPalettePanel());
            this.mapStateViewPanel.setUnitPalettePanel(this.mapMgr.getUnitClientControl().getUnitPalettePanel());
            this.mapStateViewPanel.setFirePalettePanel(this.mapMgr.getFireClientControl().getFirePalettePanel());
            
            // Layout is refreshed once the map panel and all four palettes are in place.
            this.mapStateViewPanel.layoutUpdate();
          
            // The cursor is reset before the repaint and the fire replay. The repaint area is the
            // grid size in cells times the cell size, plus one pixel: a 40 by 30 map with cells of
            // 20 gives 801 by 601, so the edges at 800 and 600 are included.
            this.analysisFrame.setCursor(Cursor
               .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            
            // Repaint the whole map area.
            this.mapMgr.getMapPanel().getMapContainer().update(
                   0,
                   0,
                   (this.sessionData.getMapData().getMapSize().width * this.sessionData.getMapData().getMapPosSize().intValue()) + 1,
                   (this.sessionData.getMapData().getMapSize().height * this.sessionData.getMapData().getMapPosSize().intValue()) + 1                  
            );                 
            
            // Fire events are replayed last, so they land on a map that is already laid out and
            // repainted.
            displayFireEvents(fireEventVector);
        }
        catch (Exception e) {
            // Any failure while building the map resets the cursor, reports to the footer and the
            // log, and rethrows to the caller.
            this.analysisFrame.setCursor(Cursor
               .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            this.processOutput.setFootText("Error : Unable to show fire map : " + e.toString(), 
                                           ProcessInterface.MESSAGE_TYPE_ERROR);
            this.errorLog.warning("Error : Unable to show fire map : " + e.toString());
            throw e;
        }        
                
        
    }  
    
    /**
     * Loads and parses a fire log file apart from viewMapDefInFile and replaces the fire layer
     * with its events. Every failure is only logged as severe, with no footer message. If loading
     * or parsing fails, displayFireEvents is not reached.
     */
    public void parseFireLog(String fireLogFilePathAndName){
        String fireLogSt;
        FireStateParser fireStateParser = new FireStateParser();
        fireStateParser.doInit(); 
        Vector fireVector;
        try{
            fireLogSt =new String(this.fileTool.loadByteFile(fireLogFilePathAndName));
            fireVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML(fireLogSt);
            displayFireEvents(fireVector);
        }
        catch (Exception e){
            this.errorLog.severe("Error: " + e.toString());
        }  
    }
    /**
     * Clears the fire layer before inserting, so each call shows only the given events rather than
     * adding them to earlier ones. Each element must be a SessionLogEventObjectValue, and a null
     * vector throws once a map manager exists; with no map manager the call does nothing.
     */
    public void displayFireEvents(java.util.Vector fireVector) {
        if (this.mapMgr!=null){
            mapMgr.getFireClientControl().clearFireLayer();
            for (int i=0;i<fireVector.size();i++){
                this.mapMgr.insertFireEvent(((SessionLogEventObjectValue)fireVector.get(i)));
            }
        }
    }    
    
    // Startup state - Config-SessionControlLayout.
    public String visibleObjectsInPalette="";
    /**
     * Reads the key 'VISIBLEOBJECTS', so the table's keys must be upper case. An absent key means
     * no object types are listed, and the empty string then skips the check. A null table throws
     * and is caught with a warning.
     */
    public void parseVisibleObjectsInPalette(Hashtable ht){
        try{
            // Object types visible in the palette
            visibleObjectsInPalette = (String)ht.get(("VisibleObjects").toUpperCase());
            if (visibleObjectsInPalette==null){
              // API default: No objects visible.
                visibleObjectsInPalette="";
            }
            checkVisibleObjectsInPalette();
            
        }
        catch (Exception e){
            this.errorLog.warning("Unable to parse attribute 'SessionControlLayout-PointerPosition-Visible'.");
        }
    }
    
    /**
     * Splits the string on commas and looks each name up in the session's object type storage,
     * where -1 marks an unknown type. For 'Tree,Rock' with only Tree known, the collected list is
     * Rock in quotes followed by a comma, and the report quotes that list and the full attribute.
     * The check needs the sessionData built by viewMapDefInFile; without it the lookup throws and
     * only a warning is logged.
     */
    public void checkVisibleObjectsInPalette(){
        String ste;
        try{
            if (this.visibleObjectsInPalette.length()>0){

                // Create array
                String[] visibleObjectsInPaletteArray = 
                            env.getTools().stringTool.textToArray( this.visibleObjectsInPalette, ",");
                
                String unAllowedObjectTypes="";
                
                for (int i=0;i<visibleObjectsInPaletteArray.length;i++){
                    if (this.sessionData.getObjectTypeStorage().getIDNr(visibleObjectsInPaletteArray[i])==-1){
                        unAllowedObjectTypes += "'" + visibleObjectsInPaletteArray[i]  + "',";
                    }                    
                }
                if (unAllowedObjectTypes.length()>0){
                    ste= 
                        "Error while parsing attribute 'VisibleObjects' for Analysis's SessionControlLayout object ObjectPalette.\r\n" +
                        "Object types " + unAllowedObjectTypes + " Not allowed.\r\n" +
                        "<...>...\r\n" + 
                        "    <SessionControlLayout>\r\n" +
                        "        <Object Name=\"ObjectPalette\"\r\n" +
                        "        VisibleObjects = \"" + this.visibleObjectsInPalette + "\"\r\n" +
                        "Error report generated by com.belsanex.c3fire.analysis.map.mapStateView.parseObjectPalettePanelVisible.\r\n";
                    // The report goes to the config-check output held by env, not to the one set
                    // on this manager.
                    this.env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                } 
            }
        } 
        catch (Exception e){
            this.errorLog.warning("Unable to parse attribute 'SessionControlLayout-ObjectPalette-VisibleObjects'.");
        }           
    }

 
    public String visibleFiresInPalette="";
    /**
     * Same upper-case key rule as for objects, with 'VISIBLEFIRES'; an absent key leaves an empty
     * list and no check.
     */
    public void parseVisibleFiresInPalette(Hashtable ht){
        try{
          // Fire types visible in the palette
          visibleFiresInPalette = (String)ht.get(("VisibleFires").toUpperCase());
            if (visibleFiresInPalette==null){
              // API default: No fires visible.
                visibleFiresInPalette="";
            }
            checkVisibleFiresInPalette();
            
        }
        catch (Exception e){
            this.errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-VisibleFires'.");
        }
    }
    
    /**
     * Mirrors the object check but looks names up in the fire state type storage: with
     * 'Small,Huge' and only Small known, only Huge is reported.
     */
    public void checkVisibleFiresInPalette(){
        String ste;
        try{
            if (this.visibleFiresInPalette.length()>0){

                // Create array
                String[] visibleObjectsInPaletteArray = 
                            env.getTools().stringTool.textToArray( this.visibleFiresInPalette, ",");
                
                String unAllowedFireTypes="";
                
                for (int i=0;i<visibleObjectsInPaletteArray.length;i++){
                    if (this.sessionData.getFireStateTypeStorage().getIDNr(visibleObjectsInPaletteArray[i])==-1){
                        unAllowedFireTypes += "'" + visibleObjectsInPaletteArray[i]  + "',";
                    }                    
                }
                if (unAllowedFireTypes.length()>0){
                    ste= 
                        "Error while parsing attribute 'VisibleFires' for Analysis's SessionControlLayout object FirePalette.\r\n" +
                        "Fire types " + unAllowedFireTypes + " Not allowed.\r\n" +
                        "<...>...\r\n" + 
                        "    <SessionControlLayout>\r\n" +
                        "        <Object Name=\"FirePalette\"\r\n" +
                        "        VisibleFires = \"" + this.visibleFiresInPalette + "\"\r\n" +
                        "Error report generated by com.belsanex.c3fire.analysis.map.mapStateView.parseFirePalettePanelVisible.\r\n";
                    this.env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                } 
            }
        } 
        catch (Exception e){
            this.errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-VisibleFires'.");
        }           
    }

    
}
