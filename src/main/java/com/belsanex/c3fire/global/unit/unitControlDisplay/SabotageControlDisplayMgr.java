package com.belsanex.c3fire.global.unit.unitControlDisplay;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.SabotageControlDisplayPanel;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.beans.PropertyChangeEvent;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Handles Sabotage events.
 * 
 */
public class SabotageControlDisplayMgr implements UnitControlDisplayMgrInterface {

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
        // Any exception from panel creation is logged and swallowed, leaving the panel field
        // possibly null.
        try {
            // Create the Control Panel
            createSabotageControlDisplayPanel();
            // Assign the Control Panel
            unitData.setUnitControlDisplayPanel(sabotageControlDisplayPanel);
        } catch (Exception ex) {
            errorLog.warning("Error: " + ex.toString());
        }
    } // end of doInit()

    /**
     * Public and not read in this class; it is set before the panel refreshes, so the panel can
     * read the new value.
     */
    public boolean panelEnabled = false;
    public void setEnabled(boolean panelEnabled) {
        this.panelEnabled = panelEnabled;
        // Throws NullPointerException if doInit has not yet created the panel.
        getSabotageControlDisplayPanel().updateEnabledButtons();
    } // end of setEnabled()
    public void updateEnabledButtons() {
        getSabotageControlDisplayPanel().updateEnabledButtons();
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
    private SabotageControlDisplayPanel sabotageControlDisplayPanel = null;
    public void setSabotageControlDisplayPanel(SabotageControlDisplayPanel sabotageControlDisplayPanel) {
        this.sabotageControlDisplayPanel = sabotageControlDisplayPanel;
    } // end of setSabotageControlDisplayPanel()
    public SabotageControlDisplayPanel getSabotageControlDisplayPanel() {
        return sabotageControlDisplayPanel;
    } // end of getSabotageControlDisplayPanel()
    /**
     * The panel receives env, unitData and this manager before its own doInit; sessionData is not
     * passed.
     */
    private void createSabotageControlDisplayPanel() {
        sabotageControlDisplayPanel = new SabotageControlDisplayPanel();
        sabotageControlDisplayPanel.setEnv(env);
        sabotageControlDisplayPanel.setUnitData(unitData);
        sabotageControlDisplayPanel.setSabotageControlDisplayMgr(this);
        sabotageControlDisplayPanel.doInit();
    } // end of createSabotageControlDisplayPanel

    /**
     * Constructor.
     */
    public SabotageControlDisplayMgr () {
        // Loggers are fetched here so that errorLog is set before doInit or sendStartFirePressed
        // can log a failure.
        initLoggers();
    } // end of constructor()

    /**
     * After close, a caught exception in doInit or sendStartFirePressed would fail inside the
     * catch block because errorLog is null.
     */
    public void close() {
        errorLog = null;
        infoLog = null;
    } // end of close()

    // nothing todo
    public void setWorkMode(int workMode) {} // end of setWorkMode()



    // Snd and parse Messages

    public void sendStartFirePressed() {
        // Shares its method name with the fire break manager but sends type 12, id 810, with no
        // map event, so the server derives any position itself.
        try {
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("RoleIDNr", roleIDNr);
            messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
            // A null connection or unitData is caught and logged, so the request is dropped
            // without notice to the caller.
            connection.putMessageInSendQueueHT(new Message(clientIDNr, MessageInfo.serverIDNr, 12, 810, messageHT));
        } catch (Exception ex) {
            errorLog.warning("Error: " + ex.toString());
        }
    } // end of sendStartFirePressed()


    /**
     * Empty: no property changes or incoming messages are handled here.
     */
    public void propertyChange (PropertyChangeEvent propertyChangeEvent) {

    } // end of propertyChange()

    public void parseMessage(Message message) {

    } // end of parseMessage()

} // end of Class SabotageControlDisplayMgr
// end of SabotageControlDisplayMgr.java
