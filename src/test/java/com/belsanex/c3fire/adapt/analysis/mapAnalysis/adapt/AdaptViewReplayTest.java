/*
 * Loads a session log into the adapt view and checks that replay steps apply logged unit moves by
 * time. The test writes the log and a blank map image to a temporary folder. It wires an
 * environment, module data, configuration tables and a stub config checker into a MapAnalysisMgr,
 * runs its doInit and takes the adapt view manager from it. It then clicks the replay buttons and
 * reads the unit's position from the map manager's session data after each click, not from the
 * screen.
 */
package com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import com.belsanex.c3fire.adapt.Main;
import com.belsanex.c3fire.adapt.analysis.ui.AnalysisFrame;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.MapAnalysisMgr;
import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

/**
 * The adapt view loads a session log (the session configuration it holds and its events) and the
 * replay player steps the map through the events: Step 1 / Step 10 move the replay clock and every
 * event logged before the new time is applied, later ones wait. Needs a display (the view's frame).
 */
public class AdaptViewReplayTest {

	/**
	 * One session configuration with a 20 by 20 map and a single unit U1 at 2,2, followed by four
	 * events logged at 2, 4, 10 and 11 seconds. The assertions expect the positions 3,2, 4,3 and
	 * 5,4, which appear in the events logged at 4, 10 and 11 seconds.
	 */
	private static final String LOG = "<C3FireLog>\n"
			+ "<ConfigFile>\n"
			+ "<C3FireSessionConfig Version=\"3.2.12\">\n"
			+ "  <Modules Aim=\"False\" FireBreak=\"False\" WaterLogistic=\"False\" FuelLogistic=\"False\" Power=\"False\"\n"
			+ "           Prediction=\"False\" Aid=\"False\" Ammunition=\"False\" Sandbag=\"False\" People=\"False\" UAV=\"False\"\n"
			+ "           MapLayers=\"False\" MapSymbols=\"False\" FireSpreadFields=\"False\" Sabotage=\"False\"\n"
			+ "           UnitCommandDelay=\"False\"/>\n"
			+ "  <MapConfig MapSize=\"20,20\" MapPosSize=\"20\" BackgroundColor=\"#C0E0A0\" BackgroundImage=\"null\"\n"
			+ "             UseMatrix=\"True\" MatrixLineColor=\"#808080\" MatrixThinLineColor=\"#A0A0A0\"\n"
			+ "             MapXIndexType=\"Numeric\" MapYIndexType=\"Numeric\" ZeroCornerPos=\"LeftTop\" UseLayers=\"False\"/>\n"
			+ "  <FireConfig IgniteTime=\"60\" BurnOutTime=\"600\" WindFactor=\"1.0\"/>\n"
			+ "  <FireFightingConfig FireFightingLocalAreaCoordinationType=\"OnlyOneUnit\" FireFightingLocalAreaCoordinationDelayTime=\"0\"/>\n"
			+ "  <UnitMovementConfig/>\n"
			+ "  <UnitConfig MovementSpeedObjectType=\"False\"/>\n"
			+ "  <UnitCommunicationConfig/>\n"
			+ "  <FireStates>\n"
			+ "    <FireState IDName=\"Clear\" IDNr=\"1\" Image=\"fire/Clear.gif\"/>\n"
			+ "    <FireState IDName=\"Fire\" IDNr=\"2\" Image=\"fire/Fire.gif\"/>\n"
			+ "    <FireState IDName=\"ClosedOut\" IDNr=\"3\" Image=\"fire/ClosedOut.gif\"/>\n"
			+ "    <FireState IDName=\"BurnedOut\" IDNr=\"4\" Image=\"fire/BurnedOut.gif\"/>\n"
			+ "  </FireStates>\n"
			+ "  <FireSpreadFields Active=\"False\" Strength=\"1\" UnionType=\"Min\"/>\n"
			+ "  <ObjectTypes>\n"
			+ "    <ObjectType IDName=\"Forest\" IDNr=\"1\" Image=\"object/Forest.gif\" FireSpeed=\"1.0\" UnitSpeed=\"1.0\"\n"
			+ "                Description=\"Forest\" ValueMaterial=\"1\" ValueEmotional=\"1\"/>\n"
			+ "  </ObjectTypes>\n"
			+ "  <Roles>\n"
			+ "    <Role IDName=\"FF1\" LongName=\"Fire fighter 1\" Type=\"Player\" ControlUnits=\"U1\" MailSendTo=\"\"\n"
			+ "          UnitInfoDisplayOutline=\"Default\" UserInterfaceLayout=\"Default\" SeeAllFire=\"False\" SeeAllMap=\"False\" SeeAllObjects=\"False\"\n"
			+ "          RemeberFireOnMap=\"True\" RemeberUnitPosOnMap=\"False\"/>\n"
			+ "  </Roles>\n"
			+ "  <Units>\n"
			+ "    <Unit IDName=\"U1\" LongName=\"Unit 1\" Type=\"FireFighter\" Pos=\"2,2\" SendInfoTo=\"FF1\" MovingSpeed=\"5\"\n"
			+ "          WindowRadius=\"3\" FireFighterUnit=\"True\" FireFighterFightingSpeed=\"30\" FireFighterMobilizeSpeed=\"5\"\n"
			+ "          FireFighterDeMobilizeSpeed=\"5\"/>\n"
			+ "  </Units>\n"
			+ "  <UserInterfaceLayout>\n"
			+ "    <Layout Name=\"Default\"/>\n"
			+ "  </UserInterfaceLayout>\n"
			+ "  <UnitInfoDisplay>\n"
			+ "    <UnitInfoDisplayOutline Name=\"Default\">\n"
			+ "      <UnitInfoDisplayOutlineCol Name=\"Unit\" Width=\"60\"/>\n"
			+ "      <UnitInfoDisplayOutlineRow Name=\"Activity\"/>\n"
			+ "    </UnitInfoDisplayOutline>\n"
			+ "    <UnitInfoDisplayDetail Name=\"Default\">\n"
			+ "      <UnitInfoDisplayDetailRow Name=\"Activity\"/>\n"
			+ "    </UnitInfoDisplayDetail>\n"
			+ "  </UnitInfoDisplay>\n"
			+ "  <ManagerConfig>\n"
			+ "    <SessionControlLayout>\n"
			+ "      <Object Name=\"UnitInfoOutline\" UnitInfoOutline=\"Default\"/>\n"
			+ "    </SessionControlLayout>\n"
			+ "  </ManagerConfig>\n"
			+ "  <ObserverConfig>\n"
			+ "    <SimulationMapLayout>\n"
			+ "      <Object Name=\"UnitInfoOutline\" UnitInfoOutline=\"Default\"/>\n"
			+ "    </SimulationMapLayout>\n"
			+ "  </ObserverConfig>\n"
			+ "  <MailGroups>\n"
			+ "    <MailGroup IDName=\"All\" ToText=\"All\" Members=\"FF1\"/>\n"
			+ "  </MailGroups>\n"
			+ "</C3FireSessionConfig>\n"
			+ "</ConfigFile>\n"
			+ "<Log>\n"
			+ "<Event nr = \"0\" time =\"00:00:02\" val = \"10 StartFire 5 5\" />\n"
			+ "<Event nr = \"1\" time =\"00:00:04\" val = \"12 0 3 2 2 6 6\" />\n"
			+ "<Event nr = \"2\" time =\"00:00:10\" val = \"12 0 4 3 2 6 6\" />\n"
			+ "<Event nr = \"3\" time =\"00:00:11\" val = \"12 0 5 4 2 6 6\" />\n"
			+ "</Log>\n"
			+ "</C3FireLog>\n";

	/**
	 * The adapt window layout: window size, splitter positions, and the position and size of each
	 * map view panel. It includes ReplayControl, whose buttons the test clicks. It reaches the
	 * manager as a DOM through parse.
	 */
	private static final String UI = "<AdaptUIConfig>"
			+ "<AdapWindowLayout><AdapWindowLayout-Window Size=\"800,600\"/>"
			+ "<AdapWindowLayout-SplitterOne Pos=\"100\"/><AdapWindowLayout-SplitterTwo Pos=\"400\"/></AdapWindowLayout>"
			+ "<AdapMapLayout><AdapMapLayout-Map Pos=\"0,0\" Size=\"200,200\"/>"
			+ "<AdapMapLayout-Time Pos=\"210,0\" Size=\"100,40\"/><AdapMapLayout-PointerPosition Pos=\"320,0\" Size=\"100,40\"/>"
			+ "<AdapMapLayout-ReplayControl Pos=\"210,50\" Size=\"300,60\"/><AdapMapLayout-TimeControl Pos=\"210,120\" Size=\"300,50\"/>"
			+ "<AdapMapLayout-FirePalette Pos=\"210,180\" Size=\"90,100\"/><AdapMapLayout-ObjectPalette Pos=\"310,180\" Size=\"90,100\"/>"
			+ "<AdapMapLayout-UnitPalette Pos=\"410,180\" Size=\"90,100\"/><AdapMapLayout-SymbolPalette Pos=\"510,180\" Size=\"90,100\"/>"
			+ "</AdapMapLayout></AdaptUIConfig>";

	/**
	 * JUnit gives each test run a fresh directory here. It holds the log file and map image, and
	 * its path is also passed to viewMapDefInFile.
	 */
	@TempDir
	File dir;

	@Test
	public void theReplayPlayerAppliesTheLoggedEventsUpToTheSteppedTime() throws Exception {
		File log = new File(dir, "session.log");
		// The log must be on disk because viewMapDefInFile takes file paths, not the text.
		Files.write(log.toPath(), LOG.getBytes(StandardCharsets.UTF_8));
		File map = new File(dir, "map.png");
		// A 120 by 120 image with default pixels, which are all black for TYPE_INT_RGB, serves
		// only as the map image file.
		ImageIO.write(new BufferedImage(120, 120, BufferedImage.TYPE_INT_RGB), "png", map);

		// The environment and licence table as adapt.Main hands them on, the module data as AnalysisMgr makes it.
		Environment env = new Environment();
		env.doInit(Logger.getLogger("ErrorLog"), null, null);
		// Environment and UIEnv each get a reference to the other, so either can reach the other.
		UIEnv uiEnv = new UIEnv();
		uiEnv.setEnv(env);
		env.setUIEnv(uiEnv);
		// The same licence table goes to both the environment and the module data.
		Hashtable licenseInfoHT = new Main().createLicenseHT();
		env.setLicenseInfoHT(licenseInfoHT);
		ModuleData moduleData = new ModuleData();
		moduleData.setLicenseInfoHT(licenseInfoHT);
		moduleData.doInit();
		moduleData.doInitUpdate();

		Hashtable configLanguageHT = new Hashtable();
		configLanguageHT.put("GlobalFontName", "Dialog");
		configLanguageHT.put("GlobalFontSize", "12");
		configLanguageHT.put("MainFontName", "Dialog");
		configLanguageHT.put("MainFontSize", "12");
		// The time panel size given here matches the Size of AdapMapLayout-Time in the UI layout.
		configLanguageHT.put("com.belsanex.c3fire.ui.time.TimePanel-PanelSize", "100,40");

		// The map tool creates the adapt view as AnalysisMgr.createMapAnalysisMgr sets it up.
		MapAnalysisMgr mapAnalysisMgr = new MapAnalysisMgr(new ThreadGroup("Client"), "MapAnalysis");
		mapAnalysisMgr.setEnv(env);
		mapAnalysisMgr.setAnalysisFrame(new AnalysisFrame());
		mapAnalysisMgr.setConfigHT(new Hashtable());
		mapAnalysisMgr.setConfigUIXMLDoc(parse(UI));
		mapAnalysisMgr.setConfigLanguageHT(configLanguageHT);
		// Every callback of the config checker does nothing, and it always reports that no config
		// error is shown.
		mapAnalysisMgr.setConfigCheckInterface(new ConfigCheckInterface() {
			public void setFootText(String text, Integer type) {}
			public void setSessionID(Integer id) {}
			public void setSessionConfigSt(String st) {}
			public void setSessionScenarioSt(String st) {}
			public boolean isDisplaingConfigError() { return false; }
			public void doUpdate() {}
		});
		mapAnalysisMgr.setModuleData(moduleData);
		// The timer gets its own thread group, separate from the manager's group even though both
		// are named Client.
		mapAnalysisMgr.setClientTimer(new ClientTimer(new ThreadGroup("Client"), 3));
		// Every setter above runs before doInit, and the adapt view manager is fetched only
		// afterwards from the map analysis manager.
		mapAnalysisMgr.doInit();
		AdaptViewMgr adaptViewMgr = mapAnalysisMgr.getAdaptViewMgr();

		// Loads the log, the map image and the folder by path. The earliest event is logged at 2
		// seconds, so before any step the unit still has the configured position.
		adaptViewMgr.viewMapDefInFile(log.getPath(), map.getPath(), dir.getPath());
		assertEquals(new Point(2, 2), unitPos(adaptViewMgr), "before the replay the unit stands where the configuration puts it");

		// From the start, Step 10 moves the clock to 10 seconds. Events at 2 and 4 seconds are
		// earlier, so they are applied, while the one at 10 seconds is not. The position therefore
		// comes from the 4 second event.
		adaptViewMgr.getReplayControlPanel().step10Button.doClick();
		assertEquals(new Point(3, 2), unitPos(adaptViewMgr), "at 00:00:10 the move logged at 4 s is shown, the one at 10 s not yet");

		// Moving from 10 to 11 seconds makes the 10 second event earlier than the clock, so it is
		// applied.
		adaptViewMgr.getReplayControlPanel().step1Button.doClick();
		assertEquals(new Point(4, 3), unitPos(adaptViewMgr), "one second later the move logged at 10 s follows");

		// Moving from 11 to 12 seconds applies the last event, logged at 11 seconds, and no events
		// remain after it.
		adaptViewMgr.getReplayControlPanel().step1Button.doClick();
		assertEquals(new Point(5, 4), unitPos(adaptViewMgr));
	}

	private static Point unitPos(AdaptViewMgr adaptViewMgr) {
		// Reads the model state of the unit with ID number 0 from the map manager's session data,
		// independent of what is painted.
		return adaptViewMgr.getMapMgr().sessionData.getUnitDataStorage().getUnitWithIDNr(0).getPos();
	}

	private static Document parse(String xml) throws Exception {
		// Parses an in-memory XML string with a default DocumentBuilderFactory. Here it is used
		// for the UI layout.
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
	}
}
