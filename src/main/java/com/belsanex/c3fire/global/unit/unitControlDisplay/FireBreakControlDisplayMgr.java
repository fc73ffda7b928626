package com.belsanex.c3fire.global.unit.unitControlDisplay;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.map.MapEvent;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.FireBreakControlDisplayPanel;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.beans.PropertyChangeEvent;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Handles Fire Break events.
 * 
 */
public class FireBreakControlDisplayMgr implements UnitControlDisplayMgrInterface {

    private Logger infoLog; // prints all around system info
    private Logger errorLog; // prints messages when exceptions have been generated

    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    } // end of initLoggers()

    /**
     * Just init.
     *
     */
    public void doInit() {
        // Any exception from panel creation is logged and swallowed, so unitData may keep its old
        // panel and the getter may still return null.
        try {
            // Create the Control Panel
            createFireBreakControlDisplayPanel();
            // Assign the Control Panel
            unitData.setUnitControlDisplayPanel(fireBreakControlDisplayPanel);
        } catch (Exception ex) {
            errorLog.warning("Error: " + ex.toString());
        }
    } // end of doInit()

    /**
     * Public and not read in this class; set by setEnabled before the panel refreshes, so the
     * panel can read the new value during updateEnabledButtons.
     */
    public boolean panelEnabled = false;
    public void setEnabled(boolean panelEnabled) {
        this.panelEnabled = panelEnabled;
        // Throws NullPointerException if doInit has not yet created the panel.
        getFireBreakControlDisplayPanel().updateEnabledButtons();
    } // end of setEnabled()
    public void updateEnabledButtons() {
        getFireBreakControlDisplayPanel().updateEnabledButtons();
    } // end of updateEnabledButtons()

    private boolean uiVisible = false;
    public void setUIVisible(boolean uiVisible) {
        this.uiVisible = uiVisible;
    } // end of setUIVisible()
    public boolean getUIVisible() {
        return this.uiVisible;
    } // end of getUIVisible()

    // data
    private Environment env;
    public SessionData sessionData;
    private UnitData unitData;
    private ConnectionInterface connection;
    private Integer roleIDNr;
    private Integer clientIDNr;

    public void setEnv(Environment env) {
        this.env = env;
    } // end of setEnv()
    public void setSessionData(SessionData sessionData) {
        this.sessionData = sessionData;
    } // end of setSessionData()
    public void setUnitData(UnitData unitData) {
        this.unitData = unitData;
    } // end of setUnitData()
    public void setConnection(ConnectionInterface connection) {
        this.connection = connection;
    } // end of setConnection()
    public void setRoleIDNr(Integer roleIDNr) {
        this.roleIDNr = roleIDNr;
    } // end of setRoleIDNr()
    public void setClientIDNr(Integer clientIDNr) {
        this.clientIDNr = clientIDNr;
    } // end of setClientIDNr()

    // ui
    private FireBreakControlDisplayPanel fireBreakControlDisplayPanel = null;
    public void setFireBreakControlDisplayPanel(FireBreakControlDisplayPanel fireBreakControlDisplayPanel) {
        this.fireBreakControlDisplayPanel = fireBreakControlDisplayPanel;
    } // end of setFireBreakControlDisplayPanel()
    public FireBreakControlDisplayPanel getFireBreakControlDisplayPanel() {
        return fireBreakControlDisplayPanel;
    } // end of getFireBreakControlDisplayPanel()
    /**
     * The panel gets env, unitData and this manager before its own doInit, so all setters on this
     * manager must run before doInit.
     */
    private void createFireBreakControlDisplayPanel() {
        fireBreakControlDisplayPanel = new FireBreakControlDisplayPanel();
        fireBreakControlDisplayPanel.setEnv(env);
        fireBreakControlDisplayPanel.setUnitData(unitData);
        fireBreakControlDisplayPanel.setFireBreakControlDisplayMgr(this);
        fireBreakControlDisplayPanel.doInit();
    } // end of createFireBreakControlDisplayPanel

    /**
     * Constructor.
     */
    public FireBreakControlDisplayMgr () {
        // Loggers are fetched here so that errorLog is set before doInit or any send method can
        // log a failure.
        initLoggers();
    } // end of constructor()

    /**
     * After close, errorLog is null, so a later caught exception in doInit or sendStartFirePressed
     * raises a NullPointerException inside the catch block.
     */
    public void close() {
        errorLog = null;
        infoLog = null;
    } // end of close()

    // nothing todo
    public void setWorkMode(int workMode) {} // end of setWorkMode()



    // Snd and parse Messages

    public void sendStartFirePressed() {
        try {
            // The map event carries the role, the fire break activity type, the unit id and the
            // unit's current position and control as read at the moment of sending.
            MapEvent mapEvent = new MapEvent(roleIDNr,
                                             MapEvent.UNIT_ACTIVITY_FIRE_BREAK,
                                             new Integer(unitData.getIDNr()),
                                             unitData.getPos(),
                                             unitData.getControl());
            // Each send builds a fresh table, so later changes to unitData do not alter a message
            // already queued.
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("RoleIDNr", roleIDNr);
            messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
            messageHT.put("MapEvent", mapEvent);
            // Goes to the server with type 9 and id 803; a null connection, unitData or a failure
            // to queue is caught and only logged.
            connection.putMessageInSendQueueHT(new Message(clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleUnit, MessageInfo.UnitClientWantToCreateFireBreak, messageHT));
        } catch (Exception ex) {
            errorLog.warning("Error: " + ex.toString());
        }
    } // end of sendStartFirePressed()


    /**
     * Empty: this manager reacts to no property changes.
     */
    public void propertyChange (PropertyChangeEvent propertyChangeEvent) {

    } // end of propertyChange()

    /**
     * Empty: no incoming messages are handled by this manager.
     */
    public void parseMessage(Message message) {

    } // end of parseMessage()

} // end of Class FireBreakControlDisplayMgr
// end of FireBreakControlDisplayMgr.java
