/*
 * Holds one logged work mode button press by a role for a unit; besides role and unit, the only
 * value kept is flightMode.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RolePressedUAVWorkModeButtonLogEvent {
	// log data
	
	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int role = 0;
	
	public int unit = 0;
	
	public int flightMode = 0;

	// constructor
	
	public RolePressedUAVWorkModeButtonLogEvent(){
		
	}

	/**
	 * The last argument goes into flightMode and is stored unchecked.
	 */
	public RolePressedUAVWorkModeButtonLogEvent(int eventNr,
			long eventTimeSeconds, String eventTimeSt, int role, int unit,
			int flightMode) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		this.unit = unit;
		this.flightMode = flightMode;
	}
	


}
