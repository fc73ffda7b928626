/*
 * Holds one logged control command for a UAV unit: which controller issued it, the requested work
 * and flight modes, a control type, and a flight path given by one radius and three X/Y points.
 * All fields are public and start at zero or empty, so an instance can be built empty and filled
 * field by field, or filled at once through the full constructor.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class UAVControlLogEvent {

    public int eventNr = 0;
    public long eventTimeSeconds = 0;
    public String eventTimeSt = "";
    public int controller = 0;
    public int unit = 0;
    public int workMode = 0;
    public int flightMode = 0;
    public int controlType = 0;
    public int flightControlRadius = 0;
    /**
     * The three points are stored as separate X and Y int fields, and a pair that is never set
     * stays at 0,0.
     */
    public int flightControlPos1X = 0;
    public int flightControlPos1Y = 0;
    public int flightControlPos2X = 0;
    public int flightControlPos2Y = 0;
    public int flightControlPos3X = 0;
    public int flightControlPos3Y = 0;

    public UAVControlLogEvent(){ }

    /**
     * Parameter order matches field order even though the body assigns unit before controller, and
     * each field is set once, so the assignment order has no effect.
     */
    public UAVControlLogEvent(int eventNr,
                              long eventTimeSeconds,
                              String eventTimeSt,
                              int controller,
                              int unit,
                              int workMode,
                              int flightMode,
                              int controlType,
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
        this.controller = controller;
        this.workMode = workMode;
        this.flightMode = flightMode;
        this.controlType = controlType;
        this.flightControlRadius = flightControlRadius;
        this.flightControlPos1X = flightControlPos1X;
        this.flightControlPos1Y = flightControlPos1Y;
        this.flightControlPos2X = flightControlPos2X;
        this.flightControlPos2Y = flightControlPos2Y;
        this.flightControlPos3X = flightControlPos3X;
        this.flightControlPos3Y = flightControlPos3Y;
    }
}
