package com.belsanex.c3fire.server.unit;

import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.UnitSimulationData;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3tool.module.ModuleData;
import java.awt.Point;
import java.util.logging.Logger;

public class UnitSimulation implements UnitConstants {
	
	private Logger errorLog;
	private SimulationTimer	simulationTimer;
	
	private	ModuleData 				moduleData = null;
	private	UnitDataStorage 		unitDataStorage;							//needed to find other units
	private	transient ObjectDataStorage 	objectDataStorage;					//needed for refill
	private	transient ObjectTypeStorage 	objectTypeStorage;					//needed to look up object types
	private UnitSimulationData 		unitSimulationData;							//includes general unit settings

	Point	refillAmmunitionFromObjectPos		= new Point(-1, -1);
	int		refillAmmunitionFromObjectType		= -1;
	/**
	 * Same rules as the sandbag variant: mode 1 checks only pos, any other value checks the four
	 * neighbours, and pos must not be on the border in that mode. The chosen position and type are
	 * stored as a side effect.
	 */
	public float getRefillAmmunitionFromObjectSpeed(Point pos) { //get the refillspeed of the object to be refilled from at the given position
		
		if (unitSimulationData.ammunitionRefillOnPosType == 1) {
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y].destroyed == false) {
				//test if there is an object on the position that can be refilled from
				refillAmmunitionFromObjectPos = pos;
				refillAmmunitionFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr;
				return objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]).ammunitionRefillSpeed;
			} else {
				//no object on the position, so return speed zero
				return 0.0f;
			}
		} else {
			// Neighbours are checked left, right, y+1, y-1. Ties keep the earlier neighbour.
			float fastestRefill = 0.0f;
			float testSpeed = 0.0f;
			
			//test if there is an object adjacent that can be refilled from
			if (objectDataStorage.objectDataMatrix[pos.x-1][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x-1][pos.y].destroyed == false) {
				fastestRefill = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x-1][pos.y]).ammunitionRefillSpeed;
				refillAmmunitionFromObjectPos = new Point(pos.x-1, pos.y);
				refillAmmunitionFromObjectType = objectDataStorage.objectDataMatrix[pos.x-1][pos.y].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x+1][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x+1][pos.y].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x+1][pos.y]).ammunitionRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillAmmunitionFromObjectPos = new Point(pos.x+1, pos.y);
				refillAmmunitionFromObjectType = objectDataStorage.objectDataMatrix[pos.x+1][pos.y].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y+1] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y+1].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y+1]).ammunitionRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillAmmunitionFromObjectPos = new Point(pos.x, pos.y+1);
				refillAmmunitionFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y+1].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y-1] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y-1].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y-1]).ammunitionRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillAmmunitionFromObjectPos = new Point(pos.x, pos.y-1);
				refillAmmunitionFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y-1].typeIDNr;
			}
			return fastestRefill;
		}
	}
	
	private void sandbagRefill(UnitData unitData) { //handles the sandbag refill/discharge of units
		try {
			
			// A positive object refill speed takes precedence. A unit standing at or next to a
			// usable object refills from it even if a refill partner unit is also set.
			if (getRefillSandbagFromObjectSpeed(unitData.getPos()) > 0) {
				//handle tank units that refill from objects
				float newSandbagLevel = unitData.getSandbagLevelActivityStartValue() + unitData.getCurrentSandbagRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
				// Reaching the tank size clamps the level, zeroes the speed and ends the activity,
				// so the next tick no longer refills.
				if (newSandbagLevel < unitData.getSandbagTankSize()) {
					unitData.setSandbagLevel(newSandbagLevel);
				} else {
					unitData.setSandbagLevel(unitData.getSandbagTankSize());
					unitData.setCurrentSandbagRefillSpeed(0.0f);
					setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
				}
			} else {
				//handle units that receive sandbags from sandbag tank units
				UnitData unitDataTappingSandbag = unitData.getCurrentSandbagRefillUnit();
				if (unitDataTappingSandbag != null) {
					// Both levels derive from the receiving unit's start time and current refill
					// speed. The tapping unit's speed is not used here.
					float newRefilSandbagLevel = unitData.getSandbagLevelActivityStartValue() + unitData.getCurrentSandbagRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
					float newTappingSandbagLevel = unitDataTappingSandbag.getSandbagLevelActivityStartValue() - unitData.getCurrentSandbagRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
					// The receiver cannot get more than the tank held. For example, tapping start
					// 3, speed 1 and 5 elapsed gives -2, so the receiver's gain is reduced by 2
					// and the tank is set to 0.
					if (newTappingSandbagLevel < 0) {
						newRefilSandbagLevel = newRefilSandbagLevel + newTappingSandbagLevel;
						newTappingSandbagLevel = 0;
					}
					// The excess above tank size is handed back to the tapping unit, so the total
					// number of sandbags is preserved.
					if (newRefilSandbagLevel > unitData.getSandbagTankSize()) {
						newTappingSandbagLevel = newTappingSandbagLevel + newRefilSandbagLevel - unitData.getSandbagTankSize();
						newRefilSandbagLevel = unitData.getSandbagTankSize();
					}
					unitData.setSandbagLevel(newRefilSandbagLevel);
					unitDataTappingSandbag.setSandbagLevel(newTappingSandbagLevel);
					// Exact float equality holds here because the level was set to the tank size
					// just above when it overflowed.
					if (unitData.getSandbagLevel() == unitData.getSandbagTankSize()) {
						// Both sides of the exchange are cleared and set inactive together, so
						// neither keeps a link to the other.
						unitData.setCurrentSandbagRefillUnit(null);
						unitDataTappingSandbag.setCurrentSandbagRefillUnit(null);
						unitData.setCurrentSandbagRefillSpeed(0);
						unitDataTappingSandbag.setCurrentSandbagTapSpeed(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingSandbag.getIDNr(), simulationTimer.timeString);
					} else if (unitDataTappingSandbag.getSandbagLevel() <= 0) {
						unitData.setCurrentSandbagRefillUnit(null);
						unitDataTappingSandbag.setCurrentSandbagRefillUnit(null);
						unitData.setCurrentSandbagRefillSpeed(0);
						unitDataTappingSandbag.setCurrentSandbagTapSpeed(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingSandbag.getIDNr(), simulationTimer.timeString);
					}
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to refill sandbag level.");
		}
	}
	
	private void setSandbagRefillSpeed(UnitData unitData) {
		//set sandbagRefillSpeed when units meet
		try {
			if (moduleData.useModuleSandbag) {
				// The refill speed is reset to 0 before the search, so it stays 0 when no partner
				// or object is found.
				UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
				unitData.setCurrentSandbagRefillSpeed(0.0f);
				UnitData unitDataTappingSandbag = null;
				for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
					if (unitData.getPos().equals(unitArray[unitIndex].getPos())) {
						if (unitArray[unitIndex].getSandbagTankUnit()) {
							unitDataTappingSandbag = unitArray[unitIndex];
							// The exchange runs at the slower of the two units' refill speeds.
							unitData.setCurrentSandbagRefillSpeed(Math.min(unitData.getSandbagRefillSpeed(), unitDataTappingSandbag.getSandbagRefillSpeed()));
							// Setting the index to the length ends the loop at the first tank unit
							// found on the same cell.
							unitIndex = unitArray.length; //unit found, stop search loop
						}
					}
				}
				if (unitDataTappingSandbag == null) { //there is no other unit to exchange sandbags with, test if there is an object where units can refill sandbags
					float speed1 = getRefillSandbagFromObjectSpeed(unitData.getPos());
					float speed2 = unitData.getSandbagRefillSpeed();
					// Without a partner, the speed is capped by both the object's speed and the
					// unit's own. It is 0 when no object is present.
					unitData.setCurrentSandbagRefillSpeed(Math.min(speed1, speed2));
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to set sandbagRefillSpeed.");
		}
	}
	
	public UnitData getFirstUnitWithNotFullSandbagTankNearPos(UnitData sandbagTankUnitData) {
	//get the first unit with a sandbag tank that is not full near the position of a given unit
		
	//search for unit
		if (unitSimulationData.sandbagRefillOnPosType == 1) {
	//handle refill of units at the same position
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(sandbagTankUnitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				// Only units whose activity is 1 and whose tank is not full qualify. The first
				// match in storage order is returned.
				if (unitArray[unitIndex].getPos().equals(sandbagTankUnitData.getPos())
					&& unitArray[unitIndex].getActivity() == 1
					&& unitArray[unitIndex].getSandbagLevel() < unitArray[unitIndex].getSandbagTankSize()) {
				//found a unit on the same position whose sandbag tank is not full, return it
				return unitArray[unitIndex];
				}
			}
		} else {
	//handle refill of units at adjacent positions
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(sandbagTankUnitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getActivity() == 1) {
					if ((unitArray[unitIndex].getPos().getX() - 1 == sandbagTankUnitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == sandbagTankUnitData.getPos().getY())
						||(unitArray[unitIndex].getPos().getX() + 1 == sandbagTankUnitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == sandbagTankUnitData.getPos().getY())
						||(unitArray[unitIndex].getPos().getX() == sandbagTankUnitData.getPos().getX() && unitArray[unitIndex].getPos().getY() - 1 == sandbagTankUnitData.getPos().getY())
						||(unitArray[unitIndex].getPos().getX() == sandbagTankUnitData.getPos().getX() && unitArray[unitIndex].getPos().getY() + 1 == sandbagTankUnitData.getPos().getY())) {
	//test for sandbag level of the unit
						if (unitArray[unitIndex].getSandbagLevel() < unitArray[unitIndex].getSandbagTankSize()) {
				//found an adjacent unit whose sandbag tank is not full, return it
				return unitArray[unitIndex];
							}
						}
					}
				}
			}
		// Returns null when no unit qualifies, including when the storage holds no other units.
		return null;
	}
	
	public UnitData getFirstSandbagTankWithSandbagNearPos(UnitData unitData) {
	//get the first unit with a filled sandbag-tank near the position of the given unit
		
		if (unitSimulationData.sandbagRefillOnPosType == 1) {
	//handle refill of units at the same position
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				// A candidate must be a sandbag tank unit with activity 1 and at least some
				// sandbags.
				if (unitArray[unitIndex].getSandbagTankUnit()
					&& unitArray[unitIndex].getActivity() == 1
					&& unitArray[unitIndex].getPos().equals(unitData.getPos())
					&& unitArray[unitIndex].getSandbagLevel() > 0) {
				//found a sandbag-carrying unit on the same position, return it
					return unitArray[unitIndex];
				}
			}
		} else {
	//handle refill of units at adjacent positions
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getSandbagTankUnit() && unitArray[unitIndex].getActivity() == 1) {
					if ((unitArray[unitIndex].getPos().getX() - 1 == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY())
						|| (unitArray[unitIndex].getPos().getX() + 1 == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData.getPos().getY())
						|| (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() - 1 == unitData.getPos().getY())
						|| (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() + 1 == unitData.getPos().getY())) {
						//test for sandbag level of the unit
						if (unitArray[unitIndex].getSandbagLevel() > 0) {
							//found an adjacent sandbag-carrying unit, return it
							return unitArray[unitIndex];
						}
					}
				}
			}
		}
		// Returns null when no tank unit qualifies.
		return null;
	}
	
	/**
	 * These fields record the last object chosen by getRefillSandbagFromObjectSpeed. They keep
	 * earlier values when a later call finds nothing.
	 */
	Point	refillSandbagFromObjectPos		= new Point(-1, -1);
	int		refillSandbagFromObjectType		= -1;
	/**
	 * Returns the refill speed, or 0 with no usable object, and also records the chosen object's
	 * position and type. In adjacent mode pos must not lie on the matrix border, because x-1, x+1,
	 * y-1 and y+1 are indexed directly.
	 */
	public float getRefillSandbagFromObjectSpeed(Point pos) { //get the refillspeed of the object to be refilled from at the given position
		
		if (unitSimulationData.sandbagRefillOnPosType == 1) {
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y].destroyed == false) {
				//test if there is an object on the position that can be refilled from
				refillSandbagFromObjectPos = pos;
				refillSandbagFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr;
				return objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]).sandbagRefillSpeed;
			} else {
				//no object on the position, so return speed zero
				return 0.0f;
			}
		} else {
			// Neighbours are checked in the order left, right, y+1, y-1. A strictly higher speed
			// replaces the current choice, so on ties the earlier neighbour wins.
			float fastestRefill = 0.0f;
			float testSpeed = 0.0f;
			
			//test if there is an object adjacent that can be refilled from
			if (objectDataStorage.objectDataMatrix[pos.x-1][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x-1][pos.y].destroyed == false) {
				fastestRefill = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x-1][pos.y]).sandbagRefillSpeed;
				refillSandbagFromObjectPos = new Point(pos.x-1, pos.y);
				refillSandbagFromObjectType = objectDataStorage.objectDataMatrix[pos.x-1][pos.y].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x+1][pos.y] != null && objectDataStorage.objectDataMatrix[pos.x+1][pos.y].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x+1][pos.y]).sandbagRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillSandbagFromObjectPos = new Point(pos.x+1, pos.y);
				refillSandbagFromObjectType = objectDataStorage.objectDataMatrix[pos.x+1][pos.y].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y+1] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y+1].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y+1]).sandbagRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillSandbagFromObjectPos = new Point(pos.x, pos.y+1);
				refillSandbagFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y+1].typeIDNr;
			}
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y-1] != null && objectDataStorage.objectDataMatrix[pos.x][pos.y-1].destroyed == false) {
				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y-1]).sandbagRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillSandbagFromObjectPos = new Point(pos.x, pos.y-1);
				refillSandbagFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y-1].typeIDNr;
			}
			return fastestRefill;
		}
	}
	
	private void peopleRefill(UnitData unitData) { //handles the people get on/leave of units
		try {
			
			// The object path takes precedence over the partner unit, as with sandbags.
			if (getRefillPeopleFromObjectSpeed(unitData.getPos()) > 0) {
				//handle transport units that refill from objects
				int newPeopleTransportNrOfPeople = (int) (unitData.getPeopleTransportNrOfPeopleActivityStartValue() + unitData.getCurrentPeopleTransportEnterTime() * (simulationTimer.timeCounter - unitData.getActivityStartTime()));
				// A full transport is clamped to its places, its rate is zeroed and its activity
				// ends.
				if (newPeopleTransportNrOfPeople < unitData.getPeopleTransportNrOfPlaces()) {
					unitData.setPeopleTransportNrOfPeople(newPeopleTransportNrOfPeople);
				} else {
					unitData.setPeopleTransportNrOfPeople(unitData.getPeopleTransportNrOfPlaces());
					unitData.setCurrentPeopleTransportEnterTime(0.0f);
					setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
				}
			} else {
				//handle units that get people from other transport units
				UnitData unitDataTappingPeople = unitData.getCurrentPeopleTransportEnterLeaveUnit();
				if (unitDataTappingPeople != null) {
					// Both counts are truncated separately, so their sum can differ from the
					// starting total by one person.
					int newEnterPeopleTransportNrOfPeople = (int)(unitData.getPeopleTransportNrOfPeopleActivityStartValue() + unitData.getCurrentPeopleTransportEnterTime() * (simulationTimer.timeCounter - unitData.getActivityStartTime()));
					int newLeavePeopleTransportNrOfPeople = (int)(unitDataTappingPeople.getPeopleTransportNrOfPeopleActivityStartValue() - unitData.getCurrentPeopleTransportEnterTime() * (simulationTimer.timeCounter - unitData.getActivityStartTime()));
					// A negative count on the leaving unit is taken back from the entering unit,
					// so no people are created.
					if (newLeavePeopleTransportNrOfPeople < 0) {
						newEnterPeopleTransportNrOfPeople = newEnterPeopleTransportNrOfPeople + newLeavePeopleTransportNrOfPeople;
						newLeavePeopleTransportNrOfPeople = 0;
					}
					// Overflow above the number of places returns to the leaving unit.
					if (newEnterPeopleTransportNrOfPeople > unitData.getPeopleTransportNrOfPlaces()) {
						newLeavePeopleTransportNrOfPeople = newLeavePeopleTransportNrOfPeople + newEnterPeopleTransportNrOfPeople - unitData.getPeopleTransportNrOfPlaces();
						newEnterPeopleTransportNrOfPeople = unitData.getPeopleTransportNrOfPlaces();
					}
					unitData.setPeopleTransportNrOfPeople(newEnterPeopleTransportNrOfPeople);
					unitDataTappingPeople.setPeopleTransportNrOfPeople(newLeavePeopleTransportNrOfPeople);
					// When either side is full or empty, the link on both units is cleared and
					// both are set inactive.
					if (unitData.getPeopleTransportNrOfPeople() == unitData.getPeopleTransportNrOfPlaces()) {
						unitData.setCurrentPeopleTransportEnterLeaveUnit(null);
						unitDataTappingPeople.setCurrentPeopleTransportEnterLeaveUnit(null);
						unitData.setCurrentPeopleTransportEnterTime(0);
						unitDataTappingPeople.setCurrentPeopleTransportLeaveTime(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingPeople.getIDNr(), simulationTimer.timeString);
					} else if (unitDataTappingPeople.getPeopleTransportNrOfPeople() <= 0) {
						unitData.setCurrentPeopleTransportEnterLeaveUnit(null);
						unitDataTappingPeople.setCurrentPeopleTransportEnterLeaveUnit(null);
						unitData.setCurrentPeopleTransportEnterTime(0);
						unitDataTappingPeople.setCurrentPeopleTransportLeaveTime(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingPeople.getIDNr(), simulationTimer.timeString);
					}
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to refill people level.");
		}
	}
	
	private void setPeopleTransportEnterLeaveTime(UnitData unitData) {
		//set peopleRefillSpeed when units meet
		try {
			if (moduleData.useModulePeople) {
				UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
				// The rate is reset to 0 first, so it stays 0 when no transport or object is
				// found.
				unitData.setCurrentPeopleTransportEnterTime(0.0f);
				UnitData unitDataTappingPeople = null;
				for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
					if (unitData.getPos().equals(unitArray[unitIndex].getPos())) {
						if (unitArray[unitIndex].getPeopleTransportUnit()) {
							unitDataTappingPeople = unitArray[unitIndex];
							// The slower of the two units' enter/leave times is used. Only the
							// first transport unit on the same cell counts.
							unitData.setCurrentPeopleTransportEnterTime(Math.min(unitData.getPeopleTransportEnterLeaveTime(), unitDataTappingPeople.getPeopleTransportEnterLeaveTime()));
							unitIndex = unitArray.length; //unit found, stop search loop
						}
					}
				}
				if (unitDataTappingPeople == null) { //there is no other unit to exchange people with, test if there is an object where units can take in people
					float speed1 = getRefillPeopleFromObjectSpeed(unitData.getPos());
					float speed2 = unitData.getPeopleTransportEnterLeaveTime();
					// Without a partner, the rate is capped by both the object's speed and the
					// unit's own time.
					unitData.setCurrentPeopleTransportEnterTime(Math.min(speed1, speed2));
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to set peopleRefillSpeed.");
		}
	}
	
}
