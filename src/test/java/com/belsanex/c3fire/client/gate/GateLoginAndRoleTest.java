package com.belsanex.c3fire.client.gate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.client.client.Client;
import com.belsanex.c3fire.client.sequence.SequenceClientMgr;
import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.net.client.Connection;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Hashtable;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * GATE-4 and GATE-8: the gate of a client connected over a socket on loopback. When the server
 * says a session exists (202), the gate offers Player and Observer but not Manager; the Player
 * button logs in (204); the role list (212) is shown and entering a role asks the server for it
 * (221). The server side is a minimal peer speaking the server's object-stream protocol.
 * Uses the client's shipped settings (data/web). Needs a display (Xvfb).
 */
class GateLoginAndRoleTest {

	private static final Integer CLIENT_ID = new Integer(11);

	private ServerSocket serverSocket;
	private Socket peerSocket;
	private Connection connection;

	@AfterEach
	void closeConnections() throws Exception {
		if (connection != null)
			connection.close();
		if (peerSocket != null)
			peerSocket.close();
		if (serverSocket != null)
			serverSocket.close();
	}

	@Test
	void aPlayerLogsInAndAsksForARole() throws Exception {
		serverSocket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		final ObjectOutputStream[] peerOut = new ObjectOutputStream[1];
		final ObjectInputStream[] peerIn = new ObjectInputStream[1];
		Thread peer = new Thread() {
			public void run() {
				try {
					// as the server: the output stream (its header) first
					peerSocket = serverSocket.accept();
					peerSocket.setSoTimeout(10000);
					peerOut[0] = new ObjectOutputStream(peerSocket.getOutputStream());
					peerOut[0].flush();
					peerIn[0] = new ObjectInputStream(peerSocket.getInputStream());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		peer.start();

		ThreadGroup threadGroup = new ThreadGroup("GateLoginAndRoleTest");
		connection = new Connection();
		connection.setConnectionThreadgroup(threadGroup);
		connection.setConnectionThreadPriority(3);
		connection.setConnectionThreadSleepLenght(20);
		Hashtable configHT = new Hashtable();
		configHT.put("Connection_Type", "Socket");
		configHT.put("Connection_IPNr", "127.0.0.1");
		configHT.put("Connection_Port", "" + serverSocket.getLocalPort());
		configHT.put("AutoStart_Active", "False");
		assertTrue(connection.parseConfiguration(configHT));
		assertTrue(connection.open());
		connection.setConnectionExiting(false);
		peer.join(5000);
		assertNotNull(peerIn[0], "the client connected");

		ClientData clientData = new ClientData();
		clientData.setIDNr(CLIENT_ID);
		clientData.setConnection(connection);

		Environment env = new Environment();
		env.setC3SystemType("ForestFire");
		UIEnv uiEnv = new UIEnv();
		env.setUIEnv(uiEnv);
		uiEnv.setEnv(env);
		uiEnv.createConfigLanguageXMLDocFile("data/web/config/C3FireClientLanguageConfig2.xml",
				"data/web/C3FireClientLanguageConfig2.xsd", null, "C3FireClientLanguageConfig", "C3FireClientLanguageConfigShema", null);
		env.createSessionConfigTool();
		Hashtable configUIHT = new Configuration().parseFile("data/web/config/C3FireClientLanguage.xml",
				"data/web/config/C3FireClientLanguage.xml");

		Client client = new Client("ForestFire");
		MainFrame mainFrame = new MainFrame();
		mainFrame.setSize(800, 620);
		mainFrame.setVisible(true);
		GateMgr gateMgr = new GateMgr();
		gateMgr.setEnv(env);
		gateMgr.setCodeBase(new File("data/web").toURI().toURL());
		gateMgr.setClient(client);
		gateMgr.setConfigHT(configHT);
		gateMgr.setConfigUIHT(configUIHT);
		gateMgr.setClientData(clientData);
		gateMgr.setSessionData(new SessionData());
		gateMgr.setClientThreadGroup(threadGroup);
		gateMgr.setSequenceClientMgr(new SequenceClientMgr());
		gateMgr.setMainFrame(mainFrame);
		client.setGateMgr(gateMgr);
		gateMgr.doInit();

		// 202: a session exists
		Hashtable ht = new Hashtable();
		ht.put("SessionInitialised", Boolean.TRUE);
		ht.put("SessionID", "1");
		send(peerOut[0], 202, ht);
		gateMgr.parseMessage(receive());

		SelectManagerOrPlayerPanel userTypePanel = (SelectManagerOrPlayerPanel) find(mainFrame.getContentPane(), SelectManagerOrPlayerPanel.class);
		assertNotNull(userTypePanel, "the user type choice is shown");
		assertFalse(userTypePanel.managerButton.isEnabled(), "a second manager can not log in");
		assertTrue(userTypePanel.observerButton.isEnabled());
		userTypePanel.playerButton.doClick();

		Message login = (Message) peerIn[0].readObject();
		assertEquals(204, login.messageTypeIDNr);
		assertEquals(3, login.receiverModuleIDNr);
		assertEquals(CLIENT_ID, login.senderIDNr);
		assertTrue(clientData.getIsPlayer());

		// 212: the session's roles
		RoleDataStorage roles = new RoleDataStorage();
		roles.createNewRole("FireChief").idNr = 0;
		roles.createNewRole("Pilot").idNr = 1;
		roles.createRoleDataArray();
		ht = new Hashtable();
		ht.put("Roles", roles);
		send(peerOut[0], 212, ht);
		gateMgr.parseMessage(receive());

		SelectRolePanel rolePanel = (SelectRolePanel) find(mainFrame.getContentPane(), SelectRolePanel.class);
		assertNotNull(rolePanel, "the role choice is shown");
		AbstractButton[] enterButtons = new AbstractButton[2];
		int found = findButtons(rolePanel, "Enter", enterButtons, 0);
		assertEquals(2, found, "one enter button per role");
		// the buttons of free roles are enabled when the panel is painted
		for (int i = 0; i < 250 && !enterButtons[1].isEnabled(); i++)
			Thread.sleep(20);
		enterButtons[1].doClick();

		Message enterRole = (Message) peerIn[0].readObject();
		assertEquals(221, enterRole.messageTypeIDNr);
		assertEquals(3, enterRole.receiverModuleIDNr);
		assertEquals(new Integer(1), enterRole.ht.get("RoleIDNr"), "the Pilot's role number");
		gateMgr.gateTimerDispose();
		mainFrame.dispose();
	}

	private static void send(ObjectOutputStream out, int type, Hashtable ht) throws Exception {
		out.writeObject(new Message(MessageInfo.serverIDNr, CLIENT_ID, 3, type, ht));
		out.flush();
	}

	private Message receive() throws Exception {
		for (int i = 0; i < 250; i++) {
			Message message = connection.getMessageInReceiveQueueHT();
			if (message != null)
				return message;
			Thread.sleep(20);
		}
		throw new AssertionError("no message from the server");
	}

	private static Component find(Container container, Class type) {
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

	private static int findButtons(Container container, String text, AbstractButton[] buttons, int found) {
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
