package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

/**
 *
 * this logEvent is written in the log if one unit drains power from another<br>
 *
 */
public class PowerDrainingLogEvent {
	
	// log data
	
	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int drainingUnit = 0;
	
	public int targetUnit = 0;
	
	/**
	 * Amount is a float, so fractional drains are kept; a negative value is not rejected.
	 */
	public float amount = 0;

	
	// constructor

	public PowerDrainingLogEvent(){
		
	}
	
	/**
	 * Both units are plain ints; passing them in the wrong order swaps which unit drained and
	 * which was drained.
	 */
	public PowerDrainingLogEvent(int eventNr, long eventTimeSeconds,
			String eventTimeSt, int drainingUnit, int targetUnit, float amount) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.drainingUnit = drainingUnit;
		this.targetUnit = targetUnit;
		this.amount = amount;
	}

}
