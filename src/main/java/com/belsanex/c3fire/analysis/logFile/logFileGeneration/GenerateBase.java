/*
 * Turns one recorded session log into comma-separated text tables, one file per event type, and
 * can also repair an older log file in place. Callers set the environment, code base, language
 * table, module data and progress interface, call doInit, then call generate. generate rebuilds
 * SessionData from the configuration embedded in the log and parses the log into SessionLogEvent
 * objects. It appends each event as a line to a per-type string field, then writes each string to
 * its own file. Those string fields are the state shared by createLogFiles and saveLogFiles and
 * are reset at the start of each generate call.
 */
package com.belsanex.c3fire.analysis.logFile.logFileGeneration;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionConfigParser;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventParser;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.xml.XMLTool;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JTextArea;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Keeps all of a run's intermediate text in instance fields rather than locals, so two generate
 * calls running at once on the same object would write into the same strings and mix their output.
 */
public class GenerateBase implements SequenceConstants {

	// -------------------- V A R I A B L E ---------------------
		private Logger infoLog;
		/**
		 * Both loggers are looked up by name through java.util.logging, so every instance shares
		 * the same "InfoLog" and "ErrorLog" loggers. errorLog receives the warnings raised while
		 * building session data, parsing events and creating the output directory.
		 */
		private Logger errorLog;
		/**
		 * Created in doInit and used to cut the session info and config elements out of the raw
		 * log text, so generate and fixLogFile both need doInit to have run first.
		 */
		private LogFileTools logFileTools;
		/**
		 * Supplies the file, XML and session-config tools used by nearly every step, so setEnv
		 * must be called before doInit, which hands it on to the parser, the log tools and the
		 * config-check frame.
		 */
		private Environment env;
		/**
		 * Passed on to the config-check frame in createConfigCheckOutput and to
		 * SessionData.makeAllObjectsReady in createSessionData.
		 */
		private URL codeBase;
		private Hashtable configUIHT;
		/**
		 * Filled by transformInputDirectory with the path of the session log inside the input
		 * directory.
		 */
		private String inputFile;
		
		/**
		 * Runs from both the constructor and doInit; because Logger.getLogger returns the same
		 * logger object for the same name, the second call only reassigns the fields to the
		 * objects they already hold.
		 */
		public void initLoggers() {
			infoLog = Logger.getLogger("InfoLog");
			errorLog = Logger.getLogger("ErrorLog");
		} // end initLoggers

		public void setEnv(Environment env) {
			this.env = env;
		}

		public void setCodeBase(URL codeBase) {
			this.codeBase = codeBase;
		} // end setCodeBase

		public void setConfigUIHT(Hashtable configUIHT) {
			this.configUIHT = configUIHT;
		} // end setConfigUIHT
		
		
	 	 public void transformInputDirectory(String inputDirectory){
	  		// The result is inputDirectory, a "/", the name fileTool extracts from that same path,
	  		// and ".log". Only inputFile is set here; createEventVector builds its own log path
	  		// with the platform separator.
	  		String filename = env.getTools().fileTool.getFilefromPathString(inputDirectory);
	  		inputFile = inputDirectory + "/" + filename+ ".log";
	  	}
	 	

		/**
		 * Built during doInit by createSessionConfigParser and used by createSessionData to fill
		 * SessionData from the configuration document.
		 */
		SessionConfigParser sessionConfigParser = null;
		/**
		 * DOM of the configuration text returned by updateSessionConfig; createSessionData stores
		 * this same document in env and in SessionData as well.
		 */
		private Document sessionConfigDoc;
		
		private void createSessionConfigParser() {
			// The parser is given env before its doInit runs, so the environment must already be
			// set when doInit on this class is called.
			sessionConfigParser = new SessionConfigParser();
			sessionConfigParser.setEnv(env);
			sessionConfigParser.doInit();
		} // end createSessionConfigParser

		// --------------- V A R I A B L E S -------------------------
		private String outputDirectory;
		/**
		 * Read and written only through its accessor pair; generate works on a local vector of the
		 * same name and leaves this field untouched.
		 */
		private Vector eventVector;
		private LogFileGenerationMgr logFileGenerationMgr;
		/**
		 * Status sink for progress messages and for every error path in generate,
		 * createEventVector, createSessionData, createLogFiles and saveLogFiles, so it must be set
		 * before generate is called.
		 */
		protected ProcessInterface processOutput;

		// --------- M E T H O D S --------------------------
		public void setOutputDirectory(String outputDirectory) {
			this.outputDirectory = outputDirectory;
		} // end setOutputDirectory

		public void setEventVector(Vector eventVector) {
			this.eventVector = eventVector;
		} // end setEventVector

		public Vector getEventVector() {
			return eventVector;
		} // end getEventVector

		public void setLogFileGenerationMgr(LogFileGenerationMgr logFileGenerationMgr) {
			this.logFileGenerationMgr = logFileGenerationMgr;
		} // end setLogFileGenerationMgr

		public void setProcessInterface(ProcessInterface processOutput) {
			this.processOutput = processOutput;
		} // end setProcessInterface

		// --------- V A R I A B L E S --------------------------
		private ModuleData moduleData = null;
		/**
		 * Replaced by a new SessionData each time createSessionData runs; createLogFiles reads it
		 * to turn a mail sender's role number into that role's idName.
		 */
		private SessionData sessionData;
		/**
		 * Given to the config-check frame as its UI table in createConfigCheckOutput, so it has to
		 * be set before doInit to reach the frame.
		 */
		private Hashtable configLanguageHT;
		/**
		 * Receives the configuration-check messages from updateSessionConfig, SessionData and the
		 * config parser. doInit replaces any value given through setConfigCheckInterface with the
		 * frame built in createConfigCheckOutput.
		 */
		protected ConfigCheckInterface configCheckOutput;
		private ConfigCheckFrame configCheckOutputFrame;
		private JTextArea configCheckListScrollPanelViewport;

		/**
		 * Each string below collects the output rows for one event type or one derived table.
		 * clearAllLogfileStrings empties them, createLogFiles or createSessionInfoSQLSt fills
		 * them, and saveLogFiles writes each to its own file.
		 */
		private String sessionInfoSt;
		/**
		 * Quoted name/value rows built by createSessionInfoSQLSt from the SessionInfo attributes,
		 * written unchanged as SessionInfoSQL.txt.
		 */
		private String sessionInfoSQLSt;
		/**
		 * Rows for event type 10, written as scenario_event.txt after spaces are turned into
		 * commas.
		 */
		private String scenarioEventSt;
		private String fireEventSt;
		private String unitStateSt;
		private String unitSendUnitStateToRoleSt;
		private String unitSendObservedObjectToRoleSt;
		private String unitSendObservedFireToRoleSt;
		private String unitSendObservedUnitToRoleSt;
		private String roleInsertFireOnRolesMapSt;
		private String roleInsertObjectOnRolesMapSt;
		private String roleInsertUnitPosOnRolesMapSt;
		private String roleInsertUnitIntentionOnRolesMapSt;
		private String roleInsertMarkOnRolesMapSt;
		private String mapdbInsertFireOnRolesMapSt;
		private String mapdbInsertObjectOnRolesMapSt;
		private String mapdbInsertUnitPosOnRolesMapSt;
		private String mapdbInsertUnitIntentionOnRolesMapSt;
		private String mapdbInsertMarkOnRolesMapSt;
		private String roleSelectMapQuickLayerSt;
		/**
		 * Rows for mail event type 27, kept space-separated here; saveLogFiles turns commas into
		 * semicolons and then spaces into commas before writing role_send_mail.txt.
		 */
		private String roleSendMailSt;
		/**
		 * Fully quoted mail rows with the sender as its role number and underscores in the
		 * recipient list and text replaced by spaces.
		 */
		private String roleSendMailSQLSt;
		/**
		 * Same rows as roleSendMailSQLSt, but with the sender's role idName in place of its
		 * number, or an empty field when the number is negative.
		 */
		private String roleSendMailFixRoleSQLSt;
		private String roleReadMailSt;
		private String roleCopyTextFromMailReadToDiaryEditSt;
		private String roleCopyTextFromMailReadToMailEditSt;
		private String roleInsertDiaryTextSt;
		private String roleReadDiaryTextSt;
		private String roleCopyTextFromDiaryViewToDiaryEditSt;
		private String roleCopyTextFromDiaryEditToMailEditSt;
		private String personInFireStateSt;
		private String rolePressedPersonTransportCommandButtonSt;
		private String personMoveFromToUnitOrPosSt;

		/**
		 * Only reset by clearAllLogfileStrings; the numeric ID given to the event parser comes
		 * from getSessionID instead.
		 */
		private String sessionID;

		// --------- M E T H O D ---------------------------
		public void setModuleData(ModuleData moduleData) {
			this.moduleData = moduleData;
		} // end setModuleData

		public ModuleData getModuleData() {
			return moduleData;
		} // end getModuleData

		public void setSessionData(SessionData sessionData) {
			this.sessionData = sessionData;
		} // end setSessionData

		public SessionData getSessionData() {
			return sessionData;
		} // end getSessionData

		public void setConfigLanguageHT(Hashtable configLanguageHT) {
			this.configLanguageHT = configLanguageHT;
		} // end setConfigLanguageHT

		public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
			this.configCheckOutput = configCheckOutput;
		} // end setConfigCheckInterface

		private void createConfigCheckOutput() {
			// The frame gets env, the code base and the language table before its own doInit runs,
			// along with a fresh text area as its list viewport. It then becomes the
			// configCheckOutput that collects configuration-check messages for the whole run.
			configCheckOutputFrame = new ConfigCheckFrame();
			configCheckOutputFrame.setEnv(env);
			configCheckOutputFrame.setCodeBase(codeBase);
			configCheckOutputFrame.setConfigUIHT(configLanguageHT);
			configCheckListScrollPanelViewport = new JTextArea();
			configCheckOutputFrame.setConfigCheckListScrollPanelViewport(configCheckListScrollPanelViewport);
			configCheckOutputFrame.doInit();
			configCheckOutput = (ConfigCheckInterface) configCheckOutputFrame;
		} // END createConfigCheckOutput

		public GenerateBase() {
			super();
			// Loggers are ready straight after construction, so errorLog can be used even when an
			// error path runs before doInit.
			initLoggers();
		} // end Constructor

		// ---------------- MAIN FUNCTIONS -----------------------------
		public void doInit() {
			// The order matters here. The parser and the log tools read env during their own
			// doInit, so setEnv must come first. createConfigCheckOutput also reads codeBase and
			// configLanguageHT, so those setters belong before this call too.
			initLoggers();
			createSessionConfigParser();

			logFileTools = new LogFileTools();
			logFileTools.setEnv(env);
			logFileTools.doInit();

			createConfigCheckOutput();
		} // end doInit

		public void close() {
			dispose();
		} // end close

		// **************************************************************
		// --------- V A R I A B L E S --------------------------
		private String outputDirRoot = "";
		/**
		 * DOM of the SessionInfo element, parsed in createSessionData and replaced on every run.
		 */
		private Document logInfoDoc;
		
		// --------- M E T H O D S --------------------------

		/**
		 * This method clears all log file strings
		 * used for construction of the log files
		 */
		private void clearAllLogfileStrings() {

			// Resetting to "" rather than null means createLogFiles always takes its append branch
			// after this, and no rows from an earlier generate call carry over into the next set
			// of files.
			sessionInfoSt = "";
			sessionInfoSQLSt = "";
			scenarioEventSt = "";
			fireEventSt = "";
			unitStateSt = "";
			unitSendUnitStateToRoleSt = "";
			unitSendObservedObjectToRoleSt = "";
			unitSendObservedFireToRoleSt = "";
			unitSendObservedUnitToRoleSt = "";
			roleInsertFireOnRolesMapSt = "";
			roleInsertObjectOnRolesMapSt = "";
			roleInsertUnitPosOnRolesMapSt = "";
			roleInsertUnitIntentionOnRolesMapSt = "";
			roleInsertMarkOnRolesMapSt = "";
			mapdbInsertFireOnRolesMapSt = "";
			mapdbInsertObjectOnRolesMapSt = "";
			mapdbInsertUnitPosOnRolesMapSt = "";
			mapdbInsertUnitIntentionOnRolesMapSt = "";
			mapdbInsertMarkOnRolesMapSt = "";
			roleSelectMapQuickLayerSt = "";
			roleSendMailSt = "";
			roleSendMailSQLSt = "";
			roleSendMailFixRoleSQLSt = "";
			roleReadMailSt = "";
			roleCopyTextFromMailReadToDiaryEditSt = "";
			roleCopyTextFromMailReadToMailEditSt = "";
			roleInsertDiaryTextSt = "";
			roleReadDiaryTextSt = "";
			roleCopyTextFromDiaryViewToDiaryEditSt = "";
			roleCopyTextFromDiaryEditToMailEditSt = "";
			personInFireStateSt = "";
			rolePressedPersonTransportCommandButtonSt = "";
			personMoveFromToUnitOrPosSt = "";

			sessionID = "";
			// Cleared here and then set again by generate right after this method returns.
			outputDirRoot = "";
		} // end clearAllLogfileStrings
		
		/**
		 * This method creates the log files out of the input directory
		 */
		public void generate(String inputDir, String outputDir){
			// Steps run in a fixed order: reset, remember the output root, record the input path,
			// build session data and events, fill the row strings, then write files. If
			// createEventVector fails it returns null. createLogFiles then stops on the null
			// vector and reports through processOutput, and saveLogFiles still runs and writes
			// whatever was gathered.
			clearAllLogfileStrings();
			outputDirRoot = outputDir;
			transformInputDirectory(inputDir);
			Vector eventVector = createEventVector(inputDir);
			createLogFiles(eventVector);
			saveLogFiles();
			
		} // end generate

		/**
		 * This method creates an event vector from the session log in the given directory. Each event 
		 * represents a log line  
		 */
		private Vector createEventVector(String logDirectory) {
			try {
				// The log path is logDirectory joined, with the platform separator, to the
				// directory's last path element followed by ".log". generate passes its inputDir
				// here unchanged.
				String lastDirectoryName = env.getTools().fileTool.getLastDirInPath(logDirectory);
				String logFile = env.getTools().fileTool.appendPathAndName(logDirectory, lastDirectoryName + ".log", File.separatorChar);
				
				// new String(byte[]) decodes the file with the platform default charset.
				String logSt = new String(env.getTools().fileTool.loadByteFile(logFile));
				
				// Session data is rebuilt before events are parsed; createLogFiles later reads it
				// to look up mail sender names, so this step has to come first.
				createSessionData(logSt, logFile);

				// The raw SessionInfo element text is kept as-is for SessionInfo.xml and is also
				// parsed for the SQL-style name/value rows.
				sessionInfoSt = logFileTools.getElementSessionInfo(logSt);
				createSessionInfoSQLSt(sessionInfoSt);

				// create event list
				SessionLogEventParser sessionLogEventParser = new SessionLogEventParser();
				// The parser is set up with an empty group name, group number 0 and the number
				// taken from the directory name, which is -1 when that name does not end in a
				// number.
				sessionLogEventParser.setSessionGroupIDName("");
				sessionLogEventParser.setSessionGroupIDNr(0);
				sessionLogEventParser.sessionID = getSessionID(logDirectory);
				sessionLogEventParser.setInfoLogTextRubric("Session Log : ");
				Vector eventVector = sessionLogEventParser.parseString(logSt, logSt);
				return eventVector;
			} catch (Exception e) {
				// Any failure while reading, building session data or parsing ends up here. It is
				// logged, shown as an error, and turns the result into null.
				errorLog.warning("createEventVector Error : " + e.toString());
				processOutput.setFootText("Error while Creating event vector : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
				return null;
			}
		} // end createEventVector

		/** This method creates sessionData
		 * out of the given session log
		 */
		private void createSessionData(String logSt, String sessionFileName) throws Exception {
			// moduleData is reset before the configuration is updated and again after it, just
			// before the new SessionData takes it over. setModuleData must have been called, or
			// this line throws and createEventVector reports the failure.
			moduleData.reInit(); // reInit
			String configSt = "";
			String LogInfoSt = "";
			configSt = logFileTools.getElementConfigInElementConfigFile(logSt);
			LogInfoSt = logFileTools.getElementSessionInfo(logSt);
			// The shared XML tool is reinitialised with errorLog before each parse in this class.
			env.getTools().xmlTool.doInit(errorLog, null, null);
			logInfoDoc = env.getTools().xmlTool.getDocument(LogInfoSt, false);
			// The text returned here, not the config text read from the log, is what gets parsed
			// into sessionConfigDoc and handed to the session config parser below.
			configSt = env.sessionConfigTool.updateSessionConfig(configSt, moduleData,
					configCheckOutput, sessionFileName);
			moduleData.reInit(); // reInit
			sessionData = new SessionData();
			sessionData.setModuleData(moduleData);
			sessionData.setConfigCheckInterface(configCheckOutput);
			sessionData.doInit();
			sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface(configCheckOutput);
			sessionConfigDoc = env.getTools().xmlTool.getDocument(configSt, false);
			// The same document object is published through env and stored in SessionData, so both
			// see one configuration.
			env.setConfigXMLDoc(sessionConfigDoc);
			sessionData.setSessionConfigDoc(sessionConfigDoc, env);
			sessionConfigParser.parseSessionConfiguration(configSt, sessionConfigDoc, sessionData, configCheckOutput);
			// Failures in this block are only reported. The configuration check and the unit and
			// role array creation after it still run, so the run goes on with partly initialised
			// session data.
			try {
				sessionData.getRoleDataStorage().createRoleDataArray();
				sessionData.makeAllObjectsReady(codeBase, null, null);
				sessionData.isSessionInitialised = new Boolean(true);
				sessionData.sessionState = SessionData.STATE_INITIALISED;
			} catch (Exception e) {
				processOutput.setFootText("Error : Initialize session data",
						com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface.MESSAGE_TYPE_ERROR);
				errorLog.warning("Error : Initialize session data");
			}

			sessionData.checkConfiguration(configCheckOutput);
			// Both palette variables get the comma-joined list of all unit ID names, so every unit
			// is set to appear in both the position and the intention palettes.
			sessionData.getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable(
					sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
			sessionData.getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable(
					sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
			// The role array is created again after checkConfiguration, and the unit array is
			// created after the palette variables are set.
			sessionData.getRoleDataStorage().createRoleDataArray();
			sessionData.getUnitDataStorage().createUnitDataArray();
		} // end createSessionData

		/**
		 * This method builds a string with all attributes of the session info element,
		 * one quoted name/value pair per line
		 */
		private void createSessionInfoSQLSt(String sessionInfoSt) {
			new XMLTool();

			// The shared XML tool is reinitialised with errorLog before the SessionInfo text is
			// parsed into its own DOM.
			env.getTools().xmlTool.doInit(errorLog, null, null);
			
			Document sessionInfoDoc = env.getTools().xmlTool.getDocument(sessionInfoSt, false);

			// get Root Element
			Element sessionInfoElement = sessionInfoDoc.getDocumentElement();

			// Reset to "" first so repeated calls start fresh. Each of the 23 attributes below,
			// tagged A to W, becomes one CRLF-terminated row of two quoted fields. For example,
			// SessionNumber 7 gives "SessionNumber","7". DOM getAttribute returns "" for a missing
			// attribute, which gives "SessionNumber","".
			sessionInfoSQLSt = "";
			sessionInfoSQLSt += "\"C3FireVersion\"," + "\""
					+ sessionInfoElement.getAttribute("C3FireVersion") + "\"" + "\r\n"; // A
			sessionInfoSQLSt += "\"LogVersion\"," + "\""
					+ sessionInfoElement.getAttribute("LogVersion") + "\"" + "\r\n"; // B
			sessionInfoSQLSt += "\"LicenseID\"," + "\""
					+ sessionInfoElement.getAttribute("LicenseID") + "\"" + "\r\n"; // C
			sessionInfoSQLSt += "\"SessionIDName\"," + "\""
					+ sessionInfoElement.getAttribute("SessionIDName") + "\"" + "\r\n"; // D
			sessionInfoSQLSt += "\"SessionTime\"," + "\"" + sessionInfoElement.getAttribute("SessionTime") + "\"" // E
					+ "\r\n";
			sessionInfoSQLSt += "\"GroupNumber\"," + "\""
					+ sessionInfoElement.getAttribute("GroupNumber") + "\"" + "\r\n"; // F
			sessionInfoSQLSt += "\"GroupNumberInGroupType\"," + "\""
					+ sessionInfoElement.getAttribute("GroupNumberInGroupType") + "\"" + "\r\n"; // G
			sessionInfoSQLSt += "\"GroupNumberInCondition\"," + "\""
					+ sessionInfoElement.getAttribute("GroupNumberInCondition") + "\"" + "\r\n"; // H
			sessionInfoSQLSt += "\"GroupName\"," + "\"" + sessionInfoElement.getAttribute("GroupName") + "\"" // I
					+ "\r\n";
			sessionInfoSQLSt += "\"GroupTypeNumber\"," + "\""
					+ sessionInfoElement.getAttribute("GroupTypeNumber") + "\"" + "\r\n"; // J
			sessionInfoSQLSt += "\"GroupType\"," + "\"" + sessionInfoElement.getAttribute("GroupType") + "\"" // K
					+ "\r\n";
			sessionInfoSQLSt += "\"ExperimentGroup\"," + "\""
					+ sessionInfoElement.getAttribute("ExperimentGroup") + "\"" + "\r\n"; // L
			sessionInfoSQLSt += "\"ExperimentName\"," + "\""
					+ sessionInfoElement.getAttribute("ExperimentName") + "\"" + "\r\n"; // M
			sessionInfoSQLSt += "\"ConditionNumber\"," + "\""
					+ sessionInfoElement.getAttribute("ConditionNumber") + "\"" + "\r\n"; // N
			sessionInfoSQLSt += "\"ConditionName\"," + "\""
					+ sessionInfoElement.getAttribute("ConditionName") + "\"" + "\r\n"; // O
			sessionInfoSQLSt += "\"ServerNumber\"," + "\"" + sessionInfoElement.getAttribute("ServerNumber") + "\"" // P
					+ "\r\n";
			sessionInfoSQLSt += "\"ServerName\"," + "\"" + sessionInfoElement.getAttribute("ServerName") + "\"" // Q
					+ "\r\n";
			sessionInfoSQLSt += "\"SessionType\"," + "\"" + sessionInfoElement.getAttribute("SessionType") + "\"" // R
					+ "\r\n";
			sessionInfoSQLSt += "\"SessionNumber\"," + "\"" + sessionInfoElement.getAttribute("SessionNumber") + "\"" // S
					+ "\r\n";
			sessionInfoSQLSt += "\"SessionName\"," + "\"" + sessionInfoElement.getAttribute("SessionName") + "\"" // T
					+ "\r\n";
			sessionInfoSQLSt += "\"SessionConfigFileName\"," + "\""
					+ sessionInfoElement.getAttribute("SessionConfigFileName") + "\"" + "\r\n"; // U
			sessionInfoSQLSt += "\"SessionScenarioFileName\"," + "\""
					+ sessionInfoElement.getAttribute("SessionScenarioFileName") + "\"" + "\r\n"; // V
			sessionInfoSQLSt += "\"SessionPicDirectory\"," + "\""
					+ sessionInfoElement.getAttribute("SessionPicDirectory") + "\"" + "\r\n"; // W

		} // end createSessionInfoSQLSt

		/**
		 * This method returns a int-session ID from the directory name 
		 */
		private int getSessionID(String logDirectory) {
			// Takes the text after the last '-' in the directory's last path element. For example,
			// "session-12" gives 12. With no '-', lastIndexOf returns -1, so the whole name is
			// parsed. Any parse failure is reported and -1 is returned.
			int nr = -1;
			String nrSt = "";
			try {
				String lastDirectoryName = env.getTools().fileTool.getLastDirInPath(logDirectory);
				nrSt = lastDirectoryName.substring(lastDirectoryName.lastIndexOf("-") + 1, lastDirectoryName.length());
				nr = new Integer(nrSt).intValue();
			} catch (Exception e) {
				processOutput.setFootText("Error : unable to get session nr nrSt='" + nrSt + "', : " + e.toString(),
						ProcessInterface.MESSAGE_TYPE_ERROR);
			}
			return nr;
		} // end getSessionID

		/**
		 * This method creates the log file strings 
		 */
		private void createLogFiles(Vector eventVector) {
			// Declared outside the try so the catch can name the event being handled when the loop
			// failed.
			SessionLogEvent event = null;
			try {

				
				processOutput.setFootText("Create log files Strings", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				// Each event's type is compared against every branch, but the types are distinct
				// values, so at most one string grows per event. The row format is eventNr,
				// eventTimeSt and values joined by commas and ended with CRLF. For example, event
				// 5 at "00:01:02" with values "3 4 7" gives "5,00:01:02,3 4 7"; the spaces inside
				// values are turned into commas only later, in saveLogFiles.
				for (int i = 0; i < eventVector.size(); i++) {
					event = (SessionLogEvent) eventVector.elementAt(i);

					// After clearAllLogfileStrings none of these strings is null, so in a generate
					// run the else branch that appends is the one taken; the null branch only
					// matters if the method runs on fields that were never cleared.
					if (event.eventType == 10) {
						if (scenarioEventSt == null) {
							scenarioEventSt = event.eventNr + "," + event.eventTimeSt + "," + event.values + "\r\n";
						} else {
							scenarioEventSt += event.eventNr + "," + event.eventTimeSt + "," + event.values + "\r\n";
						}
					}

					if (event.eventType == 11) {
						if (fireEventSt == null) {
							fireEventSt = event.eventNr + "," + event.eventTimeSt + "," + event.values + "\r\n";
						} else {
							fireEventSt += event.eventNr + "," + event.eventTimeSt + "," + event.values + "\r\n";
						}
					}

					if (event.eventType == 12) {
						if (unitStateSt == null) {
							unitStateSt = event.eventNr + "," + event.eventTimeSt + "," + event.values + "\r\n";
						} else {
							unitStateSt += event.eventNr + "," + event.eventTimeSt + "," + event.values + "\r\n";
						}
					}

					if (event.eventType == 13) {
						if (unitSendUnitStateToRoleSt == null) {
							unitSendUnitStateToRoleSt = event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						} else {
							unitSendUnitStateToRoleSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 14) {
						if (unitSendObservedObjectToRoleSt == null) {
							unitSendObservedObjectToRoleSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							unitSendObservedObjectToRoleSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 15) {
						if (unitSendObservedFireToRoleSt == null) {
							unitSendObservedFireToRoleSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							unitSendObservedFireToRoleSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 16) {
						if (unitSendObservedUnitToRoleSt == null) {
							unitSendObservedUnitToRoleSt = event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						} else {
							unitSendObservedUnitToRoleSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 17) {}

					if (event.eventType == 18) {
						if (roleSelectMapQuickLayerSt == null) {
							roleSelectMapQuickLayerSt = event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						} else {
							roleSelectMapQuickLayerSt += event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						}
					}

					if (event.eventType == 19) {
						if (roleInsertFireOnRolesMapSt == null) {
							roleInsertFireOnRolesMapSt = event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						} else {
							roleInsertFireOnRolesMapSt += event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						}
					}

					if (event.eventType == 20) {
						if (roleInsertObjectOnRolesMapSt == null) {
							roleInsertObjectOnRolesMapSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							roleInsertObjectOnRolesMapSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 21) {
						if (roleInsertUnitPosOnRolesMapSt == null) {
							roleInsertUnitPosOnRolesMapSt = event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						} else {
							roleInsertUnitPosOnRolesMapSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 22) {
						if (roleInsertUnitIntentionOnRolesMapSt == null) {
							roleInsertUnitIntentionOnRolesMapSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							roleInsertUnitIntentionOnRolesMapSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 23) {
						if (mapdbInsertFireOnRolesMapSt == null) {
							mapdbInsertFireOnRolesMapSt = event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						} else {
							mapdbInsertFireOnRolesMapSt += event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						}
					}

					if (event.eventType == 24) {
						if (mapdbInsertObjectOnRolesMapSt == null) {
							mapdbInsertObjectOnRolesMapSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							mapdbInsertObjectOnRolesMapSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 25) {
						if (mapdbInsertUnitPosOnRolesMapSt == null) {
							mapdbInsertUnitPosOnRolesMapSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							mapdbInsertUnitPosOnRolesMapSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 26) {
						if (mapdbInsertUnitIntentionOnRolesMapSt == null) {
							mapdbInsertUnitIntentionOnRolesMapSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							mapdbInsertUnitIntentionOnRolesMapSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					// add Mark on role Map
					if (event.eventType == 35) {
						// Types 35 and 36 are tested here out of numeric order; since each event
						// matches only one type, the position of these tests does not change the
						// output.
						if (roleInsertMarkOnRolesMapSt == null) {
							roleInsertMarkOnRolesMapSt = event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						} else {
							roleInsertMarkOnRolesMapSt += event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						}
					}

					if (event.eventType == 36) {
						if (mapdbInsertMarkOnRolesMapSt == null) {
							mapdbInsertMarkOnRolesMapSt = event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						} else {
							mapdbInsertMarkOnRolesMapSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 27) {
						// This block only runs while roleSendMailSt is null, which
						// clearAllLogfileStrings prevents during generate. When it does run, it
						// also starts both SQL strings from empty.
						if (roleSendMailSt == null) {
							roleSendMailSt = "";
							roleSendMailSQLSt = "";
							roleSendMailFixRoleSQLSt = "";
						}
						// Mail rows use spaces, not commas, between their fields. saveLogFiles
						// first turns any commas already in the row into semicolons and then turns
						// spaces into commas, so a comma inside the data never becomes a field
						// separator.
						roleSendMailSt += event.eventNr + " " + event.eventTimeSt + " " + event.values + "\r\n";

						try {
						// values: <from role nr> <to list> <text>
						StringTokenizer st = new StringTokenizer(event.values, " ");
						// values holds sender number, recipient list and text as space-separated
						// tokens. For example, "2 1_3 fire_at_north" gives from=2, toList "1 3"
						// and text "fire at north". Only the first three tokens are used. A
						// non-numeric sender or a missing token throws into the catch below and
						// skips both SQL rows for this event.
						int from = new Integer(st.nextToken()).intValue();
						String toList = st.nextToken();
						String text = st.nextToken();
						text = text.replace('_', ' ');

						toList = toList.replace('_', ' ');

						roleSendMailSQLSt += "\"" + event.eventNr + "\",\"" + event.eventTimeSt + "\",\"" + from
								+ "\",\"" + toList + "\",\"" + text + "\"" + "\r\n";

							String fromSt = "";
							// A negative sender number leaves the role name field empty; a
							// non-negative one is looked up in the role storage of the SessionData
							// built earlier in this run.
							if (from >= 0) {
								fromSt = this.getSessionData().getRoleDataStorage().getRoleWithIDNr(from).idName;
							}
							roleSendMailFixRoleSQLSt += "\"" + event.eventNr + "\",\"" + event.eventTimeSt + "\",\""
									+ fromSt + "\",\"" + toList + "\",\"" + text + "\"" + "\r\n";
						} catch (Exception e) {
							processOutput.setFootText("Error while Accessing Constructed SessionData : ",
									ProcessInterface.MESSAGE_TYPE_ERROR);
						}
					}
					if (event.eventType == 28) {
						if (roleReadMailSt == null) {
							roleReadMailSt = event.eventNr + "," + event.eventTimeSt + "," + event.values + "\r\n";
						} else {
							roleReadMailSt += event.eventNr + "," + event.eventTimeSt + "," + event.values + "\r\n";
						}
					}

					if (event.eventType == 29) {
						if (roleCopyTextFromMailReadToDiaryEditSt == null) {
							roleCopyTextFromMailReadToDiaryEditSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							roleCopyTextFromMailReadToDiaryEditSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 30) {
						if (roleCopyTextFromMailReadToMailEditSt == null) {
							roleCopyTextFromMailReadToMailEditSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							roleCopyTextFromMailReadToMailEditSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 31) {
						if (roleInsertDiaryTextSt == null) {
							roleInsertDiaryTextSt = event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						} else {
							roleInsertDiaryTextSt += event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						}
					}

					if (event.eventType == 32) {
						if (roleReadDiaryTextSt == null) {
							roleReadDiaryTextSt = event.eventNr + "," + event.eventTimeSt + "," + event.values + "\r\n";
						} else {
							roleReadDiaryTextSt += event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						}
					}

					if (event.eventType == 33) {
						if (roleCopyTextFromDiaryViewToDiaryEditSt == null) {
							roleCopyTextFromDiaryViewToDiaryEditSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							roleCopyTextFromDiaryViewToDiaryEditSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 34) {
						if (roleCopyTextFromDiaryEditToMailEditSt == null) {
							roleCopyTextFromDiaryEditToMailEditSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							roleCopyTextFromDiaryEditToMailEditSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 49) {
						if (personInFireStateSt == null) {
							personInFireStateSt = event.eventNr + "," + event.eventTimeSt + "," + event.values + "\r\n";
						} else {
							personInFireStateSt += event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						}
					}

					if (event.eventType == 50) {
						if (rolePressedPersonTransportCommandButtonSt == null) {
							rolePressedPersonTransportCommandButtonSt = event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						} else {
							rolePressedPersonTransportCommandButtonSt += event.eventNr + "," + event.eventTimeSt + ","
									+ event.values + "\r\n";
						}
					}

					if (event.eventType == 51) {
						if (personMoveFromToUnitOrPosSt == null) {
							personMoveFromToUnitOrPosSt = event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						} else {
							personMoveFromToUnitOrPosSt += event.eventNr + "," + event.eventTimeSt + "," + event.values
									+ "\r\n";
						}
					}

				}

			} catch (Exception e) {
				// Any exception ends the whole loop. Rows built before the failing event stay in
				// their strings and are still written by saveLogFiles. The message shows the
				// failing event, or "null" when the loop never got an element, for example when
				// the vector itself was null.
				processOutput.setFootText("Error while Creating log files Strings : " + event,
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
			}
		} // end createLogFiles

		public void saveLogFiles() {
			// Files go to the output root joined with "Measurements/LogFiles"; the directory is
			// created only when it does not exist yet.
			setOutputDirectory(env.getTools().fileTool.appendPathAndName(outputDirRoot, "Measurements/LogFiles", File.separatorChar));

			try {
				if (!new File(outputDirectory).exists()) {
					env.getTools().fileTool.createDir(outputDirectory, null);
				}
			} catch (Exception e) {
				// A failed directory creation is only logged, and writing is still tried; the
				// first failed write then lands in the catch at the end of the next block.
				errorLog.warning("Unable to create directory '" + outputDirectory + "'");
			}

			try {
				// All writes share one try block, so the first file that fails to write stops
				// every file after it, and only an error message is shown.
				processOutput.setFootText("Write SessionInfo.xml", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (sessionInfoSt == null) {
					sessionInfoSt = "";
				}
				// SessionInfo.xml gets the raw SessionInfo element text with no separator changes.
				env.getTools().fileTool.saveTextFile(sessionInfoSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "SessionInfo.xml",File.separatorChar), System.out);
				
				processOutput.setFootText("Write SessionInfoSXL.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (sessionInfoSt == null) {
					sessionInfoSQLSt = "";
				}
				env.getTools().fileTool.saveTextFile(sessionInfoSQLSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "SessionInfoSQL.txt",File.separatorChar), System.out);

				processOutput
						.setFootText("Write scenario_event.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (scenarioEventSt == null) {
					scenarioEventSt = "";
				}
				// Every space becomes a comma, so the values of an event turn into separate
				// columns. For example, "5,00:01:02,3 4 7" becomes "5,00:01:02,3,4,7". The same
				// conversion is used for each event file below except the mail SQL files.
				scenarioEventSt = scenarioEventSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(scenarioEventSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "scenario_event.txt",File.separatorChar), System.out);

				processOutput.setFootText("Write fire_event.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (fireEventSt == null) {
					fireEventSt = "";
				}
				fireEventSt = fireEventSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(fireEventSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "fire_event.txt",File.separatorChar), System.out);

				processOutput.setFootText("Write unit_state.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (unitStateSt == null) {
					unitStateSt = "";
				}
				unitStateSt = unitStateSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(unitStateSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "unit_state.txt",File.separatorChar), System.out);

				processOutput.setFootText("Write unit_send_unit_state_to_role.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (unitSendUnitStateToRoleSt == null) {
					unitSendUnitStateToRoleSt = "";
				}
				unitSendUnitStateToRoleSt = unitSendUnitStateToRoleSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(unitSendUnitStateToRoleSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "unit_send_unit_state_to_role.txt",
								File.separatorChar), System.out);

				
				processOutput.setFootText("Write unit_send_observed_object_to_role.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (unitSendObservedObjectToRoleSt == null) {
					unitSendObservedObjectToRoleSt = "";
				}
				unitSendObservedObjectToRoleSt = unitSendObservedObjectToRoleSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(unitSendObservedObjectToRoleSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "unit_send_observed_object_to_role.txt",
								File.separatorChar), System.out);

				processOutput.setFootText("Write unit_send_observed_fire_to_role.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (unitSendObservedFireToRoleSt == null) {
					unitSendObservedFireToRoleSt = "";
				}
				unitSendObservedFireToRoleSt = unitSendObservedFireToRoleSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(unitSendObservedFireToRoleSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "unit_send_observed_fire_to_role.txt",
								File.separatorChar), System.out);

				processOutput.setFootText("Write unit_send_observed_unit_to_role.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (unitSendObservedUnitToRoleSt == null) {
					unitSendObservedUnitToRoleSt = "";
				}
				unitSendObservedUnitToRoleSt = unitSendObservedUnitToRoleSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(unitSendObservedUnitToRoleSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "unit_send_observed_unit_to_role.txt",
								File.separatorChar), System.out);

				processOutput.setFootText("Write role_select_map_Quick_Layer.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleSelectMapQuickLayerSt == null) {
					roleSelectMapQuickLayerSt = "";
				}
				roleSelectMapQuickLayerSt = roleSelectMapQuickLayerSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleSelectMapQuickLayerSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_select_map_Quick_Layer.txt",
								File.separatorChar), System.out);

				processOutput.setFootText("Write role_insert_fire_on_roles_map.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleInsertFireOnRolesMapSt == null) {
					roleInsertFireOnRolesMapSt = "";
				}
				roleInsertFireOnRolesMapSt = roleInsertFireOnRolesMapSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleInsertFireOnRolesMapSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_insert_fire_on_roles_map.txt",
						File.separatorChar), System.out);

				processOutput.setFootText("Write role_insert_object_on_roles_map.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleInsertObjectOnRolesMapSt == null) {
					roleInsertObjectOnRolesMapSt = "";
				}
				roleInsertObjectOnRolesMapSt = roleInsertObjectOnRolesMapSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleInsertObjectOnRolesMapSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_insert_object_on_roles_map.txt",
								File.separatorChar), System.out);

				processOutput.setFootText("Write role_insert_unit_pos_on_roles_map.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleInsertUnitPosOnRolesMapSt == null) {
					roleInsertUnitPosOnRolesMapSt = "";
				}
				roleInsertUnitPosOnRolesMapSt = roleInsertUnitPosOnRolesMapSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleInsertUnitPosOnRolesMapSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_insert_unit_pos_on_roles_map.txt",
								File.separatorChar), System.out);

				processOutput.setFootText("Write role_insert_unit_intention_on_roles_map.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleInsertUnitIntentionOnRolesMapSt == null) {
					roleInsertUnitIntentionOnRolesMapSt = "";
				}
				roleInsertUnitIntentionOnRolesMapSt = roleInsertUnitIntentionOnRolesMapSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleInsertUnitIntentionOnRolesMapSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_insert_unit_intention_on_roles_map.txt",
								File.separatorChar), System.out);

				processOutput.setFootText("Write role_insert_mark_on_roles_map.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleInsertMarkOnRolesMapSt == null) {
					roleInsertMarkOnRolesMapSt = "";
				}
				roleInsertMarkOnRolesMapSt = roleInsertMarkOnRolesMapSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleInsertMarkOnRolesMapSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_insert_mark_on_roles_map.txt",
						File.separatorChar), System.out);

				processOutput.setFootText("Write mapdb_insert_fire_on_roles_map.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (mapdbInsertFireOnRolesMapSt == null) {
					mapdbInsertFireOnRolesMapSt = "";
				}
				mapdbInsertFireOnRolesMapSt = mapdbInsertFireOnRolesMapSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(mapdbInsertFireOnRolesMapSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "mapdb_insert_fire_on_roles_map.txt",
						File.separatorChar), System.out);

				processOutput.setFootText("Write mapdb_insert_mark_on_roles_map.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (mapdbInsertMarkOnRolesMapSt == null) {
					mapdbInsertMarkOnRolesMapSt = "";
				}
				mapdbInsertMarkOnRolesMapSt = mapdbInsertMarkOnRolesMapSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(mapdbInsertMarkOnRolesMapSt,
						env.getTools().fileTool.appendPathAndName(outputDirectory, "mapdb_insert_mark_on_roles_map.txt",
						File.separatorChar), System.out);

				processOutput.setFootText("Write mapdb_insert_object_on_roles_map.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (mapdbInsertObjectOnRolesMapSt == null) {
					mapdbInsertObjectOnRolesMapSt = "";
				}
				mapdbInsertObjectOnRolesMapSt = mapdbInsertObjectOnRolesMapSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(mapdbInsertObjectOnRolesMapSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "mapdb_insert_object_on_roles_map.txt",
						File.separatorChar), System.out);

				processOutput.setFootText("Write mapdb_insert_unit_pos_on_roles_map.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (mapdbInsertUnitPosOnRolesMapSt == null) {
					mapdbInsertUnitPosOnRolesMapSt = "";
				}
				mapdbInsertUnitPosOnRolesMapSt = mapdbInsertUnitPosOnRolesMapSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(mapdbInsertUnitPosOnRolesMapSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "mapdb_insert_unit_pos_on_roles_map.txt",
						File.separatorChar), System.out);

				processOutput.setFootText("Write mapdb_insert_unit_intention_on_roles_map.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (mapdbInsertUnitIntentionOnRolesMapSt == null) {
					mapdbInsertUnitIntentionOnRolesMapSt = "";
				}
				mapdbInsertUnitIntentionOnRolesMapSt = mapdbInsertUnitIntentionOnRolesMapSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(mapdbInsertUnitIntentionOnRolesMapSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "mapdb_insert_unit_intention_on_roles_map.txt",
								File.separatorChar), System.out);

				// Role Mail
				processOutput.setFootText("Write role_send_mail.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleSendMailSt == null) {
					roleSendMailSt = "";
				}
				// The order of these two replacements matters. For example, "12 00:03:10 2 1,3
				// hello" first becomes "12 00:03:10 2 1;3 hello" and then
				// "12,00:03:10,2,1;3,hello". Swapping them would turn every separator into a
				// semicolon.
				roleSendMailSt = roleSendMailSt.replace(',', ';');
				roleSendMailSt = roleSendMailSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleSendMailSt,
						env.getTools().fileTool.appendPathAndName(outputDirectory, "role_send_mail.txt", File.separatorChar),
						System.out);

				processOutput.setFootText("Write RoleSendMailSQL.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleSendMailSt == null) {
					roleSendMailSQLSt = "";
				}
				// The two SQL mail files are written without separator changes, so their fields
				// stay quoted and any spaces inside the recipient list or text are kept.
				env.getTools().fileTool.saveTextFile(roleSendMailSQLSt,
						env.getTools().fileTool.appendPathAndName(outputDirectory, "RoleSendMailSQL.txt", File.separatorChar),
						System.out);
				
				processOutput.setFootText("Write RoleSendMailFixRoleSQL.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleSendMailSt == null) {
					roleSendMailFixRoleSQLSt = "";
				}
				env.getTools().fileTool.saveTextFile(roleSendMailFixRoleSQLSt,
						env.getTools().fileTool.appendPathAndName(outputDirectory, "RoleSendMailFixRoleSQL.txt", File.separatorChar),
						System.out);

				

				processOutput.setFootText("Write role_read_mail.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleReadMailSt == null) {
					roleReadMailSt = "";
				}
				roleReadMailSt = roleReadMailSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleReadMailSt,
						env.getTools().fileTool.appendPathAndName(outputDirectory, "role_read_mail.txt", File.separatorChar),
						System.out);

				processOutput.setFootText("Write role_copy_text_from_mail_read_to_diary_edit.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleCopyTextFromMailReadToDiaryEditSt == null) {
					roleCopyTextFromMailReadToDiaryEditSt = "";
				}
				roleCopyTextFromMailReadToDiaryEditSt = roleCopyTextFromMailReadToDiaryEditSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleCopyTextFromMailReadToDiaryEditSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_copy_text_from_mail_read_to_diary_edit.txt",
								File.separatorChar), System.out);

				processOutput.setFootText("Write role_copy_text_from_mail_read_to_mail_edit.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleCopyTextFromMailReadToMailEditSt == null) {
					roleCopyTextFromMailReadToMailEditSt = "";
				}
				roleCopyTextFromMailReadToMailEditSt = roleCopyTextFromMailReadToMailEditSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleCopyTextFromMailReadToMailEditSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_copy_text_from_mail_read_to_mail_edit.txt",
								File.separatorChar), System.out);

				// diary
				processOutput.setFootText("Write role_insert_diary_text.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleInsertDiaryTextSt == null) {
					roleInsertDiaryTextSt = "";
				}
				roleInsertDiaryTextSt = roleInsertDiaryTextSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleInsertDiaryTextSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_insert_diary_text.txt",
						File.separatorChar), System.out);

				processOutput.setFootText("Write role_read_diary_text.txt", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleReadDiaryTextSt == null) {
					roleReadDiaryTextSt = "";
				}
				roleReadDiaryTextSt = roleReadDiaryTextSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleReadDiaryTextSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_read_diary_text.txt",
						File.separatorChar), System.out);

				processOutput.setFootText("Write role_copy_text_from_diary_view_to_diary_edit.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleCopyTextFromDiaryViewToDiaryEditSt == null) {
					roleCopyTextFromDiaryViewToDiaryEditSt = "";
				}
				roleCopyTextFromDiaryViewToDiaryEditSt = roleCopyTextFromDiaryViewToDiaryEditSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleCopyTextFromDiaryViewToDiaryEditSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_copy_text_from_diary_view_to_diary_edit.txt",
								File.separatorChar), System.out);

				processOutput.setFootText("Write role_copy_text_from_diary_edit_to_mail_edit.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (roleCopyTextFromDiaryEditToMailEditSt == null) {
					roleCopyTextFromDiaryEditToMailEditSt = "";
				}
				roleCopyTextFromDiaryEditToMailEditSt = roleCopyTextFromDiaryEditToMailEditSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(roleCopyTextFromDiaryEditToMailEditSt,env.getTools().fileTool.appendPathAndName(outputDirectory, "role_copy_text_from_diary_edit_to_mail_edit.txt",
						File.separatorChar), System.out);

				// Person
				processOutput.setFootText("Write Person_In_Fire_State.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (personInFireStateSt == null) {
					personInFireStateSt = "";
				}
				personInFireStateSt = personInFireStateSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(personInFireStateSt,
						env.getTools().fileTool.appendPathAndName(outputDirectory, "Person_In_Fire_State.txt",
						File.separatorChar), System.out);

				processOutput.setFootText("Write Role_Pressed_Person_Transport_Command_Button.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (rolePressedPersonTransportCommandButtonSt == null) {
					rolePressedPersonTransportCommandButtonSt = "";
				}
				rolePressedPersonTransportCommandButtonSt = rolePressedPersonTransportCommandButtonSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(rolePressedPersonTransportCommandButtonSt,
						env.getTools().fileTool.appendPathAndName(outputDirectory, "Role_Pressed_Person_Transport_Command_Button.txt",
								File.separatorChar), System.out);

				processOutput.setFootText("Write Person_Move_From_To_Unit_or_Pos.txt",
						ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				if (personMoveFromToUnitOrPosSt == null) {
					personMoveFromToUnitOrPosSt = "";
				}
				personMoveFromToUnitOrPosSt = personMoveFromToUnitOrPosSt.replace(' ', ',');
				env.getTools().fileTool.saveTextFile(personMoveFromToUnitOrPosSt,
						env.getTools().fileTool.appendPathAndName(outputDirectory, "Person_Move_From_To_Unit_or_Pos.txt",
								File.separatorChar), System.out);

			} catch (Exception e) {
				// Reports a failure for the whole save step; files written before the failing one
				// remain on disk.
				errorLog.finer("DBMgr.doTXTInit  unable to save all tables to file");
				processOutput.setFootText("Error! while constructing", ProcessInterface.MESSAGE_TYPE_ERROR);
			}
		} // end saveLogFiles

		@Override
		protected void finalize() {
			// finalize, dispose and close all lead to disposeObject, so any release of resources
			// belongs there.
			disposeObject();
		}

		// ---------------- DISPOSE -----------------------------
		public void dispose() {
			disposeObject();
		} // end dispose

		private void disposeObject() {

		} // end disposeObject

		// ******************************************************************************************+
		public void fixLogFile(String rootDir) throws Exception {
				// Reads "<rootDir>/<name>.log", where name is what fileTool extracts from rootDir,
				// and later writes the result back to the same path. A load failure is logged at
				// level finer and rethrown to the caller. logFileTools must already exist, so
				// doInit has to have run.
				String filePathAndName = rootDir + "/" + env.getTools().fileTool.getFilefromPathString(rootDir)+ ".log" ;
					String logFileSt = "";
					try {
						logFileSt = new String(env.getTools().fileTool.loadByteFile(filePathAndName));
					} catch (Exception e) {
						errorLog.finer("Error : Unable to load file '"+ filePathAndName + "'");
						throw e;
					}
					
					// The end correction is applied to every log, before the version is checked.
					logFileSt = corectSessionLogEnd(logFileSt);
					
					Hashtable sessionInfoHT = logFileTools.
						getElementSessionInfoHT(logFileSt) ;
					// Only a SessionInfo value of exactly "3.0", ignoring case, triggers the two
					// extra rewrites; any other value, or a missing key, leaves the text as it is
					// after the end correction.
					String oldVersion = (String)sessionInfoHT.get("C3FireLogVersion") ;
					if(oldVersion!=null && oldVersion.equalsIgnoreCase("3.0") ){
						// The structural correction runs before the mail rewrite, so the sender
						// names are replaced in the corrected text.
						logFileSt = corectSessionLogForLogsBefor3_0_013(logFileSt);
						logFileSt = fixMailLogFromStringToInteger(logFileSt);
					}
					
					// Overwrites the original file in place, with no progress stream given to
					// saveTextFile.
					env.getTools().fileTool.saveTextFile(logFileSt,filePathAndName,null);
		} // end fixLogFile
		
		/**
		 * Replaces the sender role name in mail events (27, 28) by the role number
		 */
		public String fixMailLogFromStringToInteger(String logFileSt) throws Exception{
			// A role's number is its index in the array of role ID names read from the log. The
			// search text is 12 characters long: quote, space, "val", space, "=", space, quote,
			// the event type and a space. So i+12 is where the sender token starts.
			String[] roles = logFileTools.getRoleIDNameArray(logFileSt);
			int i=0,j=0;
			i = logFileSt.indexOf("\" val = \"27 ");
			while(i > -1){
				// j marks the space after the sender token. If there is none, the token runs to
				// the end of the text, and the loop stops without changing it.
				j = logFileSt.indexOf(" ",i+12);
				if(j>-1){
					String roleNrSt = logFileSt.substring(i+12,j);
					// Example: with roles {"X","Y"}, the text ..." val = "27 y 1_2 hi becomes ..."
					// val = "27 1 1_2 hi. An unknown name becomes -1, and a token that is already
					// a number matches no role name, so it also becomes -1.
					logFileSt = logFileSt.substring(0,i+12)+ getRoleIDNr( roleNrSt, roles)+ logFileSt.substring(j,logFileSt.length()) ;
					// The next search starts just past the old end of the rewritten token;
					// replacing a name with a shorter or longer number moves the text after it,
					// but a later event lies well beyond that point.
					i = logFileSt.indexOf("\" val = \"27 ",j+1);
				}
				else{
					i=-1;
				}
			}
			i=0; j=0;
			// Same rewrite for mail read events, type 28, run over the text already changed for
			// type 27.
			i = logFileSt.indexOf("\" val = \"28 ");
			while(i > -1){
				j = logFileSt.indexOf(" ",i+12);
				if(j>-1){
					String roleNrSt = logFileSt.substring(i+12,j);
					logFileSt = logFileSt.substring(0,i+12)+ getRoleIDNr( roleNrSt, roles)+ logFileSt.substring(j,logFileSt.length()) ;
					i = logFileSt.indexOf("\" val = \"28 ",j+1);
				}
				else{
					i=-1;
				}
			}
			return logFileSt;
		}
		
		private int getRoleIDNr(String IDName, String[] roles){
			// The match ignores case and returns the first matching index. For example, "y" in
			// {"X","Y"} gives 1, and a name not in the array gives -1.
			for(int i =0;i < roles.length; i++){
				if(IDName.equalsIgnoreCase(roles[i]) ) return i; 
			}
			return -1;
		}

		/**
		 * replaceFirst takes a regular expression, but these tag strings contain no special
		 * characters, so each replaces only the first literal occurrence. The end check below is
		 * the same test used in corectSessionLogEnd.
		 */
		private String corectSessionLogForLogsBefor3_0_013(String sessionLog){
			//Change <SessionInfo> element into <SessionInfo />
			String newSessionLog = sessionLog.replaceFirst("<SessionInfo>",
					"<SessionInfo");
			newSessionLog = newSessionLog.replaceFirst("</SessionInfo>",
					" />");
			//Add closing tags if they do not exist
			String trimmedNewLog = newSessionLog.trim();
			if (Character.getNumericValue(trimmedNewLog.charAt(trimmedNewLog.length()-2)) != Character.getNumericValue('g') ||
				Character.getNumericValue(trimmedNewLog.charAt(trimmedNewLog.length()-1)) != Character.getNumericValue('>')	){
				newSessionLog = newSessionLog +"</Log>"+"\n\r"+"</C3FireLog>\n\r";
			}	
			return env.getTools().xmlTool.fixTextToXMLTextWithFixDoubleFnuttInVal(newSessionLog);
		}
		
		/**
		 * fixLogFile runs this first, so every log it rewrites ends with the closing tags,
		 * whatever its version.
		 */
		private String corectSessionLogEnd(String sessionLog){
			// Appends the closing Log and C3FireLog tags unless the text already ends with them.
			// Trailing whitespace is ignored, so "...</C3FireLog>" has 'g' second from the end
			// and '>' last, whatever line ending follows. The comparison uses
			// Character.getNumericValue, so any letter that maps to the same value as 'g' also
			// passes. Input with fewer than two characters after trimming throws
			// StringIndexOutOfBoundsException.
			String trimmedLog = sessionLog.trim();
			if (Character.getNumericValue(trimmedLog.charAt(trimmedLog.length()-2)) != Character.getNumericValue('g') ||
				Character.getNumericValue(trimmedLog.charAt(trimmedLog.length()-1)) != Character.getNumericValue('>')	){
				sessionLog = sessionLog +"</Log>"+"\n\r"+"</C3FireLog>\n\r";
			}	
			return sessionLog;
		}
	} // end class GenerateBase
