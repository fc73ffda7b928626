/*
 * Acts as the central setup point for a client's map view. Callers inject sizes, flags, storages
 * and connections through setters, then call doInit. doInit derives the visible area, reads the
 * layer names from the UI config table and builds the map panel, optional pointer-position panel,
 * palette data, drag layer and aim layer. Optional create methods then build the symbol, object,
 * unit, fire, layer and review controllers; each is wired to the same panel, palette, sizes and
 * shared drag buffer. parseMessage hands unit messages to the unit controller, and dispose tears
 * the owned children down.
 */
package com.belsanex.c3fire.ui.map;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.fire.FireStateTypeStorage;
import com.belsanex.c3fire.global.map.MapConstants;
import com.belsanex.c3fire.global.map.layer.MapImageLayerStorage;
import com.belsanex.c3fire.global.map.layer.MapLayerQuickSelectStorage;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;
import com.belsanex.c3fire.global.symbol.SymbolData;
import com.belsanex.c3fire.global.symbol.SymbolDataStorage;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayStorage;
import com.belsanex.c3fire.prediction.PredictionMgr;
import com.belsanex.c3fire.ui.afterActionReview.AfterActionReview;
import com.belsanex.c3fire.ui.fire.FireClientControl;
import com.belsanex.c3fire.ui.map.layer.MapLayerClientControl;
import com.belsanex.c3fire.ui.map.layers.AimLayer;
import com.belsanex.c3fire.ui.map.layers.Matrix;
import com.belsanex.c3fire.ui.map.ui.MapContainerControlPanel;
import com.belsanex.c3fire.ui.map.ui.MapControlDialog;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel;
import com.belsanex.c3fire.ui.object.ObjectClientControl;
import com.belsanex.c3fire.ui.symbol.SymbolClientControl;
import com.belsanex.c3fire.ui.unit.SabotageClientMgr;
import com.belsanex.c3fire.ui.unit.UnitClientControl;
import com.belsanex.c3fire.ui.unit.UnitOverViewLayer;
import com.belsanex.c3fire.ui.unit.person.PersonClientMgr;
import com.belsanex.c3fire.ui.unit.uav.UAVClientMgr;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayDetailUpdateInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.image.BufferedImage;
import java.awt.image.WritableRaster;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

/**
 * Settings are copied into child components only when a create or init method runs, so a value set
 * afterwards does not reach components already built. The exceptions are the unit data storage,
 * which is forwarded to an existing unit control, and the object, unit and overview-layer links,
 * which are patched from both sides.
 */
public class MapMgr {
  private Logger errorLog;
  private Logger infoLog;
  
  /**
   * Both loggers are fetched by name from java.util.logging, so they are shared with any other
   * code asking for the same names. The constructor runs this before anything that can log.
   */
  private void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }
  
  //----------------------------------------------------------
  // Environment variables
  //----------------------------------------------------------
  private Environment env;
  public void setEnv(Environment env) {
    this.env = env;
  }
  
  //----------------------------------------------------------
  // Session variables
  //----------------------------------------------------------
  public SessionData sessionData;
  public void setSessionData(SessionData sessionData) {
    this.sessionData = sessionData;
  }
  
  //----------------------------------------------------------
  // Map variables
  //----------------------------------------------------------
  private boolean seeAllMap = true;
  /**
   * This flag is read only when createMapLayer or createAimLayer runs, so changing it later has no
   * effect on layers that already exist.
   */
  public void setSeeAllMap(boolean seeAllMap) {
    this.seeAllMap = seeAllMap;
  }
  public boolean getSeeAllMap() {
    return seeAllMap;
  }
  
  private boolean isPredictionMap = false;
  public void setIsPredictionMap(boolean isPredictionMap) {
    this.isPredictionMap = isPredictionMap;
  }
  public boolean getIsPredictionMap() {
    return isPredictionMap;
  }
  
  private boolean seeAllObjects = true;
  /**
   * The UI config table is handed by reference to nearly every child component, and doInit reads
   * the three layer names from it; it must be set before doInit.
   */
  private Hashtable configUIHT;
  protected URL codeBase;
  private LookAndFeelMgr lookAndFeelMgr;
  
  public void setSeeAllObjects(boolean seeAllObjects) {
    this.seeAllObjects = seeAllObjects;
  }
  public boolean getSeeAllObjects() {
    return seeAllObjects;
  }
  
  public void setConfigUIHT(Hashtable configUIHT) {
    this.configUIHT = configUIHT;
  }
  
  public void setCodeBase(URL codeBase) {
    this.codeBase = codeBase;
  }
  
  public void setLookAndFeel(LookAndFeelMgr lookAndFeelMgr) {
    this.lookAndFeelMgr = lookAndFeelMgr;
  }
  
  //----------------------------------------------------------
  // Client variables
  //----------------------------------------------------------
  private Integer roleIDNr = new Integer(-1);
  /**
   * The field starts as -1, not null, so the null-guarded role lookups in createUIObjects and
   * createPersonClientMgr still run when no role was ever set; only an explicit null skips them.
   */
  public void setRoleIDNr(Integer roleIDNr) {
    this.roleIDNr = roleIDNr;
  }
  
  //----------------------------------------------------------
  // Map variables
  //----------------------------------------------------------
  private int zeroCornerPos;
  private Integer clientIDNr;
  public void setZeroCornerPos (int zeroCornerPos) {
    this.zeroCornerPos = zeroCornerPos;
  }
  public int getZeroCornerPos () {
    return zeroCornerPos;
  }
  public void setClientIDNr(Integer clientIDNr) {
    this.clientIDNr = clientIDNr;
  }
  
  private ModuleData moduleData = null;
  private ConnectionInterface  connection;
  private ClientTimer clientTimer;
  
  public void setModuleData(ModuleData moduleData) {
    this.moduleData = moduleData;
  }
  public ModuleData getModuleData() {
    return moduleData;
  }
  public void setConnection(ConnectionInterface connection) {
    this.connection = connection;
  }
  public void setClientTimer(ClientTimer clientTimer) {
    this.clientTimer = clientTimer;
  }
  
  private boolean isLocalMap =  false;
  public void setIsLocalMap(boolean isLocalMap) {
    this.isLocalMap = isLocalMap;
  }
  private Color mapBackgroundColor = Color.white;
  public void setMapBackgroundColor(Color mapBackgroundColor) {
    this.mapBackgroundColor = mapBackgroundColor;
  }
  private Dimension mapSize = new Dimension(0,0);
  private Integer mapPosSize;
  private Dimension mapPanelSize;

  public void setMapSizeWidth(int width) {
    // The int setters change the current Dimension in place, while setMapSize(Dimension) swaps in
    // a different object for later components.
    mapSize.width = width;
  }
  public void setMapSizeHeight(int height) {
    mapSize.height = height;
  }
  /**
   * Map size is counted in positions; image sizes in pixels are these values multiplied by
   * mapPosSize.
   */
  public void setMapSize(int width, int height) {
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
   * Reads the upper-cased keys MAPSIZEX and MAPSIZEY, each in its own try. A missing or
   * non-numeric value, such as "40.5", throws inside that try and leaves only that dimension
   * unchanged; "40" sets it to 40.
   */
  private void setMapSize(Hashtable ht) {
    try {
      setMapSizeWidth(new Integer((String)ht.get("MapSizeX".toUpperCase()))); } catch (Exception e) {}
    try {
      setMapSizeHeight(new Integer((String)ht.get("MapSizeY".toUpperCase()))); } catch (Exception e) {}
  }

  /**
   * mapPosSize is the per-position scale: doInit divides by it and the image builders multiply by
   * it, so it must be non-null and non-zero before doInit.
   */
  public void setMapPosSize(Integer mapPosSize) {
    this.mapPosSize = mapPosSize;
  }

  public void setMapPosSize(Hashtable ht) {
    try {
      // Parses the MAPPOSSIZE entry. A missing key or text that is not an integer is swallowed,
      // and any earlier value stays in place.
      mapPosSize = new Integer((String)ht.get("MapPosSize".toUpperCase())); } catch (Exception e) {}
  }
  public Integer getMapPosSize() {
    return mapPosSize;
  }
  public void setMapPanelSize(Dimension mapPanelSize) {
    this.mapPanelSize = mapPanelSize;
  }
  
  /**
   * Both index types start as NONE; in that state, and only if the index is visible, the pointer
   * panel takes the session map data's types instead.
   */
  private int mapXIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
  private int mapYIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
  private Dimension mapVisibleSize;
  private Point mapStartCenterScrollPos;
  
  /**
   * Matching ignores case: "" or "None" gives NONE, "Numeric" gives NUMERIC and "Alpha" gives
   * ALPHA. Any other text also gives NONE and posts an error footer through configCheck. A missing
   * key yields null, which throws at length(); that is logged as a warning and the field keeps its
   * old value.
   */
  private void parseMapXIndexType(Hashtable ht, ConfigCheckInterface configCheck) {
    try {
      String st = (String) ht.get("MapXIndexType".toUpperCase());
      if ( (st.length()==0)||(st.equalsIgnoreCase("None")) ) {
        mapXIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
      } else if (st.equalsIgnoreCase("Numeric")) {
        mapXIndexType = MapConstants.MAP_INDEX_TYPE_NUMERIC;
      } else if (st.equalsIgnoreCase("Alpha")) {
        mapXIndexType = MapConstants.MAP_INDEX_TYPE_ALPHA;
      } else {
        mapXIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
        String ste = "Unable to parse attribute 'MapXIndexType' for element <MapConfig>.\r\n" +
                     "<MapConfig>...\r\n" +
                     "    MapXIndexType = \"" + st + "\"\r\n" +
                     "Detected by com.belsanex.c3fire.global.map.MapData.parseMapXIndexTypeAlpha\r\n\r\n";
        configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }
    } catch (Exception e) {errorLog.warning("Unable to parse attribute 'MapXIndexType'."); }
  }
  
  public void setMapXIndexType(int mapXIndexType) {
    this.mapXIndexType = mapXIndexType;
  }
  
  public int getMapXIndexType() {
    return mapXIndexType;
  }
  
  /**
   * Applies exactly the same rules as the X variant, reading the MAPYINDEXTYPE entry and writing
   * mapYIndexType.
   */
  private void parseMapYIndexType(Hashtable ht, ConfigCheckInterface configCheck) {
    try {
      String st = (String) ht.get("MapYIndexType".toUpperCase());
      if ( (st.length()==0)||(st.equalsIgnoreCase("None")) ) {
        mapYIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
      } else if (st.equalsIgnoreCase("Numeric")) {
        mapYIndexType = MapConstants.MAP_INDEX_TYPE_NUMERIC;
      } else if (st.equalsIgnoreCase("Alpha")) {
        mapYIndexType = MapConstants.MAP_INDEX_TYPE_ALPHA;
      } else {
        mapYIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
        String ste = "Unable to parse attribute 'MapYIndexType' for element <MapConfig>.\r\n" +
                     "<MapConfig>...\r\n" +
                     "    MapYIndexType = \"" + st + "\"\r\n" +
                     "Detected by com.belsanex.c3fire.global.map.MapData.parseMapYIndexTypeAlpha\r\n\r\n";
        configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      }
    } catch (Exception e) {errorLog.warning("Unable to parse attribute 'MapYIndexType'."); }
  }
  
  public void setMapYIndexType(int mapYIndexType) {
    this.mapYIndexType = mapYIndexType;
  }
  
  public int getMapYIndexType() {
    return mapYIndexType;
  }
  
  public void setMapStartCenterScrollPos(Point mapStartCenterScrollPos) {
    this.mapStartCenterScrollPos = mapStartCenterScrollPos;
  }
  
  private boolean displayPointerPositionPanel = false;
  /**
   * Palette data can be injected here, but createUIObjects always replaces it with a freshly built
   * instance once the map panel is initialized.
   */
  private MapPaletteData mapPaletteData;
  /**
   * createUIObjects reads this flag; when false, no pointer panel is built and the palette data
   * receives null for it.
   */
  public void setDisplayPointerPositionPanel(boolean displayPointerPositionPanel) {
    this.displayPointerPositionPanel = displayPointerPositionPanel;
  }
  
  public void setMapPaletteData(MapPaletteData mapPaletteData) {
    this.mapPaletteData = mapPaletteData;
  }
  public MapPaletteData getMapPaletteData() {
    return mapPaletteData;
  }
  
  public MapContainerControlPanel getMapContainerControlPanel() {
    // Delegates to the map panel, so it needs doInit to have run first.
    return mapPanel.getMapContainerControlPanel();
  }
  
  //----------------------------------------------------------
  // MapMgr layers
  //----------------------------------------------------------
  
  private String draggMapLayerName = "";
  /**
   * A missing key falls back to "UnitDragg". A non-String value throws a ClassCastException that
   * is caught and logged, and the name keeps its previous value. createDraggLayer uses whatever
   * name results.
   */
  private void  setDraggMapLayerName(Hashtable configUIHT) {
    try {
      draggMapLayerName = (String) configUIHT.get(
        "com.belsanex.c3fire.ui.map.MapMgr-DragMapLayerName");
      if (draggMapLayerName == null) {
        draggMapLayerName = "UnitDragg";
      }
    } catch (Exception e) {errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.map.MapMgr-DragMapLayerName' in user interface config file."); }
  }
  
  private String backgroundLayerName = "";
  /**
   * Follows the same pattern as the drag layer name, falling back to "Background" when the key is
   * absent; createBackground and updateBackgroundImage find the layer by this name.
   */
  private void  setBackgroundLayerName(Hashtable configUIHT) {
    try {
      backgroundLayerName = (String) configUIHT.get(
        "com.belsanex.c3fire.ui.map.MapMgr-BackgroundLayerName");
      if (backgroundLayerName == null) {
        backgroundLayerName = "Background";
      }
    } catch (Exception e) {errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.map.MapMgr-BackgroundLayerName' in user interface config file."); }
  }
  private String mapLayerName = "";
  /**
   * Falls back to "Map" when the key is missing; a non-String value is logged and leaves the name
   * unchanged.
   */
  private void  setMapLayerName(Hashtable configUIHT) {
    try {
      mapLayerName = (String) configUIHT.get(
        "com.belsanex.c3fire.ui.map.MapMgr-MapLayerName");
      if (mapLayerName == null) {
        mapLayerName = "Map";
      }
    } catch (Exception e) {errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.map.MapMgr-MapLayerName' in user interface config file."); }
  }
  
  //----------------------------------------------------------
  // MapMgr panels
  //----------------------------------------------------------
  private JPanel mapViewPanel;
  private PredictionMgr predictionMgr;
  
  public void setMapViewPanel(JPanel mapViewPanel) {
    // The view panel is used only by createUnitClientControl, so it must be set before that call.
    this.mapViewPanel = mapViewPanel;
  }
  public JPanel getMapViewPanel() {
    return mapViewPanel;
  }
  public void setPredictionMgr(PredictionMgr predictionMgr) {
    this.predictionMgr = predictionMgr;
  }
  public PredictionMgr getPredictionMgr() {
    return predictionMgr;
  }
  
  
  //----------------------------------------------------------
  // Constructor
  //----------------------------------------------------------
  public MapMgr() {
    super();
    // The loggers are set here, before any setter or init method, because the catch blocks
    // throughout the class write to errorLog.
    initLoggers();
  }
  
  //----------------------------------------------------------
  // Init
  //----------------------------------------------------------
  public void doInit() {
    //-----------------------
    // Init common variables
    //-----------------------
    mapVisibleSize =
        new Dimension(
        (mapPanelSize.width-24)/mapPosSize.intValue(),
        (mapPanelSize.height-30)/mapPosSize.intValue() );
    
    //-----------------------
    // Init layer names
    //-----------------------
    setDraggMapLayerName(configUIHT);
    // The three names must be resolved before createUIObjects, because createDraggLayer removes
    // and recreates its layer under draggMapLayerName.
    setBackgroundLayerName(configUIHT);
    setMapLayerName(configUIHT);

    // doInit has no try block around the visible-size step above. A null mapPanelSize or
    // mapPosSize, or a zero mapPosSize, therefore throws to the caller before any UI object
    // exists.
    createUIObjects();
  }

  public void close() {
    dispose();
  }
  @Override
  protected void finalize() {
    disposeObject();
  }
  public void dispose() {
    disposeObject();
  }
  /**
   * Each owned child is closed or disposed only when non-null, and the field is nulled afterwards,
   * so a second run (dispose followed by finalize) does nothing more. The loggers, sizes and panel
   * are nulled as well, so the manager is not usable after this.
   */
  private void disposeObject() {
    backgroundImage = null;
    bufferedDraggImage = null;
    bufferedDraggImageRaster = null;
    clientTimer = null;
    configUIHT = null;
    connection = null;
    
    // Storages release their members first and then themselves, in that order.
    if (displayedSymbolStorage != null) {
      displayedSymbolStorage.disposeAllMembers();
      displayedSymbolStorage.dispose();
      displayedSymbolStorage = null;
    }
    if (draggMapLayer != null) {
      draggMapLayer.dispose();
      draggMapLayer = null;
    }
    errorLog = null;
    if (fireClientControl != null) {
      fireClientControl.close();
      fireClientControl = null;
    }
    if (fireStateTypeStorage != null) {
      fireStateTypeStorage.closeAllMembers();
      fireStateTypeStorage.close();
      fireStateTypeStorage = null;
    }
    imageDraggGraphics = null;
    infoLog = null;
    lookAndFeelMgr = null;
    deleteMapControlDialog();
    mapMatrixLineColor = null;
    mapMatrixThinLineColor = null;
    if (mapPaletteData != null) {
      mapPaletteData.dispose();
      mapPaletteData = null;
    }
    if (mapPanel != null) {
      mapPanel.dispose();
      mapPanel = null;
    }
    mapPanelSize = null;
    if (mapPointerPositionPanel != null) {
      mapPointerPositionPanel.dispose();
      mapPointerPositionPanel = null;
    }
    mapPosSize = null;
    mapSize = null;
    mapStartCenterScrollPos = null;
    mapVisibleSize = null;
    if (symbolClientControl != null) {
      symbolClientControl.close();
      symbolClientControl = null;
    }
    if (symbolTypeStorage != null) {
      symbolTypeStorage.disopseAllMembers();
      symbolTypeStorage.dispose();
      symbolTypeStorage = null;
    }
    if (objectClientControl != null) {
      objectClientControl.close();
      objectClientControl = null;
    }
    if (objectDataStorage != null) {
      objectDataStorage.closeAllMembers();
      objectDataStorage.close();
      objectDataStorage = null;
    }
    if (objectTypeStorage != null) {
      objectTypeStorage.closeAllMembers();
      objectTypeStorage.close();
      objectTypeStorage = null;
    }
    roleIDNr = null;
    if (unitClientControl != null) {
      unitClientControl.close();
      unitClientControl = null;
    }
    if (unitDataStorage != null) {
      unitDataStorage.disposeAllMembers();
      unitDataStorage.dispose();
      unitDataStorage = null;
    }
  }
  
  public void setEnabled(boolean isEnabled) {
  }
  
  //----------------------------------------------------------
  // Message handling
  //----------------------------------------------------------
  public void parseMessage(Message message) {
    // Only messages whose receiverModuleIDNr is 11, 12 or 13 go to the unit control; every other
    // message is ignored without logging. A failure, including a null unit control when
    // createUnitClientControl never ran, is logged as a warning and not rethrown.
    try {
      if (
        (message.receiverModuleIDNr == 11)
        ||(message.receiverModuleIDNr == 13)
        ||(message.receiverModuleIDNr == 12)
        ) {unitClientControl.parseMessage(message);}
    } catch (Exception e) {
      errorLog.warning("Error : " + e.toString());
    }
  }
  
  //----------------------------------------------------------
  // Create all UI objects for rendering, components and panels
  //----------------------------------------------------------
  private MapPanel mapPanel;
  private void setMapPanel(MapPanel mapPanel) {
    this.mapPanel = mapPanel;
  }
  public MapPanel getMapPanel()  {
    return mapPanel;
  }
  
  private MapPointerPositionPanel mapPointerPositionPanel;
  private void setMapPointerPositionPanel(MapPointerPositionPanel mapPointerPositionPanel) {
    this.mapPointerPositionPanel = mapPointerPositionPanel;
  }
  public MapPointerPositionPanel getMapPointerPositionPanel()  {
    return mapPointerPositionPanel;
  }
  
  /**
   * The build order matters. The map panel comes first because every later step attaches to it,
   * then the optional pointer panel, then the palette data that needs that panel, then the drag
   * layer and aim layer. The create methods for the client controls rely on all of these existing.
   */
  private void createUIObjects () {
    try {
      //-----------------------
      // Create map panel
      //-----------------------
      mapPanel = new MapPanel();
      mapPanel.setIsPredictionMap(isPredictionMap);
      mapPanel.setCodeBase(codeBase);
      mapPanel.setConfigUIHT(configUIHT);
      // Each of these values is copied onto the panel now, so the sizes, index types and flags
      // must be set before doInit.
      mapPanel.setZeroCornerPos(zeroCornerPos);
      mapPanel.setMapSize(mapSize);
      mapPanel.setMapPosSize(mapPosSize);
      mapPanel.setMapPanelSize(mapPanelSize);
      // For example, a 600 by 430 panel with mapPosSize 20 gives (600-24)/20 = 28 columns and
      // (430-30)/20 = 20 rows, computed in doInit with integer division.
      mapPanel.setMapVisibleSize(mapVisibleSize);
      mapPanel.setMapStartCenterScrollPos(mapStartCenterScrollPos);
      mapPanel.setMapXIndexType(mapXIndexType);
      mapPanel.setMapYIndexType(mapYIndexType);
      // The palette passed here is whatever was injected from outside, possibly null; the freshly
      // built palette replaces it once the panel is initialized.
      mapPanel.setMapPaletteData(mapPaletteData);
      // Gives the panel a reference back to this manager, alongside all the plain values.
      mapPanel.setMapMgr(this);
      // The panel receives the unit storage only here; setUnitDataStorage does not forward to the
      // panel later, so the storage must be set before doInit.
      mapPanel.setUnitDataStorage(unitDataStorage);
      mapPanel.setDisplayPointerPositionPanel(displayPointerPositionPanel);
      // The quick-select storage stays null unless createMapLayerQuickSelectStorage or its setter
      // ran before doInit.
      mapPanel.setMapLayerQuickSelectStorage(mapLayerQuickSelectStorage);
      mapPanel.doInit();
      // The panel is passed as both listeners, so it handles the mouse and motion events of its
      // own map.
      mapPanel.addMapMouseListener(mapPanel);
      mapPanel.addMapMouseMotionListener(mapPanel);

      //-----------------------
      // Create map pointer position panel
      //-----------------------
      if (displayPointerPositionPanel) {

        mapPointerPositionPanel = new MapPointerPositionPanel();
        mapPointerPositionPanel.setConfigUIHT(configUIHT);
        mapPointerPositionPanel.setZeroCornerPos(zeroCornerPos);
        mapPointerPositionPanel.setMapSize(mapSize);

        mapPointerPositionPanel.setClientTimer(clientTimer);
        // The role's id name, layout name and layout config element locate the PointerPosition /
        // MapIndexVisible setting, with true as the default. When roleIDNr is null, the panel
        // keeps its own default.
        if (roleIDNr != null) {
          mapPointerPositionPanel.mapIndexVisible =
            env.sessionConfigTool.getUILayoutValueBoolean(
              sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr).idName,
              sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr).getUserInterfaceLayoutName(),
              sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr).getUserInterfaceLayoutConfigElement(),
              "PointerPosition", "MapIndexVisible",
              true);
        }
        mapPointerPositionPanel.setMapXIndexType(mapXIndexType);
        mapPointerPositionPanel.setMapYIndexType(mapYIndexType);
        // Only the X type is tested, but when the local X type is NONE and the index is shown,
        // both axes are switched to the session map data's types.
        if ( (mapXIndexType == MapConstants.MAP_INDEX_TYPE_NONE) && 
             (mapPointerPositionPanel.mapIndexVisible) ) {
          mapPointerPositionPanel.setMapXIndexType(sessionData.getMapData().getMapXIndexType());
          mapPointerPositionPanel.setMapYIndexType(sessionData.getMapData().getMapYIndexType());
        }
        mapPointerPositionPanel.setCodeBase(codeBase);
        mapPointerPositionPanel.doInit();
        mapPanel.setMapPointerPositionPanel(mapPointerPositionPanel);
      }
      
      //-----------------------
      // Create map palette data
      //-----------------------
      mapPaletteData = new MapPaletteData();
      mapPaletteData.setMapPointerPositionPanel(mapPointerPositionPanel);
      mapPaletteData.doInit();
      mapPanel.setMapPaletteData(mapPaletteData);
      if (mapPointerPositionPanel != null) {
        mapPointerPositionPanel.setMapPaletteData(mapPaletteData);
      }
      
      //-----------------------
      // Create a layer that follows pointer movements
      //-----------------------
      createDraggLayer();
      
      //-----------------------
      // Aim layer
      //-----------------------
      if (moduleData.useModuleAim) {
        // Built only when the aim module is enabled. A null moduleData throws here; the outer
        // catch logs it, and the aim layer stays null for createUnitClientControl.
        createAimLayer();
      }
      
    } catch (Exception e) {
      // Any failure stops the remaining steps. Fields not yet built, such as the palette or drag
      // buffer, stay null and are passed on as null by the create methods for the client controls.
      errorLog.warning("Error: " + e.toString());
      e.printStackTrace();
    }
  }
  
  public MapLayer createMapLayer(String name) {
    // Creates a named layer in the panel's container with false as the second argument;
    // createDraggLayer passes true instead.
    MapLayer mapLayer = mapPanel.getMapContainer().createMapLayer(name, false);
    return(mapLayer);
  }

  public void reconstructMapLayoutStructure() {
    // This method and updateMap only delegate to the map panel, so they need doInit to have run.
    mapPanel.reconstructMapLayoutStructure();
  }
  
  public void updateMap() {
    mapPanel.updateMap();
  }
  
  //----------------------------------------------------------
  // Background image
  //----------------------------------------------------------
  // Image and graphics objects used to build the background map
  private Image backgroundImage;
  public void setBackgroundImage(Image backgroundImage) {
    // This image is what createBackground's inner createMapLayer call uses as the map picture.
    this.backgroundImage = backgroundImage;
  }
  public void updateBackgroundImage() {
    // Pushes whatever backgroundImage holds now into the named background layer and repaints.
    // After createBackground, that is the plain fill unless setBackgroundImage was called again.
    mapPanel.getMapContainer().getMapLayerWithName(backgroundLayerName).setImage(backgroundImage);
    mapPanel.updateMap();
  }
  
  public void createBackground() {
    try {
      // Remove earlier background layer if exist
      mapPanel.getMapContainer().removeMapLayerWithName(backgroundLayerName);

      // -----------------------------------------------------
      // Create the background layer
      // -----------------------------------------------------
      MapLayer backgroundLayer =
          mapPanel.getMapContainer().createMapLayer(backgroundLayerName, false);
      // This mapLayer is built before the new backgroundImage below is assigned, so it receives
      // the map picture that every caller sets with setBackgroundImage before this call; the
      // plain fill made below goes only to the background layer.
      createMapLayer();

      // Create the background image
      try {
        Dimension theMapSize = new Dimension(
            mapSize.width * mapPosSize.intValue(),
            mapSize.height * mapPosSize.intValue());
        // The image is one pixel larger than the map extent in each direction: a 40 by 30 map at
        // mapPosSize 20 gives 801 by 601 pixels.
        backgroundImage = new BufferedImage(
            mapSize.width * mapPosSize.intValue()+1,
            mapSize.height * mapPosSize.intValue()+1,
            BufferedImage.TYPE_INT_ARGB);
        if (backgroundImage != null) {}

        // Create a graphics object for drawing
        Graphics imageGraphics = backgroundImage.getGraphics();
        // Fills the whole image with mapBackgroundColor, white unless set, so the background layer
        // is fully opaque.
        imageGraphics.setColor(mapBackgroundColor);
        imageGraphics.fillRect(0, 0,
                               mapSize.width * mapPosSize.intValue()+1,
                               mapSize.height * mapPosSize.intValue()+1);
      } catch (Exception e) {
        // If the image could not be built (for example mapPosSize null), backgroundImage keeps its
        // earlier value, and the next step hands that image to the layer.
        errorLog.warning("Error"); 
      }
      // Set the image for the layer
      backgroundLayer.setImage(backgroundImage);
    } catch (Exception e) {
      // A failure before the layer exists, such as a missing map panel, skips the remaining steps
      // entirely.
      errorLog.warning("Error : " + e.toString());
    }
  }

  //----------------------------------------------------------
  // MapMgr Matrix
  //----------------------------------------------------------
  // Colors for matrix
  private Color mapMatrixLineColor = Color.white;
  public void setMapMatrixLineColor(Color mapMatrixLineColor) {
    this.mapMatrixLineColor = mapMatrixLineColor;
  }

  /**
   * Color.decode accepts forms like "#FF0000", "0xFF0000" or a decimal number. Null or malformed
   * text is swallowed, and the color stays unchanged.
   */
  public void setMapMatrixLineColor(String colorSt) {try {mapMatrixLineColor = Color.decode(colorSt);} catch (Exception e) {} }
  /**
   * The key here is used as written, not upper-cased as with MAPSIZEX. A missing key yields null,
   * which the decode step ignores.
   */
  public void setMatrixLineColor(Hashtable ht) { try {setMapMatrixLineColor((String) ht.get("MatrixLineColor"));} catch (Exception e) {} }
  public Color getMapMatrixLineColor() {
    return mapMatrixLineColor;
  }
  /**
   * Unlike the main line color, this one starts as null and stays null until set, so the Matrix
   * may receive null.
   */
  private Color mapMatrixThinLineColor;
  public void setMapMatrixThinLineColor(Color mapMatrixThinLineColor) {
    this.mapMatrixThinLineColor = mapMatrixThinLineColor;
  }

  public void setMatrixThinLineColor(Hashtable ht)     { try {setMapMatrixThinLineColor((String) ht.get("MatrixThinLineColor"));} catch (Exception e) {} }
  public void setMapMatrixThinLineColor(String colorSt) { try {mapMatrixThinLineColor = Color.decode(colorSt);} catch (Exception e) {} }
  public Color getMapMatrixThinLineColor() {
    return mapMatrixThinLineColor;
  }
  
  private boolean useMatrix;
  public void setUseMatrix(boolean useMatrix) {
    this.useMatrix = useMatrix;
  }
  
  /**
   * Resets to false first; it becomes true only for the text "true" in any case. A missing key
   * throws inside the try and leaves it false.
   */
  private void setUseMatrix(Hashtable ht) {
    useMatrix = false;
    try {if (((String) ht.get("UseMatrix")).equalsIgnoreCase("true")) useMatrix = true;} catch (Exception e) {}
  }
  
  public boolean getUseMatrix() {
    return(useMatrix);
  }

  /**
   * Each call builds a fresh Matrix from the current sizes and colors without keeping it in a
   * field; its doInit receives the map panel to attach to.
   */
  public void createMatrix() {
    Matrix matrix = new Matrix();
    matrix.setConfigUIHT(configUIHT);
    matrix.setMapSize(mapSize);
    matrix.setMapPosSize(mapPosSize);
    matrix.setMapMatrixLineColor(mapMatrixLineColor);
    matrix.setMapMatrixThinLineColor(mapMatrixThinLineColor);
    matrix.setUseMatrix(useMatrix);
    matrix.setMapPanel(mapPanel);
    matrix.doInit();
  }
  
  //----------------------------------------------------------
  // Symbol palette
  //----------------------------------------------------------
  
  private boolean useSymbolPalette = false;
  private SymbolTypeStorage symbolTypeStorage;
  
  public void setUseSymbolPalette(boolean useSymbolPalette) {
    this.useSymbolPalette = useSymbolPalette;
  }
  public void setSymbolTypeStorage(SymbolTypeStorage symbolTypeStorage) {
    // The storage is asked to load all session symbol types before being stored. A null argument
    // throws to the caller, and the field is left unchanged.
    symbolTypeStorage.setAllSymbolTypesInTheSession();
    this.symbolTypeStorage = symbolTypeStorage;
  }
  
  private String visibleSymbolsInPalette = "";
  private SymbolDataStorage displayedSymbolStorage;
  public void setVisibleSymbolsInPalette(String visibleSymbolsInPalette) {
    this.visibleSymbolsInPalette = visibleSymbolsInPalette;
  }
  public String getVisibleSymbolsInPalette() {
    return visibleSymbolsInPalette;
  }
  public void setDisplayedSymbolStorage(SymbolDataStorage displayedSymbolStorage) {
    // A null argument is replaced by an empty storage, so getSymbolsAtPos has something to query
    // once this setter has run.
    this.displayedSymbolStorage = displayedSymbolStorage;
    
    if (displayedSymbolStorage == null) {
      this.displayedSymbolStorage = new SymbolDataStorage();
    }
  }
  // Create list of all symbols in specific position
  public SymbolData[] getSymbolsAtPos(Point point) {
    // Queries the displayed-symbol storage, which stays null until setDisplayedSymbolStorage runs.
    return(displayedSymbolStorage.getSymbolsAtPos(point));
  }
  
  private boolean controlSymbol = false;
  private SymbolClientControl symbolClientControl;
  public void setControlSymbol(boolean controlSymbol) {
    this.controlSymbol = controlSymbol;
  }
  private void setSymbolClientControl(SymbolClientControl symbolClientControl) {
    this.symbolClientControl = symbolClientControl;
  }
  public SymbolClientControl  getSymbolClientControl() {
    return(symbolClientControl);
  }
  
  /**
   * This needs doInit to have built the panel, palette and drag buffers, and setSymbolTypeStorage
   * to have run. The field is assigned first, so if a later step throws, it holds a partly
   * configured control and the error is logged as severe.
   */
  public  void createSymbolClientControl() {
    try {
      symbolClientControl = new SymbolClientControl();
      symbolClientControl.setRoleIDNr(roleIDNr);
      symbolClientControl.setClientIDNr(clientIDNr);
      symbolClientControl.setConnection(connection);
      symbolClientControl.setSymbolTypeStorage(symbolTypeStorage);
      symbolClientControl.setMapPosSize(mapPosSize);
      symbolClientControl.setMapPanel(mapPanel);
      symbolClientControl.setMapPaletteData(mapPaletteData);
      symbolClientControl.setMapSize(mapSize);
      symbolClientControl.setConfigUIHT(configUIHT);
      symbolClientControl.setClientTimer(clientTimer);
      symbolClientControl.setUseSymbolPalette(useSymbolPalette);
      symbolClientControl.setMapPaletteData(mapPaletteData);
      symbolClientControl.setVisibleSymbolsInPalette(visibleSymbolsInPalette);
      symbolClientControl.setIsLocalMap(isLocalMap);
      
      // The drag layer, its graphics and its alpha raster all belong to the single buffer made in
      // createDraggLayer, which the unit control also receives.
      symbolClientControl.setDraggMapLayer(draggMapLayer);
      symbolClientControl.setImageDraggGraphics(imageDraggGraphics);
      symbolClientControl.setBufferedDraggImageRaster(bufferedDraggImageRaster);
      symbolClientControl.doInit();
      mapPanel.setSymbolClientControl(symbolClientControl);
      // The panel gets the control and the controlSymbol flag only after the control's doInit
      // succeeds.
      mapPanel.setControlSymbol(controlSymbol);
    } catch (Exception e) {
      errorLog.severe("Error : " + e.toString());
    }
  }
  
  //----------------------------------------------------------
  // Object palette
  //----------------------------------------------------------
  
  private boolean useObjectPalette = false;
  private ObjectTypeStorage objectTypeStorage;
  private ObjectDataStorage objectDataStorage;
  
  public void setUseObjectPalette(boolean useObjectPalette) {
    this.useObjectPalette = useObjectPalette;
  }
  public void setObjectTypeStorage(ObjectTypeStorage objectTypeStorage) {
    this.objectTypeStorage = objectTypeStorage;
  }
  public void setObjectDataStorage(ObjectDataStorage objectDataStorage) {
    this.objectDataStorage = objectDataStorage;
  }
  
  private String visibleObjectsInPalette = "";
  public void setVisibleObjectsInPalette(String visibleObjectsInPalette) {
    this.visibleObjectsInPalette = visibleObjectsInPalette;
  }
  public String getVisibleObjectsInPalette() {
    return visibleObjectsInPalette;
  }
  
  private String visibleFiresInPalette = "";
  public void setVisibleFiresInPalette(String visibleFiresInPalette) {
    this.visibleFiresInPalette = visibleFiresInPalette;
  }
  public String getVisibleFiresInPalette() {
    return visibleFiresInPalette;
  }
  
  private boolean controlObject = false;
  private ObjectClientControl objectClientControl;
  public void setControlObject(boolean controlObject) {
    this.controlObject = controlObject;
  }
  private void setObjectClientControl(ObjectClientControl objectClientControl) {
    this.objectClientControl = objectClientControl;
  }
  public ObjectClientControl  getObjectClientControl() {
    return(objectClientControl);
  }
  /**
   * This needs doInit, both object storages and the unit storage to be set first. Like the other
   * create methods, the field holds the new control even when a later step fails.
   */
  public  void createObjectClientControl() {
    try {
      objectClientControl = new ObjectClientControl();
      objectClientControl.setRoleIDNr(roleIDNr);
      objectClientControl.setClientIDNr(clientIDNr);
      objectClientControl.setConnection(connection);
      objectClientControl.setObjectTypeStorage(objectTypeStorage);
      objectClientControl.setMapPosSize(mapPosSize);
      objectClientControl.setMapPanel(mapPanel);
      objectClientControl.setMapPaletteData(mapPaletteData);
      objectClientControl.setMapSize(mapSize);
      objectClientControl.setSeeAllObjects(seeAllObjects);
      objectClientControl.setConfigUIHT(configUIHT);
      objectClientControl.setObjectDataStorage(objectDataStorage);
      objectClientControl.setClientTimer(clientTimer);
      objectClientControl.setUseObjectPalette(useObjectPalette);
      objectClientControl.setVisibleObjectsInPalette(visibleObjectsInPalette);
      objectClientControl.setUnitDataStorage(unitDataStorage);
      objectClientControl.setMapPaletteData(mapPaletteData);
      objectClientControl.setIsLocalMap(isLocalMap);

      // The link is made here if the unit control already exists; createUnitClientControl makes
      // the same link in reverse, so either creation order ends linked.
      if (unitClientControl != null) {
        unitClientControl.setObjectClientControl(objectClientControl);
      }
      objectClientControl.doInit();
      mapPanel.setObjectClientControl(objectClientControl);
      mapPanel.setControlObject(controlObject);
    } catch (Exception e) {
      errorLog.severe("Error : " + e.toString());
    }
  }
  
  
  //----------------------------------------------------------
  // Local unit data
  //----------------------------------------------------------
  private boolean useUnitPalette = false;
  public void setUseUnitPalette(boolean useUnitPalette) {
    this.useUnitPalette = useUnitPalette;
  }
  private boolean useUnitActivityPanel = false;
  public void setUseUnitActivityPanel(boolean useUnitActivityPanel) {
    this.useUnitActivityPanel = useUnitActivityPanel;
  }
  private boolean useUnitInfoDisplayOutline = false;
  public void setUseUnitInfoDisplayOutline(boolean useUnitInfoDisplayOutline) {
    this.useUnitInfoDisplayOutline = useUnitInfoDisplayOutline;
  }
  private boolean useUnitInfoDisplayDetail = false;
  public void setUseUnitInfoDisplayDetail(boolean useUnitInfoDisplayDetail) {
    this.useUnitInfoDisplayDetail = useUnitInfoDisplayDetail;
  }
  private boolean useUnitControlDisplayPanel = false;
  public void setUseUnitControlDisplayPanel(boolean useUnitControlDisplayPanel) {
    this.useUnitControlDisplayPanel = useUnitControlDisplayPanel;
  }
  
  private String visibleUnitsInActivityPanel = "";
  private UnitDataStorage unitDataStorage;
  private UnitInfoDisplayStorage unitInfoDisplayStorage;
  private UnitInfoDisplayOutlineStorage unitInfoDisplayOutlineStorage;
  private UnitInfoDisplayDetailStorage unitInfoDisplayDetailStorage;
  
  public void setVisibleUnitsInActivityPanel(String visibleUnitsInActivityPanel) {
    this.visibleUnitsInActivityPanel = visibleUnitsInActivityPanel;
  }
  public String getVisibleUnitsInActivityPanel() {
    return visibleUnitsInActivityPanel;
  }

  public void setUnitDataStorage(UnitDataStorage unitDataStorage) {
    // The new storage is forwarded only to an existing unit control. The map panel, layers and
    // managers built earlier keep the storage they were given.
    this.unitDataStorage = unitDataStorage;
    if (unitClientControl != null) {
      unitClientControl.setUnitDataStorage(unitDataStorage);
    }
  }
  public void setUnitInfoDisplayStorage(UnitInfoDisplayStorage unitInfoDisplayStorage) {
    this.unitInfoDisplayStorage = unitInfoDisplayStorage;
  }
  public void setUnitInfoDisplayOutlineStorage(UnitInfoDisplayOutlineStorage unitInfoDisplayOutlineStorage) {
    this.unitInfoDisplayOutlineStorage = unitInfoDisplayOutlineStorage;
  }
  public void setUnitInfoDisplayDetailStorage(UnitInfoDisplayDetailStorage unitInfoDisplayDetailStorage) {
    this.unitInfoDisplayDetailStorage = unitInfoDisplayDetailStorage;
  }
  
  private boolean controlUnit = false;
  private UnitClientControl unitClientControl;
  private UAVClientMgr uavClientMgr;
  private SabotageClientMgr sabotageClientMgr;
  private PersonClientMgr personClientMgr;
  /**
   * These public flags are read once, when createUnitClientControl copies them into the unit
   * control.
   */
  public boolean markIntentions;
  public boolean markPositions;
  public void setControlUnit(boolean controlUnit) {
    this.controlUnit = controlUnit;
  }
  private void setUnitClientControl(UnitClientControl unitClientControl) {
    this.unitClientControl = unitClientControl;
  }
  public UnitClientControl  getUnitClientControl() {
    return(unitClientControl);
  }
  private void setUAVClientMgr(UAVClientMgr uavClientMgr) {
    this.uavClientMgr = uavClientMgr;
  }
  public UAVClientMgr getUAVClientMgr() {
    return(uavClientMgr);
  }
  /**
   * Called from createUnitClientControl when the UAV module is enabled. The manager gets the
   * session, role, connection and unit storage that exist at that moment.
   */
  public void createUAVClientMgr() {
    try {
      uavClientMgr = new UAVClientMgr();
      uavClientMgr.setEnv(env);
      uavClientMgr.setSessionData(sessionData);
      uavClientMgr.setRoleIDNr(roleIDNr);
      uavClientMgr.setClientIDNr(clientIDNr);
      uavClientMgr.setModuleData(moduleData);
      uavClientMgr.setConnection(connection);
      uavClientMgr.setUnitDataStorage(unitDataStorage);
      uavClientMgr.doInit();
    } catch (Exception e) {
      errorLog.severe("Error : " + e.toString());
    }
  }
  private void setSabotageClientMgr(SabotageClientMgr sabotageClientMgr) {
    this.sabotageClientMgr = sabotageClientMgr;
  }
  public SabotageClientMgr getSabotageClientMgr() {
    return(sabotageClientMgr);
  }
  /**
   * Built when the sabotage module is enabled, but not handed to the unit control; other code
   * reaches it only through getSabotageClientMgr.
   */
  public void createSabotageClientMgr() {
    try {
      sabotageClientMgr = new SabotageClientMgr();
      sabotageClientMgr.setEnv(env);
      sabotageClientMgr.setSessionData(sessionData);
      sabotageClientMgr.setRoleIDNr(roleIDNr);
      sabotageClientMgr.setClientIDNr(clientIDNr);
      sabotageClientMgr.setModuleData(moduleData);
      sabotageClientMgr.setConnection(connection);
      sabotageClientMgr.setUnitDataStorage(unitDataStorage);
      sabotageClientMgr.doInit();
    } catch (Exception e) {
      errorLog.severe("Error : " + e.toString());
    }
  }
  private void setPersonClientMgr(PersonClientMgr personClientMgr) {
    this.personClientMgr = personClientMgr;
  }
  public PersonClientMgr getPersonClientMgr() {
    return(personClientMgr);
  }
  public void createPersonClientMgr() {
    try {
      personClientMgr = new PersonClientMgr();
      personClientMgr.setEnv(env);
      personClientMgr.setSessionData(sessionData);
      personClientMgr.setRoleIDNr(roleIDNr);
      // Role data is looked up only for a non-null role number; the -1 default still triggers the
      // lookup.
      if (roleIDNr != null) {
        personClientMgr.setRoleData(sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr));
      }
      personClientMgr.setClientIDNr(clientIDNr);
      personClientMgr.setModuleData(moduleData);
      personClientMgr.setConnection(connection);
      personClientMgr.setUnitDataStorage(unitDataStorage);
      personClientMgr.doInit();
    } catch (Exception e) {
      errorLog.severe("Error : " + e.toString());
    }
  }
  public void setMarkIntentions(boolean markIntentions) {
    this.markIntentions = markIntentions;
  }
  public void setMarkPositions(boolean markPositions) {
    this.markPositions = markPositions;
  }
  /**
   * This needs doInit and the storages first, and unitInfoDisplayDetailUpdater must be set
   * beforehand because it is copied here. The field is assigned before configuration, so if a step
   * fails, a partly built control remains and the module managers below are skipped.
   */
  public  void createUnitClientControl() {
    try {
      unitClientControl = new UnitClientControl();
      unitClientControl.setEnv(env);
      unitClientControl.setSessionData(sessionData);
      unitClientControl.setRoleIDNr(roleIDNr);
      unitClientControl.setClientIDNr(clientIDNr);
      unitClientControl.setModuleData(moduleData);
      unitClientControl.setConnection(connection);
      unitClientControl.setUnitDataStorage(unitDataStorage);
      unitClientControl.setObjectTypeStorage(objectTypeStorage);
      unitClientControl.setObjectDataStorage(objectDataStorage);
      // The three info-display storages are optional; a null one is skipped, leaving the control's
      // own default in place.
      if (unitInfoDisplayStorage != null) {
        unitClientControl.setUnitInfoDisplayStorage(unitInfoDisplayStorage);
      }
      if (unitInfoDisplayOutlineStorage != null) {
        unitClientControl.setUnitInfoDisplayOutlineStorage(unitInfoDisplayOutlineStorage);
      }
      if (unitInfoDisplayDetailStorage != null) {
        unitClientControl.setUnitInfoDisplayDetailStorage(unitInfoDisplayDetailStorage);
      }
      unitClientControl.setMapPosSize(mapPosSize);
      unitClientControl.setMapPanel(mapPanel);
      unitClientControl.setZeroCornerPos(zeroCornerPos);
      unitClientControl.setMapPaletteData(mapPaletteData);
      unitClientControl.setMapSize(mapSize);
      unitClientControl.setConfigUIHT(configUIHT);
      unitClientControl.setClientTimer(clientTimer);
      unitClientControl.setUseUnitPalette(useUnitPalette);
      unitClientControl.setMapPaletteData(mapPaletteData);
      unitClientControl.setMarkIntentions(markIntentions);
      unitClientControl.setMarkPositions(markPositions);

      unitClientControl.setUseUnitActivityPanel(useUnitActivityPanel);
      unitClientControl.setMapViewPanel(mapViewPanel);
      unitClientControl.setUseUnitInfoDisplayOutlinePanel(useUnitInfoDisplayOutline);
      unitClientControl.setUnitInfoDisplayDetailUpdater(unitInfoDisplayDetailUpdater);
      unitClientControl.setUseUnitControlDisplayPanel(useUnitControlDisplayPanel);
      unitClientControl.setIsLocalMap(isLocalMap);
      // This mirrors the link made in createObjectClientControl, so the two controls end up
      // connected whichever is created first.
      if (objectClientControl != null) {
        unitClientControl.setObjectClientControl(objectClientControl);
      }
      unitClientControl.setVisibleUnitsInActivityPanel(visibleUnitsInActivityPanel);
      unitClientControl.setMapContainer(mapPanel.getMapContainer());

      
      // The same drag buffer objects that the symbol control gets, so both draw into the one drag
      // layer.
      unitClientControl.setDraggMapLayer(draggMapLayer);
      unitClientControl.setImageDraggGraphics(imageDraggGraphics);
      unitClientControl.setBufferedDraggImageRaster(bufferedDraggImageRaster);
      // This is null unless createUnitOverViewLayer ran first; that method patches the field if it
      // runs later.
      unitClientControl.unitOverViewLayer = unitOverViewLayer;

      // aimLayer is null unless the aim module built it in createUIObjects.
      unitClientControl.setAimLayer(aimLayer);

      unitClientControl.doInit();
      mapPanel.setUnitClientControl(unitClientControl);
      mapPanel.setControlUnit(controlUnit);

      // Repeated after doInit, only when the aim module is on.
      if (moduleData.useModuleAim) {
        unitClientControl.setAimLayer(aimLayer);
      }
      // The module managers are created after the control's doInit and attached to it, except the
      // sabotage manager.
      if (moduleData.useModuleUAV) {
        createUAVClientMgr();
        unitClientControl.setUAVClientMgr(uavClientMgr);
      }
      if (moduleData.useModuleSabotage) {
        createSabotageClientMgr();
      }
      
      if (moduleData.useModulePeople) {
        createPersonClientMgr();
        unitClientControl.setPersonClientMgr(personClientMgr);
      }
      
    } catch (Exception e) {
      // Any failure, including a null moduleData, is logged as severe.
      errorLog.severe("Error : " + e.toString());
    }
  }
  
  //----------------------------------------------------------
  // Fire palette
  //----------------------------------------------------------
  
  private boolean useFirePalette = false;
  private FireStateTypeStorage fireStateTypeStorage;
  
  public void setUseFirePalette(boolean useFirePalette) {
    this.useFirePalette = useFirePalette;
  }
  public void setFireStateTypeStorage(FireStateTypeStorage fireStateTypeStorage) {
    // The fire control takes this storage when created; disposeObject later closes its members and
    // then the storage itself.
    this.fireStateTypeStorage = fireStateTypeStorage;
  }
  
  private boolean controlFire = false;
  private FireClientControl fireClientControl;
  /**
   * The layers package has its own MapLayer type, distinct from the MapLayer in this package used
   * for drag and background layers, so it is written with its full name.
   */
  private com.belsanex.c3fire.ui.map.layers.MapLayer mapLayer;
  private AimLayer aimLayer;
  private MapLayer draggMapLayer;
  private Graphics imageDraggGraphics;
  private BufferedImage bufferedDraggImage;
  private WritableRaster bufferedDraggImageRaster;
  
  public void setControlFire(boolean controlFire) {
    this.controlFire = controlFire;
  }
  private void setFireClientControl(FireClientControl fireClientControl) {
    this.fireClientControl = fireClientControl;
  }
  public FireClientControl  getFireClientControl() {
    return(fireClientControl);
  }
  
  /**
   * This needs doInit (panel, palette) and setFireStateTypeStorage first. The control receives
   * this manager as a back-reference, and the panel is linked after the control's doInit succeeds.
   */
  public  void createFireClientControl() {
    try {
      
      fireClientControl = new FireClientControl();
      fireClientControl.setEnv(env);
      fireClientControl.setRoleIDNr(roleIDNr);
      fireClientControl.setClientIDNr(clientIDNr);
      fireClientControl.setConnection(connection);
      fireClientControl.setFireStateTypeStorage(fireStateTypeStorage);
      fireClientControl.setMapPosSize(mapPosSize);
      fireClientControl.setMapPanel(mapPanel);
      fireClientControl.setMapPaletteData(mapPaletteData);
      fireClientControl.setMapSize(mapSize);
      fireClientControl.setConfigUIHT(configUIHT);
      fireClientControl.setClientTimer(clientTimer);
      fireClientControl.setUseFirePalette(useFirePalette);
      fireClientControl.setVisibleFiresInPalette(visibleFiresInPalette);
      fireClientControl.setMapPaletteData(mapPaletteData);
      fireClientControl.setIsLocalMap(isLocalMap);
      fireClientControl.setMapMgr(this);
      fireClientControl.doInit();
      mapPanel.setFireClientControl(fireClientControl);
      mapPanel.setControlFire(controlFire);
    } catch (Exception e) {
      errorLog.severe("Error : " + e.toString());
    }
  }
  
  public void insertFireEvent(SessionLogEventObjectValue sessionLogEvent) {
    // The event object must be a FireState, otherwise a ClassCastException reaches the caller. Its
    // id and position go to the fire control, which must already exist.
    FireState fireState = (FireState)sessionLogEvent.eventObject;
    fireClientControl.setFireCalledByServer(fireState.idNr, fireState.pos);
  }
  
  /**
   * Uses whatever backgroundImage holds at the time of the call as the map picture, along with the
   * current sizes, role and seeAllMap flag. Each call replaces the previous layer object.
   */
  public void createMapLayer() {
    mapLayer = new com.belsanex.c3fire.ui.map.layers.MapLayer();
    mapLayer.setConfigUIHT(configUIHT);
    mapLayer.setMapSize(mapSize);
    mapLayer.setMapPosSize(mapPosSize);
    mapLayer.setMapPanel(mapPanel);
    mapLayer.setSeeAllMap(seeAllMap);
    mapLayer.setMapImage(backgroundImage);
    mapLayer.setUnitDataStorage(unitDataStorage);
    mapLayer.setRoleIDNr(roleIDNr);

    mapLayer.doInit();
    if (mapPanel != null) {
      mapPanel.setMapLayer(mapLayer);
    }
  }

  public void updateMapImage() {
    // Requires createMapLayer, directly or via createBackground, to have run.
    mapLayer.updateMapImage();
  }
  
  /**
   * Aim layer setup mirrors the map layer and reads the same fields at call time. It also gets the
   * environment, and the panel is told about it only when the panel exists.
   */
  public void createAimLayer() {
    aimLayer = new AimLayer();
    aimLayer.setEnv(env);
    aimLayer.setConfigUIHT(configUIHT);
    aimLayer.setMapSize(mapSize);
    aimLayer.setMapPosSize(mapPosSize);
    aimLayer.setMapPanel(mapPanel);
    aimLayer.setSeeAllMap(seeAllMap);
    aimLayer.setUnitDataStorage(unitDataStorage);
    aimLayer.setRoleIDNr(roleIDNr);
    
    aimLayer.doInit();
    if (mapPanel != null) {
      mapPanel.setAimLayer(aimLayer);
    }
  }
  public void updateAimImage() {
    // Requires createAimLayer, which runs only when the aim module is enabled.
    aimLayer.updateMapImage();
  }
  /**
   * A drag layer left from an earlier call is removed first, so calling this again does not leave
   * a duplicate under the same name.
   */
  private void createDraggLayer () {
    try {
      // Remove earlier drag layer if exist
      mapPanel.getMapContainer().removeMapLayerWithName(draggMapLayerName);
      draggMapLayer = mapPanel.getMapContainer().createMapLayer(draggMapLayerName, true);
      
      // Create the drag image
      bufferedDraggImage = new BufferedImage(
          mapSize.width * mapPosSize.intValue()+1,
          mapSize.height * mapPosSize.intValue()+1,
          BufferedImage.TYPE_INT_ARGB);
      
      // getAlphaRaster returns a raster over the image's alpha channel that shares its data, so
      // writes through it change the layer's transparency directly.
      bufferedDraggImageRaster =  bufferedDraggImage.getAlphaRaster();
      
      // Create a graphics object for drawing
      imageDraggGraphics = bufferedDraggImage.getGraphics();
      
      // Set the image for the layer
      draggMapLayer.setImage(bufferedDraggImage);
    } catch (Exception e) {
      errorLog.warning("Error : " + e.toString());
    }
  }
  
  //----------------------------------------------------------
  // Map control dialog
  //----------------------------------------------------------
  
  private boolean useLayers = false;
  private MapControlDialog mapControlDialog;
  public void setUseLayers(boolean useLayers) {
    this.useLayers = useLayers;
  }
  public boolean getUseLayers() {
    return(useLayers);
  }
  
  /**
   * Each call makes and shows a new dialog, wired to the panel's container, its control panel and
   * this manager. The previous dialog reference is simply replaced.
   */
  public void createMapControlDialog() {
    try {
      mapControlDialog = new MapControlDialog();
      mapControlDialog.setCodeBase(codeBase);
      mapControlDialog.setConfigUIHT(configUIHT);
      mapControlDialog.setMapContainerControlPanel(mapPanel.getMapContainerControlPanel());
      mapControlDialog.setMapContainer(mapPanel.getMapContainer());

      mapControlDialog.setMapMgr(this);

      mapControlDialog.doInit();
      mapControlDialog.setVisible(true);
    } catch (Exception e) {
      errorLog.warning("Error : " + e.toString());
    }
  }
  private boolean mapControlDialogVisible = false;
  public void deleteMapControlDialog() {
  }
  public boolean getMapControlDialogVisible() {
    return(mapControlDialogVisible);
  }
  
  
  //----------------------------------------------------------
  // Unit info display detail dialog
  //----------------------------------------------------------
  
  private UnitInfoDisplayDetailUpdateInterface unitInfoDisplayDetailUpdater;
  public void setUnitInfoDisplayDetailUpdater(UnitInfoDisplayDetailUpdateInterface unitInfoDisplayDetailUpdater) {
    // Must be set before createUnitClientControl, which copies it into the unit control.
    this.unitInfoDisplayDetailUpdater = unitInfoDisplayDetailUpdater;
  }
  
  //----------------------------------------------------------
  // After action review map
  //----------------------------------------------------------
  // Colors of the map
  private Color afterActionReviewArcColor = Color.white;
  public void setAfterActionReviewArcColor(Color afterActionReviewArcColor) {
    this.afterActionReviewArcColor = afterActionReviewArcColor;
  }
  
  /**
   * Decodes like the matrix colors; bad or null text leaves the color unchanged.
   */
  public void setAfterActionReviewArcColor(String colorSt) {try {afterActionReviewArcColor = Color.decode(colorSt);} catch (Exception e) {} }
  /**
   * The config key AfterActionReviewLineColor fills the arc color, not a separately named line
   * color.
   */
  public void setAfterActionReviewLineColor(Hashtable ht) { try {setAfterActionReviewArcColor((String) ht.get("AfterActionReviewLineColor"));} catch (Exception e) {} }
  public Color getAfterActionReviewArcColor() {
    return afterActionReviewArcColor;
  }
  
  private Color mapAfterActionReviewBubleColor;
  public void setMapAfterActionReviewBubleColor(Color mapAfterActionReviewBubleColor) {
    this.mapAfterActionReviewBubleColor = mapAfterActionReviewBubleColor;
  }
  
  /**
   * The key AfterActionReviewThinLineColor fills the bubble color, which is otherwise null by
   * default.
   */
  public void setAfterActionReviewThinLineColor(Hashtable ht)     { try {setMapAfterActionReviewBubleColor((String) ht.get("AfterActionReviewThinLineColor"));} catch (Exception e) {} }
  public void setMapAfterActionReviewBubleColor(String colorSt) { try {mapAfterActionReviewBubleColor = Color.decode(colorSt);} catch (Exception e) {} }
  public Color getMapAfterActionReviewBubleColor() {
    return mapAfterActionReviewBubleColor;
  }

  private boolean useAfterActionReview;
  public void setUseAfterActionReview(boolean useAfterActionReview) {
    this.useAfterActionReview = useAfterActionReview;
  }
  
  /**
   * Resets to false first; only "true", in any case, sets it, and a missing key leaves it false.
   */
  private void setUseAfterActionReview(Hashtable ht) {
    useAfterActionReview = false;
    try {if (((String) ht.get("UseAfterActionReview")).equalsIgnoreCase("true")) useAfterActionReview = true;} catch (Exception e) {}
  }
  
  public boolean getUseAfterActionReview() {
    return(useAfterActionReview);
  }
  public AfterActionReview afterActionReview;
  /**
   * Each call builds a new review object from the current sizes, colors and flag; it is stored in
   * the public field and attached to the map panel.
   */
  public void createAfterActionReview() {
    afterActionReview = new AfterActionReview();
    afterActionReview.setConfigUIHT(configUIHT);
    afterActionReview.setMapSize(mapSize);
    afterActionReview.setMapPosSize(mapPosSize);
    afterActionReview.setAfterActionReviewArcColor(afterActionReviewArcColor);
    afterActionReview.setMapAfterActionReviewBubleColor(mapAfterActionReviewBubleColor);
    afterActionReview.setUseAfterActionReview(useAfterActionReview);
    afterActionReview.setMapPanel(mapPanel);
    afterActionReview.doInit();
  }
  
  //----------------------------------------------------------
  // Layer data
  //----------------------------------------------------------

  private MapImageLayerStorage mapImageLayerStorage;
  public void setMapImageLayerStorage(MapImageLayerStorage mapImageLayerStorage) {
    this.mapImageLayerStorage = mapImageLayerStorage;
  }
  public MapImageLayerStorage getMapImageLayerStorage() {
    return mapImageLayerStorage;
  }
  
  private MapLayerQuickSelectStorage mapLayerQuickSelectStorage;
  public void createMapLayerQuickSelectStorage() {
    // Must run before doInit if the map panel is to see the storage, since createUIObjects copies
    // it only once.
    mapLayerQuickSelectStorage = new MapLayerQuickSelectStorage();
  }
  public void setMapLayerQuickSelectStorage(MapLayerQuickSelectStorage mapLayerQuickSelectStorage) {
    this.mapLayerQuickSelectStorage = mapLayerQuickSelectStorage;
  }
  public MapLayerQuickSelectStorage getMapLayerQuickSelectStorage() {
    return mapLayerQuickSelectStorage;
  }
  
  private boolean useMapLayer = false;
  private MapLayerClientControl mapLayerClientControl;
  public UnitOverViewLayer unitOverViewLayer;
  
  public void setUseMapLayer(boolean useMapLayer) {
    this.useMapLayer = useMapLayer;
  }
  private void setMapLayerClientControl(MapLayerClientControl  mapLayerClientControl) {
    this.mapLayerClientControl = mapLayerClientControl;
  }
  public MapLayerClientControl  getMapLayerClientControl() {
    return(mapLayerClientControl);
  }

  /**
   * The four quick-select arguments go straight to the new control. The control also gets this
   * manager, the panel and both layer storages as they are at call time, and the panel's
   * useMapLayer flag is set last.
   */
  public void  createMapLayerClientControl(
      boolean  mapLayerQuickSelectPanelVisible,
      Point mapLayerQuickSelectPanelPos,
      Dimension mapLayerQuickSelectPanelSize,
      Dimension mapLayerQuickSelectButtonGridLayout) {
    try {
      mapLayerClientControl = new MapLayerClientControl();
      
      // Linkages
      mapLayerClientControl.setMapMgr(this);
      mapLayerClientControl.setRoleIDNr(roleIDNr);
      mapLayerClientControl.setClientIDNr(clientIDNr);
      mapLayerClientControl.setConnection(connection);
      mapLayerClientControl.setMapPanel(mapPanel);
      mapLayerClientControl.setConfigUIHT(configUIHT);
      mapLayerClientControl.setMapImageLayerStorage(mapImageLayerStorage);
      mapLayerClientControl.setMapLayerQuickSelectStorage(mapLayerQuickSelectStorage);
      mapLayerClientControl.setClientTimer(clientTimer);
      mapLayerClientControl.setIsLocalMap(isLocalMap);
      mapLayerClientControl.setMapLayerQuickSelectPanelVisible(mapLayerQuickSelectPanelVisible);
      mapLayerClientControl.setMapLayerQuickSelectPanelPos(mapLayerQuickSelectPanelPos);
      mapLayerClientControl.setMapLayerQuickSelectPanelSize(mapLayerQuickSelectPanelSize);
      mapLayerClientControl.setMapLayerQuickSelectButtonGridLayout(mapLayerQuickSelectButtonGridLayout);
      mapLayerClientControl.doInit();
      mapPanel.setMapLayerClientControl(mapLayerClientControl);
      mapPanel.setUseMapLayer(useMapLayer);
    } catch (Exception e) {
      errorLog.severe("Error : " + e.toString());
    }
  }
  public void createUnitOverViewLayer() {
    // Matrix drawing is always switched on for this layer, whatever useMatrix says.
    unitOverViewLayer = new UnitOverViewLayer();
    unitOverViewLayer.setConfigUIHT(configUIHT);
    unitOverViewLayer.setMapSize(mapSize);
    unitOverViewLayer.setMapPosSize(mapPosSize);
    unitOverViewLayer.setUseMatrix(true);
    unitOverViewLayer.setMapPanel(mapPanel);
    unitOverViewLayer.doInit();
    // An existing unit control is patched with the new layer; createUnitClientControl copies it in
    // the other direction, so either order links them.
    if (unitClientControl != null) {
      unitClientControl.unitOverViewLayer = unitOverViewLayer;
    }
  }
  
}
