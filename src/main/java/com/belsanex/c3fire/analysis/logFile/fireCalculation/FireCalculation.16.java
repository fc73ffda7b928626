package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.io.File;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Builds derived base log files under Measurements/Calculations. Each step regenerates any missing
 * input file through its own step before reading it.
 */
public class FireCalculation implements SequenceConstants {
	private Logger errorLog;

	private FileTools fileTool = new FileTools();
	private XMLTool xmlTool;
	private String outputDirectory;
	protected ProcessInterface processOutput;
	private SessionData sessionData;
	private Document configCalculationXMLDoc;
	private StringTools stringTools;

	/**
	 * Row format used by all base files: lists in braces, values in double quotes, elements
	 * separated by commas. Positions used with getElementAtPosInList start at 1.
	 */
	private char bpSeparator = ',';
	private char bpValuePrefix = '"';
	private char bpValueSuffix = '"';
	private char bpListPrefix = '{';
	private char bpListSuffix = '}';

	private Document processingInfoXMLDoc;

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

}
