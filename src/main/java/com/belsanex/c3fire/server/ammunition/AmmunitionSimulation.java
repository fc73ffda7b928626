/*
 * Simulates people and shooting on the server. Fire events set a fire state on each person at a
 * map cell. Transport units load or unload persons one per call. Observer units mail or diary-log
 * person counts that change. A shot is traced cell by cell from the shooting unit, and units in
 * cells the shot passes are destroyed. Collaborators arrive through setters, so every setter a
 * method relies on must run before it, and doInit must run before the observer methods. Each state
 * change is written to the session log and is also sent to managers and roles, except shoot-button
 * presses, which are only logged.
 */
package com.belsanex.c3fire.server.ammunition;

import com.belsanex.c3fire.global.ammunition.AmmunitionConstants;
import com.belsanex.c3fire.global.destroyEffect.DestroyEffectStorage;
import com.belsanex.c3fire.global.diary.DiaryData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage;
import com.belsanex.c3fire.global.manager.ManagerDataStorage;
import com.belsanex.c3fire.global.map.MapConstants;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.person.PersonConstants;
import com.belsanex.c3fire.global.person.PersonData;
import com.belsanex.c3fire.global.person.PersonDataStorage;
import com.belsanex.c3fire.global.person.PersonSimulationData;
import com.belsanex.c3fire.global.person.PersonTypeStorage;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.server.diary.DiaryMgr;
import com.belsanex.c3fire.server.fire.FireSimulation;
import com.belsanex.c3fire.server.mail.MailMgr;
import com.belsanex.c3fire.server.sim.EventQueue;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3fire.server.unit.UnitSimulation;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.clientData.ClientDataInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class AmmunitionSimulation{
  private Logger errorLog;
  private Logger infoLog;
  /**
   * Dependencies are injected one by one through setters and are not checked for null, so a method
   * fails with a NullPointerException when any collaborator it reads was never set.
   */
  public void setEnv(Environment env){
    this.env = env;
  }
  private Environment env;
  public void setTimer(SimulationTimer timer){
    this.timer = timer;
  }
  public SimulationTimer timer;
  public void setEventQueue(EventQueue eventQueue){
    this.eventQueue = eventQueue;
  }
  private EventQueue eventQueue;
  public void setPersonSimulationData(PersonSimulationData personSimulationData){
    this.personSimulationData = personSimulationData;
  }
  public PersonSimulationData personSimulationData;
  public void setSessionLog(SessionLogInterface sessionLog){
    this.sessionLog = sessionLog;
  }
  private SessionLogInterface sessionLog;
  
  private ModuleData moduleData = null;

  public void setModuleData(ModuleData moduleData){
    this.moduleData = moduleData;
  }
  public ModuleData getModuleData(){
    return this.moduleData;
  }
  
  public void setSessionData(SessionData sessionData){
    this.sessionData = sessionData;
  }
  public SessionData sessionData;

  public void setUnitSimulation(UnitSimulation unitSimulation){
    this.unitSimulation = unitSimulation;
  }
  private UnitSimulation unitSimulation;
  public void setFireSimulation(FireSimulation fireSimulation){
    this.fireSimulation = fireSimulation;
  }
  private FireSimulation fireSimulation;
  public void setMailMgr(MailMgr mailMgr){
    this.mailMgr = mailMgr;
  }
  private MailMgr mailMgr;
  public void setDiaryMgr(DiaryMgr diaryMgr){
    this.diaryMgr = diaryMgr;
  }
  private DiaryMgr diaryMgr;
  /**
   * initLoggers is called on the argument straight away, so passing null throws here rather than
   * later.
   */
  public void setFireSpreadFieldStorage(FireSpreadFieldStorage fireSpreadFieldStorage){
    this.fireSpreadFieldStorage = fireSpreadFieldStorage;
    fireSpreadFieldStorage.initLoggers();
  }
  public FireSpreadFieldStorage getFireSpreadFieldStorage(){
    return fireSpreadFieldStorage;
  }
  private FireSpreadFieldStorage fireSpreadFieldStorage;
  public void setPersonTypeStorage(PersonTypeStorage personTypeStorage){
    this.personTypeStorage = personTypeStorage;
  }
  public PersonTypeStorage getPersonTypeStorage(){
    return personTypeStorage;
  }
  transient private PersonTypeStorage personTypeStorage;
  public void setPersonDataStorage(PersonDataStorage personDataStorage){
    this.personDataStorage = personDataStorage;
  }
  public PersonDataStorage getPersonDataStorage(){
    return personDataStorage;
  }
  transient private PersonDataStorage personDataStorage;
  public void setManagerDataStorage(ManagerDataStorage managerDataStorage){
    this.managerDataStorage = managerDataStorage;
  }
  private ManagerDataStorage managerDataStorage;
  public void setRoleDataStorage(RoleDataStorage roleDataStorage){
    this.roleDataStorage = roleDataStorage;
  }
  public RoleDataStorage getRoleDataStorage(){
    return roleDataStorage;
  }
  private RoleDataStorage roleDataStorage;

  /**
   * As with the fire spread storage, the argument's loggers are initialised on assignment, so null
   * is rejected with a NullPointerException.
   */
  public void setDestroyEffectStorage(DestroyEffectStorage destroyEffectStorage){
    this.destroyEffectStorage = destroyEffectStorage;
    destroyEffectStorage.initLoggers();
  }
  public DestroyEffectStorage getDestroyEffectStorage(){
    return destroyEffectStorage;
  }
  private DestroyEffectStorage destroyEffectStorage;

  /**
   * Logger.getLogger returns the same shared instance for the same name, so these loggers share
   * handlers and levels with every other class that asks for "InfoLog" or "ErrorLog".
   */
  public AmmunitionSimulation(){
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  /**
   * Needs env, moduleData, personSimulationData and sessionData set beforehand, plus
   * personDataStorage when an observer option is on. The unit count sizes the first dimension of
   * the mail matrix, which is later indexed by unit ID number, so unit ID numbers must lie in 0 to
   * count-1.
   */
  public void doInit(){
    ammunitionShootCountDown = env.sessionConfigTool.parseSessionConfigInteger("AmmunitionConfig", "AmmunitionShootCountDown");
    // The observer matrices need the person objects, which exist only with the people module.
    if (moduleData.useModulePeople){
      if (personSimulationData.usePeopleObserverMailNrOfPersonsAtPos){
        initSendMailNrOfPersonsAtPosMatrix(sessionData.getUnitDataStorage().getAllUnitIDNames().length, sessionData.getMapData().getMapSize());
      }
      if (personSimulationData.usePeopleObserverDiaryNrOfPersonsAtPos){
        initInsertDiaryNrOfPersonsAtPosMatrix(sessionData.getUnitDataStorage().getAllUnitIDNames().length, sessionData.getMapData().getMapSize());
      }
    }
  }

  /**
   * Runs the given-objects step before the created-objects step; close and finalize repeat exactly
   * the same sequence.
   */
  public void dispose(){
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  /**********************************************************************
   * If the gc is used to dispose this object.
   */
  @Override
  protected void finalize(){
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  public void close(){
    closeAllGivenObjects();
    closeAllCreatedObjects();
  }

  private void closeAllGivenObjects(){
  }

  private void closeAllCreatedObjects(){
  }
  
  public void fireStart(Point pos, String timeString){
    // Checking the per-cell count first avoids building the person vector for empty cells; pos
    // must lie inside the count matrix or an ArrayIndexOutOfBoundsException is thrown.
    if (personDataStorage.nrOfPersonsAtPosMatrix[pos.x][pos.y] > 0){
      Vector personDataAtPosVector = personDataStorage.getPersonDataAtPosVector(pos);
      for (int i = 0 ; i < personDataAtPosVector.size() ; i++){
        PersonData personData = (PersonData)personDataAtPosVector.elementAt(i);
        // Null entries in the vector are skipped here, so only real persons get the fire state and
        // a log entry.
        if (personData != null){
          personData.setFireState(PersonConstants.FIRE_STATE_FIRE);
          logPersonFireState(personData.getIDNr(), personData.typeIDNr, personData.getPos(), personData.getFireState(), timeString);
        }
      }
    }
  }

  public void fireBurnedOut(Point pos, String timeString){
    // Same pattern as fireStart with the burned-out state, except that elements are used without a
    // null check, so every element of the vector must be a PersonData.
    if (personDataStorage.nrOfPersonsAtPosMatrix[pos.x][pos.y] > 0){
      Vector personDataAtPosVector = personDataStorage.getPersonDataAtPosVector(pos);
      for (int i = 0 ; i < personDataAtPosVector.size() ; i++){
        PersonData personData = (PersonData)personDataAtPosVector.elementAt(i);
        personData.setFireState(PersonConstants.FIRE_STATE_BURNED_OUT);
        logPersonFireState(personData.getIDNr(), personData.typeIDNr, personData.getPos(), personData.getFireState(), timeString);
      }
    }
  }
  public void fireClosedOut(Point pos, String timeString){
    // Sets the closed-out state on every person in the cell; as in fireBurnedOut, each vector
    // element must be non-null.
    if (personDataStorage.nrOfPersonsAtPosMatrix[pos.x][pos.y] > 0){
      Vector personDataAtPosVector = personDataStorage.getPersonDataAtPosVector(pos);
      for (int i = 0 ; i < personDataAtPosVector.size() ; i++){
        PersonData personData = (PersonData)personDataAtPosVector.elementAt(i);
        personData.setFireState(PersonConstants.FIRE_STATE_CLOSED_OUT);
        logPersonFireState(personData.getIDNr(), personData.typeIDNr, personData.getPos(), personData.getFireState(), timeString);
      }
    }
  }

  public void fireBreak(Point pos, String timeString){
    // Sets the fire-break state on every person in the cell, logging and broadcasting each one
    // separately.
    if (personDataStorage.nrOfPersonsAtPosMatrix[pos.x][pos.y] > 0){
      Vector personDataAtPosVector = personDataStorage.getPersonDataAtPosVector(pos);
      for (int i = 0 ; i < personDataAtPosVector.size() ; i++){
        PersonData personData = (PersonData)personDataAtPosVector.elementAt(i);
        personData.setFireState(PersonConstants.FIRE_STATE_FIRE_BREAK);
        logPersonFireState(personData.getIDNr(), personData.typeIDNr, personData.getPos(), personData.getFireState(), timeString);
      }
    }
  }

  /**
   * The same five values go into two maps: a HashMap for session log entry "49" and a Hashtable
   * for the network message. Hashtable rejects null values, so timeString and pos must be non-null
   * or put throws. The entry is logged before the message is broadcast.
   */
  private void logPersonFireState(int personIDNr, int personTypeIDNr, Point pos, int fireState, String timeString){
		Hashtable messageHT = new Hashtable();
    messageHT.put("Time", timeString);
		messageHT.put("PersonIDNr", new Integer(personIDNr));
    messageHT.put("PersonTypeIDNr", new Integer(personTypeIDNr));
    messageHT.put("Pos", pos);
		messageHT.put("FireState", new Integer(fireState));
		
		HashMap logEvent = new HashMap();
    logEvent.put("Time", timeString);
		logEvent.put("PersonIDNr", new Integer(personIDNr));
    logEvent.put("PersonTypeIDNr", new Integer(personTypeIDNr));
    logEvent.put("Pos", pos);
		logEvent.put("FireState", new Integer(fireState));
    sessionLog.log(new SessionLogData("49", logEvent));
    
    Message message = createMessagePersonFireState(messageHT);
    sendMessageToManagerAndRoles(message);    
  }
  private Message createMessagePersonFireState(Hashtable logEvent){
    // Wraps the fire-state table in a server-originated Message with type number 815; person move
    // messages use the same 13 and number 814.
    return new Message(MessageInfo.serverIDNr, ClientData.NOT_DEFINED, 13, 815, logEvent);
  }
  /**
   * Subtracted from a unit's ammunition on every processed shot. It stays 0 until doInit reads it
   * from the "AmmunitionConfig" section.
   */
  private int ammunitionShootCountDown = 0;


	/****************************************************************************
   * P1(Point) The position the unit is located at.
   */
  public void transportLoadPerson(int unitIDNr, Point pos, boolean forceState, long timeCounter, String timeString){
    // forceState skips the check that the unit is in the load activity at exactly pos. Each call
    // moves at most one person. Example: with 3 movable persons, the first call moves one and asks
    // to continue, the next sees 2 and does the same, and the third sees 1, moves it and
    // deactivates the unit.
    UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
    if (forceState || (unitData.getActivity() == UnitConstants.ACTIVITY_LOAD_PEOPLE && unitData.getPos().x == pos.x && unitData.getPos().y == pos.y)){
      // The branch is chosen from the count before the move, so "1" means this call takes the last
      // movable person.
      int nrOfPersons = personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(pos);
      if (nrOfPersons == 1){
        movePersonFromPosToUnit(unitData, pos, timeCounter, timeString);
        // Tar in personen men tar det sista
        unitSimulation.setUnitUnActive(unitIDNr, timeString);
      }
      else if (nrOfPersons > 1){
        movePersonFromPosToUnit(unitData, pos, timeCounter, timeString);
        // Tar in personen och repeterar arbetet
        if (!unitSimulation.setContinueLoadPerson(unitIDNr)){
          unitSimulation.setUnitUnActive(unitIDNr, timeString);
        }
      }
      else { // No persons
        unitSimulation.setUnitUnActive(unitIDNr, timeString);
      }
    }
  }
  
	/****************************************************************************
   * P1(Point) The position the unit is located at.
   */
  public void transportUnLoadPerson(int unitIDNr, Point pos, boolean forceState, long timeCounter, String timeString){
    // Mirror of transportLoadPerson. The count comes from the unit's passengers, not from the
    // cell, so unloading ends when the unit is empty whatever the cell holds.
    UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
    if (forceState || (unitData.getActivity() == UnitConstants.ACTIVITY_UNLOAD_PEOPLE && unitData.getPos().x == pos.x && unitData.getPos().y == pos.y)){
      // Example: a unit carrying 2 unloads one and asks to continue; the next call sees 1, unloads
      // it and deactivates the unit.
      int nrOfPersons = unitData.getPeopleTransportNrOfPeople();
      if (nrOfPersons == 1){
        movePersonFromUnitToPos(unitData, pos, timeCounter, timeString);
        // Tar ur personen men tar sista
        unitSimulation.setUnitUnActive(unitIDNr, timeString);
      }
      else if (nrOfPersons > 1){
        movePersonFromUnitToPos(unitData, pos, timeCounter, timeString);
        // Tar ut personen och repeterar arbetet
        if (!unitSimulation.setContinueUnLoadPerson(unitIDNr)){
          unitSimulation.setUnitUnActive(unitIDNr, timeString);
        }
      }
      else { // No persons to unload
        unitSimulation.setUnitUnActive(unitIDNr, timeString);
      }
    }
  }
  
  public void movePersonFromPosToUnit(UnitData unitData, Point pos, long timeCounter, String timeString){
    // Moves only when the cell has a movable person and the unit has a free place. Example: 4
    // places and 4 people means nothing happens and nothing is logged.
    if (personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(pos) > 0 && unitData.getPeopleTransportNrOfPlaces() > unitData.getPeopleTransportNrOfPeople()){
      PersonData personData = personDataStorage.getFirstPersonDataAtPos(pos);
      if (personData != null){
        personData.setInUnitIDNr(unitData.getIDNr());
        // A position of (-1,-1) marks the person as carried inside a unit, where inUnitIDNr names
        // the carrier.
        personData.setPos(new Point(-1,-1));

        // Update the number of persons at the position
        personDataStorage.increaseNrOfPersonsAtPos(pos, -1);
        
        // Logged with pos1 as the source cell, pos2 as (-1,-1) and the second unit as -1, since
        // only one unit takes part.
        logMovePerson(PersonConstants.PERSON_MOVE_TYPE_FROM_POS_TO_UNIT_INTEGER, personData.getIDNr(), personData.typeIDNr, unitData.getIDNr(), -1, pos, new Point(-1,-1), timeString);
        // The unit's passenger count is changed through the unit simulation, so its own state
        // logging and messaging of the unit also run.
        unitSimulation.changePeopleTransportNrOfPeople(unitData, 1, timeString);
      }
    }
  }
  public void movePersonFromUnitToPos(UnitData unitData, Point pos, long timeCounter, String timeString){
    // Takes the first person recorded in this unit. If storage returns null, the unit's count is
    // left unchanged and nothing is logged.
    if (unitData.getPeopleTransportNrOfPeople() > 0){
      PersonData personData = personDataStorage.getFirstPersonDataInUnit(unitData.getIDNr());
      if (personData != null){
        personData.setPos(pos);
        personData.setInUnitIDNr(-1);

        // Update the number of persons at the position
        personDataStorage.increaseNrOfPersonsAtPos(pos, 1);
        
        // Here pos1 holds the destination cell, and the move type tells readers of the log which
        // direction pos1 refers to.
        logMovePerson(PersonConstants.PERSON_MOVE_TYPE_FROM_UNIT_TO_POS_INTEGER, personData.getIDNr(), personData.typeIDNr, unitData.getIDNr(), -1, pos, new Point(-1,-1), timeString);
        unitSimulation.changePeopleTransportNrOfPeople(unitData, -1, timeString);
      }
    }
  }

  /**
   * Both maps get the same keys, and "Time" is put twice with the same value, so the second put
   * leaves the maps unchanged. Unlike the fire-state log, the message is broadcast before the
   * session log entry "51" is written.
   */
  private void logMovePerson(Integer moveType, int personIDNr, int personTypeIDNr, int unitIDNr1, int unitIDNr2, Point pos1, Point pos2, String timeString){
    HashMap logEvent = new HashMap();
    logEvent.put("Time", timeString);
    logEvent.put("MoveType", moveType);
    logEvent.put("PersonIDNr", new Integer(personIDNr));
    logEvent.put("PersonTypeIDNr", new Integer(personTypeIDNr));
    logEvent.put("Pos1", pos1);
    logEvent.put("Pos2", pos2);
    logEvent.put("UnitIDNr1", new Integer(unitIDNr1));
    logEvent.put("UnitIDNr2", new Integer(unitIDNr2));
    logEvent.put("Time", timeString);

    Hashtable messageHT = new Hashtable();
    messageHT.put("Time", timeString);
    messageHT.put("MoveType", moveType);
    messageHT.put("PersonIDNr", new Integer(personIDNr));
    messageHT.put("PersonTypeIDNr", new Integer(personTypeIDNr));
    messageHT.put("Pos1", pos1);
    messageHT.put("Pos2", pos2);
    messageHT.put("UnitIDNr1", new Integer(unitIDNr1));
    messageHT.put("UnitIDNr2", new Integer(unitIDNr2));
    messageHT.put("Time", timeString);
    Message message = createMessageMovePerson(messageHT);
    sendMessageToManagerAndRoles(message);
    sessionLog.log(new SessionLogData("51", logEvent));
  }
  public void sendMessageToManagerAndRoles(Message message){
    // Managers and roles share one try, so if sending to managers throws, no role receives the
    // message and only a bare "Error" is logged.
    try {
      managerDataStorage.sendMessageToAllManagers(message);
      roleDataStorage.sendMessageToAllRoles(message);    
    }
    catch (Exception e){
      errorLog.warning("Error");
    }
  }
  private Message createMessageMovePerson(Hashtable logEvent){
    return new Message(MessageInfo.serverIDNr, ClientData.NOT_DEFINED, 13, 814, logEvent);
  }
  /**
   * Carries just the shooter's ID number and the aim point. The Hashtable capacity of 5 is only an
   * initial size hint.
   */
  private Message createMessageUnitShoot(UnitData unitData, Point aimPos){
    Hashtable messageHT = new Hashtable(5);
    messageHT.put("UnitIDNr", new Integer(unitData.getIDNr()));
    messageHT.put("AimPos", aimPos);
    return new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, MessageInfo.ModuleSimulation, 819, messageHT);
  }
  /**
   * Auto-shoot start and stop messages carry only the unit ID number and differ only in their type
   * number, 821 versus 822.
   */
  private Message createMessageAutoShootStart(Integer unitIDNr){
    Hashtable messageHT = new Hashtable(5);
    messageHT.put("UnitIDNr", unitIDNr);
    return new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, MessageInfo.ModuleSimulation, 821, messageHT);
  }
  private Message createMessageAutoShootStop(Integer unitIDNr){
    Hashtable messageHT = new Hashtable(5);
    messageHT.put("UnitIDNr", unitIDNr);
    return new Message(MessageInfo.serverIDNr, ClientDataInterface.NOT_DEFINED, MessageInfo.ModuleSimulation, 822, messageHT);
  }

  /*************************************************************************
   * Observer Units 
   * Indexed by unit and x,y on the map
   * P1(int) The number of persons the Unit said.
   */
  public transient int[][][] sendMailNrOfPersonsAtPosMatrix;
  /**
   * Sized width+3 by height+3 per unit but filled only for cells 1 to width and 1 to height, so
   * map coordinates are 1-based here. Cells whose object type always reports people start at -1, a
   * value no count can equal, so the first observation always mails, even a count of 0. Other
   * cells start at 0 and mail only once a nonzero count is seen.
   */
  private void initSendMailNrOfPersonsAtPosMatrix(int nrOfUnits, Dimension mapSize){
    sendMailNrOfPersonsAtPosMatrix = new int[nrOfUnits][mapSize.width+3][mapSize.height+3];
    for (int u = 0 ; u < nrOfUnits ; u++){
      for (int x = 1 ; x <= mapSize.width ; x++){
        for (int y = 1 ; y <= mapSize.height ; y++){
          int objectTypeIDNr = sessionData.getObjectDataStorage().getObjectTypeIDNrMatrix(x, y);
          if (sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(objectTypeIDNr).getPeopleTransportAlwaysSendNrOfPeople()){
            sendMailNrOfPersonsAtPosMatrix[u][x][y] = -1;
          }
          else {
            sendMailNrOfPersonsAtPosMatrix[u][x][y] = 0;
          }
        }
      }
    }
    // Per-person flags are also sized by unit count, so this must run with the same unit count
    // used for the matrix.
    personDataStorage.initSendMailAboutThisPersonFromUnitForAllPersons(nrOfUnits);
  }
  public void mailObservedPeople(UnitData unitData){
    Rectangle visibleArea = unitData.getPeopleObserverRadiusArea(sessionData.getMapData());
    // Rectangle's getMinX is inclusive and getMaxX is exclusive, so a rectangle at x=3 with width
    // 5 visits columns 3 to 7. The area must stay inside the matrix bounds.
    for (int x = (int)visibleArea.getMinX() ; x < visibleArea.getMaxX() ; x++){
      for (int y = (int)visibleArea.getMinY() ; y < visibleArea.getMaxY() ; y++){
        Point pos = new Point(x,y);
        mailObservedPeoplePos(unitData, pos);
      }
    }
  }
  /**
   * Compares with what this unit last reported for this cell. The stored value is updated before
   * mailing, so each change is mailed once per unit. Example: stored 2, observed 3, so 3 is stored
   * and mailed; a later call that still sees 3 sends nothing.
   */
  public void mailObservedPeoplePos(UnitData unitData, Point pos){
    int nrOfPersonsAtPos = personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(pos);
    if (sendMailNrOfPersonsAtPosMatrix[unitData.getIDNr()][pos.x][pos.y] != nrOfPersonsAtPos){
      sendMailNrOfPersonsAtPosMatrix[unitData.getIDNr()][pos.x][pos.y] = nrOfPersonsAtPos;
      String mail = createMail(nrOfPersonsAtPos, unitData.getIDName(), pos);
      RoleData[] roles = unitData.getSendInfoToRoleArray();
      for (int r = 0 ; r < roles.length ; r++){
        // One copy goes to every role listed for the unit, sent in the unit's name; a unit with no
        // listed roles updates the matrix but mails nobody.
        mailMgr.sendMail(unitData.getIDName(), roles[r].idName, mail);
      }
    }
  }
  /**
   * Fills %U, %N and %P in the configured template. Example with numeric indexing: "%U sees %N at
   * %P" for a unit named Truck1 with 3 persons at (5,7) gives "Truck1 sees 3 at 5,7". replaceAll
   * treats its replacement as a regex replacement string, so the unit name and position text must
   * not contain '$' or '\'.
   */
  private String createMail(int nrOfPersonsAtPos, String unitName, Point pos){
    String posSt;
    // Alpha-indexed maps use the string tool's position format; other maps use plain "x,y".
    if (sessionData.getMapData().getMapXIndexType() == MapConstants.MAP_INDEX_TYPE_ALPHA){
      posSt = env.getTools().stringTool.getAlfaNumPosStNoSpace(pos);
    }
    else {
      posSt = pos.x + "," + pos.y;
    }
    String st = personSimulationData.peopleObserverMailNrOfPersonsAtPosText.replaceAll("%U", unitName);
    st = st.replaceAll("%N", Integer.toString(nrOfPersonsAtPos));
    st = st.replaceAll("%P", posSt);
    return st;
  }

  /*************************************************************************
   * Observer Units 
   * x,y Index on Map
   * P1(int) The number of persons the Unit said.
   */
  public transient int[][] insertDiaryNrOfPersonsAtPosMatrix;
  /**
   * Unlike the mail matrix, this one has one value per cell shared by all units. If unit A has
   * recorded 3 persons at a cell, unit B seeing 3 there adds no diary entry. nrOfUnits is used
   * only for the per-person flags.
   */
  private void initInsertDiaryNrOfPersonsAtPosMatrix(int nrOfUnits, Dimension mapSize){
    insertDiaryNrOfPersonsAtPosMatrix = new int[mapSize.width+3][mapSize.height+3];
    for (int x = 1 ; x <= mapSize.width ; x++){
      for (int y = 1 ; y <= mapSize.height ; y++){
        int objectTypeIDNr = sessionData.getObjectDataStorage().getObjectTypeIDNrMatrix(x, y);
        if (sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(objectTypeIDNr).getPeopleTransportAlwaysSendNrOfPeople()){
          insertDiaryNrOfPersonsAtPosMatrix[x][y] = -1;
        }
        else {
          insertDiaryNrOfPersonsAtPosMatrix[x][y] = 0;
        }
      }
    }
    personDataStorage.initInsertDiaryAboutThisPersonFromUnitForAllPersons(nrOfUnits);
  }
  /**
   * Same scan as mailObservedPeople: minimum inclusive, maximum exclusive, and every cell inside
   * the observer rectangle.
   */
  public void insertDiaryObservedPeople(UnitData unitData){
    Rectangle visibleArea = unitData.getPeopleObserverRadiusArea(sessionData.getMapData());
    for (int x = (int)visibleArea.getMinX() ; x < visibleArea.getMaxX() ; x++){
      for (int y = (int)visibleArea.getMinY() ; y < visibleArea.getMaxY() ; y++){
        Point pos = new Point(x,y);
        insertDiaryObservedPeoplePos(unitData, pos);
      }
    }
  }
  public void insertDiaryObservedPeoplePos(UnitData unitData, Point pos){
    int nrOfPersonsAtPos = personDataStorage.getNrOfPersonsAtPosThatCanBeMoved(pos);
    // A change seen by any unit updates the shared value before insertion, so each change produces
    // one diary entry.
    if (insertDiaryNrOfPersonsAtPosMatrix[pos.x][pos.y] != nrOfPersonsAtPos){
      insertDiaryNrOfPersonsAtPosMatrix[pos.x][pos.y] = nrOfPersonsAtPos;
      String diaryNote = createDiaryNote(nrOfPersonsAtPos, unitData.getIDName(), pos);
      // Newlines become '|' and spaces become '_' before insertion, so the note reaches the diary
      // as a single token with no spaces.
      DiaryData diaryData = new DiaryData(0, "", unitData.getIDName(), diaryNote.replace('\n','|').replace(' ','_'));
      diaryMgr.diaryInsert(diaryData);
    }
  }
  /**
   * Same template filling as createMail but uses the diary template; the same restriction on '$'
   * and '\' in the unit name applies.
   */
  private String createDiaryNote(int nrOfPersonsAtPos, String unitName, Point pos){
    String posSt;
    if (sessionData.getMapData().getMapXIndexType() == MapConstants.MAP_INDEX_TYPE_ALPHA){
      posSt = env.getTools().stringTool.getAlfaNumPosStNoSpace(pos);
    }
    else {
      posSt = pos.x + "," + pos.y;
    }
    String st = this.personSimulationData.peopleObserverDiaryNrOfPersonsAtPosText.replaceAll("%U", unitName);
    st = st.replaceAll("%N", Integer.toString(nrOfPersonsAtPos));
    st = st.replaceAll("%P", posSt);
    return st;
  }
  
  
  /**
   * Values are cast straight from the message table. A wrong type throws ClassCastException, and
   * that is caught here and logged with the message type name. The shoot handler has its own
   * catch, so this one mainly covers the casts.
   */
  public void parseMessageUnitShoot(com.belsanex.c3fire.global.clientData.ClientData clientData, Message message){
    try{
      processMessageUnitShoot(clientData, (Integer)message.ht.get("RoleIDNr"), (Integer)message.ht.get("UnitIDNr"), (Point)message.ht.get("AimPos"));
    }
    catch (Exception e){
      errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
    }
  }
  /**
   * Errors raised inside the button-press handler, which has no catch of its own, end here and are
   * only logged.
   */
  public void parseMessageUnitShootButtonPressed(com.belsanex.c3fire.global.clientData.ClientData clientData, Message message){
    try{
      processMessageUnitShootButtonPressed(clientData, (Integer)message.ht.get("RoleIDNr"), (Integer)message.ht.get("UnitIDNr"));
    }
    catch (Exception e){
      errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
    }
  }
  /**
   * Any failure in logging or broadcasting the auto-shoot start is caught here, so the caller
   * never sees it.
   */
  public void parseMessageAutoShootStartButtonPressed(com.belsanex.c3fire.global.clientData.ClientData clientData, Message message){
    try{
      processMessageAutoShootStartButtonPressed(clientData, (Integer)message.ht.get("RoleIDNr"), (Integer)message.ht.get("UnitIDNr"));
    }
    catch (Exception e){
      errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
    }
  }
  /**
   * Same handling as the start button; a failure stops the rest of the handler but is only logged.
   */
  public void parseMessageAutoShootStopButtonPressed(com.belsanex.c3fire.global.clientData.ClientData clientData, Message message){
    try{
      processMessageAutoShootStopButtonPressed(clientData, (Integer)message.ht.get("RoleIDNr"), (Integer)message.ht.get("UnitIDNr"));
    }
    catch (Exception e){
      errorLog.warning("Error: " + MessageInfo.getMessageTypeNameWithValue(message.messageTypeIDNr));
    }
  }

  private void processMessageUnitShoot(com.belsanex.c3fire.global.clientData.ClientData clientData, Integer roleIDNr, Integer unitIDNr, Point aimPos){
    try {
      UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);

	  // Start point in pixels at the centre of the unit square.
      int unitPosX = (int)((unitData.getPos().x + 0.5) * sessionData.getMapData().getMapPosSize().intValue()) + 1;
      int unitPosY = (int)((unitData.getPos().y + 0.5) * sessionData.getMapData().getMapPosSize().intValue()) + 1;
      // The aim point is shifted by one cell size. An aim at (50,20) with size 10 becomes pixel
      // (60,30).
      int aimPosX = aimPos.x + sessionData.getMapData().getMapPosSize().intValue();
      int aimPosY = aimPos.y + sessionData.getMapData().getMapPosSize().intValue();
      // Each step is 1/100 of the vector from unit to aim. In the example, dx = (60-36)/100 = 0.24
      // and dy = (30-46)/100 = -0.16.
      float dx = (float)(aimPosX - unitPosX)/100f;
      float dy = (float)(aimPosY - unitPosY)/100f;
      int mapMaxX = sessionData.getMapData().getMapSize().width * sessionData.getMapData().getMapPosSize().intValue();
      int mapMaxY = sessionData.getMapData().getMapSize().height * sessionData.getMapData().getMapPosSize().intValue();
      // When the aim pixel equals the start pixel, no cell is examined, but the shot is still
      // logged, paid for and broadcast.
      boolean stop = (dx == 0 && dy == 0);
      int lastMapPosX = -1;
      int lastMapPosY = -1;
	  // Start x and y for scanning the aim path.
      float x = unitPosX;
      float y = unitPosY;
      // The loop does not stop at the aim point. It runs on in the same direction until a cell
      // stops the shot or the pixel leaves the bounds of more than one cell size and less than the
      // map size in pixels.
      while ((x > sessionData.getMapData().getMapPosSize()) && (y > sessionData.getMapData().getMapPosSize()) && (x < mapMaxX) && (y < mapMaxY) && !stop){
		// Get the position in the map
        int mapPosX = (int)x/sessionData.getMapData().getMapPosSize();
        int mapPosY = (int)y/sessionData.getMapData().getMapPosSize();
        // Each cell is judged only on the first step that enters it, and the shooter's own cell is
        // never judged.
        if( (mapPosX!=lastMapPosX || mapPosY!=lastMapPosY) && (mapPosX!=unitData.getPos().x || mapPosY!=unitData.getPos().y) ) {
		  // We are in a new space and not in the own unit space
          int objetTypeNr = sessionData.getObjectDataStorage().getObjectTypeIDNrMatrix(mapPosX, mapPosY);
          float stopValue = sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(objetTypeNr).ammunitionStopValue;
          double rand = Math.random();
          // Math.random is in [0,1), so stopValue works as the chance of stopping. With 0.3 the
          // shot passes about 70% of cells, with 1 or more it always stops, and with 0 or less it
          // almost always passes.
          if (rand > stopValue){
            // The shot passes this position, check if there is a unit
            UnitData[] unitDatas = sessionData.getUnitDataStorage().getAllUnitsInPos(mapPosX, mapPosY);
            if (unitDatas.length > 0){
              // Only the first unit listed in a passed cell is destroyed. The shot then goes on,
              // so one shot can destroy units in several cells.
              unitSimulation.setUnitDestroyed(unitDatas[0].getIDNr(), timer.timeCounter, timer.timeString);
            }
            lastMapPosX = mapPosX;
            lastMapPosY = mapPosY;
          }
          else {
            // Stop the search
            stop = true;
          }
        }
        x = x + dx;
        y = y + dy;
      }

	  // Log the shoot
      HashMap logEvent = new HashMap();
      logEvent.put("Time", timer.timeString);
      logEvent.put("UnitIDNr", unitData.getIDNr());
      logEvent.put("UnitPos", unitData.getPos());
      logEvent.put("AimPos", aimPos);
      sessionLog.log(new SessionLogData("56", logEvent));

      // The configured count is taken off with no lower bound here, and unit state logging then
      // reports the new amount.
      unitData.setAmmunitionAmount(unitData.getAmmunitionAmount() - ammunitionShootCountDown);
      unitSimulation.logUnitState(unitData, timer.timeString);

      Message message = createMessageUnitShoot(unitData, aimPos);
      // Managers are sent the message directly rather than through sendMessageToManagerAndRoles,
      // so that sendToRoles can leave out the sending role.
      managerDataStorage.sendMessageToAllManagers(message);
      sendToRoles(unitData, message, clientData);
    }
    catch (Exception e){  
      errorLog.warning("Errror : " + e.toString());  
    }
  }

  /**
   * Every role listed for the unit is sent the message except the role of the client that sent the
   * command. Each role has its own try, so one failed connection does not stop delivery to the
   * rest.
   */
  private void sendToRoles(UnitData unitData, Message message, com.belsanex.c3fire.global.clientData.ClientData clientData){
    try {
      // Loop through all roles that should have info about the unit
      RoleData[] roleDatas = unitData.getSendInfoToRoleArray();
      for (int roleIndex = 0 ; roleIndex < roleDatas.length ; roleIndex++){
        try {
          if (roleDatas[roleIndex].idNr != clientData.getRoleData().idNr){
            roleDatas[roleIndex].clientData.getConnection().putMessageInSendQueueHT(message);
          }
        }
        catch (Exception e){
          errorLog.warning("Error Role=" + roleDatas[roleIndex].idNr + ", " + e.toString());
        }
      }
    }
    catch (Exception e){
      errorLog.warning("Error " + e.toString());
    }
  }

  /**
   * Only writes session log entry "57" with the shoot command; no message is sent and no unit
   * state changes.
   */
  private void processMessageUnitShootButtonPressed(com.belsanex.c3fire.global.clientData.ClientData clientData, Integer roleIDNr, Integer unitIDNr){
    HashMap logEvent = new HashMap();
    logEvent.put("Time", timer.timeString);
    logEvent.put("UnitIDNr", unitIDNr);
    logEvent.put("RoleIDNr", roleIDNr);
    logEvent.put("Command", AmmunitionConstants.UNIT_SHOOT_COMMAND_SHOOT_INTEGER);
		sessionLog.log(new SessionLogData("57", logEvent));
  }

  /**
   * Logs entry "57" with the start command, then tells all managers, and then tells the unit's
   * roles other than the sender. The unit is looked up only after the log entry and the manager
   * message.
   */
  private void processMessageAutoShootStartButtonPressed(com.belsanex.c3fire.global.clientData.ClientData clientData, Integer roleIDNr, Integer unitIDNr){
    HashMap logEvent = new HashMap();
    logEvent.put("Time", timer.timeString);
    logEvent.put("UnitIDNr", unitIDNr);
    logEvent.put("RoleIDNr", roleIDNr);
    logEvent.put("Command", AmmunitionConstants.UNIT_SHOOT_COMMAND_AUTO_SHOOT_START_INTEGER);
		sessionLog.log(new SessionLogData("57", logEvent));

	Message message = createMessageAutoShootStart(unitIDNr);
	managerDataStorage.sendMessageToAllManagers(message);
        UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
        sendToRoles(unitData, message, clientData);
  }

  /**
   * Mirror of the start handler with the stop command and the stop message; the order of logging,
   * manager send and role send is the same.
   */
  private void processMessageAutoShootStopButtonPressed(com.belsanex.c3fire.global.clientData.ClientData clientData, Integer roleIDNr, Integer unitIDNr){
    HashMap logEvent = new HashMap();
    logEvent.put("Time", timer.timeString);
    logEvent.put("UnitIDNr", unitIDNr);
    logEvent.put("RoleIDNr", roleIDNr);
    logEvent.put("Command", AmmunitionConstants.UNIT_SHOOT_COMMAND_AUTO_SHOOT_STOP_INTEGER);
		sessionLog.log(new SessionLogData("57", logEvent));

	Message message = createMessageAutoShootStop(unitIDNr);
	managerDataStorage.sendMessageToAllManagers(message);
        UnitData unitData = sessionData.getUnitDataStorage().getUnitWithIDNr(unitIDNr);
        sendToRoles(unitData, message, clientData);
  }
}
