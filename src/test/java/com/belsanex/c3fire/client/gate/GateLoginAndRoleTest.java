/*
 * Runs a real client gate (PlayerSide) against a server that ServerTestFixture starts on loopback,
 * with the shipped session created by createSession. Most tests take a message of a given type
 * number from the client with receive, hand it to gateMgr.parseMessage, then look for the Swing
 * panel now shown and check its buttons. Where the gate changes its buttons later, on its own
 * timer, the tests poll in 20 ms steps instead of asserting at once. Two tests need no server: one
 * starts the sequence manager with the shipped client config, the other opens and closes an RMI
 * connection to a registry made in this JVM.
 */
package com.belsanex.c3fire.client.gate;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.client.client.ClientConfig;
import com.belsanex.c3fire.client.sequence.SequenceClientMgr;
import com.belsanex.c3fire.server.server.ServerTestFixture;
import com.belsanex.c3tool.net.client.Connection;
import com.belsanex.c3tool.net.client.rmi.RMIMessageReciever;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3tool.net.message.MessageQueueHT;

import java.awt.Component;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * The gate of a client connected to the server (its real parts, started
 * behind the licence check on loopback, with the shipped session created by a manager). When a
 * session exists the gate offers Player and Observer but not Manager; the Player button logs in
 * (204) and the server sends the session's roles (212); entering a role (221) gives the role to
 * this client (222). A gate opened before the session follows it, and so does an auto-start
 * player. A manager's gate offers the Sequence button as the shipped client config turns
 * it on. A manager who picks a missing config file is given the file choice again, and nothing
 * is sent. Working directory data/; needs a display (Xvfb).
 */
class GateLoginAndRoleTest {

	/**
	 * Kept in fields so that stop can shut them down even when an assertion fails partway through
	 * a test.
	 */
	private ServerTestFixture server;
	private PlayerSide player;

	/**
	 * Runs after every test; the null checks cover tests that never start a server or a player,
	 * such as the last two, and the player is closed before the server it is connected to.
	 */
	@AfterEach
	void stop() {
		if (player != null)
			player.close();
		if (server != null)
			server.stop();
	}

	@Test
	void aPlayerLogsInAndIsGivenTheRoleHeEnters() throws Exception {
		server = ServerTestFixture.start();
		// The session is created before the player is made, so its gate already sees an existing
		// session.
		server.createSession();
		player = new PlayerSide(server.port);

		SelectManagerOrPlayerPanel userTypePanel = (SelectManagerOrPlayerPanel) PlayerSide.find(player.mainFrame.getContentPane(),
				SelectManagerOrPlayerPanel.class);
		assertNotNull(userTypePanel, "the user type choice is shown");
		assertFalse(userTypePanel.managerButton.isEnabled(), "a second manager can not log in");
		assertTrue(userTypePanel.playerButton.isEnabled(), "players can join the existing session");
		player.pressPlayer();
		assertTrue(player.clientData.getIsPlayer());

		// Index 1 picks the second of the session's two roles; the RoleIDNr check below ties that
		// role to FF2.
		Message enterRoleOk = player.enterRole(1);
		assertEquals(2, player.sessionData.getRoleDataStorage().getSize());
		SelectRolePanel rolePanel = (SelectRolePanel) PlayerSide.find(player.mainFrame.getContentPane(), SelectRolePanel.class);
		assertNotNull(rolePanel, "the role choice is shown");
		assertEquals(2, PlayerSide.findButtons(rolePanel, "Enter", new AbstractButton[2], 0), "one enter button per role");
		assertEquals(new Integer(server.roleIDNr("FF2")), enterRoleOk.ht.get("RoleIDNr"), "the second role is FF2");
		// The 222 answer must be addressed to this client's own ID number.
		assertEquals(player.clientData.getIDNr(), enterRoleOk.receiverIDNr);
	}

	@Test
	void aGateOpenedBeforeTheSessionOffersPlayerNotManagerOnceTheSessionExists() throws Exception {
		server = ServerTestFixture.start();
		player = new PlayerSide(server.port);
		SelectManagerOrPlayerPanel userTypePanel = (SelectManagerOrPlayerPanel) PlayerSide.find(player.mainFrame.getContentPane(),
				SelectManagerOrPlayerPanel.class);
		// With no session yet, the Player button starts off disabled.
		assertFalse(userTypePanel.playerButton.isEnabled(), "no session yet");

		server.createSession();
		// The 202 is handed to the gate by the test; the loop then waits up to 400 × 20 ms = 8 s
		// until Player is on and Manager is off.
		player.gateMgr.parseMessage(player.receive(202));
		for (int i = 0; i < 400 && (!userTypePanel.playerButton.isEnabled() || userTypePanel.managerButton.isEnabled()); i++)
			Thread.sleep(20);
		assertTrue(userTypePanel.playerButton.isEnabled(), "the gate's timer enables Player");
		assertFalse(userTypePanel.managerButton.isEnabled(), "and disables Manager");
	}

	@Test
	void aGateThatWaitsWhileASequencesSessionIsCreatedOffersPlayer() throws Exception {
		server = ServerTestFixture.start();
		player = new PlayerSide(server.port);
		Component firstPanel = PlayerSide.find(player.mainFrame.getContentPane(), SelectManagerOrPlayerPanel.class);
		// the manager's Sequence button (907); every client hears the sequence is active (908)
		server.connect().send(10, 907, "SequenceActive", Boolean.TRUE);
		// After the 908 message the client swaps its first panel out; the loop compares panels by
		// identity and waits up to 600 × 20 ms = 12 s for a different one.
		player.sequenceClientMgr.parseMessage(player.receive(908));
		for (int i = 0; i < 600 && PlayerSide.find(player.mainFrame.getContentPane(), SelectManagerOrPlayerPanel.class) == firstPanel; i++)
			Thread.sleep(20);

		server.createSession();
		player.gateMgr.parseMessage(player.receive(202));
		// The panel is looked up again on each pass, because the gate may replace it; it stays
		// null until one is shown.
		SelectManagerOrPlayerPanel userTypePanel = null;
		for (int i = 0; i < 600 && (userTypePanel == null || !userTypePanel.playerButton.isEnabled()); i++) {
			Thread.sleep(20);
			userTypePanel = (SelectManagerOrPlayerPanel) PlayerSide.find(player.mainFrame.getContentPane(), SelectManagerOrPlayerPanel.class);
		}
		assertTrue(userTypePanel.playerButton.isEnabled(), "the gate's timer enables Player in a sequence too");
		assertFalse(userTypePanel.managerButton.isEnabled());
	}

	@Test
	void anAutoStartPlayerStartedBeforeTheSessionGetsItsRole() throws Exception {
		server = ServerTestFixture.start();
		// The extra arguments are AutoStart key and value pairs, and the player starts before the
		// session exists; no button is pressed, so a 222 for FF1 shows it entered its role by
		// itself.
		player = new PlayerSide(server.port, "AutoStart_Active", "True", "AutoStart_UserType", "Player", "AutoStart_Role", "FF1");
		server.createSession();

		Message enterRoleOk = player.receive(222);
		assertEquals(new Integer(server.roleIDNr("FF1")), enterRoleOk.ht.get("RoleIDNr"));
	}

	@Test
	void aManagerGateOffersSequenceAsTheShippedClientConfigSays() throws Exception {
		server = ServerTestFixture.start();
		// The path is relative to the working directory data/.
		Hashtable config = new ClientConfig().parseFile("web/C3FireClientConfig.xml", null);
		player = new PlayerSide(server.port, "StartInfo_SessionSequence", (String) config.get("StartInfo_SessionSequence"));

		// invokeAndWait presses Manager on the event dispatch thread and returns only after the
		// click handler ran, so the 205 answer can be taken next.
		SwingUtilities.invokeAndWait(((SelectManagerOrPlayerPanel) PlayerSide.find(player.mainFrame.getContentPane(), SelectManagerOrPlayerPanel.class)).managerButton::doClick);
		player.gateMgr.parseMessage(player.receive(205));
		SelectPlayOrReplayPanel playOrReplayPanel = (SelectPlayOrReplayPanel) PlayerSide.find(player.mainFrame.getContentPane(),
				SelectPlayOrReplayPanel.class);
		assertNotNull(playOrReplayPanel, "the manager chooses play, load, replay or sequence");
		assertTrue(playOrReplayPanel.sequenceButton.isVisible() && playOrReplayPanel.sequenceButton.isEnabled(), "Sequence is offered");
	}

	@Test
	void aManagerWhoPicksAMissingConfigFileChoosesTheFilesAgainAndNothingIsSent() throws Exception {
		server = ServerTestFixture.start();
		player = new PlayerSide(server.port);
		Hashtable config = new ClientConfig().parseFile("web/C3FireClientConfig.xml", null);
		// Only the DefaultFiles_ entries of the shipped config are copied into this player's
		// config.
		for (Object key : config.keySet())
			if (((String) key).startsWith("DefaultFiles_"))
				player.configHT.put(key, config.get(key));

		SwingUtilities.invokeAndWait(((SelectManagerOrPlayerPanel) PlayerSide.find(player.mainFrame.getContentPane(), SelectManagerOrPlayerPanel.class)).managerButton::doClick);
		player.gateMgr.parseMessage(player.receive(205));
		// Play leads to a 209 answer and the session ID panel, whose OK opens the file choice
		// panel.
		SwingUtilities.invokeAndWait(((SelectPlayOrReplayPanel) PlayerSide.find(player.mainFrame.getContentPane(), SelectPlayOrReplayPanel.class)).playButton::doClick);
		player.gateMgr.parseMessage(player.receive(209));
		SwingUtilities.invokeAndWait(((ShowSessionIDPanel) PlayerSide.find(player.mainFrame.getContentPane(), ShowSessionIDPanel.class)).okButton::doClick);
		SelectConfigFilesPanel filesPanel = (SelectConfigFilesPanel) PlayerSide.find(player.mainFrame.getContentPane(), SelectConfigFilesPanel.class);
		// The paths are set directly, without a file chooser; only the config file is missing,
		// while scenario and map image are the fixture's real files.
		filesPanel.configFilePathAndName = "session/Missing.con";
		filesPanel.scenarioFilePathAndName = ServerTestFixture.SCENARIO;
		filesPanel.mapImageFilePathAndName = ServerTestFixture.MAP_IMAGE;
		SwingUtilities.invokeAndWait(filesPanel.okButton::doClick);

		assertTrue(player.configCheckText.indexOf("session/Missing.con") >= 0, "the missing file is reported");
		SelectConfigFilesPanel againPanel = (SelectConfigFilesPanel) PlayerSide.find(player.mainFrame.getContentPane(), SelectConfigFilesPanel.class);
		assertNotNull(againPanel, "the files are chosen again");
		assertTrue(againPanel.okButton.isEnabled());
		// the server answers in order: no session info (241) for a sent config comes before 202
		player.connection.putMessageInSendQueueHT(new Message(player.clientData.getIDNr(), MessageInfo.serverIDNr, 3, 201, new Hashtable()));
		// Reads up to 500 times, sleeping 20 ms only when the queue is empty, and checks that each
		// message before the 202 is not a 241.
		Message message = null;
		for (int i = 0; i < 500 && (message == null || message.messageTypeIDNr != 202); i++) {
			message = player.connection.getMessageInReceiveQueueHT();
			assertTrue(message == null || message.messageTypeIDNr != 241, "no configuration was sent");
			if (message == null)
				Thread.sleep(20);
		}
		assertTrue(message != null && message.messageTypeIDNr == 202, "the server answered");
	}

	@Test
	void theSequenceManagerStartsWithTheShippedClientConfig() throws Exception {
		// the shipped config has no AutoStart_UserType or AutoStart_ActivationType
		SequenceClientMgr sequenceClientMgr = new SequenceClientMgr();
		// The shipped config has no AutoStart_UserType, so doInit must not throw and the user type
		// reads back as "".
		sequenceClientMgr.setConfigHT(new ClientConfig().parseFile("web/C3FireClientConfig.xml", null));
		assertDoesNotThrow(sequenceClientMgr::doInit);
		assertEquals("", sequenceClientMgr.getUserTypeValue());
	}

	@Test
	void closingAnRmiConnectionEndsItsSendThread() throws Exception {
		int port;
		// Port 0 lets the system pick a free port; the socket is closed at the end of the try so
		// that the registry can bind that port.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		Registry registry = LocateRegistry.createRegistry(port);
		RMIMessageReciever serverObject = new RMIMessageReciever();
		serverObject.setRecievedMessageQueueHT(new MessageQueueHT());
		registry.rebind("C3Fire", serverObject);
		Hashtable config = new Hashtable();
		config.put("Connection_Type", "RMI");
		config.put("Connection_IPNr", "127.0.0.1");
		config.put("Connection_Port", Integer.toString(port));
		// The Connection_ keys set above select RMI and point the connection at this registry on
		// loopback.
		Connection connection = new Connection();
		connection.parseConfiguration(config);
		assertTrue(connection.open());
		connection.close();
		// Waits at most 5 s; isAlive being false afterwards shows that close ended the send
		// thread, not the wait timing out.
		connection.rmiClient.join(5000);
		assertFalse(connection.rmiClient.isAlive());
		// Unexporting the object and the registry releases the port and RMI threads before later
		// tests run.
		UnicastRemoteObject.unexportObject(serverObject, true);
		UnicastRemoteObject.unexportObject(registry, true);
	}
}
