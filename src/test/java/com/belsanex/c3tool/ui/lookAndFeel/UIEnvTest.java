/*
 * Exercises UIEnv the way the server sets it up. An Environment is initialised and joined to the
 * UIEnv, and the language, UI, colour and usage files are loaded through their create...XMLDocFile
 * methods, each checked against an .xsd, before doInit fills the global colours and font. Look-ups
 * then take an element name and an attribute name and fall back to fixed values when a document,
 * element or value is missing or unusable. The shipped files are found through the DATA prefix,
 * while the tests' own XML goes into a temporary directory.
 */
package com.belsanex.c3tool.ui.lookAndFeel;

import static org.junit.jupiter.api.Assertions.*;

import com.belsanex.c3tool.env.Environment;

import java.awt.Color;
import java.awt.Dimension;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Logger;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Element;

/**
 * The UIEnv loads the language, UI, colour and usage settings and answers the look-ups the windows
 * make. Paths are relative to data/, the working directory of the programs.
 */
public class UIEnvTest {

	/** data/ seen from the project folder; the tests may also run inside data/ itself. */
	private static final String DATA = new File("data/config").isDirectory() ? "data/" : "";

	@TempDir
	File dir;

	@BeforeAll
	static void headless() {
		// Set before any test runs, so fonts, colours and panels can be created without a display.
		System.setProperty("java.awt.headless", "true");
	}

	/** A UIEnv joined to an environment with its tools, as the server sets them up. */
	private static UIEnv createUIEnv() {
		Environment env = new Environment();
		env.doInit(Logger.getLogger("ErrorLog"), null, null);
		UIEnv uiEnv = new UIEnv();
		uiEnv.setEnv(env);
		env.setUIEnv(uiEnv);
		return uiEnv;
	}

	@Test
	public void serverStartLoadsTheShippedSettingsNamedInTheServerConfig() throws Exception {
		// As Server.doInit: the file names come from the Language and UI elements of the server config.
		Environment reader = new Environment();
		reader.doInit(Logger.getLogger("ErrorLog"), null, null);
		// The server config is parsed with an empty schema, which skips validation, and the four
		// settings file names are then read from its Language and UI attributes.
		org.w3c.dom.Document config = reader.getTools().xmlTool.getDocument(
				new String(Files.readAllBytes(new File(DATA + "c3fire-server-config.xml").toPath()), StandardCharsets.UTF_8), "");
		Element language = (Element) config.getElementsByTagName("Language").item(0);
		Element ui = (Element) config.getElementsByTagName("UI").item(0);

		UIEnv uiEnv = createUIEnv();
		// The names in the config are relative to data/, so each is prefixed with DATA, like its
		// schema.
		uiEnv.createConfigLanguageXMLDocFile(DATA + language.getAttribute("ConfigPathAndFileName"), DATA + "C3FireServerLanguageConfig.xsd",
				null, "C3FireServerLanguageConfig", "C3FireServerLanguageConfigShema", null);
		uiEnv.createConfigUIXMLDocFile(DATA + ui.getAttribute("UIConfigPathAndFileName"), DATA + "C3FireServerUIConfig.xsd", null,
				"C3FireServerUIConfig", "C3FireServerUIConfigShema", "com.belsanex.c3tool.ui.lookAndFeel.UIEnv",
				"LoadServerUIConfigurationErrorPre", "LoadServerUIConfigurationErrorPost", null);
		uiEnv.createConfigColorXMLDocFile(DATA + ui.getAttribute("ColorConfigPathAndFileName"), DATA + "C3FireServerColorConfig.xsd", null,
				"C3FireServerColorConfig", "C3FireServerColorConfigShema", "com.belsanex.c3tool.ui.lookAndFeel.UIEnv",
				"LoadServerColorConfigurationErrorPre", "LoadServerColorConfigurationErrorPost", null);
		uiEnv.createUsageSettingXMLDocFile(DATA + ui.getAttribute("UsageSettingPathAndFileName"), DATA + "C3FireServerUsageSetting.xsd", null,
				"C3FireServerUsageSetting", "C3FireServerUsageSettingShema", "com.belsanex.c3tool.ui.lookAndFeel.UIEnv",
				"LoadServerUsageSettingErrorPre", "LoadServerUsageSettingErrorPost", null);
		// doInit runs after all four files are loaded, because the global colour and font asserted
		// below are taken from the colour and UI documents.
		uiEnv.doInit();

		assertEquals("Unable to start the C3Fire server",
				uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.server.Server", "UnableToStartC3FireServer"));
		assertEquals("Yes", uiEnv.parseConfigLanguageString("Global", "ButtonYes"));
		assertEquals(Color.decode("#D8D8D0"), uiEnv.globalColorBackground, "global colours come from the colour file");
		assertEquals(12, uiEnv.globalFont.getSize(), "the global font comes from the UI file");
		assertEquals(new Dimension(600, 400), uiEnv.parseConfigUISize("com.belsanex.c3tool.config.configCheck.ui.ConfigCheckFrame", "FrameSize"));
		assertEquals("", uiEnv.getUsageSetting("ConfigImportExportDirectoryLastUsed"));
	}

	@Test
	public void aMissingLanguageTextIsTheLiteralABC() throws Exception {
		UIEnv uiEnv = createUIEnv();
		// Server.doInit tests the answer with ==, so it must be the literal itself.
		assertSame("ABC", uiEnv.parseConfigLanguageString("Global", "ButtonYes"), "no language document loaded");

		// Global appears twice; ButtonNo exists only in the second element, and the empty and
		// "null" values are also treated as missing.
		File file = write("lang.xml", "<C3FireServerLanguageConfig>"
				+ "<Global ButtonYes=\"Ja\" Empty=\"\" Null=\"null\"/><Global ButtonNo=\"Nej\"/>"
				+ "</C3FireServerLanguageConfig>");
		uiEnv.createConfigLanguageXMLDocFile(file.getPath(), DATA + "C3FireServerLanguageConfig.xsd", null, "Lang", "LangShema", null);

		assertEquals("Ja", uiEnv.parseConfigLanguageString("Global", "ButtonYes"));
		assertSame("ABC", uiEnv.parseConfigLanguageString("Global", "Missing"));
		assertSame("ABC", uiEnv.parseConfigLanguageString("NoSuchClass", "ButtonYes"));
		assertSame("ABC", uiEnv.parseConfigLanguageString("Global", "Empty"));
		assertSame("ABC", uiEnv.parseConfigLanguageString("Global", "Null"));
		assertSame("ABC", uiEnv.parseConfigLanguageString("Global", "ButtonNo"), "only the first element of a name is read");
	}

	@Test
	public void aSettingsFileThatIsMissingOrBreaksItsSchemaStopsTheLoad() throws Exception {
		UIEnv uiEnv = createUIEnv();
		// This file does not satisfy the usage schema, so the load throws instead of keeping the
		// document.
		File bad = write("usage.xml", "<C3FireServerUsageSetting><Setting Name=\"x\"/></C3FireServerUsageSetting>");
		assertThrows(Exception.class, () -> uiEnv.createUsageSettingXMLDocFile(bad.getPath(), DATA + "C3FireServerUsageSetting.xsd", null,
				"Usage", "UsageShema", "com.belsanex.c3tool.ui.lookAndFeel.UIEnv", "LoadServerUsageSettingErrorPre", "LoadServerUsageSettingErrorPost", null));
		assertThrows(Exception.class, () -> uiEnv.createConfigColorXMLDocFile(new File(dir, "none.xml").getPath(), DATA + "C3FireServerColorConfig.xsd", null,
				"Color", "ColorShema", "com.belsanex.c3tool.ui.lookAndFeel.UIEnv", "LoadServerColorConfigurationErrorPre", "LoadServerColorConfigurationErrorPost", null));
		// After the failed loads, look-ups fall back: an empty usage value and no colour document.
		assertEquals("", uiEnv.getUsageSetting("x"), "nothing of the rejected file is kept");
		assertNull(uiEnv.getConfigColorXMLDoc());
	}

	@Test
	public void badUIValuesGiveTheFallbacks() throws Exception {
		UIEnv uiEnv = createUIEnv();
		// Size is read as "width, height" with the space allowed, giving 640x480. NoComma falls
		// back to 100x100 and the non-numeric Width to 100. Color.decode reads 0x00FF00 as green,
		// while "green" is not a number and falls back to black.
		File file = write("ui.xml", "<C3FireServerUIConfig><Frame Size=\"640, 480\" NoComma=\"640\" Width=\"x\" Color=\"0x00FF00\" BadColor=\"green\"/>"
				+ "</C3FireServerUIConfig>");
		uiEnv.createConfigUIXMLDocFile(file.getPath(), DATA + "C3FireServerUIConfig.xsd", null, "UI", "UIShema",
				"com.belsanex.c3tool.ui.lookAndFeel.UIEnv", "LoadServerUIConfigurationErrorPre", "LoadServerUIConfigurationErrorPost", null);

		assertEquals(new Dimension(640, 480), uiEnv.parseConfigUISize("Frame", "Size"));
		assertEquals(new Dimension(100, 100), uiEnv.parseConfigUISize("Frame", "NoComma"));
		assertEquals(100, uiEnv.parseConfigUIInteger("Frame", "Width"));
		assertEquals(Color.GREEN, uiEnv.parseConfigUIColor("Frame", "Color"));
		assertEquals(Color.BLACK, uiEnv.parseConfigUIColor("Frame", "BadColor"));
		// A missing UI string falls back to the same "ABC" text as a missing language string.
		assertEquals("ABC", uiEnv.parseConfigUIString("Frame", "Missing"));
	}

	@Test
	public void aUsageSettingIsWrittenBackToItsFile() throws Exception {
		File file = new File(dir, "usage.xml");
		// The shipped file is copied first, because setUsageSetting writes back to the file it was
		// loaded from.
		Files.copy(new File(DATA + "config/C3FireServerUsageSetting.xml").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		UIEnv uiEnv = createUIEnv();
		loadUsage(uiEnv, file);
		// Both an existing name and a new one are set; the reload shows that each call wrote the
		// file and that a new name is added.
		uiEnv.setUsageSetting("ConfigImportExportDirectoryLastUsed", "/tmp/a");
		uiEnv.setUsageSetting("NewSetting", "b");

		// A fresh UIEnv reads the file again from disk, so the values below cannot come from the
		// first instance's memory.
		UIEnv reloaded = createUIEnv();
		loadUsage(reloaded, file);
		assertEquals("/tmp/a", reloaded.getUsageSetting("ConfigImportExportDirectoryLastUsed"));
		assertEquals("b", reloaded.getUsageSetting("NewSetting"));
		assertEquals("", reloaded.getUsageSetting("NotSet"));
	}

	private static void loadUsage(UIEnv uiEnv, File file) throws Exception {
		uiEnv.createUsageSettingXMLDocFile(file.getPath(), DATA + "C3FireServerUsageSetting.xsd", null, "Usage", "UsageShema",
				"com.belsanex.c3tool.ui.lookAndFeel.UIEnv", "LoadServerUsageSettingErrorPre", "LoadServerUsageSettingErrorPost", null);
	}

	private File write(String name, String xml) throws Exception {
		File file = new File(dir, name);
		// Each test file gets a UTF-8 XML declaration so it is read with the same encoding as the
		// shipped files.
		Files.write(file.toPath(), ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + xml).getBytes(StandardCharsets.UTF_8));
		return file;
	}
}
