/*
 * Tests the unit info display tables with storage data built in code. Each outline or detail is a
 * Vector that starts with its attribute Hashtable (NAME) and then holds its children; outline
 * children come as a Vector that starts with the element tag and holds one attribute Hashtable per
 * column or row. An outline panel and a UnitInfoDisplayMgr share this storage and the unit data;
 * after doInit a change to a unit's values shows up in the table cells. Activity names come from
 * the language XML given to UIEnv, and the UI settings are read from the client's web folder.
 */
package com.belsanex.c3fire.ui.unit.unitInfoDisplay;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.belsanex.c3fire.global.Configuration;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayStorage;
import com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;
import com.belsanex.c3tool.xml.XMLTool;

import java.awt.Dimension;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * The unit info display shows what a unit is doing. A unit's activity change
 * reaches the outline table and the unit's detail table as the activity text of the language
 * settings; activities of unlicensed modules have no text. Working directory data/; needs a
 * display (Xvfb).
 */
class UnitInfoDisplayActivityTest {

	@Test
	void aUnitsNewActivityIsShownInTheOutlineAndDetailTables() throws Exception {
		UnitDataStorage unitDataStorage = new UnitDataStorage();
		// The name must match the UNITIDNAME of the outline row below.
		UnitData truck = unitDataStorage.insertNewUnit("Truck1");

		// Takes every config note and reports that no error is shown.
		ConfigCheckInterface configCheck = new ConfigCheckInterface() {
			public void setFootText(String aConfigCheckMessage, Integer aMessageType) {
			}
			public void setSessionID(Integer aSessionID) {
			}
			public void setSessionConfigSt(String aSessionConfig) {
			}
			public void setSessionScenarioSt(String aSessionScenario) {
			}
			public boolean isDisplaingConfigError() {
				return false;
			}
			public void doUpdate() {
			}
		};

		// one outline (ID name and activity columns, one row) and one detail (activity row)
		UnitInfoDisplayStorage unitInfoDisplayStorage = new UnitInfoDisplayStorage();
		unitInfoDisplayStorage.setConfigCheckInterface(configCheck);
		Vector outline = new Vector();
		// The outline is later fetched by this name with
		// getUnitInfoDisplayOutlineStorage("Outline").
		outline.add(ht(new String[] { "NAME", "Outline" }));
		// POS is the column index, so Activity is column 1, the column the assertions read.
		outline.add(children("UnitInfoDisplayOutlineCol",
				ht(new String[] { "POS", "0", "PROPERTY", "IDName", "WIDTH", "60" }),
				ht(new String[] { "POS", "1", "PROPERTY", "Activity", "WIDTH", "80" })));
		// The row shows Truck1 and links it to the detail named "Detail".
		outline.add(children("UnitInfoDisplayOutlineRow",
				ht(new String[] { "POS", "0", "UNITIDNAME", "Truck1", "UNITINFODISPLAYDETAIL", "Detail" })));
		Vector detail = new Vector();
		detail.add(ht(new String[] { "NAME", "Detail" }));
		Vector detailRows = new Vector();
		detailRows.add(ht(new String[] { "POS", "0", "PROPERTY", "Activity" }));
		// The detail's row list holds only row attributes, with no tag string in front.
		detail.add(detailRows);
		Vector outlines = new Vector();
		outlines.add(outline);
		Vector details = new Vector();
		details.add(detail);
		// Both lists are parsed in one call; the panels below read the parsed result.
		unitInfoDisplayStorage.parseVectorContainingUnitInfoDisplay(outlines, details);

		UIEnv uiEnv = new UIEnv();
		// Texts are attributes of an element named after UnitInfoDisplayMgr's full class name, one
		// attribute per activity, e.g. Moving='Driving'.
		uiEnv.setConfigLanguageXMLDoc(new XMLTool().getDocument("<Language>"
				+ "<com.belsanex.c3fire.ui.unit.unitInfoDisplay.UnitInfoDisplayMgr Moving='Driving' Firefighting='Fighting fire'"
				+ " RefillWater='Refilling water'/></Language>"));
		Environment env = new Environment();
		env.setUIEnv(uiEnv);
		// the client's user-interface settings as shipped in its web folder (working directory data/)
		Hashtable configUIHT = new Configuration().parseFile("web/config/C3FireClientLanguage.xml",
				"web/config/C3FireClientLanguage.xml");

		UnitInfoDisplayOutlinePanel outlinePanel = new UnitInfoDisplayOutlinePanel();
		outlinePanel.setEnv(env);
		outlinePanel.setMapSize(new Dimension(20, 20));
		outlinePanel.setConfigUIHT(configUIHT);
		outlinePanel.setUnitInfoDisplayOutlineStorage(unitInfoDisplayStorage.getUnitInfoDisplayOutlineStorage("Outline"));
		outlinePanel.doInit();

		UnitInfoDisplayMgr unitInfoDisplayMgr = new UnitInfoDisplayMgr();
		unitInfoDisplayMgr.setEnv(env);
		unitInfoDisplayMgr.setMapSize(new Dimension(20, 20));
		unitInfoDisplayMgr.setConfigUIHT(configUIHT);
		// A fresh ModuleData is the licence state the activity texts are checked against.
		unitInfoDisplayMgr.setModuleData(new ModuleData());
		unitInfoDisplayMgr.setUnitInfoDisplayStorage(unitInfoDisplayStorage);
		// The manager is given the outline panel here, which is how activity changes reach that
		// panel's table.
		unitInfoDisplayMgr.setUnitInfoDisplayOutlinePanel(outlinePanel);
		unitInfoDisplayMgr.setUnitDataStorage(unitDataStorage);
		unitInfoDisplayMgr.doInit();

		truck.setActivity(UnitConstants.ACTIVITY_MOVING, 0);
		assertEquals("Driving", outlinePanel.getInfoTableModel().getValueAt(0, 1));
		// The detail panel has one row per detail row, with the value in column 1.
		assertEquals("Driving", unitInfoDisplayMgr.getUnitInfoDisplayDetailPanel().getDisplayTableModel().getValueAt(0, 1));

		truck.setActivity(UnitConstants.ACTIVITY_FIRE_FIGHTING, 0);
		assertEquals("Fighting fire", outlinePanel.getInfoTableModel().getValueAt(0, 1));

		// water logistics is not licensed in this session, so refilling water has no text
		truck.setActivity(UnitConstants.ACTIVITY_REFILL_WATER, 0);
		// The cell is null, not an empty string.
		assertEquals(null, outlinePanel.getInfoTableModel().getValueAt(0, 1));
	}

	@Test
	void thePeopleTransportColumnsShowThePeopleOnBoardTheirTimeAndThePlaces() throws Exception {
		UnitDataStorage unitDataStorage = new UnitDataStorage();
		UnitData bus = unitDataStorage.insertNewUnit("Bus1");
		// Values chosen so each shows a different text form: 3, 2.5 and 8.
		bus.setPeopleTransportNrOfPeople(3);
		bus.setPeopleTransportEnterLeaveTime(2.5f);
		bus.setPeopleTransportNrOfPlaces(8);

		UnitInfoDisplayStorage unitInfoDisplayStorage = new UnitInfoDisplayStorage();
		// a config check that takes the missing-attribute notes and shows no error
		unitInfoDisplayStorage.setConfigCheckInterface((ConfigCheckInterface) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { ConfigCheckInterface.class }, (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null));
		Vector outline = new Vector();
		outline.add(ht(new String[] { "NAME", "Outline" }));
		Vector cols = children("UnitInfoDisplayOutlineCol",
				ht(new String[] { "POS", "0", "PROPERTY", "IDName", "WIDTH", "60" }),
				ht(new String[] { "POS", "1", "PROPERTY", "PeopleTransportNrOfPeople", "WIDTH", "40" }));
		// children takes at most two entries, so columns 2 and 3 are added afterwards.
		cols.add(ht(new String[] { "POS", "2", "PROPERTY", "PeopleTransportEnterLeaveTime", "WIDTH", "40" }));
		cols.add(ht(new String[] { "POS", "3", "PROPERTY", "PeopleTransportNrOfPlaces", "WIDTH", "40" }));
		outline.add(cols);
		outline.add(children("UnitInfoDisplayOutlineRow", ht(new String[] { "POS", "0", "UNITIDNAME", "Bus1" })));
		Vector outlines = new Vector();
		outlines.add(outline);
		// No details are given; this row names none.
		unitInfoDisplayStorage.parseVectorContainingUnitInfoDisplay(outlines, new Vector());

		Environment env = new Environment();
		env.setUIEnv(new UIEnv());
		Hashtable configUIHT = new Configuration().parseFile("web/config/C3FireClientLanguage.xml",
				"web/config/C3FireClientLanguage.xml");
		UnitInfoDisplayOutlinePanel outlinePanel = new UnitInfoDisplayOutlinePanel();
		outlinePanel.setEnv(env);
		// No map size is set for this panel, unlike in the first test.
		outlinePanel.setConfigUIHT(configUIHT);
		outlinePanel.setUnitInfoDisplayOutlineStorage(unitInfoDisplayStorage.getUnitInfoDisplayOutlineStorage("Outline"));
		outlinePanel.doInit();

		UnitInfoDisplayMgr unitInfoDisplayMgr = new UnitInfoDisplayMgr();
		unitInfoDisplayMgr.setEnv(env);
		unitInfoDisplayMgr.setConfigUIHT(configUIHT);
		unitInfoDisplayMgr.setModuleData(new ModuleData());
		unitInfoDisplayMgr.setUnitInfoDisplayStorage(unitInfoDisplayStorage);
		unitInfoDisplayMgr.setUnitInfoDisplayOutlinePanel(outlinePanel);
		unitInfoDisplayMgr.setUnitDataStorage(unitDataStorage);
		unitInfoDisplayMgr.doInit();

		assertEquals("3", outlinePanel.getInfoTableModel().getValueAt(0, 1));
		// The float 2.5f is shown as the string "2.5".
		assertEquals("2.5", outlinePanel.getInfoTableModel().getValueAt(0, 2));
		assertEquals("8", outlinePanel.getInfoTableModel().getValueAt(0, 3));
	}

	/**
	 * Reads the array as key, value pairs: index 0 is a key, 1 its value, and so on.
	 */
	private static Hashtable ht(String[] keysAndValues) {
		Hashtable ht = new Hashtable();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			ht.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return ht;
	}

	private static Vector children(String tag, Hashtable a) {
		return children(tag, a, null);
	}

	/**
	 * Gives [tag, a] or [tag, a, b]; b is left out when null.
	 */
	private static Vector children(String tag, Hashtable a, Hashtable b) {
		Vector vector = new Vector();
		vector.add(tag);
		vector.add(a);
		if (b != null) {
			vector.add(b);
		}
		return vector;
	}
}
