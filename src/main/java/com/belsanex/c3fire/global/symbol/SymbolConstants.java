/*
 * Shared integer constants for the symbol classes: sentinel values that mark an ID as cleared (0)
 * or undefined (-1), and three symbol event type codes.
 */
package com.belsanex.c3fire.global.symbol;

public interface SymbolConstants{
	
	public static final Integer CLEAR_ID = new Integer(0);
	public static final Integer NOT_DEFINED_ID = new Integer(-1);
	public static final Integer NOT_DEFINED = new Integer(-1);
	
	public static final int IDNR_SERIE_SIZE = 100;
	
	public static final Integer SYMBOL_EVENT_TYPE_CREATE = new Integer(1);
	public static final Integer SYMBOL_EVENT_TYPE_SET_STATE = new Integer(2);
	public static final Integer SYMBOL_EVENT_TYPE_DELETE = new Integer(3);
}
