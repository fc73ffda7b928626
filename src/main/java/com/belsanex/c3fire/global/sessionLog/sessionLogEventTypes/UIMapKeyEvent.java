/*
 * Holds one logged map keyboard event as a role number and an integer event type code, with the
 * event number and time.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class UIMapKeyEvent {

    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public int role = 0;
    public int eventType = 0;

    public UIMapKeyEvent(){ }

    /**
     * Takes role before eventType, matching the field order, and the body's assignment order has
     * no effect.
     */
    public UIMapKeyEvent(int eventNr, long eventTimeSeconds, String eventTimeSt, int role, int eventType) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.eventType = eventType;
        this.role = role;
    }
}
