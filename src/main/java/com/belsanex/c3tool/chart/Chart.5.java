package com.belsanex.c3tool.chart;

import com.belsanex.c3tool.chart.ui.ChartPanel;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.process.ProcessInterface;
import java.awt.Dimension;
import java.io.File;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.DefaultKeyedValues;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.general.DatasetUtilities;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.w3c.dom.Document;

/**
 * Builds bar and line charts from session XML and base-interval text files, shows each in the
 * chart panel, then saves it as a PNG. It registers itself as a progress listener on the charts it
 * draws.
 */
public class Chart implements ChartProgressListener {

    private Logger errorLog;
    private EnvironmentInterface env;
    private Vector eventVector;
    protected ProcessInterface processOutput;
    private ChartPanel chartPanel;

    private Document configChartXMLDoc;

    // Wait on Chart OK button
    private boolean useChartOkButton = false;
    // Wait on Chart
    private int waitOnChart = 0;

    /**
     * While this is true, both chart builders return without reading files or drawing anything.
     */
    private volatile boolean getMaxMinData = true;
    // XMLElement <SessionMailCountGroupSend>
    private int countMailSendMax = 0;
    private DefaultKeyedValues dataSessionMailCountGroupSend;

    /**
     * These are volatile because other threads set them while the chart methods poll them in wait
     * loops.
     */
    private volatile boolean chartDrawingFinished = true;
    /**
     * Cleared before each chart is drawn, so the wait loop holds until the OK button sets it
     * again.
     */
    public volatile boolean chartOkPressed = true;


    /*
     *  Chart - SessionMailCountGroupSend
     */
    private void createSessionMailCountGroupSendChartViewPanel(String path, Document sessionDataXMLDoc) {
        // The configured size serves both as the panel's preferred size and as the PNG dimensions.
        Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc,
                "SessionMailCountGroupSend", "ChartImageSize", true);
        JFreeChart chart = createSessionMailCountGroupSendChart(dataSessionMailCountGroupSend, sessionDataXMLDoc);
        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        chartViewPanel.setBackground(chartPanel.getBackground());
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
        chartViewPanel.setPreferredSize(size);
        chartPanel.setChartViewPanel(chartViewPanel);
        // Wait on Chart
        long startTime = System.currentTimeMillis();
        // This is a fixed pause of waitOnChart milliseconds, polled in 200 ms steps. A value of 0
        // skips it.
        while (startTime + waitOnChart > System.currentTimeMillis()) {
            try{
                Thread.sleep(200);
            }
            catch(Exception e){}
        }
        // This loop waits for drawing to finish. It also waits for the OK button, but only when
        // useChartOkButton is set.
        while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
            try{
                wait(250);
            }
            catch(Exception e){}
        }
        // Save Chart
        try {                
            // The PNG goes into a Charts folder, made by removing the last directory of the given
            // path and appending Charts.
            path = env.getTools().fileTool.removeLastDirInPath(path);
            path = env.getTools().fileTool.
                    appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
            try {
                File file = new File(path);
                // Creating the directory is best effort. If it fails, the save below throws and
                // only the message is printed.
                if (!file.isDirectory()) {
                    env.getTools().fileTool.createDir(path, null);
                }
            } catch (Exception e) {
            }
            ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
            // The file name is the configured FileName plus ".png", so charts with the same
            // FileName overwrite each other.
            File file = new File(env.getTools().fileTool.appendPathAndName(path,
                    env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                            "SessionMailCountGroupSend", "FileName", true) + ".png", FileTools.javaFileSeparator));
            // The image is written at the same configured size as the on-screen panel.
            ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
        } catch (Exception e) {
            System.out.println(e.toString());
        }
    }

    private JFreeChart createSessionMailCountGroupSendChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
        // All values go under one configured category name, giving a single row of bars.
        CategoryDataset dataset = DatasetUtilities.createCategoryDataset(
                env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                "SessionMailCountGroupSend", "ChartCategoryName", true), data);
        JFreeChart chart = ChartFactory.createBarChart(
                env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                "SessionMailCountGroupSend", "ChartTitle", true),
                env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                "SessionMailCountGroupSend", "ChartDomainAxisXLabel", true),
                env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                "SessionMailCountGroupSend", "ChartRangeAxisYLabel", true),
                dataset,
                parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountGroupSend",
                    "ChartOrientation", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend",
                    "ChartIncludeLegend", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend",
                    "ChartTooltips", "ChartBasicDefaultValues"),
                parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend",
                    "ChartURLs", "ChartBasicDefaultValues"));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend",
            "ChartDisplayBorder", "ChartBasicDefaultValues"));
        setChartBackground(chart, "SessionMailCountGroupSend");
        setSessionData(chart, "SessionMailCountGroupSend", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "SessionMailCountGroupSend");
        setValueClassTitle(chart, "SessionMailCountGroupSend");
        // The bars are set from the same keyed values used to build the dataset.
        setPlotBarKeyedValues(chart, data, "SessionMailCountGroupSend");
        setAxisX(chart, "SessionMailCountGroupSend");
        // The upper end of the y axis follows countMailSendMax, which is gathered for this chart.
        setAxisY(chart, "SessionMailCountGroupSend", countMailSendMax);
        return chart;
    }

    /*
     *  Chart - BaseProcessingUnitClusterFire_2_1_2
     */
    // XMLElement <BaseProcessingUnitClusterFire-2-1-2>
    private char bpSeparator = ',';
    private char bpValuePrefix = '"';
    private char bpValueSuffix = '"';
    private char bpListPrefix = '{';
    private char bpListSuffix = '}';
    private int countBaseProcessingUnitClusterFire_2_1_2Max = 0;
    private CategoryDataset dataBaseProcessingUnitClusterFire_2_1_2;

    private void createChartBaseProcessingUnitClusterFire_2_1_2(String filePathAndName) {
        try {
            // Chart building happens only outside the max/min gathering pass.
            if (!getMaxMinData) {
                processOutput.insertText("Create ChartBaseProcessingUnitClusterFire-2-1-2",
                    ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
                
                String baseFilePath = env.getTools().fileTool.removeFilefromPathString(filePathAndName);
                baseFilePath = env.getTools().fileTool.appendPathAndName(baseFilePath,
                        "BaseInterval0010", FileTools.javaFileSeparator);

                baseFilePath = env.getTools().fileTool.appendPathAndName(baseFilePath,
                        "UnitClusterFire-2-1-2Interval0010Base.txt", FileTools.javaFileSeparator);
                String eventListSt = "";
                try{
                    // A failed load leaves the text empty instead of aborting, so the chart is
                    // still produced without points.
                    eventListSt = new String(env.getTools().fileTool.loadByteFile(baseFilePath));
                }
                catch(Exception e){}
                Vector eventVector;
                try {
                    eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
                    // A null result from the parser is treated the same as no lines.
                    if (eventVector == null) {
                        eventVector = new Vector();
                    }
                } catch (Exception e) {
                    eventVector = new Vector();
                }

                XYSeries seriesAll = new XYSeries("All");
                Vector seriesRoleVector = new Vector();
                // There is one series per role, P1 to P4, in addition to the "All" series.
                for (int r=0; r<4; r++){
                    seriesRoleVector.add(new XYSeries("P" + (r+1)));
                }
                
                int time;
                String timeSt;
                String nrOfUnitsSt;
                int nrOfUnits;
                String controllerListSt;
                XYSeries seriesRole;
                String eventSt;
                String nrOfUnitsRoleSt;
                int nrOfUnitsRole;
                int startTime = -1;
                // An empty or missing base file yields no events. The series then stay empty, and
                // the chart is still built and saved.
                for (int i = 0; i < eventVector.size(); i++) {
                    eventSt = (String) eventVector.elementAt(i);
                    // Each event line is a list: element 2 holds the time, 4 the unit count, 5 the per-role list
                    env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    // The time element still carries its value prefix and suffix, so the first and
                    // last characters are dropped before parsing. For example, "12:30:05" in
                    // quotes becomes 12:30:05.
                    time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1),':');
                    // The first event's time is the origin. Every x value is the number of seconds
                    // since that event. For example, a first event at 12:00:00 and a later one at
                    // 12:01:30 give x = 0 and x = 90.
                    if (startTime == -1){
                        startTime = time;
                    }
                    time = time - startTime;
                    float timeFloat = time/60;
                    nrOfUnitsSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    nrOfUnits = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSt);
                    // The x value is seconds relative to the first event, and the y value is the
                    // total unit count from element 4.
                    seriesAll.add(time, nrOfUnits);
                    controllerListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    // Element 5 is itself a list. Its positions 1 to 4 feed series P1 to P4 in
                    // order.
                    for (int r=0; r<4; r++){
                        seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
                        nrOfUnitsRoleSt = env.getTools().stringTool.getElementAtPosInList(controllerListSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                        nrOfUnitsRole = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSt);
                        seriesRole.add(time, nrOfUnitsRole);
                    }
                }

                XYSeriesCollection collection = new XYSeriesCollection();
                
                // Series order fixes the colour index: All is series 0, and P1 to P4 are 1 to 4.
                collection.addSeries(seriesAll);
                for (int r=0; r<4; r++){
                    collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
                }
                
                Document doc = env.getTools().xmlTool.getDocument(
                        env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
                // The session XML comes from filePathAndName itself. The base data comes from the
                // BaseInterval0010 folder beside it.
                createBaseProcessingUnitClusterFire_2_1_2ChartViewPanel(
                    env.getTools().fileTool.removeFilefromPathString(filePathAndName),
                        doc, collection);
            } // if (!getMaxMinData)
        } catch (Exception e) {
            // Any failure while reading or parsing is reported to both the process output and the
            // error log. No chart is made for this file.
            processOutput.insertText("Error : " + e.toString(),
                ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

    /*
     * Create and display BaseProcessingUnitClusterFire - 2-1-2 View Panel for presentation
     */
    private void createBaseProcessingUnitClusterFire_2_1_2ChartViewPanel(
        String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
        JFreeChart chart = null;
        boolean loop = true;
        int i = 1;
        // Each attempt rebuilds and re-saves the whole chart. i starts at 1 and is incremented
        // before the body runs, so there are at most 8 attempts (i = 2 to 9).
        while (loop && i<10) {
            i++;
            try {
                // Both flags are reset before the chart exists. This way the wait below cannot see
                // values left over from an earlier chart or attempt.
                chartDrawingFinished = false;
                chartOkPressed = false;
                Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc,
                        "BaseProcessingUnitClusterFire-2-1-2", "ChartImageSize", true);

                chart = createBaseProcessingUnitClusterFire_2_1_2Chart(collection, sessionDataXMLDoc);
                // Registering this object lets drawing progress reach the class, which is what can
                // set chartDrawingFinished back to true.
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

                // Wait on Chart
                long startTime = System.currentTimeMillis();
                // This is a fixed pause of waitOnChart milliseconds before the flag wait. A value
                // of 0 skips it.
                while (startTime + waitOnChart > System.currentTimeMillis()) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }
                // Saving must wait until drawing is done, and also for OK when the button is in
                // use.
                while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
                    try {
                        wait(250);
                    } catch (Exception e) {
                    }
                }
                // Save Chart
                try {
                    path = env.getTools().fileTool.removeLastDirInPath(path);
                    path = env.getTools().fileTool.
                            appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
                    try {
                        File file = new File(path);
                        if (!file.isDirectory()) {
                            env.getTools().fileTool.createDir(path, null);
                        }
                    } catch (Exception e) {
                    }
                    ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                    File file = new File(env.getTools().fileTool.appendPathAndName(path,
                            env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
                            "BaseProcessingUnitClusterFire-2-1-2", "FileName", true) + ".png", FileTools.javaFileSeparator));
                    ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
                    // Only a successful PNG save ends the retries. An exception anywhere in the
                    // attempt leaves loop true and starts another rebuild.
                    loop = false;
                } catch (Exception e) {
                    System.out.println(e.toString());
                }
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * Creates a combined domain chart that displays one XYPlot in a plot area.
     *
     * @return A combined domain chart.
     */
    private JFreeChart createBaseProcessingUnitClusterFire_2_1_2Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {
        // first create an XYPlot
        XYSeriesCollection dataset = collection;
        XYItemRenderer renderer = new StandardXYItemRenderer();
        NumberAxis valueAxis = new NumberAxis(env.getTools().xmlTool.parseConfigString(
                configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisYLabel", true));
        // The domain axis is null here, so the subplot takes the shared axis of the combined plot
        // it is added to.
        XYPlot subplot = new XYPlot(dataset, null, valueAxis, renderer);
        subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2",
                "PlotColorSet", "PlotDefaultValues");
        // Five colours, Color1 to Color5, match the five series added by the caller: All plus four
        // roles.
        for (int serie = 0; serie < 5; serie++) {
            renderer.setSeriesPaint(serie,
                parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
        }
        // add the subplot to a CombinedDomainXYPlot
        CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(
                configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisXLabel", true)));
        plot.setGap(10.0);
        // The weight is 1 and there is only one subplot, so it fills the whole plot area.
        plot.add(subplot, 1);
        plot.setOrientation(PlotOrientation.VERTICAL);

        NumberAxis rangeAxis = (NumberAxis)subplot.getRangeAxis();    
        Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc,
            "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisYRangeMinMax", true);
        // The configured Dimension is used as a min/max pair, with width as the lower bound and
        // height as the upper bound.
        rangeAxis.setRange(rangeY.width, rangeY.height);
        int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc,
            "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisTickLength", true);        
        // The tick spacing comes from configuration and is applied as an integer step on the y
        // axis.
        rangeAxis.setTickUnit(new NumberTickUnit(tickLength));
        // The subplot's domain axis is the shared axis of the combined plot. Setting its tick unit
        // sets the x axis ticks.
        NumberAxis rangeAxisX = (NumberAxis)subplot.getDomainAxis();
        int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc,
            "BaseProcessingUnitClusterFire-2-1-2", "ChartDomainAxisTickLength", true);        
        rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));

        // This title is replaced right after from the configured ChartTitle.
        JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        
        chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2",
        "ChartTitle", true));
        
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2",
            "ChartDisplayBorder", "ChartBasicDefaultValues"));
        
        setSessionData(chart, "BaseProcessingUnitClusterFire-2-1-2", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "BaseProcessingUnitClusterFire-2-1-2");
        setValueClassTitle(chart, "BaseProcessingUnitClusterFire-2-1-2");
        setChartBackground(chart, "BaseProcessingUnitClusterFire-2-1-2");

        return chart;

    }

    /*
     *  Chart - BaseProcessingUnitClusterFire_2_2_2
     */
    // XMLElement <BaseProcessingUnitClusterFire-2-2-2>
    private int countBaseProcessingUnitClusterFire_2_2_2Max = 0;
    private CategoryDataset dataBaseProcessingUnitClusterFire_2_2_2;

    /**
     * This method is the same as the 2-1-2 builder, except it reads the 2-2-2 base file and uses
     * its view panel.
     */
    private void createChartBaseProcessingUnitClusterFire_2_2_2(String filePathAndName) {
        try {
            if (!getMaxMinData) {
                processOutput.insertText("Create ChartBaseProcessingUnitClusterFire-2-2-2",
                    ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
                
                String baseFilePath = env.getTools().fileTool.removeFilefromPathString(filePathAndName);
                baseFilePath = env.getTools().fileTool.appendPathAndName(baseFilePath,
                        "BaseInterval0010", FileTools.javaFileSeparator);

                baseFilePath = env.getTools().fileTool.appendPathAndName(baseFilePath,
                        "UnitClusterFire-2-2-2Interval0010Base.txt", FileTools.javaFileSeparator);
                String eventListSt = "";
                try{
                    eventListSt = new String(env.getTools().fileTool.loadByteFile(baseFilePath));
                }
                catch(Exception e){}
                Vector eventVector;
                try {
                    eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
                    if (eventVector == null) {
                        eventVector = new Vector();
                    }
                } catch (Exception e) {
                    eventVector = new Vector();
                }

                XYSeries seriesAll = new XYSeries("All");
                Vector seriesRoleVector = new Vector();
                for (int r=0; r<4; r++){
                    seriesRoleVector.add(new XYSeries("P" + (r+1)));
                }
                
                int time;
                String timeSt;
                String nrOfUnitsSt;
                int nrOfUnits;
                String controllerListSt;
                XYSeries seriesRole;
                String eventSt;
                String nrOfUnitsRoleSt;
                int nrOfUnitsRole;
                int startTime = -1;
                // Each line is a list. Element 2 is the quoted time, element 4 is the total unit
                // count and element 5 is the per-role list.
                for (int i = 0; i < eventVector.size(); i++) {
                    eventSt = (String) eventVector.elementAt(i);
                    // Each event line is a list: element 2 holds the time, 4 the unit count, 5 the per-role list
                    env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    // The value prefix and suffix are dropped before parsing HH:MM:SS with ':' as
                    // the separator.
                    time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1),':');
                    // The first event sets the zero of the time axis, and later times are seconds
                    // since it.
                    if (startTime == -1){
                        startTime = time;
                    }
                    time = time - startTime;
                    float timeFloat = time/60;
                    nrOfUnitsSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    nrOfUnits = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSt);
                    seriesAll.add(time, nrOfUnits);
                    controllerListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    // Positions 1 to 4 of the role list map to series P1 to P4.
                    for (int r=0; r<4; r++){
                        seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
                        nrOfUnitsRoleSt = env.getTools().stringTool.getElementAtPosInList(controllerListSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                        nrOfUnitsRole = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSt);
                        seriesRole.add(time, nrOfUnitsRole);
                    }
                }

                XYSeriesCollection collection = new XYSeriesCollection();
                
                collection.addSeries(seriesAll);
                for (int r=0; r<4; r++){
                    collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
                }
                
                Document doc = env.getTools().xmlTool.getDocument(
                    env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
                // The session XML is taken from filePathAndName. The base data is read from the
                // sibling BaseInterval0010 folder.
                createBaseProcessingUnitClusterFire_2_2_2ChartViewPanel(
                    env.getTools().fileTool.removeFilefromPathString(filePathAndName),
                        doc, collection);
            } // if (!getMaxMinData)
        } catch (Exception e) {
            // Errors end this chart only. They are reported to both the process output and the
            // error log.
            processOutput.insertText("Error : " + e.toString(),
                ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }

}
