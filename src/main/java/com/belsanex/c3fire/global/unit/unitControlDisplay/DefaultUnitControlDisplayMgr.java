/*
 * Minimal control-display manager for units without unit-specific controls. doInit builds a
 * DefaultUnitControlDisplayPanel from the env and unit data set beforehand and attaches it to the
 * unit. Enabling, button updates, messages and property changes are ignored, and visibility is
 * only recorded.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.ui.DefaultUnitControlDisplayPanel;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.beans.PropertyChangeEvent;
import java.util.logging.Logger;

public class DefaultUnitControlDisplayMgr implements UnitControlDisplayMgrInterface {
	// Logger
	private Logger infoLog;
	private Logger errorLog;
	public void initLoggers() {
		// init Loggers
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	
	@Override
	public void doInit() {
		// A failure is logged, and the unit may then be left without a panel.
		try {
			createControlDisplayPanel();
			
			this.unitData.setUnitControlDisplayPanel(this.controlDisplayPanel);

		}
		catch(Exception e){
			errorLog.warning("Error: "+e.toString());
		}
	}

	
	@Override
	public void setEnabled(boolean isEnabled) {
		// NOP
	}
	
	
	/**
	 * Only stored and returned; no panel or drawing reacts to it here.
	 */
	private boolean uiVisible = false;
	@Override
	public void setUIVisible(boolean uiVisible) { this.uiVisible = uiVisible; }
	@Override
	public boolean getUIVisible() { return this.uiVisible; }
	
	
	private Environment env;	
	public SessionData sessionData;	
	private UnitData unitData;	
	private ConnectionInterface connection;	
	private Integer roleIDNr;	
	private Integer clientIDNr;	
	
	public void setEnv(Environment env) { this.env = env; }
	public void setSessionData(SessionData sessionData) { this.sessionData = sessionData; }
	public void setUnitData(UnitData unitData) {
		this.unitData = unitData;
	}
	public void setConnection(ConnectionInterface connection) { this.connection = connection; }
	public void setRoleIDNr(Integer roleIDNr) { this.roleIDNr = roleIDNr; }
	public void setClientIDNr(Integer clientIDNr) { this.clientIDNr = clientIDNr; }
	
	
	private DefaultUnitControlDisplayPanel controlDisplayPanel = null;
	public void setControlDisplayPanel(DefaultUnitControlDisplayPanel controlDisplayPanel) { this.controlDisplayPanel = controlDisplayPanel; }
	public DefaultUnitControlDisplayPanel getControlDisplayPanel() { return this.controlDisplayPanel; }
	/**
	 * The panel receives env and unitData before its doInit, so setEnv and setUnitData must come
	 * before doInit; it gets no reference back to this manager.
	 */
	private void createControlDisplayPanel() {				
		this.controlDisplayPanel = new DefaultUnitControlDisplayPanel();
		this.controlDisplayPanel.setEnv(this.env);
		this.controlDisplayPanel.setUnitData(this.unitData);
		this.controlDisplayPanel.doInit();
	}
	

	public DefaultUnitControlDisplayMgr() {
		this.initLoggers();		
	}
	@Override
	public void close() {		
		this.errorLog = null;
		this.infoLog = null;		
	}
	
	@Override
	public void updateEnabledButtons() {
		
	}

	@Override
	public void parseMessage(Message message) {
		
	}
	
	@Override
	public void propertyChange(PropertyChangeEvent evt) {
	
	}
	
}
