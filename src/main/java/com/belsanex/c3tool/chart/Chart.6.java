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

public class Chart implements ChartProgressListener {
			
	private Logger errorLog;

	private EnvironmentInterface env;
	private Vector eventVector;
	protected ProcessInterface processOutput;

	private ChartPanel chartPanel;
	
	private Document configChartXMLDoc;
	
	
	// If true, a chart waits for the OK button before it is saved
	private boolean useChartOkButton = false;
	private int waitOnChart = 0;
	private volatile boolean getMaxMinData = true;
	
	
	// value file tags
	private char bpSeparator = ',';
	private char bpValuePrefix = (char) 34;
	private char bpValueSuffix = (char) 34;
	private char bpListPrefix = (char) 123;
	private char bpListSuffix = (char) 125;

	private volatile boolean chartDrawingFinished = true;
	public volatile boolean chartOkPressed = true;
	
	/** 
	 *  Creates BaseProcessingUnitClusterFire 2 2 2 charts
	 * 
	 *  @param path Directory of the session file
	 *  @param sessionDataXMLDoc The sessionDataXMLDoc 
	 *  @param pUnitClusterDataset The series to plot
	 */
	private void createBaseProcessingUnitClusterFire_2_2_2ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection pUnitClusterDataset) {		
		boolean loop = true;
		int count = 1;
		// Retry until the chart has been saved
		while (loop == true && count < 10) {
			count++;
			try {
				// Create & display chart
				Dimension preferredSize;
				org.jfree.chart.ChartPanel chartViewPanel;
				// Both flags are cleared before the chart is created so that the wait below only
				// ends on events from this chart, not from an earlier one.
				chartDrawingFinished = false;
				chartOkPressed = false;
				preferredSize = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc,
						"BaseProcessingUnitClusterFire-2-2-2","ChartImageSize",true);
				JFreeChart chart = createBaseProcessingUnitClusterFire_2_2_2Chart(pUnitClusterDataset,sessionDataXMLDoc);
				chart.addProgressListener(this);					
				chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());

				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(preferredSize);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				long tmpTimeMessure = 0; 
				tmpTimeMessure = System.currentTimeMillis();
				// Fixed pause of waitOnChart milliseconds before checking the drawing flags; with
				// the default 0 the loop body never runs.
				while (tmpTimeMessure + waitOnChart > System.currentTimeMillis()) {
					try {Thread.sleep(200);} catch (Exception e) {}
				}
				// Blocks until the progress listener reports drawing finished and, when the OK
				// button is enabled, until the user presses it. There is no timeout, so the loop
				// only ends on those flags changing.
				while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true)) {
					// Object.wait needs the monitor of this; without it an
					// IllegalMonitorStateException is thrown and swallowed each pass, so the loop
					// keeps polling the volatile flags rather than sleeping.
					try {this.wait(250);}catch (Exception e){}
				}					

				// Create dir
				path = env.getTools().fileTool.removeLastDirInPath(path);
				path = env.getTools().fileTool.appendPathAndName(path,"Charts",env.getTools().fileTool.javaFileSeparator);
				try {
					File testFile = new File(path);
					if (testFile.isDirectory() == false) {
						env.getTools().fileTool.createDir(path,null);
					}
				} catch (Exception createDirE) {}					

				// create and save chart
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				File file1 = new File(env.getTools().fileTool.appendPathAndName(path,env.getTools().xmlTool.parseConfigString(configChartXMLDoc,"BaseProcessingUnitClusterFire-2-2-2","FileName",true)+".png",env.getTools().fileTool.javaFileSeparator));
				// The image is written at the configured size, not the size shown on screen.
				ChartUtilities.saveChartAsPNG(file1, chart, preferredSize.width, preferredSize.height, info);

				// stop loop
				loop = false;					
			} catch (Exception bpCEVPE) {
				System.out.println(bpCEVPE.toString());
			}
		}			
	}	
	
	private JFreeChart createBaseProcessingUnitClusterFire_2_2_2Chart(XYSeriesCollection data, Document sessionDataXMLDoc) {
		
		final XYItemRenderer renderer = new StandardXYItemRenderer();
		final NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisYLabel", true));
		final XYPlot subplot1 = new XYPlot(data, null, rangeAxis1, renderer);
		
		subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		String plotColorSet = parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitClusterFire-2-2-2", "PlotColorSet", "PlotDefaultValues");
		// Five colours are set, one per series: the combined series first, then the four role
		// series. Series beyond index 4 keep the renderer defaults.
		for (int tmpi=0;tmpi<5;tmpi++) {
			renderer.setSeriesPaint(tmpi, parseConfigColor(configChartXMLDoc, plotColorSet, new String("Color"+(tmpi+1)),  "PlotDefaultValues"));
		}

		final CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);

		plot.add(subplot1, 1);
		plot.setOrientation(PlotOrientation.VERTICAL);

		NumberAxis rangeAxisLabelY = (NumberAxis) subplot1.getRangeAxis();
		Dimension minMax = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisYRangeMinMax", true);
		// The configured pair is read as a Dimension, with width as the lower bound and height as
		// the upper bound of the Y axis.
		rangeAxisLabelY.setRange(minMax.width, minMax.height);	
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisTickLength", true);
		// A tick length of zero from the config gives a zero tick unit.
		rangeAxisLabelY.setTickUnit(new NumberTickUnit(tickLength));
		
		NumberAxis domainAxisLabelX = (NumberAxis) subplot1.getDomainAxis();
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		domainAxisLabelX.setTickUnit(new NumberTickUnit(domainTickLength));

		// The placeholder title is overwritten by the configured title right after construction.
		final JFreeChart chart = new JFreeChart(
		        "CombinedDomainXYPlot Demo", 
		        JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		
		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitClusterFire-2-2-2","ChartTitle",true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc,
				"BaseProcessingUnitClusterFire-2-2-2","ChartDisplayBorder","ChartBasicDefaultValues"));
		setSessionData(chart,"BaseProcessingUnitClusterFire-2-2-2",sessionDataXMLDoc);			
		setTitleAndSubtitle(chart,"BaseProcessingUnitClusterFire-2-2-2");		
		setValueClassTitle(chart,"BaseProcessingUnitClusterFire-2-2-2");
		setChartBackground(chart,"BaseProcessingUnitClusterFire-2-2-2");
		return chart;
	}	
	
	private int countBaseProcessingUnitNearFire_1Max = 0;
	private CategoryDataset dataBaseProcessingUnitNearFire_1;
	
	/**
	 * Creates a BaseProcessingUnitNearFire-1 chart
	 * 
	 * @param filePathAndName The session data file
	 */
	private void createChartBaseProcessingUnitNearFire_1(String filePathAndName) {
		try {
			
			// Charts are only built when getMaxMinData is false; otherwise the method does
			// nothing.
			if (getMaxMinData == false) {
				processOutput.insertText("Create ChartBaseProcessingUnitNearFire-1",ProcessInterface.MESSAGE_TYPE_NO_CHANGE);		
				String fileName = env.getTools().fileTool.removeFilefromPathString(filePathAndName);   						
				fileName = env.getTools().fileTool.appendPathAndName(fileName,"BaseInterval0010",env.getTools().fileTool.javaFileSeparator);
				fileName = env.getTools().fileTool.appendPathAndName(fileName, "UnitNearFire-1Interval0010Base.txt",env.getTools().fileTool.javaFileSeparator);
				String eventListSt = "";
				try {
					// A missing or unreadable event file leaves the text empty, so the chart is
					// still created with empty series.
					eventListSt = new String(env.getTools().fileTool.loadByteFile(fileName));
				} catch (Exception e) {}
				Vector eventVector;
				try {
					eventVector = env.getTools().stringTool.textToVector(eventListSt,"\r\n");
					if (eventVector == null) {
						eventVector = new Vector();
					}
				} catch (Exception e1) {
					eventVector = new Vector();
				}
				// All in one
				XYSeries allSeries = new XYSeries("All");
				// Each role series
				Vector roleSeriesVector = new Vector();
				// One series per role, named P1 to P4; their order sets their colour index after
				// the combined series.
				for (int i=0;i<4;i++) roleSeriesVector.add(new XYSeries("P"+(i+1)));
				int timeStart = -1;
				for (int i=0;i<eventVector.size();i++) {
					String tmpEventList = (String) eventVector.elementAt(i);
					// The element at position 1 is read but its value is not used.
					env.getTools().stringTool.getElementAtPosInList(tmpEventList, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					String tmpTimeOfDayString = env.getTools().stringTool.getElementAtPosInList(tmpEventList, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					// The time field is taken with its first and last characters cut off, so it
					// must carry one wrapping character on each side; a field shorter than two
					// characters throws and aborts the whole chart.
					int tmpTimeSec = env.getTools().stringTool.getSecondsFromDateHHMMSS(tmpTimeOfDayString.substring(1,tmpTimeOfDayString.length()-1),':');
					// The first event's time becomes zero and every later point is plotted in
					// seconds relative to it; an event before midnight followed by one after it
					// gives a negative offset.
					if (timeStart == -1) timeStart = tmpTimeSec;
					tmpTimeSec = tmpTimeSec - timeStart;
					// Integer division happens before the float conversion, so 119 seconds gives
					// 1.0 minute, not 1.98.
					float tmpTimeMin = tmpTimeSec/60; 
					String tmpLower = env.getTools().stringTool.getElementAtPosInList(tmpEventList, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					int tmpLowerInt = env.getTools().stringTool.getIntFromBaseIntSt(tmpLower);
					// Each point uses the relative time in seconds as X; the minute value above is
					// not plotted.
					allSeries.add(tmpTimeSec,tmpLowerInt);
					// Each role
					String tmpRoleActuatorDetectedList = env.getTools().stringTool.getElementAtPosInList(tmpEventList, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					for (int j=0;j<4;j++) {
						XYSeries tmpRoleFunctionSeries = (XYSeries) roleSeriesVector.elementAt(j);
						String tmpRoleDetected = env.getTools().stringTool.getElementAtPosInList(tmpRoleActuatorDetectedList, j+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						int tmpRoleDetectedInt = env.getTools().stringTool.getIntFromBaseIntSt(tmpRoleDetected);
						tmpRoleFunctionSeries.add(tmpTimeSec,tmpRoleDetectedInt);
					}
				}
				XYSeriesCollection data = new XYSeriesCollection();
				// The combined series is added first so that it takes Color1.
				data.addSeries(allSeries);
				for (int j=0;j<4;j++) {
					data.addSeries((XYSeries) roleSeriesVector.elementAt(j));
				}				
				// Set the session data of the session in a XML Doc
				Document sessionDataXMLDoc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName,null),false);
				createBaseProcessingUnitNearFire_1ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), sessionDataXMLDoc, data);	
			}
		} catch (Exception error) {
			processOutput.insertText("Error : "+error.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : "+error.toString());
		}		
	}

	/** 
	 *  Creates a BaseProcessingUnitNearFire-1 chart
	 * 
	 *  @param path Directory of the session file
	 *  @param sessionDataXMLDoc The sessionDataXMLDoc 
	 *  @param pUnitClusterDataset The series to plot
	 */
	private void createBaseProcessingUnitNearFire_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection pUnitClusterDataset) {		
		
		boolean loop = true;
		int count = 1;
		// Retry until the chart has been saved
		while (loop == true && count < 10) {
			count++;
			try {
				// Create & display chart
				Dimension preferredSize;
				org.jfree.chart.ChartPanel chartViewPanel;
				chartDrawingFinished = false;
				chartOkPressed = false;
				preferredSize = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc,
						"BaseProcessingUnitNearFire-1","ChartImageSize",true);
				JFreeChart chart = createBaseProcessingUnitNearFire_1Chart(pUnitClusterDataset,sessionDataXMLDoc);
				chart.addProgressListener(this);					
				chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());

				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(preferredSize);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				long tmpTimeMessure = 0; 
				tmpTimeMessure = System.currentTimeMillis();
				while (tmpTimeMessure + waitOnChart > System.currentTimeMillis()) {
					try {Thread.sleep(200);} catch (Exception e) {}
				}
				// Same wait as for the cluster chart: no timeout, ends only when the flags change.
				while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true)) {
					try {this.wait(250);}catch (Exception e){}
				}					

				// Create dir
				path = env.getTools().fileTool.removeLastDirInPath(path);
				path = env.getTools().fileTool.appendPathAndName(path,"Charts",env.getTools().fileTool.javaFileSeparator);
				try {
					File testFile = new File(path);
					if (testFile.isDirectory() == false) {
						env.getTools().fileTool.createDir(path,null);
					}
				} catch (Exception createDirE) {}					

				// create and save chart
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				File file1 = new File(env.getTools().fileTool.appendPathAndName(path,env.getTools().xmlTool.parseConfigString(configChartXMLDoc,"BaseProcessingUnitNearFire-1","FileName",true)+".png",env.getTools().fileTool.javaFileSeparator));
				ChartUtilities.saveChartAsPNG(file1, chart, preferredSize.width, preferredSize.height, info);

				// stop loop
				loop = false;					
			} catch (Exception bpCEVPE) {
				System.out.println(bpCEVPE.toString());
			}
		}			
	}	
	
	private JFreeChart createBaseProcessingUnitNearFire_1Chart(XYSeriesCollection data, Document sessionDataXMLDoc) {
		final XYItemRenderer renderer = new StandardXYItemRenderer();
		final NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitNearFire-1", "ChartRangeAxisYLabel", true));
		final XYPlot subplot1 = new XYPlot(data, null, rangeAxis1, renderer);
		subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		String plotColorSet = parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitNearFire-1", "PlotColorSet", "PlotDefaultValues");
		// Colours for the combined series and the four role series, in the order they were added.
		for (int tmpi=0;tmpi<5;tmpi++) {
			renderer.setSeriesPaint(tmpi, parseConfigColor(configChartXMLDoc, plotColorSet, new String("Color"+(tmpi+1)),  "PlotDefaultValues"));
		}
		final CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitNearFire-1", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);
		plot.add(subplot1, 1);
		plot.setOrientation(PlotOrientation.VERTICAL);
		NumberAxis rangeAxisLabelY = (NumberAxis) subplot1.getRangeAxis();
		Dimension minMax = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearFire-1", "ChartRangeAxisYRangeMinMax", true);
		// Width is the lower and height the upper bound of the Y range.
		rangeAxisLabelY.setRange(minMax.width, minMax.height);	
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearFire-1", "ChartRangeAxisTickLength", true);
		rangeAxisLabelY.setTickUnit(new NumberTickUnit(tickLength));
		NumberAxis domainAxisLabelX = (NumberAxis) subplot1.getDomainAxis();
		// The domain tick length is read from the BaseProcessingUnitClusterFire-2-2-2 config
		// section, not from this chart's own section.
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		domainAxisLabelX.setTickUnit(new NumberTickUnit(domainTickLength));
		final JFreeChart chart = new JFreeChart(
		        "CombinedDomainXYPlot Demo", 
		        JFreeChart.DEFAULT_TITLE_FONT, plot, true);		
		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc,
				"BaseProcessingUnitNearFire-1","ChartTitle",true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc,
				"BaseProcessingUnitNearFire-1","ChartDisplayBorder","ChartBasicDefaultValues"));
		setSessionData(chart,"BaseProcessingUnitNearFire-1",sessionDataXMLDoc);			
		setTitleAndSubtitle(chart,"BaseProcessingUnitNearFire-1");		
		setValueClassTitle(chart,"BaseProcessingUnitNearFire-1");
		setChartBackground(chart,"BaseProcessingUnitNearFire-1");
		return chart;	
	}	
	
	private int countBaseProcessingUnitNearHouseOrSchool_0Max = 0;
	private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_0;

}
