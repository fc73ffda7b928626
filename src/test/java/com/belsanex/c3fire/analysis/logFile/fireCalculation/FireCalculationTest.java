package com.belsanex.c3fire.analysis.logFile.fireCalculation;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belsanex.c3fire.analysis.AnalysisTestSetup;
import com.belsanex.c3fire.analysis.SessionLogFixture;
import com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * After the log-file generation tab has split a session log into its tables, the
 * Calculation tab counts fire, mail and command events of every session with the shipped
 * calculation configuration and writes the sums of all sessions to *CalcTotal.txt in the chosen
 * directory. Needs a display (Xvfb): the tools open their configuration check window.
 */
public class FireCalculationTest {

	@Test
	void calculationWritesTheFireMailAndCommandSums(@TempDir Path logDir) throws Exception {
		SessionLogFixture.writeSessionLog(logDir.resolve("group1"), 1);
		StringBuilder errors = new StringBuilder();
		Hashtable configHT = AnalysisTestSetup.createConfigHT();
		configHT.put("Analysis_LogFileCalculationDirectory", logDir.toString());
		calculate(logDir, configHT, errors);

		assertEquals("", errors.toString());
		// Fire: started at event 5 (00:00:10), two cells burning, no closed-out cells
		String[] fire = lastRow(logDir.resolve("FireCalcTotal.txt"));
		assertEquals("5", fire[18]);
		assertEquals("00:00:10", fire[19]);
		assertEquals("2", fire[23]);
		assertEquals("0", fire[24]);
		// Commands: all 3, FF1 2, FF2 1
		String[] command = lastRow(logDir.resolve("CommandCalcTotal.txt"));
		assertEquals("3", command[18]);
		assertEquals("2", command[19]);
		assertEquals("1", command[20]);
		// Mail: one mail sent
		String[] mail = lastRow(logDir.resolve("MailCalcTotal.txt"));
		assertEquals("1", mail[18]);
	}

	@Test
	void aSessionWithTwoLogFilesIsCountedOnce(@TempDir Path logDir) throws Exception {
		Path session = SessionLogFixture.writeSessionLog(logDir.resolve("group1"), 1);
		Files.copy(session.resolve("c3fire-1.log"), session.resolve("c3fire-1-copy.log"));
		Hashtable configHT = AnalysisTestSetup.createConfigHT();
		configHT.put("Analysis_LogFileCalculationDirectory", logDir.toString());
		calculate(logDir, configHT, new StringBuilder());
		// The two head lines and one row for the session
		assertEquals(3, Files.readAllLines(logDir.resolve("FireCalcTotal.txt"), StandardCharsets.ISO_8859_1).stream().filter(l -> l.trim().length() > 0).count());
	}

	@Test
	void stopPressedAsTheCalculationStartsCalculatesNoSession(@TempDir Path logDir) throws Exception {
		SessionLogFixture.writeSessionLog(logDir.resolve("group1"), 1);
		Hashtable configHT = AnalysisTestSetup.createConfigHT();
		configHT.put("Analysis_LogFileCalculationDirectory", logDir.toString());
		calculate(logDir, configHT, new StringBuilder(), true);
		assertEquals(0, Files.size(logDir.resolve("FireCalcTotal.txt")));
	}

	public static void calculate(Path logDir, Hashtable configHT, StringBuilder errors) throws Exception {
		calculate(logDir, configHT, errors, false);
	}

	/** Log File Generation, then Calculate Fire in the Calculation tab, on every session under logDir; stop: Stop as it starts. */
	private static void calculate(Path logDir, Hashtable configHT, StringBuilder errors, boolean stop) throws Exception {
		FireCalculationMgr calculation = new FireCalculationMgr();
		ProcessInterface processOutput = new ProcessInterface() {
			public void setFootText(String text, Integer messageType) {
				if (messageType == MESSAGE_TYPE_ERROR) errors.append(text).append('\n');
				// Only the calculation's start line is NORMAL
				if (stop && messageType == MESSAGE_TYPE_NORMAL) AnalysisTestSetup.button(calculation.getFireCalculationPanel(), "Stop").doClick();
			}
		};
		LogFileGenerationMgr generation = new LogFileGenerationMgr();
		generation.setEnv(AnalysisTestSetup.createEnvironment());
		generation.setConfigHT(configHT);
		generation.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
		generation.setModuleData(new ModuleData());
		generation.setConfigLanguageHT(new Hashtable());
		generation.setProcessInterface(processOutput);
		generation.doInit();
		generation.requestLogFileGeneration(logDir.toString());
		generation.processLogFileGenerationEvents();

		// As LogFileMgr.createFireCalculationMgr builds it
		calculation.setEnv(AnalysisTestSetup.createEnvironment());
		calculation.setConfigHT(configHT);
		calculation.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
		calculation.setModuleData(new ModuleData());
		calculation.setConfigLanguageHT(new Hashtable());
		calculation.setProcessInterface(processOutput);
		calculation.doInit();
		AnalysisTestSetup.button(calculation.getFireCalculationPanel(), "Calculate Fire").doClick();
		calculation.processCalculationEvents();
	}

	private static String[] lastRow(Path file) throws Exception {
		String[] rows = new String(Files.readAllBytes(file), StandardCharsets.ISO_8859_1).split("\n\r|\r\n|\n");
		String last = "";
		for (String row : rows) if (row.trim().length() > 0) last = row;
		return last.split("\t", -1);
	}
}
