/*
 * Holds one logged copy of diary text into mail by a role; only the role and the text are kept.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RoleCopyDiaryToMailLogEvent {
	
	// log data
	
	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";
	
	public int role = 0;
	
	public String text = "";


	// constructor
	
	public RoleCopyDiaryToMailLogEvent(){
		
	}
	
	/**
	 * Stores text as given; a null argument replaces the empty default.
	 */
	public RoleCopyDiaryToMailLogEvent(int eventNr, long eventTimeSeconds,
			String eventTimeSt, int role, String text) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		this.text = text;
	}

}
