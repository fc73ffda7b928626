/*
 * Builds the analysis frame, the configuration check window and a MapStateViewMgr as the analysis
 * tool wires them, with the shipped client config aimed at a two-line fire log. Extract is pressed
 * on the event thread, and the test samples pixels of the map's workplace buffer. Errors from the
 * foot text and from the check window must both be empty. The burning cells must share a colour
 * that differs from an unburnt forest cell.
 */
package com.belsanex.c3fire.analysis.map.mapStateView;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.belsanex.c3fire.analysis.AnalysisTestSetup;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.analysis.ui.AnalysisPanel;
import com.belsanex.c3fire.analysis.ui.ProcessInterface;
import com.belsanex.c3fire.client.client.ClientConfig;
import com.belsanex.c3fire.client.gate.PlayerSide;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Hashtable;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Tools > Map, map state view: Extract draws the shipped session's map with the fire
 * states of a fire log (fire_event.txt, as Log File Generation writes it). Needs a display (Xvfb).
 */
class MapStateViewTest {

	@Test
	void extractShowsTheMapWithTheFireOfTheFireLog(@TempDir Path dir) throws Exception {
		Path fireLog = dir.resolve("fire_event.txt");
		// The same two fire rows that LogFileGenerationTest expects in fire_event.txt.
		Files.write(fireLog, "5,00:00:10,2,10,10\r\n10,00:01:10,2,11,10\r\n".getBytes());
		StringBuilder errors = new StringBuilder();
		// The shipped client config names the session config, background and image folder
		Hashtable configHT = new ClientConfig().parseFile(new File(AnalysisTestSetup.DATA, "web/C3FireClientConfig.xml").getPath(), null);
		// Aims the map state view at the temporary fire log instead of one from a session.
		configHT.put("Analysis_MapStateViewFireLogFile", fireLog.toString());

		// The frame as AnalysisMgr.doInit builds it
		Hashtable configUIHT = AnalysisTestSetup.createConfigUIHT();
		AnalysisFrame analysisFrame = new AnalysisFrame();
		AnalysisPanel analysisPanel = new AnalysisPanel();
		analysisFrame.setConfigUIHT(configUIHT);
		Environment env = AnalysisTestSetup.createEnvironment();
		analysisFrame.setEnv(env);
		analysisFrame.setAnalysisPanel(analysisPanel);
		analysisPanel.setConfigUIHT(configUIHT);
		analysisPanel.setMainFrame(analysisFrame);
		analysisPanel.doInit();
		// The panel is initialised before the frame that holds it.
		analysisFrame.doInit();

		// The client's configuration check window (Client.createConfigCheckOutput)
		ConfigCheckFrame configCheck = new ConfigCheckFrame();
		configCheck.setEnv(env);
		configCheck.setConfigUIHT(configUIHT);
		JTextArea configCheckText = new JTextArea();
		// Messages from the configuration check land in this text area, which the error assertion
		// also reads.
		configCheck.setConfigCheckListScrollPanelViewport(configCheckText);
		configCheck.doInit();

		// As the analysis MapMgr.createMapStateViewMgr builds it
		MapStateViewMgr mgr = new MapStateViewMgr();
		mgr.setEnv(env);
		// The code base is data/web, the same folder the client config was read from.
		mgr.setCodeBase(new File(AnalysisTestSetup.DATA, "web/").toURI().toURL());
		mgr.setConfigHT(configHT);
		mgr.setConfigUIHT(configUIHT);
		mgr.setAnalysisFrame(analysisFrame);
		mgr.setModuleData(new ModuleData());
		mgr.setProcessInterface(new ProcessInterface() {
			public void setFootText(String text, Integer messageType) {
				if (messageType == MESSAGE_TYPE_ERROR) errors.append(text).append('\n');
			}
		});
		mgr.setConfigCheckInterface(configCheck);
		mgr.doInit();
		// invokeAndWait runs showing, Extract and validate on the event thread and returns only
		// when they are done, so the buffer is drawn before it is read.
		SwingUtilities.invokeAndWait(() -> {
			analysisPanel.setActivePanel(mgr.getMapStateViewPanel());
			analysisFrame.setVisible(true);
			AnalysisTestSetup.button(mgr.getMapStateViewPanel(), "Extract Log Files").doClick();
			analysisFrame.validate();
		});

		assertEquals("", errors.toString() + configCheckText.getText());
		// PlayerSide.find looks for the MapContainer inside the panel's components, and its
		// workplace buffer is cast to read single pixels.
		BufferedImage map = (BufferedImage) ((MapContainer) PlayerSide.find(mgr.getMapStateViewPanel(), MapContainer.class)).getWorkplaceBuffer();
		// Cells are 20 pixels from pixel 1: the burning 10,10 and 11,10 against the forest at 5,5
		int fire = map.getRGB(9 * 20 + 11, 9 * 20 + 11);
		// Forest cell 5,5 is sampled at 4 * 20 + 11 = 91, and its colour must differ from the
		// fire.
		assertNotEquals(map.getRGB(4 * 20 + 11, 4 * 20 + 11), fire);
		// Cell 11,10 is sampled at x = 211, y = 191 and must show the same fire colour.
		assertEquals(fire, map.getRGB(10 * 20 + 11, 9 * 20 + 11));
		// Both windows are disposed on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			analysisFrame.dispose();
			configCheck.dispose();
		});
	}
}
