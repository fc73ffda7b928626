package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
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

	private StringTools stringTool = new StringTools();
	
	private XMLTool xmlTool;
	private String outputDirectory;
	
	protected ProcessInterface processOutput;
	
	private Document configCalculationXMLDoc;

	private StringTools stringTools;

	private char bpSeparator = ',';
	private char bpValuePrefix = '"';
	private char bpValueSuffix = '"';
	private char bpListPrefix = '{';
	private char bpListSuffix = '}';
	
	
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
	
}
