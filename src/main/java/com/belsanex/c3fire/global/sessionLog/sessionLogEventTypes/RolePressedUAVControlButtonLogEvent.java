/*
 * Holds one logged press of a control button by a role for a unit: work mode, flight mode, control
 * type, a radius and three X/Y control positions, all public int fields.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RolePressedUAVControlButtonLogEvent {
	// log data
	
	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int role = 0;
	
	public int unit = 0;
	
	public int workMode = 0;
	
	public int flightMode = 0;
	
	public int controlType = 0;
	
	public int flightControlRadius = 0;
	
	/**
	 * The three position pairs start with a capital F, unlike the other fields, and readers must
	 * use these exact names.
	 */
	public int FlightControlPos1X = 0;
	
	public int FlightControlPos1Y = 0;
	
	public int FlightControlPos2X = 0;
	
	public int FlightControlPos2Y = 0;
	
	public int FlightControlPos3X = 0;
	
	public int FlightControlPos3Y = 0;


	// constructor
	
	public RolePressedUAVControlButtonLogEvent(){
		
	}

	public RolePressedUAVControlButtonLogEvent(int eventNr,
			long eventTimeSeconds, String eventTimeSt, int role, int unit,
			int workMode, int flightMode, int controlType,
			int flightControlRadius, int flightControlPos1x,
			int flightControlPos1y, int flightControlPos2x,
			int flightControlPos2y, int flightControlPos3x,
			int flightControlPos3y) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		this.unit = unit;
		this.workMode = workMode;
		this.flightMode = flightMode;
		this.controlType = controlType;
		this.flightControlRadius = flightControlRadius;
		// No this. is needed here because Java names are case-sensitive: FlightControlPos1X is the
		// field and flightControlPos1x is the parameter.
		FlightControlPos1X = flightControlPos1x;
		FlightControlPos1Y = flightControlPos1y;
		FlightControlPos2X = flightControlPos2x;
		FlightControlPos2Y = flightControlPos2y;
		FlightControlPos3X = flightControlPos3x;
		FlightControlPos3Y = flightControlPos3y;
	}


}
