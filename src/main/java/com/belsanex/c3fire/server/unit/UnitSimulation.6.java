package com.belsanex.c3fire.server.unit;

import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;
import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class UnitSimulation implements UnitConstants {

	private Logger errorLog;
	private ModuleData moduleData=null;
	private SimulationTimer simulationTimer;
	private UnitDataStorage unitDataStorage;
	private SessionLogInterface sessionLog;

	
    public void fireStart(Point pos, String timeString)
    {
        // Observers are informed before units on the cell are checked for destruction, so the view
        // update reflects the fire start itself.
        informAllUnitsThatFireStatusChangedAtPos(pos, timeString);
        UnitData[] units=unitDataStorage.getAllUnitsInPos(pos.x,pos.y);
        for (int i=0; i<units.length; i++) {
            if (units[i] != null) {
                if(units[i].fireSpreadFieldActive) {
                }
                if(units[i].destroyEffectActive)
                    checkUnitDestroyByFire(units[i], pos);
            }
        }

        // Waiting fire fighters are activated last, after units on the burning cell have been
        // checked for destruction.
        checkAllUnitsIfTheyAreWaitingForFireAtPos(pos);
    }

    public void fireClosedOut(Point pos, String timeString)
    {
        informAllUnitsThatFireStatusChangedAtPos(pos, timeString);
        checkAllUnitsIfTheyAreFightingFireAtPos(pos);
        checkAllUnitsIfTheyAreCreatingFireBreakAtPos(pos);
    }

    public void fireBurnedOut(Point pos, String timeString)
    {
        informAllUnitsThatFireStatusChangedAtPos(pos, timeString);
        checkAllUnitsIfTheyAreFightingFireAtPos(pos);
        checkAllUnitsIfTheyAreCreatingFireBreakAtPos(pos);
    }

    public void fireFireBreak(Point pos, String timeString)
    {
        informAllUnitsThatFireStatusChangedAtPos(pos, timeString);
        checkAllUnitsIfTheyAreFightingFireAtPos(pos);
        checkAllUnitsIfTheyAreCreatingFireBreakAtPos(pos);
    }

    /**
     * Units that start a sabotage fire stop once the fire begins. Observers are not informed here.
     */
    public void sabotageStartFire(Point pos, String timeString)
    {
        checkAllUnitsIfTheyAreSabotageStartFireAtPos(pos);
    }

	    
    private void checkAllUnitsIfTheyAreWaitingForFireAtPos(Point pos)
    {
        //check if some unit is intended to the same pos and is waiting
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
            //FireFighter unit has last pos == intended pos
            //unit is fire fighter and is wating for fire then activate
            if (unitArray[unitIndex].getFireFighterUnit() &&
                (!moduleData.useModuleLogisticsWater || unitArray[unitIndex].getWaterLevel()>0) &&
                unitArray[unitIndex].getPos().x==pos.x &&
                unitArray[unitIndex].getPos().y==pos.y &&
                unitArray[unitIndex].getIntention().x==pos.x &&
                unitArray[unitIndex].getIntention().y==pos.y) {
                //update unit
                if (moduleData.useModuleLogisticsWater) {
                    if (unitArray[unitIndex].getWaterLevel()>0)
                        setUnitMobilize(unitArray[unitIndex]);
                } else {
                    setUnitMobilize(unitArray[unitIndex]);
                }
            }
        }
    }

	private void checkAllUnitsIfTheyAreCreatingFireBreakAtPos(Point pos)
	{
	    //stop units that are creating a fire break at this pos
	    UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
	    for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
	    	//unit at pos with activity 10 (creating fire break)
	        if (unitArray[unitIndex].getPos().x==pos.x &&
		        unitArray[unitIndex].getPos().y==pos.y &&
		        unitArray[unitIndex].getActivity()==10) {
	            //update unit
	            setUnitUnActive(unitArray[unitIndex].getIDNr(),simulationTimer.timeString);
	        }
	    }
	}

	private void checkAllUnitsIfTheyAreSabotageStartFireAtPos(Point pos)
	{
	    //stop units that are starting a sabotage fire at this pos
	    UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
	    for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
	    	//unit at pos with activity 16 (sabotage start fire)
	        if (unitArray[unitIndex].getPos().x==pos.x &&
		        unitArray[unitIndex].getPos().y==pos.y &&
		        unitArray[unitIndex].getActivity()==16) {
	            //update unit
	            setUnitUnActive(unitArray[unitIndex].getIDNr(),simulationTimer.timeString);
	        }
	    }
	}

    private void checkAllUnitsIfTheyAreFightingFireAtPos(Point pos)
    {
        //demobilize units at this pos with activity 4 or 3
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
            // Units fighting fire with activity 3 or 4 on this cell are demobilized once the fire
            // there ends by being closed out, burned out or stopped by a fire break.
            if (unitArray[unitIndex].getPos().x==pos.x &&
                unitArray[unitIndex].getPos().y==pos.y &&
                (unitArray[unitIndex].getActivity()==4 ||
                unitArray[unitIndex].getActivity()==3)) {
                setUnitDeMobilize(unitArray[unitIndex]);
            }
        }
    }

    public boolean existAnyFireFighterUnitWithWaterAtPos(Point pos, long time)
    {
        //check if some fire fighter unit at this pos fights fire with water, or ran out of water at this time
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        // Without the water logistics module, water never decides the outcome and this always
        // returns false. A unit whose water hit zero at exactly this time still counts, so the
        // cell is treated as fought on that step.
        if (moduleData.useModuleLogisticsWater) {
            for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
                if (unitArray[unitIndex].getPos().x==pos.x &&
                    unitArray[unitIndex].getPos().y==pos.y &&
                    unitArray[unitIndex].getFireFighterUnit() &&
                    ((unitArray[unitIndex].getActivity()==4 &&
                    unitArray[unitIndex].getWaterLevel()>0) ||
                    unitArray[unitIndex].timeWhenWaterLevelEqualsToZero==time)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean existAnyUnitThatAreCreatingFireBreakAtPos(Point pos)
    {
        //check if some unit at this pos has activity 10 (creating fire break)
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        // When the fire break module is off, this always returns false, whatever the units'
        // activities are.
        if (moduleData.useModuleFireBreak) {
        	for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
                if (unitArray[unitIndex].getPos().x==pos.x &&
                    unitArray[unitIndex].getPos().y==pos.y &&
                    unitArray[unitIndex].getActivity()==10) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean existAnyUnitThatAreSabotageStartFireAtPos(Point pos)
    {
        //check if some unit at this pos has activity 16 (sabotage start fire)
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        // When the sabotage module is off, this always returns false.
        if (moduleData.useModuleSabotage) {
        	for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
                if (unitArray[unitIndex].getPos().x==pos.x &&
                    unitArray[unitIndex].getPos().y==pos.y &&
                    unitArray[unitIndex].getActivity()==16) {
                    return true;
                }
            }
        }
        return false;
    }

        private void informAllUnitsThatFireStatusChangedAtPos(Point pos, String timeString)
        {
            UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
            for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
                // Only units whose view square contains the changed cell re-send their
                // observations. Units with activity 11 are skipped.
                if (isInVisibleRange(unitArray[unitIndex],pos)) {
                    if (unitArray[unitIndex].getActivity()!=11) {
                    	sendObservationsToRoles3(unitArray[unitIndex], timeString);
                    }
                }
            }
        }


	/**
	 * The bounds are inclusive on all four sides. x1 must not exceed x2 and y1 must not exceed y2,
	 * or no unit matches.
	 */
	private boolean isUnitInArea(UnitData unitData,int x1,int y1,int x2, int y2)
	{
		if (unitData.getPos().x>=x1)
			if (unitData.getPos().x<=x2)
				if (unitData.getPos().y>=y1)
					if (unitData.getPos().y<=y2)
						return true;
		return false;
	}
		
	private Vector getUnitsInArea(int x1,int y1,int x2, int y2)
	{
		Vector units=new Vector();
		UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
            if (isUnitInArea(unitArray[unitIndex], x1, y1, x2, y2)) {
                units.add(unitArray[unitIndex]);
            }
        }
		return units;
	}
	//what roles can see unit? Roles that can see this pos (isInVisibleRange)
	//go through all units and see if they are in a role that send information to this
	public boolean posVisibleBySomeUnitThatSendsMapInfoToThisRole(int roleIDNr,Point pos)
	{
		//Is this pos shown by some unit that sends information to this role?
		//go through all units in world
        UnitData[]  unitDatas=unitDataStorage.getAllUnitsInTheSession();
		for (int unitNr=0; unitNr<unitDatas.length; unitNr++) {
			//go through all roles
			RoleData[] roleDatas=unitDatas[unitNr].getSendInfoToRoleArray();
			for (int roleNr=0; roleNr<roleDatas.length; roleNr++) {
				// Matching is by role id, so a unit that reports to several roles counts for each
				// of them.
				if (roleIDNr==roleDatas[roleNr].idNr) {
					//this role, is pos visible?
					if (isInVisibleRange(unitDatas[unitNr],pos)) {
						//unit activity must not be 11
						if (unitDatas[unitNr].getActivity()!=11)
							return true;
					}
				}
			}
		}

		return false;
	}

	
	private Vector getUnitsNotVisibleByRole(RoleData roleData,Vector units)
	{
        Vector newUnits=new Vector();
        for (int i=0; i<units.size(); i++) {
        	UnitData unitData=(UnitData)units.elementAt(i);
        	//Unit pos not in view of role side unit
			if (!posVisibleBySomeUnitThatSendsMapInfoToThisRole(roleData.idNr, unitData.getPos()))
				newUnits.add(unitData);
		}
		return newUnits;
	}

	private void sendUnitNotVisibleToRole(UnitData observingUnitData,RoleData roleData,UnitData unitData)
	{
		UnitState unitState=new UnitState(unitData.getIDNr(),unitData.getPos(),unitData.getIntention(),unitData.getActivity());
		// The role's own record is updated to not visible before sending, so its view matches what
		// the client is told.
		roleData.updateUnitPos(unitState.getIDNr(),unitState.getPos(),false);
		Message message=createMessageMapUnitPos(unitState,false);
		// The role id is put into the message only on this hide path; createMessageMapUnitPos
		// itself does not add it.
		message.ht.put(new String("RoleIDNr"),new Integer(roleData.idNr));
		roleData.clientData.getConnection().putMessageInSendQueueHT(message);
		//log this
		logSendObservedUnit(observingUnitData,roleData.idNr,unitState,false, simulationTimer.timeString);
	}

	private Message createMessageMapUnitPos(UnitState unitState,boolean isVisible) {

	        Hashtable messageHT=new Hashtable(5);
	        messageHT.put(new String("UnitState"),unitState);
	        messageHT.put(new String("IsVisible"),new Boolean(isVisible));
	        // The message is sent from the server with no set receiver. The routing codes 8 and
	        // 705 mark a map unit position update.
	        Message message=new Message(MessageInfo.serverIDNr,
	                                ClientDataInterface.NOT_DEFINED,
	                                8,
	                                705,
	                                messageHT);

	        return message;
	    }

	    public void logSendObservedUnit(UnitData observingUnitData,int receiverRoleIDNr,UnitState unitState,boolean isVisible, String timeString) {
	        HashMap logEvent=new HashMap();
	        logEvent.put("Time",timeString);
	        // The ids are cast to byte for the log, so ids above 127 appear negative and ids above
	        // 255 wrap.
	        logEvent.put("SenderUnit",new Byte((byte)observingUnitData.getIDNr()));
	        logEvent.put("ReceiverRole",new Byte((byte)receiverRoleIDNr));
	        logEvent.put("PosX",  new Integer(unitState.getPos().x));
	        logEvent.put("PosY",  new Integer(unitState.getPos().y));
	        logEvent.put("Unit",  new Byte((byte)unitState.getIDNr()));
	        logEvent.put("IsVisible",new Boolean(isVisible));
	        sessionLog.log(new SessionLogData("16",logEvent));
	    }

	/**
	 * A role is told to hide the moved unit only if no unit reporting to it still sees newPos.
	 * Another unit may cover the new pos even though this one lost sight of it.
	 */
	private void sendUnitNotVisibleToAllRolesThatShouldNotSeeThisUnitAnyMore(UnitData movedUnitData,Point oldPos,Point newPos)
	{
		//get units that saw oldPos but do not see newPos
		Vector units=getUnitsThatThePosMovedOutOfVisibleArea(oldPos,newPos);
		//go through their roles and tell those that no longer see the pos
        for (int i=0; i<units.size(); i++) {
            UnitData unitData=(UnitData)units.elementAt(i);
			for (int roleIndex=0; roleIndex<unitData.getSendInfoToRoleArray().length; roleIndex++) {
				// Roles that remember unit positions on the map keep the last shown pos, so they
				// get no hide message.
				if (!unitData.getSendInfoToRoleArray()[roleIndex].getRemeberUnitPosOnMap())
					if (!posVisibleBySomeUnitThatSendsMapInfoToThisRole(unitData.getSendInfoToRoleArray()[roleIndex].idNr,newPos))
						sendUnitNotVisibleToRole(unitData,unitData.getSendInfoToRoleArray()[roleIndex],movedUnitData);
			}
		}
	}


    public void timeStep(long timeCount)
    {
        // Each phase has its own try block, so an exception in the command queue still lets the
        // resource updates and power drain run on this step.
        try {
            if (moduleData.useModuleUnitCommandDelay)
                processUnitCommandQueue(timeCount); // to delay command effects
        } catch (Exception e) {
            System.out.println("Error timeStep");
        }

        try {
	        //go through all units
	        int j=1; int k=1;
	        UnitData units[]=unitDataStorage.getAllUnitsInTheSession();
	        for (int i=0; i<units.length; i++) {
	        	// Each unit is handled by its activity. Fuel and power fall while activity is 2;
	        	// water and power fall, based on time, while it is 4; activities 6, 7 and 13
	        	// refill water, fuel and power.
	        	if (units[i].getActivity()==2) {
	        		fuelCountDown(units[i]);
	        		powerCountDown(units[i]);
	        	}
	        	//Fighting fire with water?
	        	if (units[i].getActivity()==4) {
	        		waterCountDown(units[i],timeCount);
	        		powerCountDown(units[i],timeCount);
	        	}
	        	if (units[i].getActivity()==6)
	        		waterRefill(units[i]);
	        	if (units[i].getActivity()==7)
	        		fuelRefill(units[i]);
	        	if (units[i].getActivity()==13)
	        		powerRefill(units[i]);
	         }
	        
		}
		catch (Exception e) {
			System.out.println("Error timeStep");
		}        
		try {
	        // Power drain between units is checked only when the power module is on, after all
	        // per-unit resource changes.
	        if (moduleData.useModulePower)
	        	checkIfSomeUnitCanDrainSomeUnit();
		}
		catch (Exception e) {
			System.out.println("Error timeStep");
		}
    }

    public void executeUnitIntentionEvent(ClientData clientData, Integer roleIDNr, Integer unitIDNr, Point intention, boolean control)
    {
    }

	
	public void sendThisUnitStateToAllUnits(UnitData unitData, String timeString)
	{
        try {
	        //go through units and check who can see this
	        UnitData[] unitArray=unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
	        for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
	        	//is this unit in view
	            if (isInVisibleRange(unitArray[unitIndex],unitData.getPos()))
	            	sendObservedUnitPosToRoles(unitArray[unitIndex],new UnitState(unitData.getIDNr(),unitData.getPos(),unitData.getIntention(),unitData.getActivity(),
	                        unitData.getWaterLevel(),unitData.getCurrentWaterRefillSpeed(),unitData.getCurrentWaterTapSpeed(),
	                        unitData.getFuelLevel(),unitData.getCurrentFuelRefillSpeed(),unitData.getCurrentFuelTapSpeed(),
	                        unitData.getPowerLevel(),unitData.getCurrentPowerRefillSpeed(),unitData.getCurrentPowerTapSpeed(),unitData.getCurrentPowerDrainSpeed(),
	                        unitData.getAidLevel(),unitData.getCurrentAidRefillSpeed(),unitData.getCurrentAidTapSpeed(),
	        		            unitData.getAmmunitionAmount(),unitData.getCurrentAmmunitionRefillSpeed(),unitData.getCurrentAmmunitionTapSpeed(),
	        		            unitData.getSandbagLevel(),unitData.getCurrentSandbagRefillSpeed(),unitData.getCurrentSandbagTapSpeed(),
	        		            unitData.getPeopleTransportNrOfPeople(),unitData.getCurrentPeopleTransportEnterTime(),unitData.getCurrentPeopleTransportLeaveTime())
	            			,true,timeString);
	        }
        } catch(Exception e) {
            errorLog.warning("com.belsanex.c3fire.global.unit.UnitData.sendThisUnitPosToAllUnitsRoles: Send error : ");
        }
	}

	
    public void sendObservedUnitsToRoles(UnitData unitData, String timeString) {
        try {
            UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
            for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
	            //not me
	            if (unitIndex!=unitData.getIDNr()) {
                    if (isInVisibleRange(unitData,unitArray[unitIndex].getPos())) //is this unit in view?
	            		sendObservedUnitPosToRoles(unitData,new UnitState(unitArray[unitIndex].getIDNr(),unitArray[unitIndex].getPos(),unitArray[unitIndex].getIntention(), unitArray[unitIndex].getActivity()),true,timeString);
	            }
	        }
		} catch(Exception e) {
		errorLog.warning("Send error");
		}
	}

        public void sendObservedUnitPosToRoles(UnitData unitData, UnitState unitState, boolean isVisible, String timeString) {
            try {
        RoleData[] roleDatas=unitData.getSendInfoToRoleArray();
        //send to all Roles
        for (int roleIndex=0; roleIndex<roleDatas.length; roleIndex++) {
            try {
	            // Nothing is sent unless updateUnitPos reports a change for this role, which keeps
	            // repeated identical states off the connection.
	            if (roleDatas[roleIndex].updateUnitPos(unitState.getIDNr(),unitState.getPos(),isVisible)) {
                    // A visible update is always sent. A not-visible update is sent only while
                    // some unit reporting to this role still sees the pos, so a role does not get
                    // a hide message for a pos it was never shown.
                    if (isVisible || !isVisible && visibleBySomeUnitThatSendsMapInfoToThisRole(roleDatas[roleIndex].idNr, unitState.getPos())) {
                        //send
        	            roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(createMessageMapUnitPos(unitState,isVisible));
        	            logSendObservedUnit(unitData,roleDatas[roleIndex].idNr,unitState,isVisible, timeString);
                    }
	            }
            } catch(Exception e) {
            errorLog.warning("Send error");
            }
        }
            } catch(Exception e) {
            errorLog.warning("Send error");
            }
    }

	
	//check if last pos is in view and new pos is not, then set unit is not visible
    public boolean posMovedOutOfVisibleArea(UnitData unitData,Point oldPos,Point newPos) {
        //viewable at oldPos but not at newPos?
        return (isInVisibleRange(unitData,oldPos) && !isInVisibleRange(unitData,newPos));
    }

    private Vector getUnitsThatThePosMovedOutOfVisibleArea(Point oldPos,Point newPos) {
        //get units that see oldPos but not newPos
        Vector units=new Vector();
        UnitData[] unitArray=unitDataStorage.getAllUnitsInTheSession();
        for (int unitIndex=0; unitIndex<unitArray.length; unitIndex++) {
            if (posMovedOutOfVisibleArea(unitArray[unitIndex],oldPos,newPos)) {
            	units.add(unitArray[unitIndex]);
            }
        }
        return units;
    }


	/**
	 * Unlike posVisibleBySomeUnitThatSendsMapInfoToThisRole, this ignores the unit's activity, so
	 * a unit with activity 11 still counts here.
	 */
	public boolean visibleBySomeUnitThatSendsMapInfoToThisRole(int roleIDNr,Point pos)
	{
		//Is this pos shown by some unit that sends information to this role?
		//go through all units in world
        UnitData[]  unitDatas=unitDataStorage.getAllUnitsInTheSession();
		for (int unitNr=0; unitNr<unitDatas.length; unitNr++) {
			//go through all roles
			RoleData[] roleDatas=unitDatas[unitNr].getSendInfoToRoleArray();
			for (int roleNr=0; roleNr<roleDatas.length; roleNr++) {
				if (roleIDNr==roleDatas[roleNr].idNr) {
					//this role, is pos visible?
					if (isInVisibleRange(unitDatas[unitNr],pos)) {
						return true;
					}
				}
			}
		}

		return false;
	}

    public boolean isInVisibleRange(UnitData unitData,Point testPos) {
    	// The visible square spans radius-1 cells on each side of the unit, inclusive. Example:
    	// pos x=10, radius 3 gives x 8..12; radius 1 covers only the unit's own cell, and radius 0
    	// or less covers nothing.
    	if (unitData.getPos().x-unitData.getWindowRadius()+1<=testPos.x)
    		if (unitData.getPos().x+unitData.getWindowRadius()-1>=testPos.x)
    			if (unitData.getPos().y-unitData.getWindowRadius()+1<=testPos.y)
    				if (unitData.getPos().y+unitData.getWindowRadius()-1>=testPos.y)
    					return true;
    	return false;
    }

    	
	public void sendStateToRolesAndManagers(UnitData unitData, String timeString)
	{
        // Managers get the state before roles.
        sendStateToManagers(unitData);
        sendStateToRoles(unitData, timeString);
	}	

    private void sendStateToRoles(UnitData unitData, String timeString)
    {
        try {
            RoleData[] roleDatas=unitData.getSendInfoToRoleArray();
            for (int roleIndex=0; roleIndex<roleDatas.length; roleIndex++) {
                // Each role has its own try block, so a failing connection for one role does not
                // stop delivery to the rest.
                try {
               		// Position and intention are cloned, so later moves of the unit do not change
               		// the state queued for sending.
               		roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(createMessageUnitState(roleDatas[roleIndex].clientData,
                            new UnitState(unitData.getIDNr(),
                                (Point) unitData.getPos().clone(),
                                (Point) unitData.getIntention().clone(),
                                unitData.getActivity(),
                                unitData.getWaterLevel(),
                                unitData.getCurrentWaterRefillSpeed(),
                                unitData.getCurrentWaterTapSpeed(),
                                unitData.getFuelLevel(),
                                unitData.getCurrentFuelRefillSpeed(),
                                unitData.getCurrentFuelTapSpeed(),
                                unitData.getPowerLevel(),
                                unitData.getCurrentPowerRefillSpeed(),
                                unitData.getCurrentPowerTapSpeed(),
                                unitData.getCurrentPowerDrainSpeed(),
                                unitData.getAidLevel(),
                                unitData.getCurrentAidRefillSpeed(),
                                unitData.getCurrentAidTapSpeed(),
        		                unitData.getAmmunitionAmount(),
        		                unitData.getCurrentAmmunitionRefillSpeed(),
        		                unitData.getCurrentAmmunitionTapSpeed(),
        		                unitData.getSandbagLevel(),
        		                unitData.getCurrentSandbagRefillSpeed(),
        		                unitData.getCurrentSandbagTapSpeed(),
        		                unitData.getPeopleTransportNrOfPeople(),
        		                unitData.getCurrentPeopleTransportEnterTime(),
        		                unitData.getCurrentPeopleTransportLeaveTime())));
               		logSendUnitState(unitData,roleDatas[roleIndex].idNr, timeString);
                } catch (Exception e) {
                    errorLog.warning("Error Role="+roleDatas[roleIndex].idNr+", "+e.toString());
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error "+e.toString());
        }
    }
}
