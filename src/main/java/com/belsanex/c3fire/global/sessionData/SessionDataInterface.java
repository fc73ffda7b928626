/*
 * Shared constants for session data: configuration types and session states, each as an int or
 * Integer code, with a text table indexed by that code.
 */
package com.belsanex.c3fire.global.sessionData;

public interface SessionDataInterface 
{		

    final static public int CONFIG_TYPE_UNDEFINED = 0;
    final static public Integer CONFIG_TYPE_UNDEFINED_INT = new Integer(CONFIG_TYPE_UNDEFINED);

    final static public int CONFIG_TYPE_FORESTFIRE = 1;
    final static public Integer CONFIG_TYPE_FORESTFIRE_INT = new Integer(CONFIG_TYPE_FORESTFIRE);
    final static public String CONFIG_TYPE_FORESTFIRE_ST = "ForestFire";

    final static public int CONFIG_TYPE_CONFLICT = 2;
    final static public Integer CONFIG_TYPE_CONFLICT_INT = new Integer(CONFIG_TYPE_CONFLICT);
    final static public String CONFIG_TYPE_CONFLICT_ST = "Conflict";
    
    /**
     * Indexed by the CONFIG_TYPE int codes: CONFIG_TYPE_CONFLICT, which is 2, gives "Conflict",
     * and index 0 is the undefined type.
     */
    final static public String [] ConfigTypeText = new String [] {
        "Undefied", CONFIG_TYPE_FORESTFIRE_ST, CONFIG_TYPE_CONFLICT_ST};
	
    /**
     * These Integer constants are separate objects made with new Integer, so compare them with
     * equals rather than ==.
     */
    final static public Integer STATE_UNDEFINED = new Integer(0);
    final static public Integer STATE_INITIALISED = new Integer(1);
    final static public Integer STATE_READY = new Integer(2);
    final static public Integer STATE_RUNNING = new Integer(3);
    final static public Integer STATE_PAUSED = new Integer(4);
    final static public Integer STATE_STOPPED = new Integer(5);
    final static public Integer STATE_EXIT = new Integer(6);
    final static public Integer STATE_SAVEING = new Integer(7);
 
    /**
     * Indexed by the intValue of the STATE constants: STATE_PAUSED, which is 4, gives "PAUSED".
     */
    final static public String [] StateText = new String [] {
        "UNDEFINED", "INITIALISED", "READY", "RUNNING", "PAUSED", "STOPPED", "EXIT", "SAVEING"};
}
