/*
 * Builds the server's system state panel, nests a connection panel inside it, and keeps counts of
 * connected clients, managers, players, observers and external clients, passing each new count on
 * to the connection panel. setEnv must come before doInit, because both panels receive the
 * environment while they are created. doInit must come before any count setter, since the
 * connection panel field stays null until then and the setter would fail on it. Each getter
 * returns the last value given to its setter rather than reading the panel.
 */
package com.belsanex.c3fire.server.systemState;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.server.systemState.ui.SystemStateConnectionPanel;
import com.belsanex.c3fire.server.systemState.ui.SystemStatePanel;

import java.util.logging.Logger;

public class SystemStateMgr   {

	// ##############################
	// ### Loggers / Writers / Readers
	// ##############################
	private transient Logger errorLog;
	private transient Logger infoLog;
	
	/**
	 * Looks up the shared named loggers; the constructor calls this, so they are set before any
	 * other method runs.
	 */
	private void initLoggers() { 
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	
	// ***************************************************************************************
	// * ****************************** Member **********************************************
	// ***************************************************************************************
	// ##############################
	// ### Env
	// ##############################
	private Environment env;
	// ##############################
	// ### UI
	// ##############################
	private SystemStatePanel systemStatePanel;
	private SystemStateConnectionPanel systemStateConnectionPanel;
	
	
	// ***************************************************************************************
	// * ****************************** Konstruktor ****************************************
	// ***************************************************************************************
	public void setEnv(Environment env) {
		this.env = env;
	}
	
	
	public SystemStateMgr() {
		initLoggers();
	}
	// ***************************************************************************************
	// * ****************************** Panel/List Related  **********************************
	// ***************************************************************************************	
	// ##############################
	// ### Init
	// ##############################
	public void doInit() {
		// Creates the outer panel first so the connection panel, created next, can be added to it;
		// both are fully initialized before they are joined.
		createSystemStatePanel();
		createSystemStateConnectionPanel();
		systemStatePanel.addPanel(systemStateConnectionPanel);
	}
	
	// ##############################
	// ### SystemStatePanel
	// ##############################
	private void setSystemStatePanel(SystemStatePanel systemStatePanel) {
		this.systemStatePanel = systemStatePanel;
	}
	
	public SystemStatePanel getSystemStatePanel() {
		return systemStatePanel;
	}

	/**
	 * Passes the environment before doInit so the panel can use it during initialization; env is
	 * still null here if setEnv was not called.
	 */
	private void createSystemStatePanel() {
		systemStatePanel = new SystemStatePanel();
		systemStatePanel.setEnv(env);
		systemStatePanel.doInit();
	}
	
	// ##############################
	// ### SystemStateConnectionPanel
	// ##############################
	private void setSystemStateConnectionPanel(
			SystemStateConnectionPanel systemStateConnectionPanel) {
		this.systemStateConnectionPanel = systemStateConnectionPanel;
	}
	
	public SystemStateConnectionPanel getSystemStateConnectionPanel() {
		return systemStateConnectionPanel;
	}

	/**
	 * The connection panel gets a back reference to this manager as well as the environment, both
	 * set before its doInit runs.
	 */
	private void createSystemStateConnectionPanel() {
		systemStateConnectionPanel = new SystemStateConnectionPanel();
		systemStateConnectionPanel.setEnv(env);
		systemStateConnectionPanel.setSystemStateMgr(this);
		systemStateConnectionPanel.doInit();
	}
	
	// ***************************************************************************************
	// * ****************************** UI  **********************************
	// ***************************************************************************************	
	// ----------------------------------- SystemStateConnectionPanel -------------------------------------
	private boolean systemStateConnectionPanelActive = false;
	
	/**
	 * Stores the flag only; in this class only the getter below reads it.
	 */
	public void setSystemStateConnectionPanelActive(boolean active) {
		this.systemStateConnectionPanelActive = active;
	}
	
	public boolean isSystemStateConnectionPanelLabelActive() {
		return systemStateConnectionPanelActive;
	}
	
	public void setValueSystemStateConnectionPanelLabel(float value) {
	}

	private int nrOfConnectedClientsValue = 0;
	public void setNrOfConnectedClientsValue(int nrOfConnectedClientsValue) {
		this.nrOfConnectedClientsValue = nrOfConnectedClientsValue;
		// The same cache-and-forward pattern holds for every count setter below; values are not
		// checked, so a negative count reaches the panel unchanged.
		systemStateConnectionPanel.setNrOfConnectedClientsValue(nrOfConnectedClientsValue);
	}
	
	/**
	 * Returns the cached value, which stays 0 until the setter is first called.
	 */
	public int getNrOfConnectedClientsValue() {
		return nrOfConnectedClientsValue;
	}

	private int nrOfConnectedManagersValue = 0;
	public void setNrOfConnectedManagersValue(int nrOfConnectedManagersValue) {
		this.nrOfConnectedManagersValue = nrOfConnectedManagersValue;
		systemStateConnectionPanel.setNrOfConnectedManagersValue(nrOfConnectedManagersValue);
	}
	
	public int getNrOfConnectedManagersValue() {
		return nrOfConnectedManagersValue;
	}

	private int nrOfConnectedPlayersValue = 0;
	public void setNrOfConnectedPlayersValue(int nrOfConnectedPlayersValue) {
		this.nrOfConnectedPlayersValue = nrOfConnectedPlayersValue;
		systemStateConnectionPanel.setNrOfConnectedPlayersValue(nrOfConnectedPlayersValue);
	}
	
	public int getNrOfConnectedPlayersValue() {
		return nrOfConnectedPlayersValue;
	}

	private int nrOfConnectedObserversValue = 0;
	public void setNrOfConnectedObserversValue(int nrOfConnectedObserversValue) {
		this.nrOfConnectedObserversValue = nrOfConnectedObserversValue;
		systemStateConnectionPanel.setNrOfConnectedObserversValue(nrOfConnectedObserversValue);
	}
	
	public int getNrOfConnectedObserversValue() {
		return nrOfConnectedObserversValue;
	}
	
	private int nrOfConnectedExternalClientsValue = 0;
	/**
	 * External clients are kept as their own count; nothing in this class adds them to the client
	 * count.
	 */
	public void setNrOfConnectedExternalClientsValue(int nrOfConnectedExternalClientsValue) {
		this.nrOfConnectedExternalClientsValue = nrOfConnectedExternalClientsValue;
		systemStateConnectionPanel.setNrOfConnectedExternalClientsValue(nrOfConnectedExternalClientsValue);
	}
	
	public int getNrOfConnectedExternalClientsValue() {
		return nrOfConnectedExternalClientsValue;
	}

}
