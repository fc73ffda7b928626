/*
 * Runs the observer side of a session: it builds the observer window, its panel and info panel,
 * and a MainMgr that owns the simulation map, per-role maps, fire chart and mail views. Server
 * messages enter through parseMessage; session log events are unpacked in processSessionLogData
 * and forwarded to those views, while ticks of the shared ClientTimer drive MainMgr.timeStep
 * through propertyChange. Outgoing messages (time sync, observer ready, exit pressed, session data
 * request) are all queued on the connection held by clientData and addressed to the server. The
 * required call order is: the setters, then doInit to create the UI, then initSession once
 * sessionData is filled. reset and restart swap between the login frame and the observer frame,
 * and dispose, close and finalize all run the same teardown.
 */
package com.belsanex.c3fire.observer;

import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.client.client.Client;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.symbol.SymbolData;
import com.belsanex.c3fire.global.symbol.SymbolDataStorage;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3fire.observer.main.MainMgr;
import com.belsanex.c3fire.observer.ui.ObserverFrame;
import com.belsanex.c3fire.observer.ui.ObserverInfoPanel;
import com.belsanex.c3fire.observer.ui.ObserverPanel;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;

import java.awt.Cursor;
import java.awt.Point;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Acts both as the ProcessInterface handed to MainMgr and as the listener for clock ticks. Every
 * setter must run before doInit, because doInit copies the current references into the frames and
 * MainMgr; a setter called later changes only this object's field.
 */
public class ObserverMgr implements ProcessInterface, PropertyChangeListener {
	
	
	/**
	 * errorLog and infoLog are looked up by name in initLoggers, which the constructor calls, so
	 * error paths can log before any setter runs; disposeAllObjects clears both at the very end.
	 */
	private Logger errorLog;
	private Logger traceLog;
	private Logger infoLog;
	
	private Environment env;
	
	/**
	 * Base URL handed to the frame, the panel and MainMgr, and used as the root for every image
	 * load in initSession and setAllRolesData.
	 */
	private java.net.URL codeBase;
	
	// Information for the client tool
	private Hashtable configHT;
	/**
	 * UI configuration given to the info panel, the frame, the panel and MainMgr during doInit; it
	 * must be set before doInit or those parts receive null.
	 */
	private Hashtable configUIHT;
	private Hashtable configDBHT;
	
	/**
	 * Shared session clock: doInit subscribes this object to its time-string property, the session
	 * methods start, set and stop it, and disposeAllObjects unsubscribes before clearing the
	 * field.
	 */
	private ClientTimer clientTimer;
	private TimerStorage timerStorage;
	private ObserverFrame observerFrame;
	
	/**
	 * The frame is registered with this manager in doInit and the manager is also passed to the
	 * frame itself.
	 */
	private LookAndFeelMgr lookAndFeelMgr;
	
	/**
	 * Supplies both the connection queue and this client's id number for every outgoing message,
	 * so it must be set before any send method or exitButtonPressed runs.
	 */
	private ClientData clientData;
	
	/**
	 * exit sets a flag on this client, and reset and restart toggle visibility of its main frame
	 * against the observer frame.
	 */
	private Client client;
	
	/**
	 * doInit replaces whatever setPanel stored with a freshly built panel, so a panel set
	 * beforehand is not the one that ends up in use.
	 */
	private ObserverPanel observerPanel;
	private ObserverInfoPanel observerInfoPanel;
	
	private Hashtable licenseInfoHT;
	
	private SystemInfo systemInfo;
	
	/**
	 * Passed to the frame and used as the thread group MainMgr is created in.
	 */
	public ThreadGroup clientThreadGroup;
	
	/**
	 * Only the info and error loggers are looked up here; the names select the shared
	 * java.util.logging loggers, so other classes using the same names write to the same place.
	 */
	public void initLoggers(){
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	public void setEnv(Environment env) {
		this.env = env;
	}
	public void setCodeBase(java.net.URL codeBase) {
		this.codeBase = codeBase;
	}
	public void setConfigHT(Hashtable configHT) {
		this.configHT = configHT;
	}
	public void setConfigUIHT(Hashtable configUIHT) {
		this.configUIHT = configUIHT;
	}
	public void setConfigDBHT(Hashtable configDBHT) {
		this.configDBHT = configDBHT;
	}
	public void setClientTimer(ClientTimer clientTimer) {
		this.clientTimer = clientTimer;
	}
	public void setTimerStorage(TimerStorage timerStorage) {
		this.timerStorage = timerStorage;
	}
	private void setObserverFrame(ObserverFrame observerFrame) {
		this.observerFrame = observerFrame;
	}
	public void setLookAndFeel(LookAndFeelMgr lookAndFeelMgr) {
		this.lookAndFeelMgr = lookAndFeelMgr;
	}
	public void setClientData(ClientData clientData) {
		this.clientData = clientData;
	}
	public void setClient(Client client) {
		this.client = client;
	}
	public void setPanel(ObserverPanel observerPanel) {
		this.observerPanel = observerPanel;
	}
	private void setObserverInfoPanel(ObserverInfoPanel observerInfoPanel) {
		this.observerInfoPanel = observerInfoPanel;
		traceLog.finer("Set : " + observerInfoPanel );
	}
	/**
	 * Built before the frame so its reference exists when doInit hands it to the frame. The field
	 * is assigned before the panel's doInit runs, so if that init throws the field still holds the
	 * partly initialised panel and only a warning is logged.
	 */
	private void createObserverInfoPanel() {
		try {
			observerInfoPanel = new ObserverInfoPanel();
			observerInfoPanel.setConfigUIHT(configUIHT);
			observerInfoPanel.doInit();
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}
	public void setLicenseInfoHT(Hashtable licenseInfoHT) {
		this.licenseInfoHT = licenseInfoHT;
	}
	public void setSystemInfo(SystemInfo systemInfo) {
		this.systemInfo = systemInfo;
	}
	public void setClientThreadGroup(ThreadGroup clientThreadGroup) {
		this.clientThreadGroup = clientThreadGroup;
	}	
	/**
	 * Central session model: initSession reads map, role, unit, symbol and observer settings from
	 * it, reset disposes and clears it, and restart replaces it with a new empty instance.
	 */
	private SessionData sessionData;
	public void setSessionData(SessionData sessionData) {
		this.sessionData = sessionData;
	}
	public SessionData getSessionData() {
		return this.sessionData;
	}
	
	/**
	 * Passed to the map image loading in initSession; createMainMgr reads module data from
	 * sessionData instead, so the two sources can differ.
	 */
	private ModuleData moduleData = null;
	public void setModuleData(ModuleData moduleData) {
		this.moduleData = moduleData;
	}
	public ModuleData getModuleData() {
		return moduleData;
	}
	
	
	/**
	 * Default true, but initSession overwrites it from the session's observer settings;
	 * processSessionLogData reads it to decide whether log type "11" updates the simulation map.
	 */
	private boolean simulationMapLayoutEnabled = true;
	public void setSimulationMapLayoutEnabled(boolean simulationMapLayoutEnabled) {
		this.simulationMapLayoutEnabled = simulationMapLayoutEnabled;
	}
	public boolean getSimulationMapLayoutEnabled() {
		return simulationMapLayoutEnabled;
	}
	
	/**
	 * initSession sets this from observer data and then tests it again; while false, every
	 * role-map branch in processSessionLogData is skipped.
	 */
	private boolean rolesMapLayoutEnabled = true;
	public void setRolesMapLayoutEnabled(boolean rolesMapLayoutEnabled) {
		this.rolesMapLayoutEnabled = rolesMapLayoutEnabled;
	}
	public boolean getRolesMapLayoutEnabled() {
		return rolesMapLayoutEnabled;
	}
	
	/**
	 * Overwritten by initSession from observer data; only decides whether the mail tab is wired to
	 * sessionData there.
	 */
	private boolean mailLayoutEnabled = true;
	public void setMailLayoutEnabled(boolean mailLayoutEnabled) {
		this.mailLayoutEnabled = mailLayoutEnabled;
	}
	public boolean getMailLayoutEnabled() {
		return mailLayoutEnabled;
	}
	
	/**
	 * Overwritten by initSession from observer data; when true the chart is created with the
	 * stored scenario events.
	 */
	private boolean fireChartLayoutEnabled = true;
	public void setFireChartLayoutEnabled(boolean fireChartLayoutEnabled) {
		this.fireChartLayoutEnabled = fireChartLayoutEnabled;
	}
	public boolean getFireChartLayoutEnabled() {
		return fireChartLayoutEnabled;
	}


	/**
	 * Loggers are ready right after construction, before any setter or doInit runs.
	 */
	public ObserverMgr() {
		super();
		initLoggers();
	}
	/**
	 * Wires the whole observer UI together. It registers for clock ticks first, then creates the
	 * info panel, frame and panel, hands each the injected settings, initialises the panel before
	 * the frame, registers the frame as the UI main frame, and finally builds MainMgr and shows
	 * its main panel. A missing clientTimer makes the first line throw, and the outer catch then
	 * skips all UI creation.
	 */
	public void doInit(){
		try{
			clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, this);
			
			infoLog.info("");
			
			Configuration configuration = new Configuration();
			
			try {
				// Must come before the frame setters, since setObserverInfoPanel below hands this
				// instance to the frame.
				createObserverInfoPanel();
				
				observerFrame = new ObserverFrame();
				observerPanel = new ObserverPanel();
				
				
				// The frame is registered with the look-and-feel manager before its own init, so
				// later look changes reach it.
				lookAndFeelMgr.addComponent(observerFrame);
				
				observerFrame.setConfigUIHT(configUIHT);
				observerFrame.setEnv(env);
				observerFrame.setCodeBase(this.codeBase);
				observerFrame.setSessionData(this.sessionData);
				observerFrame.setConfigCheckInterface(configCheckOutput);
				observerFrame.setObserverPanel(observerPanel);
				observerFrame.setLookAndFeel(lookAndFeelMgr);
				observerFrame.setClientThreadGroup(clientThreadGroup);
				observerFrame.setLicenseInfoHT(licenseInfoHT);
				observerFrame.setSystemInfo(systemInfo);
				observerFrame.setTimerStorage(timerStorage);
				observerFrame.setObserverInfoPanel(observerInfoPanel);
				// Back reference lets the frame call into this manager, for example for exit
				// handling.
				observerFrame.setObserverMgr(this);
				
				
				observerPanel.setConfigUIHT(configUIHT);
				observerPanel.setCodeBase(this.codeBase);
				observerPanel.setMainFrame(observerFrame);
				// The panel gets its main frame before its own init; the frame already holds the
				// panel reference from setObserverPanel, so the frame's init below sees an
				// initialised panel.
				observerPanel.doInit();
				
				observerFrame.doInit();
				// From here on, code that asks the UI environment for the main frame gets the
				// observer frame.
				env.getUIEnv().setMainFrame(observerFrame);	
				
				// MainMgr needs observerFrame, so it is created only after the frame exists;
				// setActiveToolMain then places MainMgr's main panel into observerPanel.
				createMainMgr();
				setActiveToolMain();
				
	            // Prints the free heap size to standard output as a diagnostic; it changes no
	            // state.
	            Runtime runtime = Runtime.getRuntime();
			    System.out.println();
			    System.out.println("====================================");
				System.out.println("Free Memory = " + runtime.freeMemory());
			    System.out.println("====================================");
				System.out.println();

			} catch (Exception e) {
				// Any failure in frame, panel or MainMgr setup lands here and logs a fixed message
				// without the exception text, so the cause has to be found by other means.
				errorLog.severe("Error: Unable to do com.belsanex.c3fire.client.Main.doInit med avseende p\ufffd mainFrame och mainPanel :" + this.getClass().getName() + ".init : Error:\n" );
			}
		}catch(Exception e){
			errorLog.severe("Error: " + e.toString());
		}
	}

	/**
	 * The garbage-collector hook runs the same teardown as dispose and close.
	 */
	protected void finalize(){
		disposeAllObjects();
	}
	public void dispose(){
		disposeAllObjects();
	}	
	/**
	 * Tears down in a fixed order: unsubscribe from the clock so no tick reaches a half-cleared
	 * object, hide and close the frame, close MainMgr, then drop the references. Because each of
	 * the frame and MainMgr steps checks for null first, a second call skips them.
	 */
	private void disposeAllObjects() {
		try {
			if (this.clientTimer != null) {
				this.clientTimer.removePropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, this);
			}
			if (this.observerFrame != null) {
				try {
					// Hiding first means the window disappears even when close throws; the inner
					// catch keeps a failing close from skipping MainMgr shutdown.
					this.observerFrame.setVisible(false);
					this.observerFrame.close();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose observerFrame " + e.toString());
				}
			}
			// Cleared whether or not close succeeded, so a failed close is not retried later.
			this.observerFrame = null;

			if (this.mainMgr != null) {
				try {
					this.mainMgr.close();
				} catch (Exception e) {
					errorLog.severe("Error: unable dispose mainMgr " + e.toString());
				}
			}
			this.mainMgr = null;
			
			// env, moduleData, configDBHT and the layout flags are not among the fields cleared
			// here, so they keep their values after teardown.
			this.client = null;
			this.clientData = null;
			this.clientThreadGroup = null;
			this.clientTimer = null;
			this.codeBase = null;
			this.configCheckOutput = null;
			this.configHT = null;
			this.configUIHT = null;
			this.licenseInfoHT = null;
			this.lookAndFeelMgr = null;
			this.observerInfoPanel = null;
			this.observerPanel = null;
			this.scenarioEvents = null;
			this.sessionData = null;
			this.systemInfo = null;
			this.timerStorage = null;

		} catch (Exception e) {
			errorLog.severe("Error: unable reset player " + e.toString());
		}
		// Loggers are dropped only after the try block so that its catch can still report a
		// failure.
		this.errorLog = null;
		this.infoLog = null;
	}
	public void close(){
		disposeAllObjects();
	}
	/**
	 * Only marks the client as exiting at the user's request; it sends nothing and closes nothing
	 * itself.
	 */
	public void exit(){
		try {
			if (client != null) {
				client.doExitSelectedByUser = true;
			}
		} catch (Exception e) {
			errorLog.severe("Error: " + e.toString());
		}
	}
	/**
	 * Sends an empty session exit-button message to the server and then hides the observer frame;
	 * if queuing the message throws, the frame stays visible and only a warning is logged.
	 */
	public void exitButtonPressed(){
		try {
			Hashtable messageHT = new Hashtable(5);
			clientData.getConnection().putMessageInSendQueueHT(new Message( clientData.getIDNr(), com.belsanex.c3tool.net.message.MessageInfo.serverIDNr , MessageInfo.ModuleSession, MessageInfo.SessionExitButtonPressed, messageHT ));
			observerFrame.setVisible(false);
		} catch (Exception e) {
			errorLog.warning("Error:");
		}
	}
	
	/**
	 * Created once by createMainMgr, or lazily by setActiveToolMain; every message and log handler
	 * reaches the views through it.
	 */
	private MainMgr mainMgr = null;
	/**
	 * Set through setScenarioEvents and passed to the chart view in initSession; it must be set
	 * before initSession to reach the chart.
	 */
	private Vector scenarioEvents;
	/**
	 * Passed to both the frame and MainMgr in doInit, so setConfigCheckInterface must be called
	 * before doInit.
	 */
	private ConfigCheckInterface configCheckOutput;
	
	private void setMainMgr(MainMgr mainMgr) {
		this.mainMgr = mainMgr;
	}
	public MainMgr getMainMgr() {
		return this.mainMgr;
	}
	/**
	 * Builds MainMgr in clientThreadGroup under the name "MainObserver", gives it the same
	 * environment, config, session and clock references this class holds, and passes this object
	 * as its ProcessInterface before calling its doInit.
	 */
	private void createMainMgr() {
		try {			
			this.mainMgr = new MainMgr(this.clientThreadGroup, "MainObserver");
			this.mainMgr.setEnv(this.env);
			this.mainMgr.setCodeBase(this.codeBase);
			this.mainMgr.setObserverFrame(this.observerFrame);
			this.mainMgr.setConfigHT(this.configHT);
			this.mainMgr.setConfigUIHT(this.configUIHT);
			// Requires sessionData to be set; a null sessionData throws here, leaves mainMgr
			// constructed but not initialised, and the catch only logs.
			this.mainMgr.setModuleData(this.sessionData.getModuleData());
			this.mainMgr.setSessionData(this.sessionData);
			this.mainMgr.setConfigCheckInterface(this.configCheckOutput);
			// Calls MainMgr makes through ProcessInterface land on the empty methods at the end of
			// this class.
			this.mainMgr.setProcessInterface(this);
			this.mainMgr.setClientTimer(this.clientTimer);
			this.mainMgr.doInit();
			
		} catch (Exception e) {
			errorLog.severe("Error" + e.toString());
		}
	}
	/**
	 * Creates MainMgr on demand so the main panel can be shown even if doInit did not build it,
	 * then makes that panel the active panel of observerPanel.
	 */
	public void setActiveToolMain() {
		try {
			if (mainMgr == null) {
				createMainMgr();
			}
			observerPanel.setActivePanel(mainMgr.getMainPanel());
		} catch (Exception e) {
			errorLog.severe("Error" + e.toString());
		}
	}
	/**
	 * Dispatches on messageTypeIDNr: session log events go to processSessionLogData, client map
	 * updates to the role-map handlers, and session control messages to the clock methods. Unknown
	 * types are logged as unprocessed, and any exception from a handler is caught here and logged
	 * with the type number.
	 */
	public void parseMessage(Message message) {
		try {
			// MESSAGE MESSAGE_TYPE_SESSION_LOG
			if (message.messageTypeIDNr == MessageInfo.SessionLogEvent) {
				parseMessageSessionLogEvent(message);
				
			// MESSAGE MESSAGE_TYPE_MAP
			} else if (message.messageTypeIDNr == MessageInfo.MapClientPutFire) {
				parseMessageMapClientPutFire(message);
			} else if (message.messageTypeIDNr == MessageInfo.MapClientPutObject) {
				parseMessageMapClientPutObject(message);
			} else if (message.messageTypeIDNr == MessageInfo.MapClientPutUnitPos) {
				parseMessageMapClientPutUnitPos(message);
			} else if (message.messageTypeIDNr == MessageInfo.MapClientPutUnitIntention) {
				parseMessageMapClientPutUnitIntention(message);
			} else if (message.messageTypeIDNr == MessageInfo.MapClientCreateSymbol) {
				parseMessageMapClientCreateSymbol(message);
			} else if (message.messageTypeIDNr == MessageInfo.MapClientDeleteSymbol) {
				parseMessageMapClientDeleteSymbol(message);
			} else if (message.messageTypeIDNr == MessageInfo.MapClientSetStateSymbol) {
				parseMessageMapClientSetStateSymbol(message);
			}
			
			//MESSAGE MESSAGE_TYPE_SESSION
			else if (message.messageTypeIDNr == MessageInfo.SessionStart) {
				// SessionStart is handled inline: the server's "Time" string seeds the clock as it
				// starts.
				String time = (String) message.ht.get("Time");
				startSession(time);
			} else if (message.messageTypeIDNr == MessageInfo.SessionPause) {
				parseMessageSessionPause(message);
			} else if (message.messageTypeIDNr == MessageInfo.SessionStop) {
				parseMessageSessionStop(message);
			} else if (message.messageTypeIDNr == MessageInfo.SessionSetTime) {
				parseMessageSessionSetTime(message);
			} else if (message.messageTypeIDNr == MessageInfo.SessionTimeSync) {
				parseMessageSessionTimeSync(message);
			} else {
				errorLog.warning("Unprocessed message : messageTypeIDNr =" + message.messageTypeIDNr );
			}
		} catch (Exception ex) {
			errorLog.warning("Error : messageTypeIDNr = " + message.messageTypeIDNr  );
		}
	}
	/**
	 * Sets the clock to the server's time and then answers with a time sync, so the server sees
	 * the observer's clock after the change.
	 */
	private void parseMessageSessionSetTime(Message message) {
		try{
			clientTimer.setTime((String)message.ht.get("Time"));
			sendMessageSessionTimeSync();
		}catch(Exception e){
			errorLog.warning("Error: " + message.ht);
		}
	}
	/**
	 * Stops the clock first and then sets the time, so the value from the message is not advanced
	 * by a tick afterwards.
	 */
	private void parseMessageSessionPause(Message message) {
		try {
			pauseSession();
			clientTimer.setTime((String)message.ht.get("Time"));
		} catch (Exception e) {
			errorLog.warning("Error: " + message.ht);
		}
	}
	/**
	 * Reads the time before stopping so the final clock value comes from the message.
	 */
	private void parseMessageSessionStop(Message message) {
		try{
			String time = (String)message.ht.get("Time");
			stopSession();
			clientTimer.setTime(time);
		} catch (Exception e) {
			errorLog.warning("Error: " + message.ht);
		}
	}
	/**
	 * A sync request from the server is answered immediately with a sync message of our own.
	 */
	private void parseMessageSessionTimeSync(Message message) {
		try{
			sendMessageSessionTimeSync();
		}catch(Exception e){
			errorLog.warning("Error: " + message.ht);
		}
	}
	/**
	 * The message body is an empty table; the server gets only the sender id and the message type.
	 */
	public void sendMessageSessionTimeSync(){
		try {
			Hashtable messageHT = new Hashtable(5);
			clientData.getConnection().putMessageInSendQueueHT(new Message( clientData.getIDNr(), com.belsanex.c3tool.net.message.MessageInfo.serverIDNr , MessageInfo.ModuleSession, MessageInfo.SessionTimeSync, messageHT ));
		} catch (Exception e) {
			errorLog.warning("Error:");
		}	
	}
	/**
	 * Asks the gate module for session data; restart uses it after replacing sessionData.
	 */
	private void sendRequestSessionData() {
		try {
			Hashtable messageHT = new Hashtable(5);
			clientData.getConnection().putMessageInSendQueueHT(new Message( clientData.getIDNr(), com.belsanex.c3tool.net.message.MessageInfo.serverIDNr , MessageInfo.ModuleGate, MessageInfo.GateRequestSessionData, messageHT ));
		} catch (Exception e) {
			errorLog.warning("Error:");
		}
	}
	/**
	 * Sends the flag under the key "ObserverReady": initSession sends true once the views are
	 * built, and restart sends false before requesting new data.
	 */
	public void sendObserverReady(Boolean ready) {
		try {
			Hashtable messageHT = new Hashtable(5);
			messageHT.put("ObserverReady", (Boolean) ready);
			clientData.getConnection().putMessageInSendQueueHT(new Message( clientData.getIDNr(), com.belsanex.c3tool.net.message.MessageInfo.serverIDNr , MessageInfo.ModuleSession, MessageInfo.SessionObserverReady, messageHT ));
		} catch (Exception e) {
			errorLog.warning("Error:");
		}
	}
	/**
	 * Prepares the observer for a loaded session: it sets up unit listeners, images and symbol
	 * rules, builds per-role data, makes every unit's position and intention visible, sizes the
	 * frame, builds whichever views observer data enables and selects a tab, then reports ready to
	 * the server. If any step throws, the rest is skipped: the wait cursor stays and no ready
	 * message is sent.
	 */
	public void initSession() {
		try {			
			// The layout flags are overwritten from the session's observer data here and below, so
			// values set through the setters before initSession are replaced.
			setRolesMapLayoutEnabled(sessionData.getObserverData().getRolesMapLayoutEnabled());
			
			// Wait cursor while images load and views are built; it is reset only at the end of
			// the try block.
			observerFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			
			// Unit property change support is created before anything else touches the unit
			// storage.
			this.sessionData.getUnitDataStorage().createPropertyChangeSupportForAllUnits();
			
			this.sessionData.getSymbolTypeStorage().loadImages(this.codeBase, 12);
			this.sessionData.getObjectTypeStorage().loadImages(this.codeBase, 12);
			this.sessionData.getFireStateTypeStorage().loadImages(this.codeBase, 12);
			this.sessionData.getUnitDataStorage().loadImages(this.codeBase, 12);
			this.sessionData.getMapData().loadImages(this.codeBase, 12, moduleData);
			
			// Symbol rules are enabled for the session first, then send info is built from the
			// role and symbol type storages.
			this.sessionData.getSymbolRuleStorage().setAllSymbolRulesInTheSession();
			this.sessionData.getSymbolRuleStorage().initSymbolSendInfo(this.sessionData.getRoleDataStorage(), this.sessionData.getSymbolTypeStorage());
			
			// Builds the per-role maps, object matrices, unit copies and symbol storages before
			// the shared unit array is created on the main storage below.
			setAllRolesData();
			
			sessionData.getUnitDataStorage().createUnitDataArray();
			sessionData.getUnitDataStorage().setAllUnitsSendRoleDatas(sessionData.getRoleDataStorage());
			sessionData.getRoleDataStorage().createAllRoleDataThatSeeAllFireArray();
			
			// The observer sees every unit: each unit's position and intention are marked visible
			// on the main map regardless of role.
			com.belsanex.c3fire.global.unit.UnitData units[] = sessionData.getUnitDataStorage().getAllUnitsInTheSession();
			for (int i = 0; i < units.length; i++) {
				units[i].setIsPositionVisibleOnMap(true);
				units[i].setIsIntentionVisibleOnMap(true);
			}
			
			// Size of observerFrame
			observerFrame.parseFrameSize(sessionData.getObserverData().getObserverConfigHT());
			observerFrame.setSize(observerFrame.getFrameSize());
			
			// Show and update Map
			this.mainMgr.setSessionData(this.sessionData);
			if (this.sessionData.getObserverData().getSimulationMapLayoutEnabled()) {
				
				simulationMapLayoutEnabled = true;
				this.mainMgr.getSimulationMapMgr().setSessionData(this.sessionData);
				this.mainMgr.getSimulationMapMgr().createSimulationMap();
				this.mainMgr.getSimulationMapMgr().getMapMgr().getMapPanel().updateMap();
				// Each enabled view selects its own tab as it is built, so among roles, chart and
				// mail the last enabled one stays selected unless the simulation map is enabled.
				this.mainMgr.getMainPanel().getTabbedPane().setSelectedComponent(this.mainMgr.getSimulationMapPanel());
			
			} else {
				
				simulationMapLayoutEnabled = false;
			
			}
			
			// rolesMapLayoutEnabled was set from this same observer setting at the start of the
			// method, so the role maps are built exactly when that setting is true.
			if (this.sessionData.getObserverData().getRolesMapLayoutEnabled() && rolesMapLayoutEnabled) {
				
				rolesMapLayoutEnabled = true;
				this.mainMgr.getRolesMapMgr().setSessionData(this.sessionData);
				this.mainMgr.getRolesMapMgr().createAllRolesMap();
				this.mainMgr.getMainPanel().getTabbedPane().setSelectedComponent(this.mainMgr.getRolesMapPanel());
			
			} else {
				rolesMapLayoutEnabled = false;
			}
			
			if (this.sessionData.getObserverData().getFireChartLayoutEnabled()) {
				
				fireChartLayoutEnabled = true;
				this.mainMgr.getChartViewMgr().setSessionData(this.sessionData);
				// Scenario events must have been set beforehand; with no call to setScenarioEvents
				// the chart receives null.
				this.mainMgr.getChartViewMgr().setScenarioEvents(this.scenarioEvents);
				this.mainMgr.getChartViewMgr().createChart();
				this.mainMgr.getMainPanel().getTabbedPane().setSelectedComponent(this.mainMgr.getChartViewPanel());
			
			} else {
				fireChartLayoutEnabled =false;
			}
				
			if (this.sessionData.getObserverData().getMailLayoutEnabled()) {
					
				mailLayoutEnabled = true;
				this.mainMgr.getMailMgr().setSessionData(this.sessionData);
				this.mainMgr.getMainPanel().getTabbedPane().setSelectedComponent(this.mainMgr.getMailPanel());
				
			 } else {
					mailLayoutEnabled = false;
			 } 
			
			// The simulation map tab wins when enabled. Example: simulation off, roles and chart
			// on, mail off leaves the chart tab selected; simulation on selects the simulation map
			// whatever else is enabled.
			if (simulationMapLayoutEnabled) {
				this.mainMgr.getMainPanel().getTabbedPane().setSelectedComponent(this.mainMgr.getSimulationMapPanel());
			}
			
			// Lays out, raises and revalidates the frame, then syncs the native screen so the
			// newly added views are painted.
			observerFrame.doLayout();
			observerFrame.toFront();
			
			observerFrame.validate();
			observerFrame.invalidate();

			observerFrame.syncNativeScreen();
			
			observerFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			
			// Reports readiness only after all views exist, so the server can start sending
			// updates that this class forwards to them.
			sendObserverReady(new Boolean(true));
		} catch (Exception e) {
			errorLog.warning("Error:" + e.toString());
		}
	}
	
	
	// MESSAGE_TYPE_UNIT
	private void parseMessageUnitSetState(Message message) {
		try {
			// Applies one unit state to both the simulation map and the role maps, without
			// checking the layout flags.
			com.belsanex.c3fire.global.unit.UnitState unitState = (com.belsanex.c3fire.global.unit.UnitState)message.ht.get("UnitState");
			
			this.mainMgr.getSimulationMapMgr().updateUnitState(unitState);
			this.mainMgr.getRolesMapMgr().updateUnitState(unitState);
			
		} catch (Exception e) {
			errorLog.warning("Error: " + message.ht);
		}
	}
	
	// MESSAGE_TYPE_MAP
	private void parseMessageMapFireSate(Message message) {
		try {
			// A missing RoleIDNr means a global fire update: it goes to the simulation map and to
			// the chart with the message time. With a role id, only that role's map is updated.
			com.belsanex.c3fire.global.fire.FireState fireState = (com.belsanex.c3fire.global.fire.FireState)message.ht.get("FireState");
			Integer roleIDNr = (Integer)message.ht.get("RoleIDNr");
			
			if (roleIDNr == null) {
				this.mainMgr.getSimulationMapMgr().updateFireState(fireState);
				
				String time = (String) message.ht.get("Time");
				this.mainMgr.getChartViewMgr().updateFireState(fireState, time);
			} else {
				this.mainMgr.getRolesMapMgr().updateFireState(fireState, roleIDNr);
			}
			
		} catch (Exception e) {
			errorLog.warning("Error: " + com.belsanex.c3tool.net.message.MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	/**
	 * Object updates apply only to a role's map; a message without RoleIDNr is ignored.
	 */
	private void parseMessageMapObject(Message message){
		try{
			com.belsanex.c3fire.global.object.ObjectData objectData = (com.belsanex.c3fire.global.object.ObjectData)message.ht.get("ObjectData");
			Integer roleIDNr = (Integer)message.ht.get("RoleIDNr");
			if (roleIDNr != null) {
				this.mainMgr.getRolesMapMgr().updateObjectData(objectData, roleIDNr);
			}
		}catch(Exception e){
			errorLog.warning("Error: " + com.belsanex.c3tool.net.message.MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	private void parseMessageMapUnitPos(Message message) {
		try {
			com.belsanex.c3fire.global.unit.UnitState unitState = (com.belsanex.c3fire.global.unit.UnitState)message.ht.get("UnitState");
			// IsVisible is unboxed directly, so a message without that key throws and ends in the
			// warning below.
			boolean isPositionVisible = ((Boolean)message.ht.get("IsVisible")).booleanValue();
			Integer roleIDNr = (Integer)message.ht.get("RoleIDNr");
			
			this.mainMgr.getRolesMapMgr().updateUnitPos(unitState, roleIDNr, isPositionVisible);
		} catch (Exception e) {
			errorLog.warning("Error: " + com.belsanex.c3tool.net.message.MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	/**
	 * Forwards a fire cell reported by a client to that role's map.
	 */
	private void parseMessageMapClientPutFire(Message message){
		try {
			com.belsanex.c3fire.global.fire.FireState fireState = (com.belsanex.c3fire.global.fire.FireState)message.ht.get("FireState");
			Integer roleIDNr = (Integer)message.ht.get("RoleIDNr");
			
			this.mainMgr.getRolesMapMgr().clientPutFire(fireState, roleIDNr);
		} catch (Exception e) {
			errorLog.warning("Error: " + com.belsanex.c3tool.net.message.MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	/**
	 * Forwards an object placed by a client to that role's map.
	 */
	private void parseMessageMapClientPutObject(Message message){
		try {
			com.belsanex.c3fire.global.object.ObjectData objectData = (com.belsanex.c3fire.global.object.ObjectData)message.ht.get("ObjectData");
			Integer roleIDNr = (Integer)message.ht.get("RoleIDNr");
			
			this.mainMgr.getRolesMapMgr().clientPutObject(objectData, roleIDNr);
		} catch (Exception e) {
			errorLog.warning("Error: " + com.belsanex.c3tool.net.message.MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	/**
	 * Forwards a unit position reported by a client to that role's map.
	 */
	private void parseMessageMapClientPutUnitPos(Message message){
		try {
			com.belsanex.c3fire.global.unit.UnitState unitState = (com.belsanex.c3fire.global.unit.UnitState)message.ht.get("UnitState");
			Integer roleIDNr = (Integer)message.ht.get("RoleIDNr");
			
			this.mainMgr.getRolesMapMgr().clientPutUnitPos(unitState, roleIDNr);
		} catch (Exception e) {
			errorLog.warning("Error: " + com.belsanex.c3tool.net.message.MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	/**
	 * Forwards a unit intention reported by a client to that role's map.
	 */
	private void parseMessageMapClientPutUnitIntention(Message message){
		try {
			com.belsanex.c3fire.global.unit.UnitState unitState = (com.belsanex.c3fire.global.unit.UnitState)message.ht.get("UnitState");
			Integer roleIDNr = (Integer)message.ht.get("RoleIDNr");
			
			this.mainMgr.getRolesMapMgr().clientPutUnitIntention(unitState, roleIDNr);
		} catch (Exception e) {
			errorLog.warning("Error: " + com.belsanex.c3tool.net.message.MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	/**
	 * Forwards symbol creation by a client to that role's map.
	 */
	private void parseMessageMapClientCreateSymbol(Message message) {
		try {
			SymbolData symbolData = (SymbolData)message.ht.get("SymbolData");
			Integer roleIDNr = (Integer) message.ht.get("RoleIDNr");
			
			this.mainMgr.getRolesMapMgr().clientCreateSymbol(symbolData, roleIDNr);
		} catch (Exception e) {
			errorLog.warning("Error: " + com.belsanex.c3tool.net.message.MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	/**
	 * Forwards symbol deletion by a client to that role's map.
	 */
	private void parseMessageMapClientDeleteSymbol(Message message) {
		try {
			SymbolData symbolData = (SymbolData)message.ht.get("SymbolData");
			Integer roleIDNr = (Integer) message.ht.get("RoleIDNr");
			
			this.mainMgr.getRolesMapMgr().clientDeleteSymbol(symbolData, roleIDNr);
		} catch (Exception e) {
			errorLog.warning("Error: " + com.belsanex.c3tool.net.message.MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	/**
	 * Forwards a symbol state change by a client to that role's map.
	 */
	private void parseMessageMapClientSetStateSymbol(Message message) {
		try {
			SymbolData symbolData = (SymbolData)message.ht.get("SymbolData");
			Integer roleIDNr = (Integer) message.ht.get("RoleIDNr");
			
			this.mainMgr.getRolesMapMgr().clientSetStateSymbol(symbolData, roleIDNr);
		} catch (Exception e) {
			errorLog.warning("Error: " + com.belsanex.c3tool.net.message.MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	
	
	// MESSAGE_TYPE_SESSION_LOG
	private void parseMessageSessionLogEvent(Message message) {
		try {
			com.belsanex.c3fire.global.symbol.SymbolData symbolData = (com.belsanex.c3fire.global.symbol.SymbolData)message.ht.get("SymbolData");
			// Only the LogData entry is processed; the event is unpacked and routed by
			// processSessionLogData.
			SessionLogData sessionLogData = (SessionLogData)message.ht.get("LogData");
			processSessionLogData(sessionLogData);
		} catch (Exception e) {
			errorLog.warning("Error: " + com.belsanex.c3tool.net.message.MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
		}
	}
	
	
	
	@SuppressWarnings("deprecation")

	/**
	 * Released all allocated 'resources' and gives control back to Login
	 */
	public void reset() {
		// Frames are swapped before the try block, so the login frame is shown even if disposing
		// the session fails. close then runs the full teardown, after which this object holds no
		// frame, client or connection data.
		observerFrame.setVisible(false);
		client.getMainFrame().setVisible(true);
		try {
			sessionData.dispose();
			sessionData = null;
			close();
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}
	
	/**
	 * Shows the observer frame again with a new, freshly initialised SessionData, then tells the
	 * server the observer is not ready and asks for session data. It uses the client,
	 * observerFrame and clientData fields, so it needs them still set.
	 */
	public void restart () {
		client.getMainFrame().setVisible(false);
		observerFrame.setVisible(true);
		
		sessionData = new SessionData();
		sessionData.doInit();
		
		sendObserverReady(new Boolean(false));
		sendRequestSessionData();
	}

	/**
	 * For each role: resets its state, creates its map at the session map size, fills its object
	 * matrix, gives it its own copy of the unit storage, set up with images and with visibility
	 * and control taken from the role's controlUnits, and gives it an empty symbol storage. A
	 * single try wraps the loop, so an exception in one role leaves that role and all later roles
	 * unfinished.
	 */
	public void setAllRolesData () {
		try {
			
			
			com.belsanex.c3fire.global.role.RoleData roleDatas[] = sessionData.getRoleDataStorage().getRoleDataArray();
			for (int i = 0; i < roleDatas.length; i++) {
				roleDatas[i].doInitUpdate();
				roleDatas[i].createMap(sessionData.getMapData().getMapSize());
				// The object matrix is filled from the display objects, after createMap has
				// allocated it for this role.
				setRolesObjectMapMatrix(roleDatas[i] ,sessionData.getDisplayObjectDataStorage());
				com.belsanex.c3fire.global.unit.UnitDataStorage unitDataStorage;
				// Each role works on its own copy of the unit storage so that per-role visibility
				// and control flags do not change the observer's main unit storage.
				unitDataStorage = sessionData.getUnitDataStorage().copyUnitDataStorage();
				unitDataStorage.initLoggers();
				unitDataStorage.createUnitDataArray();
				unitDataStorage.loadImages(codeBase, 12);
				unitDataStorage.setAllUnitsSendRoleDatas(sessionData.getRoleDataStorage());
				// The role's controlUnits decides both which units are visible on its map and
				// which it controls.
				unitDataStorage.setAllUnitsVisibleOnMap(roleDatas[i].controlUnits);
				unitDataStorage.setAllUnitsControlVariable(roleDatas[i].controlUnits);
				roleDatas[i].setUnitDataStorage(unitDataStorage);
				
				// Each role gets its own symbol storage
				roleDatas[i].displayedSymbolStorage = new SymbolDataStorage();
				// A fresh symbol storage per role keeps symbols created through one role's map out
				// of the others.
				roleDatas[i].displayedSymbolStorage.doInit();
			}
			
		} catch (Exception e) {
			errorLog.warning("Error : " + e.toString());
		}
	}
	
	/**
	 * Copies each object's type number into the role's object matrix at the object's position.
	 * Example: an object at (3, 5) with typeIDNr 2 sets objectMapMatrix[3][5] to 2, and a later
	 * object at the same cell overwrites it. A position outside the matrix throws, stopping the
	 * loop with the remaining objects not written.
	 */
	public void setRolesObjectMapMatrix(RoleData roleData, com.belsanex.c3fire.global.object.ObjectDataStorage objectDataStorage) {
	    try {
	        for (int i = 0; i < objectDataStorage.size(); i++) {
	            com.belsanex.c3fire.global.object.ObjectData objectData = (com.belsanex.c3fire.global.object.ObjectData) objectDataStorage.elementAt(i);
	            
	            roleData.objectMapMatrix[objectData.getPos().x][objectData.getPos().y] = objectData.typeIDNr; 
	        }
	    } catch (Exception e) {
	    	 errorLog.warning("Error:" + e.toString());
	    }
	}
	
	
	// Interface ProcessInterface
	public void setFootText(String st, Integer type) {
	}
	/**
	 * Kept until initSession, which hands it to the chart view.
	 */
	public void setScenarioEvents(Vector scenarioEvents) {
		this.scenarioEvents = scenarioEvents;
		
	}
	
	/**
	 * Marks the session paused, stops the clock from advancing and redraws the chart so it
	 * reflects the pause.
	 */
	public void pauseSession() {
		this.sessionData.sessionState = SessionData.STATE_PAUSED;
		clientTimer.setTimeRunning(false);
		this.mainMgr.getChartViewMgr().drawChart();
	}
	
	/**
	 * Same steps as pauseSession but with the stopped state; both rely on mainMgr and sessionData
	 * being set.
	 */
	public void stopSession() {
		this.sessionData.sessionState = SessionData.STATE_STOPPED;
		clientTimer.setTimeRunning(false);
		this.mainMgr.getChartViewMgr().drawChart();
	}
	
	/**
	 * The timer is started before its time is set and only then marked running, so the first
	 * advancing tick counts from the server's start time.
	 */
	private void startSession(String time) {
		this.sessionData.sessionState = SessionData.STATE_RUNNING;
		clientTimer.start();
		clientTimer.setTime(time);
		clientTimer.setTimeRunning(true);
	}
	
	/**
	 * Called for each tick of the clock's time-string property registered in doInit; each tick
	 * advances MainMgr by one time step, and a failure is logged without stopping later ticks.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		try {
			this.mainMgr.timeStep();
		} catch (Exception e) {
			errorLog.warning("Error while processing propertyChange:");
		}
	}
	/**
	 * Routes a session log record by its type string, compared ignoring case, and unpacks its hash
	 * map into the value objects the views expect. Values are unboxed without null checks, so a
	 * record missing any needed key throws and is caught at the end with only the log type
	 * reported; no partial update is applied after the throw.
	 */
	private void processSessionLogData(SessionLogData sessionLogData) {
		try {
			if (sessionLogData.logTypeIDSt.equalsIgnoreCase("10")) {
				
				String command = (String)sessionLogData.hashMap.get("Command");		
				String text = "10 " + command;
			
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("17")) {
				
				Integer type = (Integer)sessionLogData.hashMap.get("Type");		
				Integer Role = (Integer)sessionLogData.hashMap.get("Role");
				String text = "17 " + type + " " + Role;
			
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("11")) {
			
				// Type "11" updates a fire cell: the simulation map and role maps only when their
				// layouts are enabled, the chart always, with the log time.
				Byte state = (Byte)sessionLogData.hashMap.get("State");
				Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
				Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
				String time = (String) sessionLogData.hashMap.get("Time");
			
				if (simulationMapLayoutEnabled) 
					this.mainMgr.getSimulationMapMgr().updateFireState(state, posX, posY);
			
				if (rolesMapLayoutEnabled)
					this.mainMgr.getRolesMapMgr().updateFireState(state, posX, posY);
			
				this.mainMgr.getChartViewMgr().updateFireState(state, posX, posY, time);
			
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("12")) {

				// Type "12" carries a full unit state; every field is read from the map and passed
				// in the constructor order below.
				Byte unitIDNr = (Byte)sessionLogData.hashMap.get("Unit");
				Byte activity = (Byte)sessionLogData.hashMap.get("Activity");
				Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
				Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
				Integer IntentionX = (Integer)sessionLogData.hashMap.get("IntentionX");
				Integer IntentionY = (Integer)sessionLogData.hashMap.get("IntentionY");
				Integer waterLevel = (Integer)sessionLogData.hashMap.get("WaterLevel");
				Float waterRefillSpeed = (Float)sessionLogData.hashMap.get("WaterRefillSpeed");
				Float waterTapSpeed = (Float)sessionLogData.hashMap.get("WaterTapSpeed");
				Float fuelLevel = (Float)sessionLogData.hashMap.get("FuelLevel");
				Float fuelRefillSpeed = (Float)sessionLogData.hashMap.get("FuelRefillSpeed");
				Float fuelTapSpeed = (Float)sessionLogData.hashMap.get("FuelTapSpeed");
				Float powerLevel = (Float)sessionLogData.hashMap.get("PowerLevel");
				Float powerRefillSpeed = (Float)sessionLogData.hashMap.get("PowerRefillSpeed");
				Float powerTapSpeed = (Float)sessionLogData.hashMap.get("PowerTapSpeed");
				Float powerDrainSpeed = (Float)sessionLogData.hashMap.get("PowerDrainSpeed");
				Float aidLevel = (Float)sessionLogData.hashMap.get("AidLevel");
				Float aidRefillSpeed = (Float)sessionLogData.hashMap.get("AidRefillSpeed");
				Float aidTapSpeed = (Float)sessionLogData.hashMap.get("AidTapSpeed");
				Integer ammunitionAmount = (Integer)sessionLogData.hashMap.get("AmmunitionAmount");
				Float ammunitionRefillSpeed = (Float)sessionLogData.hashMap.get("AmmunitionRefillSpeed");
				Float ammunitionTapSpeed = (Float)sessionLogData.hashMap.get("AmmunitionTapSpeed");
				Float sandbagLevel = (Float)sessionLogData.hashMap.get("SandbagLevel");
				Float sandbagRefillSpeed = (Float)sessionLogData.hashMap.get("SandbagRefillSpeed");
				Float sandbagTapSpeed = (Float)sessionLogData.hashMap.get("SandbagTapSpeed");
				Integer peopleTransportNrOfPeople;
				Float peopleTransportEnterTime;
				Float peopleTransportLeaveTime;
				// People-transport values are read only when the session's module uses people;
				// otherwise -1 is passed for count and both times.
				if (this.sessionData.getModuleData().useModulePeople) {
					peopleTransportNrOfPeople = (Integer)sessionLogData.hashMap.get("PeopleTransportNrOfPeople");
					peopleTransportEnterTime = (Float)sessionLogData.hashMap.get("PeopleTransportEnterTime");
					peopleTransportLeaveTime = (Float)sessionLogData.hashMap.get("PeopleTransportLeaveTime");
				} else {
					peopleTransportNrOfPeople = new Integer(-1);
					peopleTransportEnterTime = new Float(-1);
					peopleTransportLeaveTime = new Float(-1);
				}
				Float activityRadie = (Float)sessionLogData.hashMap.get("ActivityRadie");
				Float activityDirection = (Float)sessionLogData.hashMap.get("ActivityDirection");
				Float activitySpeed  = (Float)sessionLogData.hashMap.get("ActivitySpeed");
				Integer activityPosX = (Integer)sessionLogData.hashMap.get("ActivityPosX");
				Integer activityPosY  = (Integer)sessionLogData.hashMap.get("ActivityPosY");

				Integer activityUnit  = (Integer)sessionLogData.hashMap.get("ActivityUnit");
				Integer activityObject  = (Integer)sessionLogData.hashMap.get("ActivityObject");

				Long activityEndTime = (Long)sessionLogData.hashMap.get("ActivityEndTime");
				
				Float costLevelMaterial = (Float)sessionLogData.hashMap.get("CostLevelMaterial");
				Float costLevelEmotional = (Float)sessionLogData.hashMap.get("CostLevelEmotional");
				
				Float heading = (Float)sessionLogData.hashMap.get("Heading");

				Integer group = (Integer)sessionLogData.hashMap.get("Group");
				
				// The long UnitState constructor also takes heading, group, activity target and
				// cost levels, which the type "13" branch does not supply.
				UnitState unitState = new UnitState(unitIDNr.byteValue(), new Point(posX.intValue(), posY.intValue()), new Point(IntentionX.intValue(), IntentionY.intValue()), activity.byteValue(),
						// Water
						waterLevel.intValue(), waterRefillSpeed.floatValue(), waterTapSpeed.floatValue(),
						// Fuel
						fuelLevel.floatValue(), fuelRefillSpeed.floatValue(), fuelTapSpeed.floatValue(),
						// Power
						powerLevel.floatValue(), powerRefillSpeed.floatValue(), powerTapSpeed.floatValue(), powerDrainSpeed.floatValue(),
						// Aid
						aidLevel.floatValue(), aidRefillSpeed.floatValue(), aidTapSpeed.floatValue(),
						// Ammunition
						ammunitionAmount.intValue(), ammunitionRefillSpeed.floatValue(),ammunitionTapSpeed.floatValue(),
						// Sandbag
						sandbagLevel.floatValue(), sandbagRefillSpeed.floatValue(),sandbagTapSpeed.floatValue(),
						// People Transport
						peopleTransportNrOfPeople.intValue(), peopleTransportEnterTime.floatValue(), peopleTransportLeaveTime.floatValue(),
						// Heading and group
						heading.floatValue(), group.intValue(),
						//Activity
						new Point(activityPosX.intValue(), activityPosY.intValue()), activityRadie.floatValue(), activityDirection.floatValue(),  activityUnit.intValue(), activityObject.intValue(),
						activitySpeed.floatValue(), activityEndTime.longValue(),
						//Cost Level
						costLevelMaterial.floatValue(), costLevelEmotional.floatValue());
				
				// The simulation map gets the unit state regardless of simulationMapLayoutEnabled,
				// unlike the fire update in type "11"; the role maps are still gated.
				this.mainMgr.getSimulationMapMgr().updateUnitState(unitState);
				
				if (rolesMapLayoutEnabled) 
					this.mainMgr.getRolesMapMgr().updateUnitState(unitState);
			
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("13")) {
				
				if (rolesMapLayoutEnabled) { 
					
					// Type "13" sends a unit state to one receiving role using the shorter
					// constructor without heading, group, activity or cost fields.
					Byte unitIDNr = (Byte)sessionLogData.hashMap.get("SenderUnit");
					Byte receiverRole = (Byte)sessionLogData.hashMap.get("ReceiverRole");
					Byte activity = (Byte)sessionLogData.hashMap.get("Activity");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					Integer IntentionX = (Integer)sessionLogData.hashMap.get("IntentionX");
					Integer IntentionY = (Integer)sessionLogData.hashMap.get("IntentionY");
					Integer waterLevel = (Integer)sessionLogData.hashMap.get("WaterLevel");
					Float waterRefillSpeed = (Float)sessionLogData.hashMap.get("WaterRefillSpeed");
					Float waterTapSpeed = (Float)sessionLogData.hashMap.get("WaterTapSpeed");
					Float fuelLevel = (Float)sessionLogData.hashMap.get("FuelLevel");
					Float fuelRefillSpeed = (Float)sessionLogData.hashMap.get("FuelRefillSpeed");
					Float fuelTapSpeed = (Float)sessionLogData.hashMap.get("FuelTapSpeed");
					Float powerLevel = (Float)sessionLogData.hashMap.get("PowerLevel");
					Float powerRefillSpeed = (Float)sessionLogData.hashMap.get("PowerRefillSpeed");
					Float powerTapSpeed = (Float)sessionLogData.hashMap.get("PowerTapSpeed");
					Float powerDrainSpeed = (Float)sessionLogData.hashMap.get("PowerDrainSpeed");
					Float aidLevel = (Float)sessionLogData.hashMap.get("AidLevel");
					Float aidRefillSpeed = (Float)sessionLogData.hashMap.get("AidRefillSpeed");
					Float aidTapSpeed = (Float)sessionLogData.hashMap.get("AidTapSpeed");
					Integer ammunitionAmount = (Integer)sessionLogData.hashMap.get("AmmunitionAmount");
					Float ammunitionRefillSpeed = (Float)sessionLogData.hashMap.get("AmmunitionRefillSpeed");
					Float ammunitionTapSpeed = (Float)sessionLogData.hashMap.get("AmmunitionTapSpeed");
					Float sandbagLevel = (Float)sessionLogData.hashMap.get("SandbagLevel");
					Float sandbagRefillSpeed = (Float)sessionLogData.hashMap.get("SandbagRefillSpeed");
					Float sandbagTapSpeed = (Float)sessionLogData.hashMap.get("SandbagTapSpeed");
					Integer peopleTransportNrOfPeople;
					Float peopleTransportEnterTime;
					Float peopleTransportLeaveTime;
					if (this.sessionData.getModuleData().useModulePeople) {
						peopleTransportNrOfPeople = (Integer)sessionLogData.hashMap.get("PeopleTransportNrOfPeople");
						peopleTransportEnterTime = (Float)sessionLogData.hashMap.get("PeopleTransportEnterTime");
						peopleTransportLeaveTime = (Float)sessionLogData.hashMap.get("PeopleTransportLeaveTime");
					} else {
						peopleTransportNrOfPeople = new Integer(-1);
						peopleTransportEnterTime = new Float(-1);
						peopleTransportLeaveTime = new Float(-1);
					}
					
					UnitState unitState = new UnitState(unitIDNr.byteValue(), new Point(posX.intValue(), posY.intValue()), new Point(IntentionX.intValue(), IntentionY.intValue()), activity.byteValue(),
							// Water
							waterLevel.intValue(), waterRefillSpeed.floatValue(), waterTapSpeed.floatValue(),
							// Fuel
							fuelLevel.floatValue(), fuelRefillSpeed.floatValue(), fuelTapSpeed.floatValue(),
							// Power
							powerLevel.floatValue(), powerRefillSpeed.floatValue(), powerTapSpeed.floatValue(), powerDrainSpeed.floatValue(),
							// Aid
							aidLevel.floatValue(), aidRefillSpeed.floatValue(), aidTapSpeed.floatValue(),
							// Ammunition
							ammunitionAmount.intValue(), ammunitionRefillSpeed.floatValue(),ammunitionTapSpeed.floatValue(),
							// Sandbag
							sandbagLevel.floatValue(), sandbagRefillSpeed.floatValue(),sandbagTapSpeed.floatValue(),
							// People Transport
							peopleTransportNrOfPeople.intValue(), peopleTransportEnterTime.floatValue(), peopleTransportLeaveTime.floatValue());

					// Visibility is inferred from the x position alone: posX 0 hides the unit on
					// the receiver's map, while posX 7 with any y shows it.
					boolean isVisible =  (posX.intValue() != 0);
					
					// The receiver role arrives as a Byte and is widened to Integer for the
					// role-map call.
					this.mainMgr.getRolesMapMgr().updateUnitPos(unitState, new Integer(receiverRole.byteValue()), isVisible);
										
				}

			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("14")) {
				
				if (rolesMapLayoutEnabled) { 

					// Type "14" places an object on the receiving role's map; SenderUnit is read
					// but not used in the update.
					Byte unitIDNr = (Byte)sessionLogData.hashMap.get("SenderUnit");
					Byte receiverRole = (Byte)sessionLogData.hashMap.get("ReceiverRole");
					Byte object = (Byte)sessionLogData.hashMap.get("Object");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					
					ObjectData objectData = new ObjectData((object.byteValue()), new Point(posX.intValue(), posY.intValue()));
					this.mainMgr.getRolesMapMgr().updateObjectData(objectData, new Integer(receiverRole.byteValue()));
				}

			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("15")) {
				
				if (rolesMapLayoutEnabled) { 

					// Type "15" puts a fire state from a byte value into the receiving role's map.
					Byte unitIDNr = (Byte)sessionLogData.hashMap.get("SenderUnit");
					Byte receiverRole = (Byte)sessionLogData.hashMap.get("ReceiverRole");
					Byte fire = (Byte)sessionLogData.hashMap.get("Fire");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					
					FireState fireState = new FireState((fire.byteValue()), new Point(posX.intValue(), posY.intValue()));
					this.mainMgr.getRolesMapMgr().clientPutFire(fireState, new Integer(receiverRole.byteValue()));
								
				}
				
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("16")) {
				
				if (rolesMapLayoutEnabled) {
					// Type "16" updates a unit position for a receiving role with visibility taken
					// from the IsVisible flag rather than from posX.
					Byte senderUnitIDNr = (Byte)sessionLogData.hashMap.get("SenderUnit");
					Byte receiverRole = (Byte)sessionLogData.hashMap.get("ReceiverRole");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					Byte unitIDNr = (Byte)sessionLogData.hashMap.get("Unit");
					Boolean isVisible = (Boolean)sessionLogData.hashMap.get("IsVisible");

					// Intention (0, 0) and activity 0 are placeholders, since this record carries
					// only position data.
					UnitState unitState = new UnitState(unitIDNr.byteValue(), new Point(posX.intValue(), posY.intValue()), new Point(0, 0), (byte)0);
					this.mainMgr.getRolesMapMgr().updateUnitPos(unitState, new Integer(receiverRole.byteValue()), isVisible.booleanValue());
								
				}
				
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("19")) {
				
				if (rolesMapLayoutEnabled) {
					// Type "19" reads the role and fire state as Integers and puts the fire cell
					// on that role's map; type "23" below is handled the same way.
					Integer receiverRole = (Integer)sessionLogData.hashMap.get("RoleIDNr");
					Integer fire = (Integer)sessionLogData.hashMap.get("FireStateIDNr");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					
					FireState fireState = new FireState(fire, new Point(posX.intValue(), posY.intValue()));
					this.mainMgr.getRolesMapMgr().clientPutFire(fireState, receiverRole);
								
				}

			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("20")) {
				
				if (rolesMapLayoutEnabled) {
					// Type "20" puts an object on a role's map, narrowing the Integer object id to
					// a byte; type "24" is handled the same way.
					Integer receiverRole = (Integer)sessionLogData.hashMap.get("RoleIDNr");
					Integer object = (Integer)sessionLogData.hashMap.get("ObjectIDNr");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					
					ObjectData objectData = new ObjectData(object.byteValue(), new Point(posX.intValue(), posY.intValue()));
					this.mainMgr.getRolesMapMgr().clientPutObject(objectData, receiverRole);
								
				}
				
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("21")) {
				if (rolesMapLayoutEnabled) {
					// Type "21" puts a unit position on a role's map with placeholder intention
					// and activity; type "25" is handled the same way.
					Integer receiverRole = (Integer)sessionLogData.hashMap.get("RoleIDNr");
					Integer unitIDNr = (Integer)sessionLogData.hashMap.get("UnitIDNr");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					
					UnitState unitState = new UnitState(unitIDNr.byteValue(), new Point(posX.intValue(), posY.intValue()), new Point(0, 0), (byte)0);
					this.mainMgr.getRolesMapMgr().clientPutUnitPos(unitState, receiverRole);
								
				}

			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("22")) {
				
				if (rolesMapLayoutEnabled) { 

					Integer receiverRole = (Integer)sessionLogData.hashMap.get("RoleIDNr");
					Integer unitIDNr = (Integer)sessionLogData.hashMap.get("UnitIDNr");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					boolean isVisible =  (posX.intValue() != 0);
					// For type "22" the coordinates go into the intention point and the position
					// is left at (0, 0); type "26" builds the same state.
					UnitState unitState = new UnitState(unitIDNr.byteValue(), new Point(0,0), new Point(posX.intValue(), posY.intValue()), (byte)0);
					this.mainMgr.getRolesMapMgr().clientPutUnitIntention(unitState, receiverRole);
								
				}

				
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("35")) {

				if (rolesMapLayoutEnabled) { 

					// Type "35" rebuilds a symbol from its id, type and position and routes it by
					// EventType to create, delete or set-state on the role's map; any other event
					// type changes nothing. Type "36" is handled the same way.
					Integer roleIDNr = (Integer)sessionLogData.hashMap.get("RoleIDNr");
					Integer symbolIDNr = (Integer)sessionLogData.hashMap.get("SymbolIDNr");
					Integer symbolTypeIDNr = (Integer)sessionLogData.hashMap.get("SymbolTypeIDNr");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					Integer eventType = (Integer)sessionLogData.hashMap.get("EventType");

					SymbolData symbolData = new SymbolData();
					symbolData.setIDNr(symbolIDNr);
					symbolData.setTypeIDNr(symbolTypeIDNr);
					symbolData.setPos(new Point(posX.intValue(), posY.intValue()));
					
					// compareTo equal to zero means the event type equals the create constant.
					if (eventType.compareTo(com.belsanex.c3fire.global.symbol.SymbolConstants.SYMBOL_EVENT_TYPE_CREATE) == 0) {
						this.mainMgr.getRolesMapMgr().clientCreateSymbol(symbolData, roleIDNr);
					} else if (eventType.compareTo(com.belsanex.c3fire.global.symbol.SymbolConstants.SYMBOL_EVENT_TYPE_DELETE) == 0) {
						this.mainMgr.getRolesMapMgr().clientDeleteSymbol(symbolData, roleIDNr);
					} else if (eventType.compareTo(com.belsanex.c3fire.global.symbol.SymbolConstants.SYMBOL_EVENT_TYPE_SET_STATE) == 0) {
						this.mainMgr.getRolesMapMgr().clientSetStateSymbol(symbolData, roleIDNr);
					}
								
				}
				
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("23")) {
				if (rolesMapLayoutEnabled) {
					// Same handling as type "19".
					Integer receiverRole = (Integer)sessionLogData.hashMap.get("RoleIDNr");
					Integer fire = (Integer)sessionLogData.hashMap.get("FireStateIDNr");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					
					FireState fireState = new FireState(fire, new Point(posX.intValue(), posY.intValue()));
					this.mainMgr.getRolesMapMgr().clientPutFire(fireState, receiverRole);
								
				}
		
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("24")) {
				if (rolesMapLayoutEnabled) {
					// Same handling as type "20".
					Integer receiverRole = (Integer)sessionLogData.hashMap.get("RoleIDNr");
					Integer object = (Integer)sessionLogData.hashMap.get("ObjectIDNr");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					
					ObjectData objectData = new ObjectData(object.byteValue(), new Point(posX.intValue(), posY.intValue()));
					this.mainMgr.getRolesMapMgr().clientPutObject(objectData, receiverRole);					
				}
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("25")) {
				if (rolesMapLayoutEnabled) {
					// Same handling as type "21".
					Integer receiverRole = (Integer)sessionLogData.hashMap.get("RoleIDNr");
					Integer unitIDNr = (Integer)sessionLogData.hashMap.get("UnitIDNr");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					
					UnitState unitState = new UnitState(unitIDNr.byteValue(), new Point(posX.intValue(), posY.intValue()), new Point(0, 0), (byte)0);
					this.mainMgr.getRolesMapMgr().clientPutUnitPos(unitState, receiverRole);
								
				}

			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("26")) {
				if (rolesMapLayoutEnabled) {
					// Same handling as type "22", with the coordinates as the unit's intention.
					Integer receiverRole = (Integer)sessionLogData.hashMap.get("RoleIDNr");
					Integer unitIDNr = (Integer)sessionLogData.hashMap.get("UnitIDNr");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					
					UnitState unitState = new UnitState(unitIDNr.byteValue(), new Point(0,0), new Point(posX.intValue(), posY.intValue()), (byte)0);
					this.mainMgr.getRolesMapMgr().clientPutUnitIntention(unitState, receiverRole);
								
				}
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("36")) {
				if (rolesMapLayoutEnabled) {
					// Same handling as type "35", including ignoring unknown event types.
					Integer roleIDNr = (Integer)sessionLogData.hashMap.get("RoleIDNr");
					Integer symbolIDNr = (Integer)sessionLogData.hashMap.get("SymbolIDNr");
					Integer symbolTypeIDNr = (Integer)sessionLogData.hashMap.get("SymbolTypeIDNr");
					Integer posX = (Integer)sessionLogData.hashMap.get("PosX");
					Integer posY = (Integer)sessionLogData.hashMap.get("PosY");
					Integer eventType = (Integer)sessionLogData.hashMap.get("EventType");
					
					SymbolData symbolData = new SymbolData();
					symbolData.setIDNr(symbolIDNr);
					symbolData.setTypeIDNr(symbolTypeIDNr);
					symbolData.setPos(new Point(posX.intValue(), posY.intValue()));
					
					if (eventType.compareTo(com.belsanex.c3fire.global.symbol.SymbolConstants.SYMBOL_EVENT_TYPE_CREATE) == 0) {
						this.mainMgr.getRolesMapMgr().clientCreateSymbol(symbolData, roleIDNr);
					} else if (eventType.compareTo(com.belsanex.c3fire.global.symbol.SymbolConstants.SYMBOL_EVENT_TYPE_DELETE) == 0) {
						this.mainMgr.getRolesMapMgr().clientDeleteSymbol(symbolData, roleIDNr);
					} else if (eventType.compareTo(com.belsanex.c3fire.global.symbol.SymbolConstants.SYMBOL_EVENT_TYPE_SET_STATE) == 0) {
						this.mainMgr.getRolesMapMgr().clientSetStateSymbol(symbolData, roleIDNr);
					}
								
				}
				
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("27")) {
				
				// Type "27" adds one mail entry with its time, sender id, receiver string and text
				// to the mail view.
				String time = (String) sessionLogData.hashMap.get("Time");
				Integer sender = (Integer)sessionLogData.hashMap.get("SenderIDNr");
				String reciever = (String)sessionLogData.hashMap.get("Reciever");
				String mail = (String)sessionLogData.hashMap.get("Mail");
			
				this.mainMgr.getMailMgr().insertMail(time, sender, reciever, mail);
			
				
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("28")) {
				// Log types 28-34, 39 and 40 are not shown by the observer
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("30")) {
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("29")) {
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("31")) {
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("32")) {
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("33")) {
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("34")) {
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("40")) {
			} else if (sessionLogData.logTypeIDSt.equalsIgnoreCase("39")) {
			}
		} catch (Exception e) {
			// The warning names only the log type, so the missing key or failing view call is not
			// recorded.
			errorLog.warning("Error while processing log event : '" + sessionLogData.logTypeIDSt + "'");
		}
		
	}
	/**
	 * Maps blank input to "#": null, "" and "   " all return "#", while " a" is returned unchanged
	 * because its second character is not a space. Only the space character counts as blank; a tab
	 * is kept as content.
	 */
	private String formatEmptyString(String st){
		if(st==null){
			return "#";
		}
		if(st.length()==0){
			return "#";
		}
		for(int i=0; i<st.length(); i++){
			if(st.charAt(i)!=' '){
				return st;
			}
		}
		return "#";
	}
	
	/**
	 * Empty ProcessInterface method: text MainMgr sends here is discarded.
	 */
	public void insertText(String text, Integer messageType) {
		
	}
	
	/**
	 * Must be called before doInit, which hands this output to both the frame and MainMgr.
	 */
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput = configCheckOutput;
	}
	
	// Interface ProcessInterface
	public void setExtendedState(int ICONIFIED) {
		
	}
	/**
	 * Empty ProcessInterface method, like setExtendedState and toFront: window requests made
	 * through the interface have no effect here, and the observer frame is controlled directly
	 * instead.
	 */
	public void setVisible(boolean b) {
	}
	public void toFront() {
	}
}
