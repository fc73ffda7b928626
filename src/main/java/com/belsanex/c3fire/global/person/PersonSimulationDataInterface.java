/*
 * Pairs three configuration strings with the integer codes 1, 2 and 3, one for each unit mode.
 */
package com.belsanex.c3fire.global.person;

public interface PersonSimulationDataInterface {


	final String 	ONLY_ONE_UNIT_ST 					= new String("OnlyOneUnit");
	final String 	UNIT_COLLABORATION_ST 				= new String("UnitCollaboration");
	final String 	ONLY_ONE_UNIT_TIME_DELAY_ST 		= new String("OnlyOneUnitAndTimeDelay");

	final int 		ONLY_ONE_UNIT 						= 1;
	final int 		UNIT_COLLABORATION 					= 2;
	final int 		ONLY_ONE_UNIT_TIME_DELAY 			= 3;
	
	
}
