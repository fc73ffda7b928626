package com.belsanex.c3fire.analysis.logFile.versionUpdate;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.analysis.AnalysisTestSetup;
import com.belsanex.c3fire.analysis.SessionLogFixture;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Disabled;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * ANA-6: the version update tab rewrites every session log of the chosen directory in the current
 * log format: a log of LogVersion 3.2.11 comes out as 3.2.12 with its session configuration
 * brought up to date, and its events unchanged. Needs a display (Xvfb).
 */
class VersionUpdateTest {

	@Test
	@Disabled("open: LogFileTools.fixLogFile takes the session config from <ConfigFile> with getElementConfig, which looks for a <Config> element;"
			+ " the session config root is <C3FireSessionConfig>, so updateSessionConfig gets \"\" (reported to the global part)")
	void okButtonUpdatesTheSessionLogsToTheCurrentVersion(@TempDir Path logDir) throws Exception {
		Path session = SessionLogFixture.writeSessionLog(logDir.resolve("group1"), 1, "3.2.11");
		Path log = session.resolve("c3fire-1.log");
		String before = read(log);
		StringBuilder errors = new StringBuilder();
		Hashtable configHT = AnalysisTestSetup.createConfigHT();
		configHT.put("Analysis_LogFileExtractionDirectory", logDir.toString());

		// As LogFileMgr.createVersionUpdateMgr builds it
		VersionUpdateMgr mgr = new VersionUpdateMgr();
		mgr.setEnv(AnalysisTestSetup.createEnvironment());
		mgr.setConfigHT(configHT);
		mgr.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
		mgr.setModuleData(new ModuleData());
		mgr.setProcessInterface(new ProcessInterface() {
			public void setFootText(String text, Integer messageType) {
				if (messageType == MESSAGE_TYPE_ERROR) errors.append(text).append('\n');
			}
		});
		mgr.doInit();
		AnalysisTestSetup.button(mgr.getVersionUpdatePanel(), "Extract Log Files").doClick();
		mgr.processVersionUpdateEvents();

		assertEquals("", errors.toString());
		String after = read(log);
		assertFalse(after.equals(before));
		assertTrue(after.contains("LogVersion = \"3.2.12\""), after.substring(0, 400));
		assertTrue(after.contains("<ConfigFile>\n\r<C3FireSessionConfig"));
		String events = before.substring(before.indexOf("<Log>"), before.indexOf("</Log>"));
		assertTrue(after.contains(events));
	}

	private static String read(Path file) throws Exception {
		return new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1);
	}
}
