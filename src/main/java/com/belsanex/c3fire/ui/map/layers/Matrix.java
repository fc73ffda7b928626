/*
 * Builds a transparent grid image for the map and installs it as a named layer on the panel's map
 * container. Callers set the config table, the map panel, the map size in cells and the pixel size
 * of a cell, then call doInit. doInit reads the theme colors, font and layer name from the config,
 * replaces any layer of that name with a new one, draws the grid via createMatrixImage and hands
 * the image to the layer. Grid line colors come from their own setters, which doInit does not
 * call. dispose, or finalize, clears the image and every reference, so the table and panel must be
 * set again before another doInit.
 */
package com.belsanex.c3fire.ui.map.layers;

import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.ui.MapPanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DirectColorModel;
import java.awt.image.RGBImageFilter;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.logging.Logger;

public class Matrix {

    private Logger infoLog, errorLog;
    /**
     * Config table read by doInit's helpers; values are cast to String, so a value of another type
     * ends in the helpers' catch blocks.
     */
    private Hashtable configUIHT;
    public MapPanel mapPanel;

    public void initLoggers(){
        infoLog = Logger.getLogger( "InfoLog" );
        errorLog = Logger.getLogger( "ErrorLog" );
    }

    public void setConfigUIHT(Hashtable hashtable){
        this.configUIHT =hashtable;
    }

    public void setMapPanel(MapPanel mapPanel){
        this.mapPanel = mapPanel;
    }
    /**
     * Map size in cells, not pixels; createMatrixImage multiplies it by mapPosSize.
     * setMapSize(Dimension) and getMapSize share the object with the caller, so the width and
     * height setters then change the caller's Dimension too.
     */
    private Dimension mapSize = new Dimension(0,0);
    /**
     * Pixels per cell. It stays null until a setMapPosSize overload succeeds, and
     * createMatrixImage builds no image while it is null.
     */
    private Integer mapPosSize;

    public void setMapSizeWidth(int width){
        mapSize.width=width;
    }

    public void setMapSizeHeight(int height){
        mapSize.height =height;
    }

    public void setMapSize(int w,int h){
        mapSize.width=w;
        mapSize.height =h;
    }

    public void setMapSize(Dimension size){
        mapSize=size;
    }

    public Dimension getMapSize(){
        return mapSize;
    }

    /**
     * Keys are read in upper case, MAPSIZEX and MAPSIZEY. Each axis has its own try, so a missing,
     * non-String or non-numeric value leaves only that dimension unchanged.
     */
    private void setMapSize(Hashtable hasthable){

        try{
            setMapSizeWidth((new Integer ((String)hasthable.get("MapSizeX".toUpperCase()))).intValue());
        }catch(Exception e){
        }

        try{
            setMapSizeHeight((new Integer ((String)hasthable.get("MapSizeY".toUpperCase()))).intValue());
        }catch(Exception e){
        }


    }

    public void setMapPosSize(Integer i){
        mapPosSize = i;
    }

    /**
     * Looks up MAPPOSSIZE; a missing or non-numeric value is swallowed and the previous size
     * stays.
     */
    public void setMapPosSize(Hashtable hasthable){

        try{           
            Integer tmpMapPosSize = new Integer((String)hasthable.get("MapPosSize".toUpperCase()));
            mapPosSize = tmpMapPosSize;            
        }catch(Exception e){
        }

    }

    public Integer getMapPosSize(){
        return mapPosSize ;
    }

    private Color mapMatrixLineColor=Color.white;

    public void setMapMatrixLineColor(Color color){
        this.mapMatrixLineColor=color;
    }

    /**
     * Color.decode takes Integer.decode syntax, so "#FFFFFF" or "0xFFFFFF" gives white. A null or
     * malformed string is swallowed and the current color stays.
     */
    public void setMapMatrixLineColor(String color){
        try{
            this.mapMatrixLineColor = Color.decode(color);
        } catch(Exception nfe) {
        }
    }

    /**
     * Unlike the map size keys, this key is looked up in mixed case, as written.
     */
    public void setMatrixLineColor(Hashtable hashtable){        
        try{
            setMapMatrixLineColor((String)hashtable.get("MatrixLineColor"));
        } catch(Exception e) {
        }
    }

    public Color getMapMatrixLineColor( ) {
        return mapMatrixLineColor;
    }
    /**
     * Has no default, so thin lines are skipped until a color is set.
     */
    private Color  mapMatrixThinLineColor;

    public void setMapMatrixThinLineColor(Color color){
        this.mapMatrixThinLineColor=color;
    }

    public void setMatrixThinLineColor(Hashtable hashtable){
        try{
            setMapMatrixThinLineColor((String)hashtable.get("MatrixThinLineColor"));
        } catch(Exception e) {
        }
    }

    public void setMapMatrixThinLineColor(String colorString){
        try{
            this.mapMatrixThinLineColor = Color.decode(colorString);
        } catch(Exception nfe) {
        }
    }

    public Color getMapMatrixThinLineColor( ) {
        return mapMatrixThinLineColor;
    }
    private boolean useMatrix;

    public void setUseMatrix(boolean useMatrix){
        this.useMatrix = useMatrix;
    }

    private void setUseMatrix(Hashtable hashtable){
        useMatrix = false;
        try{
            if(((String)hashtable.get("UseMatrix")).equalsIgnoreCase("true")){
                useMatrix = true;
            }
        } catch(Exception e) {
        }
    }

    public boolean getUseMatrix(){
        return useMatrix;
    }
    private String mapLayerName = "";

    /**
     * A missing key falls back to "Mark". Only a non-String value reaches the catch, and then the
     * name keeps its previous value, "" on the first call.
     */
    private void setMapLayerName(Hashtable configUIHT){

        try{
            mapLayerName=(String)configUIHT.get("com.belsanex.c3fire.ui.map.layers.Matrix-MapLayerName");
            if (mapLayerName == null) mapLayerName = "Mark";
        } catch(Exception e) {
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.map.layers.Matrix-MapLayerName' in user interface config file.");
        }
    }

    public Matrix() {
        initLoggers();
    }

    /**
     * setConfigUIHT, setMapPanel, a map size and mapPosSize must all come first. A null mapPanel
     * throws here, while a null mapPosSize only makes createMatrixImage log, so the layer gets
     * whatever image held before, null on a first run.
     */
    public void doInit() {
        setMainBackGroundColor(configUIHT);
        setMainForeGroundColor(configUIHT);
        setMainPanelLineLightColor(configUIHT);
        setMainPanelLineShadowColor(configUIHT);
        setMainFont(configUIHT);
        setMapLayerName(configUIHT);
        // drop any previous layer with the same name before creating a fresh one
        mapPanel.getMapContainer().removeMapLayerWithName(mapLayerName);
        mapLayer = mapPanel.getMapContainer().createMapLayer(mapLayerName,false);
        createMatrixImage();
        mapLayer.setImage(image);
    }

    /**
     * Runs disposeObject when the collector reclaims the object, so cleanup also happens if
     * dispose was never called.
     */
    protected void finalize(){
        disposeObject();
    }

    public void dispose(){
        disposeObject();
    }

    /**
     * Clears the image and theme values via layoutDelete, then the config, panel and layer, and
     * the loggers last. After this, any method that logs finds errorLog null.
     */
    private void disposeObject(){
        layoutDelete();
        configUIHT = null;
        mapPanel = null;
        mapLayer = null;

    	errorLog = null;
    	infoLog = null;
    }
    private Font mainFont=null;

    /**
     * Name and size are read in one expression, so a missing or non-numeric size discards the name
     * as well and mainFont keeps its previous value.
     */
    private void setMainFont(Hashtable configUIHT){

        try{
            mainFont=new Font((String)configUIHT.get("MainFontName"),Font.PLAIN,(new Integer((String)configUIHT.get("MainFontSize"))).intValue());
        } catch(Exception e) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
        }

    }
    private Color mainBackGroundColor;

    /**
     * A malformed string raises NumberFormatException and gets the decode message. A missing key
     * or a non-String value falls to the general catch. Either way the field keeps its previous
     * value. The three color readers below work the same way.
     */
    private void setMainBackGroundColor(Hashtable configUIHT){
        try{
            mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
        } catch(NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
        } catch(Exception nfe) {
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
        }
    }
    private Color mainForeGroundColor;

    private void setMainForeGroundColor(Hashtable configUIHT){
        try{
            mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
        } catch(NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
        } catch(Exception nfe) {
            errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
        }
    }
    private Color mainPanelLineLightColor;

    private void setMainPanelLineLightColor(Hashtable configUIHT){
        try{
            mainPanelLineLightColor = Color.decode((String)configUIHT.get("MainPanelLineLightColor"));
        } catch(NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file.");
        } catch(Exception nfe) {
            errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in user interface config file.");
        }
    }
    private Color mainPanelLineShadowColor;

    private void setMainPanelLineShadowColor(Hashtable configUIHT){
        try{
            mainPanelLineShadowColor = Color.decode((String)configUIHT.get("MainPanelLineShadowColor"));
        } catch(NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file.");
        } catch(Exception nfe) {
            errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in user interface config file.");
        }
    }
    /**
     * Lines whose index is a multiple of this use the main color. The test in createMatrixImage
     * divides by it, so zero throws there and is caught and logged.
     */
    public int normalLineStepSize=5;
    private MapLayer mapLayer;
    public BufferedImage image;
    private Graphics imageGraphics;
    private WritableRaster bufferedImageRaster;

    /**
     * The image is one pixel larger on each axis than the grid so the last line fits: 20 by 10
     * cells at 8 pixels give 161 by 81, with vertical lines at x = 0, 8, ..., 160. A null
     * mapPosSize throws before image is assigned, so image keeps its old value.
     */
    public void createMatrixImage( ) {
        try {
            // TYPE_INT_ARGB starts fully transparent, so only the drawn lines cover the map
            // beneath.
            image = new BufferedImage(mapSize.width*mapPosSize.intValue()+1, mapSize.height*mapPosSize.intValue()+1, BufferedImage.TYPE_INT_ARGB);
            if (image!=null) {
            }

            imageGraphics = image.getGraphics();
            bufferedImageRaster = image.getAlphaRaster();
            if(mapMatrixLineColor!=null) {
            }
            if(mapMatrixThinLineColor!=null) {
            }
            int i;

            // every normalLineStepSize-th line uses the main line color, the others the thin line color
            for (i=0;i<= mapSize.width;i++){
                // Integer division makes this a multiple test with step 5. i = 10 gives 10, so the
                // main color is used; i = 7 gives 5, so the thin color is used. The loop includes
                // width, so 20 cells get 21 vertical lines.
                if(  (i/normalLineStepSize)*normalLineStepSize==i){
                    if(mapMatrixLineColor!=null) {
                        imageGraphics.setColor(mapMatrixLineColor);
                        imageGraphics.drawLine(i*mapPosSize.intValue(),0,i*mapPosSize.intValue(),( mapSize.height)*mapPosSize.intValue());
                    }
                } else{
                    if(mapMatrixThinLineColor!=null) {
                        imageGraphics.setColor(mapMatrixThinLineColor);
                        imageGraphics.drawLine(i*mapPosSize.intValue(),0,i*mapPosSize.intValue(),( mapSize.height)*mapPosSize.intValue());
                    }
                }
            }
            // Horizontal lines follow the same rule, each spanning the full grid width.
            for (i=0;i<= mapSize.height;i++){
                if( (i/normalLineStepSize)*normalLineStepSize==i){
                    if(mapMatrixLineColor!=null) {
                        imageGraphics.setColor(mapMatrixLineColor);
                        imageGraphics.drawLine(0,i*mapPosSize.intValue(),mapSize.width*mapPosSize.intValue(),i*mapPosSize.intValue());
                    }
                } else{
                    if(mapMatrixThinLineColor!=null) {
                        imageGraphics.setColor(mapMatrixThinLineColor);
                        imageGraphics.drawLine(0,i*mapPosSize.intValue(),mapSize.width*mapPosSize.intValue(),i*mapPosSize.intValue());
                    }
                }

            }

            if (image!=null) {
            }

        }catch (Exception e) {
            errorLog.warning("Error");
        }
    }

    /**
     * Keeps the map size, cell size and line colors, so createMatrixImage can rebuild the image
     * without new settings.
     */
    public void layoutDelete() {
        mainBackGroundColor = null;
        mainFont = null;
        mainForeGroundColor = null;
        mainPanelLineLightColor = null;
        mainPanelLineShadowColor = null;
        image = null;
        imageGraphics = null;
    }

    /**
     * Makes one exact color, red equal to redTransparentColor with green and blue zero, fully
     * transparent and every other pixel fully opaque, discarding the source alpha. With
     * redTransparentColor 255, 0x80FF0000 becomes 0x00FF0000 and 0x80FF0100 becomes 0xFFFF0100.
     */
    public class DissolveFilter extends RGBImageFilter {
        private int alpha;
        private int redTransparentColor;

        public DissolveFilter(int redTransparentColor) {
            // The result depends only on the color, not on x or y, so RGBImageFilter may filter an
            // IndexColorModel's palette once instead of every pixel.
            canFilterIndexColorModel = true;
            this.redTransparentColor = redTransparentColor;
        }

        public int filterRGB(int x, int y, int rgb) {
            // The default RGB model reads rgb as 0xAARRGGBB.
            DirectColorModel cm = (DirectColorModel) ColorModel.getRGBdefault();
            int alpha = cm.getAlpha(rgb);
            int red = cm.getRed(rgb);
            int green = cm.getGreen(rgb);
            int blue = cm.getBlue(rgb);
            if ((blue == 0) && (red == redTransparentColor) && (green == 0)) {
                alpha = 0x00;
            } else {
                alpha = 0xFF;
            }
            return ((alpha << 24) | (red << 16) | (green << 8) | blue);
        }
    }
}
