/*
 * An AWT canvas that shows a time string inside a framed box with a title set into its top edge.
 * Its look comes from a table of user interface settings: setConfigUIHT must be called before
 * layoutMake, which reads the font, colors, size, title and text position into fields, applies
 * them to the component and derives spacing from the font metrics. paint draws the frame through
 * drawWindow and then the time at the configured position, and setTime replaces the string and
 * requests a repaint. layoutDelete and dispose clear those fields again, and paint reads
 * timeLabelPos and fontMetrics, so paint depends on layoutMake having run.
 */
package com.belsanex.c3fire.client.ui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.logging.Logger;

public class TimePanel extends Canvas implements ImageObserver {

    private transient Logger errorLog;
    private transient Logger infoLog;

    /**
     * Text that paint draws; setTime and each drawTime variant replace it.
     */
    public String time = "00:00:00";

    /**
     * repaint only queues a paint request, so the new string appears when paint next runs on the
     * AWT event thread.
     */
    public void setTime(String time) {
	this.time = time;
	repaint();
    }

    /**
     * Fixed pixel offsets used only by the drawTime variants, apart from the configured
     * timeLabelPos that paint uses.
     */
    private int fixStringX = 18, fixStringY = 18;

    /**
     * Read only by drawTime2 for g.setFont; within this class it is otherwise only cleared, in
     * layoutDelete, since layoutMake gives the component mainFont instead.
     */
    public Font font;

    /**
     * Settings table read by every setter that layoutMake calls; it must be set before layoutMake.
     */
    private Hashtable configUIHT;

    public TimePanel() {
	infoLog = Logger.getLogger("InfoLog");
	errorLog = Logger.getLogger("ErrorLog");
    }

    public void setConfigUIHT(Hashtable configUIHT) {
	this.configUIHT = configUIHT;
    }



    // ///////////////////////////////////////////////////////////////////////////////
    // Completely dynamic part
    // ///////////////////////////////////////////////////////////////////////////////

    public void doInit() {

    }

    /**
     * Runs when the garbage collector reclaims the canvas and clears the same state as dispose.
     */
    protected void finalize() {
      disposeObject();
    }

    public void dispose() {
      disposeObject();
    }

    /**
     * layoutDelete hides the canvas and clears the layout fields first, then the table, the time
     * text and the loggers are dropped.
     */
    private void disposeObject() {
      layoutDelete();
      configUIHT = null;
      time = null;
      errorLog = null;
      infoLog = null;
    }

    // Font
    private Font mainFont = null;

    /**
     * Both values are strings in the table; the size is parsed as a decimal integer, so "12" gives
     * a 12 point plain font. A missing or non-numeric size throws, and mainFont keeps its old
     * value, null on the first run.
     */
    private void setMainFont(Hashtable configUIHT) {

      try {
        mainFont = new Font( (String)configUIHT.get("MainFontName"), Font.PLAIN, new Integer((String)configUIHT.get("MainFontSize")).intValue() );
      } catch (Exception e) {
        errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
      }

    }

    // Main background color
    private Color mainBackGroundColor;
    /**
     * Color.decode takes a number string such as "#336699" or "0x336699"; text that is not a
     * number gives the NumberFormatException branch, and a missing key gives null, which makes
     * Color.decode throw a NullPointerException caught by the second branch. In both cases the
     * field keeps its previous value.
     */
    private void setMainBackGroundColor(Hashtable configUIHT) {

    	try {
            mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
    	} catch (NumberFormatException e) {
    	  errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
    	} catch (Exception e) {
    	  errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
    	}
    }

    // Main foreground color
    private Color mainForeGroundColor;

    /**
     * Same pattern as the background color; paint draws the time string in this color.
     */
    private void setMainForeGroundColor(Hashtable configUIHT) {

    	try {
           mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
    	} catch (NumberFormatException e) {
    	  errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
    	} catch (Exception e) {
    	  errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
    	}
    }

    // Line Light
    private Color mainPanelLineLightColor;

    /**
     * Same pattern; drawWindow draws the light half of the frame's groove in this color.
     */
    private void setMainPanelLineLightColor(Hashtable configUIHT) {

    	try {
            mainPanelLineLightColor = Color.decode((String)configUIHT.get("MainPanelLineLightColor"));
    	} catch (NumberFormatException e) {
    	  errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file.");
    	} catch (Exception e) {
    	  errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in user interface config file.");
    	}
    }
    private Color mainPanelLineShadowColor;

    /**
     * Same pattern; drawWindow draws the shadow half of the groove in this color.
     */
    private void setMainPanelLineShadowColor(Hashtable configUIHT) {

    	try {
            mainPanelLineShadowColor = Color.decode((String)configUIHT.get("MainPanelLineShadowColor"));
    	} catch (NumberFormatException e) {
    	  errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file.");
    	} catch (Exception e) {
    	  errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in user interface config file.");
    	}
    }
    private Color mainPanelLineTextColor;
    /**
     * Same pattern; drawWindow reads this field directly for the title text rather than its
     * textColor argument.
     */
    private void setMainPanelLineTextColor(Hashtable configUIHT) {

    	try {
            mainPanelLineTextColor = Color.decode((String)configUIHT.get("MainPanelLineTextColor"));
    	} catch (NumberFormatException e) {
    	  errorLog.severe("Unable to decode valuepair 'MainPanelLineTextColor' in user interface config file.");
    	} catch (Exception e) {
    	  errorLog.severe("Unable to get variable 'MainPanelLineTextColor' in user interface config file.");
    	}
    }

    // TimeLabel
    private String timeLabelSt = "";
    /**
     * A missing key does not throw, because casting null succeeds, so timeLabelSt becomes null;
     * the catch only runs for a value that is not a String.
     */
    private void setTimeLabelSt(Hashtable configUIHT) {

    	try {
            timeLabelSt = (String)configUIHT.get("com.belsanex.c3fire.client.ui.TimePanel-TimeLabel");
    	} catch (Exception e) {
    	  errorLog.warning("Unable to get variable 'com.belsanex.c3fire.client.ui.TimePanel-TimeLabel' in user interface config file.");
    	}
    }

    // Preferred size
    private Dimension preferredSize = null;

    /**
     * The value is "width,height", split at the first comma: "120,40" gives sizeX "120" and sizeY
     * "40", so a 120 by 40 Dimension. With no comma indexOf returns -1 and substring throws; with
     * "120, 40" the space makes the integer parse fail and the warning shows sizeY=' 40'. On
     * failure preferredSize keeps its previous value.
     */
    private void setPreferredSize(Hashtable configUIHT) {

      String sizeX = "", sizeY = "";
      int separatorPos;
      try {
        String sizeSt = (String)configUIHT.get("com.belsanex.c3fire.client.ui.TimePanel-Size");

        separatorPos = sizeSt.indexOf(",");
        sizeX = sizeSt.substring(0, separatorPos);
	sizeY = sizeSt.substring(separatorPos + 1, sizeSt.length());

        preferredSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
      } catch (Exception e) {
        errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.ui.TimePanel-Size', " +
                         "sizeX='" + sizeX + "', " +
                         "sizeY='" + sizeY + "'");
      }
    }

    /** Preferred size
     */
    @Override
    public Dimension getPreferredSize() {
    	// Null until layoutMake has parsed a size, after a failed parse on the first run, and
    	// after layoutDelete.
    	return preferredSize;
    }

    // Time label position
    private Point timeLabelPos = null;
    /**
     * Metrics of mainFont, set by layoutMake; drawWindow uses them to measure the title.
     */
    private FontMetrics fontMetrics;

    /**
     * Same "x,y" format as the size, e.g. "10,30"; the point is where paint starts the time
     * string's baseline.
     */
    private void setTimeLabelPos(Hashtable configUIHT) {

      String x = "", y = "";
      int separatorPos;
      try {
        String sizeSt = (String)configUIHT.get("com.belsanex.c3fire.client.ui.TimePanel-TimeLabelPos");

        separatorPos = sizeSt.indexOf(",");
        x = sizeSt.substring(0, separatorPos);
	y = sizeSt.substring(separatorPos + 1, sizeSt.length());

        timeLabelPos = new Point(new Integer(x).intValue(), new Integer(y).intValue());
      } catch (Exception e) {
        errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.ui.TimePanel-TimeLabelPos', " +
                         "x='" + x + "', " +
                         "y='" + y + "'");
      }
    }

    // dispalylayout
    private int labelSizeX = 0, labelSizeY = 0, spaceSize = 0;

    /** Reads fonts, colors, size and label data from the user interface config
     * and sets up the panel layout from them.
     */
    public void layoutMake() {

    	// Get font data
    	setMainBackGroundColor(configUIHT);
    	setMainForeGroundColor(configUIHT);
    	setMainFont(configUIHT);


    	// Get color data
    	setMainPanelLineLightColor(configUIHT);
    	setMainPanelLineShadowColor(configUIHT);
    	setMainPanelLineTextColor(configUIHT);

    	// Get size
    	setPreferredSize(configUIHT);

    	// Get label
    	setTimeLabelSt(configUIHT);
    	setTimeLabelPos(configUIHT);

    	// Set display size and color
    	this.setBackground(mainBackGroundColor);
    	this.setForeground(mainForeGroundColor);
    	this.setFont(mainFont);

    	// Must come after setMainFont, since the spacing below is measured from mainFont.
    	fontMetrics = getFontMetrics(mainFont);

    	// Width of one "W"; only the drawTime variants use it, as extra left offset.
    	labelSizeX = fontMetrics.stringWidth("W");
    	// Integer arithmetic, multiplying before dividing: a line height of 15 gives labelSizeY 10
    	// and spaceSize 10*2/3 = 6.
    	labelSizeY = fontMetrics.getHeight() * 2/3;
    	spaceSize = labelSizeY * 2/3;

    	// Set window size
        setSize(getPreferredSize());

    }

    /**
     * Hides the panel and clears the layout data
     */
    public void layoutDelete() {

    	// Hides the canvas before clearing the fields that paint reads.
    	setVisible(false);

    	// Font
    	fontMetrics = null;

    	font = null;

    	mainBackGroundColor = null;
    	mainFont = null;
    	mainForeGroundColor = null;

    	mainPanelLineLightColor = null;
    	mainPanelLineShadowColor = null;
    	mainPanelLineTextColor = null;

    	preferredSize = null;

    	timeLabelPos = null;
    	timeLabelSt = null;

    }

    // Draws a fixed string
    public void drawTime(String t) {

        Image bufferImage;
        Graphics bufferGraphics;

        // Each call builds a new 100 by 10 offscreen image and copies it to the component's
        // origin; createImage and getGraphics return null when the canvas is not displayable, so
        // the canvas must be shown first.
        bufferImage = createImage(100, 10);
        bufferGraphics = bufferImage.getGraphics();

        bufferGraphics.setColor(Color.black);
        bufferGraphics.drawString(t, fixStringX + labelSizeX, fixStringY);

        getGraphics().drawImage(bufferImage, 0, 0, this);

        repaint();

        time = t;

    }

    /**
     * Unlike drawTime(String), this draws the value held before the call, calls paint and update
     * at once on fresh graphics from getGraphics instead of queuing a repaint, and stores t only
     * at the end.
     */
    public void drawTime(String t, Graphics g) {

        Image bufferImage;
        Graphics bufferGraphics;

        bufferImage = createImage(100, 10);
        bufferGraphics = bufferImage.getGraphics();

        bufferGraphics.setColor(Color.black);
        bufferGraphics.drawString(time, fixStringX + labelSizeX, fixStringY);

        getGraphics().drawImage(bufferImage, 0, 0, this);

        paint(getGraphics());
        update(getGraphics());

        time = t;

        time = t;

    }

    /**
     * Erases by overdrawing: the old string is drawn again in the background color, then the new
     * one in black at the same spot. drawChars takes exactly 8 characters, the length of the
     * default "00:00:00", so t needs at least 8.
     */
    public void drawTime2(String t, Graphics g) {

        g.setFont(font);

        g.setColor(mainBackGroundColor);
        g.drawString(time, fixStringX + labelSizeX, fixStringY);

        time = t;

        g.setColor(Color.black);
        g.drawChars(time.toCharArray(), 0, 8, fixStringX + labelSizeX, fixStringY);

    }

 
    /**
     * The frame spans 0 to width-1 and 0 to height-1, so the lines drawWindow draws at x2 and y2
     * land on the last pixel column and row.
     */
    @Override
    public void paint(Graphics g) { 
    	
        // Draw box
        drawWindow(timeLabelSt, 0, 0, getSize().width-1, getSize().height-1,
                   mainPanelLineLightColor,
                   mainPanelLineShadowColor,
                   mainPanelLineTextColor, g);
        
        g.setColor(mainForeGroundColor);
        g.drawString(time, timeLabelPos.x, timeLabelPos.y);
        
    }


    /**
     * The top edge sits at half the label height and has a gap for the title from x1+spaceSize to
     * x1+2*spaceSize+i, with the title drawn at x1+spaceSize*9/6. With spaceSize 6 and a 40 pixel
     * title, the gap runs from 6 to 52 and the text from 9 to 49, leaving 3 pixels on each side.
     */
    public void drawWindow(String name, int x1, int y1, int x2, int y2,
                           Color lightColor, Color shadowColor, Color textColor,
                           Graphics g) {

    	// Width of the name in pixels
        int i = fontMetrics.stringWidth(name);

        // Text
        g.setColor(mainPanelLineTextColor);
        g.drawString(name, x1 + spaceSize*9/6, y1 + labelSizeY);

        // Shadow
        g.setColor(shadowColor);
        // Each shadow line has a light line one pixel right or below it, so the two colors
        // together form a two-pixel groove.
        g.drawLine(x1, y1 + labelSizeY/2, x1, y2);
        g.drawLine(x2-1, y1 + labelSizeY/2 + 2, x2-1, y2);
        g.drawLine(x1, y1 + labelSizeY/2, x1 + spaceSize, y1 + labelSizeY/2);
        g.drawLine(x1 + 2*spaceSize + i, y1 + labelSizeY/2, x2, y1 + labelSizeY/2);
        g.drawLine(x1 + 2, y2-1, x2, y2-1);

        // Light
        g.setColor(lightColor);
        g.drawLine(x1 + 1, y1 + labelSizeY/2 + 1, x1 + 1, y2 - 2);
        g.drawLine(x2, y1 + labelSizeY/2 + 1, x2, y2-1);
        g.drawLine(x1 + 1, y1 + labelSizeY/2 + 1, x1 + spaceSize, y1 + labelSizeY/2 + 1);
        g.drawLine(x1 + 2*spaceSize + i, y1 + labelSizeY/2 + 1, x2 - 2, y1 + labelSizeY/2 + 1);
        g.drawLine(x1 + 1, y2, x2 - 1, y2);

        g.setColor(Color.black);

    }

}
