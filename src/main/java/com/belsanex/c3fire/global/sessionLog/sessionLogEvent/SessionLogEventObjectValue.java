package com.belsanex.c3fire.global.sessionLog.sessionLogEvent;

import java.io.Serializable;

/**
 * Like SessionLogEvent, but carries an object in place of the values string.
 */
public class SessionLogEventObjectValue implements Serializable 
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
	public String eventTime = "";
	/*
	 * The time when the event was raised in seconds.
	 */
	public int eventTimeSeconds = 0;
	
	/**
	 * The type of the event.
	 */
	public int eventType = 0;
	
	/**
	 * The object with the values of the event.
	 */
	public Object eventObject = null;

	/**
	 * The Constructor... 
	 */
	public SessionLogEventObjectValue(
		String sessionGroupIDName,
		int	sessionGroupIDNr,
		int	sessionID,
		int	eventNr,
		String eventTime,
	    int eventType,
	    Object eventObject
	){
		this.sessionGroupIDName=sessionGroupIDName;
		this.sessionGroupIDNr=sessionGroupIDNr;
		this.sessionID=sessionID;
		this.eventNr=eventNr;
		// eventTimeSeconds is not set by this constructor and always stays 0 unless a caller
		// assigns it afterwards.
		this.eventTime=eventTime;
		this.eventType=eventType;
		// eventObject is stored by reference, so later changes to the object show in this event.
		this.eventObject=eventObject;
	}
	
}
