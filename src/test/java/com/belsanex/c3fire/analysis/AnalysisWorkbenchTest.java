/*
 * Starts the analysis workbench through AnalysisMgr.doInit with the shared test setup and checks
 * the frame it shows. Each Tools menu entry is then clicked in turn, and the component in the
 * centre of the analysis panel is checked for the tool panel type it should show. The frame is
 * disposed on the event thread at the end.
 */
package com.belsanex.c3fire.analysis;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.belsanex.c3fire.analysis.logFile.ui.LogFileMainPanel;
import com.belsanex.c3fire.analysis.map.ui.MapMainPanel;
import com.belsanex.c3fire.analysis.statistics.ui.StatBasePanel;
import com.belsanex.c3fire.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.analysis.ui.AnalysisPanel;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.URL;
import java.util.Hashtable;

import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The analysis workbench opens as Client.createAnalysisMgr opens it, and its Tools menu
 * switches the centre panel to the Log, Statistics and Map tools. Needs a display (Xvfb).
 */
class AnalysisWorkbenchTest {

	@Test
	void workbenchOpensAndToolsMenuSwitchesTheToolPanel() throws Exception {
		Environment env = AnalysisTestSetup.createEnvironment();
		AnalysisMgr analysisMgr = new AnalysisMgr();
		analysisMgr.setEnv(env);
		analysisMgr.setCodeBase(new URL("http://127.0.0.1/"));
		analysisMgr.setConfigHT(AnalysisTestSetup.createConfigHT());
		analysisMgr.setConfigUIHT(AnalysisTestSetup.createConfigUIHT());
		analysisMgr.setClientThreadGroup(new ThreadGroup("AnalysisWorkbenchTest"));
		analysisMgr.setLicenseInfoHT(new Hashtable());
		analysisMgr.setConfigLanguageHT(new Hashtable());
		analysisMgr.setModuleData(new ModuleData());
		analysisMgr.doInit();

		// After doInit the UI environment's main frame is the workbench frame, so the test can
		// find it there without holding its own reference.
		AnalysisFrame frame = (AnalysisFrame) env.getUIEnv().getMainFrame();
		assertTrue(frame.isVisible());
		assertEquals("C3Fire Analysis", frame.getTitle());
		// The analysis panel is the component AnalysisMgr placed in the centre of the frame's
		// content pane.
		AnalysisPanel analysisPanel = (AnalysisPanel) ((BorderLayout) frame.getContentPane().getLayout()).getLayoutComponent(BorderLayout.CENTER);

		// Each click replaces the centre of the same analysis panel, so every check reads the
		// panel the latest menu item chose.
		assertTrue(clickAndGetActivePanel(frame.getAnalysisMenuBar().menuToolsLog, analysisPanel) instanceof LogFileMainPanel);
		assertTrue(clickAndGetActivePanel(frame.getAnalysisMenuBar().menuToolsStatistics, analysisPanel) instanceof StatBasePanel);
		assertTrue(clickAndGetActivePanel(frame.getAnalysisMenuBar().menuToolsMap, analysisPanel) instanceof MapMainPanel);

		SwingUtilities.invokeAndWait(() -> frame.dispose());
	}

	private Component clickAndGetActivePanel(JMenuItem item, AnalysisPanel analysisPanel) throws Exception {
		// invokeAndWait returns only after the click's listeners have run on the event thread, so
		// the layout read below already sees the swapped panel.
		SwingUtilities.invokeAndWait(() -> item.doClick());
		return ((BorderLayout) analysisPanel.getLayout()).getLayoutComponent(BorderLayout.CENTER);
	}
}
