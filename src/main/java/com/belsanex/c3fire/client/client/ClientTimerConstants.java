/*
 * Property names under which ClientTimer fires run-state changes, formatted clock strings and
 * whole-second clock values to listeners.
 */
package com.belsanex.c3fire.client.client;

public interface ClientTimerConstants {
    public final static String CLIENT_TIMER_PROPERTY_CHANGE_STATE = new String("CTPC_STATE");
    public final static String CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING = new String("CTPC_TIME_STRING");
    public final static String CLIENT_TIMER_PROPERTY_CHANGE_TIME_LONG = new String("CTPC_TIME_LONG");    
}
