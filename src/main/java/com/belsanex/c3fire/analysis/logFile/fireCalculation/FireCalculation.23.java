package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEvent;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventParser;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class FireCalculation implements SequenceConstants {

  private Logger errorLog;
  private Environment env;


  private FileTools fileTool = new FileTools();
  private StringTools stringTool = new StringTools();
  private XMLTool xmlTool;
  private String outputDirectory;
  private Vector eventVector;

  private String outputDirRoot = "";

  protected ProcessInterface processOutput;
  private Document configCalculationXMLDoc;
  private String sessionID;


  private boolean stopProcessingWhenNoMoreFire = false;
  private int fireStopEventNr = 0;
  private Document sessionCalculationsXMLDoc;
  private Document sessionInfoXMLDoc;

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

  private String meanUnitClusterFire_2_1_2 = "";
  private String meanUnitClusterFire_2_2_2 = "";
  private String meanUnitInactive = "";
  private String meanUnitNearFire_0 = "";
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

}
