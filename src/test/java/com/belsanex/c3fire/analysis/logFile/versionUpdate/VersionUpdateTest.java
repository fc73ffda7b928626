package com.belsanex.c3fire.analysis.logFile.versionUpdate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.analysis.AnalysisTestSetup;
import com.belsanex.c3fire.analysis.SessionLogFixture;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3tool.module.ModuleData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/**
 * The version update tab rewrites every session log under the chosen directory in the
 * current log format. An old log (LogVersion 3.1.1.1, its session config a 3.1.1.1 &lt;Config&gt;
 * inside &lt;ConfigFile&gt;, written by the server's LogFileWriter with "\r\n" line ends) comes out
 * as LogVersion 3.2.12, its session config brought up to 3.2.12 and its events migrated.
 * Needs a display (Xvfb).
 */
class VersionUpdateTest {

	private static final String OLD_LOG = String.join("\r\n",
			"<C3FireLog>",
			"",
			"<SessionInfo",
			"  C3FireVersion = \"3.1.1\"",
			"  LogVersion = \"3.1.1.1\"",
			"  SessionIDNumber = \"7\"",
			"  SessionName = \"session7\"",
			"/>",
			"",
			"<ConfigFile>",
			"<Config Version=\"3.1.1.1\">",
			"  <MapConfig MapSizeX=\"20\" MapSizeY=\"30\" />",
			"</Config>",
			"</ConfigFile>",
			"",
			"<Log>",
			"<Event nr = \"0\" time =\"00:00:00\" val = \"17 1\" />",
			"<Event nr = \"1\" time =\"00:00:10\" val = \"11 2 10 10\" />",
			"</Log>",
			"</C3FireLog>",
			"");

	@Test
	void okButtonUpdatesOldSessionLogsToTheCurrentVersion(@TempDir Path logDir) throws Exception {
		Path log = logDir.resolve("group1/c3fire-7/c3fire-7.log");
		Files.createDirectories(log.getParent());
		Files.write(log, OLD_LOG.getBytes(StandardCharsets.ISO_8859_1));
		Environment env = AnalysisTestSetup.createEnvironment();

		assertEquals("", update(logDir, env, false));
		String after = new String(Files.readAllBytes(log), StandardCharsets.ISO_8859_1);
		// Read back as the server's replay reads a log (SessionMgr: LogFileTools.getElementConfig)
		LogFileTools tools = new LogFileTools();
		tools.setEnv(env);
		tools.doInit();
		assertEquals("3.2.12", tools.getLogFileVersionFromLogFileSt(after));
		assertEquals("7", env.getTools().xmlTool.getAttributeFromElementSt(tools.getElementSessionInfo(after), "SessionIDName"));
		String config = tools.getElementConfig(after);
		assertEquals("3.2.12", env.sessionConfigTool.getSessionConfigVersion(config));
		Element mapConfig = (Element) env.getTools().xmlTool.getDocument(config).getElementsByTagName("MapConfig").item(0);
		assertEquals("20,30", mapConfig.getAttribute("MapSize"));
		String events = tools.getElementLog(after);
		assertTrue(events.contains("val = \"17 1 -1\"") && events.contains("val = \"11 2 10 10\""), events);
	}

	/** Logs as the server writes them, one of the current LogVersion and one of the version before. */
	@Test
	void okButtonUpdatesServerWrittenSessionLogs(@TempDir Path logDir) throws Exception {
		Path current = SessionLogFixture.writeSessionLog(logDir, 1).resolve("c3fire-1.log");
		Path older = SessionLogFixture.writeSessionLog(logDir, 2).resolve("c3fire-2.log");
		Files.write(older, new String(Files.readAllBytes(older), StandardCharsets.ISO_8859_1)
				.replace("LogVersion = \"3.2.12\"", "LogVersion = \"3.2.11\"").getBytes(StandardCharsets.ISO_8859_1));
		Environment env = AnalysisTestSetup.createEnvironment();
		long written = Files.getLastModifiedTime(current).toMillis();
		Thread.sleep(20);

		assertEquals("", update(logDir, env, false));
		LogFileTools tools = new LogFileTools();
		tools.setEnv(env);
		tools.doInit();
		for (Path log : new Path[] { current, older }) {
			String after = new String(Files.readAllBytes(log), StandardCharsets.ISO_8859_1);
			assertEquals("3.2.12", tools.getLogFileVersionFromLogFileSt(after));
			assertEquals("3.2.12", env.sessionConfigTool.getSessionConfigVersion(tools.getElementConfig(after)));
			assertTrue(tools.getElementLog(after).contains("val = \"11 2 11 10\""), after);
		}
		assertTrue(Files.getLastModifiedTime(current).toMillis() > written);
	}

	@Test
	void stopPressedDuringTheFirstSessionLeavesTheNextOneAsItWas(@TempDir Path logDir) throws Exception {
		Path[] logs = { SessionLogFixture.writeSessionLog(logDir, 1).resolve("c3fire-1.log"), SessionLogFixture.writeSessionLog(logDir, 2).resolve("c3fire-2.log") };
		for (Path log : logs) Files.write(log, new String(Files.readAllBytes(log), StandardCharsets.ISO_8859_1)
				.replace("LogVersion = \"3.2.12\"", "LogVersion = \"3.2.11\"").getBytes(StandardCharsets.ISO_8859_1));
		update(logDir, AnalysisTestSetup.createEnvironment(), true);
		int left = 0;
		for (Path log : logs) if (new String(Files.readAllBytes(log), StandardCharsets.ISO_8859_1).contains("LogVersion = \"3.2.11\"")) left++;
		assertEquals(1, left);
	}

	/** Extract Log Files in the version update tab on logDir, Stop pressed at its first text if stop; returns the error texts shown. */
	private static String update(Path logDir, Environment env, boolean stop) throws Exception {
		// The licence table the client gets from the server (message 103)
		Hashtable licenseInfoHT = new Hashtable();
		licenseInfoHT.put("LogVersion", "3.2.12");
		licenseInfoHT.put("SessionConfigVersion", "3.2.12");
		env.setLicenseInfoHT(licenseInfoHT);
		Hashtable configHT = AnalysisTestSetup.createConfigHT();
		configHT.put("Analysis_LogFileExtractionDirectory", logDir.toString());
		StringBuilder errors = new StringBuilder();

		// As LogFileMgr.createVersionUpdateMgr builds it
		VersionUpdateMgr mgr = new VersionUpdateMgr();
		mgr.setEnv(env);
		mgr.setConfigHT(configHT);
		mgr.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
		mgr.setModuleData(new ModuleData());
		mgr.setProcessInterface(new ProcessInterface() {
			public void setFootText(String text, Integer messageType) {
				if (messageType == MESSAGE_TYPE_ERROR) errors.append(text).append('\n');
				if (stop) AnalysisTestSetup.button(mgr.getVersionUpdatePanel(), "Stop").doClick();
			}
		});
		mgr.doInit();
		AnalysisTestSetup.button(mgr.getVersionUpdatePanel(), "Extract Log Files").doClick();
		mgr.processVersionUpdateEvents();
		return errors.toString();
	}
}
