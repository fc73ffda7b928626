/*
 * Builds the config tool the way config.Main does, from the shipped log.xml, and drives its Map
 * tab and menus through Swing on the event thread. startConfigTool wires the environment, UI
 * environment, licence table, module data and look and feel into a ConfigMgr, with a configuration
 * check that collects error messages in configErrors. Each test then finds components by walking
 * the Swing tree depth first, clicks them inside invokeAndWait, and checks the outcome through
 * sizes, buffer pixels or thread state. Each test disposes the tool and every open window in
 * finally, so later tests start with no frames left.
 */
package com.belsanex.c3fire.config.mapConfig;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.jupiter.api.Test;

import com.belsanex.c3fire.client.client.ClientConfig;
import com.belsanex.c3fire.client.gate.PlayerSide;
import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.config.ConfigMgr;
import com.belsanex.c3fire.config.Main;
import com.belsanex.c3fire.config.mapConfig.ui.MapConfigPanel;
import com.belsanex.c3fire.config.ui.ConfigFrame;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.ui.map.MapContainer;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

/**
 * The config tool's Map tab: with the shipped log.xml (session log, background image and map image
 * folder of the adapt sample) its OK button shows the map of the session configuration held in the
 * log, with the palettes beside it. File > Exit of the tool opened from the client's Tools > Config
 * closes the tool and leaves the client running. Runs from data/ and needs a display (the tool's frame).
 */
public class MapConfigMgrTest {

	/**
	 * Filled only by error-type foot texts from the check interface built in startConfigTool;
	 * JUnit makes a new instance for each test, so each test starts with an empty list.
	 */
	private final List<String> configErrors = new ArrayList<String>();

	@Test
	public void okShowsTheMapOfTheSessionConfigurationInTheLog() throws Exception {
		ConfigMgr configMgr = startConfigTool(null);
		try {
			final MapConfigPanel mapConfigPanel = configMgr.getMapConfigPanel();
			assertNotNull(mapConfigPanel, "the Map tab holds the map configuration panel");
			final JButton okButton = okButton(mapConfigPanel);
			// Selecting the tab, clicking and validating happen in one event-thread task, so the
			// layout is done before the component lookups below read any size.
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					((JTabbedPane) mapConfigPanel.getParent()).setSelectedComponent(mapConfigPanel);
					okButton.doClick();
					// Without validate the new map panel can still have a zero size when the
					// assertions run.
					SwingUtilities.getWindowAncestor(mapConfigPanel).validate();
				}
			});

			MapPanel mapPanel = (MapPanel) PlayerSide.find(mapConfigPanel, MapPanel.class);
			assertNotNull(mapPanel, "OK puts the map of the logged session configuration into the tab");
			assertTrue(mapPanel.getWidth() > 0 && mapPanel.getHeight() > 0, "the map is laid out: " + mapPanel.getSize());
			assertTrue(SwingUtilities.getAncestorOfClass(JViewport.class, mapPanel).getHeight() > 0, "the map pane has room in the tab");
			BufferedImage map = (BufferedImage) mapPanel.getMapContainer().getWorkplaceBuffer();
			// The unsigned shift keeps only the alpha byte: an opaque pixel such as 0xFF336699
			// gives 255, while an untouched pixel of a transparent buffer gives 0.
			assertNotEquals(0, map.getRGB(map.getWidth() / 2, map.getHeight() / 2) >>> 24, "the background and matrix are drawn");

			// A full repaint (the clip is the whole container) puts the map on the screen.
			MapContainer mapContainer = mapPanel.getMapContainer();
			// A new ARGB image starts with every pixel 0, so a matching centre pixel can only come
			// from paintComponent drawing the buffer.
			BufferedImage screen = new BufferedImage(map.getWidth(), map.getHeight(), BufferedImage.TYPE_INT_ARGB);
			Graphics g = screen.getGraphics();
			// The clip covers the whole container, which is the full-repaint case under test.
			g.setClip(0, 0, mapContainer.getWidth(), mapContainer.getHeight());
			mapContainer.paintComponent(g);
			g.dispose();
			assertEquals(map.getRGB(map.getWidth() / 2, map.getHeight() / 2), screen.getRGB(map.getWidth() / 2, map.getHeight() / 2),
					"a full repaint draws the map");
			assertNotNull(mapConfigPanel.getObjectPalettePanel());
			assertTrue(mapConfigPanel.getObjectPalettePanel().getWidth() > 0, "the object palette stands beside the map");
			assertEquals(new ArrayList<String>(), configErrors, "the configuration check reports no error");
		} finally {
			configMgr.dispose();
			for (Window window : Window.getWindows()) window.dispose();
		}
	}

	@Test
	public void okShowsTheBackgroundImageTypedIntoItsField() throws Exception {
		// A solid 400 by 400 image of one colour, so its pixels can be counted in the map buffer.
		BufferedImage red = new BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB);
		Graphics g = red.getGraphics();
		g.setColor(new Color(0xC03030));
		g.fillRect(0, 0, 400, 400);
		g.dispose();
		// Deleted when the JVM exits; ImageIO picks the PNG writer from the "png" name.
		final File redFile = File.createTempFile("typed-background", ".png");
		redFile.deleteOnExit();
		ImageIO.write(red, "png", redFile);
		ConfigMgr configMgr = startConfigTool(null);
		try {
			final MapConfigPanel mapConfigPanel = configMgr.getMapConfigPanel();
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// The background field is found by its current text, the sample map path, and
					// is overwritten before OK in the same event-thread task.
					textField(mapConfigPanel, "config-adapt/map/AdaptSampleMap.png").setText(redFile.getPath());
					okButton(mapConfigPanel).doClick();
				}
			});
			BufferedImage map = (BufferedImage) ((MapPanel) PlayerSide.find(mapConfigPanel, MapPanel.class)).getMapContainer().getWorkplaceBuffer();
			// The alpha byte is masked off before the comparison; more than half of the buffer
			// must match, e.g. a 400 by 300 buffer needs over 60000 red pixels.
			int redPixels = 0;
			for (int x = 0; x < map.getWidth(); x++)
				for (int y = 0; y < map.getHeight(); y++)
					if ((map.getRGB(x, y) & 0xFFFFFF) == 0xC03030) redPixels++;
			assertTrue(redPixels > map.getWidth() * map.getHeight() / 2, "the typed image is the map's background: " + redPixels);
		} finally {
			configMgr.dispose();
			for (Window window : Window.getWindows()) window.dispose();
		}
	}

	@Test
	public void exitFromTheClientsToolsConfigClosesTheToolAndTheClientRunsOn() throws Exception {
		// The client's window is disabled and hidden while its Tools > Config is open (MainFrame).
		MainFrame clientFrame = new MainFrame();
		// Disabled before the tool starts, as the client's window is while its Tools > Config is
		// open, so the assertion below shows Exit enabled it again.
		clientFrame.setEnabled(false);
		ConfigMgr configMgr = startConfigTool(clientFrame);
		try {
			final ConfigFrame configFrame = (ConfigFrame) SwingUtilities.getWindowAncestor(configMgr.getMapConfigPanel());
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					configFrame.getConfigMenuBar().menuFileExit.doClick();
				}
			});
			// ConfigMgr runs as a thread; join waits at most 2000 ms, and isAlive false means its
			// loop ended.
			configMgr.join(2000);
			assertFalse(configMgr.isAlive(), "Exit ends the tool's main loop");
			assertTrue(clientFrame.isVisible() && clientFrame.isEnabled(), "the client runs on with its window back");
		} finally {
			configMgr.dispose();
			for (Window window : Window.getWindows()) window.dispose();
		}
	}

	/** The config tool as config.Main starts it, or with the client's window as its Tools > Config does. */
	private ConfigMgr startConfigTool(MainFrame clientFrame) throws Exception {
		// The settings, environment, licence table and module data as config.Main creates them.
		Hashtable configHT = new ClientConfig().parseFile("log.xml", "log.xml");
		// The language file path is read from the settings in log.xml, and the same path is given
		// as both arguments of parseFile.
		Hashtable configUIHT = new Configuration().parseFile((String) configHT.get("Language_ConfigPathAndFileName"),
				(String) configHT.get("Language_ConfigPathAndFileName"));
		Environment env = new Environment();
		env.doInit(Logger.getLogger("ErrorLog"), null, null);
		UIEnv uiEnv = new UIEnv();
		uiEnv.setEnv(env);
		env.setUIEnv(uiEnv);
		// The same "File:" base is given to the ConfigMgr as its code base further down.
		uiEnv.setCodeBase(new URL("File:"));
		uiEnv.createMainFootPanel();
		uiEnv.createProcessFrame(env, uiEnv.getMainFootPanel());
		uiEnv.doInit();
		Hashtable licenseInfoHT = new Main().createLicenseHT();
		env.setLicenseInfoHT(licenseInfoHT);
		ModuleData moduleData = new ModuleData();
		moduleData.doInitUpdate();
		LookAndFeelMgr lookAndFeelMgr = new LookAndFeelMgr();
		lookAndFeelMgr.setEnv(env);
		lookAndFeelMgr.doInit();
		uiEnv.setLookAndFeel(lookAndFeelMgr);
		// Only messages of the error type are recorded, and isDisplaingConfigError turns true once
		// any has been recorded.
		ConfigCheckInterface configCheckOutput = new ConfigCheckInterface() {
			public void setFootText(String text, Integer type) {
				if (MESSAGE_TYPE_ERROR.equals(type)) configErrors.add(text);
			}
			public void setSessionID(Integer id) {}
			public void setSessionConfigSt(String st) {}
			public void setSessionScenarioSt(String st) {}
			public boolean isDisplaingConfigError() { return !configErrors.isEmpty(); }
			public void doUpdate() {}
		};

		// Main.createConfigMgr; Client.createConfigMgr also hands on the client's window
		ConfigMgr configMgr = new ConfigMgr();
		configMgr.setEnv(env);
		configMgr.setCodeBase(new URL("File:"));
		configMgr.setPicDirectory("pic");
		configMgr.setModuleData(moduleData);
		configMgr.setConfigHT(configHT);
		configMgr.setConfigUIHT(configUIHT);
		configMgr.setClientThreadGroup(new ThreadGroup("Client"));
		configMgr.setLicenseInfoHT(licenseInfoHT);
		configMgr.setConfigCheckInterface(configCheckOutput);
		// Null in the first two tests stands for the tool started on its own; a frame stands for
		// the tool opened from the client.
		configMgr.setMainFrame(clientFrame);
		// doInit comes after every setter above, so the tool starts with all its settings in
		// place.
		configMgr.doInit();
		return configMgr;
	}

	/**
	 * Depth-first search for the first text field whose text equals the given one exactly; null
	 * when none matches.
	 */
	private static JTextField textField(Container container, String text) {
		for (Component component : container.getComponents()) {
			if (component instanceof JTextField && text.equals(((JTextField) component).getText())) return (JTextField) component;
			if (component instanceof Container) {
				JTextField field = textField((Container) component, text);
				if (field != null) return field;
			}
		}
		return null;
	}

	private static JButton okButton(Container container) {
		for (Component component : container.getComponents()) {
			// The first JButton in depth-first order is taken as the OK button; BasicArrowButton
			// is skipped because scroll bars, combo boxes and spinners use it for their arrows.
			if (component instanceof JButton && !(component instanceof BasicArrowButton)) return (JButton) component;
			if (component instanceof Container) {
				JButton button = okButton((Container) component);
				if (button != null) return button;
			}
		}
		return null;
	}
}
