package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.tools.FileTools;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FireCalculation implements SequenceConstants{
    
	
    // error log
    private Logger errorLog;

    // file tool
    private FileTools fileTool = new FileTools();

    // sessionData (store Data)
    private SessionData sessionData;
    
    // general message
    protected ProcessInterface processOutput;	

    // output directory
    private String outputDirectory;
    
    // file writer
    // fire Area Detection Calc Sum
    private FileWriter fireAreaDetectionCalcSumFileWriter = null;
    
    
    
    /**
     * Any failure to close, including a writer that was never opened, is logged and not thrown.
     * The log message holds the literal text 'outFilePathAndName' and not the path.
     */
    private void closeFireAreaDetectionCalcSumFileWriter(){
        try{
            fireAreaDetectionCalcSumFileWriter.close();
        } catch(Exception e){
            errorLog.severe("Unable to close Fire Area Detection Calc Sum File Writer 'outFilePathAndName'.");
        }
    }

    /**
     * Flushing after every write means the text reaches the file even if the writer is never
     * closed. The writer must be opened before the first call, since only IOException is caught
     * here.
     */
    public void writeFireAreaDetectionCalcSum(String text){
        try {
            fireAreaDetectionCalcSumFileWriter.write(text);
            fireAreaDetectionCalcSumFileWriter.flush();
        } catch (IOException e) {
            errorLog.severe("Unable to write to Fire Area Detection Calc Sum File : "+e);
        }
    }
    
    /**
     * Builds the column header for the fire area detection summary from the detection config
     * document and writes it as a single string.
     */
    private void writeFireAreaDetectionCalcSumHead(Document firaAreaDetectionXMLDoc){
        // The leading run of eighteen tabs pads the first header row past the experiment columns.
        // Each later row starts with the same run, so all rows begin their area columns at the
        // same position.
        String fireAreaDetectionCalcSumSt="Area Name\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        try {
            // get Fire Area Detection XML Configfile document object
            Element documentElement=firaAreaDetectionXMLDoc.getDocumentElement();
            // get areasDetection Area
            NodeList areasDetectionList=documentElement.getElementsByTagName("Areas");
            // The header is built from five passes over the same Areas tree, one pass per header
            // row, so every pass must emit the same number of tab-separated cells per area or the
            // rows stop lining up. Each area takes one cell for its own label plus three cells for
            // each FireState, three for FireDetectionTime, and three for each Unit and each Role.
            Element areasDetectionElement=(Element)areasDetectionList.item(0);
            NodeList areaList=areasDetectionElement.getElementsByTagName("Area");
            for (int a=0; a<areaList.getLength();a++){
                Element areaDetectionElement=(Element)areaList.item(a);
                
                fireAreaDetectionCalcSumSt+=areaDetectionElement.getAttribute("Name");
                
                // get firstTimeForFireStates Area
                NodeList fireStatesList=areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                Element fireStatesElement=(Element)fireStatesList.item(0);
                NodeList fireStateList=fireStatesElement.getElementsByTagName("FireState");
                for (int f=0; f<fireStateList.getLength();f++){
                    Element fireStateElement=(Element)fireStateList.item(f);
                    
                    // write Text                   
                    fireAreaDetectionCalcSumSt+="\t\t\t";
                }

                // get fireDetectionTime
                NodeList fireDetectionTimeList=areaDetectionElement.getElementsByTagName("FireDetectionTime");
                Element fireDetectionTimeElement=(Element)fireDetectionTimeList.item(0);

                // write Text
                fireAreaDetectionCalcSumSt+="\t\t\t";
                
                // get fireDetectionTimeForUnits for each unit
                NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                Element unitsElement=(Element)unitsList.item(0);
                
                NodeList unitList=unitsElement.getElementsByTagName("Unit");
                for (int u=0; u<unitList.getLength();u++){
                    Element unitElement=(Element)unitList.item(u);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";
                }
                // get fireDetectionTimeForRoles for each role
                NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                Element rolesElement=(Element)rolesList.item(0);
                
                NodeList roleList=rolesElement.getElementsByTagName("Role");
                for (int r=0; r<roleList.getLength();r++){
                    Element roleElement=(Element)roleList.item(r);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";
                }
                
                    
            }
            fireAreaDetectionCalcSumSt+="\n";

        } catch (Exception e){
            // A missing Areas, FirstTimeForFireStates, FireDetectionTimeForUnits or
            // FireDetectionTimeForRoles element makes item(0) return null and throws here. The row
            // is then left cut off at whatever was appended, with no newline, and the next row's
            // text runs on from it.
            errorLog.warning("Error : unable to Fire Area Detection collection Head");
        }
        
        // The second header row carries each area's "Area" attribute in the column where the first
        // row has its name. getAttribute returns an empty string when the attribute is absent, so
        // the cell stays empty and the columns still line up.
        fireAreaDetectionCalcSumSt+="Area x1 y1 x2 y2\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        try {
            // get Fire Area Detection XML Configfile document object
            Element documentElement=firaAreaDetectionXMLDoc.getDocumentElement();
            // get areasDetection Area
            NodeList areasDetectionList=documentElement.getElementsByTagName("Areas");
            Element areasDetectionElement=(Element)areasDetectionList.item(0);
            NodeList areaList=areasDetectionElement.getElementsByTagName("Area");
            for (int a=0; a<areaList.getLength();a++){
                Element areaDetectionElement=(Element)areaList.item(a);
                
                fireAreaDetectionCalcSumSt+=areaDetectionElement.getAttribute("Area");
                
                
                // get firstTimeForFireStates Area
                NodeList fireStatesList=areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                Element fireStatesElement=(Element)fireStatesList.item(0);
                NodeList fireStateList=fireStatesElement.getElementsByTagName("FireState");
                for (int f=0; f<fireStateList.getLength();f++){
                    Element fireStateElement=(Element)fireStateList.item(f);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }

                // get fireDetectionTime
                NodeList fireDetectionTimeList=areaDetectionElement.getElementsByTagName("FireDetectionTime");
                Element fireDetectionTimeElement=(Element)fireDetectionTimeList.item(0);

                // write Text
                fireAreaDetectionCalcSumSt+="\t\t\t";

                // get fireDetectionTimeForUnits for each unit
                NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                Element unitsElement=(Element)unitsList.item(0);

                NodeList unitList=unitsElement.getElementsByTagName("Unit");
                for (int u=0; u<unitList.getLength();u++){
                    Element unitElement=(Element)unitList.item(u);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }
                // get fireDetectionTimeForRoles for each role
                NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                Element rolesElement=(Element)rolesList.item(0);

                NodeList roleList=rolesElement.getElementsByTagName("Role");
                for (int r=0; r<roleList.getLength();r++){
                    Element roleElement=(Element)roleList.item(r);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }


            }
            fireAreaDetectionCalcSumSt+="\n";
        } catch (Exception e){
            errorLog.warning("Error : unable to Fire Area Detection collection Head");
        }

        fireAreaDetectionCalcSumSt+="\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        try {
            // get Fire Area Detection XML Configfile document object
            Element documentElement=firaAreaDetectionXMLDoc.getDocumentElement();
            
            // get areasDetection Area
            NodeList areasDetectionList=documentElement.getElementsByTagName("Areas");
            Element areasDetectionElement=(Element)areasDetectionList.item(0);
            NodeList areaList=areasDetectionElement.getElementsByTagName("Area");
            for (int a=0; a<areaList.getLength();a++){
                Element areaDetectionElement=(Element)areaList.item(a);


                // get firstTimeForFireStates Area
                NodeList fireStatesList=areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                Element fireStatesElement=(Element)fireStatesList.item(0);
                NodeList fireStateList=fireStatesElement.getElementsByTagName("FireState");
                // In this row the group labels take the place of the area label cell. They are put
                // before the loops so that each label lands in the first cell of its group.
                fireAreaDetectionCalcSumSt+="FirstTimeForFireStates";
                for (int f=0; f<fireStateList.getLength();f++){
                    Element fireStateElement=(Element)fireStateList.item(f);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }

                // get fireDetectionTime
                NodeList fireDetectionTimeList=areaDetectionElement.getElementsByTagName("FireDetectionTime");
                Element fireDetectionTimeElement=(Element)fireDetectionTimeList.item(0);

                // write Text
                fireAreaDetectionCalcSumSt+="FireDetectionTime";
                // The FireDetectionTime group always has exactly one three-cell slot, whatever the
                // number of FireDetectionTime elements. That keeps the width the same as in the
                // other rows.
                fireAreaDetectionCalcSumSt+="\t\t\t";
                

                // get fireDetectionTimeForUnits for each unit
                NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                Element unitsElement=(Element)unitsList.item(0);

                NodeList unitList=unitsElement.getElementsByTagName("Unit");
                fireAreaDetectionCalcSumSt+="FireDetectionTimeForUnits";
                for (int u=0; u<unitList.getLength();u++){
                    Element unitElement=(Element)unitList.item(u);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }
                // get fireDetectionTimeForRoles for each role
                NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                Element rolesElement=(Element)rolesList.item(0);

                NodeList roleList=rolesElement.getElementsByTagName("Role");
                fireAreaDetectionCalcSumSt+="FireDetectionTimeForRoles";
                for (int r=0; r<roleList.getLength();r++){
                    Element roleElement=(Element)roleList.item(r);

                    // write Text
                    fireAreaDetectionCalcSumSt+="\t\t\t";

                }


            }
            fireAreaDetectionCalcSumSt+="\n";
        } catch (Exception e){
            errorLog.warning("Error : unable to Fire Area Detection collection Head");
        }

        fireAreaDetectionCalcSumSt+="\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        try {
            // get Fire Area Detection XML Configfile document object
            Element documentElement=firaAreaDetectionXMLDoc.getDocumentElement();
            
            // get areasDetection Area
            NodeList areasDetectionList=documentElement.getElementsByTagName("Areas");
            Element areasDetectionElement=(Element)areasDetectionList.item(0);
            NodeList areaList=areasDetectionElement.getElementsByTagName("Area");
            for (int a=0; a<areaList.getLength();a++){
                Element areaDetectionElement=(Element)areaList.item(a);
                

                // get firstTimeForFireStates Area
                NodeList fireStatesList=areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                Element fireStatesElement=(Element)fireStatesList.item(0);
                NodeList fireStateList=fireStatesElement.getElementsByTagName("FireState");
                for (int f=0; f<fireStateList.getLength();f++){
                    Element fireStateElement=(Element)fireStateList.item(f);

                    // write Text
                    fireAreaDetectionCalcSumSt+=fireStateElement.getAttribute("Name")+"\t\t\t";

                }

                // get fireDetectionTime
                NodeList fireDetectionTimeList=areaDetectionElement.getElementsByTagName("FireDetectionTime");
                Element fireDetectionTimeElement=(Element)fireDetectionTimeList.item(0);

                // write Text
                fireAreaDetectionCalcSumSt+="\t\t\t";
                

                // get fireDetectionTimeForUnits for each unit
                NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                Element unitsElement=(Element)unitsList.item(0);

                NodeList unitList=unitsElement.getElementsByTagName("Unit");
                for (int u=0; u<unitList.getLength();u++){
                    Element unitElement=(Element)unitList.item(u);

                    // write Text
                    fireAreaDetectionCalcSumSt+=unitElement.getAttribute("Name")+"\t\t\t";

                }
                // get fireDetectionTimeForRoles for each role
                NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                Element rolesElement=(Element)rolesList.item(0);

                NodeList roleList=rolesElement.getElementsByTagName("Role");
                for (int r=0; r<roleList.getLength();r++){
                    Element roleElement=(Element)roleList.item(r);

                    // write Text
                    fireAreaDetectionCalcSumSt+=roleElement.getAttribute("Name")+"\t\t\t";

                }


            }
            fireAreaDetectionCalcSumSt+="\n";
        } catch (Exception e){
            errorLog.warning("Error : unable to Fire Area Detection collection Head");
        }
        
        fireAreaDetectionCalcSumSt+="\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t";
        try {
            // get Fire Area Detection XML Configfile document object
            Element documentElement=firaAreaDetectionXMLDoc.getDocumentElement();
            
            // get areasDetection Area
            NodeList areasDetectionList=documentElement.getElementsByTagName("Areas");
            Element areasDetectionElement=(Element)areasDetectionList.item(0);
            NodeList areaList=areasDetectionElement.getElementsByTagName("Area");
            for (int a=0; a<areaList.getLength();a++){
                Element areaDetectionElement=(Element)areaList.item(a);
                

                // get firstTimeForFireStates Area
                NodeList fireStatesList=areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                Element fireStatesElement=(Element)fireStatesList.item(0);
                NodeList fireStateList=fireStatesElement.getElementsByTagName("FireState");
                for (int f=0; f<fireStateList.getLength();f++){
                    Element fireStateElement=(Element)fireStateList.item(f);

                    // write Text
                    fireAreaDetectionCalcSumSt+="EventNr\tTime\tTimeSec\t";

                }

                // get fireDetectionTime
                NodeList fireDetectionTimeList=areaDetectionElement.getElementsByTagName("FireDetectionTime");
                Element fireDetectionTimeElement=(Element)fireDetectionTimeList.item(0);

                // write Text
                fireAreaDetectionCalcSumSt+="EventNr\tTime\tTimeSec\t";
                

                // get fireDetectionTimeForUnits for each unit
                NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                Element unitsElement=(Element)unitsList.item(0);

                NodeList unitList=unitsElement.getElementsByTagName("Unit");
                for (int u=0; u<unitList.getLength();u++){
                    Element unitElement=(Element)unitList.item(u);

                    // write Text
                    fireAreaDetectionCalcSumSt+="EventNr\tTime\tTimeSec\t";

                }
                // get fireDetectionTimeForRoles for each role
                NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                Element rolesElement=(Element)rolesList.item(0);

                NodeList roleList=rolesElement.getElementsByTagName("Role");
                for (int r=0; r<roleList.getLength();r++){
                    Element roleElement=(Element)roleList.item(r);

                    // write Text
                    fireAreaDetectionCalcSumSt+="EventNr\tTime\tTimeSec\t";

                }


            }
            fireAreaDetectionCalcSumSt+="\n";
        } catch (Exception e){
            errorLog.warning("Error : unable to Fire Area Detection collection Head");
        }
        
        // experiment Information
        fireAreaDetectionCalcSumSt+="ExperimentGroup\t";
        fireAreaDetectionCalcSumSt+="ExperimentName\t";
        fireAreaDetectionCalcSumSt+="ConditionNumber\t";
        fireAreaDetectionCalcSumSt+="ConditionName\t";
        fireAreaDetectionCalcSumSt+="SessionType\t";
        fireAreaDetectionCalcSumSt+="SessionNumber\t";
        fireAreaDetectionCalcSumSt+="SessionName\t";
        fireAreaDetectionCalcSumSt+="SessionConfigFileName\t";
        fireAreaDetectionCalcSumSt+="SessionScenarioFileName\t";
        fireAreaDetectionCalcSumSt+="SessionPicDirectory\t";
        fireAreaDetectionCalcSumSt+="GroupNumber\t";
        fireAreaDetectionCalcSumSt+="GroupNumberInGroupType\t";
        fireAreaDetectionCalcSumSt+="GroupNumberInCondition\t";
        fireAreaDetectionCalcSumSt+="GroupName\t";
        fireAreaDetectionCalcSumSt+="GroupTypeNumber\t";
        fireAreaDetectionCalcSumSt+="GroupType\t";
        fireAreaDetectionCalcSumSt+="ServerNumber\t";
        fireAreaDetectionCalcSumSt+="ServerName\t";
        
        // Only this last header line ends with "\r\n". The lines above end with a bare "\n".
        fireAreaDetectionCalcSumSt+="\r\n";

        // The whole header goes out in one call. If the writer was never opened, the
        // NullPointerException is not an IOException and is not caught in
        // writeFireAreaDetectionCalcSum.
        writeFireAreaDetectionCalcSum(fireAreaDetectionCalcSumSt);
        
        
    }
    
    // *********
    // mail count
    // *********
    private int[] mailSendArray;
    /**
     * The row is the sending role. The column count is one more than the number of roles, which
     * leaves an extra column beyond the role indexes.
     */
    private int[][] mailSendMatrix;
    private int[] mailReadArray;
    private int[] mailDelaySeconds;
    
    
    // write mail Count File
    private void writeMailCountFile(String mailSendEventLogSt, String mailReadEventLogSt, String outFilePath, String outFilePathAndName, String sessionInfoSt){
        // create Array
        mailSendArray=new int[sessionData.getRoleDataStorage().getSize()];
        // Every array is sized from the role count on each call, so counts from an earlier session
        // are thrown away and never carried over.
        mailSendMatrix= new int[sessionData.getRoleDataStorage().getSize()][sessionData.getRoleDataStorage().getSize()+1];
        mailReadArray=new int[sessionData.getRoleDataStorage().getSize()];
        mailDelaySeconds=new int[sessionData.getRoleDataStorage().getSize()];
        // count
        countAllMailEvents(mailSendEventLogSt, mailReadEventLogSt);
        
        // build File
        try {
            // create output directory if missing
            String outputDirectory= fileTool.removeFilefromPathString(outFilePathAndName);
            // The parent directory is created only when it is missing, so saving to a new output
            // folder does not fail.
            if (!(new File(outputDirectory)).exists()){
				fileTool.createDir(outputDirectory, null);
            }
            fileTool.saveTextFile(createMailCountFileString(sessionInfoSt, outFilePath), outFilePathAndName, null);
        } catch (Exception e){
            // A failure is shown to the user and logged, but it is not passed on to the caller.
            processOutput.setFootText("Error : Unable to write file '"+outFilePathAndName+"' : "+e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '"+outFilePathAndName+"'"); 
        }
            
    }
    
}
