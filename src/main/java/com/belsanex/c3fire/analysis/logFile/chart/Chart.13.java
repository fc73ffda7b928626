package com.belsanex.c3fire.analysis.logFile.chart;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.util.logging.Logger;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.ui.RectangleEdge;
import org.jfree.ui.RectangleInsets;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Reads chart configuration from XML and copies session files. Attributes left empty in a chart's
 * own config fall back to a named default set in configChartXMLDoc.
 */
public class Chart implements SequenceConstants, ChartProgressListener {
    private Logger errorLog;   
    private FileTools fileTool = new FileTools();
    private XMLTool xmlTool = new XMLTool();
    


    protected ProcessInterface processOutput;

    private Document configChartXMLDoc;
    private String sessionID;
    
    /**
     * Volatile so a change made on another thread is seen by copy(). While it is true, copy() does
     * nothing.
     */
    private volatile boolean getMaxMinData = true;
    
    
    /**
     * The attribute is looked up in configXMLDoc first. If it is empty, the element's
     * defaultValuesPropertyName attribute names an element in configChartXMLDoc, and that
     * element's attribute is used instead.
     */
    public String parseConfigString(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            st = xmlTool.parseConfigString(configChartXMLDoc, defaultValueSetName, attribute, true);
        }       
        // This runs after the fallback, so either the chart config or a default set can force an
        // empty result by writing <NOTTING> in any letter case.
        if (st.equalsIgnoreCase("<NOTTING>")) {
            st = "";
        }
        return st;
    }
    
    public int parseConfigInteger(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        // Emptiness is judged on the raw string, not on the parsed value. A non-empty value that
        // fails to parse keeps whatever the non-mandatory parse returned and never reaches the
        // default set.
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        int i = xmlTool.parseConfigInteger(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            // The default lookups pass true, while the first lookups pass false, so only a missing
            // default is treated by XMLTool as mandatory.
            i = xmlTool.parseConfigInteger(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return i;
    }
    
    /**
     * Unlike the other parsers, this one has no default-set fallback and reads only the first
     * element with that tag name.
     */
    public float parseConfigFloat(Document configXMLDoc, String element, String attribute){
        String floatSt = "";
        // -2.0f marks a failed parse. A missing element, a missing attribute or bad text leaves it
        // unchanged. A configured value of exactly -2 is indistinguishable from a failure and also
        // becomes 0.
        float f = -2.0f;
        try {
            floatSt = ((Element) configXMLDoc.getElementsByTagName(element).item(0)).getAttribute(attribute);
            f = Float.parseFloat(floatSt);
        } catch (Exception e) {}
        if (f == -2.0f) {
            String st = "Error while parsing Config " + attribute + " in " + element + ".\r\n"
                    + "    <" + element + " ...\r\n"
                    + "      " + attribute + "= \"" + floatSt + "\"\r\n";
        errorLog.warning(st);
        // After the warning the caller gets 0.0f, so a bad float never stops chart building.
        f = 0.0f;
        }
        return f;
    }
    
    public Dimension parseConfigSize(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        Dimension size = xmlTool.parseConfigSize(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            size = xmlTool.parseConfigSize(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return size;
    }
    
    public RectangleInsets parseConfigJFreeRectangleInsets(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        RectangleInsets rectangle = xmlTool.parseConfigJFreeRectangleInsets(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            rectangle = xmlTool.parseConfigJFreeRectangleInsets(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return rectangle;
    }
    
    public Color parseConfigColor(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        Color color = xmlTool.parseConfigColor(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            color = xmlTool.parseConfigColor(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return color;
    }

    
    
    public boolean parseConfigBoolean(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        boolean b = xmlTool.parseConfigBoolean(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            b = xmlTool.parseConfigBoolean(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return b;
    }
    
    
    public int parseConfigFontStyle(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        int i = xmlTool.parseConfigFontStyle(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            i = xmlTool.parseConfigFontStyle(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return i;
    }
    
    public int parseConfigJFreeChartAlign(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        int i = xmlTool.parseConfigJFreeChartAlign(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            i = xmlTool.parseConfigJFreeChartAlign(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return i;
    } 
    
    public RectangleEdge parseConfigJFreeChartRectangleEdge(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        RectangleEdge re = xmlTool.parseConfigJFreeChartRectangleEdge(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            re = xmlTool.parseConfigJFreeChartRectangleEdge(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return re;
    }

    
    public PlotOrientation parseConfigJFreeChartPlotOrientation(Document configXMLDoc, String element, String attribute, 
            String defaultValuesPropertyName){
        String st = xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        PlotOrientation plotOrientation = xmlTool.parseConfigJFreeChartPlotOrientation(configXMLDoc, element, attribute, false);
        if (st.length() < 1) { //load default value
            String defaultValueSetName = xmlTool.parseConfigString(configXMLDoc, 
                    element, defaultValuesPropertyName, true);
            plotOrientation = xmlTool.parseConfigJFreeChartPlotOrientation(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
       return plotOrientation;
    } 
    
    /**
     * Copies the files listed under Copy-Files for the session described by the SessionInfo XML at
     * filePathAndName. The target folder is chosen by its group, session and server numbers.
     */
    private void copy(String filePathAndName) {
        try {
            if (!getMaxMinData) {
                processOutput.setFootText("Copy Files : " + filePathAndName, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
                // The file paths in Copy-Files are relative to the parent of the folder that holds
                // the session info file.
                String rootPath =  fileTool.removeLastDirInPath(fileTool.removeFilefromPathString(filePathAndName));
                Document sessionInfoDoc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
                
                int groupNr = xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "GroupNumber", true);
                int serverNr = xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "ServerNumber", true);
                int sessionID = xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "SessionNumber", true);
                // The key joins the three numbers, for example group 2, session 5, server 1 gives
                // g2sc5c1. An empty result or "ABC" means this session is not copied.
                String groupName = xmlTool.parseConfigString(configChartXMLDoc, "Copy-GroupMembers", "g"+groupNr+"sc"+sessionID+"c"+ serverNr, true);
                if (!groupName.equalsIgnoreCase("ABC") && groupName.length() > 0) {
                    int fileNr = 1;
                    // Entries are numbered from 1 and read until the first empty or "ABC" name, so
                    // a gap in the numbering ends the list.
                    String fileName = xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "FilePathAndName-"+fileNr, true);
                    while(!fileName.equalsIgnoreCase("ABC") && fileName.length() > 0) {
                        String copyToDirectory = xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "ToDirectory-"+fileNr, true);

                        String oldfileName = fileTool.getFilefromPathString(fileName);
                        // The same prefix keeps files from different sessions apart in one folder;
                        // log.txt becomes g2sc5c1-log.txt.
                        String newFileName = "g"+groupNr+"sc"+sessionID+"c"+ serverNr+"-" +oldfileName;
                        
                        String inPath = fileTool.appendPathAndName(rootPath, fileName, fileTool.fileSeparator);
                        // Files are grouped into one subfolder per group name under each entry's
                        // ToDirectory-N.
                        String newCopyToDirectory = fileTool.appendPathAndName(copyToDirectory,groupName, fileTool.fileSeparator);
                        String outPath = fileTool.appendPathAndName(newCopyToDirectory,newFileName, fileTool.fileSeparator);
                        
                        //----- check file dir and create -------
                                if (!new File(newCopyToDirectory).exists()) {
                                    try {
                                        fileTool.createDir(newCopyToDirectory, null);
                                    } catch (Exception e) {
                                        // A failed mkdir is only logged. The copy below is still
                                        // tried and its failure goes to the outer catch.
                                        errorLog.warning("unable to create directory = '" + newCopyToDirectory + "'");
                                    }
                                }
                                //--------------- 

                        fileTool.copyFile(inPath, outPath);
                        fileNr++;
                        // The number is advanced before the next lookup, so each pass pairs
                        // FilePathAndName-N with ToDirectory-N.
                        fileName = xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "FilePathAndName-"+fileNr, true);
                    } 
                    
                }
                
            }
        } catch (Exception e) {
                // Any failure stops the remaining copies for this session. It is reported both in
                // the footer and in the log, and is not rethrown.
                processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
                errorLog.warning("Error : " + e.toString());
        }
        
    }

}
