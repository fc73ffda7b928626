package com.belsanex.c3fire.ui.chart;

import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * This class handles the bar objects for the chart
 * classes and converts between them.
 *
 */
public class ChartMgr {

  private Logger infoLog, errorLog;

  /**
   * Initializes the info and error loggers.
   *
   */
  public void initLoggers () {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  private Hashtable configUIHT;

  /**
   * Sets a Hashtable, configUIHT, which is decoded from the user interface
   * config file.
   *
   */
  public void setConfigUIHT (Hashtable configUIHT) {
    this.configUIHT = configUIHT;
  }


  private Vector timeBarVector;

  /**
   * Creates a TimeBarVector.
   *
   */
  public void createTimeBarVector () {
    timeBarVector = new Vector();
  }

  /**
   * Sets a TimeBarVector.
   *
   */
  public void setTimeBarVector (Vector timeBarVector) {
    this.timeBarVector = timeBarVector;
  }

  /**
   * Gets the TimeBarVector.
   *
   */
  public Vector getTimeBarVector () {
    return timeBarVector;
  }


  private Vector timeBarTypeVector;

  /**
   * Creates a TimeBarTypeVector.
   *
   */
  public void createTimeBarTypeVector () {
    timeBarTypeVector = new Vector();
  }

  /**
   * Sets a TimeBarTypeVector.
   *
   */
  public void setTimeBarTypeVector (Vector timeBarTypeVector) {
    this.timeBarTypeVector = timeBarTypeVector;
  }

  /**
   * Gets the TimeBarTypeVector.
   *
   */
  public Vector getTimeBarTypeVector () {
    return timeBarTypeVector;
  }


  private ToTXTFile toTXTFile;

  /**
   * Sets a toTXTFile object.
   *
   */
  public void setToTXTFile(ToTXTFile toTXTFile) {
    this.toTXTFile = toTXTFile;
  }


  private MainChartPanel mainChartPanel;

  /**
   * Sets a mainChartPanel object.
   *
   */
  public void setMainChartPanel(MainChartPanel mainChartPanel) {
    this.mainChartPanel = mainChartPanel;
  }

  /**
   * Sets a size for the mainChartPanel object.
   *
   */
  public void setMainChartPanelSize(int sizeX, int sizeY) {
    // All three panels must be set before this call; otherwise it throws a NullPointerException.
    chartPanel.setMainChartPanelSize(sizeX, sizeY);
    inputPanel.setMainChartPanelSize(sizeX, sizeY);
    leftOfDiagram.setMainChartPanelSize(sizeX, sizeY);
  }


  private ChartPanel chartPanel;

  /**
   * Sets a chartPanel object.
   *
   */
  public void setChartPanel(ChartPanel chartPanel) {
    this.chartPanel = chartPanel;
  }


  private LeftOfDiagram leftOfDiagram;

  /**
   * Sets a leftOfDiagram object.
   *
   */
  public void setLeftOfDiagram(LeftOfDiagram leftOfDiagram) {
    this.leftOfDiagram = leftOfDiagram;
  }

  /**
   * Gets the leftOfDiagram object.
   *
   */
  public LeftOfDiagram getLeftOfDiagram() {
    return leftOfDiagram;
  }


  private InputPanel inputPanel;

  /**
   * Sets an inputPanel object.
   *
   */
  public void setInputPanel(InputPanel inputPanel) {
    this.inputPanel = inputPanel;
  }

  /**
   * Gets the inputPanel object.
   *
   */
  public InputPanel getInputPanel() {
    return inputPanel;
  }


  private TimeFireEventMgr timeFireEventMgr;

  /**
   * Sets an timeFireEventMgr object.
   *
   */
  public void setTimeFireEventMgr (TimeFireEventMgr timeFireEventMgr) {
    this.timeFireEventMgr = timeFireEventMgr;
  }


  int amountBarTypes;

  /**
   * Sets a variable for the amount of bar types.
   *
   */
  public void setAmountBarTypes(int amountBarTypes) {
    this.amountBarTypes = amountBarTypes;
  }


  private Vector chartVector;

  /**
   * Sets the chartVector object.
   *
   */
  public void setChartVector (Vector chartVector) {
    this.chartVector = chartVector;
  }

  /**
   * Gets the chartVector object.
   *
   */
  public Vector getChartVector () {
    return chartVector;
  }

  /**
   * Clears all objects in the chartVector object.
   *
   */
  public void clearChartVector () {
    if (chartVector != null) {
      chartVector.clear();
    }
  }


  /**
   * Constructor
   *
   */
  public ChartMgr() {
    initLoggers();
  }


  /**
   * Does initilization for the class.
   *
   */
  public void doInit() {
    // Both vectors are always replaced with new ones here. chartPanel and toTXTFile only receive
    // them when there is input data, so with empty input they keep any vectors passed earlier.
    chartVector = new Vector();
    chartTypeVector = new Vector();
    // An empty input vector is skipped, because the conversion reads lastElement, which would
    // throw on an empty vector.
    if (timeBarVector != null && timeBarVector.size() > 0) {
      // horisontalPeriodInt must already be set before conversion, since it decides how the bars
      // are grouped.
      timeBarVectorToChartVector(timeBarVector);
      chartPanel.setChartVector(chartVector);
      toTXTFile.setChartVector(chartVector);
    }
    if (timeBarTypeVector != null && timeBarTypeVector.size() > 0) {
      timeBarTypeVectorToChartTypeVector(timeBarTypeVector);
      chartPanel.setChartTypeVector(chartTypeVector, amountBarTypes);
      toTXTFile.setChartTypeVector(chartTypeVector, amountBarTypes);
    }
    chartPanel.setHorisontalPeriodArgument(horisontalPeriodArgument);
    chartPanel.setHorisontalTimeMarkInt(horisontalTimeMarkInt);
  }


  /**
   * Passes the horisontal start argument on to the chartPanel.
   *
   */
  public void setHorisontalStartArgument (String horisontalStartArgument) {
    chartPanel.setHorisontalStartArgument(horisontalStartArgument);
  }

  /**
   * Sets diagram name and two shoulder texts.
   *
   */
  public void setShoulderParametersAndChartName (String chartName,
      String verticalSt, String horisontalSt) {
    chartPanel.setShoulderParameters(chartName, verticalSt, horisontalSt);
    leftOfDiagram.setShoulderParameters(horisontalSt);
  }

  /**
   * Sets a bar color to the chartPanel.
   *
   */
  public void setBarColor(String barColor) {
    chartPanel.setBarColor(barColor);
  }

  /**
   * Adds colorCode and nameCode to the colorCodeVector object.
   *
   */
  public void addToColorCodeVector(String colorCode, String nameCode, String type) {
    leftOfDiagram.addToColorCodeVector(colorCode, nameCode);
    toTXTFile.addToColorCodeVector(type);
  }

  /**
   * Adds colorCode and nameCode to the colorCodeVector object.
   *
   */
  public void addToColorCodeVector(String colorCode, String nameCode){
    leftOfDiagram.addToColorCodeVector(colorCode, nameCode);
  }

  /**
   * Clears the colorCodeVector object.
   *
   */
  public void clearColorCodeVector() {
    leftOfDiagram.clearColorCodeVector();
  }

  /**
   * Creates the colorCodeVector in the leftOfDiagram and toTXTFile objects.
   *
   */
  public void createColorCodeVector() {
    leftOfDiagram.createColorCodeVector();
    toTXTFile.createColorCodeVector();
  }


  String horisontalPeriodArgument = "60";
  int horisontalPeriodInt = 60;

  /**
   * Sets an argument which determines how many time units one bar represents.
   * For example it could mean that one bar represents 60 seconds.
   *
   */
  public void setHorisontalPeriodArgument(String horisontalPeriodArgument) {
    if (horisontalPeriodArgument != null) {
      this.horisontalPeriodArgument = horisontalPeriodArgument;
      // A non-numeric argument throws a NumberFormatException after the string field has already
      // been stored, which leaves the string and int fields out of step.
      horisontalPeriodInt = (new Integer(horisontalPeriodArgument)).intValue();
      chartPanel.setHorisontalPeriodArgument(horisontalPeriodArgument);
    }
  }


  String horisontalTimeMarkArgument = "5";
  int horisontalTimeMarkInt = 5;

  /**
   * Sets the horisontal time mark argument and passes it on to the chartPanel.
   *
   */
  public void setHorisontalTimeMarkArgument(String horisontalTimeMarkArgument) {
    if (horisontalTimeMarkArgument != null) {
      this.horisontalTimeMarkArgument = horisontalTimeMarkArgument;
      horisontalTimeMarkInt = (new Integer(horisontalTimeMarkArgument)).intValue();
      chartPanel.setHorisontalTimeMarkInt(horisontalTimeMarkInt);
    }
  }


  /**
   * These are fields, not locals, so a conversion that throws partway leaves partial sums behind.
   * The next run then starts from those leftovers.
   */
  int timeStart = 0;
  int nextTimeStart = 0;
  int timeLastElement = 0;
  int timeElement = 0;
  int typeElement = 0;
  int barHeight = 0;
  int barHeight1 = 0;
  int barHeight2 = 0;
  int barHeight3 = 0;
  int barHeight4 = 0;
  int barHeight5 = 0;
  int barHeightEnd = 0;
  int countHorisontalPeriodInt = 1;

  /**
   * Sums the bar heights per period and adds them to the chartVector object.
   *
   */
  public void timeBarVectorToChartVector(Vector timeBarVector) {

    // Find last element
    Hashtable barHashtable = (Hashtable) timeBarVector.lastElement();
    // The last element's time sets the loop bound, so the vector is assumed to be ordered by time.
    timeLastElement = (new Integer(barHashtable.get("time").toString())).intValue();
    // A period below 1 skips the grouping and copies every height as it is.
    if (horisontalPeriodInt >= 1) {
      // This loop scans the whole vector once for each time step, so the cost is proportional to
      // the last time multiplied by the element count.
      for (int i=0; i<=timeLastElement;i++) {

        for (int b=0; b<timeBarVector.size(); b++) {
          // Find all elements at that time and add heights together
          barHashtable = (Hashtable) timeBarVector.elementAt(b);
          timeElement = (new Integer(barHashtable.get("time").toString())).intValue();
          if (timeElement == (i)) {
            barHeight += (new Integer(barHashtable.get("height").toString())).intValue();
          }
        }

        // The first group closes at time equal to the period, so it spans times 0 up to and
        // including the period. With a period of 60, group one covers 0 to 60 (61 steps) and group
        // two covers 61 to 120.
        if (i == (horisontalPeriodInt * countHorisontalPeriodInt)) {
          // Add to chartVector
          chartVector.add((new Integer(barHeight)).toString());
          barHeight = 0;
          countHorisontalPeriodInt += 1;
        }
      }
      // Whatever is left after the last full period is flushed as a final group. If the last time
      // falls exactly on a period boundary, this adds a trailing group of 0.
      chartVector.add((new Integer(barHeight)).toString());
      barHeight = 0;
      // The counter is reset so the next conversion starts again from the first period.
      countHorisontalPeriodInt = 1;
    } else {
      for (int i=0; i<timeBarVector.size();i++) {
        barHashtable = (Hashtable) timeBarVector.elementAt(i);
        chartVector.add((String)barHashtable.get("height"));
      }
    }
  }



  private Vector chartTypeVector;

  /**
   * Sums the bar heights of types 2, 3 and 4 per period and adds them to
   * the chartTypeVector object.
   *
   */
  public void timeBarTypeVectorToChartTypeVector(Vector timeBarTypeVector) {

    // Find last element
    Hashtable barHashtable = (Hashtable) timeBarTypeVector.lastElement();
    timeLastElement = (new Integer(barHashtable.get("time").toString())).intValue();
    if (horisontalPeriodInt >= 1) {
      for (int i=0; i<=timeLastElement;i++) {

        for (int b=0; b<timeBarTypeVector.size(); b++) {
          // Find all elements at that time and add heights together
          barHashtable = (Hashtable) timeBarTypeVector.elementAt(b);
          timeElement = (new Integer(barHashtable.get("time").toString())).intValue();
          // Every element must have a parseable "type" even if its time does not match; types
          // other than 2, 3 and 4 are ignored.
          typeElement = (new Integer(barHashtable.get("type").toString())).intValue();
          if (timeElement == (i)) {

            // Add to right types
            if (typeElement == 2) {
              barHeight2 += (new Integer(barHashtable.get("height").toString())).intValue();
            }
            if (typeElement == 3) {
              barHeight3 += (new Integer(barHashtable.get("height").toString())).intValue();
            }
            if (typeElement == 4) {
              barHeight4 += (new Integer(barHashtable.get("height").toString())).intValue();
            }
          }
        }

        // Each group adds three entries, in the order type 2, 3, 4, so the consumers can read
        // chartTypeVector in strides of three.
        if (i == (horisontalPeriodInt * countHorisontalPeriodInt)) {

          // Add to chartTypeVector
          addToChartTypeVector(2, barHeight2);
          addToChartTypeVector(3, barHeight3);
          addToChartTypeVector(4, barHeight4);

          barHeight2 = 0;
          barHeight3 = 0;
          barHeight4 = 0;
          countHorisontalPeriodInt += 1;
        }
      }
      // The remainder is flushed the same way as in timeBarVectorToChartVector, with the same
      // possible trailing zeros.
      addToChartTypeVector(2, barHeight2);
      addToChartTypeVector(3, barHeight3);
      addToChartTypeVector(4, barHeight4);
      barHeight2 = 0;
      barHeight3 = 0;
      barHeight4 = 0;
      countHorisontalPeriodInt = 1;
    } else {
      for (int i=0; i<timeBarTypeVector.size();i++) {
        barHashtable = (Hashtable) timeBarTypeVector.elementAt(i);
        Hashtable timeBarTypeHT = new Hashtable();
        // In the ungrouped path, entries of every type are copied, not only types 2 to 4, and the
        // three-entry stride does not apply.
        timeBarTypeHT.put("type", (String)barHashtable.get("type"));
        timeBarTypeHT.put("height", (String)barHashtable.get("height"));
        chartTypeVector.add(timeBarTypeHT);
      }
    }
  }

  /**
   * Help method to add data to the chartTypeVector object.
   *
   */
  private void addToChartTypeVector(int typeElement, int height) {

    Hashtable timeBarTypeHT = new Hashtable();
    timeBarTypeHT.put("type", (new Integer(typeElement)).toString());
    timeBarTypeHT.put("height", (new Integer(height)).toString());

    chartTypeVector.add(timeBarTypeHT);
  }

}
