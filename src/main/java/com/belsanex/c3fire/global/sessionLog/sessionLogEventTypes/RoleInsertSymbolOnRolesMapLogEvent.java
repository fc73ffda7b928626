/*
 * Holds one logged symbol that a role placed on its map: the position plus three int codes for
 * symbol, symbol type and symbol event type.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class RoleInsertSymbolOnRolesMapLogEvent {
	// log data
	
	public int eventNr = 0;

	public long eventTimeSeconds = 0;
	
	public String eventTimeSt = "";

	public int role = 0;
	
	public int posX = 0;
	
	public int posY = 0;

	public int symbol = 0;
	
	public int symbolType = 0;
	
	public int symbolEventType = 0;


	// constructor
	
	public RoleInsertSymbolOnRolesMapLogEvent(){
		
	}

	/**
	 * Takes nine arguments in field order; the three trailing ints are easy to swap, and nothing
	 * checks them.
	 */
	public RoleInsertSymbolOnRolesMapLogEvent(int eventNr,
			long eventTimeSeconds, String eventTimeSt, int role, int posX,
			int posY, int symbol, int symbolType, int symbolEventType) {
		super();
		this.eventNr = eventNr;
		this.eventTimeSeconds = eventTimeSeconds;
		this.eventTimeSt = eventTimeSt;
		this.role = role;
		this.posX = posX;
		this.posY = posY;
		this.symbol = symbol;
		this.symbolType = symbolType;
		this.symbolEventType = symbolEventType;
	}

}
