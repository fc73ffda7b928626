package com.belsanex.c3fire.ui.chart;

import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Writes the statistics chart as a text file: one line per period with the
 * period's end time (period number times the period argument of the ChartMgr),
 * the summed bar height and, when bar types are shown, the height of each type
 * in the colour code order. Columns are separated by tabs.
 * ChartMgr hands it the same vectors as the ChartPanel; StatisticsMgr sets the
 * file name and calls doInit when the "to TXT" button is pressed.
 */
public class ToTXTFile {

  private Logger infoLog;
  private Logger errorLog;

  public void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  private ChartMgr chartMgr;

  public void setChartMgr(ChartMgr chartMgr) {
    this.chartMgr = chartMgr;
  }

  /** One summed bar height (String) per period. */
  private Vector chartVector;

  public void setChartVector(Vector chartVector) {
    this.chartVector = chartVector;
  }

  /** Hashtables with "type" and "height", amountBarTypes entries per period. */
  private Vector chartTypeVector;
  private int amountBarTypes;

  public void setChartTypeVector(Vector chartTypeVector, int amountBarTypes) {
    this.chartTypeVector = chartTypeVector;
    this.amountBarTypes = amountBarTypes;
  }

  /** The bar types shown (as type strings, e.g. "2"), in colour code order. */
  private Vector colorCodeVector;

  public void createColorCodeVector() {
    colorCodeVector = new Vector();
  }

  public void addToColorCodeVector(String type) {
    colorCodeVector.add(type);
  }

  private String saveTXTFile = "";

  public void setSaveTXTFile(String saveTXTFile) {
    this.saveTXTFile = saveTXTFile;
  }

  public ToTXTFile() {
    initLoggers();
  }

  /**
   * Writes the file. An empty file name (the chooser was closed) writes nothing.
   */
  public void doInit() {
    if ((saveTXTFile == null) || (saveTXTFile.length() == 0)) {
      return;
    }
    PrintWriter out = null;
    try {
      out = new PrintWriter(new FileWriter(saveTXTFile));
      int period = 0;
      try {
        // When the period argument cannot be parsed, period stays 0, so every Time column reads 0
        // but the rows are still written.
        period = new Integer(chartMgr.horisontalPeriodArgument).intValue();
      } catch (Exception e) {
        errorLog.warning("Unable to parse horisontal period argument.");
      }
      // Type columns need all four conditions; otherwise each line has only the Time and Total
      // columns.
      boolean useTypes = (chartTypeVector != null) && (amountBarTypes > 0)
          && (colorCodeVector != null) && (colorCodeVector.size() > 0);

      // With colour codes "2" and "5" the header is "Time\tTotal\tType2\tType5".
      StringBuffer head = new StringBuffer("Time\tTotal");
      if (useTypes) {
        for (int t = 0; t < colorCodeVector.size(); t++) {
          head.append("\tType").append(colorCodeVector.elementAt(t));
        }
      }
      out.println(head.toString());

      int rows = (chartVector != null) ? chartVector.size() : 0;
      if (useTypes) {
        // The row count is the larger of the two sources. With 3 types, 25 type entries give 8
        // full periods, and the 25th entry is never written.
        rows = Math.max(rows, chartTypeVector.size() / amountBarTypes);
      }
      for (int i = 0; i < rows; i++) {
        StringBuffer line = new StringBuffer();
        // Each row gets the end time of its period: with period 60, row 0 is 60 and row 1 is 120.
        line.append(period * (i + 1));
        line.append('\t');
        line.append((chartVector != null && i < chartVector.size()) ? chartVector.elementAt(i).toString() : "0");
        if (useTypes) {
          for (int t = 0; t < colorCodeVector.size(); t++) {
            line.append('\t').append(getTypeHeight(i, (String) colorCodeVector.elementAt(t)));
          }
        }
        out.println(line.toString());
      }
      infoLog.info("Chart written to text file " + saveTXTFile);
    } catch (Exception e) {
      // PrintWriter reports write errors only through checkError, so this catch sees a failure to
      // open the file or a runtime error while building the lines.
      errorLog.warning("Unable to write chart to text file '" + saveTXTFile + "': " + e.toString());
    } finally {
      if (out != null) {
        out.close();
      }
    }
  }

  /** The height of the given type in period i, "0" if the period has no entry of it. */
  private String getTypeHeight(int i, String type) {
    // Period i owns entries i*amountBarTypes up to (i+1)*amountBarTypes-1, so with 3 types period
    // 2 reads entries 6 to 8. The size bound covers a short last period.
    for (int j = i * amountBarTypes; j < (i + 1) * amountBarTypes && j < chartTypeVector.size(); j++) {
      Hashtable timeBarTypeHT = (Hashtable) chartTypeVector.elementAt(j);
      if (type.equals(timeBarTypeHT.get("type"))) {
        // The first entry of the type wins, so a duplicate in the same period is never read.
        return (String) timeBarTypeHT.get("height");
      }
    }
    return "0";
  }
}
