/*
 * Holds one logged record that pairs a role number with a unit number at a given event number and
 * time, in public mutable fields that default to zero or empty.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RoleStartCreatingFireLogEvent {
    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public int role = 0;
    public int unit = 0;

    public RoleStartCreatingFireLogEvent(){ }

    /**
     * Role comes before unit, as in the field order, and both are plain ints.
     */
    public RoleStartCreatingFireLogEvent(int eventNr, long eventTimeSeconds, String eventTimeSt, int role, int unit) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.role = role;
        this.unit = unit;
    }
}
