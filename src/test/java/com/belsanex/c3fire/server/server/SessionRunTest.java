/*
 * Runs a live server session end to end: before each test the fixture starts a server, creates a
 * session, enters roles FF1 and FF2 and has the manager start it. Each test then drives it by
 * sending module and message-type pairs from a test client and awaiting the answering message
 * types. Results are checked in the server's own state (session data, fire simulation matrix, the
 * role's own map) and in the session log text through logContains. The server works on its own
 * threads, so tests either await a reply or poll shared state until a deadline.
 */
package com.belsanex.c3fire.server.server;

import static org.junit.jupiter.api.Assertions.*;

import com.belsanex.c3fire.global.mail.MailData;
import com.belsanex.c3fire.global.map.MapEvent;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.symbol.SymbolData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Point;
import java.io.File;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A running session from the shipped files: two players take their roles, the manager starts the
 * session, a player moves its unit, mail goes from one role to the
 * other, and all of it lands in the session log.
 */
public class SessionRunTest {

	private ServerTestFixture fixture;
	/**
	 * The client returned by createSession; in these tests only it sends the pause and stop
	 * messages.
	 */
	private ServerTestFixture.TestClient manager;
	private ServerTestFixture.TestClient ff1;
	private ServerTestFixture.TestClient ff2;

	@BeforeEach
	void start() throws Exception {
		fixture = ServerTestFixture.start();
		manager = fixture.createSession();
		ff1 = fixture.enterRole("FF1");
		ff2 = fixture.enterRole("FF2");
		// Needs the manager and both role clients, so both roles are entered before the start.
		fixture.startSession(manager, ff1, ff2);
	}

	@AfterEach
	void stop() {
		fixture.stop();
	}

	@Test
	void playerMovesItsUnit() throws Exception {
		// The server's own UnitData, read directly; the polling loop below depends on it being the
		// object the server moves.
		UnitData u1 = fixture.sessionMgr.sessionData.getUnitDataStorage().getUnitWithIDName("U1");
		Point start = new Point(u1.getPos());
		// One cell to the right of the start, e.g. (5,7) becomes (6,7).
		Point target = new Point(start.x + 1, start.y);
		ff1.send(8, 704, "MapEvent", new MapEvent(ff1.roleIDNr, MapEvent.UNIT_INTENTION, Integer.valueOf(u1.getIDNr()), target, true));

		// The move is made by the server over time, so the position is polled every 100 ms for up
		// to 15 seconds.
		long end = System.currentTimeMillis() + 15000;
		while (!u1.getPos().equals(target) && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		assertEquals(target, u1.getPos());
		Message state = ff1.await(802);
		assertNotNull(state);
		// The logged line holds event 22, the role, the unit number and the target x and y, e.g.
		// "22 1 0 6 7".
		assertTrue(fixture.logContains("val = \"22 " + ff1.roleIDNr + " " + u1.getIDNr() + " " + target.x + " " + target.y + "\""),
				"intention logged as event 22");
	}

	@Test
	void mailGoesToTheOtherRole() throws Exception {
		// The "From" value is ignored; the asserted sender below is the sending role.
		ff1.send(6, 501, "From", "someone", "To", "FF2", "Text", "Fire at 10,10");
		// FF2 shows the mail panel, not the chat: it is told of unread mail and asks for it
		Message mail = readNextMail(ff2, "Fire at 10,10");
		MailData mailData = (MailData) mail.ht.get("Mail");
		assertEquals("Fire at 10,10", mailData.mail);
		assertEquals("FF1", mailData.from, "sender forced to the sending role");
		// Only the prefix is matched, so the rest of the logged mail line is not checked.
		assertTrue(fixture.logContains("val = \"27 " + ff1.roleIDNr), "mail logged as event 27");
	}

	@Test
	void scenarioStartsFireAndSendsMail() throws Exception {
		// This mail is not sent by the test; it comes from the session's scenario, with its spaces
		// already written as underscores.
		Message mail = readNextMail(ff2, "Fire_at_10_10");
		assertEquals("FF1", ((MailData) mail.ht.get("Mail")).from);
		// The fire simulation's matrix, not a role's map, holds 2 at cell (10,10).
		assertEquals(2, fixture.sessionMgr.fireSimulation.fireMapMatrix[10][10], "burning since 00:00:02");
		assertTrue(fixture.logContains("val = \"10 StartFire 10 10\""), "scenario event logged");
		assertTrue(fixture.logContains("val = \"11 2 10 10\""), "fire event logged");
	}

	@Test
	void managerPausesAndStopsTheSession() throws Exception {
		// Each control message is checked by the reply FF1 gets: 403 is answered with 408, then
		// 404 with 409.
		manager.send(4, 403);
		ff1.await(408);
		manager.send(4, 404);
		ff1.await(409);
		assertTrue(fixture.logContains("val = \"17 "), "session control logged");
	}

	@Test
	void closingTheServerTellsTheRolesOfARunningSessionThatItExits() throws Exception {
		// Closing the session manager itself, with no client message, must reach FF1 as 410 and
		// leave the session in STATE_EXIT.
		fixture.sessionMgr.close();
		ff1.await(410);
		assertEquals(SessionData.STATE_EXIT, fixture.sessionMgr.sessionData.sessionState);
	}

	@Test
	void roleMarksFireAndSymbolOnItsMap() throws Exception {
		// A fire mark of state 2 at (3,3) on FF1's own map.
		ff1.send(8, 701, "MapEvent", new MapEvent(ff1.roleIDNr, MapEvent.FIRE_STATE, Integer.valueOf(2), new Point(3, 3)));
		SymbolData symbol = new SymbolData();
		// Sent with no number, so the server assigns one; as the first symbol of the session it
		// gets 1.
		symbol.setIDNr(SymbolData.NOT_DEFINED_ID);
		symbol.setTypeIDNr(Integer.valueOf(1));
		symbol.setPos(new Point(4, 4));
		ff1.send(8, 710, "SymbolData", symbol);
		SymbolData created = (SymbolData) ff1.await(713).ht.get("SymbolData");
		assertEquals(Integer.valueOf(1), created.getIDNr(), "the server numbers the symbol");
		assertEquals(new Point(4, 4), created.getPos());
		// Sending the numbered symbol back with 711 removes it; the server answers 714.
		ff1.send(8, 711, "SymbolData", created);
		ff1.await(714);

		// The mark lands in the role's own fireMapMatrix, not in the simulation's.
		assertEquals(2, fixture.sessionMgr.sessionData.getRoleDataStorage().getRoleWithIDNr(ff1.roleIDNr.intValue()).fireMapMatrix[3][3]);
		assertTrue(fixture.logContains("val = \"19 " + ff1.roleIDNr + " 2 3 3\""), "fire mark logged");
		// The last field tells the two symbol log lines apart: 1 when created, 3 when deleted.
		assertTrue(fixture.logContains("val = \"35 " + ff1.roleIDNr + " 1 1 4 4 1\""), "symbol created logged");
		assertTrue(fixture.logContains("val = \"35 " + ff1.roleIDNr + " 1 1 4 4 3\""), "symbol deleted logged");
	}

	@Test
	void roleSavesTheSessionUnderANewNameOnce() throws Exception {
		ff1.send(4, 433, "NewSessionLogName", "saved");
		ff1.await(428);
		// The saved log goes into a directory named "c3fire-" plus the new name, under the
		// configured session log directory.
		File saved = new File((String) fixture.configHT.get("SessionLog_SessionLogDirectory"), "c3fire-saved");
		assertTrue(new File(saved, "c3fire-saved.log").isFile(), "new session log written");
		// The same name a second time is answered with 430 instead of 428.
		ff1.send(4, 433, "NewSessionLogName", "saved");
		ff1.await(430);
	}

	@Test
	void specialUnitCommandNeedsItsModule() throws Exception {
		UnitData u1 = fixture.sessionMgr.sessionData.getUnitDataStorage().getUnitWithIDName("U1");
		assertFalse(fixture.moduleData.useModuleFireBreak, "the shipped session uses no fire break module");
		ff1.send(9, 803, "MapEvent", new MapEvent(ff1.roleIDNr, MapEvent.UNIT_POS, Integer.valueOf(u1.getIDNr()), u1.getPos()));
		// No reply is expected, so a fixed wait gives the server time to act before the activity
		// is read.
		Thread.sleep(1000);
		assertEquals(1, u1.getActivity(), "no fire break is made");
	}

	/**
	 * Waits for a 502 that announces at least one unread mail, asks for the mail with 503, then
	 * waits for the 504 carrying the given text, so other mails that arrive first do not end the
	 * wait.
	 */
	private Message readNextMail(ServerTestFixture.TestClient reader, String text) throws Exception {
		assertNotNull(reader.await(502, m -> ((Integer) m.ht.get("NrOfUnReadMail")) > 0), "unread mail announced");
		reader.send(6, 503);
		return reader.await(504, m -> text.equals(((MailData) m.ht.get("Mail")).mail));
	}
}
