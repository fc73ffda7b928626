package com.belsanex.c3fire;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.analysis.AnalysisTestSetup;
import com.belsanex.c3fire.analysis.logFile.chart.ChartMgr;
import com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculationMgr;
import com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr;
import com.belsanex.c3fire.analysis.logFile.report.ReportMgr;
import com.belsanex.c3fire.client.gate.PlayerReadyConfirmationDialog;
import com.belsanex.c3fire.client.gate.PlayerSide;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.manager.ClientSide;
import com.belsanex.c3fire.player.PlayerMgr;
import com.belsanex.c3fire.player.playerMapView.PlayerMapViewMgr;
import com.belsanex.c3fire.server.server.ServerTestFixture;
import com.belsanex.c3fire.ui.diary.DiaryEditPanel;
import com.belsanex.c3fire.ui.mail.MailSendPanel;
import com.belsanex.c3fire.ui.sessionControl.SessionControlPanel;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.tools.FileFilterSuffix;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * One whole session as users run it, on loopback, with the server's parts started behind the
 * licence check: a manager creates the session from the shipped files through the gate, the
 * player of FF1 takes the role in its player window, confirms ready, sends its unit to the
 * scenario's fire, mails FF2 and writes in the diary, and sees the fire once the unit is near;
 * the manager stops the session, whose log is then replayed and run through the analysis tools'
 * log file generation, fire calculation, charts and reports. Working directory data/; needs a
 * display (Xvfb).
 */
class WholeSessionTest {

	private ServerTestFixture server;
	private ClientSide manager;
	private PlayerSide player;
	private ClientSide replay;
	/**
	 * Volatile because the pump thread reads it while stop() on the JUnit thread clears it;
	 * otherwise the pump loop might never see the change.
	 */
	private volatile boolean playerRunning = true;

	@AfterEach
	void stop() {
		// Cleared before anything is closed, so the pump stops polling the player's connection
		// first.
		playerRunning = false;
		// Each side is null-checked because the test may fail before it is created; they close in
		// reverse order of creation, server last.
		if (replay != null)
			replay.close();
		if (player != null)
			player.close();
		if (manager != null)
			manager.close();
		if (server != null)
			server.stop();
	}

	@Test
	void aSessionIsPlayedStoppedReplayedAndAnalysed(@TempDir Path userDir, @TempDir Path analysisDir) throws Exception {
		server = ServerTestFixture.start();

		// 2. the manager: the gate's map browser offers the .gif images of the map folder
		String[] maps = new File("map").list(new FileFilterSuffix("gif"));
		assertNotNull(maps);
		assertEquals(1, maps.length, "the shipped map can be picked in the gate");
		manager = new ClientSide(server.port);
		// the gate sends the configuration as its version update gives it: the licence table
		// names no current version (GateMgr.sendConfigFiles, updateSessionConfigDialog)
		manager.env.setLicenseInfoHT(server.sla.getLicenseInfoHT()); // the server's licence table (103)
		String config = manager.env.sessionConfigTool.updateSessionConfig(ServerTestFixture.readText(ServerTestFixture.SESSION_CONFIG),
				manager.sessionData.getModuleData(), manager.configCheckOutput, ServerTestFixture.SESSION_CONFIG);
		Path configFile = Files.write(userDir.resolve("Basic.con"), config.getBytes(StandardCharsets.UTF_8));
		manager.joinAsManager(configFile.toString(), ServerTestFixture.SCENARIO, "map/" + maps[0]);

		// 3. the player takes FF1 through the gate, its window opens and it confirms ready
		player = new PlayerSide(server.port);
		player.pressPlayer();
		PlayerMgr playerMgr = player.createPlayerMgr();
		// The watcher starts before the role is entered, so it is already polling when the modal
		// ready dialog appears; it gives up silently after 20 seconds.
		pressOkWhenReadyDialogShown();
		player.gateMgr.parseMessage(player.enterRole(0));
		// From here on, the pump thread parses all incoming messages for the player until stop()
		// clears playerRunning.
		pumpPlayerMessages(playerMgr);
		ServerTestFixture.TestClient ff2 = server.enterRole("FF2");
		// FF2 has no window; the fixture's client sends its ready confirmation directly, so the
		// manager can start the session with both roles ready.
		ff2.send(4, 419, "RoleIDNr", ff2.roleIDNr, "PlayerReady", Boolean.TRUE);
		manager.await(406);
		SessionControlPanel control = manager.managerMgr.getManagerMapViewMgr().getSessionControlMgr().getSessionControlPanel();
		SwingUtilities.invokeAndWait(control.startButton::doClick);
		manager.await(407);
		// Waits at most 100 × 50 ms = 5 s for the start to reach the player's timer.
		for (int i = 0; i < 100 && !player.clientTimer.getTimeRunning(); i++)
			Thread.sleep(50);
		assertTrue(player.clientTimer.getTimeRunning(), "the player's session runs");

		PlayerMapViewMgr mapView = playerMgr.getPlayerMapViewMgr();
		int u1 = player.sessionData.getUnitDataStorage().getUnitWithIDName("U1").getIDNr();
		MailSendPanel mail = mapView.getMailMgr().getMailSendPanel();
		DiaryEditPanel diary = mapView.getDiaryMgr().getDiaryEditPanel();
		// All of the player's actions run on the event thread in one batch and in this order,
		// before any log line is awaited.
		SwingUtilities.invokeAndWait(() -> {
			mapView.getMapMgr().getUnitClientControl().setUnitIntentionCalledByClient(u1, new Point(10, 10));
			mail.mailTextArea.setText("Fire at 10 10");
			button(mail, "FF2").doClick();
			diary.mailTextArea.setText("U1 sent to the fire");
			diary.sendButton.doClick();
		});
		// the unit moves, the mail and the note are logged; near the fire the unit reports it to FF1
		assertTrue(logContains("val = \"12 0 2 5 5 10 10 ", 15));
		assertTrue(logContains("val = \"27 0 FF2 Fire_at_10_10\"", 5));
		assertTrue(logContains("val = \"31 0 1 U1_sent_to_the_fire\"", 5));
		assertTrue(logContains("val = \"15 0 0 10 10 ", 30), "the player is told of the fire");

		// 5. the manager stops the session; its log is complete
		SwingUtilities.invokeAndWait(control.stopButton::doClick);
		manager.await(409);
		assertEquals(SessionData.STATE_STOPPED, server.sessionMgr.sessionData.sessionState);
		String id = server.sessionMgr.sessionData.sessionID;
		// For a session ID of 7, the log is
		// <SessionLog_SessionLogDirectory>/c3fire-7/c3fire-7.log.
		File sessionDir = new File((String) server.configHT.get("SessionLog_SessionLogDirectory"), "c3fire-" + id);
		File log = new File(sessionDir, "c3fire-" + id + ".log");
		assertTrue(logContains("</C3FireLog>", 5));

		// the manager's Exit ends the session and restarts the server (Server.run, restartServer);
		// the next user picks the log from disk and replays it
		Path copy = Files.createDirectories(analysisDir.resolve("group1").resolve(sessionDir.getName()));
		Files.copy(log.toPath(), copy.resolve(log.getName()));
		Files.copy(new File(sessionDir, "map-" + id + ".gif").toPath(), copy.resolve("map-" + id + ".gif"));
		SwingUtilities.invokeAndWait(control.exitButton::doClick);
		// Exit sets the server's restart flag; the fixture is stopped and started again, and the
		// replay connects to the new server's port.
		assertTrue(waitFor(() -> server.server.restartServer, 5));
		server.stop();
		server = ServerTestFixture.start();
		replay = new ClientSide(server.port);
		replay.joinAsReplay(copy.resolve(log.getName()).toString(), copy.resolve("map-" + id + ".gif").toString());
		assertNotNull(replay.replayMgr);
		assertTrue(replay.sessionData.logEventVector.size() > 0);

		// analysis: log file generation, then the fire calculation of the session
		StringBuilder errors = new StringBuilder();
		ProcessInterface processOutput = new ProcessInterface() {
			public void setFootText(String text, Integer messageType) {
				if (messageType == MESSAGE_TYPE_ERROR)
					errors.append(text).append('\n');
			}
		};
		Hashtable configHT = AnalysisTestSetup.createConfigHT();
		configHT.put("Analysis_LogFileCalculationDirectory", analysisDir.toString());
		LogFileGenerationMgr generation = new LogFileGenerationMgr();
		generation.setEnv(AnalysisTestSetup.createEnvironment());
		generation.setConfigHT(configHT);
		generation.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
		generation.setModuleData(new ModuleData());
		generation.setConfigLanguageHT(new Hashtable());
		generation.setProcessInterface(processOutput);
		generation.doInit();
		generation.requestLogFileGeneration(analysisDir.toString());
		generation.processLogFileGenerationEvents();
		FireCalculationMgr calculation = new FireCalculationMgr();
		calculation.setEnv(AnalysisTestSetup.createEnvironment());
		calculation.setConfigHT(configHT);
		calculation.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
		calculation.setModuleData(new ModuleData());
		calculation.setConfigLanguageHT(new Hashtable());
		calculation.setProcessInterface(processOutput);
		calculation.doInit();
		AnalysisTestSetup.button(calculation.getFireCalculationPanel(), "Calculate Fire").doClick();
		calculation.processCalculationEvents();
		assertEquals("", errors.toString());
		String fire = new String(Files.readAllBytes(analysisDir.resolve("FireCalcTotal.txt")), StandardCharsets.ISO_8859_1);
		assertTrue(fire.contains("00:00:02"), "the fire starts at 00:00:02: " + fire);
		String mails = new String(Files.readAllBytes(analysisDir.resolve("MailCalcTotal.txt")), StandardCharsets.ISO_8859_1);
		assertTrue(mails.trim().length() > 0);

		// then its charts and its reports from the calculations
		ChartMgr chart = new ChartMgr();
		chart.setEnv(AnalysisTestSetup.createEnvironment());
		chart.setConfigHT(configHT);
		chart.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
		chart.setProcessInterface(processOutput);
		chart.setModuleData(new ModuleData());
		chart.setConfigLanguageHT(new Hashtable());
		chart.doInit();
		// the Chart tab shows the charts while it makes them (the log tool's window holds it)
		JFrame chartTab = new JFrame();
		chartTab.add(chart.getChartPanel());
		chartTab.setSize(800, 640);
		chartTab.setVisible(true);
		AnalysisTestSetup.button(chart.getChartPanel(), "Create Charts").doClick();
		chart.processChartEvents();
		// The chart manager is closed before the frame that shows its panel is disposed.
		chart.close();
		chartTab.dispose();
		ReportMgr report = new ReportMgr();
		report.setEnv(AnalysisTestSetup.createEnvironment());
		report.setConfigHT(configHT);
		report.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
		report.setProcessInterface(processOutput);
		report.setModuleData(new ModuleData());
		report.setConfigLanguageHT(new Hashtable());
		report.doInit();
		report.requestLogFileGeneration(analysisDir.toString());
		report.processReportEvents();
		// The builder is shared by every tool, so this also catches errors reported by the charts
		// and the reports.
		assertEquals("", errors.toString());
		Path measurements = copy.resolve("Measurements");
		assertTrue(Files.size(measurements.resolve("Charts/SessionRoleCommandCountOne.png")) > 0);
		assertTrue(Files.size(measurements.resolve("Reports/SessionMailText.pdf")) > 0);
	}

	/** The receiver's send button (named after the role). */
	private static JButton button(Container container, String name) {
		// Searches depth first and returns the first button with the name, or null if there is
		// none.
		for (Component component : container.getComponents()) {
			if (component instanceof JButton && name.equals(component.getName()))
				return (JButton) component;
			if (component instanceof Container) {
				JButton inner = button((Container) component, name);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}

	/** True when the session log holds the text within the given seconds. */
	private boolean logContains(String text, int seconds) throws Exception {
		// Each call rereads the whole session log from the server.
		return waitFor(() -> server.readSessionLog().contains(text), seconds);
	}

	private static boolean waitFor(java.util.concurrent.Callable<Boolean> condition, int seconds) throws Exception {
		// Polls every 100 ms until the deadline. The long multiplier keeps seconds * 1000 from
		// overflowing int, and zero seconds returns false without calling the condition.
		for (long end = System.currentTimeMillis() + seconds * 1000L; System.currentTimeMillis() < end; Thread.sleep(100)) {
			try {
				if (condition.call())
					return true;
			} catch (java.io.IOException e) {
				// not written yet
			}
		}
		return false;
	}

	/** The user's OK in the player's ready dialog, which shows modal, once it shows. */
	private static void pressOkWhenReadyDialogShown() {
		Thread user = new Thread(() -> {
			for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end;) {
				for (Window window : Window.getWindows()) {
					if (window instanceof PlayerReadyConfirmationDialog && window.isShowing()) {
						// The click is queued on the event thread because Swing components must be
						// touched there; the modal dialog's own event loop still dispatches it.
						SwingUtilities.invokeLater(((PlayerReadyConfirmationDialog) window).okButton::doClick);
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "WholeSessionTest-user");
		user.setDaemon(true);
		user.start();
	}

	/** Client.run / Client.parseMessage for the player: the gate's messages and the session's. */
	private void pumpPlayerMessages(PlayerMgr playerMgr) {
		Thread pump = new Thread(() -> {
			while (playerRunning) {
				// When the queue is empty, the pump sleeps 20 ms before polling again.
				Message message = player.connection.getMessageInReceiveQueueHT();
				if (message == null) {
					try {
						Thread.sleep(20);
					} catch (InterruptedException e) {
						return;
					}
				} else if (message.receiverModuleIDNr == 3) {
					player.gateMgr.parseMessage(message);
				} else if (message.receiverModuleIDNr >= 4 && message.receiverModuleIDNr <= 13 && message.receiverModuleIDNr != 9
						&& message.receiverModuleIDNr != 10) {
					playerMgr.parseMessage(message);
				}
			}
		}, "WholeSessionTest-player");
		pump.setDaemon(true);
		pump.start();
	}
}
