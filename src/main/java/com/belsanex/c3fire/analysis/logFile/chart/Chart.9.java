package com.belsanex.c3fire.analysis.logFile.chart;

import com.belsanex.c3fire.analysis.logFile.chart.ui.ChartPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.tools.StringTools;
import com.belsanex.c3tool.xml.XMLTool;
import java.awt.Dimension;
import java.io.File;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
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
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.w3c.dom.Document;

public class Chart implements SequenceConstants, ChartProgressListener {
    private Logger errorLog;
    private FileTools fileTool = new FileTools();
    private XMLTool xmlTool = new XMLTool();
    private StringTools stringTools;
    private Vector eventVector;
    
    protected ProcessInterface processOutput;
    private ChartPanel chartPanel;

    private Document configChartXMLDoc;

    private boolean useChartOkButton = false;
    private int waitOnChart = 0;
    
    /**
     * Volatile because it is read here and may be changed from another thread. While it is true,
     * the chart creators return without drawing anything.
     */
    private volatile boolean getMaxMinData = true;
    
    /**
     * Delimiters for the list format of the interval text files: values are wrapped in double
     * quotes, lists in braces, and items are comma-separated.
     */
    private char bpSeparator = ',';
    private char bpValuePrefix = '\"';
    private char bpValueSuffix = '\"';
    private char bpListPrefix = '{';
    private char bpListSuffix = '}';
    
    /**
     * Set by the progress listener once drawing completes. It is polled by the wait loops, so it
     * is volatile.
     */
    private volatile boolean chartDrawingFinished = true;
    /**
     * Public so that the OK control can set it. It only matters when useChartOkButton is true.
     */
    public volatile boolean chartOkPressed = true;
    

    /*
     * The BaseProcessingUnitNearHouseOrSchool-2 chart 
     * 
     */
    private void createBaseProcessingUnitNearHouseOrSchool_2ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
        boolean loop = true;
        int i = 1;
        // Retries the whole build, show and save sequence. i starts at 1 and is raised before each
        // try, so at most 8 attempts run (i = 2..9). Any exception ends the attempt, is printed,
        // and starts the next one. loop is cleared only after the PNG is saved.
        while (loop && i < 10) {
            i++;
            try {
                // Reset before the chart is built so that the progress listener and the OK button
                // must report again for this attempt.
                chartDrawingFinished = false;
                chartOkPressed = false;
                Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartImageSize", true);
                JFreeChart chart = createBaseProcessingUnitNearHouseOrSchool_2Chart(collection, sessionDataXMLDoc);
                // Registers this object as the listener that reports when drawing completes, which
                // the wait loop below depends on.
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
                // Fixed pause of waitOnChart milliseconds, checked every 200 ms, before the flags
                // are looked at. With waitOnChart at 0 the loop body never runs.
                while (startTime + waitOnChart > System.currentTimeMillis()) {
                    try {
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }
                // Blocks until the chart reports its drawing finished and, only when
                // useChartOkButton is set, until chartOkPressed turns true. Both flags were
                // cleared at the start of this attempt, so the save below waits for this chart,
                // not an earlier one.
                while ( ! chartDrawingFinished || (( ! chartOkPressed) && useChartOkButton)) {
                    try {
                        wait(250);
                    } catch (Exception e) {
                    }
                }

                // The chart folder is a sibling of the folder holding the session file. For
                // example, with the path ".../Run1/Session", images go to ".../Run1/Charts".
                path = fileTool.removeLastDirInPath(path);
                path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
                // A failure to create the folder is ignored here. If the folder is still missing,
                // the save below throws and the attempt is retried.
                try {
                    File file = new File(path);
                    if ( ! file.isDirectory()) {
                        fileTool.createDir(path, /* messageInterface */null);
                    }
                } catch (Exception e) {
                }
                ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "FileName", true) + ".png", fileTool.javaFileSeparator));
                // The image uses the configured ChartImageSize, not the on-screen size of the
                // panel.
                ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
                loop = false;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * Builds a single-subplot combined chart. All labels, ranges, tick sizes, colours and titles
     * come from the "BaseProcessingUnitNearHouseOrSchool-2" section of the chart configuration.
     */
    private JFreeChart createBaseProcessingUnitNearHouseOrSchool_2Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {

        XYSeriesCollection data1 = collection;
        XYItemRenderer renderer1 = new StandardXYItemRenderer();
        NumberAxis rangeAxis1 = new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisYLabel", true));
        XYPlot subplot1 = new XYPlot(data1, /* numberaxis */null, rangeAxis1, renderer1);
        subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "PlotColorSet", "PlotDefaultValues");
        // Colours only the first five series (Color1..Color5). This matches the "All" series plus
        // four role series built from the event file.
        for (int serie = 0; serie < 5; serie++) {
            renderer1.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
        }

        // The shared domain axis of the combined plot is what the subplot reports as its domain
        // axis below, because the subplot was built with a null domain axis.
        CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisXLabel", true)));
        plot.setGap(10.0D);
        plot.add(subplot1, 1);
        plot.setOrientation(PlotOrientation.VERTICAL);

        NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
        // The Dimension holds a pair, not a size: width is the axis minimum and height is the
        // maximum.
        Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisYRangeMinMax", true);
        rangeAxis.setRange(rangeY.width, rangeY.height);
        int tickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisTickLength", true);
        rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

        NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
        int domainTickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartDomainAxisTickLength", true);
        rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));

        // The placeholder title is replaced straight away by the configured ChartTitle.
        JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        chart.setTitle(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartTitle", true));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartDisplayBorder", "ChartBasicDefaultValues"));

        setSessionData(chart, "BaseProcessingUnitNearHouseOrSchool-2", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "BaseProcessingUnitNearHouseOrSchool-2");
        setValueClassTitle(chart, "BaseProcessingUnitNearHouseOrSchool-2");
        setChartBackground(chart, "BaseProcessingUnitNearHouseOrSchool-2");
        return chart;
    }



    /*
     * The BaseProcessingUnitNoWater chart 
     * 
     */
    private int countBaseProcessingUnitNoWaterMax = 0;
    private CategoryDataset dataBaseProcessingUnitNoWater;
    /**
     * Does nothing while getMaxMinData is true. Otherwise it reads
     * "BaseInterval0010/UnitNoWaterInterval0010Base.txt" next to the session file and plots unit
     * counts over time. Any exception is reported on the footer and in the error log.
     */
    private void createChartBaseProcessingUnitNoWater(String filePathAndName) {
        try {
            if ( ! getMaxMinData ) {
                processOutput.setFootText("Create ChartBaseProcessingUnitNoWater", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
                
                String fileName2 = fileTool.removeFilefromPathString(filePathAndName);
                fileName2 = fileTool.appendPathAndName(fileName2, "BaseInterval0010", fileTool.javaFileSeparator);
                fileName2 = fileTool.appendPathAndName(fileName2, "UnitNoWaterInterval0010Base.txt", fileTool.javaFileSeparator);
                String eventListSt = "";
                // A missing or unreadable file leaves the text empty, which gives an empty event
                // list and a chart with no points.
                try {
                    eventListSt = new String(fileTool.loadByteFile(fileName2));
                } catch (Exception e) {}
                Vector eventVector;
                try {
                    // One event per CRLF-separated line. A null or failed split becomes an empty
                    // Vector so that the loop below simply does nothing.
                    eventVector = stringTools.textToVector(eventListSt, "\r\n");
                    if (eventVector == null) {
                        eventVector = new Vector();
                    }
                } catch (Exception e) {
                    eventVector = new Vector();
                }
                
                XYSeries seriesAll = new XYSeries("All");
                Vector seriesRoleVector = new Vector();
                for (int r = 0; r < 4; r++) {
                    seriesRoleVector.add(new XYSeries("P" + (r +1) + ""));
                }
                int startTime = -1;
                for (int i = 0; i < eventVector.size(); i++) {
                    String eventSt = (String) eventVector.elementAt(i);
                    // List fields are 1-based: field 1 is the time in seconds, field 2 is a quoted
                    // HH:MM:SS time, field 3 is the total unit count, and field 4 is a braced list
                    // with one count per role.
                    String timeSecSt = stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    String timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    // Strips the first and last characters of the time field, which are expected
                    // to be the value quotes, before it is parsed.
                    int time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1,timeSt.length() -1), ':');
                    // The first event fixes time zero. Later times are in seconds since that
                    // event. For example, 10:00:00 followed by 10:02:30 plots at 0 and 150.
                    if (startTime == -1 ) {
                        startTime = time;
                    }
                    time = time - startTime;
                    float timeFloat = time / 60;
                    String nrOfUnitsSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    int nrOfUnits = stringTools.getIntFromBaseIntSt(nrOfUnitsSt);
                    
                    seriesAll.add(time, nrOfUnits);
                    String controllerListSt = stringTools.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                    // Exactly four role series (P1..P4) are filled from positions 1..4 of the role
                    // list, so every series gets one point per event at the same x value.
                    for (int r = 0; r < 4; r++) {
                        XYSeries seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
                        String nrOfUnitsRoleSt = stringTools.getElementAtPosInList(controllerListSt, r + 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
                        int nrOfUnitsRole = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSt);
                        seriesRole.add(time, nrOfUnitsRole);
                    }

                }
                
                XYSeriesCollection collection = new XYSeriesCollection();
                // The order here sets the series index, which sets its colour: "All" takes Color1
                // and P1..P4 take Color2..Color5.
                collection.addSeries(seriesAll);
                for (int r = 0; r < 4; r++) {
                    collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
                }

                // The session file itself is parsed as XML and passed on to supply the session
                // data shown on the chart.
                Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, /* charSetName */null), false);
                
                createBaseProcessingUnitNoWater_1ChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc, collection);

            } 
        } catch (Exception e) {
            processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
            errorLog.warning("Error : " + e.toString());
        }
    }       

    /**
     * Same sequence as the NearHouseOrSchool-2 panel: retry up to 8 times, wait for drawing and
     * for the optional OK, then save the PNG to the sibling "Charts" folder. The names here come
     * from the "BaseProcessingUnitNoWater" configuration section.
     */
    private void createBaseProcessingUnitNoWater_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection){
        boolean loop = true;
        int i = 1;
        while (loop && i < 10) {
            i++;
            try {
                chartDrawingFinished = false;
                chartOkPressed = false;
                Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartImageSize", true);
                JFreeChart chart = createBaseProcessingUnitNoWater_1Chart(collection, sessionDataXMLDoc);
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
                        Thread.sleep(200);
                    } catch (Exception e) {
                    }
                }
                while ( ! chartDrawingFinished || (( ! chartOkPressed) && useChartOkButton)) {
                    try {
                        wait(250);
                    } catch (Exception e) {
                    }
                }

                path = fileTool.removeLastDirInPath(path);
                path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
                try {
                    File file = new File(path);
                    if ( ! file.isDirectory()) {
                        fileTool.createDir(path, /* messageInterface */null);
                    }
                } catch (Exception e) {
                }
                ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
                File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "FileName", true) + ".png", fileTool.javaFileSeparator));
                ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
                loop = false;
            } catch (Exception e) {
                System.out.println(e.toString());
            }
        }
    }

    /**
     * Same layout as the NearHouseOrSchool-2 chart, with values read from the
     * "BaseProcessingUnitNoWater" section.
     */
    private JFreeChart createBaseProcessingUnitNoWater_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {

        XYSeriesCollection data1 = collection;
        XYItemRenderer renderer1 = new StandardXYItemRenderer();
        NumberAxis rangeAxis1 = new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisYLabel", true));
        XYPlot subplot1 = new XYPlot(data1, /* numberaxis */null, rangeAxis1, renderer1);
        subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
        String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "PlotColorSet", "PlotDefaultValues");
        for (int serie = 0; serie < 5; serie++) {
            renderer1.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
        }

        CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisXLabel", true)));
        plot.setGap(10.0D);
        plot.add(subplot1, 1);
        plot.setOrientation(PlotOrientation.VERTICAL);

        NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
        Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisYRangeMinMax", true);
        rangeAxis.setRange(rangeY.width, rangeY.height);
        int tickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisTickLength", true);
        rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

        NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
        // The domain tick size is read from the "BaseProcessingUnitClusterFire-2-2-2" section, not
        // from this chart's own section.
        int domainTickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
        rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));

        JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
        chart.setTitle(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartTitle", true));
        chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartDisplayBorder", "ChartBasicDefaultValues"));

        setSessionData(chart, "BaseProcessingUnitNoWater", sessionDataXMLDoc);
        setTitleAndSubtitle(chart, "BaseProcessingUnitNoWater");
        setValueClassTitle(chart, "BaseProcessingUnitNoWater");
        setChartBackground(chart, "BaseProcessingUnitNoWater");
        return chart;
    }


/* *************** create chart BaseProcessingUnitNoFuel ****************** */      
    private int countBaseProcessingUnitNoFuelMax = 0;
    private CategoryDataset dataBaseProcessingUnitNoFuel;

}
