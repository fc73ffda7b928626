/*
 * Holds one logged record of a role sending a text message to a recipient string, with the event
 * number and time, in public mutable fields that default to zero or empty.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RoleSendMailLogEvent {
    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public int role = 0;
    public String to = "";
    public String text = "";

    public RoleSendMailLogEvent(){ }

    /**
     * Copies arguments unchanged, so a null to or text replaces the empty-string default.
     */
    public RoleSendMailLogEvent(int eventNr, long eventTimeSeconds, String eventTimeSt, int role, String to,String text) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.role = role;
        this.to = to;
        this.text = text;
    }
}
