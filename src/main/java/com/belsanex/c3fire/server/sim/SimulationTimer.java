/*
 * Runs the session clock on its own daemon thread: every 100 ms it derives the elapsed session
 * second from the wall clock. On each new second it fires a time property change, advances the
 * symbol manager and, outside replay, feeds the scenario parser and runs every queued event that
 * is due. setTime anchors the clock, and it only advances while setTimeRunning(true) is in effect.
 * The sync methods push the current time to roles, managers and observers as SessionTimeSync and
 * SessionSetTime messages. Collaborators are injected through setters and must be set before the
 * thread starts, since the loop uses sessionData, scenarioParser and eventQueue without null
 * checks.
 */
package com.belsanex.c3fire.server.sim;

import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.observer.ObserverDataStorage;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.server.scenario.ScenarioParser;
import com.belsanex.c3fire.server.server.Server;
import com.belsanex.c3fire.server.symbol.SymbolServerMgr;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.net.message.Message;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.TimeZone;
import java.util.logging.Logger;

public class SimulationTimer extends Thread implements SimulationTimerConstants {

	private Logger errorLog;
	private Logger tracePCLog;
	private Logger infoLog;

	 
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		tracePCLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.server.sim.SimulationTimer.pc");
		errorLog = Logger.getLogger("ErrorLog");
	}

	private Server server = null;
	private RoleDataStorage roleDataStorage;
	private ManagerDataStorage managerDataStorage;
	private ObserverDataStorage observerDataStorage;
	private EventQueue eventQueue;
	private SessionData sessionData;
	private SessionLogInterface sessionLog;
	private SymbolServerMgr symbolServerMgr;

	public void setServer(Server server) {
		this.server = server;
	}

	public void setRoleDataStorage(RoleDataStorage roleDataStorage) {
		this.roleDataStorage = roleDataStorage;
	}

	public void setManagerDataStorage(ManagerDataStorage managerDataStorage) {
		this.managerDataStorage = managerDataStorage;
	}

	public void setObserverDataStorage(ObserverDataStorage observerDataStorage) {
		this.observerDataStorage = observerDataStorage;
	}

	public void setEventQueue(EventQueue eventQueue) {
		this.eventQueue = eventQueue;
	}

	public void setSessionData(SessionData sessionData) {
		this.sessionData = sessionData;
	}

	public void setSessionLog(SessionLogInterface sessionLog) {
		this.sessionLog = sessionLog;
	}

	public void setSymbolServerMgr(SymbolServerMgr symbolServerMgr) {
		this.symbolServerMgr = symbolServerMgr;
	}

	
	/**
	 * Parses an HH:mm:ss string by fixed character positions into seconds and shifts diffDate so
	 * that run counts on from that value; e.g. "01:02:03" gives 3 + 2*60 + 1*3600 = 3723 and
	 * diffDate = now - 3723000. A null, short or non-numeric string is only logged and leaves
	 * every field unchanged, because all assignments come after the parsing.
	 */
	public void setTime(String time) {
		try {
			timeCounter = Integer.parseInt(time.substring(6, 8))
					+ Integer.parseInt(time.substring(3, 5)) * 60
					+ Integer.parseInt(time.substring(0, 2)) * 3600;
			timeString = time;
			currentTime = System.currentTimeMillis();
			diffDate = currentTime - timeCounter * 1000;
		} catch (Exception e) {
			errorLog.warning("Error :" + e.toString()); 
		}
	}

	/**
	 * Sleep in milliseconds between loop passes, so a new second is noticed up to about 100 ms
	 * late.
	 */
	private int Interval = 100; 
	/**
	 * Wall-clock milliseconds at which session time zero would have been; elapsed seconds are (now
	 * - diffDate) / 1000.
	 */
	private volatile long diffDate = 0;
	public volatile long timeCounter = 0;
	private long currentTime;
	private long lastSecond = 0;
	public int timeStep = 0;
	public long nextSimulationStepTime = 0;

	private volatile boolean timeRunning = false;

	/**
	 * Restarting re-anchors the clock to the last formatted timeString, so the paused interval is
	 * not counted. The state event always carries an old value opposite to the new one, so
	 * listeners get it on every call, even when the state did not change; listener exceptions are
	 * caught and logged with the listener count.
	 */
	public void setTimeRunning(boolean timeRunning) {
		this.timeRunning = timeRunning;
		if (timeRunning)
			setTime(timeString);
		try {
			tracePCLog.finer("Fire Event - SIMULATION_TIMER_PROPERTY_CHANGE_STATE - timeRunning = " + timeRunning);
			if (timeRunning == true) {
				new Boolean(true);
				propertyChangeSupport.firePropertyChange(
						SIMULATION_TIMER_PROPERTY_CHANGE_STATE, new Boolean(
								false), new Boolean(timeRunning));
			} else {
				new Boolean(false);
				propertyChangeSupport.firePropertyChange(
						SIMULATION_TIMER_PROPERTY_CHANGE_STATE, new Boolean(
								true), new Boolean(timeRunning));
			}
		} catch (Exception e) {  
			errorLog.warning("Error while Fire CHANGE_STATE Event:" + e.toString());
			errorLog.warning("Number of Listeners = "
					+ propertyChangeSupport.getPropertyChangeListeners(SIMULATION_TIMER_PROPERTY_CHANGE_STATE).length);
			e.printStackTrace();
		}
	}

	public boolean getTimeRunning() {
		return timeRunning;
	}

	private ScenarioParser scenarioParser;

	public void setScenarioParse(ScenarioParser scenarioParser) {
		this.scenarioParser = scenarioParser;
	}

	public volatile String timeString = "00:00:00";
	private volatile SimpleDateFormat dateFormatter;

	/**
	 * Joins the session thread group as a daemon, so it does not keep the JVM alive; loggers and
	 * property change support exist before any setter or listener registration.
	 */
	public SimulationTimer(ThreadGroup sessionThreadGroup) {
		super(sessionThreadGroup, "SimulationTimer");
		initLoggers();
		createPropertyChangeSupport();
		this.setDaemon(true);
		dateFormatter = new SimpleDateFormat("HH:mm:ss");
		// Formatting in GMT renders a second count as a plain clock reading with no zone offset,
		// e.g. 3723 becomes "01:02:03"; a day or more wraps, so 90000 also formats as "01:00:00".
		dateFormatter.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
	}

	public void init() {}
	
	protected void finalize() {
		kill();
		disposeAllCreatedObjects();
		disposeAllGivenObjects();
	}
	
	
	/**
	 * Stops the loop, empties the event queue and drops all references; the thread ends at its
	 * next check of alive.
	 */
	public void dispose() {
		kill();
		disposeAllCreatedObjects();
		disposeAllGivenObjects();
	}

	

	private void disposeAllGivenObjects() {
		managerDataStorage = null;
		symbolServerMgr = null;
		roleDataStorage = null;
		scenarioParser = null;
		server = null;
		sessionData = null;
		sessionLog = null;
	}
	
	private void disposeAllCreatedObjects() {
		if(eventQueue != null) { 
			eventQueue.disposeAllMembers();
			eventQueue = null;
		}
		timeString = null;
		dateFormatter = null;
		// ##############################
		// ### Loggers / Writers / Readers
		// ##############################
		errorLog = null;
		infoLog = null;
	}
	

	private volatile boolean alive = true;

	public void kill() {
		alive = false;
	}

	public void run() {
		while (alive) {
			try {
				sleep(Interval);
			} catch (InterruptedException e) {
			}
			// Deferred request from setTimeAndSendTimeToAllClientsFromInternalThread, so the
			// blocking client sync runs on this thread; while it waits, no seconds are processed.
			if (internalThreadSendTime) {
				internalThreadSendTime = false;
				SetTimeAndSendTimeToAllClients(internalThreadTimeSt);
			}
			if (timeRunning) {
				timeCounter = (System.currentTimeMillis() - diffDate) / 1000;

				// If more than one second passes between checks, only the latest second is
				// handled, and the parser and symbol manager receive that value directly.
				if (timeCounter != lastSecond) {
					timeString = dateFormatter.format(new Date(timeCounter * 1000));
					// Generate Event to notify attached Listener = Application
					propertyChangeSupport.firePropertyChange(
							SIMULATION_TIMER_PROPERTY_CHANGE_TIME, null,
							new Long(timeCounter));

					if (symbolServerMgr != null)
						symbolServerMgr.timeStep(timeCounter);
					lastSecond = timeCounter;
					// In replay only the time event and the symbol step happen; scenario parsing
					// and queued events are skipped.
					if (!sessionData.replay) {
						scenarioParser.parse(timeCounter);
						// Moves the step mark forward once it is reached, e.g. at second 10 with
						// timeStep 5 it becomes 15.
						if (timeCounter >= nextSimulationStepTime) {
							nextSimulationStepTime = timeCounter + timeStep;
						}
						// Runs every event whose time has come, including several due in the same
						// second or ones overdue after a skipped second; the loop ends only when
						// nextEventTime moves past timeCounter.
						while (timeCounter >= eventQueue.nextEventTime)
							eventQueue.doNextEvent();
					}
				}
			}
		}
	}

	
	public String createTimeSt(long timeCounter) {
		return dateFormatter.format(new Date(timeCounter * 1000));
	}

	/**
	 * Sends the sync message and then the current time without waiting for replies; role and
	 * manager sync flags are cleared before each send, while observers get only the set-time
	 * message.
	 */
	public void sendTimeToAllClients() {
		roleDataStorage.setAllRolesTimeSyncFalse();
		managerDataStorage.setAllManagersTimeSyncFalse();
		roleDataStorage.sendMessageToAllRoles(createMessageSessionTimeSync());
		managerDataStorage
				.sendMessageToAllManagers(createMessageSessionTimeSync());
		timeCounter = (System.currentTimeMillis() - diffDate) / 1000;
		timeString = dateFormatter.format(new Date(timeCounter * 1000));
		roleDataStorage.setAllRolesTimeSyncFalse();
		managerDataStorage.setAllManagersTimeSyncFalse();
		Message message = createMessageSessionSetTime();
		roleDataStorage.sendMessageToAllRoles(message);
		managerDataStorage.sendMessageToAllManagers(message);
		observerDataStorage.sendMessageToAllObservers(message);
	}

	private volatile boolean internalThreadSendTime = false;
	private volatile String internalThreadTimeSt = "00:00:00";

	/**
	 * Only records the request; the timer thread picks it up within about one interval. The string
	 * is written before the flag, so the thread sees it once the flag is set; a second request
	 * before pickup replaces the first.
	 */
	public void setTimeAndSendTimeToAllClientsFromInternalThread(String time) {
		internalThreadTimeSt = time;
		internalThreadSendTime = true;
	}

	/**
	 * Blocking variant: waits until every role and manager reports sync, re-anchors the clock to
	 * the given time, sends it, then waits again. Both waits poll every 100 ms with no time limit,
	 * so a client that never syncs keeps the caller here.
	 */
	public void SetTimeAndSendTimeToAllClients(String time) {
		roleDataStorage.setAllRolesTimeSyncFalse();
		managerDataStorage.setAllManagersTimeSyncFalse();
		roleDataStorage.sendMessageToAllRoles(createMessageSessionTimeSync());
		managerDataStorage
				.sendMessageToAllManagers(createMessageSessionTimeSync());
		while (!roleDataStorage.isAllRolesTimeSync()
				|| !managerDataStorage.isAllManagersTimeSync()) {
			try {
				sleep(100);
			} catch (Exception e) {
			}
		}
		setTime(time);
		// Now set all clients time to new time
		timeCounter = (System.currentTimeMillis() - diffDate) / 1000;
		timeString = dateFormatter.format(new Date(timeCounter * 1000));
		roleDataStorage.setAllRolesTimeSyncFalse();
		managerDataStorage.setAllManagersTimeSyncFalse();
		Message message = createMessageSessionSetTime();
		roleDataStorage.sendMessageToAllRoles(message);
		managerDataStorage.sendMessageToAllManagers(message);
		observerDataStorage.sendMessageToAllObservers(message);
		while (!roleDataStorage.isAllRolesTimeSync()
				|| !managerDataStorage.isAllManagersTimeSync()) {
			try {
				sleep(100);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Reads the current timeString, so callers refresh it before building the message.
	 */
	public Message createMessageSessionSetTime() {
		Hashtable messageHT = new Hashtable(20);
		messageHT.put("Time", timeString);
		return new Message(MessageInfo.serverIDNr, ClientData.NOT_DEFINED,
				MessageInfo.ModuleSession, MessageInfo.SessionSetTime, messageHT);
	}

	private Message createMessageSessionTimeSync() {
		Hashtable messageHT = new Hashtable(5);
		return new Message(MessageInfo.serverIDNr, ClientData.NOT_DEFINED,
				MessageInfo.ModuleSession, MessageInfo.SessionTimeSync, messageHT);
	}

	// ***************************************************************************************************
	// * ********************************* Property Change Support *************************************
	// * ***************************************************************************************************



	protected transient PropertyChangeSupport propertyChangeSupport;

	public boolean existPropertyChangeSupport() {
		return propertyChangeSupport != null;
	}

	/**
	 * Replaces any existing support and drops its listeners; the constructor calls it once.
	 */
	public void createPropertyChangeSupport() {
		propertyChangeSupport = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(String type, PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(type, listener);
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(String type, PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(type, listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}

}
