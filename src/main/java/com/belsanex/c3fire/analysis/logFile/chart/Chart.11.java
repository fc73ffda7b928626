package com.belsanex.c3fire.analysis.logFile.chart;

import com.belsanex.c3fire.analysis.logFile.chart.ui.ChartPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3tool.xml.XMLTool;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.logging.Logger;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.event.ChartProgressEvent;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.DefaultKeyedValues;
import org.jfree.data.category.CategoryDataset;
import org.jfree.ui.RectangleInsets;
import org.w3c.dom.Document;

public class Chart implements SequenceConstants, ChartProgressListener {

	// T-Logger
	private Logger errorLog;	
	// T-XMLTool
	private XMLTool xmlTool = new XMLTool();
	
	/**
	 * Base URL against which background image files are resolved; if null, no image is loaded.
	 */
	private URL codeBase;
	
	// Receiver of status messages
	protected ProcessInterface processOutput;
	
	// T-ChartPanel
	private ChartPanel chartPanel;
	
	// T-Chart XML
	private Document configChartXMLDoc;
	
	// True while no chart drawing is in progress
	private volatile boolean chartDrawingFinished = true;

	
	/**
	 * chartProgress
	 *   will informed when jFreeChart starts and finishes painting all elements 
	 */
	public void chartProgress(ChartProgressEvent event) {
		// Events other than start and finish leave the flag unchanged, so it reads true only
		// between a finished draw and the next start.
		if (event.getType() == ChartProgressEvent.DRAWING_STARTED){ chartDrawingFinished = false; }
		else if (event.getType() == ChartProgressEvent.DRAWING_FINISHED){ chartDrawingFinished = true; }
	}
	/**
	 * setTitleAndSubtitle
	 *   set Title and Subtitle of the jFreeChart
	 */
	private void setTitleAndSubtitle(JFreeChart chart, String chartName) {		
		// Set Title	
		chart.getTitle().setFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartTitleFontName", "ChartFontDefaultValues"),
										  parseConfigFontStyle(configChartXMLDoc, chartName, "ChartTitleFontStyle", "ChartFontDefaultValues"), 
										  parseConfigInteger(configChartXMLDoc, chartName, "ChartTitleFontSize", "ChartFontDefaultValues")));
		chart.getTitle().setPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartTitleFontColor", "ChartFontDefaultValues"));
		// Set Subtitle		
		TextTitle subtitle = new TextTitle(xmlTool.parseConfigString(configChartXMLDoc, chartName, "ChartSubTitle", true));
		subtitle.setFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartSubTitleFontName", "ChartFontDefaultValues"),
				  				  parseConfigFontStyle(configChartXMLDoc, chartName, "ChartSubTitleFontStyle", "ChartFontDefaultValues"), 
				  				  parseConfigInteger(configChartXMLDoc, chartName, "ChartSubTitleFontSize", "ChartFontDefaultValues")));
		subtitle.setPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartSubTitleFontColor", "ChartFontDefaultValues"));
		// A new subtitle is added on each call, so calling this twice on the same chart stacks two
		// subtitles.
		chart.addSubtitle(subtitle);
	}
	
	/**
	 * setValueClassTitle
	 *  set ValueClass-Title (legend) of the jFreeChart
	 */
	private void setValueClassTitle(JFreeChart chart, String chartName) {		
	    // Settings for Valueclass-Title
	    if(!parseConfigBoolean(configChartXMLDoc, chartName, "ValueClassTitleVisible", "ValueClassTitleDefaultValues")) {
	    	// When the legend is hidden it is removed outright, so the else branch is the only
	    	// place getLegend() is called.
	    	chart.removeLegend();
	    } else {
	    	// Set Value-Class-Title
	    	chart.getLegend().setPosition(parseConfigJFreeChartRectangleEdge(configChartXMLDoc, chartName, "ValueClassTitlePosition", "ValueClassTitleDefaultValues"));
	    	chart.getLegend().setBackgroundPaint(parseConfigColor(configChartXMLDoc, chartName, "ValueClassTitleBackgroundColor", "ValueClassTitleDefaultValues"));	
	        chart.getLegend().setItemFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ValueClassTitleFontName", "ChartFontDefaultValues"),
	        									   parseConfigFontStyle(configChartXMLDoc, chartName, "ValueClassTitleFontStyle", "ChartFontDefaultValues"), 
	        									   parseConfigInteger(configChartXMLDoc, chartName, "ValueClassTitleFontSize", "ChartFontDefaultValues")));	        
	    	chart.getLegend().setItemPaint(parseConfigColor(configChartXMLDoc, chartName, "ValueClassTitleFontColor", "ChartFontDefaultValues"));	        
		    // One configured size is used for all four border sides.
		    double border = parseConfigInteger(configChartXMLDoc, chartName, "ValueClassTitleBorderSize", "ValueClassTitleDefaultValues");
		    chart.getLegend().setBorder(border, border, border, border); 
		    RectangleInsets margin = parseConfigJFreeRectangleInsets(configChartXMLDoc, chartName, "ValueClassTitleMargin", "ValueClassTitleDefaultValues"); 
		    chart.getLegend().setMargin(margin);
	    }	       
	} 
	
	/**
	 * setAxisX
	 *   set X-Axis of the jFreeChart
	 */
	private void setAxisX(JFreeChart chart, String chartName) {
		CategoryPlot plot = chart.getCategoryPlot();
		CategoryAxis domainAxis = plot.getDomainAxis();
		// Small fixed margins of 2% at each end keep the first and last categories off the plot
		// edge.
		domainAxis.setLowerMargin(0.02);
		domainAxis.setUpperMargin(0.02);
        domainAxis.setTickLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartCategoryAxisXFontName", "ChartFontDefaultValues"),
				  				  			 parseConfigFontStyle(configChartXMLDoc, chartName, "ChartCategoryAxisXFontStyle", "ChartFontDefaultValues"), 
				  				  			 parseConfigInteger(configChartXMLDoc, chartName, "ChartCategoryAxisXFontSize", "ChartFontDefaultValues")));
        domainAxis.setTickLabelPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartCategoryAxisXFontColor", "ChartFontDefaultValues"));
        // The axis label reuses the tick-label font keys, so both always share one font.
        domainAxis.setLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "ChartCategoryAxisXFontName", "ChartFontDefaultValues"),
	  				  			 		 parseConfigFontStyle(configChartXMLDoc, chartName, "ChartCategoryAxisXFontStyle", "ChartFontDefaultValues"), 
	  				  			 		 parseConfigInteger(configChartXMLDoc, chartName, "ChartCategoryAxisXFontSize", "ChartFontDefaultValues")));			
	}
	
	/**
	 * setAxisY
	 *   set Y-Axis of the jFreeChart
	 */
	private void setAxisY(JFreeChart chart, String chartName, int countMax) {
        CategoryPlot plot = chart.getCategoryPlot();
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();       			
        // Integer tick units keep the axis from showing fractional counts.
        rangeAxis.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		rangeAxis.setAutoRange(true);
		// Get RangeY
		Dimension rangeY = xmlTool.parseConfigSize(configChartXMLDoc, chartName, "ChartRangeAxisYRangeMinMax", true);
		String rangeYType = xmlTool.parseConfigString(configChartXMLDoc, chartName, "ChartRangeAxisYRangeType", true);
		if (rangeYType.equalsIgnoreCase("Defined")) {
			rangeAxis.setAutoRange(false);
			// In "Defined" mode the configured size pair is read as a range, with width as the
			// lower bound and height as the upper, e.g. 0x50 gives a 0 to 50 axis.
			rangeAxis.setRange(rangeY.width, rangeY.height);
		} else if (rangeYType.equalsIgnoreCase("GlobalMax")) {
			rangeAxis.setAutoRange(false);
			float globalMaxFactor = xmlTool.parseConfigFloat(configChartXMLDoc, chartName, "ChartRangeAxisYRangeGlobalMaxFactor", true);
			// The upper bound is countMax scaled and truncated to an int, e.g. countMax 37 with
			// factor 1.2 gives 44.4, so 44. The lower bound still comes from the configured width.
			rangeAxis.setRange(rangeY.width, (int)(countMax * globalMaxFactor));
		} else {
			// Any type other than "Defined" or "GlobalMax" (compared without regard to case) falls
			// back to auto range.
			rangeAxis.setAutoRange(true);
		}            
	}

	/**
	 * setPlotBarCategoryDataset
	 *   set Chart-Bars of the jFreeChart
	 *   with CategoryDataset and varios Colors
	 */
	private void setPlotBarCategoryDataset(JFreeChart chart, CategoryDataset data, String chartName) {		
		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBackground", "PlotDefaultValues"));
	    plot.setDomainGridlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotDomainGridline", "PlotDefaultValues"));
	    plot.setRangeGridlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotRangeGridline", "PlotDefaultValues"));
	    // Settings for Chart-Bars
	    BarRenderer renderer = (BarRenderer) plot.getRenderer();
 		renderer.setOutlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBarBorderColor", "PlotDefaultValues"));
        String colorType = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorType", "PlotDefaultValues");		    
        if (colorType.equalsIgnoreCase("Color")) {
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
            for (int serie=0; serie<data.getRowCount(); serie++) {
    			// Series colours are looked up in the named colour set as Color1, Color2, ..., one
    			// per dataset row, so the set needs at least as many entries as there are rows.
    			renderer.setSeriesPaint(serie, parseConfigColor(configChartXMLDoc, colorSetName, new String("Color"+(serie+1)), "PlotDefaultValues"));
            }
        } else if (colorType.equalsIgnoreCase("Gradient")) {
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
            for (int serie=0; serie<data.getRowCount(); serie++) {
    			// Both gradient points lie at the origin, so the gradient has no length between
    			// its two points.
    			GradientPaint gp = new GradientPaint(0.0f, 0.0f, parseConfigColor(configChartXMLDoc, colorSetName, new String("TopColor"+(serie+1)), "PlotDefaultValues"), 
    												0.0f, 0.0f, parseConfigColor(configChartXMLDoc, colorSetName, new String("BottomColor"+(serie+1)), "PlotDefaultValues"));
    			renderer.setSeriesPaint(serie, gp);
            }
        } else if (colorType.equalsIgnoreCase("Texture")) {
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
            for (int serie=0; serie<data.getRowCount(); serie++) {
            	String textureType = parseConfigString(configChartXMLDoc, colorSetName, new String("Type"+(serie+1)), "PlotDefaultValues");
            	Color colorA = parseConfigColor(configChartXMLDoc, colorSetName, new String("ColorA"+(serie+1)), "PlotDefaultValues");
            	Color colorB = parseConfigColor(configChartXMLDoc, colorSetName, new String("ColorB"+(serie+1)), "PlotDefaultValues");
            	TexturePaint texturePaint = null;
            	// Only texture type "1" builds a pattern, a 5x5 tile of colorA with a colorB
            	// circle; any other type leaves texturePaint null for that series.
            	if (textureType.equalsIgnoreCase("1")){
            	    BufferedImage bi = new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB);
            	    Graphics2D big = bi.createGraphics();
            	    big.setColor(colorA);
            	    big.fillRect(0, 0, 5, 5);
            	    big.setColor(colorB);
            	    big.fillOval(0, 0, 5, 5);
            	    Rectangle r = new Rectangle(0, 0, 5, 5);
            	    texturePaint = new TexturePaint(bi, r);
            	}
    			renderer.setSeriesPaint(serie, texturePaint);
            }
        }
        // Display Chart-Bar-Values
        if (parseConfigBoolean(configChartXMLDoc, chartName, "PlotBarValue", "PlotDefaultValues")) {
    		// The "{2}" pattern labels each bar with its value; negative values are wrapped in
    		// parentheses instead of taking a minus sign.
    		DecimalFormat labelFormatter = new DecimalFormat("## ###");
    		labelFormatter.setNegativePrefix("(");
    		labelFormatter.setNegativeSuffix(")");
    		renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",labelFormatter));
    		renderer.setItemLabelsVisible(Boolean.TRUE);
    		renderer.setItemLabelPaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBarValueFontColor", "PlotDefaultValues"));
    		renderer.setItemLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "PlotBarValueFontName", "PlotDefaultValues"),
     			 			 				   parseConfigFontStyle(configChartXMLDoc, chartName, "PlotBarValueFontStyle", "PlotDefaultValues"), 
     			 			 				   parseConfigInteger(configChartXMLDoc, chartName, "PlotBarValueFontSize", "PlotDefaultValues")));			
        }
	}
	
	/**
	 * setPlotBarKeyedValues
	 *   set Chart-Bars of the jFreeChart
	 *   with DefaultKeyedValues and only one color
	 */ 
	private void setPlotBarKeyedValues(JFreeChart chart, DefaultKeyedValues data, String chartName) {
		CategoryPlot plot = chart.getCategoryPlot();
		plot.setBackgroundPaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBackground", "PlotDefaultValues"));
	    plot.setDomainGridlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotDomainGridline", "PlotDefaultValues"));
	    plot.setRangeGridlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotRangeGridline", "PlotDefaultValues"));
	    // Settings for Chart-Bars
	    BarRenderer renderer = (BarRenderer) plot.getRenderer();
 		renderer.setOutlinePaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBarBorderColor", "PlotDefaultValues"));
        String colorType = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorType", "PlotDefaultValues");		    
        if (colorType.equalsIgnoreCase("Color")) {
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
			// A single paint for the whole renderer is used here, so only the first entry (Color1,
			// TopColor1, Type1) of the colour set is read, whatever the number of values.
			renderer.setPaint(parseConfigColor(configChartXMLDoc, colorSetName, new String("Color"+1), "PlotDefaultValues"));
        } else if (colorType.equalsIgnoreCase("Gradient")) {
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
			GradientPaint gp = new GradientPaint(0.0f, 0.0f, parseConfigColor(configChartXMLDoc, colorSetName, new String("TopColor"+1), "PlotDefaultValues"), 
												0.0f, 0.0f, parseConfigColor(configChartXMLDoc, colorSetName, new String("BottomColor"+1), "PlotDefaultValues"));
			renderer.setPaint(gp);
        } else if (colorType.equalsIgnoreCase("Texture")) {
            String colorSetName = parseConfigString(configChartXMLDoc, chartName, "PlotBarColorSet", "PlotDefaultValues");
        	String textureType = parseConfigString(configChartXMLDoc, colorSetName, new String("Type"+1), "PlotDefaultValues");
        	Color colorA = parseConfigColor(configChartXMLDoc, colorSetName, new String("ColorA"+1), "PlotDefaultValues");
        	Color colorB = parseConfigColor(configChartXMLDoc, colorSetName, new String("ColorB"+1), "PlotDefaultValues");
        	TexturePaint texturePaint = null;
        	if (textureType.equalsIgnoreCase("1")){
        	    BufferedImage bi = new BufferedImage(5, 5, BufferedImage.TYPE_INT_RGB);
        	    Graphics2D big = bi.createGraphics();
        	    big.setColor(colorA);
        	    big.fillRect(0, 0, 5, 5);
        	    big.setColor(colorB);
        	    big.fillOval(0, 0, 5, 5);
        	    Rectangle r = new Rectangle(0, 0, 5, 5);
        	    texturePaint = new TexturePaint(bi, r);
        	}
			renderer.setPaint(texturePaint);
        }		
        // Display Chart-Bar-Values
        if (parseConfigBoolean(configChartXMLDoc, chartName, "PlotBarValue", "PlotDefaultValues")) {
    		DecimalFormat labelFormatter = new DecimalFormat("## ###");
    		labelFormatter.setNegativePrefix("(");
    		labelFormatter.setNegativeSuffix(")");
    		renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}",labelFormatter));
    		renderer.setItemLabelsVisible(Boolean.TRUE);
    		renderer.setItemLabelPaint(parseConfigColor(configChartXMLDoc, chartName, "PlotBarValueFontColor", "PlotDefaultValues"));
    		renderer.setItemLabelFont(new Font(parseConfigString(configChartXMLDoc, chartName, "PlotBarValueFontName", "PlotDefaultValues"),
     			 			 				   parseConfigFontStyle(configChartXMLDoc, chartName, "PlotBarValueFontStyle", "PlotDefaultValues"), 
     			 			 				   parseConfigInteger(configChartXMLDoc, chartName, "PlotBarValueFontSize", "PlotDefaultValues")));				
        }
	}
		
	
	// T-BackgroundImage
	private Image chartBackgroundImage = null;
	// T-BackgroundImageType
	private String chartBackgroundImageType = "";
	// T-BackgroundImageSize
	private int chartBackgroundImageSize = 0;
	
    // T-List of Texts
    private Vector sessionDataTopLeftLabelVector;
    private Vector sessionDataTopLeftValueVector;
    private Vector sessionDataTopRightLabelVector;
    private Vector sessionDataTopRightValueVector;
    private Vector sessionDataBottomLeftLabelVector;
    private Vector sessionDataBottomLeftValueVector;
    private Vector sessionDataBottomRightLabelVector;
    private Vector sessionDataBottomRightValueVector;
    // TX-BlockConteiner
	private BlockContainer sessionDataTopLeftLabelBlockContainer;
	private BlockContainer sessionDataTopLeftValueBlockContainer;
	private BlockContainer sessionDataTopRightLabelBlockContainer;	
    private BlockContainer sessionDataTopRightValueBlockContainer;
	private BlockContainer sessionDataBottomLeftLabelBlockContainer;	
    private BlockContainer sessionDataBottomLeftValueBlockContainer;
	private BlockContainer sessionDataBottomRightLabelBlockContainer;	
    private BlockContainer sessionDataBottomRightValueBlockContainer;
	private BlockContainer sessionDataTopBlockContainer;
	private BlockContainer sessionDataBottomBlockContainer;
	
	/**
	 * loadBackgroundImage
	 *  Load Background-Image of given Type and Size
	 */
	private void loadBackgroundImage(String newChartBackgroundImageType, int newChartBackgroundImageSize, URL codeBase) {
		// Only Load Image if Size or Type are new
		if ( (!newChartBackgroundImageType.equalsIgnoreCase(chartBackgroundImageType)) || (newChartBackgroundImageSize != chartBackgroundImageSize) ) {
			// Set New Type
			chartBackgroundImageType = newChartBackgroundImageType;
			// Set New Size
			chartBackgroundImageSize = newChartBackgroundImageSize;
			if (codeBase != null) {
				try {
					// The file name is built from the configured type and size, e.g. type "Logo"
					// and size 2 give "pic/ChartBackgroundImage-Logo-2.gif", resolved relative to
					// codeBase.
					URL url = new URL(codeBase, "pic/ChartBackgroundImage-"+chartBackgroundImageType+"-"+chartBackgroundImageSize+".gif");
					chartBackgroundImage = Toolkit.getDefaultToolkit().getImage(url);	
					// MediaTracker needs a Component only as an image observer; a throwaway Button
					// serves that purpose. waitForAll blocks until the image has finished loading
					// or failed, so the width check below sees the final state.
					MediaTracker mediaTracker = new MediaTracker(new Button());
					mediaTracker.addImage(chartBackgroundImage, 0);
					// An interrupted wait is ignored and the width check still runs, so an
					// interruption may be reported as a load failure.
					try { mediaTracker.waitForAll(); } catch (Exception e) {}
					// Toolkit.getImage does not throw for a missing file; a failed load shows up
					// only as a width below 1, so this check is the sole way a missing image is
					// reported.
					if (chartBackgroundImage.getWidth(chartPanel) < 1) {
						errorLog.warning("Unable to load Chart Background Image : "+codeBase+"pic/ChartBackgroundImage-"+chartBackgroundImageType+"-"+chartBackgroundImageSize+".gif");
						processOutput.setFootText("Unable to load Chart Background Image : "+codeBase+"pic/ChartBackgroundImage-"+chartBackgroundImageType+"-"+chartBackgroundImageSize+".gif", ProcessInterface.MESSAGE_TYPE_WARNING);
					}
				} catch (Exception e) {
					errorLog.warning("Unable to load Chart Background Image : "+codeBase+"pic/ChartBackgroundImage-"+chartBackgroundImageType+"-"+chartBackgroundImageSize+".gif");
					processOutput.setFootText("Unable to load Chart Background Image : "+codeBase+"pic/ChartBackgroundImage-"+chartBackgroundImageType+"-"+chartBackgroundImageSize+".gif", ProcessInterface.MESSAGE_TYPE_WARNING);
				}
			} else {
				// With no codeBase the type and size are still cached above, so no load is
				// attempted again until one of them changes.
				errorLog.warning("Unable to load Image codeBase == null");
				processOutput.setFootText("Unable to load Image codeBase == null", ProcessInterface.MESSAGE_TYPE_WARNING);
			}
		}
	}
	
	/**
	 * setChartBackground
	 *  Select Color, Image, and Aligment of jFreeChart-Background.
	 */
	private void setChartBackground(JFreeChart chart, String chartName) {
	    chart.setBackgroundPaint(parseConfigColor(configChartXMLDoc, chartName, "ChartBackgroundColor", "ChartBackgroundDefaultValues"));
	    String chartBackgroundImageType = parseConfigString(configChartXMLDoc, chartName, "ChartBackgroundImageType", "ChartBackgroundDefaultValues");
	    int chartBackgroundImageSize = parseConfigInteger(configChartXMLDoc, chartName, "ChartBackgroundImageSize", "ChartBackgroundDefaultValues");
	    int chartBackgroundImageAlignment = parseConfigJFreeChartAlign(configChartXMLDoc, chartName, "ChartBackgroundImageAlignment", "ChartBackgroundDefaultValues");
	    // Load Background Image
	    loadBackgroundImage(chartBackgroundImageType, chartBackgroundImageSize, codeBase);
	    // This runs on every call, so a chart gets whatever image is cached, which may be left
	    // over from an earlier successful load if the current one failed.
	    chart.setBackgroundImage(chartBackgroundImage);
	    chart.setBackgroundImageAlignment(chartBackgroundImageAlignment);
	}
	
}
