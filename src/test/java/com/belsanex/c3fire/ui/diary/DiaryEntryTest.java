/*
 * Tests the client diary without a server: an unconnected Connection keeps outgoing messages in
 * its send queue, where the test reads them. The first test builds a full DiaryMgr for a role with
 * both diary windows, a running clock and a session log that collects entries in a vector; it
 * sends a note, feeds the numbered note back as a server message and reads it in the view panel.
 * The second test builds the edit panel alone with a clock that was never set running.
 * NoConfigCheck stands in for the config check in both.
 */
package com.belsanex.c3fire.ui.diary;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.diary.DiaryData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.net.client.Connection;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * A role with diary read and write windows writes a note; the note goes to the server
 * (module 7, 601) with spaces and line breaks encoded, and the note the server sends back (602)
 * can be read in the view panel as it was typed. Needs a display (Xvfb).
 */
class DiaryEntryTest {

	/**
	 * The client number stamped as sender on every outgoing message.
	 */
	private static final Integer CLIENT_ID = new Integer(7);

	@Test
	void aWrittenNoteGoesToTheServerAndTheReturnedNoteIsReadAsTyped() {
		Connection connection = new Connection();
		ClientData clientData = new ClientData();
		clientData.setIDNr(CLIENT_ID);
		clientData.setConnection(connection);

		RoleData roleData = new RoleData();
		roleData.idNr = 2;
		roleData.idName = "FireChief";
		roleData.clientData = clientData;
		roleData.displayDiaryReadWindow = true;
		roleData.displayDiaryWriteWindow = true;
		// Window size and panel positions and sizes as "x,y" and "w,h" strings; the view panel
		// takes the top half and the editor the bottom half of 400 by 300.
		Hashtable layout = new Hashtable();
		layout.put("DIARYSIZE", "400,300");
		layout.put("DIARYDIARYVIEWPANELPOS", "0,0");
		layout.put("DIARYDIARYVIEWPANELSIZE", "400,150");
		layout.put("DIARYDIARYEDITPANELPOS", "0,150");
		layout.put("DIARYDIARYEDITPANELSIZE", "400,150");
		roleData.setUserInterfaceLayoutHTNoUpdate(layout);

		Hashtable configUIHT = new Hashtable();
		configUIHT.put("MainFontName", "Dialog");
		configUIHT.put("MainFontSize", "12");

		Environment env = new Environment();
		env.setUIEnv(new UIEnv());

		ClientTimer clientTimer = new ClientTimer(new ThreadGroup("DiaryEntryTest"), 3);
		// With the time not running nothing is sent, as the second test shows.
		clientTimer.setTimeRunning(true);
		// Collects every session log entry; final so the anonymous class can add to it.
		final Vector logged = new Vector();

		DiaryMgr diaryMgr = new DiaryMgr();
		diaryMgr.setEnv(env);
		diaryMgr.setRoleData(roleData);
		diaryMgr.setConfigUIHT(configUIHT);
		diaryMgr.setClientTimer(clientTimer);
		diaryMgr.setSessionLog(new SessionLogInterface() {
			public void log(SessionLogData sessionLogData) {
				logged.add(sessionLogData);
			}
		});
		diaryMgr.setConfigCheckInterface(new NoConfigCheck());
		diaryMgr.doInit();
		diaryMgr.setEnabled(true);

		DiaryEditPanel editPanel = diaryMgr.getDiaryEditPanel();
		assertNotNull(editPanel, "a role with a write window gets the diary editor");
		// The line break and spaces are sent encoded: "|" for the break and "_" for each space.
		editPanel.mailTextArea.setText("Fire at B4\nsend two trucks");
		editPanel.sendButton.doClick();

		// The connection is never opened, so the message stays in the queue, where it can be read.
		assertEquals(1, connection.nrOfMessagesInSendQueue());
		Message sent = connection.getMessageInSendQueueHT();
		assertEquals(601, sent.messageTypeIDNr);
		assertEquals(7, sent.receiverModuleIDNr);
		assertEquals(CLIENT_ID, sent.senderIDNr);
		assertEquals(MessageInfo.serverIDNr, sent.receiverIDNr);
		DiaryData note = (DiaryData) sent.ht.get("DiaryData");
		assertEquals("FireChief", note.creator);
		// "Fire at B4\nsend two trucks" becomes "Fire_at_B4|send_two_trucks".
		assertEquals("Fire_at_B4|send_two_trucks", note.text);
		assertEquals("", editPanel.mailTextArea.getText(), "the editor is cleared after sending");

		// the server numbers the note, stamps its time and sends it to every diary reader
		note.idNr = 1;
		note.time = "00:01:10";
		Hashtable ht = new Hashtable();
		ht.put("DiaryData", note);
		// Arrives as a message from the server to this client, module 7, type 602.
		diaryMgr.parseMessage(new Message(MessageInfo.serverIDNr, CLIENT_ID, 7, 602, ht));

		DiaryViewPanel viewPanel = diaryMgr.getDiaryViewPanel();
		// Moves from no note to the first one, number 1.
		viewPanel.nextButton.doClick();
		assertEquals(1, viewPanel.currentDiaryNr);
		// The copied text is decoded back to spaces and a line break.
		viewPanel.copyToEditButton.doClick();
		assertEquals("Fire at B4\nsend two trucks", editPanel.mailTextArea.getText());
		// Only the newest log entry is checked, by its type string.
		assertEquals("33", ((SessionLogData) logged.lastElement()).logTypeIDSt);
	}

	@Test
	void nothingIsSentWhileTheSessionTimeStands() {
		Connection connection = new Connection();
		ClientData clientData = new ClientData();
		clientData.setIDNr(CLIENT_ID);
		clientData.setConnection(connection);
		RoleData roleData = new RoleData();
		roleData.idName = "FireChief";
		roleData.clientData = clientData;
		roleData.setUserInterfaceLayoutHTNoUpdate(new Hashtable());
		Environment env = new Environment();
		env.setUIEnv(new UIEnv());
		// Never set running, which is what this test relies on.
		ClientTimer clientTimer = new ClientTimer(new ThreadGroup("DiaryEntryTest2"), 3);

		DiaryEditPanel editPanel = new DiaryEditPanel();
		editPanel.setEnv(env);
		editPanel.setRoleData(roleData);
		editPanel.setConfigUIHT(new Hashtable());
		editPanel.setConfigCheckInterface(new NoConfigCheck());
		editPanel.setTimer(clientTimer);
		editPanel.doInit();
		// Used without DiaryMgr, so the panel's own doInit and layoutMake are both called here.
		editPanel.layoutMake();
		editPanel.setEnabled(true);

		editPanel.mailTextArea.setText("paused note");
		editPanel.sendButton.doClick();
		assertEquals(0, connection.nrOfMessagesInSendQueue());
		// The unsent text is kept in the editor.
		assertFalse(editPanel.mailTextArea.getText().length() == 0, "the text stays for later");
	}

	/**
	 * Accepts every config note and always reports that no error is shown.
	 */
	private static class NoConfigCheck implements ConfigCheckInterface {
		public void setFootText(String aConfigCheckMessage, Integer aMessageType) {
		}

		public void setSessionID(Integer aSessionID) {
		}

		public void setSessionConfigSt(String aSessionConfig) {
		}

		public void setSessionScenarioSt(String aSessionScenario) {
		}

		public boolean isDisplaingConfigError() {
			return false;
		}

		public void doUpdate() {
		}
	}
}
