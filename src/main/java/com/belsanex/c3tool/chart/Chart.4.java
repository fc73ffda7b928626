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
 * Draws mail count bar charts from calculation XML files, shows each in the chart panel and saves
 * it as a PNG. Chart settings come from configChartXMLDoc per chart section, falling back to
 * "ChartBasicDefaultValues" for the boolean and orientation settings.
 */
public class Chart implements ChartProgressListener {
	
	private Logger errorLog;
	private EnvironmentInterface env;
	protected ProcessInterface processOutput;
	
	private ChartPanel chartPanel;
	private Document configChartXMLDoc;

	private boolean useChartOkButton = false;
	private int waitOnChart = 0;  //In milliseconds
	
	/**
	 * Two-pass switch. While true, the readers only raise the per-chart maximums. While false,
	 * they fill the datasets and draw, so every chart's Y axis can use a maximum taken over all
	 * files read in the first pass.
	 */
	private volatile boolean getMaxMinData = true;


	// SessionMailCountSend
	private int countMailSendMax = 0;
	private DefaultKeyedValues dataSessionMailCountSend;

	/**
	 * Set to false before a draw starts and polled by the wait loops. The loops never leave while
	 * it stays false.
	 */
	private volatile boolean chartDrawingFinished = true;
	public volatile boolean chartOkPressed = true;

	/**
	 * The send chart needs dataSessionMailCountSend and countMailSendMax filled beforehand. The
	 * PNG is written with the configured size, not the panel's shown size.
	 */
	private void createSessionMailCountSendChartViewPanel(String path, Document sessionDataXMLDoc){

		Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountSend", "ChartImageSize", true);
		JFreeChart chart = createSessionMailCountSendChart(dataSessionMailCountSend, sessionDataXMLDoc);

		org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		chartViewPanel.setBackground(chartPanel.getBackground());
		// Empty border of 20 px top and bottom and 10 px left and right.
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
		chartViewPanel.setPreferredSize(size); 
		chartPanel.setChartViewPanel(chartViewPanel);



		// sleep, because the chart painting takes a certain time
		long startTime = System.currentTimeMillis();
		// Busy sleep in 200 ms steps, so the real pause is waitOnChart rounded up to the next 200
		// ms. A value of 0 skips it.
		while (startTime+waitOnChart > System.currentTimeMillis()){
			try {Thread.sleep(200);
			} catch (Exception ex) {}
		}

		// wait on chartOkPressed, if useChartOkButton is used
		// exit when the old chart is painted (is drawing finished)
		while (chartDrawingFinished == false
				|| ((chartOkPressed == false) && (useChartOkButton == true))){
			try {wait(250);
			} catch (Exception ex) {}
		}


		// Images go to a "Charts" directory built from the data file's directory with its last
		// directory removed. Failures here are only printed, and the panel keeps the chart already
		// shown.
		try {
			path = env.getTools().fileTool.removeLastDirInPath(path);
			path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
			
			// create dir
			try {
				File filePath = new File(path);
				// A failed createDir is ignored here. The PNG save below then fails and is
				// printed.
				if (filePath.isDirectory() == false){
					env.getTools().fileTool.createDir(path, null);
				}
			} catch (Exception ex) {}
			


			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

			String fileName = env.getTools().fileTool.appendPathAndName(path,
					(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "FileName", true)+".png"),
					FileTools.javaFileSeparator);

			File file = new File(fileName);
			ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * Builds a single-row bar chart. The row key is the configured category name and the columns
	 * are the keys of data. The order of the setters follows the order used by every chart in this
	 * class.
	 */
	private JFreeChart createSessionMailCountSendChart(DefaultKeyedValues data, Document sessionDataXMLDoc){
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartCategoryName", true), data);   

		JFreeChart chart = ChartFactory.createBarChart(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSend", "ChartRangeAxisYLabel", true), 
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountSend", "ChartOrientation", "ChartBasicDefaultValues"),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartIncludeLegend", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartTooltips", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartURLs", "ChartBasicDefaultValues"))
			);
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSend", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		
		setChartBackground(chart, "SessionMailCountSend");
		setSessionData(chart, "SessionMailCountSend", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "SessionMailCountSend");
		setValueClassTitle(chart, "SessionMailCountSend");
		setPlotBarKeyedValues(chart, data, "SessionMailCountSend");
		setAxisX(chart, "SessionMailCountSend");
		// The axis uses the first-pass maximum, not the maximum of data.
		setAxisY(chart, "SessionMailCountSend", countMailSendMax);

		return chart;
	}



	
	
	// SessionMailCountReceive
	private int countMailReceiveMax = 0;
	private DefaultKeyedValues dataSessionMailCountReceive;

	/**
	 * Reads the first MailReceiveCountList under a MailCalculations root and skips quietly if
	 * either is missing. A non-numeric or empty Count throws. The catch then reports it and no
	 * chart is made for this file.
	 */
	private void createChartSessionMailCountReceive(String filePathAndName){
		try {

			String xmlData = env.getTools().fileTool.loadTextFile(filePathAndName, null);
			Document doc = env.getTools().xmlTool.getDocument(xmlData, false);

			Element element = doc.getDocumentElement();			
			if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")){

				Element mailCountListElement = (Element) element.getElementsByTagName("MailReceiveCountList").item(0);
				if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailReceiveCountList")){

					NodeList nodeList = mailCountListElement.getElementsByTagName("MailReceiveCount");	
					Element mailCountElement;

					// Replaced on every call, including the first pass, so values never carry over
					// from an earlier file.
					dataSessionMailCountReceive = new DefaultKeyedValues();

					String roleSt = "";
					String countSt = "";
					int count = 0;
					for (int i=0; i < nodeList.getLength();i++){					
						mailCountElement = (Element) nodeList.item(i);

						roleSt = mailCountElement.getAttribute("To");
						countSt = mailCountElement.getAttribute("Count");
						// A non-numeric or empty Count throws here, and the whole file is dropped
						// through the outer catch.
						count = new Integer(countSt);

						if (getMaxMinData == true){
							// "Sum" rows are totals and are left out of both the maximum and the
							// bars, compared without regard to case.
							if (roleSt.equalsIgnoreCase("Sum") == false 
									&& count > countMailReceiveMax){
								// The maximum only grows across files and is never reset in this
								// class. A later, smaller file keeps the larger axis.
								countMailReceiveMax = count;
							}

						} else {
							if (roleSt.equalsIgnoreCase("Sum") == false){
								// A repeated To key replaces the earlier value, so only the last
								// count for a role is shown.
								dataSessionMailCountReceive.addValue(roleSt, count);
							}
						}
					}	

					// create image
					if (getMaxMinData == false){
						// The path passed on is the data file's directory. Drawing happens only in
						// the second pass.
						createSessionMailCountReceiveChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				} 
			} 



		} catch(Exception ex){
			processOutput.insertText("Error : "+ex.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : "+ex.toString());
		}	
	}

	private void createSessionMailCountReceiveChartViewPanel(String path, Document sessionDataXMLDoc){

		Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountReceive", "ChartImageSize", true);
		JFreeChart chart = createSessionMailCountReceiveChart(dataSessionMailCountReceive, sessionDataXMLDoc);

		org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		chartViewPanel.setBackground(chartPanel.getBackground());
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
		chartViewPanel.setPreferredSize(size); 
		chartPanel.setChartViewPanel(chartViewPanel);

		// sleep, because the chart painting takes a certain time
		long startTime = System.currentTimeMillis();
		while (startTime+waitOnChart > System.currentTimeMillis()){
			try {Thread.sleep(200);
			} catch (Exception ex) {}
		}

		// wait on chartOkPressed, if useChartOkButton is used
		// exit when the old chart is painted (is drawing finished)
		while (chartDrawingFinished == false
				|| ((chartOkPressed == false) && (useChartOkButton == true))){
			try {wait(250);
			} catch (Exception ex) {}
		}


		try {
			path = env.getTools().fileTool.removeLastDirInPath(path);
			path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
			

			// create dir
			try {
				File filePath = new File(path);
				if (filePath.isDirectory() == false){
					env.getTools().fileTool.createDir(path, null);
				}
			} catch (Exception ex) {}
			


			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

			String fileName = env.getTools().fileTool.appendPathAndName(path,
					(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "FileName", true)+".png"),
					FileTools.javaFileSeparator);

			File file = new File(fileName);
			ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
		} catch (Exception ex) {
			System.out.println(ex.toString());
		}
	}

	/**
	 * Same layout as the send chart, using the receive data and countMailReceiveMax.
	 */
	private JFreeChart createSessionMailCountReceiveChart(DefaultKeyedValues data, Document sessionDataXMLDoc){
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartCategoryName", true), data);   

		JFreeChart chart = ChartFactory.createBarChart(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountReceive", "ChartRangeAxisYLabel", true), 
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountReceive", "ChartOrientation", "ChartBasicDefaultValues"),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartIncludeLegend", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartTooltips", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountReceive", "ChartURLs", "ChartBasicDefaultValues"))
			);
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


	
	
	// SessionMailCountSendReceive
	private int countMailCountSendReceiveMax = 0;
	private DefaultCategoryDataset dataSessionMailCountSendReceive;
	private DefaultKeyedValues dataSessionMailCountGroupSend;
	
	/**
	 * Reads the first MailSendArrayCountList. Each entry is a From, To, Count cell of a
	 * sender-by-recipient table.
	 */
	private void createChartSessionMailCountSendReceive(String filePathAndName){
		try {

			String xmlData = env.getTools().fileTool.loadTextFile(filePathAndName, null);
			Document doc = env.getTools().xmlTool.getDocument(xmlData, false);

			Element element = doc.getDocumentElement();			
			if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")){

				Element mailCountListElement = (Element) element.getElementsByTagName("MailSendArrayCountList").item(0);
				if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailSendArrayCountList")){

					NodeList nodeList = mailCountListElement.getElementsByTagName("MailSendArrayCount");	
					Element mailCountElement;

					dataSessionMailCountSendReceive = new DefaultCategoryDataset();

					String fromSt = "";
					String toSt = "";
					String countSt = "";
					int count = 0;
					for (int i=0; i < nodeList.getLength();i++){					
						mailCountElement = (Element) nodeList.item(i);

						fromSt = mailCountElement.getAttribute("From");
						toSt = mailCountElement.getAttribute("To");
						countSt = mailCountElement.getAttribute("Count");
						count = new Integer(countSt);

						// Only the From key is checked for "Sum". A "Sum" in To still counts
						// toward the maximum and still gets a bar.
						if (getMaxMinData == true){
							if (fromSt.equalsIgnoreCase("Sum") == false 
									&& count > countMailCountSendReceiveMax){
								countMailCountSendReceiveMax = count;
							}

						} else {
							if (fromSt.equalsIgnoreCase("Sum") == false){
								// Row (series) is the recipient and column is the sender, so bars
								// are grouped by sender with one colour per recipient. A repeated
								// From/To pair keeps only the last count.
								dataSessionMailCountSendReceive.addValue(count, toSt, fromSt);
							}
						}
					}	

					// create image
					if (getMaxMinData == false){
						createSessionMailCountSendReceiveChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				} 
			} 




		} catch(Exception ex){
			processOutput.insertText("Error : "+ex.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : "+ex.toString());
		}	
	}

	/**
	 * Tries up to 9 times: i starts at 1 and is raised before each check against 10. Only a
	 * completed PNG save sets loop to false, so any exception thrown during an attempt starts a
	 * new one.
	 */
	private void createSessionMailCountSendReceiveChartViewPanel(String path, Document sessionDataXMLDoc){

		boolean loop = true;
		int i = 1;
		while (loop && i < 10){
			i++;
			
			try {
				// Both flags are cleared before the chart is shown, so the wait below holds until
				// the progress listener reports the new drawing. When the OK button is used, it
				// also holds until OK is pressed.
				chartDrawingFinished = false;
				chartOkPressed = false;

				Dimension size = env.getTools().xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountSendReceive", "ChartImageSize", true);
				JFreeChart chart = createSessionMailCountSendReceiveChart(dataSessionMailCountSendReceive, sessionDataXMLDoc);
				// Only this chart registers the progress listener. The other charts do not clear
				// the flags, so their wait loops depend on flag values left by earlier draws.
				chart.addProgressListener(this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10, 20, 10));
				chartViewPanel.setPreferredSize(size); 
				chartPanel.setChartViewPanel(chartViewPanel);
				// Forces layout and a paint of the newly set panel so the progress listener can
				// fire while the loops below wait.
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();


				// sleep, because the chart painting takes a certain time
				long startTime = System.currentTimeMillis();
				while (startTime+waitOnChart > System.currentTimeMillis()){
					try {Thread.sleep(200);
					} catch (Exception ex) {}
				}

				// wait on chartOkPressed, if useChartOkButton is used
				// exit when the old chart is painted (is drawing finished)
				while (chartDrawingFinished == false
						|| ((chartOkPressed == false) && (useChartOkButton == true))){
					try {wait(250);
					} catch (Exception ex) {}
				}


				// Runs inside the retry loop, so each attempt changes path again, starting from
				// the value the previous attempt left.
				path = env.getTools().fileTool.removeLastDirInPath(path);
				path = env.getTools().fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
				

				// create dir
				try {
					File filePath = new File(path);
					if (filePath.isDirectory() == false){
						env.getTools().fileTool.createDir(path, null);
					}
				} catch (Exception ex) {}

				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());

				
				
				
				String fileName = env.getTools().fileTool.appendPathAndName(path,
						(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "FileName", true)+".png"),
						FileTools.javaFileSeparator);

				File file = new File(fileName);
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
				loop = false;
				
			} catch (Exception ex) {
				System.out.println(ex.toString());
			}
		}
		
	}

	private JFreeChart createSessionMailCountSendReceiveChart(DefaultCategoryDataset data, Document sessionDataXMLDoc){
		// The table-shaped dataset is used as built. No ChartCategoryName is read for this chart.
		CategoryDataset dataset = data;   

		JFreeChart chart = ChartFactory.createBarChart(env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartTitle", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartDomainAxisXLabel", true),
				env.getTools().xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartRangeAxisYLabel", true), 
				dataset,
				parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountSendReceive", "ChartOrientation", "ChartBasicDefaultValues"),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartIncludeLegend", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartTooltips", "ChartBasicDefaultValues")),
				(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartURLs", "ChartBasicDefaultValues"))
			);
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		

		setChartBackground(chart, "SessionMailCountSendReceive");
		setSessionData(chart, "SessionMailCountSendReceive", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "SessionMailCountSendReceive");
		setValueClassTitle(chart, "SessionMailCountSendReceive");
		// Uses the category-dataset setter, because this chart has several series, unlike the
		// keyed-value charts.
		setPlotBarCategoryDataset(chart, data, "SessionMailCountSendReceive");
		setAxisX(chart, "SessionMailCountSendReceive");
		setAxisY(chart, "SessionMailCountSendReceive", countMailCountSendReceiveMax);

		return chart;
	}




	// SessionMailCountGroupSend
		private void createChartSessionMailCountGroupSend(String filePathAndName){
			try {

				String xmlData = env.getTools().fileTool.loadTextFile(filePathAndName, null);
				Document doc = env.getTools().xmlTool.getDocument(xmlData, false);

				Element element = doc.getDocumentElement();			
				if (element != null && element.getTagName().equalsIgnoreCase("MailCalculations")){

					Element mailCountListElement = (Element) element.getElementsByTagName("MailCountGroupSendList").item(0);
					if (mailCountListElement != null && mailCountListElement.getTagName().equalsIgnoreCase("MailCountGroupSendList")){

						NodeList nodeList = mailCountListElement.getElementsByTagName("MailCountGroupSend");	
						Element mailCountElement;

						// Filled in the second pass. No drawing call in this class reads it.
						dataSessionMailCountGroupSend = new DefaultKeyedValues();

						String roleSt = "";
						String countSt = "";
						int count = 0;
						for (int i=0; i < nodeList.getLength();i++){					
							mailCountElement = (Element) nodeList.item(i);

							roleSt = mailCountElement.getAttribute("From");
							countSt = mailCountElement.getAttribute("Count");
							count = new Integer(countSt);

							if (getMaxMinData == true){
								if (roleSt.equalsIgnoreCase("Sum") == false 
										&& count > countMailSendMax){
									countMailSendMax = count;
								}

							} else {
								if (roleSt.equalsIgnoreCase("Sum") == false){
									dataSessionMailCountGroupSend.addValue(roleSt, count);
								}
							}
						}	

						// create image
						if (getMaxMinData == false){
							// Draws only in the second pass, using the data file's directory.
							createSessionMailCountGroupSendChartViewPanel(env.getTools().fileTool.removeFilefromPathString(filePathAndName), doc);
						}
					} 
				} 



			} catch(Exception ex){
				processOutput.insertText("Error : "+ex.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
				errorLog.warning("Error : "+ex.toString());
			}	
		}

}
