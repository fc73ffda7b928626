package com.belsanex.c3fire.player;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.client.gate.PlayerReadyConfirmationDialog;
import com.belsanex.c3fire.client.gate.PlayerSide;
import com.belsanex.c3fire.player.ui.PlayerFrame;
import com.belsanex.c3fire.server.server.ServerTestFixture;
import com.belsanex.c3tool.ui.helpFrames.AboutFrame;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Window;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * When the server gives the role (222) the gate starts the player module: the
 * player window opens with the role's map view and asks whether the player is ready. Its OK sends
 * the ready message (4, 419); with every role ready the server tells the manager the session is
 * ready (406); its Help > About opens the About window. Server parts behind the licence check on
 * loopback; working directory data/; Xvfb.
 */
class PlayerWindowTest {

	private ServerTestFixture server;
	private PlayerSide player;

	@AfterEach
	void stop() {
		if (player != null)
			player.close();
		if (server != null)
			server.stop();
	}

	@Test
	void theRolesWindowOpensAndItsReadyConfirmationReachesTheServer() throws Exception {
		server = ServerTestFixture.start();
		ServerTestFixture.TestClient manager = server.createSession();
		ServerTestFixture.TestClient ff1 = server.enterRole("FF1");
		ff1.send(4, 419, "RoleIDNr", ff1.roleIDNr, "PlayerReady", Boolean.TRUE);

		player = new PlayerSide(server.port);
		player.pressPlayer();
		final PlayerMgr playerMgr = player.createPlayerMgr();
		PlayerReadyConfirmationDialog readyDialog = enterRoleAndAwaitTheReadyQuestion(1);
		assertNotNull(playerMgr.getPlayerMapViewMgr().getMapMgr(), "the role's map view is made");
		assertTrue(player.clientData.getRoleData().idName.equals("FF2"));

		SwingUtilities.invokeAndWait(readyDialog.okButton::doClick);
		manager.await(406);
		clientThread.join(5000);

		// Help > About opens the About window
		((PlayerFrame) player.env.getUIEnv().getMainFrame()).getPlayerMenuBar().menuHelpAbout.doClick();
		boolean aboutShown = false;
		for (int i = 0; i < 250 && !aboutShown; i++) {
			for (Window window : Window.getWindows())
				aboutShown |= window instanceof AboutFrame && window.isShowing();
			Thread.sleep(20);
		}
		assertTrue(aboutShown, "the About window opens");
	}

	@Test
	void aClosedMapViewLeavesTheTimersEventsToTheOtherListeners() throws Exception {
		server = ServerTestFixture.start();
		server.createSession();
		player = new PlayerSide(server.port);
		player.pressPlayer();
		final PlayerMgr playerMgr = player.createPlayerMgr();
		PlayerReadyConfirmationDialog readyDialog = enterRoleAndAwaitTheReadyQuestion(0);
		SwingUtilities.invokeAndWait(readyDialog.okButton::doClick);
		clientThread.join(5000);

		// the map view is closed, as PlayerMgr.reconstructPlayer does, while the client's timer
		// goes on; a listener added after it (as the new map view's are) hears the session start
		playerMgr.getPlayerMapViewMgr().close();
		final boolean[] heard = new boolean[1];
		player.clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_STATE, event -> heard[0] = true);
		player.clientTimer.setTimeRunning(true);
		assertTrue(heard[0], "the timer's start reaches the listeners after the closed map view's");
	}

	private Thread clientThread;

	/** The gate enters the role; the client's own thread hands the answer to the gate, as the ready question is modal. */
	private PlayerReadyConfirmationDialog enterRoleAndAwaitTheReadyQuestion(int roleIndex) throws Exception {
		final Message enterRoleOk = player.enterRole(roleIndex);
		clientThread = new Thread() {
			public void run() {
				player.gateMgr.parseMessage(enterRoleOk);
			}
		};
		clientThread.start();
		PlayerReadyConfirmationDialog readyDialog = null;
		for (int i = 0; i < 500 && readyDialog == null; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof PlayerReadyConfirmationDialog && window.isVisible())
					readyDialog = (PlayerReadyConfirmationDialog) window;
			Thread.sleep(20);
		}
		assertNotNull(readyDialog, "the player is asked whether he is ready");
		return readyDialog;
	}
}
