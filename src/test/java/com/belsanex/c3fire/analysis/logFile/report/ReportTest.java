package com.belsanex.c3fire.analysis.logFile.report;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.analysis.AnalysisTestSetup;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Report tab turns the calculations of a session (Measurements/Calculations, as the
 * Calculation tab writes them) into the PDF reports of the shipped report configuration, with the
 * shipped JasperReports templates. The program reads its templates relative to the data folder it
 * is started from, so the report runs in a JVM started in data/. Needs a display (Xvfb).
 */
class ReportTest {

	@Test
	void okButtonMakesThePdfReportsOfTheSession(@TempDir Path logDir) throws Exception {
		Path measurements = logDir.resolve("group1/session1/Measurements");
		Files.createDirectories(measurements.resolve("Calculations"));
		Files.createDirectories(measurements.resolve("LogFiles"));
		write(measurements.resolve("Calculations/command.xml"),
				"<CommandCalculations>\r\n<SessionInfo SessionName=\"session1\" SessionNumber=\"1\" GroupName=\"group1\" ConditionName=\"c1\"/>\r\n"
				+ "<RoleCommandCountList><RoleCommandCount Role=\"Sum\" Count=\"7\"/></RoleCommandCountList>\r\n</CommandCalculations>\r\n");
		write(measurements.resolve("Calculations/CommandCountSQL.txt"),
				"\"RoleCommandCount\",\"Sum\",\"Any One\",\"7\"\r\n\"RoleCommandCount\",\"A\",\"Any One\",\"5\"\r\n");
		write(measurements.resolve("Calculations/MailCountSQL.txt"),
				"\"MailSendCount\",\"A\",\"Any One\",\"3\"\r\n");
		write(measurements.resolve("LogFiles/RoleSendMailFixRoleSQL.txt"),
				"\"12\",\"00:01:10\",\"A\",\"B\",\"Fire at 10,12|send F1\"\r\n");

		assertEquals(0, run(logDir, "ok"));

		for (String name : new String[] { "SessionCommandCount", "SessionMailCount", "SessionMailText" }) {
			byte[] pdf = Files.readAllBytes(measurements.resolve("Reports/" + name + ".pdf"));
			assertEquals("%PDF", new String(pdf, 0, 4, StandardCharsets.ISO_8859_1), name);
		}
	}

	@Test
	void stopPressedAsTheRunStartsMakesNoReport(@TempDir Path logDir) throws Exception {
		Path calculations = Files.createDirectories(logDir.resolve("group1/session1/Measurements/Calculations"));
		write(calculations.resolve("command.xml"), "<CommandCalculations>\r\n</CommandCalculations>\r\n");
		assertEquals(0, run(logDir, "stop"));
		assertFalse(Files.exists(calculations.resolveSibling("Reports")));
	}

	/** Run in a JVM started in data/, with "stop": Stop pressed as the run starts; returns its exit value. */
	private static int run(Path logDir, String button) throws Exception {
		Process report = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-cp", System.getProperty("java.class.path"), Run.class.getName(), logDir.toString(), button)
				.directory(AnalysisTestSetup.DATA).inheritIO().start();
		assertTrue(report.waitFor(120, TimeUnit.SECONDS));
		return report.exitValue();
	}

	private static void write(Path file, String text) throws Exception {
		Files.write(file, text.getBytes(StandardCharsets.ISO_8859_1));
	}

	/** The Report tab as LogFileMgr.createReportMgr builds it, OK pressed on the given directory (args[0]). */
	public static class Run {
		public static void main(String[] args) throws Exception {
			StringBuilder errors = new StringBuilder();
			Hashtable configHT = AnalysisTestSetup.createConfigHT();
			configHT.put("Analysis_LogFileCalculationDirectory", args[0]);
			ReportMgr reportMgr = new ReportMgr();
			reportMgr.setEnv(AnalysisTestSetup.createEnvironment());
			reportMgr.setConfigHT(configHT);
			reportMgr.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
			reportMgr.setProcessInterface(new ProcessInterface() {
				public void setFootText(String text, Integer messageType) {
					if (messageType == MESSAGE_TYPE_ERROR) errors.append(text);
					// Only the run's start line is NORMAL
					if (args[1].equals("stop") && messageType == MESSAGE_TYPE_NORMAL) AnalysisTestSetup.button(reportMgr.getReportPanel(), "Stop").doClick();
				}
			});
			reportMgr.setModuleData(new ModuleData());
			reportMgr.setConfigLanguageHT(new Hashtable());
			reportMgr.doInit();
			reportMgr.requestLogFileGeneration(args[0]);
			reportMgr.processReportEvents();
			System.out.println(errors);
			System.exit(errors.length() == 0 ? 0 : 1);
		}
	}
}
