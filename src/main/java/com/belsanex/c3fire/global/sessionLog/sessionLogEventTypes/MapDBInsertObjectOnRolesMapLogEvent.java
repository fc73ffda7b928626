/*
 * Holds one logged object code placed at a map position for a role, as public mutable fields
 * defaulting to zero or empty.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class MapDBInsertObjectOnRolesMapLogEvent {
	// log data

	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int role = 0;
	
	public int posX = 0;
	
	public int posY = 0;

	public int object = 0;


	// constructor

	public MapDBInsertObjectOnRolesMapLogEvent(){

	}

	/**
	 * Stores all seven arguments as given, with no range check on role, position or object.
	 */
	public MapDBInsertObjectOnRolesMapLogEvent(int eventNr,
			long eventTimeSeconds, String eventTimeSt, int role, int posX,
			int posY, int object) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		this.posX = posX;
		this.posY = posY;
		this.object = object;
	}

}
