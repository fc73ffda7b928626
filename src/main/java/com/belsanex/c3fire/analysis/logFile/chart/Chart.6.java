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

/**
 * Builds the JFreeChart charts for the logged sessions and saves each one as a PNG in a Charts
 * directory. It listens to chart progress so that the save step can wait until drawing is done.
 */
public class Chart implements SequenceConstants, ChartProgressListener
//========================================================
	{
	private Logger errorLog;
	private FileTools fileTool = new FileTools ();
	private XMLTool xmlTool = new XMLTool ();

	private StringTools stringTools;

	private Vector eventVector;
	
	protected ProcessInterface processOutput;
	private ChartPanel chartPanel;

	private Document configChartXMLDoc;
	
	private boolean useChartOkButton = false;
	private int waitOnChart = 0;
	
	/**
	 * While true, the chart builders do nothing. It is volatile because it is read by the chart
	 * building code and may be changed by another thread.
	 */
	private volatile boolean getMaxMinData = true;

	private char bpSeparator   = ',';
	private char bpValuePrefix = '"';
	private char bpValueSuffix = '"';
	private char bpListPrefix  = '{';
	private char bpListSuffix  = '}';

	
	/**
	 * Both flags are polled in a wait loop and are set outside that loop, so they are volatile.
	 * Their starting value of true means no wait is pending.
	 */
	private volatile boolean chartDrawingFinished = true;
	public volatile boolean chartOkPressed        = true;

		
	//*** createBaseProcessingUnitClusterFire-2-1-2Chart(XYSeriesCollection, Document)
	private JFreeChart createBaseProcessingUnitClusterFire_2_1_2Chart(XYSeriesCollection aXYSeriesCollection, Document aSessionDataXMLDoc)
	//-------------------------------------------------------------------------------------------------------
		{
		XYSeriesCollection dataset = aXYSeriesCollection;
		XYItemRenderer renderer = new StandardXYItemRenderer();
		NumberAxis rangeAxis1 = new NumberAxis (xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisYLabel", true));
		XYPlot subplot1 = new XYPlot (dataset, null, rangeAxis1, renderer);
		subplot1.setRangeAxisLocation (AxisLocation.BOTTOM_OR_LEFT);

		String colorSetName = parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "PlotColorSet", "PlotDefaultValues");
		// Colors Color1 to Color5 are applied by series index. The order is the order series are
		// added to the dataset: All first, then P1 to P4.
		for (int i=0; i < 5; i++)
			renderer.setSeriesPaint (i, parseConfigColor (configChartXMLDoc, colorSetName, new String ("Color" +(i+1)), "PlotDefaultValues"));
		
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot (new NumberAxis(xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisXLabel", true))); 
		plot.setGap (10.0);
		plot.add (subplot1, 1);
		plot.setOrientation (PlotOrientation.VERTICAL);
		
		NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
		Dimension rangeY = xmlTool.parseConfigSize (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisYRangeMinMax", true);
		// The configured size is used as a min and max pair, with width as the lower bound and
		// height as the upper bound of the Y axis.
		rangeAxis.setRange (rangeY.width, rangeY.height);
		int tickLength = xmlTool.parseConfigInteger (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit (new NumberTickUnit (tickLength));
		
		NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
		int domainTickLength = xmlTool.parseConfigInteger (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit (new NumberTickUnit (domainTickLength));
		
		JFreeChart chart = new JFreeChart ("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setTitle (xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartTitle", true));
		chart.setBorderVisible (parseConfigBoolean (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-1-2", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		setSessionData (chart, "BaseProcessingUnitClusterFire-2-1-2", aSessionDataXMLDoc);
		setTitleAndSubtitle (chart, "BaseProcessingUnitClusterFire-2-1-2");
		setValueClassTitle (chart, "BaseProcessingUnitClusterFire-2-1-2");
		setChartBackground (chart, "BaseProcessingUnitClusterFire-2-1-2");

		return chart;
		}
		
	//*** createChartBaseProcessingUnitClusterFire-2-2-2(String)
	private int countBaseProcessingUnitClusterFire_2_2_2Max = 0;
	private CategoryDataset dataBaseProcessingUnitClusterFire_2_2_2;
	private void createChartBaseProcessingUnitClusterFire_2_2_2(String filePathAndName)
	//--------------------------------------------------------------
		{
		try
			{
			// Rows are loaded and drawn only when min and max collection is off. Otherwise the
			// call returns without any output.
			if (getMaxMinData == false)
				{
				processOutput.setFootText ("Create ChartBaseProcessingUnitClusterFire-2-2-2", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				//*** load eventData
				String LogFilePathAndName = fileTool.removeFilefromPathString (filePathAndName);
				// The interval file is read from the BaseInterval0010 subdirectory next to the
				// session file. The session file itself is only used for the session data
				// document.
				LogFilePathAndName = fileTool.appendPathAndName (LogFilePathAndName, "BaseInterval0010", fileTool.javaFileSeparator);
				LogFilePathAndName = fileTool.appendPathAndName (LogFilePathAndName, "UnitClusterFire-2-2-2Interval0010Base.txt", fileTool.javaFileSeparator);
				String eventListSt = "";
				try
					{
					// A missing or unreadable interval file leaves the text empty. The chart is
					// still built, with empty series, instead of reporting an error.
					eventListSt = new String (fileTool.loadByteFile (LogFilePathAndName));
					}
				catch (Exception e) {}
				
				//*** store eventList split to vector
				Vector eventVector = null;
				try
					{
					// Rows are split on CRLF only. A file with bare LF line ends becomes one row.
					eventVector = stringTools.textToVector (eventListSt, "\r\n");
					if (eventVector == null) eventVector = new Vector();
					}
				catch (Exception e)	{	eventVector = new Vector();	}

				XYSeries seriesAll   = new XYSeries ("All");
				Vector seriesRoleVector = new Vector();
				for (int i=0; i < 4; i++) seriesRoleVector.add (new XYSeries ("P"+(i+1)));
				String eventSt;
				int timeInt;
				
				int startTime = -1;
				// Each row gives one point to All and one point to each of P1 to P4, all at the
				// same x. So the five series always have equal lengths.
				for (int i=0; i < eventVector.size(); i++)
					{
					eventSt = (String)eventVector.elementAt (i);
					
					//*** there is no check when dat does not have equal elements !!!
					stringTools.getElementAtPosInList (eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					String timeSt = stringTools.getElementAtPosInList (eventSt, 2, bpValuePrefix, bpValueSuffix,bpListPrefix, bpListSuffix, bpSeparator);
					// The time field still carries its value prefix and suffix characters, so the
					// first and last character are cut off before the HH:MM:SS parse.
					timeInt = stringTools.getSecondsFromDateHHMMSS (timeSt.substring (1, timeSt.length()-1), ':');
					// The first row sets the time origin and x is measured in seconds from it. For
					// example, 12:00:00 then 12:00:10 give x = 0 and x = 10.
					if (startTime == -1) startTime = timeInt;
					timeInt = timeInt-startTime;
					float minutesFloat = timeInt/60;
					
					// Field 4 holds the total unit count for this file format. Field 5 holds the
					// nested list of per-role counts.
					String nrOfUnits = stringTools.getElementAtPosInList (eventSt, 4, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					int nrOfUnitsInt = stringTools.getIntFromBaseIntSt (nrOfUnits);
					seriesAll.add (timeInt, nrOfUnitsInt);
					
					String controllerList = stringTools.getElementAtPosInList (eventSt, 5, bpValuePrefix, bpValueSuffix,bpListPrefix, bpListSuffix, bpSeparator);
					
					for (int r=0; r < 4; r++)
						{
						XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt (r);
						// Positions 1 to 4 of the nested list map to P1 to P4, in that order.
						nrOfUnits = stringTools.getElementAtPosInList (controllerList, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						nrOfUnitsInt = stringTools.getIntFromBaseIntSt (nrOfUnits);
						seriesRole.add (timeInt, nrOfUnitsInt);
						}
					}

				// The series order here sets the index used by the renderer colors. Keep it in
				// step with the color loop.
				XYSeriesCollection dataXYSeriesCollection = new XYSeriesCollection();
				dataXYSeriesCollection.addSeries (seriesAll);
				for (int r=0; r < 4; r++) dataXYSeriesCollection.addSeries ((XYSeries)seriesRoleVector.elementAt (r));
				
				Document sessionDataXMLDoc = xmlTool.getDocument (fileTool.loadTextFile (filePathAndName, null), false);
				
				// Only the directory of the session file is passed on. The Charts directory is
				// found from it.
				createBaseProcessingUnitClusterFire_2_2_2ChartViewPanel (fileTool.removeFilefromPathString (filePathAndName), sessionDataXMLDoc, dataXYSeriesCollection);
				}
			}
		catch (Exception e) {processOutput.setFootText ("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);	errorLog.warning ("Error : " + e.toString());}
		}
		
	//*** createBaseProcessingUnitClusterFire-2-2-2ChartViewPanel(String, Document, XYSeriesCollection)
	private void createBaseProcessingUnitClusterFire_2_2_2ChartViewPanel(String path, Document aSessionDataXMLDoc, XYSeriesCollection aXYSeriesCollection)
	//-------------------------------------------------------------------------------------------
		{
		boolean loop = true;
		int loopCount = 1;
		// loopCount starts at 1 and is raised before each try, so there are at most nine attempts.
		// A failed attempt is only printed, and after the last failure no PNG is written.
		while (loop && loopCount < 10)
			{
			loopCount++;
			try
				{
				// Both flags are cleared before a new chart is built, so a completion from an
				// earlier chart cannot end the wait for this one.
				chartDrawingFinished = false;
				chartOkPressed = false;

				Dimension size = xmlTool.parseConfigSize (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartImageSize", true);
				JFreeChart chart = createBaseProcessingUnitClusterFire_2_2_2Chart (aXYSeriesCollection, aSessionDataXMLDoc);
				// Registering this object as a progress listener is what allows the
				// drawing-finished state to be reported for this chart.
				chart.addProgressListener (this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel (chart);
				chartViewPanel.setVisible (true);
				chartViewPanel.setBackground (chartPanel.getBackground());
				chartViewPanel.setBorder (javax.swing.BorderFactory.createEmptyBorder (20, 10, 20, 10));
				chartViewPanel.setPreferredSize (size);
				// The new view panel replaces whatever chart was shown before, and the repaint and
				// validate calls make it lay out at the configured size.
				chartPanel.setChartViewPanel (chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();

				//*** wait waitOnChart ms, then until drawing is finished and, if used, the ok button is pressed
				long startTime = System.currentTimeMillis();
				// This always sleeps at least waitOnChart ms, in 200 ms steps. A value of 0 skips
				// the sleep.
				while (startTime+waitOnChart > System.currentTimeMillis())
					{
					try{Thread.sleep (200);}catch (Exception u){}
					}
				// The loop waits until drawing has finished. When the OK button is in use, it also
				// waits until OK is pressed. Nothing else bounds this wait.
				while (chartDrawingFinished == false || (chartOkPressed == false && useChartOkButton == true))
					{try{wait (250);}catch(Exception e){}}			

				
				//*** check Charts dir and create ...
				path = fileTool.removeLastDirInPath (path);
				path = fileTool.appendPathAndName (path, "Charts", fileTool.javaFileSeparator);
				
				File testDir = null;
				try
					{
					testDir = new File (path);
					// Failure to create the directory is ignored here. It then shows up as an
					// exception from the PNG save and triggers a retry.
					if (testDir.isDirectory() == false) fileTool.createDir (path, null);
					}
				catch (Exception e) {}
				
				
				//*** save
				ChartRenderingInfo info = new ChartRenderingInfo (new StandardEntityCollection());
				// The file name comes from config with .png added. An existing file with that name
				// is overwritten.
				String chartFileName = xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "FileName", true)+".png";
				File f = new File (fileTool.appendPathAndName (path, chartFileName, fileTool.javaFileSeparator));
				// The PNG uses the same configured size as the on-screen panel.
				ChartUtilities.saveChartAsPNG (f, chart, size.width, size.height, info);
				// The retry loop ends only after a successful save.
				loop = false;
				}
			catch (Exception e)
				{
				System.out.println (e.toString());
				}	
			}
		}
		
	//*** createBaseProcessingUnitClusterFire-2-2-2Chart(XYSeriesCollection, Document)
	private JFreeChart createBaseProcessingUnitClusterFire_2_2_2Chart(XYSeriesCollection aXYSeriesCollection, Document aSessionDataXMLDoc)
	//-------------------------------------------------------------------------------------------------------
		{
		XYSeriesCollection dataset = aXYSeriesCollection;
		XYItemRenderer renderer = new StandardXYItemRenderer();
		NumberAxis rangeAxis1 = new NumberAxis (xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisYLabel", true));
		XYPlot subplot1 = new XYPlot (dataset, null, rangeAxis1, renderer);
		subplot1.setRangeAxisLocation (AxisLocation.BOTTOM_OR_LEFT);

		String colorSetName = parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "PlotColorSet", "PlotDefaultValues");
		for (int i=0; i < 5; i++)
			renderer.setSeriesPaint (i, parseConfigColor (configChartXMLDoc, colorSetName, new String ("Color" +(i+1)), "PlotDefaultValues"));
		
		CombinedDomainXYPlot plot = new CombinedDomainXYPlot (new NumberAxis(xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisXLabel", true))); 
		plot.setGap (10.0);
		plot.add (subplot1, 1);
		plot.setOrientation (PlotOrientation.VERTICAL);
		
		NumberAxis rangeAxis = (NumberAxis) subplot1.getRangeAxis();
		Dimension rangeY = xmlTool.parseConfigSize (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisYRangeMinMax", true);
		rangeAxis.setRange (rangeY.width, rangeY.height);
		int tickLength = xmlTool.parseConfigInteger (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartRangeAxisTickLength", true);
		rangeAxis.setTickUnit (new NumberTickUnit (tickLength));
		
		NumberAxis rangeAxisX = (NumberAxis) subplot1.getDomainAxis();
		int domainTickLength = xmlTool.parseConfigInteger (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDomainAxisTickLength", true);
		rangeAxisX.setTickUnit (new NumberTickUnit (domainTickLength));
		
		JFreeChart chart = new JFreeChart ("CombinedDomainXYPlot Demo", JFreeChart.DEFAULT_TITLE_FONT, plot, true);
		chart.setTitle (xmlTool.parseConfigString (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartTitle", true));
		chart.setBorderVisible (parseConfigBoolean (configChartXMLDoc, "BaseProcessingUnitClusterFire-2-2-2", "ChartDisplayBorder", "ChartBasicDefaultValues"));

		setSessionData (chart, "BaseProcessingUnitClusterFire-2-2-2", aSessionDataXMLDoc);
		setTitleAndSubtitle (chart, "BaseProcessingUnitClusterFire-2-2-2");
		setValueClassTitle (chart, "BaseProcessingUnitClusterFire-2-2-2");
		setChartBackground (chart, "BaseProcessingUnitClusterFire-2-2-2");
		
		return chart;
		}
		
	//*** createChartBaseProcessingUnitNearFire-1(String)
	private int countBaseProcessingUnitNearFire_1Max = 0;
	private CategoryDataset dataBaseProcessingUnitNearFire_1;
	private void createChartBaseProcessingUnitNearFire_1(String filePathAndName)
	//--------------------------------------------------------------
		{
		try
			{
			// This works like the 2-2-2 builder, but reads UnitNearFire-1 rows, whose fields sit
			// one position earlier.
			if (getMaxMinData == false)
				{
				processOutput.setFootText ("Create ChartBaseProcessingUnitNearFire-1", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);

				//*** load eventData
				String LogFilePathAndName = fileTool.removeFilefromPathString (filePathAndName);
				// The file is read from the same BaseInterval0010 subdirectory, under a different
				// file name.
				LogFilePathAndName = fileTool.appendPathAndName (LogFilePathAndName, "BaseInterval0010", fileTool.javaFileSeparator);
				LogFilePathAndName = fileTool.appendPathAndName (LogFilePathAndName, "UnitNearFire-1Interval0010Base.txt", fileTool.javaFileSeparator);
				String eventListSt = "";
				try
					{
					eventListSt = new String (fileTool.loadByteFile (LogFilePathAndName));
					}
				catch (Exception e) {}
				
				//*** store eventList split to vector
				Vector eventVector = null;
				try
					{
					eventVector = stringTools.textToVector (eventListSt, "\r\n");
					if (eventVector == null) eventVector = new Vector();
					}
				catch (Exception e)	{	eventVector = new Vector();	}
					
				XYSeries seriesAll   = new XYSeries ("All");
				Vector seriesRoleVector = new Vector();
				for (int i=0; i < 4; i++) seriesRoleVector.add (new XYSeries ("P"+(i+1)));
				String eventSt;
				int timeInt;
				
				int startTime = -1;
				for (int i=0; i < eventVector.size(); i++)
					{
					eventSt = (String)eventVector.elementAt (i);
					
					//*** there is no check when dat does not have equal elements !!!
					stringTools.getElementAtPosInList (eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					String timeSt = stringTools.getElementAtPosInList (eventSt, 2, bpValuePrefix, bpValueSuffix,bpListPrefix, bpListSuffix, bpSeparator);
					timeInt = stringTools.getSecondsFromDateHHMMSS (timeSt.substring (1, timeSt.length()-1), ':');
					// The first row sets the time origin, so x values are in seconds since that
					// row.
					if (startTime == -1) startTime = timeInt;
					timeInt = timeInt-startTime;
					float minutesFloat = timeInt/60;
					
					// In this format, field 3 is the total unit count and field 4 is the per-role
					// list.
					String nrOfUnits = stringTools.getElementAtPosInList (eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
					int nrOfUnitsInt = stringTools.getIntFromBaseIntSt (nrOfUnits);
					seriesAll.add (timeInt, nrOfUnitsInt);
					
					String controllerList = stringTools.getElementAtPosInList (eventSt, 4, bpValuePrefix, bpValueSuffix,bpListPrefix, bpListSuffix, bpSeparator);
					
					for (int r=0; r < 4; r++)
						{
						XYSeries seriesRole = (XYSeries)seriesRoleVector.elementAt (r);
						// Positions 1 to 4 of the per-role list become P1 to P4.
						nrOfUnits = stringTools.getElementAtPosInList (controllerList, r+1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						nrOfUnitsInt = stringTools.getIntFromBaseIntSt (nrOfUnits);
						seriesRole.add (timeInt, nrOfUnitsInt);
						}
					}

				// The series are added as All first, then P1 to P4, which matches the index order
				// that the configured plot colors rely on.
				XYSeriesCollection dataXYSeriesCollection = new XYSeriesCollection();
				dataXYSeriesCollection.addSeries (seriesAll);
				for (int r=0; r < 4; r++) dataXYSeriesCollection.addSeries ((XYSeries)seriesRoleVector.elementAt (r));
				
				Document sessionDataXMLDoc = xmlTool.getDocument (fileTool.loadTextFile (filePathAndName, null), false);
				
				// This hands off to the NearFire-1 view panel, which builds the chart, waits, and
				// saves it.
				createBaseProcessingUnitNearFire_1ChartViewPanel (fileTool.removeFilefromPathString (filePathAndName), sessionDataXMLDoc, dataXYSeriesCollection);
				}
			}
		catch (Exception e) {processOutput.setFootText ("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);	errorLog.warning ("Error : " + e.toString());}
		}
	
	}
