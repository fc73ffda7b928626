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
 * Builds base-process calculation files from a session's log directory and stores derived means
 * and processing times as attributes on XML documents.
 */
public class FireCalculation implements SequenceConstants{

	private Logger errorLog;

	private FileTools fileTool = new FileTools();
	private XMLTool xmlTool;
	protected ProcessInterface processOutput;
	private SessionData sessionData;
	private Document configCalculationXMLDoc;
	private StringTools stringTools;
	/**
	 * HH:MM:SS time at which the fire stopped. It can cut the mean window short when
	 * StopProcessingWhenNoMoreFire is set.
	 */
	private String fireStopTimeSt = "";

	/**
	 * Delimiters for the base-process list format: comma-separated elements inside braces, with
	 * quoted values such as the time.
	 */
	private char bpSeparator = ',';
	private char bpValuePrefix = '"';
	private char bpValueSuffix = '"';
	private char bpListPrefix = '{';
	private char bpListSuffix = '}';
	private Document processingInfoXMLDoc;
	private Document sessionCalculationsXMLDoc;
	
	/**
	 * Selectors for doBPMean that pick which list element is averaged and whether it is a single
	 * value or a per-object-type list.
	 */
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
    
}
