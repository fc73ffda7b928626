package com.belsanex.c3fire.ui.chart;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * This class creates the user interface for the vertical settings of the
 * chart, and extends JPanel.
 *
 */
public class ChartInterfaceVertical extends JPanel {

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

  protected ProcessInterface processOutput;

  /**
   * Sets an ProcessInterface object
   *
   */
  public void setProcessInterface(ProcessInterface processOutput) {
    this.processOutput = processOutput;
  }

  private StatisticsMgr statisticsMgr;

  /**
   * Sets the main controller, StatisticsMgr.
   *
   */
  public void setStatisticsMgr(StatisticsMgr statisticsMgr) {
    this.statisticsMgr = statisticsMgr;
  }

  /**
   * Constructor
   *
   */
  public ChartInterfaceVertical() {
    initLoggers();
  }

  /**
   * Sets the properties for the main panel.
   *
   */
  public void doInit() {
    // doInit depends on setConfigUIHT having been called first, because every setter below reads
    // configUIHT and makeLayout calls Color.decode on its entries directly.
    setMainBackGroundColor(configUIHT);
    setMainForeGroundColor(configUIHT);
    setMainPanelLineLightColor(configUIHT);
    setMainPanelLineShadowColor(configUIHT);
    setMainPanelLineTextColor(configUIHT);
    // If MainFontSize is missing or not an integer, mainFont is the panel's current font for
    // getFontMetrics(mainFont) further down.
    setMainFont(configUIHT);
    setPanelLabelSt(configUIHT);
    setBackground(mainBackGroundColor);
    setForeground(mainForeGroundColor);
    setFont(mainFont);
    // The font metrics must be fetched before the label sizes are derived, and drawWindow later
    // reads them to measure the panel label.
    fontMetrics = getFontMetrics(mainFont);
    // The width of one "W" character is stored as labelSizeX.
    labelSizeX = fontMetrics.stringWidth("W");
    // Two thirds of the line height, using integer division. A height of 15 gives 10.
    labelSizeY = fontMetrics.getHeight()*2/3;
    // Two thirds of labelSizeY, again truncated. A labelSizeY of 10 gives 6, and drawWindow uses
    // this value as the gap around the label text.
    spaceSize = labelSizeY*2/3;
    setSize(new Dimension(sizeX, sizeY));
    setVisible(true);
    makeLayout();
  }

  /**
   * Creates layout for the panel.
   *
   */
  public void makeLayout () {
    // This method may only run after doInit, because the buttons read mainFont and register
    // statisticsMgr as their action listener.
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    // This decodes the raw config string again instead of using mainBackGroundColor, so a missing
    // or malformed value throws here rather than being logged.
    setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
    setBorder (BorderFactory.createEmptyBorder(15, 5, 5, 5));

    // Each button's text is parsed before the button is built. If the config has no usable value,
    // the text falls back to an English default.
    parseVerticalTopButtonText(configUIHT);
    verticalTopButton = new JButton (verticalTopButtonText);
    verticalTopButton.setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
    verticalTopButton.setFont(mainFont);
    // All four buttons share statisticsMgr as their listener, which therefore has to tell them
    // apart by event source; the buttons are public fields for that reason.
    verticalTopButton.addActionListener (statisticsMgr);
    add(verticalTopButton);

    parseVerticalBottomButtonText(configUIHT);
    verticalBottomButton = new JButton (verticalBottomButtonText);
    verticalBottomButton.setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
    verticalBottomButton.setFont(mainFont);
    verticalBottomButton.addActionListener (statisticsMgr);
    add(verticalBottomButton);

    parseVerticalAmountMarkButtonText(configUIHT);
    verticalAmountMarkButton = new JButton (verticalAmountMarkButtonText);
    verticalAmountMarkButton.setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
    verticalAmountMarkButton.setFont(mainFont);
    verticalAmountMarkButton.addActionListener (statisticsMgr);
    add(verticalAmountMarkButton);

    parseVerticalHelpLinesButtonText(configUIHT);
    verticalHelpLinesButton = new JButton (verticalHelpLinesButtonText);
    verticalHelpLinesButton.setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
    verticalHelpLinesButton.setFont(mainFont);
    verticalHelpLinesButton.addActionListener (statisticsMgr);
    add(verticalHelpLinesButton);
  }

  /**
   * Paints the panel with help of a background image.
   *
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // The background image is built once, on the first paint, using the panel size at that moment.
    // Later resizes do not rebuild it.
    if (backGroundImage == null) {
      // sizeX and sizeY are overwritten with the real laid-out size, so the 130 by 50 defaults
      // only affect the initial setSize call.
      sizeX = getSize().width;
      sizeY = getSize().height;
      drawBackGroundImage();
    }
    g.drawImage(backGroundImage, 0, 0, this);
  }

  private String verticalTopButtonText = "";

  /**
   * Gets the text from the user interface config file to the top button.
   *
   */
  private void parseVerticalTopButtonText(Hashtable configUIHT) {
    try {
      // A missing key gives null and is handled by the default check below. A non-String value
      // throws a ClassCastException, which is logged by the generic catch.
      verticalTopButtonText = (String)configUIHT.get("com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalTopButton");
    } catch (NumberFormatException nfe) {
      errorLog.severe(
          "Unable to decode valuepair " +
              "'com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalTopButton' " +
              "in language config file.");
    } catch (Exception e) {
      errorLog.severe(
          "Unable to get variable " +
              "'com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalTopButton' " +
              "in language config file.");
    }
    // Null, an empty value, or the literal text "null" (in any letter case) all count as unset.
    if (verticalTopButtonText == null || verticalTopButtonText.length()==0 ||
          verticalTopButtonText.equalsIgnoreCase("null")) {
      // Default text when none is configured
      verticalTopButtonText = "Top";
    }
  }


  private String verticalBottomButtonText = "";
  public JButton verticalTopButton, verticalBottomButton;

  /**
   * Gets the text from the user interface config file to the bottom button.
   *
   */
  private void parseVerticalBottomButtonText(Hashtable configUIHT) {
    try {
      verticalBottomButtonText = (String)configUIHT.get("com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalBottomButton");
    } catch (NumberFormatException nfe) {
      errorLog.severe(
          "Unable to decode valuepair " +
              "'com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalBottomButton' " +
              "in language config file.");
    } catch (Exception e) {
      errorLog.severe(
          "Unable to get variable " +
              "'com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalBottomButton' " +
              "in language config file.");
    }
    if (verticalBottomButtonText == null || verticalBottomButtonText.length()==0 ||
          verticalBottomButtonText.equalsIgnoreCase("null")) {
      // Default text when none is configured
      verticalBottomButtonText = "Bottom";
    }
  }


  private String verticalAmountMarkButtonText = "";
  public JButton verticalAmountMarkButton, verticalHelpLinesButton;

  /**
   * Gets the text from the user interface config file to the amount mark button.
   *
   */
  private void parseVerticalAmountMarkButtonText(Hashtable configUIHT) {
    try {
      verticalAmountMarkButtonText = (String)configUIHT.get("com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalAmountMarkButton");
    } catch (NumberFormatException nfe) {
      errorLog.severe(
          "Unable to decode valuepair " +
              "'com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalAmountMarkButton' " +
              "in language config file.");
    } catch (Exception e) {
      errorLog.severe(
          "Unable to get variable " +
              "'com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalAmountMarkButton' " +
              "in language config file.");
    }
    if (verticalAmountMarkButtonText == null || verticalAmountMarkButtonText.length()==0 ||
          verticalAmountMarkButtonText.equalsIgnoreCase("null")) {
      // Default text when none is configured
      verticalAmountMarkButtonText = "Amount marks";
    }
  }


  private String verticalHelpLinesButtonText = "";

  /**
   * Gets the text from the user interface config file to the help lines button.
   *
   */
  private void parseVerticalHelpLinesButtonText(Hashtable configUIHT) {
    try {
      verticalHelpLinesButtonText = (String)configUIHT.get("com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalHelpLinesButton");
    } catch (NumberFormatException nfe) {
      errorLog.severe(
          "Unable to decode valuepair " +
              "'com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalHelpLinesButton' " +
              "in language config file.");
    } catch (Exception e) {
      errorLog.severe(
          "Unable to get variable " +
              "'com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalHelpLinesButton' " +
              "in language config file.");
    }
    if (verticalHelpLinesButtonText == null || verticalHelpLinesButtonText.length()==0 ||
          verticalHelpLinesButtonText.equalsIgnoreCase("null")) {
      // Default text when none is configured
      verticalHelpLinesButtonText = "Set lines";
    }
  }



  private Font mainFont = null;
  private Color mainBackGroundColor,
    mainForeGroundColor,
    mainPanelLineLightColor, mainPanelLineShadowColor, mainPanelLineTextColor;

  /**
   * Gets the main font from the user interface config file.
   *
   */
  private void setMainFont(Hashtable configUIHT) {
    try {
      mainFont = new Font(
          (String)configUIHT.get("MainFontName"), Font.PLAIN,
          (new Integer((String)configUIHT.get("MainFontSize"))).intValue());
    } catch (Exception e) {
      errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
      mainFont = getFont();
    }
  }

  /**
   * Gets the main background color from the user interface config file.
   *
   */
  private void setMainBackGroundColor(Hashtable configUIHT) {
    try{
      mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
    }
  }

  /**
   * Gets the main foreground color from the user interface config file.
   *
   */
  private void setMainForeGroundColor(Hashtable configUIHT) {
    try{
      mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
    }
  }

  /**
   * Gets the main panel line light color from the user interface config file.
   *
   */
  private void setMainPanelLineLightColor(Hashtable configUIHT) {
    try{
      mainPanelLineLightColor = Color.decode((String)configUIHT.get("MainPanelLineLightColor"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in user interface config file.");
    }
  }

  /**
   * Gets the main panel line shadow color from the user interface config file.
   *
   */
  private void setMainPanelLineShadowColor(Hashtable configUIHT) {
    try{
      mainPanelLineShadowColor = Color.decode((String)configUIHT.get("MainPanelLineShadowColor"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in user interface config file.");
    }
  }

  /**
   * Gets the main panel line text color from the user interface config file.
   *
   */
  private void setMainPanelLineTextColor(Hashtable configUIHT) {
    try{
      mainPanelLineTextColor = Color.decode((String)configUIHT.get("MainPanelLineTextColor"));
    } catch (NumberFormatException nfe) {
      errorLog.severe("Unable to decode valuepair 'MainPanelLineTextColor' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'MainPanelLineTextColor' in user interface config file.");
    }
  }

  private String panelLabelSt = "";

  /**
   * Gets the panel label from the user interface config file.
   *
   */
  private void setPanelLabelSt(Hashtable configUIHT) {
    try {
      // Unlike the button texts, this value gets no text default. A missing key leaves
      // panelLabelSt null, and it is then replaced by an empty label below.
      panelLabelSt = (String)configUIHT.get("com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalLabel");
    } catch (Exception e) {
      // If this branch is reached, processOutput must already be set, or reporting the error
      // throws.
      processOutput.setFootText(
          "Error : Unable to get variable " +
            "'com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalLabel' " +
            "in user interface config file. : " + e.toString(),
          ProcessInterface.MESSAGE_TYPE_ERROR);
      errorLog.warning("Unable to get variable " +
          "'com.belsanex.c3fire.ui.chart.ChartInterfaceVertical-VerticalLabel' " +
          "in user interface config file.");
    }
    if (panelLabelSt == null) {
      panelLabelSt = "";
    }
  }


  int sizeX = 130;
  int sizeY = 50;
  int labelSizeX, labelSizeY, spaceSize;
  private FontMetrics fontMetrics;
  private boolean windowDispalyed = false;
  private Image backGroundImage;
  private Graphics backGroundImageGraphics = null;
  int posX, posY;

  {
    // This instance initializer runs before the constructor body.
    posX = 1; posY = 1;
  }

  /**
   * Draws the background image window for the panel.
   *
   */
  public void drawBackGroundImage() {
    if (backGroundImage == null) {
      // createImage returns null until the panel is displayable, so this may only be called from
      // paint time onward.
      backGroundImage = createImage(sizeX, sizeY);
      backGroundImageGraphics = backGroundImage.getGraphics();
    }
    // The right and bottom edges are passed as size minus one so the frame lines stay inside the
    // image.
    drawWindow(
        panelLabelSt, 0, 0, sizeX-1, sizeY-1,
        mainPanelLineLightColor, mainPanelLineShadowColor, backGroundImageGraphics);
  }

  /**
   * Draws a window for the panel.
   *
   */
  public void drawWindow(
      String name, int x1, int y1, int x2, int y2, Color light, Color shadow, Graphics g) {
    // The label width sets where the top border line resumes after the gap for the text.
    int i = fontMetrics.stringWidth(name);
    g.setColor(getBackground());
    // Note that fillRect takes a width and height, so x2 and y2 work as sizes here only because x1
    // and y1 are 0.
    g.fillRect(x1, y1, x2, y2);
    g.setColor(mainPanelLineTextColor);
    // The text starts one and a half gaps from the left edge. With spaceSize 6 this is x1 + 9.
    g.drawString(name, x1+spaceSize*9/6, y1+labelSizeY);
    g.setColor(shadow);
    // The shadow and light lines are drawn one pixel apart to give an etched frame. The top line
    // starts halfway down the label height, leaving a gap for the label text.
    g.drawLine(x1, y1+labelSizeY/2, x1, y2);
    g.drawLine(x2-1, y1+labelSizeY/2+2, x2-1, y2);
    g.drawLine(x1, y1+labelSizeY/2, x1+spaceSize, y1+labelSizeY/2);
    // The top line continues at x1 + 2*spaceSize + label width, which is half a gap past the end
    // of the text.
    g.drawLine((x1+2*spaceSize+i), y1+labelSizeY/2, x2, y1+labelSizeY/2);
    g.drawLine(x1+2, y2-1, x2, y2-1);
    g.setColor(light);
    g.drawLine(x1+1, y1+labelSizeY/2+1, x1+1, y2-2);
    g.drawLine(x2, y1+labelSizeY/2+1, x2, y2-1);
    g.drawLine(x1+1, y1+labelSizeY/2+1, x1+spaceSize, y1+labelSizeY/2+1);
    g.drawLine((x1+2*spaceSize+i), y1+labelSizeY/2+1, x2-2, y1+labelSizeY/2+1);
    g.drawLine(x1+1, y2, x2-1, y2);
    g.setColor(Color.black);
    windowDispalyed = true;
  }

}
