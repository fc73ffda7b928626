package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

/**
 *
 * contains one event of the session data log <br>
 * <br>
 * an event log can be of one of the different kinds of events, which are
 * differentiated by eventType<br>
 * the different data structures are stored as objects, which require casting
 * for access<br>
 *
 */
public class LogEvent {
	
	// log data
	
	public int eventNr = 0;

	/**
	 * Event time in whole seconds, kept beside the text form in eventTimeSt.
	 */
	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	/**
	 * Tells a reader which concrete class eventObject holds; the two must be set together or a
	 * cast on access will fail.
	 */
	public int eventType = 0;
	
	/**
	 * Null by default, so readers must check for null before casting to the type named by
	 * eventType.
	 */
	public Object eventObject = null;


	// constructor
	
	public LogEvent(){

	}
	
	/**
	 * The eventTime parameter is stored in eventTimeSt; no field named eventTime exists.
	 */
	public LogEvent(int eventNr,long eventTimeSeconds,String eventTime,int eventType,Object eventObject){
		super();
		this.eventNr        = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt    = eventTime;
		this.eventType      = eventType;
		this.eventObject    = eventObject;
	}
	
}
