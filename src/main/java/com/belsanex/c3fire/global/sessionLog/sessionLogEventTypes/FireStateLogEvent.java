package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

/**
 *
 * logs the event of fire state changes on the map<br>
 * 
 */
public class FireStateLogEvent {
	
	// log data
	
	public int eventNr = 0;

	/**
	 * Event time in whole seconds; the no-argument constructor leaves it 0, so a default instance
	 * is indistinguishable from one logged at time zero.
	 */
	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int state = 0;
	
	public int posX = 0;
	
	public int posY = 0;


	// constructor
	
	public FireStateLogEvent(){
		
	}
	
	/**
	 * Stores all fields exactly as given, with no checks; a null eventTimeSt replaces the
	 * empty-string default.
	 */
	public FireStateLogEvent(int eventNr, long eventTimeSeconds,
			String eventTimeSt, int state, int posX, int posY) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.state = state;
		this.posX = posX;
		this.posY = posY;
	}
	
	


}
