package com.belsanex.c3fire.analysis;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.servers.webServerData.WebServerData;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * What the client sets up before it opens the analysis workbench (Client.createEnvironment,
 * createUIEnv and the client config's Analysis keys), shared by the analysis tests.
 */
public class AnalysisTestSetup {

	/** The data folder every program is started from (tests run in the project folder or in data/). */
	public static final File DATA = new File("data/analysis").isDirectory() ? new File("data").getAbsoluteFile() : new File("").getAbsoluteFile();

	/**
	 * The tools are created after env.doInit, and the UI environment is linked to the environment
	 * both ways before it is returned.
	 */
	public static Environment createEnvironment() throws Exception {
		Logger errorLog = Logger.getLogger("ErrorLog");
		Environment env = new Environment();
		env.doInit(errorLog, null, new JPanel());
		env.getTools().createXmlTool(errorLog, null, new JPanel());
		env.getTools().createFileTool();
		env.getTools().createStringTool();
		env.setWebServerData(new WebServerData());
		env.setLicenseInfoHT(new Hashtable());
		UIEnv uiEnv = new UIEnv();
		uiEnv.setCodeBase(new URL("http://127.0.0.1/"));
		uiEnv.setEnv(env);
		env.setUIEnv(uiEnv);
		return env;
	}

	/** The client config keys the analysis tools read, pointing at the shipped data/analysis files. */
	public static Hashtable createConfigHT() {
		Hashtable configHT = new Hashtable();
		// The paths are built on DATA, so they resolve the same from the project folder or from
		// data/.
		configHT.put("Analysis_ChartFileConfigPathAndFileName", new File(DATA, "analysis/C3FireChartConfig.xml").getPath());
		configHT.put("Analysis_CalculationConfigPathAndFileName", new File(DATA, "analysis/C3FireCalculationConfig.xml").getPath());
		configHT.put("Analysis_ReportConfigPathAndFileName", new File(DATA, "analysis/C3FireReportConfig.xml").getPath());
		return configHT;
	}

	/** The colours and fonts of the client's UI table that the analysis frame and panels read. */
	public static Hashtable createConfigUIHT() {
		Hashtable ui = new Hashtable();
		// Each group of keys shares one colour, so panels drawn with the light, highlight, shadow,
		// text and warning keys get one consistent scheme of five colours.
		String[] light = { "MainBackGroundColor", "MainTextFieldBackGroundColor", "GlobalColorBackground", "GlobalColorInfoBackground",
				"GlobalColorTextFieldBackground" };
		String[] highlight = { "MainBackGroundHighlightColor", "GlobalColorBackgroundHighlight", "GlobalColorInfoBackgroundHighlight",
				"GlobalColorPanelLineLight" };
		String[] shadow = { "MainBackGroundShadowColor", "GlobalColorBackgroundShadow", "GlobalColorInfoBackgroundShadow",
				"GlobalColorPanelLineShadow" };
		String[] dark = { "MainForeGroundColor", "MainTextFieldForeGroundColor", "GlobalColorForeground", "GlobalColorPanelLineText",
				"GlobalColorTextFieldForeground" };
		String[] warning = { "MainTextFieldWarningBackGroundColor", "GlobalColorWarningBackground", "GlobalColorTextFieldWarningBackground" };
		for (String k : light) ui.put(k, "#E0E0E0");
		for (String k : highlight) ui.put(k, "#FFFFFF");
		for (String k : shadow) ui.put(k, "#808080");
		for (String k : dark) ui.put(k, "#000000");
		for (String k : warning) ui.put(k, "#FFC0C0");
		ui.put("MainFontName", "Dialog");
		ui.put("MainFontSize", "12");
		ui.put("GlobalFontName", "Dialog");
		ui.put("GlobalFontSize", "12");
		return ui;
	}

	/** The button with the given text in a panel, as the user finds it. */
	public static JButton button(Container container, String text) {
		// The search is depth first in component order. The first button whose text equals the
		// given text exactly wins, even one nested in a panel met earlier.
		for (Component c : container.getComponents()) {
			if (c instanceof JButton && text.equals(((JButton) c).getText())) return (JButton) c;
			if (c instanceof Container) {
				JButton inner = button((Container) c, text);
				if (inner != null) return inner;
			}
		}
		// null when no button anywhere below the container carries that text.
		return null;
	}
}
