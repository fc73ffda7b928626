/*
 * Holds one logged copy of a diary entry by a role, with the entry's id number, creation time,
 * creator and text as public mutable fields.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RoleCopyDiaryToDiaryLogEvent {
	
	// log data
	
	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";
	
	public int role = 0;
	
	public int diaryIDNr = 0;
	
	/**
	 * creationTime is kept as text, separate from the numeric eventTimeSeconds of the log event
	 * itself.
	 */
	public String creationTime = "";

	public String creator = "";
	
	public String text = "";


	// constructor
	
	public RoleCopyDiaryToDiaryLogEvent(){
		
	}
	
	public RoleCopyDiaryToDiaryLogEvent(int eventNr, long eventTimeSeconds,
			String eventTimeSt, int role, int diaryIDNr, String creationTime,
			String creator, String text) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		this.diaryIDNr = diaryIDNr;
		this.creationTime = creationTime;
		this.creator = creator;
		this.text = text;
	}

}
