package com.belsanex.c3fire.ui.map.ui;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;

/**
 * The pointer panel shows the current mouse position on the map,
 * and holds a box for selecting the pointer that can be dropped
 * onto the map.
 *
 * MapXIndexType: Valid values are "Numeric" (e.g "1", or "17") or "Alpha"
 *    (e.g. "A" or "BG"), where the column index is shown as letters,
 *    "A" - "Z", then "AA", "AB" ...
 */
public class MapPointerPositionPanel extends MapBasePanel
    implements MouseListener {
        
    /**
     * Java logging attributes.
     */
    protected transient Logger errorLog;
    protected transient Logger infoLog;

    /**
     * Both loggers come from the shared named loggers "InfoLog" and "ErrorLog", not from per-class
     * loggers.
     */
    private void initLoggers () {
        infoLog = Logger.getLogger ("InfoLog");
        errorLog = Logger.getLogger ("ErrorLog");
    }
        
    private Dimension mapSize = new Dimension(0, 0); 
    private int mapSizeY = 0;
    /**
     * mapSizeY is cached from the height so setPos can invert y when the zero corner is at the
     * bottom.
     */
    public void setMapSize (Dimension mapSize) {
        this.mapSize = mapSize;
        this.mapSizeY = mapSize.height;
    }
    public Dimension getMapSize () {return mapSize;}
    
    private int zeroCornerPos = 0;
    /**
     * Sets the corner of the map for zero value.
     *
     * The value can be set as follows:
     *
     * 0) Top left        (this is the default)
     * 1) Bottom left
     */
    public void setZeroCornerPos (int zeroCornerPos) {
        // Only the value 1 changes behaviour, in setPos; any other value is treated as top left.
        this.zeroCornerPos = zeroCornerPos;
    }
    public int getZeroCornerPos () {return zeroCornerPos;}
    
    private int mapXIndexType = 0;
    /**
     * Reads the upper-cased key "MAPXINDEXTYPE". An empty value or "None" gives 0, "Numeric" gives
     * 1 and "Alpha" gives 2, ignoring case. Any other text gives 0 and an error footnote in
     * configCheck.
     */
    private void parseMapXIndexType (
                                     Hashtable ht,
                                     ConfigCheckInterface configCheck
                                     ) {
        // A missing key makes st null, so st.length() throws. The catch then logs a warning and
        // leaves mapXIndexType unchanged.
        try {
            String st = (String)ht.get ("MapXIndexType".toUpperCase ( ));
            if (st.length () == 0 ||
                st.equalsIgnoreCase ("None")
                ) {
                mapXIndexType = 0;
            } else if (st.equalsIgnoreCase ("Numeric")) {
                mapXIndexType = 1;
            } else if (st.equalsIgnoreCase ("Alpha")) {
                mapXIndexType = 2;
            } else {
                mapXIndexType = 0;
                String ste =
                    "Unable to parse attribute 'MapXIndexType' for element <MapConfig>.\r\n"
                    + "<MapConfig>...\r\n"
                    + "    MapXIndexType = \""
                    + st
                    + "\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.map.MapData.parseMapXIndexTypeAlpha\r\n\r\n";
                configCheck.setFootText (ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        } catch (Exception e) {
            errorLog.warning ( "Unable to parse attribute 'MapXIndexType'.");
        }
    }
    public void setMapXIndexType (int mapXIndexType) {
        this.mapXIndexType = mapXIndexType;
    }
    public int getMapXIndexType () {return mapXIndexType;}
    
    private int mapYIndexType = 0;

    /**
     * Same rules as parseMapXIndexType, applied to the key "MAPYINDEXTYPE".
     */
    private void parseMapYIndexType (
                                     Hashtable ht,
                                     ConfigCheckInterface configCheck
                                     ) {
        try {
            String st = (String)ht.get ("MapYIndexType".toUpperCase ( ));
            if (st.length () == 0 ||
                st.equalsIgnoreCase ("None")
                ) {
                mapYIndexType = 0;
            } else if (st.equalsIgnoreCase ("Numeric")) {
                mapYIndexType = 1;
            } else if (st.equalsIgnoreCase ("Alpha")) {
                mapYIndexType = 2;
            } else {
                mapYIndexType = 0;
                String ste =
                    "Unable to parse attribute 'MapYIndexType' for element <MapConfig>.\r\n"
                    + "<MapConfig>...\r\n"
                    + "    MapYIndexType = \""
                    + st
                    + "\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.map.MapData.parseMapYIndexTypeAlpha\r\n\r\n";
                configCheck.setFootText (ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        } catch (Exception e) {
            errorLog.warning ( "Unable to parse attribute 'MapYIndexType'.");
        }
    }
    public void setMapYIndexType (int mapYIndexType) {
        this.mapYIndexType = mapYIndexType;
    }
    public int getMapYIndexType () {return mapYIndexType;}

    /**
     * MapPaletteData is told when the pointer gets selected in this panel.
     */
    private MapPaletteData mapPaletteData;
    public void setMapPaletteData (MapPaletteData mapPaletteData) {
        this.mapPaletteData = mapPaletteData;
    }
        
    /**
     * Whether the pointer is selected for dropping onto the map.
     * Not selected by default.
     */
    private boolean pointerSelected = false;
    /**
     * The marker is redrawn at once only after the background image exists. Before that, the next
     * paintComponent shows the new state.
     */
    public void setPointerSelected (boolean pointerSelected) {
        this.pointerSelected = pointerSelected;
        if (backGroundImage != null) {
            // getGraphics may return null while the panel is not displayable; drawSelectMarker
            // ignores a null Graphics.
            drawSelectMarker (getGraphics ( ));
        }
    }
    /**
     * The pointer can only be selected while the clientTimer is running,
     * or when no clientTimer is set.
     */
    private ClientTimer clientTimer;
    public void setClientTimer (ClientTimer clientTimer) {
        this.clientTimer = clientTimer;
    }
    
    /**
     * Empty constructor
     */
    public MapPointerPositionPanel() {super ( ); initLoggers ( );}
    /**
     * Performs the initialisation for this object.
     */
    public void doInit () {
        // The mouse listener is added before the image load, so a failed load still leaves the
        // pointer box clickable.
        super.doInit ( );
        URL url = null;
        addMouseListener (this);
        try {
            // *** PICTURE LOAD ***
            Toolkit toolkit = Toolkit.getDefaultToolkit();
            url = new URL (codeBase,  "pic/Pointer12.gif");
            pointerImage = toolkit.getImage (url);
            // Wait for pictures to load for display
            MediaTracker mediaTracker = new MediaTracker (new Button ( ));
            mediaTracker.addImage (pointerImage, 0);
            try {mediaTracker.waitForAll ( );} catch (Exception e) {}
        } catch (Exception e) {
            // url stays null only when building the URL itself failed, so the fallback message
            // names the relative path.
            if (url != null) {
                errorLog.warning ( "Unable to load pointer Image, '" + url.toString ( ) + "' :" + e);
            } else {
                errorLog.warning (  "Unable to load pointer Image, 'pic/Pointer12.gif' :" + e);
            }
        }
        // layoutMake reads configUIHT and globalFont, which are expected to be set by
        // super.doInit.
        layoutMake ( );
    }
    /**
     * Closes and disposes all the objects owned by this panel.
     */
    public void close () {
        super.close();
    }
    /**
     * Override finalize method.
     */
    protected void finalize () {
        disposeObject ( );
    }
    /**
     * Disposes this object.
     */
    public void dispose () {
        disposeObject ( );
    }
    /**
     * Disposes of the objects instantiated by this object..
     */
    private void disposeObject () {
        // layoutDelete runs first because it still uses the fields that are cleared afterwards.
        layoutDelete ( );
        configUIHT = null;
        errorLog = null;
        infoLog = null;
    }

    /**
     * Size in pixels of the panel in the horizontal direction.
     * panelSizeX is read from the user interface config.
     * Set to 100 if entry not found.
     */
    private int panelSizeX = 100;
    /**
     * If the key is missing or not an integer, the warning is logged and panelSizeX keeps its
     * previous value, 100 at first.
     */
    private void setPanelSizeX (Hashtable configUIHT) {
        try {
            panelSizeX = Integer.parseInt (
                                          (String)configUIHT.get (
                                                                  "com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel-SizeX"
                                                                  )
                                          );
        } catch (Exception e) {
            errorLog.warning (
                              "Unable to get variable "
                              + "'com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel-SizeX'"
                              + " in user interface config file."
                              );
                     
        }
    }

    /**
     * Panel label (to be put on the border)
     * panelLabelSt is read from the user interface config.
     */
    private String panelLabelSt = "";
    /**
     * Hashtable.get returns null for a missing key without throwing, so panelLabelSt can become
     * null and the border title then reads " null ".
     */
    private void setPanelLabelSt (Hashtable configUIHT) {
        try {
            panelLabelSt = (String)configUIHT.get (
                                                   "com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel-PanelLabel"
                                                   );
        } catch (Exception e) {
            errorLog.warning (
                              "Unable to get variable "
                              + "'com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel-PanelLabel' "
                              + "in user interface config file."
                              );
        }
    }
    public void setPanelLabelSt (String panelLabelSt) {
        this.panelLabelSt = panelLabelSt;
    }
        
    /**
     * Size of the panel in the vertical direction.
     */
    int sizeY = 50;
    int labelSizeX;
    int labelSizeY;
    int spaceSize;
    /**
     * Local font variable
     */
    private FontMetrics fontMetrics;  
    /**
     * Flag that is set once drawWindow has drawn a window.
     */
    private boolean windowDispalyed = false;

    /**
     * Image that holds the panels background
     */
    private Image backGroundImage;

    /**
     * Graphics object to draw the panel features that are essentially static,
     * and that are redrawn when the layout is changed.
     */
    private Graphics backGroundImageGraphics = null;

    /**
     * Currently displayed map position, and the size in pixels
     * of the pointer box.
     */
    int posX = 1;
    int posY = 1;
    int posSize = 12;
    /**
     * Makes the panels layout.
     */
    public void layoutMake () {
        // The config values are read again on every layout, so a rebuild after layoutDelete picks
        // up config changes.
        super.layoutMake ( );
        setPanelLabelSt(configUIHT);
        setPanelSizeX(configUIHT);
                
        // *** FONT CALULATION ***
        fontMetrics = getFontMetrics (globalFont);
        // With a font height of 15, labelSizeY = 15*2/3 = 10 and spaceSize = 10*2/3 = 6, using
        // integer division.
        labelSizeX = fontMetrics.stringWidth ("W");
        labelSizeY = fontMetrics.getHeight ( )*2/3;
        spaceSize = labelSizeY*2/3;

        // PointerSize graded from the font size, as the font size can be
        // modified in the config file.
        posSize = (int)(globalFont.getSize()*1.5);
                
        // Set the size of the canvas in the layout.
        Dimension size = new Dimension(panelSizeX, sizeY);
        // Setting the preferred, maximum and minimum sizes to the same value fixes the panel at
        // panelSizeX by 50 pixels in layouts that honour them.
        setSize(size);
        setPreferredSize(size);
        setMaximumSize(size);
        setMinimumSize(size);
        setBorder(
                  BorderFactory.createCompoundBorder(
                                                     BorderFactory.createTitledBorder (
                                                                                       " " + panelLabelSt + " "
                                                                                       ),
                                                     BorderFactory.createEmptyBorder (
                                                                                      4, 4, 4, 4
                                                                                      )
                                                     )
                  );
        setVisible(true);
    }

    /**
     * Clears the panels layout. Is a copy of the dispose function, except
     * it does not delete the object completely.  It is used to allow
     * the layout to be regenerated after it has been deleted.
     */
    public void layoutDelete ( ) {
        // backGroundImage is set to null here, so the next paintComponent builds a new one.
        setVisible (false);
        fontMetrics = null;
        globalColorBackground = null;
        globalFont = null;
        globalColorForeground = null;
        globalColorPanelLineLight = null;
        globalColorPanelLineShadow = null;
        globalColorPanelLineText = null;
        panelLabelSt = null;
        backGroundImage = null;
        backGroundImageGraphics = null;
    }

    /**
     * Position of the pointer box on the panel
     */
    private int x1 = 9;
    private int y1 = 22;
    /**
     * Image holding the fire site pointer.
     */
    private Image pointerImage;

    public void drawBackGroundImage () {
        // Update the background image
        if (backGroundImage == null) {
            // The image is created once and reused. createImage returns null while the component
            // is not displayable, and getGraphics would then throw.
            backGroundImage = createImage (panelSizeX, sizeY);
            backGroundImageGraphics = backGroundImage.getGraphics ( );
        }
        // The pointer is drawn 2 pixels inside the select box at (x1, y1).
        backGroundImageGraphics.drawImage(
                                          pointerImage,
                                          x1+2,
                                          y1+2,
                                          this
                                          );
        return;
    }

    /**
     * Draws the box around the pointer, showing whether the pointer
     * is selected.  The location of the box is determined by x1, y1 and posSize.
     */
    public void drawSelectMarker (
                                  Graphics g
                                  ) {
        // Exceptions are swallowed because this is also called with graphics from getGraphics
        // outside a paint cycle.
        try {
            if (g != null) {
                // When selected, a white double frame is drawn. Otherwise a light grey outer frame
                // surrounds a black inner frame, so each state fully overwrites the other.
                if (pointerSelected) {
                    g.setColor (Color.white);
                    g.drawRect (x1,y1,posSize,posSize);
                    g.drawRect (x1-1, y1-1, posSize+2, posSize+2);
                    g.setColor (Color.black);
                } else {
                    g.setColor (Color.lightGray);
                    g.drawRect (x1-1,y1-1,posSize+2,posSize+2);
                    g.setColor (Color.black);
                    g.drawRect (x1,y1,posSize,posSize);
                }
            }
        } catch (Exception e) {}
    }

    /**
     * Draws a window on the canvas with a title at location (x1, y1)
     * and width (x2-x1).
     */
    public void drawWindow (
                            String name,
                            int x1, int y1,
                            int x2, int y2,
                            Color light,
                            Color shadow,
                            Graphics g
                            ) {
        // i is the title width. The top border line leaves a gap from x1+spaceSize to
        // x1+2*spaceSize+i for the title.
        int i = fontMetrics.stringWidth (name);
        g.setColor (globalColorPanelLineText);
        g.drawString (
                      name,
                      x1+spaceSize*9/6,
                      y1+labelSizeY
                      );
        // Shadow lines are drawn first and light lines one pixel inward, giving an etched frame.
        g.setColor (shadow);
        g.drawLine (
                    x1, y1+labelSizeY/2,
                    x1, y2
                    );
        g.drawLine (
                    x2-1, y1+labelSizeY/2+2,
                    x2-1, y2
                    );
       
        g.drawLine (
                    x1, y1+labelSizeY/2,
                    x1+spaceSize, y1+labelSizeY/2
                    );       
        g.drawLine (
                    x1+2*spaceSize+i,y1+labelSizeY/2,
                    x2, y1+labelSizeY/2
                    );
        g.drawLine (
                    x1+2, y2-1,
                    x2, y2-1
                    );
       
        g.setColor (light);
        g.drawLine (
                    x1+1, y1+labelSizeY/2+1,
                    x1+1, y2-2
                    );
        g.drawLine (
                    x2, y1+labelSizeY/2+1,
                    x2, y2-1
                    );
        g.drawLine (
                    x1+1, y1+labelSizeY/2+1,
                    x1+spaceSize, y1+labelSizeY/2+1
                    );
        g.drawLine (
                    x1+2*spaceSize+i, y1+labelSizeY/2+1,
                    x2-2, y1+labelSizeY/2+1
                    );
        g.drawLine (
                    x1+1, y2,
                    x2-1, y2
                    );
       
        g.setColor (Color.black);
        windowDispalyed = true;
    }

    public boolean mapIndexVisible = true;

    public void setPos (
                        int x,
                        int y
                        ) {
        Graphics g;
        // Drawing needs both a displayable panel and a visible index; otherwise the stored
        // position is left unchanged.
        if (
            (g=getGraphics ( )) != null
            && mapIndexVisible
            )
        {
            // If the zero corner is at the bottom, the y position
            // is inverted for display.
            if (zeroCornerPos == 1) {
                // This inverts y for a bottom zero corner, using 1-based positions. For example,
                // with mapSizeY = 20, y = 1 shows as 20 and y = 20 shows as 1.
                y = mapSizeY - y+1;
            }
            // The old text is erased by redrawing it in the background colour before the new text
            // is drawn in the foreground colour. The order is required because the text is drawn
            // straight onto the screen.
            g.setColor (getBackground ( ));
            drawPos (g);
            posX = x; posY = y;
            g.setColor (getForeground ( ));
            drawPos (g);
        }
    }

    public void setPos (
                        Point point
                        ) {
        setPos (point.x, point.y);
        return;
    }

    /**
     * (re)draws the position on the board
     */
    public void drawPos (
                         Graphics g
                         ) {
        // Only type 1 shows numbers. Every other type, including 0 (None), takes the alpha branch.
        if (mapXIndexType == 1) {
            // Numeric display
            g.drawString ("x, y  =  " + posX + ", " + posY, 43, 35);
        } else {
            // Alpha display
            // Normalise the position value to the string "A .. Z" range
            int posXHi = (posX - 1) / 26;
            // posX is 1-based. For posX = 26, posXHi = 0 and posXLo = 26 give "Z". For posX = 27,
            // posXHi = 1 and posXLo = 1 give "AA". Two letters cover posX up to 702, which gives
            // "ZZ".
            int posXLo = posX - (posXHi)*26;
            // forDigit(n+9, 36) maps 1..26 to the letters a..z, which are then upper-cased.
            char chLo = Character.toUpperCase(
                                              Character.forDigit(posXLo+9, 36)
                                              );
            if (posXHi == 0) {
                // The string is of length 1 (ord A - Z)
                g.drawString ("x, y  =   " + chLo + " " + posY, 43, 35);
            } else {
                // The string is of length 2 (ord AA - ZZ)
                char chHi = Character.toUpperCase(
                                                  Character.forDigit(posXHi+9, 36)
                                                  );
                g.drawString ("x, y  =  " + chHi + chLo + " " + posY, 43, 35);
            }
        }
    }
  
    /**
     * Draws the background image, the pointer box and the position.
     */
    public void paintComponent (java.awt.Graphics g) {
        // Builds the background image when paint arrives before doInit or after layoutDelete.
        if (backGroundImage == null) {
            // Possibility that the paint_method is called before doInit.
            // This is set to make sure the backGroundImage is generate w/o error.
            drawBackGroundImage ( );
        }
        // Draw order matters: the background first, then the select marker, then the position text
        // on top.
        g.drawImage (backGroundImage, 0,0, this);
        // Check if the pointer has been selected
        drawSelectMarker (g);
        // The position is only displayed if the map index is visible.
        if (mapIndexVisible) {
            drawPos (g);
        }
        return;
    }
        
    /**
     * Selects the pointer if the pointer box is pressed.
     */
    public void mousePressed (MouseEvent event) {
        int pointX, pointY;
        // Only active when timer is running or not in uses.
        // (Not if it is started and paused).
        if (
            clientTimer == null || clientTimer.getTimeRunning ( )
            ) {
            pointX = event.getX();
            pointY = event.getY();

            // The inequalities are strict, so clicks on the box's frame lines do not select.
            if (
                pointX>x1
                && pointX<x1+posSize
                && pointY>y1
                && pointY<y1+posSize
                ) {
                // A press only selects; pressing outside the box leaves the selection unchanged.
                // mapPaletteData must be set before the first press inside the box.
                pointerSelected = true;
                mapPaletteData.setPointerSelected (true);
            }
            // The marker is redrawn on every accepted press, even when the press missed the box.
            drawSelectMarker (getGraphics ( ));
        }
    }
    public void mouseEntered (MouseEvent event) {}
    public void mouseExited (MouseEvent event) {};
    public void mouseReleased(MouseEvent event) {};    
    /**
     * The mouseClicked event is not actioned.
     */
    public void mouseClicked (MouseEvent event) {}
}
