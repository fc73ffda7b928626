package com.belsanex.c3fire.ui.map.ui;

import com.belsanex.c3fire.global.map.MapConstants;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * This object displays the X-axis column indexes of the map,
 * as numbers or as letters.
 *
 * mapPosSize is the pixel width of each map position.
 */

public class MapPosXCanvas
    extends MapBasePanel
    implements ImageObserver {

        private void initLoggers ( ) {
            infoLog = Logger.getLogger ("InfoLog");
            errorLog = Logger.getLogger ("ErrorLog");
        }

        /**
         * mapSize contains the size in the format width & height
         * of the map in terms of number of positions in x & y direction.
         * Variables :
         * width  - Horizontal size in terms of squares.
         * height - Vertical size in term of squares.
         */  
        private Dimension mapSize = new Dimension(0, 0);
        /**
         * These setters recreate mapSize if it was set to null through setMapSize(Dimension).
         */
        public void setMapSizeWidth (int width) {
            if (mapSize==null) {mapSize=new Dimension (0,0);}
            mapSize.width = width;
        }
        public void setMapSizeHeight (int height) {
            if (mapSize==null) {mapSize=new Dimension (0,0);}
            mapSize.height = height;
        }
        public void setMapSize (int width, int height) {
            if (mapSize==null) {mapSize=new Dimension (0,0);}
            mapSize.width = width;
            mapSize.height = height;
        }
        public void setMapSize (Dimension mapSize) {
            // This stores the caller's Dimension itself, so the width and height setters change
            // that same object.
            this.mapSize = mapSize;
        }
        public Dimension getMapSize () {return mapSize;}
        /**
         * A missing or non-numeric MAPSIZEX or MAPSIZEY is ignored silently, keeping the current
         * value.
         */
        private void setMapSize (Hashtable ht) {
            try {
                setMapSizeWidth (new Integer ((String)ht.get ("MapSizeX".toUpperCase ( ))).intValue());
            } catch (Exception e) {}
            try {
                setMapSizeHeight (new Integer ((String)ht.get ("MapSizeY".toUpperCase ( ))).intValue());
            } catch (Exception e) {}
        }
        
        /**
         * mapPosSize contains the size in pixels of a map position.
         */  
        private Integer mapPosSize;
        public void setMapPosSize (Integer mapPosSize) {
            this.mapPosSize = mapPosSize;
        }
        /**
         * Without a valid MAPPOSSIZE, mapPosSize stays null and drawBackGroundImage throws.
         */
        private void setMapPosSize (Hashtable ht) {
            try {
                mapPosSize = new Integer ((String)ht.get ("MapPosSize".toUpperCase()));
            } catch (Exception e) {}
        }
        public Integer getMapPosSize () {
            return mapPosSize;
        }

        /**
         * mapXIndexType:
         * 0 - None
         * 1 - Numeric
         * 2 - Alpha (A, B, C ... Z, AA, AB ...)
         */
        private int mapXIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
        /**
         * Same rules as in MapPointerPositionPanel: an empty value or None gives 0, Numeric gives
         * 1, Alpha gives 2. Anything else gives 0 and an error footnote.
         */
        private void parseMapXIndexType (
                                         Hashtable ht,
                                         ConfigCheckInterface configCheck
                                         ) {
            try {
                String st = (String)ht.get ("MapXIndexType".toUpperCase ( ));
                if (st.length () == 0 ||
                    st.equalsIgnoreCase ("None")
                    ) {
                    mapXIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
                } else if (st.equalsIgnoreCase ("Numeric")) {
                    mapXIndexType = MapConstants.MAP_INDEX_TYPE_NUMERIC;
                } else if (st.equalsIgnoreCase ("Alpha")) {
                    mapXIndexType = MapConstants.MAP_INDEX_TYPE_ALPHA;
                } else {
                    mapXIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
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

        /**
         * Panel Size
         */
        private Dimension panelSize;

        /**
         * Image holding the indexes of the whole map width.
         * Parts of the backGroundImage are copied to the displayed panel
         * depending on the current position.
         */
        private Image backGroundImage;

        /**
         * Empty constructor
         */
        public MapPosXCanvas() {
            super();
            initLoggers ( );
        }

        /**
         * Performs the initialisation for this object.
         */
        public void doInit ( ) {
            // setPanelSize must be called before doInit, since panelSize is used for the sizes and
            // sizeX here.
            super.doInit ( );
            layoutMake ( );
            setVisible (true);
            setSize (panelSize);
            setMaximumSize (panelSize);
            setMinimumSize (panelSize);
            // sizeX is the visible slice width that drawPos copies out of the full-width image.
            sizeX = panelSize.width;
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
        protected void finalize ( ) {
            disposeObject ( );
        }

        /**
         * Disposes this object.
         */
        public void dispose ( ) {
            disposeObject ( );
        }

        /**
         * Disposes of the objects instantiated by this object..
         */
        private void disposeObject ( ) { 
            layoutDelete ( );
            configUIHT = null;
            errorLog = null;
            infoLog = null;
        }
        
        public void setPanelSize (Dimension panelSize) {
            this.panelSize = panelSize;
        }

        /**
         * Graphics object to draw the panel features that are essentially static,
         * and that are redrawn when the layout is changed.
         */
        private Graphics backGroundImageGraphics = null;

        private int sizeX;
        private int backGroundImageSizeY = 30;
    
        /**
         * Variables used to fix the horizontal and vertical postion of the text on
         * the screen.
         */
        int posXFix = 11;
        int posYLo = 10;
        int posYHi = 22;

        /**
         * Makes the panels layout. 
         */
        public void layoutMake ( ) {  
            super.layoutMake ( );
            
            /**
             * Set the background to solid Red.
             */
            setBackground (Color.RED);
        }  

        /**
         * Clears the panels layout. Is a copy of the disposeObject function, except
         * it does not delete the object completely.  It is used to allow
         * the layout to be regenerated after it has been deleted.
         */
        public void layoutDelete ( ) { 
            setVisible (false);
            globalColorBackground = null;
            globalFont = null;
            globalColorForeground = null;
            globalColorPanelLineLight = null;
            globalColorPanelLineShadow = null;
            backGroundImage = null;
            backGroundImageGraphics = null;
        }

        /**
         * Draws the column indexes of the whole map into the backGroundImage.
         */
        public void drawBackGroundImage () {
            // Update the background image
            if (backGroundImage == null) {
                // The image spans the whole map. For example, 30 columns at 16 pixels give 30*16+4
                // = 484 pixels.
                backGroundImage = createImage (
                                               mapSize.width * mapPosSize.intValue()+4,
                                               backGroundImageSizeY
                                               );
                backGroundImageGraphics = backGroundImage.getGraphics ( );
            }
            backGroundImageGraphics.setColor (globalColorForeground);
            // Type 0 draws no indexes, leaving the image blank.
            if (mapXIndexType == MapConstants.MAP_INDEX_TYPE_ALPHA) {
                // Alpha display
                Integer IntObj = new Integer (0);
                Character charObj = new Character ((char)0);
                // 64 is one below 'A' (65) and 90 is 'Z'. chHi stays 64 until the first wrap, so
                // columns 1..26 show one letter.
                char chLo = 64;
                char chHi = 64;
                for (int i=1; i <= mapSize.width; i++) {
                    chLo++;
                    if (chLo>90) {
                        chLo=65;
                        chHi++;
                    }
                    charObj = new Character (chLo);
                    backGroundImageGraphics.drawString (
                                                        charObj.toString ( ),
                                                        i*mapPosSize.intValue()-posXFix,
                                                        posYHi
                                                        );
                    // From column 27 on, the high letter goes on the upper row (posYLo) above the
                    // low letter. Column 27 shows "A" over "A", read as AA.
                    if (chHi > 64) {
                        charObj = new Character (chHi);
                        backGroundImageGraphics.drawString (
                                                            charObj.toString ( ),
                                                            i*mapPosSize.intValue()-posXFix,
                                                            posYLo
                                                            );
                    }
                }
            } else if (mapXIndexType == MapConstants.MAP_INDEX_TYPE_NUMERIC) {
                Integer IntObj = new Integer (0);
                int i1Tal, i10Tal;
                for (int i=1; i <= mapSize.width; i++) {
                    // The ones digit is displayed for every column, the
                    // tens digit only where the ones digit is 0 or 5.
                    i10Tal = i/10;
                    i10Tal *= 10;
                    i1Tal = i - i10Tal;
                    i10Tal /= 10;
                    IntObj = new Integer (i1Tal);

                    backGroundImageGraphics.drawString (
                                                        IntObj.toString ( ),
                                                        i*mapPosSize.intValue()-posXFix,
                                                        posYHi
                                                        );
                    
                    if (i10Tal>0 && (i1Tal==0 || i1Tal==5))  {
                        IntObj = new Integer (i10Tal);
                        backGroundImageGraphics.drawString (
                                                            IntObj.toString ( ),
                                                            i*mapPosSize.intValue()-posXFix,
                                                            posYLo
                                                            );
                    }
                }
            }
        }

        private int currentPos=1;
        /**
         * pos is a pixel offset into the full-width image. The sizeX pixels starting at pos are
         * copied to the panel's left edge.
         */
        public void drawPos (Graphics g, int pos) {
            // The offset is stored so that paintComponent and drawPos() can redraw the same slice.
            currentPos = pos;
            g.drawImage (
                         backGroundImage,
                         0, 0,
                         sizeX, backGroundImageSizeY,
                         pos, 0,
                         pos+sizeX, backGroundImageSizeY,
                         this
                         );
        }
        public void drawPos (int pos) {
            Graphics g = getGraphics ( );
            if (g != null) {
                drawPos (getGraphics (), pos);
            }
            return;
        }
        public void drawPos ( ) {
            Graphics g = getGraphics ( );
            if (g != null) {
                drawPos (getGraphics (), currentPos);
            }
            return;
        }

        /**
         * Draws the part of the backGroundImage at the current position.
         */
        public void paintComponent (java.awt.Graphics g) {
            // super.paintComponent fills the panel with the background colour before the slice is
            // copied over it.
            super.paintComponent (g);
            if (backGroundImage == null) {
                // Possibility that the paint_method is called before doInit.
                // This is set to make sure the backGroundImage is generate w/o error.
                drawBackGroundImage ( );
            }
            drawPos (g, currentPos);
            return;
        }
    }
