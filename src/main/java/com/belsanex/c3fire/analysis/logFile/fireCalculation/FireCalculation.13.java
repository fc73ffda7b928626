package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.awt.Point;
import java.io.File;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;

/**
 * Builds derived per-event measurement files from the base log files in
 * logDir/Measurements/Calculations. All values use one nested-list text format: lists in braces,
 * elements separated by commas, plain values in double quotes, with element positions counted from
 * 1.
 */
public class FireCalculation implements SequenceConstants{

    private String outputDirectory;
    protected ProcessInterface processOutput;

    private Logger errorLog;

    private StringTools stringTools;
    private FileTools fileTool = new FileTools();
    private SessionData sessionData;
    private Document configCalculationXMLDoc;
    private XMLTool xmlTool;

    //Base Processing
    private char bpSeparator = ',';
    private char bpValuePrefix = '"';
    private char bpValueSuffix = '"';
    private char bpListPrefix = '{';
    private char bpListSuffix = '}';
    private Document processingInfoXMLDoc;

    private String getAllUnitFuelLevelListFromUnitStateList(String unitListSt){
         String st = "" + bpListPrefix;
         // The first element is written without a leading separator and elements 2..n with one.
         // For units A and B this gives "{fa,fb}", and an empty unit list gives "{}".
         int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
         if (nrOfElements > 0){
            st += "" + getUnitFuelLevelListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        for (int i = 2;i <= nrOfElements;i++){
            st += "" + bpSeparator + getUnitFuelLevelListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        st += bpListSuffix;
        return st;
    }

    private String getUnitFuelLevelListFromUnitStateList(String unitStateSt){
        // Element 5 of a unit state entry is taken as its fuel level, so the state entry must keep
        // that field order.
        return stringTools.getElementAtPosInList(unitStateSt,5,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
    }

    private void writeBPUnitFuelLevelFile(String unitStateSt,String outFilePathAndName){
        //  Save the file:
        try{
            //  Create the output directory if it does not exist:
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            // The parent directory of the target file is created first, because saving into a
            // missing directory would fail.
            if (new File(outputDirectory).exists() == false){
                fileTool.createDir(outputDirectory,null);
            }
            fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
        }catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

    private void doBPUnitDistanceToObjects(String logDir,boolean alwaysDoIt){
        // alwaysDoIt overrides the config. The config flag defaults to true when it is absent.
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitDistanceToObjects",true)){
            //  Check if the UnitPosBase.txt file is available:
            if (new File(logDir + "/Measurements/Calculations/UnitPosBase.txt").exists() == false){
                doBPUnitPos(logDir,true);
            }

            processOutput.setFootText("Create Distance To Objects Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            String unitPosSt = "";
            try{
                // If loading fails, unitPosSt stays "". This yields an empty output file, and no
                // load error is logged here, unlike the other loaders.
                unitPosSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitPosBase.txt"));
            }catch (Exception e){
            }
            writeBPUnitDistanceToObjectsFile(createBPUnitDistanceToObjectsString(unitPosSt),logDir + "/Measurements/Calculations/UnitDistanceToObjectsBase.txt");
            // The timestamp is set even when loading or writing failed, so it marks that the step
            // ran, not that it succeeded.
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitDistanceToObjects", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    private String createBPUnitDistanceToObjectsString(String unitPosListSt){
        String unitDistanceToObjectsListSt = "";
        try {
            //  Convert the text to a list of Strings:
            Vector unitPosVector;
            // A null result or an exception both become an empty list. The output is then an empty
            // string instead of an abort.
            try{    unitPosVector = stringTools.textToVector(unitPosListSt,"\r\n");
                    if (unitPosVector == null){
                        unitPosVector = new Vector();
                    }
            }catch (Exception e){
                    unitPosVector = new Vector();
            }
            //  Create for all in the event list a unit distance to objects list:
            Vector unitDistanceToObjectsVector = new Vector();
            for (int i = 0;i < unitPosVector.size();i++){
                String unitPosSt = (String)unitPosVector.elementAt(i);
                //  Get the event nr:
                String eventNrSt = stringTools.getElementAtPosInList(unitPosSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the time:
                String timeSt = stringTools.getElementAtPosInList(unitPosSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit list:
                String unitListSt = stringTools.getElementAtPosInList(unitPosSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit distance to objects list:
                String unitDistanceToObjectsSt = "" + bpListPrefix + eventNrSt + bpSeparator + timeSt + bpSeparator + getAllUnitDistanceToObjectsListFromUnitPosList(unitListSt) + bpListSuffix;
                unitDistanceToObjectsVector.add(unitDistanceToObjectsSt);
            }
            //  Filter out the events that do not contain any new information:
            String lastState = "{{},{},{}}";
            String currentState = "";
            for (int i = 0;i < unitDistanceToObjectsVector.size();i++){
                currentState = (String)unitDistanceToObjectsVector.elementAt(i);
                // The comparison is against the last line written, not the previous event. A value
                // that changes and then changes back still produces a line each time, and the case
                // of the text is ignored.
                if (stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator).equalsIgnoreCase(
                    stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
                }else{
                    unitDistanceToObjectsListSt += currentState + "\r\n";
                    lastState = currentState;
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to create Unit Distance To Objects Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return unitDistanceToObjectsListSt;
    }

    private String getAllUnitDistanceToObjectsListFromUnitPosList(String unitListSt){
         String st = "" + bpListPrefix;
         // This follows the same join pattern as the fuel list: element 1 has no separator before
         // it, elements 2..n do, and an empty list yields "{}".
         int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
         if (nrOfElements > 0){
            st += "" + getUnitDistanceToObjectsListFromUnitPosList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        for (int i = 2;i <= nrOfElements;i++){
            st += "" + bpSeparator + getUnitDistanceToObjectsListFromUnitPosList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        st += bpListSuffix;
        return st;
    }

    private String getUnitDistanceToObjectsListFromUnitPosList(String unitPosSt){
        String st = "" + bpListPrefix;
        // Only the position is read from the unit entry. Every object type is measured from this
        // one point.
        Point pos = stringTools.getPosFromBasePosSt(unitPosSt);

        //  Go through all different object types:
        if (sessionData.getObjectTypeStorage().size() > 0){
            st += "" + getDistanceToObject(pos, 0);
        }
        for (int objectTypeNr = 1;objectTypeNr < sessionData.getObjectTypeStorage().size();objectTypeNr++){
            st += "" + bpSeparator + getDistanceToObject(pos, objectTypeNr);
        }
        //  Complete the list and return the value:
        st += bpListSuffix;
        return st;
    }

    private String getDistanceToObject(Point pos,int objectTypeNr){
        // 99999.0 is the result when no object of this type exists, so a file line then reads
        // "99999.0" rather than being left empty. A real distance only replaces it when smaller.
        double distance = 99999.0;
        Vector objectVector = sessionData.getObjectDataStorage().getAllObjectsWithType(objectTypeNr);
        for (int i = 0;i < objectVector.size();i++){
            ObjectData objectData = (ObjectData)objectVector.elementAt(i);
            double newDistance = stringTools.getDistance(pos,objectData.getPos());
            if (newDistance < distance){
                distance = newDistance;
            }
        }
        // The quotes are written literally rather than from bpValuePrefix and bpValueSuffix.
        // Changing those fields would make this output unreadable by the same parser.
        return "\""+ distance + "\"";
    }

    private void writeBPUnitDistanceToObjectsFile(String unitStateSt,String outFilePathAndName){
        //  Save the file:
        try{
            //  Create the output directory if it does not exist:
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (new File(outputDirectory).exists() == false){
                fileTool.createDir(outputDirectory,null);
            }
            fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
        }catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

        private void doBPUnitDistanceToGotoPos(String logDir,boolean alwaysDoIt){
        // alwaysDoIt lets dependent steps force this calculation. Otherwise the BaseProcessing
        // flag decides, defaulting to true.
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitDistanceToGotoPos",true)){
            //  Check if the UnitStateBase.txt file is available:
            if (new File(logDir + "/Measurements/Calculations/UnitStateBase.txt").exists() == false){
                doBPUnitState(logDir,true);
            }

            processOutput.setFootText("Create Unit DistanceToGotoPos Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            String unitStateSt = "";
            try{
                unitStateSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitStateBase.txt"));
            }catch (Exception e){
                errorLog.warning("Unable to load UnitStateBase.txt file at '" + logDir + "/Measurements/Calculations/UnitStateBase.txt'");
            }
            writeBPUnitDistanceToGotoPosFile(createBPUnitDistanceToGotoPosString(unitStateSt),logDir + "/Measurements/Calculations/UnitDistanceToGotoPosBase.txt");
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitDistanceToGotoPos", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    private String createBPUnitDistanceToGotoPosString(String unitStateListSt){
        String unitDistanceToGotoPosListSt = "";
        try {
            //  Convert the text to a list of Strings:
            Vector unitStateVector;
            try{    unitStateVector = stringTools.textToVector(unitStateListSt,"\r\n");
                    if (unitStateVector == null){
                        unitStateVector = new Vector();
                    }
            }catch (Exception e){
                    unitStateVector = new Vector();
            }
            //  Create for all in the event list a unit distance to goto pos list:
            Vector unitDistanceToGotoPosVector = new Vector();
            for (int i = 0;i < unitStateVector.size();i++){
                String unitStateSt = (String)unitStateVector.elementAt(i);
                //  Get the event nr:
                String eventNrSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the time:
                String timeSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit list:
                String unitListSt = stringTools.getElementAtPosInList(unitStateSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit distance to goto pos list:
                String unitDistanceToGotoPosSt = "" + bpListPrefix + eventNrSt + bpSeparator + timeSt + bpSeparator + getAllUnitDistanceToGotoPosListFromUnitStateList(unitListSt) + bpListSuffix;
                unitDistanceToGotoPosVector.add(unitDistanceToGotoPosSt);
            }
            //  Filter out the events that do not contain any new information:
            String lastState = "{{},{},{}}";
            String currentState = "";
            for (int i = 0;i < unitDistanceToGotoPosVector.size();i++){
                currentState = (String)unitDistanceToGotoPosVector.elementAt(i);
                if (stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator).equalsIgnoreCase(
                    stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
                }else{
                    unitDistanceToGotoPosListSt += currentState + "\r\n";
                    lastState = currentState;
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to create Unit DistanceToGotoPos Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return unitDistanceToGotoPosListSt;
    }

    private String getAllUnitDistanceToGotoPosListFromUnitStateList(String unitListSt){
         String st = "" + bpListPrefix;
         // This follows the same join pattern: with no units the result is "{}", keeping the event
         // line's third element a valid list.
         int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
         if (nrOfElements > 0){
            st += "" + getUnitDistanceToGotoPosListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        for (int i = 2;i <= nrOfElements;i++){
            st += "" + bpSeparator + getUnitDistanceToGotoPosListFromUnitStateList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator));
        }
        st += bpListSuffix;
        return st;
    }

    private String getUnitDistanceToGotoPosListFromUnitStateList(String unitStateSt){
        //  Get the pos:
        String posSt = stringTools.getElementAtPosInList(unitStateSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
        //  Get the goto pos:
        String gotoSt = stringTools.getElementAtPosInList(unitStateSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);

        //  Get the positions as Point values:
        Point pos = stringTools.getPosFromBasePosSt(posSt);
        Point gotoPos = stringTools.getPosFromBasePosSt(gotoSt);

        //  Calculate the distance:
        double distance = stringTools.getDistance(pos,gotoPos);

        //  Return the value:
        return "\"" + distance + "\"";
    }

    private void writeBPUnitDistanceToGotoPosFile(String unitStateSt,String outFilePathAndName){
        //  Save the file:
        try{
            //  Create the output directory if it does not exist:
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (new File(outputDirectory).exists() == false){
                fileTool.createDir(outputDirectory,null);
            }
            fileTool.saveTextFile(unitStateSt,outFilePathAndName,null);
        }catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(),ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

        private void doBPUnitDistanceToUnits(String logDir,boolean alwaysDoIt){
        // alwaysDoIt forces this run. Otherwise the BaseProcessing flag decides, defaulting to
        // true.
        if (alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc,"BaseProcessing","UnitDistanceToUnits",true)){
            //  Check if the UnitPosBase.txt file is available:
            if (new File(logDir + "/Measurements/Calculations/UnitPosBase.txt").exists() == false){
                doBPUnitPos(logDir,true);
            }

            processOutput.setFootText("Create Distance To Units Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
            String unitPosSt = "";
            try{
                unitPosSt = new String(fileTool.loadByteFile(logDir + "/Measurements/Calculations/UnitPosBase.txt"));
            }catch (Exception e){
                errorLog.warning("Unable to load UnitPosBase.txt file at '" + logDir + "/Measurements/Calculations/UnitPosBase.txt'");
            }
            writeBPUnitDistanceToUnitsFile(createBPUnitDistanceToUnitsString(unitPosSt),logDir + "/Measurements/Calculations/UnitDistanceToUnitsBase.txt");
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitDistanceToUnits", new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM());
        }
    }

    private String createBPUnitDistanceToUnitsString(String unitPosListSt){
        String unitDistanceToUnitsListSt = "";
        try {
            //  Convert the text to a list of Strings:
            Vector unitPosVector;
            try{    unitPosVector = stringTools.textToVector(unitPosListSt,"\r\n");
                    if (unitPosVector == null){
                        unitPosVector = new Vector();
                    }
            }catch (Exception e){
                    unitPosVector = new Vector();
            }
            //  Create for all in the event list a unit distance to units list:
            Vector unitDistanceToUnitsVector = new Vector();
            for (int i = 0;i < unitPosVector.size();i++){
                String unitPosSt = (String)unitPosVector.elementAt(i);
                //  Get the event nr:
                String eventNrSt = stringTools.getElementAtPosInList(unitPosSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the time:
                String timeSt = stringTools.getElementAtPosInList(unitPosSt,2,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit list:
                String unitListSt = stringTools.getElementAtPosInList(unitPosSt,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
                //  Get the unit distance to units list:
                String unitDistanceToUnitsSt = "" + bpListPrefix + eventNrSt + bpSeparator + timeSt + bpSeparator + getAllUnitDistanceToUnitsListFromUnitPosList(unitListSt) + bpListSuffix;
                unitDistanceToUnitsVector.add(unitDistanceToUnitsSt);
            }
            //  Filter out the events that do not contain any new information:
            String lastState = "{{},{},{}}";
            String currentState = "";
            for (int i = 0;i < unitDistanceToUnitsVector.size();i++){
                currentState = (String)unitDistanceToUnitsVector.elementAt(i);
                if (stringTools.getElementAtPosInList(currentState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator).equalsIgnoreCase(
                    stringTools.getElementAtPosInList(lastState,3,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator))){
                }else{
                    unitDistanceToUnitsListSt += currentState + "\r\n";
                    lastState = currentState;
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
            processOutput.setFootText("Error unable to create Unit Distance To Units Base log file",ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return unitDistanceToUnitsListSt;
    }

    private String getAllUnitDistanceToUnitsListFromUnitPosList(String unitListSt){
         String st = "" + bpListPrefix;
         // This follows the same join pattern. The whole unit list is passed with each unit's
         // entry, so the per-unit call sees every unit of the same event.
         int nrOfElements = stringTools.getNrOfElementsInList(unitListSt,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
         if (nrOfElements > 0){
            st += "" + getUnitDistanceToUnitsListFromUnitPosList(stringTools.getElementAtPosInList(unitListSt,1,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator),unitListSt);
        }
        for (int i = 2;i <= nrOfElements;i++){
            st += "" + bpSeparator + getUnitDistanceToUnitsListFromUnitPosList(stringTools.getElementAtPosInList(unitListSt,i,bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator),unitListSt);
        }
        st += bpListSuffix;
        return st;
    }

}
