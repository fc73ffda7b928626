package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.fire.FireConstantsInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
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

    private FileTools fileTool = new FileTools();

    private XMLTool xmlTool;
    private String outputDirectory;
    protected ProcessInterface processOutput;

    private SessionData sessionData;

    private Document configCalculationXMLDoc;

    private StringTools stringTools;

    private String fireCurrentSumFileSt = "";

    private Vector fireAreaTimeStVector;
    private Vector fireAreaTimeVector;
    private Vector fireAreaNameVector;
    private Vector fireAreaX1Vector;
    private Vector fireAreaY1Vector;
    private Vector fireAreaX2Vector;
    private Vector fireAreaY2Vector;
    private Vector fireAreaFireCountVector;

    private Vector fireAreaDetectionNameVector;
    private Vector fireAreaDetectionX1Vector;
    private Vector fireAreaDetectionY1Vector;
    private Vector fireAreaDetectionX2Vector;
    private Vector fireAreaDetectionY2Vector;
    private Vector fireAreaDetectionFireStartVector;
    private Vector fireAreaDetectionFireDetectionStartVector;

    private String fireStartTime = "";
    private String fireStopTime = "";
    private int fireStartEventNr = 0;
    private int fireStopEventNr = 0;
    private Vector nrOfEachFireStateVector;

    private String burningCellsFileSt = "";
    private Vector burningCellsVector;

    /**
     * Builds the Areas block from the running counts as they stand now; the counts are cumulative
     * because they are never reset between snapshots.
     */
    private String addAreasText() {

        String fireAreaXMLSt = "      <Areas>\n";

        for(int areaIndex=0; areaIndex < fireAreaNameVector.size(); areaIndex++) {

            fireAreaXMLSt = fireAreaXMLSt + "        <Area\n";

            fireAreaXMLSt = fireAreaXMLSt + "          Name = \""+(String)fireAreaNameVector.elementAt(areaIndex)+"\"\n";

            fireAreaXMLSt = fireAreaXMLSt + "          Area = \""+((Integer)fireAreaX1Vector.elementAt(areaIndex)).intValue()+","+((Integer)fireAreaY1Vector.elementAt(areaIndex)).intValue()+","+((Integer)fireAreaX2Vector.elementAt(areaIndex)).intValue()+","+((Integer)fireAreaY2Vector.elementAt(areaIndex)).intValue()+"\" >\n";

            fireAreaXMLSt = fireAreaXMLSt + "          <Objects>\n";

            Vector fireAreaFireCountObjectsVector = (Vector)fireAreaFireCountVector.elementAt(areaIndex);

            Vector fireAreaFireAllCountVector = new Vector();
            // The sum vector has one slot per entry in FireControlText, so a per-object state
            // vector longer than that would go past its end.
            for(int constIndex=0; constIndex < FireConstantsInterface.FireControlText.length; constIndex++) {
                fireAreaFireAllCountVector.add(new Integer(0));
            }

            for(int obj=0; obj < fireAreaFireCountObjectsVector.size(); obj++) {

                Vector fireAreaFireCountFireStatesVector = (Vector)fireAreaFireCountObjectsVector.elementAt(obj);

                // State index 0 is skipped here and in the output below, so only states from 1
                // upward are summed and written.
                for(int fireState = 1; fireState < fireAreaFireCountFireStatesVector.size(); fireState++) {

                    int addValue = ((Integer)fireAreaFireCountFireStatesVector.elementAt(fireState)).intValue();
                    int oldValue = ((Integer)fireAreaFireAllCountVector.elementAt(fireState)).intValue();

                    fireAreaFireAllCountVector.setElementAt(new Integer(oldValue+addValue), fireState );

                }

            }

            fireAreaXMLSt = fireAreaXMLSt + "            <Object\n";
            fireAreaXMLSt = fireAreaXMLSt + "              Name = \"Sum\" >\n";
            fireAreaXMLSt = fireAreaXMLSt + "              <FireStates>\n";

            for(int fireState = 1; fireState < fireAreaFireAllCountVector.size(); fireState++ ) {

                String fireStateName = FireConstantsInterface.FireControlText[fireState];

                fireAreaXMLSt = fireAreaXMLSt + "                <FireState\n";
                fireAreaXMLSt = fireAreaXMLSt + "                  Name = \""+fireStateName+"\"\n";
                fireAreaXMLSt = fireAreaXMLSt + "                  Count = \""+((Integer)fireAreaFireAllCountVector.elementAt(fireState)).intValue()+"\" />\n";

            }

            fireAreaXMLSt = fireAreaXMLSt + "              </FireStates>\n";
            fireAreaXMLSt = fireAreaXMLSt + "            </Object>\n";

            for(int obj=0; obj < fireAreaFireCountObjectsVector.size(); obj++) {

                // Object vectors are matched to type names by position, so the per-area object
                // list must follow the same order as getObjectTypeNameArray.
                String objectName = sessionData.getObjectTypeStorage().getObjectTypeNameArray()[obj];

                fireAreaXMLSt = fireAreaXMLSt + "            <Object\n";
                fireAreaXMLSt = fireAreaXMLSt + "              Name = \""+objectName+"\" >\n";
                fireAreaXMLSt = fireAreaXMLSt + "              <FireStates>\n";

                Vector fireAreaFireCountFireStatesVector = (Vector)fireAreaFireCountObjectsVector.elementAt(obj);

                for(int fireState = 1; fireState < fireAreaFireCountFireStatesVector.size(); fireState++) {

                    String fireStateName = FireConstantsInterface.FireControlText[fireState];

                    fireAreaXMLSt = fireAreaXMLSt + "                <FireState\n";
                    fireAreaXMLSt = fireAreaXMLSt + "                  Name = \""+fireStateName+"\"\n";
                    fireAreaXMLSt = fireAreaXMLSt + "                  Count = \""+((Integer)fireAreaFireCountFireStatesVector.elementAt(fireState)).intValue()+"\" />\n";

                }

                fireAreaXMLSt = fireAreaXMLSt + "              </FireStates>\n";
                fireAreaXMLSt = fireAreaXMLSt + "            </Object>\n";

            }

            fireAreaXMLSt = fireAreaXMLSt + "          </Objects>\n";
            fireAreaXMLSt = fireAreaXMLSt + "        </Area>\n";

        }

        fireAreaXMLSt = fireAreaXMLSt + "      </Areas>\n";

        return fireAreaXMLSt;

    }

    /**
     * Walks the fire event log once, counting each event into every area that holds its cell and
     * writing a Time snapshot each time a configured time is passed. Lines must hold
     * eventNr,time,state,x,y, separated by commas.
     */
    private String countAllFireAreaEvents(String fireEventLogSt) {

        String fireAreaXMLSt = "";

        Vector events;
        StringTokenizer stringTokenizer;
        int eventNr;
        String eventSt;
        String time;
        int timeSec;
        int state;
        int posX, posY;
        int i;
        int t;
        int nrOfBurning, nrOfClosedOut, nrOfBurnedOut, nrOfFireBreak;

        try {
            processOutput.setFootText("Count all fire area events",processOutput.MESSAGE_TYPE_NO_CHANGE);

            StringTools stringTools = new StringTools();

            nrOfEachFireStateVector = new Vector();

            //parse fire events
            try {

                events = stringTools.textToVector(fireEventLogSt,"\r\n");
                if(events == null) events = new Vector();

            } catch (Exception e) {

                events = new Vector();

            }

            // These defaults stand when the log is empty, and the stop values are never updated in
            // this method.
            fireStartTime = "00:00:00";
            fireStopTime = "99:99:99";
            fireStartEventNr = 0;
            fireStopEventNr = 99999999;
            nrOfBurning = 0;
            nrOfClosedOut = 0;
            nrOfBurnedOut = 0;
            nrOfFireBreak = 0;

            fireCurrentSumFileSt = "";

            burningCellsFileSt = "";
            burningCellsVector = new Vector();

            t = 0;

            for(i=0; i<events.size(); i++) {

                try {

                    eventSt = (String)events.elementAt(i);
                    stringTokenizer = new StringTokenizer(eventSt,",");
                    eventNr =  new Integer( stringTokenizer.nextToken() ).intValue();
                    time = stringTokenizer.nextToken();
                    state =  new Integer( stringTokenizer.nextToken() ).intValue();
                    posX =  new Integer( stringTokenizer.nextToken() ).intValue();
                    posY =  new Integer( stringTokenizer.nextToken() ).intValue();

                    //get number of seconds from time string
                    timeSec = Integer.parseInt(time.substring(6,8)) + 60*Integer.parseInt(time.substring(3,5)) + 60*60*Integer.parseInt(time.substring(0,2));

                    // At most one time snapshot is written per event, so if the log jumps past
                    // several configured times at once, only the next one is emitted and the rest
                    // come out on later events, each holding counts that already include events
                    // after its own time.
                    if( t < fireAreaTimeVector.size() && timeSec > ((Integer)fireAreaTimeVector.elementAt(t)).intValue() ) {

                        fireAreaXMLSt = fireAreaXMLSt + "    <Time\n";
                        fireAreaXMLSt = fireAreaXMLSt + "      Time = \""+(String)fireAreaTimeStVector.elementAt(t)+"\" >\n";
                        // The snapshot is written before the current event is counted, so it holds
                        // only events up to and including the earlier ones, not the event that
                        // crossed the time.
                        fireAreaXMLSt = fireAreaXMLSt + addAreasText();

                        fireAreaXMLSt = fireAreaXMLSt + "    </Time>\n";

                        t++;

                    }

                    // The start values are taken only from the first line, so if that line fails
                    // to parse they keep the defaults set above.
                    if(i==0) {
                        fireStartTime = time;
                        fireStartEventNr = eventNr;
                    }

                    // Area bounds are inclusive on all four sides, so a cell on the edge belongs
                    // to the area.
                    for(int areaIndex=0; areaIndex < fireAreaNameVector.size(); areaIndex++) {

                        //if in area
                        if(    posX >= ((Integer)fireAreaX1Vector.elementAt(areaIndex)).intValue()
                            && posY >= ((Integer)fireAreaY1Vector.elementAt(areaIndex)).intValue()
                            && posX <= ((Integer)fireAreaX2Vector.elementAt(areaIndex)).intValue()
                            && posY <= ((Integer)fireAreaY2Vector.elementAt(areaIndex)).intValue() ) {

                            // An event inside several overlapping areas is counted once in each of
                            // them.
                            countUpValueOneStepForState( posX, posY, state, (Vector)fireAreaFireCountVector.elementAt(areaIndex) );

                        }

                    }

                } catch (Exception e) { }

            }

            // After the log ends, only one more snapshot is written, for the next unreached time,
            // so any later configured times get no Time element.
            if( t < fireAreaTimeVector.size() ) {

                fireAreaXMLSt = fireAreaXMLSt + "    <Time\n";
                fireAreaXMLSt = fireAreaXMLSt + "      Time = \""+(String)fireAreaTimeStVector.elementAt(t)+"\" >\n";
                fireAreaXMLSt = fireAreaXMLSt + addAreasText();

                fireAreaXMLSt = fireAreaXMLSt + "    </Time>\n";

            }

        } catch (Exception e) {

            // A failure outside the per-line handling returns whatever XML was built so far, which
            // may end inside an open element.
            errorLog.warning("Error : "+e.toString());
            processOutput.setFootText("Error unable to count all fire events",processOutput.MESSAGE_TYPE_ERROR);

        }

        return fireAreaXMLSt;

    }

    /**
     * Writes one XML file listing, for each configured detection area, the first event of each
     * fire state and the detection data from the unit log.
     */
    private void writeFireAreaDetectionStateCountFile(String fireEventLogSt, String unitSendObservedFireToRoleLogSt, String outFilePathAndName, String sessionInfoSt) {

        StringTokenizer stringTokenizer;
        String fireAreaDetectionXMLSt;

        String nameSt;
        String areaSt;

        Integer x1;
        Integer y1;
        Integer x2;
        Integer y2;

        int nr;

        fireAreaDetectionNameVector = new Vector();
        fireAreaDetectionX1Vector = new Vector();
        fireAreaDetectionY1Vector = new Vector();
        fireAreaDetectionX2Vector = new Vector();
        fireAreaDetectionY2Vector = new Vector();
        fireAreaDetectionFireStartVector = new Vector();
        fireAreaDetectionFireDetectionStartVector = new Vector();

        fireAreaDetectionXMLSt = "<FireAreaDetection>\n";
        fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + "  <Areas>\n";

        nr = 1;
        // Areas are read as Name1/Area1, Name2/Area2 and so on; the first empty name ends the
        // list, so a gap in the numbering hides every later area.
        nameSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreasDetection"  ,"Name"+nr ,false);
        areaSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreasDetection"  ,"Area"+nr ,false);

        while(nameSt.length() > 0) {

            fireAreaDetectionNameVector.add(nameSt);

            // The area text must hold four comma-separated integers, x1,y1,x2,y2, and a bad value
            // here is not caught in this method.
            stringTokenizer = new StringTokenizer(areaSt,",");
            x1 = new Integer( stringTokenizer.nextToken() );
            fireAreaDetectionX1Vector.add(x1);
            y1 = new Integer( stringTokenizer.nextToken() );
            fireAreaDetectionY1Vector.add(y1);
            x2 = new Integer( stringTokenizer.nextToken() );
            fireAreaDetectionX2Vector.add(x2);
            y2 = new Integer( stringTokenizer.nextToken() );
            fireAreaDetectionY2Vector.add(y2);

            fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + "  <Area\n    Name = \""+nameSt+"\"\n"+"    Area = \""+areaSt+"\">\n\n";

            fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + fireAreaDetectionGetFireStart( fireEventLogSt, x1.intValue(),  y1.intValue(),  x2.intValue(),  y2.intValue() );

            fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + fireAreaDetectionGetFireDetection( unitSendObservedFireToRoleLogSt, x1.intValue(),  y1.intValue(),  x2.intValue(),  y2.intValue() );

            fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + "  </Area>\n";

            nr++;
            nameSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreasDetection"  ,"Name"+nr ,false);
            areaSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreasDetection"  ,"Area"+nr ,false);

        }

        fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + "  </Areas>\n";
        fireAreaDetectionXMLSt = fireAreaDetectionXMLSt + "</FireAreaDetection>\n";

        try {

            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);

            // The parent directory is created before saving so that a fresh output path can be
            // written.
            if(!new File(outputDirectory).exists()) fileTool.createDir(outputDirectory,null);

            fileTool.saveTextFile(fireAreaDetectionXMLSt,outFilePathAndName, null);

        } catch (Exception e) {

            processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(),processOutput.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '"+outFilePathAndName+"'");

        }

    }

    /**
     * Finds, inside the given inclusive rectangle, the first event number and time of each state 2
     * to 5 and returns them as XML.
     */
    private String fireAreaDetectionGetFireStart(String fireEventLogSt, int x1, int y1, int x2, int y2) {

        String fireAreaDetectionFireStartXMLSt = "";

        Vector events;
        StringTokenizer stringTokenizer;
        int eventNr;
        String eventSt;
        String time;
        int state;
        int posX, posY;
        int i;
        int t;

        String burningStartTime;
        String ClosedOutStartTime;
        String BurnedOutStartTime;
        String FireBreakStartTime;

        int burningStartTimeSec;
        int ClosedOutStartTimeSec;
        int BurnedOutStartTimeSec;
        int FireBreakStartTimeSec;

        int burningStartEventNr;
        int ClosedOutStartEventNr;
        int BurnedOutStartEventNr;
        int FireBreakStartEventNr;

        try {

            processOutput.setFootText("Get fire start time in area",processOutput.MESSAGE_TYPE_NO_CHANGE);

            StringTools stringTools = new StringTools();

            //parse fire events
            try {

                events = stringTools.textToVector(fireEventLogSt,"\r\n");
                if(events == null) events = new Vector();

            } catch (Exception e) {

                events = new Vector();

            }

            burningStartTime = "00:00:00";
            burningStartEventNr = 0;
            ClosedOutStartTime = "00:00:00";
            ClosedOutStartEventNr = 0;
            BurnedOutStartTime = "00:00:00";
            BurnedOutStartEventNr = 0;
            FireBreakStartTime = "00:00:00";
            FireBreakStartEventNr = 0;

            t = 0;

            for(i=0; i<events.size(); i++) {

                try {

                    eventSt = (String)events.elementAt(i);
                    stringTokenizer = new StringTokenizer(eventSt,",");
                    eventNr =  new Integer( stringTokenizer.nextToken() ).intValue();
                    time = stringTokenizer.nextToken();
                    state =  new Integer( stringTokenizer.nextToken() ).intValue();
                    posX =  new Integer( stringTokenizer.nextToken() ).intValue();
                    posY =  new Integer( stringTokenizer.nextToken() ).intValue();

                    if( posX >= x1 && posY >= y1 && posX <= x2 && posY <= y2 ) {

                        // states: 2 burning, 3 closed out, 4 burned out, 5 fire break
                        if( state == 2 ) {

                            // An event number of 0 means not found yet, so an event that really
                            // has number 0 would be overwritten by a later one.
                            if( burningStartEventNr == 0 ) {

                                burningStartEventNr = eventNr;
                                burningStartTime = time;

                            }

                        } else if( state == 3 ) {

                            if( ClosedOutStartEventNr == 0 ) {

                                ClosedOutStartEventNr = eventNr;
                                ClosedOutStartTime = time;

                            }

                        } else if( state == 4 ) {

                            if( BurnedOutStartEventNr == 0 ) {

                                BurnedOutStartEventNr = eventNr;
                                BurnedOutStartTime = time;

                            }

                        } else if( state == 5 ) {

                            if( FireBreakStartEventNr == 0 ) {

                                FireBreakStartEventNr = eventNr;
                                FireBreakStartTime = time;

                            }

                        }

                    }

                    //stop when the first event of every state has been found
                    if( burningStartEventNr > 0 && ClosedOutStartEventNr > 0 && BurnedOutStartEventNr > 0 && FireBreakStartEventNr > 0 ) {
                        // Setting the index to the size ends the loop early once all four states
                        // have been seen.
                        i = events.size();
                    }

                } catch (Exception e) { }

            }

            // A state that never occurs keeps "00:00:00" with event number 0, so its TimeSec is 0.
            burningStartTimeSec = Integer.parseInt(burningStartTime.substring(6,8)) + 60*Integer.parseInt(burningStartTime.substring(3,5)) + 60*60*Integer.parseInt(burningStartTime.substring(0,2));
            ClosedOutStartTimeSec = Integer.parseInt(ClosedOutStartTime.substring(6,8)) + 60*Integer.parseInt(ClosedOutStartTime.substring(3,5)) + 60*60*Integer.parseInt(ClosedOutStartTime.substring(0,2));
            BurnedOutStartTimeSec = Integer.parseInt(BurnedOutStartTime.substring(6,8)) + 60*Integer.parseInt(BurnedOutStartTime.substring(3,5)) + 60*60*Integer.parseInt(BurnedOutStartTime.substring(0,2));
            FireBreakStartTimeSec = Integer.parseInt(FireBreakStartTime.substring(6,8)) + 60*Integer.parseInt(FireBreakStartTime.substring(3,5)) + 60*60*Integer.parseInt(FireBreakStartTime.substring(0,2));

            fireAreaDetectionFireStartXMLSt =
                    "      <FirstTimeForFireStates>\n"
                            +"        <FireState\n"
                            +"          Name = \"Normal\"\n"
                            +"          EventNr = \""+burningStartEventNr+"\"\n"
                            +"          Time = \""+burningStartTime+"\"\n"
                            +"          TimeSec = \""+burningStartTimeSec+"\"/>\n"
                            +"        <FireState\n"
                            +"          Name = \"ClosedOut\"\n"
                            +"          EventNr = \""+ClosedOutStartEventNr+"\"\n"
                            +"          Time = \""+ClosedOutStartTime+"\"\n"
                            +"          TimeSec = \""+ClosedOutStartTimeSec+"\"/>\n"
                            +"        <FireState\n"
                            +"          Name = \"BurnedOut\"\n"
                            +"          EventNr = \""+BurnedOutStartEventNr+"\"\n"
                            +"          Time = \""+BurnedOutStartTime+"\"\n"
                            +"          TimeSec = \""+BurnedOutStartTimeSec+"\"/>\n"
                            +"        <FireState\n"
                            +"          Name = \"FireBreak\"\n"
                            +"          EventNr = \""+FireBreakStartEventNr+"\"\n"
                            +"          Time = \""+FireBreakStartTime+"\"\n"
                            +"          TimeSec = \""+FireBreakStartTimeSec+"\"/>\n"
                            +"      </FirstTimeForFireStates>\n\n";

        } catch (Exception e) {

            errorLog.warning("Error : "+e.toString());
            processOutput.setFootText("Error unable to count all fire events",processOutput.MESSAGE_TYPE_ERROR);

        }

        return fireAreaDetectionFireStartXMLSt;

    }

}
