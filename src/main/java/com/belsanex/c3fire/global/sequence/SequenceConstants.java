/*
 * Integer codes for a sequence entry's run state, with zero meaning not defined and one to five
 * naming states.
 */
package com.belsanex.c3fire.global.sequence;

public interface SequenceConstants   
{

	public static final int NOT_DEFINED        = 0;
	public static final int STATE_NOTDONE      = 1;
	public static final int STATE_RUNNING      = 2;
	public static final int STATE_COMPLETED    = 3;
	public static final int STATE_ERROR        = 4;
	public static final int STATE_SKIPPED      = 5;

}
