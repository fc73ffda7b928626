package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.awt.Point;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class FireCalculation implements SequenceConstants{

  private Logger errorLog;

  private FileTools fileTool = new FileTools();
  private XMLTool xmlTool;
  private String outputDirectory;
  protected ProcessInterface processOutput;
  private SessionData sessionData;
  private Document configCalculationXMLDoc;
  private StringTools stringTools;
  private boolean stopProcessingWhenNoMoreFire = false;
  private int fireStopEventNr = 0;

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

  private Document processingInfoXMLDoc;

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


  private char bpSeparator = ',';
  private char bpValuePrefix = '\"';
  private char bpValueSuffix = '\"';
  private char bpListPrefix = '{';
  private char bpListSuffix = '}';

  private boolean stopBaseProcessingWhenNoMoreFire = false;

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

}
