/*
 * Holds the mutable, serializable state of one unit: its id, grid position, intended position,
 * activity code, resource levels with their refill and tap speeds, map visibility flags, and a set
 * of public activity and cost fields. Four constructors fill ever larger parts of the state, and
 * anything a constructor does not take stays at its default of zero, false or null. The Point
 * objects passed in are stored as given, and the getters hand the same objects back, so changing
 * one through a caller changes this state. UnitStateStorage.updateUnitPos relies on that to move a
 * unit in place. getActivityText turns the numeric activity code into a display label.
 */
package com.belsanex.c3fire.global.unit;

import java.awt.Point;
import java.io.Serializable;

//-------------------------------------------------------------------------------------------------------

public class UnitState implements Serializable {


	/**
	 * Unit id; UnitStateStorage uses it as the index into its lookup array, so it must not be
	 * negative there.
	 */
	private int idNr = 0;
	  public int getIDNr() {
		  return idNr;
	  }
	  public void setIDNr(int idNr) {
		  this.idNr = idNr;
	  }
	  
	/**
	 * Current position, starting at (0,0); the getter returns this very object, not a copy, so
	 * writes to its x and y update the unit directly.
	 */
	private Point pos = new Point(0,0);
	  public Point getPos() {
		  return pos;
	  }
	  public void setPos(Point pos) {
		this.pos = pos;
	  }

	/**
	 * Intended position, starting at (0,0), stored and returned by reference in the same way as
	 * pos.
	 */
	private Point intention = new Point(0,0);
	  public Point getIntention() {
		return intention;
	  }
	  public void setIntention(Point intention) {
		this.intention = intention;
	  }
	  
	/**
	 * Numeric activity code; 0 to 15 have labels in getActivityText, and the setter does not check
	 * the value against that range.
	 */
	private int activity = 0;	
	  public int getActivity() {
		return activity;
	  }
	  public void setActivity(int activity) {
		this.activity = activity;
	  }
	  /**
	   * Compares the code against each value in turn and returns the first matching label; for
	   * example, activity 6 gives Activity-RefillWater and activity 11 gives Activity-Destroyed.
	   * Any code outside 0 to 15, such as -1 or 16, falls through every test to the not-found
	   * message.
	   */
	  public String getActivityText() {
		  if (activity == 0) {
			  return "Activity-NotDefined";
		  }

		  if (activity == 1) {
			  return "Activity-UnActive";
		  }

		  if (activity == 2) {
			  return "Activity-Moving";
		  }

		  if (activity == 3) {
			  return "Activity-Mobilizing";
		  }

		  if (activity == 4) {
			  return "Activity-FireFighting";
		  }

		  if (activity == 5) {
			  return "Activity-DeMobilizing";
		  }

		  if (activity == 6) {
			  return "Activity-RefillWater";
		  }

		  if (activity == 7) {
			  return "Activity-RefillFuel";
		  }

		  if (activity == 8) {
			  return "Activity-TapWater";
		  }

		  if (activity == 9) {
			  return "Activity-TapFuel";
		  }

		  if (activity == 10) {
			  return "Activity-CreatingFireBreak";
		  }

		  if (activity == 11) {
			  return "Activity-Destroyed";
		  }

		  if (activity == 12) {
			  return "Activity-Hover";
		  }

		  if (activity == 13) {
			  return "Activity-RefillPower";
		  }

		  if (activity == 14) {
			  return "Activity-TapPower";
		  }

		  if (activity == 15) {
			  return "Activity-DrainPower";
		  }


		  // not found
		  return "Activity not defined in 'UnitState.getActivityText()'";

	  }


	  
	/**
	 * Water level is the only resource level kept as an int; fuel, power, aid and sandbag levels
	 * are floats, and ammunition is an int count.
	 */
	private int waterLevel = 0;
	  public int getWaterLevel() {
		return waterLevel;
	  }
	  public void setWaterLevel(int waterLevel) {
		this.waterLevel = waterLevel;
	  }

	/**
	 * Refill and tap speeds default to 0 and are set only through their setters or the two largest
	 * constructors.
	 */
	private float waterRefillSpeed = 0;	
	  public float getWaterRefillSpeed() {
		return waterRefillSpeed;
	  }
	  public void setWaterRefillSpeed(float waterRefillSpeed) {
		this.waterRefillSpeed = waterRefillSpeed;
	  }

	private float waterTapSpeed = 0;	
	  public float getWaterTapSpeed() {
		return waterTapSpeed;
	  }
	  public void setWaterTapSpeed(float waterTapSpeed) {
		this.waterTapSpeed = waterTapSpeed;
	  }
	
	private float fuelLevel = 0;	
	  public float getFuelLevel() {
		return fuelLevel;
	  }
	  public void setFuelLevel(float fuelLevel) {
		this.fuelLevel = fuelLevel;
	  }

	private float fuelRefillSpeed = 0;	
	  public float getFuelRefillSpeed() {
		return fuelRefillSpeed;
	  }
	  public void setFuelRefillSpeed(float fuelRefillSpeed) {
		this.fuelRefillSpeed = fuelRefillSpeed;
	  }

	private float fuelTapSpeed = 0;	
	  public float getFuelTapSpeed() {
		return fuelTapSpeed;
	  }
	  public void setFuelTapSpeed(float fuelTapSpeed) {
		this.fuelTapSpeed = fuelTapSpeed;
	  }

	/**
	 * Power level; power has refill, tap and drain speeds that follow.
	 */
	private float powerLevel = 0;	
	  public float getPowerLevel() {
		return powerLevel;
	  }
	  public void setPowerLevel(float powerLevel) {
		this.powerLevel = powerLevel;
	  }

	private float powerRefillSpeed = 0;	
	  public float getPowerRefillSpeed() {
		return powerRefillSpeed;
	  }
	  public void setPowerRefillSpeed(float powerRefillSpeed) {
		this.powerRefillSpeed = powerRefillSpeed;
	  }

	private float powerTapSpeed = 0;	
	  public float getPowerTapSpeed() {
		return powerTapSpeed;
	  }
	  public void setPowerTapSpeed(float powerTapSpeed) {
		this.powerTapSpeed = powerTapSpeed;
	  }
	
	/**
	 * Power alone has a drain speed besides its refill and tap speeds.
	 */
	private float powerDrainSpeed = 0;	
	  public float getPowerDrainSpeed() {
		return powerDrainSpeed;
	  }
	  public void setPowerDrainSpeed(float powerDrainSpeed) {
		this.powerDrainSpeed = powerDrainSpeed;
	  }
	
	private float aidLevel = 0;	
	  public float getAidLevel() {
		return aidLevel;
	  }
	  public void setAidLevel(float aidLevel) {
		this.aidLevel = aidLevel;
	  }

	private float aidRefillSpeed = 0;	
	  public float getAidRefillSpeed() {
		return aidRefillSpeed;
	  }
	  public void setAidRefillSpeed(float aidRefillSpeed) {
		this.aidRefillSpeed = aidRefillSpeed;
	  }

	private float aidTapSpeed = 0;	
	  public float getAidTapSpeed() {
		return aidTapSpeed;
	  }
	  public void setAidTapSpeed(float aidTapSpeed) {
		this.aidTapSpeed = aidTapSpeed;
	  }
	
	/**
	 * Ammunition is a whole count (int), while its refill and tap speeds are floats.
	 */
	private int ammunitionAmount = 0;	
	  public int getAmmunitionAmount() {
		return ammunitionAmount;
	  }
	  public void setAmmunitionAmount(int ammunitionAmount) {
		this.ammunitionAmount = ammunitionAmount;
	  }

	private float ammunitionRefillSpeed = 0;	
	  public float getAmmunitionRefillSpeed() {
		return ammunitionRefillSpeed;
	  }
	  public void setAmmunitionRefillSpeed(float ammunitionRefillSpeed) {
		this.ammunitionRefillSpeed = ammunitionRefillSpeed;
	  }

	private float ammunitionTapSpeed = 0;	
	  public float getAmmunitionTapSpeed() {
		return ammunitionTapSpeed;
	  }
	  public void setAmmunitionTapSpeed(float ammunitionTapSpeed) {
		this.ammunitionTapSpeed = ammunitionTapSpeed;
	  }
	
	/**
	 * Number of people carried; an int, set by every constructor except the smallest.
	 */
	private int peopleTransportNrOfPeople = 0;	
	  public int getPeopleTransportNrOfPeople() {
		return peopleTransportNrOfPeople;
	  }
	  public void setPeopleTransportNrOfPeople(int peopleTransportNrOfPeople) {
		this.peopleTransportNrOfPeople = peopleTransportNrOfPeople;
	  }

	/**
	 * The enter and leave times default to 0 and are set only by the two largest constructors or
	 * by their setters.
	 */
	private float peopleTransportEnterTime = 0;	
	  public float getPeopleTransportEnterTime() {
		return peopleTransportEnterTime;
	  }
	  /**
	   * The parameter is named for both entering and leaving, but it is stored only as the enter
	   * time; the leave time has its own setter below.
	   */
	  public void setPeopleTransportEnterTime(float peopleTransportEnterLeaveTime) {
		this.peopleTransportEnterTime = peopleTransportEnterLeaveTime;
	  }

	private float peopleTransportLeaveTime = 0;	
	  public float getPeopleTransportLeaveTime() {
		return peopleTransportLeaveTime;
	  }
	  public void setPeopleTransportLeaveTime(float peopleTransportLeaveTime) {
		this.peopleTransportLeaveTime = peopleTransportLeaveTime;
	  }

	/**
	 * Sandbag level, a float, set from the second constructor onward along with the other resource
	 * levels.
	 */
	private float sandbagLevel = 0;	
	  public float getSandbagLevel() {
		return sandbagLevel;
	  }
	  public void setSandbagLevel(float sandbagLevel) {
		this.sandbagLevel = sandbagLevel;
	  }

	private float sandbagRefillSpeed = 0;	
	  public float getSandbagRefillSpeed() {
		return sandbagRefillSpeed;
	  }
	  public void setSandbagRefillSpeed(float sandbagRefillSpeed) {
		this.sandbagRefillSpeed = sandbagRefillSpeed;
	  }

	private float sandbagTapSpeed = 0;	
	  public float getSandbagTapSpeed() {
		return sandbagTapSpeed;
	  }
	  public void setSandbagTapSpeed(float sandbagTapSpeed) {
		this.sandbagTapSpeed = sandbagTapSpeed;
	  }

	/**
	 * Whether the unit's position is shown on the map; UnitStateStorage.updateUnitPos compares the
	 * old and new values to decide whether a position update is reported.
	 */
	private boolean isPositionVisibleOnMap = false;
	public boolean getIsPositionVisibleOnMap() {
		return isPositionVisibleOnMap;
	}
	public void setIsPositionVisibleOnMap(boolean isPositionVisibleOnMap) {
		this.isPositionVisibleOnMap = isPositionVisibleOnMap;
	}

	  
	/**
	 * Intention counterpart of the position flag, defaulting to false; no method in
	 * UnitStateStorage reads or writes it.
	 */
	private boolean isIntentionVisibleOnMap = false;
	  public boolean getIsIntentionVisibleOnMap() {
		return isIntentionVisibleOnMap;
	  }
	  public void setIsIntentionVisibleOnMap(boolean isIntentionVisibleOnMap) {
		this.isIntentionVisibleOnMap = isIntentionVisibleOnMap;
	  }

	  /**
	   * These public fields have no accessors, and only the last constructor assigns them. With
	   * the other constructors they stay at 0, or null for activityPos, which callers must allow
	   * for before reading activityPos.x.
	   */
	  public int groupIDNr;
	  public float heading;
	  public Point activityPos;
	  public int activityObject;
	  public int activityUnit;
	  public float activitySpeed;
	  public float activityDirection;
	  public long activityEndTime;
	  public float activityRadie;
	  /**
	   * The two cost levels start at 0 and are likewise set only by the full constructor or by
	   * direct field access.
	   */
	  public float costLevelMaterial = 0;
	  public float costLevelEmotional = 0;

//-------------------------------------------------------------------------------------------------------
	  
//	   constructor
	  public UnitState(int idNr, 
			             Point pos,
			             Point intention,
			             int activity) {
	  
		  // Smallest constructor: sets only id, position, intention and activity, storing the two
		  // Points as given, so a null Point passed here is kept and getPos would then return
		  // null.
		  this.idNr = idNr;
		  
		  this.pos = pos;
		  this.intention = intention;
		  
		  this.activity = activity;
		  
	  }
	
//  constructor
public UnitState(int idNr, 
                 Point pos,
                 Point intention,
                 int activity,
                 int waterLevel,
                 float fuelLevel,
                 float powerLevel,
                 float aidLevel,
                 int ammunitionAmount,
                 float sandbagLevel,
                 int peopleTransportNrOfPeople) {

	  // Adds the starting amount of each resource and the number of people, leaving every refill,
	  // tap and drain speed, the transport times and the public fields at zero or null.
	  this.idNr = idNr;
	  
	  this.pos = pos;
	  this.intention = intention;
	  
	  this.activity = activity;
	  this.waterLevel = waterLevel;
	  this.fuelLevel = fuelLevel;
	  this.powerLevel = powerLevel;
	  this.aidLevel = aidLevel;
	  this.ammunitionAmount = ammunitionAmount;
	  this.sandbagLevel = sandbagLevel;
	  this.peopleTransportNrOfPeople = peopleTransportNrOfPeople;

}
	
//  constructor
	public UnitState(int idNr, 
                   Point pos,
			                Point intention,
			                 int activity,
			                 int waterLevel,
          			float waterRefillSpeed,
          			float waterTapSpeed,
          			float fuelLevel,
          			float fuelRefillSpeed,
          			float fuelTapSpeed,
          			float powerLevel,
          			float powerRefillSpeed,
          			float powerTapSpeed,
          			float powerDrainSpeed,
          			float  aidLevel,
          			float aidRefillSpeed,
          			float aidTapSpeed,
          			int ammunitionAmount,
          			float ammunitionRefillSpeed,
          			float ammunitionTapSpeed,
          			float sandbagLevel,
          			float sandbagRefillSpeed,
          			float sandbagTapSpeed,
          			int peopleTransportNrOfPeople,
          			float peopleTransportEnterTime,
          			float peopleTransportLeaveTime) {
          
          		  // Sets every private field, including all speeds and both transport times, but
          		  // none of the public activity, group, heading or cost fields.
          		  this.idNr = idNr;
          		  
          		  this.pos = pos;
          		  this.intention = intention;
          		  
          		  this.activity = activity;
          		  this.waterLevel = waterLevel;
          		  this.waterRefillSpeed = waterRefillSpeed;
          		  this.waterTapSpeed = waterTapSpeed;
          		  this.fuelLevel = fuelLevel;
          		  this.fuelRefillSpeed = fuelRefillSpeed;
          		  this.fuelTapSpeed = fuelTapSpeed;
          		  this.powerLevel = powerLevel;
          		  this.powerRefillSpeed = powerRefillSpeed;
          		  this.powerTapSpeed = powerTapSpeed;
          		  this.powerDrainSpeed = powerDrainSpeed;
          		  this.aidLevel = aidLevel;
          		  this.aidRefillSpeed = aidRefillSpeed;
          		  this.aidTapSpeed = aidTapSpeed;
          		  this.ammunitionAmount = ammunitionAmount;
          		  this.ammunitionRefillSpeed = ammunitionRefillSpeed;
          		  this.ammunitionTapSpeed = ammunitionTapSpeed;
          		  this.sandbagLevel = sandbagLevel;
          		  this.sandbagRefillSpeed = sandbagRefillSpeed;
          		  this.sandbagTapSpeed = sandbagTapSpeed;
          		  this.peopleTransportNrOfPeople = peopleTransportNrOfPeople;
          		  this.peopleTransportEnterTime = peopleTransportEnterTime;
          		  this.peopleTransportLeaveTime = peopleTransportLeaveTime;
          	  }
	
	
	
//  constructor (all)
public UnitState(int idNr, 
                 Point pos,
		                Point intention,
		                 int activity,
		                 int waterLevel,
	       			float waterRefillSpeed,
	       			float waterTapSpeed,
	       			float fuelLevel,
	       			float fuelRefillSpeed,
	       			float fuelTapSpeed,
	       			float powerLevel,
	       			float powerRefillSpeed,
	       			float powerTapSpeed,
	       			float powerDrainSpeed,
	       			float aidLevel,
	       			float aidRefillSpeed,
	       			float aidTapSpeed,
	       			int ammunitionAmount,
	       			float ammunitionRefillSpeed,
	       			float ammunitionTapSpeed,
	       			float sandbagLevel,
	       			float sandbagRefillSpeed,
	       			float sandbagTapSpeed,
	       			int peopleTransportNrOfPeople,
	       			float peopleTransportEnterTime,
	       			float peopleTransportLeaveTime,
	         
	                float heading,
	                int groupIDNr,
	                Point activityPos,
	                float activityRadie,
	                float activityDirection,
	                int activityUnit,
	                int activityObject,
	                float activitySpeed,
	                long activityEndTime,
	         
	                float costLevelMaterial,
	                float costLevelEmotional
	                ) {
         
         		  // Full constructor: fills every field, assigning the private part exactly as the
         		  // previous constructor does.
         		  this.idNr = idNr;
         		  
         		  this.pos = pos;
         		  this.intention = intention;
         		  
         		  this.activity = activity;
         		  this.waterLevel = waterLevel;
         		  this.waterRefillSpeed = waterRefillSpeed;
         		  this.waterTapSpeed = waterTapSpeed;
         		  this.fuelLevel = fuelLevel;
         		  this.fuelRefillSpeed = fuelRefillSpeed;
         		  this.fuelTapSpeed = fuelTapSpeed;
         		  this.powerLevel = powerLevel;
         		  this.powerRefillSpeed = powerRefillSpeed;
         		  this.powerTapSpeed = powerTapSpeed;
         		  this.powerDrainSpeed = powerDrainSpeed;
         		  this.aidLevel = aidLevel;
         		  this.aidRefillSpeed = aidRefillSpeed;
         		  this.aidTapSpeed = aidTapSpeed;
         		  this.ammunitionAmount = ammunitionAmount;
         		  this.ammunitionRefillSpeed = ammunitionRefillSpeed;
         		  this.ammunitionTapSpeed = ammunitionTapSpeed;
         		  this.sandbagLevel = sandbagLevel;
         		  this.sandbagRefillSpeed = sandbagRefillSpeed;
         		  this.sandbagTapSpeed = sandbagTapSpeed;
         		  this.peopleTransportNrOfPeople = peopleTransportNrOfPeople;
         		  this.peopleTransportEnterTime = peopleTransportEnterTime;
         		  this.peopleTransportLeaveTime = peopleTransportLeaveTime;
         		  
                  // The trailing parameters are not in field order: heading comes before
                  // groupIDNr, and activityRadie, activityDirection, activityUnit and
                  // activityObject precede activitySpeed. Callers must match the signature rather
                  // than the field list.
                  this.groupIDNr = groupIDNr;
         		  this.heading = heading;
         		  
         		  this.activityPos = activityPos;
         		  this.activityObject = activityObject;
         		  this.activityUnit = activityUnit;
         		  this.activitySpeed = activitySpeed;
         		  this.activityDirection = activityDirection;
         		  this.activityEndTime = activityEndTime;
         		  this.activityRadie = activityRadie;
         		  
         		  // The cost levels are the final two arguments, after activityEndTime.
         		  this.costLevelMaterial = costLevelMaterial;
                  this.costLevelEmotional = costLevelEmotional;

         		  	
         	  }
	
	
}
