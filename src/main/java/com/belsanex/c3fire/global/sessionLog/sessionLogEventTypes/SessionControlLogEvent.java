/*
 * Holds one logged session-control record, an integer type code and a role number stamped with the
 * event number and time, in public fields that default to zero or empty.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class SessionControlLogEvent {


    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public int type = 0;
    public int role = 0;
    
    public SessionControlLogEvent(){ }

    public SessionControlLogEvent(int eventNr, long eventTimeSeconds, String eventTimeSt, int type, int role) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.type = type;
        this.role = role;
    }
}
