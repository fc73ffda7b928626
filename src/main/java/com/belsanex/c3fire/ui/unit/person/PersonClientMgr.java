/*
 * Applies server messages about people to the client's person records, then shows the new counts
 * in the unit control panels. A type 814 message moves a person into or out of a unit and changes
 * the person count at the message's position. A type 815 message stores a person's fire state.
 * After either message, every unit that sends info to this role and stands on that position gets
 * its observer (display type 7) or transport (display type 8) label refreshed. newUnitState does
 * the same refresh for one unit. The transport refresh also updates the unit's passenger count and
 * its buttons.
 */
package com.belsanex.c3fire.ui.unit.person;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.person.PersonData;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitControlDisplay.PersonObserverControlDisplayMgr;
import com.belsanex.c3fire.global.unit.unitControlDisplay.PersonTransportControlDisplayMgr;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.ConnectionInterface;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Point;
import java.util.Hashtable;
import java.util.logging.Logger;

public class PersonClientMgr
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
		
	/**
	 * Gives the list of units scanned on every person message, so it must be set before
	 * parseMessage runs.
	 */
	RoleData roleData = null;
	
	public void setRoleData(RoleData roleData)
		{
		this.roleData = roleData;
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
	
	public PersonClientMgr()
		{
		initLoggers();
		}

	public void close()
		{
		errorLog = null;
		infoLog = null;
		}
		
	private boolean firstPersonStateRecived = false;
		
	/**
	 * Only types 814 and 815 are handled, and any other type is ignored. Each field is cast
	 * straight from message.ht. A missing key or a value of the wrong class throws, and the catch
	 * turns that into a warning, so the message is dropped.
	 */
	public void parseMessage(Message message)
		{
		try
			{
			if(message.messageTypeIDNr == 814) // Person Move State
				{ 
				int moveType = ((Integer) message.ht.get("MoveType")).intValue();
				int personIDNr = ((Integer) message.ht.get("PersonIDNr")).intValue();
				int personTypeIDNr = ((Integer) message.ht.get("PersonTypeIDNr")).intValue();
				int unitIDNr1 = ((Integer) message.ht.get("UnitIDNr1")).intValue();
				Point pos1 = (Point) message.ht.get("Pos1");
				
				// The unit is looked up here, but its id is only read when moveType is 1. For an
				// out move, the unit does not need to resolve.
				UnitData unitData1 = unitDataStorage.getUnitWithIDNr(unitIDNr1);
				
				processPeopleMove(moveType, personIDNr, personTypeIDNr, unitData1, pos1);				
				}
			else if(message.messageTypeIDNr == 815) // Person Fire State
				{ 
				int fireState = ((Integer) message.ht.get("FireState")).intValue();
				int personIDNr = ((Integer) message.ht.get("PersonIDNr")).intValue();
				Point pos = (Point) message.ht.get("Pos");
				
				processPeopleFireState(fireState, personIDNr, pos);
				}
			}
		catch(Exception e) 
			{ 
			errorLog.warning("Error : " + e.toString()); 
			}
		}
		
	/**
	 * Moves a person by changing the person record and the count at pos1 together. Example:
	 * moveType 2 at (5,7) sets inUnit to -1 and pos to (5,7), and raises the count at (5,7) by
	 * one. Then each type 7 or 8 unit at (5,7) shows getNrOfPersonsAtPosThatCanBeMoved((5,7)). Any
	 * moveType other than 1 or 2 changes no record, but the labels are still refreshed.
	 */
	private void processPeopleMove(int moveType, int personIDNr, int personTypeIDNr, UnitData unitData1, Point pos1)
		{
		PersonData personData = sessionData.getPersonDataStorage().getPersonDataWithIDNr(personIDNr);
		
		if(moveType == 1) // in
			{
			personData.setInUnitIDNr(unitData1.getIDNr());
			// While inside a unit, the person's position is (-1,-1) rather than a map cell.
			personData.setPos(new Point(-1, -1));
			
			// The count falls at pos1, the cell the person left to board, so pos1 must be where
			// the person stood.
			sessionData.getPersonDataStorage().increaseNrOfPersonsAtPos(pos1, -1);
			}
		else if (moveType == 2) // out
			{
			personData.setInUnitIDNr(-1);
			personData.setPos(pos1);
			
			sessionData.getPersonDataStorage().increaseNrOfPersonsAtPos(pos1, 1);
			}
			
		UnitData[] unitData = roleData.getUnitsThatSendInfoToThisRoleArray();
						
		for(int i = 0;i < unitData.length;i++)
			{
			// Positions must match exactly in x and y, so only units standing on pos1 are
			// refreshed.
			if(unitData[i].getPos().x == pos1.x && unitData[i].getPos().y == pos1.y)
				{
				// The cast assumes that display type 7 always comes with a
				// PersonObserverControlDisplayMgr. Unlike newUnitState, there is no null check on
				// the manager or the panel here.
				if(unitData[i].getUnitControlDisplayType() == 7) // person observer
					{
					int nrOfPersonsAtPos = sessionData.getPersonDataStorage().getNrOfPersonsAtPosThatCanBeMoved(unitData[i].getPos());
					
					((PersonObserverControlDisplayMgr) unitData[i].getUnitControlDisplayMgr()).getPersonObserverControlDisplayPanel().nrOfPersonsAtPosValue.setText(Integer.toString(nrOfPersonsAtPos));
					}
					
				// This reuses the movable count at pos1, the same cell the observer branch reads
				// through getPos().
				if(unitData[i].getUnitControlDisplayType() == 8) // person transport
					{
					PersonTransportControlDisplayMgr personTransportControlDisplayMgr = (PersonTransportControlDisplayMgr) unitData[i].getUnitControlDisplayMgr();
					String nrOfPersonsAtPosSt = Integer.toString(sessionData.getPersonDataStorage().getNrOfPersonsAtPosThatCanBeMoved(pos1));
				
					personTransportControlDisplayMgr.getPersonTransportControlDisplayPanel().nrOfPersonsAtPosValue.setText(nrOfPersonsAtPosSt);					
					}						
				}
			}			
		}
		
	private void setNrOfPeopleInArea()
		{
		}				
	
	/**
	 * Stores the fire state first, so the recount that follows sees it. pos comes from the message
	 * and is not checked against the stored position of the person.
	 */
	private void processPeopleFireState(int fireState, int personIDNr, Point pos)
		{
		PersonData personData = sessionData.getPersonDataStorage().getPersonDataWithIDNr(personIDNr);
		
		personData.setFireState(fireState);
		
		UnitData[] unitData = roleData.getUnitsThatSendInfoToThisRoleArray();
		
		for(int i = 0;i < unitData.length;i++)
			{
			if(unitData[i].getPos().x == pos.x && unitData[i].getPos().y == pos.y)
				{
				if(unitData[i].getUnitControlDisplayType() == 7) // person observer
					{
					int nrOfPersonsAtPos = sessionData.getPersonDataStorage().getNrOfPersonsAtPosThatCanBeMoved(unitData[i].getPos());					
	
					((PersonObserverControlDisplayMgr) unitData[i].getUnitControlDisplayMgr()).getPersonObserverControlDisplayPanel().nrOfPersonsAtPosValue.setText(Integer.toString(nrOfPersonsAtPos));
					}
					
				if(unitData[i].getUnitControlDisplayType() == 8) // person transport
					{
					PersonTransportControlDisplayMgr personTransportControlDisplayMgr = (PersonTransportControlDisplayMgr) unitData[i].getUnitControlDisplayMgr();
					String nrOfPersonsAtPosSt = Integer.toString(sessionData.getPersonDataStorage().getNrOfPersonsAtPosThatCanBeMoved(pos));
				
					personTransportControlDisplayMgr.getPersonTransportControlDisplayPanel().nrOfPersonsAtPosValue.setText(nrOfPersonsAtPosSt);					
					}						
				}
			}
		}
		
	/**
	 * Refreshes the labels for a single unit, and only when the unit sends info to roleIDNr. A
	 * null display manager or panel makes the refresh a no-op, so this can run before a unit's
	 * panel exists.
	 */
	public void newUnitState(UnitData unitData)
		{
		if(unitData.getUnitControlDisplayType() == 7) // person observer
			{
			// Needs setRoleIDNr to have been called first, because roleIDNr is passed straight
			// through.
			if(unitData.getIsUnitSendingInfoToThisRole(roleIDNr) == true)
				{
				if(((PersonObserverControlDisplayMgr) unitData.getUnitControlDisplayMgr()) != null)
					{
					if(((PersonObserverControlDisplayMgr) unitData.getUnitControlDisplayMgr()).getPersonObserverControlDisplayPanel() != null)
						{
						int nrOfPersonsAtPos = sessionData.getPersonDataStorage().getNrOfPersonsAtPosThatCanBeMoved(unitData.getPos());
						String nrOfPersonsAtPosSt = Integer.toString(nrOfPersonsAtPos);
						
						((PersonObserverControlDisplayMgr) unitData.getUnitControlDisplayMgr()).getPersonObserverControlDisplayPanel().nrOfPersonsAtPosValue.setText(nrOfPersonsAtPosSt);
						}
					}
				}				
			}
			
		if(unitData.getUnitControlDisplayType() == 8) // person transport
			{
			if(unitData.getIsUnitSendingInfoToThisRole(roleIDNr) == true)
				{
				PersonTransportControlDisplayMgr personTransportControlDisplayMgr = (PersonTransportControlDisplayMgr) unitData.getUnitControlDisplayMgr();
				
				if(personTransportControlDisplayMgr != null)
					{
					if(personTransportControlDisplayMgr.getPersonTransportControlDisplayPanel() != null)
						{
						String nrOfPersonsAtPosSt = Integer.toString(sessionData.getPersonDataStorage().getNrOfPersonsAtPosThatCanBeMoved(unitData.getPos()));
						
						personTransportControlDisplayMgr.getPersonTransportControlDisplayPanel().nrOfPersonsAtPosValue.setText(nrOfPersonsAtPosSt);
				
						// The passenger count comes from the unit itself, not from the person
						// records.
						String nrOfPersonsInUnitSt = Integer.toString(unitData.getPeopleTransportNrOfPeople());
						personTransportControlDisplayMgr.getPersonTransportControlDisplayPanel().nrOfPersonsInUnitValue.setText(nrOfPersonsInUnitSt);
						
						// The buttons are refreshed after both counts are written, so they reflect
						// the new numbers.
						personTransportControlDisplayMgr.getPersonTransportControlDisplayPanel().updateEnabledButtons();
						}
					}
				}
			}	
		}
  }
