/*
 * Runs a version 3.2.5 session config through the environment's session config tool, then parses
 * the returned XML to check that each later upgrade step ran. One step adds the sabotage settings,
 * a later one drops the per-unit tank attributes and gathers the module switches into a Modules
 * element, and an earlier step is shown not to run. The environment gets its XML, file and string
 * tools, a licence table and a UI environment before the tool is used. A config check that
 * collects every reported text lets the test require that no step reported anything.
 */
package com.belsanex.c3fire.global.sessionData;

import static org.junit.jupiter.api.Assertions.*;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.license.Sla;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

/** An old session configuration is brought up step by step through every later version. */
public class SessionConfigToolTest {

	/**
	 * The config holds exactly what the later steps change: WaterLogistic on FireFightingConfig,
	 * AidTankSize and AmmoLevel on the unit, and no SabotageConfig or Modules element.
	 */
	private static final String CONFIG_3_2_5 = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<C3FireSessionConfig Version=\"3.2.5\" Type=\"ForestFire\">\n"
			+ "  <FireFightingConfig WaterLogistic=\"True\" FireBreak=\"False\"/>\n"
			+ "  <Units>\n"
			+ "    <Unit IDName=\"FF1\" AidTankSize=\"5\" AmmoLevel=\"2\"/>\n"
			+ "  </Units>\n"
			+ "</C3FireSessionConfig>\n";

	@Test
	public void aVersion325ConfigRunsThroughEachLaterStepAndGetsItsModulesFilledIn() throws Exception {
		// The environment as Server.createEnvironment and createUIEnv build it, with the licence
		// table the (refusing) licence check hands out.
		Environment env = new Environment();
		env.doInit(Logger.getLogger("ErrorLog"), null, null);
		env.getTools().createXmlTool(Logger.getLogger("ErrorLog"), null, null);
		env.getTools().createFileTool();
		env.getTools().createStringTool();
		env.setLicenseInfoHT(new Sla().createLicenseHT(null, "C3Fire.license", "C3Fire"));
		UIEnv uiEnv = new UIEnv();
		uiEnv.setEnv(env);
		env.setUIEnv(uiEnv);
		StringBuilder configErrors = new StringBuilder();
		// Every text passed to setFootText is appended here, so the last assertion fails if any
		// step reports a problem.
		ConfigCheckInterface configCheck = new ConfigCheckInterface() {
			public void setFootText(String text, Integer type) { configErrors.append(text); }
			public void setSessionID(Integer id) {}
			public void setSessionConfigSt(String st) {}
			public void setSessionScenarioSt(String st) {}
			public boolean isDisplaingConfigError() { return false; }
			public void doUpdate() {}
		};

		// The result comes back as an XML string, which is parsed again below so the upgraded
		// elements can be inspected.
		String updated = env.sessionConfigTool.updateSessionConfig(CONFIG_3_2_5, new ModuleData(), configCheck, "old.con");

		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(updated.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
		Element sabotage = (Element) root.getElementsByTagName("SabotageConfig").item(0);
		assertNotNull(sabotage, "step 3.2.5 -> 3.2.6 adds the sabotage settings");
		Element unit = (Element) root.getElementsByTagName("Unit").item(0);
		assertEquals("FF1", unit.getAttribute("IDName"));
		assertFalse(unit.hasAttribute("AidTankSize"), "step 3.2.6 -> 3.2.7 drops the per-unit tanks");
		assertFalse(unit.hasAttribute("AmmoLevel"));
		Element modules = (Element) root.getElementsByTagName("Modules").item(0);
		assertNotNull(modules, "step 3.2.6 -> 3.2.7 gathers the module switches");
		assertEquals("True", modules.getAttribute("WaterLogistic"), "moved from FireFightingConfig");
		assertFalse(((Element) root.getElementsByTagName("FireFightingConfig").item(0)).hasAttribute("WaterLogistic"));
		// The Sabotage switch began as SabotageActive on the SabotageConfig that step 3.2.6 added.
		// Its presence under Modules, and its absence on SabotageConfig, show that the later step
		// moved it.
		assertEquals("False", modules.getAttribute("Sabotage"), "the switch step 3.2.5 -> 3.2.6 added, moved");
		assertFalse(sabotage.hasAttribute("SabotageActive"));
		assertEquals("False", modules.getAttribute("Aim"), "a module no step knew is added switched off");
		// The absence of FireSpreadFields shows that only the steps after the config's own version
		// are applied.
		assertEquals(0, root.getElementsByTagName("FireSpreadFields").getLength(), "step 3.2.2 -> 3.2.3 is not run on a 3.2.5 config");
		assertEquals("", configErrors.toString());
	}
}
