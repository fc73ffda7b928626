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

public class Chart extends Object implements ChartProgressListener {

  // Data & related objects

  private Logger errorLog;
  private EnvironmentInterface env;

  private Vector eventVector;
  
  protected ProcessInterface processOutput;
  
  private ChartPanel chartPanel;
  
  // Xml Objects
  private Document configChartXMLDoc;

  private boolean useChartOkButton = false;
  /**
   * Minimum delay before the saved image is written. A value of 0 skips the delay.
   */
  private int waitOnChart = 0; // In milliseconds
  
  // Get Max Min process data
  private volatile boolean getMaxMinData = true;

  
  // Basic process parse vars

  private char bpSeparator = ',';
  private char bpValuePrefix = '\"';
  private char bpValueSuffix = '\"';
  private char bpListPrefix = '{';
  private char bpListSuffix = '}';
  
  // Chart ready dialog
  private volatile boolean chartDrawingFinished = true;
  /**
   * Public and volatile so the UI thread can set it when OK is pressed. It is reset to false at
   * the start of each chart build.
   */
  public volatile boolean chartOkPressed = true;
	  
  private void createBaseProcessingUnitNearHouseOrSchool_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
    boolean loop = true;
    int i = 1;
    // Retries the whole build, show and save sequence. Since i starts at 1 and is raised before
    // each pass, there are at most 8 attempts. loop becomes false only after the PNG is written,
    // so any exception before that causes a retry.
    while (loop && i < 10) {
      i++;
      try {
        // Set run variables

        chartDrawingFinished = false;
        // Both flags are reset before the chart is attached, so progress events from an earlier
        // chart cannot end the waits below early.
        chartOkPressed = false;

        // Chart size parameters

        Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartImageSize", true);
        
        // Show points

        JFreeChart chart = createBaseProcessingUnitNearHouseOrSchool_1Chart(collection, sessionDataXMLDoc);
        
        // Progress listerner

        chart.addProgressListener(this);
        
        // Chart panel

        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        chartViewPanel.setVisible(true);
        chartViewPanel.setBackground(chartPanel.getBackground());
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
        chartViewPanel.setPreferredSize(size);

        // The JFreeChart panel is handed to the application panel before waiting, so drawing
        // progress can be reported back through this listener.
        chartPanel.setChartViewPanel(chartViewPanel);
        
        chartViewPanel.repaint();
        chartViewPanel.invalidate();
        chartViewPanel.validate();

        // Save chart to PNG

        long startTime = System.currentTimeMillis();
        // Fixed pause of waitOnChart milliseconds before polling the drawing state. With the
        // default 0 the loop body never runs.
        while (startTime + waitOnChart > System.currentTimeMillis()) {
          try {
            Thread.sleep(200);
          }
          catch (Exception e) {;}
        }
        
        // Blocks until chartProgress marks drawing finished and, when useChartOkButton is set,
        // until chartOkPressed turns true. wait(250) needs this thread to own the monitor of this
        // object, otherwise it throws at once and the catch turns the loop into a busy spin.
        while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
          try {
            // Any exception here is swallowed, so the loop only ends through the volatile flags
            // set elsewhere.
            wait(250);
          }
          catch (Exception e) {;}
        }

        // Check charts folder

        path = env.getTools().fileTool.removeLastDirInPath(path);
        path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
        // Folder creation errors are ignored. A failure then surfaces in saveChartAsPNG and
        // triggers a retry.
        try {
          File logFolder = new File(path);
          if (!logFolder.isDirectory()) {
            env.getTools().fileTool.createDir(path, null);
          }
        }
        catch (Exception e) {;}
        // Collects chart entities during PNG rendering. It is not read afterwards.
        ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
        
        // Output name is the configured FileName plus ".png", so each rerun overwrites the
        // previous image.
        File file1 = new File(env.getTools().fileTool.appendPathAndName(path, env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "FileName", true) + ".png", FileTools.javaFileSeparator));
        ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);

        // Verify if loop has to be done again

        loop = false;

      }
      catch (Exception e) {
        // Failures only go to standard output, and after the last attempt the method returns
        // without notice.
        System.out.println(e.toString());
      }
    }    
  }
  
  private JFreeChart createBaseProcessingUnitNearHouseOrSchool_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {
    XYSeriesCollection data1 = collection;
    XYItemRenderer renderer1 = new StandardXYItemRenderer();
    NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisYLabel", true));
    XYPlot subplot1 = new XYPlot(data1, null, rangeAxis1, renderer1);
    subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

    // Set style independent of the other charts

    String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "PlotColorSet", "PlotDefaultValues");
    // Colours Color1 to Color5 from the configured set, falling back to PlotDefaultValues. Series
    // beyond five keep the renderer defaults.
    for (int serie = 0; serie < 5; serie++) {
      renderer1.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
    }
    // A combined plot with a single subplot. The shared domain axis carries the x label.
    CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisXLabel", true)));
    plot.setGap(10.0);
    plot.add(subplot1, 1);
    plot.setOrientation(PlotOrientation.VERTICAL);

    // Scale range axis

    NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
    Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisYRangeMinMax", true);
    // The size pair is reused as a range: width is the y minimum and height the y maximum.
    rangeAxis.setRange(rangeY.width, rangeY.height);
    int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisTickLength", true);
    rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

    // Scale domain axis

    NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
    int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartDomainAxisTickLength", true);
    rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));
    // Placeholder title, replaced right after by the configured ChartTitle.
    JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
    chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartTitle", true));

    // Common per chart

    chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartDisplayBorder", "ChartBasicDefaultValues"));

    // Set session data

    setSessionData(chart, "BaseProcessingUnitNearHouseOrSchool-1", sessionDataXMLDoc);

    // Title, value class and background are applied after session data, so they override any
    // values set there.
    setTitleAndSubtitle(chart, "BaseProcessingUnitNearHouseOrSchool-1");
    setValueClassTitle(chart, "BaseProcessingUnitNearHouseOrSchool-1");
    setChartBackground(chart,  "BaseProcessingUnitNearHouseOrSchool-1");
    return(chart);
  }

  /**
   * Reads the events file UnitNearObject-2Interval0010Base.txt from the BaseInterval0010 folder
   * beside filePathAndName. It then plots total and per-role unit counts over time and saves the
   * chart as a PNG.
   */
  private void createChartBaseProcessingUnitNearHouseOrSchool_2(String filePathAndName) {
    try {
      // Charts are built only once the max/min pass is off. While getMaxMinData is true, nothing
      // happens.
      if (!getMaxMinData) {
        processOutput.insertText("Create ChartBaseProcessingUnitNearHouseOrSchool-2", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

        // Load Base process

        String fileName2 = env.getTools().fileTool.removeFilefromPathString(filePathAndName);
        fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "BaseInterval0010", FileTools.javaFileSeparator);
        fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "UnitNearObject-2Interval0010Base.txt", FileTools.javaFileSeparator);
        
        // Handle main simulation base process
        
        String eventListSt = "";
        // A missing or unreadable file leaves the text empty, so an empty event list produces a
        // chart with empty series.
        try {
          eventListSt = new String(env.getTools().fileTool.loadByteFile(fileName2));
        }
        catch (Exception e) {;}
        Vector eventVector;
        try {
          eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
          // textToVector may return null. An empty Vector keeps the loop below safe.
          if (eventVector == null) eventVector = new Vector();
        }
        catch (Exception e) {
          eventVector = new Vector();
        }
        
        // Series

        XYSeries seriesAll = new XYSeries("All");
        Vector seriesRoleVector = new Vector();
        for (int r = 0; r < 4; r++) {
          seriesRoleVector.add(new XYSeries("P" + (r + 1)));
        }
        
        // Loop process
          
        int startTime = -1;
        for (int i = 0; i < eventVector.size(); i++) {
          String eventSt = (String) eventVector.elementAt(i);
          // Result is discarded. Position 1 is parsed but not used.
          env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          String timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          // The time field is expected to keep its surrounding value delimiters, which substring
          // strips. A field shorter than two characters throws, ending the whole chart build
          // through the outer catch.
          int time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1), ':');
          // The first event sets the origin, so the x values are seconds since the first event and
          // the first point is at 0.
          if (startTime == -1) startTime = time;
          time -= startTime;
          // Integer division: time / 60 yields whole minutes before widening to float, so 119
          // seconds gives 1.0. timeFloat is not used below; the series take seconds in time.
          float timeFloat = time / 60;
          String nearListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          // Positions 5 and 6 of the nested near-list hold the house and school entries. Each
          // entry has the unit count at position 1 and a per-role list at position 2.
          String houseSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          String schoolSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 6, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          String nrOfUnitsHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          int nrOfUnitsHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsHouseSt);
          String nrOfUnitsSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          int nrOfUnitsSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSchoolSt);
          
          // Add all

          seriesAll.add(time, nrOfUnitsHouse + nrOfUnitsSchool);

          // Add per role
          
          String controllerListHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          String controllerListSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
          // Four roles, P1 to P4, added to series in the same order. Together with "All" they make
          // five series, which matches the five colours set in the chart method.
          for (int r = 0; r < 4; r++) {
            XYSeries seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
            String nrOfUnitsRoleHouseSt = env.getTools().stringTool.getElementAtPosInList(controllerListHouseSt, r + 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
            int nrOfUnitsRoleHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
            String nrOfUnitsRoleSchoolSt = env.getTools().stringTool.getElementAtPosInList(controllerListSchoolSt, r + 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
            int nrOfUnitsRoleSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);
            seriesRole.add(time, nrOfUnitsRoleHouse + nrOfUnitsRoleSchool);
          }
        }

        // Create collection, add all & roles

        XYSeriesCollection collection = new XYSeriesCollection();
        collection.addSeries(seriesAll);
        for (int r = 0; r < 4; r++) {
          collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
        }
        
        // Load base process definition
        
        Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);

        // Create chart

        createBaseProcessingUnitNearHouseOrSchool_2ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc, collection);
      }
    }
    catch (Exception e) {
      // Any failure is reported to both the process output and the error log, and no chart is
      // produced.
      processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
      errorLog.warning("Error : " + e.toString());
    }
  }
  
  private int countBaseProcessingUnitNearHouseOrSchool_2Max = 0;
  private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_2;

  /**
   * Same retry, display, wait and save sequence as for chart 1, using the "-2" configuration keys.
   */
  private void createBaseProcessingUnitNearHouseOrSchool_2ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
    boolean loop = true;
    int i = 1;
    while (loop && i < 10) {
      i++;
      try {
        // Set run variables

        chartDrawingFinished = false;
        chartOkPressed = false;

        // Chart size parameters

        Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartImageSize", true);
        
        // Show points

        JFreeChart chart = createBaseProcessingUnitNearHouseOrSchool_2Chart(collection, sessionDataXMLDoc);
        
        // Progress listerner

        chart.addProgressListener(this);
        
        // Chart panel

        org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
        chartViewPanel.setVisible(true);
        chartViewPanel.setBackground(chartPanel.getBackground());
        chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
        chartViewPanel.setPreferredSize(size);

        chartPanel.setChartViewPanel(chartViewPanel);
        
        chartViewPanel.repaint();
        chartViewPanel.invalidate();
        chartViewPanel.validate();

        // Save chart to PNG

        long startTime = System.currentTimeMillis();
        while (startTime + waitOnChart > System.currentTimeMillis()) {
          try {
            Thread.sleep(200);
          }
          catch (Exception e) {;}
        }
        
        while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
          try {
            wait(250);
          }
          catch (Exception e) {;}
        }

        // Check charts folder

        path = env.getTools().fileTool.removeLastDirInPath(path);
        path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
        try {
          File logFolder = new File(path);
          if (!logFolder.isDirectory()) {
            env.getTools().fileTool.createDir(path, null);
          }
        }
        catch (Exception e) {;}
        ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
        
        File file1 = new File(env.getTools().fileTool.appendPathAndName(path, env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "FileName", true) + ".png", FileTools.javaFileSeparator));
        ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);

        // Verify if loop has to be done again

        loop = false;

      }
      catch (Exception e) {
        System.out.println(e.toString());
      }
    }    
  }

  /**
   * Same layout as chart 1, reading every setting from the "BaseProcessingUnitNearHouseOrSchool-2"
   * configuration section.
   */
  private JFreeChart createBaseProcessingUnitNearHouseOrSchool_2Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {
    XYSeriesCollection data1 = collection;
    XYItemRenderer renderer1 = new StandardXYItemRenderer();
    NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisYLabel", true));
    XYPlot subplot1 = new XYPlot(data1, null, rangeAxis1, renderer1);
    subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

    // Set style independent of the other charts

    String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "PlotColorSet", "PlotDefaultValues");
    for (int serie = 0; serie < 5; serie++) {
      renderer1.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
    }
    CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisXLabel", true)));
    plot.setGap(10.0);
    plot.add(subplot1, 1);
    plot.setOrientation(PlotOrientation.VERTICAL);

    // Scale range axis

    NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
    Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisYRangeMinMax", true);
    rangeAxis.setRange(rangeY.width, rangeY.height);
    int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartRangeAxisTickLength", true);
    rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

    // Scale domain axis

    NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
    int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartDomainAxisTickLength", true);
    rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));
    JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
    chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartTitle", true));

    // Common per chart

    chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-2", "ChartDisplayBorder", "ChartBasicDefaultValues"));

    // Set session data

    setSessionData(chart, "BaseProcessingUnitNearHouseOrSchool-2", sessionDataXMLDoc);

    setTitleAndSubtitle(chart, "BaseProcessingUnitNearHouseOrSchool-2");
    setValueClassTitle(chart, "BaseProcessingUnitNearHouseOrSchool-2");
    setChartBackground(chart,  "BaseProcessingUnitNearHouseOrSchool-2");
    return(chart);
  }

  private int countBaseProcessingUnitNoWaterMax = 0;
  private CategoryDataset dataBaseProcessingUnitNoWater;

}
