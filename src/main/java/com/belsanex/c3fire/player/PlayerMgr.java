/*
 * Builds the player's session window, keeps it in step with the server, and sends the player's own
 * messages back. Setters inject the environment, configuration, connection, timer, role and
 * session data. doInit then loads the session storages and images, builds the frame, info panel,
 * main panel and map view manager, and adds a prediction manager when the role has prediction. It
 * finally shows a ready dialog whose OK button sends a player-ready message. parseMessage routes
 * each incoming message by type or receiver module to the map view, prediction view, unit command
 * queues or session-state handlers, and those handlers drive the client timer. disposeAllObjects,
 * reached from dispose, close, reset and finalize, closes the windows and clears every reference
 * it holds.
 */
package com.belsanex.c3fire.player;

import com.belsanex.c3fire.client.client.Client;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.client.gate.PlayerReadyConfirmationDialog;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireState;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.symbol.SymbolData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitState;
import com.belsanex.c3fire.global.unit.command.Command;
import com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr;
import com.belsanex.c3fire.player.playerMapView.ui.PlayerMapViewPanel;
import com.belsanex.c3fire.player.ui.PlayerFrame;
import com.belsanex.c3fire.player.ui.PlayerInfoPanel;
import com.belsanex.c3fire.player.ui.PlayerMainPanel;
import com.belsanex.c3fire.prediction.PredictionMgr;
import com.belsanex.c3fire.prediction.ui.PredictionPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.ConnectionInterface;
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
 * Listens for the ready dialog's OK button through actionPerformed. It also registers as a
 * PropertyChangeListener, but its propertyChange handler has an empty body.
 */
public class PlayerMgr implements ActionListener, PropertyChangeListener {
    // Logger classes
    private transient Logger errorLog;
    private transient Logger infoLog;

    // GeneralData classes
    private Environment env;
    /**
     * Base URL passed to every loadImages call in initSession and to the frame, main panel and
     * managers.
     */
    private URL codeBase;

    // Config
    private Hashtable configHT;
    private Hashtable configUIHT;

    // MainPanel classes
    private Client client;
    /**
     * Supplies the connection and the sender ID for every message this class sends.
     */
    private ClientData clientData;
    /**
     * Only handed on to the map view and prediction managers. This class sends its own messages
     * through clientData.getConnection() instead.
     */
    private ConnectionInterface connection;
    /**
     * Started in setSessionReady. After that, the session start, pause, stop and set-time messages
     * set its time and its running flag.
     */
    private ClientTimer clientTimer;

    // Sessions Classes
    private SessionData sessionData;

    /**
     * Called from the constructor, so both loggers exist before any other method can log.
     */
    private void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public void setEnv(Environment env) {
        this.env = env;
    }

    /**
     * Url base
     */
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

    public void setConnection(ConnectionInterface connection) {
        this.connection = connection;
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

    /**
     * Whatever setModuleData stored is replaced in doInit by the session's module data. Its
     * useModuleUnitCommandDelay and useModulePeople flags steer parseMessageUnitSetState.
     */
    private ModuleData moduleData = null;
    /**
     * Must be set before doInit. Its prediction flag decides whether a prediction manager is
     * built, and then whether server updates for fire, units and wind are also forwarded to that
     * manager.
     */
    public RoleData roleData;

    public void setModuleData(ModuleData moduleData) {
        this.moduleData = moduleData;
    }

    public ModuleData getModuleData() {
        return moduleData;
    }

    public void setRoleData(RoleData roleData) {
        this.roleData = roleData;
    }

    public int threadGroupPriority = 3;
    public int threadSleepLenght = 200;
    private Vector scenarioEvents;
    /**
     * Any frame given through setPlayerFrame is replaced when doInit calls createPlayerFrame.
     */
    private PlayerFrame playerFrame;
    public ThreadGroup clientThreadGroup;
    private TimerStorage timerStorage;
    private SystemInfo systemInfo;
    private Hashtable licenseInfoHT;
    private LookAndFeelMgr lookAndFeelMgr;
    private PlayerInfoPanel playerInfoPanel;

    public void setScenarioEvents(Vector scenarioEvents) {
        this.scenarioEvents = scenarioEvents;
    }

    public void setPlayerFrame(PlayerFrame playerFrame) {
        this.playerFrame = playerFrame;
    }

    /**
     * The frame is made visible before it is configured. It receives playerMainPanel, which on the
     * first doInit is still null because the main panel is built later, so doInit passes the panel
     * to the frame again once it exists. The frame also receives this manager as its player
     * manager.
     */
    private void createPlayerFrame() {
        playerFrame = new PlayerFrame();
        playerFrame.setVisible(true);
        lookAndFeelMgr.addComponent(playerFrame);
        playerFrame.setConfigUIHT(configUIHT);
        playerFrame.setEnv(env);
        playerFrame.setCodeBase(codeBase);
        playerFrame.setPlayerMainPanel(playerMainPanel);
        playerFrame.setLookAndFeel(lookAndFeelMgr);
        playerFrame.setClientThreadGroup(clientThreadGroup);
        playerFrame.setLicenseInfoHT(licenseInfoHT);
        playerFrame.setSystemInfo(systemInfo);
        playerFrame.setTimerStorage(timerStorage);
        playerFrame.setPlayerMgr(this);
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

    public void setLookAndFeel(LookAndFeelMgr lookAndFeelMgr) {
        this.lookAndFeelMgr = lookAndFeelMgr;
    }

    /**
     * Only prepares the loggers. All collaborators arrive through the setters, and doInit must
     * follow them.
     */
    public PlayerMgr() {
        initLoggers();
    }

    /**
     * The order of steps matters. initSession needs sessionData, roleData, codeBase and
     * moduleData. The frame is created before the info panel, because that panel is attached only
     * when a frame exists. The map view manager is given the frame. The prediction manager comes
     * after the map view so it can be linked into the map view's MapMgr. Any exception is logged
     * and stops the remaining steps, and nothing is rethrown to the caller.
     */
    public void doInit() {
        try {
            // Taken from the session before initSession, which passes it to the map image loading,
            // and before unit state messages read its flags.
            moduleData = sessionData.getModuleData();
            infoLog.info("");

            try {
                // On the first call playerFrame is still null, so the frame layout block at the
                // end of initSession is skipped.
                initSession();
                // Create all the UI panels

                createPlayerFrame();
                // Runs after the frame exists, so the new info panel is attached to the frame
                // inside createPlayerInfoPanel.
                createPlayerInfoPanel();
                createPlayerMainPanel();
                createPlayerMapViewMgr();

                // Built only after the map view manager, so createPredictionMgr can find the map
                // view's MapMgr and give it the prediction manager.
                if (roleData.prediction) {
                    createPredictionMgr();
                }
                // On the first run the frame was given a null main panel in createPlayerFrame, so
                // the panel built just above is attached here. The frame is then registered with
                // the look-and-feel manager again.
                playerFrame.setPlayerMainPanel(playerMainPanel);
                lookAndFeelMgr.addComponent(playerFrame);

                // Do init of all UI panels
                playerMainPanel.doInit();
                playerFrame.doInit();

                // The frame becomes the environment's main frame before the map view and
                // prediction UIs are created.
                env.getUIEnv().setMainFrame(playerFrame);
                playerFrame.syncNativeScreen();

                // createPlayerMapViewMgr catches its own failures. If the manager was never
                // created this call throws, and the catch below ends the rest of the
                // initialisation.
                playerMapViewMgr.createUI();
                if (roleData.prediction) {
                    predictionMgr.createUI();
                }
                playerFrame.syncNativeScreen();
                // Setup the players ready confirmation window
                playerReadyConfirmationDialog = new PlayerReadyConfirmationDialog(playerFrame);
                playerReadyConfirmationDialog.setEnv(env);
                playerReadyConfirmationDialog.setConfigUIHT(configUIHT);
                playerReadyConfirmationDialog.setActionListener(this);
                playerReadyConfirmationDialog.doInit();
                playerReadyConfirmationDialog.setVisible(true);

                // The value 1 passed to setState is Frame.ICONIFIED.
                if (env.configCheckOutput.isDisplaingConfigError()) {
                    // Iconify the frame
                    playerFrame.setState(1);
                }
                // Console Text
                Runtime runtime = Runtime.getRuntime();
                // The free heap size is printed to standard output, not to either logger.
                System.out.println();
                System.out.println("====================================");
                System.out.println("Free Memory = " + runtime.freeMemory());
                System.out.println("====================================");
                System.out.println();
            } catch (Exception e) {
                // Catches everything from initSession onward. The outer handler below is therefore
                // left with failures in the first two statements, such as a null sessionData.
                errorLog.severe("Error: " + e.toString());
            }
        } catch (Exception e) {
            errorLog.severe("Error: " + e.toString());
        }
    }

    /**
     * Runs the same teardown as dispose and close. If teardown already ran, every window field is
     * null, so this run only clears fields that are already null.
     */
    protected void finalize() {
        disposeAllObjects();
    }

    public void dispose() {
        disposeAllObjects();
    }

    /**
     * Each window is closed inside its own try block, so one failing close does not stop the
     * others. Each reference is cleared outside its try block, so it is cleared even when close
     * threw. The prediction manager and the two panel fields from the managers are not among the
     * cleared fields.
     */
    private void disposeAllObjects() {
        try {
            if (playerReadyConfirmationDialog != null) {
                try {
                    playerReadyConfirmationDialog.dispose();
                } catch (Exception e) {
                    errorLog.severe("Error: unable dispose playerReadyConfirmationDialog " + e.toString());
                }
            }
            // Cleared outside the try block above, so the field ends up null even if dispose
            // threw.
            playerReadyConfirmationDialog = null;
            if (playerFrame != null) {
                try {
                    // The frame is hidden before close, so a failing close still leaves it off
                    // screen.
                    playerFrame.setVisible(false);
                    playerFrame.close();
                } catch (Exception e) {
                    errorLog.severe("Error: unable dispose playerFrame " + e.toString());
                }
            }
            playerFrame = null;
            if (playerMapViewMgr != null) {
                try {
                    playerMapViewMgr.close();
                } catch (Exception e) {
                    errorLog.severe("Error: unable dispose playerMapViewMgr " + e.toString());
                }
            }
            playerMapViewMgr = null;
            // Dropping these references lets the session, UI and configuration objects be
            // collected while this manager is still reachable.
            answerRecieved = null;
            client = null;
            clientData = null;
            clientThreadGroup = null;
            clientTimer = null;
            codeBase = null;
            configCheckOutput = null;
            configHT = null;
            configUIHT = null;
            connection = null;
            connectToDatabaseText = null;
            createingDriverText = null;
            databaseConnectedText = null;
            env = null;
            licenseInfoHT = null;
            lookAndFeelMgr = null;
            noDatabaseConnected = null;
            playerInfoPanel = null;
            playerMainPanel = null;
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
        // The loggers are cleared only after the catch above has had its chance to log.
        errorLog = null;
        infoLog = null;
    }

    /**
     * Each step depends on storages filled by an earlier step. Object types need the destroy
     * effects and fire spread fields, symbol send info needs the role and symbol type storages,
     * and the per-unit calls need the unit array. The first exception is logged as a warning and
     * the remaining steps are skipped.
     */
    public void initSession() {
        try {
            sessionData.getDestroyEffectStorage().setAllDestroyEffectsInTheSession();
            sessionData.getFireSpreadFieldStorage().setAllFireSpreadFieldsInTheSession();
            sessionData.getUnitDataStorage().createPropertyChangeSupportForAllUnits();
            // Load all the ObjectTypes
            sessionData.getObjectTypeStorage().setAllObjectTypesInTheSession(sessionData.getDestroyEffectStorage(), sessionData.getFireSpreadFieldStorage());
            sessionData.getFireStateTypeStorage().setAllFireStatesInTheSession();
            // Load the images
            sessionData.getSymbolTypeStorage().loadImages(codeBase, 12);
            sessionData.getObjectTypeStorage().loadImages(codeBase, 12);
            sessionData.getFireStateTypeStorage().loadImages(codeBase, 12);
            sessionData.getUnitDataStorage().loadImages(codeBase, 12);
            sessionData.getMapData().loadImages(codeBase, 12, moduleData);
            // Create the SymbolRuleStorage
            sessionData.getSymbolRuleStorage().setAllSymbolRulesInTheSession();
            // Needs the role and symbol type storages, and runs after the symbol rules are loaded.
            sessionData.getSymbolRuleStorage().initSymbolSendInfo(sessionData.getRoleDataStorage(), sessionData.getSymbolTypeStorage());
            // Create the Units, send them their SendRoleDatas the commandQueue
            sessionData.getUnitDataStorage().createUnitDataArray();
            sessionData.getUnitDataStorage().createAllUnitsCommandQueue();
            sessionData.getUnitDataStorage().setAllUnitsSendRoleDatas(sessionData.getRoleDataStorage());
            sessionData.getUnitDataStorage().setAllUnitsDestroyEffects(sessionData.getDestroyEffectStorage());
            // Runs after all storages are filled, with the role that must be set before doInit.
            sessionData.makeAllObjectsReadyForRole(roleData);

            UnitData[] units = sessionData.getUnitDataStorage().getAllUnitsInTheSession();
            for (int i = 0; i < units.length; i++) {
                // Both flags copy the unit's getControl() value. A unit therefore shows its
                // position on the map exactly when its intention can also be moved by the user.
                units[i].setIsPositionVisibleOnMap(units[i].getControl());
                units[i].setIsIntentionMoveableByUser(units[i].getControl());
            }
            // Skipped on the first doInit because the frame is created afterwards. It runs when
            // initSession is called later with an existing frame.
            if (playerFrame != null) {
                playerFrame.doLayout();
                playerFrame.toFront();
                playerFrame.validate();
                playerFrame.invalidate();
                playerFrame.syncNativeScreen();
            }
        } catch (Exception e) {
            errorLog.warning("Error:" + e.toString());
        }
    }

    public void close() {
        disposeAllObjects();
    }

    /**
     * Only raises the flag on the Client. No window is closed and no message is sent here.
     */
    public void exit() {
        try {
            client.doExitSelectedByUser = true;
        } catch (Exception e) {
            errorLog.severe("Error: " + e.toString());
        }
    }

    /**
     * Sends SessionExitButtonPressed to the server's session module with an empty content table,
     * then hides the frame without disposing it. If sending throws, the frame stays visible and
     * the log line carries no exception text.
     */
    public void exitButtonPressed() {
        try {
            // Create a new HT for the contents of the message
            Hashtable messageHT = new Hashtable(5);
            // Send the Message onwards
            clientData.getConnection().putMessageInSendQueueHT(
                    new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionExitButtonPressed, messageHT));
            // Visible false
            playerFrame.setVisible(false);
        } catch (Exception e) {
            errorLog.warning("Error:");
        }
    }

    /**
     * Requires doInit to have created the map view manager. Otherwise it throws
     * NullPointerException, which is not caught here.
     */
    public void reconstructMapLayoutStructure() {
        // Recreate the PlayerMapViewPanel
        playerMapViewMgr.reconstructMapLayoutStructure();
    }

    private void createAllUIAndSimControlObjects() {
    }

    private void setPlayerInfoPanel(PlayerInfoPanel playerInfoPanel) {
        this.playerInfoPanel = playerInfoPanel;
    }

    /**
     * The panel is created and initialised even without a frame, but it is attached only when
     * playerFrame exists. Failures are logged as warnings and leave the field holding whatever was
     * assigned before the failure.
     */
    private void createPlayerInfoPanel() {
        try {
            playerInfoPanel = new PlayerInfoPanel();
            playerInfoPanel.setConfigUIHT(configUIHT);
            playerInfoPanel.doInit();

            if (playerFrame != null) {
                playerFrame.setPlayerInfoPanel(playerInfoPanel);
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }

    private String createingDriverText = "";

    /**
     * Looks up the key in configUIHT. A missing key gives null. A null, zero-length or
     * case-insensitive "null" value falls back to the English default, so a value of "NULL" yields
     * "Creating database driver". A non-String value raises ClassCastException in the generic
     * catch before the field is assigned, so the previous value remains unless it fails the check.
     */
    private void parseCreateingDriverText(Hashtable configUIHT) {
        try {
            createingDriverText = (String) configUIHT.get("com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-CreateingDriver");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-CreateingDriver' in language config file.");
        }
        if (createingDriverText == null || createingDriverText.length() == 0 || createingDriverText.equalsIgnoreCase("null")) {
            // Default values instead
            createingDriverText = "Creating database driver";
        }
    }

    private String driverCreatedText = "";

    /**
     * Same lookup and fallback as parseCreateingDriverText, for the DriverCreated key. Its default
     * is "Database driver created".
     */
    private void parseDriverCreatedText(Hashtable configUIHT) {
        try {
            driverCreatedText = (String) configUIHT.get("com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-DriverCreated");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-DriverCreated' in language config file.");
        }
        if (driverCreatedText == null || driverCreatedText.length() == 0 || driverCreatedText.equalsIgnoreCase("null")) {
            // Default values instead
            driverCreatedText = "Database driver created";
        }
    }

    private String unableToCreateDriverText = "";

    /**
     * Same lookup and fallback pattern, for the UnableToCreateDriver key of the database
     * management panel.
     */
    private void parseUnableToCreateDriverText(Hashtable configUIHT) {
        try {
            unableToCreateDriverText = (String) configUIHT.get("com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-UnableToCreateDriver");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-UnableToCreateDriver' in language config file.");
        }
        if (unableToCreateDriverText == null || unableToCreateDriverText.length() == 0 || unableToCreateDriverText.equalsIgnoreCase("null")) {
            // Default values instead
            unableToCreateDriverText = "Unable to create database driver";
        }
    }

    private String connectToDatabaseText = "";

    /**
     * Same pattern, for the ConnectToDatabase key. When the entry is absent or blank the text
     * becomes "Connecting database".
     */
    private void parseConnectToDatabaseText(Hashtable configUIHT) {
        try {
            connectToDatabaseText = (String) configUIHT.get("com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-ConnectToDatabase");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-ConnectToDatabase' in language config file.");
        }
        if (connectToDatabaseText == null || connectToDatabaseText.length() == 0 || connectToDatabaseText.equalsIgnoreCase("null")) {
            // Default values instead
            connectToDatabaseText = "Connecting database";
        }
    }

    private String databaseConnectedText = "";

    /**
     * Same pattern, for the DatabaseConnected key. A null configUIHT throws NullPointerException
     * in the generic catch, and the default is still applied afterwards.
     */
    private void parseDatabaseConnectedText(Hashtable configUIHT) {
        try {
            databaseConnectedText = (String) configUIHT.get("com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-DatabaseConnected");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-DatabaseConnected' in language config file.");
        }
        if (databaseConnectedText == null || databaseConnectedText.length() == 0 || databaseConnectedText.equalsIgnoreCase("null")) {
            // Default values instead
            databaseConnectedText = "Database connected";
        }
    }

    private String unableToConnectToDatabaseText = "";

    /**
     * Same lookup and fallback, for the UnableToConnectToDatabase key of the database management
     * panel.
     */
    private void parseUnableToConnectToDatabaseText(Hashtable configUIHT) {
        try {
            unableToConnectToDatabaseText = (String) configUIHT.get("com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.player.database.ui.DatabaseManagementPanel-UnableToConnectToDatabase' in language config file.");
        }
        if (unableToConnectToDatabaseText == null || unableToConnectToDatabaseText.length() == 0 || unableToConnectToDatabaseText.equalsIgnoreCase("null")) {
            // Default values instead
            unableToConnectToDatabaseText = "Unable to Connect to database";
        }
    }

    private String waitingOnAnswerFromDBServer = "";

    /**
     * Same pattern, but the key belongs to the DatabaseQueryShellPanel entries rather than the
     * management panel.
     */
    private void parseWaitingOnAnswerFromDBServer(Hashtable configUIHT) {
        try {
            waitingOnAnswerFromDBServer = (String) configUIHT.get("com.belsanex.c3fire.player.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.player.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.player.database.ui.DatabaseQueryShellPanel-WaitingOnAnswerFromDBServer' in language config file.");
        }
        if (waitingOnAnswerFromDBServer == null || waitingOnAnswerFromDBServer.length() == 0 || waitingOnAnswerFromDBServer.equalsIgnoreCase("null")) {
            // Default values instead
            waitingOnAnswerFromDBServer = "Waiting on answer from database server!";
        }
    }

    private String answerRecieved = "";

    /**
     * Same pattern, for the query shell's AnswerRecieved key. Its default keeps the spelling used
     * in the key.
     */
    private void parseAnswerRecieved(Hashtable configUIHT) {
        try {
            answerRecieved = (String) configUIHT.get("com.belsanex.c3fire.player.database.ui.DatabaseQueryShellPanel-AnswerRecieved");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.player.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.player.database.ui.DatabaseQueryShellPanel-AnswerRecieved' in language config file.");
        }
        if (answerRecieved == null || answerRecieved.length() == 0 || answerRecieved.equalsIgnoreCase("null")) {
            // Default values instead
            answerRecieved = "Answer recieved";
        }
    }

    private String noDatabaseConnected = "";

    // MapMangers
    private PlayerMainPanel playerMainPanel;
    private PlayerMapViewMgr playerMapViewMgr;
    private PlayerMapViewPanel playerMapViewPanel;
    private PredictionMgr predictionMgr;
    private PredictionPanel predictionPanel;
    /**
     * Package-private field. actionPerformed sets it to null after the OK button, so
     * disposeAllObjects then has no dialog to dispose.
     */
    PlayerReadyConfirmationDialog playerReadyConfirmationDialog;
    // Config Check Interface
    private ConfigCheckInterface configCheckOutput;

    /**
     * Same pattern, for the query shell's NoDatabaseConnected key. Its default is the dashed
     * placeholder text.
     */
    private void parseNoDatabaseConnected(Hashtable configUIHT) {
        try {
            noDatabaseConnected = (String) configUIHT.get("com.belsanex.c3fire.player.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.player.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.player.database.ui.DatabaseQueryShellPanel-NoDatabaseConnected' in language config file.");
        }
        if (noDatabaseConnected == null || noDatabaseConnected.length() == 0 || noDatabaseConnected.equalsIgnoreCase("null")) {
            // Default values instead
            noDatabaseConnected = "--- No Database Connected ---";
        }
    }

    private void setPlayerMainPanel(PlayerMainPanel playerMainPanel) {
        this.playerMainPanel = playerMainPanel;
    }

    public PlayerMainPanel getPlayerMainPanel() {
        return playerMainPanel;
    }

    /**
     * Only creates and configures the panel. doInit attaches it to the frame and calls its doInit
     * afterwards.
     */
    private void createPlayerMainPanel() {
        // Creates the PlayerMainPanel
        playerMainPanel = new PlayerMainPanel();
        playerMainPanel.setEnv(env);
        playerMainPanel.setRoleData(roleData);
        playerMainPanel.setCodeBase(codeBase);
        playerMainPanel.setConfigUIHT(configUIHT);
        playerMainPanel.setPlayerMgr(this);
    }

    private void processRequestStep() {
    }

    public void setFootText(String text, Integer messageType) {
        // Does not check for null. Calling it before doInit or after disposal throws
        // NullPointerException to the caller.
        playerFrame.getPlayerFootPanel().setFootText(text, messageType);
    }

    private void setPlayerMapViewMgr(PlayerMapViewMgr playerMapViewMgr) {
        this.playerMapViewMgr = playerMapViewMgr;
    }

    public PlayerMapViewMgr getPlayerMapViewMgr() {
        return playerMapViewMgr;
    }

    /**
     * The field is assigned before the manager is configured. If a later step or the manager's
     * doInit throws, the field keeps the partly set up manager and playerMapViewPanel keeps its
     * old value. playerFrame must already exist because the manager is given it.
     */
    private void createPlayerMapViewMgr() {
        try {
            playerMapViewMgr = new PlayerMapViewMgr();
            playerMapViewMgr.setEnv(env);
            playerMapViewMgr.setCodeBase(codeBase);
            playerMapViewMgr.setConfigHT(configHT);
            playerMapViewMgr.setConfigCheckInterface(configCheckOutput);
            playerMapViewMgr.setConfigUIHT(configUIHT);
            playerMapViewMgr.setModuleData(sessionData.getModuleData());
            playerMapViewMgr.setSessionData(sessionData);
            playerMapViewMgr.setPlayerFrame(playerFrame);
            playerMapViewMgr.setConnection(connection);
            playerMapViewMgr.setClientData(clientData);
            playerMapViewMgr.setClientTimer(clientTimer);
            playerMapViewMgr.setRoleData(roleData);
            playerMapViewMgr.doInit();
            playerMapViewPanel = playerMapViewMgr.getPlayerMapViewPanel();
        } catch (Exception e) {
            errorLog.severe("Error: " + e.toString());
        }
    }

    public PlayerMapViewPanel getPlayerMapViewPanel() {
        return playerMapViewPanel;
    }

    public void propertyChange(PropertyChangeEvent evt) {
    }

    private void setPredictionMgr(PredictionMgr predictionMgr) {
        this.predictionMgr = predictionMgr;
    }

    public PredictionMgr getPredictionMgr() {
        return predictionMgr;
    }

    /**
     * Configured the same way as the map view manager. Afterwards it is linked into the map view's
     * MapMgr, but only when both the manager and its MapMgr exist. Failures are logged and leave
     * predictionMgr holding the partly set up manager.
     */
    private void createPredictionMgr() {
        try {
            predictionMgr = new PredictionMgr();
            predictionMgr.setEnv(env);
            predictionMgr.setCodeBase(codeBase);
            predictionMgr.setConfigHT(configHT);
            predictionMgr.setConfigCheckInterface(configCheckOutput);
            predictionMgr.setConfigUIHT(configUIHT);
            predictionMgr.setModuleData(sessionData.getModuleData());
            predictionMgr.setSessionData(sessionData);
            predictionMgr.setPlayerFrame(playerFrame);
            predictionMgr.setConnection(connection);
            predictionMgr.setClientData(clientData);
            predictionMgr.setClientTimer(clientTimer);
            predictionMgr.setRoleData(roleData);
            predictionMgr.doInit();
            predictionPanel = predictionMgr.getPredictionPanel();
            if (playerMapViewMgr != null && playerMapViewMgr.getMapMgr() != null) {
                playerMapViewMgr.getMapMgr().setPredictionMgr(predictionMgr);
            }
        } catch (Exception e) {
            errorLog.severe("Error: " + e.toString());
        }
    }

    public PredictionPanel getPredictionPanel() {
        return predictionPanel;
    }

    /**
     * The checks run in order and the first match wins. Five raw type codes go straight to the
     * unit client control. The receiver-module checks for mail, diary and modules 11, 13 and 12
     * come before the remaining type checks, so a session-type message addressed to one of those
     * modules goes to that module instead. Any exception, including a missing map view manager, is
     * logged as a warning.
     */
    public void parseMessage(Message message) {
        try {
            // Check all the different messages from all the modules that
            // interests the PlayerMgr
            if (message.messageTypeIDNr == MessageInfo.MapFireSate) {
                parseMessageMapFireSate(message);
            } else if (message.messageTypeIDNr == MessageInfo.MapObject) {
                parseMessageMapObject(message);
            } else if (message.messageTypeIDNr == MessageInfo.MapUnitPos) {
                parseMessageMapUnitPos(message);
            } else if (message.messageTypeIDNr == MessageInfo.MapClientPutFire) {
                parseMessageMapClientPutFire(message);
            } else if (message.messageTypeIDNr == MessageInfo.UnitSetState) {
                parseMessageUnitSetState(message);
            } else if (message.messageTypeIDNr == 817) {
                // Types 817, 818, 819, 821 and 822 are all handed to the map MapMgr's unit client
                // control unchanged.
                playerMapViewMgr.getMapMgr().getUnitClientControl().parseMessage(message);
            } else if (message.messageTypeIDNr == 818) {
                playerMapViewMgr.getMapMgr().getUnitClientControl().parseMessage(message);
            } else if (message.messageTypeIDNr == 819) {
                playerMapViewMgr.getMapMgr().getUnitClientControl().parseMessage(message);
            } else if (message.messageTypeIDNr == 821) {
                playerMapViewMgr.getMapMgr().getUnitClientControl().parseMessage(message);
            } else if (message.messageTypeIDNr == 822) {
                playerMapViewMgr.getMapMgr().getUnitClientControl().parseMessage(message);
            } else if (message.messageTypeIDNr == MessageInfo.MapCreateSymbol) {
                parseMessageMapCreateSymbol(message);
            } else if (message.messageTypeIDNr == MessageInfo.MapSetStateSymbol) {
                parseMessageMapSetStateSymbol(message);
            } else if (message.messageTypeIDNr == MessageInfo.MapDeleteSymbol) {
                parseMessageMapDeleteSymbol(message);
            } else if (message.receiverModuleIDNr == MessageInfo.ModuleMail) {
                playerMapViewMgr.getMailMgr().parseMessage(message);
            } else if (message.receiverModuleIDNr == MessageInfo.ModuleDiary) {
                playerMapViewMgr.getDiaryMgr().parseMessage(message);
            } else if (message.receiverModuleIDNr == 11) {
                playerMapViewMgr.parseMessage(message);
            } else if (message.receiverModuleIDNr == 13) {
                playerMapViewMgr.parseMessage(message);
            } else if (message.receiverModuleIDNr == 12) {
                playerMapViewMgr.parseMessage(message);
            } else if (message.messageTypeIDNr == MessageInfo.SessionAddUnitCommandToQueue) {
                parseMessageSessionAddUnitCommandToQueue(message);
            } else if (message.messageTypeIDNr == MessageInfo.SessionProcessUnitCommandFromQueue) {
                parseMessageSessionProcessUnitCommandFromQueue(message);
            } else if (message.messageTypeIDNr == MessageInfo.GateRoleIsOperational) {
                // No action for this message type
            } else if (message.messageTypeIDNr == MessageInfo.SessionReady) {
                setSessionReady();
            } else if (message.messageTypeIDNr == MessageInfo.SessionStart) {
                // The "Time" string is passed through unchanged. A non-String value throws
                // ClassCastException before any state changes.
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
                // sessionControlMgr is dereferenced directly here. If it is null, the exception
                // ends in the catch at the end of this method.
                playerMapViewMgr.sessionControlMgr.saveSessionProcessMessageSaveOnGoing(message);
            } else if (message.messageTypeIDNr == 435) {
                playerMapViewMgr.sessionControlMgr.saveSessionProcessMessageSaveOnGoingDone(message);
            } else if (message.messageTypeIDNr == 430) {
                playerMapViewMgr.sessionControlMgr.saveSessionProcessMessageNameExist(message);
            } else if (message.messageTypeIDNr == 429) {
                playerMapViewMgr.sessionControlMgr.saveSessionProcessMessageSaveError(message);
            } else if (message.messageTypeIDNr == 428) {
                playerMapViewMgr.sessionControlMgr.saveSessionProcessMessageSaveDone(message);
            } else if (message.messageTypeIDNr == 426) {
                playerMapViewMgr.sessionControlMgr.saveSessionProcessMessageEnterName();
            } else if (message.messageTypeIDNr == 436) {
                playerMapViewMgr.sessionControlMgr.saveSessionProcessMessageAutoSavingSessions(message);
            } else if (message.messageTypeIDNr == 816) {
                parseMessagePowerDraining(message);
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }

    private void parseMessageSessionSetTime(Message message) {
        try {
            // After the timer is set, a sync message is sent straight back to the server.
            clientTimer.setTime((String) message.ht.get("Time"));
            sendMessageSessionTimeSync();
        } catch (Exception e) {
            errorLog.warning("Error: " + message.ht);
        }
    }

    /**
     * The state is set to paused before the time is read. A bad "Time" value therefore still
     * leaves the session paused with its previous time.
     */
    private void parseMessageSessionPause(Message message) {
        try {
            // Set the sessions state
            pauseSession();
            // Update the current time
            clientTimer.setTime((String) message.ht.get("Time"));
        } catch (Exception e) {
            errorLog.warning("Error: " + message.ht);
        }
    }

    private void parseMessageSessionStop(Message message) {
        try {
            // Here the time is read and cast before the state changes. A non-String "Time" value
            // therefore leaves both the state and the timer unchanged, unlike the pause handler.
            String time = (String) message.ht.get("Time");
            // Set the sessions state
            stopSession();
            // Update the current time
            clientTimer.setTime(time);
        } catch (Exception e) {
            errorLog.warning("Error: " + message.ht);
        }
    }

    private void parseMessageSessionTimeSync(Message message) {
        try {
            // Answers a sync request by sending a sync message with empty content back to the
            // server.
            sendMessageSessionTimeSync();
        } catch (Exception e) {
            errorLog.warning("Error: " + message.ht);
        }
    }

    private void parseMessageSessionSetWind(Message message) {
        try {
            // Both values are cast before any update. A wrong type reaches the catch before either
            // the wind panel or the prediction view changes. The wind panel is updated only if the
            // map view manager has one.
            Integer direction = (Integer) message.ht.get("Direction");
            Float speed = (Float) message.ht.get("Speed");
            if (playerMapViewMgr.getWindPanel() != null) {
                playerMapViewMgr.getWindPanel().setWindData(direction, speed);
            }
            if (roleData.prediction) {
                predictionMgr.updateWindCalledByServer(direction, speed);
            }
        } catch (Exception e) {
            errorLog.warning("Error: " + message.ht);
        }
    }

    private void parseMessageMapUnitPos(Message message) {
        try {
            // Get the parameters from the HT
            UnitState unitState = (UnitState) message.ht.get("UnitState");
            // A missing "IsVisible" entry makes the Boolean null, and unboxing it throws. The
            // warning then names only the message type.
            boolean isPositionVisible = ((Boolean) message.ht.get("IsVisible")).booleanValue();
            playerMapViewMgr.updateUnitPos(unitState, isPositionVisible);
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    /**
     * All comparisons use the stored unit data before it is overwritten, so they measure the
     * change against the previous state. The intention marker follows the last queued command when
     * command delay is on and commands are queued; otherwise it follows the server's intention. An
     * unknown unit ID leads to the catch once unitData is dereferenced.
     */
    private void parseMessageUnitSetState(Message message) {
        try {
            // Get the parameters from the HT
            UnitState unitState = (UnitState) message.ht.get("UnitState");
            // Get the UnitData
            UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitState.getIDNr());
            if (roleData.prediction) {
                predictionMgr.updateUnitStateCalledByServer(unitState);
            }
            // Example: with command delay on, two queued commands and no drag in progress, the
            // marker moves to the pos1 of the last added command. The stored intention is left as
            // it was.
            if (moduleData.useModuleUnitCommandDelay && unitData.getCommandQueue().getCommandQueueSize() > 0) { // CommandQueue
                // functionality
                if (unitData.getDraggingIntention() == false) { // Intention not dragged by the user
                    // Move the intentionImage on map
                    playerMapViewMgr.getMapMgr().getUnitClientControl().setUnitIntentionOnMap(unitState.getIDNr(), unitData.getCommandQueue().getLastAddedCommand().getPos1());
                }
            } else {
                // Example: with command delay off, a stored intention of (3,4) and a server
                // intention of (3,5), the marker moves to (3,5). Matching coordinates skip the map
                // call.
                if (unitData.getIntention().x != unitState.getIntention().x || unitData.getIntention().y != unitState.getIntention().y) {
                    // Setup the new Intention position
                    playerMapViewMgr.getMapMgr().getUnitClientControl().setUnitIntentionOnMap(unitState.getIDNr(), unitState.getIntention());
                }
            }

            // The last two arguments are the negations of the role's see-all-map and
            // see-all-objects settings.
            if (unitData.getPos().x != unitState.getPos().x || unitData.getPos().y != unitState.getPos().y) {
                // Setup the new unit position
                playerMapViewMgr.getMapMgr().getUnitClientControl().setUnitPositionOnMap(unitState.getIDNr(), unitState.getPos(), unitState.getActivity(), true, !roleData.getSeeAllMap(),
                        !roleData.getSeeAllObjects());
            }
            // Update the UnitData
            unitData.setActivity(unitState.getActivity(), clientTimer.getTimeCounter());
            // The stored intention is kept while commands are queued under command delay, or while
            // the user drags the intention. This keeps it consistent with the marker logic above.
            if ((moduleData.useModuleUnitCommandDelay && unitData.getCommandQueue().getCommandQueueSize() > 0) || unitData.getDraggingIntention() == true) {
                // Don't update the intention
            } else {
                unitData.setIntention(unitState.getIntention());
            }
            unitData.setPos(unitState.getPos());
            unitData.setWaterLevel(unitState.getWaterLevel());
            unitData.setCurrentWaterRefillSpeed(unitState.getWaterRefillSpeed());
            unitData.setCurrentWaterTapSpeed(unitState.getWaterTapSpeed());
            unitData.setFuelLevel(unitState.getFuelLevel());
            unitData.setCurrentFuelRefillSpeed(unitState.getFuelRefillSpeed());
            unitData.setCurrentFuelTapSpeed(unitState.getFuelTapSpeed());
            unitData.setPowerLevel(unitState.getPowerLevel());
            unitData.setCurrentPowerRefillSpeed(unitState.getPowerRefillSpeed());
            unitData.setCurrentPowerTapSpeed(unitState.getPowerTapSpeed());
            // The people count is copied only when the module uses people.
            if (moduleData.useModulePeople) {
                unitData.setPeopleTransportNrOfPeople(unitState.getPeopleTransportNrOfPeople());
            }
            // Update the Commands pannel with the new updated info
            if (unitData.getUnitControlDisplayType() == 4) {
                if (unitData.getUnitControlDisplayMgr() != null) {
                    unitData.getUnitControlDisplayMgr().updateEnabledButtons(); // Update buttons
                }
            } else if (unitData.getUnitControlDisplayType() == 5) {
                if (unitData.getUnitControlDisplayMgr() != null) {
                    unitData.getUnitControlDisplayMgr().updateEnabledButtons(); // Update buttons
                }
            } else if (unitData.getUnitControlDisplayType() == 7 || unitData.getUnitControlDisplayType() == 8) {
                if (moduleData.useModulePeople) {
                    if (getPlayerMapViewMgr().getMapMgr().getUnitClientControl().getPersonClientMgr() != null) {
                        getPlayerMapViewMgr().getMapMgr().getUnitClientControl().getPersonClientMgr().newUnitState(unitData);
                    }
                }
                if (unitData.getUnitControlDisplayMgr() != null) {
                    unitData.getUnitControlDisplayMgr().updateEnabledButtons(); // Update buttons
                }
            } else if (unitData.getUnitControlDisplayType() == 3) {
                if (unitData.getUnitControlDisplayMgr() != null) {
                    unitData.getUnitControlDisplayMgr().updateEnabledButtons(); // Update buttons
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    private void parseMessagePowerDraining(Message message) {
        try {
            // Get the parameters from the HT
            int unitIDNr = ((Integer) message.ht.get("UnitIDNr")).intValue();
            float amount = ((Float) message.ht.get("Amount")).floatValue();
            // Get the UnitData
            final UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
            playerMapViewMgr.getMapMgr().getUnitClientControl().getUnitInfoDisplayMgr().setPowerDrainingActitivty(unitData);
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    private void parseMessageMapFireSate(Message message) {
        try {
            // Get the parameters from the HT
            FireState fireState = (FireState) message.ht.get("FireState");
            // The map view is updated first. The prediction view gets the same fire state only
            // when the role has prediction.
            playerMapViewMgr.updateFireState(fireState);
            if (roleData.prediction) {
                predictionMgr.updateFireStateCalledByServer(fireState);
            }
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void parseMessageMapObject(Message message) {
        try {
            // Get the parameters from the HT
            ObjectData objectData = (ObjectData) message.ht.get("ObjectData");

            playerMapViewMgr.updateObjectData(objectData);

        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void parseMessageMapClientPutFire(Message message) {
        try {
            // Get the parameters from the HT
            FireState fireState = (FireState) message.ht.get("FireState");
            // Unlike MapFireSate, this path updates only the map view and not the prediction view.
            playerMapViewMgr.updateFireState(fireState);
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    /**
     * Public, and also called by the set-time and time-sync handlers. It sends an empty
     * SessionTimeSync to the server's session module, and a failure is logged without exception
     * text.
     */
    public void sendMessageSessionTimeSync() {
        try {
            Hashtable messageHT = new Hashtable(5);
            clientData.getConnection().putMessageInSendQueueHT(
                    new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionTimeSync, messageHT));
        } catch (Exception e) {
            errorLog.warning("Error:");
        }
    }

    private void parseMessageMapCreateSymbol(Message message) {
        try {
            // Get the parameters from the HT
            SymbolData symbolData = (SymbolData) message.ht.get("SymbolData");
            // Call the SymbolClientControl to create the symbol
            playerMapViewMgr.getMapMgr().getSymbolClientControl().createSymbolCalledByServer(symbolData);
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void parseMessageMapSetStateSymbol(Message message) {
        try {
            // Get the parameters from the HT
            SymbolData symbolData = (SymbolData) message.ht.get("SymbolData");
            // Call the SymbolClientControl to set the symbol
            playerMapViewMgr.getMapMgr().getSymbolClientControl().setStateSymbolCalledByServer(symbolData);
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    private void parseMessageMapDeleteSymbol(Message message) {
        try {
            // Get the parameters from the HT
            SymbolData symbolData = (SymbolData) message.ht.get("SymbolData");
            playerMapViewMgr.getMapMgr().getSymbolClientControl().deleteSymbolCalledByServer(symbolData);
        } catch (Exception e) {
            errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
        }
    }

    /**
     * Sends GateRequestSessionData with empty content to the server's gate module, not the session
     * module.
     */
    private void sendRequestSessionData() {
        try {
            // Create a new HT for the contents of the message
            Hashtable messageHT = new Hashtable(5);
            // Send the Message onwards
            clientData.getConnection().putMessageInSendQueueHT(
                    new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleGate, MessageInfo.GateRequestSessionData, messageHT));
        } catch (Exception e) {
            errorLog.warning("Error:");
        }
    }

    /**
     * Every non-null unit is moved to (0,0), and null entries in the array are skipped. The state
     * then becomes READY and the timer starts. Map editing in the prediction view is switched on
     * only after that. Exceptions propagate to the catch in parseMessage.
     */
    private void setSessionReady() {
        // Give all units a start position
        UnitData[] units = sessionData.getUnitDataStorage().getAllUnitsInTheSession();
        for (int i = 0; i < units.length; i++) {
            if (units[i] != null) {
                units[i].setPos(new Point(0, 0));
            }
        }
        // Set the sessions state
        sessionData.sessionState = SessionData.STATE_READY;
        // Start the clientTimer
        clientTimer.start();
        if (playerMapViewMgr.sessionControlMgr != null) {
            playerMapViewMgr.sessionControlMgr.setSessionReady();
        }
        // Enable map manipulation in the prediction view
        if (roleData.prediction) {
            predictionMgr.getMapMgr().getObjectClientControl().getObjectPalettePanel().setMapManipulationEnabled(true);
            predictionMgr.getMapMgr().getMapPaletteData().setMapManipulationEnabled(true);
            predictionMgr.getMapMgr().getFireClientControl().getFirePalettePanel().setMapManipulationEnabled(true);
        }
    }

    /**
     * The time is set before the timer runs, so counting resumes from the server's time.
     */
    private void startSession(String time) {
        // Set the sessions state
        sessionData.sessionState = SessionData.STATE_RUNNING;
        // Set the clientTimer running
        clientTimer.setTime(time);
        clientTimer.setTimeRunning(true);
    }

    private void pauseSession() {
        // Set the sessions state
        sessionData.sessionState = SessionData.STATE_PAUSED;
        // Stop the clientTimer
        clientTimer.setTimeRunning(false);
    }

    private void stopSession() {
        // Set the sessions state
        sessionData.sessionState = SessionData.STATE_STOPPED;
        // Stop the clientTimer
        clientTimer.setTimeRunning(false);
    }

    public void actionPerformed(ActionEvent event) {
        // Only the ready dialog's OK button is handled. The dialog field is dereferenced without a
        // null check and is set to null after the first OK.
        if (event.getSource() == playerReadyConfirmationDialog.okButton) {
            // Sends a ready value of true for the current role's ID. roleData must therefore still
            // be set.
            sendPlayerReady(new Integer(roleData.idNr), new Boolean(true));
            // Close the dialog
            playerReadyConfirmationDialog.setVisible(false);
            playerReadyConfirmationDialog.dispose();
            playerReadyConfirmationDialog = null;
            // Display the new window
            playerFrame.setVisible(false);
            playerFrame.setVisible(true);
            playerFrame.syncNativeScreen();
        }
    }

    /**
     * The content table carries the entries "RoleIDNr" and "PlayerReady", and the message goes to
     * the server's session module. A failure is logged without detail, and nothing is retried.
     */
    public void sendPlayerReady(Integer roleIDNr, Boolean ready) {
        try {
            // Create a new HT for the contents of the message
            Hashtable messageHT = new Hashtable(5);
            messageHT.put("RoleIDNr", roleIDNr);
            messageHT.put("PlayerReady", ready);
            // Send the Message onwards
            clientData.getConnection().putMessageInSendQueueHT(
                    new Message(clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleSession, MessageInfo.SessionPlayerReady, messageHT));
        } catch (Exception e) {
            errorLog.warning("Error:");
        }
    }

    private void parseMessageSessionAddUnitCommandToQueue(Message message) {
        try {
            // The command names its own unit. Appending it makes the queue non-empty, which
            // changes how parseMessageUnitSetState treats intentions when command delay is on.
            Command command = (Command) message.ht.get("Command");
            UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(command.getUnitIDNr());
            unitData.getCommandQueue().addCommand(command);
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    private void parseMessageSessionProcessUnitCommandFromQueue(Message message) {
        try {
            Command command = (Command) message.ht.get("Command");
            UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(command.getUnitIDNr());
            // The first command in the queue is removed whatever command the message carries. Only
            // the command's unit ID is used.
            unitData.getCommandQueue().removeFirstCommand();
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    public void insertText(String text, Integer messageType) {
    }

    public void setVisible(boolean visible) {
    }

    public void setExtendedState(int state) {
    }

    public void toFront() {
    }

    /**
     * Stored here and passed on to the managers when they are created. Setting it after doInit
     * does not reach managers that already exist.
     */
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
        this.configCheckOutput = configCheckOutput;
    }

    /**
     * The order matters. The session is disposed and cleared before close runs disposeAllObjects.
     * If any step throws, the remaining steps are skipped and close does not run.
     */
    public void reset() {
        try {
            playerFrame.setVisible(false);
            client.getMainFrame().setVisible(true);
            sessionData.dispose();
            sessionData = null;
            close();
        } catch (Exception e) {
            errorLog.severe("Error: unable reset player " + e.toString());
        }
    }

    /**
     * Closes the frame and map view manager, then runs doInit again with the same session and role
     * data. Fields such as playerMainPanel still hold their earlier objects until doInit replaces
     * them. No step here is guarded, so a null frame or manager throws to the caller.
     */
    public void reconstructPlayer() {
        playerFrame.setVisible(false);
        playerFrame.close();
        playerMapViewMgr.close();
        doInit();
    }

    /**
     * Performs the same sequence as reconstructPlayer: the frame and map view manager are closed,
     * and the whole player is initialised again.
     */
    public void reconstructPlayerMapWindow() {
        playerFrame.setVisible(false);
        playerFrame.close();
        playerMapViewMgr.close();
        doInit();
    }
}
