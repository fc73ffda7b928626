/*
 * Tests the server over real loopback sockets against a new ServerTestFixture for each test,
 * started before it and stopped after, so no session or log folder carries over. Most tests act as
 * clients, sending numbered module and message types and waiting for the numbered answers. The
 * last two find the thread a new connection started and check that closing the connection ends it.
 */
package com.belsanex.c3fire.server.server;

import static org.junit.jupiter.api.Assertions.*;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;

import java.util.Set;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Hand-shake, a session from the shipped files, roles, sequences. */
public class SessionCreateTest {

	private ServerTestFixture fixture;

	@BeforeEach
	void start() throws Exception {
		fixture = ServerTestFixture.start();
	}

	@AfterEach
	void stop() {
		fixture.stop();
	}

	@Test
	void newConnectionGetsWelcomeLicenceAndModules() throws Exception {
		ServerTestFixture.TestClient client = fixture.connect();
		// The client constructor has already taken the welcome (101) with its ID; each await skips
		// messages of other types, so 239 must come after 103 in the queue.
		assertNotNull(client.await(103).ht, "licence table");
		assertTrue(client.await(239).ht.get("ModuleData") instanceof ModuleData);
		client.send(3, 201);
		assertEquals(Boolean.FALSE, client.await(202).ht.get("SessionInitialised"), "no session yet");
	}

	@Test
	void managerCreatesSessionFromShippedFiles() throws Exception {
		fixture.createSession();
		// Keeps only the text after the last "***** Session Scenario End*****" marker ((?s) lets
		// the greedy .* cross lines); anything reported there fails the test.
		assertEquals("", fixture.configCheckText.getText().replaceAll("(?s).*\\*\\*\\*\\*\\* Session Scenario End\\*\\*\\*\\*\\*", "").trim(),
				"the session check finds nothing wrong in the shipped files");
		assertTrue(fixture.sessionMgr.sessionData.isSessionInitialised);
		assertEquals(2, fixture.sessionMgr.sessionData.getRoleDataStorage().getSize());
		assertEquals(2, fixture.sessionMgr.sessionData.getUnitDataStorage().getAllUnitsInTheSession().length);
	}

	@Test
	void aRoleCanBeTakenOnlyOnce() throws Exception {
		fixture.createSession();
		fixture.enterRole("FF1");
		ServerTestFixture.TestClient second = fixture.connect();
		// The second client logs in as a player (204 -> 401), then asks for the role the first
		// player holds; it gets 232 instead of 222.
		second.send(3, 204);
		second.await(401);
		second.send(3, 221, "RoleIDNr", Integer.valueOf(fixture.roleIDNr("FF1")));
		second.await(232);
	}

	@Test
	void sequencesAreListed() throws Exception {
		ServerTestFixture.TestClient client = fixture.connect();
		// The fixture's loop routes module 10 to the SequenceServerMgr, not the SessionMgr, so no
		// session is needed.
		client.send(10, 901);
		assertNotNull(client.await(902).ht.get("Sequences"));
	}

	@Test
	void closingTheConnectionOfAnRmiClientEndsItsSender() throws Exception {
		// The threads alive before the connection let newThread pick out, by name, the one this
		// connection starts.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		fixture.connectionListner.createNewRMIConnection(message -> { });
		// Slot 0 is taken as the new RMI client, since no other client has connected in this test.
		ClientData client = fixture.clientDataStorage.clientDataArray[0];
		Thread sender = ServerTestFixture.newThread(before, "RMIMessageSender-" + client.getIDNr());
		client.getConnection().close();
		// Waits at most 5 s; isAlive then tells whether the sender ended.
		sender.join(5000);
		assertFalse(sender.isAlive());
	}

	@Test
	void theServerStopsReadingFromAClientThatClosedItsSocket() throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ServerTestFixture.TestClient client = fixture.connect();
		Thread receiver = ServerTestFixture.newThread(before, "ClientSocket-" + client.clientIDNr);
		client.socket.close();
		receiver.join(5000);
		assertFalse(receiver.isAlive());
	}
}
