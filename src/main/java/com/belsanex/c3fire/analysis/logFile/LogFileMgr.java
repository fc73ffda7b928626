/*
 * Runs the log file module as its own thread. The caller first hands over the environment, code
 * base, configuration tables, module data, analysis frame and config check output through setters,
 * then calls doInit. doInit builds six sub-managers in a fixed order, gives each the same shared
 * settings and this object as its process interface, and keeps each manager's panel. It then reads
 * nine status texts from the UI table, falling back to English defaults, builds the main panel
 * with a reference back here, and starts the thread. The thread wakes every threadSleepLenght
 * milliseconds and runs one event step on each sub-manager that exists; close stops that loop and
 * drops most references.
 */
package com.belsanex.c3fire.analysis.logFile;

import com.belsanex.c3fire.analysis.logFile.chart.ChartMgr;
import com.belsanex.c3fire.analysis.logFile.chart.ui.ChartPanel;
import com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculationMgr;
import com.belsanex.c3fire.analysis.logFile.fireCalculation.ui.FireCalculationPanel;
import com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr;
import com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel;
import com.belsanex.c3fire.analysis.logFile.report.ReportMgr;
import com.belsanex.c3fire.analysis.logFile.report.ui.ReportPanel;
import com.belsanex.c3fire.analysis.logFile.sequenceGrabber.SequenceGrabberMgr;
import com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel;
import com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel;
import com.belsanex.c3fire.analysis.logFile.versionUpdate.VersionUpdateMgr;
import com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

/** 
 ************************************************************************************************
 * Main class for administration of log file module
 ************************************************************************************************ 
 */
public class LogFileMgr extends Thread implements ProcessInterface {
    
    /************************************************************************************************
     * init the System logging
     ************************************************************************************************ 
     */
    private transient Logger errorLog;
    private transient Logger infoLog;

    /**
     * Called from the constructor, so both loggers exist before any create or parse method can log
     * a failure. Logger.getLogger returns the same shared instance for a given name, so these are
     * the JVM-wide loggers named InfoLog and ErrorLog.
     */
    private void initLoggers(){
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }
    
    /************************************************************************************************
     * C3FireEnv
     ************************************************************************************************ 
     */
    private Environment env;
    
    /**
     ************************************************************************************************
     * Setter for the Environment
     ************************************************************************************************
     */
    public void setEnv(Environment env) {
        // Read only when doInit creates the sub-managers, so it must be set before doInit.
        // Replacing it later does not reach managers that are already built, and close sets it
        // back to null.
        this.env = env;
    }
    
    /************************************************************************************************
     * codeBase
     ************************************************************************************************ 
     */
    private URL codeBase;
    
    /**
     ************************************************************************************************
     * Setter for the codeBase 
     ************************************************************************************************
     */
    public void setCodeBase(URL codeBase) {
        // Passed on to all six sub-managers when they are created, so it must be set before
        // doInit. close clears it.
        this.codeBase = codeBase;
    }
    
    /************************************************************************************************
     * configHT
     ************************************************************************************************ 
     */
    private Hashtable configHT;
    
    /**
     ************************************************************************************************
     * Setter for the configHT
     ************************************************************************************************
     */
    public void setConfigHT(Hashtable configHT) {
        // Handed to every sub-manager in doInit. Unlike configUIHT, this class does not read it
        // itself, and close does not clear it.
        this.configHT = configHT;
    }
    
    /************************************************************************************************
     * configUIHT
     ************************************************************************************************ 
     */
    private Hashtable configUIHT;
    
    /**
     ************************************************************************************************
     * Setter for the configUIHT
     ************************************************************************************************
     */
    public void setConfigUIHT(Hashtable configUIHT) {
        // Source of the nine status texts read in doUIInit. It is also passed to every sub-manager
        // and to the main panel, so it must be set before doInit. If it is null, each lookup
        // throws, the error is logged, and every text falls back to its English default.
        this.configUIHT = configUIHT;
    }
    
    /**
     * Stays null unless it is set before doInit. It is given to five of the managers, all but the
     * sequence grabber manager, and close does not clear it.
     */
    private ModuleData moduleData = null;
    /**
     ************************************************************************************************
     * Setter for the moduleData
     ************************************************************************************************
     */
    public void setModuleData(ModuleData moduleData) {
        this.moduleData = moduleData;
    }

    public ModuleData getModuleData() {
        // Returns the same object that was handed to the sub-managers.
        return moduleData;
    }
    /************************************************************************************************
     * configLanguageHT
     ************************************************************************************************ 
     */
    private Hashtable configLanguageHT;
    
    /**
     ************************************************************************************************
     * Setter for the configLanguageHT
     ************************************************************************************************
     */
    public void setConfigLanguageHT(Hashtable configLanguageHT) {
        // Given only to the log file generation, fire calculation, chart and report managers. The
        // sequence grabber and version update managers do not receive it.
        this.configLanguageHT = configLanguageHT;
    }
    
    /************************************************************************************************
     * threads variables
     ************************************************************************************************ 
     */
    public int threadGroupPriority = 3;
    /**
     * Both values are public and read by run. The priority is read once when the thread starts,
     * and the sleep length before every step, so a change to the sleep length takes effect on the
     * next cycle. With 200 ms of sleep and a step that takes 50 ms, one cycle lasts about 250 ms,
     * so only about four steps run per second.
     */
    public int threadSleepLenght = 200;
    
    /**
     * Used only by setFootText, so it must be set before that method is called. close sets it to
     * null.
     */
    private AnalysisFrame analysisFrame;
    
    public void setAnalysisFrame(AnalysisFrame analysisFrame) {
        this.analysisFrame = analysisFrame;
    }
    /************************************************************************************************
     * set ConfigCheckInterface
     ************************************************************************************************
     */ 
    protected ConfigCheckInterface configCheckOutput;

    /**
     * Only the version update manager receives this value, and only when it is created in doInit,
     * so it must be set before doInit runs.
     */
    public void setConfigCheckInterface(ConfigCheckInterface eventThrower){
        this.configCheckOutput = eventThrower;
    }    
    
    /*************************************************************************************************
     * Constructs the LogFileMgr
     ************************************************************************************************* 
     */ 
    public LogFileMgr(ThreadGroup threadGroup, String threadName) {
        // The thread joins the given group under the given name but is not started here. doInit
        // starts it after the managers are built. The loggers are fetched right away so that later
        // steps can report errors.
        super(threadGroup, threadName);
        
        //init System Logger
        initLoggers();        
    }
    
    /*************************************************************************************************
     * Initializes the managers of the log file module
     ************************************************************************************************* 
     */ 
    public void doInit(){
        
        // Managers are created in this fixed order, each from the field values set so far. A
        // failure in one is logged inside its create method and does not stop the next one from
        // being created.
        createSequenceGrabberMgr();
        createLogFileGenerationMgr();
        createFireCalculationMgr();
        createChartMgr();
        createReportMgr();
        createVersionUpdateMgr();
        
        // The UI step runs after all managers exist, so the manager and panel getters already
        // return the objects built above when the main panel's own doInit runs.
        doUIInit();
        
        // loop is set before start so that the new thread sees true on its first check. A Thread
        // may be started only once, so a second call to doInit throws IllegalThreadStateException
        // at start.
        loop = true;
        start();
    }
    
    /*************************************************************************************************
     * The main loop of the Log File Module
     ************************************************************************************************* 
     */
    private boolean loop = false;
    
    /**
     * Runs on the module thread started by doInit and keeps going while loop is true. After close
     * clears loop, the thread still finishes the sleep and step already in progress, then leaves
     * the loop.
     */
    public void run() {
        try {
            // Thread.setPriority throws IllegalArgumentException for values outside 1 to 10 and
            // lowers higher values to the thread group's maximum. An exception here lands in the
            // outer catch, so the loop never runs.
            setPriority(threadGroupPriority);
            
            while (loop) {
                try {
                    // Sleeping before each step means the first step comes one full sleep length
                    // after start.
                    sleep(threadSleepLenght);
                }
                catch (InterruptedException e) {}
                // An interrupt only cuts the sleep short. It is swallowed, so the step still runs
                // and the loop continues.
                processRequestStep();
            }
        }
        catch (Exception e) {
            // pollManager catches the managers' own exceptions, so only an exception from
            // setPriority or from the step code itself reaches here. The thread then ends for
            // good, and the log message carries no detail of the cause.
            errorLog.severe("Error in main loop");
        }
    }
    /**
     ************************************************************************************************
     * memory cleaning and stopping all threads, managers, etc.
     ************************************************************************************************
     */
    public void close() {
        // Cleared first so that the polling thread stops after its current cycle. close does not
        // wait for that thread, so a step may still be running while the references below are
        // dropped.
        loop = false;
        
        // Only the main panel and the sequence grabber manager get a close call here. The other
        // four managers are not closed, and only the version update references among them are
        // cleared at the end.
        logFileMainPanel.close();
        
        sequenceGrabberMgr.close();
        
        // From here on, setFootText can no longer be used on this object.
        analysisFrame = null;

        // Dropping these references lets the texts, tables and loggers be reclaimed once nothing
        // else holds them.
        answerRecieved = null;        
        codeBase = null;
        configUIHT = null;
        connectToDatabaseText = null;
        createingDriverText = null;        
        errorLog = null;
        env = null;
        infoLog = null;        
        noDatabaseConnected = null;        
        sequenceGrabberMgr = null;
        unableToConnectToDatabaseText = null;
        unableToCreateDriverText = null;
        waitingOnAnswerFromDBServer = null;
        
        versionUpdateMgr = null;
        versionUpdatePanel = null;        
    }
    
    /************************************************************************************************
     * parsing the valuepairs
     ************************************************************************************************
     */    
    private String createingDriverText = "";
    
    /**
     * Every parse method below follows one pattern. It looks the text up under a fixed key of the
     * UI table and logs a failed lookup. It then replaces a null or empty result, or the word null
     * in any letter case, with an English default. For example, a missing key makes Hashtable.get
     * return null, so the field becomes "Creating database driver"; a stored "NULL" gives the same
     * result.
     */
    private void parseCreateingDriverText(Hashtable configUIHT) {
        
        try {
            // The raw table makes this cast unchecked. A non-String value throws
            // ClassCastException, which the general catch logs while the field keeps its previous
            // value. A null table throws NullPointerException and is handled the same way.
            createingDriverText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateingDriver");
            
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");
        }

        // Testing for null first keeps length and equalsIgnoreCase from being called on a null
        // result. Since the field starts as an empty string, a failed lookup also ends in the
        // default.
        if (createingDriverText == null || createingDriverText.length() == 0 || createingDriverText.equalsIgnoreCase("null")) {
            createingDriverText = "Creating database driver";
        }        
    }

    /**
     * Starts empty, so a lookup that throws still falls through to the default below.
     */
    private String driverCreatedText = "";
    
    /**
     * Same lookup-and-default pattern as parseCreateingDriverText, under the DriverCreated key.
     */
    private void parseDriverCreatedText(Hashtable configUIHT) {
        
        try {
            driverCreatedText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DriverCreated");
            
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");
        }

        if (driverCreatedText == null || driverCreatedText.length() == 0 || driverCreatedText.equalsIgnoreCase("null")) {
            driverCreatedText = "Database driver created";
        }        
    }
    
    /**
     * Starts empty for the same reason as the fields above. close sets it to null once the module
     * shuts down.
     */
    private String unableToCreateDriverText = "";
    
    /**
     * A value made only of spaces has a nonzero length and is kept as it is. Only null, empty or
     * the word null brings the default.
     */
    private void parseUnableToCreateDriverText(Hashtable configUIHT) {
        
        try {
            unableToCreateDriverText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToCreateDriver");
            
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");
        }

        if (unableToCreateDriverText == null || unableToCreateDriverText.length() == 0 || unableToCreateDriverText.equalsIgnoreCase("null")) {
            unableToCreateDriverText = "Unable to create database driver";
        }        
    }
    /**
     * Uses a DatabaseManagementPanel key, like the three texts above. The last three texts use
     * DatabaseQueryShellPanel keys from the same UI table.
     */
    private String connectToDatabaseText = "";

    private void parseConnectToDatabaseText(Hashtable configUIHT) {

        try {
            connectToDatabaseText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-ConnectToDatabase");

        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");
        }

        // Example: a value of "" or "Null" is replaced by "Connecting database". Any other string
        // is kept unchanged.
        if (connectToDatabaseText == null || connectToDatabaseText.length() == 0 || connectToDatabaseText.equalsIgnoreCase("null")) {
            connectToDatabaseText = "Connecting database";
        }
    }

    private String databaseConnectedText = "";

    /**
     * Same pattern again. The resulting text, like driverCreatedText, is left in place by close.
     */
    private void parseDatabaseConnectedText(Hashtable configUIHT) {

        try {
            databaseConnectedText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseConnected");

        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");
        }

        if (databaseConnectedText == null || databaseConnectedText.length() == 0 || databaseConnectedText.equalsIgnoreCase("null")) {
            databaseConnectedText = "Database connected";
        }
    }    
    
    /**
     * Filled from the UnableToConnectToDatabase key, or left to the default below when that key is
     * missing.
     */
    private String unableToConnectToDatabaseText = "";
    
    private void parseUnableToConnectToDatabaseText(Hashtable configUIHT) {
        
        try {
            unableToConnectToDatabaseText = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase");
            
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");
        }

        // The literal word null is treated like a missing value because a table built from text
        // can hold the word instead of a real null.
        if (unableToConnectToDatabaseText == null || unableToConnectToDatabaseText.length() == 0 || unableToConnectToDatabaseText.equalsIgnoreCase("null")) {
            unableToConnectToDatabaseText = "Unable to Connect to database";
        }        
    }
    
    /**
     * Keyed under DatabaseQueryShellPanel, as are answerRecieved and noDatabaseConnected below.
     */
    private String waitingOnAnswerFromDBServer = "";
    
    private void parseWaitingOnAnswerFromDBServer(Hashtable configUIHT) {
        
        try {
            waitingOnAnswerFromDBServer = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer");
            
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");
        }

        // An exception logged above leaves the initial empty string in place, so this check still
        // sets the default.
        if (waitingOnAnswerFromDBServer == null || waitingOnAnswerFromDBServer.length() == 0 || waitingOnAnswerFromDBServer.equalsIgnoreCase("null")) {
            waitingOnAnswerFromDBServer = "Waiting on answer from database server!";
        }        
    }
    
    private String answerRecieved = "";
    
    /**
     * Reads the AnswerRecieved key exactly as it is spelled in the configuration, so the key must
     * match that spelling.
     */
    private void parseAnswerRecieved(Hashtable configUIHT) {
        
        try {
            answerRecieved = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-AnswerRecieved");
            
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");
        }

        if (answerRecieved == null || answerRecieved.length() == 0 || answerRecieved.equalsIgnoreCase("null")) {
            answerRecieved = "Answer recieved";
        }        
    }
    
    /**
     * Last of the nine texts read in doUIInit. close sets it to null.
     */
    private String noDatabaseConnected = "";
    
    private void parseNoDatabaseConnected(Hashtable configUIHT) {
        
        try {
            noDatabaseConnected = (String) configUIHT.get("com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected");
            
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");
        }

        // A table value such as "--- none ---" is kept verbatim. Only null, empty or the word null
        // in any case restores the default.
        if (noDatabaseConnected == null || noDatabaseConnected.length() == 0 || noDatabaseConnected.equalsIgnoreCase("null")) {
            noDatabaseConnected = "--- No Database Connected ---";
        }
    }
    /************************************************************************************************
     * Instance of the main panel of the log file module
     ************************************************************************************************ 
     */
    private LogFileMainPanel logFileMainPanel;
    
    private void setLogFileMainPanel(LogFileMainPanel logFileMainPanel) {
        this.logFileMainPanel = logFileMainPanel;
    }
    
    public LogFileMainPanel getLogFileMainPanel() {
        // Returns null until doInit has run doUIInit. close calls close on this panel but keeps
        // the reference.
        return logFileMainPanel;
    }
    
    /**
     ************************************************************************************************
     * Initalize the user interface
     ************************************************************************************************
     */    
    private void doUIInit() {

        // All nine texts are read before the main panel is built, so each one already holds either
        // a table value or its default when the panel exists.
        parseCreateingDriverText(configUIHT);
        parseDriverCreatedText(configUIHT);
        parseUnableToCreateDriverText(configUIHT);
        parseConnectToDatabaseText(configUIHT);
        parseDatabaseConnectedText(configUIHT);
        parseUnableToConnectToDatabaseText(configUIHT);
        parseWaitingOnAnswerFromDBServer(configUIHT);
        parseAnswerRecieved(configUIHT);
        parseNoDatabaseConnected(configUIHT);
        
        // The panel is created at most once per instance. The calls below hand it the UI table and
        // this manager before its own doInit runs.
        if (logFileMainPanel == null) {
            logFileMainPanel = new LogFileMainPanel();
            logFileMainPanel.setConfigUIHT(configUIHT);
            logFileMainPanel.setLogFileMgr(this);
            logFileMainPanel.doInit();
        }        
    }
    /************************************************************************************************
     * Instance of the sequence grabber manager
     ************************************************************************************************ 
     */
    private SequenceGrabberMgr sequenceGrabberMgr;
    
    /**
     ************************************************************************************************
     * Setter for the sequence grabber manager
     ************************************************************************************************
     */
    private void setSequenceGrabberMgr(SequenceGrabberMgr sequenceGrabberMgr) {
        this.sequenceGrabberMgr = sequenceGrabberMgr;
    }
    
    /**
     ************************************************************************************************
     * Getter for the sequence grabber manager
     ************************************************************************************************
     */
    public SequenceGrabberMgr getSequenceGrabberMgr() {
        // Returns null before doInit, if the constructor call in createSequenceGrabberMgr threw,
        // or after close.
        return sequenceGrabberMgr;
    }
    
    /**
     ************************************************************************************************
     * Initializes of the sequence grabber manager
     ************************************************************************************************
     */
    private void createSequenceGrabberMgr() {
        // The instance is stored before it is configured. If a setter or doInit throws, the field
        // still holds the new manager and pollManager keeps polling it, while sequenceGrabberPanel
        // stays null.
        try {
            sequenceGrabberMgr = new SequenceGrabberMgr();
            sequenceGrabberMgr.setEnv(env);
            sequenceGrabberMgr.setCodeBase(codeBase);
            // Unlike the other managers, this one receives neither moduleData nor
            // configLanguageHT.
            sequenceGrabberMgr.setConfigHT(configHT);
            sequenceGrabberMgr.setConfigUIHT(configUIHT);
            // Passing this gives the manager a reference back to this object through the
            // ProcessInterface type.
            sequenceGrabberMgr.setProcessInterface(this);
            // doInit runs after every setter, so the manager starts with all shared settings in
            // place. The panel is fetched only after doInit.
            sequenceGrabberMgr.doInit();
          
            //save reference
            sequenceGrabberPanel = sequenceGrabberMgr.getSequenceGrabberPanel();
        } catch (Exception e) {
            errorLog.severe("Error: " + e.toString());
        }
    }
    /************************************************************************************************
     * Instance of the sequence grabber panel
     ************************************************************************************************ 
     */
    private SequenceGrabberPanel sequenceGrabberPanel;
    
    /**
     ************************************************************************************************
     * Getter for the sequence grabber panel
     ************************************************************************************************
     */
    public SequenceGrabberPanel getSequenceGrabberPanel() {
        // Returns the reference saved when the manager was created, not a fresh call to the
        // manager. It is null if creation failed.
        return sequenceGrabberPanel;
    }
    /************************************************************************************************
     * Instance of the log file generation manager
     ************************************************************************************************ 
     */
    private LogFileGenerationMgr logFileGenerationMgr;
    
    /**
     ************************************************************************************************
     * Setter for the log file generation manager
     ************************************************************************************************
     */
    private void setLogFileGenerationMgr(LogFileGenerationMgr logFileGenerationMgr) {
        this.logFileGenerationMgr = logFileGenerationMgr;
    }
    
    /**
     ************************************************************************************************
     * Getter for the log file generation manager
     ************************************************************************************************
     */
    public LogFileGenerationMgr getLogFileGenerationMgr() {
        return logFileGenerationMgr;
    }
    
    /**
     ************************************************************************************************
     * Initializes of the log file generation manager
     ************************************************************************************************
     */
    private void createLogFileGenerationMgr() {
        // Same wiring as the sequence grabber manager, plus moduleData and configLanguageHT. Both
        // are null unless set before doInit.
        try {
            logFileGenerationMgr = new LogFileGenerationMgr();
            logFileGenerationMgr.setEnv(env);
            logFileGenerationMgr.setCodeBase(codeBase);
            logFileGenerationMgr.setConfigHT(configHT);
            logFileGenerationMgr.setConfigUIHT(configUIHT);
            logFileGenerationMgr.setProcessInterface(this);
            logFileGenerationMgr.setModuleData(moduleData);
            logFileGenerationMgr.setConfigLanguageHT(configLanguageHT);
            logFileGenerationMgr.doInit();
          
            //save reference
            logFileGenerationPanel = logFileGenerationMgr.getLogFileGenerationPanel();
        } catch (Exception e) {
            // Only the exception's toString is logged, so no stack trace is kept. doInit then goes
            // on to the fire calculation manager.
            errorLog.severe("Error: " + e.toString());
        }
    }
    /************************************************************************************************
     * Instance of the log file generation panel
     ************************************************************************************************ 
     */
    private LogFileGenerationPanel logFileGenerationPanel;
    
    /**
     ************************************************************************************************
     * Getter for the log file generation panel
     ************************************************************************************************
     */
    public LogFileGenerationPanel getLogFileGenerationPanel() {
        // Null until createLogFileGenerationMgr has succeeded up to the panel lookup.
        return logFileGenerationPanel;
    }
    /************************************************************************************************
     * Instance of the fire calculation manager
     ************************************************************************************************ 
     */
    private FireCalculationMgr fireCalculationMgr;
    
    /**
     ************************************************************************************************
     * Setter for the fire calculation manager
     ************************************************************************************************
     */
    private void setFireCalculationMgr(FireCalculationMgr fireCalculationMgr) {
        this.fireCalculationMgr = fireCalculationMgr;
    }
    
    /**
     ************************************************************************************************
     * Getter for the fire calculation manager
     ************************************************************************************************
     */
    public FireCalculationMgr getFireCalculationMgr() {
        return fireCalculationMgr;
    }
    
    /**
     ************************************************************************************************
     * Initializes of the fire calculation manager
     ************************************************************************************************
     */
    private void createFireCalculationMgr() {
        // Built after the log file generation manager and before the chart manager. If any step
        // here throws, its panel stays null.
        try {
            fireCalculationMgr = new FireCalculationMgr();
            fireCalculationMgr.setEnv(env);
            fireCalculationMgr.setCodeBase(codeBase);
            fireCalculationMgr.setConfigHT(configHT);
            fireCalculationMgr.setConfigUIHT(configUIHT);
            fireCalculationMgr.setProcessInterface(this);
            fireCalculationMgr.setModuleData(moduleData);
            fireCalculationMgr.setConfigLanguageHT(configLanguageHT);
            // The manager's doInit runs only after all seven setters, so it sees the same shared
            // settings as the managers built before it.
            fireCalculationMgr.doInit();
          
            //save reference
            fireCalculationPanel = fireCalculationMgr.getFireCalculationPanel();
        } catch (Exception e) {
            errorLog.severe("Error: " + e.toString());
        }
    }
    /************************************************************************************************
     * Instance of the fire calculation panel
     ************************************************************************************************ 
     */
    private FireCalculationPanel fireCalculationPanel;
    
    /**
     ************************************************************************************************
     * Getter for the fire calculation panel
     ************************************************************************************************
     */
    public FireCalculationPanel getFireCalculationPanel() {
        // Cached when the manager was created, and not cleared by close.
        return fireCalculationPanel;
    }    
    /************************************************************************************************
     * Instance of the chart manager
     ************************************************************************************************ 
     */
    private ChartMgr chartMgr;

    /**
     ************************************************************************************************
     * Setter for the chart manager
     ************************************************************************************************
     */
    private void setChartMgr(ChartMgr chartMgr) {
        this.chartMgr = chartMgr;
    }

    /**
     ************************************************************************************************
     * Getter for the chart manager
     ************************************************************************************************
     */
    public ChartMgr getChartMgr() {
        return chartMgr;
    }

    /**
     ************************************************************************************************
     * Initializes of the chart manager
     ************************************************************************************************
     */
    private void createChartMgr() {
        // Built after fire calculation and before report, with the same seven settings as those
        // managers.
        try {
            chartMgr = new ChartMgr();
            chartMgr.setEnv(env);
            chartMgr.setCodeBase(codeBase);
            chartMgr.setConfigHT(configHT);
            chartMgr.setConfigUIHT(configUIHT);
            chartMgr.setProcessInterface(this);
            chartMgr.setModuleData(moduleData);
            chartMgr.setConfigLanguageHT(configLanguageHT);
            chartMgr.doInit();

            //save reference
            chartPanel = chartMgr.getChartPanel();
        } catch (Exception e) {
            errorLog.severe("Error: " + e.toString());
        }
    }
    /************************************************************************************************
     * Instance of the chart panel
     ************************************************************************************************ 
     */
    private ChartPanel chartPanel;

    /**
     ************************************************************************************************
     * Getter for the chart panel
     ************************************************************************************************
     */
    public ChartPanel getChartPanel() {
        // Returns the cached chart panel, or null if createChartMgr failed before this reference
        // was saved.
        return chartPanel;
    }       
    /************************************************************************************************
     * Instance of the report manager
     ************************************************************************************************ 
     */
    private ReportMgr reportMgr;

    /**
     ************************************************************************************************
     * Setter for the report manager
     ************************************************************************************************
     */
    private void setReportMgr(ReportMgr reportMgr) {
        this.reportMgr = reportMgr;
    }

    /**
     ************************************************************************************************
     * Getter for the report manager
     ************************************************************************************************
     */
    public ReportMgr getReportMgr() {
        return reportMgr;
    }

    /**
     ************************************************************************************************
     * Initializes of the report manager
     ************************************************************************************************
     */
    private void createReportMgr() {
        // Fifth manager created. Its wiring matches the chart manager's exactly.
        try {
            reportMgr = new ReportMgr();
            reportMgr.setEnv(env);
            reportMgr.setCodeBase(codeBase);
            reportMgr.setConfigHT(configHT);
            reportMgr.setConfigUIHT(configUIHT);
            reportMgr.setProcessInterface(this);
            reportMgr.setModuleData(moduleData);
            reportMgr.setConfigLanguageHT(configLanguageHT);
            reportMgr.doInit();

            //save reference
            reportPanel = reportMgr.getReportPanel();
        } catch (Exception e) {
            errorLog.severe("Error: " + e.toString());
        }
    }
    /************************************************************************************************
     * Instance of the report panel
     ************************************************************************************************ 
     */
    private ReportPanel reportPanel;

    /**
     ************************************************************************************************
     * Getter for the report panel
     ************************************************************************************************
     */
    public ReportPanel getReportPanel() {
        // Null if createReportMgr threw before this point. close leaves it as it is.
        return reportPanel;
    }           
    
    /************************************************************************************************
     * Instance of the version update manager
     ************************************************************************************************ 
     */
    private VersionUpdateMgr versionUpdateMgr;

    /**
     ************************************************************************************************
     * Setter for the version update manager
     ************************************************************************************************
     */
    private void setVersionUpdateMgr(VersionUpdateMgr versionUpdateMgr) {
        this.versionUpdateMgr = versionUpdateMgr;
    }

    /**
     ************************************************************************************************
     * Getter for the version update manager
     ************************************************************************************************
     */
    public VersionUpdateMgr getVersionUpdateMgr() {
        return versionUpdateMgr;
    }

    /**
     ************************************************************************************************
     * Initializes of the version update manager
     ************************************************************************************************
     */
    private void createVersionUpdateMgr() {
        // Created last, yet polled before the chart and report managers in processRequestStep.
        try {
            versionUpdateMgr = new VersionUpdateMgr();
            versionUpdateMgr.setEnv(env);
            versionUpdateMgr.setCodeBase(codeBase);
            versionUpdateMgr.setConfigHT(configHT);
            versionUpdateMgr.setConfigUIHT(configUIHT);
            versionUpdateMgr.setProcessInterface(this);
            versionUpdateMgr.setModuleData(moduleData);
            // This is the only manager that gets configCheckOutput, and it does not get
            // configLanguageHT. configCheckOutput is null here unless setConfigCheckInterface was
            // called before doInit.
            versionUpdateMgr.setConfigCheckInterface(configCheckOutput);            
            versionUpdateMgr.doInit();

            //save reference
            versionUpdatePanel = versionUpdateMgr.getVersionUpdatePanel();
        } catch (Exception e) {
            errorLog.severe("Error: " + e.toString());
        }
    }
    /************************************************************************************************
     * Instance of the version update panel
     ************************************************************************************************ 
     */
    private VersionUpdatePanel versionUpdatePanel;

    /**
     ************************************************************************************************
     * Getter for the version update panel
     ************************************************************************************************
     */
    public VersionUpdatePanel getVersionUpdatePanel() {
        // One of the two panel references that close sets to null.
        return versionUpdatePanel;
    }    
    
    /*************************************************************************************************
     * Processes Log File Module request step
     ************************************************************************************************* 
     */
    private void processRequestStep() {
        // Managers are polled in a fixed order, and the version update manager comes before the
        // chart and report managers. A manager that was never created or was dropped by close is
        // skipped, and an exception from one manager is logged without keeping the managers after
        // it from being polled in this step.
        pollManager(getSequenceGrabberMgr(), () -> getSequenceGrabberMgr().processSequenceGrabberEvents());
        // The manager is passed apart from the lambda so that pollManager can skip a null one. The
        // lambda looks the manager up again through its getter when it runs.
        pollManager(getLogFileGenerationMgr(), () -> getLogFileGenerationMgr().processLogFileGenerationEvents());
        pollManager(getFireCalculationMgr(), () -> getFireCalculationMgr().processCalculationEvents());
        pollManager(getVersionUpdateMgr(), () -> getVersionUpdateMgr().processVersionUpdateEvents());
        pollManager(getChartMgr(), () -> getChartMgr().processChartEvents());
        pollManager(getReportMgr(), () -> getReportMgr().processReportEvents());
    }

    /**
     * Runs one manager's event step unless the manager is missing; an exception is logged.
     */
    private void pollManager(Object manager, Runnable processEvents) {
        // Only Exception is caught, so an Error thrown by a manager escapes to run and ends the
        // thread. A null manager is skipped with nothing logged.
        try {
            if (manager != null) {
                processEvents.run();
            }
        } catch (Exception e) {
            // Only the exception's toString is logged, so the stack trace is lost. Polling then
            // continues with the next manager in processRequestStep.
            errorLog.severe("Error: " + e.toString());
        }
    }
    
     /************************************************************************************************
     * set foot text of analysis frame
     ************************************************************************************************
     */ 
    public void setFootText(String text, Integer messageType) {
        // Throws NullPointerException if setAnalysisFrame was never called or close has run,
        // because analysisFrame is then null. text and messageType are passed on unchanged.
        analysisFrame.getAnalysisFootPanel().setFootText(text, messageType);
    }     
}
