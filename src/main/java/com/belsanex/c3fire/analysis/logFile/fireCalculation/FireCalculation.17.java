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

public class FireCalculation implements SequenceConstants {
	
	private Logger errorLog;
	
	private FileTools fileTool = new FileTools();
	private XMLTool xmlTool;
	protected ProcessInterface processOutput; 	
	private SessionData sessionData;
	private Document configCalculationXMLDoc;
	private StringTools stringTools;
	
	private char bpSeparator = ',';
	private char bpValuePrefix = '"';
	private char bpValueSuffix = '"';
	private char bpListPrefix = '{';
	private char bpListSuffix = '}';
	private Document processingInfoXMLDoc;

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
	
}
