/*
 * Holds one logged copy of a mail into a diary by a role, keeping the mail's creation time,
 * sender, recipient and text as strings.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RoleCopyMailToDiaryLogEvent {

	// log data

	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int role = 0;
	
	public String createTime = "";
	
	public String from = "";
	
	public String to = "";
	
	public String text = "";


	// constructor

	public RoleCopyMailToDiaryLogEvent(){

	}

	/**
	 * String arguments are stored without checks; from and to are not validated against any role.
	 */
	public RoleCopyMailToDiaryLogEvent(int eventNr, long eventTimeSeconds,
			String eventTimeSt, int role, String createTime, String from,
			String to, String text) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		this.createTime = createTime;
		this.from = from;
		this.to = to;
		this.text = text;
	}

}
