/*
 * Holds one replayable log event as built by SessionLogReplayParser.
 */
package com.belsanex.c3fire.global.sessionLog;

import java.io.Serializable;

/** Represents one log event */

public class SessionLogReplayEvent implements Serializable {

	public int eventNr = 0;
	/**
	 * Seconds since midnight; the parser turns TIME "01:02:03" into 3 + 2*60 + 1*3600 = 3723.
	 */
	public long eventTime = 0;
	public int eventType = 0;
	public String values = "";
	

	public SessionLogReplayEvent(int eventNr, long eventTime, int eventType, String values){
		this.eventNr = eventNr;
		this.eventTime = eventTime;
		this.eventType = eventType;
		this.values = values;
	}
	
}
