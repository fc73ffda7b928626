/*
 * Each test writes a session log under group1 with SessionLogFixture, then calls generate, which
 * builds a LogFileGenerationMgr, presses its "Extract Log Files" button and runs
 * processLogFileGenerationEvents so the tables exist once it returns. The checks read the tables
 * under Measurements/LogFiles. read decodes ISO-8859-1, so one byte gives one char and the file's
 * content can be compared, or changed and written back, byte for byte.
 */
package com.belsanex.c3fire.analysis.logFile.logFileGeneration;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.analysis.AnalysisTestSetup;
import com.belsanex.c3fire.analysis.SessionLogFixture;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The log-file generation tab splits each session log of the chosen directory into one
 * table per event type under <session>/Measurements/LogFiles. Needs a display (Xvfb): the tool
 * opens its configuration check window.
 */
class LogFileGenerationTest {

	@Test
	void okButtonWritesOneTablePerEventTypeForEachSession(@TempDir Path logDir) throws Exception {
		Path session = SessionLogFixture.writeSessionLog(logDir.resolve("group1"), 1);
		// An empty string means no foot text of type ERROR came during the run.
		assertEquals("", generate(logDir));
		Path tables = session.resolve("Measurements/LogFiles");
		assertEquals("5,00:00:10,2,10,10\r\n10,00:01:10,2,11,10\r\n", read(tables.resolve("fire_event.txt")));
		// split drops trailing empty strings, so a table that ends in "\r\n" and has three rows
		// yields exactly 3.
		assertEquals(3, read(tables.resolve("role_insert_unit_intention_on_roles_map.txt")).split("\r\n").length);
		assertTrue(read(tables.resolve("role_send_mail.txt")).startsWith("6,00:00:20,0,FF2,"));
		assertTrue(read(tables.resolve("SessionInfo.xml")).contains("SessionName = \"session1\""));
	}

	@Test
	void aMailWithoutTextKeepsTheEventsAfterIt(@TempDir Path logDir) throws Exception {
		Path session = SessionLogFixture.writeSessionLog(logDir.resolve("group1"), 1);
		Path log = session.resolve("c3fire-1.log");
		// Removes only the text after the receiver FF2 from the mail event. The fire and intention
		// tables must still match the first test, so the events after that mail are still read.
		Files.write(log, read(log).replace("27 0 FF2 Fire at 10,10", "27 0 FF2").getBytes(StandardCharsets.ISO_8859_1));
		generate(logDir);

		Path tables = session.resolve("Measurements/LogFiles");
		assertEquals("5,00:00:10,2,10,10\r\n10,00:01:10,2,11,10\r\n", read(tables.resolve("fire_event.txt")));
		assertEquals(3, read(tables.resolve("role_insert_unit_intention_on_roles_map.txt")).split("\r\n").length);
	}

	/** Runs the tab's OK on logDir as LogFileMgr.createLogFileGenerationMgr builds it; returns the error texts shown. */
	private static String generate(Path logDir) throws Exception {
		StringBuilder errors = new StringBuilder();
		Hashtable configHT = AnalysisTestSetup.createConfigHT();
		// The extraction directory key; the calculation key is not read by this tab.
		configHT.put("Analysis_LogFileExtractionDirectory", logDir.toString());

		LogFileGenerationMgr mgr = new LogFileGenerationMgr();
		mgr.setEnv(AnalysisTestSetup.createEnvironment());
		mgr.setConfigHT(configHT);
		mgr.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
		mgr.setModuleData(new ModuleData());
		mgr.setConfigLanguageHT(new Hashtable());
		mgr.setProcessInterface(new ProcessInterface() {
			public void setFootText(String text, Integer messageType) {
				if (messageType == MESSAGE_TYPE_ERROR) errors.append(text).append('\n');
			}
		});
		mgr.doInit();
		// The click records the request on the tab, and processLogFileGenerationEvents then runs
		// it on this thread.
		AnalysisTestSetup.button(mgr.getLogFileGenerationPanel(), "Extract Log Files").doClick();
		mgr.processLogFileGenerationEvents();
		return errors.toString();
	}

	/**
	 * Used both to compare tables and to rewrite the log in the same charset.
	 */
	private static String read(Path file) throws Exception {
		return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
	}
}
