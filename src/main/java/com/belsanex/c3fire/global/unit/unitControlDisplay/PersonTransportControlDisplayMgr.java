/*
 * Manages a person-transport unit's control panel and turns its button presses into messages for
 * the server. The constructor sets up the loggers, then a caller injects the environment, session
 * data, unit data, connection, role number and client number through setters before calling
 * doInit. doInit builds the panel, wires it back to this manager and registers it on the unit
 * data. The three send methods each queue a message from the client to the server's unit module,
 * carrying the role number and the unit's number, and differ only in the message code. Property
 * changes, incoming messages and work-mode changes are ignored.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonTransportControlDisplayPanel;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.beans.PropertyChangeEvent;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Handles Person Transport events.
 * 
 */
public class PersonTransportControlDisplayMgr implements UnitControlDisplayMgrInterface {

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
        // Any exception from creating or registering the panel is logged rather than thrown, so
        // doInit returns normally even when the panel was not registered.
        try {
            // Create the Control Panel
            createPersonTransportControlDisplayPanel();
            // Assign the Control Panel
            unitData.setUnitControlDisplayPanel(personTransportControlDisplayPanel);
        } catch (Exception ex) {
            errorLog.warning("Error: " + ex.toString());
        }
    } // end of doInit()

    /**
     * Stored before the panel refresh below, so anything reading this flag during that refresh
     * sees the new value.
     */
    public boolean panelEnabled = false;
    public void setEnabled(boolean panelEnabled) {
        this.panelEnabled = panelEnabled;
        // Needs doInit to have run first; until then the getter returns null and this call throws
        // a NullPointerException.
        getPersonTransportControlDisplayPanel().updateEnabledButtons();
    } // end of setEnabled()
    public void updateEnabledButtons() {
        getPersonTransportControlDisplayPanel().updateEnabledButtons();
    } // end of updateEnabledButtons()

    /**
     * Only stored and returned here; no code in this class acts on the value.
     */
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
    private PersonTransportControlDisplayPanel personTransportControlDisplayPanel = null;
    public void setPersonTransportControlDisplayPanel(PersonTransportControlDisplayPanel personTransportControlDisplayPanel) {
        this.personTransportControlDisplayPanel = personTransportControlDisplayPanel;
    } // end of setPersonTransportControlDisplayPanel()
    public PersonTransportControlDisplayPanel getPersonTransportControlDisplayPanel() {
        return personTransportControlDisplayPanel;
    } // end of getPersonTransportControlDisplayPanel()
    /**
     * The panel receives whatever env, sessionData and unitData hold at this moment, so their
     * setters must be called before doInit. The panel's own doInit runs last, after all its
     * references are in place.
     */
    private void createPersonTransportControlDisplayPanel() {
        personTransportControlDisplayPanel = new PersonTransportControlDisplayPanel();
        personTransportControlDisplayPanel.setEnv(env);
        personTransportControlDisplayPanel.setSessionData(sessionData);
        personTransportControlDisplayPanel.setUnitData(unitData);
        personTransportControlDisplayPanel.setPersonTransportControlDisplayMgr(this);
        personTransportControlDisplayPanel.doInit();
    } // end of createPersonTransportControlDisplayPanel

    /**
     * Constructor.
     */
    public PersonTransportControlDisplayMgr () {
        initLoggers();
    } // end of constructor()

    /**
     * After close, the loggers are null, so a send method that hits an exception needs initLoggers
     * to have been called again before it can log.
     */
    public void close() {
        errorLog = null;
        infoLog = null;
    } // end of close()

    // nothing todo
    public void setWorkMode(int workMode) {} // end of setWorkMode()



    // Snd and parse Messages

    public void sendLoadPersonsButtonPressed() {
        try {
            // The initial capacity of 20 is only a sizing hint; the table ends up holding two
            // entries.
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("RoleIDNr", roleIDNr);
            messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
            // The sender is clientIDNr and the recipient is the server's ID, in the unit module
            // with code 811; the message is placed in the connection's send queue.
            connection.putMessageInSendQueueHT(new Message(clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleUnit, 811, messageHT));
        } catch (Exception ex) {
            errorLog.warning("Error: " + ex.toString());
        }
    } // end of sendLoadPersonsButtonPressed()


    public void sendUnLoadPersonsButtonPressed() {
        try {
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("RoleIDNr", roleIDNr);
            messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
            // Same payload as the load request; only the message code, 812, differs.
            connection.putMessageInSendQueueHT(new Message(clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleUnit, 812, messageHT));
        } catch (Exception ex) {
            errorLog.warning("Error: " + ex.toString());
        }
    } // end of sendUnLoadPersonsButtonPressed()


    public void sendStopLoadUnLoadPersonsButtonPressed() {
        try {
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("RoleIDNr", roleIDNr);
            messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
            // Same payload again, with message code 813.
            connection.putMessageInSendQueueHT(new Message(clientIDNr, MessageInfo.serverIDNr, MessageInfo.ModuleUnit, 813, messageHT));
        } catch (Exception ex) {
            errorLog.warning("Error: " + ex.toString());
        }
    } // end of sendStopLoadUnLoadPersonsButtonPressed()


    /**
     * Left empty, so property change events reaching this manager have no effect.
     */
    public void propertyChange (PropertyChangeEvent propertyChangeEvent) {

    } // end of propertyChange()

    /**
     * Left empty, so any message passed in is dropped without being read.
     */
    public void parseMessage(Message message) {

    } // end of parseMessage()

} // end of Class PersonTransportControlDisplayMgr
// end of PersonTransportControlDisplayMgr.java
