/*
 * Holds one logged unit intention marked at a map position for a role, as public mutable fields
 * defaulting to zero or empty.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class MapDBInsertUnitIntentionOnRolesMapLogEvent {
	
	// log data
	
	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int role = 0;
	
	public int posX = 0;
	
	public int posY = 0;
	
	public int unit = 0;


	// constructor
	
	public MapDBInsertUnitIntentionOnRolesMapLogEvent(){
		
	}
	
	/**
	 * Stores the arguments unchanged; posX and posY are both int, so passing them in swapped order
	 * goes unnoticed.
	 */
	public MapDBInsertUnitIntentionOnRolesMapLogEvent(int eventNr,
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
