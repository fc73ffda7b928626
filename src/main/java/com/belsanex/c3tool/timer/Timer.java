/*
 * Turns an AWT Button into a periodic trigger. A private thread sleeps for sleepLength and then
 * sends an ACTION_PERFORMED event, with the thread name as its command, to the button's
 * ActionListeners through processEvent. start builds the thread from the stored group, priority
 * and daemon flag, or, if the timer is already running, only interrupts the current sleep. stop
 * clears running and interrupts the thread. An interrupted sleep ends that cycle without an event,
 * so wakeUp and setSleepLength restart the wait rather than firing early. The loop ends when
 * running is false or when the thread field no longer refers to the loop's own thread.
 */
package com.belsanex.c3tool.timer;

import java.awt.Button;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

/**
* <p>
* <b>Description:</b><br>
* A dialable timer
* </p>
*/

public class Timer extends Button implements Runnable {
	private Logger errorLog;
	private Logger infoLog = Logger.getLogger("InfoLog");
	private TimerStorage timerStorage;

	/**
	 * Written by start and compared by the loop; when a new thread replaces it, the old loop sees
	 * thread != self and leaves.
	 */
	private volatile Thread thread = null;
	private ThreadGroup threadGroup;
	private int threadPriority;
	private boolean isDaemon;

	public String threadName;

	/**
	 * In milliseconds; read again at the start of every sleep.
	 */
	private volatile long sleepLength = 60 * 1000; // 60 Seconds
	private volatile boolean running = false;
	private ActionListener currentActionListener = null;
	/**
	 * The last thread that entered run; isAlive checks it so that a loop still winding down after
	 * stop counts as alive.
	 */
	private volatile Thread mutipleTestThread;

	public Timer(ThreadGroup threadGroup, String threadName, int threadPriority, boolean isDaemon, boolean startNow) {
		super();
		this.errorLog = Logger.getLogger("ErrorLog");
		this.threadGroup = threadGroup;
		this.threadName = threadName;
		this.threadPriority = threadPriority;
		this.isDaemon = isDaemon;
		if (startNow == true) {	start(); }
	} /* Timer() */

	  

	/**
	 * Thread Control
	 */
	public void start() {
		try {
			// A second start while running makes no second thread; it interrupts the sleep, and
			// that cycle then ends without an event.
			if (running==false) {
				this.running = true;

				this.thread = new Thread(this.threadGroup, this, this.threadName);
				this.thread.setDaemon(this.isDaemon);
				this.thread.setPriority(this.threadPriority);
				this.thread.start(); }
			else {
				wakeUp(); }
		} catch (Exception e) {
			errorLog.severe("Error threadGroup=" + threadGroup + ", threadPriority=" + threadPriority + ", threadName='" + threadName + "'"); }
	} /* start() */
	public void stop() {
		this.running = false;
		wakeUp();
	} /* stop() */
	/**
	 * After stop, running is false but this stays true until the loop thread has actually
	 * returned.
	 */
	public boolean isAlive() {
		//Pruefen ob Thread noch aktiv
		if (isRunning()==true) {return true; }
		if (this.thread!=null) { if (this.thread.isAlive()==true) { return true; }}
		if (this.mutipleTestThread!=null) { if (this.mutipleTestThread.isAlive()==true) { return true; }}
		return false;
	} /* isAlive() */
	public boolean isRunning() {
		return this.running;
	} /* isRunning() */
	/**
	 * @param sleepLength
	 */
	public void setSleepLength(long sleepLength) {
		try {
			// The interrupt makes the new length apply at once: changing 60000 to 1000 gives the
			// next event about 1 s later instead of after the rest of the old minute.
			this.sleepLength = sleepLength;
			wakeUp(); }
		catch (Exception e) {
			errorLog.severe("Error"); }
	} /* setSleepLength() */
	public long getSleepLength() { return this.sleepLength; } /* getSleepLength() */
	public void wakeUp() {
		try {
			// thread is null before the first start, and then nothing is interrupted.
			if (this.thread!=null) { this.thread.interrupt(); }}
		catch (Exception e) {
			errorLog.severe("Error"); }
	} /* wakeUp() */
	public void addTimerListener(ActionListener listener, long sleepLength) {
		try {
			// Removes the previous listener, so this method keeps exactly one listener attached;
			// on the first call currentActionListener is null.
			removeActionListener(this.currentActionListener);
			this.currentActionListener = listener;
			setSleepLength(sleepLength);
			addActionListener(listener); }
		catch (Exception e) {
			errorLog.severe("Error"); }
	} /* addTimerListener() */

	  

	/**
	 * Also sets the period back to the 60000 ms default.
	 */
	public void removeTimerListener(ActionListener listener) {
		removeActionListener(listener);
		//Sleeplength reseten
		setSleepLength(60 * 1000);
	} /* removeTimerListener() */



	public void run() {
		final Thread self = Thread.currentThread();
		this.mutipleTestThread = self;
		ActionEvent event;
		boolean interrupted = false;

		// thread==self lets a restarted timer retire its old loop even though running is true
		// again.
		while (this.running&&thread==self) {
			// Yield >> spaeter moeglicher Wechsel
			// Sleep >> Pause
			// Interrupted >> Loesung der Pause
			try {
				Thread.yield();
				Thread.sleep(this.sleepLength);
			}
			catch (InterruptedException ie) {//Ignore
				// Marks the cycle as woken early so that no event is sent for it.
				interrupted = true;	}
			catch (Exception e) {//Ignore
				}


			// Go
			try {
				if (threadName.equalsIgnoreCase("Button")) {
				}
				// Keine Nachricht wenn Pause per interrupt
				// sonst Nachricht senden

				if ( (interrupted==true)&&(thread==self)) {
					// Clears the flag and skips the event; the next pass sleeps for the full
					// length again.
					interrupted = false; }
				else {
					if ((this.running==true)&&(thread==self)) {
						event = new ActionEvent(this,
												ActionEvent.ACTION_PERFORMED,
												threadName);
						// processEvent calls the listeners on this timer thread, not on the AWT
						// event thread.
						processEvent(event); }
				}
			}
			catch (Exception e) {//Ignore
				}
		} // end of while
	} /* run() */

	  

	protected void finalize() {
		this.disposeeAllCreatedObjects();
		this.disposeAllGivenObjects();
	}
	public void dispose() {
		this.disposeeAllCreatedObjects();
		this.disposeAllGivenObjects();
	}
	private void disposeAllGivenObjects() {
		this.threadName = null;
		this.currentActionListener = null;
		this.threadGroup = null;
		this.timerStorage = null;
	}
	private void disposeeAllCreatedObjects() {
		// stop interrupts before the reference is cleared; with thread null, the loop ends because
		// thread==self no longer holds.
		this.stop();
		this.mutipleTestThread = null;
		this.thread = null;
	}
}
