/*
 * Defines shared integer codes for a person's fire state, transport role commands and move types,
 * each set paired with a name table indexed by the code value. Codes start at 0, the NOT_DEFINED
 * entry, and rise by one, so a lookup such as FIRE_STATE_TEXT[code] gives the name. A code outside
 * a table's range throws ArrayIndexOutOfBoundsException on that lookup. Transport and move codes
 * also come as Integer objects for places that need an object rather than an int.
 */
package com.belsanex.c3fire.global.person;

public interface PersonConstants
{
	
	/**
	 * Fire state codes run from 0 to 5, and FIRE_STATE_TEXT holds exactly six entries, one for
	 * each code.
	 */
	public static final int  FIRE_STATE_NOT_DEFINED   = 0x00;
	public static final int  FIRE_STATE_CLEAR         = 0x01;
	public static final int  FIRE_STATE_FIRE          = 0x02;
	public static final int  FIRE_STATE_CLOSED_OUT    = 0x03;
	public static final int  FIRE_STATE_BURNED_OUT    = 0x04;
	public static final int  FIRE_STATE_FIRE_BREAK    = 0x05;
	
    /**
     * Indexed by fire state code, so FIRE_STATE_TEXT[FIRE_STATE_CLEAR] is "NORMAL", not the
     * constant's own name.
     */
    public static final String[]  FIRE_STATE_TEXT = { "NOT_DEFINED"
	                                                 ,"NORMAL"
	                                                 ,"FIRE"
	                                                 ,"CLOSED_OUT"
	                                                 ,"BURNED_OUT"
											         ,"FIRE_BREAK"};

	
	public static final int PERSON_TRANSPORT_ROLE_COMMAND_NOT_DEFINED          = 0x00;
	/**
	 * Each new Integer(...) here builds its own object, so compare these boxed codes with equals
	 * or intValue rather than ==.
	 */
	public static final Integer PERSON_TRANSPORT_ROLE_COMMAND_NOT_DEFINED_INTEGER = new Integer( PERSON_TRANSPORT_ROLE_COMMAND_NOT_DEFINED );
	
	public static final int PERSON_TRANSPORT_ROLE_COMMAND_START_LOAD           = 0x01;
	public static final Integer PERSON_TRANSPORT_ROLE_COMMAND_START_LOAD_INTEGER = new Integer( PERSON_TRANSPORT_ROLE_COMMAND_START_LOAD );
	
	public static final int PERSON_TRANSPORT_ROLE_COMMAND_START_UNLOAD         = 0x02;
	public static final Integer PERSON_TRANSPORT_ROLE_COMMAND_START_UNLOAD_INTEGER = new Integer( PERSON_TRANSPORT_ROLE_COMMAND_START_UNLOAD );
	
	public static final int PERSON_TRANSPORT_ROLE_COMMAND_STOP_LOADUNLOAD       = 0x03;
	public static final Integer PERSON_TRANSPORT_ROLE_COMMAND_STOP_LOADUNLOAD_INTEGER = new Integer( PERSON_TRANSPORT_ROLE_COMMAND_STOP_LOADUNLOAD );
	
	/**
	 * Four entries cover command codes 0 to 3, so a new command code needs a matching entry at the
	 * same index.
	 */
	public static final String[]  PERSON_TRANSPORT_ROLE_COMMAND_TEXT =
	                                                { "NOT_DEFINED"
                                                     ,"PERSON_TRANSPORT_ROLE_COMMAND_START_LOAD"
                                                     ,"PERSON_TRANSPORT_ROLE_COMMAND_START_UNLOAD"
                                                     ,"PERSON_TRANSPORT_ROLE_COMMAND_STOP_LOADUNLOAD"};
	
	public static final int PERSON_MOVE_TYPE_NOT_DEFINED          = 0x00;
	public static final Integer PERSON_MOVE_TYPE_NOT_DEFINED_INTEGER = new Integer( PERSON_MOVE_TYPE_NOT_DEFINED );
	
	public static final int PERSON_MOVE_TYPE_FROM_POS_TO_UNIT     = 0x01;
	public static final Integer PERSON_MOVE_TYPE_FROM_POS_TO_UNIT_INTEGER = new Integer( PERSON_MOVE_TYPE_FROM_POS_TO_UNIT );
	
	public static final int PERSON_MOVE_TYPE_FROM_UNIT_TO_POS     = 0x02;
	public static final Integer PERSON_MOVE_TYPE_FROM_UNIT_TO_POS_INTEGER = new Integer( PERSON_MOVE_TYPE_FROM_UNIT_TO_POS );
	
	public static final int PERSON_MOVE_TYPE_FROM_POS_TO_POS      = 0x03;
	public static final Integer PERSON_MOVE_TYPE_FROM_POS_TO_POS_INTEGER = new Integer( PERSON_MOVE_TYPE_FROM_POS_TO_POS );
	
	public static final int PERSON_MOVE_TYPE_FROM_UNIT_TO_UNIT     = 0x04;
	public static final Integer PERSON_MOVE_TYPE_FROM_UNIT_TO_UNIT_INTEGER = new Integer( PERSON_MOVE_TYPE_FROM_UNIT_TO_UNIT );
	
	
	/**
	 * Five entries cover move type codes 0 to 4; for example, index 4 gives "FROM_UNIT_TO_UNIT".
	 */
	public static final String[]  PERSON_MOVE_TYPE_TEXT =
		                                                { "NOT_DEFINED"
	                                                     ,"FROM_POS_TO_UNIT"
	                                                     ,"FROM_UNIT_TO_POS"
	                                                     ,"FROM_POS_TO_POS"
	                                                     ,"FROM_UNIT_TO_UNIT"};
	
	
}
