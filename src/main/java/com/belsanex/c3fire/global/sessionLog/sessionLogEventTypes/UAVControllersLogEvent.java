/*
 * Holds one logged record that links a UAV unit number to a controller, stored here as a string,
 * with the event number and time.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class UAVControllersLogEvent {

    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public String controller = "";
    public int unit = 0;

    public UAVControllersLogEvent(){ }

    /**
     * Takes unit before controller, the reverse of the field order, so callers must follow this
     * parameter list.
     */
    public UAVControllersLogEvent(int eventNr, long eventTimeSeconds, String eventTimeSt, int unit, String controller) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.unit = unit;
        this.controller = controller;
    }
}
