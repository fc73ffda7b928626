/*
 * Keeps a Vector of Timer buttons and creates, finds, starts, stops and deletes them by thread
 * name, compared without regard to case. New timers take the thread group, priority and daemon
 * settings set through the setters, so those must be set before createTimer. Deleting a timer
 * stops it, removes it and then waits until its thread has ended. close only empties and drops the
 * vector and does not stop the timers, while closeAllMembers disposes each timer first. Name
 * searches and deleteAllTimers lock the vector, and after close the vector is null.
 */
package com.belsanex.c3tool.timer;

import java.awt.event.ActionListener;
import java.util.Vector;
import java.util.logging.Logger;

/**
* <p>
* <b>Description:</b><br>
* Dies ist ein Datencontainer der Timer enthält.
* </p>
*/

public class TimerStorage {
	private Logger errorLog;
	private Logger infoLog = Logger.getLogger("InfoLog");
	/**
	 * Die Datenstruktur
	 */
	public Vector timerVector;
	/**
	 * Die defaults der zu erzeugenden Timer
	 */
	private ThreadGroup threadGroup;
	/**
	 * Passed to Thread.setPriority when a timer starts, so it must lie between 1 and 10; the
	 * default of 0 is outside that range.
	 */
	private int threadPriority;
	private boolean isDaemon;
	public void setThreadGroup(ThreadGroup threadGroup) { this.threadGroup = threadGroup; }
	public void setThreadPriority(int threadPriority) { this.threadPriority = threadPriority; }
	public void setIsDaemon(boolean isDaemon) { this.isDaemon = isDaemon; }


	public TimerStorage() {
		this.errorLog = Logger.getLogger( "ErrorLog" );
		this.timerVector = new Vector();
	} /* Konstruktor */


	  

	public void doInit() {

	}


	  

	protected void finalize() {
		this.closeAllGivenObjects();
		this.closeAllCreatedObjects();
	}
	public void close() {
		this.closeAllGivenObjects();
		this.closeAllCreatedObjects();
	}
	public void closeAllMembers() {
		this.closeAllMembersInThisStorage();
		this.close();
	}
	private void closeAllGivenObjects() {
		this.threadGroup = null;
	}
	/**
	 * Removes the timers without stopping them, so their threads go on firing; it also drops both
	 * loggers.
	 */
	private void closeAllCreatedObjects() {
		try {
			if (this.timerVector != null) {
				while (this.timerVector.size()>0) {
					Timer timer = (Timer) this.timerVector.firstElement();
					if (timer != null) {
						this.timerVector.removeElementAt(0); }
					else {
						errorLog.warning("Error"); }
				}
				this.timerVector = null;
			}
		}
		catch (Exception f) {
			errorLog.warning("Error");
		}

		this.errorLog = null;
		this.infoLog = null;
	}
	/**
	 * Each timer is disposed, which stops it, and is then taken from the front until the vector is
	 * empty; this does not wait for the threads to end.
	 */
	private void closeAllMembersInThisStorage() {
		try {
			if (this.timerVector != null) {
				while (this.timerVector.size()>0) {
					Timer timer = (Timer) this.timerVector.firstElement();
					if (timer != null) {
						timer.dispose(); }
					else {
						errorLog.warning("Error"); }
						this.timerVector.removeElementAt(0); }
				} }
		catch (Exception f) {
			errorLog.warning("Error");
		}
	}

	  

	/**
	 * Returns true on the first timer that reports isAlive, including a stopped timer whose thread
	 * is still finishing a pass.
	 */
	public boolean isSomeThreadAlive() {
		//all timer vector wird gelockt
		synchronized (this.timerVector) {
			//Pruefen ob noch einer lebt
			Timer timer;
			try {
				for (int i=0; i<this.timerVector.size(); i++) {
					timer = (Timer) timerVector.elementAt(i);
					if (timer.isAlive()==true) {
						return true; } }
				return false; }
			catch (Exception e) {
				errorLog.finer("Error"); }
				return false; }
	} /* isSomeThreadAlive() */
	/**
	 * Einen Timer mit einem bestimmten Namen finden
	 */
	private Timer getTimerWithName(String name) {
		//all timer vector wird gelockt
		synchronized (this.timerVector) {
			Timer timer;
			try {
				for (int i=0; i<this.timerVector.size(); i++) {
					timer = (Timer) timerVector.elementAt(i);
					// The first match wins, and 'Poll' and 'poll' name the same timer; createTimer
					// does not stop duplicate names.
					if (timer.threadName.equalsIgnoreCase(name)==true) {
						return timer; } }}
			catch (Exception e) {
				return null; }
			// Reached only when no timer matches; callers treat the null result as nothing to do.
			errorLog.severe("Timer not found : " + name);
			return null; }
	} /* getTimerWithName() */
	/**
	 * Einen Timer stoppen und loeschen
	 */
	private void deleteTimer(Timer timer) {
		if (timer!=null) {
			timer.stop();
			timerVector.removeElement(timer);
			// Spins until the timer's thread has left run; stop cuts the sleep short, but a
			// listener call that is in progress must still return first.
			while (timer.isAlive()==true) {}; }
	} /* deleteTimer() */


	  

	/**
	 * The timer is built unstarted, given its listener and period, and started only if start is
	 * true; the first event then comes one sleepLength after the start.
	 */
	public boolean createTimer(String name, long sleepLength, ActionListener listener, boolean start, boolean fireFirstEventNow) {

		try {
			// Timer erzeugen und zum Timervektor hinzufuegen
				Timer timer = new Timer(this.threadGroup, name, this.threadPriority, this.isDaemon, false);
				if (timer != null) {
					//Listener setzen
					timer.addTimerListener(listener,
										   sleepLength);
					//Sofort starten
					if (start == true) {
						  timer.start(); } }

				// Stored even when not started, so startTimer can start it later by name.
				timerVector.addElement(timer);
				return true; }

		catch (Exception e) {
			errorLog.severe("Unable to create timer : name='" + name + "'");
			return false; }
	} /* createTimer() */
	public void deleteTimer(String name) {
		this.deleteTimer(this.getTimerWithName(name)); }
	/**
	 * deleteTimer removes each timer from index 0, so the loop ends when the vector is empty; the
	 * vector lock is held through each wait for a thread to end.
	 */
	public void deleteAllTimers() {
		//all timer vector wird gelockt
		synchronized (this.timerVector) {
			//alle timer loeschen
			Timer timer;
			try {
				while (timerVector.isEmpty()==false) {
					timer = (Timer) timerVector.elementAt(0);
					if (timer!=null) {
					this.deleteTimer(timer); } } }
			catch (Exception e) {} }
	} /* deleteAllTimers() */
	public void stopTimer(String name) {
		Timer timer = this.getTimerWithName(name);
		if (timer != null) {
			//STOP
			timer.stop(); } }
	/**
	 * On a timer that is already running, this only restarts its current wait.
	 */
	public void startTimer(String name, boolean fireFirstEventNow) {
		Timer timer = this.getTimerWithName(name);
		if (timer != null) {
			//START
			timer.start(); } }
	/**
	 *
	 * @param name
	 * @param sleepLength
	 */
	public void setSleepLength(String name, long sleepLength) {
		Timer timer = this.getTimerWithName(name);
		if (timer != null) {
			// Takes effect immediately, because the timer interrupts its current sleep.
			timer.setSleepLength(sleepLength); } }
}
