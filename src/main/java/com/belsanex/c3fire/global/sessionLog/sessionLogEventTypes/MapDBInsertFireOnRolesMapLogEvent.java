/*
 * Holds one logged fire state at a map position for a role, as public mutable fields defaulting to
 * zero or empty.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class MapDBInsertFireOnRolesMapLogEvent {
	// log data
	
	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int role = 0;
	
	public int posX = 0;
	
	public int posY = 0;
	
	public int fireState = 0;

	// constructor
	
	public MapDBInsertFireOnRolesMapLogEvent(){
		
	}

	/**
	 * Copies each argument unchecked; a null eventTimeSt replaces the empty default.
	 */
	public MapDBInsertFireOnRolesMapLogEvent(int eventNr,
			long eventTimeSeconds, String eventTimeSt, int role, int posX,
			int posY, int fireState) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		this.posX = posX;
		this.posY = posY;
		this.fireState = fireState;
	}

}
