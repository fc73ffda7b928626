/*
 * Holds one logged report that a unit sent to a role about an object seen at an X/Y position, with
 * the object as an integer code.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class UnitSendObservedObjectToRoleLogEvent {

    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    /**
     * senderUnit is a unit number and receiverRole is a role number, and the constructor takes
     * them in that order, before the position.
     */
    public int senderUnit = 0;
    public int receiverRole = 0;
    public int posX = 0;
    public int posY = 0;
    public int object = 0;

    public UnitSendObservedObjectToRoleLogEvent(){ }

    public UnitSendObservedObjectToRoleLogEvent(int eventNr, long eventTimeSeconds, String eventTimeSt, int senderUnit, int receiverRole, int posX, int posY, int object) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.senderUnit = senderUnit;
        this.receiverRole = receiverRole;
        this.posX = posX;
        this.posY = posY;
        this.object = object;
    }
}
