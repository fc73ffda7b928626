package com.belsanex.c3fire.server.server;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.global.map.MapEvent;
import com.belsanex.c3fire.global.sessionData.SessionRoleDataCurrentState;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Point;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A session played and stopped is loaded by its number (249) on the next server
 * run; it resumes with its time, its fire and its units.
 */
public class SessionLoadTest {

	private ServerTestFixture first;
	private ServerTestFixture second;

	@AfterEach
	void stop() {
		if (first != null)
			first.stop();
		if (second != null)
			second.stop();
	}

	@Test
	void aSavedSessionResumesWithItsTimeFireAndUnits() throws Exception {
		// a session: U1 sent off, the scenario's fire burns, then the manager stops
		first = ServerTestFixture.start();
		ServerTestFixture.TestClient manager = first.createSession();
		ServerTestFixture.TestClient ff1 = first.enterRole("FF1");
		ServerTestFixture.TestClient ff2 = first.enterRole("FF2");
		first.startSession(manager, ff1, ff2);
		UnitData u1 = first.sessionMgr.sessionData.getUnitDataStorage().getUnitWithIDName("U1");
		Point target = new Point(u1.getPos().x + 1, u1.getPos().y);
		ff1.send(8, 704, "MapEvent", new MapEvent(ff1.roleIDNr, MapEvent.UNIT_INTENTION, Integer.valueOf(u1.getIDNr()), target, true));
		assertTrue(first.logContains("val = \"11 2 10 10\""));
		Thread.sleep(1000);
		manager.send(4, 404);
		String stopTime = (String) manager.await(409).ht.get("Time");
		String id = first.sessionMgr.sessionData.sessionID;

		// the next server run has the session's folder
		Path to = copyToTheNextServerRun(id);
		// and what U1 told FF1 it saw, as the server logs it: a fire, and U2 in sight
		Path log = to.resolve("c3fire-" + id + ".log");
		Files.write(log, new String(Files.readAllBytes(log), "UTF-8").replace("</Log>",
				"<Event nr = \"900\" time =\"" + stopTime + "\" val = \"15 0 0 12 12 2\" />\n"
				+ "<Event nr = \"901\" time =\"" + stopTime + "\" val = \"16 0 0 8 8 1 true\" />\n</Log>").getBytes("UTF-8"));

		// the manager loads it through the gate, the players take their roles again
		ServerTestFixture.TestClient loader = loadThroughTheGate(id);
		ServerTestFixture.TestClient p1 = second.enterRole("FF1");
		ServerTestFixture.TestClient p2 = second.enterRole("FF2");
		p1.send(4, 419, "RoleIDNr", p1.roleIDNr, "PlayerReady", Boolean.TRUE);
		p2.send(4, 419, "RoleIDNr", p2.roleIDNr, "PlayerReady", Boolean.TRUE);
		loader.await(406);
		// the clients confirm the time sync before and after the server sets the saved time
		ServerTestFixture.TestClient[] clients = { loader, p1, p2 };
		for (ServerTestFixture.TestClient client : clients) {
			client.await(414);
			client.send(4, 414);
		}
		for (ServerTestFixture.TestClient client : clients) {
			assertEquals(stopTime, client.await(412).ht.get("Time"));
			client.send(4, 414);
		}
		loader.send(4, 402);
		assertEquals(stopTime, loader.await(407).ht.get("Time"));

		assertEquals(2, second.sessionMgr.fireSimulation.fireMapMatrix[10][10], "the fire burns on");
		UnitData loaded = second.sessionMgr.sessionData.getUnitDataStorage().getUnitWithIDName("U1");
		assertEquals(target, loaded.getIntention(), "U1 goes on to its target");
		SessionRoleDataCurrentState seen = second.sessionMgr.sessionData.getRoleDataStorage().getRoleDataArray()[0].sessionRoleDataCurrentState;
		assertEquals(2, seen.fireMapMatrix[12][12], "FF1 knows of the fire U1 saw");
		assertEquals(new Point(8, 8), seen.unitDataStorage.getAllUnitsInTheSession()[1].getPos(), "FF1 knows where U1 saw U2");
	}

	@Test
	void aSessionClosedBeforeStartLoads() throws Exception {
		// a session made ready, then the server is closed before Start (Server.exitServer): its
		// log holds no events
		first = ServerTestFixture.start();
		ServerTestFixture.TestClient manager = first.createSession();
		ServerTestFixture.TestClient ff1 = first.enterRole("FF1");
		ServerTestFixture.TestClient ff2 = first.enterRole("FF2");
		ff1.send(4, 419, "RoleIDNr", ff1.roleIDNr, "PlayerReady", Boolean.TRUE);
		ff2.send(4, 419, "RoleIDNr", ff2.roleIDNr, "PlayerReady", Boolean.TRUE);
		manager.await(406);
		first.sessionMgr.stopSession();
		first.sessionMgr.exitSession();
		assertTrue(first.logContains("</Log>"));
		assertFalse(first.readSessionLog().contains("<Event nr"), "no events");
		String id = first.sessionMgr.sessionData.sessionID;

		// the next server run has the session's folder, and the manager loads it through the gate
		copyToTheNextServerRun(id);
		loadThroughTheGate(id);
		assertEquals("00:00:00", second.sessionMgr.sessionData.sessionDataCurrentState.timeSt, "it starts from the beginning");
		assertTrue(second.sessionMgr.sessionData.scenarioFileSt.contains("SetWindSpeed"), "with every scenario event");
	}

	/** Starts the next server run with the session's folder of the first run. */
	private Path copyToTheNextServerRun(String id) throws Exception {
		second = ServerTestFixture.start();
		File from = new File((String) first.configHT.get("SessionLog_SessionLogDirectory"), "c3fire-" + id);
		Path to = Files.createDirectories(new File((String) second.configHT.get("SessionLog_SessionLogDirectory"), "c3fire-" + id).toPath());
		for (File file : from.listFiles())
			Files.copy(file.toPath(), to.resolve(file.getName()));
		return to;
	}

	/** A manager loads the session by its number (249) and takes the session info (241, 242). */
	private ServerTestFixture.TestClient loadThroughTheGate(String id) throws Exception {
		ServerTestFixture.TestClient loader = second.connect();
		loader.send(3, 203);
		loader.await(205);
		loader.send(3, 249, "SessionLogName", id);
		Message info = loader.await(241);
		loader.send(3, 242, "SessionInfo", info.ht.get("SessionInfo"));
		loader.await(202);
		return loader;
	}
}
