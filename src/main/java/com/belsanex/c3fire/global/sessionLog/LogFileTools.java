/*
 * Reads, rewrites and replays session log text held in a single string. Sections such as
 * <ConfigFile>, <Log> and <SessionInfo> are located and spliced with indexOf and substring, and
 * fixLogFile chains version steps that rewrite event rows and stamp each next LogVersion. Path
 * builders map a session name to its folder and to the log, config, scenario and map files there,
 * and the save, copy and load methods use those paths. For replay, createMainLogEventVector, then
 * createAllLogEventVectors, then createCurrentStateFromLogEventVectors or the wind lookups must
 * run in that order, because they share the event vectors. setEnv and initLoggers must come first,
 * since most methods use env or errorLog.
 */
package com.belsanex.c3fire.global.sessionLog;

import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventParser;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.FireStateLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.LogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.MapDBInsertFireOnRolesMapLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.MapDBInsertObjectOnRolesMapLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.MapDBInsertSymbolOnRolesMapLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.MapDBInsertUnitIntentionOnRolesMapLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.MapDBInsertUnitPosOnRolesMapLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.PowerDrainingLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleCopyDiaryToDiaryLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleCopyDiaryToMailLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleCopyMailToDiaryLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleCopyMailToMailLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleInsertDiaryLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleInsertFireOnRolesMapLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleInsertObjectOnRolesMapLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleInsertSymbolOnRolesMapLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleInsertUnitIntentionOnRolesMapLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleInsertUnitPosOnRolesMapLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleReadDiaryLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleReadMailLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleSelectQuickMapLayerLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleSendMailLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleStartCreatingFireBreakLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.RoleStartCreatingFireLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.ScenarioLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.SessionControlLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UAVControlLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UAVControllersLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UAVFlightModeLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UAVStateLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UAVWorkModeLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UIMapKeyEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UIMapMouseEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UnitSendObservedFireToRoleLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UnitSendObservedObjectToRoleLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UnitSendObservedUnitToRoleLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UnitSendUnitStateToRoleLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes.UnitStateLogEvent;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.uav.UAVData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.awt.Point;
import java.io.File;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Keeps env, the loggers, module data and the parsed event vectors as instance state, so one
 * instance holds the events of one parsed log at a time, and parsing another log replaces them.
 */
public class LogFileTools extends DefaultHandler {

	/**
	 * Many catch blocks cast this logger's filter to ErrorLogFilter, flip displayErrorWindow for
	 * one warning and then restore the old value, so the filter set on this named logger must be
	 * an ErrorLogFilter.
	 */
	private Logger errorLog; 
	/**
	 * Looked up by name together with errorLog; Logger.getLogger returns the same shared logger
	 * for a given name.
	 */
	private Logger infoLog; 

	/**
	 * Gives access to file and XML tools, UI language strings, the session config tool and license
	 * info. It is null until setEnv runs, and almost every method dereferences it.
	 */
	private Environment env;
	/**
	 * Calling this again does no harm because named loggers are shared; doInit calls only this.
	 */
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog"); 
	    errorLog = Logger.getLogger("ErrorLog");
	}

	public void setEnv(Environment env) {
		this.env = env;
	}

	/**
	 * Forwarded to sessionConfigTool when fixLogFile updates the embedded configuration; it stays
	 * null unless setModuleData is called first.
	 */
	private ModuleData moduleData = null;
	/**
	 * Also forwarded to sessionConfigTool by fixLogFile, and null unless setConfigCheckInterface
	 * ran.
	 */
	protected ConfigCheckInterface configCheckOutput;

	public void setModuleData(ModuleData moduleData) {
		this.moduleData = moduleData;
	}

	public ModuleData getModuleData() {
		return moduleData;
	}
	
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput = configCheckOutput;
	}	

	/**
	 * Sets up the loggers only; env still has to be supplied through setEnv.
	 */
	public void doInit() {
		initLoggers();
	}


	/**
	 * Relative root for all session folders. A session named demo lives in
	 * SessionLogs/c3fire-demo/ as built by getSessionLogFolderPath, and
	 * getAllSessionLogNamesInArray lists the folders found here.
	 */
	public String sessionLogRootPath = "SessionLogs/";
	/**
	 * Its length is the number of characters that getSessionNameFromLogFolder and
	 * getAllSessionLogNamesInArray cut from a folder name to get the session name, so every
	 * session folder has to start with it.
	 */
	public String sessionLogFolderNameStart = "c3fire-";

	/**
	 * Together with sessionLogFilePrefix, which is appended after the name, this makes the log
	 * file of session demo c3fire-demo.log.
	 */
	public String sessionLogFileNameStart = "c3fire-";
	public String sessionLogFilePrefix = ".log";
	
	/**
	 * Gives map-demo.gif for session demo.
	 */
	public String sessionLogMapFileNameStart = "map-";
	public String sessionLogMapFilePrefix = ".gif";

	/**
	 * Gives configuration-demo.con for session demo.
	 */
	public String sessionLogConfigFileNameStart = "configuration-";
	public String sessionLogConfigFilePrefix = ".con";
	
	/**
	 * Gives scenario-demo.sce for session demo.
	 */
	public String sessionLogScenarioFileNameStart = "scenario-";
	public String sessionLogScenarioFilePrefix = ".sce";
	
	
	/**
	 * Builds the map file path inside a given folder: SessionLogs/c3fire-demo gives
	 * SessionLogs/c3fire-demo/map-demo.gif. A slash is inserted after logFolder, and the session
	 * name comes from getSessionNameFromLogFolder.
	 */
	public String getLogMapFilePathAndName(String logFolder) {
		return logFolder + "/" + sessionLogMapFileNameStart + 
		getSessionNameFromLogFolder(logFolder) + sessionLogMapFilePrefix  ;
	}
	
	public String getSessionNameFromLogFolder(String logFolder) {
		String sessionName = env.getTools().fileTool.getLastDirInPath(logFolder);
		// Cuts as many leading characters as sessionLogFolderNameStart has, without comparing
		// them, so c3fire-demo becomes demo. A name shorter than the prefix makes substring throw.
		sessionName = sessionName.substring(sessionLogFolderNameStart.length(), sessionName.length());
		return sessionName;
	}
	

	/**
	 * Replaces the first <ConfigFile> block with configFileSt, which has to carry its own tags, as
	 * the text fixLogFile passes does. The block is found by text search, not by parsing, and a
	 * missing tag gives index -1, so substring throws.
	 */
	public String replaceElementConfigFile(String logFile, String configFileSt) {
		int elementNameStart;
		int elementNameEnd ;
		elementNameStart = logFile.indexOf("<ConfigFile>");
		// The end search begins after the opening tag, and adding the closing tag's length moves
		// the cut past </ConfigFile>, so the whole block is removed.
		elementNameEnd = logFile.indexOf("</ConfigFile>",elementNameStart + 1) + "</ConfigFile>".length();
		String newLogFile = logFile.substring(0,elementNameStart -1) + configFileSt + logFile.substring(elementNameEnd,logFile.length() -1);
		return newLogFile;
	}
	
	/**
	 * Returns the block with both tags, or "" when the tag is absent. A tag at index 0 also gives
	 * "" because the test is > 0. getElementConfig and fixLogFile_3_1_1_2 both take "" to mean
	 * there is no wrapper.
	 */
	public String getElementConfigFile(String logFile) {
		int elementNameStart;
		int elementNameEnd ;
		elementNameStart = logFile.indexOf("<ConfigFile>");
		elementNameEnd = logFile.indexOf("</ConfigFile>",elementNameStart + 1) + "</ConfigFile>".length();
		if (elementNameStart > 0)
			return logFile.substring(elementNameStart,elementNameEnd);
		else
			return ""; 
	}	

	/**
	 * Returns the inner text of the <ConfigFile> block by cutting 12 characters, the length of
	 * "<ConfigFile>", from the front and 14 from the end. Returns "" when the block is absent.
	 */
	public String getElementConfigInElementConfigFile(String logFile) {
		String st = getElementConfigFile(logFile);
		if (st.length() > 0)
			return st.substring(12,st.length() - 14);
		else
			return ""; 
	}
	
	
	/**
	 * Prefers the <C3FireSessionConfig> (older logs: <Config>) element inside <ConfigFile>. For
	 * older logs with no wrapper, it searches the whole file instead.
	 */
	public String getElementConfig(String logFile) {
		int elementNameStart;
		int elementNameEnd ;
		String ConfigFileElement = getElementConfigFile(logFile);
		// A length below 1 is how getElementConfigFile reports that no <ConfigFile> block exists.
		if (ConfigFileElement.length() < 1 )
			ConfigFileElement = logFile;
		// Picks the element name by the presence of the newer tag. If that tag is absent, the
		// older <Config> name is searched, so a log holding neither returns "" after the warning.
		String elementName = ConfigFileElement.indexOf("<C3FireSessionConfig") > 0 ? "C3FireSessionConfig" : "Config";
		// The search starts at index 2 so that, inside the wrapper, the "<ConfigFile>" tag itself
		// at position 0 cannot match "<Config". The prefix without '>' lets an element that
		// carries attributes still match.
		elementNameStart = ConfigFileElement.indexOf("<" + elementName,2);
		// Example without a wrapper: in "<x><Config>a</Config>" the start is 3 and the end is 12
		// plus 9, so the result is "<Config>a</Config>".
		elementNameEnd = ConfigFileElement.indexOf("</" + elementName + ">",elementNameStart + 1) + ("</" + elementName + ">").length();
		if (elementNameStart > 0)
			return ConfigFileElement.substring(elementNameStart,elementNameEnd);
		else {
			// Uses errorLog's current window setting. The caller gets "" as the not-found result.
			errorLog.warning("Error unable to get <Config> element in logfile");
			return ""; 
		}
	}	

	/**
	 * Matches only the exact "<Config>" tag, so an element with attributes or with the newer name
	 * is not found, and the log comes back unchanged after a warning. fixLogFile_3_1_1_2 uses this
	 * method to put a bare old config inside new <ConfigFile> tags by passing the wrapped text as
	 * configSt.
	 */
	public String replaceElementConfig(String logFile, String configSt) {
		int elementNameStart;
		int elementNameEnd ;
		elementNameStart = logFile.indexOf("<Config>");
		elementNameEnd = logFile.indexOf("</Config>",elementNameStart + 1) + "</Config>".length();
		if (elementNameStart > 0) {
			// configSt is inserted where the whole <Config> block was, closing tag included,
			// because the end index is moved past "</Config>".
			String newLogFile = logFile.substring(0,elementNameStart -1) + configSt + logFile.substring(elementNameEnd,logFile.length() -1);
			return newLogFile;
		} else {
			errorLog.warning("Error unable to update <Config> element in logfile");
			return logFile; 
		}	
	}

	
	/**
	 * Same contract as getElementConfigFile, for <ScenarioFile>: returns the block with its tags,
	 * or "" when the tag is missing or at index 0. getElementScenario falls back to the whole log
	 * on "".
	 */
	public String getElementScenarioFile(String logFile) {
		int elementNameStart;
		int elementNameEnd ;
		elementNameStart = logFile.indexOf("<ScenarioFile>");
		elementNameEnd = logFile.indexOf("</ScenarioFile>",elementNameStart + 1) + "</ScenarioFile>".length();
		if (elementNameStart > 0)
			return logFile.substring(elementNameStart,elementNameEnd);
		else
			return ""; 
	}	

	
	/**
	 * This works like getElementConfig, for <C3FireScenario> (older logs: <Scenario>). Starting
	 * the search at index 2 keeps "<ScenarioFile>" from matching "<Scenario".
	 */
	public String getElementScenario(String logFile) {
		int elementNameStart;
		int elementNameEnd ;
		String ScenarioFileElement = getElementScenarioFile(logFile);
		if (ScenarioFileElement.length() < 1 )
			ScenarioFileElement = logFile;
		// As with the config lookup, the newer element name wins whenever "<C3FireScenario"
		// appears after position 0.
		String elementName = ScenarioFileElement.indexOf("<C3FireScenario") > 0 ? "C3FireScenario" : "Scenario";
		elementNameStart = ScenarioFileElement.indexOf("<" + elementName,2);
		// Adding the closing-tag length makes the returned text end with the closing tag, so the
		// element is returned whole.
		elementNameEnd = ScenarioFileElement.indexOf("</" + elementName + ">",elementNameStart + 1) + ("</" + elementName + ">").length();
		if (elementNameStart > 0)
			return ScenarioFileElement.substring(elementNameStart,elementNameEnd);
		else {
			// The message names <Scenario> whichever element name was searched. Callers treat ""
			// as not found.
			errorLog.warning("Error unable to get <Scenario> element in logfile");
			return ""; 
		}
	}

	/**
	 * Finds the first "SetTime" command inside <C3FireScenario> (older logs: <Scenario>) and takes
	 * 8 characters starting 2 before the next ':'. For example, "SetTime 08:30:00" yields
	 * "08:30:00". "00:00:00" is used when no SetTime appears after position 0.
	 */
	public String getElementStartTimeFromScenario(String logFile) {
		int elementNameStart;
		int elementNameEnd ;
		// Unlike getElementScenario, this searches the whole log from index 0, ignoring the
		// wrapper. With the older name, "<Scenario" also matches a "<ScenarioFile>" tag that comes
		// first; the cut then starts at the wrapper, which still encloses the SetTime command.
		String elementName = logFile.indexOf("<C3FireScenario") > 0 ? "C3FireScenario" : "Scenario";

		elementNameStart = logFile.indexOf("<" + elementName);
		elementNameEnd = logFile.indexOf("</" + elementName + ">",elementNameStart + 1) + ("</" + elementName + ">").length();
		// If neither tag exists, the start is -1 and this substring throws, so the method expects
		// a log that has a scenario.
		String scenarioSt = logFile.substring(elementNameStart,elementNameEnd);

		// scenarioSt begins with the element tag, so SetTime can never be at index 0, and > 0
		// accepts any occurrence.
		if (scenarioSt.indexOf("SetTime") > 0) {
			int startTime = scenarioSt.indexOf("SetTime");
			int kolonIndex = scenarioSt.indexOf(":",startTime);
			// Starting two characters before the colon picks up a two-digit hour. The 8-character
			// cut then covers HH:MM:SS, and a one-digit hour would shift it.
			int startTimeValue = kolonIndex -2;
			return scenarioSt.substring(startTimeValue,startTimeValue + 8);
		} else {
			return "00:00:00";
		}
	}    
	
	/**
	 * Returns the <Log> block with both tags. The tag is assumed present: a missing one gives
	 * start -1 and substring throws. The upgrade steps read this block row by row and hand the
	 * rebuilt text to replaceElementLog.
	 */
	public String getElementLog(String logFile) {
		int elementNameStart;
		int elementNameEnd ;

		elementNameStart = logFile.indexOf("<Log>");
		elementNameEnd = logFile.indexOf("</Log>",elementNameStart + 1) + "</Log>".length();
		return logFile.substring(elementNameStart,elementNameEnd);
	}
	
	/**
	 * Swaps the <Log> block for newLogSt, which must carry its own tags. The upgrade steps copy
	 * every row of the old block, including the <Log> and </Log> rows, so the tags survive. The
	 * tail after </Log> is kept up to the last character.
	 */
	public String replaceElementLog(String logFile, String newLogSt) {
		int elementNameStart;
		int elementNameEnd ;

		elementNameStart = logFile.indexOf("<Log>");
		elementNameEnd = logFile.indexOf("</Log>",elementNameStart + 1) + "</Log>".length();
		String newLogFile = logFile.substring(0,elementNameStart -1) + newLogSt + logFile.substring(elementNameEnd,logFile.length());
		return newLogFile;
	}



	/**
	 * Finds where the element for one event number starts, searching from <Log> so earlier
	 * sections cannot match; with no <Log>, indexOf treats the negative start as 0. The pattern
	 * includes the closing quote, so event 1 does not match event 12, and the exact spacing nr =
	 * "N" must match the stored text. Returns -1 when the event is absent.
	 */
	public int getCharPosOfEventNrStart(String logFile, int eventNr) {
		int charPos;
		int logElementNameStart;
     	logElementNameStart = logFile.indexOf("<Log>");
		charPos = logFile.indexOf("<Event nr = \"" + eventNr + "\"",logElementNameStart);
		return charPos;
	}


	/**
	 * Truncates the log just before event eventNr and closes the <Log> and <C3FireLog> elements.
	 * An eventNr of 0, or one past the log's last event, keeps the whole file unchanged.
	 */
	public String removeAllLogEventsFromEventNr(String logFile, int eventNr) {
		int charPos = getCharPosOfEventNrStart(logFile, eventNr);
		if (eventNr != 0 && charPos >= 0) {
			// Everything from the matched event's start onward is cut, so event eventNr and all
			// later events go while lower numbers stay.
			String newLogFile = logFile.substring(0,charPos);
			// The cut also removes the original closing tags, so both are written back after the
			// last kept event.
			newLogFile += "\n\r</Log>\n\r</C3FireLog>";
			return newLogFile;
		} else {
			return logFile;
		}
	}

	/**
	 * Finds the last event whose val attribute begins with the type number. Because this is a
	 * prefix match, type 1 also matches values beginning "12". The element is cut from the "<Event
	 * nr =" before the match to the following "/>". With no such event the result is "".
	 */
	public String getLastEventElementOfTypeNr(String logFile, int eventTypeNr) {
		String logElementSt = getElementLog(logFile);
		// The pattern starts with the closing quote of the preceding attribute, so only a val
		// attribute that directly follows a quoted value, with the exact spacing ' val = ', is
		// matched.
		String searchFor = "\" val = \"" + Integer.toString(eventTypeNr);
		int elementTypePos = logElementSt.lastIndexOf(searchFor);
		if (elementTypePos == -1)
			return "";
		// Searching backwards from the match finds the opening of the same event element.
		int elementStartPos = logElementSt.lastIndexOf("<Event nr =",elementTypePos );
		// Adding 2 keeps the "/>" itself; each event is taken to be a self-closing element.
		int elementEndPos = logElementSt.indexOf("/>",elementTypePos) + 2;
		String eventSt = logElementSt.substring(elementStartPos,elementEndPos);
		return eventSt;
	}

	/**
	 * Returns 8 characters starting 7 past the first occurrence of the word time, sized for an
	 * HH:MM:SS value. The spacing of the stored attribute decides where the cut lands.
	 */
	public String getTimeFromEventElement(String eventElementSt) {
		int timeStart = eventElementSt.indexOf("time") + 7;
		return eventElementSt.substring(timeStart,timeStart + 8);
	}

	/**
	 * Skipping 7 past "val" passes ' = "' and lands on the first value character; the value ends
	 * at the next quote. Example: 'val = "17 2"' yields "17 2". The first "val" in the string is
	 * the one used.
	 */
	public String getValFromEventElement(String eventElementSt) {
		int valStart = eventElementSt.indexOf("val") + 7;
		int valEnd = eventElementSt.indexOf("\"",valStart);
		return eventElementSt.substring(valStart,valEnd);
	}

	/**
	 * Keeps the element text before the old value's opening quote and after its closing quote, and
	 * writes the new value between fresh quotes. Example: 'x val = "17 2"/>' with "17 2 -1"
	 * becomes 'x val = "17 2 -1"/>'.
	 */
	public String replaceValInEventElement(String eventElementSt, String newValSt) {
		int elementNameStart;
		int elementNameEnd;
		
		elementNameStart = eventElementSt.indexOf("val") + 7;
		elementNameEnd = eventElementSt.indexOf("\"",elementNameStart + 1) + 1;
		String newLogFile = eventElementSt.substring(0,elementNameStart -1) + "\"" + newValSt + "\"" + eventElementSt.substring(elementNameEnd,eventElementSt.length());
		return newLogFile;
	}
	
	
	
	/**
	 * Counts space-separated values. Runs of spaces count once, and an empty string gives 0. The
	 * type number at the front of a val counts as one value.
	 */
	public int getNrOfValuesInValSt(String valSt) {
		StringTokenizer valuesTokenizer = new StringTokenizer(valSt," "); 
		return valuesTokenizer.countTokens(); 
	}
	
	/**
	 * The upgrade steps compare this count with a fixed size to find rows still in an older
	 * layout.
	 */
	public int getNrOfValuesInValFromEventElement(String eventElementSt) {
		return getNrOfValuesInValSt(getValFromEventElement(eventElementSt));
	}

	/**
	 * Returns the second space-separated word of val; for "10 SetWindSpeed 5" that is
	 * SetWindSpeed. The end index is the next space, so a val with no second space gives -1 and
	 * substring throws.
	 */
	public String getScenarioTypeFromValInEventElement(String eventElementSt) {
		String valSt = getValFromEventElement(eventElementSt);
		int typeStart = valSt.indexOf(" ") + 1;
		int typeEnd = valSt.indexOf(" ",typeStart);
		return valSt.substring(typeStart,typeEnd);
	}

	/**
	 * Returns everything after the second space; for "10 SetWindSpeed 5" that is "5". With only
	 * one space the second indexOf gives -1, which plus 1 is 0, so the whole val comes back.
	 */
	public String getScenarioValFromValInEventElement(String eventElementSt) {
		String valSt = getValFromEventElement(eventElementSt);
		int typeStart = valSt.indexOf(" ") + 1;
		typeStart = valSt.indexOf(" ",typeStart) + 1;
		return valSt.substring(typeStart,valSt.length());
	}
	


	/**
	 * Same tag cut as getElementLog, for <LogInfo>; a missing tag makes substring throw.
	 */
	public String getElementLogInfo(String logFile) {
		int elementNameStart;
		int elementNameEnd ;
		elementNameStart = logFile.indexOf("<LogInfo>");
		elementNameEnd = logFile.indexOf("</LogInfo>",elementNameStart + 1) + "</LogInfo>".length();
		return logFile.substring(elementNameStart,elementNameEnd);
	}
	

	/**
	 * newLogInfoSt replaces the old block, tags included, so it must include <LogInfo> and
	 * </LogInfo> itself.
	 */
	public String replaceElementLogInfo(String logFile, String newLogInfoSt) {
		int elementNameStart;
		int elementNameEnd ;
		elementNameStart = logFile.indexOf("<LogInfo>");
		elementNameEnd = logFile.indexOf("</LogInfo>",elementNameStart + 1) + "</LogInfo>".length();
		String newLogFile = logFile.substring(0,elementNameStart -1) + newLogInfoSt + logFile.substring(elementNameEnd,logFile.length() -1);
		return newLogFile;
	}
	


	/**
	 * Returns the <SymbolTypes> block with its tags. The tag must exist or substring throws.
	 */
	public String getElementSymbolTypes(String logFile) {
		int elementNameStart;
		int elementNameEnd ;
		elementNameStart = logFile.indexOf("<SymbolTypes>");
		elementNameEnd = logFile.indexOf("</SymbolTypes>",elementNameStart + 1) + "</SymbolTypes>".length();
		return logFile.substring(elementNameStart,elementNameEnd);
	}

	/**
	 * Same cut, for <SymbolSendRules>.
	 */
	public String getElementSymbolSendRules(String logFile) {
		int elementNameStart;
		int elementNameEnd ;
		elementNameStart = logFile.indexOf("<SymbolSendRules>");
		elementNameEnd = logFile.indexOf("</SymbolSendRules>",elementNameStart + 1) + "</SymbolSendRules>".length();
		return logFile.substring(elementNameStart,elementNameEnd);
	}
	
	/**
	 * Covers both forms of the session info element. When the exact "<SessionInfo>" tag is absent,
	 * the element is taken as self-closing with attributes and ends at the first "/>" after it.
	 * Otherwise the paired form is cut up to its closing tag.
	 */
	public String getElementSessionInfo(String logFile) {
		int elementNameStart;
		int elementNameEnd ;
		elementNameStart = logFile.indexOf("<SessionInfo>");
		if (elementNameStart == -1) {
			elementNameStart = logFile.indexOf("<SessionInfo");
			elementNameEnd = logFile.indexOf("/>",elementNameStart + 1) + "/>".length();
			return logFile.substring(elementNameStart,elementNameEnd);
		} else {
			// Repeats the search above and yields the same start.
			elementNameStart = logFile.indexOf("<SessionInfo>");
			elementNameEnd = logFile.indexOf("</SessionInfo>",elementNameStart + 1) + "</SessionInfo>".length();
			return logFile.substring(elementNameStart,elementNameEnd);
		}
	}
	

	/**
	 * Cuts from <SessionInfo to the first "/>" after it, which fits the self-closing form that
	 * setLogVersion and fixLogFile_3_1_1_2 get back from xmlTool. The rest of the log after that
	 * point is kept to its end.
	 */
	public String replaceElementSessionInfo(String logFile, String newSessionInfoSt) {
		int elementNameStart;
		int elementNameEnd ;
		elementNameStart = logFile.indexOf("<SessionInfo");
		elementNameEnd = logFile.indexOf("/>",elementNameStart + 1) + "/>".length();
		String newLogFile = logFile.substring(0,elementNameStart -1) + newSessionInfoSt + logFile.substring(elementNameEnd,logFile.length());
		return newLogFile;
	}



	/**
	 * Returns the session info attributes as a table: a paired element is turned into the
	 * self-closing form, and that text is given twice to Configuration.parseString.
	 * fixLogFile_3_1_1_2 reads C3FireLogVersion from the result.
	 */
	public Hashtable getElementSessionInfoHT(String logFile) throws Exception {
		int elementNameStart;
		
		String st = getElementSessionInfo(logFile);
		elementNameStart = st.indexOf("<SessionInfo>");
		if (elementNameStart != -1) {
			// Dropping the '>' of the opening tag and replacing the closing tag with ' />' turns
			// '<SessionInfo> a="1"</SessionInfo>' into '<SessionInfo a="1" />', so attributes
			// written as inner text become real attributes.
			st = st.replaceFirst("<SessionInfo>","<SessionInfo");
			st = st.replaceFirst("</SessionInfo>"," />");
		}
		Configuration configurating = new Configuration();
		return configurating.parseString(st, st); 
	}	

	/**
	 * Returns the <RoleIDNrs> block with its tags; the tag must exist.
	 */
	public String getElementRoleIDNrs(String logFile) {
		int elementNameStart;
		int elementNameEnd ;
		elementNameStart = logFile.indexOf("<RoleIDNrs>");
		elementNameEnd = logFile.indexOf("</RoleIDNrs>",elementNameStart + 1) + "</RoleIDNrs>".length();
		return logFile.substring(elementNameStart,elementNameEnd);
	}

	
	/**
	 * Collects all quoted values in the <RoleIDNrs> block and keeps every second one, starting
	 * with the second. With values "0","A","1","B" the result is [A, B]. The array index is what
	 * fixMailLogFromStringToInteger writes in place of a role name. With an odd value count,
	 * integer division drops the last value.
	 */
	public String[] getRoleIDNameArray(String logFile) {
		String[] st = null;
		String soleIDNrsXMLSt = getElementRoleIDNrs(logFile);
		String[] st1 = getAllAttributeValuesInArray(soleIDNrsXMLSt);
		String[] st2 = new String[st1.length / 2];		
		for (int i = 0 ; i < st2.length ; i++) 
			st2[i] = st1[i * 2 + 1];
		return st2;
	}

	/**
	 * Pairs double quotes from left to right and returns the text between each pair, whatever
	 * attribute or text it belongs to. Example: '<R a="1" b="x"/>' gives [1, x]. An unmatched last
	 * quote is ignored.
	 */
	public String[] getAllAttributeValuesInArray(String st) {
		Vector vector = new Vector();
		int i,j;
		i = 0;
		j = 0;
		// Only double quotes are used, so a value in single quotes is not collected.
		i = st.indexOf("\"");
		while (i > -1) {
			j = st.indexOf("\"",i + 1);
			if (j > -1) {
				vector.addElement(st.substring(i + 1, j));
				// The next opening quote is searched after the closing one, so the text between
				// values is skipped.
				i = st.indexOf("\"",j + 1);
			} else 
				i = -1;
		}
		String[] tempSt = new String[vector.size()];
		for (i = 0 ; i < vector.size() ; i++)  {
			tempSt[i] = (String)vector.elementAt(i);
		}
		return tempSt;
	}
	
	

	public String getLogFileVersionFromLogDir(String dir) {
		// The log is expected inside dir, named from dir by fileTool with ".log" added. Session
		// folders hold their log under their own folder name, as in c3fire-demo/c3fire-demo.log.
		String filePathAndName = dir + "/" + env.getTools().fileTool.getFilefromPathString(dir) + ".log";
		return getLogFileVersionFromLogFile(filePathAndName);		
	}
	
	
	/**
	 * A missing file or a load error gives "".
	 */
	public String getLogFileVersionFromLogFile(String filePathAndName) {
  		String logFileSt = "";
		boolean noError = true;
    	try {
			// A path that is not a regular file returns "" with no message; only an exception
			// during loading is reported.
			if ((new File(filePathAndName)).isFile()) {
		 		// The bytes are decoded with the platform default charset, since none is named.
		 		logFileSt = new String(env.getTools().fileTool.loadByteFile(filePathAndName));
	 	    } else
	 	    	noError = false;
    	} catch (Exception e) {
			noError = false;
			String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToLoadFile");
			errorSt += "\n\n" + filePathAndName;
		 	// displayErrorWindow is forced on for this one warning and restored afterwards, so a
		 	// load failure reaches the user even when the window is normally off.
		 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = true;
			errorLog.warning(errorSt);
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
		}
		if (noError) 
			return getLogFileVersionFromLogFileSt(logFileSt);
		else 
			return "";
	}
	
	public String getLogFileVersionFromLogFileSt(String logFileSt) {
		String elementLogInfoSt = getElementSessionInfo(logFileSt);
		// Returns the LogVersion attribute of the session info element. fixLogFile treats null or
		// "" as the oldest layout.
		return env.getTools().xmlTool.getAttributeFromElementSt(elementLogInfoSt,"LogVersion");
	}
	
	public String getC3FireVersionFromLogFileSt(String logFileSt) {
		String elementLogInfoSt = getElementSessionInfo(logFileSt);
		// Same lookup, for the C3FireVersion attribute.
		return env.getTools().xmlTool.getAttributeFromElementSt(elementLogInfoSt,"C3FireVersion");
	} 
	
	/**
	 * Result flag of the latest fixLogFile call. updateLogFileDialog reads it straight after that
	 * call to decide whether to offer saving.
	 */
	public boolean logFileUpdated = false;
	
	public String fixLogFile(String logFileSt) throws Exception { 
		// The flag is reset first, so an empty input reports no change.
		logFileUpdated = false;
		if (logFileSt.length() > 0) {
			// The end tags are normalised before anything else, so the tag searches in later steps
			// see </Log> followed by </C3FireLog>.
			logFileSt = corectSessionLogEnd(logFileSt);
			String logFileVersion = getLogFileVersionFromLogFileSt(logFileSt);
			
			boolean updated = false;
			if (logFileVersion == null ||	logFileVersion.equalsIgnoreCase("") ||
				logFileVersion.equalsIgnoreCase("3.1.1.1") ||	
				logFileVersion.equalsIgnoreCase("3.1.1.3") ||		
				logFileVersion.equalsIgnoreCase("3.2.0.6")) {
				// The rewrite happens before the next test, so these versions then pass the
				// known-version check.
				logFileVersion = "3.1.1.2";
			}
			// Any version that is neither part of the chain nor the license's LogVersion is
			// reported and also restarted at 3.1.1.2. A log at the license's LogVersion passes
			// this check unchanged.
			if (
				!logFileVersion.equalsIgnoreCase("3.1.1.2") &&
				!logFileVersion.equalsIgnoreCase("3.2.3") &&
				!logFileVersion.equalsIgnoreCase("3.2.4") && 
				!logFileVersion.equalsIgnoreCase("3.2.5") &&
				!logFileVersion.equalsIgnoreCase("3.2.6") &&
				!logFileVersion.equalsIgnoreCase("3.2.7") && 
				!logFileVersion.equalsIgnoreCase("3.2.8") &&
				!logFileVersion.equalsIgnoreCase("3.2.9") &&		
				!logFileVersion.equalsIgnoreCase("3.2.10") && 
				!logFileVersion.equalsIgnoreCase("3.2.11") && 
				!logFileVersion.equalsIgnoreCase("3.2.12") &&
				!logFileVersion.equalsIgnoreCase((String)env.getLicenseInfoHT().get("LogVersion")))
			 {
				errorLog.warning(
					"########################################################################\n" +
					"Log File update - Unspecifed logFileVersion = '" + logFileVersion + "'\n" + 
					"########################################################################");
				// From here the chain runs from its first step.
				logFileVersion = "3.1.1.2";
			}
			
			// LogVersion 3.1.1.2 --> 3.2.3
			if (logFileVersion.equalsIgnoreCase("3.1.1.2")) {
				// Each block rewrites the text, stamps the next LogVersion through setLogVersion,
				// and updates logFileVersion so the next block's test passes. The steps cascade
				// within one call: a 3.2.5 log runs the 3.2.5 through 3.2.11 steps in turn and
				// ends at 3.2.12. A new step has to go after the last block, in version order.
				logFileSt = fixLogFile_3_1_1_2(logFileSt);
				logFileSt = setLogVersion(logFileSt,"3.2.3");
				logFileVersion = "3.2.3";
				updated = true;
			}
			// LogVersion 3.2.3 --> 3.2.4
			if (logFileVersion.equalsIgnoreCase("3.2.3")) {
				// From here on, each block is entered either by a log stored at that version or by
				// the block above it.
				logFileSt = fixLogFile_3_2_3(logFileSt);
				logFileSt = setLogVersion(logFileSt,"3.2.4");
				logFileVersion = "3.2.4";
				updated = true;
			}
			// LogVersion 3.2.4 --> 3.2.5
			if (logFileVersion.equalsIgnoreCase("3.2.4")) {
				logFileSt = fixLogFile_3_2_4(logFileSt);
				logFileSt = setLogVersion(logFileSt,"3.2.5");
				logFileVersion = "3.2.5";
				updated = true;
			}
			// LogVersion 3.2.5 --> 3.2.6
			if (logFileVersion.equalsIgnoreCase("3.2.5")) {
				logFileSt = fixLogFile_3_2_5(logFileSt);
				logFileSt = setLogVersion(logFileSt,"3.2.6");
				logFileVersion = "3.2.6";
				updated = true;
			}
			// LogVersion 3.2.6 --> 3.2.7
			if (logFileVersion.equalsIgnoreCase("3.2.6")) {
				logFileSt = fixLogFile_3_2_6(logFileSt);
				logFileSt = setLogVersion(logFileSt,"3.2.7");
				logFileVersion = "3.2.7";
				updated = true;
			}
			// LogVersion 3.2.7 --> 3.2.8
			if (logFileVersion.equalsIgnoreCase("3.2.7")) {
				logFileSt = fixLogFile_3_2_7(logFileSt);
				logFileSt = setLogVersion(logFileSt,"3.2.8");
				logFileVersion = "3.2.8";
				updated = true;
			}
			// LogVersion 3.2.8 --> 3.2.9
			if (logFileVersion.equalsIgnoreCase("3.2.8")) {
				logFileSt = fixLogFile_3_2_8(logFileSt);
				logFileSt = setLogVersion(logFileSt,"3.2.9");
				logFileVersion = "3.2.9";
				updated = true;
			}
			// LogVersion 3.2.9 --> 3.2.10
			if (logFileVersion.equalsIgnoreCase("3.2.9")) {
				logFileSt = fixLogFile_3_2_9(logFileSt);
				logFileSt = setLogVersion(logFileSt,"3.2.10");
				logFileVersion = "3.2.10";
				updated = true;
			}
			// LogVersion 3.2.10 --> 3.2.11
			if (logFileVersion.equalsIgnoreCase("3.2.10")) {
				logFileSt = fixLogFile_3_2_10(logFileSt);
				logFileSt = setLogVersion(logFileSt,"3.2.11");
				logFileVersion = "3.2.11";
				updated = true;
			}
			// LogVersion 3.2.11 --> 3.2.12
			if (logFileVersion.equalsIgnoreCase("3.2.11")) {
				logFileSt = fixLogFile_3_2_11(logFileSt);
				logFileSt = setLogVersion(logFileSt,"3.2.12");
				logFileVersion = "3.2.12";
				updated = true;
			}
			
			// updated is forced true here, so every non-empty log that gets this far has its
			// configuration passed through updateSessionConfig and is reported as changed.
			updated = true;

			if (updated != false) {
				logFileUpdated = true;
			
				// Update session to the latest config version
				String configSt = getElementConfig(logFileSt);
				// The config is taken out of the log, updated, and written back inside a rebuilt
				// <ConfigFile> block that replaces the old wrapper.
				String newConfigSt = env.sessionConfigTool.updateSessionConfig(configSt,moduleData,configCheckOutput,"Called From LogFile");
				// The \n\r breaks put the updated config on its own lines inside the wrapper.
				logFileSt = replaceElementConfigFile(logFileSt,"<ConfigFile>\n\r" + newConfigSt + "\n\r</ConfigFile>");
			}
			
		   	// Fix for auto updated Modules
			String newConfigSt = env.sessionConfigTool.autoUpdateModules(getElementConfig(logFileSt),moduleData,null,configCheckOutput);
			// autoUpdateModulesDone is a flag on the shared sessionConfigTool, set by the call
			// just above, so it is read before any other use of that tool.
			if (env.sessionConfigTool.autoUpdateModulesDone) {
				logFileUpdated = true;
				logFileSt = replaceElementConfigFile(logFileSt,"<ConfigFile>\n\r" + newConfigSt + "\n\r</ConfigFile>");
			}

		}
		// An empty input comes back unchanged.
		return logFileSt;
		
	}


	/**
	 * Runs fixLogFile and, when the log changed, asks whether to save, with three buttons: save
	 * over logFilePathAndName, do not save, or pick another file. The upgraded text is returned
	 * whatever the answer, and "" if fixLogFile throws.
	 */
	public String updateLogFileDialog(String logSt, String logFilePathAndName, ModuleData moduleData, ConfigCheckInterface configCheckOutput, JFrame frame) {
		String newLogSt = "";
		try {
			newLogSt = fixLogFile(logSt);
			
			// logFileUpdated reflects only the fixLogFile call just made.
			if (logFileUpdated) {
				Object[] options = { env.getUIEnv().parseConfigLanguageString("Global", "ButtonYes"),
									 env.getUIEnv().parseConfigLanguageString("Global", "ButtonNo"),
									 env.getUIEnv().parseConfigLanguageString("Global", "ButtonChangeFileName")};
				// With a custom options array, the return value is the index of the pressed
				// button, so 0, 1 and 2 follow the labels above. Closing the window returns -1,
				// and nothing is saved.
				int dialog = JOptionPane.showOptionDialog(frame,
					env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionLog.LogFileTools", "UpdateLogFileDialog_Question"),
					env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionLog.LogFileTools", "UpdateLogFileDialog_WindowTitle"),
					JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE,
					null,
					options,
					options[0]);

		        // Choice 2 opens a file chooser. If it is cancelled, the path stays the original
		        // one, so the save below writes over the original file.
		        if (dialog == 2) {
					String filePathAndName = "";

		        	JFileChooser fc = new JFileChooser();
					fc.setCurrentDirectory(new File (logFilePathAndName));
					fc.setDialogType(JFileChooser.CUSTOM_DIALOG);
					fc.setFileSelectionMode(JFileChooser.FILES_ONLY);
					
					// The chooser opens over the main frame from env, not over the frame passed
					// in, and uses the Save label on its button.
					int returnVal = fc.showDialog(env.getUIEnv().getMainFrame(), env.getUIEnv().parseConfigLanguageString("Global", "ButtonSave"));
		        	if(returnVal == JFileChooser.APPROVE_OPTION) {
 	       				File file = fc.getSelectedFile();
						logFilePathAndName = env.getTools().fileTool.fixFileSuffix(file.getPath(),"con");
					}
		        }

		        // A save failure is shown to the user by forcing the error window on for that
		        // warning.
		        if (dialog == 0 || dialog == 2) {
					try {
						env.getTools().fileTool.saveTextFile(newLogSt, logFilePathAndName, null);
					} catch (Exception e) {
						String errorSt = env.getUIEnv().parseConfigLanguageString("Global", "UnableToSaveFile");
						errorSt += "\n\n" + logFilePathAndName;
					 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
						((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = true;
						errorLog.warning(errorSt);
						((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
		 			}
				}
			}
		} catch (Exception e) {
			// Any exception from fixLogFile ends up here, leaving newLogSt as "".
			errorLog.warning("Error while update log file.");
		}
		return newLogSt;
	}

	/**
	 * Rewrites the LogVersion attribute of the session info element through xmlTool and splices
	 * the element back with replaceElementSessionInfo. A failure is logged without the error
	 * window and rethrown, so fixLogFile stops at that step.
	 */
	private String setLogVersion(String logSt, String logVersion) throws Exception {
 		try {
			String sessionInfoElementSt = getElementSessionInfo(logSt);
			String newSessionInfoElementSt = env.getTools().xmlTool.setAttributeInElementSt(sessionInfoElementSt,"LogVersion",logVersion,"",2);
			logSt = replaceElementSessionInfo(logSt,newSessionInfoElementSt);
			return logSt; 
		} catch (Exception e) {
		 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning("Error while Set LogFile Version");
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
			throw e;
		}
	}
	
	public String fixLogFile_3_1_1_2(String logFileSt) throws Exception { 
		// Each step first writes an 'update to version' line to the process text panel in the UI
		// language; the version after that text is the target of the step.
		String s = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileToVersion") + " 3.2.3\n\r";
		env.getUIEnv().getProcessPanel();
		env.processTextInsertText(s, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
	
		Hashtable sessionInfoHT;
		boolean error = false;

		try {
			// The session info is parsed only to read C3FireLogVersion; logs marked 3.0 get their
			// session info element and mail events reworked.
			sessionInfoHT = getElementSessionInfoHT(logFileSt);
			String oldVersion = (String)sessionInfoHT.get("C3FireLogVersion");
			if (oldVersion != null && oldVersion.equalsIgnoreCase("3.0")) {
				logFileSt = corectSessionLogForLogsBefor3_0_013(logFileSt);					
				// Mail events in these logs carry role names, which are turned into role numbers
				// here.
				logFileSt = fixMailLogFromStringToInteger(logFileSt);
			}
		} catch (Exception e) {
			error = true;
		 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning("Error while Fix Log File");
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
			// Each stage logs without the error window and rethrows, so fixLogFile sees the
			// failure and the remaining stages do not run.
			throw e;
		}

		if (!error)	{
			try {
				String ConfigFileSt = getElementConfigFile(logFileSt);
				// Logs that have a <ConfigFile> wrapper keep it. Otherwise the bare config is
				// replaced by the same text inside new <ConfigFile> tags, so later lookups find it
				// through the wrapper.
				if (ConfigFileSt.length() == 0) {
					String ConfigSt = getElementConfig(logFileSt);
					logFileSt = replaceElementConfig(logFileSt,"<ConfigFile>\n\r\n\r" + ConfigSt + "\n\r\n\r" + "</ConfigFile>");
				}
 		
			} catch (Exception e) {
				error = true;
			 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
				((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = false;
				errorLog.warning("Error while Fix configuration File");
				((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
				throw e;
			}

		}		
		
		if (!error)	{
			try {

				String sessionInfoElementSt = getElementSessionInfo(logFileSt);
				// The session info is parsed into a DOM element so that one attribute can be
				// renamed and the element written back as text.
				Document document = env.getTools().xmlTool.getDocument(sessionInfoElementSt);				
				Element documentElement = document.getDocumentElement();

				// getAttribute returns "" for a missing attribute, so a log without
				// SessionIDNumber gets an empty SessionIDName.
				String sessionIDNumberValue = documentElement.getAttribute("SessionIDNumber");
				documentElement.removeAttribute("SessionIDNumber");
				documentElement.setAttribute("SessionIDName", sessionIDNumberValue);

				String newElementSt = env.getTools().xmlTool.getXMLStFromElement(documentElement,"",0);

				logFileSt = replaceElementSessionInfo(logFileSt,newElementSt);
 		
			} catch (Exception e) {
			 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
				((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = false;
				errorLog.warning("Error while fix SessionInfo");
				((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
				throw e;
			}

		}		

		return logFileSt;
	}
	
	/**
	 * Adds twelve values, ten -1 followed by two 0, to type 12 rows that have exactly 13 values,
	 * giving 25. Rows of other types or with other counts are copied unchanged, so running the
	 * step twice changes nothing more.
	 */
	public String fixLogFile_3_2_3(String logFileSt) {
		String s = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileToVersion") + " 3.2.4\n\r";
		env.getUIEnv().getProcessPanel();
		env.processTextInsertText(s, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
	
		String newlogElementSt = "";
		String logElementSt = getElementLog(logFileSt);
		// Splitting on both \n and \r drops blank lines, and each row is trimmed and rejoined with
		// \n\r, so the block comes out with uniform line endings.
		StringTokenizer logElementRowTokenizer = new  StringTokenizer(logElementSt,"\n\r");
		while (logElementRowTokenizer.hasMoreTokens()) {
			String rowSt = logElementRowTokenizer.nextToken().trim();
			// 'val = "12' picks rows whose val starts with 12; the value-count check then decides
			// which of them change.
			if (rowSt.indexOf("val = \"12") > -1) {
   				// 13 values, the type number included, marks the layout from before this step.
   				if (getNrOfValuesInValFromEventElement(rowSt) == 13) {
					String newValSt = getValFromEventElement(rowSt) + " -1 -1 -1 -1 -1 -1 -1 -1 -1 -1 0 0";
					String newRowSt = replaceValInEventElement(rowSt,newValSt);
					newlogElementSt += newRowSt + "\n\r";
				} else {
					newlogElementSt += rowSt + "\n\r";
				}	
			} else {
				newlogElementSt += rowSt + "\n\r";
			}
		}
	  	// The rebuilt block replaces the old one; text outside <Log> is untouched.
	  	return replaceElementLog(logFileSt,newlogElementSt);
	}

	/**
	 * Gives type 17 rows that have exactly 2 values a third value of -1, so '17 3' becomes '17 3
	 * -1'. The same -1 is the default role createAllLogEventVectors uses for type 17.
	 */
	public String fixLogFile_3_2_4(String logFileSt) {
		String s = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileToVersion") + " 3.2.5\n\r";
		env.getUIEnv().getProcessPanel();
		env.processTextInsertText(s, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
	
		String newlogElementSt = "";
		String logElementSt = getElementLog(logFileSt);
		StringTokenizer logElementRowTokenizer = new  StringTokenizer(logElementSt,"\n\r");
		while (logElementRowTokenizer.hasMoreTokens()) {
			String rowSt = logElementRowTokenizer.nextToken().trim();
			if (rowSt.indexOf("val = \"17") > -1) {
   				if (getNrOfValuesInValFromEventElement(rowSt) == 2) {
					String newValSt = getValFromEventElement(rowSt) + " -1";
					String newRowSt = replaceValInEventElement(rowSt,newValSt);
					newlogElementSt += newRowSt + "\n\r";
				} else {
					newlogElementSt += rowSt + "\n\r";
				}	
			} else {
				newlogElementSt += rowSt + "\n\r";
			}
 		}
	  	return replaceElementLog(logFileSt,newlogElementSt);
	}


	/**
	 * Type 12 rows with exactly 2 values get four -1 values, and type 13 rows with exactly 2 get
	 * one; other rows pass through. Because of the else-if, a row is checked against the second
	 * pattern only when the first does not match.
	 */
	public String fixLogFile_3_2_5(String logFileSt) {
		String s = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileToVersion") + " 3.2.6\n\r";
		env.getUIEnv().getProcessPanel();
		env.processTextInsertText(s, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
	
		String newlogElementSt = "";
		String logElementSt = getElementLog(logFileSt);
		StringTokenizer logElementRowTokenizer = new  StringTokenizer(logElementSt,"\n\r");
		while (logElementRowTokenizer.hasMoreTokens()) {
			String rowSt = logElementRowTokenizer.nextToken().trim();
			if (rowSt.indexOf("val = \"12") > -1) {
   				if (getNrOfValuesInValFromEventElement(rowSt) == 2) {
					String newValSt = getValFromEventElement(rowSt) + " -1 -1 -1 -1";
					String newRowSt = replaceValInEventElement(rowSt,newValSt);
					newlogElementSt += newRowSt + "\n\r";
				} else {
					newlogElementSt += rowSt + "\n\r";
				}	
			} else if (rowSt.indexOf("val = \"13") > -1) {
   				if (getNrOfValuesInValFromEventElement(rowSt) == 2) {
					String newValSt = getValFromEventElement(rowSt) + " -1";
					String newRowSt = replaceValInEventElement(rowSt,newValSt);
					newlogElementSt += newRowSt + "\n\r";
				} else {
					newlogElementSt += rowSt + "\n\r";
				}	
			} else {
				newlogElementSt += rowSt + "\n\r";
			}
 		}
	  	return replaceElementLog(logFileSt,newlogElementSt);
	}

	
	/**
	 * Leaves the log text as it is and only reports progress. fixLogFile still stamps 3.2.7
	 * afterwards, so a log passes this version without edits.
	 */
	public String fixLogFile_3_2_6(String logFileSt) {
		String s = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileToVersion") + " 3.2.7\n\r";
		env.getUIEnv().getProcessPanel();
		env.processTextInsertText(s, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

		return logFileSt;
	}

	/**
	 * No text change; only the progress line for 3.2.8 is shown before fixLogFile stamps that
	 * version.
	 */
	public String fixLogFile_3_2_7(String logFileSt) {
		String s = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileToVersion") + " 3.2.8\n\r";
		env.getUIEnv().getProcessPanel();
		env.processTextInsertText(s, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

		return logFileSt;
	}

	/**
	 * No text change; only the progress line for 3.2.9 is shown before fixLogFile stamps that
	 * version.
	 */
	public String fixLogFile_3_2_8(String logFileSt) {
		String s = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileToVersion") + " 3.2.9\n\r";
		env.getUIEnv().getProcessPanel();
		env.processTextInsertText(s, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

		return logFileSt;
	}

	/**
	 * No text change; only the progress line for 3.2.10 is shown before fixLogFile stamps that
	 * version.
	 */
	public String fixLogFile_3_2_9(String logFileSt) {
		String s = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileToVersion") + " 3.2.10\n\r";
		env.getUIEnv().getProcessPanel();
		env.processTextInsertText(s, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

		return logFileSt;
	}

	/**
	 * Rewrites the val of every type 12 row: 32 tokens are copied, token 33 is read as a float and
	 * cast to int, then 8 more follow, so a full row has 41 tokens. The tokens are rejoined with
	 * single spaces, which also evens out the spacing.
	 */
	public String fixLogFile_3_2_10(String logFileSt) {
		String s = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileToVersion") + " 3.2.11\n\r";
		env.getUIEnv().getProcessPanel();
		env.processTextInsertText(s, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

		String newlogElementSt = "";
		// Same row loop as the earlier steps, but every type 12 row is rewritten, whatever its
		// value count.
		String logElementSt = getElementLog(logFileSt);
		String st = "";
		StringTokenizer logElementRowTokenizer = new  StringTokenizer(logElementSt,"\n\r");

		while (logElementRowTokenizer.hasMoreTokens()) {
			String rowSt = logElementRowTokenizer.nextToken().trim();
			if (rowSt.indexOf("val = \"12") > -1) {
				String valSt = getValFromEventElement(rowSt);
				StringTokenizer tokens = new StringTokenizer(valSt, " \t\r\n");
				String newValSt = "";
				try {
					// i runs from 1 to 32, so exactly 32 tokens are copied before the converted
					// one.
					for (int i = 1 ; i < 33 ; i++) {
						newValSt += tokens.nextToken() + " ";
					}
					// Value 33 is converted from float to int
					st = tokens.nextToken(); 
					// The cast truncates toward zero: 12.7 becomes 12 and -1.5 becomes -1. A token
					// that is not a number throws NumberFormatException into the empty catch.
					int newInt = (int) new Float(st).floatValue(); 
					newValSt += newInt + " ";
					// Seven tokens here plus the final one below make up the last 8; the last is
					// added without a trailing space.
					for (int i = 1 ; i < 8 ; i++) {
						newValSt += tokens.nextToken() + " ";
					}
					newValSt += tokens.nextToken();
				} catch (Exception e) {
				}
				// When a row runs short, nextToken throws and the catch is empty, so the row is
				// written back with only the tokens read up to that point.
				String newRowSt = replaceValInEventElement(rowSt,newValSt);
				newlogElementSt += newRowSt + "\n\r";
			} else {
				newlogElementSt += rowSt + "\n\r";
			}	
		}

		return replaceElementLog(logFileSt,newlogElementSt);
	}

	/**
	 * No text change; only the progress line for 3.2.12 is shown, and fixLogFile then stamps
	 * 3.2.12, the end of the chain.
	 */
	public String fixLogFile_3_2_11(String logFileSt) {
		String s = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.server.server.ServerMgr", "UpdateLogFileToVersion") + " 3.2.12\n\r";
		env.getUIEnv().getProcessPanel();
		env.processTextInsertText(s, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

		return logFileSt;
	}


	
	/**
	 * Loads rootDir/<name>.log, runs fixLogFile on it and saves the result to the same path. If
	 * the path is not a regular file, the text stays "", fixLogFile returns "", and that empty
	 * text is saved.
	 */
	public void fixLogFileAndSave(String rootDir) throws Exception { 

	    String filePathAndName = rootDir + "/" + env.getTools().fileTool.getFilefromPathString(rootDir) + ".log";
		String logFileSt = "";
    	try {
			if ((new File(filePathAndName)).isFile()) {
		 		logFileSt = new String(env.getTools().fileTool.loadByteFile(filePathAndName));
	 	    } 
    	} catch (Exception e) {
            // Logged at FINER and rethrown, so the caller sees the load failure and nothing is
            // saved.
            errorLog.finer("Error : Unable to load file '" + filePathAndName + "'");
            throw e;
    	}
	
		// The upgraded text is saved without asking, unlike in updateLogFileDialog.
		logFileSt = fixLogFile(logFileSt);
		env.getTools().fileTool.saveTextFile(logFileSt, filePathAndName, null);
	}
	

	/**
	 * Converts the paired session info element to its self-closing form, as
	 * getElementSessionInfoHT does, then passes the whole log through
	 * xmlTool.fixTextToXMLTextWithFixDoubleFnuttInVal.
	 */
	private String corectSessionLogForLogsBefor3_0_013(String sessionLog) {
		String newSessionLog = sessionLog.replaceFirst("<SessionInfo>","<SessionInfo");
		newSessionLog = newSessionLog.replaceFirst("</SessionInfo>"," />");
		return env.getTools().xmlTool.fixTextToXMLTextWithFixDoubleFnuttInVal(newSessionLog);
	}
	
	/**
	 * Type 27 and 28 events in these logs hold a role name as the first value after the type. Each
	 * such name is replaced by its index in getRoleIDNameArray, or by -1 when it is not found.
	 * Example: with roles [A, B], 'val = "27 B ...' becomes 'val = "27 1 ...'.
	 */
	public String fixMailLogFromStringToInteger(String logFileSt) throws Exception { 

	 	// The role names come from the same log text, so the numbers written follow the order of
	 	// its <RoleIDNrs> block.
	 	String[] roles =  getRoleIDNameArray(logFileSt);
	
		int i, j;
		i = 0;
		j = 0;
		i = logFileSt.indexOf("\" val = \"27 ");

		while (i > -1) {
			// 12 is the length of the pattern '" val = "27 ', so i + 12 is where the role name
			// starts, and j is the space after it.
			j = logFileSt.indexOf(" ",i + 12);
		
			if (j > -1) 
			{
				String roleNrSt = logFileSt.substring(i+12,j);
				// The name is swapped for the number in the whole text, and the next match is
				// searched for after j.
				logFileSt = logFileSt.substring(0,i+12) + getRoleIDNr(roleNrSt,roles) + logFileSt.substring(j,logFileSt.length());
				i = logFileSt.indexOf("\" val = \"27 ",j + 1);
			
			} else 
				i = -1;
		}

		i = 0;
		j = 0;
		// The same pass, for type 28 events.
		i = logFileSt.indexOf("\" val = \"28 ");
		while (i > -1) {
			j = logFileSt.indexOf(" ",i + 12);
			if (j > -1) 
			{
				String roleNrSt = logFileSt.substring(i+12,j);
				logFileSt = logFileSt.substring(0,i+12) + getRoleIDNr(roleNrSt,roles) + logFileSt.substring(j,logFileSt.length());
				i = logFileSt.indexOf("\" val = \"28 ",j + 1);

			} else 
				i = -1;
		}
	
		return logFileSt;

   	}
	
	/**
	 * Case-insensitive linear search. The position in roles is the role number, and -1 means no
	 * match.
	 */
	private int getRoleIDNr(String IDName, String[] roles) {
		for (int i=0 ; i < roles.length ; i++ ) {
			if (IDName.equalsIgnoreCase(roles[i])) 
				return i;
		}
		return -1;	
	}
			
		
			
	/**
	 * Makes the log end with </Log> and then </C3FireLog>, each followed by \n\r. 22 is the length
	 * of that whole tail and 14 the length of its second part, so a log that already ends this way
	 * passes through with only the text before its first '<' removed.
	 */
	private String corectSessionLogEnd(String sessionLog) {
		String st = "";
		int pos;
		int length = sessionLog.length();
		//	"</Log>\n\r"  = 8

		// check </Log> at end of file

		pos = sessionLog.lastIndexOf("</Log>");
		// With no </Log>, text after the last '>' is dropped and the closing tag is added.
		if ( pos == -1) {
			st = trimXMLEnd(sessionLog) + "</Log>\n\r";
		} else if ( pos != length -  22)  {
			// When text other than the expected tail follows </Log>, it is moved before a new
			// </Log>. st1 is cut through the '</' of the tag and then trimmed back to the last '>'
			// before it; st2 starts 8 past the tag, after '</Log>\n\r'. Example:
			// '...</Log>\n\r<Event .../>\n\r</C3FireLog>' becomes '...<Event
			// .../>\n\r</C3FireLog>\n\r</Log>\n\r', which the second check below reorders.
			String st1 = sessionLog.substring(0,pos+2);
			st1 = trimXMLEnd(st1);
			String st2 = sessionLog.substring(pos+8,length);
			st2 = trimXMLBegin(st2);
			st2 = trimXMLEnd(st2);
			st = st1 + "\n\r" + st2 + "\n\r</Log>\n\r";
		} else 
			st = trimXMLEnd(sessionLog) + "\n\r";	

		// The length is recomputed because the second check compares against the rebuilt text.
		length = st.length();
		sessionLog = st;
		length = sessionLog.length();

        // check </C3FireLog> at end of file
		pos = sessionLog.lastIndexOf("</C3FireLog>");
		// With no </C3FireLog>, leading text before the first '<' is dropped and the tag is
		// appended after a line break.
		if ( pos == -1) {
			st = trimXMLBegin(sessionLog) + "\n\r</C3FireLog>\n\r";
		} else if ( pos != length -  14)  {
			// As above, anything after the last </C3FireLog> is moved before a new one; 13 skips
			// the 12-character tag plus one break character. For the example above this yields
			// '...<Event .../>\n\r</Log>\n\r</C3FireLog>\n\r', so events written after </Log> end
			// up inside the log.
			String st1 = sessionLog.substring(0,pos+2);
			st1 = trimXMLEnd(st1);
			String st2 = sessionLog.substring(pos+13,length);
			st2 = trimXMLBegin(st2);
			st2 = trimXMLEnd(st2);
			st = st1 + "\n\r" + st2 + "\n\r</C3FireLog>\n\r";
		} else
			st = trimXMLBegin(sessionLog) + "\n\r";	
		length = st.length();
		sessionLog = st;
		return sessionLog;
	}
	
	
	/**
	 * Keeps text up to and including the last '>', dropping trailing whitespace or a partial line.
	 * With no '>' the result is empty.
	 */
	private String trimXMLEnd(String st) {
		int pos;
		pos = st.lastIndexOf(">");
		return st.substring(0,pos+1);
	}

	/**
	 * Drops text before the first '<'. With no '<' the index is -1 and substring throws.
	 */
	private String trimXMLBegin(String st) {
		int	pos = st.indexOf("<");
		return st.substring(pos,st.length());
	}



	/**
	 * Compares case-insensitively, so demo and Demo count as the same session.
	 */
	public boolean existSessionLogName(String sessionLogName) throws Exception {
		String[] sessionLogNames = getAllSessionLogNamesInArray();
		for (int i=0;i<sessionLogNames.length;i++) {
			if (sessionLogNames[i].equalsIgnoreCase(sessionLogName))
				return true;
		}
		return false;
	}

	public String[] getAllSessionLogNamesInArray() throws Exception {
		String[] sessionLogNames = null;
		try {
			// Lists the folders under sessionLogRootPath and cuts the prefix length from each
			// name, so c3fire-demo yields demo. A folder with a shorter name makes substring
			// throw, which the catch logs and rethrows.
			sessionLogNames = 	env.getTools().fileTool.getDirsInDir(sessionLogRootPath,null);
			for (int i=0;i<sessionLogNames.length;i++) {
				sessionLogNames[i] = sessionLogNames[i].substring(sessionLogFolderNameStart.length());
			}		
			return sessionLogNames;
		} catch (Exception e) {
		 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning("Error while get all LogFile names "
				             + "sessionLogRootDirectoryPath = '" + sessionLogRootPath + "'");
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
			throw e;
		}		
	}
		

	/**
	 * Session demo gives SessionLogs/c3fire-demo/. The trailing slash lets the file-name builders
	 * below append names directly.
	 */
	public String getSessionLogFolderPath(String sessionName) {
		return sessionLogRootPath  	+ 
			   sessionLogFolderNameStart + 
			   sessionName  + "/"; 
	}
	
	/**
	 * Session demo gives SessionLogs/c3fire-demo/c3fire-demo.log.
	 */
	public String getSessionLogFilePathAndName(String sessionName) {
		return getSessionLogFolderPath(sessionName) +  
			   sessionLogFileNameStart + 
			   sessionName + 
			   sessionLogFilePrefix;
	}

	/**
	 * Session demo gives SessionLogs/c3fire-demo/configuration-demo.con.
	 */
	public String getSessionLogConfigFilePathAndName(String sessionName) {
		return getSessionLogFolderPath(sessionName) +  
			   sessionLogConfigFileNameStart + 
			   sessionName + 
			   sessionLogConfigFilePrefix;
	}

		/**
		 * Session demo gives SessionLogs/c3fire-demo/scenario-demo.sce.
		 */
		public String getSessionLogScenarioFilePathAndName(String sessionName) {
		return getSessionLogFolderPath(sessionName) +  
			   sessionLogScenarioFileNameStart + 
			   sessionName + 
			   sessionLogScenarioFilePrefix;
	}
	

	/**
	 * Session demo gives SessionLogs/c3fire-demo/map-demo.gif.
	 */
	public String getSessionLogMapFilePathAndName(String sessionName) {
		return getSessionLogFolderPath(sessionName) +  
			   sessionLogMapFileNameStart + 
			   sessionName + 
			   sessionLogMapFilePrefix;
	}


	/**
	 * Creates the session folder through fileTool. A failure is logged without the error window
	 * and rethrown, so saveOldSessionLogToNewSessionLog stops.
	 */
	public void createSessionLogFolder(String sessionName) throws Exception {
		String sessionLogFolderPath = "";
		try {
			sessionLogFolderPath = getSessionLogFolderPath(sessionName);
			env.getTools().fileTool.createDir(sessionLogFolderPath,null); 
		} catch (Exception e) {
		 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning("Error while create Session Log Folder : '" + sessionLogFolderPath + "'");
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
			throw e;
		}
	}
	

	/**
	 * Copies the config file between the two sessions' standard paths;
	 * saveOldSessionLogToNewSessionLog creates the new folder before calling this.
	 */
	public void copySessionConfigFileFromOldSessionToNewSession(String oldSessionName, String newSessionName) throws Exception {
		String oldFilePathAndName;
		String newFilePathAndName;

		oldFilePathAndName = getSessionLogConfigFilePathAndName(oldSessionName);
		newFilePathAndName = getSessionLogConfigFilePathAndName(newSessionName);
		env.getTools().fileTool.copyFile(oldFilePathAndName, newFilePathAndName);
	}
	

	/**
	 * Same copy, for the scenario file.
	 */
	public void copySessionScenarioFileFromOldSessionToNewSession(String oldSessionName, String newSessionName) throws Exception {
		String oldFileNameAndPath;
		String newFileNameAndPath;
		
		oldFileNameAndPath = getSessionLogScenarioFilePathAndName(oldSessionName);
		newFileNameAndPath = getSessionLogScenarioFilePathAndName(newSessionName);
 
		env.getTools().fileTool.copyFile(oldFileNameAndPath,newFileNameAndPath);
	}
	

	/**
	 * Same copy, for the map image.
	 */
	public void copySessionMapFileFromOldSessionToNewSession(String oldSessionName, String newSessionName) throws Exception {
		String oldFilePathAndName;
		String newFilePathAndName;
		
		oldFilePathAndName = getSessionLogMapFilePathAndName(oldSessionName);
		newFilePathAndName = getSessionLogMapFilePathAndName(newSessionName);
 
		env.getTools().fileTool.copyFile(oldFilePathAndName,newFilePathAndName);
	}



	/**
	 * To keep events up to and including N, the log is cut at event N+1. If N is the last event,
	 * the whole log is kept.
	 */
	public void saveSessionLogFileToEventNr(String sessionLogSt, 
											String sessionName, 
											int toEventNrIncluding) throws Exception {
		// A toEventNrIncluding of -1 passes 0, which removeAllLogEventsFromEventNr treats as
		// keeping everything.
		String newSessionLogSt = removeAllLogEventsFromEventNr(sessionLogSt,toEventNrIncluding + 1);
		saveSessionLogFile(newSessionLogSt,sessionName);
 	}	
	

	public void saveSessionLogFile(String sessionLogSt, String sessionName) throws Exception {
		String sessionLogFilePathAndName = "";
		try {
			// Save SessionLog 
			sessionLogFilePathAndName = getSessionLogFilePathAndName(sessionName);
			// Failures are logged without the error window and rethrown to the caller.
			env.getTools().fileTool.saveTextFile(sessionLogSt,sessionLogFilePathAndName,null); 

		} catch (Exception e) {
		 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning("Error while save Session Log File : '" + sessionLogFilePathAndName + "'");
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
			throw e;
		}
	}	
	
	public String saveNewSessionLogFileDialog(JFrame frame) {
		// The dialog asks for a name in the UI language. Cancelling returns null, which is turned
		// into "" below, so callers only need to check the length.
		String st = (String) JOptionPane.showInputDialog(frame,
			env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionLog.LogFileTools", "SaveNewLogfileDialog_Text"),
    		env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.sessionLog.LogFileTools", "SaveNewLogfileDialog_Title"),
       			JOptionPane.PLAIN_MESSAGE,
       			null,
       			null,
       			null
       		);
       	if (st == null) st = "";
     	return st;
	}		
	


	/**
	 * Builds a new session from an old one: the folder first, then copies of the config, scenario
	 * and map files, then the old log is loaded, closed if needed and saved up to toEventNr. Any
	 * failure stops the sequence and leaves whatever was already written.
	 */
	public void saveOldSessionLogToNewSessionLog(String oldSessionName, String newSessionName, int toEventNr) throws Exception {
			try {		
				createSessionLogFolder(newSessionName);
				copySessionConfigFileFromOldSessionToNewSession(oldSessionName, newSessionName);
				copySessionScenarioFileFromOldSessionToNewSession(oldSessionName, newSessionName);
				copySessionMapFileFromOldSessionToNewSession(oldSessionName, newSessionName);
				String oldSessionLogFile = loadSessionLogFile(oldSessionName);
				// Closing tags are appended only when absent. If event toEventNr + 1 is not found,
				// the log is saved whole and these tags keep it closed; when a cut happens, the
				// cut adds its own tags.
				if (oldSessionLogFile.indexOf("</Log>") < 0)
					oldSessionLogFile = oldSessionLogFile + "</Log>\n\r";
				if (oldSessionLogFile.indexOf("</C3FireLog>") < 0)
					oldSessionLogFile = oldSessionLogFile + "</C3FireLog>";
				// The new log is saved under the new session name, cut after toEventNr.
				saveSessionLogFileToEventNr(oldSessionLogFile, newSessionName, toEventNr);
				
			} catch (Exception e) {
			 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
				((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = false;
				errorLog.warning("Error while Copy Session Log File ");
				((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
				throw e;
			}
	}



	public String loadSessionLogFile(String sessionName) throws Exception {
		
		String sessionLogFilePathAndName = "";
		try {
			sessionLogFilePathAndName = getSessionLogFilePathAndName(sessionName);
			
			// Decoded with the platform default charset, since no charset is given.
			String sessionLogFileSt = new String(env.getTools().fileTool.loadByteFile(sessionLogFilePathAndName));
			return sessionLogFileSt;
		} catch (Exception e) {
		 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning("Error while load Session Log File : '" + sessionLogFilePathAndName + "'");
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
			throw e;
		}
	}


	
	public String loadMapImageFileSt(String sessionName) throws Exception {
		
		String mapImageFilePathAndName = "";
		String mapImageFileSt = "";
		try {
			mapImageFilePathAndName = getSessionLogMapFilePathAndName(sessionName);
			// ISO-8859-1 maps every byte to one char, so the image bytes can be recovered exactly
			// from this string.
			mapImageFileSt = new String(env.getTools().fileTool.loadByteFile(mapImageFilePathAndName),"ISO-8859-1");
			return mapImageFileSt;
		} catch (IOException ioe) {
		 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning("Error while loading Map Image : '" + mapImageFilePathAndName + "'");
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
			throw ioe;
		}
	}

	
	
	/**
	 * Raw events from the last createMainLogEventVector call. createAllLogEventVectors reads this
	 * vector, so that call has to come first.
	 */
	Vector mainLogEventVector = new Vector();
	/**
	 * Typed events wrapped in LogEvent, in log order. createAllLogEventVectors builds it and
	 * createCurrentStateFromLogEventVectors replays it.
	 */
	Vector mainLogEventObjectVector = new Vector();

	/**
	 * Parses logSt into raw events with group name "", group number 0 and session id 0, and passes
	 * eventNr to the parser.
	 */
	public void createMainLogEventVector(int eventNr, String logSt) throws Exception {
		try {
			// The old vector is replaced before parsing, so if the parser throws, the field is
			// left empty instead of holding the previous log's events.
			mainLogEventVector = new Vector();
			SessionLogEventParser sessionLogEventParser = new SessionLogEventParser();
			sessionLogEventParser.setSessionGroupIDName("");
			sessionLogEventParser.setSessionGroupIDNr(0);
			sessionLogEventParser.sessionID = 0;
 	   		mainLogEventVector = sessionLogEventParser.parseString(logSt,logSt,eventNr);
		} catch (Exception e) {
		 	boolean filterOn = ((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = false;
			errorLog.warning("Error while Creating log event vector");
			((ErrorLogFilter)	errorLog.getFilter()).displayErrorWindow = filterOn;
			throw e;
		}
	}


	/**
	 * One vector per event type, holding the typed objects without the LogEvent wrapper, all
	 * filled by createAllLogEventVectors. getWindDirection and getWindSpeed scan the scenario
	 * vector.
	 */
	public Vector logEventVector_Scenario = new Vector();
	public Vector logEventVector_FireState = new Vector();
	public Vector logEventVector_UnitState = new Vector();
	public Vector logEventVector_UnitSendUnitStateToRole = new Vector();
	public Vector logEventVector_UnitSendObservedObjectToRole = new Vector();
	public Vector logEventVector_UnitSendObservedFireTo = new Vector();
	public Vector logEventVector_UnitSendObservedUnitToRole = new Vector();
	
	/**
	 * Session control (type 17), quick map layer (18) and role map inserts (19 to 22 and 35).
	 */
	public Vector logEventVector_SessionControl = new Vector();
	public Vector logEventVector_RoleSelectQuickMapLayer = new Vector();
	public Vector logEventVector_RoleInsertFireOnRolesMap = new Vector();
	public Vector logEventVector_RoleInsertObjectOnRolesMap = new Vector();
	public Vector logEventVector_RoleInsertUnitPosOnRolesMap = new Vector();
	public Vector logEventVector_RoleInsertUnitIntentionOnRolesMap = new Vector();
	public Vector logEventVector_RoleInsertSymbolOnRolesMap = new Vector();
	
	/**
	 * The same map inserts for the MapDB types 23 to 26 and 36.
	 */
	public Vector logEventVector_MapDBInsertFireOnRolesMap = new Vector();
	public Vector logEventVector_MapDBInsertObjectOnRolesMap = new Vector();
	public Vector logEventVector_MapDBInsertUnitPosOnRolesMap = new Vector();
	public Vector logEventVector_MapDBInsertUnitIntentionOnRolesMap = new Vector();
	public Vector logEventVector_MapDBInsertSymbolOnRolesMap = new Vector();

	/**
	 * Mail events, types 27 to 30.
	 */
	public Vector logEventVector_RoleSendMail = new Vector();
	public Vector logEventVector_RoleReadMail = new Vector();
	public Vector logEventVector_RoleCopyMailToDiary = new Vector();
	public Vector logEventVector_RoleCopyMailToMail = new Vector();
	
	/**
	 * Diary events, types 31 to 34.
	 */
	public Vector logEventVector_RoleInsertDiary = new Vector();
	public Vector logEventVector_RoleReadDiary = new Vector();
	public Vector logEventVector_RoleCopyDiaryToDiary = new Vector();
	public Vector logEventVector_RoleCopyDiaryToMail = new Vector();


	/**
	 * Map mouse and key events, types 39 and 40.
	 */
	public Vector logEventVector_UIMapMouse = new Vector();
	public Vector logEventVector_UIMapKey = new Vector();


	/**
	 * UAV events, types 41 to 45.
	 */
	public Vector logEventVector_UAVState = new Vector();
	public Vector logEventVector_UAVControl = new Vector();
	public Vector logEventVector_UAVFlightMode = new Vector();
	public Vector logEventVector_UAVWorkMode = new Vector();
	public Vector logEventVector_UAVControllers = new Vector();
	
	/**
	 * Power draining, type 46.
	 */
	public Vector logEventVector_PowerDraining = new Vector();

	/**
	 * Start of fire break creation and of fire creation, types 47 and 48.
	 */
	public Vector logEventVector_StartCreatingFireBreak = new Vector();
 	public Vector logEventVector_StartCreatingFire = new Vector();
 

	/**
	 * Turns each raw event into a typed object chosen by its type number, adds it to that type's
	 * vector, and adds it, wrapped in a LogEvent, to mainLogEventObjectVector. values is split on
	 * whitespace and fields are read in order. Missing trailing fields keep their defaults, but a
	 * token that is not a number throws, so that event is skipped with a warning while the rest go
	 * on. Events of other types are left out.
	 */
	public void createAllLogEventVectors() {

		ScenarioLogEvent scenarioLogEvent;
		SessionControlLogEvent sessionControlLogEvent;
		RoleSelectQuickMapLayerLogEvent roleSelectQuickMapLayerLogEvent;
		RoleInsertFireOnRolesMapLogEvent roleInsertFireOnRolesMapLogEvent;
		RoleInsertObjectOnRolesMapLogEvent roleInsertObjectOnRolesMapLogEvent;
		RoleInsertUnitPosOnRolesMapLogEvent roleInsertUnitPosOnRolesMapLogEvent;
		RoleInsertUnitIntentionOnRolesMapLogEvent roleInsertUnitIntentionOnRolesMapLogEvent;
		RoleInsertSymbolOnRolesMapLogEvent roleInsertSymbolOnRolesMapLogEvent;

		MapDBInsertFireOnRolesMapLogEvent mapDBInsertFireOnRolesMapLogEvent;
		MapDBInsertObjectOnRolesMapLogEvent mapDBInsertObjectOnRolesMapLogEvent;
		MapDBInsertUnitPosOnRolesMapLogEvent mapDBInsertUnitPosOnRolesMapLogEvent;
		MapDBInsertUnitIntentionOnRolesMapLogEvent mapDBInsertUnitIntentionOnRolesMapLogEvent;
		MapDBInsertSymbolOnRolesMapLogEvent mapDBInsertSymbolOnRolesMapLogEvent;

		FireStateLogEvent fireStateLogEvent;

		RoleSendMailLogEvent roleSendMailLogEvent;
 		RoleReadMailLogEvent roleReadMailLogEvent;
 		RoleCopyMailToDiaryLogEvent roleCopyMailToDiaryLogEvent;
		RoleCopyMailToMailLogEvent roleCopyMailToMailLogEvent;
		
		RoleInsertDiaryLogEvent roleInsertDiaryLogEvent;
		RoleReadDiaryLogEvent roleReadDiaryLogEvent;
		RoleCopyDiaryToDiaryLogEvent roleCopyDiaryToDiaryLogEvent;
		RoleCopyDiaryToMailLogEvent roleCopyDiaryToMailLogEvent;

		UIMapMouseEvent uiMapMouseEvent;
		UIMapKeyEvent uiMapKeyEvent;

		UnitStateLogEvent unitStateLogEvent;	
		UnitSendObservedObjectToRoleLogEvent unitSendObservedObjectToRoleLogEvent;
		UnitSendObservedFireToRoleLogEvent unitSendObservedFireToRoleLogEvent;
		UnitSendObservedUnitToRoleLogEvent unitSendObservedUnitToRoleLogEvent;
		UnitSendUnitStateToRoleLogEvent unitSendUnitStateToRoleLogEvent;

		UAVStateLogEvent uavStateLogEvent;
		UAVControlLogEvent uavControlLogEvent;
		UAVFlightModeLogEvent uavFlightModeLogEvent;
		UAVWorkModeLogEvent uavWorkModeLogEvent;
		UAVControllersLogEvent uavControllersLogEvent;

		PowerDrainingLogEvent powerDrainingLogEvent;

		RoleStartCreatingFireBreakLogEvent roleStartCreatingFireBreakLogEvent;		
 		RoleStartCreatingFireLogEvent roleStartCreatingFireLogEvent;

		
		// Every vector is replaced with a new one, so a caller still holding an old vector keeps
		// the previous events.
		mainLogEventObjectVector = new Vector();

		logEventVector_Scenario = new Vector();
		logEventVector_FireState = new Vector();
		logEventVector_UnitState = new Vector();
		logEventVector_UnitSendUnitStateToRole =  new Vector();
		logEventVector_UnitSendObservedObjectToRole = new Vector();
		logEventVector_UnitSendObservedFireTo = new Vector();
		logEventVector_UnitSendObservedUnitToRole = new Vector();

		logEventVector_SessionControl = new Vector();
		logEventVector_RoleSelectQuickMapLayer =  new Vector();	
		logEventVector_RoleInsertFireOnRolesMap = new Vector();
		logEventVector_RoleInsertObjectOnRolesMap = new Vector();
		logEventVector_RoleInsertUnitPosOnRolesMap = new Vector();
		logEventVector_RoleInsertUnitIntentionOnRolesMap = new Vector();
		logEventVector_RoleInsertSymbolOnRolesMap = new Vector();

		logEventVector_MapDBInsertFireOnRolesMap = new Vector();
		logEventVector_MapDBInsertObjectOnRolesMap = new Vector();
		logEventVector_MapDBInsertUnitPosOnRolesMap =  new Vector();
		logEventVector_MapDBInsertUnitIntentionOnRolesMap = new Vector();
		logEventVector_MapDBInsertSymbolOnRolesMap = new Vector();

		logEventVector_RoleSendMail = new Vector();
		logEventVector_RoleReadMail = new Vector();
		logEventVector_RoleCopyMailToDiary = new Vector();
		logEventVector_RoleCopyMailToMail = new Vector();

		logEventVector_RoleInsertDiary = new Vector();
		logEventVector_RoleReadDiary = new Vector();
		logEventVector_RoleCopyDiaryToDiary = new Vector();
		logEventVector_RoleCopyDiaryToMail = new Vector();


		logEventVector_UIMapMouse = new Vector();
		logEventVector_UIMapKey = new Vector();


		logEventVector_UAVState = new Vector();
		logEventVector_UAVControl = new Vector();
		logEventVector_UAVFlightMode = new Vector();
		logEventVector_UAVWorkMode = new Vector();
		logEventVector_UAVControllers = new Vector();
			
		logEventVector_PowerDraining = new Vector();

		logEventVector_StartCreatingFireBreak = new Vector();
 		logEventVector_StartCreatingFire  = new Vector();
 

		// Events are handled in raw order, so mainLogEventObjectVector and each typed vector keep
		// the log's order.
		for (int i=0; i < mainLogEventVector.size(); i++) {
			// Each raw event supplies eventType, eventNr, the two time fields and a values text.
			SessionLogEvent event = (SessionLogEvent)mainLogEventVector.elementAt(i);
  
 			if (event.eventType == 10) {

				// The first token is the scenario command, and up to nine more are kept as
				// strings. Anything past nine survives only in scenatioCommand, which holds the
				// full values text.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				String scenatioCommand = event.values;
				String scenarioType = "";
				String scenarioVal1 = "";
				String scenarioVal2 = "";
				String scenarioVal3 = "";
				String scenarioVal4 = "";
				String scenarioVal5 = "";
				String scenarioVal6 = "";
				String scenarioVal7 = "";
				String scenarioVal8 = "";
				String scenarioVal9 = "";

				try {
					if (tokens.hasMoreTokens()) scenarioType = tokens.nextToken();
					if (tokens.hasMoreTokens()) scenarioVal1  = tokens.nextToken();
					if (tokens.hasMoreTokens()) scenarioVal2  = tokens.nextToken();
					if (tokens.hasMoreTokens()) scenarioVal3  = tokens.nextToken();
					if (tokens.hasMoreTokens()) scenarioVal4  = tokens.nextToken();
					if (tokens.hasMoreTokens()) scenarioVal5  = tokens.nextToken();
					if (tokens.hasMoreTokens()) scenarioVal6  = tokens.nextToken();
					if (tokens.hasMoreTokens()) scenarioVal7  = tokens.nextToken();
					if (tokens.hasMoreTokens()) scenarioVal8  = tokens.nextToken();
					if (tokens.hasMoreTokens()) scenarioVal9  = tokens.nextToken();

					// The typed object keeps the command split into its type and values, as well
					// as the full text.
					scenarioLogEvent = new
						ScenarioLogEvent(event.eventNr, event.eventTimeSeconds,
										 event.eventTimeSt, scenatioCommand,
										 scenarioType,scenarioVal1,scenarioVal2,
										 scenarioVal3,scenarioVal4,scenarioVal5,
										 scenarioVal6,scenarioVal7,scenarioVal8,
										 scenarioVal9
						);
					
					// LogEvent wraps the typed object with number, times and type, the fields
					// createCurrentStateFromLogEventVectors switches on.
					LogEvent logEvent = new
						  LogEvent(event.eventNr, event.eventTimeSeconds,
								   event.eventTimeSt, event.eventType,
								   scenarioLogEvent);
  				
					// The typed object goes into its own vector and the wrapper into the combined
					// one, so both refer to the same object.
					logEventVector_Scenario.add(scenarioLogEvent);
 					mainLogEventObjectVector.add(logEvent);

 				} catch (Exception e) {
 		 			// A failed scenario event is logged and dropped, and the loop continues with
 		 			// the next event.
 		 			errorLog.warning("Error while parse ScenarioEventNr.");
				}
			}
			
			if (event.eventType  == 11) {
 				// Fire events carry state, x and y. These stay strings until parsed, so a missing
 				// token leaves "" and new Integer("") throws, dropping the event instead of giving
 				// it a default.
 				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				String fireState = "";
				String posX = "";
				String posY = "";
			
				try {
					if (tokens.hasMoreTokens()) fireState = tokens.nextToken();
					if (tokens.hasMoreTokens()) posX  = tokens.nextToken();
					if (tokens.hasMoreTokens()) posY  = tokens.nextToken();
					fireStateLogEvent = new
						FireStateLogEvent(event.eventNr,event.eventTimeSeconds,
										  event.eventTimeSt,new Integer(fireState).intValue(),
										  new Integer(posX).intValue(),
										  new Integer(posY).intValue());
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								   event.eventTimeSt, event.eventType,
								   fireStateLogEvent);

					logEventVector_FireState.add(fireStateLogEvent);
 					mainLogEventObjectVector.add(logEvent);
 				
				} catch (Exception e) {
					errorLog.warning("Error while parse FireState.");
 				}

			} else if (event.eventType  == 12) {
				// Unit state: reads up to 40 values in their stored order, which differs from the
				// constructor's order. Heading, group and the activity fields come right after
				// fuel here, but after the supply fields in the call.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
 
				int unit = 0;
				int activity = 0;
				int posX = 0;
				int posY = 0;
				int intentionX = 0;
				int intentionY = 0;
				int waterLevel = 0;
				float waterRefillSpeed = (float)0;
				float waterTapSpeed = (float)0;
				float fuelLevel = (float)0;
				float fuelRefillSpeed = (float)0;
				float fuelTapSpeed = (float)0;
				float heading = (float)0;
				int groupIDNr = 0;
				int activityPosX = 0;
				int activityPosY = 0;
				float activityRadie = (float)0;
				float activityDirection = (float)0;
				int activityUnit = 0;
				int activityObject = 0;
				float activitySpeed = (float)0;
				long activityEndTime = 0;
				float costLevelMaterial = 0;
				float costLevelEmotional = 0;
				float powerLevel = (float)0;
				float powerRefillSpeed = (float)0;
				float powerTapSpeed = (float)0;
				float powerDrainSpeed = (float)0;
				float aidLevel = (float)0;
				float aidRefillSpeed = (float)0;
				float aidTapSpeed = (float)0;
				float ammunitionAmount = (float)0;
				float ammunitionRefillSpeed = (float)0;
				float ammunitionTapSpeed = (float)0;
				float sandbagLevel = (float)0;
				float sandbagRefillSpeed = (float)0;
				float sandbagTapSpeed = (float)0;
				float peopleTransportNrOfPeople = (float)0;
				float peopleTransportEnterTime = (float)0;
				float peopleTransportLeaveTime = (float)0;
				
				try {
					
					// Each field is read only while tokens remain, so a shorter row fills the
					// leading fields and keeps the defaults for the rest.
					if (tokens.hasMoreTokens())	unit = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	activity = new Integer(tokens.nextToken()).intValue();

					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();

					if (tokens.hasMoreTokens())	intentionX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	intentionY  = new Integer(tokens.nextToken()).intValue();


					// Parsed as a float and truncated to int, so 12.7 gives 12.
					if (tokens.hasMoreTokens())	waterLevel  = new Float(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	waterRefillSpeed  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	waterTapSpeed  = new Float(tokens.nextToken()).floatValue();

					if (tokens.hasMoreTokens())	fuelLevel  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	fuelRefillSpeed  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	fuelTapSpeed  = new Float(tokens.nextToken()).floatValue();

					if (tokens.hasMoreTokens())	heading  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	groupIDNr  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	activityPosX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	activityPosY  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	activityRadie  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	activityDirection  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	activityUnit  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	activityObject  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	activitySpeed  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	activityEndTime  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	costLevelMaterial  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	costLevelEmotional  = new Float(tokens.nextToken()).floatValue();

					if (tokens.hasMoreTokens())	powerLevel  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	powerRefillSpeed  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	powerTapSpeed  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	powerDrainSpeed  = new Float(tokens.nextToken()).floatValue();

					if (tokens.hasMoreTokens())	aidLevel  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	aidRefillSpeed  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	aidTapSpeed  = new Float(tokens.nextToken()).floatValue();

					if (tokens.hasMoreTokens())	ammunitionAmount  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	ammunitionRefillSpeed  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	ammunitionTapSpeed  = new Float(tokens.nextToken()).floatValue();

					if (tokens.hasMoreTokens())	sandbagLevel  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	sandbagRefillSpeed  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	sandbagTapSpeed  = new Float(tokens.nextToken()).floatValue();

					if (tokens.hasMoreTokens())	peopleTransportNrOfPeople  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	peopleTransportEnterTime  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	peopleTransportLeaveTime  = new Float(tokens.nextToken()).floatValue();
					
					unitStateLogEvent = new
						UnitStateLogEvent(event.eventNr, event.eventTimeSeconds,
										  event.eventTimeSt,unit,activity,posX,posY,
										  intentionX,intentionY,waterLevel,waterRefillSpeed,
										  waterTapSpeed,fuelLevel,fuelRefillSpeed,fuelTapSpeed,
										  powerLevel,powerRefillSpeed,powerTapSpeed,powerDrainSpeed,
										  aidLevel,aidRefillSpeed,aidTapSpeed,ammunitionAmount,
										  ammunitionRefillSpeed,ammunitionTapSpeed,sandbagLevel,
										  sandbagRefillSpeed,sandbagTapSpeed,peopleTransportNrOfPeople,
										  peopleTransportEnterTime,peopleTransportLeaveTime,heading, 
										  groupIDNr, activityPosX, activityPosY, activityRadie,
										  activityDirection, activityUnit, activityObject,
										  activitySpeed, activityEndTime, costLevelMaterial, 
										  costLevelEmotional);
					
					LogEvent logEvent = new
					  		LogEvent(event.eventNr, event.eventTimeSeconds,
									 event.eventTimeSt, event.eventType,
									 unitStateLogEvent);
					
					logEventVector_UnitState.add(unitStateLogEvent);
					mainLogEventObjectVector.add(logEvent);

 				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSateNr.");
				}

			} else if (event.eventType  == 13) {
				// Unit state as sent to a role: sender unit, receiver role, activity, position,
				// intention and a reduced set of levels, with water truncated to int as in type
				// 12.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");

				int senderUnit = 0;
				int receiverRole = 0;
				int activity = 0;
				int posX = 0;
				int posY = 0;
				int intentionX = 0;
				int intentionY = 0;
				int waterLevel = 0;
				float fuelLevel = (float)0;
				float powerLevel = (float)0;
				float aidLevel = (float)0;
				float ammunitionAmount = (float)0;
				float sandbagLevel = (float)0;
				float peopleTransportNrOfPeople = (float)0;

				try {
					if (tokens.hasMoreTokens())	senderUnit = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	receiverRole  = new Integer(tokens.nextToken()).intValue();

					if (tokens.hasMoreTokens())	activity  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();
					
					if (tokens.hasMoreTokens())	intentionX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	intentionY  = new Integer(tokens.nextToken()).intValue();
					
					if (tokens.hasMoreTokens())	waterLevel  = new Float(tokens.nextToken()).intValue();

					if (tokens.hasMoreTokens())	fuelLevel  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	powerLevel  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	aidLevel  = new Float(tokens.nextToken()).floatValue();

					if (tokens.hasMoreTokens())	ammunitionAmount  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	sandbagLevel  = new Float(tokens.nextToken()).floatValue();
					if (tokens.hasMoreTokens())	peopleTransportNrOfPeople  = new Float(tokens.nextToken()).floatValue();
					
					unitSendUnitStateToRoleLogEvent = 
						new UnitSendUnitStateToRoleLogEvent(event.eventNr,event.eventTimeSeconds,
															event.eventTimeSt, senderUnit,receiverRole,
															activity,posX,posY,intentionX,intentionY,
															waterLevel,fuelLevel,powerLevel,
									     					aidLevel,ammunitionAmount,sandbagLevel,
									     					peopleTransportNrOfPeople);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 unitSendUnitStateToRoleLogEvent);
					
					logEventVector_UnitSendUnitStateToRole.add(unitSendUnitStateToRoleLogEvent);
					mainLogEventObjectVector.add(logEvent);

				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSendStateNr.");
				}

			} else if (event.eventType  == 14) {
				// Observed object sent to a role: sender, receiver, x, y, then the object value.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int senderUnit = 0;
				int receiverRole = 0;
				int posX = 0;
				int posY = 0;
				int object = 0;
				
				try {
					if (tokens.hasMoreTokens())	senderUnit  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	receiverRole  = new Integer(tokens.nextToken()).intValue();
						
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	object  = new Integer(tokens.nextToken()).intValue();

					unitSendObservedObjectToRoleLogEvent =  
						new UnitSendObservedObjectToRoleLogEvent(event.eventNr,event.eventTimeSeconds,
																 event.eventTimeSt, senderUnit,receiverRole,
																 posX,posY,object);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 unitSendObservedObjectToRoleLogEvent);
					
					logEventVector_UnitSendObservedObjectToRole.add(unitSendObservedObjectToRoleLogEvent);
					mainLogEventObjectVector.add(logEvent);

 				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSendObservedObjectNr.");
				}

			} else if (event.eventType  == 15) {
				// Observed fire sent to a role, with the same layout as type 14 but a fire value
				// last.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int senderUnit = 0;
				int receiverRole = 0;
				int posX = 0;
				int posY = 0;
				int fire = 0;

				try {
					if (tokens.hasMoreTokens())	senderUnit  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	receiverRole  = new Integer(tokens.nextToken()).intValue();
						
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	fire  = new Integer(tokens.nextToken()).intValue();

					unitSendObservedFireToRoleLogEvent =  
						new UnitSendObservedFireToRoleLogEvent(event.eventNr,event.eventTimeSeconds,
															   event.eventTimeSt, senderUnit,receiverRole,
															   posX,posY,fire);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 unitSendObservedFireToRoleLogEvent);
					
					logEventVector_UnitSendObservedFireTo.add(unitSendObservedFireToRoleLogEvent);
					mainLogEventObjectVector.add(logEvent);

				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSendObservedObjectNr.");
				}

			} else if (event.eventType  == 16) {
				// Observed unit sent to a role: sender, receiver, x, y, unit, then a visibility
				// flag.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int senderUnit = 0;
				int receiverRole = 0;
				int posX = 0;
				int posY = 0;
				int unit = 0;
				int isVisible = 0;

				try {
					if (tokens.hasMoreTokens())	senderUnit  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	receiverRole  = new Integer(tokens.nextToken()).intValue();
						
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	unit  = new Integer(tokens.nextToken()).intValue();
					// The server writes IsVisible as true or false; 1 also counts as visible.
					if (tokens.hasMoreTokens())	isVisible  = tokens.nextToken().matches("(?i)true|1") ? 1 : 0;
					
					unitSendObservedUnitToRoleLogEvent =  
						new UnitSendObservedUnitToRoleLogEvent(event.eventNr,event.eventTimeSeconds,
															   event.eventTimeSt, senderUnit,receiverRole,
															   posX,posY,unit,isVisible);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 unitSendObservedUnitToRoleLogEvent);
					
					logEventVector_UnitSendObservedUnitToRole.add(unitSendObservedUnitToRoleLogEvent);
					mainLogEventObjectVector.add(logEvent);

				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSendObservedObjectNr.");
				}
			} else if (event.eventType  == 17) {
				// Reads type and role. role defaults to -1, the same value fixLogFile_3_2_4 pads
				// into type 17 rows that lack it.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
  				int type = 0;
				int role = -1;

				try {
					if (tokens.hasMoreTokens())	type  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
						
					sessionControlLogEvent =  
						new SessionControlLogEvent(event.eventNr,event.eventTimeSeconds,
												   event.eventTimeSt, type, role);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 sessionControlLogEvent);
					
					logEventVector_SessionControl.add(sessionControlLogEvent);
					mainLogEventObjectVector.add(logEvent);

 				} catch (Exception e) {
						errorLog.warning("Error while parse SessionControlNr.");
				}
			} else if (event.eventType  == 18) {
				// Quick map layer selection: role, then the selected layer.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int selection = 0;

				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
 					if (tokens.hasMoreTokens())	selection  = new Integer(tokens.nextToken()).intValue();
												
					roleSelectQuickMapLayerLogEvent =  
						new RoleSelectQuickMapLayerLogEvent(event.eventNr,event.eventTimeSeconds,
															event.eventTimeSt, role, selection);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleSelectQuickMapLayerLogEvent);
					
					logEventVector_RoleSelectQuickMapLayer.add(roleSelectQuickMapLayerLogEvent);
					mainLogEventObjectVector.add(logEvent);
					
 				} catch (Exception e) {
					errorLog.warning("Error while parse MapLayerQuickSelectNr.");
				}
			} else if (event.eventType  == 19) {
				// A role's own fire mark. The token order is role, fire state, x, y, while the
				// constructor takes x and y before the state.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int fireState = 0;
				int posX = 0;
				int posY = 0;
				  
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	fireState  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();

					roleInsertFireOnRolesMapLogEvent =  
						new RoleInsertFireOnRolesMapLogEvent(event.eventNr,event.eventTimeSeconds,
															 event.eventTimeSt, role,posX,posY,fireState);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleInsertFireOnRolesMapLogEvent);

					logEventVector_RoleInsertFireOnRolesMap.add(roleInsertFireOnRolesMapLogEvent);
					mainLogEventObjectVector.add(logEvent);

 				} catch (Exception e) {
					errorLog.warning("Error while parse MapRoleInsertFireStateNr.");
				}

			} else if (event.eventType  == 20) {
				// A role's own object mark: read as role, object, x, y, and passed on as role, x,
				// y, object.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int object = 0;
				int posX = 0;
				int posY = 0;

				  
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	object  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();

					roleInsertObjectOnRolesMapLogEvent =  
						new RoleInsertObjectOnRolesMapLogEvent(event.eventNr,event.eventTimeSeconds,
															   event.eventTimeSt, role,posX,posY,object);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleInsertObjectOnRolesMapLogEvent);
					
					logEventVector_RoleInsertObjectOnRolesMap.add(roleInsertObjectOnRolesMapLogEvent);
					mainLogEventObjectVector.add(logEvent);

  				} catch (Exception e) {
					errorLog.warning("Error while parse MapRoleInsertObjectNr.");
				}

			} else if (event.eventType  == 21) {
				// Unit position marked by a role: role, unit, x, y; the constructor takes the unit
				// last.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int unit = 0;
				int posX = 0;
				int posY = 0;
				
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	unit  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();

					roleInsertUnitPosOnRolesMapLogEvent =  
						new RoleInsertUnitPosOnRolesMapLogEvent(event.eventNr,event.eventTimeSeconds,
																event.eventTimeSt, role,posX, posY, unit);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleInsertUnitPosOnRolesMapLogEvent);
					
					logEventVector_RoleInsertUnitPosOnRolesMap.add(roleInsertUnitPosOnRolesMapLogEvent);
					mainLogEventObjectVector.add(logEvent);
 				

				} catch (Exception e) {
					errorLog.warning("Error while parse MapRoleInsertUnitPosNr.");
				}

			} else if (event.eventType  == 22) {
				// Unit intention marked by a role, with the same layout as type 21.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int unit = 0;
				int posX = 0;
				int posY = 0;
				
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	unit  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();

					roleInsertUnitIntentionOnRolesMapLogEvent =  
						new RoleInsertUnitIntentionOnRolesMapLogEvent(event.eventNr,event.eventTimeSeconds,
																	  event.eventTimeSt, role,posX,posY,unit);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleInsertUnitIntentionOnRolesMapLogEvent);
					
					logEventVector_RoleInsertUnitIntentionOnRolesMap.add(roleInsertUnitIntentionOnRolesMapLogEvent);
					mainLogEventObjectVector.add(logEvent);
					
				} catch (Exception e) {
 						errorLog.warning("Error while parse MapRoleInsertUnitIntentionNr.");
				}

			} else if (event.eventType  == 35) {
				// Symbol marked by a role: role, symbol, symbol type, x, y and a symbol event
				// type. The constructor takes x and y right after the role.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int symbol = 0;
				int symbolType = 0;
				int posX = 0;
				int posY = 0;
				int symbolEventType = 0;
				  
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	symbol  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	symbolType  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	symbolEventType  = new Integer(tokens.nextToken()).intValue();

					roleInsertSymbolOnRolesMapLogEvent =  
						new RoleInsertSymbolOnRolesMapLogEvent(event.eventNr,event.eventTimeSeconds,
															   event.eventTimeSt, role,posX, posY, 
															   symbol, symbolType, symbolEventType);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleInsertSymbolOnRolesMapLogEvent);
					
					logEventVector_RoleInsertSymbolOnRolesMap.add(roleInsertSymbolOnRolesMapLogEvent);
					mainLogEventObjectVector.add(logEvent);
					
				} catch (Exception e) {
					errorLog.warning("Error while parse MapRoleInsertSymbolNr.");
				}

			} else if (event.eventType  == 23) {
				// Types 23 to 26 and 36 mirror types 19 to 22 and 35 field for field, but fill the
				// MapDB vectors.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int fire = 0;
				int posX = 0;
				int posY = 0;
				  
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	fire  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();
 
					mapDBInsertFireOnRolesMapLogEvent =  
						new MapDBInsertFireOnRolesMapLogEvent(event.eventNr,event.eventTimeSeconds,
															  event.eventTimeSt, role, posX, posY, fire);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 mapDBInsertFireOnRolesMapLogEvent);

					logEventVector_MapDBInsertFireOnRolesMap.add(mapDBInsertFireOnRolesMapLogEvent);
					mainLogEventObjectVector.add(logEvent);

 				} catch (Exception e) {
					errorLog.warning("Error while parse MapDBInsertFireStateNr.");
				}

			} else if (event.eventType  == 24) {
				// Same layout as type 20.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int object = 0;
				int posX = 0;
				int posY = 0;
 				  
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	object  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();

					mapDBInsertObjectOnRolesMapLogEvent =  
						new MapDBInsertObjectOnRolesMapLogEvent(event.eventNr,event.eventTimeSeconds,
																event.eventTimeSt, role, posX, posY, object);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 mapDBInsertObjectOnRolesMapLogEvent);

					logEventVector_MapDBInsertObjectOnRolesMap.add(mapDBInsertObjectOnRolesMapLogEvent);
					mainLogEventObjectVector.add(logEvent);

 
				} catch (Exception e) {
					errorLog.warning("Error while parse MapDBInsertObjectNr.");
				}

			} else if (event.eventType  == 25) {
				// Same layout as type 21.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int unit = 0;
				int posX = 0;
				int posY = 0;

				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	unit  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();

					mapDBInsertUnitPosOnRolesMapLogEvent =  
						new MapDBInsertUnitPosOnRolesMapLogEvent(event.eventNr,event.eventTimeSeconds,
																 event.eventTimeSt, role,posX, posY, unit);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 mapDBInsertUnitPosOnRolesMapLogEvent);

					logEventVector_MapDBInsertUnitPosOnRolesMap.add(mapDBInsertUnitPosOnRolesMapLogEvent);
					mainLogEventObjectVector.add(logEvent);

 				} catch (Exception e) {
					errorLog.warning("Error while parse MapDBInsertUnitPosNr.");
				}

			} else if (event.eventType  == 26) {
				// Same layout as type 22.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int unit = 0;
				int posX = 0;
				int posY = 0;
				
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	unit  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();

					mapDBInsertUnitIntentionOnRolesMapLogEvent =  
						new MapDBInsertUnitIntentionOnRolesMapLogEvent(event.eventNr,event.eventTimeSeconds,
																	   event.eventTimeSt, role,posX, posY, unit);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 mapDBInsertUnitIntentionOnRolesMapLogEvent);

					logEventVector_MapDBInsertUnitIntentionOnRolesMap.add(mapDBInsertUnitIntentionOnRolesMapLogEvent);
					mainLogEventObjectVector.add(logEvent);

 				} catch (Exception e) {
 						errorLog.warning("Error while parse MapDBInsertUnitIntentionNr.");
				}

			} else if (event.eventType  == 36) {
				// Same layout as type 35.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int symbol = 0;
				int symbolType = 0;
				int posX = 0;
				int posY = 0;
				int symbolEventType = 0;
				
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	symbol  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	symbolType  = new Integer(tokens.nextToken()).intValue();
						
 					if (tokens.hasMoreTokens())	posX  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	posY  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	symbolEventType  = new Integer(tokens.nextToken()).intValue();

					mapDBInsertSymbolOnRolesMapLogEvent =  
						new MapDBInsertSymbolOnRolesMapLogEvent(event.eventNr,event.eventTimeSeconds,
																event.eventTimeSt, role,posX, posY, symbol, symbolType, symbolEventType);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 mapDBInsertSymbolOnRolesMapLogEvent);

					logEventVector_MapDBInsertSymbolOnRolesMap.add(mapDBInsertSymbolOnRolesMapLogEvent);
					mainLogEventObjectVector.add(logEvent);
 
				} catch (Exception e) {
					errorLog.warning("Error while parse MapDBInsertSymbolNr.");
				}

			} else if (event.eventType  == 27) {
				// Sent mail: role, then to and text. The values are split on whitespace, so to and
				// text each take a single token.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				String to = "";
				String text = "";
   				 
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
 					if (tokens.hasMoreTokens())	to  = tokens.nextToken();
					if (tokens.hasMoreTokens())	text  = tokens.nextToken();

					roleSendMailLogEvent =  
						new RoleSendMailLogEvent(event.eventNr,event.eventTimeSeconds,
												 event.eventTimeSt, role, to, text);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleSendMailLogEvent);

					logEventVector_RoleSendMail.add(roleSendMailLogEvent);
					mainLogEventObjectVector.add(logEvent);

					
				} catch (Exception e) {
					errorLog.warning("Error while parse MailSendNr.");
				}

			} else if (event.eventType  == 28) {
				// Read mail: role, creation time, from, to and text, each string field being a
				// single token.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				String createTime = "";
				String from = "";
				String to = "";
				String text = "";
				  
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	createTime  = tokens.nextToken();
					if (tokens.hasMoreTokens())	from  = tokens.nextToken();
						
 					if (tokens.hasMoreTokens())	to  = tokens.nextToken();
					if (tokens.hasMoreTokens())	text  = tokens.nextToken();

					roleReadMailLogEvent =  
						new RoleReadMailLogEvent(event.eventNr,event.eventTimeSeconds,
												 event.eventTimeSt, role,createTime,from,to,text);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleReadMailLogEvent);

					logEventVector_RoleReadMail.add(roleReadMailLogEvent);
					mainLogEventObjectVector.add(logEvent);
 
				} catch (Exception e) {
					errorLog.warning("Error while parse MailReadNr.");
				}

			} else if (event.eventType  == 29) {
				// Mail copied to the diary, with the same layout as type 28.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				String createTime = "";
				String from = "";
				String to = "";
				String text = "";
				  
				 
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	createTime  = tokens.nextToken();
					if (tokens.hasMoreTokens())	from  = tokens.nextToken();
					if (tokens.hasMoreTokens())	to  = tokens.nextToken();						
					if (tokens.hasMoreTokens())	text  = tokens.nextToken();

					roleCopyMailToDiaryLogEvent =  
						new RoleCopyMailToDiaryLogEvent(event.eventNr,event.eventTimeSeconds,
														event.eventTimeSt, role, createTime, from, to, text);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleCopyMailToDiaryLogEvent);

					logEventVector_RoleCopyMailToDiary.add(roleCopyMailToDiaryLogEvent);
					mainLogEventObjectVector.add(logEvent);

 				} catch (Exception e) {
					errorLog.warning("Error while parse MailCopyToDiaryNr.");
				}

			} else if (event.eventType == 30) {
				// Mail copied to mail, with the same layout as type 28.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				String createTime = "";
				String from = "";
				String to = "";
				String text = "";
				  
				 
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	createTime  = tokens.nextToken();
		  			if (tokens.hasMoreTokens())	from  = tokens.nextToken();
					if (tokens.hasMoreTokens())	to  = tokens.nextToken();
					if (tokens.hasMoreTokens())	text  = tokens.nextToken();
					
					roleCopyMailToMailLogEvent =  
						new RoleCopyMailToMailLogEvent(event.eventNr,event.eventTimeSeconds,
													   event.eventTimeSt, role, createTime, from, to, text);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleCopyMailToMailLogEvent);

					logEventVector_RoleCopyMailToMail.add(roleCopyMailToMailLogEvent);
					mainLogEventObjectVector.add(logEvent);

				} catch (Exception e) {
					errorLog.warning("Error while parse MailCopyToEditorNr.");
				}

			} else if (event.eventType == 31) {
				// Diary insert: role, diary id number and one text token.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int diaryIDNr = 0;
				String text = "";

				  
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	diaryIDNr  = new Integer(tokens.nextToken()).intValue();
						
					if (tokens.hasMoreTokens())	text  = tokens.nextToken();
					roleInsertDiaryLogEvent =  
						new RoleInsertDiaryLogEvent(event.eventNr,event.eventTimeSeconds,
													event.eventTimeSt, role, diaryIDNr, text);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleInsertDiaryLogEvent);

					logEventVector_RoleInsertDiary.add(roleInsertDiaryLogEvent);
					mainLogEventObjectVector.add(logEvent);
					
				} catch (Exception e) {
					errorLog.warning("Error while parse DiaryInsertNr.");
				}
			} else if (event.eventType == 32) {
				// Diary read: role, diary id number, creation time, creator and text, read in that
				// order even though text is declared first.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int diaryIDNr = 0;
				String text = "";
				String creationTime = "";
				String creator = "";

				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	diaryIDNr  = new Integer(tokens.nextToken()).intValue();

					if (tokens.hasMoreTokens())	creationTime  = tokens.nextToken();
					if (tokens.hasMoreTokens())	creator  = tokens.nextToken();
 					if (tokens.hasMoreTokens())	text  = tokens.nextToken();
						
					roleReadDiaryLogEvent =  
						new RoleReadDiaryLogEvent(event.eventNr,event.eventTimeSeconds,
												  event.eventTimeSt, role,diaryIDNr,creationTime,creator,text);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleReadDiaryLogEvent);

					logEventVector_RoleReadDiary.add(roleReadDiaryLogEvent);
					mainLogEventObjectVector.add(logEvent);

				} catch (Exception e) {
					errorLog.warning("Error while parse DiaryViewNr.");
				}

			} else if (event.eventType == 33) {
				// Diary copied to diary, with the same layout as type 32.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				int diaryIDNr = 0;
				String text = "";
				String creationTime = "";
				String creator = "";
				  
				try {
					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	diaryIDNr  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	creationTime  = tokens.nextToken();
						
					if (tokens.hasMoreTokens())	creator  = tokens.nextToken();
					if (tokens.hasMoreTokens())	text  = tokens.nextToken();

					roleCopyDiaryToDiaryLogEvent =  
						new RoleCopyDiaryToDiaryLogEvent(event.eventNr,event.eventTimeSeconds,
														 event.eventTimeSt, role,diaryIDNr,creationTime,creator,text);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleCopyDiaryToDiaryLogEvent);

					logEventVector_RoleCopyDiaryToDiary.add(roleCopyDiaryToDiaryLogEvent);
					mainLogEventObjectVector.add(logEvent);

				} catch (Exception e) {
 						errorLog.warning("Error while parse DiaryCopyToEditorNr.");
				}
				
			} else if (event.eventType == 34) {
				// Diary copied to mail: role and one text token.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = 0;
				String text = "";

				  
				try {

					if (tokens.hasMoreTokens())	role  = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	text  = tokens.nextToken();

					roleCopyDiaryToMailLogEvent =  
						new RoleCopyDiaryToMailLogEvent(event.eventNr,event.eventTimeSeconds,
														event.eventTimeSt, role, text);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleCopyDiaryToMailLogEvent);

					logEventVector_RoleCopyDiaryToMail.add(roleCopyDiaryToMailLogEvent);
					mainLogEventObjectVector.add(logEvent);
	
 				} catch (Exception e) {
					errorLog.warning("Error while parse DiaryCopyToMailNr.");
				}


			} else if (event.eventType == 39) {
				// Map mouse event: role and an event type code, both -1 when missing.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");

				int role = -1;
				int eventType = -1;

				try {
					if (tokens.hasMoreTokens())	role = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	eventType = new Integer(tokens.nextToken()).intValue();

					uiMapMouseEvent = 
						new UIMapMouseEvent(event.eventNr,event.eventTimeSeconds,
											event.eventTimeSt, role, eventType);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 uiMapMouseEvent);

					logEventVector_UIMapMouse.add(uiMapMouseEvent);
					mainLogEventObjectVector.add(logEvent);
					
 				} catch (Exception e) {
					errorLog.warning("Error while parse UIMapMouseEventNr.");
				}



			} else if (event.eventType == 40) {
				// Map key event, with the same layout as type 39.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");

				int role = -1;
				int eventType = -1;

				try {
					if (tokens.hasMoreTokens())	role = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	eventType = new Integer(tokens.nextToken()).intValue();

					uiMapKeyEvent = 
						new UIMapKeyEvent(event.eventNr,event.eventTimeSeconds,
											event.eventTimeSt, role, eventType);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 uiMapKeyEvent);

					logEventVector_UIMapKey.add(uiMapKeyEvent);
					mainLogEventObjectVector.add(logEvent);
					
 				} catch (Exception e) {
					errorLog.warning("Error while parse UIMapKeyEventNr.");
				}


			} else if (event.eventType  == 41) {
				// UAV state: unit, work and flight modes, home flag, drop count, moving state
				// index, control radius and three control points. Every field defaults to -1.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");

				int unit  = -1;
				int		workMode  = -1;
				int	    flightMode  = -1;
				int    atHomePos  = -1;
				int	fireFighetingNrOfDrops  = -1;
				int	movingStateIndex  = -1;
				int	flightControlRadius  = -1;
				int	flightControlPos1X  = -1;
				int	flightControlPos1Y  = -1;
				int	flightControlPos2X  = -1;
				int	flightControlPos2Y  = -1;
				int	flightControlPos3X  = -1;
				int	flightControlPos3Y  = -1;


				try {
					if (tokens.hasMoreTokens())	unit = new Integer(tokens.nextToken()).intValue();

					if (tokens.hasMoreTokens())	workMode = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightMode = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	atHomePos = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	fireFighetingNrOfDrops = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	movingStateIndex = new Integer(tokens.nextToken()).intValue();

					if (tokens.hasMoreTokens())	flightControlRadius = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos1X = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos1Y = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos2X = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos2Y = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos3X = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos3Y = new Integer(tokens.nextToken()).intValue();

					uavStateLogEvent =  
						new UAVStateLogEvent(event.eventNr, event.eventTimeSeconds,
											 event.eventTimeSt, unit,
											 workMode, flightMode, atHomePos,
											 fireFighetingNrOfDrops, 
											 movingStateIndex, 
											 flightControlRadius, flightControlPos1X, flightControlPos1Y, 
											 flightControlPos2X, flightControlPos2Y, flightControlPos3X, flightControlPos3Y);

					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 uavStateLogEvent);

					logEventVector_UAVState.add(uavStateLogEvent);
					mainLogEventObjectVector.add(logEvent);

 				} catch (Exception e) {
					errorLog.warning("Error while parse UAVStateNr.");
				}
			} else if (event.eventType  == 42) {
				// UAV control: role, unit, work and flight modes, control type, then the radius
				// and three control points.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");

				int role  = -1;
				int		unit  = -1;
 				int		workMode  = -1;
				int	    flightMode  = -1;
				int	    controlType  = -1;
				int	flightControlRadius  = -1;
				int	flightControlPos1X  = -1;
				int	flightControlPos1Y  = -1;
				int	flightControlPos2X  = -1;
				int	flightControlPos2Y  = -1;
				int	flightControlPos3X  = -1;
				int	flightControlPos3Y  = -1;

				try {
					if (tokens.hasMoreTokens())	role = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	unit = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	workMode = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightMode = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	controlType = new Integer(tokens.nextToken()).intValue();

					if (tokens.hasMoreTokens())	flightControlRadius = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos1X = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos1Y = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos2X = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos2Y = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos3X = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightControlPos3Y = new Integer(tokens.nextToken()).intValue();

					uavControlLogEvent =  
						new UAVControlLogEvent(event.eventNr, event.eventTimeSeconds,
											   event.eventTimeSt, role, unit, workMode, flightMode,
											   controlType, flightControlRadius,
											   flightControlPos1X, flightControlPos1Y, flightControlPos2X, flightControlPos2Y, flightControlPos3X, flightControlPos3Y);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 uavControlLogEvent);

					logEventVector_UAVControl.add(uavControlLogEvent);
					mainLogEventObjectVector.add(logEvent);

 				} catch (Exception e) {
					errorLog.warning("Error while parse UAVControlNr.");
				}
			} else if (event.eventType  == 43) {
				// UAV flight mode change: role, unit, new mode.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");

				int role  = -1;
				int		unit  = -1;
				int	    flightMode  = -1;

				try {
					if (tokens.hasMoreTokens())	role = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	unit = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	flightMode = new Integer(tokens.nextToken()).intValue();

					uavFlightModeLogEvent = 
						new UAVFlightModeLogEvent(event.eventNr, event.eventTimeSeconds,
												  event.eventTimeSt, role, unit, flightMode); 
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 uavFlightModeLogEvent);

					logEventVector_UAVFlightMode.add(uavFlightModeLogEvent);
					mainLogEventObjectVector.add(logEvent);

  				} catch (Exception e) {
		 			errorLog.warning("Error while parse UAVFlightModeNr.");
				}
			} else if (event.eventType  == 44) {
				// UAV work mode change: role, unit, new mode.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");

				int role  = -1;
				int		unit  = -1;
				int	    workMode  = -1;

				try {
					if (tokens.hasMoreTokens())	role = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	unit = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	workMode = new Integer(tokens.nextToken()).intValue();

					uavWorkModeLogEvent = 
						new UAVWorkModeLogEvent(event.eventNr, event.eventTimeSeconds,
												event.eventTimeSt, role, unit, workMode); 
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 uavWorkModeLogEvent);
					
					logEventVector_UAVWorkMode.add(uavWorkModeLogEvent);
					mainLogEventObjectVector.add(logEvent);

  				} catch (Exception e) {
		 			errorLog.warning("Error while parse UAVWorkModeNr.");
				}
			} else if (event.eventType  == 45) {
				// UAV controllers: unit, and one token holding the controllers, kept as text.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");

				int unit  = -1;
				String controllers = "";

 
				try {
					if (tokens.hasMoreTokens())	unit = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	controllers = tokens.nextToken();

					uavControllersLogEvent = 
						new UAVControllersLogEvent(event.eventNr, event.eventTimeSeconds,
												   event.eventTimeSt, unit, controllers); 
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 uavControllersLogEvent);
					
					logEventVector_UAVControllers.add(uavControllersLogEvent);
					mainLogEventObjectVector.add(logEvent);

  				} catch (Exception e) {
		 			errorLog.warning("Error while parse UAVControllersNr.");
				}
			} 
			
			
			else if (event.eventType  == 46) {
				// Power draining: draining unit, target unit and a float count-down.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int drainingUnit = -1;
				int targetUnit = -1;
				float powerCountDown = -1;
				
				try {
					if (tokens.hasMoreTokens())	drainingUnit = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	targetUnit = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	powerCountDown = new Float(tokens.nextToken()).floatValue();

					powerDrainingLogEvent = 
						new PowerDrainingLogEvent(event.eventNr, event.eventTimeSeconds,
													event.eventTimeSt, drainingUnit,
													targetUnit, powerCountDown);

					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 powerDrainingLogEvent);

					logEventVector_PowerDraining.add(powerDrainingLogEvent);
					mainLogEventObjectVector.add(logEvent);

  				} catch (Exception e) {
		 			errorLog.warning("Error while parse PowerDraining.");
				}
			} else if (event.eventType  == 47) {
				// Start of fire break creation: role and unit.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = -1;
				int unit = -1;
				
				try {
					if (tokens.hasMoreTokens())	role = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	unit = new Integer(tokens.nextToken()).intValue();

					roleStartCreatingFireBreakLogEvent = 
						new RoleStartCreatingFireBreakLogEvent(event.eventNr, event.eventTimeSeconds,
															event.eventTimeSt, role, unit);

					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleStartCreatingFireBreakLogEvent);
					
					logEventVector_StartCreatingFireBreak.add(roleStartCreatingFireBreakLogEvent);
					mainLogEventObjectVector.add(logEvent);

  				} catch (Exception e) {
		 			errorLog.warning("Error while parse RoleStartCreatingFireBreak.");
				}
			} else if (event.eventType  == 48) {
				// Start of fire creation: role and unit.
				StringTokenizer tokens = new StringTokenizer(event.values, " \t\r\n");
				int role = -1;
				int unit = -1;
				
				try {
					if (tokens.hasMoreTokens())	role = new Integer(tokens.nextToken()).intValue();
					if (tokens.hasMoreTokens())	unit = new Integer(tokens.nextToken()).intValue();

					roleStartCreatingFireLogEvent = 
						new RoleStartCreatingFireLogEvent(event.eventNr, event.eventTimeSeconds,
														  event.eventTimeSt, role, unit);
					
					LogEvent logEvent = new
						LogEvent(event.eventNr, event.eventTimeSeconds,
								 event.eventTimeSt, event.eventType,
								 roleStartCreatingFireLogEvent);
					
					logEventVector_StartCreatingFire.add(roleStartCreatingFireLogEvent);
					mainLogEventObjectVector.add(logEvent);

  				} catch (Exception e) {
		 			errorLog.warning("Error while parse RoleStartCreatingFire.");
				}
			} 
			
		}
	}
	

	/**
	 * Replays mainLogEventObjectVector in order onto the current state of the session and of each
	 * role. Later events overwrite earlier ones at the same cell or unit, so the result is the
	 * state after the last event. Each event is applied in its own try, so an out-of-range index
	 * or a failed cast skips that event with a warning. createAllLogEventVectors has to run first.
	 */
	public void createCurrentStateFromLogEventVectors(SessionData sessionData) {

		ScenarioLogEvent scenarioLogEvent;
		RoleSelectQuickMapLayerLogEvent roleSelectQuickMapLayerLogEvent;
		RoleInsertFireOnRolesMapLogEvent roleInsertFireOnRolesMapLogEvent;
		RoleInsertObjectOnRolesMapLogEvent roleInsertObjectOnRolesMapLogEvent;
		RoleInsertUnitPosOnRolesMapLogEvent roleInsertUnitPosOnRolesMapLogEvent;
		RoleInsertUnitIntentionOnRolesMapLogEvent roleInsertUnitIntentionOnRolesMapLogEvent;
		RoleInsertSymbolOnRolesMapLogEvent roleInsertSymbolOnRolesMapLogEvent;
								
		MapDBInsertFireOnRolesMapLogEvent mapDBInsertFireOnRolesMapLogEvent;
		MapDBInsertObjectOnRolesMapLogEvent mapDBInsertObjectOnRolesMapLogEvent;
		MapDBInsertUnitPosOnRolesMapLogEvent mapDBInsertUnitPosOnRolesMapLogEvent;
		MapDBInsertUnitIntentionOnRolesMapLogEvent mapDBInsertUnitIntentionOnRolesMapLogEvent;
		MapDBInsertSymbolOnRolesMapLogEvent mapDBInsertSymbolOnRolesMapLogEvent;
		FireStateLogEvent fireStateLogEvent;
 		RoleInsertDiaryLogEvent roleInsertDiaryLogEvent;

		UnitStateLogEvent unitStateLogEvent;	
		UnitSendObservedObjectToRoleLogEvent unitSendObservedObjectToRoleLogEvent;
		UnitSendObservedFireToRoleLogEvent unitSendObservedFireToRoleLogEvent;
		UnitSendObservedUnitToRoleLogEvent unitSendObservedUnitToRoleLogEvent;
		UnitSendUnitStateToRoleLogEvent unitSendUnitStateToRoleLogEvent;

  		UAVStateLogEvent uavStateLogEvent;
		UAVControlLogEvent uavControlLogEvent;
		
		// The session and every role get their current-state objects created before any event is
		// applied.
		sessionData.createSessionDataCurrentState();
		for (int r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
			sessionData.getRoleDataStorage().getRoleDataArray()[r].createSessionRoleDataCurrentState(sessionData); 
		}
		LogEvent event = null;


		for (int i=0; i < mainLogEventObjectVector.size(); i++) {
			event = (LogEvent)mainLogEventObjectVector.elementAt(i);

			// Only SetWindDirection and SetWindSpeed commands change the replayed state; other
			// scenario commands are ignored here.
			if (event.eventType  == 10) {

				try{ 
					scenarioLogEvent = (ScenarioLogEvent)event.eventObject;
					if (scenarioLogEvent.scenarioType.equalsIgnoreCase("SetWindDirection")) 
						sessionData.sessionDataCurrentState.windDirection = Integer.parseInt(scenarioLogEvent.scenarioVal1);
					else if (scenarioLogEvent.scenarioType.equalsIgnoreCase("SetWindSpeed")) 
						sessionData.sessionDataCurrentState.windSpeed = Float.parseFloat(scenarioLogEvent.scenarioVal1);
 
 				} catch (Exception e) {
					errorLog.warning("Error while parse FireEvent.");
				}
			}
			
			
			// Fire state goes into the session's fire and start-time matrices, and into the map of
			// each role with seeAllFire set. In this replay, other roles learn of fire only
			// through types 15, 19 and 23.
			if (event.eventType  == 11) {

				try{ 
					fireStateLogEvent = (FireStateLogEvent)event.eventObject;
					sessionData.sessionDataCurrentState.fireMapMatrix[fireStateLogEvent.posX][fireStateLogEvent.posY] = fireStateLogEvent.state;
					sessionData.sessionDataCurrentState.fireStartTimeMapMatrix[fireStateLogEvent.posX][fireStateLogEvent.posY] = fireStateLogEvent.eventTimeSeconds;
					for (int r=0; r < sessionData.getRoleDataStorage().getSize(); r++) {
						if  (sessionData.getRoleDataStorage().getRoleDataArray()[r].seeAllFire)
							sessionData.getRoleDataStorage().getRoleDataArray()[r].sessionRoleDataCurrentState.fireMapMatrix[fireStateLogEvent.posX][fireStateLogEvent.posY] = fireStateLogEvent.state;
					}
					

				} catch (Exception e) {
					errorLog.warning("Error while parse FireEvent.");
				}
				
			} else if (event.eventType  == 12) {
				// The unit index selects from all units in the session, and the event's activity,
				// position, intention, water, fuel, power and activity details are copied onto
				// that unit.
				try{ 
					unitStateLogEvent = (UnitStateLogEvent)event.eventObject;

					// A unit index out of range throws into the catch, so that event leaves the
					// state unchanged.
					UnitData unitData = sessionData.sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitStateLogEvent.unit];
					unitData.setActivity(unitStateLogEvent.activity, unitStateLogEvent.eventTimeSeconds);
					unitData.setPos(new Point(unitStateLogEvent.posX,unitStateLogEvent.posY));
					unitData.setIntention(new Point(unitStateLogEvent.intentionX,unitStateLogEvent.intentionY));

					unitData.setFuelLevel(unitStateLogEvent.fuelLevel);
					unitData.setCurrentFuelRefillSpeed(unitStateLogEvent.fuelRefillSpeed);
					unitData.setCurrentFuelTapSpeed(unitStateLogEvent.fuelTapSpeed);
					unitData.setWaterLevel(unitStateLogEvent.waterLevel);
					unitData.setCurrentWaterRefillSpeed(unitStateLogEvent.waterRefillSpeed);
					unitData.setCurrentWaterTapSpeed(unitStateLogEvent.waterTapSpeed);
	
					unitData.groupIDNr = unitStateLogEvent.groupIDNr;
					unitData.heading = unitStateLogEvent.heading;
					unitData.activityPos = new Point(unitStateLogEvent.activityPosX, unitStateLogEvent.activityPosY);
					unitData.activityObject = unitStateLogEvent.activityObject;
					unitData.activityUnit = unitStateLogEvent.activityUnit;
					unitData.activitySpeed = unitStateLogEvent.activitySpeed;
					unitData.activityDirection = unitStateLogEvent.activityDirection;
					unitData.activityEndTime = unitStateLogEvent.activityEndTime;
					unitData.activityRadie = unitStateLogEvent.activityRadie;
					unitData.costLevelMaterial = unitStateLogEvent.costLevelMaterial;
					unitData.costLevelEmotional = unitStateLogEvent.costLevelEmotional;

					unitData.setPowerLevel(unitStateLogEvent.powerLevel);
					unitData.setCurrentPowerRefillSpeed(unitStateLogEvent.powerRefillSpeed);
					unitData.setCurrentPowerTapSpeed(unitStateLogEvent.powerTapSpeed);
					unitData.setCurrentPowerDrainSpeed(unitStateLogEvent.powerDrainSpeed);

				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSate.");
				}	

			} else if (event.eventType  == 13) {
				// Updates the receiving role's copy of the sending unit, not the session's unit,
				// so a role sees only what it was last told.
				try{ 
					unitSendUnitStateToRoleLogEvent = (UnitSendUnitStateToRoleLogEvent)event.eventObject;
					
					UnitData unitData = sessionData.getRoleDataStorage().getRoleDataArray()[unitSendUnitStateToRoleLogEvent.receiverRole].sessionRoleDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitSendUnitStateToRoleLogEvent.senderUnit];
					unitData.setActivity(unitSendUnitStateToRoleLogEvent.activity, unitSendUnitStateToRoleLogEvent.eventTimeSeconds);
					unitData.setPos(new Point(unitSendUnitStateToRoleLogEvent.posX,unitSendUnitStateToRoleLogEvent.posY));
					unitData.setIntention(new Point(unitSendUnitStateToRoleLogEvent.intentionX,unitSendUnitStateToRoleLogEvent.intentionY));

					unitData.setFuelLevel(unitSendUnitStateToRoleLogEvent.fuelLevel);
					unitData.setWaterLevel(unitSendUnitStateToRoleLogEvent.waterLevel);
					unitData.setPowerLevel(unitSendUnitStateToRoleLogEvent.powerLevel);

				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSendState.");
				}
			} else if (event.eventType  == 14) {
				// The observed object is written into the receiving role's object map.
				try{ 
					unitSendObservedObjectToRoleLogEvent = (UnitSendObservedObjectToRoleLogEvent)event.eventObject;
					sessionData.getRoleDataStorage().getRoleDataArray()[unitSendObservedObjectToRoleLogEvent.receiverRole].sessionRoleDataCurrentState.objectMapMatrix[unitSendObservedObjectToRoleLogEvent.posX][unitSendObservedObjectToRoleLogEvent.posY] = unitSendObservedObjectToRoleLogEvent.object;
				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSendObservedObject.");
				}
				
				
			} else if (event.eventType  == 15) {
				// The observed fire is written into the receiving role's fire map.
				try{ 
					unitSendObservedFireToRoleLogEvent = (UnitSendObservedFireToRoleLogEvent)event.eventObject;
					sessionData.getRoleDataStorage().getRoleDataArray()[unitSendObservedFireToRoleLogEvent.receiverRole].sessionRoleDataCurrentState.fireMapMatrix[unitSendObservedFireToRoleLogEvent.posX][unitSendObservedFireToRoleLogEvent.posY] = unitSendObservedFireToRoleLogEvent.fireState;
				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSendObservedObject.");
				}

			} else if (event.eventType  == 16) {
				// The receiving role's copy of the observed unit gets the new position. isVisible
				// 1 shows the unit on that role's map, and any other value hides it.
				try{ 
					unitSendObservedUnitToRoleLogEvent = (UnitSendObservedUnitToRoleLogEvent)event.eventObject;

					UnitData unitData = sessionData.getRoleDataStorage().getRoleDataArray()[unitSendObservedUnitToRoleLogEvent.receiverRole].sessionRoleDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[unitSendObservedUnitToRoleLogEvent.unit];
					unitData.setPos(new Point(unitSendObservedUnitToRoleLogEvent.posX,unitSendObservedUnitToRoleLogEvent.posY));
					if (unitSendObservedUnitToRoleLogEvent.isVisible == 1)
						unitData.setIsPositionVisibleOnMap(true);
					else
						unitData.setIsPositionVisibleOnMap(false);

				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSendObservedObjectNr.");
				}

			} else if (event.eventType  == 17) {
				
			} else if (event.eventType  == 18) {
				// Stores the role's chosen quick map layer.
				try{ 
					roleSelectQuickMapLayerLogEvent = (RoleSelectQuickMapLayerLogEvent)event.eventObject;
					sessionData.getRoleDataStorage().getRoleDataArray()[roleSelectQuickMapLayerLogEvent.role].sessionRoleDataCurrentState.selectedQuickMapLayer = roleSelectQuickMapLayerLogEvent.Selection; 
				} catch (Exception e) {
					errorLog.warning("Error while parse MapLayerQuickSelectNr.");
				}
				
			} else if (event.eventType  == 19) {
				// The role's own fire mark overwrites that cell in the role's fire map.
				try{ 
					roleInsertFireOnRolesMapLogEvent = (RoleInsertFireOnRolesMapLogEvent)event.eventObject;
					sessionData.getRoleDataStorage().getRoleDataArray()[roleInsertFireOnRolesMapLogEvent.role].sessionRoleDataCurrentState.fireMapMatrix[roleInsertFireOnRolesMapLogEvent.posX][roleInsertFireOnRolesMapLogEvent.posY] = roleInsertFireOnRolesMapLogEvent.fireState; 
				} catch (Exception e) {
					errorLog.warning("Error while parse MapRoleInsertFireStateNr.");
				}	
				
			} else if (event.eventType  == 20) {
				// The role's own object mark overwrites that cell in the role's object map.
				try{ 
					roleInsertObjectOnRolesMapLogEvent = (RoleInsertObjectOnRolesMapLogEvent)event.eventObject;
					sessionData.getRoleDataStorage().getRoleDataArray()[roleInsertObjectOnRolesMapLogEvent.role].sessionRoleDataCurrentState.objectMapMatrix[roleInsertObjectOnRolesMapLogEvent.posX][roleInsertObjectOnRolesMapLogEvent.posY] = roleInsertObjectOnRolesMapLogEvent.object; 
				} catch (Exception e) {
					errorLog.warning("Error while parse MapRoleInsertObjectNr.");
				}	
				
			} else if (event.eventType  == 21) {
				// A coordinate of 1 or below counts as not placed: (0,0) hides the unit on the
				// role's map, while (5,7) shows it.
				try { 
					roleInsertUnitPosOnRolesMapLogEvent = (RoleInsertUnitPosOnRolesMapLogEvent)event.eventObject;
					UnitData unitData = sessionData.getRoleDataStorage().getRoleDataArray()[roleInsertUnitPosOnRolesMapLogEvent.role].sessionRoleDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[roleInsertUnitPosOnRolesMapLogEvent.unit];
					unitData.setPos(new Point(roleInsertUnitPosOnRolesMapLogEvent.posX,roleInsertUnitPosOnRolesMapLogEvent.posY));  
					if (roleInsertUnitPosOnRolesMapLogEvent.posX > 1 && roleInsertUnitPosOnRolesMapLogEvent.posY > 1)
						unitData.setIsPositionVisibleOnMap(true);
					else
						unitData.setIsPositionVisibleOnMap(false);
				} catch (Exception e) {
					errorLog.warning("Error while parse MapRoleInsertUnitPosNr.");
				}	


			} else if (event.eventType  == 22) {
				// The same rule applies to the intention mark: both coordinates must be above 1
				// for it to be visible.
				try{ 

					roleInsertUnitIntentionOnRolesMapLogEvent = (RoleInsertUnitIntentionOnRolesMapLogEvent)event.eventObject;
					UnitData unitData = sessionData.getRoleDataStorage().getRoleDataArray()[roleInsertUnitIntentionOnRolesMapLogEvent.role].sessionRoleDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[roleInsertUnitIntentionOnRolesMapLogEvent.unit];
 					unitData.setIntention(new Point(roleInsertUnitIntentionOnRolesMapLogEvent.posX, roleInsertUnitIntentionOnRolesMapLogEvent.posY));
					if (roleInsertUnitIntentionOnRolesMapLogEvent.posX > 1 && roleInsertUnitIntentionOnRolesMapLogEvent.posY > 1)
						unitData.setIsIntentionVisibleOnMap(true);
					else
						unitData.setIsIntentionVisibleOnMap(false);
 				} catch (Exception e) {
					errorLog.warning("Error while parse MapRoleInsertUnitIntentionNr.");
				}	
			} else if (event.eventType  == 35) {
				// Symbols go into the same objectMapMatrix as objects, so a symbol and an object
				// at one cell overwrite each other.
				try{ 
					roleInsertSymbolOnRolesMapLogEvent = (RoleInsertSymbolOnRolesMapLogEvent)event.eventObject;
					sessionData.getRoleDataStorage().getRoleDataArray()[roleInsertSymbolOnRolesMapLogEvent.role].sessionRoleDataCurrentState.objectMapMatrix[roleInsertSymbolOnRolesMapLogEvent.posX][roleInsertSymbolOnRolesMapLogEvent.posY] = roleInsertSymbolOnRolesMapLogEvent.symbol;					
				} catch (Exception e) {
					errorLog.warning("Error while parse MapRoleInsertSymbolNr.");
				}

			} else if (event.eventType  == 23) {
				// The MapDB types below update the role's state exactly as types 19 to 22 and 35
				// do.
				try{ 
					mapDBInsertFireOnRolesMapLogEvent = (MapDBInsertFireOnRolesMapLogEvent)event.eventObject;
					sessionData.getRoleDataStorage().getRoleDataArray()[mapDBInsertFireOnRolesMapLogEvent.role].sessionRoleDataCurrentState.fireMapMatrix[mapDBInsertFireOnRolesMapLogEvent.posX][mapDBInsertFireOnRolesMapLogEvent.posY] = mapDBInsertFireOnRolesMapLogEvent.fireState;
 				} catch (Exception e) {
					errorLog.warning("Error while parse MapDBInsertFireStateNr.");
				}	
				
			} else if (event.eventType  == 24) {
				try{ 
					mapDBInsertObjectOnRolesMapLogEvent = (MapDBInsertObjectOnRolesMapLogEvent)event.eventObject;
					sessionData.getRoleDataStorage().getRoleDataArray()[mapDBInsertObjectOnRolesMapLogEvent.role].sessionRoleDataCurrentState.objectMapMatrix[mapDBInsertObjectOnRolesMapLogEvent.posX][mapDBInsertObjectOnRolesMapLogEvent.posY] = mapDBInsertObjectOnRolesMapLogEvent.object;
 				} catch (Exception e) {
					errorLog.warning("Error while parse MapDBInsertObjectNr.");
				}	
				
			} else if (event.eventType  == 25) {
				try { 

					mapDBInsertUnitPosOnRolesMapLogEvent = (MapDBInsertUnitPosOnRolesMapLogEvent)event.eventObject;
					UnitData unitData = sessionData.getRoleDataStorage().getRoleDataArray()[mapDBInsertUnitPosOnRolesMapLogEvent.role].sessionRoleDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[mapDBInsertUnitPosOnRolesMapLogEvent.unit];
					unitData.setPos(new Point(mapDBInsertUnitPosOnRolesMapLogEvent.posX,mapDBInsertUnitPosOnRolesMapLogEvent.posY));  
					if (mapDBInsertUnitPosOnRolesMapLogEvent.posX > 1 && mapDBInsertUnitPosOnRolesMapLogEvent.posY > 1)
						unitData.setIsPositionVisibleOnMap(true);
					else
						unitData.setIsPositionVisibleOnMap(false);
				} catch (Exception e) {
					errorLog.warning("Error while parse MapDBInsertUnitPosNr.");
				}	
				
			} else if (event.eventType  == 26) {
				try{ 
					mapDBInsertUnitIntentionOnRolesMapLogEvent = (MapDBInsertUnitIntentionOnRolesMapLogEvent)event.eventObject;
					UnitData unitData = sessionData.getRoleDataStorage().getRoleDataArray()[mapDBInsertUnitIntentionOnRolesMapLogEvent.role].sessionRoleDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[mapDBInsertUnitIntentionOnRolesMapLogEvent.unit];
 					unitData.setIntention(new Point(mapDBInsertUnitIntentionOnRolesMapLogEvent.posX, mapDBInsertUnitIntentionOnRolesMapLogEvent.posY));
					if (mapDBInsertUnitIntentionOnRolesMapLogEvent.posX > 1 && mapDBInsertUnitIntentionOnRolesMapLogEvent.posY > 1)
						unitData.setIsIntentionVisibleOnMap(true);
					else
						unitData.setIsIntentionVisibleOnMap(false);
 				} catch (Exception e) {
					errorLog.warning("Error while parse MailSendNr.");
				}	
				
			} else if (event.eventType  == 36) {
				try{ 
					mapDBInsertSymbolOnRolesMapLogEvent = (MapDBInsertSymbolOnRolesMapLogEvent)event.eventObject;
					sessionData.getRoleDataStorage().getRoleDataArray()[mapDBInsertSymbolOnRolesMapLogEvent.role].sessionRoleDataCurrentState.objectMapMatrix[mapDBInsertSymbolOnRolesMapLogEvent.posX][mapDBInsertSymbolOnRolesMapLogEvent.posY] = mapDBInsertSymbolOnRolesMapLogEvent.symbol;					
				} catch (Exception e) {
					errorLog.warning("Error while parse MapDBInsertSymbolNr.");
				}

			} else if (event.eventType  == 27) {
			} else if (event.eventType  == 28) {
 			} else if (event.eventType  == 29) {
 			} else if (event.eventType  == 30) {
 			} else if (event.eventType  == 31) {
				// Diary notes go to the session-wide diary, keyed by the event time string and by
				// the name that getAllRoleIDNames gives at the role index.
				try { 
					roleInsertDiaryLogEvent = (RoleInsertDiaryLogEvent)event.eventObject;
 					sessionData.sessionDataCurrentState.diaryStorage.putNote(roleInsertDiaryLogEvent.eventTimeSt, sessionData.getRoleDataStorage().getAllRoleIDNames()[roleInsertDiaryLogEvent.role], roleInsertDiaryLogEvent.text);
					

				} catch (Exception e) {
					errorLog.warning("Error while parse DiaryInsertNr.");
				}
			} else if (event.eventType == 32) {
			} else if (event.eventType == 33) {
			} else if (event.eventType == 34) {
			} else if (event.eventType == 40) {
 			} else if (event.eventType == 39) {

			} else if (event.eventType  == 41) {
				// UAV state is applied to the UAVData of the session's unit. atHomePos 0 means
				// false, and any other value means true.
				try{ 
 					uavStateLogEvent = (UAVStateLogEvent)event.eventObject;

 					UnitData unitData = sessionData.sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[uavStateLogEvent.unit];
					UAVData uavData = unitData.getUAVData();
					

					uavData.workMode = uavStateLogEvent.workMode;
					uavData.flightMode = uavStateLogEvent.flightMode;
					if (uavStateLogEvent.atHomePos == 0)
						uavData.atHomePos = false;
					else
						uavData.atHomePos = true;
					uavData.fireFighterNrOfDrops = uavStateLogEvent.fireFighetingNrOfDrops;
					// The drop count is also stored as the unit's water level, so both show the
					// same number.
					unitData.setWaterLevel(uavStateLogEvent.fireFighetingNrOfDrops);

					uavData.movingStateIndex = uavStateLogEvent.flightControlStepIndex;
					uavData.flightControlRadius = uavStateLogEvent.flightControlRadius;
					uavData.flightControlPos1 = new Point(uavStateLogEvent.flightControlPos1X,uavStateLogEvent.flightControlPos1Y);
					uavData.flightControlPos2 = new Point(uavStateLogEvent.flightControlPos2X,uavStateLogEvent.flightControlPos2Y);
					uavData.flightControlPos3 = new Point(uavStateLogEvent.flightControlPos3X,uavStateLogEvent.flightControlPos3Y);

				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSate.");
				}	
			} else if (event.eventType  == 42) {
				try{ 
					uavControlLogEvent = (UAVControlLogEvent)event.eventObject;
					UnitData unitData = sessionData.sessionDataCurrentState.unitDataStorage.getAllUnitsInTheSession()[uavControlLogEvent.unit];
					unitData.getUAVData();
				} catch (Exception e) {
					errorLog.warning("Error while parse UnitSate.");
				}
			} else if (event.eventType  == 43) {
			} else if (event.eventType  == 44) {
			} else if (event.eventType  == 45) {
			} else if (event.eventType  == 46) {
			} else if (event.eventType  == 47) {
			} else if (event.eventType  == 48) {
			}
 		}
		// This takes the time of the last event. With no events the time stays at its start.
		if (event != null)
			sessionData.sessionDataCurrentState.timeSt = event.eventTimeSt;
	}


	
	/**
	 * Returns the last SetWindDirection value at or before timeCounter, or 0 if there is none.
	 * Setting i to the size ends the loop at the first later event, so events must be in time
	 * order. Example: 90 at 10 s and 180 at 50 s give 90 for a timeCounter of 30.
	 */
	public int getWindDirection(long timeCounter) {
		int windDirection = 0;
		for (int i=0; i < logEventVector_Scenario.size(); i++) {
			ScenarioLogEvent scenarioLogEvent = (ScenarioLogEvent)logEventVector_Scenario.elementAt(i);
			// An eventTimeSeconds after timeCounter ends the scan.
			if (scenarioLogEvent.eventTimeSeconds > timeCounter)
				i = logEventVector_Scenario.size(); 
			else {
				if (scenarioLogEvent.scenarioType.equalsIgnoreCase("SetWindDirection")) {
					windDirection = new  Integer(scenarioLogEvent.scenarioVal1).intValue();
 				}
			}
		}
		return windDirection;
	}
	
	/**
	 * Same scan for SetWindSpeed, returning 0.0 when no command is due yet.
	 */
	public float getWindSpeed(long timeCounter) {
		float windSpeed = (float)0;
		for (int i=0; i < logEventVector_Scenario.size(); i++) {
			ScenarioLogEvent scenarioLogEvent = (ScenarioLogEvent)logEventVector_Scenario.elementAt(i);
			if  (scenarioLogEvent.eventTimeSeconds > timeCounter)
				i = logEventVector_Scenario.size(); 
			else {
				if (scenarioLogEvent.scenarioType.equalsIgnoreCase("SetWindSpeed")) {
					windSpeed = new  Float(scenarioLogEvent.scenarioVal1).floatValue();
 				}
			}
		}
		return windSpeed;
	}
	
	
	
	public String getAllUnitIDsWithUnitType(String logfile, String unitType, String separator) {
		return "0,1,2,3,4,5";
	}
	
   }
