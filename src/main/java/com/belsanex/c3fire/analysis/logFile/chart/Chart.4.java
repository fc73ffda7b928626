package com.belsanex.c3fire.analysis.logFile.chart;

import com.belsanex.c3fire.analysis.logFile.chart.ui.ChartPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.xml.XMLTool;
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
import org.jfree.data.general.DatasetUtilities;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class Chart implements SequenceConstants, ChartProgressListener {

    private Logger errorLog;
    private FileTools fileTool = new FileTools();
    private XMLTool xmlTool = new XMLTool();

    protected ProcessInterface processOutput;
    private ChartPanel chartPanel;
    private Document configChartXMLDoc;

    private boolean useChartOkButton = false;
    private int waitOnChart = 0;

    private volatile boolean getMaxMinData = true;
    private volatile boolean chartDrawingFinished = true;

    public volatile boolean chartOkPressed = true;

    /**
     * Reads command counts per role and unit type from a CommandCalculations XML file. Each role
     * becomes a series and each unit type a category. Depending on getMaxMinData, it either
     * updates the running maximum or builds and saves the bar chart. Any error is shown in the
     * foot text and logged, not thrown.
     */
    private void createChartSessionRoleCommandToUnitTypeCountTwo(String filePathAndName) {
        try {
            String fileString = fileTool.loadTextFile(filePathAndName, null);
            Document doc = xmlTool.getDocument(fileString, false);

            /* Setup the document with parsed XML */
            Element element = doc.getDocumentElement();
            if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations")) {
                // Only the first matching list element is used. If there is none, item(0) returns
                // null and the file is skipped without any message.
                Element roleCommandCountListElement = (Element) element.getElementsByTagName("CommandArrayUnitTypeCountList").item(0);
                if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayUnitTypeCountList")) {
                    NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayUnitTypeCount");
                    // A new dataset is made on each pass, so values from an earlier file are never
                    // carried into this chart. It is only filled on the second pass.
                    dataSessionRoleCommandToUnitTypeCountTwo = new org.jfree.data.category.DefaultCategoryDataset();
                    String roleSt = "";
                    String unitSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element unitCommandCountElement = (Element) nodeList.item(i);
                        roleSt = unitCommandCountElement.getAttribute("Role");
                        unitSt = unitCommandCountElement.getAttribute("UnitType");
                        countSt = unitCommandCountElement.getAttribute("Count");
                        // A missing Count attribute gives an empty string, and a non-numeric one
                        // fails to parse. Either throws NumberFormatException, which ends the
                        // whole file in the catch below, so the rows already read are kept but no
                        // chart is drawn.
                        count = (new Integer(countSt)).intValue();
                        // Two-pass scheme: the same file is read once with getMaxMinData true to
                        // only track the largest count, then again with it false to fill the
                        // dataset and draw. The maximum is kept in a field and never reset here,
                        // so across files it holds the largest count seen, for a common Y axis
                        // scale.
                        if (getMaxMinData == true) {
                            // Rows whose role is "Sum" hold totals. They are left out of both the
                            // maximum and the dataset so they do not stretch the axis or add a
                            // bar.
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countRoleCommandToUnitTypeMaxTwo) {
                                    countRoleCommandToUnitTypeMaxTwo = count;
                                }
                            }
                        } else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                dataSessionRoleCommandToUnitTypeCountTwo.addValue(count, roleSt, unitSt);
                            }
                        }
                    }
                    if (getMaxMinData == false) {
                        // The chart is built and saved only on the drawing pass, and is given the
                        // directory of the data file as the base for the output path.
                        createSessionRoleCommandToUnitTypeCountTwoChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } catch (Exception e) {
            processOutput.setFootText("Error : " + e.toString(), processOutput.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

    private int countRoleCommandToUnitTypeMaxTwo = 0;
    private org.jfree.data.category.DefaultCategoryDataset dataSessionRoleCommandToUnitTypeCountTwo;

    /**
     * Shows the command chart in the panel, waits for drawing and the optional OK press, then
     * saves it as a PNG. Failures are printed and the attempt is repeated.
     */
    private void createSessionRoleCommandToUnitTypeCountTwoChartViewPanel(String path, Document sessionDataXMLDoc) {
        boolean loop = true;
        int i = 1;
        // Retry building, showing and saving the chart up to 8 times, since i starts at 1 and is
        // raised before each try. loop is cleared only after the PNG is written, so any exception
        // inside the try starts a new attempt.
        while (loop == true && i < 10) {
            i++;
            try {
                // Both flags are cleared before the chart is built and attached to the panel.
                // Otherwise the wait below could see the values left by a previous chart and go
                // straight on to saving.
                chartDrawingFinished = false;
                chartOkPressed = false;

                Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartImageSize", true);
                JFreeChart chart = createSessionRoleCommandToUnitTypeCountTwoChart(dataSessionRoleCommandToUnitTypeCountTwo, sessionDataXMLDoc);
                // Registering this object lets chartProgress events report when drawing has
                // finished, which ends the wait below.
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

                /* Wait until the chart is loaded and (possibly) 'ok' button pressed */
                long startTime = System.currentTimeMillis();
                // Sleep for at least waitOnChart milliseconds before checking the flags, so a
                // short settle time passes even when drawing already reports finished. With
                // waitOnChart at 0 the loop body never runs.
                while(startTime + waitOnChart > System.currentTimeMillis()){
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }
                // Block until the progress listener reports drawing finished and, only when
                // useChartOkButton is true, until chartOkPressed is set from elsewhere. There is
                // no timeout, so if neither flag is ever set this thread waits forever.
                while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true)) {
                    try {
                        // wait(250) is called without holding this object's monitor, so it throws
                        // IllegalMonitorStateException at once. The empty catch swallows it, so
                        // the loop in effect spins on the volatile flags without pausing.
                        this.wait(250);
                    } catch (Exception e) {
                    }
                }

                // Charts go in a "Charts" directory that sits beside the data file's directory,
                // not inside it. For example, data in /run/session/Calc/x.xml gives
                // /run/session/Charts.
                path = fileTool.removeLastDirInPath(path);
                path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);

                // If creating the directory fails, that failure is ignored here. The PNG write
                // below then fails and is handled by the outer catch.
                try {
                    File file = new File(path);
                    if (file.isDirectory() == false) {
                        fileTool.createDir(path, null);
                    }
                } catch (Exception e) {
                }
                ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                // The file name comes from the chart config, with ".png" added. A chart written
                // under the same name replaces the earlier file.
                File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "FileName", true) + ".png", fileTool.javaFileSeparator));
                // The PNG is rendered at the configured size, separately from the on-screen panel,
                // so the saved image does not depend on the panel's layout.
                ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);

                loop = false;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * Builds a bar chart from the config section "SessionRoleCommandToUnitTypeCountTwo", with
     * missing keys taken from "ChartBasicDefaultValues". The Y axis is set from the stored
     * maximum, so the first pass must run before this one for the scale to cover all files.
     */
    private JFreeChart createSessionRoleCommandToUnitTypeCountTwoChart(DefaultCategoryDataset data, Document sessionDataXMLDoc) {
        org.jfree.data.category.CategoryDataset dataset = data;
        JFreeChart chart = ChartFactory.createBarChart(
                xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartTitle", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartDomainAxisXLabel", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartRangeAxisYLabel", true),
                dataset,
                parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartOrientation", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartIncludeLegend", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartTooltips", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartURLs", "ChartBasicDefaultValues"));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountTwo", "ChartDisplayBorder", "ChartBasicDefaultValues"));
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
     * Same two-pass scheme as the command chart, but reading MailSendCountList. It keys counts by
     * the sender role in "From", giving one bar per role.
     */
    private void createChartSessionMailCountSend(String filePathAndName) {
        try {
            String fileString = fileTool.loadTextFile(filePathAndName, null);
            Document doc = xmlTool.getDocument(fileString, false);

            /* Setup the document with parsed XML */
            Element element = doc.getDocumentElement();
            if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")) {
                Element mailCountListElement = (Element) element.getElementsByTagName("MailSendCountList").item(0);
                if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailSendCountList")) {
                    NodeList nodeList = mailCountListElement.getElementsByTagName("MailSendCount");
                    dataSessionMailCountSend = new DefaultKeyedValues();
                    String roleSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element mailCountElement = (Element) nodeList.item(i);
                        roleSt = mailCountElement.getAttribute("From");
                        countSt = mailCountElement.getAttribute("Count");
                        count = (new Integer(countSt)).intValue();
                        if (getMaxMinData == true) {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countMailSendMax) {
                                    countMailSendMax = count;
                                }
                            }
                        } else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                // DefaultKeyedValues keeps one value per key, so a role appearing
                                // twice keeps only its last count.
                                dataSessionMailCountSend.addValue(roleSt, count);
                            }
                        }
                    }
                    if (getMaxMinData == false) {
                        createSessionMailCountSendChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } catch (Exception e) {
            processOutput.setFootText("Error : " + e.toString(), processOutput.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Unlike the command chart, this panel does not register this object as a progress listener,
     * and it does not clear chartDrawingFinished or chartOkPressed. The wait below therefore
     * relies on whatever flag values an earlier chart left.
     */
    private void createSessionMailCountSendChartViewPanel(String path, Document sessionDataXMLDoc) {
        Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountSend", "ChartImageSize", true);
        JFreeChart chart = createSessionMailCountSendChart(dataSessionMailCountSend, sessionDataXMLDoc);
        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        chartViewPanel.setBackground(chartPanel.getBackground());
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
        chartViewPanel.setPreferredSize(size);
        chartPanel.setChartViewPanel(chartViewPanel);

        /* Wait until the chart is loaded and (possibly) 'ok' button pressed */
        long startTime = System.currentTimeMillis();
        while(startTime + waitOnChart > System.currentTimeMillis()){
            try {
                Thread.sleep(200);
            } catch (Exception e) {
            }
        }
        while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true)) {
            try {
                this.wait(250);
            } catch (Exception e) {
            }
        }

        // A failure while saving is printed and the chart is not retried.
        try {
            path = fileTool.removeLastDirInPath(path);
            path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);

            try {
                File file = new File(path);
                if (file.isDirectory() == false) {
                    fileTool.createDir(path, null);
                }
            } catch (Exception e) {
            }
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "FileName", true) + ".png", fileTool.javaFileSeparator));
            ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
        } catch (Exception e) {
           System.out.println(e.toString());
        }
    }

    private JFreeChart createSessionMailCountSendChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
        // The keyed values are wrapped as a single-row category dataset, with the row name taken
        // from the config "ChartCategoryName".
        org.jfree.data.category.CategoryDataset dataset = DatasetUtilities.createCategoryDataset(xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartCategoryName", true), data);
        JFreeChart chart = ChartFactory.createBarChart(
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartTitle", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartDomainAxisXLabel", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartRangeAxisYLabel", true),
                dataset,
                parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountSend", "ChartOrientation", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartIncludeLegend", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartTooltips", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartURLs", "ChartBasicDefaultValues"));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartDisplayBorder", "ChartBasicDefaultValues"));
        setChartBackground(chart, "SessionMailCountSend");
        setSessionData(chart, "SessionMailCountSend", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionMailCountSend");
        setValueClassTitle(chart, "SessionMailCountSend");
        setPlotBarKeyedValues(chart, data, "SessionMailCountSend");
        setAxisX(chart, "SessionMailCountSend");
        setAxisY(chart, "SessionMailCountSend", countMailSendMax);
        return chart;
    }

    private int countMailReceiveMax = 0;
    private DefaultKeyedValues dataSessionMailCountReceive;

    /**
     * Mirror of the send chart, reading MailReceiveCountList and keying counts by the receiver
     * role in "To".
     */
    private void createChartSessionMailCountReceive(String filePathAndName) {
        try {
            String fileString = fileTool.loadTextFile(filePathAndName, null);
            Document doc = xmlTool.getDocument(fileString, false);

            /* Setup the document with parsed XML */
            Element element = doc.getDocumentElement();
            if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")) {
                Element mailCountListElement = (Element) element.getElementsByTagName("MailReceiveCountList").item(0);
                if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailReceiveCountList")) {
                    NodeList nodeList = mailCountListElement.getElementsByTagName("MailReceiveCount");
                    dataSessionMailCountReceive = new DefaultKeyedValues();
                    String roleSt = "";
                    String countSt = "";
                    int count = 0;
                    for (int i = 0; i < nodeList.getLength(); i++) {
                        Element mailCountElement = (Element) nodeList.item(i);
                        roleSt = mailCountElement.getAttribute("To");
                        countSt = mailCountElement.getAttribute("Count");
                        count = (new Integer(countSt)).intValue();
                        if (getMaxMinData == true) {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                if (count > countMailReceiveMax) {
                                    countMailReceiveMax = count;
                                }
                            }
                        } else {
                            if (!roleSt.equalsIgnoreCase("Sum")) {
                                dataSessionMailCountReceive.addValue(roleSt, count);
                            }
                        }
                    }
                    if (getMaxMinData == false) {
                        createSessionMailCountReceiveChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
                    }
                }
            }
        } catch (Exception e) {
            processOutput.setFootText("Error : " + e.toString(), processOutput.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Shares the send panel's reliance on flags left by earlier charts, and does not retry on
     * failure.
     */
    private void createSessionMailCountReceiveChartViewPanel(String path, Document sessionDataXMLDoc) {
        Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountReceive", "ChartImageSize", true);
        JFreeChart chart = createSessionMailCountReceiveChart(dataSessionMailCountReceive, sessionDataXMLDoc);
        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        chartViewPanel.setBackground(chartPanel.getBackground());
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
        chartViewPanel.setPreferredSize(size);
        chartPanel.setChartViewPanel(chartViewPanel);

        /* Wait until the chart is loaded and (possibly) 'ok' button pressed */
        long startTime = System.currentTimeMillis();
        while(startTime + waitOnChart > System.currentTimeMillis()){
            try {
                Thread.sleep(200);
            } catch (Exception e) {
            }
        }
        while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true)) {
            try {
                this.wait(250);
            } catch (Exception e) {
            }
        }

        try {
            path = fileTool.removeLastDirInPath(path);
            path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);

            try {
                File file = new File(path);
                if (file.isDirectory() == false) {
                    fileTool.createDir(path, null);
                }
            } catch (Exception e) {
            }
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "FileName", true) + ".png", fileTool.javaFileSeparator));
            ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
        } catch (Exception e) {
           System.out.println(e.toString());
        }
    }

    /**
     * Builds the receive chart from the "SessionMailCountReceive" config section. The Y axis is
     * scaled to countMailReceiveMax.
     */
    private JFreeChart createSessionMailCountReceiveChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
        org.jfree.data.category.CategoryDataset dataset = DatasetUtilities.createCategoryDataset(xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartCategoryName", true), data);
        JFreeChart chart = ChartFactory.createBarChart(
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartTitle", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartDomainAxisXLabel", true),
                xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartRangeAxisYLabel", true),
                dataset,
                parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountReceive", "ChartOrientation", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartIncludeLegend", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartTooltips", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartURLs", "ChartBasicDefaultValues"));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartDisplayBorder", "ChartBasicDefaultValues"));
        setChartBackground(chart, "SessionMailCountReceive");
        setSessionData(chart, "SessionMailCountReceive", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionMailCountReceive");
        setValueClassTitle(chart, "SessionMailCountReceive");
        setPlotBarKeyedValues(chart, data, "SessionMailCountReceive");
        setAxisX(chart, "SessionMailCountReceive");
        setAxisY(chart, "SessionMailCountReceive", countMailReceiveMax);
        return chart;
    }  
    
    private int countMailCountSendReceiveMax = 0;
    private DefaultCategoryDataset dataSessionMailCountSendReceive;
    private DefaultKeyedValues dataSessionMailCountGroupSend;
}
