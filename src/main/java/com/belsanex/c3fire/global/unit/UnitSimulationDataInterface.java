/*
 * Defines constant pairs that name how a unit refills each carried resource. Code 1, with a
 * same-position text, means refilling at the unit's own position. Code 2, with an NESW text, means
 * refilling from a position to the north, east, south or west. Water, fuel, power, aid,
 * ammunition, sandbags and people each get both codes. The texts are built with new String, so
 * each is a distinct object and must be compared with equals, not ==.
 */
package com.belsanex.c3fire.global.unit;

//-------------------------------------------------------------------------------------------------------

public interface UnitSimulationDataInterface {


	// for filling up a container

	  final public static String WATER_REFILL_ON_SAME_POS_ST     = new String("WaterRefillOnSamePos"); 
	  final public static String WATER_REFILL_ON_NESW_OF_POS_ST  = new String("WaterRefillOnNESWPos"); 
	
	  /**
	   * The integer codes are the same for every resource (1 and 2), so a code alone does not say
	   * which resource it belongs to.
	   */
	  final public static int WATER_REFILL_ON_SAME_POS = 1;
	  final public static int WATER_REFILL_ON_NESW_OF_POS = 2;
	
	  final public static String FUEL_REFILL_ON_SAME_POS_ST     = new String("FuelRefillOnSamePos"); 
	  final public static String FUEL_REFILL_ON_NESW_OF_POS_ST = new String("FuelRefillOnNESWPos");
	
	  final public static int FUEL_REFILL_ON_SAME_POS = 1;
	  final public static int FUEL_REFILL_ON_NESW_OF_POS = 2;
	
	  final public static int POWER_REFILL_ON_SAME_POS = 1;
	  /**
	   * From power onward the texts are the shared SamePos and NESWPos, unlike the
	   * resource-prefixed water and fuel texts above, so the text alone does not identify the
	   * resource either.
	   */
	  final public static String POWER_REFILL_ON_SAME_POS_ST      = new String("SamePos"); 
	  final public static int POWER_REFILL_ON_NESW_OF_POS = 2;
	  final public static String POWER_REFILL_ON_NESW_OF_POS_ST  = new String("NESWPos");
	
	  final public static int AID_REFILL_ON_SAME_POS = 1;
	  final public static String AID_REFILL_ON_SAME_POS_ST      = new String("SamePos"); 
	  final public static int AID_REFILL_ON_NESW_OF_POS = 2;
	  final public static String AID_REFILL_ON_NESW_OF_POS_ST  = new String("NESWPos");
	
	  final public static int AMMO_REFILL_ON_SAME_POS = 1;
	  final public static String AMMO_REFILL_ON_SAME_POS_ST       = new String("SamePos"); 
	  final public static int AMMO_REFILL_ON_NESW_OF_POS = 2;
	  final public static String AMMO_REFILL_ON_NESW_OF_POS_ST   = new String("NESWPos");
	
	  final public static int SANDBAG_REFILL_ON_SAME_POS = 1;
	  final public static String SANDBAG_REFILL_ON_SAME_POS_ST      = new String("SamePos"); 
	  final public static int SANDBAG_REFILL_ON_NESW_OF_POS = 2;
	  final public static String SANDBAG_REFILL_ON_NESW_OF_POS_ST  = new String("NESWPos");
	
	  final public static int PEOPLE_REFILL_ON_SAME_POS = 1;
	  final public static String PEOPLE_REFILL_ON_SAME_POS_ST      = new String("SamePos"); 
	  final public static int PEOPLE_REFILL_ON_NESW_OF_POS = 2;
	  final public static String PEOPLE_REFILL_ON_NESW_OF_POS_ST  = new String("NESWPos");


//-------------------------------------------------------------------------------------------------------	
	
   // end of interface
}

//-------------------------------------------------------------------------------------------------------
