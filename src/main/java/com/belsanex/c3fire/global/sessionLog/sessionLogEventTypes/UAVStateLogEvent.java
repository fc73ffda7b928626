/*
 * Holds one logged snapshot of a UAV unit's state: work and flight modes, an at-home value, a drop
 * count, the current step index, and the flight control radius with three X/Y points. Unlike
 * UAVControlLogEvent it has no controller field and adds the at-home, drop and step values. Every
 * field except the two time fields is a public int, and all default to zero or empty.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class UAVStateLogEvent {
    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public int unit = 0;
    public int workMode = 0;
    public int flightMode = 0;
    /**
     * atHomePos is stored as an int, and the constructor copies any value it receives without
     * checking it.
     */
    public int atHomePos = 0;
    public int fireFighetingNrOfDrops = 0;
    /**
     * The step index is copied as given, and nothing here checks it against the three positions
     * below.
     */
    public int flightControlStepIndex = 0;
    public int flightControlRadius = 0;
    public int flightControlPos1X = 0;
    public int flightControlPos1Y = 0;
    public int flightControlPos2X = 0;
    public int flightControlPos2Y = 0;
    public int flightControlPos3X = 0;
    public int flightControlPos3Y = 0;

    public UAVStateLogEvent(){ }

    /**
     * Parameters follow the field order one for one, so the sixteen arguments map straight onto
     * the sixteen fields.
     */
    public UAVStateLogEvent(int eventNr,
                            long eventTimeSeconds,
                            String eventTimeSt,
                            int unit,
                            int workMode,
                            int flightMode,
                            int atHomePos,
                            int fireFighetingNrOfDrops,
                            int flightControlStepIndex,
                            int flightControlRadius,
                            int flightControlPos1X,
                            int flightControlPos1Y,
                            int flightControlPos2X,
                            int flightControlPos2Y,
                            int flightControlPos3X,
                            int flightControlPos3Y) {
        this.eventNr = eventNr;
        this.eventTimeSeconds = eventTimeSeconds;
        this.eventTimeSt = eventTimeSt;
        this.unit = unit;
        this.workMode = workMode;
        this.flightMode = flightMode;
        this.atHomePos = atHomePos;
        this.fireFighetingNrOfDrops = fireFighetingNrOfDrops;
        this.flightControlStepIndex = flightControlStepIndex;
        this.flightControlRadius = flightControlRadius;
        this.flightControlPos1X = flightControlPos1X;
        this.flightControlPos1Y = flightControlPos1Y;
        this.flightControlPos2X = flightControlPos2X;
        this.flightControlPos2Y = flightControlPos2Y;
        this.flightControlPos3X = flightControlPos3X;
        this.flightControlPos3Y = flightControlPos3Y;
    }
}
