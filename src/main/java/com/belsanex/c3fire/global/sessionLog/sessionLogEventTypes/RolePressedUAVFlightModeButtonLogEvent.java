/*
 * Holds one logged flight mode button press by a role for a unit; besides role and unit, the only
 * value kept is workMode.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RolePressedUAVFlightModeButtonLogEvent {
	// log data
	
	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int role = 0;
	
	public int unit = 0;
	
	public int workMode = 0;

	// constructor
	
	public RolePressedUAVFlightModeButtonLogEvent(){
		
	}

	/**
	 * The last argument goes into workMode; no mode value is range-checked.
	 */
	public RolePressedUAVFlightModeButtonLogEvent(int eventNr,
			long eventTimeSeconds, String eventTimeSt, int role, int unit,
			int workMode) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		this.unit = unit;
		this.workMode = workMode;
	}


}
