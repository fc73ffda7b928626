package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.awt.Point;
import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class FireCalculation implements SequenceConstants {

    private Logger errorLog;

    private FileTools fileTool = new FileTools();
    private XMLTool xmlTool;
    private String outputDirectory;

    protected ProcessInterface processOutput;
    private Document configCalculationXMLDoc;

    private StringTools stringTools;

    //saves which cell is burning at the moment
    private Vector burningCellsVector;

    /*** < base processing> ***/

    private char bpSeparator = ',';
    private char bpValuePrefix = '\"';
    private char bpValueSuffix = '\"';
    private char bpListPrefix = '{';
    private char bpListSuffix = '}';

    private Document processingInfoXMLDoc;

    /*** </base processing> ***/

    /*** <functions for base processing> ***/


    //UnitPosAndFireBurningCells

    private String getUnitDistanceToUnitsListFromUnitPosList(String unitPosSt, String unitListSt)
    {
        String st = ""+bpListPrefix;

        int nrOfElements = stringTools.getNrOfElementsInList(unitListSt, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

        // List positions start at 1. The first element has no leading separator, and every later
        // one gets a separator in front.
        if(nrOfElements > 0) st = st+""+getDistanceToUnit(unitPosSt, stringTools.getElementAtPosInList(unitListSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator));

        for(int i=2;i<=nrOfElements;i++) st = st+""+bpSeparator+getDistanceToUnit(unitPosSt, stringTools.getElementAtPosInList(unitListSt, i, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator));

        st = st+bpListSuffix;

        return st;
    }

    /**
     * return a BaseValueSt, with the distance to a unit position
     *
     * @param unitPosSt1 Base unit position
     * @param unitPosSt2 the unit position to get the distance from
     * @return the distance between the two unitPos as Base ValueSt
     */

    private String getDistanceToUnit(String unitPosSt1, String unitPosSt2)
    {
        Point pos1 = stringTools.getPosFromBasePosSt(unitPosSt1);
        Point pos2 = stringTools.getPosFromBasePosSt(unitPosSt2);

        double distance = stringTools.getDistance(pos1, pos2);

        // The distance is wrapped in value quotes so it can be used as a list element, for example
        // "5.0".
        return "\""+distance+"\"";
    }

    private void writeBPUnitDistanceToUnitsFile(String unitStateSt, String outFilePathAndName)
    {
        try {
            // The target directory is created before saving. A failure is reported to the UI and
            // the log instead of being thrown, so the processing steps that follow still run.
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if(!new File(outputDirectory).exists())
            {
                fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);

        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
        }

    }

    /*
     * Fire Burning Cells
     */

    /**
     * Creates the fire burning cells file for the base processing
     *
     * @param logDir
     * @param alwaysDoIt
     */
    private void doBPFireBurningCells(String logDir, boolean alwaysDoIt)
    {
        // If the log cannot be loaded, an empty string is passed on, so an empty output file is
        // still written and the timestamp is still updated.
        if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "FireBurningCells", true)) {
            processOutput.setFootText("Create Fire Burning Cells Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            Vector burningCellsVector = new Vector();

            String fireEventLogSt = "";

            try{
                fireEventLogSt = new String(fileTool.loadByteFile(logDir+"/Measurements/LogFiles/fire_event.txt"));
            } catch(Exception e){
                errorLog.warning("Unable to load fire_event.txt file at '"+logDir+"/Measurements/LogFiles/fire_event.txt"+"'");
            }

            //now write FireBurningCellsBase File
            writeBPUnitStateFile(createBPUnitStateString(fireEventLogSt, burningCellsVector), logDir+"/Measurements/Calculations/FireBurningCellsBase.txt");

            //update processingInfo.xml
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseFireBurningCells", ((new StringTools()).getCurrentTimeStringYYYY_MMM_DD_HH_MM()));
        }
    }

    /**
     * Update the burning cells: adds the cell when its state is 2 (burning), otherwise removes it
     * @param state
     * @param x
     * @param y
     * @param burningCellsVector
     */
    private void updateBurningCellsVectorBP(int state, int x, int y, Vector burningCellsVector) {
        // State 2 adds the cell without checking, so the same cell can appear more than once. Any
        // other state removes every copy of that cell.
        if(state==2) {
            burningCellsVector.add(new Point(x,y));
        }
        else {
            // The loop walks backwards so that removing an element does not shift the next
            // candidate into an index that has already been checked.
            for (int i=burningCellsVector.size()-1; i>-1; i--)
            {
                if(((Point)burningCellsVector.elementAt(i)).x == x && ((Point)burningCellsVector.elementAt(i)).y == y) {
                    burningCellsVector.removeElementAt(i);
                }
            }
        }
    }  //updateBurningCellsVectorBP


    //parse base fire event and calculate burning cells

    /**
     * Creates a String with all burning cells for every fire event. (one row per fire event)
     * @param fireEventLogSt content of the fire event log file
     * @param burningCellsVector the currently burning cells, updated for every event
     * @return The fire burning cell list
     */
    private String createBPUnitStateString(String fireEventLogSt, Vector burningCellsVector)
    {
        //calc all fire event and save the burning cells list in a burningCellsFileSt
        String burningCellsFileSt = "";

        try{
            Vector events;

            try{
                // The log is split on CRLF line ends, and a null result becomes an empty vector,
                // so an empty log gives an empty result string.
                events = stringTools.textToVector(fireEventLogSt, "\r\n");
                if(events == null) events = new Vector();
            } catch(Exception e){
                events = new Vector();
            }

            for(int i=0;i<events.size();i++)
            {
                try{

                    String eventSt = ((String)events.elementAt(i));

                    // Each fire event line must hold at least five comma-separated fields: event
                    // number, time, state, x and y. For example, "12,15.23.56,2,3,4" marks cell
                    // (3,4) as burning at event 12.
                    StringTokenizer stringTokenizer = new StringTokenizer(eventSt, ",");
                    int eventNr = (new Integer(stringTokenizer.nextToken())).intValue();
                    String time = stringTokenizer.nextToken();
                    int state = (new Integer(stringTokenizer.nextToken())).intValue();
                    int posX = (new Integer(stringTokenizer.nextToken())).intValue();
                    int posY = (new Integer(stringTokenizer.nextToken())).intValue();

                    //add element to the vector
                    updateBurningCellsVectorBP(state, posX, posY, burningCellsVector);

                    //create burningCellsPosListStBP and append it to the burningCellsFileSt
                    burningCellsFileSt = burningCellsFileSt+createBurningCellsPosListStBP(eventNr, time, burningCellsVector);

                } catch(Exception e){
                    //append nothing to the burningCellsFileSt
                }
            }
        } catch(Exception e){
            errorLog.warning("Error : "+e.toString());
            processOutput.setFootText("Error unable to count all fire events", ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return burningCellsFileSt;
    } //createBPUnitStateString

    /**
     * Make a String with the eventNr, Time and all burning cell positions
     * example : {"12","15.23.56",{"2,3","4,5","6,7"}}
     * @param eventNr
     * @param time
     * @param burningCellsVector
     * @return ValueListSt as described above
     */
    private String createBurningCellsPosListStBP (int eventNr, String time, Vector burningCellsVector){
        // The row starts as {"eventNr","time",{ and is closed by two list suffixes. For example,
        // cells (2,3) and (4,5) at event 12 give {"12","15.23.56",{"2,3","4,5"}} followed by CRLF.
        // With no cells, the inner list is {}.
        String st = ""+bpListPrefix+bpValuePrefix+eventNr+bpValueSuffix+bpSeparator+bpValuePrefix+time+bpValueSuffix+bpSeparator+bpListPrefix;
        if(burningCellsVector.size()>0)
        {
            Point pos = (Point)burningCellsVector.elementAt(0);
            // The x,y comma sits inside the value quotes, so it is not read as a list separator.
            st = st+""+bpValuePrefix+pos.x+","+pos.y+bpValueSuffix;
        }

        for(int i=1;i<burningCellsVector.size();i++)
        {
            Point pos = (Point)burningCellsVector.elementAt(i);
            st = st+""+bpSeparator+bpValuePrefix+pos.x+","+pos.y+bpValueSuffix;
        }

        st = st+""+bpListSuffix+bpListSuffix+"\r\n";

        return st;
    } //createBurningCellsPosListStBP

    /**
     * writes the fire burning cells file
     * @param fireBurningCellsSt String with all burning cells list
     * @param outFilePathAndName Name of the file containing the burning cells
     */
    private void writeBPFireBurningCellsFile(String fireBurningCellsSt, String outFilePathAndName){
        try {
            // The same rule applies here: a failed write is reported, not thrown.
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if(!new File(outputDirectory).exists())
            {
                fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(fireBurningCellsSt, outFilePathAndName, null);

        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
        }
    }

    /*
     * UnitPosAndFireBurningCells
     */

    /**
     * Creates the combined unit position and fire burning cells file for the base processing
     *
     * @param logDir
     * @param alwaysDoIt
     */
    private void doBPUnitPosAndFireBurningCells(String logDir, boolean alwaysDoIt)
    {
        if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitPosAndFireBurningCells", true)) {

            //Make sure that the UnitPosBase file exists
            if(!(new File(logDir+"/Measurements/Calculations/UnitPosBase.txt")).exists())
            {
                //(re)Create the UnitPosBase.txt file
                doBPUnitPos(logDir, true);
            }

            //Make sure that the FireBurningCellsBase file exists
            if(!(new File(logDir+"/Measurements/Calculations/FireBurningCellsBase.txt")).exists())
            {
                //(re)Create the FireBurningCellsBase.txt file
                doBPFireBurningCells(logDir, true);
            }

            processOutput.setFootText("Create Unit Pos And Fire Burning Cells Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            String unitPosSt = "";
            // Each input that fails to load leaves an empty string. The merge then runs with that
            // log treated as having no events.
            try{
                unitPosSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitPosBase.txt"));
            } catch(Exception e){
                errorLog.warning("Unable to load UnitPosBase.txt file at '"+logDir+"/Measurements/Calculations/UnitPosBase.txt"+"'");
            }

            String fireBurningCellsSt = "";
            try{
                fireBurningCellsSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/FireBurningCellsBase.txt"));
            } catch(Exception e){
                errorLog.warning("Unable to load FireBurningCellsBase.txt file at '"+logDir+"/Measurements/Calculations/FireBurningCellsBase.txt"+"'");
            }

            //now write UnitPosAndFireBurningCellsBase File
            writeBPUnitPosAndFireBurningCellsFile(createBPUnitPosAndFireBurningCellsString(unitPosSt, fireBurningCellsSt), logDir+"/Measurements/Calculations/UnitPosAndFireBurningCellsBase.txt");

            //update processingInfo.xml
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitPosAndFireBurningCells", ((new StringTools()).getCurrentTimeStringYYYY_MMM_DD_HH_MM()));
        }
    }

    /**
     * Merges the unit position list and the fire burning cell list of the base, ordered by event number.
     * Every row holds the event number, the time, the current unit position list and the current
     * burning cell list.
     * @param unitPosListSt list of all unit with changed position at given time
     * @param fireBurningCellsSt list of all changes to fire events at given time
     * @return UnitPosAndFireBurningCellPosString
     */
    private String createBPUnitPosAndFireBurningCellsString(String unitPosListSt, String fireBurningCellsSt)
    {
        // Both current lists start as the empty list "{}", so a row written before the other log
        // has any event still holds a valid list.
        String currentBurningCellsList = ""+bpListPrefix+bpListSuffix;
        String currentUnitPosList = ""+bpListPrefix+bpListSuffix;
        int currentBurningCellsEventNr = 0;
        int currentUnitPosEventNr = 0;

        int nextBurningCellsEventNr = 0;
        int nextUnitPosEventNr = 0;

        //merged rows of both logs
        String appendSt = "";

        try{

            processOutput.setFootText("Append Burning Cells and Unit Pos Base", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            //init tools
            StringTools stringTools = new StringTools();

            Vector burningCellsEvents;

            try{
                burningCellsEvents = stringTools.textToVector(fireBurningCellsSt, "\r\n");
                if(burningCellsEvents == null) burningCellsEvents = new Vector();
            } catch(Exception e){
                burningCellsEvents = new Vector();
            }

            Vector unitPosEvents;

            try{
                unitPosEvents = stringTools.textToVector(unitPosListSt, "\r\n");
                if(unitPosEvents == null) unitPosEvents = new Vector();
            } catch(Exception e){
                unitPosEvents = new Vector();
            }

            int eventNr = 0;

            int nextBurningCellsRow = 0;
            int nextUnitPosRow = 0;

            String nextBurningCellsTime = "";
            String nextUnitPosTime = "";

            String nextBurningCellsList = "";
            String nextUnitPosList = "";

            //preload the first element of the two log files
            if(burningCellsEvents.size()>nextBurningCellsRow)
            {
                String burningCellsEventsSt = ((String)burningCellsEvents.elementAt(nextBurningCellsRow));
                String eventNrSt = stringTools.getElementAtPosInList(burningCellsEventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
                nextBurningCellsEventNr = stringTools.getIntFromBaseIntSt(eventNrSt);

                nextBurningCellsTime = stringTools.getElementAtPosInList(burningCellsEventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                nextBurningCellsList = stringTools.getElementAtPosInList(burningCellsEventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
            }

            if(unitPosEvents.size()>nextUnitPosRow)
            {
                String unitPosEventsSt = ((String)unitPosEvents.elementAt(nextUnitPosRow));
                String eventNrSt = stringTools.getElementAtPosInList(unitPosEventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
                nextUnitPosEventNr = stringTools.getIntFromBaseIntSt(eventNrSt);

                nextUnitPosTime = stringTools.getElementAtPosInList(unitPosEventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                nextUnitPosList = stringTools.getElementAtPosInList(unitPosEventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                //explicitly change the unitPosList
                currentUnitPosList = nextUnitPosList;
            }

            //while not all events are read from both log files continue
            while(nextBurningCellsRow<burningCellsEvents.size() || nextUnitPosRow<unitPosEvents.size())
            {

                // This merges the two logs by event number. On equal numbers the unit position row
                // is written first, because only a strictly smaller burning cell number takes this
                // branch.
                if(nextBurningCellsEventNr<nextUnitPosEventNr)
                {
                    // A burning cell row carries the unit position list that is current at that
                    // point, plus its own new burning cell list. The time and the list are spliced
                    // in as read, because they keep their own quotes and braces.
                    appendSt = appendSt + ""+bpListPrefix+bpValuePrefix+nextBurningCellsEventNr+bpValueSuffix+bpSeparator+nextBurningCellsTime+bpSeparator+currentUnitPosList+bpSeparator+nextBurningCellsList+bpListSuffix + "\r\n";

                    //explicitly change the burning cell list
                    currentBurningCellsList = nextBurningCellsList;

                    nextBurningCellsRow++;

                    if(nextBurningCellsRow>=burningCellsEvents.size())
                    {
                        // Once the burning cell rows run out, their next event number becomes
                        // 9999999 so the comparison above always picks the unit position rows from
                        // then on. For example, with burning cells at 3 and 7 and unit positions
                        // at 5, the rows come out as 3, 5, 7, and after 7 only unit position rows
                        // remain.
                        nextBurningCellsEventNr = 9999999;

                    } else {

                        if(burningCellsEvents.size()>nextBurningCellsRow)
                        {
                            String burningCellsEventsSt = ((String)burningCellsEvents.elementAt(nextBurningCellsRow));
                            String eventNrSt = stringTools.getElementAtPosInList(burningCellsEventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
                            nextBurningCellsEventNr = stringTools.getIntFromBaseIntSt(eventNrSt);

                            nextBurningCellsTime = stringTools.getElementAtPosInList(burningCellsEventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                            nextBurningCellsList = stringTools.getElementAtPosInList(burningCellsEventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
                        }

                    }
                } else {

                    // A unit position row carries the burning cell list from the last burning cell
                    // row already written, or "{}" if none has been written yet.
                    appendSt = appendSt + ""+bpListPrefix+bpValuePrefix+nextUnitPosEventNr+bpValueSuffix+bpSeparator+nextUnitPosTime+bpSeparator+nextUnitPosList+bpSeparator+currentBurningCellsList+bpListSuffix + "\r\n";

                    //explicitly change the unit position list
                    currentUnitPosList = nextUnitPosList;

                    nextUnitPosRow++;

                    if(nextUnitPosRow>=unitPosEvents.size())
                    {
                        // This sentinel works the same way as for the burning cells: once set,
                        // every remaining burning cell row takes the branch above.
                        nextUnitPosEventNr = 9999999;

                    } else {

                        if(unitPosEvents.size()>nextUnitPosRow)
                        {

                            String unitPosEventsSt = ((String)unitPosEvents.elementAt(nextUnitPosRow));
                            String eventNrSt = stringTools.getElementAtPosInList(unitPosEventsSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);
                            nextUnitPosEventNr = stringTools.getIntFromBaseIntSt(eventNrSt);

                            nextUnitPosTime = stringTools.getElementAtPosInList(unitPosEventsSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                            nextUnitPosList = stringTools.getElementAtPosInList(unitPosEventsSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix ,bpSeparator);

                            //explicitly change the unitPosList
                            currentUnitPosList = nextUnitPosList;
                        }

                    }
                }
            }


            // On an exception, the rows merged so far are still returned and written out.
            return appendSt;
        } catch(Exception e){
            errorLog.warning("Error : "+e.toString());
            processOutput.setFootText("Error unable to count all command events", ProcessInterface.MESSAGE_TYPE_ERROR);
        }
        return appendSt;
    } //createBPUnitPosAndFireBurningCellsString

    /**
     * writes the UnitPosAndFireBurningCells file
     * @param unitStateSt String with the unit positions and burning cells per event
     * @param outFilePathAndName Name of the output file
     */
    private void writeBPUnitPosAndFireBurningCellsFile(String unitStateSt, String outFilePathAndName)
    {
        try {
            // The same rule applies here: a failed write is reported, not thrown.
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if(!new File(outputDirectory).exists())
            {
                fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(unitStateSt, outFilePathAndName, null);

        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '"+outFilePathAndName+"'");
        }
    }

    /*
     * UnitDistanceToFire
     */

    private void doBPUnitDistanceToFire(String logDir, boolean alwaysDoIt)
    {
        if(alwaysDoIt || xmlTool.parseConfigBoolean(configCalculationXMLDoc, "BaseProcessing", "UnitDistanceToFire", true)) {

            //Make sure that the UnitPosAndFireBurningCellsBase file exists
            if(!(new File(logDir+"/Measurements/Calculations/UnitPosAndFireBurningCellsBase.txt")).exists())
            {
                //(re)Create the UnitPosAndFireBurningCellsBase.txt file
                doBPUnitPosAndFireBurningCells(logDir, true);
            }

            processOutput.setFootText("Create Unit Distance To Fire Log Data", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

            String unitPosSt = "";
            try{
                unitPosSt = new String(fileTool.loadByteFile(logDir+"/Measurements/Calculations/UnitPosAndFireBurningCellsBase.txt"));
            } catch(Exception e){
                errorLog.warning("Unable to load UnitPosAndFireBurningCellsBase.txt file at '"+logDir+"/Measurements/Calculations/UnitPosAndFireBurningCellsBase.txt"+"'");
            }

            //now write UnitDistanceToFireBase File
            writeBPUnitDistanceToFireFile(createBPUnitDistanceToFireString(unitPosSt), logDir+"/Measurements/Calculations/UnitDistanceToFireBase.txt");

            //update processingInfo.xml
            processingInfoXMLDoc.getDocumentElement().setAttribute("BaseUnitDistanceToFire", ((new StringTools()).getCurrentTimeStringYYYY_MMM_DD_HH_MM()));
        }
    }

}
