/*
 * Gives each kind of session log entry a two-digit string id and a matching int, and maps ids back
 * to readable names. Every String constant is paired with an Nr int of the same numeric value, so
 * code can compare either the text or the number. Two arrays, logTypeNameArray and logTypeIDArray,
 * each hold 51 entries, with a name and its id at the same index. getLogTypeNameWithNumber scans
 * the id array and returns the name at the matching index. Adding a type therefore means adding
 * its constant pair and inserting its name and id at the same position in both arrays.
 */
package com.belsanex.c3fire.global.sessionLog;

/** This class contains the log type and the string id for that type.  */

public class SessionLogType {

	/** Define your own SessionLogType. 
	 *  Think about a xml valied name and define the name and id for the type.
	 *  After that add it to the logTypeNameArray (name) and to the logTypeIDArray (id). */

	public static String NotDefined = new String("NULL");
	
	// Mail
	public static final transient String MailSend = "27";
	/**
	 * Static fields are never part of serialized state, so transient changes nothing on these
	 * constants. The String and int of each pair must stay equal, because the replay parser takes
	 * a type from the first two characters of a log value, compares that text and also turns it
	 * into an int.
	 */
	public static final transient int MailSendNr = 27;
	public static final transient String MailRead = "28";
	public static final transient int MailReadNr = 28;
	public static final transient String MailCopyToDiary = "29";
	public static final transient int MailCopyToDiaryNr = 29;
	public static final transient String MailCopyToEditor = "30";
	public static final transient int MailCopyToEditorNr = 30;

	// Unit
	public static final transient String UnitSate = "12";
	/**
	 * The name stored for this id in logTypeNameArray is UnitState, so looking up "12" returns
	 * "UnitState". 12 is also one of the types the replay parser keeps for replay.
	 */
	public static final transient int UnitSateNr = 12;

	/**
	 * The name stored for this id is UnitStateSend, so a lookup of "13" returns "UnitStateSend".
	 */
	public static final transient String UnitSendState = "13";
	public static final transient int UnitSendStateNr = 13;

	public static final transient String UnitSendObservedObject = "14";
	public static final transient int UnitSendObservedObjectNr = 14;
	public static final transient String UnitSendObservedFire = "15";
	public static final transient int UnitSendObservedFireNr = 15;
	public static final transient String UnitSendObservedUnit = "16";
	public static final transient int UnitSendObservedUnitNr = 16;

	/**
	 * Queue ids 37 and 38 sit at indexes 9 and 10 of both arrays, straight after the unit group.
	 */
	public static final transient String AddUnitCommandToQueue = "37";
	public static final transient int AddUnitCommandToQueueNr = 37;
	public static final transient String ProcessUnitCommandFromQueue = "38";
	public static final transient int ProcessUnitCommandFromQueueNr = 38;

	// Map
	public static final transient String MapRoleInsertFireState = "19";
	public static final transient int MapRoleInsertFireStateNr = 19;
	public static final transient String MapRoleInsertObject = "20";
	public static final transient int MapRoleInsertObjectNr = 20;
	public static final transient String MapRoleInsertUnitPos = "21";
	public static final transient int MapRoleInsertUnitPosNr = 21;
	public static final transient String MapRoleInsertUnitIntention = "22";
	public static final transient int MapRoleInsertUnitIntentionNr = 22;
	/**
	 * Symbol ids 35 and 36 come after the mail and diary ranges, so ids are not ordered by group.
	 * Lookups depend only on array position, never on numeric order. Both 35 and 36 are kept by
	 * the replay parser.
	 */
	public static final transient String MapRoleInsertSymbol = "35";
	public static final transient int MapRoleInsertSymbolNr = 35;
	
	public static final transient String MapDBInsertFireState = "23";
	public static final transient int MapDBInsertFireStateNr = 23;
	public static final transient String MapDBInsertObject= "24";
	public static final transient int MapDBInsertObjectNr = 24;
	public static final transient String MapDBInsertUnitPos = "25";
	public static final transient int MapDBInsertUnitPosNr = 25;
	public static final transient String MapDBInsertUnitIntention = "26";
	public static final transient int MapDBInsertUnitIntentionNr = 26;
	/**
	 * Its name sits at the same index as MapDBInsertSymbol in the id array, the last entry of the
	 * map database group.
	 */
	public static final transient String MapDBInsertSymbol = "36";
	public static final transient int MapDBInsertSymbolNr = 36;

	// Diary
	public static final transient String DiaryInsert = "31";
	public static final transient int DiaryInsertNr = 31;
	public static final transient String DiaryView = "32";
	public static final transient int DiaryViewNr = 32;
	public static final transient String DiaryCopyToEditor = "33";
	public static final transient int DiaryCopyToEditorNr = 33;
	public static final transient String DiaryCopyToMail = "34";
	public static final transient int DiaryCopyToMailNr = 34;
		
	// Main
	public static final transient String FireEvent = "11";
	public static final transient int FireEventNr = 11;
	public static final transient String ScenarioEvent = "10";
	public static final transient int ScenarioEventNr = 10;

	/**
	 * SessionControl and MapLayerQuickSelect are listed far apart in the arrays.
	 * MapLayerQuickSelect follows the power group, while SessionControl follows the fire and
	 * scenario pair.
	 */
	public static final transient String SessionControl = "17";
	public static final transient int SessionControlNr = 17;
	public static final transient String MapLayerQuickSelect = "18";
	public static final transient int MapLayerQuickSelectNr = 18;

	// Map
	public static final transient String UIMapMouseEvent = "39";
	public static final transient int UIMapMouseEventNr = 39;
	public static final transient String UIMapKeyEvent = "40";
	public static final transient int UIMapKeyEventNr = 40;

	// UAV
	public static final transient String UAVState = "41";
	public static final transient int UAVStateNr = 41;
	public static final transient String UAVControl = "42";
	public static final transient int UAVControlNr = 42;
	public static final transient String UAVFlightMode = "43";
	public static final transient int UAVFlightModeNr = 43;
	public static final transient String UAVWorkMode = "44";
	public static final transient int UAVWorkModeNr = 44;
	public static final transient String UAVControllers = "45";
	public static final transient int UAVControllersNr = 45;

	// Unit
	public static final transient String PowerDraining = "46";
	public static final transient int PowerDrainingNr = 46;
	public static final transient String StartCreatingFireBreak = "47";
	public static final transient int StartCreatingFireBreakNr = 47;
	public static final transient String StartCreatingFire = "48";
	public static final transient int StartCreatingFireNr = 48;
	
	// Person
	public static final transient String PersonFireState = "49";
	public static final transient int PersonFireStateNr = 49;
	public static final transient String PersonTransporatRoleCommand = "50";
	public static final transient int PersonTransporatRoleCommandNr = 50;
	public static final transient String PersonMove = "51";
	public static final transient int PersonMoveNr = 51;
	public static final transient String UnitSendObservedPersonAtCurrentPos = "52";
	public static final transient int UnitSendObservedPersonAtCurrentPosNr = 52;
	public static final transient String UnitSendObservedPerson = "53";
	public static final transient int UnitSendObservedPersonNr = 53;
	public static final transient String UnitAimStart = "54";
	public static final transient int UnitAimStartNr = 54;
	public static final transient String UnitAimStop = "55";
	public static final transient int UnitAimStopNr = 55;
	public static final transient String UnitShoot = "56";
	public static final transient int UnitShootNr = 56;
	
	/**
	 * Here the int is declared before its String. Declaration order has no effect on either array.
	 */
	public static final transient int UnitShootCommandNr = 57;
	public static final transient String UnitShootCommand = "57";
	
	/** The names for the ids in logTypeIDArray, at the same index.*/
	public static final String[] logTypeNameArray = {
		"MailSend",
		"MailRead",
		"MailCopyToDiary",
		"MailCopyToEditor",
		
		"UnitState",
		"UnitStateSend",
		"UnitSendObservedObject",
		"UnitSendObservedFire",
		"UnitSendObservedUnit",
		
		"AddUnitCommandToQueue",
		"ProcessUnitCommandFromQueue",
		
		"PowerDraining",
		"StartCreatingFireBreak",
		"StartCreatingFire",
		
		"MapLayerQuickSelect",
		
		"MapRoleInsertFireState",
		"MapRoleInsertObject",
		"MapRoleInsertUnitPos",
		"MapRoleInsertUnitIntention",
		"MapRoleInsertSymbol",
		
		"MapDBInsertFireState",
		"MapDBInsertObject",
		"MapDBInsertUnitPos",
		"MapDBInsertUnitIntention",
		"MapDBInsertSymbol",
		
		"DiaryInsert",
		"DiaryView",
		"DiaryCopyToEditor",
		"DiaryCopyToMail",
		
		"FireEvent",
		"ScenarioEvent",
		
		"SessionControl",
		
		"UIMapMouseEvent",
		"UIMapKeyEvent",
		
		"UAVState",
		"UAVControl",
		"UAVFlightMode",
		"UAVWorkMode",
		"UAVControllers",
		
		"PowerDraining",
		"StartCreatingFireBreak",
		"StartCreatingFire",
		
		"PersonFireState",
		"PersonTransporatRoleCommand",
		"PersonMove",
		"UnitSendObservedPersonAtCurrentPos",
		"UnitSendObservedPerson",
		
		"UnitAimStart",
		"UnitAimStop",
		"UnitShoot",
		"UnitShootCommand",
	};

	/** The log type id array. The names of the logTypeIDarray are in logTypeNameArray. */
	public static final String[] logTypeIDArray = {
		MailSend,
		MailRead,
		MailCopyToDiary,
		MailCopyToEditor,
		
		UnitSate,
		UnitSendState,
		UnitSendObservedObject,
		UnitSendObservedFire,
		UnitSendObservedUnit,
		
		AddUnitCommandToQueue,
		ProcessUnitCommandFromQueue,
		
		PowerDraining,
		StartCreatingFireBreak,
		StartCreatingFire,
		
		MapLayerQuickSelect,
		
		MapRoleInsertFireState,
		MapRoleInsertObject,
		MapRoleInsertUnitPos,
		MapRoleInsertUnitIntention,
		MapRoleInsertSymbol,
		
		MapDBInsertFireState,
		MapDBInsertObject,
		MapDBInsertUnitPos,
		MapDBInsertUnitIntention,
		MapDBInsertSymbol,
		
		DiaryInsert,
		DiaryView,
		DiaryCopyToEditor,
		DiaryCopyToMail,
		
		FireEvent,
		ScenarioEvent,
		
		SessionControl,
		
		UIMapMouseEvent,
		UIMapKeyEvent,
		
		UAVState,
		UAVControl,
		UAVFlightMode,
		UAVWorkMode,
		UAVControllers,
		
		PowerDraining,
		StartCreatingFireBreak,
		StartCreatingFire,
		
		PersonFireState,
		PersonTransporatRoleCommand,
		PersonMove,
		UnitSendObservedPersonAtCurrentPos,
		UnitSendObservedPerson,
		
		UnitAimStart,
		UnitAimStop,
		UnitShoot,
		UnitShootCommand
	};

	/**
	 * Returns the readable name for a log type id by linear search of logTypeIDArray, using equals
	 * so any String with the same digits matches. For "27" it stops at index 0 and returns
	 * "MailSend". For "46" the first hit is at index 11, giving "PowerDraining". An unknown id,
	 * including NotDefined's "NULL", yields the empty string. A null id throws
	 * NullPointerException on the equals call.
	 */
	public static String getLogTypeNameWithNumber(String id){
		// The bound comes from the id array, so the name array must be at least as long or the
		// indexed read would throw.
		for(int keyNr = 0; keyNr < SessionLogType.logTypeIDArray.length; keyNr++){
			if ( id.equals(SessionLogType.logTypeIDArray[keyNr])){
				return SessionLogType.logTypeNameArray[keyNr];	
			}
		}	
		// Callers get an empty string, never null, when no id matches.
		return "";		
	}	
	
	/**
	 * Both helpers have empty bodies and all data here is static, so neither finalization nor
	 * close changes any state.
	 */
	protected void finalize(){
		this.closeAllGivenObjects();
		this.closeAllCreatedObjects();		
	}

	public void close(){
		this.closeAllGivenObjects();
		this.closeAllCreatedObjects();		
	}

	private void closeAllGivenObjects(){

	}

	private void closeAllCreatedObjects(){

	}

	
}
