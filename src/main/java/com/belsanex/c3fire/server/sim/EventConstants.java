/*
 * Integer codes that EventQueue matches against EventData.type to choose which simulation method
 * handles an event, plus the time EventQueue reports as nextEventTime when nothing is queued.
 */
package com.belsanex.c3fire.server.sim;

public interface EventConstants {

	/**
	 * Sentinel next-event time for an empty queue; insertEvent lowers nextEventTime only for times
	 * below this value.
	 */
	public static final long MAX_NEXT_EVENT_TIME = 16777215;

	public static final int EVENT_TYPE_MOVE = 1;
	public static final int EVENT_TYPE_EXTINGUISHFIRE = 2;
	public static final int EVENT_TYPE_UNACTIVE = 3;
	public static final int EVENT_TYPE_FIRE = 4;
	public static final int EVENT_TYPE_CLOSEDOUT = 5;
	public static final int EVENT_TYPE_BURNEDOUT = 6;
	public static final int EVENT_TYPE_FIRE_BREAK = 7;
	public static final int EVENT_TYPE_DESTROY_UNIT = 8;
	public static final int EVENT_TYPE_DESTROY_OBJECT = 9;

	public static final int EVENT_TYPE_HOVER = 10;
	public static final int EVENT_TYPE_SABOTAGE_START_FIRE = 11;
	public static final int EVENT_TYPE_LOAD_PERSON = 12;
	public static final int EVENT_TYPE_UNLOAD_PERSON = 13;

}
