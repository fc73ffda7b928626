package com.belsanex.c3fire.analysis.logFile.chart;

import com.belsanex.c3fire.analysis.logFile.chart.ui.ChartPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.xml.XMLTool;
import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGEncodeParam;
import com.sun.image.codec.jpeg.JPEGImageEncoder;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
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

/**
 * Builds bar charts from command-calculation XML files and saves each chart as a PNG. Each chart
 * creator is meant to be run twice: once with getMaxMinData true to collect the largest count for
 * the Y axis, then with it false to fill the dataset and draw the chart.
 */
public class Chart implements SequenceConstants, ChartProgressListener {
	private Logger errorLog;
	private FileTools fileTool = new FileTools();
	private XMLTool xmlTool = new XMLTool();
	private Environment env;
	protected ProcessInterface processOutput;
	private SessionData sessionData;
	private ChartPanel chartPanel;
	private Document configChartXMLDoc;

	private boolean useChartOkButton = false;
	private int waitOnChart = 0;
	/**
	 * While true, parsing only updates the running maxima. Once false, parsing fills the datasets
	 * and builds and saves the charts. The maxima are never reset here, so over several files they
	 * keep the largest count seen in any of them.
	 */
	private volatile boolean getMaxMinData = true;

	/**
	 * chartDrawingFinished and chartOkPressed are polled by the chart panel methods. They must
	 * both be true, or the OK button must be disabled, before a chart file is written.
	 */
	private volatile boolean chartDrawingFinished = true;
	public volatile boolean chartOkPressed = true;

	/**
	 * Load errors are reported in the foot text and the log, then rethrown so the caller sees the
	 * failure. The image saved is the map background held in sessionData.
	 */
	private void writeMapImage(String inFilePathAndName, String outFilePathAndName) throws Exception {
		String logSt = "";
		try {
			logSt = new String(fileTool.loadByteFile(inFilePathAndName));
		}
		catch (Exception e) {
			processOutput.setFootText("Error : Unable to load config file '" + inFilePathAndName + "' : " + e.toString(),
					com.belsanex.c3fire.adapt.analysis.ui.ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : Unable to load config file '" + inFilePathAndName + "' : " + e.toString());
			throw e;
		}
		LogFileTools logFileTools = new LogFileTools();
		logFileTools.setEnv(env);
		logFileTools.doInit();
		logFileTools.getElementLog(logSt);
		Image image = sessionData.getMapData().getBackgroundImage();
		saveJpeg2(image, outFilePathAndName);
	}

	/**
	 * The quality is passed straight to the encoder, which expects a value from 0.0 to 1.0. The
	 * scale arguments are not applied.
	 */
	public void saveJpeg(BufferedImage bimage, String outFileNameAndPath, float quality, double scaleX, double scaleY) {
		try {
			FileOutputStream dataOut = null;
			dataOut = new FileOutputStream(new File(outFileNameAndPath));
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(dataOut);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bimage);
			param.setQuality(quality, true);
			encoder.encode(bimage, param);
			dataOut.close();
		}
		catch (IOException e) {}
	}

	/**
	 * The map background is redrawn at full map pixel size before encoding, so the JPEG matches
	 * the map dimensions and not the source image size.
	 */
	public void saveJpeg2(Image image, String outFileNameAndPath) {
		try {
			// Image size is the map size in positions times the pixel size of one position
			int width = (int) (sessionData.getMapData().getMapSize().getWidth()
					* sessionData.getMapData().getMapPosSize().intValue()) + 1;
			int height = (int) (sessionData.getMapData().getMapSize().getHeight()
					* sessionData.getMapData().getMapPosSize().intValue()) + 1;
			BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
			Graphics2D graphics2D = bufferedImage.createGraphics();
			// Bilinear interpolation smooths the background when it is stretched to the map pixel
			// size.
			graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			graphics2D.drawImage(image, 0, 0, width, height, null);
			BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(outFileNameAndPath));
			JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
			JPEGEncodeParam param = encoder.getDefaultJPEGEncodeParam(bufferedImage);
			// Dividing by 100.0F turns the percentage into the encoder's 0.0 to 1.0 range, so 100
			// becomes 1.0.
			int quality = 100;
			param.setQuality(quality / 100.0F, false);
			encoder.setJPEGEncodeParam(param);
			encoder.encode(bufferedImage);
			out.close();
			// A second copy is written under the same name with "x" appended.
			saveJpeg(bufferedImage, outFileNameAndPath + "x", 100.0F, 1.0, 1.0);
		}
		catch (IOException e) {}
	}

	private int countRoleCommandMax = 0;
	private DefaultKeyedValues dataSessionRoleCommandCountOne;
	// Session role command count :
	private void createChartSessionRoleCommandCountOne(String filePathAndName) {
		String logSt;
		Document doc;
		Element sessionDataElement;
		try {
			logSt = fileTool.loadTextFile(filePathAndName, null);
			doc = xmlTool.getDocument(logSt, false);
			sessionDataElement = doc.getDocumentElement();
			// The tag check ignores case, so "commandcalculations" is accepted as well.
			if (sessionDataElement != null  && sessionDataElement.getTagName().equalsIgnoreCase("CommandCalculations")){
				Element roleCommandCountListElement = (Element) sessionDataElement.getElementsByTagName("RoleCommandCountList").item(0);
				if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("RoleCommandCountList")) {
					NodeList nodeList = roleCommandCountListElement.getElementsByTagName("RoleCommandCount");
					// The dataset is recreated on both passes. In the max pass it stays empty,
					// because the values are only added in the second pass.
					dataSessionRoleCommandCountOne = new DefaultKeyedValues();
					String roleSt = "", countSt = "";
					int count = 0;
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element unitCommandCountElement = (Element) nodeList.item(i);
						roleSt = unitCommandCountElement.getAttribute("Role");
						countSt = unitCommandCountElement.getAttribute("Count");
						// A Count that is absent or not an integer throws here. That ends the
						// whole file in the catch below, and entries already read stay in the
						// dataset.
						count = (new Integer(countSt)).intValue();
						if (getMaxMinData) {
							// The "Sum" row holds the total and is left out of both the maximum
							// and the bars, so it does not stretch the axis.
							if (!roleSt.equalsIgnoreCase("Sum") && count > countRoleCommandMax)
								countRoleCommandMax = count;
						}
						else {
							if (!roleSt.equalsIgnoreCase("Sum"))
								dataSessionRoleCommandCountOne.addValue(roleSt, count);
						}
					}
					if (!getMaxMinData) {
						// Only the directory of the input file is passed on. The chart folder is
						// derived from it.
						createSessionRoleCommandCountOneChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				}
			}
		}
		catch (Exception e) {
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}

	private void createSessionRoleCommandCountOneChartViewPanel(String path, Document sessionDataXMLDoc) {
		org.jfree.chart.ChartPanel chartViewPanel;
		// The size read here is used both as the on-screen preferred size and as the saved PNG
		// size.
		Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartImageSize", true);
		JFreeChart chart = createSessionRoleCommandCountOneChart(dataSessionRoleCommandCountOne, sessionDataXMLDoc);
		chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		chartViewPanel.setBackground(chartPanel.getBackground());
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
		chartViewPanel.setPreferredSize (size);
		// The chart is shown in the panel first, so it can be viewed, and optionally confirmed,
		// before the file is written.
		chartPanel.setChartViewPanel(chartViewPanel);
		long startTime = System.currentTimeMillis();
		// Holds every chart on screen for at least waitOnChart milliseconds, checking every 200
		// ms. A value of 0 skips this.
		while (startTime + waitOnChart > System.currentTimeMillis()) {
			try {
				Thread.sleep(200);
			}
			catch (Exception e) {}
		}
		// Blocks until drawing has finished and, when the OK button is in use, until it has been
		// pressed. The condition is rechecked every 250 ms.
		while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
			try {
				wait(250);
			}
			catch (Exception e) {}
		}
		try {
			// Write chart file
			path = fileTool.removeLastDirInPath(path);
			path = fileTool.appendPathAndName(path,
					"Charts",
					FileTools.javaFileSeparator);
			try {
				File file = new File(path);
				// The folder is created only when it is missing. A failed creation is ignored here
				// and then shows up as an error when the file is saved.
				if(!file.isDirectory()) {
					fileTool.createDir(path,  null);
				}
			}
			catch (Exception e) {}
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			// The file name comes from the FileName entry of this chart's config section, with
			// ".png" added.
			File file = new File (fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandCountOne", "FileName", true) + ".png",
					FileTools.javaFileSeparator));
			ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
		}
		catch (Exception e) {
			System.out.println(e.toString());
		}
	}
	
	/**
	 * Config values come from the SessionRoleCommandCountOne section. Orientation and the boolean
	 * flags fall back to ChartBasicDefaultValues.
	 */
	private JFreeChart createSessionRoleCommandCountOneChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(xmlTool.parseConfigString (configChartXMLDoc, "SessionRoleCommandCountOne", "ChartCategoryName", true), data);
		JFreeChart chart = ChartFactory.createBarChart(
				xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartTitle", true),			// Chart title
				xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartDomainAxisXLabel", true),	// X Axis label
				xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartRangeAxisYLabel", true),	// Y Axis label
				dataset,																	// Data
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartOrientation", "ChartBasicDefaultValues"),	// Plot orientation
				parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartIncludeLegend", "ChartBasicDefaultValues"),					// Legend
				parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartTooltips", "ChartBasicDefaultValues"),						// Tool tips
				parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartURLs", "ChartBasicDefaultValues") 						// URLs
		);
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		setChartBackground(chart, "SessionRoleCommandCountOne");
		// The styling steps below all read from the same config section. The Y axis uses the
		// maximum from the first pass, so it must run after both passes.
		setSessionData(chart, "SessionRoleCommandCountOne", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "SessionRoleCommandCountOne");
		setValueClassTitle(chart, "SessionRoleCommandCountOne");
		setPlotBarKeyedValues(chart, data, "SessionRoleCommandCountOne");
		setAxisX(chart, "SessionRoleCommandCountOne");
		setAxisY(chart, "SessionRoleCommandCountOne", countRoleCommandMax);
		return chart;
	}
	private int countUnitCommandMax = 0;
	private DefaultKeyedValues dataSessionUnitCommandCountOne;
	// Session unit command count :
	private void createChartSessionUnitCommandCountOne(String filePathAndName) {
		String logSt;
		Document doc;
		Element sessionDataElement;
		try {
			logSt = fileTool.loadTextFile(filePathAndName, null);
			doc = xmlTool.getDocument(logSt, false);
			sessionDataElement = doc.getDocumentElement();
			if (sessionDataElement != null  && sessionDataElement.getTagName().equalsIgnoreCase("CommandCalculations")){
				Element roleCommandCountListElement = (Element) sessionDataElement.getElementsByTagName("UnitCommandCountList").item(0);
				if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("UnitCommandCountList")) {
					NodeList nodeList = roleCommandCountListElement.getElementsByTagName("UnitCommandCount");
					dataSessionUnitCommandCountOne = new DefaultKeyedValues();
					String roleSt = "", countSt = "";
					int count = 0;
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element unitCommandCountElement = (Element) nodeList.item(i);
						roleSt = unitCommandCountElement.getAttribute("Unit");
						countSt = unitCommandCountElement.getAttribute("Count");
						count = (new Integer(countSt)).intValue();
						if (getMaxMinData) {
							// "Sum" is matched against the unit name here. It is the total row and
							// is excluded like in the role chart.
							if (!roleSt.equalsIgnoreCase("Sum") && count > countUnitCommandMax)
								countUnitCommandMax = count;
						}
						else {
							if (!roleSt.equalsIgnoreCase("Sum"))
								dataSessionUnitCommandCountOne.addValue(roleSt, count);
						}
					}
					if (!getMaxMinData) {
						createSessionUnitCommandCountOneChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				}
			}
		}
		catch (Exception e) {
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}

	private void createSessionUnitCommandCountOneChartViewPanel(String path, Document sessionDataXMLDoc) {
		org.jfree.chart.ChartPanel chartViewPanel;
		// The size is shared by the panel and the saved PNG, as in the role chart.
		Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartImageSize", true);
		JFreeChart chart = createSessionUnitCommandCountOneChart(dataSessionUnitCommandCountOne, sessionDataXMLDoc);
		chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		chartViewPanel.setBackground(chartPanel.getBackground());
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
		chartViewPanel.setPreferredSize (size);
		chartPanel.setChartViewPanel(chartViewPanel);
		long startTime = System.currentTimeMillis();
		// The same minimum display time and confirmation wait apply as for the role chart.
		while (startTime + waitOnChart > System.currentTimeMillis()) {
			try {
				Thread.sleep(200);
			}
			catch (Exception e) {}
		}
		while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
			try {
				wait(250);
			}
			catch (Exception e) {}
		}
		// Write chart file
		try {
			// The output goes to the same sibling "Charts" folder as the other charts.
			path = fileTool.removeLastDirInPath(path);
			path = fileTool.appendPathAndName(path,
					"Charts",
					FileTools.javaFileSeparator);
			try {
				File file = new File(path);
				if(!file.isDirectory()) {
					fileTool.createDir(path,  null);
				}
			}
			catch (Exception e) {}
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
			File file = new File (fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "SessionUnitCommandCountOne", "FileName", true) + ".png",
					FileTools.javaFileSeparator));
			ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
		}
		catch (Exception e) {
			System.out.println(e.toString());
		}
	}
	
	/**
	 * Built from the SessionUnitCommandCountOne config section. The Y axis is scaled by
	 * countUnitCommandMax from the first pass.
	 */
	private JFreeChart createSessionUnitCommandCountOneChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(xmlTool.parseConfigString (configChartXMLDoc, "SessionUnitCommandCountOne", "ChartCategoryName", true), data);
		JFreeChart chart = ChartFactory.createBarChart(
				xmlTool.parseConfigString(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartTitle", true),			// Chart title
				xmlTool.parseConfigString(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartDomainAxisXLabel", true),	// X Axis label
				xmlTool.parseConfigString(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartRangeAxisYLabel", true),	// Y Axis label
				dataset,																	// Data
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartOrientation", "ChartBasicDefaultValues"),	// Plot orientation
				parseConfigBoolean(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartIncludeLegend", "ChartBasicDefaultValues"),					// Legend
				parseConfigBoolean(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartTooltips", "ChartBasicDefaultValues"),						// Tool tips
				parseConfigBoolean(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartURLs", "ChartBasicDefaultValues") 						// URLs
		);
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionUnitCommandCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		setChartBackground(chart, "SessionUnitCommandCountOne");
		setSessionData(chart, "SessionUnitCommandCountOne", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "SessionUnitCommandCountOne");
		setValueClassTitle(chart, "SessionUnitCommandCountOne");
		setPlotBarKeyedValues(chart, data, "SessionUnitCommandCountOne");
		setAxisX(chart, "SessionUnitCommandCountOne");
		setAxisY(chart, "SessionUnitCommandCountOne", countUnitCommandMax);
		return chart;
	}

	private int countRoleCommandToUnitMaxOne = 0;
	private DefaultCategoryDataset dataSessionRoleCommandToUnitCountOne;
	// Session role command to unit command count :
	private void createChartSessionRoleCommandToUnitCountOne(String filePathAndName) {
		String logSt;
		Document doc;
		Element sessionDataElement;
		try {
			logSt = fileTool.loadTextFile(filePathAndName, null);
			doc = xmlTool.getDocument(logSt, false);
			sessionDataElement = doc.getDocumentElement();
			if (sessionDataElement != null  && sessionDataElement.getTagName().equalsIgnoreCase("CommandCalculations")){
				Element roleCommandCountListElement = (Element) sessionDataElement.getElementsByTagName("CommandArrayCountList").item(0);
				if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayCountList")) {
					NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayCount");
					dataSessionRoleCommandToUnitCountOne = new DefaultCategoryDataset();
					String roleSt = "", unitSt = "", countSt = "";
					int count = 0;
					for (int i = 0; i < nodeList.getLength(); i++) {
						Element unitCommandCountElement = (Element) nodeList.item(i);
						roleSt = unitCommandCountElement.getAttribute("Role");
						unitSt = unitCommandCountElement.getAttribute("Unit");
						countSt = unitCommandCountElement.getAttribute("Count");
						// An absent or non-numeric Count ends parsing of the whole file, as in the
						// other charts.
						count = (new Integer(countSt)).intValue();
						if (getMaxMinData) {
							// The maximum is taken over single pairs, not over role or unit
							// totals. Rows whose role is "Sum" are skipped.
							if (!roleSt.equalsIgnoreCase("Sum") && count > countRoleCommandToUnitMaxOne)
								countRoleCommandToUnitMaxOne = count;
						}
						else {
							if (!roleSt.equalsIgnoreCase("Sum"))
								dataSessionRoleCommandToUnitCountOne.addValue(count, unitSt, roleSt);
						}
					}
					if (!getMaxMinData) {
						createSessionRoleCommandToUnitCountOneChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				}
			}
		}
		catch (Exception e) {
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}

}
