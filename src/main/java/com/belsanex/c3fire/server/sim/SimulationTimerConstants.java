package com.belsanex.c3fire.server.sim;

public interface SimulationTimerConstants {

	   
 	// ***************************************************************************************************
	// * ********************************* Property Change Event ***************************************
	// * ***************************************************************************************************
	/** Identifies a change in the state of the timer */
	public static final String SIMULATION_TIMER_PROPERTY_CHANGE_STATE      = new String("STPC_STATE"); 
	/**
	 * Fired once for each new simulation second; the new value is a Long holding the elapsed
	 * seconds and the old value is null.
	 */
	public static final String SIMULATION_TIMER_PROPERTY_CHANGE_TIME       = new String("STPC_TIME");   
	
}
