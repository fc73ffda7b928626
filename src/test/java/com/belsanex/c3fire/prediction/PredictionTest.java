/*
 * A player module is checked with fire prediction turned on, and the prediction storage's event
 * queue is tested on its own. The first test creates a session and enters role FF2. Before the
 * enter-role answer is parsed, it marks the role as predicting and adds the prediction layout to
 * the session configuration, so the player module builds a PredictionMgr. It then lights a cell on
 * the prediction map and steps the time forward to check that the fire spreads. The second test
 * needs no server and checks that the queue keeps its time order.
 */
package com.belsanex.c3fire.prediction;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.client.gate.PlayerReadyConfirmationDialog;
import com.belsanex.c3fire.client.gate.PlayerSide;
import com.belsanex.c3fire.global.fire.FireStatePrediction;
import com.belsanex.c3fire.global.fire.FireStatePredictionStorage;
import com.belsanex.c3fire.player.PlayerMgr;
import com.belsanex.c3fire.server.server.ServerTestFixture;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Point;
import java.awt.Window;

import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * A role with fire prediction gets the prediction panel next to its map. A fire set on
 * the prediction map spreads in predicted time when the player steps the time forward. The
 * prediction module is licensed only by the licence (refused here), so the test gives the role
 * the prediction and the session the prediction window's layout itself.
 * Server parts behind the licence check on loopback; working directory data/; Xvfb.
 */
class PredictionTest {

	private ServerTestFixture server;
	private PlayerSide player;

	/**
	 * A test that fails before assigning these fields leaves them null, so each one is checked
	 * before it is closed.
	 */
	@AfterEach
	void stop() {
		if (player != null)
			player.close();
		if (server != null)
			server.stop();
	}

	@Test
	void aFireSetInThePredictionSpreadsWhenTheTimeIsSteppedForward() throws Exception {
		server = ServerTestFixture.start();
		server.createSession();
		player = new PlayerSide(server.port);
		player.pressPlayer();
		final PlayerMgr playerMgr = player.createPlayerMgr();
		final Message enterRoleOk = player.enterRole(1);
		// This must be set before the answer is parsed, because the player module decides from the
		// role data whether to build a prediction.
		player.sessionData.getRoleDataStorage().getRoleWithIDName("FF2").prediction = true;
		addPredictionLayout(player.env.sessionConfigTool.getSessionConfigDoc());
		// The ready question is modal, so parseMessage blocks until OK is pressed. Running it off
		// the test thread lets the test go on while the dialog is open.
		Thread clientThread = new Thread() {
			public void run() {
				player.gateMgr.parseMessage(enterRoleOk);
			}
		};
		clientThread.start();
		PlayerReadyConfirmationDialog readyDialog = null;
		// The loop polls up to 500 times, 20 ms apart, which gives the dialog about ten seconds to
		// appear.
		for (int i = 0; i < 500 && readyDialog == null; i++) {
			for (Window window : Window.getWindows())
				if (window instanceof PlayerReadyConfirmationDialog && window.isVisible())
					readyDialog = (PlayerReadyConfirmationDialog) window;
			Thread.sleep(20);
		}
		assertNotNull(readyDialog);

		PredictionMgr predictionMgr = playerMgr.getPredictionMgr();
		assertNotNull(predictionMgr, "the role has a prediction");
		assertNotNull(predictionMgr.getPredictionPanel());
		FireStatePredictionStorage predicted = predictionMgr.getFireStatePredictionStorage();

		// Cell (10,10) gets state 2. Its neighbour (11,10) still holds 1, so the fire has not
		// spread yet.
		predictionMgr.updateFireStateCalledByClient(2, new Point(10, 10));
		assertEquals(2, predicted.fireCurrentStateMatrix[10][10]);
		assertEquals(1, predicted.fireCurrentStateMatrix[11][10]);

		predictionMgr.forward300ButtonPressed();
		predictionMgr.forward300ButtonPressed();
		// The loop counts cells in the 5×5 square around (10,10) whose state is not 1. Only the
		// lit cell counts before stepping, so a count above 1 means the fire has spread.
		int burning = 0;
		for (int x = 8; x <= 12; x++)
			for (int y = 8; y <= 12; y++)
				if (predicted.fireCurrentStateMatrix[x][y] != 1)
					burning++;
		assertTrue(burning > 1, "the fire has spread to neighbouring cells in 10 predicted minutes");

		// Pressing OK releases the blocked parseMessage, so the client thread can finish before
		// the join.
		SwingUtilities.invokeAndWait(readyDialog.okButton::doClick);
		clientThread.join(5000);
	}

	@Test
	void aPredictionEarlierThanAllOthersGoesToTheFrontOfTheQueue() {
		FireStatePredictionStorage storage = new FireStatePredictionStorage();
		storage.insertToEventQueue(new FireStatePrediction(2, new Point(3, 3), 20, 0f, 0));
		// The return value is the insert position: the event at time 10 goes ahead of the one at
		// 20, at index 0.
		assertEquals(0, storage.insertToEventQueue(new FireStatePrediction(2, new Point(4, 4), 10, 0f, 0)));
		assertEquals(10, ((FireStatePrediction) storage.elementAt(0)).time, "the queue stays in time order");
		// An empty storage gives a zero-length array, not null.
		assertEquals(0, new FireStatePredictionStorage().getAllFireStatePredictionInArrayForTime(10).length);
	}

	/** The prediction window's layout, which a session with the prediction module holds. */
	private static void addPredictionLayout(Document doc) {
		Element uiLayout = doc.createElement("PredicitonUILayout");
		Element layout = doc.createElement("PredicitonControlLayout");
		uiLayout.appendChild(layout);
		doc.getDocumentElement().appendChild(uiLayout);
		// Each row holds the object's Name, followed by attribute name/value pairs. For example,
		// the "Time" row gives Pos="0,0", Size="130,40" and Visible="True".
		String[][] objects = {
				{ "Map", "Pos", "140,0", "Size", "401,401", "Visible", "True" },
				{ "Time", "Pos", "0,0", "Size", "130,40", "Visible", "True" },
				{ "PredictionTime", "Pos", "0,50", "Size", "130,40", "Visible", "True" },
				{ "TimeStep", "Pos", "0,100", "Size", "130,150", "Visible", "True", "ButtonOrientation", "Vertical" },
				{ "TimeControl", "Pos", "0,260", "Size", "130,60", "Visible", "True" },
				{ "GotoTimeControl", "Pos", "0,330", "Size", "130,60", "Visible", "True" },
				{ "Manager", "Pos", "0,400", "Size", "130,80", "Visible", "True", "ButtonOrientation", "Vertical" },
				{ "PointerPosition", "Pos", "0,490", "Size", "130,50", "Visible", "True" },
				{ "FirePalette", "Pos", "550,0", "Size", "130,140", "Visible", "True", "Enabeled", "True", "VisibleFires", "Fire BurnedOut" },
				{ "SymbolPalette", "Visible", "False", "Enabeled", "False" },
				{ "ObjectPalette", "Visible", "False", "Enabeled", "False", "VisibleObjects", "" },
				{ "UnitPalette", "Visible", "False", "PositionEnabeled", "False", "IntentionEnabeled", "False" },
				{ "MapLayerQuickSelect", "Visible", "False" } };
		for (int i = 0; i < objects.length; i++) {
			Element object = doc.createElement("Object");
			object.setAttribute("Name", objects[i][0]);
			// Starting at 1 and stepping by 2 reads each name with its value. This works because
			// every row has an odd length.
			for (int a = 1; a < objects[i].length; a += 2)
				object.setAttribute(objects[i][a], objects[i][a + 1]);
			layout.appendChild(object);
		}
	}
}
