/*
 * Holds one logged quick map layer selection by a role, stored as an int code in Selection.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RoleSelectQuickMapLayerLogEvent {
	// log data
	
	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int role = 0;
	
	public int Selection = 0;
	


	// constructor
	
	public RoleSelectQuickMapLayerLogEvent(){
		
	}

	public RoleSelectQuickMapLayerLogEvent(int eventNr,
			long eventTimeSeconds, String eventTimeSt, int role, int Selection) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		// this. is required here because the parameter Selection shadows the field of the same
		// name.
		this.Selection = Selection;
	}

	
}
