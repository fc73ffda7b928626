/*
 * Applies server messages about UAVs to the UAVData of the named unit, then refreshes that UAV's
 * control panel buttons. A type 808 message sets which roles control the UAV and whether this role
 * is one of them. A type 805 message copies the flight and work state and keeps the unit's water
 * and fuel fields in step with it. One firstUAVStateRecived flag is shared by every unit this
 * manager handles. roleIDNr, env, sessionData and unitDataStorage must be set before messages
 * arrive.
 */
package com.belsanex.c3fire.ui.unit.uav;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.uav.UAVData;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Point;
import java.util.Hashtable;
import java.util.logging.Logger;

public class UAVClientMgr
  {
	private Logger infoLog;
	private Logger errorLog;
	
	public void initLoggers()
		{
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
		}
		
	public void doInit()
		{
		}
		
	private Environment env;
	
	public void setEnv(Environment env)
		{
		this.env = env;
		}
				
	public SessionData sessionData;
	
	public void setSessionData(SessionData sessionData)
		{
		this.sessionData = sessionData;
		}
		
	private Hashtable configUIHT; 
	
	public void setConfigUIHT(Hashtable configUIHT)
		{
		this.configUIHT = configUIHT;
		}
	
	private Integer roleIDNr;
	
	public void setRoleIDNr(Integer roleIDNr)
		{
		this.roleIDNr = roleIDNr;
		}
		
	private Integer clientIDNr;
	
	public void setClientIDNr(Integer clientIDNr)
		{
		this.clientIDNr = clientIDNr;
		}
		
	private UnitDataStorage unitDataStorage;
	
	public void setUnitDataStorage(UnitDataStorage unitDataStorage)
		{
		this.unitDataStorage = unitDataStorage;
		}
		
	private ModuleData moduleData = null;
	
	public void setModuleData(ModuleData moduleData)
		{
		this.moduleData = moduleData;
		}
	
	public ModuleData getModuleData()
		{
		return moduleData;
		}
		
	private ConnectionInterface connection;
	
	public void setConnection(ConnectionInterface connection)
		{
		this.connection = connection;
		}
	
	private ClientTimer clientTimer;
	
	public void setClientTimer(ClientTimer clientTimer)
		{
		this.clientTimer = clientTimer;
		}
	
	private boolean isLocalMap = false;
	
	public void setIsLocalMap(boolean isLocalMap)
		{
		this.isLocalMap = isLocalMap;
		}
	
	public UAVClientMgr()
		{
		initLoggers();
		}

	public void close()
		{
		errorLog = null;
		infoLog = null;
		}
		
	private boolean firstUAVStateRecived = false;

	/**
	 * Fields are written one by one as they are read. If a later key is missing, the earlier
	 * fields keep their new values, and the exception is only logged.
	 */
	public void parseMessage(Message message)
		{
		try
			{
			if(message.messageTypeIDNr == 808) // UAV Assign State
				{ 
				// Controllers is a comma-separated list of role idNames.
				String controllers = ((String) message.ht.get("Controllers"));
				int unitNr = ((Integer) message.ht.get("UnitIDNr")).intValue();
				
				UnitData unitData = unitDataStorage.getUnitWithIDNr(unitNr);
				
				unitData.getUAVData().controllerRoleVector = env.getTools().stringTool.textToVector(controllers, ",");
				// Becomes true when this role's idName appears among the comma-separated
				// controllers.
				unitData.getUAVData().controlledByThisRole = env.getTools().stringTool.existStringInText((sessionData.getRoleDataStorage().getRoleWithIDNr(roleIDNr)).idName, controllers, ",");
				
				// Passing false refreshes the buttons without touching the flight control text
				// fields.
				unitData.getUAVData().getUAVControlDisplayMgr().getUAVControlDisplayPanel().updateEnabledButtons(false);
				}
			else if(message.messageTypeIDNr == 805) // UAV State
				{ 
				int unitNr = ((Integer) message.ht.get("UnitIDNr")).intValue();
						
				UnitData unitData = unitDataStorage.getUnitWithIDNr(unitNr);
				
				// The old mode is saved before the overwrite below, so a change of mode can be
				// detected.
				int oldWorkMode = unitData.getUAVData().workMode;
				
				unitData.getUAVData().atHomePos = ((Boolean) message.ht.get("AtHomePos")).booleanValue();
				unitData.getUAVData().workMode = ((Integer) message.ht.get("WorkMode")).intValue();
				unitData.getUAVData().flightMode = ((Integer) message.ht.get("FlightMode")).intValue();
				
				unitData.getUAVData().flightControlPos1 = (Point) message.ht.get("FlightControlPos1");
				unitData.getUAVData().flightControlPos2 = (Point) message.ht.get("FlightControlPos2");
				unitData.getUAVData().flightControlPos3 = (Point) message.ht.get("FlightControlPos3");
				
				unitData.getUAVData().flightControlRadius = ((Integer) message.ht.get("FlightControlRadius")).intValue();
				
				unitData.getUAVData().fireFighterNrOfDrops = ((Integer) message.ht.get("FireFighterNrOfDrops")).intValue();
				
				// The unit's water level mirrors the number of fire-fighter drops left.
				unitData.setWaterLevel(unitData.getUAVData().fireFighterNrOfDrops);
				
				boolean updateFlightControlTextFields = ((Boolean) message.ht.get("UpdateFlightControlTextFields")).booleanValue();
				
				// Each state message that reports the UAV at home refills the fuel to full tank
				// size.
				if(unitData.getUAVData().atHomePos == true)
					unitData.setFuelLevel(unitData.getFuelTankSize());
					
				// The countdown speed is set only when the work mode changes or on the first state
				// message. A mode that is neither fight fire nor reconnaissance leaves the speed
				// unchanged.
				if((oldWorkMode != unitData.getUAVData().workMode) || (firstUAVStateRecived == false))
					{
					if(unitData.getUAVData().workMode == UAVData.WorkModeFightFire) // fight fire
						unitData.setFuelLevelCountDownSpeed(unitData.getUAVData().workModeFightFireFuelLevelCountDownSpeed);
					else if(unitData.getUAVData().workMode == UAVData.WorkModeReconnaissance) // reconnaissance
						unitData.setFuelLevelCountDownSpeed(unitData.getUAVData().workModeReconnFuelLevelCountDownSpeed);
					}
						
				// The flag belongs to the manager, not to a unit. After the first 805 message for
				// any UAV, other UAVs get their speed set only when their mode changes.
				firstUAVStateRecived = true;
				
				// The message decides whether the flight control text fields are refreshed along
				// with the buttons.
				unitData.getUAVData().getUAVControlDisplayMgr().getUAVControlDisplayPanel().updateEnabledButtons(updateFlightControlTextFields);				
				}
			}
		catch(Exception e) 
			{ 
			errorLog.warning("Error : " + e.toString()); 
			}
		}
  }
