package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class FireCalculation implements SequenceConstants{

	private Logger errorLog;
	private Environment env;

    private FileTools fileTool = new FileTools();
    private XMLTool xmlTool;
    private String outputDirectory;
    protected ProcessInterface processOutput;
    private SessionData sessionData;
    private Document configCalculationXMLDoc;
    private StringTools stringTools;
    private boolean stopProcessingWhenNoMoreFire = false;
    private int fireStopEventNr = 0;

    private String burningCellsRowMainSeparator = "";
    private String burningCellsRowPosListPrefix = "";
    private String burningCellsRowPosListSuffix = "";
    
    private UnitData[] unitDataCurrentStateArray;    
    
    /**
     * Replays the unit state log line by line. Each line needs 14 comma-separated fields and is
     * applied to unitDataCurrentStateArray at the index given by the unit field. A line that is
     * short, non-numeric or has an out-of-range unit index is silently skipped by the inner catch.
     */
    private void countUnitStateEvents(String unitStateEventLogSt){
       try {
         processOutput.setFootText("Count all unit state events", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         StringTools st = new StringTools();
         Vector elements;
         try {
             elements = st.textToVector(unitStateEventLogSt,"\r\n");
             if (elements == null) elements = new Vector();
         } catch (Exception e){
             elements = new Vector();
         }

         String eventSt;
         int eventNr;
         String time;
         int unit;
         int activity;
         int posX,posY;
         int gotoX,gotoY;
         int waterLevel;
         float waterSupplyLevel;
         float waterSupplyLevelMax;
         float fuelLevel;
         float fuelSupplyLevel;
         float fuelSupplyLevelMax;
         StringTokenizer token;
         
         // The state array is rebuilt and the output text cleared before replay, so a second call
         // starts from fresh unit state rather than appending to earlier results.
         this.createUnitDataCurrentStateArray();
         unitPosFileSt = "";
         for (int count = 0;count < elements.size();count++) {
            try {
                eventSt = (String)elements.elementAt(count);
                token = new StringTokenizer(eventSt,",");
                eventNr = new Integer(token.nextToken()).intValue();
                time = token.nextToken();
                unit = new Integer(token.nextToken()).intValue();
                activity = new Integer(token.nextToken()).intValue();
                posX = new Integer(token.nextToken()).intValue();
                posY = new Integer(token.nextToken()).intValue();
                gotoX = new Integer(token.nextToken()).intValue();
                gotoY = new Integer(token.nextToken()).intValue();
                waterLevel = new Integer(token.nextToken()).intValue();
                waterSupplyLevel = new Float(token.nextToken()).floatValue();
                waterSupplyLevelMax = new Float(token.nextToken()).floatValue();
                fuelLevel = new Float(token.nextToken()).floatValue();
                fuelSupplyLevel = new Float(token.nextToken()).floatValue();
                fuelSupplyLevelMax = new Float(token.nextToken()).floatValue();
                unitDataCurrentStateArray[unit].setActivity(activity,0L);
                unitDataCurrentStateArray[unit].setPos(new Point(posX,posY));
                unitDataCurrentStateArray[unit].setIntention(new Point(gotoX,gotoY));
                unitDataCurrentStateArray[unit].setWaterLevel(waterLevel);
                unitDataCurrentStateArray[unit].setFuelLevel(fuelLevel);
                // Unit state is still updated for events at or after fireStopEventNr. Only the
                // output row is dropped, and only when stopProcessingWhenNoMoreFire is set.
                if ((eventNr < fireStopEventNr) || (stopProcessingWhenNoMoreFire == false)){
                    // Each row is "eventNr, time, all unit positions" after applying this event,
                    // so a row shows every unit, not just the one that changed.
                    unitPosFileSt = unitPosFileSt + "" + eventNr + unitPosRowMainSeparator + time + unitPosRowMainSeparator + createUnitPosListSt() + "\r\n";
                }
            }
            catch (Exception e) {}
         }
       }
       catch (Exception e) {
			 errorLog.warning("Error : " + e.toString());
			processOutput.setFootText("Error unable to count all command events", ProcessInterface.MESSAGE_TYPE_ERROR);
       }
    }
    
    private String unitPosFileSt = "";
    private String unitPosRowMainSeparator = "";
    private String unitPosRowPosListPrefix = "";
    private String unitPosRowPosListSuffix = "";
    private String unitPosRowPosPrefix = "";
    private String unitPosRowPosSuffix = "";
    private String unitPosRowPosSeparator = "";
    private String unitPosRowPosXYSeparator = "";
    private String unitPosRowPosNumberFormat = "";
    private DecimalFormat unitPosRowPosFormater;
    
    
    /**
     * This must run before createUnitPosListSt, because that method uses the DecimalFormat built
     * here.
     */
    private void parseUnitPosConfig() {
        unitPosRowMainSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","MainSeparator",true);
        unitPosRowPosListPrefix = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosListPrefix",true);
        unitPosRowPosListSuffix = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosListSuffix",true);
        unitPosRowPosPrefix = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosPrefix",true);
        unitPosRowPosSuffix = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosSuffix",true);
        unitPosRowPosSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosSeparator",true);
        unitPosRowPosXYSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosXYSeparator",true);
        unitPosRowPosNumberFormat = xmlTool.parseConfigString(configCalculationXMLDoc,"UnitPosOne","PosNumberFormat",true);
        // The DecimalFormat pattern comes straight from config, so the configured PosNumberFormat
        // decides digits and rounding of every coordinate.
        unitPosRowPosFormater = new DecimalFormat(unitPosRowPosNumberFormat);  
    }    
    
    /**
     * Builds one list covering all units in array order. The separator goes only between entries.
     * For example, with list prefix "[", list suffix "]", position prefix "(", position suffix
     * ")", XY separator ",", separator ";" and format "0", units at (3,4) and (5,6) give
     * "[(3,4);(5,6)]". An empty array gives just prefix+suffix.
     */
    private String createUnitPosListSt(){
        String st = "" + unitPosRowPosListPrefix;
        if (unitDataCurrentStateArray.length > 0){
            st = st + unitPosRowPosPrefix + unitPosRowPosFormater.format(unitDataCurrentStateArray[0].getPos().x) + unitPosRowPosXYSeparator + unitPosRowPosFormater.format(unitDataCurrentStateArray[0].getPos().y) + unitPosRowPosSuffix;
        }
        
        for (int count = 1;count < unitDataCurrentStateArray.length;count++) {
              st = st +  unitPosRowPosSeparator + unitPosRowPosPrefix + unitPosRowPosFormater.format(unitDataCurrentStateArray[count].getPos().x) + unitPosRowPosXYSeparator + unitPosRowPosFormater.format(unitDataCurrentStateArray[count].getPos().y) + unitPosRowPosSuffix;
        }
        st = st + unitPosRowPosListSuffix;
        return st;

    }
    
    private void writeUnitPosFile(String outFilePathAndName) {
        try {
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            // The parent directory is created when it is missing, so a fresh output path can be
            // written without preparing folders.
            if (new File(outputDirectory).exists() == false) fileTool.createDir(outputDirectory,null);
            fileTool.saveTextFile(unitPosFileSt,outFilePathAndName,null);
        } catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }
    }
    
    private String burningCellsAndUnitPosOneMainSeparator = "";

    private void parseBurningCellsAndUnitPosConfig() {
        burningCellsAndUnitPosOneMainSeparator = xmlTool.parseConfigString(configCalculationXMLDoc,"BurningCellsAndUnitPosOne","MainSeparator",true);
    }    

    /**
     * Merges the burning-cells rows and the unit-position rows into one stream ordered by event
     * number. Each output row is "eventNr, time, burning list, unit list" joined by the configured
     * main separator. The side that did not change repeats its latest known list. Both inputs must
     * already be sorted by event number. Any unparsable row aborts the whole merge through the
     * outer catch.
     */
    private void appendBurningCellsAndUnitPos(String burningCellsEventLogSt,String unitStateEventLogSt, String outFilePathAndName){
       String currentBurningCellsList = "" + burningCellsRowPosListPrefix + burningCellsRowPosListSuffix;
       String currentUnitPosList = "" + unitPosRowPosListPrefix + unitPosRowPosListSuffix;
       int currentBurningCellsEventNr = 0;
       int currentUnitPosEventNr = 0;
       int nextBurningCellsEventNr = 0;
       int nextUnitPosEventNr = 0;
       String appendSt = "";
       try {
         processOutput.setFootText("Append Burning Cells and Unit Pos", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
         StringTools st = new StringTools();
         Vector burningCellsElements;
         try {
             burningCellsElements = st.textToVector(burningCellsEventLogSt,"\r\n");
             if (burningCellsElements == null) burningCellsElements = new Vector();
         } catch (Exception e){
             burningCellsElements = new Vector();
         }

         Vector unitPosElements;
         try {
             unitPosElements = st.textToVector(unitStateEventLogSt,"\r\n");
             if (unitPosElements == null) unitPosElements = new Vector();
         } catch (Exception e){
             unitPosElements = new Vector();
         }
         
         String burningCellsEventsSt;
         String unitPosEventsSt;
         int eventNr = 0;
         int nextBurningCellsRow = 0;
         int nextUnitPosRow = 0;
         String nextBurningCellsTime = "";
         String nextUnitPosTime = "";
         String nextBurningCellsList = "";
         String nextUnitPosList = "";
         
         
         StringTokenizer token;
         
         if (burningCellsElements.size() > nextBurningCellsRow){
             burningCellsEventsSt = (String)burningCellsElements.elementAt(nextBurningCellsRow);
             // StringTokenizer treats every character of the separator as a delimiter and skips
             // empty tokens. The list field must therefore not contain any separator character, or
             // it is cut short.
             token = new StringTokenizer(burningCellsEventsSt,burningCellsRowMainSeparator);
             nextBurningCellsEventNr = new Integer(token.nextToken()).intValue();
             nextBurningCellsTime = token.nextToken();
             nextBurningCellsList = token.nextToken();
         }
         if (unitPosElements.size() > nextUnitPosRow){
             unitPosEventsSt = (String)unitPosElements.elementAt(nextUnitPosRow);
             token = new StringTokenizer(unitPosEventsSt,unitPosRowMainSeparator);
             nextUnitPosEventNr = new Integer(token.nextToken()).intValue();
             nextUnitPosTime = token.nextToken();
             nextUnitPosList = token.nextToken();
             // The first unit list is preloaded as the current one, so burning-cells rows with
             // event numbers before the first unit event already carry unit positions instead of
             // the empty prefix+suffix list.
             currentUnitPosList = nextUnitPosList;
         }
         
         // Merge both event lists by event number; an exhausted list gets a very high
         // event number so that the other list is drained.
         while ((nextBurningCellsRow < burningCellsElements.size()) || (nextUnitPosRow < unitPosElements.size())){
             // Ties go to the unit-position branch, so when both lists share an event number the
             // unit row is written first and the burning-cells row follows with the updated unit
             // list.
             if(nextBurningCellsEventNr < nextUnitPosEventNr){
                 appendSt = appendSt + "" + nextBurningCellsEventNr + burningCellsAndUnitPosOneMainSeparator + nextBurningCellsTime + burningCellsAndUnitPosOneMainSeparator + nextBurningCellsList + burningCellsAndUnitPosOneMainSeparator + currentUnitPosList + "\r\n";
                 currentBurningCellsList = nextBurningCellsList;
                 nextBurningCellsRow++;
                 if (nextBurningCellsRow >= burningCellsElements.size()){
                     // 9999999 is a sentinel for an exhausted list. It must stay larger than any
                     // real event number, otherwise rows from the other list would stop draining
                     // and the loop would keep emitting the finished list's last row.
                     nextBurningCellsEventNr = 9999999;
                 } else {
                    if (burningCellsElements.size() > nextBurningCellsRow){
                        burningCellsEventsSt = (String)burningCellsElements.elementAt(nextBurningCellsRow);
                        token = new StringTokenizer(burningCellsEventsSt,burningCellsRowMainSeparator);
                        nextBurningCellsEventNr = new Integer(token.nextToken()).intValue();
                        nextBurningCellsTime = token.nextToken();
                        nextBurningCellsList = token.nextToken();
                    }                     
                 }
             } else {
                 appendSt = appendSt + "" + nextUnitPosEventNr + burningCellsAndUnitPosOneMainSeparator + nextUnitPosTime + burningCellsAndUnitPosOneMainSeparator + currentBurningCellsList + burningCellsAndUnitPosOneMainSeparator + nextUnitPosList + "\r\n";
                 currentUnitPosList = nextUnitPosList;
                 nextUnitPosRow++;
                 if (nextUnitPosRow >= unitPosElements.size()){
                     // Same sentinel as for burning cells. An exhausted unit list makes every
                     // later comparison pick the burning-cells branch.
                     nextUnitPosEventNr = 9999999;
                 } else {
                    if (unitPosElements.size() > nextUnitPosRow){
                        unitPosEventsSt = (String)unitPosElements.elementAt(nextUnitPosRow);
                        token = new StringTokenizer(unitPosEventsSt,unitPosRowMainSeparator);
                        nextUnitPosEventNr = new Integer(token.nextToken()).intValue();
                        nextUnitPosTime = token.nextToken();
                        nextUnitPosList = token.nextToken();
                        currentUnitPosList = nextUnitPosList;
                    }                     
                 }
             }
             // The whole accumulated text is saved on every pass, so the file is rewritten each
             // time and only the last pass holds the complete merged result.
             writeBurningCellsAndUnitPosFile(appendSt,outFilePathAndName);
         }
       }
       catch (Exception e) {
         errorLog.warning("Error : " + e.toString());
         processOutput.setFootText("Error unable to count all command events", ProcessInterface.MESSAGE_TYPE_ERROR);
       }        
    }
    
    private void writeBurningCellsAndUnitPosFile(String st, String outFilePathAndName){
        try {
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (new File(outputDirectory).exists() == false) fileTool.createDir(outputDirectory,null);
            fileTool.saveTextFile(st,outFilePathAndName,null);
        } catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }        
    }
    
    private String objectMainSeparator = "";
    private String objectListPrefix = "";
    private String objectListSuffix = "";
    private String objectPosPrefix = "";
    private String objectPosSuffix = "";
    private String objectPosSeparator = "";
    private String objectPosXYSeparator = "";
    private String objectPosNumberFormat = "";
    private DecimalFormat objectPosFormater;
    private  String objectFileSt;
    
    private void parseObjectConfig(){
       objectMainSeparator = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "MainSeparator", true);
       objectListPrefix = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosListPrefix", true);
       objectListSuffix = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosListSuffix", true);
       objectPosPrefix = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosPrefix", true);
       objectPosSuffix = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosSuffix", true);
       objectPosSeparator = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosSeparator", true);
       objectPosXYSeparator = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosXYSeparator", true);
       objectPosNumberFormat = xmlTool.parseConfigString(configCalculationXMLDoc, "ObjectOne", "PosNumberFormat", true);
       objectPosFormater = new DecimalFormat(objectPosNumberFormat);
    }

    
    
    /**
     * Object type ids are taken as 0 to size-1, so each index is looked up with
     * getObjectTypeWithIDNr and gets its own row.
     */
    private void createObjectFileSt(){
       for (int typeNr  = 0; typeNr < sessionData.getObjectTypeStorage().size(); typeNr++){
                objectFileSt = objectFileSt + createObjectRowSt(typeNr,sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(typeNr).idName,sessionData.getObjectDataStorage().getAllObjectsWithType(typeNr));
       }
    }
    
    /**
     * A row is the type number, then the name, then the positions. The list prefix appears twice
     * at the start and the list suffix twice at the end. The type and the name are separated with
     * the position separator, not the main separator.
     */
    private String createObjectRowSt(int type, String name, Vector objectVector){
        String st = "" + objectListPrefix + type + objectPosSeparator + name + objectPosSeparator + objectListPrefix;
        if (objectVector.size() > 0){
            st = st + objectPosPrefix + objectPosFormater.format(((ObjectData)objectVector.elementAt(0)).getPos().x) + objectPosXYSeparator + objectPosFormater.format(((ObjectData)objectVector.elementAt(0)).getPos().y) + objectPosSuffix;
        }
        
        for (int count = 1;count < objectVector.size();count++) {
              st = st +  objectPosSeparator + objectPosPrefix + objectPosFormater.format(((ObjectData)objectVector.elementAt(count)).getPos().x) + objectPosXYSeparator + objectPosFormater.format(((ObjectData)objectVector.elementAt(count)).getPos().y) + objectPosSuffix;
        }
        st = st + objectListSuffix + objectListSuffix + "\r\n";
        return st;

    }

    private void writeObjectsFile(String outFilePathAndName){
        processOutput.setFootText("Create Object File", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
        // Cleared here because createObjectFileSt only appends.
        objectFileSt = "";
        try {
            createObjectFileSt();
            String outputDirectory = fileTool.removeFilefromPathString(outFilePathAndName);
            if (new File(outputDirectory).exists() == false) fileTool.createDir(outputDirectory,null);
            fileTool.saveTextFile(objectFileSt,outFilePathAndName,null);
        } catch (Exception e){
            processOutput.setFootText("Error : Unable to write file '" + outFilePathAndName + "' : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Unable to write file '" + outFilePathAndName + "'");
        }        
    }
    
    /**
     * A failure to load the log is reported and rethrown so the caller stops. The log is parsed
     * before the map background image is read, and the image is then saved as JPEG.
     */
    private void writeMapImage(String inFilePathAndName,String outFilePathAndName) throws Exception {
		  String logSt = "";

        try {
            logSt = new String(fileTool.loadByteFile(inFilePathAndName));
        } catch (Exception e){
            processOutput.setFootText("Error : Unable to load config file '" + inFilePathAndName + "' : " + e.toString(), com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : Unable to load config file '" + inFilePathAndName + "' : " + e.toString());
            throw e;
        }
	 	 LogFileTools logFileTools = new LogFileTools();
		 logFileTools.setEnv(env);
		 logFileTools.doInit();
		 logFileTools.getElementLog(logSt);
		 Image image = sessionData.getMapData().getBackgroundImage();
		 this.saveJpeg2(image, outFilePathAndName);
    }    

    
    /**
     * The scaleX and scaleY arguments are not used. Only quality affects the output, and IO errors
     * are swallowed.
     */
    public void saveJpeg(BufferedImage bimage, String outFileNameAndPath, float quality, double scaleX, double scaleY) {
         try {
              FileOutputStream dataOut = null;
              dataOut = new FileOutputStream(new File(outFileNameAndPath));
              JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(dataOut);
              JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bimage);
              param.setQuality(quality, true);
              encoder.encode(bimage, param);
              dataOut.close();
         } catch(IOException ioe) {}
    }
    
    
    /**
     * The image is scaled to map cells times cell size, plus one pixel. For example, 40 cells of
     * 10 pixels give 401 pixels.
     */
    public void saveJpeg2(Image image, String outFileNameAndPath) {
        try {
             int width = (int)((sessionData.getMapData().getMapSize().getWidth() * sessionData.getMapData().getMapPosSize().intValue())) + 1;
             int height = (int)((sessionData.getMapData().getMapSize().getHeight() * sessionData.getMapData().getMapPosSize().intValue())) + 1;
             BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
             Graphics2D graphics2D = bufferedImage.createGraphics();
             graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION,RenderingHints.VALUE_INTERPOLATION_BILINEAR);
             graphics2D.drawImage(image, 0, 0, width, height, null);
             BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFileNameAndPath));
             JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
             JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bufferedImage);
             int quality = 100;
             // Quality 100 maps to 1.0f, the encoder's highest setting.
             param.setQuality((float)quality / 100.0f, false);
             encoder.setJPEGEncodeParam(param);
             encoder.encode(bufferedImage);
             out.close();
             // A second copy is written to the same path with "x" appended, through saveJpeg.
             // saveJpeg passes 100.0F as quality unchanged.
             saveJpeg(bufferedImage, outFileNameAndPath+"x", 100.0F, 1.0, 1.0);
        } catch(IOException ioe) {}
    }    
    
    
    private int nrOfMailGroups = 0;
    private String[] mailCountGroupNameArray;
    private String[][] mailCountGroupAdressArray;
    
}
