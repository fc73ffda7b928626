/*
 * Replays a recorded session event log onto the map. A ClientTimer drives the clock: each time
 * notification goes through propertyChange to step, which hands every log event earlier than the
 * current time to processEvent, in log order. processEvent splits each event's value string on
 * whitespace and, by numeric event type, sets the timer, starts or changes fires, moves units and
 * their intentions, or creates and deletes symbols through the MapMgr controls, checking unit
 * state against SessionData first. The setters must supply the timer, event vector, map manager,
 * session data and control panel before doInit and the first tick, because the session-control
 * methods use them without null checks. Those methods move SessionData through ready, running,
 * paused and stopped states and switch the control panel's buttons to match.
 */
package com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt;

import com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.ReplayControlPanel;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.SessionLogReplayEvent;
import com.belsanex.c3fire.global.symbol.SymbolData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.ui.map.MapMgr;

import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Replay eventlog of an old session.
 * 
 * (Linked to): AdaptViewPanel, MapMgr, ClientTimer, SessionData
 * 
 * Triggers: propertyChange() from ClientTimer
 */
public class ReplayPlayer implements PropertyChangeListener {
	/**
	*******************************************************************************
	* Declare SystemLogFile
	*******************************************************************************
	*/
	private Logger infoLog;
	private Logger errorLog;

	/**
	*******************************************************************************
	* Link to other objects
	*******************************************************************************
	*/
	private AdaptViewMgr adaptViewMgr;

	/**
	 * Needed only by exitSession, which reaches the analysis frame through this manager.
	 */
	public void setAdaptViewMgr(AdaptViewMgr adaptViewMgr) {
		this.adaptViewMgr = adaptViewMgr;
	}

	private AdaptViewPanel adaptViewPanel;

	public void setAdaptViewPanel(AdaptViewPanel adaptViewPanel) {
		this.adaptViewPanel = adaptViewPanel;
	}

	public AdaptViewPanel getAdaptViewPanel() {
		return adaptViewPanel;
	}

	/**
	 * Every replayed fire, unit and symbol change goes through the controls of this manager, so it
	 * must be set before the first event is due; close sets it back to null.
	 */
	public MapMgr mapMgr = null;

	/**
	 * Holds SessionLogReplayEvent elements. step stops at the first event that is not yet due, so
	 * the vector must be in ascending eventTime order for later events to play on time.
	 */
	private Vector eventVector;
	private ClientTimer clientTimer;
	private SessionData sessionData;

	public void setMapMgr(MapMgr mapMgr) {
		this.mapMgr = mapMgr;
	}

	public void setEventVector(Vector eventVector) {
		this.eventVector = eventVector;
	}

	public void setClientTimer(ClientTimer clientTimer) {
		this.clientTimer = clientTimer;
	}

	public void setSessionData(SessionData sessionData) {
		this.sessionData = sessionData;
	}

	/**
	*******************************************************************************
	* GUI and objects
	*******************************************************************************
	*/
	private ReplayControlPanel replayControlPanel = null;

	/**
	 * Set in doInit and not read elsewhere in this class.
	 */
	private volatile SimpleDateFormat dateFormatter;

	public ReplayControlPanel getReplayControlPanel() {
		return replayControlPanel;
	}

	public void setReplayControlPanel(
			ReplayControlPanel replayControlPanel) {
		this.replayControlPanel = replayControlPanel;
	}

	/**
	*******************************************************************************
	* Basic init of the object
	*******************************************************************************
	*/
	public ReplayPlayer() {
		/**
		 * Init logfiles
		 */
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * Call after setClientTimer, or the player never registers with the timer and receives no
	 * ticks. Calling it twice registers the listener twice.
	 */
	public void doInit() {
		if (clientTimer != null) {
			clientTimer.addPropertyChangeListener(
					ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING,
					this);

		}

		// The formatter uses a GMT calendar, so a millisecond count formats as a plain clock value
		// with no local offset; 3,725,000 ms formats as 01:02:05.
		dateFormatter = new SimpleDateFormat("HH:mm:ss");
		dateFormatter
				.setCalendar(Calendar.getInstance(TimeZone.getTimeZone("GMT")));
	}

	/**
	*******************************************************************************
	* Close the object
	*******************************************************************************
	*/
	protected void finalize() {
		// Runs the same reference clearing as close when the object is garbage collected.
		closeObject();
	}

	public void close() {
		closeObject();
	}

	/**
	 * Clears the links so the player no longer holds the timer, events, map or session. Any later
	 * step or session call then fails on a null reference.
	 */
	private void closeObject() {
		clientTimer = null;
		eventVector = null;
		mapMgr = null;
		adaptViewMgr = null;
		sessionData = null;
		errorLog = null;
		infoLog = null;
	}

	/**
	*******************************************************************************
	* Listen to changes from the client timer
	*******************************************************************************
	*/
	public void propertyChange(PropertyChangeEvent evt) {
		try {
			// Compared case-insensitively, and only this property name leads to a step;
			// notifications for other properties are ignored.
			if (evt.getPropertyName().equalsIgnoreCase(
					ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_LONG)) {

				// The new value is expected to be a Long; any other type throws
				// ClassCastException, which the catch below only logs.
				Long currentTime = (Long) evt.getNewValue();
				if (currentTime != null) {
					step(currentTime.longValue());
				}

			}

		} catch (Exception e) {
			errorLog
					.warning("Error while processing propertyChange:");
		}

	}

	/**
	 * Step thru the eventlog.
	 *  
	 */
	private int currentEvent = 0;

	/**
	 * Plays, in order, every event due before currentTime, starting from the saved index. A timer
	 * that jumps ahead, for example through step10, replays all the skipped events in one call.
	 * Time going backwards replays nothing, because the index never moves back.
	 */
	public void step(long currentTime) {
		try {
			if (currentEvent < eventVector.size()) {
				SessionLogReplayEvent event = (SessionLogReplayEvent) eventVector
						.elementAt(currentEvent);
				// The comparison is strict. With currentTime 5000, an event stamped 5000 waits for
				// the next tick with a later time, while one stamped 4999 plays now.
				while ((currentEvent < eventVector.size())
						&& (((SessionLogReplayEvent) eventVector.elementAt(currentEvent)).eventTime < currentTime)) {
					event = (SessionLogReplayEvent) eventVector
							.elementAt(currentEvent);
					// The index advances before processEvent runs. An event whose handler throws
					// is therefore skipped on the next tick instead of being retried forever.
					currentEvent++;
					this.processEvent(event.eventType, event.values);
				}

				if (currentEvent == eventVector.size()) {
				}

			}

		} catch (Exception e) {
			errorLog
					.warning("Error while processing propertyChange:");
		}
	}

	/**
	 * Dispatches on the numeric event type. Types without a branch fall through and are ignored,
	 * and most branches catch their own parse errors so that one bad event does not stop the
	 * replay.
	 */
	private void processEvent(int eventType, String eventValues) {
		if (eventType == 10) {
			// Scenario event
			StringTokenizer tokens = new StringTokenizer(eventValues,
					" \t\r\n");
			// Missing tokens leave these as empty strings, so a short "StartFire" line ends up
			// with empty coordinates.
			String command = "";
			String value1 = "";
			String value2 = "";

			try {
				if (tokens.hasMoreTokens()) {
					command = tokens.nextToken();
				}
				if (tokens.hasMoreTokens()) {
					value1 = tokens.nextToken();
				}
				if (tokens.hasMoreTokens()) {
					value2 = tokens.nextToken();
				}

			} catch (Exception ex) {

			}

			if (command.equalsIgnoreCase("SetTime")) {
				// The raw token is passed on unparsed, so ClientTimer.setTime decides how to read
				// the time text.
				clientTimer.setTime(value1);

			} else if (command.equalsIgnoreCase("StartFire")) {
				// A coordinate stays 0 when its token is missing or not an integer; the parse
				// errors are logged but do not return early.
				int xPos = 0;
				int yPos = 0;
				try {
					xPos = (new Integer(value1)).intValue();
				} catch (Exception ex) {
					errorLog
							.warning("Error : Unable to parse posX in scenario event, command='"
									+ command
									+ "', value1='"
									+ value1
									+ "', value2='" + value2 + "'");
				}

				try {
					yPos = (new Integer(value2)).intValue();
				} catch (Exception ex) {
					errorLog
							.warning("Error : Unable to parse posY in scenario event, command='"
									+ command
									+ "', value1='"
									+ value1
									+ "', value2='" + value2 + "'");
				}

				// Both coordinates must be nonzero. "StartFire 12 abc" leaves yPos at 0 and starts
				// no fire, and a genuine 0 coordinate is also skipped.
				if ((xPos != 0) && (yPos != 0)) {
					this.mapMgr.getFireClientControl()
							.setFireCalledByServer(
									2,
									new Point(xPos, yPos));

				}

			}

		} else if (eventType == 11) {
			// Fire state change
			StringTokenizer tokens = new StringTokenizer(eventValues,
					" \t\r\n");
			String fireState = "";
			String xPosString = "";
			String yPosString = "";
			try {
				if (tokens.hasMoreTokens()) {
					fireState = tokens.nextToken();
				}
				if (tokens.hasMoreTokens()) {
					xPosString = tokens.nextToken();
				}
				if (tokens.hasMoreTokens()) {
					yPosString = tokens.nextToken();
				}

				// The state and both coordinates are parsed inside the call. A missing token makes
				// new Integer("") throw NumberFormatException, so "3 14" changes nothing and only
				// logs a warning.
				mapMgr.getFireClientControl().setFireCalledByServer(
						(new Integer(fireState)).intValue(),
						new Point((new Integer(xPosString)).intValue(),
								(new Integer(yPosString)).intValue()));

			} catch (Exception ex) {
				errorLog.warning("Error while parse FireState.");
			}

		} else if (eventType == 12) {
			// Unit state
			StringTokenizer tokens = new StringTokenizer(eventValues,
					" \t\r\n");
			// Expected layout: seven integers followed by eight floats. Absent trailing tokens
			// keep their 0 defaults, but a token that does not parse aborts the whole event.
			int value1 = 0;
			int value2 = 0;
			int value3 = 0;
			int value4 = 0;
			int value5 = 0;
			int value6 = 0;
			int value7 = 0;
			float value8 = 0;
			float value9 = 0;
			float value10 = 0;
			float value11 = 0;
			float value12 = 0;
			float value13 = 0;
			float value14 = 0;
			float value15 = 0;

			try {
				if (tokens.hasMoreTokens()) {
					value1 = (new Integer(tokens.nextToken()))
							.intValue();
				}
				if (tokens.hasMoreTokens()) {
					value2 = (new Integer(tokens.nextToken()))
							.intValue();
				}
				if (tokens.hasMoreTokens()) {
					value3 = (new Integer(tokens.nextToken()))
							.intValue();
				}
				if (tokens.hasMoreTokens()) {
					value4 = (new Integer(tokens.nextToken()))
							.intValue();
				}
				if (tokens.hasMoreTokens()) {
					value5 = (new Integer(tokens.nextToken()))
							.intValue();
				}
				if (tokens.hasMoreTokens()) {
					value6 = (new Integer(tokens.nextToken()))
							.intValue();
				}
				if (tokens.hasMoreTokens()) {
					value7 = (new Integer(tokens.nextToken()))
							.intValue();
				}

				// The floats are parsed, so a malformed one still aborts the event, but only
				// value1 through value6 are used below.
				if (tokens.hasMoreTokens()) {
					value8 = (new Float(tokens.nextToken()))
							.floatValue();
				}

				if (tokens.hasMoreTokens()) {
					value9 = (new Float(tokens.nextToken()))
							.floatValue();
				}

				if (tokens.hasMoreTokens()) {
					value10 = (new Float(tokens.nextToken()))
							.floatValue();
				}

				if (tokens.hasMoreTokens()) {
					value11 = (new Float(tokens.nextToken()))
							.floatValue();
				}

				if (tokens.hasMoreTokens()) {
					value12 = (new Float(tokens.nextToken()))
							.floatValue();
				}

				if (tokens.hasMoreTokens()) {
					value13 = (new Float(tokens.nextToken()))
							.floatValue();
				}

				if (tokens.hasMoreTokens()) {
					value14 = (new Float(tokens.nextToken()))
							.floatValue();
				}

				if (tokens.hasMoreTokens()) {
					value15 = (new Float(tokens.nextToken()))
							.floatValue();
				}

				/**
				 * Retrieve unit
				 */
				UnitData unitData = this.sessionData
						.getUnitDataStorage().getUnitWithIDNr(
								value1);

				/**
				 * Set position
				 */
				if ((unitData.getPos().x != value2)
						|| (unitData.getPos().y != value3)) {
					// The map is updated only when the logged position differs from the stored
					// one. Stored (10,20) with logged "10 20" makes no call, while "10 21" moves
					// the unit; value4 is passed through unchanged.
					mapMgr.getUnitClientControl()
							.setUnitPositionOnMap(value1,
									new Point(value2, value3), value4,
									true, false, false);
				}

				/**
				 * Set intention
				 */
				if ((unitData.getIntention().x != value5)
						|| (unitData.getIntention().y != value6)) {
					// Same change check for the intention point: value5 and value6 are compared
					// with the unit's current intention.
					mapMgr.getUnitClientControl()
							.setUnitIntentionOnMap(value1,
									new Point(value5, value6));
				}

			} catch (Exception ex) {
				errorLog.warning("Error while parse UnitState.");
			}

		} else if (eventType == 35) {
			// Symbol event
			StringTokenizer tokens = new StringTokenizer(eventValues,
					" \t\r\n");
			// Defaults stand in for absent tokens. A missing state token leaves state 0, which
			// matches no branch below, so nothing is changed.
			Integer symbolIDNr = new Integer(0);
			Integer symbolTypeIDNr = new Integer(0);
			int xPos = 0;
			int yPos = 0;
			int state = 0;

			try {
				// Token order is type id, symbol id, type id, x, y, state.
				if (tokens.hasMoreTokens()) {
					symbolTypeIDNr = new Integer(tokens
							.nextToken());
				}
				if (tokens.hasMoreTokens()) {
					symbolIDNr = new Integer(tokens
							.nextToken());
				}
				if (tokens.hasMoreTokens()) {
					// The third token overwrites the type read from the first, so the type that
					// reaches SymbolData is the third token whenever it is present.
					symbolTypeIDNr = new Integer(tokens
							.nextToken());
				}
				if (tokens.hasMoreTokens()) {
					xPos = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					yPos = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					state = (new Integer(tokens.nextToken()))
							.intValue();
				}

				SymbolData symbolData = new SymbolData();
				symbolData.setIDNr(symbolIDNr);
				symbolData.setTypeIDNr(symbolTypeIDNr);
				symbolData.setPos(new Point(xPos, yPos));

				// State 1 creates, 2 updates and 3 deletes the symbol through the map's symbol
				// control; any other state leaves the map as it is.
				if (state == 1) {
					mapMgr.getSymbolClientControl().createSymbolCalledByServer(
							symbolData);

				} else if (state == 2) {
					mapMgr.getSymbolClientControl().setStateSymbolCalledByServer(
							symbolData);

				} else if (state == 3) {
					mapMgr.getSymbolClientControl().deleteSymbolCalledByServer(
							symbolData);

				}

			} catch (Exception ex) {
				errorLog.warning("Error while parse UnitState.");
			}

		} else if (eventType == 36) {
			// Same token layout as type 35, so the first-token overwrite applies here too.
			StringTokenizer tokens = new StringTokenizer(eventValues,
					" \t\r\n");
			Integer symbolIDNr = new Integer(0);
			Integer symbolTypeIDNr = new Integer(0);
			int xPos = 0;
			int yPos = 0;
			int state = 0;

			try {
				if (tokens.hasMoreTokens()) {
					symbolTypeIDNr = new Integer(tokens
							.nextToken());
				}
				if (tokens.hasMoreTokens()) {
					symbolIDNr = new Integer(tokens
							.nextToken());
				}
				if (tokens.hasMoreTokens()) {
					symbolTypeIDNr = new Integer(tokens
							.nextToken());
				}
				if (tokens.hasMoreTokens()) {
					xPos = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					yPos = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					state = (new Integer(tokens.nextToken()))
							.intValue();
				}

				SymbolData symbolData = new SymbolData();
				symbolData.setIDNr(symbolIDNr);
				symbolData.setTypeIDNr(symbolTypeIDNr);
				symbolData.setPos(new Point(xPos, yPos));

				// Only deletions are replayed for this event type
				if (state == 1) {

				} else if (state == 2) {

				} else if (state == 3) {
					mapMgr.getSymbolClientControl().deleteSymbolCalledByServer(
							symbolData);

				}

			} catch (Exception ex) {
				errorLog.warning("Error while parse UnitState.");
			}

		} else if (eventType == 80) {

		} else if (eventType == 81) {
			StringTokenizer tokens = new StringTokenizer(eventValues,
					" \t\r\n");
			int xPos = 0;
			int yPos = 0;
			int width = 0;
			int height = 0;
			try {
				if (tokens.hasMoreTokens()) {
					xPos = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					yPos = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					width = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					height = (new Integer(tokens.nextToken())).intValue();
				}

			} catch (Exception ex) {
				errorLog.warning("Error while parse 81.");
			}

		} else if (eventType == 82) {
			StringTokenizer tokens = new StringTokenizer(eventValues,
					" \t\r\n");
			int xPos = 0;
			int yPos = 0;
			int width = 0;
			int height = 0;
			try {
				if (tokens.hasMoreTokens()) {
					xPos = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					yPos = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					width = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					height = (new Integer(tokens.nextToken())).intValue();
				}

				// Remaining tokens are texts with '_' standing for spaces
				String[] texts = new String[tokens.countTokens()];
				if (tokens.hasMoreTokens()) {
					texts[0] = tokens.nextToken().replace('_', ' ');
				}
				if (tokens.hasMoreTokens()) {
					texts[1] = tokens.nextToken().replace('_', ' ');
				}
				if (tokens.hasMoreTokens()) {
					texts[2] = tokens.nextToken().replace('_', ' ');
				}
				if (tokens.hasMoreTokens()) {
					texts[3] = tokens.nextToken().replace('_', ' ');
				}
				if (tokens.hasMoreTokens()) {
					texts[4] = tokens.nextToken().replace('_', ' ');
				}
				if (tokens.hasMoreTokens()) {
					texts[5] = tokens.nextToken().replace('_', ' ');
				}
				if (tokens.hasMoreTokens()) {
					texts[6] = tokens.nextToken().replace('_', ' ');
				}
				if (tokens.hasMoreTokens()) {
					texts[7] = tokens.nextToken().replace('_', ' ');
				}

			} catch (Exception ex) {
				errorLog.warning("Error while parse 82.");
			}

		} else if (eventType == 83) {

		} else if (eventType == 84) {
			StringTokenizer tokens = new StringTokenizer(eventValues,
					" \t\r\n");
			int xPos = 0;
			int yPos = 0;
			try {
				if (tokens.hasMoreTokens()) {
					xPos = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					yPos = (new Integer(tokens.nextToken())).intValue();
				}

			} catch (Exception ex) {
				errorLog.warning("Error while parse 81.");
			}

		} else if (eventType == 85) {
			StringTokenizer tokens = new StringTokenizer(eventValues,
					" \t\r\n");
			int x1 = 0;
			int y1 = 0;
			int x2 = 0;
			int y2 = 0;
			try {
				if (tokens.hasMoreTokens()) {
					x1 = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					y1 = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					x2 = (new Integer(tokens.nextToken())).intValue();
				}
				if (tokens.hasMoreTokens()) {
					y2 = (new Integer(tokens.nextToken())).intValue();
				}

			} catch (Exception ex) {
				errorLog.warning("Error while parse 81.");
			}
		}

	}

	/**
	 * Marks the session ready, starts the timer and enables only the start button. startSession
	 * then sets the time running.
	 */
	public void setSessionReady() {
		sessionData.sessionState = SessionData.STATE_READY;
		replayControlPanel.startButton.setEnabled(true);
		clientTimer.start();
	}

	/**
	 * While running, only pause and stop stay usable; the manual step buttons are disabled so they
	 * do not move the clock while it is already advancing.
	 */
	public void startSession() {
		sessionData.sessionState = SessionData.STATE_RUNNING;
		clientTimer.setTimeRunning(true);
		replayControlPanel.startButton.setEnabled(false);
		replayControlPanel.pauseButton.setEnabled(true);
		replayControlPanel.stopButton.setEnabled(true);
		replayControlPanel.step1Button.setEnabled(false);
		replayControlPanel.step10Button.setEnabled(false);
	}

	/**
	 * Stops the clock and re-enables start and the step buttons. The stop button keeps its current
	 * state, so a paused replay can still be stopped.
	 */
	public void pauseSession() {
		sessionData.sessionState = SessionData.STATE_PAUSED;
		clientTimer.setTimeRunning(false);
		replayControlPanel.startButton.setEnabled(true);
		replayControlPanel.pauseButton.setEnabled(false);
		replayControlPanel.step1Button.setEnabled(true);
		replayControlPanel.step10Button.setEnabled(true);
	}

	/**
	 * Disables every button. No method here enables them again, so a stopped replay cannot be
	 * resumed from the panel.
	 */
	public void stopSession() {
		sessionData.sessionState = SessionData.STATE_STOPPED;
		clientTimer.setTimeRunning(false);
		replayControlPanel.startButton.setEnabled(false);
		replayControlPanel.pauseButton.setEnabled(false);
		replayControlPanel.stopButton.setEnabled(false);
		replayControlPanel.step1Button.setEnabled(false);
		replayControlPanel.step10Button.setEnabled(false);
	}

	/**
	 * Exit closes the tool's frame as File > Exit does, which ends the tool.
	 */
	public void exitSession() {
		adaptViewMgr.getAnalysisFrame().close();
	}

	/**
	 * Moves the timer forward one second. The panel enables this only while paused.
	 */
	public void step1() {
		clientTimer.stepSeconds(1);
	}

	/**
	 * Like step1, but moves the timer forward ten seconds.
	 */
	public void step10() {
		clientTimer.stepSeconds(10);
	}

}
