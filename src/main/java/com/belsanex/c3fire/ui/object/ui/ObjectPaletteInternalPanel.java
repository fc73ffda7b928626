/*
 * Shows each object type as a row with its image, its idName and a square marker, and lets a mouse
 * press on a marker select that type and pass its id number to the MapPaletteData. The owner calls
 * the setters, then doInit, which runs layoutMake to size the panel from the configured font and
 * the listed types. On the first paint, drawBackGroundImage caches every row in an offscreen
 * image. Each paint then draws that image and redraws the markers so the current selection shows.
 * An empty visible-objects string lists every type by id number 0 to size-1, and a comma-separated
 * string lists only the named types in that order.
 */
package com.belsanex.c3fire.ui.object.ui;

import com.belsanex.c3fire.global.object.ObjectType;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3tool.tools.StringTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class ObjectPaletteInternalPanel extends JPanel implements ImageObserver, MouseListener {

  /*  Construction and Destruction
  *****************************************************************/
  protected transient Logger errorLog;
  protected transient Logger infoLog;
  /**
   * Configuration table read by layoutMake for the font name, font size and panel width, so it
   * must be set before doInit.
   */
  protected Hashtable configUIHT;
  public void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  public void setConfigUIHT(Hashtable configUIHT) {
    this.configUIHT = configUIHT;
  }

  // Global variables for the configuration function
  protected Font globalFont = null;

  /*  Set and get local variables and external classes
  *****************************************************************/
  private void parseGlobalFont(Hashtable configUIHT) {
    // A missing or non-numeric size throws here and is only logged, so globalFont keeps its
    // previous value, null unless a layout has already run.
    try {
      globalFont = new Font(  (String) configUIHT.get("GlobalFontName"),
          Font.PLAIN,
          new Integer( (String) configUIHT.get("GlobalFontSize")).intValue());
    }
    catch (Exception e) {
      errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
    }
  }

  // Programming - Included classes and objects
  private ObjectTypeStorage objectTypeStorage = null;
  private MapPaletteData mapPaletteData;
  public void setObjectTypeStorage(ObjectTypeStorage objectTypeStorage) {
    this.objectTypeStorage = objectTypeStorage;
  }
  public void setMapPaletteData(MapPaletteData mapPaletteData) {
    this.mapPaletteData = mapPaletteData;
  }

  /**
   * Only fetches the loggers, so the setters can supply configuration, storage and palette data
   * before doInit builds the layout.
   */
  public ObjectPaletteInternalPanel() {
    initLoggers();
  }
  public void doInit() {
    layoutMake();
  }
  // Release all input information and the used classes
  protected void finalize() {
    // Runs the same release steps as disopes when the panel is garbage collected.
    disopesAllGivenObjects();
    disopesAllCreatedObjects();
  }
  public void disopes() {
    // Release all input information and the used classes
    disopesAllGivenObjects();
    // Release all created classes and objects
    disopesAllCreatedObjects();
  }
  private void disopesAllGivenObjects() {
    // All input classes
    mapPaletteData = null;
    objectTypeStorage = null;
  }
  private void disopesAllCreatedObjects() {
    // All subclasses
    layoutDelete();
    // Loggers
    infoLog = null;
    errorLog = null;
  }

  // Number and string values
  public int selectedNr  = -1;
  private boolean enabled = false;
  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  private int panelSizeX = 100;
  private void setPanelSizeX(Hashtable configUIHT) {
    // The default of 100 stays if the key is missing or not a number, and layoutMake later
    // replaces this width with one measured from the text.
    try {
      panelSizeX = Integer.parseInt( (String) configUIHT.get("com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel-SizeX"));
    }
    catch (Exception e) {
      errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel-SizeX' in user interface config file.");
    }

  }
  private String visibleObjectsInPalette  = "";private String[] visibleObjectsInPaletteArray;
  /**
   * Null is stored as an empty string, which means every type is shown, and the split array is
   * only read when the string is non-empty. This must be called before layoutMake, because the
   * panel height and the rows are taken from it.
   */
  public void setVisibleObjectsInPalette(String visibleObjectsInPalette) {
    if (visibleObjectsInPalette == null) visibleObjectsInPalette = "";
    this.visibleObjectsInPalette = visibleObjectsInPalette;
    StringTools stringTool = new StringTools();
    visibleObjectsInPaletteArray = stringTool.textToArray(visibleObjectsInPalette,",");
  }
  public String getVisibleObjectsInPalette() {
    return visibleObjectsInPalette;
  }

  // All visible objects initlised
  private Dimension size;
  private Image backGroundImage;
  private int posSize = 0;
  private int fixImageX = 0;
  private int fixImageY = 0;
  private int fixRectX  = 0;
  private int fixRectY  = 0;
  private int fixStringX = 0;
  private int fixStringY = 0;
  private int stepY = 0;
  private int labelSizeY  = 0;
  private int spaceSize   = 0;
  private FontMetrics fontMetrics;

  /*  Layout functions
  *****************************************************************/
  // Create the layout
  public void layoutMake() {
    // Width and font must be read before the metrics, and every fixed offset below comes from the
    // font size, so painting and hit-testing depend on this running first. Any exception is
    // printed and the layout stays partly set.
    try {
      // Parse global font
      setPanelSizeX(configUIHT);
      parseGlobalFont(configUIHT);
      // All basic values for graphic - Font, label size and space betwenn components
      fontMetrics = getFontMetrics(globalFont);
      size = new Dimension( panelSizeX, 0);

      labelSizeY  = fontMetrics.getHeight()*2/3;
      spaceSize   = labelSizeY*2/3;
      int startY = 3;
      int startX = -15;

      // For a 12-point font, posSize is 18, fixImageX is (int)19.8-15 = 4, fixRectX is 3,
      // fixStringX is 45-15 = 30, fixStringY is 3+18-2 = 19 and stepY is (int)23.4 = 23, so row y
      // starts 23*y pixels lower.
      posSize  = (int)(globalFont.getSize()*1.5);
      fixImageX = (int)(1.1*posSize)+startX;
      fixImageY = startY+1;
      fixRectX  = posSize+startX;
      fixRectY  = startY;
      fixStringX = (int)(2.5*posSize)+startX;
      fixStringY = startY+posSize-2;
      stepY = (int)(1.3*posSize);
      int maxTextWidth = 0;

      // init all visble objects

      if (visibleObjectsInPalette.length() == 0) {
        // Each row takes stepY pixels plus 8 pixels of margin, so five types at stepY 23 give a
        // height of 123.
        size.height = stepY * objectTypeStorage.size() + 8;
        for (int i=0; i<objectTypeStorage.size(); i++) {
          ObjectType obj = objectTypeStorage.getObjectTypeWithIDNr(i);
          int width = fontMetrics.stringWidth(obj.idName);
          if (width > maxTextWidth) maxTextWidth = width;
        }
      } else {
        size.height = stepY * visibleObjectsInPaletteArray.length + 8;
        for (int i=0; i<visibleObjectsInPaletteArray.length; i++) {
          ObjectType obj = objectTypeStorage.getObjectTypeWithName(visibleObjectsInPaletteArray[i]);
          int width = fontMetrics.stringWidth(obj.idName);
          if (width > maxTextWidth) maxTextWidth = width;
        }
      }
      // The width is set by the longest idName after the text start, so with fixStringX 30 and a
      // longest name of 60 pixels it becomes 95.
      size.width = fixStringX + maxTextWidth + 5;

      // Set size
      setSize(size);
      setPreferredSize(size);
      setMaximumSize(size);
      setMinimumSize(size);

      // Clicks are only handled after the layout exists, because the hit test needs the offsets
      // computed above.
      addMouseListener(this);
    }
    catch (Exception e) {
      synchronized ( System.out){
        System.out.println( getClass().getName() + ".init : Error:\n");
        e.printStackTrace( System.out);
      }
    }
  }
  /**
   * Hides the panel and drops the cached image, font and size, so the font must be parsed again by
   * layoutMake before the panel can be drawn.
   */
  public void layoutDelete() {
    setVisible(false);
    backGroundImage = null;
    fontMetrics = null;
    globalFont = null;
    size = null;
  }


  /*  Get and set functions for the lowest layer
  *****************************************************************/
  public Dimension getPreferredSize() {
    return size;
  }
  public int getSelectedNr() {
    return selectedNr;
  }
  /**
   * In both modes selectedNr holds the type's id number, not its row, so a lookup by id number
   * returns the selected type.
   */
  public ObjectType getSelectedIDObject() {
    return objectTypeStorage.getObjectTypeWithIDNr(getSelectedNr());
  }
  public String getSelectedIDName() {
    return objectTypeStorage.getObjectTypeWithIDNr(getSelectedNr()).idName;
  }
  /**
   * Redraws only the markers, straight onto the screen, and drawSelectMarker does nothing when
   * getGraphics returns null because the panel is not displayable.
   */
  public void unselect() {
    selectedNr = -1;
    drawSelectMarker(getGraphics());
  }


  /*  All user interface components usable
  *****************************************************************/
  private void drawBackGroundImage() {
    // Draws every row's image and name into an offscreen image the size of the panel, so later
    // paints copy one image instead of drawing each row again.
    boolean error = false;

    backGroundImage =  createImage(size.width,size.height);
    backGroundImageGraphics = backGroundImage.getGraphics();

    // Draw image for each normal accesible instruktion in list
    int y = 0;
    int ymax = 0;
    // Row y is drawn stepY*y pixels below the first row, which matches the marker positions used
    // for hit-testing.
    if (visibleObjectsInPalette.length() == 0) {
      // All instructions in pool accesiable
      ymax = objectTypeStorage.size();
      if (backGroundImageGraphics != null) {
        for (y=0; y<ymax; y++) {
          try {
            ObjectType obj = objectTypeStorage.getObjectTypeWithIDNr(y);
            if (obj.image == null) errorLog.warning("Error: obj.image == null");
            backGroundImageGraphics.drawImage(  obj.image,
                fixImageX,
                fixImageY + y*stepY, this) ;
            backGroundImageGraphics.drawString( obj.idName,
                fixStringX,
                fixStringY + y*stepY);
          }
          catch (Exception e) {
            errorLog.warning("Error: Unable to draw image obj id nr = " + y);
            error = true;
          }
        }
      } else {
        errorLog.warning("Error: backGroundImageGraphics == null ");
      }
    } else {
      // Limit accesible instructions in pool
      y = 0;
      ymax = visibleObjectsInPaletteArray.length;
      if (backGroundImageGraphics != null) {
        for (y=0; y<ymax; y++) {
          try {
            ObjectType obj = objectTypeStorage.getObjectTypeWithName(visibleObjectsInPaletteArray[y]);
            if (obj.image == null) errorLog.warning("Error: obj.image == null");
            backGroundImageGraphics.drawImage(  obj.image,
                fixImageX,
                fixImageY + y*stepY, this) ;
            backGroundImageGraphics.drawString( obj.idName,
                fixStringX,
                fixStringY + y*stepY);
          }
          catch (Exception e) {
            errorLog.warning("Error: Unable to draw image obj id nr = " + y);
            error = true;
          }
        }
      } else {
        errorLog.warning("Error: backGroundImageGraphics == null ");
      }
    }
    // The markers are also drawn into the cache, and paintComponent draws them again on top so a
    // later change of selection still shows.
    drawSelectMarker(backGroundImageGraphics);
    // If any row failed, the cache is discarded so the next paint builds it again, for example
    // once an image has become available.
    if (error == true) backGroundImage = null;
  }
  /**
   * Graphics of the cached image, replaced each time the cache is rebuilt.
   */
  Graphics backGroundImageGraphics;

  /**
   * A selected row gets two white squares, and any other row a light gray outer square and a black
   * inner one. The color is set back to black afterwards so that the caller's text drawing is not
   * affected. A failure on one row is logged and the remaining rows are still drawn.
   */
  public void drawSelectMarker(Graphics g) {
    if (g != null) {
      // Draw select square
      if (visibleObjectsInPalette.length() == 0) {
        int ymax = objectTypeStorage.size();
        for (int y=0; y<ymax; y++) {
          try {
            objectTypeStorage.getObjectTypeWithIDNr(y);
            if (selectedNr == y) {
              g.setColor(Color.white);
              g.drawRect(fixRectX,fixRectY + y*stepY,posSize,posSize);
              g.drawRect(fixRectX-1,fixRectY + y*stepY-1,posSize+2,posSize+2);
              g.setColor(Color.black);
            } else {
              g.setColor(Color.lightGray);
              g.drawRect(fixRectX-1,fixRectY + y*stepY-1,posSize+2,posSize+2);
              g.setColor(Color.black);
              g.drawRect(fixRectX,fixRectY + y*stepY,posSize,posSize);
            }
          }
          catch (Exception e) {
            errorLog.warning("Error: Unable to draw image obj id nr = " + y);
          }
        }
      } else {
        int ymax = visibleObjectsInPaletteArray.length;
        for (int y=0; y<ymax; y++) {
          try {
            ObjectType obj = objectTypeStorage.getObjectTypeWithName(visibleObjectsInPaletteArray[y]);
            // In list mode the row index differs from the id number, so the selection is matched
            // against the type's idNr.
            if (selectedNr == obj.idNr) {
              g.setColor(Color.white);
              g.drawRect(fixRectX,fixRectY + y*stepY,posSize,posSize);
              g.drawRect(fixRectX-1,fixRectY + y*stepY-1,posSize+2,posSize+2);
              g.setColor(Color.black);
            } else {
              g.setColor(Color.lightGray);
              g.drawRect(fixRectX-1,fixRectY + y*stepY-1,posSize+2,posSize+2);
              g.setColor(Color.black);
              g.drawRect(fixRectX,fixRectY + y*stepY,posSize,posSize);
            }
          }
          catch (Exception e) {
            errorLog.warning("Error: Unable to draw image obj id nr = " + y);
          }
        }
      }
    }
  }

  /**
   * Builds the cache lazily on the first paint, when the component can create images, and then
   * copies it at the origin.
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);// do this for the panel to work fine
    if (backGroundImage == null) drawBackGroundImage();
    g.drawImage(backGroundImage,0,0,this) ;

    // Draw select square
    drawSelectMarker(g);
    // Refresh display
    validate();
    invalidate();
  }

  /**
   * Presses are ignored until map manipulation is enabled, and only a press inside a marker square
   * changes the selection and notifies mapPaletteData.
   */
  public void mousePressed(MouseEvent event) {
    if (mapManipulationEnabled == true) {
      int pointX = event.getX();
      int pointY = event.getY();
      if (visibleObjectsInPalette.length() == 0) {
        int ymax = objectTypeStorage.size();
        for (int y=0; y<ymax; y++) {
          // The bounds are strict, so the square's edge pixels do not count. With fixRectX 3,
          // fixRectY 3, posSize 18 and stepY 23, row 2 accepts x from 4 to 20 and y from 50 to 67.
          if (  pointX > fixRectX                     &&pointX < fixRectX+posSize
            &&  pointY > fixRectY + y*stepY         &&pointY < fixRectY + y*stepY+posSize
            ) {
            // Foreground pixel selected
            selectedNr = y;
            drawSelectMarker(getGraphics());
            mapPaletteData.setObjectSelected(y);
            // Setting y to ymax ends the loop after the first matching row.
            y = ymax;
          }
        }
      } else {
        int ymax = visibleObjectsInPaletteArray.length;
        for (int y=0; y<ymax; y++) {
          if (  pointX > fixRectX                     &&pointX < fixRectX+posSize
            &&  pointY > fixRectY + y*stepY         &&pointY < fixRectY + y*stepY+posSize
            ) {
            // Foreground pixel selected
            selectedNr = objectTypeStorage.getObjectTypeWithName(visibleObjectsInPaletteArray[y]).idNr;
            drawSelectMarker(getGraphics());
            mapPaletteData.setObjectSelected(selectedNr);
            y = ymax;
          }
        }
      }
    }
  };
  public void mouseEntered(MouseEvent event) {};
  public void mouseExited (MouseEvent event) {};
  public void mouseReleased(MouseEvent event) {};
  public void mouseClicked(MouseEvent event){};
  /**
   * False by default, so the palette ignores clicks until the owner enables it.
   */
  private boolean mapManipulationEnabled = false;
  public void setMapManipulationEnabled(boolean mapManipulationEnabled) {
    this.mapManipulationEnabled = mapManipulationEnabled;
  }
  public boolean getMapManipulationEnabled() {
    return mapManipulationEnabled;
  }
}
