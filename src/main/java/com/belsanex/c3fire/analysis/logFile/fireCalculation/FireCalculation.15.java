package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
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



    private char bpSeparator = ',';
    private char bpValuePrefix = '"';
    private char bpValueSuffix = '"';
    private char bpListPrefix = '{';
    private char bpListSuffix = '}';
    private Document processingInfoXMLDoc;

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
}
