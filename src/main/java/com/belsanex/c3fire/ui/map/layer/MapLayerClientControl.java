/*
 * Connects the map's layer quick-select panel to the rest of the client. Collaborators and panel
 * settings arrive through setters, then doInit builds the panel, only when it was marked visible,
 * handing it this object, the config table, both layer storages, its size, position and button
 * grid. The panel reports back through two callbacks: key presses go to the map manager's map
 * panel, and quick-select picks are sent to the server as a map-module message unless the map is
 * local. close and finalize drop the held references.
 */
package com.belsanex.c3fire.ui.map.layer;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.map.layer.MapImageLayerStorage;
import com.belsanex.c3fire.global.map.layer.MapLayerQuickSelectStorage;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.symbol.SymbolConstants;
import com.belsanex.c3fire.ui.map.MapMgr;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.logging.Logger;

public class MapLayerClientControl implements SymbolConstants {
    
    private Logger infoLog;
    private Logger errorLog;

    private Hashtable configUIHT;
    protected ConfigCheckInterface configCheckOutput;
    
    private Integer roleIDNr;
    /**
     * Used as the sender id of quick-select messages.
     */
    private Integer clientIDNr;
    
    private ConnectionInterface connection;

    private ClientTimer clientTimer;

    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }
    
    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    public void setConfigCheckInterface(ConfigCheckInterface configCheck) {
        this.configCheckOutput = configCheck;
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
     * When true, quick-select picks stay on this client and no message is sent.
     */
    private boolean isLocalMap = false;

    public MapPanel mapPanel;
    
    private MapImageLayerStorage mapImageLayerStorage;
    private MapLayerQuickSelectStorage mapLayerQuickSelectStorage;
    
    private MapLayerQuickSelectlPanel mapLayerQuickSelectPanel;

    public void setIsLocalMap(boolean localMap) {
        this.isLocalMap = localMap;
    }
    
    public void setMapPanel(MapPanel mapPanel) {
        this.mapPanel = mapPanel;
    }
    
    public void setMapImageLayerStorage(MapImageLayerStorage mapImageLayerStorage) {
        this.mapImageLayerStorage = mapImageLayerStorage;
    }

    public MapImageLayerStorage getMapImageLayerStorage() {
        return this.mapImageLayerStorage;
    }

    /**
     * Alternative to setMapLayerQuickSelectStorage; one of them must run before doInit, or the
     * panel receives a null storage.
     */
    public void createMapLayerQuickSelectStorage() {
        this.mapLayerQuickSelectStorage  = new MapLayerQuickSelectStorage();
    }
    
    public void setMapLayerQuickSelectStorage(MapLayerQuickSelectStorage mapLayerQuickSelectStorage) {
        this.mapLayerQuickSelectStorage = mapLayerQuickSelectStorage;
    }

    public MapLayerQuickSelectStorage getMapLayerQuickSelectStorage() {
        return this.mapLayerQuickSelectStorage;
    }

    public MapLayerClientControl() {
        initLoggers();
    }

    /**
     * Must follow every setter the panel depends on, since values are handed to the panel only
     * here; later setter calls do not reach an existing panel. Errors while building are logged,
     * not thrown.
     */
    public void doInit() {
        try {
            if (mapLayerQuickSelectPanelVisible == true) {
                createMapLayerQuickSelectPanel();
            }
        } catch (Exception error) {
            errorLog.severe("Error : " + error.toString());
        }
    }

    @Override
    protected void finalize() {
        // After close or finalize the connection, ids and loggers are null, so the init and send
        // methods should not be called again.
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    public void close() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    private void closeAllGivenObjects() {
        this.clientIDNr = null;
        this.clientTimer = null;
        this.configUIHT = null;
        this.connection = null;
        this.mapPanel = null;
        this.roleIDNr = null;
    }

    private void closeAllCreatedObjects() {
        this.clientIDNr = null;
        this.infoLog = null;
        this.errorLog = null;
    }

    // START MapLayerQuickSelectlPanel
    public void setMapLayerQuickSelectPanel(MapLayerQuickSelectlPanel mapLayerQuickSelectPanel) {
        this.mapLayerQuickSelectPanel = mapLayerQuickSelectPanel;
    }

    public MapLayerQuickSelectlPanel getMapLayerQuickSelectPanel() {
        return this.mapLayerQuickSelectPanel;
    }

    /**
     * The panel gets a back-reference to this control so it can call the key and send methods.
     * Settings are handed over before the panel's own doInit and layoutMake run, so those steps
     * see them. Exceptions are logged as severe and so never reach doInit.
     */
    private void createMapLayerQuickSelectPanel() {
        try {
            this.mapLayerQuickSelectPanel = new MapLayerQuickSelectlPanel();
            mapLayerQuickSelectPanel.setMapLayerClientControl(this);

            mapLayerQuickSelectPanel.setConfigUIHT(configUIHT);
            
            if (mapLayerQuickSelectPanelVisible == true) {
                mapLayerQuickSelectPanel.setMapImageLayerStorage(mapImageLayerStorage);
                mapLayerQuickSelectPanel.setMapLayerQuickSelectStorage(mapLayerQuickSelectStorage);

                mapLayerQuickSelectPanel.setSize(mapLayerQuickSelectPanelSize);
                mapLayerQuickSelectPanel.setLocation(mapLayerQuickSelectPanelPos);
                mapLayerQuickSelectPanel
                        .setMapLayerQuickSelectButtonGridLayout(mapLayerQuickSelectButtonGridLayout);

                mapLayerQuickSelectPanel.doInit();

                mapLayerQuickSelectPanel.layoutMake();
            }
        } catch (Exception error) {
            errorLog.severe("Error: " + error.toString());
        }
    }

    /**
     * Read only during doInit; changing it later neither creates nor removes the panel.
     */
    private boolean mapLayerQuickSelectPanelVisible = false;

    public void setMapLayerQuickSelectPanelVisible(boolean visible) {
        this.mapLayerQuickSelectPanelVisible = visible;
    }

    /**
     * If their setters are not called, the defaults (-1, -1) for position, 0 by 0 for size and a
     * null grid layout are passed to the panel unchanged.
     */
    private Point mapLayerQuickSelectPanelPos = new Point(-1, -1);

    public void setMapLayerQuickSelectPanelPos(Point pos) {
        this.mapLayerQuickSelectPanelPos = pos;
    }

    public Point getMapLayerQuickSelectPanelPos() {
        return this.mapLayerQuickSelectPanelPos;
    }

    private Dimension mapLayerQuickSelectPanelSize = new Dimension(0, 0);

    public void setMapLayerQuickSelectPanelSize(Dimension size) {
        this.mapLayerQuickSelectPanelSize = size;
    }

    public Dimension getMapLayerQuickSelectPanelSize() {
        return this.mapLayerQuickSelectPanelSize;
    }

    private Dimension mapLayerQuickSelectButtonGridLayout = null;

    public void setMapLayerQuickSelectButtonGridLayout(Dimension gridLayout) {
        this.mapLayerQuickSelectButtonGridLayout = gridLayout;
    }

    public Dimension getMapLayerQuickSelectButtonGridLayout() {
        return this.mapLayerQuickSelectButtonGridLayout;
    }

    private MapMgr mapMgr = null;

    public void setMapMgr(MapMgr mapMgr) {
        this.mapMgr = mapMgr;
    }

    /**
     * Forwards through the map manager's map panel, not the mapPanel field, so setMapMgr must have
     * been called first.
     */
    public void mapLayerKeyPressed(String key) {
        mapMgr.getMapPanel().layerKey(key);
    }
    
    /**
     * Example: picking quick-select 3 on a networked map queues a message from this client's id to
     * the server, in the map module with type MapLayerQuickSelect, whose table maps QuickSelect to
     * Integer 3. Failures are logged as warnings and not passed back to the panel.
     */
    public void sendMessageMapLayerQuickSelect(int id) {
        if (isLocalMap == false) {
            try {
                
                Hashtable messageHT = new Hashtable(20);
                messageHT.put("QuickSelect", new Integer(id));
                connection.putMessageInSendQueueHT(
                        new Message(clientIDNr, 
                                MessageInfo.serverIDNr, 
                                MessageInfo.ModuleMap,
                                MessageInfo.MapLayerQuickSelect,
                    		    messageHT));
            } catch (Exception error) {
                errorLog.warning("Error: " + error.toString());
            }
        }
    }
    
    // END MapLayerQuickSelectlPanel

}
