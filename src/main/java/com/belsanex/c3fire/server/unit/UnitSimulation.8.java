package com.belsanex.c3fire.server.unit;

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
import com.belsanex.c3fire.global.unit.command.Command;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;
import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

public class UnitSimulation 
implements UnitConstants
{
    private Logger errorLog = null;
    
    private SimulationTimer simulationTimer = null;

    private ModuleData moduleData = null;
    
    private UnitDataStorage unitDataStorage = null;
    
    private transient ObjectDataStorage objectDataStorage = null;
    private transient ObjectTypeStorage  objectTypeStorage = null;

    private SessionLogInterface sessionLog = null;

    
    
    /**
     * Commands due at or before timeCount are handled in queue order. The loop stops at the first
     * command not yet due, so later commands wait behind it even if their own time has passed.
     */
    private void processUnitCommandQueue(long timeCount)
    {
        try
        {
            UnitData[] units = unitDataStorage.getAllUnitsInTheSession();
            for(int i = 0; i < units.length; i++)
            {
                Command command = units[i].getCommandQueue().getFirstCommand();
                
                    while(command != null)
                    {
                        if(command.getProcessTime() <= timeCount)  // if ok, then activate
                        {                            
                            // The command is logged and sent to clients before its intention is
                            // applied and before it is removed from the queue, so all three steps
                            // see the same command.
                            logProcessUnitCommandFromQueue(command);
                            
                            sendMessageProcessUnitCommandFromQueue(units[i], command);
                            
                            executeUnitIntentionEventFromCommandQueue(command.getRoleIDNr(), command.getUnitIDNr(), command.getPos1());
                            
                            // The command is removed only after it has been executed; the next
                            // head of the queue is then checked in the same tick.
                            units[i].getCommandQueue().removeFirstCommand();
                            command = units[i].getCommandQueue().getFirstCommand();                            
                        } 
                        else
                        {
                            command = null;
                        }
                    }
            }            
        }
        catch(Exception e)
        {
            // One failure stops processing for all remaining units in this tick, because the try
            // block wraps the whole loop.
            errorLog.warning("Error " + e.toString());
        }            
    }
    
    
    
    
    public void executeUnitIntentionEventFromCommandQueue(
                                    Integer roleIDNr,
                                    Integer unitIDNr,
                                    Point intention)
    {      
        setIntention(unitIDNr.intValue(), intention);
    }
    
    
    private void sendMessageProcessUnitCommandFromQueue(UnitData unitData, Command command)
    {
        try
        {
            RoleData[] roleDatas = unitData.getSendInfoToRoleArray();

            for(int roleIndex = 0; roleIndex < roleDatas.length; roleIndex++)
            {
                // A failure for one role is logged, and sending continues to the other roles.
                try
                {
                    roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(createMessageProcessUnitCommandFromQueue(command));
                }
                catch(Exception e)
                {
                    errorLog.warning("Error Role=" + roleDatas[roleIndex].idNr);
                }
            }
        }
        catch (Exception e)
        {
            errorLog.warning("Error");
        }        
    }
    
   
    /**
     * Each call builds a new message around the same command object.
     */
    private Message createMessageProcessUnitCommandFromQueue(Command command)
    {
        Hashtable messageHT = new Hashtable(5);

        messageHT.put(new String("Command"), command);
        return new Message(MessageInfo.serverIDNr,
                           ClientDataInterface.NOT_DEFINED,
                           5,
                           424,
                           messageHT);
    }
    
    
    private void logProcessUnitCommandFromQueue(Command command)
    {
        try
        {
            HashMap logEvent = new HashMap();
            logEvent.put("UnitIDNr", command.getUnitIDNr());
            logEvent.put("CommandIDNr", command.getCommandIDNr());
            sessionLog.log(new SessionLogData("38", logEvent));
        }
        catch(Exception e)
        {
            errorLog.warning("Log Error");
        }
    }    
    
    
    
    private UnitSimulationData unitSimulationData = null;
    
    
    public void setUnitSimulationData(UnitSimulationData unitSimulationData)
    {
        this.unitSimulationData = unitSimulationData;
    }
    
    
    public UnitSimulationData getUnitSimulationData()
    {
        return unitSimulationData;
    }    

    
    
    private void fuelCountDown(UnitData unitData)
    {
        try
        {
            if(moduleData.useModuleLogisticsFuel && unitData.getFuelLevelCountDownSpeed() > 0.0f)
            {
                // Fuel is recomputed from the level and time recorded at activity start, not
                // decremented per tick, so repeated calls in one tick give the same result.
                // Example: start 50, speed 0.5, 20 time units later gives 50 - 0.5 * 20 = 40.
                float newFuelLevel = unitData.getFuelLevelActivityStartValue() - unitData.getFuelLevelCountDownSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                
                if(newFuelLevel < 0.0f)
                {
                    newFuelLevel = 0.0f;
                }
                
                unitData.setFuelLevel(newFuelLevel);
                
                // On an empty tank a UAV unit is destroyed, while any other unit gets an intention
                // equal to its current position, so it stays where it is.
                if(newFuelLevel == 0.0f)
                {
                    if(unitData.getUAVUnit())
                    {
                        setUnitDestroyed(unitData.getIDNr(), simulationTimer.timeCounter, simulationTimer.timeString);
                    }
                    else
                    {
                        setIntention(unitData.getIDNr(), unitData.getPos());
                    }                    
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to count down fuel level.");
        }        
    }
    
    
    
    

    
    private void fuelRefill(UnitData unitData)
    {
        try
        {
            // A refill from a map object takes priority over a refill from a fuel tank unit; the
            // object check also updates the last object position and type fields as a side effect.
            if(getRefillFuelFromObjectSpeed(unitData.getPos()) > 0.0f)
            {
                float newFuelLevel = unitData.getFuelLevelActivityStartValue() + unitData.getCurrentFuelRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());

                // The level is capped at tank size; reaching it stops the refill and sets the unit
                // inactive.
                if(newFuelLevel < unitData.getFuelTankSize())
                {
                    unitData.setFuelLevel(newFuelLevel);
                }
                else
                {
                    unitData.setFuelLevel(unitData.getFuelTankSize());
                    unitData.setCurrentFuelRefillSpeed(0.0f);
                    
                    setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                }
            }
            else
            {
                UnitData unitDataTappingFuel = unitData.getCurrentFuelRefillUnit();
                
                if(unitDataTappingFuel != null)
                {
                    // Both levels come from their activity start values, so the amount moved so
                    // far is speed times elapsed time on each side.
                    float newRefilFuelLevel   = unitData.getFuelLevelActivityStartValue() + unitData.getCurrentFuelRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                    float newTappingFuelLevel = unitDataTappingFuel.getFuelLevelActivityStartValue() - unitData.getCurrentFuelRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                    
                    // If the tanker would go below zero, the shortfall is taken back from the
                    // receiver. Example: tanker start 10, transfer 15, so the tanker is -5; the
                    // receiver gets 5 less and the tanker is clamped to 0.
                    if(newTappingFuelLevel < 0.0f)
                    {
                        newRefilFuelLevel += newTappingFuelLevel;
                        newTappingFuelLevel = 0.0f;
                    }
                    
                    // Fuel that does not fit in the receiver's tank goes back to the tanker, so
                    // the sum of both levels is kept. Example: tank size 100, computed 108, so 8
                    // is added back to the tanker and the receiver is set to 100.
                    if(newRefilFuelLevel > unitData.getFuelTankSize())
                    {
                        newTappingFuelLevel = newTappingFuelLevel + newRefilFuelLevel - unitData.getFuelTankSize();
                        newRefilFuelLevel = unitData.getFuelTankSize();
                    }
                    
                    unitData.setFuelLevel(newRefilFuelLevel);
                    unitDataTappingFuel.setFuelLevel(newTappingFuelLevel);
                    
                    // A full receiver and an empty tanker both end the transfer: the link on both
                    // units is cleared, both speeds are zeroed and both units are set inactive.
                    if(unitData.getFuelLevel() == unitData.getFuelTankSize())
                    {
                        unitData.setCurrentFuelRefillUnit(null);
                        unitDataTappingFuel.setCurrentFuelRefillUnit(null);
                        unitData.setCurrentFuelRefillSpeed(0.0f);
                        unitDataTappingFuel.setCurrentFuelTapSpeed(0.0f);
                        
                        setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                        setUnitUnActive(unitDataTappingFuel.getIDNr(), simulationTimer.timeString); 
                    }
                    else
                    {
                        if(unitDataTappingFuel.getFuelLevel() <= 0.0f)
                        {
                            unitData.setCurrentFuelRefillUnit(null);
                            unitDataTappingFuel.setCurrentFuelRefillUnit(null);
                            unitData.setCurrentFuelRefillSpeed(0.0f);
                            unitDataTappingFuel.setCurrentFuelTapSpeed(0.0f);

                            setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                            setUnitUnActive(unitDataTappingFuel.getIDNr(), simulationTimer.timeString);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to refill fuel level.");
        }        
    }
    
    
    
    private void setFuelRefillSpeed(UnitData unitData)
    {
        try
        {
            if(moduleData.useModuleLogisticsFuel)
            {
                // The refill speed is reset to 0 first, so a unit with no source near it ends up
                // with speed 0 and not with an old value.
                UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
                
                // default
                unitData.setCurrentFuelRefillSpeed(0.0f);
                
                UnitData unitDataTappingFuel = null;
                
		    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
		    	{
                    // Only a fuel tank unit on the exact same position counts. The first one found
                    // is used, and setting the index to the array length ends the loop.
                    if(unitData.getPos().equals(unitArray[unitIndex].getPos()))
                    {    
                        if(unitArray[unitIndex].getFuelTankUnit())
                        {
                            unitDataTappingFuel = unitArray[unitIndex]; 
                            // The transfer is limited by the slower of the two units' refill
                            // speeds.
                            unitData.setCurrentFuelRefillSpeed(Math.min(unitData.getFuelRefillSpeed(), unitDataTappingFuel.getFuelRefillSpeed()));
                            
                            unitIndex = unitArray.length;
                        }
                    }
                }
                
                // With no fuel tank unit present, the speed is the lower of the object speed and
                // the unit's own refill speed; it is 0 when no object is found.
                if(unitDataTappingFuel == null)
                {
                    float speed1 = getRefillFuelFromObjectSpeed(unitData.getPos());
                    float speed2 = unitData.getFuelRefillSpeed();
                    
                    unitData.setCurrentFuelRefillSpeed(Math.min(speed1, speed2));
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to set fuelRefillSpeed.");
        }        
    }
    
    
    
    /**
     * With fuelRefillOnPosType 1, only units on the same position count; otherwise, only units on
     * the four orthogonal neighbours count, not diagonals and not the same cell. Returns the first
     * active unit with a tank that is not full, or null.
     */
    public UnitData getFirstUnitWithNotFullFuelTankNearPos(UnitData fuelTankUnitData)
    {
        if(unitSimulationData.fuelRefillOnPosType == 1)
        {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(fuelTankUnitData.getIDNr());

	    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
	    	{
                if(unitArray[unitIndex].getPos().equals(fuelTankUnitData.getPos()) &&
                   unitArray[unitIndex].getActivity() == 1 &&
                   unitArray[unitIndex].getFuelLevel() < unitArray[unitIndex].getFuelTankSize())
                {      
                    return unitArray[unitIndex];
                }
            }
        }
        else
        {
            // units on one of the four neighbouring positions
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(fuelTankUnitData.getIDNr());

	    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
	    	{
                // Activity 1 is required, and the test on the tank level is applied to every
                // neighbour alternative because of the outer parentheses.
                if(unitArray[unitIndex].getActivity() == 1 &&
                   ((unitArray[unitIndex].getPos().getX() - 1.0 == fuelTankUnitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() == fuelTankUnitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX() + 1.0 == fuelTankUnitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() == fuelTankUnitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX()       == fuelTankUnitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() - 1.0 == fuelTankUnitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX()       == fuelTankUnitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() + 1.0 == fuelTankUnitData.getPos().getY()))
                   &&
                   unitArray[unitIndex].getFuelLevel() < unitArray[unitIndex].getFuelTankSize())
                {      
                    return unitArray[unitIndex];
                }
            }      
        }
        
        return null;
    }    

    
    /**
     * This mirrors the search for units that are not full, but finds an active fuel tank unit with
     * fuel above 0 at the same position or at an orthogonal neighbour. Returns null if none is
     * found.
     */
    public UnitData getFirstFuelTankWithFuelNearPos(UnitData unitData)
    {
        if(unitSimulationData.fuelRefillOnPosType == 1)
        {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

	    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
	    	{
                if(unitArray[unitIndex].getFuelTankUnit() &&
                   unitArray[unitIndex].getActivity() == 1 &&
                   unitArray[unitIndex].getPos().equals(unitData.getPos()) &&
                   unitArray[unitIndex].getFuelLevel() > 0.0f)
                {      
                    return unitArray[unitIndex];
                }
            }
        }
        else
        {
            UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

	    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
	    	{
                if(unitArray[unitIndex].getFuelTankUnit() &&
                   unitArray[unitIndex].getActivity() == 1 &&
                   ((unitArray[unitIndex].getPos().getX() - 1.0 == unitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX() + 1.0 == unitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX()       == unitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() - 1.0 == unitData.getPos().getY()) ||
                    (unitArray[unitIndex].getPos().getX()       == unitData.getPos().getX()   && unitArray[unitIndex].getPos().getY() + 1.0 == unitData.getPos().getY()))
                   &&
                   unitArray[unitIndex].getFuelLevel() > 0.0f)
                {      
                    return unitArray[unitIndex];
                }
            }      
        }
        
        return null;
    }        
    
    
    
    /**
     * These fields hold the position and type of the object chosen by the last call to
     * getRefillFuelFromObjectSpeed, and are left unchanged when no object qualifies.
     */
    Point refillFuelFromObjectPos = new Point(-1,-1);
    int   refillFuelFromObjectType = -1;
    
    /**
     * Reads the object matrices at pos and, in neighbour mode, at pos plus or minus 1 on each
     * axis, so pos must lie inside the matrix bounds with room for those indices or an array index
     * exception is thrown.
     */
    public float getRefillFuelFromObjectSpeed(Point pos)
    {
        if(unitSimulationData.fuelRefillOnPosType == 1)
        {
            // An object counts only when it exists and is not destroyed; its refill speed comes
            // from its object type.
            if(objectDataStorage.objectDataMatrix[pos.x][pos.y] != null &&
               !objectDataStorage.objectDataMatrix[pos.x][pos.y].destroyed)
            {      
                refillFuelFromObjectPos = pos;
                refillFuelFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr;
                return objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]).fuelRefillSpeed;
            }
        }
        else
        {
            // find the fastest refill
            float fastestRefill = 0.0f;
            float testSpeed = 0.0f;
            
            if(objectDataStorage.objectDataMatrix[pos.x - 1][pos.y] != null &&
               !objectDataStorage.objectDataMatrix[pos.x - 1][pos.y].destroyed)
            {      
                fastestRefill = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x - 1][pos.y]).fuelRefillSpeed;                
                refillFuelFromObjectPos = new Point(pos.x - 1, pos.y);
                refillFuelFromObjectType = objectDataStorage.objectDataMatrix[pos.x - 1][pos.y].typeIDNr;
            }
            
            if(objectDataStorage.objectDataMatrix[pos.x + 1][pos.y] != null &&
               !objectDataStorage.objectDataMatrix[pos.x + 1][pos.y].destroyed)
            {      
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x + 1][pos.y]).fuelRefillSpeed;
            }                        
            
            if(testSpeed > fastestRefill)
            {
                fastestRefill = testSpeed;
                refillFuelFromObjectPos = new Point(pos.x + 1, pos.y);
                refillFuelFromObjectType = objectDataStorage.objectDataMatrix[pos.x + 1][pos.y].typeIDNr;
            }
            
            if(objectDataStorage.objectDataMatrix[pos.x][pos.y + 1] != null &&
               !objectDataStorage.objectDataMatrix[pos.x][pos.y + 1].destroyed)
            {      
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y + 1]).fuelRefillSpeed;
            }                        
            
            if(testSpeed > fastestRefill)
            {
                fastestRefill = testSpeed;
                refillFuelFromObjectPos = new Point(pos.x, pos.y + 1);
                refillFuelFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y + 1].typeIDNr;
            }
            
            if(objectDataStorage.objectDataMatrix[pos.x][pos.y - 1] != null &&
               !objectDataStorage.objectDataMatrix[pos.x][pos.y - 1].destroyed)
            {      
                testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y - 1]).fuelRefillSpeed;
            }                        
            
            if(testSpeed > fastestRefill)
            {
                fastestRefill = testSpeed;
                refillFuelFromObjectPos = new Point(pos.x, pos.y - 1);
                refillFuelFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y - 1].typeIDNr;
            }                        

            // Returns 0 when no neighbour has an object that is not destroyed.
            return fastestRefill;
        }
        
        return 0.0f;
    }        
    
    
    
    private void powerCountDown(UnitData unitData)
    {
        try
        {
            if(moduleData.useModulePower && unitData.getPowerCountDownSpeed() > 0.0f)
            {
                // As with fuel, power comes from the start value and start time. The level is
                // clamped at 0, but nothing else happens when it reaches empty.
                float newPowerLevel = unitData.getPowerLevelActivityStartValue() - unitData.getPowerCountDownSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                
                if(newPowerLevel < 0.0f)
                {
                    newPowerLevel = 0.0f;
                }
                
                unitData.setPowerLevel(newPowerLevel);
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to count down power level.");
        }
    }
    
    

    
    private void powerCountDown(UnitData unitData, long time)
    {
        try
        {
            if(moduleData.useModulePower && unitData.getPowerCountDownSpeed() > 0.0f)
            {
                // This variant uses a given time and truncates the level to an int, so 12.9
                // becomes 12; values of 0 or below are set to 0.0f.
                int newPowerLevel = (int)(unitData.getPowerLevelActivityStartValue() - unitData.getPowerCountDownSpeed() * (time - unitData.getActivityStartTime()));

                if(newPowerLevel > 0)
                {
                    unitData.setPowerLevel(newPowerLevel);
                }
                else
                {
                    unitData.setPowerLevel(0.0f);
                    // The time at which power reached zero is recorded; each call that finds the
                    // level at or below zero overwrites it again.
                    unitData.timeWhenPowerLevelEqualsToZero = time;
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to count down power level.");
        }        
    }
    
    
    
    
    private void powerRefill(UnitData unitData)
    {
        try
        {
            // Power refill follows the same rules as fuel refill: an object source first,
            // otherwise a power tank unit, with the same split of the shortfall and the overflow.
            if(getRefillPowerFromObjectSpeed(unitData.getPos()) > 0.0f)
            {
                float newPowerLevel = unitData.getPowerLevelActivityStartValue() + unitData.getCurrentPowerRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());

                if(newPowerLevel < unitData.getPowerTankSize())
                {
                    unitData.setPowerLevel(newPowerLevel);
                }
                else
                {
                    unitData.setPowerLevel(unitData.getPowerTankSize());
                    unitData.setCurrentPowerRefillSpeed(0.0f);
                    
                    setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                }
            }
            else
            {
                UnitData unitDataTappingPower = unitData.getCurrentPowerRefillUnit();
                
                if(unitDataTappingPower != null)
                {
                    float newRefilPowerLevel   = unitData.getPowerLevelActivityStartValue() + unitData.getCurrentPowerRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                    float newTappingPowerLevel = unitDataTappingPower.getPowerLevelActivityStartValue() - unitData.getCurrentPowerRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
                    
                    // The power tanker's shortfall is taken from the receiver, and any overflow
                    // beyond the receiver's tank size goes back to the tanker, so the total is
                    // kept.
                    if(newTappingPowerLevel < 0.0f)
                    {
                        newRefilPowerLevel += newTappingPowerLevel;
                        newTappingPowerLevel = 0.0f;
                    }
                    
                    if(newRefilPowerLevel > unitData.getPowerTankSize())
                    {
                        newTappingPowerLevel = newTappingPowerLevel + newRefilPowerLevel - unitData.getPowerTankSize();
                        newRefilPowerLevel = unitData.getPowerTankSize();
                    }
                    
                    unitData.setPowerLevel(newRefilPowerLevel);
                    unitDataTappingPower.setPowerLevel(newTappingPowerLevel);
                    
                    // The transfer ends when the receiver is full or the tanker is empty; both
                    // links and speeds are cleared and both units are set inactive.
                    if(unitData.getPowerLevel() == unitData.getPowerTankSize())
                    {
                        unitData.setCurrentPowerRefillUnit(null);
                        unitDataTappingPower.setCurrentPowerRefillUnit(null);
                        unitData.setCurrentPowerRefillSpeed(0.0f);
                        unitDataTappingPower.setCurrentPowerTapSpeed(0.0f);
                        
                        setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                        setUnitUnActive(unitDataTappingPower.getIDNr(), simulationTimer.timeString); 
                    }
                    else
                    {
                        if(unitDataTappingPower.getPowerLevel() <= 0.0f)
                        {
                            unitData.setCurrentPowerRefillUnit(null);
                            unitDataTappingPower.setCurrentPowerRefillUnit(null);
                            unitData.setCurrentPowerRefillSpeed(0.0f);
                            unitDataTappingPower.setCurrentPowerTapSpeed(0.0f);

                            setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
                            setUnitUnActive(unitDataTappingPower.getIDNr(), simulationTimer.timeString);
                        }
                    }
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to refill power level.");
        }        
    }
    
    
    
    private void setPowerRefillSpeed(UnitData unitData)
    {
        try
        {
            if(moduleData.useModulePower)
            {
                UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
                
                // default
                unitData.setCurrentPowerRefillSpeed(0.0f);
                
                UnitData unitDataTappingPower = null;
                
		    	for(int unitIndex = 0; unitIndex < unitArray.length; unitIndex++)
		    	{
                    // The first power tank unit on the same position is used, at the lower of the
                    // two refill speeds; otherwise the object speed limits the rate.
                    if(unitData.getPos().equals(unitArray[unitIndex].getPos()))
                    {    
                        if(unitArray[unitIndex].getPowerTankUnit())
                        {
                            unitDataTappingPower = unitArray[unitIndex]; 
                            unitData.setCurrentPowerRefillSpeed(Math.min(unitData.getPowerRefillSpeed(), unitDataTappingPower.getPowerRefillSpeed()));
                            
                            unitIndex = unitArray.length;
                        }
                    }
                }
                
                if(unitDataTappingPower == null)
                {
                    float speed1 = getRefillPowerFromObjectSpeed(unitData.getPos());
                    float speed2 = unitData.getPowerRefillSpeed();
                    
                    unitData.setCurrentPowerRefillSpeed(Math.min(speed1, speed2));
                }
            }
        }
        catch(Exception e)
        {
            errorLog.warning("Unable to set powerRefillSpeed.");
        }
    }        
}
