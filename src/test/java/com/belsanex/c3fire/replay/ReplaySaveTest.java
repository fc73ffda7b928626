package com.belsanex.c3fire.replay;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.manager.ClientSide;
import com.belsanex.c3fire.replay.replayMapView.ui.GotoTimeControlPanel;
import com.belsanex.c3fire.replay.replayMapView.ui.ReplayControlPanel;
import com.belsanex.c3fire.replay.replayMapView.ui.ReplayMapViewPanel;
import com.belsanex.c3fire.replay.replayMapView.ui.ReportControlPanel;
import com.belsanex.c3fire.server.server.ServerTestFixture;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * A session log written here, in the server's session log folder, is played
 * back by its session number (208) by the replay of a server started behind the licence check on
 * loopback. The replay jumps to 00:00:04 with its go-to-time panel (the ReplayConfig shows it),
 * which plays the events before that time, and its Save has the server save the position as a new
 * session log in that folder (427 with the number of the last event played, answered by 428).
 * Runs with the working directory data/ and a display (Xvfb).
 */
class ReplaySaveTest {

	private ServerTestFixture fixture;
	private ClientSide replay;

	@BeforeEach
	void start() throws Exception {
		fixture = ServerTestFixture.start();
	}

	@AfterEach
	void stop() {
		if (replay != null) {
			replay.close();
		}
		fixture.stop();
	}

	@Test
	void replayPlaysALogToATimeAndSavesThePosition() throws Exception {
		File folder = new File(new File((String) fixture.configHT.get("SessionLog_SessionLogDirectory")), "c3fire-rpl");
		writeSession(folder, "rpl");

		replayBySessionNumber("rpl");
		ReplayMgr replayMgr = replay.replayMgr;
		assertTrue(replay.env.getUIEnv().getMainFrame().isShowing());
		// the events the replay plays: scenario (10) and fire (11) events
		assertEquals(4, replay.sessionData.logEventVector.size());

		// go to 00:00:04 with the go-to-time panel: the events up to that time are played (the
		// fire at 10,10 and the one at 11,10, nr 6)
		ReplayMapViewPanel mapView = replayMgr.getReplayMapViewMgr().getReplayMapViewPanel();
		GotoTimeControlPanel gotoTime = find(mapView, GotoTimeControlPanel.class);
		assertSame(mapView, gotoTime.getParent());
		assertEquals(new Point(0, 210), gotoTime.getLocation());
		goToSecond(gotoTime, "04");
		assertEquals(4, replay.clientTimer.getTimeCounter());

		// pause, then save the position under a new name: the server writes the log up to the last
		// event played (nr 6) into its session log folder and says it is done
		ReplayControlPanel control = find(mapView, ReplayControlPanel.class);
		SwingUtilities.invokeAndWait(control.startButton::doClick);
		SwingUtilities.invokeAndWait(control.pauseButton::doClick);
		answerNextDialog("rplpart");
		SwingUtilities.invokeAndWait(control.saveButton::doClick);
		answerNextDialog(null);
		replay.await(428);
		File saved = new File(folder.getParentFile(), "c3fire-rplpart/c3fire-rplpart.log");
		String log = new String(Files.readAllBytes(saved.toPath()), "UTF-8");
		assertTrue(log.contains("<Event nr = \"6\"") && !log.contains("<Event nr = \"7\""), log);
	}

	@Test
	void replayAtTheLogsLastEventSavesTheWholeLog() throws Exception {
		// the position saved is the log's last event (nr 7), so there is no next event to cut at
		String log = savedLogAt("end", "30");
		assertTrue(log.contains("<Event nr = \"7\""), log);
	}

	@Test
	void replayToATimeBeforeTheNextEventSavesOnlyTheEventsPlayed() throws Exception {
		// at 00:00:03 the fire at 11,10 (nr 6, at 00:00:04) has not come yet
		String log = savedLogAt("mid", "03");
		assertTrue(log.contains("<Event nr = \"4\"") && !log.contains("<Event nr = \"6\""), log);
	}

	@Test
	void aSaveWithoutANameLeavesTheReplayControllable() throws Exception {
		File folder = new File(new File((String) fixture.configHT.get("SessionLog_SessionLogDirectory")), "c3fire-cnc");
		writeSession(folder, "cnc");
		replayBySessionNumber("cnc");
		ReplayControlPanel control = find(replay.replayMgr.getReplayMapViewMgr().getReplayMapViewPanel(), ReplayControlPanel.class);
		// the name dialog left empty, as when it is cancelled
		answerNextDialog("");
		SwingUtilities.invokeAndWait(control.saveButton::doClick);
		assertTrue(control.startButton.isEnabled() && control.saveButton.isEnabled());
	}

	@Test
	void replayOfALogChosenFromTheLogFolderSaves() throws Exception {
		// the gate's Replay > Select Log Folder, the log picked from the server's session log folder
		File folder = new File(new File((String) fixture.configHT.get("SessionLog_SessionLogDirectory")), "c3fire-sel");
		writeSession(folder, "sel");
		replay = new ClientSide(fixture.port);
		replay.joinAsReplay(new File(folder, "c3fire-sel.log").getPath(), new File(folder, "map-sel.gif").getPath());
		ReplayControlPanel control = find(replay.replayMgr.getReplayMapViewMgr().getReplayMapViewPanel(), ReplayControlPanel.class);
		answerNextDialog("selpart");
		SwingUtilities.invokeAndWait(control.saveButton::doClick);
		answerNextDialog(null);
		replay.await(428);
		assertTrue(new File(folder.getParentFile(), "c3fire-selpart/c3fire-selpart.log").exists());
	}

	@Test
	void reportControlSavesTheMapViewInTheSessionLogFolder() throws Exception {
		File folder = new File(new File((String) fixture.configHT.get("SessionLog_SessionLogDirectory")), "c3fire-img");
		writeSession(folder, "img");
		// the session's replay layout with its report control shown
		File log = new File(folder, "c3fire-img.log");
		Files.write(log.toPath(), new String(Files.readAllBytes(log.toPath()), "UTF-8")
				.replace("\"ReportControl\" Pos=\"0,280\" Size=\"250,60\" Visible=\"False\"", "\"ReportControl\" Pos=\"0,280\" Size=\"250,60\" Visible=\"True\"").getBytes("UTF-8"));
		replayBySessionNumber("img");
		replay.configHT.put("DefaultFiles_SessionLogDirectory", folder.getPath());
		ReportControlPanel report = find(replay.replayMgr.getReplayMapViewMgr().getReplayMapViewPanel(), ReportControlPanel.class);
		SwingUtilities.invokeAndWait(find(report, JButton.class)::doClick);
		assertTrue(ImageIO.read(new File(folder, "image.gif")).getWidth() > 0);
	}

	/** Replays session id to the given second, saves it as "<id>part" and returns the saved log. */
	private String savedLogAt(String id, String second) throws Exception {
		File folder = new File(new File((String) fixture.configHT.get("SessionLog_SessionLogDirectory")), "c3fire-" + id);
		writeSession(folder, id);
		replayBySessionNumber(id);
		ReplayMapViewPanel mapView = replay.replayMgr.getReplayMapViewMgr().getReplayMapViewPanel();
		goToSecond(find(mapView, GotoTimeControlPanel.class), second);
		ReplayControlPanel control = find(mapView, ReplayControlPanel.class);
		answerNextDialog(id + "part");
		SwingUtilities.invokeAndWait(control.saveButton::doClick);
		answerNextDialog(null);
		replay.await(428);
		return new String(Files.readAllBytes(new File(folder.getParentFile(), "c3fire-" + id + "part/c3fire-" + id + "part.log").toPath()), "UTF-8");
	}

	/** The replay user's steps: log in (203 -> 205), Replay, the session number, Selected Session. */
	private void replayBySessionNumber(String sessionID) throws Exception {
		replay = new ClientSide(fixture.port);
		replay.send(3, 203);
		replay.await(205);
		replay.sessionData.replay = true;
		replay.send(3, 208, "SessionID", sessionID);
		replay.await(406);
	}

	/** Goes to 00:00:<seconds> with the go-to-time panel. */
	private static void goToSecond(GotoTimeControlPanel gotoTime, String seconds) throws Exception {
		List<JTextField> fields = findAll(gotoTime, JTextField.class);
		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText("00");
			fields.get(1).setText("00");
			fields.get(2).setText(seconds);
			find(gotoTime, JButton.class).doClick();
		});
	}

	/**
	 * A session folder as the server writes it: configuration, scenario, map and session log (its
	 * lines end with CR LF, as the program writes them on the Windows hosts it was made for).
	 */
	private static void writeSession(File folder, String name) throws Exception {
		folder.mkdirs();
		String config = ServerTestFixture.readText(ServerTestFixture.SESSION_CONFIG);
		// the embedded configuration without its XML declaration, which may only start a document
		String embeddedConfig = config.substring(config.indexOf("?>") + 2).trim();
		String scenario = ServerTestFixture.readText(ServerTestFixture.SCENARIO);
		Files.write(new File(folder, "configuration-" + name + ".con").toPath(), config.getBytes("UTF-8"));
		Files.write(new File(folder, "scenario-" + name + ".sce").toPath(), scenario.getBytes("UTF-8"));
		Files.copy(Paths.get(ServerTestFixture.MAP_IMAGE), new File(folder, "map-" + name + ".gif").toPath());
		String log = "<C3FireLog>\r\n\r\n"
				+ "<SessionInfo\r\n  C3FireVersion = \"\"\r\n  LogVersion = \"3.2.12\"\r\n  LicenseID = \"\"\r\n  SessionIDName = \"" + name + "\"\r\n"
				+ "  SessionConfigFileName = \"Basic.con\"\r\n  SessionScenarioFileName = \"Basic.sce\"\r\n  Name = \"Basic\"\r\n  ScenarioName = \"Basic\"\r\n/>\r\n\r\n"
				+ "<ConfigFile>\r\n" + embeddedConfig + "\r\n</ConfigFile>\r\n\r\n"
				+ "<ScenarioFile>\r\n" + scenario + "\r\n</ScenarioFile>\r\n\r\n"
				+ "<RoleIDNrs>\r\n  <Role IdNr = \"0\" IdName = \"FF1\" />\r\n  <Role IdNr = \"1\" IdName = \"FF2\" />\r\n</RoleIDNrs>\r\n\r\n"
				+ "<UnitIDNrs>\r\n  <Unit IdNr = \"0\" IdName = \"U1\" />\r\n  <Unit IdNr = \"1\" IdName = \"U2\" />\r\n</UnitIDNrs>\r\n\r\n"
				+ "<Log>\r\n"
				+ "<Event nr = \"0\" time =\"00:00:00\" val = \"17 1 -1\" />\r\n"
				+ "<Event nr = \"1\" time =\"00:00:00\" val = \"13 0 0 1 5 5 5 5 0 0.0 0.0 0.0 0 0.0 0\" />\r\n"
				+ "<Event nr = \"2\" time =\"00:00:00\" val = \"13 1 1 1 15 15 15 15 0 0.0 0.0 0.0 0 0.0 0\" />\r\n"
				+ "<Event nr = \"3\" time =\"00:00:02\" val = \"10 StartFire 10 10\" />\r\n"
				+ "<Event nr = \"4\" time =\"00:00:02\" val = \"11 2 10 10\" />\r\n"
				+ "<Event nr = \"5\" time =\"00:00:03\" val = \"27 0 FF2 Fire_at_10_10\" />\r\n"
				+ "<Event nr = \"6\" time =\"00:00:04\" val = \"11 2 11 10\" />\r\n"
				+ "<Event nr = \"7\" time =\"00:00:30\" val = \"11 2 12 10\" />\r\n"
				+ "</Log>\r\n</C3FireLog>\r\n";
		Files.write(new File(folder, "c3fire-" + name + ".log").toPath(), log.getBytes("UTF-8"));
	}

	/** The user's answer to the next option pane shown: types the text (if any) and presses OK. */
	private static void answerNextDialog(String text) {
		Thread user = new Thread(() -> {
			long end = System.currentTimeMillis() + 20000;
			while (System.currentTimeMillis() < end) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog && window.isShowing() && !findAll(window, JOptionPane.class).isEmpty()) {
						SwingUtilities.invokeLater(() -> {
							if (text != null) {
								find(window, JTextField.class).setText(text);
							}
							find(window, JButton.class).doClick();
						});
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return;
				}
			}
		}, "ReplaySaveTest-user");
		user.setDaemon(true);
		user.start();
	}

	private static <T extends Component> T find(Container container, Class<T> type) {
		return findAll(container, type).get(0);
	}

	private static <T extends Component> List<T> findAll(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) {
				found.add(type.cast(component));
			}
			if (component instanceof Container) {
				found.addAll(findAll((Container) component, type));
			}
		}
		return found;
	}
}
