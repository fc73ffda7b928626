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
	private SimulationTimer simulationTimer;

	private ModuleData moduleData = null;
	private UnitDataStorage unitDataStorage;
	private transient ObjectDataStorage objectDataStorage;
	private transient ObjectTypeStorage objectTypeStorage;
	private UnitSimulationData unitSimulationData;

	////////////////
	// power refill
	////////////////

	// calculates first not full fire untit at given power tank unit pos
	public UnitData getFirstUnitWithNotFullPowerTankNearPos(
			UnitData powerTankUnitData) {
		// Same rule as the water search: type 1 means the same cell, any other value means one of
		// the four side neighbours. Only units with activity 1 and a power level below their tank
		// size are returned.
		if (unitSimulationData.powerRefillOnPosType == 1) {
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(powerTankUnitData
					.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getPos().equals(
						powerTankUnitData.getPos())
						&& unitArray[unitIndex].getActivity() == 1
						&& (unitArray[unitIndex].getPowerLevel() < unitArray[unitIndex]
								.getPowerTankSize()))
					return unitArray[unitIndex];
			}
		} else {
			// refill on a neighbour pos
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(powerTankUnitData
					.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if ((unitArray[unitIndex].getActivity() == 1)
						&& ((unitArray[unitIndex].getPos().getX() - 1 == powerTankUnitData
								.getPos().getX() && unitArray[unitIndex]
								.getPos().getY() == powerTankUnitData.getPos()
								.getY())
								|| (unitArray[unitIndex].getPos().getX() + 1 == powerTankUnitData
										.getPos().getX() && unitArray[unitIndex]
										.getPos().getY() == powerTankUnitData
										.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() == powerTankUnitData
										.getPos().getX() && unitArray[unitIndex]
										.getPos().getY() - 1 == powerTankUnitData
										.getPos().getY()) || (unitArray[unitIndex]
								.getPos().getX() == powerTankUnitData.getPos()
								.getX() && unitArray[unitIndex].getPos().getY()
								+ 1 == powerTankUnitData.getPos().getY()))
						&& (unitArray[unitIndex].getPowerLevel() < unitArray[unitIndex]
								.getPowerTankSize()))
					return unitArray[unitIndex];
			}
		}
		return null;
	}

	// calculates first power tank unit with power...
	public UnitData getFirstPowerTankWithPowerNearPos(UnitData unitData) {
		// A power tank unit only counts as a source while it is active (activity 1) and still
		// holds power above zero. The first match in storage order wins.
		if (unitSimulationData.powerRefillOnPosType == 1) {
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getPowerTankUnit()
						&& (unitArray[unitIndex].getActivity() == 1)
						&& (unitArray[unitIndex].getPos().equals(unitData.getPos()))
						&& (unitArray[unitIndex].getPowerLevel() > 0))
					return unitArray[unitIndex];
			}
		} else {
			// refill on a neighbour pos
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getPowerTankUnit()
						&& (unitArray[unitIndex].getActivity() == 1)
						&& (((unitArray[unitIndex].getPos().getX() - 1 == unitData.getPos().getX()
								&& unitArray[unitIndex].getPos().getY() == unitData.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() + 1 == unitData
										.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData
										.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() - 1 == unitData
										.getPos().getY()) || (unitArray[unitIndex].getPos().getX() == unitData
								.getPos().getX() && unitArray[unitIndex].getPos().getY() + 1 == unitData.getPos()
								.getY())))
						&& (unitArray[unitIndex].getPowerLevel() > 0))
					return unitArray[unitIndex];
			}
		}
		return null;
	}

	Point refillPowerFromObjectPos = new Point(-1, -1);
	int refillPowerFromObjectType = -1;

	// returns the fastest refill of Active Object near fire unit
	// also stores Point of this object
	public float getRefillPowerFromObjectSpeed(Point pos) {
		if (unitSimulationData.powerRefillOnPosType == 1) {
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y] == null
					|| objectDataStorage.objectDataMatrix[pos.x][pos.y]
							.destroyed) {
				// no Object or destroyedObjedct  at x,y
				return 0;
			}
			refillPowerFromObjectPos = pos;
			refillPowerFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y]
					.typeIDNr;
			return objectTypeStorage
					.getObjectTypeWithIDNr(
							objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y])
					.powerRefillSpeed;
		} else {
			// refill on a neighbour pos
			float fastestRefill = 0f;
			float testSpeed = 0f;
			// In neighbour mode pos must not lie on the matrix border, because the cells at x-1,
			// x+1, y-1 and y+1 are indexed with no bounds check.
			if ((objectDataStorage.objectDataMatrix[pos.x - 1][pos.y] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x - 1][pos.y]
							.destroyed)) {
				fastestRefill = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x - 1][pos.y])
						.powerRefillSpeed;
				refillPowerFromObjectPos = new Point(pos.x - 1, pos.y);
				refillPowerFromObjectType = objectDataStorage.objectDataMatrix[pos.x - 1][pos.y]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x + 1][pos.y] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x + 1][pos.y]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x + 1][pos.y])
						.powerRefillSpeed;
			}
			// A strict greater-than keeps the earlier cell on a tie, so the left neighbour beats
			// equal-speed cells checked later. Order of checks: x-1, x+1, y+1, y-1.
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillPowerFromObjectPos = new Point(pos.x + 1, pos.y);
				refillPowerFromObjectType = objectDataStorage.objectDataMatrix[pos.x + 1][pos.y]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x][pos.y + 1] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x][pos.y + 1]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y + 1])
						.powerRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillPowerFromObjectPos = new Point(pos.x, pos.y + 1);
				refillPowerFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y + 1]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x][pos.y - 1] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x][pos.y - 1]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y - 1])
						.powerRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillPowerFromObjectPos = new Point(pos.x, pos.y - 1);
				refillPowerFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y - 1]
						.typeIDNr;
			}
			return fastestRefill;
		}
	}

	////////////////
	// count down
	////////////////

	// water count down
	private void waterCountDown(UnitData unitData, long time) {
		// Any exception is only logged, so the level keeps its previous value for that step.
		try {
			if (moduleData.useModuleLogisticsWater) {
				// The level is derived from the start value minus speed times elapsed time and
				// truncated to int. For example, 500 - 3 * 40 = 380.
				int newWaterLevel = (int) (unitData
						.getWaterLevelActivityStartValue() - (unitData
						.getWaterLevelCountDownSpeed() * (time - unitData
						.getActivityStartTime())));
				if (newWaterLevel > 0) {
					unitData.setWaterLevel(newWaterLevel);
				} else {
					// When the tank runs dry the level is clamped to 0, the time it hit zero is
					// recorded and the unit is demobilized.
					unitData.setWaterLevel(0);
					unitData.timeWhenWaterLevelEqualsToZero = time;
					setUnitDeMobilize(unitData);
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to count down water level.");
		}
	}

	// tank refill
	private void waterRefill(UnitData unitData) {
		try {
			if (getRefillWaterFromObjectSpeed(unitData.getPos()) > 0) {
				// Levels are recomputed from the value at activity start plus speed times elapsed
				// time, not added step by step, so repeated calls do not build up rounding drift.
				// For example, a start of 100, speed 2 and 30 ticks elapsed give 160.
				int newWaterLevel = (int) (unitData
						.getWaterLevelActivityStartValue() + ((unitData
						.getCurrentWaterRefillSpeed()) * (simulationTimer.timeCounter - unitData
						.getActivityStartTime())));
				// Once the level reaches tank size it is clamped to the tank size, the refill
				// speed is zeroed and the unit is made inactive, which ends the refill.
				if (newWaterLevel < unitData.getWaterTankSize()) {
					unitData.setWaterLevel(newWaterLevel);
				} else {
					unitData.setWaterLevel(unitData.getWaterTankSize());
					unitData.setCurrentWaterRefillSpeed(0);
					setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
				}
			} else {
				// refill from other unit
				UnitData unitDataTappingWater = unitData.getCurrentWaterRefillUnit();
				if (unitDataTappingWater != null) {
					int newRefilWaterLevel = (int) (unitData
							.getWaterLevelActivityStartValue() + ((unitData
							.getCurrentWaterRefillSpeed()) * (simulationTimer.timeCounter - unitData
							.getActivityStartTime())));
					int newTappingWaterLevel = (int) (unitDataTappingWater
							.getWaterLevelActivityStartValue() - ((unitData
							.getCurrentWaterRefillSpeed()) * (simulationTimer.timeCounter - unitData
							.getActivityStartTime())));
					// check: newRefilWaterLevel + newTappingWaterLevel <=
					// unitData.getWaterTankSize() + unitDataTappingWater.getWaterTankSize()
					if (newTappingWaterLevel < 0) {
						newRefilWaterLevel += newTappingWaterLevel;
						newTappingWaterLevel = 0;
					}
					// Moves any overflow back to the tapper. For example, tank size 100 and a
					// computed 110 give a receiver of 100 and 10 returned to the tapper.
					if (newRefilWaterLevel > unitData.getWaterTankSize()) {
						newTappingWaterLevel += (newRefilWaterLevel - unitData
								.getWaterTankSize());
						newRefilWaterLevel = unitData.getWaterTankSize();
					}
					unitData.setWaterLevel(newRefilWaterLevel);
					unitDataTappingWater.setWaterLevel(newTappingWaterLevel);
					// The transfer ends when the receiver is full or the tapper is empty. In both
					// cases the links and speeds on both units are cleared and both units are made
					// inactive.
					if (unitData.getWaterLevel() == unitData.getWaterTankSize()) {
						unitData.setCurrentWaterRefillSpeed(0);
						unitData.setCurrentWaterRefillUnit(null);
						unitDataTappingWater.setCurrentWaterRefillUnit(null);
						unitDataTappingWater.setCurrentWaterTapSpeed(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingWater.getIDNr(), simulationTimer.timeString);
					} else if (unitDataTappingWater.getWaterLevel() <= 0) {
						unitData.setCurrentWaterRefillUnit(null);
						unitDataTappingWater.setCurrentWaterRefillUnit(null);
						unitData.setCurrentWaterRefillSpeed(0);
						unitDataTappingWater.setCurrentWaterTapSpeed(0);
						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingWater.getIDNr(), simulationTimer.timeString);
					}
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to refill water level.");
		}
	}

	// sets the waterRefillSpeed, depending on a water tank unit at the same pos or a nearby object
	private void setWaterRefillSpeed(UnitData unitData) {
		try {
			if (moduleData.useModuleLogisticsWater) {
				UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
				// check if a WaterTankUnit is at the same pos
				unitData.setCurrentWaterRefillSpeed(0);
				UnitData unitDataTappingWater = null;
				for (int i = 0; i < unitArray.length; i++) {
					if (unitData.getPos().equals(unitArray[i].getPos())
							&& (unitArray[i].getWaterTankUnit())) {
						unitDataTappingWater = unitArray[i];
						// The effective speed is the slower of the receiver's and the tank unit's
						// refill speeds.
						unitData.setCurrentWaterRefillSpeed(Math.min(unitData
								.getWaterRefillSpeed(), unitDataTappingWater
								.getWaterRefillSpeed()));
						// Setting i to the length stops the loop, so the first water tank unit
						// found on the same cell is used.
						i = unitArray.length;
					}
				}
				// Falls back to an object only when no tank unit shares the cell. The object speed
				// is also capped by the unit's own refill speed.
				if (unitDataTappingWater == null) {
					float speed1 = getRefillWaterFromObjectSpeed(unitData.getPos());
					float speed2 = unitData.getWaterRefillSpeed();
					unitData.setCurrentWaterRefillSpeed(Math.min(speed1, speed2));
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to set waterRefillSpeed.");
		}
	}

	////////////////
	// water refill
	////////////////

	// calculates first not full fire untit at given water tank unit pos
	public UnitData getFirstUnitWithNotFullWaterTankNearPos(
			UnitData waterTankUnitData) {
		// Type 1 means refill only on the same cell as the tank unit. Any other value means refill
		// from one of the four side-adjacent cells, never a diagonal or the same cell.
		if (unitSimulationData.waterRefillOnPosType == 1) {
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(waterTankUnitData
					.getIDNr());
			// Returns the first match in the order given by getAllUnitsExcept, so which unit gets
			// served depends on that order. Only units with activity 1 and a tank not yet full
			// qualify.
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getPos().equals(
						waterTankUnitData.getPos())
						&& unitArray[unitIndex].getActivity() == 1
						&& (unitArray[unitIndex].getWaterLevel() < unitArray[unitIndex]
								.getWaterTankSize()))
					return unitArray[unitIndex];
			}
		} else {
			// refill on a neighbour pos
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(waterTankUnitData
					.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if ((unitArray[unitIndex].getActivity() == 1)
						&& ((unitArray[unitIndex].getPos().getX() - 1 == waterTankUnitData
								.getPos().getX() && unitArray[unitIndex]
								.getPos().getY() == waterTankUnitData.getPos()
								.getY())
								|| (unitArray[unitIndex].getPos().getX() + 1 == waterTankUnitData
										.getPos().getX() && unitArray[unitIndex]
										.getPos().getY() == waterTankUnitData
										.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() == waterTankUnitData
										.getPos().getX() && unitArray[unitIndex]
										.getPos().getY() - 1 == waterTankUnitData
										.getPos().getY()) || (unitArray[unitIndex]
								.getPos().getX() == waterTankUnitData.getPos()
								.getX() && unitArray[unitIndex].getPos().getY()
								+ 1 == waterTankUnitData.getPos().getY()))
						&& (unitArray[unitIndex].getWaterLevel() < unitArray[unitIndex]
								.getWaterTankSize()))
					return unitArray[unitIndex];
			}
		}
		return null;
	}

	// calculates first water tank unit with water...
	public UnitData getFirstWaterTankWithWaterNearPos(UnitData unitData) {
		// A water tank unit only counts as a source while it is active (activity 1) and still
		// holds water above zero. The first match in storage order wins.
		if (unitSimulationData.waterRefillOnPosType == 1) {
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getWaterTankUnit()
						&& (unitArray[unitIndex].getActivity() == 1)
						&& (unitArray[unitIndex].getPos().equals(unitData.getPos()))
						&& (unitArray[unitIndex].getWaterLevel() > 0))
					return unitArray[unitIndex];
			}
		} else {
			// refill on a neighbour pos
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());
			for (int unitIndex = 0; unitIndex < unitArray.length; unitIndex++) {
				if (unitArray[unitIndex].getWaterTankUnit()
						&& (unitArray[unitIndex].getActivity() == 1)
						&& (((unitArray[unitIndex].getPos().getX() - 1 == unitData.getPos().getX() && unitArray[unitIndex]
								.getPos().getY() == unitData.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() + 1 == unitData
										.getPos().getX() && unitArray[unitIndex].getPos().getY() == unitData
										.getPos().getY())
								|| (unitArray[unitIndex].getPos().getX() == unitData.getPos().getX() && unitArray[unitIndex].getPos().getY() - 1 == unitData
										.getPos().getY()) || (unitArray[unitIndex].getPos().getX() == unitData
								.getPos().getX() && unitArray[unitIndex].getPos().getY() + 1 == unitData.getPos()
								.getY())))
						&& (unitArray[unitIndex].getWaterLevel() > 0))
					return unitArray[unitIndex];
			}
		}
		return null;
	}

	Point refillWaterFromObjectPos = new Point(-1, -1);
	int refillWaterFromObjectType = -1;

	// returns the fastest refill of Active Object near fire unit
	// also stores Point of this object
	public float getRefillWaterFromObjectSpeed(Point pos) {
		if (unitSimulationData.waterRefillOnPosType == 1) {
			if (objectDataStorage.objectDataMatrix[pos.x][pos.y] == null
					|| objectDataStorage.objectDataMatrix[pos.x][pos.y]
							.destroyed) {
				// no Object or destroyedObjedct  at x,y
				return 0;
			}
			refillWaterFromObjectPos = pos;
			refillWaterFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y]
					.typeIDNr;
			return objectTypeStorage
					.getObjectTypeWithIDNr(
							objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y])
					.waterRefillSpeed;
		} else {
			// refill on a neighbour pos
			float fastestRefill = 0f;
			float testSpeed = 0f;
			// In neighbour mode pos must not lie on the matrix border, because the cells at x-1,
			// x+1, y-1 and y+1 are indexed with no bounds check.
			if ((objectDataStorage.objectDataMatrix[pos.x - 1][pos.y] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x - 1][pos.y]
							.destroyed)) {
				fastestRefill = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x - 1][pos.y])
						.waterRefillSpeed;
				refillWaterFromObjectPos = new Point(pos.x - 1, pos.y);
				refillWaterFromObjectType = objectDataStorage.objectDataMatrix[pos.x - 1][pos.y]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x + 1][pos.y] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x + 1][pos.y]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x + 1][pos.y])
						.waterRefillSpeed;
			}
			// A strict greater-than keeps the earlier cell on a tie. Order of checks: x-1, x+1,
			// y+1, y-1.
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillWaterFromObjectPos = new Point(pos.x + 1, pos.y);
				refillWaterFromObjectType = objectDataStorage.objectDataMatrix[pos.x + 1][pos.y]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x][pos.y + 1] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x][pos.y + 1]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y + 1])
						.waterRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillWaterFromObjectPos = new Point(pos.x, pos.y + 1);
				refillWaterFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y + 1]
						.typeIDNr;
			}
			if ((objectDataStorage.objectDataMatrix[pos.x][pos.y - 1] != null)
					&& !(objectDataStorage.objectDataMatrix[pos.x][pos.y - 1]
							.destroyed)) {
				testSpeed = objectTypeStorage
						.getObjectTypeWithIDNr(
								objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y - 1])
						.waterRefillSpeed;
			}
			if (testSpeed > fastestRefill) {
				fastestRefill = testSpeed;
				refillWaterFromObjectPos = new Point(pos.x, pos.y - 1);
				refillWaterFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y - 1]
						.typeIDNr;
			}
			return fastestRefill;
		}
	}

	// aid count down
	private void aidCountDown(UnitData unitData) {
		try {
			// A count-down speed of zero or less leaves the aid level unchanged.
			if (moduleData.useModuleAid && unitData.getAidCountDownSpeed() > 0) {
				// This variant keeps the aid level as a float and reads the simulation timer
				// itself. It does not record when the level reaches zero.
				float newAidLevel = unitData.getAidLevelActivityStartValue()
						- ((unitData.getAidCountDownSpeed()) * (simulationTimer.timeCounter - unitData
								.getActivityStartTime()));
				if (newAidLevel < 0) {
					newAidLevel = 0;
				}
				unitData.setAidLevel(newAidLevel);
			}
		} catch (Exception e) {
			errorLog.warning("Unable to count down aid level.");
		}
	}

	/**
	 * This variant takes the time from the caller and truncates to int, so fractional aid is
	 * dropped. It also records the time when the level reaches zero. For example, 10 - 0.3 * 5 =
	 * 8.5 is stored as 8.
	 */
	private void aidCountDown(UnitData unitData, long time) {
		try {
			if (moduleData.useModuleAid && unitData.getAidCountDownSpeed() > 0) {
				int newAidLevel = (int) (unitData
						.getAidLevelActivityStartValue() - (unitData
						.getAidCountDownSpeed() * (time - unitData
						.getActivityStartTime())));
				if (newAidLevel > 0) {
					unitData.setAidLevel(newAidLevel);
				} else {
					unitData.setAidLevel(0.0F);
					unitData.timeWhenAidLevelEqualsToZero = time;
				}
			}
		} catch (Exception e) {
			errorLog.warning("Unable to count down aid level.");
		}
	}

}
