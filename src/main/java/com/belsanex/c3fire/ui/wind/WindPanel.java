/*
 * Draws a compass-style wind indicator: tick marks around a circle, four direction labels, an
 * arrow head at the current direction and a line with the wind speed at the bottom. doInit leads
 * to layoutMake, which reads the size, label texts and colors from the configUIHT table and
 * derives the circle's center and radii from the size and the font; every drawing method depends
 * on those fields. setWindData paints changes at once through getGraphics and erases the previous
 * arrow and speed text by drawing them again in a background color. LastArrowAngle and lastSpeed
 * hold the current state so that paintComponent can redraw the whole indicator.
 */
package com.belsanex.c3fire.ui.wind;

import com.belsanex.c3fire.ui.BasePanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;

public class WindPanel extends BasePanel implements ImageObserver
{
  private void initLoggers()
  {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  // ------------------------------------------------------------------------
  //  Constructor
  // ------------------------------------------------------------------------
  public WindPanel()
  {
    initLoggers();
  }

  // ------------------------------------------------------------------------
  // Overridden Method to initialise 
  // ------------------------------------------------------------------------
  public void doInit()
  {
    super.doInit();

    // layoutMake reads configUIHT and globalFont, so both have to be in place before doInit.
    layoutMake();
  }

  // ------------------------------------------------------------------------
  // Overridden finalize()
  // ------------------------------------------------------------------------
  protected void finalize()
  {
    disposeObject();
  }

  // ------------------------------------------------------------------------
  // Public method dispose
  // ------------------------------------------------------------------------
  public void dispose()
  {
    disposeObject();
  }

  // ------------------------------------------------------------------------
  // Private method dispose
  // ------------------------------------------------------------------------
  private void disposeObject()
  {
    // Both dispose and finalize reach layoutDelete here, which hides the panel and clears its
    // texts, colors and font metrics.
    layoutDelete();
  }

  // ------------------------------------------------------------------------
  // Panel Size
  // ------------------------------------------------------------------------
  private Dimension panelSize = null;

  private void parsePanelSize(Hashtable configUIHT)
  {
    // Kept outside the try so the warning can show the parts that were split off before a failure.
    String dimensionX = "";
    String dimensionY = "";

    try
    {
      String sizeSt = (String) configUIHT.get("com.belsanex.c3fire.ui.wind.WindPanel-PanelSize");

      // The entry has the form width,height split at the first comma, so 130,150 gives width 130
      // and height 150; a missing key or a value without a comma throws and lands in the handler
      // below.
      int separatorPos = sizeSt.indexOf(",");

      dimensionX = sizeSt.substring(0, separatorPos);
      dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());

      // Integer parsing does not trim, so a value like 130, 150 throws; any failure is logged and
      // leaves panelSize unchanged, which is null before the first success.
      panelSize = new Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
    } catch (Exception e)
    {
      errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.wind.WindPanel-PanelSize', dimensionX='"
          + dimensionX + "', dimensionY='" + dimensionY + "'");
    }
  }

  // ------------------------------------------------------------------------
  // Panel Label st
  // ------------------------------------------------------------------------
  private String panelLabelSt = "";

  private void setPanelLabelSt(Hashtable configUIHT)
  {
    try
    {
      // A missing key yields null without a warning, and concatenation then shows that label as
      // the text null in the border title and the speed line.
      panelLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.wind.WindPanel-PanelLabel");
    } catch (Exception e)
    {
      errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.wind.WindPanel-PanelLabel' in user interface config file.");
    }
  }

  // ------------------------------------------------------------------------
  // Label st north
  // ------------------------------------------------------------------------
  private String northLabelSt = "";

  private void setNorthLabelSt(Hashtable configUIHT)
  {
    try
    {
      // The four compass labels are drawn by drawCircel; this one is centered above the circle.
      northLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.wind.WindPanel-NorthLabel");
    } catch (Exception e)
    {
      errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.wind.WindPanel-NorthLabel' in user interface config file.");
    }

  }

  // ------------------------------------------------------------------------
  // Label st south
  // ------------------------------------------------------------------------
  private String southLabelSt = "";

  private void setSouthLabelSt(Hashtable configUIHT)
  {
    try
    {
      southLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.wind.WindPanel-SouthLabel");
    } catch (Exception e)
    {
      errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.wind.WindPanel-SouthLabel' in user interface config file.");
    }
  }

  // ------------------------------------------------------------------------
  // Label st west
  // ------------------------------------------------------------------------
  private String westLabelSt = "";

  private void setWestLabelSt(Hashtable configUIHT)
  {
    try
    {
      westLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.wind.WindPanel-WestLabel");
    } catch (Exception e)
    {
      errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.wind.WindPanel-WestLabel' in user interface config file.");
    }
  }

  // ------------------------------------------------------------------------
  // Label st east
  // ------------------------------------------------------------------------
  private String eastLabelSt = "";

  private void setEastLabelSt(Hashtable configUIHT)
  {
    try
    {
      eastLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.wind.WindPanel-EastLabel");
    } catch (Exception e)
    {
      errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.wind.WindPanel-EastLabel' in user interface config file.");
    }
  }

  // ------------------------------------------------------------------------
  // Label st Wind Type 
  // ------------------------------------------------------------------------
  private String windTypeLabelSt = "";

  // ------------------------------------------------------------------------
  // Circle Color
  // ------------------------------------------------------------------------
  private Color circelColor;

  // ------------------------------------------------------------------------
  // Arrow Color
  // ------------------------------------------------------------------------
  private Color arrowColor;

  // ------------------------------------------------------------------------
  // Text Color
  // ------------------------------------------------------------------------
  private Color textColor;

  private void setWindTypeSt(Hashtable configUIHT)
  {
    try
    {
      // This text follows the speed value in the bottom line, separated from it by a space.
      windTypeLabelSt = (String) configUIHT.get("com.belsanex.c3fire.ui.wind.WindPanel-WindTypeLabel");
    } catch (Exception e)
    {
      errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.wind.WindPanel-WindTypeLabel' in user interface config file.");
    }
  }

  private void setCircelColor(Hashtable configUIHT)
  {
    try
    {
      // Color.decode accepts decimal, 0x, # or leading-zero octal numbers, so #FF0000 is pure red;
      // a malformed number hits the first handler, and a missing key reaches the second because
      // decoding null throws a NullPointerException.
      circelColor = Color.decode((String) configUIHT.get("com.belsanex.c3fire.ui.wind.WindPanel-Circel"));
    } catch (NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.wind.WindPanel-Circel' in user interface config file.");
    } catch (Exception e)
    {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.wind.WindPanel-Circel' in user interface config file.");
    }
  }

  private void setArrowColor(Hashtable configUIHT)
  {
    try
    {
      // Same decoding rules as setCircelColor; a failure keeps the previous color, which is null
      // before the first success.
      arrowColor = Color.decode((String) configUIHT.get("com.belsanex.c3fire.ui.wind.WindPanel-Arrow"));
    } catch (NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.wind.WindPanel-Arrow' in user interface config file.");
    } catch (Exception e)
    {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.wind.WindPanel-Arrow' in user interface config file.");
    }
  }

  private void setTextColor(Hashtable configUIHT)
  {
    try
    {
      // Same decoding rules as setCircelColor; this color draws the compass labels and the speed
      // line.
      textColor = Color.decode((String) configUIHT.get("com.belsanex.c3fire.ui.wind.WindPanel-Text"));
    } catch (NumberFormatException e)
    {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.ui.wind.WindPanel-Text' in user interface config file.");
    } catch (Exception e)
    {
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.wind.WindPanel-Text' in user interface config file.");
    }
  }

  // ------------------------------------------------------------------------
  // Variables fuer interne Verwendung
  // ------------------------------------------------------------------------
  // Breite des Panels
  private int sizeX = 130;

  // Hoehe des Panels
  private int sizeY = 150;

  // Breite des Indikators
  private int indicatorSizeX; // berechnet

  // Hoehe des Indikators
  private int indicatorSizeY; // berechnet

  // X-Koordinate Mittelpunkt
  private int OrigoX;

  // Y-Koordinate Mittelpunkt
  private int OrigoY;

  // Maximale Radieus des Indikators
  private int RadieMax;

  // Abstand der inneren Linie vom Mittelpunkt
  private int CircelRadieInSmall;

  /**
   * Inner end of the long ticks at multiples of 45 degrees; at 75 percent of RadieMax it lies
   * closer to the center than the 88 percent start of the short ticks, which makes those ticks
   * longer.
   */
  private int CircelRadieInLarge;

  // Abstand der aeusseren Linie vom Mittelpunkt
  private int CircelRadieOut;

  // Abstand Pfeil vom Mittelpunkte (Pfeilspitze)
  private int ArrowRadie;

  // Grosse der Pfeilspitze
  private int ArrowPointerSize;

  // Der bisherige Winkel des Arrows
  private int LastArrowAngle = 0;

  // Der Text mit der Geschwindigkeit
  private String lastSpeed = "0.0";

  // SizeX der Labels
  private int labelSizeX = 0;

  // Hoehe der Labels
  private int labelSizeY = 0;

  // Abstand vom Rand, zwischen den Text(-Labels)
  private int spaceSize = 0;

  // Font Metriken
  private FontMetrics fontMetrics;

  // -----------------------------------------------------------------------------
  // Create GUI Components for this class
  // -----------------------------------------------------------------------------
  public void layoutMake()
  {
    // The base layout runs first, then this panel fixes its size before deriving the geometry from
    // it.
    super.layoutMake();

    parsePanelSize(configUIHT);

    // All four sizes get the same value so the panel keeps the configured size; panelSize must
    // have parsed at least once, because its width and height are read right after.
    setMaximumSize(panelSize);
    setMinimumSize(panelSize);
    setSize(panelSize);
    setPreferredSize(panelSize);

    sizeX = panelSize.width;
    sizeY = panelSize.height;

    // Label texts are loaded before the border title and before any drawing uses them.
    setPanelLabelSt(configUIHT);
    setNorthLabelSt(configUIHT);
    setSouthLabelSt(configUIHT);
    setWestLabelSt(configUIHT);
    setEastLabelSt(configUIHT);
    setWindTypeSt(configUIHT);

    setCircelColor(configUIHT);
    setArrowColor(configUIHT);
    setTextColor(configUIHT);

    // Font Metriken des globalen Fonts
    fontMetrics = getFontMetrics(globalFont);

    // Built after setPanelLabelSt so that the title shows the configured label.
    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + panelLabelSt + " "),
        BorderFactory.createEmptyBorder(4, 4, 4, 4)));

    // Labelhoehe ist 2/3 von der des Fonts
    labelSizeX = fontMetrics.stringWidth("W"); // X Groesse etwas groesser als eine Stelle
    // Example: if W is 12 pixels wide and the font is 15 high, labelSizeX is 12, labelSizeY is 10
    // and spaceSize is 6; a 130 by 150 panel then gives an indicator 130-24-36=70 wide and
    // 150-30-48=72 high.
    labelSizeY = fontMetrics.getHeight() * 2 / 3;
    // Abstand zum Rand etc. ist 2/3 der labelgroesse 
    spaceSize = labelSizeY * 2 / 3;

    // Breite: Panelbreite ohne 2 X-Labels und 6 Abstaende
    indicatorSizeX = sizeX - 2 * labelSizeX - 6 * spaceSize;
    // Hoehe: Panelhoehe ohne 3 Labelhoehen und 8 Abstaende
    indicatorSizeY = sizeY - 3 * labelSizeY - 8 * spaceSize;
    //
    // Eigentlich kreisrund(kugelig), daher die kleinere  Achsenlaenge
    if (indicatorSizeX < indicatorSizeY)
    {
      // Both axes take the smaller value, so the indicator is square; in the example 72 becomes
      // 70, the center is at 65,63 and RadieMax is 35.
      indicatorSizeY = indicatorSizeX;
    } else
    {
      indicatorSizeX = indicatorSizeY;
    }
    // Mittelpunkt
    // Mitte des Indikators + (Breite des Labels + 3* Rand)
    OrigoX = indicatorSizeX / 2 + labelSizeX + 3 * spaceSize;
    // Mitte des Indikators + (Hoehe des Labels + 3* Rand)
    OrigoY = indicatorSizeY / 2 + labelSizeY + 3 * spaceSize;
    //
    // Bezugsradius ist die kleinere Radie Achse
    RadieMax = Math.min(indicatorSizeX / 2, indicatorSizeY / 2);
    // Grosse Radiuses
    CircelRadieInSmall = (int) (0.88 * RadieMax);
    // With RadieMax 35, long ticks start at 26 and short ticks at 30, both end at 33, the arrow
    // tip sits 22 from the center and the head is 7 long.
    CircelRadieInLarge = (int) (0.75 * RadieMax);
    CircelRadieOut = (int) (0.95 * RadieMax); // Etwas weniger als voller Radius
    // Pfeil bis 65% des Bezugsradius
    ArrowRadie = (int) (0.65 * RadieMax);
    // Pfeilspitze 20% des Bezugsradius
    ArrowPointerSize = (int) (0.2 * RadieMax);
  }

  // -----------------------------------------------------------------------------
  // Method to close and delete all GUI components
  // -----------------------------------------------------------------------------
  public void layoutDelete()
  {
    // Hide this panel
    setVisible(false);

    // From here on the texts, colors and font metrics are null, so layoutMake must run again
    // before this panel is painted or given wind data.
    arrowColor = null;
    circelColor = null;
    eastLabelSt = null;
    fontMetrics = null;
    northLabelSt = null;
    panelLabelSt = null;
    southLabelSt = null;
    textColor = null;
    westLabelSt = null;
    windTypeLabelSt = null;
  }

  // -----------------------------------------------------------------------------
  // Methode zum Zeichnen des Kreises 
  // -----------------------------------------------------------------------------
  public void drawCircel(Graphics g)
  {
    // Screen y grows downward, so angle 0 points right and increasing angles turn clockwise.
    g.setColor(circelColor);
    double radian;

    // Kompassstriche lang 0,pi/4,2pi/4,3pi/4,...
    for (radian = 0; radian < (2.0f * Math.PI); radian += Math.PI / 4)
    {
      // cos(winkel) liefert X-Anteil des Winkelvektors
      // sin(winkel) liefert Y-Anteil des Winkelvektors
      int x1 = (int) (OrigoX + Math.cos(radian) * CircelRadieInLarge);
      int y1 = (int) (OrigoY + Math.sin(radian) * CircelRadieInLarge);

      int x2 = (int) (OrigoX + Math.cos(radian) * CircelRadieOut);
      int y2 = (int) (OrigoY + Math.sin(radian) * CircelRadieOut);

      // A long tick every 45 degrees runs from CircelRadieInLarge out to CircelRadieOut.
      g.drawLine(x1, y1, x2, y2);
    }

    // Kompassstriche klein pi/8,3pi/8,5pi/8,...
    for (radian = Math.PI / 8; radian < (2.0f * Math.PI); radian += Math.PI / 4)
    {
      // The short ticks, offset by 22.5 degrees, start farther out at CircelRadieInSmall and so
      // are shorter.
      int x1 = (int) (OrigoX + Math.cos(radian) * CircelRadieInSmall);
      int y1 = (int) (OrigoY + Math.sin(radian) * CircelRadieInSmall);

      int x2 = (int) (OrigoX + Math.cos(radian) * CircelRadieOut);
      int y2 = (int) (OrigoY + Math.sin(radian) * CircelRadieOut);

      g.drawLine(x1, y1, x2, y2);

    }

    // Labels
    g.setColor(textColor);
    // North is centered on OrigoX above the circle; in the example its baseline is at 10+18-1=27.
    g.drawString(northLabelSt, OrigoX - fontMetrics.stringWidth(northLabelSt) / 2, labelSizeY + 3 * spaceSize - 1);
    // The south baseline lies just below the circle, at 70+20+24=114 in the example.
    g.drawString(southLabelSt, OrigoX - fontMetrics.stringWidth(southLabelSt) / 2,
        indicatorSizeY + 2 * labelSizeY + 4 * spaceSize);
    // East is right-aligned 3 spaces from the right edge and west starts 2 spaces from the left;
    // both baselines sit half a label height below the center, at 68 in the example.
    g.drawString(eastLabelSt, sizeX - fontMetrics.stringWidth(eastLabelSt) - 3 * spaceSize, OrigoY + labelSizeY / 2);
    g.drawString(westLabelSt, 2 * spaceSize, OrigoY + labelSizeY / 2);

  }

  // -----------------------------------------------------------------------------
  // Method to draw wind speed value, if draw==null the component's graphics context is used
  // -----------------------------------------------------------------------------
  public void drawWindSpeed(Graphics draw, String speed)
  {
    Graphics g = draw;

    // A null argument switches to getGraphics, which returns null when the panel is not
    // displayable, and setColor then throws, so that case requires a displayable panel.
    if (g == null)
      g = getGraphics();

    // First, erase old speed
    g.setColor(globalColorBackground);

    // The old text is erased by drawing the identical string at the identical place in the
    // background color, so lastSpeed must still hold the text that was last drawn; the baseline is
    // sizeY-3*spaceSize, 132 in the example.
    g.drawString(panelLabelSt + " " + lastSpeed + " " + windTypeLabelSt, (sizeX - fontMetrics.stringWidth(panelLabelSt
        + " " + lastSpeed + " " + windTypeLabelSt))
        / 2, sizeY - 3 * spaceSize);

    // Store new speed
    lastSpeed = speed;

    // Draw new speed
    g.setColor(textColor);

    // x is half of the panel width minus the text width, which centers the line; text wider than
    // the panel gives a negative x.
    g.drawString(panelLabelSt + " " + lastSpeed + " " + windTypeLabelSt, (sizeX - fontMetrics.stringWidth(panelLabelSt
        + " " + lastSpeed + " " + windTypeLabelSt))
        / 2, sizeY - 3 * spaceSize);

  }

  // -----------------------------------------------------------------------------
  // Pfeil Malen, in angle Grad Offset
  // -----------------------------------------------------------------------------
  public void drawArrow(Graphics g, Color c, int angle)
  {
    // c is either the arrow color or the background color; callers erase an arrow by calling this
    // again with the previous angle.
    g.setColor(c);

    // Turns the angle by 180 degrees into the range 1 to 360 for inputs 0 to 360: 90 becomes 270,
    // 270 becomes 90 and 180 becomes 360.
    if (angle > 180)
    {
      angle -= 180;
    } else
    {
      angle += 180;
    }

    // Winkelfaktor (inkl. Offset)
    double radian = 2.0f * Math.PI * angle / 360.0f;

    // Auf Kreisbogen aussen
    int x = (int) (Math.cos(radian) * ArrowRadie);
    // x and y give the offset from the center to the tip, ArrowRadie pixels long.
    int y = (int) (Math.sin(radian) * ArrowRadie);

    // x1 und y1 werden nicht verwendet
    int x1 = OrigoX - x;
    // x2,y2 is the arrow tip on the screen.
    int x2 = OrigoX + x;
    int y1 = OrigoY - y;
    int y2 = OrigoY + y;

    // Abstand vom Kreisbogenendpunkt +30grad offset der Spitze
    int xd1 = (int) (Math.cos(radian + (Math.PI / 6)) * ArrowPointerSize);
    // d1 and d2 are vectors of length ArrowPointerSize, turned 30 degrees to either side of the
    // arrow direction.
    int yd1 = (int) (Math.sin(radian + (Math.PI / 6)) * ArrowPointerSize);

    // Abstand vom Kreisbogenendpunkt -30grad offset der Spitze
    int xd2 = (int) (Math.cos(radian - (Math.PI / 6)) * ArrowPointerSize);
    int yd2 = (int) (Math.sin(radian - (Math.PI / 6)) * ArrowPointerSize);

    // Pfeilspitze 
    g.drawLine(x2, y2, x2 - xd1, y2 - yd1);
    // The four lines join tip, tip-d1, tip-d1-d2 and tip-d2 into a rhombus whose far corner lies
    // toward the center, so the head points outward along the direction.
    g.drawLine(x2 - xd1 - xd2, y2 - yd1 - yd2, x2 - xd1, y2 - yd1);
    g.drawLine(x2, y2, x2 - xd2, y2 - yd2);
    g.drawLine(x2 - xd1 - xd2, y2 - yd1 - yd2, x2 - xd2, y2 - yd2);
  }

  // -----------------------------------------------------------------------------
  // Methode fuer Weather Event
  // -----------------------------------------------------------------------------
  public void setWindData(Integer direction, Float speed)
  {
    // Float.toString gives text such as 3.5; the speed is drawn before the arrow, and both go
    // straight to the screen through getGraphics.
    drawWindSpeed(null, speed.toString());

    // Example: direction 0 is stored as 90, which drawArrow turns into 270, so the tip lies
    // straight above the center toward north; direction 90 becomes 180 and then 360, putting the
    // tip toward east. The initial angle 0 draws the head to the left.
    drawWindDirection(direction);
  }

  // -----------------------------------------------------------------------------
  // Methode fuer Weather Event
  // -----------------------------------------------------------------------------
  public void drawWindDirection(Integer direction)
  {
    // The previous arrow is erased with the panel background before LastArrowAngle changes, since
    // the erase must redraw the old geometry.
    Graphics g = getGraphics();

    // Erase old arrow
    drawArrow(g, getBackground(), LastArrowAngle);

    // Offset direction by 90 degrees for drawing
    LastArrowAngle = direction.intValue() + 90;

    // Draw new arrow
    drawArrow(g, arrowColor, LastArrowAngle);
  }

  // -----------------------------------------------------------------------------
  // Update angle / speed
  // -----------------------------------------------------------------------------
  public void paintUpdate(Graphics g)
  {
    // Erase Arrow 
    drawArrow(g, getBackground(), LastArrowAngle);

    // Draw Arrow 
    drawArrow(g, arrowColor, LastArrowAngle);

    // Redraw Speed
    drawWindSpeed(null, lastSpeed);
  }

  // -----------------------------------------------------------------------------
  // Methode overriden: Panel neu malen, Arrow Winkel nicht veraendert
  // -----------------------------------------------------------------------------
  public void paintComponent(Graphics g)
  {
    // After the base painting, the circle is drawn before the arrow so the arrow lies over the
    // ticks; all three parts use the state left by the last setWindData.
    super.paintComponent(g);

    // Neu zeichen von Kreis und Labels
    drawCircel(g);

    // Zeichne zuletzt gesetzten Richtungspfeil
    drawArrow(g, arrowColor, LastArrowAngle);

    // Neu Draw speed
    drawWindSpeed(g, lastSpeed);
  }

  /**
   * Redraws the arrow at its unchanged angle and the speed text without the circle; the Graphics
   * overload draws the arrow on its argument but the speed through getGraphics.
   */
  public void paintUpdate()
  {
    // getGraphics needs a displayable panel, as in drawWindSpeed.
    Graphics g = getGraphics();
    paintUpdate(g);
  }
}
