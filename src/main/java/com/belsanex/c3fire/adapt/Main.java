/*
 * Starts the program and builds its working objects in a fixed order. main reads an optional -c
 * argument naming the configuration file and hands it to doInit. doInit checks the OS name,
 * creates the client thread group and a timer set to replay mode, and parses the main
 * configuration table. Path entries in that table then load the trace, user-interface and language
 * files, after which the environment, config-check frame, license table, timer storage and UI
 * manager are built. createAnalysisMgr runs last because it hands all of these fields on to the
 * AnalysisMgr, and a failed load is printed or logged while initialization carries on with that
 * field left unset.
 */
package com.belsanex.c3fire.adapt;

import com.belsanex.c3fire.adapt.analysis.AnalysisMgr;
import com.belsanex.c3fire.client.client.ClientConfig;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.client.ui.SwingMgrKastas;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventParser;
import com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.logging.client.Loggers;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.xml.XMLTool;

import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTextArea;

import org.w3c.dom.Document;

/**
 * Keeps every object doInit creates in fields so that createConfigCheckOutput and
 * createAnalysisMgr can pass them on; main makes one instance per run.
 */
public class Main {

  //---------------------------------------------------------------
  // Configuration, environment and loggers
  //---------------------------------------------------------------
  private Hashtable configHT;
  /**
   * Trace-log settings parsed from the file named by the TraceLog_ConfigPathAndFileName entry;
   * stays null if that parse throws.
   */
  private Hashtable configTraceHT;
  /**
   * Language settings parsed from Language_ConfigPathAndFileName; the same table goes to the UI
   * manager, the config-check frame and the AnalysisMgr.
   */
  private Hashtable configLanguageHT;
  /**
   * User-interface XML read as a DOM document through a File: URL; null when loading fails.
   */
  private Document configUIXMLDoc;
  private EnvironmentInterface env;
  /**
   * Only written by setCodeBase; main does not call it before doInit, so on that path the value
   * passed to the UI environment, config-check frame and AnalysisMgr is null.
   */
  private URL codeBase;
  public SwingMgrKastas swingMgr;
  private Logger errorLog;
  private Logger infoLog;
  /**
   * Shared by the client timer, the timer storage and the AnalysisMgr, so their threads belong to
   * one group that getThreadNamesInThreadGroup can list.
   */
  public ThreadGroup clientThreadGroup;
  
  /**
  @param args, optional, no arguments are needed
  */
  public static void main(String[] args) {
  
    // Configuration file used when no -c option is given.
    String logXMLFileName="log.xml";
    boolean traceOn=false;
    boolean stopApplication=false;

    // Exactly one argument of ? or help, in any case, prints usage and starts nothing.
    if(args.length==1 && (args[0].equalsIgnoreCase("?") || 
                        args[0].equalsIgnoreCase("help"))) {
      System.out.println("-----------------------------------------------------------");
      System.out.println("Following arguments can be used:");
      System.out.println(" ");
      System.out.println("-l log_File_Path_and_Name : Defautl file are log.xml in the classes directory");      
      System.out.println(" ");
      System.out.println("Example: java com.belsanex.c3fire.rogier.Main");
      System.out.println("Example: java com.belsanex.c3fire.rogier.Main -c config.xml");
      System.out.println("Example: java com.belsanex.c3fire.rogier.Main -c c:/temp/config.xml");
      System.out.println("-----------------------------------------------------------");
    } 
    else {
      // Scans for -c followed by a value; e.g. args {"-c","c:/temp/config.xml"} sets the file to
      // c:/temp/config.xml, a later -c overrides an earlier one, and a trailing -c with no value
      // is ignored.
      for(int n=0;n<args.length;n++) {
        if(args[n].equalsIgnoreCase("-c") && n+1<args.length) logXMLFileName=args[n+1];
        if(args[n].equalsIgnoreCase("-t")) {}
      }
      if(!stopApplication) {
      Main main = new Main();
      main.doInit(logXMLFileName, traceOn);
      }
    }
  }

  /**
  Initialization
  * @param logXMLFileName, configuration file path and name
  */
  public void doInit(String logXMLFileName, boolean traceOn) {

    System.out.println("C3Fire : get systeminfo");
    systemInfo = new SystemInfo();
    systemInfo.writeSystemInfo(System.out);

    // indexOf is case-sensitive, so any OS name not containing Win ends the process through exit
    // and nothing below runs.
    if(systemInfo.osName.indexOf("Win")==-1)
    {
      System.out.println("");
      System.out.println("C3Fire : Not Windows based system");
      System.out.println("C3Fire : C3Fire can only be started in Windows based systems");
      System.out.println("");
      exit();
    }
    else {

    // The same group and clientThreadGroupPriority are given to TimerStorage further down.
    clientThreadGroup = new ThreadGroup("Client");
    clientTimer = new ClientTimer(clientThreadGroup, clientThreadGroupPriority);
    // for running in replay mode
    clientTimer.setIsReplay(true);

    // configHT is the source of every other file path read below, through its string entries.
    ClientConfig clientConfig = new ClientConfig();
    clientConfig.setInfoLogTextRubric("Config");
    try {configHT=clientConfig.parseFile(logXMLFileName,logXMLFileName);}
    catch (Exception e) {
      System.out.println("Error : Unable to load configuration !!!");
      System.out.println("Error : configFilePathAndName ='"+logXMLFileName+"'");
      System.out.println(clientConfig.getErrorLogText());
    }

    // Printed whether or not parsing succeeded, so the collected info text shows how far loading
    // got.
    System.out.println(clientConfig.getInfoLogText());

    System.out.println("C3Fire : create loggers");
    // ErrorLog and InfoLog are fetched only after Loggers is constructed; each later failure in
    // this method is reported through them.
    new Loggers();
    errorLog = Logger.getLogger("ErrorLog");
    infoLog = Logger.getLogger("InfoLog");
    Configuration configuration = new Configuration();
    configuration.setInfoLogTextRubric("Config TraceLog");       
    // As for the main file, the same path string is passed as both arguments of parseFile.
    try {configTraceHT=configuration.parseFile((String)configHT.get("TraceLog_ConfigPathAndFileName"),(String)configHT.get("TraceLog_ConfigPathAndFileName"));}
    catch (Exception e) {System.out.println(configuration.getErrorLogText());}
    infoLog.info(configuration.getInfoLogText());

    // Load UserInterface
    try {
      // The configured path gets a File: prefix because createConfigUIXMLDoc loads by URL; the
      // document is then run through XMLTool with all validation switched off.
      configUIXMLDoc = createConfigUIXMLDoc("File:"+(String)configHT.get("UserInterface_ConfigPathAndFileName"));      
      XMLTool xmlTool = new XMLTool();
      xmlTool.setIsValidation(false);
      xmlTool.setIsSchemaValidation(false);
      xmlTool.setIsSchemaFullChecking(false);
      xmlTool.doInit(errorLog,(UIEnv)null,(JPanel)null);
      xmlTool.getXMLStFromDocument(configUIXMLDoc,"");
    }
    catch (Exception e) {errorLog.severe("Error: unable to load userinterface configuration file '"+(String)configHT.get("UserInterface_ConfigPathAndFileName")+"'");}

    // Reuses the Configuration parser from the trace log, changing only the rubric that labels its
    // info text.
    configuration.setInfoLogTextRubric("Config Language");       
    try {configLanguageHT=configuration.parseFile((String)configHT.get("Language_ConfigPathAndFileName"),(String)configHT.get("Language_ConfigPathAndFileName"));}
    catch (Exception e) {errorLog.severe("Error: unable to load Language configuration file '"+(String)configHT.get("Language_ConfigPathAndFileName")+"'");}

    // create environment
    createEnvironment();

    // create config check output
    try {createConfigCheckOutput();}
    catch (Exception e)	{
      System.out.println("Unable to create ConfigCheckOutput");
    }
    // Built before env and the AnalysisMgr receive it, and both get the same table instance.
    licenseInfoHT=createLicenseHT();
    env.setLicenseInfoHT(licenseInfoHT);

    // Set up with the shared client thread group and priority, with the daemon flag on.
    timerStorage = new TimerStorage();
    timerStorage.setThreadGroup(clientThreadGroup);
    timerStorage.setThreadPriority(clientThreadGroupPriority);
    timerStorage.setIsDaemon(true);

    // Create UI Manager
    swingMgr = new SwingMgrKastas();
    // The UI manager takes the language table as its UI configuration table.
    swingMgr.setConfigUIHT(configLanguageHT);
    swingMgr.doInit();

    // Create AnalysisMgr
    createAnalysisMgr();
  }}

  /**
  * Exit C3Fire
  */
  public void exit() {
    // System.exit ends the JVM and does not return normally.
    try {
      System.exit(0);
    }
    catch (Exception e) {System.out.println("Exit Error");}
  }

  /**
  Loading the log file in an event vector
  @param configFilePathAndName The file name has to include full path
  @param sessionGroupIDName Name of the session group
  @param sessionGroupIDNr Number of the session group
  @return Vector Return the parsed events, or null if parsing failed
  */
  private Vector loadLogFile(String configFilePathAndName, String sessionGroupIDName, int sessionGroupIDNr) {
    System.out.println("");System.out.println("Create event vector");System.out.println("");
    SessionLogEventParser sessionLogEventParser=null;
    // Any exception from creating or running the parser is caught without a message, so null is
    // returned in that case.
    Vector eventVector=null;
    try {
      sessionLogEventParser = new SessionLogEventParser();
      sessionLogEventParser.setSessionGroupIDName(sessionGroupIDName);
      sessionLogEventParser.setSessionGroupIDNr(sessionGroupIDNr);
      // Session ID is fixed at 0 for every log loaded here.
      sessionLogEventParser.sessionID=0;
      sessionLogEventParser.setInfoLogTextRubric("Session Log : ");
      eventVector=sessionLogEventParser.parseFile(configFilePathAndName,configFilePathAndName);
    }
    catch(Exception  e) {
    }
    return eventVector;
  }
  
  /**
  Print the event vector to System out
  */
  private void printEventVector(Vector eventVector) {
    System.out.println("");System.out.println("Event Vector");
    System.out.println("--------------------------------------------------------------------------------");
    // Writes one line per event: number, time string, type and values, in vector order.
    for(int n=0;n<eventVector.size();n++) {
      SessionLogEvent sessionLogEvent=(SessionLogEvent)eventVector.elementAt(n);
      System.out.println(sessionLogEvent.eventNr+" "+sessionLogEvent.eventTimeSt+" "+sessionLogEvent.eventType+" "+sessionLogEvent.values);
    }
    System.out.println("--------------------------------------------------------------------------------");
  }
  
  /**
  Load the user interface configuration document from an URL
  */
  private Document createConfigUIXMLDoc(String configFileUrl) {
    // Returns null if XMLTool throws; the warning goes to errorLog, which must already be set when
    // this runs.
    Document doc = null;
    try {
      XMLTool xmlTool = new XMLTool();
      xmlTool.setIsValidation(false);
      xmlTool.setIsSchemaValidation(false);
      xmlTool.setIsSchemaFullChecking(false);
      xmlTool.doInit(errorLog,null,null);
      doc=xmlTool.getDocumentFromUrl(configFileUrl,false);
    }
    catch(Exception e) {errorLog.warning("Error : "+e.toString());}
    return doc;
  }

  /**
  Create the environment with its tools and the user interface settings named in the config
  file (language, UI and colour settings), as the client creates it.
  */
  private void createEnvironment() {
    // A new Environment replaces any env given through setEnv.
    env = new Environment();
    env.doInit(errorLog, null, null);
    UIEnv uiEnv = new UIEnv();
    uiEnv.setEnv(env);
    env.setUIEnv(uiEnv);
    try {
      // Local files: pictures (pic/...) are read relative to the working directory.
      uiEnv.setCodeBase(new URL("File:"));
      // Each of the three files is found by its own configHT key and paired with a schema name;
      // they share one try block, so an exception in one skips those after it.
      uiEnv.createConfigLanguageXMLDocFile((String)configHT.get("Language_ConfigPathAndFileName2"), "C3FireServerLanguageConfig.xsd", codeBase, "C3FireServerLanguageConfig", "C3FireServerLanguageConfigShema", null);
      uiEnv.createConfigUIXMLDocFile((String)configHT.get("UserInterface_UIConfigPathAndFileName"), "C3FireServerUIConfig.xsd", codeBase, "C3FireServerUIConfig", "C3FireServerUIConfigShema", "com.belsanex.c3tool.ui.lookAndFeel.UIEnv", "LoadUIConfigurationErrorPre", "LoadUIConfigurationErrorPost", null);
      uiEnv.createConfigColorXMLDocFile((String)configHT.get("UserInterface_ColorConfigPathAndFileName"), "C3FireServerColorConfig.xsd", codeBase, "C3FireServerColorConfig", "C3FireServerColorConfigShema", "com.belsanex.c3tool.ui.lookAndFeel.UIEnv", "LoadColorConfigurationErrorPre", "LoadColorConfigurationErrorPost", null);
    }
    catch (Exception e) {errorLog.severe("Error: unable to load userinterface configuration : "+e.toString());}
    // The foot panel is created first because the process frame is given it.
    uiEnv.createMainFootPanel();
    uiEnv.createProcessFrame(env, uiEnv.getMainFootPanel());
    // Runs even when the config files above failed to load.
    uiEnv.doInit();
  }

  /**
  Set Environment
  @param env
  */
  public void setEnv(EnvironmentInterface env) {
    this.env=env;
  }

  /**
  Set codeBase
  @param codeBase
  */
  public void setCodeBase(URL codeBase) {
    this.codeBase=codeBase;
  }

  //---------------------------------------------------------------
  // variables for threads
  //---------------------------------------------------------------

  public int clientThreadGroupPriority = 3;
  public int clientThreadSleepLenght=20;
  private TimerStorage timerStorage;


  /**
  Method that examines a threadgroup and returns an array with all thread names
  * @param threadGroup Threadgroup that is examined
  * @return Returns array with thread names
  */
  public String[] getThreadNamesInThreadGroup(ThreadGroup threadGroup) {
    // activeCount is an estimate, so the array size bounds how many threads enumerate can write;
    // count holds how many it actually wrote.
    int n = threadGroup.activeCount();
    Thread[] threadArray = new Thread[n];
    int count = threadGroup.enumerate(threadArray,false);
    //enumerate the threads into the array, not recurse into ThreadGroup within
    //threadGroup count is the number of threads in the array
    String[] nameArray = new String[++count];
    // the first slot is reserved for the name "Main"
    nameArray[0]="Main";
    // Shifts each thread name one slot right; e.g. with threads A and B enumerated, count becomes
    // 3 and the result is Main, A, B.
    for(int i =1;i<count;i++) {
      nameArray[i]=threadArray[i-1].getName();
    }
    return nameArray;
  }

  /**
  Method that examines a threadgroup and walks through all thread's names
  * @param threadGroup Threadgroup that is examined
  */
  private void traceLogAllThreadNamesInThreadGroup(ThreadGroup threadGroup) {
    String[] threadGroupActiveThreadNamesSt=getThreadNamesInThreadGroup(threadGroup);
    for(int n=0;n<threadGroupActiveThreadNamesSt.length;n++) {
    }
  }

  /**
  Method that examines a threadgroup and returns the number of threads
  * @param threadGroup Threadgroup that is examined
  * @return Returns number of threads in the thread group
  */
  public int getNrOfThreadsInThreadGroup(ThreadGroup threadGroup) {
    // Includes the extra Main slot, so the result is one more than the threads enumerated: two
    // threads give 3.
    return getThreadNamesInThreadGroup(threadGroup).length;
  }
  
  public ClientTimer getClientTimer() {
    return clientTimer;
  }
  /**
   * Created in doInit and null until then; given to the AnalysisMgr as well.
   */
  private ClientTimer clientTimer;
  
  //---------------------------------------------------------------
  // ConfigCheckOutput / Frame
  //---------------------------------------------------------------

  private ConfigCheckFrame configCheckOutput;
  private JTextArea configCheckListScrollPanelViewport;

  /**
  * Create ConfigCheckOutput
  */
  private void createConfigCheckOutput()
  {
    // Reads env and configLanguageHT, so it must run after createEnvironment and the language
    // load.
    configCheckOutput = new ConfigCheckFrame();
    configCheckOutput.setEnv(env);
    configCheckOutput.setCodeBase(codeBase);
    configCheckOutput.setConfigUIHT(configLanguageHT);
    // A new text area is made on each call and handed to the frame as its list viewport.
    configCheckListScrollPanelViewport=new JTextArea();    
    configCheckOutput.setConfigCheckListScrollPanelViewport(configCheckListScrollPanelViewport);
    configCheckOutput.doInit();
  }

  // End ConfigCheckOutput
  //---------------------------------------------------------------

  //------------------------------------------------------------------------
  // AnalysisMgr
  //------------------------------------------------------------------------

  private AnalysisMgr analysisMgr;
  /**
  Set the AnalysisMgr
  */
  private void setAnalysisMgr(AnalysisMgr analysisMgr) {
    this.analysisMgr=analysisMgr;
  }

  /**
  * Create AnalysisMgr
  */
  public void createAnalysisMgr() {
    try {
    // Each setter reads a field filled earlier in doInit, so this must run after all of them; any
    // exception is logged as a warning and does not stop startup.
    analysisMgr = new AnalysisMgr();
    analysisMgr.setEnv(env);
    analysisMgr.setCodeBase(codeBase);
    analysisMgr.setConfigHT(configHT);
    analysisMgr.setConfigUIXMLDoc(configUIXMLDoc);
    analysisMgr.setConfigLanguageHT(configLanguageHT);
    analysisMgr.setClientThreadGroup(clientThreadGroup);
    analysisMgr.setLicenseInfoHT(licenseInfoHT);
    analysisMgr.setSystemInfo(systemInfo);    
    analysisMgr.setTimerStorage(timerStorage);    
    analysisMgr.setConfigCheckInterface(configCheckOutput);
    analysisMgr.setClientTimer(clientTimer);    
    analysisMgr.doInit();
    }
    catch(Exception e){errorLog.warning("Error : "+e.toString());}
  }

  // End AnalysisMgr
  //---------------------------------------------------------------
  //---------------------------------------------------------------
  // Product key
  private String licenseProduct="C3Fire Adaptive User Interface Test Environment";
  public String getLicenseProduct() {return this.licenseProduct;}
  /**
   * Appended to the product name in the license table's Product entry and stored alone as Version.
   */
  private String licenseProductVersion="3.1.1.b1";
  public String getLicenseProductVersion() {return this.licenseProductVersion;}
  private String logVersion="3.1.1.1";
  public String getLogVersion() {return this.logVersion;}
  private String licenseID="";
  public String getLicenseID() {return this.licenseID;}
  // End product key
  //---------------------------------------------------------------

  //---------------------------------------------------------------
  // License information
  private volatile Hashtable licenseInfoHT;
  /**
   * Filled at the start of doInit and passed on to the AnalysisMgr.
   */
  private SystemInfo systemInfo;

  /**
  * Create a LicenseInfoHT
  * @return licenseHT
  */
  public Hashtable createLicenseHT() {
    // Builds a new table on each call and also stores it in licenseInfoHT; e.g. Product becomes
    // the product string, a space and 3.1.1.b1.
    Hashtable licenseHT = new Hashtable();
    licenseHT.put("Product",licenseProduct+" "+this.licenseProductVersion);
    licenseHT.put("Version",this.licenseProductVersion);
    licenseHT.put("LogVersion",logVersion);
    // The version updateSessionConfig gives the session configuration of a viewed log (the newest it knows).
    licenseHT.put("SessionConfigVersion","3.2.12");
    licenseHT.put("OwnerName", "Example Research Group");
    licenseHT.put("OwnerCompany-1", "Example Department");
    licenseHT.put("OwnerCompany-2", "Example University");
    licenseHT.put("LicenseID","LICENSE-ID-PLACEHOLDER");
    licenseHT.put("LicenseType","Research");
    licenseHT.put("LicenseExperienceDate","2100.01.01");
    licenseHT.put("LicenseVerificationCode","VERIFICATION-CODE-PLACEHOLDER");
    // The verification flag is a Boolean object, unlike the module flags below, which are the
    // string True.
    licenseHT.put("LicenseVerificationURLActive",new Boolean(false));

    // Each module has a flag entry and a matching ExperienceDate entry with the same name prefix.
    licenseHT.put("ModuleFireBreak","True");
    licenseHT.put("ModuleFireBreakExperienceDate","2100.01.01");
    licenseHT.put("ModuleLogisticsFuel","True");
    licenseHT.put("ModuleLogisticsFuelExperienceDate","2100.01.01");
    licenseHT.put("ModuleLogisticsWater","True");
    licenseHT.put("ModuleLogisticsWaterExperienceDate","2100.01.01");
    licenseHT.put("ModuleUnitCommandDelay","True");
    licenseHT.put("ModuleUnitCommandDelayExperienceDate","2100.01.01");
    licenseHT.put("ModuleMapLayers","True");
    licenseHT.put("ModuleMapLayersExperienceDate","2100.01.01");
    licenseHT.put("SystemExperienceDate","2100.01.01");

    // The field is volatile, so a thread reading licenseInfoHT sees this newly built table once it
    // is assigned.
    licenseInfoHT=licenseHT;
    
    return licenseHT;    
  }
  
}
