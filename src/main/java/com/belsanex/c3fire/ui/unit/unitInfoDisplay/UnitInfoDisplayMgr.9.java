package com.belsanex.c3fire.ui.unit.unitInfoDisplay;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.unit.UnitData;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.event.ListSelectionListener;

public class UnitInfoDisplayMgr implements ListSelectionListener, PropertyChangeListener {
	
	/** Logger */
	private Logger errorLog;
	
	//the timer that the level listeners are registered with
	private ClientTimer clientTimer;

	//holds a vector to store all current fuelCountDown listeners
	private Vector fuelCountDownStorage = new Vector();

	//holds a vector to store all current fuelRefill listeners
	private Vector fuelRefillStorage = new Vector();

	
	//holds all counter refill fuel level info access/updates    --------------------------------------------------------------
	class FuelRefill implements PropertyChangeListener
	{
		//the unit that this listener belongs to
		public UnitData unitData;
		
		public void propertyChange(PropertyChangeEvent evt) {
			//increase the level of the vehicle's fuel if it falls below the maximum level
			try
			{
				if (moduleData.useModuleLogisticsFuel == true)
				{
					//read the fuel adder change for this cycle
					int fuelRefillSpeed = (int) unitData.getCurrentFuelRefillSpeed();
					//if new fuel level <= maximum fuel level -> set new fuel level to current fuel level + refill speed
					if ((unitData.getFuelLevel() + fuelRefillSpeed) <= unitData.getFuelTankSize())
					{
						unitData.setFuelLevel((int) (unitData.getFuelLevel() + fuelRefillSpeed));
					}			
					else //if we have no more space -> set new fuel level to max fuel level
					{
						unitData.setFuelLevel(unitData.getFuelTankSize());
					}
				}
			}
			catch (Exception e)
			{
				errorLog.warning("Error while processing propertyChange: FuelRefill");
			}
		}
	}

	
	//holds a vector to store all current fuelTap listeners
	private Vector fuelTapStorage = new Vector();

	//holds a vector to store all current powerCountDown listeners
	private Vector powerCountDownStorage = new Vector();

	//holds all counter countdown power level info access/updates    --------------------------------------------------------------
	class PowerCountDown implements PropertyChangeListener
	{
		//the unit that this listener belongs to
		public UnitData unitData;

		public void propertyChange(PropertyChangeEvent evt) {
			//reduce the level of the vehicle's power by its countdown speed
			try
			{
				if (moduleData.useModulePower == true)
				{
					float newPowerLevel = (float) 0.0;
					newPowerLevel = (float) unitData.getPowerLevel() - (float) unitData.getPowerCountDownSpeed();
					//check if the power level exceeds 0, else set it to 0
					if (newPowerLevel >= (float) 0.0)
					{
						unitData.setPowerLevel((float) (newPowerLevel));
					}		
					else
					{
						unitData.setPowerLevel((float) 0.0);
					}
				}
			}
			catch (Exception e)
			{
				errorLog.warning("Error while processing propertyChange: PowerCountDown");
			}
		}
	}

	//holds a vector to store all current powerRefill listeners
	private Vector powerRefillStorage = new Vector();

	
	//holds all counter refill power level info access/updates    --------------------------------------------------------------
	class PowerRefill implements PropertyChangeListener
	{
		//the unit that this listener belongs to
		public UnitData unitData;
		
		public void propertyChange(PropertyChangeEvent evt) {
			//increase the power level of the unit up to its maximum power level
			try
			{
				if (moduleData.useModulePower == true)
				{
					//read the power adder change for this cycle
					int powerRefillSpeed = (int) unitData.getCurrentPowerRefillSpeed();
					//if new power level <= maximum power level -> set new power level to current power level + refill speed
					if ((unitData.getPowerLevel() + powerRefillSpeed) <= unitData.getPowerTankSize())
					{
						unitData.setPowerLevel((int) (unitData.getPowerLevel() + powerRefillSpeed));
					}			
					else //if we have no more space -> set new power level to max power level
					{
						unitData.setPowerLevel(unitData.getPowerTankSize());
					}
				}
			}
			catch (Exception e)
			{
				errorLog.warning("Error while processing propertyChange: PowerRefill");
			}
		}
	}

	
	//holds a vector to store all current powerTap listeners
	private Vector powerTapStorage = new Vector();

	//holds a vector to store all current AidCountDown listeners
	private Vector aidCountDownStorage = new Vector();

	//holds all counter countdown Aid level info access/updates    --------------------------------------------------------------
	class AidCountDown implements PropertyChangeListener
	{
		//the unit that this listener belongs to
		public UnitData unitData;

		public void propertyChange(PropertyChangeEvent evt) {
			//reduce the level of the vehicle's Aid by its countdown speed
			try
			{
				if (moduleData.useModuleAid == true)
				{
					float newAidLevel = (float) 0.0;
					newAidLevel = (float) unitData.getAidLevel() - (float) unitData.getAidCountDownSpeed();
					//check if the Aid level exceeds 0, else set it to 0
					if (newAidLevel >= (float) 0.0)
					{
						unitData.setAidLevel((float) (newAidLevel));
					}		
					else
					{
						unitData.setAidLevel((float) 0.0);
					}
				}
			}
			catch (Exception e)
			{
				errorLog.warning("Error while processing propertyChange: AidCountDown");
			}
		}
	}

	//holds a vector to store all current AidRefill listeners
	private Vector aidRefillStorage = new Vector();

	
	//holds all counter refill Aid level info access/updates    --------------------------------------------------------------
	class AidRefill implements PropertyChangeListener
	{
		//the unit that this listener belongs to
		public UnitData unitData;
		
		public void propertyChange(PropertyChangeEvent evt) {
			//increase the Aid level of the unit up to its maximum Aid level
			try
			{
				if (moduleData.useModuleAid == true)
				{
					//read the Aid adder change for this cycle
					int aidRefillSpeed = (int) unitData.getCurrentAidRefillSpeed();
					//if new Aid level <= maximum Aid level -> set new Aid level to current Aid level + refill speed
					if ((unitData.getAidLevel() + aidRefillSpeed) <= unitData.getAidTankSize())
					{
						unitData.setAidLevel((int) (unitData.getAidLevel() + aidRefillSpeed));
					}			
					else //if we have no more space -> set new Aid level to max Aid level
					{
						unitData.setAidLevel(unitData.getAidTankSize());
					}
				}
			}
			catch (Exception e)
			{
				errorLog.warning("Error while processing propertyChange: AidRefill");
			}
		}
	}

	
	//holds a vector to store all current AidTap listeners
	private Vector aidTapStorage = new Vector();

	//holds a vector to store all current AmmunitionCountDown listeners
	private Vector ammunitionCountDownStorage = new Vector();

	//holds a vector to store all current AmmunitionRefill listeners
	private Vector ammunitionRefillStorage = new Vector();

	//holds a vector to store all current AmmunitionTap listeners
	private Vector ammunitionTapStorage = new Vector();
	
	//holds a vector to store all current PeopleTransportEnter listeners
	private Vector peopleTransportEnterTimeStorage = new Vector();
	
	//holds a vector to store all current PeopleTransportLeave listeners
	private Vector peopleTransportLeaveTimeStorage = new Vector();

	//holds a vector to store all current SandbagRefill listeners
	private Vector sandbagRefillStorage = new Vector();

	//holds a vector to store all current SandbagTap listeners
	private Vector sandbagTapStorage = new Vector();

	private void removeFuelRefill (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the fuelRefillStorage vector
			for (int c = 0; c < fuelRefillStorage.size(); c++)
			{
				//get the fuelRefill from fuelRefillStorage vector
				FuelRefill nextFuelRefill = (FuelRefill) fuelRefillStorage.elementAt(c);
				//check if the next fuelRefill belongs to the desired unit
				if (nextFuelRefill.unitData == selectedUnit)
				{
					//stop the loop after the first match
					c = fuelRefillStorage.size();
					//remove the next fuelRefill from the fuelRefillStorage vector
					fuelRefillStorage.remove(nextFuelRefill);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextFuelRefill);
				}
				else if (c == (fuelCountDownStorage.size() - 1))
				{
					nextFuelRefill = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No fuelRefill listner removed  :" + e);
		}
	}

	private void removeFuelTap (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the fuelTapStorage vector
			for (int c = 0; c < fuelTapStorage.size(); c++)
			{
				//get the fuelTap from fuelTapStorage vector
				FuelTap nextFuelTap = (FuelTap) fuelTapStorage.elementAt(c);
				//check if the next fuelTap belongs to the desired unit
				if (nextFuelTap.unitData == selectedUnit)
				{
					c = fuelTapStorage.size();
					//remove the next fuelTap from the fuelTapStorage vector
					fuelTapStorage.remove(nextFuelTap);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextFuelTap);
				}
				else if (c == (fuelCountDownStorage.size() - 1))
				{
					nextFuelTap = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No fuelTap listner removed  :" + e);
		}
	}

	private void removePowerCountDown (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the powerCountDownStorage vector
			for (int c = 0; c < powerCountDownStorage.size(); c++)
			{
				//get the powerCountDown from powerCountDownStorage vector
				PowerCountDown nextPowerCountDown = (PowerCountDown) powerCountDownStorage.elementAt(c);
				//check if the next powerCountDown belongs to the desired unit
				if (nextPowerCountDown.unitData == selectedUnit)
				{
					c = powerCountDownStorage.size();
					//remove the next powerCountDown from the powerCountDownStorage vector
					powerCountDownStorage.remove(nextPowerCountDown);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextPowerCountDown);
				}
				else if (c == (powerCountDownStorage.size() - 1))
				{
					nextPowerCountDown = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No powerCountDown listner removed  :" + e);
		}
	}

	private void removePowerRefill (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the powerRefillStorage vector
			for (int c = 0; c < powerRefillStorage.size(); c++)
			{
				//get the powerRefill from powerRefillStorage vector
				PowerRefill nextPowerRefill = (PowerRefill) powerRefillStorage.elementAt(c);
				//check if the next powerRefill belongs to the desired unit
				if (nextPowerRefill.unitData == selectedUnit)
				{
					c = powerRefillStorage.size();
					//remove the next powerRefill from the powerRefillStorage vector
					powerRefillStorage.remove(nextPowerRefill);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextPowerRefill);
				}
				else if (c == (powerCountDownStorage.size() - 1))
				{
					nextPowerRefill = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No powerRefill listner removed  :" + e);
		}
	}

	private void removePowerTap (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the powerTapStorage vector
			for (int c = 0; c < powerTapStorage.size(); c++)
			{
				//get the powerTap from powerTapStorage vector
				PowerTap nextPowerTap = (PowerTap) powerTapStorage.elementAt(c);
				//check if the next powerTap belongs to the desired unit
				if (nextPowerTap.unitData == selectedUnit)
				{
					c = powerTapStorage.size();
					//remove the next powerTap from the powerTapStorage vector
					powerTapStorage.remove(nextPowerTap);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextPowerTap);
				}
				else if (c == (powerCountDownStorage.size() - 1))
				{
					nextPowerTap = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No powerTap listner removed  :" + e);
		}
	}

	private void removeAidCountDown (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the aidCountDownStorage vector
			for (int c = 0; c < aidCountDownStorage.size(); c++)
			{
				//get the aidCountDown from aidCountDownStorage vector
				AidCountDown nextAidCountDown = (AidCountDown) aidCountDownStorage.elementAt(c);
				//check if the next aidCountDown belongs to the desired unit
				if (nextAidCountDown.unitData == selectedUnit)
				{
					c = aidCountDownStorage.size();
					//remove the next aidCountDown from the aidCountDownStorage vector
					aidCountDownStorage.remove(nextAidCountDown);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAidCountDown);
				}
				else if (c == (aidCountDownStorage.size() - 1))
				{
					nextAidCountDown = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No aidCountDown listner removed  :" + e);
		}
	}

	private void removeAidRefill (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the aidRefillStorage vector
			for (int c = 0; c < aidRefillStorage.size(); c++)
			{
				//get the aidRefill from aidRefillStorage vector
				AidRefill nextAidRefill = (AidRefill) aidRefillStorage.elementAt(c);
				//check if the next aidRefill belongs to the desired unit
				if (nextAidRefill.unitData == selectedUnit)
				{
					c = aidRefillStorage.size();
					//remove the next aidRefill from the aidRefillStorage vector
					aidRefillStorage.remove(nextAidRefill);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAidRefill);
				}
				else if (c == (aidCountDownStorage.size() - 1))
				{
					nextAidRefill = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No aidRefill listner removed  :" + e);
		}
	}

	private void removeAidTap (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the aidTapStorage vector
			for (int c = 0; c < aidTapStorage.size(); c++)
			{
				//get the aidTap from aidTapStorage vector
				AidTap nextAidTap = (AidTap) aidTapStorage.elementAt(c);
				//check if the next aidTap belongs to the desired unit
				if (nextAidTap.unitData == selectedUnit)
				{
					c = aidTapStorage.size();
					//remove the next aidTap from the aidTapStorage vector
					aidTapStorage.remove(nextAidTap);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAidTap);
				}
				else if (c == (aidCountDownStorage.size() - 1))
				{
					nextAidTap = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No aidTap listner removed  :" + e);
		}
	}

	private void removeAmmunitionCountDown (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the ammunitionCountDownStorage vector
			for (int c = 0; c < ammunitionCountDownStorage.size(); c++)
			{
				//get the ammunitionCountDown from ammunitionCountDownStorage vector
				AmmunitionCountDown nextAmmunitionCountDown = (AmmunitionCountDown) ammunitionCountDownStorage.elementAt(c);
				//check if the next ammunitionCountDown belongs to the desired unit
				if (nextAmmunitionCountDown.unitData == selectedUnit)
				{
					c = ammunitionCountDownStorage.size();
					//remove the next ammunitionCountDown from the ammunitionCountDownStorage vector
					ammunitionCountDownStorage.remove(nextAmmunitionCountDown);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAmmunitionCountDown);
				}
				else if (c == (ammunitionCountDownStorage.size() - 1))
				{
					nextAmmunitionCountDown = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No ammunitionCountDown listner removed  :" + e);
		}
	}

	private void removeAmmunitionRefill (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the ammunitionRefillStorage vector
			for (int c = 0; c < ammunitionRefillStorage.size(); c++)
			{
				//get the ammunitionRefill from ammunitionRefillStorage vector
				AmmunitionRefill nextAmmunitionRefill = (AmmunitionRefill) ammunitionRefillStorage.elementAt(c);
				//check if the next ammunitionRefill belongs to the desired unit
				if (nextAmmunitionRefill.unitData == selectedUnit)
				{
					c = ammunitionRefillStorage.size();
					//remove the next ammunitionRefill from the ammunitionRefillStorage vector
					ammunitionRefillStorage.remove(nextAmmunitionRefill);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAmmunitionRefill);
				}
				else if (c == (ammunitionCountDownStorage.size() - 1))
				{
					nextAmmunitionRefill = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No ammunitionRefill listner removed  :" + e);
		}
	}

	private void removeAmmunitionTap (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the ammunitionTapStorage vector
			for (int c = 0; c < ammunitionTapStorage.size(); c++)
			{
				//get the ammunitionTap from ammunitionTapStorage vector
				AmmunitionTap nextAmmunitionTap = (AmmunitionTap) ammunitionTapStorage.elementAt(c);
				//check if the next ammunitionTap belongs to the desired unit
				if (nextAmmunitionTap.unitData == selectedUnit)
				{
					c = ammunitionTapStorage.size();
					//remove the next ammunitionTap from the ammunitionTapStorage vector
					ammunitionTapStorage.remove(nextAmmunitionTap);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextAmmunitionTap);
				}
				else if (c == (ammunitionCountDownStorage.size() - 1))
				{
					nextAmmunitionTap = null;
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No ammunitionTap listner removed  :" + e);
		}
	}

	private void removePeopleTransportEnter (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the peopleTransportEnterTimeStorage vector
			for (int c = 0; c < peopleTransportEnterTimeStorage.size(); c++)
			{
				//get the peopleTransportEnter from peopleTransportEnterTimeStorage vector
				PeopleTransportEnter nextPeopleTransportEnter = (PeopleTransportEnter) peopleTransportEnterTimeStorage.elementAt(c);
				//check if the next peopleTransportEnter belongs to the desired unit
				if (nextPeopleTransportEnter.unitData == selectedUnit)
				{
					c = peopleTransportEnterTimeStorage.size();
					//remove the next peopleTransportEnter from the peopleTransportEnterTimeStorage vector
					peopleTransportEnterTimeStorage.remove(nextPeopleTransportEnter);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextPeopleTransportEnter);
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No peopleRefill listner removed  :" + e);
		}
	}
	
	private void removePeopleTransportLeave (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the peopleTransportLeaveTimeStorage vector
			for (int c = 0; c < peopleTransportLeaveTimeStorage.size(); c++)
			{
				//get the peopleTransportLeave from peopleTransportLeaveTimeStorage vector
				PeopleTransportLeave nextPeopleTransportLeave = (PeopleTransportLeave) peopleTransportLeaveTimeStorage.elementAt(c);
				//check if the next peopleTransportLeave belongs to the desired unit
				if (nextPeopleTransportLeave.unitData == selectedUnit)
				{
					c = peopleTransportLeaveTimeStorage.size();
					//remove the next peopleTransportLeave from the peopleTransportLeaveTimeStorage vector
					peopleTransportLeaveTimeStorage.remove(nextPeopleTransportLeave);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextPeopleTransportLeave);
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No peopleTap listner removed  :" + e);
		}
	}
	
	private void removeSandbagRefill (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the sandbagRefillStorage vector
			for (int c = 0; c < sandbagRefillStorage.size(); c++)
			{
				//get the sandbagRefill from sandbagRefillStorage vector
				SandbagRefill nextSandbagRefill = (SandbagRefill) sandbagRefillStorage.elementAt(c);
				//check if the next sandbagRefill belongs to the desired unit
				if (nextSandbagRefill.unitData == selectedUnit)
				{
					c = sandbagRefillStorage.size();
					//remove the next sandbagRefill from the sandbagRefillStorage vector
					sandbagRefillStorage.remove(nextSandbagRefill);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextSandbagRefill);
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No sandbagRefill listner removed  :" + e);
		}
	}
	
	private void removeSandbagTap (UnitData selectedUnit)
	{
		try
		{
			//remove the selected unit from the sandbagTapStorage vector
			for (int c = 0; c < sandbagTapStorage.size(); c++)
			{
				//get the sandbagTap from sandbagTapStorage vector
				SandbagTap nextSandbagTap = (SandbagTap) sandbagTapStorage.elementAt(c);
				//check if the next sandbagTap belongs to the desired unit
				if (nextSandbagTap.unitData == selectedUnit)
				{
					c = sandbagTapStorage.size();
					//remove the next sandbagTap from the sandbagTapStorage vector
					sandbagTapStorage.remove(nextSandbagTap);
					clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, nextSandbagTap);
				}
			}
		}	
		catch (Exception e)
		{
			errorLog.warning("Error: No sandbagTap listner removed  :" + e);
		}
	}
	
	
}
