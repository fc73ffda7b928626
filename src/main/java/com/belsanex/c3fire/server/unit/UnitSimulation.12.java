package com.belsanex.c3fire.server.unit;

import com.belsanex.c3fire.global.destroyEffect.DestroyEffect;
import com.belsanex.c3fire.global.destroyEffect.DestroyEffectStorage;
import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.UnitSimulationData;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.sim.EventQueue;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.net.message.Message;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

public class UnitSimulation
implements UnitConstants {

    private Logger errorLog;
    private SimulationTimer simulationTimer;
    private MapData mapData;

    private transient ManagerDataStorage managerDataStorage;
    private DestroyEffectStorage destroyEffectStorage;
    private UnitDataStorage unitDataStorage;
    private transient ObjectDataStorage objectDataStorage;
    private transient ObjectTypeStorage objectTypeStorage;
    private FireSimulation fireSimulation;
    private EventQueue eventQueue;
    private SessionLogInterface sessionLog;

    //*** Units
    private UnitSimulationData unitSimulationData;
    //*** People
    // peopleRefillOnPosType 1: refill only on the same position, otherwise from the four neighbouring positions
    public UnitData getFirstUnitWithNotFullPeopleTankNearPos(UnitData peopleTankUnitData) {
        // Only active units (activity 1) with at least one free place qualify. The first match in
        // storage order is returned, or null if none qualifies.
        if(unitSimulationData.peopleRefillOnPosType == 1) {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(peopleTankUnitData.getIDNr());
            for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
                if(unitArray[unitIndex].getPos().equals(peopleTankUnitData.getPos())
                        && unitArray[unitIndex].getActivity() == 1
                        && unitArray[unitIndex].getPeopleTransportNrOfPeople() < unitArray[unitIndex].getPeopleTransportNrOfPlaces()) {
                    return unitArray[unitIndex];
                }
            }
        } else {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(peopleTankUnitData.getIDNr());
            for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
                // The four neighbour tests are the cells directly left, right, above and below. A
                // unit on the same cell or on a diagonal does not match in this mode.
                if((unitArray[unitIndex].getActivity() == 1)
                        && (((unitArray[unitIndex].getPos().getX() - 1) == peopleTankUnitData.getPos().getX()
                        && unitArray[unitIndex].getPos().getY() == peopleTankUnitData.getPos().getY())
                        || ((unitArray[unitIndex].getPos().getX() + 1) == peopleTankUnitData.getPos().getX()
                        && unitArray[unitIndex].getPos().getY() == peopleTankUnitData.getPos().getY())
                        || (unitArray[unitIndex].getPos().getX() == peopleTankUnitData.getPos().getX()
                        && (unitArray[unitIndex].getPos().getY() - 1) == peopleTankUnitData.getPos().getY())
                       	|| (unitArray[unitIndex].getPos().getX() == peopleTankUnitData.getPos().getX()
                        && (unitArray[unitIndex].getPos().getY() + 1) == peopleTankUnitData.getPos().getY()))
                        && unitArray[unitIndex].getPeopleTransportNrOfPeople() < unitArray[unitIndex].getPeopleTransportNrOfPlaces()) {
                    return unitArray[unitIndex];
                }
            }
        }
        return (UnitData) null;
    }

    public UnitData getFirstPeopleTankWithPeopleNearPos(UnitData unitData) {
        // Only active people transport units carrying at least one person qualify. The unit passed
        // in is never returned itself.
        if(unitSimulationData.peopleRefillOnPosType == 1) {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
            for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
                if(unitArray[unitIndex].getPeopleTransportUnit()
                        && unitArray[unitIndex].getActivity() == 1
                        && unitArray[unitIndex].getPos().equals(unitData.getPos())
                        && unitArray[unitIndex].getPeopleTransportNrOfPeople() > 0) {
                    return unitArray[unitIndex];
                }
            }
        } else {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
            for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
                // Same four-neighbour rule as in getFirstUnitWithNotFullPeopleTankNearPos:
                // diagonals and the same cell are excluded.
                if(unitArray[unitIndex].getPeopleTransportUnit()
                        && unitArray[unitIndex].getActivity() == 1
                        && (((unitArray[unitIndex].getPos().getX() - 1) == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY())
                        || ((unitArray[unitIndex].getPos().getX() + 1) == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY())
                        || (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && (unitArray[unitIndex].getPos().getY() - 1) == unitData.getPos().getY())
                        || (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && (unitArray[unitIndex].getPos().getY() + 1) == unitData.getPos().getY()))
                        && unitArray[unitIndex].getPeopleTransportNrOfPeople() > 0) {
                    return unitArray[unitIndex];
                }
            }
        }
        return (UnitData) null;
    }

    /**
     * Both fields are set as a side effect of getRefillPeopleFromObjectSpeed. The value -1 means
     * no object has been chosen yet.
     */
    Point refillPeopleFromObjectPos = new Point(-1, -1);
    int refillPeopleFromObjectType = -1;

    /**
     * Returns the enter/leave time of the object that people are taken from, and stores that
     * object's position and type in refillPeopleFromObjectPos and refillPeopleFromObjectType. The
     * caller must read those fields after this call. Returns 0 when no undestroyed object
     * qualifies, and the fields then keep their earlier values.
     */
    public float getRefillPeopleFromObjectSpeed(Point pos) {
        // With type 1, only the object on the unit's own cell counts. The stored position is the
        // caller's Point itself, not a copy.
        if(unitSimulationData.peopleRefillOnPosType == 1) {
            if(objectDataStorage.objectDataMatrix[pos.x][pos.y] != null
                    && !objectDataStorage.objectDataMatrix[pos.x][pos.y].destroyed) {
            	refillPeopleFromObjectPos = pos;
            	refillPeopleFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr;
            	return objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]).peopleTransportEnterLeaveTime;
            }
        } else {
            // Otherwise the four neighbouring cells are compared and the largest enter/leave time
            // wins. Ties keep the earlier neighbour. The pos±1 indices require pos to lie at least
            // one cell inside the matrix bounds.
            float fastestRefill = 0;
            float testSpeed = 0;
            if (objectDataStorage.objectDataMatrix[pos.x-1][pos.y] != null
                    && !objectDataStorage.objectDataMatrix[pos.x-1][pos.y].destroyed){
            	fastestRefill = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x-1][pos.y]).peopleTransportEnterLeaveTime;
            	refillPeopleFromObjectPos = new Point(pos.x-1, pos.y);
            	refillPeopleFromObjectType = objectDataStorage.objectDataMatrix[pos.x-1][pos.y].typeIDNr;
            }if (objectDataStorage.objectDataMatrix[pos.x+1][pos.y] != null
                    && !objectDataStorage.objectDataMatrix[pos.x+1][pos.y].destroyed){
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x+1][pos.y]).peopleTransportEnterLeaveTime;
            }if (testSpeed > fastestRefill){
            	fastestRefill = testSpeed;
            	refillPeopleFromObjectPos = new Point(pos.x+1, pos.y);
            	refillPeopleFromObjectType = objectDataStorage.objectDataMatrix[pos.x+1][pos.y].typeIDNr;
            }if (objectDataStorage.objectDataMatrix[pos.x][pos.y+1] != null
                    && !objectDataStorage.objectDataMatrix[pos.x][pos.y+1].destroyed) {
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y+1]).peopleTransportEnterLeaveTime;
            }if (testSpeed > fastestRefill){
            	fastestRefill = testSpeed;
            	refillPeopleFromObjectPos = new Point(pos.x, pos.y+1);
            	refillPeopleFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y+1].typeIDNr;
            }if (objectDataStorage.objectDataMatrix[pos.x][pos.y-1] != null
                    && !objectDataStorage.objectDataMatrix[pos.x][pos.y-1].destroyed) {
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y-1]).peopleTransportEnterLeaveTime;
            }
            if (testSpeed > fastestRefill){
            	fastestRefill = testSpeed;
            	refillPeopleFromObjectPos = new Point(pos.x, pos.y-1);
            	refillPeopleFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y-1].typeIDNr;
            }
            return fastestRefill;
        }
        return (float) 0;
    }

    //*** Destroy
    // activity 11 marks a destroyed unit
    public void setUnitDestroyedInArea(Point pos, int radie) {
        // The square covers 2*radie-1 cells per side, centred on pos, and is clamped to the map
        // range 1..width and 1..height. For example, pos (10,10) with radie 3 covers 8..12 on both
        // axes, and radie 1 covers only pos.
        int x1 = pos.x - radie + 1;
        int x2 = pos.x + radie - 1;
        int y1 = pos.y - radie + 1;
        int y2 = pos.y + radie - 1;
        if(x1 < 1) x1 = 1;
        if(x2 > mapData.getMapSize().width) x2 = mapData.getMapSize().width;
        if(y1 < 1) y1 = 1;
        if(y2 > mapData.getMapSize().height) y2 = mapData.getMapSize().height;
        UnitData[] units = unitDataStorage.getAllUnitsInArea(x1, y1, x2, y2);
        for(int i = 0; i < units.length; i++) {
            // Units already destroyed (activity 11) are skipped, so they are not destroyed a
            // second time.
            if(units[i] != null && units[i].getActivity() != 11) {
            	setUnitDestroyed(units[i].getIDNr(), simulationTimer.timeCounter, simulationTimer.timeString);
            }
        }
    }

    // fire map state 2: the cell is burning
    public void setUnitDestroyedCalledByEventQueue(int unitIDNr) {
        UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);
    	// The cell may have stopped burning between scheduling and this event, so the unit is
    	// destroyed only if its cell is still in state 2 when the event fires.
    	if(fireSimulation.fireMapMatrix[unitData.getPos().x][unitData.getPos().y] == 2) {
    		setUnitDestroyed(unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString);
    	}
    }
    
    /**
     * Called when a unit arrives on a new cell. Only a burning cell (state 2) can start the
     * destroy check.
     */
    private void checkUnitDestroyAtNewPos(UnitData unitData, Point pos) {
        if(fireSimulation.fireMapMatrix[pos.x][pos.y] == 2) {
        	checkUnitDestroyByFire(unitData, pos);
        }
    }

    private void checkUnitDestroyByFire(UnitData unitData, Point pos) {
    	if(unitData.destroyEffectActive) {
    		DestroyEffect destroyEffect = destroyEffectStorage.getDestroyEffectWithIDNr(unitData.destroyEffectIDNr);
    		if(destroyEffect.getWhenInFire() == true) {
    			// A destroyTime of 0 destroys the unit at once instead of queueing an event. The
    			// effect applies only when destroyEffectActive is set and the effect reacts to
    			// fire.
    			if(destroyEffect.destroyTime == 0) {
                	setUnitDestroyed(unitData.getIDNr(), simulationTimer.timeCounter, simulationTimer.timeString);
    			} else {
        			// The destroy event is scheduled destroyTime after now and truncated to a
        			// whole tick. For example, timeCounter 120 and destroyTime 7.5 give an event
        			// at 127. setUnitDestroyedCalledByEventQueue later re-checks the fire state
        			// for this unit.
        			float burnTime = simulationTimer.timeCounter + destroyEffect.destroyTime;
        			eventQueue.insertEvent((long) burnTime, 8, unitData.getIDNr(), pos, new Point(0,0));
    			}
    		}
    	}
    }
    
    //*** Power
    private void checkIfSomeUnitCanDrainSomeUnit() {
        UnitData[] powerDrainUnitData = unitDataStorage.getAllPowerDrainUnits();
        for(int i = 0; i < powerDrainUnitData.length; i++) {
            // Destroyed drain units (activity 11) do not drain anything.
            if(powerDrainUnitData[i].getActivity() != 11) {
            	chekIfDrainUnitCanDrainSomeUnit(powerDrainUnitData[i]);
            }
        }
    }

    private void chekIfDrainUnitCanDrainSomeUnit(UnitData drainUnitData) {
        Rectangle powerDrainRectangle = drainUnitData.getPowerDrainArea(mapData);
        // The rectangle is converted to inclusive corner coordinates. For example, x 4 and width 3
        // give columns 4 to 6. The draining unit itself is excluded.
        UnitData[] targetUnitData = unitDataStorage.getAllUnitsInAreaExcept(powerDrainRectangle.x, powerDrainRectangle.y, powerDrainRectangle.x+powerDrainRectangle.width-1, powerDrainRectangle.y+powerDrainRectangle.height-1, drainUnitData.getIDNr());
        for(int i = 0; i < targetUnitData.length; i++) {
            // Other drain units and destroyed units (activity 11) are never drained.
            if(!targetUnitData[i].getPowerDrainUnit()
                    && targetUnitData[i].getActivity() != 11) {
                // The amount taken this tick is the larger of the two drain speeds, capped by both
                // power levels, so neither unit goes below zero. For example, speeds 3 and 5 with
                // levels 10 and 2 give 2.
                float powerCountDown = Math.max(drainUnitData.getPowerDrainSpeed(), targetUnitData[i].getPowerDrainSpeed());
                if(drainUnitData.getPowerLevel() < powerCountDown) powerCountDown = drainUnitData.getPowerLevel();
                if(targetUnitData[i].getPowerLevel() < powerCountDown) powerCountDown = targetUnitData[i].getPowerLevel();
                logPowerDraining(drainUnitData, targetUnitData[i], powerCountDown);
                // The draining unit pays first and the target pays the same amount afterwards. A
                // unit that reaches zero is destroyed instead of being sent a state update.
                drainUnitData.setPowerLevel(drainUnitData.getPowerLevel() - powerCountDown);
                logUnitState(drainUnitData, simulationTimer.timeString);
                if(drainUnitData.getPowerLevel() <= 0) {
                    setUnitDestroyed(drainUnitData.getIDNr(), simulationTimer.timeCounter, simulationTimer.timeString);
                } else {
                    sendStateToRolesAndManagers(drainUnitData, simulationTimer.timeString);
                    sendPowerDrainingToRolesAndManagers(drainUnitData, powerCountDown, simulationTimer.timeString);
                }
                targetUnitData[i].setPowerLevel(targetUnitData[i].getPowerLevel() - powerCountDown);
                logUnitState(targetUnitData[i], simulationTimer.timeString);
                if(targetUnitData[i].getPowerLevel() <= 0) {
                    setUnitDestroyed(targetUnitData[i].getIDNr(), simulationTimer.timeCounter, simulationTimer.timeString);
            	} else {
                    sendStateToRolesAndManagers(targetUnitData[i], simulationTimer.timeString);
                    sendPowerDrainingToRolesAndManagers(targetUnitData[i], powerCountDown, simulationTimer.timeString);
            	}
            }
        }
    }

    /**
     * Managers are sent the message before the roles that receive this unit's information.
     */
    public void sendPowerDrainingToRolesAndManagers(UnitData unitData, float amount, String timeString) {
    	sendPowerDrainingToManagers(unitData, amount);
    	sendPowerDrainingToRoles(unitData, amount, timeString);
    }

    public void sendPowerDrainingToManagers(UnitData unitData, float amount) {
    	try {
            Message message = createMessagePowerDraining(unitData, amount);
            managerDataStorage.sendMessageToAllManagers(message);
    	} catch(Exception e) {
    		errorLog.warning((String) "Error:");
    	}
    }

    private void sendPowerDrainingToRoles(UnitData unitData, float amount, String timeString) {
        try {
            RoleData[] roleDatas = unitData.getSendInfoToRoleArray();
            for(int roleIndex = 0; roleIndex < roleDatas.length; roleIndex++) {
                // Each role has its own try, so one failing connection does not stop delivery to
                // the rest.
                try {
                    // A new message is built for each role rather than shared between them.
                    roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(createMessagePowerDraining(unitData, amount));
                } catch(Exception e) {
                    errorLog.warning((String) "Error Role=" + roleDatas[roleIndex].idNr + ", " + e.toString());
                }
            }
        } catch(Exception e) {
             errorLog.warning((String) "Error " + e.toString());
        }
    }

    private Message createMessagePowerDraining(UnitData unitData, float amount) {
        Hashtable messageHT = new Hashtable(5);
        messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
        messageHT.put("Amount", new Float(amount));
        // Message type 816 carries the unit ID and the drained amount.
        return new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, 5, 816, messageHT);
    }

    public void logPowerDraining(UnitData drainingUnitData, UnitData targetUnitData, float powerCountDown) {
        HashMap logEvent = new HashMap();
        logEvent.put("Time", simulationTimer.timeString);
        // Unit IDs are stored as Byte values in this log entry.
        logEvent.put("DrainUnit", new Byte((byte) drainingUnitData.getIDNr()));
        logEvent.put("TargetUnit", new Byte((byte) targetUnitData.getIDNr()));
        logEvent.put("PowerCountDown", new Float(powerCountDown));
        sessionLog.log(new SessionLogData("46", logEvent));
    }

    //*** Aim
    public void parseMessageUnitAimStrat(com.belsanex.c3fire.global.clientData.ClientData clientData, Message message) {
    	try {
            // Any missing or wrongly typed field in the message ends up in the catch. In that case
            // only the message type name is logged and nothing is sent.
            processMessageUnitAimStart(clientData, (Integer) message.ht.get("RoleIDNr"), (Integer) message.ht.get("UnitIDNr"), (Point) message.ht.get("AimPos"));
    	} catch(Exception e) {
     		errorLog.warning((String) "Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
    	}
    }

    private void processMessageUnitAimStart(com.belsanex.c3fire.global.clientData.ClientData clientData, Integer roleIDNr, Integer unitIDNr, Point aimPos) {
        // The unit is looked up by ID. The aim is logged first, then sent to managers and then to
        // roles.
        UnitData unitData =  unitDataStorage.getUnitWithIDNr(unitIDNr);
        logUnitAimStart(unitData, aimPos, roleIDNr, simulationTimer.timeString);
        // One message instance is shared by all managers and roles.
        Message message = createMessageUnitAimStart(unitData, aimPos);
        sendUnitAimToManagers(unitData, message);
        sendUnitAimToRoles(unitData, message, clientData);
    }

    private Message createMessageUnitAimStart(UnitData unitData, Point aimPos) {
        Hashtable messageHT = new Hashtable(5);
        messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
        messageHT.put("AimPos", aimPos);
        // Message type 817 carries the unit ID and the aim position. Message type 818 in
        // createMessageUnitAimStop carries only the unit ID.
        return new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, 5, 817, messageHT);
    }

    public void parseMessageUnitAimStop(com.belsanex.c3fire.global.clientData.ClientData clientData, Message message) {
        try {
            processMessageUnitAimStop(clientData, (Integer) message.ht.get("RoleIDNr"), (Integer) message.ht.get("UnitIDNr"));
        } catch(Exception e) {
            errorLog.warning((String) "Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void processMessageUnitAimStop(com.belsanex.c3fire.global.clientData.ClientData clientData, Integer roleIDNr, Integer unitIDNr) {
        UnitData unitData =  unitDataStorage.getUnitWithIDNr(unitIDNr);
        logUnitAimStop(unitData, roleIDNr, simulationTimer.timeString);
        Message message = createMessageUnitAimStop(unitData);
        sendUnitAimToManagers(unitData, message);
        sendUnitAimToRoles(unitData, message, clientData);
    }

    private Message createMessageUnitAimStop(UnitData unitData) {
        Hashtable messageHT = new Hashtable(5);
        messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
        return new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, 5, 818, messageHT);
    }

    public void sendUnitAimToManagers(UnitData unitData, Message message) {
        try {
            managerDataStorage.sendMessageToAllManagers(message);
        } catch(Exception e) {
            errorLog.warning((String) "Error:");
        }
    }

    // the role that sent the aim message is skipped
    private void sendUnitAimToRoles(UnitData unitData, Message message, com.belsanex.c3fire.global.clientData.ClientData clientData) {
    	try {   
            RoleData[] roleDatas = unitData.getSendInfoToRoleArray();
            for(int roleIndex = 0; roleIndex < roleDatas.length; roleIndex++) {
                try {
                    // Roles are matched by idNr, so the sender does not get its own aim echoed
                    // back.
                    if(roleDatas[roleIndex].idNr != clientData.getRoleData().idNr) {
                        roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(message);
                    }
                } catch(Exception e) {
                    errorLog.warning((String) "Error Role=" + roleDatas[roleIndex].idNr + ", " + e.toString());
                }
            }
    	} catch(Exception e) {
     		errorLog.warning((String) "Error " + e.toString());
    	}
    }

    private void logUnitAimStart(UnitData unitData, Point aimPos, Integer roleIdNr, String timeString) {
        HashMap logEvent = new HashMap();
        logEvent.put("Time", timeString);
        logEvent.put("UnitIDNr", unitData.getIDNr());
        logEvent.put("UnitPos", unitData.getPos());
        logEvent.put("RoleIDNr", roleIdNr);
        logEvent.put("AimPos", aimPos);
        // Session log event "54" records an aim start, and event "55" in logUnitAimStop records an
        // aim stop.
        sessionLog.log(new SessionLogData("54", logEvent));
    }

    private void logUnitAimStop(UnitData unitData, Integer roleIdNr, String timeString) {
        HashMap logEvent = new HashMap();
        logEvent.put("Time", timeString);
        logEvent.put("UnitIDNr", unitData.getIDNr());
        logEvent.put("RoleIDNr", roleIdNr);
        sessionLog.log(new SessionLogData("55", logEvent));
    }

}
