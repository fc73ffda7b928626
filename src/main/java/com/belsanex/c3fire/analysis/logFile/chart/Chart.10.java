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

public class Chart 
extends Object 
implements SequenceConstants,
ChartProgressListener
{
	private Logger errorLog;
	private FileTools fileTool = new FileTools();
	private XMLTool xmlTool = new XMLTool();
	
	private StringTools stringTools;

	private volatile boolean chartDrawingFinished = true;
	public volatile boolean chartOkPressed = true;  
    
	private Vector eventVector;
	
	protected ProcessInterface processOutput;
	private ChartPanel chartPanel;
	
	// chart config XML document
	private Document		configChartXMLDoc;
	
	// If true, each chart waits for the OK button before it is saved
	private boolean useChartOkButton = false;
	
	// Milliseconds to wait after a chart is shown before it is saved
	private int		waitOnChart = 0;

	private volatile boolean getMaxMinData = true;

	// Separators and delimiters of the base interval text files
	private char bpSeparator = ',';
	private char bpValuePrefix = '"';
	private char bpValueSuffix = '"';
	private char bpListPrefix = '{';
	private char bpListSuffix = '}';

    // ###########################
    // Chart baseProcessingUnit data
    // ###########################

	private void createChartBaseProcessingUnitNoFuel(String filePathAndName) 
	{
		// Any parse or chart failure is reported to the foot text and the error log; it does not
		// propagate to the caller.
		try {
			// charts are only created when no max/min data is being collected
			if (getMaxMinData == false) {
				// show message
	        	processOutput.setFootText("Create ChartBaseProcessingUnitNoFuel", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				
				// The interval file is looked up in the BaseInterval0010 folder next to the
				// session file.
				String fileName = this.fileTool.removeFilefromPathString(filePathAndName);
		        fileName = this.fileTool.appendPathAndName(fileName,"BaseInterval0010", FileTools.javaFileSeparator);
		        fileName = this.fileTool.appendPathAndName(fileName,"UnitNoFuelInterval0010Base.txt", FileTools.javaFileSeparator);
		        
		     // A missing or unreadable interval file leaves the text empty, so the chart is still
		     // drawn with empty series instead of failing.
		     String eventListSt = "";
			 try {
					eventListSt = new String(this.fileTool.loadByteFile( fileName ));
			 }catch(Exception e) {}
			
			 Vector eventVector;
				 try {
					// Rows are split on CRLF only, so a file with bare LF line endings is read as
					// a single row.
					eventVector = this.stringTools.textToVector( eventListSt, "\r\n" );
					if (eventVector == null)
						eventVector = new Vector();
				} catch(Exception e) {
					eventVector = new Vector();
				}
			 XYSeries seriesAll = new XYSeries("All");
			 Vector seriesRoleVector = new Vector();
			 for (int r = 0; r < 4; r++) {
				 XYSeries series = new XYSeries("P" + (r+1));
				 seriesRoleVector.add(series);
			 }

			 // A value of -1 marks that no row has been read yet; it is replaced by the first
			 // row's time.
			 int startTime = -1;
			 for (int i = 0; i < eventVector.size(); i++) {
				 String eventSt = (String)eventVector.elementAt(i);
				 // nr
				 stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 // session time
				 String timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 // The time field is a quoted value, so the first and last characters (the value
				 // prefix and suffix) are cut before parsing HH:MM:SS; an empty or one-character
				 // field throws and aborts the whole chart.
				 int time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1,timeSt.length()-1), ':');
				 // The first row's time becomes the zero point, so the x axis shows seconds since
				 // the first interval; for example 10:05:30 then 10:05:40 plot at 0 and 10.
				 if (startTime == -1)
					 startTime = time;
				 time = time-startTime;
				 // Integer division happens before the float conversion, so 90 seconds gives 1.0,
				 // not 1.5; the value is not used for plotting.
				 float timeFloat = time/60;	
				 
				 // total nr of units
				 String nrOfUnitsSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 // The total number of units goes into the "All" series, which is added first so
				 // it takes series index 0 and the colour Color1.
				 int nrOfUnits = stringTools.getIntFromBaseIntSt(nrOfUnitsSt);
				 seriesAll.add(time,nrOfUnits);
	        
				 // nr of units for each role
				 String controllerListSt = stringTools.getElementAtPosInList(eventSt, 4, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 for (int r = 0; r < 4; r++) {
					 XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);
					 String nrOfUnitsRoleSt = stringTools.getElementAtPosInList(controllerListSt, (r+1), bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
					 int nrOfUnitsRole = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSt);
					 seriesRole.add(time,nrOfUnitsRole);
				 }
	         }

	         XYSeriesCollection collection = new XYSeriesCollection();
	         collection.addSeries(seriesAll);
	         // Series are added in a fixed order (All, then P1..P4); the renderer colours below
	         // are assigned by this index, so changing the order changes the colours.
	         for (int r = 0; r < 4; r++) {
	        	 collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));
	         }

	         // create the chart window
	         Document doc = this.xmlTool.getDocument( this.fileTool.loadTextFile( filePathAndName, null ), false );
	         this.createBaseProcessingUnitNoFuel_1ChartViewPanel(this.fileTool.removeFilefromPathString(filePathAndName), doc, collection);
			}
		} catch(Exception e) {
			// show message
        	processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	} // end createChartBaseProcessingUnitNoFuel


	/**
	 * Shows the chart in the panel, waits until it has been drawn (and, when enabled, confirmed
	 * with OK), then saves it as a PNG in a Charts folder beside the session folder. Any failure
	 * is retried; i starts at 1 and the loop stops at 10, so there are at most 8 attempts.
	 */
	private void createBaseProcessingUnitNoFuel_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection)
	{
		boolean loop=true;
		int i=1;
		while(loop && i<10) {
			i++;
			try
			{ 
				// Both flags are reset before the chart is attached, so the wait below only ends
				// after this chart's own progress event and OK press.
				chartDrawingFinished = false;
				chartOkPressed = false;
				// ChartImageSize
				// get image size and store it in variable
				Dimension size = this.xmlTool.parseConfigSize(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartImageSize", true);

				// get image chart and store it in variable
				JFreeChart chart = this.createBaseProcessingUnitNoFuel_1Chart(collection, sessionDataXMLDoc);
				// This object is registered as the progress listener, which is how
				// chartDrawingFinished gets set back to true.
				chart.addProgressListener(this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel( chart ); 
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				// Wait time on chart
				long startTime = System.currentTimeMillis();
			    // The configured waitOnChart delay is a minimum display time, checked in 200 ms
			    // steps; 0 skips the wait.
			    while (startTime + waitOnChart > System.currentTimeMillis()) {
			          try {Thread.sleep(200);} catch (Exception e) {}
		        }
				
				// wait till the chart is drawn and, if used, ok pressed
			    while(!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
		        	// wait() is only legal while holding this object's monitor; without it, each
		        	// call throws IllegalMonitorStateException, which is swallowed, so the loop
		        	// just spins until the flags change.
		        	try {wait(250);} catch (Exception eaw) {}
		        }
				
				// ##################################
				path = this.fileTool.removeLastDirInPath(path);
				path = this.fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
				
				try {
					File file = new File(path);
					if (!file.isDirectory()) {
						// A failure to create the folder is ignored here; the PNG save below then
						// fails and the attempt is retried.
						this.fileTool.createDir(path, null);
					}
				}catch(Exception ee) {}
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				File file = new File(this.fileTool.appendPathAndName(path,(String)(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "FileName", true)+".png"), FileTools.javaFileSeparator) );
				// The PNG uses the configured image size, not the size shown on screen.
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info); 
				// Only a successful save ends the retry loop.
				loop = false;
			}catch(Exception ee){
				System.out.println(ee.toString());}
		}
	}


	/**
	 * Builds a single-subplot combined chart whose labels, axis ranges, tick units, colours and
	 * title all come from the BaseProcessingUnitNoFuel config section.
	 */
	private JFreeChart createBaseProcessingUnitNoFuel_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) 
	{	
		XYSeriesCollection data = collection;
		
		XYItemRenderer renderer = new StandardXYItemRenderer();

		NumberAxis newRangeAxis = new NumberAxis(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartRangeAxisYLabel", true));
		XYPlot subplot = new XYPlot(data, null, newRangeAxis, renderer);
		subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

		// series colours from the colour set named in the config
		String colorSetName = this.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNoFuel", "PlotColorSet", "PlotDefaultValues" );
		// Five colours cover the All series plus the four role series, matched by index.
		for (int serie = 0; serie < 5; serie++) {
			renderer.setSeriesPaint(serie,this.parseConfigColor(this.configChartXMLDoc, colorSetName, new String("Color" + (serie+1)), "PlotDefaultValues" ));
		}
	
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);
		plot.add(subplot, 1);
		plot.setOrientation(PlotOrientation.VERTICAL);

		NumberAxis rangeAxis = (NumberAxis)subplot.getRangeAxis();
		
		Dimension rangeY = this.xmlTool.parseConfigSize(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartRangeAxisYRangeMinMax", true);
		// The y-axis range comes from a size entry whose width is the minimum and height the
		// maximum, for example 0x20 shows 0 to 20.
		rangeAxis.setRange(rangeY.width, rangeY.height);
		int tickLength = this.xmlTool.parseConfigInteger(this.configChartXMLDoc, "BaseProcessingUnitNoFuel", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));
		
		NumberAxis rangeAxisX = (NumberAxis)subplot.getDomainAxis();
		// The domain tick length is read from the BaseProcessingUnitClusterFire-2-2-2 section, not
		// this chart's section.
		int domainTickLength = this.xmlTool.parseConfigInteger(this.configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));
		
		// The placeholder title is replaced by the configured ChartTitle just below.
		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT,plot, true);
		
		// Set title
		chart.setTitle(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartTitle", true));
		// Set DisplayBorder
		chart.setBorderVisible(this.parseConfigBoolean(this.configChartXMLDoc,  "BaseProcessingUnitNoFuel", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		// Set session data to chart
		this.setSessionData(chart, "BaseProcessingUnitNoFuel", sessionDataXMLDoc);
		// Set title and subtitle to chart
		this.setTitleAndSubtitle(chart, "BaseProcessingUnitNoFuel");
		// Set valueClass title to chart
		this.setValueClassTitle(chart, "BaseProcessingUnitNoFuel");
		// Set the chart background
		this.setChartBackground(chart, "BaseProcessingUnitNoFuel");

		return chart; 		
	} // end createBaseProcessingUnitNoFuel_1Chart


    // ###########################
    // Chart baseProcessingUnit data
    // ###########################
    private int countBaseProcessingUnitInactiveMax = 0; 
	private CategoryDataset dataBaseProcessingUnitInactive;	

	/**
	 * Same as the no-fuel chart, but reads UnitInactiveInterval0010Base.txt and uses the
	 * BaseProcessingUnitInactive config section.
	 */
	private void createChartBaseProcessingUnitInactive(String filePathAndName) 
	{
		try {
			// charts are only created when no max/min data is being collected
			if (getMaxMinData == false) {
				// show message
	        	processOutput.setFootText("Create ChartBaseProcessingUnitInactive", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
				
				String fileName = this.fileTool.removeFilefromPathString(filePathAndName);
		        fileName = this.fileTool.appendPathAndName(fileName,"BaseInterval0010", FileTools.javaFileSeparator);
		        fileName = this.fileTool.appendPathAndName(fileName,"UnitInactiveInterval0010Base.txt", FileTools.javaFileSeparator);
		        
		     String eventListSt = "";
			 try {
					eventListSt = new String(this.fileTool.loadByteFile( fileName ));
			 }catch(Exception e) {}
			
			 Vector eventVector;
				 try {
					eventVector = this.stringTools.textToVector( eventListSt, "\r\n" );
					if (eventVector == null)
						eventVector = new Vector();
				} catch(Exception e) {
					eventVector = new Vector();
				}
			 XYSeries seriesAll = new XYSeries("All");
			 Vector seriesRoleVector = new Vector();
			 for (int r = 0; r < 4; r++) {
				 XYSeries series = new XYSeries("P" + (r+1));
				 seriesRoleVector.add(series);
			 }

			 int startTime = -1;
			 for (int i = 0; i < eventVector.size(); i++) {
				 String eventSt = (String)eventVector.elementAt(i);
				 // nr
				 stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 // session time
				 String timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 // The first and last characters of the quoted time are cut before parsing, and
				 // the first row's time becomes zero on the x axis.
				 int time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1,timeSt.length()-1), ':');
				 if (startTime == -1)
					 startTime = time;
				 time = time-startTime;
				 float timeFloat = time/60;	
				 
				 // total nr of units
				 String nrOfUnitsSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 int nrOfUnits = stringTools.getIntFromBaseIntSt(nrOfUnitsSt);
				 seriesAll.add(time,nrOfUnits);
	        
				 // nr of units for each role
				 String controllerListSt = stringTools.getElementAtPosInList(eventSt, 4, bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
				 for (int r = 0; r < 4; r++) {
					 XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);
					 String nrOfUnitsRoleSt = stringTools.getElementAtPosInList(controllerListSt, (r+1), bpValuePrefix,bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
					 int nrOfUnitsRole = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSt);
					 seriesRole.add(time,nrOfUnitsRole);
				 }
	         }

	         XYSeriesCollection collection = new XYSeriesCollection();
	         collection.addSeries(seriesAll);
	         for (int r = 0; r < 4; r++) {
	        	 collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));
	         }

	         // create the chart window
	         Document doc = this.xmlTool.getDocument( this.fileTool.loadTextFile( filePathAndName, null ), false );
	         this.createBaseProcessingUnitInactive_1ChartViewPanel(this.fileTool.removeFilefromPathString(filePathAndName), doc, collection);
			}
		} catch(Exception e) {
			// show message
        	processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}
	} // end createChartBaseProcessingUnitInactive

	
	/**
	 * Same display, wait and save sequence as the no-fuel chart, with at most 8 attempts, a Charts
	 * folder that moves up one directory per retry, and a file name taken from the
	 * BaseProcessingUnitInactive section.
	 */
	private void createBaseProcessingUnitInactive_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection)
	{
		boolean loop=true;
		int i=1;
		while(loop && i<10) {
			i++;
			try
			{ 
				chartDrawingFinished = false;
				chartOkPressed = false;
				// ChartImageSize
				// get image size and store it in variable
				Dimension size = this.xmlTool.parseConfigSize(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "ChartImageSize", true);

				// get image chart and store it in variable
				JFreeChart chart = this.createBaseProcessingUnitInactive_1Chart(collection, sessionDataXMLDoc);
				chart.addProgressListener(this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel( chart ); 
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(20,10,20,10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				// Wait time on chart
				long startTime = System.currentTimeMillis();
			    while (startTime + waitOnChart > System.currentTimeMillis()) {
			          try {Thread.sleep(200);} catch (Exception e) {}
		        }
				
				// wait till the chart is drawn and, if used, ok pressed
			    while(!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
		        	// This wait needs the object's monitor; otherwise the exception is swallowed
		        	// and the loop keeps polling.
		        	try {wait(250);} catch (Exception eaw) {}
		        }
				
				// ##################################
				path = this.fileTool.removeLastDirInPath(path);
				path = this.fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
				
				try {
					File file = new File(path);
					if (!file.isDirectory()) {
						this.fileTool.createDir(path, null);
					}
				}catch(Exception ee) {}
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				File file = new File(this.fileTool.appendPathAndName(path,(String)(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "FileName", true)+".png"), FileTools.javaFileSeparator) );
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info); 
				loop = false;
			}catch(Exception ee){
				System.out.println(ee.toString());}
		}
	}
	

	/**
	 * Builds the inactive-unit chart from the BaseProcessingUnitInactive config section.
	 */
	private JFreeChart createBaseProcessingUnitInactive_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) 
	{
		XYSeriesCollection data = collection;
		
		XYItemRenderer renderer = new StandardXYItemRenderer();

		NumberAxis newRangeAxis = new NumberAxis(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "ChartRangeAxisYLabel", true));
		XYPlot subplot = new XYPlot(data, null, newRangeAxis, renderer);
		subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);

		// series colours from the colour set named in the config
		String colorSetName = this.parseConfigString(configChartXMLDoc, "BaseProcessingUnitInactive", "PlotColorSet", "PlotDefaultValues" );
		for (int serie = 0; serie < 5; serie++) {
			renderer.setSeriesPaint(serie,this.parseConfigColor(this.configChartXMLDoc, colorSetName, new String("Color" + (serie+1)), "PlotDefaultValues" ));
		}

		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);
		plot.add(subplot, 1);
		plot.setOrientation(PlotOrientation.VERTICAL);

		NumberAxis rangeAxis = (NumberAxis)subplot.getRangeAxis();
		
		Dimension rangeY = this.xmlTool.parseConfigSize(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "ChartRangeAxisYRangeMinMax", true);
		rangeAxis.setRange(rangeY.width, rangeY.height);
		int tickLength = this.xmlTool.parseConfigInteger(this.configChartXMLDoc, "BaseProcessingUnitInactive", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));
		
		NumberAxis rangeAxisX = (NumberAxis)subplot.getDomainAxis();
		// The domain tick length comes from the BaseProcessingUnitClusterFire-2-2-2 section.
		int domainTickLength = this.xmlTool.parseConfigInteger(this.configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));
		
		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT,plot, true);
		
		// Set title
		chart.setTitle(this.xmlTool.parseConfigString(this.configChartXMLDoc,  "BaseProcessingUnitInactive", "ChartTitle", true));
		// Set DisplayBorder
		chart.setBorderVisible(this.parseConfigBoolean(this.configChartXMLDoc,  "SessionMailCountSendReceive", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		// Set session data to chart
		this.setSessionData(chart, "BaseProcessingUnitInactive", sessionDataXMLDoc);
		// Set title and subtitle to chart
		this.setTitleAndSubtitle(chart, "BaseProcessingUnitInactive");
		// Set valueClass title to chart
		this.setValueClassTitle(chart, "BaseProcessingUnitInactive");
		// Set the chart background
		this.setChartBackground(chart, "BaseProcessingUnitInactive");

		return chart; 		
	} // end createBaseProcessingUnitInactive_1Chart
	
}
