/*
 * Shared constants for the unit model: the numeric activity codes and their display names, the
 * string keys that tag each kind of unit property change, and the control display codes with their
 * names. Any class that implements this interface can use the constants unqualified. Two arrays
 * turn a numeric code into text by using the code as the index, so the codes and the array order
 * have to stay in step.
 */
package com.belsanex.c3fire.global.unit;

public interface UnitConstants {
	

	/**
	 * Built with new Integer, so it is a separate boxed object from the cached value 0; compare it
	 * with equals or intValue(), because == against another boxed zero can be false.
	 */
	public static final Integer CLEAR_ID = new Integer(0);
	public static final long INVERSE_VALUE = 0xFFFFFF;
	
	
	/** The different activities **/
	public static final int ACTIVITY_NOT_DEFINED = 0;
	/**
	 * Activity codes run from 0 to 24 with no gaps because each code is also the index into
	 * ACTIVITY_TEXT; for example ACTIVITY_HOVER = 12 selects ACTIVITY_TEXT[12] = "HOVER".
	 */
	public static final int ACTIVITY_UN_ACTIVE = 1;
	public static final int ACTIVITY_MOVING = 2;
	public static final int ACTIVITY_MOBILIZING = 3;
	public static final int ACTIVITY_FIRE_FIGHTING = 4;

	public static final int ACTIVITY_DE_MOBILIZING = 5;
	public static final int ACTIVITY_REFILL_WATER = 6;
	public static final int ACTIVITY_REFILL_FUEL = 7;
	public static final int ACTIVITY_TAP_WATER = 8;
	public static final int ACTIVITY_TAP_FUEL = 9;
	public static final int ACTIVITY_CREATING_FIRE_BREAK = 10;
	public static final int ACTIVITY_DESTROYED = 11;
	public static final int ACTIVITY_HOVER = 12;
	public static final int ACTIVITY_REFILL_POWER = 13;
	public static final int ACTIVITY_TAP_POWER = 14;
	public static final int ACTIVITY_DRAIN_POWER = 15;
	public static final int ACTIVITY_SABOTAGE_START_FIRE = 16;
	public static final int ACTIVITY_LOAD_AID = 17;
	public static final int ACTIVITY_UNLOAD_AID = 18;
	public static final int ACTIVITY_LOAD_AMMO = 19;
	public static final int ACTIVITY_UNLOAD_AMMO = 20;
	public static final int ACTIVITY_LOAD_SANDBAG = 21;
	public static final int ACTIVITY_UNLOAD_SANDBAG = 22;
	public static final int ACTIVITY_LOAD_PEOPLE = 23;
	/**
	 * A new activity must take the next code, 25, and its text must be appended at index 25 of
	 * ACTIVITY_TEXT; a gap or a changed order would shift every later lookup or run past the end
	 * of the array.
	 */
	public static final int ACTIVITY_UNLOAD_PEOPLE = 24;
	
	
	
	// String options
	public static final String[] ACTIVITY_TEXT = {
		"NOT_DEFINED", 
		"UN_ACTIVE", 
		"MOVING", 
		"MOBILIZING", 
		"FIRE_FIGHTING", 
		"DE_MOBILIZING", 
		"REFILL_WATER", 
		"REFILL_FUEL", 
		"TAP_WATER",
		"TAP_FUEL", 
		"CREATING_FIRE_BREAK", 
		"DESTROYED",
		"HOVER",
		"REFILL_POWER", 
		"TAP_POWER",
		"DRAIN_POWER",
		"SABOTAGE_START_FIRE",
		"LOAD_AID",
		"UNLOAD_AID",
		"LOAD_AMMO",
		"UNLOAD_AMMO",
		"LOAD_SANDBAG",
		"UNLOAD_SANDBAG",
		"LOAD_PEOPLE",
		"UNLOAD_PEOPLE"
		};
	
	/** Unit Property Change String **/
	public static final String UNIT_PROPERTY_CHANGE_POS = new String("UPC_Pos");
	/**
	 * Every property change key is made with new String, which gives an object distinct from the
	 * interned literal; code that matches keys must use equals, since == against the literal
	 * "UPC_Intention" would be false.
	 */
	public static final String UNIT_PROPERTY_CHANGE_INTENTION = new String("UPC_Intention");
	public static final String UNIT_PROPERTY_CHANGE_LONGNAME = new String("UPC_LongName");
	
	public static final String UNIT_PROPERTY_CHANGE_TYPE = new String("UPC_Type");
	public static final String UNIT_PROPERTY_CHANGE_SENDINFOTO = new String("UPC_SendInfoTo");
	public static final String UNIT_PROPERTY_CHANGE_ACTIVITY = new String("UPC_Activity");
	public static final String UNIT_PROPERTY_CHANGE_FUELLEVEL = new String("UPC_FuelLevel");
	public static final String UNIT_PROPERTY_CHANGE_FUELLEVELCOUNTDOWNSPEED = new String("UPC_FuelLevelCountDownSpeed");
	public static final String UNIT_PROPERTY_CHANGE_FUELREFILLSPEED = new String("UPC_FuelRefillSpeed");

	public static final String UNIT_PROPERTY_CHANGE_POWERLEVEL = new String("UPC_PowerLevel");
	public static final String UNIT_PROPERTY_CHANGE_POWERCOUNTDOWNSPEED = new String("UPC_PowerCountDownSpeed");
	public static final String UNIT_PROPERTY_CHANGE_POWERDRAINSPEED = new String("UPC_PowerDrainSpeed");	
	public static final String UNIT_PROPERTY_CHANGE_POWERREFILLSPEED = new String("UPC_PowerRefillSpeed");
	public static final String UNIT_PROPERTY_CHANGE_POWERTANKSIZE = new String("UPC_PowerTankSize");

	public static final String UNIT_PROPERTY_CHANGE_COMMANDQUEUESIZE = new String("UPC_CommandQueueSize");	
	public static final String UNIT_PROPERTY_CHANGE_FUELTANKSIZE = new String("UPC_FuelTankSize");
	
	public static final String UNIT_PROPERTY_CHANGE_WATERLEVEL = new String("UPC_WaterLevel");
	public static final String UNIT_PROPERTY_CHANGE_WATERLEVELCOUNTDOWNSPEED = new String("UPC_WaterLevelCountDownSpeed");
	public static final String UNIT_PROPERTY_CHANGE_WATERREFILLSPEED = new String("UPC_WaterRefillSpeed");
	public static final String UNIT_PROPERTY_CHANGE_WATERTANKSIZE = new String("UPC_WaterTankSize");
	
	public static final String UNIT_PROPERTY_CHANGE_SPEEDMOVING = new String("UPC_SpeedMoving");
	public static final String UNIT_PROPERTY_CHANGE_SPEEDMOBILIZE = new String("UPC_SpeedMobilize");
	public static final String UNIT_PROPERTY_CHANGE_SPEEDFIGHTING = new String("UPC_SpeedFighting");
	public static final String UNIT_PROPERTY_CHANGE_SPEEDDEMOBILIZE = new String("UPC_SpeedDemobilize");
	/**
	 * The key text differs from the constant name here: its value is "UPC_FireBreakCreateSpeed",
	 * and the sabotage key below is "UPC_SabotageStartFireSpeed", so code that matches raw strings
	 * must use those spellings.
	 */
	public static final String UNIT_PROPERTY_CHANGE_SPEEDCREATEFIREBREAK = new String("UPC_FireBreakCreateSpeed");
	public static final String UNIT_PROPERTY_CHANGE_SPEEDSABOTAGESTARTFIRE = new String("UPC_SabotageStartFireSpeed");
	/**
	 * This key has no CHANGE in its constant name, but its value still starts with the UPC_ prefix
	 * like the other keys.
	 */
	public static final String UNIT_PROPERTY_SELECTED = new String("UPC_Selected");
	
	public static final String UNIT_PROPERTY_CHANGE_AIDLEVEL = new String("UPC_AidLevel");
	public static final String UNIT_PROPERTY_CHANGE_AIDCOUNTDOWNSPEED = new String("UPC_AidCountDownSpeed");
	public static final String UNIT_PROPERTY_CHANGE_AIDDRAINSPEED = new String("UPC_AidDrainSpeed");
	public static final String UNIT_PROPERTY_CHANGE_AIDREFILLSPEED = new String("UPC_AidRefillSpeed");
	public static final String UNIT_PROPERTY_CHANGE_AIDTANKSIZE = new String("UPC_AidTankSize");
	
	/**
	 * The AMMO constants hold keys that spell out Ammunition, such as "UPC_AmmunitionAmount", and
	 * the size key ends in BagSize rather than TankSize.
	 */
	public static final String UNIT_PROPERTY_CHANGE_AMMOAMOUNT = new String("UPC_AmmunitionAmount");
	public static final String UNIT_PROPERTY_CHANGE_AMMOCOUNTDOWNSPEED = new String("UPC_AmmunitionCountDownSpeed");
	public static final String UNIT_PROPERTY_CHANGE_AMMODRAINSPEED = new String("UPC_AmmunitionDrainSpeed");
	public static final String UNIT_PROPERTY_CHANGE_AMMOREFILLSPEED = new String("UPC_AmmunitionRefillSpeed");
	public static final String UNIT_PROPERTY_CHANGE_AMMOBAGSIZE = new String("UPC_AmmunitionBagSize");
	
	public static final String UNIT_PROPERTY_CHANGE_SANDBAGLEVEL = new String("UPC_SandbagLevel");
	public static final String UNIT_PROPERTY_CHANGE_SANDBAGCOUNTDOWNSPEED = new String("UPC_SandbagCountDownSpeed");
	public static final String UNIT_PROPERTY_CHANGE_SANDBAGDRAINSPEED = new String("UPC_SandbagDrainSpeed");
	public static final String UNIT_PROPERTY_CHANGE_SANDBAGREFILLSPEED = new String("UPC_SandbagRefillSpeed");
	public static final String UNIT_PROPERTY_CHANGE_SANDBAGTANKSIZE = new String("UPC_SandbagTankSize");
	
	public static final String UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTNROFPEOPLE = new String("UPC_PeopleTransportNrOfPeople");
	public static final String UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTENTERLEAVETIME = new String("UPC_PeopleTransportEnterLeaveTime");
	public static final String UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTNROFPLACES = new String("UPC_PeopleTransportNrOfPlaces");
	
	/**
	 * Control display codes run from 0 to 9 and double as indexes into CONTROL_DISPLAY_TEXT, so a
	 * new code needs a matching entry at the same position.
	 */
	public static final int CONTROL_DISPLAY_NOT_DEFINED = 0;
	// no controls will be offered
	public static final int CONTROL_DISPLAY_NOT_CONTROLLED_BY_THIS_ROLE = 1;
	// offers controls for vehicles that fight fires
	public static final int CONTROL_DISPLAY_DEFAULT = 2;
	/**
	 * Each _ST string equals the CONTROL_DISPLAY_TEXT entry at its code, for example
	 * CONTROL_DISPLAY_UAV = 3 and CONTROL_DISPLAY_TEXT[3] = "UAV"; codes 0 and 1 have no _ST
	 * constant.
	 */
	public static final String CONTROL_DISPLAY_DEFAULT_ST= "Default";
	// offers interface for UAV 
	public static final int CONTROL_DISPLAY_UAV = 3;
	public static final String CONTROL_DISPLAY_UAV_ST= "UAV";
	// offers controls for sabotage squads
	public static final int CONTROL_DISPLAY_SABOTAGE = 4;
	public static final String CONTROL_DISPLAY_SABOTAGE_ST = "Sabotage";
	// offers controls for fire break lead squads
	public static final int CONTROL_DISPLAY_FIREBREAK = 5;
	public static final String CONTROL_DISPLAY_FIREBREAK_ST = "FireBreak";
	// No controls will be defined
	public static final int CONTROL_DISPLAY_NONE = 6;
	public static final String CONTROL_DISPLAY_NONE_ST = "None";
	//Observer GUI
	public static final int CONTROL_DISPLAY_PERSONOBSERVER = 7;
	public static final String CONTROL_DISPLAY_PERSONOBSERVER_ST = "PersonObserver";
	//PersonTransport GUI
	public static final int CONTROL_DISPLAY_PERSONTRANSPORT = 8;
	public static final String CONTROL_DISPLAY_PERSONTRANSPORT_ST = "PersonTransport";
	//AmmunitionShooter GUI
	public static final int CONTROL_DISPLAY_AMMUNITIONSHOOTER = 9;
	public static final String CONTROL_DISPLAY_AMMUNITIONSHOOTER_ST = "AmmunitionShooter";
		
	/**
	 * Indexes 0 and 1 both hold "Not Defined", so the text alone cannot tell
	 * CONTROL_DISPLAY_NOT_CONTROLLED_BY_THIS_ROLE from CONTROL_DISPLAY_NOT_DEFINED.
	 */
	public static final String[] CONTROL_DISPLAY_TEXT = {"Not Defined", 
												"Not Defined", 
												"Default", 
												"UAV", 
												"Sabotage", 
												"FireBreak", 
												"None",
												"PersonObserver",
												"PersonTransport",
												"AmmunitionShooter"
												};
	
}
