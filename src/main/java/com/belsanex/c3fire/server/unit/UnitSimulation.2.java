package com.belsanex.c3fire.server.unit;

import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.unit.uav.UAVMgr;
import com.belsanex.c3tool.module.ModuleData;
import java.awt.Point;

public class UnitSimulation implements UnitConstants {

	// models
	private ModuleData moduleData = null;

	// data
	private UnitDataStorage unitDataStorage;
	private FireSimulation fireSimulation;
	private UAVMgr uavMgr;

	// unit activity data
	Point refillFuelFromObjectPos = new Point(-1, -1);
	int refillFuelFromObjectType = -1;
	Point refillPowerFromObjectPos = new Point(-1, -1);
	int refillPowerFromObjectType = -1;
	Point refillWaterFromObjectPos = new Point(-1, -1);
	int refillWaterFromObjectType = -1;
	Point refillAidFromObjectPos = new Point(-1, -1);
	int refillAidFromObjectType = -1;
	Point refillAmmunitionFromObjectPos = new Point(-1, -1);
	int refillAmmunitionFromObjectType = -1;
	Point refillSandbagFromObjectPos = new Point(-1, -1);
	int refillSandbagFromObjectType = -1;
	Point refillPeopleFromObjectPos = new Point(-1, -1);
	int refillPeopleFromObjectType = -1;

	// -------------------------------------------------------------------------------------------------
	// setUnitUnActive
	// -------------------------------------------------------------------------------------------------
	public void setUnitUnActive(int idNr, long timeSeconds, String timeString) {
		UnitData unitData = unitDataStorage.getUnitWithIDNr(idNr);
		// Activity 11 makes this whole method a no-op. Any other activity, including an already
		// unactive unit, is reset to 1 and then run through every check below.
		if (unitData.getActivity() != 11) {

			// set unit to unactive
			unitData.setActivity(1, timeSeconds);

			// uav unit
			if (unitData.getUAVUnit()) {
				uavMgr.doMovingIntention(unitData);
			}

			// set unit intention
			if (unitData.getPos().x != unitData.getIntention().x
					|| unitData.getPos().y != unitData.getIntention().y) {
				// Runs only when the unit is not already at its intention. It can move the unit
				// off activity 1, and each later check requires activity 1, so a unit that starts
				// moving here skips mobilizing, refilling and tapping.
				setIntention(unitData.getIDNr(), unitData.getIntention(), timeSeconds, timeString);
			}

			// a fire fighter unit standing on a cell that burnt this turn is mobilized
			if (unitData.getActivity() == 1
					&& unitData.getFireFighterUnit() && !unitData.getUAVUnit()
					&& fireSimulation.fireMapMatrix[unitData.getPos().x][unitData.getPos().y] == 2) {
				// With the water logistics module on, a fire fighter with an empty tank is not
				// mobilized. With the module off, water is not checked.
				if (moduleData.useModuleLogisticsWater) {
					if (unitData.getWaterLevel() > 0) {
						setUnitMobilize(unitData, timeSeconds, timeString);
					}
				} else {
					setUnitMobilize(unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from water tank object
			if (unitData.getActivity() == 1
					&& moduleData.useModuleLogisticsWater && !unitData.getUAVUnit()
					&& getRefillWaterFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getWaterTankSize() > unitData.getWaterLevel()) {
				// The current refill speed is set on the unit first and then read back as the
				// speed argument. Swapping these two calls would pass the old speed.
				setWaterRefillSpeed(unitData);
				refillWaterFromObject(unitData,
						unitData.getCurrentWaterRefillSpeed(),
						refillWaterFromObjectPos, refillWaterFromObjectType, timeSeconds, timeString);
			}

			// unit can tap a water tank unit
			if (unitData.getActivity() == 1
					&& moduleData.useModuleLogisticsWater && !unitData.getUAVUnit()
					&& unitData.getWaterTankSize() > unitData.getWaterLevel()) {
				UnitData waterTankUnitData = getFirstWaterTankWithWaterNearPos(unitData);
				if (waterTankUnitData != null) {
					refillWaterFromUnit(unitData, waterTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give water from water tank to an other unit
			if (unitData.getActivity() == 1
					&& moduleData.useModuleLogisticsWater && !unitData.getUAVUnit()
					&& unitData.getWaterTankUnit() && unitData.getWaterLevel() > 0f) {
				UnitData waterTankUnitData = getFirstUnitWithNotFullWaterTankNearPos(unitData);
				if (waterTankUnitData != null) {
					// The found unit is the refilling side and this unit is the tapping side, so
					// this unit ends in activity 8.
					tapWaterToUnit(waterTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from fuel tank object
			if (unitData.getActivity() == 1
					&& moduleData.useModuleLogisticsFuel && !unitData.getUAVUnit()
					&& getRefillFuelFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getFuelTankSize() > unitData.getFuelLevel()) {
				setFuelRefillSpeed(unitData);
				refillFuelFromObject(unitData, unitData.getCurrentFuelRefillSpeed(),
						refillFuelFromObjectPos, refillFuelFromObjectType, timeSeconds, timeString);
			}

			// unit can tap a fuel tank unit
			if (unitData.getActivity() == 1
					&& moduleData.useModuleLogisticsFuel && !unitData.getUAVUnit()
					&& unitData.getFuelTankSize() > unitData.getFuelLevel()) {
				UnitData fuelTankUnitData = getFirstFuelTankWithFuelNearPos(unitData);
				if (fuelTankUnitData != null) {
					refillFuelFromUnit(unitData, fuelTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give fuel from fuel tank to an other unit
			if (unitData.getActivity() == 1
					&& moduleData.useModuleLogisticsFuel && !unitData.getUAVUnit()
					&& unitData.getFuelTankUnit() && unitData.getFuelLevel() > 0) {
				UnitData fuelTankUnitData = getFirstUnitWithNotFullFuelTankNearPos(unitData);
				if (fuelTankUnitData != null) {
					tapFuelToUnit(fuelTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from power tank object
			if (unitData.getActivity() == 1
					&& moduleData.useModulePower && !unitData.getUAVUnit()
					&& getRefillPowerFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getPowerTankSize() > unitData.getPowerLevel()) {
				setPowerRefillSpeed(unitData);
				refillPowerFromObject(unitData, unitData.getCurrentPowerRefillSpeed(),
						refillPowerFromObjectPos, refillPowerFromObjectType, timeSeconds, timeString);
			}

			// unit can tap a power tank unit
			if (unitData.getActivity() == 1
					&& moduleData.useModulePower && !unitData.getUAVUnit()
					&& unitData.getPowerTankSize() > unitData.getPowerLevel()) {
				UnitData powerTankUnitData = getFirstPowerTankWithPowerNearPos(unitData);
				if (powerTankUnitData != null) {
					refillPowerFromUnit(unitData, powerTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give power from power tank to an other unit
			if (unitData.getActivity() == 1
					&& moduleData.useModulePower && !unitData.getUAVUnit()
					&& unitData.getPowerTankUnit() && unitData.getPowerLevel() > 0) {
				UnitData powerTankUnitData = getFirstUnitWithNotFullPowerTankNearPos(unitData);
				if (powerTankUnitData != null) {
					tapPowerToUnit(powerTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from aid tank object
			if (unitData.getActivity() == 1
					&& moduleData.useModuleAid && !unitData.getUAVUnit()
					&& getRefillAidFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getAidTankSize() > unitData.getAidLevel()) {
				setAidRefillSpeed(unitData);
				refillAidFromObject(unitData, unitData.getCurrentAidRefillSpeed(),
						refillAidFromObjectPos, refillAidFromObjectType, timeSeconds, timeString);
			}

			// unit can tap an aid tank unit
			if (unitData.getActivity() == 1
					&& moduleData.useModuleAid && !unitData.getUAVUnit()
					&& unitData.getAidTankSize() > unitData.getAidLevel()) {
				UnitData aidTankUnitData = getFirstAidTankWithAidNearPos(unitData);
				if (aidTankUnitData != null) {
					refillAidFromUnit(unitData, aidTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give aid from aid tank to an other unit
			if (unitData.getActivity() == 1
					&& moduleData.useModuleAid && !unitData.getUAVUnit()
					&& unitData.getAidTankUnit() && unitData.getAidLevel() > 0) {
				UnitData AidTankUnitData = getFirstUnitWithNotFullAidTankNearPos(unitData);
				if (AidTankUnitData != null) {
					tapAidToUnit(AidTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from Ammunition tank object
			if (unitData.getActivity() == 1
					&& moduleData.useModuleAmmunition && !unitData.getUAVUnit()
					&& getRefillAmmunitionFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getAmmunitionBagSize() > unitData.getAmmunitionAmount()) {
				setAmmunitionRefillSpeed(unitData);
				refillAmmunitionFromObject(unitData, unitData.getCurrentAmmunitionRefillSpeed(),
						refillAmmunitionFromObjectPos, refillAmmunitionFromObjectType, timeSeconds, timeString);
			}

			// unit can tap an Ammunition tank unit
			if (unitData.getActivity() == 1
					&& moduleData.useModuleAmmunition && !unitData.getUAVUnit()
					&& unitData.getAmmunitionBagSize() > unitData.getAmmunitionAmount()) {
				UnitData ammunitionTransportUnitData = getFirstAmmunitionTankWithAmmunitionNearPos(unitData);
				if (ammunitionTransportUnitData != null) {
					refillAmmunitionFromUnit(unitData, ammunitionTransportUnitData, timeSeconds, timeString);
				}
			}

			// unit can give Ammunition from Ammunition tank to an other unit
			if (unitData.getActivity() == 1
					&& moduleData.useModuleAmmunition && !unitData.getUAVUnit()
					&& unitData.getAmmunitionTransportUnit() && unitData.getAmmunitionAmount() > 0) {
				UnitData AmmunitionTransportUnitData = getFirstUnitWithNotFullAmmunitionTankNearPos(unitData);
				if (AmmunitionTransportUnitData != null) {
					tapAmmunitionToUnit(AmmunitionTransportUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from sandbag tank object
			if (unitData.getActivity() == 1
					&& moduleData.useModuleSandbag && !unitData.getUAVUnit()
					&& getRefillSandbagFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getSandbagTankSize() > unitData.getSandbagLevel()) {
				setSandbagRefillSpeed(unitData);
				refillSandbagFromObject(unitData, unitData.getCurrentSandbagRefillSpeed(),
						refillSandbagFromObjectPos, refillSandbagFromObjectType, timeSeconds, timeString);
			}

			// unit can tap a sandbag tank unit
			if (unitData.getActivity() == 1
					&& moduleData.useModuleSandbag && !unitData.getUAVUnit()
					&& unitData.getSandbagTankSize() > unitData.getSandbagLevel()) {
				UnitData sandbagTankUnitData = getFirstSandbagTankWithSandbagNearPos(unitData);
				if (sandbagTankUnitData != null) {
					refillSandbagFromUnit(unitData, sandbagTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give sandbag from sandbag tank to an other unit
			if (unitData.getActivity() == 1
					&& moduleData.useModuleSandbag && !unitData.getUAVUnit()
					&& unitData.getSandbagTankUnit() && unitData.getSandbagLevel() > 0) {
				UnitData SandbagTankUnitData = getFirstUnitWithNotFullSandbagTankNearPos(unitData);
				if (SandbagTankUnitData != null) {
					tapSandbagToUnit(SandbagTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// unit can refill from people tank object
			if (unitData.getActivity() == 1
					&& moduleData.useModulePeople && !unitData.getUAVUnit()
					&& getRefillPeopleFromObjectSpeed(unitData.getPos()) > 0
					&& unitData.getPeopleTransportNrOfPlaces() > unitData.getPeopleTransportNrOfPeople()) {
				// For people, the "refill speed" is an enter time taken from
				// setPeopleTransportEnterLeaveTime.
				setPeopleTransportEnterLeaveTime(unitData);
				refillPeopleFromObject(unitData, unitData.getCurrentPeopleTransportEnterTime(),
						refillPeopleFromObjectPos, refillPeopleFromObjectType, timeSeconds, timeString);
			}

			// unit can tap a people tank unit
			if (unitData.getActivity() == 1
					&& moduleData.useModulePeople && !unitData.getUAVUnit()
					&& unitData.getPeopleTransportNrOfPlaces() > unitData.getPeopleTransportNrOfPeople()) {
				UnitData peopleTankUnitData = getFirstPeopleTankWithPeopleNearPos(unitData);
				if (peopleTankUnitData != null) {
					refillPeopleFromUnit(unitData, peopleTankUnitData, timeSeconds, timeString);
				}
			}

			// unit can give people from people tank to an other unit
			if (unitData.getActivity() == 1
					&& moduleData.useModulePeople && !unitData.getUAVUnit()
					&& unitData.getPeopleTransportUnit() && unitData.getPeopleTransportNrOfPeople() > 0) {
				UnitData peopleTankUnitData = getFirstUnitWithNotFullPeopleTankNearPos(unitData);
				if (peopleTankUnitData != null) {
					tapPeopleToUnit(peopleTankUnitData, unitData, timeSeconds, timeString);
				}
			}

			// when a UAV is unactive it hovers when it is not
			// in its homebase pos
			if (unitData.getUAVUnit()
					&& unitData.getActivity() == 1
					&& (unitData.getPos().x != unitData.getUAVData()
							.getHomeBasePos().x || unitData.getPos().y != unitData
							.getUAVData().getHomeBasePos().y)) {
				setUnitHover(unitData.getIDNr(), timeString);
			}

			// when the unit has remained unactive after this sequence of checks
			// log it
			if (unitData.getActivity() == 1) {
				// clear unit activity data
				unitData.activityPos = new Point(-1, -1);
				// activityPos gets a new Point, not a reset of the old one. The old object may be
				// shared with a refill source position.
				unitData.activityUnit = -1;
				unitData.activityObject = -1;
				unitData.activitySpeed = 0f;
				unitData.activityDirection = -1;
				unitData.activityEndTime = -1;
				unitData.activityRadie = -1;

				// log
				logUnitState(unitData, timeString);

				// send unit to all roles/managers
				sendStateToRolesAndManagers(unitData, timeString);

				// if unit is uav unit set it also to un active in UAV manager
				if (unitData.getUAVUnit()) {
					// Only UAVs still unactive after all checks are reported to the UAV manager. A
					// hovering UAV is not.
					uavMgr.setUnitUnActive(unitData);
				}
			}
		}
	}

	// -------------------------------------------------------------------------------------------------
	// refillWaterFromObject
	// -------------------------------------------------------------------------------------------------
	public void refillWaterFromObject(UnitData unitData, float refillSpeed,
			Point objectPos, int objectType, long timeSeconds, String timeString) {
		unitData.setCurrentWaterRefillSpeed(refillSpeed);
		unitData.setActivity(6, timeSeconds);
		unitData.setWaterLevelActivityStartValue(unitData.getWaterLevel());
		unitData.setActivityStartTime(timeSeconds);
		// Stores the caller's Point by reference. setUnitUnActive passes the shared
		// refillWaterFromObjectPos field here.
		unitData.activityPos = objectPos;
		unitData.activityObject = objectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentWaterRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// log
		logUnitState(unitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// refillWaterFromUnit
	// -------------------------------------------------------------------------------------------------
	public void refillWaterFromUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		// The transfer runs at the slower unit's rate. For example, speeds 5 and 3 give 3 for both
		// units.
		float currentRefillSpeed = Math.min(refillingUnitData
				.getWaterRefillSpeed(), tappingUnitData.getWaterRefillSpeed());

		// refilling unit change activity
		refillingUnitData.setCurrentWaterRefillUnit(tappingUnitData);
		refillingUnitData.setCurrentWaterRefillSpeed(currentRefillSpeed);
		refillingUnitData.setActivity(6, timeSeconds);
		refillingUnitData.setWaterLevelActivityStartValue(refillingUnitData.getWaterLevel());
		// Each unit keeps a reference to the other's position Point, as returned by getPos().
		refillingUnitData.activityPos = tappingUnitData.getPos();
		refillingUnitData.activityUnit = tappingUnitData.getIDNr();
		refillingUnitData.activityObject = -1;
		refillingUnitData.activitySpeed = currentRefillSpeed;
		refillingUnitData.activityDirection = -1;
		refillingUnitData.activityEndTime = -1;
		refillingUnitData.activityRadie = -1;

		// log
		logUnitState(refillingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(refillingUnitData, timeString);

		// tapping unit change activity
		tappingUnitData.setCurrentWaterRefillUnit(refillingUnitData);
		tappingUnitData.setCurrentWaterTapSpeed(currentRefillSpeed);
		tappingUnitData.setActivity(8, timeSeconds);
		tappingUnitData.setWaterLevelActivityStartValue(tappingUnitData.getWaterLevel());
		tappingUnitData.activityPos = refillingUnitData.getPos();
		tappingUnitData.activityUnit = refillingUnitData.getIDNr();
		tappingUnitData.activityObject = -1;
		tappingUnitData.activitySpeed = currentRefillSpeed;
		tappingUnitData.activityDirection = -1;
		tappingUnitData.activityEndTime = -1;
		tappingUnitData.activityRadie = -1;

		// log
		logUnitState(tappingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(tappingUnitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// tapWaterToUnit
	// -------------------------------------------------------------------------------------------------
	public void tapWaterToUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		// Both names cover the same transfer. The first argument is always the receiver and the
		// second is the source.
		refillWaterFromUnit(refillingUnitData, tappingUnitData, timeSeconds, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// refillFuelFromObject
	// -------------------------------------------------------------------------------------------------
	public void refillFuelFromObject(UnitData unitData, float refillSpeed,
			Point objectPos, int objectType, long timeSeconds, String timeString) {
		unitData.setCurrentFuelRefillSpeed(refillSpeed);
		unitData.setActivity(7, timeSeconds);
		unitData.setFuelLevelActivityStartValue(unitData.getFuelLevel());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = objectPos;
		unitData.activityObject = objectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentFuelRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// log
		logUnitState(unitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// refillFuelFromUnit
	// -------------------------------------------------------------------------------------------------
	public void refillFuelFromUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		// For example, fuel speeds 4 and 10 give 4 for both units.
		float currentRefillSpeed = Math.min(refillingUnitData
				.getFuelRefillSpeed(), tappingUnitData.getFuelRefillSpeed());

		// refilling unit change activity
		refillingUnitData.setCurrentFuelRefillUnit(tappingUnitData);
		refillingUnitData.setCurrentFuelRefillSpeed(currentRefillSpeed);
		refillingUnitData.setActivity(7, timeSeconds);
		refillingUnitData.setFuelLevelActivityStartValue(refillingUnitData.getFuelLevel());
		refillingUnitData.activityPos = tappingUnitData.getPos();
		refillingUnitData.activityUnit = tappingUnitData.getIDNr();
		refillingUnitData.activityObject = -1;
		refillingUnitData.activitySpeed = currentRefillSpeed;
		refillingUnitData.activityDirection = -1;
		refillingUnitData.activityEndTime = -1;
		refillingUnitData.activityRadie = -1;

		// log
		logUnitState(refillingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(refillingUnitData, timeString);

		// tapping unit change activity
		tappingUnitData.setCurrentFuelRefillUnit(refillingUnitData);
		tappingUnitData.setCurrentFuelTapSpeed(currentRefillSpeed);
		tappingUnitData.setActivity(9, timeSeconds);
		tappingUnitData.setFuelLevelActivityStartValue(tappingUnitData.getFuelLevel());
		tappingUnitData.activityPos = refillingUnitData.getPos();
		tappingUnitData.activityUnit = refillingUnitData.getIDNr();
		tappingUnitData.activityObject = -1;
		tappingUnitData.activitySpeed = currentRefillSpeed;
		tappingUnitData.activityDirection = -1;
		tappingUnitData.activityEndTime = -1;
		tappingUnitData.activityRadie = -1;

		// log
		logUnitState(tappingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(tappingUnitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// tapFuelToUnit
	// -------------------------------------------------------------------------------------------------
	public void tapFuelToUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		// The first argument receives fuel and the second gives it.
		refillFuelFromUnit(refillingUnitData, tappingUnitData, timeSeconds, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// refillPowerFromObject
	// -------------------------------------------------------------------------------------------------
	public void refillPowerFromObject(UnitData unitData, float refillSpeed,
			Point objectPos, int objectType, long timeSeconds, String timeString) {
		unitData.setCurrentPowerRefillSpeed(refillSpeed);
		unitData.setActivity(13, timeSeconds);
		unitData.setPowerLevelActivityStartValue(unitData.getPowerLevel());
		unitData.setActivityStartTime(timeSeconds);
		unitData.activityPos = objectPos;
		unitData.activityObject = objectType;
		unitData.activityUnit = -1;
		unitData.activitySpeed = unitData.getCurrentPowerRefillSpeed();
		unitData.activityDirection = -1;
		unitData.activityEndTime = -1;
		unitData.activityRadie = -1;

		// log
		logUnitState(unitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(unitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// refillPowerFromUnit
	// -------------------------------------------------------------------------------------------------
	public void refillPowerFromUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		// The transfer uses the lower power refill speed of the two units.
		float currentRefillSpeed = Math.min(refillingUnitData
				.getPowerRefillSpeed(), tappingUnitData.getPowerRefillSpeed());

		// refilling unit change activity
		refillingUnitData.setCurrentPowerRefillUnit(tappingUnitData);
		refillingUnitData.setCurrentPowerRefillSpeed(currentRefillSpeed);
		refillingUnitData.setActivity(13, timeSeconds);
		refillingUnitData.setPowerLevelActivityStartValue(refillingUnitData.getPowerLevel());
		refillingUnitData.activityPos = tappingUnitData.getPos();
		refillingUnitData.activityUnit = tappingUnitData.getIDNr();
		refillingUnitData.activityObject = -1;
		refillingUnitData.activitySpeed = currentRefillSpeed;
		refillingUnitData.activityDirection = -1;
		refillingUnitData.activityEndTime = -1;
		refillingUnitData.activityRadie = -1;

		// log
		logUnitState(refillingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(refillingUnitData, timeString);

		// tapping unit change activity
		tappingUnitData.setCurrentPowerRefillUnit(refillingUnitData);
		tappingUnitData.setCurrentPowerTapSpeed(currentRefillSpeed);
		tappingUnitData.setActivity(14, timeSeconds);
		tappingUnitData.setPowerLevelActivityStartValue(tappingUnitData.getPowerLevel());
		tappingUnitData.activityPos = refillingUnitData.getPos();
		tappingUnitData.activityUnit = refillingUnitData.getIDNr();
		tappingUnitData.activityObject = -1;
		tappingUnitData.activitySpeed = currentRefillSpeed;
		tappingUnitData.activityDirection = -1;
		tappingUnitData.activityEndTime = -1;
		tappingUnitData.activityRadie = -1;

		// log
		logUnitState(tappingUnitData, timeString);

		// send unit to all roles/managers
		sendStateToRolesAndManagers(tappingUnitData, timeString);
	}

	// -------------------------------------------------------------------------------------------------
	// tapPowerToUnit
	// -------------------------------------------------------------------------------------------------
	public void tapPowerToUnit(UnitData refillingUnitData,
			UnitData tappingUnitData, long timeSeconds, String timeString) {
		// The first argument receives power and the second gives it.
		refillPowerFromUnit(refillingUnitData, tappingUnitData, timeSeconds, timeString);
	}
}
