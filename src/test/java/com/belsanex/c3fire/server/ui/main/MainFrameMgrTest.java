/*
 * Builds the server's MainFrameMgr by hand from a running test fixture and checks which screen it
 * shows. Each environment part (code base, thread group, timers, licence data, UI settings, server
 * objects) is copied from the fixture into the manager before doInit builds and shows the window;
 * the connection listener is set only after doInit. The shown screen is read as the CENTER
 * component of the main panel's BorderLayout, which the tool bar events replace. Teardown disposes
 * every frame so windows opened by one test do not outlive it.
 */
package com.belsanex.c3fire.server.ui.main;

import static org.junit.jupiter.api.Assertions.*;

import com.belsanex.c3fire.server.server.ServerTestFixture;
import com.belsanex.c3tool.config.mainConfig.ui.MainConfigPanel;
import com.belsanex.c3tool.module.ui.ModuleInfoStorageTablePanel;
import com.belsanex.c3tool.ui.helpFrames.JVMInfoFrame;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The server window as Server.createMainFrameMgr builds it (needs a display): menu, tool
 * bar, process output; the tool bar switches the screen, Help opens its frames.
 */
public class MainFrameMgrTest {

	private ServerTestFixture fixture;
	private MainFrameMgr mainFrameMgr;

	@BeforeEach
	void start() throws Exception {
		fixture = ServerTestFixture.start();
		mainFrameMgr = new MainFrameMgr();
		mainFrameMgr.setEnv(fixture.env);
		mainFrameMgr.setCodeBase(fixture.env.getC3FireServerData().getCodeBase());
		mainFrameMgr.setMainThreadGroup(fixture.env.getMainThreadGroup());
		mainFrameMgr.setSystemInfo(fixture.env.getSystemInfo());
		mainFrameMgr.setTimerStorage(fixture.env.getTimerStorage());
		mainFrameMgr.setLicenseInfoHT(fixture.env.getLicenseInfoHT());
		mainFrameMgr.setUIEnv(fixture.env.getUIEnv());
		mainFrameMgr.setServerLicenseApproval(fixture.sla);
		mainFrameMgr.setModuleInfoStorage(fixture.moduleInfoStorage);
		mainFrameMgr.setPerformanceMgr(fixture.performanceMgr);
		mainFrameMgr.setSystemStateMgr(fixture.systemStateMgr);
		mainFrameMgr.setServer(fixture.server);
		// Builds and shows the window; the test below finds it visible right after this call.
		mainFrameMgr.doInit();
		// Kept after doInit, as in the order used here.
		mainFrameMgr.setConnectionListner(fixture.connectionListner);
	}

	@AfterEach
	void stop() {
		// Frame.getFrames also returns the Help frames the test opened, so they are closed too.
		for (Frame frame : Frame.getFrames()) {
			frame.dispose();
		}
		fixture.stop();
	}

	private Component view() {
		// Returns null if no component sits in the CENTER slot.
		return ((BorderLayout) mainFrameMgr.getMainPanel().getLayout()).getLayoutComponent(BorderLayout.CENTER);
	}

	@Test
	void toolBarSwitchesScreensAndHelpOpensFrames() throws Exception {
		// The window is found as the ancestor of the main panel, since the manager is reached only
		// through that panel here.
		JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(mainFrameMgr.getMainPanel());
		assertTrue(frame.isVisible());
		assertEquals("C3Fire Server", frame.getTitle());
		assertTrue(view() instanceof MainProcessPanel, "starts with the process output");

		mainFrameMgr.processToolBarEvent("License");
		assertTrue(view() instanceof ModuleInfoStorageTablePanel);
		// The License screen has one table row per module in the fixture's module info storage.
		assertEquals(fixture.moduleInfoStorage.size(), ((ModuleInfoStorageTablePanel) view()).getInfoTable().getRowCount(),
				"the License view lists every module");
		mainFrameMgr.processToolBarEvent("Config");
		assertTrue(view() instanceof MainConfigPanel, "the server configuration editor");
		mainFrameMgr.processToolBarEvent("Process");
		assertTrue(view() instanceof MainProcessPanel);

		MainMenuBar menuBar = (MainMenuBar) frame.getJMenuBar();
		// doClick runs the menu action at once, so the frame search below can see the result.
		menuBar.menuHelpJVM.doClick();
		boolean jvmFrameOpen = false;
		for (Frame f : Frame.getFrames()) {
			// The |= keeps the flag true once any visible JVMInfoFrame is found.
			jvmFrameOpen |= f instanceof JVMInfoFrame && f.isVisible();
		}
		assertTrue(jvmFrameOpen, "Help > JVM opens the JVM information");
	}
}
