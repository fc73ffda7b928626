package com.belsanex.c3fire.analysis.logFile.chart;

import com.belsanex.c3fire.analysis.logFile.chart.ui.ChartPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.xml.XMLTool;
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
import org.jfree.data.category.CategoryDataset;
import org.jfree.data.category.DefaultCategoryDataset;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Builds bar charts from command count XML files, shows each one in the chart panel and saves it
 * as a PNG. It listens to its own charts' progress so that it knows when drawing has finished.
 */
public class Chart implements SequenceConstants, ChartProgressListener{

	private Logger errorLog;
	private FileTools fileTool = new FileTools();

	private XMLTool xmlTool = new XMLTool();
	protected ProcessInterface processOutput;
	private ChartPanel chartPanel;
	
	// Chart components
	private Document configChartXMLDoc;
	
	/**
	 * When true, each chart also waits for chartOkPressed before it is saved, not only for drawing
	 * to finish.
	 */
	private boolean useChartOkButton = false;
	/**
	 * This is the minimum time in milliseconds to keep a chart on screen before saving. With 0 the
	 * timed wait is skipped.
	 */
	private int waitOnChart = 0;

	/**
	 * This controls a two-pass scheme. While true, the parsers only collect the largest non-Sum
	 * count. Once it is false, they fill the datasets and draw the charts. Because the max fields
	 * are never reset here, the first pass over several files gives every chart of one kind the
	 * same Y-axis ceiling.
	 */
	private volatile boolean getMaxMinData = true; 
	/**
	 * This is the largest non-Sum count seen in the first pass. It is passed to setAxisY.
	 */
	private int countRoleCommandToUnitMaxOne = 0;
	private DefaultCategoryDataset dataSessionRoleCommandToUnitCountOne;

	/**
	 * This is cleared before each chart is built and is expected to be set again by the progress
	 * callback. The save step waits for it.
	 */
	private volatile boolean chartDrawingFinished = true;
	/**
	 * This is public so that the OK button handler can set it. It is cleared before each chart so
	 * that an earlier press cannot release the next chart.
	 */
	public volatile boolean chartOkPressed = true;
	
/**
 * ****************************************************************************************************************************************
 * ***************************  SessionRoleCommandToUnitCountOne  ************************************************************************** 
 * ****************************************************************************************************************************************
 */
	
/**
 * This method creates the chart, displays it in the chart viewer and saves it as a png
 * 
 * @param path - the file path
 * @param sessionDataXMLDoc - the session data document
 */
	private void createSessionRoleCommandToUnitCountOneChartViewPanel(String path, Document sessionDataXMLDoc){
		// Each pass builds, shows and saves the chart. i starts at 1 and is incremented before the
		// attempt, so there are at most 9 attempts. Only a successful save ends the loop early.
		boolean loop = true;
		int i = 1;
		while(loop && i < 10){
			i++;
			try {
				// Both flags are reset before the chart exists. This way the wait loops below only
				// end on events for this chart.
				chartDrawingFinished = false;
				chartOkPressed = false;
				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartImageSize", true);  
				JFreeChart chart = createSessionRoleCommandToUnitCountOneChart(dataSessionRoleCommandToUnitCountOne, sessionDataXMLDoc);
				chart.addProgressListener(this);
				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				
				// The chart stays visible for at least waitOnChart ms, whatever the drawing
				// progress is.
				long startTime = System.currentTimeMillis();
				while(((startTime + (long)waitOnChart) > System.currentTimeMillis())) {
					try{Thread.sleep(200);}catch(Exception e){}

				}
				// This waits until the chart has finished drawing and, when the OK button is in
				// use, until it has been pressed.
				while(!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
					// wait until the chart is drawn and, if used, the OK button is pressed
		            try{
		            	this.wait(250);
		            }catch(Exception e){}
				}    
				
				// The PNG goes into a "Charts" directory built from path after its last directory
				// is removed.
				path = fileTool.removeLastDirInPath(path);
				path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
				// Create dir if it does not yet exist
				try{
					File theStateFile = new File(path);
	   		   		if(!theStateFile.isDirectory()){
	   		   			fileTool.createDir(path, null);
	   					}
				}catch(Exception e){
				}
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				// The file name comes from the chart's FileName config entry, with ".png" added.
				// An existing file with that name is written over.
				String s = xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "FileName", true) + ".png";
				File file1 = new File(fileTool.appendPathAndName(path, s, fileTool.javaFileSeparator));
				// The image uses the configured ChartImageSize, not the size of the panel on
				// screen.
				ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);  
				loop = false;
			}catch(Exception e){
				// Any failure in the steps above only prints a message and starts the next
				// attempt, until the attempt limit is reached.
				System.out.println(e.toString());
			}
		}
	}
		
	/**
	 * This method defines the basic elements for the chart
	 */
	private JFreeChart createSessionRoleCommandToUnitCountOneChart(DefaultCategoryDataset data, Document sessionDataXMLDoc){
		// Basic options come from the chart's own config section. The parseConfig helpers are also
		// given "ChartBasicDefaultValues" as the section to fall back on.
		CategoryDataset dataset = (CategoryDataset)data;
			JFreeChart chart = ChartFactory.createBarChart(
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartTitle", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartDomainAxisXLabel", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartRangeAxisYLabel", true),
								dataset, 
								parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartOrientation", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartIncludeLegend", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartTooltips", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartURLs", "ChartBasicDefaultValues"));
			chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));
			setChartBackground(chart, "SessionRoleCommandToUnitCountOne");
			setSessionData(chart, "SessionRoleCommandToUnitCountOne", sessionDataXMLDoc);
			setTitleAndSubtitle(chart, "SessionRoleCommandToUnitCountOne");
			setValueClassTitle(chart, "SessionRoleCommandToUnitCountOne");			
		    setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitCountOne");	
		    setAxisX(chart, "SessionRoleCommandToUnitCountOne");	
		    // The Y axis is scaled with the first-pass maximum, not with this dataset's own
		    // largest value.
		    setAxisY(chart, "SessionRoleCommandToUnitCountOne", countRoleCommandToUnitMaxOne);
		return chart;
	}


	
/**
 * ****************************************************************************************************************************************
 * ***************************  SessionRoleCommandToUnitCountTwo  ************************************************************************** 
 * ****************************************************************************************************************************************
 */
	
	private int countRoleCommandToUnitMaxTwo = 0;
	private DefaultCategoryDataset dataSessionRoleCommandToUnitCountTwo;
	
	private void createChartSessionRoleCommandToUnitCountTwo(String filePathAndName){

		try{
			Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
			Element element = doc.getDocumentElement();
			// Files whose root element is not CommandCalculations are skipped without any message.
			if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations")){//continue with processing only when the XMl file is in the right format
				// Only the first CommandArrayCountList is read. A file without one is skipped.
				Element roleCommandCountListElement = (Element)element.getElementsByTagName("CommandArrayCountList").item(0);
				if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayCountList")){//continue with processing only when the XMl file is in the right format
					NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayCount");
					dataSessionRoleCommandToUnitCountTwo = new DefaultCategoryDataset();
					String roleSt = "";
					String unitSt = "";
					String countSt = "";
					int count = 0;
					// Each CommandArrayCount gives one bar: the Count value for a Role/Unit pair.
					for(int i=0; i<nodeList.getLength(); i++){
						Element unitCommandCountElement = (Element)nodeList.item(i);
						roleSt = unitCommandCountElement.getAttribute("Role");
						unitSt = unitCommandCountElement.getAttribute("Unit");
						countSt = unitCommandCountElement.getAttribute("Count");
						// A Count attribute that is missing or not numeric throws here. The outer
						// catch reports it and drops the rest of this file.
						count = new Integer(countSt);
						// First pass: only the maximum is recorded, and nothing is added to the
						// dataset or drawn.
						if (getMaxMinData){		
							// Rows with the role "Sum" are totals. They are left out of the
							// maximum so that they do not stretch the axis.
							if(!roleSt.equalsIgnoreCase("Sum") && count > countRoleCommandToUnitMaxTwo){
								countRoleCommandToUnitMaxTwo = count;
							}
						}else{
							if(!roleSt.equalsIgnoreCase("Sum")){
								// Here the role is the series and the unit is the category. A
								// repeated Role/Unit pair replaces the earlier value instead of
								// adding to it.
								dataSessionRoleCommandToUnitCountTwo.addValue(count, roleSt, unitSt);						
							}
						}	
					}
					// Charts are only drawn in the second pass, once the shared maximums are
					// known.
					if(!getMaxMinData){
						//Creates the chart and saves it as a png in the Charts directory
						createSessionRoleCommandToUnitCountTwoChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
					}		
				}
			}
		}catch(Exception e){
			// Errors are shown in the process footer and also logged. The next file can still be
			// processed.
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}	
	
	/**
	 * This method creates the chart, displays it in the chart viewer and saves it as a png
	 * 
	 * @param path - the file path
	 * @param sessionDataXMLDoc - the session data document
	 */
	private void createSessionRoleCommandToUnitCountTwoChartViewPanel(String path, Document sessionDataXMLDoc){
		// This uses the same retry scheme as the CountOne panel: up to 9 attempts, ended by the
		// first successful save.
		boolean loop = true;
		int i = 1;
		while(loop && i < 10){
			i++;
			try {
				chartDrawingFinished = false;
				chartOkPressed = false;
				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartImageSize", true);
				JFreeChart chart = createSessionRoleCommandToUnitCountTwoChart(dataSessionRoleCommandToUnitCountTwo, sessionDataXMLDoc);
				chart.addProgressListener(this);
				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				
				long startTime = System.currentTimeMillis();
				while(((startTime + (long)waitOnChart) > System.currentTimeMillis())) {
					try{Thread.sleep(200);}catch(Exception e){}

				}
				// This waits for drawing to finish and, when it is enabled, for the OK button.
				while(!chartDrawingFinished || (!chartOkPressed && useChartOkButton)){	
		            try{
		            	this.wait(250);
		            }catch(Exception e){}
				}    
					
				// The PNG goes into the "Charts" directory built from path after its last
				// directory is removed.
				path = fileTool.removeLastDirInPath(path);
				path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
				// Create dir if it does not yet exist
				try{
					File theStateFile = new File(path);
	   		   		if(!theStateFile.isDirectory()){
	   		   			fileTool.createDir(path, null);
	   					}
				}catch(Exception e){
				}
				
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				String s = xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "FileName", true) + ".png";
				File file1 = new File(fileTool.appendPathAndName(path, s, fileTool.javaFileSeparator));
				ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);  
				loop = false;
			}catch(Exception e){
				System.out.println(e.toString());
			}
		}
	}
	
	/**
	 * This method defines the basic elements for the chart
	 */
	private JFreeChart createSessionRoleCommandToUnitCountTwoChart(DefaultCategoryDataset data, Document sessionDataXMLDoc){
		CategoryDataset dataset = (CategoryDataset)data;
			JFreeChart chart = ChartFactory.createBarChart(
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartTitle", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartDomainAxisXLabel", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartRangeAxisYLabel", true),
								dataset, 
								parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartOrientation", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartIncludeLegend", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartTooltips", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartURLs", "ChartBasicDefaultValues"));
			chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitCountTwo", "ChartDisplayBorder", "ChartBasicDefaultValues"));
			setChartBackground(chart, "SessionRoleCommandToUnitCountTwo");
			setSessionData(chart, "SessionRoleCommandToUnitCountTwo", sessionDataXMLDoc);
			setTitleAndSubtitle(chart, "SessionRoleCommandToUnitCountTwo");
			setValueClassTitle(chart, "SessionRoleCommandToUnitCountTwo");			
		    setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitCountTwo");	
		    setAxisX(chart, "SessionRoleCommandToUnitCountTwo");	
		    // The shared first-pass maximum sets the Y-axis scale.
		    setAxisY(chart, "SessionRoleCommandToUnitCountTwo", countRoleCommandToUnitMaxTwo);
		return chart;
	}
	

/**
 * ****************************************************************************************************************************************
 * ***************************  SessionRoleCommandToUnitTypeCountOne  ************************************************************************** 
 * ****************************************************************************************************************************************
 */
	
	private int countRoleCommandToUnitTypeMaxOne = 0;
	private DefaultCategoryDataset dataSessionRoleCommandToUnitTypeCountOne;
	
	private void createChartSessionRoleCommandToUnitTypeCountOne(String filePathAndName){

		try{
			Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
			Element element = doc.getDocumentElement();
			if (element != null && element.getTagName().equalsIgnoreCase("CommandCalculations")){//continue with processing only when the XMl file is in the right format
				// This reads the per-unit-type list. As with the per-unit charts, only the first
				// list element is used.
				Element roleCommandCountListElement = (Element)element.getElementsByTagName("CommandArrayUnitTypeCountList").item(0);
				if (roleCommandCountListElement != null && roleCommandCountListElement.getTagName().equalsIgnoreCase("CommandArrayUnitTypeCountList")){//continue with processing only when the XMl file is in the right format
					NodeList nodeList = roleCommandCountListElement.getElementsByTagName("CommandArrayUnitTypeCount");
					dataSessionRoleCommandToUnitTypeCountOne = new DefaultCategoryDataset();
					String roleSt = "";
					String unitSt = "";
					String countSt = "";
					int count = 0;
					for(int i=0; i<nodeList.getLength(); i++){
						Element unitCommandCountElement = (Element)nodeList.item(i);
						roleSt = unitCommandCountElement.getAttribute("Role");
						// Here the category key comes from UnitType, not from Unit.
						unitSt = unitCommandCountElement.getAttribute("UnitType");
						countSt = unitCommandCountElement.getAttribute("Count");
						// A Count value that is missing or not numeric aborts this file through
						// the outer catch.
						count = new Integer(countSt);
						if (getMaxMinData){		
							if(!roleSt.equalsIgnoreCase("Sum") && count > countRoleCommandToUnitTypeMaxOne){
								countRoleCommandToUnitTypeMaxOne = count;
							}
						}else{
							if(!roleSt.equalsIgnoreCase("Sum")){
								// Series and category are swapped compared with the per-unit
								// chart: the unit type is the series and the role is the category.
								dataSessionRoleCommandToUnitTypeCountOne.addValue(count, unitSt, roleSt);						
							}
						}	
					}
					if(!getMaxMinData){
						//Creates the chart and saves it as a png in the Charts directory
						createSessionRoleCommandToUnitTypeCountOneChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc);
					}		
				}
			}
		}catch(Exception e){
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	}	
	
	/**
	 * This method creates the chart, displays it in the chart viewer and saves it as a png
	 * 
	 * @param path - the file path
	 * @param sessionDataXMLDoc - the session data document
	 */
	private void createSessionRoleCommandToUnitTypeCountOneChartViewPanel(String path, Document sessionDataXMLDoc){
		// This uses the same retry scheme as the other panels: at most 9 attempts, stopped by the
		// first successful save.
		boolean loop = true;
		int i = 1;
		while(loop && i < 10){
			i++;
			try {
				chartDrawingFinished = false;
				chartOkPressed = false;
				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartImageSize", true);
				JFreeChart chart = createSessionRoleCommandToUnitTypeCountOneChart(dataSessionRoleCommandToUnitTypeCountOne, sessionDataXMLDoc);
				chart.addProgressListener(this);
				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
				
				long startTime = System.currentTimeMillis();
				while(((startTime + (long)waitOnChart) > System.currentTimeMillis())) {
					try{Thread.sleep(200);}catch(Exception e){}

				}
				// The chart is saved only after it has been drawn and, when the OK button is in
				// use, confirmed.
				while(!chartDrawingFinished || (!chartOkPressed && useChartOkButton)){	
		            try{
		            	this.wait(250);
		            }catch(Exception e){}
				}    
					
				// The PNG goes into the "Charts" directory built from path after its last
				// directory is removed.
				path = fileTool.removeLastDirInPath(path);
				path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
				// Create dir if it does not yet exist
				try{
					File theStateFile = new File(path);
	   		   		if(!theStateFile.isDirectory()){
	   		   			fileTool.createDir(path, null);
	   					}
				}catch(Exception e){
				}
				
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				String s = xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "FileName", true) + ".png";
				File file1 = new File(fileTool.appendPathAndName(path, s, fileTool.javaFileSeparator));
				ChartUtilities.saveChartAsPNG(file1, chart, size.width, size.height, info);  
				loop = false;
			}catch(Exception e){
				System.out.println(e.toString());
			}
		}
	}
	
	/**
	 * This method defines the basic elements for the chart
	 */
	private JFreeChart createSessionRoleCommandToUnitTypeCountOneChart(DefaultCategoryDataset data, Document sessionDataXMLDoc){
		CategoryDataset dataset = (CategoryDataset)data;
			JFreeChart chart = ChartFactory.createBarChart(
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartTitle", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartDomainAxisXLabel", true),
								xmlTool.parseConfigString(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartRangeAxisYLabel", true),
								dataset, 
								parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartOrientation", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartIncludeLegend", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartTooltips", "ChartBasicDefaultValues"),
								parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartURLs", "ChartBasicDefaultValues"));
			chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "SessionRoleCommandToUnitTypeCountOne", "ChartDisplayBorder", "ChartBasicDefaultValues"));
			setChartBackground(chart, "SessionRoleCommandToUnitTypeCountOne");
			setSessionData(chart, "SessionRoleCommandToUnitTypeCountOne", sessionDataXMLDoc);
			setTitleAndSubtitle(chart, "SessionRoleCommandToUnitTypeCountOne");
			setValueClassTitle(chart, "SessionRoleCommandToUnitTypeCountOne");			
		    setPlotBarCategoryDataset(chart, data, "SessionRoleCommandToUnitTypeCountOne");	
		    setAxisX(chart, "SessionRoleCommandToUnitTypeCountOne");	
		    // The Y axis uses the unit-type maximum gathered in the first pass.
		    setAxisY(chart, "SessionRoleCommandToUnitTypeCountOne", countRoleCommandToUnitTypeMaxOne);
		return chart;
	}
	

	/**
	 * ****************************************************************************************************************************************
	 * ***************************  SessionRoleCommandToUnitTypeCountTwo  ************************************************************************** 
	 * ****************************************************************************************************************************************
	 */
		
	private int countRoleCommandToUnitTypeMaxTwo = 0;
	/**
	 * This follows the same pattern as the other sections: a first-pass maximum plus a dataset
	 * filled in the second pass.
	 */
	private DefaultCategoryDataset dataSessionRoleCommandToUnitTypeCountTwo;

}
