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
 * This class provide chart.
 */
public class Chart implements SequenceConstants,
		ChartProgressListener {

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
	private char bpValuePrefix = '\"';
	private char bpValueSuffix = '\"';
	private char bpListPrefix = '{';
	private char bpListSuffix = '}';

	private volatile boolean chartDrawingFinished = true;
	public volatile boolean chartOkPressed = true;

 	
	/* BaseProcessing-1 - For nearFire */
	private void createBaseProcessingUnitNearFire_1ChartViewPanel(String path,
			Document sessionDataXMLDoc, XYSeriesCollection collection) {
		JFreeChart chart;
		ChartRenderingInfo info;
		int sleektTimer = 200;
		boolean loop = true;
		int i = 1;
			// Up to nine attempts are made. The loop ends at the first successful save; any
			// exception is printed and the whole build, display and save sequence runs again.
			while (loop && i < 10) {
				i++;
				try {
	
				// Both flags are cleared before the chart exists, so the wait below blocks until
				// they are set to true again for this chart.
				chartDrawingFinished = false;
				chartOkPressed = false;
		
				Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartImageSize", true);
				

				chart = createBaseProcessingUnitNearFire_1Chart(collection, sessionDataXMLDoc);

				chart.addProgressListener(this);

				org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(
						chart);
				chartViewPanel.setVisible(true);
				chartViewPanel.setBackground(chartPanel.getBackground());
				chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10,
						20, 10));
				chartViewPanel.setPreferredSize(size);
				chartPanel.setChartViewPanel(chartViewPanel);
				chartViewPanel.repaint();
				chartViewPanel.invalidate();
				chartViewPanel.validate();
			
				
				// Fixed pause of waitOnChart milliseconds, polled in 200 ms steps. With the
				// default of 0 it is skipped.
				long startTime = System.currentTimeMillis(); 
				while (startTime + waitOnChart> System.currentTimeMillis()) {
					try {
						Thread.sleep(sleektTimer);
					} catch (Exception e) {
					} 
				
				}

				// No timeout: this blocks until drawing has finished and, when useChartOkButton is
				// set, until the OK button has been pressed.
				while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
					try {
						this.wait(sleektTimer+50);
					}
					catch (Exception e) {}
				}
					
				// The PNG goes into a "Charts" directory built from the session path with its last
				// directory removed.
				path = fileTool.removeLastDirInPath(path);	
				path = fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);


				// A failure to create the directory is ignored here. The save below then throws,
				// and that attempt is retried.
				try {
					// Create target dir if it does not exist
					File file = new File (path);
					if (!file.isDirectory())
						fileTool.createDir(path, null);
				} catch (Exception e) {};
			
			
				info = new ChartRenderingInfo(new StandardEntityCollection());
				File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "FileName", true) + ".png", FileTools.javaFileSeparator));
				// The image uses the same configured size as the on-screen panel.
				ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
				
				loop = false;
	
				} catch (Exception e) {
					System.out.println(e.toString());
		}
	}
}
	
		private JFreeChart createBaseProcessingUnitNearFire_1Chart(
			XYSeriesCollection collection, Document sessionDataXMLDoc) {

				XYSeriesCollection collectionData = collection;
		
				XYItemRenderer renderer = new StandardXYItemRenderer();
				NumberAxis yAxis = new NumberAxis(
						xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartRangeAxisYLabel", true));
				

				XYPlot subplot = new XYPlot(collectionData, null, yAxis, renderer);
				subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
				
				
				String colorSetName = parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "PlotColorSet", "PlotDefaultValues");

				// Five series are coloured, Color1 to Color5 of the configured colour set. The
				// series index follows the order in which series were added to the collection.
				for (int serie = 0 ; serie <  5 ; serie++) {
					
					renderer.setSeriesPaint(serie,
							parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
				}
				
			
				CombinedDomainXYPlot plot = new CombinedDomainXYPlot(
						new NumberAxis(
								xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartRangeAxisXLabel", true)));
				plot.setGap(10.0);
				plot.add(subplot, 1);
				plot.setOrientation(PlotOrientation.VERTICAL);
			
			NumberAxis rangeAxis = (NumberAxis) subplot.getRangeAxis();
            
			// Set Y Range for the Chart
			Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartRangeAxisYRangeMinMax", true);
			// The Dimension holds a pair of values, not a size: width is the axis minimum and
			// height is the axis maximum.
			rangeAxis.setRange(rangeY.width, rangeY.height); 
			
			int tickLength = xmlTool.parseConfigInteger(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartRangeAxisTickLength", true);
			
			// The tick unit comes from the integer ChartRangeAxisTickLength for this chart.
			rangeAxis.setTickUnit(new NumberTickUnit(tickLength)); 
			 
			
			 NumberAxis rangeAxisX = (NumberAxis) subplot.getDomainAxis();
			 
			 int domainTickLength = xmlTool.parseConfigInteger(configChartXMLDoc, new String("BaseProcessingUnitClusterFire-2-2-2"), "ChartDomainAxisTickLength", true);
			 
			 rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength)); 
			
			// The title given here is replaced by the configured ChartTitle below.
			JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo",
					JFreeChart.DEFAULT_TITLE_FONT, plot, true);


				
			chart.setTitle(xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"), "ChartTitle", true));
			chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, new String("BaseProcessingUnitNearFire-1"),
					"ChartDisplayBorder", "ChartBasicDefaultValues"));

			// Session data, titles, value class title and background are applied after the plot is
			// built, because they act on the finished chart.
			setSessionData(chart, new String("BaseProcessingUnitNearFire-1"), sessionDataXMLDoc);
			setTitleAndSubtitle(chart, new String("BaseProcessingUnitNearFire-1"));
			setValueClassTitle(chart, new String("BaseProcessingUnitNearFire-1"));
			setChartBackground(chart, new String("BaseProcessingUnitNearFire-1"));		

			return chart;
		
		}

		/* BaseProcessingUnitNearHouseOrSchool-0  - For Number fo controllerners and units for each role and total */
		private int countBaseProcessingUnitNearHouseOrSchool_0Max = 0;
		private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_0;
		
	private void createChartBaseProcessingUnitNearHouseOrSchool_0(String filePathAndName) {

			try {
					
				// The chart is built only when getMaxMinData is false. Otherwise the method does
				// nothing.
				if (!getMaxMinData) {
						processOutput.setFootText("Create ChartBaseProcessingUnitNearHouseOrSchool-0", ProcessInterface.MESSAGE_TYPE_NO_CHANGE);
					
				String fileName = filePathAndName;
				
				fileName = fileTool.removeFilefromPathString(fileName);
				// Input file: the session file's directory, then BaseInterval0010, then
				// UnitNearObject-0Interval0010Base.txt.
				fileName = fileTool.appendPathAndName(fileName, "BaseInterval0010", FileTools.javaFileSeparator);
				
				fileName = fileTool.appendPathAndName(fileName, "UnitNearObject-0Interval0010Base.txt", FileTools.javaFileSeparator);
				
				String eventListSt = "";	
				// A missing or unreadable file leaves the text empty, so the chart is drawn with
				// no points.
				try {
					eventListSt = new String(fileTool.loadByteFile(fileName));
				}
				catch (Exception e){};
				
				Vector eventVector;
				try  {	
						// Each line (split on CRLF) is one event. A null result is treated as no
						// events.
						eventVector = stringTools.textToVector(eventListSt, "\r\n");
						if (eventVector == null)
							eventVector = new Vector();	
				} 
				catch (Exception e) {
					eventVector = new Vector();
				};		
				
				// Get and set data to log
				 	 
				String eventSt;
				String timeSt;
				int time;
							
				XYSeries seriesAll = new XYSeries("All");
				Vector seriesRoleVector = new Vector();
				for (int r = 0 ; r < 4 ; r++)
					seriesRoleVector.add(new XYSeries("P" + (r + 1)));
				
				String nearListSt; 
				String houseSt;
				String schoolSt;
				String nrOfUnitsHouseSt;
				String nrOfUnitsSchoolSt;
				String controllerListHouseSt;
				String controllerListSchoolSt;
				String nrOfUnitsRoleHouseSt;
				String nrOfUnitsRoleSchoolSt;
			
				int startTime = -1;


				// Each line holds, at position 2, a quoted time "HH:MM:SS". At position 3 it holds
				// a list whose elements 5 and 6 are house and school. Each of those holds a unit
				// count at position 1 and a per-role list at position 2.
				for (int i = 0 ; i < eventVector.size() ; i++) {
									
							eventSt = (String) eventVector.elementAt(i);

							stringTools.getElementAtPosInList(eventSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							
							// Get time
							timeSt = stringTools.getElementAtPosInList(eventSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							// substring strips the surrounding quote characters before the time is
							// parsed to seconds.
							time = stringTools.getSecondsFromDateHHMMSS(timeSt.substring(1, timeSt.length() - 1), ':');								
							
							// The first event's time becomes zero, so all x values are seconds
							// since the first event. For example, a first event at 10:00:00 and a
							// later one at 10:01:30 give x = 90.
							if (startTime == -1)
								startTime = time;
							
							time = time - startTime;
							float timeFloat = time / 60; 
							
							
							nearListSt = stringTools.getElementAtPosInList(eventSt, 3, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							houseSt = stringTools.getElementAtPosInList(nearListSt, 5, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							schoolSt = stringTools.getElementAtPosInList(nearListSt, 6, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							
							/* Get number of all, House and School */
							nrOfUnitsHouseSt =  stringTools.getElementAtPosInList(houseSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							int nrOfUnitsHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsHouseSt);

							nrOfUnitsSchoolSt = stringTools.getElementAtPosInList(schoolSt, 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							int nrOfUnitsSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsSchoolSt);					
							
							// All
							seriesAll.add(time, (nrOfUnitsHouse + nrOfUnitsSchool));
							
							
							/* Get Unit for P1..4 */
							controllerListHouseSt =  stringTools.getElementAtPosInList(houseSt, 2 , bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
							controllerListSchoolSt = stringTools.getElementAtPosInList(schoolSt, 2, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
						
	 
							// Roles P1 to P4 are read from positions 1 to 4 of each role list.
							// Each role's point is its house count plus its school count.
							for (int r = 0 ; r < 4; r++) {
								
								// Get data for each P1..PN
								// Role Nr + 1
									XYSeries seriesRole = (XYSeries) seriesRoleVector.elementAt(r);
									nrOfUnitsRoleHouseSt = stringTools.getElementAtPosInList(controllerListHouseSt, r + 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);									
									int nrOfUnitsRoleHouse = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleHouseSt);
									
									nrOfUnitsRoleSchoolSt = stringTools.getElementAtPosInList(controllerListSchoolSt, r + 1, bpValuePrefix, bpValueSuffix, bpListPrefix, bpListSuffix, bpSeparator);
									int nrOfUnitsRoleSchool = stringTools.getIntFromBaseIntSt(nrOfUnitsRoleSchoolSt);
									
									seriesRole.add(time, (nrOfUnitsRoleHouse  + nrOfUnitsRoleSchool));
							}					
							
						}

				// Series order is All, then P1 to P4. This order decides which configured colour
				// each series gets.
				XYSeriesCollection collection = new XYSeriesCollection();
				collection.addSeries(seriesAll);
				for (int r = 0 ; r < 4; r++)
					collection.addSeries((XYSeries) seriesRoleVector.elementAt(r));
			
					// Prepare the result
					String sessionContentPathAndFileName = filePathAndName;
					// The session file itself is parsed as XML for the session data shown on the
					// chart.
					Document doc = xmlTool.getDocument(fileTool.loadTextFile(sessionContentPathAndFileName, null), false);

				// The directory of the session file is passed on, and the Charts directory is
				// placed relative to it.
				createBaseProcessingUnitNearHouseOrSchool_0ChartViewPanel(
						fileTool.removeFilefromPathString(sessionContentPathAndFileName), doc, collection);
			}	
			 }
			catch (Exception e) {
				// Any failure is shown in the footer as an error and logged as a warning. No chart
				// is produced.
				processOutput.setFootText("Error : " + e.toString(), ProcessInterface.MESSAGE_TYPE_ERROR);
				errorLog.warning("Error : " + e.toString());

			}
			
			
		}

		private void createBaseProcessingUnitNearHouseOrSchool_0ChartViewPanel(String path,
				Document sessionDataXMLDoc, XYSeriesCollection collection) {
			JFreeChart chart;
			ChartRenderingInfo info;
			int sleektTimer = 200;
			boolean loop = true;
			int i = 1;
				// Up to nine attempts, ending at the first successful save. Exceptions are printed
				// and the sequence is retried.
				while (loop && i < 10) {
					i++;
					try {
		
					// Cleared before building, so the wait below blocks until they are set to true
					// again for this chart.
					chartDrawingFinished = false;
					chartOkPressed = false;
			
					Dimension size = xmlTool.parseConfigSize(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartImageSize", true);
					
	
					chart = createBaseProcessingUnitNearHouseOrSchool_0Chart(collection, sessionDataXMLDoc);
	
					chart.addProgressListener(this);
	
					org.jfree.chart.ChartPanel chartViewPanel = new org.jfree.chart.ChartPanel(
							chart);
						chartViewPanel.setVisible(true);
					chartViewPanel.setBackground(chartPanel.getBackground());
					chartViewPanel.setBorder(BorderFactory.createEmptyBorder(20, 10,
							20, 10));
					chartViewPanel.setPreferredSize(size);
					chartPanel.setChartViewPanel(chartViewPanel);
					chartViewPanel.repaint();
					chartViewPanel.invalidate();
					chartViewPanel.validate();
					
					// Fixed pause of waitOnChart milliseconds in 200 ms steps. It is skipped when
					// the value is 0.
					long startTime = System.currentTimeMillis(); 
					while (startTime + waitOnChart> System.currentTimeMillis()) {
						try {
							Thread.sleep(sleektTimer);
						} catch (Exception e) {
						} 
					
					}
					
					// Blocks with no timeout until drawing has finished and, if the OK button is
					// in use, until it has been pressed.
					while (!chartDrawingFinished || (!chartOkPressed && useChartOkButton)) {
						try {
							this.wait(sleektTimer+50);
						}
						catch (Exception e) {}
					}					
					
					
					// Target directory is "Charts", built from the given path with its last
					// directory removed.
					path = fileTool.removeLastDirInPath(path);	
					path = fileTool.appendPathAndName(path, "Charts", FileTools.javaFileSeparator);
				
				
					// A failure to create the directory is ignored. The save below then throws and
					// the attempt is retried.
					try {
						// Create target dir if it does not exist
						File file = new File (path);
						if (!file.isDirectory())
							fileTool.createDir(path, null);
					} catch (Exception e) {};
				
				
					info = new ChartRenderingInfo(new StandardEntityCollection());
					File file = new File(fileTool.appendPathAndName(path, xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "FileName", true) + ".png", FileTools.javaFileSeparator));
					// The PNG has the same configured size as the panel, in a file named by
					// FileName plus ".png".
					ChartUtilities.saveChartAsPNG(file, chart, size.width, size.height, info);
					
					loop = false;
		
					} catch (Exception e) {
						System.out.println(e.toString());
			}
		}
	}
			
			private JFreeChart createBaseProcessingUnitNearHouseOrSchool_0Chart(
				XYSeriesCollection collection, Document sessionDataXMLDoc) {

					XYSeriesCollection collectionData = collection;
			
					XYItemRenderer renderer = new StandardXYItemRenderer();
					NumberAxis yAxis = new NumberAxis(
							xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartRangeAxisYLabel", true));
					

					XYPlot subplot = new XYPlot(collectionData, null, yAxis, renderer);
					subplot.setRangeAxisLocation(AxisLocation.BOTTOM_OR_LEFT);
					
					
					String colorSetName = parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "PlotColorSet", "PlotDefaultValues");

					// Five colours, for All and P1 to P4, taken as Color1 to Color5 of the
					// configured set.
					for (int serie = 0 ; serie <  5 ; serie++) {
						
						renderer.setSeriesPaint(serie,
								parseConfigColor(configChartXMLDoc, colorSetName, new String("Color" + (serie + 1)), "PlotDefaultValues"));
					}
					
				
					CombinedDomainXYPlot plot = new CombinedDomainXYPlot(
							new NumberAxis(
									xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartRangeAxisXLabel", true)));
					plot.setGap(10.0);
					plot.add(subplot, 1);
					plot.setOrientation(PlotOrientation.VERTICAL);
				
				NumberAxis rangeAxis = (NumberAxis) subplot.getRangeAxis();
	            
				// Set Y Range for the Chart
				Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartRangeAxisYRangeMinMax", true);
				// The width is used as the axis minimum and the height as the axis maximum.
				rangeAxis.setRange(rangeY.width, rangeY.height); 
				
				int tickLength = xmlTool.parseConfigInteger(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartRangeAxisTickLength", true);
				
				rangeAxis.setTickUnit(new NumberTickUnit(tickLength)); 
				 
				 NumberAxis rangeAxisX = (NumberAxis) subplot.getDomainAxis();
				 
				 int domainTickLength = xmlTool.parseConfigInteger(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartDomainAxisTickLength", true);
				 
				 rangeAxisX.setTickUnit(new NumberTickUnit(domainTickLength)); 
				
				// The placeholder title is replaced by the configured ChartTitle below.
				JFreeChart chart = new JFreeChart("CombinedDomainXYPlot Demo",
						JFreeChart.DEFAULT_TITLE_FONT, plot, true);
				

					
				chart.setTitle(xmlTool.parseConfigString(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"), "ChartTitle", true));
				chart.setBorderVisible(parseConfigBoolean(configChartXMLDoc, new String("BaseProcessingUnitNearHouseOrSchool-0"),
						"ChartDisplayBorder", "ChartBasicDefaultValues"));

				setSessionData(chart, new String("BaseProcessingUnitNearHouseOrSchool-0"), sessionDataXMLDoc);
				setTitleAndSubtitle(chart, new String("BaseProcessingUnitNearHouseOrSchool-0"));
				setValueClassTitle(chart, new String("BaseProcessingUnitNearHouseOrSchool-0"));
				setChartBackground(chart, new String("BaseProcessingUnitNearHouseOrSchool-0"));		

				return chart;
			
			}
			

	private int countBaseProcessingUnitNearHouseOrSchool_1Max = 0;
	private CategoryDataset dataBaseProcessingUnitNearHouseOrSchool_1;
	
}
