/*
 * Defines the contract between UnitControlDisplayMgr and each per-unit control manager. The
 * creator first calls the setters for environment, session data, unit data, connection, role ID
 * and client ID, then calls doInit. Later it forwards setEnabled and position property-change
 * events to the manager.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.beans.PropertyChangeEvent;

public interface UnitControlDisplayMgrInterface {
	public void setEnv(Environment environment);
	public void setUIVisible(boolean bool);
	public boolean getUIVisible();
	public void setSessionData(SessionData sessionData);
	   
	public void setUnitData(UnitData unitData);
	public void setConnection(ConnectionInterface connection);
	public void setRoleIDNr(Integer roleIDNr);
	public void setClientIDNr(Integer clientIDNr);
	
	public void doInit();
	public void setEnabled(boolean isEnabled);
	public void updateEnabledButtons();
	public void propertyChange(PropertyChangeEvent evt);
	public void parseMessage(Message message);
	public void close();
	
}
