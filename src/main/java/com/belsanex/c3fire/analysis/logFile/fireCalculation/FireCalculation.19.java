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
 * Derives per-event fire statistics from the base calculation files under
 * Measurements/Calculations and writes each result as a text file with one list per line.
 */
public class FireCalculation implements SequenceConstants {
    // components
    private Logger errorLog;
    // tools
    private FileTools fileTool = new FileTools();
    private XMLTool xmlTool;
    // data
    private Vector eventVector;
    // UI components or handles
    protected ProcessInterface processOutput;

    // references
    private SessionData sessionData;

    // config settings
    private Document configCalculationXMLDoc;

    // Tools
    private StringTools stringTools;

    // Base log settings
    private char bpSeparator = ',';
    /**
     * Values are written as "v" and lists as {a,b}; every parse and build call in this class uses
     * these same five characters, so changing one changes the file format.
     */
    private char bpValuePrefix = '\"';
    private char bpValueSuffix = '\"';
    private char bpListPrefix = '{';
    private char bpListSuffix = '}';
    private Document processingInfoXMLDoc;

    /**
     * Create list of the number of units near fire - 2 m
     * nr of units, list of nr of units per controller
     *
     * @param logDir
     */
    private void doBPUnitNearFire_2(String logDir, boolean alwaysDoIt) {
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitNearFire-2", true)) {
            // The input file is built first when missing, with true passed so it is created even
            // if its own config switch is off.
            if (!new File(logDir + "/Measurements/Calculations/UnitDistanceToFireControllerBase.txt").exists()) {
                doBPUnitDistanceToFireController(logDir, true);
            }

            processOutput.setFootText("Create Unit NearFire-2 Log Data", processOutput.MESSAGE_TYPE_NO_CHANGE);
            String data1St = "";
            try {
                // If loading fails, data1St stays empty and an empty result file is still written.
                // The timestamp attribute is also still set.
                data1St = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitDistanceToFireControllerBase.txt"));
            } catch (Exception e) {
                errorLog.warning("Unable to load UnitDistanceToFireControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitDistanceToFireControllerBase.txt" + "'");
            }

            //fire 2m = range
            bpWriteFile(createBPUnitNearFire_X_String(data1St,
                    2.9f), logDir + "/Measurements/Calculations/UnitNearFire-2Base.txt");

            // Records when this result was last produced, under the attribute name
            // BaseUnitNearFire-2.
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitNearFire-2", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    /**
     * Turns the event list into lines of {eventNr,time,"count",{per-role counts}}. Only lines
     * whose total count differs from the previously written line are kept. If an exception occurs
     * while building the lines, an empty string is returned.
     */
    private String createBPUnitNearFire_X_String(String unitDistanceToFireListSt, float distanceLevel) {
        String unitNearFire_0_ListSt = "";
        try {
            Vector unitDistanceToFireVector;
            try {
                // Lines are split on CRLF. A null or failed split gives no lines and therefore an
                // empty result.
                unitDistanceToFireVector = stringTools.textToVector(unitDistanceToFireListSt, "\r\n");
                if (unitDistanceToFireVector == null) unitDistanceToFireVector = new Vector();
            } catch (Exception e) {
                unitDistanceToFireVector = new Vector();
            }
            Vector unitNearFire_0_Vector = new Vector();
            for (int i = 0; i < unitDistanceToFireVector.size(); i++) {
                String unitStateSt = (String) unitDistanceToFireVector.elementAt(i);
                // Input fields are 1-based: 1 event number, 2 time, 3 distance list, 4 controller
                // list.
                String eventNrSt = stringTools.getElementAtPosInList(unitStateSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String timeSt = stringTools.getElementAtPosInList(unitStateSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String distanceToFireListSt = stringTools.getElementAtPosInList(unitStateSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String controllerListSt = stringTools.getElementAtPosInList(unitStateSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String unitNearFire_0_St = "" +
                        bpListPrefix + eventNrSt + bpSeparator + timeSt + bpSeparator +
                        getUnitNearFire_X_DataFromUnitNearFireListStepA(distanceToFireListSt, controllerListSt, distanceLevel) +
                        bpListSuffix;
                unitNearFire_0_Vector.add(unitNearFire_0_St);
            }

            // The start value acts as a previous state that the first line is compared against.
            // After that, a line is compared only with the last line that was kept, not with the
            // line just before it.
            String lastState = "{{},{},{},{}}", currentState = "";
            for (int i = 0; i < unitNearFire_0_Vector.size(); i++) {
                currentState = (String) unitNearFire_0_Vector.elementAt(i);
                // don't save same lists
                if (!stringTools.getElementAtPosInList(currentState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)
                        .equalsIgnoreCase(stringTools.getElementAtPosInList(lastState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)))
                {
                    unitNearFire_0_ListSt += currentState + "\r\n";
                    lastState = currentState;
                }
            }

        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to create Unit NearFire-0 Base log file", processOutput.MESSAGE_TYPE_ERROR);
        }

        return unitNearFire_0_ListSt;
    }

    /**
     * Counts units within distanceLevel of the fire, both in total and per controlling role.
     */
    private String getUnitNearFire_X_DataFromUnitNearFireListStepA(String distanceToFireListSt, String controllerListSt, float distanceLevel) {
        int nrOfUnitsNearFire = 0;
        // The array has one slot per role. A controller index at or above the role count throws,
        // and the caller then returns an empty string. Java already zeroes the array, so the loop
        // below adds nothing.
        int nrOfUnitsNearFire_0_FireRoleArray[] = new int[sessionData.getRoleDataStorage().getSize()];
        for (int r = 1; r < sessionData.getRoleDataStorage().getSize(); r++) nrOfUnitsNearFire_0_FireRoleArray[r] = 0;

        int nrOfUnits = stringTools.getNrOfElementsInList(distanceToFireListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
        for (int u = 1; u <= nrOfUnits; u++) {
            String distanceSt = stringTools.getElementAtPosInList(distanceToFireListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
            String controllerSt = stringTools.getElementAtPosInList(controllerListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
            float distanceToFire = stringTools.getFloatFromBaseIntSt(distanceSt);
            int controller = stringTools.getIntFromBaseIntSt(controllerSt);
            // A controller of -1 means the unit is counted neither in the total nor for any role.
            if (controller > -1) {
                // The comparison is inclusive, so a distance equal to distanceLevel counts as
                // near.
                if (distanceToFire <= distanceLevel) {
                    nrOfUnitsNearFire++;
                    nrOfUnitsNearFire_0_FireRoleArray[controller]++;
                }
            }
        }

        // Example with 3 roles and two near units, both controlled by role 1: "2",{"0","2","0"}.
        String st = "" + bpValuePrefix + nrOfUnitsNearFire + bpValueSuffix + bpSeparator + bpListPrefix;
        // With zero roles the per-role list is written as {}.
        if (sessionData.getRoleDataStorage().getSize() > 0) {
            st = st + "" + bpValuePrefix + nrOfUnitsNearFire_0_FireRoleArray[0] + bpValueSuffix;
        }
        for (int i = 1; i < sessionData.getRoleDataStorage().getSize(); i++) {
            st = st + "" + bpSeparator + bpValuePrefix + nrOfUnitsNearFire_0_FireRoleArray[i] + bpValueSuffix;
        }

        st = st + "" + bpListSuffix;

        return st;
    }

    /**
     * Create list of unit cluster near fire (2m to fire and 2m to another unit)
     * ID, ID, ID, ..., list-of-controllers, ID, ID, ID, ..., list-of-controllers, ...
     *
     * @param logDir
     */
    private void doBPUnitClusterFire_2_2_2(String logDir, boolean alwaysDoIt) {
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitClusterFire-2-2-2", true)) {
            // Both cluster variants read the same shared input file, and it is generated only if
            // missing.
            if (!new File(logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt").exists()) {
                doBPUnitDistanceToUnitsDistanceToFireController(logDir, true);
            }

            processOutput.setFootText("Create Unit Cluster Fire Log Data", processOutput.MESSAGE_TYPE_NO_CHANGE);
            String data1St = "";
            try {
                data1St = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt"));
            } catch (Exception e) {
                errorLog.warning("Unable to load UnitDistanceToUnitsDistanceToFireControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt" + "'");
            }

            //    2m near fire; 2m nearest other unit; 2 min nr of units within 2m to define cluster
            bpWriteFile(createBPUnitClusterFire_X_String(data1St,
                    2,
                    2.9f,
                    2.9f), logDir + "/Measurements/Calculations/UnitClusterFire-2-2-2Base.txt");
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitClusterFire-2-2-2", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    /**
     * Create list of unit cluster near fire (2m to fire and 1.5m to another unit)
     * ID, ID, ID, ..., list-of-controllers, ID, ID, ID, ..., list-of-controllers, ...
     *
     * @param logDir
     */
    private void doBPUnitClusterFire_2_1_2(String logDir, boolean alwaysDoIt) {
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitClusterFire-2-1-2", true)) {
            if (!new File(logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt").exists()) {
                doBPUnitDistanceToUnitsDistanceToFireController(logDir, true);
            }

            processOutput.setFootText("Create Unit Cluster Fire Log Data", processOutput.MESSAGE_TYPE_NO_CHANGE);
            String data1St = "";
            try {
                data1St = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt"));
            } catch (Exception e) {
                errorLog.warning("Unable to load UnitDistanceToUnitsDistanceToFireControllerBase.txt file at '" + logDir + "/Measurements/Calculations/UnitDistanceToUnitsDistanceToFireControllerBase.txt" + "'");
            }

            //    2m near fire; 1.5m nearest other unit; 2 min nr of units within 1.5m to define cluster
            bpWriteFile(createBPUnitClusterFire_X_String(data1St, 2, 1.5f, 2.9f), logDir + "/Measurements/Calculations/UnitClusterFire-2-1-2Base.txt");
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitClusterFire-2-1-2", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    /**
     * Build the unit cluster list from the event list with unit distances,
     * fire distances and controllers of each unit.
     *
     * @param eventListSt
     * @return one line per changed cluster state
     */
    private String createBPUnitClusterFire_X_String(String eventListSt, int nrOfUnitsLevel, float distanceToUnitLevel, float distanceToFireLevel) {
        String unitClusterListSt = "";
        try {
            Vector eventVector;
            try {
                // A null or failed split gives an empty result.
                eventVector = stringTools.textToVector(eventListSt, "\r\n");
                if (eventVector == null) eventVector = new Vector();
            } catch (Exception e) {
                eventVector = new Vector();
            }
            Vector unitNearObject_0_Vector = new Vector();
            for (int i = 0; i < eventVector.size(); i++) {
                String unitStateSt = (String) eventVector.elementAt(i);
                // Input fields are 1 event number, 2 time, 3 unit distance list, 4 fire distance
                // list, 5 controller list.
                String eventNrSt = stringTools.getElementAtPosInList(unitStateSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String timeSt = stringTools.getElementAtPosInList(unitStateSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String unitDistanceListSt = stringTools.getElementAtPosInList(unitStateSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String fireDistanceListSt = stringTools.getElementAtPosInList(unitStateSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String controllerListSt = stringTools.getElementAtPosInList(unitStateSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                String unitClusterSt = "" +
                        bpListPrefix + eventNrSt + bpSeparator + timeSt + bpSeparator +
                        getUnitClusterFire_X_DataFromEventListStepA(unitDistanceListSt, fireDistanceListSt, controllerListSt, nrOfUnitsLevel, distanceToUnitLevel, distanceToFireLevel) +
                        bpListSuffix;
                unitNearObject_0_Vector.add(unitClusterSt);
            }

            // A line is kept only when both position 3 (cluster count) and position 4 (units in
            // clusters) differ from the last kept line. A change in just one of them is dropped.
            String lastState = "{{},{},{},{}}", currentState = "";
            for (int i = 0; i < unitNearObject_0_Vector.size(); i++) {
                currentState = (String) unitNearObject_0_Vector.elementAt(i);
                // don't save same lists
                if (!stringTools.getElementAtPosInList(currentState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)
                        .equalsIgnoreCase(stringTools.getElementAtPosInList(lastState, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator))
                        &&
                        !stringTools.getElementAtPosInList(currentState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator)
                                .equalsIgnoreCase(stringTools.getElementAtPosInList(lastState, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator))
                        )
                {
                    unitClusterListSt += currentState + "\r\n";
                    lastState = currentState;
                }
            }

        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to create Unit NearObject-0 Base log file", processOutput.MESSAGE_TYPE_ERROR);
        }

        return unitClusterListSt;
    }

    /**
     * Returns "clusterCount","unitsInClusters",{per-role units},{clusters}. Each cluster is
     * written as {{unit ids},{per-role counts}}.
     */
    private String getUnitClusterFire_X_DataFromEventListStepA(
            String unitDistanceListSt,
            String fireDistanceListSt,
            String controllerListSt,
            int nrOfUnitsLevel,
            float distanceToUnitLevel,
            float distanceToFireLevel
    ) {
        // Unit numbers run from 1 to nrOfUnits and index every list passed in.
        int nrOfUnits = stringTools.getNrOfElementsInList(unitDistanceListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

        Vector allClustersVector = new Vector(); // contains boolean[] list with true or false for each unit

        // collect all clusters of more than one unit starting from units near fire
        for (int u = 1; u <= nrOfUnits; u++) {
            // A unit already placed in a cluster is never used to start another one, so each unit
            // belongs to at most one cluster.
            if (!alreadyInSomeCluster(u, allClustersVector)) { // if unit not already in some cluster
                String distanceToFireSt = stringTools.getElementAtPosInList(fireDistanceListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                float distanceToFire = stringTools.getFloatFromBaseIntSt(distanceToFireSt);
                // Only a unit near the fire can start a cluster. Units that join it are not
                // checked against the fire distance here.
                if (distanceToFire <= distanceToFireLevel) {
                    // Index 0 is unused so that array positions match the 1-based unit numbers.
                    boolean[] clustersMemberArray = new boolean[nrOfUnits + 1];
                    for (int i = 1; i <= nrOfUnits; i++) clustersMemberArray[i] = false;
                    clustersMemberArray[u] = true;

                    // Marks in clustersMemberArray the units near unit u, using
                    // distanceToUnitLevel and skipping units already marked.
                    getAllUnitsNearThisUnitExceptAllUnitsAlreadyInCluster(u, clustersMemberArray, unitDistanceListSt, distanceToUnitLevel);

                    // A cluster is kept only with two or more members. A lone unit near the fire
                    // produces nothing.
                    if (nrOfUnitsInCluster(clustersMemberArray) > 1) allClustersVector.add(clustersMemberArray);
                }
            }
        }

        int nrOfUnitsInSomeCluster = 0;
        // Sized by role count, with the same out-of-range rule for controller indexes as above. A
        // failure here discards the whole result.
        int nrOfUnitsInSomeClusterForThisControllerArray[] = new int[sessionData.getRoleDataStorage().getSize()];
        for (int r = 1; r <= nrOfUnitsInSomeClusterForThisControllerArray.length; r++) nrOfUnitsInSomeClusterForThisControllerArray[r - 1] = 0;

        String clusterList2St = "" + bpListPrefix;
        boolean firstCluster = true;
        for (int c = 0; c < allClustersVector.size(); c++) {
            boolean clustersMemberArray[] = (boolean[]) allClustersVector.get(c);
            int controllerArray[] = new int[sessionData.getRoleDataStorage().getSize()];
            for (int i = 0; i < controllerArray.length; i++) controllerArray[i] = 0;


            if (!firstCluster) clusterList2St = clusterList2St + "" + bpSeparator;
            firstCluster = false;
            String clusterUnitListSt = "" + bpListPrefix;
            // Opens the cluster entry and its inner unit id list together.
            clusterList2St = clusterList2St + "" + bpListPrefix + bpListPrefix; // second list as "list of lists" for path
            boolean firstUnit = true;
            for (int u = 1; u <= nrOfUnits; u++) {
                if (clustersMemberArray[u]) {
                    if (!firstUnit) {
                        clusterUnitListSt = clusterUnitListSt + "" + bpSeparator;
                        clusterList2St = clusterList2St + "" + bpSeparator;
                    }
                    clusterUnitListSt = clusterUnitListSt + "" + bpValuePrefix + u + bpValueSuffix;
                    clusterList2St = clusterList2St + "" + bpValuePrefix + u + bpValueSuffix;

                    firstUnit = false;
                    String controllerSt = stringTools.getElementAtPosInList(controllerListSt, u, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    int controller = stringTools.getIntFromBaseIntSt(controllerSt);
                    // A unit with controller -1 still appears in the id list but is not counted in
                    // any total.
                    if (controller > -1) {
                        controllerArray[controller]++;
                        nrOfUnitsInSomeCluster++;
                        nrOfUnitsInSomeClusterForThisControllerArray[controller]++;
                    }
                }

                if (clustersMemberArray[u]) {
                    if (!firstUnit) {
                        clusterUnitListSt = clusterUnitListSt + "" + bpSeparator;
                    }
                    clusterUnitListSt = clusterUnitListSt + "" + bpValuePrefix + u + bpValueSuffix;

                    firstUnit = false;
                }
            }
            clusterUnitListSt = clusterUnitListSt + "" + bpListSuffix;
            // Closes the unit id list, then adds the separator before the per-role count list of
            // this cluster.
            clusterList2St = clusterList2St + "" + bpListSuffix + bpSeparator;

            String clusterControllerListSt = "" + bpListPrefix;
            boolean firstController = true;
            // Every role gets a count, including zeros, so each cluster's list has the same length
            // as the role list.
            for (int i = 0; i < controllerArray.length; i++) {
                if (!firstController) clusterControllerListSt = clusterControllerListSt + "" + bpSeparator;
                clusterControllerListSt = clusterControllerListSt + "" + bpValuePrefix + controllerArray[i] + bpValueSuffix;
                firstController = false;
            }
            clusterControllerListSt = clusterControllerListSt + "" + bpListSuffix;

            firstCluster = false;

            clusterList2St = clusterList2St + "" + clusterControllerListSt + bpListSuffix;
        }

        // With no clusters the cluster list is written as {}.
        clusterList2St = clusterList2St + "" + bpListSuffix;

        String nrOfUnitsInSomeClusterForThisControllerListSt = "" + bpListPrefix;
        if (nrOfUnitsInSomeClusterForThisControllerArray.length > 0) {
            nrOfUnitsInSomeClusterForThisControllerListSt = nrOfUnitsInSomeClusterForThisControllerListSt + "" + bpValuePrefix + nrOfUnitsInSomeClusterForThisControllerArray[0] + bpValueSuffix;
        }
        for (int i = 1; i < nrOfUnitsInSomeClusterForThisControllerArray.length; i++) {
            nrOfUnitsInSomeClusterForThisControllerListSt = nrOfUnitsInSomeClusterForThisControllerListSt + "" + bpSeparator + bpValuePrefix + nrOfUnitsInSomeClusterForThisControllerArray[i] + bpValueSuffix;
        }
        nrOfUnitsInSomeClusterForThisControllerListSt = nrOfUnitsInSomeClusterForThisControllerListSt + "" + bpListSuffix;

        // Example with one cluster of units 3 and 5, both controlled by role 0, and 2 roles:
        // "1","2",{"2","0"},{{{"3","5"},{"2","0"}}}.
        return "" + bpValuePrefix + allClustersVector.size() + bpValueSuffix + bpSeparator + bpValuePrefix + nrOfUnitsInSomeCluster + bpValueSuffix + bpSeparator + nrOfUnitsInSomeClusterForThisControllerListSt + bpSeparator + clusterList2St;
    }

}
