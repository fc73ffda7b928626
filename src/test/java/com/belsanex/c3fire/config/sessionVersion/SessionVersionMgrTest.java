package com.belsanex.c3fire.config.sessionVersion;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

import com.belsanex.c3fire.client.client.ClientConfig;
import com.belsanex.c3fire.config.Main;
import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

/**
 * The config tool's session-version tab: Update on a folder rewrites every .con file in it and its
 * sub folders in the newest session configuration version; other files stay as they are.
 */
public class SessionVersionMgrTest {

	private static final String OLD_CON = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<C3FireSessionConfig Version=\"3.1.1.1\">\n"
			+ "  <MapConfig MapSizeX=\"20\" MapSizeY=\"15\" MapPosSize=\"12\"/>\n"
			+ "  <Roles><Role IDName=\"R1\" MapSymbolNotControlledUnitsPositions=\"True\"/></Roles>\n"
			+ "</C3FireSessionConfig>\n";

	@TempDir
	File dir;

	@Test
	public void updateRewritesEveryConFileInTheFolderInTheNewestVersion() throws Exception {
		// The .con file lies in a sub folder, so the update must descend into sub folders to reach
		// it.
		File sub = new File(dir, "old");
		sub.mkdir();
		File con = new File(sub, "Old.con");
		Files.write(con.toPath(), OLD_CON.getBytes(StandardCharsets.UTF_8));
		// The same content under another extension, so any rewrite of it would show as a change.
		File other = new File(sub, "Old.txt");
		Files.write(other.toPath(), OLD_CON.getBytes(StandardCharsets.UTF_8));

		// The environment and the licence table as config.Main creates them.
		Environment env = new Environment();
		env.doInit(Logger.getLogger("ErrorLog"), null, null);
		UIEnv uiEnv = new UIEnv();
		uiEnv.setEnv(env);
		env.setUIEnv(uiEnv);
		env.setLicenseInfoHT(new Main().createLicenseHT());

		SessionVersionMgr sessionVersionMgr = new SessionVersionMgr();
		sessionVersionMgr.setEnv(env);
		sessionVersionMgr.setModuleData(new ModuleData());
		// The tool's start file and language, as config.Main reads them.
		Hashtable configHT = new ClientConfig().parseFile("log.xml", "log.xml");
		sessionVersionMgr.setConfigHT(configHT);
		sessionVersionMgr.setConfigUIHT(new Configuration().parseFile((String) configHT.get("Language_ConfigPathAndFileName"),
				(String) configHT.get("Language_ConfigPathAndFileName")));
		sessionVersionMgr.doInit();

		// What the Update button and the ConfigMgr thread do.
		sessionVersionMgr.requestConfigGeneration(dir.getPath());
		sessionVersionMgr.processConfigGenerationEvents();

		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(con).getDocumentElement();
		// 3.2.12 is the newest session configuration version.
		assertEquals("3.2.12", root.getAttribute("Version"));
		Element mapConfig = (Element) root.getElementsByTagName("MapConfig").item(0);
		assertEquals("20,15", mapConfig.getAttribute("MapSize"), "the 3.1.1.2 step joins the map size");
		assertFalse(mapConfig.hasAttribute("MapSizeX"));
		assertEquals(OLD_CON, new String(Files.readAllBytes(other.toPath()), StandardCharsets.UTF_8), "only .con files are updated");
	}
}
