/*
 * Builds and drives a fire-spread prediction view that runs beside the live session. doInit reads
 * layout flags and creates the event storage, panel and FireSimulation, and createUI then
 * assembles the map and its palettes and wires timer listeners. Real fire states from the server
 * are kept as history, and can also be mirrored into the prediction queue. Every state-2 event
 * queues state-2 events for neighbouring state-1 tiles and a state-4 event at its burnout time.
 * Moving the prediction time replays queued events up to that time, so the fire spreads step by
 * step.
 */
package com.belsanex.c3fire.prediction;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.client.sessionLog.LogClient;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireSimulation;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.fire.FireStateParser;
import com.belsanex.c3fire.global.fire.FireStatePrediction;
import com.belsanex.c3fire.global.fire.FireStatePredictionStorage;
import com.belsanex.c3fire.global.map.layer.MapImageLayer;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;
import com.belsanex.c3fire.global.symbol.SymbolRuleStorage;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3fire.player.ui.PlayerFrame;
import com.belsanex.c3fire.prediction.ui.PredictionControlPanel;
import com.belsanex.c3fire.prediction.ui.PredictionPanel;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.diary.DiaryMgr;
import com.belsanex.c3fire.ui.mail.MailMgr;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.MapMgr;
import com.belsanex.c3fire.ui.sessionControl.SessionControlMgr;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayDetailUpdateInterface;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel;
import com.belsanex.c3fire.ui.wind.WindPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JLabel;

/**
 * Acts as the unit-info detail host for the prediction panel and as a timer listener. The
 * PropertyChangeListener side is registered only for the prediction time panel's time-string
 * events, and it moves the prediction time forward.
 */
public class PredictionMgr implements UnitInfoDisplayDetailUpdateInterface, PropertyChangeListener {
    private Logger infoLog;
    private Logger errorLog;
    private volatile SimpleDateFormat dateFormatter;
    private Environment env;
    private LogFileTools logFileTools;
    private URL codeBase;
    private Hashtable configHT;
    private Hashtable configUIHT;
    private ClientData clientData;
    /**
     * Logger.getLogger returns the shared logger registered under each name, so these are the same
     * loggers the rest of the program writes to.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public void setEnv(Environment env) {
        this.env = env;
    }
    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }
    public void setConfigHT(Hashtable configHT) {
        this.configHT = configHT;
    }
    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }
    public void setClientData(ClientData clientData) {
        this.clientData = clientData;
    }
    private ModuleData moduleData=null;
    private RoleData roleData;
    private ConnectionInterface connection;
    private PlayerFrame playerFrame;
    private SessionData sessionData;
    private PredictionControlPanel predictionControlPanel;
    private PredictionPanel predictionPanel;
    private FireSimulation fireSimulation;
    private MailMgr mailMgr;
    public SessionControlMgr sessionControlMgr;
    private DiaryMgr diaryMgr;
    public void setModuleData(ModuleData moduleData) {
        this.moduleData = moduleData;
    }
    public ModuleData getModuleData() {
        return this.moduleData;
    }
    public void setRoleData(RoleData roleData) {
        this.roleData = roleData;
    }
    public RoleData getRoleData() {
        return this.roleData;
    }
    public void setConnection(ConnectionInterface connection) {
        this.connection = connection;
    }
    public void setPlayerFrame(PlayerFrame playerFrame) {
        this.playerFrame = playerFrame;
    }
    /**
     * Must be called before doInit, because doInit hands mapSize to roleData and to the prediction
     * storage. Without it both receive the 0x0 default.
     */
    public void setSessionData(SessionData sessionData) {
        this.sessionData = sessionData;
        // The copied size bounds every neighbour check in the ignition code and the reset loop in
        // clearFireStatePredicition.
        this.mapSize = sessionData.getMapData().getMapSize();
    }
    private void setPredictionControlPanel(PredictionControlPanel predictionControlPanel) {
        this.predictionControlPanel = predictionControlPanel;
    }
    public PredictionControlPanel getPredictionControlPanel() {
        return this.predictionControlPanel;
    }
    private void createPredictionControlPanel() {
        this.predictionControlPanel = new PredictionControlPanel();
        this.predictionControlPanel.setEnv(env);
        this.predictionControlPanel.setConfigUIHT(configUIHT);
        this.predictionControlPanel.setTimer(clientTimer);
        this.predictionControlPanel.doInit();
        this.predictionControlPanel.layoutMake();
    }
    public void setPredictionPanel(PredictionPanel predictionPanel) {
        this.predictionPanel = predictionPanel;
    }
    public PredictionPanel getPredictionPanel() {
        return this.predictionPanel;
    }
    /**
     * Hands this manager to the panel so its controls can call back into the time and load
     * methods. Any exception is logged and swallowed, so doInit still goes on to build the fire
     * simulation even when the panel could not be set up.
     */
    private void createPredictionPanel() {
        try {      
            this.predictionPanel = new PredictionPanel();
            this.predictionPanel.setEnv(env);
            this.predictionPanel.setConfigHT(configHT);
            this.predictionPanel.setConfigUIHT(configUIHT);
            this.predictionPanel.setConfigCheckInterface(configCheckOutput);
            this.predictionPanel.setCodeBase(codeBase);
            this.predictionPanel.setRoleData(roleData);
            this.predictionPanel.setPredictionMgr(this);
            this.predictionPanel.doInit();
        }
        catch(Exception e) {
            errorLog.severe("Error: "+e.toString());
        }        
    }
    
    public FireSimulation getFireSimulation() {
        return fireSimulation;    
    }
    
    /**
     * The simulation gets map, fire and object data from sessionData. Its windSpeed and
     * windDirection fields are read each time a prediction event is built, so wind updates affect
     * only events created after them. Failures are logged, and the field may then stay null.
     */
    private void createFireSimulation() {
        try {
            this.fireSimulation = new FireSimulation();
            fireSimulation.setMapData(sessionData.getMapData());
            fireSimulation.setSessionLog(sessionLog);
            fireSimulation.setMapSize(sessionData.getMapData().getMapSize());
            fireSimulation.setFireSimulationData(sessionData.getFireSimulationData());
            fireSimulation.setObjectTypeStorage(sessionData.getObjectTypeStorage());
            fireSimulation.setObjectDataStorage(sessionData.getObjectDataStorage());
            fireSimulation.init();
        }
        catch(Exception e) {
            errorLog.severe("Error: "+e.toString());
        }
    }
    
    /**
     * Loggers are fetched first so that any setter or init step that fails can already log.
     */
    public PredictionMgr() {
        initLoggers();
    }
    /**
     * Needs env, moduleData, roleData and sessionData set beforehand; moduleData is dereferenced
     * directly. Reads every layout flag, then creates the storages, the prediction panel and the
     * simulation, in that order.
     */
    public void doInit() {
        // mapSize here is whatever setSessionData copied from the map data.
        roleData.setMapSize(mapSize);
        fireBreakVector = new Vector();
        // The formatter turns a count of seconds into a clock string. Pinning its calendar to GMT
        // keeps 3723 seconds as "01:02:03" whatever the local time zone.
        dateFormatter=new SimpleDateFormat("HH:mm:ss");
        dateFormatter.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
        // Every flag below comes from the same "PredicitonControlLayout" element, keyed by object
        // name and attribute, so one layout entry switches each panel or palette on or off.
        this.firePalettePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"FirePalette","Visible",true);
        // The palette's fire list is read and checked against the session's fire types only when
        // the fire palette is visible; otherwise visibleFiresInPalette stays "".
        if(firePalettePanelVisible) {
            this.visibleFiresInPalette = env.sessionConfigTool.getUILayoutValueSt("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"FirePalette","VisibleFires",true);
            checkVisibleFiresInPalette();
        }
        mapPanelSize = env.sessionConfigTool.getUILayoutValueDimension("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"Map","Size",true);
        mapPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"Map","Visible",true);
        symbolPalettePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"SymbolPalette","Visible",true);
        objectPalettePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"ObjectPalette","Visible",true);  
        // Likewise, the object list is validated only for a visible object palette.
        if(objectPalettePanelVisible) {
            this.visibleObjectsInPalette = env.sessionConfigTool.getUILayoutValueSt("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"ObjectPalette","VisibleObjects",true);
            checkVisibleObjectsInPalette();
        }
        pointerPositionPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"PointerPosition","Visible",true);
        timePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"Time","Visible",true);
        predictionTimePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"predictionTime","Visible",true);
        unitPalettePanelVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"UnitPalette","Visible",true);
        // The quick-select flag is read only when module map layers are on; otherwise it keeps its
        // false default and createUI skips the quick-select parsing.
        if(moduleData.useModuleMapLayers) {mapLayerQuickSelectPanelVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"MapLayerQuickSelect","Visible",true);}
        firePalettePanelEnabeled = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"FirePalette","Enabeled",true);
        symbolPalettePanelEnabeled = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"SymbolPalette","Enabeled",true);
        objectPalettePanelEnabeled = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"ObjectPalette","Enabeled",true);
        unitPalettePanelPositionEnabeled = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"UnitPalette","PositionEnabeled",true);
        unitPalettePanelIntentionEnabeled = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"UnitPalette","IntentionEnabeled",true);
        timeControlVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"TimeControl","Visible",true);
        timeStepVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"TimeStep","Visible",true);
        predictionManagerVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"Manager","Visible",true);
        gotoTimeControlVisible = env.sessionConfigTool.getUILayoutValueBoolean("PredicitonControlLayout","PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(),"GotoTimeControl","Visible",true);
        // A dedicated LogFileTools instance is built from env and initialised here.
        logFileTools = new LogFileTools();
        logFileTools.setEnv(env);
        logFileTools.doInit();
        // The storages exist before the prediction panel is built, and the simulation comes last,
        // so neither sees a null storage during its own init.
        createFireStatePredictionStorage();
        createCurrentSimulationFireStateStorage();
        createCurrentSimulationWindStateStorage();
        createPredictionPanel();
        createFireSimulation();
    }
    /**
     * Forwards only messages whose receiver module number is 11, 12 or 13 to the map manager and
     * drops all others silently. Before createUI builds a map, mapMgr is null; the resulting
     * exception is caught and logged as a warning.
     */
    public void parseMessage(Message message) {
        try {
            if(message.receiverModuleIDNr == 11 || message.receiverModuleIDNr == 12 || message.receiverModuleIDNr == 13) {
                mapMgr.parseMessage(message);
            }
        }
        catch(Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }    
    /**
     * Finalisation, dispose and close all end in the same teardown, so running it twice just finds
     * the fields already null.
     */
    protected void finalize() {
        disposeAllObjects();
    }
    public void dispose() {
        disposeAllObjects();
    }
    /**
     * Each sub-manager is closed in its own try block, so one failure is logged and the rest are
     * still closed. References are then dropped. After this call the manager holds none of its
     * collaborators and must not be reused.
     */
    private void disposeAllObjects() {
        try {
            // Closing the diary manager comes first; the reference is cleared whether or not close
            // threw.
            if(diaryMgr != null) {
                try {
                            diaryMgr.close();
                }
                catch(Exception e) {
                    errorLog.severe("Error: unable dispose  diaryMgr "+e.toString());
                }
            }
            diaryMgr = null;
            if(mailMgr != null) {
                try {
                    mailMgr.close();
                }
                catch(Exception e) {
                    errorLog.severe("Error: unable dispose  mailMgr "+e.toString());
                }
            }    
            mailMgr = null;
            if(mapMgr != null) {
                try {
                    mapMgr.close();
                }
                catch(Exception e) {
                    errorLog.severe("Error: unable dispose  mapMgr "+e.toString());
                }
            }
            mapMgr = null;
            // The prediction panel is closed through close(), and the time and wind panels through
            // dispose().
            if(predictionPanel != null) {
                try {
                    predictionPanel.close();
                }
                catch(Exception e) {
                    errorLog.severe("Error: unable dispose  playerMapViewPanel "+e.toString());
                }
            }
            predictionPanel = null;
            if(timePanel != null) {
                try {
                    timePanel.dispose();
                }
                catch(Exception e) {
                    errorLog.severe("Error: unable dispose  timePanel "+e.toString());
                }
            }
            timePanel = null;
            if(windPanel != null) {
                try {
                    windPanel.dispose();
                }
                catch(Exception e) {
                    errorLog.severe("Error: unable dispose  windPanel "+e.toString());
                }
            } 
            windPanel = null;
            // Dropping these references lets the session and UI objects be collected even if
            // something still holds this manager.
            clientData = null;;
            clientTimer=null;;
            codeBase=null;;
            configCheckOutput=null;;
            configHT=null;;
            connection=null;;
            env = null;
            logFileTools=null;;
            mapPanelSize=null;;
            mapSize=null;;
            mapVisibleSize=null;;
            moduleData=null;;
            playerFrame = null;;
            roleData=null;;
            roleNamePanel=null;;
            sessionData=null;;        
            sessionLog=null;;
            playerFrame=null;;
            windPanel=null;
        }
        catch(Exception e) {
            errorLog.severe("Error: unable reset player "+e.toString());
        }
        // The loggers are cleared last, because every catch block above still needs errorLog.
        errorLog = null;
        infoLog = null;
    }
    public void close() {
        disposeAllObjects();
    }
    private void setMailMgr(MailMgr mailMgr) {
        this.mailMgr = mailMgr;
    }
    public MailMgr getMailMgr() {
        return this.mailMgr;
    }
    public void setSessionControlMgr(SessionControlMgr sessionControlMgr) {
        this.sessionControlMgr = sessionControlMgr;
    }
    public SessionControlMgr getSessionControlMgr() {
        return this.sessionControlMgr;
    }
    /**
     * Only called from createUI when the role's own layout shows SessionControl. The manager
     * receives the role's layout element and names, the session log built in createUI and the mail
     * settings from sessionData, and must be set up before doInit.
     */
    public void createSessionControlMgr() {
        sessionControlMgr = new SessionControlMgr();
        sessionControlMgr.setEnv(env);
        sessionControlMgr.setClientData(clientData);
        sessionControlMgr.setClientTimer(clientTimer);
        sessionControlMgr.setConfigUIHT(configUIHT);
        sessionControlMgr.setUserInterfaceLayoutConfigElement(roleData.getUserInterfaceLayoutConfigElement());
        sessionControlMgr.setRoleIDName(roleData.idName);
        sessionControlMgr.setUserInterfaceLayoutName(roleData.getUserInterfaceLayoutName());
        sessionControlMgr.setSessionLog(this.sessionLog);
        sessionControlMgr.setMailConfigHT(sessionData.getMailConfigHT());
        sessionControlMgr.setCodeBase(codeBase);
        sessionControlMgr.setMainFrame(playerFrame);
        sessionControlMgr.doInit();
        // Mirrors the client timer's running state into the session control, so it shows the
        // session as running exactly when the timer reports true.
        clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE,new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                try {
                    boolean on = ((Boolean)event.getNewValue()).booleanValue();
                    sessionControlMgr.setSessionRunning(on);
                }
                catch(Exception e) {
                    errorLog.warning("Error while processing propertyChange : mailMgr.setEnabled");
                }
            }
        });        
    }    
    private void setDiaryMgr(DiaryMgr diaryMgr) {
        this.diaryMgr = diaryMgr;
    }
    public DiaryMgr getDiaryMgr() {
        return this.diaryMgr;
    }
    
    private MapMgr mapMgr = null;
    public void setMapMgr(MapMgr mapMgr) {
        this.mapMgr = mapMgr;
    }
    public MapMgr getMapMgr() {
        return mapMgr;
    }
    private void createMapMgr(URL codeBase,Dimension mapSize,Dimension mapPanelSize, Dimension mapVisibleSize,Integer mapPosSize,boolean mapIsXIndexTypeAlpha,boolean isDisplayPointerPositionPanel,Point mapStartCenterScrollPos, Image backgroundImage, Color mapMatrixLineColor, Color mapMatrixThinLineColor, boolean useMatrix, SymbolTypeStorage symbolTypeStorage, SymbolRuleStorage symbolRuleStorage,boolean useSymbolPalette) {
        
    }
    private Dimension mapSize = new Dimension(0,0);
    private Dimension mapVisibleSize;
    private TimePanel timePanel;
    private TimePanel predictionTimePanel;
    private WindPanel windPanel;
    private JLabel roleNamePanel;
    private ClientTimer clientTimer;
    private LogClient sessionLog;
    // Fire Break Vector
    private Vector fireBreakVector;
    public void setTimePanel(TimePanel timePanel) {
        this.timePanel = timePanel;
    }
    public TimePanel getTimePanel() {
        return this.timePanel;
    }
    /**
     * The label text comes from the language configuration under this class key. Registering the
     * panel itself on the timer's time-string property makes it show live session time without
     * going through this manager.
     */
    private void createTimePanel() {
        this.timePanel = new TimePanel();
        this.timePanel.setConfigUIHT(configUIHT);
        this.timePanel.doInit();
        this.timePanel.setTimeLabelSt(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.TimePanel", "PanelLabel"));
        this.timePanel.layoutMake();
        if(clientTimer!=null) {
            clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING,timePanel);
        }
    }

    public void setPredictionTimePanell(TimePanel predictionTimePanel) {
        this.predictionTimePanel = predictionTimePanel;
    }
    public TimePanel getPredictionTimePanel() {
        return this.predictionTimePanel;
    }
    /**
     * Same construction as the live time panel, but this manager, not the panel, is registered for
     * time strings. Each tick therefore goes through propertyChange, which can move the prediction
     * forward before the panel is updated.
     */
    private void createPredictionTimePanel() {
        this.predictionTimePanel = new TimePanel();
        this.predictionTimePanel.setConfigUIHT(configUIHT);
        this.predictionTimePanel.doInit();
        this.predictionTimePanel.setTimeLabelSt(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.PredictionTimePanel", "PanelLabel"));
        this.predictionTimePanel.layoutMake();
        if(clientTimer!=null) {
            clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING,this);
        }
    }
    
    public void setWindPanel(WindPanel windPanel) {
        this.windPanel = windPanel;
    }
    public WindPanel getWindPanel() {
        return this.windPanel;
    }
    /**
     * The wind panel is only built and initialised here; attaching it to the prediction panel
     * happens in createUI.
     */
    private void createWindPanel() {
        this.windPanel = new WindPanel();
        this.windPanel.setConfigUIHT(configUIHT);
        this.windPanel.doInit();
    }
    /**
     * The label reads longName followed by three spaces and idName in parentheses. Its size is
     * frozen at the preferred size so layouts cannot stretch or shrink it.
     */
    private void createRoleNamePanel() {
        this.roleNamePanel = new JLabel(roleData.longName+"   ("+roleData.idName+")");
        Dimension size = roleNamePanel.getPreferredSize();
        roleNamePanel.setSize(size);
        roleNamePanel.setMaximumSize(size);
        roleNamePanel.setMinimumSize(size);
        roleNamePanel.setVisible(true);
        roleNamePanel.setBackground(Color.RED);
    }
    public ClientTimer getClientTimer() {
        return this.clientTimer;
    }
    public void setClientTimer(ClientTimer clientTimer) {
        this.clientTimer = clientTimer;
    }
    private void setSessionLog(LogClient sessionLog) {
        this.sessionLog = sessionLog;
    }
    /**
     * Builds the whole prediction UI and must follow doInit, because it relies on predictionPanel
     * and on the flags doInit read. Any exception is logged and rethrown to the caller.
     */
    public void createUI() throws Exception{
        // When the map data has no layers, the module-level layer flag is switched off for the
        // whole session, so every later useModuleMapLayers check in this method skips layer work.
        if(!sessionData.getMapData().getUseLayers()) {
            sessionData.getModuleData().useModuleMapLayers = false;
        }
        this.playerFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // Blocks the calling thread, polling once a second, until the frame is displayable;
            // there is no limit on how long it waits.
            if(!playerFrame.isDisplayable()) {
                errorLog.warning("WARNING !playerFrame.isDisplayable()");
                while(!playerFrame.isDisplayable()) {
                    try {
                        errorLog.warning("WARNING !playerFrame.isDisplayable()");
                        Thread.sleep(1000);
                    }
                    catch(Exception e) {}
                }
            }
            // The same wait applies to the prediction panel, so panels are only added once both
            // components can be shown.
            if(!predictionPanel.isDisplayable()) {
                errorLog.warning("WARNING !playerMapViewPanel.isDisplayable()");
                while(!predictionPanel.isDisplayable()) {
                    try {
                        errorLog.warning("WARNING !playerMapViewPanel.isDisplayable()");
                        Thread.sleep(1000);
                    }
                    catch(Exception e) {}
                }
            }
            // A fresh session log client is created for this role here and later handed to the
            // session control manager.
            sessionLog = new LogClient();
            sessionLog.setRoleData(roleData);
            // Each optional panel is built only when its layout flag is set and is then handed to
            // the prediction panel, which decides where it goes.
            if(timePanelVisible) {
                createTimePanel();
                predictionPanel.setTimePanel(timePanel);
            }
            if(predictionTimePanelVisible) {
                createPredictionTimePanel();
                predictionPanel.setPredictionTimePanel(predictionTimePanel);
            }
            if(windPanelVisible) {
                createWindPanel();
                predictionPanel.setWindPanel(windPanel);
            }
            if(timeControlVisible) {
            }
            if(timeStepVisible) {
                predictionPanel.createTimeStepPanel();
            }
            if(predictionManagerVisible) {
                predictionPanel.createPredictionManagerPanel();
            }
            if(gotoTimeControlVisible) {
            }
            // Session control visibility comes from the role's own interface layout, not from the
            // prediction layout that doInit reads.
            if(env.sessionConfigTool.getUILayoutValueBoolean(roleData.idName, roleData.getUserInterfaceLayoutName(), roleData.getUserInterfaceLayoutConfigElement(),"SessionControl","Visible",true)) {
                createSessionControlMgr();
            }
            // Everything up to the end of this block assumes a map is wanted; without it no MapMgr
            // exists, and the later map calls in this method are skipped by the same flag.
            if(this.mapPanelVisible) {
                this.mapMgr = new MapMgr();
                // Marks the map as a prediction map with this manager as owner, so map-side fire
                // and unit edits can reach the update methods below.
                mapMgr.setIsPredictionMap(true);
                mapMgr.setPredictionMgr(this);
                mapMgr.setEnv(env);
                mapMgr.setSessionData(sessionData);
                mapMgr.setCodeBase(codeBase);
                mapMgr.setConfigUIHT(configUIHT);
                // The see-all flags come from the client's role data and decide how much of the
                // map and of the objects this role is shown.
                mapMgr.setSeeAllMap(clientData.getRoleData().getSeeAllMap());
                mapMgr.setSeeAllObjects(clientData.getRoleData().getSeeAllObjects());
                mapMgr.setLookAndFeel(playerFrame.getLookAndFeelMgr());
                mapMgr.setModuleData(moduleData);
                mapMgr.setClientIDNr(clientData.getIDNr());
                mapMgr.setRoleIDNr(new Integer(clientData.getRoleData().idNr));
                mapMgr.setConnection(connection);
                mapMgr.setClientTimer(clientTimer);
                mapMgr.setIsLocalMap(false);
                mapMgr.setMapSize(sessionData.getMapData().getMapSize());
                mapMgr.setZeroCornerPos(sessionData.getMapData().getZeroCornerPos());
                mapMgr.setMapPosSize(sessionData.getMapData().getMapPosSize());
                mapMgr.setMapStartCenterScrollPos(clientData.getRoleData().mapStartCenterScrollPos);
                // The X and Y index types are read as strings from the role layout and converted
                // by the map data, which reports bad values through configCheckOutput.
                String mapXIndexTypeSt = env.sessionConfigTool.getUILayoutValueSt(clientData.getRoleData().idName,clientData.getRoleData().getUserInterfaceLayoutName(),clientData.getRoleData().getUserInterfaceLayoutConfigElement(),"Map","MapXIndexType",true);
                mapMgr.setMapXIndexType(sessionData.getMapData().getMapIndexTypeFromString(mapXIndexTypeSt,"MapXIndexType",clientData.getRoleData().idName,clientData.getRoleData().getUserInterfaceLayoutName(),configCheckOutput));
                String mapYIndexTypeSt = env.sessionConfigTool.getUILayoutValueSt(clientData.getRoleData().idName,clientData.getRoleData().getUserInterfaceLayoutName(),clientData.getRoleData().getUserInterfaceLayoutConfigElement(),"Map","MapYIndexType",true);
                mapMgr.setMapYIndexType(sessionData.getMapData().getMapIndexTypeFromString(mapYIndexTypeSt,"MapYIndexType",clientData.getRoleData().idName,clientData.getRoleData().getUserInterfaceLayoutName(),configCheckOutput));
                mapMgr.setMapPanelSize(mapPanelSize);
                mapMgr.setUseLayers(sessionData.getMapData().getUseLayers());
                mapMgr.setDisplayPointerPositionPanel(pointerPositionPanelVisible);
                mapMgr.setBackgroundImage(sessionData.getMapData().getBackgroundImage());
                mapMgr.setUseMatrix(sessionData.getMapData().getUseMatrix());
                mapMgr.setMapMatrixLineColor(sessionData.getMapData().getMapMatrixLineColor());
                mapMgr.setMapMatrixThinLineColor(sessionData.getMapData().getMapMatrixThinLineColor());
                mapMgr.setSymbolTypeStorage(sessionData.getSymbolTypeStorage());
                // A flash step runs on every timer tick only when the session defines symbols at
                // all.
                if(sessionData.getSymbolTypeStorage()!=null && sessionData.getSymbolTypeStorage().getExistSymbolsInSession()) {
                    clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING,new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent event) {
                            try {
                                mapMgr.getSymbolClientControl().flashStep();
                            }
                            catch(Exception e) {
                                errorLog.warning("Error while processing propertyChange: mapMgr.getSymbolClientControl 1");
                            }
                        }
                    });        
                }
                mapMgr.setUseSymbolPalette(symbolPalettePanelVisible);
                mapMgr.setVisibleSymbolsInPalette(roleData.getVisibleSymbolsInPalette());                
                // Symbol editing on the map is enabled while the timer reports true and disabled
                // while it reports false.
                if(symbolPalettePanelVisible && symbolPalettePanelEnabeled) {
                    mapMgr.setControlSymbol(true);
                    clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE,new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent event) {
                            try {
                                boolean on = ((Boolean)event.getNewValue()).booleanValue();
                                mapMgr.getSymbolClientControl().getSymbolPalettePanel().setMapManipulationEnabled(on);
                            }
                            catch(Exception e) {
                                errorLog.warning("Error while processing propertyChange: mapMgr.getSymbolClientControl 2");
                            }
                        }
                    });
                }
                mapMgr.setUseObjectPalette(objectPalettePanelVisible);
                mapMgr.setVisibleObjectsInPalette(visibleObjectsInPalette);
                mapMgr.setObjectTypeStorage(sessionData.getObjectTypeStorage());
                mapMgr.setObjectDataStorage(sessionData.getDisplayObjectDataStorage());
                // Object control is switched on only when the object palette is both visible and
                // enabled.
                if(objectPalettePanelVisible && objectPalettePanelEnabeled) {
                    mapMgr.setControlObject(true);
                    clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE,new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent event) {
                            try {
                                // the palette stays enabled whatever the timer state is
                                ((Boolean)event.getNewValue()).booleanValue();
                                mapMgr.getObjectClientControl().getObjectPalettePanel().setMapManipulationEnabled(true);
                            }
                            catch(Exception e) {
                                errorLog.warning("Error while processing propertyChange: mapMgr.getObjectClientControl");
                            }
                        }
                    });
                }
                mapMgr.setUnitDataStorage(sessionData.getUnitDataStorage());
                mapMgr.setUseUnitPalette(unitPalettePanelVisible);
                mapMgr.setUseUnitActivityPanel(true);
                mapMgr.setVisibleUnitsInActivityPanel(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
                // Decides per unit which palettes list it. Example: a controlled unit with
                // position editing on and intention editing off gets position false and intention
                // true. An uncontrolled unit with both options on gets both true.
                UnitData[] units = sessionData.getUnitDataStorage().getAllUnitsInTheSession();
                for(int unitIndex = 0; unitIndex< units.length;unitIndex++) {
                    if(!units[unitIndex].getControl() && unitPalettePanelPositionEnabeled) {
                        units[unitIndex].setDisplayedInPositionPalette(true);
                        units[unitIndex].setIsPositionMoveableByUser(true);
                    }
                    else {
                        units[unitIndex].setDisplayedInPositionPalette(false);
                        units[unitIndex].setIsPositionMoveableByUser(false);
                    }
                    if(units[unitIndex].getControl() || unitPalettePanelIntentionEnabeled) {
                        units[unitIndex].setDisplayedInIntentionPalette(true);
                        units[unitIndex].setIsIntentionMoveableByUser(true);
                    }
                    else {
                        units[unitIndex].setDisplayedInIntentionPalette(false);
                        units[unitIndex].setIsIntentionMoveableByUser(false);
                    }
                }
                if(unitPalettePanelVisible) {
                    // Unit moves on the map follow the timer: enabled while it runs, disabled
                    // while it is stopped.
                    clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE,new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent event) {
                            try {
                                boolean on = ((Boolean)event.getNewValue()).booleanValue();
                                mapMgr.getUnitClientControl().getUnitPalettePanel().setMapManipulationEnabled(on);
                            }
                            catch(Exception e) {
                                errorLog.warning("Error while processing propertyChange: mapMgr.getUnitClientControl");
                            }
                        }
                    });
                    if(unitPalettePanelPositionEnabeled || unitPalettePanelIntentionEnabeled) {
                        mapMgr.setControlUnit(true);
                        mapMgr.setMarkIntentions(unitPalettePanelIntentionEnabeled);
                        mapMgr.setMarkPositions(unitPalettePanelPositionEnabeled);
                    }
                    mapMgr.setControlUnit(false);
                    mapMgr.setMarkIntentions(false);
                    mapMgr.setMarkPositions(false);
                }
                // Only controlled units have their position and intention drawn on the prediction
                // map.
                for(int i= 0; i< units.length;i++) {
                    if(units[i].getControl()) {
                        units[i].setIsPositionVisibleOnMap(true);
                        units[i].setIsIntentionVisibleOnMap(true);
                    }
                    else {
                        units[i].setIsPositionVisibleOnMap(false);
                        units[i].setIsIntentionVisibleOnMap(false);
                    }
                    // The radius view stays on only if it was already on and the unit sends
                    // information to this client's role; otherwise it is switched off.
                    units[i].setWindowRadiusView(units[i].getIsUnitSendingInfoToThisRole(clientData.getRoleData().idNr) && units[i].getWindowRadiusView());
                }
                mapMgr.setFireStateTypeStorage(sessionData.getFireStateTypeStorage());
                // The fire type list and the control flag are passed only for a visible palette,
                // and fire control needs the palette to be enabled as well.
                if(firePalettePanelVisible) {
                    mapMgr.setUseFirePalette(firePalettePanelVisible);
                    mapMgr.setVisibleFiresInPalette(this.visibleFiresInPalette);
                    if(firePalettePanelEnabeled) {
                        // fire
                        mapMgr.setControlFire(true);
                        clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE,new PropertyChangeListener() {
                            public void propertyChange(PropertyChangeEvent event) {
                                try {
                                    // the palette stays enabled whatever the timer state is
                                    ((Boolean)event.getNewValue()).booleanValue();
                                    mapMgr.getFireClientControl().getFirePalettePanel().setMapManipulationEnabled(true);
                                }
                                catch(Exception e) {
                                    errorLog.warning("Error while processing propertyChange: mapMgr.getFireClientControl");
                                }
                            }
                        });
                    }        
                }
                if(mapPanelVisible) {
                    clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE,new PropertyChangeListener() {
                        public void propertyChange(PropertyChangeEvent event) {
                            try {
                                // map manipulation stays enabled whatever the timer state is
                                ((Boolean)event.getNewValue()).booleanValue();
                                mapMgr.getMapPaletteData().setMapManipulationEnabled(true);
                            }
                            catch(Exception e) {
                                errorLog.warning("Error while processing propertyChange: mapMgr.getMapPaletteData");
                            }
                        }
                    });
                }
                // Layer storages are given to the map manager only when module layers are on, and
                // before doInit so that init can see them.
                mapMgr.setUseMapLayer(moduleData.useModuleMapLayers);
                if(moduleData.useModuleMapLayers) {
                    mapMgr.setMapImageLayerStorage(sessionData.getMapData().getMapImageLayerStorage());
                    mapMgr.setMapLayerQuickSelectStorage(sessionData.getMapData().getMapLayerQuickSelectStorage());
                }
                // The manager is initialised and its background created before any image layer is
                // rebuilt on top of it.
                mapMgr.doInit();
                mapMgr.createBackground();
                if(moduleData.useModuleMapLayers) {
                    MapImageLayer mapImageLayer[] = sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();
                    // Walks layers from the last index down to 1 and rebuilds each one by name
                    // with its image, replacing any layer of that name. Index 0 is excluded here
                    // and handled by name below.
                    for(int i = (mapImageLayer.length-1);i > 0 ;i--) {
                        if(mapImageLayer[i] == null) {
                            errorLog.warning("MapImageLayer = null, Array pos="+i+", Array length="+mapImageLayer.length);
                        }
                        else {
                            mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[i].getName());
                            MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[i].getName(),false);
                            mapLayer.setImage(mapImageLayer[i].getImage());
                        }
                    }
                    // A first layer not named OverView or Red (case-insensitive) is rebuilt now,
                    // together with the others.
                    if(mapImageLayer[0] != null && !mapImageLayer[0].getName().equalsIgnoreCase("OverView") && !mapImageLayer[0].getName().equalsIgnoreCase("Red")) {
                        mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[0].getName());
                        MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[0].getName(),false);
                        mapLayer.setImage(mapImageLayer[0].getImage());
                    }
                }
                if(sessionData.getMapData().getUseMatrix()) {
                    mapMgr.createMatrix();
                }
                // Create object handler to hide or disable if not allowed.
                if(firePalettePanelVisible) {
                    // A fire client control exists only with a visible fire palette. The object
                    // and unit controls are always created, and the symbol control depends on the
                    // module's symbol flag.
                    mapMgr.createFireClientControl();
                }
                mapMgr.createObjectClientControl();
                mapMgr.createUnitClientControl();
                if(moduleData.useModuleMapSymbols) {
                    mapMgr.createSymbolClientControl();
                }
                if(moduleData.useModuleMapLayers) {
                    // The start layer is parsed whenever layers are on. Position, size and grid
                    // are read only for a visible quick-select panel; otherwise their defaults go
                    // to createMapLayerClientControl.
                    parseMapLayerQuickSelectStartLayer(roleData.getUserInterfaceLayoutHT());
                    if(mapLayerQuickSelectPanelVisible) {
                        parseMapLayerQuickSelectPanelPos(roleData.getUserInterfaceLayoutHT());
                        parseMapLayerQuickSelectPanelSize(roleData.getUserInterfaceLayoutHT());
                        parseMapLayerQuickSelectButtonGridLayout(roleData.getUserInterfaceLayoutHT());
                    }
                    mapMgr.createMapLayerClientControl(mapLayerQuickSelectPanelVisible,mapLayerQuickSelectPanelPos, mapLayerQuickSelectPanelSize, mapLayerQuickSelectButtonGridLayout);
                }
                if(moduleData.useModuleMapLayers) {
                    MapImageLayer mapImageLayer[] = sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();
                    if(mapImageLayer[0]!=null) {
                        // A first layer named OverView or Red is rebuilt only after all client
                        // controls exist, and the unit overview layer is created right after it.
                        if(mapImageLayer[0].getName().equalsIgnoreCase("OverView") || mapImageLayer[0].getName().equalsIgnoreCase("Red")) {
                            mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[0].getName());
                            MapLayer mapLayer = mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[0].getName(),false);
                            mapLayer.setImage(mapImageLayer[0].getImage());
                            mapMgr.createUnitOverViewLayer();
                        }
                    }
                    else {
                        errorLog.warning("MapImageLayer = null, Array pos=0, Array length="+mapImageLayer.length);                    
                    }
                }
                if(moduleData.useModuleMapLayers && mapLayerQuickSelectPanelVisible) {
                    predictionPanel.setMapLayerQuickSelectPanel(mapMgr.getMapLayerClientControl().getMapLayerQuickSelectPanel());
                }
                // The map panel and every visible palette built by the map manager are handed to
                // the prediction panel to be placed in its layout.
                predictionPanel.setMapPanel(mapMgr.getMapPanel());
                if(pointerPositionPanelVisible) {
                    predictionPanel.setMapPointerPositionPanel(mapMgr.getMapPointerPositionPanel());
                }
                if(unitPalettePanelVisible) {
                    predictionPanel.setUnitPalettePanel(mapMgr.getUnitClientControl().getUnitPalettePanel());
                }
                if(symbolPalettePanelVisible) {
                    predictionPanel.setSymbolPalettePanel(mapMgr.getSymbolClientControl().getSymbolPalettePanel());
                }
                if(firePalettePanelVisible) {     
                    predictionPanel.setFirePalettePanel(mapMgr.getFireClientControl().getFirePalettePanel());
                }
                if(objectPalettePanelVisible) {
                    predictionPanel.setObjectPalettePanel(mapMgr.getObjectClientControl().getObjectPalettePanel());
                }
            } //if(mapPanelVisible)
            // Chat visibility is read from the role layout, and the chat panel is attached only
            // when a mail manager is present.
            if(env.sessionConfigTool.getUILayoutValueBoolean(roleData.idName, roleData.getUserInterfaceLayoutName(), roleData.getUserInterfaceLayoutConfigElement(),"Chat","Visible",true)) {
                if(mailMgr != null) {
                    predictionPanel.setChatPanel(mailMgr.getChatPanel());
                }
            }
            // A configured start layer is selected through the map panel's key handling once all
            // layers exist.
            if(sessionData.getModuleData().useModuleMapLayers && mapLayerQuickSelectStartLayer.length()>0) {
                mapMgr.getMapPanel().layerKey(mapLayerQuickSelectStartLayer);
            }
            predictionPanel.layoutUpdate();
            if(mapPanelVisible) {
                    // Repaints the whole map in pixels: tiles times tile size plus one. For
                    // example, 40 tiles of 12 pixels give a width of 481.
                    this.mapMgr.getMapPanel().getMapContainer().update(0,0,sessionData.getMapData().getMapSize().width*sessionData.getMapData().getMapPosSize().intValue()+1,sessionData.getMapData().getMapSize().height*sessionData.getMapData().getMapPosSize().intValue()+1);
                    this.mapMgr.getMapPanel().scrollMapToPos(clientData.getRoleData().mapStartCenterScrollPos);
            }
            // Layout is refreshed before units are placed, so unit positions are drawn on the
            // finished map.
            updatePanelsLayout();
            updateAllUnitsPosAndIntentionOnRoleMap();
        }
        catch(Exception e) {
            errorLog.warning("Error : Unable to show fire map : "+e.toString());
            throw e;
        }
        playerFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    public void reconstructMapLayoutStructure() {
        mapMgr.reconstructMapLayoutStructure();
    }
    
    /**
     * Places every unit marked visible on the map at its stored position and activity. The last
     * argument is true when the role cannot see all objects. Failures are logged and rethrown.
     */
    public void updateAllUnitsPosAndIntentionOnRoleMap() throws Exception {
        try {
            UnitData unitDatas[] = sessionData.getUnitDataStorage().getAllUnitsInTheSession();
            for(int i=0; i<unitDatas.length;i++) {
                if(unitDatas[i].getIsPositionVisibleOnMap()) {
                    mapMgr.getUnitClientControl().setUnitPositionOnPredictionMap(unitDatas[i].getIDNr(),unitDatas[i].getPos(),unitDatas[i].getActivity(),unitDatas[i].getIsPositionVisibleOnMap(),true, !roleData.getSeeAllObjects());
                }
            }
        }
        catch(Exception e) {
            errorLog.warning("Error : Unable update All Units Pos And Intention On Role Map : "+e.toString());
            throw e;
        }
    }
    
    /**
     * Reads the whole file as bytes, converts it with the platform default charset, parses it into
     * fire events and shows them. Any failure is only logged.
     */
    public void parseFireLog(String fireLogFilePathAndName) {
        FireStateParser fireStateParser = new FireStateParser();
        fireStateParser.doInit();
        try {
            String fireLogSt = new String(env.getTools().fileTool.loadByteFile(fireLogFilePathAndName));
            Vector fireVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML(fireLogSt);
            displayFireEvents(fireVector);
        }
        catch(Exception e) {
            errorLog.severe("Error: "+e.toString());
        }
    }

    /**
     * Clears the fire layer and then inserts the events in vector order, so the last event for a
     * tile is what remains drawn. Does nothing without a map manager.
     */
    public void displayFireEvents(Vector fireVector) {
        if(mapMgr!=null) {
            this.mapMgr.getFireClientControl().clearFireLayer();
            for(int i = 0; i<fireVector.size(); i++) {
                this.mapMgr.insertFireEvent((SessionLogEventObjectValue)fireVector.get(i));
            }
        }
    }
    
    /**
     * Every real state from the server is stamped with the current timer count and the
     * simulation's current wind. It is kept in the history vector used by the load buttons,
     * whether or not the prediction follows it.
     */
    public synchronized void updateFireStateCalledByServer(FireState fireState) {
        try {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(fireState.idNr,fireState.pos,clientTimer.getTimeCounter(),fireSimulation.windSpeed,fireSimulation.windDirection);
            currentSimulationFireStateStorage.add(fireStatePrediction);
            // The prediction follows the real fire only while the manager panel's update checkbox
            // is ticked. The map and the event queue are then updated as a real state.
            if(predictionPanel.predictionManagerPanel.updatePredicitionStateFromSimulationCheckBox.isSelected()) {
                mapMgr.getFireClientControl().setFireCalledByServer(fireState.idNr,fireState.pos);
                int index = fireStatePredictionStorage.insertToEventQueueRealState(fireStatePrediction);
                // Only a non-negative index counts as placed. The replay cursor jumps to that
                // index, and the event is marked done so the replay does not apply it again.
                if(index > -1) {
                    indexAllDone = index;
                    fireStatePrediction.stateDone = true;
                    fireStatePredictionStorage.setCurrentFireState(fireStatePrediction.currentState,fireStatePrediction.pos.x,fireStatePrediction.pos.y,fireStatePrediction);
                    // add burned out event.                
                    if(fireState.idNr == 2) {
                        setFireIgniteTime(fireStatePrediction,clientTimer.getTimeCounter());
                        insertAllFireIgniteTimeInEventQueue(fireStatePrediction,false);
                        FireStatePrediction fireStatePredictionBurneddOut = new FireStatePrediction(4,new Point(fireStatePrediction.pos.x,fireStatePrediction.pos.y),fireStatePrediction.burnedOutTime,fireSimulation.windSpeed,fireSimulation.windDirection);
                        fireStatePredictionStorage.insertToEventQueue(fireStatePredictionBurneddOut);
                    }
                }
            }
        }
        catch(Exception e) {
            errorLog.warning("Error: "+e.toString());
        }
    }
    
    /**
     * Replays one stored real state during a load. Unlike the server path it always updates the
     * map, and it computes ignite times with the wind stored with the event, not the current wind.
     */
    public synchronized void updateFireStateCalledByLoad(int state, Point pos,long time, float windSpeed, int windDirection) {
        try {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(state,pos,time,windSpeed,windDirection);
                mapMgr.getFireClientControl().setFireCalledByServer(state,pos);
                int index = fireStatePredictionStorage.insertToEventQueueRealState(fireStatePrediction);
                if(index > -1) {
                    indexAllDone = index;
                    fireStatePrediction.stateDone = true;
                    fireStatePredictionStorage.setCurrentFireState(fireStatePrediction.currentState,fireStatePrediction.pos.x,fireStatePrediction.pos.y,fireStatePrediction);
                    // add burned out event.                
                    if(state == 2) {
                        setFireIgniteTimeWithWindInfo(fireStatePrediction,time,windSpeed,windDirection);
                        insertAllFireIgniteTimeInEventQueue(fireStatePrediction,false);
                        FireStatePrediction fireStatePredictionBurneddOut = new FireStatePrediction(4,new Point(fireStatePrediction.pos.x,fireStatePrediction.pos.y),fireStatePrediction.burnedOutTime,windSpeed,windDirection);
                        fireStatePredictionStorage.insertToEventQueue(fireStatePredictionBurneddOut);
                    }
                }
            }
        catch(Exception e) {
            errorLog.warning("Error: "+e.toString());
        }
    }
    /**
     * Redraws the unit on the prediction map only when the reported position differs from the
     * stored one; activity-only changes do not redraw.
     */
    public synchronized void updateUnitStateCalledByServer(UnitState unitState) {
        UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitState.getIDNr());
        if(unitData.getPos().x != unitState.getPos().x || unitData.getPos().y != unitState.getPos().y) {
            mapMgr.getUnitClientControl().setUnitPositionOnPredictionMap(unitState.getIDNr(), unitState.getPos(), unitState.getActivity(), true,!roleData.getSeeAllMap(),!roleData.getSeeAllObjects());
        }
    }
    /**
     * True only while doAllFireBreakVector runs, so any insert reaching insertToFireBreakVector
     * during that replay leaves the vector unchanged.
     */
    private boolean doAllFireBreakVector = false;
    /**
     * Keeps the list of client-set state-5 tiles. A state-5 event is appended, and any other state
     * removes every entry at the same tile. For example, setting (3,4) to 5 and then to 1 leaves
     * no entry for (3,4).
     */
    private void insertToFireBreakVector(FireStatePrediction fireStatePrediction) {
        if(!doAllFireBreakVector) {
            if(fireStatePrediction.currentState == 5) {
                fireBreakVector.add(fireStatePrediction);
            }
            else {
                for(int i = 0; i<fireBreakVector.size(); i++) {
                    FireStatePrediction p = (FireStatePrediction)fireBreakVector.elementAt(i);
                    // The index steps back after a removal because the next element has moved into
                    // the current slot.
                    if(p.pos.x== fireStatePrediction.pos.x && p.pos.y == fireStatePrediction.pos.y) {
                        fireBreakVector.remove(i);
                        i--;
                    }
                }
            }
        }
    }
    /**
     * After a load, the kept entries are set on the map again through the fire client control, so
     * they survive the reset. If the keep checkbox is off, the list is discarded instead.
     */
    private void doAllFireBreakVector() {
        doAllFireBreakVector = true;
        if(predictionPanel.predictionManagerPanel.keepFireBreakCheckBox.isSelected()) {
            for(int i = 0; i<fireBreakVector.size(); i++) {
                FireStatePrediction p = (FireStatePrediction)fireBreakVector.elementAt(i);
                mapMgr.getFireClientControl().setFireCalledByClient(p.currentState,p.pos);
            }
        }
        else {
          fireBreakVector=new Vector();
        }
        doAllFireBreakVector = false;
    }
    
    /**
     * Applies a state the user set at the current prediction time. States 5 and 1 also update the
     * fire-break list before the event is queued.
     */
    public synchronized void updateFireStateCalledByClient(int fireStateIdNr, Point pos) {
        try {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(fireStateIdNr,pos,predictionTime,fireSimulation.windSpeed,fireSimulation.windDirection);
            if(fireStateIdNr == 5 || fireStateIdNr == 1) {
                insertToFireBreakVector(fireStatePrediction);
            }
            int index = fireStatePredictionStorage.insertToEventQueue(fireStatePrediction);
            // Runs only when the queue returned a non-negative index, which also becomes the
            // replay cursor.
            if(index > - 1) {
                indexAllDone = index;
                fireStatePrediction.stateDone = true;
                fireStatePredictionStorage.setCurrentFireState(fireStatePrediction.currentState,fireStatePrediction.pos.x,fireStatePrediction.pos.y,fireStatePrediction);
                // add burned out event.
                if(fireStateIdNr == 2) {
                    setFireIgniteTime(fireStatePrediction,predictionTime);
                    insertAllFireIgniteTimeInEventQueue(fireStatePrediction,false);
                    FireStatePrediction fireStatePredictionBurneddOut = new FireStatePrediction(4,new Point(fireStatePrediction.pos.x,fireStatePrediction.pos.y),fireStatePrediction.burnedOutTime,fireSimulation.windSpeed,fireSimulation.windDirection);
                    fireStatePredictionStorage.insertToEventQueue(fireStatePredictionBurneddOut);                    
                }
                else if(fireStateIdNr == 1) {
                    updateFireIgnitTimeForPos(pos);
                }
                // remove the first event with another state for this tile at the prediction time
                FireStatePrediction fireStatePredictiArray[] = fireStatePredictionStorage.getAllFireStatePredictionInArrayForTime(predictionTime);
                for(int i = 0; i< fireStatePredictiArray.length; i++) {
                    if(fireStatePrediction.pos.x == fireStatePredictiArray[i].pos.x && fireStatePrediction.pos.y == fireStatePredictiArray[i].pos.y && fireStatePrediction.currentState != fireStatePredictiArray[i].currentState) {
                        fireStatePredictionStorage.removeFireStatePrediction(fireStatePredictiArray[i]);
                        i=fireStatePredictiArray.length;
                    }
                }
            }
        }
        catch(Exception e) {
            errorLog.warning("Error: "+e.toString());
        }
    }
    /**
     * Finds the earliest time a state-2 neighbour would ignite this tile. Each neighbour's time is
     * taken in the direction pointing back at pos; for example, the tile above contributes its
     * ignitTimeS. Coordinates are treated as 1-based, and edge rows and columns skip the missing
     * sides.
     */
    public void updateFireIgnitTimeForPos(Point pos) {
        // 999999 marks "no burning neighbour"; no event is queued unless some neighbour gives a
        // lower time.
        long lowestIgnitTime = 999999;
        // Example at (5,5): if (4,5) is in state 2 with ignitTimeE 210 and (5,4) with ignitTimeS
        // 190, the result is 190 and a state-2 event for (5,5) is queued at 190.
        if(pos.x > 1 && pos.y > 1 && fireStatePredictionStorage.fireCurrentStateMatrix[pos.x-1][pos.y-1] == 2) {
            lowestIgnitTime = Math.min(lowestIgnitTime,fireStatePredictionStorage.currentFireStatePredictionMatrix[pos.x-1][pos.y-1].ignitTimeSE);
        }
        if(pos.y > 1 && fireStatePredictionStorage.fireCurrentStateMatrix[pos.x][pos.y-1] == 2) {
            lowestIgnitTime = Math.min(lowestIgnitTime,fireStatePredictionStorage.currentFireStatePredictionMatrix[pos.x][pos.y-1].ignitTimeS);
        }
        if(pos.x < mapSize.width && pos.y > 1 && fireStatePredictionStorage.fireCurrentStateMatrix[pos.x+1][pos.y-1] == 2) {
            lowestIgnitTime = Math.min(lowestIgnitTime,fireStatePredictionStorage.currentFireStatePredictionMatrix[pos.x+1][pos.y-1].ignitTimeSW);
        }
        if(pos.x > 1 && fireStatePredictionStorage.fireCurrentStateMatrix[pos.x-1][pos.y] == 2) {
            lowestIgnitTime = Math.min(lowestIgnitTime,fireStatePredictionStorage.currentFireStatePredictionMatrix[pos.x-1][pos.y].ignitTimeE);
        }
        if(pos.x < mapSize.width && fireStatePredictionStorage.fireCurrentStateMatrix[pos.x+1][pos.y] == 2)  {
            lowestIgnitTime = Math.min(lowestIgnitTime,fireStatePredictionStorage.currentFireStatePredictionMatrix[pos.x+1][pos.y].ignitTimeW);
        }
        if(pos.x > 1 && pos.y < mapSize.height && fireStatePredictionStorage.fireCurrentStateMatrix[pos.x-1][pos.y+1] == 2) {
            lowestIgnitTime = Math.min(lowestIgnitTime,fireStatePredictionStorage.currentFireStatePredictionMatrix[pos.x-1][pos.y+1].ignitTimeNE);
        }
        if(pos.y < mapSize.height && fireStatePredictionStorage.fireCurrentStateMatrix[pos.x][pos.y+1] == 2) {
            lowestIgnitTime = Math.min(lowestIgnitTime,fireStatePredictionStorage.currentFireStatePredictionMatrix[pos.x][pos.y+1].ignitTimeN);
        }
        if(pos.x < mapSize.width && pos.y < mapSize.height && fireStatePredictionStorage.fireCurrentStateMatrix[pos.x+1][pos.y+1] == 2) {
            lowestIgnitTime = Math.min(lowestIgnitTime,fireStatePredictionStorage.currentFireStatePredictionMatrix[pos.x+1][pos.y+1].ignitTimeNW);
        }
        if(lowestIgnitTime < 999999) {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(2,pos,lowestIgnitTime,fireSimulation.windSpeed,fireSimulation.windDirection);
            fireStatePredictionStorage.insertToEventQueue(fireStatePrediction);
            fireStatePredictionStorage.traceLogVector();
        }
    }
    
    /**
     * Called through setFireState while events are replayed. Each applied event is drawn, and an
     * applied state 2 queues its neighbours and its own burnout. The spread comes from this chain
     * of queued events.
     */
    public synchronized void updateFireStateCalledByPredictionSimulation(FireStatePrediction fireStatePrediction) {
        try {
            mapMgr.getFireClientControl().setFireCalledByServer(fireStatePrediction.currentState,fireStatePrediction.pos);
            if(fireStatePrediction.currentState == 2) {
                setFireIgniteTime(fireStatePrediction,fireStatePrediction.time);
                insertAllFireIgniteTimeInEventQueue(fireStatePrediction,false);
                FireStatePrediction fireStatePredictionBurneddOut = new FireStatePrediction(4,new Point(fireStatePrediction.pos.x,fireStatePrediction.pos.y),fireStatePrediction.burnedOutTime,fireSimulation.windSpeed,fireSimulation.windDirection);
                fireStatePredictionStorage.insertToEventQueue(fireStatePredictionBurneddOut);                    
            }
        }
        catch(Exception e) {
            errorLog.warning("Error: "+e.toString());
        }
    }
    
    /**
     * Asks the simulation for one ignite time per neighbour offset (dx, dy) from the given start
     * time; N means dy -1, S dy +1, W dx -1 and E dx +1. It tracks the smallest as firstIgnitTime
     * and the largest as lastIgnitTime, and burnout is computed from the largest.
     */
    public void setFireIgniteTime(FireStatePrediction fireStatePrediciton, long predictionTime) {
        // Both bounds start from the NW value so each later Math.min and Math.max has a real
        // number to compare with. With times 140, 120, 160, 110, 180, 150, 130 and 170, first
        // becomes 110 and last 180.
        fireStatePrediciton.ignitTimeNW = fireSimulation.getFireIgniteTime(fireStatePrediciton.pos,predictionTime, -1,-1);
        fireStatePrediciton.firstIgnitTime = fireStatePrediciton.ignitTimeNW;
        fireStatePrediciton.lastIgnitTime = fireStatePrediciton.ignitTimeNW;
        fireStatePrediciton.ignitTimeN = fireSimulation.getFireIgniteTime(fireStatePrediciton.pos,predictionTime, 0,-1);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeN, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeN, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeNE = fireSimulation.getFireIgniteTime(fireStatePrediciton.pos,predictionTime, 1,-1);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeNE, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeNE, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeW = fireSimulation.getFireIgniteTime(fireStatePrediciton.pos,predictionTime, -1,0);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeW, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeW, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeE = fireSimulation.getFireIgniteTime(fireStatePrediciton.pos,predictionTime,1,0);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeE, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeE, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeSW = fireSimulation.getFireIgniteTime(fireStatePrediciton.pos,predictionTime, -1,1);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeSW, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeSW, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeS = fireSimulation.getFireIgniteTime(fireStatePrediciton.pos,predictionTime, 0,1);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeS, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeS, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeSE = fireSimulation.getFireIgniteTime(fireStatePrediciton.pos,predictionTime, 1,1);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeSE, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeSE, fireStatePrediciton.lastIgnitTime);
        // burned out time
        fireStatePrediciton.burnedOutTime = fireSimulation.getFireBurnoutTime(fireStatePrediciton.pos,predictionTime,fireStatePrediciton.lastIgnitTime);
    }
    
    /**
     * Same calculation as setFireIgniteTime, but with the wind passed in rather than the
     * simulation's current wind, so loaded history is predicted under the wind it was recorded
     * with.
     */
    public void setFireIgniteTimeWithWindInfo(FireStatePrediction fireStatePrediciton, long predictionTime, float windSpeed,int windInfo) {
        fireStatePrediciton.ignitTimeNW = fireSimulation.getFireIgniteTimeWithWindInfo(fireStatePrediciton.pos,predictionTime, -1,-1,windSpeed,windInfo);
        fireStatePrediciton.firstIgnitTime = fireStatePrediciton.ignitTimeNW;
        fireStatePrediciton.lastIgnitTime = fireStatePrediciton.ignitTimeNW;
        fireStatePrediciton.ignitTimeN = fireSimulation.getFireIgniteTimeWithWindInfo(fireStatePrediciton.pos,predictionTime, 0,-1,windSpeed, windInfo);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeN, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeN, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeNE = fireSimulation.getFireIgniteTimeWithWindInfo(fireStatePrediciton.pos,predictionTime, 1,-1, windSpeed, windInfo);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeNE, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeNE, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeW = fireSimulation.getFireIgniteTimeWithWindInfo(fireStatePrediciton.pos,predictionTime, -1,0,windSpeed, windInfo);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeW, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeW, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeE = fireSimulation.getFireIgniteTimeWithWindInfo(fireStatePrediciton.pos,predictionTime,1,0, windSpeed, windInfo);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeE, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeE, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeSW = fireSimulation.getFireIgniteTimeWithWindInfo(fireStatePrediciton.pos,predictionTime, -1,1, windSpeed, windInfo);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeSW, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeSW, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeS = fireSimulation.getFireIgniteTimeWithWindInfo(fireStatePrediciton.pos,predictionTime, 0,1, windSpeed, windInfo);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeS, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeS, fireStatePrediciton.lastIgnitTime);
        fireStatePrediciton.ignitTimeSE = fireSimulation.getFireIgniteTimeWithWindInfo(fireStatePrediciton.pos,predictionTime, 1,1, windSpeed, windInfo);
        fireStatePrediciton.firstIgnitTime = Math.min(fireStatePrediciton.ignitTimeSE, fireStatePrediciton.firstIgnitTime);
        fireStatePrediciton.lastIgnitTime = Math.max(fireStatePrediciton.ignitTimeSE, fireStatePrediciton.lastIgnitTime);
        // burned out time
        fireStatePrediciton.burnedOutTime = fireSimulation.getFireBurnoutTime(fireStatePrediciton.pos,predictionTime,fireStatePrediciton.lastIgnitTime);
    }

    /**
     * Queues a state-2 event for each neighbour whose current state is 1, at the ignite time for
     * that direction; tiles in any other state are skipped. realState chooses which queue insert
     * is used, and every call in this class passes false.
     */
    public void insertAllFireIgniteTimeInEventQueue(FireStatePrediction fireStatePrediciton, boolean realState) {
        // The guards keep x-1, x+1, y-1 and y+1 within 1..width and 1..height, so tiles on the
        // edge queue nothing beyond the map.
        if(fireStatePrediciton.pos.x > 1 && fireStatePrediciton.pos.y > 1 && fireStatePredictionStorage.fireCurrentStateMatrix[fireStatePrediciton.pos.x-1][fireStatePrediciton.pos.y-1]==1) {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(2,new Point(fireStatePrediciton.pos.x-1,fireStatePrediciton.pos.y-1),fireStatePrediciton.ignitTimeNW,fireSimulation.windSpeed,fireSimulation.windDirection);
            if(realState) {
                fireStatePredictionStorage.insertToEventQueueRealState(fireStatePrediction);
            }
            else {
                fireStatePredictionStorage.insertToEventQueue(fireStatePrediction);
            }
        }
        if(fireStatePrediciton.pos.y > 1 && fireStatePredictionStorage.fireCurrentStateMatrix[fireStatePrediciton.pos.x][fireStatePrediciton.pos.y-1]==1) {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(2,new Point(fireStatePrediciton.pos.x,fireStatePrediciton.pos.y-1),fireStatePrediciton.ignitTimeN,fireSimulation.windSpeed,fireSimulation.windDirection);
            if(realState) {
                fireStatePredictionStorage.insertToEventQueueRealState(fireStatePrediction);
            }
            else {
                fireStatePredictionStorage.insertToEventQueue(fireStatePrediction);
            }
        }
        if(fireStatePrediciton.pos.x < mapSize.width && fireStatePrediciton.pos.y > 1 && fireStatePredictionStorage.fireCurrentStateMatrix[fireStatePrediciton.pos.x+1][fireStatePrediciton.pos.y-1]==1) {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(2,new Point(fireStatePrediciton.pos.x+1,fireStatePrediciton.pos.y-1),fireStatePrediciton.ignitTimeNE,fireSimulation.windSpeed,fireSimulation.windDirection);
            if(realState) {
                fireStatePredictionStorage.insertToEventQueueRealState(fireStatePrediction);
            }
            else {
                fireStatePredictionStorage.insertToEventQueue(fireStatePrediction);
            }
        }
        if(fireStatePrediciton.pos.x > 1 && fireStatePredictionStorage.fireCurrentStateMatrix[fireStatePrediciton.pos.x-1][fireStatePrediciton.pos.y]==1) {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(2,new Point(fireStatePrediciton.pos.x-1,fireStatePrediciton.pos.y),fireStatePrediciton.ignitTimeW,fireSimulation.windSpeed,fireSimulation.windDirection);
            if(realState) {
                fireStatePredictionStorage.insertToEventQueueRealState(fireStatePrediction);
            }
            else {
                fireStatePredictionStorage.insertToEventQueue(fireStatePrediction);
            }
        }
        if(fireStatePrediciton.pos.x < mapSize.width && fireStatePredictionStorage.fireCurrentStateMatrix[fireStatePrediciton.pos.x+1][fireStatePrediciton.pos.y] == 1) {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(2,new Point(fireStatePrediciton.pos.x+1,fireStatePrediciton.pos.y),fireStatePrediciton.ignitTimeE,fireSimulation.windSpeed,fireSimulation.windDirection);
            if(realState) {
                fireStatePredictionStorage.insertToEventQueueRealState(fireStatePrediction);
            }
            else {
                fireStatePredictionStorage.insertToEventQueue(fireStatePrediction);
            }
        }
        if(fireStatePrediciton.pos.x > 1 && fireStatePrediciton.pos.y < mapSize.height && fireStatePredictionStorage.fireCurrentStateMatrix[fireStatePrediciton.pos.x-1][fireStatePrediciton.pos.y+1]==1) {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(2,new Point(fireStatePrediciton.pos.x-1,fireStatePrediciton.pos.y+1),fireStatePrediciton.ignitTimeSW,fireSimulation.windSpeed,fireSimulation.windDirection);
            if(realState) {
                fireStatePredictionStorage.insertToEventQueueRealState(fireStatePrediction);
            }
            else {
                fireStatePredictionStorage.insertToEventQueue(fireStatePrediction);
            }
        }
        if(fireStatePrediciton.pos.y < mapSize.height && fireStatePredictionStorage.fireCurrentStateMatrix[fireStatePrediciton.pos.x][fireStatePrediciton.pos.y+1]==1) {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(2,new Point(fireStatePrediciton.pos.x,fireStatePrediciton.pos.y+1),fireStatePrediciton.ignitTimeS,fireSimulation.windSpeed,fireSimulation.windDirection);            
            if(realState) {
                fireStatePredictionStorage.insertToEventQueueRealState(fireStatePrediction);
            }
            else {
                fireStatePredictionStorage.insertToEventQueue(fireStatePrediction);
            }
        }
        if(fireStatePrediciton.pos.x < mapSize.width && fireStatePrediciton.pos.y < mapSize.height && fireStatePredictionStorage.fireCurrentStateMatrix[fireStatePrediciton.pos.x+1][fireStatePrediciton.pos.y+1]==1) {
            FireStatePrediction fireStatePrediction = new FireStatePrediction(2,new Point(fireStatePrediciton.pos.x+1,fireStatePrediciton.pos.y+1),fireStatePrediciton.ignitTimeSE,fireSimulation.windSpeed,fireSimulation.windDirection);
            if(realState) {
                fireStatePredictionStorage.insertToEventQueueRealState(fireStatePrediction);
            }
            else {
                fireStatePredictionStorage.insertToEventQueue(fireStatePrediction);
            }
        }
        fireStatePredictionStorage.traceLogVector();
    }
    /**
     * timeAllDone holds the last replay target time. indexAllDone holds the queue index where the
     * next replay begins, and -1 means start at 0.
     */
    public long timeAllDone = 0;
    public int indexAllDone = 0;
    /**
     * Replays queued events whose time is at or before the given time, starting from indexAllDone.
     * It stops at the first later event, so later events are reached only if the storage keeps
     * them in time order.
     */
    public void doAllEventsBeforeEqualsTime(long time) {
        int allDone = indexAllDone;
        // After clearFireStatePredicition sets the cursor to -1, replay starts from the first
        // event.
        if(allDone == -1) {
            allDone = 0;
        }
        for(int i = allDone; i<fireStatePredictionStorage.size(); i++) {
            FireStatePrediction fireStatePrediction = (FireStatePrediction)fireStatePredictionStorage.elementAt(i);
            if(time >= fireStatePrediction.time) {
                // A state-2 event is applied only if its tile is still in state 1, so a tile
                // already set by another event is not ignited twice.
                if(fireStatePrediction.currentState == 2) { // check the state has changed
                    if(fireStatePredictionStorage.fireCurrentStateMatrix[fireStatePrediction.pos.x][fireStatePrediction.pos.y] == 1) {
                        fireStatePrediction.stateDone = true;
                        fireStatePredictionStorage.setCurrentFireState(fireStatePrediction.currentState, fireStatePrediction.pos.x, fireStatePrediction.pos.y,fireStatePrediction);
                        setFireState(fireStatePrediction);
                    }
                }
                else if(fireStatePrediction.currentState == 4) { // check the state has changed
                    if(fireStatePredictionStorage.fireCurrentStateMatrix[fireStatePrediction.pos.x][fireStatePrediction.pos.y] == 2) {
                        fireStatePrediction.stateDone = true;
                        fireStatePredictionStorage.setCurrentFireState(fireStatePrediction.currentState, fireStatePrediction.pos.x, fireStatePrediction.pos.y,fireStatePrediction);
                        setFireState(fireStatePrediction);
                    }
                }
                else if(fireStatePrediction.currentState == 3) {
                        fireStatePrediction.stateDone = true;
                        fireStatePredictionStorage.setCurrentFireState(fireStatePrediction.currentState, fireStatePrediction.pos.x, fireStatePrediction.pos.y,fireStatePrediction);
                        setFireState(fireStatePrediction);
                }
                // The cursor is set to the last index examined, not one past it, so the next
                // replay re-examines that event first. Events in other states still move the
                // cursor.
                indexAllDone = i;
                timeAllDone = time;
            }
            else {
                // Setting the index to the size ends the loop at the first event later than the
                // target time.
                i=fireStatePredictionStorage.size();
            }
        }
        fireStatePredictionStorage.traceLogVector();        
    }
    
    public void setFireState(FireStatePrediction fireStatePrediciton) {
        updateFireStateCalledByPredictionSimulation(fireStatePrediciton);
    }

    public synchronized void updateUnitPos(UnitState unitState,boolean isPositionVisible) {
    }
    /**
     * Places an object of the given type at its position on the prediction map; errors, including
     * a missing map manager, are logged.
     */
    public synchronized void updateObjectData(ObjectData objectData) {
        try {
            mapMgr.getObjectClientControl().setObjectCalledByServer(objectData.typeIDNr,objectData.getPos());
        }
        catch(Exception e) {
            errorLog.warning("Error: "+e.toString());
        }
    }    
    /**
     * The map panel size keeps this 400x400 default only until doInit reads the layout value.
     */
    private Dimension mapPanelSize = new Dimension(400,400);
    /**
     * All layout flags default to false and take their values in doInit, except windPanelVisible,
     * which is not assigned in the shown code.
     */
    public boolean timePanelVisible=false;
    public boolean predictionTimePanelVisible=false;
    public boolean windPanelVisible=false;
    public boolean mapPanelVisible=false;
    public boolean timeControlVisible=false;
    public boolean timeStepVisible=false;
    public boolean predictionManagerVisible=false;
    public boolean gotoTimeControlVisible=false;
    public boolean pointerPositionPanelVisible=false;
    public boolean unitPalettePanelVisible=false;
    public boolean unitPalettePanelPositionEnabeled=false;
    public boolean unitPalettePanelIntentionEnabeled=false;
    public boolean objectPalettePanelVisible=false;
    public String visibleObjectsInPalette= "";
    /**
     * Splits the comma list and collects each name the object type storage does not know, which it
     * marks with -1. For "Tree,Foo" with Foo unknown, it reports "'Foo',". Reports go to
     * env.configCheckOutput, and parse failures are logged.
     */
    public void checkVisibleObjectsInPalette() {
        try {
            if(visibleObjectsInPalette.length()>0) {
                String visibleObjectsInPaletteArray[] = env.getTools().stringTool.textToArray(visibleObjectsInPalette,",");
                String unAllowedObjectTypes= "";
                for(int i= 0; i<visibleObjectsInPaletteArray.length; i++) {
                    if(sessionData.getObjectTypeStorage().getIDNr(visibleObjectsInPaletteArray[i])==-1) {
                        unAllowedObjectTypes+="'"+visibleObjectsInPaletteArray[i]+"',";
                    }
                }
                if(unAllowedObjectTypes.length()>0) {
                    String ste =
                        "Error while parsing attribute 'VisibleObjects' for Role's SessionControlLayout object ObjectPalette.\r\n" +
                        "Object types "+unAllowedObjectTypes+" Not allowed.\r\n"+
                        "<UserInterfaceLayout>...\r\n"+
                        "    <Layout>\r\n"+
                        "        <Object Name=\"ObjectPalette\"\r\n"+
                        "        VisibleObjects = \""+visibleObjectsInPalette+"\"\r\n"+
                        "Error report generated by com.belsanex.c3fire.player.playerMapView.parseObjectPalettePanelVisible.\r\n";
                    env.configCheckOutput.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                }
            }
        }
        catch(Exception e) {
            errorLog.warning("Unable to parse attribute 'SessionControlLayout-ObjectPalette-VisibleObjects'.");
        }
    }
    public String visibleFiresInPalette= "";
    /**
     * Same check as for objects, made against the fire state type storage, for the fire palette
     * list.
     */
    public void checkVisibleFiresInPalette() {
        try {
            if(visibleFiresInPalette.length()>0) {
                String visibleObjectsInPaletteArray[] = env.getTools().stringTool.textToArray(visibleFiresInPalette,",");
                String unAllowedFireTypes= "";
                for(int i= 0; i<visibleObjectsInPaletteArray.length; i++) {
                    if(sessionData.getFireStateTypeStorage().getIDNr(visibleObjectsInPaletteArray[i])==-1) {
                        unAllowedFireTypes+="'"+visibleObjectsInPaletteArray[i]+"',";
                    }
                }
                if(unAllowedFireTypes.length()>0) {
                    String ste =
                        "Error while parsing attribute 'VisibleFires' for some Role's UserInterfaceLayout object FirePalette.\r\n" +
                        "Fire types "+unAllowedFireTypes+" Not allowed.\r\n"+
                        "<UserInterfaceLayout>...\r\n"+
                        "    <Layout>\r\n"+
                        "        <Object Name=\"FirePalette\"\r\n"+
                        "        VisibleFires = \""+visibleFiresInPalette+"\"\r\n"+
                        "Error report generated by com.belsanex.c3fire.player.playerMapView.parseFirePalettePanelVisible.\r\n";
                    env.configCheckOutput.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                }
            }
        }
        catch(Exception e) {
            errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-VisibleFires'.");
        }
    }    
    public boolean objectPalettePanelEnabeled=false;
    public boolean firePalettePanelVisible=false;
    public boolean firePalettePanelEnabeled=false;
    public boolean symbolPalettePanelVisible=false;
    /**
     * The detail panel is handed straight to the prediction panel to place.
     */
    public void addUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel) {
        predictionPanel.setUnitInfoDisplayDetailPanel(unitInfoDisplayDetailPanel);
    }
    /**
     * Removes whichever detail panel the prediction panel currently holds; the argument is not
     * consulted.
     */
    public void removeUnitInfoDisplayDetailPanel(UnitInfoDisplayDetailPanel unitInfoDisplayDetailPanel) {
        predictionPanel.remove(predictionPanel.getUnitInfoDisplayDetailPanel());
    }
    /**
     * updateUI re-applies the look and feel to the prediction panel and its children.
     */
    public void updatePanelsLayout() {
        predictionPanel.updateUI();
    }
    
    public boolean symbolPalettePanelEnabeled=false;
    private ConfigCheckInterface configCheckOutput;
    /**
     * Reads the uppercased key from the table. "True" or "False", in any case, sets the flag. Any
     * other value sets it false and reports through configCheckOutput. A missing key ends in the
     * catch, leaving the flag unchanged.
     */
    public void parseSymbolPalettePanelEnabeled(Hashtable ht) {
        String st= "";
        try {
            st = (String)ht.get("SymbolPaletteEnabeled".toUpperCase());
            if(st.equalsIgnoreCase("True")) {
                symbolPalettePanelEnabeled= true;
            }
            else if(st.equalsIgnoreCase("False")) {
                symbolPalettePanelEnabeled= false;
            }
            else if(st!=null) {
                symbolPalettePanelEnabeled= false;
                String ste =
                    "Error while parsing attribute 'Enabeled' for SymbolPalette in some role's UserInterfaceLayout.\r\n" +
                    "<UserInterfaceLayout>...\r\n"+
                    "    <Layout ...\r\n"+
                    "        <Object Name=\"SymbolPalette\"\r\n"+
                    "        Enabeled = \""+st+"\"\r\n"+
                    "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseSymbolPalettePanelEnabeled.\r\n";
                configCheckOutput.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        }
        catch(Exception e) {
            errorLog.warning("Unable to parse attribute 'SessionControlLayout-Map-Visible'.");
        }
    }
    /**
     * Reports from the parse methods below go to this interface, so it must be set before any of
     * them runs.
     */
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
        this.configCheckOutput=configCheckOutput;
    }
    public boolean mapLayerQuickSelectPanelVisible = false;
    /**
     * Same parse rules as the symbol enable flag, but for the quick-select panel's visibility.
     */
    public void parseMapLayerQuickSelectPanelVisible(Hashtable ht) {
        String st= "";
        try {
            st = (String)ht.get("MapLayerQuickSelectVisible".toUpperCase());
            if(st.equalsIgnoreCase("True")) {
                mapLayerQuickSelectPanelVisible= true;
            }
            else if(st.equalsIgnoreCase("False")) {
                mapLayerQuickSelectPanelVisible= false;
            }
            else if(st!=null) {
                mapLayerQuickSelectPanelVisible= false;
                String ste =
                    "Error while parsing attribute 'Visible' for MapLayerQuickSelect in some role's UserInterfaceLayout.\r\n" +
                    "<UserInterfaceLayout>...\r\n"+
                    "    <Layout ...\r\n"+
                    "        <Object Name=\"MapLayerQuickSelect\"\r\n"+
                    "        Visible = \""+st+"\"\r\n"+
                    "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseMapLayerQuickSelectPanelVisible.\r\n";
                configCheckOutput.setFootText(ste,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        }
        catch(Exception e) {
            errorLog.warning("Unable to parse attribute 'MapLayerQuickSelect Visible'.");
        }
    }
    /**
     * (-1,-1) marks "not parsed"; any coordinate still at -1 after parsing is reported as an
     * error.
     */
    private Point mapLayerQuickSelectPanelPos = new Point(-1, -1);
    public Point getMapLayerQuickSelectPanelPos() {
        return mapLayerQuickSelectPanelPos;
    }
    /**
     * Splits "x,y" at the first comma; "10,20" gives (10,20). A value with no comma or with a
     * non-number throws, is logged, and leaves the previous position in place.
     */
    private void parseMapLayerQuickSelectPanelPos(Hashtable configUIHT) {
        int separatorPos;
        String locationX= "";
        String locationY= "";
        String posSt= "";
        try {
            posSt = (String)configUIHT.get("MapLayerQuickSelectPos".toUpperCase());
            separatorPos = posSt.indexOf(",");
            locationX = posSt.substring(0,separatorPos);
            locationY = posSt.substring(separatorPos+1,posSt.length());
            mapLayerQuickSelectPanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());
        }
        catch(Exception e) {
            errorLog.warning("Unable to parse 'mapLayerQuickSelect', locationX='"+locationX+"', locationY='"+locationY+"'");
        }
        if(mapLayerQuickSelectPanelPos.x == -1 || mapLayerQuickSelectPanelPos.y == -1) {
            String st =
                "Error while parsing attribute 'Pos' for MapLayerQuickSelect in some role's UserInterfaceLayout.\r\n" +
                "<UserInterfaceLayout>...\r\n"+
                "    <Layout ...\r\n"+
                "        <Object Name=\"MapLayerQuickSelect\"\r\n"+
                "        Pos = \""+posSt+"\"\r\n"+
                "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseMapLayerQuickSelectPanelPos.\r\n";
            configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    private Dimension mapLayerQuickSelectPanelSize = new Dimension(0, 0);                                                 
    public Dimension getMapLayerQuickSelectPanelSize() {
        return mapLayerQuickSelectPanelSize;
    }    private void parseMapLayerQuickSelectPanelSize(Hashtable configUIHT) {
        // Parses "width,height" the same way; "200,150" gives a 200x150 size. A zero width or
        // height, including the 0x0 default, is reported.
        int separatorPos;
        String sizeX= "";
        String sizeY= "";
        String sizeSt= "";
        try {
            sizeSt = (String)configUIHT.get("MapLayerQuickSelectSize".toUpperCase());
            separatorPos = sizeSt.indexOf(",");
            sizeX = sizeSt.substring(0,separatorPos);
            sizeY = sizeSt.substring(separatorPos+1,sizeSt.length());
            mapLayerQuickSelectPanelSize = new Dimension(new Integer(sizeX).intValue(),new Integer(sizeY).intValue());
        }
        catch(Exception e) {
            errorLog.warning("Unable to parse 'MapLayerQuickSelectSize', sizeX='"+sizeX+"', sizeY='"+sizeY+"'");
        }
        if(mapLayerQuickSelectPanelSize.width == 0 || mapLayerQuickSelectPanelSize.height == 0) {
            String st =
                "Error while parsing attribute 'Size' for MapLayerQuickSelect in some role's UserInterfaceLayout.\r\n" +
                "<UserInterfaceLayout>...\r\n"+
                "    <Layout ...\r\n"+
                "        <Object Name=\"MapLayerQuickSelect\"\r\n"+
                "        Size = \""+sizeSt+"\"\r\n"+
                "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseMapLayerQuickSelectPanelSize.\r\n";
            configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    /**
     * Stays null unless parsed or set; createUI passes it as it is when the quick-select panel is
     * hidden.
     */
    private Dimension mapLayerQuickSelectButtonGridLayout = null; 
    public void setMapLayerQuickSelectButtonGridLayout(Dimension mapLayerQuickSelectButtonGridLayout) {
        this.mapLayerQuickSelectButtonGridLayout = mapLayerQuickSelectButtonGridLayout;
    }
    public Dimension getMapLayerQuickSelectButtonGridLayout() {
        return mapLayerQuickSelectButtonGridLayout;
    }
    /**
     * Parses "columns,rows" like the other pairs. A parse failure becomes 0x0. Only when both
     * parts are zero is it reported and replaced with 0x1; "0,3" is kept as it is.
     */
    private void parseMapLayerQuickSelectButtonGridLayout(Hashtable configUIHT) {
        int separatorPos;
        String value1= "";
        String value2= "";
        String valueSt= "";
        try {
            valueSt = (String)configUIHT.get("MapLayerQuickSelectButtonGridLayout".toUpperCase());
            separatorPos = valueSt.indexOf(",");
            value1 = valueSt.substring(0,separatorPos);
            value2 = valueSt.substring(separatorPos+1,valueSt.length());
            mapLayerQuickSelectButtonGridLayout = new Dimension(new Integer(value1).intValue(),new Integer(value2).intValue());
        }
        catch(Exception e) {
            errorLog.warning("Unable to parse 'SessionControlLayout-mapLayerQuickSelectPanel-ButtonGridLayout', sizeX='"+value1+"', sizeY='"+value2+"'");
            mapLayerQuickSelectButtonGridLayout = new Dimension(0, 0);
        }
        if(mapLayerQuickSelectButtonGridLayout.width == 0 && mapLayerQuickSelectButtonGridLayout.height == 0) {
            String st =
                "Error while parsing attribute ButtonGridLayout in some role's UserInterfaceLayout.\r\n" +
                "<UserInterfaceLayout>\r\n"+
                "    <Layout ...\r\n"+
                "        <Object Name = \"MapLayerQuickSelect\" ...\r\n"+
                "            ButtonGridLayout = \""+valueSt+"\"\r\n"+
                "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseMapLayerQuickSelectButtonGridLayout.\r\n";
            configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            mapLayerQuickSelectButtonGridLayout = new Dimension(0,1);
        }
    }
    /**
     * "" means no start layer; createUI then selects nothing.
     */
    private String mapLayerQuickSelectStartLayer = "";
    /**
     * History of every real state received from the server, in arrival order; the load buttons
     * rebuild the prediction from it.
     */
    private Vector currentSimulationFireStateStorage;
    private Vector currentSimulationWindStateStorage;
    /**
     * Holds the queued prediction events, the per-tile state matrix and the per-tile current event
     * that the replay and ignition code read and write.
     */
    private FireStatePredictionStorage fireStatePredictionStorage;
    /**
     * This overload takes a String and sets the start layer, not the button grid layout.
     */
    public void setMapLayerQuickSelectButtonGridLayout(String mapLayerQuickSelectStartLayer) {
        this.mapLayerQuickSelectStartLayer = mapLayerQuickSelectStartLayer;
    }
    public String getMapLayerQuickSelectStartLayer() {
        return this.mapLayerQuickSelectStartLayer;
    }
    /**
     * A missing key becomes "". A non-empty name that is not found among the map image layers is
     * reported through configCheckOutput.
     */
    private void parseMapLayerQuickSelectStartLayer(Hashtable configUIHT) {
        try {
            mapLayerQuickSelectStartLayer = (String)configUIHT.get("MapLayerQuickSelectStartLayer".toUpperCase());
            if(mapLayerQuickSelectStartLayer == null) {
                mapLayerQuickSelectStartLayer = "";
            }
        }
        catch(Exception e) {
            errorLog.warning("Unable to parse 'SessionControlLayout-mapLayerQuickSelectPanel-StartLayer', Layer='"+mapLayerQuickSelectStartLayer+"'");
            mapLayerQuickSelectStartLayer = "";
        }
        if(mapLayerQuickSelectStartLayer.length()>0 && sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerWithIDName(mapLayerQuickSelectStartLayer)==null) {
            String st =
                "Error while parsing attribute ButtonGridLayout in some role's UserInterfaceLayout.\r\n" +
                "Map Layer does not exist.\r\n"+
                "<UserInterfaceLayout>\r\n"+
                "    <Layout ...\r\n"+
                "        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n"+
                "            StartLayer = \""+mapLayerQuickSelectStartLayer+"\"\r\n"+
                "Error report generated by com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr.parseMapLayerQuickSelectStartLayer.\r\n";
            configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            mapLayerQuickSelectButtonGridLayout = new Dimension(0,1);
        }
    }
    private void createCurrentSimulationFireStateStorage() {
        currentSimulationFireStateStorage = new Vector();
    }
    private void createCurrentSimulationWindStateStorage() {
        currentSimulationFireStateStorage = new Vector();
    }

    public FireStatePredictionStorage getFireStatePredictionStorage() {
        return this.fireStatePredictionStorage;
    }
    /**
     * The storage gets the map size copied in setSessionData, so setSessionData has to run before
     * doInit reaches this call.
     */
    private void createFireStatePredictionStorage() {
        fireStatePredictionStorage = new FireStatePredictionStorage();
        fireStatePredictionStorage.setMapSize(this.mapSize);
    }
    /**
     * Each forward step is clamped to 86399, the last second that formats below 24:00:00. For
     * example, 86350 plus 60 gives 86410, which is clamped to 86399, shown as "23:59:59".
     */
    public void forward1ButtonPressed() {
        long newPredictionTime = predictionTime+1;
        if(newPredictionTime>86399) {
            newPredictionTime=86399;
        }
        setPredictionTime(newPredictionTime);
    }
    public void forward10ButtonPressed() {
        long newPredictionTime = predictionTime+10;
        if(newPredictionTime>86399) {
            newPredictionTime=86399;
        }
        setPredictionTime(newPredictionTime);
    }
    public void forward60ButtonPressed() {
        long newPredictionTime = predictionTime+60;
        if(newPredictionTime>86399) {
            newPredictionTime=86399;
        }
        setPredictionTime(newPredictionTime);
    }
    public void forward300ButtonPressed() {
        long newPredictionTime = predictionTime+300;
        if(newPredictionTime>86399) {
            newPredictionTime=86399;
        }
        setPredictionTime(newPredictionTime);
    }
    /**
     * Each backward step is clamped at 0; going back 10 from 5 gives 0. Moving back replays from
     * the current cursor and does not undo tile states already applied.
     */
    public void back1ButtonPressed() {
        long newPredictionTime = predictionTime-1;
        if(newPredictionTime<0) {
            newPredictionTime=0;
        }
        setPredictionTime(newPredictionTime);
    }
    public void back10ButtonPressed() {
        long newPredictionTime = predictionTime-10;
        if(newPredictionTime<0) {
            newPredictionTime=0;
        }
        setPredictionTime(newPredictionTime);
    }
    public void back60ButtonPressed() {
        long newPredictionTime = predictionTime-60;
        if(newPredictionTime<0) {
            newPredictionTime=0;
        }
        setPredictionTime(newPredictionTime);
    }
    public void back300ButtonPressed() {
        long newPredictionTime = predictionTime-300;
        if(newPredictionTime<0) {
            newPredictionTime=0;
        }
        setPredictionTime(newPredictionTime);
    }
    /**
     * Jumps the prediction to the live timer's current count, with no clamping.
     */
    public void nowButtonPressed() {
        setPredictionTime(clientTimer.getTimeCounter());
    }
    /**
     * Clears the prediction and replays only the history tiles this role can see, or all of them
     * if the role sees all fire. It then restores fire breaks and jumps to the live time, which
     * runs every queued event up to now.
     */
    public void loadCurrentStateButtonPressed() {
        clearFireStatePredicition();
        for(int i = 0; i< currentSimulationFireStateStorage.size(); i++) {
            FireStatePrediction fireStatePrediction = (FireStatePrediction)currentSimulationFireStateStorage.elementAt(i);
            if(roleData.canRoleSeeThisPos(fireStatePrediction.pos) || roleData.seeAllFire) {
                updateFireStateCalledByLoad(fireStatePrediction.currentState,fireStatePrediction.pos,fireStatePrediction.time,fireStatePrediction.windSpeed,fireStatePrediction.windDirection);
            }
        }
        doAllFireBreakVector(); 
        setPredictionTime(clientTimer.getTimeCounter());
    }
    /**
     * Like the plain load, but every recorded tile is replayed whatever the role can see.
     */
    public void loadCurrentStateWithHistoryButtonPressed() {
        clearFireStatePredicition();
        for(int i = 0; i< currentSimulationFireStateStorage.size(); i++) {
            FireStatePrediction fireStatePrediction = (FireStatePrediction)currentSimulationFireStateStorage.elementAt(i);
                updateFireStateCalledByLoad(fireStatePrediction.currentState,fireStatePrediction.pos,fireStatePrediction.time,fireStatePrediction.windSpeed,fireStatePrediction.windDirection);
        }
        doAllFireBreakVector(); 
        setPredictionTime(clientTimer.getTimeCounter());
    }
    private long predictionTime = 0;
    /**
     * Sets the time, shows it on the prediction time panel, and runs all queued events up to it.
     * The cast applies to predictionTime before multiplying by 1000, and for the clamped range 0
     * to 86399 the product stays within int range.
     */
    public void setPredictionTime(long predictionTime) {
        this.predictionTime = predictionTime;
        // Seconds become milliseconds since the epoch, formatted in GMT; 307 seconds give 307000
        // ms, shown as "00:05:07".
        predictionTimeSt=dateFormatter.format(new Date((int)predictionTime*1000));
        predictionTimePanel.setTime(predictionTimeSt);
        doAllEventsBeforeEqualsTime(predictionTime);
    }
    private String predictionTimeSt="00:00:00";
    
    /**
     * Updates the wind used for every prediction event created from now on. Null arguments are not
     * handled here and reach the caller.
     */
    public void updateWindCalledByServer(Integer direction, Float speed) {
        fireSimulation.setWindDirection(direction.intValue());
        fireSimulation.setWindSpeed(speed.floatValue());
    }
    /**
     * Receives the timer's "HH:mm:ss" string and turns it into seconds of the day; events with no
     * string are ignored, and malformed text is logged.
     */
    public void propertyChange(PropertyChangeEvent event) {
        try {
            String timeSt = (String)event.getNewValue();
            if(timeSt!=null) {
                // For example, "00:05:07" gives 7 + 60*5 + 3600*0 = 307.
                long time = (long)Integer.parseInt(timeSt.substring(6,8))+60*Integer.parseInt(timeSt.substring(3,5))+3600*Integer.parseInt(timeSt.substring(0,2));
                // The prediction only follows live time forward. If the user has moved the
                // prediction ahead of the clock, ticks are ignored until the clock catches up.
                if(time >= predictionTime) {
                    setPredictionTime(time);
                }
            }
        }
        catch(Exception e) {
            errorLog.warning("Error while processing propertyChange:");
        }
    }
    /**
     * Resets every tile from 1..width by 1..height to state 1 with no current event, and draws
     * state 1 on the map. For a 3x2 map that is six tiles. The matrices must therefore have room
     * for index width and index height.
     */
    public void clearFireStatePredicition() {
        for(int x = 1; x <= this.mapSize.width; x++) {
            for(int y = 1; y <= this.mapSize.height; y++) {
                fireStatePredictionStorage.fireCurrentStateMatrix[x][y] = 1;
                fireStatePredictionStorage.currentFireStatePredictionMatrix[x][y] = null;
                mapMgr.getFireClientControl().setFireCalledByServer(1,new Point(x,y));
            }
        }
        // The queued events are cleared after the matrix reset, and the cursor is set to -1 so the
        // next replay starts at the first event.
        fireStatePredictionStorage.clearFireStatePredicition();
        indexAllDone=-1;
    }
}
