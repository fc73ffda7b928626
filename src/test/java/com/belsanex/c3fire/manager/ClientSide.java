package com.belsanex.c3fire.manager;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.client.gate.GateMgr;
import com.belsanex.c3fire.client.gate.ManagerReadyConfirmationDialog;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.observer.ObserverMgr;
import com.belsanex.c3fire.replay.ReplayMgr;
import com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.net.client.Connection;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3tool.servers.webServerData.WebServerData;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.function.Predicate;
import java.util.logging.Logger;

import javax.swing.JTextArea;

/**
 * The client's side of a manager, observer or replay, joined as Client joins it: environment,
 * user interface settings (the shipped data/web files), config check output, look and feel,
 * session data, timer, the socket connection to the server on loopback, the gate manager for the
 * gate's session data (module 3) and the mode's module, created on 401 (manager), 238 (observer)
 * or 418 (replay) as Client.createManagerMgr / createObserverMgr / createReplayMgr do. Messages
 * are handed on as Client.parseMessage does. Test support for the manager, observer and replay
 * tests; working directory data/.
 */
public class ClientSide {

	public Environment env;
	public Hashtable configHT = new Hashtable();
	public Hashtable configUIHT;
	public URL codeBase;
	public ThreadGroup clientThreadGroup = new ThreadGroup("Client");
	public ClientTimer clientTimer;
	public TimerStorage timerStorage;
	public SystemInfo systemInfo = new SystemInfo();
	public ConfigCheckFrame configCheckOutput;
	public LookAndFeelMgr lookAndFeelMgr;
	public SessionData sessionData;
	public ClientData clientData;
	public Connection connection;
	public GateMgr gateMgr;
	public ManagerMgr managerMgr;
	public ObserverMgr observerMgr;
	public ReplayMgr replayMgr;

	public ClientSide(int port) throws Exception {
		// The working directory is data/, so the code base is data/web as a file URL. The config
		// paths below are relative to the same directory.
		codeBase = new File("web").getAbsoluteFile().toURI().toURL();
		clientTimer = new ClientTimer(clientThreadGroup, 3);

		env = new Environment();
		env.doInit(Logger.getLogger("ErrorLog"), null, null);
		env.getTools().createXmlTool(Logger.getLogger("ErrorLog"), null, null);
		env.getTools().createFileTool();
		env.getTools().createStringTool();
		env.setWebServerData(new WebServerData());
		env.setC3SystemType("ForestFire");
		env.setSystemInfo(systemInfo);
		timerStorage = new TimerStorage();
		timerStorage.setThreadGroup(clientThreadGroup);
		timerStorage.setIsDaemon(true);
		env.setTimerStorage(timerStorage);

		UIEnv uiEnv = new UIEnv();
		uiEnv.setCodeBase(codeBase);
		uiEnv.setEnv(env);
		env.setUIEnv(uiEnv);
		uiEnv.createMainFootPanel();
		uiEnv.createProcessPanel(env, uiEnv.getMainFootPanel());
		configUIHT = new Configuration().parseFile("web/config/C3FireClientLanguage.xml", "web/config/C3FireClientLanguage.xml");
		uiEnv.createConfigLanguageXMLDocFile("web/config/C3FireClientLanguageConfig2.xml", "web/C3FireClientLanguageConfig2.xsd",
				null, "C3FireClientLanguageConfig2", "C3FireClientLanguageConfig2Shema", null);

		configCheckOutput = new ConfigCheckFrame();
		configCheckOutput.setEnv(env);
		configCheckOutput.setCodeBase(codeBase);
		configCheckOutput.setConfigUIHT(configUIHT);
		configCheckOutput.setConfigCheckListScrollPanelViewport(new JTextArea());
		configCheckOutput.doInit();
		configCheckOutput.setVisible(false);
		env.setConfigCheckInterface(configCheckOutput);

		uiEnv.doInit();
		lookAndFeelMgr = new LookAndFeelMgr();
		lookAndFeelMgr.setEnv(env);
		lookAndFeelMgr.doInit();
		uiEnv.setLookAndFeel(lookAndFeelMgr);

		sessionData = new SessionData();
		sessionData.doInit();

		clientData = new ClientData();
		connection = new Connection();
		configHT.put("Connection_Type", "Socket");
		configHT.put("Connection_IPNr", "127.0.0.1");
		configHT.put("Connection_Port", Integer.toString(port));
		connection.parseConfiguration(configHT);
		connection.setConnectionThreadgroup(clientThreadGroup);
		connection.setConnectionThreadPriority(3);
		connection.setConnectionThreadSleepLenght(20);
		clientData.setConnection(connection);
		// If the socket does not open, fail here rather than waiting 20 s for a welcome message
		// that cannot come.
		if (!connection.open()) {
			throw new IllegalStateException("no connection to the server on port " + port);
		}

		gateMgr = new GateMgr();
		gateMgr.setEnv(env);
		gateMgr.setClientData(clientData);
		gateMgr.setSessionData(sessionData);

		// Welcome (101): the server's number for this client
		clientData.setIDNr(await(m -> m.messageTypeIDNr == 101).receiverIDNr);
	}

	/**
	 * keyValues are key, value pairs. An odd count throws on the last key. The sender is this
	 * client's ID and the receiver is the server.
	 */
	public void send(int module, int type, Object... keyValues) {
		Hashtable ht = new Hashtable();
		for (int i = 0; i < keyValues.length; i += 2) {
			ht.put(keyValues[i], keyValues[i + 1]);
		}
		connection.putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr, module, type, ht));
	}

	/** Hands every received message on (as Client.run does) until one matches; fails after 20 s. */
	public Message await(Predicate<Message> wanted) throws InterruptedException {
		// One 20 s deadline for the whole wait, whatever messages pass in between.
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			Message message = connection.getMessageInReceiveQueueHT();
			if (message == null) {
				// Poll every 20 ms while the receive queue is empty.
				Thread.sleep(20);
				continue;
			}
			// Every message is parsed before the test, so messages passed over still update the
			// gate and modules. They are consumed, and a later await does not see them.
			parseMessage(message);
			if (wanted.test(message)) {
				return message;
			}
		}
		throw new AssertionError("the server's message did not come");
	}

	public Message await(int type) throws InterruptedException {
		return await(m -> m.messageTypeIDNr == type);
	}

	/** Client.parseMessage, for the gate data and the manager's and observer's modules. */
	private void parseMessage(Message message) {
		// Module 3 is the gate.
		if (message.receiverModuleIDNr == 3) {
			int type = message.messageTypeIDNr;
			// the gate's panels (202, 205, 209, 231, 241) are the user's steps, done by the test
			if (type != 202 && type != 205 && type != 209 && type != 231 && type != 241) {
				gateMgr.parseMessage(message);
			}
			// The observer module is created after the gate has parsed 238, so the gate's session
			// data is in place first.
			if (type == 238) {
				createObserverMgr();
			}
		} else if (message.receiverModuleIDNr == 4 || message.receiverModuleIDNr == 5 || message.receiverModuleIDNr == 6
				|| message.receiverModuleIDNr == 7 || message.receiverModuleIDNr == 8 || message.receiverModuleIDNr == 11
				|| message.receiverModuleIDNr == 12 || message.receiverModuleIDNr == 13) {
			// The observer flag is checked first, then the replay flag picks replay or manager.
			// The matching module must already exist, created on 238, 418 or 401.
			if (clientData.getIsObserver()) {
				observerMgr.parseMessage(message);
			} else if (!sessionData.replay) {
				managerMgr.parseMessage(message);
			} else {
				replayMgr.parseMessage(message);
			}
		} else if (message.messageTypeIDNr == 418) {
			// The session ID must be set before the replay module is created from this session
			// data.
			sessionData.sessionID = (String) message.ht.get("SessionID");
			createReplayMgr();
		} else if (message.messageTypeIDNr == 401) {
			// The session's objects are made ready before the manager module is built on them. The
			// observer module already exists from 238, so 401 only starts its session.
			sessionData.makeAllObjectsReady(codeBase, null, env);
			if (clientData.getIsManager()) {
				createManagerMgr();
			} else if (clientData.getIsObserver()) {
				observerMgr.initSession();
			}
		}
	}

	/**
	 * The user's OK in the manager's ready dialog, which createUI shows modal on the client's
	 * thread.
	 */
	private void confirmReadyDialogWhenShown() {
		// Started before the module is created: createUI shows the dialog modally on the client's
		// thread, which blocks until this thread presses OK.
		Thread user = new Thread(() -> {
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				for (java.awt.Window window : java.awt.Window.getWindows()) {
					if (window instanceof ManagerReadyConfirmationDialog && window.isShowing()) {
						// The click is done on the event thread. The loop ends after the first
						// dialog found.
						javax.swing.SwingUtilities.invokeLater(((ManagerReadyConfirmationDialog) window).okButton::doClick);
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "ClientSide-user");
		// Daemon, so a dialog that never shows does not keep the test JVM running. It gives up
		// after 20 s.
		user.setDaemon(true);
		user.start();
	}

	/** Client.createManagerMgr */
	private void createManagerMgr() {
		// Must come before doInit, which blocks on the modal ready dialog.
		confirmReadyDialogWhenShown();
		managerMgr = new ManagerMgr();
		managerMgr.setEnv(env);
		managerMgr.setCodeBase(codeBase);
		managerMgr.setSequenceClientMgr(new com.belsanex.c3fire.client.sequence.SequenceClientMgr());
		managerMgr.setConfigHT(configHT);
		managerMgr.setConfigUIHT(configUIHT);
		managerMgr.setModuleData(sessionData.getModuleData());
		managerMgr.setClientThreadGroup(clientThreadGroup);
		managerMgr.setLicenseInfoHT(new Hashtable());
		managerMgr.setSystemInfo(systemInfo);
		managerMgr.setTimerStorage(timerStorage);
		managerMgr.setClientData(clientData);
		managerMgr.setSessionData(sessionData);
		managerMgr.setClientTimer(clientTimer);
		managerMgr.setConfigCheckInterface(configCheckOutput);
		managerMgr.setLookAndFeel(lookAndFeelMgr);
		managerMgr.doInit();
	}

	/** Client.createReplayMgr */
	private void createReplayMgr() {
		confirmReadyDialogWhenShown();
		replayMgr = new ReplayMgr();
		replayMgr.setEnv(env);
		replayMgr.setCodeBase(codeBase);
		replayMgr.setConfigHT(configHT);
		replayMgr.setConfigUIHT(configUIHT);
		replayMgr.setClientThreadGroup(clientThreadGroup);
		replayMgr.setLicenseInfoHT(new Hashtable());
		replayMgr.setSystemInfo(systemInfo);
		replayMgr.setTimerStorage(timerStorage);
		replayMgr.setClientData(clientData);
		replayMgr.setSessionData(sessionData);
		replayMgr.setModuleData(sessionData.getModuleData());
		replayMgr.setClientTimer(clientTimer);
		replayMgr.setConfigCheckInterface(configCheckOutput);
		replayMgr.setLookAndFeel(lookAndFeelMgr);
		replayMgr.doInit();
	}

	/** Client.createObserverMgr */
	private void createObserverMgr() {
		// No ready dialog to confirm for the observer.
		observerMgr = new ObserverMgr();
		observerMgr.setEnv(env);
		observerMgr.setCodeBase(codeBase);
		observerMgr.setConfigHT(configHT);
		observerMgr.setConfigUIHT(configUIHT);
		observerMgr.setConfigCheckInterface(configCheckOutput);
		observerMgr.setClientThreadGroup(clientThreadGroup);
		observerMgr.setLicenseInfoHT(new Hashtable());
		observerMgr.setSystemInfo(systemInfo);
		observerMgr.setTimerStorage(timerStorage);
		observerMgr.setClientData(clientData);
		observerMgr.setSessionData(sessionData);
		observerMgr.setModuleData(sessionData.getModuleData());
		observerMgr.setClientTimer(clientTimer);
		observerMgr.setLookAndFeel(lookAndFeelMgr);
		observerMgr.doInit();
	}

	/**
	 * The manager's steps through the gate (GateMgr): log in (203 -> 205), play (206 -> 209 with
	 * the session ID), send the shipped session files (210 -> 241), confirm the session info (242 ->
	 * 202), then ask for the session data (211); the server ends it with 401, which creates the
	 * manager.
	 */
	public void joinAsManager(String sessionConfig, String scenario, String mapImage) throws Exception {
		// Set before 401 arrives, so parseMessage creates the manager module.
		clientData.setIsManager(true);
		send(3, 203);
		await(205);
		send(3, 206);
		// The session ID comes in the 209 answer and names the session's saved logs later.
		sessionData.sessionID = (String) await(209).ht.get("SessionID");
		send(3, 210,
				"Config", read(sessionConfig, "UTF-8"), "ConfigFileName", new File(sessionConfig).getName(), "ConfigFilePathAndName", sessionConfig,
				"Scenario", read(scenario, "UTF-8"), "ScenarioFileName", new File(scenario).getName(), "ScenarioFilePathAndName", scenario,
				"MapImage", read(mapImage, "ISO-8859-1"));
		Message sessionInfo = await(241);
		// The session info from 241 is sent back unchanged as the confirmation.
		send(3, 242, "SessionInfo", sessionInfo.ht.get("SessionInfo"));
		await(202);
		send(3, 211);
		await(401);
	}

	/** The observer's steps: log in as observer (230 -> 231), then ask for the session data (211 -> 401). */
	public void joinAsObserver() throws Exception {
		// Set before any module message arrives, so parseMessage routes them to the observer
		// module.
		clientData.setIsObserver(true);
		send(3, 230);
		await(231);
		send(3, 211);
		await(401);
	}

	/**
	 * The replay user's steps: log in (203 -> 205), press Replay, pick a log file from disk: the
	 * gate sends its text and map image (263, as GateMgr.sendReplaySelectLogFiles does). The server
	 * then sends the session data, the log (226), 418 (creates the replay) and 406.
	 */
	public void joinAsReplay(String logFilePathAndName, String mapImagePathAndName) throws Exception {
		send(3, 203);
		await(205);
		// Set before the server's session data arrives, so module messages go to the replay module
		// and not the manager's.
		sessionData.replay = true;
		File logFile = new File(logFilePathAndName);
		send(3, 263, "LogFileSt", read(logFilePathAndName, "UTF-8"), "LogFileName", logFile.getName(),
				"LogFilePathAndName", logFilePathAndName, "MapImageSt", read(mapImagePathAndName, "ISO-8859-1"));
		// Waiting for 406 parses 226 and 418 on the way, which creates the replay module.
		await(406);
	}

	private static String read(String path, String charset) throws Exception {
		return new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(path)), charset);
	}

	public void close() {
		try {
			// Close errors are ignored; this runs in test teardown.
			connection.close();
		} catch (Exception e) {
		}
	}
}
