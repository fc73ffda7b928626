/*
 * Walks a directory tree on request and runs GenerateBase.generate once for each file whose name
 * ends in ".log", writing progress and errors to a ProcessInterface footer. All setters must be
 * called before doInit. doInit reads three UI texts from configUIHT, then builds a
 * LogFileGenerationPanel and a GenerateBase from the values held at that moment. Work is split in
 * two steps: requestLogFileGeneration, called from the panel's OK button, only stores the
 * directory and raises a flag, and a separate call to processLogFileGenerationEvents performs the
 * walk. The panel stops a walk by clearing the public doLogFileGenerationLoop flag, which the walk
 * checks before each entry.
 */
package com.belsanex.c3fire.analysis.logFile.logFileGeneration;

import com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Class LogFileGenerationMgr
 */
public class LogFileGenerationMgr implements SequenceConstants {

  private Logger                        infoLog;
  private Logger                        errorLog;
  /**
   * init logger
   *
   */
  public void initLoggers()  {
      // Called from the constructor, so errorLog already exists when doInit's parse methods need
      // it for their error paths.
      infoLog       = Logger.getLogger("InfoLog");
      errorLog      = Logger.getLogger("ErrorLog");
  }

  private FileTools                     fileTool = new FileTools();

  private Environment                   env;
  private URL                           codeBase;
  /**
   * configHT is only handed on to the panel; configUIHT supplies this class's texts and is also
   * handed to both the panel and GenerateBase.
   */
  private Hashtable                     configHT;
  private Hashtable                     configUIHT;

  /**
   * Sets the Envirnment
   * @param  _env  The Environemntentry of Fire
   */
  public void setEnv(Environment _env) {
    this.env = _env;
  }

  /**
   * Sets the CodeBase
   * @param  _codeBase      The CodeBase
   */
  public void setCodeBase(URL _codeBase) {
    this.codeBase = _codeBase;
  }
  /**
   * Sets the ConfigHashTable
   * @param  _configHT      The configHT
   */
  public void setConfigHT(Hashtable _configHT) {
    this.configHT = _configHT;
  }
  /**
   * Sets the ConfigUIHashTable
   * @param  _configUIHT      The configUIHT
   */
  public void setConfigUIHT(Hashtable _configUIHT) {
    this.configUIHT = _configUIHT;
  }

  private ModuleData  moduleData = null;
  public void setModuleData(ModuleData _moduleData) {
    this.moduleData = _moduleData;
  }
  public ModuleData getModuleData() {
    return this.moduleData;
  }


  private Hashtable                     configLanguageHT;

  public void setConfigLanguageHT(Hashtable _configLanguageHT) {
    this.configLanguageHT = _configLanguageHT;
  }

  private LogFileGenerationPanel        logFileGenerationPanel;

  public void setLogFileGenerationPanel(LogFileGenerationPanel logFileGenerationPanel) {
    this.logFileGenerationPanel = logFileGenerationPanel;
  }
  public LogFileGenerationPanel getLogFileGenerationPanel() {
    return logFileGenerationPanel;
  }

  /**
   * The panel gets this manager so that its OK and Stop buttons can reach it; the panel's own
   * doInit also calls setLogFileGenerationPanel with itself, which stores the same object again.
   */
  private void createLogFileGenerationPanel() {
    logFileGenerationPanel = new LogFileGenerationPanel();
    logFileGenerationPanel.setConfigHT(configHT);
    logFileGenerationPanel.setConfigUIHT(configUIHT);
    logFileGenerationPanel.setCodeBase(codeBase);
    logFileGenerationPanel.setLogFileGenerationMgr(this);
    logFileGenerationPanel.doInit();
  }

  // generateBase
  private GenerateBase       generateBase;
  private void setGenerateBase(GenerateBase _generateBase) {
    this.generateBase = _generateBase;
  }
  public GenerateBase getGenerateBase() {
    return this.generateBase;
  }

  /**
   * GenerateBase receives the references held at this moment, so processOutput, moduleData and
   * configLanguageHT must be set on this manager before doInit.
   */
  private void createGenerateBase(){
    generateBase = new GenerateBase();
    generateBase.setEnv(env);
    generateBase.setConfigUIHT(configUIHT);
    generateBase.setCodeBase(codeBase);
    generateBase.setLogFileGenerationMgr(this);
    generateBase.setProcessInterface(processOutput);
    generateBase.setModuleData(moduleData);
    generateBase.setConfigLanguageHT(configLanguageHT);
    generateBase.doInit();
  }

  // general
  protected ProcessInterface processOutput;
  /**
   * Sets the ProcessInterface in order to get information about the process
   * @param  _processOutput The ProcessInterface
   */
  public void setProcessInterface(ProcessInterface _processOutput){
    this.processOutput        = _processOutput;
  }


  // MAIN
  /**
   * Creates a new LogFileGenerationMgr object.
   *
   */
  public LogFileGenerationMgr() {
    initLoggers();
  }
  /**
   * do init for LogFileGenerationMgr
   */
  public void doInit() {
    // The texts are parsed before anything is built because doGenerate and
    // processLogFileGenerationEvents show them later; a null configUIHT is not fatal, since each
    // lookup's exception is logged and the text falls back to its built-in default.
    parseUITextGenerate(configUIHT);
    parseUITextDone(configUIHT);
    parseUITextAllGenerationDone(configUIHT);
    createLogFileGenerationPanel();
    createGenerateBase();
  }
  /**
   * Close this LogFileGenerationMgr
   *
   */
  public void close(){
    dispose();
  }
  /**
   * Also reached after close(); because disposeObject nulls generateBase and the panel after
   * closing them, a second run closes neither again.
   */
  protected void finalize(){
    disposeObject();
  }
  /**
   * Hard close this LogFileGenerationMgr
   *
   */
  public void dispose() {
      disposeObject();
  }

  /**
   * Release the resources held by this LogFileGenerationMgr
   *
   */
  private void disposeObject() {

    if (generateBase != null) {
      generateBase.close();
      generateBase = null;
    }
    if (logFileGenerationPanel != null) {
      logFileGenerationPanel.close();
      logFileGenerationPanel = null;
    }

    // env, configHT, configLanguageHT and moduleData are left set.
    codeBase                        = null;
    processOutput                = null;
    configUIHT                    = null;

    errorLog                    = null;
    infoLog                     = null;
  }

  /**
   * generate data for processName and logFileName
   * @param processName ProcessName
   * @param logFileName LogFileName
   */
  private void doGenerate(String processName, String logFileName) {
    // The separator and the generate line are written before the work, and the done line only when
    // generate returns normally; any Exception is shown in the footer as an error and logged, and
    // the walk goes on with the next file.
    try {
      processOutput.setFootText("\n\r----------------------------", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
      processOutput.setFootText(uiTextGenerate + " : " + processName, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
      generateBase.generate(processName, logFileName);
      processOutput.setFootText(uiTextDone + "!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
    } catch (Exception e) {
      processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
      errorLog.warning("Error : " + e.toString());
    }
  }
  /**
   * run the generation for all log files in the directory and its subdirectories
   * @param  dir       The directory
   */
  private void loopAllSessionsAndMakeGenerate(String dir) {

   // process all directories in directory
   try {
     // Subdirectories are walked before this directory's own files, depth first: with root/a/x.log
     // and root/y.log, x.log is generated before y.log.
     String[] dirs = fileTool.getDirsInDir(dir, null);
     for (int i = 0; i < dirs.length; i++) {
       // Checked before each subdirectory and each file, so Stop takes effect at the next entry; a
       // generate call already running is not interrupted.
       if (doLogFileGenerationLoop == true) {
         loopAllSessionsAndMakeGenerate(fileTool.appendPathAndName(dir, dirs[i], File.separatorChar));
       }
     }
   } catch (Exception e) {
     // A failed directory listing is only logged, whereas a failed file listing below also reaches
     // the footer; the two try blocks are separate, so this directory's files are still tried.
     errorLog.warning("Error : " + "Unable to read directories in '" + dir + "'");
   }

   // process all log files in directory
   try {
     String[] files = fileTool.getFilesWithPathInDir(dir, null);
     for (int i = 0; i < files.length; i++) {
       if (doLogFileGenerationLoop == true) {
         // endsWith is case-sensitive, so a file ending in ".LOG" is skipped.
         if (files[i].endsWith(".log") == true) {
           // The same value, removeFilefromPathString applied to the file's full path, is passed
           // as both the process name and the log file name.
           doGenerate(fileTool.removeFilefromPathString(files[i]), fileTool.removeFilefromPathString(files[i]));
         }
       }
     }
   } catch (Exception e) {
     processOutput.setFootText("Error : " + "Unable to read files in '" + dir + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
     errorLog.warning("Error : " + "Unable to read files in '" + dir + "'");
   }
  }


  // external calls

  private volatile boolean doLogFileGeneration = false;
  /**
   * Volatile so that a write from the panel's Stop handler is seen by whichever thread runs the
   * walk; only Stop clears it, and each run sets it back to true.
   */
  public volatile boolean doLogFileGenerationLoop = true;
  private volatile String inDir;

  /**
   * request a generation for the log files in the directory
   * @param inDir  The directory
   */
  public void requestLogFileGeneration(String inDir){
      // inDir is written before the volatile flag, so a thread that sees the flag raised also sees
      // the new directory.
      this.inDir                      = inDir;
      doLogFileGeneration             = true;
  }
  /**
   * process invoke of generation process
   */
  public void processLogFileGenerationEvents() {
    if (doLogFileGeneration) {
      // The request flag is cleared before walking, so a request made during a walk stays pending
      // for the next call. The loop flag is forced to true so that an earlier Stop does not block
      // this run, which also overrides a Stop pressed between the request and this call.
      doLogFileGeneration  = false;
      doLogFileGenerationLoop = true;

      // inDir is read once into the parameter, so a new request arriving mid-walk does not
      // redirect this walk.
      loopAllSessionsAndMakeGenerate(inDir);
      // The closing lines and the button reset run whether the walk finished or was stopped.
      processOutput.setFootText("\n\r", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
      processOutput.setFootText(uiTextAllGenerationDone, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
      logFileGenerationPanel.setOkEnabeled(true);
      logFileGenerationPanel.setStopEnabeled(false);
    }
  }

  /**
   * doGenerate appends "!!!" to this text, so with no configured text the per-file line reads "All
   * Generation Done!!!!!!".
   */
  private String uiTextDone = "";
  /**
   * parse ui text for key
   * @param configUIHT HashTable
   */
  private void parseUITextDone(Hashtable configUIHT) {
    // The lookup result is cast to String. A missing key, an empty value, the word "null" in any
    // case, or a failed lookup all give the default, because a failed lookup leaves the field at
    // its initial empty value.
    try {
      uiTextDone = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr-Done");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr-Done' in language config file.");
    } catch (Exception e) {  // Handle exception that's thrown when something is null
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr-Done' in language config file.");
    }
    if ((uiTextDone == null) || (uiTextDone.length() == 0) || (uiTextDone.equalsIgnoreCase("null"))) {
      uiTextDone = "All Generation Done!!!";
    }
  }

  private String uiTextGenerate = "";
  /**
   * parse ui text for key
   * @param configUIHT HashTable
   */
  private void parseUITextGenerate(Hashtable configUIHT) {
    try {
      uiTextGenerate = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr-Generate");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr-Generate' in language config file.");
    } catch (Exception e) {  // Handle exception that's thrown when something is null
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr-Generate' in language config file.");
    }
    if ((uiTextGenerate == null) || (uiTextGenerate.length() == 0) || (uiTextGenerate.equalsIgnoreCase("null"))) {
      // With no configured text, doGenerate's per-file line reads "All Generation Done!!! : "
      // followed by the process name.
      uiTextGenerate = "All Generation Done!!!";
    }
  }

  private String uiTextAllGenerationDone = "";
  /**
   * parse ui text for key
   * @param configUIHT HashTable
   */
  private void parseUITextAllGenerationDone(Hashtable configUIHT) {
    try {
      uiTextAllGenerationDone = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr-AllGenerationDone");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr-AllGenerationDone' in language config file.");
    } catch (Exception e) {  // Handle exception that's thrown when something is null
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr-AllGenerationDone' in language config file.");
    }
    // processLogFileGenerationEvents shows this text once after every walk, whether the walk
    // finished or was stopped.
    if ((uiTextAllGenerationDone == null) || (uiTextAllGenerationDone.length() == 0) || (uiTextAllGenerationDone.equalsIgnoreCase("null"))) {
      uiTextAllGenerationDone = "All Generation Done!!!";
    }
  }
}
