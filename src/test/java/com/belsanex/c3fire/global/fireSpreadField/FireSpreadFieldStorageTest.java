/*
 * Checks that a unit's fire spread field, read from a session config held in a string, scales fire
 * spreading into the cells around that unit. The field attributes come in as hand-built tables, as
 * the parser would give them, while the matrix values are read from the parsed XML. A unit at
 * (5,5) is then bound to the Wall field, and lookups are made at cells around it on a small fire
 * map. The steps run in a fixed order: parse the tables, register the fields for the session, read
 * the matrices, then link the units to the storage.
 */
package com.belsanex.c3fire.global.fireSpreadField;

import static org.junit.jupiter.api.Assertions.*;

import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/** A unit's fire spread field slows fire spreading toward the unit, read from the session config's matrix. */
public class FireSpreadFieldStorageTest {

	/**
	 * Wall gives 9 values for its 3 by 3 size. Short declares 3 by 2, which is 6 cells, but gives
	 * only 5 values, and it is the source of the one reported config error.
	 */
	private static final String CONFIG = "<C3FireSessionConfig>"
			+ "<FireSpreadFields Active=\"True\" Strength=\"1\" UnionType=\"Min\">"
			+ "<FireSpreadField IDName=\"Wall\" Type=\"Unit\" Description=\"\" Strength=\"1\" SizeX=\"3\" SizeY=\"3\">\n"
			+ "0.5,0.6,0.7\n"
			+ "0.5,0.2,0.5\n"
			+ "0.5,0.5,0.5\n"
			+ "</FireSpreadField>"
			+ "<FireSpreadField IDName=\"Short\" Type=\"Unit\" Description=\"\" Strength=\"1\" SizeX=\"3\" SizeY=\"2\">1,2,3,4,5</FireSpreadField>"
			+ "</FireSpreadFields>"
			+ "</C3FireSessionConfig>";

	@Test
	public void theFieldOfAUnitSlowsFireSpreadingTowardItsCentreOnly() throws Exception {
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new ByteArrayInputStream(CONFIG.getBytes(StandardCharsets.UTF_8)));
		List<String> errors = new ArrayList<>();
		ConfigCheckInterface configCheck = new ConfigCheckInterface() {
			public void setFootText(String text, Integer type) { errors.add(text); }
			public void setSessionID(Integer id) {}
			public void setSessionConfigSt(String st) {}
			public void setSessionScenarioSt(String st) {}
			public boolean isDisplaingConfigError() { return false; }
			public void doUpdate() {}
		};

		// As SessionConfigParser does: one attribute table per <FireSpreadField>, keys in upper case.
		Vector tables = new Vector();
		tables.add(attributes("Wall", "3", "3"));
		tables.add(attributes("Short", "3", "2"));
		FireSpreadFieldStorage storage = new FireSpreadFieldStorage();
		// The parse, register and matrix calls run in this order, so the matrices are read only
		// for fields that are already known.
		storage.parseVectorContainingFireSpreadFieldHashtables(doc, tables, null, configCheck);
		storage.setAllFireSpreadFieldsInTheSession();
		storage.setAllFireSpreadFieldsMatrix(doc, configCheck);

		UnitDataStorage units = new UnitDataStorage();
		UnitData unit = units.insertNewUnit("FF1");
		unit.setPos(new java.awt.Point(5, 5));
		// The lower-case name still resolves to field number 0, as the later assertions show.
		unit.setFireSpreadField("wall");
		units.setAllUnitsFireSpreadFields(storage);
		storage.setUnitDataStorage(units);

		assertTrue(storage.getActive());
		assertEquals(FireSpreadFieldStorage.UNION_TYPE_MIN, storage.unionTypeNr);
		// Wall is first in the tables vector, so it gets number 0.
		assertEquals(0, unit.fireSpreadFieldIDNr);
		FireSpreadField wall = storage.getFireSpreadFieldWithName("WALL");
		// Matrix indices are x then y. The second value, 0.6, lands at x 1, y 0.
		assertEquals(0.6f, wall.fireSpreadFieldMatrix[1][0], "values fill a row along x first");
		assertEquals(0.2f, wall.fireSpreadFieldMatrix[1][1]);
		assertEquals(1, errors.size(), "only the field with too few values is reported");
		assertTrue(errors.get(0).contains("Martix"), errors.get(0));

		int[][] fireMap = new int[10][10];
		fireMap[5][5] = 1;
		// Fire moving from (5,6) by (0,-1) reaches (5,5). Its offset from the unit plus 1 gives
		// index (1,1), which holds 0.2.
		assertEquals(0.2f, storage.getUnitFireSpreadFieldAtPos(5, 6, 0, -1, fireMap), "fire spreading up into the centre");
		// Fire moving from (4,4) by (1,0) reaches (5,4), which gives index (1,0) and the value
		// 0.6.
		assertEquals(0.6f, storage.getUnitFireSpreadFieldAtPos(4, 4, 1, 0, fireMap), "fire spreading right, toward the centre");
		// Fire moving from (5,4) to (4,4) goes farther from the unit's cell, so the result is 1
		// even though index (0,0) holds 0.5.
		assertEquals(1f, storage.getUnitFireSpreadFieldAtPos(5, 4, -1, 0, fireMap), "spreading away from the centre is not slowed");
		// The target (7,8) gives index (3,4), which lies outside the 3 by 3 matrix.
		assertEquals(1f, storage.getUnitFireSpreadFieldAtPos(8, 8, -1, 0, fireMap), "outside the field nothing changes");

		fireMap[5][5] = 0;
		// With the unit's cell no longer marked, the same move that gave 0.2 now gives 1.
		assertEquals(1f, storage.getUnitFireSpreadFieldAtPos(5, 6, 0, -1, fireMap), "the field only works where the map marks the unit's cell");
	}

	private static Hashtable attributes(String idName, String sizeX, String sizeY) {
		Hashtable ht = new Hashtable();
		ht.put("IDNAME", idName);
		ht.put("TYPE", "Unit");
		ht.put("DESCRIPTION", "");
		ht.put("STRENGTH", "1");
		ht.put("SIZEX", sizeX);
		ht.put("SIZEY", sizeY);
		return ht;
	}
}
