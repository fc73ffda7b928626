/*
 * Drives the client's start-up exchange with the server: choosing a user type (manager, player or
 * observer), then play, load, replay or sequence, then configuration files and a role, while
 * collecting the session data the server sends before the player manager takes over. Each decision
 * comes from one of three sources, checked in order: an active sequence manager, the auto-config
 * manager built from configHT, or the user through panels whose buttons report to actionPerformed.
 * Server messages enter through parseMessage, which fills the shared SessionData and advances
 * gateState. A repeating gate timer re-runs user-type selection while the gate waits for a session
 * to exist. configHT and clientThreadGroup must be set before doInit, since it hands them to the
 * auto-config manager and the timer.
 */
package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.client.Client;
import com.belsanex.c3fire.client.sequence.SequenceClientMgr;
import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.destroyEffect.DestroyEffectStorage;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireSimulationData;
import com.belsanex.c3fire.global.fire.FireStateTypeStorage;
import com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage;
import com.belsanex.c3fire.global.mailGroup.MailGroupStorage;
import com.belsanex.c3fire.global.manager.ManagerData;
import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.observer.ObserverData;
import com.belsanex.c3fire.global.person.PersonDataStorage;
import com.belsanex.c3fire.global.person.PersonTypeStorage;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.global.symbol.SymbolRuleStorage;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayStorage;
import com.belsanex.c3fire.observer.ObserverMgr;
import com.belsanex.c3fire.player.PlayerMgr;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.logging.ErrorLogFilter;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.timer.Timer;
import com.belsanex.c3tool.tools.FileFilterSuffix;
import com.belsanex.c3tool.tools.FileTools;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
* The GateMgr handles the start sequence of the client for the players, observers and manager.
*/
public class GateMgr implements ActionListener 
{
	private Logger errorLog, infoLog;

	/**
	 * Source of the UI helpers, language strings, XML and file tools and the session config tool;
	 * every panel opener and most handlers dereference it.
	 */
	private Environment env;
		public void setEnv(Environment env) { this.env = env; }



	/**
	 * Module data for the replay log path (createLogFileTools and sendReplaySelectLogFiles); the
	 * configuration path reads the module data held in sessionData instead.
	 */
	private ModuleData moduleData = null;
		public void setModuleData(ModuleData moduleData) { this.moduleData = moduleData; }
		public ModuleData getModuleData() { return moduleData; }

	// gets
	private SessionData sessionData;
		/**
		 * Shared session store: the Gate* data handlers fill it, and the panels and role lookups
		 * read from it.
		 */
		public void setSessionData(SessionData sessionData) { this.sessionData = sessionData; }
	// end gets

	// givens
	private URL codeBase;
		public void setCodeBase(URL codeBase) { this.codeBase = codeBase; }
	private Client client;
		public void setClient(Client client) { this.client = client; }
	public MainFrame mainFrame;
		public void setMainFrame(MainFrame mainFrame) { this.mainFrame = mainFrame; }
	/**
	 * Client configuration table, read for the auto-config manager, for the skip flags
	 * GateSkipSessionID and GateSkipEnterSessionInfo, and for the default session log directory.
	 */
	private Hashtable configHT;
		public void setConfigHT(Hashtable configHT) { this.configHT = configHT; }
	private Hashtable configUIHT;
		public void setConfigUIHT(Hashtable configUIHT) { this.configUIHT = configUIHT; }
	/**
	 * Thread group that the gate timer runs in once gateTimerStart creates it.
	 */
	public ThreadGroup clientThreadGroup;
		public void setClientThreadGroup(ThreadGroup clientThreadGroup) { this.clientThreadGroup = clientThreadGroup; }
	/**
	 * Holds the user-type flags and the server connection; every send method queues its message on
	 * that connection.
	 */
	private ClientData clientData;
		public void setClientData(ClientData clientData) { this.clientData = clientData; }
	/**
	 * While its sequence manager is active, user type, activation type and role come from it
	 * rather than from the auto-config manager or the panels.
	 */
	private SequenceClientMgr sequenceClientMgr;
		public void setSequenceClientMgr(SequenceClientMgr sequenceClientMgr) { this.sequenceClientMgr = sequenceClientMgr; }
	/**
	 * Created in createGateAutoConfigMgr from configHT; its autoStart flag selects the automatic
	 * branch in each startState method.
	 */
	private	GateAutoConfigMgr gateAutoConfigMgr;


	// end givens    

	public GateMgr()
	{
	   // Loggers are looked up by name, so these are the program-wide InfoLog and ErrorLog
	   // loggers. The error handlers below cast the ErrorLog filter to ErrorLogFilter, so that
	   // logger must carry such a filter.
	   infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");

		// Initial state: parseMessageSessionInitialised starts user-type selection only while
		// gateState still holds this value.
		gateState = GATESTATE_DONE_GATE_INIT_WAITING_USER_TYPE;
	}

	/**
	 * Builds the auto-config manager, then starts the gate timer; configHT and clientThreadGroup
	 * must already be set, because these two steps read them.
	 */
	public void doInit()
	{
		createGateAutoConfigMgr();

		gateTimerStart();
	}

	/**
	 * Returns to the initial state and makes sure the timer runs; open panels and
	 * sessionInitialized keep their current values.
	 */
	public void reset()
	{
		gateState = GATESTATE_DONE_GATE_INIT_WAITING_USER_TYPE;

		gateTimerStart();
	}

	// When "finalize" is called, all object maybe disposed .
 	protected void finalize() 
	{
		// Runs the same clean-up as close(). Every step tolerates fields that are already null, so
		// running both is possible.
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	// Do all close jobs before you leave the program.
	public void close()
	{
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	/**
	 * Drops the references to objects supplied through setters without calling close on them,
	 * unlike closeAllCreatedObjects.
	 */
	private void closeAllGivenObjects()
	{
		// UI
		mainFrame = null;
		// end UI
		clientData = null;
		codeBase = null;
		configHT = null;
		configUIHT = null;
		sessionData = null;
	}

	/**
	 * Disposes the timer first, then closes the auto-config manager and each panel still held,
	 * nulling every field. Each step checks for null, so a second call finds nothing left to
	 * close.
	 */
	private void closeAllCreatedObjects()
	{
		gateTimerDispose();

		if ( gateAutoConfigMgr != null ) { gateAutoConfigMgr.close(); gateAutoConfigMgr = null; }
		gateState = null;

		// UI
		if ( selectConfigFilesPanel != null ) { selectConfigFilesPanel.close(); selectConfigFilesPanel = null; }
		if ( selectManagerOrPlayerPanel != null ) { selectManagerOrPlayerPanel.close(); selectManagerOrPlayerPanel = null; }
		if ( selectPlayOrReplayPanel != null ) { selectPlayOrReplayPanel.close(); selectPlayOrReplayPanel = null; }
		if ( selectReplaySessionPanel != null ) { selectReplaySessionPanel.close(); selectReplaySessionPanel = null; }
		if ( selectRolePanel != null ) { selectRolePanel.close(); selectRolePanel = null; }
		// end UI
		sequenceClientMgr = null;

		// UI
		if ( showLoadingConfigPanel != null ) { showLoadingConfigPanel.close(); showLoadingConfigPanel = null; }
		if ( showReplayErrorPanel != null ) { showReplayErrorPanel.close(); showReplayErrorPanel = null; }
		if ( showSessionIDPanel != null ) { showSessionIDPanel.close(); showSessionIDPanel = null; }
		// end UI

		
		if ( enterSessionInfoPanel != null ) { enterSessionInfoPanel.close(); enterSessionInfoPanel = null; }

		errorLog = null;
		infoLog = null;
	}

	/**
	 * configHT is handed over before doInit is called on the new manager. Calling this again
	 * replaces the previous manager without closing it.
	 */
	public void createGateAutoConfigMgr()
	{
		gateAutoConfigMgr = new GateAutoConfigMgr();
		gateAutoConfigMgr.setConfigHT( configHT );
		gateAutoConfigMgr.doInit();
	}



	//===========================================================================
	// Attributes
	//===========================================================================

	// States

	public Integer GATESTATE_DONE_GATE_INIT_WAITING_USER_TYPE		= new Integer( 0 );
	/**
	 * Each state is a separate Integer instance and gateState is compared with ==, so identity
	 * decides. A state must be assigned from one of these fields; an equal Integer made elsewhere
	 * would match none of the checks.
	 */
	public Integer GATESTATE_SELECT_USER_TYPE							= new Integer( 1 );

	public Integer GATESTATE_USER_TYPE_SEND_TO_SERVER					= new Integer( 2 );
	public Integer GATESTATE_USER_TYPE_SEND_TO_SERVER_2				= new Integer( 3 );

	public Integer GATE_STATE_WAITING_ON_SESSION_DATA					= new Integer( 4 );
	public Integer GATESTATE_SELECT_ACTIVATION_TYPE						= new Integer( 5 );
	public Integer GATESTATE_SELECT_CONFIGURATION						= new Integer( 6 );
	public Integer GATESTATE_SELECT_ROLE									= new Integer( 7 );
	public Integer GATE_STATE_WAITING_ON_SESSION_READY					= new Integer( 8 );


	public Integer GATE_STATE_WAITING_ON_LOADED_SESSION				= new Integer( 9 );

	/**
	 * Names the states by index: entry n is the name of the state with value n, e.g. index 7 gives
	 * GATESTATE_SELECT_ROLE. The two lists must change together.
	 */
	String gateStateTextArray[] =
	{
		"GATESTATE_DONE_GATE_INIT_WAITING_USER_TYPE"
		, "GATESTATE_SELECT_USER_TYPE"

		, "GATESTATE_USER_TYPE_SEND_TO_SERVER"
		, "GATESTATE_USER_TYPE_SEND_TO_SERVER_2"


		, "GATE_STATE_WAITING_ON_SESSION_DATA"
		, "GATESTATE_SELECT_ACTIVATION_TYPE"
		, "GATESTATE_SELECT_CONFIGURATION"
		, "GATESTATE_SELECT_ROLE"
		, "GATE_STATE_WAITING_ON_SESSION_READY"

		, "GATE_STATE_WAITING_ON_LOADED_SESSION"
	};// end States


	/**
	 * Current step of the start sequence; set by the startState and panel-opening methods and read
	 * by parseMessageSessionInitialised and gateTimerStep. The sessionInitialized flag below keeps
	 * the server's last report on whether a session exists and decides which user types are
	 * allowed.
	 */
	private Integer gateState;
	/**
	 * Callers must pass one of this instance's state fields, for the identity reason given above.
	 */
	public void setGateState(Integer gateState) { this.gateState = gateState; }
	public void traceLogGateState()
	{
		if ( gateState == GATESTATE_DONE_GATE_INIT_WAITING_USER_TYPE ) { }
	}





	// general state attributes

	private boolean sessionInitialized = false;

	// UI attributes

	private SelectManagerOrPlayerPanel selectManagerOrPlayerPanel;

	/**
	 * A non-null panel field marks that panel as current or not yet closed, and actionPerformed
	 * only matches buttons of panels whose field is non-null.
	 */
	private SelectPlayOrReplayPanel selectPlayOrReplayPanel;
	private SelectLoadSessionPanel selectLoadSessionPanel;
	private SelectReplaySessionPanel selectReplaySessionPanel;
	private SelectConfigFilesPanel selectConfigFilesPanel;
	private SelectRolePanel selectRolePanel;

	private ShowSessionIDPanel showSessionIDPanel;
	private EnterSessionInfoPanel enterSessionInfoPanel;
	private ShowReplayErrorPanel showReplayErrorPanel;
	private ShowLoadingConfigPanel showLoadingConfigPanel;
	private ShowLoadingSessionPanel showLoadingSessionPanel;
	private ShowWaitingOnSessionReadyPanel showWaitingOnSessionReadyPanel;
	// end UI attributes

	public ObserverMgr observerMgr;
	/**
	 * Receives the role, the scenario events and the player-side mail and diary config; it is set
	 * through setPlayerMgr and must exist before a player's role is accepted.
	 */
	private PlayerMgr playerMgr;

	//===========================================================================
	// Attributes
	//===========================================================================



	private void startStateSelectUserType()
	{
		// Decides the user type, then logs in or waits. The gate timer calls this again on each
		// tick while gateState is GATE_STATE_WAITING_ON_SESSION_READY, so every branch that still
		// needs a session leaves that state set. For example, a player started before any session
		// waits and is retried each tick until sessionInitialized turns true; then it logs in.
		gateState = GATESTATE_SELECT_USER_TYPE;

		boolean send = false;

		// A sequence running on the client counts as sequence mode even when the sequence manager
		// itself is not active.
		if (  sequenceClientMgr.getIsSequenceManagerActive() || (client.isRunningSequence) )
		{
		   String userType = sequenceClientMgr.getUserTypeValue();

		   // A manager may log in only before a session exists; once sessionInitialized is true, a
		   // manager in sequence mode waits instead.
		   if ( userType.equalsIgnoreCase( "Manager" ) )
		   {
			   if (!sessionInitialized)
			   {
				   sendManagerLogin();
			   }
			   else
			   {
				   startStateWaitingOnSessionReady();
			   }
		   }

			// Players and observers follow the reverse rule: they log in only after a session
			// exists and wait otherwise.
			if ( userType.equalsIgnoreCase( "Player" ) )
			{
				if (sessionInitialized)
				{
					sendPlayerLogin();
				}
				else
				{
					startStateWaitingOnSessionReady();
				}
			}

			if ( userType.equalsIgnoreCase( "Observer" ) )
			{
				if (sessionInitialized)
				{
					sendObserverLogin();
				}
				else
				{
					startStateWaitingOnSessionReady();
				}
			}

			// A user type that is none of the three known names falls back to the manual choice,
			// which waits, as in user config, until a session exists.
			if ( ( ! ( userType.equalsIgnoreCase( "Manager" ) ) ) && ( ! ( userType.equalsIgnoreCase( "Player" ) ) ) && ( ! ( userType.equalsIgnoreCase( "Observer" ) ) ) )
			{
				openSelectUserTypePanel();

				if ( ! sessionInitialized ) { gateState = GATE_STATE_WAITING_ON_SESSION_READY; }
			}
		}
		else
		{
			// Auto config

			if ( gateAutoConfigMgr.autoStart )
			{
				// Each case sets send when it either logs in or starts waiting. Anything else
				// leaves send false and shows the user-type panel, with gateState left at
				// GATESTATE_SELECT_USER_TYPE so the timer stops retrying. Examples are a manager
				// when a session already exists, or an unknown name.
				String userType = gateAutoConfigMgr.getUserTypeValue( );

				// user type
				if ( userType.equalsIgnoreCase( "Manager" ) && ( ! sessionInitialized ) ) { sendManagerLogin();     send		= true; }

				else if ( userType.equalsIgnoreCase( "Player"  ) && (   sessionInitialized ) ) { sendPlayerLogin();   send = true; }

				else if ( userType.equalsIgnoreCase( "Observer" ) && (   sessionInitialized ) ) { sendObserverLogin(); send = true; }

				// Players and observers started before the session wait, and the gate timer retries.
				else if ( ( userType.equalsIgnoreCase( "Player" ) || userType.equalsIgnoreCase( "Observer" ) ) && ( ! sessionInitialized ) ) { startStateWaitingOnSessionReady(); send = true; }

				else { send = false; }

				if ( ! send ) { openSelectUserTypePanel(); }
			}
			// User config
			else
			{
				// The panel is built once; after that, each timer tick only refreshes its buttons.
				// A waiting user therefore sees player and observer become available on the first
				// tick after a session is reported. From then on the state is no longer the
				// waiting one and the ticks stop.
				if ( selectManagerOrPlayerPanel == null )
				{
					openSelectUserTypePanel();
				}
				else
				{
					// The player and observer buttons are enabled only while a session exists,
					// the manager button only while none does.
					selectManagerOrPlayerPanel.playerButton.setEnabled( sessionInitialized );
					selectManagerOrPlayerPanel.observerButton.setEnabled( sessionInitialized );
					selectManagerOrPlayerPanel.managerButton.setEnabled( ! sessionInitialized );
				}

				// Until a session exists the gate waits, so the timer comes back here.
				if ( ! sessionInitialized ) { gateState = GATE_STATE_WAITING_ON_SESSION_READY; }
			}
		}
	}

	private void startStateSelectActivationType()
	{
		// Picks play, replay or sequence. The automatic branches act only while no session exists;
		// with a session, or with an unknown value, send ends false and the play-or-replay panel
		// is shown instead.
		gateState = GATESTATE_SELECT_ACTIVATION_TYPE;

		// Starts true so that the Sequence case, which sends nothing, still skips the panel.
		boolean send = true;

		// Sequence
		if ( sequenceClientMgr.getIsSequenceManagerActive() )
		{
			String activationType = sequenceClientMgr.getActivationTypeValue();

			if (   activationType.equalsIgnoreCase( "Play" ) && ( ! sessionInitialized ) ) { sendPlay();   send = true; }

			else if (   activationType.equalsIgnoreCase( "Replay" ) && ( ! sessionInitialized ) ) { sendReplay();   send = true; }

			else if (   activationType.equalsIgnoreCase( "Sequence" )  && ( ! sessionInitialized ) )
			{
				// Sequence mode hands control to the sequence window: instead of a message being
				// sent, the progress bar is closed and the main frame hidden.
				sequenceClientMgr.openSequenceJFrame();

				env.getUIEnv().progressBarIndeterminateModeClose();

				mainFrame.setVisible( false );
			}

			else { send = false; }

			if ( ! send ) { openSelectActivationTypePanel(); }
		}
		// end Sequence

		// Auto config
		else if ( gateAutoConfigMgr.autoStart )
		{
			// Same rules as the sequence branch, with the values taken from the auto-config
			// manager.
			String activationType = gateAutoConfigMgr.getActivationTypeValue();

			if (   activationType.equalsIgnoreCase( "Play" ) && ( ! sessionInitialized ) ) { sendPlay();   send = true; }

			else if (   activationType.equalsIgnoreCase( "Replay" ) && ( ! sessionInitialized ) ) { sendReplay();   send = true; }

			else if (   activationType.equalsIgnoreCase( "Sequence" ) && ( ! sessionInitialized ) )
			{
				sequenceClientMgr.openSequenceJFrame();

				env.getUIEnv().progressBarIndeterminateModeClose();

				mainFrame.setVisible( false );
			}

			else { send = false; }

			if ( ! send ) { openSelectActivationTypePanel(); }
		}// end Auto config

		// User config
		else if ( selectPlayOrReplayPanel == null )
		{
			// In user mode the panel opens only when none is open, so a repeated
			// GateSelectPlayOrReplay message does not rebuild it.
			openSelectActivationTypePanel();
		}
	}

	/**
	 * Called when the server refuses a role. Every mode falls back to the role panel, so a
	 * rejected automatic role choice ends in a manual one.
	 */
	private void startStateEnterRoleError()
	{
		// Uses the role state, so the timer leaves the role list in place while it is shown.
		gateState = GATESTATE_SELECT_ROLE;

		// Sequence
		if ( sequenceClientMgr.getIsSequenceManagerActive() )
		{
			openSelectRolePanel();
		}
		// end Sequence

		// Auto config
		else if ( gateAutoConfigMgr.autoStart )
		{
			openSelectRolePanel();
		}// end Auto config

		// User config
		else
		{
			openSelectRolePanel();
		}
	}

	/**
	 * Only the sequence path shows a dedicated waiting panel. Auto and user modes show the
	 * user-type panel, whose buttons are enabled according to sessionInitialized.
	 */
	private void startStateWaitingOnSessionReady()
	{
		gateState = GATE_STATE_WAITING_ON_SESSION_READY;

		// Sequence
		if ( sequenceClientMgr.getIsSequenceManagerActive() || (client.isRunningSequence) )
		{
			openShowWaitingOnSessionReadyPanel();
		}// end Sequence

		// Auto config
		else if ( gateAutoConfigMgr.autoStart )
		{
			// Each call builds a new user-type panel, and in auto mode this can repeat on every
			// timer tick while the gate waits.
			openSelectUserTypePanel();
		}// end Auto config

		// User config
		else
		{
			openSelectUserTypePanel();
		}
	}

	/**
	 * Chooses a role by name and turns it into an ID through the role storage, so the GateRoles
	 * message must already have been handled.
	 */
	private void startStateSelectRole()
	{
		gateState = GATESTATE_SELECT_ROLE;

		// Sequence
		if ( sequenceClientMgr.getIsSequenceManagerActive() )
		{
			String role = sequenceClientMgr.getSelectedRole();
			// The literal NULL, in any letter case, or an empty name means there is no preset
			// role, so the user picks one.
			if (    role.equalsIgnoreCase( "NULL" ) || ( ! ( role.length() > 0 ) ) ) { openSelectRolePanel(); }
			else
			{
				// A name that is not in the storage yields -1, and that case also ends at the
				// panel, e.g. a configured role name the session config does not define.
				int roleIDNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName( role );

				if ( roleIDNr != -1 ) { sendEnterRole( new Integer( roleIDNr ) ); }
				else { openSelectRolePanel(); }
			}
		}// end Sequence

		// Auto config
		else if ( gateAutoConfigMgr.autoStart )
		{
			String role = gateAutoConfigMgr.getRoleValue();
			// The NULL check and the empty check are separate here, but both lead to the same
			// panel.
			if (    role.equalsIgnoreCase( "NULL" )  ) { openSelectRolePanel(); }
			else
			{
				if  ( role.length() > 0 )
				{
					int roleIDNr = sessionData.getRoleDataStorage().getIDNrforRoleWithIDName( role );

					if ( roleIDNr != -1 )
					{
						if (sequenceClientMgr != null)
							sequenceClientMgr.setSelectedRole(role);

						sendEnterRole( new Integer( roleIDNr ) );
					}
					else
					{
						openSelectRolePanel();
					}
				}
				else
				{
					openSelectRolePanel();
				}
			}

		}// end Auto config

		// User config
		else if ( selectPlayOrReplayPanel == null )
		{
			// User mode opens the role panel only while the play-or-replay panel field is null.
			openSelectRolePanel();
		}
	}

	/**
	 * Runs once the session ID is known. A sequence run only passes the ID on. The auto-config
	 * path sends the three files when all names are non-empty and asks the user otherwise. An
	 * exception is logged and leaves the gate in GATESTATE_SELECT_CONFIGURATION.
	 */
	private void startStateSelectConfiguration()
	{
		try {

			gateState = GATESTATE_SELECT_CONFIGURATION;

			// Sequence
			if ( sequenceClientMgr.getIsSequenceManagerActive() )
			{
                            sequenceClientMgr.setSessionID(sessionData.sessionID);
			}// end Sequence

			// Auto config
			else if ( gateAutoConfigMgr.autoStart )
			{
                            String configFile   = gateAutoConfigMgr.getConfigFileValue();
                            String scenarioFile = gateAutoConfigMgr.getScenarioFileValue();
                            String mapImageFile = gateAutoConfigMgr.getMapImageFileValue();

                            // All three names must be non-empty; e.g. a config and a scenario
                            // without a map image name open the file panel instead of sending.
                            if ( configFile.length() > 0 && scenarioFile.length() > 0 && mapImageFile.length() > 0) { sendSessionConfigurationFiles(configFile, scenarioFile, mapImageFile); } else { openSelectConfigFilesPanel(); }
			}// end Auto config

			// User config
			else if ( selectConfigFilesPanel == null )
			{
				// User mode opens the file panel only when none is open.
				openSelectConfigFilesPanel();
			}

		} catch (Exception exception) {

			// Only the exception text is logged; no panel is opened, so the gate stays on its
			// current screen.
			errorLog.warning("Error :" + exception.toString());
		}
	}

	/**
	 * Routes a gate message by its type number to one handler. The first matching branch wins, and
	 * a type no branch matches is ignored. Some types are matched against MessageInfo constants
	 * and others against literal numbers, so a new type needs both a branch here and a handler.
	 */
	public void parseMessage(Message message)
	{
		if ( message.messageTypeIDNr == MessageInfo.GateSessionInitialised ) { parseMessageSessionInitialised( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateOpenObserverWindow ) { openObserverWindow(); }
		else if ( message.messageTypeIDNr == MessageInfo.GateSelectPlayOrReplay ) { startStateSelectActivationType(); }

		else if ( message.messageTypeIDNr == 250 ) { processLoadSessionNameNotExist( message ); }
		else if ( message.messageTypeIDNr == 251 ) { processLoadSessionError( message ); }
		else if ( message.messageTypeIDNr == 256 ) { processLoadSessionCreateCurrentStateError( message ); }

		else if ( message.messageTypeIDNr == 252 ) { processLoadSessionUpdateLogFileDialogRequest(); }
		else if ( message.messageTypeIDNr == 254 ) { processLoadSessionUpdateLogFileSaveError( message ); }
		else if ( message.messageTypeIDNr == 253 ) { processLoadSessionUpdateLogFileUpdateError( message ); }

		else if ( message.messageTypeIDNr == 257 ) { processGateLoadSessionMakeReadyToReciveSessionStateRequest(); }
		else if ( message.messageTypeIDNr == 259 ) { processGateLoadSessionMakeReadyToStartSessionRequest(); }

		else if ( message.messageTypeIDNr == MessageInfo.GateSelectReplaySession ) { openSelectReplaySessionPanel(); }

		else if ( message.messageTypeIDNr == 245 ) { processReplayUpdateLogFileDialogRequest(); }
		else if ( message.messageTypeIDNr == 247 ) { processReplayUpdateLogFileSaveError( message ); }
		else if ( message.messageTypeIDNr == 248 ) { processReplayUpdateLogFileUpdateError( message ); }

		else if ( message.messageTypeIDNr == MessageInfo.GateSessionID ) { parseMessageGateSessionID( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateRoles ) { parseMessageGateRoles( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateUnits ) { parseMessageGateUnits( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateFireTypes ) { parseMessageGateFireTypes( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateObjectTypes ) { parseMessageGateObjectTypes( message ); }

		else if ( message.messageTypeIDNr == 261 ) { parseMessageGatePersonTypes( message ); }

		else if ( message.messageTypeIDNr == 264 ) { parseMessageGateMailGroups( message ); }

		else if ( message.messageTypeIDNr == 243 ) { parseMessageGateDestroyEffects( message ); }
		else if ( message.messageTypeIDNr == 244 ) { parseMessageGateFireSpreadFields( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateSymbolTypes ) { parseMessageGateSymbolTypes( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateSymbolRules ) { parseMessageGateSymbolRules( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateObjects ) { parseMessageGateObjects( message ); }
		else if ( message.messageTypeIDNr == 262 ) { parseMessageGatePersons( message ); }

		else if ( message.messageTypeIDNr == MessageInfo.GateDisplayObjects ) { parseMessageGateDisplayObjects( message ); }

		else if ( message.messageTypeIDNr == MessageInfo.GateMapData ) { parseMessageGateMapData( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateModuleData ) { parseMessageGateModuleData( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateUnitInfoDisplays ) { parseMessageGateUnitInfoDisplays( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateManagerData ) { parseMessageGateManagerData( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateObserverData ) { parseMessageGateObserverData( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateFireSimulationData ) { parseMessageGateFireSimulationData( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateMailConfig ) { parseMessageGateMailConfig( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateDiaryConfig ) { parseMessageGateDiaryConfig( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateLogData ) { parseMessageGateLogData( message ); }

		else if ( message.messageTypeIDNr == MessageInfo.GateEnterRoleOk ) { parseMessageGateEnterRoleOk( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateEnterRoleError ) { parseMessageGateEnterRoleError( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateRoleIsOperational ) { parseMessageGateRoleIsOperational( message ); }

		else if ( message.messageTypeIDNr == MessageInfo.GateReplaySessionError ) { openShowReplayErrorPanel(); }

		else if ( message.messageTypeIDNr == 265 ) { parseMessageGateSessionConfig( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateScenario ) { parseMessageGateScenario( message ); }
		else if ( message.messageTypeIDNr == MessageInfo.GateEnterSessionInfo ) { parseMessageGateEnterSessionInfo( message ); }
	}

	/**
	 * Records whether a session exists and its ID, then acts in only two states. In the initial
	 * state it starts user-type selection. In GATE_STATE_WAITING_ON_SESSION_DATA, reached after
	 * config files or a replay were sent, it requests the session data. In any other state the
	 * flag is only stored, for the gate timer to use.
	 */
	private void parseMessageSessionInitialised(Message message)
	{
		try
		{
			// A missing or non-Boolean value throws here, before the session ID is stored, and
			// only the message type name is logged.
			sessionInitialized = ((Boolean) message.ht.get( "SessionInitialised" ) ).booleanValue();

			sessionData.sessionID = (String) message.ht.get( "SessionID" );

			if ( gateState == GATESTATE_DONE_GATE_INIT_WAITING_USER_TYPE )
			{
					startStateSelectUserType();
			}

			else if ( gateState == GATE_STATE_WAITING_ON_SESSION_DATA )
			{
					// The sequence manager learns the session ID before the data request goes out.
					if ( sequenceClientMgr.getIsSequenceManagerActive() )
					{
						sequenceClientMgr.setSessionID(sessionData.sessionID);
					}

					sendRequestSessionData();
			}
		}

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	/**
	 * Stores the ID and always passes it to the sequence manager. The automated modes go straight
	 * to configuration; a user first sees the ID on a panel unless GateSkipSessionID is set.
	 */
	private void parseMessageGateSessionID(Message message)
	{
		try
		{
			 sessionData.sessionID = (String) message.ht.get( "SessionID" );

                         sequenceClientMgr.setSessionID(sessionData.sessionID);

				if ( sequenceClientMgr.getIsSequenceManagerActive() )
			{
					startStateSelectConfiguration();
			}

			else if ( gateAutoConfigMgr.autoStart )
			{
					startStateSelectConfiguration();
			}

			else
			{
					openShowSessionIDPanel( sessionData.sessionID );
			}
		}

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateRoles(Message message)
	{
		try
		{
			// The role storage is prepared in a fixed order: loggers first, then the role array,
			// then the XML elements read through the session config tool.
			sessionData.setRoleDataStorage( (RoleDataStorage) message.ht.get( "Roles" ) );
			sessionData.getRoleDataStorage().initLoggers();
			sessionData.getRoleDataStorage().createRoleDataArray();
			sessionData.getRoleDataStorage().initRoleDataConfigXMLElements(env.sessionConfigTool);
		}

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }

		// Placed outside the try, so a player moves on to role selection even when installing the
		// roles failed; managers and observers choose no role here.
		if ( clientData.getIsPlayer() ) { startStateSelectRole(); }
	}

	/**
	 * Like the other storage handlers below, it casts the entry under a fixed key and stores it in
	 * sessionData. A missing key stores null, and an entry of the wrong type throws a
	 * ClassCastException that is only logged.
	 */
	private void parseMessageGateUnits(Message message)
	{
		try { sessionData.setUnitDataStorage( (UnitDataStorage) message.ht.get( "Units" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateFireTypes(Message message)
	{
		try { sessionData.setFireStateTypeStorage( (FireStateTypeStorage) message.ht.get( "FireTypes" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateObjectTypes(Message message)
	{
		try { sessionData.setObjectTypeStorage( (ObjectTypeStorage) message.ht.get( "ObjectTypes" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateMailGroups(Message message)
	{
		try {
			sessionData.setMailGroupStorage( (MailGroupStorage) message.ht.get( "MailGroups" ) );
			// Every mail group is marked as part of the session right after the storage is
			// installed.
			sessionData.getMailGroupStorage().setAllMailGroupsInTheSession();
		}

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGatePersonTypes(Message message)
	{
		try { sessionData.setPersonTypeStorage( (PersonTypeStorage) message.ht.get( "PersonTypes" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateDestroyEffects(Message message)
	{
		try { sessionData.setDestroyEffectStorage( (DestroyEffectStorage) message.ht.get( "DestroyEffects" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateFireSpreadFields(Message message)
	{
		try { sessionData.setFireSpreadFieldStorage( (FireSpreadFieldStorage) message.ht.get( "FireSpreadFields" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateSymbolTypes(Message message)
	{
		try { sessionData.setSymbolTypeStorage( (SymbolTypeStorage) message.ht.get( "SymbolTypes" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateSymbolRules(Message message)
	{
		try { sessionData.setSymbolRuleStorage( (SymbolRuleStorage) message.ht.get( "SymbolRules" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateSymbolTRules(Message message)
	{
		try { sessionData.setSymbolTypeStorage( (SymbolTypeStorage) message.ht.get( "SymbolTypes" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}


	private void parseMessageGateObjects(Message message)
	{
		// Session loggers are set up right after the objects are stored.
		try { sessionData.setObjectDataStorage( (ObjectDataStorage) message.ht.get( "Objects" ) ); sessionData.initLoggers(); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}


	private void parseMessageGatePersons(Message message)
	{
		try { sessionData.setPersonDataStorage( (PersonDataStorage) message.ht.get( "Persons" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateDisplayObjects(Message message)
	{
		try { sessionData.setDisplayObjectDataStorage( (ObjectDataStorage) message.ht.get( "DisplayObjects" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateScenario(Message message)
	{
		try
		{
			// Only observers and players use scenario events; for a manager this message changes
			// nothing.
			if (clientData.getIsObserver() || clientData.getIsPlayer())
			{
				if (clientData.getIsObserver())
				{
					observerMgr.setScenarioEvents((Vector)message.ht.get("Scenario"));
				}
				else
				{
					playerMgr.setScenarioEvents((Vector)message.ht.get("Scenario"));
				}
			}
		}

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateSessionConfig(Message message)
	{
		try
		{
			// The raw config text is kept and also parsed into a document with the XML tool. If
			// parsing fails, the failure is logged and the text stays stored.
			sessionData.sessionConfigFileSt = (String) message.ht.get( "SessionConfigSt" );
			sessionData.setSessionConfigDoc(env.getTools().xmlTool.getDocument( sessionData.sessionConfigFileSt ), env);
		}

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	/**
	 * Opens the session info panel with the table from the message, unless the config skips it.
	 */
	private void parseMessageGateEnterSessionInfo(Message message)
	{
		try { openEnterSessionInfoPanel( (Hashtable) message.ht.get( "SessionInfo" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	/**
	 * From here on, several handlers log the exception text rather than the message type name.
	 */
	private void parseMessageGateMapData(Message message)
	{
		try { sessionData.setMapData( (MapData) message.ht.get( "MapData" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + e.toString() );  }
	}

	private void parseMessageGateModuleData(Message message)
	{
		try
		{
			sessionData.setModuleData( (ModuleData) message.ht.get( "ModuleData" ) );
			// The client shares the ModuleData object stored in sessionData, and doInitUpdate runs
			// on it through the client.
			client.setModuleData(sessionData.getModuleData());
			client.getModuleData().doInitUpdate();
		} catch ( Exception e ) { errorLog.warning( "Error: " + e.toString() );  }
	}

	private void parseMessageGateUnitInfoDisplays(Message message)
	{
		try { sessionData.setUnitInfoDisplayStorage( (UnitInfoDisplayStorage) message.ht.get( "UnitInfoDisplays" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + e.toString() );  }
	}

	private void parseMessageGateManagerData(Message message)
	{
		try
		{
			sessionData.setManagerData( (ManagerData) message.ht.get( "ManagerData" ) );
		}

		catch ( Exception e ) { errorLog.warning( "Error: " + e.toString() );  }
	}

	private void parseMessageGateObserverData(Message message)
	{
		try
		{
			sessionData.setObserverData( (ObserverData) message.ht.get( "ObserverData" ) );
			sessionData.getObserverData().initLoggers();

			// The observer manager is created through the client only after the observer data and
			// its loggers are in place.
			client.createObserverMgr();
		}

		catch ( Exception e ) { errorLog.warning( "Error: " + e.toString() );  }

	}

	private void parseMessageGateFireSimulationData(Message message)
	{
		try { sessionData.setFireSimulationData( (FireSimulationData) message.ht.get( "FireSimulationData" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	/**
	 * Managers and observers keep the mail config in the gate's sessionData. A player stores it in
	 * the player manager's session data, so playerMgr must be set for a player.
	 */
	private void parseMessageGateMailConfig(Message message)
	{
		try
		{
			if ( ( ! clientData.getIsObserver() ) && ( ! clientData.getIsPlayer() ) ) { sessionData.setMailConfigHT( (Hashtable) message.ht.get( "MailConfig" ) ); }
			else  if ( clientData.getIsObserver() )
			{
					Hashtable ht = (Hashtable) message.ht.get( "MailConfig" ) ;
				 sessionData.setMailConfigHT( (Hashtable) message.ht.get( "MailConfig" ) );
			}
			else { playerMgr.getSessionData().setMailConfigHT( (Hashtable) message.ht.get( "MailConfig" ) ); }
		}

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) + "\n\r" + e.toString() ); }
	}

	/**
	 * Same split as for the mail config: a player stores the diary config through playerMgr,
	 * everyone else in sessionData.
	 */
	private void parseMessageGateDiaryConfig(Message message)
	{
		try
		{
			if ( ( ! clientData.getIsObserver() ) && ( ! clientData.getIsPlayer() ) ) { sessionData.setDiaryConfigHT( (Hashtable) message.ht.get( "DiaryConfig" ) ); }

			else if ( clientData.getIsObserver() ) { sessionData.setDiaryConfigHT( (Hashtable) message.ht.get( "DiaryConfig" ) ); }

			else { playerMgr.getSessionData().setDiaryConfigHT( (Hashtable) message.ht.get( "DiaryConfig" ) ); }
		}

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	private void parseMessageGateLogData(Message message)
	{
		try { sessionData.setLogSt(  (String) message.ht.get( "LogData" ) ); }

		catch ( Exception e ) { errorLog.warning( "Error: " + MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) ); }
	}

	/**
	 * Completes a player's entry. It shows the loading panel, links the accepted role and the
	 * client data both ways, hides the main frame and closes the progress bar. The player manager
	 * starts last, after it has received the role.
	 */
	private void parseMessageGateEnterRoleOk(Message message)
	{
		try
		{
			Integer roleIDNr = (Integer) message.ht.get( "RoleIDNr" );

			// Opening the loading panel also sets gateState to GATE_STATE_WAITING_ON_SESSION_DATA.
			openShowLoadingConfigPanel();

			// The role gets this client data, and the client data and the player manager get the
			// role, so each side can reach the other.
			sessionData.getRoleDataStorage().getRoleWithIDNr( roleIDNr ).clientData = clientData;

			RoleData roleData = sessionData.getRoleDataStorage().getRoleWithIDNr( roleIDNr );

			clientData.setRoleData( roleData );
			playerMgr.setRoleData( roleData );

			mainFrame.setVisible( false );

			env.getUIEnv().progressBarIndeterminateModeClose();

			playerMgr.doInit();
		}
		catch ( Exception e ) { errorLog.warning( "Error: " + e.toString() ); }
	}

	/**
	 * A failure while reopening the role panel is logged without detail.
	 */
	private void parseMessageGateEnterRoleError(Message message)
	{
		try
		{
			startStateEnterRoleError();
		}
		catch ( Exception e ) { errorLog.warning( "Error: " );	}
	}

	/**
	 * Updates one role's operational flag. A player with the role panel open sees it repainted,
	 * and the native screen is synced.
	 */
	private void parseMessageGateRoleIsOperational(Message message)
	{
		try
		{
			sessionData.getRoleDataStorage().setIsOperational( (Integer) message.ht.get( "RoleIDNr" )
																	  , (Boolean) message.ht.get( "IsOperational" ) );

			if ( selectRolePanel != null )
				if ( clientData.getIsPlayer() )
				{
						selectRolePanel.repaint();

					this.mainFrame.syncNativeScreen();
				}
		}

		catch ( Exception e )  { errorLog.warning( "Error: " + message.ht ); }
	}

	//---------------------------------------------------------------------------
	// General
	//---------------------------------------------------------------------------

	private void setMainFramePanel(Panel panel) {  }

	/**
	 * Shows the new panel before closing the rest. closeAllPanelsExept compares by identity, so
	 * the panel just shown is kept even though its field is already set.
	 */
	private void setMainFramePanel(JPanel panel)
	{// -> setMainFramePanel

		mainFrame.setMainPanel( panel );

		closeAllPanelsExept( panel );
	}// end -> setMainFramePanel

	/**
	 * Closes and clears each checked panel field whose object is not the given one; passing null
	 * closes them all. It ends with a garbage-collection request.
	 */
	public void closeAllPanelsExept(JPanel panel)
	{// -> closeAllPanelsExept

		if (    selectManagerOrPlayerPanel != null
			 && selectManagerOrPlayerPanel != panel )
		{// Is being closed if not equal to the given panel
			 selectManagerOrPlayerPanel.close();
			 selectManagerOrPlayerPanel = null;
		}// end Is being closed if not equal to the given panel

		if (    selectPlayOrReplayPanel != null
			 && selectPlayOrReplayPanel != panel )
		{// Is being closed if not equal to the given panel
			 selectPlayOrReplayPanel.close();
			 selectPlayOrReplayPanel = null;
		}// end Is being closed if not equal to the given panel

		if (    showSessionIDPanel != null
			 && showSessionIDPanel != panel )
		{// Is being closed if not equal to the given panel
			 showSessionIDPanel.close();
			 showSessionIDPanel = null;
		}// end Is being closed if not equal to the given panel

		if (    selectConfigFilesPanel != null
			 && selectConfigFilesPanel != panel )
		{// Is being closed if not equal to the given panel
			 selectConfigFilesPanel.close();
			 selectConfigFilesPanel = null;
		}// end Is being closed if not equal to the given panel

		if (    enterSessionInfoPanel != null
			 && enterSessionInfoPanel != panel )
		{//Is being closed if not equal to the given panel
			 enterSessionInfoPanel.close();
			 enterSessionInfoPanel = null;
		}//end Is being closed if not equal to the given panel
		
		if  (    showLoadingConfigPanel != null
			  && showLoadingConfigPanel != panel )
		{// Is being closed if not equal to the given panel
			 showLoadingConfigPanel.close();
			 showLoadingConfigPanel = null;
		}// end Is being closed if not equal to the given panel

		if  (    selectRolePanel != null
			  && selectRolePanel != panel )
		{// Is being closed if not equal to the given panel
			 selectRolePanel.close();
			 selectRolePanel = null;
		}// end Is being closed if not equal to the given panel

		if (    selectReplaySessionPanel != null
			 && selectReplaySessionPanel != panel )
		{// Is being closed if not equal to the given panel
			 selectReplaySessionPanel.close();
			 selectReplaySessionPanel = null;
		}// end Is being closed if not equal to the given panel

		if (    showWaitingOnSessionReadyPanel != null
			 && showWaitingOnSessionReadyPanel != panel )
		{// Is being closed if not equal to the given panel
			 showWaitingOnSessionReadyPanel.close();
			 showWaitingOnSessionReadyPanel = null;
		}// end Is being closed if not equal to the given panel

		if (    showReplayErrorPanel != null
			 && showReplayErrorPanel != panel )
		{// Is being closed if not equal to the given panel
			 showReplayErrorPanel.close();
			 showReplayErrorPanel = null;
		}// end Is being closed if not equal to the given panel

		System.gc();
	}// end -> closeAllPanelsExept

	//---------------------------------------------------------------------------
	// Select [Manager, Player, Observer]
	//---------------------------------------------------------------------------

	private void openSelectUserTypePanel()
	{
		// Builds a fresh user-type panel on each call. Setup runs in a fixed order: wiring, then
		// doInit, then layout; the button states are set after layout.
		selectManagerOrPlayerPanel = new SelectManagerOrPlayerPanel();

		selectManagerOrPlayerPanel.setEnv(env);

		selectManagerOrPlayerPanel.setCodeBase( codeBase );
		selectManagerOrPlayerPanel.setConfigUIHT( configUIHT );
		selectManagerOrPlayerPanel.setMainFrame( mainFrame );

		// Button presses on this panel come back to actionPerformed.
		selectManagerOrPlayerPanel.setActionListener( this );
		selectManagerOrPlayerPanel.doInit();
		selectManagerOrPlayerPanel.layoutMake();

		// Player and observer are available only when a session exists, the manager only when none
		// does; e.g. with sessionInitialized false, only the manager button is enabled.
		selectManagerOrPlayerPanel.playerButton.setEnabled( sessionInitialized );
		selectManagerOrPlayerPanel.observerButton.setEnabled( sessionInitialized );
		selectManagerOrPlayerPanel.managerButton.setEnabled( ! sessionInitialized );

		setMainFramePanel( selectManagerOrPlayerPanel );
	}

	//---------------------------------------------------------------------------
	// Select [Play, Replay]
	//---------------------------------------------------------------------------

	private void openSelectActivationTypePanel()
	{
		// Like the other openers, it builds the panel, registers this as listener, initialises it,
		// lays it out and then shows it. Showing it closes the previous panel.
		selectPlayOrReplayPanel = new SelectPlayOrReplayPanel();

		selectPlayOrReplayPanel.setEnv(env);

		selectPlayOrReplayPanel.setCodeBase( codeBase );
		selectPlayOrReplayPanel.setConfigHT( configHT );
		selectPlayOrReplayPanel.setConfigUIHT( configUIHT );
		selectPlayOrReplayPanel.setMainFrame( mainFrame );

		selectPlayOrReplayPanel.setActionListener( this );
		selectPlayOrReplayPanel.doInit();
		selectPlayOrReplayPanel.makeLayout();

		setMainFramePanel( selectPlayOrReplayPanel );
		selectManagerOrPlayerPanel = null;
	}

	/**
	 * Opened by the Load button; the panel's load button later leads to sendLoadSession.
	 */
	private void openSelectLoadSessionPanel()
	{
		selectLoadSessionPanel = new SelectLoadSessionPanel();

		selectLoadSessionPanel.setEnv(env);

		selectLoadSessionPanel.setCodeBase( codeBase );
		selectLoadSessionPanel.setConfigUIHT( configUIHT );
		selectLoadSessionPanel.setMainFrame( mainFrame );

		selectLoadSessionPanel.setActionListener( this );
		selectLoadSessionPanel.doInit();
		selectLoadSessionPanel.makeLayout();

		setMainFramePanel( selectLoadSessionPanel );
		selectPlayOrReplayPanel = null;
	}

	/**
	 * Reports a failed session load with the log name and path from the message, restores the
	 * cursor and progress bar, and returns to the play-or-replay panel.
	 */
	private void processLoadSessionError(Message message)
	{
			String sessionLogName = (String) message.ht.get( "SessionLogName" );

			String sessionLogPathAndName = (String) message.ht.get( "SessionLogPathAndName" );

			String errorSt =   env.getUIEnv().parseConfigLanguageString( "com.belsanex.c3fire.client.gate.GateMgr", "ProcessLoadSessionNameNotExist-LogName" )
							  + "\n '" + sessionLogName + "' \n\n"
							  + env.getUIEnv().parseConfigLanguageString( "com.belsanex.c3fire.client.gate.GateMgr", "ProcessLoadSessionNameNotExist-LogPathAndName" )
							  + "\n '" + sessionLogPathAndName + "'";

			// The error window flag is forced on for this one warning and then restored, e.g. a
			// flag that was false is true only around the warning call.
			boolean filterOn = ((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow;

			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;

			errorLog.warning( errorSt );

			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = filterOn;

			mainFrame.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

			env.getUIEnv().progressBarIndeterminateModeClose();

			openSelectActivationTypePanel();
	}

	/**
	 * Shows a fixed language string, with no message content, and reopens the play-or-replay
	 * panel.
	 */
	private void processLoadSessionCreateCurrentStateError(Message message)
	{
			String errorSt = env.getUIEnv().parseConfigLanguageString( "com.belsanex.c3fire.client.gate.GateMgr", "ProcessLoadSessionCreateCurrentStateError-Text" );

			boolean filterOn = ((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;

			errorLog.warning( errorSt );

			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = filterOn;

			openSelectActivationTypePanel();
	}

	/**
	 * Same report as the general load error, but the cursor and progress bar are not reset.
	 */
	private void processLoadSessionNameNotExist(Message message)
	{
			String sessionLogName = (String) message.ht.get( "SessionLogName" );

			String sessionLogPathAndName = (String) message.ht.get( "SessionLogPathAndName" );

			String errorSt =   env.getUIEnv().parseConfigLanguageString( "com.belsanex.c3fire.client.gate.GateMgr", "ProcessLoadSessionNameNotExist-LogName" )
							  + "\n '" + sessionLogName + "' \n\n"
							  + env.getUIEnv().parseConfigLanguageString( "com.belsanex.c3fire.client.gate.GateMgr", "ProcessLoadSessionNameNotExist-LogPathAndName" )
							  + "\n '" + sessionLogPathAndName + "'";

			boolean filterOn = ((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow;

			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;

			errorLog.warning( errorSt );

			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = filterOn;

			openSelectActivationTypePanel();
	}

	/**
	 * Asks whether to update the log file and returns the answer. showOptionDialog gives the index
	 * of the pressed option, so Yes sends "0", No sends "1" and closing the dialog sends "-1".
	 */
	private void processLoadSessionUpdateLogFileDialogRequest()
	{
		// ask dialog

		Object[] options = { env.getUIEnv().parseConfigLanguageString( "Global", "ButtonYes" ), env.getUIEnv().parseConfigLanguageString( "Global", "ButtonNo" ) };

		int dialog = JOptionPane.showOptionDialog( mainFrame
					, env.getUIEnv().parseConfigLanguageString( "com.belsanex.c3fire.client.gate.GateMgr", "UpdateLogFileDialog_Question" )
					, env.getUIEnv().parseConfigLanguageString( "com.belsanex.c3fire.client.gate.GateMgr", "UpdateLogFileDialog_WindowTitle" )
					, JOptionPane.YES_NO_OPTION
					, JOptionPane.QUESTION_MESSAGE
					, null
					, options
					, options[0] );

		// return answer to server

		Hashtable messageHT = new Hashtable( 20 );
		messageHT.put( "DialogAnswer", Integer.toString( dialog ) );

		Message message = new Message(  MessageInfo.serverIDNr, clientData.getIDNr()
												, MessageInfo.ModuleGate, 255, messageHT );

		clientData.getConnection().putMessageInSendQueueHT( message );
	}

	/**
	 * Answers the server's request with a message of its own type that carries no data.
	 */
	private void processGateLoadSessionMakeReadyToReciveSessionStateRequest()
	{
		// return answer to server

		Hashtable messageHT = new Hashtable( 20 );

		Message message = new Message(  MessageInfo.serverIDNr, clientData.getIDNr()
												, MessageInfo.ModuleGate, 258, messageHT );

		clientData.getConnection().putMessageInSendQueueHT( message );
	}

	/**
	 * Same empty reply, with a different reply type.
	 */
	private void processGateLoadSessionMakeReadyToStartSessionRequest()
	{
		// return answer to server

		Hashtable messageHT = new Hashtable( 20 );

		Message message = new Message(  MessageInfo.serverIDNr, clientData.getIDNr()
												, MessageInfo.ModuleGate, 260, messageHT );

		clientData.getConnection().putMessageInSendQueueHT( message );
	}

	/**
	 * A failed save of the log file is shown with its path. The activation choice then runs again,
	 * which in the automatic modes may send play or replay once more.
	 */
	private void processLoadSessionUpdateLogFileSaveError(Message message)
	{
			String sessionLogFilePathAndName = (String) message.ht.get( "SessionLogFilePathAndName" );

			String errorSt = env.getUIEnv().parseConfigLanguageString( "Global", "UnableToSaveFile" ) + "\n\n" + sessionLogFilePathAndName;

			boolean filterOn = ((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;

			errorLog.warning( errorSt );

			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = filterOn;

			mainFrame.setCursor( Cursor.getPredefinedCursor( Cursor.DEFAULT_CURSOR ) );

			env.getUIEnv().progressBarIndeterminateModeClose();

			startStateSelectActivationType();
	}

	/**
	 * As above for a failed update, but without resetting the cursor or the progress bar.
	 */
	private void processLoadSessionUpdateLogFileUpdateError(Message message)
	{
			String sessionLogFilePathAndName = (String) message.ht.get( "SessionLogFilePathAndName" );

			String errorSt = env.getUIEnv().parseConfigLanguageString( "Global", "UnableToUpdateFile" ) + "\n\n" + sessionLogFilePathAndName;

			boolean filterOn = ((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;

			errorLog.warning( errorSt );

			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = filterOn;

			startStateSelectActivationType();
	}

	//---------------------------------------------------------------------------
	// Replay
	//---------------------------------------------------------------------------

	private void openSelectReplaySessionPanel()
	{
		// Opened by the Replay button, by the server's GateSelectReplaySession message, and again
		// after a replay error is acknowledged.
		selectReplaySessionPanel = new SelectReplaySessionPanel();

		selectReplaySessionPanel.setEnv(env);

		selectReplaySessionPanel.setCodeBase( codeBase );
		selectReplaySessionPanel.setConfigUIHT( configUIHT );
		selectReplaySessionPanel.setMainFrame( mainFrame );

		selectReplaySessionPanel.setActionListener( this );
		selectReplaySessionPanel.doInit();
		selectReplaySessionPanel.makeLayout();

		setMainFramePanel( selectReplaySessionPanel );
		selectPlayOrReplayPanel = null;
	}

	/**
	 * Used after the session ID step, from the automatic configuration path, and whenever the
	 * config file cannot be used.
	 */
	private void openSelectConfigFilesPanel()
	{
		selectConfigFilesPanel = new SelectConfigFilesPanel();

		selectConfigFilesPanel.setEnv(env);

		selectConfigFilesPanel.setCodeBase( codeBase );
		selectConfigFilesPanel.setConfigHT( configHT );
		selectConfigFilesPanel.setConfigUIHT( configUIHT );
		selectConfigFilesPanel.setMainFrame( mainFrame );

		selectConfigFilesPanel.setActionListener( this );
		selectConfigFilesPanel.doInit();
		selectConfigFilesPanel.makeLayout();

		setMainFramePanel( selectConfigFilesPanel );
		showSessionIDPanel = null;
	}

	/**
	 * Unlike the other panels, this one receives the gate through setGateMgr instead of as an
	 * action listener. It shows the role storage from sessionData, so the roles must be loaded
	 * first.
	 */
	private void openSelectRolePanel()
	{
		selectRolePanel = new SelectRolePanel();

		selectRolePanel.setEnv(env);

		selectRolePanel.setCodeBase( codeBase );
		selectRolePanel.setConfigUIHT( configUIHT );
		selectRolePanel.setRoleDataStorage( sessionData.getRoleDataStorage() );
		selectRolePanel.setGateMgr( this );

		selectRolePanel.doInit();
		selectRolePanel.makeLayout();

		setMainFramePanel( selectRolePanel );
		selectManagerOrPlayerPanel = null;
	}

	//---------------------------------------------------------------------------
	// Configuration
	//---------------------------------------------------------------------------

	public void sendSessionConfigurationFiles(String configFilePathAndName, String scenarioFilePathAndName, String mapImageFilePathAndName)
	{
		// load files and put messages on queue
		FileTools fileTools = new FileTools();
		//try for loading the xml from file
		String configFileSt = "";
		// Loads, checks and sends the three session files; each text starts empty. A config that
		// fails to load stays empty and sends the user back to the file panel. A scenario or map
		// image that fails to load is reported to configCheckOutput and sent as an empty string.
		// Scenario schema errors are shown but do not stop the send.
		String scenarioFileSt = "";
		String mapImageFileSt = "";

		// config
		try
		{
			// 1) load the config file
			configFileSt = env.sessionConfigTool.loadSessionConfigurationFile(configFilePathAndName);

			// Check the xml-file on well formedness
			env.getTools().xmlTool.getDocumentThrowsException(configFileSt, false); // Throws exceptions

			// 2) Well formed: check date stamp
			boolean isCurrentVersion = env.sessionConfigTool.isSessionConfigDateStampCurrentVersion(configFileSt);
			// An out-of-date date stamp lets the update dialog rewrite the config text before the
			// module check runs on it.
			if ( isCurrentVersion == false )
			{
				configFileSt = env.sessionConfigTool.updateSessionConfigDialog(configFileSt,
																													 configFilePathAndName, sessionData.getModuleData(),
																													 configCheckOutput,
																													 mainFrame);
			}

			// 3) verify config modules
			// Check module data items versus config file.
			configFileSt = env.sessionConfigTool.updateSessionConfigModulesDialog(configFileSt,
																											configFilePathAndName, sessionData.getModuleData(),
																											configCheckOutput,
																											mainFrame);

		} // end try
		catch (SAXParseException saxe)
		{
					// Every failure in the config steps goes to the check output as an error line;
					// a parse error also gives the line number where the parser stopped.
					configCheckOutput.setFootText("ERROR : Unable to parse configuration file, line = " + saxe.getLineNumber() + "\r\n"
																+ saxe.getMessage() + "\r\n",
																ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end catch ( SAXParseException saxe )
		catch (SAXException saxe)
		{
				 configCheckOutput.setFootText("ERROR : Unable to parse configuration file, '"
																+ saxe.getMessage() + "'\r\n",
																ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end catch ( SAXException saxe )
		catch (ParserConfigurationException saxe)
		{
				 configCheckOutput.setFootText("ERROR : Unable to parse configuration file, '"
																+ saxe.getMessage() + "'\r\n",
																ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end catch (ParserConfigurationException saxe )
		catch (IOException ioe)
		{
				 configCheckOutput.setFootText("ERROR : Unable to load configuration file, '"
																+ configFilePathAndName
																+ "'\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end catch ( IOException ioe )
		catch (Exception ioe)
		{
				 configCheckOutput.setFootText("ERROR : Unable to load configuration file, '"
																+ configFilePathAndName
																+ "'\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end catch ( Exception ioe )

		// A config that did not load is not sent; the user chooses the files again.
		if ( configFileSt.length() <= 0 )
		{
			openSelectConfigFilesPanel();
			return;
		}

		// scenario
		try
		{
			// The scenario bytes are decoded with the platform default charset.
			scenarioFileSt = new String( fileTools.loadByteFile( scenarioFilePathAndName ) );
		}
		catch ( IOException ioe )

		{ configCheckOutput.setFootText( "ERROR : Unable to load configuration file, '" +
													scenarioFilePathAndName +
													"'\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR );
		}


		// map Image
		try
		{
			// ISO-8859-1 maps each byte to exactly one char, so the image bytes pass through the
			// string unchanged, e.g. byte 0xFF becomes char U+00FF and turns back into 0xFF with
			// the same charset.
			mapImageFileSt = new String( fileTools.loadByteFile( mapImageFilePathAndName )
											, "ISO-8859-1" );

		}
		catch ( IOException ioe ) { configCheckOutput.setFootText( "ERROR : Unable to load configuration file, '" +
			mapImageFilePathAndName +
			"'\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR ); }

		// with check Scenario against  xsd loaded from webServer.

		String xsdFile = "C3FireScenario.xsd";
		// The schema depends on the system type: the forest fire schema is the default, and the
		// conflict type gets its own.
		try
		{
			if (env.getC3SystemType() == Environment.C3SYSTEM_TYPE_FORESTFIRE)
			{
				xsdFile = "C3FireScenario.xsd";
			} else if (env.getC3SystemType() == Environment.C3SYSTEM_TYPE_CONFLICT)
			{
				xsdFile = "C3ConflictScenario.xsd";
			}

			// The schema URL is the web server code base with the file name appended directly, so
			// that code base must end with a path separator.
			String xsdUrl = env.getWebServerData().getCodeBase() + xsdFile;

			String xsdSt = new String(env.getTools().urlTool.loadFile(xsdUrl, false));

			// The scenario is parsed against the loaded schema only to detect errors; the parsed
			// document is not kept.
			env.getTools().xmlTool.getDocument(scenarioFileSt, xsdSt);
		} // end try
		catch (IOException e) {
			// The load and parse failures build the same four language strings and differ only in
			// which tool shows the error.
			String errorMessageConfigXMLName = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorLabelScenario");

			String errorMessageConfigXSDName = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorLabelScenarioShema");

			String messagePre = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorPre");

			String messagePost = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorPost");

			env.getTools().fileTool.errorMessageUnableToLoadFile(messagePre, messagePost, e.toString(), errorMessageConfigXMLName, scenarioFilePathAndName,
																																					  errorMessageConfigXSDName, xsdFile, errorLog,
																																					  env.getUIEnv(), env.getUIEnv().getMainPanel());
		}  catch (SAXException e) {
				String errorMessageConfigXMLName = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorLabelScenario");

				String errorMessageConfigXSDName = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorLabelScenarioShema");

				String messagePre = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorPre");

				String messagePost = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorPost");

				env.getTools().xmlTool.errorMessageUnableToParseXMLString(messagePre, messagePost, e.toString(), errorMessageConfigXMLName, scenarioFilePathAndName,
																																				errorMessageConfigXSDName, xsdFile, errorLog,
																																				env.getUIEnv(), env.getUIEnv().getMainPanel());
		} catch (ParserConfigurationException e) {
				String errorMessageConfigXMLName = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorLabelScenario");

				String errorMessageConfigXSDName = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorLabelScenarioShema");

				String messagePre = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorPre");

				String messagePost = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr", "LoadScenarioXMLDocErrorPost");

				env.getTools().xmlTool.errorMessageUnableToParseXMLString(messagePre, messagePost, e.toString(), errorMessageConfigXMLName, scenarioFilePathAndName,
																																				errorMessageConfigXSDName, xsdFile, errorLog,
																																				env.getUIEnv(), env.getUIEnv().getMainPanel());
		}



		// The loading panel sets GATE_STATE_WAITING_ON_SESSION_DATA, so the next
		// session-initialised message from the server triggers the session data request.
		openShowLoadingConfigPanel();
		try
		{
			// Each text is sent with its bare file name and its full path; the map image is sent
			// without names.
			Hashtable messageHT = new Hashtable( 20 );

			messageHT.put( "Config", configFileSt );
			messageHT.put( "ConfigFileName", fileTools.getFilefromPathString( configFilePathAndName ) );
			messageHT.put( "ConfigFilePathAndName", configFilePathAndName );

			messageHT.put( "Scenario", scenarioFileSt );
			messageHT.put( "ScenarioFileName", fileTools.getFilefromPathString( scenarioFilePathAndName ) );
			messageHT.put( "ScenarioFilePathAndName", scenarioFilePathAndName );

			messageHT.put( "MapImage", mapImageFileSt );

			clientData.getConnection().putMessageInSendQueueHT( new Message( clientData.getIDNr(), MessageInfo.serverIDNr,
																													   MessageInfo.ModuleGate,
																													   MessageInfo.GateSessionConfigFiles,
																													   messageHT ) );
		}
		catch ( Exception e ) { errorLog.warning( "Error:" ); }

		gateState = GATE_STATE_WAITING_ON_SESSION_DATA;
	}

	/**
	 * When GateSkipSessionID is True, in any letter case, the ID panel is skipped and the file
	 * panel opens at once. A missing key or any other value shows the ID.
	 */
	private void openShowSessionIDPanel(String sessionID)
	{
		String autoSelection = (String) configHT.get( "GateSkipSessionID" );
		if ( autoSelection != null )
		{
			if ( ( autoSelection.equalsIgnoreCase( "True" ) ) )
			{
				openSelectConfigFilesPanel();
				return;
			}
		}

		showSessionIDPanel = new ShowSessionIDPanel();

		showSessionIDPanel.setEnv(env);

		showSessionIDPanel.setCodeBase( codeBase );
		showSessionIDPanel.setConfigUIHT( configUIHT );
		showSessionIDPanel.setMainFrame( mainFrame );

		showSessionIDPanel.setActionListener( this );
		showSessionIDPanel.setSessionData( sessionData );
		showSessionIDPanel.doInit();
		showSessionIDPanel.makeLayout();

		setMainFramePanel( showSessionIDPanel );
		selectPlayOrReplayPanel = null;
	}

	/**
	 * When GateSkipEnterSessionInfo is True, the method returns without showing anything, so the
	 * current panel stays up.
	 */
	private void openEnterSessionInfoPanel(Hashtable sessionInfoHT)
	{
		String autoSelection = (String) configHT.get( "GateSkipEnterSessionInfo" );

		if ( autoSelection != null )
			if ( ( autoSelection.equalsIgnoreCase( "True" ) ) )
				return;



		enterSessionInfoPanel = new EnterSessionInfoPanel();
		enterSessionInfoPanel.setCodeBase( codeBase );

		enterSessionInfoPanel.setClientData( clientData );
		enterSessionInfoPanel.setConfigHT( configHT );
		enterSessionInfoPanel.setConfigUIHT( configUIHT );
		enterSessionInfoPanel.setGateMgr( this );
		enterSessionInfoPanel.setMainFrame( mainFrame );
		enterSessionInfoPanel.setActionListener( this );

		enterSessionInfoPanel.setSessionInfoHT( sessionInfoHT );
		enterSessionInfoPanel.doInit();
		enterSessionInfoPanel.makeLayout();
		setMainFramePanel( enterSessionInfoPanel );

		selectConfigFilesPanel = null;

	}


	/**
	 * Its OK button leads back to choosing a replay session.
	 */
	private void openShowReplayErrorPanel()
	{
		showReplayErrorPanel = new ShowReplayErrorPanel();

		showReplayErrorPanel.setEnv(env);

		showReplayErrorPanel.setCodeBase( codeBase );
		showReplayErrorPanel.setConfigUIHT( configUIHT );
		showReplayErrorPanel.setMainFrame( mainFrame );

		showReplayErrorPanel.setActionListener( this );
		showReplayErrorPanel.setSessionData( sessionData );
		showReplayErrorPanel.doInit();
		showReplayErrorPanel.makeLayout();

		setMainFramePanel( showReplayErrorPanel );
	}

	/**
	 * Used after config files or a replay are sent and after a role is accepted. Besides showing
	 * the loading panel, it moves gateState to GATE_STATE_WAITING_ON_SESSION_DATA.
	 */
	public void openShowLoadingConfigPanel()
	{
		gateState = GATE_STATE_WAITING_ON_SESSION_DATA;

		showLoadingConfigPanel = new ShowLoadingConfigPanel();

		showLoadingConfigPanel.setEnv(env);

		showLoadingConfigPanel.setCodeBase( codeBase );
		showLoadingConfigPanel.setConfigUIHT( configUIHT );
		showLoadingConfigPanel.setMainFrame( mainFrame );

		showLoadingConfigPanel.setActionListener( this );
		showLoadingConfigPanel.setSessionData( sessionData );
		showLoadingConfigPanel.doInit();
		showLoadingConfigPanel.makeLayout();

		setMainFramePanel( showLoadingConfigPanel );
		enterSessionInfoPanel = null;
	}

	/**
	 * Sets GATE_STATE_WAITING_ON_LOADED_SESSION; progress from here comes from the server's load
	 * messages.
	 */
	public void openShowLoadingSessionPanel()
	{
		gateState = GATE_STATE_WAITING_ON_LOADED_SESSION;

		showLoadingSessionPanel = new ShowLoadingSessionPanel();

		showLoadingSessionPanel.setEnv(env);

		showLoadingSessionPanel.setCodeBase( codeBase );
		showLoadingSessionPanel.setConfigUIHT( configUIHT );
		showLoadingSessionPanel.setMainFrame( mainFrame );

		showLoadingSessionPanel.setActionListener( this );
		showLoadingSessionPanel.setSessionData( sessionData );
		showLoadingSessionPanel.doInit();
		showLoadingSessionPanel.makeLayout();

		setMainFramePanel( showLoadingSessionPanel );
		selectLoadSessionPanel = null;
	}

	/**
	 * Builds the waiting panel only once, so repeated calls from timer ticks keep the same panel
	 * and only renew the state.
	 */
	private void openShowWaitingOnSessionReadyPanel()
	{
		gateState = GATE_STATE_WAITING_ON_SESSION_READY;

		if (  showWaitingOnSessionReadyPanel == null )
		{
			showWaitingOnSessionReadyPanel = new ShowWaitingOnSessionReadyPanel();

			showWaitingOnSessionReadyPanel.setCodeBase( codeBase );
			showWaitingOnSessionReadyPanel.setConfigUIHT( configUIHT );
			showWaitingOnSessionReadyPanel.setMainFrame( mainFrame );

			showWaitingOnSessionReadyPanel.setActionListener( this );
			showWaitingOnSessionReadyPanel.setSessionData( sessionData );
			showWaitingOnSessionReadyPanel.doInit();
			showWaitingOnSessionReadyPanel.makeLayout();

			setMainFramePanel( showWaitingOnSessionReadyPanel );
			selectConfigFilesPanel = null;
		}
	}

	//---------------------------------------------------------------------------
	// Event Handling
	//---------------------------------------------------------------------------

	public void actionPerformed(ActionEvent e)
	{
		// SELECT USER TYPE
		if ( selectManagerOrPlayerPanel != null && e.getSource() == selectManagerOrPlayerPanel.managerButton )
		{// Manager
			// Every panel button and the gate timer report here, and the branch whose source
			// matches runs. On a user-type press all three buttons are disabled first, so a second
			// press cannot send another login.
			selectManagerOrPlayerPanel.managerButton.setEnabled( false );
			selectManagerOrPlayerPanel.playerButton.setEnabled( false );
			selectManagerOrPlayerPanel.observerButton.setEnabled( false );

			sendManagerLogin();
		}// end Manager

		else if ( selectManagerOrPlayerPanel != null && e.getSource() == selectManagerOrPlayerPanel.playerButton )
		{// Player
			selectManagerOrPlayerPanel.managerButton.setEnabled( false );
			selectManagerOrPlayerPanel.playerButton.setEnabled( false );
			selectManagerOrPlayerPanel.observerButton.setEnabled( false );

			sendPlayerLogin();
		}// end Player

		else if ( selectManagerOrPlayerPanel != null && e.getSource() == selectManagerOrPlayerPanel.observerButton )
		{// Observer
			selectManagerOrPlayerPanel.managerButton.setEnabled( false );
			selectManagerOrPlayerPanel.playerButton.setEnabled( false );
			selectManagerOrPlayerPanel.observerButton.setEnabled( false );

			sendObserverLogin();
		}// end Observer

		// SELECT PLAY OR REPLAY
		else if ( selectPlayOrReplayPanel != null && e.getSource() == selectPlayOrReplayPanel.playButton )
		{// Play
			// All activation buttons are disabled before play is sent, for the same reason.
			selectPlayOrReplayPanel.playButton.setEnabled( false );
			selectPlayOrReplayPanel.loadButton.setEnabled( false );
			selectPlayOrReplayPanel.replayButton.setEnabled( false );
			selectPlayOrReplayPanel.sequenceButton.setEnabled( false );

			sendPlay();
		}// end Play

		else if ( selectPlayOrReplayPanel != null && e.getSource() == selectPlayOrReplayPanel.loadButton )
		{// Load
			// The replay flag is false for loading a saved session and true for a replay; the
			// panel that opens next leads to the matching send.
			sessionData.replay = false;
			selectPlayOrReplayPanel.playButton.setEnabled( false );
			selectPlayOrReplayPanel.loadButton.setEnabled( false );
			selectPlayOrReplayPanel.replayButton.setEnabled( false );
			selectPlayOrReplayPanel.sequenceButton.setEnabled( false );

			openSelectLoadSessionPanel();
		}// end Load

		else if ( selectPlayOrReplayPanel != null && e.getSource() == selectPlayOrReplayPanel.replayButton )
		{// Replay
			sessionData.replay = true;

			selectPlayOrReplayPanel.playButton.setEnabled( false );
			selectPlayOrReplayPanel.loadButton.setEnabled( false );
			selectPlayOrReplayPanel.replayButton.setEnabled( false );
			selectPlayOrReplayPanel.sequenceButton.setEnabled( false );

			openSelectReplaySessionPanel();
		}// end Replay

		else if ( selectPlayOrReplayPanel != null && e.getSource() == selectPlayOrReplayPanel.sequenceButton )
		{// Sequence
			selectPlayOrReplayPanel.playButton.setEnabled( false );
			selectPlayOrReplayPanel.replayButton.setEnabled( false );
			selectPlayOrReplayPanel.sequenceButton.setEnabled( false );

			// Sequence hands over to the sequence window and hides the main frame, as the
			// automatic Sequence case does.
			sequenceClientMgr.openSequenceJFrame();

			env.getUIEnv().progressBarIndeterminateModeClose();

			mainFrame.setVisible( false );
		}// end Sequence

		// SHOW SESSION ID
		else if ( showSessionIDPanel != null && e.getSource() == showSessionIDPanel.okButton )
		{// Ok
			// Acknowledging the session ID leads to choosing the config files.
			showSessionIDPanel.okButton.setEnabled( false );

			openSelectConfigFilesPanel();
		}// end Ok

		// SELECT CONFIG FILES
		else if ( selectConfigFilesPanel != null && e.getSource() == selectConfigFilesPanel.okButton )
		{// Ok
			selectConfigFilesPanel.okButton.setEnabled( false );

			// The three paths are the ones chosen on the panel.
			sendSessionConfigurationFiles( selectConfigFilesPanel.configFilePathAndName
												 , selectConfigFilesPanel.scenarioFilePathAndName
												 , selectConfigFilesPanel.mapImageFilePathAndName );
		}// end Ok

		// SELECT LOAD SESSION
		else if ( selectLoadSessionPanel != null && e.getSource() == selectLoadSessionPanel.loadSessionButton )
		{// Load session
			// The text field content is sent unchecked as the session log name, and the
			// loading-session panel follows.
			sendLoadSession(selectLoadSessionPanel.sessionNameTextField.getText());

			openShowLoadingSessionPanel();
		}// end Load session

		// SELECT REPLAY SESSION
		else if ( selectReplaySessionPanel != null && e.getSource() == selectReplaySessionPanel.selectedSessionButton )
		{// Selected session
			selectReplaySessionPanel.selectedSessionButton.setEnabled( false );
			selectReplaySessionPanel.lastSessionButton.setEnabled( false );
			selectReplaySessionPanel.selectLogFolderButton.setEnabled( false );

			// A typed session number is sent as it is; the last-session button instead sends ID 0
			// with a different message type.
			sendReplay( selectReplaySessionPanel.sessionNumberTextField.getText() );

			openShowLoadingConfigPanel();
		}// end Selected session

		else if ( selectReplaySessionPanel != null && e.getSource() == selectReplaySessionPanel.lastSessionButton )
		{// last session
			selectReplaySessionPanel.selectedSessionButton.setEnabled( false );
			selectReplaySessionPanel.lastSessionButton.setEnabled( false );
			selectReplaySessionPanel.selectLogFolderButton.setEnabled( false );

			sendReplay();

			openShowLoadingConfigPanel();
		}// end last session

		else if ( selectReplaySessionPanel != null && e.getSource() == selectReplaySessionPanel.selectLogFolderButton )
		{// select log folder
			selectReplaySessionPanel.selectedSessionButton.setEnabled( false );
			selectReplaySessionPanel.lastSessionButton.setEnabled( false );
			selectReplaySessionPanel.selectLogFolderButton.setEnabled( false );

			// The file dialog blocks until it is closed; the loading panel opens afterwards in
			// every case.
			replaySelectLogFile();

			openShowLoadingConfigPanel();
		}//end select log folder

		// show replay error
		else if ( showReplayErrorPanel != null && e.getSource() == showReplayErrorPanel.okButton )
		{// Ok
			// After a replay error, the user picks a replay session again.
			showReplayErrorPanel.okButton.setEnabled( false );

			openSelectReplaySessionPanel();
		}// end Ok

		// gate timer
		else if (e.getSource() == gateTimer) { gateTimerStep(); }
		// end gate timer
	}// end Event Handling

	//---------------------------------------------------------------------------
	// Send methods (methods that send messages to the server).
	//---------------------------------------------------------------------------

	public void sendManagerLogin()
	{
		try
		{
			// The manager flag is set before queuing; the login message carries an empty table.
			clientData.setIsManager( true );

			Hashtable messageHT = new Hashtable( 20 );

			clientData.getConnection().putMessageInSendQueueHT( new Message( clientData.getIDNr(), MessageInfo.serverIDNr,
																													   MessageInfo.ModuleGate,
																													   MessageInfo.GateManagerLogin,
																													   messageHT ) );
		} catch ( Exception e ) { errorLog.warning( "Error:" + e.toString() ); }
	}

	private void sendPlayerLogin()
	{
		clientData.setIsPlayer( true );

		// The player manager is created through the client before the login is queued.
		client.createPlayerMgr();

		try
		{
			Hashtable messageHT = new Hashtable( 20 );
			clientData.getConnection().putMessageInSendQueueHT( new Message( clientData.getIDNr(), MessageInfo.serverIDNr,
																													   MessageInfo.ModuleGate,
																													   MessageInfo.GatePlayerLogin,
																													   messageHT ) );
		} catch ( Exception e ) { errorLog.warning( "Error:" ); }
	}

	private void sendObserverLogin()
	{
		// Marks the client as an observer; the login carries no data.
		clientData.setIsObserver( true );

		try
		{
			Hashtable messageHT = new Hashtable( 20 );
			clientData.getConnection().putMessageInSendQueueHT( new Message( clientData.getIDNr(), MessageInfo.serverIDNr,
																													   MessageInfo.ModuleGate,
																													   MessageInfo.GateObserverLogin,
																													   messageHT ) );
		} catch ( Exception e ) { errorLog.warning( "Error:" ); }
	}

	/**
	 * As in the other send methods, a failure while queuing is only logged and gateState is left
	 * unchanged.
	 */
	public void sendPlay()
	{
		try
		{
					Hashtable messageHT = new Hashtable( 20 );
					clientData.getConnection().putMessageInSendQueueHT( new Message(  clientData.getIDNr(), MessageInfo.serverIDNr
																															  , MessageInfo.ModuleGate
																															  , MessageInfo.GatePlay
																															  , messageHT ) );
		} catch ( Exception e ) { errorLog.warning( "Error:" ); }
	}

	public void sendLoadSession(String sessionName)
	{
		try
		{
					Hashtable messageHT = new Hashtable( 20 );
                                        // The session log name is sent under the key
                                        // SessionLogName.
                                        messageHT.put( "SessionLogName", sessionName );
					clientData.getConnection().putMessageInSendQueueHT( new Message(  clientData.getIDNr(), MessageInfo.serverIDNr
																															  , MessageInfo.ModuleGate
																															  , 249
																															  , messageHT ) );
		} catch ( Exception e ) { errorLog.warning( "Error:" ); }
	}

	private void sendReplay()
	{
		try
		{
					Hashtable messageHT = new Hashtable( 5 );
					// Session ID "0" with the GateReplay type, used by the automatic Replay choice
					// and by the last-session button.
					messageHT.put( "SessionID", "0" );
					clientData.getConnection().putMessageInSendQueueHT( new Message(  clientData.getIDNr(), MessageInfo.serverIDNr
																															  , MessageInfo.ModuleGate
																															  , MessageInfo.GateReplay
																															  , messageHT ) );
		} catch ( Exception e ) { errorLog.warning( "Error:" ); }
	}

	private void sendReplay(String sessionId)
	{
		try
		{
					Hashtable messageHT = new Hashtable( 5 );
					// The given ID, e.g. a number typed in the replay panel, is sent with the
					// GateReplaySessionID type.
					messageHT.put( "SessionID", sessionId );
					clientData.getConnection().putMessageInSendQueueHT( new Message(  clientData.getIDNr(), MessageInfo.serverIDNr
																															  , MessageInfo.ModuleGate
																															  , MessageInfo.GateReplaySessionID
																															  , messageHT ) );
		} catch ( Exception e ) { errorLog.warning( "Error:" ); }
	}

	/**
	 * Like the load-session variant, but after the answer it shows the process frame, sets a wait
	 * cursor and starts the indeterminate progress bar before the answer is queued.
	 */
	private void processReplayUpdateLogFileDialogRequest()
	{
		// ask dialog

		Object[] options = { env.getUIEnv().parseConfigLanguageString( "Global", "ButtonYes" ), env.getUIEnv().parseConfigLanguageString( "Global", "ButtonNo" ) };

		int dialog = JOptionPane.showOptionDialog( mainFrame
					, env.getUIEnv().parseConfigLanguageString( "com.belsanex.c3fire.client.gate.GateMgr", "UpdateLogFileDialog_Question" )
					, env.getUIEnv().parseConfigLanguageString( "com.belsanex.c3fire.client.gate.GateMgr", "UpdateLogFileDialog_WindowTitle" )
					, JOptionPane.YES_NO_OPTION
					, JOptionPane.QUESTION_MESSAGE
					, null
					, options
					, options[0] );

		env.getUIEnv().getProcessFrame().setVisible(true);

		// return answer to server

		Hashtable messageHT = new Hashtable( 20 );
		// The same index rule applies: "0" for Yes, "1" for No, "-1" if the dialog was closed.
		messageHT.put( "DialogAnswer", Integer.toString( dialog ) );

		Message message = new Message(  MessageInfo.serverIDNr, clientData.getIDNr()
												, MessageInfo.ModuleGate, 246, messageHT );

		mainFrame.setCursor( Cursor.getPredefinedCursor( Cursor.WAIT_CURSOR ) );

		env.getUIEnv().progressBarIndeterminateModeOpen();

		clientData.getConnection().putMessageInSendQueueHT( message );
	}

	/**
	 * Reports a failed save of the replay log with its path and restarts activation selection.
	 */
	private void processReplayUpdateLogFileSaveError(Message message)
	{
			String sessionLogFilePathAndName = (String) message.ht.get( "SessionLogFilePathAndName" );

			String errorSt = env.getUIEnv().parseConfigLanguageString( "Global", "UnableToSaveFile" ) + "\n\n" + sessionLogFilePathAndName;

			boolean filterOn = ((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;

			errorLog.warning( errorSt );

			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = filterOn;

			startStateSelectActivationType();
	}

	private void processReplayUpdateLogFileUpdateError(Message message)
	{
			String sessionLogFilePathAndName = (String) message.ht.get( "SessionLogFilePathAndName" );

			String errorSt = env.getUIEnv().parseConfigLanguageString( "Global", "UnableToUpdateFile" ) + "\n\n" + sessionLogFilePathAndName;

			boolean filterOn = ((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow;
			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = true;

			errorLog.warning( errorSt );

			((ErrorLogFilter) errorLog.getFilter()).displayErrorWindow = filterOn;

			startStateSelectActivationType();
	}

	/**
	 * Asks the server for all session data; the Gate* data messages that parseMessage routes fill
	 * sessionData.
	 */
	private void sendRequestSessionData()
	{
		try
		{
					Hashtable messageHT = new Hashtable( 5 );
					clientData.getConnection().putMessageInSendQueueHT( new Message(  clientData.getIDNr(), MessageInfo.serverIDNr
																															  , MessageInfo.ModuleGate
																															  , MessageInfo.GateRequestSessionData
																															  , messageHT ) );
		} catch ( Exception e ) { errorLog.warning( "Error:" ); }
	}

	/**
	 * Sends the role ID under the key RoleIDNr; parseMessageGateEnterRoleOk and
	 * parseMessageGateEnterRoleError handle the two outcomes.
	 */
	public void sendEnterRole(Integer roleIDNr)
	{
		try
		{
			Hashtable messageHT = new Hashtable( 5 );
			messageHT.put( "RoleIDNr", roleIDNr );
			clientData.getConnection().putMessageInSendQueueHT( new Message(  clientData.getIDNr(), MessageInfo.serverIDNr
																													  , MessageInfo.ModuleGate
																													  , MessageInfo.GateEnterRole
																													  , messageHT ) );
		} catch ( Exception e ) { errorLog.warning( "Error:" ); }
	}

	/**
	 * The observer manager receives scenario events when this client is an observer.
	 */
	public void setObserverMgr(ObserverMgr observerMgr)
	{
		this.observerMgr = observerMgr;
	}

	/**
	 * Only requests the session data; this method opens no window itself.
	 */
	private void openObserverWindow()
	{
		try
		{
			sendRequestSessionData(); // ask all session data from server to the client
		}
		catch ( Exception e )
		{  errorLog.warning( "Error : " + e.toString() ); }

	}


	public void setPlayerMgr(PlayerMgr playerMgr)

	{
		this.playerMgr = playerMgr;

	}

	//---------------------------------------------------------------------------
	// Timer
	//---------------------------------------------------------------------------

	private Timer gateTimer;
	private volatile boolean isGateTimerActive = false;

	/**
	 * Creates the timer once and registers this as its listener, so ticks arrive in
	 * actionPerformed. Later calls only restart it when it is stopped, so doInit and reset may
	 * both call it.
	 */
	private void gateTimerStart()
	{
		if (gateTimer == null)
		{
			// The timer's thread belongs to the client thread group set through
			// setClientThreadGroup.
			gateTimer = new Timer( clientThreadGroup, "GateTimer", 9, true, false );
			// The interval between ticks; a tick only has an effect while the gate waits for a
			// session.
			gateTimer.setSleepLength( 5000L );
			gateTimer.addActionListener( this );
			gateTimer.start();
		}
		else
		{
			// restart the timer if it is not running
			if (! gateTimer.isRunning())
			{
				gateTimer.start();
			}
			// else already started, do nothing
		}
	}

	private void gateTimerStop()
	{
		if (gateTimer != null)
		{
			gateTimer.stop();
		}
	}

	/**
	 * The field is cleared even if dispose throws, so a later gateTimerStart builds a new timer.
	 */
	public void gateTimerDispose()
	{
		try
		{
			if  ( gateTimer != null )
			{
						gateTimer.dispose();
					gateTimer = null;
			}
		}

		catch ( Exception e ) {  }

		gateTimer = null;
	}

	/**
	 * Re-runs user-type selection only in GATE_STATE_WAITING_ON_SESSION_READY; in every other
	 * state a tick does nothing.
	 */
	private void gateTimerStep()
	{
		if ( gateState == GATE_STATE_WAITING_ON_SESSION_READY )
		{
				startStateSelectUserType();
		}
	}

	//---------------------------------------------------------------------------
	// Replay Data Gate
	//---------------------------------------------------------------------------

	private void replaySelectLogFile()
	{
		// Lets the user choose a .log file in a blocking dialog that starts in
		// DefaultFiles_SessionLogDirectory, then sends it. On cancel the path stays empty, and the
		// send still runs with the dialog's directory.
		try
		{
			// save data
			String configFilePathAndName = "";

			// select file
			FileDialog dialog = null;

			dialog = new FileDialog( mainFrame, env.getUIEnv().parseConfigLanguageString( "com.belsanex.c3fire.client.gate.GateMgr", "SelectLogfilePanel-BrowseLogfileTitle" ), FileDialog.LOAD );

			// Separators in the configured directory are switched to this system's separator
			// before the dialog uses it.
			String defaultConfigFilesDirectory = new FileTools().setFileSeparators( (String)configHT.get( "DefaultFiles_SessionLogDirectory" )
																														 , File.separatorChar );

			dialog.setDirectory( defaultConfigFilesDirectory );

			// Only files with the "log" suffix are listed.
			FileFilterSuffix FileFilter = new FileFilterSuffix( "log" );
			dialog.setFilenameFilter( FileFilter );

			dialog.setSize( 400, 400 );
			dialog.setVisible( true );

			// getFile, null if cancel pressed
			if  ( ( dialog.getFile() == null ) || ( dialog.getFile().length() <= 0 ) || ( dialog.getFile().equalsIgnoreCase( "null" ) ) ) {  }
			else
			{
				// save path and filename data
						configFilePathAndName = dialog.getDirectory() + dialog.getFile();
			}

			// The directory is passed separately because the map image path is derived from the
			// log's folder.
			sendReplaySelectLogFiles( configFilePathAndName, dialog.getDirectory() );

		} catch ( Exception e ) { errorLog.warning( "Not possible to select file from disk" ); }
	}

	/**
	 * Loads a log file and its map image and sends both. The update dialog of LogFileTools may
	 * rewrite the log text. A failed load leaves that text empty and is only reported to
	 * configCheckOutput. The message is sent in any case, and gateState then waits for session
	 * data.
	 */
	public void sendReplaySelectLogFiles(String logFilePathAndName, String logFolder)
	{
		String logNameWithExtension = env.getTools().fileTool.getFilefromPathString( logFilePathAndName );

		env.getTools().fileTool.removeFilenameExtension( logNameWithExtension );
		
		// A new LogFileTools is built on every call, using the current moduleData and check
		// output.
		createLogFileTools();
		// The map image path comes from the log folder, not from the log file name.
		String mapImageFilePathAndName = logFileTools.getLogMapFilePathAndName(logFolder);

		//try for loading the xml from file
		String logFileSt = "";
		String mapImageFileSt = "";

		// log
		try
		{
			logFileSt = new String( env.getTools().fileTool.loadByteFile( logFilePathAndName ) );
			

			logFileSt = logFileTools.updateLogFileDialog(logFileSt, logFilePathAndName,
														 moduleData,
														 configCheckOutput,
														 mainFrame);
		}
		catch ( IOException ioe ) { configCheckOutput.setFootText( "ERROR : Unable to load log file, '" +
																								 logFilePathAndName +
																								 "'\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR ); }
		
		
		// map Image
		try
		{
			// Read as ISO-8859-1 so the bytes are kept intact, as on the configuration path.
			mapImageFileSt = new String( env.getTools().fileTool.loadByteFile( mapImageFilePathAndName ) , "ISO-8859-1" );
		}
		catch ( IOException ioe ) { configCheckOutput.setFootText( "ERROR : Unable to load image file, '" +
																								 mapImageFilePathAndName +
																								 "'\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR ); }

		openShowLoadingConfigPanel();
		try
		{
			Hashtable messageHT = new Hashtable( 20 );

			messageHT.put( "LogFileSt", logFileSt );
			messageHT.put( "LogFileName", logNameWithExtension );
			messageHT.put( "LogFilePathAndName", logFilePathAndName );
			messageHT.put( "MapImageSt", mapImageFileSt );

			clientData.getConnection().putMessageInSendQueueHT( new Message( clientData.getIDNr(), MessageInfo.serverIDNr,
																													   MessageInfo.ModuleGate,
																													   263,
																													   messageHT ) );
		}
		catch ( Exception e ) { errorLog.warning( "Error:" ); }

		gateState = GATE_STATE_WAITING_ON_SESSION_DATA;
	}

	//---------------------------------------------------------------------------
	// Replay Data Gate
	//---------------------------------------------------------------------------
	
	private LogFileTools logFileTools = null;
	/**
	 * moduleData and configCheckOutput must be set before this runs, because both go into the
	 * tools before doInit.
	 */
	private void createLogFileTools() 
	{
		logFileTools = new LogFileTools();
		logFileTools.setEnv( env );
		logFileTools.setModuleData( moduleData );
		logFileTools.setConfigCheckInterface( configCheckOutput );
		logFileTools.doInit();

	} // end createLogFileTools

	/**
	 * Receives error lines from the config and log loading steps. It must be set before any files
	 * are sent, because those steps call it without a null check.
	 */
	private ConfigCheckInterface configCheckOutput;

	/**
	 * Sets the interface that receives the configuration check output.
	 */
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)
	{
		this.configCheckOutput = configCheckOutput;
	} // end setConfigCheckInterface

} // end of Class GateMgr
