/*
 * Holds one logged unit intention that a role marked at a map position, as public mutable fields
 * defaulting to zero or empty.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RoleInsertUnitIntentionOnRolesMapLogEvent {

	// log data

	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int role = 0;
	
	public int posX = 0;
	
	public int posY = 0;
	
	public int unit = 0;


	// constructor
	
	public RoleInsertUnitIntentionOnRolesMapLogEvent(){
		
	}
	
	/**
	 * Stores the arguments unchanged; unit, posX and posY are not range-checked or checked against
	 * the map.
	 */
	public RoleInsertUnitIntentionOnRolesMapLogEvent(int eventNr,
			long eventTimeSeconds, String eventTimeSt, int role, int posX,
			int posY, int unit) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		this.posX = posX;
		this.posY = posY;
		this.unit = unit;
	}

}
