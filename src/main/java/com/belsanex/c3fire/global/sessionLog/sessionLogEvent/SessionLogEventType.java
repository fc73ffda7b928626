package com.belsanex.c3fire.global.sessionLog.sessionLogEvent;

/**
 * Event type codes. The string codes match the first two characters of an Event VAL attribute; the
 * int forms exist only for some types.
 */
public class SessionLogEventType {
	/**
	 * Not final, so it can be reassigned anywhere.
	 */
	public static String NotDefined = new String("NULL");

	//EmailControler Log Entries
	// Mails
	public final static transient String MailSend = "27";
	public final static transient String MailRead = "28";
	public final static transient String MailCopyToDiary = "29";
	public final static transient String MailCopyToEditor = "30";
	//Units Log Entries
	public final static transient String UnitSate = "12";
	public final static transient int UnitSateNr = 12;
	// Unit write to Comunication channels
	public final static transient String UnitSendState = "13";
	public final static transient String UnitSendObservedObject = "14";
	public final static transient String UnitSendObservedFire = "15";
	public final static transient String UnitSendObservedUnit = "16";
	// Map Log Entries generated in Unit or Operaton Controler
	//Role File
	public final static transient String MapRoleInsertFireState = "19";
	public final static transient String MapRoleInsertObject = "20";
	public final static transient String MapRoleInsertUnitPos = "21";
	public final static transient String MapRoleInsertUnitIntention = "22";
	public final static transient String MapRoleInsertMark = "35";
	public final static transient int MapRoleInsertMarkNr = 35;
	//DB File (Session file)
	public final static transient String MapDBInsertFireState = "23";
	public final static transient String MapDBInsertObject = "24";
	public final static transient String MapDBInsertUnitPos = "25";
	public final static transient String MapDBInsertUnitIntention = "26";
	public final static transient String MapDBInsertMark = "36";
	public final static transient int MapDBInsertMarkNr = 36;
	// Other Log Entries generated in Unit or Operaton Controler
	// Diary Insert mostly from Unit 
	public final static transient String DiaryInsert = "31";
	public final static transient String DiaryView = "32";
	public final static transient String DiaryCopyToEditor = "33";
	public final static transient String DiaryCopyToMail = "34";
	// If a new Fire burns (is genereted) with the time, state and positiin
	// If a fire out, it creates a the same entry wiuth state "OutFire".
	public final static transient String FireEvent = "11";
	public final static transient int FireEventNr = 11;
	// Fires that are planned in the Scenario.
	public final static transient String ScenarioEvent = "10";
	public final static transient int ScenarioEventNr = 10;
	// the System changes the Controice. It shold save the Controicemode, the new controiceStation.
	public final static transient String SessionControl = "17";
	// Mouse events in the map.
	public final static transient String UIMapMouseEvent = "39";
	public final static transient int UIMapMouseEventNr = 39;
	// Key events in the map.
	public final static transient String UIMapKeyEvent = "40";
	public final static transient int UIMapKeyEventNr = 40;
	// The last known information about UAV ans SENSORS...
	public final static transient String UAVState = "41";
	public final static transient int UAVStateNr = 41;
	// Marks of changes made from an Operator
	public final static transient String UAVControl = "42";
	public final static transient int UAVControlNr = 42;
	// If the controice changes in flight mode AutomaticControiceAll, FreeControiceAll, NavigationControice.
	public final static transient String UAVFlightMode = "43";
	public final static transient int UAVFlightModeNr = 43;
	// If the controice changes in work mode AutomaticControiceAll, SemiAutomaticControiceAll, FreeControiceAll.
	public final static transient String UAVWorkMode = "44";
	public final static transient int UAVWorkModeNr = 44;
	// The state of the controllers.
	public final static transient String UAVControllers = "45";
	public final static transient int UAVControllersNr = 45;
	// The power sage energie of the battery
	public final static transient String PowerDraining = "46";
	public final static transient int PowerDrainingNr = 46;
	// The command to prepare a fire break. 
	public final static transient String StartCreatingFireBreak = "47";
	public final static transient int StartCreatingFireBreakNr = 47;
	// The command to add fire objects prepared from the Unit to the World and at the El Server and DB. 
	public final static transient String StartCreatingFire = "48";
	public final static transient int StartCreatingFireNr = 48;
	
	/**
	 * Must stay the same length and order as logTypeIDArray; the name at each index belongs to the
	 * code at the same index, for example index 0 pairs "MailSend" with "27".
	 */
	public final static String[] logTypeNameArray={
		"MailSend","MailRead","MailCopyToDiary","MailCopyToEditor",
		"UnitState","UnitStateSend",
		"UnitSendObservedObject","UnitSendObservedFire","UnitSendObservedUnit",
		"MapRoleInsertFireState","MapRoleInsertObject",
		"MapRoleInsertUnitPos","MapRoleInsertUnitIntention","MapRoleInsertMark",
		"MapDBInsertFireState","MapDBInsertObject",
		"MapDBInsertUnitPos","MapDBInsertUnitIntention","MapDBInsertMark",
		"DiaryInsert","DiaryView","DiaryCopyToEditor","DiaryCopyToMail",
		"FireEvent","ScenarioEvent","SessionControl",
		"UIMapMouseEvent","UIMapKeyEvent",
		"UAVState","UAVControl","UAVFlightMode","UAVWorkMode",
		"UAVControllers","PowerDraining","StartCreatingFireBreak","StartCreatingFire",
	};
	/**
	 * Each code appears once, so a lookup finds at most one name.
	 */
	public final static String[] logTypeIDArray={
		"27","28","29","30",
		"12","13",
		"14","15","16",
		"19","20","21","22","35",
		"23","24","25","26","36",
		"31","32","33","34",
		"11","10","17",
		"39","40",
		"41","42","43","44",
		"45","46","47","48"
    };
	/**
	 * Returns an empty string for an unknown code; a null id throws a NullPointerException.
	 */
	public static String getLogTypeNameWithNumber(String id) {
        for(int keyNr=0;keyNr<logTypeIDArray.length;keyNr++){
            // Exact string match, so "7" and "07" are not the same code.
            if(id.equals(logTypeIDArray[keyNr])) return SessionLogEventType.logTypeNameArray[keyNr];
        }
        return "";
    }
	
	
	/**
	 * Close this Objekt
	 */
	@Override
	@SuppressWarnings("deprecation")
	protected void finalize(){
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}
	
	/**
	 * Close this Objekt
	 */
	public void close(){
		closeAllGivenObjects();
		closeAllCreatedObjects();
	}

	private void closeAllGivenObjects(){
	}

	private void closeAllCreatedObjects(){
	}
}
