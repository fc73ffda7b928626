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
import java.util.StringTokenizer;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import com.belsanex.c3fire.global.fire.FireConstantsInterface;
import java.awt.Point;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DecimalFormat;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.object.ObjectData;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventParser;
import com.belsanex.c3fire.global.unit.UnitDataStorage;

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
    * Public and volatile because the panel's Stop button clears it from the event thread to stop
    * the directory walk; already started sessions still finish.
    */
   public volatile boolean doLogFileCalculationLoop = true;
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
            // A .log file marks its containing directory as a session; the directory is calculated
            // once, however many .log files it holds.
            if ((doLogFileCalculationLoop) && (files[i].endsWith(".log"))) {
               calculate(fileTool.removeFilefromPathString(files[i]));
               i = files.length;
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

    /**
     * Loads a session log and rebuilds the session configuration and session data from it. A load
     * failure is shown on the footer and the log, then rethrown to the caller.
     */
    private void createSessionData(String logFilePathAndName) throws Exception{
        moduleData.reInit();
        String logSt = "";
        try {
            logSt = new String(fileTool.loadByteFile(logFilePathAndName));
        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to load config file '" + logFilePathAndName + "' : " + e.toString(), com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Unable to load config file '" + logFilePathAndName + "' : " + e.toString());
            throw e;
        }

        LogFileTools logFileTools = new LogFileTools();
        logFileTools.setEnv(env);
        logFileTools.doInit();
        String configSt = logFileTools.getElementConfigInElementConfigFile(logSt);
        String LogInfoSt = logFileTools.getElementSessionInfo(logSt);

        //SessionInfo
        env.getTools().xmlTool.doInit(errorLog, null, null);
        // The XML tool is initialised before parsing the SessionInfo part, which is kept in
        // logInfoDoc for the row prefixes of the summary files.
        logInfoDoc = env.getTools().xmlTool.getDocument(LogInfoSt, false);

        //Construct SessionData Object
        configSt = env.sessionConfigTool.updateSessionConfig(configSt, moduleData, configCheckOutput, logFilePathAndName);
        moduleData.reInit();
        sessionData = new SessionData();
        sessionData.setModuleData(moduleData);
        sessionData.setConfigCheckInterface(configCheckOutput);
        sessionData.doInit();
        sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface(configCheckOutput);
        sessionConfigDoc = xmlTool.getDocument(configSt, false);
        // Sets the environment's config document before the session data and parser use it.
        env.setConfigXMLDoc(sessionConfigDoc);
        sessionData.setSessionConfigDoc(sessionConfigDoc, env);
        sessionConfigParser.parseSessionConfiguration(configSt, sessionConfigDoc, sessionData, configCheckOutput);
        // An initialisation failure is reported but not rethrown. The configuration check and the
        // unit and role array setup below still run on the partly initialised session.
        try{
            sessionData.getRoleDataStorage().createRoleDataArray();
            sessionData.makeAllObjectsReady(codeBase, null, env);
            sessionData.isSessionInitialised = new Boolean(true);
            sessionData.sessionState = SessionData.STATE_INITIALISED;
        } catch (Exception ex) {
            processOutput.setFootText("Error : Initialize session data", com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Initialize session data");
        }
        sessionData.checkConfiguration(configCheckOutput);
        // Both palettes are given every unit ID, joined with commas, so the analysis shows all
        // units.
        sessionData.getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
        sessionData.getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
        sessionData.getRoleDataStorage().createRoleDataArray();
        sessionData.getUnitDataStorage().createUnitDataArray();

    }

    private void doXMLCollectionFireArea(String inFilePathAndName, String outFilePathAndName, String sessionInfoSt){
        try {
            String firaAreaXMLSt = new String(fileTool.loadByteFile(inFilePathAndName));
            Document firaAreaXMLDoc = xmlTool.getDocument(firaAreaXMLSt, false);
            // The header is written only for the first file that parses. It uses that file's
            // layout, so later files must have the same areas, objects and fire states, or their
            // columns won't line up with it.
            if(!fireAreaCalcSumHeadWrited){
                fireAreaCalcSumHeadWrited = true;
                writeFireAreaCalcSumHead(firaAreaXMLDoc);
            }

            // Each row starts with the same eighteen session columns, taken from the SessionInfo
            // loaded by createSessionData. That method must run first, or logInfoDoc is null.
            String sumSt = "";
            Element logInfoElement = logInfoDoc.getDocumentElement();
            sumSt += logInfoElement.getAttribute("ExperimentGroup");
            sumSt += "\t" + logInfoElement.getAttribute("ExperimentName");
            sumSt += "\t" + logInfoElement.getAttribute("ConditionNumber");
            sumSt += "\t" + logInfoElement.getAttribute("ConditionName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionType");
            sumSt += "\t" + logInfoElement.getAttribute("SessionNumber");
            sumSt += "\t" + logInfoElement.getAttribute("SessionName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionConfigFileName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionScenarioFileName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionPicDirectory");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumber");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInGroupType");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInCondition");
            sumSt += "\t" + logInfoElement.getAttribute("GroupName");
            sumSt += "\t" + logInfoElement.getAttribute("GroupTypeNumber");
            sumSt += "\t" + logInfoElement.getAttribute("GroupType");
            sumSt += "\t" + logInfoElement.getAttribute("ServerNumber");
            sumSt += "\t" + logInfoElement.getAttribute("ServerName");
            sumSt += "\t";
            String fireAreaCalcSumSt = sumSt;

            try {
                firaAreaXMLDoc.getDocumentElement();
                NodeList timesList = firaAreaXMLDoc.getElementsByTagName("Times");
                // Only the first Times, Areas, Objects and FireStates element is read at each
                // level. If one is missing, item(0) is null and the cast element throws, so the
                // row is dropped and only a log warning is written.
                Element timesElement = (Element)timesList.item(0);
                NodeList timeList = timesElement.getElementsByTagName("Time");
                for(int t = 0; t< timeList.getLength(); t++){
                    Element timeElement = (Element)timeList.item(t);
                    NodeList areasList = timeElement.getElementsByTagName("Areas");
                    Element areasElement = (Element)areasList.item(0);
                    NodeList areaList = areasElement.getElementsByTagName("Area");
                    for(int a = 0; a< areaList.getLength(); a++){
                        Element areaElement = (Element)areaList.item(a);
                        NodeList objectsList = areaElement.getElementsByTagName("Objects");
                        Element objectsElement = (Element)objectsList.item(0);
                        NodeList objectList=objectsElement.getElementsByTagName("Object");
                        for(int obj = 0; obj< objectList.getLength(); obj++){
                            Element objectElement = (Element)objectList.item(obj);
                            NodeList fireStatesList = objectElement.getElementsByTagName("FireStates");
                            Element fireStatesElement = (Element)fireStatesList.item(0);
                            NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
                            // Counts are appended in document order, time by time, then area,
                            // object and fire state, with no labels. The column meaning depends
                            // entirely on the header written from the first file.
                            for(int f = 0; f< fireStateList.getLength(); f++){
                                Element fireStateElement = (Element)fireStateList.item(f);
                                fireAreaCalcSumSt += fireStateElement.getAttribute("Count") + "\t";
                            }
                        }
                    }

                }
                // A row is written only after the whole document has been walked, so a parse
                // failure part way through writes nothing for this file.
                fireAreaCalcSumSt +=  "\n";
                writeFireAreaCalcSum(fireAreaCalcSumSt);

            } catch (Exception ex) {
                errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
            }

        } catch (Exception e) {
        processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
        errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

    private void doXMLCollectionFireAreaDetection(String inFilePathAndName, String outFilePathAndName, String sessionInfoSt){
        try {
            String firaAreaDetectionXMLSt = new String(fileTool.loadByteFile(inFilePathAndName));
            Document firaAreaDetectionXMLDoc = xmlTool.getDocument(firaAreaDetectionXMLSt, false);
            // The header flag is separate from the fire-area flag, so each summary gets its own
            // header once per run.
            if(!fireAreaDetectionCalcSumHeadWrited){
                fireAreaDetectionCalcSumHeadWrited = true;
                writeFireAreaDetectionCalcSumHead(firaAreaDetectionXMLDoc);
            }

            String sumSt = "";
            Element logInfoElement = logInfoDoc.getDocumentElement();
            sumSt += logInfoElement.getAttribute("ExperimentGroup");
            sumSt += "\t" + logInfoElement.getAttribute("ExperimentName");
            sumSt += "\t" + logInfoElement.getAttribute("ConditionNumber");
            sumSt += "\t" + logInfoElement.getAttribute("ConditionName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionType");
            sumSt += "\t" + logInfoElement.getAttribute("SessionNumber");
            sumSt += "\t" + logInfoElement.getAttribute("SessionName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionConfigFileName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionScenarioFileName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionPicDirectory");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumber");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInGroupType");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInCondition");
            sumSt += "\t" + logInfoElement.getAttribute("GroupName");
            sumSt += "\t" + logInfoElement.getAttribute("GroupTypeNumber");
            sumSt += "\t" + logInfoElement.getAttribute("GroupType");
            sumSt += "\t" + logInfoElement.getAttribute("ServerNumber");
            sumSt += "\t" + logInfoElement.getAttribute("ServerName");
            sumSt += "\t";
            String fireAreaDetectionCalcSumSt = sumSt;

            try {
                Element documentElement = firaAreaDetectionXMLDoc.getDocumentElement();
                NodeList areasDetectionList = documentElement.getElementsByTagName("Areas");
                Element areasDetectionElement = (Element)areasDetectionList.item(0);
                NodeList areaList = areasDetectionElement.getElementsByTagName("Area");
                for(int a = 0; a< areaList.getLength(); a++){
                    Element areaDetectionElement = (Element)areaList.item(a);
                    // For each area the row holds, in order, three columns per FireState (EventNr,
                    // Time, TimeSec), then one FireDetectionTime triple, then a triple per unit,
                    // then a triple per role. The header must follow the same order.
                    NodeList fireStatesList = areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                    Element fireStatesElement = (Element)fireStatesList.item(0);
                    NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
                    for(int f = 0; f< fireStateList.getLength(); f++){
                        Element fireStateElement = (Element)fireStateList.item(f);
                        fireAreaDetectionCalcSumSt += fireStateElement.getAttribute("EventNr") + "\t";
                        fireAreaDetectionCalcSumSt += fireStateElement.getAttribute("Time") + "\t";
                        fireAreaDetectionCalcSumSt += fireStateElement.getAttribute("TimeSec") + "\t";
                    }

                    NodeList fireDetectionTimeList = areaDetectionElement.getElementsByTagName("FireDetectionTime");
                    // FireDetectionTime, FireDetectionTimeForUnits and FireDetectionTimeForRoles
                    // are required in every Area. If any is missing, this throws and the row for
                    // this file is skipped.
                    Element fireDetectionTimeElement = (Element)fireDetectionTimeList.item(0);
                    fireAreaDetectionCalcSumSt += fireDetectionTimeElement.getAttribute("EventNr") + "\t";
                    fireAreaDetectionCalcSumSt += fireDetectionTimeElement.getAttribute("Time") + "\t";
                    fireAreaDetectionCalcSumSt += fireDetectionTimeElement.getAttribute("TimeSec") + "\t";

                    NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                    Element unitsElement = (Element)unitsList.item(0);
                    NodeList unitList=unitsElement.getElementsByTagName("Unit");
                    for(int u = 0; u< unitList.getLength(); u++){
                        Element unitElement = (Element)unitList.item(u);
                        fireAreaDetectionCalcSumSt += unitElement.getAttribute("EventNr") + "\t";
                        fireAreaDetectionCalcSumSt += unitElement.getAttribute("Time") + "\t";
                        fireAreaDetectionCalcSumSt += unitElement.getAttribute("TimeSec") + "\t";
                    }

                    NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                    Element rolesElement = (Element)rolesList.item(0);
                    NodeList roleList=rolesElement.getElementsByTagName("Role");
                    for(int r = 0; r< roleList.getLength(); r++){
                        Element roleElement = (Element)roleList.item(r);
                        fireAreaDetectionCalcSumSt += roleElement.getAttribute("EventNr") + "\t";
                        fireAreaDetectionCalcSumSt += roleElement.getAttribute("Time") + "\t";
                        fireAreaDetectionCalcSumSt += roleElement.getAttribute("TimeSec") + "\t";
                    }
                }
                fireAreaDetectionCalcSumSt +=  "\n";
                writeFireAreaDetectionCalcSum(fireAreaDetectionCalcSumSt);

            } catch (Exception ex) {
                errorLog.warning("Error : unable to Fire Area Detection collection Head");
            }

        } catch (Exception e) {
        processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
        errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

    /**
     * Rebuilds all fire-area vectors from the calculation config on each call, so settings from an
     * earlier log never carry over. It then writes the counted events as a FireArea XML file.
     */
    private void writeFireAreaStateCountFile(String fireEventLogSt, String outFilePathAndName, String sessionInfoSt){
        fireAreaTimeStVector = new Vector();
        fireAreaTimeVector = new Vector();
        int nr = 1;
        String timeSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Time"+nr, false);
        // Reads Time1, Time2, ... until the first key that comes back empty, so a gap in the
        // numbering ends the list and later times are ignored.
        while(timeSt.length()>0){
            fireAreaTimeStVector.add(timeSt);
            int time=0;

            // "HH:MM:SS" converted to seconds
            time = Integer.parseInt(timeSt.substring(6,8)) + 60 * Integer.parseInt(timeSt.substring(3,5)) + 3600 * Integer.parseInt(timeSt.substring(0,2));
            fireAreaTimeVector.add(new Integer(time));
            nr++;
            timeSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Time"+nr, false);
        }

        fireAreaNameVector = new Vector();
        fireAreaX1Vector = new Vector();
        fireAreaY1Vector = new Vector();
        fireAreaX2Vector = new Vector();
        fireAreaY2Vector = new Vector();
        fireAreaFireCountVector = new Vector();

        nr = 1;
        String nameSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Name"+nr, false);
        String areaSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Area"+nr, false);
        // Stops at the first empty NameN, like the time loop. Each area must have a matching AreaN
        // with exactly four comma-separated integers, or the tokenizer or Integer parse throws and
        // nothing is written.
        while(nameSt.length()>0){
            fireAreaNameVector.add(nameSt);
            StringTokenizer stringTokenizer;
            stringTokenizer = new StringTokenizer(areaSt,",");
            Integer x1 = new Integer(stringTokenizer.nextToken());
            fireAreaX1Vector.add(x1);
            Integer y1 = new Integer(stringTokenizer.nextToken());
            fireAreaY1Vector.add(y1);
            Integer x2 = new Integer(stringTokenizer.nextToken());
            fireAreaX2Vector.add(x2);
            Integer y2 = new Integer(stringTokenizer.nextToken());
            fireAreaY2Vector.add(y2);
            // Every area gets its own count vector, so the name, coordinate and count vectors stay
            // index-aligned and one index names one area across all six.
            fireAreaFireCountVector.add(createNrOfEachFireStateForObjectTypeVector2());
            nr++;
            nameSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Name"+nr, false);
            areaSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Area"+nr, false);
        }

        String fireAreaXMLSt = "<FireArea>\n";
        fireAreaXMLSt +=   "  " + "<Times>\n";   //Times Start
        //make calculation and create xml file

        fireAreaXMLSt += countAllFireAreaEvents(fireEventLogSt);

        fireAreaXMLSt +=   "  " + "</Times>\n";   //Times End



        fireAreaXMLSt += "</FireArea>\n";
        try{
            //create dir if not
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            // Creates the parent directory before saving, so a new output tree doesn't make the
            // save fail. A failed save is reported on the footer and the log and is not rethrown.
            if( !(new File(outputDirectory)).exists()){
                fileTool.createDir(outputDirectory, null);
            }
            //Save File
            fileTool.saveTextFile(fireAreaXMLSt, outFilePathAndName, null);
        } catch(Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

    private String fireStartTime = "";
    private String fireStopTime = "";
    private int fireStartEventNr = 0;
    private Vector nrOfEachFireStateVector;

    private String burningCellsFileSt = "";
    private Vector burningCellsVector;

    /**
     * Builds the Areas block from the running counts as they stand now; the counts are cumulative
     * because they are never reset between snapshots.
     */
    private String addAreasText() {

        String fireAreaXMLSt = "      <Areas>\n";

        for(int areaIndex=0; areaIndex < fireAreaNameVector.size(); areaIndex++) {

            fireAreaXMLSt = fireAreaXMLSt + "        <Area\n";

            fireAreaXMLSt = fireAreaXMLSt + "          Name = \""+(String)fireAreaNameVector.elementAt(areaIndex)+"\"\n";

            fireAreaXMLSt = fireAreaXMLSt + "          Area = \""+((Integer)fireAreaX1Vector.elementAt(areaIndex)).intValue()+","+((Integer)fireAreaY1Vector.elementAt(areaIndex)).intValue()+","+((Integer)fireAreaX2Vector.elementAt(areaIndex)).intValue()+","+((Integer)fireAreaY2Vector.elementAt(areaIndex)).intValue()+"\" >\n";

            fireAreaXMLSt = fireAreaXMLSt + "          <Objects>\n";

            Vector fireAreaFireCountObjectsVector = (Vector)fireAreaFireCountVector.elementAt(areaIndex);

            Vector fireAreaFireAllCountVector = new Vector();
            // The sum vector has one slot per entry in FireControlText, so a per-object state
            // vector longer than that would go past its end.
            for(int constIndex=0; constIndex < FireConstantsInterface.FireControlText.length; constIndex++) {
                fireAreaFireAllCountVector.add(new Integer(0));
            }

            for(int obj=0; obj < fireAreaFireCountObjectsVector.size(); obj++) {

                Vector fireAreaFireCountFireStatesVector = (Vector)fireAreaFireCountObjectsVector.elementAt(obj);

                // State index 0 is skipped here and in the output below, so only states from 1
                // upward are summed and written.
                for(int fireState = 1; fireState < fireAreaFireCountFireStatesVector.size(); fireState++) {

                    int addValue = ((Integer)fireAreaFireCountFireStatesVector.elementAt(fireState)).intValue();
                    int oldValue = ((Integer)fireAreaFireAllCountVector.elementAt(fireState)).intValue();

                    fireAreaFireAllCountVector.setElementAt(new Integer(oldValue+addValue), fireState );

                }

            }

            fireAreaXMLSt = fireAreaXMLSt + "            <Object\n";
            fireAreaXMLSt = fireAreaXMLSt + "              Name = \"Sum\" >\n";
            fireAreaXMLSt = fireAreaXMLSt + "              <FireStates>\n";

            for(int fireState = 1; fireState < fireAreaFireAllCountVector.size(); fireState++ ) {

                String fireStateName = FireConstantsInterface.FireControlText[fireState];

                fireAreaXMLSt = fireAreaXMLSt + "                <FireState\n";
                fireAreaXMLSt = fireAreaXMLSt + "                  Name = \""+fireStateName+"\"\n";
                fireAreaXMLSt = fireAreaXMLSt + "                  Count = \""+((Integer)fireAreaFireAllCountVector.elementAt(fireState)).intValue()+"\" />\n";

            }

            fireAreaXMLSt = fireAreaXMLSt + "              </FireStates>\n";
            fireAreaXMLSt = fireAreaXMLSt + "            </Object>\n";

            for(int obj=0; obj < fireAreaFireCountObjectsVector.size(); obj++) {

                // Object vectors are matched to type names by position, so the per-area object
                // list must follow the same order as getObjectTypeNameArray.
                String objectName = sessionData.getObjectTypeStorage().getObjectTypeNameArray()[obj];

                fireAreaXMLSt = fireAreaXMLSt + "            <Object\n";
                fireAreaXMLSt = fireAreaXMLSt + "              Name = \""+objectName+"\" >\n";
                fireAreaXMLSt = fireAreaXMLSt + "              <FireStates>\n";

                Vector fireAreaFireCountFireStatesVector = (Vector)fireAreaFireCountObjectsVector.elementAt(obj);

                for(int fireState = 1; fireState < fireAreaFireCountFireStatesVector.size(); fireState++) {

                    String fireStateName = FireConstantsInterface.FireControlText[fireState];

                    fireAreaXMLSt = fireAreaXMLSt + "                <FireState\n";
                    fireAreaXMLSt = fireAreaXMLSt + "                  Name = \""+fireStateName+"\"\n";
                    fireAreaXMLSt = fireAreaXMLSt + "                  Count = \""+((Integer)fireAreaFireCountFireStatesVector.elementAt(fireState)).intValue()+"\" />\n";

                }

                fireAreaXMLSt = fireAreaXMLSt + "              </FireStates>\n";
                fireAreaXMLSt = fireAreaXMLSt + "            </Object>\n";

            }

            fireAreaXMLSt = fireAreaXMLSt + "          </Objects>\n";
            fireAreaXMLSt = fireAreaXMLSt + "        </Area>\n";

        }

        fireAreaXMLSt = fireAreaXMLSt + "      </Areas>\n";

        return fireAreaXMLSt;

    }

    /**
     * Walks the fire event log once, counting each event into every area that holds its cell and
     * writing a Time snapshot each time a configured time is passed. Lines must hold
     * eventNr,time,state,x,y, separated by commas.
     */
    private String countAllFireAreaEvents(String fireEventLogSt) {

        String fireAreaXMLSt = "";

        Vector events;
        StringTokenizer stringTokenizer;
        int eventNr;
        String eventSt;
        String time;
        int timeSec;
        int state;
        int posX, posY;
        int i;
        int t;
        int nrOfBurning, nrOfClosedOut, nrOfBurnedOut, nrOfFireBreak;

        try {
            processOutput.setFootText("Count all fire area events",processOutput.MESSAGE_TYPE_NO_CHANGE);

            StringTools stringTools = new StringTools();

            nrOfEachFireStateVector = new Vector();

            //parse fire events
            try {

                events = stringTools.textToVector(fireEventLogSt,"\r\n");
                if(events == null) events = new Vector();

            } catch (Exception e) {

                events = new Vector();

            }

            // These defaults stand when the log is empty, and the stop values are never updated in
            // this method.
            fireStartTime = "00:00:00";
            fireStopTime = "99:99:99";
            fireStartEventNr = 0;
            fireStopEventNr = 99999999;
            nrOfBurning = 0;
            nrOfClosedOut = 0;
            nrOfBurnedOut = 0;
            nrOfFireBreak = 0;

            fireCurrentSumFileSt = "";

            burningCellsFileSt = "";
            burningCellsVector = new Vector();

            t = 0;

            for(i=0; i<events.size(); i++) {

                try {

                    eventSt = (String)events.elementAt(i);
                    stringTokenizer = new StringTokenizer(eventSt,",");
                    eventNr =  new Integer( stringTokenizer.nextToken() ).intValue();
                    time = stringTokenizer.nextToken();
                    state =  new Integer( stringTokenizer.nextToken() ).intValue();
                    posX =  new Integer( stringTokenizer.nextToken() ).intValue();
                    posY =  new Integer( stringTokenizer.nextToken() ).intValue();

                    //get number of seconds from time string
                    timeSec = Integer.parseInt(time.substring(6,8)) + 60*Integer.parseInt(time.substring(3,5)) + 60*60*Integer.parseInt(time.substring(0,2));

                    // At most one time snapshot is written per event, so if the log jumps past
                    // several configured times at once, only the next one is emitted and the rest
                    // come out on later events, each holding counts that already include events
                    // after its own time.
                    if( t < fireAreaTimeVector.size() && timeSec > ((Integer)fireAreaTimeVector.elementAt(t)).intValue() ) {

                        fireAreaXMLSt = fireAreaXMLSt + "    <Time\n";
                        fireAreaXMLSt = fireAreaXMLSt + "      Time = \""+(String)fireAreaTimeStVector.elementAt(t)+"\" >\n";
                        // The snapshot is written before the current event is counted, so it holds
                        // only events up to and including the earlier ones, not the event that
                        // crossed the time.
                        fireAreaXMLSt = fireAreaXMLSt + addAreasText();

                        fireAreaXMLSt = fireAreaXMLSt + "    </Time>\n";

                        t++;

                    }

                    // The start values are taken only from the first line, so if that line fails
                    // to parse they keep the defaults set above.
                    if(i==0) {
                        fireStartTime = time;
                        fireStartEventNr = eventNr;
                    }

                    // Area bounds are inclusive on all four sides, so a cell on the edge belongs
                    // to the area.
                    for(int areaIndex=0; areaIndex < fireAreaNameVector.size(); areaIndex++) {

                        //if in area
                        if(    posX >= ((Integer)fireAreaX1Vector.elementAt(areaIndex)).intValue()
                            && posY >= ((Integer)fireAreaY1Vector.elementAt(areaIndex)).intValue()
                            && posX <= ((Integer)fireAreaX2Vector.elementAt(areaIndex)).intValue()
                            && posY <= ((Integer)fireAreaY2Vector.elementAt(areaIndex)).intValue() ) {

                            // An event inside several overlapping areas is counted once in each of
                            // them.
                            countUpValueOneStepForState( posX, posY, state, (Vector)fireAreaFireCountVector.elementAt(areaIndex) );

                        }

                    }

                } catch (Exception e) { }

            }

            // After the log ends, only one more snapshot is written, for the next unreached time,
            // so any later configured times get no Time element.
            if( t < fireAreaTimeVector.size() ) {

                fireAreaXMLSt = fireAreaXMLSt + "    <Time\n";
                fireAreaXMLSt = fireAreaXMLSt + "      Time = \""+(String)fireAreaTimeStVector.elementAt(t)+"\" >\n";
                fireAreaXMLSt = fireAreaXMLSt + addAreasText();

                fireAreaXMLSt = fireAreaXMLSt + "    </Time>\n";

            }

        } catch (Exception e) {

            // A failure outside the per-line handling returns whatever XML was built so far, which
            // may end inside an open element.
            errorLog.warning("Error : "+e.toString());
            processOutput.setFootText("Error unable to count all fire events",processOutput.MESSAGE_TYPE_ERROR);

        }

        return fireAreaXMLSt;

    }

    /**
     * Writes one XML file listing, for each configured detection area, the first event of each
     * fire state and the detection data from the unit log.
     */
    private void writeFireAreaDetectionStateCountFile(String fireEventLogSt, String unitSendObservedFireToRoleLogSt, String outFilePathAndName, String sessionInfoSt) {

        StringTokenizer stringTokenizer;
        String fireAreaDetectionXMLSt;

        String nameSt;
        String areaSt;

        Integer x1;
        Integer y1;
        Integer x2;
        Integer y2;

        int nr;

        fireAreaDetectionNameVector = new Vector();
        fireAreaDetectionX1Vector = new Vector();
        fireAreaDetectionY1Vector = new Vector();
        fireAreaDetectionX2Vector = new Vector();
        fireAreaDetectionY2Vector = new Vector();
        fireAreaDetectionFireStartVector = new Vector();
        fireAreaDetectionFireDetectionStartVector = new Vector();

        fireAreaDetectionXMLSt = "<FireAreaDetection>\n";
        fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + "  <Areas>\n";

        nr = 1;
        // Areas are read as Name1/Area1, Name2/Area2 and so on; the first empty name ends the
        // list, so a gap in the numbering hides every later area.
        nameSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreasDetection"  ,"Name"+nr ,false);
        areaSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreasDetection"  ,"Area"+nr ,false);

        while(nameSt.length() > 0) {

            fireAreaDetectionNameVector.add(nameSt);

            // The area text must hold four comma-separated integers, x1,y1,x2,y2, and a bad value
            // here is not caught in this method.
            stringTokenizer = new StringTokenizer(areaSt,",");
            x1 = new Integer( stringTokenizer.nextToken() );
            fireAreaDetectionX1Vector.add(x1);
            y1 = new Integer( stringTokenizer.nextToken() );
            fireAreaDetectionY1Vector.add(y1);
            x2 = new Integer( stringTokenizer.nextToken() );
            fireAreaDetectionX2Vector.add(x2);
            y2 = new Integer( stringTokenizer.nextToken() );
            fireAreaDetectionY2Vector.add(y2);

            fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + "  <Area\n    Name = \""+nameSt+"\"\n"+"    Area = \""+areaSt+"\">\n\n";

            fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + fireAreaDetectionGetFireStart( fireEventLogSt, x1.intValue(),  y1.intValue(),  x2.intValue(),  y2.intValue() );

            fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + fireAreaDetectionGetFireDetection( unitSendObservedFireToRoleLogSt, x1.intValue(),  y1.intValue(),  x2.intValue(),  y2.intValue() );

            fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + "  </Area>\n";

            nr++;
            nameSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreasDetection"  ,"Name"+nr ,false);
            areaSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreasDetection"  ,"Area"+nr ,false);

        }

        fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + "  </Areas>\n";
        fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + "</FireAreaDetection>\n";

        try {

            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);

            // The parent directory is created before saving so that a fresh output path can be
            // written.
            if(!new File(outputDirectory).exists()) fileTool.createDir(outputDirectory,null);

            fileTool.saveTextFile(fireAreaDetectionXMLSt,outFilePathAndName, null);

        } catch (Exception e) {

            processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(),processOutput.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '"+outFilePathAndName+"'");

        }

    }

    /**
     * Finds, inside the given inclusive rectangle, the first event number and time of each state 2
     * to 5 and returns them as XML.
     */
    private String fireAreaDetectionGetFireStart(String fireEventLogSt, int x1, int y1, int x2, int y2) {

        String fireAreaDetectionFireStartXMLSt = "";

        Vector events;
        StringTokenizer stringTokenizer;
        int eventNr;
        String eventSt;
        String time;
        int state;
        int posX, posY;
        int i;
        int t;

        String burningStartTime;
        String ClosedOutStartTime;
        String BurnedOutStartTime;
        String FireBreakStartTime;

        int burningStartTimeSec;
        int ClosedOutStartTimeSec;
        int BurnedOutStartTimeSec;
        int FireBreakStartTimeSec;

        int burningStartEventNr;
        int ClosedOutStartEventNr;
        int BurnedOutStartEventNr;
        int FireBreakStartEventNr;

        try {

            processOutput.setFootText("Get fire start time in area",processOutput.MESSAGE_TYPE_NO_CHANGE);

            StringTools stringTools = new StringTools();

            //parse fire events
            try {

                events = stringTools.textToVector(fireEventLogSt,"\r\n");
                if(events == null) events = new Vector();

            } catch (Exception e) {

                events = new Vector();

            }

            burningStartTime = "00:00:00";
            burningStartEventNr = 0;
            ClosedOutStartTime = "00:00:00";
            ClosedOutStartEventNr = 0;
            BurnedOutStartTime = "00:00:00";
            BurnedOutStartEventNr = 0;
            FireBreakStartTime = "00:00:00";
            FireBreakStartEventNr = 0;

            t = 0;

            for(i=0; i<events.size(); i++) {

                try {

                    eventSt = (String)events.elementAt(i);
                    stringTokenizer = new StringTokenizer(eventSt,",");
                    eventNr =  new Integer( stringTokenizer.nextToken() ).intValue();
                    time = stringTokenizer.nextToken();
                    state =  new Integer( stringTokenizer.nextToken() ).intValue();
                    posX =  new Integer( stringTokenizer.nextToken() ).intValue();
                    posY =  new Integer( stringTokenizer.nextToken() ).intValue();

                    if( posX >= x1 && posY >= y1 && posX <= x2 && posY <= y2 ) {

                        // states: 2 burning, 3 closed out, 4 burned out, 5 fire break
                        if( state == FireConstantsInterface.StateBurning ) {

                            // An event number of 0 means not found yet, so an event that really
                            // has number 0 would be overwritten by a later one.
                            if( burningStartEventNr == 0 ) {

                                burningStartEventNr = eventNr;
                                burningStartTime = time;

                            }

                        } else if( state == FireConstantsInterface.StateClosedOut ) {

                            if( ClosedOutStartEventNr == 0 ) {

                                ClosedOutStartEventNr = eventNr;
                                ClosedOutStartTime = time;

                            }

                        } else if( state == FireConstantsInterface.StateBurnedOut ) {

                            if( BurnedOutStartEventNr == 0 ) {

                                BurnedOutStartEventNr = eventNr;
                                BurnedOutStartTime = time;

                            }

                        } else if( state == FireConstantsInterface.StateFireBreak ) {

                            if( FireBreakStartEventNr == 0 ) {

                                FireBreakStartEventNr = eventNr;
                                FireBreakStartTime = time;

                            }

                        }

                    }

                    //stop when the first event of every state has been found
                    if( burningStartEventNr > 0 && ClosedOutStartEventNr > 0 && BurnedOutStartEventNr > 0 && FireBreakStartEventNr > 0 ) {
                        // Setting the index to the size ends the loop early once all four states
                        // have been seen.
                        i = events.size();
                    }

                } catch (Exception e) { }

            }

            // A state that never occurs keeps "00:00:00" with event number 0, so its TimeSec is 0.
            burningStartTimeSec = Integer.parseInt(burningStartTime.substring(6,8)) + 60*Integer.parseInt(burningStartTime.substring(3,5)) + 60*60*Integer.parseInt(burningStartTime.substring(0,2));
            ClosedOutStartTimeSec = Integer.parseInt(ClosedOutStartTime.substring(6,8)) + 60*Integer.parseInt(ClosedOutStartTime.substring(3,5)) + 60*60*Integer.parseInt(ClosedOutStartTime.substring(0,2));
            BurnedOutStartTimeSec = Integer.parseInt(BurnedOutStartTime.substring(6,8)) + 60*Integer.parseInt(BurnedOutStartTime.substring(3,5)) + 60*60*Integer.parseInt(BurnedOutStartTime.substring(0,2));
            FireBreakStartTimeSec = Integer.parseInt(FireBreakStartTime.substring(6,8)) + 60*Integer.parseInt(FireBreakStartTime.substring(3,5)) + 60*60*Integer.parseInt(FireBreakStartTime.substring(0,2));

            fireAreaDetectionFireStartXMLSt =
                    "      <FirstTimeForFireStates>\n"
                            +"        <FireState\n"
                            +"          Name = \"Normal\"\n"
                            +"          EventNr = \""+burningStartEventNr+"\"\n"
                            +"          Time = \""+burningStartTime+"\"\n"
                            +"          TimeSec = \""+burningStartTimeSec+"\"/>\n"
                            +"        <FireState\n"
                            +"          Name = \"ClosedOut\"\n"
                            +"          EventNr = \""+ClosedOutStartEventNr+"\"\n"
                            +"          Time = \""+ClosedOutStartTime+"\"\n"
                            +"          TimeSec = \""+ClosedOutStartTimeSec+"\"/>\n"
                            +"        <FireState\n"
                            +"          Name = \"BurnedOut\"\n"
                            +"          EventNr = \""+BurnedOutStartEventNr+"\"\n"
                            +"          Time = \""+BurnedOutStartTime+"\"\n"
                            +"          TimeSec = \""+BurnedOutStartTimeSec+"\"/>\n"
                            +"        <FireState\n"
                            +"          Name = \"FireBreak\"\n"
                            +"          EventNr = \""+FireBreakStartEventNr+"\"\n"
                            +"          Time = \""+FireBreakStartTime+"\"\n"
                            +"          TimeSec = \""+FireBreakStartTimeSec+"\"/>\n"
                            +"      </FirstTimeForFireStates>\n\n";

        } catch (Exception e) {

            errorLog.warning("Error : "+e.toString());
            processOutput.setFootText("Error unable to count all fire events",processOutput.MESSAGE_TYPE_ERROR);

        }

        return fireAreaDetectionFireStartXMLSt;

    }

   private String burningCellsRowMainSeparator = "";

   /**
    * This scans the observed-fire log rows "event,time,sender,receiver,x,y,state" for the first
    * state 2 report inside the rectangle x1..x2, y1..y2, with both bounds included. It records
    * that first report overall, per sending unit and per receiving role, and returns them as XML
    * fragments. It returns "" if anything outside the row loop fails.
    */
   private String fireAreaDetectionGetFireDetection(String unitSendObservedFireToRoleLogSt, int x1, int y1, int x2, int y2)
   {
      String fireStartTimeStringsSt = "";
      try
      {
         processOutput.setFootText("Get fire start time in area", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

         StringTools st = new StringTools();

         Vector dataRowsVector;
         // get rows
         try
         {
            dataRowsVector = st.textToVector(unitSendObservedFireToRoleLogSt, "\r\n");
            if(dataRowsVector == null) dataRowsVector = new Vector();
         }
         catch (Exception e) {dataRowsVector = new Vector();}

         // With no match the time stays "00:00:00" and the event number stays 0, and both are
         // reported as found.
         String firstEventTime = "00:00:00";
         int firstEventEventNr = 0;

         int[] unitFirstEventNrArray = new int[sessionData.getUnitDataStorage().size()];
         String[] unitFirstEventTimeArray = new String[sessionData.getUnitDataStorage().size()];
         for (int i=0; i<sessionData.getUnitDataStorage().size(); i++) 
         {
            unitFirstEventNrArray[i] = 0;
            unitFirstEventTimeArray[i] = "00:00:00";
         }

         int[] roleFirstEventNrArray = new int[sessionData.getRoleDataStorage().getSize()];
         String[] roleFirstEventTimeArray = new String[sessionData.getRoleDataStorage().getSize()];
         for (int i=0; i<sessionData.getRoleDataStorage().getSize(); i++) 
         {
            roleFirstEventNrArray[i] = 0;
            roleFirstEventTimeArray[i] = "00:00:00";
         }

         for (int i=0; i<dataRowsVector.size(); i++)
         {
            try // to catch format errors
            {
               String rowSt = (String) dataRowsVector.elementAt(i);
               StringTokenizer tokens = new StringTokenizer(rowSt, ",");
               int theEventNr = new Integer(tokens.nextToken()).intValue();
               String theTimeSt = tokens.nextToken();
               int sendId = new Integer(tokens.nextToken()).intValue();
               int receiverId = new Integer(tokens.nextToken()).intValue();
               int x = new Integer(tokens.nextToken()).intValue();
               int y = new Integer(tokens.nextToken()).intValue();
               int state = new Integer(tokens.nextToken()).intValue();

               // Inside area and the cell is burning (state 2)
               if (x >= x1 && y >= y1 && x <= x2 && y <= y2 && state == FireConstantsInterface.StateBurning)
               {
                  // Event number 0 means nothing recorded yet. A real event numbered 0 would be
                  // overwritten by the next match.
                  if(firstEventEventNr == 0)
                  {
                     firstEventEventNr = theEventNr;
                     firstEventTime = theTimeSt;
                  }

                  // Update Unit Storage
                  if(unitFirstEventNrArray[sendId] == 0)
                  {
                     unitFirstEventNrArray[sendId] = theEventNr;
                     unitFirstEventTimeArray[sendId] = theTimeSt;
                  }

                  // Update Role Storage
                  if(roleFirstEventNrArray[receiverId] == 0)
                  {
                     roleFirstEventNrArray[receiverId] = theEventNr;
                     roleFirstEventTimeArray[receiverId] = theTimeSt;
                  }
               } // if right area
            } // try
            catch(Exception e){}
         } // for each row

         int firstEventTimeHour = Integer.parseInt(firstEventTime.substring(0,2));
         int firstEventTimeMin = Integer.parseInt(firstEventTime.substring(3,5));
         int firstEventTimeSec = Integer.parseInt(firstEventTime.substring(6,8));
         // Seconds since midnight, for example "01:02:03" gives 3 + 120 + 3600 = 3723.
         int firstEventTimeSeconds = firstEventTimeSec + firstEventTimeMin * 60 + firstEventTimeHour * 60 * 60;

         // Event Storage
         fireStartTimeStringsSt = "      <FireDetectionTime\n";
         fireStartTimeStringsSt = fireStartTimeStringsSt + "          EventNr = \"" + firstEventEventNr + "\"\n";
         fireStartTimeStringsSt = fireStartTimeStringsSt + "          Time = \"" + firstEventTime + "\"\n";
         fireStartTimeStringsSt = fireStartTimeStringsSt + "          TimeSec = \"" + firstEventTimeSeconds + "\"/>\n\n";

         fireStartTimeStringsSt = fireStartTimeStringsSt + "      <FireDetectionTimeForUnits>\n";
         for (int i=0; i<sessionData.getUnitDataStorage().size(); i++)
         {
            int firstEventTimeHour2 = Integer.parseInt(unitFirstEventTimeArray[i].substring(0,2));
            int firstEventTimeMin2 = Integer.parseInt(unitFirstEventTimeArray[i].substring(3,5));
            int firstEventTimeSec2 = Integer.parseInt(unitFirstEventTimeArray[i].substring(6,8));
            int firstEventTimeSeconds2 = firstEventTimeSec2 + firstEventTimeMin2 * 60 + firstEventTimeHour2 * 60 * 60;
            fireStartTimeStringsSt = fireStartTimeStringsSt + "        <Unit\n";
            // Array position i is taken as the unit with index i, the same indexing used for
            // sendId above.
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          ID = \"" + sessionData.getUnitDataStorage().getAllUnitsInTheSession()[i].getIDNr() + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          Name = \"" + sessionData.getUnitDataStorage().getAllUnitsInTheSession()[i].getIDName() + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          EventNr = \"" + unitFirstEventNrArray[i] + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          Time = \"" + unitFirstEventTimeArray[i] + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          TimeSec = \"" + firstEventTimeSeconds2 + "\"/>\n";
         }
         fireStartTimeStringsSt = fireStartTimeStringsSt + "      </FireDetectionTimeForUnits>\n\n";

         fireStartTimeStringsSt = fireStartTimeStringsSt + "      <FireDetectionTimeForRoles>\n";
         for (int i=0; i<sessionData.getRoleDataStorage().getSize(); i++)
         {
            int firstEventTimeHour2 = Integer.parseInt(roleFirstEventTimeArray[i].substring(0,2));
            int firstEventTimeMin2 = Integer.parseInt(roleFirstEventTimeArray[i].substring(3,5));
            int firstEventTimeSec2 = Integer.parseInt(roleFirstEventTimeArray[i].substring(6,8));
            int firstEventTimeSeconds2 = firstEventTimeSec2 + firstEventTimeMin2 * 60 + firstEventTimeHour2 * 60 * 60;
            fireStartTimeStringsSt = fireStartTimeStringsSt + "        <Role\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          ID = \"" + sessionData.getRoleDataStorage().getRoleDataArray()[i].idNr + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          Name = \"" + sessionData.getRoleDataStorage().getRoleDataArray()[i].idName + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          EventNr = \"" + roleFirstEventNrArray[i] + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          Time = \"" + roleFirstEventTimeArray[i] + "\"\n";
            fireStartTimeStringsSt = fireStartTimeStringsSt + "          TimeSec = \"" + firstEventTimeSeconds2 + "\"/>\n";
         }
         fireStartTimeStringsSt = fireStartTimeStringsSt + "      </FireDetectionTimeForRoles>\n\n";
      }
      catch (Exception e)
      {
         errorLog.warning("Error : " + e.toString());
         processOutput.setFootText("Error unable to count all fire events", ProcessInterface.MESSAGE_TYPE_ERROR);
      }
      return fireStartTimeStringsSt;
   }

   //***************************************************************************
   private void countUpValueOneStepForState(int posX, int posY, int state, Vector fireAreaFireCountVector)
   {
      try
      {
         // Object type at the cell
         int objectTypeNr = sessionData.getObjectDataStorage().objectTypeIDNrMatrix[posX][posY];

         Vector objectNrOfEachFireStateVector = (Vector) fireAreaFireCountVector.elementAt(objectTypeNr);

         // The state list grows with zeros on demand, so any non-negative state can be counted
         // without sizing it first. A negative state or an object type outside the vector throws,
         // and the event goes uncounted.
         while(state > objectNrOfEachFireStateVector.size() - 1) {objectNrOfEachFireStateVector.add(new Integer(0));}
         objectNrOfEachFireStateVector.setElementAt(new Integer(((Integer) objectNrOfEachFireStateVector.elementAt(state)).intValue() + 1), state);

         // 3 = closed out, 4 = burned out
         if(state == FireConstantsInterface.StateBurnedOut || state == FireConstantsInterface.StateClosedOut)
         {
            // Subtract one from burning (state 2)
            objectNrOfEachFireStateVector.setElementAt(new Integer(((Integer) objectNrOfEachFireStateVector.elementAt(2)).intValue() - 1), 2);
         }
      } // try
      catch (Exception e)
      {
         processOutput.setFootText("Error : Unable to countUpValueOneStepForState : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
         errorLog.warning("Error : " + e.toString());
      }
   }

   //***************************************************************************
   private void writeFireStateCountFile(String fireEventLogSt, String outFilePathAndName, String sessionInfoSt)
   {
      // Save processed data
      countAllFireEvents(fireEventLogSt);
      // Count all cells with states: 2 = burning, 3 = closed out, 4 = burned out, 5 = fire break
      int nrOfFiredef = getNrOfFireEvents(3, nrOfEachFireStateVector);
      int nrOfBurned = getNrOfFireEvents(4, nrOfEachFireStateVector);
      // Burning cells still burning at the end of the log, for example 40 burnings, 10 closed out
      // and 25 burned out give 5.
      int nrOfBurnings = getNrOfFireEvents(2, nrOfEachFireStateVector) - nrOfFiredef - nrOfBurned;
      int nrOfFirestops = getNrOfFireEvents(5, nrOfEachFireStateVector);

      try
      {
         // Make sure output directory exist
         String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
         if(!new File(outputDirectory).exists())
         {
            fileTool.createDir(outputDirectory, null);
         }
         // Save
         fileTool.saveTextFile(createFireCountFileString(nrOfBurnings, nrOfFiredef, nrOfBurned, nrOfFirestops, sessionInfoSt), outFilePathAndName, null);
      } // try
      catch (Exception e)
      {
         processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
         errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
      }
   }

   //***************************************************************************
   private void writeFireCurrentSumFile(String outFilePathAndName)
   {
      try
      {
         // Make sure output directory exist
         String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
         if(!new File(outputDirectory).exists())
         {
            fileTool.createDir(outputDirectory, null);
         }
         // Save
         fileTool.saveTextFile(fireCurrentSumFileSt, outFilePathAndName, null);
      } // try
      catch (Exception e)
      {
         processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
         errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
      }
   }

   //***************************************************************************
   private void countAllFireEvents(String fireEventLogSt)
   {
      try
      {
         processOutput.setFootText("Count all fire events", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         StringTools st = new StringTools();

         // Number of events for each fire state
         nrOfEachFireStateVector = new Vector();

         // Number of events for each fire state, per object type
         createNrOfEachFireStateForObjectTypeVector();

         Vector dataRowsVector;
         // get rows
         try
         {
            dataRowsVector = st.textToVector(fireEventLogSt, "\r\n");
            if(dataRowsVector == null) dataRowsVector = new Vector();
         }
         catch (Exception e) {dataRowsVector = new Vector();}

         fireStartTime = "00:00:00";
         // These sentinels stay in place when the counts never balance. createFireCountFileString
         // checks for "99:99:99" to tell that no stop was found and then reports 99999999 burning
         // seconds.
         fireStopTime = "99:99:99";
         fireStartEventNr = 0;
         fireStopEventNr = 99999999;
         int nrOfBurnings = 0;
         int nrOfFiredef = 0;
         int nrOfBurned = 0;
         int nrOfFirestops = 0;
         fireCurrentSumFileSt = "";
         burningCellsFileSt = "";

         burningCellsVector = new Vector();

         for (int i=0; i<dataRowsVector.size(); i++)
         {
            try
            {
               String rowSt = (String) dataRowsVector.elementAt(i);

               StringTokenizer tokens = new StringTokenizer(rowSt, ",");

               int theEventNr = new Integer(tokens.nextToken()).intValue();
               String theTimeSt = tokens.nextToken();
               int state = new Integer(tokens.nextToken()).intValue();
               int x = new Integer(tokens.nextToken()).intValue();
               int y = new Integer(tokens.nextToken()).intValue();


               // The first row is taken as the fire start whether or not it parsed state 2. A
               // first row that fails to parse leaves the start at "00:00:00" and event 0.
               if (i == 0)
               {
                  fireStartTime = theTimeSt;
                  fireStartEventNr = theEventNr;
               }

               if(state == FireConstantsInterface.StateBurning) nrOfBurnings++; // Fire spread to the cell

               else if (state == FireConstantsInterface.StateClosedOut) nrOfFiredef++; // A unit put a lid of the fire

               else if (state == FireConstantsInterface.StateBurnedOut) nrOfBurned++; // All is burned up

               else if (state == FireConstantsInterface.StateFireBreak) nrOfFirestops++; // The fire is stoped

               // Fire is out and burned
               if(nrOfBurnings == nrOfFiredef + nrOfBurned + nrOfFirestops)
               {
                  fireStopTime = theTimeSt;
                  fireStopEventNr = theEventNr;
               }

               // This call updates the totals and the per object type counts that
               // writeFireStateCountFile and createFireCountFileString read after this loop.
               countUpValueOneStepForState(x, y, state);
               // Each row gets one line of running sums: event, time, currently burning, closed
               // out, burned out and fire break.
               fireCurrentSumFileSt += theEventNr + "," + theTimeSt + "," +  (nrOfBurnings - nrOfFiredef - nrOfBurned) + "," + nrOfFiredef + "," + nrOfBurned  + "," + nrOfFirestops + "\r\n";


               updateBurningCellsVector(state, x, y);

               // updateBurningCellsVector has to run first, so that the cell list in this row
               // already holds the current event.
               burningCellsFileSt += theEventNr + "" + burningCellsRowMainSeparator + theTimeSt + burningCellsRowMainSeparator + createBurningCellsPosListSt() + "\r\n";
            }
            catch (Exception e){}
         }
      }
      catch (Exception e)
      {
         errorLog.warning("Error : " + e.toString());
         processOutput.setFootText("Error unable to count all fire events", ProcessInterface.MESSAGE_TYPE_ERROR);
      }
   }
   private String fireStopTimeSt = "";
   private long fireStopTimeSeconds = 0;

   // Number of events for each fire state, per object type
   private Vector nrOfEachFireStateForObjectTypeVector;

   //***************************************************************************
   private void countUpValueOneStepForState(int posX, int posY, int state)
   {
      try
      {
         // Count the event for its fire state
         while(state > nrOfEachFireStateVector.size() - 1) {nrOfEachFireStateVector.add(new Integer(0));}
         nrOfEachFireStateVector.setElementAt(new Integer(((Integer) nrOfEachFireStateVector.elementAt(state)).intValue() + 1), state);


         // Object type at the cell
         int objectTypeNr = sessionData.getObjectDataStorage().objectTypeIDNrMatrix[posX][posY];

         // Count the event for its fire state and object type
         Vector objectNrOfEachFireStateVector = (Vector) nrOfEachFireStateForObjectTypeVector.elementAt(objectTypeNr);
         while(state > objectNrOfEachFireStateVector.size() - 1) {objectNrOfEachFireStateVector.add(new Integer(0));}
         objectNrOfEachFireStateVector.setElementAt(new Integer(((Integer) objectNrOfEachFireStateVector.elementAt(state)).intValue() + 1), state);
      } // try
      catch (Exception e)
      {
         processOutput.setFootText("Error : Unable to countUpValueOneStepForState : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
         errorLog.warning("Error : " + e.toString());
      }
   }

   //***************************************************************************
   public int getNrOfFireEvents(int state, Vector nrOfEachFireStateVector)
   {
         // Padding the caller's vector means a state never seen reads as 0 instead of throwing.
         // The vector passed in is changed in place, and a null vector throws.
         while(state > nrOfEachFireStateVector.size() - 1) {nrOfEachFireStateVector.add(new Integer(0));}

         return ((Integer) nrOfEachFireStateVector.elementAt(state)).intValue();
   }

   //***************************************************************************
   private String createFireCountFileString(int nrOfBurnings, int nrOfFiredef, int nrOfBurned, int nrOfFirestops, String sessionInfoSt)
   {
      // Fill situation Fire Status Storage
      String sumSt = "";
      Element logInfoElement = logInfoDoc.getDocumentElement();
      sumSt += logInfoElement.getAttribute("ExperimentGroup");
      sumSt += "\t" + logInfoElement.getAttribute("ExperimentName");
      sumSt += "\t" + logInfoElement.getAttribute("ConditionNumber");
      sumSt += "\t" + logInfoElement.getAttribute("ConditionName");
      sumSt += "\t" + logInfoElement.getAttribute("SessionType");
      sumSt += "\t" + logInfoElement.getAttribute("SessionNumber");
      sumSt += "\t" + logInfoElement.getAttribute("SessionName");
      sumSt += "\t" + logInfoElement.getAttribute("SessionConfigFileName");
      sumSt += "\t" + logInfoElement.getAttribute("SessionScenarioFileName");
      sumSt += "\t" + logInfoElement.getAttribute("SessionPicDirectory");
      sumSt += "\t" + logInfoElement.getAttribute("GroupNumber");
      sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInGroupType");
      sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInCondition");
      sumSt += "\t" + logInfoElement.getAttribute("GroupName");
      sumSt += "\t" + logInfoElement.getAttribute("GroupTypeNumber");
      sumSt += "\t" + logInfoElement.getAttribute("GroupType");
      sumSt += "\t" + logInfoElement.getAttribute("ServerNumber");
      sumSt += "\t" + logInfoElement.getAttribute("ServerName");
      // 99999999 marks a fire with no stop time. Otherwise the value is the stop minus the start
      // in seconds, for example 00:12:30 minus 00:02:00 gives 630.
      int burnedSeconds = 99999999;

      if (!fireStopTime.equalsIgnoreCase("99:99:99"))
      {
         // The times are read as fixed "HH:MM:SS" text. A time of any other shape throws, and
         // nothing in this method catches it.
         int hour2 = Integer.parseInt(fireStopTime.substring(0,2));
         int min2 = Integer.parseInt(fireStopTime.substring(3,5));
         int sec2 = Integer.parseInt(fireStopTime.substring(6,8));
         int stopTimeSeconds = sec2 + min2 * 60 + hour2 * 60 * 60;

         int hour1 = Integer.parseInt(fireStartTime.substring(0,2));
         int min1 = Integer.parseInt(fireStartTime.substring(3,5));
         int sec1 = Integer.parseInt(fireStartTime.substring(6,8));
         int startTimeSeconds = sec1 + min1 * 60 + hour1 * 60 * 60;

         burnedSeconds = stopTimeSeconds - startTimeSeconds;
      }


      // st holds the XML-like report returned to the caller. sumSt builds a single tab separated
      // summary row that holds the same figures in the same order.
      String st = "";
      st += "<FireCalculations>\r\n\r\n";

      st += sessionInfoSt + "\r\n\r\n";

      // Write section for FireStartStop
      st += "<FireStartStop\r\n";
      st += "  StartEventNr = \"" + fireStartEventNr + "\"\r\n";
      st += "  StartTime = \"" + fireStartTime + "\"\r\n";
      st += "  StopEventNr = \"" + fireStopEventNr + "\"\r\n";
      st += "  StopTime = \"" + fireStopTime + "\"\r\n";
      st += "  BurningSeconds = \"" + burnedSeconds + "\"/>\r\n\r\n";

      sumSt += "\t" + fireStartEventNr + "\t" + fireStartTime + "\t" + fireStopEventNr + "\t" + fireStopTime + "\t" + burnedSeconds;

      // Write section for FireEventCount
      st += "<FireEventCount\r\n";
      st += "  Burning = \"" + nrOfBurnings + "\"\r\n";
      st += "  ClosedOut = \"" + nrOfFiredef + "\"\r\n";
      st += "  BurnedOut = \"" + nrOfBurned + "\"\r\n";
      st += "  FireBreak = \"" + nrOfFirestops + "\"\r\n";
      st += "  All = \"" + nrOfBurnings + " " + nrOfFiredef + " " + nrOfBurned + " " + nrOfFirestops + "\" />\r\n\r\n";

      sumSt += "\t" + nrOfBurnings + "\t" + nrOfFiredef + "\t" + nrOfBurned + "\t" + nrOfFirestops;

      // Write section for ObjectTypeFireEventCount
      st += "<ObjectTypesFireEventCountList>\r\n\r\n";

      // The object type ID is used as the index into the per type counts. This assumes the type
      // IDs run from 0 to size minus 1.
      for (int i=0; i<sessionData.getObjectTypeStorage().size(); i++)
      {
         int nrOfFiredefObjs = getNrOfFireEvents(3, (Vector)nrOfEachFireStateForObjectTypeVector.elementAt(i));
         int nrOfBurnedObjs = getNrOfFireEvents(4, (Vector)nrOfEachFireStateForObjectTypeVector.elementAt(i));

         int nrOfBurningsObjs = 0;
         // The null check comes only after getNrOfFireEvents has already used the same element. A
         // null entry would have thrown at the lines above before reaching here.
         if (nrOfEachFireStateForObjectTypeVector.elementAt(i) != null)
         {
            nrOfBurningsObjs = getNrOfFireEvents(2, (Vector)nrOfEachFireStateForObjectTypeVector.elementAt(i)) - nrOfFiredefObjs - nrOfBurnedObjs;
         }

         int nrOfFireFirestopObjs = 0;
         if (nrOfEachFireStateForObjectTypeVector.elementAt(i) != null)
         {
            nrOfFireFirestopObjs = getNrOfFireEvents(5, (Vector)nrOfEachFireStateForObjectTypeVector.elementAt(i));
         }

         st += "<ObjectTypeFireEventCount\r\n";

         st += "  ObjectIDNr = \"" + i + "\"\r\n";
         st += "  ObjectIDName = \"" + sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(i).idName + "\"\r\n";

         st += "  Burning = \"" + nrOfBurningsObjs + "\"\r\n";
         st += "  ClosedOut = \"" + nrOfFiredefObjs + "\"\r\n";
         st += "  BurnedOut = \"" + nrOfBurnedObjs + "\"\r\n";
         st += "  FireBreak = \"" + nrOfFireFirestopObjs + "\"\r\n";
         st += "  All = \"" + nrOfBurningsObjs + " " +  nrOfFiredefObjs + " " + nrOfBurnedObjs + " " + nrOfFireFirestopObjs + "\" />\r\n\r\n";

         sumSt += "\t" + nrOfBurningsObjs + "\t" +  nrOfFiredefObjs + "\t" + nrOfBurnedObjs + "\t" + nrOfFireFirestopObjs;
      }
      st += "</ObjectTypesFireEventCountList>\r\n\r\n";

      st += "</FireCalculations>\r\n";

      // Save session summary to log
      writeFireCalcSum(sumSt + "\r\n");

      return st;
   }
	/**
	 * Keeps burningCellsVector equal to the set of currently burning cells. State 2 always
	 * appends, with no duplicate check. Any other state removes every entry at (x,y), so a cell
	 * added twice is still cleared by one non-burning update.
	 */
	private void updateBurningCellsVector(int state,int x,int y){
		// state 2 means the cell is burning
		if(state == FireConstantsInterface.StateBurning){
			burningCellsVector.add(new Point(x,y));
		} else {
			//search in vector and remove
			for(int i = burningCellsVector.size()-1; i > -1; i-- ){
				if(((Point)burningCellsVector.elementAt(i)).x == x && ((Point)burningCellsVector.elementAt(i)).y == y){
					//found point and remove from vector
					burningCellsVector.removeElementAt(i);
				}
			}
		}
	}
	private String burningCellsRowPosListPrefix = "";
 	private String burningCellsRowPosListSuffix = "";
 	private String burningCellsRowPosPrefix = "";
 	private String burningCellsRowPosSuffix = "";
 	private String burningCellsRowPosSeparator = "";
 	private String burningCellsRowPosXYSeparator = "";
 	private String burningCellsRowPosNumberFormat = "";
 	private DecimalFormat burningCellsPosFormater;
 	
 	/**
 	 * Must run after configCalculationXMLDoc is loaded and before createBurningCellsPosListSt,
 	 * which uses every field set here. All keys are read from the "BurningCellsOne" config
 	 * element.
 	 */
 	private void parseBurningCellsConfig() {
		
		burningCellsRowMainSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","MainSeparator",true);
	
		burningCellsRowPosListPrefix = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosListPrefix",true);
	
		burningCellsRowPosListSuffix = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosListSuffix",true);
	
		burningCellsRowPosPrefix = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosPrefix",true);
		
		burningCellsRowPosSuffix = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosSuffix",true);
		
		burningCellsRowPosSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosSeparator",true);
		
		burningCellsRowPosXYSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosXYSeparator",true);
	
		burningCellsRowPosNumberFormat = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsOne","PosNumberFormat",true);
	
		
		// The formatter is built from the configured pattern, so an invalid pattern makes the
		// DecimalFormat constructor throw here.
		burningCellsPosFormater = new DecimalFormat(burningCellsRowPosNumberFormat);
	}
	
/**
 * Builds ListPrefix, then each point as PosPrefix x XYSeparator y PosSuffix, with PosSeparator
 * only between points, then ListSuffix. For example, with "[" "]" "(" ")" ";" "," and pattern "0",
 * the points (3,4) and (5,6) give "[(3,4);(5,6)]". An empty vector gives only the prefix and
 * suffix, "[]".
 */
private String createBurningCellsPosListSt() {
		
		String st = ""+burningCellsRowPosListPrefix;
		// The first point is written without a leading separator, so the loop below starts at
		// index 1.
		if(burningCellsVector.size() > 0){
			st = st + burningCellsRowPosPrefix+burningCellsPosFormater.format(((Point)burningCellsVector.elementAt(0)).x)+burningCellsRowPosXYSeparator+burningCellsPosFormater.format(((Point)burningCellsVector.elementAt(0)).y)+burningCellsRowPosSuffix; 
		}
		for(int i = 1;i < burningCellsVector.size(); i++ ){
			st = st + burningCellsRowPosSeparator+burningCellsRowPosPrefix+burningCellsPosFormater.format(((Point)burningCellsVector.elementAt(i)).x)+burningCellsRowPosXYSeparator+burningCellsPosFormater.format(((Point)burningCellsVector.elementAt(i)).y)+burningCellsRowPosSuffix; 
		}
		st = st + burningCellsRowPosListSuffix;
	
		return st;
	}
	
	/**
	 * Creates the parent directory if it is missing, then writes burningCellsFileSt in one call.
	 * Failures are shown in the UI footer and logged, and are not passed to the caller.
	 */
	private void writeBurningCellsFile(String outFilePathAndName){
		try{
			//check if directory excists
			String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
			File fileCheckOutputDirectory = new File(outputDirectory);
			
			if(fileCheckOutputDirectory.exists() == false){
				fileTool.createDir(outputDirectory,null);
			}
			//write file
			fileTool.saveTextFile(burningCellsFileSt,outFilePathAndName,null);
		}catch(Exception e){
			//show error
			processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
		}
	}
	/**
	 * Reads the localized "Done" label. A missing key, an empty value or the literal text "null"
	 * all fall back to "Done".
	 */
	private void parseUITextDone(Hashtable configUIHT) {
			
		try {
			uiTextDone = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Done");
		}catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Done' in language config file.");
		}catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Done' in language config file.");
		}
		if (uiTextDone == null || uiTextDone.length() == 0 || uiTextDone.equalsIgnoreCase("null")) {
			uiTextDone = "Done";
		}
	}
/**
 * Same rule as parseUITextDone: a missing key, an empty value or "null" all fall back to
 * "Generate".
 */
private void parseUITextGenerate(Hashtable configUIHT) {
	
	try {
		uiTextGenerate = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Generate");
	}catch (NumberFormatException e) {
		errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Generate' in language config file.");
	}catch (Exception e) {
		errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculation-Generate' in language config file.");
	}
	if (uiTextGenerate == null || uiTextGenerate.length() == 0 || uiTextGenerate.equalsIgnoreCase("null")) {
		uiTextGenerate = "Generate";
	}
}
/**
 * Makes one empty inner Vector per object type, in object-type index order.
 */
private void createNrOfEachFireStateForObjectTypeVector(){
	nrOfEachFireStateForObjectTypeVector = new Vector();
	//create vector for each object
	for(int i=0;i<sessionData.getObjectTypeStorage().size();i++){
		
		Vector fireStatesForObjectVector = new Vector();
		nrOfEachFireStateForObjectTypeVector.add(fireStatesForObjectVector);
	}
}
/**
 * Returns one counter Vector per object type, each holding one Integer(0) per entry of
 * FireConstantsInterface.FireControlText. For example, 3 object types and 4 fire control texts
 * give 3 vectors of 4 zeros. Index [object][fireState] must follow those two orders.
 */
private Vector createNrOfEachFireStateForObjectTypeVector2(){
	Vector nrOfEachFireStateForObjectTypeVector = new Vector();
	//create vector for each object with a counter per fire state
	for(int o=0;o<sessionData.getObjectTypeStorage().size();o++){
		//create vector for each fire state
		Vector fireCountVector = new Vector();
		for(int f=0;f<FireConstantsInterface.FireControlText.length;f++){
			fireCountVector.add(new Integer(0));
		}
		nrOfEachFireStateForObjectTypeVector.add(fireCountVector);
	}	
	return nrOfEachFireStateForObjectTypeVector;
}
private FileWriter fireCalcSumFileWriter = null;
/**
 * The file is opened in append mode, so repeated runs add rows to an existing file.
 * fireCalcSumHeadWrited tracks whether the header has already been written.
 */
private void createFireCalcSumFileWriter(String outFilePathAndName){
	try{
		//append
		fireCalcSumFileWriter = new FileWriter(outFilePathAndName, true);
	}catch (Exception e) {
		errorLog.severe("Unable to open Fire Calc Sum File Writer 'outFilePathAndName'.");
	}
}
private void closeFireCalcSumFileWriter(){
	try{
		fireCalcSumFileWriter.close();
	}catch (Exception e) {
		errorLog.severe("Unable to close Fire Calc Sum File Writer 'outFilePathAndName'.");
	}
}
/**
 * Flushes after every write so rows already written reach the file even if the writer is never
 * closed.
 */
public void writeFireCalcSum(String st){
	try {
		fireCalcSumFileWriter.write(st);
        fireCalcSumFileWriter.flush();
    } catch(IOException e) {
    	errorLog.severe("Unable to write to Fire Calc Sum File : "+e);
     }
}
/**
 * Writes two header rows whose columns must line up with the data rows. "LogInfo" plus 18 tabs
 * spans the 18 info columns ExperimentGroup through ServerName. "FireStartStop" then starts at
 * column 18 and is followed by 5 tabs, covering FireStartEventNr through FireBurningSeconds.
 * "FireState" covers the 4 fire-state columns at 23 to 26. Each object type then gets 4 columns
 * from 27 onward. Changing any column in the second row means changing these counts too.
 */
private void writeFireCalcSumHead(){
	String fireCalcSumSt = "LogInfo";
	int infoFields = 18;
	for(int i=0;i<infoFields;i++){
		fireCalcSumSt = fireCalcSumSt +"\t";
	}
	fireCalcSumSt = fireCalcSumSt +"FireStartStop";
	int fireCystartStopFields = 5;
	for(int i=0;i<fireCystartStopFields;i++){
		fireCalcSumSt = fireCalcSumSt +"\t";
	}
	fireCalcSumSt = fireCalcSumSt +"FireState";
	
	int fireStateFields = 4;
	for(int i=0;i<fireStateFields;i++){
		fireCalcSumSt = fireCalcSumSt +"\t";
	}
	
	for(int i=0;i<sessionData.getObjectTypeStorage().size();i++){
		// Assumes object type ID numbers run from 0 to size-1, because the loop index is passed to
		// getObjectTypeWithIDNr. The three extra tabs make each object label span its 4 per-object
		// columns.
		fireCalcSumSt = fireCalcSumSt + "Object "+i+" "+sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(i).idName+"\t";
		fireCalcSumSt = fireCalcSumSt + "\t";
		fireCalcSumSt = fireCalcSumSt + "\t";
		fireCalcSumSt = fireCalcSumSt + "\t";
	}
	fireCalcSumSt = fireCalcSumSt +"\r\n";
	
	fireCalcSumSt = fireCalcSumSt +
					"ExperimentGroup";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"ExperimentName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"ConditionNumber";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"ConditionName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	//session info
	fireCalcSumSt = fireCalcSumSt +
					"SessionType";
	fireCalcSumSt = fireCalcSumSt+"\t";

	fireCalcSumSt = fireCalcSumSt +
					"SessionNumber";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"SessionName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"SessionConfigFileName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"SessionScenarioFileName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"SessionPicDirectory";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	//group info
	fireCalcSumSt = fireCalcSumSt +
					"GroupNumber";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"GroupNumberInGroupType";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"GroupNumberInCondition";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"GroupName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"GroupTypeNumber";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"GroupType";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"ServerNumber";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"ServerName";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStartEventNr";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStartTime";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStopEventNr";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStopTime";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	
	fireCalcSumSt = fireCalcSumSt +
					"FireBurningSeconds";
	fireCalcSumSt = fireCalcSumSt+"\t";
	
	fireCalcSumSt = fireCalcSumSt +
					"FireStateBurning";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStateClosedOut";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStateBurnedOut";
	fireCalcSumSt = fireCalcSumSt+"\t";
	fireCalcSumSt = fireCalcSumSt +
					"FireStateFireBreak";
	fireCalcSumSt = fireCalcSumSt+"\t";
	//fire state columns for each object type in the session

	for(int i=0;i<sessionData.getObjectTypeStorage().size();i++){
			fireCalcSumSt = fireCalcSumSt+"FireStateObjectBurning"+"\t";
			fireCalcSumSt = fireCalcSumSt+"FireStateObjectClosedOut"+"\t";
			fireCalcSumSt = fireCalcSumSt+"FireStateObjectBurnedOut"+"\t";
			fireCalcSumSt = fireCalcSumSt+"FireStateObjectFireBreak"+"\t";
	}
	fireCalcSumSt = fireCalcSumSt +"\r\n";
	//write head to fire calc sum file
	writeFireCalcSum(fireCalcSumSt);
}
private FileWriter fireAreaCalcSumFileWriter = null;
/**
 * Opened in append mode, like the fire calc sum file. fireAreaCalcSumHeadWrited tracks whether the
 * header has been written.
 */
private void createFireAreaCalcSumFileWriter(String outFilePathAndName){
	try{
		//append
		fireAreaCalcSumFileWriter = new FileWriter(outFilePathAndName, true);
	}catch (Exception e) {
		errorLog.severe("Unable to open Fire Area Calc Sum File Writer 'outFilePathAndName'.");
	}
}
private void closeFireAreaCalcSumFileWriter(){
	try{
		fireAreaCalcSumFileWriter.close();
	}catch (Exception e) {
		errorLog.severe("Unable to close Fire Area Calc Sum File Writer 'outFilePathAndName'.");
	}
}
public void writeFireAreaCalcSum(String st){
	try {
		fireAreaCalcSumFileWriter.write(st);
        fireAreaCalcSumFileWriter.flush();
    } catch(IOException e) {
    	errorLog.severe("Unable to write to Fire Area Calc Sum File : "+e);
     }
}
/**
 * Writes four label rows (Time, Area, Object, FireState) and then the column-name row. Each label
 * row starts with its label plus 18 tabs, so its values sit after the 18 info columns. All four
 * rows walk the same Times > Time > Areas > Area > Objects > Object > FireStates tree, so their
 * columns line up. Only the first Times, Areas, Objects and FireStates element at each level is
 * used.
 */
private void writeFireAreaCalcSumHead(Document firaAreaXMLDoc){
	String fireAreaCalcSumSt = "Time\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
	
	
		try{
			firaAreaXMLDoc.getDocumentElement();

    	
    				NodeList timesList = firaAreaXMLDoc.getElementsByTagName("Times");
	    			Element timesElement = (Element)timesList.item(0);
	    			NodeList timeList = timesElement.getElementsByTagName("Time");
					for(int t=0;t<timeList.getLength();t++){
						Element timeElement = (Element)timeList.item(t);
						// The time name is written only once, before its first column. The tabs
						// added below then span every area, object and fire state under that time.
						fireAreaCalcSumSt = fireAreaCalcSumSt + timeElement.getAttribute("Time");
			    				NodeList areasList = timeElement.getElementsByTagName("Areas");
								Element areasElement = (Element)areasList.item(0);
								NodeList areaList = areasElement.getElementsByTagName("Area");
								for(int a=0;a<areaList.getLength();a++){
									Element areaElement = (Element)areaList.item(a);
											NodeList objectsList = areaElement.getElementsByTagName("Objects");
											Element objectsElement = (Element)objectsList.item(0);
											NodeList objectList = objectsElement.getElementsByTagName("Object");
											for(int obj=0;obj<objectList.getLength();obj++){
												Element objectElement = (Element)objectList.item(obj);

												// FireStates is read from the area element, not the
												// object. Every object in an area therefore gets one
												// column per fire state of that area.
												NodeList fireStatesList = areaElement.getElementsByTagName("FireStates");
												Element fireStatesElement = (Element)fireStatesList.item(0);
												NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
												for(int f=0;f<fireStateList.getLength();f++){
													Element fireStateElement = (Element)fireStateList.item(f);
													fireAreaCalcSumSt = fireAreaCalcSumSt + "\t";
												}
											}
											

								}
						
						
					}
					
			// Each block ends its row with its own newline inside the try. If a block throws, the
			// newline is skipped and the next label continues on the same line.
			fireAreaCalcSumSt = fireAreaCalcSumSt +"\n";
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
		fireAreaCalcSumSt = fireAreaCalcSumSt + "Area\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
		try{
			firaAreaXMLDoc.getDocumentElement();

    	
    				NodeList timesList = firaAreaXMLDoc.getElementsByTagName("Times");
	    			Element timesElement = (Element)timesList.item(0);
	    			NodeList timeList = timesElement.getElementsByTagName("Time");
					for(int t=0;t<timeList.getLength();t++){
						Element timeElement = (Element)timeList.item(t);
			    				NodeList areasList = timeElement.getElementsByTagName("Areas");
								Element areasElement = (Element)areasList.item(0);
								NodeList areaList = areasElement.getElementsByTagName("Area");
								for(int a=0;a<areaList.getLength();a++){
									Element areaElement = (Element)areaList.item(a);
									// The area name is written at the first column of that area's
									// group of object and fire-state columns.
									fireAreaCalcSumSt = fireAreaCalcSumSt + areaElement.getAttribute("Name");
											NodeList objectsList = areaElement.getElementsByTagName("Objects");
											Element objectsElement = (Element)objectsList.item(0);
											NodeList objectList = objectsElement.getElementsByTagName("Object");
											for(int obj=0;obj<objectList.getLength();obj++){
												Element objectElement = (Element)objectList.item(obj);

												NodeList fireStatesList = areaElement.getElementsByTagName("FireStates");
												Element fireStatesElement = (Element)fireStatesList.item(0);
												NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
												for(int f=0;f<fireStateList.getLength();f++){
													Element fireStateElement = (Element)fireStateList.item(f);
													fireAreaCalcSumSt = fireAreaCalcSumSt + "\t";
												}
											}
											

								}
						
						
					}
					
			fireAreaCalcSumSt = fireAreaCalcSumSt +"\n";
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
    	//object names
		fireAreaCalcSumSt = fireAreaCalcSumSt + "Object\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
    	//fire state per object area
		try{
			firaAreaXMLDoc.getDocumentElement();

    	
    				NodeList timesList = firaAreaXMLDoc.getElementsByTagName("Times");
	    			Element timesElement = (Element)timesList.item(0);
	    			NodeList timeList = timesElement.getElementsByTagName("Time");
					for(int t=0;t<timeList.getLength();t++){
						Element timeElement = (Element)timeList.item(t);
			    				NodeList areasList = timeElement.getElementsByTagName("Areas");
								Element areasElement = (Element)areasList.item(0);
								NodeList areaList = areasElement.getElementsByTagName("Area");
								for(int a=0;a<areaList.getLength();a++){
									Element areaElement = (Element)areaList.item(a);
											NodeList objectsList = areaElement.getElementsByTagName("Objects");
											Element objectsElement = (Element)objectsList.item(0);
											NodeList objectList = objectsElement.getElementsByTagName("Object");
											for(int obj=0;obj<objectList.getLength();obj++){
												Element objectElement = (Element)objectList.item(obj);
												// The object name is written at the first column of
												// that object's group of fire-state columns.
												fireAreaCalcSumSt = fireAreaCalcSumSt + objectElement.getAttribute("Name");
												NodeList fireStatesList = areaElement.getElementsByTagName("FireStates");
												Element fireStatesElement = (Element)fireStatesList.item(0);
												NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
												for(int f=0;f<fireStateList.getLength();f++){
													Element fireStateElement = (Element)fireStateList.item(f);
													fireAreaCalcSumSt = fireAreaCalcSumSt + "\t";
												}
											}
											

								}
						
						
					}
					
			fireAreaCalcSumSt = fireAreaCalcSumSt +"\n";
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
		fireAreaCalcSumSt = fireAreaCalcSumSt + "FireState\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
	//names of fire states
    	
    	//fire state per object area
		try{
			firaAreaXMLDoc.getDocumentElement();

    	
    				NodeList timesList = firaAreaXMLDoc.getElementsByTagName("Times");
	    			Element timesElement = (Element)timesList.item(0);
	    			NodeList timeList = timesElement.getElementsByTagName("Time");
					for(int t=0;t<timeList.getLength();t++){
						Element timeElement = (Element)timeList.item(t);
			    				NodeList areasList = timeElement.getElementsByTagName("Areas");
								Element areasElement = (Element)areasList.item(0);
								NodeList areaList = areasElement.getElementsByTagName("Area");
								for(int a=0;a<areaList.getLength();a++){
									Element areaElement = (Element)areaList.item(a);
											NodeList objectsList = areaElement.getElementsByTagName("Objects");
											Element objectsElement = (Element)objectsList.item(0);
											NodeList objectList = objectsElement.getElementsByTagName("Object");
											for(int obj=0;obj<objectList.getLength();obj++){
												Element objectElement = (Element)objectList.item(obj);

												NodeList fireStatesList = areaElement.getElementsByTagName("FireStates");
												Element fireStatesElement = (Element)fireStatesList.item(0);
												NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
												for(int f=0;f<fireStateList.getLength();f++){
													Element fireStateElement = (Element)fireStateList.item(f);
													// This is the only row that puts a value in every
													// column. The rows above leave every column of a
													// group except the first one empty.
													fireAreaCalcSumSt = fireAreaCalcSumSt+ fireStateElement.getAttribute("Name")+"\t";
												}
											}
											

								}
						
						
					}
					
			fireAreaCalcSumSt = fireAreaCalcSumSt +"\n";
		}catch(Exception e){
			errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
		}
	
	// The column-name row lists the same 18 info fields, in the same order, as the fire calc sum
	// header.
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ExperimentGroup";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ExperimentName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ConditionNumber";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ConditionName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	//session info
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionType";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";

	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionNumber";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionConfigFileName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionScenarioFileName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"SessionPicDirectory";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	//group info
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupNumber";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupNumberInGroupType";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupNumberInCondition";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupTypeNumber";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"GroupType";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ServerNumber";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	fireAreaCalcSumSt = fireAreaCalcSumSt +
					"ServerName";
	fireAreaCalcSumSt = fireAreaCalcSumSt+"\t";
	
	fireAreaCalcSumSt = fireAreaCalcSumSt +"\r\n";
	//write head to fire area calc sum file
	writeFireAreaCalcSum(fireAreaCalcSumSt);
}

private FileWriter fireAreaDetectionCalcSumFileWriter = null;
/**
 * Also opened in append mode. fireAreaDetectionCalcSumHeadWrited tracks whether its header has
 * been written.
 */
private void createFireAreaDetectionCalcSumFileWriter(String outFilePathAndName){
	try{
		//append
		fireAreaDetectionCalcSumFileWriter = new FileWriter(outFilePathAndName, true);
	}catch (Exception e) {
		errorLog.severe("Unable to open Fire Area Detection Calc Sum File Writer 'outFilePathAndName'.");
	}
}

private int[] mailSendArray; //[group]
private int[][] mailSendMatrix; //[group][object]
private int[] mailReadArray; //[group]
private int[] mailDelaySeconds;//[group]
    
    
    
    /**
     * Any failure to close, including a writer that was never opened, is logged and not thrown.
     * The log message holds the literal text 'outFilePathAndName' and not the path.
     */
    private void closeFireAreaDetectionCalcSumFileWriter(){
        try{
            fireAreaDetectionCalcSumFileWriter.close();
        } catch(Exception e){
            errorLog.severe("Unable to close Fire Area Detection Calc Sum File Writer 'outFilePathAndName'.");
        }
    }

    /**
     * Flushing after every write means the text reaches the file even if the writer is never
     * closed. The writer must be opened before the first call, since only IOException is caught
     * here.
     */
    public void writeFireAreaDetectionCalcSum(String text){
        try {
            fireAreaDetectionCalcSumFileWriter.write(text);
            fireAreaDetectionCalcSumFileWriter.flush();
        } catch (IOException e) {
            errorLog.severe("Unable to write to Fire Area Detection Calc Sum File : "+e);
        }
    }
    
    /**
     * Builds the column header for the fire area detection summary from the detection config
     * document and writes it as a single string.
     */
    private void writeFireAreaDetectionCalcSumHead(Document firaAreaDetectionXMLDoc){
        // The leading run of eighteen tabs pads the first header row past the experiment columns.
        // Each later row starts with the same run, so all rows begin their area columns at the
        // same position.
        String fireAreaDetectionCalcSumSt="Area Name\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        try {
            // get Fire Area Detection XML Configfile document object
            Element documentElement=firaAreaDetectionXMLDoc.getDocumentElement();
            // get areasDetection Area
            NodeList areasDetectionList=documentElement.getElementsByTagName("Areas");
            // The header is built from five passes over the same Areas tree, one pass per header
            // row, so every pass must emit the same number of tab-separated cells per area or the
            // rows stop lining up. Each area takes one cell for its own label plus three cells for
            // each FireState, three for FireDetectionTime, and three for each Unit and each Role.
            Element areasDetectionElement=(Element)areasDetectionList.item(0);
            NodeList areaList=areasDetectionElement.getElementsByTagName("Area");
            for (int a=0; a<areaList.getLength();a++){
                Element areaDetectionElement=(Element)areaList.item(a);
                
                fireAreaDetectionCalcSumSt+=areaDetectionElement.getAttribute("Name");
                
                // get firstTimeForFireStates Area
                NodeList fireStatesList=areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                Element fireStatesElement=(Element)fireStatesList.item(0);
                NodeList fireStateList=fireStatesElement.getElementsByTagName("FireState");
                for (int f=0; f<fireStateList.getLength();f++){
                    Element fireStateElement=(Element)fireStateList.item(f);
                    
                    // write Text                   
                    fireAreaDetectionCalcSumSt+="\t\t\t";
                }

                // get fireDetectionTime
                NodeList fireDetectionTimeList=areaDetectionElement.getElementsByTagName("FireDetectionTime");
                Element fireDetectionTimeElement=(Element)fireDetectionTimeList.item(0);

                // write Text
                fireAreaDetectionCalcSumSt+="\t\t\t";
                
                // get fireDetectionTimeForUnits for each unit
                NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                Element unitsElement=(Element)unitsList.item(0);
                
                NodeList unitList=unitsElement.getElementsByTagName("Unit");
                for (int u=0; u<unitList.getLength();u++){
                    Element unitElement=(Element)unitList.item(u);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";
                }
                // get fireDetectionTimeForRoles for each role
                NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                Element rolesElement=(Element)rolesList.item(0);
                
                NodeList roleList=rolesElement.getElementsByTagName("Role");
                for (int r=0; r<roleList.getLength();r++){
                    Element roleElement=(Element)roleList.item(r);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";
                }
                
                    
            }
            fireAreaDetectionCalcSumSt+="\n";

        } catch (Exception e){
            // A missing Areas, FirstTimeForFireStates, FireDetectionTimeForUnits or
            // FireDetectionTimeForRoles element makes item(0) return null and throws here. The row
            // is then left cut off at whatever was appended, with no newline, and the next row's
            // text runs on from it.
            errorLog.warning("Error : unable to Fire Area Detection collection Head");
        }
        
        // The second header row carries each area's "Area" attribute in the column where the first
        // row has its name. getAttribute returns an empty string when the attribute is absent, so
        // the cell stays empty and the columns still line up.
        fireAreaDetectionCalcSumSt+="Area x1 y1 x2 y2\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        try {
            // get Fire Area Detection XML Configfile document object
            Element documentElement=firaAreaDetectionXMLDoc.getDocumentElement();
            // get areasDetection Area
            NodeList areasDetectionList=documentElement.getElementsByTagName("Areas");
            Element areasDetectionElement=(Element)areasDetectionList.item(0);
            NodeList areaList=areasDetectionElement.getElementsByTagName("Area");
            for (int a=0; a<areaList.getLength();a++){
                Element areaDetectionElement=(Element)areaList.item(a);
                
                fireAreaDetectionCalcSumSt+=areaDetectionElement.getAttribute("Area");
                
                
                // get firstTimeForFireStates Area
                NodeList fireStatesList=areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                Element fireStatesElement=(Element)fireStatesList.item(0);
                NodeList fireStateList=fireStatesElement.getElementsByTagName("FireState");
                for (int f=0; f<fireStateList.getLength();f++){
                    Element fireStateElement=(Element)fireStateList.item(f);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }

                // get fireDetectionTime
                NodeList fireDetectionTimeList=areaDetectionElement.getElementsByTagName("FireDetectionTime");
                Element fireDetectionTimeElement=(Element)fireDetectionTimeList.item(0);

                // write Text
                fireAreaDetectionCalcSumSt+="\t\t\t";

                // get fireDetectionTimeForUnits for each unit
                NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                Element unitsElement=(Element)unitsList.item(0);

                NodeList unitList=unitsElement.getElementsByTagName("Unit");
                for (int u=0; u<unitList.getLength();u++){
                    Element unitElement=(Element)unitList.item(u);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }
                // get fireDetectionTimeForRoles for each role
                NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                Element rolesElement=(Element)rolesList.item(0);

                NodeList roleList=rolesElement.getElementsByTagName("Role");
                for (int r=0; r<roleList.getLength();r++){
                    Element roleElement=(Element)roleList.item(r);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }


            }
            fireAreaDetectionCalcSumSt+="\n";
        } catch (Exception e){
            errorLog.warning("Error : unable to Fire Area Detection collection Head");
        }

        fireAreaDetectionCalcSumSt+="\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        try {
            // get Fire Area Detection XML Configfile document object
            Element documentElement=firaAreaDetectionXMLDoc.getDocumentElement();
            
            // get areasDetection Area
            NodeList areasDetectionList=documentElement.getElementsByTagName("Areas");
            Element areasDetectionElement=(Element)areasDetectionList.item(0);
            NodeList areaList=areasDetectionElement.getElementsByTagName("Area");
            for (int a=0; a<areaList.getLength();a++){
                Element areaDetectionElement=(Element)areaList.item(a);


                // get firstTimeForFireStates Area
                NodeList fireStatesList=areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                Element fireStatesElement=(Element)fireStatesList.item(0);
                NodeList fireStateList=fireStatesElement.getElementsByTagName("FireState");
                // In this row the group labels take the place of the area label cell. They are put
                // before the loops so that each label lands in the first cell of its group.
                fireAreaDetectionCalcSumSt+="FirstTimeForFireStates";
                for (int f=0; f<fireStateList.getLength();f++){
                    Element fireStateElement=(Element)fireStateList.item(f);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }

                // get fireDetectionTime
                NodeList fireDetectionTimeList=areaDetectionElement.getElementsByTagName("FireDetectionTime");
                Element fireDetectionTimeElement=(Element)fireDetectionTimeList.item(0);

                // write Text
                fireAreaDetectionCalcSumSt+="FireDetectionTime";
                // The FireDetectionTime group always has exactly one three-cell slot, whatever the
                // number of FireDetectionTime elements. That keeps the width the same as in the
                // other rows.
                fireAreaDetectionCalcSumSt+="\t\t\t";
                

                // get fireDetectionTimeForUnits for each unit
                NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                Element unitsElement=(Element)unitsList.item(0);

                NodeList unitList=unitsElement.getElementsByTagName("Unit");
                fireAreaDetectionCalcSumSt+="FireDetectionTimeForUnits";
                for (int u=0; u<unitList.getLength();u++){
                    Element unitElement=(Element)unitList.item(u);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }
                // get fireDetectionTimeForRoles for each role
                NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                Element rolesElement=(Element)rolesList.item(0);

                NodeList roleList=rolesElement.getElementsByTagName("Role");
                fireAreaDetectionCalcSumSt+="FireDetectionTimeForRoles";
                for (int r=0; r<roleList.getLength();r++){
                    Element roleElement=(Element)roleList.item(r);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }


            }
            fireAreaDetectionCalcSumSt+="\n";
        } catch (Exception e){
            errorLog.warning("Error : unable to Fire Area Detection collection Head");
        }

        fireAreaDetectionCalcSumSt+="\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        try {
            // get Fire Area Detection XML Configfile document object
            Element documentElement=firaAreaDetectionXMLDoc.getDocumentElement();
            
            // get areasDetection Area
            NodeList areasDetectionList=documentElement.getElementsByTagName("Areas");
            Element areasDetectionElement=(Element)areasDetectionList.item(0);
            NodeList areaList=areasDetectionElement.getElementsByTagName("Area");
            for (int a=0; a<areaList.getLength();a++){
                Element areaDetectionElement=(Element)areaList.item(a);
                

                // get firstTimeForFireStates Area
                NodeList fireStatesList=areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                Element fireStatesElement=(Element)fireStatesList.item(0);
                NodeList fireStateList=fireStatesElement.getElementsByTagName("FireState");
                for (int f=0; f<fireStateList.getLength();f++){
                    Element fireStateElement=(Element)fireStateList.item(f);

                    // write Text
                    fireAreaDetectionCalcSumSt+=fireStateElement.getAttribute("Name")+"\t\t\t";

                }

                // get fireDetectionTime
                NodeList fireDetectionTimeList=areaDetectionElement.getElementsByTagName("FireDetectionTime");
                Element fireDetectionTimeElement=(Element)fireDetectionTimeList.item(0);

                // write Text
                fireAreaDetectionCalcSumSt+="\t\t\t";
                

                // get fireDetectionTimeForUnits for each unit
                NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                Element unitsElement=(Element)unitsList.item(0);

                NodeList unitList=unitsElement.getElementsByTagName("Unit");
                for (int u=0; u<unitList.getLength();u++){
                    Element unitElement=(Element)unitList.item(u);

                    // write Text
                    fireAreaDetectionCalcSumSt+=unitElement.getAttribute("Name")+"\t\t\t";

                }
                // get fireDetectionTimeForRoles for each role
                NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                Element rolesElement=(Element)rolesList.item(0);

                NodeList roleList=rolesElement.getElementsByTagName("Role");
                for (int r=0; r<roleList.getLength();r++){
                    Element roleElement=(Element)roleList.item(r);

                    // write Text
                    fireAreaDetectionCalcSumSt+=roleElement.getAttribute("Name")+"\t\t\t";

                }


            }
            fireAreaDetectionCalcSumSt+="\n";
        } catch (Exception e){
            errorLog.warning("Error : unable to Fire Area Detection collection Head");
        }
        
        fireAreaDetectionCalcSumSt+="\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        try {
            // get Fire Area Detection XML Configfile document object
            Element documentElement=firaAreaDetectionXMLDoc.getDocumentElement();
            
            // get areasDetection Area
            NodeList areasDetectionList=documentElement.getElementsByTagName("Areas");
            Element areasDetectionElement=(Element)areasDetectionList.item(0);
            NodeList areaList=areasDetectionElement.getElementsByTagName("Area");
            for (int a=0; a<areaList.getLength();a++){
                Element areaDetectionElement=(Element)areaList.item(a);
                

                // get firstTimeForFireStates Area
                NodeList fireStatesList=areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                Element fireStatesElement=(Element)fireStatesList.item(0);
                NodeList fireStateList=fireStatesElement.getElementsByTagName("FireState");
                for (int f=0; f<fireStateList.getLength();f++){
                    Element fireStateElement=(Element)fireStateList.item(f);

                    // write Text
                    fireAreaDetectionCalcSumSt+="EventNr\tTime\tTimeSec\t";

                }

                // get fireDetectionTime
                NodeList fireDetectionTimeList=areaDetectionElement.getElementsByTagName("FireDetectionTime");
                Element fireDetectionTimeElement=(Element)fireDetectionTimeList.item(0);

                // write Text
                fireAreaDetectionCalcSumSt+="EventNr\tTime\tTimeSec\t";
                

                // get fireDetectionTimeForUnits for each unit
                NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                Element unitsElement=(Element)unitsList.item(0);

                NodeList unitList=unitsElement.getElementsByTagName("Unit");
                for (int u=0; u<unitList.getLength();u++){
                    Element unitElement=(Element)unitList.item(u);

                    // write Text
                    fireAreaDetectionCalcSumSt+="EventNr\tTime\tTimeSec\t";

                }
                // get fireDetectionTimeForRoles for each role
                NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                Element rolesElement=(Element)rolesList.item(0);

                NodeList roleList=rolesElement.getElementsByTagName("Role");
                for (int r=0; r<roleList.getLength();r++){
                    Element roleElement=(Element)roleList.item(r);

                    // write Text
                    fireAreaDetectionCalcSumSt+="EventNr\tTime\tTimeSec\t";

                }


            }
            fireAreaDetectionCalcSumSt+="\n";
        } catch (Exception e){
            errorLog.warning("Error : unable to Fire Area Detection collection Head");
        }
        
        // experiment Information
        fireAreaDetectionCalcSumSt+="ExperimentGroup\t";
        fireAreaDetectionCalcSumSt+="ExperimentName\t";
        fireAreaDetectionCalcSumSt+="ConditionNumber\t";
        fireAreaDetectionCalcSumSt+="ConditionName\t";
        fireAreaDetectionCalcSumSt+="SessionType\t";
        fireAreaDetectionCalcSumSt+="SessionNumber\t";
        fireAreaDetectionCalcSumSt+="SessionName\t";
        fireAreaDetectionCalcSumSt+="SessionConfigFileName\t";
        fireAreaDetectionCalcSumSt+="SessionScenarioFileName\t";
        fireAreaDetectionCalcSumSt+="SessionPicDirectory\t";
        fireAreaDetectionCalcSumSt+="GroupNumber\t";
        fireAreaDetectionCalcSumSt+="GroupNumberInGroupType\t";
        fireAreaDetectionCalcSumSt+="GroupNumberInCondition\t";
        fireAreaDetectionCalcSumSt+="GroupName\t";
        fireAreaDetectionCalcSumSt+="GroupTypeNumber\t";
        fireAreaDetectionCalcSumSt+="GroupType\t";
        fireAreaDetectionCalcSumSt+="ServerNumber\t";
        fireAreaDetectionCalcSumSt+="ServerName\t";
        
        // Only this last header line ends with "\r\n". The lines above end with a bare "\n".
        fireAreaDetectionCalcSumSt+="\r\n";

        // The whole header goes out in one call. If the writer was never opened, the
        // NullPointerException is not an IOException and is not caught in
        // writeFireAreaDetectionCalcSum.
        writeFireAreaDetectionCalcSum(fireAreaDetectionCalcSumSt);
        
        
    }
    
    
    // write mail Count File
    private void writeMailCountFile(String mailSendEventLogSt, String mailReadEventLogSt, String outFilePath, String outFilePathAndName, String sessionInfoSt){
        // create Array
        mailSendArray=new int[sessionData.getRoleDataStorage().getSize()];
        // Every array is sized from the role count on each call, so counts from an earlier session
        // are thrown away and never carried over.
        mailSendMatrix= new int[sessionData.getRoleDataStorage().getSize()][sessionData.getRoleDataStorage().getSize()+1];
        mailReadArray=new int[sessionData.getRoleDataStorage().getSize()];
        mailDelaySeconds=new int[sessionData.getRoleDataStorage().getSize()];
        // count
        countAllMailEvents(mailSendEventLogSt, mailReadEventLogSt);
        
        // build File
        try {
            // create output directory if missing
            String outputDirectory= fileTool.removeFilefromPathString(outFilePathAndName);
            // The parent directory is created only when it is missing, so saving to a new output
            // folder does not fail.
            if (!(new File(outputDirectory)).exists()){
				fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(createMailCountFileString(sessionInfoSt, outFilePath), outFilePathAndName, null);
        } catch (Exception e){
            // A failure is shown to the user and logged, but it is not passed on to the caller.
            processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '"+outFilePathAndName+"'"); 
        }
            
    }

    /**
     * Fills mailSendArray, mailSendMatrix, mailReadArray and mailDelaySeconds from the send and
     * read logs, one comma-separated event per CRLF line. mailSendArray, mailReadArray and
     * mailDelaySeconds must already be sized to the role count before this runs; only
     * mailSendMatrix is created here.
     */
    private void countAllMailEvents(String mailSendEventLogSt, String mailReadEventLogSt) {
        boolean useSendToAll = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCount", "UseSendToAll", true);
        try {
            processOutput.setFootText("Count all mail events", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            StringTools stringTools = new StringTools();
            // Rows are senders and columns are receivers; the extra last column (index = role
            // count) counts multi-receiver mails when UseSendToAll is on. With 3 roles the matrix
            // is 3x4 and column 3 is the "All" column.
            mailSendMatrix = new int[sessionData.getRoleDataStorage().getSize()][sessionData.getRoleDataStorage().getSize() + 1];
            Vector sendEvents = new Vector();
            Vector readEvents = new Vector();
            // A null or failing split of either log counts as no events, so the other log is still
            // processed.
            try {
                sendEvents = stringTools.textToVector(mailSendEventLogSt, "\r\n");
                if (sendEvents == null)
                    sendEvents = new Vector();
            } catch (Exception e) {
                sendEvents = new Vector();
            }
            try {
                readEvents = stringTools.textToVector(mailReadEventLogSt, "\r\n");
                if (readEvents == null)
                    readEvents = new Vector();
            } catch (Exception e) {
                readEvents = new Vector();
            }
            String eventSt;
            for (int i = 0; i < sendEvents.size(); i++) {
                try {
                    eventSt = (String) sendEvents.elementAt(i);
                    StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");

                    int eventNr = new Integer(stringTokenizer.nextToken()).intValue();
                    // Send line layout: event number, time, sender role number, receiver list
                    // separated by ';'.
                    stringTokenizer.nextToken();//skip time

                    int from = new Integer(stringTokenizer.nextToken()).intValue();
                    String toList = stringTokenizer.nextToken();
                    // Underscores in the receiver list become spaces before the role names are
                    // looked up, so names are matched with spaces.
                    toList = toList.replace('_', ' ');
                    // An event is counted when it comes before fireStopEventNr, or always when
                    // stopProcessingWhenNoMoreFire is false. The same rule filters read events, so
                    // send and read totals cover the same span.
                    if ((eventNr < fireStopEventNr) || (!stopProcessingWhenNoMoreFire)) {
                        // A negative sender still gets its receivers counted below, but indexing
                        // mailSendMatrix with it throws. The catch at the end of the loop then
                        // drops the rest of that line.
                        if (from > -1)
                            mailSendArray[from]++;//count the send mail for every sender

                        stringTokenizer = new StringTokenizer(toList, ";");
                        // With more than one token, the mail went to several receivers at once.
                        // UseSendToAll decides whether it is counted once in the "All" column or
                        // once per receiver.
                        if (stringTokenizer.countTokens() > 1) {//send to several receivers in one line
                            if (useSendToAll) {
                                // One increment per line, whatever the number of receivers. Each
                                // receiver's read count still goes up by one.
                                mailSendMatrix[from][sessionData.getRoleDataStorage().getSize()]++;
                                while (stringTokenizer.hasMoreElements()) {//only one time as receipant
                                    String to = stringTokenizer.nextToken();
                                    int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                                    mailReadArray[toNr]++;
                                }
                            } else {//like it was a single sent (to every receiver individualy)
                                while (stringTokenizer.hasMoreElements()) {//only one time as receipant
                                    String to = stringTokenizer.nextToken();
                                    int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                                    mailSendMatrix[from][toNr]++;
                                    mailReadArray[toNr]++;
                                }
                            }
                        } else {//send to single receiver
                            while (stringTokenizer.hasMoreElements()) {
                                String to = stringTokenizer.nextToken();
                                int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                                mailSendMatrix[from][toNr]++;
                                mailReadArray[toNr]++;
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
            for (int i = 0; i < readEvents.size(); i++) {
                try {
                    eventSt = (String) readEvents.elementAt(i);
                    StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");

                    // Read line layout: event number, read time, reader role number, send time.
                    int eventNr = new Integer(stringTokenizer.nextToken()).intValue();
                    String readTime = stringTokenizer.nextToken();
                    int to = new Integer(stringTokenizer.nextToken()).intValue();
                    String sendTime = stringTokenizer.nextToken();
                    if ((eventNr < fireStopEventNr) || (!stopProcessingWhenNoMoreFire)) {
                        // times are given as hh:mm:ss
                        int sendTimeSeconds = Integer.parseInt(sendTime.substring(6, 8)) + 60 * Integer.parseInt(sendTime.substring(3, 5)) + 3600 * Integer.parseInt(sendTime.substring(0, 2));
                        // Times are "hh:mm:ss". For example, 01:02:03 gives 3 + 60*2 + 3600*1 =
                        // 3723 seconds. A read after midnight following a send before it gives a
                        // negative delay.
                        int readTimeSeconds = Integer.parseInt(readTime.substring(6, 8)) + 60 * Integer.parseInt(readTime.substring(3, 5)) + 3600 * Integer.parseInt(readTime.substring(0, 2));
                        // This is the summed delay per reader. The report divides it by
                        // mailReadArray, which is counted from send events, not from read events.
                        mailDelaySeconds[to] = mailDelaySeconds[to] + readTimeSeconds - sendTimeSeconds;
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all Mail events", ProcessInterface.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Builds the XML text for the mail counts. On the way it appends one tab-separated summary row
     * to the summary file and writes the SQL file. The column order here must match the headers
     * written by writeMailCalcSumHead.
     */
    private String createMailCountFileString(String sessionInfoSt, String outFilePath) {
        String sumSt = "";
        String st = "";
        String sqlSt = "";
        boolean useSendToAll = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCount", "UseSendToAll", true);
        try {
            Element logInfoElement = logInfoDoc.getDocumentElement();
            sumSt = sumSt + logInfoElement.getAttribute("ExperimentGroup");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ExperimentName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ConditionNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ConditionName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionConfigFileName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionScenarioFileName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionPicDirectory");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumberInGroupType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumberInCondition");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupTypeNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ServerNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ServerName");

            // If an exception is thrown part way, the caller gets a partial XML string, and
            // neither the summary nor the SQL file is written.
            st = st + "<MailCalculations>" + "\r\n" + "\r\n";
            st = st + sessionInfoSt + "\r\n" + "\r\n";
            st = st + "  <General" + "\r\n";
            st = st + "    StopProcessingWhenNoMoreFire = \"" + stopProcessingWhenNoMoreFire + "\"/>" + "\r\n" + "\r\n";

            //send
            int allSendMail = 0;
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {
                allSendMail += mailSendArray[i];
            }
            st = st + "  <MailSendCountList>" + "\r\n" + "\r\n";
            st = st + "    <MailSendCount" + "\r\n";
            st = st + "      From = \"Sum\"" + "\r\n";
            st = st + "      Count = \"" + allSendMail + "\"/>" + "\r\n" + "\r\n";
            // SQL lines use four quoted fields: kind, from, to and value. Role names go in
            // unescaped here, unlike the XML.
            sqlSt = sqlSt + "\"" + "MailSendCount"
                    + "\",\"" + "Sum"
                    + "\",\"" + "Any One"
                    + "\",\"" + allSendMail
                    + "\"" + "\r\n";
            sumSt = sumSt + "\t" + allSendMail;
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {

                st = st + "    <MailSendCount" + "\r\n";
                st = st + "      From = \"" + fixXMLSt(sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName)
                        + "\"" + "\r\n";
                st = st + "      Count = \"" + mailSendArray[i]
                        + "\"/>" + "\r\n" + "\r\n";

                sqlSt = sqlSt + "\"" + "MailSendCount"
                        + "\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName
                        + "\",\"" + "Any One"
                        + "\",\"" + mailSendArray[i]
                        + "\"" + "\r\n";
                sumSt = sumSt + "\t" + mailSendArray[i];
            }
            st = st + "  </MailSendCountList>" + "\r\n" + "\r\n";

            //receive
            int allReadMail = 0;
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {
                allReadMail += mailReadArray[i];
            }
            st = st + "  <MailReceiveCountList>" + "\r\n" + "\r\n";
            st = st + "    <MailReceiveCount" + "\r\n";
            st = st + "      To = \"Sum\"" + "\r\n";
            st = st + "      Count = \"" + allReadMail + "\"/>" + "\r\n" + "\r\n";
            sqlSt = sqlSt + "\"" + "MailReceiveCount"
                    + "\",\"" + "Any One"
                    + "\",\"" + "Sum"
                    + "\",\"" + allReadMail
                    + "\"" + "\r\n";
            sumSt = sumSt + "\t" + allReadMail;
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {
                st = st + "    <MailReceiveCount" + "\r\n";
                st = st + "      To = \"" + fixXMLSt(sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName)
                        + "\"" + "\r\n";
                st = st + "      Count = \"" + mailReadArray[i]
                        + "\"/>" + "\r\n" + "\r\n";
                sqlSt = sqlSt + "\"" + "MailReceiveCount"
                        + "\",\"" + "Any One"
                        + "\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName
                        + "\",\"" + mailReadArray[i]
                        + "\"" + "\r\n";
                sumSt = sumSt + "\t" + mailReadArray[i];
            }
            st = st + "  </MailReceiveCountList>" + "\r\n" + "\r\n";

            //delay
            int allReadDelay = 0;
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {
                allReadDelay += mailDelaySeconds[i];
            }
            st = st + "  <MailReadDelayList>" + "\r\n" + "\r\n";
            st = st + "    <MailReadDelay" + "\r\n";
            st = st + "      To = \"Sum\"" + "\r\n";
            // The average delay uses integer division and is 0 when nothing was read. For example,
            // a delay total of 250 over 3 reads gives 83.
            if (allReadMail != 0) {
                st = st + "      Delay = \"" + (allReadDelay / allReadMail) + "\"/>" + "\r\n" + "\r\n";
                sumSt = sumSt + "\t" + (allReadDelay / allReadMail);
            } else {
                st = st + "      Delay = \"" + "0" + "\"/>" + "\r\n" + "\r\n";
                sumSt = sumSt + "\t" + 0;
            }
            for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) {
                st = st + "    <MailReadDelay" + "\r\n";
                st = st + "      To = \"" + fixXMLSt(sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName)
                        + "\"" + "\r\n";
                if (mailReadArray[i] != 0) {
                    st = st + "      Delay = \"" + (mailDelaySeconds[i] / mailReadArray[i])
                            + "\"/>" + "\r\n" + "\r\n";
                    sumSt = sumSt + "\t" + (mailDelaySeconds[i] / mailReadArray[i]);
                } else {
                    st = st + "      Delay = \"" + 0
                            + "\"/>" + "\r\n" + "\r\n";
                    sumSt = sumSt + "\t" + 0;
                }
            }
            st = st + "  </MailReadDelayList>" + "\r\n" + "\r\n";

            //array
            st = st + "  <MailSendArrayCountList>" + "\r\n" + "\r\n";
            for (int from = 0; from < sessionData.getRoleDataStorage().getSize(); from++) {
                for (int to = 0; to < sessionData.getRoleDataStorage().getSize() + 1; to++) {
                    // The "All" column is skipped entirely when UseSendToAll is off. This keeps
                    // the summary column count in line with the header.
                    if ((to != sessionData.getRoleDataStorage().getSize()) || (useSendToAll)) {

                        st = st + "    <MailSendArrayCount" + "\r\n";
                        st = st + "      From = \"" + fixXMLSt(
                                sessionData.getRoleDataStorage().getRoleWithIDNr(from).idName)
                                + "\"" + "\r\n";
                        if (to != sessionData.getRoleDataStorage().getSize()) {
                            st = st + "      To = \"" + fixXMLSt(
                                    sessionData.getRoleDataStorage().getRoleWithIDNr(to).idName)
                                    + "\"" + "\r\n";
                        } else {
                            st = st + "      To = \"" + "All" + "\"" + "\r\n";
                        }
                        st = st + "      Count = \"" + mailSendMatrix[from][to]
                                + "\"/>" + "\r\n" + "\r\n";

                        if (to != sessionData.getRoleDataStorage().getSize()) {
                            sqlSt = sqlSt + "\"" + "MailSendArrayCount"
                                    + "\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(from).idName
                                    + "\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(to).idName
                                    + "\",\"" + mailSendMatrix[from][to]
                                    + "\"" + "\r\n";
                        } else {
                            sqlSt = sqlSt + "\"" + "MailSendArrayCount"
                                    + "\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(from).idName
                                    + "\",\"" + "All"
                                    + "\",\"" + mailSendMatrix[from][to]
                                    + "\"" + "\r\n";
                        }
                        sumSt = sumSt + "\t" + mailSendMatrix[from][to];
                    }

                }
            }
            st = st + "  </MailSendArrayCountList>" + "\r\n" + "\r\n";

            //end
            st = st + "</MailCalculations>" + "\r\n" + "\r\n";
            // This needs mailCalcSumFileWriter to be open already; writeMailCalcSum does not catch
            // the exception thrown if the writer is null.
            writeMailCalcSum(sumSt + "\r\n");//write summary
            //write sql String
            writeMailSQL(sqlSt, outFilePath);
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all Mail events", ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return st;
    }

    /**
     * The file name is added straight onto outFilePath, so the path must end with a separator. The
     * file is saved whole, not appended.
     */
    public void writeMailSQL(String sqlSt, String outFilePath) {
        String outFilePathAndName = outFilePath + "MailCountSQL.txt";
        try {
            fileTool.saveTextFile(sqlSt, outFilePathAndName, null);
        } catch (Exception e) {
            errorLog.severe("Unable to save Mail Sql File '" + outFilePathAndName + "'.");
        }
    }

    private FileWriter mailCalcSumFileWriter = null;

    private int[][] gotoMatrix;
    private int[][] gotoMatrixUnitType;


    private void createMailCalcSumFileWriter(String outFilePathAndName) {
        try {
            // Opened in append mode, so the summary rows from several sessions pile up in one file
            // across runs.
            mailCalcSumFileWriter = new FileWriter(outFilePathAndName, true);
        } catch (Exception e) {
            errorLog.severe("Unable to open Mail Calc Sum File Writer '" + outFilePathAndName + "'.");
        }
    }

    private void closeMailCalcSumFileWriter() {
        try {
            mailCalcSumFileWriter.close();
        } catch (Exception e) {
            errorLog.severe("Unable to close Mail Calc Sum File Writer 'outFilePathAndName'.");
        }
    }

    public void writeMailCalcSum(String st) {
        try {
            mailCalcSumFileWriter.write(st);
            mailCalcSumFileWriter.flush();
        } catch (IOException e) {
            errorLog.severe("Unable to write to Mail Calc Sum File : " + e);
        }
    }

    /**
     * Writes two header lines for the summary file. The first puts group titles over the column
     * blocks. The second has one name per column, in the same order as the summary rows built in
     * createMailCalcSumString.
     */
    private void writeMailCalcSumHead() {
        boolean useSendToAll = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCount", "UseSendToAll", true);
        String mailCalcSumSt = "";
        mailCalcSumSt = mailCalcSumSt + "LogInfo" + "\t";
        // Seventeen padding tabs after "LogInfo" fill out the 18 log-info columns.
        for (int i = 0; i < 17; i++) mailCalcSumSt = mailCalcSumSt + "\t";
        mailCalcSumSt = mailCalcSumSt + "SendMailCount" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) mailCalcSumSt = mailCalcSumSt + "\t";
        mailCalcSumSt = mailCalcSumSt + "ReceiveMailCount" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) mailCalcSumSt = mailCalcSumSt + "\t";
        mailCalcSumSt = mailCalcSumSt + "ReadMailDelay" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++) mailCalcSumSt = mailCalcSumSt + "\t";
        for (int from = 0; from < sessionData.getRoleDataStorage().getSize(); from++) {
            for (int to = 0; to < sessionData.getRoleDataStorage().getSize() + 1; to++) {
                if ((to != sessionData.getRoleDataStorage().getSize()) || (useSendToAll)) {
                    // The title goes into the second from/to cell, and no tab follows the first
                    // cell. Without UseSendToAll, only this title is written in that block. That
                    // shifts this line's alignment, but not the named header line below.
                    if ((from == 0) & (to == 1)) {
                        mailCalcSumSt = mailCalcSumSt + "SendMailFromToCount" + "\t";
                    } else if (useSendToAll) {
                        mailCalcSumSt = mailCalcSumSt + "\t";
                    }
                }
            }
        }
        mailCalcSumSt = mailCalcSumSt + "\r\n";

        mailCalcSumSt = mailCalcSumSt + "ExperimentGroup" + "\t";
        mailCalcSumSt = mailCalcSumSt + "ExperimentName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "ConditionNumber" + "\t";
        mailCalcSumSt = mailCalcSumSt + "ConditionName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionType" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionNumber" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionConfigFileName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionScenarioFileName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "SessionPicDirectory" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupNumber" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupNumberInGroupType" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupNumberInCondition" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupTypeNumber" + "\t";
        mailCalcSumSt = mailCalcSumSt + "GroupType" + "\t";
        mailCalcSumSt = mailCalcSumSt + "ServerNumber" + "\t";
        mailCalcSumSt = mailCalcSumSt + "ServerName" + "\t";
        mailCalcSumSt = mailCalcSumSt + "Sum" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++)
            mailCalcSumSt = mailCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName + "\t";
        mailCalcSumSt = mailCalcSumSt + "Sum" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++)
            mailCalcSumSt = mailCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName + "\t";
        mailCalcSumSt = mailCalcSumSt + "Sum" + "\t";
        for (int i = 0; i < sessionData.getRoleDataStorage().getSize(); i++)
            mailCalcSumSt = mailCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(i).idName + "\t";
        for (int from = 0; from < sessionData.getRoleDataStorage().getSize(); from++) {
            for (int to = 0; to < sessionData.getRoleDataStorage().getSize() + 1; to++) {
                // A "from->to" name appears for every pair, and the "->ALL" name only when
                // UseSendToAll is on, matching the matrix columns in the summary row.
                if (to != sessionData.getRoleDataStorage().getSize()) {
                    mailCalcSumSt = mailCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(
                            from).idName + "->" + sessionData.getRoleDataStorage().getRoleWithIDNr(to).idName + "\t";
                } else {
                    if (useSendToAll)
                        mailCalcSumSt = mailCalcSumSt +
                                sessionData.getRoleDataStorage().getRoleWithIDNr(from).idName +
                                "->ALL" + "\t";
                }
            }
        }

        mailCalcSumSt = mailCalcSumSt + "\r\n";
        writeMailCalcSum(mailCalcSumSt);

    }

    /**
     * Counts the command events first, then writes the report, creating the output directory if it
     * is missing. Write failures are shown and logged, not thrown.
     */
    private void writeCommandCountFile(String gotoEventLogSt, String outFilePath, String outFilePathAndName, String sessionInfoSt) {
        countAllCommandEvents(gotoEventLogSt);
        try {
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (!new File(outputDirectory).exists()) //create directory if needed
                fileTool.createDir(outputDirectory, null);
            fileTool.saveTextFile(createCommandCountFileString(sessionInfoSt, outFilePath), outFilePathAndName, null);
        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

    private void countAllCommandEvents(String gotoEventLogSt) {
        try {
            //info text
            processOutput.setFootText("Count all command events", processOutput.MESSAGE_TYPE_NO_CHANGE);
            StringTools stringTools = new StringTools();
            //reset the goto matrix
            gotoMatrix = new int[sessionData.getRoleDataStorage().getSize()] [sessionData.getUnitDataStorage().size()];
            //reset the goto matrix for the unittype
            gotoMatrixUnitType = new int[sessionData.getRoleDataStorage().getSize()] [sessionData.getUnitDataStorage().getUnitTypeNameArray().length];
            //convert string into a vector
            Vector gotoEvents;
            try {
                // Lines are split on CRLF; a null result or a parse failure leaves an empty
                // vector, so no events are counted and both matrices stay all zero.
                gotoEvents = stringTools.textToVector(gotoEventLogSt, "\r\n");
                if (gotoEvents==null) gotoEvents=new Vector();
            } catch (Exception e) {
                //set to empty vector is default
                gotoEvents = new Vector();
            }
            for (int i=0; i < gotoEvents.size(); i++){
                // A malformed line, an unknown unit or an out-of-range role or unit index throws
                // here and is swallowed, so that event is skipped and counting goes on with the
                // next line.
                try {
                // Expected line layout is eventNr,time,role,unit,x,y; fewer tokens throw
                // NoSuchElementException and the line is skipped.
                String eventSt = (String)gotoEvents.elementAt(i);
                StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");
                //extract data
                int eventNr = new Integer(stringTokenizer.nextToken());
                //skip the time
                stringTokenizer.nextToken();
                int role = (new Integer ( stringTokenizer.nextToken() )).intValue();
                int unit = (new Integer ( stringTokenizer.nextToken() )).intValue();
                //x and y position are parsed but not used
                new Integer ( stringTokenizer.nextToken() ).intValue();
                new Integer ( stringTokenizer.nextToken() ).intValue();
                // The unit's type name is mapped to an index into the unit type name array, so
                // gotoMatrixUnitType columns line up with that array's order.
                int unitType  = sessionData.getUnitDataStorage().getUnitTypeNr(sessionData.getUnitDataStorage().getUnitWithIDNr(unit).getType());

                //count events before the fire stopped, or all events when not stopping
                if((eventNr<fireStopEventNr)||(!stopProcessingWhenNoMoreFire)) {
                    //adjust calculated results
                    gotoMatrix[role][unit]++;
                    //adjust the UnitTypeCounterMatrix [role] [unit type]
                    gotoMatrixUnitType[role][unitType]++;
                }
                }
                catch (Exception e) {}
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all command events", processOutput.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Builds the XML report and, as side effects, appends one summary line to the open sum writer
     * and saves the text file; if anything throws partway, the partial XML is still returned and
     * neither side effect may have happened.
     */
    private String createCommandCountFileString(String sessionInfoSt, String outFilePath) {
        String sumSt="";
        String st = "";
        String txtSt = "";
        int r;
        int u;
        try {
            Element logInfoElement = (Element)logInfoDoc.getDocumentElement();
            // Column order here must match the header written by writeCommandCalcSumHead: 18 log
            // info fields, then sums, role counts, unit counts, unit type counts and the two
            // flattened matrices.
            sumSt = sumSt + logInfoElement.getAttribute("ExperimentGroup");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ExperimentName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ConditionNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ConditionName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionConfigFileName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionScenarioFileName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionPicDirectory");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumberInGroupType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumberInCondition");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupName");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupTypeNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupType");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ServerNumber");
            sumSt = sumSt + "\t" + logInfoElement.getAttribute("ServerName");

            //xml file:
            st = st + "<CommandCalculations>\r\n\r\n";
            //write session information
            st = st + sessionInfoSt + "\r\n\r\n";
            //write general information (now just the StopWhenNoFireIsBurning)
            st = st + "  <General\r\n";
            st = st + "    StopProcessingWhenNoMoreFire = \"" + stopProcessingWhenNoMoreFire + "\"/>\r\n\r\n";
            //count all goto events for all units
            int allCommands = 0;
            // allCommands is the total over gotoMatrix; the same total is written three times as
            // the role, unit and unit type sums, since every counted event adds one to both
            // matrices.
            for (r = 0 ; r < sessionData.getRoleDataStorage().getSize() ; r++) {
                for (u = 0 ; u < sessionData.getUnitDataStorage().size() ; u++) {
                    allCommands = allCommands + gotoMatrix[r][u];
                }
            }
            //write out allcommands for role sum
            st = st + "  <RoleCommandCountList>\r\n\r\n";
            st = st + "    <RoleCommandCount\r\n";
            st = st + "      Role = \"Sum\"\r\n";
            // Each block starts with a "Sum" entry, then one entry per role, unit or unit type,
            // giving 1 + n values per block in the summary line.
            st = st + "      Count = \"" + allCommands + "\"/>\r\n\r\n";
            //String array allcommands for role sum
            txtSt = txtSt + "\"RoleCommandCount\",\"Sum\",\"Any One\",\"" + allCommands + "\"\r\n";
            //String line sum output
            sumSt = sumSt + "\t" + allCommands;
            //write out all commands for a single role
            int roleAllCommands;
            for (r = 0 ; r < sessionData.getRoleDataStorage().getSize() ; r++) {
                roleAllCommands = 0;
                for (u = 0 ; u < sessionData.getUnitDataStorage().size() ; u++) {
                    roleAllCommands = roleAllCommands + gotoMatrix[r][u];
                }
                st = st + "    <RoleCommandCount\r\n";
                st = st + "      Role = \"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\"\r\n";
                st = st + "      Count = \"" + roleAllCommands + "\"/>\r\n\r\n";
                //String array allcommands for role
                txtSt = txtSt + "\"RoleCommandCount\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\",\"Any One\",\"" + roleAllCommands + "\"\r\n";
                //String line sum output
                sumSt = sumSt + "\t" + roleAllCommands;
            }
            st = st + "  </RoleCommandCountList>\r\n\r\n";
            //write out allcommands for unit sum
            st = st + "  <UnitCommandCountList>\r\n\r\n";
            st = st + "    <UnitCommandCount\r\n";
            st = st + "      Unit = \"Sum\"\r\n";
            st = st + "      Count = \"" + allCommands + "\"/>\r\n\r\n";
            //String array allcommands for unit sum
            txtSt = txtSt + "\"UnitCommandCount\",\"Any One\",\"Sum\",\"" + allCommands + "\"\r\n";
            //String line sum output
            sumSt = sumSt + "\t" + allCommands;
            //write out all commands for a single unit
            int unitAllCommands;
            for (u = 0 ; u < sessionData.getUnitDataStorage().size() ; u++) {
                unitAllCommands = 0;
                for (r = 0 ; r < sessionData.getRoleDataStorage().getSize() ; r++) {
                    unitAllCommands = unitAllCommands + gotoMatrix[r][u];
                }
                st = st + "    <UnitCommandCount\r\n";
                st = st + "      Unit = \"" + sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() + "\"\r\n";
                st = st + "      Count = \"" + unitAllCommands + "\"/>\r\n\r\n";
                //String array allcommands for unit
                txtSt = txtSt + "\"UnitCommandCount\",\"Any One\",\"" +  sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() + "\",\"" + unitAllCommands + "\"\r\n";
                //String line sum output
                sumSt = sumSt + "\t" + unitAllCommands;
            }
            st = st + "  </UnitCommandCountList>\r\n\r\n";
            //write out allcommands for unit type sum
            st = st + "  <UnitTypeCommandCountList>\r\n\r\n";
            st = st + "    <UnitTypeCommandCount\r\n";
            st = st + "      UnitType = \"Sum\"\r\n";
            st = st + "      Count = \"" + allCommands + "\"/>\r\n\r\n";
            //String array allcommands for unit type sum
            txtSt = txtSt + "\"UnitTypeCommandCount\",\"Any One\",\"Sum\",\"" + allCommands + "\"\r\n";
            //String line sum output
            sumSt = sumSt + "\t" + allCommands;
            //write out all commands for a single unit type
            int unitTypeAllCommands;
            // This loop runs over unit type indices, reusing u, and reads gotoMatrixUnitType, not
            // gotoMatrix.
            for (u = 0 ; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length ; u++) {
                unitTypeAllCommands = 0;
                for (r = 0 ; r < sessionData.getRoleDataStorage().getSize() ; r++) {
                    unitTypeAllCommands = unitTypeAllCommands + gotoMatrixUnitType[r][u];
                }
                st = st + "    <UnitTypeCommandCount\r\n";
                st = st + "      UnitType = \"" + sessionData.getUnitDataStorage().getUnitTypeNameArray() [u] + "\"\r\n";
                st = st + "      Count = \"" + unitTypeAllCommands + "\"/>\r\n\r\n";
                //String array allcommands for unit type
                txtSt = txtSt + "\"UnitTypeCommandCount\",\"Any One\",\"" + sessionData.getUnitDataStorage().getUnitTypeNameArray() [u] + "\",\"" + unitTypeAllCommands + "\"\r\n";
                //String line sum output
                sumSt = sumSt + "\t" + unitTypeAllCommands;
            }
            st = st + "  </UnitTypeCommandCountList>\r\n\r\n";
            //write out counter array
            st = st + "  <CommandArrayCountList>\r\n\r\n";
            // Role-major order: for 2 roles and 3 units this emits r0u0, r0u1, r0u2, r1u0, r1u1,
            // r1u2, the same order as the header's "role->unit" columns.
            for (r = 0; r < sessionData.getRoleDataStorage().getSize(); r++) {
                for (u = 0; u < sessionData.getUnitDataStorage().size(); u++) {
                    st = st + "    <CommandArrayCount\r\n";
                    st = st + "      Role = \"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\"\r\n";
                    st = st + "      Unit = \"" + sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() + "\"\r\n";
                    st = st + "      Count = \"" + gotoMatrix[r][u] + "\"/>\r\n\r\n";
                    //String array text line
                    txtSt = txtSt + "\"CommandArrayCount\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\",\"" + sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() + "\",\"" + gotoMatrix[r][u] + "\"\r\n";
                    //String line sum output
                    sumSt = sumSt + "\t" + gotoMatrix[r][u];
                }
            }
            st = st + "  </CommandArrayCountList>\r\n\r\n";
            //write out UnitTypeCounter array
            st = st + "  <CommandArrayUnitTypeCountList>\r\n\r\n";
            for (r = 0; r < sessionData.getRoleDataStorage().getSize(); r++) {
                for (u = 0; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length; u++) {
                    st = st + "    <CommandArrayUnitTypeCount\r\n";
                    st = st + "      Role = \"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\"\r\n";
                    st = st + "      UnitType = \"" + sessionData.getUnitDataStorage().getUnitTypeNameArray()[u] + "\"\r\n";
                    st = st + "      Count = \"" + gotoMatrixUnitType[r][u] + "\"/>\r\n\r\n";
                    //String array text line
                    txtSt = txtSt + "\"CommandArrayUnitTypeCount\",\"" + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\",\"" + sessionData.getUnitDataStorage().getUnitTypeNameArray()[u] + "\",\"" + gotoMatrixUnitType[r][u] + "\"\r\n";
                    //String line sum output
                    sumSt = sumSt + "\t" + gotoMatrixUnitType[r][u];
                }
            }
            st = st + "  </CommandArrayUnitTypeCountList>\r\n\r\n";
            st = st + "</CommandCalculations>\r\n\r\n";
            //write sum in log
            writeCommandCalcSum(sumSt + "\r\n");
            //save the text sql file
            writeCommandSQL(txtSt, outFilePath);
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all Command events", processOutput.MESSAGE_TYPE_ERROR);
        }
        return st;
    }

    //save the command count sql text file
    public void writeCommandSQL(String sqlSt, String outFilePath){
        FileWriter commandTxtFileWriter = null;
        // outFilePath is joined directly to the file name, so it has to end with a path separator
        // for the file to land inside that directory.
        String outFilePathAndName = outFilePath + "CommandCountSQL.txt";
        try {
            fileTool.saveTextFile(sqlSt, outFilePathAndName, null);
        }
        catch (Exception e){
            // The quoted name in the message is literal text, not the actual path.
            errorLog.severe("Unable to save Command Sql File 'outFilePathAndName'.");
        }
    }

    //write sum in log
    private FileWriter commandCalcSumFileWriter = null;

    private UnitData[] unitDataCurrentStateArray;


    private void createCommandCalcSumFileWriter(String outFilePathAndName) {
        try {
            // Opens in append mode, so each run adds lines to an existing sum file rather than
            // replacing it; on failure the writer stays null and later writes fail.
            commandCalcSumFileWriter = new FileWriter(outFilePathAndName, true);
        } catch (Exception e) {
            errorLog.severe("Unable to open Command Calc Sum File Writer 'outFilePathAndName'.");
        }
    }

    /**
     * Throws and logs if the writer was never opened.
     */
    private void closeCommandCalcSumFileWriter() {
        try {
            commandCalcSumFileWriter.close();
        } catch (Exception e) {
            errorLog.severe("Unable to close Command Calc Sum File Writer 'outFilePathAndName'.");
        }
    }

    public void writeCommandCalcSum(String st) {
        try {
            commandCalcSumFileWriter.write(st);
            // Flushing after every line keeps the file complete even if the writer is never
            // closed.
            commandCalcSumFileWriter.flush();
        } catch (IOException e) {
            errorLog.severe("Unable to write to Command Calc Sum File : " + e);
        }
    }

    /**
     * Writes two header lines: the first puts a group label over the first column of each block,
     * padding the rest with tabs; the second names every column.
     */
    private void writeCommandCalcSumHead() {
        int r,u;
        //part 1 headers
        String commandCalcSumSt = "LogInfo" +
                   "\t\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "\t" +
                   "RoleCommandCount" +
                   "\t" ;
        // One tab per role, plus the tab after the label, covers the role Sum column and each role
        // column; the unit and unit type blocks follow the same rule.
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
           commandCalcSumSt = commandCalcSumSt + "\t";
        }
        commandCalcSumSt = commandCalcSumSt + "UnitCommandCount" +
                "\t" ;
        for (u=0; u < sessionData.getUnitDataStorage().size(); u++) {
           commandCalcSumSt = commandCalcSumSt + "\t";
        }
        commandCalcSumSt = commandCalcSumSt + "UnitTypeCommandCount" +
                "\t" ;
        for (u=0; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length; u++) {
           commandCalcSumSt = commandCalcSumSt + "\t";
        }
        //counter array
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
            for (u=0; u < sessionData.getUnitDataStorage().size(); u++) {
                // The label goes only before the first matrix cell; each other cell adds one tab.
                // The non-short-circuit & behaves the same as && here because both sides are plain
                // comparisons.
                if (r==0 & u==0) {
                    commandCalcSumSt = commandCalcSumSt + "CommandArrayCount" +
                            "\t";
                } else {
                    commandCalcSumSt = commandCalcSumSt + "\t";
                }
            }
        }
        //unittypecounter array
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
            for (u=0; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length; u++) {
                if (r==0 & u==0) {
                    commandCalcSumSt = commandCalcSumSt + "CommandArrayUnitTypeCount" +
                            "\t";
                } else {
                    commandCalcSumSt = commandCalcSumSt + "\t";
                }
            }
        }
        commandCalcSumSt = commandCalcSumSt + "\r\n";
        //part 2 details
        commandCalcSumSt = commandCalcSumSt +
                        "ExperimentGroup" +
                        "\t" +
                        "ExperimentName" +
                        "\t" +
                        "ConditionNumber" +
                        "\t" +
                        "ConditionName" +
                        "\t" +
                        "SessionType" +
                        "\t" +
                        "SessionNumber" +
                        "\t" +
                        "SessionName" +
                        "\t" +
                        "SessionConfigFileName" +
                        "\t" +
                        "SessionScenarioFileName" +
                        "\t" +
                        "SessionPicDirectory" +
                        "\t" +
                        "GroupNumber" +
                        "\t" +
                        "GroupNumberInGroupType" +
                        "\t" +
                        "GroupNumberInCondition" +
                        "\t" +
                        "GroupName" +
                        "\t" +
                        "GroupTypeNumber" +
                        "\t" +
                        "GroupType" +
                        "\t" +
                        "ServerNumber" +
                        "\t" +
                        "ServerName" +
                        "\t" +
                        "Sum" +
                        "\t" ;
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
           commandCalcSumSt = commandCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "\t";
        }
        commandCalcSumSt = commandCalcSumSt + "Sum" + "\t" ;
        for (u=0; u < sessionData.getUnitDataStorage().size(); u++) {
           commandCalcSumSt = commandCalcSumSt + sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() +  "\t";
        }
        commandCalcSumSt = commandCalcSumSt + "Sum" + "\t" ;
        for (u=0; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length; u++) {
           commandCalcSumSt = commandCalcSumSt + sessionData.getUnitDataStorage().getUnitTypeNameArray()[u] + "\t";
        }
        //counter array
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
            for (u=0; u < sessionData.getUnitDataStorage().size(); u++) {
                // Matrix columns are named "role->unit" or "role->unittype", in the same
                // role-major order as the values.
                commandCalcSumSt = commandCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "->" +  sessionData.getUnitDataStorage().getUnitWithIDNr(u).getIDName() + "\t";
            }
        }
        //unittypecounter array
        for (r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
            for (u=0; u < sessionData.getUnitDataStorage().getUnitTypeNameArray().length; u++) {
                commandCalcSumSt = commandCalcSumSt + sessionData.getRoleDataStorage().getRoleWithIDNr(r).idName + "->" + sessionData.getUnitDataStorage().getUnitTypeNameArray()[u] + "\t";
            }
        }
        commandCalcSumSt = commandCalcSumSt + "\r\n";
        //write the line
        writeCommandCalcSum(commandCalcSumSt);
    }

    /**
     * Snapshots references to the current units by ID number 0..size-1, assuming unit IDs are
     * contiguous from 0.
     */
    private void createUnitDataCurrentStateArray() {
        unitDataCurrentStateArray = new UnitData[sessionData.getUnitDataStorage().size()];
        for (int i = 0; i < sessionData.getUnitDataStorage().size(); i++) {
            unitDataCurrentStateArray[i] = sessionData.getUnitDataStorage().getUnitWithIDNr(i);
        }
    }
    
    /**
     * Replays the unit state log line by line. Each line needs 14 comma-separated fields and is
     * applied to unitDataCurrentStateArray at the index given by the unit field. A line that is
     * short, non-numeric or has an out-of-range unit index is silently skipped by the inner catch.
     */
    private void countUnitStateEvents(String unitStateEventLogSt){
       try {
         processOutput.setFootText("Count all unit state events", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         StringTools st = new StringTools();
         Vector elements;
         try {
             elements = st.textToVector(unitStateEventLogSt,"\r\n");
             if (elements == null) elements = new Vector();
         } catch (Exception e){
             elements = new Vector();
         }

         String eventSt;
         int eventNr;
         String time;
         int unit;
         int activity;
         int posX,posY;
         int gotoX,gotoY;
         int waterLevel;
         float waterSupplyLevel;
         float waterSupplyLevelMax;
         float fuelLevel;
         float fuelSupplyLevel;
         float fuelSupplyLevelMax;
         StringTokenizer token;
         
         // The state array is rebuilt and the output text cleared before replay, so a second call
         // starts from fresh unit state rather than appending to earlier results.
         this.createUnitDataCurrentStateArray();
         unitPosFileSt = "";
         for (int count = 0;count < elements.size();count++) {
            try {
                eventSt = (String)elements.elementAt(count);
                token = new StringTokenizer(eventSt,",");
                eventNr = new Integer(token.nextToken()).intValue();
                time = token.nextToken();
                unit = new Integer(token.nextToken()).intValue();
                activity = new Integer(token.nextToken()).intValue();
                posX = new Integer(token.nextToken()).intValue();
                posY = new Integer(token.nextToken()).intValue();
                gotoX = new Integer(token.nextToken()).intValue();
                gotoY = new Integer(token.nextToken()).intValue();
                waterLevel = new Integer(token.nextToken()).intValue();
                waterSupplyLevel = new Float(token.nextToken()).floatValue();
                waterSupplyLevelMax = new Float(token.nextToken()).floatValue();
                fuelLevel = new Float(token.nextToken()).floatValue();
                fuelSupplyLevel = new Float(token.nextToken()).floatValue();
                fuelSupplyLevelMax = new Float(token.nextToken()).floatValue();
                unitDataCurrentStateArray[unit].setActivity(activity,0L);
                unitDataCurrentStateArray[unit].setPos(new Point(posX,posY));
                unitDataCurrentStateArray[unit].setIntention(new Point(gotoX,gotoY));
                unitDataCurrentStateArray[unit].setWaterLevel(waterLevel);
                unitDataCurrentStateArray[unit].setFuelLevel(fuelLevel);
                // Unit state is still updated for events at or after fireStopEventNr. Only the
                // output row is dropped, and only when stopProcessingWhenNoMoreFire is set.
                if ((eventNr < fireStopEventNr) || (stopProcessingWhenNoMoreFire == false)){
                    // Each row is "eventNr, time, all unit positions" after applying this event,
                    // so a row shows every unit, not just the one that changed.
                    unitPosFileSt = unitPosFileSt + "" + eventNr + unitPosRowMainSeparator + time + unitPosRowMainSeparator + createUnitPosListSt() + "\r\n";
                }
            }
            catch (Exception e) {}
         }
       }
       catch (Exception e) {
			 errorLog.warning("Error : " + e.toString());
			processOutput.setFootText("Error unable to count all command events", ProcessInterface.MESSAGE_TYPE_ERROR);
       }
    }
    
    private String unitPosFileSt = "";
    private String unitPosRowMainSeparator = "";
    private String unitPosRowPosListPrefix = "";
    private String unitPosRowPosListSuffix = "";
    private String unitPosRowPosPrefix = "";
    private String unitPosRowPosSuffix = "";
    private String unitPosRowPosSeparator = "";
    private String unitPosRowPosXYSeparator = "";
    private String unitPosRowPosNumberFormat = "";
    private DecimalFormat unitPosRowPosFormater;
    
    
    /**
     * This must run before createUnitPosListSt, because that method uses the DecimalFormat built
     * here.
     */
    private void parseUnitPosConfig() {
        unitPosRowMainSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","MainSeparator",true);
        unitPosRowPosListPrefix = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosListPrefix",true);
        unitPosRowPosListSuffix = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosListSuffix",true);
        unitPosRowPosPrefix = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosPrefix",true);
        unitPosRowPosSuffix = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosSuffix",true);
        unitPosRowPosSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosSeparator",true);
        unitPosRowPosXYSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosXYSeparator",true);
        unitPosRowPosNumberFormat = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosNumberFormat",true);
        // The DecimalFormat pattern comes straight from config, so the configured PosNumberFormat
        // decides digits and rounding of every coordinate.
        unitPosRowPosFormater = new DecimalFormat(unitPosRowPosNumberFormat);  
    }    
    
    /**
     * Builds one list covering all units in array order. The separator goes only between entries.
     * For example, with list prefix "[", list suffix "]", position prefix "(", position suffix
     * ")", XY separator ",", separator ";" and format "0", units at (3,4) and (5,6) give
     * "[(3,4);(5,6)]". An empty array gives just prefix+suffix.
     */
    private String createUnitPosListSt(){
        String st = "" + unitPosRowPosListPrefix;
        if (unitDataCurrentStateArray.length > 0){
            st = st + unitPosRowPosPrefix + unitPosRowPosFormater.format(unitDataCurrentStateArray[0].getPos().x) + unitPosRowPosXYSeparator + unitPosRowPosFormater.format(unitDataCurrentStateArray[0].getPos().y) + unitPosRowPosSuffix;
        }
        
        for (int count = 1;count < unitDataCurrentStateArray.length;count++) {
              st = st +  unitPosRowPosSeparator + unitPosRowPosPrefix + unitPosRowPosFormater.format(unitDataCurrentStateArray[count].getPos().x) + unitPosRowPosXYSeparator + unitPosRowPosFormater.format(unitDataCurrentStateArray[count].getPos().y) + unitPosRowPosSuffix;
        }
        st = st + unitPosRowPosListSuffix;
        return st;

    }
    
    private void writeUnitPosFile(String outFilePathAndName) {
        try {
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            // The parent directory is created when it is missing, so a fresh output path can be
            // written without preparing folders.
            if (new File(outputDirectory).exists() == false) fileTool.createDir(outputDirectory,null);
            fileTool.saveTextFile(unitPosFileSt,outFilePathAndName,null);
        } catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }
    
    private String burningCellsAndUnitPosOneMainSeparator = "";

    private void parseBurningCellsAndUnitPosConfig() {
        burningCellsAndUnitPosOneMainSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsAndUnitPosOne","MainSeparator",true);
    }    

    /**
     * Merges the burning-cells rows and the unit-position rows into one stream ordered by event
     * number. Each output row is "eventNr, time, burning list, unit list" joined by the configured
     * main separator. The side that did not change repeats its latest known list. Both inputs must
     * already be sorted by event number. Any unparsable row aborts the whole merge through the
     * outer catch.
     */
    private void appendBurningCellsAndUnitPos(String burningCellsEventLogSt,String unitStateEventLogSt, String outFilePathAndName){
       String currentBurningCellsList = "" + burningCellsRowPosListPrefix + burningCellsRowPosListSuffix;
       String currentUnitPosList = "" + unitPosRowPosListPrefix + unitPosRowPosListSuffix;
       int currentBurningCellsEventNr = 0;
       int currentUnitPosEventNr = 0;
       int nextBurningCellsEventNr = 0;
       int nextUnitPosEventNr = 0;
       String appendSt = "";
       try {
         processOutput.setFootText("Append Burning Cells and Unit Pos", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         StringTools st = new StringTools();
         Vector burningCellsElements;
         try {
             burningCellsElements = st.textToVector(burningCellsEventLogSt,"\r\n");
             if (burningCellsElements == null) burningCellsElements = new Vector();
         } catch (Exception e){
             burningCellsElements = new Vector();
         }

         Vector unitPosElements;
         try {
             unitPosElements = st.textToVector(unitStateEventLogSt,"\r\n");
             if (unitPosElements == null) unitPosElements = new Vector();
         } catch (Exception e){
             unitPosElements = new Vector();
         }
         
         String burningCellsEventsSt;
         String unitPosEventsSt;
         int eventNr = 0;
         int nextBurningCellsRow = 0;
         int nextUnitPosRow = 0;
         String nextBurningCellsTime = "";
         String nextUnitPosTime = "";
         String nextBurningCellsList = "";
         String nextUnitPosList = "";
         
         
         StringTokenizer token;
         
         if (burningCellsElements.size() > nextBurningCellsRow){
             burningCellsEventsSt = (String)burningCellsElements.elementAt(nextBurningCellsRow);
             // StringTokenizer treats every character of the separator as a delimiter and skips
             // empty tokens. The list field must therefore not contain any separator character, or
             // it is cut short.
             token = new StringTokenizer(burningCellsEventsSt,burningCellsRowMainSeparator);
             nextBurningCellsEventNr = new Integer(token.nextToken()).intValue();
             nextBurningCellsTime = token.nextToken();
             nextBurningCellsList = token.nextToken();
         }
         if (unitPosElements.size() > nextUnitPosRow){
             unitPosEventsSt = (String)unitPosElements.elementAt(nextUnitPosRow);
             token = new StringTokenizer(unitPosEventsSt,unitPosRowMainSeparator);
             nextUnitPosEventNr = new Integer(token.nextToken()).intValue();
             nextUnitPosTime = token.nextToken();
             nextUnitPosList = token.nextToken();
             // The first unit list is preloaded as the current one, so burning-cells rows with
             // event numbers before the first unit event already carry unit positions instead of
             // the empty prefix+suffix list.
             currentUnitPosList = nextUnitPosList;
         }
         
         // Merge both event lists by event number; an exhausted list gets a very high
         // event number so that the other list is drained.
         while ((nextBurningCellsRow < burningCellsElements.size()) || (nextUnitPosRow < unitPosElements.size())){
             // Ties go to the unit-position branch, so when both lists share an event number the
             // unit row is written first and the burning-cells row follows with the updated unit
             // list.
             if(nextBurningCellsEventNr < nextUnitPosEventNr){
                 appendSt = appendSt + "" + nextBurningCellsEventNr + burningCellsAndUnitPosOneMainSeparator + nextBurningCellsTime + burningCellsAndUnitPosOneMainSeparator + nextBurningCellsList + burningCellsAndUnitPosOneMainSeparator + currentUnitPosList + "\r\n";
                 currentBurningCellsList = nextBurningCellsList;
                 nextBurningCellsRow++;
                 if (nextBurningCellsRow >= burningCellsElements.size()){
                     // 9999999 is a sentinel for an exhausted list. It must stay larger than any
                     // real event number, otherwise rows from the other list would stop draining
                     // and the loop would keep emitting the finished list's last row.
                     nextBurningCellsEventNr = 9999999;
                 } else {
                    if (burningCellsElements.size() > nextBurningCellsRow){
                        burningCellsEventsSt = (String)burningCellsElements.elementAt(nextBurningCellsRow);
                        token = new StringTokenizer(burningCellsEventsSt,burningCellsRowMainSeparator);
                        nextBurningCellsEventNr = new Integer(token.nextToken()).intValue();
                        nextBurningCellsTime = token.nextToken();
                        nextBurningCellsList = token.nextToken();
                    }                     
                 }
             } else {
                 appendSt = appendSt + "" + nextUnitPosEventNr + burningCellsAndUnitPosOneMainSeparator + nextUnitPosTime + burningCellsAndUnitPosOneMainSeparator + currentBurningCellsList + burningCellsAndUnitPosOneMainSeparator + nextUnitPosList + "\r\n";
                 currentUnitPosList = nextUnitPosList;
                 nextUnitPosRow++;
                 if (nextUnitPosRow >= unitPosElements.size()){
                     // Same sentinel as for burning cells. An exhausted unit list makes every
                     // later comparison pick the burning-cells branch.
                     nextUnitPosEventNr = 9999999;
                 } else {
                    if (unitPosElements.size() > nextUnitPosRow){
                        unitPosEventsSt = (String)unitPosElements.elementAt(nextUnitPosRow);
                        token = new StringTokenizer(unitPosEventsSt,unitPosRowMainSeparator);
                        nextUnitPosEventNr = new Integer(token.nextToken()).intValue();
                        nextUnitPosTime = token.nextToken();
                        nextUnitPosList = token.nextToken();
                        currentUnitPosList = nextUnitPosList;
                    }                     
                 }
             }
             // The whole accumulated text is saved on every pass, so the file is rewritten each
             // time and only the last pass holds the complete merged result.
             writeBurningCellsAndUnitPosFile(appendSt,outFilePathAndName);
         }
       }
       catch (Exception e) {
         errorLog.warning("Error : " + e.toString());
         processOutput.setFootText("Error unable to count all command events", ProcessInterface.MESSAGE_TYPE_ERROR);
       }        
    }
    
    private void writeBurningCellsAndUnitPosFile(String st, String outFilePathAndName){
        try {
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (new File(outputDirectory).exists() == false) fileTool.createDir(outputDirectory,null);
            fileTool.saveTextFile(st,outFilePathAndName,null);
        } catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }        
    }
    
    private String objectMainSeparator = "";
    private String objectListPrefix = "";
    private String objectListSuffix = "";
    private String objectPosPrefix = "";
    private String objectPosSuffix = "";
    private String objectPosSeparator = "";
    private String objectPosXYSeparator = "";
    private String objectPosNumberFormat = "";
    private DecimalFormat objectPosFormater;
    private  String objectFileSt;
    
    private void parseObjectConfig(){
       objectMainSeparator = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "MainSeparator", true);
       objectListPrefix = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosListPrefix", true);
       objectListSuffix = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosListSuffix", true);
       objectPosPrefix = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosPrefix", true);
       objectPosSuffix = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosSuffix", true);
       objectPosSeparator = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosSeparator", true);
       objectPosXYSeparator = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosXYSeparator", true);
       objectPosNumberFormat = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosNumberFormat", true);
       objectPosFormater = new DecimalFormat(objectPosNumberFormat);
    }

    
    
    /**
     * Object type ids are taken as 0 to size-1, so each index is looked up with
     * getObjectTypeWithIDNr and gets its own row.
     */
    private void createObjectFileSt(){
       for (int typeNr  = 0; typeNr < sessionData.getObjectTypeStorage().size(); typeNr++){
                objectFileSt = objectFileSt + createObjectRowSt(typeNr,sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(typeNr).idName,sessionData.getObjectDataStorage().getAllObjectsWithType(typeNr));
       }
    }
    
    /**
     * A row is the type number, then the name, then the positions. The list prefix appears twice
     * at the start and the list suffix twice at the end. The type and the name are separated with
     * the position separator, not the main separator.
     */
    private String createObjectRowSt(int type, String name, Vector objectVector){
        String st = "" + objectListPrefix + type + objectPosSeparator + name + objectPosSeparator + objectListPrefix;
        if (objectVector.size() > 0){
            st = st + objectPosPrefix + objectPosFormater.format(((ObjectData)objectVector.elementAt(0)).getPos().x) + objectPosXYSeparator + objectPosFormater.format(((ObjectData)objectVector.elementAt(0)).getPos().y) + objectPosSuffix;
        }
        
        for (int count = 1;count < objectVector.size();count++) {
              st = st +  objectPosSeparator + objectPosPrefix + objectPosFormater.format(((ObjectData)objectVector.elementAt(count)).getPos().x) + objectPosXYSeparator + objectPosFormater.format(((ObjectData)objectVector.elementAt(count)).getPos().y) + objectPosSuffix;
        }
        st = st + objectListSuffix + objectListSuffix + "\r\n";
        return st;

    }

    private void writeObjectsFile(String outFilePathAndName){
        processOutput.setFootText("Create Object File", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        // Cleared here because createObjectFileSt only appends.
        objectFileSt = "";
        try {
            createObjectFileSt();
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (new File(outputDirectory).exists() == false) fileTool.createDir(outputDirectory,null);
            fileTool.saveTextFile(objectFileSt,outFilePathAndName,null);
        } catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }        
    }
    
    /**
     * A failure to load the log is reported and rethrown so the caller stops. The log is parsed
     * before the map background image is read, and the image is then saved as JPEG.
     */
    private void writeMapImage(String inFilePathAndName,String outFilePathAndName) throws Exception {
		  String logSt = "";

        try {
            logSt = new String(fileTool.loadByteFile(inFilePathAndName));
        } catch (Exception e){
            processOutput.setFootText("Error : Unable to load config file '" + inFilePathAndName + "' : " + e.toString(), com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Unable to load config file '" + inFilePathAndName + "' : " + e.toString());
            throw e;
        }
	 	 LogFileTools logFileTools = new LogFileTools();
		 logFileTools.setEnv(env);
		 logFileTools.doInit();
		 logFileTools.getElementLog(logSt);
		 Image image = sessionData.getMapData().getBackgroundImage();
		 this.saveJpeg2(image, outFilePathAndName);
    }    

    
    /**
     * The scaleX and scaleY arguments are not used. Only quality affects the output, and IO errors
     * are swallowed.
     */
    public void saveJpeg(BufferedImage bimage, String outFileNameAndPath, float quality, double scaleX, double scaleY) {
         try {
              FileOutputStream dataOut = null;
              dataOut = new FileOutputStream(new File(outFileNameAndPath));
              JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(dataOut);
              JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bimage);
              param.setQuality(quality, true);
              encoder.encode(bimage, param);
              dataOut.close();
         } catch(IOException ioe) {}
    }
    
    
    /**
     * The image is scaled to map cells times cell size, plus one pixel. For example, 40 cells of
     * 10 pixels give 401 pixels.
     */
    public void saveJpeg2(Image image, String outFileNameAndPath) {
        try {
             int width = (int)((sessionData.getMapData().getMapSize().getWidth() * sessionData.getMapData().getMapPosSize().intValue())) + 1;
             int height = (int)((sessionData.getMapData().getMapSize().getHeight() * sessionData.getMapData().getMapPosSize().intValue())) + 1;
             BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
             Graphics2D graphics2D = bufferedImage.createGraphics();
             graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
             graphics2D.drawImage(image, 0, 0, width, height, null);
             BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFileNameAndPath));
             JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
             JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bufferedImage);
             int quality = 100;
             // Quality 100 maps to 1.0f, the encoder's highest setting.
             param.setQuality((float)quality / 100.0f, false);
             encoder.setJPEGEncodeParam(param);
             encoder.encode(bufferedImage);
             out.close();
             // A second copy is written to the same path with "x" appended, through saveJpeg.
             // saveJpeg passes 100.0F as quality unchanged.
             saveJpeg(bufferedImage, outFileNameAndPath+"x", 100.0F, 1.0, 1.0);
        } catch(IOException ioe) {}
    }    
    
    
    private int nrOfMailGroups = 0;
    private String[] mailCountGroupNameArray;
    private String[][] mailCountGroupAdressArray;
    private int maxNrOfAdressesInOneGroup = 0;
    private int[] mailCountGroupSendArray;
    private int[][] mailCountGroupSendMatrix;
    private int[] mailCountGroupReadArray;

    /*********************************************************************************************************************

     Count All Mail Group Events

     **********************************************************************************************************************/
    private void writeMailCountGroupFile(String mailSendEventLogSt, String outFilePath, String outFilePathAndName, String sessionInfoSt) {
        // Run //
        StringTools stringTools = new StringTools();
        FileTools fileTools = new FileTools();

        Vector nameVector = new Vector();
        Vector adressesVector = new Vector();

        boolean loop = true;
        maxNrOfAdressesInOneGroup = 0;
        int i = 1;

        while (loop) {
            // Groups are read as GroupName1, GroupName2, … and reading stops at the first gap.
            // With names for groups 1, 2 and 4, only groups 1 and 2 are loaded.
            String name = xmlTool.parseConfigString(configCalculationXMLDoc, "MailCountGroup", "GroupName" + i, false);
            // The value "ABC" (any case) is treated as an empty name, so it ends the group list
            // just like a missing entry.
            if (name.equalsIgnoreCase("ABC")) {
                name = "";
            }
            if (name.length() > 0) {
                nameVector.add(name);
                String adresses = xmlTool.parseConfigString(configCalculationXMLDoc, "MailCountGroup", "GroupAdresses" + i, false);
                adressesVector.add(adresses);
                Vector objVector = stringTools.textToVector(adresses, ",");
                if (maxNrOfAdressesInOneGroup < objVector.size()) {
                    maxNrOfAdressesInOneGroup = objVector.size();
                }
                i++;
            } else {
                loop = false;
            }
        }
        mailCountGroupNameArray = new String[nameVector.size()];
        // Every row is sized to the largest group. For example, groups of 3 and 5 addresses give a
        // 2×5 array whose first row ends with two null cells.
        mailCountGroupAdressArray = new String[nameVector.size()][maxNrOfAdressesInOneGroup];
        for (int n = 0; n < nameVector.size(); n++) {
            mailCountGroupNameArray[n] = (String) nameVector.elementAt(n);
            Vector objVector = stringTools.textToVector((String) adressesVector.elementAt(n), ",");
            for (int a = 0; a < objVector.size(); a++) {
                mailCountGroupAdressArray[n][a] = (String) objVector.elementAt(a);
            }
        }
        // count 
        mailCountGroupSendArray = new int[nameVector.size()];
        mailCountGroupSendMatrix = new int[nameVector.size()][nameVector.size()];
        mailCountGroupReadArray = new int[nameVector.size()];

        // Count all events //
        countAllMailGroupEvents(mailSendEventLogSt);

        // create New Counting Text Lines //
        String st = createMailGroupCountFileString(outFilePath);

        // read mail.xml 
        try {
            String fileSt = new String(fileTools.loadByteFile(outFilePath + "mail.xml"));
            // The counts are inserted just before the first closing MailCalculations tag. If
            // mail.xml has no such tag, the file is saved unchanged, and any failure is ignored
            // silently.
            fileSt = fileSt.replaceFirst("</MailCalculations>", st + "</MailCalculations>");
            fileTools.saveTextFile(fileSt, outFilePath + "mail.xml", null);
        } catch (Exception e) {}
    } // writeMailCountGroupFile //

    /**
     * Counts the mail send events between the configured mail count groups.
     *
     * @param mailSendEventLogSt	Log lines of the form "EvNr,Time,SenderId,Receivers" with the receivers separated by ';'
     */
    private void countAllMailGroupEvents(String mailSendEventLogSt) {
        // RUN //
        try {
            processOutput.setFootText("Count all mail group events", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            // create array mailSendMatrix
            StringTools stringTools = new StringTools();
            // Rows and columns come from the role count; the extra column gives one more slot per
            // sender than there are roles.
            mailSendMatrix = new int[sessionData.getRoleDataStorage().getSize()][sessionData.getRoleDataStorage().getSize() + 1];

            boolean countGroupInernalMails = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCountGroup", "CountGroupInernalMails", true);

            // Loop through mailSendEventLogSt
            Vector sendEvents;
            try {
                // A null or unparsable log string becomes an empty list, so the counts stay at
                // zero instead of failing.
                sendEvents = stringTools.textToVector(mailSendEventLogSt, "\r\n");
                if (sendEvents == null) {
                    sendEvents = new Vector();
                }
            } catch (Exception e) {
                sendEvents = new Vector();
            }
            for (int i = 0; i < sendEvents.size(); i++) {
                try {
                    String eventSt = (String) sendEvents.elementAt(i);
                    StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");
                    // The first field is parsed as the event number. A malformed line throws here
                    // and is logged by the catch below, and the loop moves on to the next line.
                    int eventNr = (new Integer(stringTokenizer.nextToken())).intValue();
                    stringTokenizer.nextToken(); // Time 
                    int from = (new Integer(stringTokenizer.nextToken())).intValue();
                    // A negative sender id marks an event with no role sender; the whole line is
                    // skipped.
                    if (from >= 0) {
                        String fromSt = sessionData.getRoleDataStorage().getRoleWithIDNr(from).idName;
                        String toList = stringTokenizer.nextToken();
                        // Events after the fire stop are not counted when processing stops with the fire //
                        if ((eventNr < fireStopEventNr) || (!stopProcessingWhenNoMoreFire)) {
                            for (int gf = 0; gf < mailCountGroupNameArray.length; gf++) {
                                for (int af = 0; af < maxNrOfAdressesInOneGroup; af++) {
                                    // Unused cells in mailCountGroupAdressArray stay null for
                                    // groups with fewer addresses than the largest group;
                                    // equalsIgnoreCase(null) returns false, so those cells never
                                    // match.
                                    if (fromSt.equalsIgnoreCase(mailCountGroupAdressArray[gf][af])) {

                                        Vector toVector = stringTools.textToVector(toList, ";");
                                        for (int t = 0; t < toVector.size(); t++) {
                                            for (int gt = 0; gt < mailCountGroupNameArray.length; gt++) {
                                                for (int at = 0; at < maxNrOfAdressesInOneGroup; at++) {
                                                    if (((String) toVector.elementAt(t)).equalsIgnoreCase(mailCountGroupAdressArray[gt][at])) {
                                                        if ((countGroupInernalMails) || (gf != gt)) {
                                                            mailCountGroupSendArray[gf]++;
                                                            mailCountGroupReadArray[gt]++;
                                                            mailCountGroupSendMatrix[gf][gt]++;
                                                        }
                                                        // Setting at and t to their end values exits both
                                                        // loops, so each mail counts at most once per sender
                                                        // group. Only the first listed receiver who belongs
                                                        // to any group is counted; later receivers in the
                                                        // same event are skipped.
                                                        at = maxNrOfAdressesInOneGroup;
                                                        t = toVector.size();
                                                    }
                                                }
                                            }
                                        }
                                        // Setting af to its end value stops the address scan once
                                        // the sender has matched in group gf. The gf loop still
                                        // runs, so a sender listed in two groups is counted for
                                        // both.
                                        af = maxNrOfAdressesInOneGroup;
                                    }
                                }
                            }
                        }
                    }
                } // try 
                catch (Exception e) {
                    errorLog.warning("Error : " + e.toString());
                    processOutput.setFootText("Error unable to count all Mail events", ProcessInterface.MESSAGE_TYPE_ERROR);
                }
            } // for i //

        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all Mail events", ProcessInterface.MESSAGE_TYPE_ERROR);
        } // catch //
    } // countAllMailGroupEvents //

    private String createMailGroupCountFileString(String outFilePath) {
        String st = "";
        String sqlSt = "";

        // This must use the same flag as countAllMailGroupEvents, so that the same-group cells are
        // left out of the output exactly when they were never counted.
        boolean countGroupInernalMails = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "MailCountGroup", "CountGroupInernalMails", true);

        try {

            // MailCountGroupSendList //
            int allSendMail = 0;
            for (int i = 0; i < mailCountGroupSendArray.length; i++) {
                allSendMail += mailCountGroupSendArray[i];
            }
            st += "  <MailCountGroupSendList>\r\n\r\n";
            st += "    <MailCountGroupSend\r\n";
            st += "      From = \"Sum\"\r\n";
            st += "      Count = \"" + allSendMail + "\"/>\r\n\r\n";
            // Each SQL row holds four quoted fields: record type, from, to, count. "Sum" and "Any
            // One" stand for the totals and for any group.
            sqlSt += "\"MailCountGroupSend\",\"Sum\",\"Any One\",\"" + allSendMail + "\"\r\n";

            for (int i = 0; i < mailCountGroupSendArray.length; i++) {
                st += "    <MailCountGroupSend\r\n";
                st += "      From = \"" + mailCountGroupNameArray[i] + "\"\r\n";
                st += "      Count = \"" + mailCountGroupSendArray[i] + "\"/>\r\n\r\n";
                sqlSt += "\"MailCountGroupSend\",\"" + mailCountGroupNameArray[i] + "\",\"Any One\",\"" + mailCountGroupSendArray[i] + "\"\r\n";
            }
            st += "  </MailCountGroupSendList>\r\n\r\n";

            // MailCountGroupReceiveList //
            int allReadMail = 0;
            for (int i = 0; i < mailCountGroupReadArray.length; i++) {
                allReadMail += mailCountGroupReadArray[i];
            }
            st += "  <MailCountGroupReceiveList>\r\n\r\n";
            st += "    <MailCountGroupReceive\r\n";
            st += "      To = \"Sum\"\r\n";
            st += "      Count = \"" + allReadMail + "\"/>\r\n\r\n";
            sqlSt += "\"MailCountGroupReceive\",\"Any One\",\"Sum\",\"" + allReadMail + "\"\r\n";

            for (int i = 0; i < mailCountGroupReadArray.length; i++) {
                st += "    <MailCountGroupReceive\r\n";
                st += "      To = \"" + mailCountGroupNameArray[i] + "\"\r\n";
                st += "      Count = \"" + mailCountGroupReadArray[i] + "\"/>\r\n\r\n";
                sqlSt += "\"MailCountGroupReceive\",\"Any One\",\"" + mailCountGroupNameArray[i] + "\",\"" + mailCountGroupReadArray[i] + "\"\r\n";
            }
            st += "  </MailCountGroupReceiveList>\r\n\r\n";

            // MailCountGroupSendArrayList //
            st += "  <MailCountGroupSendArrayList>\r\n\r\n";
            for (int from = 0; from < mailCountGroupNameArray.length; from++) {
                for (int to = 0; to < mailCountGroupNameArray.length; to++) {
                    if ((countGroupInernalMails) || (from != to)) {
                        st += "    <MailCountGroupSendArray\r\n";
                        st += "      From = \"" + mailCountGroupNameArray[from] + "\"\r\n";
                        st += "      To = \"" + mailCountGroupNameArray[to] + "\"\r\n";
                        st += "      Count = \"" + mailCountGroupSendMatrix[from][to] + "\"/>\r\n\r\n";
                        sqlSt += "\"MailCountGroupSendArray\",\"" + mailCountGroupNameArray[from] + "\",\"" + mailCountGroupNameArray[to] + "\",\"" + mailCountGroupSendMatrix[from][to] + "\"\r\n";
                    }
                }
            }
            st += "  </MailCountGroupSendArrayList>\r\n\r\n";

            writeMailSQLAppendTo(sqlSt, outFilePath);

        } // try //
        catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all Mail events", ProcessInterface.MESSAGE_TYPE_ERROR);
        } // catch //

        return st;
    } //createMailGroupCountFileString //

    public void writeMailSQLAppendTo(String sqlSt, String outFilePath) {
        // run //
        String outFilePathAndName = outFilePath + "MailCountSQL.txt";
        FileWriter mailSQLFileWriter = null;
        try {
            // The writer opens in append mode, so rows from earlier runs stay in the file.
            mailSQLFileWriter = new FileWriter(outFilePathAndName, true);
        } catch (Exception e) {
            errorLog.severe("Unable to open Mail SQL File Writer 'outFilePathAndName'.");
        }
        try {
            mailSQLFileWriter.write(sqlSt);
            mailSQLFileWriter.flush();
        } catch (IOException e) {
            errorLog.severe("Unable to write to SQL Sum File : " + e);
        }
        try {
            mailSQLFileWriter.close();
        } catch (Exception e) {
            errorLog.severe("Unable to close SQL Sum File Writer 'outFilePathAndName'.");
        }

    } // writeMailSQLAppendTo //

    /*********************************************************************************************************************

     Unit Position Interval

     **********************************************************************************************************************/
    private void writeUnitPosIntervalFile(String unitStateSt, String outputFilePathAndName) {
        // Run //
        String outSt = "";
        StringTools stringTools = new StringTools();
        FileTools fileTools = new FileTools();

        // split the unit state text into lines //
        Vector unitPosStVector = stringTools.textToVector(unitStateSt, "\r\n");

        String startTimeSt = xmlTool.parseConfigString(configCalculationXMLDoc, "UnitPosInterval", "StartTime", true);
        int timeInterval = xmlTool.parseConfigInteger(configCalculationXMLDoc, "UnitPosInterval", "IntervalLength", true);

        // The first line sets the starting position list. If the text is empty, elementAt throws,
        // and there is no catch here.
        String lastUnitPosSt = (String) unitPosStVector.elementAt(0);

        Vector unitPosStValuesVector = stringTools.textToVector((String) unitPosStVector.elementAt(0), ",");
        String lastPosListSt = (String) unitPosStValuesVector.elementAt(2);

        // Loop through unitPosStVector
        int startTime = getSecondsFromDateHHMMSS(startTimeSt);
        int nextTime = 0;
        for (int row = 0; row < unitPosStVector.size(); row++) {
            unitPosStValuesVector = stringTools.textToVector((String) unitPosStVector.elementAt(row), ",");
            String eventSt = (String) unitPosStValuesVector.elementAt(0);
            int eventNr = new Integer(eventSt);

            String timeSt = (String) unitPosStValuesVector.elementAt(1);
            String posListSt = (String) unitPosStValuesVector.elementAt(2);
            // Events after the fire stop are not processed when processing stops with the fire //

            if ((eventNr < fireStopEventNr) || (!stopProcessingWhenNoMoreFire)) {

                // Times are in seconds relative to StartTime. With a StartTime of 10:00:00, a row
                // at 10:01:30 gives 90.
                int time = getSecondsFromDateHHMMSS(timeSt) - startTime;
                // At most one sample is written per input row. If a gap is longer than
                // timeInterval, later interval marks fall behind. For example, with a 60-second
                // interval, rows at 10 s and 200 s give samples at 0 and 60 only.
                if (time > nextTime) {
                    // Each sample records the positions known before the current row, with the
                    // interval time written as HH:MM:SS.
                    outSt += stringTools.dateToStringHHMMSS(new Date((nextTime + startTime) * 1000), ':') + "," + lastPosListSt + "\r\n";
                    nextTime += timeInterval;
                }

                lastPosListSt = posListSt;
            }
        } // for row //
        // save File //
        try {
            fileTools.saveTextFile(outSt, outputFilePathAndName, null);
        } catch (Exception e) {
            errorLog.severe("Unable to save unit pos interval file '" + outputFilePathAndName + "'.");
        }
    } // writeUnitPosIntervalFile //

    public int getSecondsFromDateHHMMSS(String st) {
        // The division applies after the long is cast to int, which is safe for a time-of-day
        // value. The result depends on the default time zone, but the offsets cancel when two
        // results are subtracted.
        return (int) new SimpleDateFormat("HH:mm:ss").parse(st, new ParsePosition(0)).getTime() / 1000;
    }

    /*********************************************************************************************************************

     Fire Count part for get fireStopEventNr

     **********************************************************************************************************************/
    private int getFireStopEventNr(String path) {
        // The 999999 default lets almost every event count when fire.xml cannot be read. The fire
        // stop time fields keep their old values in that case.
        int fireStopEventNr = 999999;

        try {
            String fireXmlSt = new String(fileTool.loadByteFile(path + "/Measurements/Calculations/fire.xml"));
            Document FireCountXMLDoc = xmlTool.getDocument(fireXmlSt, false);

            fireStopEventNr = xmlTool.parseConfigInteger(FireCountXMLDoc, "FireStartStop", "StopEventNr", true);
            fireStopTimeSt = xmlTool.parseConfigString(FireCountXMLDoc, "FireStartStop", "StopTime", true);
            fireStopTimeSeconds = stringTools.getSecondsFromDateHHMMSS(fireStopTimeSt, ':');

        } // try //
        catch (Exception e1) {
            String st = "\r\nError : \r\nError : Unable to load fire xml file !!!\r\nError : PathAndFileName ='"
                + path + "/Measurements/Calculations/fire.xml'\r\n"
                + "Error : In C3FireCalculationConfig.xml Set  <FireCount ... ProcessThis     = 'true' \r\n"
                + "Error : \r\n";
            processOutput.setFootText(st, ProcessInterface.MESSAGE_TYPE_ERROR);
        } // catch //
        return fireStopEventNr;
    }

    /*********************************************************************************************************************

     Unit Distance To Object SQL

     **********************************************************************************************************************/
    private String unitDistanceToObjectSQLFileSt = "";
    private String unitDistanceToObjectSQLRowMainSeparator = "";
    private String unitDistanceToObjectSQLRowPosListPrefix = "";
    private String unitDistanceToObjectSQLRowPosListSuffix = "";
    private String unitDistanceToObjectSQLRowPosPrefix = "";
    private String unitDistanceToObjectSQLRowPosSuffix = "";
    private String unitDistanceToObjectSQLRowPosSeparator = "";
    private String unitDistanceToObjectSQLRowPosXYSeparator = "";
    private String unitDistanceToObjectSQLRowPosNumberFormat = "";
    private DecimalFormat unitDistanceToObjectSQLRowPosFormater;

    private void parseUnitDistanceToObjectSQLConfig(){
        // Run //
            // Update Data //
        unitPosRowPosSeparator = " ";
        unitPosRowPosXYSeparator = ",";
        unitPosRowPosNumberFormat = "00";
        // The formatter is built from objectPosNumberFormat, not from unitPosRowPosNumberFormat,
        // which is set on the line above.
        unitPosRowPosFormater = new DecimalFormat(objectPosNumberFormat);
    } // parseUnitDistanceToObjectSQLConfig //

    private String createUnitDistanceToObjectSQLListSt() {
        // Run //

        // Unit Data
        String st = "" + unitDistanceToObjectSQLRowPosListPrefix;

        // An empty unit array gives just the list prefix and suffix. Every entry after the first
        // gets a separator in front, so there is no trailing separator.
        if (unitDataCurrentStateArray.length > 0) {
            st += unitDistanceToObjectSQLRowPosPrefix + unitDistanceToObjectSQLRowPosFormater.format(unitDataCurrentStateArray[0].getPos().x) + unitDistanceToObjectSQLRowPosXYSeparator + unitDistanceToObjectSQLRowPosFormater.format(unitDataCurrentStateArray[0].getPos().y) + unitDistanceToObjectSQLRowPosSuffix;
        }
        for (int i = 1; i < unitDataCurrentStateArray.length; i++) {
            st += unitDistanceToObjectSQLRowPosSeparator + unitDistanceToObjectSQLRowPosPrefix + unitDistanceToObjectSQLRowPosFormater.format(unitDataCurrentStateArray[i].getPos().x) + unitDistanceToObjectSQLRowPosXYSeparator + unitDistanceToObjectSQLRowPosFormater.format(unitDataCurrentStateArray[i].getPos().y) + unitDistanceToObjectSQLRowPosSuffix;
        }
        st += unitDistanceToObjectSQLRowPosListSuffix;

        return st;
    } // createUnitDistanceToObjectSQLListSt //

    private void writeUnitDistanceToObjectSQLFile(String outFilePathAndName) {
        // save File //
        try {
            // The parent directory is created when it is missing, so the file can be written to a
            // new output location.
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (!(new File(outputDirectory)).exists()) {
                fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(unitDistanceToObjectSQLFileSt, outFilePathAndName, null);
        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        } // catch //
    } // writeUnitDistanceToObjectSQLFile //

    /*********************************************************************************************************************

     File Object Base Processing

     **********************************************************************************************************************/

    private char bpSeparator = ',';
    private char bpValuePrefix = '\"';
    private char bpValueSuffix = '\"';
    private char bpListPrefix = '{';
    private char bpListSuffix = '}';
    private boolean stopBaseProcessingWhenNoMoreFire = false;
    private Document processingInfoXMLDoc;

  /**
   * Runs one complete base-processing pass over a log directory. The three XML documents are
   * loaded first because every step below writes its timestamp into processingInfoXMLDoc. They are
   * saved only at the end, so if a step throws, the saves never run.
   */
  private void doBaseProcessing(String logDir) {
    processOutput.setFootText("State Processing Begin Test : " + logDir,
        processOutput.MESSAGE_TYPE_NO_CHANGE);

    //Load processing info and used session files
    loadProcessingInfo(logDir);
    // A missing or unreadable file leaves an empty root element, so a first run over a fresh
    // directory still has documents to write into.
    loadSessionCalculations(logDir);
    loadSessionInfo(logDir);

    //Read fire stop event and stop processing setting
    getFireStopEventNr(logDir);

    stopBaseProcessingWhenNoMoreFire = xmlTool.parseConfigBoolean(
        configCalculationXMLDoc, "General", "StopProcessingWhenNoMoreFire", true);

    //Create base files
    doBPRenameFiles(logDir, false);
    // Order matters. doBPUnitState writes UnitStateBase.txt, and doBPUnitPos reads it, so
    // UnitState must run before UnitPos. Each step is skipped when its BaseProcessing flag in the
    // calculation config is false; the flag defaults to true.
    doBPFireBurningCells(logDir, false);
    doBPUnitState(logDir, false);
    doBPUnitPos(logDir, false);
    doBPUnitPosAndFireBurningCells(logDir, false);
    doBPUnitGoto(logDir, false);
    doBPUnitActivity(logDir, false);
    doBPUnitWaterLevel(logDir, false);
    doBPUnitFuelLevel(logDir, false);
    doBPUnitDistanceToObjects(logDir, false);
    doBPUnitDistanceToGotoPos(logDir, false);
    doBPUnitDistanceToUnits(logDir, false);
    doBPUnitDistanceToFire(logDir, false);
    doBPUnitDistanceToUnitsDistanceToFire(logDir, false);
    doBPRoleCommandUnit(logDir, false);
    doBPUnitController(logDir, false);
    doBPUnitDistanceToFireController(logDir, false);
    doBPUnitDistanceToUnitsDistanceToFireController(logDir, false);
    doBPUnitActivityController(logDir, false);
    doBPUnitWaterLevelController(logDir, false);
    doBPUnitFuelLevelController(logDir, false);
    doBPUnitDistanceToObjectsController(logDir, false);
    doBPUnitInactive(logDir, false);
    doBPUnitNoWater(logDir, false);
    doBPUnitNoFuel(logDir, false);
    doBPUnitNearFire_0(logDir, false);
    doBPUnitNearFire_1(logDir, false);
    doBPUnitNearFire_2(logDir, false);
    doBPUnitNearObject_0(logDir, false);
    doBPUnitNearObject_1(logDir, false);
    doBPUnitNearObject_2(logDir, false);
    doBPUnitClusterFire_2_1_2(logDir, false);
    doBPUnitClusterFire_2_2_2(logDir, false);
    doBPInterval_XXXX(logDir, false);
    doBPMeanControl(logDir, false);
    doSessionCalculationJoin(logDir, false);

    //Save session files
    saveSessionCalculations(logDir);
    saveProcessingInfo(logDir);

    processOutput.setFootText("State Processing End",
        processOutput.MESSAGE_TYPE_NO_CHANGE);
  }

  public Document getProcessingInfoXMLDoc() {
    return processingInfoXMLDoc;
  }

  public void createProcessingInfoXMLDoc(String processingInfoXMLFileSt) {
    try {
      processingInfoXMLDoc = xmlTool.getDocument(processingInfoXMLFileSt, false);
    }
    catch(Exception e) {
      System.out.println("Error : ");
      System.out.println("Error : Unable to load processingInfoXMLFile !!!");
      System.out.println("Error : ");
    }
  }

  private void loadProcessingInfo(String logDir) {
    String processingInfoSt = "";
    // A load failure is swallowed here and handled below the same way as an empty file.
    try {
      processingInfoSt = new String(fileTool.loadByteFile(
          logDir + "/Measurements/Calculations/ProcessingInfo.xml"));
    }
    catch(Exception e) {
    }

    // Falls back to a bare root element so that setAttribute calls on the document element still
    // have a target.
    if(processingInfoSt == null || processingInfoSt.length() < 1)
      processingInfoSt = "<ProcessingInfo \n\r  MainUnitState = \"\" />";

    createProcessingInfoXMLDoc(processingInfoSt);
  }

  private String processingInfoAttributeNameOrderList = "";

  /**
   * Writes the document back with the attribute order given by
   * processingInfoAttributeNameOrderList. A failure is only logged, so the run still completes
   * without it.
   */
  private void saveProcessingInfo(String logDir) {
    try {
      String xmlSt = xmlTool.getXMLStFromDocument(processingInfoXMLDoc,
                                                  processingInfoAttributeNameOrderList);
      fileTool.saveTextFile(xmlSt,
                            logDir + "/Measurements/Calculations/ProcessingInfo.xml",
                            null);
    }
    catch(Exception e) {
      errorLog.warning("Unable to save ProcessingInfo.xml at '" + logDir + "/Measurements/Calculations/ProcessingInfo.xml'");
    }
  }

  private Document sessionCalculationsXMLDoc;

  public Document getSessionCalculationsXMLDoc() {
    return sessionCalculationsXMLDoc;
  }

  public void createSessionCalculationsXMLDoc(String sessionCalculationsXMLFileSt) {
    try {
      sessionCalculationsXMLDoc = xmlTool.getDocument(sessionCalculationsXMLFileSt, false);
    }
    catch(Exception e) {
      System.out.println("Error : ");
      System.out.println("Error : Unable to create sessionCalculationsXMLFile !!!");
      System.out.println("Error : ");
    }
  }

  private void loadSessionCalculations(String logDir) {
    String sessionCalculationsSt = "";
    try {
      sessionCalculationsSt = new String(fileTool.loadByteFile(
          logDir + "/Measurements/Calculations/SessionCalculations.xml"));
    }
    catch(Exception e) {
    }

    if(sessionCalculationsSt == null || sessionCalculationsSt.length() < 1)
      sessionCalculationsSt = "<SessionCalculations \n\r" +
          "/>";

    createSessionCalculationsXMLDoc(sessionCalculationsSt);
  }

  private String sessionCalculationsAttributeNameOrderList = "";

  private void saveSessionCalculations(String logDir) {
    try {
      String xmlSt = xmlTool.getXMLStFromDocument(sessionCalculationsXMLDoc,
                                                  sessionCalculationsAttributeNameOrderList);
      fileTool.saveTextFile(xmlSt,
                            logDir + "/Measurements/Calculations/SessionCalculations.xml",
                            null);
    }
    catch(Exception e) {
      errorLog.warning("Unable to save SessionCalculations.xml at '" + logDir + "/Measurements/Calculations/SessionCalculations.xml'");
    }
  }

  private Document sessionInfoXMLDoc;

  public Document getSessionInfoXMLDoc() {
    return sessionInfoXMLDoc;
  }

  public void createSessionInfoXMLDoc(String sessionInfoXMLFileSt) {
    try {
      sessionInfoXMLDoc = xmlTool.getDocument(sessionInfoXMLFileSt, false);
    }
    catch(Exception e) {
      System.out.println("Error : ");
      System.out.println("Error : Unable to create sessionInfoXMLFile !!!");
      System.out.println("Error : ");
    }
  }

  private void loadSessionInfo(String logDir) {
    String sessionInfoSt = "";
    try {
      sessionInfoSt = new String(fileTool.loadByteFile(
          logDir + "/Measurements/LogFiles/SessionInfo.xml"));
    }
    catch(Exception e) {
    }

    if(sessionInfoSt == null || sessionInfoSt.length() < 1)
      sessionInfoSt = "<SessionInfo \n\r/>";

    createSessionInfoXMLDoc(sessionInfoSt);
  }

  /**
   * alwaysDoIt bypasses the config flag. doBPUnitPos uses it to rebuild UnitStateBase.txt when
   * that file is missing.
   */
  private void doBPUnitState(String logDir, boolean alwaysDoIt) {
    if(!alwaysDoIt) {
      if(!xmlTool.parseConfigBoolean(configCalculationXMLDoc,
                                     "BaseProcessing",
                                     "UnitState",
                                     true)
         ) {
        return;
      }
    }

    processOutput.setFootText("Create Unit State Log Data",
                              processOutput.MESSAGE_TYPE_NO_CHANGE);

    // If unit_state.txt cannot be read, the log string stays empty and an empty UnitStateBase.txt
    // is still written.
    String unitStateEventLogSt = "";
    try {
      unitStateEventLogSt = new String(fileTool.loadByteFile(
          logDir + "/Measurements/LogFiles/unit_state.txt"));
    }
    catch(Exception e) {
      errorLog.warning("Unable to load unit_state.txt file at '" + logDir + "/Measurements/LogFiles/unit_state.txt'");
    }

    writeBPUnitStateFile(createBPUnitStateString(
        unitStateEventLogSt), logDir + "/Measurements/Calculations/UnitStateBase.txt");

    // Records when this base file was last produced, as a time string in the ProcessingInfo root
    // attribute BaseUnitState.
    processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitState",
        new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
  }

  /**
   * Replays unit_state.txt event by event into one UnitData per unit. Each event yields a line
   * holding the state of all units, not only the unit that changed, because the array keeps every
   * unit's latest values between events. Example line with two units:
   */
  private String createBPUnitStateString(String unitStateEventLogSt) {
    String unitStateSt = "";

    try {
      //Create an unit Array with unitData
      UnitData[] spUnitDataCurrentStateArray = new UnitData[
          sessionData.getUnitDataStorage().size()];

      // Array slot i holds the unit with ID number i, so the unit number read from each event is
      // used directly as the index.
      for (int i = 0; i < sessionData.getUnitDataStorage().size(); i++) {
        spUnitDataCurrentStateArray[i] = sessionData.getUnitDataStorage().
            getUnitWithIDNr(i);
      }

      StringTools stringTools = new StringTools();
      Vector unitStateEvents = null;
      try {
        unitStateEvents = stringTools.textToVector(unitStateEventLogSt, "\r\n");
        if(unitStateEvents == null)
          unitStateEvents = new Vector();
      }
      catch(Exception e) {
        unitStateEvents = new Vector();
      }

      // Each line must hold 14 comma-separated fields in the order parsed below. A line with too
      // few fields, a non-numeric value, or a unit number outside the array is skipped by the
      // inner catch, and later events are still processed.
      for(int i=0; i < unitStateEvents.size(); i++) {
        try {
          String eventSt = (String)unitStateEvents.elementAt(i);
          StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");
          int eventNr = new Integer(stringTokenizer.nextToken()).intValue();

          String time = stringTokenizer.nextToken();
          int unit = new Integer(stringTokenizer.nextToken()).intValue();
          int activity = new Integer(stringTokenizer.nextToken()).intValue();
          int posX = new Integer(stringTokenizer.nextToken()).intValue();
          int posY = new Integer(stringTokenizer.nextToken()).intValue();
          int gotoX = new Integer(stringTokenizer.nextToken()).intValue();
          int gotoY = new Integer(stringTokenizer.nextToken()).intValue();
          int waterLevel = new Integer(stringTokenizer.nextToken()).intValue();
          float waterPosRelativeX = new Float(stringTokenizer.nextToken()).floatValue();
          float waterPosRelativeY = new Float(stringTokenizer.nextToken()).floatValue();
          float fuelLevel = new Float(stringTokenizer.nextToken()).floatValue();
          float fuelPosRelativeX = new Float(stringTokenizer.nextToken()).floatValue();
          float fuelPosRelativeY = new Float(stringTokenizer.nextToken()).floatValue();

          // Unit state is updated before the output filter below. Events that are not written
          // still carry forward into the snapshots of later written events.
          spUnitDataCurrentStateArray[unit].setActivity(activity, 0L);
          spUnitDataCurrentStateArray[unit].setPos(new Point(posX, posY));
          spUnitDataCurrentStateArray[unit].setIntention(new Point(gotoX, gotoY));
          spUnitDataCurrentStateArray[unit].setWaterLevel(waterLevel);
          spUnitDataCurrentStateArray[unit].setFuelLevel(fuelLevel);

          // Snapshots are written only for events before fireStopEventNr, unless
          // stopProcessingWhenNoMoreFire is false, in which case every event is written.
          if(eventNr < fireStopEventNr || !stopProcessingWhenNoMoreFire) {
            unitStateSt = unitStateSt +
                "" +
                bpListPrefix +
                bpValuePrefix + eventNr + bpValueSuffix +
                bpSeparator +
                bpValuePrefix + time + bpValueSuffix +
                bpSeparator +
                createBPUnitStateListSt(spUnitDataCurrentStateArray) +
                bpListSuffix + "\r\n";
          }
        } catch(Exception e) {}
      }
    }
    catch(Exception e) {
      errorLog.warning("Error : " + e.toString());
      processOutput.setFootText("Error unable to count all command events",
                                processOutput.MESSAGE_TYPE_ERROR);
    }

    return(unitStateSt);
  }

  /**
   * Builds the list of all units in array order, comma-separated inside braces. An empty array
   * gives "{}".
   */
  private String createBPUnitStateListSt(
      UnitData[] spUnitDataCurrentStateArray) {
    String st = "" + bpListPrefix;
    if(spUnitDataCurrentStateArray.length > 0)
      st = st + createBPUnitStateSt(spUnitDataCurrentStateArray[0]);

    for(int i = 1; i < spUnitDataCurrentStateArray.length; i++) {
      st = st + bpSeparator + createBPUnitStateSt(spUnitDataCurrentStateArray[i]);
    }
    st = st + bpListSuffix;

    return(st);
  }

  /**
   * Activity 0 is written as 1, so the base files never contain activity 0.
   */
  private String createBPUnitStateSt(UnitData unitData) {
    int activity = unitData.getActivity();
    if(activity == 0)
      activity = 1;

    // Field order per unit is position, goto, activity, water level, fuel level.
    // createBPUnitPosString reads position as element 1, so this order must stay fixed.
    return(
        "" +
        bpListPrefix +
        bpValuePrefix + createBPUnitPosSt(unitData) + bpValueSuffix +
        bpSeparator +
        bpValuePrefix + createBPUnitGotoSt(unitData) + bpValueSuffix +
        bpSeparator +
        bpValuePrefix + activity + bpValueSuffix +
        bpSeparator +
        bpValuePrefix + unitData.getWaterLevel() + bpValueSuffix +
        bpSeparator +
        bpValuePrefix + unitData.getFuelLevel() + bpValueSuffix +
        bpListSuffix
        );
  }

  private String createBPUnitPosSt(UnitData unitData) {
    return("" +
           unitData.getPos().x + "," +
           unitData.getPos().y);
  }

  /**
   * Example: intention (0,9) with position (4,5) gives "4,9". Each axis falls back on its own.
   */
  private String createBPUnitGotoSt(UnitData unitData) {
    //A zero goto coordinate falls back to the current position
    int gotoX = unitData.getIntention().x;
    if(gotoX == 0)
      gotoX = unitData.getPos().x;

    int gotoY = unitData.getIntention().y;
    if(gotoY == 0)
      gotoY = unitData.getPos().y;

    return("" +
           gotoX + "," +
           gotoY);
  }

  /**
   * Creates the output directory if needed. A write failure is reported in the foot text and in
   * the log, but not thrown.
   */
  private void writeBPUnitStateFile(String unitStateSt,
                                    String outFilePathAndName) {
    try {
      String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
      if (!new File(outputDirectory).exists())
        fileTool.createDir(outputDirectory, null);

      fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);
    } catch (Exception e) {
      processOutput.setFootText("Error : Unable to write file '" +
                                outFilePathAndName + "' : " + e.toString(),
                                processOutput.MESSAGE_TYPE_ERROR);
      errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
    }
  }

  private void doBPUnitPos(String logDir, boolean alwaysDoIt) {
    if(!alwaysDoIt) {
      if(!xmlTool.parseConfigBoolean(configCalculationXMLDoc,
                                     "BaseProcessing",
                                     "UnitPos",
                                     true)
         ) {
        return;
      }
    }

    // Rebuilds UnitStateBase.txt when it is missing, even if the UnitState flag is off, because
    // this step depends on it.
    if(!new File(logDir + "/Measurements/Calculations/UnitStateBase.txt").exists())
      doBPUnitState(logDir, true);

    processOutput.setFootText("Create Unit Pos Log Data",
                              processOutput.MESSAGE_TYPE_NO_CHANGE);

    String unitStateSt = "";
    try {
      unitStateSt = new String(fileTool.loadByteFile(
          logDir + "/Measurements/Calculations/UnitStateBase.txt"));
    }
    catch(Exception e) {
      errorLog.warning("Unable to load UnitStateBase.txt file at '" + logDir + "/Measurements/Calculations/UnitStateBase.txt'");
    }

    writeBPUnitPosFile(createBPUnitPosString(
        unitStateSt), logDir + "/Measurements/Calculations/UnitPosBase.txt");

    processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitPos",
        new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
  }

  /**
   * Reduces each UnitStateBase line to event number, time and the list of unit positions. Only
   * lines whose position list differs from the previously kept line are kept.
   */
  private String createBPUnitPosString(String unitStateListSt) {
    String unitPosListSt = "";

    try {
      Vector unitStateVector = null;
      try {
        unitStateVector = stringTools.textToVector(unitStateListSt, "\r\n");
        if(unitStateVector == null)
          unitStateVector = new Vector();
      }
      catch(Exception e) {
        unitStateVector = new Vector();
      }

      String unitStateSt;
      String eventNrSt;
      String timeSt;
      String unitListSt;
      String unitPosSt;
      Vector unitPosVector = new Vector();

      //Get all unit pos lists
      for(int i = 0; i < unitStateVector.size(); i++) {
        unitStateSt = (String) unitStateVector.elementAt(i);
        // List positions are 1-based. Element 1 is the event number, 2 the time, and 3 the unit
        // list.
        eventNrSt = stringTools.getElementAtPosInList(
            unitStateSt, 1,
            bpValuePrefix, bpValueSuffix,
            bpListPrefix, bpListSuffix,
            bpSeparator);
        timeSt = stringTools.getElementAtPosInList(
            unitStateSt, 2,
            bpValuePrefix, bpValueSuffix,
            bpListPrefix, bpListSuffix,
            bpSeparator);
        unitListSt = stringTools.getElementAtPosInList(
            unitStateSt, 3,
            bpValuePrefix, bpValueSuffix,
            bpListPrefix, bpListSuffix,
            bpSeparator);
        unitPosSt = "" +
            bpListPrefix +
            eventNrSt +
            bpSeparator +
            timeSt +
            bpSeparator +
            getAllUnitPosListFromUnitStateList(unitListSt) +
            bpListSuffix;
        unitPosVector.add(unitPosSt);
      }

      //Delete identical pos lines
      String lastState = "{{},{},{}}";
      String currentState = "";
      for(int i = 0; i < unitPosVector.size(); i++) {
        currentState = (String) unitPosVector.elementAt(i);
        // Only the position list (element 3) is compared, case-insensitively, and only against the
        // last kept line. A line is dropped when the positions are unchanged, even if the event
        // number or time differs. Positions that return to an earlier value after a change are
        // kept again.
        if (! stringTools.getElementAtPosInList(
            currentState, 3,
            bpValuePrefix, bpValueSuffix,
            bpListPrefix, bpListSuffix,
            bpSeparator).equalsIgnoreCase(stringTools.getElementAtPosInList(
            lastState, 3,
            bpValuePrefix, bpValueSuffix,
            bpListPrefix, bpListSuffix,
            bpSeparator))) {
          unitPosListSt = unitPosListSt + currentState + "\r\n";
          lastState = currentState;
        }
      }
    } catch(Exception e) {
      errorLog.warning("Error : " + e.toString());
      processOutput.setFootText("Error unable to create Unit Pos Base log file",
                                processOutput.MESSAGE_TYPE_ERROR);
    }

    return(unitPosListSt);
  }

  /**
   * Keeps each unit's entry in the same order as the unit list, so a unit's index in the position
   * list matches its index in UnitStateBase.
   */
  private String getAllUnitPosListFromUnitStateList(String unitListSt) {
    String st = "" + bpListPrefix;
    int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,
        bpValuePrefix, bpValueSuffix,
        bpListPrefix, bpListSuffix,
        bpSeparator);

    if(nrOfElements > 0) {
      st = st +
          "" +
          getUnitPosListFromUnitStateList(stringTools.getElementAtPosInList(
        unitListSt, 1,
        bpValuePrefix, bpValueSuffix,
        bpListPrefix, bpListSuffix,
        bpSeparator));
    }

    for(int i=2; i<=nrOfElements; i++) {
      st = st + "" +
          bpSeparator +
          getUnitPosListFromUnitStateList(stringTools.getElementAtPosInList(
        unitListSt, i,
        bpValuePrefix, bpValueSuffix,
        bpListPrefix, bpListSuffix,
        bpSeparator));
    }
    st = st + bpListSuffix;

    return(st);
  }

  private String getUnitPosListFromUnitStateList(String unitStateSt) {
    // Element 1 of a unit's state entry is its "x,y" position, as written by createBPUnitStateSt.
    return(stringTools.getElementAtPosInList(unitStateSt, 1,
        bpValuePrefix, bpValueSuffix,
        bpListPrefix, bpListSuffix,
        bpSeparator ));
  }

  private void writeBPUnitPosFile(String unitStateSt,
                                  String outFilePathAndName) {
    try {
      String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
      if (!new File(outputDirectory).exists())
        fileTool.createDir(outputDirectory, null);

      fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);
    } catch (Exception e) {
      processOutput.setFootText("Error : Unable to write file '" +
                                outFilePathAndName + "' : " + e.toString(),
                                processOutput.MESSAGE_TYPE_ERROR);
      errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
    }
  }
	
	//Unit Goto
	private void doBPUnitGoto(String logDir, boolean alwaysDoIt){
		// alwaysDoIt skips the configuration check. When the "BaseProcessing/UnitGoto" setting is
		// absent it is treated as true.
		if (alwaysDoIt ||
				xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitGoto",true))
		{
			// The unit state base file is the input for this step, so it is built first when
			// absent. Passing true forces that build even if it is disabled in the configuration.
			if(!new File(logDir+"/Measurements/Calculations/UnitStateBase.txt").exists())
				doBPUnitState(logDir,true);			
			processOutput.setFootText("Create Unit Goto Log Data",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			String unitStateSt = "";
			try{
				// If loading fails the text stays empty and processing continues, which writes an
				// empty goto file and still records the timestamp. The bytes are decoded with the
				// platform default charset.
				unitStateSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitStateBase.txt"));
			}
			catch(Exception e){				
				errorLog.warning("Unable to load UnitStateBase.txt file at '"+logDir+"/Measurements/Calculations/UnitStateBase.txt'");
			}
			writeBPUnitGotoFile(createBPUnitGotoString(unitStateSt),logDir+"/Measurements/Calculations/UnitGotoBase.txt");	
			//Logging info
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitGoto",new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}
	
	//Unit Goto
	private String createBPUnitGotoString(String unitStateListSt){		
		String unitGotoListSt = "";
		try{
			Vector unitStateVector;
			try{
				// The base file is split on CRLF, so lines written with bare LF are not separated
				// here. A null result or a parse failure gives an empty list, which in turn writes
				// an empty output file.
				unitStateVector = stringTools.textToVector(unitStateListSt,"\r\n");
				if(unitStateVector == null)
					unitStateVector = new Vector<String>();
			}
			catch(Exception e){
				unitStateVector = new Vector<String>();
			}
			Vector unitGotoVector = new Vector();				
			for(int i = 0; i < unitStateVector.size(); i++){				
				String unitStateSt = (String)unitStateVector.elementAt(i);				
		    	String eventNrSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String timeSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String unitListSt = stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				// Each output line is "{eventNr,time,{...}}" with one entry per unit, in the same
				// order as the units in the source line. Example: event 5 at time 120 with two
				// units gives "{5,120,{a,b}}".
				String unitGotoSt = ""+bpListPrefix+eventNrSt+bpSeparator+timeSt+bpSeparator+getAllUnitGotoListFromUnitStateList(unitListSt)+bpListSuffix;
		    	unitGotoVector.add(unitGotoSt);			
			}
			//remove all events where state has not been changed
			String lastState = "{{},{},{}}",currentState = "";
			for(int i = 0; i < unitGotoVector.size(); i++){
				currentState = (String)unitGotoVector.elementAt(i);
				// Only the third part, the derived unit list, is compared, and without regard to
				// case; events that differ only in event number or time are dropped. lastState
				// advances only when a line is kept, so each kept line differs from the previously
				// kept one.
				if(!(stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator)).equalsIgnoreCase(
						stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
					unitGotoListSt += currentState+"\r\n";					
					lastState = currentState;
				}
			}
		}
		catch(Exception e){
			errorLog.warning("Error : "+e.toString());
			processOutput.setFootText("Error unable to create Unit Goto Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
		}
		return unitGotoListSt;
	}
				
	//Unit Goto
	private String getAllUnitGotoListFromUnitStateList(String unitListSt){
		// Builds "{x1,x2,...}" from the unit list; the first element is added without a leading
		// separator and the rest with one. An empty or unparsable unit list (zero elements) yields
		// "{}".
		String st = ""+bpListPrefix;
		int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		if(nrOfElements > 0)
			st += ""+getUnitGotoListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		for(int i = 2; i <= nrOfElements; i++)
			st += ""+bpSeparator+getUnitGotoListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		st += bpListSuffix;
		return st;
	}
	
	//Unit Goto
	private String getUnitGotoListFromUnitStateList(String unitStateSt){
		// Position 2 of a single unit's state list is its goto part; positions are 1-based, as in
		// the event number at 1 and time at 2.
		return stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
	}
	
	//Unit Goto
	private void writeBPUnitGotoFile(String unitStateSt, String outFilePathAndName){
		try{
			// The parent directory is created when missing, so the first run on a new log
			// directory can write here. Errors are reported to the footer and the log, not thrown.
			String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
			if (!(new File(outputDirectory)).exists())
				fileTool.createDir(outputDirectory,null);
			fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
		}
		catch(Exception e){
			processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
		}
	}
	
	//Unit Activity
	private void doBPUnitActivity(String logDir, boolean alwaysDoIt){
		// alwaysDoIt skips the configuration check. When the "UnitActivity" setting is absent it
		// is treated as true.
		if (alwaysDoIt ||
				xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitActivity",true))
		{
			// The unit state base file is built first when absent, forced regardless of
			// configuration.
			if(!new File(logDir+"/Measurements/Calculations/UnitStateBase.txt").exists())
				doBPUnitState(logDir,true);
			processOutput.setFootText("Create Unit Activity Log Data",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			String unitStateSt = "";
			try{
				// A load failure leaves empty text, so an empty activity file is still written and
				// the timestamp still recorded.
				unitStateSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitStateBase.txt"));
			}
			catch(Exception e){
				errorLog.warning("Unable to load UnitStateBase.txt file at '"+logDir+"/Measurements/Calculations/UnitStateBase.txt'");
			}
			writeBPUnitActivityFile(createBPUnitActivityString(unitStateSt),logDir+"/Measurements/Calculations/UnitActivityBase.txt");	
			//Logging info
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitActivity",new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}
	
	//Unit Activity
	private String createBPUnitActivityString(String unitStateListSt){		
		String unitActivityListSt = "";
		try{
			Vector unitStateVector;
			try{
				// Same splitting rule as the goto data: CRLF only, and null or failure falls back
				// to an empty list.
				unitStateVector = stringTools.textToVector(unitStateListSt,"\r\n");
				if(unitStateVector == null)
					unitStateVector = new Vector<String>();
			}
			catch(Exception e){
				unitStateVector = new Vector<String>();
			}
			Vector unitActivityVector = new Vector();				
			for(int i = 0; i < unitStateVector.size(); i++){				
				String unitStateSt = (String)unitStateVector.elementAt(i);				
		    	String eventNrSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String timeSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String unitListSt = stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				String unitActivitySt = ""+bpListPrefix+eventNrSt+bpSeparator+timeSt+bpSeparator+getAllUnitActivityListFromUnitStateList(unitListSt)+bpListSuffix;
				unitActivityVector.add(unitActivitySt);			
			}
			//remove all events where state has not been changed
			String lastState = "{{},{},{}}",currentState = "";
			for(int i = 0; i < unitActivityVector.size(); i++){
				currentState = (String)unitActivityVector.elementAt(i);
				if(!(stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator)).equalsIgnoreCase(
						stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
					unitActivityListSt += currentState+"\r\n";
					lastState = currentState;
				}
			}
		}
		catch(Exception e){
			errorLog.warning("Error : "+e.toString());
			processOutput.setFootText("Error unable to create Unit Activity Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
		}
		return unitActivityListSt;
	}
				
	//Unit Activity
	private String getAllUnitActivityListFromUnitStateList(String unitListSt){
		String st = ""+bpListPrefix;
		int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		if(nrOfElements > 0)
			st += ""+getUnitActivityListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		for(int i = 2; i <= nrOfElements; i++)
			st += ""+bpSeparator+getUnitActivityListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		st += bpListSuffix;
		return st;
	}
	
	//Unit Activity
	private String getUnitActivityListFromUnitStateList(String unitStateSt){
		// Position 3 of a single unit's state list is its activity part.
		return stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
	}
	
	//Unit Activity
	private void writeBPUnitActivityFile(String unitStateSt, String outFilePathAndName){
		try{
			// The parent directory is created when missing; errors are reported, not thrown.
			String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
			if (!(new File(outputDirectory)).exists())
				fileTool.createDir(outputDirectory,null);
			fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
		}
		catch(Exception e){
			processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
		}
	}

	//Unit Water Level
	private void doBPUnitWaterLevel(String logDir, boolean alwaysDoIt){
		// alwaysDoIt skips the configuration check. When the "UnitWaterLevel" setting is absent it
		// is treated as true.
		if (alwaysDoIt ||
				xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitWaterLevel",true))
		{
			// The unit state base file is built first when absent, forced regardless of
			// configuration.
			if(!new File(logDir+"/Measurements/Calculations/UnitStateBase.txt").exists())
				doBPUnitState(logDir,true);			
			processOutput.setFootText("Create Unit WaterLevel Log Data",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			String unitStateSt = "";
			try{
				// A load failure leaves empty text, so an empty water level file is still written
				// and the timestamp still recorded.
				unitStateSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitStateBase.txt"));
			}
			catch(Exception e){				
				errorLog.warning("Unable to load UnitStateBase.txt file at '"+logDir+"/Measurements/Calculations/UnitStateBase.txt'");
			}
			writeBPUnitWaterLevelFile(createBPUnitWaterLevelString(unitStateSt),logDir+"/Measurements/Calculations/UnitWaterLevelBase.txt");	
			//Logging info
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitWaterLevel",new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}
	
	//Unit Water Level
	private String createBPUnitWaterLevelString(String unitStateListSt){		
		String unitWaterLevelListSt = "";
		try{
			Vector unitStateVector;
			try{
				// Same splitting rule as the goto data: CRLF only, and null or failure falls back
				// to an empty list.
				unitStateVector = stringTools.textToVector(unitStateListSt,"\r\n");
				if(unitStateVector == null)
					unitStateVector = new Vector<String>();
			}
			catch(Exception e){
				unitStateVector = new Vector<String>();
			}
			Vector unitWaterLevelVector = new Vector();				
			for(int i = 0; i < unitStateVector.size(); i++){				
				String unitStateSt = (String)unitStateVector.elementAt(i);				
		    	String eventNrSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String timeSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String unitListSt = stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				String unitWaterLevelSt = ""+bpListPrefix+eventNrSt+bpSeparator+timeSt+bpSeparator+getAllUnitWaterLevelListFromUnitStateList(unitListSt)+bpListSuffix;
				unitWaterLevelVector.add(unitWaterLevelSt);			
			}
			//remove all events where state has not been changed
			String lastState = "{{},{},{}}",currentState = "";
			for(int i = 0; i < unitWaterLevelVector.size(); i++){
				currentState = (String)unitWaterLevelVector.elementAt(i);
				if(!(stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator)).equalsIgnoreCase(
						stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
					unitWaterLevelListSt += currentState+"\r\n";
					lastState = currentState;
				}
			}
		}
		catch(Exception e){
			errorLog.warning("Error : "+e.toString());
			processOutput.setFootText("Error unable to create Unit WaterLevel Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
		}
		return unitWaterLevelListSt;
	}
				
	//Unit Water Level
	private String getAllUnitWaterLevelListFromUnitStateList(String unitListSt){
		String st = ""+bpListPrefix;
		int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		if(nrOfElements > 0)
			st += ""+getUnitWaterLevelListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		for(int i = 2; i <= nrOfElements; i++)
			st += ""+bpSeparator+getUnitWaterLevelListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
		st += bpListSuffix;
		return st;
	}
	
	//Unit Water Level
	private String getUnitWaterLevelListFromUnitStateList(String unitStateSt){
		// Position 4 of a single unit's state list is its water level part.
		return stringTools.getElementAtPosInList(unitStateSt,4,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
	}
	
	//Unit Water Level
	private void writeBPUnitWaterLevelFile(String unitStateSt, String outFilePathAndName){
		try{
			// The parent directory is created when missing; errors are reported, not thrown.
			String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
			if (!(new File(outputDirectory)).exists())
				fileTool.createDir(outputDirectory,null);
			fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
		}
		catch(Exception e){
			processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
		}
	}
	
	//Unit Fuel Level
	private void doBPUnitFuelLevel(String logDir, boolean alwaysDoIt){
		// alwaysDoIt skips the configuration check. When the "UnitFuelLevel" setting is absent it
		// is treated as true.
		if (alwaysDoIt ||
				xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitFuelLevel",true))
		{
			// The unit state base file is built first when absent, forced regardless of
			// configuration.
			if(!new File(logDir+"/Measurements/Calculations/UnitStateBase.txt").exists())
				doBPUnitState(logDir,true);			
			processOutput.setFootText("Create Unit Fuel Level Log Data",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			String unitStateSt = "";
			try{
				// A load failure leaves empty text, so an empty fuel level file is still written
				// and the timestamp still recorded.
				unitStateSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitStateBase.txt"));
			}
			catch(Exception e){				
				errorLog.warning("Unable to load UnitStateBase.txt file at '"+logDir+"/Measurements/Calculations/UnitStateBase.txt'");
			}
			writeBPUnitFuelLevelFile(createBPUnitFuelLevelString(unitStateSt),logDir+"/Measurements/Calculations/UnitFuelLevelBase.txt");	
			//Logging info
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitFuelLevel",new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}
	
	//Unit Fuel Level
	private String createBPUnitFuelLevelString(String unitStateListSt){		
		String unitFuelLevelListSt = "";
		try{
			Vector unitStateVector;
			try{
				// Same splitting rule as the goto data: CRLF only, and null or failure falls back
				// to an empty list.
				unitStateVector = stringTools.textToVector(unitStateListSt,"\r\n");
				if(unitStateVector == null)
					unitStateVector = new Vector<String>();
			}
			catch(Exception e){
				unitStateVector = new Vector<String>();
			}
			Vector unitFuelLevelVector = new Vector();				
			for(int i = 0; i < unitStateVector.size(); i++){				
				String unitStateSt = (String)unitStateVector.elementAt(i);				
		    	String eventNrSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String timeSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
		    	String unitListSt = stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				String unitFuelLevelSt = ""+bpListPrefix+eventNrSt+bpSeparator+timeSt+bpSeparator+getAllUnitFuelLevelListFromUnitStateList(unitListSt)+bpListSuffix;
				unitFuelLevelVector.add(unitFuelLevelSt);			
			}
			//remove all events where state has not been changed
			String lastState = "{{},{},{}}",currentState = "";
			for(int i = 0; i < unitFuelLevelVector.size(); i++){
				currentState = (String)unitFuelLevelVector.elementAt(i);
				if(!(stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator)).equalsIgnoreCase(
						stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
					unitFuelLevelListSt += currentState+"\r\n";
					lastState = currentState;
				}
			}
		}
		catch(Exception e){
			errorLog.warning("Error : "+e.toString());
			processOutput.setFootText("Error unable to create Unit FuelLevel Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
		}
		return unitFuelLevelListSt;
	}

    private String getAllUnitFuelLevelListFromUnitStateList(String unitListSt){
         String st = "" + bpListPrefix;
         // The first element is written without a leading separator and elements 2..n with one.
         // For units A and B this gives "{fa,fb}", and an empty unit list gives "{}".
         int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
         if (nrOfElements > 0){
            st += "" + getUnitFuelLevelListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        for (int i = 2;i <= nrOfElements;i++){
            st += "" + bpSeparator + getUnitFuelLevelListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        st += bpListSuffix;
        return st;
    }

    private String getUnitFuelLevelListFromUnitStateList(String unitStateSt){
        // Element 5 of a unit state entry is taken as its fuel level, so the state entry must keep
        // that field order.
        return stringTools.getElementAtPosInList(unitStateSt,5,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
    }

    private void writeBPUnitFuelLevelFile(String unitStateSt,String outFilePathAndName){
        //  Save the file:
        try{
            //  Create the output directory if it does not exist:
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            // The parent directory of the target file is created first, because saving into a
            // missing directory would fail.
            if (new File(outputDirectory).exists() == false){
                fileTool.createDir(outputDirectory,null);
            }
            fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
        }catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

    private void doBPUnitDistanceToObjects(String logDir,boolean alwaysDoIt){
        // alwaysDoIt overrides the config. The config flag defaults to true when it is absent.
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitDistanceToObjects",true)){
            //  Check if the UnitPosBase.txt file is available:
            if (new File(logDir + "/Measurements/Calculations/UnitPosBase.txt").exists() == false){
                doBPUnitPos(logDir,true);
            }

            processOutput.setFootText("Create Distance To Objects Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            String unitPosSt = "";
            try{
                // If loading fails, unitPosSt stays "". This yields an empty output file, and no
                // load error is logged here, unlike the other loaders.
                unitPosSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitPosBase.txt"));
            }catch (Exception e){
            }
            writeBPUnitDistanceToObjectsFile(createBPUnitDistanceToObjectsString(unitPosSt),logDir + "/Measurements/Calculations/UnitDistanceToObjectsBase.txt");
            // The timestamp is set even when loading or writing failed, so it marks that the step
            // ran, not that it succeeded.
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitDistanceToObjects", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    private String createBPUnitDistanceToObjectsString(String unitPosListSt){
        String unitDistanceToObjectsListSt = "";
        try {
            //  Convert the text to a list of Strings:
            Vector unitPosVector;
            // A null result or an exception both become an empty list. The output is then an empty
            // string instead of an abort.
            try{    unitPosVector = stringTools.textToVector(unitPosListSt,"\r\n");
                    if (unitPosVector == null){
                        unitPosVector = new Vector();
                    }
            }catch (Exception e){
                    unitPosVector = new Vector();
            }
            //  Create for all in the event list a unit distance to objects list:
            Vector unitDistanceToObjectsVector = new Vector();
            for (int i = 0;i < unitPosVector.size();i++){
                String unitPosSt = (String)unitPosVector.elementAt(i);
                //  Get the event nr:
                String eventNrSt = stringTools.getElementAtPosInList(unitPosSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the time:
                String timeSt = stringTools.getElementAtPosInList(unitPosSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit list:
                String unitListSt = stringTools.getElementAtPosInList(unitPosSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit distance to objects list:
                String unitDistanceToObjectsSt = "" + bpListPrefix + eventNrSt + bpSeparator + timeSt + bpSeparator + getAllUnitDistanceToObjectsListFromUnitPosList(unitListSt) + bpListSuffix;
                unitDistanceToObjectsVector.add(unitDistanceToObjectsSt);
            }
            //  Filter out the events that do not contain any new information:
            String lastState = "{{},{},{}}";
            String currentState = "";
            for (int i = 0;i < unitDistanceToObjectsVector.size();i++){
                currentState = (String)unitDistanceToObjectsVector.elementAt(i);
                // The comparison is against the last line written, not the previous event. A value
                // that changes and then changes back still produces a line each time, and the case
                // of the text is ignored.
                if (stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator).equalsIgnoreCase(
                    stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
                }else{
                    unitDistanceToObjectsListSt += currentState + "\r\n";
                    lastState = currentState;
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to create Unit Distance To Objects Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return unitDistanceToObjectsListSt;
    }

    private String getAllUnitDistanceToObjectsListFromUnitPosList(String unitListSt){
         String st = "" + bpListPrefix;
         // This follows the same join pattern as the fuel list: element 1 has no separator before
         // it, elements 2..n do, and an empty list yields "{}".
         int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
         if (nrOfElements > 0){
            st += "" + getUnitDistanceToObjectsListFromUnitPosList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        for (int i = 2;i <= nrOfElements;i++){
            st += "" + bpSeparator + getUnitDistanceToObjectsListFromUnitPosList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        st += bpListSuffix;
        return st;
    }

    private String getUnitDistanceToObjectsListFromUnitPosList(String unitPosSt){
        String st = "" + bpListPrefix;
        // Only the position is read from the unit entry. Every object type is measured from this
        // one point.
        Point pos = stringTools.getPosFromBasePosSt(unitPosSt);

        //  Go through all different object types:
        if (sessionData.getObjectTypeStorage().size() > 0){
            st += "" + getDistanceToObject(pos, 0);
        }
        for (int objectTypeNr = 1;objectTypeNr < sessionData.getObjectTypeStorage().size();objectTypeNr++){
            st += "" + bpSeparator + getDistanceToObject(pos, objectTypeNr);
        }
        //  Complete the list and return the value:
        st += bpListSuffix;
        return st;
    }

    private String getDistanceToObject(Point pos,int objectTypeNr){
        // 99999.0 is the result when no object of this type exists, so a file line then reads
        // "99999.0" rather than being left empty. A real distance only replaces it when smaller.
        double distance = 99999.0;
        Vector objectVector = sessionData.getObjectDataStorage().getAllObjectsWithType(objectTypeNr);
        for (int i = 0;i < objectVector.size();i++){
            ObjectData objectData = (ObjectData)objectVector.elementAt(i);
            double newDistance = stringTools.getDistance(pos,objectData.getPos());
            if (newDistance < distance){
                distance = newDistance;
            }
        }
        // The quotes are written literally rather than from bpValuePrefix and bpValueSuffix.
        // Changing those fields would make this output unreadable by the same parser.
        return "\""+ distance + "\"";
    }

    private void writeBPUnitDistanceToObjectsFile(String unitStateSt,String outFilePathAndName){
        //  Save the file:
        try{
            //  Create the output directory if it does not exist:
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (new File(outputDirectory).exists() == false){
                fileTool.createDir(outputDirectory,null);
            }
            fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
        }catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

        private void doBPUnitDistanceToGotoPos(String logDir,boolean alwaysDoIt){
        // alwaysDoIt lets dependent steps force this calculation. Otherwise the BaseProcessing
        // flag decides, defaulting to true.
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitDistanceToGotoPos",true)){
            //  Check if the UnitStateBase.txt file is available:
            if (new File(logDir + "/Measurements/Calculations/UnitStateBase.txt").exists() == false){
                doBPUnitState(logDir,true);
            }

            processOutput.setFootText("Create Unit DistanceToGotoPos Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            String unitStateSt = "";
            try{
                unitStateSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitStateBase.txt"));
            }catch (Exception e){
                errorLog.warning("Unable to load UnitStateBase.txt file at '" + logDir + "/Measurements/Calculations/UnitStateBase.txt'");
            }
            writeBPUnitDistanceToGotoPosFile(createBPUnitDistanceToGotoPosString(unitStateSt),logDir + "/Measurements/Calculations/UnitDistanceToGotoPosBase.txt");
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitDistanceToGotoPos", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    private String createBPUnitDistanceToGotoPosString(String unitStateListSt){
        String unitDistanceToGotoPosListSt = "";
        try {
            //  Convert the text to a list of Strings:
            Vector unitStateVector;
            try{    unitStateVector = stringTools.textToVector(unitStateListSt,"\r\n");
                    if (unitStateVector == null){
                        unitStateVector = new Vector();
                    }
            }catch (Exception e){
                    unitStateVector = new Vector();
            }
            //  Create for all in the event list a unit distance to goto pos list:
            Vector unitDistanceToGotoPosVector = new Vector();
            for (int i = 0;i < unitStateVector.size();i++){
                String unitStateSt = (String)unitStateVector.elementAt(i);
                //  Get the event nr:
                String eventNrSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the time:
                String timeSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit list:
                String unitListSt = stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit distance to goto pos list:
                String unitDistanceToGotoPosSt = "" + bpListPrefix + eventNrSt + bpSeparator + timeSt + bpSeparator + getAllUnitDistanceToGotoPosListFromUnitStateList(unitListSt) + bpListSuffix;
                unitDistanceToGotoPosVector.add(unitDistanceToGotoPosSt);
            }
            //  Filter out the events that do not contain any new information:
            String lastState = "{{},{},{}}";
            String currentState = "";
            for (int i = 0;i < unitDistanceToGotoPosVector.size();i++){
                currentState = (String)unitDistanceToGotoPosVector.elementAt(i);
                if (stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator).equalsIgnoreCase(
                    stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
                }else{
                    unitDistanceToGotoPosListSt += currentState + "\r\n";
                    lastState = currentState;
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to create Unit DistanceToGotoPos Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return unitDistanceToGotoPosListSt;
    }

    private String getAllUnitDistanceToGotoPosListFromUnitStateList(String unitListSt){
         String st = "" + bpListPrefix;
         // This follows the same join pattern: with no units the result is "{}", keeping the event
         // line's third element a valid list.
         int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
         if (nrOfElements > 0){
            st += "" + getUnitDistanceToGotoPosListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        for (int i = 2;i <= nrOfElements;i++){
            st += "" + bpSeparator + getUnitDistanceToGotoPosListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        st += bpListSuffix;
        return st;
    }

    private String getUnitDistanceToGotoPosListFromUnitStateList(String unitStateSt){
        //  Get the pos:
        String posSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
        //  Get the goto pos:
        String gotoSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);

        //  Get the positions as Point values:
        Point pos = stringTools.getPosFromBasePosSt(posSt);
        Point gotoPos = stringTools.getPosFromBasePosSt(gotoSt);

        //  Calculate the distance:
        double distance = stringTools.getDistance(pos,gotoPos);

        //  Return the value:
        return "\"" + distance + "\"";
    }

    private void writeBPUnitDistanceToGotoPosFile(String unitStateSt,String outFilePathAndName){
        //  Save the file:
        try{
            //  Create the output directory if it does not exist:
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (new File(outputDirectory).exists() == false){
                fileTool.createDir(outputDirectory,null);
            }
            fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
        }catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

        private void doBPUnitDistanceToUnits(String logDir,boolean alwaysDoIt){
        // alwaysDoIt forces this run. Otherwise the BaseProcessing flag decides, defaulting to
        // true.
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitDistanceToUnits",true)){
            //  Check if the UnitPosBase.txt file is available:
            if (new File(logDir + "/Measurements/Calculations/UnitPosBase.txt").exists() == false){
                doBPUnitPos(logDir,true);
            }

            processOutput.setFootText("Create Distance To Units Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            String unitPosSt = "";
            try{
                unitPosSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitPosBase.txt"));
            }catch (Exception e){
                errorLog.warning("Unable to load UnitPosBase.txt file at '" + logDir + "/Measurements/Calculations/UnitPosBase.txt'");
            }
            writeBPUnitDistanceToUnitsFile(createBPUnitDistanceToUnitsString(unitPosSt),logDir + "/Measurements/Calculations/UnitDistanceToUnitsBase.txt");
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitDistanceToUnits", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    private String createBPUnitDistanceToUnitsString(String unitPosListSt){
        String unitDistanceToUnitsListSt = "";
        try {
            //  Convert the text to a list of Strings:
            Vector unitPosVector;
            try{    unitPosVector = stringTools.textToVector(unitPosListSt,"\r\n");
                    if (unitPosVector == null){
                        unitPosVector = new Vector();
                    }
            }catch (Exception e){
                    unitPosVector = new Vector();
            }
            //  Create for all in the event list a unit distance to units list:
            Vector unitDistanceToUnitsVector = new Vector();
            for (int i = 0;i < unitPosVector.size();i++){
                String unitPosSt = (String)unitPosVector.elementAt(i);
                //  Get the event nr:
                String eventNrSt = stringTools.getElementAtPosInList(unitPosSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the time:
                String timeSt = stringTools.getElementAtPosInList(unitPosSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit list:
                String unitListSt = stringTools.getElementAtPosInList(unitPosSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit distance to units list:
                String unitDistanceToUnitsSt = "" + bpListPrefix + eventNrSt + bpSeparator + timeSt + bpSeparator + getAllUnitDistanceToUnitsListFromUnitPosList(unitListSt) + bpListSuffix;
                unitDistanceToUnitsVector.add(unitDistanceToUnitsSt);
            }
            //  Filter out the events that do not contain any new information:
            String lastState = "{{},{},{}}";
            String currentState = "";
            for (int i = 0;i < unitDistanceToUnitsVector.size();i++){
                currentState = (String)unitDistanceToUnitsVector.elementAt(i);
                if (stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator).equalsIgnoreCase(
                    stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
                }else{
                    unitDistanceToUnitsListSt += currentState + "\r\n";
                    lastState = currentState;
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to create Unit Distance To Units Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return unitDistanceToUnitsListSt;
    }

    private String getAllUnitDistanceToUnitsListFromUnitPosList(String unitListSt){
         String st = "" + bpListPrefix;
         // This follows the same join pattern. The whole unit list is passed with each unit's
         // entry, so the per-unit call sees every unit of the same event.
         int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
         if (nrOfElements > 0){
            st += "" + getUnitDistanceToUnitsListFromUnitPosList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator),unitListSt);
        }
        for (int i = 2;i <= nrOfElements;i++){
            st += "" + bpSeparator + getUnitDistanceToUnitsListFromUnitPosList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator),unitListSt);
        }
        st += bpListSuffix;
        return st;
    }

    /*** </base processing> ***/

    /*** <functions for base processing> ***/


    //UnitPosAndFireBurningCells

    private String getUnitDistanceToUnitsListFromUnitPosList(String unitPosSt, String unitListSt)
    {
        String st = ""+bpListPrefix;

        int nrOfElements = stringTools.getNrOfElementsInList(unitListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

        // List positions start at 1. The first element has no leading separator, and every later
        // one gets a separator in front.
        if(nrOfElements > 0) st = st+""+getDistanceToUnit(unitPosSt, stringTools.getElementAtPosInList(unitListSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator));

        for(int i=2;i<=nrOfElements;i++) st = st+""+bpSeparator+getDistanceToUnit(unitPosSt, stringTools.getElementAtPosInList(unitListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator));

        st = st+bpListSuffix;

        return st;
    }

    /**
     * return a BaseValueSt, with the distance to a unit position
     *
     * @param unitPosSt1 Base unit position
     * @param unitPosSt2 the unit position to get the distance from
     * @return the distance between the two unitPos as Base ValueSt
     */

    private String getDistanceToUnit(String unitPosSt1, String unitPosSt2)
    {
        Point pos1 = stringTools.getPosFromBasePosSt(unitPosSt1);
        Point pos2 = stringTools.getPosFromBasePosSt(unitPosSt2);

        double distance = stringTools.getDistance(pos1, pos2);

        // The distance is wrapped in value quotes so it can be used as a list element, for example
        // "5.0".
        return "\""+distance+"\"";
    }

    private void writeBPUnitDistanceToUnitsFile(String unitStateSt, String outFilePathAndName)
    {
        try {
            // The target directory is created before saving. A failure is reported to the UI and
            // the log instead of being thrown, so the processing steps that follow still run.
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if(!new File(outputDirectory).exists())
            {
                fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);

        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
        }

    }

    /*
     * Fire Burning Cells
     */

    /**
     * Creates the fire burning cells file for the base processing
     *
     * @param logDir
     * @param alwaysDoIt
     */
    private void doBPFireBurningCells(String logDir, boolean alwaysDoIt)
    {
        // If the log cannot be loaded, an empty string is passed on, so an empty output file is
        // still written and the timestamp is still updated.
        if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "FireBurningCells", true)) {
            processOutput.setFootText("Create Fire Burning Cells Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            Vector burningCellsVector = new Vector();

            String fireEventLogSt = "";

            try{
                fireEventLogSt = new String(fileTool.loadByteFile(logDir+"/Measurements/LogFiles/fire_event.txt"));
            } catch(Exception e){
                errorLog.warning("Unable to load fire_event.txt file at '"+logDir+"/Measurements/LogFiles/fire_event.txt"+"'");
            }

            //now write FireBurningCellsBase File
            writeBPUnitStateFile(createBPUnitStateString(fireEventLogSt, burningCellsVector), logDir+"/Measurements/Calculations/FireBurningCellsBase.txt");

            //update processingInfo.xml
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseFireBurningCells", ((new StringTools()).getCurrentTimeStringYYYY_MMM_DD_HH_MM()));
        }
    }

    /**
     * Update the burning cells: adds the cell when its state is 2 (burning), otherwise removes it
     * @param state
     * @param x
     * @param y
     * @param burningCellsVector
     */
    private void updateBurningCellsVectorBP(int state, int x, int y, Vector burningCellsVector) {
        // State 2 adds the cell without checking, so the same cell can appear more than once. Any
        // other state removes every copy of that cell.
        if(state==FireConstantsInterface.StateBurning) {
            burningCellsVector.add(new Point(x,y));
        }
        else {
            // The loop walks backwards so that removing an element does not shift the next
            // candidate into an index that has already been checked.
            for (int i=burningCellsVector.size()-1; i>-1; i--)
            {
                if(((Point)burningCellsVector.elementAt(i)).x == x && ((Point)burningCellsVector.elementAt(i)).y == y) {
                    burningCellsVector.removeElementAt(i);
                }
            }
        }
    }  //updateBurningCellsVectorBP


    //parse base fire event and calculate burning cells

    /**
     * Creates a String with all burning cells for every fire event. (one row per fire event)
     * @param fireEventLogSt content of the fire event log file
     * @param burningCellsVector the currently burning cells, updated for every event
     * @return The fire burning cell list
     */
    private String createBPUnitStateString(String fireEventLogSt, Vector burningCellsVector)
    {
        //calc all fire event and save the burning cells list in a burningCellsFileSt
        String burningCellsFileSt = "";

        try{
            Vector events;

            try{
                // The log is split on CRLF line ends, and a null result becomes an empty vector,
                // so an empty log gives an empty result string.
                events = stringTools.textToVector(fireEventLogSt, "\r\n");
                if(events == null) events = new Vector();
            } catch(Exception e){
                events = new Vector();
            }

            for(int i=0;i<events.size();i++)
            {
                try{

                    String eventSt = ((String)events.elementAt(i));

                    // Each fire event line must hold at least five comma-separated fields: event
                    // number, time, state, x and y. For example, "12,15.23.56,2,3,4" marks cell
                    // (3,4) as burning at event 12.
                    StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");
                    int eventNr = (new Integer(stringTokenizer.nextToken())).intValue();
                    String time = stringTokenizer.nextToken();
                    int state = (new Integer(stringTokenizer.nextToken())).intValue();
                    int posX = (new Integer(stringTokenizer.nextToken())).intValue();
                    int posY = (new Integer(stringTokenizer.nextToken())).intValue();

                    //add element to the vector
                    updateBurningCellsVectorBP(state, posX, posY, burningCellsVector);

                    //create burningCellsPosListStBP and append it to the burningCellsFileSt
                    burningCellsFileSt = burningCellsFileSt+createBurningCellsPosListStBP(eventNr, time, burningCellsVector);

                } catch(Exception e){
                    //append nothing to the burningCellsFileSt
                }
            }
        } catch(Exception e){
            errorLog.warning("Error : "+e.toString());
            processOutput.setFootText("Error unable to count all fire events", ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return burningCellsFileSt;
    } //createBPUnitStateString

    /**
     * Make a String with the eventNr, Time and all burning cell positions
     * example : {"12","15.23.56",{"2,3","4,5","6,7"}}
     * @param eventNr
     * @param time
     * @param burningCellsVector
     * @return ValueListSt as described above
     */
    private String createBurningCellsPosListStBP (int eventNr, String time, Vector burningCellsVector){
        // The row starts as {"eventNr","time",{ and is closed by two list suffixes. For example,
        // cells (2,3) and (4,5) at event 12 give {"12","15.23.56",{"2,3","4,5"}} followed by CRLF.
        // With no cells, the inner list is {}.
        String st = ""+bpListPrefix+bpValuePrefix+eventNr+bpValueSuffix+bpSeparator+bpValuePrefix+time+bpValueSuffix+bpSeparator+bpListPrefix;
        if(burningCellsVector.size()>0)
        {
            Point pos = (Point)burningCellsVector.elementAt(0);
            // The x,y comma sits inside the value quotes, so it is not read as a list separator.
            st = st+""+bpValuePrefix+pos.x+","+pos.y+bpValueSuffix;
        }

        for(int i=1;i<burningCellsVector.size();i++)
        {
            Point pos = (Point)burningCellsVector.elementAt(i);
            st = st+""+bpSeparator+bpValuePrefix+pos.x+","+pos.y+bpValueSuffix;
        }

        st = st+""+bpListSuffix+bpListSuffix+"\r\n";

        return st;
    } //createBurningCellsPosListStBP

    /**
     * writes the fire burning cells file
     * @param fireBurningCellsSt String with all burning cells list
     * @param outFilePathAndName Name of the file containing the burning cells
     */
    private void writeBPFireBurningCellsFile(String fireBurningCellsSt, String outFilePathAndName){
        try {
            // The same rule applies here: a failed write is reported, not thrown.
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if(!new File(outputDirectory).exists())
            {
                fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(fireBurningCellsSt, outFilePathAndName, null);

        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
        }
    }

    /*
     * UnitPosAndFireBurningCells
     */

    /**
     * Creates the combined unit position and fire burning cells file for the base processing
     *
     * @param logDir
     * @param alwaysDoIt
     */
    private void doBPUnitPosAndFireBurningCells(String logDir, boolean alwaysDoIt)
    {
        if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitPosAndFireBurningCells", true)) {

            //Make sure that the UnitPosBase file exists
            if(!(new File(logDir+"/Measurements/Calculations/UnitPosBase.txt")).exists())
            {
                //(re)Create the UnitPosBase.txt file
                doBPUnitPos(logDir, true);
            }

            //Make sure that the FireBurningCellsBase file exists
            if(!(new File(logDir+"/Measurements/Calculations/FireBurningCellsBase.txt")).exists())
            {
                //(re)Create the FireBurningCellsBase.txt file
                doBPFireBurningCells(logDir, true);
            }

            processOutput.setFootText("Create Unit Pos And Fire Burning Cells Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            String unitPosSt = "";
            // Each input that fails to load leaves an empty string. The merge then runs with that
            // log treated as having no events.
            try{
                unitPosSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitPosBase.txt"));
            } catch(Exception e){
                errorLog.warning("Unable to load UnitPosBase.txt file at '"+logDir+"/Measurements/Calculations/UnitPosBase.txt"+"'");
            }

            String fireBurningCellsSt = "";
            try{
                fireBurningCellsSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/FireBurningCellsBase.txt"));
            } catch(Exception e){
                errorLog.warning("Unable to load FireBurningCellsBase.txt file at '"+logDir+"/Measurements/Calculations/FireBurningCellsBase.txt"+"'");
            }

            //now write UnitPosAndFireBurningCellsBase File
            writeBPUnitPosAndFireBurningCellsFile(createBPUnitPosAndFireBurningCellsString(unitPosSt, fireBurningCellsSt), logDir+"/Measurements/Calculations/UnitPosAndFireBurningCellsBase.txt");

            //update processingInfo.xml
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitPosAndFireBurningCells", ((new StringTools()).getCurrentTimeStringYYYY_MMM_DD_HH_MM()));
        }
    }

    /**
     * Merges the unit position list and the fire burning cell list of the base, ordered by event number.
     * Every row holds the event number, the time, the current unit position list and the current
     * burning cell list.
     * @param unitPosListSt list of all unit with changed position at given time
     * @param fireBurningCellsSt list of all changes to fire events at given time
     * @return UnitPosAndFireBurningCellPosString
     */
    private String createBPUnitPosAndFireBurningCellsString(String unitPosListSt, String fireBurningCellsSt)
    {
        // Both current lists start as the empty list "{}", so a row written before the other log
        // has any event still holds a valid list.
        String currentBurningCellsList = ""+bpListPrefix+bpListSuffix;
        String currentUnitPosList = ""+bpListPrefix+bpListSuffix;
        int currentBurningCellsEventNr = 0;
        int currentUnitPosEventNr = 0;

        int nextBurningCellsEventNr = 0;
        int nextUnitPosEventNr = 0;

        //merged rows of both logs
        String appendSt = "";

        try{

            processOutput.setFootText("Append Burning Cells and Unit Pos Base", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            //init tools
            StringTools stringTools = new StringTools();

            Vector burningCellsEvents;

            try{
                burningCellsEvents = stringTools.textToVector(fireBurningCellsSt, "\r\n");
                if(burningCellsEvents == null) burningCellsEvents = new Vector();
            } catch(Exception e){
                burningCellsEvents = new Vector();
            }

            Vector unitPosEvents;

            try{
                unitPosEvents = stringTools.textToVector(unitPosListSt, "\r\n");
                if(unitPosEvents == null) unitPosEvents = new Vector();
            } catch(Exception e){
                unitPosEvents = new Vector();
            }

            int eventNr = 0;

            int nextBurningCellsRow = 0;
            int nextUnitPosRow = 0;

            String nextBurningCellsTime = "";
            String nextUnitPosTime = "";

            String nextBurningCellsList = "";
            String nextUnitPosList = "";

            //preload the first element of the two log files
            if(burningCellsEvents.size()>nextBurningCellsRow)
            {
                String burningCellsEventsSt = ((String)burningCellsEvents.elementAt(nextBurningCellsRow));
                String eventNrSt = stringTools.getElementAtPosInList(burningCellsEventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
                nextBurningCellsEventNr = stringTools.getIntFromBaseIntSt(eventNrSt);

                nextBurningCellsTime = stringTools.getElementAtPosInList(burningCellsEventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                nextBurningCellsList = stringTools.getElementAtPosInList(burningCellsEventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
            }

            if(unitPosEvents.size()>nextUnitPosRow)
            {
                String unitPosEventsSt = ((String)unitPosEvents.elementAt(nextUnitPosRow));
                String eventNrSt = stringTools.getElementAtPosInList(unitPosEventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
                nextUnitPosEventNr = stringTools.getIntFromBaseIntSt(eventNrSt);

                nextUnitPosTime = stringTools.getElementAtPosInList(unitPosEventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                nextUnitPosList = stringTools.getElementAtPosInList(unitPosEventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                //explicitly change the unitPosList
                currentUnitPosList = nextUnitPosList;
            }

            //while not all events are read from both log files continue
            while(nextBurningCellsRow<burningCellsEvents.size() || nextUnitPosRow<unitPosEvents.size())
            {

                // This merges the two logs by event number. On equal numbers the unit position row
                // is written first, because only a strictly smaller burning cell number takes this
                // branch.
                if(nextBurningCellsEventNr<nextUnitPosEventNr)
                {
                    // A burning cell row carries the unit position list that is current at that
                    // point, plus its own new burning cell list. The time and the list are spliced
                    // in as read, because they keep their own quotes and braces.
                    appendSt = appendSt + ""+bpListPrefix+bpValuePrefix+nextBurningCellsEventNr+bpValueSuffix+bpSeparator+nextBurningCellsTime+bpSeparator+currentUnitPosList+bpSeparator+nextBurningCellsList+bpListSuffix + "\r\n";

                    //explicitly change the burning cell list
                    currentBurningCellsList = nextBurningCellsList;

                    nextBurningCellsRow++;

                    if(nextBurningCellsRow>=burningCellsEvents.size())
                    {
                        // Once the burning cell rows run out, their next event number becomes
                        // 9999999 so the comparison above always picks the unit position rows from
                        // then on. For example, with burning cells at 3 and 7 and unit positions
                        // at 5, the rows come out as 3, 5, 7, and after 7 only unit position rows
                        // remain.
                        nextBurningCellsEventNr = 9999999;

                    } else {

                        if(burningCellsEvents.size()>nextBurningCellsRow)
                        {
                            String burningCellsEventsSt = ((String)burningCellsEvents.elementAt(nextBurningCellsRow));
                            String eventNrSt = stringTools.getElementAtPosInList(burningCellsEventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
                            nextBurningCellsEventNr = stringTools.getIntFromBaseIntSt(eventNrSt);

                            nextBurningCellsTime = stringTools.getElementAtPosInList(burningCellsEventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                            nextBurningCellsList = stringTools.getElementAtPosInList(burningCellsEventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
                        }

                    }
                } else {

                    // A unit position row carries the burning cell list from the last burning cell
                    // row already written, or "{}" if none has been written yet.
                    appendSt = appendSt + ""+bpListPrefix+bpValuePrefix+nextUnitPosEventNr+bpValueSuffix+bpSeparator+nextUnitPosTime+bpSeparator+nextUnitPosList+bpSeparator+currentBurningCellsList+bpListSuffix + "\r\n";

                    //explicitly change the unit position list
                    currentUnitPosList = nextUnitPosList;

                    nextUnitPosRow++;

                    if(nextUnitPosRow>=unitPosEvents.size())
                    {
                        // This sentinel works the same way as for the burning cells: once set,
                        // every remaining burning cell row takes the branch above.
                        nextUnitPosEventNr = 9999999;

                    } else {

                        if(unitPosEvents.size()>nextUnitPosRow)
                        {

                            String unitPosEventsSt = ((String)unitPosEvents.elementAt(nextUnitPosRow));
                            String eventNrSt = stringTools.getElementAtPosInList(unitPosEventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
                            nextUnitPosEventNr = stringTools.getIntFromBaseIntSt(eventNrSt);

                            nextUnitPosTime = stringTools.getElementAtPosInList(unitPosEventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                            nextUnitPosList = stringTools.getElementAtPosInList(unitPosEventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                            //explicitly change the unitPosList
                            currentUnitPosList = nextUnitPosList;
                        }

                    }
                }
            }


            // On an exception, the rows merged so far are still returned and written out.
            return appendSt;
        } catch(Exception e){
            errorLog.warning("Error : "+e.toString());
            processOutput.setFootText("Error unable to count all command events", ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return appendSt;
    } //createBPUnitPosAndFireBurningCellsString

    /**
     * writes the UnitPosAndFireBurningCells file
     * @param unitStateSt String with the unit positions and burning cells per event
     * @param outFilePathAndName Name of the output file
     */
    private void writeBPUnitPosAndFireBurningCellsFile(String unitStateSt, String outFilePathAndName)
    {
        try {
            // The same rule applies here: a failed write is reported, not thrown.
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if(!new File(outputDirectory).exists())
            {
                fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);

        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
        }
    }

    /*
     * UnitDistanceToFire
     */

    private void doBPUnitDistanceToFire(String logDir, boolean alwaysDoIt)
    {
        if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitDistanceToFire", true)) {

            //Make sure that the UnitPosAndFireBurningCellsBase file exists
            if(!(new File(logDir+"/Measurements/Calculations/UnitPosAndFireBurningCellsBase.txt")).exists())
            {
                //(re)Create the UnitPosAndFireBurningCellsBase.txt file
                doBPUnitPosAndFireBurningCells(logDir, true);
            }

            processOutput.setFootText("Create Unit Distance To Fire Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            String unitPosSt = "";
            try{
                unitPosSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitPosAndFireBurningCellsBase.txt"));
            } catch(Exception e){
                errorLog.warning("Unable to load UnitPosAndFireBurningCellsBase.txt file at '"+logDir+"/Measurements/Calculations/UnitPosAndFireBurningCellsBase.txt"+"'");
            }

            //now write UnitDistanceToFireBase File
            writeBPUnitDistanceToFireFile(createBPUnitDistanceToFireString(unitPosSt), logDir+"/Measurements/Calculations/UnitDistanceToFireBase.txt");

            //update processingInfo.xml
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitDistanceToFire", ((new StringTools()).getCurrentTimeStringYYYY_MMM_DD_HH_MM()));
        }
    }

    /**
     * Turns unit-position-and-fire rows into change-only rows of event number, time and per-unit
     * distance to the nearest fire. On any error it logs and returns whatever has been built so
     * far, possibly an empty string.
     */
    private String createBPUnitDistanceToFireString(String unitPosAndFireListSt){
        String unitDistanceToObjectsListSt = "";
        try{
            Vector unitPosVector;
            try{
                // A null or failing split is treated as no rows, so empty input yields an empty
                // result instead of an error.
                unitPosVector = stringTools.textToVector(unitPosAndFireListSt, "\r\n");
                if (unitPosVector == null){
                    unitPosVector = new Vector();
                }
            }
            catch (Exception e){
                unitPosVector = new Vector();
            }
            Vector unitDistanceToObjectsVector = new Vector();
            for (int i=0;i<unitPosVector.size();i++){
                String unitPosAndFireSt = (String)unitPosVector.elementAt(i);
                String eventNrSt = stringTools.getElementAtPosInList(unitPosAndFireSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String timeSt = stringTools.getElementAtPosInList(unitPosAndFireSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String unitListSt = stringTools.getElementAtPosInList(unitPosAndFireSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String fireListSt = stringTools.getElementAtPosInList(unitPosAndFireSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                // Skips rows whose fire list is only "{}" (two characters), so times with no fire
                // produce no distance row at all.
                if (fireListSt.length() > 2){
                String unitDistanceToObjectsSt = "" + bpListPrefix + eventNrSt + bpSeparator + timeSt + bpSeparator +
                        getAllUnitDistanceToFireListFromUnitPosList(unitListSt,fireListSt) + bpListSuffix;
                unitDistanceToObjectsVector.add(unitDistanceToObjectsSt);
                }
            }
            // Starting state with an empty third field, so the first row is written only if its
            // distance list is not empty; afterwards a row is written only when its distance list
            // differs from the last written one, so repeated states become a single change point.
            String lastState = "{{},{},{}}";
            String currentState = "";
            for (int i=0;i<unitDistanceToObjectsVector.size();i++){
                currentState = (String)unitDistanceToObjectsVector.elementAt(i);
                // The comparison ignores case and only looks at the third element, so rows that
                // differ only in event number or time are dropped.
                if (! stringTools.getElementAtPosInList(currentState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator).equalsIgnoreCase(stringTools.getElementAtPosInList(lastState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator))){
                    unitDistanceToObjectsListSt = unitDistanceToObjectsListSt + currentState + "\r\n";
                    lastState = currentState;
                }
            }


        }
        catch (Exception e){
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to create Unit Distance To Objects Base log file", ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return unitDistanceToObjectsListSt;
    }

    /**
     * Builds a braced list with one distance entry per unit position, in the same order as the
     * unit list; an empty unit list gives "{}".
     */
    private String getAllUnitDistanceToFireListFromUnitPosList(String unitListSt, String fireListSt){
        String st = "" + bpListPrefix;
        int nrOfElements = stringTools.getNrOfElementsInList(unitListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        if (nrOfElements > 0){
            st = st + "" + getUnitDistanceToFireListFromUnitPosList(stringTools.getElementAtPosInList(unitListSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator), fireListSt);
        }
        // Element positions are one-based; the first element is added without a leading separator.
        for (int i=2;i<=nrOfElements;i++){
            st = st + "" + bpSeparator +getUnitDistanceToFireListFromUnitPosList(stringTools.getElementAtPosInList(unitListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator), fireListSt);

        }

        st = st + bpListSuffix;
        return st;
    }

    /**
     * Returns the smallest distance from the unit position to any fire position in the list.
     */
    private String getUnitDistanceToFireListFromUnitPosList(String unitPosSt,String fireListSt){
        // smallest distance from the unit to any fire position
        double distance = 99999d;
        Point unitPos = stringTools.getPosFromBasePosSt(unitPosSt);
        int nrOfFire = stringTools.getNrOfElementsInList(fireListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        if (nrOfFire > 0){
                    String firePosSt = stringTools.getElementAtPosInList(fireListSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    Point firePos = stringTools.getPosFromBasePosSt(firePosSt);
                    double newDistance = stringTools.getDistance(unitPos, firePos);
                    if (newDistance < distance){
                        distance = newDistance;
                    }
            }
        for (int i=2;i<=nrOfFire;i++){
                    String firePosSt = stringTools.getElementAtPosInList(fireListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    Point firePos = stringTools.getPosFromBasePosSt(firePosSt);
                    double newDistance = stringTools.getDistance(unitPos, firePos);
                    if (newDistance < distance){
                        distance = newDistance;
                    }
            }


        // The distance is written as a quoted double, for example "12.5", matching the value
        // format of the other base-processing lists.
        return ("\"" + distance + "\"");

    }

    /**
     * Creates the output directory if needed before saving; a failed write is reported to the user
     * and the log but is not thrown.
     */
    private void writeBPUnitDistanceToFireFile(String unitStateSt, String outFilePathAndName) {
        try {
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (!new File(outputDirectory).exists()){
                fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);
        }
        catch(Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }

    }

    /**
     * Needs the unit-to-units and unit-to-fire base files; either one that is missing is produced
     * first, and the run is forced with alwaysDoIt so the configuration switch cannot skip it.
     */
    private void doBPUnitDistanceToUnitsDistanceToFire(String logDir, boolean alwaysDoIt){
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitDistanceToUnitsDistanceToFire", true)){
            if (! new File(logDir + "/Measurements/Calculations/UnitDistanceToUnitsBase.txt").exists()){
                doBPUnitDistanceToUnits(logDir, true);
            }
            if (! new File(logDir + "/Measurements/Calculations/UnitDistanceToFireBase.txt").exists()){
                doBPUnitDistanceToFire(logDir, true);
            }
            processOutput.setFootText("Create Unit Distance To Units Distance To Fire Log Data",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        String unitDistanceToUnitsSt = "";
        try {
            // A file that fails to load is left as an empty string, so the merge still runs with
            // only the other side's rows.
            unitDistanceToUnitsSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitDistanceToUnitsBase.txt"));
        }
        catch(Exception e){
            errorLog.warning("Unable to load UnitDistanceToUnitsBase.txt file at '" + logDir + "/Measurements/Calculations/UnitDistanceToUnitsBase.txt" + "'");
        }

            String unitDistanceToFireSt = "";
        try {
            unitDistanceToFireSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitDistanceToFireBase.txt"));
        }
        catch(Exception e){
            errorLog.warning("Unable to load UnitDistanceToFireBase.txt file at '" + logDir + "/Measurements/Calculations/UnitDistanceToFireBase.txt" + "'");
        }

        writeBPUnitDistanceToUnitsDistanceToFireFile(createBPUnitDistanceToUnitsDistanceToFireString(unitDistanceToUnitsSt,unitDistanceToFireSt), logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireBase.txt");
        // Records in the processing info document when this base file was last produced.
        processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitDistanceToUnitsDistanceToFire", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    /**
     * Returns rows of event number, time, unit-to-units list and unit-to-fire list, at most one
     * row per event number. On error it logs and returns an empty string.
     */
    private String createBPUnitDistanceToUnitsDistanceToFireString(String data1St, String data2St) {
        // data1 = unit distance to units
        // data2 = unit distance to fire

        String currentData2List = "" + bpListPrefix + bpListSuffix;
        String currentData1List = "" + bpListPrefix + bpListSuffix;
        int currentData2EventNr = 0;
        int currentData1EventNr = 0;
        int nextData2EventNr = 0;
        int nextData1EventNr = 0;
        String outSt = "";
        Vector outVector = new Vector();

        try {
            StringTools stringTools = new StringTools();
            Vector data2Events;
            try {
                data2Events = stringTools.textToVector(data2St, "\r\n");
                if (data2Events == null) {
                    data2Events = new Vector();
                }
            } catch (Exception e) {
                data2Events = new Vector();
            }
            Vector data1Events;
            try {
                data1Events = stringTools.textToVector(data1St, "\r\n");
                if (data1Events == null) {
                    data1Events = new Vector();
                }
            } catch (Exception e) {
                data1Events = new Vector();
            }
            int eventNr = 0;
            int nextData2Row = 0;
            int nextData1Row = 0;
            String nextData2Time = "";
            String nextData1Time = "";
            String nextData2List = "";
            String nextData1List = "";
            // Primes each side with its first row so that the current lists are filled before the
            // first comparison.
            if (data2Events.size() > nextData2Row) {
                String data2EventsSt = (String) data2Events.elementAt(nextData2Row);
                String eventNrSt = stringTools.getElementAtPosInList(data2EventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                nextData2EventNr = stringTools.getIntFromBaseIntSt(eventNrSt);
                nextData2Time = stringTools.getElementAtPosInList(data2EventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                nextData2List = stringTools.getElementAtPosInList(data2EventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                currentData2List = nextData2List;
            }
            if (data1Events.size() > nextData1Row) {
                String data1EventsSt = (String) data1Events.elementAt(nextData1Row);
                String eventNrSt = stringTools.getElementAtPosInList(data1EventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                nextData1EventNr = stringTools.getIntFromBaseIntSt(eventNrSt);
                nextData1Time = stringTools.getElementAtPosInList(data1EventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                nextData1List = stringTools.getElementAtPosInList(data1EventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                currentData1List = nextData1List;
            }

            // Two-way merge of the fire-distance and unit-distance rows by event number; each
            // output row pairs one side's new list with the latest list of the other side, so both
            // inputs must be sorted by ascending event number for the carried-over lists to be
            // correct.
            while (nextData2Row < data2Events.size() || nextData1Row < data1Events.size()) {
                // On equal event numbers the unit-distance row is written first; the fire-distance
                // row with the same number follows, and the dedup pass below keeps only the last
                // row of each event number.
                if (nextData2EventNr < nextData1EventNr) {
                    outVector.add("" + bpListPrefix +
                            bpValuePrefix + nextData2EventNr + bpValueSuffix + bpSeparator +
                            nextData2Time + bpSeparator +
                            currentData1List + bpSeparator + nextData2List + bpListSuffix +
                            "\r\n");
                    currentData2List = nextData2List;
                    nextData2Row++;
                    if (nextData2Row >= data2Events.size()) {
                        // Sentinel that makes an exhausted side always lose the comparison, so the
                        // loop drains the other side; event numbers at or above 9999999 would be
                        // mixed up with it.
                        nextData2EventNr = 9999999;
                    } else {
                        if (data2Events.size() > nextData2Row) {
                            String data2EventsSt = (String) data2Events.elementAt(nextData2Row);
                            String eventNrSt = stringTools.getElementAtPosInList(data2EventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                            nextData2EventNr = stringTools.getIntFromBaseIntSt(eventNrSt);
                            nextData2Time = stringTools.getElementAtPosInList(data2EventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                            nextData2List = stringTools.getElementAtPosInList(data2EventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                        }
                    }
                } else {
                    outVector.add("" + bpListPrefix +
                            bpValuePrefix + nextData1EventNr + bpValueSuffix + bpSeparator +
                            nextData1Time + bpSeparator +
                            nextData1List + bpSeparator + currentData2List + bpListSuffix +
                            "\r\n");
                    // The current list on this side is set to the row that was just written; it is
                    // set again below when the next row is read, so a later fire-side row pairs
                    // with the newest unit-distance list read so far.
                    currentData1List = nextData1List;
                    nextData1Row++;
                    if (nextData1Row >= data1Events.size()) {
                        nextData1EventNr = 9999999;
                    } else {
                        if (data1Events.size() > nextData1Row) {
                            String data1EventsSt = (String) data1Events.elementAt(nextData1Row);
                            String eventNrSt = stringTools.getElementAtPosInList(data1EventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                            nextData1EventNr = stringTools.getIntFromBaseIntSt(eventNrSt);
                            nextData1Time = stringTools.getElementAtPosInList(data1EventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                            nextData1List = stringTools.getElementAtPosInList(data1EventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                            currentData1List = nextData1List;
                        }
                    }

                }

            }

            // Collapses runs of rows with the same event number to the last one, which carries
            // both updated lists; for events 5, 5, 7 only the second 5 and the 7 are written.
            outSt = "";
            if (outVector.size() > 0){
                String currentSt = "";
                String previousSt = "";
                int currentEvent = 0;
                int previousEvent = 0;
                previousSt = (String)outVector.elementAt(0);
                String previousEventSt = stringTools.getElementAtPosInList(previousSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                previousEvent = stringTools.getIntFromBaseIntSt(previousEventSt);
                for (int i=1;i<outVector.size();i++){
                    currentSt = (String)outVector.elementAt(i);
                    String currentEventSt = stringTools.getElementAtPosInList(currentSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    currentEvent = stringTools.getIntFromBaseIntSt(currentEventSt);
                    if (previousEvent != currentEvent){
                        outSt = outSt + previousSt;
                    }
                    previousSt = currentSt;
                    previousEvent = currentEvent;
                }
                outSt = outSt + previousSt;

            }

        }       catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all command events", ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return outSt;

    }

    private void writeBPUnitDistanceToUnitsDistanceToFireFile(String unitStateSt, String outFilePathAndName) {
        try {
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (!new File(outputDirectory).exists()){
                fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);
        }
        catch(Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }

    }

    /**
     * Runs only when forced or enabled in the configuration, and the configuration switch defaults
     * to on; a log file that cannot be read gives an empty output file.
     */
    private void doBPRoleCommandUnit(String logDir, boolean alwaysDoIt){
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "RoleCommandUnit", true)){
        //role_insert_unit_intention_on_roles_map.txt
        processOutput.setFootText("Create Unit State Log Data",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        String roleInsertUnitIntentionOnRolesMapSt = "";
        try {
            roleInsertUnitIntentionOnRolesMapSt = new String(fileTool.loadByteFile(logDir + "/Measurements/LogFiles/role_insert_unit_intention_on_roles_map.txt"));
        }
        catch(Exception e){
            errorLog.warning("Unable to load role_insert_unit_intention_on_roles_map.txt file at '" + logDir + "/Measurements/LogFiles/role_insert_unit_intention_on_roles_map.txt" + "'");
        }
        writeBPRoleCommandUnitFile(createBPRoleCommandUnitString(roleInsertUnitIntentionOnRolesMapSt), logDir + "/Measurements/Calculations/RoleCommandUnitBase.txt");
        processingInfoXMLDoc.getDocumentElement().setAttribute("BaseRoleCommandUnit", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    /**
     * Parses comma-separated lines of event number, time, role, unit and goto x and y, and keeps
     * only the commands where the role controls the unit it commanded.
     */
    private String createBPRoleCommandUnitString(String roleInsertUnitIntentionOnRolesMapSt){
        String outSt = "";
        try {
            StringTools stringTools = new StringTools();
            Vector roleInsertUnitIntentionOnRolesMapEvents;
            try {
                roleInsertUnitIntentionOnRolesMapEvents = stringTools.textToVector(roleInsertUnitIntentionOnRolesMapSt, "\r\n");
                if (roleInsertUnitIntentionOnRolesMapEvents == null) {
                    roleInsertUnitIntentionOnRolesMapEvents = new Vector();
                }
            } catch (Exception e) {
                roleInsertUnitIntentionOnRolesMapEvents = new Vector();
            }
            for (int i = 0; i < roleInsertUnitIntentionOnRolesMapEvents.size(); i++) {
                // A line that fails to parse or names an unknown unit or role is skipped silently,
                // so one bad line does not drop the rest.
                try {
                    String eventSt = (String) roleInsertUnitIntentionOnRolesMapEvents.elementAt(i);
                    StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");
                    int eventNr = new Integer(stringTokenizer.nextToken());
                    String time = stringTokenizer.nextToken();
                    int role = new Integer(stringTokenizer.nextToken());
                    int unit = new Integer(stringTokenizer.nextToken());
                    int gotoX = new Integer(stringTokenizer.nextToken());
                    int gotoY = new Integer(stringTokenizer.nextToken());
                    String unitIDName = sessionData.getUnitDataStorage().getUnitWithIDNr(unit).getIDName();
                    RoleData roleData = sessionData.getRoleDataStorage().getRoleWithIDNr(role);
                    if (roleData.isControllingThisUnit(unitIDName)){
                        // When stopping at the end of the fire is enabled, only events before
                        // fireStopEventNr are kept; otherwise every controlled command is kept.
                        if (eventNr < fireStopEventNr || stopProcessingWhenNoMoreFire == false){
                            // The goto position is packed into a single quoted value, "x,y", with
                            // a literal comma rather than bpSeparator, so it is read back as one
                            // element.
                            outSt = outSt + "" + bpListPrefix +
                                    bpValuePrefix + eventNr + bpValueSuffix + bpSeparator +
                                    bpValuePrefix + time + bpValueSuffix + bpSeparator +
                                    bpValuePrefix + role + bpValueSuffix + bpSeparator +
                                    bpValuePrefix + unit + bpValueSuffix + bpSeparator +
                                    bpValuePrefix + gotoX + "," + gotoY + bpValueSuffix + bpListSuffix +
                                    "\r\n";

                        }
                    }
                }
                catch (Exception e){
                }

            }


        }
        catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to count all command events", ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return outSt;
    }

	// ************************************************************************************************
	//
	// Write role/command/unit events
	//
	// ************************************************************************************************

	/**
	 * Write role command unit base log file.
	 * 
	 * @param unitStateSt
	 *            the text to write.
	 * @param outFilePathAndName
	 *            the absolute file path and its name.
	 */
	private void writeBPRoleCommandUnitFile(String unitStateSt,
			String outFilePathAndName) {
		// Creates the parent directory if needed before saving. Failures are reported to the UI
		// and the log instead of being thrown, so later steps still run.
		try {
			String outputDirectory = fileTool
					.removeFilefromPathString(outFilePathAndName);
			if (!new File(outputDirectory).exists())
				fileTool.createDir(outputDirectory, null);
			fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);
		} catch (Exception e) {
			processOutput.setFootText("Error : Unable to write file '"
					+ outFilePathAndName + "' : " + e.toString(),
					ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '" + outFilePathAndName
					+ "'");
		}
	}

	/**
	 * Processes the basic log data and creates a new file with the unit
	 * controller information.
	 * 
	 * @param logDir
	 *            the log directory.
	 */
	private void doBPUnitController(String logDir, boolean alwaysDoIt) {
		// The passed flag forces the step to run even when the config disables it. Dependency
		// steps call it this way so a missing input file is always produced.
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"BaseProcessing", "UnitController", true)) {

			// Builds the prerequisite file first. Otherwise the load below finds nothing and an
			// empty result is written.
			if (!new File(logDir
					+ "/Measurements/Calculations/RoleCommandUnitBase.txt")
					.exists())
				doBPRoleCommandUnit(logDir, true);

			processOutput.setFootText("Create Unit Controller Log Data",
					ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			// Load list of events if available
			String roleCommandUnitSt = "";
			// A load failure is ignored here. The output file is then still written, from an empty
			// event list.
			try {
				roleCommandUnitSt = new String(fileTool.loadByteFile(logDir
						+ "/Measurements/Calculations/RoleCommandUnitBase.txt"));
			} catch (Exception e) {
			}

			writeBPUnitControllerFile(
					createBPUnitControllerString(roleCommandUnitSt),
					logDir + "/Measurements/Calculations/UnitControllerBase.txt");
			// Update processing info xml file
			processingInfoXMLDoc.getDocumentElement().setAttribute(
					"BaseUnitController",
					new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}

	/**
	 * Create a unit controller list based on the values of the roles commands
	 * list
	 * 
	 * @param roleCommandUnitListSt
	 *            the list of unit events.
	 */
	private String createBPUnitControllerString(String roleCommandUnitListSt) {

		// Stays empty if the input is empty or unreadable. It also stays empty if any step fails
		// before the filtering loop.
		String unitControllerListSt = "";

		try {
			// Convert text list to vector
			Vector roleCommandUnitVector;
			try {
				roleCommandUnitVector = stringTools.textToVector(
						roleCommandUnitListSt, "\r\n");
				if (roleCommandUnitVector == null)
					roleCommandUnitVector = new Vector();
			} catch (Exception e) {
				roleCommandUnitVector = new Vector();
			}

			// Create empty unitControllerList
			String[] unitControllerArray = new String[sessionData
					.getUnitDataStorage().getAllUnitIDNames().length];
			for (int i = 0; i < unitControllerArray.length; i++)
				unitControllerArray[i] = "\"-1\"";

			Vector unitControllerVector = new Vector();
			// Each row writes a full snapshot of all units' controllers, not just the one that
			// changed. So later rows carry every earlier assignment forward.
			for (int i = 0; i < roleCommandUnitVector.size(); i++) {
				String unitStateSt = (String) roleCommandUnitVector.elementAt(i);
				// Filter info
				String eventNrSt = stringTools.getElementAtPosInList(unitStateSt, 1,
						bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix,
						bpSeparator);
				String timeSt = stringTools.getElementAtPosInList(unitStateSt, 2,
						bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix,
						bpSeparator);
				String roleSt = stringTools.getElementAtPosInList(unitStateSt, 3,
						bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix,
						bpSeparator);
				String unitSt = stringTools.getElementAtPosInList(unitStateSt, 4,
						bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix,
						bpSeparator);
				// Convert Unit to UnitNr
				int unitNr = stringTools.getIntFromBaseIntSt(unitSt);
				// Create new unitController list
				unitControllerArray[unitNr] = roleSt;
				// Row layout: {eventNr,time,{c0,c1,...}}. For example, with two units, event 5 at
				// time 12 where unit 1 is taken by role "2" gives {"5","12",{"-1","2"}}. The exact
				// quoting of eventNr and time depends on what getElementAtPosInList returns.
				String unitControllerSt = "" + bpListPrefix + eventNrSt
						+ bpSeparator + timeSt + bpSeparator
						+ getAllUnitControllerList(unitControllerArray)
						+ bpListSuffix;
				// Add list to vector
				unitControllerVector.add(unitControllerSt);
			}

			// Remove elements with equal data as prior elements and create new
			// clean list
			// Set default last state
			String lastState = "{{},{},{}}";
			String currentState = "";
			for (int i = 0; i < unitControllerVector.size(); i++) {
				currentState = (String) unitControllerVector.elementAt(i);
				// Only keep value that are not similar to the previous
				// expression
				if (!stringTools.getElementAtPosInList(currentState, 3,
						bpValuePrefix, bpValueSuffix, bpListPrefix,
						bpListSuffix, bpSeparator).equalsIgnoreCase(
						stringTools.getElementAtPosInList(lastState, 3,
								bpValuePrefix, bpValueSuffix, bpListPrefix,
								bpListSuffix, bpSeparator))) {
					unitControllerListSt += currentState + "\r\n";
					lastState = currentState;
				}
			}

		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
			processOutput.setFootText(
					"Error unable to create Unit Controller Base log file",
					ProcessInterface.MESSAGE_TYPE_ERROR);
		}

		return unitControllerListSt;
	}

	/**
	 * Creates a list notation based on an array of elements.
	 * 
	 * @param unitControllerArray
	 *            an array of elements.
	 */
	private String getAllUnitControllerList(String[] unitControllerArray) {
		// Joins the slots without adding quotes, so each element must already carry its own value
		// prefix and suffix. For example, ["\"-1\"","\"2\""] gives {"-1","2"}. An empty array
		// gives {}.
		String st = "" + bpListPrefix;
		if (unitControllerArray.length > 0)
			st += "" + unitControllerArray[0];
		for (int i = 1; i < unitControllerArray.length; i++)
			st += "" + bpSeparator + unitControllerArray[i];
		st += bpListSuffix;
		return st;
	}

	/**
	 * Write unit controller base log file.
	 * 
	 * @param unitStateSt
	 *            the text to write.
	 * @param outFilePathAndName
	 *            the absolute file path and its name.
	 */
	private void writeBPUnitControllerFile(String unitStateSt,
			String outFilePathAndName) {
		// Same write pattern. An existing file at this path is replaced by the new text according
		// to saveTextFile.
		try {
			String outputDirectory = fileTool
					.removeFilefromPathString(outFilePathAndName);
			if (!new File(outputDirectory).exists())
				fileTool.createDir(outputDirectory, null);
			fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);
		} catch (Exception e) {
			processOutput.setFootText("Error : Unable to write file '"
					+ outFilePathAndName + "' : " + e.toString(),
					ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '" + outFilePathAndName
					+ "'");
		}
	}

	// ************************************************************************************************
	//
	// Write distance to units distance to fire controller
	//
	// ************************************************************************************************

	/**
	 * Processes the unit distance to units and distance to fire data together
	 * with the unit controller data and creates a new file combining them.
	 * 
	 * @param logDir
	 *            the log directory.
	 */
	private void doBPUnitDistanceToUnitsDistanceToFireController(String logDir,
			boolean alwaysDoIt) {
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"BaseProcessing",
						"UnitDistanceToUnitsDistanceToFireController", true)) {

			// Both inputs are created on demand before loading. The distance file must exist as
			// data1 and the controller file as data2.
			if (!new File(
					logDir
							+ "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireBase.txt")
					.exists())
				doBPUnitDistanceToUnitsDistanceToFire(logDir, true);
			if (!new File(logDir
					+ "/Measurements/Calculations/UnitControllerBase.txt")
					.exists())
				doBPUnitController(logDir, true);

			processOutput
					.setFootText(
							"Create Unit Distance To Units Distance To Fire Log Data",
							ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			// Load list of events if available
			String unitDistanceToUnitsDistanceToFireSt = "";
			// A missing or unreadable file is logged and treated as empty. The merged output then
			// contains only the other list's rows.
			try {
				unitDistanceToUnitsDistanceToFireSt = new String(
						fileTool.loadByteFile(logDir
								+ "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireBase.txt"));
			} catch (Exception e) {
				errorLog.warning("Unable to load UnitDistanceToUnitsDistanceToFireBase.txt file at '"
						+ logDir
						+ "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireBase.txt'");
			}
			String unitControllerSt = "";
			try {
				unitControllerSt = new String(fileTool.loadByteFile(logDir
						+ "/Measurements/Calculations/UnitControllerBase.txt"));
			} catch (Exception e) {
				errorLog.warning("Unable to load UnitControllerBase.txt file at '"
						+ logDir
						+ "/Measurements/Calculations/UnitControllerBase.txt'");
			}
			// The distance data is passed as data1 and the controller data as data2. Swapping them
			// changes the column order and which side wins ties.
			writeBPUnitDistanceToUnitsDistanceToFireControllerFile(
					createBPUnitDistanceToUnitsDistanceToFireControllerString(
							unitDistanceToUnitsDistanceToFireSt,
							unitControllerSt),
					logDir
							+ "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt");
			// Update processing info xml file
			processingInfoXMLDoc
					.getDocumentElement()
					.setAttribute(
							"BaseUnitDistanceToUnitsDistanceToFireController",
							new StringTools()
									.getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}

	/**
	 * Merges two event lists ordered by event nr into one list, where each
	 * row holds the latest values of both lists.
	 * 
	 * @param data1St
	 *            the first list of events.
	 * @param data2St
	 *            the second list of events.
	 */
	private String createBPUnitDistanceToUnitsDistanceToFireControllerString(
			String data1St, String data2St) {

		// Set the current unitController and allDistanceToFire values for this
		// moment in time.
		String currentData2List = "" + bpListPrefix + bpListSuffix;
		// Used as "{}" when a list is empty, so rows from the other list still get a placeholder
		// in that position.
		String currentData1List = "" + bpListPrefix + bpListSuffix;

		// Keep trace of event nr's
		int currentData2EventNr = 0;
		int currentData1EventNr = 0;
		int nextData2EventNr = 0;
		int nextData1EventNr = 0;

		String outSt = "";
		Vector outVector = new Vector();

		try {
			StringTools stringTools = new StringTools();

			// Convert text list to vector
			Vector data2Events;
			try {
				data2Events = stringTools.textToVector(data2St, "\r\n");
				if (data2Events == null)
					data2Events = new Vector();
			} catch (Exception e) {
				data2Events = new Vector();
			}
			Vector data1Events;
			try {
				data1Events = stringTools.textToVector(data1St, "\r\n");
				if (data1Events == null)
					data1Events = new Vector();
			} catch (Exception e) {
				data1Events = new Vector();
			}

			// Add relevant data values
			int eventNr = 0;
			int nextData2Row = 0;
			int nextData1Row = 0;
			String nextData2Time = "";
			String nextData1Time = "";
			String nextData2List = "";
			String nextData1List = "";

			// Process the first event row
			if (data2Events.size() > nextData2Row) {
				String data2EventsSt = (String) data2Events
						.elementAt(nextData2Row);
				// Get Event NR
				String eventNrSt = stringTools.getElementAtPosInList(
						data2EventsSt, 1, bpValuePrefix, bpValueSuffix,
						bpListPrefix, bpListSuffix, bpSeparator);
				nextData2EventNr = stringTools
						.getIntFromBaseIntSt(eventNrSt);
				// Get data Time
				nextData2Time = stringTools.getElementAtPosInList(
						data2EventsSt, 2, bpValuePrefix, bpValueSuffix,
						bpListPrefix, bpListSuffix, bpSeparator);
				// Get allDistanceToFire list
				nextData2List = stringTools.getElementAtPosInList(
						data2EventsSt, 3, bpValuePrefix, bpValueSuffix,
						bpListPrefix, bpListSuffix, bpSeparator);
				// Preset current data2List
				currentData2List = nextData2List;
			}
			if (data1Events.size() > nextData1Row) {
				String data1EventsSt = (String) data1Events
						.elementAt(nextData1Row);
				// Get Event NR
				String eventNrSt = stringTools.getElementAtPosInList(
						data1EventsSt, 1, bpValuePrefix, bpValueSuffix,
						bpListPrefix, bpListSuffix, bpSeparator);
				nextData1EventNr = stringTools
						.getIntFromBaseIntSt(eventNrSt);
				// Get data Time
				nextData1Time = stringTools.getElementAtPosInList(
						data1EventsSt, 2, bpValuePrefix, bpValueSuffix,
						bpListPrefix, bpListSuffix, bpSeparator);
				// Get unitController list
				nextData1List = stringTools.getElementAtPosInList(
						data1EventsSt, 3, bpValuePrefix, bpValueSuffix,
						bpListPrefix, bpListSuffix, bpSeparator);
				// Add distanceToUnits list
				nextData1List += bpSeparator
						+ stringTools.getElementAtPosInList(data1EventsSt, 4,
								bpValuePrefix, bpValueSuffix, bpListPrefix,
								bpListSuffix, bpSeparator);
				// Preset current data1List
				currentData1List = nextData1List;
			}
			// map the data
			while (nextData2Row < data2Events.size()
					|| nextData1Row < data1Events.size()) {

				// Create a complete entry
				if (nextData2EventNr < nextData1EventNr) {
					// Add allDistanceToFire event to the list
					outVector.add("" + bpListPrefix + bpValuePrefix
							+ nextData2EventNr + bpValueSuffix + bpSeparator
							+ nextData2Time + bpSeparator + currentData1List
							+ bpSeparator + nextData2List + bpListSuffix
							+ "\r\n");
					// Set the next future event to current
					currentData2List = nextData2List;
					// Prepare the next log entry
					nextData2Row++;
					// Check if the last row is reached
					if (nextData2Row >= data2Events.size())
						nextData2EventNr = 9999999;
					else if (data2Events.size() > nextData2Row) {
						String data2EventsSt = (String) data2Events
								.elementAt(nextData2Row);
						// Get Event NR
						String eventNrSt = stringTools.getElementAtPosInList(
								data2EventsSt, 1, bpValuePrefix, bpValueSuffix,
								bpListPrefix, bpListSuffix, bpSeparator);
						nextData2EventNr = stringTools
								.getIntFromBaseIntSt(eventNrSt);
						// Get data Time
						nextData2Time = stringTools.getElementAtPosInList(
								data2EventsSt, 2, bpValuePrefix, bpValueSuffix,
								bpListPrefix, bpListSuffix, bpSeparator);
						// Get allDistanceToFire list
						nextData2List = stringTools.getElementAtPosInList(
								data2EventsSt, 3, bpValuePrefix, bpValueSuffix,
								bpListPrefix, bpListSuffix, bpSeparator);
					}
				} else {
					// Add unitController event to the list
					outVector.add("" + bpListPrefix + bpValuePrefix
							+ nextData1EventNr + bpValueSuffix + bpSeparator
							+ nextData1Time + bpSeparator + nextData1List
							+ bpSeparator + currentData2List + bpListSuffix
							+ "\r\n");
					// Set the next future event to current
					currentData1List = nextData1List;
					// Prepare the next log entry
					nextData1Row++;
					// Check if the last row is reached
					if (nextData1Row >= data1Events.size())
						nextData1EventNr = 9999999;
					else if (data1Events.size() > nextData1Row) {
						String data1EventsSt = (String) data1Events
								.elementAt(nextData1Row);
						// Get Event NR
						String eventNrSt = stringTools.getElementAtPosInList(
								data1EventsSt, 1, bpValuePrefix, bpValueSuffix,
								bpListPrefix, bpListSuffix, bpSeparator);
						nextData1EventNr = stringTools
								.getIntFromBaseIntSt(eventNrSt);
						// Get data Time
						nextData1Time = stringTools.getElementAtPosInList(
								data1EventsSt, 2, bpValuePrefix, bpValueSuffix,
								bpListPrefix, bpListSuffix, bpSeparator);
						// Get unitController list
						nextData1List = stringTools.getElementAtPosInList(
								data1EventsSt, 3, bpValuePrefix, bpValueSuffix,
								bpListPrefix, bpListSuffix, bpSeparator);
						// Add distanceToUnits list
						nextData1List += bpSeparator
								+ stringTools.getElementAtPosInList(
										data1EventsSt, 4, bpValuePrefix,
										bpValueSuffix, bpListPrefix,
										bpListSuffix, bpSeparator);
						// Preset current data1List
						currentData1List = nextData1List;
					}
				}
			}

			// Clean out all double rows
			outSt = "";
			if (outVector.size() > 0) {
				// Perform remove process
				String currentSt = "";
				String previousSt = "";
				int currentEvent = 0;
				int previousEvent = 0;

				// Get the first event nr
				previousSt = (String) outVector.elementAt(0);
				String previousEventSt = stringTools.getElementAtPosInList(
						previousSt, 1, bpValuePrefix, bpValueSuffix,
						bpListPrefix, bpListSuffix, bpSeparator);
				previousEvent = stringTools
						.getIntFromBaseIntSt(previousEventSt);

				// Check if a new entry has been made
				for (int i = 1; i < outVector.size(); i++) {
					currentSt = (String) outVector.elementAt(i);
					// Get event Nr of current list
					String currentEventSt = stringTools
							.getElementAtPosInList(currentSt, 1, bpValuePrefix,
									bpValueSuffix, bpListPrefix, bpListSuffix,
									bpSeparator);
					currentEvent = stringTools
							.getIntFromBaseIntSt(currentEventSt);
					// If the event Nr has changed then add the old entry
					if (previousEvent != currentEvent)
						outSt += previousSt;
					// Set current entry to previous
					previousSt = currentSt;
					previousEvent = currentEvent;
				}
				// Add the last entry to the list
				outSt += previousSt;
			}

		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
			processOutput.setFootText("Error unable to count all command events",
					ProcessInterface.MESSAGE_TYPE_ERROR);
		}

		// Returns an empty string if both inputs are empty. If an exception occurs, it returns
		// whatever was built before the failure.
		return outSt;
	}

	/**
	 * Write unit distance to units distance to fire controller base log file.
	 * 
	 * @param unitStateSt
	 *            the text to write.
	 * @param outFilePathAndName
	 *            the absolute file path and its name.
	 */
	private void writeBPUnitDistanceToUnitsDistanceToFireControllerFile(
			String unitStateSt, String outFilePathAndName) {
		// Same write pattern. An empty string still produces a file, which makes later existence
		// checks treat this step as done.
		try {
			String outputDirectory = fileTool
					.removeFilefromPathString(outFilePathAndName);
			if (!new File(outputDirectory).exists())
				fileTool.createDir(outputDirectory, null);
			fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);
		} catch (Exception e) {
			processOutput.setFootText("Error : Unable to write file '"
					+ outFilePathAndName + "' : " + e.toString(),
					ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '" + outFilePathAndName
					+ "'");
		}
	}

	// ************************************************************************************************
	//
	// Write activity controller
	//
	// ************************************************************************************************

	/**
	 * Write unit activity controller file based.
	 * 
	 * @param logDir
	 *            the log directory.
	 */
	private void doBPUnitActivityController(String logDir, boolean alwaysDoIt) {
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"BaseProcessing", "UnitActivityController", true)) {

			// Same dependency pattern: build the activity and controller base files if absent,
			// then join them.
			if (!new File(logDir
					+ "/Measurements/Calculations/UnitActivityBase.txt")
					.exists())
				doBPUnitActivity(logDir, true);
			if (!new File(logDir
					+ "/Measurements/Calculations/UnitControllerBase.txt")
					.exists())
				doBPUnitController(logDir, true);

			processOutput.setFootText("Create Unit Activity Controller Log Data",
					ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			// Load list of events if available
			String unitActivitySt = "";
			try {
				unitActivitySt = new String(fileTool.loadByteFile(logDir
						+ "/Measurements/Calculations/UnitActivityBase.txt"));
			} catch (Exception e) {
				errorLog.warning("Unable to load UnitActivityBase.txt file at '"
						+ logDir
						+ "/Measurements/Calculations/UnitActivityBase.txt'");
			}
			String unitControllerSt = "";
			try {
				unitControllerSt = new String(fileTool.loadByteFile(logDir
						+ "/Measurements/Calculations/UnitControllerBase.txt"));
			} catch (Exception e) {
			}
			// The activity data is the first argument and the controller data the second. The
			// column order of the joined file follows from that.
			bpWriteFile(bpJoin_1_1(unitActivitySt, unitControllerSt), logDir
					+ "/Measurements/Calculations/UnitActivityControllerBase.txt");
			// Update processing info xml file
			processingInfoXMLDoc.getDocumentElement().setAttribute(
					"BaseUnitActivityController",
					new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}

	// ************************************************************************************************
	//
	// Write water level controller
	//
	// ************************************************************************************************

	/**
	 * Write unit Water level controller file based.
	 * 
	 * @param logDir
	 *            the log directory.
	 */
	private void doBPUnitWaterLevelController(String logDir, boolean alwaysDoIt) {
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"BaseProcessing", "UnitWaterLevelController", true)) {

			// Same dependency pattern as the activity controller step, using the water level base
			// file as the first input.
			if (!new File(logDir
					+ "/Measurements/Calculations/UnitWaterLevelBase.txt")
					.exists())
				doBPUnitWaterLevel(logDir, true);
			if (!new File(logDir
					+ "/Measurements/Calculations/UnitControllerBase.txt")
					.exists())
				doBPUnitController(logDir, true);

			processOutput.setFootText(
					"Create Unit WaterLevel Controller Log Data",
					ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			// Load list of events if available
			String unitWaterLevelSt = "";
			try {
				unitWaterLevelSt = new String(fileTool.loadByteFile(logDir
						+ "/Measurements/Calculations/UnitWaterLevelBase.txt"));
			} catch (Exception e) {
				errorLog.warning("Unable to load UnitWaterLevelBase.txt file at '"
						+ logDir
						+ "/Measurements/Calculations/UnitWaterLevelBase.txt'");
			}
			String unitControllerSt = "";
			try {
				unitControllerSt = new String(fileTool.loadByteFile(logDir
						+ "/Measurements/Calculations/UnitControllerBase.txt"));
			} catch (Exception e) {
				errorLog.warning("Unable to load UnitControllerBase.txt file at '"
						+ logDir
						+ "/Measurements/Calculations/UnitControllerBase.txt'");
			}
			// The water level data comes first and the controller data second, matching the
			// activity controller join.
			bpWriteFile(bpJoin_1_1(unitWaterLevelSt, unitControllerSt), logDir
					+ "/Measurements/Calculations/UnitWaterLevelControllerBase.txt");
			// Update processing info xml file
			processingInfoXMLDoc.getDocumentElement().setAttribute(
					"BaseUnitWaterLevelController",
					new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
		}
	}

	private void doBPUnitFuelLevelController(String logDir, boolean alwaysDoIt) {
		// Runs when forced by a dependent step or when the config flag is on; the flag defaults to
		// true when not set.
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitFuelLevelController", true)) {
			// Each input base file is built first only when it is missing, so an existing file is
			// reused even if stale. Both inputs must exist before the row-by-row join runs.
			if (!new File(logDir + "/Measurements/Calculations/UnitFuelLevelBase.txt").exists()) doBPUnitFuelLevel(logDir, true);
			if (!new File(logDir + "/Measurements/Calculations/UnitControllerBase.txt").exists()) doBPUnitController(logDir, true);
			processOutput.setFootText("Create Unit FuelLevel Controller Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String unitFuelLevelSt = "";
			// A load failure only logs a warning and leaves the string empty, so the join still
			// runs and the output file is written from whatever loaded.
			try { unitFuelLevelSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitFuelLevelBase.txt")); }
			catch (Exception e) { errorLog.warning("Unable to load UnitFuelLevelBase.txt file at '" + logDir + "/Measurements/Calculations/UnitFuelLevelBase.txt'"); }
			
			String unitControllerSt = "";
			try { unitControllerSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitControllerBase.txt")); }
			catch (Exception e) { errorLog.warning("Unable to load UnitControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitControllerBase.txt'"); }
			
			// bpJoin_1_1 combines the two base files; the result is written even if one input was
			// empty.
			bpWriteFile(bpJoin_1_1(unitFuelLevelSt, unitControllerSt), logDir + "/Measurements/Calculations/UnitFuelLevelControllerBase.txt");
			// Records when this base file was last produced, as a timestamp attribute on the
			// processing info document.
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitFuelLevelController", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());

		}
	}

	private void doBPUnitDistanceToObjectsController(String logDir, boolean alwaysDoIt) {
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitDistanceToObjectsController", true)) {
			if (!new File(logDir + "/Measurements/Calculations/UnitDistanceToObjectsBase.txt").exists()) doBPUnitDistanceToObjects(logDir, true);
			if (!new File(logDir + "/Measurements/Calculations/UnitControllerBase.txt").exists()) doBPUnitController(logDir, true);
			processOutput.setFootText("Create Unit DistanceToObjects Controller Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String unitDistanceToObjectsSt = "";
			try { unitDistanceToObjectsSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitDistanceToObjectsBase.txt")); }
			catch (Exception e) { errorLog.warning("Unable to load UnitDistanceToObjectsBase.txt file at '" + logDir + "/Measurements/Calculations/UnitDistanceToObjectsBase.txt'"); }
			
			String unitControllerSt = "";
			try { unitControllerSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitControllerBase.txt")); }
			catch (Exception e) { errorLog.warning("Unable to load UnitControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitControllerBase.txt'"); }
			
			bpWriteFile(bpJoin_1_1(unitDistanceToObjectsSt, unitControllerSt), logDir + "/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt");
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitDistanceToObjectsController", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());

		}
	}

	private void doBPUnitDistanceToFireController(String logDir, boolean alwaysDoIt) {
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitDistanceToFireController", true)) {
			if (!new File(logDir + "/Measurements/Calculations/UnitDistanceToFireBase.txt").exists()) doBPUnitDistanceToFire(logDir, true);
			if (!new File(logDir + "/Measurements/Calculations/UnitControllerBase.txt").exists()) doBPUnitController(logDir, true);
			processOutput.setFootText("Create Unit DistanceToFire Controller Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String unitDistanceToFireSt = "";
			try { unitDistanceToFireSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitDistanceToFireBase.txt")); }
			catch (Exception e) { errorLog.warning("Unable to load UnitDistanceToFireBase.txt file at '" + logDir + "/Measurements/Calculations/UnitDistanceToFireBase.txt'"); }
			
			String unitControllerSt = "";
			try { unitControllerSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitControllerBase.txt")); }
			catch (Exception e) { errorLog.warning("Unable to load UnitControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitControllerBase.txt'"); }
			
			bpWriteFile(bpJoin_1_1(unitDistanceToFireSt, unitControllerSt), logDir + "/Measurements/Calculations/UnitDistanceToFireControllerBase.txt");
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitDistanceToFireController", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());

		}
	}

	private void doBPUnitInactive(String logDir, boolean alwaysDoIt) {
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitInactive", true)) {
			// The inactive count depends on the activity-controller base file, which is generated
			// on demand if absent.
			if (!new File(logDir + "/Measurements/Calculations/UnitActivityControllerBase.txt").exists()) doBPUnitActivityController(logDir, true);
			processOutput.setFootText("Create Unit Inactive Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String data1St = "";
			try { data1St = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitActivityControllerBase.txt")); }
			catch (Exception e) { errorLog.warning("Unable to load UnitActivityControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitActivityControllerBase.txt'"); }
			
			bpWriteFile(createBPUnitInactiveString(data1St), logDir + "/Measurements/Calculations/UnitInactiveBase.txt");
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitInactive", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
				
		}
	}
	

	//Each row of the result: {eventNr,time,"nrOfInactiveUnits",{per-role counts}}
	private String createBPUnitInactiveString(String unitActivityListSt) {
		String unitInactiveListSt = "";
		try {
			
			//Get all UnitActivity logs into a vector
			Vector unitActivityVector; 
			try { 
				// The activity file is split into rows on CRLF; a null or failed split becomes an
				// empty vector, so an empty or missing input file yields an empty result string.
				unitActivityVector = stringTools.textToVector(unitActivityListSt, "\r\n"); 
				if (unitActivityVector == null) unitActivityVector = new Vector();
			} catch (Exception e) { unitActivityVector = new Vector(); }
			 
			//Handle all UnitActivity logs
			Vector unitInactiveVector = new Vector();
			for (int i=0; i<unitActivityVector.size(); i++) {
				String unitStateSt = (String)unitActivityVector.elementAt(i);

				String eventNrSt = stringTools.getElementAtPosInList(unitStateSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				String timeSt = stringTools.getElementAtPosInList(unitStateSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

				String activityListSt = stringTools.getElementAtPosInList(unitStateSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				String controllerListSt = stringTools.getElementAtPosInList(unitStateSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				
				// Builds {eventNr,time,"total",{per-role}}, so the total lands at list position 3
				// and the per-role list at position 4, which the filter below reads.
				String unitInactiveSt = "" + bpListPrefix + eventNrSt + bpSeparator +
						  timeSt + bpSeparator + 
						  getUnitInactiveDataFromUnitActivityList(activityListSt, controllerListSt) +
						  bpListSuffix;
				
				unitInactiveVector.add(unitInactiveSt);
			}
			
			//Vector of UnitStates is now complete 

			//Keep only states where both the total and the per-role counts differ from the last kept state
			String lastState = "{{},{},{},{}}";
			String currentState = "";
			for (int i=0; i<unitInactiveVector.size(); i++) {
				currentState = (String)unitInactiveVector.elementAt(i);
				
				// The filter uses && on the two negated comparisons, so a row is kept only when
				// its total (position 3) and its per-role list (position 4) both differ from the
				// last kept row; a row where only one of them changes is dropped. The seed
				// "{{},{},{},{}}" makes the first row kept as long as its positions 3 and 4 differ
				// from the seed's empty lists.
				if (!stringTools.getElementAtPosInList(currentState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator).equalsIgnoreCase(stringTools.getElementAtPosInList(lastState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)) &&
					!stringTools.getElementAtPosInList(currentState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator).equalsIgnoreCase(stringTools.getElementAtPosInList(lastState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator))) {
					unitInactiveListSt = unitInactiveListSt + currentState + "\r\n";
					lastState = currentState;
				}
			}
			
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
			processOutput.setFootText("Error unable to create Unit Inactive Base log file", ProcessInterface.MESSAGE_TYPE_ERROR);
		}
		
		return unitInactiveListSt;
	}

	/**
	 * Walks the per-unit activity and controller lists in parallel by position, so both lists must
	 * list units in the same order.
	 */
	private String getUnitInactiveDataFromUnitActivityList(String activityListSt, String controllerListSt) {
		int nrOfInactiveUnits = 0;
		// One counter per role; the controller value read from the log is used directly as an
		// index here, so it must lie in 0..size-1 or the increment throws and the whole file build
		// ends in the outer catch.
		int[] nrOfInactiveUnitsArray = new int[sessionData.getRoleDataStorage().getSize()];
		
		int nrOfElements = stringTools.getNrOfElementsInList(activityListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
		for (int i=1; i<=nrOfElements; i++) {
			String activitySt = stringTools.getElementAtPosInList(activityListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
			String controllerSt = stringTools.getElementAtPosInList(controllerListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
			
			int activity = stringTools.getIntFromBaseIntSt(activitySt);
			int controller = stringTools.getIntFromBaseIntSt(controllerSt);
			
			// A controller of -1 or lower means the unit is not counted at all, for either the
			// total or any role.
			if (controller > -1) {
				// Only an activity value of exactly 1 counts as inactive; any other value,
				// including a failed parse, is skipped.
				if (activity == 1) {
					nrOfInactiveUnits++;
					nrOfInactiveUnitsArray[controller]++;
				}
			}
		}
		
		// The output has the form "total",{"r0","r1",...,} with a trailing separator after the
		// last role. For example, 2 roles with 3 inactive units split 1 and 2 give "3",{"1","2",}.
		String st = "" + bpValuePrefix + nrOfInactiveUnits + bpValueSuffix + bpSeparator + bpListPrefix;
		for (int i=0; i<sessionData.getRoleDataStorage().getSize(); i++) {
			st = st + "" + bpValuePrefix + nrOfInactiveUnitsArray[i] + bpValueSuffix + bpSeparator;
		}
		st = st + "" + bpListSuffix;
		
		return st;
	}
			
	private void doBPUnitNoWater(String logDir, boolean alwaysDoIt) {
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNoWater", true)) {
			// No-water rows need the water level joined with controllers, generated on demand if
			// absent.
			if (!new File(logDir + "/Measurements/Calculations/UnitWaterLevelControllerBase.txt").exists()) doBPUnitWaterLevelController(logDir, true);
			processOutput.setFootText("Create Unit NoWater Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String data1St = "";
			try { data1St = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitWaterLevelControllerBase.txt")); }
			catch (Exception e) { errorLog.warning("Unable to load UnitWaterLevelControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitWaterLevelControllerBase.txt'"); }
			
			bpWriteFile(createBPUnitNoWaterString(data1St), logDir + "/Measurements/Calculations/UnitNoWaterBase.txt");
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNoWater", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
				
		}
	}
	
	//Each row of the result: {eventNr,time,"nrOfNoWaterUnits",{per-role counts}}
	private String createBPUnitNoWaterString(String unitWaterLevelListSt) {
		String unitNoWaterListSt = "";
		try {
			
			//Get all UnitWaterLevel logs into a vector
			Vector unitWaterLevelVector; 
			try { 
				// As above, a missing or unreadable water level file produces no rows rather than
				// an error.
				unitWaterLevelVector = stringTools.textToVector(unitWaterLevelListSt, "\r\n"); 
				if (unitWaterLevelVector == null) unitWaterLevelVector = new Vector();
			} catch (Exception e) { unitWaterLevelVector = new Vector(); }
			 
			//Handle all UnitWaterLevel logs
			Vector unitNoWaterVector = new Vector();
			for (int i=0; i<unitWaterLevelVector.size(); i++) {
				String unitStateSt = (String)unitWaterLevelVector.elementAt(i);
				
				String eventNrSt = stringTools.getElementAtPosInList(unitStateSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				String timeSt = stringTools.getElementAtPosInList(unitStateSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

				String waterLevelListSt = stringTools.getElementAtPosInList(unitStateSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				String controllerListSt = stringTools.getElementAtPosInList(unitStateSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				
				// Positions 3 and 4 of this row are the total and the per-role list that the
				// filter below compares.
				String unitNoWaterSt = "" + bpListPrefix + eventNrSt + bpSeparator +
						  timeSt + bpSeparator + 
						  getUnitNoWaterDataFromUnitWaterLevelList(waterLevelListSt, controllerListSt) +
						  bpListSuffix;
				
				unitNoWaterVector.add(unitNoWaterSt);
			}
			
			//Vector of UnitStates is now complete 

			//Keep only states where both the total and the per-role counts differ from the last kept state
			String lastState = "{{},{},{},{}}";
			String currentState = "";
			for (int i=0; i<unitNoWaterVector.size(); i++) {
				currentState = (String)unitNoWaterVector.elementAt(i);
				
				// Same && rule as the inactive filter: a row survives only when both the total and
				// the per-role list differ from the last kept row, and lastState moves only when a
				// row is kept.
				if (!stringTools.getElementAtPosInList(currentState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator).equalsIgnoreCase(stringTools.getElementAtPosInList(lastState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)) &&
						!stringTools.getElementAtPosInList(currentState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator).equalsIgnoreCase(stringTools.getElementAtPosInList(lastState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator))) {
					unitNoWaterListSt = unitNoWaterListSt + currentState + "\r\n";
					lastState = currentState;
				}
			}
			
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
			processOutput.setFootText("Error unable to create Unit NoWater Base log file", ProcessInterface.MESSAGE_TYPE_ERROR);
		}
		
		return unitNoWaterListSt;
	}
	
	/**
	 * The unit's water tank size is read from session data, so units without a tank never count as
	 * out of water.
	 */
	private String getUnitNoWaterDataFromUnitWaterLevelList(String waterLevelListSt, String controllerListSt) {
		int nrOfNoWaterUnits = 0;
		// Sized by role count, so the controller index read from the log must be below it, or the
		// increment throws and the outer catch returns the rows built so far as an empty result.
		int[] nrOfNoWaterUnitsArray = new int[sessionData.getRoleDataStorage().getSize()];
		
		int nrOfElements = stringTools.getNrOfElementsInList(waterLevelListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
		for (int i=1; i<=nrOfElements; i++) {
			String activitySt = stringTools.getElementAtPosInList(waterLevelListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
			String controllerSt = stringTools.getElementAtPosInList(controllerListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
			
			int waterLevel = stringTools.getIntFromBaseIntSt(activitySt);
			int controller = stringTools.getIntFromBaseIntSt(controllerSt);
			
			if (controller > -1) {
				//Only units that carry a water tank count as out of water
				if (waterLevel == 0 && sessionData.getUnitDataStorage().getUnitWithIDNr(i-1).getWaterTankSize() > 0) {
					nrOfNoWaterUnits++;
					nrOfNoWaterUnitsArray[controller]++;
				}
			}
		}
		
		// Same layout as the inactive row: quoted total, then a brace list of quoted per-role
		// counts with a trailing separator.
		String st = "" + bpValuePrefix + nrOfNoWaterUnits + bpValueSuffix + bpSeparator + bpListPrefix;
		for (int i=0; i<sessionData.getRoleDataStorage().getSize(); i++) {
			st = st + "" + bpValuePrefix + nrOfNoWaterUnitsArray[i] + bpValueSuffix + bpSeparator;
		}
		st = st + "" + bpListSuffix;
		
		return st;
	}
	
	private void doBPUnitNoFuel(String logDir, boolean alwaysDoIt) {
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNoFuel", true)) {
			// The fuel-level-controller file may in turn trigger the fuel level and controller
			// base files through its own checks.
			if (!new File(logDir + "/Measurements/Calculations/UnitFuelLevelControllerBase.txt").exists()) doBPUnitFuelLevelController(logDir, true);
			processOutput.setFootText("Create Unit NoFuel Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String data1St = "";
			try { data1St = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitFuelLevelControllerBase.txt")); }
			catch (Exception e) { errorLog.warning("Unable to load UnitFuelLevelControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitFuelLevelControllerBase.txt'"); }
			
			bpWriteFile(createBPUnitNoFuelString(data1St), logDir + "/Measurements/Calculations/UnitNoFuelBase.txt");
			processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNoFuel", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
				
		}
	}
  

    /**************************************************************************
     * Create Fuel States & No Fuel States
    **************************************************************************/      
  
  private String createBPUnitNoFuelString(String unitFuelLevelListSt)
    {
    // This returns one row per stored state, each ending in "\r\n". On any failure it returns
    // whatever rows were built so far, which may be an empty string.
    String unitNoFuelListSt = "";
    
    try
      { 
      Vector unitFuelLevelVector; 
      try
        {
        // Rows are split on "\r\n", so input that uses only "\n" would arrive as a single row. A
        // null result or a failed split is treated as having no rows.
        unitFuelLevelVector = stringTools.textToVector(unitFuelLevelListSt, "\r\n");  
        if(unitFuelLevelVector == null) unitFuelLevelVector = new Vector<String>();   
        }
      catch(Exception e)
        {unitFuelLevelVector = new Vector<String>();}      
      
      Vector unitNoFuelVector  = new Vector<String>();
      
      for(int i = 0; i < unitFuelLevelVector.size(); i++)
        {//for begin    
        String unitStateSt = (String)unitFuelLevelVector.elementAt(i);
        String eventNrSt = stringTools.getElementAtPosInList(unitStateSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String timeSt = stringTools.getElementAtPosInList(unitStateSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String fuelLevelListSt = stringTools.getElementAtPosInList(unitStateSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String controllerListSt = stringTools.getElementAtPosInList(unitStateSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

        // Each row keeps the event number and time, then adds the no-fuel data as the third field.
        // For example, with 2 roles this gives {ev,time,"3",{"1","2",}}.
        String unitNoFuelSt = ""+bpListPrefix+ eventNrSt + bpSeparator
                                 +  timeSt + bpSeparator
                                 +  getUnitNoFuelDataFromUnitFuelLevelList(fuelLevelListSt, controllerListSt) +
                                    bpListSuffix;
                                
        unitNoFuelVector.add(unitNoFuelSt);
        }//for end
      
      // The starting state has empty third and fourth fields, so the first row is stored unless
      // its fields also come out empty.
      String lastState = "{{},{},{},{}}";
      String currentState = "";
      for(int i = 0; i< unitNoFuelVector.size(); i++)
        {
        currentState = (String)unitNoFuelVector.elementAt(i);
        
        //check if both fuelLevel state are equal
        if(stringTools.getElementAtPosInList(currentState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator).equalsIgnoreCase(
           stringTools.getElementAtPosInList(lastState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)))
          { //fuel state are equal
          }
        else if(stringTools.getElementAtPosInList(currentState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator).equalsIgnoreCase(
           stringTools.getElementAtPosInList(lastState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)))
          { //controller state are equal  
          }
        else
          {//store state   
          unitNoFuelListSt += currentState+"\r\n";
          // The comparison is against the last stored row, not the row just before it. A run of
          // skipped rows therefore never moves the reference point.
          lastState = currentState;
          }        
        }
      }
    catch(Exception e)
      {
      errorLog.warning("Error : "+e.toString());
      processOutput.setFootText("Error unable to create Unit NoFuel Base log file", ProcessInterface.MESSAGE_TYPE_ERROR);
      } 
    return unitNoFuelListSt;   
    }
  
 /**
  * Builds the no-fuel field for one row from the parallel fuel-level and controller lists. The
  * i-th entry of each list refers to the same unit.
  */
 private String getUnitNoFuelDataFromUnitFuelLevelList(String fuelLevelListSt, String controllerListSt)
    {    
    int nrOfNoFuelUnits = 0;
    int[] nrOfNoFuelUnitsArray = new int[sessionData.getRoleDataStorage().getSize()];    
    String activitySt;
    String controllerSt;
    String st;
    float fuelLevel;
    int controller;
    
    int nrOfElements = stringTools.getNrOfElementsInList(fuelLevelListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator); 
    for (int i = 1; i <= nrOfElements; i++)
      {//for begin      
      activitySt = stringTools.getElementAtPosInList(fuelLevelListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      controllerSt = stringTools.getElementAtPosInList(controllerListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      
      fuelLevel = stringTools.getFloatFromBaseIntSt(activitySt);
      controller = stringTools.getIntFromBaseIntSt(controllerSt);      
      
      if(controller>-1)
        {
        if(fuelLevel==0)
          {
          // The list position i is 1-based, but unit IDs start at 0, so the unit for element i is
          // looked up with i-1.
          if(sessionData.getUnitDataStorage().getUnitWithIDNr(i-1).getFuelTankSize()>0)
            {
            // Only units with a controller (index above -1), a fuel level of exactly zero and a
            // tank size above zero are counted. Units whose tank size is zero never count as out
            // of fuel.
            nrOfNoFuelUnits += 1;            
            // The controller value is used directly as an index into the role array. It must be
            // below the role count, or this throws and the whole file build drops into the outer
            // catch.
            nrOfNoFuelUnitsArray[controller] += 1;
            }         
          }
        }
      }//for end
    //set string
    st = ""+bpValuePrefix +nrOfNoFuelUnits+ bpValueSuffix+bpSeparator+bpListPrefix;
    for(int r = 0; r < sessionData.getRoleDataStorage().getSize(); r++)
      {
      st += ""+bpValuePrefix+nrOfNoFuelUnitsArray[r]+bpValueSuffix+bpSeparator;  
      }
    st+=""+bpListSuffix;
    return st;
    }

  /**************************************************************************
     * Create Unit NearObject-0 Base log file
  **************************************************************************/
 
  private void doBPUnitNearObject_0(String logDir, boolean alwaysDoIt)
    { 
    //check if controller data need to be updated 
    if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearObject-0", true))
      {//if controller data require
      // The distance-to-objects base file is built first when it is missing, because this step
      // only reads that file. An existing file is reused as is, even if it is out of date.
      if(!new File(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt").exists())
        {
        doBPUnitDistanceToObjectsController(logDir, true);
        }
     
      processOutput.setFootText("Create Unit NearObject-0 Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        
      //data 1 loading
      String data1St = "";      
      //Get UnitDistanceToObjectsControllerBase.txt content
      try{data1St = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt"));}
      catch(Exception e){errorLog.warning("Unable to load UnitDistanceToObjectsControllerBase.txt file at '"+logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt'");}     
             
      // Only units at distance 0 or less are counted as near an object.
      bpWriteFile(createBPUnitNearObject_X_String(data1St, 0f), logDir+"/Measurements/Calculations/UnitNearObject-0Base.txt");
    
      //Save processing info
      processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearObject-0", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
      }
    }  
  
  private void doBPUnitNearObject_1(String logDir, boolean alwaysDoIt)
    { 
    //check if controller data need to be updated 
    if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearObject-1", true))
      {//if controller data require
      if(!new File(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt").exists())
        {
        doBPUnitDistanceToObjectsController(logDir, true);
        }
     
      processOutput.setFootText("Create Unit NearObject-1 Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        
      //data 1 loading
      String data1St = "";      
      //Get UnitDistanceToObjectsControllerBase.txt content
      try{data1St = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt"));}
      catch(Exception e){errorLog.warning("Unable to load UnitDistanceToObjectsControllerBase.txt file at '"+logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt'");}     
             
      // Only units at distance 1.5 or less are counted.
      bpWriteFile(createBPUnitNearObject_X_String(data1St, 1.5f), logDir+"/Measurements/Calculations/UnitNearObject-1Base.txt");
    
      //Save processing info
      processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearObject-1", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
      }
    }  
  
  private void doBPUnitNearObject_2(String logDir, boolean alwaysDoIt)
    { 
    //check if controller data need to be updated 
    if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearObject-2", true))
      {//if controller data require
      if(!new File(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt").exists())
        {
        doBPUnitDistanceToObjectsController(logDir, true);
        }
     
      processOutput.setFootText("Create Unit NearObject-2 Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        
      //data 1 loading
      String data1St = "";      
      //Get UnitDistanceToObjectsControllerBase.txt content
      try{data1St = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt"));}
      catch(Exception e){errorLog.warning("Unable to load UnitDistanceToObjectsControllerBase.txt file at '"+logDir+"/Measurements/Calculations/UnitDistanceToObjectsControllerBase.txt'");}     
             
      // Only units at distance 2.9 or less are counted.
      bpWriteFile(createBPUnitNearObject_X_String(data1St, 2.9f), logDir+"/Measurements/Calculations/UnitNearObject-2Base.txt");
    
      //Save processing info
      processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearObject-2", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
      }
    }  

  /**
   * The distance level is an inclusive upper bound. Rows are stored only when the per-object count
   * field differs from the last stored row; the controller field alone never causes a row to be
   * written.
   */
  private String createBPUnitNearObject_X_String(String unitDistanceToObjectListSt, float distanceLevel) 
    {
    
    String unitNearObject_0_ListSt = "";
    
    try
      {
      Vector unitDistanceToObjectVector; 
      try
        {
        unitDistanceToObjectVector = stringTools.textToVector(unitDistanceToObjectListSt, "\r\n");  
        if(unitDistanceToObjectVector == null) unitDistanceToObjectVector = new Vector<String>();   
        }
      catch(Exception e)
        {unitDistanceToObjectVector = new Vector<String>();}      
      
      Vector unitNearObject_0_Vector  = new Vector<String>();
      
      for(int i = 0; i < unitDistanceToObjectVector.size(); i++)
        {//for begin    
        String unitStateSt = (String)unitDistanceToObjectVector.elementAt(i);
        String eventNrSt = stringTools.getElementAtPosInList(unitStateSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String timeSt = stringTools.getElementAtPosInList(unitStateSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String distanceToObjectListSt = stringTools.getElementAtPosInList(unitStateSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        String controllerListSt = stringTools.getElementAtPosInList(unitStateSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

        String unitNearObject_0_St = ""+bpListPrefix+ eventNrSt + bpSeparator
                                         +  timeSt + bpSeparator
                                         +  getUnitNearObject_X_DataFromUnitNearObjectListStepA(distanceToObjectListSt, controllerListSt, distanceLevel) +
                                            bpListSuffix;
                                
        unitNearObject_0_Vector.add(unitNearObject_0_St);
        }//for end
      
      String lastState = "{{},{},{},{}}";
      String currentState = "";
      for(int i = 0; i< unitNearObject_0_Vector.size(); i++)
        {
        currentState = (String)unitNearObject_0_Vector.elementAt(i);
        
        //check if both object distance state are equal
        if(stringTools.getElementAtPosInList(currentState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator).equalsIgnoreCase(
           stringTools.getElementAtPosInList(lastState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)))
          { //object distance state are equal
          }        
        else
          {//store state   
          unitNearObject_0_ListSt += currentState+"\r\n";
          lastState = currentState;
          }        
        }
      }
    catch(Exception e)
      {
      errorLog.warning("Error : "+e.toString());
      // This message names NearObject-0 for every distance level.
      processOutput.setFootText("Error unable to create Unit NearObject-0 Base log file", ProcessInterface.MESSAGE_TYPE_ERROR);
      } 
    return unitNearObject_0_ListSt;    
    }

  private String getUnitNearObject_X_DataFromUnitNearObjectListStepA(String distanceToObjectListSt, String controllerListSt, float distanceLevel) 
    {
    // Java already fills new int arrays with zero, so the loops that follow, which start at index
    // 1, change nothing.
    int[] nrOfUnitsNearObject_0_ObjectArray = new int[sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length];
    for(int o = 1; o < sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length; o++)
      {
      nrOfUnitsNearObject_0_ObjectArray[o] = 0;  
      }
    int[][] nrOfUnitsNearObject_0_ObjectRoleArray = new int[sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length][sessionData.getRoleDataStorage().getSize()];    
    for(int o = 1; o < sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length; o++)
      {
      for(int r = 1; r < sessionData.getRoleDataStorage().getSize(); r++)
        {
        nrOfUnitsNearObject_0_ObjectRoleArray[o][r] = 0;    
        }
      }
    String distanseListSt;
    String controllerSt; 
    String st;    
    
    int nrOfUnits = stringTools.getNrOfElementsInList(distanceToObjectListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
    for(int u = 1; u <= nrOfUnits; u++)
      {//for units begin
      distanseListSt = stringTools.getElementAtPosInList(distanceToObjectListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      controllerSt = stringTools.getElementAtPosInList(controllerListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      
      // This passes the whole controller list together with the unit number. StepB picks out this
      // unit's controller by position, so the per-unit controllerSt read just above is not what
      // gets used here.
      getUnitNearObject_X_DataFromUnitNearObjectListStepB(distanseListSt, controllerListSt, u, distanceLevel, nrOfUnitsNearObject_0_ObjectArray, nrOfUnitsNearObject_0_ObjectRoleArray);
      }//for units end      
    //set string    
    st = ""+bpListPrefix;    
    // The first object is written without a leading separator, and each later object is prefixed
    // with one. The result is a list with one sublist per object type.
    if(sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length>0)
      {
      st += bpListPrefix +createDistanceForObject(0, nrOfUnitsNearObject_0_ObjectArray, nrOfUnitsNearObject_0_ObjectRoleArray)+bpListSuffix;
      }
    for(int o = 1; o < sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length; o++)
      {
      st += ""+bpSeparator+bpListPrefix+
           createDistanceForObject(o, nrOfUnitsNearObject_0_ObjectArray, nrOfUnitsNearObject_0_ObjectRoleArray) 
          +bpListSuffix;        
      }
    st+=""+bpListSuffix;
    return st;    
    }  

  /**
   * Adds this unit's counts into the arrays it is given, which are shared across all units of the
   * row. Object position o, which is 1-based, maps to array index o-1, so a distance list longer
   * than the number of object types throws.
   */
  private void getUnitNearObject_X_DataFromUnitNearObjectListStepB(String distanceToObjectListSt, String controllerListSt, int unitNr, float distanceLevel, int[] nrOfUnitsNearObject_0_ObjectArray, int[][] nrOfUnitsNearObject_0_ObjectRoleArray) 
    {       
    String distanceSt;
    String controllerSt;
    float distanceToObject;
    int controller;   
    
    int nrOfObjetcs = stringTools.getNrOfElementsInList(distanceToObjectListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
    
    for(int o = 1; o <= nrOfObjetcs; o++)
      {//for objects begin    
      distanceSt = stringTools.getElementAtPosInList(distanceToObjectListSt, o, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      // The controller is the same for every object, so it is read again on each pass through the
      // loop with the same result.
      controllerSt = stringTools.getElementAtPosInList(controllerListSt, unitNr, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      
      distanceToObject = stringTools.getFloatFromBaseIntSt(distanceSt);
      controller = stringTools.getIntFromBaseIntSt(controllerSt);
      
      if(controller>-1)
        {
        if(distanceToObject <= distanceLevel)
          {
          nrOfUnitsNearObject_0_ObjectArray[o-1] += 1;        
          // The controller must be a valid role index, below the role count.
          nrOfUnitsNearObject_0_ObjectRoleArray[o-1][controller] +=1;
          }  
        }
      }//for objects end
    }
 
  /**
   * Formats one object's total count followed by its per-role counts. As in the no-fuel output,
   * every role value is followed by a separator, including the last.
   */
  private String createDistanceForObject(int objectNr,int[] nrOfUnitsNearObject_0_ObjectArray, int[][] nrOfUnitsNearObject_0_ObjectRoleArray)
    {
    String st =
        ""+bpValuePrefix+nrOfUnitsNearObject_0_ObjectArray[objectNr]+bpValueSuffix + bpSeparator + bpListPrefix;   
    for(int r = 0; r < sessionData.getRoleDataStorage().getSize(); r++ )
      {
      st += ""+bpValuePrefix + nrOfUnitsNearObject_0_ObjectRoleArray[objectNr][r]+bpValueSuffix+bpSeparator;
      }   
    st += ""+bpListSuffix; 
    return st;     
    }

  /**************************************************************************
     * Create Unit NearFire-0 Base log file
  **************************************************************************/
 
  private void doBPUnitNearFire_0(String logDir, boolean alwaysDoIt)
    { 
    //check if controller data need to be updated 
    if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearFire-0", true))
      {//if controller data require
      // The distance-to-fire base file is built first when it is missing, because this step only
      // reads that file. An existing file is reused as is.
      if(!new File(logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt").exists())
        {
        doBPUnitDistanceToFireController(logDir, true);
        }
     
      processOutput.setFootText("Create Unit NearFire-0 Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        
      //data 1 loading
      String data1St = "";      
      //Get UnitDistanceToFireControllerBase.txt content
      try{data1St = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt"));}
      catch(Exception e){errorLog.warning("Unable to load UnitDistanceToFireControllerBase.txt file at '"+logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt'");}     
             
      // Only units at distance 0 or less from fire are counted.
      bpWriteFile(createBPUnitNearFire_X_String(data1St, 0f), logDir+"/Measurements/Calculations/UnitNearFire-0Base.txt");
    
      //Save processing info
      processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearFire-0", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
      }
    }   
  
  private void doBPUnitNearFire_1(String logDir, boolean alwaysDoIt)
    { 
    //check if controller data need to be updated 
    if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearFire-1", true))
      {//if controller data require
      if(!new File(logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt").exists())
        {
        doBPUnitDistanceToFireController(logDir, true);
        }
     
      processOutput.setFootText("Create Unit NearFire-1 Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        
      //data 1 loading
      String data1St = "";      
      //Get UnitDistanceToFireControllerBase.txt content
      try{data1St = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt"));}
      catch(Exception e){errorLog.warning("Unable to load UnitDistanceToFireControllerBase.txt file at '"+logDir+"/Measurements/Calculations/UnitDistanceToFireControllerBase.txt'");}     
             
      // Only units at distance 1.5 or less from fire are counted.
      bpWriteFile(createBPUnitNearFire_X_String(data1St, 1.5f), logDir+"/Measurements/Calculations/UnitNearFire-1Base.txt");
    
      //Save processing info
      processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearFire-1", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
      }
    }   

    /**
     * Create list of the number of units near fire - 2 m
     * nr of units, list of nr of units per controller
     *
     * @param logDir
     */
    private void doBPUnitNearFire_2(String logDir, boolean alwaysDoIt) {
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearFire-2", true)) {
            // The input file is built first when missing, with true passed so it is created even
            // if its own config switch is off.
            if (!new File(logDir + "/Measurements/Calculations/UnitDistanceToFireControllerBase.txt").exists()) {
                doBPUnitDistanceToFireController(logDir, true);
            }

            processOutput.setFootText("Create Unit NearFire-2 Log Data", processOutput.MESSAGE_TYPE_NO_CHANGE);
            String data1St = "";
            try {
                // If loading fails, data1St stays empty and an empty result file is still written.
                // The timestamp attribute is also still set.
                data1St = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitDistanceToFireControllerBase.txt"));
            } catch (Exception e) {
                errorLog.warning("Unable to load UnitDistanceToFireControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitDistanceToFireControllerBase.txt" + "'");
            }

            //fire 2m = range
            bpWriteFile(createBPUnitNearFire_X_String(data1St,
                    2.9f), logDir + "/Measurements/Calculations/UnitNearFire-2Base.txt");

            // Records when this result was last produced, under the attribute name
            // BaseUnitNearFire-2.
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearFire-2", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    /**
     * Turns the event list into lines of {eventNr,time,"count",{per-role counts}}. Only lines
     * whose total count differs from the previously written line are kept. If an exception occurs
     * while building the lines, an empty string is returned.
     */
    private String createBPUnitNearFire_X_String(String unitDistanceToFireListSt, float distanceLevel) {
        String unitNearFire_0_ListSt = "";
        try {
            Vector unitDistanceToFireVector;
            try {
                // Lines are split on CRLF. A null or failed split gives no lines and therefore an
                // empty result.
                unitDistanceToFireVector = stringTools.textToVector(unitDistanceToFireListSt, "\r\n");
                if (unitDistanceToFireVector == null) unitDistanceToFireVector = new Vector();
            } catch (Exception e) {
                unitDistanceToFireVector = new Vector();
            }
            Vector unitNearFire_0_Vector = new Vector();
            for (int i = 0; i < unitDistanceToFireVector.size(); i++) {
                String unitStateSt = (String) unitDistanceToFireVector.elementAt(i);
                // Input fields are 1-based: 1 event number, 2 time, 3 distance list, 4 controller
                // list.
                String eventNrSt = stringTools.getElementAtPosInList(unitStateSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String timeSt = stringTools.getElementAtPosInList(unitStateSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String distanceToFireListSt = stringTools.getElementAtPosInList(unitStateSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String controllerListSt = stringTools.getElementAtPosInList(unitStateSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String unitNearFire_0_St = "" +
                        bpListPrefix + eventNrSt + bpSeparator + timeSt + bpSeparator +
                        getUnitNearFire_X_DataFromUnitNearFireListStepA(distanceToFireListSt, controllerListSt, distanceLevel) +
                        bpListSuffix;
                unitNearFire_0_Vector.add(unitNearFire_0_St);
            }

            // The start value acts as a previous state that the first line is compared against.
            // After that, a line is compared only with the last line that was kept, not with the
            // line just before it.
            String lastState = "{{},{},{},{}}", currentState = "";
            for (int i = 0; i < unitNearFire_0_Vector.size(); i++) {
                currentState = (String) unitNearFire_0_Vector.elementAt(i);
                // don't save same lists
                if (!stringTools.getElementAtPosInList(currentState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)
                        .equalsIgnoreCase(stringTools.getElementAtPosInList(lastState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)))
                {
                    unitNearFire_0_ListSt += currentState + "\r\n";
                    lastState = currentState;
                }
            }

        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to create Unit NearFire-0 Base log file", processOutput.MESSAGE_TYPE_ERROR);
        }

        return unitNearFire_0_ListSt;
    }

    /**
     * Counts units within distanceLevel of the fire, both in total and per controlling role.
     */
    private String getUnitNearFire_X_DataFromUnitNearFireListStepA(String distanceToFireListSt, String controllerListSt, float distanceLevel) {
        int nrOfUnitsNearFire = 0;
        // The array has one slot per role. A controller index at or above the role count throws,
        // and the caller then returns an empty string. Java already zeroes the array, so the loop
        // below adds nothing.
        int nrOfUnitsNearFire_0_FireRoleArray[] = new int[sessionData.getRoleDataStorage().getSize()];
        for (int r = 1; r < sessionData.getRoleDataStorage().getSize(); r++) nrOfUnitsNearFire_0_FireRoleArray[r] = 0;

        int nrOfUnits = stringTools.getNrOfElementsInList(distanceToFireListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        for (int u = 1; u <= nrOfUnits; u++) {
            String distanceSt = stringTools.getElementAtPosInList(distanceToFireListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
            String controllerSt = stringTools.getElementAtPosInList(controllerListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
            float distanceToFire = stringTools.getFloatFromBaseIntSt(distanceSt);
            int controller = stringTools.getIntFromBaseIntSt(controllerSt);
            // A controller of -1 means the unit is counted neither in the total nor for any role.
            if (controller > -1) {
                // The comparison is inclusive, so a distance equal to distanceLevel counts as
                // near.
                if (distanceToFire <= distanceLevel) {
                    nrOfUnitsNearFire++;
                    nrOfUnitsNearFire_0_FireRoleArray[controller]++;
                }
            }
        }

        // Example with 3 roles and two near units, both controlled by role 1: "2",{"0","2","0"}.
        String st = "" + bpValuePrefix + nrOfUnitsNearFire + bpValueSuffix + bpSeparator + bpListPrefix;
        // With zero roles the per-role list is written as {}.
        if (sessionData.getRoleDataStorage().getSize() > 0) {
            st = st + "" + bpValuePrefix + nrOfUnitsNearFire_0_FireRoleArray[0] + bpValueSuffix;
        }
        for (int i = 1; i < sessionData.getRoleDataStorage().getSize(); i++) {
            st = st + "" + bpSeparator + bpValuePrefix + nrOfUnitsNearFire_0_FireRoleArray[i] + bpValueSuffix;
        }

        st = st + "" + bpListSuffix;

        return st;
    }

    /**
     * Create list of unit cluster near fire (2m to fire and 2m to another unit)
     * ID, ID, ID, ..., list-of-controllers, ID, ID, ID, ..., list-of-controllers, ...
     *
     * @param logDir
     */
    private void doBPUnitClusterFire_2_2_2(String logDir, boolean alwaysDoIt) {
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitClusterFire-2-2-2", true)) {
            // Both cluster variants read the same shared input file, and it is generated only if
            // missing.
            if (!new File(logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt").exists()) {
                doBPUnitDistanceToUnitsDistanceToFireController(logDir, true);
            }

            processOutput.setFootText("Create Unit Cluster Fire Log Data", processOutput.MESSAGE_TYPE_NO_CHANGE);
            String data1St = "";
            try {
                data1St = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt"));
            } catch (Exception e) {
                errorLog.warning("Unable to load UnitDistanceToUnitsDistanceToFireControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt" + "'");
            }

            //    2m near fire; 2m nearest other unit; 2 min nr of units within 2m to define cluster
            bpWriteFile(createBPUnitClusterFire_X_String(data1St,
                    2,
                    2.9f,
                    2.9f), logDir + "/Measurements/Calculations/UnitClusterFire-2-2-2Base.txt");
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitClusterFire-2-2-2", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    /**
     * Create list of unit cluster near fire (2m to fire and 1.5m to another unit)
     * ID, ID, ID, ..., list-of-controllers, ID, ID, ID, ..., list-of-controllers, ...
     *
     * @param logDir
     */
    private void doBPUnitClusterFire_2_1_2(String logDir, boolean alwaysDoIt) {
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitClusterFire-2-1-2", true)) {
            if (!new File(logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt").exists()) {
                doBPUnitDistanceToUnitsDistanceToFireController(logDir, true);
            }

            processOutput.setFootText("Create Unit Cluster Fire Log Data", processOutput.MESSAGE_TYPE_NO_CHANGE);
            String data1St = "";
            try {
                data1St = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt"));
            } catch (Exception e) {
                errorLog.warning("Unable to load UnitDistanceToUnitsDistanceToFireControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt" + "'");
            }

            //    2m near fire; 1.5m nearest other unit; 2 min nr of units within 1.5m to define cluster
            bpWriteFile(createBPUnitClusterFire_X_String(data1St, 2, 1.5f, 2.9f), logDir + "/Measurements/Calculations/UnitClusterFire-2-1-2Base.txt");
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitClusterFire-2-1-2", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    /**
     * Build the unit cluster list from the event list with unit distances,
     * fire distances and controllers of each unit.
     *
     * @param eventListSt
     * @return one line per changed cluster state
     */
    private String createBPUnitClusterFire_X_String(String eventListSt, int nrOfUnitsLevel, float distanceToUnitLevel, float distanceToFireLevel) {
        String unitClusterListSt = "";
        try {
            Vector eventVector;
            try {
                // A null or failed split gives an empty result.
                eventVector = stringTools.textToVector(eventListSt, "\r\n");
                if (eventVector == null) eventVector = new Vector();
            } catch (Exception e) {
                eventVector = new Vector();
            }
            Vector unitNearObject_0_Vector = new Vector();
            for (int i = 0; i < eventVector.size(); i++) {
                String unitStateSt = (String) eventVector.elementAt(i);
                // Input fields are 1 event number, 2 time, 3 unit distance list, 4 fire distance
                // list, 5 controller list.
                String eventNrSt = stringTools.getElementAtPosInList(unitStateSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String timeSt = stringTools.getElementAtPosInList(unitStateSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String unitDistanceListSt = stringTools.getElementAtPosInList(unitStateSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String fireDistanceListSt = stringTools.getElementAtPosInList(unitStateSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String controllerListSt = stringTools.getElementAtPosInList(unitStateSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String unitClusterSt = "" +
                        bpListPrefix + eventNrSt + bpSeparator + timeSt + bpSeparator +
                        getUnitClusterFire_X_DataFromEventListStepA(unitDistanceListSt, fireDistanceListSt, controllerListSt, nrOfUnitsLevel, distanceToUnitLevel, distanceToFireLevel) +
                        bpListSuffix;
                unitNearObject_0_Vector.add(unitClusterSt);
            }

            // A line is kept only when both position 3 (cluster count) and position 4 (units in
            // clusters) differ from the last kept line. A change in just one of them is dropped.
            String lastState = "{{},{},{},{}}", currentState = "";
            for (int i = 0; i < unitNearObject_0_Vector.size(); i++) {
                currentState = (String) unitNearObject_0_Vector.elementAt(i);
                // don't save same lists
                if (!stringTools.getElementAtPosInList(currentState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)
                        .equalsIgnoreCase(stringTools.getElementAtPosInList(lastState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator))
                        &&
                        !stringTools.getElementAtPosInList(currentState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)
                                .equalsIgnoreCase(stringTools.getElementAtPosInList(lastState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator))
                        )
                {
                    unitClusterListSt += currentState + "\r\n";
                    lastState = currentState;
                }
            }

        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to create Unit NearObject-0 Base log file", processOutput.MESSAGE_TYPE_ERROR);
        }

        return unitClusterListSt;
    }

    /**
     * Returns "clusterCount","unitsInClusters",{per-role units},{clusters}. Each cluster is
     * written as {{unit ids},{per-role counts}}.
     */
    private String getUnitClusterFire_X_DataFromEventListStepA(
            String unitDistanceListSt,
            String fireDistanceListSt,
            String controllerListSt,
            int nrOfUnitsLevel,
            float distanceToUnitLevel,
            float distanceToFireLevel
    ) {
        // Unit numbers run from 1 to nrOfUnits and index every list passed in.
        int nrOfUnits = stringTools.getNrOfElementsInList(unitDistanceListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

        Vector allClustersVector = new Vector(); // contains boolean[] list with true or false for each unit

        // collect all clusters of more than one unit starting from units near fire
        for (int u = 1; u <= nrOfUnits; u++) {
            // A unit already placed in a cluster is never used to start another one, so each unit
            // belongs to at most one cluster.
            if (!alreadyInSomeCluster(u, allClustersVector)) { // if unit not already in some cluster
                String distanceToFireSt = stringTools.getElementAtPosInList(fireDistanceListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                float distanceToFire = stringTools.getFloatFromBaseIntSt(distanceToFireSt);
                // Only a unit near the fire can start a cluster. Units that join it are not
                // checked against the fire distance here.
                if (distanceToFire <= distanceToFireLevel) {
                    // Index 0 is unused so that array positions match the 1-based unit numbers.
                    boolean[] clustersMemberArray = new boolean[nrOfUnits + 1];
                    for (int i = 1; i <= nrOfUnits; i++) clustersMemberArray[i] = false;
                    clustersMemberArray[u] = true;

                    // Marks in clustersMemberArray the units near unit u, using
                    // distanceToUnitLevel and skipping units already marked.
                    getAllUnitsNearThisUnitExceptAllUnitsAlreadyInCluster(u, clustersMemberArray, unitDistanceListSt, distanceToUnitLevel);

                    // A cluster is kept only with two or more members. A lone unit near the fire
                    // produces nothing.
                    if (nrOfUnitsInCluster(clustersMemberArray) > 1) allClustersVector.add(clustersMemberArray);
                }
            }
        }

        int nrOfUnitsInSomeCluster = 0;
        // Sized by role count, with the same out-of-range rule for controller indexes as above. A
        // failure here discards the whole result.
        int nrOfUnitsInSomeClusterForThisControllerArray[] = new int[sessionData.getRoleDataStorage().getSize()];
        for (int r = 1; r <= nrOfUnitsInSomeClusterForThisControllerArray.length; r++) nrOfUnitsInSomeClusterForThisControllerArray[r - 1] = 0;

        String clusterList2St = "" + bpListPrefix;
        boolean firstCluster = true;
        for (int c = 0; c < allClustersVector.size(); c++) {
            boolean clustersMemberArray[] = (boolean[]) allClustersVector.get(c);
            int controllerArray[] = new int[sessionData.getRoleDataStorage().getSize()];
            for (int i = 0; i < controllerArray.length; i++) controllerArray[i] = 0;


            if (!firstCluster) clusterList2St = clusterList2St + "" + bpSeparator;
            firstCluster = false;
            String clusterUnitListSt = "" + bpListPrefix;
            // Opens the cluster entry and its inner unit id list together.
            clusterList2St = clusterList2St + "" + bpListPrefix + bpListPrefix; // second list as "list of lists" for path
            boolean firstUnit = true;
            for (int u = 1; u <= nrOfUnits; u++) {
                if (clustersMemberArray[u]) {
                    if (!firstUnit) {
                        clusterUnitListSt = clusterUnitListSt + "" + bpSeparator;
                        clusterList2St = clusterList2St + "" + bpSeparator;
                    }
                    clusterUnitListSt = clusterUnitListSt + "" + bpValuePrefix + u + bpValueSuffix;
                    clusterList2St = clusterList2St + "" + bpValuePrefix + u + bpValueSuffix;

                    firstUnit = false;
                    String controllerSt = stringTools.getElementAtPosInList(controllerListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    int controller = stringTools.getIntFromBaseIntSt(controllerSt);
                    // A unit with controller -1 still appears in the id list but is not counted in
                    // any total.
                    if (controller > -1) {
                        controllerArray[controller]++;
                        nrOfUnitsInSomeCluster++;
                        nrOfUnitsInSomeClusterForThisControllerArray[controller]++;
                    }
                }

                if (clustersMemberArray[u]) {
                    if (!firstUnit) {
                        clusterUnitListSt = clusterUnitListSt + "" + bpSeparator;
                    }
                    clusterUnitListSt = clusterUnitListSt + "" + bpValuePrefix + u + bpValueSuffix;

                    firstUnit = false;
                }
            }
            clusterUnitListSt = clusterUnitListSt + "" + bpListSuffix;
            // Closes the unit id list, then adds the separator before the per-role count list of
            // this cluster.
            clusterList2St = clusterList2St + "" + bpListSuffix + bpSeparator;

            String clusterControllerListSt = "" + bpListPrefix;
            boolean firstController = true;
            // Every role gets a count, including zeros, so each cluster's list has the same length
            // as the role list.
            for (int i = 0; i < controllerArray.length; i++) {
                if (!firstController) clusterControllerListSt = clusterControllerListSt + "" + bpSeparator;
                clusterControllerListSt = clusterControllerListSt + "" + bpValuePrefix + controllerArray[i] + bpValueSuffix;
                firstController = false;
            }
            clusterControllerListSt = clusterControllerListSt + "" + bpListSuffix;

            firstCluster = false;

            clusterList2St = clusterList2St + "" + clusterControllerListSt + bpListSuffix;
        }

        // With no clusters the cluster list is written as {}.
        clusterList2St = clusterList2St + "" + bpListSuffix;

        String nrOfUnitsInSomeClusterForThisControllerListSt = "" + bpListPrefix;
        if (nrOfUnitsInSomeClusterForThisControllerArray.length > 0) {
            nrOfUnitsInSomeClusterForThisControllerListSt = nrOfUnitsInSomeClusterForThisControllerListSt + "" + bpValuePrefix + nrOfUnitsInSomeClusterForThisControllerArray[0] + bpValueSuffix;
        }
        for (int i = 1; i < nrOfUnitsInSomeClusterForThisControllerArray.length; i++) {
            nrOfUnitsInSomeClusterForThisControllerListSt = nrOfUnitsInSomeClusterForThisControllerListSt + "" + bpSeparator + bpValuePrefix + nrOfUnitsInSomeClusterForThisControllerArray[i] + bpValueSuffix;
        }
        nrOfUnitsInSomeClusterForThisControllerListSt = nrOfUnitsInSomeClusterForThisControllerListSt + "" + bpListSuffix;

        // Example with one cluster of units 3 and 5, both controlled by role 0, and 2 roles:
        // "1","2",{"2","0"},{{{"3","5"},{"2","0"}}}.
        return "" + bpValuePrefix + allClustersVector.size() + bpValueSuffix + bpSeparator + bpValuePrefix + nrOfUnitsInSomeCluster + bpValueSuffix + bpSeparator + nrOfUnitsInSomeClusterForThisControllerListSt + bpSeparator + clusterList2St;
    }
	
	
	// Recursively marks every unit within distanceToUnitLevel of unitNr (and of those units) as a cluster member
	private void getAllUnitsNearThisUnitExceptAllUnitsAlreadyInCluster(int unitNr, boolean[] clustersMemberArray, String unitDistanceListSt, float distanceToUnitLevel) {
		// Row unitNr of the distance matrix, a list with the distance from unitNr to every unit.
		String distanceListSt = stringTools.getElementAtPosInList(unitDistanceListSt, unitNr, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
		int nrOfUnits = stringTools.getNrOfElementsInList(distanceListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
		for (int u=1;u<=nrOfUnits;u++) {
			String distanceToUnitSt = stringTools.getElementAtPosInList(distanceListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
			float distanceToUnit = stringTools.getFloatFromBaseIntSt(distanceToUnitSt);
			// Checking membership before recursing stops cycles between units that are near each
			// other.
			if (!clustersMemberArray[u] && distanceToUnit<=distanceToUnitLevel) {
				clustersMemberArray[u] = true;
				getAllUnitsNearThisUnitExceptAllUnitsAlreadyInCluster(u, clustersMemberArray, unitDistanceListSt, distanceToUnitLevel);
			}
		}
	}

	/**
	 * Counts the set entries; index 0 counts too if a caller sets it.
	 */
	private int nrOfUnitsInCluster(boolean[] clustersMemberArray) {
		int nrOfMembers = 0;
		for (int i=0;i<clustersMemberArray.length;i++) {
			if (clustersMemberArray[i]) {
				nrOfMembers++;
			}
		}
		return nrOfMembers;
	}

	/**
	 * Every element of allClustersVector must be a boolean[] longer than unitNr.
	 */
	private boolean alreadyInSomeCluster(int unitNr, Vector allClustersVector) {
		for (int c=0;c<allClustersVector.size();c++) {
			boolean[] clustersMemberArray = (boolean[]) allClustersVector.get(c);
			if (clustersMemberArray[unitNr]) {
				return true;
			}
		}
		return false;
	}

	// Merges two event-ordered base data texts into rows holding the current list of each source,
	// keeping only the last row for every event number
	private String bpJoin_1_1(String data1St, String data2St) {
		// A source with no rows yet contributes the empty list "{}" to every output row.
		String currentData2List = ""+bpListPrefix+bpListSuffix;
		String currentData1List = ""+bpListPrefix+bpListSuffix;
		int currentData2EventNr = 0;
		int currentData1EventNr = 0;
		int nextData2EventNr = 0;
		int nextData1EventNr = 0;
		String outSt = "";
		// Rows collect here first so that repeated event numbers can be reduced afterwards.
		Vector outVector = new Vector<>();
		try {
			StringTools stringTools = new StringTools();
			Vector data2Events;
			try {
				// An unreadable or missing text counts as a source with no events, not as an
				// error.
				data2Events = stringTools.textToVector(data2St, "\r\n");
				if (data2Events==null) {
					data2Events = new Vector<>();
				}
			} catch (Exception e) {
				data2Events = new Vector<>();
			}
			Vector data1Events;
			try {
				data1Events = stringTools.textToVector(data1St, "\r\n");
				if (data1Events==null) {
					data1Events = new Vector<>();
				}
			} catch (Exception e) {
				data1Events = new Vector<>();
			}
			int eventNr = 0;
			int nextData2Row = 0;
			int nextData1Row = 0;
			String nextData2Time = "";
			String nextData1Time = "";
			String nextData2List = "";
			String nextData1List = "";
			// Each input row holds the event number at position 1, the time at 2 and the list at
			// 3.
			if (data2Events.size()>nextData2Row) {
				String data2EventsSt = (String)data2Events.elementAt(nextData2Row);
				String eventNrSt = stringTools.getElementAtPosInList(data2EventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				nextData2EventNr = stringTools.getIntFromBaseIntSt(eventNrSt);
				nextData2Time = stringTools.getElementAtPosInList(data2EventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				nextData2List = stringTools.getElementAtPosInList(data2EventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				currentData2List = nextData2List;
			}
			if (data1Events.size()>nextData1Row) {
				String data1EventsSt = (String)data1Events.elementAt(nextData1Row);
				String eventNrSt = stringTools.getElementAtPosInList(data1EventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				nextData1EventNr = stringTools.getIntFromBaseIntSt(eventNrSt);
				nextData1Time = stringTools.getElementAtPosInList(data1EventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				nextData1List = stringTools.getElementAtPosInList(data1EventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				currentData1List = nextData1List;
			}
			// Both sources must be in ascending event order. Each pass emits the row with the
			// smaller next event number. On a tie, data1 goes first because the test below is
			// strict.
			while (nextData2Row<data2Events.size() || nextData1Row<data1Events.size()) {
				if (nextData2EventNr<nextData1EventNr) {
					// The output row is {"event",time,list1,list2}. The other source contributes
					// its last known list, so every row shows both states at this event.
					outVector.add(""+bpListPrefix+bpValuePrefix+nextData2EventNr+bpValueSuffix+bpSeparator+nextData2Time+bpSeparator+currentData1List+bpSeparator+nextData2List+bpListSuffix+"\r\n");
					currentData2List = nextData2List;
					nextData2Row++;
					if (nextData2Row>=data2Events.size()) {
						// Once a source runs out, this large event number makes it lose every
						// later comparison, so the other source drains. Event numbers at or above
						// it would break that ordering.
						nextData2EventNr = 9999999;
						continue;
					}
					if (data2Events.size()>nextData2Row) {
						String data2EventsSt = (String)data2Events.elementAt(nextData2Row);
						String eventNrSt = stringTools.getElementAtPosInList(data2EventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						nextData2EventNr = stringTools.getIntFromBaseIntSt(eventNrSt);
						nextData2Time = stringTools.getElementAtPosInList(data2EventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						nextData2List = stringTools.getElementAtPosInList(data2EventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					}
					continue;
				}
				// This branch also runs once data2 is exhausted, until data1 runs out as well.
				outVector.add(""+bpListPrefix+bpValuePrefix+nextData1EventNr+bpValueSuffix+bpSeparator+nextData1Time+bpSeparator+nextData1List+bpSeparator+currentData2List+bpListSuffix+"\r\n");
				currentData1List = nextData1List;
				nextData1Row++;
				if (nextData1Row>=data1Events.size()) {
					nextData1EventNr = 9999999;
					continue;
				}
				if (data1Events.size()>nextData1Row) {
					String data1EventsSt = (String)data1Events.elementAt(nextData1Row);
					String eventNrSt = stringTools.getElementAtPosInList(data1EventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					nextData1EventNr = stringTools.getIntFromBaseIntSt(eventNrSt);
					nextData1Time = stringTools.getElementAtPosInList(data1EventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					nextData1List = stringTools.getElementAtPosInList(data1EventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					currentData1List = nextData1List;
				}
			}
			// Keeps only the last row of each run of equal event numbers. For events 5, 5, 7 the
			// second 5-row and the 7-row are kept, so the state after all changes at an event
			// wins.
			outSt = "";
			if (outVector.size()>0) {
				String currentSt = "";
				String previousSt = "";
				int currentEvent = 0;
				int previousEvent = 0;
				previousSt = (String)outVector.elementAt(0);
				String previousEventSt = stringTools.getElementAtPosInList(previousSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
				previousEvent = stringTools.getIntFromBaseIntSt(previousEventSt);
				for (int i=1;i<outVector.size();i++) {
					currentSt = (String)outVector.elementAt(i);
					String currentEventSt = stringTools.getElementAtPosInList(currentSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					currentEvent = stringTools.getIntFromBaseIntSt(currentEventSt);
					if (previousEvent!=currentEvent) {
						// A row is written only when the next row has a different event number.
						outSt = outSt+previousSt;
					}
					previousSt = currentSt;
					previousEvent = currentEvent;
				}
				// The final row always closes its run, so it is always kept.
				outSt = outSt+previousSt;
			}
			return outSt;
		} catch (Exception e) {
			errorLog.warning("Error : "+e.toString());
			processOutput.setFootText("Error unable to count all command events", ProcessInterface.MESSAGE_TYPE_ERROR);
		}
		return outSt;
	}

	/**
	 * Creates the parent directory when it is absent. Write errors are reported to the log and
	 * foot text, not thrown, so the caller cannot tell whether the file was saved.
	 */
	private void bpWriteFile(String unitStateSt, String outFilePathAndName) {
		try {
			String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
			if (!(new File(outputDirectory)).exists()) {
				fileTool.createDir(outputDirectory, null);
			}
			fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);
		} catch (Exception e) {
			processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
		}
	}
	
	
	/**
	 * Runs every interval length from 1 to 3599. Each is zero-padded to four digits, so 7 becomes
	 * "0007" in config keys and paths.
	 */
	private void doBPInterval_XXXX(String logDir, boolean alwaysDoIt) {
		for (int i=1;i<3600;i++) {
			String intervalSt = stringTool.integerToStringWithFixedLength(i,'0',4);
			doBPInterval_XXXX(logDir, intervalSt, i, alwaysDoIt);
		}
	}

	/**
	 * For each process this runs only if alwaysDoIt is set or the config sets that process under
	 * "BaseProcessingInterval"+intervalSt. The process's full base file is built first if it is
	 * absent, because the interval file is computed from it. An existing interval file is kept
	 * unless "WriteOverExisitingFile" is set for this interval.
	 */
	private void doBPInterval_XXXX(String logDir, String intervalSt, int interval, boolean alwaysDoIt) {

		String processName = "FireBurningCells";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPFireBurningCells(logDir, true);
			}
			
			// For example, interval 30 gives
			// <logDir>/Measurements/Calculations/BaseInterval0030/FireBurningCellsInterval0030Base.txt.
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval, true);
			}
		}
		

		// The blocks below repeat the same pattern, each with its own process name and base
		// builder. The process name must match the base file name its builder produces, or that
		// base is rebuilt on every interval.
		processName = "UnitNearObject-0";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPUnitNearObject_0(logDir, true);
			}
			
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval, true);
			}
		}
		

		processName = "UnitNearObject-1";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPUnitNearObject_1(logDir, true);
			}
			
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval, true);
			}
		}
		

		processName = "UnitNearObject-2";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPUnitNearObject_2(logDir, true);
			}
			
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval, true);
			}
		}
		
		
		processName = "UnitNearFire-0";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPUnitNearFire_0(logDir, true);
			}
			
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval, true);
			}
		}
		
		
		processName = "UnitNearFire-1";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPUnitNearFire_1(logDir, true);
			}
			
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval, true);
			}
		}
		

		processName = "UnitNearFire-2";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPUnitNearFire_2(logDir, true);
			}
			
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval, true);
			}
		}
		

		// The cluster processes depend on their own base files, which are built here on demand
		// like the others.
		processName = "UnitClusterFire-2-1-2";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPUnitClusterFire_2_1_2(logDir, true);
			}
			
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval, true);
			}
		}
		

		processName = "UnitClusterFire-2-2-2";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPUnitClusterFire_2_2_2(logDir, true);
			}
			
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval, true);
			}
		}
			

		processName = "UnitNoWater";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPUnitNoWater(logDir, true);
			}
			
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval,true);
			}
		}
			

		processName = "UnitNoFuel";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPUnitNoFuel(logDir, true);
			}
			
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval,true);
			}
		}
			

		processName = "UnitInactive";
		if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt,processName, false)) {
			if (!(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt")).exists()) {
				doBPUnitNoFuel(logDir, true);
			}
			
			String outFilePathAndName = logDir+"/Measurements/Calculations/BaseInterval"+intervalSt+"/"+processName+"Interval"+intervalSt+"Base.txt";
			if (
					xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessingInterval"+intervalSt+"","WriteOverExisitingFile", false) || 
					!(new File(outFilePathAndName).exists())
				) {
				
				doBPInterval(logDir,processName,outFilePathAndName,interval,true);
			}
		}
			
	}


  private void doBPInterval_0010(String logDir, boolean alwaysDoIt) {

    String processName = "FireBurningCells";
    // Each block follows the same pattern: the process runs if forced or enabled in the config,
    // its base file is built first if absent, then it is resampled into a 10-second interval file.
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      // The interval step reads this base file, so it must exist before doBPInterval is called.
      // Otherwise nothing is written for this process.
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPFireBurningCells(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      // With WriteOverExisitingFile false, an interval file that already exists is kept. The
      // clearAll flag passed below only matters when this check lets the call through.
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }

    processName = "UnitNearObject-0";
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPUnitNearObject_0(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }

    processName = "UnitNearObject-1";
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPUnitNearObject_1(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }

    processName = "UnitNearObject-2";
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPUnitNearObject_2(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }

    processName = "UnitNearFire-0";
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPUnitNearFire_0(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }

    processName = "UnitNearFire-1";
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPUnitNearFire_1(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }

    processName = "UnitNearFire-2";
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPUnitNearFire_2(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }

    processName = "UnitClusterFire-2-1-2";
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPUnitClusterFire_2_1_2(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }

    processName = "UnitClusterFire-2-2-2";
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPUnitClusterFire_2_2_2(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }

    processName = "UnitNoWater";
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPUnitNoWater(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }

    processName = "UnitNoFuel";
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPUnitNoFuel(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }

    // This block checks for UnitInactiveBase.txt and builds its interval file from it, but the
    // builder called here is doBPUnitNoFuel.
    processName = "UnitInactive";
    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", processName, true)) {
      if (!new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists()) {
        this.doBPUnitNoFuel(logDir, true);
      }
      String outFilePathAndName = logDir + "/Measurements/Calculations/BaseInterval0010/" + processName + "Interval0010Base.txt";
      if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval0010", "WriteOverExisitingFile", true) || !new File(outFilePathAndName).exists()) {
        this.doBPInterval(logDir, processName, outFilePathAndName, 10, true);
      }
    }
  }

  /**
   * Resamples an event-based file into one row per intervalLength seconds between the configured
   * StartTime and StopTime. Each row carries the values of the event in effect at that tick.
   */
  private void doBPInterval(String logDir, 
                            String processName, 
                            String outFilePathAndName, 
                            int intervalLength, boolean clearAll) {

    // Pads the interval to four digits, for example 10 becomes "0010". This selects the config
    // section, such as BaseProcessingInterval0010.
    String intervalSt = stringTools.integerToStringWithFixedLength(intervalLength, '0', 4);

    // make sure that directory exists
    String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
    // A failed directory creation is only reported in the foot text. Processing continues, and the
    // later write may then fail.
    if (!new File(outputDirectory).exists()) {
      try {
        fileTool.createDir(outputDirectory, null);
      } catch (Exception e) {
        processOutput.setFootText("Error : Unable to createDir '" + outputDirectory + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
      }
    }

    // only run when the base file exists and the output is missing or is to be replaced
    if (new File(logDir + "/Measurements/Calculations/" + processName + "Base.txt").exists() && (!new File(outFilePathAndName).exists() || clearAll)) {
      processOutput.setFootText("Create Intervall " + intervalLength + " " + processName + " Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

      // If the load fails, the text stays empty and the event list becomes empty rather than null.
      String eventListSt = "";
      try {
        eventListSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/" + processName + "Base.txt"));
      } catch (Exception e) {
        errorLog.warning("Unable to load UnitDistanceToUnitsDistanceToFireControllerBase.txt file at '" + logDir + "/Measurements/Calculations/" + processName + "Base.txt" + "'");
      }
      Vector eventVector;
      try {
        eventVector = stringTools.textToVector(eventListSt, "\r\n");
        if (eventVector == null) {
          eventVector = new Vector();
        }
      } catch (Exception e) {
        eventVector = new Vector();
      }

      // get the interval start time and end time
      String startTime = xmlTool.parseConfigString(configCalculationXMLDoc, "BaseProcessingInterval" + intervalSt, "StartTime", true);
      String stopTime = xmlTool.parseConfigString(configCalculationXMLDoc, "BaseProcessingInterval" + intervalSt, "StopTime", true);
      // This local config value is the one used below. It shadows the field of the same name.
      boolean stopProcessingWhenNoMoreFire = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessingInterval" + intervalSt, "StopProcessingWhenNoMoreFire", true);


      // limit the interval to the time the fire is burning, if so configured
      long stopTimeSec = stringTools.getSecondsFromDateHHMMSS(stopTime, ':');
      // fireStopTimeSt is a field set outside this method. The stop time is only pulled back to it
      // when it is earlier than the configured stop, never pushed later.
      long fireStopTimeSec = stringTools.getSecondsFromDateHHMMSS(fireStopTimeSt, ':');
      if (stopProcessingWhenNoMoreFire && (fireStopTimeSec < stopTimeSec)) {
        // set the last time to the fire stop time
        stopTime = fireStopTimeSt;
      }


      int startTimeSeconds = stringTools.getSecondsFromDateHHMMSS(startTime, ':');
      int stopTimeSeconds = stringTools.getSecondsFromDateHHMMSS(stopTime, ':');

      int currentEventTime = 0;
      int nextEventTime = 0;
      int currentEventPos = 0;
      String timeSt;

      // Element 2 of a row is the quoted time, for example "\"00:01:30\"". The substring strips
      // the surrounding value prefix and suffix before parsing. A base file of one row (a value
      // that never changes) reads that row twice.
      timeSt = stringTools.getElementAtPosInList((String) eventVector.elementAt(0), 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      currentEventTime = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1), ':');

      timeSt = stringTools.getElementAtPosInList((String) eventVector.elementAt(Math.min(1, eventVector.size() - 1)), 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      nextEventTime = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1), ':');

      Vector intervalEventVector = new Vector();

      // Ticks include both ends. For example, start 00:00:00, stop 00:00:30 and interval 10 give
      // ticks at 0, 10, 20 and 30 seconds, so four rows are written.
      for (int currentTime = startTimeSeconds; currentTime <= stopTimeSeconds; currentTime = currentTime + intervalLength) {
        // Moves forward through events whose start time is at or before the current tick, up to
        // past the last row, so the last row is taken once its time is reached.
        while ((nextEventTime <= currentTime) && (currentEventPos < eventVector.size())) {
          timeSt = stringTools.getElementAtPosInList((String) eventVector.elementAt(Math.min(currentEventPos + 1, eventVector.size() - 1)), 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          nextEventTime = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1), ':');
          currentEventPos++;
        }

        // take the values of the event that is active at the current time
        String eventNrSt = "";
        String valuesSt = "";
        // The row used is the one before currentEventPos, or row 0 while no advance has happened
        // yet. Changing this index shifts which event's values each tick reports.
        if (currentEventPos == 0) {
          eventNrSt = stringTools.getElementAtPosInList((String) eventVector.elementAt(0), 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          // Everything after element 2 is copied unchanged, so the output keeps the base file's
          // value columns.
          valuesSt = stringTools.getElementsAfterPosInList((String) eventVector.elementAt(0), 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        } else {
          eventNrSt = stringTools.getElementAtPosInList((String) eventVector.elementAt(currentEventPos - 1), 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          valuesSt = stringTools.getElementsAfterPosInList((String) eventVector.elementAt(currentEventPos - 1), 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        }

        String currentTimeSt = stringTools.secondsToStringHHMMSS(currentTime, ':');
        // Output rows keep the base format {eventNr,"HH:MM:SS",values}, with the event time
        // replaced by the tick time.
        String newEventSt = "" + bpListPrefix + eventNrSt + bpSeparator + bpValuePrefix + currentTimeSt + bpValueSuffix + bpSeparator +
            valuesSt + bpListSuffix;

        intervalEventVector.add(newEventSt);
      }

      String intervalEventFileSt = "";
      for (int eventNr = 0; eventNr < intervalEventVector.size(); eventNr++) {
        // Rows are joined with CRLF, the same separator used to split the base file above.
        intervalEventFileSt = intervalEventFileSt + (String) intervalEventVector.elementAt(eventNr) + "\r\n";
      }

      // write file
      bpWriteFile(intervalEventFileSt, outFilePathAndName);

      // set processing date
      processingInfoXMLDoc.getDocumentElement().setAttribute("BaseInterval" + processName, new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
    }
  }

  private static int BP_MEAN_VALUE_TYPE_3_SIMPEL = 1;
  private static int BP_MEAN_VALUE_TYPE_4_SIMPEL = 2;
  private static int BP_MEAN_VALUE_TYPE_3L1_SIMPEL = 3;

	private void doBPMeanControl(String logDir, boolean alwaysDoIt){	
		String processName = "";
		String attributeName = "";

		processName = "UnitClusterFire-2-1-2";
		attributeName = "";
		// Every block below follows the same order: build the base file only if it is missing,
		// then write the mean. doBPMean reads that file, so creating it must come first. The
		// config flag for a process is bypassed when alwaysDoIt is set.
		if(alwaysDoIt || xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean",processName, true)){
			// Make sure the calculation file exists.
			if(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt").exists() == false){
				// The file doesnot exist - Should be created
				doBPUnitClusterFire_2_1_2(logDir,true);
			}
			// Test if the value exists.
			if(xmlTool.parseConfigBoolean(
					configCalculationXMLDoc,"BaseProcessingMean","WriteOverExisitingValue", true) ||
					existSessionCalculationsValue("BaseMean"+attributeName)==false){
				// Create the mean value
				doBPMean(logDir,processName, BP_MEAN_VALUE_TYPE_4_SIMPEL);
			}
		}

		processName = "UnitClusterFire-2-2-2";
		attributeName = "";
		if(alwaysDoIt || xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean",processName, true)){
			// Make sure the calculation file exists.
			if(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt").exists() == false){
				// The file doesnot exist - Should be created
				doBPUnitClusterFire_2_2_2(logDir,true);
			}
			// Test if the value exists.
			if(xmlTool.parseConfigBoolean(
					configCalculationXMLDoc,"BaseProcessingMean","WriteOverExisitingValue", true) ||
					existSessionCalculationsValue("BaseMean"+attributeName)==false){
				// Create the mean value
				doBPMean(logDir,processName, BP_MEAN_VALUE_TYPE_4_SIMPEL);
			}
		}

		processName = "UnitNearFire-0";
		attributeName = "";
		if(alwaysDoIt || xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean",processName, true)){
			// Make sure the calculation file exists.
			if(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt").exists() == false){
				// The file doesnot exist - Should be created
				doBPUnitNearFire_0(logDir,true);
			}
			// Test if the value exists.
			if(xmlTool.parseConfigBoolean(
					configCalculationXMLDoc,"BaseProcessingMean","WriteOverExisitingValue", true) ||
					existSessionCalculationsValue("BaseMean"+attributeName)==false){
				// Create the mean value
				doBPMean(logDir,processName, BP_MEAN_VALUE_TYPE_3_SIMPEL);
			}
		}

		processName = "UnitNearFire-1";
		attributeName = "";
		if(alwaysDoIt || xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean",processName, true)){
			// Make sure the calculation file exists.
			if(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt").exists() == false){
				// The file doesnot exist - Should be created
				doBPUnitNearFire_1(logDir,true);
			}
			// Test if the value exists.
			if(xmlTool.parseConfigBoolean(
					configCalculationXMLDoc,"BaseProcessingMean","WriteOverExisitingValue", true) ||
					existSessionCalculationsValue("BaseMean"+attributeName)==false){
				// Create the mean value
				doBPMean(logDir,processName, BP_MEAN_VALUE_TYPE_3_SIMPEL);
			}
		}

		processName = "UnitNearFire-2";
		attributeName = "";
		if(alwaysDoIt || xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean",processName, true)){
			// Make sure the calculation file exists.
			if(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt").exists() == false){
				// The file doesnot exist - Should be created
				doBPUnitNearFire_2(logDir,true);
			}
			// Test if the value exists.
			if(xmlTool.parseConfigBoolean(
					configCalculationXMLDoc,"BaseProcessingMean","WriteOverExisitingValue", true) ||
					existSessionCalculationsValue("BaseMean"+attributeName)==false){
				// Create the mean value
				doBPMean(logDir,processName, BP_MEAN_VALUE_TYPE_3_SIMPEL);
			}
		}

		processName = "UnitNearObject-0";
		attributeName = "";
		if(alwaysDoIt || xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean",processName, true)){
			// Make sure the calculation file exists.
			if(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt").exists() == false){
				// The file doesnot exist - Should be created
				doBPUnitNearObject_0(logDir,true);
			}
			// Test if the value exists.
			if(xmlTool.parseConfigBoolean(
					configCalculationXMLDoc,"BaseProcessingMean","WriteOverExisitingValue", true) ||
					existSessionCalculationsValue("BaseMean"+attributeName)==false){
				// Create the mean value
				doBPMean(logDir,processName, BP_MEAN_VALUE_TYPE_3L1_SIMPEL);
			}
		}

		// UnitNearObject processes hold a per-object-type list, so they use the 3L1 mean.
		processName = "UnitNearObject-1";
		attributeName = "";
		if(alwaysDoIt || xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean",processName, true)){
			// Make sure the calculation file exists.
			if(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt").exists() == false){
				// The file doesnot exist - Should be created
				doBPUnitNearObject_1(logDir,true);
			}
			// Test if the value exists.
			if(xmlTool.parseConfigBoolean(
					configCalculationXMLDoc,"BaseProcessingMean","WriteOverExisitingValue", true) ||
					existSessionCalculationsValue("BaseMean"+attributeName)==false){
				// Create the mean value
				doBPMean(logDir,processName, BP_MEAN_VALUE_TYPE_3L1_SIMPEL);
			}
		}

		processName = "UnitNearObject-2";
		attributeName = "";
		if(alwaysDoIt || xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean",processName, true)){
			// Make sure the calculation file exists.
			if(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt").exists() == false){
				// The file doesnot exist - Should be created
				doBPUnitNearObject_2(logDir,true);
			}
			// Test if the value exists.
			if(xmlTool.parseConfigBoolean(
					configCalculationXMLDoc,"BaseProcessingMean","WriteOverExisitingValue", true) ||
					existSessionCalculationsValue("BaseMean"+attributeName)==false){
				// Create the mean value
				doBPMean(logDir,processName, BP_MEAN_VALUE_TYPE_3L1_SIMPEL);
			}
		}

		processName = "UnitInactive";
		attributeName = "";
		if(alwaysDoIt || xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean",processName, true)){
			// Make sure the calculation file exists.
			if(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt").exists() == false){
				// The file doesnot exist - Should be created
				doBPUnitInactive(logDir,true);
			}
			// Test if the value exists.
			if(xmlTool.parseConfigBoolean(
					configCalculationXMLDoc,"BaseProcessingMean","WriteOverExisitingValue", true) ||
					existSessionCalculationsValue("BaseMean"+attributeName)==false){
				// Create the mean value
				doBPMean(logDir,processName, BP_MEAN_VALUE_TYPE_3_SIMPEL);
			}
		}

		processName = "UnitNoFuel";
		attributeName = "";
		if(alwaysDoIt || xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean",processName, true)){
			// Make sure the calculation file exists.
			if(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt").exists() == false){
				// The file doesnot exist - Should be created
				doBPUnitNoFuel(logDir,true);
			}
			// Test if the value exists.
			if(xmlTool.parseConfigBoolean(
					configCalculationXMLDoc,"BaseProcessingMean","WriteOverExisitingValue", true) ||
					existSessionCalculationsValue("BaseMean"+attributeName)==false){
				// Create the mean value
				doBPMean(logDir,processName, BP_MEAN_VALUE_TYPE_3_SIMPEL);
			}
		}

		processName = "UnitNoWater";
		attributeName = "";
		if(alwaysDoIt || xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean",processName, true)){
			// Make sure the calculation file exists.
			if(new File(logDir+"/Measurements/Calculations/"+processName+"Base.txt").exists() == false){
				// The file doesnot exist - Should be created
				doBPUnitNoWater(logDir,true);
			}
			// Test if the value exists.
			if(xmlTool.parseConfigBoolean(
					configCalculationXMLDoc,"BaseProcessingMean","WriteOverExisitingValue", true) ||
					existSessionCalculationsValue("BaseMean"+attributeName)==false){
				// Create the mean value
				doBPMean(logDir,processName, BP_MEAN_VALUE_TYPE_3_SIMPEL);
			}
		}

	}

	/**
	 * Samples the base event file once per second between the configured start and stop times,
	 * holding the most recent event's values at each second. The samples are then averaged over
	 * the window and stored as the attribute "BaseMean" + processName.
	 */
	private void doBPMean(String logDir, String processName, int valueType){
		// Save the mean value for the process as an attribute of the session calculations

		int intervalLength = 1; // Each logpoint is evaluated
		int processTimeLength = 0; // Length of the processed time in seconds

		stringTools.integerToStringWithFixedLength(intervalLength,'0',4);

		processOutput.setFootText("Create Mean  "+ processName+" Log Data", 
				ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

		// Load the base events of the process.
		String eventListSt = "";		
		// If the file cannot be loaded, a warning is logged and the text stays empty. The event
		// vector then ends up empty.
		try{
			eventListSt = new String(fileTool.loadByteFile(
					logDir+"/Measurements/Calculations/"+processName+"Base.txt"));
		} catch(Exception e){
			errorLog.warning("Unable to load '"+logDir+"/Measurements/Calculations/"+
					processName+"Base.txt'");
		}
		// A null result or a parse exception is replaced by an empty vector, so the code below
		// always has a vector to work with.
		Vector eventVector;
		try{
			eventVector = stringTools.textToVector(eventListSt,"\r\n");
			if(eventVector == null){
				eventVector = new Vector();
			}
		} catch(Exception e){
			eventVector = new Vector();
		}

		// Get the start and stop time
		String startTime = xmlTool.parseConfigString(
				configCalculationXMLDoc,"BaseProcessingMean","StartTime", true);
		String stopTime = xmlTool.parseConfigString(
				configCalculationXMLDoc,"BaseProcessingMean","StopTime", true);

		// Get if the calculation should stop when the simulations stop.
		boolean stopProcessingWhenNoMoreFire = xmlTool.parseConfigBoolean(
				configCalculationXMLDoc,"BaseProcessingMean","StopProcessingWhenNoMoreFire", true);

		long stopTimeSec = stringTools.getSecondsFromDateHHMMSS(
				stopTime, ':');
		long fireStopTimeSec = stringTools.getSecondsFromDateHHMMSS(
				fireStopTimeSt, ':');

		// The fire stop time replaces the configured stop time only when it comes earlier, so the
		// processing window never grows past StopTime.
		if(stopProcessingWhenNoMoreFire == true &&
				fireStopTimeSec < stopTimeSec){
			stopTime = fireStopTimeSt;
		}



		int startTimeSeconds = stringTools.getSecondsFromDateHHMMSS(
				startTime, ':');
		int stopTimeSeconds = stringTools.getSecondsFromDateHHMMSS(
				stopTime, ':');

		// This window length in seconds is the divisor for every mean below.
		processTimeLength = stopTimeSeconds-startTimeSeconds;

		int currentEventTime = 0; // Time of the event which is before nextEventTime
		int nextEventTime = 0; // Time of the next event - If a new event is more than next event - then the next event are  used
		int currentEventPos = 0;
		// Each base event line is a brace-delimited list whose second element is the quoted
		// HH:MM:SS time and whose first element is the event number; the outer quotes are cut off
		// before the time is converted. The base file must hold at least two lines for the first
		// and next event times to be read here.
		String timeSt = stringTools.getElementAtPosInList(
				(String)eventVector.elementAt(0),2, bpValuePrefix, bpValueSuffix,
				bpListPrefix,bpListSuffix,bpSeparator);
		currentEventTime = stringTools.getSecondsFromDateHHMMSS(
				timeSt.substring(1,timeSt.length()-1), ':');
		timeSt = stringTools.getElementAtPosInList(
				(String)eventVector.elementAt(1),2, bpValuePrefix, bpValueSuffix,
				bpListPrefix,bpListSuffix,bpSeparator);
		nextEventTime = stringTools.getSecondsFromDateHHMMSS(
				timeSt.substring(1,timeSt.length()-1), ':');

		Vector intervalEventVector = new Vector();// Hold the interval events

		// The loop includes both ends, so it produces stopTimeSeconds - startTimeSeconds + 1
		// sampled events, one more than processTimeLength. For 10:00:00 to 10:00:10 that is 11
		// samples divided by 10.
		for(int currentTime=startTimeSeconds;currentTime <= stopTimeSeconds; 
		currentTime += intervalLength){


			// Take new setting if currentTime is later than nextEventTime
			// and currentEventPos is smaller than the vector size

			while(nextEventTime <= currentTime &&
					(currentEventPos+1) < eventVector.size()){
				// Set next values
				timeSt = stringTools.getElementAtPosInList(
						(String)eventVector.elementAt(currentEventPos+1),2, bpValuePrefix, bpValueSuffix,
						bpListPrefix,bpListSuffix,bpSeparator);
				nextEventTime = stringTools.getSecondsFromDateHHMMSS(
						timeSt.substring(1,timeSt.length()-1), ':');
				currentEventPos++;
			}


			// Create a new event from the old events
			String eventNrSt = "";
			String valuesSt = "";
			// While currentEventPos is still 0 no event has been passed, so the first event's
			// values are used for every second before it.
			if(currentEventPos == 0){
				eventNrSt = stringTools.getElementAtPosInList(
						(String)eventVector.elementAt(0),1, bpValuePrefix, bpValueSuffix,
						bpListPrefix,bpListSuffix,bpSeparator);
				valuesSt = stringTools.getElementsAfterPosInList(
						(String)eventVector.elementAt(0),2, bpValuePrefix, bpValueSuffix,
						bpListPrefix,bpListSuffix,bpSeparator);
			} else{
				eventNrSt = stringTools.getElementAtPosInList(
						(String)eventVector.elementAt(currentEventPos-1),1, bpValuePrefix, bpValueSuffix,
						bpListPrefix,bpListSuffix,bpSeparator);
				valuesSt = stringTools.getElementsAfterPosInList(
						(String)eventVector.elementAt(currentEventPos-1),2, bpValuePrefix, bpValueSuffix,
						bpListPrefix,bpListSuffix,bpSeparator);
			}

			String currentTimeSt = stringTools.secondsToStringHHMMSS(
					currentTime, ':');

			// The rebuilt event keeps the source event's number and values and takes the sampled
			// second as its time. Example: source {3,"10:00:00",5} sampled at 10:00:04 gives
			// {3,"10:00:04",5}.
			String newEventSt = 
				""+bpListPrefix+
				eventNrSt+bpSeparator+
				bpValuePrefix+currentTimeSt+bpValueSuffix+bpSeparator+
				valuesSt+
				bpListSuffix;

			intervalEventVector.add(newEventSt);

		}



		// Type 3 sums the single integer at position 3 of each sampled event and divides by the
		// window length. Example: values 2, 4, 6 over a 3 second window give 4.0.
		if(valueType == BP_MEAN_VALUE_TYPE_3_SIMPEL){
			int meanSum = 0;
			String valuesSt;
			for(int eventNr=0;eventNr < intervalEventVector.size();eventNr++){
				timeSt = stringTools.getElementAtPosInList(
						(String)intervalEventVector.elementAt(eventNr),2, 
						bpValuePrefix, bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				valuesSt = stringTools.getElementAtPosInList(
						(String)intervalEventVector.elementAt(eventNr),3, 
						bpValuePrefix, bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				meanSum += stringTools.getIntFromBaseIntSt(valuesSt);
			}

			sessionCalculationsXMLDoc.getDocumentElement().setAttribute("BaseMean"+processName,
					""+(((float)meanSum)/(processTimeLength)));

		} else if(valueType == BP_MEAN_VALUE_TYPE_4_SIMPEL){
			
			int meanSum = 0;
			String valuesSt;
			for(int eventNr=0;eventNr < intervalEventVector.size();eventNr++){
				timeSt = stringTools.getElementAtPosInList(
						(String)intervalEventVector.elementAt(eventNr),2, 
						bpValuePrefix, bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				valuesSt = stringTools.getElementAtPosInList(
						(String)intervalEventVector.elementAt(eventNr),4, 
						bpValuePrefix, bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				meanSum += stringTools.getIntFromBaseIntSt(valuesSt);
			}

			sessionCalculationsXMLDoc.getDocumentElement().setAttribute("BaseMean"+processName,
					""+(((float)meanSum)/(processTimeLength)));
			
		} else if(valueType == BP_MEAN_VALUE_TYPE_3L1_SIMPEL){
		
			// The array length follows the session's object type count, so list entry i+1 must
			// line up with object type i.
			float[] meanNrOfUnitsForEveryObjectTypeArray = new 
			float[sessionData.getObjectTypeStorage().getAllObjectTypeInTheSession().length];

			for(int i=0;i<sessionData.getObjectTypeStorage().
			getAllObjectTypeInTheSession().length;i++){
				meanNrOfUnitsForEveryObjectTypeArray[i] = 0.0F;
			}

			String valueListSt;

			for(int eventNr=0;eventNr < intervalEventVector.size();eventNr++){
				timeSt = stringTools.getElementAtPosInList(
						(String)intervalEventVector.elementAt(eventNr),2, 
						bpValuePrefix, bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				valueListSt = stringTools.getElementAtPosInList(
						(String)intervalEventVector.elementAt(eventNr),3, 
						bpValuePrefix, bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				for(int i=0;i<sessionData.getObjectTypeStorage().
				getAllObjectTypeInTheSession().length;i++){
					String valuesSt = stringTools.getElementAtPosInList(
							valueListSt,i+1, 
							bpValuePrefix, bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
					String vSt = stringTools.getElementAtPosInList(valuesSt,
							1,bpValuePrefix, bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
					meanNrOfUnitsForEveryObjectTypeArray[i] += 
						(float)stringTools.getIntFromBaseIntSt(vSt);
				}
			}

			// The result is written as a brace-delimited, comma-separated list of per-type means,
			// for example {1.5,0.0,2.25}. With no object types it is just {}.
			String meanNrOfUnitsForEveryObjectTypeSt = ""+bpListPrefix;
			if(sessionData.getObjectTypeStorage().
					getAllObjectTypeInTheSession().length > 0){
				meanNrOfUnitsForEveryObjectTypeSt = meanNrOfUnitsForEveryObjectTypeSt+""+
				(meanNrOfUnitsForEveryObjectTypeArray[0]/processTimeLength);
			}
			for(int i=1;i<sessionData.getObjectTypeStorage().
			getAllObjectTypeInTheSession().length;i++){
				meanNrOfUnitsForEveryObjectTypeSt = meanNrOfUnitsForEveryObjectTypeSt+""+
				bpSeparator+
				(meanNrOfUnitsForEveryObjectTypeArray[i]/processTimeLength);
			}
			meanNrOfUnitsForEveryObjectTypeSt = meanNrOfUnitsForEveryObjectTypeSt+""+
			bpListSuffix;

			sessionCalculationsXMLDoc.getDocumentElement().setAttribute("BaseMean"+processName,
					""+meanNrOfUnitsForEveryObjectTypeSt );
		}

		// The processing info document records when each mean was created, under the same
		// attribute name as the value.
		processingInfoXMLDoc.getDocumentElement().setAttribute("BaseMean"+processName,
				new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());

	}

	/**
	 * Returns true only when the attribute holds a non-empty string. A missing attribute, an empty
	 * value and any exception all count as absent.
	 */
	private boolean existSessionCalculationsValue(String attributeSt){
		try{
			String valueSt = sessionCalculationsXMLDoc.getDocumentElement().getAttribute(attributeSt);
			if(valueSt == null){
				return false;
			}
			if(valueSt.length() <= 0){
				return false;
			}
			// A value has been read = true.
			return true;
		}
		catch(Exception e){
			// If exception - return false
			return false;
		}
	}

	/**
	 * Renames files in the Calculations folder by the numbered config pairs FromName1/ToName1,
	 * FromName2/ToName2 and so on. It stops at the first FromName that is missing, "ABC" or
	 * "null", compared without case.
	 */
	private void doBPRenameFiles(String logDir, boolean alwaysDoIt){
		// Rename files for configBaseProcessingRenameFile			

		int nr=1;
		String fromName;
		String toName;
		fromName = xmlTool.parseConfigString(
				configCalculationXMLDoc,"BaseProcessingRenameFile","FromName"+nr, true);
		toName = xmlTool.parseConfigString(
				configCalculationXMLDoc,"BaseProcessingRenameFile","ToName"+nr, true);
		
		if(fromName == null){
			fromName = "";
		} else if(fromName.equalsIgnoreCase("ABC")){
			fromName = "";
		} else if(fromName.equalsIgnoreCase("null")){
			fromName = "";
		}

		// Rename all files in the configBaseProcessingRenameFile
		while(fromName.length() > 0){
			// A FromName whose file does not exist is skipped, but the loop still moves on to the
			// next number.
			if(new File(logDir+"/Measurements/Calculations/"+fromName).exists() == true){
				try{
					processOutput.setFootText("Rename "+logDir+"/Measurements/Calculations/"+fromName,
							ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
					new File(logDir+"/Measurements/Calculations/"+fromName).renameTo(
							new File(logDir+"/Measurements/Calculations/"+toName));
					// If the source still exists after renameTo, it is deleted. The pair therefore
					// never leaves both files behind.
					if(new File(logDir+"/Measurements/Calculations/"+fromName).exists()==true){
						new File(logDir+"/Measurements/Calculations/"+fromName).delete();
					}
				} catch(Exception e){
					errorLog.warning("Error : Unable to rename '"+logDir+"/Measurements/Calculations/"+
							fromName+"'"+e.toString());
					processOutput.setFootText("Error : Unable to rename '"+
							logDir+"/Measurements/Calculations/"+fromName+"'",
							ProcessInterface.MESSAGE_TYPE_ERROR);
				}
			}
			nr++;
			fromName = xmlTool.parseConfigString(
					configCalculationXMLDoc,"BaseProcessingRenameFile","FromName"+nr, true);
			toName = xmlTool.parseConfigString(
					configCalculationXMLDoc,"BaseProcessingRenameFile","ToName"+nr, true);
			if(fromName == null){
				fromName = "";
			} else if(fromName.equalsIgnoreCase("ABC")){
				fromName = "";
			} else if(fromName.equalsIgnoreCase("null")){
				fromName = "";
			}
		}
	}

	private String meanUnitClusterFire_2_1_2 = "";
	private String meanUnitClusterFire_2_2_2 = "";
	private String meanUnitInactive = "";
	private String meanUnitNearFire_0 = "";

  /**
   * Clears the eleven accumulators. Without it, rows from an earlier join would carry over,
   * because doSessionCalculationJoin only appends to them.
   */
  private void initSessionCalculationJoin() {
    meanUnitClusterFire_2_1_2 = "";
    meanUnitClusterFire_2_2_2 = "";
    meanUnitInactive = "";
    meanUnitNearFire_0 = "";
    meanUnitNearFire_1 = "";
    meanUnitNearFire_2 = "";
    meanUnitNearObject_0 = "";
    meanUnitNearObject_1 = "";
    meanUnitNearObject_2 = "";
    meanUnitNoFuel = "";
    meanUnitNoWater = "";

  }
  private String meanUnitNearFire_1 = "";
  private String meanUnitNearFire_2 = "";
  private String meanUnitNearObject_0 = "";
  private String meanUnitNearObject_1 = "";
  private String meanUnitNearObject_2 = "";
  private String meanUnitNoFuel = "";
  private String meanUnitNoWater = "";

  /**
   * Appends one CRLF-terminated row per joined file for the current session. The rows build up
   * across calls until saveSessionCalculationJoin writes them out. alwaysDoIt is not consulted
   * here; only the ProcessThis flag gates the work.
   */
  private void doSessionCalculationJoin(String logDir, boolean alwaysDoIt) {
    if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "SessionCalculationJoin", "ProcessThis", true)) {

      processOutput.setFootText("Do Session Calculation Join ", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

      String startSt = "";
      String groupNumber = xmlTool.parseConfigString(sessionInfoXMLDoc, "SessionInfo", "GroupNumber", true);
      String serverNumber = xmlTool.parseConfigString(sessionInfoXMLDoc, "SessionInfo", "ServerNumber", true);
      String sessionNumber = xmlTool.parseConfigString(sessionInfoXMLDoc, "SessionInfo", "SessionNumber", true);
      // The session key has the form "g<group>sc<session>c<server>", so group 3, session 7 and
      // server 2 give "g3sc7c2". It is also the element name looked up in each group member list
      // below.
      String sessionID = "g" + groupNumber + "sc" + sessionNumber + "c" + serverNumber;

      String groupMemberSt = "";
      boolean firstGroupMember = true;
      int groupMemberNr = 1;
      String groupMemberListName = xmlTool.parseConfigString(configCalculationXMLDoc, "SessionCalculationJoin", "GroupMembers"
              + groupMemberNr, true);
      // Walks GroupMembers1, GroupMembers2, ... until the first name that comes back empty. A gap
      // in the numbering therefore ends the list.
      while (groupMemberListName.length() > 0) {
        if (!firstGroupMember)
          groupMemberSt = groupMemberSt + ",";
        groupMemberSt = groupMemberSt
                + xmlTool.parseConfigString(configCalculationXMLDoc, groupMemberListName, sessionID, true);
        firstGroupMember = false;
        groupMemberNr++;
        groupMemberListName = xmlTool.parseConfigString(configCalculationXMLDoc, "SessionCalculationJoin", "GroupMembers"
                + groupMemberNr, true);
      }
      ;
      // Row prefix shared by every joined file: "sessionID,member1,member2,...,". With no
      // GroupMembers1 element the member part is empty and the prefix ends in ",,".
      startSt = startSt + sessionID + "," + groupMemberSt + ",";

      meanUnitClusterFire_2_1_2 = meanUnitClusterFire_2_1_2 + startSt
              + xmlTool.parseConfigString(sessionCalculationsXMLDoc, "SessionCalculations", "BaseMeanUnitClusterFire-2-1-2", true)
              + "\r\n";

      meanUnitClusterFire_2_2_2 = meanUnitClusterFire_2_2_2 + startSt
              + xmlTool.parseConfigString(sessionCalculationsXMLDoc, "SessionCalculations", "BaseMeanUnitClusterFire-2-2-2", true)
              + "\r\n";
      meanUnitInactive = meanUnitInactive + startSt
              + xmlTool.parseConfigString(sessionCalculationsXMLDoc, "SessionCalculations", "BaseMeanUnitInactive", true) + "\r\n";
      meanUnitNearFire_0 = meanUnitNearFire_0
              + startSt
              + xmlTool.parseConfigString(sessionCalculationsXMLDoc, "SessionCalculations", "BaseMeanUnitNearFire-0", true)
              + "\r\n";
      meanUnitNearFire_1 = meanUnitNearFire_1
              + startSt
              + xmlTool.parseConfigString(sessionCalculationsXMLDoc, "SessionCalculations", "BaseMeanUnitNearFire-1", true)
              + "\r\n";
      meanUnitNearFire_2 = meanUnitNearFire_2
              + startSt
              + xmlTool.parseConfigString(sessionCalculationsXMLDoc, "SessionCalculations", "BaseMeanUnitNearFire-2", true)
              + "\r\n";

      String nearObject0 = xmlTool.parseConfigString(sessionCalculationsXMLDoc, "SessionCalculations", "BaseMeanUnitNearObject-0", true);
      // Strips the first and last character of the value, so a one-character value becomes empty.
      // An empty value is left as is, because substring(1, 0) would throw.
      if (nearObject0.length() > 0)
        nearObject0 = nearObject0.substring(1, nearObject0.length() - 1);
      meanUnitNearObject_0 = meanUnitNearObject_0 + startSt + nearObject0 + "\r\n";

      String nearObject1 = xmlTool.parseConfigString(sessionCalculationsXMLDoc, "SessionCalculations", "BaseMeanUnitNearObject-1", true);
      if (nearObject1.length() > 0)
        nearObject1 = nearObject1.substring(1, nearObject1.length() - 1);
      meanUnitNearObject_1 = meanUnitNearObject_1 + startSt + nearObject1 + "\r\n";

      String nearObject2 = xmlTool.parseConfigString(sessionCalculationsXMLDoc, "SessionCalculations", "BaseMeanUnitNearObject-2", true);
      if (nearObject2.length() > 0)
        nearObject2 = nearObject2.substring(1, nearObject2.length() - 1);
      meanUnitNearObject_2 = meanUnitNearObject_2 + startSt + nearObject2 + "\r\n";

      meanUnitNoFuel = meanUnitNoFuel + startSt
              + xmlTool.parseConfigString(sessionCalculationsXMLDoc, "SessionCalculations", "BaseMeanUnitNoFuel", true) + "\r\n";

      meanUnitNoWater = meanUnitNoWater + startSt
              + xmlTool.parseConfigString(sessionCalculationsXMLDoc, "SessionCalculations", "BaseMeanUnitNoWater", true) + "\r\n";

    }

  }

  /**
   * Writes each accumulator to its own text file under path. It uses the same ProcessThis flag as
   * the join, so it writes nothing when the join was skipped.
   */
  private void saveSessionCalculationJoin(String path) {
    if (xmlTool.parseConfigBoolean(configCalculationXMLDoc, "SessionCalculationJoin", "ProcessThis", true)) {
      // Save the joined session calculations
      bpWriteFile(meanUnitClusterFire_2_1_2, fileTool.appendPathAndName(path, "MeanUnitClusterFire-2-1-2.txt", fileTool.fileSeparator));
      bpWriteFile(meanUnitClusterFire_2_2_2, fileTool.appendPathAndName(path, "MeanUnitClusterFire-2-2-2.txt", fileTool.fileSeparator));
      bpWriteFile(meanUnitInactive, fileTool.appendPathAndName(path, "MeanUnitInactive.txt", fileTool.fileSeparator));
      bpWriteFile(meanUnitNearFire_0, fileTool.appendPathAndName(path, "MeanUnitNearFire-0.txt", fileTool.fileSeparator));
      bpWriteFile(meanUnitNearFire_1, fileTool.appendPathAndName(path, "MeanUnitNearFire-1.txt", fileTool.fileSeparator));
      bpWriteFile(meanUnitNearFire_2, fileTool.appendPathAndName(path, "MeanUnitNearFire-2.txt", fileTool.fileSeparator));
      bpWriteFile(meanUnitNearObject_0, fileTool.appendPathAndName(path, "MeanUnitNearObject-0.txt", fileTool.fileSeparator));
      bpWriteFile(meanUnitNearObject_1, fileTool.appendPathAndName(path, "MeanUnitNearObject-1.txt", fileTool.fileSeparator));
      bpWriteFile(meanUnitNearObject_2, fileTool.appendPathAndName(path, "MeanUnitNearObject-2.txt", fileTool.fileSeparator));
      bpWriteFile(meanUnitNoFuel, fileTool.appendPathAndName(path, "MeanUnitNoFuel.txt", fileTool.fileSeparator));
      bpWriteFile(meanUnitNoWater, fileTool.appendPathAndName(path, "MeanUnitNoWater.txt", fileTool.fileSeparator));
    }

  }

  
  // 
  // Copy structure
  //

  private String fixXMLSt(String st) {
    // replaceAll takes a regular expression, so any pattern added here that contains regex
    // metacharacters needs quoting.
    st = st.replaceAll("-", "&#45");
    st = st.replaceAll("\ufffd", "&aring;");
    st = st.replaceAll("\ufffd", "&auml;");
    st = st.replaceAll("\ufffd", "&ouml;");

    st = st.replaceAll("\ufffd", "&Aring;");
    st = st.replaceAll("\ufffd", "&Auml;");
    st = st.replaceAll("\ufffd", "&Ouml;");

    // Each '&' is replaced by "&#38;", including the '&' of every entity inserted above. For
    // example, "-" becomes "&#45" and then "&#38;#45", so the order of these replacements decides
    // the output.
    st = st.replaceAll("&", "&#38;"); // &
    st = st.replaceAll("\ufffd", "&#164;");
    st = st.replaceAll("<", "&#60;"); // <
    st = st.replaceAll(">", "&#62;"); // >

    return st;
  }

  /**
   * Processes CopyStructure-1, CopyStructure-2, ... until the first missing index. An element
   * whose ProcessThis is false is skipped, but the loop still goes on to the next index.
   */
  private void copyStructure() {
    int i = 0;
    boolean exisit = true;
    while (exisit) {
      i++;
      String copyStructureElementName = "CopyStructure-" + i;
      exisit = xmlTool.parseConfigExistElement(configCalculationXMLDoc, copyStructureElementName);
      if (exisit
              && xmlTool.parseConfigBoolean(configCalculationXMLDoc, copyStructureElementName, "ProcessThis", false)) {
        String name = xmlTool.parseConfigString(configCalculationXMLDoc, copyStructureElementName, "Name", false);
        processOutput.setFootText("Copy Structure " + name, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        String fromPath = xmlTool.parseConfigString(configCalculationXMLDoc, copyStructureElementName, "FromPath", false);
        String toPath = xmlTool.parseConfigString(configCalculationXMLDoc, copyStructureElementName, "ToPath", false);
        String[] dirArray = stringTool.textToArray(xmlTool.parseConfigString(configCalculationXMLDoc, copyStructureElementName, "Dirs",
                false), ",");
        String[] fileArray = stringTool.textToArray(xmlTool.parseConfigString(configCalculationXMLDoc, copyStructureElementName,
                "Files", false), ",");

        copyStructureLoop(fromPath, toPath, copyStructureElementName, dirArray, fileArray);

      }
    }
  }

  /**
   * Recurses through fromPath. A directory whose last path segment matches a name in dirArray
   * (ignoring case) is copied whole and not descended into. Any other directory is searched
   * further. Files matching fileArray are copied at every level, and toPath mirrors the relative
   * layout of fromPath.
   */
  private void copyStructureLoop(String fromPath, String toPath, String copyStructureElementName, String[] dirArray,
          String[] fileArray) {

    // Dir
    try {
      String[] dirs = fileTool.getDirsInDir(fromPath, null);

      for (int i = 0; i < dirs.length; i++) {

        boolean copyThis = false;
        for (int j = 0; j < dirArray.length; j++) {
          if (dirArray[j].equalsIgnoreCase(fileTool.getLastDirInPath(dirs[i]))) {
            // Setting j to the array length ends the search after the first match.
            j = dirArray.length;
            copyThis = true;
          }
        }

        if (copyThis) {
          // A failure here is ignored so the copy is still attempted. The target directory may
          // already exist from an earlier run.
          try {
            fileTool.createDir(fileTool.appendPathAndName(toPath, fileTool.getLastDirInPath(dirs[i]),
                    fileTool.fileSeparator), null);
          } catch (Exception e) {
          }
          fileTool.copyDir(fileTool.appendPathAndName(fromPath, fileTool.getLastDirInPath(dirs[i]), fileTool.fileSeparator),
                  fileTool.appendPathAndName(toPath, fileTool.getLastDirInPath(dirs[i]), fileTool.fileSeparator));
        } else {
          copyStructureLoop(fileTool.appendPathAndName(fromPath, fileTool.getLastDirInPath(dirs[i]),
                  fileTool.fileSeparator), fileTool.appendPathAndName(toPath, fileTool.getLastDirInPath(dirs[i]),
                  fileTool.fileSeparator), copyStructureElementName, dirArray, fileArray);
        }
      }
    } catch (Exception e) {
      processOutput.setFootText("Unable to copy structure (Dir)", ProcessInterface.MESSAGE_TYPE_ERROR);
      errorLog.warning("Error : Unable to copy structure (Dir) '" + fromPath + "','" + toPath + "'");
    }

    // Files
    try {
      boolean dirCreated = false;
      String[] files = fileTool.getFilesWithPathInDir(fromPath, null);
      for (int i = 0; i < files.length; i++) {

        boolean copyThis = false;
        for (int j = 0; j < fileArray.length; j++) {
          if (fileArray[j].equalsIgnoreCase(fileTool.getFilefromPathString(files[i]))) {
            j = fileArray.length;
            copyThis = true;
          }
        }

        if (copyThis) {
          // The target directory is created only when the first matching file is found. This keeps
          // empty mirror directories from appearing for folders with nothing to copy.
          if (!dirCreated) {
            try {
              dirCreated = true;
              fileTool.createDir(toPath, null);
            } catch (Exception e) {
            }
          }
          fileTool.copyFile(fileTool.appendPathAndName(fromPath, fileTool.getFilefromPathString(files[i]), fileTool.fileSeparator),
                  fileTool.appendPathAndName(toPath, fileTool.getFilefromPathString(files[i]), fileTool.fileSeparator));
        }
      }
    } catch (Exception e) {
      processOutput.setFootText("Unable to copy structure (File)", ProcessInterface.MESSAGE_TYPE_ERROR);
      errorLog.warning("Error : Unable to read files in '" + fromPath + "','" + toPath + "'");
    }

  }

  // 
  // DO DENSITY PROCESSING
  //

  private char dpSeparator = ',';
  private char dpValuePrefix = '"';
  private char dpValueSuffix = '"';
  private char dpListPrefix = '{';
  private char dpListSuffix = '}';

  private boolean stopDenstiyProcessingWhenNoMoreFire = false;

  private void doDensityProcessing(String logDir) {
    processOutput.setFootText("Density Processing Begin Test : " + logDir, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

    // Sets stopDenstiyProcessingWhenNoMoreFire. The event filter in doDensityUnitIntentionLog
    // reads the field stopProcessingWhenNoMoreFire instead.
    stopDenstiyProcessingWhenNoMoreFire = xmlTool.parseConfigBoolean(configCalculationXMLDoc, "General",
            "StopProcessingWhenNoMoreFire", true);

    // The four density logs are built independently from the same log file, and each is gated by
    // its own config flag.
    doDensityUnitIntentionLog(logDir, false); // do unit intension 12
    doDensityFireUnitIntentionLog(logDir, false); // do unit intension 12 and fire
    doDensityFireUnitIntentionSortedXYLog(logDir, false); // do unit intension 12 and fire and sort by x and y
    doDensityFireUnitIntentionSortedXYNoDuplicatesLog(logDir, false); // do unit intension 12 and fire and sort by x and y, no
                                                                      // duplicates

    processOutput.setFootText("Density Processing End", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

  }

  private void doDensityUnitIntentionLog(String logDir, boolean alwaysDoIt) {

    if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "DensityProcessing", "UnitIntentionLog", true)) {

      // Events numbered at or above this limit are dropped only while stopProcessingWhenNoMoreFire
      // is true. Otherwise every event passes the filter.
      int fireStopEventNr = getFireStopEventNr(logDir);
      String densityUnitIntentionLogSt = null;

      String logName = env.getTools().fileTool.getFilefromPathString(logDir);
      // The log file is expected at <logDir>/<last segment of logDir>.log.
      String logInputFile = logDir + "/" + logName + ".log"; 
      processOutput.setFootText("logInputFile = " + logInputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
      String logOutputFile = logDir + "/Measurements/LogFiles/unit_intention.txt"; 
      processOutput.setFootText("logOutputFile = " + logOutputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
      
      // createEventVector returns null on failure. The size() call below then throws, and the
      // outer catch only reports the event, so the output file is still written, empty.
      Vector eventVector = createEventVector(logInputFile);

      SessionLogEvent event = null;

      try {
        processOutput.setFootText("Create log files Strings", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        // Loop not sorted
        for (int i = 0; i < eventVector.size(); i++) {
          event = (SessionLogEvent) eventVector.elementAt(i);
          if (event.eventNr < fireStopEventNr || !stopProcessingWhenNoMoreFire)
            if (event.eventType == 12) { // unit intention event
              // Fields are read in this order: unit, activity, posX, posY, intentionX, intentionY.
              // Missing trailing fields stay 0. A non-numeric token leaves that field and all
              // later fields at 0.
              StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
              int unit = 0;
              int activity = 0;
              int posX = 0;
              int posY = 0;
              int intentionX = 0;
              int intentionY = 0;
              try {
                if (tokens.hasMoreTokens()) {
                  unit = new Integer(tokens.nextToken()).intValue();
                }
                ;
                if (tokens.hasMoreTokens()) {
                  activity = new Integer(tokens.nextToken()).intValue();
                }
                ;
                if (tokens.hasMoreTokens()) {
                  posX = new Integer(tokens.nextToken()).intValue();
                }
                ;
                if (tokens.hasMoreTokens()) {
                  posY = new Integer(tokens.nextToken()).intValue();
                }
                ;
                if (tokens.hasMoreTokens()) {
                  intentionX = new Integer(tokens.nextToken()).intValue();
                }
                ;
                if (tokens.hasMoreTokens()) {
                  intentionY = new Integer(tokens.nextToken()).intValue();
                }
                ;
              } catch (Exception e) {
                errorLog.warning("Error while parse UnitSateNr.");
              }
              ;

              // One CSV row per intention event: eventNr,eventTime,unit,intentionX,intentionY. For
              // example, event 41 at time "00:05:10" for unit 3 aiming at (12,7) gives
              // "41,00:05:10,3,12,7". activity and the position fields are parsed but not written.
              if (densityUnitIntentionLogSt == null)
                densityUnitIntentionLogSt = event.eventNr + "," + event.eventTimeSt + "," + unit + "," + intentionX + ","
                        + intentionY + "\r\n";
              else
                densityUnitIntentionLogSt = densityUnitIntentionLogSt + event.eventNr + "," + event.eventTimeSt + "," + unit + ","
                        + intentionX + "," + intentionY + "\r\n";
            }

        }
      } catch (Exception e) {
        processOutput.setFootText("Error while Creating log files Strings : " + event, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
      }

      // Save Log files
      setOutputDirectory(env.getTools().fileTool.appendPathAndName(outputDirRoot, "Measurements/LogFiles", File.separatorChar));

      try { // create outputDir
        if (!new File(outputDirectory).exists()) {
          env.getTools().fileTool.createDir(outputDirectory, null);
        }
      } catch (Exception e) {
        errorLog.warning("Unable to create directory '" + outputDirectory + "'");
      }

      try {
        processOutput.setFootText("Write Unit_Intention.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        // When no intention events were found, an empty file is still written.
        if (densityUnitIntentionLogSt == null)
          densityUnitIntentionLogSt = "";
        // Turns any spaces, including those inside eventTimeSt, into commas. An event time
        // containing a space therefore adds extra columns to its row.
        densityUnitIntentionLogSt = densityUnitIntentionLogSt.replace(' ', ',');
        env.getTools().fileTool.saveTextFile(densityUnitIntentionLogSt, logOutputFile, System.out);
      } catch (Exception e) {
        errorLog.finer("DBMgr.doTXTInit  unable to save all tables to file");
        processOutput.setFootText("Error! while constructing", ProcessInterface.MESSAGE_TYPE_ERROR);
      }

      processOutput.setFootText("Create Unit Intention Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

    }

  }

  /**
   * Returns null on any load or parse error after reporting it. Callers must handle null.
   */
  private Vector createEventVector(String logFile) {
    try {
      // The bytes are decoded with the platform default charset.
      String logSt = new String(env.getTools().fileTool.loadByteFile(logFile));
      SessionLogEventParser sessionLogEventParser = new SessionLogEventParser();
      sessionLogEventParser.setSessionGroupIDName("");
      sessionLogEventParser.setSessionGroupIDNr(0);
      sessionLogEventParser.setInfoLogTextRubric("Session Log : ");
      Vector eventVector = sessionLogEventParser.parseString( logSt, logSt);
      return eventVector;
    } catch (Exception e) {
      errorLog.warning("Error : " + e.toString());
      processOutput.setFootText("Error while Creating event vector : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
      return null;
    }

  }

	/**
	 * Filters the unit intention log down to the listed units and writes fireUnit_intention.txt.
	 * It runs when forced or when DensityProcessing/FireUnitIntentionLog is set, and that config
	 * entry defaults to true.
	 */
	private void doDensityFireUnitIntentionLog(String logDir, boolean alwaysDoIt)
	{
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"DensityProcessing", "FireUnitIntentionLog", true))
		{
			
			// Produced by doDensityUnitIntentionLog. The first field is eventNr, then time, unit,
			// X and Y, separated by spaces, commas or tabs.
			if(!new File(logDir+"/Measurements/LogFiles/unit_intention.txt").exists())
			{
				doDensityUnitIntentionLog(logDir, true);
			}
			
			env.getTools().fileTool.getFilefromPathString(logDir);
			String logInputFile = logDir + "/Measurements/LogFiles/unit_intention.txt";
			processOutput.setFootText("logInputFile = "
					+ logInputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String logOutputFile = logDir + "/Measurements/LogFiles/fireUnit_intention.txt";
			processOutput.setFootText("logOutputFile = "
					+ logOutputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

			// Empty filters request every unit ID. Only rows whose unit is in this list are
			// copied, so rows for units not listed are dropped.
			String allUnitIDSt = logFileTools.getAllUnitIDsWithUnitType("", "", "");

			int[] unitIDArray = env.getTools().stringTool.textToIntArray(
					allUnitIDSt, " ,");
			
			StringTokenizer rows;

			String intentionLogSt = "";
			try
			{
				intentionLogSt = new String(env.getTools().fileTool.loadByteFile(logInputFile));
			}
			catch (Exception e)
			{
				// On a load failure the text stays "", and the method goes on to write an empty
				// output file.
				errorLog.finer("Unable to load  file +'" + logInputFile
						+ "'");
				processOutput.setFootText("Unable to load  file +'" + logInputFile
						+ "'", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			String densityFireUnitIntentionLogSt = "";

			String rowSt = "";

			rows = new StringTokenizer(intentionLogSt, "\n");
			while (rows.hasMoreTokens()) {

				rowSt = rows.nextToken();

				StringTokenizer tokens = new StringTokenizer(rowSt, " ,\t\r\n");

				int eventNr = 0;
				String timeSt = "";
				int unit = 0;
				int intentionX = 0;
				int intentionY = 0;

				try
				{
					// Missing trailing fields keep their defaults of 0 or "". If a parse fails,
					// the fields after the failing one also stay at default, yet the row is still
					// processed.
					if(tokens.hasMoreTokens())eventNr = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())timeSt = tokens.nextToken();
					if(tokens.hasMoreTokens())unit = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionX = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionY = new Integer(tokens.nextToken()).intValue();
				}
				catch (Exception e) {
					errorLog.warning("Error while parse UnitSateNr.");
				}
				
				UnitDataStorage unitDataStorage = new UnitDataStorage();	
						
				if (unitDataStorage.isUnitIDinUnitIDArray(unit,
						unitIDArray))
				{
					
					// This variable starts as "" and is never set to null, so appending always
					// takes the else branch.
					if (densityFireUnitIntentionLogSt == null)
					{
	
						densityFireUnitIntentionLogSt = eventNr+","+timeSt+"," + unit + ","
								+ intentionX + "," + intentionY + "\r\n";
					
					}
					else
					{
						
						densityFireUnitIntentionLogSt = densityFireUnitIntentionLogSt
								+ eventNr+","+timeSt+"," + unit + "," + intentionX + ","
								+ intentionY + "\r\n";
					}
				}
					
			}
			
			// The output directory is built from outputDirRoot and not from logDir, while the file
			// itself is written under logDir. The directory created here is the one under
			// outputDirRoot.
			setOutputDirectory(env.getTools().fileTool.appendPathAndName(
					outputDirRoot, "Measurements/LogFiles", File.separatorChar));

			try {
				
				if (!new File(outputDirectory).exists()) {
					env.getTools().fileTool.createDir(outputDirectory, null);
				}
			} catch (Exception e) {
				errorLog.warning("Unable to create directory '" + outputDirectory
						+ "'");
			}
			
			try {
				processOutput.setFootText("Write FireUnit_Intention.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (densityFireUnitIntentionLogSt == null)
				{
					densityFireUnitIntentionLogSt = "";
				}
				// Turns every remaining space, including any inside the time field, into a comma,
				// so the saved file is purely comma separated.
				densityFireUnitIntentionLogSt = densityFireUnitIntentionLogSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(densityFireUnitIntentionLogSt, logOutputFile, System.out);
			} catch (Exception e) {
				errorLog.finer("DBMgr.doTXTInit  unable to save all tables to file");
				processOutput.setFootText("Error! while constructing", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			processOutput.setFootText("Create Unit Intention Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
		}
	}


	/**
	 * Sorts the filtered intention rows by position and writes fireUnit_intention_sortedXY.txt.
	 */
	private void doDensityFireUnitIntentionSortedXYLog(String logDir, boolean alwaysDoIt)
	{
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"DensityProcessing", "FireUnitIntentionSortedXYLog", true))
		{
			
			// Each stage reads the file of the stage before and rebuilds it when it is absent. A
			// count request can therefore chain back through every step to the unit intention log.
			// Passing true bypasses the config switch of that earlier stage.
			if(!new File(logDir+"/Measurements/LogFiles/fireUnit_intention.txt").exists())
			{
				doDensityFireUnitIntentionLog(logDir, true);
			}
			
			env.getTools().fileTool.getFilefromPathString(logDir);
			String logInputFile = logDir + "/Measurements/LogFiles/fireUnit_intention.txt";
			processOutput.setFootText("logInputFile = "
					+ logInputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String logOutputFile = logDir + "/Measurements/LogFiles/fireUnit_intention_sortedXY.txt";
			processOutput.setFootText("logOutputFile = "
					+ logOutputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

			
			String intentionLogSt = "";
			try
			{
				intentionLogSt = new String(env.getTools().fileTool.loadByteFile(logInputFile));
			}
			catch (Exception e)
			{
				errorLog.finer("Unable to load  file +'" + logInputFile
						+ "'");
				processOutput.setFootText("Unable to load  file +'" + logInputFile
						+ "'", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			String[] eventArray = env.getTools().stringTool.textToArray(intentionLogSt, "\n");

			// Column 4 is intentionX and column 5 is intentionY, matching the
			// eventNr,time,unit,X,Y layout written by doDensityFireUnitIntentionLog.
			int[] intentionXArray = env.getTools().stringTool.getColumnIntValueFromStringArray(eventArray, 4, " ,");
			int[] intentionYArray = env.getTools().stringTool.getColumnIntValueFromStringArray(eventArray, 5, " ,");
			
			// Reorders whole event rows by intention X and then Y. The two int arrays must be
			// taken from the same eventArray so that their indices line up with its rows.
			String[] sortedEventArray = env.getTools().stringTool.SortFastBubble(intentionXArray, intentionYArray, eventArray);
			
			String outFileSt="";
			for (int i=0;i< sortedEventArray.length;i++)
			{
				// Repeated String concatenation costs quadratic time for large logs. Each row ends
				// with CRLF, like the files of the other stages.
				outFileSt+= sortedEventArray[i]+"\r\n";
			}

			setOutputDirectory(env.getTools().fileTool.appendPathAndName(
					outputDirRoot, "Measurements/LogFiles", File.separatorChar));

			try {
				
				if (!new File(outputDirectory).exists()) {
					env.getTools().fileTool.createDir(outputDirectory, null);
				}
			} catch (Exception e) {
				errorLog.warning("Unable to create directory '" + outputDirectory
						+ "'");
			}
			
			try {
				processOutput.setFootText("Write FireUnit_Intention.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (outFileSt == null)
				{
					outFileSt = "";
				}
				outFileSt = outFileSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(outFileSt, logOutputFile, System.out);
			} catch (Exception e) {
				errorLog.finer("DBMgr.doTXTInit  unable to save all tables to file");
				processOutput.setFootText("Error! while constructing", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			processOutput.setFootText("Create Unit Intention Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
		}
	}
	
	/**
	 * Drops consecutive rows that repeat the same X,Y and writes the noDuplicates file.
	 */
	private void doDensityFireUnitIntentionSortedXYNoDuplicatesLog(String logDir, boolean alwaysDoIt)
	{
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"DensityProcessing", "FireUnitIntentionSortedXYNoDuplicatesLog", true))
		{
			
			if(!new File(logDir+"/Measurements/LogFiles/fireUnit_intention_sortedXY.txt").exists())
			{
				doDensityFireUnitIntentionSortedXYLog(logDir, true);
			}
			
			env.getTools().fileTool.getFilefromPathString(logDir);
			String logInputFile = logDir + "/Measurements/LogFiles/fireUnit_intention_sortedXY.txt";
			processOutput.setFootText("logInputFile = "
					+ logInputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			String logOutputFile = logDir + "/Measurements/LogFiles/fireUnit_intention_sortedXY_noDuplicates.txt";
			processOutput.setFootText("logOutputFile = "
					+ logOutputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

			StringTokenizer rows;
			
			String inLogSt = "";
			try
			{
				inLogSt = new String(env.getTools().fileTool.loadByteFile(logInputFile));
			}
			catch (Exception e)
			{
				errorLog.finer("Unable to load  file +'" + logInputFile
						+ "'");
				processOutput.setFootText("Unable to load  file +'" + logInputFile
						+ "'", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			String densityFireUnitIntentionLogSt = "";

			String rowSt = "";

			int lastIntentionX=-1;
			int lastIntentionY=-1;
			
			rows = new StringTokenizer(inLogSt, "\n");
			while (rows.hasMoreTokens()) {

				rowSt = rows.nextToken();

				StringTokenizer tokens = new StringTokenizer(rowSt, " ,\t\r\n");

				int eventNr = 0;
				String timeSt = "";
				int unit = 0;
				int intentionX = 0;
				int intentionY = 0;

				try
				{
					if(tokens.hasMoreTokens())eventNr = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())timeSt = tokens.nextToken();
					if(tokens.hasMoreTokens())unit = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionX = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionY = new Integer(tokens.nextToken()).intValue();
				}
				catch (Exception e) {
					errorLog.warning("Error while parse UnitSateNr.");
				}
				
				new UnitDataStorage();
				
				// skip rows repeating the previous intention position
				if (lastIntentionX != intentionX || lastIntentionY != intentionY)
				{
					
					lastIntentionX=intentionX;
					lastIntentionY=intentionY;
					
					if (densityFireUnitIntentionLogSt == null)
					{
	
						densityFireUnitIntentionLogSt = eventNr+","+timeSt+"," + unit + ","
								+ intentionX + "," + intentionY + "\r\n";
					
					}
					else
					{
						
						densityFireUnitIntentionLogSt = densityFireUnitIntentionLogSt
								+ eventNr+","+timeSt+"," + unit + "," + intentionX + ","
								+ intentionY + "\r\n";
					}
				}
					
			}
			
			setOutputDirectory(env.getTools().fileTool.appendPathAndName(
					outputDirRoot, "Measurements/LogFiles", File.separatorChar));

			try {
				
				if (!new File(outputDirectory).exists()) {
					env.getTools().fileTool.createDir(outputDirectory, null);
				}
			} catch (Exception e) {
				errorLog.warning("Unable to create directory '" + outputDirectory
						+ "'");
			}
			
			try {
				processOutput.setFootText("Write FireUnit_Intention.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (densityFireUnitIntentionLogSt == null)
				{
					densityFireUnitIntentionLogSt = "";
				}
				densityFireUnitIntentionLogSt = densityFireUnitIntentionLogSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(densityFireUnitIntentionLogSt, logOutputFile, System.out);
			} catch (Exception e) {
				errorLog.finer("DBMgr.doTXTInit  unable to save all tables to file");
				processOutput.setFootText("Error! while constructing", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			processOutput.setFootText("Create Unit Intention Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
		}
	}
	
	/**
	 * Computes count, mean, sample deviation, the 1.96-sigma box, its area and density over the
	 * deduplicated positions, then writes the results as XML. It is gated by
	 * DensityCount/ProcessThis.
	 */
	private void doDensityFireUnitIntentionSortedXYNoDuplicatesCount(String logDir, boolean alwaysDoIt, String sessionInfoSt)
	{
		if (alwaysDoIt
				|| xmlTool.parseConfigBoolean(configCalculationXMLDoc,
						"DensityCount", "ProcessThis", true))
		{
			
			if(!new File(logDir
					+"/Measurements/LogFiles/fireUnit_intention_sortedXY_noDuplicates.txt").exists())
			{
				doDensityFireUnitIntentionSortedXYNoDuplicatesLog(logDir, true);
			}
			
			env.getTools().fileTool.getFilefromPathString(logDir);
			String logInputFile = logDir + "/Measurements/LogFiles/fireUnit_intention_sortedXY_noDuplicates.txt";
			processOutput.setFootText("logInputFile = "
					+ logInputFile, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			
			StringTokenizer rows;
			
			String inLogSt = "";
			try
			{
				inLogSt = new String(env.getTools().fileTool.loadByteFile(logInputFile));
			}
			catch (Exception e)
			{
				errorLog.finer("Unable to load  file +'" + logInputFile
						+ "'");
				processOutput.setFootText("Unable to load  file +'" + logInputFile
						+ "'", ProcessInterface.MESSAGE_TYPE_ERROR);
			}

			String densityFireUnitIntentionLogSt = "";

			String rowSt = "";
			
			// First pass only counts rows. The sum and deviation loops below re-tokenize the same
			// text, because the mean needs the full count before deviations can be taken.
			int fireUnitIntentionNoDuplicatesCount=0;
			rows = new StringTokenizer(inLogSt, "\n");
			while (rows.hasMoreTokens()) {
				rowSt = rows.nextToken();
				fireUnitIntentionNoDuplicatesCount++;
			}
			
			int sumX = 0;
			int sumY = 0;
			
			
			rows = new StringTokenizer(inLogSt, "\n");
			while (rows.hasMoreTokens()) {

				rowSt = rows.nextToken();

				StringTokenizer tokens = new StringTokenizer(rowSt, " ,\t\r\n");

				int eventNr = 0;
				String timeSt = "";
				int unit = 0;
				int intentionX = 0;
				int intentionY = 0;

				try
				{
					if(tokens.hasMoreTokens())eventNr = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())timeSt = tokens.nextToken();
					if(tokens.hasMoreTokens())unit = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionX = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionY = new Integer(tokens.nextToken()).intValue();
				}
				catch (Exception e) {
					errorLog.warning("Error while parse UnitSateNr.");
				}
				
				// Rows whose coordinates fail to parse, or that have fewer than five fields, add 0
				// here but are still included in the count, which pulls the mean toward 0.
				sumX+=intentionX;
				sumY+=intentionY;
					
			}
			
			// Means use integer sums divided as doubles. An empty input file gives count 0, and
			// 0.0/0.0 yields NaN rather than an exception, so every later bound, area and density
			// is NaN. Example: rows at X 2, 4, 9 give sumX 15 and mean 5.0.
			double fireUnitIntentionNoDuplicatesMeanX = ((double)sumX/(double)fireUnitIntentionNoDuplicatesCount);
			double fireUnitIntentionNoDuplicatesMeanY = ((double)sumY/(double)fireUnitIntentionNoDuplicatesCount);
				
			
			double stDevSumX = 0;
			double stDevSumY = 0;
			
			rows = new StringTokenizer(inLogSt, "\n");
			while (rows.hasMoreTokens()) {

				rowSt = rows.nextToken();

				StringTokenizer tokens = new StringTokenizer(rowSt, " ,\t\r\n");

				int eventNr = 0;
				String timeSt = "";
				int unit = 0;
				int intentionX = 0;
				int intentionY = 0;

				try
				{
					if(tokens.hasMoreTokens())eventNr = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())timeSt = tokens.nextToken();
					if(tokens.hasMoreTokens())unit = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionX = new Integer(tokens.nextToken()).intValue();
					if(tokens.hasMoreTokens())intentionY = new Integer(tokens.nextToken()).intValue();
				}
				catch (Exception e) {
					errorLog.warning("Error while parse UnitSateNr.");
				}
				
				// Squared distance from the mean computed in the previous pass. This loop must run
				// after the means are fixed.
				stDevSumX+=((intentionX-fireUnitIntentionNoDuplicatesMeanX)*(intentionX-fireUnitIntentionNoDuplicatesMeanX));
				stDevSumY+=((intentionY-fireUnitIntentionNoDuplicatesMeanY)*(intentionY-fireUnitIntentionNoDuplicatesMeanY));
					
			}
			
			// sample standard deviation
			double fireUnitIntentionNoDuplicatesStDevX = Math.sqrt(stDevSumX/(fireUnitIntentionNoDuplicatesCount-1));
			// Unbiased sample deviation divides by count-1. With one row it divides 0 by 0 and
			// gives NaN; with no rows the divisor is -1 while the sum stays 0, so the result is 0.
			double fireUnitIntentionNoDuplicatesStDevY = Math.sqrt(stDevSumY/(fireUnitIntentionNoDuplicatesCount-1));
			
			// bounds at mean +/- 1.96 standard deviations
			double fireUnitIntentionNoDuplicatesXmin = (fireUnitIntentionNoDuplicatesMeanX-(fireUnitIntentionNoDuplicatesStDevX*1.96));
			double fireUnitIntentionNoDuplicatesXmax = (fireUnitIntentionNoDuplicatesMeanX+(fireUnitIntentionNoDuplicatesStDevX*1.96));
			double fireUnitIntentionNoDuplicatesYmin = (fireUnitIntentionNoDuplicatesMeanY-(fireUnitIntentionNoDuplicatesStDevY*1.96));
			double fireUnitIntentionNoDuplicatesYmax = (fireUnitIntentionNoDuplicatesMeanY+(fireUnitIntentionNoDuplicatesStDevY*1.96));
			
			// Area of the axis-aligned box spanning the bounds, which is
			// (2*1.96*stDevX)*(2*1.96*stDevY).
			double fireUnitIntentionNoDuplicatesArea = (fireUnitIntentionNoDuplicatesXmax-fireUnitIntentionNoDuplicatesXmin)
															*(fireUnitIntentionNoDuplicatesYmax-fireUnitIntentionNoDuplicatesYmin);
			
			// Density is rows per unit of bounding area. Example: 40 rows in a 10 by 8 box gives
			// 40/80 = 0.5. If every row shares one X or one Y, that deviation is 0, the area is 0
			// and the density becomes Infinity.
			double fireUnitIntentionNoDuplicatesDensity = fireUnitIntentionNoDuplicatesCount/fireUnitIntentionNoDuplicatesArea;
			
			processOutput.setFootText("Count Fire Unit Intention Pos = "
					+ fireUnitIntentionNoDuplicatesCount, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);				
			
			String xmlSt = createDensityXmlString(sessionInfoSt,logDir,
					fireUnitIntentionNoDuplicatesCount,
					
					fireUnitIntentionNoDuplicatesMeanX,
					fireUnitIntentionNoDuplicatesMeanY,
					
					fireUnitIntentionNoDuplicatesStDevX,
					fireUnitIntentionNoDuplicatesStDevY,
					
					fireUnitIntentionNoDuplicatesXmin,
					fireUnitIntentionNoDuplicatesXmax,
					fireUnitIntentionNoDuplicatesYmin,
					fireUnitIntentionNoDuplicatesYmax,
					fireUnitIntentionNoDuplicatesArea,
					fireUnitIntentionNoDuplicatesDensity
					);

			
			writeDensityCalculationFile(xmlSt, logDir);
		}
	}


	/**
	 * Shared appending writer. It is null until createDensitySumFileWriter succeeds, and
	 * writeDensitySum only catches IOException, so calling it before then throws
	 * NullPointerException.
	 */
	private FileWriter densitySumFileWriter = null;


	private void createDensitySumFileWriter(String outFilePathAndName) {
		try {
			// The true flag appends, so repeated runs add to an existing sum file instead of
			// replacing it.
			densitySumFileWriter = new FileWriter(outFilePathAndName, true);
		} catch ( Exception e) {
			errorLog.severe("Unable to open densityc Sum File Writer 'outFilePathAndName'.");
		}
	}

	private void closeDensitySumFileWriter() {
		try {
			densitySumFileWriter.close();
		} catch (Exception e) {
			errorLog.severe("Unable to close density Sum File Writer 'outFilePathAndName'.");
		}
	}


	public void writeDensitySum(String st) {
		try {
			densitySumFileWriter.write(st);
			// Flushing after every write keeps the file current even if close is never reached.
			densitySumFileWriter.flush();
		} catch (IOException e) {
		errorLog.severe("Unable to write to density Sum File : "+e);
		}
	}


  //--------
  //Density
  private void writeDensitySumHead(){

    // The top header line puts "Density" above the first column after the 18 log info columns,
    // which are separated by the 18 tabs before it.
    String densitySumSt = "LogInfo\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t"
                         + "Density\t";
    densitySumSt = densitySumSt+"\r\n";

    densitySumSt = densitySumSt+"ExperimentGroup\t"
                               +"ExperimentName\t"
                               +"ConditionNumber\t"
                               +"ConditionName\t"
                               +"SessionType\t"
                               +"SessionNumber\t"
                               +"SessionName\t"
                               +"SessionConfigFileName\t"
                               +"SessionScenarioFileName\t"
                               +"SessionPicDirectory\t"
                               +"GroupNumber\t"
                               +"GroupNumberInGroupType\t"
                               +"GroupNumberInCondition\t"
                               +"GroupName\t"
                               +"GroupTypeNumber\t"
                               +"GroupType\t"
                               +"ServerNumber\t"
                               +"ServerName\t";
    // The column names must stay in the same order as the values appended in
    // createDensityXmlString, because the summary is positional and tab separated.
    densitySumSt = densitySumSt+ "IntentionPosCount\t";
    densitySumSt = densitySumSt+"\r\n";

    writeDensitySum(densitySumSt);

  }

  //write the st directly to a file
  private void writeDensityCalculationFile(String xmlSt, String logFileFolder){
    // Kept outside the try block so that the error message can still name the path.
    String outputFilePathAndName = "";
    try {
       // The path is fixed below the given log file folder. The SQL file is written beside it
       // under the same subdirectory.
       outputFilePathAndName =  logFileFolder + "/Measurements/Calculations/DensityCalculations.xml";
       processOutput.setFootText("outputFilePathAndName = " + outputFilePathAndName,ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

       //jump one up and create directory if it not exists
       String outputDirectory = fileTool.removeFilefromPathString(logFileFolder);
       if (!new File(outputDirectory).exists()){
        fileTool.createDir(outputDirectory,null);
       }

       // Any failure to create the directory or save the file ends up in the catch below. It is
       // reported and logged, and not passed on to the caller.
       fileTool.saveTextFile(xmlSt,outputFilePathAndName, null);
     }
     catch (Exception e) {
       processOutput.setFootText("Error : Unable to write file '" + outputFilePathAndName + "' : " + e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
       errorLog.warning("Unable to write file '" + outputFilePathAndName + "'");
     }
  }


  private void countAllDensityEvents(String mailSendEventLogSt, String mailReadEventLogSt){
    //if so, mails to more than one recipient are counted as sent to all roles
    boolean useSendToAll = xmlTool.parseConfigBoolean(configCalculationXMLDoc,
                                                      "MailCount",
                                                      "UseSendToAll",
                                                      true);
    try{
      processOutput.setFootText("Count all mail events",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
      StringTools stringTools = new StringTools();
      //the last column sums up mails send to all roles
      mailSendMatrix = new int[sessionData.getRoleDataStorage().getSize()][sessionData.getRoleDataStorage().getSize() + 1];

      Vector sendEvents;
      try{
        sendEvents = stringTools.textToVector(mailSendEventLogSt,"\r\n");
        // If there is no text, or it cannot be split, the list is empty and no send events are
        // counted.
        if (sendEvents == null) sendEvents = new Vector();
      }
      catch(Exception e){
        sendEvents = new Vector();
      }

      Vector readEvents;
      try{
        readEvents = stringTools.textToVector(mailReadEventLogSt,"\r\n");
        // Same fallback for read events: an empty list means no delays are added.
        if (readEvents == null) readEvents = new Vector();
      }
      catch(Exception e){
        readEvents = new Vector();
      }

      for (int i = 0; i < sendEvents.size() ; i ++){
        try{
          String eventSt = (String)sendEvents.elementAt(i);

          StringTokenizer stringTokenizer = new StringTokenizer(eventSt,",");
          // Each send line is read as "eventNr,sendTime,from,toList", split on commas. A line with
          // fewer fields, or with a non-numeric event or role number, throws and the catch at the
          // end of the loop skips just that line.
          int eventNr = new Integer(stringTokenizer.nextToken()).intValue();
          stringTokenizer.nextToken(); //skip the send time
          int from = new Integer(stringTokenizer.nextToken()).intValue();
          String toList = stringTokenizer.nextToken();
          // Recipient names use underscores in the log, so they are turned back into spaces before
          // being matched against role names.
          toList = toList.replace('_',' ');

          // An event is counted when it comes before the fire stop event, or always when
          // stopProcessingWhenNoMoreFire is false. With the default false and fireStopEventNr 0,
          // every event is counted.
          if ((eventNr < this.fireStopEventNr) ||
              (!stopProcessingWhenNoMoreFire)){
            // A sender of -1 gets no entry in the per-role send statistics.
            if (from > -1){
              mailSendArray[from]++; //statistics for the sending role
            }

            stringTokenizer = new StringTokenizer(toList,";");
            // Recipients are separated by ';'. A list such as "A;B" gives two tokens and takes
            // this branch.
            if (stringTokenizer.countTokens() > 1){ //more than one receipient
              // In this mode a mail to several roles adds one count to the send-to-all column
              // instead of one per recipient, but each recipient still gets its own read count.
              if (useSendToAll){
                 mailSendMatrix[from][sessionData.getRoleDataStorage().getSize()]++;
                 while(stringTokenizer.hasMoreElements()){
                   String to = (String)stringTokenizer.nextToken();
                   int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                   mailReadArray[toNr]++; //statistics for the receiving role
                 }
              }
              else {//count each recipient separately
                while(stringTokenizer.hasMoreElements()){
                  String to = (String)stringTokenizer.nextToken();
                  int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                  mailSendMatrix[from][toNr]++;  //send
                  mailReadArray[toNr]++; //statistics for the receiving role
                }
              }
            }
            else { //only one receipient
              // This loop runs at most once here, since this branch is reached only with one token
              // or none.
              while(stringTokenizer.hasMoreElements()){
                String to = (String)stringTokenizer.nextToken();
                int toNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName(to);
                mailSendMatrix[from][toNr]++;  //send
                mailReadArray[toNr]++; //statistics for the receiving role
              }
            }
          }//end of firestop
        }//end of try
        catch (Exception e){

        }
      } //end of for next loop to go through all send events.
      for (int i = 0; i < readEvents.size(); i++){
        try{
          String eventSt = (String)readEvents.elementAt(i);
          StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");
          // Each read line is read as "eventNr,readTime,to,sendTime". Both times must have the
          // form hh:mm:ss, because fixed character positions are taken from them.
          int eventNr = new Integer(stringTokenizer.nextToken()).intValue();
          String readTime = (String)stringTokenizer.nextToken();
          int to = new Integer(stringTokenizer.nextToken()).intValue();
          String sendTime = (String)stringTokenizer.nextToken();

          if ((eventNr < this.fireStopEventNr) ||
              (!stopProcessingWhenNoMoreFire)){
            //transform from string to seconds
            int sendTimeSeconds = Integer.parseInt(sendTime.substring(6,8)) +
                                60*Integer.parseInt(sendTime.substring(3,5)) +
                              3600*Integer.parseInt(sendTime.substring(0,2));
            int readTimeSeconds = Integer.parseInt(readTime.substring(6,8)) +
                                60*Integer.parseInt(readTime.substring(3,5)) +
                              3600*Integer.parseInt(readTime.substring(0,2));
            // Delays are added up per receiving role, giving a total rather than a mean. Any
            // averaging has to divide by a count elsewhere.
            mailDelaySeconds[to] = mailDelaySeconds[to] + readTimeSeconds -
                                  sendTimeSeconds;
          }
        }
        catch(Exception e){

        }
      }//end for next loops to scan all read events.
    } //end of try loop
    catch(Exception e){
      errorLog.warning("Error : "+e.toString());
      processOutput.setFootText("Error unable to count all Mail events",ProcessInterface.MESSAGE_TYPE_ERROR);
    }
  }

  /**
   * Builds the XML text for the density results, and as side effects appends one row to the
   * density summary and writes the SQL text file. If anything throws, the string built so far is
   * returned, and the summary row and SQL file are not written.
   */
  private String createDensityXmlString(String sessionInfoSt,
                                        String outFilePath,
                                        int fireUnitIntentionCountNoDuplicates,
                                        double fireUnitIntentionNoDuplicatesMeanX,
                                        double fireUnitIntentionNoDuplicatesMeanY,
                                        double fireUnitIntentionNoDuplicatesStDevX,
                                        double fireUnitIntentionNoDuplicatesStDevY,
                                        double fireUnitIntentionNoDuplicatesXmin,
                                        double fireUnitIntentionNoDuplicatesXmax,
                                        double fireUnitIntentionNoDuplicatesYmin,
                                        double fireUnitIntentionNoDuplicatesYmax,
                                        double fireUnitIntentionNoDuplicatesArea,
                                        double fireUnitIntentionNoDuplicatesDensity){
    String sumSt = "";
    String st = "";
    String sqlSt = "";

    //sum statistics
      try{
        //get the logInfo element and the attributes of the logInfo elements
        Element logInfoElement = logInfoDoc.getDocumentElement();
        // Attributes that are absent from the logInfo element come back as empty strings, which
        // keeps the column count unchanged.
        sumSt = sumSt + logInfoElement.getAttribute("ExperimentGroup");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("ExperimentName");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("ConditionNumber");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("ConditionName");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionType");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionNumber");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionName");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionConfigFileName");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionScenarioFileName");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("SessionPicDirectory");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumber");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumberInGroupType");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupNumberInCondition");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupName");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupTypeNumber");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("GroupType");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("ServerNumber");
        sumSt = sumSt + "\t" + logInfoElement.getAttribute("ServerName");

    //XML
      st = st + "<DensityCalculations>\r\n\r\n";
        //sessionInfo
      st = st + sessionInfoSt + "\r\n\r\n";
        //the general statement
      st = st + "  <General\r\n";
      // The boolean is written as "true" or "false".
      st = st + "    StopProcessingWhenNoMoreFire = \"" + stopProcessingWhenNoMoreFire + "\"/>\r\n\r\n";
        //the various calculations for density calculations
      st = st + "  <Calculations\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesCount = \"" + fireUnitIntentionCountNoDuplicates + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesMeanX = \"" + fireUnitIntentionNoDuplicatesMeanX + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesMeanY = \"" + fireUnitIntentionNoDuplicatesMeanY + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesStDevX = \"" + fireUnitIntentionNoDuplicatesStDevX + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesStDevY = \"" + fireUnitIntentionNoDuplicatesStDevY + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesXmin = \"" + fireUnitIntentionNoDuplicatesXmin + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesXmax = \"" + fireUnitIntentionNoDuplicatesXmax + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesYmin = \"" + fireUnitIntentionNoDuplicatesYmin + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesYmax = \"" + fireUnitIntentionNoDuplicatesYmax + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesArea = \"" + fireUnitIntentionNoDuplicatesArea + "\"\r\n";
      st = st + "    FireUnitIntentionNoDuplicatesDensity = \"" + fireUnitIntentionNoDuplicatesDensity + "\"/>\r\n\r\n";

    //Write SQL
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesCount\",\"" + fireUnitIntentionCountNoDuplicates + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesMeanX\",\"" + fireUnitIntentionNoDuplicatesMeanX + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesMeanY\",\"" + fireUnitIntentionNoDuplicatesMeanY + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesStDevX\",\"" + fireUnitIntentionNoDuplicatesStDevX + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesStDevY\",\"" + fireUnitIntentionNoDuplicatesStDevY + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesXmin\",\"" + fireUnitIntentionNoDuplicatesXmin + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesXmax\",\"" + fireUnitIntentionNoDuplicatesXmax + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesYmin\",\"" + fireUnitIntentionNoDuplicatesYmin + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesYmax\",\"" + fireUnitIntentionNoDuplicatesYmax + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesArea\",\"" + fireUnitIntentionNoDuplicatesArea + "\"\r\n";
      sqlSt = sqlSt + "\"FireUnitIntentionNoDuplicatesDensity\",\"" + fireUnitIntentionNoDuplicatesDensity + "\"\r\n";

    //write statictics
      sumSt = sumSt + "\t" + fireUnitIntentionCountNoDuplicates
                    + "\t" + fireUnitIntentionNoDuplicatesMeanX
                    + "\t" + fireUnitIntentionNoDuplicatesMeanY
                    + "\t" + fireUnitIntentionNoDuplicatesStDevX
                    + "\t" + fireUnitIntentionNoDuplicatesStDevY
                    + "\t" + fireUnitIntentionNoDuplicatesXmin
                    + "\t" + fireUnitIntentionNoDuplicatesXmax
                    + "\t" + fireUnitIntentionNoDuplicatesYmin
                    + "\t" + fireUnitIntentionNoDuplicatesYmax
                    + "\t" + fireUnitIntentionNoDuplicatesArea
                    + "\t" + fireUnitIntentionNoDuplicatesDensity;

      // The closing tag is appended only after every value has been added, so text returned from a
      // failed run has no closing tag.
      st = st + "</DensityCalculations>\r\n\r\n";

      // The summary row and the SQL file are written only after all logInfo attributes have been
      // read, so a failure partway through leaves neither of them written.
      writeDensitySum(sumSt+"\r\n");
      writeDensitySQL(sqlSt,outFilePath);

    }
    catch (Exception e){
      errorLog.warning("Error : "+e.toString());
      processOutput.setFootText("Error unable to write Density Calculations",ProcessInterface.MESSAGE_TYPE_ERROR);
    }


    return st;
  }

  //---

   //write the st directly to a file
  public void writeDensitySQL(String sqlSt, String outFilePath){
    // The output file is built from outFilePath. If saving fails, the failure is only logged and
    // not passed on.
    String outFilePathAndName = outFilePath + "/Measurements/Calculations/DensityCalculationsSQL.txt";
    try{
      fileTool.saveTextFile(sqlSt,
                            outFilePathAndName,
                            null);

    }
    catch (Exception e) {
       errorLog.severe("Unable to save Density Sql File '" + outFilePathAndName + "'.");
    }
  }
}
