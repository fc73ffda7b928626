package com.belsanex.c3tool.chart;

import com.belsanex.c3tool.chart.ui.ChartPanel;
import com.belsanex.c3tool.env.EnvironmentInterface;
import com.belsanex.c3tool.tools.FileTools;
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
import org.jfree.data.general.DatasetUtilities;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds bar charts from command count XML files, shows each in the chart panel and saves it as a
 * PNG. Each data file is read twice, once to collect axis maxima and once to draw.
 */
public class Chart implements ChartProgressListener {
	private Logger errorLog = null;
	
	/** Environment Interface */
	private EnvironmentInterface env = null;
	
	protected ProcessInterface processOutput = null;	
	
	private ChartPanel chartPanel = null;
	/** Document Object Model (W3C) for the XML defining the charts */
	private Document configChartXMLDoc = null;	
	/**
	 * Extra delay in milliseconds before saving a chart; 0 means no fixed delay.
	 */
	private int waitOnChart = 0;
	
	/**
	 * When true, only the maximum counts are gathered from the data files;
	 * when false, the chart data is filled in and the charts are drawn. */
	private volatile boolean getMaxMinData = true;
	
	// Charts
	/** Determines if chart OK button will be displayed for user to click */
	private boolean useChartOkButton = false;
	private volatile boolean chartDrawingFinished = true;
	/** Determine if chart OK button has been pressed by user */
	public volatile boolean chartOkPressed = true;
	private int countRoleCommandMax = 0;
	
	private int countRoleCommandToUnitMaxOne = 0;
	private DefaultCategoryDataset dataSessionRoleCommandToUnitCountOne = null;

	private JFreeChart  createSessionRoleCommandCountOneChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
		JFreeChart 		 chart = null;			
		// The single configured category name becomes the only row of the dataset, with one column
		// per key in data.
		CategoryDataset  dataset = DatasetUtilities.createCategoryDataset(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartCategoryName", true), data);
		
		chart = ChartFactory.createBarChart(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartRangeAxisYLabel", true),
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartOrientation", "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartIncludeLegend",  "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartTooltips",       "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartURLs",           "ChartBasicDefaultValues")
		);
		
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, 
						"SessionRoleCommandCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		setChartBackground(chart, "SessionRoleCommandCountOne");

		setSessionData (chart, "SessionRoleCommandCountOne", sessionDataXMLDoc);	
		setTitleAndSubtitle (chart, "SessionRoleCommandCountOne");
		setValueClassTitle(chart, "SessionRoleCommandCountOne");
		
		setPlotBarKeyedValues (chart, data, "SessionRoleCommandCountOne");
		setAxisX(chart, "SessionRoleCommandCountOne");
		// The Y axis uses the maximum gathered during the first pass, so charts from different
		// files share one scale.
		setAxisY(chart, "SessionRoleCommandCountOne", countRoleCommandMax);
		
		return chart;
	}
	
	private int countRoleCommandToUnitMaxTwo = 0;
	private DefaultCategoryDataset dataSessionRoleCommandToUnitCountTwo = null;
	
	private void createSessionRoleCommandToUnitCountTwoChartViewPanel (
			String path, Document sessionDataXMLDoc)  {
		org.jfree.chart.ChartPanel 	 chartViewPanel = null;
		JFreeChart 				 chart = null;		
		Dimension 				 size = null;
		boolean loopAgain = true;
		int loopCount = 1;
		
		// Up to 8 attempts (loopCount runs from 2 to 9); any exception in an attempt, including a
		// failed PNG save, rebuilds the chart from scratch. If all attempts fail the method
		// returns silently after printing each error.
		while (loopAgain && loopCount < 10) {
			loopCount++;
			try {				
				// Setup proxy to know when chart is finished drawing in the event dispatch thread
				chartDrawingFinished = false;
				chartOkPressed       = false;
				size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountTwo", "ChartImageSize", true);	
				
				chart = createSessionRoleCommandToUnitCountTwoChart(dataSessionRoleCommandToUnitCountTwo, 
						sessionDataXMLDoc);	
				chart.addProgressListener(this);
				
				chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground (chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);		
				chartPanel.setChartViewPanel (chartViewPanel); // show the chart in the chart panel			
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				
				// Allow time for the panel to be visible before save it as a PNG to disk
				long waitEndTime = System.currentTimeMillis() + waitOnChart;
				while (waitEndTime > System.currentTimeMillis()) {
					try { Thread.sleep(200);} catch (Exception exNoHandlingRequired) {}
				}

				// Wait until the chart is drawn and, if the chart OK button is used,
				// until the OK button has been clicked
				while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton)) {
					try { wait(250);} catch (Exception exNoHandlingRequired) {}
					
				}			
				
				// path is reassigned inside the retry loop, so each retry strips one more
				// directory level and appends "Charts" again; a retry after this point writes to a
				// different folder than the first attempt.
				path = env.getTools().fileTool.removeLastDirInPath(path);				
				path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);				
				try {
					File dir = new File(path);
					// A failure to create the folder is ignored here; it then shows up as an
					// exception from saveChartAsPNG and triggers a retry.
					if (! dir.isDirectory()) env.getTools().fileTool.createDir(path, null);
				} catch (Exception e) {}
				
				// The entity collection records chart areas while the image is rendered; it is
				// filled by the save and not read afterwards.
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

				String fileName = env.getTools().fileTool.appendPathAndName(path,
						env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
								"SessionRoleCommandToUnitCountTwo", "FileName", true) + ".png", FileTools.javaFileSeparator);

				// Save the PNG file to the disk
				File file1 = new File(fileName);
				// The image is rendered at the configured size, independent of the on-screen
				// panel's size.
				ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);				
				
				// Successfully done after everything was done without an exception
				loopAgain = false;
			} catch (Exception e) {System.out.println (e.toString());}			
		}
	}
	
	private JFreeChart  createSessionRoleCommandToUnitCountOneChart(DefaultCategoryDataset data, 
			Document sessionDataXMLDoc) {
		JFreeChart 		 chart = null;			
		CategoryDataset  dataset = data;
		
		chart = ChartFactory.createBarChart(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartRangeAxisYLabel", true),
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartOrientation", "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartIncludeLegend",  "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartTooltips",       "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartURLs",           "ChartBasicDefaultValues")
		);
		
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		setChartBackground(chart, "SessionRoleCommandToUnitCountOne");

		setSessionData (chart, "SessionRoleCommandToUnitCountOne", sessionDataXMLDoc);	
		setTitleAndSubtitle (chart, "SessionRoleCommandToUnitCountOne");
		setValueClassTitle(chart, "SessionRoleCommandToUnitCountOne");
		
		setPlotBarCategoryDataset (chart, data, "SessionRoleCommandToUnitCountOne");
		setAxisX(chart, "SessionRoleCommandToUnitCountOne");
		// The maximum excludes "Sum" rows, matching the values actually added to the dataset.
		setAxisY(chart, "SessionRoleCommandToUnitCountOne", countRoleCommandToUnitMaxOne);
		
		return chart;
	}
	
	
	private void createSessionRoleCommandToUnitCountOneChartViewPanel (
			String path, Document sessionDataXMLDoc)  {
		org.jfree.chart.ChartPanel 	 chartViewPanel = null;
		JFreeChart 				 chart = null;		
		Dimension 				 size = null;
		boolean loopAgain = true;
		int loopCount = 1;
		
		while (loopAgain && loopCount < 10) {
			loopCount++;
			try {				
				// Setup proxy to know when chart is finished drawing in the event dispatch thread
				chartDrawingFinished = false;
				chartOkPressed       = false;
				size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, 
						"SessionRoleCommandToUnitCountOne", "ChartImageSize", true);	
				
				chart = createSessionRoleCommandToUnitCountOneChart(dataSessionRoleCommandToUnitCountOne, 
						sessionDataXMLDoc);	
				chart.addProgressListener(this);
				
				chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground (chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);		
				chartPanel.setChartViewPanel (chartViewPanel); // show the chart in the chart panel			
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				
				// Allow time for the panel to be visible before save it as a PNG to disk
				long waitEndTime = System.currentTimeMillis() + waitOnChart;
				while (waitEndTime > System.currentTimeMillis()) {
					try { Thread.sleep(200);} catch (Exception exNoHandlingRequired) {}
				}

				// Wait until the chart is drawn and, if the chart OK button is used,
				// until the OK button has been clicked
				while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton)) {
					try { wait(250);} catch (Exception exNoHandlingRequired) {}
					
				}			
				
				path = env.getTools().fileTool.removeLastDirInPath(path);				
				path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);				
				try {
					File dir = new File(path);
					if (! dir.isDirectory()) env.getTools().fileTool.createDir(path, null);
				} catch (Exception e) {}
				
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

				String fileName = env.getTools().fileTool.appendPathAndName(path, 
						env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
								"SessionRoleCommandToUnitCountOne", "FileName", true) + ".png", FileTools.javaFileSeparator);

				// Save the PNG file to the disk
				File file1 = new File(fileName);
				ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);
				
				// Successfully done after everything was done without an exception
				loopAgain = false;
			} catch (Exception e) {System.out.println (e.toString());}			
		}
	}
	
	private void createChartSessionRoleCommandToUnitCountTwo (String filePathAndName) {
		Document doc = null;
		Element element = null;				
		
		try {				
			doc = env.getTools().xmlTool.getDocument(
					env.getTools().fileTool.loadTextFile(
							filePathAndName, null), false);	
			element = doc.getDocumentElement();
			// A file whose root is not CommandCalculations, or that lacks the list element below,
			// is skipped without any message.
			if (element == null || ! element.getTagName().equalsIgnoreCase("CommandCalculations")) return;
			Element roleCommandCountListElement = (Element) element.getElementsByTagName(
					"CommandArrayCountList").item(0);
			if (roleCommandCountListElement == null || ! roleCommandCountListElement .getTagName().equalsIgnoreCase(
					"CommandArrayCountList")) {return;}
						
			NodeList nodeList = 
				roleCommandCountListElement.getElementsByTagName("CommandArrayCount");
			
			// The dataset is recreated on every call, so only the most recently read file's values
			// are charted; the max field, by contrast, is never reset here and keeps growing
			// across files.
			dataSessionRoleCommandToUnitCountTwo = new DefaultCategoryDataset();
			Element unitCommandCountElement = null;
			String role = "", unit = "", countSt = "";
			int count = 0;
			
			for (int i = 0; i < nodeList.getLength(); i++) {
				unitCommandCountElement = (Element) nodeList.item(i);
				
				role    = unitCommandCountElement.getAttribute("Role");
				unit    = unitCommandCountElement.getAttribute("Unit");
				countSt = unitCommandCountElement.getAttribute("Count");
				// A missing or non-numeric Count attribute throws here and aborts the whole file,
				// both the max pass and the drawing pass.
				count = new Integer(countSt);
			
				// This method is called twice per file: first with getMaxMinData true to collect
				// the largest count across files for a shared Y axis, then with it false to fill
				// the dataset and draw. Rows whose Role is "Sum" are skipped in both passes so a
				// total does not stretch the axis.
				if (getMaxMinData == true) {
					if (! role.equalsIgnoreCase("Sum")) {
						if (count > countRoleCommandToUnitMaxTwo) {
							countRoleCommandToUnitMaxTwo = count;
						}
					}
				} else {
					// Now, set the data into the chart reference, note, RoleIDs are "rows" and UnitIDs are "columns"
					if (! role.equalsIgnoreCase("Sum")) {
						// Rows are roles and columns are units, the reverse of the CountOne chart,
						// so the bars group by unit with one series per role.
						dataSessionRoleCommandToUnitCountTwo.addValue(count, role, unit);
					}
				}
			}
			
			// Drawing happens only on the second pass, after all files have contributed to the
			// maximum used by setAxisY.
			if (getMaxMinData == false) { // Call the chart drawing routine on the second call
				createSessionRoleCommandToUnitCountTwoChartViewPanel(
						env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
			}
		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}		
	}
	
	private void createChartSessionRoleCommandToUnitCountOne (String filePathAndName) {
		Document doc = null;
		Element element = null;				
		
		try {				
			doc = env.getTools().xmlTool.getDocument(
					env.getTools().fileTool.loadTextFile(
							filePathAndName, null), false);	
			element = doc.getDocumentElement();
			if (element == null || ! element.getTagName().equalsIgnoreCase("CommandCalculations")) return;
			Element roleCommandCountListElement = (Element) element.getElementsByTagName(
					"CommandArrayCountList").item(0);
			if (roleCommandCountListElement == null || ! roleCommandCountListElement .getTagName().equalsIgnoreCase(
					"CommandArrayCountList")) {return;}
						
			NodeList nodeList = 
				roleCommandCountListElement.getElementsByTagName("CommandArrayCount");
			
			dataSessionRoleCommandToUnitCountOne = new DefaultCategoryDataset();
			Element unitCommandCountElement = null;
			String role = "", unit = "", countSt = "";
			int count = 0;
			
			for (int i = 0; i < nodeList.getLength(); i++) {
				unitCommandCountElement = (Element) nodeList.item(i);
				
				role    = unitCommandCountElement.getAttribute("Role");
				unit    = unitCommandCountElement.getAttribute("Unit");
				countSt = unitCommandCountElement.getAttribute("Count");
				count = new Integer(countSt);
			
				if (getMaxMinData == true) {
					if (! role.equalsIgnoreCase("Sum")) {
						if (count > countRoleCommandToUnitMaxOne) {
							countRoleCommandToUnitMaxOne = count;
						}
					}
				} else {
					// Now, set the data into the chart reference, note, UnitIDs are "rows" and RoleIDs are "columns"
					if (! role.equalsIgnoreCase("Sum")) {
						// Rows are units and columns are roles, so the bars group by role with one
						// series per unit. A repeated role/unit pair overwrites the earlier value
						// rather than adding to it.
						dataSessionRoleCommandToUnitCountOne.addValue(count, unit, role);
					}
				}
			}
			
			if (getMaxMinData == false) { // Call the chart drawing routine on the second call
				createSessionRoleCommandToUnitCountOneChartViewPanel(
						env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
			}
		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}		
	}
	private int countUnitCommandMax = 0;
	private DefaultKeyedValues dataSessionUnitCommandCountOne = null;
	
	private void createChartSessionUnitCommandCountOne (String filePathAndName) {
		Document doc = null;
		Element element = null;				
		
		try {				
			doc = env.getTools().xmlTool.getDocument(
					env.getTools().fileTool.loadTextFile(
							filePathAndName, null), false);	
			element = doc.getDocumentElement();
			if (element == null || ! element.getTagName().equalsIgnoreCase("CommandCalculations")) return;
			Element roleCommandCountListElement = (Element) element.getElementsByTagName(
					"UnitCommandCountList").item(0);
			if (roleCommandCountListElement == null || ! roleCommandCountListElement .getTagName().equalsIgnoreCase(
					"UnitCommandCountList")) {return;}
						
			NodeList nodeList = 
				roleCommandCountListElement.getElementsByTagName("UnitCommandCount");
			
			dataSessionUnitCommandCountOne = new DefaultKeyedValues();
			Element unitCommandCountElement = null;
			String unit = "", countSt = "";
			int count = 0;
			
			for (int i = 0; i < nodeList.getLength(); i++) {
				unitCommandCountElement = (Element) nodeList.item(i);
				
				unit    = unitCommandCountElement.getAttribute("Unit");
				countSt = unitCommandCountElement.getAttribute("Count");
				count = new Integer(countSt);
			
				if (getMaxMinData == true) {
					// "Sum" entries are excluded, matching the role charts, so the axis maximum
					// reflects single units only.
					if (! unit.equalsIgnoreCase("Sum")) {
						if (count > countUnitCommandMax) {
							countUnitCommandMax = count;
						}
					}
				} else {
					if (! unit.equalsIgnoreCase("Sum")) {
						// addValue on keyed values replaces the value of a repeated unit, so only
						// the last count for that unit is charted.
						dataSessionUnitCommandCountOne.addValue(unit, count);
					}
				}
			}
			
			// The directory passed on is the data file's folder; the panel method then goes up one
			// level and saves into a sibling Charts folder.
			if (getMaxMinData == false) { // Call the chart drawing routine on the second call
				createSessionUnitCommandCountOneChartViewPanel(
						env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
			}
		} catch (Exception e) {
			processOutput.insertText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}		
	}
	
	private void createSessionUnitCommandCountOneChartViewPanel (
			String path, Document sessionDataXMLDoc)  {
		org.jfree.chart.ChartPanel 	 chartViewPanel = null;
		JFreeChart 				 chart = null;		
		Dimension 				 size = null;
		ChartRenderingInfo info = null;

		size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, 
				"SessionUnitCommandCountOne", "ChartImageSize", true);			
		chart = createSessionUnitCommandCountOneChart(dataSessionUnitCommandCountOne, 
				sessionDataXMLDoc);					
		chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		
		chartViewPanel.setBackground (chartPanel.getBackground());
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
		chartViewPanel.setPreferredSize(size);		
		chartPanel.setChartViewPanel (chartViewPanel); // show the chart in the chart panel
		
		// Allow time for the panel to be visible before save it as a PNG to disk
		long waitEndTime = System.currentTimeMillis() + waitOnChart;
		while (waitEndTime > System.currentTimeMillis()) {
			try { Thread.sleep(200);} catch (Exception exNoHandlingRequired) {}
		}

		// Wait until the chart is drawn and, if the chart OK button is used,
		// until the OK button has been clicked
		while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton)) {
			try { wait(250);} catch (Exception exNoHandlingRequired) {}
			
		}
		
		// This builder makes a single attempt; a failed save is printed and not retried.
		try {				
			path = env.getTools().fileTool.removeLastDirInPath(path);	
			path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
			try {
				File dir = new File(path);
				if (! dir.isDirectory()) env.getTools().fileTool.createDir(path, null);
			} catch (Exception e) {}
			
			info = new ChartRenderingInfo(new StandardEntityCollection());
			String fileName = env.getTools().fileTool.appendPathAndName(path, 
					env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
							"SessionUnitCommandCountOne", "FileName", true) + ".png", FileTools.javaFileSeparator);
			File file1 = new File(fileName);
			ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);
		} catch (Exception e) {System.out.println (e.toString());}		
	}
	
	private JFreeChart  createSessionUnitCommandCountOneChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {
		JFreeChart 		 chart = null;			
		CategoryDataset  dataset = DatasetUtilities.createCategoryDataset(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartCategoryName", true), data);
		
		chart = ChartFactory.createBarChart(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartRangeAxisYLabel", true),
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartOrientation", "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartIncludeLegend",  "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartTooltips",       "ChartBasicDefaultValues"),
				parseConfigBoolean (configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartURLs",           "ChartBasicDefaultValues")
		);
		
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, 
						"SessionUnitCommandCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		setChartBackground(chart, "SessionUnitCommandCountOne");

		setSessionData (chart, "SessionUnitCommandCountOne", sessionDataXMLDoc);	
		setTitleAndSubtitle (chart, "SessionUnitCommandCountOne");
		setValueClassTitle(chart, "SessionUnitCommandCountOne");
		
		setPlotBarKeyedValues (chart, data, "SessionUnitCommandCountOne");
		setAxisX(chart, "SessionUnitCommandCountOne");
		// Same shared-scale rule as the role charts: the axis top comes from the first pass over
		// all files.
		setAxisY(chart, "SessionUnitCommandCountOne", countUnitCommandMax);
		
		return chart;
	}

}
