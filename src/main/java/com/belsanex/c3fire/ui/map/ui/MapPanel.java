/*
 * Lays out a map view made of a scroll pane that holds a MapContainer, with a Y index canvas down
 * the left and an X index canvas along the top, and routes mouse and key events on the map to the
 * unit, symbol, object, fire and map-layer client controls. Sizes, palette data and client
 * controls come in through setters and must be in place before doInit, which builds the children,
 * sizes them from mapPanelSize and mapPosBreadthSize and scrolls to the start position. Map cells
 * are 1-based and mapPosSize pixels wide, and getMapCoordinate and getImagePos convert between
 * pixels and cells for the handlers. Scroll bar changes are copied onto the index canvases through
 * adjustmentValueChanged, and Alt key shortcuts save, rotate or mirror the object matrix and unit
 * positions as a whole.
 */
package com.belsanex.c3fire.ui.map.ui;

import com.belsanex.c3fire.global.map.MapConstants;
import com.belsanex.c3fire.global.map.layer.MapLayerQuickSelectStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitControlDisplay.AmmunitionShooterControlDisplayMgr;
import com.belsanex.c3fire.ui.fire.FireClientControl;
import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3fire.ui.map.MapMgr;
import com.belsanex.c3fire.ui.map.MapPaletteData;
import com.belsanex.c3fire.ui.map.layer.MapLayerClientControl;
import com.belsanex.c3fire.ui.map.layers.AimLayer;
import com.belsanex.c3fire.ui.map.layers.MapLayer;
import com.belsanex.c3fire.ui.object.ObjectClientControl;
import com.belsanex.c3fire.ui.symbol.SymbolClientControl;
import com.belsanex.c3fire.ui.unit.UnitClientControl;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.tools.FileTools;

import java.awt.Adjustable;
import java.awt.Button;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.ScrollPane;
import java.awt.Toolkit;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * The map has an index for the X- and Y-axis,
 *  it is possible to drag the map with the vertical and horizontal scrollbars.
 */
public class MapPanel extends MapBasePanel
                                    implements AdjustmentListener, MouseListener, MouseMotionListener, KeyListener {

/**
 * Both loggers are looked up by name in initLoggers, called from the constructor, and are set to
 * null again in disposeObject.
 */
protected transient Logger errorLog;
protected transient Logger infoLog;

private void initLoggers() {
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
}
/** Start Position for the map */
private Point mapStartCenterScrollPos;
/**
 * A cell position, not pixels; doInit and reconstructMapLayoutStructure pass it to scrollMapToPos
 * to centre the view on that cell.
 */
public void setMapStartCenterScrollPos(Point mapStartCenterScrollPos) {this.mapStartCenterScrollPos = mapStartCenterScrollPos;}


/** component that displays the position of the pointer relative to the map */
private MapPointerPositionPanel mapPointerPositionPanel;
/**
 * Used on mouse moves only while displayPointerPositionPanel is true, but on every drag whenever
 * it is non-null.
 */
public void setMapPointerPositionPanel(MapPointerPositionPanel mapPointerPositionPanel) {this.mapPointerPositionPanel=mapPointerPositionPanel;}
public MapPointerPositionPanel getMapPointerPositionPanel() {return mapPointerPositionPanel;}

/** flag that indicates if a mouse pointer position panel is actually being displayed or not */
public boolean displayPointerPositionPanel= false;
public void setDisplayPointerPositionPanel(boolean displayPointerPositionPanel) { this.displayPointerPositionPanel=displayPointerPositionPanel;}

/** database of map palette */
private MapPaletteData mapPaletteData;
public void setMapPaletteData(MapPaletteData mapPaletteData) {this.mapPaletteData=mapPaletteData;}
public MapPaletteData getMapPaletteData() {return mapPaletteData;}

/** map manager, see {@link MapMgr} */
private MapMgr mapMgr = null;
/**
 * Used by the Alt key actions: Alt+P opens its control dialog, and the save and transform methods
 * check its module licence flag first.
 */
public void setMapMgr(MapMgr mapMgr) { this.mapMgr = mapMgr; }

/**  Indicates whether this map panel is a prediction map panel */
private boolean isPredictionMap = false;
/**
 * When true, pointer presses and object placements leave units and objects on this map alone,
 * while fire and symbol placements still go through.
 */
public void setIsPredictionMap(boolean isPredictionMap) {this.isPredictionMap = isPredictionMap;}
public boolean getIsPredictionMap() {return this.isPredictionMap;}

/** Unit database */
private UnitDataStorage unitDataStorage;
/**
 * Walked in full by mapDataSave and by every rotate and mirror method, one entry per unit in the
 * session.
 */
public void setUnitDataStorage(UnitDataStorage unitDataStorage) {this.unitDataStorage=unitDataStorage;}

/** receives mouse events not handled by the palette tools */
private AmmunitionShooterControlDisplayMgr ammunitionShooterControlDisplayMgr;
/**
 * Gets raw pixel coordinates and the mouse button for any press, release, click or drag that no
 * selected palette tool or running drag handles.
 */
public void setAmmunitionShooterControlDisplayMgr(AmmunitionShooterControlDisplayMgr ammunitionShooterControlDisplayMgr) {
    this.ammunitionShooterControlDisplayMgr=ammunitionShooterControlDisplayMgr;
}

/** quick selection database of map layers */
public void createMapLayerQuickSelectStorage() { mapLayerQuickSelectStorage = new MapLayerQuickSelectStorage(); }
/**
 * Holds the quick-select layer names that layerKey walks; createMapLayerQuickSelectStorage or the
 * setter must supply it before Alt+1, Alt+2 or Alt+3 is pressed.
 */
private MapLayerQuickSelectStorage mapLayerQuickSelectStorage;
public void setMapLayerQuickSelectStorage(MapLayerQuickSelectStorage mapLayerQuickSelectStorage) {this.mapLayerQuickSelectStorage=mapLayerQuickSelectStorage;}
public MapLayerQuickSelectStorage getMapLayerQuickSelectStorage() {return mapLayerQuickSelectStorage;}

/**
 * Only passed on to the Y index canvas in doInit, so a change made after doInit does not reach
 * that canvas.
 */
private int zeroCornerPos = 0;
public void setZeroCornerPos(int zeroCornerPos) { this.zeroCornerPos = zeroCornerPos; }
public int getZeroCornerPos() { return this.zeroCornerPos; }

/*--------------------------------------------------------------------------------------------------------------
 * Variables and methods for map scaling
 *--------------------------------------------------------------------------------------------------------------
 */
/** Map size in map reference points with integral numbers. Without the axes! */
private Dimension mapSize = null;
/**
 * Edge length of one map cell in pixels; every conversion multiplies or divides by it, e.g. with
 * size 10 cell 3 starts at pixel 21.
 */
private Integer mapPosSize;
/**
 * Outer size of the whole panel including both index strips; doInit and
 * reconstructMapLayoutStructure derive the scroll pane size from it.
 */
private Dimension mapPanelSize;

/**
 * Each single-axis setter creates the Dimension on first use, so width and height can be set in
 * either order.
 */
public void setMapSizeWidth(int p_width) { if (mapSize == null) {mapSize = new Dimension(0,0);}; mapSize.width = p_width; }
public void setMapSizeHeight(int p_height) { if (mapSize == null) {mapSize = new Dimension(0,0);}; mapSize.height = p_height; }
public void setMapSize(int p_width, int p_height) { if (mapSize == null) {mapSize = new Dimension(0,0);}; mapSize.width = p_width; mapSize.height = p_height; }
/**
 * Keeps the given Dimension object itself rather than a copy, so later changes to it by the caller
 * are seen here.
 */
public void setMapSize(Dimension mapSize) { this.mapSize = mapSize; }
public Dimension getMapSize() { return mapSize; }

/**
 * Reads the upper-cased keys MAPSIZEX and MAPSIZEY from a config table; a missing, non-numeric or
 * non-String value throws inside its own try and leaves only that axis unchanged.
 */
private void setMapSize(Hashtable p_ht){
    try { setMapSizeWidth((new Integer((String) p_ht.get("MapSizeX".toUpperCase())))); } catch (Exception e) {};
    try { setMapSizeHeight((new Integer((String) p_ht.get("MapSizeY".toUpperCase())))); } catch (Exception e) {};
}
public void setMapPosSize(Integer mapPosSize) { this.mapPosSize = mapPosSize; }
/**
 * Same pattern for MAPPOSSIZE: any parse failure is swallowed and the cell size keeps its previous
 * value, which may still be null.
 */
private void setMapPosSize(Hashtable p_ht){
    try {mapPosSize = (new Integer((String) p_ht.get("MapPosSize".toUpperCase()))); } catch (Exception e) {};
}
public Integer getMapPosSize() {return this.mapPosSize;}

/**
 * Fixing the actual, preferred, maximum and minimum size to one value keeps layout managers from
 * resizing the panel away from the size its child layout was computed for.
 */
public void setMapPanelSize(Dimension mapPanelSize) {
    this.mapPanelSize = mapPanelSize;
    this.setSize(mapPanelSize);
    this.setPreferredSize(mapPanelSize);
    this.setMaximumSize(mapPanelSize);
    this.setMinimumSize(mapPanelSize);
}
/**
 * Returns null until setMapPanelSize has been called.
 */
public Dimension getPreferredSize(){return mapPanelSize; }


/*--------------------------------------------------------------------------------------------------------------
 * Variables and methods for axis index configuration
 *--------------------------------------------------------------------------------------------------------------
 * 
 *--------------------------------------------------------------------------------------------------------------
 * X Axis
 *-------------------------------------------------------------------------------------------------------------- 
 */
/** Index type of the X axis: 0 none, 1 numeric, 2 alpha */
private int mapXIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
   /**
    * Matches the MAPXINDEXTYPE value ignoring case: empty or None gives none, Numeric and Alpha
    * their own types. Any other value sets none and posts an error text to configCheck. A missing
    * key leaves st null, so length() throws, the catch logs a warning and the previous type stays
    * in force.
    */
   private void parseMapXIndexType(Hashtable p_ht, ConfigCheckInterface configCheck) {
       // initialize variable
       String ste = "";

       try {
           String st = (String) p_ht.get("MapXIndexType".toUpperCase());

           if (st.length() == 0 || st.equalsIgnoreCase("None")) {
               this.mapXIndexType = MapConstants.MAP_INDEX_TYPE_NONE;}
               else if (st.equalsIgnoreCase("Numeric")) {
                   this.mapXIndexType = MapConstants.MAP_INDEX_TYPE_NUMERIC;}
                   else if (st.equalsIgnoreCase("Alpha")) {
                       this.mapXIndexType = MapConstants.MAP_INDEX_TYPE_ALPHA;}
                   else {
                      this.mapXIndexType = MapConstants.MAP_INDEX_TYPE_NONE;

                      // The text names the attribute and echoes the rejected value so the config
                      // check can show what was wrong.
                      ste  = "Unable to parse attribute 'MapXIndexType' for element <MapConfig>.\r\n" +
                             "<MapConfig>...\r\n" +
                             "    MapXIndexType = \"" + st + "\"\r\n" +
                             "Detected by com.belsanex.c3fire.global.map.MapData.parseMapXIndexTypeAlpha\r\n\r\n";
                      configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                   }
       } catch (Exception e) {
           // Also reached when configCheck is null for an unknown value, after the type has
           // already been set to none.
           errorLog.warning("Unable to parse attribute 'MapXIndexType'.");
       }
   }
public void setMapXIndexType(int mapXIndexType) { this.mapXIndexType = mapXIndexType; }
public int getMapXIndexType() {return this.mapXIndexType;}

/*--------------------------------------------------------------------------------------------------------------
 * Y Axis
 *-------------------------------------------------------------------------------------------------------------- 
 */
/** Index type of the Y axis: 0 none, 1 numeric, 2 alpha */
private int mapYIndexType = MapConstants.MAP_INDEX_TYPE_NONE;
   /**
    * Same rules as parseMapXIndexType, applied to the MAPYINDEXTYPE key and to mapYIndexType.
    */
   private void parseMapYIndexType(Hashtable p_ht, ConfigCheckInterface configCheck) {
       // initialize variable
       String ste = "";

       try {
           String st = (String) p_ht.get("MapYIndexType".toUpperCase());

           if (st.length() == 0 || st.equalsIgnoreCase("None")) {
               this.mapYIndexType = MapConstants.MAP_INDEX_TYPE_NONE; }
               else if (st.equalsIgnoreCase("Numeric")) {
                   this.mapYIndexType = MapConstants.MAP_INDEX_TYPE_NUMERIC; }
                   else if (st.equalsIgnoreCase("Alpha")) {
                       this.mapYIndexType = MapConstants.MAP_INDEX_TYPE_ALPHA;}
                   else {
                      this.mapYIndexType = MapConstants.MAP_INDEX_TYPE_NONE;

                      ste  = "Unable to parse attribute 'MapYIndexType' for element <MapConfig>.\r\n" +
                             "<MapConfig>...\r\n" +
                             "    MapYIndexType = \"" + st + "\"\r\n" +
                             "Detected by com.belsanex.c3fire.global.map.MapData.parseMapYIndexTypeAlpha\r\n\r\n";
                      configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                   }
       } catch (Exception e) {
           errorLog.warning("Unable to parse attribute 'MapYIndexType'.");
       }
   }
public void setMapYIndexType(int mapYIndexType) { this.mapYIndexType = mapYIndexType; }
public int getMapYIndexType() {return this.mapYIndexType;}

/*--------------------------------------------------------------------------------------------------------------
 * Layers
 *--------------------------------------------------------------------------------------------------------------
 */
private AimLayer aimLayer;
public void setAimLayer(AimLayer aimLayer) { this.aimLayer = aimLayer; }
public AimLayer getAimLayer() { return aimLayer; }

private MapLayer mapLayer;
public void setMapLayer(MapLayer mapLayer) { this.mapLayer = mapLayer; }
public MapLayer getMapLayer() { return mapLayer; }

/*--------------------------------------------------------------------------------------------------------------
 * Konstruktor und Funktionen
 *--------------------------------------------------------------------------------------------------------------
 */
/** Container that displays the map */
private MapContainer mapContainer;
/**
 * mapContainer is only created in doInit; before that this returns null and
 * getMapContainerControlPanel throws NullPointerException.
 */
public MapContainer getMapContainer() { return mapContainer; }
public MapContainerControlPanel getMapContainerControlPanel() { return mapContainer.getMapContainerControlPanel(); }

public MapPanel(){
    super();
    // Loggers are set up at construction so that logging works before doInit runs.
    initLoggers();
}


/**
 * Expects mapSize, mapPosSize, mapPanelSize, codeBase and configUIHT to be set beforehand; if one
 * of them is null the step using it throws, the catch logs a single warning and every later step
 * is skipped, leaving the panel partly built.
 */
public void doInit() {
    super.doInit();

    try {
        // Maps wider than 99 cells get 26 by 26 index strips instead of the default 20 by 26,
        // which makes the Y strip 6 pixels wider.
        if (mapSize.width > 99) {mapPosBreadthSize = new Dimension(26, 26);}

        // Needs codeBase to locate the cursor images, and must run before mouseEntered can show
        // the insert cursor.
        createMousePointers();

        /*
         * Initialisierer mapContainer
         */
        mapContainer = new MapContainer();
        mapContainer.setVisible(true);
        mapContainer.setCodeBase(codeBase);
        mapContainer.setConfigUIHT(configUIHT);
        mapContainer.setMainFrame(mainFrame);
        mapContainer.setMapPanel(this);
        // Preferred size covers the whole map in pixels plus one, e.g. 60 by 50 cells at 10 pixels
        // gives 601 by 501; the scroll pane scrolls over this area.
        mapContainer.setPreferredSize(new Dimension(mapSize.width*mapPosSize.intValue()+1, mapSize.height*mapPosSize.intValue()+1));
        mapContainer.doInit();

        /*
         * Initialisierer der Scrollbars
         */
        mapScrollPane = new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
        // The container is the scroll pane's only child, and AWT's ScrollPane sizes that child
        // from its preferred size set above.
        mapScrollPane.add(mapContainer);
        mapScrollPane.setVisible(true);

        setBackground(globalColorBackground);
        // The panel listens to its own keys; mouseEntered requests focus so the Alt shortcuts in
        // keyPressed arrive.
        addKeyListener(this);
        
        // With no layout manager, every child is placed only by the setSize and setLocation calls
        // below; without them the children would keep a zero size.
        setLayout(null);
        setDoubleBuffered(true);
        
        add(mapScrollPane);

        /*
         * The scroll pane fills the panel except the space of the index canvases
         */
        Dimension mapScrollpaneMapSize = new Dimension(mapPanelSize.width  + 2,
                                                       mapPanelSize.height + 2);
        Dimension mapScrollpaneSize    = new Dimension(mapScrollpaneMapSize.width  + mapScrollPane.getInsets().left + mapScrollPane.getInsets().right + 24,
                                                       mapScrollpaneMapSize.height + mapScrollPane.getInsets().top + mapScrollPane.getInsets().bottom + 24);
        // The scroll pane takes the panel size minus the index strips, e.g. an 800 by 600 panel
        // with 26 by 26 strips gives 774 by 574.
        mapScrollpaneSize    = new Dimension(mapPanelSize.width  - mapPosBreadthSize.width,
                                             mapPanelSize.height - mapPosBreadthSize.height);

        mapScrollPane.setSize(mapScrollpaneSize);
        // Offset by the strip sizes so the Y strip sits to its left and the X strip above it.
        mapScrollPane.setLocation(mapPosBreadthSize.width, mapPosBreadthSize.height);

        // Both scroll bars report to adjustmentValueChanged, which redraws the matching index
        // canvas so the labels follow the map.
        mapScrollPaneVerticalScrollbar = mapScrollPane.getVAdjustable();
        mapScrollPaneVerticalScrollbar.addAdjustmentListener(this);

        mapScrollPaneHorizontalScrollbar = mapScrollPane.getHAdjustable();
        mapScrollPaneHorizontalScrollbar.addAdjustmentListener(this);

        // The Y canvas is as wide as the strip and 22 pixels shorter than the scroll pane, placed
        // at the left edge just below the X strip.
        mapPosY = new MapPosYCanvas();
        mapPosY.setConfigUIHT(configUIHT);
        mapPosY.setMapSize(mapSize);
        mapPosY.setZeroCornerPos(zeroCornerPos);
        mapPosY.setMapPosSize(mapPosSize);
        mapPosY.setMapYIndexType(mapYIndexType);
        mapPosY.setMapPosCanvasBreadth(mapPosBreadthSize.height);
        mapPosY.setPanelSize(new Dimension(mapPosBreadthSize.width, mapScrollpaneSize.height - 22));
        mapPosY.doInit();
        add(mapPosY);
        mapPosY.setLocation(0, mapPosBreadthSize.height);

        // The X canvas mirrors this along the top, starting right of the Y strip; unlike the Y
        // canvas it is not given zeroCornerPos.
        mapPosX = new MapPosXCanvas();
        mapPosX.setMapPosSize(mapPosSize);
        mapPosX.setMapSize(mapSize);
        mapPosX.setMapXIndexType(mapXIndexType);
        mapPosX.setConfigUIHT(configUIHT);
        mapPosX.setPanelSize(new Dimension(mapScrollpaneSize.width - 22, mapPosBreadthSize.height));
        mapPosX.doInit();
        add(mapPosX);
        mapPosX.setLocation(mapPosBreadthSize.width, 0);

        // Position
        scrollMapToPos(mapStartCenterScrollPos);

    } catch (Exception e) {
        // Any exception from the steps above ends up here with no detail in the log.
        errorLog.warning("Error");
    }
}


/**
 * Swaps in a fresh scroll pane around the existing mapContainer and repeats the sizing and
 * listener wiring of doInit, keeping the index canvases as they are. doInit must have run first,
 * since mapContainer and mapPanelSize are used here without checks.
 */
public void reconstructMapLayoutStructure() {
     // The old pane is removed first so that only one scroll pane is a child of the panel.
     remove(mapScrollPane);

    mapScrollPane = new ScrollPane(ScrollPane.SCROLLBARS_ALWAYS);
    mapScrollPane.add(mapContainer);
    mapScrollPane.setVisible(true);
    add(mapScrollPane);

        Dimension mapScrollpaneMapSize = new Dimension(mapPanelSize.width  + 2,
                                                       mapPanelSize.height + 2);
        Dimension mapScrollpaneSize    = new Dimension(mapScrollpaneMapSize.width  + mapScrollPane.getInsets().left + mapScrollPane.getInsets().right + 24,
                                                       mapScrollpaneMapSize.height + mapScrollPane.getInsets().top + mapScrollPane.getInsets().bottom + 24);
        // Same sizing rule as in doInit: panel size less the index strips.
        mapScrollpaneSize    = new Dimension(mapPanelSize.width  - mapPosBreadthSize.width,
                                             mapPanelSize.height - mapPosBreadthSize.height);
 
    mapScrollPane.setSize(mapScrollpaneSize);
    mapScrollPane.setLocation(mapPosBreadthSize.width, mapPosBreadthSize.height);

    // The new pane has new adjustables, so the listeners must be added again or the index canvases
    // would stop following the scroll bars.
    mapScrollPaneVerticalScrollbar = mapScrollPane.getVAdjustable();
    mapScrollPaneVerticalScrollbar.addAdjustmentListener(this);

    mapScrollPaneHorizontalScrollbar = mapScrollPane.getHAdjustable();
    mapScrollPaneHorizontalScrollbar.addAdjustmentListener(this);

    // Position
    scrollMapToPos(mapStartCenterScrollPos);
}

/**
 * Leaves this panel's own fields as they are; dispose is what clears them.
 */
public void close() {
    super.close();
}

/**
 * Tear down this object's data.
 */
protected void finalize() {
    // Runs the same cleanup as dispose, so after an explicit dispose it only removes children and
    // nulls fields a second time.
    disposeObject();
}

/**
 * Explicitly dispose this object's data.
 */
public void dispose() {
    disposeObject();
}

/**
 * Hides the panel and removes all children through layoutDelete before dropping the config table
 * and both loggers.
 */
private void disposeObject() {
    layoutDelete();

    configUIHT              = null;
    errorLog                = null;
    infoLog                  = null;
}

/**
 * Toolkit.sync flushes drawing still buffered by the windowing system; skipped while the panel has
 * no native peer.
 */
public void syncNativeScreen() {
    if (  (this.isDisplayable())  ) {
        this.getToolkit().sync();
    }
}

/*--------------------------------------------------------------------------------------------------------------
 * Variables
 *--------------------------------------------------------------------------------------------------------------
 */

private String panelLabelSt         = "";
private ScrollPane mapScrollPane;
private Adjustable mapScrollPaneVerticalScrollbar;
private Adjustable mapScrollPaneHorizontalScrollbar;

/**
 * A missing key leaves panelLabelSt null rather than throwing, because Hashtable.get returns null;
 * only a null table or a non-String value reaches the catch.
 */
private void setPanelLabelSt(Hashtable configUIHT){
   try{panelLabelSt        = (String) configUIHT.get("com.belsanex.c3fire.diary.DiaryPanel-PanelLabel");} catch(Exception e){
              errorLog.warning("Unable to get variable 'com.belsanex.c3fire.diary.DiaryPanel-PanelLabel' in user interface config file.");}
}

/*--------------------------------------------------------------------------------------------------------------
 * Methods
 *--------------------------------------------------------------------------------------------------------------
 */
private Dimension mapVisibleSize;

/**
 * Visible extent in cells, compared with mapSize in scrollMapToPos; if it is still null, every
 * scroll call throws and only logs the error.
 */
public void setMapVisibleSize(Dimension mapVisibleSize) {
    this.mapVisibleSize = mapVisibleSize;
}


/**
 * Width is the Y strip's thickness and height the X strip's, in pixels; doInit may widen it to 26
 * by 26.
 */
private Dimension mapPosBreadthSize = new Dimension(20, 26);
/**
 * Both index canvases are created in doInit and stay null before it.
 */
public MapPosYCanvas mapPosY;
public MapPosXCanvas mapPosX;

/**
 * Layout erzeugen
 */
public void layoutMake() {
    super.layoutMake();
}

/**
 * Hides and empties the panel and drops the colours, font and label text it was drawn with.
 */
public void layoutDelete() {
    setVisible(false);
    removeAll();

    globalColorBackground         = null;
    globalFont                 = null;
    globalColorForeground         = null;
    globalColorPanelLineLight     = null;
    globalColorPanelLineShadow     = null;

        panelLabelSt         = null;
}

public void paintComponent ( Graphics g ) {
    // When the panel sits at x == 0, it is painted without the diagnostics below.
    // Otherwise the checks below only log diagnostics and do not change the painting.
    if (getLocation().x == 0) {
         super.paintComponent(g);
    } else {
        // A null Graphics is only logged; super.paintComponent is still called with it when the
        // panel is displayable.
        if (g == null) {
           errorLog.warning("Warning : g == null");
        }
        if (this.isDisplayable () == true) {
            super.paintComponent(g);
        } else {
           errorLog.warning("Warning : isDisplayable() = false");
        }

        if (this.getTopLevelAncestor() == null ) {
            errorLog.warning("Warning : getTopLevelAncestor() == null");
        }
        if (this.getLocation().x == 0) {
           errorLog.warning("Warning : getLocation().x == 0");
        }
        if (this.getLocationOnScreen().x == 0) {
            errorLog.warning("Warning : getLocationOnScreen().x == 0");
        }
        if (this.getParent() == null) {
            errorLog.warning("Warning : getParent() == null");
        }
        if (this.getRootPane() == null) {
           errorLog.warning("Warning : getRootPane() == null");
        }
    }
}

/**
 * Redraws the whole map in a fixed order: marks the full pixel area for update, composes the
 * background onto the workplace, copies the workplace to the screen, then syncs. Nothing happens
 * while the panel is not displayable, and any exception silently stops the sequence.
 */
public void updateMap() {
    if ( this.isDisplayable () == true) {
        try {
            // The area spans the whole map from the origin, e.g. 60 by 50 cells at 10 pixels is
            // 601 by 501.
            mapContainer.update(0, 0, mapSize.width*mapPosSize.intValue() + 1, mapSize.height*mapPosSize.intValue() + 1);
            mapContainer.blitBackgroundToWorkplace();
            mapContainer.blitWorkplaceToScreen();

            syncNativeScreen();
        } catch (Exception e) {}
    }
}

/**
 * Empty here; mousePressed and mouseEntered call it, so it is the hook for deselecting on those
 * events.
 */
public void unSelectAll() {}

/**
 * Pixel to 1-based cell by integer division: pixel 25 with 10-pixel cells gives cell 3, and pixels
 * 0 to 9 give cell 1.
 */
public Point getMapCoordinate(Point mapGraphicPos) { return new Point(mapGraphicPos.x / mapPosSize.intValue() + 1, mapGraphicPos.y / mapPosSize.intValue() + 1); }
public Point getMapCoordinate(int x, int y) { return new Point(x / mapPosSize.intValue() + 1, y / mapPosSize.intValue() + 1); } 

/**
 * Cell to its first pixel, one past the cell's left or top edge: cell 3 at 10 pixels gives 21,
 * which getMapCoordinate maps back to 3.
 */
public Point getImagePos(Point coordinate) { return getImagePos(coordinate.x, coordinate.y); }
public Point getImagePos(int posX, int posY) { return new Point( (posX- 1) * mapPosSize.intValue() + 1, (posY- 1) * mapPosSize.intValue() + 1); } 


/**
 * Listeners go on mapContainer, the component that receives the map's mouse events, not on this
 * panel.
 */
public void addMapMouseListener(MouseListener p_listner) {
    mapContainer.addMouseListener(p_listner);
}
public void addMapMouseMotionListener(MouseMotionListener p_listner) {
    mapContainer.addMouseMotionListener(p_listner);
}


/* AdjustmentListener ---------------------------------------------------------------------------------------------
 */

public void adjustmentValueChanged(AdjustmentEvent event) {
    // Any event not from the vertical bar is taken as horizontal; the raw pixel value goes to the
    // canvas, which draws the indexes from it.
    if (event.getSource() == mapScrollPaneVerticalScrollbar) {
        mapPosY.drawPos(event.getValue());
    } else {
        mapPosX.drawPos(event.getValue());
    }
}

/*--------------------------------------------------------------------------------------------------------------
 * Map Scroller --------------------------------------------------------------------------------------------------------------
 */

public void scrollMapToCenter() {
    // Integer halves of the cell counts, e.g. a 101 by 80 map centres on cell 50,40.
    scrollMapToPos(new Point(mapSize.width/2, mapSize.height/2));
}

public void scrollMapToPos(Point pos) {
    try {
        // Works in cells: subtracts half the visible extent so pos lands mid-view, clamps to cell
        // 1, then converts to pixels. An axis whose visible extent equals the whole map is left
        // alone. For pos.x 50 with 8 visible cells, x becomes 46. A null pos or mapVisibleSize
        // throws and is only logged.
        if (mapVisibleSize.width != mapSize.width) {
            int x = pos.x - mapVisibleSize.width/2;
            if (x < 1) { x = 1; }

            // Scaling by mapPosSize turns the cell offset into a pixel value. For example, 46 * 10
            // gives 460. The index canvas is redrawn with the value the scroll bar took (it keeps
            // the value within its range) so it stays aligned with the map.
            x = x * mapPosSize.intValue();

            mapScrollPaneHorizontalScrollbar.setValue(x);
            mapPosX.drawPos(mapScrollPaneHorizontalScrollbar.getValue());
        }

        // Same steps on the vertical axis, using heights.
        if (mapVisibleSize.height != mapSize.height) {
            int y = pos.y - mapVisibleSize.height/2;
            if (y < 1) { y = 1; }

            y = y * mapPosSize.intValue();

            mapScrollPaneVerticalScrollbar.setValue(y);
            mapPosY.drawPos(mapScrollPaneVerticalScrollbar.getValue());
        }
    } catch (Exception e) {
        errorLog.warning("Error : " + e.toString());};
}

/*************************************************************************************************************************************************
*** MouseListener, MouseMotionListener, KeyListener
*************************************************************************************************************************************************/

/* MouseListener, MouseMotionListener ---------------------------------------------------------------------------------------------
 */
private Point press = new Point(0,0);

/**
 * Maustaste gedrückt gemäß der ausgewählten Karteneinstellung
 * 
 * @param event mouse event on the map
 **/
public void mousePressed(MouseEvent event) {
    // All three button handlers do nothing until palette data is set. They store the pixel
    // position in the shared press Point, which is also handed to the client controls and is
    // overwritten by the next mouse event.
    if(mapPaletteData == null) {}
    else {
        press.x = event.getX();
        press.y = event.getY();

        Point mapCoordinate = getMapCoordinate(press);
        getImagePos(mapCoordinate);

        // The palette tool picks the action: the pointer lets a symbol take the press first when
        // controlSymbol is set, then units; the other tools place a fire, object or symbol at the
        // pressed cell; with no tool the ammunition manager gets the pixel press.
        if (mapPaletteData.isPointerSelected()) {
            this.unSelectAll();

            boolean dragSymbol = false;
            // mousePressedOnMap reports whether a symbol was hit; only when none was does the
            // press go on to the units.
            if(controlSymbol) { dragSymbol = symbolClientControl.mousePressedOnMap(mapCoordinate, press); }

            if(dragSymbol == false) {
                /**
                 * Kartendaten werden nur in der aktuellen Karte
                 * und nicht in Prediction Maps gezogen.
                 */

                if(isPredictionMap == false) { unitClientControl.mousePressedOnMap(mapCoordinate, press); }
                else { }
            } else {
                // nothing
            }
        } else if (mapPaletteData.isFireStatusSelected()) {
            // The fire is set on prediction maps too, unlike objects.
            Point point = getMapCoordinate(press);

            fireClientControl.setFireCalledByClient(mapPaletteData.getSelectedFire(), point);
        } else if (mapPaletteData.isObjectSelected()) {
            Point point = getMapCoordinate(press);

            if(isPredictionMap == false) {
                 objectClientControl.setObjectCalledByClient(mapPaletteData.getSelectedObject(), point);
            } else { /** Kartendaten werden nur in der aktuellen Karte und nicht in Prediction Maps gezogen. */
            }
        } else if (mapPaletteData.isSymbolSelected()) {
            Point point = getMapCoordinate(press);
            // Cell coordinates are passed as separate x and y values.
            symbolClientControl.setSymbolCalledByClientFromPalette(mapPaletteData.getSelectedSymbol(), point.x, point.y);
        } else if (ammunitionShooterControlDisplayMgr != null) {
            // Receives pixel coordinates, not cells, together with the button number.
            ammunitionShooterControlDisplayMgr.mousePressed(press.x, press.y, event.getButton());
        }
    }
}

public void mouseReleased(MouseEvent event) {
    if(mapPaletteData == null) {
        // nothing;
    } else {
        // Release handling looks at running drags, not at the palette tool: a symbol drag wins
        // over a unit position or intention drag, and only with no drag does the ammunition
        // manager get the release.
        press.x = event.getX();
        press.y = event.getY();

        Point mapCoordinate  = getMapCoordinate(press);
        getImagePos(mapCoordinate);

        if( (event.getComponent().getName().equalsIgnoreCase("DBContainer")==false) &&
                ((event.getComponent().getName().equalsIgnoreCase("Matrix")==false)) ) {
            // nothing
        }
        if ( (symbolClientControl != null) &&
                (symbolClientControl.draggingSymbol == true) ) {
            // The symbol control gets the cell, while the unit control below gets the pixel point.
            symbolClientControl.mouseReleased(mapCoordinate);
        } else if ( (unitClientControl != null) &&
                ( (unitClientControl.draggingUnitPosition      == true) ||
                  (unitClientControl.draggingUnitIntention  == true)) ) {
            unitClientControl.mouseReleased(press);
        } else {
            if (ammunitionShooterControlDisplayMgr != null) {
                ammunitionShooterControlDisplayMgr.mouseReleased(press.x, press.y, event.getButton());
            }
        }
    }
}

public void mouseClicked(MouseEvent event) {
    if(mapPaletteData == null) {}
    else {
        press.x = event.getX();
        press.y = event.getY();

        Point mapCoordinate = getMapCoordinate(press);
        getImagePos(mapCoordinate);

        // Unit position and intention tools act once on the unit chosen in the unit palette and
        // then switch back to the pointer, so each placement needs a new palette choice. These
        // branches and the pointer branch call unitClientControl without a null check, so it must
        // be set whenever those tools can be chosen.
        if (mapPaletteData.isUnitPositionSelected()) {
             UnitData unit = unitClientControl.getUnitPalettePanel().getSelectedObject();
            if (unit != null) {
                unitClientControl.setUnitPositionCalledByClient(unit.getIDNr(), mapCoordinate);
            }

            // Force pointer select for the next mouse click
            mapPaletteData.setPointerSelected();
        } else if (mapPaletteData.isUnitIntentionSelected()) {
               UnitData unit = unitClientControl.getUnitPalettePanel().getSelectedObject();

            if (unit != null) { unitClientControl.setUnitIntentionCalledByClient(unit.getIDNr(), mapCoordinate);}

            // Force pointer select for the next mouse click
            mapPaletteData.setPointerSelected();
        } else if (mapPaletteData.isSymbolSelected()) {
            Point point = getMapCoordinate(press);
            // The symbol is already placed by mousePressed.
        } else if (mapPaletteData.isPointerSelected()) {
             // Passes the click count, e.g. 2 for a double click, along with the pixel point.
             unitClientControl.mouseClicked(press, event.getClickCount());
            } else {
            if(ammunitionShooterControlDisplayMgr != null) {
                ammunitionShooterControlDisplayMgr.mouseClicked(press.x, press.y, event.getButton());
            }
        }
    }
}

/**
 * Move events update the pointer position panel only while displayPointerPositionPanel is true,
 * and then the panel must also be set.
 */
public void mouseMoved(MouseEvent event) {
    press.x = event.getX();
    press.y = event.getY();

    /**
     * Positionsangabe der Pointerkoordinaten auf der Karte
     */
    if (displayPointerPositionPanel == true) {mapPointerPositionPanel.setPos(getMapCoordinate(press)); } 
}

public void mouseDragged(MouseEvent event) {
    press.x = event.getX();
    press.y = event.getY();

    // Drags update the position panel whenever one is set, regardless of
    // displayPointerPositionPanel.
    if (mapPointerPositionPanel != null) {
        mapPointerPositionPanel.setPos(getMapCoordinate(press));
    }

    // Order of checks: unit intention drag, then symbol drag, then unit position drag;
    // mouseReleased checks the symbol drag first instead.
    if ( (unitClientControl != null) && (unitClientControl.draggingUnitIntention == true) ) {
        unitClientControl.unitIntentionDragged(press);
    } else if ( (symbolClientControl != null) && (symbolClientControl.draggingSymbol == true) ) {
        symbolClientControl.symbolDragged(press);
    } else if ( (unitClientControl != null) && (unitClientControl.draggingUnitPosition == true) ) {
        unitClientControl.unitPositionDragged(press);
    } else {
        if (ammunitionShooterControlDisplayMgr != null) {
            ammunitionShooterControlDisplayMgr.mouseDragged(press.x, press.y, event.getButton());
        }
    }
}

public void mouseEntered(MouseEvent event) {
    // Focus is requested on entry so keyPressed receives the shortcuts while the pointer is over
    // the map.
    requestFocus();
    // Hand cursor for the pointer tool, the custom insert cursor for fire, object and symbol
    // tools, default otherwise; nothing changes while palette data is null. If the insert cursor
    // could not be created it is null, and AWT then shows the parent's cursor.
    if( (mapPaletteData != null) && (mapPaletteData.isPointerSelected() == true) ) { setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR)); }
    else if( (mapPaletteData != null) && (mapPaletteData.isFireStatusSelected() == true)  ||
            (mapPaletteData != null) && (mapPaletteData.isObjectSelected()         == true) ||
            (mapPaletteData != null) && (mapPaletteData.isSymbolSelected()         == true) ) {
        setCursor(insertPointerCursor);
        unSelectAll();
    } else if(mapPaletteData != null) {
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        unSelectAll();
    }
}

public void mouseExited(MouseEvent event) {}

/* KeyListener  ---------------------------------------------------------------------------------------------
 */
public void keyReleased(KeyEvent event) {}

public void keyPressed(KeyEvent event) {
    int keyCode = event.getKeyCode();
    // getModifiers returns a bit mask, so modifiers minus ALT_MASK is zero only when Alt is the
    // sole modifier: Alt+B acts, Ctrl+Alt+B does not. Delete reacts with any modifiers. The checks
    // are separate ifs, so each event is tested against all of them.
    int modifiers = event.getModifiers();

    /********************************************************************
     * unit data control click and keypress
     */
    if(keyCode == KeyEvent.VK_DELETE) { unitClientControl.undrawSelectedUnit(); }
    // Alt+B asks the unit control to start a fire break; unitClientControl must be set for this
    // and for Delete.
    if( (keyCode == KeyEvent.VK_B) && (modifiers - KeyEvent.ALT_MASK == 0) ) { unitClientControl.sendMessageMapUnitStartCreateFireBreak();}


    // Alt+P opens the map control dialog through mapMgr.
    if( (keyCode == KeyEvent.VK_P) && (modifiers - KeyEvent.ALT_MASK == 0) ) { mapMgr.createMapControlDialog(); }


    // Alt+1 to Alt+3 select a quick-select layer by name through layerKey.
    if( (keyCode == KeyEvent.VK_1) && (modifiers - KeyEvent.ALT_MASK == 0) ) { layerKey("Overview"); }

    if( (keyCode == KeyEvent.VK_2) && (modifiers - KeyEvent.ALT_MASK == 0) ) { layerKey("Overview"); }

    if( (keyCode == KeyEvent.VK_3) && (modifiers - KeyEvent.ALT_MASK == 0) ) { layerKey("Overview"); }
    
// Alt+S writes object and unit positions to a text file; Alt+R, L, H, V, T and U rotate or mirror
// the map data. Each of them does nothing unless the map layers module is licensed.
if(keyCode == KeyEvent.VK_S && modifiers - KeyEvent.ALT_MASK == 0) { mapDataSave(); }
if(keyCode == KeyEvent.VK_R && modifiers - KeyEvent.ALT_MASK == 0) { mapDataRotateRight(); }
if(keyCode == KeyEvent.VK_L && modifiers - KeyEvent.ALT_MASK == 0) { mapDataRotateLeft(); }
if(keyCode == KeyEvent.VK_H && modifiers - KeyEvent.ALT_MASK == 0) { mapDataMirrorHorizontally(); }
if(keyCode == KeyEvent.VK_V && modifiers - KeyEvent.ALT_MASK == 0) { mapDataMirrorVertically(); }
if(keyCode == KeyEvent.VK_T && modifiers - KeyEvent.ALT_MASK == 0) { mapDataMirrorTopRightBottomLeft(); }
if(keyCode == KeyEvent.VK_U && modifiers - KeyEvent.ALT_MASK == 0) { mapDataMirrorTopLeftBottomRight(); }
}

/**
 * Shows the quick-select layer whose name equals key, ignoring case, and hides every other
 * quick-select layer. Matching the first entry also shows the UnitOverView layer and scrolls to a
 * fixed cell, while any other match hides it. With no match every quick-select layer is hidden and
 * UnitOverView is left as it was.
 */
public void layerKey(String key) {
    for(int i = 0; i < mapLayerQuickSelectStorage.getSize(); i++) {
        String name = mapLayerQuickSelectStorage.getAllMapLayerQuickSelectNames()[i];

            if(name.equalsIgnoreCase(key) == true) {
                mapContainer.getMapLayerWithName(name).setVisible(true);
                // The index sent is 1-based: the first quick-select name is sent as 1.
                mapLayerClientControl.sendMessageMapLayerQuickSelect(i + 1);

                if(i == 0) {
                    mapContainer.getMapLayerWithName("UnitOverView").setVisible(true);
                    scrollMapToPos(new Point(56, 50));
                }
                else { mapContainer.getMapLayerWithName("UnitOverView").setVisible(false); }
            }
        else { mapContainer.getMapLayerWithName(name).setVisible(false); }
    }

    // The Objects layer is hidden after every call, whatever key was given, and the map is then
    // recomposed so the change shows.
    com.belsanex.c3fire.ui.map.MapLayer mapLayer = null;
    mapLayer = mapContainer.getMapLayerWithName("Objects");
    if(mapLayer != null) { mapLayer.setVisible(false); }

    try {mapContainer.blitBackgroundToWorkplace(); mapContainer.blitWorkplaceToScreen() ; }  catch(Exception e) {}
}

/**
 * Reads the key code and modifiers but acts on neither; typed keys have no shortcuts here.
 */
public void keyTyped(KeyEvent event) {
    event.getKeyCode();
    event.getModifiers();
}

/**
 * Key listener whose methods act on nothing.
 */
class Delete implements KeyListener {
    public void keyReleased(KeyEvent event) {}
    public void keyPressed(KeyEvent event) {event.getKeyCode();}
    public void keyTyped(KeyEvent event) {}
}

/**
 * Handles symbol presses, drags and releases and symbol placement from the palette.
 */
private SymbolClientControl symbolClientControl;
    public void setSymbolClientControl(SymbolClientControl symbolClientControl) { this.symbolClientControl  = symbolClientControl; }

    /**
     * Told of the chosen quick-select layer by layerKey.
     */
    private MapLayerClientControl mapLayerClientControl;
/** <b>set</b>; indicates whether a symbol client control is required or not */           private boolean controlSymbol          = false;
public void setControlSymbol(boolean controlSymbol) {this.controlSymbol = controlSymbol;}
public void setMapLayerClientControl(MapLayerClientControl mapLayerClientControl) {this.mapLayerClientControl=mapLayerClientControl;}

/** <b>set</b>; indicates whether the map is used with a map layer or not */
private boolean useMapLayer = false;
public void setUseMapLayer(boolean useMapLayer) {this.useMapLayer=useMapLayer;}

/**
 * Its object type matrix is read by the save and transform methods, and it receives object
 * placements from the palette.
 */
private ObjectClientControl objectClientControl;
public void setObjectClientControl(ObjectClientControl objectClientControl) {this.objectClientControl=objectClientControl;}

private boolean controlObject   = false;
public void setControlObject(boolean controlObject) {this.controlObject=controlObject;}

/**
 * Receives unit presses, clicks, drags, releases and the Delete and Alt+B keys; the transforms
 * also move units through it.
 */
private UnitClientControl unitClientControl;
public void setUnitClientControl(UnitClientControl unitClientControl) {this.unitClientControl = unitClientControl;}
/** <b>set</b>; indicates whether a unit client control is required or not  */
private boolean controlUnit   = false;
public void setControlUnit(boolean controlUnit) {this.controlUnit=controlUnit;}

/**
 * Receives fire placements from the fire status tool.
 */
private FireClientControl fireClientControl;
public void setFireClientControl(FireClientControl fireClientControl) {this.fireClientControl = fireClientControl;}
/** <b>set</b>; indicates whether a fire client control is required or not */
private boolean controlFire = false;
public void setControlFire(boolean controlFire) {this.controlFire=controlFire;}

/**
 * Null until createMousePointers loads an image; mouseEntered uses it for the placement tools.
 */
private Cursor insertPointerCursor = null;

private void createMousePointers() {
    Image image = null;

    /**
     * pic/InsertPointerxx
     */
    Dimension cursorSize = getToolkit().getBestCursorSize(64,64);

    // getBestCursorSize gives the nearest size the platform supports for a 64 by 64 request; e.g.
    // 32 picks InsertPointer32, and anything up to 16 picks InsertPointer16.
    if(cursorSize.width > 32) { image = loadImage(codeBase, "InsertPointer64"); }
    else if(cursorSize.width > 16) { image = loadImage(codeBase, "InsertPointer32"); }
    else { image = loadImage(codeBase, "InsertPointer16"); }

    // The cursor's hot spot is pixel 8,8 of the image.
    if(image != null) { insertPointerCursor = getToolkit().createCustomCursor(image, new Point(8, 8), "InsertPointer"); }
    else { errorLog.warning("Unable create InsertPointer"); }
}


/**
 * Resolves pic/<name>.gif against p_codeBase and blocks on a MediaTracker until loading ends, so
 * the image is ready on return. Returns null when p_codeBase is null or the URL cannot be formed.
 */
public Image loadImage(URL p_codeBase, String pointerName) {
    Image image = null;

    if (p_codeBase != null) {
        try {
            URL url = new URL(p_codeBase, "pic/" + pointerName + ".gif");
            
            image = Toolkit.getDefaultToolkit().getImage(url);
            // The Button is only there because MediaTracker needs a component; it is never shown.
            MediaTracker mediaTracker = new MediaTracker(new Button());
            mediaTracker.addImage(image, 0);
            // Interrupts and load errors are ignored; the image is returned either way.
            try {mediaTracker.waitForAll();} catch (Exception e) {}

        } catch (Exception e) {errorLog.warning("Unable to load Image " + p_codeBase + "pic/" + pointerName + ".gif");}

        return image;
    } else {
        return image;
    }
}

private void mapDataSave() {
    try{
    // Builds one Object line and one DisplayObject line per non-empty cell, then one Unit line per
    // session unit, and writes the three groups in that order to a fixed file. Cells are scanned
    // column by column from 1 to the map size, and type ID 0 marks an empty cell. Any exception,
    // such as a null mapMgr, is swallowed.
    if(mapMgr.getModuleData().moduleMapLayersLicensed == true) {
    // Objekte
    // Objects
    // Objekty

    String string1 = ""; String string2 = ""; String unitPos = "";
    for(int x = 1; x <= mapSize.width; x++) {
    for(int y = 1; y <= mapSize.height; y++) {
    if(objectClientControl.objectDataStorage.objectTypeIDNrMatrix[x][y] != 0) {
    // Each line holds the type's idName and the cell as x,y, e.g. a type whose idName is X at cell
    // 4,7 gives Type = "X" Pos = "4,7".
    string1 += "    <Object Type = \"" +
                        objectClientControl.objectTypeStorage.getObjectTypeWithIDNr(
                                        objectClientControl.objectDataStorage.objectTypeIDNrMatrix[x][y]).idName +
                                        "\" Pos = \"" + x + "," + y + "\" />\n\r";

    string2 += "    <DisplayObject Type = \"" +
                        objectClientControl.objectTypeStorage.getObjectTypeWithIDNr(
                                        objectClientControl.objectDataStorage.objectTypeIDNrMatrix[x][y]).idName +
                                        "\" Pos = \"" + x + "," + y + "\" />\n\r";
    }
    }
    }

    // Einheiten
    // Units
    // Jednotky
    for(int u = 0; u < unitDataStorage.size(); u++) {
    // Unit positions use the same x,y cell form as the object lines.
    unitPos += "    <Unit Name = \"" + unitDataStorage.getAllUnitsInTheSession()[u].getIDName() +
                         "\" Pos = \"" + unitDataStorage.getAllUnitsInTheSession()[u].getPos().x + "," +
                                         unitDataStorage.getAllUnitsInTheSession()[u].getPos().y + "\" />\n\r"; 
    }


    try {
    FileTools fileTools = new FileTools();
    String filePath = "C:/temp/c3fire/objects.txt";
    // A failed write is ignored, so nothing reports a lost save.
    fileTools.saveTextFile(string1 + string2 + unitPos, filePath, null);
    }
    catch(Exception e) {}
    }
    }
    catch(Exception e) {}
}

/********************************************************************
 * Map Data Rotate left
 */
private void mapDataRotateLeft() {
    // Rotates the object matrix and unit positions a quarter turn together: cell (x,y) moves to
    // (y, height - x + 1), so on a 10 by 10 map cell 2,3 goes to 3,9. The new matrix is filled
    // completely before anything is written back, so no source cell is read after being changed.
    try{
    if(mapMgr.getModuleData().moduleMapLayersLicensed == true) {
        // Iteriere durch die Matrix Punkte auf der Karte und drehe alles
        int newMapObjectMatrix[][] = new int[mapSize.width + 3][mapSize.height + 3];
        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        newMapObjectMatrix[y][mapSize.height - x + 1] = objectClientControl.objectDataStorage.objectTypeIDNrMatrix[x][y];
        }
        }
        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        // Every cell is written back, including those holding 0, so cells vacated by the turn
        // receive the empty ID.
        objectClientControl.setObjectCalledByServer(newMapObjectMatrix[x][y], new Point(x, y));
        }
        }

        // Einheiten
        // Units
        // Jednotky
        // Unit Data 
        for(int u = 0; u < unitDataStorage.size(); u++) {
            // Units follow the same mapping as the objects: 2,3 becomes 3,9 on a 10 by 10 map.
            int x = unitDataStorage.getAllUnitsInTheSession()[u].getPos().y;
            int y = (mapSize.height - unitDataStorage.getAllUnitsInTheSession()[u].getPos().x) + 1;

            // Activity and visibility are passed through unchanged; only the position moves.
            unitClientControl.setUnitPositionOnMap(
                            unitDataStorage.getAllUnitsInTheSession()[u].getIDNr(), new Point(x, y),
                            unitDataStorage.getAllUnitsInTheSession()[u].getActivity(),
                            unitDataStorage.getAllUnitsInTheSession()[u].getIsPositionVisibleOnMap(),
                            false, false);
        }
    }
    }
    catch(Exception e) {}
}

private void mapDataRotateRight() {
    try{
    // Quarter turn the other way: (x,y) goes to (width - y + 1, x), so on a 10 by 10 map cell 2,3
    // goes to 8,2, using the same fill-then-write-back steps.
    if(mapMgr.getModuleData().moduleMapLayersLicensed == true) {
        // Iteriere durch die Matrix Punkte auf der Karte und drehe alles
        int newMapObjectMatrix[][] = new int[mapSize.width + 3][mapSize.height + 3];

        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        newMapObjectMatrix[mapSize.width - y + 1][x] = objectClientControl.objectDataStorage.objectTypeIDNrMatrix[x][y];
        }
        }

        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        objectClientControl.setObjectCalledByServer(newMapObjectMatrix[x][y], new Point(x, y));
        }
        }

        // Einheiten
        // Units
        // Jednotky
        for(int u = 0; u < unitDataStorage.size(); u++) {

            // For unit 2,3 on a 10 by 10 map: x = 10 - 3 + 1 = 8 and y = 2, matching the object
            // mapping.
            int x = (mapSize.height - unitDataStorage.getAllUnitsInTheSession()[u].getPos().y) + 1;
            int y =  unitDataStorage.getAllUnitsInTheSession()[u].getPos().x;

            unitClientControl.setUnitPositionOnMap(
                            unitDataStorage.getAllUnitsInTheSession()[u].getIDNr(), new Point(x, y),
                            unitDataStorage.getAllUnitsInTheSession()[u].getActivity(),
                            unitDataStorage.getAllUnitsInTheSession()[u].getIsPositionVisibleOnMap(),
                            false, false);
        }
    }
    }
    catch(Exception e) {}
}

private void mapDataMirrorHorizontally() {
    try{
    // Flips top and bottom: (x,y) goes to (x, height - y + 1), e.g. 2,3 becomes 2,8 on a 10 by 10
    // map; x stays put for objects and units.
    if(mapMgr.getModuleData().moduleMapLayersLicensed == true) {
        // Iteriere durch die Matrix Punkte auf der Karte und drehe alles
        int newMapObjectMatrix[][] = new int[mapSize.width + 3][mapSize.height + 3];

        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        newMapObjectMatrix[x][mapSize.height - y + 1] = objectClientControl.objectDataStorage.objectTypeIDNrMatrix[x][y];
        }
        }

        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        objectClientControl.setObjectCalledByServer(newMapObjectMatrix[x][y], new Point(x, y));
        }
        }

        // Einheiten
        // Units
        // Jednotky
        for(int u = 0; u < unitDataStorage.size(); u++) {
            int x = unitDataStorage.getAllUnitsInTheSession()[u].getPos().x;
            int y = (mapSize.height - unitDataStorage.getAllUnitsInTheSession()[u].getPos().y) + 1;

            unitClientControl.setUnitPositionOnMap(
                            unitDataStorage.getAllUnitsInTheSession()[u].getIDNr(), new Point(x, y),
                            unitDataStorage.getAllUnitsInTheSession()[u].getActivity(),
                            unitDataStorage.getAllUnitsInTheSession()[u].getIsPositionVisibleOnMap(),
                            false, false);
        }
    }
    }
    catch(Exception e) {}
}

private void mapDataMirrorVertically() {
    try{
    // Flips left and right: (x,y) goes to (width - x + 1, y), e.g. 2,3 becomes 9,3 on a 10 by 10
    // map; y stays put for objects and units.
    if(mapMgr.getModuleData().moduleMapLayersLicensed == true) {
        // Objekte
        // Objects
        // Objekty

        // Iteriere durch die Matrix Punkte auf der Karte und drehe alles
        int newMapObjectMatrix[][] = new int[mapSize.width + 3][mapSize.height + 3];

        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        newMapObjectMatrix[mapSize.width - x + 1][y] = objectClientControl.objectDataStorage.objectTypeIDNrMatrix[x][y];
        }
        }

        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        objectClientControl.setObjectCalledByServer(newMapObjectMatrix[x][y], new Point(x, y));
        }
        }

        // Einheiten
        // Units
        // Jednotky
        for(int u = 0; u < unitDataStorage.size(); u++) {

            int x = (mapSize.width - unitDataStorage.getAllUnitsInTheSession()[u].getPos().x) + 1;
            int y =  unitDataStorage.getAllUnitsInTheSession()[u].getPos().y;

            unitClientControl.setUnitPositionOnMap(
                            unitDataStorage.getAllUnitsInTheSession()[u].getIDNr(), new Point(x, y),
                              unitDataStorage.getAllUnitsInTheSession()[u].getActivity(),
                            unitDataStorage.getAllUnitsInTheSession()[u].getIsPositionVisibleOnMap(),
                            false, false);
        }
    }
    }
    catch(Exception e) {}
}

private void mapDataMirrorTopRightBottomLeft() {
    try{
    // Mirrors across the diagonal from top right to bottom left: (x,y) goes to (width - y + 1,
    // height - x + 1), e.g. 2,3 becomes 8,9 on a 10 by 10 map.
    if(mapMgr.getModuleData().moduleMapLayersLicensed == true) {

        // Iteriere durch die Matrix Punkte auf der Karte und drehe alles
        int newMapObjectMatrix[][] = new int[mapSize.width + 3][mapSize.height + 3];

        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        newMapObjectMatrix[(mapSize.width - y) + 1][(mapSize.height - x) + 1] = objectClientControl.objectDataStorage.objectTypeIDNrMatrix[x][y];
        }
        }

        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        objectClientControl.setObjectCalledByServer(newMapObjectMatrix[x][y], new Point(x, y));
        }
        }

        // Einheiten
        // Units
        // Jednotky
        for(int u = 0; u < unitDataStorage.size(); u++) {

            // On a 10 by 10 map unit 2,3 goes to 8,9, matching the object mapping.
            int x = (mapSize.height - unitDataStorage.getAllUnitsInTheSession()[u].getPos().y) + 1;
            int y = (mapSize.height - unitDataStorage.getAllUnitsInTheSession()[u].getPos().x) + 1;

            unitClientControl.setUnitPositionOnMap(
                            unitDataStorage.getAllUnitsInTheSession()[u].getIDNr(), new Point(x, y),
                            unitDataStorage.getAllUnitsInTheSession()[u].getActivity(),
                            unitDataStorage.getAllUnitsInTheSession()[u].getIsPositionVisibleOnMap(),
                            false, false);
        }
    }
    }
    catch(Exception e) {}
}

private void mapDataMirrorTopLeftBottomRight() {
    try{
    // Mirrors across the diagonal from top left to bottom right by swapping x and y, e.g. 2,3
    // becomes 3,2; units get the same swap.
    if(mapMgr.getModuleData().moduleMapLayersLicensed == true) {

        // Iteriere durch die Matrix Punkte auf der Karte und drehe alles
        int newMapObjectMatrix[][] = new int[mapSize.width + 3][mapSize.height + 3];

        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        newMapObjectMatrix[y][x] = objectClientControl.objectDataStorage.objectTypeIDNrMatrix[x][y];
        }
        }

        for(int x = 1; x <= mapSize.width; x++) {
        for(int y = 1; y <= mapSize.height; y++) {
        objectClientControl.setObjectCalledByServer(newMapObjectMatrix[x][y], new Point(x, y));
        }
        }

        // Einheiten
        // Units
        // Jednotky
        for(int u = 0; u < unitDataStorage.size(); u++) {

            int x = unitDataStorage.getAllUnitsInTheSession()[u].getPos().y;
            int y = unitDataStorage.getAllUnitsInTheSession()[u].getPos().x;

            unitClientControl.setUnitPositionOnMap(
                            unitDataStorage.getAllUnitsInTheSession()[u].getIDNr(), new Point(x, y),
                            unitDataStorage.getAllUnitsInTheSession()[u].getActivity(),
                            unitDataStorage.getAllUnitsInTheSession()[u].getIsPositionVisibleOnMap(),
                            false, false);
        }
    }
    }
    catch(Exception e) {}
}

}
