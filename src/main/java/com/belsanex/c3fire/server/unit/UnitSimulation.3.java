package com.belsanex.c3fire.server.unit;

import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.sim.EventQueue;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3tool.module.ModuleData;
import java.awt.Point;

public class UnitSimulation implements UnitConstants {

	// --- core component references ---

	private UnitDataStorage unitDataStorage;
	private FireSimulation fireSimulation;
	private EventQueue eventQueue;
	private SimulationTimer simulationTimer;

	// --- data references ---

	private ModuleData moduleData = null;

	// --- aid ---

	public void refillAidFromObject(UnitData unitData, float aidRefillSpeed,
			Point aidObjectPos, int aidObjectType, long timeSeconds,
			String timeString) {
		// update unit settings
		unitData.setCurrentAidRefillSpeed(aidRefillSpeed);
		unitData.setActivity(17, timeSeconds);
		unitData.setAidLevelActivityStartValue(unitData.getAidLevel());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = aidObjectPos;
		unitData.activityObject = aidObjectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentAidRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// statelog
		logUnitState(unitData, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	/**
	 * Both units get matching state: the refiller takes activity 17 and the tapper activity 18,
	 * each pointing at the other through activityUnit and activityPos and both sharing one speed.
	 * The refiller is logged and sent before the tapper is changed.
	 */
	public void refillAidFromUnit(UnitData unitDataRefill,
			UnitData unitDataTap, long timeSeconds, String timeString) {
		// unit that can send the less aid can set the refill speed
		float aidRefillSpeed = Math.min(unitDataRefill.getAidRefillSpeed(),
				unitDataTap.getAidRefillSpeed());
		// update unit settings
		// set refill settings
		unitDataRefill.setCurrentAidRefillUnit(unitDataTap);
		// The shared speed is the smaller of the two refill speeds, so neither unit moves faster
		// than it can. For example, 4.0 and 2.5 give 2.5 for both units.
		unitDataRefill.setCurrentAidRefillSpeed(aidRefillSpeed);
		// Unlike refillAidFromObject, no setActivityStartTime call is made here; only the time
		// passed to setActivity is recorded.
		unitDataRefill.setActivity(17, timeSeconds);
		unitDataRefill.setAidLevelActivityStartValue(unitDataRefill
				.getAidLevel());
		// activityPos and activityUnit are copied when the call is made. If the tapping unit moves
		// later, these fields are not updated.
		unitDataRefill.activityPos = unitDataTap.getPos();
		unitDataRefill.activityUnit = unitDataTap.getIDNr();
		unitDataRefill.activityObject = -1;
		unitDataRefill.activitySpeed = aidRefillSpeed;
		unitDataRefill.activityDirection = -1;
		unitDataRefill.activityEndTime = -1;
		unitDataRefill.activityRadie = -1;

		// statelog
		logUnitState(unitDataRefill, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataRefill, timeString);

		// set tapping settings
		unitDataTap.setCurrentAidRefillUnit(unitDataRefill);
		unitDataTap.setCurrentAidTapSpeed(aidRefillSpeed);
		unitDataTap.setActivity(18, timeSeconds);
		unitDataTap.setAidLevelActivityStartValue(unitDataTap.getAidLevel());
		unitDataTap.activityPos = unitDataRefill.getPos();
		unitDataTap.activityUnit = unitDataRefill.getIDNr();
		unitDataTap.activityObject = -1;
		unitDataTap.activitySpeed = aidRefillSpeed;
		unitDataTap.activityDirection = -1;
		unitDataTap.activityEndTime = -1;
		unitDataTap.activityRadie = -1;

		// statelog
		logUnitState(unitDataTap, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataTap, timeString);
	}

	public void tapAidToUnit(UnitData unitDataTap, UnitData unitDataRefill,
			long timeSeconds, String timeString) {
		// Argument order is swapped on purpose: the unit given here as the tapping side becomes
		// the refilling side of refillAidFromUnit, so the call is mirrored and not a straight
		// delegation. Swap them back and the refill and tap roles are reversed.
		refillAidFromUnit(unitDataTap, unitDataRefill, timeSeconds, timeString);
	}

	// --- ammunition ---

	public void refillAmmunitionFromObject(UnitData unitData,
			float ammunitionRefillSpeed, Point ammunitionObjectPos,
			int ammunitionObjectType, long timeSeconds, String timeString) {
		// update unit settings
		unitData.setCurrentAmmunitionRefillSpeed(ammunitionRefillSpeed);
		unitData.setActivity(19, timeSeconds);
		unitData.setAmmunitionAmountActivityStartValue(unitData
				.getAmmunitionAmount());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = ammunitionObjectPos;
		unitData.activityObject = ammunitionObjectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentAmmunitionRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// statelog
		logUnitState(unitData, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	/**
	 * Same two-unit pattern as refillAidFromUnit, using activities 19 for the refiller and 20 for
	 * the tapper, with the speed again being the smaller of the two.
	 */
	public void refillAmmunitionFromUnit(UnitData unitDataRefill,
			UnitData unitDataTap, long timeSeconds, String timeString) {
		// unit that can send the less ammunition can set the refill speed
		float ammunitionRefillSpeed = Math.min(unitDataRefill
				.getAmmunitionRefillSpeed(), unitDataTap
				.getAmmunitionRefillSpeed());
		// update unit settings
		// set refill settings
		unitDataRefill.setCurrentAmmunitionRefillUnit(unitDataTap);
		unitDataRefill.setCurrentAmmunitionRefillSpeed(ammunitionRefillSpeed);
		unitDataRefill
				.setActivity(19, timeSeconds);
		unitDataRefill.setAmmunitionAmountActivityStartValue(unitDataRefill
				.getAmmunitionAmount());
		unitDataRefill.activityPos = unitDataTap.getPos();
		unitDataRefill.activityUnit = unitDataTap.getIDNr();
		unitDataRefill.activityObject = -1;
		unitDataRefill.activitySpeed = ammunitionRefillSpeed;
		unitDataRefill.activityDirection = -1;
		unitDataRefill.activityEndTime = -1;
		unitDataRefill.activityRadie = -1;

		// statelog
		logUnitState(unitDataRefill, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataRefill, timeString);

		// set tapping settings
		unitDataTap.setCurrentAmmunitionRefillUnit(unitDataRefill);
		unitDataTap.setCurrentAmmunitionTapSpeed(ammunitionRefillSpeed);
		unitDataTap.setActivity(20, timeSeconds);
		unitDataTap.setAmmunitionAmountActivityStartValue(unitDataTap
				.getAmmunitionAmount());
		unitDataTap.activityPos = unitDataRefill.getPos();
		unitDataTap.activityUnit = unitDataRefill.getIDNr();
		unitDataTap.activityObject = -1;
		unitDataTap.activitySpeed = ammunitionRefillSpeed;
		unitDataTap.activityDirection = -1;
		unitDataTap.activityEndTime = -1;
		unitDataTap.activityRadie = -1;

		// statelog
		logUnitState(unitDataTap, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataTap, timeString);
	}

	public void tapAmmunitionToUnit(UnitData unitDataTap,
			UnitData unitDataRefill, long timeSeconds, String timeString) {
		// The arguments are swapped so the refill and tap roles come out mirrored, the same as in
		// tapAidToUnit.
		refillAmmunitionFromUnit(unitDataTap, unitDataRefill, timeSeconds,
				timeString);
	}

	// --- sandbags ---

	public void refillSandbagFromObject(UnitData unitData,
			float sandbagRefillSpeed, Point sandbagObjectPos,
			int sandbagObjectType, long timeSeconds, String timeString) {
		// update unit settings
		unitData.setCurrentSandbagRefillSpeed(sandbagRefillSpeed);
		unitData.setActivity(21, timeSeconds);
		unitData.setSandbagLevelActivityStartValue(unitData.getSandbagLevel());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = sandbagObjectPos;
		unitData.activityObject = sandbagObjectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentSandbagRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// statelog
		logUnitState(unitData, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	/**
	 * Same two-unit pattern as refillAidFromUnit, using activities 21 for the refiller and 22 for
	 * the tapper.
	 */
	public void refillSandbagFromUnit(UnitData unitDataRefill,
			UnitData unitDataTap, long timeSeconds, String timeString) {
		// unit that can send the less sandbag can set the refill speed
		float sandbagRefillSpeed = Math.min(unitDataRefill
				.getSandbagRefillSpeed(), unitDataTap.getSandbagRefillSpeed());
		// update unit settings
		// set refill settings
		unitDataRefill.setCurrentSandbagRefillUnit(unitDataTap);
		unitDataRefill.setCurrentSandbagRefillSpeed(sandbagRefillSpeed);
		unitDataRefill.setActivity(21, timeSeconds);
		unitDataRefill.setSandbagLevelActivityStartValue(unitDataRefill
				.getSandbagLevel());
		unitDataRefill.activityPos = unitDataTap.getPos();
		unitDataRefill.activityUnit = unitDataTap.getIDNr();
		unitDataRefill.activityObject = -1;
		unitDataRefill.activitySpeed = sandbagRefillSpeed;
		unitDataRefill.activityDirection = -1;
		unitDataRefill.activityEndTime = -1;
		unitDataRefill.activityRadie = -1;

		// statelog
		logUnitState(unitDataRefill, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataRefill, timeString);

		// set tapping settings
		unitDataTap.setCurrentSandbagRefillUnit(unitDataRefill);
		unitDataTap.setCurrentSandbagTapSpeed(sandbagRefillSpeed);
		unitDataTap.setActivity(22, timeSeconds);
		unitDataTap.setSandbagLevelActivityStartValue(unitDataTap
				.getSandbagLevel());
		unitDataTap.activityPos = unitDataRefill.getPos();
		unitDataTap.activityUnit = unitDataRefill.getIDNr();
		unitDataTap.activityObject = -1;
		unitDataTap.activitySpeed = sandbagRefillSpeed;
		unitDataTap.activityDirection = -1;
		unitDataTap.activityEndTime = -1;
		unitDataTap.activityRadie = -1;

		// statelog
		logUnitState(unitDataTap, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataTap, timeString);
	}

	public void tapSandbagToUnit(UnitData unitDataTap,
			UnitData unitDataRefill, long timeSeconds, String timeString) {
		// The arguments are swapped so the refill and tap roles come out mirrored, the same as in
		// tapAidToUnit.
		refillSandbagFromUnit(unitDataTap, unitDataRefill, timeSeconds,
				timeString);
	}

	// --- people ---

	public void refillPeopleFromObject(UnitData unitData,
			float peopleEnterTime, Point peopleObjectPos, int peopleObjectType,
			long timeSeconds, String timeString) {
		// update unit settings
		unitData.setCurrentPeopleTransportEnterTime(peopleEnterTime);
		unitData.setActivity(23, timeSeconds);
		unitData.setPeopleTransportNrOfPeopleActivityStartValue(unitData
				.getPeopleTransportNrOfPeople());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = peopleObjectPos;
		unitData.activityObject = peopleObjectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentPeopleTransportEnterTime();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// statelog
		logUnitState(unitData, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	/**
	 * Here the shared value is an enter/leave time, not a speed. The smaller time of the two units
	 * is set as the enter time on the refiller and as the leave time on the tapper, using
	 * activities 23 and 24.
	 */
	public void refillPeopleFromUnit(UnitData unitDataRefill,
			UnitData unitDataTap, long timeSeconds, String timeString) {
		// the lower enter/leave time of the two units is used
		float people = Math.min(unitDataRefill
				.getPeopleTransportEnterLeaveTime(), unitDataTap
				.getPeopleTransportEnterLeaveTime());
		// update unit settings
		// set refill settings
		unitDataRefill.setCurrentPeopleTransportEnterLeaveUnit(unitDataTap);
		unitDataRefill.setCurrentPeopleTransportEnterTime(people);
		unitDataRefill.setActivity(23, timeSeconds);
		unitDataRefill.setPeopleTransportNrOfPeopleActivityStartValue(unitDataRefill
				.getPeopleTransportNrOfPeople());
		unitDataRefill.activityPos = unitDataTap.getPos();
		unitDataRefill.activityUnit = unitDataTap.getIDNr();
		unitDataRefill.activityObject = -1;
		// activitySpeed carries the enter/leave time here rather than a rate.
		unitDataRefill.activitySpeed = people;
		unitDataRefill.activityDirection = -1;
		unitDataRefill.activityEndTime = -1;
		unitDataRefill.activityRadie = -1;

		// statelog
		logUnitState(unitDataRefill, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataRefill, timeString);

		// set tapping settings
		unitDataTap.setCurrentPeopleTransportEnterLeaveUnit(unitDataRefill);
		unitDataTap.setCurrentPeopleTransportLeaveTime(people);
		unitDataTap.setActivity(24, timeSeconds);
		unitDataTap.setPeopleTransportNrOfPeopleActivityStartValue(unitDataTap
				.getPeopleTransportNrOfPeople());
		unitDataTap.activityPos = unitDataRefill.getPos();
		unitDataTap.activityUnit = unitDataRefill.getIDNr();
		unitDataTap.activityObject = -1;
		unitDataTap.activitySpeed = people;
		unitDataTap.activityDirection = -1;
		unitDataTap.activityEndTime = -1;
		unitDataTap.activityRadie = -1;

		// statelog
		logUnitState(unitDataTap, timeString);

		// send new unit state to roles and managers
		sendStateToRolesAndManagers(unitDataTap, timeString);
	}

	public void tapPeopleToUnit(UnitData unitDataTap, UnitData unitDataRefill,
			long timeSeconds, String timeString) {
		// The arguments are swapped so the refill and tap roles come out mirrored, the same as in
		// tapAidToUnit.
		refillPeopleFromUnit(unitDataTap, unitDataRefill, timeSeconds,
				timeString);
	}

	// --- mobilize ---

	public void setUnitMobilize(UnitData unitData) {
		// Uses the simulation timer's current time and time string.
		setUnitMobilize(unitData, simulationTimer.timeCounter,
				simulationTimer.timeString);
	}

	public void setUnitMobilize(int unitIDNr, long timeSeconds, String timeString) {
		setUnitMobilize(unitDataStorage.getUnitWithIDNr(unitIDNr),
				timeSeconds, timeString);
	}

	/**
	 * Units in activity 11 are left alone. Among the rest, only a unit in activity 1 can start
	 * mobilizing; for any other activity the call does nothing.
	 */
	private void setUnitMobilize(UnitData unitData, long timeSeconds,
			String timeString) {
		if (unitData.getActivity() != 11) {
			if (unitData.getActivity() == 1) {
				// update unit settings
				unitData.setActivity(3, timeSeconds);
				unitData.activityPos = unitData.getPos();
				unitData.activityObject = -1;
				unitData.activityUnit = -1;
				unitData.activitySpeed = unitData.getSpeedMobilize();
				unitData.activityDirection = -1;
				// The end time and the queued event use the same sum, so the displayed end time
				// and the event firing stay in step. For example, time 100 with mobilize speed 30
				// gives 130.
				unitData.activityEndTime = timeSeconds
						+ unitData.getSpeedMobilize();
				unitData.activityRadie = 0;

				// statelog
				logUnitState(unitData, timeString);

				// add event
				eventQueue.insertEvent(timeSeconds
						+ unitData.getSpeedMobilize(),
						2, unitData
								.getIDNr(), new Point(0, 0), new Point(0, 0));

				// send new unit state to roles and managers
				sendStateToRolesAndManagers(unitData, timeString);
			}
		}
	}

	// --- fight ---

	public void setUnitFireFighting(int idNr) {
		// Uses the current timer time with fromStart false, so only a unit in activity 3 will
		// begin fighting.
		setUnitFireFighting(idNr, simulationTimer.timeCounter,
				simulationTimer.timeString, false);
	}

	public void setUnitFireFighting(int idNr, long timeSeconds,
			String timeString, boolean fromStart) {
		// An end timer of -1 means the end time is worked out from the fire's close-out time.
		setUnitFireFighting(idNr, timeSeconds, timeString, fromStart, -1);
	}

	public void setUnitFireFighting(int idNr, long timeSeconds,
			String timeString, boolean fromStart, long globalEndTimer) {
		// get unit
		UnitData unitData = unitDataStorage.getUnitWithIDNr(idNr);

		// Fighting normally starts only from activity 3, which is the activity set by mobilize.
		// Passing fromStart skips that check.
		if (fromStart || (unitData.getActivity() == 3)) {
			// update unit status
			unitData.setActivity(4, timeSeconds);

			// set start values for water level
			if (moduleData.useModuleLogisticsWater) {
				unitData.setWaterLevelActivityStartValue(unitData
						.getWaterLevel());
			}

			unitData.activityPos = unitData.getPos();
			unitData.activityObject = -1;
			unitData.activityUnit = -1;
			// The mobilize speed, not the fighting speed, is what is stored as activitySpeed here.
			unitData.activitySpeed = unitData.getSpeedMobilize();
			unitData.activityDirection = -1;
			unitData.activityRadie = 0;

			// without a given end time, use the resulting close out time
			if (globalEndTimer == -1) {
				unitData.activityEndTime = fireSimulation.getClosedOutTime(
						unitData.getSpeedFighting(), unitData.getPos());
			} else {
				unitData.activityEndTime = globalEndTimer;
			}

			// statelog
			logUnitState(unitData, timeString);

			// set fire to being fought
			fireSimulation.startFireFighting(unitData.activityEndTime, unitData
					.getPos());

			// send new unit state to roles and managers
			sendStateToRolesAndManagers(unitData, timeString);
		}
	}

	// --- demobilize ---

	public void setUnitDeMobilize(UnitData unitData) {
		setUnitDeMobilize(unitData, simulationTimer.timeCounter,
				simulationTimer.timeString);
	}

	public void setUnitDeMobilize(int unitIDNr, long timeSeconds,
			String timeString) {
		setUnitDeMobilize(unitDataStorage.getUnitWithIDNr(unitIDNr),
				timeSeconds, timeString);
	}

	public void setUnitDeMobilize(UnitData unitData, long timeSeconds,
			String timeString) {
		// A unit in activity 11 is skipped. Any other activity, including one still mobilizing or
		// fighting, moves to demobilizing (5).
		if (unitData.getActivity() != 11) {
			// update unit settings
			unitData.setActivity(5, timeSeconds);
			unitData.activityPos = unitData.getPos();
			unitData.activityObject = -1;
			unitData.activityUnit = -1;
			// activitySpeed stores the mobilize speed, while the end time and the event below use
			// the demobilize speed.
			unitData.activitySpeed = unitData.getSpeedMobilize();
			unitData.activityDirection = -1;
			// The end time and the queued event use the same sum, so they stay in step. For
			// example, time 200 with demobilize speed 45 gives 245.
			unitData.activityEndTime = timeSeconds
					+ unitData.getSpeedDeMobilize();
			unitData.activityRadie = 0;

			// statelog
			logUnitState(unitData, timeString);

			// add event
			eventQueue.insertEvent(timeSeconds
					+ unitData.getSpeedDeMobilize(),
					3, unitData
							.getIDNr(), new Point(0, 0), new Point(0, 0));

			// send new unit state to roles and managers
			sendStateToRolesAndManagers(unitData, timeString);
		}
	}

	// --- intentions ---

	public void setIntention(int idNr, Point intention) {
		// Uses the simulation timer's current time and time string.
		setIntention(idNr, intention, simulationTimer.timeCounter,
				simulationTimer.timeString);
	}

}
