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
  private XMLTool xmlTool;
  private Vector eventVector;

  // LogFile specific data
  protected ProcessInterface processOutput;

  private Document configCalculationXMLDoc;

  private StringTools stringTools;

  private boolean stopProcessingWhenNoMoreFire = false;
  private String fireStopTimeSt = "";


  // Base processing data
  private char bpSeparator = ',';
  private char bpValuePrefix = '\"';
  private char bpValueSuffix = '\"';
  private char bpListPrefix = '{';
  private char bpListSuffix = '}';
  private Document processingInfoXMLDoc;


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
      // the surrounding value prefix and suffix before parsing. Reading elements 0 and 1 here
      // assumes the base file has at least two rows.
      timeSt = stringTools.getElementAtPosInList((String) eventVector.elementAt(0), 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      currentEventTime = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1), ':');

      timeSt = stringTools.getElementAtPosInList((String) eventVector.elementAt(1), 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
      nextEventTime = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1), ':');

      Vector intervalEventVector = new Vector();

      // Ticks include both ends. For example, start 00:00:00, stop 00:00:30 and interval 10 give
      // ticks at 0, 10, 20 and 30 seconds, so four rows are written.
      for (int currentTime = startTimeSeconds; currentTime <= stopTimeSeconds; currentTime = currentTime + intervalLength) {
        // Moves forward through events whose start time is at or before the current tick. The size
        // check stops at the last row, so nextEventTime keeps the last event's time once the list
        // is exhausted.
        while ((nextEventTime <= currentTime) && (currentEventPos + 1 < eventVector.size())) {
          timeSt = stringTools.getElementAtPosInList((String) eventVector.elementAt(currentEventPos + 1), 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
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
}
