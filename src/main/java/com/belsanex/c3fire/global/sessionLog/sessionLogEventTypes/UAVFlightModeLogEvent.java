/*
 * Holds one logged flight-mode change for a unit: the role number and the new integer flight mode,
 * with the event number and time.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class UAVFlightModeLogEvent {


    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public int unit = 0;
    public int role = 0;
    public int flightMode = 0;

    public UAVFlightModeLogEvent(){ }

    /**
     * Takes role before unit, the reverse of the field order, so callers must follow this
     * parameter list and not the field list.
     */
    public UAVFlightModeLogEvent(int eventNr, long eventTimeSeconds, String eventTimeSt, int role, int unit, int flightMode) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.unit = unit;
        this.role = role;
        this.flightMode = flightMode;
    }
}
