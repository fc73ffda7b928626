package com.belsanex.c3tool.chart;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.ui.process.ProcessInterface;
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
 * Chart-level helpers that read settings from a chart config document. A setting missing there
 * falls back to a named default value set in configChartXMLDoc.
 */
public class Chart implements ChartProgressListener {

    // properties
    private Logger errorLog;
    private EnvironmentInterface env;
    protected ProcessInterface processOutput;
    private Document configChartXMLDoc = null;

    private String sessionID;

    /**
     * volatile so that a change made on one thread is seen by copy() on another. copy() does
     * nothing while this is true.
     */
    private volatile boolean getMaxMinData = true;     // used to determine if the program is getting the maximum and minimum values for the data set.

    public String parseConfigString(Document configXMLDoc,
                                    String element,
                                    String attribute,
                                    String defaultValuesPropertyName) {
        String st = "";
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        // Only an empty string triggers the fallback. A value that is present but invalid is kept
        // as it is.
        if (st.length() < 1) {
            // The default set name is read with the required flag true, unlike the first lookup,
            // which is read with it false.
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            st = env.getTools().xmlTool.parseConfigString(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        // The marker "<NOTTING>" lets a config, or a default set, force an empty result instead of
        // falling back.
        if (st.equalsIgnoreCase("<NOTTING>")) st = "";
        return st;
    }

    /**
     * Same fallback rule as parseConfigString. The raw string decides whether the fallback is
     * used, not the parsed number, so a configured 0 is kept.
     */
    public int parseConfigInteger(Document configXMLDoc,
                                  String element,
                                  String attribute,
                                  String defaultValuesPropertyName) {
        int i = 0;
        // The string is read only to test for presence. The integer itself comes from the next
        // line.
        String st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        i = env.getTools().xmlTool.parseConfigInteger(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            i = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return i;
    }

    /**
     * Has no default-set fallback. It reads the attribute from the first element with this tag
     * only.
     */
    public float parseConfigFloat(Document configXMLDoc,
                                  String element,
                                  String attribute) {
        String floatSt = "";
        // -2 marks "not parsed". A configured value of exactly -2 is therefore also logged and
        // returned as 0.
        float f = -2;

        // if element is not found in XML doc then log a warning and return 0.
        try {
            // A missing element makes item(0) null, so the cast-and-call throws. The catch below
            // leaves f at -2.
            floatSt = ((Element) configXMLDoc.getElementsByTagName(element).item(0)).getAttribute(attribute);
            f = Float.parseFloat(floatSt);
        } catch (Exception e) {
            //it is possible that the Element is not there.  If that is so, then a null error is
            //expected and checked for below.
        }

        // Any failure, whether a missing element, a missing attribute or non-numeric text, ends
        // here and yields 0 with a warning that shows the raw text.
        if (f == -2) {
            String st;
            st = "Error while parsing Config " + attribute + " in " + element + ".\r\n" +
                    "    <" + element + " ...\r\n" +
                    "      " + attribute + "= \"" + floatSt + "\"\r\n";
            errorLog.warning(st);
            f = 0;
        }
        return f;
    }

    /**
     * Same fallback rule as parseConfigString, but the presence test uses the raw string and the
     * value is parsed as a Dimension.
     */
    public Dimension parseConfigSize(Document configXMLDoc,
                                     String element,
                                     String attribute,
                                     String defaultValuesPropertyName) {
        String st = "";
        Dimension size;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        size = env.getTools().xmlTool.parseConfigSize(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return size;
    }

    /**
     * Same fallback rule, with the value parsed as RectangleInsets.
     */
    public RectangleInsets parseConfigJFreeRectangleInsets(Document configXMLDoc,
                                                           String element,
                                                           String attribute,
                                                           String defaultValuesPropertyName) {
        String st = "";
        RectangleInsets rectangle;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        rectangle = env.getTools().xmlTool.parseConfigJFreeRectangleInsets(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            rectangle = env.getTools().xmlTool.parseConfigJFreeRectangleInsets(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return rectangle;
    }

    /**
     * Same fallback rule. The LIGHT_GRAY initial value is always replaced by one of the parse
     * calls below.
     */
    public Color parseConfigColor(Document configXMLDoc,
                                  String element,
                                  String attribute,
                                  String defaultValuesPropertyName) {
        String st = "";
        Color color = Color.LIGHT_GRAY;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        color = env.getTools().xmlTool.parseConfigColor(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            color = env.getTools().xmlTool.parseConfigColor(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return color;
    }

    /**
     * Same fallback rule. Because presence is tested on the string, an explicit "false" is kept
     * and not replaced by the default set.
     */
    public boolean parseConfigBoolean(Document configXMLDoc,
                                      String element,
                                      String attribute,
                                      String defaultValuesPropertyName) {
        String st = "";
        boolean b = false;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        b = env.getTools().xmlTool.parseConfigBoolean(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            b = env.getTools().xmlTool.parseConfigBoolean(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return b;
    }

    /**
     * Same fallback rule, with the value parsed as a font style int.
     */
    public int parseConfigFontStyle(Document configXMLDoc,
                                    String element,
                                    String attribute,
                                    String defaultValuesPropertyName) {
        String st = "";
        int i = 0;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        i = env.getTools().xmlTool.parseConfigFontStyle(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            i = env.getTools().xmlTool.parseConfigFontStyle(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return i;
    }

    /**
     * Same fallback rule, with the value parsed as an alignment int.
     */
    public int parseConfigJFreeChartAlign(Document configXMLDoc,
                                          String element,
                                          String attribute,
                                          String defaultValuesPropertyName) {
        String st = "";
        int i = 0;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        i = env.getTools().xmlTool.parseConfigJFreeChartAlign(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            i = env.getTools().xmlTool.parseConfigJFreeChartAlign(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return i;
    }

    /**
     * Same fallback rule. The BOTTOM initial value is always overwritten.
     */
    public RectangleEdge parseConfigJFreeChartRectangleEdge(Document configXMLDoc,
                                                            String element,
                                                            String attribute,
                                                            String defaultValuesPropertyName) {
        String st = "";
        RectangleEdge re = RectangleEdge.BOTTOM;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        re = env.getTools().xmlTool.parseConfigJFreeChartRectangleEdge(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            re = env.getTools().xmlTool.parseConfigJFreeChartRectangleEdge(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return re;
    }

    /**
     * Same fallback rule. The HORIZONTAL initial value is always overwritten.
     */
    public PlotOrientation parseConfigJFreeChartPlotOrientation(Document configXMLDoc,
                                                                String element,
                                                                String attribute,
                                                                String defaultValuesPropertyName) {
        String st = "";
        PlotOrientation plotOrientation = PlotOrientation.HORIZONTAL;
        st = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, attribute, false);
        plotOrientation = env.getTools().xmlTool.parseConfigJFreeChartPlotOrientation(configXMLDoc, element, attribute, false);
        if (st.length() < 1) {
            String defaultValueSetName = env.getTools().xmlTool.parseConfigString(configXMLDoc, element, defaultValuesPropertyName, true);
            plotOrientation = env.getTools().xmlTool.parseConfigJFreeChartPlotOrientation(configChartXMLDoc, defaultValueSetName, attribute, true);
        }
        return plotOrientation;
    }

    //---------------
    // utility methods
    //---------------

    private void copy(String filePathAndName) {
        try {
            // Copying happens only once min/max gathering is finished.
            if (!getMaxMinData) {
                processOutput.insertText("Copy Files : " + filePathAndName, ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

                // Get sessionInfo.xml document.
                // the root path is one directory up from the session info file.
                String rootPath = env.getTools().fileTool.removeLastDirInPath(env.getTools().fileTool.removeFilefromPathString(filePathAndName));
                // filePathAndName is the session info file. The root used for source files is the
                // parent of the directory that holds it.
                String sessionInfoText = env.getTools().fileTool.loadTextFile(filePathAndName, null);
                Document sessionInfoDoc = env.getTools().xmlTool.getDocument(sessionInfoText, false);
                // These three values are read as required from the SessionInfo element. Their
                // numbers build both the lookup key and the output file prefix.
                int groupNr = env.getTools().xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "GroupNumber", true);
                int serverNr = env.getTools().xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "ServerNumber", true);
                // This local hides the sessionID field.
                int sessionID = env.getTools().xmlTool.parseConfigInteger(sessionInfoDoc, "SessionInfo", "SessionNumber", true);

                // get the groups that are associated with this serverNr
                String groupName = env.getTools().xmlTool.parseConfigString(
                        configChartXMLDoc, "Copy-GroupMembers",
                        "g" + groupNr + "sc" + sessionID + "c" + serverNr, true);

                // "ABC" or an empty value means that this group/session/server combination has no
                // group, so nothing is copied.
                if (!groupName.equalsIgnoreCase("ABC") && groupName.length() > 0) {
                    int fileNr = 1;
                    String fileName = env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "FilePathAndName-" + fileNr, true);
                    // The list is numbered from 1 and read until the first empty or "ABC" entry. A
                    // gap in the numbering therefore ends the list early.
                    while (!fileName.equalsIgnoreCase("ABC") && fileName.length() > 0) {
                        // found a file that needs to be copied put the file where it belongs
                        String copyToDirectory = env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "ToDirectory-" + fileNr, true);

                        // modify the file name so that it has the group number and session and server number in front of it.
                        String oldfileName = env.getTools().fileTool.getFilefromPathString(fileName);
                        // The prefix matches the group key. For example, group 2, session 5,
                        // server 1 and "data/log.txt" give "g2sc5c1-log.txt".
                        String newFileName = "g" + groupNr + "sc" + sessionID + "c" + serverNr + "-" + oldfileName;

                        // Source paths in the config are relative to rootPath. The destination is
                        // ToDirectory-N/groupName/prefixed-name.
                        String inPath = env.getTools().fileTool.appendPathAndName(rootPath, fileName, env.getTools().fileTool.fileSeparator);

                        // append group directory
                        String newCopyToDirectory = env.getTools().fileTool.appendPathAndName(copyToDirectory, groupName, env.getTools().fileTool.fileSeparator);
                        String outPath = env.getTools().fileTool.appendPathAndName(newCopyToDirectory, newFileName, env.getTools().fileTool.fileSeparator);

                        // create directory if it does not exist.
                        if (!new File(newCopyToDirectory).exists()) {
                            // A failed directory creation is only logged. The copy below is still
                            // tried, and if it throws, the outer catch stops all remaining files.
                            try {
                                env.getTools().fileTool.createDir(newCopyToDirectory,null);
                            } catch (Exception e) {
                                errorLog.warning("unable to create directory = '" + newCopyToDirectory + "'");
                            }
                        }

                        // copy the file into the group directory
                        env.getTools().fileTool.copyFile(inPath, outPath);
                        // Advance only after a copy completes, so that the next entry is looked up
                        // by its index.
                        fileNr++;
                        fileName = env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "Copy-Files", "FilePathAndName-" + fileNr, true);
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is reported both to the process output and to the error log. Files after
            // the failing one are not copied.
            processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }


}
