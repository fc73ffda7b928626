/*
 * Turns one session log record into a single space-separated line. The record's type id string
 * picks a branch, and that branch reads named values from the record's map, casts each to its
 * expected wrapper type and joins them after the id in a fixed order. Any exception while building
 * the line, such as a value of the wrong type or a missing Point, is caught and logged as a
 * warning, and the result becomes an empty string; an unknown type id gives the same result.
 * Free-text fields pass through a helper that puts '#' in place of blank text. dispose clears the
 * loggers, so after it a record that fails or has an unknown id throws instead of returning empty.
 */
package com.belsanex.c3fire.server.sessionLog;

import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3tool.tools.StringTools;

import java.awt.Point;
import java.util.logging.Logger;

/**
 * 
 * @class LogStringFormatter
 * 
 * 		A class implementing code to order given session based log data objects
 *         to a string containing the type id followed by all written data.
 */
public class LogStringFormatter {

	// /////////////////////////////////////
	// VARIABLES ////////////////////////////
	// /////////////////////////////////////
	
	/**
	 * Role data storage.
	 */
	private RoleDataStorage dots;
	
	/*
	 * Logger for errors.
	 */
	private Logger errorLog;
	
	/*
	 * Logger for information.
	 */
	private Logger infoLog;
	
	/*
	 * Tool for string operations.
	 */
	private StringTools st = new StringTools();
	
	// /////////////////////////////////////
	// CONSTRUCTOR //////////////////////////
	// /////////////////////////////////////

	/**
	 * Create the object, and set up loggers.
	 */
	public LogStringFormatter() {

		// Initiate the loggers.
		initLoggers();
	}

	// /////////////////////////////////////
	// BUILD UP /////////////////////////////
	// /////////////////////////////////////

	/**
	 * Set role data storage.
	 * 
	 * @param aDOTs
	 *            ,. the new role data storage.
	 */
	public void setRoleDataStorage(RoleDataStorage aDOTs) {
		// Set role data storage
		dots = aDOTs;
	}

	/**
	 * Initiate the loggers.
	 */
	private void initLoggers() {

		// Create class logger.
		infoLog = Logger.getLogger("InfoLog");
		// Logger.getLogger returns one shared logger per name, so every instance writes to the
		// same InfoLog and ErrorLog loggers as any other code that asks for those names.
		errorLog = Logger.getLogger("ErrorLog");
	}

	// /////////////////////////////////////
	// TEAR DOWN ////////////////////////////
	// /////////////////////////////////////

	@Override
	protected void finalize() {
		// Runs the same release steps as dispose when the collector finalizes the object.
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	/**
	 * Drops the references to the role storage, the string tool and both loggers. After this,
	 * createLogString still builds lines for well-formed records, but any path that logs a warning
	 * throws a NullPointerException because errorLog is null.
	 */
	public void dispose() {
		disposeAllGivenObjects();
		disposeAllCreatedObjects();
	}

	private void disposeAllGivenObjects() {
		// Only the reference held here is cleared; the storage object itself is not touched.
		dots = null;
	}

	private void disposeAllCreatedObjects() {
		st = null;
		// With errorLog null, the warning calls in createLogString throw, so dispose has to be the
		// last call made on the object.
		errorLog = null;
		infoLog = null;
	}

	// /////////////////////////////////////
	// MAIN MANAGMENT LOGIC /////////////////
	// /////////////////////////////////////

	/**
	 * Build and return a string containing given data.
	 * 
	 * @param aSLD
	 *            ,. the given data object.
	 * @return . String, the built up string.
	 */
	public String createLogString(SessionLogData aSLD) {

		// Build state variable
		String state = "";

		// Try to process an event
		try {

			// Go through cases looking for event to process
			if (aSLD.logTypeIDSt.equalsIgnoreCase("10")) {

				// A null map value is not rejected, because string concatenation writes it as the
				// word null. A record with no Command therefore yields "10 null".
				state = "10"
						+ " "
						+ (String) aSLD.hashMap.get("Command");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("17")) {

				// Wrapper values print through their toString, so Type 3 and Role 1 give "17 3 1".
				// A value stored as another type, such as a Long, throws ClassCastException, and
				// the whole result becomes empty.
				state = "17"
						+ " "
						+ (Integer) aSLD.hashMap.get("Type")
						+ " "
						+ (Integer) aSLD.hashMap.get("Role");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("11")) {

				// Byte values print as signed decimals, so a State byte of -1 at position 5,8
				// gives "11 -1 5 8".
				state = "11"
						+ " "
						+ (Byte) aSLD.hashMap.get("State")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosX")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosY");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("12")) {

				// No key names are written, so only the order of these tokens identifies each
				// value; inserting or moving a key changes the meaning of every later token.
				// Floats print through Float.toString, so 2.5f becomes 2.5. ActivityEndTime must
				// be stored as a Long.
				state = "12"
						+ " "
						+ (Byte) aSLD.hashMap.get("Unit")
						+ " "
						+ (Byte) aSLD.hashMap.get("Activity")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosX")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosY")
						+ " "
						+ (Integer) aSLD.hashMap.get("IntentionX")
						+ " "
						+ (Integer) aSLD.hashMap.get("IntentionY")
						+ " "
						+ (Integer) aSLD.hashMap.get("WaterLevel")
						+ " "
						+ (Float) aSLD.hashMap.get("WaterRefillSpeed")
						+ " "
						+ (Float) aSLD.hashMap.get("WaterTapSpeed")
						+ " "
						+ (Float) aSLD.hashMap.get("FuelLevel")
						+ " "
						+ (Float) aSLD.hashMap.get("FuelRefillSpeed")
						+ " "
						+ (Float) aSLD.hashMap.get("FuelTapSpeed")
						+ " "
						+ (Float) aSLD.hashMap.get("Heading")
						+ " "
						+ (Integer) aSLD.hashMap.get("Group")
						+ " "
						+ (Integer) aSLD.hashMap.get("ActivityPosX")
						+ " "
						+ (Integer) aSLD.hashMap.get("ActivityPosY")
						+ " "
						+ (Float) aSLD.hashMap.get("ActivityRadie")
						+ " "
						+ (Float) aSLD.hashMap.get("ActivityDirection")
						+ " "
						+ (Integer) aSLD.hashMap.get("ActivityUnit")
						+ " "
						+ (Integer) aSLD.hashMap.get("ActivityObject")
						+ " "
						+ (Float) aSLD.hashMap.get("ActivitySpeed")
						+ " "
						+ (Long) aSLD.hashMap.get("ActivityEndTime")
						+ " "
						+ (Float) aSLD.hashMap.get("CostLevelMaterial")
						+ " "
						+ (Float) aSLD.hashMap.get("CostLevelEmotional")
						+ " "
						+ (Float) aSLD.hashMap.get("PowerLevel")
						+ " "
						+ (Float) aSLD.hashMap.get("PowerRefillSpeed")
						+ " "
						+ (Float) aSLD.hashMap.get("PowerTapSpeed")
						+ " "
						+ (Float) aSLD.hashMap.get("PowerDrainSpeed")
						+ " "
						+ (Float) aSLD.hashMap.get("AidLevel")
						+ " "
						+ (Float) aSLD.hashMap.get("AidRefillSpeed")
						+ " "
						+ (Float) aSLD.hashMap.get("AidTapSpeed")
						+ " "
						+ (Integer) aSLD.hashMap.get("AmmunitionAmount")
						+ " "
						+ (Float) aSLD.hashMap.get("AmmunitionRefillSpeed")
						+ " "
						+ (Float) aSLD.hashMap.get("AmmunitionTapSpeed")
						+ " "
						+ (Float) aSLD.hashMap.get("SandbagLevel")
						+ " "
						+ (Float) aSLD.hashMap.get("SandbagRefillSpeed")
						+ " "
						+ (Float) aSLD.hashMap.get("SandbagTapSpeed")
						+ " "
						+ (Integer) aSLD.hashMap.get("PeopleTransportNrOfPeople")
						+ " "
						+ (Float) aSLD.hashMap.get("PeopleTransportEnterTime")
						+ " "
						+ (Float) aSLD.hashMap.get("PeopleTransportLeaveTime");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("13")) {

				// A shorter unit snapshot than type 12, with the sender unit and receiver role
				// first. SenderUnit, ReceiverRole and Activity must be Byte values.
				state = "13"
						+ " "
						+ (Byte) aSLD.hashMap.get("SenderUnit")
						+ " "
						+ (Byte) aSLD.hashMap.get("ReceiverRole")
						+ " "
						+ (Byte) aSLD.hashMap.get("Activity")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosX")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosY")
						+ " "
						+ (Integer) aSLD.hashMap.get("IntentionX")
						+ " "
						+ (Integer) aSLD.hashMap.get("IntentionY")
						+ " "
						+ (Integer) aSLD.hashMap.get("WaterLevel")
						+ " "
						+ (Float) aSLD.hashMap.get("FuelLevel")
						+ " "
						+ (Float) aSLD.hashMap.get("PowerLevel")
						+ " "
						+ (Float) aSLD.hashMap.get("AidLevel")
						+ " "
						+ (Integer) aSLD.hashMap.get("AmmunitionAmount")
						+ " "
						+ (Float) aSLD.hashMap.get("SandbagLevel")
						+ " "
						+ (Integer) aSLD.hashMap.get("PeopleTransportNrOfPeople");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("14")) {

				// Types 14, 15 and 16 share the sender, receiver and position prefix and differ in
				// the tokens after it.
				state = "14"
						+ " "
						+ (Byte) aSLD.hashMap.get("SenderUnit")
						+ " "
						+ (Byte) aSLD.hashMap.get("ReceiverRole")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosX")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosY")
						+ " "
						+ (Byte) aSLD.hashMap.get("Object");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("15")) {

				state = "15"
						+ " "
						+ (Byte) aSLD.hashMap.get("SenderUnit")
						+ " "
						+ (Byte) aSLD.hashMap.get("ReceiverRole")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosX")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosY")
						+ " "
						+ (Byte) aSLD.hashMap.get("Fire");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("16")) {

				// A Boolean prints as true or false, so the result looks like "16 2 1 10 12 4
				// true".
				state = "16"
						+ " "
						+ (Byte) aSLD.hashMap.get("SenderUnit")
						+ " "
						+ (Byte) aSLD.hashMap.get("ReceiverRole")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosX")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosY")
						+ " "
						+ (Byte) aSLD.hashMap.get("Unit")
						+ " "
						+ (Boolean) aSLD.hashMap.get("IsVisible");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("37")) {

				// ProcessTime and Value are cast to String and written as stored, so a value that
				// holds a space splits into several tokens.
				state = "37" + " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("CommandIDNr") + " "
						+ (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Integer) aSLD.hashMap.get("CommandType") + " "
						+ (String) aSLD.hashMap.get("ProcessTime") + " "
						+ (Integer) aSLD.hashMap.get("Pos1X") + " "
						+ (Integer) aSLD.hashMap.get("Pos1Y") + " "
						+ (Integer) aSLD.hashMap.get("Pos2X") + " "
						+ (Integer) aSLD.hashMap.get("Pos2Y") + " "
						+ (String) aSLD.hashMap.get("Value");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("38")) {

				// With UnitIDNr 4 and CommandIDNr 7 the result is "38 4 7".
				state = "38" + " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("CommandIDNr");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("46")) {

				// DrainUnit and TargetUnit must be Byte values, while PowerCountDown must be a
				// Float.
				state = "46" + " " + (Byte) aSLD.hashMap.get("DrainUnit") + " "
						+ (Byte) aSLD.hashMap.get("TargetUnit") + " "
						+ (Float) aSLD.hashMap.get("PowerCountDown");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("47")) {

				// Types 47 and 48 write the same two keys, but 47 expects Byte values and 48
				// expects Integer values. A record sent under the other type id fails its casts
				// and becomes an empty string.
				state = "47" + " " + (Byte) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Byte) aSLD.hashMap.get("UnitIDNr");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("48")) {

				state = "48" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Integer) aSLD.hashMap.get("UnitIDNr");

			}

			else if (aSLD.logTypeIDSt.equalsIgnoreCase("19")) {

				// Types 19 to 22 share one layout: the role, one further id, then x and y.
				state = "19" + " " + (Integer) aSLD.hashMap.get("RoleIDNr")
						+ " " + (Integer) aSLD.hashMap.get("FireStateIDNr")
						+ " " + (Integer) aSLD.hashMap.get("PosX") + " "
						+ (Integer) aSLD.hashMap.get("PosY");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("20")) {

				state = "20" + " " + (Integer) aSLD.hashMap.get("RoleIDNr")
						+ " " + (Integer) aSLD.hashMap.get("ObjectIDNr") + " "
						+ (Integer) aSLD.hashMap.get("PosX") + " "
						+ (Integer) aSLD.hashMap.get("PosY");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("21")) {

				state = "21" + " " + (Integer) aSLD.hashMap.get("RoleIDNr")
						+ " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("PosX") + " "
						+ (Integer) aSLD.hashMap.get("PosY");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("22")) {

				state = "22" + " " + (Integer) aSLD.hashMap.get("RoleIDNr")
						+ " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("PosX") + " "
						+ (Integer) aSLD.hashMap.get("PosY");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("35")) {

				// EventType is the last token, after the symbol's position.
				state = "35"
						+ " "
						+ (Integer) aSLD.hashMap.get("RoleIDNr")
						+ " "
						+ (Integer) aSLD.hashMap.get("SymbolIDNr")
						+ " "
						+ (Integer) aSLD.hashMap.get("SymbolTypeIDNr")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosX")
						+ " "
						+ (Integer) aSLD.hashMap.get("PosY")
						+ " "
						+ (Integer) aSLD.hashMap.get("EventType");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("18")) {

				state = "18" + " " + (Integer) aSLD.hashMap.get("RoleIDNr")
						+ " " + (Integer) aSLD.hashMap.get("QuickSelect");

			}

			else if (aSLD.logTypeIDSt.equalsIgnoreCase("23")) {

				// Types 23 to 26 repeat the layouts of 19 to 22 under their own ids.
				state = "23" + " " + (Integer) aSLD.hashMap.get("RoleIDNr")
						+ " " + (Integer) aSLD.hashMap.get("FireStateIDNr")
						+ " " + (Integer) aSLD.hashMap.get("PosX") + " "
						+ (Integer) aSLD.hashMap.get("PosY");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("24")) {

				state = "24" + " " + (Integer) aSLD.hashMap.get("RoleIDNr")
						+ " " + (Integer) aSLD.hashMap.get("ObjectIDNr") + " "
						+ (Integer) aSLD.hashMap.get("PosX") + " "
						+ (Integer) aSLD.hashMap.get("PosY");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("25")) {

				state = "25" + " " + (Integer) aSLD.hashMap.get("RoleIDNr")
						+ " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("PosX") + " "
						+ (Integer) aSLD.hashMap.get("PosY");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("26")) {

				state = "26" + " " + (Integer) aSLD.hashMap.get("RoleIDNr")
						+ " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("PosX") + " "
						+ (Integer) aSLD.hashMap.get("PosY");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("36")) {

				state = "36" + " " + (Integer) aSLD.hashMap.get("RoleIDNr")
						+ " " + (Integer) aSLD.hashMap.get("SymbolIDNr") + " "
						+ (Integer) aSLD.hashMap.get("SymbolTypeIDNr") + " "
						+ (Integer) aSLD.hashMap.get("PosX") + " "
						+ (Integer) aSLD.hashMap.get("PosY") + " "
						+ (Integer) aSLD.hashMap.get("EventType");

			}

			else if (aSLD.logTypeIDSt.equalsIgnoreCase("27")) {

				// Spaces in the receiver become underscores so the name stays one token; "Fire
				// Chief" becomes "Fire_Chief". A missing Reciever makes replace throw a
				// NullPointerException, which empties the result. Mail goes through
				// formatEmptyString, so blank mail becomes #.
				state = "27"
						+ " "
						+ (Integer) aSLD.hashMap.get("SenderIDNr")
						+ " "
						+ ((String) aSLD.hashMap.get("Reciever")).replace(
								' ',
								'_')
						+ " "
						+ formatEmptyString((String) aSLD.hashMap.get("Mail"));

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("28")) {

				// CreateTime is written as stored, while From and To have their spaces changed to
				// underscores. Text keeps its spaces and is the last token.
				state = "28" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (String) aSLD.hashMap.get("CreateTime") + " "
						+ ((String) aSLD.hashMap.get("From")).replace(' ', '_') + " "
						+ ((String) aSLD.hashMap.get("To")).replace(' ', '_') + " "
						+ formatEmptyString((String) aSLD.hashMap.get("Text"));

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("30")) {

				System.out.println("Send log M9");

				// Types 28, 29 and 30 write identical fields and differ only in the leading id.
				state = "30" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (String) aSLD.hashMap.get("CreateTime") + " "
						+ ((String) aSLD.hashMap.get("From")).replace(' ', '_') + " "
						+ ((String) aSLD.hashMap.get("To")).replace(' ', '_') + " "
						+ formatEmptyString((String) aSLD.hashMap.get("Text"));

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("29")) {

				System.out.println("Send log D9");

				state = "29" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (String) aSLD.hashMap.get("CreateTime") + " "
						+ ((String) aSLD.hashMap.get("From")).replace(' ', '_') + " "
						+ ((String) aSLD.hashMap.get("To")).replace(' ', '_') + " "
						+ formatEmptyString((String) aSLD.hashMap.get("Text"));

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("31")) {

				// CreatorIDNr and IdNr are Integers, and a null Text becomes #. Creator 2 with
				// IdNr 9 and no text gives "31 2 9 #".
				state = "31" + " " + (Integer) aSLD.hashMap.get("CreatorIDNr") + " "
						+ (Integer) aSLD.hashMap.get("IdNr") + " "
						+ formatEmptyString((String) aSLD.hashMap.get("Text"));

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("32")) {

				// Creator is written without space replacement, unlike From and To in types 28 to
				// 30.
				state = "32" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Integer) aSLD.hashMap.get("IdNr") + " "
						+ (String) aSLD.hashMap.get("CreationTime") + " "
						+ (String) aSLD.hashMap.get("Creator") + " "
						+ formatEmptyString((String) aSLD.hashMap.get("Text"));

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("33")) {

				state = "33" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Integer) aSLD.hashMap.get("IdNr") + " "
						+ (String) aSLD.hashMap.get("CreationTime") + " "
						+ (String) aSLD.hashMap.get("Creator") + " "
						+ formatEmptyString((String) aSLD.hashMap.get("Text"));

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("34")) {

				state = "34" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ formatEmptyString((String) aSLD.hashMap.get("Text"));

			}

			else if (aSLD.logTypeIDSt.equalsIgnoreCase("18")) {
				state = "18" + " " + (Integer) aSLD.hashMap.get("Role") + " "
						+ (Integer) aSLD.hashMap.get("Selection");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("40")) {

				// Types 40 and 39 read the key Role, not RoleIDNr.
				state = "40" + " " + (Integer) aSLD.hashMap.get("Role") + " "
						+ (Integer) aSLD.hashMap.get("EventType");

			}

			else if (aSLD.logTypeIDSt.equalsIgnoreCase("39")) {

				state = "39"
						+ " " + (Integer) aSLD.hashMap.get("Role") + " "
						+ (Integer) aSLD.hashMap.get("EventType");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("41")) {

				// Each Point is read before the line is built. A missing one is null, so reading
				// its x throws a NullPointerException, which the catch turns into an empty result.
				Point pos1 = (Point) aSLD.hashMap.get("FlightControlPos1");
				Point pos2 = (Point) aSLD.hashMap.get("FlightControlPos2");
				Point pos3 = (Point) aSLD.hashMap.get("FlightControlPos3");

				Integer UnitIDNr = (Integer) aSLD.hashMap.get("UnitIDNr");
				Integer WorkMode = (Integer) aSLD.hashMap.get("WorkMode");
				Integer FlightMode = (Integer) aSLD.hashMap.get("FlightMode");
				Integer AtHomePos = (Integer) aSLD.hashMap.get("AtHomePos");
				Integer FireFighetingNrOfDrops = (Integer) aSLD.hashMap.get("FireFighetingNrOfDrops");
				Integer MovingStateIndex = (Integer) aSLD.hashMap.get("MovingStateIndex");
				Integer FlightControlRadius = (Integer) aSLD.hashMap.get("FlightControlRadius");

				// The three points add six coordinates at the end, x before y. Points (1,2), (3,4)
				// and (5,6) end the line with "1 2 3 4 5 6".
				state = "41" + " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("WorkMode") + " "
						+ (Integer) aSLD.hashMap.get("FlightMode") + " "
						+ (Integer) aSLD.hashMap.get("AtHomePos") + " "
						+ (Integer) aSLD.hashMap.get("FireFighetingNrOfDrops")
						+ " " + (Integer) aSLD.hashMap.get("MovingStateIndex") + " "
						+ (Integer) aSLD.hashMap.get("FlightControlRadius") + " "
						+ pos1.x + " " + pos1.y + " " + pos2.x + " "
						+ pos2.y + " " + pos3.x + " " + pos3.y;

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("42")) {

				Point pos1 = (Point) aSLD.hashMap.get("Pos1");
				Point pos2 = (Point) aSLD.hashMap.get("Pos2");
				Point pos3 = (Point) aSLD.hashMap.get("Pos3");

				// Uses the same trailing coordinate layout as type 41, but reads the points from
				// Pos1 to Pos3, with the role and control type earlier in the line.
				state = "42" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("WorkMode") + " "
						+ (Integer) aSLD.hashMap.get("FlightMode") + " "
						+ (Integer) aSLD.hashMap.get("ControlType") + " "
						+ (Integer) aSLD.hashMap.get("Radius") + " "
						+ pos1.x + " " + pos1.y + " " + pos2.x + " "
						+ pos2.y + " " + pos3.x + " " + pos3.y;

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("43")) {

				// Types 43 and 44 differ only in writing FlightMode or WorkMode as the last token.
				state = "43" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("FlightMode");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("44")) {

				state = "44" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("WorkMode");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("45")) {

				// Controllers is written as stored, with no space replacement.
				state = "45" + " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (String) aSLD.hashMap.get("Controllers");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("49")) {

				Point pos = (Point) aSLD.hashMap.get("Pos");

				// Pos is split into its x and y between the type id and FireState. Person 3 of
				// type 1 at (10,20) with FireState 0 gives "49 3 1 10 20 0".
				state = "49" + " " + (Integer) aSLD.hashMap.get("PersonIDNr") + " "
						+ (Integer) aSLD.hashMap.get("PersonTypeIDNr") + " "
						+ pos.x + " " + pos.y + " "
						+ (Integer) aSLD.hashMap.get("FireState");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("50")) {

				Point pos = (Point) aSLD.hashMap.get("Pos");

				state = "50" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Integer) aSLD.hashMap.get("UnitIDNr") + " " + pos.x + " "
						+ pos.y + " "
						+ (Integer) aSLD.hashMap.get("PersonTransporatRoleCommand");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("51")) {

				Point pos1 = (Point) aSLD.hashMap.get("Pos1");
				Point pos2 = (Point) aSLD.hashMap.get("Pos2");

				// Both unit ids come before the two positions, and pos2's coordinates come last.
				state = "51" + " " + (Integer) aSLD.hashMap.get("PersonIDNr") + " "
						+ (Integer) aSLD.hashMap.get("PersonTypeIDNr") + " "
						+ (Integer) aSLD.hashMap.get("MoveType") + " "
						+ (Integer) aSLD.hashMap.get("UnitIDNr1") + " "
						+ (Integer) aSLD.hashMap.get("UnitIDNr2") + " " + pos1.x
						+ " " + pos1.y + " " + pos2.x + " " + pos2.y;

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("52")) {

				Point pos = (Point) aSLD.hashMap.get("Pos");

				// Types 52 and 53 share this layout: the unit before the role, then the position
				// and the person count.
				state = "52" + " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("RoleIDNr") + " " + pos.x + " "
						+ pos.y + " " + (Integer) aSLD.hashMap.get("NrOfPersons");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("53")) {

				Point pos = (Point) aSLD.hashMap.get("Pos");

				state = "53" + " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("RoleIDNr") + " " + pos.x + " "
						+ pos.y + " " + (Integer) aSLD.hashMap.get("NrOfPersons");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("53")) {

				Point pos = (Point) aSLD.hashMap.get("Pos");

				state = "53" + " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("RoleIDNr") + " " + pos.x + " "
						+ pos.y + " " + (Integer) aSLD.hashMap.get("NrOfPersons");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("54")) {

				Point unitPos = (Point) aSLD.hashMap.get("UnitPos");
				Point aimPos = (Point) aSLD.hashMap.get("AimPos");
				// The unit position is written before the aim position.
				state = "54" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Integer) aSLD.hashMap.get("UnitIDNr") + " " + unitPos.x
						+ " " + unitPos.y + " " + aimPos.x + " " + aimPos.y;

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("55")) {

				state = "55" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Integer) aSLD.hashMap.get("UnitIDNr");

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("56")) {

				Point unitPos = (Point) aSLD.hashMap.get("UnitPos");
				Point aimPos = (Point) aSLD.hashMap.get("AimPos");

				// Same coordinates as type 54, but no role is written.
				state = "56" + " " + (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ unitPos.x + " " + unitPos.y + " " + aimPos.x + " " + aimPos.y;

			} else if (aSLD.logTypeIDSt.equalsIgnoreCase("57")) {

				state = "57" + " " + (Integer) aSLD.hashMap.get("RoleIDNr") + " "
						+ (Integer) aSLD.hashMap.get("UnitIDNr") + " "
						+ (Integer) aSLD.hashMap.get("Command");

			} else {
				// Unknown log type
				state = "";
				// An id with no branch lands here and returns an empty string. For digit strings
				// equalsIgnoreCase matches exactly, so an id with extra text such as "10 " also
				// ends up here.
				errorLog.warning("Unable to process log event '" + aSLD.logTypeIDSt
						+ "'");
			}

		}
		// Catch fatal error
		catch (Exception e) {
			// Log the error
			errorLog.warning("Unable to process log event '" + aSLD.logTypeIDSt
					+ "'");

			// Reset.
			state = "";
		}

		// Return result
		return state;
	}

	/*
	 * Private function to control the formatting of empty strings. If the
	 * string is null, empty or only spaces, '#' is returned. Otherwise the
	 * string is returned.
	 */
	private String formatEmptyString(String aString) {

		// Validate input.
		if (aString == null) {
			// Null text gives # so the token is never the word null.
			return "#";
		}
		if (aString.length() == 0) {
			// An empty string would leave two adjacent spaces and no token, so # takes its place.
			return "#";
		}
		// Scans for the first character that is not a plain space. Only ' ' counts as blank, so a
		// string of only tabs is returned unchanged.
		for (int i = 0; i < aString.length(); i++) {
			if (aString.charAt(i) != ' ') {
				// Text with any other character is returned whole, with its leading and trailing
				// spaces kept; " hi" stays " hi".
				return aString;
			}
		}
		// Reached only when every character is a space, so "   " gives #.
		return "#";
	}

}
