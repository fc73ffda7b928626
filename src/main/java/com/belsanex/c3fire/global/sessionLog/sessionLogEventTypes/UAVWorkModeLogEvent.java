/*
 * Holds one logged work-mode change for a unit: the role number and the new integer work mode,
 * with the event number and time.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class UAVWorkModeLogEvent {

    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public int unit = 0;
    public int role = 0;
    public int workMode = 0;

    public UAVWorkModeLogEvent(){ }

    /**
     * Takes role before unit, the reverse of the field order, so callers must follow this
     * parameter list and not the field list.
     */
    public UAVWorkModeLogEvent(int eventNr, long eventTimeSeconds, String eventTimeSt, int role, int unit, int workMode) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.unit = unit;
        this.role = role;
        this.workMode = workMode;
    }
}
