package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionConfigParser;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.io.File;
import java.net.URL;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class FireCalculation implements SequenceConstants {

    private Logger errorLog;
    private Environment env;

    private FileTools fileTool = new FileTools();
    private XMLTool xmlTool;
    private URL codeBase;
    private String outputDirectory;
    protected ProcessInterface processOutput;

    private ModuleData moduleData = null;
    private SessionData sessionData;
    protected ConfigCheckInterface configCheckOutput;
    private Document configCalculationXMLDoc;

    SessionConfigParser sessionConfigParser = null;
    private Vector fireAreaTimeStVector;
    private Vector fireAreaTimeVector;
    private Vector fireAreaNameVector;
    private Vector fireAreaX1Vector;
    private Vector fireAreaY1Vector;
    private Vector fireAreaX2Vector;
    private Vector fireAreaY2Vector;
    private Vector fireAreaFireCountVector;
    private Document logInfoDoc;
    private Document sessionConfigDoc;
    private boolean fireAreaCalcSumHeadWrited = false;
    private boolean fireAreaDetectionCalcSumHeadWrited = false;

    /**
     * Loads a session log and rebuilds the session configuration and session data from it. A load
     * failure is shown on the footer and the log, then rethrown to the caller.
     */
    private void createSessionData(String logFilePathAndName) throws Exception{
        moduleData.reInit();
        String logSt = "";
        try {
            logSt = new String(fileTool.loadByteFile(logFilePathAndName));
        } catch (Exception e) {
            processOutput.setFootText("Error : Unable to load config file '" + logFilePathAndName + "' : " + e.toString(), com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Unable to load config file '" + logFilePathAndName + "' : " + e.toString());
            throw e;
        }

        LogFileTools logFileTools = new LogFileTools();
        logFileTools.setEnv(env);
        logFileTools.doInit();
        String configSt = logFileTools.getElementConfigInElementConfigFile(logSt);
        String LogInfoSt = logFileTools.getElementSessionInfo(logSt);

        //SessionInfo
        env.getTools().xmlTool.doInit(errorLog, null, null);
        // The XML tool is initialised before parsing the SessionInfo part, which is kept in
        // logInfoDoc for the row prefixes of the summary files.
        logInfoDoc = env.getTools().xmlTool.getDocument(LogInfoSt, false);

        //Construct SessionData Object
        configSt = env.sessionConfigTool.updateSessionConfig(configSt, moduleData, configCheckOutput, logFilePathAndName);
        moduleData.reInit();
        sessionData = new SessionData();
        sessionData.setModuleData(moduleData);
        sessionData.setConfigCheckInterface(configCheckOutput);
        sessionData.doInit();
        sessionData.getUnitInfoDisplayStorage().setConfigCheckInterface(configCheckOutput);
        sessionConfigDoc = xmlTool.getDocument(configSt, false);
        // Sets the environment's config document before the session data and parser use it.
        env.setConfigXMLDoc(sessionConfigDoc);
        sessionData.setSessionConfigDoc(sessionConfigDoc, env);
        sessionConfigParser.parseSessionConfiguration(configSt, sessionConfigDoc, sessionData, configCheckOutput);
        // An initialisation failure is reported but not rethrown. The configuration check and the
        // unit and role array setup below still run on the partly initialised session.
        try{
            sessionData.getRoleDataStorage().createRoleDataArray();
            sessionData.makeAllObjectsReady(codeBase, null, env);
            sessionData.isSessionInitialised = new Boolean(true);
            sessionData.sessionState = SessionData.STATE_INITIALISED;
        } catch (Exception ex) {
            processOutput.setFootText("Error : Initialize session data", com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Initialize session data");
        }
        sessionData.checkConfiguration(configCheckOutput);
        // Both palettes are given every unit ID, joined with commas, so the analysis shows all
        // units.
        sessionData.getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
        sessionData.getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
        sessionData.getRoleDataStorage().createRoleDataArray();
        sessionData.getUnitDataStorage().createUnitDataArray();

    }

    private void doXMLCollectionFireArea(String inFilePathAndName, String outFilePathAndName, String sessionInfoSt){
        try {
            String firaAreaXMLSt = new String(fileTool.loadByteFile(inFilePathAndName));
            Document firaAreaXMLDoc = xmlTool.getDocument(firaAreaXMLSt, false);
            // The header is written only for the first file that parses. It uses that file's
            // layout, so later files must have the same areas, objects and fire states, or their
            // columns won't line up with it.
            if(!fireAreaCalcSumHeadWrited){
                fireAreaCalcSumHeadWrited = true;
                writeFireAreaCalcSumHead(firaAreaXMLDoc);
            }

            // Each row starts with the same eighteen session columns, taken from the SessionInfo
            // loaded by createSessionData. That method must run first, or logInfoDoc is null.
            String sumSt = "";
            Element logInfoElement = logInfoDoc.getDocumentElement();
            sumSt += logInfoElement.getAttribute("ExperimentGroup");
            sumSt += "\t" + logInfoElement.getAttribute("ExperimentName");
            sumSt += "\t" + logInfoElement.getAttribute("ConditionNumber");
            sumSt += "\t" + logInfoElement.getAttribute("ConditionName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionType");
            sumSt += "\t" + logInfoElement.getAttribute("SessionNumber");
            sumSt += "\t" + logInfoElement.getAttribute("SessionName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionConfigFileName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionScenarioFileName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionPicDirectory");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumber");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInGroupType");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInCondition");
            sumSt += "\t" + logInfoElement.getAttribute("GroupName");
            sumSt += "\t" + logInfoElement.getAttribute("GroupTypeNumber");
            sumSt += "\t" + logInfoElement.getAttribute("GroupType");
            sumSt += "\t" + logInfoElement.getAttribute("ServerNumber");
            sumSt += "\t" + logInfoElement.getAttribute("ServerName");
            sumSt += "\t";
            String fireAreaCalcSumSt = sumSt;

            try {
                firaAreaXMLDoc.getDocumentElement();
                NodeList timesList = firaAreaXMLDoc.getElementsByTagName("Times");
                // Only the first Times, Areas, Objects and FireStates element is read at each
                // level. If one is missing, item(0) is null and the cast element throws, so the
                // row is dropped and only a log warning is written.
                Element timesElement = (Element)timesList.item(0);
                NodeList timeList = timesElement.getElementsByTagName("Time");
                for(int t = 0; t< timeList.getLength(); t++){
                    Element timeElement = (Element)timeList.item(t);
                    NodeList areasList = timeElement.getElementsByTagName("Areas");
                    Element areasElement = (Element)areasList.item(0);
                    NodeList areaList = areasElement.getElementsByTagName("Area");
                    for(int a = 0; a< areaList.getLength(); a++){
                        Element areaElement = (Element)areaList.item(a);
                        NodeList objectsList = areaElement.getElementsByTagName("Objects");
                        Element objectsElement = (Element)objectsList.item(0);
                        NodeList objectList=objectsElement.getElementsByTagName("Object");
                        for(int obj = 0; obj< objectList.getLength(); obj++){
                            Element objectElement = (Element)objectList.item(obj);
                            NodeList fireStatesList = objectElement.getElementsByTagName("FireStates");
                            Element fireStatesElement = (Element)fireStatesList.item(0);
                            NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
                            // Counts are appended in document order, time by time, then area,
                            // object and fire state, with no labels. The column meaning depends
                            // entirely on the header written from the first file.
                            for(int f = 0; f< fireStateList.getLength(); f++){
                                Element fireStateElement = (Element)fireStateList.item(f);
                                fireAreaCalcSumSt += fireStateElement.getAttribute("Count") + "\t";
                            }
                        }
                    }

                }
                // A row is written only after the whole document has been walked, so a parse
                // failure part way through writes nothing for this file.
                fireAreaCalcSumSt +=  "\n";
                writeFireAreaCalcSum(fireAreaCalcSumSt);

            } catch (Exception ex) {
                errorLog.warning("Error : unable to fix UserInterfaceLayout - Layout - Object = SessionControl");
            }

        } catch (Exception e) {
        processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
        errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

    private void doXMLCollectionFireAreaDetection(String inFilePathAndName, String outFilePathAndName, String sessionInfoSt){
        try {
            String firaAreaDetectionXMLSt = new String(fileTool.loadByteFile(inFilePathAndName));
            Document firaAreaDetectionXMLDoc = xmlTool.getDocument(firaAreaDetectionXMLSt, false);
            // The header flag is separate from the fire-area flag, so each summary gets its own
            // header once per run.
            if(!fireAreaDetectionCalcSumHeadWrited){
                fireAreaDetectionCalcSumHeadWrited = true;
                writeFireAreaDetectionCalcSumHead(firaAreaDetectionXMLDoc);
            }

            String sumSt = "";
            Element logInfoElement = logInfoDoc.getDocumentElement();
            sumSt += logInfoElement.getAttribute("ExperimentGroup");
            sumSt += "\t" + logInfoElement.getAttribute("ExperimentName");
            sumSt += "\t" + logInfoElement.getAttribute("ConditionNumber");
            sumSt += "\t" + logInfoElement.getAttribute("ConditionName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionType");
            sumSt += "\t" + logInfoElement.getAttribute("SessionNumber");
            sumSt += "\t" + logInfoElement.getAttribute("SessionName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionConfigFileName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionScenarioFileName");
            sumSt += "\t" + logInfoElement.getAttribute("SessionPicDirectory");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumber");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInGroupType");
            sumSt += "\t" + logInfoElement.getAttribute("GroupNumberInCondition");
            sumSt += "\t" + logInfoElement.getAttribute("GroupName");
            sumSt += "\t" + logInfoElement.getAttribute("GroupTypeNumber");
            sumSt += "\t" + logInfoElement.getAttribute("GroupType");
            sumSt += "\t" + logInfoElement.getAttribute("ServerNumber");
            sumSt += "\t" + logInfoElement.getAttribute("ServerName");
            sumSt += "\t";
            String fireAreaDetectionCalcSumSt = sumSt;

            try {
                Element documentElement = firaAreaDetectionXMLDoc.getDocumentElement();
                NodeList areasDetectionList = documentElement.getElementsByTagName("Areas");
                Element areasDetectionElement = (Element)areasDetectionList.item(0);
                NodeList areaList = areasDetectionElement.getElementsByTagName("Area");
                for(int a = 0; a< areaList.getLength(); a++){
                    Element areaDetectionElement = (Element)areaList.item(a);
                    // For each area the row holds, in order, three columns per FireState (EventNr,
                    // Time, TimeSec), then one FireDetectionTime triple, then a triple per unit,
                    // then a triple per role. The header must follow the same order.
                    NodeList fireStatesList = areaDetectionElement.getElementsByTagName("FirstTimeForFireStates");
                    Element fireStatesElement = (Element)fireStatesList.item(0);
                    NodeList fireStateList = fireStatesElement.getElementsByTagName("FireState");
                    for(int f = 0; f< fireStateList.getLength(); f++){
                        Element fireStateElement = (Element)fireStateList.item(f);
                        fireAreaDetectionCalcSumSt += fireStateElement.getAttribute("EventNr") + "\t";
                        fireAreaDetectionCalcSumSt += fireStateElement.getAttribute("Time") + "\t";
                        fireAreaDetectionCalcSumSt += fireStateElement.getAttribute("TimeSec") + "\t";
                    }

                    NodeList fireDetectionTimeList = areaDetectionElement.getElementsByTagName("FireDetectionTime");
                    // FireDetectionTime, FireDetectionTimeForUnits and FireDetectionTimeForRoles
                    // are required in every Area. If any is missing, this throws and the row for
                    // this file is skipped.
                    Element fireDetectionTimeElement = (Element)fireDetectionTimeList.item(0);
                    fireAreaDetectionCalcSumSt += fireDetectionTimeElement.getAttribute("EventNr") + "\t";
                    fireAreaDetectionCalcSumSt += fireDetectionTimeElement.getAttribute("Time") + "\t";
                    fireAreaDetectionCalcSumSt += fireDetectionTimeElement.getAttribute("TimeSec") + "\t";

                    NodeList unitsList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForUnits");
                    Element unitsElement = (Element)unitsList.item(0);
                    NodeList unitList=unitsElement.getElementsByTagName("Unit");
                    for(int u = 0; u< unitList.getLength(); u++){
                        Element unitElement = (Element)unitList.item(u);
                        fireAreaDetectionCalcSumSt += unitElement.getAttribute("EventNr") + "\t";
                        fireAreaDetectionCalcSumSt += unitElement.getAttribute("Time") + "\t";
                        fireAreaDetectionCalcSumSt += unitElement.getAttribute("TimeSec") + "\t";
                    }

                    NodeList rolesList=areaDetectionElement.getElementsByTagName("FireDetectionTimeForRoles");
                    Element rolesElement = (Element)rolesList.item(0);
                    NodeList roleList=rolesElement.getElementsByTagName("Role");
                    for(int r = 0; r< roleList.getLength(); r++){
                        Element roleElement = (Element)roleList.item(r);
                        fireAreaDetectionCalcSumSt += roleElement.getAttribute("EventNr") + "\t";
                        fireAreaDetectionCalcSumSt += roleElement.getAttribute("Time") + "\t";
                        fireAreaDetectionCalcSumSt += roleElement.getAttribute("TimeSec") + "\t";
                    }
                }
                fireAreaDetectionCalcSumSt +=  "\n";
                writeFireAreaDetectionCalcSum(fireAreaDetectionCalcSumSt);

            } catch (Exception ex) {
                errorLog.warning("Error : unable to Fire Area Detection collection Head");
            }

        } catch (Exception e) {
        processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
        errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }

    /**
     * Rebuilds all fire-area vectors from the calculation config on each call, so settings from an
     * earlier log never carry over. It then writes the counted events as a FireArea XML file.
     */
    private void writeFireAreaStateCountFile(String fireEventLogSt, String outFilePathAndName, String sessionInfoSt){
        fireAreaTimeStVector = new Vector();
        fireAreaTimeVector = new Vector();
        int nr = 1;
        String timeSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Time"+nr, false);
        // Reads Time1, Time2, ... until the first key that comes back empty, so a gap in the
        // numbering ends the list and later times are ignored.
        while(timeSt.length()>0){
            fireAreaTimeStVector.add(timeSt);
            int time=0;

            // "HH:MM:SS" converted to seconds
            time = Integer.parseInt(timeSt.substring(6,8)) + 60 * Integer.parseInt(timeSt.substring(3,5)) + 3600 * Integer.parseInt(timeSt.substring(0,2));
            fireAreaTimeVector.add(new Integer(time));
            nr++;
            timeSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Time"+nr, false);
        }

        fireAreaNameVector = new Vector();
        fireAreaX1Vector = new Vector();
        fireAreaY1Vector = new Vector();
        fireAreaX2Vector = new Vector();
        fireAreaY2Vector = new Vector();
        fireAreaFireCountVector = new Vector();

        nr = 1;
        String nameSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Name"+nr, false);
        String areaSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Area"+nr, false);
        // Stops at the first empty NameN, like the time loop. Each area must have a matching AreaN
        // with exactly four comma-separated integers, or the tokenizer or Integer parse throws and
        // nothing is written.
        while(nameSt.length()>0){
            fireAreaNameVector.add(nameSt);
            StringTokenizer stringTokenizer;
            stringTokenizer = new StringTokenizer(areaSt,",");
            Integer x1 = new Integer(stringTokenizer.nextToken());
            fireAreaX1Vector.add(x1);
            Integer y1 = new Integer(stringTokenizer.nextToken());
            fireAreaY1Vector.add(y1);
            Integer x2 = new Integer(stringTokenizer.nextToken());
            fireAreaX2Vector.add(x2);
            Integer y2 = new Integer(stringTokenizer.nextToken());
            fireAreaY2Vector.add(y2);
            // Every area gets its own count vector, so the name, coordinate and count vectors stay
            // index-aligned and one index names one area across all six.
            fireAreaFireCountVector.add(createNrOfEachFireStateForObjectTypeVector2());
            nr++;
            nameSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Name"+nr, false);
            areaSt = xmlTool.parseConfigString(configCalculationXMLDoc, "FireAreas", "Area"+nr, false);
        }

        String fireAreaXMLSt = "<FireArea>\n";
        fireAreaXMLSt +=   "  " + "<Times>\n";   //Times Start
        //make calculation and create xml file

        fireAreaXMLSt += countAllFireAreaEvents(fireEventLogSt);

        fireAreaXMLSt +=   "  " + "</Times>\n";   //Times End



        fireAreaXMLSt += "</FireArea>\n";
        try{
            //create dir if not
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            // Creates the parent directory before saving, so a new output tree doesn't make the
            // save fail. A failed save is reported on the footer and the log and is not rethrown.
            if( !(new File(outputDirectory)).exists()){
                fileTool.createDir(outputDirectory, null);
            }
            //Save File
            fileTool.saveTextFile(fireAreaXMLSt, outFilePathAndName, null);
        } catch(Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }


}
