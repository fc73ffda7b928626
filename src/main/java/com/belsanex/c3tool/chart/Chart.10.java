package com.belsanex.c3tool.chart;

import com.belsanex.c3tool.chart.ui.ChartPanel;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.process.ProcessInterface;
import java.awt.Dimension;
import java.awt.Font;
import java.io.File;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import org.jfree.chart.ChartRenderingInfo;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.AxisLocation;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTickUnit;
import org.jfree.chart.entity.StandardEntityCollection;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.plot.CombinedDomainXYPlot;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleInsets;
import org.w3c.dom.Document;

/*
 * Class handling the charts and presenting them on the chart panel
 */
public class Chart implements ChartProgressListener {
	//Environment objects
	private Logger errorLog;
	private EnvironmentInterface env;
	private Vector eventVector;
	protected ProcessInterface processOutput;
	private ChartPanel chartPanel;
	private Document configChartXMLDoc;
	
	//Whether the user has to press OK before the chart is saved, and how long (ms) to show the chart
	private boolean useChartOkButton = false;
	private int waitOnChart = 0;
	
	/*
	 * Control of the thread creating the charts; charts are only created while this is false.
	 */
	private volatile boolean getMaxMinData = true;
	
	//ValuePropertyTable seperator
	private char bpSeparator = ',';
	private char bpValuePrefix = '"';
	private char bpValueSuffix = '"';
	private char bpListPrefix = '{';
	private char bpListSuffix = '}';
	
	/*
	 * Creating the basic chart
	 */
	private JFreeChart createBaseProcessingUnitNoFuel_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {	
		/*	The time points line chart as "root chart"
		 * 3) XYDataset 
		 * Used for: Handle data when the data comes as XYSeries and the result should be shown in an XYPlot.
		 */
		
		//  **** XYLineChart ****
		XYSeriesCollection dataset = collection;
		XYItemRenderer renderer = new StandardXYItemRenderer();
		NumberAxis valueAxis = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartRangeAxisYLabel", true));
		
		XYPlot subplot = new XYPlot(dataset, null, valueAxis, renderer);
		subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);		
		
		//Set the color for the series depending on the color set
		String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "PlotColorSet", "PlotDefaultValues");
		// Five colours cover the All series plus four role series; more series would use the
		// renderer's default paints.
		for (int s = 0; s < 5; s++) {
			renderer.setSeriesPaint(s, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (s + 1)), "PlotDefaultValues"));
		}
		
		// The shared domain axis of the combined plot is the one drawn, labelled from the X label
		// setting; the subplot's own domain axis is still used for tick spacing below.
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartRangeAxisXLabel", true)));		
		plot.setGap(10.0);
		plot.add(subplot, 1);		
		plot.setOrientation(PlotOrientation.VERTICAL);
		//Set up the axis ranges y
		NumberAxis rangeAxis = (NumberAxis) subplot.getRangeAxis();
		Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartRangeAxisYRangeMinMax", true);
		// The width holds the minimum and the height the maximum of the Y range, e.g. a configured
		// size of 0x20 shows 0 to 20.
		rangeAxis.setRange(rangeY.width, rangeY.height);	
		//Set up the ticks
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

		//Set up the ticks of the x axis
		NumberAxis domainAxis = (NumberAxis) subplot.getDomainAxis();
		// The domain tick length is read from the BaseProcessingUnitClusterFire-2-2-2 section, not
		// from this chart's own section.
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		domainAxis.setTickUnit(new NumberTickUnit(domainTickLength));
			
		// The placeholder title is replaced straight after from the configured ChartTitle; the
		// final true keeps a legend that setValueClassTitle may later remove.
		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartTitle", true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartDisplayBorder", "ChartBasicDefaultValues"));
			
		//Set parameter which is the same for all chart types
		setSessionData(chart, "BaseProcessingUnitNoFuel", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "BaseProcessingUnitNoFuel");
		setValueClassTitle(chart, "BaseProcessingUnitNoFuel");
		setChartBackground(chart, "BaseProcessingUnitNoFuel");			
 		return chart;
	}		
	//-------------- BaseProcessingUnitInactive Chart Methods -----------------

	//Data for one session with a base processingUnit, not fuel or error handling included.
	private int countBaseProcessingUnitInactiveMax = 0;
	private CategoryDataset dataBaseProcessingUnitInactive;
	private void createChartBaseProcessingUnitInactive(String filePathAndName) {
		try {
			// Charts are built only once the max/min collection phase has been switched off; while
			// getMaxMinData is true this method does nothing.
			if (! getMaxMinData) {
				processOutput.insertText("Create ChartBaseProcessingUnitInactive", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				
				//Remove the file name from filePathAndName and build the path of the event file
				String unitFilePath = env.getTools().fileTool.removeFilefromPathString(filePathAndName);
				// The event file is expected in a "BaseInterval0010" subdirectory next to the
				// session file.
				unitFilePath = env.getTools().fileTool.appendPathAndName(unitFilePath, "BaseInterval0010", FileTools.javaFileSeparator);
				unitFilePath = env.getTools().fileTool.appendPathAndName(unitFilePath, "UnitInactiveInterval0010Base.txt", FileTools.javaFileSeparator);
				
				//Load events from file (UnitInactive)
				String eventListSt = "";
				try {
					// A missing or unreadable event file leaves the text empty, which gives a
					// chart with no points instead of an error.
					eventListSt = new String(env.getTools().fileTool.loadByteFile(unitFilePath));
				} catch (Exception e) {}	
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
				for (int r = 0; r < 4; r++) {
					seriesRoleVector.add(new XYSeries("P" + (r + 1)));
				}
			
				/*
				 * Run through all events and add the number of units to seriesAll
				 * and the number of units per role to the series of each role.
				 */		
				int startTime = -1;
				for (int i = 0; i < eventVector.size(); i++) {
					String eventSt = (String)eventVector.elementAt(i);
					// The result of position 1 is discarded; only positions 2 to 4 feed the chart.
					env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					String timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					// The time field is trimmed of its first and last character before parsing as
					// HH:MM:SS, so it must arrive still wrapped in the value prefix and suffix; an
					// empty or one-character field throws and aborts the whole chart.
					int time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1), ':');
					//Use the start time as base and set time zero at start event
					if (startTime == -1) {
						startTime = time;
					}
					// Events are taken in file order, so an earlier clock time after the first
					// line gives a negative x value, and a session passing midnight would jump
					// backwards.
					time = time - startTime;
					//Floor to get complete minutes
					float timeFloat = time / 60;
					
					String nrOfUnitsSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					int nrOfUnits = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSt);
					// The series is fed the seconds value, not the minute value computed above;
					// integer division there also drops the fraction before the float conversion,
					// so 150 seconds would give 2.0.
					seriesAll.add(time, nrOfUnits);
					
					//Get data for each role
					String controllerListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					// Position 4 is itself a list holding one count per role; four roles P1 to P4
					// are always read, so a shorter list has to be handled by the string tools.
					for (int r = 0; r < 4; r++) {
						XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);
						String nrOfUnitsRoleSt = env.getTools().stringTool.getElementAtPosInList(controllerListSt, (r + 1), bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						int nrOfUnitsRole = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSt);
						seriesRole.add(time, nrOfUnitsRole);
					}
				}
				
				// ** Create  data set from xy series **
				XYSeriesCollection collection = new XYSeriesCollection();
				//Add the units for all roles (All)
				collection.addSeries(seriesAll);
				//Add series for each role
				for (int r = 0; r < 4; r++) {
					collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));
				}	
				
				//Load the session data and create the chart view panel
				Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);
				// The session file is parsed as XML for the session data, and its directory is
				// handed on as the starting point for the chart output path.
				createBaseProcessingUnitInactive_1ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc, collection);				
			}//End of getMaxMinData			
		} catch (Exception e) {
			// Any failure is reported to both the process view and the log and then swallowed, so
			// the caller carries on with the next chart.
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());		
		}		
	}

	private void createBaseProcessingUnitInactive_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {			
		boolean loop = true;
		int i = 1;
		// i starts at 1 and is raised before each try, so at most 8 attempts are made; any
		// exception, including one from saving the PNG, starts a fresh attempt with a newly built
		// chart.
		while (loop && (i < 10)) {
			i++;
			try {
				// Both flags are reset before each attempt so the wait below cannot pass on a
				// state left over from an earlier chart.
				chartDrawingFinished = false;
				chartOkPressed = false;
				Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartImageSize", true);
				JFreeChart chart = createBaseProcessingUnitInactive_1Chart(collection, sessionDataXMLDoc);
				//Listen to the drawing progress to know when the chart is finished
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
				//Wait the configured time to view the chart
				long startTime = System.currentTimeMillis();
				// Holds the chart on screen for waitOnChart milliseconds, checked every 200 ms, so
				// the actual hold can run up to about 200 ms longer; with 0 it is skipped.
				while ((startTime + waitOnChart) > System.currentTimeMillis()) {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
						//Ignore!
					}
				}				
				//Assure the chart creation was finished (and OK pressed if required) before leaving			
				while ((! chartDrawingFinished) || ((! chartOkPressed) && (useChartOkButton))) {
					try {
						synchronized (this) {
							// A timed wait on this object re-checks the volatile flags every 250
							// ms, so progress is made even if nothing ever calls notify.
							this.wait(250);
						}
					} catch (Exception e) {}
				}
				// The chart directory is a sibling of the session directory: the last directory is
				// dropped from path and "Charts" appended. Because path is reassigned, a retry
				// after this point strips one more directory each time.
				path = env.getTools().fileTool.removeLastDirInPath(path);
				path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
				try {
					File file = new File(path);
					if (! file.isDirectory()) {
						env.getTools().fileTool.createDir(path, null);
					}
				} catch (Exception e) {
					//Do nothing if already existing
				}
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				File file = new File(env.getTools().fileTool.appendPathAndName(path, env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "FileName", true) + ".png", FileTools.javaFileSeparator));
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
				// Only reached after the PNG is written, so this is the sole normal exit from the
				// retry loop.
				loop = false;	//Finished succsessfully; exit loop	
			} catch (Exception e) {
				System.out.println(e.toString());	
			}
		}
	}

	private JFreeChart createBaseProcessingUnitInactive_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {	
		/*	The time points line chart as "root chart"
		 * 3) XYDataset 
		 * Used for: Handle data when the data comes as XYSeries and the result should be shown in an XYPlot.
		 */
		
		//  **** XYLineChart ****
		XYSeriesCollection dataset = collection;
		XYItemRenderer renderer = new StandardXYItemRenderer();
		NumberAxis valueAxis = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartRangeAxisYLabel", true));
		
		XYPlot subplot = new XYPlot(dataset, null, valueAxis, renderer);
		subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);		
		
		//Set the color for the series depending on the color set
		String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "PlotColorSet", "PlotDefaultValues");
		for (int s = 0; s < 5; s++) {
			renderer.setSeriesPaint(s, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (s + 1)), "PlotDefaultValues"));
		}
		
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartRangeAxisXLabel", true)));		
		plot.setGap(10.0);
		plot.add(subplot, 1);		
		plot.setOrientation(PlotOrientation.VERTICAL);
		//Set up the axis ranges y
		NumberAxis rangeAxis = (NumberAxis) subplot.getRangeAxis();
		Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartRangeAxisYRangeMinMax", true);
		rangeAxis.setRange(rangeY.width, rangeY.height);	
		//Set up the ticks
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

		//Set up the ticks of the x axis
		NumberAxis domainAxis = (NumberAxis) subplot.getDomainAxis();
		// As in the NoFuel chart, the x tick spacing comes from the
		// BaseProcessingUnitClusterFire-2-2-2 section.
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		domainAxis.setTickUnit(new NumberTickUnit(domainTickLength));
			
		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartTitle", true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitInactive", "ChartDisplayBorder", "ChartBasicDefaultValues"));
			
		//Set parameter which is the same for all chart types
		setSessionData(chart, "BaseProcessingUnitInactive", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "BaseProcessingUnitInactive");
		setValueClassTitle(chart, "BaseProcessingUnitInactive");
		setChartBackground(chart, "BaseProcessingUnitInactive");			
 		return chart;
	}		

	/*
	 * ChartProgressListener interface that listens to the chart and determines when it is finished drawing.
	 */
	private volatile boolean chartDrawingFinished = true;
	/**
	 * Starts true so a chart is not held waiting for OK before any chart has been shown; each
	 * attempt resets it to false.
	 */
	public volatile boolean chartOkPressed = true;
	/**
	 * Drawing events can come from the Swing paint thread while the creating thread polls
	 * chartDrawingFinished, which is why the flags are volatile.
	 */
	public void chartProgress(ChartProgressEvent event) {
		if (event.getType() == ChartProgressEvent.DRAWING_STARTED) {
			chartDrawingFinished = false;
		} else if (event.getType() == ChartProgressEvent.DRAWING_FINISHED) {
			chartDrawingFinished = true;
		}
	}

	private void setTitleAndSubtitle(JFreeChart chart, String chartName) {
		//The chart's title
		chart.getTitle().setFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartTitleFontName", "ChartFontDefaultValues"), parseConfigFontStyle(configChartXMLDoc, chartName, "ChartTitleFontStyle", "ChartFontDefaultValues"),parseConfigInteger(configChartXMLDoc, chartName, "ChartTitleFontSize", "ChartFontDefaultValues")));
		chart.getTitle().setPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartTitleFontColor", "ChartFontDefaultValues"));
		//Add subtitle
		TextTitle subtitle = new TextTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, chartName, "ChartSubTitle", true));
		subtitle.setFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartSubTitleFontName", "ChartFontDefaultValues"), parseConfigFontStyle(configChartXMLDoc, chartName, "ChartSubTitleFontStyle", "ChartFontDefaultValues"),parseConfigInteger(configChartXMLDoc, chartName, "ChartSubTitleFontSize", "ChartFontDefaultValues")));
		subtitle.setPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartSubTitleFontColor", "ChartFontDefaultValues"));
		chart.addSubtitle(subtitle);
	}
	
	private void setValueClassTitle(JFreeChart chart, String chartName) {
		//To remove the value class listing
		if (! parseConfigBoolean(configChartXMLDoc, chartName, "ValueClassTitleVisible", "ValueClassTitleDefaultValues")) {
			chart.removeLegend();
		} else {
			//Position
			chart.getLegend().setPosition(parseConfigJFreeChartRectangleEdge(configChartXMLDoc, chartName, "ValueClassTitlePosition", "ValueClassTitleDefaultValues"));
			//Background 
			chart.getLegend().setBackgroundPaint(parseConfigColor(configChartXMLDoc, chartName, "ValueClassTitleBackgroundColor", "ValueClassTitleDefaultValues"));
			//Value class font
			chart.getLegend().setItemFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ValueClassTitleFontName", "ChartFontDefaultValues"), parseConfigFontStyle(configChartXMLDoc, chartName, "ValueClassTitleFontStyle", "ChartFontDefaultValues"),parseConfigInteger(configChartXMLDoc, chartName, "ValueClassTitleFontSize", "ChartFontDefaultValues")));
			//Value class font color
			chart.getLegend().setItemPaint(parseConfigColor(configChartXMLDoc, chartName, "ValueClassTitleFontColor", "ChartFontDefaultValues"));
			//Border
			double border = parseConfigInteger(configChartXMLDoc, chartName, "ValueClassTitleBorderSize", "ValueClassTitleDefaultValues");
			// The single configured border size is applied to all four sides.
			chart.getLegend().setBorder(border, border, border, border);
			//Margin
			RectangleInsets margin = parseConfigJFreeRectangleInsets(configChartXMLDoc, chartName, "ValueClassTitleMargin", "ValueClassTitleDefaultValues");
			chart.getLegend().setMargin(margin);
		}
	}

	private void setAxisX(JFreeChart chart, String chartName) {
		// Only valid for category-plot charts; calling it on an XY chart such as the two built
		// here throws a ClassCastException.
		CategoryPlot plot = chart.getCategoryPlot();

		//X axis (domain axis) Note: The category name
		CategoryAxis domainAxis = plot.getDomainAxis();
		domainAxis.setLowerMargin(0.02);  // percentage of space before the first bar
		domainAxis.setUpperMargin(0.02);  // percentage of space after the last bar
		//Set the style for the x axis (category) tick label 
		domainAxis.setTickLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartCategoryAxisXFontName", "ChartFontDefaultValues"), parseConfigFontStyle(configChartXMLDoc, chartName, "ChartCategoryAxisXFontStyle", "ChartFontDefaultValues"),parseConfigInteger(configChartXMLDoc, chartName, "ChartCategoryAxisXFontSize", "ChartFontDefaultValues")));
		domainAxis.setTickLabelPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartCategoryAxisXFontColor", "ChartFontDefaultValues"));
		//Set the style for the x axis label
		domainAxis.setLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartCategoryAxisXFontName", "ChartFontDefaultValues"), parseConfigFontStyle(configChartXMLDoc, chartName, "ChartCategoryAxisXFontStyle", "ChartFontDefaultValues"),parseConfigInteger(configChartXMLDoc, chartName, "ChartCategoryAxisXFontSize", "ChartFontDefaultValues")));		
	}
	
	private void setAxisY(JFreeChart chart, String chartName, int countMax) {
		CategoryPlot plot = chart.getCategoryPlot();

		//Y axis (range axis, data set)
		NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
		// Integer tick units keep counts from showing fractional ticks.
		rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());

		rangeAxis.setAutoRange(true);
		Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, chartName, "ChartRangeAxisYRangeMinMax", true);
		String rangeYType = env.getTools().xmlTool.parseConfigString(configChartXMLDoc, chartName, "ChartRangeAxisYRangeType", true);
		if (rangeYType.equalsIgnoreCase("Defined")) {
			//Set the range y from configurations file settings
			rangeAxis.setAutoRange(false);
			rangeAxis.setRange(rangeY.width, rangeY.height);						
		} else if (rangeYType.equalsIgnoreCase("GlobalMax")) {
			rangeAxis.setAutoRange(false);
			float globalMaxFactor = env.getTools().xmlTool.parseConfigFloat(configChartXMLDoc, chartName, "ChartRangeAxisYRangeGlobalMaxFactor", true);
			// GlobalMax scales the largest count over all sessions, e.g. countMax 12 with factor
			// 1.25 gives an upper bound of 15, cast down to a whole number, so every chart shares
			// the same scale.
			rangeAxis.setRange(rangeY.width, (int)(countMax * globalMaxFactor));	
		} else {
			//All other values than "Defined" and "GlobalMax" set to auto range
			rangeAxis.setAutoRange(true);			
		}			
	}
}
