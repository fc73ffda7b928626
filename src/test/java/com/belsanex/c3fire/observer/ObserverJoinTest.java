package com.belsanex.c3fire.observer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.manager.ClientSide;
import com.belsanex.c3fire.observer.main.MainMgr;
import com.belsanex.c3fire.observer.ui.ObserverFrame;
import com.belsanex.c3fire.server.server.ServerTestFixture;
import com.belsanex.c3tool.net.message.Message;

import javax.swing.JTabbedPane;
import javax.swing.text.StyledDocument;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * An observer joins a session on a server started behind the licence check
 * on loopback. Its window holds the simulation map, the roles map, the fire chart and the mail
 * view (the session's ObserverConfig), and once the manager starts the session it runs with it and receives the
 * scenario's fire and mail as session log events (411); the mail shows in the mail view. Runs with the
 * working directory data/ and a display (Xvfb).
 */
class ObserverJoinTest {

	private ServerTestFixture fixture;
	private ClientSide observer;

	@BeforeEach
	void start() throws Exception {
		fixture = ServerTestFixture.start();
	}

	@AfterEach
	void stop() {
		if (observer != null) {
			observer.close();
		}
		fixture.stop();
	}

	@Test
	void observerJoinsAndFollowsTheSimulationAndTheMail() throws Exception {
		// The session exists before the observer asks for its data (211 -> 401).
		ServerTestFixture.TestClient manager = fixture.createSession();

		observer = new ClientSide(fixture.port);
		observer.joinAsObserver();
		ObserverMgr observerMgr = observer.observerMgr;
		MainMgr mainMgr = observerMgr.getMainMgr();
		assertTrue(((ObserverFrame) observer.env.getUIEnv().getMainFrame()).isShowing());
		JTabbedPane tabs = mainMgr.getMainPanel().getTabbedPane();
		// Four tabs in the order the session's ObserverConfig gives.
		assertEquals(4, tabs.getTabCount());
		assertSame(mainMgr.getSimulationMapPanel(), tabs.getSelectedComponent());
		assertSame(mainMgr.getRolesMapPanel(), tabs.getComponentAt(1));
		assertSame(mainMgr.getChartViewPanel(), tabs.getComponentAt(2));
		assertSame(mainMgr.getMailPanel(), tabs.getComponentAt(3));
		assertSame(mainMgr.getSimulationMapPanel(), mainMgr.getSimulationMapMgr().getMapMgr().getMapPanel().getParent());

		// the players take the roles and are ready, the manager starts the session
		RoleData[] roles = fixture.sessionMgr.sessionData.getRoleDataStorage().getRoleDataArray();
		for (int i = 0; i < roles.length; i++) {
			ServerTestFixture.TestClient player = fixture.connect();
			player.send(3, 204);
			player.send(3, 221, "RoleIDNr", Integer.valueOf(roles[i].idNr));
			player.await(222);
			player.send(4, 419, "RoleIDNr", Integer.valueOf(roles[i].idNr), "PlayerReady", Boolean.TRUE);
		}
		// Start (402) is sent only after 406, once every role is ready.
		manager.await(406);
		manager.send(4, 402);

		// The observer gets the same 407 as the manager.
		observer.await(407);
		assertEquals(SessionData.STATE_RUNNING, observer.sessionData.sessionState);
		assertTrue(observer.clientTimer.getTimeRunning());
		// the scenario's fire (00:00:02 at 10,10) and mail (00:00:03, FF1 to FF2, "Fire_at_10_10")
		// come as session log events
		observer.await(m -> isLogEvent(m, "11"));
		observer.await(m -> isLogEvent(m, "27"));
		// The mail's underscores show as spaces in the mail view: "Fire_at_10_10" is read as "Fire
		// at 10 10".
		StyledDocument mails = mainMgr.getMailPanel().mailSendStyledDocument;
		String text = mails.getText(0, mails.getLength());
		assertTrue(text.contains("FF1") && text.contains("Fire at 10 10"), text);
		// The manager test client has no teardown of its own, so it is closed here.
		manager.close();
	}

	private static boolean isLogEvent(Message message, String logType) {
		// LogData of a 411 must be a SessionLogData, or the cast throws.
		return message.messageTypeIDNr == 411 && logType.equals(((SessionLogData) message.ht.get("LogData")).logTypeIDSt);
	}
}
