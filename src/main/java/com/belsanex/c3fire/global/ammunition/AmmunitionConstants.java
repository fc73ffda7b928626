/*
 * Defines the unit shoot command codes, each nonzero code with a boxed Integer copy for use where
 * an object is needed, and a name table indexed by code.
 */
package com.belsanex.c3fire.global.ammunition;

public interface AmmunitionConstants
{
	public static final int UNIT_SHOOT_COMMAND_NOT_DEFINED=0;

	public static final int UNIT_SHOOT_COMMAND_SHOOT=1;
	public static final Integer UNIT_SHOOT_COMMAND_SHOOT_INTEGER=new Integer(UNIT_SHOOT_COMMAND_SHOOT);

	public static final int UNIT_SHOOT_COMMAND_AUTO_SHOOT_START=2;
	public static final Integer UNIT_SHOOT_COMMAND_AUTO_SHOOT_START_INTEGER=new Integer(UNIT_SHOOT_COMMAND_AUTO_SHOOT_START);

	public static final int UNIT_SHOOT_COMMAND_AUTO_SHOOT_STOP=3;
	public static final Integer UNIT_SHOOT_COMMAND_AUTO_SHOOT_STOP_INTEGER=new Integer(UNIT_SHOOT_COMMAND_AUTO_SHOOT_STOP);
	
	/**
	 * The index equals the command code, so FIRE_STATE_TEXT[2] is AUTO_SHOOT_START; a new code
	 * needs a matching entry at its index.
	 */
	public static final String[] FIRE_STATE_TEXT = { "NOT_DEFINED"
												  	, "SHOOT"
												  	, "AUTO_SHOOT_START"
												  	, "AUTO_SHOOT_STOP"
												  	};
}
