package com.belsanex.c3fire.server.unit;

import com.belsanex.c3fire.global.destroyEffect.DestroyEffect;
import com.belsanex.c3fire.global.destroyEffect.DestroyEffectStorage;
import com.belsanex.c3fire.global.person.PersonDataStorage;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.sim.EventQueue;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3tool.module.ModuleData;
import java.awt.Point;
import java.util.logging.Logger;

/**
 * Server-side state changes for units: each setter checks that the module is enabled and that the
 * unit is in a state allowing the change, then updates the activity fields, queues the next event,
 * logs and notifies roles and managers.
 */
public class UnitSimulation
        implements UnitConstants {

    private Logger errorLog;
    private SimulationTimer simulationTimer;

    private ModuleData moduleData = null;
    private DestroyEffectStorage destroyEffectStorage;
    private UnitDataStorage unitDataStorage;
    public PersonDataStorage personDataStorage;
    private FireSimulation fireSimulation;
    private EventQueue eventQueue;

    //Create fire break
    // --------------------------------------------------------------------------------------------
    public void setCreateFireBreak(int roleIDNr, int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        // When the fire break module is off, the request is dropped silently, even with forceState
        // set.
        if (moduleData.useModuleFireBreak) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);

            // Without forceState, the unit must be in activity 1 and standing on a cell whose
            // fireMapMatrix value is 1. The position indexes the matrix directly, so it has to lie
            // inside the map bounds.
            if (unitData != null && (forceState || ((unitData.getActivity() == 1) && (fireSimulation.fireMapMatrix[unitData.getPos().x][unitData.getPos().y] == 1)))) {
                unitData.setActivity(10, timeSeconds);
                // The event fires one create-fire-break duration after the given time. For
                // example, a start at 100 with a speed of 30 schedules the event at 130.
                unitData.nextEventTime = timeSeconds + unitData.getSpeedCreateFireBreak();
                // The activity is tied to the cell the unit holds now. A later move does not
                // change the recorded activity position.
                unitData.activityPos = unitData.getPos();
                unitData.activityObject = -1;
                unitData.activityUnit = -1;
                unitData.activitySpeed = unitData.getSpeedCreateFireBreak();
                unitData.activityDirection = -1.0f;
                unitData.activityEndTime = unitData.nextEventTime;
                unitData.activityRadie = 0.0f;
                // Event type 7 is queued for the completion time. The queue holds no reference to
                // this activity, so a later state change does not remove the queued event.
                eventQueue.insertEvent(unitData.nextEventTime, 7, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));

                // A roleIDNr of -1 or lower marks a change not ordered by a role, so no role log
                // entry is written. The unit state is still logged and broadcast.
                if (roleIDNr > -1) {
                    logRoleStartCreateFireBreak(roleIDNr, unitIDNr, timeString);
                }
                logUnitState(unitData, timeString);
                sendStateToRolesAndManagers(unitData, timeString);
            }
        }
    }

    //People Movement
    // --------------------------------------------------------------------------------------------
    public void setStartLoadPerson(int roleIDNr, int unitIDNr) {
        // This overload uses the current simulation clock and never forces the state, so all the
        // preconditions apply.
        setStartLoadPerson(roleIDNr, unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
    }

    public void setStartLoadPerson(int roleIDNr, int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        if (moduleData.useModulePeople) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);

            // Without forceState, the unit must be in activity 1, at least one movable person must
            // be at its position, and it must have a free seat, meaning places exceed people. A
            // full unit cannot start loading.
            if (unitData != null && (forceState || ((unitData.getActivity() == 1)
                    &&
                    ((personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(unitData.getPos()) > 0)
                            &&(unitData.getPeopleTransportNrOfPlaces()>unitData.getPeopleTransportNrOfPeople()))))) {
                unitData.setActivity(23, timeSeconds);
                // The enter/leave time is cast to long and truncated. For example, 2.9 at time 100
                // gives an event at 102, while activitySpeed keeps the value before the cast.
                unitData.nextEventTime = timeSeconds + (long) unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityPos = unitData.getPos();
                unitData.activityObject = -1;
                unitData.activityUnit = -1;
                unitData.activitySpeed = unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityDirection = -1.0f;
                unitData.activityEndTime = unitData.nextEventTime;
                unitData.activityRadie = 0.0f;
                // Event type 12 drives loading. Its handler is expected to call
                // setContinueLoadPerson to take the next person.
                eventQueue.insertEvent(unitData.nextEventTime, 12, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));

                if (roleIDNr > -1) {
                    logRoleStartLoadPerson(roleIDNr, unitIDNr, unitData.getPos(), timeString);
                }
                logUnitState(unitData, timeString);
                sendStateToRolesAndManagers(unitData, timeString);
            }
        }
    }

    public boolean setContinueLoadPerson(int unitIDNr) {
        // Like the start overload, this uses the clock and never forces the state.
        return setContinueLoadPerson(unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
    }

    /**
     * This is the follow-up step after each loaded person. Unlike the start, it does not check the
     * current activity or whether people remain at the position, only that a seat is free. It does
     * no logging or broadcast, so repeated steps stay quiet.
     */
    public boolean setContinueLoadPerson(int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        if (moduleData.useModulePeople) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);
                        if (unitData != null && (forceState
                                || ((unitData.getPeopleTransportNrOfPlaces() > unitData.getPeopleTransportNrOfPeople())))) {
                unitData.setActivity(23, timeSeconds);
                unitData.nextEventTime = timeSeconds + (long) unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityPos = unitData.getPos();
                unitData.activityObject = -1;
                unitData.activityUnit = -1;
                unitData.activitySpeed = unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityDirection = -1.0f;
                unitData.activityEndTime = unitData.nextEventTime;
                unitData.activityRadie = 0.0f;
                eventQueue.insertEvent(unitData.nextEventTime, 12, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));
                // true means another type 12 event was queued. false means loading ends, either
                // because the unit is full, the module is off or the unit is unknown.
                return true;
            }
        }
        return false;
    }

    public void setStartUnLoadPerson(int roleIDNr, int unitIDNr) {
        setStartUnLoadPerson(roleIDNr, unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
    }

    public void setStartUnLoadPerson(int roleIDNr, int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        if (moduleData.useModulePeople) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);
                        // Unloading needs activity 1 and at least one passenger. An empty unit
                        // cannot start unloading.
                        if (unitData != null && (forceState || ((unitData.getActivity() == 1) && (unitData.getPeopleTransportNrOfPeople() > 0))))
            {
                unitData.setActivity(24, timeSeconds);
                unitData.nextEventTime = timeSeconds + (long) unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityPos = unitData.getPos();
                unitData.activityObject = -1;
                unitData.activityUnit = -1;
                unitData.activitySpeed = unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityDirection = -1.0f;
                unitData.activityEndTime = unitData.nextEventTime;
                unitData.activityRadie = 0.0f;
                // Event type 13 drives unloading, one person for each enter/leave interval.
                eventQueue.insertEvent(unitData.nextEventTime, 13, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));

                if (roleIDNr > -1) {
                    logRoleStartUnLoadPerson(roleIDNr, unitIDNr, unitData.getPos(), timeString);
                }
                logUnitState(unitData, timeString);
                sendStateToRolesAndManagers(unitData, timeString);
            }
        }
    }

    public boolean setContinueUnLoadPerson(int unitIDNr) {
        return setContinueUnLoadPerson(unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
    }

    /**
     * This continues unloading while passengers remain. With 3 aboard and no forcing, it returns
     * true until the count reaches 0. Like the load step, it skips the activity check and the
     * broadcast.
     */
    public boolean setContinueUnLoadPerson(int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        if (moduleData.useModulePeople) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);

                        if (unitData != null && (forceState || (unitData.getPeopleTransportNrOfPeople() > 0))) {
                unitData.setActivity(24, timeSeconds);
                unitData.nextEventTime = timeSeconds + (long) unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityPos = unitData.getPos();
                unitData.activityObject = -1;
                unitData.activityUnit = -1;
                unitData.activitySpeed = unitData.getPeopleTransportEnterLeaveTime();
                unitData.activityDirection = -1.0f;
                unitData.activityEndTime = unitData.nextEventTime;
                unitData.activityRadie = 0.0f;
                eventQueue.insertEvent(unitData.nextEventTime, 13, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));
                return true;
            }
        }
        return false;
    }

    public void setStopLoadUnLoadPerson(int roleIDNr, int unitIDNr) {
        setStopLoadUnLoadPerson(roleIDNr, unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
    }

    public void setStopLoadUnLoadPerson(int roleIDNr, int unitIDNr, long timeSeconds, String timeString, boolean forceState) {
        if (moduleData.useModulePeople) {
            UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);
                        // Without forceState, only a unit in activity 23 (loading) or 24
                        // (unloading) can be stopped.
                        if (unitData != null && (forceState || ((unitData.getActivity() == 23) ||
                                ((unitData.getActivity() == 24)))))
            {
                // The unit returns to activity 1.
                unitData.setActivity(1, timeSeconds);
                                // A type 7 event is queued at the old nextEventTime, which is not
                                // recalculated here. It reuses whatever time the stopped load or
                                // unload had scheduled. The load or unload events already in the
                                // queue are not removed.
                                eventQueue.insertEvent(unitData.nextEventTime, 7, unitData.getIDNr(), unitData.getPos(), new Point(0, 0));

                if (roleIDNr > -1) {
                    logRoleStopLoadUnLoadPerson(roleIDNr, unitIDNr, unitData.getPos(), timeString);
                }

                logUnitState(unitData, timeString);
                sendStateToRolesAndManagers(unitData, timeString);
            }
        }
    }

    /**
     * The amount can be negative to remove people. No bounds are checked, so the caller must keep
     * the count between 0 and the number of places.
     */
    public void changePeopleTransportNrOfPeople(UnitData unitData, int amount, String timeString) {
        unitData.setPeopleTransportNrOfPeople(unitData.getPeopleTransportNrOfPeople() + amount);
        logUnitState(unitData, timeString);
        sendStateToRolesAndManagers(unitData, timeString);
    }

    //Unit is destroyed
    // --------------------------------------------------------------------------------------------
    public void setUnitDestroyed(int idNr, long timeCounter, String timeString) {
        // There is no null check, so an unknown id throws on the first getActivity call.
        UnitData unitData = unitDataStorage.getUnitWithIDNr(idNr);

        //Stop tapping fuel
        if (unitData.getActivity() == 7) {
            try {
                // A positive refill speed from an object at the position means the unit draws from
                // the map, so only its own level and speed are cleared. Otherwise, the supplying
                // unit is unlinked on both sides and made inactive.
                if (getRefillFuelFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setFuelLevel(0.0f);
                    unitData.setCurrentFuelRefillSpeed(0.0f);
                } else {
                    UnitData unitDataTappingFuel = unitData.getCurrentFuelRefillUnit();
                    if (unitDataTappingFuel != null) {
                        unitData.setFuelLevel(0.0f);
                        unitData.setCurrentFuelRefillSpeed(0.0f);
                        unitData.setCurrentFuelRefillUnit(null);
                        unitDataTappingFuel.setCurrentFuelRefillUnit(null);
                        unitDataTappingFuel.setCurrentFuelTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingFuel.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                // A failure only writes a warning, so that destruction always goes on to the state
                // change below.
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        }

        //Stop tapping power
        if (unitData.getActivity() == 13) {
            try {
                if (getRefillPowerFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setPowerLevel(0.0f);
                    unitData.setCurrentPowerRefillSpeed(0.0f);
                } else {
                    UnitData unitDataTappingPower = unitData.getCurrentPowerRefillUnit();
                    if (unitDataTappingPower != null) {
                        unitData.setPowerLevel(0.0f);
                        unitData.setCurrentPowerRefillSpeed(0.0f);
                        unitData.setCurrentPowerRefillUnit(null);
                        unitDataTappingPower.setCurrentPowerRefillUnit(null);
                        unitDataTappingPower.setCurrentPowerTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingPower.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        }//Stop filling the tank by other unit
        else if (unitData.getActivity() == 14) {
            try {
                UnitData unitDataRefillPower = unitData.getCurrentPowerRefillUnit();
                unitData.setCurrentPowerRefillUnit(null);
                unitData.setCurrentPowerRefillSpeed(0.0f);

                if (unitDataRefillPower != null) {
                    unitDataRefillPower.setCurrentPowerRefillUnit(null);
                    unitDataRefillPower.setCurrentPowerTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillPower.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap Power when destroyed.");
            }
        }

        //Stop tapping aid
        if (unitData.getActivity() == 17) {
            try {
                if (getRefillAidFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setAidLevel(0.0f);
                    unitData.setCurrentAidRefillSpeed(0.0f);
                } else {
                    UnitData unitDataTappingAid = unitData.getCurrentAidRefillUnit();
                    if (unitDataTappingAid != null) {
                        unitData.setAidLevel(0.0f);
                        unitData.setCurrentAidRefillSpeed(0.0f);
                        unitData.setCurrentAidRefillUnit(null);
                        unitDataTappingAid.setCurrentAidRefillUnit(null);
                        unitDataTappingAid.setCurrentAidTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingAid.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        } //Stop filling the tank by other unit
        else if (unitData.getActivity() == 18) {
            try {
                UnitData unitDataRefillAid = unitData.getCurrentAidRefillUnit();
                unitData.setCurrentAidRefillUnit(null);
                unitData.setCurrentAidRefillSpeed(0.0f);

                if (unitDataRefillAid != null) {
                    unitDataRefillAid.setCurrentAidRefillUnit(null);
                    unitDataRefillAid.setCurrentAidTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillAid.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap Aid when destroyed.");
            }
        }

        //Stop tapping ammunition
        if (unitData.getActivity() == 19) {
            try {
                if (getRefillAmmunitionFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setAmmunitionAmount(0);
                    unitData.setCurrentAmmunitionRefillSpeed(0.0f);
                } else {
                    UnitData unitDataTappingAmmunition = unitData.getCurrentAmmunitionRefillUnit();
                    if (unitDataTappingAmmunition != null) {
                        unitData.setAmmunitionAmount(0);
                        unitData.setCurrentAmmunitionRefillSpeed(0.0f);
                        unitData.setCurrentAmmunitionRefillUnit(null);
                        unitDataTappingAmmunition.setCurrentAmmunitionRefillUnit(null);
                        unitDataTappingAmmunition.setCurrentAmmunitionTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingAmmunition.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        } //Stop filling the tank by other unit
        else if (unitData.getActivity() == 20) {
            try {
                UnitData unitDataRefillAmmunition = unitData.getCurrentAmmunitionRefillUnit();
                unitData.setCurrentAmmunitionRefillUnit(null);
                unitData.setCurrentAmmunitionRefillSpeed(0.0f);

                if (unitDataRefillAmmunition != null) {
                    unitDataRefillAmmunition.setCurrentAmmunitionRefillUnit(null);
                    unitDataRefillAmmunition.setCurrentAmmunitionTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillAmmunition.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap Ammunition when destroyed.");
            }
        }

        //Stop tapping sandbags
        if (unitData.getActivity() == 21) {
            try {
                if (getRefillSandbagFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setSandbagLevel(0.0f);
                    unitData.setCurrentSandbagRefillSpeed(0.0f);
                } else {
                    UnitData unitDataTappingSandbag = unitData.getCurrentSandbagRefillUnit();
                    if (unitDataTappingSandbag != null) {
                        unitData.setSandbagLevel(0.0f);
                        unitData.setCurrentSandbagRefillSpeed(0.0f);
                        unitData.setCurrentSandbagRefillUnit(null);
                        unitDataTappingSandbag.setCurrentSandbagRefillUnit(null);
                        unitDataTappingSandbag.setCurrentSandbagTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingSandbag.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        } //Stop filling the tank by other unit
        else if (unitData.getActivity() == 22) {
            try {
                UnitData unitDataRefillSandbag = unitData.getCurrentSandbagRefillUnit();
                unitData.setCurrentSandbagRefillUnit(null);
                unitData.setCurrentSandbagRefillSpeed(0.0f);

                if (unitDataRefillSandbag != null) {
                    unitDataRefillSandbag.setCurrentSandbagRefillUnit(null);
                    unitDataRefillSandbag.setCurrentSandbagTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillSandbag.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap Sandbag when destroyed.");
            }
        }

        //Stop loading/unloading people
        if (unitData.getActivity() == 23) {
            try {
                if (getRefillPeopleFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setPeopleTransportNrOfPeople(0);
                    unitData.setCurrentPeopleTransportEnterTime(0.0f);
                } else {
                    UnitData unitDataTappingPeople = unitData.getCurrentPeopleTransportEnterLeaveUnit();
                    if (unitDataTappingPeople != null) {
                        unitData.setPeopleTransportNrOfPeople(0);
                        unitData.setCurrentPeopleTransportEnterTime(0.0f);
                        unitData.setCurrentPeopleTransportEnterLeaveUnit(null);
                        unitDataTappingPeople.setCurrentPeopleTransportEnterLeaveUnit(null);
                        unitDataTappingPeople.setCurrentPeopleTransportLeaveTime(0.0f);
                        setUnitUnActive(unitDataTappingPeople.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        } //Stop filling the tank by other unit
        else if (unitData.getActivity() == 24) {
            try {
                UnitData unitDataRefillPeople = unitData.getCurrentPeopleTransportEnterLeaveUnit();
                unitData.setCurrentPeopleTransportEnterLeaveUnit(null);
                unitData.setCurrentPeopleTransportEnterTime(0.0f);

                if (unitDataRefillPeople != null) {
                    unitDataRefillPeople.setCurrentPeopleTransportEnterLeaveUnit(null);
                    unitDataRefillPeople.setCurrentPeopleTransportLeaveTime(0.0f);
                    setUnitUnActive(unitDataRefillPeople.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap People when destroyed.");
            }
        }
        //Stop tapping water
        else if (unitData.getActivity() == 6) {
            try {
                if (getRefillWaterFromObjectSpeed(unitData.getPos()) > 0.0f) {
                    unitData.setWaterLevel(0);
                    unitData.setCurrentWaterRefillSpeed(0.0f);
                } else {
                    UnitData unitDataTappingWater = unitData.getCurrentWaterRefillUnit();
                    if (unitDataTappingWater != null) {
                        unitData.setWaterLevel(0);
                        unitData.setCurrentWaterRefillSpeed(0.0f);
                        unitData.setCurrentWaterRefillUnit(null);
                        unitDataTappingWater.setCurrentWaterRefillUnit(null);
                        unitDataTappingWater.setCurrentWaterTapSpeed(0.0f);
                        setUnitUnActive(unitDataTappingWater.getIDNr(), timeString);
                    }
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop refilling water when destroyed.");
            }
        } //Stop filling the tank by other unit
        else if (unitData.getActivity() == 9) {
            try {
                UnitData unitDataRefillFuel = unitData.getCurrentFuelRefillUnit();
                unitData.setCurrentFuelRefillUnit(null);
                unitData.setCurrentFuelRefillSpeed(0.0f);
                if (unitDataRefillFuel != null) {
                    unitDataRefillFuel.setCurrentFuelRefillUnit(null);
                    unitDataRefillFuel.setCurrentFuelTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillFuel.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap Fuel when destroyed.");
            }
        } else if ((unitData.getActivity() == 8)) {
            //Stop filling the tank by other unit
            try {
                UnitData unitDataRefillWater = unitData.getCurrentWaterRefillUnit();
                unitData.setCurrentWaterRefillUnit(null);
                unitData.setCurrentWaterRefillSpeed(0.0f);

                if (unitDataRefillWater != null) {
                    unitDataRefillWater.setCurrentWaterRefillUnit(null);
                    unitDataRefillWater.setCurrentWaterTapSpeed(0.0f);
                    setUnitUnActive(unitDataRefillWater.getIDNr(), timeString);
                }
            } catch (Exception e) {
                errorLog.warning("Unable to Stop tap water when destroyed.");
            }
        }

        //Set new unitState
        if (unitData.getActivity() != 11) {
            DestroyEffect destroyEffect;
            // Each activity field is set to -1 so that no pending activity data outlives the
            // destruction. The intention is pinned to the current position so the unit no longer
            // heads anywhere.
            unitData.setActivity(11, timeCounter);
            unitData.setIntention(unitData.getPos());
            unitData.activityPos = unitData.getPos();
            unitData.activityObject = -1;
            unitData.activityUnit = -1;
            unitData.activitySpeed = -1;
            unitData.activityDirection = -1.0f;
            unitData.activityEndTime = -1;
            unitData.activityRadie = -1.0f;
            // The state is logged and broadcast before the destroy effect runs. Units destroyed by
            // the area effect then report after this one.
            logUnitState(unitData, timeString);
            sendStateToRolesAndManagers(unitData, timeString);
            // The effect is looked up by the unit's configured id. A null result means the unit is
            // destroyed with no side effect.
            destroyEffect = destroyEffectStorage.getDestroyEffectWithIDNr(unitData.destroyEffectIDNr);
            if (destroyEffect != null) {
                // A fireTypeNr of 0 or lower means the effect starts no fire.
                if (destroyEffect.fireTypeNr > 0) {
                    fireSimulation.setFireStateInArea(destroyEffect.fireTypeNr, unitData.getPos(), destroyEffect.fireRadie, true);
                }
                // When unitTypeIDNr is 1, other units within fireRadie are destroyed. The same
                // radius is used for fire and for destruction. The state check above keeps a chain
                // reaction from running the same unit again.
                if (destroyEffect.unitTypeIDNr == 1){
                    setUnitDestroyedInArea(unitData.getPos(), destroyEffect.fireRadie);
                }
            }
        }
    }

// --------------------------------------------------------------------------------------------------------------------------------------------------------
}
