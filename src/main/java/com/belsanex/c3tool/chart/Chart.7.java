package com.belsanex.c3tool.chart;

import com.belsanex.c3tool.chart.ui.ChartPanel;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.process.ProcessInterface;
import java.awt.Color;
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




	private boolean useChartOkButton = false;
	private int waitOnChart = 0;
	



	/**
	 * Both chart builders do their work only while this flag is false. While it is true they
	 * return without output.
	 */
	private volatile boolean  getMaxMinData = true;



	private char bpSeparator = ',';
	private char bpValuePrefix = '"';
	private char bpValueSuffix = '"';
	private char bpListPrefix = '{';
	private char bpListSuffix = '}';


	/**
	 * volatile because the flags are written by the chart progress callback or the OK button and
	 * read by the waiting loop on another thread.
	 */
	private volatile boolean chartDrawingFinished = true;
	public volatile boolean chartOkPressed = true;

	private void createChartBaseProcessingUnitNearHouseOrSchool_0(String filePathAndName) {

		try {
			if (!this.getMaxMinData) {


				processOutput.insertText("Create ChartBaseProcessingUnitNearHouseOrSchool-0", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				
			
					// load File
					String fileName2 = env.getTools().fileTool.removeFilefromPathString(filePathAndName); 
					fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "BaseInterval0010", FileTools.javaFileSeparator);
					fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "UnitNearObject-0Interval0010Base.txt", FileTools.javaFileSeparator);

					String eventListSt = "";
					try {
						// A missing or unreadable file leaves the text empty, which yields an
						// empty vector. The chart is then still drawn and saved, with no points.
						eventListSt = new String(env.getTools().fileTool.loadByteFile(fileName2));
					} catch (Exception ex) {
					}

					Vector eventVector = null;
					try {
						// Lines are split on CRLF, and each line is one event record.
						eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
						if (eventVector == null) eventVector = new Vector();
					} catch (Exception ex) {
						eventVector = new Vector();
					}


					XYSeries seriesAll = new XYSeries("All");
					Vector seriesRoleVector = new Vector();
					for (int r=0; r<4; r++) {
						seriesRoleVector.add(new XYSeries("P"+(r+1))); 
					}

					int startTime = -1;

					for (int i=0; i<eventVector.size(); i++) {
						String eventSt = (String)eventVector.elementAt(i);

						// The result of this lookup is discarded, and only element 2 onward is
						// used.
						env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						String timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						// The time field is taken with its quote characters, so the first and last
						// characters are removed before parsing HH:MM:SS. It must therefore be at
						// least 2 characters long, or substring throws and the whole chart fails.
						int time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
						// The first event sets the zero point, so x values are seconds since the
						// first line. For example, 10:00:00 and then 10:01:30 give 0 and 90.
						if (startTime == -1) startTime = time;
						time = time - startTime;

						// This is integer division, so whole minutes are truncated (90 s becomes
						// 1.0). The result is not used, and the series are plotted in seconds.
						float timeFloat = time/60; 

						String nearListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						// Within the near-list, element 5 holds the house counts and element 6 the
						// school counts. Element 1 of each is the total unit count and element 2
						// is the per-role list.
						String houseSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator); 
						String schoolSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 6, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						String nrOfUnitsHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						int nrOfUnitsHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsHouseSt);
						String nrOfUnitsSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						int nrOfUnitsSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSchoolSt);

						//all
						seriesAll.add(time, nrOfUnitsHouse+nrOfUnitsSchool);

						//controller roles
						String controllerListHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						String controllerListSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						for (int r=0; r<4; r++) {
							XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);

							// Role r is read from the 1-based position r+1 in both controller
							// lists, and house plus school is summed into series P(r+1).
							String nrOfUnitsRoleHouseSt = env.getTools().stringTool.getElementAtPosInList(controllerListHouseSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							int nrOfUnitsRoleHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
							String nrOfUnitsRoleSchoolSt = env.getTools().stringTool.getElementAtPosInList(controllerListSchoolSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							int nrOfUnitsRoleSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);

							seriesRole.add(time, nrOfUnitsRoleHouse+nrOfUnitsRoleSchool);
						}

					}


					// The series order here sets the series indices 0 to 4: All, then P1 to P4.
					// The colour loop in the chart builder maps Color1 to Color5 onto these same
					// indices.
					XYSeriesCollection collection = new XYSeriesCollection();
					collection.addSeries(seriesAll);
				

					for (int r=0; r<4; r++) {
						collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));
					}


				// The session XML is loaded from the given file itself. The event data comes from
				// a fixed subfolder next to it.
				Document sessionDataXMLDoc  = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName,null), false);	
				createBaseProcessingUnitNearHouseOrSchool_0ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), sessionDataXMLDoc, collection);
			} 

		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}

	private void createBaseProcessingUnitNearHouseOrSchool_0ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
		boolean loop = true;
		int i = 1;

		// Retries the whole build, show and save up to 8 times (i runs from 2 to 9). Any exception
		// prints its text and starts a new attempt. The loop ends early only after the PNG has
		// been saved, when loop is set to false.
		while (loop && i < 10) {
			i++;
			try {
				// Both flags are cleared before the chart is attached to a listener, so the wait
				// below cannot see the true values left over from an earlier chart.
				this.chartDrawingFinished = false;
				this.chartOkPressed = false;


				Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartImageSize",true);
				
				JFreeChart chart = createBaseProcessingUnitNearHouseOrSchool_0Chart(collection, sessionDataXMLDoc);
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

				// Holds for at least waitOnChart milliseconds, polling every 200 ms, before
				// checking the drawing flags. With the default of 0 this loop is skipped.
				while(startTime + waitOnChart > System.currentTimeMillis()) {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
				}

				// Blocks until the progress listener marks drawing finished and, when
				// useChartOkButton is set, until chartOkPressed becomes true. Both flags are reset
				// to false at the start of each attempt, so another thread must set them back.
				// wait(250) needs this object's monitor, and without it each call throws
				// IllegalMonitorStateException, which the empty catch swallows, so this loop only
				// spins until the flags change.
				while (((!chartDrawingFinished) || ((!chartOkPressed) && useChartOkButton))) {
					try {
						wait(250);
					} catch (Exception e) {
					}
				}

				// Charts are written to a "Charts" directory placed beside the parent of the data
				// directory. A failure to create it is ignored, and it will then surface on save,
				// which triggers a retry.
				path = env.getTools().fileTool.removeLastDirInPath(path);
				path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);   
				try { 
					File file = new File(path);

					if (!file.isDirectory()) env.getTools().fileTool.createDir(path, null);
				} catch (Exception ex) {
				}


				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

				File file = new File(env.getTools().fileTool.appendPathAndName(
						path, 
						env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "FileName",true)+".png" ,
						FileTools.javaFileSeparator));

				// Saves at the configured ChartImageSize, the same size used for the on-screen
				// panel.
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);


				loop = false;

			} catch (Exception e) {
				System.out.println(e.toString());
			}
		}
	}

	/**
	 * Builds a single-subplot combined chart from the five series. Axis labels, range, ticks,
	 * title and colours all come from the "BaseProcessingUnitNearHouseOrSchool-0" section of the
	 * chart config.
	 */
	private JFreeChart createBaseProcessingUnitNearHouseOrSchool_0Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {

		// create subplot 1...
		XYSeriesCollection data1 = collection;
		
		XYItemRenderer renderer1 = new StandardXYItemRenderer();		
		NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartRangeAxisYLabel",true));
		
		XYPlot subplot1 = new XYPlot(data1, null, rangeAxis1, renderer1);

		subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "PlotColorSet", "PlotDefaultValues");
		
		// Exactly 5 colours, one for each series in the collection. Adding series without
		// extending this loop leaves them with renderer defaults.
		for (int serie=0; serie<5; serie++) {
			Color color = parseConfigColor(configChartXMLDoc, colorSetName, new String("Color"+(serie+1)), "PlotDefaultValues");
			renderer1.setSeriesPaint(serie, color);

		}


		// parent plot...
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartRangeAxisXLabel",true)));
		plot.setGap(10.0);

		// add the subplots...
		plot.add(subplot1, 1);

		plot.setOrientation(PlotOrientation.VERTICAL);

		NumberAxis rangeAxis = (NumberAxis)subplot1.getRangeAxis();
		Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartRangeAxisYRangeMinMax", true);
		// ChartRangeAxisYRangeMinMax is read as a Dimension, with width used as the lower bound
		// and height as the upper bound.
		rangeAxis.setRange(rangeY.width, rangeY.height);
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

		// The domain axis of the subplot is the shared axis created for the parent plot, so its
		// tick unit applies to the whole chart.
		NumberAxis rangeAxisX = (NumberAxis)subplot1.getDomainAxis();
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));


		// return a new chart containing the overlaid plot...
		JFreeChart chart =  new JFreeChart(
				"CombinedDomainXYPlot Demo",
				JFreeChart.DEFAULT_TITLE_FONT,
				plot,
				true);

		// Replaces the placeholder title given to the constructor above.
		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartTitle",true));

		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-0", "ChartDisplayBorder", "ChartBasicDefaultValues"));


		setSessionData(chart, "BaseProcessingUnitNearHouseOrSchool-0", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "BaseProcessingUnitNearHouseOrSchool-0");
		setValueClassTitle(chart, "BaseProcessingUnitNearHouseOrSchool-0");
		setChartBackground(chart, "BaseProcessingUnitNearHouseOrSchool-0");



		return chart;
	}

	private int countBaseProcessingUnitNearHouseOrSchool_1Max = 0;
	private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_1;



	/**
	 * Same processing as the -0 chart, but it reads "UnitNearObject-1Interval0010Base.txt" and
	 * hands off to the -1 panel builder.
	 */
	private void createChartBaseProcessingUnitNearHouseOrSchool_1(String filePathAndName) {

		try {
			if (!this.getMaxMinData) {


				processOutput.insertText("Create ChartBaseProcessingUnitNearHouseOrSchool-1", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				
				
					// load File
					String fileName2 = env.getTools().fileTool.removeFilefromPathString(filePathAndName); 
					fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "BaseInterval0010", FileTools.javaFileSeparator);
					fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "UnitNearObject-1Interval0010Base.txt", FileTools.javaFileSeparator);


					String eventListSt = "";
					try {
						eventListSt = new String(env.getTools().fileTool.loadByteFile(fileName2));
					} catch (Exception ex) {
					}

					Vector eventVector = null;
					try {
						eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
						if (eventVector == null) eventVector = new Vector();
					} catch (Exception ex) {
						eventVector = new Vector();
					}


					XYSeries seriesAll = new XYSeries("All");
					Vector seriesRoleVector = new Vector();
					for (int r=0; r<4; r++) {
						seriesRoleVector.add(new XYSeries("P"+(r+1))); 
					}

					int startTime = -1;

					for (int i=0; i<eventVector.size(); i++) {
						String eventSt = (String)eventVector.elementAt(i);

						env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						String timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						// As in the -0 chart, the time field keeps its quote characters, so the
						// first and last characters are removed before parsing HH:MM:SS.
						int time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
						if (startTime == -1) startTime = time;
						time = time - startTime;

						// Integer division truncates whole minutes, and the result is not used.
						float timeFloat = time/60; 

						String nearListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						String houseSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator); 
						String schoolSt = env.getTools().stringTool.getElementAtPosInList(nearListSt, 6, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						String nrOfUnitsHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						int nrOfUnitsHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsHouseSt);
						String nrOfUnitsSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						int nrOfUnitsSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSchoolSt);

						//all
						seriesAll.add(time, nrOfUnitsHouse+nrOfUnitsSchool);

						//controller roles
						String controllerListHouseSt = env.getTools().stringTool.getElementAtPosInList(houseSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						String controllerListSchoolSt = env.getTools().stringTool.getElementAtPosInList(schoolSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);

						for (int r=0; r<4; r++) {
							XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);

							String nrOfUnitsRoleHouseSt = env.getTools().stringTool.getElementAtPosInList(controllerListHouseSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							int nrOfUnitsRoleHouse = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
							String nrOfUnitsRoleSchoolSt = env.getTools().stringTool.getElementAtPosInList(controllerListSchoolSt, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							int nrOfUnitsRoleSchool = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);

							seriesRole.add(time, nrOfUnitsRoleHouse+nrOfUnitsRoleSchool);
						}

					}


					// The series indices are 0 to 4 in this order: All, then P1 to P4.
					XYSeriesCollection collection = new XYSeriesCollection();
					collection.addSeries(seriesAll);
				

					for (int r=0; r<4; r++) {
						collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));
					}


				Document sessionDataXMLDoc  = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName,null), false);	
				createBaseProcessingUnitNearHouseOrSchool_1ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), sessionDataXMLDoc, collection);
			} 

		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}

}
