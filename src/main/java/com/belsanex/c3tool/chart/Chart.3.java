package com.belsanex.c3tool.chart;

import com.belsanex.c3tool.chart.ui.ChartPanel;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.ui.process.ProcessInterface;
import java.awt.Dimension;
import java.io.File;
import java.util.logging.Logger;

import javax.swing.BorderFactory;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.data.DefaultKeyedValues;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/*
 * Builds bar charts for role, unit type and mail send counts from XML data,
 * and renders them into the chart panel and PNG files.
 */
public class Chart implements ChartProgressListener {
    
    private Logger errorLog;
    private EnvironmentInterface env;
    protected ProcessInterface processOutput;
    private ChartPanel chartPanel;
    
    private Document configChartXMLDoc;

    private boolean useChartOkButton = false;
    private int waitOnChart = 0;
    
    /**
     * True during the first pass over the data, when only maximum values are collected; false
     * during the pass that fills the datasets and renders the charts.
     */
    private volatile boolean getMaxMinData = true;
    private int countRoleCommandToUnitMaxTwo = 0;
    /**
     * Cleared before each render. The render threads wait for this flag to be set again before
     * they save the image.
     */
    private volatile boolean chartDrawingFinished = true;
    /**
     * Set from outside once the user confirms a chart. It is only waited on while useChartOkButton
     * is true.
     */
    public volatile boolean chartOkPressed = true;


    /**
     * Builds a bar chart whose titles, orientation, legend, tooltip and URL flags come from the
     * "SessionRoleCommandToUnitCountTwo" config section. Where a value is not in that section, it
     * falls back to ChartBasicDefaultValues. The chart is then styled from the same section.
     */
    private JFreeChart createSessionRoleCommandToUnitCountTwoChart(DefaultCategoryDataset data, Document sessionDataXMLDoc) {
        CategoryDataset dataset = data;
        JFreeChart chart = ChartFactory.createBarChart(
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartTitle", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartDomainAxisXLabel", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartRangeAxisYLabel", true),
            dataset, 
            parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartOrientation", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartIncludeLegend", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartTooltips", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartURLs", "ChartBasicDefaultValues")
        );
        chart.setBorderVisible( parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartDisplayBorder", "ChartBasicDefaultValues") );
        setChartBackground(chart, "SessionRoleCommandToUnitCountTwo");
        setSessionData(chart, "SessionRoleCommandToUnitCountTwo", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionRoleCommandToUnitCountTwo");
        setValueClassTitle(chart, "SessionRoleCommandToUnitCountTwo");
        setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitCountTwo");
        setAxisX(chart, "SessionRoleCommandToUnitCountTwo");
        // The axis bound comes from the maximum collected in the first pass over the data, not
        // from the dataset passed in.
        setAxisY(chart, "SessionRoleCommandToUnitCountTwo", countRoleCommandToUnitMaxTwo);
        return chart;
    }


    private int countRoleCommandToUnitTypeMaxOne = 0;

    private DefaultCategoryDataset dataSessionRoleCommandToUnitTypeCountOne;

    private void createChartSessionRoleCommandToUnitTypeCountOne(String filePathAndName) {
        try {
            Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
            Element element = doc.getDocumentElement();
            // The file is accepted only if its root tag matches, ignoring case. Any other XML file
            // is skipped without a message.
            if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations")) {
                // Only the first list element found anywhere under the root is used. If the list
                // is missing, nothing is charted and no error is reported.
                Element roleCommandCountListElement = (Element)element.getElementsByTagName("CommandArrayUnitTypeCountList").item(0);
                if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayUnitTypeCountList")) {
                    NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayUnitTypeCount");
                    // A new dataset is created on every read, so values from an earlier file or
                    // pass never carry over into the chart.
                    dataSessionRoleCommandToUnitTypeCountOne = new DefaultCategoryDataset();
                    String roleSt = "";
                    String unitSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element unitCommandCountElement = (Element)nodeList.item(i);
                        roleSt = unitCommandCountElement.getAttribute("Role");
                        unitSt = unitCommandCountElement.getAttribute("UnitType");
                        countSt = unitCommandCountElement.getAttribute("Count");
                        // The Count attribute must hold an integer. A missing or non-numeric value
                        // throws NumberFormatException, and that abandons the whole file through
                        // the catch below.
                        count = new Integer(countSt).intValue();
                        // first pass only collects the maximum count, a later pass fills the dataset
                        if (getMaxMinData) {
                            // Rows whose role is "Sum" are totals. They are left out of both the
                            // maximum and the dataset so that one total bar does not dwarf the
                            // per-role bars.
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countRoleCommandToUnitTypeMaxOne) {
                                    countRoleCommandToUnitTypeMaxOne = count;
                                }
                            }
                        } 
                        else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // The unit type is used as the series and the role as the
                                // category, so the bars are grouped by role. The Two variant uses
                                // the opposite order. A repeated role and unit pair replaces the
                                // earlier value rather than adding to it.
                                dataSessionRoleCommandToUnitTypeCountOne.addValue(count, unitSt, roleSt);
                            }
                        }
                    }
                    // Rendering happens only in the fill pass. The directory part of the data
                    // file's path is passed along, and the Charts folder is built relative to it.
                    if (!getMaxMinData) {
                        createSessionRoleCommandToUnitTypeCountOneChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } 
        catch (Exception e) {
            // A load, parse or number error is reported both to the process output and to the
            // error log, and then this chart is skipped. Other charts are not affected.
            processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

    
    /**
     * Shows the chart in the UI panel, waits until it has been drawn (and confirmed, if OK
     * confirmation is on), and then saves it as a PNG. The whole sequence is retried on failure.
     */
    private void createSessionRoleCommandToUnitTypeCountOneChartViewPanel(String path, Document sessionDataXMLDoc) {
        boolean loop = true;
        int i = 1;
        while (loop) {
            // At most nine attempts are made: i starts at 1 and the post-increment lets 1 through
            // 9 pass. Any exception inside the attempt is printed and the whole build, wait and
            // save sequence runs again; after the ninth failure the method returns with no file
            // written.
            if (i++ < 10) {
                try {
                    // Both flags are cleared before the chart and panel are built, so a completion
                    // or OK signal left over from an earlier chart cannot end the wait below
                    // early.
                    chartDrawingFinished = false;
                    chartOkPressed = false;
                    Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartImageSize", true);
                    JFreeChart chart = createSessionRoleCommandToUnitTypeCountOneChart(dataSessionRoleCommandToUnitTypeCountOne, sessionDataXMLDoc);
                    chart.addProgressListener(this);
                    org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
                    chartViewPanel.setVisible(true);
                    chartViewPanel.setBackground(chartPanel.getBackground());
                    chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));

                    chartViewPanel.setPreferredSize(size);
                    chartPanel.setChartViewPanel(chartViewPanel);

                    chartViewPanel.repaint();
                    chartViewPanel.invalidate();
                    chartViewPanel.validate();
                    long startTime = System.currentTimeMillis();
                    // Sleeps in 200 ms steps until waitOnChart milliseconds have passed since the
                    // panel was installed; with waitOnChart at 0 the loop body never runs and no
                    // fixed delay is added.
                    while (startTime + waitOnChart > System.currentTimeMillis()) {
                        try {
                            java.lang.Thread.sleep(200);
                        } 
                        catch (Exception e) {
                        }
                    }
                    // Blocks this thread until chartDrawingFinished is set again, which the
                    // progress listener registered above is expected to do, and, when
                    // useChartOkButton is set, also until chartOkPressed becomes true. Both flags
                    // are volatile so the write from another thread is seen here. Neither flag has
                    // a time limit, so if it is never set this thread waits forever.
                    while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
                        try {
                            java.lang.Thread.sleep(250);
                        } 
                        catch (Exception e) {
                        }
                    }
                    // The data file's directory is trimmed by one level and a "Charts" directory
                    // is appended, so the image is stored in a sibling folder of the data folder.
                    // For example, with a path of base/session/data, the result is
                    // base/session/Charts.
                    path = env.getTools().fileTool.removeLastDirInPath(path);
                    path = env.getTools().fileTool.appendPathAndName(path, "Charts", env.getTools().fileTool.javaFileSeparator);
                    try {
                        File file = new File(path);
                        // The directory is created only when it is not already there. Any error
                        // from this step is swallowed, and a failure then shows up as an exception
                        // from the save below, which leads to a retry.
                        if (!file.isDirectory()) {
                            env.getTools().fileTool.createDir(path, null);
                        }
                    } 
                    catch (Exception e) {
                    }
                    ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                    File file = new File(
                        env.getTools().fileTool.appendPathAndName(
                            path, 
                            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "FileName", true) + ".png", 
                            env.getTools().fileTool.javaFileSeparator)
                        );
                // The image is written using the configured size, not the size the panel has on
                // screen, so the file dimensions do not depend on the window layout.
                ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
                // Reached only after the PNG has been written without an exception, which ends the
                // retry loop.
                loop = false;
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            } else {
                loop = false;
            }
        }   
    }
    

    private JFreeChart createSessionRoleCommandToUnitTypeCountOneChart(DefaultCategoryDataset data, Document sessionDataXMLDoc) {
        CategoryDataset dataset = data;
        JFreeChart chart = ChartFactory.createBarChart(
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartTitle", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartDomainAxisXLabel", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartRangeAxisYLabel", true),
            dataset, 
            parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartOrientation", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartIncludeLegend", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartTooltips", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartURLs", "ChartBasicDefaultValues")
        );
        chart.setBorderVisible( parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues") );
        setChartBackground(chart, "SessionRoleCommandToUnitTypeCountOne");
        setSessionData(chart, "SessionRoleCommandToUnitTypeCountOne", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionRoleCommandToUnitTypeCountOne");
        setValueClassTitle(chart, "SessionRoleCommandToUnitTypeCountOne");
        setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitTypeCountOne");
        setAxisX(chart, "SessionRoleCommandToUnitTypeCountOne");
        // The Y axis is sized from the maximum collected in the first pass. If that pass did not
        // run, the value is still 0.
        setAxisY(chart, "SessionRoleCommandToUnitTypeCountOne", countRoleCommandToUnitTypeMaxOne);
        return chart;
    }

    
    private int countRoleCommandToUnitTypeMaxTwo = 0;

    private DefaultCategoryDataset dataSessionRoleCommandToUnitTypeCountTwo;

    private void createChartSessionRoleCommandToUnitTypeCountTwo(String filePathAndName) {
        try {
            Document doc =env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
            Element element = doc.getDocumentElement();
            if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations")) {
                Element roleCommandCountListElement = (Element)element.getElementsByTagName("CommandArrayUnitTypeCountList").item(0);
                if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayUnitTypeCountList")) {
                    NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayUnitTypeCount");
                    dataSessionRoleCommandToUnitTypeCountTwo = new DefaultCategoryDataset();
                    String roleSt = "";
                    String unitSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element unitCommandCountElement = (Element)nodeList.item(i);
                        roleSt = unitCommandCountElement.getAttribute("Role");
                        unitSt = unitCommandCountElement.getAttribute("UnitType");
                        countSt = unitCommandCountElement.getAttribute("Count");
                        count = new Integer(countSt).intValue();
                        if (getMaxMinData) {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countRoleCommandToUnitTypeMaxTwo) {
                                    countRoleCommandToUnitTypeMaxTwo = count;
                                }
                            }
                        } 
                        else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // The role is used as the series and the unit type as the
                                // category, so bars are grouped by unit type. This is the reverse
                                // of the One variant. A repeated pair overwrites the earlier
                                // value.
                                dataSessionRoleCommandToUnitTypeCountTwo.addValue(count, roleSt, unitSt);
                            }
                        }
                    }
                    if (!getMaxMinData) {
                        createSessionRoleCommandToUnitTypeCountTwoChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } 
        catch (Exception e) {
            processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }
    

    private void createSessionRoleCommandToUnitTypeCountTwoChartViewPanel(String path, Document sessionDataXMLDoc) {
        boolean loop = true;
        int i = 1;
        while (loop) {
            if (i++ < 10) {
                try {
                    chartDrawingFinished = false;
                    chartOkPressed = false;
                    Dimension size =  env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartImageSize", true);
                    JFreeChart chart = createSessionRoleCommandToUnitTypeCountTwoChart(dataSessionRoleCommandToUnitTypeCountTwo, sessionDataXMLDoc);
                    chart.addProgressListener(this);
                    org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
                    chartViewPanel.setVisible(true);
                    chartViewPanel.setBackground(chartPanel.getBackground());
                    chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));

                    chartViewPanel.setPreferredSize(size);
                    chartPanel.setChartViewPanel(chartViewPanel);

                    chartViewPanel.repaint();
                    chartViewPanel.invalidate();
                    chartViewPanel.validate();
                    long startTime = System.currentTimeMillis();
                    while (startTime + waitOnChart > System.currentTimeMillis()) {
                        try {
                            java.lang.Thread.sleep(200);
                        } 
                        catch (Exception e) {
                        }
                    }
                    while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
                        try {
                            java.lang.Thread.sleep(250);
                        } 
                        catch (Exception e) {
                        }
                    }
                    path = env.getTools().fileTool.removeLastDirInPath(path);
                    path = env.getTools().fileTool.appendPathAndName(path, "Charts", env.getTools().fileTool.javaFileSeparator);
                    try {
                        File file = new File(path);
                        if (!file.isDirectory()) {
                            env.getTools().fileTool.createDir(path, null);
                        }
                    } 
                    catch (Exception e) {
                    }
                    ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                    File file = new File(
                        env.getTools().fileTool.appendPathAndName(
                            path, 
                            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "FileName", true) + ".png", 
                            env.getTools().fileTool.javaFileSeparator)
                    );
                    ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
                    loop = false;
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            } else {
                loop = false;
            }
        }   
    }

    
    private JFreeChart createSessionRoleCommandToUnitTypeCountTwoChart(DefaultCategoryDataset data, Document sessionDataXMLDoc) {
        CategoryDataset dataset = data;
        JFreeChart chart = ChartFactory.createBarChart(
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartTitle", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartDomainAxisXLabel", true),
            env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartRangeAxisYLabel", true),
            dataset, 
            parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartOrientation", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartIncludeLegend", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartTooltips", "ChartBasicDefaultValues"), 
            parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartURLs", "ChartBasicDefaultValues")
        );
        chart.setBorderVisible( parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartDisplayBorder", "ChartBasicDefaultValues") );
        setChartBackground(chart, "SessionRoleCommandToUnitTypeCountTwo");
        setSessionData(chart, "SessionRoleCommandToUnitTypeCountTwo", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionRoleCommandToUnitTypeCountTwo");
        setValueClassTitle(chart, "SessionRoleCommandToUnitTypeCountTwo");
        setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitTypeCountTwo");
        setAxisX(chart, "SessionRoleCommandToUnitTypeCountTwo");
        setAxisY(chart, "SessionRoleCommandToUnitTypeCountTwo", countRoleCommandToUnitTypeMaxTwo);
        return chart;
    }

    
    private int countMailSendMax = 0;

    private DefaultKeyedValues dataSessionMailCountSend;

    /**
     * Reads mail send counts per sender. It uses the same two-pass maximum-then-fill scheme as the
     * command charts.
     */
    private void createChartSessionMailCountSend(String filePathAndName) {
        try {
            Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
            Element element = doc.getDocumentElement();
            if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")) {
                Element mailCountListElement = (Element)element.getElementsByTagName("MailSendCountList").item(0);
                if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailSendCountList")) {
                    NodeList nodeList = mailCountListElement.getElementsByTagName("MailSendCount");
                    dataSessionMailCountSend = new DefaultKeyedValues();
                    String roleSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element mailCountElement = (Element)nodeList.item(i);
                        roleSt = mailCountElement.getAttribute("From");
                        countSt = mailCountElement.getAttribute("Count");
                        count = new Integer(countSt).intValue();
                        if (getMaxMinData) {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countMailSendMax) {
                                    countMailSendMax = count;
                                }
                            }
                        } 
                        else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // Each sender ("From") maps to a single value, so a sender that
                                // appears twice keeps only its last count.
                                dataSessionMailCountSend.addValue(roleSt, count);
                            }
                        }
                    }
                    if (!getMaxMinData) {
                        createSessionMailCountSendChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } 
        catch (Exception e) {
            processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

} // end Class
