/*
 * Checks the two log formatters by building a LogRecord by hand and inspecting the formatted text.
 * TraceLogFormatter must fill in the message parameters, and ErrorLogFormatter must write the
 * throwable's header and stack frames on the lines after the record line.
 */
package com.belsanex.c3tool.logging;

import static org.junit.jupiter.api.Assertions.*;

import java.util.logging.Level;
import java.util.logging.LogRecord;

import org.junit.jupiter.api.Test;

/** The log files get one line per record: time, level, logger and message, then the throwable. */
public class LogFormatterTest {

	@Test
	public void aRecordIsOneLineWithTimeLevelLoggerAndMessage() {
		// {0} is a MessageFormat placeholder; the expected line reads "Thread=Main", so the
		// formatter substitutes the parameters before writing.
		LogRecord record = new LogRecord(Level.FINE, "Start : Thread={0}");
		record.setParameters(new Object[] { "Main" });
		record.setLoggerName("TraceLog-com.belsanex.c3fire.server.server.SessionMgr");

		String line = new TraceLogFormatter().format(record);

		// The time stamp is a four-digit year, two-digit month and day, then hours, minutes,
		// seconds and three millisecond digits. Dots in the logger name are escaped so they match
		// only a dot, and the text must end with exactly one platform line separator.
		assertTrue(line.matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3} FINE "
				+ "TraceLog-com\\.belsanex\\.c3fire\\.server\\.server\\.SessionMgr: Start : Thread=Main" + System.lineSeparator()), line);
	}

	@Test
	public void theThrowableFollowsTheLine() {
		LogRecord record = new LogRecord(Level.WARNING, "Unable to load file");
		record.setLoggerName("ErrorLog");
		record.setThrown(new IllegalStateException("broken"));

		String text = new ErrorLogFormatter().format(record);

		String[] lines = text.split(System.lineSeparator());
		assertTrue(lines[0].endsWith(" WARNING ErrorLog: Unable to load file"), lines[0]);
		assertEquals("java.lang.IllegalStateException: broken", lines[1]);
		// The exception is created in this method, so the first stack frame points here; trim
		// removes the frame's indentation.
		assertTrue(lines[2].trim().startsWith("at com.belsanex.c3tool.logging.LogFormatterTest"), lines[2]);
	}
}
