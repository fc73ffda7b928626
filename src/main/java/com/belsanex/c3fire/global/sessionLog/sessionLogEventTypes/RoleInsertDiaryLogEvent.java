/*
 * Holds one logged diary entry inserted by a role: its id number and text, plus the event number
 * and time.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RoleInsertDiaryLogEvent {
	
	// log data
	
	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";
	
	public int role = 0;
	
	public int diaryIDNr = 0;
	
	public String text = "";


	// constructor
	
	public RoleInsertDiaryLogEvent(){
		
	}
	
	/**
	 * Copies the arguments as given; diaryIDNr is not checked for uniqueness.
	 */
	public RoleInsertDiaryLogEvent(int eventNr, long eventTimeSeconds,
			String eventTimeSt, int role, int diaryIDNr, String text) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		this.diaryIDNr = diaryIDNr;
		this.text = text;
	}

}
