/*
 * Parses a small log written in the server's format, once with a last event number and once
 * without one. It checks the event number, time, type, values and session fields that each event
 * receives.
 */
package com.belsanex.c3fire.global.sessionLog.sessionLogEvent;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/** The replay reads a session log into events: time in seconds, a two-digit type, the values after it. */
public class SessionLogEventParserTest {

	// Written the way the server's LogServer writes a log.
	private static final String LOG = "<C3FireLog>\n"
			+ "\n"
			+ "<SessionInfo\n"
			+ "  LogVersion = \"3.2.12\"\n"
			+ "  SessionIDName = \"7\"\n"
			+ " />\n"
			+ "<Log>\n"
			+ "<Event nr = \"0\" time =\"00:00:00\" val = \"01,Start\" />\n"
			+ "<Event nr = \"1\" time =\"00:01:05\" val = \"27,FF1,it's burning\" />\n"
			+ "<Event nr = \"2\" time =\"01:00:10\" val = \"05\" />\n"
			+ "<Event nr = \"3\" time =\"01:00:11\" val = \"05,late\" />\n"
			+ "</Log>\n"
			+ "</C3FireLog>\n";

	@Test
	public void eventsAreSplitIntoTimeTypeAndValuesAndStopAtTheGivenEventNumber() throws Exception {
		SessionLogEventParser parser = new SessionLogEventParser();
		parser.setSessionGroupIDName("Group");
		parser.setSessionGroupIDNr(2);
		parser.sessionID = 7;

		// The third argument is the last event number to read, so events 0 to 2 are kept and event
		// 3 is left out.
		Vector events = parser.parseString(LOG, LOG, 2);

		assertEquals(3, events.size(), "events after number 2 are left out");
		SessionLogEvent burning = (SessionLogEvent) events.get(1);
		assertEquals(1, burning.eventNr);
		assertEquals("00:01:05", burning.eventTimeSt);
		// The time 00:01:05 gives 0 times 3600 plus 1 times 60 plus 5, which is 65 seconds.
		assertEquals(65, burning.eventTimeSeconds);
		assertEquals(27, burning.eventType);
		assertEquals("FF1,it_s burning", burning.values, "a quote in the values becomes an underscore");
		assertEquals("Group", burning.sessionGroupIDName);
		assertEquals(2, burning.sessionGroupIDNr);
		assertEquals(7, burning.sessionID);

		SessionLogEvent bare = (SessionLogEvent) events.get(2);
		// The time 01:00:10 gives 3600 plus 10, which is 3610.
		assertEquals(3610, bare.eventTimeSeconds);
		assertEquals(5, bare.eventType);
		// The value 05 has no comma after the type, so the values are empty.
		assertEquals("", bare.values);

		assertEquals(4, parser.parseString(LOG, LOG).size(), "without a limit every event is read");
	}
}
