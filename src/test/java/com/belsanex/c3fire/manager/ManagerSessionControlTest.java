package com.belsanex.c3fire.manager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.client.gate.PlayerSide;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.server.server.ServerTestFixture;
import com.belsanex.c3fire.ui.sessionControl.SessionControlPanel;

import java.awt.Container;
import java.awt.Window;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The manager controls the session. A manager joins a server started behind the licence
 * check on loopback, its window is built from the session's ManagerConfig, the two players take
 * their roles and report ready (406 enables the session control), and the manager's Start, Pause
 * and Stop buttons run the server's session (402/403/404 answered by 407/408/409). Runs with the
 * working directory data/ and a display (Xvfb).
 */
class ManagerSessionControlTest {

	private ServerTestFixture fixture;
	private ClientSide manager;

	@BeforeEach
	void start() throws Exception {
		fixture = ServerTestFixture.start();
	}

	@AfterEach
	void stop() {
		// Null when the test failed before the client was made.
		if (manager != null) {
			manager.close();
		}
		fixture.stop();
	}

	@Test
	void managerStartsPausesAndStopsTheSessionOnTheServer() throws Exception {
		manager = new ClientSide(fixture.port);
		manager.joinAsManager(ServerTestFixture.SESSION_CONFIG, ServerTestFixture.SCENARIO, ServerTestFixture.MAP_IMAGE);
		ManagerMgr managerMgr = manager.managerMgr;
		// the window: the map view is the main panel's tab, the session control sits on it
		for (int i = 0; i < 100 && !manager.env.getUIEnv().getMainFrame().isShowing(); i++) {
			Thread.sleep(50);
		}
		// Waits up to 5 s (100 × 50 ms) for the frame to show.
		assertTrue(manager.env.getUIEnv().getMainFrame().isShowing());
		// The main panel's first component is the tab pane.
		JTabbedPane tabs = (JTabbedPane) managerMgr.getManagerMainPanel().getComponent(0);
		assertSame(managerMgr.getManagerMapViewPanel(), tabs.getComponentAt(0));
		SessionControlPanel sessionControl = managerMgr.getManagerMapViewMgr().getSessionControlMgr().getSessionControlPanel();
		assertSame(managerMgr.getManagerMapViewPanel(), sessionControl.getParent());

		RoleData[] roles = fixture.sessionMgr.sessionData.getRoleDataStorage().getRoleDataArray();
		// One test client per role: log in as player (204), ask for the role (221), wait for it
		// (222), then report ready on module 4 (419).
		for (int i = 0; i < roles.length; i++) {
			ServerTestFixture.TestClient player = fixture.connect();
			player.send(3, 204);
			player.send(3, 221, "RoleIDNr", Integer.valueOf(roles[i].idNr));
			player.await(222);
			player.send(4, 419, "RoleIDNr", Integer.valueOf(roles[i].idNr), "PlayerReady", Boolean.TRUE);
		}
		// 406 comes only once every role is ready.
		manager.await(406);
		assertEquals(SessionData.STATE_READY, managerMgr.getSessionData().sessionState);

		click(sessionControl.startButton);
		manager.await(407);
		assertEquals(SessionData.STATE_RUNNING, managerMgr.getSessionData().sessionState);
		assertEquals(SessionData.STATE_RUNNING, fixture.sessionMgr.sessionData.sessionState);
		// The client timer runs only after 407.
		assertTrue(manager.clientTimer.getTimeRunning());

		click(sessionControl.pauseButton);
		manager.await(408);
		assertEquals(SessionData.STATE_PAUSED, managerMgr.getSessionData().sessionState);
		assertEquals(SessionData.STATE_PAUSED, fixture.sessionMgr.sessionData.sessionState);

		// paused, the session goes on with Start and ends with Stop
		click(sessionControl.startButton);
		// From paused, Start resumes the session; no new session is made.
		manager.await(407);
		assertEquals(SessionData.STATE_RUNNING, managerMgr.getSessionData().sessionState);

		click(sessionControl.stopButton);
		manager.await(409);
		assertEquals(SessionData.STATE_STOPPED, managerMgr.getSessionData().sessionState);
		assertEquals(SessionData.STATE_STOPPED, fixture.sessionMgr.sessionData.sessionState);
	}

	/**
	 * The manager's Save. Pressed while the session runs, it marks a save point (425) that
	 * the server writes as session &lt;id&gt;-1 when the session stops (436 names it); pressed after
	 * the stop, the server asks for a name (426) and saves the session under it (433 -> 428).
	 */
	@Test
	void managerSavesTheSession() throws Exception {
		manager = new ClientSide(fixture.port);
		manager.joinAsManager(ServerTestFixture.SESSION_CONFIG, ServerTestFixture.SCENARIO, ServerTestFixture.MAP_IMAGE);
		SessionControlPanel sessionControl = manager.managerMgr.getManagerMapViewMgr().getSessionControlMgr().getSessionControlPanel();
		// FF1 and FF2 are the session's roles; all must be ready for 406.
		for (String role : new String[] { "FF1", "FF2" }) {
			ServerTestFixture.TestClient player = fixture.enterRole(role);
			player.send(4, 419, "RoleIDNr", player.roleIDNr, "PlayerReady", Boolean.TRUE);
		}
		manager.await(406);
		click(sessionControl.startButton);
		manager.await(407);
		click(sessionControl.saveButton);
		// Started before Stop, as the panes come while Stop is handled. Three panes are answered
		// in turn; only the second gets text, the name the stopped session is saved under below.
		answerDialogs(null, "mgrsaved", null);
		click(sessionControl.stopButton);
		// The save point made while running is written as "<id>-1" when the session stops.
		assertTrue(manager.await(436).ht.get("SessionNames").toString().startsWith(manager.sessionData.sessionID + "-1"));

		click(sessionControl.saveButton);
		manager.await(428);
		File folder = new File((String) fixture.configHT.get("SessionLog_SessionLogDirectory"));
		// Saved sessions are folders named "c3fire-" plus the session name.
		assertTrue(new File(folder, "c3fire-" + manager.sessionData.sessionID + "-1").isDirectory());
		assertTrue(new File(folder, "c3fire-mgrsaved/c3fire-mgrsaved.log").isFile());
	}

	/** The user's answers to the next option panes shown, in turn: types the text (if any), presses OK. */
	private static void answerDialogs(String... texts) {
		Thread user = new Thread(() -> {
			long end = System.currentTimeMillis() + 20000;
			for (String text : texts) {
				JDialog dialog = null;
				// All texts share one 20 s deadline, not 20 s each.
				while (dialog == null && System.currentTimeMillis() < end) {
					for (Window window : Window.getWindows())
						if (window instanceof JDialog && window.isShowing() && PlayerSide.find((JDialog) window, JOptionPane.class) != null)
							dialog = (JDialog) window;
					pause();
				}
				JDialog shown = dialog;
				// No pane came: give up quietly. The test then fails on its own await.
				if (shown == null)
					return;
				// Text and click are done on the event thread.
				SwingUtilities.invokeLater(() -> {
					if (text != null)
						((JTextField) PlayerSide.find(shown, JTextField.class)).setText(text);
					((JButton) PlayerSide.find((Container) PlayerSide.find(shown, JOptionPane.class), JButton.class)).doClick();
				});
				// Wait until the pane closes so the next round does not answer the same dialog
				// again.
				while (shown.isShowing() && System.currentTimeMillis() < end)
					pause();
			}
		}, "ManagerSessionControlTest-user");
		user.setDaemon(true);
		user.start();
	}

	private static void pause() {
		try {
			Thread.sleep(50);
		} catch (InterruptedException e) {
		}
	}

	private static void click(JButton button) throws Exception {
		// the session control enables its buttons on the event thread
		for (int i = 0; i < 100 && !button.isEnabled(); i++) {
			Thread.sleep(50);
		}
		assertTrue(button.isEnabled(), button.getText());
		// invokeAndWait, so the click has been handled before the following await.
		SwingUtilities.invokeAndWait(button::doClick);
	}
}
