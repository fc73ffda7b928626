package com.belsanex.c3tool.chart;

import com.belsanex.c3tool.chart.ui.ChartPanel;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.awt.Button;
import java.awt.Color;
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
import org.jfree.chart.block.BlockContainer;
import org.jfree.chart.event.ChartProgressListener;
import org.jfree.chart.labels.StandardCategoryItemLabelGenerator;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.DefaultKeyedValues;
import org.jfree.data.category.CategoryDataset;
import org.w3c.dom.Document;

/**
 * Applies settings from configChartXMLDoc to JFreeChart plots and renderers, looking each key up
 * under the chart's own section and falling back to a default-values section.
 */
public class Chart implements ChartProgressListener {

  private Logger errorLog;
  private URL codeBase;
  protected ProcessInterface processOutput;
  private ChartPanel chartPanel;

  private Document configChartXMLDoc;

  private void setPlotBarCategoryDataset(JFreeChart chart , CategoryDataset data , String chartName) {
    CategoryPlot plot = chart.getCategoryPlot();

    // Plot Background, Gridlines
    plot.setBackgroundPaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBackground","PlotDefaultValues"));
    plot.setDomainGridlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotDomainGridline","PlotDefaultValues"));
    plot.setRangeGridlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotRangeGridline","PlotDefaultValues"));


    // The cast assumes the chart was built with a BarRenderer; any other category renderer throws
    // ClassCastException here.
    BarRenderer renderer = (BarRenderer) plot.getRenderer();
    renderer.setOutlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBarBorderColor","PlotDefaultValues"));

    // Bar Colors
    String colorType = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorType","PlotDefaultValues");
    if(colorType.equalsIgnoreCase("Color")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        for(int serie = 0 ; serie < data.getRowCount(); serie++) {
          // Colour keys are numbered from 1, so series 0 reads Color1 and series 2 reads Color3;
          // the colour set needs one entry per dataset row, with PlotDefaultValues as the fallback
          // section.
          renderer.setSeriesPaint(serie,parseConfigColor(configChartXMLDoc,colorSetName,new String("Color" + (serie + 1)),"PlotDefaultValues"));
      }
    }
    else if(colorType.equalsIgnoreCase("Gradient")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        for(int serie = 0 ; serie < data.getRowCount(); serie++) {
            // Both points of the GradientPaint are 0,0, so the two colours meet at a single point
            // rather than spanning the bar; any change of direction or length belongs in these
            // coordinates.
            GradientPaint gp = new GradientPaint(0.0f, 0.0f, parseConfigColor(configChartXMLDoc,colorSetName,new String("TopColor" + (serie + 1)),"PlotDefaultValues"),0.0f, 0.0f, parseConfigColor(configChartXMLDoc,colorSetName,new String("BottomColor" + (serie + 1)),"PlotDefaultValues"));
            renderer.setSeriesPaint(serie,gp);
        }
    }
    else if(colorType.equalsIgnoreCase("Texture")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        for(int serie = 0 ; serie < data.getRowCount(); serie++) {
          // Only texture type "1" builds a paint; any other value leaves texturePaint null, which
          // is still passed to setSeriesPaint for that series.
          String textureType = parseConfigString(configChartXMLDoc,colorSetName,new String("Type" + (serie + 1)),"PlotDefaultValues");

          Color colorA = parseConfigColor(configChartXMLDoc,colorSetName,new String("ColorA" + (serie + 1)),"PlotDefaultValues");
          Color colorB = parseConfigColor(configChartXMLDoc,colorSetName,new String("ColorB" + (serie + 1)),"PlotDefaultValues");

          TexturePaint texturePaint = null;

          // Texturing1.
          if(textureType.equalsIgnoreCase("1")) {
              // A 5x5 tile, colour A filling the square and colour B drawn as a circle on it,
              // repeated across the bar as a dotted pattern.
              BufferedImage bi = new BufferedImage(5,5,BufferedImage.TYPE_INT_RGB);

              Graphics2D big = bi.createGraphics();
              big.setColor(colorA);
              big.fillRect(0,0,5,5);

              big.setColor(colorB);
              big.fillOval(0,0,5,5);

              Rectangle r = new Rectangle(0,0,5,5);
              texturePaint = new TexturePaint(bi,r);
          }

          renderer.setSeriesPaint(serie,texturePaint);
      }
    }

    // Bar Value
    if(parseConfigBoolean(configChartXMLDoc,chartName,"PlotBarValue","PlotDefaultValues")) {
      // Negative values are shown in parentheses, so -1500 is labelled with its digits inside "("
      // and ")" instead of a minus sign.
      DecimalFormat labelFormatter = new DecimalFormat("## ###");
      labelFormatter.setNegativePrefix("(");
      labelFormatter.setNegativeSuffix(")");

      // "{2}" selects the item value alone as the label, formatted with labelFormatter, without
      // series or category names.
      renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", labelFormatter));
      renderer.setItemLabelsVisible(Boolean.TRUE);
      renderer.setItemLabelPaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBarValueFontColor","PlotDefaultValues")); //Number Color
      renderer.setItemLabelFont(new Font(parseConfigString(configChartXMLDoc,chartName,"PlotBarValueFontName","PlotDefaultValues"),
                                         parseConfigFontStyle(configChartXMLDoc,chartName,"PlotBarValueFontStyle","PlotDefaultValues"),
                                         parseConfigInteger(configChartXMLDoc,chartName,"PlotBarValueFontSize","PlotDefaultValues"))); //Font Name , Style and Size
    }
  }

  /**
   * Single-series variant of setPlotBarCategoryDataset: it reads only the "1" keys of the colour
   * set and uses setPaint, so one paint applies to every bar instead of one per series.
   */
  private void setPlotBarKeyedValues(JFreeChart chart , DefaultKeyedValues data , String chartName) {
    CategoryPlot plot = chart.getCategoryPlot();

    // Plot Background, Gridlines
    plot.setBackgroundPaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBackground","PlotDefaultValues"));
    plot.setDomainGridlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotDomainGridline","PlotDefaultValues"));
    plot.setRangeGridlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotRangeGridline","PlotDefaultValues"));

    BarRenderer renderer = (BarRenderer) plot.getRenderer();
    renderer.setOutlinePaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBarBorderColor","PlotDefaultValues"));

    // Bar Colors
    String colorType = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorType","PlotDefaultValues");
    if(colorType.equalsIgnoreCase("Color")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        // Only Color1 is read; other entries in the colour set are ignored for keyed values.
        renderer.setPaint(parseConfigColor(configChartXMLDoc,colorSetName,new String("Color1"),"PlotDefaultValues"));
    }
    else if(colorType.equalsIgnoreCase("Gradient")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        GradientPaint gp = new GradientPaint(0.0f, 0.0f, parseConfigColor(configChartXMLDoc,colorSetName,new String("TopColor1"),"PlotDefaultValues"),0.0f, 0.0f, parseConfigColor(configChartXMLDoc,colorSetName,new String("BottomColor1"),"PlotDefaultValues"));
        renderer.setPaint(gp);
    }
    else if(colorType.equalsIgnoreCase("Texture")) {
        String colorSetName = parseConfigString(configChartXMLDoc,chartName,"PlotBarColorSet","PlotDefaultValues");
        String textureType = parseConfigString(configChartXMLDoc,colorSetName,new String("Type1"),"PlotDefaultValues");

        Color colorA = parseConfigColor(configChartXMLDoc,colorSetName,new String("ColorA1"),"PlotDefaultValues");
        Color colorB = parseConfigColor(configChartXMLDoc,colorSetName,new String("ColorB1"),"PlotDefaultValues");

        TexturePaint texturePaint = null;

        // Texturing1.
        if(textureType.equalsIgnoreCase("1")) {
            BufferedImage bi = new BufferedImage(5,5,BufferedImage.TYPE_INT_RGB);

            Graphics2D big = bi.createGraphics();
            big.setColor(colorA);
            big.fillRect(0,0,5,5);

            big.setColor(colorB);
            big.fillOval(0,0,5,5);

            Rectangle r = new Rectangle(0,0,5,5);
            texturePaint = new TexturePaint(bi,r);
        }

        renderer.setPaint(texturePaint);
    }

    // Bar Value
    if(parseConfigBoolean(configChartXMLDoc,chartName,"PlotBarValue","PlotDefaultValues")) {
        DecimalFormat labelFormatter = new DecimalFormat("## ###");
        labelFormatter.setNegativePrefix("(");
        labelFormatter.setNegativeSuffix(")");

        renderer.setItemLabelGenerator(new StandardCategoryItemLabelGenerator("{2}", labelFormatter));
        renderer.setItemLabelsVisible(Boolean.TRUE);
        renderer.setItemLabelPaint(parseConfigColor(configChartXMLDoc,chartName,"PlotBarValueFontColor","PlotDefaultValues")); //Number Color
        renderer.setItemLabelFont(new Font(parseConfigString(configChartXMLDoc,chartName,"PlotBarValueFontName","PlotDefaultValues"),
                                         parseConfigFontStyle(configChartXMLDoc,chartName,"PlotBarValueFontStyle","PlotDefaultValues"),
                                         parseConfigInteger(configChartXMLDoc,chartName,"PlotBarValueFontSize","PlotDefaultValues"))); //Font Name , Style and Size
    }
  }


  private Image chartBackgroundImage = null;
  private String chartBackgroundImageType = "";
  private int chartBackgroundImageSize = 0;

  private void loadBackgroundImage(String newChartBackgroundImageType,int newChartBackgroundImageSize,URL codeBase) {
      if(!newChartBackgroundImageType.equalsIgnoreCase(chartBackgroundImageType) || newChartBackgroundImageSize != chartBackgroundImageSize) {
          chartBackgroundImageType = newChartBackgroundImageType;
          chartBackgroundImageSize = newChartBackgroundImageSize;
          
          if(codeBase != null) {
              try {
                  // The file name is built from the config values, e.g. type "Blue" and size 800
                  // give pic/ChartBackgroundImage-Blue-800.gif resolved against codeBase.
                  URL url = new URL(codeBase,"pic/ChartBackgroundImage-" + chartBackgroundImageType + "-" + chartBackgroundImageSize + ".gif");
                  chartBackgroundImage  = Toolkit.getDefaultToolkit().getImage(url);

                  // wait until chartBackgroundImage has finished loading
                  MediaTracker mediaTracker = new MediaTracker(new Button());
                  mediaTracker.addImage(chartBackgroundImage,0);

                  try {
                      mediaTracker.waitForAll();
                  } catch(Exception e) {
                  }
                  // A width below 1 means the image never decoded (missing file or bad data);
                  // waitForAll swallows its exceptions, so this check is the only signal of
                  // failure and the broken image is still kept and handed to the chart.
                  if(chartBackgroundImage.getWidth(chartPanel) < 1) {
                      errorLog.warning("Unable to load Chart Background Image : " + codeBase + "pic/ChartBackgroundImage-" + chartBackgroundImageType + "-" + chartBackgroundImageSize + ".gif");
                      processOutput.insertText("Unable to load Chart Background Image : " + codeBase + "pic/ChartBackgroundImage-" + chartBackgroundImageType + "-" + chartBackgroundImageSize + ".gif", ProcessInterface.MESSAGE_TYPE_WARNING);
                  }
              }
              catch(Exception e) {
                  errorLog.warning("Unable to load Chart Background Image : " + codeBase + "pic/ChartBackgroundImage-" + chartBackgroundImageType + "-" + chartBackgroundImageSize + ".gif");
                  processOutput.insertText("Unable to load Chart Background Image : " + codeBase + "pic/ChartBackgroundImage-" + chartBackgroundImageType + "-" + chartBackgroundImageSize + ".gif", ProcessInterface.MESSAGE_TYPE_WARNING);
              }
          }
          else {
              errorLog.warning("Unable to load Image codeBase == null");
              processOutput.insertText("Unable to load Image codeBase == null", ProcessInterface.MESSAGE_TYPE_WARNING);
          }
      }
  }

  /**
   * Background colour and image come from ChartBackgroundDefaultValues as fallback, not
   * PlotDefaultValues.
   */
  private void setChartBackground(JFreeChart chart , String chartName) {
    // Background Color.
    chart.setBackgroundPaint(parseConfigColor(configChartXMLDoc,chartName,"ChartBackgroundColor","ChartBackgroundDefaultValues"));

    // Background Image.
    String chartBackgroundImageType = parseConfigString(configChartXMLDoc,chartName,"ChartBackgroundImageType","ChartBackgroundDefaultValues");
    int chartBackgroundImageSize = parseConfigInteger(configChartXMLDoc,chartName,"ChartBackgroundImageSize","ChartBackgroundDefaultValues");
    int chartBackgroundImageAlignment = parseConfigJFreeChartAlign(configChartXMLDoc,chartName,"ChartBackgroundImageAlignment","ChartBackgroundDefaultValues");
    // Must run before setBackgroundImage, because it replaces the chartBackgroundImage field that
    // is then handed to the chart; when loading is skipped or fails, the previous image stays.
    loadBackgroundImage(chartBackgroundImageType,chartBackgroundImageSize,codeBase);
    chart.setBackgroundImage(chartBackgroundImage);
    chart.setBackgroundImageAlignment(chartBackgroundImageAlignment);
   }


  private Vector sessionDataTopLeftLabelVector;
  private Vector sessionDataTopLeftValueVector;
  private Vector sessionDataTopRightLabelVector;
  private Vector sessionDataTopRightValueVector;
  private Vector sessionDataBottomLeftLabelVector;
  private Vector sessionDataBottomLeftValueVector;
  private Vector sessionDataBottomRightLabelVector;
  private Vector sessionDataBottomRightValueVector;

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

}
