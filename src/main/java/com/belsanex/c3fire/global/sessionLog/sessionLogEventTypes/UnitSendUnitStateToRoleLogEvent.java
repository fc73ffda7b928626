/*
 * Holds one logged state report that a unit sent to a role: its activity code, its position, its
 * intention position, and its levels of water, fuel, power, aid, ammunition, sandbags and
 * transported people. These values are a subset of what UnitStateLogEvent records, which adds
 * refill, tap and drain speeds. All fields are public and default to zero or empty.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class UnitSendUnitStateToRoleLogEvent {

    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public int senderUnit = 0;
    public int receiverRole = 0;
    public int activity = 0;
    public int posX = 0;
    public int posY = 0;
    public int intentionX = 0;
    public int intentionY = 0;
    /**
     * waterLevel is an int while the other levels are floats, so a fractional water amount is not
     * kept here.
     */
    public int waterLevel = 0;
    public float fuelLevel = 0;
    public float powerLevel = 0;
    public float aidLevel = 0;
    public float ammunitionAmount = 0;
    public float sandbagLevel = 0;
    /**
     * The people count is a float like the other levels, and int arguments widen to float at the
     * call.
     */
    public float peopleTransportNrOfPeople = 0;

    public UnitSendUnitStateToRoleLogEvent(){ }

    /**
     * Parameters follow the field order one for one, with the ints first and the float levels
     * last.
     */
    public UnitSendUnitStateToRoleLogEvent(int eventNr,
                                           long eventTimeSeconds,
                                           String eventTimeSt,
                                           int senderUnit,
                                           int receiverRole,
                                           int activity,
                                           int posX,
                                           int posY,
                                           int intentionX,
                                           int intentionY,
                                           int waterLevel,
                                           float fuelLevel,
                                           float powerLevel,
                                           float aidLevel,
                                           float ammunitionAmount,
                                           float sandbagLevel,
                                           float peopleTransportNrOfPeople) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.senderUnit = senderUnit;
        this.receiverRole = receiverRole;
        this.activity = activity;
        this.posX = posX;
        this.posY = posY;
        this.intentionX = intentionX;
        this.intentionY = intentionY;
        this.waterLevel = waterLevel;
        this.fuelLevel = fuelLevel;
        this.powerLevel = powerLevel;
        this.aidLevel = aidLevel;
        this.ammunitionAmount = ammunitionAmount;
        this.sandbagLevel = sandbagLevel;
        this.peopleTransportNrOfPeople = peopleTransportNrOfPeople;
    }
}
