package com.belsanex.c3fire.ui.mail;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.belsanex.c3fire.client.gate.PlayerSide;
import com.belsanex.c3fire.global.mail.MailData;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.server.server.ServerTestFixture;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A player writes a mail in the mail send panel of the shipped session layout and sends
 * it to the other role with the receiver's button. The mail goes out (6, 501) and the server
 * hands it to the receiver (502 unread count, 503 read request, 504 the mail) as it was typed.
 * Server parts behind the licence check on loopback; working directory data/; needs Xvfb.
 */
class MailSendTest {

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
	void aMailSentReachesTheOtherRoleAsTyped() throws Exception {
		server = ServerTestFixture.start();
		server.createSession();
		ServerTestFixture.TestClient ff1 = server.enterRole("FF1");

		// The test client holds FF1, so the player side works as FF2.
		player = new PlayerSide(server.port);
		player.pressPlayer();
		player.enterRole(1);
		RoleData ff2 = player.sessionData.getRoleDataStorage().getRoleWithIDName("FF2");
		// FF2's client data is set to the player's, so the mail manager sends through the player's
		// connection.
		ff2.clientData = player.clientData;

		// as the player's map view creates it (PlayerMapViewMgr)
		MailMgr mailMgr = new MailMgr();
		mailMgr.setEnv(player.env);
		mailMgr.setSessionData(player.sessionData);
		mailMgr.setClientTimer(player.clientTimer);
		mailMgr.setConfigCheckInterface(player.configCheck);
		mailMgr.setRoleData(ff2);
		mailMgr.setRoleDataStorage(player.sessionData.getRoleDataStorage());
		mailMgr.setCodeBase(player.codeBase);
		mailMgr.doInit();
		mailMgr.setEnabled(true);

		MailSendPanel mailSendPanel = mailMgr.getMailSendPanel();
		assertNotNull(mailSendPanel, "the shipped layout shows the mail send panel");
		mailSendPanel.mailTextArea.setText("Fire at 10,12\nneed help");
		// Buttons are found by component name, ignoring case.
		JButton toFF1 = button(mailSendPanel, "FF1");
		assertNotNull(toFF1, "a send button for the receiver FF1");
		// The click runs on the Swing event thread and is finished before the test goes on.
		SwingUtilities.invokeAndWait(toFF1::doClick);

		ff1.await(502);
		ff1.send(6, 503);
		MailData mail = (MailData) ff1.await(504).ht.get("Mail");
		// The sender is the sending role, FF2.
		assertEquals("FF2", mail.from);
		// Spaces arrive as underscores and the line break as "|"; the comma is kept.
		assertEquals("Fire_at_10,12|need_help", mail.mail);
	}

	/**
	 * Searches nested containers depth first and returns the first match, or null when none is
	 * found.
	 */
	private static JButton button(Container container, String name) {
		for (int i = 0; i < container.getComponentCount(); i++) {
			Component component = container.getComponent(i);
			if (component instanceof JButton && name.equalsIgnoreCase(component.getName()))
				return (JButton) component;
			if (component instanceof Container) {
				JButton inner = button((Container) component, name);
				if (inner != null)
					return inner;
			}
		}
		return null;
	}
}
