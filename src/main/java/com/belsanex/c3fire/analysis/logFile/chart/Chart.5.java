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
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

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

	private int countMailSendMax = 0;

	private int countMailCountSendReceiveMax = 0;
	private DefaultCategoryDataset dataSessionMailCountSendReceive;
	private DefaultKeyedValues dataSessionMailCountGroupSend;

	private volatile boolean chartDrawingFinished = true; 
	public  volatile boolean chartOkPressed = true;

	private void createChartSessionMailCountSendReceive(String filePathAndName){
		try {
			Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
			Element element = doc.getDocumentElement();
			if ((element != null) && (element.getTagName().equalsIgnoreCase("MailCalculations")) ) {
				Element mailCountListElement = (Element) element.getElementsByTagName("MailSendArrayCountList").item(0);
				if ((mailCountListElement != null) && (mailCountListElement.getTagName().equalsIgnoreCase("MailSendArrayCountList")) ) {
					NodeList nodeList = mailCountListElement.getElementsByTagName("MailSendArrayCount");			
		
					this.dataSessionMailCountSendReceive = new DefaultCategoryDataset();
					
					String fromSt  = "";
					String toSt    = "";
					String countSt = "";
					int    count   = 0;
					
					// Extract the data from the mail count elements
					for(int i=0; i<nodeList.getLength(); i++) {
						Element mailCountElement = (Element) nodeList.item(i);			
						fromSt  = ((Element)mailCountElement).getAttribute("From");			
						toSt    = ((Element)mailCountElement).getAttribute("To");			
						countSt = ((Element)mailCountElement).getAttribute("Count");			
						// A missing or non-numeric Count attribute throws NumberFormatException.
						// That aborts the whole file into the catch below, and the dataset stays
						// partly filled.
						count = new Integer(countSt).intValue();

						// This method runs in two passes. While getMaxMinData is true it only
						// records the largest per-pair count, and on the later pass it fills the
						// dataset and draws. The maximum is kept across calls and never reset
						// here, so it can only grow.
						if (this.getMaxMinData) {	
							// Rows whose From is "Sum" are totals. They are left out of both the
							// maximum and the plotted data so they do not dwarf the per-sender
							// bars.
							if (!fromSt.equalsIgnoreCase("Sum")) {			
								if (count > this.countMailCountSendReceiveMax) {
									this.countMailCountSendReceiveMax = count;									
								}
							}
						}
						else {
							if (!fromSt.equalsIgnoreCase("Sum")) {			
								// Each To value is a series (row key) and each From value a
								// category (column key). A repeated pair replaces the earlier
								// value instead of adding to it.
								dataSessionMailCountSendReceive.addValue(count, toSt, fromSt );			
							}
						}
					} // for					
					if (!getMaxMinData){
						this.createSessionMailCountSendReceiveChartViewPanel(this.fileTool.removeFilefromPathString(filePathAndName), doc);
					}
				} // if
			} // if			
		} 
	    catch (Exception e) {
    		this.processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);    				
			this.errorLog.warning("Error : " + e.toString());
	    }
	}

	/**
	 * Shows the chart in the chart panel and saves it as a PNG image.
	 */
	private void createSessionMailCountSendReceiveChartViewPanel(String path, Document sessionDataXMLDoc){
		boolean loop = true;
		int i = 1;
		// The loop makes at most 8 attempts, with i running 2 through 9. It stops after the first
		// attempt that saves the PNG without throwing.
		while(loop && (i<10)) {
			i++; 

			try {
				// Both flags are cleared before the chart is built, so the wait below blocks until
				// the progress listener reports drawing finished. If the OK button is used, it
				// also waits for chartOkPressed to be set from outside.
				this.chartDrawingFinished = false;
				this.chartOkPressed = false;

				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountSendReceive", "ChartImageSize", true); 		

				JFreeChart chart = this.createSessionMailCountSendReceiveChart(dataSessionMailCountSendReceive, sessionDataXMLDoc);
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

				// Wait on chart
				long startTime = System.currentTimeMillis();
				// This gives a fixed minimum display time of waitOnChart milliseconds. With the
				// default 0 it is skipped.
				while(startTime + this.waitOnChart > System.currentTimeMillis()){
					try { Thread.sleep(200); } catch (Exception e) {} 
				}
				// Object.wait needs this object's monitor, and this method does not hold it. Every
				// wait here then throws IllegalMonitorStateException, which is swallowed, so the
				// loop just spins until the volatile flags change.
				while(!this.chartDrawingFinished || (!this.chartOkPressed && this.useChartOkButton)) {
					try { this.wait(250); } catch (Exception e) {}				
				}

				// Check directory
				path = fileTool.removeLastDirInPath(path);    						          
				path = fileTool.appendPathAndName(path,"Charts", FileTools.javaFileSeparator);
				try {				
					File file = new File(path);			
					// A failure to create the directory is ignored here. It shows up instead when
					// the PNG write below throws, which causes a retry.
					if (!file.isDirectory()) {
						fileTool.createDir(path, null);  					
					}
				} 
				catch (Exception e2) {

				}

				// Image file create
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				String s = xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "FileName", true); 
				File file = new File(fileTool.appendPathAndName(path, s + ".png", FileTools.javaFileSeparator)); 		  		
				// The image is rendered at the configured size, independent of the on-screen panel
				// size.
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height,info);	

				loop = false;
			}
			catch(Exception e) { 
				System.out.println(e.toString());
			}
		} // while
	}
	
	private JFreeChart createSessionMailCountSendReceiveChart(DefaultCategoryDataset data, Document sessionDataXMLDoc) {

		CategoryDataset dataset = data; 
		JFreeChart chart = ChartFactory.createBarChart(
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartTitle", true),
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartDomainAxisXLabel", true),
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountSendReceive", "ChartRangeAxisYLabel", true),
				dataset,
				this.parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountSendReceive", "ChartOrientation", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartIncludeLegend", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartTooltips", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartURLs", "ChartBasicDefaultValues")
				);

		chart.setBorderVisible(this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountSendReceive", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		
		this.setChartBackground(                  chart, "SessionMailCountSendReceive");
		this.setSessionData(                      chart, "SessionMailCountSendReceive", sessionDataXMLDoc);
		this.setTitleAndSubtitle(                 chart, "SessionMailCountSendReceive");
		this.setValueClassTitle(                  chart, "SessionMailCountSendReceive");
		this.setPlotBarCategoryDataset(           chart, data, "SessionMailCountSendReceive");
		this.setAxisX(                            chart, "SessionMailCountSendReceive");
		// The recorded maximum is passed so the Y axis can be scaled from the max pass. It works
		// only if the max pass ran before this one.
		this.setAxisY(                            chart, "SessionMailCountSendReceive", this.countMailCountSendReceiveMax);

		return chart;
	}

	private void createChartSessionMailCountGroupSend(String filePathAndName){
		try {
			Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
			Element element = doc.getDocumentElement();
			if ((element != null) && (element.getTagName().equalsIgnoreCase("MailCalculations")) ) {
				Element mailCountListElement = (Element) element.getElementsByTagName("MailCountGroupSendList").item(0);
				if ((mailCountListElement != null) && (mailCountListElement.getTagName().equalsIgnoreCase("MailCountGroupSendList")) ) {			
					NodeList nodeList = mailCountListElement.getElementsByTagName("MailCountGroupSend");			
		
					this.dataSessionMailCountGroupSend = new DefaultKeyedValues();
					
					String roleSt  = "";
					String countSt = "";
					int    count   = 0;
					
					// Extract the data from the mail count elements
					for(int i=0; i<nodeList.getLength(); i++) {
						Element mailCountElement = (Element) nodeList.item(i);			
						roleSt  = ((Element)mailCountElement).getAttribute("From");			
						countSt = ((Element)mailCountElement).getAttribute("Count");			
						count = new Integer(countSt).intValue();
						
						// This is the same two-pass scheme as the send/receive chart. The first
						// pass only raises countMailSendMax, and the second adds values and draws.
						if (this.getMaxMinData) {	
							if (!roleSt.equalsIgnoreCase("Sum")) {			
								if (count > this.countMailSendMax) {
									this.countMailSendMax = count;									
								}
							}
						}
						else {
							if (!roleSt.equalsIgnoreCase("Sum")) {			
								// The keys are From roles. A repeated role replaces its earlier
								// count in DefaultKeyedValues.
								dataSessionMailCountGroupSend.addValue(roleSt,	count);
							}
						}
					} // for
					if (!getMaxMinData){
				
						this.createSessionMailCountGroupSendChartViewPanel(this.fileTool.removeFilefromPathString(filePathAndName), doc);
						
					}
				} // if
			} // if
					
		} 
	    catch (Exception e) {
    		this.processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);    				
			this.errorLog.warning("Error : " + e.toString());
	    }
	}

	/**
	 * Shows the chart in the chart panel and saves it as a PNG image.
	 */
	private void createSessionMailCountGroupSendChartViewPanel(String path, Document sessionDataXMLDoc){

		// Unlike the send/receive variant, this variant has no retry loop. It does not reset
		// chartDrawingFinished or chartOkPressed and does not register a progress listener, so the
		// wait below depends on flag values left by earlier charts.
		Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "SessionMailCountGroupSend", "ChartImageSize", true); 		

		JFreeChart chart = this.createSessionMailCountGroupSendChart(dataSessionMailCountGroupSend, sessionDataXMLDoc);

		org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(chart);
		chartViewPanel.setBackground(chartPanel.getBackground());
		chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20,10,20,10));
		chartViewPanel.setPreferredSize(size);

		chartPanel.setChartViewPanel(chartViewPanel);
		
		// Wait on chart
		long startTime = System.currentTimeMillis();
		while(startTime + this.waitOnChart > System.currentTimeMillis()){
			try { Thread.sleep(200); } catch (Exception e) {} 
		}
		while(!this.chartDrawingFinished || (!this.chartOkPressed && this.useChartOkButton)) {
			try { this.wait(250); } catch (Exception e) {}				
		}

		try {
			// Check directory
			path = fileTool.removeLastDirInPath(path);    						          
			path = fileTool.appendPathAndName(path,"Charts", FileTools.javaFileSeparator);
			try {				
				File file = new File(path);			
				if (!file.isDirectory()) {
					fileTool.createDir(path, null);  					
				}
			} 
			catch (Exception e2) {

			}

			// image file create		
			ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
		
			String s = xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountGroupSend", "FileName", true); 
			path = fileTool.appendPathAndName(path, s + ".png", FileTools.javaFileSeparator);
			File file = new File(path); 		  		
			ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);				
		}
		catch(Exception e) { 
			System.out.println(e.toString());
		}
	}

	private JFreeChart createSessionMailCountGroupSendChart(DefaultKeyedValues data, Document sessionDataXMLDoc) {

		// The keyed values become a one-row category dataset whose single row key is the
		// configured ChartCategoryName.
		CategoryDataset dataset = DatasetUtilities.createCategoryDataset(
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountGroupSend", "ChartCategoryName", true) , data);
		JFreeChart chart = ChartFactory.createBarChart(
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountGroupSend", "ChartTitle", true),
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountGroupSend", "ChartDomainAxisXLabel", true),
				xmlTool.parseConfigString(configChartXMLDoc, "SessionMailCountGroupSend", "ChartRangeAxisYLabel", true),
				dataset,
				this.parseConfigJFreeChartPlotOrientation(configChartXMLDoc, "SessionMailCountGroupSend", "ChartOrientation", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend", "ChartIncludeLegend", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend", "ChartTooltips", "ChartBasicDefaultValues"),
				this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend", "ChartURLs", "ChartBasicDefaultValues")
				);    	

		chart.setBorderVisible(this.parseConfigBoolean(configChartXMLDoc, "SessionMailCountGroupSend", "ChartDisplayBorder", "ChartBasicDefaultValues"));
		
		this.setChartBackground(                  chart, "SessionMailCountGroupSend");
		this.setSessionData(                      chart, "SessionMailCountGroupSend", sessionDataXMLDoc);
		this.setTitleAndSubtitle(                 chart, "SessionMailCountGroupSend");
		this.setValueClassTitle(                  chart, "SessionMailCountGroupSend");
		this.setPlotBarKeyedValues(               chart, data, "SessionMailCountGroupSend");
		this.setAxisX(                            chart, "SessionMailCountGroupSend");
		// countMailSendMax comes from the earlier max pass of
		// createChartSessionMailCountGroupSend.
		this.setAxisY(                            chart, "SessionMailCountGroupSend", this.countMailSendMax);

		return chart;
	}
	
//	***********************************************************************************************************************

    private char bpSeparator = ',';  
    private char bpValuePrefix = '"';  
    private char bpValueSuffix = '"';  
    private char bpListPrefix = '{';
    private char bpListSuffix = '}';
	
    private int countBaseProcessingUnitClusterFire_2_1_2Max = 0;	
    private CategoryDataset dataBaseProcessingUnitClusterFire_2_1_2;
    
	private void createChartBaseProcessingUnitClusterFire_2_1_2(String filePathAndName){
		try {
	    	// This chart has no max pass. All work happens only on the drawing pass.
	    	if (!getMaxMinData) {
	    		
	    		processOutput.setFootText("Create ChartBaseProcessingUnitClusterFire-2-1-2", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);    				
	    		
	    		String fileName = fileTool.removeFilefromPathString(filePathAndName);
	    		fileName =  fileTool.appendPathAndName(fileName, "BaseInterval0010", FileTools.javaFileSeparator);
	    		fileName =  fileTool.appendPathAndName(fileName, "UnitClusterFire-2-1-2Interval0010Base.txt", FileTools.javaFileSeparator);
		    			    		
	    		// *** Load ***		    		
	    		String eventListSt = "";
	    		try {
	    			// A missing or unreadable interval file leaves the text empty, which gives no
	    			// events and an empty chart, not an error.
	    			eventListSt = new String(fileTool.loadByteFile(fileName));
	    		}
	    		catch(Exception e) {		    				
	    		}			    			
	    		
	    		// *** parse the events ***			   
	    		Vector eventVector;
	    		try  {
	    			// Each CRLF-separated line is one event. The event fields are separated by
	    			// ','. Values are wrapped in '"' and lists in '{' '}'.
	    			eventVector = stringTools.textToVector(eventListSt, "\r\n");
	    			if (eventVector == null) {
	    				eventVector = new Vector();							
	    			}
	    		}
	    		catch(Exception e1) {
	    			eventVector = new Vector();
	    		}							
			
	    		String eventSt;
	    		
	    		String timeSt;
	    		int time;  			
	    		String nrOfUnitsSt;  
	    		int nrOfUnits;
	    		String controllerListSt;
	    		String nrOfUnitsRoleSt;  
	    		int nrOfUnitsRole;
	    				    		
	    		XYSeries seriesAll = new XYSeries("All");
	    		
	    	    // dataset <P1 ... P4>
	    		Vector seriesRoleVector = new Vector();	    		
	    		// There are four fixed role series, P1 to P4. They line up with positions 1 to 4
	    		// of the controller list in field 5 of each event.
	    		for (int r = 0; r < 4; r++) {
	    			seriesRoleVector.add(new XYSeries("P" + (r+1))); 
	    		};
	    		
	    		int startTime = -1;

    			for (int i = 0; i < eventVector.size(); i++) {
    				eventSt = (String)eventVector.elementAt(i); 
    		    	        			
    				// Time
    				timeSt = stringTools.getElementAtPosInList(eventSt, 1,bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);		
    				// Only the second field is kept; the first lookup is overwritten, so position
    				// 2 is the quoted time value read below.
    				timeSt = stringTools.getElementAtPosInList(eventSt, 2,bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);		
    				// Strip the surrounding quotes of the time value
    				time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length()-1), ':');
    				// The first parsed event fixes the zero point, so every later time is seconds
    				// since that event. An event earlier than the first one gives a negative x
    				// value.
    				if (startTime == -1) {
    					startTime = time;
    				}
    				// Time relative to the first event
    				time = time - startTime;
    				// Integer division happens before the float conversion, so 150 seconds gives
    				// 2.0, not 2.5. The series below are plotted with the seconds value, not this
    				// one.
    				float timefloat = time/60;
    				
    				// All
    				nrOfUnitsSt = stringTools.getElementAtPosInList(eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
    				nrOfUnits = stringTools.getIntFromBaseIntSt(nrOfUnitsSt);
    				seriesAll.add(time, nrOfUnits);

    				// Controller
    				controllerListSt = stringTools.getElementAtPosInList(eventSt, 5,bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);		
    				// If the controller list has fewer than four entries, the result depends on
    				// what getElementAtPosInList returns for a missing position.
    				for (int r = 0; r < 4; r++) {	    					
    					XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt(r);     					
    					nrOfUnitsRoleSt = stringTools.getElementAtPosInList(controllerListSt, (r+1), bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
    					nrOfUnitsRole = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSt);
    					seriesRole.add(time, nrOfUnitsRole);
	    			}			    							    				
	    		}	    			
	    		
	    		XYSeriesCollection collection = new XYSeriesCollection();
	    		
	    		// Series order matters: "All" comes first and then P1 to P4, which fixes the
	    		// series indices used for colours and the legend.
	    		collection.addSeries(seriesAll);
	    		for (int r = 0; r < 4; r++) {
	    			collection.addSeries((XYSeries)seriesRoleVector.elementAt(r)); 
	    		};

	    		// The session file is reloaded only to give setSessionData its document. The
	    		// plotted data comes from the interval file.
	    		Document doc = xmlTool.getDocument(fileTool.loadTextFile(filePathAndName, null), false);
	    		
	    		this.createBaseProcessingUnitClusterFire_2_1_2ChartViewPanel(this.fileTool.removeFilefromPathString(filePathAndName), doc, collection);
	    	}
		} 
	    catch (Exception e) {
    		this.processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);    				
			this.errorLog.warning("Error : " + e.toString());
	    }
	}
	 
	private void createBaseProcessingUnitClusterFire_2_1_2ChartViewPanel(String path, Document sessionDataXMLDoc, XYSeriesCollection collection){
		boolean loop = true;
		int i = 1;
		// This uses the same bounded retry as the mail send/receive panel: at most 8 attempts,
		// ending on the first successful save.
		while(loop && (i<10)) {
			i++; 

			try {
				this.chartDrawingFinished = false;
				this.chartOkPressed = false;

				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartImageSize", true); 		

				JFreeChart chart = this.createBaseProcessingUnitClusterFire_2_1_2Chart(collection, sessionDataXMLDoc);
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

				// Wait on chart
				long startTime = System.currentTimeMillis();
				while(startTime + this.waitOnChart > System.currentTimeMillis()){
					try { Thread.sleep(200); } catch (Exception e) {} 
				}
				while(!this.chartDrawingFinished || (!this.chartOkPressed && this.useChartOkButton)) {
					try { this.wait(250); } catch (Exception e) {}				
				}

				// Check directory
				path = fileTool.removeLastDirInPath(path);    						          
				path = fileTool.appendPathAndName(path,"Charts", FileTools.javaFileSeparator);
				try {				
					File file = new File(path);			
					if (!file.isDirectory()) {
						fileTool.createDir(path, null);  					
					}
				} 
				catch (Exception e2) {

				}

				// Image file create
				ChartRenderingInfo info = new ChartRenderingInfo(new StandardEntityCollection());
				String s = xmlTool.parseConfigString(configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "FileName", true); 
				File file = new File(fileTool.appendPathAndName(path, s + ".png", FileTools.javaFileSeparator)); 		  		
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height,info);	

				loop = false;
			}
			catch(Exception e) { 
				System.out.println(e.toString());
			}
		} // while
	}
	
}
