/*
 * Builds the session manager's window from injected environment, configuration and client objects,
 * then keeps it in step with the running session. Callers set the fields through the setters and
 * then call doInit. doInit creates the info panel, frame, main panel and map view manager, in an
 * order where each is handed the pieces already built. After that, parseMessage is the entry for
 * server messages: it updates the shared SessionData, the ClientTimer and the map view. The button
 * methods send session requests back through the client connection. disposeAllObjects, reached
 * from close, dispose, reset or finalize, closes the frame and map view and then clears every
 * reference, including the loggers.
 */
package com.belsanex.c3fire.manager;

import com.belsanex.c3fire.client.client.Client;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.client.sequence.SequenceClientMgr;
import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3fire.manager.managerMapView.ManagerMapViewMgr;
import com.belsanex.c3fire.manager.managerMapView.ui.ManagerMapViewPanel;
import com.belsanex.c3fire.manager.ui.ManagerFrame;
import com.belsanex.c3fire.manager.ui.ManagerInfoPanel;
import com.belsanex.c3fire.manager.ui.ManagerMainPanel;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Serves as the ActionListener for the manager frame's menu and routes incoming session messages;
 * most collaborators arrive through setters and are only read once doInit runs.
 */
public class ManagerMgr implements ActionListener,
		PropertyChangeListener {

	/**
	 * Both loggers are fetched by name from java.util.logging, so any other code asking for
	 * "InfoLog" or "ErrorLog" writes to the same instances; transient keeps them out of serialized
	 * state.
	 */
	private transient Logger errorLog, infoLog;

	/**
	 * Called first in the constructor so that every later catch block has a logger to write to.
	 */
	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	private Environment env;
	private URL codeBase;
	private Hashtable configHT;
	private Hashtable configUIHT;

	public void setEnv(Environment env) {
		this.env = env;
	}

	public void setCodeBase(URL codeBase) {
		this.codeBase = codeBase;
	}

	public void setConfigHT(Hashtable configHT) {
		this.configHT = configHT;
	}

	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}

	// Client
	private ModuleData moduleData = null;
	private Client client;
	private ClientTimer clientTimer;
	private ClientData clientData;

	public void setModuleData(ModuleData moduleData) {
		this.moduleData = moduleData;
	}

	public ModuleData getModuleData() {
		return this.moduleData;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public void setClientTimer(ClientTimer clientTimer) {
		this.clientTimer = clientTimer;
	}

	public void setClientData(ClientData clientData) {
		this.clientData = clientData;
	}

	private SessionData sessionData;

	public void setSessionData(SessionData sessionData) {
		this.sessionData = sessionData;
	}

	public SessionData getSessionData() {
		return sessionData;
	}

	public RoleData roleData;

	public void setRoleData(RoleData roleData) {
		this.roleData = roleData;
	}

	public int threadGroupPriority = 3;
	public int threadSleepLenght = 200;

	private Vector scenarioEvents;

	public void setScenarioEvents(Vector scenarioEvents) {
		this.scenarioEvents = scenarioEvents;
	}

	private SequenceClientMgr sequenceClientMgr;

	public void setSequenceClientMgr(SequenceClientMgr sequenceClientMgr) {
		this.sequenceClientMgr = sequenceClientMgr;
	}

	private ManagerFrame managerFrame;

	public void setManagerFrame(ManagerFrame managerFrame) {
		this.managerFrame = managerFrame;
	}

	private void createManagerFrame() {
		managerFrame = new ManagerFrame();
		lookAndFeelMgr.addComponent(managerFrame);

		managerFrame.setConfigUIHT(configUIHT);
		managerFrame.setEnv(env);

		managerFrame.setCodeBase(codeBase);

		managerFrame.setSessionData(sessionData);
		managerFrame.setConfigCheckInterface(configCheckOutput);
		managerFrame.setManagerMainPanel(managerMainPanel);
		managerFrame.setLookAndFeel(lookAndFeelMgr);
		managerFrame.setClientThreadGroup(clientThreadGroup);
		managerFrame.setLicenseInfoHT(licenseInfoHT);
		managerFrame.setSystemInfo(systemInfo);
		managerFrame.setTimerStorage(timerStorage);
		managerFrame.setManagerInfoPanel(managerInfoPanel);
		managerFrame.setManagerMgr(this);
	}

	public ThreadGroup clientThreadGroup;

	public void setClientThreadGroup(ThreadGroup clientThreadGroup) {
		this.clientThreadGroup = clientThreadGroup;
	}

	private TimerStorage timerStorage;

	public void setTimerStorage(TimerStorage timerStorage) {
		this.timerStorage = timerStorage;
	}

	private SystemInfo systemInfo;

	public void setSystemInfo(SystemInfo systemInfo) {
		this.systemInfo = systemInfo;
	}

	private Hashtable licenseInfoHT;

	public void setLicenseInfoHT(Hashtable licenseInfoHT) {
		this.licenseInfoHT = licenseInfoHT;
	}

	private LookAndFeelMgr lookAndFeelMgr;

	public void setLookAndFeel(LookAndFeelMgr lookAndFeelMgr) {
		this.lookAndFeelMgr = lookAndFeelMgr;
	}

	protected ConfigCheckInterface configCheckOutput;

	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput = configCheckOutput;
	}

	/**
	 * The session data is created and initialised here so that getSessionData returns a usable
	 * object before doInit; a later setSessionData call replaces it, and the components built in
	 * doInit receive whichever instance is current at that time.
	 */
	public ManagerMgr() {
		initLoggers();
		sessionData = new SessionData();
		sessionData.doInit();
	}

	/**
	 * Expects env, configUIHT, lookAndFeelMgr and the client objects to be set beforehand, because
	 * the create methods pass the current field values into each component. An exception at any
	 * step skips the remaining steps and is only logged.
	 */
	public void doInit() {
		try {
			infoLog.info("");

			try {
				createAllUIAndSimControlObjects();
				// The info panel is created before the frame because createManagerFrame hands
				// managerInfoPanel to the frame; the map view manager comes after the frame
				// because it receives managerFrame.
				createManagerInfoPanel();
				createManagerFrame();
				createManagerMainPanel();
				createManagerMapViewMgr();
				// createManagerFrame ran before createManagerMainPanel and so passed a null panel,
				// which is why the panel is set on the frame again here.
				managerFrame.setManagerMainPanel(managerMainPanel);
				lookAndFeelMgr.addComponent(managerFrame);

				// Do Init on all UI objects
				managerMainPanel.doInit();
				// The main panel is initialised before the frame, and the frame is registered as
				// the environment's main frame only after its own doInit.
				managerFrame.doInit();
				env.getUIEnv().setMainFrame(managerFrame);

				// The map view UI is built after the frame exists, and initSession then sizes and
				// lays out the frame with all content in place.
				managerMapViewMgr.createUI();
				initSession();

				Runtime runtime = Runtime.getRuntime();
				System.out.println();
				System.out.println("====================================");
				// Dividing by 1048576 (2^20) turns bytes into whole mebibytes, e.g. 268435456 free
				// bytes prints as 256; the int cast drops any fraction.
				System.out
						.println("Free Memory = " + (int) (runtime.freeMemory()
								/ 1048576));
				System.out.println("====================================");
				System.out.println();
			} catch (Exception e) {
				errorLog.severe("Error: " + e.toString());
			}
		} catch (Exception e) {
			errorLog.severe("Error: " + e.toString());
		}
	}

	/**
	 * Finalisation, dispose and close all lead to the same teardown, so it may run more than once;
	 * each step checks for null or clears the field, so a repeat run finds frame and map view
	 * already null and does not close them again.
	 */
	protected void finalize() {
		disposeAllObjects();
	}

	public void dispose() {
		disposeAllObjects();
	}

	/**
	 * Each component close sits in its own try so that a failure in one still lets the remaining
	 * references be cleared.
	 */
	private void disposeAllObjects() {
		try {
			if (managerFrame != null) {
				try {
					// The frame is hidden before close so it disappears even if close throws.
					managerFrame.setVisible(false);
					managerFrame.close();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose managerFrame "
							+ e.toString());
				}
			}
			managerFrame = null;

			if (managerMapViewMgr != null) {
				try {
					managerMapViewMgr.close();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose managerMapViewMgr "
							+ e.toString());
				}
			}
			managerMapViewMgr = null;

			// Clearing these references lets the components and configuration tables be garbage
			// collected; any later method that reads them will throw NullPointerException.
			answerRecieved = null;
			client = null;
			clientData = null;
			clientThreadGroup = null;
			clientTimer = null;
			codeBase = null;
			configCheckOutput = null;
			configHT = null;
			configUIHT = null;
			connectToDatabaseText = null;
			createingDriverText = null;
			databaseConnectedText = null;
			env = null;
			licenseInfoHT = null;
			lookAndFeelMgr = null;
			noDatabaseConnected = null;
			managerInfoPanel = null;
			managerMainPanel = null;

			roleData = null;
			scenarioEvents = null;
			sessionData = null;
			systemInfo = null;
			timerStorage = null;
			unableToConnectToDatabaseText = null;
			unableToCreateDriverText = null;
			waitingOnAnswerFromDBServer = null;

		} catch (Exception e) {
			errorLog.severe("Error: unable reset player " + e.toString());
		}

		// The loggers are cleared last, outside the try, so the catch above can still log. After
		// this, any path that logs without a null check will fail, which is why reset tests
		// errorLog first.
		errorLog = null;
		infoLog = null;
	}

	public void reconstructMapLayoutStructure() {
		managerMapViewMgr.reconstructMapLayoutStructure();
	}

	/**
	 * Applies the frame size stored in the session's manager configuration. It is skipped when
	 * there is no frame, as happens after disposal.
	 */
	public void initSession() {
		try {
			if (managerFrame != null) {
				// parseFrameSize reads the size from the config table and getFrameSize returns the
				// parsed value, so the two calls must stay in this order.
				managerFrame.parseFrameSize(sessionData.getManagerData()
						.getManagerConfigHT());
				managerFrame.setSize(managerFrame.getFrameSize());
				managerFrame.doLayout();

				managerFrame.toFront();
				managerFrame.validate();
				managerFrame.invalidate();
				managerFrame.syncNativeScreen();
			}

		} catch (Exception e) {
			errorLog.warning("Error:" + e.toString());
		}
	}

	public void close() {
		disposeAllObjects();
	}

	/**
	 * Asks the client to finish by raising its doExit flag; if no client was set, the
	 * NullPointerException is caught and logged.
	 */
	public void exit() {
		try {
			client.doExit = true;
		} catch (Exception e) {
			errorLog.severe("Error: " + e.toString());
		}
	}

	private void createAllUIAndSimControlObjects() {
	}

	public void toFront() {
	}

	public void insertText(String text, Integer messageType) {

	}

	private ManagerInfoPanel managerInfoPanel;

	private void setManagerInfoPanel(ManagerInfoPanel managerInfoPanel) {
		this.managerInfoPanel = managerInfoPanel;
	}

	/**
	 * The panel gets the UI configuration before doInit so that it can read its texts during
	 * initialisation; if creation fails, the frame later receives whatever managerInfoPanel then
	 * holds.
	 */
	private void createManagerInfoPanel() {
		try {
			managerInfoPanel = new ManagerInfoPanel();

			managerInfoPanel.setConfigUIHT(configUIHT);
			managerInfoPanel.doInit();

		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}

	private String createingDriverText = "";

	/**
	 * Looks up the localised text under a fixed key in the UI configuration and falls back to
	 * English. Example: a missing key makes get return null, so the fallback "Creating database
	 * driver" is used. A value that is not a String makes the cast throw; that is logged, and the
	 * field keeps its previous value, "" at first, which then also triggers the fallback.
	 */
	private void parseCreateingDriverText(Hashtable configUIHT) {
		try {
			createingDriverText = (String) configUIHT
					.get("com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-CreateingDriver");
		} catch (NumberFormatException e) {
			errorLog
					.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");
		} catch (Exception e) {
			errorLog
					.severe("Unable to get variable 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");
		}

		// A literal "null" in any letter case counts as unset, as do null and the empty string.
		if (createingDriverText == null || createingDriverText.length() == 0
				|| createingDriverText.equalsIgnoreCase("null")) {
			createingDriverText = "Creating database driver";
		}
	}

	private String driverCreatedText = "";

	private void parseDriverCreatedText(Hashtable configUIHT) {
		try {
			driverCreatedText = (String) configUIHT
					.get("com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-DriverCreated");
		} catch (NumberFormatException e) {
			errorLog
					.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");
		} catch (Exception e) {
			errorLog
					.severe("Unable to get variable 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");
		}

		if (driverCreatedText == null || driverCreatedText.length() == 0
				|| driverCreatedText.equalsIgnoreCase("null")) {
			driverCreatedText = "Database driver created";
		}
	}

	private String unableToCreateDriverText = "";

	/**
	 * Same lookup and fallback rules as parseCreateingDriverText, applied to the driver failure
	 * text.
	 */
	private void parseUnableToCreateDriverText(Hashtable configUIHT) {
		try {
			unableToCreateDriverText = (String) configUIHT
					.get("com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-UnableToCreateDriver");
		} catch (NumberFormatException e) {
			errorLog
					.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");
		} catch (Exception e) {
			errorLog
					.severe("Unable to get variable 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");
		}

		if (unableToCreateDriverText == null
				|| unableToCreateDriverText.length() == 0
				|| unableToCreateDriverText.equalsIgnoreCase("null")) {
			unableToCreateDriverText = "Unable to create database driver";
		}
	}

	private String connectToDatabaseText = "";

	private void parseConnectToDatabaseText(Hashtable configUIHT) {
		try {
			connectToDatabaseText = (String) configUIHT
					.get("com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-ConnectToDatabase");
		} catch (NumberFormatException e) {
			errorLog
					.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");
		} catch (Exception e) {
			errorLog
					.severe("Unable to get variable 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");
		}

		if (connectToDatabaseText == null || connectToDatabaseText.length() == 0
				|| connectToDatabaseText.equalsIgnoreCase("null")) {
			connectToDatabaseText = "Connecting database";
		}
	}

	private String databaseConnectedText = "";

	private void parseDatabaseConnectedText(Hashtable configUIHT) {
		try {
			databaseConnectedText = (String) configUIHT
					.get("com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-DatabaseConnected");
		} catch (NumberFormatException e) {
			errorLog
					.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");
		} catch (Exception e) {
			errorLog
					.severe("Unable to get variable 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");
		}

		if (databaseConnectedText == null
				|| databaseConnectedText.length() == 0
				|| databaseConnectedText.equalsIgnoreCase("null")) {
			databaseConnectedText = "Database connected";
		}
	}

	private String unableToConnectToDatabaseText = "";

	private void parseUnableToConnectToDatabaseText(Hashtable configUIHT) {
		try {
			unableToConnectToDatabaseText = (String) configUIHT
					.get("com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase");
		} catch (NumberFormatException e) {
			errorLog
					.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");
		} catch (Exception e) {
			errorLog
					.severe("Unable to get variable 'com.belsanex.c3fire.manager.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");
		}

		if (unableToConnectToDatabaseText == null
				|| unableToConnectToDatabaseText.length() == 0
				|| unableToConnectToDatabaseText.equalsIgnoreCase("null")) {
			unableToConnectToDatabaseText = "Unable to Connect to database";
		}
	}

	private String waitingOnAnswerFromDBServer = "";

	/**
	 * Reads from the query shell panel's key prefix rather than the management panel's, with the
	 * same fallback rules.
	 */
	private void parseWaitingOnAnswerFromDBServer(Hashtable configUIHT) {
		try {
			waitingOnAnswerFromDBServer = (String) configUIHT
					.get("com.belsanex.c3fire.manager.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer");
		} catch (NumberFormatException e) {
			errorLog
					.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");
		} catch (Exception e) {
			errorLog
					.severe("Unable to get variable 'com.belsanex.c3fire.manager.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");
		}

		if (waitingOnAnswerFromDBServer == null
				|| waitingOnAnswerFromDBServer.length() == 0
				|| waitingOnAnswerFromDBServer.equalsIgnoreCase("null")) {
			waitingOnAnswerFromDBServer = "Waiting on answer from database server!";
		}
	}

	private String answerRecieved = "";

	private void parseAnswerRecieved(Hashtable configUIHT) {
		try {
			answerRecieved = (String) configUIHT
					.get("com.belsanex.c3fire.manager.database.ui.DatabaseQueryShellPanel-AnswerRecieved");
		} catch (NumberFormatException e) {
			errorLog
					.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");
		} catch (Exception e) {
			errorLog
					.severe("Unable to get variable 'com.belsanex.c3fire.manager.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");
		}

		if (answerRecieved == null || answerRecieved.length() == 0
				|| answerRecieved.equalsIgnoreCase("null")) {
			answerRecieved = "Answer recieved";
		}
	}

	private String noDatabaseConnected = "";

	private void parseNoDatabaseConnected(Hashtable configUIHT) {
		try {
			noDatabaseConnected = (String) configUIHT
					.get("com.belsanex.c3fire.manager.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected");
		} catch (NumberFormatException e) {
			errorLog
					.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");
		} catch (Exception e) {
			errorLog
					.severe("Unable to get variable 'com.belsanex.c3fire.manager.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");
		}

		if (noDatabaseConnected == null || noDatabaseConnected.length() == 0
				|| noDatabaseConnected.equalsIgnoreCase("null")) {
			noDatabaseConnected = "--- No Database Connected ---";
		}
	}

	private ManagerMainPanel managerMainPanel;

	private void setManagerMainPanel(ManagerMainPanel managerMainPanel) {
		this.managerMainPanel = managerMainPanel;
	}

	public ManagerMainPanel getManagerMainPanel() {
		return managerMainPanel;
	}

	/**
	 * setManagerMgr receives this manager so the panel can call back into it.
	 */
	private void createManagerMainPanel() {
		// Gives the panel the code base and UI configuration, plus a reference back to this
		// manager.
		managerMainPanel = new ManagerMainPanel();
		managerMainPanel.setCodeBase(codeBase);
		managerMainPanel.setConfigUIHT(configUIHT);
		managerMainPanel.setManagerMgr(this);
	}

	private void processRequestStep() {

	}

	public void setFootText(String text, Integer messageType) {
		// Works only between doInit and disposal, because it reaches through managerFrame to its
		// foot panel.
		managerFrame.getManagerFootPanel().setFootText(text, messageType);
	}

	private ManagerMapViewMgr managerMapViewMgr;

	private void setManagerMapViewMgr(ManagerMapViewMgr managerMapViewMgr) {
		this.managerMapViewMgr = managerMapViewMgr;
	}

	public ManagerMapViewMgr getManagerMapViewMgr() {
		return managerMapViewMgr;
	}

	/**
	 * Must run after createManagerFrame, since the frame and every other collaborator are handed
	 * over here before the map view manager's doInit.
	 */
	private void createManagerMapViewMgr() {
		try {
			managerMapViewMgr = new ManagerMapViewMgr();
			managerMapViewMgr.setEnv(env);
			managerMapViewMgr.setSequenceClientMgr(sequenceClientMgr);

			managerMapViewMgr.setCodeBase(codeBase);
			managerMapViewMgr.setConfigHT(configHT);
			managerMapViewMgr.setConfigUIHT(configUIHT);
			managerMapViewMgr.setModuleData(moduleData);
			managerMapViewMgr.setSessionData(sessionData);
			managerMapViewMgr.setClientData(clientData);
			managerMapViewMgr.setManagerFrame(managerFrame);
			managerMapViewMgr.setClientTimer(clientTimer);
			managerMapViewMgr.doInit();

			// Setup variables
			managerMapViewPanel = managerMapViewMgr.getManagerMapViewPanel();
		} catch (Exception e) {
			errorLog.severe("Error: " + e.toString());
		}
	}

	private ManagerMapViewPanel managerMapViewPanel;

	public ManagerMapViewPanel getManagerMapViewPanel() {
		return managerMapViewPanel;
	}

	public void propertyChange(PropertyChangeEvent evt) {

	}

	/**
	 * Runs for a SessionReady message: it puts the units back at their starting point, marks the
	 * session ready, starts the client timer and informs the session control manager. An exception
	 * at any step skips the steps that follow.
	 */
	private void setSessionReady() {
		try {
			// Reset all unit positions before the session starts
			UnitData[] allUnits = sessionData.getUnitDataStorage()
					.getAllUnitsInTheSession();

			// Every unit in the session gets a new Point(0, 0) rather than a shared instance, so
			// later moves of one unit do not change another; an empty unit array leaves the loop
			// with nothing to do.
			for (int i = 0; i < allUnits.length; i++) {
				allUnits[i].setPos(new Point(0, 0));
			}

			sessionData.sessionState = SessionData.STATE_READY;
			
			// start only begins the timer; the clock is set and set running later, in
			// startSession.
			clientTimer.start();
			
			managerMapViewMgr.getSessionControlMgr().setSessionReady();
			
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}

	/**
	 * The state becomes RUNNING before the timer calls, so it stays RUNNING even if setting the
	 * time throws. The time string comes straight from the message's "Time" entry.
	 */
	private void startSession(String time) {
		try {
			sessionData.sessionState = SessionData.STATE_RUNNING;
			clientTimer.setTime(time);
			clientTimer.setTimeRunning(true);

			// Hands the current session id to the sequence manager once the session is running.
			sequenceClientMgr.setSessionID(sessionData.sessionID);

		} catch (Exception e) {
			errorLog.warning("Error :" + e.toString());
		}
	}

	/**
	 * Has no try block of its own; exceptions go to the catch in parseMessageSessionPause.
	 */
	private void pauseSession() {
		sessionData.sessionState = SessionData.STATE_PAUSED;
		clientTimer.setTimeRunning(false);
	}

	/**
	 * When a sequence is active the session is marked completed. If auto-exit is also on, the exit
	 * request is sent from inside this call, which hides the frame and raises the client's exit
	 * flag.
	 */
	private void stopSession() {
		sessionData.sessionState = SessionData.STATE_STOPPED;
		clientTimer.setTimeRunning(false);

		if (sequenceClientMgr.getIsSequenceManagerActive()) {
			sequenceClientMgr.setCurrentSessionState(SequenceConstants.STATE_COMPLETED);

			if (sequenceClientMgr.isSessionAutoExitActive()) {
				exitButtonPressed();
			}
		}
	}

	/**
	 * Dispatches on messageTypeIDNr, the first match winning; a type not listed is ignored. Any
	 * exception from a handler is logged together with the type name from MessageInfo.
	 */
	public void parseMessage(Message message) {
		try {
			if (message.messageTypeIDNr == MessageInfo.MapFireSate) {
				parseMessageMapFireSate(message);
			} else if (message.messageTypeIDNr == MessageInfo.UnitSetState) {
				parseMessageUnitSetState(message);
			} else if (message.messageTypeIDNr == MessageInfo.GateRoleIsOperational) {
				parseMessageGateRoleIsOperational(message);
			} else if (message.messageTypeIDNr == MessageInfo.SessionPlayerReady) {
				parseMessageSessionPlayerReady(message);
			} else if (message.messageTypeIDNr == MessageInfo.SessionReady) {
				setSessionReady();
			} else if (message.messageTypeIDNr == MessageInfo.SessionStart) {
				startSession((String) message.ht.get("Time"));
			} else if (message.messageTypeIDNr == MessageInfo.SessionPause) {
				parseMessageSessionPause(message);
			} else if (message.messageTypeIDNr == MessageInfo.SessionStop) {
				parseMessageSessionStop(message);
			} else if (message.messageTypeIDNr == MessageInfo.SessionSetTime) {
				parseMessageSessionSetTime(message);
			} else if (message.messageTypeIDNr == MessageInfo.SessionTimeSync) {
				parseMessageSessionTimeSync(message);
			} else if (message.messageTypeIDNr == MessageInfo.SessionSetWind) {
				parseMessageSessionSetWind(message);
			} else if (message.messageTypeIDNr == 434) {
				managerMapViewMgr.getSessionControlMgr().saveSessionProcessMessageSaveOnGoing(message);
			} else if (message.messageTypeIDNr == 435) {
				managerMapViewMgr.getSessionControlMgr().saveSessionProcessMessageSaveOnGoingDone(message);
			} else if (message.messageTypeIDNr == 430) {
				managerMapViewMgr.getSessionControlMgr().saveSessionProcessMessageNameExist(message);
			} else if (message.messageTypeIDNr == 429) {
				managerMapViewMgr.getSessionControlMgr().saveSessionProcessMessageSaveError(message);
			} else if (message.messageTypeIDNr == 428) {
				managerMapViewMgr.getSessionControlMgr().saveSessionProcessMessageSaveDone(message);
			} else if (message.messageTypeIDNr == 426) {
				managerMapViewMgr.getSessionControlMgr().saveSessionProcessMessageEnterName();
			} else if (message.messageTypeIDNr == 436) {
				managerMapViewMgr.getSessionControlMgr().saveSessionProcessMessageAutoSavingSessions(message);
			}
		} catch (Exception e) {
			errorLog
					.warning("Error : "
							+ MessageInfo
									.getMessageTypeNameWithValue(message.messageTypeIDNr)
							+ " : " + e.toString());
		}
	}

	/**
	 * Sets the timer from the message's "Time" string and then sends a time sync back to the
	 * server; if setTime throws, no sync is sent.
	 */
	private void parseMessageSessionSetTime(Message message) {
		try {
			clientTimer.setTime((String) message.ht.get("Time"));

			sendMessageSessionTimeSync();
		} catch (Exception e) {
			errorLog.warning("Error: " + message.ht);
		}
	}

	/**
	 * The time is read before pausing and applied after the timer has stopped, so the paused clock
	 * shows the time from the message.
	 */
	private void parseMessageSessionPause(Message message) {
		try {
			String time = (String) message.ht.get("Time");
			pauseSession();
			clientTimer.setTime(time);
		} catch (Exception e) {
			errorLog.warning("Error: " + message.ht);
		}
	}

	/**
	 * stopSession may already have begun exit through auto-exit; the timer is still given the
	 * message's time afterwards.
	 */
	private void parseMessageSessionStop(Message message) {
		try {
			String time = (String) message.ht.get("Time");
			stopSession();
			clientTimer.setTime(time);
		} catch (Exception e) {
			errorLog.warning("Error: " + message.ht);
		}
	}

	/**
	 * Each incoming time sync is answered with an outgoing time sync carrying an empty payload.
	 */
	private void parseMessageSessionTimeSync(Message message) {
		try {

			sendMessageSessionTimeSync();

		} catch (Exception e) {
			errorLog.warning("Error: " + message.ht);
		}
	}

	private void parseMessageSessionSetWind(Message message) {
		try {
			// Wind is applied only when the map view has a wind panel; the message must carry an
			// Integer "Direction" and a Float "Speed", or the casts throw and the error is logged.
			if (managerMapViewMgr.getWindPanel() != null) {
				managerMapViewMgr.getWindPanel().setWindData(
						(Integer) message.ht.get("Direction"),
						(Float) message.ht.get("Speed"));
			}
		} catch (Exception e) {
			errorLog.warning("Error: " + message.ht);
		}
	}

	private void parseMessageUnitSetState(final Message message) {
		try {
			// Update Map
			final UnitState unitState = (UnitState) message.ht.get("UnitState");
			// The map is redrawn by comparing the stored unit with the incoming state, so the
			// comparisons must read the stored data before setUnitState records the new state,
			// which is why that call comes last.
			UnitData unitData = sessionData.getUnitDataStorage()
					.getUnitWithIDNr(unitState.getIDNr());

			// Move unit
			if ((unitData.getPos().x != unitState.getPos().x)
					|| (unitData.getPos().y != unitState.getPos().y)) {
				// The unit is moved on the map only when x or y differs; an unchanged position
				// skips the redraw.
				managerMapViewMgr
						.getMapMgr()
						.getUnitClientControl()
						.setUnitPositionOnMap(unitState.getIDNr(),
								unitState.getPos(), unitState.getActivity(),
								true, false, false);
			}

			// Update intention
			if ((unitData.getIntention().x != unitState.getIntention().x)
					|| (unitData.getIntention().y != unitState.getIntention().y)) {
				// The intention marker is updated only when the intention point changed.
				managerMapViewMgr
						.getMapMgr()
						.getUnitClientControl()
						.setUnitIntentionOnMap(unitState.getIDNr(),
								unitState.getIntention());
			}

			// Update session

			sessionData.getUnitDataStorage().setUnitState(unitState,
					clientTimer.getTimeCounter());

		} catch (Exception e) {
			errorLog.warning("Error: " + e.toString());
		}
	}

	/**
	 * Stores the role's operational flag from "RoleIDNr" and "IsOperational", then repaints the
	 * main panel so the change is shown.
	 */
	private void parseMessageGateRoleIsOperational(final Message message) {
		try {
			sessionData
					.getRoleDataStorage()
					.setIsOperational(
							(Integer) message.ht.get("RoleIDNr"),
							(Boolean) message.ht.get("IsOperational"));

			managerMainPanel.repaint();
		} catch (Exception e) {
			errorLog.warning("Error: " + message.ht);
		}
	}

	private void parseMessageSessionPlayerReady(final Message message) {
		try {
			// setIsPlayerReady is evaluated first, so the ready flag is stored whatever the
			// sequence settings are. Only when it returns true, a sequence is active and
			// auto-start is on does the manager send the start request.
			if (sessionData.getRoleDataStorage().setIsPlayerReady(
					(Integer) message.ht.get("RoleIDNr"),
					(Boolean) message.ht.get("PlayerReady"))
					&& sequenceClientMgr.getIsSequenceManagerActive()
					&& sequenceClientMgr.isSessionAutoStartActive()) {
				startButtonPressed();
			}

			// Repaints the map view panel whether or not a start request was sent.
			managerMapViewPanel.repaint();

		} catch (Exception e) {
			errorLog.warning("Error: " + message.ht);
		}

	}

	private void parseMessageMapFireSate(Message message) {
		try {
			final FireState fireState = (FireState) message.ht
					.get("FireState");

			// Passes the decoded FireState to the map view manager; the catch logs only the
			// message type name.
			managerMapViewMgr.updateFireState(fireState);
		} catch (Exception e) {
			errorLog
					.warning("Error: "
							+ MessageInfo
									.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}

	}

	public void sendMessageSessionTimeSync() {
		try {
			// The payload table is empty; the capacity only sizes the table. The message goes from
			// this client's id to the server id in the session module.
			Hashtable messageHT = new Hashtable(5);
			clientData
					.getConnection()
					.putMessageInSendQueueHT(
							new Message(clientData.getIDNr(),
									MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionTimeSync, messageHT));
		} catch (Exception e) {
			errorLog.warning("Error:");
		}
	}

	/**
	 * Asks the server, through the gate module, for the session data; restart uses it after
	 * building fresh SessionData.
	 */
	private void sendRequestSessionData() {
		try {
			Hashtable messageHT = new Hashtable(5);
			clientData
					.getConnection()
					.putMessageInSendQueueHT(
							new Message(clientData.getIDNr(),
									MessageInfo.serverIDNr, MessageInfo.ModuleGate, MessageInfo.GateRequestSessionData, messageHT));
		} catch (Exception e) {
			errorLog.warning("Error:");
		}
	}

	/**
	 * Only sends the request; local session state changes later, in the handlers reached from
	 * parseMessage when the server answers.
	 */
	public void startButtonPressed() {
		try {
			Hashtable messageHT = new Hashtable(20);
			clientData
					.getConnection()
					.putMessageInSendQueueHT(
							new Message(clientData.getIDNr(),
									MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionStartButtonPressed, messageHT));
		} catch (Exception e) {
			errorLog.warning("Error:");
		}
	}

	public void pauseButtonPressed() {
		try {
			Hashtable messageHT = new Hashtable(20);
			clientData
					.getConnection()
					.putMessageInSendQueueHT(
							new Message(clientData.getIDNr(),
									MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionPauseButtonPressed, messageHT));
		} catch (Exception e) {
			errorLog.warning("Error:");
		}
	}

	public void stopButtonPressed() {
		try {
			Hashtable messageHT = new Hashtable(20);
			clientData
					.getConnection()
					.putMessageInSendQueueHT(
							new Message(clientData.getIDNr(),
									MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionStopButtonPressed, messageHT));
		} catch (Exception e) {
			errorLog.warning("Error:");
		}
	}

	/**
	 * When a sequence is active, its UI is enabled again before the exit request is sent.
	 */
	public void exitButtonPressed() {
		try {
			if (sequenceClientMgr.getIsSequenceManagerActive()) {
				sequenceClientMgr.setUIEnabled(true);
			}

			Hashtable messageHT = new Hashtable(5);
			clientData
					.getConnection()
					.putMessageInSendQueueHT(
							new Message(clientData.getIDNr(),
									MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionExitButtonPressed, messageHT));

			// The frame is hidden only after the request was queued, because an exception in the
			// send skips this line.
			managerFrame.setVisible(false);
		} catch (Exception e) {
			errorLog.warning("Error:");
		}
		// exit runs outside the try, so the client's exit flag is raised even when sending or
		// hiding failed.
		exit();
	}

	public void actionPerformed(ActionEvent e) {
		// The menu item is recognised by comparing the event's command with the item's display
		// text, so the two must match exactly.
		if (e.getActionCommand().equals(
				managerFrame.getManagerMenuBar().menuWindowUpdate.getText())) {
			// In each session state the result is the same resync of the frame with the native
			// screen.
			if ((sessionData.sessionState == SessionData.STATE_RUNNING)
					|| (sessionData.sessionState == SessionData.STATE_PAUSED)) {
				managerFrame.syncNativeScreen();
			} else {
				managerFrame.syncNativeScreen();
			}
		}
	}

	/**
	 * Hides the frame, disposes and drops the session data, then tears down everything else
	 * through close. If any earlier step throws, close is skipped.
	 */
	public void reset() {
		try {
			managerFrame.setVisible(false);

			sessionData.dispose();
			sessionData = null;
			close();
		} catch (Exception e) {
			// errorLog may already be null if disposal ran before, so the message goes to standard
			// output instead.
			if (errorLog != null) {
				errorLog.warning("Error : " + e.toString());
			} else {
				System.out.println("Error : ManagerMgr.reset");
			}
		}
	}

	/**
	 * Shows the manager frame in place of the client's main frame, then starts over with fresh
	 * SessionData and asks the server to send the session data again.
	 */
	public void restart() {
		client.getMainFrame().setVisible(false);
		managerFrame.setVisible(true);

		// The new SessionData is not passed to the frame or map view manager here; they keep the
		// instance they were given in doInit.
		sessionData = new SessionData();
		sessionData.doInit();

		sendRequestSessionData();
	}

	public void setVisible(boolean visible) {
	}

	public void setExtendedState(int state) {
	}
}
