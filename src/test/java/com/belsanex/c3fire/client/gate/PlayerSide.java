package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.client.Client;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.client.sequence.SequenceClientMgr;
import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3fire.player.PlayerMgr;
import com.belsanex.c3tool.env.SystemInfo;
import com.belsanex.c3tool.net.client.Connection;
import com.belsanex.c3tool.servers.webServerData.WebServerData;
import com.belsanex.c3tool.timer.TimerStorage;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

/**
 * The client's side up to the player: the socket connection to a server on loopback, the
 * environment with the client's shipped settings (web folder), the main frame and the gate and
 * sequence managers, joined as Client.doInit joins them. Messages of the gate (module 3) are
 * handed to the gate as Client.parseMessage does. Working directory data/; needs a display.
 */
public class PlayerSide {

	public ThreadGroup threadGroup = new ThreadGroup("PlayerSide");
	public Connection connection = new Connection();
	public ClientData clientData = new ClientData();
	public Environment env = new Environment();
	public Hashtable configHT = new Hashtable();
	public Hashtable configUIHT;
	public URL codeBase;
	public SessionData sessionData = new SessionData();
	public ClientTimer clientTimer = new ClientTimer(threadGroup, 3);
	public MainFrame mainFrame = new MainFrame();
	public GateMgr gateMgr = new GateMgr();
	public SequenceClientMgr sequenceClientMgr = new SequenceClientMgr();
	/** What the client's configuration check output was told (the ConfigCheckFrame's part). */
	public final StringBuffer configCheckText = new StringBuffer();
	public ConfigCheckInterface configCheck = new ConfigCheckInterface() {
		public void setFootText(String aConfigCheckMessage, Integer aMessageType) {
			configCheckText.append(aConfigCheckMessage);
		}
		public void setSessionID(Integer aSessionID) {
		}
		public void setSessionConfigSt(String aSessionConfig) {
		}
		public void setSessionScenarioSt(String aSessionScenario) {
		}
		public boolean isDisplaingConfigError() {
			return configCheckText.length() > 0;
		}
		public void doUpdate() {
		}
	};

	/** autoStart: further AutoStart_ settings of the client's configuration, as key, value. */
	public PlayerSide(int port, String... autoStart) throws Exception {
		connection.setConnectionThreadgroup(threadGroup);
		connection.setConnectionThreadPriority(3);
		connection.setConnectionThreadSleepLenght(20);
		configHT.put("Connection_Type", "Socket");
		configHT.put("Connection_IPNr", "127.0.0.1");
		configHT.put("Connection_Port", "" + port);
		configHT.put("AutoStart_Active", "False");
		configHT.put("AutoStart_UserType", "");
		configHT.put("AutoStart_ActivationType", "");
		for (int i = 0; i < autoStart.length; i += 2)
			configHT.put(autoStart[i], autoStart[i + 1]);
		connection.parseConfiguration(configHT);
		if (!connection.open())
			throw new AssertionError("no connection to the server");
		connection.setConnectionExiting(false);
		clientData.setConnection(connection);

		env.doInit(Logger.getLogger("ErrorLog"), null, null);
		env.getTools().createXmlTool(Logger.getLogger("ErrorLog"), null, null);
		env.getTools().createFileTool();
		env.setC3SystemType("ForestFire");
		env.setConfigCheckInterface(configCheck);
		UIEnv uiEnv = new UIEnv();
		env.setUIEnv(uiEnv);
		uiEnv.setEnv(env);
		uiEnv.createConfigLanguageXMLDocFile("web/config/C3FireClientLanguageConfig2.xml",
				"web/C3FireClientLanguageConfig2.xsd", null, "C3FireClientLanguageConfig", "C3FireClientLanguageConfigShema", null);
		env.createSessionConfigTool();
		configUIHT = new Configuration().parseFile("web/config/C3FireClientLanguage.xml", "web/config/C3FireClientLanguage.xml");
		codeBase = new File("web").getAbsoluteFile().toURI().toURL();
		uiEnv.setCodeBase(codeBase);
		// the web server the client downloads from (Client.createWebServerURL): the web folder
		WebServerData webServerData = new WebServerData();
		webServerData.setCodeBase(codeBase);
		env.setWebServerData(webServerData);

		Client client = new Client("ForestFire");
		mainFrame.setSize(800, 620);
		mainFrame.setVisible(true);
		gateMgr.setEnv(env);
		gateMgr.setCodeBase(codeBase);
		gateMgr.setClient(client);
		gateMgr.setConfigHT(configHT);
		gateMgr.setConfigUIHT(configUIHT);
		gateMgr.setClientData(clientData);
		gateMgr.setSessionData(sessionData);
		gateMgr.setClientThreadGroup(threadGroup);
		sequenceClientMgr.setConfigHT(configHT);
		sequenceClientMgr.setClientData(clientData);
		sequenceClientMgr.setGateMgr(gateMgr);
		sequenceClientMgr.setSessionData(sessionData);
		sequenceClientMgr.setClient(client);
		sequenceClientMgr.doInit();
		gateMgr.setSequenceClientMgr(sequenceClientMgr);
		gateMgr.setMainFrame(mainFrame);
		gateMgr.setConfigCheckInterface(configCheck);
		client.setGateMgr(gateMgr);
		gateMgr.doInit();

		// 101 Welcome gives the client its number; the client then asks the gate (201), as
		// Client.processMessageWelcome does, and the gate gets the answer (202)
		Message welcome = receive(101);
		clientData.setIDNr(welcome.receiverIDNr);
		connection.putMessageInSendQueueHT(new Message(clientData.getIDNr(), MessageInfo.serverIDNr, 3, 201, new Hashtable()));
		gateMgr.parseMessage(receive(202));
	}

	/** Presses the gate's Player button. */
	public void pressPlayer() throws Exception {
		SwingUtilities.invokeAndWait(((SelectManagerOrPlayerPanel) find(mainFrame.getContentPane(), SelectManagerOrPlayerPanel.class)).playerButton::doClick);
	}

	/**
	 * The player module as Client.createPlayerMgr makes it (run by the gate's Player button); the
	 * gate starts it when the server gives the role (222).
	 */
	public PlayerMgr createPlayerMgr() {
		TimerStorage timerStorage = new TimerStorage();
		timerStorage.setThreadGroup(threadGroup);
		timerStorage.setThreadPriority(3);
		timerStorage.setIsDaemon(true);
		LookAndFeelMgr lookAndFeelMgr = new LookAndFeelMgr();
		lookAndFeelMgr.setEnv(env);
		lookAndFeelMgr.doInit();
		PlayerMgr playerMgr = new PlayerMgr();
		playerMgr.setEnv(env);
		playerMgr.setCodeBase(codeBase);
		playerMgr.setClientData(clientData);
		playerMgr.setConfigCheckInterface(configCheck);
		playerMgr.setConfigHT(configHT);
		playerMgr.setConfigUIHT(configUIHT);
		playerMgr.setConnection(connection);
		playerMgr.setClientThreadGroup(threadGroup);
		playerMgr.setLicenseInfoHT(new Hashtable());
		playerMgr.setSessionData(sessionData);
		playerMgr.setSystemInfo(new SystemInfo());
		playerMgr.setTimerStorage(timerStorage);
		playerMgr.setClientTimer(clientTimer);
		playerMgr.setLookAndFeel(lookAndFeelMgr);
		gateMgr.setPlayerMgr(playerMgr);
		return playerMgr;
	}

	/**
	 * Presses the enter button of the role at the given place in the role list once the list is
	 * shown (212) and its free roles are enabled (when it is painted); returns the answer (222).
	 */
	public Message enterRole(int place) throws Exception {
		gateMgr.parseMessage(receive(212));
		AbstractButton[] enterButtons = new AbstractButton[place + 1];
		findButtons((Container) find(mainFrame.getContentPane(), SelectRolePanel.class), "Enter", enterButtons, 0);
		for (int i = 0; i < 500 && !enterButtons[place].isEnabled(); i++) {
			mainFrame.repaint();
			Thread.sleep(20);
		}
		if (!enterButtons[place].isEnabled())
			throw new AssertionError("the role's enter button is not enabled");
		SwingUtilities.invokeAndWait(enterButtons[place]::doClick);
		return receive(222);
	}

	/**
	 * The next message of the given type; gate messages before it are handed to the gate as the
	 * client does, and on 401 (the session data is complete) a player's session data is made
	 * ready (Client.parseMessageCreateSessionMgr). Fails after 10 s.
	 */
	public Message receive(int type) throws Exception {
		StringBuffer skipped = new StringBuffer();
		for (int i = 0; i < 500; i++) {
			Message message = connection.getMessageInReceiveQueueHT();
			if (message == null) {
				Thread.sleep(20);
			} else if (message.messageTypeIDNr == type) {
				return message;
			} else {
				skipped.append(" " + message.messageTypeIDNr);
				if (message.receiverModuleIDNr == 3)
					gateMgr.parseMessage(message);
				else if (message.messageTypeIDNr == 401 && clientData.getIsPlayer())
					sessionData.makeAllObjectsReady(codeBase, null, env);
			}
		}
		throw new AssertionError("no message " + type + " from the server; got" + skipped);
	}

	public void close() {
		gateMgr.gateTimerDispose();
		mainFrame.dispose();
		connection.close();
	}

	public static Component find(Container container, Class type) {
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component component = container.getComponent(i);
			if (type.isInstance(component))
				return component;
			if (component instanceof Container) {
				Component inner = find((Container) component, type);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	public static int findButtons(Container container, String text, AbstractButton[] buttons, int found) {
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component component = container.getComponent(i);
			if (component instanceof AbstractButton && text.equals(((AbstractButton) component).getText()) && found < buttons.length)
				buttons[found++] = (AbstractButton) component;
			else if (component instanceof Container)
				found = findButtons((Container) component, text, buttons, found);
		}
		return found;
	}
}
