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

public class Chart implements SequenceConstants, ChartProgressListener {

	private Logger errorLog;
	private FileTools fileTool = new FileTools();
	private XMLTool xmlTool = new XMLTool();
	private StringTools stringTools;
	private Vector eventVector;
	
	protected ProcessInterface processOutput;
	private ChartPanel chartPanel;
	private Document configChartXMLDoc;
	
	private boolean useChartOkButton = false;

	private int waitOnChart = 0;
	
	private volatile boolean getMaxMinData = true;

	private char bpSeparator = ','; 
	private char bpValuePrefix = '"'; 
	private char bpValueSuffix = '"'; 
	private char bpListPrefix = '{'; 
	private char bpListSuffix = '}';
	
	private volatile boolean chartDrawingFinished = true;
	public volatile boolean chartOkPressed = true;
	
	private void createChartBaseProcessingUnitNearHouseOrSchool_1(String filePathAndName) {
		String fileName = "";
		try {
			// Charts are built only when the max/min gathering pass is off; with getMaxMinData
			// true this method does nothing.
			if (!getMaxMinData) {
				processOutput.setFootText("Create ChartBaseProcessingUnitNearHouseOrSchool-1", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				fileName = fileTool.removeFilefromPathString(filePathAndName);
				fileName = fileTool.appendPathAndName(fileName, "BaseInterval0010", fileTool.javaFileSeparator);
				fileName = fileTool.appendPathAndName(fileName, "UnitNearObject-1Interval0010Base.txt", fileTool.javaFileSeparator);

				String eventListSt="";
				// A missing or unreadable data file leaves an empty string, giving an empty event
				// list and a chart with no points instead of an error.
				try {eventListSt = new String(fileTool.loadByteFile(fileName));} catch(Exception e) {}

				Vector eventVector;
				try {
					eventVector = stringTools.textToVector(eventListSt, "\r\n");
					if (eventVector==null) eventVector = new Vector();
				}
				catch(Exception e) { 
					eventVector = new Vector();
				}

	            XYSeries seriesAll = new XYSeries("All");
	            Vector seriesRoleVector = new Vector(); 
	            for (int r=0;r<4;r++) seriesRoleVector.add(new XYSeries("P" + (r+1)));
	            int startTime = -1;
	            
				for (int i=0;i<eventVector.size();i++) {
					String eventSt = (String)eventVector.elementAt(i);

				    stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    String timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    // The time field arrives wrapped in one character on each side, so
				    // substring(1, length-1) strips them; a field shorter than two characters
				    // throws and aborts the whole chart through the outer catch.
				    int time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
				    // The first event sets the origin, so every plotted x value is seconds since
				    // the first line of the file; startTime stays -1 only until a line is read.
				    if (startTime == -1) startTime = time;
				    time = time - startTime;
				    // Integer division happens before the float conversion, so 119 seconds becomes
				    // 1.0, not 1.98; the value is not used for plotting, which uses seconds.
				    float timeFloat = time/60;
					String nearListSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String houseSt = stringTools.getElementAtPosInList(nearListSt, 5, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String schoolSt = stringTools.getElementAtPosInList(nearListSt, 6, bpValuePrefix,
		    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					
					String nrOfUnitsHouseSt = stringTools.getElementAtPosInList(houseSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    int nrOfUnitsHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsHouseSt);
					
					String nrOfUnitsSchoolSt = stringTools.getElementAtPosInList(schoolSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    int nrOfUnitsSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsSchoolSt);

				    // The "All" series is the house count plus the school count at this moment,
				    // independent of the per-role sums below.
				    seriesAll.add(time, nrOfUnitsHouse + nrOfUnitsSchool);

					String controllerListHouseSt = stringTools.getElementAtPosInList(houseSt, 2, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String controllerListSchoolSt = stringTools.getElementAtPosInList(schoolSt, 2, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
	
					// Exactly four roles are read, matching the four series P1 to P4; role r is
					// read from position r+1 of each controller list, since list positions here
					// start at 1.
					for (int r=0;r<4;r++) {
						XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);
						
						String nrOfUnitsRoleHouseSt = stringTools.getElementAtPosInList(controllerListHouseSt, r+1, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					    int nrOfUnitsRoleHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
						
						String nrOfUnitsRoleSchoolSt = stringTools.getElementAtPosInList(controllerListSchoolSt, r+1, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					    int nrOfUnitsRoleSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);
	
					    seriesRole.add(time, nrOfUnitsRoleHouse + nrOfUnitsRoleSchool);
					}
				}
				
	            XYSeriesCollection collection = new XYSeriesCollection();
	            collection.addSeries(seriesAll);
	            // Series order fixes the series index used for colors: All is index 0 and P1 to P4
	            // are 1 to 4, which is why five colors are set.
	            for (int r=0;r<4;r++) collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));

	        	// The session XML is loaded from the given file itself, while the data comes from
	        	// the BaseInterval0010 folder next to it.
	        	Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);

	        	createBaseProcessingUnitNearHouseOrSchool_1ChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc, collection);

			}
		}
		catch(Exception e) {
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}		
	}
	
	/**
	 * Shows the chart in the panel, waits for it to be drawn and optionally confirmed, then saves
	 * it as a PNG in a Charts folder beside the session folder. Any failure retries the whole
	 * sequence; i starts at 1 and is incremented first, so at most eight attempts are made.
	 */
	private void createBaseProcessingUnitNearHouseOrSchool_1ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection) {
		boolean loop = true;
		int i=1;
		while (loop && i < 10) {
			i++;
			try {
				// Both flags are cleared before the chart is attached, so the wait below cannot
				// pass on a state left over from a previous chart.
				chartDrawingFinished = false;
				chartOkPressed = false;
	
				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartImageSize", true);
	
				JFreeChart chart = createBaseProcessingUnitNearHouseOrSchool_1Chart(collection, sessionDataXMLDoc);
	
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
				// Fixed minimum display time of waitOnChart milliseconds, polled every 200 ms;
				// with the default of 0 this loop is skipped.
				while (startTime + waitOnChart  > System.currentTimeMillis()) {
					try {
						Thread.sleep(200);
					}
					catch(Exception e) {
					}
				}
				// Wait until the chart is drawn and, if required, confirmed with the OK button
				while (!chartDrawingFinished || !chartOkPressed && useChartOkButton) {
					// wait(250) requires holding the monitor on this; the timeout makes the loop
					// recheck the volatile flags even if no notify arrives.
					try {synchronized(this) {wait(250);}} catch(Exception e) {}
				}

				File file;

				// path is reassigned, so on a retry the last directory is stripped again from the
				// already modified path and the Charts folder moves one level higher each attempt.
				path = fileTool.removeLastDirInPath(path);
				path = fileTool.appendPathAndName(path, "Charts", fileTool.javaFileSeparator);
				try {
					file = new File(path);
					// A failure to create the folder is ignored here; the save below then fails
					// and the attempt is retried.
					if (!file.isDirectory()) fileTool.createDir(path, null);
				} catch (Exception e) {
				}
		
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "FileName", true) + ".png", fileTool.javaFileSeparator));
               	ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);

               	// Reached only after the PNG is written, which ends the retry loop.
               	loop = false;
			}
			catch(Exception e) {
				System.out.println(e.toString());
			}
		}
	}
	
	/**
	 * Builds a single line plot inside a combined domain plot, with axis ranges, tick units,
	 * titles, colors and background taken from the BaseProcessingUnitNearHouseOrSchool-1 section
	 * of the chart configuration.
	 */
	private JFreeChart createBaseProcessingUnitNearHouseOrSchool_1Chart(XYSeriesCollection collection, Document sessionDataXMLDoc) {
		XYSeriesCollection data1 = collection;
		
		XYItemRenderer renderer1 = new StandardXYItemRenderer();
		NumberAxis rangeAxis1 = new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisYLabel", true));

		XYPlot subplot1 = new XYPlot(data1, null, rangeAxis1, renderer1);
		subplot1.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
		
		
		String colorSetName = parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "PlotColorSet", "PlotDefaultValues");
		// Five series colors cover All plus P1 to P4; colors ColorN come from the configured color
		// set, falling back to PlotDefaultValues.
		for (int serie=0;serie<5;serie++) {
			renderer1.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName,new String("Color" + (serie + 1)), "PlotDefaultValues"));
		}
		
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot(new NumberAxis(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisXLabel", true)));
		plot.setGap(10.0);
		plot.add(subplot1, 1);
		
		plot.setOrientation(PlotOrientation.VERTICAL);

		NumberAxis rangeAxis = (NumberAxis)subplot1.getRangeAxis();
		Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisYRangeMinMax", true);
		// The configured size is reused as a min/max pair: width is the lower bound and height the
		// upper bound of the y axis.
		rangeAxis.setRange(rangeY.width, rangeY.height);
		int tickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit(new NumberTickUnit(tickLength));
		
		// Reads the shared domain axis through the subplot; the x values are seconds from the
		// first event.
		NumberAxis rangeAxisX = (NumberAxis)subplot1.getDomainAxis();
		int domainTickLength = xmlTool.parseConfigInteger(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength));
                
		// The placeholder title is replaced right after by the configured ChartTitle.
		JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo",
                JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		
		chart.setTitle(xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartTitle", true));
		chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, "BaseProcessingUnitNearHouseOrSchool-1", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		setSessionData(chart, "BaseProcessingUnitNearHouseOrSchool-1", sessionDataXMLDoc);
		setTitleAndSubtitle(chart, "BaseProcessingUnitNearHouseOrSchool-1");
		setValueClassTitle(chart, "BaseProcessingUnitNearHouseOrSchool-1");
		setChartBackground(chart, "BaseProcessingUnitNearHouseOrSchool-1");

		return chart;
	}
	private int countBaseProcessingUnitNearHouseOrSchool_2Max = 0;
	private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_2;
	
	/**
	 * Same processing as the -1 variant, but it reads UnitNearObject-2Interval0010Base.txt and
	 * hands the data to the -2 panel builder.
	 */
	private void createChartBaseProcessingUnitNearHouseOrSchool_2(String filePathAndName) {
		String fileName = "";
		try {
			// Does nothing while the max/min gathering pass is active.
			if (!getMaxMinData) {
				processOutput.setFootText("Create ChartBaseProcessingUnitNearHouseOrSchool-2", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				fileName = fileTool.removeFilefromPathString(filePathAndName);
				fileName = fileTool.appendPathAndName(fileName, "BaseInterval0010", fileTool.javaFileSeparator);
				fileName = fileTool.appendPathAndName(fileName, "UnitNearObject-2Interval0010Base.txt", fileTool.javaFileSeparator);

				String eventListSt="";
				try {eventListSt = new String(fileTool.loadByteFile(fileName));} catch(Exception e) {}

				Vector eventVector;
				try {
					eventVector = stringTools.textToVector(eventListSt, "\r\n");
					if (eventVector==null) eventVector = new Vector();
				}
				catch(Exception e) { 
					eventVector = new Vector();
				}

	            XYSeries seriesAll = new XYSeries("All");
	            Vector seriesRoleVector = new Vector(); 
	            for (int r=0;r<4;r++) seriesRoleVector.add(new XYSeries("P" + (r+1)));
	            int startTime = -1;
	            
				for (int i=0;i<eventVector.size();i++) {
					String eventSt = (String)eventVector.elementAt(i);

				    stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    String timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    // Strips one wrapping character from each side of the time field; a field
				    // under two characters throws and ends this chart through the outer catch.
				    int time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
				    if (startTime == -1) startTime = time;
				    // Times are seconds relative to the first event in the file.
				    time = time - startTime;
				    float timeFloat = time/60;
					String nearListSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String houseSt = stringTools.getElementAtPosInList(nearListSt, 5, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String schoolSt = stringTools.getElementAtPosInList(nearListSt, 6, bpValuePrefix,
		    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					
					String nrOfUnitsHouseSt = stringTools.getElementAtPosInList(houseSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    int nrOfUnitsHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsHouseSt);
					
					String nrOfUnitsSchoolSt = stringTools.getElementAtPosInList(schoolSt, 1, bpValuePrefix,
	    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
				    int nrOfUnitsSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsSchoolSt);

				    seriesAll.add(time, nrOfUnitsHouse + nrOfUnitsSchool);

					String controllerListHouseSt = stringTools.getElementAtPosInList(houseSt, 2, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					String controllerListSchoolSt = stringTools.getElementAtPosInList(schoolSt, 2, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);
	
					// Four roles, read from positions 1 to 4 of each controller list, in step with
					// series P1 to P4.
					for (int r=0;r<4;r++) {
						XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);
						
						String nrOfUnitsRoleHouseSt = stringTools.getElementAtPosInList(controllerListHouseSt, r+1, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					    int nrOfUnitsRoleHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
						
						String nrOfUnitsRoleSchoolSt = stringTools.getElementAtPosInList(controllerListSchoolSt, r+1, bpValuePrefix,
			    	    			bpValueSuffix,bpListPrefix,bpListSuffix,bpSeparator);  
					    int nrOfUnitsRoleSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);
	
					    seriesRole.add(time, nrOfUnitsRoleHouse + nrOfUnitsRoleSchool);
					}
				}
				
	            XYSeriesCollection collection = new XYSeriesCollection();
	            collection.addSeries(seriesAll);
	            for (int r=0;r<4;r++) collection.addSeries((XYSeries)seriesRoleVector.elementAt(r));

	        	Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);

	        	createBaseProcessingUnitNearHouseOrSchool_2ChartViewPanel(fileTool.removeFilefromPathString(filePathAndName), doc, collection);

			}
		}
		catch(Exception e) {
			processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
			errorLog.warning("Error : " + e.toString());
		}		
	}
	
}
