/*
 * Starts the client: after the constructor's splash, doInit runs startup stages, each skipped once
 * startOK is false, that load configuration, build loggers, merge auto-start values, download the
 * UI XML files, wire the gate and sequence managers and open the connection. If the connection
 * opens, run() polls the exit flags and drains the receive queue, routing each message by receiver
 * module or by type to the gate, the role's module manager, the sequence manager or a local
 * handler. configHT, clientData, sessionData and env reach the managers through setters. exit()
 * restarts against a new server in sequence runs, and otherwise closes the windows and ends the
 * process or applet.
 */
package com.belsanex.c3fire.client.client;

import com.belsanex.c3fire.analysis.AnalysisMgr;
import com.belsanex.c3fire.client.applet.Applet;
import com.belsanex.c3fire.client.applet.Application;
import com.belsanex.c3fire.client.gate.GateMgr;
import com.belsanex.c3fire.client.sequence.SequenceClientMgr;
import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.config.ConfigMgr;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.manager.ManagerMgr;
import com.belsanex.c3fire.observer.ObserverMgr;
import com.belsanex.c3fire.player.PlayerMgr;
import com.belsanex.c3fire.replay.ReplayMgr;
import com.belsanex.c3tool.clientData.ClientDataConstants;
import com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.logging.InfoLogFilter;
import com.belsanex.c3tool.logging.LoggingData;
import com.belsanex.c3tool.logging.client.Loggers;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.client.Connection;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.servers.webServerData.WebServerData;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.HashTools;
import com.belsanex.c3tool.tools.URLTools;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.ui.process.ProcessConstantsInterface;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JWindow;

import org.w3c.dom.Element;

/**
 * Runs as its own thread, but doInit calls start() only after the connection has opened, and from
 * then on run() owns message parsing. Callers must set the config URLs, code base, isApplication,
 * urlParameterDefined, the auto-start parameters and the query table before doInit, because its
 * configuration and auto-start stages read them.
 */
public class
    Client
    extends Thread
{
    /**
     * Main key/value configuration. Each load step in doInit replaces the whole table, and the
     * auto-start stage then adds the AutoStart_ keys. The Connection, GateMgr, the sequence
     * manager and every module manager receive this same table, so they all see the merged values.
     */
    private Hashtable                   configHT;                   // Config
    /**
     * Filled from the file named by TraceLog_ConfigPathAndFileName and used only to create the
     * trace loggers.
     */
    private Hashtable                   configTraceHT;              // Config TraceLog
    /**
     * Parsed from the language file named by Language_ConfigPathAndFileName. It is then passed to
     * the gate, the frames and the module managers; the analysis manager also gets it as its
     * language table.
     */
    private Hashtable                   configUIHT;                 // Config User Interface
    /**
     * Replaced wholesale by the table of a received license message on the client thread. It is
     * volatile so that other threads reading it when frames or managers are created see the latest
     * table.
     */
    private volatile Hashtable          licenseInfoHT;              // License Info

    private SystemInfo                  systemInfo;
    /**
     * Null until the logger stage of doInit fetches the named loggers, so it is unavailable to
     * earlier steps such as createEnvironment.
     */
    private Logger                      errorLog;
    private Logger                      infoLog;
    /**
     * Created by createLoggingData during startup. readAndParseConnection reads its
     * write-client-load flag on every pass, so it must exist before the thread starts.
     */
    private LoggingData                 loggingData                 = null;                    // Contains All the Client Log Active/NonActive Loading Data

    /**
     * Shared environment created first in doInit. It holds the tools, the UI environment, the web
     * server data and the downloaded config XML document that later stages query.
     */
    private Environment                 env;
    public  ClientData                  clientData;
    /**
     * Created and initialised in the constructor and replaced by restart(). The gate and sequence
     * managers receive it, and observer, manager and replay managers take their module data from
     * it.
     */
    private SessionData                 sessionData;

    //----------------
    // Initialisation
    //----------------

    private Applet                      applet;
    private Application                 application;
    /**
     * Together with urlParameterDefined, this chooses the local-file configuration load in doInit.
     * At exit it also chooses System.exit over applet.exit.
     */
    public  boolean                     isApplication               = false;
    public  String                      serverName                  = "";               // Name of the server
    /**
     * Updated from the Nr entry of ServerInfo.xml by loadServerInfo and from the welcome message.
     * waitUntilNewServerStarted compares it with serverIDNrCurrent to detect a new server.
     */
    private Integer                     serverIDNr                  = new Integer(0);   // Gate (serverID) in the server to whom the client is connected to
    private Connection                  connection;
    /**
     * Base URL for ServerInfo.xml, the trace log config and the language config. In local-file
     * mode doInit builds it from Connection_IPNr; otherwise it must be set before doInit.
     */
    private URL                         codeBase;
    private String                      ipNr;
    private String                      configXMLFileURL;
    private String                      configDTDFileURL;

    //---------------------
    // ThreadGroup / Timer
    //---------------------

    private ModuleData                  moduleData                  = null;
    /**
     * Created in doInit before the configuration loads. The ClientTimer, the TimerStorage and each
     * Connection run their threads in this group.
     */
    public  ThreadGroup                 clientThreadGroup;                              // Created with the client
    /**
     * Priority handed to the client timer, the timer storage and each connection's threads.
     */
    public  int                         clientThreadGroupPriority   = 3;
    /**
     * Sleep in milliseconds between passes of the run loop. It is also handed to each Connection
     * as its thread sleep.
     */
    public  int                         clientThreadSleepLenght     = 20;               // The lenght of Thread Sleep in milliseconds
    private TimerStorage                timerStorage;
    private ClientTimer                 clientTimer;

    /**
     * Index 0 is always the literal "Main", and the enumerated thread names follow it. The array
     * has one more slot than the threads enumerate copied, non-recursively, into an array sized by
     * activeCount. Example: 3 active threads give {"Main", t1, t2, t3}.
     */
    public  String[]                    getThreadNamesInThreadGroup                 // Get the name of all the threads in the threadGroup
                                            (ThreadGroup threadGroup)
    {
        int                             n                                           = threadGroup.activeCount();
        Thread[]                        threadArray                                 = new Thread[n];
        int                             count                                       = threadGroup.enumerate(threadArray, false) + 1;
        String[]                        nameArray                                   = new String[count];

        nameArray[0] = "Main";
        for (int i = 1; i < count; i++)
        {
            nameArray[i]  = threadArray[i - 1].getName();
        }
        return nameArray;
    }

    private void                        traceLogAllThreadNamesInThreadGroup         // Log all the current Threads in the Client ThreadGroup
                                            (ThreadGroup threadGroup)
    {
        String[]                        names                                       = getThreadNamesInThreadGroup(threadGroup);

        for (int i = 0; i < names.length; i++)
        {
        }
    }

    /**
     * Counts the names list, so the result is one more than the threads enumerated. Example: 3
     * threads in the group give 4.
     */
    public int                          getNrOfThreadsInThreadGroup                 // Get the current number of threads in the threadGroup
                                            (ThreadGroup threadGroup)
    {
        return (getThreadNamesInThreadGroup(threadGroup)).length;
    }

    public  ClientTimer                 getClientTimer()
                                                            {return clientTimer;}

    /**
     * Stored only; doInit hands the current value to GateMgr, so a value set after doInit doesn't
     * reach the gate. createConfigMgr and createAnalysisMgr read it later.
     */
    public  void                        setModuleData(ModuleData moduleData)       // The session's module data, set by the gate (239)
                                                            {this.moduleData = moduleData;}

    public  ModuleData                  getModuleData()
                                                            {return moduleData;}

    //-----------------
    // Startup Process
    //-----------------

    public  boolean                     urlParameterDefined = false;                        // Are parameters defined in the URL, like the userName and Password

    /**
     * Gate for every stage of doInit: each block runs only while it is true. A failure sets it
     * false, and some stages assign their own boolean result to it directly.
     */
    private boolean                     startOK = true;                                     // Indicates the start process is OK, and the client can procede.
    /**
     * Holds the system type; it is compared with Environment.C3SYSTEM_TYPE_CONFLICT_ST to choose
     * the schema files and the labels for config downloads.
     */
    String                              c3SystemTypeSt = "ForestFire";                      // Type of the c3System (C3Fire of C3Conflict)
    /**
     * Collects everything printed during startup. Once the loggers exist, it is written in one
     * piece to the process output and cleared.
     */
    private String                      startProcessText;                                   // The text that is written during the start process

    /**
     * Shows the splash right away. It also builds a SessionData so code that needs session data
     * before a session starts has one. A null argument keeps the default type in the field.
     */
    public                              Client                                      // Creates the client process
                                            (String c3SystemTypeSt)
    {
        if (c3SystemTypeSt != null) this.c3SystemTypeSt = c3SystemTypeSt;
        // Gets the argument as passed, not the defaulted field.
        createStartFrame(c3SystemTypeSt);

        sessionData = new SessionData();                                    // Create base SessionData
        sessionData.doInit();                                               // SessionData is used before the session is actually started
    }

    /**
     * Each stage depends on objects built by the earlier ones: environment, UI environment,
     * configuration, loggers, auto-start values, XML downloads, windows, gate manager and finally
     * the connection. The splash window is removed at the end on every path.
     */
    public void                         doInit()                                    // Startup process of the client
    {
        // Reset so that every call begins with all stages enabled.
        startOK                     = true;                                         // Indicates that the client can start
        startProcessText            = "\n\r************************\n\r"
                                    + "C3Client Startup process\n\r"
                                    + "************************\n\r\n\r";
        System.out.print(startProcessText);                                         // Write the start process results

        // Uses the splash window's content pane as its parent panel, so the constructor must have
        // created startFrame.
        createEnvironment();                                                         // Create the common environment for the whole Client
        // Copies codeBase as it is now; in local-file mode the code base is only known later and
        // is pushed into the UI environment again.
        createUIEnv();                                                              // Create the UI Environment (ProcessOutput and ProcessFrame)

        String                      startProcessTextNew = "\n\r---------------\n\r"
                                                        + "Get System Info\n\r"
                                                        + "---------------\n\r";
        startProcessText            = startProcessText + startProcessTextNew;
        System.out.print(startProcessTextNew);

        systemInfo                  = new SystemInfo();
                                                                                        // Log the system Info
        startProcessTextNew         = "\n\r"                                + systemInfo.getSystemInfoInString() + "\n\r\n\r"
                                    + systemInfo.getMemoryInfoInString();
        startProcessText            = startProcessText + startProcessTextNew;
        System.out.print(startProcessTextNew);

        // Any osName without the substring "Win" clears startOK, so no later stage runs, the
        // thread group and timer are never built, and the not-started banner is printed.
        if (systemInfo.osName.indexOf("Win") == -1)                         // No Windows systems, then exit the client.
        {
            startProcessTextNew         = "ERRORC3Fire : Not Windows based system\n\r"
                                        + "C3Fire : C3Fire can only be started in Windows based systems\n\r\n\r";
            startProcessText            = startProcessText + startProcessTextNew;
            System.out.println(startProcessTextNew);
            startOK                     = false;
        }

        ClientConfig                clientConfig = null;

        if (startOK)                                                                    // Load Configuration
        {
            // The thread group and timer are created before configuration loads, so both exist
            // even when loading later fails.
            clientThreadGroup           = new ThreadGroup("Client");
            clientTimer                 = new ClientTimer(clientThreadGroup, clientThreadGroupPriority);// Create Timer before the configuration is loaded

            startProcessTextNew         = "\n\r-------------------------\n\r"
                                        + "Load Client Configuration\n\r"
                                        + "-------------------------\n\r";
            startProcessText            = startProcessText + startProcessTextNew;
            System.out.print(startProcessTextNew);

                                                                                        // Load configuration file
            clientConfig              = new ClientConfig();
            clientConfig.setInfoLogTextRubric("Config");
            try
            {
                // The local file is used only for an application started without URL parameters.
                // An applet, or an application with URL parameters, loads the configuration over
                // the net from configXMLFileURL.
                if (!urlParameterDefined&&
                    isApplication)
                {
                    startProcessTextNew         = "Load Configuration from local file!!!" + "\n\r\n\r";
                    startProcessText            = startProcessText + startProcessTextNew;
                    System.out.print(startProcessTextNew);

                    configHT                    = clientConfig.parseFile(configXMLFileURL, configDTDFileURL); // Load configuration from local file

                    String urlSt                = (String) configHT.get("Connection_IPNr");
                    String host                 = urlSt;
                    String pathAndFile          = "/";

                    setCodeBase (new URL("http", host, pathAndFile));
                    env.getUIEnv().setCodeBase(codeBase);                       // createUIEnv ran before the code base was known
                }
                else
                {
                    startProcessTextNew         = "\n\rLoad Configuration from local net!!!" + "\n\r\n\r";
                    startProcessText            = startProcessText + startProcessTextNew;
                    System.out.print(startProcessTextNew);
                    configHT                    = clientConfig.parseURL(configXMLFileURL, configDTDFileURL); // Load configuration from Appl. server
                }
            }
            catch (Exception e)
            {
                try
                {
                    // Fallback for either branch: the same names are retried with the code base
                    // put in front. Only if this also fails is startOK cleared with the URLs
                    // printed.
                    configHT                    = clientConfig.parseURL(codeBase + configXMLFileURL, codeBase + configDTDFileURL);
                }
                catch (Exception exc)
                {
                    startProcessTextNew         =   "Error : Unable to load configuration !!!" + "\n\r"
                                                +   "Error : configXMLFileURL ='"  + configXMLFileURL + "'\n\r"
                                                +   "Error : configDTDFileURL ='"  + configDTDFileURL + "'\n\r"
                                                +   "Error : codeBase ='" + codeBase + "'\n\r"
                                                +   "Error : " + clientConfig.getErrorLogText() + "'\n\r\n\r";
                    startProcessText            = startProcessText + startProcessTextNew;
                    System.out.print(startProcessTextNew);
                    startOK                     = false;
                }
            }
        }

        // Builds the web server URL from HttpServer_IPNr, HttpServer_Port and HttpServer_Path,
        // then loads the configuration again from that server. The result replaces configHT
        // entirely, so the web server's values win.
        if (startOK)                                                                    // Set Webserver URL
        {
            startProcessTextNew         = "codeBase = '" + codeBase  + "'\n\r\n\r";
            startProcessText            = startProcessText + startProcessTextNew;
            System.out.print(startProcessTextNew);

            String wwwIPNo              = (String) configHT.get("HttpServer_IPNr");
            String wwwPort              = (String) configHT.get("HttpServer_Port");
            String wwwPath              = (String) configHT.get("HttpServer_Path");
            createWebServerURL(wwwIPNo, wwwPort, wwwPath);

            startProcessTextNew         = "WebServerURL = '" + env.getWebServerData().getCodeBase()  + "'\n\r\n\r";
            startProcessText            = startProcessText + startProcessTextNew;
            System.out.print(startProcessTextNew);

            try
            {                                                                               // Load Configuration from the WebServer
                // Overwrites the table loaded above; keys present only in the first load are lost.
                configHT                    = clientConfig.parseURL
                                                        (env.getWebServerData().getCodeBase()  + configXMLFileURL,
                                                         env.getWebServerData().getCodeBase()  + configDTDFileURL);
            }
            catch (Exception e)
            {
                startProcessTextNew         =   "Error : Unable to load configuration !!!" + "\n\r"
                                            +   "Error : configXMLFileURL ='"  + configXMLFileURL + "'\n\r"
                                            +   "Error : configDTDFileURL ='"  + configDTDFileURL + "'\n\r"
                                            +   "Error : webServerURL ='" + env.getWebServerData().getCodeBase() + "'\n\r"
                                            +   "Error : " + clientConfig.getErrorLogText() + "'\n\r\n\r";

                startProcessText            = startProcessText + startProcessTextNew;
                System.out.println(startProcessTextNew);
                startOK                     = false;
            }

            // The info log text is appended even after a failed load.
            startProcessTextNew             = clientConfig.getInfoLogText() + "\n\r";
            startProcessText                = startProcessText + startProcessTextNew;
            System.out.print(startProcessTextNew);
        }

        Configuration                   configuration = null;
        Loggers                         loggers = null;
        if (startOK)
        {
                                                                                // Create Loggers (infoLog, errorLog, tracers)
            startProcessTextNew             =   "\n\r----------------\n\r"
                                            +   " Create Loggers\n\r"
                                            +   "----------------\n\r";
            // Only printed here; loggers.doInit receives the whole configHT.
            String                  errorLog_PathAndFileName = (String) configHT.get("ErrorLog_PathAndFileName");
            startProcessTextNew             = startProcessTextNew
                                            +   "\n\r errorLog PathAndFileName = '"  + errorLog_PathAndFileName + "'\n\r";
            startProcessText                = startProcessText + startProcessTextNew;
            System.out.print(startProcessTextNew);

            loggers                         = new Loggers();

            // The main foot panel and the process panel must exist before the loggers, because the
            // loggers write into their process output.
            env.getUIEnv().createMainFootPanel();                       // Create Process Output and Main Footer panel (needed for the loggers)
            env.getUIEnv().createProcessPanel(env, env.getUIEnv().getMainFootPanel());
            loggers.setProcessOutput(env.getUIEnv().getProcessOutput());

            loggers.doInit                  (configHT, startFramePanel, env.getUIEnv());
                                                                        // Create tracers
            errorLog                        = Logger.getLogger("ErrorLog");
            infoLog                         = Logger.getLogger("InfoLog");
            ((InfoLogFilter)    infoLog.getFilter()).setIsWritingToSystemOut(false);
            ((InfoLogFilter)    infoLog.getFilter()).setProcessOutput(null);
                                                                        // Write all earlier startprocess info
            env.getUIEnv().getProcessOutput().setIsWritingToSystemOut(false);
            env.writeMessageToProcessOutput(startProcessText, ProcessConstantsInterface.MESSAGE_TYPE_NORMAL);
            startProcessText                = "";
            env.getUIEnv().getProcessOutput().setIsWritingToSystemOut(true);

            // Must come before start(), because readAndParseConnection reads loggingData on every
            // pass.
            createLoggingData               (configHT);
            env.writeMessageToProcessOutput(loggingData.getInitSt());

            configuration                   = new Configuration();
            configuration.setInfoLogTextRubric("Config TraceLog");
            try
            {
                configTraceHT               = configuration.parseURL
                                            (  "http://" + codeBase.getHost()  + codeBase.getPath() + (String) configHT.get("TraceLog_ConfigPathAndFileName"),
                                               "http://" + codeBase.getHost()  + codeBase.getPath() + (String) configHT.get("TraceLog_ConfigPathAndFileName") );

                infoLog.info(configuration.getInfoLogText());                                           // Log Message Create Tracers Activity Log

                                                                                                        // Log Tracers
                loggers.createTraceLoggers(configHT, configTraceHT, infoLog, errorLog, startFramePanel, "http://www.vendor.example/config/C3FireServerConfig.html");
            }
            catch (Exception exception)
            {
                startProcessTextNew         = configuration.getErrorLogText() + "\n\r";
                startProcessText            = startProcessText + startProcessTextNew;
                System.out.println(startProcessTextNew);
                startOK                     = false;
            }
        }

        // Merge order decides which value wins: applet parameters first, then URL query values
        // overwrite them, then defaults fill only what is still missing. Example: a parameter Role
        // of "A" and a query Role of "B" give "B".
        if (startOK)                                                                                    // Set AutoStart Client Values
        {
            env.writeMessageToProcessOutput(                                "\n\r---------------------\n\r"
                                            +                               "Get Auto Start Values\n\r"
                                            +                               "---------------------\n\r");

            insertParameterValuesInConfigurationHashTable();                                            // Parameter var of the applet are inserted in the configHT

            setQueryVaues();                                                                            // Query var of URL values are inserted in the configHT

            setDefaultAutoStartFieldsForTheNotDefined();                                                // Set the default AutoStart values, for the var that are not set through the Parameter or Query
            env.writeMessageToProcessOutput(getAutoStartValues());                                      // Write a confirmation text in the log
        }

        if (startOK)                                                                                    // Load Configuration User Interface
        {
            env.writeMessageToProcessOutput(                                "\n\r---------------------\n\r"
                                            +                               "Load UI Configuration\n\r"
                                            +                               "---------------------\n\r");

            // Built from the code base like the trace log URL. The file is loaded as text to echo
            // it, then parsed into configUIHT.
            String      xmlUrl =    "http://" + codeBase.getHost()  + codeBase.getPath() + (String) configHT.get("Language_ConfigPathAndFileName");
            String      xmlSt =     "";

            env.writeMessageToProcessOutput(                                 "\n\rLaguage Configuration File = '" + xmlUrl + "'\n\r");

            try
            {
                xmlSt                           = new String(env.getTools().urlTool.loadFile(xmlUrl, startOK));
            }
            catch (Exception e)
            {
                // A temporary panel on the splash serves as parent for the error dialog and is
                // removed afterwards. startOK stays unchanged here; the parse below decides
                // whether startup goes on.
                JPanel tempPanel = new JPanel();
                startFrame.add(tempPanel);

                String      messagePre  = "Load Language Config values";
                String      messagePost = "See http://www.vendor.example/config/LanguageConfig.html";
                env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost,
                                                           e.toString(),
                                                           "C3FireClientLanguageConfig",
                                                           xmlUrl,
                                                           "C3FireClientLanguageConfigShema",
                                                           "",
                                                           errorLog,
                                                           env.getUIEnv(),
                                                           tempPanel);

                startFrame.remove(tempPanel);
            }

            env.writeMessageToProcessOutput("\n\r" + xmlSt);

            configuration.setInfoLogTextRubric("Config UI");
            try
            {
                // Document and schema URL are the same string, as with the trace config.
                configUIHT                      = configuration.parseURL(xmlUrl, xmlUrl);
            }
            catch (Exception exception)
            {
                startProcessTextNew         = "Error: unable to load userinterface configuration file '"
                                                + (String) configHT.get("Language_ConfigPathAndFileName") + "'\n\r";
                errorLog.severe(startProcessTextNew);
                startOK                     = false;
            }
        }

        // Engine 1 is chosen when UserInterface_GraphicEngine matches GRAPHIC_ENGINE_TEXT[1], and
        // 2 when it matches [2]. Any other text falls back to 1 with a message. A missing key
        // throws inside the try, is printed, and no engine is set.
        if (startOK)                                                                                    // Create Client Data
        {
            clientData                      = new ClientData();
                                                                                                        // Set Graphic Engine text mode or standard graphics
            String                          graphicTypeSt = "";
            try
            {
                graphicTypeSt               = (String) configHT.get("UserInterface_GraphicEngine");
                if (graphicTypeSt.equalsIgnoreCase(ClientDataConstants.GRAPHIC_ENGINE_TEXT[1]))        // Standard Graphic Engine
                {
                        clientData.setGraphicEngine(1);
                }
                else if(graphicTypeSt.equalsIgnoreCase(ClientDataConstants.GRAPHIC_ENGINE_TEXT[2]))   // Text Graphic Engine
                {
                        clientData.setGraphicEngine(2);
                }
                else
                {
                    clientData.setGraphicEngine(1);
                    System.out.println("Parse Client Config UserInterface_GraphicEngine ERROR");
                }
            }
            catch (Exception e)
            {
                System.out.println("Parse Client Config UserInterface_GraphicEngine ERROR - " + e);
            }

            // Timers made by this storage become daemon threads in the client thread group at the
            // client priority.
            timerStorage                    = new TimerStorage();
            timerStorage.setThreadGroup(clientThreadGroup);
            timerStorage.setThreadPriority(clientThreadGroupPriority);
            timerStorage.setIsDaemon(true);

            System.out.println("c3SystemTypeSt" + c3SystemTypeSt);
            String                          configXMLFileURLNew = "";
            String                          configShemaFileURLNew = "";
            String                          c3FireClientSystemText1 = "";
            String                          c3FireClientSystemText2 = "";
            // The XML comes from the web server plus configXMLFileURL. The schema and the two
            // label texts switch to their conflict variants when the system type equals
            // Environment.C3SYSTEM_TYPE_CONFLICT_ST, without regard to case.
            configXMLFileURLNew = env.getWebServerData().getCodeBase()  + configXMLFileURL;
            configShemaFileURLNew = env.getWebServerData().getCodeBase() + "C3FireClientConfig.xsd";
            c3FireClientSystemText1 = "C3Fire Client";
            c3FireClientSystemText2 = "C3FireClient";
            if (c3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
            {
                configShemaFileURLNew = env.getWebServerData().getCodeBase() + "C3ConflictClientConfig.xsd";
                c3FireClientSystemText1 = "C3Conflict Client";
                c3FireClientSystemText2 = "C3ConflictClient";
            }

            // startOK takes the download result directly. Later stages read env.getConfigXMLDoc(),
            // so they depend on this document.
            startOK                         = env.downloadConfigXMLDoc(
                                              configXMLFileURLNew,
                                              configShemaFileURLNew,
                                              c3FireClientSystemText1,
                                              (JPanel) startFrame.getContentPane(),
                                              c3FireClientSystemText2,
                                              "http://www.vendor.example/config/C3FireClientConfig.html");

        }

        if (startOK)                                                                                    // Load Language Configuration
        {
            try
            {
                // Reads the first Language element of the config document. If the element is
                // absent, the exception is caught below and startup stops.
                String pathAndFileNameSt = ((Element)env.getConfigXMLDoc().getElementsByTagName("Language").item(0)).getAttribute("ConfigPathAndFileName2");
                String configShemaFile = env.getWebServerData().getCodeBase() + "C3FireClientLanguageConfig2.xsd";
                if (c3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
                {
                    configShemaFile = env.getWebServerData().getCodeBase() + "C3ConflictClientLanguageConfig2.xsd";
                }

                env.getUIEnv().createConfigLanguageXMLDocDownload(
                                                        env.getWebServerData().getCodeBase() + pathAndFileNameSt,
                                                        configShemaFile,
                                                        env.getWebServerData().getCodeBase(),
                                                        "C3FireClientLanguageConfig",
                                                        "C3FireClientLanguageConfigShema",
                                                        startFramePanel);
            }
            catch (Exception e)
            {
                startOK = false;
            }
        }

        if (startOK)                                                                                    // Parse Options from the general ConfigXMLDoc
        {
            // Each parse method returns false on any exception, which stops all later stages.
            startOK = parseUIConfiguration();
        }

        if (startOK)                                                                                    // Parse Options from the general ConfigXMLDoc
        {
            startOK = parseColorConfiguration();
        }

        if (startOK)                                                                                    // Parse Options from the general ConfigXMLDoc
        {
            startOK = parseUsageSettings();
        }

        if (startOK)                                                                                    // Create c3System process output frame
        {
            env.writeMessageToProcessOutput(                                 "\n\r---------------------\n\r"
                                            +                               "Create C3Fire Windows\n\r"
                                            +                               "---------------------\n\r");
            env.writeMessageToProcessOutput("\n\rCreate Config Check Output\n\r");
        }

        if (startOK)                                                                                    // Create Process Frame
        {
            env.writeMessageToProcessOutput("\n\rCreate Process Panel and Frame\n\r"
                                    );
            // The process frame wraps the main foot panel created in the logger stage.
            env.getUIEnv().createProcessFrame(env, env.getUIEnv().getMainFootPanel());
            env.getUIEnv().getProcessPanel().updateLayout();
        }

        if (startOK)
        {
            env.writeMessageToProcessOutput("\n\rCreate Look And Feel Manager\n\r"
                                    );
            env.getUIEnv().doInit();
            env.getUIEnv().getProcessOutput().insertText(processOutputProcessStartSt, ProcessConstantsInterface.MESSAGE_TYPE_NO_CHANGE);
        }

        if (startOK)                                                                                    // Create Swing Manager
        {
            env.writeMessageToProcessOutput("\n\rCreate Swing Manager\n\r");
            // The look and feel manager must exist before frames are registered with it and before
            // createSequenceClientMgr reads lookAndFeelMgr.
            createLookAndFeelMgr();                                                                     // Add local Components to Swing Mgr
            lookAndFeelMgr.addComponent(env.getUIEnv().getProcessFrame());
            env.getUIEnv().getProcessFrame().initUpdate();
            try
            {
                // Builds the hidden config check frame and registers it with env; the gate and
                // every module manager receive it as their config check interface.
                createConfigCheckOutput();                                                              // Create Configuration Check Output
                lookAndFeelMgr.addComponent((Component)env.configCheckOutput);
            }
            catch (Exception e)                                                                         // Error starting up
            {
                startProcessTextNew = "Unable to create ConfigCheckOutput\n\r";
                startProcessText    = startProcessText + startProcessTextNew;
                System.out.println(startProcessTextNew);
                startOK             = false;
            }
            // The splash goes before the gate starts. Later dialogs get the main panel as parent,
            // so nothing is added to the disposed window.
            deleteStartFrame();
            loggers.setPanel(env.getUIEnv().getMainPanel());

            env.writeMessageToProcessOutput("\n\rCreate Gate Manager\n\r");
            // Every setter runs before gateMgr.doInit. gateMgr is assigned first because
            // createSequenceClientMgr passes this.gateMgr on, and the gate in turn needs the
            // sequence manager before its own doInit.
            gateMgr                         = new GateMgr();
            gateMgr.setEnv(env);
            gateMgr.setModuleData           (moduleData);
            gateMgr.setCodeBase             (codeBase);
            gateMgr.setClient               (this);
            gateMgr.setConfigCheckInterface (configCheckOutput);
            gateMgr.setConfigHT             (configHT);
            gateMgr.setConfigUIHT           (configUIHT);
            gateMgr.setClientData           (clientData);
            gateMgr.setSessionData          (sessionData);
            gateMgr.setClientThreadGroup    (clientThreadGroup);

            createSequenceClientMgr();
            gateMgr.setSequenceClientMgr    (sequenceClientMgr);

            gateMgr.doInit();

            writeSystemState();
        }

        if (startOK)
        {
            env.writeMessageToProcessOutput("\n\rCreate Gate Manager\n\r");
            // Needs clientData, sequenceClientMgr and gateMgr from the previous stage;
            // createConnection only configures the connection, and opening happens below.
            createConnection();
        }

        // Short-circuit: open() is tried only when every stage succeeded, and the thread starts
        // only if open returns true. Otherwise the banner goes to infoLog at fine level when it
        // exists, else to the console.
        if (startOK &&
            connection.open())
        {
            start();                                                                        // Start Client Thread
        }
        else
        {
            startProcessTextNew         = "\n\r*********************************\n\r"
                                        +   "ERROR - C3FIRE CLIENT NOT STARTED\n\r"
                                        +   "*********************************\n\r";
            if (infoLog != null)
            {
                infoLog.fine(startProcessTextNew);
            }
            else
            {
                System.out.println(startProcessTextNew);
            }
        }

        // deleteStartFrame checks for null, so this second call is harmless after the earlier one.
        deleteStartFrame();
    }

    //------------
    // Dispose
    //------------

    @Override
    protected void                      finalize()                                  // Called before the Garbage collector disposes the object.
    {
        // Does the same as close(); the runtime calls it before reclaiming the object.
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    public void                         close()                                     // Called when the object should be disposed actively.
    {
        // Only drops references; nothing is closed or disposed here. Connection and windows are
        // shut down by exit(), and after this call the client can't be used again.
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    private void                        closeAllGivenObjects()
    {
                // Given objects
        applet                      = null;
    }

    /**
     * Sets the created references to null so they can be garbage collected, including loggers and
     * session data; any later method use would meet null fields.
     */
    private void                        closeAllCreatedObjects()
    {
                // Created objects - this objects are created new (not given to the open method)
        clientThreadGroup           = null;
        logTokens                   = null;
        serverName                  = null;

        lookAndFeelMgr              = null;
        clientData                  = null;
        clientTimer                 = null;
        codeBase                    = null;
        configDTDFileURL            = null;
        configHT                    = null;
        configTraceHT               = null;
        configUIHT                  = null;
        configXMLFileURL            = null;
        connection                  = null;
        gateMgr                     = null;
        ipNr                        = null;
        licenseInfoHT               = null;
        mainFrame                   = null;
        sequenceClientMgr           = null;
        serverIDNr                  = null;
        serverIDNrNew               = null;
        serverIDNrOld               = null;
        sessionData                 = null;
        systemInfo                  = null;
        timerStorage                = null;
        infoLog                     = null;
        errorLog                    = null;
    }

    //------------
    // Connection
    //------------

    public void                         createConnection()                              // Open a connection to the server
    {
        // Configures a new Connection from configHT and the client thread settings, without
        // opening it. It is registered in clientData and the sequence manager, and the gate
        // receives clientData again. loadServerInfo then records the server number as the baseline
        // for waitUntilNewServerStarted.
        try
        {
            connection = new Connection();
            connection.parseConfiguration(configHT);
            connection.setConnectionThreadgroup(clientThreadGroup);
            connection.setConnectionThreadPriority(clientThreadGroupPriority);
            connection.setConnectionThreadSleepLenght(clientThreadSleepLenght);

            clientData.setConnection(connection);
            sequenceClientMgr.setConnection(connection);
            gateMgr.setClientData(clientData);

            loadServerInfo();                           // Load Server Info from the web server
            // Baseline: waitUntilNewServerStarted waits until ServerInfo.xml reports a number
            // other than this one.
            serverIDNrCurrent = serverIDNr;
        }
        catch (Exception e)
        {
            // On failure the field may hold a partly configured connection, and the baseline isn't
            // updated.
            errorLog.severe("Error: createConnection " + e.toString());
        }
    }

    //------------------------------
    // Restart Client
    //------------------------------

    public void                         reset()                                           // Stop the running versions
    {
        // Set first so readAndParseConnection stops reading while the connection is torn down;
        // restart() clears it again once the new connection is open.
        cilentIsReseting = true;
        if (clientTimer != null)
        {
            // Removes the listeners, so timer-driven work of the old session stops.
            clientTimer.removeAllPropertyChangeListener();                              // Remove all current process (threads) in the timer
        }

        if (timerStorage != null)
        {
        }

        if (connection != null)                                                         // Connection
        {
            connection.dispose();
            connection = null;
        }

        // Only one module manager is reset, checked in this order: manager, then player, then
        // observer by the clientData flag. The player branch shows the main frame again so the
        // user returns to the login window.
        if (managerMgr != null)                                                         // Specific Init types
        {
            managerMgr.reset();
            managerMgr = null;
            System.gc();                                                                // Call Garbage Collection
        }
        else if (playerMgr != null)
        {
            playerMgr.reset();
            playerMgr = null;
            getMainFrame().setVisible(true);
            System.gc();                                                                // Call Garbage Collection
        }
        else if (clientData.getIsObserver())
        {
            observerMgr.reset();
            observerMgr = null;
            System.gc();                                                                // Call Garbage Collection
        }
    }

    public void                         restart()                                           // Do everything for a new start
    {
        // The new SessionData goes to the gate before gateMgr.reset() and to the sequence manager,
        // so both work on the fresh session. The resetting flag is cleared only after the new
        // connection is opened, so parsing resumes on that connection. A manager then logs in
        // again through the gate.
        try
        {
            if (sessionData != null)
            {
                sessionData.dispose();                                                  // SessionData
                sessionData = null;
            }
            sessionData = new SessionData();
            sessionData.doInit();
            gateMgr.setSessionData(sessionData);
            gateMgr.reset();
            sequenceClientMgr.setSessionData(sessionData);

            writeSystemState();                                                         // Write the systemThreadgroup and Memory info

            createConnection();                                                         // Connection
            connection.open();

            cilentIsReseting = false;

            if (clientData.getIsManager())                                              // Manager specific stuff
            {
                gateMgr.sendManagerLogin();
            }
        }
        catch (Exception e)
        {
            errorLog.severe("Error: unable restart client " + e.toString());
        }
    }

    private void                        writeSystemState()                              // Outputs the current state of the client (threadgroup, memory usage)
    {
        // Writes the thread list of the client group and the memory figures through SystemInfo.
        systemInfo.writeThreadInfo(clientThreadGroup);
        systemInfo.writeMemoryInfo();
    }

    //----------
    // Run
    //----------

    @Override
    public void                         run()
    {
        // Both exit flags are polled here, so exit work runs on this thread rather than on the
        // thread that set the flag. Any exception in the loop ends it. The sequence manager is
        // disposed on both paths.
        try
        {
            env.writeMessageToProcessOutput("");
            if (isApplication)
            {
                env.writeMessageToProcessOutput("Client running as an Application");
            }
            else
            {
                env.writeMessageToProcessOutput("Client running as an Applet");
            }
            env.writeMessageToProcessOutput("");
            env.writeMessageToProcessOutput("C3Fire Client Running");
            env.writeMessageToProcessOutput("");

            while (loop)
            {
                try
                {
                    sleep(clientThreadSleepLenght);                                     // Waits for a given Time
                }
                catch (InterruptedException exception) {}
                if (doExit)
                {
                    exit();
                }
                if (doExitSelectedByUser)
                {
                    exitSelectedByUser();
                }
                readAndParseConnection();
            }
        }
        catch (Exception e)
        {
            errorLog.severe("Error in main loop");
        }

        sequenceClientMgr.dispose();
    }

    /**
     * Cleared only by exit()'s normal branch, which ends the main loop.
     */
    private boolean                     loop = true;
    /**
     * Counts reads while client-load logging is on. After the count passes 20 it resets and the
     * queue size is printed. Example: starting from 0, the queue size is printed on the 21st read,
     * and again 21 reads later.
     */
    private int                         messageCount = 0;                               // Created for debug

    /**
     * Empties the receive queue on every call, handing each message to parseMessage in arrival
     * order. It reads through clientData's connection, so clientData must hold the current
     * connection, and it does nothing while cilentIsReseting is set.
     */
    private void                        readAndParseConnection()                        // Reads new messages received from the server from the connections, and parses them.
    {
        try
        {
            if (!cilentIsReseting)
            {
                Message message = clientData.getConnection().getMessageInReceiveQueueHT();    // Reads the first message received from the connection queue
                if (loggingData.getWriteClientLoad())
                {
                    messageCount++;
                    if (messageCount > 20)
                    {
                        messageCount = 0;
                        System.out.println("Nr Of Messages in ReceiveQueue = " + clientData.getConnection().nrOfMessagesInReceiveQueue());
                    }
                }

                while (message != null)
                {
                    parseMessage(message);                                              // Parses the received message

                    message = clientData.getConnection().getMessageInReceiveQueueHT();  // Reads the next message received from the connection queue
                    if (loggingData.getWriteClientLoad())
                    {
                        messageCount++;
                        if (messageCount > 20)
                        {
                            messageCount = 0;
                            System.out.println("Nr Of Messages in ReceiveQueue = " + clientData.getConnection().nrOfMessagesInReceiveQueue());
                        }
                    }
                }
            }
        }
        catch (Exception e)
        {
            errorLog.severe("Error cilentIsReseting = " + cilentIsReseting);
        }
    }

    /**
     * Set by reset() and exit(), cleared at the end of restart(). While it is true, the run loop
     * keeps sleeping but reads no messages.
     */
    private boolean                     cilentIsReseting = false;                       // Indicates that the client is currently reseting (closing and opening), during these times message parsing will be suspended.

    private boolean                     restartClient = false;                          // If the client should be restarted (ie go back to the login window)

    /**
     * The sequence manager is switched off first, so exit() takes the normal shutdown branch
     * instead of waiting for a new server. The exit notice to the server carries an empty table.
     */
    public void                         exitSelectedByUser()                            // Do exit the client, if the exit is originated by the user (ie by pushing the Exit button in the main window)
    {
        Hashtable                       messageHT;

        if (sequenceClientMgr != null)
        {
            sequenceClientMgr.setIsSequenceManagerActive(false);                        // Prevent the SequenceClient from trying to start a new session
        }

        messageHT                       = new Hashtable(5);
        clientData.getConnection().putMessageInSendQueueHT                              // Message to server: Clicked Exit and wants to close the connection
            (new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.GateExitButtonPressed, messageHT));
        exit();
    }

    /**
     * Polled by run() on each pass. Other threads set it so that exit() runs on the client thread.
     */
    public volatile boolean             doExit = false;
    public volatile boolean             doExitSelectedByUser = false;

    public void                         exit()                                          // Do exit/restart the client
    {
        try
        {
            // Cleared first so the run loop doesn't call exit() again. Setting the resetting flag
            // stops message parsing during the shutdown.
            doExit = false;
            cilentIsReseting = true;

            // Each shutdown step has its own try, so a failure in one still lets the later steps
            // run.
            try
            {
                if (clientData != null && clientData.getIsManager())
                {
                    sequenceClientMgr.sessionIsExiting();                               // Tell the ClientManager that server connection is exiting
                }
            }
            catch (Exception e)
            {
                System.out.println("Exit 1");
            }

            try
            {
                if (clientData != null && clientData.getConnection() != null)           // Connection
                {
                    clientData.getConnection().close();
                }
            }
            catch (Exception e)
            {
                System.out.println("Exit 2");
            }

            // For an active sequence the client stays alive. It blocks until ServerInfo.xml shows
            // a new server, then resets and restarts; no messages are read during the wait.
            if (sequenceClientMgr != null &&                                            // This is a sequence Client, so start the server again
                sequenceClientMgr.getIsSequenceManagerActive())
            {
                waitUntilNewServerStarted();
                reset();
                restart();
            }
            else
            {                                                                           // This normal Client

                try
                {
                    System.setErr(null);

                    // The process frame is closed only if env, the UI env and the frame all exist.
                    if  (    env                != null
                        &&   env.getUIEnv()     != null
                        &&   env.getUIEnv().getProcessFrame() != null)
                    {
                        env.getUIEnv().getProcessFrame().setVisible(false);             // Close the opened process frame
                        env.getUIEnv().getProcessFrame().dispose();
                    }

                    mainFrame.setVisible(false);
                    env.getUIEnv().progressBarIndeterminateModeClose();                          // Closes Global Progress Bar in a visible state

                    // Only the first matching role closes its module manager: player, then
                    // manager, then observer, then map configuration.
                    if  (    clientData != null && clientData.getIsPlayer() && playerMgr != null)            // Especial settings for the different modules in the client
                    {
                        playerMgr.close();
                    }
                    else if (clientData != null && clientData.getIsManager() && managerMgr != null)
                    {
                        managerMgr.close();
                    }
                    else if (clientData != null && clientData.getIsObserver())
                    {
                        observerMgr.close();
                    }
                    else if (clientData != null && clientData.getIsMapCon())
                    {
                        configMgr.close();
                    }

                    mainFrame.dispose();
                }
                catch (Exception e)
                {
                    System.out.println("Exit Error - " + e.toString());
                }
                // Ends the run loop; run() then disposes the sequence manager.
                loop = false;                                                                       // Exits the main loop

                System.out.println(                                     "====");
                System.out.println(                                     "EXIT");
                System.out.println(                                     "====");

                try
                {
                    // An application ends the JVM with status 0; an applet asks its host applet to
                    // exit.
                    if (isApplication)
                    {
                        System.exit(0);
                    }
                    else
                    {
                        applet.exit();
                    }
                }
                catch (Exception e)
                {
                    System.out.println("Exit 3");
                }
            }
        }
        catch (Exception e)
        {
            System.out.println("Exit Error");
        }
    }

    /**
     * Polls once a second until ServerInfo.xml reports a number different from serverIDNrCurrent,
     * and blocks the calling thread until then. Example: a baseline of 7 keeps polling while the
     * file says 7 and returns when it says 8. A failed load leaves serverIDNr unchanged, so
     * polling continues.
     */
    private void                        waitUntilNewServerStarted() {                   // Wait until the a new server is started
        while(serverIDNrCurrent.intValue() == serverIDNr.intValue())
        {
            try
            {
                sleep(1000);                                                            // Waits for n milliseconds
            }
            catch (Exception e) {}
            loadServerInfo();
        }
    }

    /**
     * Fetches ServerInfo.xml from the code base and parses it with Configuration.parseString,
     * passing the text as both arguments. The Nr entry becomes serverIDNr, and the previous value
     * moves to serverIDNrOld. If Nr is missing or not numeric, the exception is logged, and
     * serverIDNrOld already equals the kept serverIDNr.
     */
    private void                        loadServerInfo()                                // Loads the ServerInfo.xml file, giving ServerIDNr from the server, and other data.
    {
        URLTools                        urlTools = new URLTools();
                                                                                        // Open the webserver ServerInfo,xml file
        try
        {
            String                      st = urlTools.getFile(codeBase + "ServerInfo.xml");
            Configuration               configuration = new Configuration();
            Hashtable ht = configuration.parseString(st, st);

            serverIDNrOld = serverIDNr;
            serverIDNr = new Integer((String)ht.get("Nr"));
        }
        catch (Exception e)
        {
            errorLog.warning("Error : " + e.toString());
        }
    }

    private     boolean             resetServerProcessActiveStep1 = false;
    private     boolean             resetServerProcessActiveStep2 = false;
    private     boolean             resetServerWaiting = false;
    private     Integer             serverIDNrOld = new Integer(0);
    private     Integer             serverIDNrNew = new Integer(0);
    /**
     * Server number recorded when the current connection was created; the baseline for detecting a
     * new server.
     */
    private     Integer             serverIDNrCurrent = new Integer(0);

    private void                        resetServer()
    {
        resetServer_1_RequestOldServerIDNr();

        serverIDNrOld = new Integer(0);
        serverIDNrNew = new Integer(0);
        while (serverIDNrOld.intValue() == serverIDNrNew.intValue())
        {
            try
            {
                sleep(200);
            }
            catch (Exception e) {}
            readAndParseConnection();
        }
    }

    private void                        resetServer_1_RequestOldServerIDNr()
    {
        resetServerProcessActiveStep1 = true;
        resetServerProcessActiveStep2 = false;
        sendMessageGetServerIDNr();
    }

    private void                        resetServer_2_SendServerResetMessage(Integer serverIDNrOld)
    {
        resetServerProcessActiveStep1 = false;
        resetServerProcessActiveStep2 = true;

        synchronized (serverIDNrOld)
        {
            this.serverIDNrOld = serverIDNrOld;
            serverIDNrNew = serverIDNrOld;
        }
        sendMessageServerReset();
    }

    private void                        resetServer_ConnecToServer()
    {
        try
        {
            connection = new Connection();
            connection.parseConfiguration(configHT);
            connection.setConnectionThreadgroup(clientThreadGroup);
            connection.setConnectionThreadPriority(clientThreadGroupPriority);
            connection.setConnectionThreadSleepLenght(clientThreadSleepLenght);

            Hashtable ht = new Hashtable(20);
            connection.putMessageInSendQueueHT                              // Request the ServerIDNr
                (new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleServer, MessageInfo.ServerGetServerIDNr, ht));
                                            // Waits for the server to return a ServerIDNr

            int steps = 0;
            boolean loop = true;
            while (loop)
            {
                steps++;

                try
                {
                    sleep(100);
                }
                catch (Exception e) {}

                Message message = connection.getMessageInReceiveQueueHT();
                if (message != null &&
                    message.messageTypeIDNr == MessageInfo.ServerServerIDNr)                                     // A ServerIDNr was received
                {
                    synchronized (serverIDNrNew)
                    {
                        serverIDNrNew = (Integer)message.ht.get("ServerIDNr");
                        loop = false;
                    }
                }
                if (steps > 30) loop = false;
            }
            connection.dispose();
        }
        catch (Exception e)
        {
        }
    }

    private void                        sendMessageGetServerIDNr()
    {
        try
        {
            Hashtable ht = new Hashtable(20);
            connection.putMessageInSendQueueHT                              // Get ServerIDNr
                (new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleServer, MessageInfo.ServerGetServerIDNr, ht));
        }
        catch (Exception e)
        {
            errorLog.warning("Error:");
        }
    }

    /**
     * Acts only while resetServerProcessActiveStep1 is set; otherwise the received ServerIDNr is
     * read and dropped.
     */
    private void                        parseMessageServerIDNr
                                            (Message m)
    {
        try
        {
            Integer ServerIDNr = (Integer) m.ht.get("ServerIDNr");
            if (resetServerProcessActiveStep1)
            {
                resetServer_2_SendServerResetMessage(ServerIDNr);
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error: " + e);
        }
    }

    /**
     * The receiver module is checked before the message type, so a message addressed to a known
     * module never reaches the type handlers. Session-module messages go by role: player,
     * observer, otherwise managerMgr unless the session is a replay, in which case replayMgr. A
     * message matching no branch is ignored silently.
     */
    private void                        parseMessage                                // Parses the received message, and takes the correct actions depending on the next message type
                                            (Message message)
    {
        try
        {
            if (message.receiverModuleIDNr == MessageInfo.ModuleGate)                                        // Gate
            {
                gateMgr.parseMessage(message);
            }
            else if (message.receiverModuleIDNr == MessageInfo.ModuleSimulation                                    // Session modules (player, observer, manager or replay)
                ||   message.receiverModuleIDNr == 11
                ||   message.receiverModuleIDNr == 12
                ||   message.receiverModuleIDNr == 13
                ||   message.receiverModuleIDNr == MessageInfo.ModuleSession
                ||   message.receiverModuleIDNr == MessageInfo.ModuleMail
                ||   message.receiverModuleIDNr == MessageInfo.ModuleDiary
                ||   message.receiverModuleIDNr == MessageInfo.ModuleMap
               )
               {
                if (clientData.getIsPlayer())
                {
                    playerMgr.parseMessage(message);
                }
                else if (clientData.getIsObserver())
                {
                    observerMgr.parseMessage(message);
                }
                else if (!sessionData.replay)
                {
                    managerMgr.parseMessage(message);
                }
                else
                {
                    replayMgr.parseMessage(message);
                }
            }
            else
            if (message.receiverModuleIDNr == MessageInfo.ModuleSequence)                                       // Sequence manager
            {
                sequenceClientMgr.parseMessage(message);
            }
            else
            if (message.messageTypeIDNr == MessageInfo.ServerTestConnection)                                         // Text for the Server Output window
            {
                parseMessageProcessText(message);
            }
            else
            if (message.messageTypeIDNr == MessageInfo.ServerWelcome)                                         // Welcome Message (received during a new conneection)
            {
                parseMessageWelcome(message);
            }
            else
            if (message.messageTypeIDNr == 103)                                         // License info
            {
                parseMessageLicenseInfo(message);
            }
            else
            if (message.messageTypeIDNr == MessageInfo.SessionCreateSessionMgr)                                         // Create Manager (UIPanels and SessionID Manager)
            {
                parseMessageCreateSessionMgr();
            }
            else
            if (message.messageTypeIDNr == MessageInfo.SessionCreateReplayMgr)                                         // Create Replay Manager (UIPanels and SessionID Manager)
            {
                parseMessageCreateReplayMgr(message);
            }
            else
            if (message.messageTypeIDNr == MessageInfo.ServerServerIDNr)                                         // Server IDNr received
            {
                parseMessageServerIDNr(message);
            }
            else
            if (message.messageTypeIDNr == MessageInfo.SessionExit)                                         // Server exit
            {
                // A server exit runs exit() directly on the parsing thread.
                exit();
            }
            else                                                                        // An error message has arrived while parsing the manager config file
            if (    message.messageTypeIDNr == MessageInfo.ServerConfigError)
            {
                parseMessageConfigError(message);
            }
        }
        catch (Exception e)
        {
            // A handler failure is logged with both the raw receiver id and the looked-up names,
            // and parsing continues with the next message.
            errorLog.warning("Error : " + e.toString());
            errorLog.warning("Message = " + message.receiverModuleIDNr + " " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr) + ", isReplay=" + sessionData.replay);
            errorLog.warning("Message = " + MessageInfo.getReceiverModuleNameWithValue(message.receiverModuleIDNr) + " " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr) + ", isReplay=" + sessionData.replay);
        }
    }

    private void                        parseMessageProcessText                     // Parses text that is send to the Process Output window
                                            (Message message)
    {
        try
        {
            // The table must hold a String under Text and an Integer under MessageType; a missing
            // MessageType throws and is logged by message type name.
            processMessageProcessText(message.receiverIDNr,
                                      (String) message.ht.get("Text"),
                                      ((Integer) message.ht.get("MessageType")).intValue());
        }
        catch (Exception e)
        {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void                        parseMessageWelcome                         // Parses the welcome message from the server
                                            (Message message)
    {
        try
        {
            // receiverIDNr of the welcome becomes this client's id, and ServerIDNr the current
            // server number.
            processMessageWelcome   (message.receiverIDNr,
                                     (Integer) message.ht.get("ServerIDNr"));
        }
        catch (Exception e)
        {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void                        parseMessageLicenseInfo                     // Parses text about the license
                                            (Message message)
    {
        try
        {
            // The received table is kept as is and pushed to the main frame and env when they
            // exist; a main frame created later picks it up in openMainFrame.
            licenseInfoHT = message.ht;
            if (mainFrame != null)
            {
                mainFrame.setLicenseInfoHT(licenseInfoHT);
            }
            if (env != null)
            {
                env.setLicenseInfoHT(licenseInfoHT);
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void                        processMessageProcessText                   // Inserts new text in the server input window
                                            (Integer clientIDNr,
                                             String text,
                                             int messageType)
    {
        // The client id isn't used; the text goes to env with its message type.
        env.processTextInsertText(text, messageType);
    }

    private void                        processMessageWelcome(Integer clientIDNr,
                                                              Integer serverIDNr)
    {
        // The id must be set before the ready message is sent, because that message takes its
        // sender id from clientData. The main frame is created only on the first welcome and
        // reused after restarts.
        clientData.setIDNr(clientIDNr);
        this.serverIDNr = serverIDNr;

        if (mainFrame == null)
        {
            openMainFrame();
        }

        sendMessageGateIsSessionInitialised();
    }

    /**
     * Null until the first welcome message opens it.
     */
    private MainFrame                   mainFrame                   = null;
    public StringTokenizer              logTokens;                              // The tokens of the log file (if set) or null of log should be activated
    public LookAndFeelMgr               lookAndFeelMgr;

    private GateMgr                     gateMgr;

    public  MainFrame                   getMainFrame()  {return mainFrame;}

    /**
     * All setters run before mainFrame.doInit while the frame is hidden. It is then shown at 20,20
     * with size 800 by 620, and only after that registered with the gate and the UI env. Errors
     * are printed with their stack trace and leave mainFrame partly set up.
     */
    private void                        openMainFrame()                         // Creates a window for the user interface to login.
    {
        try
        {
            mainFrame                           = new MainFrame();
            mainFrame.setEnv                    (env);
            mainFrame.setClient                 (this);
            mainFrame.setVisible                (false);
            mainFrame.setCodeBase               (codeBase);
            mainFrame.setConfigUIHT             (configUIHT);
            mainFrame.setLicenseInfoHT          (licenseInfoHT);
            mainFrame.setClientThreadGroup      (clientThreadGroup);
            mainFrame.setSystemInfo             (systemInfo);
            mainFrame.setTimerStorage           (timerStorage);
            mainFrame.doInit                    ();

            mainFrame.setTitle(env.getC3SystemName());
            mainFrame.setResizable              (true);
            mainFrame.setSize                   (800, 620);
            mainFrame.setLocation               (20, 20);
            mainFrame.setVisible                (true);                                 // MainFrame
            mainFrame.toFront                   ();
            mainFrame.validate                  ();
            mainFrame.syncNativeScreen();

            gateMgr.setMainFrame(mainFrame);
            env.getUIEnv().setMainFrame(mainFrame);
            new Loggers().setPanel(env.getUIEnv().getMainPanel());           // Error windows open over the main frame
        }
        catch (Exception e)
        {
            System.out.println("GateClient, RMI Error: unable to create client com port:" + e.toString());
            e.printStackTrace(System.out);
        }
    }

    private void                        sendMessageGateIsSessionInitialised()           // Tells the server that gate is ready, after the login, and password has been accepted
    {
        try
        {
            Hashtable ht = new Hashtable(20);
            // Empty table, addressed to the server gate module, sent through the connection field.
            connection.putMessageInSendQueueHT                              // Gate is session initialised
                (new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleGate, MessageInfo.GateIsSessionInitialised, ht));
        }
        catch (Exception e)
        {
            errorLog.warning("Error:");
        }
    }

    public void                         setLogFile(String log)                          // Sets commands to emulate an existing log.
    {
        // StringTokenizer treats CR and LF as separate delimiter characters and returns no empty
        // tokens. Example: "a\r\nb" gives the tokens "a" and "b".
        logTokens =  new StringTokenizer(log, "\r\n");
    }

    public void                         setGateMgr(GateMgr gateMgr)
    {
        this.gateMgr = gateMgr;
    }

    /**
     * Role order: manager, then player, then observer. Every role readies the session objects from
     * the server data. A manager gets a ManagerMgr only when no replay manager exists. An observer
     * calls initSession on the existing observerMgr, so createObserverMgr must have run before.
     */
    private void                        parseMessageCreateSessionMgr()               // Parses the message where the account data has been verified and the module should be created.
    {
        try
        {
            if (clientData.getIsManager())                                          // Manager
            {
                sessionData.makeAllObjectsReady(codeBase , null, env);              // Create data from information from the server (inluding also the Server AirModel)
                if (replayMgr == null)                                              // Manager and Replay Module share the name Manager
                {
                    createManagerMgr();
                }
            }
            else if (clientData.getIsPlayer())                                      // Player
            {
            sessionData.makeAllObjectsReady(codeBase , null, env);                  // Create data from information from the server (inluding also the Server AirModel)

            }
            else if (clientData.getIsObserver())                                     // Observer
            {
                sessionData.makeAllObjectsReady(codeBase , null, env);              // Create data from information from the server (inluding also the Server AirModel)

                observerMgr.initSession();
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error: " + e);
        }
    }

    private void                        parseMessageCreateReplayMgr
                                            (Message message)               // Parses the message where the account data has been verified and the replay module should be created.
    {
        try
        {
            // The session id must be stored before createReplayMgr, because the replay manager
            // works from this sessionData.
            sessionData.sessionID = ((String) message.ht.get("SessionID"));
            createReplayMgr();
        }
        catch (Exception e)
        {
            errorLog.warning("Error: " + e);
        }
    }

    private void                        parseMessageConfigError
                                            (Message message)               // Parses the message where an error message is received, from the login during the verification of the config file of the manager.
    {
        try
        {
            // Text and MessageType come from the message table and are shown in the footer of the
            // config check frame.
            String                      text = (String) message.ht.get("Text");
            Integer                     messageType = ((Integer)message.ht.get("MessageType"));
            configCheckOutput.setFootText(text, messageType);
        }
        catch (Exception e)
        {
            errorLog.warning("Error: " + message.ht);
        }
    }

    public  void                        sendMessageServerReset()                                // Asks the server to reset
    {
        try
        {
            Hashtable ht = new Hashtable(20);
            // Empty table, addressed to the server module, sent through the connection field
            // rather than clientData's.
            connection.putMessageInSendQueueHT                              // Server reset
                (new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleServer, MessageInfo.ServerReset, ht));

        }
        catch (Exception e)
        {
            errorLog.warning("Error:");
        }
    }

    public volatile  boolean            isRunningSequence  = false;
    private SequenceClientMgr           sequenceClientMgr;

    /**
     * Reads lookAndFeelMgr, gateMgr and sessionData as they are now, so in doInit it runs after
     * both managers are assigned. A failure is logged and can leave sequenceClientMgr partly set
     * up or null.
     */
    private  void                       createSequenceClientMgr                     // Create a Sequence Client Manager
                                            ()
    {
        try
        {
            sequenceClientMgr = new SequenceClientMgr();
            sequenceClientMgr.setCodeBase(codeBase);
            sequenceClientMgr.setConfigHT                       (configHT);
            sequenceClientMgr.setConfigUIHT                     (configUIHT);
            sequenceClientMgr.setClientData                     (clientData);
            sequenceClientMgr.setLookAndFeelMgr                 (lookAndFeelMgr);
            sequenceClientMgr.setGateMgr                        (this.gateMgr);
            sequenceClientMgr.setSessionData                    (this.sessionData);
            sequenceClientMgr.setClient                         (this);

            sequenceClientMgr.doInit();
        } catch (Exception e)
        {
            errorLog.warning("Error: " + e.toString());
        }
    }


                                                                                    // AutoStart Settings
    private String                      parameterAutoStartActive                = "";
    /**
     * Stored and printed only; insertParameterValuesInConfigurationHashTable copies a non-empty
     * value into configHT during doInit.
     */
    public  void                        setParameterAutoStartActive             (String autoStart)
    {
        parameterAutoStartActive = autoStart;
        System.out.println("Parameter : AutoStartActive = '" + parameterAutoStartActive + "'");
    }

    private String                      parameterAutoStartUserType              = "";
    public  void                        setParameterAutoStartUserType           (String autoStartUserType)
    {
        parameterAutoStartUserType = autoStartUserType;
        System.out.println("Parameter : AutoStartUserType = '" + parameterAutoStartUserType + "'");
    }

    private String                      parameterAutoStartActivationType        = "";
    public  void                        setParameterAutoStartActivationType     (String autoStartActivationType)
    {
        parameterAutoStartActivationType = autoStartActivationType;
        System.out.print("Parameter : AutoStartActivationType = '" + parameterAutoStartActivationType + "'");
    }

    private String                      parameterAutoStartRole                  = "";
    public  void                        setParameterAutoStartRole               (String autoStartRole)
    {
        parameterAutoStartRole = autoStartRole;
        System.out.println("Parameter : AutoStartRole = '" + parameterAutoStartRole + "'");
    }

    private String                      parameterAutoStartSequenceSelection     = "";
    public  void                        setParameterAutoStartSequenceSelection  (String autoStartSequenceSelection)
    {
        parameterAutoStartSequenceSelection = autoStartSequenceSelection;
        System.out.println("Parameter : AutoStartSequenceSelection = '" + parameterAutoStartSequenceSelection + "'");
    }

    private String                      parameterAutoStartSequenceName          = "";
    public  void                        setParameterAutoStartSequenceName       (String autoStartSequenceName)
    {
        parameterAutoStartSequenceName = autoStartSequenceName;
        System.out.println("Parameter : AutoStartSequenceName = '" + parameterAutoStartSequenceName + "'");
    }

    private String                      parameterAutoStartConfigFile            = "";
    public  void                        setParameterAutoStartConfigFile         (String autoStartConfigFile)
    {
        parameterAutoStartConfigFile = autoStartConfigFile;
        System.out.println("Parameter : AutoStartConfigFile = '" + parameterAutoStartConfigFile + "'");
    }

    private String                      parameterAutoStartScenarioFile          = "";
    public  void                        setParameterAutoStartScenarioFile       (String autoStartScenarioFile)
    {
        parameterAutoStartScenarioFile = autoStartScenarioFile;
        System.out.println("Parameter : AutoStartScenarioFile = '" + parameterAutoStartScenarioFile + "'");
    }

    private String                      parameterAutoStartMapImageFile          = "";
    public  void                        setParameterAutoStartMapImageFile       (String autoStartMapImageFile)
    {
        parameterAutoStartMapImageFile = autoStartMapImageFile;
        System.out.println("Parameter : AutoStartMapImageFile = '" + parameterAutoStartMapImageFile + "'");
    }

    private String                      parameterAutoStartSequenceConfigFile    = "";
    public  void                        setParameterAutoStartSequenceConfigFile (String autoStartSequenceConfigFile)
    {
        parameterAutoStartSequenceConfigFile = autoStartSequenceConfigFile;
        System.out.println("Parameter : AutoStartSequenceConfigFile = '" + parameterAutoStartSequenceConfigFile + "'");
    }

    /**
     * Only non-null, non-empty parameters overwrite configHT, so an unset parameter keeps the
     * value from the config file. Example: AutoStart_Role of "" leaves the file's role, and "B"
     * replaces it.
     */
    private void                        insertParameterValuesInConfigurationHashTable()
    {
        if  (parameterAutoStartActive               != null && parameterAutoStartActive.length()                > 0) configHT.put("AutoStart_Active", parameterAutoStartActive);
        if  (parameterAutoStartUserType             != null && parameterAutoStartUserType.length()              > 0) configHT.put("AutoStart_UserType", parameterAutoStartUserType);
        if  (parameterAutoStartActivationType       != null && parameterAutoStartActivationType.length()        > 0) configHT.put("AutoStart_ActivationType", parameterAutoStartActivationType);
        if  (parameterAutoStartRole                 != null && parameterAutoStartRole.length()                  > 0) configHT.put("AutoStart_Role", parameterAutoStartRole);
        if  (parameterAutoStartSequenceSelection    != null && parameterAutoStartSequenceSelection.length()     > 0) configHT.put("AutoStart_SequenceSelection", parameterAutoStartSequenceSelection);
        if  (parameterAutoStartSequenceName         != null && parameterAutoStartSequenceName.length()          > 0) configHT.put("AutoStart_SequenceName", parameterAutoStartSequenceName);
        if  (parameterAutoStartConfigFile           != null && parameterAutoStartConfigFile.length()            > 0) configHT.put("AutoStart_ConfigFile", parameterAutoStartConfigFile);
        if  (parameterAutoStartScenarioFile         != null && parameterAutoStartScenarioFile.length()          > 0) configHT.put("AutoStart_ScenarioFile", parameterAutoStartScenarioFile);
        if  (parameterAutoStartMapImageFile         != null && parameterAutoStartMapImageFile.length()          > 0) configHT.put("AutoStart_MapImageFile", parameterAutoStartMapImageFile);
        if  (parameterAutoStartSequenceConfigFile   != null && parameterAutoStartSequenceConfigFile.length()    > 0) configHT.put("AutoStart_SequenceConfigFile", parameterAutoStartSequenceConfigFile);
    }

    /**
     * A missing key or the literal text "null" in any case becomes "", except AutoStart_Active,
     * which becomes "False", also when empty. Example: "NULL" for AutoStart_Active gives "False",
     * and for AutoStart_Role gives "".
     */
    private void                        setDefaultAutoStartFieldsForTheNotDefined()
    {
        if  (     (String)configHT.get("AutoStart_Active") == null
           ||      ((String)configHT.get("AutoStart_Active")).equalsIgnoreCase("null"))
        {
                configHT.put("AutoStart_Active", "False");
        }
        else
        {
            if  (((String)configHT.get("AutoStart_Active")).length() == 0)
            {
                configHT.put("AutoStart_Active", "False");
            }
        }

        if  (     (String)configHT.get("AutoStart_UserType") == null
           ||      ((String)configHT.get("AutoStart_UserType")).equalsIgnoreCase("null"))
        {
            configHT.put("AutoStart_UserType", "");
        }

        if  (     (String)configHT.get("AutoStart_ActivationType") == null
           ||      ((String)configHT.get("AutoStart_ActivationType")).equalsIgnoreCase("null"))
        {
            configHT.put("AutoStart_ActivationType", "");
        }

        if  (     (String)configHT.get("AutoStart_Role") == null
           ||      ((String)configHT.get("AutoStart_Role")).equalsIgnoreCase("null"))
        {
            configHT.put("AutoStart_Role", "");
        }

        if  (     (String)configHT.get("AutoStart_SequenceSelection") == null
           ||      ((String)configHT.get("AutoStart_SequenceSelection")).equalsIgnoreCase("null"))
        {
            configHT.put("AutoStart_SequenceSelection", "");
        }

        if  (     (String)configHT.get("AutoStart_SequenceName") == null
           ||      ((String)configHT.get("AutoStart_SequenceName")).equalsIgnoreCase("null"))
        {
            configHT.put("AutoStart_SequenceName", "");
        }

        if  (     (String)configHT.get("AutoStart_ConfigFile") == null
           ||      ((String)configHT.get("AutoStart_ConfigFile")).equalsIgnoreCase("null"))
        {
            configHT.put("AutoStart_ConfigFile", "");
        }

        if  (     (String)configHT.get("AutoStart_ScenarioFile") == null
           ||      ((String)configHT.get("AutoStart_ScenarioFile")).equalsIgnoreCase("null"))
        {
            configHT.put("AutoStart_ScenarioFile", "");
        }

        if  (     (String)configHT.get("AutoStart_MapImageFile") == null
           ||      ((String)configHT.get("AutoStart_MapImageFile")).equalsIgnoreCase("null"))
        {
            configHT.put("AutoStart_MapImageFile", "");
        }

        if  (     (String)configHT.get("AutoStart_SequenceConfigFile") == null
           ||      ((String)configHT.get("AutoStart_SequenceConfigFile")).equalsIgnoreCase("null"))
        {
            configHT.put("AutoStart_SequenceConfigFile", "");
        }
    }

    private String                      getAutoStartValues()
    {
        // Lists each auto-start key with its value in quotes. Because the defaults ran before,
        // every key is present when doInit writes this.
        return   "\n\r"
                + "AutoStart_Active             = '" + configHT.get("AutoStart_Active")              + "'\n\r"
                + "AutoStart_UserType           = '" + configHT.get("AutoStart_UserType")            + "'\n\r"
                + "AutoStart_ActivationType     = '" + configHT.get("AutoStart_ActivationType")      + "'\n\r"
                + "AutoStart_Role               = '" + configHT.get("AutoStart_Role")                + "'\n\r"
                + "AutoStart_SequenceSelection  = '" + configHT.get("AutoStart_SequenceSelection")   + "'\n\r"
                + "AutoStart_SequenceName       = '" + configHT.get("AutoStart_SequenceName")        + "'\n\r"
                + "AutoStart_ConfigFile         = '" + configHT.get("AutoStart_ConfigFile")          + "'\n\r"
                + "AutoStart_ScenarioFile       = '" + configHT.get("AutoStart_ScenarioFile")        + "'\n\r"
                + "AutoStart_MapImageFile       = '" + configHT.get("AutoStart_MapImageFile")        + "'\n\r"
                + "AutoStart_SequenceConfigFile = '" + configHT.get("AutoStart_SequenceConfigFile")  + "'\n\r"
                + "\n\r";

    }

    private String                      parameterQuery                          = "";
    /**
     * null or the text "null" becomes "". A value starting with "<!--" means the start page passed
     * its include directive through unexpanded; the warning is printed, but the value is still
     * stored.
     */
    public  void                        setParameterQuery(String query)
    {
        if (query == null ||
            query.equalsIgnoreCase("null"))
        {
            query = "";
        }
        parameterQuery = query;
        System.out.print("Parameter : Query = '" + parameterQuery + "'\n");

        if (parameterQuery.startsWith("<!--"))
        {
            System.out.println("");
            System.out.println("----------------------------------------------------------------------");
            System.out.println("Error !!!");
            System.out.println("Error while parsing the query parameter");
            System.out.println("The web server (Apache/IIS) does not handle server side includes!");
            System.out.println("Contacet the web server administrator!");
            System.out.println("Error while processing the Query variable in the XXX.shtml start file. 'C3FireAppletviewerXXX.shtml' ");
            System.out.println("----------------------------------------------------------------------");
        }
    }
    /**
     * Empty unless createQueryHashTable splits a query into it; setQueryVaues copies only its
     * AutoStart_ keys.
     */
    public Hashtable                    queryHashTable = new Hashtable();
    private ConfigMgr                   configMgr;  // MapCon
    private AnalysisMgr                 analysisMgr;  // Network view

    /**
     * doInit only reads queryHashTable, so this must run after setParameterQuery and before doInit
     * for query values to take effect. Errors are logged through errorLog, which is null before
     * the logger stage.
     */
    public void                         createQueryHashTable()                      // Splits the query parameter into a hashtable of variable settings
    {
        try
        {
            if (parameterQuery != null)
            {
                parameterQuery = parameterQuery.replaceAll("&amp;", "&");           // Turn &amp; back into &
                // The query is split when it holds a name=value pair, a single pair included; an
                // empty query, or one without a name before its first '=', leaves queryHashTable
                // unchanged.
                if (parameterQuery.indexOf("=") > 0)
                {
                    queryHashTable = new HashTools().textToHashtable(parameterQuery, "&", "=", false);
                }
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Runs after the parameter merge, so query values override applet parameters. Only the listed
     * AutoStart_ keys are copied, even when their value is empty; other query keys are ignored.
     */
    private void                        setQueryVaues()
    {
        try
        {
            if  (queryHashTable != null && !queryHashTable.isEmpty())
            {
                if  (queryHashTable.containsKey("AutoStart_Active"))
                {
                    configHT.put("AutoStart_Active", (String)queryHashTable.get("AutoStart_Active"));
                }

                if  (queryHashTable.containsKey("AutoStart_UserType"))
                {
                    configHT.put("AutoStart_UserType", (String)queryHashTable.get("AutoStart_UserType"));
                }

                if  (queryHashTable.containsKey("AutoStart_ActivationType"))
                {
                    configHT.put("AutoStart_ActivationType", (String)queryHashTable.get("AutoStart_ActivationType"));
                }

                if  (queryHashTable.containsKey("AutoStart_Role"))
                {
                    configHT.put("AutoStart_Role", (String)queryHashTable.get("AutoStart_Role"));
                }

                if  (queryHashTable.containsKey("AutoStart_SequenceSelection"))
                {
                    configHT.put("AutoStart_SequenceSelection", (String)queryHashTable.get("AutoStart_SequenceSelection"));
                }

                if  (queryHashTable.containsKey("AutoStart_SequenceName"))
                {
                    configHT.put("AutoStart_SequenceName", (String)queryHashTable.get("AutoStart_SequenceName"));
                }

                if  (queryHashTable.containsKey("AutoStart_ConfigFile"))
                {
                    configHT.put("AutoStart_ConfigFile", (String)queryHashTable.get("AutoStart_ConfigFile"));
                }

                if  (queryHashTable.containsKey("AutoStart_ScenarioFile"))
                {
                    configHT.put("AutoStart_ScenarioFile", (String)queryHashTable.get("AutoStart_ScenarioFile"));
                }

                if  (queryHashTable.containsKey("AutoStart_MapImageFile"))
                {
                    configHT.put("AutoStart_MapImageFile", (String)queryHashTable.get("AutoStart_MapImageFile"));
                }

                if  (queryHashTable.containsKey("AutoStart_SequenceConfigFile"))
                {
                    configHT.put("AutoStart_SequenceConfigFile", (String)queryHashTable.get("AutoStart_SequenceConfigFile"));
                }

                if  (queryHashTable.containsKey("AutoStart_SequenceConfigFile"))
                    configHT.put("AutoStart_SequenceConfigFile", (String)queryHashTable.get("AutoStart_SequenceConfigFile"));
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error : " + e.toString());
        }
    }

    private void                        setConfigMgr(ConfigMgr configMgr)
    {
        this.configMgr = configMgr;
    }
    /**
     * Code base and picture directory are fixed here, and moduleData is whatever setModuleData
     * last stored. It needs mainFrame, so it is meant for use after the welcome message.
     */
    public  void                        createConfigMgr()
    {
        try
        {
            configMgr                   = new ConfigMgr();
            configMgr.setEnv(env);

            configMgr.setCodeBase       (new java.net.URL("File:"));    // Fixed value
            configMgr.setPicDirectory   ("pic");                        // Fixed value
            configMgr.setModuleData     (moduleData);
            configMgr.setConfigHT       (configHT);
            configMgr.setConfigUIHT     (configUIHT);
            configMgr.setClientThreadGroup(clientThreadGroup);
            configMgr.setLicenseInfoHT  (licenseInfoHT);
            configMgr.setSystemInfo (systemInfo);
            configMgr.setTimerStorage(timerStorage);
            configMgr.setConfigCheckInterface(configCheckOutput);
            configMgr.setMainFrame(mainFrame);

            configMgr.doInit();
        }
        catch (Exception e)
        {
            errorLog.warning("Error : " + e.toString());
        }
    }

    private void                        setAnalysisMgr(AnalysisMgr analysisMgr)
    {
        this.analysisMgr = analysisMgr;
    }
    /**
     * configUIHT is passed both as UI table and as language table; module data is the client's
     * moduleData field.
     */
    public  void                        createAnalysisMgr()
    {
        try
        {
            analysisMgr                 = new AnalysisMgr();
            analysisMgr.setEnv(env);

            analysisMgr.setCodeBase                     (codeBase);
            analysisMgr.setClient                       (this);
            analysisMgr.setConfigHT                     (configHT);
            analysisMgr.setConfigUIHT                   (configUIHT);
            analysisMgr.setClientThreadGroup            (clientThreadGroup);
            analysisMgr.setLicenseInfoHT                (licenseInfoHT);
            analysisMgr.setSystemInfo                   (systemInfo);
            analysisMgr.setTimerStorage                 (timerStorage);
            analysisMgr.setConfigCheckInterface         (configCheckOutput);
            analysisMgr.setConfigLanguageHT             (this.configUIHT);
            analysisMgr.setModuleData(moduleData);
            analysisMgr.doInit();
        }
        catch (Exception e)
        {
            errorLog.warning("Error : " + e.toString());
        }
    }

    private ObserverMgr                 observerMgr                             = null;
    private void                        setObserverMgr(ObserverMgr observerMgr)
    {
        this.observerMgr =  observerMgr;
    }
    /**
     * The observer manager is built once and restarted on later calls, and the gate gets it on
     * both paths. Afterwards the main frame is hidden, the progress bar closed, every gate panel
     * closed and the gate timer disposed. Its module data comes from sessionData, which must
     * already be ready.
     */
    public  void                        createObserverMgr()
    {
        try
        {
            if  (observerMgr == null)
            {
                observerMgr                 = new ObserverMgr();
                observerMgr.setEnv(env);

                observerMgr.setCodeBase                     (codeBase);
                observerMgr.setClient                       (this);
                observerMgr.setConfigHT                     (configHT);
                observerMgr.setConfigUIHT                   (configUIHT);
                observerMgr.setConfigCheckInterface         (configCheckOutput);
                observerMgr.setClientThreadGroup            (clientThreadGroup);
                observerMgr.setLicenseInfoHT                (licenseInfoHT);
                observerMgr.setSystemInfo                   (systemInfo);
                observerMgr.setTimerStorage                 (timerStorage);
                observerMgr.setClientData                   (clientData);
                observerMgr.setSessionData                  (sessionData);
                observerMgr.setModuleData                   (sessionData.getModuleData());
                observerMgr.setClientTimer                  (clientTimer);
                observerMgr.setLookAndFeel                  (lookAndFeelMgr);
                observerMgr.doInit();
                gateMgr.setObserverMgr(observerMgr);
            }
            else
            {
                gateMgr.setObserverMgr  (observerMgr);
                observerMgr.restart     ();
            }

            mainFrame.setVisible(false);
            env.getUIEnv().progressBarIndeterminateModeClose();
            gateMgr.closeAllPanelsExept((JPanel)null);
            gateMgr.gateTimerDispose();
        }
        catch (Exception e)
        {
            errorLog.warning("Error : " + e.toString());
        }
    }

    private ManagerMgr                  managerMgr                             = null;

    private void                        setManagerMgr(ManagerMgr managerMgr)
    {
        this.managerMgr = managerMgr;
    }
    /**
     * The main frame is hidden first. The manager is created once and later calls reuse it without
     * restarting it; gate panels and the gate timer are shut down on every call.
     */
    public  void                        createManagerMgr()
    {
        try
        {
            mainFrame.setVisible(false);

            if  (managerMgr == null)
            {
                managerMgr                  = new ManagerMgr();
                managerMgr.setEnv(env);

                managerMgr.setCodeBase                  (codeBase);
                managerMgr.setSequenceClientMgr         (sequenceClientMgr);
                managerMgr.setClient                    (this);
                managerMgr.setConfigHT                  (configHT);
                managerMgr.setConfigUIHT                (configUIHT);
                managerMgr.setModuleData(sessionData.getModuleData());
                managerMgr.setClientThreadGroup         (clientThreadGroup);
                managerMgr.setLicenseInfoHT             (licenseInfoHT);
                managerMgr.setSystemInfo(systemInfo);

                managerMgr.setTimerStorage              (timerStorage);
                managerMgr.setClientData                (clientData);
                managerMgr.setSessionData               (sessionData);
                managerMgr.setClientTimer(clientTimer);
                managerMgr.setConfigCheckInterface(configCheckOutput);
                managerMgr.setLookAndFeel(this.lookAndFeelMgr);
                managerMgr.doInit();

            }

            gateMgr.closeAllPanelsExept((JPanel)null);
            gateMgr.gateTimerDispose();
            env.getUIEnv().progressBarIndeterminateModeClose();
        }
        catch (Exception e)
        {
            errorLog.warning("Error : " + e.toString());
        }
    }

    private ReplayMgr                   replayMgr                               = null;
    private PlayerMgr                   playerMgr;

    private void                        setReplayMgr(ReplayMgr replayMgr)
    {
        this.replayMgr = replayMgr;
    }
    /**
     * Same pattern as the manager: built once with module data from sessionData, then the main
     * frame is hidden and the gate panels, gate timer and progress bar are closed on every call.
     */
    public  void                        createReplayMgr()
    {
        try
        {
            if  (replayMgr == null)
            {
                replayMgr                   = new ReplayMgr();
                replayMgr.setEnv(env);

                replayMgr.setCodeBase                 (codeBase);
                replayMgr.setClient                   (this);
                replayMgr.setConfigHT                 (configHT);
                replayMgr.setConfigUIHT               (configUIHT);
                replayMgr.setClientThreadGroup        (clientThreadGroup);
                replayMgr.setLicenseInfoHT            (licenseInfoHT);
                replayMgr.setSystemInfo               (systemInfo);
                replayMgr.setTimerStorage             (timerStorage);
                replayMgr.setClientData               (clientData);
                replayMgr.setSessionData              (sessionData);
                replayMgr.setModuleData               (sessionData.getModuleData());
                replayMgr.setClientTimer              (clientTimer);
                replayMgr.setConfigCheckInterface     (configCheckOutput);
                replayMgr.setLookAndFeel              (lookAndFeelMgr);
                replayMgr.doInit                      ();
            }

            mainFrame.setVisible(false);
            gateMgr.closeAllPanelsExept((JPanel)null);
            gateMgr.gateTimerDispose();
            env.getUIEnv().progressBarIndeterminateModeClose();                              // Closes Global Progress Bar in a visible state
           }
        catch (Exception e)
        {
            errorLog.warning("Error : " + e.toString());
        }
    }

    private void                        setPlayerMgr(PlayerMgr playerMgr)
    {
        this.playerMgr = playerMgr;
    }
    /**
     * A new PlayerMgr is built on each call without calling its doInit here, and it is given the
     * connection field. The gate receives it and its timer is disposed, but the main frame stays
     * as it is.
     */
    public  void                        createPlayerMgr()
    {
        try
        {
            playerMgr                       = new PlayerMgr();
            playerMgr.setEnv(env);

            playerMgr.setCodeBase(codeBase);
            playerMgr.setClient(this);
            playerMgr.setClientData(clientData);
            playerMgr.setConfigCheckInterface(configCheckOutput);
            playerMgr.setConfigHT(configHT);
            playerMgr.setConfigUIHT(configUIHT);
            playerMgr.setConnection(connection);
            playerMgr.setClientThreadGroup(clientThreadGroup);
            playerMgr.setLicenseInfoHT(licenseInfoHT);
            playerMgr.setSessionData(sessionData);
            playerMgr.setSystemInfo(systemInfo);
            playerMgr.setTimerStorage(timerStorage);
            playerMgr.setClientTimer(clientTimer);
            playerMgr.setLookAndFeel(lookAndFeelMgr);

            gateMgr.setPlayerMgr            (playerMgr);
            gateMgr.gateTimerDispose();
        }
        catch (Exception e)
        {
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Splash window. Stages of doInit add temporary dialog parent panels to it, so they must run
     * before deleteStartFrame sets it to null.
     */
    private JWindow                     startFrame                              = null;
    /**
     * Parent panel on the splash, handed to the loggers and to the language download for their
     * dialogs.
     */
    private JPanel                      startFramePanel                         = null;
    private ConfigCheckFrame                   configCheckOutput;
    private JTextArea                   configCheckListScrollPanelViewport;
    private String                      processOutputProcessStartSt;

    /**
     * Parses the client-load logging options from the given table; must run before the run loop
     * reads loggingData.
     */
    public void                         createLoggingData(Hashtable htConfig)           // Creates the data about loggint of the loggers
    {
        loggingData = new LoggingData();
        loggingData.parseWriteClientLoad    (htConfig);
        loggingData.checkWriteLoadConfiguration();
    }

    public void                         setLoggingData(LoggingData data)
    {
        loggingData = data;
    }

    public LoggingData                  getLoggingData()
    {
        return loggingData;
    }

    public void                         setEnv(Environment env)
    {
        this.env = env;
    }

    /**
     * errorLog is still null here, because the loggers are created later. The web server data
     * starts empty until createWebServerURL fills in its code base.
     */
    private void                        createEnvironment()
    {
        env                             = new Environment();
        env.doInit(errorLog, null, (JPanel)startFrame.getContentPane());    // No tracers present...
        env.getTools().createXmlTool(errorLog, null, (JPanel)startFrame.getContentPane());
        env.getTools().createFileTool();
        env.getTools().createStringTool();
        env.setWebServerData(new WebServerData());
        env.setC3SystemType(this.c3SystemTypeSt);
    }

    public void                         setApplet(Applet applet)                    // Sets a reference to the applet, during a startup of the system as an applet
    {
        this.applet = applet;
    }

    public void                         setApplication(Application application)     // Sets a reference to the application, during a startup of the system as an application
    {
        this.application = application;
    }

    public void                         setIsApplication(boolean value)             // Sets value if the system is running as an application
    {
        this.isApplication = value;
    }

    public void                         setCodeBase(URL codeBase)                        // Sets the Web Server, or if running in local mode the URL for the local config files
    {
        this.codeBase = codeBase;
    }

    /**
     * The URL is assembled with FileTools.appendPathAndName from host, port and path and ends with
     * a separator. A failure is only printed and startOK isn't changed here; the web server load
     * that follows depends on this code base.
     */
    private void                        createWebServerURL                          // createWebServerURL = Contruct an http URL with the given parameters
                                            (String ipNrSt,
                                             String port,
                                             String path)
    {
         FileTools                      fileTools = new FileTools();
         String httpSt                  = fileTools.appendPathAndName("", ipNrSt, '/');
         String serverInfoFilePathAndName = "http:/" + httpSt + ":" + port;
                serverInfoFilePathAndName = fileTools.appendPathAndName(serverInfoFilePathAndName, path, '/');
                serverInfoFilePathAndName = fileTools.appendPathAndName(serverInfoFilePathAndName, "", '/');
         try
         {
             env.getWebServerData().setCodeBase(new java.net.URL(serverInfoFilePathAndName));
             if (env.getWebServerData().getCodeBase() == null)
             {
                 throw new Exception();
             }
        }
        catch (Exception e)
        {
             System.out.print("Error : unable to create WebServerURL IPNr ='" + ipNrSt
                            + "', port ='"  + port
                            + "', path='" + path
                            + "'\r\n");
              System.out.print("Error : unable to create WebServerURL url ='" + serverInfoFilePathAndName  + "'\r\n");
        }
    }

    public void                         setIPNr(String ipNr)                        // Sets the IP number of the server, or in local mode the parent
    {
        this.ipNr = ipNr;
    }

    public void                         setConfigXMLFileURL(String configXMLFileURL)// Sets the URL to the config XML file
    {
        this.configXMLFileURL = configXMLFileURL;
    }

    public void                         setConfigDTDFileURL(String configDTDFileURL)// Sets the URL to the config DTD file
    {
        this.configDTDFileURL = configDTDFileURL;
    }

    /**
     * The splash is 200 by 100 for the forest-fire type and 280 by 100 for the conflict type,
     * centred on the screen. Example: a 1920 by 1080 screen puts a 200 by 100 window at 860, 490.
     * Text and borders are drawn once through getGraphics. Any exception is swallowed.
     */
    public void                         createStartFrame(String c3SystemTypeSt)
    {
        try
        {
            startFrame = new JWindow();
            if (c3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_FORESTFIRE_ST))
            {
                startFrame.getContentPane().setBackground(Color.decode("#C0D0C0"));
                startFrame.setSize(200, 100);
            }
            else if (c3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
            {
                startFrame.getContentPane().setBackground(Color.decode("#E0D0B0"));
                startFrame.setSize(280, 100);

            }
            startFrame.setLocation                  (    (Toolkit.getDefaultToolkit().getScreenSize().width - startFrame.getSize().width) / 2,
                                                        (Toolkit.getDefaultToolkit().getScreenSize().height - startFrame.getSize().height)/ 2); // C3FireSplash
            startFrame.setVisible(true);
            Graphics graphics = startFrame.getContentPane().getGraphics();
            if (c3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_FORESTFIRE_ST))
            {
                if (graphics != null)
                {
                    graphics.setColor                       (Color.WHITE);
                    graphics.setFont(new Font("Areal", Font.PLAIN, 48));
                    graphics.drawString("C", 28, 60);
                    graphics.drawString("Fire", 84, 60);
                    graphics.setFont(new Font("Areal", Font.PLAIN, 42));
                    graphics.drawString("3", 62, 44);
                    graphics.setFont(new Font("Areal", Font.BOLD, 16));
                    graphics.drawString("www.vendor.example", 40, 85);
                    graphics.setColor(Color.DARK_GRAY);
                    graphics.drawRect(0, 0, 199, 99);
                    graphics.setColor(Color.BLACK);
                    graphics.drawRect(1, 1, 197, 97);
                }

            }
            else if (c3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
            {
                if (graphics != null)
                {
                    graphics.setColor                       (Color.WHITE);
                    graphics.setFont(new Font("Areal", Font.PLAIN, 48));
                    graphics.drawString("C", 28, 60);
                    graphics.drawString("Conflict", 84, 60);
                    graphics.setFont(new Font("Areal", Font.PLAIN, 42));
                    graphics.drawString("3", 62, 44);
                    graphics.setFont(new Font("Areal", Font.BOLD, 16));
                    graphics.drawString("www.vendor.example", 90, 85);
                    graphics.setColor(Color.DARK_GRAY);
                    graphics.drawRect(0, 0, 279, 99);
                    graphics.setColor(Color.BLACK);
                    graphics.drawRect(1, 1, 277, 97);
                }

            }

            // Added last, after the drawing, so loggers and the language download get a parent
            // panel on the splash.
            startFramePanel = new JPanel();
            startFrame.add(startFramePanel);
        }
        catch (Exception e) {}
    }

    private void                        deleteStartFrame()
    {
        // The null check makes repeated calls safe; doInit calls this twice.
        if (startFrame != null)
        {
            startFrame.setVisible(false);
            startFrame.dispose();
            startFrame = null;
        }
    }

    /**
     * Built hidden and registered with env as its config check interface. The text area is created
     * here and handed to the frame before its doInit.
     */
    private void                        createConfigCheckOutput()
    {
        configCheckOutput           = new ConfigCheckFrame();
        configCheckOutput.setEnv                        (env);
        configCheckOutput.setCodeBase                   (codeBase);
        configCheckOutput.setConfigUIHT                 (configUIHT);
        configCheckListScrollPanelViewport = new JTextArea();
        configCheckOutput.setConfigCheckListScrollPanelViewport(configCheckListScrollPanelViewport);

        configCheckOutput.doInit                        ();

        configCheckOutput.setVisible(false);
        env.setConfigCheckInterface(configCheckOutput);
    }

    /**
     * Must exist before frames are registered with it and before createSequenceClientMgr passes it
     * on; the UI env gets it as its look and feel.
     */
    public void                         createLookAndFeelMgr()
    {
        lookAndFeelMgr = new LookAndFeelMgr();
        lookAndFeelMgr.setEnv                   (env);
        lookAndFeelMgr.doInit                   ();
        env.getUIEnv().setLookAndFeel(lookAndFeelMgr);
    }

    /**
     * Takes codeBase as it is now; local-file startups set the code base on the UI env again
     * later.
     */
    public void                         createUIEnv()
    {
        UIEnv uiEnv = new UIEnv();
        uiEnv.setCodeBase(codeBase);
        uiEnv.setEnv(env);
        env.setUIEnv(uiEnv);
    }

    /**
     * Reads the UIConfigPathAndFileName attribute of the first UserInterface element and downloads
     * that file with the type's schema. A temporary panel on the splash serves as dialog parent.
     * Any exception returns false, which stops doInit.
     */
    private boolean                     parseUIConfiguration()
    {
        String                          pathAndFileNameSt = "";
        String                          xmlUrl           = "";
        String                          xsdUrl           = "";

        try
        {
            pathAndFileNameSt = ((Element)env.getConfigXMLDoc().getElementsByTagName("UserInterface").item(0)).getAttribute("UIConfigPathAndFileName");
            xmlUrl = env.getWebServerData().getCodeBase() + pathAndFileNameSt;
            xsdUrl = env.getWebServerData().getCodeBase() + "C3FireClientUIConfig.xsd";
            if (this.c3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
            {
                xsdUrl = env.getWebServerData().getCodeBase() + "C3ConflictClientUIConfig.xsd";
            }
            JPanel tempPanel = new JPanel();
            startFrame.add(tempPanel);
            env.getUIEnv().createConfigUIXMLDocDownload(
                                            xmlUrl,
                                            xsdUrl,
                                            env.getWebServerData().getCodeBase(),
                                            "C3FireClientUIConfig",
                                            "C3FireClientUIConfigShema",
                                            "com.belsanex.c3tool.ui.lookAndFeel.UIEnv",
                                            "LoadUIConfigurationErrorPre",
                                            "LoadUIConfigurationErrorPost",
                                            tempPanel
                                            );
            startFrame.remove(tempPanel);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    private boolean                     parseLaguageConfiguration()
    {
        String                          pathAndFileNameSt = "";

        try
        {
            pathAndFileNameSt   = ((Element)env.getConfigXMLDoc().getElementsByTagName("Language").item(0)).getAttribute("ConfigPathAndFileName2");
            String configShemaFile = env.getWebServerData().getCodeBase() + "C3FireClientLanguageConfig2.xsd";
            if (this.c3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
            {
                configShemaFile = env.getWebServerData().getCodeBase() + "C3ConflictClientLanguageConfig2.xsd";
            }

            env.getUIEnv().createConfigLanguageXMLDocDownload(
                                            env.getWebServerData().getCodeBase() + pathAndFileNameSt,
                                            configShemaFile,
                                            env.getWebServerData().getCodeBase(),
                                            "C3FireClientLanguageConfig",
                                            "C3FireClientLanguageConfigShema",
                                            startFramePanel);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Same steps as parseUIConfiguration, using the ColorConfigPathAndFileName attribute and the
     * colour schema for the system type.
     */
    private boolean                     parseColorConfiguration()
    {
        String                          pathAndFileNameSt = "";
        String                          xmlUrl           = "";
        String                          xsdUrl           = "";

        try
        {
            pathAndFileNameSt   = ((Element)env.getConfigXMLDoc().getElementsByTagName("UserInterface").item(0)).getAttribute("ColorConfigPathAndFileName");
            xmlUrl = env.getWebServerData().getCodeBase() + pathAndFileNameSt;
            xsdUrl = env.getWebServerData().getCodeBase() + "C3FireClientColorConfig.xsd";
            if (this.c3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
            {
                xsdUrl = env.getWebServerData().getCodeBase() + "C3ConflictClientColorConfig.xsd";
            }

            JPanel tempPanel = new JPanel();
            startFrame.add(tempPanel);
            env.getUIEnv().createConfigColorXMLDocDownload(
                                            xmlUrl,
                                            xsdUrl,
                                            env.getWebServerData().getCodeBase(),
                                            "C3FireClientColorConfig",
                                            "C3FireClientColorConfigShema",
                                            "com.belsanex.c3tool.ui.lookAndFeel.UIEnv",
                                            "LoadColorConfigurationErrorPre",
                                            "LoadColorConfigurationErrorPost",
                                            tempPanel
                                            );
            startFrame.remove(tempPanel);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * Same steps with the UsageSettingPathAndFileName attribute and the usage setting schema. The
     * same name is passed for the document and the schema label.
     */
    private boolean                     parseUsageSettings()
    {
        String                          pathAndFileNameSt = "";
        String                          xmlUrl           = "";
        String                          xsdUrl           = "";

        try
        {
            pathAndFileNameSt   = ((Element)env.getConfigXMLDoc().getElementsByTagName("UserInterface").item(0)).getAttribute("UsageSettingPathAndFileName");
            xmlUrl = env.getWebServerData().getCodeBase() + pathAndFileNameSt;
            xsdUrl = env.getWebServerData().getCodeBase() + "C3FireClientUsageSetting.xsd";
            if (this.c3SystemTypeSt.equalsIgnoreCase(Environment.C3SYSTEM_TYPE_CONFLICT_ST))
            {
                xsdUrl = env.getWebServerData().getCodeBase() + "C3ConflictClientUsageSetting.xsd";
            }

            JPanel tempPanel = new JPanel();
            startFrame.add(tempPanel);

            env.getUIEnv().createUsageSettingXMLDocDownload(
                                            xmlUrl,
                                            xsdUrl,
                                            env.getWebServerData().getCodeBase(),
                                            "C3FireClientUsageSetting",
                                            "C3FireClientUsageSetting",
                                            "com.belsanex.c3tool.ui.lookAndFeel.UIEnv",
                                            "LoadUsageSettingErrorPre",
                                            "LoadUsageSettingErrorPost",
                                            tempPanel
                                            );
            startFrame.remove(tempPanel);
            return true;
        }
        catch (Exception e)
        {
            return false;
        }

    }
}
