package com.belsanex.c3fire.global.sessionLog;

/** Listener interface that receives session log data. */

public interface SessionLogInterface {

	/**
	 * Receives one entry; the entry's fields may be null once its dispose has run.
	 */
	public void log(SessionLogData sessionLogData);	
}
