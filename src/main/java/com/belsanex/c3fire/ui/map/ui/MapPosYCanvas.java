/*
 * Builds the row-number strip shown beside a map: the labels for every row are drawn once into an
 * offscreen image, and a window of that image is copied to the screen at a vertical pixel offset
 * so the strip scrolls with the map. Map size, row pixel size, label ordering and index type are
 * set through setters before the first paint. doInit sizes the panel from panelSize.
 * paintComponent builds the image on first use and then draws the offset stored by the last
 * drawPos call. dispose or finalize hides the panel and drops the image, colours, config table and
 * loggers.
 */
package com.belsanex.c3fire.ui.map.ui;

import com.belsanex.c3fire.global.map.MapConstants;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.image.ImageObserver;
import java.util.Hashtable;
import java.util.logging.Logger;

public class MapPosYCanvas
    extends MapBasePanel
    implements ImageObserver
{

    private void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /* MAP Data */
    private Dimension                  mapSize = new Dimension(0, 0);

    /**
     * Pixel height of one map row; row i's label baseline and the total image height are both
     * multiples of it, so it must be set before the first paint.
     */
    private Integer                    mapPosSize;

    public void setMapSizeWidth(int width) {
        // setMapSize(Dimension) can store null, so each partial setter recreates the Dimension
        // before writing one axis.
        if (mapSize == null) {
            mapSize = new Dimension(0, 0);
        }
        mapSize.width = width;
    }

    public void setMapSizeHeight(int height) {
        if (mapSize == null) {
            mapSize = new Dimension(0, 0);
        }
        mapSize.height = height;
    }

    public void setMapSize(int width, int height) {
        if (mapSize == null) {
            mapSize = new Dimension(0, 0);
        }
        mapSize.width = width;
        mapSize.height = height;
    }

    public void setMapSize(Dimension mapSize) {
        this.mapSize = mapSize;
    }

    public Dimension getMapSize() {
        return mapSize;
    }

    /**
     * Keys are looked up upper-cased, e.g. "MAPSIZEX"; a missing or non-numeric entry throws
     * inside its own try, so that axis keeps its previous value while the other can still be set.
     */
    private void setMapSize(Hashtable ht) {
        try {
            setMapSizeWidth(new Integer((String) ht.get("MapSizeX"
                    .toUpperCase())));
        } catch (Exception e) {
        }
        try {
            setMapSizeHeight(new Integer((String) ht.get("MapSizeY"
                    .toUpperCase())));
        } catch (Exception e) {
        }
    }

    public void setMapPosSize(Integer mapPosSize) {
        this.mapPosSize = mapPosSize;
    }

    /**
     * A missing or non-numeric "MAPPOSSIZE" entry is swallowed and the current row size is kept.
     */
    private void setMapPosSize(Hashtable ht) {
        try {
            mapPosSize = new Integer((String) ht.get("MapPosSize"
                    .toUpperCase()));
        } catch (Exception e) {
        }
    }

    public Integer getMapPosSize() {
        return mapPosSize;
    }

    public MapPosYCanvas() {
        initLoggers();
    }

    /* END - constructor */

    /* BEGIN - doInit */
    @Override
    public void doInit() {
        // panelSize must be set through setPanelSize beforehand, since its width and height are
        // read below and sizeY later limits the slice copied in drawPos.
        super.doInit();

        layoutMake();

        setVisible(true);
        setSize(panelSize);

        sizeX = panelSize.width;
        sizeY = panelSize.height;
    }

    /* END - doInit */

    /* BEGIN - close / dispose */

    @Override
    public void close() {
        super.close();
    }

    @Override
    protected void finalize() {
        disposeObject();
    }

    public void dispose() {
        disposeObject();
    }

    private void disposeObject() {

        // Hides the panel and drops the image first; the config table and loggers are then
        // cleared, so nothing may log or parse after this.
        layoutDelete();

        configUIHT = null;
        errorLog = null;
        infoLog = null;
    }

    /* END - close / dispose */

    /* BEGIN - layout */

    /* BEGIN - config */
    private int                        zeroCornerPos              = 0;

    private Dimension                  panelSize;

    private int                        mapPosCanvasBreadth;

    private Image                      backGroundImage;

    public void setZeroCornerPos(int zeroCornerPos) {
        this.zeroCornerPos = zeroCornerPos;
    }

    public int getZeroCornerPos() {
        return zeroCornerPos;
    }

    public void setPanelSize(Dimension panelSize) {
        this.panelSize = panelSize;
    }

    public void setMapPosCanvasBreadth(int mapPosCanvasBreadth) {
        this.mapPosCanvasBreadth = mapPosCanvasBreadth;
    }

    // layout-->
    private Graphics                          backGroundImageGraphics = null;

    int                sizeX;
    int                sizeY;
    /**
     * Label image width and text positions: posXLo, posXHi and posXHi2 are the x positions for
     * one-, two- and three-digit labels, and posYFix lifts each baseline one pixel above its row's
     * bottom edge.
     */
    int backGroundImageSizeX = 14;
    int posYFix = 1;
    int posXLo = 7;
    int posXHi = 0;
    int posXHi2 = 0;
    // <--layout

    @Override
    public void layoutMake() {
        /* BEGIN - from base */
        super.layoutMake();
        /* END - from base */
    }

    /** BEGIN - layoutDelete */
    public void layoutDelete() {

        setVisible(false);

        globalColorBackground = null;
        globalFont = null;
        globalColorForeground = null;
        globalColorPanelLineLight = null;
        globalColorPanelLineShadow = null;

        backGroundImage = null;
        backGroundImageGraphics = null;
    }

    /** END - layoutDelete */

    /** BEGIN - map position */
    public void drawBackGroundImage() {
        // wider image for three-digit row numbers
        if (mapSize.height > 99) {
            // Three-digit rows need a 21-pixel strip; shifting the offsets right keeps labels
            // right-aligned, e.g. "5" at x 14, "42" at x 7 and "120" at x 0.
            backGroundImageSizeX = 21;
            posXLo = 14;
            posXHi = 7;
        } 

        // The image is created only once, so later calls draw over the existing one; its height is
        // rows times row size plus 4, e.g. 120 rows of 10 pixels give 1204.
        if (backGroundImage == null) {
            backGroundImage = createImage(backGroundImageSizeX, mapSize.height
                    * mapPosSize.intValue() + 4);
            backGroundImageGraphics = backGroundImage.getGraphics();
        }
        // draw row labels
        backGroundImageGraphics.setColor(globalColorForeground);
        // Only the numeric index type draws labels; with any other type the strip stays blank.
        if (mapYIndexType == MapConstants.MAP_INDEX_TYPE_NUMERIC) {
            Integer label = new Integer(0);
            int labelValue;
            for (int i = 1; i <= mapSize.height; i++) {
                // With zeroCornerPos 0 labels count up from the top; otherwise they count down,
                // e.g. with 120 rows the first row is labelled 120 and the last 1.
                if (zeroCornerPos == 0) {
                    labelValue = i;
                    label = new Integer(labelValue);
                }
                else {
                    labelValue = mapSize.height - i + 1;
                    label = new Integer(labelValue);
                }

                // Chooses the x position by digit count so labels line up on the right; row i's
                // label sits at y = i * mapPosSize - 1, e.g. row 5 of 10-pixel rows at y 49.
                if (labelValue < 10) {
                    backGroundImageGraphics.drawString(label.toString(), posXLo,
                            i * mapPosSize.intValue() - posYFix);
                } else if (labelValue < 100) {
                    backGroundImageGraphics.drawString(label.toString(), posXHi,
                            i * mapPosSize.intValue() - posYFix);
                } else {
                    backGroundImageGraphics.drawString(label.toString(), posXHi2,
                            i * mapPosSize.intValue() - posYFix);
                }
            }
        }

        
    }

    /**
     * Pixel offset last drawn, reused by paintComponent and the no-argument drawPos so repaints
     * keep the scroll position.
     */
    private int currentPos = 1;

    /**
     * Copies the image rows pos to pos + sizeY into the panel's top-left corner, so pos is a
     * vertical scroll offset in pixels, not a row number.
     */
    public void drawPos(Graphics g, int pos) {
        g.drawImage(backGroundImage, 0, 0, backGroundImageSizeX, sizeY, 0, pos,
                backGroundImageSizeX, pos + sizeY, this);
        currentPos = pos;
    }

    public void drawPos(int pos) {
        Graphics g = this.getGraphics();
        if (g != null) {
            drawPos(this.getGraphics(), pos);
        }
    }

    /**
     * Repaints at the stored offset; does nothing while the component has no Graphics, e.g. before
     * it is displayed.
     */
    public void drawPos() {
        Graphics g = this.getGraphics();
        if (g != null) {
            drawPos(this.getGraphics(), currentPos);
        }
    }

    /* END - map position */
    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        // The image is built lazily on the first paint, after the map size and row size have been
        // set.
        if (backGroundImage == null) {
            // draw the map position
            drawBackGroundImage();
        }

        // draw current position
        drawPos(g, currentPos);

    }

    /* END - layout */

    /** BEGIN - MapYIndexType */
    private int                          mapYIndexType = MapConstants.MAP_INDEX_TYPE_NONE;

    /** private method
     *  @param ht configuration holding the MapYIndexType attribute
     */
    private void parseMapYIndexType(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            // An empty value or "None" gives no index, "Numeric" gives numbers and "Alpha" gives
            // letters, matched ignoring case.
            String st = (String)ht.get("MapYIndexType".toUpperCase());
            if ((st.length()==0)
             || st.equalsIgnoreCase("None") ) {
                this.mapYIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
            }
            else if (st.equalsIgnoreCase("Numeric") ) {
                this.mapYIndexType = MapConstants.MAP_INDEX_TYPE_NUMERIC;
            }
            else if (st.equalsIgnoreCase("Alpha") ) {
                this.mapYIndexType = MapConstants.MAP_INDEX_TYPE_ALPHA;
            }
            else {
                // An unrecognised value falls back to no index and is reported to the config
                // checker as an error footer.
                this.mapYIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
                String ste = "Unable to parse attribute 'MapYIndexType' for element <MapConfig>.\r\n"
                             +"<MapConfig>...\r\n"
                             +"    MapYIndexType = \"" + st + "\"\r\n"
                             +"Detected by com.belsanex.c3fire.global.map.MapData.parseMapYIndexTypeAlpha\r\n\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            } 
        }
        catch (Exception e){
            // A missing key makes st null, so length() throws and the type stays unchanged; only a
            // warning is logged.
            errorLog.warning("Unable to parse attribute 'MapYIndexType'.");
        }
    }
    
    public void setMapYIndexType(int mapYIndexType) {
        this.mapYIndexType = mapYIndexType;
    }
    
    public int getMapYIndexType() {
        return mapYIndexType;
    }
    /** END - MapYIndexType */

    
}
