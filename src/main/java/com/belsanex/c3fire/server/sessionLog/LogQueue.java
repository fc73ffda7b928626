/*
 * A first-in, first-out buffer of SessionLogData entries held in a Vector: insert appends at the
 * end and getNext removes from the front. disposeAllMembers disposes every queued entry before
 * dropping the Vector. After either dispose path the Vector is null, so the queue must not be used
 * again.
 */
package com.belsanex.c3fire.server.sessionLog;

import com.belsanex.c3fire.global.sessionLog.SessionLogData;

import java.util.Vector;
import java.util.logging.Logger;

public class LogQueue {

	private Vector queue;
	private transient Logger infoLog;
	private transient Logger errorLog;

	public LogQueue() {
		initLoggers();
		queue = new Vector();
	}

	public void initLoggers() {
		errorLog = Logger.getLogger("ErrorLog");
	}

	@Override
	protected void finalize() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	public void dispose() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	public void disposeAllMembers() {
		disposeAllMembersInThisQueue();
		dispose();
	}

	private void disposeAllGivenObjects() {
	}

	private void disposeAllCreatedObjects() {
		queue = null;
	}

	/**
	 * Drains from the front. Each non-null entry is disposed and a null one is logged, and either
	 * way the entry is removed.
	 */
	private void disposeAllMembersInThisQueue() {
		try {
			if (queue != null) {
				while (queue.size() > 0) {
					SessionLogData ld = (SessionLogData) queue.firstElement();
					if (ld != null) {
						ld.dispose();
					} else {
						errorLog.warning("Error");
					}
					queue.removeElementAt(0);
				}
			}
		} catch (Exception ex) {
			errorLog.warning("Error");
		}
	}

	public void insert(SessionLogData ld) {
		queue.addElement(ld);
	}

	/**
	 * Returns null both when the queue is empty and when an exception occurs, so a null result
	 * only means nothing was taken.
	 */
	public SessionLogData getNext() {
		try {
			SessionLogData ld = null;
			if (queue.size() > 0) {
				ld = (SessionLogData) queue.firstElement();
				queue.removeElementAt(0);
			}
			return ld;
		} catch (Exception e) {
			errorLog.warning("Error, Unable to get next log event : " + e);
			return null;
		}
	}

	public boolean isEmpty() {
		return (queue.size() == 0);
	}

}
