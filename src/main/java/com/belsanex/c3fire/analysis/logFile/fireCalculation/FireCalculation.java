package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionConfigParser;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JTextArea;

import org.w3c.dom.Document;

/**
 * Batch analysis over session log directories: walks a tree, takes one .log per session directory
 * and, per the calculation config, writes per-session files under Measurements/Calculations plus
 * shared total files in the root directory.
 */
public class FireCalculation
      implements
         SequenceConstants {
   
   private int fireStopEventNr = 0;
   
   private String uiTextDone = "";
   private String uiTextGenerate = "";
   private boolean fireCalcSumHeadWrited = false;
   private boolean fireAreaCalcSumHeadWrited = false;
   private boolean fireAreaDetectionCalcSumHeadWrited = false;
   private boolean mailCalcSumHeadWrited = false;
   private boolean commandCalcSumHeadWrited = false;
   private boolean densitySumHeadWrited = false;
   private Logger infoLog;
   private Logger errorLog;
   private Environment env;
   public void initLoggers() {
      infoLog = Logger.getLogger("InfoLog");
      errorLog = Logger.getLogger("ErrorLog");
   }
   public void setEnv(Environment env) {
     this.env = env;
   }
   private FileTools fileTool = new FileTools();
   private StringTools stringTool = new StringTools();
   private XMLTool xmlTool;
   private LogFileTools logFileTools;
   private URL codeBase;
   private Hashtable configUIHT;
   private String inputFile;
   private String outputDirectory;
   private Vector eventVector;
   private FireCalculationMgr fireCalculationMgr;
   protected ProcessInterface processOutput;
   public void setXmlTool(XMLTool xmlTool) {
       this.xmlTool = xmlTool;
   }
   public void createXmlTool() {
     xmlTool = new XMLTool();
     xmlTool.setIsValidation(false);
     xmlTool.setIsSchemaValidation(false);
     xmlTool.setIsSchemaFullChecking(false);
     xmlTool.doInit(errorLog,null,null);
   }
   public XMLTool getXmlTool() {
     return xmlTool;
   }
   public void setCodeBase(URL codeBase) {
     this.codeBase = codeBase;
   }
   public void setConfigUIHT(Hashtable configUIHT) {
     this.configUIHT = configUIHT;
   } 
   /**
    * The log file is expected to share the directory's last path element as its name, so a
    * directory "a/s1" gives "a/s1/s1.log".
    */
   public void transformInputDirectory(String inputDirectory) {
      String filename = fileTool.getFilefromPathString(inputDirectory);
      inputFile = inputDirectory + "/" + filename + ".log";
   }
   public void setOutputDirectory(String outputDirectory) {
      this.outputDirectory = outputDirectory;
   }
   public void setEventVector(Vector eventVector) {
      this.eventVector = eventVector;
   }
   public Vector getEventVector() {
      return eventVector;
   }
   public void setFireCalculationMgr(FireCalculationMgr fireCalculationMgr) {
      this.fireCalculationMgr = fireCalculationMgr;
   }
   public void setProcessInterface(ProcessInterface processOutput) {
      this.processOutput = processOutput;
   }
   private ModuleData moduleData = null;
   private SessionData sessionData;
   private Hashtable configLanguageHT;
   protected ConfigCheckInterface configCheckOutput;
   private ConfigCheckFrame configCheckOutputFrame;
   private JTextArea configCheckListScrollPanelViewport;
   private Document configCalculationXMLDoc;
   private StringTools stringTools;
   public void setModuleData(ModuleData moduleData) {
      this.moduleData  = moduleData;
   }
   public ModuleData getModuleData() {
      return this.moduleData;
   }
   public void setSessionData(SessionData sessionData) {
      this.sessionData  = sessionData;
   }
   public SessionData getSessionData() {
      return this.sessionData;
   }
   public void setConfigLanguageHT(Hashtable configLanguageHT) {
      this.configLanguageHT  = configLanguageHT;
   }
   public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
      this.configCheckOutput = configCheckOutput;
   }
   private void createConfigCheckOutput() {
      configCheckOutputFrame = new ConfigCheckFrame();
      configCheckOutputFrame.setEnv(env);
      configCheckOutputFrame.setCodeBase(codeBase);
      configCheckOutputFrame.setConfigUIHT(configLanguageHT);
      configCheckListScrollPanelViewport = new JTextArea();
      configCheckOutputFrame.setConfigCheckListScrollPanelViewport(configCheckListScrollPanelViewport);
      configCheckOutputFrame.doInit();
      configCheckOutput = configCheckOutputFrame;
   }
   public void setConfigCalculationXMLDoc(Document configCalculationXMLDoc) {
      this.configCalculationXMLDoc = configCalculationXMLDoc;
   }
   public Document getConfigCalculationXMLDoc() {
      return configCalculationXMLDoc;
   }
   SessionConfigParser sessionConfigParser = null;
   private String sessionID;
   private void createSessionConfigParser() {
      sessionConfigParser = new SessionConfigParser();
      sessionConfigParser.setEnv(env);
      sessionConfigParser.doInit();
   }
   
   public FireCalculation() {
      initLoggers();
   }
   /**
    * Must run after setEnv, setCodeBase, setConfigUIHT and setConfigLanguageHT, since the helpers
    * built here read those fields; the constructor only sets up the loggers.
    */
   public void doInit() {
      initLoggers();
      createSessionConfigParser();
      createXmlTool();
      logFileTools = new LogFileTools();
      logFileTools.setEnv(env);
      logFileTools.doInit();
      parseUITextDone(configUIHT);
      parseUITextGenerate(configUIHT);
      stringTools = new StringTools();
      createConfigCheckOutput();
   }
   
   public void close() {
      dispose();
   }
   private String outputDirRoot = "";
   /**
    * Only records the output root and derives inputFile; no calculation starts here.
    */
   public void generate (String inputDir, String outputDir) {
      outputDirRoot = outputDir;
      transformInputDirectory(inputDir);
   }
   /** Memory cleanup, will be called by the garbage collection */
   @Override
   protected void finalize() {
     disposeObject();
   }
   
   /** Memory cleanup, will be called by the dispose management function */
   public void dispose() {
     disposeObject();
   }
   
   /** Memory cleanup, will be called by the finalize and dispose functions */
   private void disposeObject() {
   }
   /**
    * Volatile so another thread can clear it and stop the directory walk; already started sessions
    * still finish.
    */
   private volatile boolean doLogFileCalculationLoop = true;
   private String fireCurrentSumFileSt = "";
   
   private boolean stopProcessingWhenNoMoreFire = false;
   private Vector fireAreaTimeStVector;
   private Vector fireAreaTimeVector;
   private Vector fireAreaNameVector;
   private Vector fireAreaX1Vector;
   private Vector fireAreaY1Vector;
   private Vector fireAreaX2Vector;
   private Vector fireAreaY2Vector;
   private Vector fireAreaFireCountVector;
   private Vector fireAreaDetectionTimeStVector;
   private Vector fireAreaDetectionTimeVector;
   private Vector fireAreaDetectionNameVector;
   private Vector fireAreaDetectionX1Vector;
   private Vector fireAreaDetectionY1Vector;
   private Vector fireAreaDetectionX2Vector;
   private Vector fireAreaDetectionY2Vector;
   private Vector fireAreaDetectionFireStartVector;
   private Vector fireAreaDetectionFireDetectionStartVector;
   private Document logInfoDoc;
   private Document sessionConfigDoc;
   /**
    * Order matters: the config is parsed and every total writer opened before any session is
    * processed, and the writers are closed only after the join is saved and the structure copied.
    */
   public void loopAllSessionsAndCalculateStart(String dir) {
      // When the key is absent this defaults to true, as do all ProcessThis switches below.
      stopProcessingWhenNoMoreFire = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "General", "StopProcessingWhenNoMoreFire", true);
      parseBurningCellsConfig();
      parseUnitPosConfig();
      parseBurningCellsAndUnitPosConfig();
      parseObjectConfig();
      createFireAreaCalcSumFileWriter(dir + "/FireAreaCalcTotal.txt");
      createFireAreaDetectionCalcSumFileWriter(dir + "/FireAreaDetectionCalcTotal.txt");
      createFireCalcSumFileWriter(dir + "/FireCalcTotal.txt");
      createMailCalcSumFileWriter(dir + "/MailCalcTotal.txt");
      createCommandCalcSumFileWriter(dir + "/CommandCalcTotal.txt");
      createDensitySumFileWriter(dir + "/DesityTotal.txt");
      // The head flags are reset here so each run writes one header per total file, just before
      // the first session that uses it.
      fireAreaDetectionCalcSumHeadWrited = false;
      fireAreaCalcSumHeadWrited = false;
      fireCalcSumHeadWrited = false;
      mailCalcSumHeadWrited = false;
      commandCalcSumHeadWrited = false;
      densitySumHeadWrited = false;
      initSessionCalculationJoin();
      loopAllSessionsAndCalculate(dir);
      saveSessionCalculationJoin(dir);
      copyStructure();
      closeFireAreaCalcSumFileWriter();
      closeFireAreaDetectionCalcSumFileWriter();
      closeFireCalcSumFileWriter();
      closeMailCalcSumFileWriter();
      closeCommandCalcSumFileWriter();
      closeDensitySumFileWriter();
   }
   /**
    * Recurses depth first into subdirectories before handling files of this directory, so deeper
    * sessions are processed first. A failure listing directories is reported but the file pass
    * still runs.
    */
   private void loopAllSessionsAndCalculate(String dir) {
      try {
         String[] dirs =  fileTool.getDirsInDir(dir, null);
         for (int i = 0; i < dirs.length; i++) {
            if (doLogFileCalculationLoop) {
               loopAllSessionsAndCalculate(fileTool.appendPathAndName(dir, dirs[i], File.separatorChar));
            }
         }
      } catch (Exception e) {
         processOutput.setFootText("Error : Unable to read directories in '" + dir  + "' : " +  e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
         errorLog.warning("Error : Unable to read directories in '" + dir + "'");
      }
      
      try {
         String[] files = fileTool.getFilesWithPathInDir(dir, null);
         for (int i = 0; i < files.length; i++) {
            // A .log file marks its containing directory as a session; each such file triggers one
            // calculate call on that directory, so a directory holding several .log files is
            // processed more than once.
            if ((doLogFileCalculationLoop) && (files[i].endsWith(".log"))) {
               calculate(fileTool.removeFilefromPathString(files[i]));
            }
         }
      } catch (Exception e) {
         processOutput.setFootText("Error : Unable to read files in '" + dir  + "' : " +  e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
         errorLog.warning("Error : Unable to read files in '" + dir + "'");
      }
      
   }
   /**
    * Runs every enabled step for one session directory. Any exception from a step ends the rest of
    * this session only; the walk continues with the next one.
    */
   private void calculate(String logDir) {
      try {
         processOutput.setFootText("\n\r", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         processOutput.setFootText(uiTextGenerate + " : " + logDir, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         String logFileName = "";
         try {
             String[] files = fileTool.getFilesWithPathInDir(logDir, null);
             for (int i = 0; i < files.length; i++) {
                if (files[i].endsWith(".log")) {
                   logFileName = files[i];
                   // createSessionData must run before the steps below, which rely on the session
                   // data it sets.
                   createSessionData(files[i]);
                   // only the first log file in the directory is used
                   i = files.length;                
                }
             }
         } catch (Exception e) {
            processOutput.setFootText("Error : Unable to read files in '" + logDir + "' : " + e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Unable to read files in '" + logDir + "'");
         }
         String sessionInfoSt = "";
         // A missing SessionInfo.xml throws here and skips every step for this session.
         sessionInfoSt = new String(fileTool.loadByteFile(logDir +  "/Measurements/LogFiles/SessionInfo.xml"));
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "FireCount", "ProcessThis", true)) {
            // The header is written once per run, on the first session that enables this step, so
            // the totals file has no header if none does.
            if (!fireCalcSumHeadWrited) {
               fireCalcSumHeadWrited = true;
               writeFireCalcSumHead();
            }
            String fireEventLogSt = new String(fileTool.loadByteFile(logDir + "/Measurements/LogFiles/fire_event.txt"));
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/fire.xml";
            writeFireStateCountFile(fireEventLogSt, outputFilePathAndName, sessionInfoSt);
            processOutput.setFootText(uiTextDone + "!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         }
         // Computed before the area steps, which use fireStopEventNr, and recomputed for each
         // session.
         fireStopEventNr = getFireStopEventNr(logDir);
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "FireAreas", "ProcessThis", true)) {

            String fireEventLogSt = new String(fileTool.loadByteFile(logDir + "/Measurements/LogFiles/fire_event.txt"));
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/FireArea.xml";
            writeFireAreaStateCountFile(fireEventLogSt, outputFilePathAndName, sessionInfoSt);

         }
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "FireAreasDetection", "ProcessThis", true)) {

            String fireEventLogSt = new String(fileTool.loadByteFile(logDir + "/Measurements/LogFiles/fire_event.txt"));
            String unitSendObservedFireToRoleLogSt = new String(fileTool.loadByteFile(logDir + "/Measurements/LogFiles/unit_send_observed_fire_to_role.txt"));
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/FireAreaDetection.xml";
            writeFireAreaDetectionStateCountFile(fireEventLogSt, unitSendObservedFireToRoleLogSt, outputFilePathAndName, sessionInfoSt);

         }
         // Reads FireArea.xml written by the FireAreas step above; if that step is off, the file
         // must already exist from an earlier run.
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "XMLCollectionFireAreas", "ProcessThis", true)) {
            String inputFilePathAndName = logDir +  "/Measurements/Calculations/FireArea.xml";
            // Only the file name is passed; the collection output goes into the shared totals
            // rather than the session directory.
            String outputFilePathAndName = "/FireArea.txt";
            doXMLCollectionFireArea(inputFilePathAndName, outputFilePathAndName, sessionInfoSt);
         }
         // Depends likewise on FireAreaDetection.xml from the FireAreasDetection step.
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "XMLCollectionFireAreasDetection", "ProcessThis", true)) {
            String inputFilePathAndName = logDir +  "/Measurements/Calculations/FireAreaDetection.xml";
            String outputFilePathAndName = "/FireAreaDetection.txt";
            doXMLCollectionFireAreaDetection(inputFilePathAndName, outputFilePathAndName, sessionInfoSt);
         }
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "FireCurrentSumOne", "ProcessThis", true)) {
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/FireCurrentSum.txt";
            writeFireCurrentSumFile(outputFilePathAndName);
         }
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BurningCellsOne", "ProcessThis", true)) {
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/BurningCells.txt";
            writeBurningCellsFile(outputFilePathAndName);
         }
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCount", "ProcessThis", true)) {
            if (!mailCalcSumHeadWrited) {
               mailCalcSumHeadWrited = true;
               writeMailCalcSumHead();
            }
            String mailSendEventLogSt = new String(fileTool.loadByteFile(logDir + "/Measurements/LogFiles/role_send_mail.txt"));
            String mailReadEventLogSt = new String(fileTool.loadByteFile(logDir + "/Measurements/LogFiles/role_read_mail.txt"));
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/mail.xml";
            writeMailCountFile(mailSendEventLogSt,mailReadEventLogSt,logDir +  "/Measurements/Calculations/", outputFilePathAndName, sessionInfoSt);
            processOutput.setFootText(uiTextDone + "!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         }
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "DensityCount", "ProcessThis", true)) {
            if (!densitySumHeadWrited) {
               densitySumHeadWrited = true;
               writeDensitySumHead();
            }
            doDensityFireUnitIntentionSortedXYNoDuplicatesCount(logDir, false, sessionInfoSt);
            processOutput.setFootText(uiTextDone + "!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         }
         // Shares the mail header flag with MailCount, so the mail totals header is written only
         // once even when both steps are on.
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCountGroup", "ProcessThis", true)) {
            if (!mailCalcSumHeadWrited) {
               mailCalcSumHeadWrited = true;
               writeMailCalcSumHead();
            }
            String mailSendEventLogSt = new String(fileTool.loadByteFile(logDir + "/Measurements/LogFiles/role_send_mail.txt"));
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/";
            writeMailCountGroupFile(mailSendEventLogSt,logDir +  "/Measurements/Calculations/", outputFilePathAndName, sessionInfoSt);
            processOutput.setFootText(uiTextDone + "!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         }
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "CommandCount", "ProcessThis", true)) {
            if (!commandCalcSumHeadWrited) {
               commandCalcSumHeadWrited = true;
               writeCommandCalcSumHead();
            }
            String commandEventLogSt = new String(fileTool.loadByteFile(logDir + "/Measurements/LogFiles/role_insert_unit_intention_on_roles_map.txt"));
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/command.xml";
            writeCommandCountFile(commandEventLogSt,logDir +  "/Measurements/Calculations/", outputFilePathAndName, sessionInfoSt);
            processOutput.setFootText(uiTextDone + "!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         }
         
         // Writes UnitPos.txt, which both following steps read back; keep this step ahead of them.
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "UnitPosOne", "ProcessThis", true)) {
            String unitStateEventLogSt = new String(fileTool.loadByteFile(logDir + "/Measurements/LogFiles/unit_state.txt"));
            countUnitStateEvents(unitStateEventLogSt);
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/UnitPos.txt";
            writeUnitPosFile(outputFilePathAndName);
            processOutput.setFootText(uiTextDone + "!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         }
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "UnitPosInterval", "ProcessThis", true)) {
            String unitStateSt = new String(fileTool.loadByteFile(logDir +  "/Measurements/Calculations/UnitPos.txt"));
            // The output name comes from config; a missing FileName entry yields whatever
            // parseConfigString returns for it.
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/" + xmlTool.parseConfigString(configCalculationXMLDoc, "UnitPosInterval", "FileName", true);
            writeUnitPosIntervalFile(unitStateSt, outputFilePathAndName);
            processOutput.setFootText(uiTextDone + "!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         }
         // Needs BurningCells.txt from BurningCellsOne and UnitPos.txt from UnitPosOne written
         // earlier in this method or by a previous run.
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BurningCellsAndUnitPosOne", "ProcessThis", true)) {
            String burninCellsEventLogSt = new String(fileTool.loadByteFile(logDir +  "/Measurements/Calculations/BurningCells.txt"));
            String unitPosEventLogSt = new String(fileTool.loadByteFile(logDir +  "/Measurements/Calculations/UnitPos.txt"));
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/BurningCellsAndUnitPos.txt";
            appendBurningCellsAndUnitPos(burninCellsEventLogSt, unitPosEventLogSt, outputFilePathAndName);
            processOutput.setFootText(uiTextDone + "!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         }
         if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "ObjectOne", "ProcessThis", true)) {
            String outputFilePathAndName = logDir +  "/Measurements/Calculations/Ojects.txt";
            writeObjectsFile(outputFilePathAndName);
            processOutput.setFootText(uiTextDone + "!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         }
         processOutput.setFootText(uiTextDone + "!!!", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         // Base and density processing run unconditionally, after all switchable steps.
         doBaseProcessing(logDir);
         doDensityProcessing(logDir);
      } catch (Exception e) {
         processOutput.setFootText("Error : " + e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
         errorLog.warning("Error : " + e.toString());
      }
   }
}
