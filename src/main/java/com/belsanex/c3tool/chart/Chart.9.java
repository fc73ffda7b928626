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

	private boolean useChartOkButton = false;
	private int waitOnChart = 0;
	private volatile boolean getMaxMinData = true; // change to false to see charts in gui

	private char bpSeparator = ',';
	private char bpValuePrefix = '"';
	private char bpValueSuffix = '"';
	private char bpListPrefix = '{';
	private char bpListSuffix = '}';

	// ********************* creating charts ****************************
	private volatile boolean chartDrawingFinished = true;
	public volatile boolean chartOkPressed = true;

	// =========================================================================================
	// BaseProcessingUnitNoWater
	// =========================================================================================

	private void createChartBaseProcessingUnitNoWater(String filePathAndName) {

		try {
			
			// Charts are built only when getMaxMinData is false; with the default true, this
			// method only swallows nothing and returns. The data file is fixed:
			// "BaseInterval0010/UnitNoWaterInterval0010Base.txt" next to the given session file.
			if (!getMaxMinData)  {
				processOutput.insertText("Create ChartBaseProcessingUnitNoWater", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				String fileName2 = env.getTools().fileTool.removeFilefromPathString(filePathAndName); 
				fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "BaseInterval0010", FileTools.javaFileSeparator);
				fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "UnitNoWaterInterval0010Base.txt", FileTools.javaFileSeparator);

				String eventListSt = "";
				// If the file is missing or unreadable, the text stays empty. That gives an empty
				// event list and a chart with no points, not an error.
				try {
					byte[] fileData = env.getTools().fileTool.loadByteFile(fileName2);
					eventListSt = new String(fileData);
				} catch (Exception e) {}
				
				Vector eventVector;
				try {
					// Lines are split on CRLF only. A null or failed split becomes an empty
					// vector, so the loop below can always run.
					eventVector = env.getTools().stringTool.textToVector(eventListSt, "\r\n");
					if (eventVector == null) {
						eventVector = new Vector();
					}
				} catch (Exception e) {
					eventVector = new Vector();
				}

				String eventSt, timeSt, nrOfUnitsSt, controllerListSt, nrOfUnitsRoleSt;
				// nrOfRoles fixes four role series, P1 to P4. Field 4 of every line must hold a
				// nested list with at least that many entries.
				int time = 0, startTime = -1, nrOfUnits = 0, nrOfUnitsRole = 0, nrOfRoles = 4; 

				XYSeries seriesAll = new XYSeries("All"); 
				XYSeries seriesRole;
				Vector seriesRoleVector = new Vector();
				for (int r=0;r<nrOfRoles;r++) {
					seriesRoleVector.add(new XYSeries("P" + (r+1))); 
				}

				float timeFloat = 0;
				for (int i = 0; i < eventVector.size(); i++) {

					eventSt = (String) eventVector.elementAt(i);
					env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					// The time field keeps its value quotes, so the first and last characters are
					// removed before "HH:MM:SS" is turned into seconds.
					time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
					// The first event sets the zero point, so every x value is seconds since the
					// first line. For example, 10:00:00 followed by 10:05:30 gives 0 and 330.
					if (startTime == -1) {
						startTime = time;
					}
					time = time - startTime;
					timeFloat = time / 60;
					nrOfUnitsSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					nrOfUnits = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSt);
					
					// The "All" series takes field 3 of each line, the total unit count, at the
					// relative time in seconds.
					seriesAll.add(time, nrOfUnits);

					controllerListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					for (int r=0;r<nrOfRoles;r++) {
						seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
						// note role = r+1
						nrOfUnitsRoleSt = env.getTools().stringTool.getElementAtPosInList(controllerListSt, (r+1), bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
						nrOfUnitsRole = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSt);
						
						seriesRole.add(time, nrOfUnitsRole); 
					}
				}

				XYSeriesCollection collection = new XYSeriesCollection();
				
				// Series order sets the colour index: "All" is series 0 and P1 to P4 are 1 to 4.
				// This matches the five colours Color1 to Color5 set in the chart builder.
				collection.addSeries(seriesAll); 
				for (int r=0;r<nrOfRoles;r++) {
					collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
				}

				// The session file itself is parsed as XML and passed on for the session data
				// shown on the chart.
				Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);

				createBaseProcessingUnitNoWater_1ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc, collection);
			}

		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}

	private void createBaseProcessingUnitNoWater_1ChartViewPanel(	String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {

		boolean loop = true;
		int i = 1;

		// This tries up to eight times, while i goes from 2 to 9. Each failed attempt prints the
		// exception and rebuilds the whole chart and panel. loop turns false only after the PNG
		// has been written.
		while (loop && (i < 10)) {
			i++;
			try {
				// Both flags are reset before the chart is built, so a finish event or OK press
				// from an earlier chart cannot release the wait below early.
				chartDrawingFinished = false;
				chartOkPressed = false;

				Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartImageSize", true);
				
				JFreeChart chart = createBaseProcessingUnitNoWater_1Chart(collection, sessionDataXMLDoc);
				chart.addProgressListener(this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 10, 20, 10));
				chartViewPanel.setPreferredSize(size);

				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				long startTime = System.currentTimeMillis();

				// wait on chart to be displayed ************************************
				while (startTime + waitOnChart > System.currentTimeMillis()) {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
				}

				// wait until drawing is finished and, when the ok button is used, ok is pressed
				while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
					try {
						this.wait(250);
					} catch (Exception e) {
					}
				}

				// create charts directory when not yet there
				{
					// The PNG goes to a "Charts" folder that sits beside the session folder, not
					// inside it. For example, ".../run/session" becomes ".../run/Charts". Any
					// error while creating the folder is ignored, so a missing folder only shows
					// up when the save fails.
					path = env.getTools().fileTool.removeLastDirInPath(path);
					path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);

					try {
						File file = new File(path);
						if (!file.isDirectory()) {
							env.getTools().fileTool.createDir(path, null);
						}
					} catch (Exception e) {
					}
				}

				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				// The output name comes from the "FileName" config entry plus ".png". Image width
				// and height are the same ChartImageSize used for the on-screen panel.
				File file = new File(env.getTools().fileTool.appendPathAndName(path, (env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "FileName", true)) + ".png",  FileTools.javaFileSeparator));
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);

				loop = false;

			} catch (Exception e) {
				System.out.println (e.toString());
			}
		}
	}


	private JFreeChart createBaseProcessingUnitNoWater_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {
		XYSeriesCollection dataset1 = collection;
		XYItemRenderer renderer1 = new StandardXYItemRenderer();

		NumberAxis rangeAxis1 = new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisYLabel", true));
		// The domain axis is null here because the combined plot below supplies the shared x axis.
		XYPlot subplot1 = new XYPlot(dataset1, null, rangeAxis1, renderer1);
		subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "PlotColorSet", "PlotDefaultValues");

		// Five colours are set, one per series from the collection: "All" and four roles.
		for (int i=0;i<5;i++) {
			renderer1.setSeriesPaint(i, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (i+1)), "PlotDefaultValues"));
		}

		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);

		plot.add(subplot1, 1);

		plot.setOrientation(PlotOrientation.VERTICAL);

		// The y range comes from a Dimension, where width is the lower bound and height is the
		// upper bound.
		NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
		Dimension rangeY = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisYRangeMinMax", true);
		rangeAxis.setRange(rangeY.width, rangeY.height);
		int tickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));

		NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
		int domainTickLength = env.getTools().xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));

		// The placeholder title is replaced straight away by the configured "ChartTitle".
		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setTitle(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartTitle", true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNoWater", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		// These helpers run in this order after the title is set, so the session data, title,
		// subtitle and background from config are applied last.
		setSessionData(chart, "BaseProcessingUnitNoWater", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "BaseProcessingUnitNoWater");
		setValueClassTitle(chart, "BaseProcessingUnitNoWater");
		setChartBackground(chart, "BaseProcessingUnitNoWater");

		return chart;
	}


	// =========================================================================================
	// BaseProcessingUnitNoFuel
	// =========================================================================================

	private int countBaseProcessingUnitNoFuelMax = 0;
	private CategoryDataset dataBaseProcessingUnitNoFuel;
	
	/**
	 * This follows the same steps as the no-water chart, but reads
	 * "UnitNoFuelInterval0010Base.txt" and uses the "BaseProcessingUnitNoFuel" config section.
	 */
	private void createChartBaseProcessingUnitNoFuel(String filePathAndName) {

		try {
			
			if (!getMaxMinData)  {
				processOutput.insertText("Create ChartBaseProcessingUnitNoFuel", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				String fileName2 = env.getTools().fileTool.removeFilefromPathString(filePathAndName); 
				fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "BaseInterval0010", FileTools.javaFileSeparator);
				fileName2 = env.getTools().fileTool.appendPathAndName(fileName2, "UnitNoFuelInterval0010Base.txt", FileTools.javaFileSeparator);

				String eventListSt = "";
				try {
					byte[] fileData = env.getTools().fileTool.loadByteFile(fileName2);
					eventListSt = new String(fileData);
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

				String eventSt, timeSt, nrOfUnitsSt, controllerListSt, nrOfUnitsRoleSt;
				int time = 0, startTime = -1, nrOfUnits = 0, nrOfUnitsRole = 0, nrOfRoles = 4; 

				XYSeries seriesAll = new XYSeries("All"); 
				XYSeries seriesRole;
				Vector seriesRoleVector = new Vector();
				for (int r=0;r<nrOfRoles;r++) {
					seriesRoleVector.add(new XYSeries("P" + (r+1))); 
				}

				float timeFloat = 0;
				for (int i = 0; i < eventVector.size(); i++) {

					eventSt = (String) eventVector.elementAt(i);
					env.getTools().stringTool.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					timeSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					// The quotes are removed before the time is parsed. Times are relative to the
					// first line, in seconds.
					time = env.getTools().stringTool.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
					if (startTime == -1) {
						startTime = time;
					}
					time = time - startTime;
					timeFloat = time / 60;
					nrOfUnitsSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					nrOfUnits = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsSt);
					
					seriesAll.add(time, nrOfUnits);

					controllerListSt = env.getTools().stringTool.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
					for (int r=0;r<nrOfRoles;r++) {
						seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
						// note role = r+1
						nrOfUnitsRoleSt = env.getTools().stringTool.getElementAtPosInList(controllerListSt, (r+1), bpValuePrefix, bpValueSuffix, bpListPrefix,bpListSuffix, bpSeparator);
						nrOfUnitsRole = env.getTools().stringTool.getIntFromBaseIntSt(nrOfUnitsRoleSt);
						
						seriesRole.add(time, nrOfUnitsRole); 
					}
				}

				XYSeriesCollection collection = new XYSeriesCollection();
				
				collection.addSeries(seriesAll); 
				for (int r=0;r<nrOfRoles;r++) {
					collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
				}

				Document doc = env.getTools().xmlTool.getDocument(env.getTools().fileTool.loadTextFile(filePathAndName, null), false);

				createBaseProcessingUnitNoFuel_1ChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc, collection);
			}

		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}

	private void createBaseProcessingUnitNoFuel_1ChartViewPanel(	String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {

		boolean loop = true;
		int i = 1;

		// Up to eight attempts are made. Each one rebuilds the chart and ends after a successful
		// PNG save.
		while (loop && (i < 10)) {
			i++;
			try {
				// The flags are reset so that only this chart's drawing event or OK press can
				// release the wait.
				chartDrawingFinished = false;
				chartOkPressed = false;

				Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartImageSize", true);
				
				JFreeChart chart = createBaseProcessingUnitNoFuel_1Chart(collection, sessionDataXMLDoc);
				chart.addProgressListener(this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 10, 20, 10));
				chartViewPanel.setPreferredSize(size);

				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				long startTime = System.currentTimeMillis();

				// wait on chart to be displayed ************************************
				while (startTime + waitOnChart > System.currentTimeMillis()) {
					try {
						Thread.sleep(200);
					} catch (Exception e) {
					}
				}

				// wait until drawing is finished and, when the ok button is used, ok is pressed
				while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
					try {
						this.wait(250);
					} catch (Exception e) {
					}
				}

				// create charts directory when not yet there
				{
					// Charts are written to a sibling "Charts" folder, which is created if it is
					// absent.
					path = env.getTools().fileTool.removeLastDirInPath(path);
					path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);

					try {
						File file = new File(path);
						if (!file.isDirectory()) {
							env.getTools().fileTool.createDir(path, null);
						}
					} catch (Exception e) {
					}
				}

				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				File file = new File(env.getTools().fileTool.appendPathAndName(path, (env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "FileName", true)) + ".png",  FileTools.javaFileSeparator));
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);

				loop = false;

			} catch (Exception e) {
				System.out.println (e.toString());
			}
		}
	}

}
