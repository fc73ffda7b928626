/*
 * Runs a replay of a recorded session inside a client window. The constructor creates the
 * SessionData. The caller then passes in the environment, configuration tables, client data,
 * timer, module data and look-and-feel through the setters, and calls doInit, which reads all of
 * these to build the log tools, the session, the frame, the main panel and the map view, and to
 * draw the map. A SessionReady message that reaches parseMessage starts the ClientTimer and
 * creates a ReplayPlayer that follows the timer's time property. The start, pause, stop and save
 * actions move sessionData.sessionState between states and switch the control panel buttons to
 * match. A save sends a request to the server and waits for one of three reply types, each of
 * which enables the controls again.
 */
package com.belsanex.c3fire.replay;

import com.belsanex.c3fire.client.client.Client;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.client.gate.ManagerReadyConfirmationDialog;
import com.belsanex.c3fire.client.gate.PlayerReadyConfirmationDialog;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr;
import com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel;
import com.belsanex.c3fire.replay.ui.ReplayFrame;
import com.belsanex.c3fire.replay.ui.ReplayMainPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;

import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JOptionPane;

/**
 * Acts as the ActionListener for the ready dialog's OK button and for the replay menu items, and
 * is declared as a PropertyChangeListener.
 */
public class ReplayMgr implements
		ActionListener, 
		PropertyChangeListener {
	
	// Local externel variables
	@SuppressWarnings("unused")
	private transient Logger errorLog;
	@SuppressWarnings("unused")
	private transient Logger infoLog;
	//
	private Environment env;
	@SuppressWarnings("unused")
	private URL codeBase;
	@SuppressWarnings("unused")
	private Hashtable configHT;
	@SuppressWarnings("unused")
	private Hashtable configUIHT;
	@SuppressWarnings("unused")
	private Client client;
	@SuppressWarnings("unused")
	private ClientData clientData;
	/**
	 * Shared with the map view manager and the replay player. doInit marks it as a replay timer,
	 * setSessionReady starts it, the session state methods switch its running flag, and gotoTime
	 * sets its time directly.
	 */
	public ClientTimer clientTimer;
	private SessionData sessionData;
	public RoleData roleData; // RoleData for the current client
	
	
	/**
	 * These are the JVM-wide named loggers from java.util.logging, so the filter on "ErrorLog" is
	 * the same object the save reply handlers change for a moment.
	 */
	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	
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
	public void setClient(Client client) {
		this.client = client;
	}
	public void setClientData(ClientData clientData) {
		this.clientData = clientData;
	}
	public void setClientTimer(ClientTimer clientTimer) {
		this.clientTimer = clientTimer;
	}
	public void setSessionData(SessionData sessionData) {
		this.sessionData = sessionData;
	}
	public SessionData getSessionData() {
		return sessionData;
	}
	public void setRoleData(RoleData roleData) {
		this.roleData = roleData;
	}
	
	
	public int threadGroupPriority = 3;
	public int threadSleepLenght = 200;
	
	@SuppressWarnings("unused")
	private Vector scenarioEvents; // Stores all the events that has been parsed from the scenario.
	
	protected ConfigCheckInterface configCheckOutput;
	
	private ReplayFrame replayFrame;
	
	public ThreadGroup clientThreadGroup;
	
	@SuppressWarnings("unused")
	private TimerStorage timerStorage;
	
	@SuppressWarnings("unused")
	private SystemInfo systemInfo;
	
	@SuppressWarnings("unused")
	private Hashtable licenseInfoHT;
	
	@SuppressWarnings("unused")
	private LookAndFeelMgr LookAndFeelMgr;
	
	
	public void setScenarioEvents(Vector scenarioEvents) {
		this.scenarioEvents = scenarioEvents;
	}

	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
		this.configCheckOutput = configCheckOutput;
	}
	
	
	public void setReplayFrame(ReplayFrame replayFrame) {
		this.replayFrame = replayFrame;
	}


 	/**
 	 * replayMainPanel is still null when doInit calls this, because the panel is created
 	 * afterwards, so doInit hands the panel to the frame again once it exists. LookAndFeelMgr here
 	 * is the field set by setLookAndFeel, because a variable name takes precedence over the type
 	 * name of the same spelling.
 	 */
 	private void createReplayFrame() {
		replayFrame = new ReplayFrame();
		// LookAndFeel
		LookAndFeelMgr.addComponent(replayFrame);
		replayFrame.setConfigUIHT(configUIHT);
		replayFrame.setEnv(env);
		replayFrame.setCodeBase(codeBase);
		replayFrame.setReplayMainPanel(replayMainPanel);
		replayFrame.setLookAndFeel(LookAndFeelMgr);
		replayFrame.setClientThreadGroup(clientThreadGroup);
		replayFrame.setLicenseInfoHT(licenseInfoHT);
		replayFrame.setSystemInfo(systemInfo);
		replayFrame.setTimerStorage(timerStorage);
		replayFrame.setReplayMgr(this);
	}
	
 	public void setClientThreadGroup(ThreadGroup clientThreadGroup) {
 		this.clientThreadGroup = clientThreadGroup;
 	}
 	public void setTimerStorage(TimerStorage timerStorage) {
 		this.timerStorage = timerStorage;
 	}


 	public void setSystemInfo(SystemInfo systemInfo) {
 		this.systemInfo = systemInfo;
 	}


 	public void setLicenseInfoHT(Hashtable licenseInfoHT) {
 		this.licenseInfoHT = licenseInfoHT;
 	}


	public void setLookAndFeel(LookAndFeelMgr LookAndFeelMgr) {
		this.LookAndFeelMgr = LookAndFeelMgr;
	}
	
	/**
	 * Passed to SessionData in the constructor, to the LogFileTools and to the map image loading
	 * in initSession, so it must be set before doInit for the last two to receive it.
	 */
	private ModuleData moduleData = null;
	
	public void setModuleData(ModuleData moduleData) {
		this.moduleData = moduleData;
	}
	
	public ModuleData getModuleData() {
		return moduleData;
	}
 	
	//
	private LogFileTools logFileTools = null;
	//
	private ReplayPlayer replayPlayer;
	
 	/**
 	 * The log tools provide the save-name dialog used by saveSessionStart, so doInit must create
 	 * them before any save can start.
 	 */
 	private void createLogFileTools() {
 		logFileTools = new LogFileTools();
 		logFileTools.setEnv(env);
 		logFileTools.setModuleData(moduleData);
 		logFileTools.setConfigCheckInterface(configCheckOutput);
 		logFileTools.doInit();
 	}


	/**
	 * Constructor method for the class.
	 */
	public ReplayMgr() {
		// sessionData exists from construction on, so getSessionData never returns null before
		// close. moduleData is still null at this point, because setModuleData can only be called
		// on a constructed object.
		initLoggers();
		sessionData = new SessionData();
		sessionData.setModuleData(moduleData);
		sessionData.doInit();
	}

	/**
	 * The order matters. Session data is filled before the frame reads its replay config. The
	 * frame exists before the map view manager receives it. The main panel is initialised after
	 * the map view, and the frame after both. A failure at any step is logged, and the steps after
	 * it are skipped.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	public void doInit() {
	  // The outer block also catches a failure in createLogFileTools, which runs before the inner
	  // block.
	  try {
	    
	    // Create and set SessionLogFile Tools
	    createLogFileTools();
	    
	    infoLog.info("");
	    
	    // Everything from initSession to the memory printout shares this block, so one exception
	    // leaves the frame or the map only partly built.
	    try {

	        // *** STEP 1: *** Init global parameters and classes for the session.
	          initSession();
	          //
	          clientTimer.setIsReplay(true);

	        // *** STEP 2: *** Create the main frame and set the true mainFrame variable.
	          createReplayFrame();
	          LookAndFeelMgr.addComponent(replayFrame); // Set correct look and feel.
	          //
	          replayFrame.parseFrameSize(sessionData.getManagerData().getReplayConfigHT());
	          //
	          createReplayMainPanel();
	          //
	          createReplayMapViewMgr();
	          //
	          replayFrame.setReplayMainPanel(replayMainPanel);
	          //
	          replayMapViewMgr.doInit();
	          // The map view UI must exist before the main panel and the frame are initialised
	          // below, since both are laid out around it.
	          replayMapViewMgr.createUI();
	          //
	          replayMainPanel.doInit();
	          //
	          replayFrame.doInit();
	          //
	          env.getUIEnv().setMainFrame(replayFrame); // Set the true main frame variable.
	          
	          // Scrolling needs the frame to be registered as the main frame and laid out, which
	          // happens just above.
	          replayMapViewMgr.mapMgr.getMapPanel().scrollMapToCenter();

	        // *** STEP 3: *** Draw the map and show the ready dialog.

	          replayMapViewMgr.mapMgr.updateBackgroundImage();
	          
	          // The area covers the whole map in pixels, which is cells times cell size plus one.
	          // For example, a 40 by 30 map with a cell size of 12 gives a region of 481 by 361
	          // starting at the top-left corner.
	          replayMapViewMgr.mapMgr.getMapPanel().getMapContainer().update(0,
				                                                             0,
				                                                             sessionData.getMapData().getMapSize().width * sessionData.getMapData().getMapPosSize().intValue() + 1,
				                                                             sessionData.getMapData().getMapSize().height * sessionData.getMapData().getMapPosSize().intValue() + 1
				                                                             ); // Draw the need background images.
	          
	          // invalidate followed by validate makes AWT recompute the container's layout after
	          // the redraw.
	          replayMapViewMgr.mapMgr.getMapPanel().getMapContainer().invalidate();
	          replayMapViewMgr.mapMgr.getMapPanel().getMapContainer().validate();
	          
	          // The dialog reports its OK button to actionPerformed, which removes it and redraws
	          // the map.
	          createReplayReadyConfirmationDialog();

	          // The same full-map region is redrawn after the dialog has been shown.
	          replayMapViewMgr.mapMgr.getMapPanel().getMapContainer().update(0,
	                                                                         0,
	                                                                         sessionData.getMapData().getMapSize().width * sessionData.getMapData().getMapPosSize().intValue() + 1,
	                                                                         sessionData.getMapData().getMapSize().height * sessionData.getMapData().getMapPosSize().intValue() + 1
	                                                                         );
	          
	          replayMapViewMgr.mapMgr.getMapPanel().getMapContainer().invalidate();
	          replayMapViewMgr.mapMgr.getMapPanel().getMapContainer().validate();
	          
	          // Free heap at the end of start-up is printed to standard output, not to the
	          // loggers.
	          Runtime rt = Runtime.getRuntime();
	          //
	          System.out.println();
	          System.out.println("====================================");
	          System.out.println("Free Memory = " + rt.freeMemory());
	          System.out.println("====================================");
	          System.out.println();
	        
	    } catch (Exception ex) {
	    	errorLog.severe("Error: " + ex.toString());
	    }
	    
	  } catch (Exception ex) {
		  errorLog.severe("Error: " + ex.toString());
	  }
	  
	}
	
	
	/**
	 * The order is needed. Destroy effects and fire spread fields are filled before object types,
	 * because the object types receive those two storages. Symbol rules are set before their send
	 * info is built from the role and symbol type storages. The unit array is created before units
	 * get their role data and destroy effects.
	 */
	public void initSession() {
		
		try {
			
			
			// Each storage puts its entries into the session here, and the later steps read the
			// results.
			sessionData.getDestroyEffectStorage().setAllDestroyEffectsInTheSession();
			
			sessionData.getFireSpreadFieldStorage().setAllFireSpreadFieldsInTheSession();

			// Units get their property change support before anything else in the session can
			// register on them.
			sessionData.getUnitDataStorage().createPropertyChangeSupportForAllUnits();

			// Set all the fire states to the session.
			sessionData.getFireStateTypeStorage().setAllFireStatesInTheSession();
			
			// Set all the object types to the Session.
			sessionData.getObjectTypeStorage().setAllObjectTypesInTheSession(
			                                                                 sessionData.getDestroyEffectStorage(),
			                                                                 sessionData.getFireSpreadFieldStorage()
			                                                                 );
			
			// *** Load images ***
			sessionData.loadImages(codeBase, 12);
			// * Symbols *
			sessionData.getSymbolTypeStorage().loadImages(codeBase, 12); // STARTUP : Load all images for all the symbol types.  
			// * Objects *
			sessionData.getObjectTypeStorage().loadImages(codeBase, 12); // STARTUP : Load all images for all the object types.
			// * Fire States *
			sessionData.getFireStateTypeStorage().loadImages(codeBase, 12); // STARTUP : Load all images for all the fire states.
			// * Service Units *
			sessionData.getUnitDataStorage().loadImages(codeBase, 12); // STARTUP : Load all images for all the service units.
			// * Map *
			sessionData.getMapData().loadImages(codeBase, 12, moduleData); // STARTUP : Load all images for the map.
			
		
			
			// *** Init all the symbol rules for the session.
			sessionData.getSymbolRuleStorage().setAllSymbolRulesInTheSession();
			
			// *** Init all the symbol send log info in the rules
			sessionData.getSymbolRuleStorage().initSymbolSendInfo(sessionData.getRoleDataStorage(), sessionData.getSymbolTypeStorage());
			
			
			
			// Create the UnitDataArray
			sessionData.getUnitDataStorage().createUnitDataArray();
			

			
			// Let all units have references to all their send role datas.
			sessionData.getUnitDataStorage().setAllUnitsSendRoleDatas(sessionData.getRoleDataStorage());
			
			// Let all units have references to all their destroyEffects.
			sessionData.getUnitDataStorage().setAllUnitsDestroyEffects(sessionData.getDestroyEffectStorage());
			
			// Every unit's position and intention is made visible, so the replay map shows all
			// units.
			UnitData[] units = sessionData.getUnitDataStorage().getAllUnitsInTheSession();
			for (int i = 0; i < units.length; i++) {
				units[i].setIsPositionVisibleOnMap(true);
				units[i].setIsIntentionVisibleOnMap(true);
			}
			
			
		} catch (Exception ex) {
			// A failure stops the rest of the session set-up but not doInit, which carries on with
			// the frame.
			errorLog.warning("Error:" + ex.toString());
		}
		
	}
	
	
	
	
	/**
	 * After close the manager must not be used again. The frame, the map view manager and both
	 * loggers are null, so later calls that reach them throw, and their own error handling throws
	 * too.
	 */
	public void close() {
		
		// *** Close panels ***
		replayMainPanel.close();
		replayMapViewMgr.close();
		
		// *** Set all global variables to null ****

		replayFrame = null;
		
		// The localized texts are cleared as well, and the parse methods would fall back to their
		// defaults if run again.
		answerRecieved = null;

		codeBase = null;
		configUIHT = null;
		connectToDatabaseText = null;
		createingDriverText = null;
		errorLog = null;
		env = null;
		infoLog = null;
		noDatabaseConnected = null;
		
		replayMapViewMgr = null;
		
		unableToConnectToDatabaseText = null;
		unableToCreateDriverText = null;
		waitingOnAnswerFromDBServer = null;
		
	}
	
	public void exit() {
	}

	/**
	 * Tells the server this client pressed exit, using an empty payload, and then hides the frame.
	 * This needs clientData and its connection to be set.
	 */
	public void exitButtonPressed() {
		
		try {
			// Send the server that this client has left the session.
			Hashtable messageHT = new Hashtable(5);
			//
			clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(),
                                                                         MessageInfo.serverIDNr,
                                                                         MessageInfo.ModuleSession,
                                                                         MessageInfo.SessionExitButtonPressed,
                                                                         messageHT)
                                                             );
			// Close the frame
			replayFrame.setVisible(false);
			
		} catch (Exception ex) {
			// Only a fixed text is logged here, without the exception.
			errorLog.warning("Error:");
		}
	}
	
	public void setReplayPlayer(ReplayPlayer replayPlayer) {
		this.replayPlayer = replayPlayer;
	}
	/**
	 * Called from setSessionReady. It needs the map view manager from doInit and the event vector
	 * held in sessionData. Registering the player on the timer's time property makes each time
	 * change reach the player.
	 */
	private void createReplayPlayer() {
		replayPlayer = new ReplayPlayer();
		replayPlayer.setReplayMgr(this);
		replayPlayer.setMapMgr(replayMapViewMgr.mapMgr);
		replayPlayer.setEventVector(sessionData.logEventVector);
		replayPlayer.setClientTimer(clientTimer);
		replayPlayer.setSessionData(sessionData);
		replayPlayer.doInit();
		//
		clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_LONG,replayPlayer);
	}
	
	//-- In DatabaseManagementPanel ------------------------------------------
	
	private String createingDriverText = "";
	
	/**
	 * Every parse method below follows the same pattern. It reads one localized string from the UI
	 * config table by its full key. If the value is missing, empty or the text "null", it falls
	 * back to a built-in English default. A null table or a value that is not a String is caught
	 * and logged, and the field keeps its previous value, which then gets the default if it is
	 * still empty.
	 */
	@SuppressWarnings("unused")
	private void parseCreateingDriverText(Hashtable configUIHT) {
		try {
			// A Hashtable lookup with a missing key returns null, and the check below replaces
			// that with the default.
			createingDriverText = (String)configUIHT.get("com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-CreateingDriver");
		} catch (NumberFormatException ex) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");
		} catch (Exception ex) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");
		}
		// The comparison with "null" ignores case, so values written as NULL or Null also get the
		// default.
		if (createingDriverText == null || createingDriverText.length() == 0 || createingDriverText.equalsIgnoreCase("null")) {
			createingDriverText = "Creating database driver";
		}
	}
	
	private String driverCreatedText = "";
	
	@SuppressWarnings("unused")
	private void parseDriverCreatedText(Hashtable configUIHT) {
		try {
			// Same key-prefix scheme as the others: the panel's class name, a dash, then the
			// text's name.
			driverCreatedText = (String)configUIHT.get("com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-DriverCreated");
		} catch (NumberFormatException ex) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");
		} catch (Exception ex) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");
		}
		if (driverCreatedText == null || driverCreatedText.length() == 0 || driverCreatedText.equalsIgnoreCase("null")) {
			driverCreatedText = "Database driver created";
		}
	}
	
	private String unableToCreateDriverText = "";
	
	@SuppressWarnings("unused")
	private void parseUnableToCreateDriverText(Hashtable configUIHT) {
		try {
			// The default is used whenever the key is absent from the language file.
			unableToCreateDriverText = (String)configUIHT.get("com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-UnableToCreateDriver");
		} catch (NumberFormatException ex) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");
		} catch (Exception ex) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");
		}
		if (unableToCreateDriverText == null || unableToCreateDriverText.length() == 0 || unableToCreateDriverText.equalsIgnoreCase("null")) {
			unableToCreateDriverText = "Unable to create database driver";
		}
	}
	
	private String connectToDatabaseText = "";
	
	@SuppressWarnings("unused")
	private void parseConnectToDatabaseText(Hashtable configUIHT) {
		try {
			// The field is nulled by close, and calling this again would reset it to the default.
			connectToDatabaseText = (String)configUIHT.get("com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-ConnectToDatabase");
		} catch (NumberFormatException ex) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");
		} catch (Exception ex) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");
		}
		if (connectToDatabaseText == null || connectToDatabaseText.length() == 0 || connectToDatabaseText.equalsIgnoreCase("null")) {
			connectToDatabaseText = "Connecting database";
		}
	}
	
	private String databaseConnectedText = "";
	
	@SuppressWarnings("unused")
	private void parseDatabaseConnectedText(Hashtable configUIHT) {
		try {
			// The config table is passed in as a parameter, not read from the field.
			databaseConnectedText = (String)configUIHT.get("com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-DatabaseConnected");
		} catch (NumberFormatException ex) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");
		} catch (Exception ex) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");
		}
		if (databaseConnectedText == null || databaseConnectedText.length() == 0 || databaseConnectedText.equalsIgnoreCase("null")) {
			databaseConnectedText = "Database connected";
		}
	}
	
	private String unableToConnectToDatabaseText = "";
	
	@SuppressWarnings("unused")
	private void parseUnableToConnectToDatabaseText(Hashtable configUIHT) {
		try {
			// The lookup only reads the table and never changes it.
			unableToConnectToDatabaseText = (String)configUIHT.get("com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase");
		} catch (NumberFormatException ex) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");
		} catch (Exception ex) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");
		}
		if (unableToConnectToDatabaseText == null || unableToConnectToDatabaseText.length() == 0 || unableToConnectToDatabaseText.equalsIgnoreCase("null")) {
			unableToConnectToDatabaseText = "Unable to Connect to database";
		}
	}
	
	//-- In DatabaseQueryShellPanel ------------------------------------------
	
	private String waitingOnAnswerFromDBServer = "";
	
	@SuppressWarnings("unused")
	private void parseWaitingOnAnswerFromDBServer(Hashtable configUIHT) {
		try {
			// This key and the two after it use the query shell panel's prefix instead of the
			// management panel's.
			waitingOnAnswerFromDBServer = (String)configUIHT.get("com.belsanex.c3fire.replay.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer");
		} catch (NumberFormatException ex) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");
		} catch (Exception ex) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");
		}
		if (waitingOnAnswerFromDBServer == null || waitingOnAnswerFromDBServer.length() == 0 || waitingOnAnswerFromDBServer.equalsIgnoreCase("null")) {
			waitingOnAnswerFromDBServer = "Waiting on answer from database server!";
		}
	}
	
	private String answerRecieved = "";
	
	@SuppressWarnings("unused")
	private void parseAnswerRecieved(Hashtable configUIHT) {
		try {
			// The field and key keep the spelling "Recieved", and the key must match the language
			// file exactly.
			answerRecieved = (String)configUIHT.get("com.belsanex.c3fire.replay.database.ui.DatabaseQueryShellPanel-AnswerRecieved");
		} catch (NumberFormatException ex) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");
		} catch (Exception ex) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");
		}
		if (answerRecieved == null || answerRecieved.length() == 0 || answerRecieved.equalsIgnoreCase("null")) {
			answerRecieved = "Answer recieved";
		}
	}
	
	private String noDatabaseConnected = "";
	
	@SuppressWarnings("unused")
	private void parseNoDatabaseConnected(Hashtable configUIHT) {
		try {
			// The default text includes the dashes shown around it.
			noDatabaseConnected = (String)configUIHT.get("com.belsanex.c3fire.replay.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected");
		} catch (NumberFormatException ex) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");
		} catch (Exception ex) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");
		}
		if (noDatabaseConnected == null || noDatabaseConnected.length() == 0 || noDatabaseConnected.equalsIgnoreCase("null")) {
			noDatabaseConnected = "--- No Database Connected ---";
		}
	}
		
	private ReplayMainPanel replayMainPanel;
	
	@SuppressWarnings("unused")
	private void setReplayMainPanel(ReplayMainPanel replayMainPanel) {
		this.replayMainPanel = replayMainPanel;
	}
	
	public ReplayMainPanel getReplayMainPanel() {
		return replayMainPanel;
	}
	
	/**
	 * Only the collaborators are set here. The panel's doInit runs later in doInit, after the map
	 * view exists.
	 */
	private void createReplayMainPanel() {
		replayMainPanel = new ReplayMainPanel();
		replayMainPanel.setCodeBase(codeBase);
		replayMainPanel.setConfigUIHT(configUIHT);
		replayMainPanel.setReplayMgr(this);
	}

	@SuppressWarnings("unused")
	private void processRequestStep() {
	}
	
	
	// *** FOOT PANEL ***
	
	public void setFootText(String text, Integer messageTextType) {
		// This needs the frame built by doInit, and its foot panel shows the text with the given
		// type.
		replayFrame.getReplayFootPanel().setFootText(text,messageTextType);
	}
	
	
	private ReplayMapViewMgr replayMapViewMgr;
	
	
	private void setReplayMapViewMgr(ReplayMapViewMgr replayMapViewMgr) {
		this.replayMapViewMgr = replayMapViewMgr;
	}
	
	public ReplayMapViewMgr getReplayMapViewMgr() {
		return replayMapViewMgr;
	}
	
	/**
	 * replayFrame is passed in, so this must run after createReplayFrame. The map view panel is
	 * cached for later layout after the ready dialog closes. Failures are logged here, so doInit
	 * continues even if the manager is only partly set up.
	 */
	private void createReplayMapViewMgr() {
		try {
			replayMapViewMgr = new ReplayMapViewMgr();
			
			replayMapViewMgr.setEnv(env);
			replayMapViewMgr.setCodeBase(codeBase);
			replayMapViewMgr.setConfigHT(configHT);
			replayMapViewMgr.setConfigUIHT(configUIHT);
			replayMapViewMgr.setSessionData(sessionData);
			replayMapViewMgr.setConfigCheckInterface(configCheckOutput);
			replayMapViewMgr.setClientData(clientData);
			replayMapViewMgr.setReplayFrame(replayFrame);
			replayMapViewMgr.setClientTimer(clientTimer);
			replayMapViewMgr.setReplayMgr(this);
			replayMapViewMgr.doInit();
			replayMapViewPanel = replayMapViewMgr.getReplayMapViewPanel();
			
		} catch (Exception ex) {
			errorLog.severe("Error: " + ex.toString());
		}
	}
	
	// ---
	
	private ReplayMapViewPanel replayMapViewPanel;
	
	public ReplayMapViewPanel getReplayMapViewPanel() {
		return replayMapViewPanel;
	}
	
	// ---

	public void propertyChange(PropertyChangeEvent evt) {
		
	}
	
	
	// parseMessage
	
	public void parseMessage(Message message) {
		
		// Messages addressed to the mail, diary or map modules are checked first and dropped,
		// whatever their type. All other messages are matched by type. The three numeric types at
		// the end are the save replies to the request sent by saveSessionStart. Any exception in a
		// handler is logged as a warning, so one bad message does not stop the next.
		try {
			
			// *** MAP COMPONENTS ***

			if (message.receiverModuleIDNr == MessageInfo.ModuleMail
					 ||
					 message.receiverModuleIDNr == MessageInfo.ModuleDiary
					 ||
					 message.receiverModuleIDNr == MessageInfo.ModuleMap) {

				// Do nothing yet.

			} else if (message.messageTypeIDNr == MessageInfo.UnitSetState) {

				// Handled by type, so a unit state message for one of the three modules above
				// never gets here.
				this.parseMessageUnitSetState(message);
				
			} else if (message.messageTypeIDNr == MessageInfo.GateRoleIsOperational) {

				// Do nothing here.
				
			} else if (message.messageTypeIDNr == MessageInfo.SessionReady) {
				
				// This is where the timer starts and the replay player is created.
				setSessionReady();
				
			} else if (message.messageTypeIDNr == MessageInfo.SessionStart) {
				
				// Do nothing here.
				
			} else if (message.messageTypeIDNr == MessageInfo.SessionPause) {

				// A pause from the server sets the same state and buttons as the local pause.
				pauseSession();
				
			} else if (message.messageTypeIDNr == MessageInfo.SessionStop) {

				// A stop makes only the save button available.
				stopSession();
				
			} else if (message.messageTypeIDNr == MessageInfo.SessionSetTime) {

				// Session time messages go to their own handler.
				parseMessageSessionSetTime(message);
				
			} else if (message.messageTypeIDNr == MessageInfo.SessionSetWind) {

				// Wind messages go to their own handler.
				parseMessageSessionSetWind(message);
				
			} else if (message.messageTypeIDNr == MessageInfo.SessionTimeSync) {

				// Each time sync message is answered with a sync message from this client.
				parseMessageSessionTimeSync(message);
				
			} else if (message.messageTypeIDNr == 429) {
				
				// The server was unable to save the session.
				processSaveSessionError(message);
				
			} else if (message.messageTypeIDNr == 430) {
				
				// The chosen session log name already exists.
				processSaveSaveSessionNameExist(message);
				
			} else if (message.messageTypeIDNr == 428) {
				
				// The session has been saved.
				processSaveSessionDone(message);
				
			}
			
		} catch (Exception ex) {
			errorLog.warning("Error : " + ex.toString());
		}

	}

	// *** parseMessageSetSessionTime ***
	@SuppressWarnings("unused")
	private void parseMessageSessionSetTime(Message message) {
	}
	
	// *** parseMessageSessionTimeSync ***
	private void parseMessageSessionTimeSync(Message message) {

		// On failure the message payload is logged, not the exception.
		try {
			sendMessageSessionTimeSync();
		} catch (Exception ex) {
			errorLog.warning("Error: " + message.ht);
		}

	}
	
	// *** parseMessageSessionSetWind ***
	@SuppressWarnings("unused")
	private void parseMessageSessionSetWind(Message message) {
	}
	
	// *** parseMessageUnitSetState ***
	private void parseMessageUnitSetState(Message message) {
	}
	
	// *** sendMessageSessionTimeSync ***
	public void sendMessageSessionTimeSync() {
	}
	
	// --------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	private void sendRequestSessionData() {
		
		// Sends a session data request to the gate module with an empty payload, and needs
		// clientData's connection.
		try {
			// Request the session data from the server.
			Hashtable messageHT = new Hashtable(5);
			//
			clientData.getConnection().putMessageInSendQueueHT(new Message(clientData.getIDNr(),
                                                                         MessageInfo.serverIDNr,
                                                                         MessageInfo.ModuleGate,
                                                                         MessageInfo.GateRequestSessionData,
                                                                         messageHT)
                                                             );
			
		} catch (Exception ex) {
			errorLog.warning("Error:");
		}
	}
	
	
	//--------------------------------------------------------------------------------------------------------------------------------------------------------------------------
	
	private void setSessionReady() {
		
		// The wait cursor, if one was set, is replaced by the default cursor once the session is
		// ready.
		replayFrame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		// Ready only enables start. The timer runs, but the clock does not advance until
		// startSession sets it running.
		sessionData.sessionState = SessionData.STATE_READY;
		//
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().startButton.setEnabled(true);
		
		// The timer is started before the player is created, and the player registers on it as a
		// listener at creation.
		clientTimer.start();
		
		createReplayPlayer();
		
	}
	
	public void startSession() {

		// Running state: start and save are off, and pause and stop are on.
		sessionData.sessionState = SessionData.STATE_RUNNING;
		clientTimer.setTimeRunning(true);
		//
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().startButton.setEnabled(false);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().saveButton.setEnabled(false);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().pauseButton.setEnabled(true);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().stopButton.setEnabled(true);
	}
	
	public void saveSession() {
		// Saving state: all four buttons stay off until the user cancels the name dialog or a save
		// reply arrives.
		sessionData.sessionState = SessionData.STATE_SAVEING;
		clientTimer.setTimeRunning(false);
		//
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().startButton.setEnabled(false);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().saveButton.setEnabled(false);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().pauseButton.setEnabled(false);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().stopButton.setEnabled(false);
		
		saveSessionStart();
	}
	
	/**
	 * Paused state: start and save are on, and pause is off. The stop button is left as it was.
	 */
	public void pauseSession() {

		sessionData.sessionState = SessionData.STATE_PAUSED;
		clientTimer.setTimeRunning(false);
		//
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().startButton.setEnabled(true);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().saveButton.setEnabled(true);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().pauseButton.setEnabled(false);
		
	}
	
	/**
	 * Stopped state: only save is on, so the replay cannot be resumed from the control panel.
	 */
	public void stopSession() {

		sessionData.sessionState = SessionData.STATE_STOPPED;
		clientTimer.setTimeRunning(false);
		//
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().saveButton.setEnabled(true);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().startButton.setEnabled(false);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().pauseButton.setEnabled(false);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().stopButton.setEnabled(false);
		
	}

	//
	
	public void actionPerformed(ActionEvent event) {
		
		// The dialog is gone once it has been confirmed.
		if (replayReadyConfirmationDialog != null && event.getSource() == replayReadyConfirmationDialog.okButton) {
			replayReadyConfirmationDialogConfermed();
		}
		
		// Menu items are recognised by comparing the action command with the item's current label,
		// so both must come from the same text.
		if (event.getActionCommand().equals( replayFrame.getReplayMenuBar().menuWindowUpdate.getText() ) == true) {
			if (sessionData.sessionState == SessionData.STATE_RUNNING || sessionData.sessionState == SessionData.STATE_PAUSED) replayFrame.syncNativeScreen();
			else replayFrame.syncNativeScreen();
		}
		
		if (event.getActionCommand().equals( replayFrame.getReplayMenuBar().menuWindowProcess.getText() ) == true) {
			
			if (env.getUIEnv().getProcessFrame() != null) { // If the process frame does not exist, do not display it.
				env.getUIEnv().getProcessFrame().setVisible(true);
			}
			
		}
		
	}
	
	
	
	// Create Intro dialog
	
	PlayerReadyConfirmationDialog playerReadyConfirmationDialog;
	/**
	 * Non-null only from createReplayReadyConfirmationDialog until its OK button has been handled.
	 */
	private ManagerReadyConfirmationDialog replayReadyConfirmationDialog;
	
	/**
	 * The frame is the dialog's owner, and this manager listens to the dialog's button panel.
	 */
	private void createReplayReadyConfirmationDialog() {
		//
		replayReadyConfirmationDialog = new ManagerReadyConfirmationDialog(replayFrame);
		replayReadyConfirmationDialog.setEnv(env);
		replayReadyConfirmationDialog.setConfigUIHT(configUIHT);
		replayReadyConfirmationDialog.setActionListener(this); // Listen for events in dialogs button panel.
		replayReadyConfirmationDialog.doInit();
		replayReadyConfirmationDialog.setVisible(true);
	}
	

  /**
   * The dialog is hidden, disposed and cleared before the redraw, so that a second OK event cannot
   * reach it.
   */
  private void replayReadyConfirmationDialogConfermed() {
		
		// Close the dialog and the focus goes to the frame.
		replayReadyConfirmationDialog.setVisible(false);
		replayReadyConfirmationDialog.dispose();
		replayReadyConfirmationDialog = null;
		
		// If the dialog outputed a config error screen.
		if (env.configCheckOutput.isDisplaingConfigError() == true) {
			// The frame is minimised when the config check is showing its error screen, so that
			// screen stays in view.
			replayFrame.setState(Frame.ICONIFIED);
		}
		
		// The same full-map region as in doInit, width and height times cell size plus one, is
		// redrawn once the dialog has gone.
		replayMapViewMgr.mapMgr.getMapPanel().getMapContainer().update(0,
                                                                   0,
                                                                   sessionData.getMapData().getMapSize().width * sessionData.getMapData().getMapPosSize().intValue() + 1,
                                                                   sessionData.getMapData().getMapSize().height * sessionData.getMapData().getMapPosSize().intValue() + 1
                                                                   ); // Draw the need background images.
		
		//
		replayMapViewPanel.doLayout();
		// The map view panel is laid out before the frame that contains it, and then the native
		// screen is synced.
		replayFrame.doLayout();
		//
		replayFrame.syncNativeScreen();
	}


public void insertText(String string, Integer messageType) {
}


public void toFront() {
}


public void setExtendedState(int normal) {
}


public void setVisible(boolean visible) {
}



  /**
   * Kept in a field so that the name-exists reply, which has no name of its own, can quote the
   * name the user chose.
   */
  private String newSessionLogName = "";
  
	/**
	 * The log tools' dialog asks the user for a name. A name that is not empty is sent to the gate
	 * module as message 427, together with the current session ID as the old name and the player's
	 * current event number. This requires replayPlayer, so a save can only work after SessionReady
	 * has been received.
	 */
	private void saveSessionStart() {
	
		newSessionLogName = logFileTools.saveNewSessionLogFileDialog(replayFrame);
		
		// An empty name means the user cancelled the save dialog. In that case nothing is sent,
		// and the control buttons are enabled again for the paused replay.
		if (newSessionLogName.length() > 0) {
			
			// Ask the server to save the session under the new name.
			Hashtable messageHT = new Hashtable((int)20);
			messageHT.put("NewSessionLogName",newSessionLogName);
			messageHT.put("OldSessionLogName",sessionData.sessionID);
			// The event number marks how far the replay has got, which is where the saved log is
			// cut.
			messageHT.put("LogEventNr",new Integer(replayPlayer.currentEventNr));
			//
			Message message = new Message(clientData.getIDNr(),
                                    MessageInfo.serverIDNr,
                                    MessageInfo.ModuleGate,
                                    427,
                                    messageHT);
			//
			clientData.getConnection().putMessageInSendQueueHT(message);
			
			//
	  } else {
			// On cancel the state goes back to paused. Start and save are on, pause is off, and
			// stop stays off as saveSession left it.
			sessionData.sessionState = SessionData.STATE_PAUSED;
			getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().startButton.setEnabled(true);
			getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().saveButton.setEnabled(true);
			getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().pauseButton.setEnabled(false);
	  }
	}
	
	/**
	 * Builds the message from the directory name and path sent by the server. The error filter's
	 * display flag is switched on for just this one warning and then put back to its previous
	 * value. The buttons are then set as for a pause. The cast needs the ErrorLog logger to have
	 * an ErrorLogFilter installed.
	 */
	private void processSaveSessionError(Message message) {
		//
		String newSessionLogDirectoryName = (String)message.ht.get("NewSessionLogDirectoryName"); 
		String sessionLogDirectoryPath = (String)message.ht.get("SessionLogDirectoryPath");
		String errorSt = env.getUIEnv().parseConfigLanguageString("Global","UnableToSaveFile") + " : " + newSessionLogDirectoryName + "\n" + "At : " + sessionLogDirectoryPath;
		// The previous flag is saved so that later warnings show or hide their window as before.
		boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = true;
		errorLog.warning(errorSt);
		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;
		//
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().startButton.setEnabled(true);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().saveButton.setEnabled(true);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().pauseButton.setEnabled(false);
		
	}
	
	/**
	 * Puts the user's chosen name between two localized parts, shows it through the same flag
	 * switch as the save error, and then enables start and save again.
	 */
	private void processSaveSaveSessionNameExist(Message message) {
		//
		String errorSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.ReplayMgr","ProcessSaveSaveSessionNameExist_Text1") + " " + "'" + newSessionLogName + "'" + " " + env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.ReplayMgr","ProcessSaveSaveSessionNameExist_Text2");
		boolean filterOn = ((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow;
		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = true;
		errorLog.warning(errorSt);
		((ErrorLogFilter)errorLog.getFilter()).displayErrorWindow = filterOn;
		//
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().startButton.setEnabled(true);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().saveButton.setEnabled(true);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().pauseButton.setEnabled(false);
		
	}
	
	/**
	 * Shows a localized dialog with a title and then sets the buttons as for a pause.
	 * showMessageDialog blocks until the user closes it, so the buttons change only after that.
	 */
	private void processSaveSessionDone(Message message) {
		//
		JOptionPane.showMessageDialog(replayFrame,
                                  env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.ReplayMgr","ProcessSaveSessionDone_Text"),
                                  env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.ReplayMgr","ProcessSaveSessionDone_WindowTitle"),
                                  JOptionPane.ERROR_MESSAGE
                                  );
		//
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().startButton.setEnabled(true);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().saveButton.setEnabled(true);
		getReplayMapViewMgr().getReplayMapViewPanel().getReplayControlPanel().pauseButton.setEnabled(false);
		
	}

	
	/**
	 * The position is turned into seconds: 1 hour, 2 minutes and 3 seconds gives 3600 + 120 + 3 =
	 * 3723. The player steps to that time first, then the timer is set to it. This requires a
	 * player, which exists only after SessionReady.
	 */
	public void gotoTime(int hour, int minute, int seconds) {
		int time = hour*60*60 + minute*60 + seconds;
		replayPlayer.step(time, true);
		clientTimer.setTime(time);
	}
}
