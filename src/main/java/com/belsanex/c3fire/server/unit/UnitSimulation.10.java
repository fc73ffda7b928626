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

	//Reference to the logger
	private Logger errorLog;

	//Reference to simulationTimer
	private SimulationTimer simulationTimer;

	//Reference to the module information
	private ModuleData moduleData = null;
	
	//References to all storage classes
	private UnitDataStorage unitDataStorage;
	private transient ObjectDataStorage objectDataStorage;
	private transient ObjectTypeStorage objectTypeStorage;
	
	//Reference to the UnitSimulationData class
	private UnitSimulationData unitSimulationData;


	/**
	 * This method refills the aid level of the unit, either from an object or
	 * from the aid tank unit it taps, until the aid tank is full or until the
	 * tapped aid tank unit is empty.
	 */
	private void aidRefill(UnitData unitData)
	{
		try
		{

			// A non-zero object speed takes precedence: a unit on or next to a refill object never
			// draws from a tapped aid tank unit in the same call.
			if(getRefillAidFromObjectSpeed(unitData.getPos()) > 0)
			{

				// Level is recomputed from the activity start value, not added per tick, so
				// repeated calls at the same timeCounter give the same result. Example: start 10,
				// speed 2, 5 ticks elapsed gives 20.
				float newAidLevel = unitData.getAidLevelActivityStartValue() + unitData.getCurrentAidRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());

				if(newAidLevel < unitData.getAidTankSize())
				{
					unitData.setAidLevel(newAidLevel);


				}
				else
				{
					// Clamp to the tank size, stop the refill speed and end the activity in one
					// step so a later call cannot overshoot.
					unitData.setAidLevel(unitData.getAidTankSize());
					unitData.setCurrentAidRefillSpeed(0);
					setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
				}

			}
			else
			{

				UnitData unitDataTappingAid = unitData.getCurrentAidRefillUnit();

				if(unitDataTappingAid != null)
				{

					float newRefilAidLevel = unitData.getAidLevelActivityStartValue() + unitData.getCurrentAidRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());
					// The tank unit loses exactly what the refilled unit gains, measured from its
					// own start value but over the refilled unit's elapsed time, so both start
					// times must match for the totals to balance.
					float newTappingAidLevel = unitDataTappingAid.getAidLevelActivityStartValue()  - unitData.getCurrentAidRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime());



					//If the aid level of the aid tank unit is below zero add the result to newRefilAidLevel
					if(newTappingAidLevel < 0)
					{
						// Any shortfall below zero is taken back from the refilled unit, so aid is
						// never created. Example: tank start 3, transfer 5 gives tank -2, so the
						// refilled unit gets only 3 of the 5.
						newRefilAidLevel = newRefilAidLevel + newTappingAidLevel;
						newTappingAidLevel = 0;
					}

					//If the newRefilAidLevel is above the max aid level i.e. the unitAidTankSize
					//set it to unitAidTankSize and add the remaining aid level to the aidTankUnit
					if(newRefilAidLevel > unitData.getAidTankSize())
					{
						// The excess above tank size is returned to the tank unit, so the sum of
						// both levels stays constant across this step.
						newTappingAidLevel = newTappingAidLevel + newRefilAidLevel - unitData.getAidTankSize();
						newRefilAidLevel = unitData.getAidTankSize();
					}

					unitData.setAidLevel(newRefilAidLevel);
					unitDataTappingAid.setAidLevel(newTappingAidLevel);

					//The unit has now filled its aid tank
					if(unitData.getAidLevel() == unitData.getAidTankSize())
					{
						// Both sides of the link are cleared and both units made inactive
						// together, so neither keeps a reference to a finished transfer.
						unitData.setCurrentAidRefillUnit(null);
						unitDataTappingAid.setCurrentAidRefillUnit(null);
						unitData.setCurrentAidRefillSpeed(0);
						unitDataTappingAid.setCurrentAidTapSpeed(0);

						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingAid.getIDNr(), simulationTimer.timeString);
					}
					//The aid tank unit is empty
					else if(unitDataTappingAid.getAidLevel() <= 0)
					{
						unitData.setCurrentAidRefillUnit(null);
						unitDataTappingAid.setCurrentAidRefillUnit(null);
						unitData.setCurrentAidRefillSpeed(0);
						unitDataTappingAid.setCurrentAidTapSpeed(0);

						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingAid.getIDNr(), simulationTimer.timeString);

					}
				}
			}

		}
		catch(Exception e)
		{
			// Any exception leaves the levels as they were at that point and is only logged; the
			// simulation keeps running.
			errorLog.warning("Unable to refill aid level.");
		}


	}

	/**
	 * Set the speed for the unit to be refilled from the aid tank object or by an
	 * aid tank unit on the same position.
	 */
	private void setAidRefillSpeed(UnitData unitData)
	{
		try
		{
			if(moduleData.useModuleAid)
			{
				// Speed is reset to 0 first so a unit with no tank unit and no object ends with
				// speed 0.
				UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

				unitData.setCurrentAidRefillSpeed(0);
				UnitData unitDataTappingAid = null;

				for(int i = 0; i < unitArray.length; i++)
				{
					if(unitData.getPos().equals(unitArray[i].getPos()))
					{
						if(unitArray[i].getAidTankUnit())
						{
							unitDataTappingAid = unitArray[i];

							//Take the lowest rate of the units (one as the aid tank unit and one as the unit to be refilled)
							unitData.setCurrentAidRefillSpeed(Math.min(unitData.getAidRefillSpeed(), unitDataTappingAid.getAidRefillSpeed()));

							// Forcing i past the end stops at the first aid tank unit on the same
							// cell; later matches are ignored.
							i = unitArray.length;

						}
					}
				}

				// Only without a tank unit on the cell is the object speed used, again capped by
				// the unit's own refill speed.
				if(unitDataTappingAid == null)
				{
					float speed1 = getRefillAidFromObjectSpeed(unitData.getPos());
					float speed2 = unitData.getAidRefillSpeed();

					unitData.setCurrentAidRefillSpeed(Math.min(speed1, speed2));
				}
			}
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to set aidRefillSpeed.");
		}
	}

	/**
	 * Return the first unit in unitDataStorage near the aidTankUnitData position 
	 * which has activity 1 and which don't have the aid tank full.
	 * Return null if no unit in unitDataStorage met these conditions.
	 */ 
	public UnitData getFirstUnitWithNotFullAidTankNearPos(UnitData aidTankUnitData)
	{

		//AidRefillOnPosType = 1 means that the unit must be on the same position as the unit it refills
		if(unitSimulationData.aidRefillOnPosType == 1)
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(aidTankUnitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Return the unitData with this position and with activity 1 and that don't have the aid tank full. 
				if((unitArray[i].getPos().equals(aidTankUnitData.getPos())) && 
						(unitArray[i].getActivity() == 1) && (unitArray[i].getAidLevel() < unitArray[i].getAidTankSize()))
				{
					return unitArray[i];
				}
			}
		}

		//AidRefillOnPosType != 1 means that the unit only needs to be in a neighbouring cell of the 
		//aid tank unit. The neighbouring unit needs to have activity 1.
		else
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(aidTankUnitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Return the unitData in a neighbouring cell with activity 1 and that don't have the aid tank full. 
				if((unitArray[i].getActivity() == 1) && (((unitArray[i].getPos().getX() - 1) == aidTankUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY()  == aidTankUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX() + 1) == aidTankUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY()  == aidTankUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX()) == aidTankUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY() - 1 == aidTankUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX()) == aidTankUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY() + 1 == aidTankUnitData.getPos().getY())) &&
						(unitArray[i].getAidLevel() < unitArray[i].getAidTankSize()))
				{
					return unitArray[i];
				}
			}
		}

		return null;
	}

	/**
	 * Return the first UnitData(aid tank unit) with activity 1 in 
	 * unitDataStorage, with aid left and with a position near that of the unitData parameter unit.
	 * Return null if not a tank unit is found.
	 */ 
	public UnitData getFirstAidTankWithAidNearPos(UnitData unitData)
	{
		//AidRefillOnPosType = 1 means that the unit must be on the same position as the unit it refills
		if(unitSimulationData.aidRefillOnPosType == 1)
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Search for aid tank units on the same position.
				//When found, return them
				if((unitArray[i].getAidTankUnit()) && 
						(unitArray[i].getActivity() == 1) &&
						(unitArray[i].getPos().equals(unitData.getPos())) &&
						(unitArray[i].getAidLevel() > 0))
				{
					return unitArray[i];
				}
			}
		}

		//AidRefillOnPosType != 1 means that the aid tank unit only needs to be in a neighbouring cell
		else
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Search for aid tank units in a neighbouring cell.
				//When found, return it
				if((unitArray[i].getAidTankUnit()) && 
						(unitArray[i].getActivity() == 1) && (((unitArray[i].getPos().getX() - 1) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY()  == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX() + 1) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY()  == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX()) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY() - 1 == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX()) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY() + 1 == unitData.getPos().getY())) &&
								(unitArray[i].getAidLevel() > 0))
				{
					return unitArray[i];
				}
			}
		}

		return null;
	}

	/**
	 * Side outputs of getRefillAidFromObjectSpeed; they keep the last object found and are not
	 * reset when no object is found, so they are only meaningful after a call that returned a
	 * speed above 0.
	 */
	Point refillAidFromObjectPos = new Point(-1, -1);
	int refillAidFromObjectType = -1;

	/**
	 * Return the refill aid speed from the object on the position or, depending on
	 * aidRefillOnPosType, the fastest from the neighbouring objects that are not destroyed.
	 * Also remembers the position and type of the object used.
	 */
	public float getRefillAidFromObjectSpeed(Point pos)
	{
		if(unitSimulationData.aidRefillOnPosType == 1)
		{

			// The position must be inside objectDataMatrix; an index outside its bounds throws.
			if((objectDataStorage.objectDataMatrix[pos.x][pos.y] != null) &&
					(!objectDataStorage.objectDataMatrix[pos.x][pos.y].destroyed))
			{

				// The caller's Point is stored itself, not a copy.
				refillAidFromObjectPos = pos;
				refillAidFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y].typeIDNr;

				return objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y]).aidRefillSpeed;
			}

			return 0;

		}
		else
		{

			float fastestRefill = 0;
			float testSpeed = 0; 


			//Is there an intact object in the west cell?
			if((objectDataStorage.objectDataMatrix[pos.x - 1][pos.y] != null) &&
					(!objectDataStorage.objectDataMatrix[pos.x - 1][pos.y].destroyed))
			{

				fastestRefill = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x - 1][pos.y]).aidRefillSpeed;
				refillAidFromObjectPos = new Point(pos.x - 1, pos.y);
				refillAidFromObjectType = objectDataStorage.objectDataMatrix[pos.x - 1][pos.y].typeIDNr;
			}

			//Is there an intact object in the east cell?
			if((objectDataStorage.objectDataMatrix[pos.x + 1][pos.y] != null) &&
					(!objectDataStorage.objectDataMatrix[pos.x + 1][pos.y].destroyed))
			{

				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x + 1][pos.y]).aidRefillSpeed;
			}

			// testSpeed is not reset between neighbours, so a missing east object leaves it 0 but
			// a missing south or north object reuses the previous neighbour's speed; a strict
			// greater-than keeps the earlier cell on ties.
			if(testSpeed > fastestRefill)
			{
				fastestRefill = testSpeed;
				refillAidFromObjectPos = new Point(pos.x + 1, pos.y);
				refillAidFromObjectType = objectDataStorage.objectDataMatrix[pos.x + 1][pos.y].typeIDNr;
			}

			//Is there an intact object in the south cell?
			if((objectDataStorage.objectDataMatrix[pos.x][pos.y + 1] != null) &&
					(!objectDataStorage.objectDataMatrix[pos.x][pos.y + 1].destroyed))
			{

				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y + 1]).aidRefillSpeed;
			}

			if(testSpeed > fastestRefill)
			{
				fastestRefill = testSpeed;
				refillAidFromObjectPos = new Point(pos.x, pos.y + 1);
				refillAidFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y + 1].typeIDNr;
			}

			//Is there an intact object in the north cell?
			if((objectDataStorage.objectDataMatrix[pos.x][pos.y - 1] != null) &&
					(!objectDataStorage.objectDataMatrix[pos.x][pos.y - 1].destroyed))
			{

				testSpeed = objectTypeStorage.getObjectTypeWithIDNr(objectDataStorage.objectTypeIDNrMatrix[pos.x][pos.y - 1]).aidRefillSpeed;
			}

			if(testSpeed > fastestRefill)
			{
				fastestRefill = testSpeed;
				refillAidFromObjectPos = new Point(pos.x, pos.y - 1);
				refillAidFromObjectType = objectDataStorage.objectDataMatrix[pos.x][pos.y - 1].typeIDNr;
			}

			return fastestRefill;
		}

	}

	/**
	 * This method decreases the ammunition level of a unit.
	 *
	 */
	private void ammunitionCountDown(UnitData unitData)
	{
		try
		{
			if(moduleData.useModuleAmmunition)
			{
				if(unitData.getAmmunitionCountDownSpeed() > 0)
				{

					// The float result is truncated to int before clamping. Example: start 10,
					// speed 1.5, 3 ticks gives 5.5, stored as 5.
					int newAmmunitionAmount = (int)(unitData.getAmmunitionAmountActivityStartValue() - unitData.getAmmunitionCountDownSpeed() *
							(simulationTimer.timeCounter - unitData.getActivityStartTime()));

					//if newAmmunitionAmount is less than zero set newAmmunitionAmount to zero 
					if(newAmmunitionAmount < 0)
					{
						newAmmunitionAmount = 0;
					}

					unitData.setAmmunitionAmount(newAmmunitionAmount);
				}
			} 
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to count down ammunition level.");
		}
	}

	/**
	 * This method decreases the ammunition level of a unit at the given time
	 * and records when the amount reaches zero.
	 */
	private void ammunitionCountDown(UnitData unitData, long time)
	{
		try
		{
			if(moduleData.useModuleAmmunition)
			{
				if(unitData.getAmmunitionCountDownSpeed() > 0)
				{

					int newAmmunitionAmount = (int)(unitData.getAmmunitionAmountActivityStartValue() - unitData.getAmmunitionCountDownSpeed() *
							(time - unitData.getActivityStartTime()));

					// Zero or below is recorded as the moment ammunition ran out, using the
					// caller's time rather than simulationTimer.timeCounter.
					if(newAmmunitionAmount > 0)
					{
						unitData.setAmmunitionAmount(newAmmunitionAmount);
					}

					else
					{
						unitData.setAmmunitionAmount(0);
						unitData.timeWhenAmmunitionAmountEqualsToZero = time;
					}
				}
			}
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to count down ammunition level.");
		}
	}

	/**
	 * This method refills the ammunition level of the unit, either from an object or
	 * from the ammunition transport unit it taps, until the ammunition bag is full
	 * or until the tapped unit is empty.
	 */
	private void ammunitionRefill(UnitData unitData)
	{
		try
		{
			// As with aid, a refill object on or next to the cell takes precedence over a tapped
			// ammunition transport unit.
			if(getRefillAmmunitionFromObjectSpeed(unitData.getPos()) > 0)
			{
				int newAmmunitionAmount = (int)(unitData.getAmmunitionAmountActivityStartValue() + unitData.getCurrentAmmunitionRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime()));

				if(newAmmunitionAmount < unitData.getAmmunitionBagSize())
				{
					unitData.setAmmunitionAmount(newAmmunitionAmount);
				}
				else
				{
					unitData.setAmmunitionAmount(unitData.getAmmunitionBagSize());
					unitData.setCurrentAmmunitionRefillSpeed(0);
					setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
				}

			}
			else
			{
				UnitData unitDataTappingAmmunition = unitData.getCurrentAmmunitionRefillUnit();

				if(unitDataTappingAmmunition != null)
				{

					int newRefilAmmunitionAmount = (int)(unitData.getAmmunitionAmountActivityStartValue() + unitData.getCurrentAmmunitionRefillSpeed() *
							(simulationTimer.timeCounter - unitData.getActivityStartTime()));
					// Each amount is truncated to int separately, so with fractional speeds the
					// two sides can differ by one from an exact transfer.
					int newTappingAmmunitionAmount = (int)(unitDataTappingAmmunition.getAmmunitionAmountActivityStartValue() - 
							unitData.getCurrentAmmunitionRefillSpeed() * (simulationTimer.timeCounter - unitData.getActivityStartTime()));


					//If the ammunition level of the ammunition transport unit is below zero add the result to newRefilAmmunitionAmount
					if(newTappingAmmunitionAmount < 0)
					{
						// The shortfall of the transport unit is taken back from the refilled unit
						// so ammunition is never created.
						newRefilAmmunitionAmount = newRefilAmmunitionAmount + newTappingAmmunitionAmount;
						newTappingAmmunitionAmount = 0;
					}

					//If the newRefilAmmunitionAmount is above the max ammunition level i.e. the ammunition bag size
					//set it to the bag size and add the remaining ammunition to the ammunition transport unit
					if(newRefilAmmunitionAmount > unitData.getAmmunitionBagSize())
					{
						// The excess above the bag size goes back to the transport unit, keeping
						// the combined amount unchanged.
						newTappingAmmunitionAmount = newTappingAmmunitionAmount + newRefilAmmunitionAmount - unitData.getAmmunitionBagSize();
						newRefilAmmunitionAmount = unitData.getAmmunitionBagSize();
					}

					unitData.setAmmunitionAmount(newRefilAmmunitionAmount);
					unitDataTappingAmmunition.setAmmunitionAmount(newTappingAmmunitionAmount);

					//The unit has now filled its ammunition bag
					if(unitData.getAmmunitionAmount() == unitData.getAmmunitionBagSize())
					{
						unitData.setCurrentAmmunitionRefillUnit(null);
						unitDataTappingAmmunition.setCurrentAmmunitionRefillUnit(null);
						unitData.setCurrentAmmunitionRefillSpeed(0);
						unitDataTappingAmmunition.setCurrentAmmunitionTapSpeed(0);

						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingAmmunition.getIDNr(), simulationTimer.timeString);
					}
					//The ammunition transport unit is empty
					else if(unitDataTappingAmmunition.getAmmunitionAmount() <= 0)
					{
						unitData.setCurrentAmmunitionRefillUnit(null);
						unitDataTappingAmmunition.setCurrentAmmunitionRefillUnit(null);
						unitData.setCurrentAmmunitionRefillSpeed(0);
						unitDataTappingAmmunition.setCurrentAmmunitionTapSpeed(0);

						setUnitUnActive(unitData.getIDNr(), simulationTimer.timeString);
						setUnitUnActive(unitDataTappingAmmunition.getIDNr(), simulationTimer.timeString);
					}
				}
			}
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to refill ammunition level.");
		}


	}

	/**
	 * Set the speed for the unit to be refilled from an object or by an
	 * ammunition transport unit on the same position.
	 */
	private void setAmmunitionRefillSpeed(UnitData unitData)
	{
		try
		{
			if(moduleData.useModuleAmmunition)
			{

				UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

				// Reset to 0 first so a unit with no transport unit and no object ends with speed
				// 0.
				unitData.setCurrentAmmunitionRefillSpeed(0);
				UnitData unitDataTappingAmmunition = null;

				for(int i = 0; i < unitArray.length; i++)
				{
					if(unitData.getPos().equals(unitArray[i].getPos()))
					{

						if(unitArray[i].getAmmunitionTransportUnit())
						{

							unitDataTappingAmmunition = unitArray[i];

							//Take the lowest rate of the units (one as the ammunition transport unit and one as the unit to be refilled)
							unitData.setCurrentAmmunitionRefillSpeed(Math.min(unitData.getAmmunitionRefillSpeed(), unitDataTappingAmmunition.getAmmunitionRefillSpeed()));


							// Stops at the first ammunition transport unit sharing the cell.
							i = unitArray.length;
						}

					}

				}

				if(unitDataTappingAmmunition == null)
				{
					// getRefillAmmunitionFromObjectSpeed is called here and in ammunitionRefill
					// with the unit position; only the cap by the unit's own speed is applied
					// here.
					float speed1 = getRefillAmmunitionFromObjectSpeed(unitData.getPos());
					float speed2 = unitData.getAmmunitionRefillSpeed();

					unitData.setCurrentAmmunitionRefillSpeed(Math.min(speed1, speed2));
				}
			}
		}
		catch(Exception e)
		{
			errorLog.warning("Unable to set ammunitionRefillSpeed.");
		}



	}


	/**
	 * Return the first unit in unitDataStorage near the ammunitionTransportUnitData position 
	 * which has activity 1 and which don't have the ammunition bag full.
	 * Return null if no unit in unitDataStorage met these conditions.
	 */ 
	public UnitData getFirstUnitWithNotFullAmmunitionTankNearPos(UnitData ammunitionTransportUnitData)
	{
		//AmmunitionRefillOnPosType = 1 means that the unit must be on the same position as the unit it refills
		if(unitSimulationData.ammunitionRefillOnPosType == 1)
		{

			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(ammunitionTransportUnitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Return the unitData with this position and with activity 1 and that don't have the ammunition bag full. 
				if((unitArray[i].getPos().equals(ammunitionTransportUnitData.getPos())) && 
						(unitArray[i].getActivity() == 1) && (unitArray[i].getAmmunitionAmount() < unitArray[i].getAmmunitionBagSize()))
				{
					return unitArray[i];
				}
			}

		}
		//AmmunitionRefillOnPosType != 1 means that the unit only needs to be in a neighbouring cell of the 
		//ammunition transport unit. The neighbouring unit needs to have activity 1.
		else
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(ammunitionTransportUnitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Return the unitData in a neighbouring cell with activity 1 and that don't have the ammunition bag full. 
				if((unitArray[i].getActivity() == 1) && (((unitArray[i].getPos().getX() - 1) == ammunitionTransportUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY()  == ammunitionTransportUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX() + 1) == ammunitionTransportUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY()  == ammunitionTransportUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX()) == ammunitionTransportUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY() - 1 == ammunitionTransportUnitData.getPos().getY()) ||
						((unitArray[i].getPos().getX()) == ammunitionTransportUnitData.getPos().getX()) &&
						(unitArray[i].getPos().getY() + 1 == ammunitionTransportUnitData.getPos().getY())) &&
						(unitArray[i].getAmmunitionAmount() < unitArray[i].getAmmunitionBagSize()))
				{
					return unitArray[i];
				}
			}

		}

		return null;

	}

	/**
	 * Return the first UnitData(ammunition transport unit) with activity 1 in 
	 * unitDataStorage, with ammunition left and with a position near that of the unitData parameter unit.
	 * Return null if not a transport unit is found.
	 */ 
	public UnitData getFirstAmmunitionTankWithAmmunitionNearPos(UnitData unitData)
	{
		//AmmunitionRefillOnPosType = 1 means that the unit must be on the same position as the unit it refills
		if(unitSimulationData.ammunitionRefillOnPosType == 1)
		{

			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Search for ammunition transport units on the same position.
				//When found, return them
				if((unitArray[i].getAmmunitionTransportUnit()) && 
						(unitArray[i].getActivity() == 1) &&
						(unitArray[i].getPos().equals(unitData.getPos())) &&
						(unitArray[i].getAmmunitionAmount() > 0))
				{
					return unitArray[i];
				}
			}

		}
		//AmmunitionRefillOnPosType != 1 means that the ammunition transport unit only needs to be in a neighbouring cell
		else
		{
			UnitData[] unitArray = unitDataStorage.getAllUnitsExcept(unitData.getIDNr());

			for(int i = 0; i < unitArray.length; i++)
			{

				//Search for ammunition transport units in a neighbouring cell.
				//When found, return it
				if((unitArray[i].getAmmunitionTransportUnit()) && 
						(unitArray[i].getActivity() == 1) && (((unitArray[i].getPos().getX() - 1) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY()  == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX() + 1) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY()  == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX()) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY() - 1 == unitData.getPos().getY()) ||
								((unitArray[i].getPos().getX()) == unitData.getPos().getX()) &&
								(unitArray[i].getPos().getY() + 1 == unitData.getPos().getY())) &&
								(unitArray[i].getAmmunitionAmount() > 0))
				{
					return unitArray[i];
				}
			}



		}

		return null;

	}

}
