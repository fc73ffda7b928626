/*
 * Keeps a transparent ARGB image layer on the map panel that shows which object type sits in each
 * grid cell, and keeps ObjectDataStorage's type matrix in step with what is drawn. The setters
 * must run before doInit, which names and creates the layer and paints every stored object. Client
 * placements are drawn and also sent to the server unless the map is local; server placements are
 * only drawn. When seeAllObjects is false, objects go into a separate full image instead, and only
 * the pixel areas seen by units are copied into the visible layer through updateVisibleArea and
 * erased again through clearVisibleArea.
 */
package com.belsanex.c3fire.ui.object;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.map.MapEvent;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.AlphaComposite;
import java.awt.Composite;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.logging.Logger;

public class ObjectClientControl {

    /**
     * Chosen before doInit: true draws objects straight into the visible layer; false draws them
     * into objectOrginalImage, which doInit creates only in that case.
     */
    private boolean seeAllObjects = true;

    private Hashtable configUIHT;

    /**
     * Role number put into each outgoing MapEvent and used to pick which other units' views are
     * redrawn in clearUnitVisibleArea.
     */
    private Integer roleIDNr;
    private Integer clientIDNr;

    private ConnectionInterface connection;

    private ClientTimer clientTimer;

    private Logger infoLog;
    private Logger errorLog;
    public void setSeeAllObjects(boolean seeAllObjects) {
        this.seeAllObjects = seeAllObjects;
    }
    public boolean getSeeAllObjects(){
        return this.seeAllObjects;
    }
    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }
    public void setRoleIDNr(Integer roleIDNr) {
        this.roleIDNr = roleIDNr;
    }
    public void setClientIDNr(Integer clientIDNr) {
        this.clientIDNr = clientIDNr;
    }
    public void setConnection(ConnectionInterface connection) {
        this.connection = connection;
    }
    public void setClientTimer(ClientTimer clientTimer) {
        this.clientTimer = clientTimer;
    }

    /**
     * When true, setObjectCalledByClient draws locally and sends no message.
     */
    private boolean isLocalMap = false;
    public void setIsLocalMap(boolean isLocalMap) {
        this.isLocalMap = isLocalMap;
    }
    public MapPanel mapPanel;	
    public void setMapPanel(MapPanel mapPanel) {
        this.mapPanel = mapPanel;
    }

    /**
     * Grid size in cells, not pixels; it sizes both images and the object matrix, so it must be
     * set before setObjectDataStorage and doInit.
     */
    private Dimension mapSize = new Dimension(0, 0);
    private Integer mapPosSize;
    private MapPaletteData mapPaletteData;

    public ObjectTypeStorage objectTypeStorage;
    public ObjectDataStorage objectDataStorage;
    public void setMapSizeWidth(int width) {
        this.mapSize.width = width;
    }
    public void setMapSizeHeight(int height) {
        this.mapSize.height = height;
    }
    public void setMapSize(int width, int height) {
        this.mapSize.width = width;
        this.mapSize.height = height;
    }
    public void setMapSize(Dimension mapSize) {
        this.mapSize = mapSize;
    }
    public Dimension getMapSize(){
        return mapSize;
    }
    /**
     * Reads MAPSIZEX and MAPSIZEY; a missing key, a non-String value or an unparsable number
     * throws inside its own try, leaving that dimension unchanged without affecting the other.
     */
    private void setMapSize(Hashtable ht) {
        try {
            setMapSizeWidth(new Integer((String) ht.get("MapSizeX".toUpperCase())));
        } catch (Exception e) {
        }
        try {
            setMapSizeHeight(new Integer((String) ht.get("MapSizeY".toUpperCase())));
        } catch (Exception e) {
        }
    }
    public void setMapPosSize(Integer mapPosSize) {
        this.mapPosSize = mapPosSize;
    }
    /**
     * Reads MAPPOSSIZE; on any failure mapPosSize keeps its old value, which may still be null and
     * make doInit throw.
     */
    public void setMapPosSize(Hashtable ht) {
        try {
            this.mapPosSize = new Integer((String) ht.get("MapPosSize".toUpperCase()));
        } catch (Exception e) {
        }
    }
    public Integer getMapPosSize(){
        return mapPosSize;
    }
    public void setMapPaletteData(MapPaletteData mapPaletteData) {
        this.mapPaletteData = mapPaletteData;
    }
    public void setObjectTypeStorage(ObjectTypeStorage objectTypeStorage) {
        this.objectTypeStorage = objectTypeStorage;
    }
    /**
     * A null argument is replaced by a new empty storage, and a storage without a matrix gets one,
     * both sized from the current mapSize.
     */
    public void setObjectDataStorage(ObjectDataStorage objectDataStorage) {
        this.objectDataStorage = objectDataStorage;
        if (objectDataStorage == null) {
            this.objectDataStorage = new ObjectDataStorage();
            this.objectDataStorage.createMapObjectMatrix(mapSize);
        }
        if (this.objectDataStorage.objectTypeIDNrMatrix == null) {
            this.objectDataStorage.createMapObjectMatrix(mapSize);
        }
    }

    private boolean useObjectPalette = false;
    public void setUseObjectPalette(boolean useObjectPalette) {
        this.useObjectPalette = useObjectPalette;
    }
    private String visibleObjectsInPalette = "";
    private ObjectPalettePanel objectPalettePanel;
    public void setVisibleObjectsInPalette(String visibleObjectsInPalette) {
        this.visibleObjectsInPalette = visibleObjectsInPalette;
    }
    public String getVisibleObjectsInPalette() {
        return visibleObjectsInPalette;
    }
    private void setObjectPalettePanel(ObjectPalettePanel objectPalettePanel) {
        this.objectPalettePanel = objectPalettePanel;
    }
    public ObjectPalettePanel getObjectPalettePanel() {
        return objectPalettePanel;
    }

    private String mapLayerName = "";
    private UnitDataStorage unitDataStorage;


    /**
     * Side in pixels of the square cleared and repainted per cell, set by doInit to one less than
     * mapPosSize.
     */
    public int imageSize;
    public Graphics imageGraphics;
    private MapLayer mapLayer;
    private BufferedImage bufferedImage;
    private WritableRaster bufferedImageRaster;

    /**
     * Full object picture used when seeAllObjects is false; its parts are copied into
     * bufferedImage only inside visible areas.
     */
    private BufferedImage objectOrginalImage;
    private WritableRaster objectOrginalImageRaster;
    public Graphics objectOrginalImageGraphics;

    /**
     * The key is the full class name plus "-MapLayerName", defaulting to "Object" when absent; a
     * null table throws, logs a warning and leaves the name empty.
     */
    private void setMapLayerName(Hashtable configUIHT) {
        try {
            mapLayerName = (String) configUIHT.get("com.belsanex.c3fire.ui.object.ObjectClientControl" + "-" + "MapLayerName");
            if (mapLayerName == null) {
                mapLayerName = "Object";
            }
        } catch (Exception e) {
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.object.ObjectClientControl-MapLayerName' in user interface config file.");
        }
    }

    public void setUnitDataStorage(UnitDataStorage unitDataStorage) {
        this.unitDataStorage = unitDataStorage;
    }


    public ObjectClientControl() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * Needs configUIHT, mapPosSize, mapPanel with its container, mapSize and objectDataStorage set
     * beforehand; mapPosSize null throws out of this method.
     */
    public void doInit() {
        setMapLayerName(configUIHT);
        // For example mapPosSize 20 gives imageSize 19, so each cell clear and repaint covers 19
        // by 19 pixels.
        imageSize = mapPosSize.intValue() - 1;

        // Removing any layer of the same name first means a repeated doInit replaces the layer
        // instead of stacking a second one.
        mapPanel.getMapContainer().removeMapLayerWithName(mapLayerName);
        mapLayer = mapPanel.getMapContainer().createMapLayer(mapLayerName, false);

        // The visible image is always built; the full image is built only when visibility is
        // limited.
        createObjectImage();
        if (!seeAllObjects) {
            createObjectOrginalImage();
        }
        mapLayer.setImage(bufferedImage);

        // The palette is registered with mapPaletteData so the map palette can reach it, and a
        // missing object storage is created here so palette placements have a matrix to write
        // into.
        if (useObjectPalette) {
            objectPalettePanel = new ObjectPalettePanel();
            objectPalettePanel.setVisibleObjectsInPalette(visibleObjectsInPalette);
            objectPalettePanel.setConfigUIHT(configUIHT);
            objectPalettePanel.setObjectTypeStorage(objectTypeStorage);
            objectPalettePanel.setMapPaletteData(mapPaletteData);
            objectPalettePanel.doInit();
            mapPaletteData.setObjectPalettePanel(objectPalettePanel);

            if (objectDataStorage == null) {
                objectDataStorage = new ObjectDataStorage();
                objectDataStorage.createMapObjectMatrix(mapSize);
            }
        }

    }

    @Override
    protected void finalize() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }
    /**
     * Drops the given and created references; the object then needs its setters and doInit again
     * before drawing.
     */
    public void close() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }
    private void closeAllGivenObjects() {
        mapPanel = null;
        connection = null;
        roleIDNr = null;
        clientIDNr = null;
        objectDataStorage = null;
        objectTypeStorage = null;
    }
    private void closeAllCreatedObjects() {
        imageGraphics = null;
        mapLayer = null;
        bufferedImage = null;
        bufferedImageRaster = null;
        clientIDNr = null;
        imageGraphics = null;
        infoLog = null;
        errorLog = null;
    }

    /**
     * Builds a blank ARGB image and paints each stored object into it through drawObject. A null
     * storage makes size() throw, the outer catch logs it, and the blank image stays in place.
     */
    public void createObjectImage() {
        try {
            // Size is cells times mapPosSize plus one pixel: mapSize 10 by 8 with mapPosSize 20
            // gives 201 by 161 pixels.
            bufferedImage = new BufferedImage(mapSize.width * mapPosSize.intValue() + 1, mapSize.height * mapPosSize.intValue() + 1, BufferedImage.TYPE_INT_ARGB);
            // The alpha raster holds only the alpha sample of each pixel, so sample 0 there
            // controls transparency alone.
            bufferedImageRaster = bufferedImage.getAlphaRaster();
            imageGraphics = bufferedImage.getGraphics();
            if (objectDataStorage == null) {
            }
            ObjectData obj = null;
            // One failing object is logged with its 1-based number and position and the loop moves
            // on to the next.
            for (int i = 0; i < objectDataStorage.size(); i++) {
                try {
                    obj = (ObjectData) objectDataStorage.elementAt(i);
                    drawObject(obj.typeIDNr, obj.getPos());
                } catch (Exception e) {
                    if (obj != null) {
                        errorLog.warning("Error : Unable to draw object nr=" + (i + 1) + ", obj.typeIDNr=" + obj.typeIDNr + ", obj.posX=" + obj.getPos().x + ", obj.posY=" + obj.getPos().y);
                    } else {
                        errorLog.warning("Error : Unable to draw object nr=" + (i + 1) + ", obj = null");
                    }
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error. ");
        }
    }

    /**
     * Builds the full image for limited visibility and paints each stored object through
     * drawObject, which writes into this image while seeAllObjects is false.
     */
    public void createObjectOrginalImage() {
        try {
            objectOrginalImage = new BufferedImage(mapSize.width * mapPosSize.intValue() + 1, mapSize.height * mapPosSize.intValue() + 1, BufferedImage.TYPE_INT_ARGB);
            objectOrginalImageRaster = objectOrginalImage.getAlphaRaster();
            objectOrginalImageGraphics = objectOrginalImage.getGraphics();
            if (objectDataStorage == null) {
            }
            ObjectData obj = null;
            for (int i = 0; i < objectDataStorage.size(); i++) {
                try {
                    obj = (ObjectData) objectDataStorage.elementAt(i);
                    drawObject(obj.typeIDNr, obj.getPos());
                } catch (Exception e) {
                    if (obj != null) {
                        errorLog.warning("Error : Unable to draw object nr=" + (i + 1) + ", obj.typeIDNr=" + obj.typeIDNr + ", obj.posX=" + obj.getPos().x + ", obj.posY=" + obj.getPos().y);
                    } else {
                        errorLog.warning("Error : Unable to draw object nr=" + (i + 1) + ", obj = null");
                    }
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error. ");
        }
    }


    /**
     * Records the type in the matrix, makes the cell transparent, draws the type's image unless
     * the type is 0, then asks the map container to repaint that cell. Any failure, including a
     * position outside the matrix, is swallowed without logging.
     */
    private void drawObject(int objectTypeIdNr, Point pos) {
        try {
            // The matrix write comes first, so an out-of-range position throws here before any
            // pixel changes.
            objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y] = objectTypeIdNr;
            Point point = mapPanel.getImagePos(pos.x, pos.y);
            // make the cell fully transparent before drawing the new object
            double k[] = null;
            // Which image gets cleared follows seeAllObjects, matching the image that receives the
            // drawing below.
            if (seeAllObjects) {
                for (int x = point.x; x < point.x + imageSize; x++) {
                    for (int y = point.y; y < point.y + imageSize; y++) {
                        k = bufferedImageRaster.getPixel(x, y, k);
                        // Multiplying the alpha sample by zero hides the old object while the
                        // colour samples stay as they were.
                        k[0] *= 0;
                        bufferedImageRaster.setPixel(x, y, k);
                    }
                }
            } else {
                for (int x = point.x; x < point.x + imageSize; x++) {
                    for (int y = point.y; y < point.y + imageSize; y++) {
                        k = objectOrginalImageRaster.getPixel(x, y, k);
                        k[0] *= 0;
                        objectOrginalImageRaster.setPixel(x, y, k);
                    }
                }
            }
            // Type 0 only clears the cell, so it acts as removal; a type missing from the storage
            // throws and the cell stays empty.
            if (objectTypeIdNr != 0) {
                if (objectTypeStorage == null) {
                }
                try {
                    if (seeAllObjects) {
                        imageGraphics.drawImage(objectTypeStorage.getObjectTypeWithIDNr(objectTypeIdNr).image, point.x, point.y, mapPanel);
                    } else {
                        objectOrginalImageGraphics.drawImage(objectTypeStorage.getObjectTypeWithIDNr(objectTypeIdNr).image, point.x, point.y, mapPanel);
                    }
                } catch (Exception e) {
                }
            }
            // Repaints just the imageSize square at the cell's pixel position, not the whole
            // layer.
            try {
                ((MapContainer) mapLayer.getParentComponent()).update(point, new Dimension(imageSize, imageSize));
            } catch (Exception e) {
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same steps as drawObject minus the repaint, so bulk drawing does not repaint cell by cell;
     * the caller must repaint afterwards.
     */
    private void drawObjectNoUpdate(int objectTypeIdNr, Point pos) {
        try {
            objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y] = objectTypeIdNr;
            Point point = mapPanel.getImagePos(pos);
            double k[] = null;
            if (seeAllObjects) {
                for (int x = point.x; x < point.x + imageSize; x++) {
                    for (int y = point.y; y < point.y + imageSize; y++) {
                        k = bufferedImageRaster.getPixel(x, y, k);
                        k[0] *= 0;
                        bufferedImageRaster.setPixel(x, y, k);
                    }
                }
            } else {
                for (int x = point.x; x < point.x + imageSize; x++) {
                    for (int y = point.y; y < point.y + imageSize; y++) {
                        k = objectOrginalImageRaster.getPixel(x, y, k);
                        k[0] *= 0;
                        objectOrginalImageRaster.setPixel(x, y, k);
                    }
                }
            }
            if (objectTypeIdNr != 0) {
                if (objectTypeStorage == null) {
                }
                try {
                    if (seeAllObjects) {
                        imageGraphics.drawImage(objectTypeStorage.getObjectTypeWithIDNr(objectTypeIdNr).image, point.x, point.y, mapPanel);
                    } else {
                        objectOrginalImageGraphics.drawImage(objectTypeStorage.getObjectTypeWithIDNr(objectTypeIdNr).image, point.x, point.y, mapPanel);
                    }
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws before sending, so the change shows at once whatever the server later does.
     */
    public void setObjectCalledByClient(int objectTypeIdNr, Point pos) {
        drawObject(objectTypeIdNr, pos);
        if (!isLocalMap) {
            sendMessageMapClientPutObject(new Integer(objectTypeIdNr), pos);
        }
    }
    /**
     * Only draws, so an object the server reports is not sent back to it.
     */
    public void setObjectCalledByServer(int objectTypeIdNr, Point pos) {
        drawObject(objectTypeIdNr, pos);
    }

    /**
     * Wraps a MapEvent of kind OBJECT in a table under the key "MapEvent" and queues it for the
     * server in the map module; any failure, such as a null connection after close, is logged and
     * dropped.
     */
    public void sendMessageMapClientPutObject(Integer objectTypeIdNr, Point pos) {
        try {
            MapEvent mapEvent = new MapEvent(roleIDNr, MapEvent.OBJECT, objectTypeIdNr, pos);
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("MapEvent", mapEvent);
            connection.putMessageInSendQueueHT(new Message(clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleMap, MessageInfo.MapClientPutObject, messageHT));
        } catch (Exception e) {
            errorLog.warning("Error:");
        }
    }

    /**
     * Makes every pixel of the visible layer transparent and repaints it all; the object matrix
     * and the full image are left unchanged.
     */
    public void clearObjectLayer() {
        double k[] = null;
        for (int x = 0; x < bufferedImage.getWidth(); x++) {
            for (int y = 0; y < bufferedImage.getHeight(); y++) {
                k = bufferedImageRaster.getPixel(x, y, k);
                k[0] *= 0;
                bufferedImageRaster.setPixel(x, y, k);
            }
        }
        ((MapContainer) mapLayer.getParentComponent()).update(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());
    }
    /**
     * Indices run from 1 to width and height inclusive, so objectMapMatrix must be at least
     * (width+1) by (height+1); with width 10, x takes 1 through 10. Nothing is repainted here.
     */
    public void drawObjects(int[][] objectMapMatrix) {
        for (int x = 1; x <= mapSize.width; x++) {
            for (int y = 1; y <= mapSize.height; y++) {
                drawObjectNoUpdate(objectMapMatrix[x][y], new Point(x, y));
            }
        }
    }

    public void updateUnitVisibleArea(UnitData unitData) {
        updateVisibleArea(unitData.getVisibleAreaInPixels(mapSize, mapPosSize));
    }
    /**
     * Acts only when limited visibility was set up, that is when the full image exists; otherwise
     * only the clip is set.
     */
    public void updateVisibleArea(Rectangle clip) {
        if (imageGraphics != null) {
            if (clip != null) {
                // The clip stays set on imageGraphics after this call, and a null clip keeps
                // whatever clip was set before.
                imageGraphics.setClip(clip);
            }

            // Clearing the clipped area before drawing means areas a unit no longer sees do not
            // keep stale objects from earlier copies.
            if (objectOrginalImage != null) {
                if (mapPanel != null) {
                    if (mapPanel.getMapContainer() != null) {
                        Graphics2D g2d = (Graphics2D) imageGraphics;
                        // The clip is cleared first; transparanceValue then sets how strongly the
                        // original image is drawn into it; at 1.0 it fully covers it.
                        g2d.setComposite(AlphaComposite.Clear);
                        g2d.fillRect(0, 0, bufferedImage.getWidth(), bufferedImage.getHeight());
                        // transparanceValue must lie between 0 and 1 or AlphaComposite throws out
                        // of this method; 0.5 shows objects at half opacity.
                        Composite alphaComp = AlphaComposite.getInstance(AlphaComposite.SRC_OVER, transparanceValue);
                        g2d.setComposite(alphaComp);
                        g2d.drawImage(objectOrginalImage, 0, 0, mapPanel.getMapContainer());
                        mapPanel.getMapContainer().update(clip);
                    }
                }
            }
        }
    }
    /**
     * Opacity used when copying the full image into visible areas; 1.0 copies it unchanged.
     */
    public float transparanceValue = 1.0f;

    Dimension mapPixelSize;
    private Rectangle mapPixelRectangle = new Rectangle(0, 0, 0, 0);

    /**
     * Erases the unit's pixel area, then redraws the areas of other units that overlap it so that
     * overlap stays visible.
     */
    public void clearUnitVisibleArea(UnitData unitData) {
        clearVisibleArea(unitData.getVisibleAreaInPixels(mapSize, mapPosSize));

        Rectangle rectangle = unitData.getVisibleArea(mapSize);

        // The grid rectangle is turned into inclusive end cells: x 3 with width 5 asks for cells 3
        // through 7.
        UnitData ud[] = unitDataStorage.getAllUnitsThatSeeSomePosInAreaExcept(rectangle.x, rectangle.y,
                rectangle.x + rectangle.width - 1, rectangle.y + rectangle.height - 1, unitData.getIDNr());
        // Only units that send information to this role are redrawn; others leave their part of
        // the erased area empty.
        for (int i = 0; i < ud.length; i++) {
            if (ud[i].getIsUnitSendingInfoToThisRole(roleIDNr)) {
                updateUnitVisibleArea(ud[i]);
            }
        }
    }

    /**
     * Clears alpha only in the visible layer, so the full image keeps the objects for later
     * redrawing. A clip reaching outside the image throws out of this method.
     */
    public void clearVisibleArea(Rectangle clip) {
        double k[] = null;
        for (int x = clip.x; x < clip.x + clip.width; x++) {
            for (int y = clip.y; y < clip.y + clip.height; y++) {
                k = bufferedImageRaster.getPixel(x, y, k);
                k[0] *= 0;
                bufferedImageRaster.setPixel(x, y, k);
            }
        }
        mapPanel.getMapContainer().update(clip);
    }
}
