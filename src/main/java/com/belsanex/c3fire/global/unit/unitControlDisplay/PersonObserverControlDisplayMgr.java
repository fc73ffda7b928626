package com.belsanex.c3fire.global.unit.unitControlDisplay;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonObserverControlDisplayPanel;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.beans.PropertyChangeEvent;
import java.util.logging.Logger;

/**
 * Handles Person Observer events.
 * 
 */
public class PersonObserverControlDisplayMgr implements UnitControlDisplayMgrInterface {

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
            createPersonObserverControlDisplayPanel();
            // Assign the Control Panel
            unitData.setUnitControlDisplayPanel(personObserverControlDisplayPanel);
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
        getPersonObserverControlDisplayPanel().updateEnabledButtons();
    } // end of setEnabled()
    public void updateEnabledButtons() {
        getPersonObserverControlDisplayPanel().updateEnabledButtons();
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
    private PersonObserverControlDisplayPanel personObserverControlDisplayPanel = null;
    public void setPersonObserverControlDisplayPanel(PersonObserverControlDisplayPanel personObserverControlDisplayPanel) {
        this.personObserverControlDisplayPanel = personObserverControlDisplayPanel;
    } // end of setPersonObserverControlDisplayPanel()
    public PersonObserverControlDisplayPanel getPersonObserverControlDisplayPanel() {
        return personObserverControlDisplayPanel;
    } // end of getPersonObserverControlDisplayPanel()
    /**
     * The panel receives env, unitData and this manager before its own doInit; sessionData is not
     * passed to this panel.
     */
    private void createPersonObserverControlDisplayPanel() {
        personObserverControlDisplayPanel = new PersonObserverControlDisplayPanel();
        personObserverControlDisplayPanel.setEnv(env);
        personObserverControlDisplayPanel.setUnitData(unitData);
        personObserverControlDisplayPanel.setPersonObserverControlDisplayMgr(this);
        personObserverControlDisplayPanel.doInit();
    } // end of createPersonObserverControlDisplayPanel

    /**
     * Constructor.
     */
    public PersonObserverControlDisplayMgr () {
        // Loggers are fetched here so that errorLog is set before doInit can log a failure.
        initLoggers();
    } // end of constructor()

    /**
     * After close, a caught exception in doInit would fail inside the catch block because errorLog
     * is null.
     */
    public void close() {
        errorLog = null;
        infoLog = null;
    } // end of close()

    // nothing todo
    public void setWorkMode(int workMode) {} // end of setWorkMode()



    /**
     * Empty: this manager has no send methods and handles no events or messages.
     */
    public void propertyChange (PropertyChangeEvent propertyChangeEvent) {

    } // end of propertyChange()

    public void parseMessage(Message message) {

    } // end of parseMessage()

} // end of Class PersonObserverControlDisplayMgr
// end of PersonObserverControlDisplayMgr.java
