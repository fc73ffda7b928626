/*
 * A daemon thread, started by its own constructor, that sleeps sleepLength milliseconds and then
 * calls processQueue on the given LogServer. It repeats until kill clears the volatile alive flag.
 * Being a daemon, it does not keep the JVM running.
 */
package com.belsanex.c3fire.server.sessionLog;

public class LogTimer extends Thread {

	private LogServer logServer;
	private int sleepLength;
	private volatile boolean alive = true;

	public void kill() {
		this.alive = false;
	}

	public LogTimer(ThreadGroup sessionThreadGroup, LogServer logServer, int sleepLength) {
		super(sessionThreadGroup, "SessionLog");
		this.logServer = logServer;
		this.sleepLength = sleepLength;
		this.setDaemon(true);
		this.start();
	}

	@Override
	protected void finalize() {
		this.kill();
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	public void dispose() {
		this.kill();
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	private void disposeAllGivenObjects() {
		logServer = null;
	}

	private void disposeAllCreatedObjects() {
	}

	@Override
	public void run() {
		while (this.alive) {
			try {
				// An interrupt only shortens the wait; processQueue still runs for that pass.
				this.sleep(this.sleepLength);
			} catch (InterruptedException e) {

			}
			this.logServer.processQueue();
		}
	}

}
