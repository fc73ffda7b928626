/*
 * Holds one logged report that a unit sent to a role about another unit seen at an X/Y position,
 * with that unit's number and a visibility value.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class UnitSendObservedUnitToRoleLogEvent {

    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public int senderUnit = 0;
    public int receiverRole = 0;
    public int posX = 0;
    public int posY = 0;
    public int unit = 0;
    /**
     * isVisible is an int, not a boolean, and the constructor copies whatever value it receives
     * without checking it.
     */
    public int isVisible = 0;

    public UnitSendObservedUnitToRoleLogEvent(){ }

    /**
     * Two unit numbers appear here: senderUnit comes fourth and the observed unit comes eighth,
     * and both are ints, so swapping them still compiles.
     */
    public UnitSendObservedUnitToRoleLogEvent(int eventNr, long eventTimeSeconds, String eventTimeSt, int senderUnit, int receiverRole, int posX, int posY, int unit, int isVisible) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.senderUnit = senderUnit;
        this.receiverRole = receiverRole;
        this.posX = posX;
        this.posY = posY;
        this.unit = unit;
        this.isVisible = isVisible;
    }
}
