package com.belsanex.c3fire.server.unit;

import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3fire.global.map.MapObservations;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.person.PersonConstants;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.net.message.Message;
import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

public class UnitSimulation 	extends 		Object
							implements 	UnitConstants
{
private Logger errorLog;
private SimulationTimer simulationTimer;
private MapData mapData;
private transient ManagerDataStorage managerDataStorage;
private UnitDataStorage unitDataStorage;
private transient ObjectDataStorage objectDataStorage;
private FireSimulation fireSimulation;
private SessionLogInterface sessionLog;

public void sendStateToManagers( UnitData unitData )
{
															
	try
	{
		// The position is cloned so the UnitState does not share the unit's live Point, which may
		// move before the message is sent. The message goes to all managers, not to a single
		// client.
		managerDataStorage.sendMessageToAllManagers(createMessageUnitState( new UnitState(unitData.getIDNr(),
									(Point)unitData.getPos().clone() , 
									unitData.getIntention() ,
									unitData.getActivity() ,
									unitData.getWaterLevel() , unitData.getCurrentWaterRefillSpeed() ,  unitData.getCurrentWaterTapSpeed(),
									unitData.getFuelLevel() ,  unitData.getCurrentFuelRefillSpeed() , unitData.getCurrentFuelTapSpeed() ,
									unitData.getPowerLevel() , unitData.getCurrentPowerRefillSpeed(), unitData.getCurrentPowerTapSpeed() , unitData.getCurrentPowerDrainSpeed() ,
									unitData.getAidLevel() , unitData.getCurrentAidRefillSpeed() , unitData.getCurrentAidTapSpeed() ,
									unitData.getAmmunitionAmount() , unitData.getCurrentAmmunitionRefillSpeed() , unitData.getCurrentAmmunitionTapSpeed(), 
									unitData.getSandbagLevel(), unitData.getCurrentSandbagRefillSpeed() , unitData.getCurrentSandbagTapSpeed(), unitData.getPeopleTransportNrOfPeople(), unitData.getCurrentPeopleTransportEnterTime(), unitData.getCurrentPeopleTransportLeaveTime() ) ));
	}
	catch (Exception e)
	{
		// Any failure, including a null field on unitData, is swallowed, and only a bare warning
		// is written.
		errorLog.warning("Error:");
	}
	
}


/**
 * Collects the fire and object state in the window around the unit and
 * sends it as one observation to every role the unit sends info to.
 * 
 * @param unitData
 */
public void sendObservationsToRoles2(UnitData unitData)
{
									
	try
	{
		
		// The window side is radius*2-1 so that it is centred on the unit. Radius 1 gives a 1x1
		// window holding only the unit's own square, and radius 3 gives 5x5. A radius of 0 or less
		// gives a size of -1 or smaller.
		MapObservations mapObservations = new MapObservations( unitData.getPos().x , unitData.getPos().y ,  unitData.getWindowRadius()*2-1 , unitData.getWindowRadius()*2-1);
		for ( int x=0 ; x<unitData.getWindowRadius()*2-1 ; x++)
		{
			for ( int y=0 ; y<unitData.getWindowRadius()*2-1 ; y++)
			{
				// Only cells with map coordinates from 1 through width and height are copied.
				// Cells outside that range keep whatever value MapObservations starts with, so a
				// unit near the map edge still sends a full-size window.
				if (		(unitData.getPos().x + x - (unitData.getWindowRadius()-1) > 0 ) && 
						(unitData.getPos().y + y - (unitData.getWindowRadius()-1) > 0 ) &&
						(unitData.getPos().x + x - (unitData.getWindowRadius()-1) <= mapData.getMapSize().width ) &&
						(unitData.getPos().y + y - (unitData.getWindowRadius()-1) <= mapData.getMapSize().height )												
					)
					{
						
						// Window cell (x,y) maps to map cell pos + offset - (radius-1), so window
						// index radius-1 is the unit's own square. With radius 3 and unit at
						// (10,10), window x 0..4 covers map x 8..12.
						mapObservations.fire[x][y] = this.fireSimulation.fireMapMatrix[unitData.getPos().x + x - (unitData.getWindowRadius()-1) ][ unitData.getPos().y + y - (unitData.getWindowRadius()-1)  ];
						mapObservations.objects[x][y] = this.objectDataStorage.objectTypeIDNrMatrix[unitData.getPos().x + x - (unitData.getWindowRadius()-1) ][ unitData.getPos().y + y - (unitData.getWindowRadius()-1) ];
						
						RoleData[] sendInfoToRoleArray =  unitData.getSendInfoToRoleArray();
						for (int i=0 ; i<sendInfoToRoleArray.length ; i++ )
						{
						}
					} 
			}
		}
		
		// The whole window is sent to every role each call, whether or not anything changed,
		// unlike sendObservationsToRoles3.
		RoleData[] roleData =  unitData.getSendInfoToRoleArray();
		for (int roleIndex=0 ; roleIndex<roleData.length ; roleIndex++ )
		{
			try
			{
				// Each role is sent inside its own try, so one failed connection does not stop
				// delivery to the remaining roles. All roles receive the same MapObservations
				// instance.
				roleData[roleIndex].clientData.getConnection().putMessageInSendQueueHT( createMessageMapObservations(roleData[roleIndex].clientData, mapObservations  ));							
			}
			catch (Exception e)
			{
				errorLog.warning("Send Error: " + e.toString());
			}
		}											
	
	}
	catch (Exception e)
	{
		errorLog.warning("Error: " + e.toString());
	}
}



public void sendObservationsToRoles3(UnitData unitData , String timeString)
{
	// for each square in the window around the unit, send the object and fire state to the roles
	// note observation only ever sent if it has changed
	
									
	try
	{
		
		// The loop bounds cover pos-(radius-1) through pos+(radius-1), the same square as
		// sendObservationsToRoles2, but as map coordinates rather than window indices.
		for ( int x= unitData.getPos().x - unitData.getWindowRadius() + 1 ; x <= unitData.getPos().x + unitData.getWindowRadius() -1 ; x++)
		{
			for ( int y= unitData.getPos().y - unitData.getWindowRadius() + 1 ; y <= unitData.getPos().y + unitData.getWindowRadius() -1 ; y++)
			{
				// Map coordinates run from 1 through width and height here, so index 0 is never
				// read. The role and simulation matrices must therefore have at least width+1 and
				// height+1 entries.
				if (		(x > 0 ) && 
					 	(y > 0 ) &&
					 	(x <= mapData.getMapSize().width ) &&
					 	(y <= mapData.getMapSize().height )												
				   )	
				{															
					RoleData[] roleDatas =  unitData.getSendInfoToRoleArray();
					for (int i=0 ; i<roleDatas.length ; i++ )
					{
						// send updates to all roles connected to this unit
						// check if object observation
							if ( roleDatas[i].objectMapMatrix[x][y] !=  objectDataStorage.objectTypeIDNrMatrix[x][y] )
							{
									// The role's copy is updated before the send is tried, so a
									// failed send is not retried on the next call. The role stays
									// marked as knowing the new object even though it never
									// arrived.
									roleDatas[i].objectMapMatrix[x][y] = objectDataStorage.objectTypeIDNrMatrix[x][y];
									try
									{
										roleDatas[i].clientData.getConnection().putMessageInSendQueueHT( createMessageMapObject(roleDatas[i].clientData, 
																									  new ObjectData( objectDataStorage.objectTypeIDNrMatrix[x][y] , new Point(x,y) 
																							)  ));									
									}
									catch (Exception e)
									{
										errorLog.warning("Error: " + e.toString());
									}									
									// The observation is logged even when queuing the message
									// threw.
									logSendObservedObject(unitData,  roleDatas[i].idNr, new Point(x,y) ,  objectDataStorage.objectTypeIDNrMatrix[x][y] , timeString);
							}
							// check if fire observation
							if ( roleDatas[i].fireMapMatrix[x][y] != fireSimulation.fireMapMatrix[x][y])
							{
									sendFireStateToRole(roleDatas[i], unitData, new FireState(fireSimulation.fireMapMatrix[x][y],new Point(x,y)) , timeString);
							}
					}					
				}
			}
		}
		
	}
	catch (Exception e)
	{
		// One exception here ends the whole scan, so later cells and roles get no update in this
		// call.
		errorLog.warning("Error: " + e.toString());
	}


}


private void sendClearFireInArea(RoleData roleData , UnitData unitData , int x1 , int y1 , int x2 ,int y2)
{
	// send clear fire in area
	for ( int x = x1 ; x <= x2 ; x++)
	{
		// Both bounds are inclusive, so the caller must pass x1<=x2 and y1<=y2 within the role's
		// matrix bounds.
		for ( int y = y1 ; y <= y2 ; y++)
		{
			Point pos = new Point(x,y);

			// send the fire as been cleared
			if ( roleData.fireMapMatrix[x][y] != 1 )
			{
				// This check keeps a square that another reporting unit still observes from being
				// overwritten with state 1.
				if ( !unitDataStorage.isInVisibleRangeForSomeUnitExcept( roleData.getUnitsThatSendInfoToThisRoleArray() , pos , unitData))
				{
					sendFireStateToRole( roleData, unitData, new FireState( 1 , pos) , simulationTimer.timeString);
				} 
			}
		}
	}
}


public void logUnitState(UnitData unitData  , String timeString)
{
	
	HashMap unitStateHT = new HashMap();		
		
	unitStateHT.put("Time" , timeString );
	// The id is narrowed to a byte, so ids above 127 are stored as negative values and ids above
	// 255 wrap around.
	unitStateHT.put("Unit" , new Byte ( (byte)unitData.getIDNr() ) );

	unitStateHT.put("Activity" ,  new Byte( (byte)unitData.getActivity()) );

	unitStateHT.put("PosX" , new Integer (unitData.getPos().x) );
	unitStateHT.put("PosY" ,  new Integer (unitData.getPos().y) );

	unitStateHT.put("IntentionX" , new Integer (unitData.getIntention().x) );
	unitStateHT.put("IntentionY" ,  new Integer (unitData.getIntention().y) );

	unitStateHT.put("WaterLevel" ,  new Integer( unitData.getWaterLevel())  );
	unitStateHT.put("WaterRefillSpeed" , new Float ( unitData.getCurrentWaterRefillSpeed()) );
	unitStateHT.put("WaterTapSpeed" ,  new Float (  unitData.getCurrentWaterTapSpeed() ) );


	unitStateHT.put("FuelLevel" ,  new Float ( unitData.getFuelLevel()) );
	unitStateHT.put("FuelRefillSpeed" ,  new Float (  unitData.getCurrentFuelRefillSpeed()) );
	unitStateHT.put("FuelTapSpeed" ,  new Float (unitData.getCurrentFuelTapSpeed()  ) );


	unitStateHT.put("PowerLevel" ,  new Float ( unitData.getPowerLevel()) );
	unitStateHT.put("PowerRefillSpeed" ,  new Float (  unitData.getCurrentPowerRefillSpeed()) );
	unitStateHT.put("PowerTapSpeed" ,  new Float (   unitData.getCurrentPowerTapSpeed() ) );
	unitStateHT.put("PowerDrainSpeed" ,  new Float (  unitData.getCurrentPowerDrainSpeed()) );

	// medical
	unitStateHT.put("AidLevel" ,  new Float ( unitData.getAidLevel() ));
	unitStateHT.put("AidRefillSpeed" ,  new Float ( unitData.getCurrentAidRefillSpeed() ));
	unitStateHT.put("AidTapSpeed" ,  new Float ( unitData.getCurrentAidTapSpeed() ));

	// ammunition
	unitStateHT.put("AmmunitionAmount" ,  new Integer ( unitData.getAmmunitionAmount() ));
	unitStateHT.put("AmmunitionRefillSpeed" ,  new Float ( unitData.getCurrentAmmunitionRefillSpeed() ));
	unitStateHT.put("AmmunitionTapSpeed" ,  new Float ( unitData.getCurrentAmmunitionTapSpeed() ));

	// sandbag
	unitStateHT.put("SandbagLevel" ,  new Float ( unitData.getSandbagLevel() ));
	unitStateHT.put("SandbagRefillSpeed" ,  new Float ( unitData.getCurrentSandbagRefillSpeed() ));
	unitStateHT.put("SandbagTapSpeed" ,  new Float ( unitData.getCurrentSandbagTapSpeed() ));

	// people transport
	unitStateHT.put("PeopleTransportNrOfPeople" ,  new Integer ( unitData.getPeopleTransportNrOfPeople() ));
	unitStateHT.put("PeopleTransportEnterTime" ,  new Float ( unitData.getCurrentPeopleTransportEnterTime() ));
	unitStateHT.put("PeopleTransportLeaveTime" ,  new Float ( unitData.getCurrentPeopleTransportLeaveTime() ));

	unitStateHT.put("Heading" ,  new Float ( unitData.heading ));	
		
	unitStateHT.put("Group" ,  new Integer ( unitData.groupIDNr ));	
	
	unitStateHT.put("ActivityPosX" ,  new Integer ( unitData.activityPos.x ));				
	unitStateHT.put("ActivityPosY" ,  new Integer ( unitData.activityPos.y ));				

	unitStateHT.put("ActivityRadie" ,  new Float ( unitData.activityRadie ));																	
	
	unitStateHT.put("ActivityDirection" ,  new Float ( unitData.activityDirection ));																				
	
	unitStateHT.put("ActivityUnit" ,  new Integer ( unitData.activityUnit ));																				
	
	unitStateHT.put("ActivityObject" ,  new Integer ( unitData.activityObject ));																			
	
	unitStateHT.put("ActivitySpeed" ,  new Float ( unitData.activitySpeed ));																													
	unitStateHT.put("ActivityEndTime" ,  new Long ( unitData.activityEndTime ));	
	
	
	unitStateHT.put("CostLevelMaterial" ,  new Float ( unitData.costLevelMaterial ));	
	unitStateHT.put("CostLevelEmotional" ,  new Float ( unitData.costLevelEmotional ));	
	

	
	// The session log entry type is "12". The key names above are the record's fields, so renaming
	// a key changes the log format.
	sessionLog.log( new SessionLogData( "12" , unitStateHT ));
}

public void logRoleStartCreateFireBreak(int roleIDNr  , int unitIDNr    , String timeString)
{
	HashMap unitStateHT = new HashMap();		
	
	unitStateHT.put("Time" , timeString );
	// These ids are narrowed to bytes, unlike the Integer ids used by the person transport
	// entries.
	unitStateHT.put("RoleIDNr" ,  new Byte((byte) roleIDNr) );
	unitStateHT.put("UnitIDNr" ,  new Byte((byte) unitIDNr) );

	sessionLog.log( new SessionLogData( "47" , unitStateHT ));

}

public void logRoleStartLoadPerson(int roleIDNr  , int unitIDNr ,Point pos  , String timeString)
{
	HashMap unitStateHT = new HashMap();		
	
	unitStateHT.put("Time" , timeString );
	unitStateHT.put("RoleIDNr" ,  new Integer((int) roleIDNr) );
	unitStateHT.put("UnitIDNr" ,  new Integer((int) unitIDNr) );
	unitStateHT.put("Pos" , pos );
	
	
	unitStateHT.put("PersonTransporatRoleCommand" ,  PersonConstants.PERSON_TRANSPORT_ROLE_COMMAND_START_LOAD_INTEGER );

	
	// Start load, start unload and stop all share entry type "50". Only the
	// PersonTransporatRoleCommand value tells them apart.
	sessionLog.log( new SessionLogData( "50" , unitStateHT ));
}

public void logRoleStartUnLoadPerson(int roleIDNr  , int unitIDNr ,Point pos  , String timeString)
{
	HashMap unitStateHT = new HashMap();		
	
	unitStateHT.put("Time" , timeString );
	unitStateHT.put("RoleIDNr" ,  new Integer((int) roleIDNr) );
	unitStateHT.put("UnitIDNr" ,  new Integer((int) unitIDNr) );
	unitStateHT.put("Pos" , pos );
	
	unitStateHT.put("PersonTransporatRoleCommand" ,  PersonConstants.PERSON_TRANSPORT_ROLE_COMMAND_START_UNLOAD_INTEGER );
	
	sessionLog.log( new SessionLogData( "50" , unitStateHT ));
}

public void logRoleStopLoadUnLoadPerson(int roleIDNr  , int unitIDNr ,Point pos  , String timeString)
{
	HashMap unitStateHT = new HashMap();		
	
	unitStateHT.put("Time" , timeString );
	unitStateHT.put("RoleIDNr" ,  new Integer((int) roleIDNr) );
	unitStateHT.put("UnitIDNr" ,  new Integer((int) unitIDNr) );
	unitStateHT.put("Pos" , pos );
	
	unitStateHT.put("PersonTransporatRoleCommand" ,  PersonConstants.PERSON_TRANSPORT_ROLE_COMMAND_STOP_LOADUNLOAD_INTEGER );
	
	sessionLog.log( new SessionLogData( "50" , unitStateHT ));
}


public void logRoleStartCreateFire(Integer roleIDNr  , Integer unitIDNr , String timeString)
{
	HashMap unitStateHT = new HashMap();		
	
	unitStateHT.put("Time" , timeString );
	unitStateHT.put("RoleIDNr" ,  roleIDNr  );
	unitStateHT.put("UnitIDNr" ,   unitIDNr  );
	
	sessionLog.log( new SessionLogData( "48" , unitStateHT ));
}

public void logSendUnitState(UnitData unitData , int receiverRoleIDNr ,  String timeString)
{
	try
	{		
		HashMap unitStateHT = new HashMap();		
		
		unitStateHT.put("Time" , timeString );
		unitStateHT.put("SenderUnit" , new Byte ( (byte)unitData.getIDNr() ) );
		unitStateHT.put("ReceiverRole" , new Byte ( (byte)receiverRoleIDNr) );
	
		unitStateHT.put("Activity" ,  new Byte( (byte)unitData.getActivity()) );
	
		unitStateHT.put("PosX" , new Integer (unitData.getPos().x) );
		unitStateHT.put("PosY" ,  new Integer (unitData.getPos().y) );
	
		unitStateHT.put("IntentionX" , new Integer (unitData.getIntention().x) );
		unitStateHT.put("IntentionY" ,  new Integer (unitData.getIntention().y) );
	
		unitStateHT.put("WaterLevel" ,  new Integer( unitData.getWaterLevel())  );
		unitStateHT.put("WaterRefillSpeed" , new Float ( unitData.getCurrentWaterRefillSpeed()) );
		unitStateHT.put("WaterTapSpeed" ,  new Float (  unitData.getCurrentWaterTapSpeed() ) );
	
	
		unitStateHT.put("FuelLevel" ,  new Float ( unitData.getFuelLevel()) );
		unitStateHT.put("FuelRefillSpeed" ,  new Float (  unitData.getCurrentFuelRefillSpeed()) );
		unitStateHT.put("FuelTapSpeed" ,  new Float (unitData.getCurrentFuelTapSpeed()  ) );
	
	
		unitStateHT.put("PowerLevel" ,  new Float ( unitData.getPowerLevel()) );
		unitStateHT.put("PowerRefillSpeed" ,  new Float (  unitData.getCurrentPowerRefillSpeed()) );
		unitStateHT.put("PowerTapSpeed" ,  new Float (   unitData.getCurrentPowerTapSpeed() ) );
		unitStateHT.put("PowerDrainSpeed" ,  new Float (  unitData.getCurrentPowerDrainSpeed()) );
	
		// medical
		unitStateHT.put("AidLevel" ,  new Float ( unitData.getAidLevel() ));
		unitStateHT.put("AidRefillSpeed" ,  new Float ( unitData.getCurrentAidRefillSpeed() ));
		unitStateHT.put("AidTapSpeed" ,  new Float ( unitData.getCurrentAidTapSpeed() ));
	
		// ammunition
		unitStateHT.put("AmmunitionAmount" ,  new Integer ( unitData.getAmmunitionAmount() ));
		unitStateHT.put("AmmunitionRefillSpeed" ,  new Float ( unitData.getCurrentAmmunitionRefillSpeed() ));
		unitStateHT.put("AmmunitionTapSpeed" ,  new Float ( unitData.getCurrentAmmunitionTapSpeed() ));
	
		// sandbag
		unitStateHT.put("SandbagLevel" ,  new Float ( unitData.getSandbagLevel() ));
		unitStateHT.put("SandbagRefillSpeed" ,  new Float ( unitData.getCurrentSandbagRefillSpeed() ));
		unitStateHT.put("SandbagTapSpeed" ,  new Float ( unitData.getCurrentSandbagTapSpeed() ));
	
		// people transport
		unitStateHT.put("PeopleTransportNrOfPeople" ,  new Integer ( unitData.getPeopleTransportNrOfPeople() ));
		unitStateHT.put("PeopleTransportEnterTime" ,  new Float ( unitData.getCurrentPeopleTransportEnterTime() ));
		unitStateHT.put("PeopleTransportLeaveTime" ,  new Float ( unitData.getCurrentPeopleTransportLeaveTime() ));
	

		
		// Entry type "13" holds the same fields as "12" plus the receiver role, but it has no
		// heading, group, activity or cost fields.
		sessionLog.log( new SessionLogData( "13" , unitStateHT ));
	}
	catch (Exception e)
	{
		errorLog.warning("Error " + e.toString());
	}
}

public void logSendObservedObject(UnitData unitData , int receiverRoleIDNr , Point pos , int objectIDNr ,  String timeString)
{
	HashMap objectIDNrHT = new HashMap();		
	
	objectIDNrHT.put("Time" , timeString);
	objectIDNrHT.put("SenderUnit" , new Byte ( (byte)unitData.getIDNr() ) );
	objectIDNrHT.put("ReceiverRole" , new Byte ( (byte)receiverRoleIDNr ) );

	objectIDNrHT.put("PosX" , new Integer(pos.x));
	objectIDNrHT.put("PosY" , new Integer(pos.y));	
	// The object id is narrowed to a byte, as the fire state is in logSendObservedFire.
	objectIDNrHT.put("Object" , new Byte((byte)objectIDNr));	

	sessionLog.log( new SessionLogData( "14" , objectIDNrHT ));	
}

public void logSendObservedFire(UnitData unitData , int receiverRoleIDNr , Point pos , int fireState ,  String timeString)
{
	HashMap objectIDNrHT = new HashMap();		
	
	objectIDNrHT.put("Time" , timeString);
	objectIDNrHT.put("SenderUnit" , new Byte ( (byte)unitData.getIDNr() ) );
	objectIDNrHT.put("ReceiverRole" , new Byte ( (byte)receiverRoleIDNr ) );

	objectIDNrHT.put("PosX" , new Integer(pos.x));
	objectIDNrHT.put("PosY" , new Integer(pos.y));	
	objectIDNrHT.put("Fire" , new Byte((byte)fireState));	

	sessionLog.log( new SessionLogData( "15" , objectIDNrHT ));
}

private Message createMessageUnitState(UnitState unitState)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("UnitState") , unitState	);
	
	// The receiver is left NOT_DEFINED because this message is broadcast to managers rather than
	// addressed to one client.
	return new Message( MessageInfo.serverIDNr , ClientDataInterface.NOT_DEFINED , 5 , 802 ,  messageHT);
}


private Message createMessageMapUnitPos22222222222(UnitState unitState , boolean isVisible)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("UnitState") , unitState	);		
	messageHT.put( new String("IsVisible") , new Boolean( isVisible )	);
	return new Message( MessageInfo.serverIDNr , ClientDataInterface.NOT_DEFINED , 8 , 705 ,  messageHT);
}

private Message createMessageUnitState(ClientData clientData  , UnitState unitState)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("UnitState") , unitState	);
	return new Message( MessageInfo.serverIDNr , clientData.getIDNr() , 5 , 802 ,  messageHT);
}




private Message createMessageMapObject( ClientData clientData , ObjectData objectData)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("ObjectData") , objectData	);
	return new Message( MessageInfo.serverIDNr , clientData.getIDNr() , 8 , 707 ,  messageHT);
}


private Message createMessageMapObservations( ClientData clientData , MapObservations mapObservations)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("MapObservations") , mapObservations	);
	return new Message( MessageInfo.serverIDNr , clientData.getIDNr() , 8 , 709 ,  messageHT);
}

private Message createMessageFireState( ClientData clientData , FireState fireState)
{
	Hashtable messageHT = new Hashtable(5);
	messageHT.put( new String("FireState") , fireState	);
	return new Message( MessageInfo.serverIDNr , clientData.getIDNr() , 8 , 708 ,  messageHT);
}

public void informUnitState( UnitData unitData , UnitState unitState , String timeString)
{
	// if state is visible , then send it to the roles
	
	try
	{
		// The state is forwarded only when its position lies in this unit's visible range.
		// Otherwise nothing is sent and nothing is logged.
		if ( isInVisibleRange(unitData , unitState.getPos()) )
		{
			sendObservedUnitPosToRoles( unitData,  unitState , true , timeString);
		}
	}
	catch (Exception e)
	{
		// The warning text names a different method than this one.
		errorLog.warning("com.belsanex.c3fire.global.unit.UnitData.sendThisUnitPosToAllUnitsRoles: Send error : ");
	}
}






/**
 * Store the fire state in the observation map of the role and sent it to the role
 * We always send an observation, even if we know that the role allready has the informatoin
 */

private void sendFireStateToRole( RoleData roleData , UnitData unitData ,  FireState fireState , String timeString)
{
	// The role's matrix is updated first, whether the send succeeds or not, so it records what was
	// sent rather than what was received. This keeps sendObservationsToRoles3 from resending the
	// same value.
	roleData.fireMapMatrix[fireState.pos.x][fireState.pos.y] = fireState.idNr;

	try
	{
		Message newMessage =  createMessageFireState ( roleData.clientData , fireState );
		// The receiving role's id is added to the message after it is built, because
		// createMessageFireState only sets the client id.
		newMessage.ht.put(  new String("RoleIDNr") ,  new Integer ( roleData.idNr ) );
		roleData.clientData.getConnection().putMessageInSendQueueHT( newMessage );
	}
	catch (Exception e)
	{
		errorLog.warning("Error: " + e.toString());
	}
		
	// The log is written even when queuing failed.
	logSendObservedFire( unitData , roleData.idNr , fireState.pos , fireState.idNr , timeString );
} 
}
