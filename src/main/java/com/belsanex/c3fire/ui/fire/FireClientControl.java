/*
 * Keeps a transparent ARGB fire overlay on a named layer of the map panel and paints per-cell fire
 * states into it. Dependencies and sizes are injected through setters, then doInit builds the
 * layer and image, and the fire palette panel when enabled; drawing and clearing only work after
 * doInit. A client-side change is drawn, passed to the prediction manager when prediction is on,
 * and sent to the server as a MapEvent unless the map is local. A server-side change is only
 * drawn, and drawFireStates paints a whole matrix without refreshing the screen.
 */
package com.belsanex.c3fire.ui.fire;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireStateTypeStorage;
import com.belsanex.c3fire.global.map.MapEvent;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.ui.fire.ui.FirePalettePanel;
import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.MapMgr;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.logging.Logger;

public class FireClientControl {

    private Logger infoLog, errorLog;

    private void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    private Environment env;
    public void setEnv(Environment env) {
        this.env = env;
    }

    private Hashtable configUIHT;
    public void setConfigUIHT(Hashtable configUIHT){
        this.configUIHT = configUIHT;
    }

    private Integer roleIDNr;
    public void setRoleIDNr(Integer roleIDNr) {
        this.roleIDNr = roleIDNr;
    }

    private Integer clientIDNr;
    public void setClientIDNr(Integer clientIDNr) {
        this.clientIDNr = clientIDNr;
    }

    private ConnectionInterface connection;
    public void setConnection(ConnectionInterface connection) {
        this.connection = connection;
    }

    private ClientTimer clientTimer;
    public void setClientTimer(ClientTimer clientTimer) {
        this.clientTimer = clientTimer;
    }

    private boolean isLocalMap = false;
    public void setIsLocalMap(boolean isLocalMap) {
        this.isLocalMap = isLocalMap;
    }

    public MapPanel mapPanel;
    public void setMapPanel(MapPanel mapPanel) {
        this.mapPanel = mapPanel;
    }

    /**
     * Map size in cells, starting at 0 by 0; createFireImage and drawFireStates both read it.
     */
    private Dimension mapSize = new Dimension(0, 0);
    public void setMapSizeWidth(int width) {
        mapSize.width = width;
    }
    public void setMapSizeHeight(int height) {
        mapSize.height = height;
    }
    public void setMapSize(int width, int height) {
        mapSize.width = width;
        mapSize.height = height;
    }
    /**
     * Stores the caller's Dimension object itself, and getMapSize hands out that same object, so
     * the width and height setters and the caller all see each other's changes.
     */
    public void setMapSize(Dimension mapSize) {
        this.mapSize = mapSize;
    }
    public Dimension getMapSize() {
        return mapSize;
    }
    /**
     * The keys are looked up as MAPSIZEX and MAPSIZEY. A missing, non-string or non-numeric value
     * throws inside its own try, is ignored, and leaves that dimension unchanged.
     */
    private void setMapSize(Hashtable ht) {
        try{
            setMapSizeWidth(new Integer((String)ht.get("MapSizeX".toUpperCase())));
        } catch(Exception e){

        }
        try{
            setMapSizeHeight(new Integer((String)ht.get("MapSizeY".toUpperCase())));
        } catch(Exception e){

        }
    }

    /**
     * Pixel edge length of one map cell. It must be set before doInit, which subtracts one from it
     * to get imageSize.
     */
    private Integer mapPosSize;
    public void setMapPosSize(Integer mapPosSize) {
        this.mapPosSize = mapPosSize;
    }
    /**
     * Reads the MAPPOSSIZE key. Any failure to parse it is ignored and keeps the previous value.
     */
    public void setMapPosSize(Hashtable ht) {
        try{
            mapPosSize = new Integer((String)ht.get("MapPosSize".toUpperCase()));
        } catch(Exception e){

        }
    }
    public Integer getMapPosSize() {
        return mapPosSize;
    }

    private MapPaletteData mapPaletteData;
    public void setMapPaletteData(MapPaletteData mapPaletteData) {
        this.mapPaletteData = mapPaletteData;
    }


    public FireStateTypeStorage fireStateTypeStorage;
    public void setFireStateTypeStorage(FireStateTypeStorage fireStateTypeStorage) {
        this.fireStateTypeStorage = fireStateTypeStorage;
    }

    private boolean useFirePalette = false;
    public void setUseFirePalette(boolean useFirePalette) {
        this.useFirePalette = useFirePalette;
    }
    private FirePalettePanel firePalettePanel;
    private void setFirePalettePanel(FirePalettePanel firePalettePanel) {
        this.firePalettePanel = firePalettePanel;
    }
    public FirePalettePanel getFirePalettePanel() {
        return firePalettePanel;
    }
    
    private String mapLayerName = "";
    /**
     * A missing key falls back to "Fire". A null table throws, the failure is logged, and the name
     * keeps its previous value, which is the empty string on the first call.
     */
    private void setMapLayerName(Hashtable configUIHT){
        try{
            mapLayerName = (String)configUIHT.get("com.belsanex.c3fire.ui.fire.FireClientControl-MapLayerName");
            if(mapLayerName == null)
                mapLayerName = "Fire";
        } catch(Exception e){
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.fire.FireClientControl-MapLayerName' in user interface config file.");
        }
    }

    private String visibleFiresInPalette = "";
    public void setVisibleFiresInPalette(String visibleFiresInPalette){
        this.visibleFiresInPalette = visibleFiresInPalette;
    }
    public String getVisibleFiresInPalette(){
        return visibleFiresInPalette;
    }

    private MapMgr mapMgr = null;
    public void setMapMgr(MapMgr mapMgr) {
        this.mapMgr = mapMgr;
    }

    public FireClientControl() {

        initLoggers();
    }
    
    /**
     * Needs configUIHT, mapPosSize, mapSize and mapPanel set first, plus the palette inputs when
     * useFirePalette is on. Removing any layer with the same name first keeps repeated calls from
     * stacking layers. Any exception, such as a null mapPosSize, is logged and skips every step
     * after it.
     */
    public void doInit() {
        try {
            setMapLayerName(configUIHT);
            // With cells of 12 pixels, each fire square is 11 pixels wide.
            imageSize = mapPosSize.intValue()-1;
            mapPanel.getMapContainer().removeMapLayerWithName(mapLayerName);
            mapLayer = mapPanel.getMapContainer().createMapLayer(mapLayerName,false);
            createFireImage();
            mapLayer.setImage(bufferedImage);
            if(useFirePalette){
                firePalettePanel = new FirePalettePanel();
                firePalettePanel.setEnv(env);
                firePalettePanel.setVisibleFiresInPalette(visibleFiresInPalette);
                firePalettePanel.setConfigUIHT(configUIHT);
                firePalettePanel.setFireStateTypeStorage(fireStateTypeStorage);
                firePalettePanel.setMapPaletteData(mapPaletteData);
                firePalettePanel.doInit();
                // Registers the new palette panel with the shared palette data so the map palette
                // can reach it.
                mapPaletteData.setFirePalettePanel(firePalettePanel);
            }
        } catch(Exception e) {
            errorLog.warning("Error:" + e.toString());
        }
    }
    protected void finalize() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    /**
     * After this the loggers, panel and connection are null, so no drawing or sending method may
     * be called again.
     */
    public void close() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    private void closeAllGivenObjects() {
        fireStateTypeStorage = null;
        mapPanel = null;
        connection = null;
        roleIDNr = null;
    }

    private void closeAllCreatedObjects() {
        imageGraphics = null;
        mapLayer = null;
        bufferedImage = null;
        bufferedImageRaster = null;
        clientIDNr = null;
        infoLog = null;
        errorLog = null;
    }

    private BufferedImage bufferedImage;
    private WritableRaster bufferedImageRaster;
    public Graphics imageGraphics;
    /**
     * Edge length in pixels of the square that drawFire paints and repaints for one cell.
     */
    public int imageSize;
    private MapLayer mapLayer;
    public void createFireImage() {
        // Adds one pixel on each axis: a 10 by 8 map with cells of 12 gives a 121 by 97 image.
        bufferedImage = new BufferedImage(mapSize.width*mapPosSize.intValue() +1, mapSize.height*mapPosSize.intValue() +1, BufferedImage.TYPE_INT_ARGB);
        // The alpha raster carries only the alpha band, so band 0 of the pixel arrays below is
        // opacity.
        bufferedImageRaster = bufferedImage.getAlphaRaster();
        imageGraphics = bufferedImage.getGraphics();
    }
    /**
     * Sets every pixel's alpha to zero, which makes the whole overlay transparent while its colour
     * values stay. It then asks the container to repaint the full image area.
     */
    public void clearFireLayer() {
        double[] array = null;
        for (int x=0; x<bufferedImage.getWidth();x++)
            for (int y=0;y<bufferedImage.getHeight(); y++) {
                // Passing the previous array back in lets getPixel reuse it instead of allocating
                // one per pixel.
                array = bufferedImageRaster.getPixel(x,y, array);
                array[0] = array[0]*0;
                bufferedImageRaster.setPixel(x,y,array);
            }

        ((MapContainer)mapLayer.getParentComponent()).update(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());
    }
    /**
     * Only the imageSize square at that cell is repainted after the change, not the whole screen.
     */
    private void drawFire(int fireStateIdNr, Point pos) {
        // pos is given in map cell coordinates, and getImagePos turns it into the cell's top-left
        // pixel in the image.
        Point point = mapPanel.getImagePos(pos.x,pos.y);
        // Fire state 1: make the cell transparent
        if(fireStateIdNr == 1) {
            double[] array = null;
            for (int x=point.x; x<point.x+imageSize;x++)
                for (int y=point.y;y<point.y+imageSize; y++) {
                    array = bufferedImageRaster.getPixel(x,y, array);
                    array[0] = array[0]*0;
                    bufferedImageRaster.setPixel(x,y,array);
                }
        }
        else
            imageGraphics.drawImage(fireStateTypeStorage.getFireStateWithIDNr(fireStateIdNr).image, point.x, point.y, mapPanel.getMapContainer());
        ((MapContainer)mapLayer.getParentComponent()).update(point, new Dimension(imageSize,imageSize));
    }
    /**
     * Draws exactly as drawFire does but without repainting, so the caller must refresh the
     * container afterwards.
     */
    private void drawFireNoUpdate(int fireStateIdNr, Point pos) {
        Point point = mapPanel.getImagePos(pos.x,pos.y);
        if(fireStateIdNr == 1) {
            double[] array = null;
            for (int x=point.x; x<point.x+imageSize;x++)
                for (int y=point.y;y<point.y+imageSize; y++) {
                    array = bufferedImageRaster.getPixel(x,y, array);
                    array[0] = array[0]*0;
                    bufferedImageRaster.setPixel(x,y,array);
                }
        }
        else
            imageGraphics.drawImage(fireStateTypeStorage.getFireStateWithIDNr(fireStateIdNr).image, point.x, point.y, mapPanel.getMapContainer());
    }
    public void setFireCalledByClient(int fireStateIdNr, Point pos) {
        drawFire(fireStateIdNr, pos);

        // The prediction manager is told only when it exists and the role's prediction flag is
        // set.
        if(mapMgr.getPredictionMgr() != null)
            if(mapMgr.getPredictionMgr().getRoleData().prediction) 
                mapMgr.getPredictionMgr().updateFireStateCalledByClient(fireStateIdNr, pos);
        // A local map has no server, so the change stays on this client.
        if (!isLocalMap)
            sendMessageMapClientPutFire(new Integer(fireStateIdNr), pos);
    }
    /**
     * A state that came from the server is only drawn, so it is neither sent back to the server
     * nor passed to prediction.
     */
    public void setFireCalledByServer(int fireStateIdNr, Point pos) {
        drawFire(fireStateIdNr, pos);
    }
    /**
     * Any failure, such as a null connection after close, is logged rather than thrown to the
     * caller.
     */
    public void sendMessageMapClientPutFire(Integer fireStateIdNr, Point pos) {
        try {
            //Create a MapEvent and sent it to the connection
            MapEvent mapEvent = new MapEvent(roleIDNr, MapEvent.FIRE_STATE, fireStateIdNr, pos);
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("MapEvent",mapEvent);
            // The message goes from this client to the server's map module as a put-fire message
            // carrying the event under the key "MapEvent".
            connection.putMessageInSendQueueHT(new Message(clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleMap, MessageInfo.MapClientPutFire, messageHT));
        } catch(Exception e) {
            errorLog.warning("Error:" + e.toString());
        }
    }
    /**
     * The matrix is indexed from 1, so it needs at least width+1 by height+1 entries, and index 0
     * is never read. Any exception, such as an index past the matrix end, stops drawing at that
     * cell and is logged, leaving earlier cells drawn. The screen is not refreshed here.
     */
    public void drawFireStates(int[][]fireMapMatrix) {
        try {
            for (int x=1;x<=mapSize.width;x++)
                for(int y=1;y<=mapSize.height;y++)
                    drawFireNoUpdate(fireMapMatrix[x][y], new Point(x,y));
        } catch(Exception e) {
            errorLog.warning("Error:" + e.toString());
        }
    }
}
