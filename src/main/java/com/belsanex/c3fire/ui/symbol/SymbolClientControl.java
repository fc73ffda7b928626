/*
 * Keeps a layer of map symbols in step with user actions and server messages. Symbols live in a
 * SymbolDataStorage and are painted into one transparent ARGB image, one cell per map position,
 * which is attached to a named MapLayer. A separate drag layer, supplied by the caller, shows a
 * symbol while it is being dragged. User placements, erasures and moves are drawn at once and then
 * either queued for the server or, on a local map, processed here and fed back through the same
 * server callbacks. The setters and doInit must run before any drawing, and flashStep both toggles
 * flashing symbols and releases the pending-edit lock.
 */
package com.belsanex.c3fire.ui.symbol;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.symbol.SymbolConstants;
import com.belsanex.c3fire.global.symbol.SymbolData;
import com.belsanex.c3fire.global.symbol.SymbolDataStorage;
import com.belsanex.c3fire.global.symbol.SymbolType;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel;
import com.belsanex.c3tool.audio.ClipPlayer;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.logging.Logger;

/**
 * <p>Weergeven van een Symbol op een kaart.
 */
public class SymbolClientControl implements SymbolConstants{
/////////////////////////////////////////////////////////////////////////////////////////////////////////
  // LOG
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  
  private Logger infoLog = null;
  private Logger errorLog = null;
  /**
   * Both loggers are fetched by name from java.util.logging, so every instance shares them. The
   * constructor calls this before anything else, because every method logs its failures through
   * errorLog.
   */
  public void initLoggers(){
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // varibalen
  ///////////////////////////////////////////////////////////////////////////////////////////////////////////
  private Hashtable configUIHT;
  /**
   * The config table supplies the layer name and is handed to the palette panel. It must be set
   * before doInit.
   */
  public void setConfigUIHT(Hashtable configUIHT){
    this.configUIHT = configUIHT;
  }
  
  private Integer roleIDNr;
  public void setRoleIDNr(Integer roleIDNr){this.roleIDNr = roleIDNr;}
  
  /**
   * Sender ID written into every message queued for the server.
   */
  private Integer clientIDNr;
  public void setClientIDNr(Integer clientIDNr){this.clientIDNr = clientIDNr;}
  
  private ConnectionInterface connection;
  public void setConnection (ConnectionInterface connection){this.connection = connection;}
    
  private ClientTimer clientTimer;
  public void setClientTimer(ClientTimer clientTimer){this.clientTimer = clientTimer;}
  
  /**
   * When true, user changes are handled by the local process...Event methods instead of being sent
   * to the server.
   */
  private boolean isLocalMap = false;
  public void setIsLocalMap(boolean isLocalMap){this.isLocalMap = isLocalMap;}
  
  /**
   * Converts a map cell to its pixel point for drawSymbol and acts as the image observer for every
   * drawImage call.
   */
  public MapPanel mapPanel;
  public void setMapPanel(MapPanel mapPanel){this.mapPanel = mapPanel;}
  
  private Dimension mapSize = new Dimension (0,0);
  private Integer mapPosSize;
  private MapPaletteData mapPaletteData;
  private SymbolTypeStorage symbolTypeStorage;
  
  public void setMapSizeWidth(int width)  {this.mapSize.width = width; }
  public void setMapSizeHeight(int height){this.mapSize.height = height;}
  public void setMapSize(int width, int height){this.mapSize.width = width; this.mapSize.height = height;}
  public void setMapSize(Dimension mapSize){this.mapSize = mapSize;}
  public Dimension getMapSize(){return mapSize;}
  /**
   * Reads width and height from the upper-cased keys MAPSIZEX and MAPSIZEY. Each value must be a
   * String holding an integer. A missing or unparsable value is swallowed, so the earlier size
   * stays.
   */
  private void  setMapSize(Hashtable ht){
    try{
      setMapSizeWidth(new Integer((String)ht.get("MapSizeX".toUpperCase())));
    }
    catch(Exception e){}
    try{
      setMapSizeHeight(new Integer((String)ht.get("MapSizeY".toUpperCase())));
    }
    catch(Exception e){}  
  }
  public void setMapPosSize(Integer mapPosSize){
    this.mapPosSize = mapPosSize;
  }
  /**
   * Same lookup for MAPPOSSIZE, the pixel pitch of one map cell. A missing or bad value leaves
   * mapPosSize unchanged, and if it is still null, doInit fails when it computes imageSize.
   */
  public void setMapPosSize(Hashtable ht){
    try{this.mapPosSize = new Integer((String)ht.get("MapPosSize".toUpperCase()));}catch(Exception e){}
  }
  public Integer getMapPosSize(){return mapPosSize;}
  
  public void setMapPaletteData(MapPaletteData mapPaletteData){this.mapPaletteData = mapPaletteData;}
  /**
   * Fills the session type array of the given storage before keeping it, so a null argument throws
   * here. Drawing, sounds and the palette all look types up in this storage.
   */
  public void setSymbolTypeStorage(SymbolTypeStorage symbolTypeStorage){
    symbolTypeStorage.setAllSymbolTypesInTheSession();
    this.symbolTypeStorage = symbolTypeStorage;
  }
  /**
   * Space- or comma-separated type names for the palette. An empty string leaves the erasable and
   * draggable set empty.
   */
  private String visibleSymbolsInPalette = "";
  public void setVisibleSymbolsInPalette(String visibleSymbolsInPalette){this.visibleSymbolsInPalette = visibleSymbolsInPalette;}
  public String getVisibleSymbolsInPalette(){return visibleSymbolsInPalette;}
  
  private SymbolDataStorage displayedSymbolStorage;
  /**
   * A null argument is replaced by an empty storage, so this setter never leaves the field null.
   */
  public void setDisplayedSymbolStorage(SymbolDataStorage displayedSymbolStorage){
    this.displayedSymbolStorage = displayedSymbolStorage;
    if (displayedSymbolStorage == null){this.displayedSymbolStorage = new SymbolDataStorage();}  
  }
  /**
   * Returns the stored symbols whose position matches the given map cell, as the storage decides.
   */
  public SymbolData[] getSymbolsAtPos(Point point){
    return displayedSymbolStorage.getSymbolsAtPos(point);
  }
  
  /**
   * Types the user may erase or drag. The set is built in doInit from visibleSymbolsInPalette and
   * consulted by the erase branch of palette placement and by mousePressedOnMap.
   */
  private SymbolTypeStorage visibleSymbolTypeStorage = null;
  private void setVisibleSymbolTypeStorage(SymbolTypeStorage visibleSymbolTypeStorage){
    this.visibleSymbolTypeStorage = visibleSymbolTypeStorage;
  }
  /**
   * Builds the palette's type set from a list of type names separated by spaces or commas, matched
   * without regard to case. When the list is not empty, the first session type is also added, with
   * ID 0 and size 12, before the listed types.
   */
  private void setVisibleSymbolTypeStorage(SymbolTypeStorage symbolTypeStorage, String visibleSymbolsInPalette){
    try{
      this.visibleSymbolTypeStorage = new SymbolTypeStorage();
      symbolTypeStorage.setAllSymbolTypesInTheSession();
      SymbolType[] symbolTypes = symbolTypeStorage.getAllSymbolTypeInTheSession();
      // An empty list skips this insert and matches no token below, so the set stays empty.
      if (visibleSymbolsInPalette.length()>0){
        this.visibleSymbolTypeStorage.insertNewSymbolType(symbolTypes[0].getIDName() ,new Integer(12));
      }
      for (int i = 0; i < symbolTypes.length; i++){
        if (symbolTypes[i] != null){
          // The list is upper-cased and split on spaces and commas once for every type.
          // insertNewSymbolType is called once per matching token, so a name listed twice is
          // passed twice.
          StringTokenizer tokens = new StringTokenizer(visibleSymbolsInPalette.toUpperCase(), " ,");
          while(tokens.hasMoreTokens()){
            String symbol = tokens.nextToken();
            if (symbol.equalsIgnoreCase(symbolTypes[i].getIDName())){
              this.visibleSymbolTypeStorage.insertNewSymbolType(symbolTypes[i]);
            }
          }
        }        
      }
      this.visibleSymbolTypeStorage.setAllSymbolTypesInTheSession();
    }
    catch(Exception e){
      errorLog.fine("Error : " + e.toString());
    }  
  }
  
  /**
   * When true, doInit builds a SymbolPalettePanel and registers it with mapPaletteData.
   */
  private boolean  useSymbolPalette = false;
  public void setUseSymbolPalette(boolean useSymbolPalette){
    this.useSymbolPalette = useSymbolPalette;
  }
  
  private SymbolPalettePanel symbolPalettePanel;
  private void setSymbolPalettePanel(SymbolPalettePanel symbolPalettePanel){
    this.symbolPalettePanel = symbolPalettePanel;
  }
  public SymbolPalettePanel getSymbolPalettePanel(){
    return symbolPalettePanel;
  }
  
  private String mapLayerName = "";
  /**
   * Side in pixels of the square painted for one symbol, one less than the cell pitch. With
   * mapPosSize 20, a symbol covers 19 by 19 pixels.
   */
  public int imageSize;
  public Graphics imageGraphics;
  private MapLayer mapLayer;
  
  private BufferedImage bufferedImage;
  /**
   * Single alpha band of bufferedImage. Zeroing a pixel here makes it transparent before a symbol
   * is drawn over it.
   */
  private WritableRaster bufferedImageRaster;
  
  /**
   * The drag layer, its graphics and its alpha raster come from the caller through the setters
   * below. drawDragSymbol and removeDragSymbol need all three.
   */
  private MapLayer draggMapLayer;
  private Graphics imageDraggGraphics;
  private WritableRaster bufferedDraggImageRaster;
  
  /**
   * Falls back to "Symbol" when the key is absent. If the table itself is null, the lookup throws
   * and the name keeps its previous value, which is "" on first use.
   */
  private void setMapLayerName(Hashtable configUIHT){
    try {
      this.mapLayerName = (String)configUIHT.get("com.belsanex.c3fire.ui.symbol.SymbolClientControl-MapLayerName");
      if (this.mapLayerName == null) {
        this.mapLayerName = "Symbol";
      }
    }
    catch(Exception e){
      errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.symbol.SymbolClientControl-MapLayerName' in user interface config file."); 
    }
  }
  
  
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // INIT
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
 
  public SymbolClientControl(){
    initLoggers();
    // The storage starts empty, so drawing and lookups work before setDisplayedSymbolStorage is
    // called.
    displayedSymbolStorage = new SymbolDataStorage();
  }
  
  /**
   * configUIHT, symbolTypeStorage, visibleSymbolsInPalette, mapPosSize, mapSize and mapPanel must
   * be set first, and useSymbolPalette plus mapPaletteData too when a palette is wanted. Any
   * exception logs a severe error and skips the remaining steps. For example, a null mapPosSize
   * stops the method before any layer is created.
   */
  public void doInit(){
    try{
      setMapLayerName(configUIHT);
      setVisibleSymbolTypeStorage(symbolTypeStorage, visibleSymbolsInPalette);
      imageSize = mapPosSize.intValue()-1;
      
      mapPanel.getMapContainer().removeMapLayerWithName(mapLayerName);
      mapLayer = mapPanel.getMapContainer().createMapLayer(mapLayerName,false);
      // The image must exist before setImage, so it is built between creating the layer and
      // attaching the image to it.
      createSymbolImage();
      mapLayer.setImage(bufferedImage);
      
      // The palette receives the full type storage and the raw name list, and mapPaletteData keeps
      // a reference to the finished panel.
      if (useSymbolPalette){  
        symbolPalettePanel = new SymbolPalettePanel();
        symbolPalettePanel.setConfigUIHT(configUIHT);
        symbolPalettePanel.setSymbolTypeStorage(symbolTypeStorage);  
        symbolPalettePanel.setVisibleSymbolsInPalette(visibleSymbolsInPalette);  
        symbolPalettePanel.setMapPaletteData(mapPaletteData);
        symbolPalettePanel.doInit();
        symbolPalettePanel.layoutMake();
        this.mapPaletteData.setSymbolPalettePanel(symbolPalettePanel);
      } 
    }
    catch(Exception e){
      errorLog.severe("Error : " + e.toString());
    }
  }
  
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // SHUTDOWN
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  
  private void closeAllGivenObjects(){
    // Drops references to everything handed in through setters.
    clientIDNr = null;
    clientTimer = null;
    configUIHT = null;
    connection = null;
    displayedSymbolStorage = null;
    symbolTypeStorage = null;
    mapPaletteData = null;
    mapPanel = null;
    mapPosSize = null;
    mapSize = null;
    roleIDNr = null;
    visibleSymbolsInPalette = null;
    visibleSymbolTypeStorage = null;
  }
  
  private void closeAllCreatedObjects(){
    // Drops the image, rasters, drag state and loggers this instance created or cached.
    imageGraphics = null;
    mapLayer = null;
    bufferedDraggImageRaster = null;
    bufferedImage = null;
    bufferedImageRaster = null;
    clientIDNr = null;
    draggedCoordinate = null;
    draggedSymbol = null;
    imageDraggGraphics = null;
    imageGraphics = null;
    draggMapLayer = null;
    infoLog = null;
    errorLog = null;
  }
  
  @Override
  protected void finalize(){
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }
  
  /**
   * Runs both release steps explicitly; finalize does the same when the object is collected.
   */
  public void close(){
    closeAllGivenObjects();
    closeAllCreatedObjects();
  } 
  
  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  // INIT
  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  
  public void setDraggMapLayer(MapLayer draggMapLayer){
    this.draggMapLayer = draggMapLayer;
  }
  public void setImageDraggGraphics(Graphics imageDraggGraphics){
    this.imageDraggGraphics = imageDraggGraphics;
  }
  public void setBufferedDraggImageRaster(WritableRaster bufferedDraggImageRaster){
    this.bufferedDraggImageRaster = bufferedDraggImageRaster;
  }
  
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Teken Symbolen
  /////////////////////////////////////////////////////////////////////////////////////////////////////////
 
  public void createSymbolImage(){
    try{
      // The image is one pixel wider and higher than mapSize times mapPosSize. For example, a 40
      // by 30 map with mapPosSize 20 gives 801 by 601. A new ARGB image starts fully transparent,
      // so undrawn pixels show nothing.
      bufferedImage = new BufferedImage(mapSize.width*mapPosSize.intValue()+1,mapSize.height*mapPosSize.intValue()+1,BufferedImage.TYPE_INT_ARGB);
      bufferedImageRaster = bufferedImage.getAlphaRaster();
      // Each call makes a new image, so the layer must be given it again with setImage, as doInit
      // does.
      imageGraphics = bufferedImage.getGraphics();
      if (displayedSymbolStorage == null){}
      SymbolData obj = null;
      if (displayedSymbolStorage != null){
        // Each stored symbol is redrawn. A failure on one is logged and the loop continues with
        // the next.
        SymbolData symbols[] = displayedSymbolStorage.getAllSymbolDataArray();
        for (int i=0 ;i <symbols.length ; i++){
          if (symbols[i] != null){
            try{ 
              drawSymbol(symbols[i].getTypeIDNr(),symbols[i].getPos().x,symbols[i].getPos().y);  
            } 
            catch(Exception e){
              if (symbols[i] != null)
                errorLog.warning("Error : Unable to draw symbol nr=" + (i+1) + ", obj.TypeIDNr=" + symbols[i].getTypeIDNr() + ", obj.pos=" + symbols[i].getPos());
              else
                errorLog.warning("Error : Unable to draw symbol nr=" + (i+1) + ", obj = null");
            }
          }else errorLog.warning("Error : symbols["+symbols[i]+"] = null, symbols size="+symbols.length);
        }   
      }   
    }
    catch(Exception e){
      errorLog.warning("Error. ");
    }
  }
  
  /**
   * Clears an imageSize square at the pixel point that mapPanel.getImagePos returns for the cell
   * by zeroing its alpha. Unless the type number is 0, it then draws the type's image there.
   * Finally it asks the layer's MapContainer to repaint that square. Callers erase a cell by
   * passing CLEAR_ID. Failures are logged only, so a caller cannot tell whether drawing happened.
   */
  public void drawSymbol(int symbolTypeIdNr, int posX, int posY){
    try {
      Point point = mapPanel.getImagePos(posX, posY);
      double  array[] = null;
      for (int x = point.x; x < point.x+imageSize; x++){ 
        for (int y = point.y; y < point.y+imageSize; y++){
          // The alpha raster has one band, so index 0 is the alpha. Multiplying by zero makes the
          // pixel fully transparent whatever its colour.
          array = bufferedImageRaster.getPixel(x,y,array);
          array[0] *= 0.0;
          bufferedImageRaster.setPixel(x,y,array);
        }
      }
      if (symbolTypeIdNr != 0){
        try{
          imageGraphics.drawImage(symbolTypeStorage.getSymbolTypeWithIDNr(new Integer(symbolTypeIdNr)).image,point.x, point.y,mapPanel);
        }catch(Exception e){
          errorLog.warning("Error : " + e.toString());
        }
      } 
      try{
        ((MapContainer)mapLayer.getParentComponent()).update(point, new Dimension(imageSize,imageSize));
        ((MapContainer)mapLayer.getParentComponent()).update(point, new Dimension(imageSize,imageSize));
      }catch(Exception e){
        errorLog.warning("Error : " + e.toString());
      }
    }
    catch(Exception e){
      errorLog.warning("Error : " + e.toString());
    }
  }
  
  /**
   * Handles a palette click at map cell (posX, posY). Type 0 erases every symbol there whose type
   * is in the visible set. A type marked multiple always adds a new symbol. Any other type reuses
   * the stored symbol of that type by moving it, and creates one only when none is stored. An
   * unknown type number throws inside the lookup and is logged.
   */
  public synchronized void setSymbolCalledByClientFromPalette(int symbolTypeIdNr, int posX, int posY){
    try{
      if (symbolTypeIdNr == 0){
        SymbolData symbolDatas[] = displayedSymbolStorage.getSymbolsAtPos(new Point(posX, posY));
        for (int i = 0; i < symbolDatas.length; i++){
          if (visibleSymbolTypeStorage != null){}
          if (visibleSymbolTypeStorage.getSymbolTypeWithIDNr(symbolDatas[i].getTypeIDNr()) != null){
            deleteSymbolCalledByClient(symbolDatas[i]);     
          }
        }
      }
      else if(symbolTypeStorage.getSymbolTypeWithIDNr(new Integer(symbolTypeIdNr)).getMultiple()){
        SymbolData  symbolData = createNewSymbol();
        symbolData.setTypeIDNr(new Integer(symbolTypeIdNr));
        symbolData.setPos(new Point(posX, posY));
        createSymbolCalledByClient(symbolData);
      }
      else{
        SymbolData symbolData = displayedSymbolStorage.getSymbolWithTypeIDNr(new Integer(symbolTypeIdNr));
        if (symbolData != null){    
          setStateSymbolCalledByClient(symbolData, new Point(posX, posY));
        }
        else{
          symbolData = createNewSymbol();
          symbolData.setTypeIDNr(new Integer(symbolTypeIdNr));
          symbolData.setPos(new Point(posX, posY));
          createSymbolCalledByClient(symbolData);
        }
      }
    }
    catch(Exception e){
      errorLog.warning("Error : " + e.toString());
    }
  }
  
  /**
   * Lock for user edits. It is set to 2 when a create or move starts, reset to 0 by every server
   * callback, and decremented by every flashStep. Create and move proceed only while it is below
   * 1. Without a server reply, a new edit is refused until two flash steps pass, going 2 to 1 to
   * 0. Erasing does not check it.
   */
  private volatile int  processingUserEvent = 0;
  
  /**
   * Draws the symbol at once, before any confirmation, then queues a create request or, on a local
   * map, processes it here. The symbol enters displayedSymbolStorage only in
   * createSymbolCalledByServer. While the lock is held, the call does nothing.
   */
  private synchronized void createSymbolCalledByClient(SymbolData symbolData){
    try{
      if (processingUserEvent < 1){
        processingUserEvent = 2;
        drawSymbol(symbolData.getTypeIDNr(), symbolData.getPos().x, symbolData.getPos().y);
        if (displayedSymbolStorage == null){}
        if (!isLocalMap){
          sendMessageMapClientCreateSymbol(symbolData);
        }  
        else{
          processCreateSymbolEvent(symbolData);
        }
      }
    }
    catch(Exception e){
      errorLog.warning("Error : " + e.toString());
    }
  }
  
  /**
   * Erases the cell at once, then asks the server or the local handler to remove the symbol. The
   * lock is ignored here.
   */
  private synchronized void deleteSymbolCalledByClient(SymbolData symbolData){
    try{
      drawSymbol(CLEAR_ID, symbolData.getPos().x, symbolData.getPos().y);
      if (!isLocalMap){
        sendMessageMapClientDeleteSymbol(symbolData); 
      }
      else{
        processDeleteSymbolEvent(symbolData);
      }
    }
    catch(Exception e){
      errorLog.warning("Error : " + e.toString());
    }
  }
  
  /**
   * Acts only when the lock is free and the cell differs. A stored symbol is erased, given the new
   * position in place and redrawn before the request goes out, so the stored object already holds
   * the new cell. A symbol not in storage is instead created at newPos.
   */
  private synchronized void setStateSymbolCalledByClient(SymbolData symbolData, Point newPos){
    try{
      if (processingUserEvent < 1){
        if ((symbolData.getPos().x != newPos.x) || (symbolData.getPos().y != newPos.y)){
          if (displayedSymbolStorage.getSymbolWithIDNr(symbolData.getIDNr()) != null){
            processingUserEvent = 2;
            drawSymbol(CLEAR_ID, symbolData.getPos().x, symbolData.getPos().y);
            symbolData.setPos(newPos);
            drawSymbol(symbolData.getTypeIDNr(), symbolData.getPos().x, symbolData.getPos().y);
            if (!isLocalMap){
              sendMessageMapClientSetStateSymbol(symbolData); 
            }
            else{
              processSetStateSymbolEvent(symbolData);
            }
          }
          else{
            symbolData.setPos(newPos);
            createSymbolCalledByClient(symbolData);
          }
        }
      }
    }
    catch(Exception e){
      errorLog.warning("Error : " + e.toString());
    }
  }
  
  /**
   * Applies a confirmed creation. It draws and stores the symbol while holding the storage's
   * monitor, which flashStep also takes, then plays the type's create sound and frees the user
   * lock.
   */
  public void createSymbolCalledByServer(SymbolData symbolData){
    try{
      synchronized(displayedSymbolStorage){
        drawSymbol(symbolData.getTypeIDNr(), symbolData.getPos().x, symbolData.getPos().y); 
        displayedSymbolStorage.insertNewSymbol(symbolData);
      }
      playCreateSound(symbolTypeStorage.getSymbolTypeWithIDNr(symbolData.getTypeIDNr()));
      processingUserEvent = 0;
    }
    catch(Exception e){
      errorLog.warning("Error : createSymbolCalledByServer : " + e.toString());
    } 
  }
  
  /**
   * Removes the symbol and erases its cell under the storage monitor, then frees the lock. Erasing
   * clears the whole cell square, including anything else drawn there.
   */
  public void deleteSymbolCalledByServer(SymbolData symbolData){
    try{
      synchronized(displayedSymbolStorage){
        displayedSymbolStorage.removeSymbol(symbolData);
        drawSymbol(CLEAR_ID, symbolData.getPos().x, symbolData.getPos().y);
      }
      processingUserEvent = 0;
    }
    catch(Exception e){
      errorLog.warning("Error : deleteSymbolCalledByServer : " + e.toString());
    } 
  }
  
  /**
   * Finds the stored symbol by ID and copies only the new position into it, redrawing it at the
   * new cell. If the lookup returns null, the first drawSymbol call throws, the error is logged,
   * and the sound and lock reset are skipped.
   */
  public void  setStateSymbolCalledByServer(SymbolData newSymbolData){
    try{
      synchronized(displayedSymbolStorage){
        SymbolData symbolData = displayedSymbolStorage.getSymbolWithIDNr(newSymbolData.getIDNr());
        drawSymbol(CLEAR_ID, symbolData.getPos().x, symbolData.getPos().y); 
        symbolData.setPos(newSymbolData.getPos());
        drawSymbol(symbolData.getTypeIDNr(), symbolData.getPos().x, symbolData.getPos().y);
      }
      
      playCreateSound(symbolTypeStorage.getSymbolTypeWithIDNr(newSymbolData.getTypeIDNr()));
      processingUserEvent = 0;     
    }
    catch(Exception e){
      errorLog.warning("Error : setStateSymbolCalledByServer : " + e.toString());
    } 
  }
  
    
  /**
   * Queues a create request. A fresh SymbolData carrying dragging, flash, ID, position, remove
   * time and type is put under key "SymbolData" and addressed from clientIDNr to the server in the
   * map module.
   */
  private void sendMessageMapClientCreateSymbol(SymbolData symbolData){
    try{
      Hashtable messageHT = new Hashtable(20);
      SymbolData newSymbolData = new SymbolData();
      newSymbolData.setDragging(symbolData.getDragging());
      newSymbolData.setFlash(symbolData.getFlash());
      newSymbolData.setIDNr(symbolData.getIDNr());
      newSymbolData.setPos(symbolData.getPos());
      newSymbolData.setRemoveTime(symbolData.getRemoveTime());
      newSymbolData.setTypeIDNr(symbolData.getTypeIDNr());
      messageHT.put("SymbolData", newSymbolData);
      connection.putMessageInSendQueueHT(new Message(clientIDNr,MessageInfo.serverIDNr,MessageInfo.ModuleMap,MessageInfo.MapClientCreateSymbol,messageHT));
    } 
    catch(Exception e){errorLog.warning("Error: sendMessageMapClientCreateSymbol");}
  }
  
  /**
   * Same message layout as the create request, sent with the delete message type.
   */
  private void sendMessageMapClientDeleteSymbol(SymbolData symbolData){
    try{
      Hashtable messageHT = new Hashtable(20);
      SymbolData newSymbolData = new SymbolData();
      newSymbolData.setDragging(symbolData.getDragging());
      newSymbolData.setFlash(symbolData.getFlash());
      newSymbolData.setIDNr(symbolData.getIDNr());
      newSymbolData.setPos(symbolData.getPos());
      newSymbolData.setRemoveTime(symbolData.getRemoveTime());
      newSymbolData.setTypeIDNr(symbolData.getTypeIDNr());      
      messageHT.put("SymbolData", newSymbolData);
      connection.putMessageInSendQueueHT(new Message(clientIDNr,MessageInfo.serverIDNr,MessageInfo.ModuleMap,MessageInfo.MapClientDeleteSymbol,messageHT));
    }  
    catch(Exception e){errorLog.warning("Error: sendMessageMapClientDeleteSymbol");}
  }
  
  /**
   * Same message layout again, sent with the set-state message type.
   */
  private void sendMessageMapClientSetStateSymbol(SymbolData symbolData){
    try{
      Hashtable messageHT = new Hashtable(20);
      SymbolData newSymbolData = new SymbolData();
      newSymbolData.setDragging(symbolData.getDragging());
      newSymbolData.setFlash(symbolData.getFlash());
      newSymbolData.setIDNr(symbolData.getIDNr());
      newSymbolData.setPos(symbolData.getPos());
      newSymbolData.setRemoveTime(symbolData.getRemoveTime());
      newSymbolData.setTypeIDNr(symbolData.getTypeIDNr());
      messageHT.put("SymbolData", newSymbolData);
      connection.putMessageInSendQueueHT(new Message(clientIDNr,MessageInfo.serverIDNr,MessageInfo.ModuleMap,MessageInfo.MapClientSetStateSymbol,messageHT));
    } 
    catch(Exception e){errorLog.warning("Error: sendMessageMapClientSetStateSymbol");}
  }
  
  /**
   * A new symbol carries NOT_DEFINED_ID until an ID is assigned, which on a local map is done by
   * getNewIDNr.
   */
  private SymbolData createNewSymbol(){
    try{
      SymbolData symbolData = new SymbolData();
      symbolData.setIDNr(NOT_DEFINED_ID);
      return symbolData;
    } 
    catch(Exception e){
      errorLog.warning("Error: createNewSymbol");
      return null;
    } 
  }
  
  //////////////////////////////////////////////////////////////////////////////////////////////////////////
  // Drag en drop
  //////////////////////////////////////////////////////////////////////////////////////////////////////////
 
  public volatile boolean draggingSymbol = false;
  public SymbolData draggedSymbol = null;
  /**
   * Pixel offset from the cursor to the dragged cell's top-left corner. It keeps the drag image
   * under the point where the symbol was grabbed.
   */
  private int  draggPosFixX = 0;
  private int  draggPosFixY = 0;
  
  /**
   * Starts a drag when the pressed cell holds a symbol whose type is in the visible set; only the
   * first symbol returned for the cell is tested. The symbol is flagged as dragging so flashStep
   * skips it, its cell is erased on the map layer, and it is drawn at the cursor on the drag
   * layer. Returns true when a drag began.
   */
  public boolean mousePressedOnMap(Point mapCoordinate, Point draggedCoordinate){
    try{
      draggingSymbol = false;
     SymbolData  symbolDatas[] = displayedSymbolStorage.getSymbolsAtPos(mapCoordinate);
      if ((symbolDatas.length > 0) && (visibleSymbolTypeStorage.getSymbolTypeWithIDNr(symbolDatas[0].getTypeIDNr()) != null)){
        draggingSymbol = true;
        this.draggedCoordinate = new Point(draggedCoordinate);
        // Cells are treated as one-based with a pitch of imageSize+1 pixels. Cell x 3 with
        // imageSize 19 starts at pixel 40, so a press at pixel 47 gives an offset of -7, and a
        // later cursor at 60 draws the symbol at 53.
        draggPosFixX = ((mapCoordinate.x-1)*(imageSize+1)) - draggedCoordinate.x;
        draggPosFixY = ((mapCoordinate.y-1)*(imageSize+1)) - draggedCoordinate.y;
        draggedSymbol = symbolDatas[0];
        draggedSymbol.setDragging(true);
        drawSymbol(CLEAR_ID, mapCoordinate.x, mapCoordinate.y);
        // The old and new points are equal here, so only the grab position is cleared and drawn.
        drawDragSymbol(draggedSymbol.getTypeIDNr(), draggedCoordinate.x+draggPosFixX, draggedCoordinate.y+draggPosFixY, draggedCoordinate.x+draggPosFixX, draggedCoordinate.y+draggPosFixY);
      }
      return draggingSymbol;
    }
    catch(Exception e){
      errorLog.warning("Error :");
      return false;
    }
  }
  
  public Point  draggedCoordinate = new Point(0,0);
  
  /**
   * Moves the drag image with the cursor while the symbol square stays inside the map. With width
   * 40 and imageSize 19, its right edge may reach 800. Outside those bounds the image is removed,
   * but draggedCoordinate keeps the last valid point, so re-entering the map redraws from there.
   */
  public void  symbolDragged(Point newDraggedCoordinate){
    try{
      if ((newDraggedCoordinate.x+draggPosFixX > 0) && (newDraggedCoordinate.y+draggPosFixY > 0)
      && ((newDraggedCoordinate.x+draggPosFixX+imageSize) <= mapSize.width*(imageSize+1))
      && ((newDraggedCoordinate.y+draggPosFixY+imageSize) <= mapSize.height*(imageSize+1))){
          drawDragSymbol(draggedSymbol.getTypeIDNr(), draggedCoordinate.x+draggPosFixX, draggedCoordinate.y+draggPosFixY, newDraggedCoordinate.x+draggPosFixX, newDraggedCoordinate.y+draggPosFixY);
          draggedCoordinate = new Point(newDraggedCoordinate);
      }  
      else{
        removeDragSymbol(draggedSymbol.getTypeIDNr(), draggedCoordinate.x+draggPosFixX, draggedCoordinate.y+draggPosFixY);
      }
        
    }
    catch(Exception e){
      errorLog.warning("Error :");
    }
  }

  /**
   * Ends a drag by clearing the dragging flag and the drag image. A drop on a different cell
   * inside 1..mapSize starts a move when the lock is free. A drop on the same cell, while the lock
   * is held, or outside the map redraws the symbol at its old cell, but only if it is still
   * stored, so a symbol deleted meanwhile is not brought back.
   */
  public void  mouseReleased(Point mapCoordinate){
    try{
      draggingSymbol = false;
      draggedSymbol.setDragging(false);
      removeDragSymbol(draggedSymbol.getTypeIDNr(), draggedCoordinate.x+draggPosFixX, draggedCoordinate.y+draggPosFixY);
      if ((mapCoordinate.x > 0) && (mapCoordinate.y > 0) && (mapCoordinate.x <= mapSize.width) && (mapCoordinate.y <= mapSize.height)){
        if ((draggedSymbol.getPos().x == mapCoordinate.x) && (draggedSymbol.getPos().y == mapCoordinate.y)){
          if ( displayedSymbolStorage.getSymbolWithIDNr(draggedSymbol.getIDNr()) != null){
            drawSymbol(draggedSymbol.getTypeIDNr(), draggedSymbol.getPos().x, draggedSymbol.getPos().y);
          }
        }
        else if (processingUserEvent < 1){
          setStateSymbolCalledByClient(draggedSymbol, mapCoordinate);
        }
        else if ( displayedSymbolStorage.getSymbolWithIDNr(draggedSymbol.getIDNr()) != null){
          drawSymbol(draggedSymbol.getTypeIDNr(), draggedSymbol.getPos().x, draggedSymbol.getPos().y);
        }
      }     
      else{
        if ( displayedSymbolStorage.getSymbolWithIDNr(draggedSymbol.getIDNr()) != null){
          drawSymbol(draggedSymbol.getTypeIDNr(), draggedSymbol.getPos().x, draggedSymbol.getPos().y);
        }  
      }
    }
    catch(Exception e){
      errorLog.warning("Error :");
    }
  }
  
  /**
   * Clears the old square on the drag raster, draws the type image at the new pixel point, and
   * repaints the box covering both squares. For example, old (40,40) and new (45,38) with
   * imageSize 19 give a box at (40,38) of 25 by 22.
   */
  private void drawDragSymbol(int symbolTypeIdNr, int oldPosX, int oldPosY, int newPosX, int newPosY){
    try{
      double  array[] = null;
      for (int x=oldPosX; x < oldPosX+imageSize; x++){ 
        for (int y=oldPosY; y < oldPosY+imageSize; y++){
          array = bufferedDraggImageRaster.getPixel(x,y,array);
          array[0] *= 0.0;
          bufferedDraggImageRaster.setPixel(x,y,array);
        }  
      }
      try{
        imageDraggGraphics.drawImage(symbolTypeStorage.getSymbolTypeWithIDNr(new Integer(symbolTypeIdNr)).image,newPosX,newPosY,mapPanel);
      }catch (Exception e){errorLog.warning("Error : Unable to draw symbol : "+e.toString());}
      int minX = Math.min(oldPosX, newPosX);
      int minY = Math.min(oldPosY, newPosY);
      int maxX = Math.max(oldPosX, newPosX) + imageSize;
      int maxY = Math.max(oldPosY, newPosY) + imageSize;
      int sizeX = maxX - minX + 1;
      int sizeY = maxY - minY + 1;
      
      try{
        ((MapContainer)draggMapLayer.getParentComponent()).update(new Point(minX,minY), new Dimension(sizeX,sizeY));
      }
      catch(Exception e){errorLog.warning("Error : Unable to update symbol : "+e.toString());}
    }
    catch (Exception e){errorLog.warning("Error : Unable to draw symbol main : "+e.toString());}
  }
  
  /**
   * Clears the square at the given pixel point on the drag raster and repaints just that square.
   */
  private void removeDragSymbol(int symbolTypeIdNr, int newPosX, int newPosY){
    try{
      double  array[] = null;
      for (int x=newPosX; x < newPosX+imageSize; x++){ 
        for (int y=newPosY; y < newPosY+imageSize; y++){
          array = bufferedDraggImageRaster.getPixel(x,y,array);
          array[0] *= 0.0;
          bufferedDraggImageRaster.setPixel(x,y,array);
        }  
      }
      
      try{
        ((MapContainer)draggMapLayer.getParentComponent()).update(new Point(newPosX,newPosY), new Dimension(imageSize,imageSize));
      }  
      catch(Exception e){errorLog.warning("Error : removeDragSymbol Unable to update symbol : "+e.toString());}
    }
    catch (Exception e){errorLog.warning("Error : removeDragSymbol Unable to draw symbol main : "+e.toString());}
  }

  /////////////////////////////////////////////////////////////////////////////////////////////////////////////
  // flashen, timer   
  /////////////////////////////////////////////////////////////////////////////////////////////////////////////
   
  private boolean flashVisible = false;
  /**
   * Runs one flash tick. It counts the user lock down by one, flips the phase, and for each
   * flashing symbol not being dragged either erases its cell or redraws it. The loop runs under
   * the storage monitor, so the server callbacks, which take the same monitor, cannot change the
   * storage mid-loop.
   */
  public void flashStep(){
    try{
      processingUserEvent--;
      flashVisible = !flashVisible;
      synchronized(displayedSymbolStorage){
        SymbolData symbols[] = displayedSymbolStorage.getAllSymbolDataArray();    
        for (int i=0 ;i <symbols.length ; i++){
          if (symbols[i] != null){
            if (symbols[i].getFlash() && !symbols[i].getDragging()){
              try{ 
                if (flashVisible){  drawSymbol(CLEAR_ID,symbols[i].getPos().x,symbols[i].getPos().y); }
                else {  drawSymbol(symbols[i].getTypeIDNr(),symbols[i].getPos().x,symbols[i].getPos().y); }
              } 
              catch(Exception e){
                errorLog.warning("Error : flashStep 1"+e.toString());
              }
            }
          }else errorLog.warning("Error : symbols["+symbols[i]+"] = null, symbols size="+symbols.length);
        }   
      } 
    }   
    catch(Exception e){
      errorLog.warning("Error : flashStep : " + e.toString());
    }
  }

  private long  timeCount = 0;
  
  /**
   * Source of IDs for symbols created on a local map. It starts at 1 and grows by one per local
   * creation, so the first symbol gets 1 and the next gets 2.
   */
  private int lastGeneratedIDNr = 1;
  
  private Integer getNewIDNr(){

    return new Integer(lastGeneratedIDNr++);
    
  }
  
  /**
   * Handles a create on a local map. It assigns the next local ID, a remove time of 100000 plus
   * timeCount, and the type's blink flag. It then deletes every symbol already in the target cell
   * and applies the result through createSymbolCalledByServer, which also frees the lock.
   */
  private synchronized void processCreateSymbolEvent(SymbolData newSymbolData){
    try{
      String time = "00:00:00";
      if (clientTimer != null){
        time = clientTimer.timeString;
      }
      newSymbolData.setIDNr(getNewIDNr());
      SymbolType  symbolType = symbolTypeStorage.getSymbolTypeWithIDNr(newSymbolData.getTypeIDNr());
      newSymbolData.setRemoveTime(100000l+timeCount);
      newSymbolData.setFlash(symbolType.getBlink());
      
      SymbolData oldSymbolDatas[] = displayedSymbolStorage.getSymbolsAtPos(newSymbolData.getPos());
      for (int i=0; i < oldSymbolDatas.length; i++){
        processDeleteSymbolEvent(oldSymbolDatas[i]);
      }
      
      createSymbolCalledByServer(newSymbolData);
    }
    catch(Exception e){
      System.out.println("Error: processCreateSymbolEvent ");
    }
  }
  
  /**
   * Handles a delete on a local map by applying it directly through deleteSymbolCalledByServer.
   */
  private synchronized void processDeleteSymbolEvent(SymbolData removedDataSymbol){
    try{
      String time = "00:00:00";
      if (clientTimer != null){
        time = clientTimer.timeString;
      }
      deleteSymbolCalledByServer(removedDataSymbol);
    }
    catch(Exception e){
      System.out.println("Error: processDeleteSymbolEvent ");
    }
 }
  
  /**
   * Handles a move on a local map. A stored symbol gets a remove time from the type's visible time
   * when the type auto-removes, or 100000 plus timeCount otherwise. Other symbols in the target
   * cell are deleted, then setStateSymbolCalledByServer redraws it. An ID not in storage is
   * handled as a create instead.
   */
  private synchronized void processSetStateSymbolEvent(SymbolData newSymbolData){
    try{
      if (displayedSymbolStorage.getSymbolWithIDNr(newSymbolData.getIDNr()) != null){
        String time = "00:00:00";
        if (clientTimer != null){
          time = clientTimer.timeString;
        }
        
        SymbolType  symbolType = symbolTypeStorage.getSymbolTypeWithIDNr(newSymbolData.getTypeIDNr());
        if (symbolType.getAutoRemove()){
          newSymbolData.setRemoveTime(symbolType.getVisibleTime().intValue()+timeCount);
        }
        else{
          newSymbolData.setRemoveTime(100000l+timeCount);
        }

        
        SymbolData oldSymbolDatas[] = displayedSymbolStorage.getSymbolsAtPos(newSymbolData.getPos());
        for (int i=0; i < oldSymbolDatas.length; i++){
          if (newSymbolData.getIDNr() != oldSymbolDatas[i].getIDNr()){
            processDeleteSymbolEvent(oldSymbolDatas[i]);
          }
        }
        
        setStateSymbolCalledByServer(newSymbolData);
      }
      else{
        processCreateSymbolEvent(newSymbolData);
      }
    }
    catch(Exception e){
      System.out.println("Error: processSetStateSymbolEvent ");
    }
  }
  
  /**
   * Plays the type's audio bytes through a new ClipPlayer when the type names a create sound. An
   * empty name plays nothing, and a null type throws and is logged.
   */
  private void playCreateSound(SymbolType symbolType){
    try{
      if (symbolType.getCreateSound().length() > 0){
        ClipPlayer clipPlayer = new ClipPlayer();
        clipPlayer.playByteArray(symbolType.getAudioByteArray(), 1);
        clipPlayer.close();
      }  
    }
    catch(Exception e){
      errorLog.warning("Error : clipPlayer : "+ e.toString());
    }
  }
  
  /**
   * Erases the cell of every stored symbol without touching the storage, so drawAllSymbols can
   * paint them back.
   */
  public void undrawAllSymbols(boolean update){
    SymbolData symbolDatas[] = displayedSymbolStorage.getAllSymbolDataArray();    
        
    for (int i=0; i < symbolDatas.length; i++){
      drawSymbol(CLEAR_ID, symbolDatas[i].getPos().x, symbolDatas[i].getPos().y);
    }
  }
  /**
   * Redraws every stored symbol at its cell, for example after undrawAllSymbols.
   */
  public void drawAllSymbols(boolean update){
    SymbolData symbolDatas[] = displayedSymbolStorage.getAllSymbolDataArray();    
        
    for (int i=0; i < symbolDatas.length; i++){
      drawSymbol(symbolDatas[i].getTypeIDNr(), symbolDatas[i].getPos().x, symbolDatas[i].getPos().y);
    }
  }
}
