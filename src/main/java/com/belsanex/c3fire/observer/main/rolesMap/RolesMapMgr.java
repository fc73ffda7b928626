/*
 * Builds and drives the observer's roles map, where every role's view of one session can be shown
 * in turn on a single shared map. The caller supplies the environment, code base, config tables,
 * frame and config-check output, then calls doInit, which creates the RolesMapPanel. Next it calls
 * createAllRolesMap, which reads visibility flags from the observer config, builds the MapMgr,
 * role selector and optional time and wind panels, and activates the first role. Incoming fire,
 * object, unit and symbol updates are stored in the addressed role's matrices or storages and are
 * drawn only when that role is active. All update methods and setActiveRole synchronize on this
 * instance, so a role switch never interleaves with an update.
 */
package com.belsanex.c3fire.observer.main.rolesMap;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.fire.FireStateParser;
import com.belsanex.c3fire.global.map.layer.MapImageLayer;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.sessionLog.sessionLogEvent.SessionLogEventObjectValue;
import com.belsanex.c3fire.global.symbol.SymbolData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3fire.observer.main.rolesMap.ui.RoleSelectorPanel;
import com.belsanex.c3fire.observer.main.rolesMap.ui.RolesMapPanel;
import com.belsanex.c3fire.observer.ui.ObserverFrame;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.map.MapLayer;
import com.belsanex.c3fire.ui.map.MapMgr;
import com.belsanex.c3fire.ui.wind.WindPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registers itself on the role selector as a list selection listener, so picking a role in the
 * selector switches the map to that role through valueChanged.
 */
public class RolesMapMgr implements ListSelectionListener {

    // Init
    private Logger infoLog, errorLog;

    /**
     * Runs first in the constructor, so the error log exists before any other step can fail.
     * disposeAllObjects sets both loggers to null, so a method that logs after disposal throws
     * NullPointerException unless this is called again.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    // Init variables

    private Environment env;
    private LogFileTools logFileTools;
    private URL codeBase;
    /**
     * Both tables are passed unchanged to the panels and the map manager. The parse methods below
     * read their settings from the session's observer config and the manager's replay config
     * instead.
     */
    private Hashtable configHT, configUIHT;
    private ObserverFrame observerFrame;
    private SessionData sessionData;

    public void setEnv(Environment env) { this.env = env; }

    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    public void setConfigHT(Hashtable configHT) {
        this.configHT = configHT;
    }

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    public void setObserverFrame(ObserverFrame observerFrame) {
        this.observerFrame = observerFrame;
    }

    public void setSessionData(SessionData sessionData) {
        this.sessionData = sessionData;
    }

    /**
     * The constructor creates an initial session, setSessionData can replace it, and reset and
     * disposal set it to null. Methods that read it after that throw NullPointerException, which
     * most of them catch and log.
     */
    public SessionData getSessionData() {
        return sessionData;
    }

    // Module Data
    private ModuleData moduleData = null;
    public void setModuleData(ModuleData moduleData) {
        this.moduleData = moduleData;
    }
    public ModuleData getModuleData() {
        return moduleData;
    }

    // Roles Map Panel

    private RolesMapPanel rolesMapPanel;

    public void setRolesMapPanel(RolesMapPanel rolesMapPanel) {
        this.rolesMapPanel = rolesMapPanel;
    }
    public RolesMapPanel getRolesMapPanel() {
        return rolesMapPanel;
    }

    /**
     * Wires the panel to the config tables, the config-check output, the session and this manager
     * before doInit, so setConfigCheckInterface must already have been called or the panel
     * receives null. Any exception is only logged, which can leave rolesMapPanel partly
     * initialised.
     */
    private void createRolesMapPanel() {
        try {
            rolesMapPanel = new RolesMapPanel();
            rolesMapPanel.setConfigHT(configHT);
            rolesMapPanel.setConfigUIHT(configUIHT);
            rolesMapPanel.setConfigCheckInterface(configCheckOutput);
            rolesMapPanel.setCodeBase(codeBase);
            rolesMapPanel.setSessionData(sessionData);
            rolesMapPanel.setRolesMapMgr(this);
            rolesMapPanel.doInit();
        } catch (Exception e) {
            errorLog.severe("Error: " + e.toString());
        }
    }

    // Constructor
    public RolesMapMgr() {
        // Field initialisers have run by now, so the session is created with moduleData still at
        // its initial null. A later setModuleData call only updates this manager's field and does
        // not reach this session.
        initLoggers();
        sessionData = new SessionData();
        sessionData.setModuleData(moduleData);
        sessionData.doInit();
    }

    // Init
    public void doInit() {
        // Expects the setters to have run first, since createRolesMapPanel passes the config
        // tables, code base and config-check output on at once. A failure is logged as a warning
        // and leaves rolesMapPanel null or partly set up, and createRoleMap later relies on it.
        try {
            logFileTools = new LogFileTools();
            logFileTools.doInit();
            createRolesMapPanel();
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    // Remove from memory:
    protected void finalize() {
        // Runs the same teardown as dispose and close when the object is garbage collected.
        disposeAllObjects();
    }

    public void dispose() {
        disposeAllObjects();
    }

    /**
     * Every component is closed in its own try block, so one failing close does not stop the
     * others, and each field is set to null even when its close threw. The loggers are cleared
     * last and outside the outer try, so that handler can still log. A second call finds every
     * component field already null and only assigns null again.
     */
    private void disposeAllObjects() {
        try {

            // Free objects and variables:
            if (mapMgr != null) {
                try {
                    mapMgr.close();
                } catch (Exception e) {
                    errorLog.severe("Error: unable dispose  mapMgr " + e.toString());
                }
            }
            mapMgr = null;
            mapPanelSize = null;
            mapVisibleSize = null;

            if (roleSelectorPanel != null) {
                try {
                    roleSelectorPanel.close();
                } catch (Exception e) {
                    errorLog.severe("Error: unable dispose  roleSelectorPanel " + e.toString());
                }
            }
            roleSelectorPanel = null;

            if (rolesMapPanel != null) {
                try {
                    rolesMapPanel.close();
                } catch (Exception e) {
                    errorLog.severe("Error: unable dispose  rolesMapPanel " + e.toString());
                }
            }
            rolesMapPanel = null;

            if (timePanel != null) {
                try {
                    timePanel.dispose();
                } catch (Exception e) {
                    errorLog.severe("Error: unable dispose  timePanel " + e.toString());
                }
            }
            timePanel = null;

            if (windPanel != null) {
                try {
                    windPanel.dispose();
                } catch (Exception e) {
                    errorLog.severe("Error: unable dispose  windPanel " + e.toString());
                }
            }
            windPanel = null;

            // The timer comes from setClientTimer and is only released here, not stopped, and its
            // listener registration with the time panel is left as it is.
            clientTimer = null;

            codeBase = null;
            configCheckOutput = null;
            configHT = null;
            configUIHT = null;
            env = null;
            logFileTools = null;
            observerFrame = null;
            sessionData = null;
            observerFrame = null;
            windPanel = null;


        } catch (Exception e) {
            errorLog.severe("Error: unable reset player " + e.toString());
        }
        errorLog = null;
        infoLog = null;
    }

    public void close() {

        disposeAllObjects();

    }


    // Parse Fire Log
    public void parseFireLog(String fireLogFilePathAndName) {
        // Reads the whole fire log file through the environment's file tool and parses it into a
        // Vector of fire events. displayFireEvents then draws them. Requires env to be set. A
        // missing file or parse error is logged as severe and nothing is drawn.
        FireStateParser fireStateParser = new FireStateParser();
        fireStateParser.doInit();

        // ----------------------------------------------------------------------------
        // Load Fire Event Log File
        //

        // try to load fire event log file
        try {

            // The bytes are turned into text with the platform default charset, because the String
            // constructor is given no charset.
            String fireLogSt = new String(env.getTools().fileTool.loadByteFile(fireLogFilePathAndName));

            Vector fireVector = fireStateParser.createFireEventVectorFromFireEventListStringNoXML(fireLogSt);
            displayFireEvents(fireVector);

        } catch (Exception e) {

            errorLog.severe("Error: " + e.toString());
        }
    }


    // Display fire Events on map
    public void displayFireEvents(Vector fireVector) {
        // Does nothing until createRoleMap has built the map, and again after reset. Each element
        // must be a SessionLogEventObjectValue, otherwise the ClassCastException reaches the
        // caller, because this method has no catch.
        if (mapMgr != null) {

            for (int i = 0; i < fireVector.size(); i++) {
                mapMgr.insertFireEvent(((SessionLogEventObjectValue) fireVector.get(i)));
            }
        }
    }

    // Update All Units Pos And Intention On Simulation Map
    public void updateAllUnitsPosAndIntentionOnSimulationMap() throws Exception {
        // Uses the session-wide unit storage, not the active role's, so every unit is drawn with
        // session data whatever role is shown. The intention is set before the position for each
        // unit. Failures are logged and rethrown so the caller can react.
        try {

            UnitData[] unitDatas = sessionData.getUnitDataStorage().getAllUnitsInTheSession();
            for (int i = 0; i < unitDatas.length; i++) {

                // draw Intetion
                mapMgr.getUnitClientControl().setUnitIntentionOnMap(unitDatas[i].getIDNr(), unitDatas[i].getIntention());

                // draw position
                mapMgr.getUnitClientControl().setUnitPositionOnMap(unitDatas[i].getIDNr(), unitDatas[i].getPos(), unitDatas[i].getActivity(), unitDatas[i].getIsPositionVisibleOnMap(), true, false);
            }

        } catch (Exception e) {
            errorLog.warning("Error : Unable update All Units Pos And Intention On Simulation Map : " + e.toString());
            throw e;
        }
    }

    /**
     * Tears down one session's map so a new one can be built. Because one try covers every step, a
     * failure such as a null rolesMapPanel leaves sessionData, mapMgr and activeRoleData
     * untouched. Afterwards sessionData is null, so setSessionData must be called before
     * createAllRolesMap. Clearing activeRoleData makes the next setActiveRole redraw even the same
     * role.
     */
    public void reset() {
        try {

            rolesMapPanel.reset();

            roleSelectorPanel.removeAllRoles();

            sessionData = null;

            mapMgr.close();
            mapMgr = null;

            activeRoleData = null;

        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }

    // Roles Map
    public void createAllRolesMap() {
        // The see-all-fire flag is computed before the map is built, so fire updates from the
        // simulator reach roles only after this runs. createRoleMap already passes every role to
        // addRole once, through updateRolesInRoleSelectorPane, and this loop passes each role to
        // addRole again. Any exception, including one rethrown by createRoleMap, is logged as a
        // warning and stops the rest of the setup.
        try {
            setSomeRoleSeeAllFire();

            createRoleMap();

            RoleData[] roleDatas = sessionData.getRoleDataStorage().getRoleDataArray();

            for (int i = 0; i < roleDatas.length; i++) {

                // Update role selector panel
                roleSelectorPanel.addRole(roleDatas[i].idName, roleDatas[i]);

                // Prepare Displayed unit datas
                sessionData.getUnitDataStorage().loadImages(codeBase, 12);
                sessionData.getUnitDataStorage().createUnitDataArray();

                // Each role's own unit storage gets its control flags from the role's
                // controlUnits, and its palette flags from the role data itself.
                roleDatas[i].getUnitDataStorage().setAllUnitsControlVariable(roleDatas[i].controlUnits);
                roleDatas[i].getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable(roleDatas[i]);
                roleDatas[i].getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable(roleDatas[i]);

                UnitData[] units = roleDatas[i].getUnitDataStorage().getAllUnitsInTheSession();
                for (int j = 0; j < units.length; j++) {
                    // A unit keeps its window radius view in a role only if it was already on and
                    // the unit sends information to that role. For example, a unit with the view
                    // on that does not report to role 2 has the view switched off in role 2's
                    // storage.
                    units[j].setWindowRadiusView(units[j].getIsUnitSendingInfoToThisRole(roleDatas[i].idNr) && units[j].getWindowRadiusView());
                }

            }


            // An empty role array throws ArrayIndexOutOfBoundsException here, which is logged.
            // setActiveRole does nothing when this same RoleData object is already active.
            setActiveRole(roleDatas[0]);

            // Select first role
            roleSelectorPanel.setSelectedRole(0);

        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }

    // Role selector panel -------------------------------------------------
    private RoleSelectorPanel roleSelectorPanel;

    /**
     * Creates a fresh selector on every createRoleMap call. It registers this manager as the
     * selection listener and then hands the selector to the roles map panel, so rolesMapPanel must
     * already exist from doInit.
     */
    private void createRoleSelectorPanel() {
        roleSelectorPanel = new RoleSelectorPanel();
        roleSelectorPanel.setConfigUIHT(configUIHT);
        roleSelectorPanel.setEnabled(true);
        roleSelectorPanel.setRolesMapMgr(this);
        roleSelectorPanel.doInit();

        roleSelectorPanel.addListSelectionListener(this);

        rolesMapPanel.setRoleSelectorPanel(roleSelectorPanel);

    }

    private void disposeRoleSelectorPane() {
        if (roleSelectorPanel != null) {
            resetAllComponentsInRoleSelectorPane();
        }
    }

    private void resetAllComponentsInRoleSelectorPane() {
        if (roleSelectorPanel != null) {
        }
    }

    // Update role selector
    public void updateRolesInRoleSelectorPane() {
        // Adds every session role to the selector, activates the first role and selects index 0,
        // so the selector and the map show the same role. With no roles, roleDatas[0] throws, the
        // error is logged and nothing is selected. Called at the end of createRoleMap, once the
        // map's client controls exist, because setActiveRole draws through them.
        try {
            RoleData[] roleDatas = sessionData.getRoleDataStorage().getRoleDataArray();
            for (int i = 0; i < roleDatas.length; i++) {
                // Update role selector panel
                roleSelectorPanel.addRole(roleDatas[i].idName, roleDatas[i]);

            }
            setActiveRole(roleDatas[0]);

            // Select first role
            roleSelectorPanel.setSelectedRole(0);

        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }

    // valueChanged, role selector
    public void valueChanged(ListSelectionEvent e) {
        // The selected value is cast to RoleData. An empty selection gives null, which
        // setActiveRole ignores, so the map keeps showing the last active role.
        setActiveRole(((RoleData) roleSelectorPanel.getSelectedValue()));
    }

    // Map panel size
    private Dimension mapPanelSize = new Dimension(500, 500);

    public Dimension getMapPanelSize() {
        return mapPanelSize;
    }

    /**
     * Expects "width,height". For example, "640,480" has the comma at index 3, so sizeX is "640",
     * sizeY is "480" and the size becomes 640x480. A missing key, a value with no comma (indexOf
     * gives -1, so substring throws) or a non-numeric part such as " 480" with a space only logs a
     * warning and keeps the previous size. The key is upper-cased before the lookup, so the table
     * must hold upper-case keys.
     */
    private void parseMapPanelSize(Hashtable configUIHT) {
        String sizeX = "", sizeY = "", sizeSt = null;
        try {
            sizeSt = (String) configUIHT.get("RolesMapLayout-Map-Size".toUpperCase());
            int separatorPos = sizeSt.indexOf(",");
            sizeX = sizeSt.substring(0, separatorPos);
            sizeY = sizeSt.substring(separatorPos + 1, sizeSt.length());

            mapPanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'RolesMapLayout-Map-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");
        }
    }

    // MapMgr
    private MapMgr mapMgr = null;
    private Dimension mapVisibleSize;


    public void setMapMgr(MapMgr mapMgr) {
        this.mapMgr = mapMgr;
    }

    public MapMgr getMapMgr() {
        return mapMgr;
    }

    // Roles Map
    public void createRoleMap() throws Exception {

        // When the map data does not use layers, the module's layer flag is switched off on the
        // shared ModuleData. That skips every layer step below and the quick-select flag in
        // parseVisiblePanels.
        if (!sessionData.getMapData().getUseLayers()) {
            sessionData.getModuleData().useModuleMapLayers = false;
        }


        // The comma-joined list of all unit ID names is used for both palettes, so every session
        // unit is offered in the position and intention palettes.
        sessionData.getUnitDataStorage().setAllUnitsDisplayedInPositionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));
        sessionData.getUnitDataStorage().setAllUnitsDisplayedInIntentionPaletteVariable(sessionData.getUnitDataStorage().getAllUnitIDNamesInString(","));

        try {

            // The visibility flags and the map size must be parsed before the selector, logo, time
            // and wind panels are created and before the map manager receives mapPanelSize.
            parseVisiblePanels();
            parseMapPanelSize(sessionData.getObserverData().getObserverConfigHT());
            rolesMapPanel.parseObserverData();

            createRoleSelectorPanel();
            if (loggaVisible) {
                rolesMapPanel.createLoggaSoftLabel();
            }

            if (timePanelVisible) {
                createTimePanel();
            }

            if (windPanelVisible) {
                createWindPanel();
            }

            // A new MapMgr is created on each call. A previous one is not closed here, only by
            // reset or disposal.
            mapMgr = new MapMgr();

            mapMgr.setEnv(env);
            mapMgr.setSessionData(sessionData);
            mapMgr.setCodeBase(codeBase);
            mapMgr.setConfigUIHT(configUIHT);
            mapMgr.setLookAndFeel(observerFrame.getLookAndFeelMgr());
            mapMgr.setModuleData(sessionData.getModuleData());

            // Client
            mapMgr.setSeeAllMap(true);
            mapMgr.setSeeAllObjects(true);
            mapMgr.setClientIDNr(null);
            mapMgr.setRoleIDNr(null);
            mapMgr.setConnection(null);
            mapMgr.setClientTimer(null);

            mapMgr.setIsLocalMap(true);  // Thease data don't come from the server

            // Map
            mapMgr.setZeroCornerPos(sessionData.getMapData().getZeroCornerPos());
            mapMgr.setMapSize(sessionData.getMapData().getMapSize());
            mapMgr.setMapPosSize(sessionData.getMapData().getMapPosSize());
            mapMgr.setMapStartCenterScrollPos(new Point(20, 20));
            mapMgr.setMapXIndexType(sessionData.getMapData().getMapXIndexType());
            mapMgr.setMapYIndexType(sessionData.getMapData().getMapYIndexType());
            mapMgr.setMapPanelSize(mapPanelSize);

            mapMgr.setDisplayPointerPositionPanel(true);

            // Background
            mapMgr.setBackgroundImage(sessionData.getMapData().getBackgroundImage());

            // Matrix
            mapMgr.setUseMatrix(sessionData.getMapData().getUseMatrix());
            mapMgr.setMapMatrixLineColor(sessionData.getMapData().getMapMatrixLineColor());
            mapMgr.setMapMatrixThinLineColor(sessionData.getMapData().getMapMatrixThinLineColor());

            // Symbols
            mapMgr.setSymbolTypeStorage(sessionData.getSymbolTypeStorage());
            mapMgr.setVisibleSymbolsInPalette(sessionData.getSymbolTypeStorage().createAllSymbolsVisibleInPaletteString());
            mapMgr.setUseSymbolPalette(true);
            mapMgr.setControlSymbol(true);

            // Objects
            mapMgr.setUseObjectPalette(true);
            // Holds what parseVisibleObjectsInPalette read, or an empty string when the key is
            // absent. Names that failed the check are still passed on here.
            mapMgr.setVisibleObjectsInPalette(visibleObjectsInPalette);
            mapMgr.setObjectTypeStorage(sessionData.getObjectTypeStorage());
            mapMgr.setObjectDataStorage(sessionData.getDisplayObjectDataStorage());
            mapMgr.setControlObject(true);

            // Units
            UnitDataStorage unitDataStorage = sessionData.getUnitDataStorage().copyUnitDataStorage();
            unitDataStorage.initLoggers();
            unitDataStorage.createUnitDataArray();
            unitDataStorage.loadImages(codeBase, 12);
            unitDataStorage.setAllUnitsSendRoleDatas(sessionData.getRoleDataStorage());

            mapMgr.setUnitDataStorage(unitDataStorage);
            mapMgr.setUseUnitPalette(true);
            mapMgr.setControlUnit(true);
            mapMgr.setMarkIntentions(true);
            mapMgr.setUseUnitActivityPanel(true);
            mapMgr.setVisibleUnitsInActivityPanel(unitDataStorage.getAllUnitIDNamesInString(","));

            // Fires
            mapMgr.setFireStateTypeStorage(sessionData.getFireStateTypeStorage());
            mapMgr.setUseFirePalette(true);
            mapMgr.setVisibleFiresInPalette(visibleFiresInPalette);
            mapMgr.setControlFire(true);

            // Layers
            if (sessionData.getModuleData().useModuleMapLayers) {
                mapMgr.setMapImageLayerStorage(sessionData.getMapData().getMapImageLayerStorage());
                mapMgr.setMapLayerQuickSelectStorage(sessionData.getMapData().getMapLayerQuickSelectStorage());
            }


            // -----------------------------------------------------------------
            mapMgr.doInit();

            rolesMapPanel.setMapPanel(mapMgr.getMapPanel());

            // Set visibility for MapPointerPositionPanel
            if (pointerPositionPanelVisible) {
                rolesMapPanel.setMapPointerPositionPanel(mapMgr.getMapPointerPositionPanel());
            }

            mapMgr.createBackground();
            if (sessionData.getMapData().getUseMatrix()) {
                mapMgr.createMatrix();
            }

            // The fire, object, unit and symbol controls must exist before their palettes are
            // attached below, and before setActiveRole draws through them.
            mapMgr.createFireClientControl();
            mapMgr.createObjectClientControl();
            mapMgr.createUnitClientControl();
            mapMgr.createSymbolClientControl();

            if (sessionData.getModuleData().useModuleMapLayers) {
                if (mapLayerQuickSelectPanelVisible) {
                    // The quick-select position, size and button grid come from the manager's
                    // replay config, not the observer config. When the panel is hidden they keep
                    // their defaults: (-1,-1), (0,0) and null unless set by its setter.
                    parseMapLayerQuickSelectPanelPos(sessionData.getManagerData().getReplayConfigHT());
                    parseMapLayerQuickSelectPanelSize(sessionData.getManagerData().getReplayConfigHT());
                    parseMapLayerQuickSelectButtonGridLayout(sessionData.getManagerData().getReplayConfigHT());
                }
                mapMgr.createMapLayerClientControl(mapLayerQuickSelectPanelVisible, mapLayerQuickSelectPanelPos, mapLayerQuickSelectPanelSize, mapLayerQuickSelectButtonGridLayout);

                // Create the last image layer
                MapImageLayer[] mapImageLayer = sessionData.getMapData().getMapImageLayerStorage().getMapImageLayerArray();
                for (int i = Math.max(0, mapImageLayer.length - 1); i < mapImageLayer.length; i++) {
                    if (mapImageLayer[i] != null) {

                        mapMgr.getMapPanel().getMapContainer().removeMapLayerWithName(mapImageLayer[i].getName());

                        // Create and update layer
                        MapLayer mapLayer = (MapLayer) mapMgr.getMapPanel().getMapContainer().createMapLayer(mapImageLayer[i].getName(), false);
                        mapLayer.setImage(((MapImageLayer) mapImageLayer[i]).getImage());
                    } else {
                        errorLog.warning("MapImageLayer = null, Array pos=" + i + ", Array length=" + mapImageLayer.length);
                    }
                }


                mapMgr.createUnitOverViewLayer();

                if (mapLayerQuickSelectPanelVisible) {
                    rolesMapPanel.setMapLayerQuickSelectPanel(mapMgr.getMapLayerClientControl().getMapLayerQuickSelectPanel());
                }
            }

            //  Set visibility for Client Control Panels

            if (symbolPalettePanelVisible) {
                rolesMapPanel.setSymbolPalettePanel(mapMgr.getSymbolClientControl().getSymbolPalettePanel());
            }

            if (objectPalettePanelVisible) {
                rolesMapPanel.setObjectPalettePanel(mapMgr.getObjectClientControl().getObjectPalettePanel());
            }

            if (unitPalettePanelVisible) {
                rolesMapPanel.setUnitPalettePanel(mapMgr.getUnitClientControl().getUnitPalettePanel());
            }

            if (firePalettePanelVisible) {
                rolesMapPanel.setFirePalettePanel(mapMgr.getFireClientControl().getFirePalettePanel());
            }


            // Set the layout
            rolesMapPanel.layoutUpdate();

            // Remove Wait Cursor
            observerFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            // Update map and draw units in correct colors
            mapMgr.updateBackgroundImage();
            // Activates the first role and draws its fires, objects, units and symbols, which is
            // why this step comes only after every client control exists.
            updateRolesInRoleSelectorPane();
            // The area to repaint is given in pixels as map cells times cell size plus one. For
            // example, a map 40 cells wide with a cell size of 10 gives a width of 401.
            mapMgr.getMapPanel().getMapContainer().update(0, 0, sessionData.getMapData().getMapSize().width * sessionData.getMapData().getMapPosSize().intValue() + 1, sessionData.getMapData().getMapSize().height * sessionData.getMapData().getMapPosSize().intValue() + 1);
            mapMgr.getUnitClientControl().drawAllUnits(true, false, false);


        } catch (Exception e) {
            // Remove Wait Cursor
            observerFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            errorLog.warning("Error : Unable to show fire map : " + e.toString());
            throw e;
        }
    }

    // Update All Units Pos And Intention OnRoleMap
    public void updateAllUnitsPosAndIntentionOnRoleMap() throws Exception {
        // Redraws from the active role's unit storage, unlike the simulation-map variant, which
        // uses the session storage. With no active role this throws NullPointerException, which is
        // logged and rethrown.
        try {
            UnitData[] unitDatas = activeRoleData.getUnitDataStorage().getAllUnitsInTheSession();
            for (int i = 0; i < unitDatas.length; i++) {

                // draw Intetion
                mapMgr.getUnitClientControl().setUnitIntentionOnMap(unitDatas[i].getIDNr(), unitDatas[i].getIntention());

                // draw position
                mapMgr.getUnitClientControl().setUnitPositionOnMap(unitDatas[i].getIDNr(), unitDatas[i].getPos(), unitDatas[i].getActivity(), unitDatas[i].getIsPositionVisibleOnMap(), true, false);
            }

        } catch (Exception e) {
            errorLog.warning("Error : Unable update All Units Pos And Intention On Role Map : " + e.toString());
            throw e;
        }
    }

    // Set Active Role
    private RoleData activeRoleData = null;

    /**
     * Redraws the map as the given role sees it, using that role's fire and object matrices, its
     * unit storage and its displayed symbols. A null role, or the role already active, changes
     * nothing. Units and symbols are undrawn before their storage is swapped, so the previous
     * role's items do not stay on the map. Needs the client controls that createRoleMap builds.
     */
    private synchronized void setActiveRole(RoleData roleData) {
        try {
            if (roleData != null) {
                if (activeRoleData != roleData) {

                    activeRoleData = null;
                    // Fires
                    mapMgr.getFireClientControl().drawFireStates(roleData.fireMapMatrix);

                    // Objects
                    mapMgr.getObjectClientControl().drawObjects(roleData.objectMapMatrix);

                    // Units
                    mapMgr.getUnitClientControl().undrawAllUnits(false);
                    mapMgr.setUnitDataStorage(roleData.getUnitDataStorage());
                    mapMgr.getUnitClientControl().drawAllUnits(false, false, false);

                    // Symbols
                    mapMgr.getSymbolClientControl().undrawAllSymbols(false);
                    mapMgr.getSymbolClientControl().setDisplayedSymbolStorage(roleData.getDisplayedSymbolStorage());
                    mapMgr.getSymbolClientControl().drawAllSymbols(false);

                    // One map update after all four layers have changed, instead of one per layer.
                    mapMgr.getMapPanel().updateMap();

                    // Update active role panel
                    rolesMapPanel.setVisible(true);

                    activeRoleData = roleData;

                }
            }
        } catch (Exception e) {
            errorLog.warning("Error:" + e.toString());
        }
    }

    // updateFireState
    public synchronized void updateFireState(FireState fireState, Integer roleIDNr) {
        try {
            sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr).fireMapMatrix[fireState.pos.x][fireState.pos.y] = fireState.idNr;
            if (activeRoleData.idNr == roleIDNr.intValue()) {
                mapMgr.getFireClientControl().setFireCalledByServer(fireState.idNr, fireState.pos);
            }
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    /**
     * Set only by setSomeRoleSeeAllFire, which runs in createAllRolesMap. Until then it stays
     * false.
     */
    private boolean someRoleSeeAllFire = false;

    /**
     * True when at least one role sees all fire. The fire simulator update checks it before
     * sending a fire to those roles.
     */
    private void setSomeRoleSeeAllFire() {
        if (sessionData.getRoleDataStorage().getAllRoleDataThatSeeAllFireArray().length > 0) {
            someRoleSeeAllFire = true;
        } else {
            someRoleSeeAllFire = false;
        }
    }

    // Observers fire simulator
    public void updateFireState(Byte state, Integer posX, Integer posY) {
        try {

            if (someRoleSeeAllFire) {
                for (int i = 0; i < sessionData.getRoleDataStorage().getAllRoleDataThatSeeAllFireArray().length; i++) {
                    updateFireState(new FireState(state.intValue(), new Point(posX.intValue(), posY.intValue())), new Integer(sessionData.getRoleDataStorage().getAllRoleDataThatSeeAllFireArray()[i].idNr));
                }
            }

        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }

    }

    // updateObjectData
    public synchronized void updateObjectData(ObjectData objectData, Integer roleIDNr) {
        try {
            // Works like the per-role fire update: the object's type ID is stored in the role's
            // object matrix at the object's position, and the map is drawn only for the active
            // role.
            sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr).objectMapMatrix[objectData.getPos().x][objectData.getPos().y] = objectData.typeIDNr;
            if (activeRoleData.idNr == roleIDNr.intValue()) {
                mapMgr.getObjectClientControl().setObjectCalledByServer(objectData.typeIDNr, objectData.getPos());
            }
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    // updateUnitState
    public synchronized void updateUnitState(UnitState unitState) {
        try {

            UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitState.getIDNr());

            for (int i = 0; i < unitData.getSendInfoToRoleArray().length; i++) {
                // Check if activeRole
                if (unitData.getSendInfoToRoleArray()[i].idNr == activeRoleData.idNr) {

                    // draw Intetion
                    mapMgr.getUnitClientControl().setUnitIntentionOnMap(unitState.getIDNr(), unitState.getIntention());

                    // draw position
                    mapMgr.getUnitClientControl().setUnitPositionOnMap(unitState.getIDNr(), unitState.getPos(), unitState.getActivity(), true, false, false);
                }
                // Update role
                unitData.getSendInfoToRoleArray()[i].setNewUnitState(unitState.getIDNr(), unitState.getPos(), unitState.getIntention());
            }


        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    // updateUnitPos
    public synchronized void updateUnitPos(UnitState unitState, Integer roleIDNr, boolean isPositionVisible) {
        try {

            if (activeRoleData.idNr == roleIDNr.intValue()) {
                mapMgr.getUnitClientControl().setUnitPositionOnMap(unitState.getIDNr(), unitState.getPos(), isPositionVisible);
            }

            UnitData unitData = sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr).getUnitDataStorage().getUnitWithIDNr(unitState.getIDNr());
            if (isPositionVisible) {
                unitData.setPos(unitState.getPos());
            } else {
                unitData.setPos(new Point(0, 0));
            }
            unitData.setIntention(unitState.getIntention());
            unitData.setIsPositionVisibleOnMap(isPositionVisible);


        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    //-------------------------------------------------------------------------------------

    // ClientPutFire
    public synchronized void clientPutFire(FireState fireState, Integer roleIDNr) {
        try {
            sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr).fireMapMatrix[fireState.pos.x][fireState.pos.y] = fireState.idNr;
            if (activeRoleData.idNr == roleIDNr.intValue()) {
                mapMgr.getFireClientControl().setFireCalledByServer(fireState.idNr, fireState.pos);
            }
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    // ClientPutObject
    public synchronized void clientPutObject(ObjectData objectData, Integer roleIDNr) {
        // Stores the object type in the role's object matrix at the object's position, and draws
        // it only when the role is active.
        try {
            sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr).objectMapMatrix[objectData.getPos().x][objectData.getPos().y] = objectData.typeIDNr;
            if (activeRoleData.idNr == roleIDNr.intValue()) {
                mapMgr.getObjectClientControl().setObjectCalledByServer(objectData.typeIDNr, objectData.getPos());
            }
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    // clientPutUnit
    public synchronized void clientPutUnitPos(UnitState unitState, Integer roleIDNr) {
        try {

            if (activeRoleData.idNr == roleIDNr.intValue()) {
                mapMgr.getUnitClientControl().setUnitPositionOnMap(unitState.getIDNr(), unitState.getPos(), (unitState.getPos().x != 0) || (unitState.getPos().y != 0));
            }

            UnitData unitData = sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr).getUnitDataStorage().getUnitWithIDNr(unitState.getIDNr());
            if ((unitState.getPos().x == 0) && (unitState.getPos().y == 0)) {
                unitData.setPos(new Point(0, 0));
                unitData.setIsPositionVisibleOnMap(false);
            } else {
                unitData.setPos(unitState.getPos());
                unitData.setIsPositionVisibleOnMap(true);
            }

        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    // clientPutUnitIntention
    public synchronized void clientPutUnitIntention(UnitState unitState, Integer roleIDNr) {
        try {

            if (activeRoleData.idNr == roleIDNr.intValue()) {
                mapMgr.getUnitClientControl().setUnitIntentionOnMap(unitState.getIDNr(), unitState.getIntention(), (unitState.getIntention().x != 0) || (unitState.getIntention().y != 0));
            }

            UnitData unitData = sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr).getUnitDataStorage().getUnitWithIDNr(unitState.getIDNr());
            if ((unitState.getIntention().x == 0) && (unitState.getIntention().y == 0)) {
                unitData.setIntention(unitState.getIntention());
                unitData.setIsIntentionVisibleOnMap(false);
            } else {
                unitData.setIntention(unitState.getIntention());
                unitData.setIsIntentionVisibleOnMap(true);
            }

        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    // clientCreateSymbol
    public synchronized void clientCreateSymbol(SymbolData symbolData, Integer roleIDNr) {
        try {

            // 1. hämta role
            RoleData senderRoleData = sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr);

            // 2. Öppna rolldata fält
            RoleData[] roles = sessionData.getRoleDataStorage().getRoleDataArray();

            // 3. Loopa igenom rolldata fältet
            for (int i = 0; i < roles.length; i++) {

                // 3.1. Kolla att vi har giltiga värden i symbolSenArrayet
                if (sessionData.getSymbolRuleStorage().symbolSendArray[senderRoleData.idNr][symbolData.getTypeIDNr().intValue()][i] != null) {

                    // 3.2. Försök att lägga in objektet i rolens bilder:
                    try {

                        // a) Om detta är den aktiva rollen, annars b) i rollens symbollager
                        if (activeRoleData == roles[i]) {
                            // The active role's displayed symbol storage was given to the symbol
                            // control in setActiveRole, so the symbol reaches the active role
                            // through the map instead of through insertNewSymbol.
                            mapMgr.getSymbolClientControl().createSymbolCalledByServer(symbolData);
                        } else {
                            roles[i].getDisplayedSymbolStorage().insertNewSymbol(symbolData);
                        }

                    } catch (Exception e) {
                        errorLog.warning("Send Error");
                    }
                }


            }

        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    // clientDeleteSymbol
    public synchronized void clientDeleteSymbol(SymbolData symbolData, Integer roleIDNr) {
        try {
            // 2. Öppna rolldatafältet
            RoleData[] roles = sessionData.getRoleDataStorage().getRoleDataArray();

            // 3. Tabort objektet ur alla roller
            for (int i = 0; i < roles.length; i++) {
                // 3.2. Försök att ta bort objektet ur rolens bilder:
                try {
                    roles[i].getDisplayedSymbolStorage().removeSymbol(symbolData);
                } catch (Exception e) {
                }
            }

            // 4. Tabort objektet ur kartan
            try {
                mapMgr.getSymbolClientControl().deleteSymbolCalledByServer(symbolData);
            } catch (Exception e) {
                errorLog.warning("Send Error");
            }

        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    // clientSetStateSymbol
    public synchronized void clientSetStateSymbol(SymbolData symbolData, Integer roleIDNr) {
        try {

            // 2. Öppna rolldatafältet
            RoleData[] roles = sessionData.getRoleDataStorage().getRoleDataArray();
            try {
                mapMgr.getSymbolClientControl().setStateSymbolCalledByServer(symbolData);
            } catch (Exception e) {
                errorLog.warning("Send Error");
            }

            // 3. ändra symbolen i alla roller
            for (int i = 0; i < roles.length; i++) {
                // 3.2. Test att hitta rätt symbol
                try {
                    try {
                        SymbolData symbolDataInStorage = roles[i].getDisplayedSymbolStorage().getSymbolWithIDNr(symbolData.getIDNr());
                        symbolDataInStorage.setPos(symbolData.getPos());
                    } catch (Exception e) {
                        errorLog.warning("Error 1");
                    }
                } catch (Exception e) {
                    errorLog.warning("Error 2");
                }
            }


        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }


    // Time panel

    private TimePanel timePanel;

    public void setTimePanel(TimePanel timePanel) {
        this.timePanel = timePanel;
    }

    public TimePanel getTimePanel() {
        return timePanel;
    }

    /**
     * The panel subscribes to time-string changes only if a client timer is already set.
     * setClientTimer does not subscribe an existing panel, so the timer must be set before
     * createRoleMap for the panel to receive times.
     */
    private void createTimePanel() {
        timePanel = new TimePanel();
        timePanel.setConfigUIHT(configUIHT);
        timePanel.doInit();
        timePanel.layoutMake();

        if (clientTimer != null) {
            clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, timePanel);
        }

        rolesMapPanel.setTimePanel(timePanel);
    }

    // Wind panel

    private WindPanel windPanel;

    public void setWindPanel(WindPanel windPanel) {
        this.windPanel = windPanel;
    }

    public WindPanel getWindPanel() {
        return windPanel;
    }

    /**
     * Created only when the observer config turns the wind panel on, and attached to the roles map
     * panel right away.
     */
    private void createWindPanel() {
        windPanel = new WindPanel();
        windPanel.setConfigUIHT(configUIHT);
        windPanel.doInit();

        rolesMapPanel.setWindPanel(windPanel);
    }

    // Clien timer
    private ClientTimer clientTimer;

    public ClientTimer getClientTimer() {
        return clientTimer;
    }

    /**
     * Only stores the timer. It takes effect when createTimePanel next runs.
     */
    public void setClientTimer(ClientTimer clientTimer) {
        this.clientTimer = clientTimer;
    }

    // Parse settings
    private void parseVisiblePanels() {
        parseFirePalettePanelVisible(sessionData.getObserverData().getObserverConfigHT());
        parseVisibleFiresInPalette(sessionData.getObserverData().getObserverConfigHT());
        parseSymbolPalettePanelVisible(sessionData.getObserverData().getObserverConfigHT());
        parseObjectPalettePanelVisible(sessionData.getObserverData().getObserverConfigHT());
        parseVisibleObjectsInPalette(sessionData.getObserverData().getObserverConfigHT());
        parsePointerPositionPanelVisible(sessionData.getObserverData().getObserverConfigHT());
        parseTimePanelVisible(sessionData.getObserverData().getObserverConfigHT());
        parseUnitPalettePanelVisible(sessionData.getObserverData().getObserverConfigHT());
        parseWindPanelVisible(sessionData.getObserverData().getObserverConfigHT());
        parseLoggaVisible(sessionData.getObserverData().getObserverConfigHT());
        if (sessionData.getModuleData().useModuleMapLayers) {
            parseMapLayerQuickSelectPanelVisible(sessionData.getObserverData().getObserverConfigHT());
        }
    }

    /**
     * A comma-separated list of object type names for the object palette, such as
     * "pilebox-small,wood pole-big". It is passed to mapMgr unchanged.
     */
    public String visibleObjectsInPalette = "";

    /**
     * A missing key gives an empty string, and the check is then skipped because
     * checkVisibleObjectsInPalette only runs its lookup for a non-empty list.
     */
    public void parseVisibleObjectsInPalette(Hashtable ht) {
        // RolesMapManager Layout, Object, VisibleObjects="pilebox-small,wood pole-big"
        try {
            visibleObjectsInPalette = (String) ht.get("RolesMapLayout-ObjectPalette-VisibleObjects".toUpperCase());

            if (visibleObjectsInPalette == null) {
                visibleObjectsInPalette = "";
            }

            checkVisibleObjectsInPalette();

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-ObjectPalette-VisibleObjects'.");
        }
    }

    /**
     * Each listed name is looked up in the session's object types, and every name that returns -1
     * is collected. For example, "pilebox-small,foo" with foo unknown gives "'foo'," and one error
     * report. The list itself is kept as configured. The report goes to the environment's
     * config-check output, not to this manager's configCheckOutput field.
     */
    public void checkVisibleObjectsInPalette() {
        try {
            if (visibleObjectsInPalette.length() > 0) {
                String[] visibleObjectsInPaletteArray = env.getTools().stringTool.textToArray(visibleObjectsInPalette, ",");
                String unAllowedObjectTypes = "";

                // Check objects
                for (int i = 0; i < visibleObjectsInPaletteArray.length; i++) {
                    if (sessionData.getObjectTypeStorage().getIDNr(visibleObjectsInPaletteArray[i]) == -1) {
                        unAllowedObjectTypes = unAllowedObjectTypes + "'" + visibleObjectsInPaletteArray[i] + "',";
                    }
                }

                // set Error message
                if (unAllowedObjectTypes.length() > 0) {
                    String ste = "Error while parsing attribute 'VisibleObjects' for Observer's SessionControlLayout object ObjectPalette.\r\n"
                            + "Object types " + unAllowedObjectTypes + " Not allowed.\r\n"
                            + "<ObserverConfig>...\r\n"
                            + "    <RolesMapLayout>\r\n"
                            + "        <Object Name=\"ObjectPalette\"\r\n"
                            + "        VisibleObjects = \"" + visibleObjectsInPalette + "\"\r\n"
                            + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.parseObjectPalettePanelVisible.\r\n";

                    env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                }
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'SessionControlLayout-ObjectPalette-VisibleObjects'.");
        }
    }


    /**
     * A comma-separated list of fire type names for the fire palette. An empty string is kept when
     * the key is absent.
     */
    public String visibleFiresInPalette = "";

    public void parseVisibleFiresInPalette(Hashtable ht) {
        // Roles map Manager Layout, Fire, VisibleFires (comma separated fire types)
        try {
            visibleFiresInPalette = (String) ht.get("RolesMapLayout-FirePalette-VisibleFires".toUpperCase());

            if (visibleFiresInPalette == null) {
                visibleFiresInPalette = "";
            }

            checkVisibleFiresInPalette();

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-FirePalette-VisibleFires'.");
        }
    }

    /**
     * Same check as for objects, but against the session's fire state types. Unknown fire names
     * are reported through the environment's config-check output and left in the list.
     */
    public void checkVisibleFiresInPalette() {
        try {
            if (visibleFiresInPalette.length() > 0) {
                String[] visibleObjectsInPaletteArray = env.getTools().stringTool.textToArray(visibleFiresInPalette, ",");
                String unAllowedFireTypes = "";

                // Check fires
                for (int i = 0; i < visibleObjectsInPaletteArray.length; i++) {
                    if (sessionData.getFireStateTypeStorage().getIDNr(visibleObjectsInPaletteArray[i]) == -1) {
                        unAllowedFireTypes = unAllowedFireTypes + "'" + visibleObjectsInPaletteArray[i] + "',";
                    }
                }

                // set Error message
                if (unAllowedFireTypes.length() > 0) {
                    String ste = "Error while parsing attribute 'VisibleFires' for Observer's RolesMapLayout object FirePalette.\r\n"
                            + "Fire types " + unAllowedFireTypes + " Not allowed.\r\n"
                            + "<ObserverConfig>...\r\n"
                            + "    <RolesMapLayout>\r\n"
                            + "        <Object Name=\"FirePalette\"\r\n"
                            + "        VisibleFires = \"" + visibleFiresInPalette + "\"\r\n"
                            + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.parseFirePalettePanelVisible.\r\n";

                    env.configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                }
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'SessionControlLayout-FirePalette-VisibleFires'.");
        }
    }

    public boolean loggaVisible = false;

    /**
     * "True" or "False" in any letter case sets the flag. Any other text clears it and reports an
     * error through configCheckOutput. When the key is missing, st is null and equalsIgnoreCase
     * throws NullPointerException, which is caught and logged, so the flag keeps its previous
     * value. If configCheckOutput is null, the report throws, which is also caught after the flag
     * has already been cleared.
     */
    public void parseLoggaVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-Logga-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                loggaVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                loggaVisible = false;
            } else if (st != null) {
                loggaVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object SessionID.\r\n"
                        + "<ObserverConfig>...\r\n"
                        + "    <RolesMapLayout ...\r\n"
                        + "        <Object Name=\"Logga\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseLoggaVisible\r\n";
                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-Logga-Visible'.");
        }
    }

    /**
     * Decides whether createRoleMap builds the time panel.
     */
    public boolean timePanelVisible = false;

    /**
     * Follows the same True/False rules as parseLoggaVisible. A missing key leaves the flag as it
     * was, false by default, so no time panel is built.
     */
    public void parseTimePanelVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-Time-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                timePanelVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                timePanelVisible = false;
            } else if (st != null) {
                timePanelVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Observer's RolesMapLayout object Time.\r\n"
                        + "<ObserverConfig>...\r\n"
                        + "    <RolesMapLayout>\r\n"
                        + "        <Object Name=\"Time\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseTimePanelVisible.\r\n";
                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-Map-Visible'.");
        }
    }

    /**
     * Decides whether createRoleMap builds the wind panel.
     */
    public boolean windPanelVisible = false;

    /**
     * Same True/False parsing and error report as the other visibility flags. A missing key keeps
     * the earlier value.
     */
    public void parseWindPanelVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-Wind-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                windPanelVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                windPanelVisible = false;
            } else if (st != null) {
                windPanelVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Observer's RolesMapLayout object Wind.\r\n"
                        + "<ObserverConfig>...\r\n"
                        + "    <RolesMapLayout>\r\n"
                        + "        <Object Name=\"Wind\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseWindPanelVisible.\r\n";
                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-Map-Visible'.");
        }
    }


    public boolean mapPanelVisible = false;

    /**
     * Parsed by the same rules as the other flags, but parseVisiblePanels does not call it, so the
     * flag changes only when this method is called directly.
     */
    public void parseMapPanelVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-Map-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                mapPanelVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                mapPanelVisible = false;
            } else if (st != null) {
                mapPanelVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Observer's RolesMapLayout object Map.\r\n"
                        + "<ObserverConfig>...\r\n"
                        + "    <RolesMapLayout>\r\n"
                        + "        <Object Name=\"Map\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseMapPanelVisible.\r\n";
                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-Map-Visible'.");
        }
    }

    public boolean pointerPositionPanelVisible = false;

    /**
     * Read by parseVisiblePanels. When true, createRoleMap attaches the map's pointer position
     * panel to the roles map panel.
     */
    public void parsePointerPositionPanelVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-PointerPosition-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                pointerPositionPanelVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                pointerPositionPanelVisible = false;
            } else if (st != null) {
                pointerPositionPanelVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Observer's RolesMapLayout object PointerPosition.\r\n"
                        + "<ObserverConfig>...\r\n"
                        + "    <RolesMapLayout>\r\n"
                        + "        <Object Name=\"PointerPosition\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parsePointerPositionPanelVisible.\r\n";
                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-PointerPosition-Visible'.");
        }
    }

    public boolean unitInfoPanelVisible = false;

    /**
     * Same True/False rules, read from the UnitInfoOutline key. parseVisiblePanels does not call
     * it.
     */
    public void parseUnitInfoPanelVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-UnitInfoOutline-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                unitInfoPanelVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                unitInfoPanelVisible = false;
            } else if (st != null) {
                unitInfoPanelVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Observer's RolesMapLayout object UnitInfoOutline.\r\n"
                        + "<ObserverConfig>...\r\n"
                        + "    <RolesMapLayout>\r\n"
                        + "        <Object Name=\"UnitInfoOutline\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseUnitInfoPanelVisible.\r\n";
                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-PointerPosition-Visible'.");
        }
    }

    public boolean unitPropertyPanelVisible = false;

    /**
     * Same True/False rules, read from the UnitInfoDetail key. parseVisiblePanels does not call
     * it.
     */
    public void parseUnitPropertyPanelVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-UnitInfoDetail-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                unitPropertyPanelVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                unitPropertyPanelVisible = false;
            } else if (st != null) {
                unitPropertyPanelVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Observer's RolesMapLayout object UnitInfoDetail.\r\n"
                        + "<ObserverConfig>...\r\n"
                        + "    <RolesMapLayout>\r\n"
                        + "        <Object Name=\"UnitInfoDetail\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseUnitPropertyPanelVisible.\r\n";
                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-PointerPosition-Visible'.");
        }
    }


    public boolean unitPalettePanelVisible = false;

    /**
     * When true, createRoleMap attaches the unit client control's palette to the roles map panel.
     */
    public void parseUnitPalettePanelVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-UnitPalette-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                unitPalettePanelVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                unitPalettePanelVisible = false;
            } else if (st != null) {
                unitPalettePanelVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Observer's RolesMapLayout object UnitPalette.\r\n"
                        + "<ObserverConfig>...\r\n"
                        + "    <RolesMapLayout>\r\n"
                        + "        <Object Name=\"UnitPalette\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseUnitPalettePanelVisible.\r\n";
                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-PointerPosition-Visible'.");
        }
    }


    public boolean objectPalettePanelVisible = false;

    /**
     * When true, createRoleMap attaches the object palette. The list of objects shown comes
     * separately from parseVisibleObjectsInPalette.
     */
    public void parseObjectPalettePanelVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-ObjectPalette-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                objectPalettePanelVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                objectPalettePanelVisible = false;
            } else if (st != null) {
                objectPalettePanelVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Observer's RolesMapLayout object ObjectPalette.\r\n"
                        + "<ObserverConfig>...\r\n"
                        + "    <RolesMapLayout>\r\n"
                        + "        <Object Name=\"ObjectPalette\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseObjectPalettePanelVisible.\r\n";
                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-PointerPosition-Visible'.");
        }
    }

    public boolean firePalettePanelVisible = false;

    /**
     * When true, createRoleMap attaches the fire palette. The fire types shown come from
     * parseVisibleFiresInPalette.
     */
    public void parseFirePalettePanelVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-FirePalette-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                firePalettePanelVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                firePalettePanelVisible = false;
            } else if (st != null) {
                firePalettePanelVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Observer's RolesMapLayout object FirePalette.\r\n"
                        + "<ObserverConfig>...\r\n"
                        + "    <RolesMapLayout>\r\n"
                        + "        <Object Name=\"FirePalette\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseFirePalettePanelVisible.\r\n";
                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-PointerPosition-Visible'.");
        }
    }

    public boolean symbolPalettePanelVisible = false;

    /**
     * When true, createRoleMap attaches the symbol palette, whose symbols come from the session's
     * symbol type storage.
     */
    public void parseSymbolPalettePanelVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-SymbolPalette-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                symbolPalettePanelVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                symbolPalettePanelVisible = false;
            } else if (st != null) {
                symbolPalettePanelVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Observer's RolesMapLayout object SymbolPalette.\r\n"
                        + "<ObserverConfig>...\r\n"
                        + "    <RolesMapLayout>\r\n"
                        + "        <Object Name=\"SymbolPalette\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseSymbolPalettePanelVisible.\r\n";
                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-PointerPosition-Visible'.");
        }
    }


    // Config Check Output

    private ConfigCheckInterface configCheckOutput;

    /**
     * Used by createRolesMapPanel and by every error report in the parse methods except the two
     * palette-content checks. It should be set before doInit, or the panel receives null and later
     * reports throw.
     */
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
        this.configCheckOutput = configCheckOutput;
    }

    // MapLayerQuickSelect
    public boolean mapLayerQuickSelectPanelVisible = false;

    /**
     * Read only when the module uses map layers. When true, createRoleMap also parses the panel's
     * position, size and button grid, and attaches the quick-select panel.
     */
    public void parseMapLayerQuickSelectPanelVisible(Hashtable ht) {
        String st = "";
        try {
            st = (String) ht.get("RolesMapLayout-MapLayerQuickSelect-Visible".toUpperCase());

            if (st.equalsIgnoreCase("True")) {
                mapLayerQuickSelectPanelVisible = true;
            } else if (st.equalsIgnoreCase("False")) {
                mapLayerQuickSelectPanelVisible = false;
            } else if (st != null) {
                mapLayerQuickSelectPanelVisible = false;

                String ste = "Error while parsing attribute 'Visible' for Manager's SessionControlLayout object MapLayerQuickSelect.\r\n"
                        + "<ReplayConfig>...\r\n"
                        + "    <RolesMapLayout>\r\n"
                        + "        <Object Name=\"MapLayerQuickSelect\"\r\n"
                        + "        Visible = \"" + st + "\"\r\n"
                        + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseMapLayerQuickSelectPanelVisible.\r\n";

                configCheckOutput.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }

        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'RolesMapLayout-MapLayerQuickSelect-Visible'.");
        }
    }

    /**
     * (-1,-1) marks a position that is not set. The parser reports an error whenever either
     * coordinate is -1, so a configured value such as "10,-1" is reported too.
     */
    private Point mapLayerQuickSelectPanelPos = new Point(-1, -1);

    public Point getMapLayerQuickSelectPanelPos() {
        return mapLayerQuickSelectPanelPos;
    }

    /**
     * Parses "x,y" the same way as the map size. A missing key, no comma or a non-numeric part
     * resets the position to (-1,-1), which then triggers the error report below.
     */
    private void parseMapLayerQuickSelectPanelPos(Hashtable configUIHT) {
        String locationX = "", locationY = "", sizeSt = "";
        try {
            sizeSt = (String) configUIHT.get("RolesMapLayout-MapLayerQuickSelect-Pos".toUpperCase());
            int separatorPos = sizeSt.indexOf(",");
            locationX = sizeSt.substring(0, separatorPos);
            locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());

            mapLayerQuickSelectPanelPos = new Point(new Integer(locationX).intValue(), new Integer(locationY).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'RolesMapLayout', locationX='" + locationX + "', locationY='" + locationY + "'");

            mapLayerQuickSelectPanelPos = new Point(-1, -1);
        }

        // Check if attribut is defined correctly
        if ((mapLayerQuickSelectPanelPos.x == -1) || (mapLayerQuickSelectPanelPos.y == -1)) {
            String st = "Error while parsing attribute mapLayerQuickSelectPanel Pos in manager's UserInterfaceLayout.\r\n"
                    + "<ReplayConfig>\r\n"
                    + "    <RolesMapLayout ...\r\n"
                    + "        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n"
                    + "            Pos = \"" + sizeSt + "\"\r\n"
                    + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseMapLayerQuickSelectPanelPos.\r\n";


            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    // MapLayerQuickSelect Size
    private Dimension mapLayerQuickSelectPanelSize = new Dimension(0, 0);

    public Dimension getMapLayerQuickSelectPanelSize() {
        return mapLayerQuickSelectPanelSize;
    }

    /**
     * Parses "width,height" from the replay config. The upper-cased key makes the mixed case of
     * "mapLayerQuickSelect" irrelevant. A failure resets the size to (0,0), which then reports an
     * error.
     */
    private void parseMapLayerQuickSelectPanelSize(Hashtable configUIHT) {
        String sizeX = "", sizeY = "", sizeSt = "";
        try {
            sizeSt = (String) configUIHT.get("RolesMapLayout-mapLayerQuickSelect-Size".toUpperCase());
            int separatorPos = sizeSt.indexOf(",");
            sizeX = sizeSt.substring(0, separatorPos);
            sizeY = sizeSt.substring(separatorPos + 1, sizeSt.length());

            mapLayerQuickSelectPanelSize = new Dimension(new Integer(sizeX).intValue(), new Integer(sizeY).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'RolesMapLayout-mapLayerQuickSelectPanel-Size', sizeX='" + sizeX + "', sizeY='" + sizeY + "'");

            mapLayerQuickSelectPanelSize = new Dimension(0, 0);
        }

        // Check if attribut is defined correctly
        if ((mapLayerQuickSelectPanelSize.width == 0) || (mapLayerQuickSelectPanelSize.height == 0)) {
            String st = "Error while parsing attribute mapLayerQuickSelectPanel Size in manager's UserInterfaceLayout.\r\n"
                    + "<ReplayConfig>\r\n"
                    + "    <RolesMapLayout ...\r\n"
                    + "        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n"
                    + "            Size = \"" + sizeSt + "\"\r\n"
                    + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseMapLayerQuickSelectPanelSize.\r\n";

            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    // MapLayerQuickSelectButtonGridLayout
    private Dimension mapLayerQuickSelectButtonGridLayout = null;

    public void setMapLayerQuickSelectButtonGridLayout(Dimension mapLayerQuickSelectButtonGridLayout) {
        this.mapLayerQuickSelectButtonGridLayout = mapLayerQuickSelectButtonGridLayout;
    }

    public Dimension getMapLayerQuickSelectButtonGridLayout() {
        return mapLayerQuickSelectButtonGridLayout;
    }

    /**
     * Parses "a,b" into a Dimension. Unlike the position and size checks, an error is reported
     * only when both parts are zero, so "0,3" is kept as it is. A missing or unparsable value
     * becomes (0,0), is reported, and is then replaced by (0,1). For example, "x" ends as (0,1).
     */
    private void parseMapLayerQuickSelectButtonGridLayout(Hashtable configUIHT) {
        String value1 = "", value2 = "", valueSt = "";

        try {
            valueSt = (String) configUIHT.get("RolesMapLayout-mapLayerQuickSelect-ButtonGridLayout".toUpperCase());
            int separatorPos = valueSt.indexOf(",");
            value1 = valueSt.substring(0, separatorPos);
            value2 = valueSt.substring(separatorPos + 1, valueSt.length());

            mapLayerQuickSelectButtonGridLayout = new Dimension(new Integer(value1).intValue(), new Integer(value2).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'RolesMapLayout-mapLayerQuickSelectPanel-ButtonGridLayout', sizeX='" + value1 + "', sizeY='" + value2 + "'");
            mapLayerQuickSelectButtonGridLayout = new Dimension(0, 0);
        }

        // Check if attribut is defined correctly
        if ((mapLayerQuickSelectButtonGridLayout.width == 0) && (mapLayerQuickSelectButtonGridLayout.height == 0)) {
            String st = "Error while parsing attribute ButtonGridLayout in manager's UserInterfaceLayout.\r\n"
                    + "<ReplayConfig>\r\n"
                    + "    <RolesMapLayout ...\r\n"
                    + "        <Object Name = \"mapLayerQuickSelectPanel\" ...\r\n"
                    + "            ButtonGridLayout = \"" + valueSt + "\"\r\n"
                    + "Error report generated by com.belsanex.c3fire.observer.main.rolesMap.RolesMapMgr.parseMapLayerQuickSelectButtonGridLayout.\r\n";

            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);

            mapLayerQuickSelectButtonGridLayout = new Dimension(0, 1);
        }
    }
}
