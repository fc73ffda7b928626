package com.belsanex.c3fire.global.sessionLog.sessionLogEvent;

import java.io.Serializable;

/**
 * One parsed log entry; plain data with public fields and no checks, so every value is stored
 * exactly as the caller passes it.
 */
public class SessionLogEvent implements Serializable 
{
	/*
	 * String with the group name of the sessions. For example all training runs. 
	 */
	public String sessionGroupIDName = null;
	/*
	 * The number of the session group. 
	 */
	public int sessionGroupIDNr = 0;
	/*
	 * The number of the session. 
	 */
	public int sessionID = 0;
	
	/*
	 * The number of the event in the session.
	 */
	public int eventNr = 0;
	
	/*
	 * The time when the event was raised.
	 */
	public String eventTimeSt = "";
	/*
	 * The time when the event was raised in seconds.
	 */
	public long eventTimeSeconds = 0;
	
	/*
	 * The type of the event.
	 */
	public int eventType = 0;
	
	/*
	 * The values of the event.
	 */
	public String values = "";

	/**
	 * The Constructor... 
	 */
	public SessionLogEvent(
		String sessionGroupIDName,
		int	sessionGroupIDNr,
		int	sessionID,
		int	eventNr,
		String eventTimeSt,
	    long eventTimeSeconds,
	    int eventType,
	    String values
	){
		this.sessionGroupIDName=sessionGroupIDName;
		this.sessionGroupIDNr=sessionGroupIDNr;
		this.sessionID=sessionID;
		this.eventNr=eventNr;
		this.eventTimeSt=eventTimeSt;
		// The seconds value is not computed from the time string here; the caller must keep the
		// two consistent.
		this.eventTimeSeconds=eventTimeSeconds;
		this.eventType=eventType;
		// values may be null or empty; the parser gives an empty string when the VAL text has no
		// part after the type.
		this.values=values;
	}}
