/*
 * Runs one simulation session on the server. It takes client connection callbacks and routes each
 * incoming message, first by receiver module and then by message type, to the mail, diary, map,
 * UAV, unit and ammunition parts or to its own session handlers. The session moves through states
 * kept in sessionData.sessionState. Reaching the ready state builds and wires every simulation
 * object and starts the simulation timer thread; start, pause, stop and exit then move the state
 * on and notify managers, observers and roles. Setup comes either from config and scenario strings
 * sent by a client or from a stored session log for load and replay. The setters must all run
 * before doInit, which builds the parsers, the log helper, the session data and the session ID
 * log.
 */
package com.belsanex.c3fire.server.server;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.clientData.ClientDataStorage;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.home.HomeConstants;
import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3fire.global.map.MapEvent;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.observer.ObserverData;
import com.belsanex.c3fire.global.observer.ObserverDataStorage;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.scenario.ScenarioTools;
import com.belsanex.c3fire.global.scenario.SessionScenarioParser;
import com.belsanex.c3fire.global.sessionData.SessionConfigParser;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionData.SessionDataCurrentState;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.server.ammunition.AmmunitionSimulation;
import com.belsanex.c3fire.server.diary.DiaryMgr;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.mail.MailMgr;
import com.belsanex.c3fire.server.map.MapMgr;
import com.belsanex.c3fire.server.object.ObjectSimulation;
import com.belsanex.c3fire.server.person.PersonSimulation;
import com.belsanex.c3fire.server.scenario.ScenarioParser;
import com.belsanex.c3fire.server.sessionLog.LogServer;
import com.belsanex.c3fire.server.sim.EventQueue;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3fire.server.symbol.SymbolServerMgr;
import com.belsanex.c3fire.server.systemState.SystemStateMgr;
import com.belsanex.c3fire.server.unit.UnitSimulation;
import com.belsanex.c3fire.server.unit.uav.UAVMgr;
import com.belsanex.c3fire.server.xmlCom.XmlComMgr;
import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.logging.LoggingData;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.ConnectionMgrInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.timer.Timer;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.process.ProcessConstantsInterface;
import com.belsanex.c3tool.ui.process.ProcessFrame;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

/**
 * Implements the connection manager callbacks (clientCreate, clientInit, clientLostConnection)
 * that the networking layer calls for every connection, so each client's life from connect to
 * disconnect passes through this class.
 */
public class SessionMgr implements ConnectionMgrInterface {
    /**
     * Both loggers are looked up by name in the constructor and set to null again in
     * disposeAllCreatedObjects, so no method that logs should run after dispose.
     */
    private Logger errorLog, infoLog;
    private Environment env;
    
    /**
     * Built in doInit once the log root is known. It hands out new session IDs in
     * createNewSessionID and the last used ID when a replay asks for session "0".
     */
    private SessionIDLog sessionIDLog;
    
    /**
     * Created in doInit and passed to the SimulationTimer and the LogServer, so their threads are
     * created in this group.
     */
    public ThreadGroup sessionThreadGroup;
    
    public void setEnv(Environment theEnv) {
		env = theEnv;
	}

    public int sessionThreadGroupPriority = 3;
    public int sessionThreadSleepLenght = 20;
    
    /**
     * Server configuration; doInit reads the session log directory from it through
     * setSessionLogFilePath under the key "SessionLog_SessionLogDirectory".
     */
    private Hashtable configHT;
    /**
     * Passed unchanged to each new LogServer in createSessionLog.
     */
    private Hashtable licenseInfoHT;
    /**
     * Every new connection is added here by clientCreate. Manager and observer logins and XML
     * clients move out of it, while player logins stay here, so broadcasts to all players go
     * through this storage.
     */
    private ClientDataStorage clientDataStorage;
    /**
     * Holds clients whose connection type is 2; clientInit moves them here from clientDataStorage.
     */
    private ClientDataStorage xmlClientDataStorage;
    public XmlComMgr xmlComMgr;
    /**
     * Holds the manager. theManagerData is checked for null across the class before the manager's
     * connection is used.
     */
    private ManagerDataStorage managerDataStorage;
    /**
     * Holds observers. Their isOperational flags decide whether startSession may run or must wait.
     */
    private ObserverDataStorage observerDataStorage;
    /**
     * Shared state of the session: configuration, storages, state string, replay flag and session
     * ID. doInit replaces any object set through setSessionData with a new one.
     */
    public SessionData sessionData;
    /**
     * Used for the restart flag, license data, the sequence manager, the thread group for
     * pauseForXSeconds and calls to the home service.
     */
    private Server server;
    /**
     * Replaced by a new parser in createAllSimulationObjects, and disposed in
     * disposeAllCreatedObjects whether it was given or created.
     */
    private ScenarioParser scenarioParser;

    public void setConfigHT(Hashtable configHT) {
        this.configHT = configHT;
    }

    public void setLicenseInfoHT(Hashtable licenseInfoHT) {
        this.licenseInfoHT = licenseInfoHT;
    }

    public void setClientDataStorage(ClientDataStorage clientDataStorage) {
        this.clientDataStorage = clientDataStorage;
    }

    public void setXmlClientDataStorage(ClientDataStorage xmlClientDataStorage) {
        this.xmlClientDataStorage = xmlClientDataStorage;
    }
    
    public void setXmlComMgr(XmlComMgr xmlComMgr) {
        this.xmlComMgr = xmlComMgr;
    }

    public void setManagerDataStorage(ManagerDataStorage managerDataStorage) {
        this.managerDataStorage = managerDataStorage;
    }

    public void setObserverDataStorage(ObserverDataStorage observerDataStorage) {
        this.observerDataStorage = observerDataStorage;
    }

    public void setSessionData(SessionData sessionData) {
        this.sessionData = sessionData;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    public void setScenarioParser(ScenarioParser scenarioParser) {
        this.scenarioParser = scenarioParser;
    }
    
    /**
     * Base directory that doInit uses to turn a relative session log root into an absolute path.
     */
    private String serverHomeDirectory = "";
    
    public void setServerHomeDirectory(String serverHomeDirectoryIn) {
        serverHomeDirectory = serverHomeDirectoryIn;
    }
    
    /**
     * Module flags (useModulePeople, useModuleAmmunition, useModuleFireBreak) decide which
     * simulations are built, which setters run and which messages take effect. It must be set
     * before doInit and before the session becomes ready.
     */
    private ModuleData moduleData = null;
    public void setModuleData(ModuleData moduleDataIn) {
        moduleData = moduleDataIn;
    }

    public ModuleData getModuleData() {
        return moduleData;
    }
    
    /**
     * Only getWriteServerLoad is read, once per session in createAllSimulationObjects, to decide
     * whether queue sizes are printed on each timer tick.
     */
    private LoggingData loggingData = null;
    public void setLoggingData(LoggingData loggingDataIn) {
        loggingData = loggingDataIn;
    }

    public LoggingData getLoggingData() {
        return loggingData;
    }
    
    /**
     * Helper for session log paths, file names, version checks, log copying and rebuilding state
     * from log events. It is replaced by createLogFileTools before each replay.
     */
    private LogFileTools logFileTools = null;
    /**
     * Builds a new helper from env, moduleData and configCheckOutput. It is called once by doInit
     * and again by both replay paths, so replay parsing starts from a new helper while the log
     * root already set stays in place.
     */
    private void createLogFileTools(){
        // a new helper keeps the session log root doInit configured
        String sessionLogRootPath = logFileTools == null ? null : logFileTools.sessionLogRootPath;
        logFileTools = new LogFileTools();
        logFileTools.setEnv(env);
        logFileTools.setModuleData(moduleData);
        logFileTools.setConfigCheckInterface(configCheckOutput);
        logFileTools.doInit();
        // On the first call from doInit no earlier helper exists, so the root stays at what
        // doInit()'s own setup gives; doInit sets the configured root afterwards.
        if (sessionLogRootPath != null) {
            logFileTools.sessionLogRootPath = sessionLogRootPath;
        }
    }
    
    /**
     * Used only by doLoadSession to cut scenario events that already ran in the loaded session.
     */
    private ScenarioTools scenarioTools = null;
    /**
     * Receives connected-client counts from updateSystemStateConnectedClients. It must be set
     * before the first client connects, because clientCreate updates it at once.
     */
    private SystemStateMgr systemStateMgr;

    /**
     * Builds the scenario helper from env. It is called once from doInit.
     */
    private void createScenarionTools(){
        scenarioTools = new ScenarioTools();
        scenarioTools.setEnv(env);
        scenarioTools.doInit();
    }
    public void setSystemStateMgr(SystemStateMgr systemStateMgr) {
		this.systemStateMgr = systemStateMgr;
	}

    SessionConfigParser sessionConfigParser = null;
    /**
     * One parser is reused for every session config: new sessions in processSessionConfigFiles,
     * loaded sessions in doLoadSession and replays in parseLogFile.
     */
    private void createSessionConfigParser(){
        sessionConfigParser = new SessionConfigParser();
        sessionConfigParser.setEnv(env);
        sessionConfigParser.doInit();
    }
    
    /**
     * Only the loggers are fetched here. All collaborators come through setters, and doInit builds
     * the rest.
     */
    public SessionMgr() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * doInit
     * 
     * The std do Init metod
     */
    public void doInit() {
        // The steps below run inside a single try whose catch neither logs nor rethrows, so a
        // failure in any step ends doInit and leaves the fields it would have set unchanged.
        try {

            // The helpers are built first because createSessionData and the log root setup use
            // configCheckOutput, env and moduleData through them. sessionData must exist before it
            // is handed to xmlComMgr.
            createSessionConfigParser();
            createLogFileTools();
            createScenarionTools();
            // Session thread group
            sessionThreadGroup = new ThreadGroup("Session");

            // sessionData
            createSessionData();
            
            // xmlComMgr is optional here; when it was never set, XML clients simply get no session
            // data link.
            if (xmlComMgr != null) {
                xmlComMgr.setSessionData(sessionData);
            }
            
            // Session ID LOG
            sessionIDLog = new SessionIDLog();
            // Loads the configured root into logFileTools. If configHT lacks the key the root
            // becomes null, and if configHT is null the exception is swallowed inside
            // setSessionLogFilePath and the root keeps the helper's value.
            setSessionLogFilePath(configHT);
            try {
                // Failures in this block only log a warning, so sessionIDLog below still gets the
                // root path even when the directory could not be made.
                FileTools fileTools = new FileTools();
                
                // make the log path absolute, relative to the server home
                logFileTools.sessionLogRootPath = fileTools.createAbsolutePath(serverHomeDirectory, logFileTools.sessionLogRootPath, null);

                // Add slas in end of root path if it is missing
                logFileTools.sessionLogRootPath = fileTools.addFileSeparatorLastInPath(logFileTools.sessionLogRootPath);
                
                // Check if directory exist, else create a new directory
                if (!new File(logFileTools.sessionLogRootPath).exists()) {
                    fileTools.createDir(logFileTools.sessionLogRootPath, null);
                }

            } catch (Exception e) {
            	errorLog.warning("Unable to create session Log Directory ='" + logFileTools.sessionLogRootPath +  "'");
			}
            // sessionIDLog gets the root after it has been made absolute and given a trailing
            // separator, the same string later used to build every session folder path.
            sessionIDLog.setSessionLogFilePath( logFileTools.sessionLogRootPath );
            sessionIDLog.doInit();

            infoLog.info("");
            infoLog.info("Config Directory : ");
            infoLog.info("Config Directory : Server home directory = '" + serverHomeDirectory + "'");
            infoLog.info("Config Directory : Session log directory = '" + logFileTools.sessionLogRootPath + "'");
            infoLog.info("Config Directory : ");
        } catch (Exception e) {
        }
    }
    
    /**
     * Builds the SessionData with a new empty MapData. configCheckOutput is passed to both the
     * session data and its unit info display storage, so setConfigCheckInterface must have run
     * first or both get null.
     */
    private void createSessionData(){
        // sessionData
        sessionData = new SessionData();
        sessionData.setModuleData(moduleData);
        sessionData.setMapData(new MapData());
        sessionData.setConfigCheckInterface(configCheckOutput);
        sessionData.doInit();
        sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface(configCheckOutput);
    }
    
    /**
     * Runs the same two clean-up steps as dispose. disposeAllGivenObjects writes to a field of
     * logFileTools, which therefore must not be null when either path runs.
     */
    @Override
    protected void finalize() {
        disposeAllCreatedObjects();
    	disposeAllGivenObjects();
    }
    
    /**
     * dispose
     *
     * Dispose all objects used
     */
    public void dispose() {
        // Created objects go first, while the shared storages they may use are still referenced,
        // then references to given objects are dropped.
        disposeAllCreatedObjects();
    	disposeAllGivenObjects();
	}

    /**
     * disposeAllGivenObjects
     *
     * Dispose all objects that have been given to this object by another object
     */
    private void disposeAllGivenObjects() {
        // Only drops references; no connection is closed here, which close does instead.
        sessionThreadGroup = null;
        clientDataStorage = null;
        configHT = null;
        logFile = null;
        logXMLSt = null;
        managerDataStorage = null;
        observerDataStorage = null;
        server = null;
        serverHomeDirectory = null;
        sessionIDLog = null;
        // This clears a field on the helper rather than the helper reference, so logFileTools must
        // be non-null here, as it is after doInit.
        logFileTools.sessionLogFolderNameStart = null;
    }

    
    /**
     * disposeAllCreatedObjects
     *
     * Dispose all objects that have been created by this object
     */
    private void disposeAllCreatedObjects() {
        // Each created part is disposed and nulled only if present, so calling this twice is
        // harmless. The event queue uses disposeAllMembers instead of dispose, and uavMgr and
        // ammunitionSimulation are not touched here.
        if (simulationTimer != null) {
            simulationTimer.dispose();
            simulationTimer = null;
        }
        if (sessionLog != null) {
        	sessionLog.dispose();
        	sessionLog = null;
        }
        if (fireSimulation != null) {
        	fireSimulation.dispose();
            fireSimulation = null;
        }
        if (unitSimulation != null) {
        	unitSimulation.dispose();
            unitSimulation = null;
        }
        if (objectSimulation != null) {
        	objectSimulation.dispose();
        	objectSimulation = null;
        }
        
        if (personSimulation != null) {
        	personSimulation.dispose();
        	personSimulation = null;
        }
        
        if (sessionData != null) {
            sessionData.dispose();
            sessionData = null;
        }

        if (mapMgr != null) {
            mapMgr.dispose();
            mapMgr = null;
        }
        
        if (symbolServerMgr != null) {
        	symbolServerMgr.dispose();
        	symbolServerMgr = null;
        }
        if (mailMgr != null) {
            mailMgr.dispose();
            mailMgr = null;
        }
        if (diaryMgr != null) {
            diaryMgr.dispose();
            diaryMgr = null;
        }
        if (eventQueue != null) {
        	eventQueue.disposeAllMembers();
        	eventQueue = null;
        }
        if (scenarioParser != null) {
        	scenarioParser.dispose();
        	scenarioParser = null;
        }
        
        // The loggers go last because the dispose calls above may still log through them.
        errorLog = null;
        infoLog = null;
	}
    

    /**
     * close
     * 
     * Disconnects all clients
     *  
     */
    public void close() {
        // Exits an active session, closes every role, manager and observer connection, then drops
        // the simulation objects. The whole sequence sits in one try, so the first exception logs
        // a warning and skips every later step.
        try {
            // exit session
            if (sessionData.sessionState.equals(SessionData.STATE_READY) ||
                sessionData.sessionState.equals(SessionData.STATE_RUNNING) ||
                sessionData.sessionState.equals(SessionData.STATE_PAUSED)) {
                
                exitSession();
            }

            // disconnect all roles
            if (sessionData != null && sessionData.getRoleDataStorage() != null &&
                sessionData.getRoleDataStorage().getRoleDataArray() != null){
            	// Null array entries are logged and skipped; roles without a client or connection
            	// are left alone.
            	RoleData[] roles = sessionData.getRoleDataStorage().getRoleDataArray();
            	for (int i = 0; i < roles.length; i++) {
                    if (roles[i] != null) {
                        if (roles[i].clientData != null && roles[i].clientData.getConnection() != null) {
                            roles[i].clientData.getConnection().close();
                        }
                    } else {
                        errorLog.warning("RoleData = null, Array pos=" + i + ", Array length=" + roles.length);
                    }
                }
            }

            // disconnect the Manager
            if (managerDataStorage.theManagerData != null) {
            	// Unlike roles, the manager's clientData and connection are used without a null
            	// check once theManagerData is set.
            	managerDataStorage.theManagerData.clientData.getConnection().close();
            }
 
            // disconnect all observers
            ObserverData[] observers = observerDataStorage.getAllObserverDatas();
            // Observer entries that are null are logged and skipped; each present one has its
            // connection closed.
            for (int i = 0; i < observers.length; i++) {
                if (observers[i] != null) {
                	observers[i].clientData.getConnection().close();
                } else {
                    errorLog.warning("ManagerData = null, Array pos=" + i + ", Array length=" + observers.length);
                }
            }
            
            // Runs last so the session log is closed and the timer thread stopped only after all
            // clients have been cut off.
            deleteAllSimulationObjects();
        } catch (Exception e) {
            errorLog.warning("Error" + e.toString());
        }
    }
    
    /**
     * getTimeSt
     * 
     * @param timeLong time in seconds
     * @return the time as "hh:mm:ss"
     */
    public String getTimeSt(long timeLong) {
        // Splits a count of seconds into zero-padded fields. For 3725: min = 62, hour = 1, min
        // becomes 62 - 60 = 2, sec = 3725 - 3600 - 120 = 5, giving "01:02:05". Hours are not
        // capped, so 360000 gives "100:00:00".
        int min, hour;
        long sec;
        String hourSt, minSt, secSt;
        String timeSt;

        // Integer division drops the seconds, and the cast to int limits total minutes to the int
        // range.
        min = (int) (timeLong / 60);

        hour = min / 60;
        hourSt = "";
        if (hour < 10)
            hourSt = "0";
        hourSt = hourSt + Integer.toString(hour);

        // Keeps only the minutes left over after whole hours, e.g. 62 minutes become 2 once one
        // hour is taken out.
        min = min - hour * 60;
        minSt = "";
        if (min < 10)
            minSt = "0";
        minSt = minSt + Integer.toString(min);

        // The seconds left over after whole hours and minutes, always 0 to 59 for non-negative
        // input.
        sec = timeLong - hour * 60 * 60 - min * 60;
        secSt = "";
        if (sec < 10)
            secSt = "0";

        secSt = secSt + Integer.toString((int) sec);

        timeSt = hourSt + ":" + minSt + ":" + secSt;

        return timeSt;
    } 

    // SIMULATION data

    private SimulationTimer simulationTimer;
    private MailMgr mailMgr;
    private DiaryMgr diaryMgr;
    private MapMgr mapMgr;
    private SymbolServerMgr symbolServerMgr;
    private EventQueue eventQueue;
    private UnitSimulation unitSimulation;
    public FireSimulation fireSimulation;
    
    
    public ObjectSimulation objectSimulation;
    public UAVMgr uavMgr;
    
    public PersonSimulation personSimulation;
    public AmmunitionSimulation ammunitionSimulation;

    private String logFile;



    /**
     * Any manager given here is replaced by a new MailMgr in createAllSimulationObjects once the
     * session becomes ready.
     */
    public void setMailMgr(MailMgr mailMgr) {
        this.mailMgr = mailMgr;
    }

    /**
     * Wires the person simulation to storages from sessionData and to the event queue, fire, unit,
     * mail and diary parts. It must run after those are built and wired, which is why
     * createAllSimulationObjects calls it near the end and only when useModulePeople is on.
     */
    private void initPersonSimulation() {
    	
    	personSimulation.setEnv(env);
    	
        personSimulation.setSessionData(sessionData);
        personSimulation.setPersonSimulationData(sessionData.getPersonSimulationData());
        personSimulation.setPersonDataStorage(sessionData.getPersonDataStorage());
        personSimulation.setPersonTypeStorage(sessionData.getPersonTypeStorage());
        personSimulation.setManagerDataStorage(managerDataStorage);
        personSimulation.setRoleDataStorage(sessionData.getRoleDataStorage());
        personSimulation.setEventQueue(eventQueue);
        personSimulation.setFireSimulation(fireSimulation);
        personSimulation.setUnitSimulation(unitSimulation);
        personSimulation.setSessionLog(sessionLog);
        personSimulation.setTimer(simulationTimer);
        personSimulation.setModuleData(sessionData.getModuleData());
        personSimulation.setMailMgr(mailMgr);
        personSimulation.setDiaryMgr(diaryMgr);
        personSimulation.doInit();
    }
    
    /**
     * Same wiring as the person simulation but for ammunition, including person storages, and
     * called only when useModuleAmmunition is on.
     */
    private void initAmmunitionSimulation() {
    	
    	ammunitionSimulation.setEnv(env);
    	
    	ammunitionSimulation.setSessionData(sessionData);
    	ammunitionSimulation.setPersonSimulationData(sessionData.getPersonSimulationData());
    	ammunitionSimulation.setPersonDataStorage(sessionData.getPersonDataStorage());
    	ammunitionSimulation.setManagerDataStorage(managerDataStorage);
    	ammunitionSimulation.setRoleDataStorage(sessionData.getRoleDataStorage());
    	ammunitionSimulation.setEventQueue(eventQueue);
    	ammunitionSimulation.setFireSimulation(fireSimulation);
    	ammunitionSimulation.setUnitSimulation(unitSimulation);
    	ammunitionSimulation.setSessionLog(sessionLog);
    	ammunitionSimulation.setTimer(simulationTimer);
    	ammunitionSimulation.setModuleData(sessionData.getModuleData());
    	ammunitionSimulation.setMailMgr(mailMgr);
    	ammunitionSimulation.setDiaryMgr(diaryMgr);
    	ammunitionSimulation.doInit();
    }
    
    /**
     * Builds every simulation part first and wires them afterwards, so each setter receives a
     * non-null collaborator even though unit, fire, event queue and object simulations refer to
     * one another. Each part's doInit runs after its own setters; unitSimulation's runs before
     * uavMgr's, and the scenario parser's before the object simulation's. Person and ammunition
     * parts exist only with their module flags on.
     */
    private void createAllSimulationObjects() {

        // Runs first so the new LogServer can be passed to every part. If the session's log folder
        // already exists, createSessionLog ends the process.
        createSessionLog();

        // scenarioParse
        scenarioParser = new ScenarioParser();
        
        // eventQueue
        eventQueue = new EventQueue();

        // unitSimulation
        unitSimulation = new UnitSimulation();

        // fireSimulation
        fireSimulation = new FireSimulation();

        // Simulation Timer
        simulationTimer = new SimulationTimer(sessionThreadGroup);

        // mailMgr
        mailMgr = new MailMgr();

        // diaryMgr
        diaryMgr = new DiaryMgr();

        // mapMgr
        mapMgr = new MapMgr();
        
        // symbolServerMgr
        symbolServerMgr = new SymbolServerMgr();

        // objectSimulation
        objectSimulation = new ObjectSimulation();
        
        // personSimulation
        if (moduleData.useModulePeople) {
        	// Without the people module personSimulation stays null, and every setter that would
        	// pass it on is skipped under the same flag.
        	personSimulation = new PersonSimulation();
        }
        
        // ammunitionSimulation
        if (moduleData.useModuleAmmunition) {
        	ammunitionSimulation = new AmmunitionSimulation();
        }
        
        // uavMgr
        uavMgr = new UAVMgr();
        		
        // Add data
        
        // ------ simulationTimer
        simulationTimer.setRoleDataStorage(sessionData.getRoleDataStorage());
        // The timer gets the role, manager and observer storages so it can send time updates to
        // all of them, as sendTimeToAllClients is used later.
        simulationTimer.setManagerDataStorage(managerDataStorage);
        simulationTimer.setObserverDataStorage(observerDataStorage);
        simulationTimer.setServer(null);
        simulationTimer.setSessionLog(null);
        simulationTimer.setSessionData(sessionData);
        simulationTimer.setScenarioParse(scenarioParser);
        simulationTimer.setEventQueue(eventQueue);
        simulationTimer.setSymbolServerMgr(symbolServerMgr);
        // Every session timer starts at zero; a session loaded from a log moves the clock later in
        // loadSessionSetCurrentSimulationSessionState.
        simulationTimer.setTime("00:00:00");
       

        // With server load logging on, each timer time change prints the summed queue sizes of all
        // connections.
        if (loggingData.getWriteServerLoad()) {
            simulationTimer.addPropertyChangeListener(SimulationTimer.SIMULATION_TIMER_PROPERTY_CHANGE_TIME, new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    printMessagesInQueues();
                }
            });
        }
        
        // Threads & events
        simulationTimer.addPropertyChangeListener(
                SimulationTimer.SIMULATION_TIMER_PROPERTY_CHANGE_TIME, new PropertyChangeListener() {
                    // Each time change carries the new time as a Long, and the unit simulation
                    // advances one step with it. A failure is logged and this listener returns
                    // normally, waiting for the next change.
                    public void propertyChange(PropertyChangeEvent evt) {
                    	try {
                    		unitSimulation.timeStep(((Long) evt.getNewValue()));
                        } catch (Exception e) {
                            errorLog.warning("Error while processing propertyChange: unitSimulation.timeStep Long");
                        }
                    }
                });

        // mailMgr
        mailMgr.setRoleDataStorage(sessionData.getRoleDataStorage());
        // Mail delivery needs role, unit and mail group storages plus the timer, and writes
        // through the session log.
        mailMgr.setUnitDataStorage(sessionData.getUnitDataStorage());
        mailMgr.setMailGroupStorage(sessionData.getMailGroupStorage());
        mailMgr.setSessionLog(sessionLog);
        mailMgr.setSimulationTimer(simulationTimer);
        mailMgr.doInit();
        
        // diaryMgr
        diaryMgr.setRoleDataStorage(sessionData.getRoleDataStorage());
        diaryMgr.setSessionLog(sessionLog);
        diaryMgr.setSimulationTimer(simulationTimer);
        diaryMgr.doInit();
        
        // mapMgr
        mapMgr.setRoleDataStorage(sessionData.getRoleDataStorage());
        // The map manager works with units, symbols and symbol rules, so it gets those storages
        // and the unit simulation and symbol manager built above.
        mapMgr.setSessionLog(sessionLog);
        mapMgr.setUnitDataStorage(sessionData.getUnitDataStorage());
        mapMgr.setUnitSimulation(unitSimulation);
        mapMgr.setSimulationTimer(simulationTimer);
        mapMgr.setModuleData(moduleData);
        mapMgr.setSymbolServerMgr(symbolServerMgr);
        mapMgr.setSymbolRuleStorage(sessionData.getSymbolRuleStorage());
        mapMgr.doInit();

        // symbolServerMgr
        symbolServerMgr.setSimulationTimer(simulationTimer);
        symbolServerMgr.setSymbolTypeStorage(sessionData.getSymbolTypeStorage());
        symbolServerMgr.setSymbolRuleStorage(sessionData.getSymbolRuleStorage());
        symbolServerMgr.setRoleDataStorage(sessionData.getRoleDataStorage());
        symbolServerMgr.setManagerDataStorage(managerDataStorage);
        symbolServerMgr.setSessionLog(sessionLog);
        // The symbol manager uses doinit with a lower-case i.
        symbolServerMgr.doinit();
        
        // Event queue
        eventQueue.setSimulationTimer(simulationTimer);
        // The event queue gets the fire, unit and object simulations, and the person simulation
        // only with the people module, before its doInit.
        eventQueue.setFireSimulation(fireSimulation);
        eventQueue.setUnitSimulation(unitSimulation);
        
        eventQueue.setObjectSimulation(objectSimulation);
        
        if (moduleData.useModulePeople) {
        	eventQueue.setPersonSimulation(personSimulation);
        }
        eventQueue.doInit();

        // unitSimulation.
        unitSimulation.setEventQueue(eventQueue);
        // The unit simulation gets most session storages: map, roles, units, objects, destroy
        // effects and fire spread fields, plus the simulation data, the timer and the UAV manager.
        unitSimulation.setFireSimulation(fireSimulation);
        unitSimulation.setMapData(sessionData.getMapData());
        unitSimulation.setRoleDataStorage(sessionData.getRoleDataStorage());
        unitSimulation.setSessionLog(sessionLog);        
        unitSimulation.setModuleData(sessionData.getModuleData());
        unitSimulation.setUnitSimulationData(sessionData.getUnitSimulationData());
        unitSimulation.setSimulationTimer(simulationTimer);
        unitSimulation.setUnitDataStorage(sessionData.getUnitDataStorage());
        unitSimulation.setObjectDataStorage(sessionData.getObjectDataStorage());
        unitSimulation.setObjectTypeStorage(sessionData.getObjectTypeStorage());
        
        // Person storages and the person simulation are passed only when the module is on,
        // matching the condition under which personSimulation was built.
        if (moduleData.useModulePeople) {
        	unitSimulation.setPersonSimulation(personSimulation);
        	unitSimulation.setPersonDataStorage(sessionData.getPersonDataStorage());
        	unitSimulation.setPersonTypeStorage(sessionData.getPersonTypeStorage());
        }
        
        unitSimulation.setDestroyEffectStorage(sessionData.getDestroyEffectStorage());
        unitSimulation.setFireSpreadFieldStorage(sessionData.getFireSpreadFieldStorage());
        unitSimulation.setManagerDataStorage(managerDataStorage);
        unitSimulation.setUAVMgr(uavMgr);
        unitSimulation.doInit();

        
        // uavMgr
        uavMgr.setSessionLog(sessionLog);
        // uavMgr.doInit runs after unitSimulation.doInit, although the unit simulation already
        // holds the UAV manager reference from its setter.
        uavMgr.setUnitDataStorage(sessionData.getUnitDataStorage());
        uavMgr.setUnitSimulation(unitSimulation);
        uavMgr.setFireSimulation(fireSimulation);
        uavMgr.setSimulationTimer(simulationTimer);
        uavMgr.setManagerDataStorage(managerDataStorage);
        uavMgr.setEnv(env);
        uavMgr.setSessionData(sessionData);
        uavMgr.doInit();
        
        // Fire simulation
        fireSimulation.setEventQueue(eventQueue);
        // The map size is read from the map data already parsed into sessionData, so the session
        // configuration must have been parsed before the session becomes ready.
        fireSimulation.setManagerDataStorage(managerDataStorage);
        fireSimulation.setRoleDataStorage(sessionData.getRoleDataStorage());
        fireSimulation.setMapData(sessionData.getMapData());
        fireSimulation.setSessionLog(sessionLog);
        fireSimulation.setSimulationTimer(simulationTimer);
        fireSimulation.setUnitSimulation(unitSimulation);
        fireSimulation.setMapSize(sessionData.getMapData().getMapSize());
        fireSimulation.setFireSimulationData(sessionData.getFireSimulationData());
        fireSimulation.setObjectTypeStorage(sessionData.getObjectTypeStorage());
        fireSimulation.setObjectDataStorage(sessionData.getObjectDataStorage());
        
        // Same people module guard as for the unit simulation.
        if (moduleData.useModulePeople) {
        	fireSimulation.setPersonSimulation(personSimulation);
        }
        
        fireSimulation.setUnitDataStorage(sessionData.getUnitDataStorage());
        fireSimulation.setFireSpreadFieldStorage(sessionData.getFireSpreadFieldStorage());
        fireSimulation.setModuleData(sessionData.getModuleData());
        
        fireSimulation.setObjectSimulation(objectSimulation);
        
        // Fire simulation is started with init rather than doInit, after all its setters,
        // including the object simulation set just before.
        fireSimulation.init();
        
        
        // scenarioParse
        scenarioParser.setFireSimulation(fireSimulation);
        // The scenario parser gets the scenario XML string kept in sessionData, the timer and this
        // manager. Its doInit runs before the object simulation is set up.
        scenarioParser.setRoleDataStorage(sessionData.getRoleDataStorage() );
        scenarioParser.setServer(server);
        scenarioParser.setSessionLog(sessionLog);
        scenarioParser.setSessionScenario(sessionData.scenarioFileSt);
        scenarioParser.setTimer(simulationTimer);
        scenarioParser.setSessionMgr(this);
        scenarioParser.setMailMgr(mailMgr);
        scenarioParser.doInit();
        // Runs after the scenario parser so every unit holds the role storage when the session
        // starts.
        sessionData.getUnitDataStorage().setAllUnitsSendRoleDatas(sessionData.getRoleDataStorage());
        
        // The object simulation is wired last among the always-present parts, using the event
        // queue, fire and unit simulations already set up.
        objectSimulation.setObjectDataStorage(sessionData.getObjectDataStorage());
        objectSimulation.setObjectTypeStorage(sessionData.getObjectTypeStorage());
        objectSimulation.setDestroyEffectStorage(sessionData.getDestroyEffectStorage());
        objectSimulation.setFireSpreadFieldStorage(sessionData.getFireSpreadFieldStorage());
        
        objectSimulation.setEventQueue(eventQueue);
        objectSimulation.setFireSimulation(fireSimulation);
        objectSimulation.setUnitSimulation(unitSimulation);
        objectSimulation.setSessionLog(sessionLog);
        objectSimulation.setTimer(simulationTimer);
        objectSimulation.setModuleData(sessionData.getModuleData());
        objectSimulation.doInit();
        
        // personSimulation
        if (moduleData.useModulePeople) {
        	// The person simulation needs fire, unit, mail and diary parts already initialised, so
        	// it is wired only here, at the end.
        	initPersonSimulation();
        }
        
        // ammunitionSimulation
        if (moduleData.useModuleAmmunition) {
        	// Same ordering reason as for the person simulation.
        	initAmmunitionSimulation();
        }
    }

    private void deleteAllSimulationObjects() {
        // Only the session log is closed and the timer thread killed here; every other part is
        // just dereferenced, not disposed.
        if (sessionLog != null) {
        	sessionLog.close();
        	sessionLog = null;
        }
        if (scenarioParser != null) {
        	scenarioParser = null;
        }
        if (eventQueue != null) {
        	eventQueue = null;
        }
        if (unitSimulation != null) {
        	unitSimulation = null;
        }
        if (objectSimulation != null) {
        	objectSimulation = null;
        }
        if (personSimulation != null) {
        	personSimulation = null;
        }
        if (fireSimulation != null) {
        	fireSimulation = null;
        }
        if (simulationTimer != null) {
        	// The timer thread is asked to end and then this thread spins until it has, so no tick
        	// runs against the fields nulled around it.
        	simulationTimer.kill();
        	while (simulationTimer.isAlive()) {
        		// Wait for simulation timer to die
        	}
        	simulationTimer = null;
        }
        if (mailMgr != null) {
        	mailMgr = null;
        }
        if (diaryMgr != null) {
        	diaryMgr = null;
        }
        if (mapMgr != null) {
        	mapMgr = null;
        }
        if (symbolServerMgr != null) {
        	symbolServerMgr = null;
        }

    }

    public void clientPressedExit(ClientData clientData) {
    	// Handles a client pressing exit. It resembles clientLostConnection, but always marks the
    	// server for restart when the manager leaves, tests the manager connection at the end and
    	// does not update the system state counts.
    	System.out.println("------------------------------------------------------------------");
        System.out.println("connectionToClientLost");
        try {
            if (clientData != null) {
                if (clientData.getRoleData() != null) {
                    System.out.println("Lost conection to role " + clientData.getRoleData().idName);
                    // Frees the role for someone else, then tells every manager that this role is
                    // no longer operational.
                    sessionData.getRoleDataStorage().releaseRole(clientData.getRoleData(), clientData);
                    managerDataStorage.sendMessageToAllManagers(createMessageGateRoleIsOperational(clientData, new Integer(clientData.getRoleData().idNr),
                            new Boolean(false), MessageInfo.ModuleSession));
                }
                if (clientData.getManagerData() != null) {
                    System.out.println("Lost conection to manager");
                    // Losing the manager always marks the server for restart and exits the
                    // session.
                    server.restartServer = true;
                    exitSession();
                }
                if (clientData.getObserverData() != null) {
                    System.out.println("Lost conection to observer");
                    observerDataStorage.deleteObserver(clientData.getObserverData());
                    // A start that was waiting only for observers may now go ahead, because the
                    // leaving observer no longer counts as not ready.
                    if (startSessionWaitingOnObserverToBeReady && !isAnyObserverNotReady()) {
                        startSession();
                    }
                }
            }
    		if (managerDataStorage.theManagerData != null ) {
               System.out.println("theManagerData != null");
          	} else {
          		System.out.println("theManagerData == null"); 
          	}
    		
            System.out.println("Nr of active roles = " + sessionData.getRoleDataStorage().getSize());
            System.out.println("Nr of active observers = " +  observerDataStorage.getAllObserverDatas().length);
            // Sends a test message to the manager when one is still connected, as a last step of
            // the exit handling.
            testConnectionToManager();
            System.out.println("------------------------------------------------------------------");
    	} catch (Exception e) {
            errorLog.warning("Error: Unable to process client lost.");
        }
    }
    
    
    public ClientDataInterface clientCreate() {
        
    	// Every new connection starts as an unassigned client. Its later login message moves it
    	// into the manager or observer storage, while a player stays here.
    	ClientData clientData = new ClientData();
        clientDataStorage.addClientData(clientData);

        // send data to the System State Mgr
        updateSystemStateConnectedClients();
        
        return clientData;
    }
    
    public void clientInit(ClientDataInterface clientData) {

        // Send welcome message
        if (clientData.getConnectionType() == 1) {
            // Connection type 1 gets a welcome carrying the server ID. Type 2 is moved out of the
            // unassigned storage into the XML storage and gets the XML welcome and HTTP server
            // data instead.
            clientData.getConnection().putMessageInSendQueueHT(createMessageWelcome(MessageInfo.serverIDNr,clientData.getIDNr(),MessageInfo.ModuleClient));
        } else if (clientData.getConnectionType() == 2) {
            // The client is added to the XML storage before it is removed from the general one, so
            // it is never absent from both.
            xmlClientDataStorage.addClientData((ClientData) clientData);
            clientDataStorage.deleteClientData(clientData);
            xmlComMgr.sendWelcomeMessage(clientData, xmlClientDataStorage);
            xmlComMgr.sendHttpServerData(server.configHT, clientData);

            // If session is running send SessionData to XML client
            if (sessionData.isSessionInitialised) {
                // An XML client that connects after setup has finished gets the session data at
                // once instead of waiting for the next broadcast.
                xmlComMgr.sendSessionDataToXmlClient(clientData);
            }
        }
                
        // Send license info if client is a Client C3HTTP
        if (clientData.getConnectionType() == 1) {
            // Only type 1 clients get the license info and module data below; the type 2 branches
            // are empty.
            clientData.getConnection().putMessageInSendQueueHT(createMessageLicenseInfo(MessageInfo.serverIDNr,clientData.getIDNr(),2));
        } else if (clientData.getConnectionType() == 2) {
        }
        
        // Send module data if client is a Client C3HTTP
        if (clientData.getConnectionType() == 1) {
        	clientData.getConnection().putMessageInSendQueueHT(createMessageModuleData( (ClientData)clientData) );
        } else if (clientData.getConnectionType() == 2) {
        }
        
        // Send server sequence status
        if (clientData.getConnectionType() == 1) {
        	// Only when a manager is connected
            if (managerDataStorage.theManagerData != null) {
            	// The sequence status is sent only once a manager is connected, since the sequence
            	// manager is reached through the server.
            	clientData.getConnection().putMessageInSendQueueHT(server.getSequenceServerMgr().createMessageSequenceActive());
            }
        } else if (clientData.getConnectionType() == 2) {
        	
        }
        if (server.getSequenceServerMgr() != null) {
        }
    }
    
    public void clientLostConnection(ClientDataInterface clientData, boolean connectionLostWithoutTheCloseProcess) {
        System.out.println("------------------------------------------------------------------");
        System.out.println("connectionToClientLost");
        try {
            if (clientData != null) {
                System.out.println("Lost conection to client");
                // The ClientData casts assume every connection here was created by clientCreate; a
                // different type would throw and end in the catch below.
                if (((ClientData)clientData).getRoleData() != null) {
                    System.out.println("Lost conection to role " + ((ClientData)clientData).getRoleData().idName);
                    
                    sessionData.getRoleDataStorage().releaseRole(((ClientData)clientData).getRoleData(), (ClientData) clientData);
                    
                    managerDataStorage.sendMessageToAllManagers(createMessageGateRoleIsOperational(
                    		(ClientData) clientData, 
                    		new Integer(((ClientData)clientData).getRoleData().idNr),
                            new Boolean(false), 
                            MessageInfo.ModuleSession));
                }
                if (((ClientData)clientData).getManagerData() != null) {
                    System.out.println("Lost conection to manager");
                    // Only a loss outside the normal close process marks the server for restart;
                    // the session is exited in both cases.
                    if (connectionLostWithoutTheCloseProcess){
                        server.restartServer = true;
                        System.out.println("Set server.restartServer = true");
                    }
                    exitSession();
                }
                if (((ClientData)clientData).getObserverData() != null) {
                    System.out.println("Lost conection to observer");
                    // Removing the observer can unblock a start that was waiting for every
                    // observer to be ready.
                    observerDataStorage.deleteObserver(((ClientData)clientData).getObserverData());
                    if (startSessionWaitingOnObserverToBeReady && !isAnyObserverNotReady()) {
                        startSession();
                    }
                }
            }
    		if (managerDataStorage.theManagerData != null ) {
               System.out.println("theManagerData != null");
          	} else {
          		System.out.println("theManagerData == null"); 
          	}
    		
            System.out.println("Nr of active roles = " + sessionData.getRoleDataStorage().getSize());
            System.out.println("Nr of active observers = " +  observerDataStorage.getAllObserverDatas().length);
            System.out.println("------------------------------------------------------------------");

            // send data to the System State Mgr
            updateSystemStateConnectedClients();
            
    	} catch (Exception e) {
            errorLog.warning("Error: Unable to process client lost.");
        }
    }

    private void updateSystemStateConnectedClients(){
		// Total clients are unassigned plus managers plus observers plus XML clients; players stay
		// in the unassigned storage, so they are inside the first term. For example 2 + 1 + 3 + 1
		// gives 7. Players are reported separately as the count of operational roles.
		systemStateMgr.setNrOfConnectedClientsValue(	
				this.clientDataStorage.size() + 
				this.managerDataStorage.getSize() + 
				this.observerDataStorage.getSize() +
				this.xmlClientDataStorage.size()
				);
		systemStateMgr.setNrOfConnectedManagersValue(managerDataStorage.getSize());
		systemStateMgr.setNrOfConnectedObserversValue(observerDataStorage.getSize());
		systemStateMgr.setNrOfConnectedExternalClientsValue(xmlClientDataStorage.size());
		systemStateMgr.setNrOfConnectedPlayersValue(sessionData.getRoleDataStorage().getNrOfOperationalRoles());
	}
    
    
    
    public void parseMessage(ClientData clientData, Message message) {
        try {
        	
            // Receiver module is checked before message type, and the first match wins, so for
            // example every message to the mail module goes to the mail manager whatever its type.
            if (message.receiverModuleIDNr == MessageInfo.ModuleMail) {
                mailMgr.parseMessage(clientData,message);
            } else if (message.receiverModuleIDNr == MessageInfo.ModuleDiary) {
                diaryMgr.parseMessage(clientData,message);
                
            } else if (message.receiverModuleIDNr == 11) {
                // Messages for receiver module 11 go to the UAV manager.
                uavMgr.parseMessage(clientData,message);
            
            } else if (message.receiverModuleIDNr == MessageInfo.ModuleMap) {
                // The map manager exists only after the session has become ready, so map messages
                // that arrive earlier are dropped.
                if (mapMgr != null) {
                    mapMgr.parseMessage(clientData, message);
                }
                
            } else if (message.messageTypeIDNr == 817) {
     	   		// Message types 817 and 818 go to the unit simulation; types 819 to 822 go to the
     	   		// ammunition simulation.
     	   		unitSimulation.parseMessageUnitAimStrat(clientData, message);

            } else if (message.messageTypeIDNr == 818) {
        	    unitSimulation.parseMessageUnitAimStop(clientData, message);
            
            } else if (message.messageTypeIDNr == 819) {
        	    ammunitionSimulation.parseMessageUnitShoot(clientData, message);
            } else if (message.messageTypeIDNr == 820) {
        	    ammunitionSimulation.parseMessageUnitShootButtonPressed(clientData, message);
            } else if (message.messageTypeIDNr == 821) {
        	    ammunitionSimulation.parseMessageAutoShootStartButtonPressed(clientData, message);
            } else if (message.messageTypeIDNr == 822) {
        	    ammunitionSimulation.parseMessageAutoShootStopButtonPressed(clientData, message);
            
            } else if (message.messageTypeIDNr == MessageInfo.SessionTimeSync) {
                // Handled types are checked in order; a type matching none of the branches is
                // silently ignored.
                processSessionTimeSync(clientData);

            } else if (message.messageTypeIDNr == MessageInfo.SessionLogEvent) {
                sessionLog.parseMessage(message);

            } else if (message.messageTypeIDNr == MessageInfo.UnitClientWantToCreateFireBreak) {
                parseMessageUnitClientWantToCreateFireBreak(clientData, message);

            } else if (message.messageTypeIDNr == 811) {
                parseMessageUnitClientWantToStartLoadPeople(clientData, message);
            } else if (message.messageTypeIDNr == 812) {
                parseMessageUnitClientWantToStartUnLoadPeople(clientData, message);
            } else if (message.messageTypeIDNr == 813) {
                parseMessageUnitClientWantToStopLoadUnLoadPeople(clientData, message);
                
            } else if (message.messageTypeIDNr == 810) {
                parseMessageSabotageStartFire(clientData, message);

            } else if (message.messageTypeIDNr == MessageInfo.SessionStartButtonPressed) {
                // The four session buttons each check the current state before acting, so a press
                // in the wrong state does nothing.
                processSessionStartButtonPressede();
            } else if (message.messageTypeIDNr == MessageInfo.SessionPauseButtonPressed) {
                processSessionPauseButtonPressede();
            } else if (message.messageTypeIDNr == MessageInfo.SessionStopButtonPressed) {
                processSessionStopButtonPressede();
            } else if (message.messageTypeIDNr == MessageInfo.SessionExitButtonPressed) {
                processSessionExitButtonPressede();
            } else if (message.messageTypeIDNr == MessageInfo.SessionPlayerReady) {
                processSessionPlayerReady(message);
            } else if (message.messageTypeIDNr == MessageInfo.SessionObserverReady) {
                processSessionObserverReady(clientData, message);

            } else if (message.messageTypeIDNr == 427) {
                processSaveSession(clientData, message);
            } else if (message.messageTypeIDNr == 434) {
                processSaveCurrentSessionStart(clientData, message);
            } else if (message.messageTypeIDNr == 433) {
                processSaveCurrentSession(clientData, message);
            } else if (message.messageTypeIDNr == 425) {
                processSaveSessionButtonPressed(clientData);

            } else if (message.messageTypeIDNr == MessageInfo.GateIsSessionInitialised) {
                // Answers the query directly with whether the session is initialised and its ID.
                clientData.getConnection().putMessageInSendQueueHT( createMessageSessionInitialised(clientData));
            } else if (message.messageTypeIDNr == MessageInfo.GateManagerLogin) {
                processManagerLogin(clientData);
            } else if (message.messageTypeIDNr == MessageInfo.GatePlayerLogin) {
                processPlayerLogin(clientData);
            } else if (message.messageTypeIDNr == MessageInfo.GateObserverLogin) {
                processObserverLogin(clientData);
            } else if (message.messageTypeIDNr == MessageInfo.GatePlay) {
                processPlay(clientData);
            } else if (message.messageTypeIDNr == 249) {
                // Message types 249, 255, 258 and 260 drive loading a stored session; 263 and 246
                // drive replay from a file sent by the client.
                processLoadSession(clientData, message);
            } else if (message.messageTypeIDNr == 255) {
                processLoadSessionUpdateLogFileDialogAnswer(clientData, message);
            } else if (message.messageTypeIDNr == 258) {
                processLoadSessionReadyToReciveSessionState(clientData);
            } else if (message.messageTypeIDNr == 260) {
                processLoadSessionReadyToStartSession(clientData);
            } else if (message.messageTypeIDNr == MessageInfo.GateReplay) {
                // Both GateReplay and GateReplaySessionID run the same replay-by-ID path.
                processReplay(clientData, message);
            } else if (message.messageTypeIDNr == MessageInfo.GateAnalysis) {
                processAnalysis(clientData);
            } else if (message.messageTypeIDNr == MessageInfo.GateReplaySessionID) {
                processReplay(clientData, message);
            } else if (message.messageTypeIDNr == 263) {
                processReplayFile(clientData, message);
            } else if (message.messageTypeIDNr == 246) {
                processReplayUpdateLogFileDialogAnswer(clientData, message);
            } else if (message.messageTypeIDNr == MessageInfo.GateSessionConfigFiles) {
                processSessionConfigFiles(clientData, message);
            } else if (message.messageTypeIDNr == MessageInfo.GateRequestSessionData) {
                sendSessionData(clientData);

            } else if (message.messageTypeIDNr == MessageInfo.GateEnterRole) {
                processEnterRole(clientData, message);
            } else if (message.messageTypeIDNr == MessageInfo.GateExitButtonPressed) {
                clientPressedExit(clientData);
                
            } else if (message.messageTypeIDNr == MessageInfo.GateSessionInfo) {
                processSessionInfo(clientData, message);

            }

        } catch (Exception e) {
            errorLog.severe("Error while parsing message messageTypeIDNr = " + message.messageTypeIDNr + ", Error = " + e.toString());
        }
    }

    // ************ Parse messages ********************

    private void parseMessageSabotageStartFire(ClientData clientData, Message message) {
        // Reads the unit and role IDs from the message; a missing key passes null on, and a value
        // of another type throws a ClassCastException that is logged with the message type name.
        Integer unitIDNr;
        Integer roleIDNr;
        try {
            unitIDNr = (Integer) message.ht.get("UnitIDNr");
            roleIDNr = (Integer) message.ht.get("RoleIDNr");

            processSabotageStartFireEvent(clientData, unitIDNr, roleIDNr);

        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void processSabotageStartFireEvent(ClientData clientData, Integer unitIDNr, Integer roleIDNr) {
        try {
            // The sabotage action is gated by the fire-break module flag, so it is ignored when
            // that module is off.
            if (moduleData.useModuleFireBreak) {
                unitSimulation.setSabotageStartFire(unitIDNr, roleIDNr);
            }
        } catch (Exception e) {
            errorLog.warning("Errror : " + e.toString());
        }
    }

    private void parseMessageUnitClientWantToCreateFireBreak(ClientData clientData, Message message) {
        MapEvent mapEvent;
        try {
            // The map event's object value is passed on as the second argument of
            // setCreateFireBreak; the role ID comes from the sending client, not from the message.
            mapEvent = (MapEvent) message.ht.get("MapEvent");

            processUnitClientWantToCreateFireBreakEvent(clientData, mapEvent);

        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void processUnitClientWantToCreateFireBreakEvent(ClientData clientData, MapEvent mapEvent) {
        try {
            if (moduleData.useModuleFireBreak) {
                // A client without a role throws here, and the exception is logged rather than
                // passed up.
                unitSimulation.setCreateFireBreak(clientData.getRoleData().idNr, mapEvent.object.intValue());
            }
        } catch (Exception e) {
            errorLog.warning("Errror : " + e.toString());
        }
    }

    private void parseMessageUnitClientWantToStartLoadPeople(ClientData clientData, Message message) {
        try {
            // The role ID is taken from the sending client and the unit ID from the message; a
            // missing UnitIDNr key fails on intValue and is logged with the message type name.
            unitSimulation.setStartLoadPerson(clientData.getRoleData().idNr, ((Integer)message.ht.get("UnitIDNr")).intValue());
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void parseMessageUnitClientWantToStartUnLoadPeople(ClientData clientData, Message message) {
        try {
            // Same shape as the load request: role from the client, unit from the message.
            unitSimulation.setStartUnLoadPerson(clientData.getRoleData().idNr, ((Integer)message.ht.get("UnitIDNr")).intValue());
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void parseMessageUnitClientWantToStopLoadUnLoadPeople(ClientData clientData, Message message) {
        try {
            // Same shape as the load requests.
            unitSimulation.setStopLoadUnLoadPerson( clientData.getRoleData().idNr, ((Integer)message.ht.get("UnitIDNr")).intValue() );
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    // ********* process messages ******************************
    
    private void processManagerLogin(ClientData clientData) {
        // The manager is moved from the unassigned storage into the manager storage, so later
        // broadcasts to unassigned clients no longer reach it.
        managerDataStorage.addClientData(clientData);
        clientDataStorage.deleteClientData(clientData);
        clientData.setIsManager(true);
        
        // Send setup data to manager
        if (sessionData.isSessionInitialised) {
            // With a session already set up, the manager gets all session data; otherwise it is
            // asked to choose between play and replay, with a null body.
            sendSessionData(clientData);
        } else {
            Hashtable messageHT = null;
            clientData.getConnection().putMessageInSendQueueHT(new Message(MessageInfo.serverIDNr,clientData.getIDNr(),MessageInfo.ModuleGate,MessageInfo.GateSelectPlayOrReplay,messageHT));
        }
        updateSystemStateConnectedClients();
    }
    
    private void processSessionTimeSync(ClientData clientData) {
        try {
            // A client that is neither player nor observer is treated as the manager; if it has no
            // manager data either, the exception is logged.
            if (clientData.getIsPlayer()) {
                clientData.getRoleData().timeSync = true;
            } else if (clientData.getIsObserver()) {
                clientData.getObserverData().timeSync = true;
            } else {
                clientData.getManagerData().timeSync = true;
            }
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }
    
    private void processPlayerLogin(ClientData clientData) {
        // A player is flagged but left in the unassigned storage, and gets the session data
        // straight away.
        clientData.setIsPlayer(true);
        
        // Send setup data to player
        sendSessionData(clientData);
        
        updateSystemStateConnectedClients();
    }
    
    private void processObserverLogin(ClientData clientData) {
        clientData.setIsObserver(true);
        // The observer window request is queued before the observer is moved into the observer
        // storage.
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateOpenObserverWindow(clientData) );
        observerDataStorage.addClientData(clientData);
        clientDataStorage.deleteClientData(clientData);
        
        updateSystemStateConnectedClients();
    }
    
    
    private void processEnterRole(ClientData clientData, Message message) {
        try {
            // takeRole decides whether the role is free for this client; on success the client
            // gets an OK and every player and manager learns the role is operational.
            Integer roleIDNr = (Integer) message.ht.get("RoleIDNr");
            if (sessionData.getRoleDataStorage().takeRole(roleIDNr, clientData)) {
                clientData.getConnection().putMessageInSendQueueHT(createMessageGateEnterRoleOk(clientData, roleIDNr));
                clientDataStorage.sendMessageToAllPlayers(createMessageGateRoleIsOperational(clientData, roleIDNr, new Boolean(true), MessageInfo.ModuleGate));
                managerDataStorage.sendMessageToAllManagers(createMessageGateRoleIsOperational(clientData, roleIDNr, new Boolean(true), MessageInfo.ModuleSession));
                // The role's local map is created at the session's map size and then filled with
                // the display objects' type numbers.
                clientData.getRoleData().createMap(sessionData.getMapData().getMapSize());
                setSendObjectsOnRolesLocalMap(clientData.getRoleData(), sessionData.getDisplayObjectDataStorage());
                // If session already is started, make the new player user, that it will recive data from the simulation,
                // start simulation if timer is runing.
                // Not in replay mode
                if (sessionStarted && !sessionData.replay) {
                    // A player joining a session that has already started, outside replay, gets
                    // the ready message, and also the start message and current time if the timer
                    // is running.
                    clientData.getConnection().putMessageInSendQueueHT(createMessageSessionReady());
                    if (simulationTimer.getTimeRunning()) {
                        clientData.getConnection().putMessageInSendQueueHT(createMessageSessionStart());
                        simulationTimer.sendTimeToAllClients();
                    }
                }
            } else {
                clientData.getConnection().putMessageInSendQueueHT(createMessageGateEnterRoleError(clientData));
            }
            // Runs after both success and failure, so the last free role being taken moves the
            // session to ready through setAllOperational.
            if (sessionData.getRoleDataStorage().isAllOperational()) {
                setAllOperational(true);
            }
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }
    
    private void processSessionConfigFiles(ClientData clientData, Message message) {
        // Marks the session as new, so processSessionInfo will not try to rebuild state from a
        // log.
        sessionLoadedFromLogFile = false;
        String configFilePathAndName = "";
        String scenarioFilePathAndName = "";
        // Session ID "0" means no ID yet, so a fresh ID and log path are reserved before setup.
        if (sessionData.sessionID.equalsIgnoreCase("0")) {
            createNewSessionID();
        }
        
        // Session configuration file
        try {
            // Each part is read in its own try, so a missing or wrongly typed entry logs a warning
            // without stopping the later steps.
            sessionData.sessionConfigFileSt = (String) message.ht.get("Config");
            configFilePathAndName = (String) message.ht.get("ConfigFilePathAndName");
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
        
        // Scenario file
        try {
            sessionData.scenarioFileSt = (String) message.ht.get("Scenario");
            scenarioFilePathAndName = (String) message.ht.get("ScenarioFilePathAndName");
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
        
        // Map image
        try {
            // The map image comes from the message as a string under "MapImage".
            sessionData.getMapData().setBackgroundImageFile((String) message.ht.get("MapImage"));
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
        
        // Parse the session configuration
        try {
            // The config XML string is turned into a document and then parsed into sessionData;
            // any failure is logged with the message type name.
            env.writeMessageToProcessOutput("\n\rParse session configuration file\n\r");
            sessionData.setSessionConfigDoc(env.getTools().xmlTool.getDocument(sessionData.sessionConfigFileSt), env);
            sessionConfigParser.parseSessionConfiguration(sessionData.sessionConfigFileSt, sessionData.getSessionConfigDoc(), sessionData, configCheckOutput);
            sessionData.getSessionInfoHT().put("SessionConfigFileName", (String) message.ht.get("ConfigFileName"));
        } catch (Exception e) {
            errorLog.warning("Error Parse configuration files : " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
        
        // Parse the scenario against the schema of the current system type
        String errorMessageConfigXMLName = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "LoadScenarioXMLDocErrorLabelScenario");
        // These two labels are only used in the error messages of the schema check below.
        String errorMessageConfigXSDName = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "LoadScenarioXMLDocErrorLabelScenarioShema");
        // The forest fire schema is the default and is used for any system type other than the
        // conflict type.
        String xsdFile = "C3FireScenario.xsd";
        try {
            env.writeMessageToProcessOutput("\n\rParse session scenario file\n\r");
            if (env.getC3SystemType() == Environment.C3SYSTEM_TYPE_FORESTFIRE) {
                xsdFile = "C3FireScenario.xsd";
            } else if (env.getC3SystemType() == Environment.C3SYSTEM_TYPE_CONFLICT) {
                xsdFile = "C3ConflictScenario.xsd";
            }
            // The schema file is read as bytes and decoded with the platform default charset, then
            // the scenario string is parsed and checked against it.
            String xsdSt = new String(env.getTools().fileTool.loadByteFile(xsdFile));
            sessionData.scenarioDoc = env.getTools().xmlTool.getDocument(sessionData.scenarioFileSt, xsdSt);
        } catch (IOException e) {
            // Each of the three failure kinds shows a localized message naming the scenario file
            // and the schema file; the setup then goes on without a scenario document.
            String messagePre = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "LoadScenarioXMLDocErrorPre");
            String messagePost = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "LoadScenarioXMLDocErrorPost");
            env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost, e.toString(),
                    errorMessageConfigXMLName, scenarioFilePathAndName, errorMessageConfigXSDName, xsdFile, errorLog,
                    env.getUIEnv(), env.getUIEnv().getMainPanel());
        } catch (SAXException e) {
            String messagePre = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "LoadScenarioXMLDocErrorPre");
            String messagePost = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "LoadScenarioXMLDocErrorPost");
            env.getTools().xmlTool.errorMessageUnableToParseXMLString(messagePre, messagePost, e.toString(),
                    errorMessageConfigXMLName, scenarioFilePathAndName, errorMessageConfigXSDName, xsdFile, errorLog,
                    env.getUIEnv(), env.getUIEnv().getMainPanel());
        } catch (ParserConfigurationException e) {
            String messagePre = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "LoadScenarioXMLDocErrorPre");
            String messagePost = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "LoadScenarioXMLDocErrorPost");
            env.getTools().xmlTool.errorMessageUnableToParseXMLString(messagePre, messagePost, e.toString(),
                    errorMessageConfigXMLName, scenarioFilePathAndName, errorMessageConfigXSDName, xsdFile, errorLog,
                    env.getUIEnv(), env.getUIEnv().getMainPanel());
        }
        
        try {
            // The scenario is parsed into sessionData from the raw string, independent of the
            // schema check above; failures here are not logged.
            new SessionScenarioParser().parseSessionScenario(sessionData.scenarioFileSt, sessionData, configCheckOutput);
            sessionData.getSessionInfoHT().put("SessionScenarioFileName", (String) message.ht.get("ScenarioFileName"));
        } catch (Exception e) {
        }
        // The client always gets the session info form next, whether or not the steps above
        // failed.
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateEnterSessionInfo(clientData));
    }
    
    private void processSessionInfo(ClientData clientData, Message message) {
        // Final step of setting up a session, both new and loaded. Any failure sets error, which
        // stops the broadcast at the end.
        boolean error = false;
        try {
            // The client's filled-in session info replaces the stored table.
            sessionData.setSessionInfoHT((Hashtable) message.ht.get("SessionInfo"));
        } catch (Exception e) {
            error = true;
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
        try {
            // On success the session is marked initialised and its state becomes INITIALISED,
            // which setAllOperational later requires before moving to READY.
            sessionData.makeAllObjectsReady(null, null, env);
            sessionData.isSessionInitialised = new Boolean(true);
            sessionData.sessionState = SessionData.STATE_INITIALISED;
        } catch (Exception e) {
            error = true;
        }
        // The configuration check runs even when earlier steps failed.
        sessionData.checkConfiguration(configCheckOutput);
        
        // Rebuild the current state when the session is loaded from a log file
        if (sessionLoadedFromLogFile) {
            try {
                // For a loaded session the current state is rebuilt from the log event vectors
                // that doLoadSession prepared; on failure the client gets message type 256 and
                // nothing is broadcast.
                logFileTools.createCurrentStateFromLogEventVectors(sessionData);
            } catch (Exception e) {
                error = true;
                Hashtable messageHT = new Hashtable(20);
                message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 256, messageHT);
                clientData.getConnection().putMessageInSendQueueHT(message);
            }
        }
        // Unassigned clients and managers each get their own copy of the initialised message, then
        // XML clients get the session data; an XML send failure is only logged.
        if (!error) {
            clientDataStorage.sendMessageToAll(createMessageSessionInitialised(clientData));
            managerDataStorage.sendMessageToAllManagers(createMessageSessionInitialised(clientData));
            try {
                xmlComMgr.sendSessionDataToXmlClients();
            } catch (Exception e) {
                errorLog.warning("Unable to send session data to xmlClients");
            }
        }
    }
    
    private void processSessionStartButtonPressede() {
        // Start is accepted from READY or PAUSED.
        if (sessionData.sessionState.equals(SessionData.STATE_READY) ||
            sessionData.sessionState.equals(SessionData.STATE_PAUSED)) {
            startSession();
        }
    }
    
    private void processSessionPauseButtonPressede() {
        // Pause is accepted only while RUNNING.
        if (sessionData.sessionState.equals(SessionData.STATE_RUNNING)) {
            pauseSession();
        }
    }
    
    private void processSessionStopButtonPressede() {
        // Stop is accepted only from RUNNING or PAUSED.
        if (sessionData.sessionState.equals(SessionData.STATE_RUNNING) ||
            sessionData.sessionState.equals(SessionData.STATE_PAUSED)) {
            stopSession();
        }
    }
    
    private void processSessionExitButtonPressede() {
        // A running or paused session is stopped first, so its log is closed and queued saves run,
        // before exitSession is called in every state.
        if (sessionData.sessionState.equals(SessionData.STATE_RUNNING) ||
            sessionData.sessionState.equals(SessionData.STATE_PAUSED)) {
            stopSession();
        }
        exitSession();
    }
    
    /**
     * processSessionPlayerReady
     * 
     * @param message
     */
    private void processSessionPlayerReady(Message message) {
        
        // Send state to all managers
        managerDataStorage.sendMessageToAllManagers(message);
        // The original message is passed on to all managers. When setIsPlayerReady returns true,
        // one ready message goes to managers and roles.
        if (sessionData.getRoleDataStorage().setIsPlayerReady((Integer) message.ht.get("RoleIDNr"), (Boolean) message.ht.get("PlayerReady"))) {   // Send ready message to all
            Message message2 = createMessageSessionReady();
            managerDataStorage.sendMessageToAllManagers(message2);
            sessionData.getRoleDataStorage().sendMessageToAllRoles(message2);
        }
    }
    
    /**
     * processSessionObserverReady
     * 
     * @param message
     */
    private void processSessionObserverReady(ClientData clientData,Message message) {
        // The observer's ready flag comes straight from the message; a waiting start proceeds once
        // no observer remains not ready.
        clientData.getObserverData().isOperational = (Boolean)message.ht.get("ObserverReady");
        if (startSessionWaitingOnObserverToBeReady && !isAnyObserverNotReady()) {
            startSession();
        }
    }

    /**
     * Acts only from INITIALISED, so roles joining a session that is already ready or running
     * never rebuild the simulation objects.
     */
    private void setAllOperational(boolean isAllOperational) {
        // Set session state to ready
        if (isAllOperational && sessionData.sessionState.equals(SessionData.STATE_INITIALISED)) {
        	setSessionReady();
        }
    }
    
    private void setSessionReady(){
    	// The state is set before the objects are built, so anything during creation already sees
    	// READY.
    	sessionData.sessionState = SessionData.STATE_READY;
    	// Simulation objects, the session log folder and its files are created only here.
    	createAllSimulationObjects();
    	if (sessionLoadedFromLogFile) {
            // the UAV manager is made with the simulation objects above
            uavMgr.loadSessionFixUAVStates();
            // A loaded session gets its UAV states fixed and then its time, wind, units and fire
            // restored into the newly built simulation.
            loadSessionSetCurrentSimulationSessionState(sessionData.sessionDataCurrentState);
    	}
		// The timer thread starts last, after all wiring and any restore, and time only runs once
		// startSession sets it running.
		simulationTimer.start();
    }

    /**
     * sessionStarted
     * 
     * Use to check if it is the first time or adding player to running session
     */
    private boolean sessionStarted = false;

    /**
     * Created by createSessionLog when the session becomes ready, closed on stop and dropped in
     * deleteAllSimulationObjects; replays never create one.
     */
    private LogServer sessionLog;
    
    /**
     * A start waits while any observer is not ready: the wait flag is set and observer ready,
     * observer loss and client exit call startSession again once none is left not ready.
     */
    private void startSession() {
        try {
            // With zero observers the check passes at once.
            if (!isAnyObserverNotReady()) {
                startSessionWaitingOnObserverToBeReady = false;
                // A live session logs the start, runs the timer, starts the unit simulation only
                // on the first start and tells managers, observers and roles.
                if (!sessionData.replay) {
                    logSessionStart();
                    sessionData.sessionState = SessionData.STATE_RUNNING;
                    simulationTimer.setTimeRunning(true);
                    // The flag keeps startSimulation to one call per session; later starts after a
                    // pause only resume the timer. The loaded flag tells the unit simulation
                    // whether the state came from a log.
                    if (!sessionStarted) {
                        unitSimulation.startSimulation(sessionLoadedFromLogFile);
                    	sessionStarted = true;
                    }
                    Message message = createMessageSessionStart();
                    managerDataStorage.sendMessageToAllManagers(message);
                    observerDataStorage.sendMessageToAllObservers(message);
                    sessionData.getRoleDataStorage().sendMessageToAllRoles(message);

                } else {
                    // In replay only the state changes and managers and observers are told; roles
                    // and the timer are not involved.
                    sessionData.sessionState = SessionData.STATE_RUNNING;
                    Message message = createMessageSessionStart();
                    managerDataStorage.sendMessageToAllManagers(message);
                    observerDataStorage.sendMessageToAllObservers(message);
                }
            } else {
                startSessionWaitingOnObserverToBeReady = true;
                System.out.println("Start Session Waiting On Observer To Be Ready");
            }
        } catch (Exception e) {
            errorLog.warning("ERROR : " + e.toString());
        }
    }

    /**
     * Public so the timed pause can call it. It does not check the current state; callers such as
     * the pause button handler do.
     */
    public void pauseSession() {

        // A live session stops the timer, logs the pause and tells every group; a replay only
        // changes the state and tells managers.
        if (!sessionData.replay) {

            // Set session state to paused
            sessionData.sessionState = SessionData.STATE_PAUSED;
            simulationTimer.setTimeRunning(false);

            logSessionPause();

            // Send setState to all roles
            Message message = createMessageSessionPause();
            managerDataStorage.sendMessageToAllManagers(message);
            observerDataStorage.sendMessageToAllObservers(message);
            sessionData.getRoleDataStorage().sendMessageToAllRoles(message);
            
        } else {
            
            // Set session state to paused
            sessionData.sessionState = SessionData.STATE_PAUSED;
            
            // Send setState to all managers
            Message message = createMessageSessionPause();
            managerDataStorage.sendMessageToAllManagers(message);

        }
    }

    /**
     * Stops a live session from any of the listed states, or a replay. Each branch needs the timer
     * for the stop message and final time, and checks it for null first.
     */
    public void stopSession() {
        try {
            // Session Log is closed
            if (!sessionData.replay) {
                
                // These compare against the state constants by reference, so sessionState must
                // hold one of those constants, which every assignment in this class does.
                if (sessionData.sessionState == SessionData.STATE_INITIALISED || 
                        sessionData.sessionState == SessionData.STATE_PAUSED || 
                        sessionData.sessionState == SessionData.STATE_READY || 
                        sessionData.sessionState == SessionData.STATE_RUNNING ||
                        sessionData.sessionState == SessionData.STATE_SAVEING) {
                    
                    // stop timer
                    if (simulationTimer != null) {
                        // Clients get the final time before the state changes and the timer stops.
                        simulationTimer.sendTimeToAllClients();
                        sessionData.sessionState = SessionData.STATE_STOPPED;
                        simulationTimer.setTimeRunning(false);
                    }
                    
                    if (sessionLog != null) {
                        // The session log is closed before the stop message goes out and before
                        // the queued save requests copy parts of it.
                        sessionLog.close();
                    }
                    
                    if (simulationTimer != null) {
                        Message message = createMessageSessionStop();
                        managerDataStorage.sendMessageToAllManagers(message);
                        observerDataStorage.sendMessageToAllObservers(message);
                        sessionData.getRoleDataStorage().sendMessageToAllRoles(message);
                    }
                    // Copies the log for each save request queued during the session, then clears
                    // the queue.
                    saveAllSaveSessionEvents();
                }
            } else {

                // In replay only managers hear about the stop.
                if (simulationTimer != null) {
                    // Set session state to stopped
                    sessionData.sessionState = SessionData.STATE_STOPPED;
                    
                    // Send state to all managers
                    Message message = createMessageSessionStop();
                    managerDataStorage.sendMessageToAllManagers(message);
                }

            }
        } catch (Exception e) {
            errorLog.warning("ERROR : " + e.toString());
        }
    }

    
    /**
     * Ends a session from any state except EXIT or SAVEING. It stops a running or paused session
     * first, sets EXIT, sends SessionExit to every group, marks connections as exiting and sets
     * the server restart flag. A repeated call finds EXIT and only logs.
     */
    public void exitSession() {
    	 infoLog.info("");
         infoLog.info("Session Exit");
         infoLog.info("");
        try {
        	// Stopping first makes the session log close and queued saves run before the exit.
        	if (sessionData.sessionState == SessionData.STATE_RUNNING || 
        			sessionData.sessionState == SessionData.STATE_PAUSED) {
        		stopSession();
        	}
        	// STOPPED is the state left by the stop above; sessions that never ran exit from
        	// UNDEFINED, INITIALISED or READY.
        	if (sessionData.sessionState == SessionData.STATE_STOPPED || 
        			sessionData.sessionState == SessionData.STATE_UNDEFINED ||
        			sessionData.sessionState == SessionData.STATE_INITIALISED ||
        			sessionData.sessionState == SessionData.STATE_READY ||
        			sessionData.sessionState == SessionData.STATE_RUNNING ||
        			sessionData.sessionState == SessionData.STATE_PAUSED ) {
                
                sessionData.sessionState = SessionData.STATE_EXIT;
                 
        if (simulationTimer != null) {
        	simulationTimer.setTimeRunning(false);
        }
         
        // Send state to all roles
        Hashtable messageHT = new Hashtable(5);
        // One message with no receiver ID is reused for roles, managers, observers and unassigned
        // clients.
        Message message = new Message(MessageInfo.serverIDNr, null, MessageInfo.ModuleClient, MessageInfo.SessionExit, messageHT);

        if (sessionData != null && sessionData.getRoleDataStorage() != null &&
                sessionData.getRoleDataStorage().getRoleDataArray() != null){
            sessionData.getRoleDataStorage().sendMessageToAllRoles(message);
        }
        
        if (managerDataStorage != null) {
            managerDataStorage.sendMessageToAllManagers(message);
        }
        if (observerDataStorage != null) {
            observerDataStorage.sendMessageToAllObservers(message);
        }
        if (clientDataStorage != null) {
            clientDataStorage.sendMessageToAll(message);
        }
        // After sending the exit, the manager's connection and those of every role and observer
        // are marked as exiting.
        if (managerDataStorage != null && managerDataStorage.theManagerData != null) {
            managerDataStorage.theManagerData.clientData.getConnection().setConnectionExiting(true);
        }

        if (sessionData != null && sessionData.getRoleDataStorage() != null &&
                sessionData.getRoleDataStorage().getRoleDataArray() != null){
            sessionData.getRoleDataStorage().setConnectionExitingForAll(true);
        }
         
        if (observerDataStorage != null) {
            observerDataStorage.setConnectionExitingForAll(true);
        }
         
        if (clientDataStorage != null) {
        }
                // Set inside the state check, so every exit that passes it asks the server to
                // restart.
                server.restartServer = true;
        }
        } catch (Exception exception) {
            errorLog.warning("Error" + exception.toString());
        }
       }
    


    /*
     *  ------------------------- Messages ---------------------------
     */

    private Message createMessageSessionInitialised(ClientData clientData) {
        // The initialised flag and session ID go under fixed keys; clients receiving
        // GateSessionInitialised read them from there.
        Hashtable messageHT = new Hashtable(5);
        messageHT.put(new String("SessionInitialised"), sessionData.isSessionInitialised);
        messageHT.put(new String("SessionID"), sessionData.sessionID);
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateSessionInitialised, messageHT);
    }

    private Message createMessageGateEnterRoleError(ClientData clientData) {
        Hashtable messageHT = new Hashtable(5);
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateEnterRoleError, messageHT);
    }

    /**
     * Session-wide messages such as ready, start, pause and stop carry a null receiver, since the
     * same object is broadcast to many clients.
     */
    private Message createMessageSessionReady() {
        Hashtable messageHT = new Hashtable(5);
        return new Message(MessageInfo.serverIDNr, null, MessageInfo.ModuleSession, MessageInfo.SessionReady, messageHT);
    }

    
    /**
     * Each builder below puts one sessionData part under a single key and addresses it to the
     * given client in the gate module. The object from sessionData is put in the table as it
     * stands.
     */
    private Message createMessageGateRoles(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("Roles", sessionData.getRoleDataStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateRoles, messageHT);
    }
    
    private Message createMessageGateUnits(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("Units", sessionData.getUnitDataStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateUnits, messageHT);
    }
    
    private Message createMessageGateUnitInfoDisplays(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("UnitInfoDisplays", sessionData.getUnitInfoDisplayStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateUnitInfoDisplays, messageHT);
    }
    
    private Message createMessageGateManagerData(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("ManagerData", sessionData.getManagerData());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateManagerData, messageHT);
    }
    
    private Message createMessageGateObserverData(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("ObserverData", sessionData.getObserverData());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateObserverData, messageHT);
    }
    
    private Message createMessageGateFireTypes(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("FireTypes", sessionData.getFireStateTypeStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateFireTypes, messageHT);
    }
    
    private Message createMessageGateEnterSessionInfo(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("SessionInfo", sessionData.getSessionInfoHT());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateEnterSessionInfo, messageHT);
    }
    
    private Message createMessageGateObjectTypes(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("ObjectTypes", sessionData.getObjectTypeStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateObjectTypes, messageHT);
    }

    private Message createMessageGateMailGroups(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("MailGroups", sessionData.getMailGroupStorage());
        // Mail groups, person types, destroy effects, fire spread fields and persons use literal
        // message type numbers rather than named constants.
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 264, messageHT);
    }
 
    private Message createMessageGatePersonTypes(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("PersonTypes", sessionData.getPersonTypeStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 261, messageHT);
    }

    private Message createMessageGateDestroyEffects(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("DestroyEffects", sessionData.getDestroyEffectStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 243, messageHT);
    }
    
    private Message createMessageGateFireSpreadFields(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("FireSpreadFields", sessionData.getFireSpreadFieldStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 244, messageHT);
    }
       
    private Message createMessageGateSymbolTypes(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("SymbolTypes", sessionData.getSymbolTypeStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateSymbolTypes, messageHT);
    }
 
    private Message createMessageGateSymbolRules(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("SymbolRules", sessionData.getSymbolRuleStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateSymbolRules, messageHT);
    }
    
    private Message createMessageGateObjects(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("Objects", sessionData.getObjectDataStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateObjects, messageHT);
    }
    
    private Message createMessageGatePersons(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("Persons", sessionData.getPersonDataStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 262, messageHT);
    }
    
    private Message createMessageGateDisplayObjects(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("DisplayObjects", sessionData.getDisplayObjectDataStorage());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateDisplayObjects, messageHT);
    }
    
    private Message createMessageGateMapData(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("MapData", sessionData.getMapData());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateMapData, messageHT);
    }
    
    private Message createMessageGateModuleData(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("ModuleData", sessionData.getModuleData());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateModuleData, messageHT);
    }
    
    private Message createMessageGateFireSimulationData(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("FireSimulationData", sessionData.getFireSimulationData());
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateFireSimulationData, messageHT);
    }
    
    private Message createMessageGateMailConfig(ClientData clientData, Hashtable mailConfigHT) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("MailConfig", mailConfigHT);
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateMailConfig, messageHT);
    }
    
    private Message createMessageGateDiaryConfig(ClientData clientData, Hashtable mailConfigHT) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("DiaryConfig", mailConfigHT);
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateDiaryConfig, messageHT);
    }
    
    private Message createMessageGateLogData(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        // logXMLSt holds the log element that parseLogFile extracted, and is empty until a replay
        // has parsed a log.
        messageHT.put("LogData", logXMLSt);
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateLogData, messageHT);
    }
    
    private Message createMessageGateOpenObserverWindow(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateOpenObserverWindow, messageHT);
    }
    
    private Message createMessageSessionCreateSessionMgr(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleClient, MessageInfo.SessionCreateSessionMgr, messageHT);
    }
    
    private Message createMessageSessionCreateReplayMgr(ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        messageHT.put("SessionID", sessionData.sessionID);
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleClient, MessageInfo.SessionCreateReplayMgr, messageHT);
    }
    
    private Message createMessageSessionStart() {
        Hashtable messageHT = new Hashtable(5);
        // Falls back to "00:00:00" when no timer exists yet; the pause and stop builders read the
        // timer without such a check.
        if (simulationTimer != null) {
            messageHT.put("Time", simulationTimer.timeString);
        } else {
        	 messageHT.put("Time", "00:00:00");
        }
        return new Message(MessageInfo.serverIDNr, null, MessageInfo.ModuleSession, MessageInfo.SessionStart, messageHT);
    }

    private Message createMessageSessionPause() {
        Hashtable messageHT = new Hashtable(5);
        messageHT.put("Time", simulationTimer.timeString);
        return new Message(MessageInfo.serverIDNr, null, MessageInfo.ModuleSession, MessageInfo.SessionPause, messageHT);
    }

    private Message createMessageSessionStop() {
        Hashtable messageHT = new Hashtable(5);
        messageHT.put("Time", simulationTimer.timeString);
        return new Message(MessageInfo.serverIDNr, null, MessageInfo.ModuleSession, MessageInfo.SessionStop, messageHT);
    }

    private Message createMessageGateEnterRoleOk(ClientData clientData, Integer roleIDNr) {
        Hashtable messageHT = new Hashtable(8);
        messageHT.put("RoleIDNr", roleIDNr);
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateEnterRoleOk, messageHT);
    }
    
    private Message createMessageGateRoleIsOperational(ClientData clientData, Integer roleIDNr, Boolean isOperational, int messageModule) {
        Hashtable messageHT = new Hashtable(8);
        messageHT.put("RoleIDNr", roleIDNr);
        messageHT.put("IsOperational", isOperational);
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), messageModule, MessageInfo.GateRoleIsOperational, messageHT);
    }
    
    /**
     * createMessageGateScenario
     * 
     * Use when server need to send the scenario to client.
     * 
     * @param clientData
     * @return
     */
    private Message createMessageGateScenario(ClientData clientData) {

        // Builds a separate parser each call and reads its event vector from the scenario string,
        // so the session's own scenarioParser is not changed.
        ScenarioParser scenarioParser = new ScenarioParser();
        scenarioParser.setFireSimulation(fireSimulation);
        scenarioParser.setRoleDataStorage(sessionData.getRoleDataStorage() );
        scenarioParser.setServer(server);
        scenarioParser.setSessionLog(sessionLog);
        scenarioParser.setSessionScenario(sessionData.scenarioFileSt);
        scenarioParser.setTimer(simulationTimer);
        scenarioParser.setSessionMgr(this);
        scenarioParser.setMailMgr(mailMgr);
        scenarioParser.doInit();


        Hashtable messageHT = new Hashtable(20);
        messageHT.put("Scenario", scenarioParser.getEventVector());

        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateScenario,
                messageHT);

    }

    private Message createMessageGateSessionConfig(ClientData clientData) {
    	
        Hashtable messageHT = new Hashtable(20);
        // String containing Cofig File XML, send it and let the client parse xml on client side
        messageHT.put("SessionConfigSt", sessionData.sessionConfigFileSt);
        // Sent with literal type 265, and only from sendSessionData, never during replay.
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 265, messageHT);
    }
    
    private Message createMessageWelcome(Integer senderIDNr, Integer receiverIDNr, int receiverModuleIDNr) {
        Hashtable messageHT = new Hashtable(20);
        // The server ID is read from the server object each time a welcome is built.
        messageHT.put("ServerIDNr", new Integer(server.serverIDNr));
        return new Message(senderIDNr, receiverIDNr, receiverModuleIDNr, MessageInfo.ServerWelcome, messageHT);
    }

    private Message createMessageLicenseInfo(Integer senderIDNr, Integer receiverIDNr, int receiverModuleIDNr) {
        // The license approval's own table is used as the message body, under literal type 103.
        return new Message(senderIDNr, receiverIDNr, receiverModuleIDNr, 103, server.getServerLicenseApproval().getLicenseInfoHT());
    }

    private Message createMessageModuleData(com.belsanex.c3tool.clientData.ClientData clientData) {
        Hashtable messageHT = new Hashtable(20);
        // Sends the moduleData set on this manager, not the copy in sessionData that the gate
        // module data message uses.
        messageHT.put("ModuleData", moduleData);
        return new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, MessageInfo.GateModuleData, messageHT);
    }

    public void setSessionLogFilePath(Hashtable ht) {
        try {
            // A null table throws and is swallowed, leaving the root as it was; a table without
            // the key sets the root to null.
            logFileTools.sessionLogRootPath = (String) ht.get("SessionLog_SessionLogDirectory");
        } catch (Exception e) {
        }
    }


    private void createSessionLog() {
        
    	// Each session gets its own folder named from its ID; the folder must not exist yet.
    	String sessionLogDirectoryPath = logFileTools.getSessionLogFolderPath(sessionData.sessionID);
        
    	// check if directory not already created
        if (!new File(sessionLogDirectoryPath).exists()) {
            // The map image, config and scenario are saved into the folder, then the LogServer is
            // set up to write the session log file.
            try {
                FileTools fileTool = new FileTools();
                // create directory
                fileTool.createDir(sessionLogDirectoryPath, null);

                // Map
                fileTool.saveByteFile(sessionLogDirectoryPath + logFileTools.sessionLogMapFileNameStart + sessionData.sessionID + logFileTools.sessionLogMapFilePrefix, sessionData.getMapData().getBackgroundImageFileInByteArray() , null);
                
                // SessionConfigFile
                fileTool.saveTextFile(sessionData.sessionConfigFileSt, sessionLogDirectoryPath + logFileTools.sessionLogConfigFileNameStart + sessionData.sessionID + logFileTools.sessionLogConfigFilePrefix, null);
                
                // Scenario
                fileTool.saveTextFile(sessionData.scenarioFileSt, sessionLogDirectoryPath + logFileTools.sessionLogScenarioFileNameStart + sessionData.sessionID + logFileTools.sessionLogScenarioFilePrefix, null);

                // sessionLog info
                String filePathAndName = logFileTools.getSessionLogFilePathAndName(sessionData.sessionID);
                
                // Init the session log data
                sessionLog = new LogServer();
                // The log server gets the storages whose contents it writes, plus the config and
                // scenario strings and the session info keys.
                sessionLog.setModuleData(moduleData);
                sessionLog.setLicenseInfoHT(licenseInfoHT);
                sessionLog.setSessionThreadGroup(sessionThreadGroup);
                sessionLog.setRoleDataStorage(sessionData.getRoleDataStorage());
                sessionLog.setUnitDataStorage(sessionData.getUnitDataStorage());
                sessionLog.setMailGroupStorage(sessionData.getMailGroupStorage());
                sessionLog.setFireStateTypeStorage(sessionData.getFireStateTypeStorage());
                sessionLog.setObserverDataStorage(observerDataStorage);
                sessionLog.setObjectTypeStorage(sessionData.getObjectTypeStorage());
                sessionLog.setPersonTypeStorage(sessionData.getPersonTypeStorage());
                
                sessionLog.setConfigFileSt(sessionData.sessionConfigFileSt);
                sessionLog.setScenarioFileSt(sessionData.scenarioFileSt);
                sessionLog.setSessionID(sessionData.sessionID);
                sessionLog.setSessionInfoHT(sessionData.getSessionInfoHT());
                sessionLog.sessionInfoKeys = SessionData.sessionInfoKeys;
                
                sessionLog.setSymbolTypeStorage(sessionData.getSymbolTypeStorage());
                
                sessionLog.setXmlComMgr(xmlComMgr);
                
                // Both flags passed to doInit are true; their meaning lies inside LogServer.
                sessionLog.doInit(filePathAndName,true,true);
                
            } catch (Exception e) {
                errorLog.severe("-----------------------------------------------------");
                errorLog.severe("Unable to create session log files : session nr = " + sessionData.sessionID);
                errorLog.severe("-----------------------------------------------------");
            }

        } else {
        	errorLog.severe("---------------------------------------------------");
            errorLog.severe("Session log file already exist : session nr = " + sessionData.sessionID);
            errorLog.severe("---------------------------------------------------");
            // An existing folder for this session ID ends the whole process after logging.
            System.exit(0);
        }
    }

    /**
     * Writes a log event of kind "17" with Type 1 and Role -1 at the current timer time; pause
     * writes Type 2 and save writes Type 4 with the same kind.
     */
    private void logSessionStart() {
        HashMap logEvent = new HashMap();

        logEvent.put("Time", simulationTimer.timeString);
        logEvent.put("Type", new Integer(1));
        logEvent.put("Role", new Integer(-1));

        sessionLog.log(new SessionLogData("17", logEvent));

    }

    private void logSessionPause() {
        HashMap logEvent = new HashMap();

        logEvent.put("Time", simulationTimer.timeString);
        logEvent.put("Type", new Integer(2));
        logEvent.put("Role", new Integer(-1));

        // Needs sessionLog and simulationTimer, so it may only run after the session became ready.
        sessionLog.log(new SessionLogData("17", logEvent));

    }

    
    private String logXMLSt = "";

    /**
     * Pulls the embedded config element out of the log text, parses it into sessionData, and keeps
     * the log element in logXMLSt for createMessageGateLogData. Any failure logs a warning with
     * the whole log text.
     */
    private void parseLogFile(String xmlLogSt) {
        
        if (xmlLogSt == null){
        	errorLog.severe("Error : xmlLogSt == null");
        }
        if (xmlLogSt.length() == 0){
        	errorLog.severe("Error : xmlLogSt length == 0");
        }
        try {
            String configFileXMLSt = env.getTools().xmlTool.getElementConfigFile(xmlLogSt);
            sessionData.setSessionConfigDoc(env.getTools().xmlTool.getDocument(configFileXMLSt),env);
            logXMLSt = env.getTools().xmlTool.getElementLog(xmlLogSt);
            sessionConfigParser.parseSessionConfiguration(configFileXMLSt, sessionData.getSessionConfigDoc(), sessionData, configCheckOutput);
        } catch (Exception e) {
            errorLog.warning("Unable to parse log file. \r\n"+xmlLogSt);
        }
    }

    private void createLogVector(String xmlLogSt) {
    }
    
    private void sendSessionData(ClientData clientData) {
        // Module data is queued first and the session manager creation message last, so a client
        // receives all session parts before it builds its session manager.
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateModuleData(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateMapData(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateFireTypes(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateRoles(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateUnits(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateUnitInfoDisplays(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateManagerData(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateObjectTypes(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateMailGroups(clientData));
        
        // Person types and persons are sent only with the people module on, matching what the
        // server built.
        if (moduleData.useModulePeople) {
            clientData.getConnection().putMessageInSendQueueHT(createMessageGatePersonTypes(clientData));
        }
        
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateSymbolTypes(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateSymbolRules(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateDestroyEffects(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateFireSpreadFields(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateObjects(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateDisplayObjects(clientData));
        
        if (moduleData.useModulePeople) {
            clientData.getConnection().putMessageInSendQueueHT(createMessageGatePersons(clientData));
        }
        
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateFireSimulationData(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateMailConfig(clientData, sessionData.getMailConfigHT()));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateDiaryConfig(clientData, sessionData.getDiaryConfigHT()));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateSessionConfig(clientData));
        
        // Observers also get observer data and the scenario events; players and managers do not.
        if (clientData.getIsObserver()) {
            clientData.getConnection().putMessageInSendQueueHT(createMessageGateObserverData(clientData));
        }
        
        // only send Scenario to observer
        if (clientData.getIsObserver()) {
            clientData.getConnection().putMessageInSendQueueHT(createMessageGateScenario(clientData));
        }
        

        // The server must already have a sequence manager, as it is used here without a null
        // check.
        clientData.getConnection().putMessageInSendQueueHT(server.getSequenceServerMgr().createMessageSequenceActive());
        clientData.getConnection().putMessageInSendQueueHT(createMessageSessionCreateSessionMgr(clientData));
    }

    /**
     * Replay clients get the same storages in another order, plus the log data, but no session
     * config string, symbol rules or sequence status. The last message asks the client to build
     * its replay manager for the session ID.
     */
    private void sendSessionDataReplay(ClientData clientData) {
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateModuleData(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateManagerData(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateFireTypes(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateRoles(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateUnits(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateUnitInfoDisplays(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateObjectTypes(clientData));
        
        if (moduleData.useModulePeople) {
            clientData.getConnection().putMessageInSendQueueHT(createMessageGatePersonTypes(clientData));
        }
        
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateSymbolTypes(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateObjects(clientData));
        
        if (moduleData.useModulePeople) {
            clientData.getConnection().putMessageInSendQueueHT(createMessageGatePersons(clientData));
        }
        
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateDisplayObjects(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateDestroyEffects(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateFireSpreadFields(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateMapData(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateFireSimulationData(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateMailConfig(clientData, sessionData.getMailConfigHT()));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateDiaryConfig(clientData, sessionData.getDiaryConfigHT()));
        clientData.getConnection().putMessageInSendQueueHT(createMessageGateLogData(clientData));
        clientData.getConnection().putMessageInSendQueueHT(createMessageSessionCreateReplayMgr(clientData));
    }

    /**
     * Writes each object's type number into the role's local map at the object's cell. The role's
     * map must already exist and every object position must lie inside it. When two objects share
     * a cell, the later one in the storage wins.
     */
    public void setSendObjectsOnRolesLocalMap(RoleData roleData, ObjectDataStorage objectDataStorage) {
        ObjectData objectData;
        for (int i = 0; i < objectDataStorage.size(); i++) {
            objectData = (ObjectData)objectDataStorage.elementAt(i);
            roleData.objectMapMatrix[objectData.getPos().x][objectData.getPos().y] = objectData.typeIDNr;
        }
    }

    // ******************** Replay mode ***************************
    
    private void createNewSessionID() {
        
        // A new session ID clears any save requests still queued and leaves replay mode.
        saveSessionNeedsToBeDone = false;
        saveVector = new Vector();
    	
        sessionData.replay = false;
        
        // get new session ID and create new Session Log
        Integer sessionID = null;
        try {
            // Asks for IDs until one has no log file on disk. If ID 7's file already exists, the
            // next ID is requested, and so on.
            sessionID = sessionIDLog.getNewSessionID();
            sessionData.sessionID = sessionID.toString();
            String filePathAndName = 
                logFileTools.sessionLogRootPath + 
                logFileTools.sessionLogFileNameStart + 
                sessionData.sessionID + "/" + 
                logFileTools.sessionLogFileNameStart + 
                sessionData.sessionID + 
                logFileTools.sessionLogFilePrefix;
            // The path is root + sessionLogFileNameStart + ID + "/" + sessionLogFileNameStart + ID
            // + sessionLogFilePrefix.
            while (new File(filePathAndName).exists()) {
                sessionID = sessionIDLog.getNewSessionID();
                sessionData.sessionID = sessionID.toString();
                filePathAndName = 
                    logFileTools.sessionLogRootPath + 
                    logFileTools.sessionLogFileNameStart + 
                    sessionData.sessionID + "/" + 
                    logFileTools.sessionLogFileNameStart + 
                    sessionData.sessionID + 
                    logFileTools.sessionLogFilePrefix;
            }
            // The configuration check output is told the session ID as an Integer.
            configCheckOutput.setSessionID(sessionID);
    	} catch (Exception e) {
            // Any failure while getting an ID ends the whole process.
            System.exit(0);
        }
            
        String filePathAndName = 
            logFileTools.sessionLogRootPath + 
            logFileTools.sessionLogFileNameStart + 
            sessionData.sessionID + "/" + 
            logFileTools.sessionLogFileNameStart + 
            sessionData.sessionID + 
            logFileTools.sessionLogFilePrefix;
        // A log file already present for the chosen ID logs that the ID log and the log folder
        // disagree, then ends the process.
        if (new File(filePathAndName).exists()) {
            errorLog.severe("---------------------------------------------------");
            errorLog.severe("Session log file already exist : session nr = " + sessionData.sessionID);
            errorLog.severe("The file SessionID.log is not sycronized with the log files in directory " + logFileTools.sessionLogRootPath);
            errorLog.severe("---------------------------------------------------");
            System.exit(0);
        }
    }
    
    private void processReplay(ClientData clientData, Message message) {
    	
    	// tell home that a replay is started
    	try {
			// A failed call to the home service only shows a localized note; the replay continues.
			server.callC3FireHome(HomeConstants.MESSAGE_START_REPLAY);
		} catch (Exception e) {
			String st = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.Server", "UnableToCallC3FireHome"); 
			infoLog.warning(st);
			env.getUIEnv().getProcessOutput().insertText(st,ProcessConstantsInterface.MESSAGE_TYPE_NO_CHANGE);
		}

    	// Set replay mode
    	sessionData.replay = true;
    	
        // The session ID comes from the client; "0" means the last ID in the session ID log.
        String sessionID = (String) message.ht.get("SessionID");
        if (sessionID.equalsIgnoreCase("0")){
            sessionID = sessionIDLog.getLastSessionID(); 
        }
        infoLog.fine("");
        infoLog.fine("Start Replay Session : ");
        infoLog.fine("Start Replay Session : Session ID = " + sessionID);
        // For ID "12" this gives root + sessionLogFolderNameStart + "12/" and inside it
        // sessionLogFileNameStart + "12" + sessionLogFilePrefix and the matching map file.
        String sessionLogDirectoryPath = logFileTools.sessionLogRootPath + logFileTools.sessionLogFolderNameStart + sessionID + "/";
        String filePathAndName = sessionLogDirectoryPath + logFileTools.sessionLogFileNameStart + sessionID + logFileTools.sessionLogFilePrefix;
        String mapFilePathAndName = sessionLogDirectoryPath + logFileTools.sessionLogMapFileNameStart + sessionID + logFileTools.sessionLogMapFilePrefix;
        // Both paths must resolve inside the log root and the log file must exist; otherwise the
        // client gets GateReplaySessionError. An ID such as "../x" would resolve outside the root
        // and is refused.
        if (!isInsideSessionLogRoot(filePathAndName) || !isInsideSessionLogRoot(mapFilePathAndName) || !new File(filePathAndName).exists()) {
            errorLog.warning("Unable to load log file, file not found '" + filePathAndName + "'.");

            Hashtable messageHT = new Hashtable(20);
            clientData.getConnection().putMessageInSendQueueHT(new Message(MessageInfo.serverIDNr,clientData.getIDNr(),MessageInfo.ModuleGate,MessageInfo.GateReplaySessionError,messageHT));
        } else {
            try {
                sessionData.sessionID = sessionID;
                // The map image is loaded as bytes and the log as text decoded with the platform
                // default charset.
                sessionData.getMapData().setBackgroundImageFile(env.getTools().fileTool.loadByteFile(mapFilePathAndName));
                logFile = new String(env.getTools().fileTool.loadByteFile(filePathAndName));
                if (logFile == null){
                	errorLog.severe("Error : logFile == null");
                }
                if (logFile.length() == 0){
                	errorLog.severe("Error : logFile length == 0");
                }
                
                // create session log file or tools
                createLogFileTools();
                
                // A log whose version differs from the license's LogVersion is offered to the
                // client for update first; a matching log starts the replay at once.
                String logFileVersion = logFileTools.getLogFileVersionFromLogFileSt(logFile);                
                if (!logFileVersion.equalsIgnoreCase((String)env.getLicenseInfoHT().get("LogVersion"))) {
                    sendReplayUpdateLogFileDialogRequest(logFile,filePathAndName,clientData);
                }else {
                    startReplay(logFile, clientData); 
                }
            } catch (Exception e) {
                errorLog.warning("Unable to load log file '" + filePathAndName + "'.");
            }
        }
    }

    /**
     * Canonical paths are compared, so ".." parts and links are resolved first. The root itself
     * does not count as inside. Any exception makes the answer false.
     */
    private boolean isInsideSessionLogRoot(String path) {
        try {
            // A null root becomes "", which resolves to the current working directory.
            String rootPath = logFileTools.sessionLogRootPath == null ? "" : logFileTools.sessionLogRootPath;
            File root = new File(rootPath).getCanonicalFile();
            File file = new File(path).getCanonicalFile();
            // Walks up from the file's parent: for root /logs and file /logs/S1/S1.log, /logs/S1
            // does not match but /logs does, giving true; /logs/../etc/x resolves to /etc/x and no
            // parent matches.
            for (File parent = file.getParentFile(); parent != null; parent = parent.getParentFile()) {
                if (parent.equals(root)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    private void processReplayFile(ClientData clientData, Message message) {
        
    	// tell home that a replay is started
    	try {
			server.callC3FireHome(HomeConstants.MESSAGE_START_REPLAY);
		} catch (Exception e) {
            String st = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.Server", "UnableToCallC3FireHome");
            infoLog.warning(st);
            env.getUIEnv().getProcessOutput().insertText(st,ProcessConstantsInterface.MESSAGE_TYPE_NO_CHANGE);
		}
    	
    	// Set replay mode
    	sessionData.replay = true;
    	// Here the client sends the log text, its path and the map image itself, so no file is
    	// read from the server's log folder.
    	String logFileSt = (String) message.ht.get("LogFileSt");
    	String logFilePathAndName = (String) message.ht.get("LogFilePathAndName");
    	String mapImageSt = (String) message.ht.get("MapImageSt");
    	
    	// The session ID is derived from the name of the folder that holds the sent log file.
    	sessionData.sessionID = logFileTools.getSessionNameFromLogFolder(env.getTools().fileTool.removeFilefromPathString(logFilePathAndName));
    	sessionData.getMapData().setBackgroundImageFile(mapImageSt);
    	
        // create session log file or tools
        createLogFileTools();
        
    	logFileTools.getLogFileVersionFromLogFileSt(logFileSt);

    	// This path starts the replay without comparing the log version.
    	startReplay(logFileSt, clientData);
    }
    
    private void startReplay(String logFileSt, ClientData clientData) {
        // Parses the log, queues all replay data to the requesting client and then a ready message
        // on that client's connection. Only this client is told; no simulation objects are built
        // for a replay.
        parseLogFile(logFileSt);
    	sendSessionDataReplay(clientData);
        // Send that data is ready
        Hashtable messageHT = null;
        Message message = new Message(MessageInfo.serverIDNr, null, MessageInfo.ModuleSession, MessageInfo.SessionReady, messageHT);
        clientData.getConnection().putMessageInSendQueueHT(message);
        // A replay becomes READY so the start, pause and stop buttons act on it.
        sessionData.sessionState = SessionData.STATE_READY;
    }
    
    /**
     * Hold the outdated log text and its path between the update request (type 245) and the
     * client's answer (type 246); both are set to null after the answer.
     */
    private String replayUpdateLogFileDialog_LogFileSt = "";
    private String replayUpdateLogFileDialog_SessionLogFilePathAndName = "";
    
    /**
     * Stores the log and its path, then asks the client with message type 245 whether to update
     * the log file.
     */
    private void sendReplayUpdateLogFileDialogRequest(String LogFileSt,String sessionLogFilePathAndName, ClientData clientData) {
    	replayUpdateLogFileDialog_LogFileSt = LogFileSt;
    	replayUpdateLogFileDialog_SessionLogFilePathAndName = sessionLogFilePathAndName;
    	
        Hashtable messageHT = new Hashtable(20);
        Message message;
        message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 245, messageHT);
        clientData.getConnection().putMessageInSendQueueHT(message);
    }
    
    /**
     * Upgrades the stored log with fixLogFile while echoing progress text to the client. Answer
     * "0" saves the upgraded log over the old file and then replays; any other answer replays
     * without saving. An upgrade failure sends type 248 and a save failure type 247, and neither
     * replays.
     */
    private void processReplayUpdateLogFileDialogAnswer(ClientData clientData,Message message) { 
    	
        String newLogFileSt = replayUpdateLogFileDialog_LogFileSt;
        String dialogAnswer = (String)message.ht.get("DialogAnswer");
        boolean error = false; 
        try {
            // The client is attached to the process text output so it sees the upgrade progress,
            // and detached again at the end of the try.
            env.processTextSendToClientAddClient(clientData);
            env.processTextInsertText("\n\r\n\r",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            
            // Print out update log dialog start
            String startText = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileStartText");
            env.processTextInsertText(startText,ProcessFrame.MESSAGE_TYPE_NO_CHANGE);
            env.processTextInsertText("\n\r\n\r",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            
            // Print out version state
            String versionText = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileCurrentSystemLogfileVersion") + " = " + env.getLogVersion() + "\n\r";
            env.processTextInsertText(versionText,ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            env.processTextInsertText("\n\r",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            // do update
            newLogFileSt = logFileTools.fixLogFile(replayUpdateLogFileDialog_LogFileSt);
            
            
            // Print out update log dialog end
            env.processTextInsertText("\n\r",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            String endText = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileEndText") + "\n\r";
            env.processTextInsertText(endText,ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            env.processTextInsertText("\n\r",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            
            env.processTextSendToClientRemoveClient(clientData);
        } catch (Exception e) {
            error = true;
    		String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToUpdateFile") + "\n\n" + replayUpdateLogFileDialog_SessionLogFilePathAndName;
    		
    		// The filter's displayErrorWindow is switched off only for this warning and then set
    		// back to its previous value, while the client is sent its own error message.
    		boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
    		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = false; 
    		errorLog.warning(errorSt);
    		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;

    		Hashtable messageHT = new Hashtable(20);
            messageHT.put("SessionLogFilePathAndName",replayUpdateLogFileDialog_SessionLogFilePathAndName);
            message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 248, messageHT);
            clientData.getConnection().putMessageInSendQueueHT(message);
    	}
        
        // After an upgrade error, nothing further happens here whatever the answer was.
        if (error || !dialogAnswer.equalsIgnoreCase("0")) {
            // Do not save file, just load it.
            if (!error) {
                startReplay(newLogFileSt, clientData); 
            }
        } else {
            // try to save down log file, only if it was no error
            try {
                // The upgraded text overwrites the file it was loaded from, then the replay starts
                // from the upgraded text.
                env.getTools().fileTool.saveTextFile(newLogFileSt,replayUpdateLogFileDialog_SessionLogFilePathAndName, null);
                startReplay(newLogFileSt, clientData); 
            } catch (Exception e) {
        		String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToSaveFile") + "\n\n" + replayUpdateLogFileDialog_SessionLogFilePathAndName;
        		
        		boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
        		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = false; 
        		errorLog.warning(errorSt);
        		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;

        		Hashtable messageHT = new Hashtable(20);
                messageHT.put("SessionLogFilePathAndName",replayUpdateLogFileDialog_SessionLogFilePathAndName);
                message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 247, messageHT);
                clientData.getConnection().putMessageInSendQueueHT(message);
        	}
        }
        // Both stored values are cleared on every path, so a late second answer has no log to work
        // on.
        replayUpdateLogFileDialog_LogFileSt = null;
        replayUpdateLogFileDialog_SessionLogFilePathAndName = null;
    }

    // **********************************************************************************

    private void processAnalysis(ClientData clientData) {
    	
    	// tell home that an analysis is started
    	try {
			// An analysis request only notifies the home service; a failure is shown as a
			// localized note.
			server.callC3FireHome(HomeConstants.MESSAGE_START_ANALYSIS);
		} catch (Exception e) {
			String st = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.Server", "UnableToCallC3FireHome");
			infoLog.warning(st);
			env.getUIEnv().getProcessOutput().insertText(st,ProcessConstantsInterface.MESSAGE_TYPE_NO_CHANGE);
		}
    }
    
    // **********************************************************************************
		  
    private void processPlay(ClientData clientData) {
        
    	// Reserves a new session ID and sends it to the requesting client.
    	createNewSessionID();
    	
    	infoLog.fine("");
        infoLog.fine("Start Session : ");
        infoLog.fine("Start Session : Create Session ID = " + sessionData.sessionID);

        Hashtable messageHT = new Hashtable(20);
        messageHT.put("SessionID", sessionData.sessionID);
        clientData.getConnection().putMessageInSendQueueHT(new Message(MessageInfo.serverIDNr,clientData.getIDNr(),MessageInfo.ModuleGate,MessageInfo.GateSessionID,messageHT));
    }

    /**
     * Same flow as the replay answer, but for a stored session being loaded: "0" saves the
     * upgraded log and then loads, any other answer loads without saving. An upgrade failure sends
     * type 253 and a save failure type 254.
     */
    private void processLoadSessionUpdateLogFileDialogAnswer(ClientData clientData,Message message) {
        String newLogFileSt = replayUpdateLogFileDialog_LogFileSt;
        String dialogAnswer = (String) message.ht.get("DialogAnswer");
        boolean error = false; 
        try {
        	// The upgrade works on the log stored by sendLoadSessionUpdateLogFileDialogRequest.
        	newLogFileSt = logFileTools.fixLogFile(loadSessionUpdateLogFileDialog_LogFileSt);
        } catch (Exception e) {
            error = true;
            String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToUpdateFile") + "\n\n" + loadSessionUpdateLogFileDialog_SessionLogFilePathAndName;
            
            boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
            ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = false; 
            errorLog.warning(errorSt);
            ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;

            Hashtable messageHT = new Hashtable(20);
            messageHT.put("SessionLogFilePathAndName", loadSessionUpdateLogFileDialog_SessionLogFilePathAndName);
            message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 253, messageHT);
            clientData.getConnection().putMessageInSendQueueHT(message);
        }
        
        // After an upgrade error nothing is loaded.
        if (error || !dialogAnswer.equalsIgnoreCase("0")) {
            // Do not save file, just load it.
            if (!error) {
                doLoadSession(loadSessionUpdateLogFileDialog_sessionLogName, newLogFileSt, clientData); 
            }
        } else {
            // try to save down log file, only if it was no error
            try {
                // The upgraded text overwrites the stored file before loading.
                env.getTools().fileTool.saveTextFile(newLogFileSt,loadSessionUpdateLogFileDialog_SessionLogFilePathAndName, null);
                doLoadSession(loadSessionUpdateLogFileDialog_sessionLogName, newLogFileSt, clientData); 
            } catch (Exception e) {
                String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToSaveFile") + "\n\n" + loadSessionUpdateLogFileDialog_SessionLogFilePathAndName;
                
                boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
                ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = false; 
                errorLog.warning(errorSt);
                ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;

                Hashtable messageHT = new Hashtable(20);
                messageHT.put("SessionLogFilePathAndName", loadSessionUpdateLogFileDialog_SessionLogFilePathAndName);
                message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 254, messageHT);
                clientData.getConnection().putMessageInSendQueueHT(message);
            }
        }
        // Cleared on every path, like the replay fields.
        loadSessionUpdateLogFileDialog_LogFileSt = null;
        loadSessionUpdateLogFileDialog_SessionLogFilePathAndName = null;
    }
    
    /**
     * Set by processLoadSession and cleared by processSessionConfigFiles. It decides whether
     * processSessionInfo rebuilds state from the log and setSessionReady restores it, and is
     * passed to startSimulation.
     */
    private boolean sessionLoadedFromLogFile = false;
    /**
     * Raw text of the stored session log most recently read by processLoadSession.
     */
    private String loadedSessionLogSt = "";

    
    private void sendLoadSessionMakeReadyToReciveSessionStateRequest(ClientData clientData) { 
        Hashtable messageHT = new Hashtable(20);
        Message message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 257, messageHT);
        clientData.getConnection().putMessageInSendQueueHT(message);
    }
    
    /**
     * Replies to the client's readiness message with message type 259.
     */
    private void processLoadSessionReadyToReciveSessionState(ClientData clientData) {
        if (clientData.getIsManager()){
        }
        // send a message that all data are sended
        Hashtable messageHT = new Hashtable(20);
        Message message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 259, messageHT);
        clientData.getConnection().putMessageInSendQueueHT(message);
    }

    private void processLoadSessionReadyToStartSession(ClientData clientData) {
    }

    /**
     * Restores a loaded session into the new simulation: time, wind, every unit and the fire map.
     * Each time and wind change is also written through the scenario parser, so the new log
     * records it. Units are matched by array index, so the stored state must not have more units
     * than the session.
     */
    private void loadSessionSetCurrentSimulationSessionState(SessionDataCurrentState sessionDataCurrentState){
        // Only used as per-cell values for burning fires in the fire loop below.
        int windDirection = 0;
        float windSpeed = 0;
        long timeCounter;
        
        // Set current time.
        simulationTimer.setTimeAndSendTimeToAllClientsFromInternalThread(sessionDataCurrentState.timeSt);
        // The clock moves from the internal thread and all clients get the new time before any
        // unit or fire is restored at it.
        scenarioParser.sendLogEvent(
                "SetTime", 
                sessionDataCurrentState.timeSt,
                "", 
                sessionDataCurrentState.timeSt);

        // Set current wind 
        fireSimulation.setWindDirection(sessionDataCurrentState.windDirection);
        // Wind direction and speed are set on the fire simulation and logged, each with the
        // restored time.
        scenarioParser.sendLogEvent(
                "SetWindDirection", 
                String.valueOf(sessionDataCurrentState.windDirection),
                "", 
                sessionDataCurrentState.timeSt);
        fireSimulation.setWindSpeed(sessionDataCurrentState.windSpeed);
        scenarioParser.sendLogEvent(
                "SetWindSpeed", 
                String.valueOf(sessionDataCurrentState.windSpeed),
                "", 
                sessionDataCurrentState.timeSt);
        // ----------------------------------------------------------------------------------

        // Load unit state
        for (int unitNr =0; unitNr < sessionDataCurrentState.unitDataStorage.size(); unitNr++) {
            // Position, intention, levels and activity details are copied field by field onto the
            // session's unit with the same index; the activity itself is set in the next loop.
            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].setPos(sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].getPos());
            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].setIntention(sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].getIntention());
            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].setWaterLevel(sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].getWaterLevel());
            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].setFuelLevel(sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].getFuelLevel());
            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].activityPos = sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityPos;
            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].activityObject = sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityObject;
            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].activityUnit = sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityUnit;
            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].activitySpeed = sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activitySpeed;
            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].activityDirection = sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityDirection;
            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].activityEndTime = sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityEndTime;
            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].activityRadie = sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityRadie;
        }

        // ----------------------------------------------------------------------------------
        // Loop throw all units and start an action.
        for (int unitNr = 0; unitNr < sessionDataCurrentState.unitDataStorage.size(); unitNr++) {
            // Each unit's stored activity decides how it is restarted, using the activity start
            // time both as seconds and as a time string.
            int activity = sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].getActivity();
    
            // time data
            long startTimeSeconds = sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].getActivityStartTime();
            // For a start time of 3725 seconds this is "01:02:05".
            String startTimeSt = getTimeSt(startTimeSeconds); 
            long endTimeSeconds = sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityEndTime;
            
            //------------------------------------------------------------------------------
            // create fire break
            if (activity == UnitConstants.ACTIVITY_CREATING_FIRE_BREAK){
                // Fire break creation and sabotage restart with role -1 and a final true flag.
                unitSimulation.setCreateFireBreak(-1, unitNr, startTimeSeconds, getTimeSt(startTimeSeconds), true);
            }
    
            //------------------------------------------------------------------------------
            // sabotage
            if (activity == UnitConstants.ACTIVITY_SABOTAGE_START_FIRE){
            	// Sabotage and the activities below form one else-if chain, while the fire-break
            	// test above is separate.
            	unitSimulation.setSabotageStartFire(Integer.valueOf(-1), Integer.valueOf(unitNr), startTimeSeconds, getTimeSt(startTimeSeconds), true);
            }else if (activity == UnitConstants.ACTIVITY_MOBILIZING){
                // mobilize
                sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].setActivity(UnitConstants.ACTIVITY_UN_ACTIVE,startTimeSeconds);
                // The unit was set inactive just above, so mobilizing restarts from an inactive
                // unit.
                unitSimulation.setUnitMobilize(unitNr, startTimeSeconds, startTimeSt);
            }else if (activity == UnitConstants.ACTIVITY_FIRE_FIGHTING){
                // stationary fire fighting
                unitSimulation.setUnitFireFighting(unitNr, startTimeSeconds, startTimeSt, true, endTimeSeconds);
    
            }else if (activity == UnitConstants.ACTIVITY_DE_MOBILIZING){
                // demobilize
                unitSimulation.setUnitDeMobilize(unitNr, startTimeSeconds, startTimeSt);
    
            }else if (activity == UnitConstants.ACTIVITY_MOVING){
                
                // Set moving activity and restart toward the intention
                sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].setActivity(UnitConstants.ACTIVITY_UN_ACTIVE, startTimeSeconds);
                
                // A moving unit is set inactive and then sent again toward its stored intention.
                unitSimulation.setIntention(
                        unitNr, 
                        sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].getIntention(), 
                        startTimeSeconds,
                        startTimeSt);
                
    
            // Not active or move
            }else if (activity == UnitConstants.ACTIVITY_NOT_DEFINED || activity == UnitConstants.ACTIVITY_UN_ACTIVE) {    
                
                // An idle unit is set to MOVING with its own stored position as the target, so it
                // stays where it was.
                sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].setActivity(UnitConstants.ACTIVITY_MOVING, startTimeSeconds);
                unitSimulation.setIntention(
                        unitNr, 
                        sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].getPos(), 
                        startTimeSeconds,
                        startTimeSt);

            }else if (activity == UnitConstants.ACTIVITY_DESTROYED){
                // destroyed
                unitSimulation.setUnitDestroyed(unitNr, startTimeSeconds, startTimeSt);
                        
            }else if (activity == UnitConstants.ACTIVITY_REFILL_FUEL){
                // refill fuel
                if (sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityUnit > -1){
                    // A refill restarts from a source unit when activityUnit is above -1, else
                    // from an object when activityObject is above -1; with both -1 the unit is not
                    // restarted. The same rule holds for power and water below.
                    unitSimulation.refillFuelFromUnit(
                            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr],                     
                            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityUnit],                     
                            startTimeSeconds, 
                            startTimeSt);
                } else if (sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityObject > -1){
                    unitSimulation.refillFuelFromObject(
                            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr],                     
                            sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].getCurrentFuelRefillSpeed(),                     
                            sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityPos,                     
                            sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityObject,  
                            startTimeSeconds, 
                            startTimeSt);
                }
                    
            }else if (activity == UnitConstants.ACTIVITY_REFILL_POWER){
                // refill power
                if (sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityUnit > -1){
                    unitSimulation.refillPowerFromUnit(
                            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr],                     
                            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityUnit],                     
                            startTimeSeconds, 
                            startTimeSt);    
                }else if (sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityObject > -1){
                    unitSimulation.refillPowerFromObject(
                            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr],                     
                            sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].getCurrentPowerRefillSpeed(),                     
                            sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityPos,                     
                            sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityObject,  
                            startTimeSeconds, 
                            startTimeSt);
                }
                    
                
            }else if (activity == UnitConstants.ACTIVITY_REFILL_WATER){
                // refill water
                if (sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityUnit > -1){
                    unitSimulation.refillWaterFromUnit(
                            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr],                     
                            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityUnit],                     
                            startTimeSeconds, 
                            startTimeSt);    
                }else if (sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityObject > -1){
                    unitSimulation.refillWaterFromObject(
                            sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr],                     
                            sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].getCurrentWaterRefillSpeed(),                     
                            sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityPos,                     
                            sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitNr].activityObject,  
                            startTimeSeconds, 
                            startTimeSt);
                }
                
            }else if (activity == UnitConstants.ACTIVITY_TAP_FUEL){
                // Tap activities are only set back on the unit; nothing is restarted in the
                // simulation.
                sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].setActivity(activity, startTimeSeconds);
                
            }else if (activity == UnitConstants.ACTIVITY_TAP_POWER){
                sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].setActivity(activity, startTimeSeconds);
                
            }else if (activity == UnitConstants.ACTIVITY_TAP_WATER){
                sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr].setActivity(activity, startTimeSeconds);
                
            }
            
            // ----------------------------------------------------------------------------------
            // Send data to roles
            unitSimulation.sendStateToRolesAndManagers( sessionData.getUnitDataStorage().getAllUnitsInTheSession()[unitNr], startTimeSt);
        }
        
        // ----------------------------------------------------------------------------------
        // Simulate fire field
        for (int x = 1; x < sessionData.getMapData().getMapSize().width; x++) {
            // Both loops start at 1, so row and column 0 are not restored: a 50 by 40 map covers x
            // 1 to 49 and y 1 to 39.
            for (int y = 1; y < sessionData.getMapData().getMapSize().height; y++) {
                // The stored fire state and fire start time of each cell are read from matrices
                // indexed [x][y].
                int fireState = sessionDataCurrentState.fireMapMatrix[x][y];
                timeCounter = sessionDataCurrentState.fireStartTimeMapMatrix[x][y];
                // 1 is no fire, 2 is a burning fire
                if (fireState != 1) {
                    if (fireState == 2) {
                        // A burning cell is restarted with the wind that the log helper reports
                        // for the fire's start time, not the current wind.
                        windDirection = logFileTools.getWindDirection(timeCounter);
                        windSpeed = logFileTools.getWindSpeed(timeCounter);

                        fireSimulation.startFire(x, y, timeCounter, getTimeSt(timeCounter), windDirection, windSpeed);
                        
                    } else {
                        // Any other state except 1 is set directly at its stored time, with the
                        // true flag passed on.
                        fireSimulation.setFireState(fireState, new Point(x, y), true, timeCounter, getTimeSt(timeCounter));
                    }
                }
            }
        }

    }
    
    //---------------------------------------------------------------------
    // 
    
    boolean saveSessionNeedsToBeDone = false;
    /**
     * Save requests made during a running session are queued here, each as a table with Role and
     * EventNr, and handled when the session stops.
     */
    Vector saveVector = new Vector();
    
    /**
     * Records a save request: the player's role ID, or -1 for anyone else, and the session log's
     * event count at the time of the press.
     */
    private void processSaveSessionButtonPressed(ClientData clientData) {
        int roleID;
        if (clientData.getIsPlayer()) {
            roleID = clientData.getRoleData().idNr;
        } else {
            roleID = -1;
            // Log that the manager press save.
        }
        // log that the save button is pressed
        logSessionSave(roleID);
        
        // If the log held 120 events when pressed, the later copy is cut at event 120.
        saveSessionNeedsToBeDone = true;
        Hashtable saveInfo = new Hashtable();
        saveInfo.put("Role",new Integer(roleID)); 
        saveInfo.put("EventNr",new Integer(sessionLog.eventNr)); 
   
        saveVector.add(saveInfo);
    }
    
    /**
     * Writes a save event, log Type 4, with the role that asked.
     */
    private void logSessionSave(int roleID) {
        HashMap logEvent = new HashMap();

        logEvent.put("Time", simulationTimer.timeString);
        logEvent.put("Type", new Integer(4));
        logEvent.put("Role", new Integer(roleID));

        sessionLog.log(new SessionLogData("17", logEvent));
    }

    /**
     * Copies an existing session log, up to the given event number, under a new name. A name
     * already in use gets type 430, success type 428, and any exception type 429 with the folder
     * name and root.
     */
    private void processSaveSession(ClientData clientData, Message message) {
        
        //------ get names -----------------------------------------------------------------    
        String newSessionLogName = (String)message.ht.get("NewSessionLogName");
        String oldSessionLogName = (String)message.ht.get("OldSessionLogName");
        Integer logEventNrInteger = (Integer)message.ht.get("LogEventNr");
        
        // LogEventNr is read outside the try, so a missing value throws out of this handler into
        // the catch of parseMessage.
        int logEventNr = logEventNrInteger.intValue() ;
        //------ Save dialog data ----------------------------------------------------------
        boolean error = false;
        
        // Only used in the error text and error message below.
        String newSessionLogDirectoryName = logFileTools.sessionLogFolderNameStart + newSessionLogName;
        
        try {
            // check if log name exist 
            boolean existName = logFileTools.existSessionLogName(newSessionLogName);

            if (existName) {
                Hashtable messageHT = new Hashtable(20);
                message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleSession, 430, messageHT);
                clientData.getConnection().putMessageInSendQueueHT(message);

            } else {
                // The old log is copied under the new name, up to event number logEventNr.
                logFileTools.saveOldSessionLogToNewSessionLog(oldSessionLogName, newSessionLogName,logEventNr);
                 
                // Send that it is ok 
                Hashtable messageHT = new Hashtable(20);
                message = new Message(MessageInfo.serverIDNr,clientData.getIDNr(),MessageInfo.ModuleSession,428,messageHT);
                clientData.getConnection().putMessageInSendQueueHT(message);
            } 
        } catch (Exception e) {
            error = true;
        }
        
        if (error) {
            // if it is not possible to save the session
            String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToSaveFile")+ " : " + newSessionLogDirectoryName +
                "\nAt : " + logFileTools.sessionLogRootPath;
            
            // The warning is logged with the error window turned off, then the previous setting is
            // restored.
            boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
            ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = false; 
            errorLog.warning(errorSt);
            ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;
            
            //------ send error to client -----------------------------------------------------------------    
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("NewSessionLogDirectoryName",newSessionLogDirectoryName);
            messageHT.put("SessionLogDirectoryPath",logFileTools.sessionLogRootPath);
            message = new Message(MessageInfo.serverIDNr,clientData.getIDNr(),MessageInfo.ModuleSession,429,messageHT);
            clientData.getConnection().putMessageInSendQueueHT(message);
        }
    }    
     
    /**
     * Every manager, observer and role is sent message type 434, and the requester then gets the
     * save dialog, type 426.
     */
    private void processSaveCurrentSessionStart(ClientData clientData, Message message) {

        Hashtable messageHT = new Hashtable(20);
        message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleSession, 434, messageHT);
        managerDataStorage.sendMessageToAllManagers(message);
        observerDataStorage.sendMessageToAllObservers(message);
        sessionData.getRoleDataStorage().sendMessageToAllRoles(message);
        
        // Answer with save dialog
        messageHT = new Hashtable(20);
        message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleSession, 426, messageHT);
        clientData.getConnection().putMessageInSendQueueHT(message);
    }
              
    /**
     * Saves the whole current session log, event number -1, under a new name. All groups get type
     * 434 before the work and type 435 after it, also on error.
     */
    private void processSaveCurrentSession(ClientData clientData, Message message) {
        
        String newSessionLogName = (String)message.ht.get("NewSessionLogName");
        String oldSessionLogName = sessionData.sessionID;
        // -1 is passed as the event number, unlike the button saves, which pass the recorded
        // count.
        int logEventNr = -1;
        //------ Save dialog data ----------------------------------------------------------

        Hashtable messageHT = new Hashtable(20);
        message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleSession, 434, messageHT);
        managerDataStorage.sendMessageToAllManagers(message);
        observerDataStorage.sendMessageToAllObservers(message);
        sessionData.getRoleDataStorage().sendMessageToAllRoles(message);
        
        boolean error = false; 
        
        String newSessionLogDirectoryName = logFileTools.sessionLogFolderNameStart + newSessionLogName;
        try {
            // check if log name exist 
            boolean existName = logFileTools.existSessionLogName(newSessionLogName);

            // A name already in use gets type 430 and the broadcast of type 435.
            if (existName) {
                messageHT = new Hashtable(20);
                message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleSession, 430, messageHT);
                clientData.getConnection().putMessageInSendQueueHT(message);
                messageHT = new Hashtable(20);
                message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleSession, 435, messageHT);
                managerDataStorage.sendMessageToAllManagers(message);
                observerDataStorage.sendMessageToAllObservers(message);
                sessionData.getRoleDataStorage().sendMessageToAllRoles(message);
                
            } else {
                logFileTools.saveOldSessionLogToNewSessionLog(oldSessionLogName,newSessionLogName,logEventNr);
                 
                // The save is logged only after the copy succeeded, for the player's role or -1.
                logSessionSave(clientData.getIsPlayer() ? clientData.getRoleData().idNr : -1);
                
                // Send that it is ok 
                messageHT = new Hashtable(20);
                message = new Message(MessageInfo.serverIDNr,clientData.getIDNr(),MessageInfo.ModuleSession,428,messageHT);
                clientData.getConnection().putMessageInSendQueueHT(message);

                messageHT = new Hashtable(20);
                message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleSession, 435, messageHT);
                managerDataStorage.sendMessageToAllManagers(message);
                observerDataStorage.sendMessageToAllObservers(message);
                sessionData.getRoleDataStorage().sendMessageToAllRoles(message);
                
            } 
        } catch (Exception e) {
            error = true;
        }
        
        if (error) {
            // if it is not possible to save the session
            String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToSaveFile")+ " : " + newSessionLogDirectoryName +
                "\nAt : " + logFileTools.sessionLogRootPath;
            
            boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
            ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = false; 
            errorLog.warning(errorSt);
            ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;
            
            //------ send error to client -----------------------------------------------------------------    
            messageHT = new Hashtable(20);
            messageHT.put("NewSessionLogDirectoryName",newSessionLogDirectoryName);
            messageHT.put("SessionLogDirectoryPath",logFileTools.sessionLogRootPath);
            message = new Message(MessageInfo.serverIDNr,clientData.getIDNr(),MessageInfo.ModuleSession,429,messageHT);
            clientData.getConnection().putMessageInSendQueueHT(message);

            messageHT = new Hashtable(20);
            message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleSession, 435, messageHT);
            managerDataStorage.sendMessageToAllManagers(message);
            observerDataStorage.sendMessageToAllObservers(message);
            sessionData.getRoleDataStorage().sendMessageToAllRoles(message);
        } else {
            messageHT = new Hashtable(20);
            message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleSession, 435, messageHT);
            managerDataStorage.sendMessageToAllManagers(message);
            observerDataStorage.sendMessageToAllObservers(message);
            sessionData.getRoleDataStorage().sendMessageToAllRoles(message);
        }
    }    


    /**
     * Announces the names of all queued copies with type 436, then copies the session log once per
     * request, cut at its recorded event number. Names are the session ID plus the request's
     * position: session "15" with presses at events 120 and 340 gives "15-1" up to 120 and "15-2"
     * up to 340. Copy failures are ignored one by one.
     */
    private void saveAllSaveSessionEvents(){
        
        if (saveSessionNeedsToBeDone) {
            
            // Sent info ready to save
            // generate name string
            String SaveNames = "";
            // Builds the name list with each name followed by "\n\r".
            for (int i=0; i < saveVector.size();i++) {
                Hashtable saveInfo = (Hashtable)saveVector.elementAt(i);
                int role = ((Integer) saveInfo.get("Role")).intValue();
                Integer eventNrLong = (Integer) saveInfo.get("EventNr");
                int eventNr = eventNrLong.intValue();
                String newSessionLogName = sessionData.sessionID + "-" + (i+1);
                SaveNames = SaveNames + newSessionLogName + "\n\r";
            }
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("SessionNames",SaveNames);
            Message message = new Message(MessageInfo.serverIDNr,new Integer(0),MessageInfo.ModuleSession,436,messageHT);
            managerDataStorage.sendMessageToAllManagers(message);
            observerDataStorage.sendMessageToAllObservers(message);
            sessionData.getRoleDataStorage().sendMessageToAllRoles(message);
            
            // start the save
            for (int i=0; i < saveVector.size();i++) {
                // Same numbering as the name list above, so the announced names match the copies
                // made.
                Hashtable saveInfo = (Hashtable)saveVector.elementAt(i);
                int role = ((Integer) saveInfo.get("Role")).intValue();
                Integer eventNrLong = (Integer) saveInfo.get("EventNr");
                int eventNr = eventNrLong.intValue();
                String newSessionLogName = sessionData.sessionID + "-" + (i+1);
                try {
                    logFileTools.saveOldSessionLogToNewSessionLog(sessionData.sessionID,newSessionLogName,eventNr);
                } catch (Exception e) {
                }
            }
             
        } 
        // The queue is cleared even when there was nothing to save.
        saveSessionNeedsToBeDone = false;
        saveVector = new Vector();
    }
    
    
    //---------------------------------------------------------------------
    // 
    
    private String loadSessionUpdateLogFileDialog_sessionLogName = "";
    /**
     * Hold the stored session name, log text and path between the load update request (type 252)
     * and the answer (type 255).
     */
    private String loadSessionUpdateLogFileDialog_LogFileSt = "";
    private String loadSessionUpdateLogFileDialog_SessionLogFilePathAndName = "";
    
    /**
     * Loads a stored session. An unknown name gets type 250, and a read failure type 251. A
     * version different from the license's LogVersion first asks the client about updating;
     * otherwise loading goes straight on.
     */
    private void processLoadSession(ClientData clientData, Message message) {
        // Set before any check, so even a failed load leaves the flag on until the next config
        // files message clears it.
        sessionLoadedFromLogFile = true;
        boolean error = false;
        // Load data
        String sessionLogName = (String) message.ht.get("SessionLogName");
        
        // Check if session data exist
        boolean existSessionLogName = true;
        try {
            // A failing existence check is treated as a missing session.
            existSessionLogName = logFileTools.existSessionLogName(sessionLogName);
        } catch (Exception e) {
            existSessionLogName = false;
        }
        
        if (!existSessionLogName) {
            // remove dialog
            error = true;
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("SessionLogName", sessionLogName);
            messageHT.put("SessionLogPathAndName",logFileTools.getSessionLogFilePathAndName(sessionLogName));
            message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(),MessageInfo.ModuleGate,
                    250,messageHT);
            clientData.getConnection().putMessageInSendQueueHT(message);
        }
        
        if (!error) {
            
            try {
                // Load session data
                loadedSessionLogSt = logFileTools.loadSessionLogFile(sessionLogName);
                String logFileVersion = logFileTools.getLogFileVersionFromLogFileSt(loadedSessionLogSt);                
                // The text is compared ignoring case.
                if (!logFileVersion.equalsIgnoreCase((String)env.getLicenseInfoHT().get("LogVersion"))) {
                    sendLoadSessionUpdateLogFileDialogRequest(sessionLogName, loadedSessionLogSt, logFileTools.getSessionLogFilePathAndName(sessionLogName), clientData); 
                } else {
                    doLoadSession(sessionLogName, loadedSessionLogSt, clientData);
                }
            } catch (Exception e) {
                Hashtable messageHT = new Hashtable(20);
                messageHT.put("SessionLogName", sessionLogName);
                messageHT.put("SessionLogPathAndName",logFileTools.getSessionLogFilePathAndName(sessionLogName));
                message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(),MessageInfo.ModuleGate,
                        251,messageHT);
                clientData.getConnection().putMessageInSendQueueHT(message);
            }
        }
    }
    
    /**
     * Prepares a new session from a stored log: new ID, config, scenario and map from the log,
     * scenario events that already ran removed, both parsed into sessionData, and log event
     * vectors built for the later restore. It ends like a new session by sending the session info
     * form, so processSessionInfo finishes setup.
     */
    private void doLoadSession(String sessionLogName,String loadedSessionLogSt,ClientData clientData) {
        boolean error = false;
        try {
            // A fresh ID means the continued session writes to its own new log folder, not the
            // stored one.
            createNewSessionID();
            sessionData.sessionConfigFileSt = logFileTools.getElementConfig(loadedSessionLogSt);
            sessionData.scenarioFileSt = logFileTools.getElementScenario(loadedSessionLogSt);
            sessionData.getMapData().setBackgroundImageFile(logFileTools.loadMapImageFileSt(sessionLogName));
            
            // Remove scenario events that has executed in last executed scenario event.
            // Get last executed scenario event.
            String lastExecutedScenarioEventInLog = logFileTools.getLastEventElementOfTypeNr(loadedSessionLogSt,10);
            // With no scenario event in the log none has executed, and none is removed.
            if (lastExecutedScenarioEventInLog.length() > 0) {
                // Get time from class scenario event
                String time = logFileTools.getTimeFromEventElement(lastExecutedScenarioEventInLog);
                // The log event of type 10 found last marks the last scenario event that ran; its
                // time, type and value decide which scenario events are cut.
                logFileTools.getValFromEventElement(lastExecutedScenarioEventInLog);
                // Get scenario type from the event element.
                String scenarioType = logFileTools.getScenarioTypeFromValInEventElement(lastExecutedScenarioEventInLog);
                // Get scenario value from the event element.
                String scenarioVal = logFileTools.getScenarioValFromValInEventElement(lastExecutedScenarioEventInLog);
                // Remove all old current scenario events.
                sessionData.scenarioFileSt = scenarioTools.removeScenarioEventsBefore(sessionData.scenarioFileSt,time,scenarioType,scenarioVal); 
            }
            
            // Config and scenario are parsed in separate tries, so a config failure still lets the
            // scenario be parsed.
            try {
                env.writeMessageToProcessOutput("\n\rParse session configuration file\n\r");
            	sessionData.setSessionConfigDoc(env.getTools().xmlTool.getDocument(sessionData.sessionConfigFileSt),env);
                sessionConfigParser.parseSessionConfiguration(sessionData.sessionConfigFileSt, sessionData.getSessionConfigDoc(), sessionData, configCheckOutput);
            } catch (Exception e) {
                error = true;
            }
            try {

                env.writeMessageToProcessOutput("\n\rParse session scenario file\n\r");
            	new SessionScenarioParser().parseSessionScenario(sessionData.scenarioFileSt, sessionData, configCheckOutput);
            } catch (Exception e) {
                error = true;
            }

            // The event vectors are what processSessionInfo later uses to rebuild the current
            // state, and what the restore uses for wind at fire start times.
            logFileTools.createMainLogEventVector(0,loadedSessionLogSt);
            logFileTools.createAllLogEventVectors();
            // Sent only if nothing above threw; any failure sends type 251 instead.
            clientData.getConnection().putMessageInSendQueueHT(createMessageGateEnterSessionInfo(clientData));
        } catch (Exception e) {
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("SessionLogName", sessionLogName);
            messageHT.put("SessionLogPathAndName",logFileTools.getSessionLogFilePathAndName(sessionLogName));
            Message message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(),MessageInfo.ModuleGate,
                    251,messageHT);
            clientData.getConnection().putMessageInSendQueueHT(message);
        }
    }
    
    /**
     * Stores the session name, log text and path for the answer, then sends message type 252.
     */
    private void sendLoadSessionUpdateLogFileDialogRequest(String sessionLogName,String logFileSt,String sessionLogFilePathAndName, ClientData clientData) {
    	loadSessionUpdateLogFileDialog_sessionLogName = sessionLogName;
    	loadSessionUpdateLogFileDialog_LogFileSt = logFileSt;
    	loadSessionUpdateLogFileDialog_SessionLogFilePathAndName = sessionLogFilePathAndName;
    	
        Hashtable messageHT = new Hashtable(20);
        Message message;
        message = new Message(MessageInfo.serverIDNr, clientData.getIDNr(), MessageInfo.ModuleGate, 252, messageHT);
        clientData.getConnection().putMessageInSendQueueHT(message);
    }
    

    
// ******************************************************************************    

    
    boolean startSessionWaitingOnObserverToBeReady = false;
    
    /**
     * Returns true at the first observer that is not operational; with no observers it returns
     * false. Every entry must be non-null here.
     */
    boolean isAnyObserverNotReady() {
        ObserverData[] observerData = observerDataStorage.getAllObserverDatas();
        for (int i=0; i<observerData.length; i++) {
            if (!observerData[i].isOperational) {
                return true;
            }
        }
        return false;
    }
    

    //------------------------------------------------------------------
    // 
    
    private void printMessagesInQueues() {
        // Adds up receive and send queue sizes over the manager, every role and every observer,
        // skipping null role and observer entries, and prints both totals.
        int messagesInSendQueue = 0;
        int messagesInReceiveQueue = 0;
    	if (managerDataStorage.theManagerData != null) {
            messagesInReceiveQueue = messagesInReceiveQueue + managerDataStorage.theManagerData.clientData.getConnection().nrOfMessagesInReceiveQueue();
            messagesInSendQueue = messagesInSendQueue + managerDataStorage.theManagerData.clientData.getConnection().nrOfMessagesInSendQueue();
        }
        RoleData[] roleDatas = sessionData.getRoleDataStorage().getRoleDataArray(); 
        for (int i = 0; i < roleDatas.length; i++ ) {
            if (roleDatas[i] != null) {
                messagesInReceiveQueue = messagesInReceiveQueue + roleDatas[i].clientData.getConnection().nrOfMessagesInReceiveQueue();
                messagesInSendQueue = messagesInSendQueue + roleDatas[i].clientData.getConnection().nrOfMessagesInSendQueue();
            }
        }
        ObserverData[] observerDatas = observerDataStorage.getAllObserverDatas();
        for (int i=0; i<observerDatas.length; i++) {
            if (observerDatas[i] != null) {
                messagesInReceiveQueue = messagesInReceiveQueue + observerDatas[i].clientData.getConnection().nrOfMessagesInReceiveQueue();
                messagesInSendQueue = messagesInSendQueue + observerDatas[i].clientData.getConnection().nrOfMessagesInSendQueue();
            }
        }
        //-------------------------------------------------------------
        System.out.println("nrOfMessagesInReceiveQueue() = " + messagesInReceiveQueue);
        System.out.println("nrOfMessagesInSendQueue()    = " + messagesInSendQueue);
    }
    

    // ******************** config check *******************************            
    
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput_) {
        // Must be set before doInit, which passes it to the log helper and the session data.
        configCheckOutput = configCheckOutput_;    
    }

    /**
     * Also used by every config and scenario parse and by createNewSessionID.
     */
    protected ConfigCheckInterface configCheckOutput;

    
    /**
     * Holds the one-shot timer of pauseForXSeconds while it waits.
     */
    Timer timer = null;

    /**
     * Method pauseForXSeconds
     *
     * @param pauseLength     (sec)
     */
    public void pauseForXSeconds(int pauseLength) {
    	// pause session
    	pauseSession();
    	// start timmer
    	
        timer = new Timer(server.serverThreadGroup,"pauseLength",server.serverThreadGroupPriority,true,false);
        // Pauses at once and restarts after pauseLength seconds, e.g. 30 gives 30000 ms. When it
        // fires, the listener starts the session, then stops, disposes and clears the timer.
        timer.addTimerListener(new ActionListener() { public void actionPerformed(ActionEvent e) {startSession(); timer.stop(); timer.dispose(); timer = null;}},pauseLength*1000);
        // The timer runs in the server's thread group and priority, not the session group.
        timer.start();
        
    }

    public void testConnectionToManager() {
    	try {
            System.out.println("Test Conection To Manager");
    		if (managerDataStorage.theManagerData != null) {
    			
    			// Sends a test message only when a manager is present; failures are logged.
    			managerDataStorage.theManagerData.clientData.getConnection().putMessageInSendQueueHT(createMessageServerTestConnection(managerDataStorage.theManagerData.clientData.getIDNr()));
    		}
    	} catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    /**
     * Built for one receiver in the server module.
     */
    private Message createMessageServerTestConnection(Integer reciever) {
        Hashtable messageHT = new Hashtable(8);
        return new Message(MessageInfo.serverIDNr, reciever, MessageInfo.ModuleServer, MessageInfo.ServerTestConnection, messageHT);
    }


}
