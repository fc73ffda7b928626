/*
 * Runs a background thread that builds and holds the map analysis views for the analysis frame.
 * Callers inject the environment, code base, config tables, UI XML document, frame, config-check
 * output, module data and client timer through setters, then call doInit. doInit configures an
 * adapt view manager, loads localised status texts with English fallbacks, creates the main panel,
 * and starts a loop that sleeps and runs a step until close clears the loop flag. This object is
 * handed to each sub-manager as its ProcessInterface, so they can call back into it, for example
 * through setFootText.
 */
package com.belsanex.c3fire.adapt.analysis.mapAnalysis;

import com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.AdaptViewMgr;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.MapStateViewMgr;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.mapStateView.ui.MapStateViewPanel;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapAnalysisMainPanel;
import com.belsanex.c3fire.adapt.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;

import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Extends Thread, so construction and start are separate: the constructor only names the thread
 * and joins it to the group, and doInit calls start.
 */
public class MapAnalysisMgr extends Thread implements ProcessInterface{
  transient private Logger errorLog;
  transient private Logger infoLog;
  
  /**
   * Logger.getLogger returns the same instance for a given name, so these loggers are shared with
   * every other class that asks for "InfoLog" or "ErrorLog". The constructor calls this first so
   * that every later catch block has a logger.
   */
  private void initLoggers()
  {
    infoLog  = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  private FileTools fileTool = new FileTools();
  
  /**
   * Must hold an Environment at runtime, because createAdaptViewMgr casts it; any other
   * implementation throws ClassCastException there, which is caught and logged after the adapt
   * manager has already been constructed.
   */
  private EnvironmentInterface env;
  private URL codeBase;
  private Hashtable configHT;
  /**
   * Maps fully qualified key strings to localised text; read by the parse methods and passed on to
   * the main panel and the sub-managers.
   */
  private Hashtable configLanguageHT;
  private Document configUIXMLDoc;

  /**
   * All setters only store the reference, so they must be called before doInit for the values to
   * reach the sub-managers and panels it creates.
   */
  public void setEnv(EnvironmentInterface env)
  {
    this.env = env;
  }
  
  public void setCodeBase(URL codeBase)
  {
    this.codeBase = codeBase;
  }
  
  public void setConfigHT(Hashtable configHT)
  {
    this.configHT = configHT;
  }
  
  public void setConfigLanguageHT(Hashtable configLanguageHT)
  {
    this.configLanguageHT = configLanguageHT;
  }
  
  public void setConfigUIXMLDoc(Document configUIXMLDoc)
  {
    this.configUIXMLDoc = configUIXMLDoc;
  }
  
  /**
   * Applied with setPriority at the start of run. Thread.setPriority throws
   * IllegalArgumentException outside 1 to 10, and it caps the value at the thread group's maximum;
   * 3 is below the normal priority of 5.
   */
  public int threadGroupPriority  = 3;
  /**
   * Milliseconds slept before each step, so 200 gives roughly five steps per second.
   */
  public int threadSleepLenght    = 200;
  
  private AnalysisFrame analysisFrame;
  
  protected ConfigCheckInterface configCheckOutput;
  
  public void setAnalysisFrame(AnalysisFrame analysisFrame)
  {
    this.analysisFrame = analysisFrame;
  }
  
  public void setConfigCheckInterface(ConfigCheckInterface output)
  {
    configCheckOutput = output;
  } 
  
  
  private ModuleData moduleData = null;
  public void setModuleData(ModuleData moduleData)
  {
    this.moduleData = moduleData;
  }
  
  public ModuleData getModuleData()
  {
    return this.moduleData;
  }
  
  
  /**
   * Forwarded only to the adapt view manager; it must be set before doInit to take effect there.
   */
  public ClientTimer clientTimer;
  public void setClientTimer(ClientTimer clientTimer)
  {
    this.clientTimer = clientTimer; 
  }
  
  
  /**
   * Only creates the thread and loggers; nothing runs until doInit calls start.
   */
  public MapAnalysisMgr(ThreadGroup threadGroup, String threadName)
  {
    super(threadGroup, threadName);

    initLoggers();
  }

  /**
   * The order matters: the adapt view manager is built before the UI texts and main panel, and
   * loop is set to true before start. Any exception skips start and is logged. A second call would
   * throw IllegalThreadStateException from start, which is caught and logged, while the existing
   * main panel is reused.
   */
  public void doInit()
  {
    try
    { 
      createAdaptViewMgr();
      
      doUIInit();
      
      // Set before start so that the first check in run sees true; otherwise the while loop would
      // exit at once.
      loop = true;
      start();
    }
    catch (Exception e)
    {
      errorLog.severe("Error: " + e.toString());
    }
  }

  /**
   * Cleared by close; run checks it once per pass, after the sleep and the step.
   */
  private boolean loop = false;

  /**
   * The outer try ends the thread with one log line if setPriority or any step throws. An
   * interrupt during sleep is swallowed, so it only shortens that wait, and the loop goes on while
   * loop stays true.
   */
  @Override
  public void run()
  {
    try
    {
      setPriority(threadGroupPriority);
    
      while(loop)
      {
        try
        {
          // Sleeping before the step means the first step runs about threadSleepLenght
          // milliseconds after start.
          sleep(threadSleepLenght);
        } 
        catch (InterruptedException e){}
        
        processRequestStep();
      }
    }
    catch (Exception e)
    { 
      errorLog.severe("Error in main loop");
    }
  }

  /**
   * Expects doInit to have created the main panel, since it is closed without a null check,
   * whereas the map state manager is closed only if it exists. The thread may still be sleeping,
   * so it can finish one more pass after loop is cleared. Texts and references are nulled
   * afterwards, so setFootText and logging fail once this has run.
   */
  public void close()
  {
    loop = false;
    
    mapAnalysisMainPanel.close();
    
    if (mapStateViewMgr != null)
    {
      mapStateViewMgr.close();
    }
    
    analysisFrame                 = null;

    answerRecieved                = null; 
    codeBase                      = null; 
    configLanguageHT              = null;
    connectToDatabaseText         = null;
    createingDriverText           = null;
    errorLog                      = null;
    fileTool                      = null;
    infoLog                       = null;
    noDatabaseConnected           = null;
    mapStateViewMgr               = null;
    unableToConnectToDatabaseText = null;
    unableToCreateDriverText      = null;
    waitingOnAnswerFromDBServer   = null;
  }
  
  
  /**
   * Starts empty and is filled by the parse method below; each text field in this class follows
   * the same pattern with its own key and default.
   */
  private String createingDriverText = "";
  /**
   * Looks up the key in the language table and falls back to the English default when the value is
   * missing, empty or "null" in any case. For example, a stored "NULL" matches equalsIgnoreCase
   * and becomes "Creating database driver". A null table throws NullPointerException, which lands
   * in the generic catch. A non-String value throws ClassCastException there and leaves the
   * previous field value, which the check then replaces if it is still empty.
   */
  private void parseCreateingDriverText(Hashtable configLanguageHT)
  {
    try
    {
      createingDriverText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-CreateingDriver");
    }
    catch(NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-CreateingDriver'" +
                      " in language config file.");
    }
    catch(Exception e)
    {
      errorLog.severe("Unable to get variable " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-CreateingDriver'" +
                      " in language config file.");
    }
    
    // The null test comes first so that short-circuit evaluation never calls length or
    // equalsIgnoreCase on null.
    if ((createingDriverText == null) || 
        (createingDriverText.length() == 0) || 
        (createingDriverText.equalsIgnoreCase("null")))
    {
      createingDriverText = "Creating database driver";
    }
  }
  
  
  private String driverCreatedText = "";
  /**
   * Same lookup and fallback with the DriverCreated key; the default is "Database driver created".
   */
  private void parseDriverCreatedText(Hashtable configLanguageHT)
  {
    try
    {
      driverCreatedText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-DriverCreated");
    }
    catch(NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-DriverCreated'" +
                      " in language config file.");
    }
    catch(Exception e)
    {
      errorLog.severe("Unable to get variable " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-DriverCreated'" +
                      " in language config file.");
    }
    
    if ((driverCreatedText == null) || 
        (driverCreatedText.length() == 0) || 
        (driverCreatedText.equalsIgnoreCase("null")))
    {
      driverCreatedText = "Database driver created";
    }
  }
  
  
  private String unableToCreateDriverText = "";
  /**
   * Same lookup and fallback with the UnableToCreateDriver key.
   */
  private void parseUnableToCreateDriverText(Hashtable configLanguageHT)
  {
    try
    {
      unableToCreateDriverText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-UnableToCreateDriver");
    }
    catch(NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-UnableToCreateDriver'" +
                      " in language config file.");
    }
    catch(Exception e)
    {
      errorLog.severe("Unable to get variable " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-UnableToCreateDriver'" +
                      " in language config file.");
    }
    
    if ((unableToCreateDriverText == null) || 
        (unableToCreateDriverText.length() == 0) || 
        (unableToCreateDriverText.equalsIgnoreCase("null")))
    {
      unableToCreateDriverText = "Unable to create database driver";
    }
  }
  
  
  private String connectToDatabaseText = "";
  /**
   * Same lookup and fallback with the ConnectToDatabase key.
   */
  private void parseConnectToDatabaseText(Hashtable configLanguageHT)
  {
    try
    {
      connectToDatabaseText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-ConnectToDatabase");
    }
    catch(NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-ConnectToDatabase'" +
                      " in language config file.");
    }
    catch(Exception e)
    {
      errorLog.severe("Unable to get variable " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-ConnectToDatabase'" +
                      " in language config file.");
    }
    
    if ((connectToDatabaseText == null) || 
        (connectToDatabaseText.length() == 0) || 
        (connectToDatabaseText.equalsIgnoreCase("null")))
    {
      connectToDatabaseText = "Connecting database";
    }
  }
  
  
  private String databaseConnectedText = "";
  /**
   * Same lookup and fallback with the DatabaseConnected key.
   */
  private void parseDatabaseConnectedText(Hashtable configLanguageHT)
  {
    try
    {
      databaseConnectedText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-DatabaseConnected");
    }
    catch(NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-DatabaseConnected'" +
                      " in language config file.");
    }
    catch(Exception e)
    {
      errorLog.severe("Unable to get variable " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-DatabaseConnected'" +
                      " in language config file.");
    }
    
    if ((databaseConnectedText == null) || 
        (databaseConnectedText.length() == 0) || 
        (databaseConnectedText.equalsIgnoreCase("null")))
    {
      databaseConnectedText = "Database connected";
    }
  }
  
  
  private String unableToConnectToDatabaseText = "";
  /**
   * Same lookup and fallback with the UnableToConnectToDatabase key.
   */
  private void parseUnableToConnectToDatabaseText(Hashtable configLanguageHT)
  {
    try
    {
      unableToConnectToDatabaseText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase");
    }
    catch(NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase'" +
                      " in language config file.");
    }
    catch(Exception e)
    {
      errorLog.severe("Unable to get variable " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase'" +
                      " in language config file.");
    }
    
    if ((unableToConnectToDatabaseText == null) || 
        (unableToConnectToDatabaseText.length() == 0) || 
        (unableToConnectToDatabaseText.equalsIgnoreCase("null")))
    {
      unableToConnectToDatabaseText = "Unable to Connect to database";
    }
  }
  
  
  private String waitingOnAnswerFromDBServer = "";
  /**
   * Same pattern, but the key is prefixed with the DatabaseQueryShellPanel class name instead of
   * DatabaseManagementPanel.
   */
  private void parseWaitingOnAnswerFromDBServer(Hashtable configLanguageHT)
  {
    try
    {
      waitingOnAnswerFromDBServer = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer");
    }
    catch(NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer'" +
                      " in language config file.");
    }
    catch(Exception e)
    {
      errorLog.severe("Unable to get variable " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer'" +
                      " in language config file.");
    }
    
    if ((waitingOnAnswerFromDBServer == null) || 
        (waitingOnAnswerFromDBServer.length() == 0) || 
        (waitingOnAnswerFromDBServer.equalsIgnoreCase("null")))
    {
      waitingOnAnswerFromDBServer = "Waiting on answer from database server!";
    }
  }
  
  
  private String answerRecieved = "";
  /**
   * Same lookup and fallback with the DatabaseQueryShellPanel AnswerRecieved key.
   */
  private void parseAnswerRecieved(Hashtable configLanguageHT)
  {
    try
    {
      answerRecieved = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseQueryShellPanel-AnswerRecieved");
    }
    catch(NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseQueryShellPanel-AnswerRecieved'" +
                      " in language config file.");
    }
    catch(Exception e)
    {
      errorLog.severe("Unable to get variable " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseQueryShellPanel-AnswerRecieved'" +
                      " in language config file.");
    }
    
    if ((answerRecieved == null) || 
        (answerRecieved.length() == 0) || 
        (answerRecieved.equalsIgnoreCase("null")))
    {
      answerRecieved = "Answer recieved";
    }
  }
  
  
  private String noDatabaseConnected = "";
  /**
   * Same lookup and fallback; the default text is framed with dashes.
   */
  private void parseNoDatabaseConnected(Hashtable configLanguageHT)
  {
    try
    {
      noDatabaseConnected = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected");
    }
    catch(NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected'" +
                      " in language config file.");
    }
    catch(Exception e)
    {
      errorLog.severe("Unable to get variable " +
                      "'com.belsanex.c3fire.adapt.analysis.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected'" +
                      " in language config file.");
    }
    
    if ((noDatabaseConnected == null) || 
        (noDatabaseConnected.length() == 0) || 
        (noDatabaseConnected.equalsIgnoreCase("null")))
    {
      noDatabaseConnected = "--- No Database Connected ---";
    }
  }
  
  
  private MapStateViewMgr mapStateViewMgr;
  private MapStateViewPanel mapStateViewPanel;
  /**
   * Set by createAdaptViewMgr; getAdaptViewMgr returns null until doInit has run.
   */
  private AdaptViewMgr adaptViewMgr;
  private AdaptViewPanel adaptViewPanel;
  
  private void setMapAnalysisMainPanel(MapAnalysisMainPanel mapAnalysisMainPanel)
  {
    this.mapAnalysisMainPanel = mapAnalysisMainPanel;
  }
  
  private MapAnalysisMainPanel mapAnalysisMainPanel;
  public MapAnalysisMainPanel getMapAnalysisMainPanel()
  {
    return mapAnalysisMainPanel;
  }
  
  
  /**
   * Parses all nine texts first, then creates the main panel only while the field is null. The
   * panel receives the language table and a back-reference to this manager before its own doInit,
   * so it can call getters here during setup. An exception is logged, and any texts already parsed
   * keep their values.
   */
  private void  doUIInit()
  {
    try
    { 
      parseCreateingDriverText(configLanguageHT);
      parseDriverCreatedText(configLanguageHT);
      parseUnableToCreateDriverText(configLanguageHT);
      parseConnectToDatabaseText(configLanguageHT);
      parseDatabaseConnectedText(configLanguageHT);
      parseUnableToConnectToDatabaseText(configLanguageHT);
      parseWaitingOnAnswerFromDBServer(configLanguageHT);
      parseAnswerRecieved(configLanguageHT);
      parseNoDatabaseConnected(configLanguageHT);
      
      // This guard makes repeated calls reuse the existing panel instead of building a second one.
      if (mapAnalysisMainPanel == null)
      {
        mapAnalysisMainPanel = new MapAnalysisMainPanel(); 
        mapAnalysisMainPanel.setConfigLanguageHT(configLanguageHT);
        mapAnalysisMainPanel.setMapAnalysisMgr(this);
        mapAnalysisMainPanel.doInit();
      }
    }
    catch (Exception e)
    {
      errorLog.severe("Error: " + e.toString());
    }
  }
  
  
  /**
   * Called once per loop pass from run; its body holds no work, so each pass currently only
   * sleeps.
   */
  private void processRequestStep()
  {
   
  }
  
  /**
   * Forwards to the frame's foot panel; analysisFrame must be set and close must not have run yet,
   * or this throws NullPointerException.
   */
  public void setFootText(String text, Integer messageType)
  {
    analysisFrame.getAnalysisFootPanel().setFootText(text, messageType);
  }
  
  private void setMapStateViewMgr(MapStateViewMgr mapStateViewMgr)
  {
    this.mapStateViewMgr = mapStateViewMgr;
  }
  
  public MapStateViewMgr getMapStateViewMgr()
  {
    return mapStateViewMgr;
  }
  
  /**
   * Passes the current field values to a new map state manager, calls its doInit, and then caches
   * its panel. Unlike the adapt manager, it gets no environment, UI document or client timer. If
   * doInit throws, the manager field is already set but the panel field keeps its earlier value.
   */
  private void createMapStateViewMgr()
  {
    try
    {
      mapStateViewMgr = new MapStateViewMgr();
      mapStateViewMgr.setCodeBase(codeBase);
      mapStateViewMgr.setConfigHT(configHT);
      mapStateViewMgr.setConfigLanguageHT(configLanguageHT);
      mapStateViewMgr.setAnalysisFrame(analysisFrame);
      mapStateViewMgr.setProcessInterface(this);
      mapStateViewMgr.setConfigCheckInterface(configCheckOutput);
      mapStateViewMgr.setModuleData(moduleData);
      mapStateViewMgr.doInit();
      
      mapStateViewPanel = mapStateViewMgr.getMapStateViewPanel();
    }
    catch (Exception e)
    {
      errorLog.severe("Error: " + e.toString());
    }
  }
  
  public MapStateViewPanel getMapStateViewPanel()
  {
    return mapStateViewPanel;
  }
  
  
  
  private void setAdaptViewMgr(AdaptViewMgr adaptViewMgr)
  {
    this.adaptViewMgr = adaptViewMgr;
  }
  
  public AdaptViewMgr getAdaptViewMgr()
  {
    return adaptViewMgr;
  }
  
  /**
   * All setters run before the manager's doInit, so it starts with a full configuration. The
   * manager receives this object as its process interface for callbacks. The panel is read only
   * after doInit succeeds, so getAdaptViewPanel returns null if that setup failed.
   */
  private void createAdaptViewMgr()
  {
    try
    {
      adaptViewMgr = new AdaptViewMgr();
      // The cast requires env to be an Environment (see the field above).
      adaptViewMgr.setEnv((Environment) env);
      adaptViewMgr.setCodeBase(codeBase);
      adaptViewMgr.setConfigHT(configHT);
      adaptViewMgr.setConfigUIXMLDoc(configUIXMLDoc);
      adaptViewMgr.setConfigLanguageHT(configLanguageHT);
      adaptViewMgr.setAnalysisFrame(analysisFrame);
      adaptViewMgr.setProcessInterface(this);
      adaptViewMgr.setConfigCheckInterface(configCheckOutput);
      adaptViewMgr.setModuleData(moduleData);
      adaptViewMgr.setClientTimer(clientTimer);
      adaptViewMgr.doInit();
      
      adaptViewPanel = adaptViewMgr.getAdaptViewPanel();
    }
    catch (Exception e)
    {
      errorLog.severe("Error: " + e.toString());
    }
  }
  
  public AdaptViewPanel getAdaptViewPanel()
  {
    return adaptViewPanel;
  }
}
