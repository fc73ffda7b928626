package com.belsanex.c3fire.server.unit;

import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.UnitSimulationData;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.sim.EventQueue;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3tool.module.ModuleData;
import java.awt.Point;

public class UnitSimulation implements UnitConstants {

	private SimulationTimer simulationTimer;

	private ModuleData moduleData = null;
	private UnitDataStorage unitDataStorage;
	private transient ObjectDataStorage objectDataStorage;
	private transient ObjectTypeStorage objectTypeStorage;
	private FireSimulation fireSimulation;
	private EventQueue eventQueue;
	private UnitSimulationData unitSimulationData;

	public void setIntention(int idNr, Point i, long timeCounter, String timeString) {

		UnitData unitData = unitDataStorage.getUnitWithIDNr(idNr);

		// Deduct the fuel a UAV has used since its activity started
		if (unitData != null && unitData.getUAVUnit() && moduleData.useModuleLogisticsFuel && unitData.getActivity() == 12) {
			// Fuel used is elapsed ticks since the activity started times the countdown speed. For
			// example, start 100, now 130 and speed 2 take 60 off the level. This applies only to
			// UAV units in activity 12 with the logistics fuel module on.
			unitData.setFuelLevel(unitData.getFuelLevel() - (timeCounter - unitData.getActivityStartTime()) * unitData.getFuelLevelCountDownSpeed());
			if (unitData.getFuelLevel() <= 0) {
				// This uses the simulation timer's own time rather than the passed time. The
				// method then goes on to handle the same unitData, so the intention below is still
				// applied.
				setUnitDestroyed(idNr, simulationTimer.timeCounter, simulationTimer.timeString);
			}
		}

		// Activity 11 never takes the branches below. It is handled on its own at the end, where
		// the requested point is not followed.
		if (unitData != null && unitData.getActivity() != 11) {

			// The unit is already on the requested cell while moving. Zeroing the step vector and
			// pinning the float position to the cell stops further motion before the unit is set
			// unactive.
			if (unitData.getPos().x == i.x && unitData.getPos().y == i.y && unitData.getActivity() == 2) {
				unitData.setIntention(i);
				unitData.moveX = 0;
				unitData.moveY = 0;
				unitData.movePosX = i.x;
				unitData.movePosY = i.y;
				setUnitUnActive(unitData.getIDNr(), timeString);

			} else if (moduleData.useModuleUAV && unitData.getActivity() == 12 && unitData.getPos().x == i.x && unitData.getPos().y == i.y) {
				unitData.setIntention(i);
				unitData.moveX = 0;
				unitData.moveY = 0;
				unitData.movePosX = i.x;
				unitData.movePosY = i.y;
				setUnitUnActive(unitData.getIDNr(), timeString);

			} else if (unitData.getActivity() == 2
					&& (unitData.getIntention().x != unitData.getPos().x || unitData.getIntention().y != unitData.getPos().y)) {

				// The unit is already moving (activity 2) toward another cell, so only the
				// direction is recomputed. No new move event is inserted here. The move keeps the
				// event already queued for it, and inserting another would make the unit step
				// twice per tick.
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				// The step vector is the unit direction to the target. For a difference of (3, 4)
				// the length is 5, giving moveX 0.6 and moveY 0.8.
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				// The float position starts at the cell centre, so rounding down later gives back
				// the same cell until a full step is taken.
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getActivity() == 1 || unitData.getActivity() == 12) && (unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					|| unitData.getActivity() == 2 || unitData.getActivity() == 0) {
				// Start a new move towards the intention
				unitData.setIntention(i);
				// This branch also catches activities 2 and 0 whatever the position. Both start a
				// fresh move with its own queued event.
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				// insertNextUnitMove reads only speed and position, not the activity, so setting
				// activity 2 after it is harmless. The start time given here is what later
				// elapsed-time deductions are measured from.
				unitData.setActivity(2, timeCounter);

				// Setup activity levels again
				unitData.setFuelLevelActivityStartValue(unitData.getFuelLevel());
				// Start values are snapshotted here so consumption during the new move is counted
				// from the current levels.
				unitData.setPowerLevelActivityStartValue(unitData.getPowerLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == 6 || unitData.getActivity() == 8)) {

				// Tapping unit
				UnitData unitDataTappingWater = unitData.getCurrentWaterRefillUnit();
				// The links to the partner are cleared on this side before moving off, so no
				// ongoing transfer keeps pointing at a unit that has left.
				unitData.setCurrentWaterRefillUnit(null);
				unitData.setCurrentWaterRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingWater != null) {
					unitDataTappingWater.setCurrentWaterRefillUnit(null);
					unitDataTappingWater.setCurrentWaterTapSpeed(0);
					// The partner is also unlinked, its tap speed zeroed and set unactive.
					// Otherwise it would stay in the transfer activity with no counterpart.
					setUnitUnActive(unitDataTappingWater.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(2, timeCounter);

				// Setup activity levels again
				unitData.setFuelLevelActivityStartValue(unitData.getFuelLevel());
				unitData.setPowerLevelActivityStartValue(unitData.getPowerLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == 7 || unitData.getActivity() == 9)) {

				// Being refilled unit
				UnitData unitDataTappingFuel = unitData.getCurrentFuelRefillUnit();
				// Same abort as the water case, for fuel. Only the fuel start value is reset
				// below, not power.
				unitData.setCurrentFuelRefillUnit(null);
				unitData.setCurrentFuelRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingFuel != null) {
					unitDataTappingFuel.setCurrentFuelRefillUnit(null);
					unitDataTappingFuel.setCurrentFuelTapSpeed(0);
					setUnitUnActive(unitDataTappingFuel.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(2, timeCounter);

				// Setup activity levels again
				unitData.setFuelLevelActivityStartValue(unitData.getFuelLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == 13 || unitData.getActivity() == 14)) {

				// Tapping unit
				UnitData unitDataTappingPower = unitData.getCurrentPowerRefillUnit();
				// Same abort for power. Only the power start value is reset in this branch.
				unitData.setCurrentPowerRefillUnit(null);
				unitData.setCurrentPowerRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingPower != null) {
					unitDataTappingPower.setCurrentPowerRefillUnit(null);
					unitDataTappingPower.setCurrentPowerTapSpeed(0);
					setUnitUnActive(unitDataTappingPower.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(2, timeCounter);

				// Setup activity levels again
				unitData.setPowerLevelActivityStartValue(unitData.getPowerLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == 17 || unitData.getActivity() == 18)) {

				// Tapping unit
				UnitData unitDataTappingAid = unitData.getCurrentAidRefillUnit();
				// Same abort for aid. Only the aid start value is reset in this branch.
				unitData.setCurrentAidRefillUnit(null);
				unitData.setCurrentAidRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingAid != null) {
					unitDataTappingAid.setCurrentAidRefillUnit(null);
					unitDataTappingAid.setCurrentAidTapSpeed(0);
					setUnitUnActive(unitDataTappingAid.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(2, timeCounter);

				// Setup activity levels again
				unitData.setAidLevelActivityStartValue(unitData.getAidLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == 19 || unitData.getActivity() == 20)) {

				// Tapping unit
				UnitData unitDataTappingAmmunition = unitData.getCurrentAmmunitionRefillUnit();
				// Same abort for ammunition. Only the ammunition start value is reset in this
				// branch.
				unitData.setCurrentAmmunitionRefillUnit(null);
				unitData.setCurrentAmmunitionRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingAmmunition != null) {
					unitDataTappingAmmunition.setCurrentAmmunitionRefillUnit(null);
					unitDataTappingAmmunition.setCurrentAmmunitionTapSpeed(0);
					setUnitUnActive(unitDataTappingAmmunition.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(2, timeCounter);

				// Setup activity levels again
				unitData.setAmmunitionAmountActivityStartValue(unitData.getAmmunitionAmount());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == 21 || unitData.getActivity() == 22)) {

				// Tapping unit
				UnitData unitDataTappingSandbag = unitData.getCurrentSandbagRefillUnit();
				// Same abort for sandbags. Only the sandbag start value is reset in this branch.
				unitData.setCurrentSandbagRefillUnit(null);
				unitData.setCurrentSandbagRefillSpeed(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingSandbag != null) {
					unitDataTappingSandbag.setCurrentSandbagRefillUnit(null);
					unitDataTappingSandbag.setCurrentSandbagTapSpeed(0);
					setUnitUnActive(unitDataTappingSandbag.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(2, timeCounter);

				// Setup activity levels again
				unitData.setSandbagLevelActivityStartValue(unitData.getSandbagLevel());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if ((unitData.getPos().x != i.x || unitData.getPos().y != i.y)
					&& (unitData.getActivity() == 23 || unitData.getActivity() == 24)) {

				// Tapping unit
				UnitData unitDataTappingPeople = unitData.getCurrentPeopleTransportEnterLeaveUnit();
				// People transport tracks enter and leave times rather than speeds, so those are
				// zeroed instead of a speed.
				unitData.setCurrentPeopleTransportEnterLeaveUnit(null);
				unitData.setCurrentPeopleTransportEnterTime(0);

				// Tell unit being refilled/tapped that the refill event is aborted
				if (unitDataTappingPeople != null) {
					unitDataTappingPeople.setCurrentPeopleTransportEnterLeaveUnit(null);
					unitDataTappingPeople.setCurrentPeopleTransportLeaveTime(0);
					setUnitUnActive(unitDataTappingPeople.getIDNr(), timeString);
				}

				// Change intention
				unitData.setIntention(i);
				int diffX = i.x - unitData.getPos().x;
				int diffY = i.y - unitData.getPos().y;
				double length = Math.sqrt(diffX * diffX + diffY * diffY);
				unitData.moveX = (float) (diffX / length);
				unitData.moveY = (float) (diffY / length);
				unitData.movePosX = (float) (unitData.getPos().x + 0.5);
				unitData.movePosY = (float) (unitData.getPos().y + 0.5);

				// Insert next unit move event
				insertNextUnitMove(unitData, timeCounter);
				unitData.setActivity(2, timeCounter);

				// Setup activity levels again
				unitData.setPeopleTransportNrOfPeopleActivityStartValue(unitData.getPeopleTransportNrOfPeople());

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);

			} else if (unitData.getPos().x != i.x || unitData.getPos().y != i.y
					|| (unitData.getActivity() != 6 && unitData.getActivity() != 8
							&& unitData.getActivity() != 7 && unitData.getActivity() != 9
							&& unitData.getActivity() != 13 && unitData.getActivity() != 14
							&& unitData.getActivity() != 17 && unitData.getActivity() != 18
							&& unitData.getActivity() != 19 && unitData.getActivity() != 20
							&& unitData.getActivity() != 21 && unitData.getActivity() != 22
							&& unitData.getActivity() != 23 && unitData.getActivity() != 24)) {

				// Only the intention and the logged state change here. No move event is inserted
				// and the activity is left as it is.
				unitData.setIntention(i);

				// Log changed unit state
				unitData.activityPos = i;
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMoving();
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);
			}

		} else if (unitData != null && unitData.getActivity() == 11) {
			// The requested point is ignored and the intention is held at the current position.
			// activityPos still records the requested point, so the log shows what was asked for.
			unitData.setIntention(unitData.getPos());

			// Log changed unit state
			unitData.activityPos = i;
			unitData.activityObject = -1;
			unitData.activityUnit = -1;
			unitData.activitySpeed = unitData.getSpeedMoving();
			unitData.activityDirection = -1;
			unitData.activityEndTime = -1;
			unitData.activityRadie = -1;

			logUnitState(unitData, timeString);
			sendStateToRolesAndManagers(unitData, timeString);
		}
	}

	/**
	 * Queues the next move event (type 1) for the unit, delayed by its moving speed in ticks. When
	 * terrain speed is enabled for ground units, the delay is scaled by the terrain under the
	 * unit.
	 */
	private void insertNextUnitMove(UnitData unitData, long timeCounter) {

		// Insert next unit move event
		int speedMoving = 0;
		if (unitSimulationData.unitMovementSpeedOnObjectType && !unitData.getUAVUnit() && !unitData.isFlying()) {
			float speedMovingFloat = 0;
			// The terrain factor comes from the object type at the unit's current cell. UAV and
			// flying units skip this and use their plain speed.
			float objectSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.getObjectTypeIDNrMatrix(unitData.getPos())).unitMovementSpeed;
			speedMovingFloat = unitData.getSpeedMoving() * objectSpeed;
			// Negative results are clamped to 0, so the event is never scheduled before the
			// current tick.
			if (speedMovingFloat < 0)
				speedMovingFloat = 0;
			// The fraction lost by truncating is kept in speedMovingObjectTypeDiff. For example,
			// speed 10 and factor 0.75 give 7.5, so the delay is 7 and 0.5 is stored.
			speedMoving = (int) speedMovingFloat;
			unitData.speedMovingObjectTypeDiff = speedMovingFloat - speedMoving;
		} else {
			speedMoving = unitData.getSpeedMoving(); 
			if (speedMoving < 0)
				speedMoving = 0;
		}
		// The event time is the current tick plus the delay. For example, tick 200 with delay 7
		// gives 207.
		unitData.nextEventTime = (int) timeCounter + speedMoving;
		eventQueue.insertEvent(unitData.nextEventTime, 1, unitData.getIDNr(), new Point(0, 0), new Point(0, 0));
	}

	/**
	 * Convenience overload using the timer's current time, without forcing the state.
	 */
	public void setSabotageStartFire(Integer unitIDNr, Integer roleIDNr) {
		setSabotageStartFire(unitIDNr, roleIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
	}

	public void setSabotageStartFire(Integer unitIDNr, Integer roleIDNr, long timeCounter, String timeString, boolean forceState) {
		if (moduleData.useModuleSabotage) {
			UnitData unitData = unitDataStorage.getUnitWithIDNr(unitIDNr);
			// forceState skips both the activity-1 check and the requirement that the fire map
			// holds 1 at the unit's cell. The map is indexed [x][y].
			if (unitData != null && (forceState || (unitData.getActivity() == 1 && fireSimulation.fireMapMatrix[unitData.getPos().x][unitData
					.getPos().y] == 1))) {
 				// Set unit activity
				unitData.setActivity(16, timeCounter);
				// The sabotage action finishes after getSabotageStartFireSpeed ticks. The same
				// time is reported as activityEndTime and used for the queued type 11 event.
				unitData.nextEventTime = timeCounter + unitData.getSabotageStartFireSpeed();

				// Add fire unit activity
				unitData.activityPos = unitData.getPos();
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSabotageStartFireSpeed();
				unitData.activityDirection = -1;
				unitData.activityEndTime = unitData.nextEventTime;
				// A radius of 0 limits the action to the unit's own cell.
				unitData.activityRadie = 0;

				// Insert event into event queue
				eventQueue.insertEvent(unitData.nextEventTime, 11, unitData.getIDNr(), unitData.getPos(), new Point(
						0, 0));

				// Log the order when it came from a role
				if (roleIDNr > -1)
					logRoleStartCreateFire(roleIDNr, unitIDNr, timeString);

				// Log changed unit state
				logUnitState(unitData, timeString);
				sendStateToRolesAndManagers(unitData, timeString);
			}
		}
	}

	public void setCreateFireBreak(int roleIDNr, int unitIDNr) {
		// Note the argument order is role first, then unit, unlike setSabotageStartFire. This
		// overload uses the timer's current time and does not force the state.
		setCreateFireBreak(roleIDNr, unitIDNr, simulationTimer.timeCounter, simulationTimer.timeString, false);
	}


}
