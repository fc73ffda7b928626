/*
 * Holds one logged full state snapshot of a unit: its activity code, position, intention position,
 * heading, group number, activity details and two cost levels. For each resource (water, fuel,
 * power, aid, ammunition, sandbags, transported people) it also keeps a level with refill and tap
 * speeds, and for power a drain speed as well. UnitSendUnitStateToRoleLogEvent reports only a
 * subset of these values. The no-arg constructor leaves every field at zero or an empty string,
 * and the 43-argument constructor copies each argument unchanged into its field.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class UnitStateLogEvent {
    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public int unit = 0;
    public int activity = 0;
    public int posX = 0;
    public int posY = 0;
    public int intentionX = 0;
    public int intentionY = 0;
    /**
     * waterLevel is an int, while every other resource level here is a float.
     */
    public int waterLevel = 0;
    public float waterRefillSpeed = 0f;
    public float waterTapSpeed = 0f;

    public float fuelLevel = 0f;
    public float fuelRefillSpeed = 0f;
    public float fuelTapSpeed = 0f;
    public float powerLevel = 0f;
    public float powerRefillSpeed = 0f;
    public float powerTapSpeed = 0f;
    /**
     * powerDrainSpeed is the only drain rate, and the other resources have only refill and tap
     * speeds.
     */
    public float powerDrainSpeed = 0;
    public float aidLevel = 0f;
    public float aidRefillSpeed = 0f;
    public float aidTapSpeed = 0f;
    public float ammunitionAmount = 0f;
    public float ammunitionRefillSpeed = 0f;
    public float ammunitionTapSpeed = 0f;
    public float sandbagLevel = 0f;
    public float sandbagRefillSpeed = 0f;
    public float sandbagTapSpeed = 0f;
    public float peopleTransportNrOfPeople = 0f;
    public float peopleTransportEnterTime = 0f;
    public float peopleTransportLeaveTime = 0f;
    /**
     * groupIDNr through activityRadie have no initializer, so they start at Java's default zero
     * just like the fields that are set to zero, and the no-arg constructor therefore gives an
     * all-zero state apart from the empty eventTimeSt.
     */
    public int groupIDNr;
    public float heading;
    public int activityPosX;
    public int activityPosY;
    public int activityObject;
    public int activityUnit;
    public float activitySpeed;
    public float activityDirection;
    /**
     * activityEndTime is the only long besides eventTimeSeconds, so it can hold values beyond the
     * int range.
     */
    public long activityEndTime;
    public float activityRadie;
    public float costLevelMaterial = 0;
    public float costLevelEmotional = 0;

    public UnitStateLogEvent(){ }

    /**
     * The parameter order departs from the field order after peopleTransportLeaveTime: heading
     * comes before groupIDNr, and the activity arguments run posX, posY, radius, direction, unit,
     * object, speed, end time. Several neighbouring arguments share a type, activityRadie and
     * activityDirection as floats and activityUnit and activityObject as ints, so a swapped pair
     * compiles and is stored in the wrong fields.
     */
    public UnitStateLogEvent(int eventNr,
                             long eventTimeSeconds,
                             String eventTimeSt,
                             int unit,
                             int activity,
                             int posX,
                             int posY,
                             int intentionX,
                             int intentionY,
                             int waterLevel,
                             float waterRefillSpeed,
                             float waterTapSpeed,
                             float fuelLevel,
                             float fuelRefillSpeed,
                             float fuelTapSpeed,
                             float powerLevel,
                             float powerRefillSpeed,
                             float powerTapSpeed,
                             float powerDrainSpeed,
                             float aidLevel,
                             float aidRefillSpeed,
                             float aidTapSpeed,
                             float ammunitionAmount,
                             float ammunitionRefillSpeed,
                             float ammunitionTapSpeed,
                             float sandbagLevel,
                             float sandbagRefillSpeed,
                             float sandbagTapSpeed,
                             float peopleTransportNrOfPeople,
                             float peopleTransportEnterTime,
                             float peopleTransportLeaveTime,
                             float heading,
                             int groupIDNr,
                             int activityPosX,
                             int activityPosY,
                             float activityRadie,
                             float activityDirection,
                             int activityUnit,
                             int activityObject,
                             float activitySpeed,
                             long activityEndTime,
                             float costLevelMaterial,
                             float costLevelEmotional
    ) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.unit = unit;
        this.activity = activity;
        this.posX = posX;
        this.posY = posY;
        this.intentionX = intentionX;
        this.intentionY = intentionY;
        this.waterLevel = waterLevel;
        this.waterRefillSpeed = waterRefillSpeed;
        this.waterTapSpeed = waterTapSpeed;
        this.fuelLevel = fuelLevel;
        this.fuelRefillSpeed = fuelRefillSpeed;
        this.fuelTapSpeed = fuelTapSpeed;
        // The assignment order here differs from both the field order and the parameter order, but
        // each of the 43 fields is set exactly once, so the order has no effect.
        this.groupIDNr = groupIDNr;
        this.heading = heading;
        this.activityPosX = activityPosX;
        this.activityPosY = activityPosY;
        this.activityObject = activityObject;
        this.activityUnit = activityUnit;
        this.activitySpeed = activitySpeed;
        this.activityDirection = activityDirection;
        this.activityEndTime = activityEndTime;
        this.activityRadie = activityRadie;
        this.costLevelMaterial = costLevelMaterial;
        this.costLevelEmotional = costLevelEmotional;

        // The resource groups are assigned as level first, then refill, tap and, for power, drain
        // speed, the same order as the parameters, which helps when checking that each argument
        // reaches its own field.
        this.powerLevel = powerLevel;
        this.powerRefillSpeed = powerRefillSpeed;
        this.powerTapSpeed = powerTapSpeed;
        this.powerDrainSpeed = powerDrainSpeed;

        this.aidLevel = aidLevel;
        this.aidRefillSpeed = aidRefillSpeed;
        this.aidTapSpeed = aidTapSpeed;

        this.ammunitionAmount = ammunitionAmount;
        this.ammunitionRefillSpeed = ammunitionRefillSpeed;
        this.ammunitionTapSpeed = ammunitionTapSpeed;

        this.sandbagLevel = sandbagLevel;
        this.sandbagRefillSpeed = sandbagRefillSpeed;
        this.sandbagTapSpeed = sandbagTapSpeed;

        this.peopleTransportNrOfPeople = peopleTransportNrOfPeople;
        this.peopleTransportEnterTime = peopleTransportEnterTime;
        this.peopleTransportLeaveTime = peopleTransportLeaveTime;

    }
}
