/*
 * Holds one logged symbol insertion on a role's map: the position, the symbol code, its type and
 * an event-type code, all public mutable fields defaulting to zero or empty.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEventTypes;

public class MapDBInsertSymbolOnRolesMapLogEvent {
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

	public MapDBInsertSymbolOnRolesMapLogEvent(){

	}

	/**
	 * Takes nine arguments in field order; swapping symbol, symbolType and symbolEventType still
	 * compiles, since all three are int.
	 */
	public MapDBInsertSymbolOnRolesMapLogEvent(int eventNr,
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
