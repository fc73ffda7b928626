package com.belsanex.c3fire.analysis.logFile.chart;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.analysis.AnalysisTestSetup;
import com.belsanex.c3fire.analysis.SessionLogFixture;
import com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculationTest;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The Chart tab makes the charts of the calculated command counts of a session
 * (Measurements/Calculations/command.xml, as the Calculation tab writes it) and saves them as
 * PNG files in Measurements/Charts, with the shipped chart configuration. The chart tool opens a
 * window while it works, so this needs a display (Xvfb).
 */
class ChartTest {

	/** The calculated command counts of one session, as the Calculation tab writes them. */
	private static final String COMMAND_XML = "<CommandCalculations>\r\n\r\n"
				+ "<SessionInfo SessionName=\"session1\" SessionNumber=\"1\" GroupName=\"group1\" GroupNumber=\"1\" ServerNumber=\"1\"/>\r\n\r\n"
				+ "  <General StopProcessingWhenNoMoreFire = \"false\"/>\r\n\r\n"
				+ "  <RoleCommandCountList>\r\n"
				+ "    <RoleCommandCount Role = \"Sum\" Count = \"7\"/>\r\n"
				+ "    <RoleCommandCount Role = \"A\" Count = \"5\"/>\r\n"
				+ "    <RoleCommandCount Role = \"B\" Count = \"2\"/>\r\n"
				+ "  </RoleCommandCountList>\r\n"
				+ "  <UnitCommandCountList>\r\n"
				+ "    <UnitCommandCount Unit = \"Sum\" Count = \"7\"/>\r\n"
				+ "    <UnitCommandCount Unit = \"F1\" Count = \"4\"/>\r\n"
				+ "    <UnitCommandCount Unit = \"F2\" Count = \"3\"/>\r\n"
				+ "  </UnitCommandCountList>\r\n"
				+ "</CommandCalculations>\r\n";

	@Test
	void createChartsButtonMakesThePngFilesOfTheSession(@TempDir Path logDir) throws Exception {
		Path calculations = logDir.resolve("group1/session1/Measurements/Calculations");
		Files.createDirectories(calculations);
		Files.write(calculations.resolve("command.xml"), COMMAND_XML.getBytes(StandardCharsets.UTF_8));

		StringBuilder footText = new StringBuilder();
		Hashtable configHT = AnalysisTestSetup.createConfigHT();
		configHT.put("Analysis_LogFileCalculationDirectory", logDir.toString());
		JFrame frame = new JFrame();
		ChartMgr chartMgr = createCharts(configHT, footText, frame, false);

		Path charts = logDir.resolve("group1/session1/Measurements/Charts");
		BufferedImage roleChart = ImageIO.read(charts.resolve("SessionRoleCommandCountOne.png").toFile());
		assertEquals(640, roleChart.getWidth());
		assertEquals(480, roleChart.getHeight());
		assertTrue(new File(charts.toFile(), "SessionUnitCommandCountOne.png").length() > 0);
		assertFalse(footText.toString().contains("Error"), footText.toString());
		assertTrue(footText.toString().contains("All Generation Done"));
		chartMgr.close();
		frame.dispose();
	}

	/**
	 * The time charts of the base processing: the Calculation tab, with the shipped calculation
	 * configuration, makes the 10-second interval data of a session log, and the Chart tab draws them.
	 */
	@Test
	void timeChartsDrawTheIntervalDataOfASession(@TempDir Path logDir) throws Exception {
		Path session = SessionLogFixture.writeSessionLog(logDir.resolve("group1"), 1);
		Hashtable configHT = AnalysisTestSetup.createConfigHT();
		configHT.put("Analysis_LogFileCalculationDirectory", logDir.toString());
		FireCalculationTest.calculate(logDir, configHT, new StringBuilder());
		JFrame frame = new JFrame();
		ChartMgr chartMgr = createCharts(configHT, new StringBuilder(), frame, false);

		// One unit of FF1 near the fire, at every 10-second tick
		String nearFire = new String(Files.readAllBytes(session.resolve("Measurements/Calculations/BaseInterval0010/UnitNearFire-1Interval0010Base.txt")));
		assertTrue(nearFire.contains("\"00:01:30\",\"1\",{\"1\",\"0\"}"), nearFire);
		// U2 next to the school (the sixth object type) once FF2 commands it, to the end
		String nearObject = new String(Files.readAllBytes(session.resolve("Measurements/Calculations/BaseInterval0010/UnitNearObject-1Interval0010Base.txt")));
		assertTrue(nearObject.contains("\"00:30:00\",{{\"0\",{\"0\",\"0\",}},{\"0\",{\"0\",\"0\",}},{\"0\",{\"0\",\"0\",}},{\"0\",{\"0\",\"0\",}},{\"0\",{\"0\",\"0\",}},{\"1\",{\"0\",\"1\",}}}"), nearObject);
		for (String chart : new String[] { "UnitNearFire-1", "UnitInactive", "UnitNoWater", "UnitNearHouseOrSchool-1" }) {
			assertEquals(640, ImageIO.read(session.resolve("Measurements/Charts/BaseProcessing" + chart + ".png").toFile()).getWidth());
		}
		chartMgr.close();
		frame.dispose();
	}

	@Test
	void stopPressedAsTheRunStartsMakesNoChart(@TempDir Path logDir) throws Exception {
		Path calculations = Files.createDirectories(logDir.resolve("group1/session1/Measurements/Calculations"));
		Files.write(calculations.resolve("command.xml"), COMMAND_XML.getBytes(StandardCharsets.UTF_8));
		Hashtable configHT = AnalysisTestSetup.createConfigHT();
		configHT.put("Analysis_LogFileCalculationDirectory", logDir.toString());
		JFrame frame = new JFrame();
		createCharts(configHT, new StringBuilder(), frame, true).close();
		frame.dispose();
		assertFalse(Files.exists(calculations.resolveSibling("Charts")));
	}

	/**
	 * The chart manager as LogFileMgr.createChartMgr builds it, its panel in a shown window as in
	 * the Log tool (a chart is saved once it is drawn), then OK in the Chart tab and the log
	 * tool's loop runs the request; stop: Stop pressed as the run starts.
	 */
	private static ChartMgr createCharts(Hashtable configHT, StringBuilder footText, JFrame frame, boolean stop) throws Exception {
		ChartMgr chartMgr = new ChartMgr();
		chartMgr.setEnv(AnalysisTestSetup.createEnvironment());
		chartMgr.setConfigHT(configHT);
		chartMgr.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
		chartMgr.setProcessInterface(new ProcessInterface() {
			public void setFootText(String text, Integer messageType) {
				footText.append(text).append('\n');
				// Only the run's start line is NORMAL
				if (stop && messageType == MESSAGE_TYPE_NORMAL) AnalysisTestSetup.button(chartMgr.getChartPanel(), "Stop").doClick();
			}
		});
		chartMgr.setModuleData(new ModuleData());
		chartMgr.setConfigLanguageHT(new Hashtable());
		chartMgr.doInit();
		SwingUtilities.invokeAndWait(() -> {
			frame.add(chartMgr.getChartPanel());
			frame.setSize(800, 700);
			frame.setVisible(true);
		});
		AnalysisTestSetup.button(chartMgr.getChartPanel(), "Create Charts").doClick();
		chartMgr.processChartEvents();
		return chartMgr;
	}
}
