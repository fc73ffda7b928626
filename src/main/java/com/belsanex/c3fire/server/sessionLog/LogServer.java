/*
 * Collects session log events in a queue, turns each one into an XML Event line in a log file, and
 * forwards it to observers and, when the XML module is on, to XML clients. Callers inject the
 * storages, module flags, session tables and thread group through setters, and must do so before
 * doInit, because doInit opens the file and writes the header straight from them. log only
 * enqueues; processQueue later drains the queue through logControler, which formats, numbers and
 * sends each event. close waits for the queue to drain, closes the log element and file, and stops
 * the LogTimer; dispose then releases everything.
 */
package com.belsanex.c3fire.server.sessionLog;

import com.belsanex.c3fire.global.fire.FireStateType;
import com.belsanex.c3fire.global.fire.FireStateTypeStorage;
import com.belsanex.c3fire.global.mailGroup.MailGroup;
import com.belsanex.c3fire.global.mailGroup.MailGroupStorage;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.object.ObjectType;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.observer.ObserverDataStorage;
import com.belsanex.c3fire.global.person.PersonTypeStorage;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.global.symbol.SymbolType;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.server.sim.SimulationTimer;
import com.belsanex.c3fire.server.xmlCom.XmlComMgr;
import com.belsanex.c3tool.clientData.ClientData;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.tools.StringTools;

import java.io.File;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Passes System.out to PrintStream, so any PrintStream output on this instance goes to the
 * console; the session log itself is written through logWriter.
 */
public class LogServer extends PrintStream implements SessionLogInterface{

  private Logger errorLog;
  private Logger infoLog;

  /**
   * Set only when doInit opens a new file, and cleared by close, so the footer is written at most
   * once per open file.
   */
  private boolean isLoggingOn = false;
  private LogFileWriter logWriter;
  
  private SimulationTimer simulationTimer;

  /**
   * doInit reads the keys Version, LogVersion and LicenseID from this table while writing the
   * header, so it must be set before doInit.
   */
  private Hashtable licenseInfoHT;
  public void setLicenseInfoHT(Hashtable value){ licenseInfoHT = value; }


  /**
   * Handed to the LogTimer that doInit creates, so it must be set before doInit.
   */
  private ThreadGroup sessionThreadGroup;
  public void setSessionThreadGroup(ThreadGroup value){ sessionThreadGroup = value; }

  private RoleDataStorage roleDataStorage;
  public void setRoleDataStorage(RoleDataStorage value){  roleDataStorage = value; }

  private ObjectTypeStorage objectTypeStorage;
  /**
   * Calls initLoggers on the storage as soon as it is handed over, so this setter needs a non-null
   * value.
   */
  public void setObjectTypeStorage(ObjectTypeStorage value){
    objectTypeStorage = value;
    objectTypeStorage.initLoggers();
  }
  public ObjectTypeStorage getObjectTypeStorage(){ return objectTypeStorage; }

  private PersonTypeStorage personTypeStorage;
  /**
   * Reads moduleData, so setModuleData must be called first; otherwise this throws. initLoggers
   * runs only when the people module is on.
   */
  public void setPersonTypeStorage(PersonTypeStorage value){
    personTypeStorage = value;
    if( moduleData.useModulePeople ){
      personTypeStorage.initLoggers();
    }
  }
  public PersonTypeStorage getPersonTypeStorage(){ return personTypeStorage; }

  /**
   * The module flags decide which event codes, activity types and control types the header lists.
   * They also decide whether events are forwarded to XML clients.
   */
  private ModuleData moduleData = null;
  public void setModuleData(ModuleData value){ moduleData = value; }
  public ModuleData getModuleData(){ return moduleData; }

  private MailGroupStorage mailGroupStorage = null;
  /**
   * Like the other storage setters, calls initLoggers on the value at once. The header later lists
   * each of its mail groups.
   */
  public void setMailGroupStorage(MailGroupStorage value){
    mailGroupStorage = value;
    mailGroupStorage.initLoggers();
  }
  public MailGroupStorage getMailGroupStorage(){ return mailGroupStorage; }

  private String configFileSt = "";
  public void setConfigFileSt( String value ){  configFileSt = value; }
  private String scenarioFileSt = "";
  public void setScenarioFileSt( String value ){  scenarioFileSt = value; }
  private String sessionID = "0";
  /**
   * Read once, by the header's UnitIDNrs table, through getAllUnitsInTheSession.
   */
  private transient UnitDataStorage unitDataStorage;
  private FireStateTypeStorage fireStateTypeStorage;
  public SymbolTypeStorage symbolTypeStorage;
  /**
   * Keys named here, matched without regard to case, are left out of the pass in writeSessionInfo
   * that writes the extra session info entries.
   */
  public String[] sessionInfoKeys;

  /**
   * Feeds the SessionInfo element. Missing keys and values equal to "null" become empty strings
   * there.
   */
  private Hashtable sessionInfoHT;
  public void setSessionID( String value ){  sessionID = value; }
  public void setUnitDataStorage(UnitDataStorage value){  unitDataStorage = value; }
  public void setFireStateTypeStorage(FireStateTypeStorage value){
    fireStateTypeStorage = value;
    fireStateTypeStorage.initLoggers();
  }
  public FireStateTypeStorage getFireStateTypeStorage(){ return fireStateTypeStorage; }
  public void setSymbolTypeStorage(SymbolTypeStorage value){ symbolTypeStorage = value; }
  public void setSessionInfoHT(Hashtable value){ sessionInfoHT = value; }
  private LogTimer logTimer;
  /**
   * Used only when moduleData.useModuleXmlCom is on, to forward each written event line to XML
   * clients.
   */
  public XmlComMgr xmlComMgr;
  	public void setXmlComMgr(XmlComMgr value){ xmlComMgr = value; }

  /**
   * Volatile, so that when this reference is set in doInit or cleared in dispose, other threads
   * reading it through log, processQueue or close see the change.
   */
  private volatile LogQueue logQueue;
  private LogStringFormatter logStringFormatter;

  /**
   * Logger.getLogger returns the shared loggers named InfoLog and ErrorLog, so this class writes
   * to the same loggers as any other code using those names.
   */
  public LogServer(){
    super( System.out );

    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  /**
   * Needs every setter that writeLogHead depends on to have run first. Any exception, including
   * one from a missing dependency, is caught at the end and only reported as a warning with the
   * file name.
   */
  public void doInit( String filePathAndName, boolean isSystemOutOn, boolean writeStartMessage ){

      try{
        // A writer is opened only when no file exists at the path, so an existing log is never
        // appended to or overwritten. In that case logWriter stays null and isLoggingOn stays
        // false.
        File fileTest = new File( filePathAndName );
        if( !fileTest.exists()   ){
          logWriter = new LogFileWriter( filePathAndName, true, isSystemOutOn );   // Open log file
          isLoggingOn = true;
        }

        // The queue and the formatter are created here, so log and processQueue can only be used
        // after doInit.
        logQueue = new LogQueue();
        
        // The timer gets this server, the session thread group and the value 100.
        logTimer = new LogTimer( sessionThreadGroup, this, 100 );
        logStringFormatter = new LogStringFormatter();
        // The formatter needs the role storage to build event strings, so setRoleDataStorage must
        // come before doInit.
        logStringFormatter.setRoleDataStorage( roleDataStorage );
                                       
        if( writeStartMessage ){
          System.out.println( "SessionLog :" );
          System.out.println( "SessionLog : File = '" +  filePathAndName + "'" );
          System.out.println( "SessionLog : System.out log active = " + isSystemOutOn  );
          System.out.println( "SessionLog :" );
        }
        // Writes the header last, after the queue and timer exist. If the header throws, the queue
        // and timer still exist, but the header is incomplete.
        writeLogHead();
      }
    catch( Exception e ){
      errorLog.warning("Error : LogFilePathAndName= '" + filePathAndName + "', " + e );
    }
  }



  /**
   * Does the same teardown as dispose, so garbage collection of an instance that was never
   * disposed still runs close.
   */
  protected void finalize(){
    close();
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }


  /**
   * close runs before anything is released, because it still reads the queue and timer and writes
   * the footer through logWriter. Calling close after this would hit the nulled queue.
   */
  public void dispose(){
    close();
    disposeAllGivenObjects();
    disposeAllCreatedObjects();
  }


  /**
   * Drops references to objects that were handed in, without disposing them. Only these five
   * fields are cleared; the other injected storages are kept.
   */
  private void disposeAllGivenObjects(){
    symbolTypeStorage = null;
    roleDataStorage = null;
    sessionThreadGroup = null;
    simulationTimer = null;
    unitDataStorage = null;
  }


  /**
   * Disposes the objects this server created in doInit, each behind a null check, so this works
   * even if doInit failed part way.
   */
  private void disposeAllCreatedObjects(){

    configFileSt = null;

    if( logTimer != null ){
      logTimer.dispose();
      logTimer = null;
    }
    if( logQueue != null ){
      logQueue.disposeAllMembers();
      logQueue = null;
    }
    if( logStringFormatter != null ){
      logStringFormatter.dispose();
      logStringFormatter = null;
    }
    if( logWriter != null ){
      logWriter.dispose();
      logWriter = null;
    }

    scenarioFileSt = null;
    sessionID = null;
    errorLog = null;
    infoLog = null;
  }


  /**
   * Writes the fixed start of the file: the C3FireLog root, session info, a legend of event codes
   * and type numbers, the mail groups, the config and scenario texts, and ID tables for roles,
   * units, fire types, object types and symbol types. It ends by opening the Log element, which
   * writeLogFoot closes. Each storage it reads must already be set.
   */
  private void writeLogHead(){

    logWriter.println( "<C3FireLog>" );
    logWriter.println( "" );
    writeSessionInfo();
    logWriter.println( "" );
    // Log Info
    logWriter.println( "<LogEventInfo>" );
    // Each legend line gives an event code, a description and the names of the values after the
    // code. Codes are printed in this written order, not by number, so 35 comes after 22.
    logWriter.println( "Code = \"Description                                    Values\"" );
    logWriter.println( "10   = \"ScenarioEvent                                 : Command\"" );
    logWriter.println( "17   = \"Session Control                               : Type Role\"" );
    logWriter.println( "11   = \"Fire Event                                    : State PosX PosY\"" );
    logWriter.println( "12   = \"Unit State                                    : Unit Activity PosX PosY IntentionX IntentionY WaterLevel WaterRefillSpeed WaterTapSpeed FuelLevel FuelRefillSpeed FuelTapSpeed Heading Group ActivityPos ActivityRadie ActivityDirection ActivityUnit ActivityObject ActivitySpeed ActivityEndTime CostLevelMaterial CostLevelEmotional PowerLevel PowerRefillSpeed PowerTapSpeed PowerDrainSpeed AidLevel AidRefillSpeed AidTapSpeed AmmunitionAmount AmmunitionRefillSpeed AmmunitionTapSpeed SandbagLevel SandbagRefillSpeed SandbagTapSpeed peopleTransportNrOfPeople PeopleTransportEnterTime PeopleTransportLeaveTime\"" );
    logWriter.println( "13   = \"Unit send Unit State to Role                  : SenderUnit ReceiverRole Activity PosX PosY IntentionX IntentionY WaterLevel FuelLevel PowerLevel AidLevel AmmunitionAmount SandbagLevel peopleTransportNrOfPeople\"" );
    logWriter.println( "14   = \"Unit send observed Object to Role             : SenderUnit ReceiverRole PosX PosY Object\"" );
    logWriter.println( "15   = \"Unit send observed Fire to Role               : SenderUnit ReceiverRole PosX PosY Fire\"" );
    logWriter.println( "16   = \"Unit send observed Unit to Role               : SenderUnit ReceiverRole PosX PosY Unit IsVisible\"" );
    logWriter.println( "18   = \"Role select quick map layer                   : Role Selection\"" );
    logWriter.println( "19   = \"Role insert fire on Role's map                : Role Fire PosX PosY\"" );
    logWriter.println( "20   = \"Role insert object on Role's map              : Role Object PosX PosY\"" );
    logWriter.println( "21   = \"Role insert unit pos on Role's map            : Role Unit PosX PosY\"" );
    logWriter.println( "22   = \"Role insert unit intention on Role's map      : Role Unit PosX PosY\"" );
    logWriter.println( "35   = \"Role insert symbol on Role's map              : Role Symbol SymbolType PosX PosY SymbolEventType\"" );
    logWriter.println( "23   = \"MapDB insert fire on Role's map               : Role Fire PosX PosY\"" );
    logWriter.println( "24   = \"MapDB insert object on Role's map             : Role Object PosX PosY\"" );
    logWriter.println( "25   = \"MapDB insert unit pos on Role's map           : Role Unit PosX PosY\"" );
    logWriter.println( "26   = \"MapDB insert unit intention on Role's map     : Role Unit PosX PosY\"" );
    logWriter.println( "36   = \"MapDB insert symbol on Role's map               : Role Symbol SymbolType PosX PosY SymbolEventType\"" );
    logWriter.println( "27   = \"Role send Mail                                : Role To Text\"" );
    logWriter.println( "28   = \"Role read Mail                                : Role CreateTime From To Text\"" );
    logWriter.println( "29   = \"Role copy text from mail-read to diary-edit   : Role CreateTime From To Text\"" );
    logWriter.println( "30   = \"Role copy text from mail-read to mail-edit    : Role CreateTime From To Text\"" );
    logWriter.println( "31   = \"Role insert diary text                        : Role DiaryIDNr Text\"" );
    logWriter.println( "32   = \"Role read diary text                          : Role DiaryIDNr CreationTime Creator Text\"" );
    logWriter.println( "33   = \"Role copy text from diary-view to diary-edit  : Role DiaryIDNr CreationTime Creator Text\"" );
    logWriter.println( "34   = \"Role copy text from diary-edit to mail-edit   : Role Text\"" );
    // Legend entries for optional modules appear only when the module is on, so the legend lists
    // only codes the session can produce.
    if( moduleData.useModuleUnitCommandDelay ){
    	logWriter.println( "37   = \"Unit added command to command queue          : Unit CommandIDNr Role CommandType ProcessTime Pos1X Pos1Y Pos2X Pos2Y Value\"" );
    	logWriter.println( "38   = \"Unit processed command from command queue    : Unit CommandIDNr\"" );
    }
    logWriter.println( "39   = \"Role pressed mouse button while map active    : Role EventType\"" );
    logWriter.println( "40   = \"Role pressed key while map active             : Role EventType\"" );
    if( moduleData.useModuleUAV ){
    	logWriter.println( "41   = \"UAV state                                     : Unit WorkMode FlightMode AtHomePos FireFighetingNrOfDrops FlightControlStepIndex FlightControlRadius FlightControlPos1X FlightControlPos1Y FlightControlPos2X FlightControlPos2Y FlightControlPos3X FlightControlPos3Y\"" );
    	logWriter.println( "42   = \"Role pressed UAV control button               : Role Unit WorkMode FlightMode ControlType FlightControlRadius FlightControlPos1X FlightControlPos1Y FlightControlPos2X FlightControlPos2Y FlightControlPos3X FlightControlPos3Y\"" );
    	logWriter.println( "43   = \"Role pressed UAV flight mode button           : Role Unit FlightMode\"" );
    	logWriter.println( "44   = \"Role pressed UAV work mode button             : Role Unit WorkMode\"" );
      logWriter.println( "45   = \"UAV Controllers                               : Unit Controllers\"" );
    }
    if( moduleData.useModulePower ){
      logWriter.println( "46   = \"PowerDraining                                 : DrainingUnit TargetUnit Amount\"" );
    }
    logWriter.println( "47   = \"Role Start Creating Fire Break                : Role Unit\"" );
    if( moduleData.useModuleSabotage ){
      logWriter.println( "48   = \"Role Start Creating Fire                      : Role Unit\"" );
    }
    if( moduleData.useModulePeople ){
    	logWriter.println( "49   = \"Person In Fire State                                    : Person PersonType PosX PosY FireState\"" );
      logWriter.println( "50   = \"Role Pressed Person Transport Command Button            : Role Unit PosX PosY CommandType\"" );
    	logWriter.println( "51   = \"Person Move From To Unit or Pos                         : Person PersonType MoveType Unit1 Unit2 Pos1X Pos1Y Pos2X Pos2Y\"" );
      logWriter.println( "52   = \"Unit send nr of observed persons at current pos to Role : SenderUnit ReceiverRole PosX PosY NrOfPersons\"" );
      logWriter.println( "53   = \"Unit send nr of observed persons to Role                : SenderUnit ReceiverRole PosX PosY NrOfPersons\"" );
    }
    if( moduleData.useModuleAim ){
      logWriter.println( "54   = \"Role move units aim to pos                              : Role Unit UnitPosX UnitPosY AimPosX AimPosY\"" );
      logWriter.println( "55   = \"Role stop aim                                           : Role Unit\"" );
  	}
  	if( moduleData.useModuleAmmunition ){
      logWriter.println( "56   = \"unit shoots towards pos                                 : Unit UnitPosX UnitPosY AimPosX AimPosY\"" );
      logWriter.println( "57   = \"Role activate units shoot command                       : Role Unit Command\"" );
  	}
    logWriter.println( "" );

    // Units Activity Types
    logWriter.println( "Unit Activity  0 = Not Defined" );
    logWriter.println( "Unit Activity  1 = Inactive" );
    logWriter.println( "Unit Activity  2 = Moving" );
    logWriter.println( "Unit Activity  3 = Mobilizing" );
    logWriter.println( "Unit Activity  4 = Fire Fighting" );
    logWriter.println( "Unit Activity  5 = De Mobilizing" );
    if( moduleData.useModuleLogisticsWater )
      logWriter.println( "Unit Activity  6 = Refill Water" );
    if( moduleData.useModuleLogisticsFuel )
      logWriter.println( "Unit Activity  7 = Refill Fule" );
    if( moduleData.useModuleLogisticsWater )
      logWriter.println( "Unit Activity  8 = Tap Water" );
    if( moduleData.useModuleLogisticsFuel )
      logWriter.println( "Unit Activity  9 = Tap Fule" );
    if( moduleData.useModuleFireBreak )
      logWriter.println( "Unit Activity 10 = Creating Fire Break" );
    logWriter.println( "Unit Activity 11 = Destroy" );
    logWriter.println( "Unit Activity 12 = Hover" );
    if( moduleData.useModulePower ){
      logWriter.println( "Unit Activity 13 = Refill Power" );
      logWriter.println( "Unit Activity 14 = Tap Power" );
      logWriter.println( "Unit Activity 15 = Drain Power" );
    }
    if( moduleData.useModuleSabotage ){
      logWriter.println( "Unit Activity 16 = Sabotage Start Fire" );
    }
    if( moduleData.useModuleAid ){
      logWriter.println( "Unit Activity 17 = Refill Aid" );
      logWriter.println( "Unit Activity 18 = Tap Aid" );
    }
    if( moduleData.useModuleAmmunition ){
      logWriter.println( "Unit Activity 19 = Refill Ammunition" );
      logWriter.println( "Unit Activity 20 = Tap Ammunition" );
    }
    if( moduleData.useModuleSandbag ){
      logWriter.println( "Unit Activity 21 = Refill Sandbag" );
      logWriter.println( "Unit Activity 22 = Tap Sandbag" );
    }
    if( moduleData.useModulePeople ){
      logWriter.println( "Unit Activity 23 = Refill People" );
      logWriter.println( "Unit Activity 24 = Tap People" );
    }
    logWriter.println( "" );

    // Session Control Types
    logWriter.println( "Session Control Type 1 = \"Start\"" );
    logWriter.println( "Session Control Type 2 = \"Pause\"" );
    logWriter.println( "Session Control Type 3 = \"Stop\"" );
    logWriter.println( "Session Control Type 4 = \"Save\"" );
    logWriter.println( "" );
    // Symbol Event Types
    logWriter.println( "Symbol Event Type 1 = \"Create symbol\"" );
    logWriter.println( "Symbol Event Type 2 = \"Set symbol state\"" );
    logWriter.println( "Symbol EventT ype 3 = \"Delete symbol\"" );
    logWriter.println( "" );
    // Unit Controller Types
    if( moduleData.useModuleUAV ){
    	logWriter.println( "UAV Control Type 1 = \"Flight Control Go\"" );
    	logWriter.println( "UAV Control Type 2 = \"Flight Control Stop\"" );
    	logWriter.println( "UAV Control Type 3 = \"Flight Control Return Home\"" );
    	logWriter.println( "UAV Control Type 4 = \"Flight Control Drop Water\"" );
    	logWriter.println( "UAV Control Type 5 = \"Flight Control Refill Water\"" );
	    logWriter.println( "" );
  	  logWriter.println( "UAV Flight Mode Type 1 = \"Flight Mode GoTo\"" );
  		logWriter.println( "UAV Flight Mode Type 2 = \"Flight Mode GoTo And Home\"" );
  		logWriter.println( "UAV Flight Mode Type 3 = \"Flight Mode Circle\"" );
  		logWriter.println( "UAV Flight Mode Type 4 = \"Flight Mode Square\"" );
  		logWriter.println( "UAV Flight Mode Type 5 = \"Flight Mode Patrol2Points\"" );
  		logWriter.println( "UAV Flight Mode Type 6 = \"Flight Mode Patrol3Points\"" );
      logWriter.println( "" );
  		logWriter.println( "UAV Work Mode Type 1 = \"Work Mode Reconnaissance\"" );
  		logWriter.println( "UAV Work Mode Type 2 = \"Work Mode Fight Fire\"" );
    }
    logWriter.println( "" );
    // People controller types
    if( moduleData.useModulePeople ){
      logWriter.println( "" );
      logWriter.println( "Person Fire State Type 1 = \"Clear\"" );
      logWriter.println( "Person Fire State Type 2 = \"Fire\"" );
      logWriter.println( "Person Fire State Type 3 = \"ClosedOut\"" );
      logWriter.println( "Person Fire State Type 4 = \"BurnedOut\"" );
      logWriter.println( "Person Fire State Type 5 = \"FireBreak\"" );
      logWriter.println( "" );
      logWriter.println( "Person Transporat Role Command 1 = \"Start Load\"" );
      logWriter.println( "Person Transporat Role Command 2 = \"Start UnLoad\"" );
      logWriter.println( "Person Transporat Role Command 3 = \"Stop Load Unload\"" );
      logWriter.println( "" );
      logWriter.println( "Person Move Type 1 = \"From Pos To Unit\"" );
      logWriter.println( "Person Move Type 2 = \"From Unit To Pos\"" );
      logWriter.println( "Person Move Type 3 = \"From Pos To Pos\"" );
      logWriter.println( "Person Move Type 4 = \"From Unit To Unit\"" );
    }
  	if( moduleData.useModuleAmmunition ){
    		logWriter.println( "" );
      	logWriter.println( "Unit Shoot Command 1 = \"Shoot\"" );
      	logWriter.println( "Unit Shoot Command 2 = \"Auto Shoot Start\"" );
      	logWriter.println( "Unit Shoot Command 3 = \"Auto Shoot Stop\"" );
      	logWriter.println( "" );
    }
    // Each mail group is written as its ID name and the text of getMembers, read from
    // mailGroupVector by index up to size().
    if( mailGroupStorage.size() > 0  ){
      logWriter.println( ""  );
      for( int i = 0; i < mailGroupStorage.size(); i++ ){
        logWriter.println( "MailGroup \"" + ((MailGroup)mailGroupStorage.mailGroupVector.get(i)).getIDName() + "\" = \"" +
                            ((MailGroup)mailGroupStorage.mailGroupVector.get(i)).getMembers() + "\"" );
      }
    }
    if( moduleData.useModuleUnitCommandDelay ){
      logWriter.println( ""  );
    	logWriter.println( "CommandType_1 = \"Intention\"" );
    }
    logWriter.println( ""  );
    logWriter.println( "</LogEventInfo>" );
    logWriter.println( "" );

    // Config File
    logWriter.println( "<ConfigFile>" );
    // Writes the config and scenario texts verbatim between their tags. Both default to empty
    // strings if their setters were never called.
    logWriter.println( configFileSt );
    logWriter.println( "</ConfigFile>" );
    logWriter.println( "" );
    // Scenario File
    logWriter.println( "<ScenarioFile>" );
    logWriter.println( scenarioFileSt );
    logWriter.println( "</ScenarioFile>" );
    logWriter.println( "" );

    // Role IDNrs
    logWriter.println( "<RoleIDNrs>" );
    // Each role is written as an element with its idNr and idName. The unit, fire type, object
    // type and symbol type tables below follow the same pattern.
    RoleData[]  roles = roleDataStorage.getRoleDataArray();
    for( int i = 0; i < roles.length; i++ ){
      logWriter.println( "  <Role IdNr = \"" + roles[i].idNr +
                         "\" IdName = \"" + roles[i].idName +
                         "\" />" );
    }
    logWriter.println( "</RoleIDNrs>" );
    logWriter.println( "" );

    // Unit IDNrs
    logWriter.println( "<UnitIDNrs>" );
    UnitData[] units = unitDataStorage.getAllUnitsInTheSession();
    for( int i = 0; i < units.length; i++ ){
      logWriter.println( "  <Unit IdNr = \"" + units[i].getIDNr() +
                         "\" IdName = \"" + units[i].getIDName() +
                         "\" />" );
    }
    logWriter.println( "</UnitIDNrs>" );
    logWriter.println( "" );

    // FireType IDNrs
    logWriter.println( "<FireTypeIDNrs>" );
    FireStateType[] fireTypes = fireStateTypeStorage.getAllFireStatesInTheSession();
    // Starts at index 1, so the first entry of the fire state array is left out of the FireType
    // table.
    for( int i = 1; i < fireTypes.length; i++ ){
      logWriter.println( "  <FireType IdNr = \"" + fireTypes[i].idNr +
                         "\" IdName = \"" + fireTypes[i].idName +
                         "\" />" );
    }
    logWriter.println( "</FireTypeIDNrs>" );
    logWriter.println( "" );

    // ObjectType IDNrs
    logWriter.println( "<ObjectTypeIDNrs>" );
    ObjectType[] objectType = objectTypeStorage.getAllObjectTypeInTheSession();
    for( int i = 0; i < objectType.length; i++ ){
      logWriter.println( "  <ObjectType IdNr = \"" + objectType[i].idNr +
                         "\" IdName = \"" + objectType[i].idName +
                         "\" />" );
    }
    logWriter.println( "</ObjectTypeIDNrs>" );
    logWriter.println( "" );

    // SymbolType IDNrs
    logWriter.println( "<SymbolTypeIDNrs>" );
    SymbolType[] symbolTypes = symbolTypeStorage.getAllSymbolTypeInTheSession();
    for( int i = 0; i < symbolTypes.length; i++ ){
      logWriter.println( "  <SymbolType IdNr = \"" + symbolTypes[i].getIDNr() +
                         "\" IdName = \"" + symbolTypes[i].getIDName() +
                         "\" />" );
    }
    logWriter.println( "</SymbolTypeIDNrs>" );
    logWriter.println( "" );
    
    // Opens the Log element that holds the Event lines. writeLogFoot, called from close, writes
    // the matching end tags.
    logWriter.println( "<Log>" );
  } // writeLogHead END


  /**
   * Writes one SessionInfo element with one attribute per line. Version, LogVersion and LicenseID
   * come from licenseInfoHT, then a fixed set of keys comes from sessionInfoHT. Every other
   * sessionInfoHT key not named in sessionInfoKeys follows. Values are cast to String, so a value
   * of another type throws.
   */
  private void writeSessionInfo(){

    logWriter.println( "<SessionInfo" );
    logWriter.println( "  C3FireVersion = \"" +
                       removeNullValue( (String)licenseInfoHT.get( "Version" ) ) + "\"" );
    logWriter.println( "  LogVersion = \"" +
                        removeNullValue( (String)licenseInfoHT.get( "LogVersion" ) ) + "\"" );
    logWriter.println( "  LicenseID = \"" +
                      removeNullValue( (String)licenseInfoHT.get( "LicenseID" ) ) + "\"" );
    logWriter.println( "  SessionIDName = \"" + sessionID + "\"" );
    // The session time is the current wall-clock time when the header is written, not the
    // simulation time.
    logWriter.println( "  SessionTime = \"" + new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM() + "\"" );
		logWriter.println( "" );
    logWriter.println( "  ExperimentGroup = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "ExperimentGroup" ) ) + "\"" );
    logWriter.println( "  ExperimentName = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "ExperimentName" ) ) + "\"" );
    logWriter.println( "  ConditionNumber = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "ConditionNumber" ) ) + "\"" );
    logWriter.println( "  ConditionName = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "ConditionName" ) ) + "\"" );
    logWriter.println( "  SessionType = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "SessionType" ) ) + "\"" );
    logWriter.println( "  SessionNumber = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "SessionNumber" ) ) + "\"" );
    logWriter.println( "  SessionName = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "SessionName" ) ) + "\"" );
    logWriter.println( "  SessionConfigFileName = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "SessionConfigFileName" ) ) + "\"" );
    logWriter.println( "  SessionScenarioFileName = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "SessionScenarioFileName" ) ) + "\"" );
    logWriter.println( "  SessionPicDirectory = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "SessionPicDirectory" ) ) + "\"" );
		logWriter.println( "" );
    logWriter.println( "  GroupNumber = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "GroupNumber" ) ) + "\"" );
    logWriter.println( "  GroupNumberInGroupType = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "GroupNumberInGroupType" ) ) + "\"" );
    logWriter.println( "  GroupNumberInCondition = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "GroupNumberInCondition" ) ) + "\"" );
    logWriter.println( "  GroupName = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "GroupName" ) ) + "\"" );
    logWriter.println( "  GroupTypeNumber = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "GroupTypeNumber" ) ) + "\"" );
    logWriter.println( "  GroupType = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "GroupType" ) ) + "\"" );
    logWriter.println( "  ServerNumber = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "ServerNumber" ) ) + "\"" );
    logWriter.println( "  ServerName = \"" +
                      removeNullValue( (String)sessionInfoHT.get( "ServerName" ) ) + "\"" );
		logWriter.println( "" );

    // Writes the remaining session info entries. The inner loop ends early by setting i to the
    // array length once a match is found. For example, with sessionInfoKeys holding "GroupName", a
    // key "groupname" is skipped. A key "Weather" with value "Rain" is written as Weather =
    // "Rain". Entries come in Hashtable enumeration order, which is unspecified.
    Enumeration e = sessionInfoHT.keys();
    while( e.hasMoreElements() ){
      String key = (String)e.nextElement();
      boolean doWrite = true;
      for( int i = 0; i < sessionInfoKeys.length; i++ ){
        if( key.equalsIgnoreCase( sessionInfoKeys[i] ) ){
          doWrite = false;
          i = sessionInfoKeys.length;
        }
      }
      if( doWrite ){
        logWriter.println( "  " + key + " = \"" +
                          removeNullValue( (String)sessionInfoHT.get( key ) ) + "\"" );
      }
    }
    logWriter.println( "/>" );

  }

  /**
   * Maps both a missing value and the literal text null, in any case, to an empty string. For
   * example, "NULL" gives "" and "Alpha" gives "Alpha". This keeps the header from showing the
   * word null for unset entries.
   */
  private String removeNullValue( String value ){
      if(  value == null ){
        return "";
      }
      if( value.equalsIgnoreCase( "null" ) ){
        return "";
      }
      return value;
  }

  /**
   * Closes the two elements opened by writeLogHead. It is only called from close, while the writer
   * is still open.
   */
  private void writeLogFoot(){
    logWriter.println( "</Log>" );
    logWriter.println( "</C3FireLog>" );
  }



  /**
   * Needs doInit to have created logQueue. Order matters: it first waits until queued events are
   * written, then writes the footer, then stops the timer. Stopping the timer first could leave
   * events unwritten.
   */
  public void close() {
    // Spins until the queue is empty, or until the timer is missing or no longer alive. A dead
    // timer can no longer drain the queue, so the wait stops.
    while( !logQueue.isEmpty()
    && logTimer != null && logTimer.isAlive() ){
    }
    // Runs only when this instance opened the file. Clearing the flag first makes a repeat call
    // skip the footer.
    if( isLoggingOn ){
      isLoggingOn = false;
      writeLogFoot();
      logWriter.close();
    }
    if( logTimer != null ){
      // After kill, spins until the timer thread has ended, then drops it. This ensures no thread
      // is still running when dispose releases the queue and formatter.
      logTimer.kill();
      while( logTimer.isAlive() ){
      }
      logTimer = null;
    }
  }



  /**
   * Post-incremented in logControler, so the first written event gets nr 0. Only events with a
   * non-empty formatted string use up a number.
   */
  public int eventNr = 0;
  /**
   * Must be set before events are processed. logControler sends to it only after the file line is
   * written.
   */
  private ObserverDataStorage observerDataStorage;
    
  /**
   * Only enqueues, so callers never wait on formatting or file I/O. The event is written later,
   * when processQueue drains the queue.
   */
  public void log( SessionLogData logData ){
    logQueue.insert( logData );
  }


  /**
   * Takes events in the order getNext returns them until it returns null. An exception ends this
   * pass and is reported; the null check tells a disposed queue apart from other failures.
   */
  public void processQueue(){

      try{
        SessionLogData logData;
        while( ( logData = logQueue.getNext() ) != null  ){
          logControler( logData );
        }
      }
      catch( Exception e ){
        if( logQueue == null ){
          errorLog.warning("Error logQueue == null, Unable to processQueue : " + e );
        }
        else{
          errorLog.warning("Error Unable to processQueue : " + e );
        }
      }
  }

  /**
   * Formats the event, wraps it in an Event element with the next number and the event's Time
   * value, writes it, then sends the raw event data to observers. Any failure is caught and
   * reported with a fixed message, so one bad event does not stop the rest of the queue.
   */
  private void logControler( SessionLogData logData ){

    try{
      String st = logStringFormatter.createLogString( logData );
      // An empty formatted string means the event is dropped entirely. Nothing is written or sent,
      // and no event number is used.
      if( st.length() > 0  ){
        // For example, with eventNr at 5, Time "120" and a formatted string S, this gives <Event
        // nr = "5" time ="120" val = "S" />, and eventNr becomes 6. The number is used up even if
        // the writes after it fail.
        String xmlSt = "<Event nr = \"" + eventNr++ + "\" time =\"" +
            (String)logData.hashMap.get( "Time" ) + "\" val = \"" + st + "\" />";
        logWriter.println( xmlSt );
        observerDataStorage.sendMessageToAllObservers( createMessageSessionLogEvent( logData ) );
        if( moduleData.useModuleXmlCom ){
          // XML clients get the same Event line wrapped in a C3Message with From C3FireServer and
          // Type SessionLog.
          xmlComMgr.sendMessageToAllXmlClients( "<C3Message><From>C3FireServer</From><Type>SessionLog</Type><Data>" + xmlSt + "</Data></C3Message>" );
        }
      }
    }
    catch( Exception e ){
      errorLog.warning("Unable to process log event");
     }
  }

  /**
   * Expects the event under the key LogData in message.ht and hands it to log. A value that is not
   * a SessionLogData fails the cast and is reported with the message type's name.
   */
  public void parseMessage( Message message ){
    try{
      log( (SessionLogData)message.ht.get("LogData") );
    }
    catch( Exception e ){
      errorLog.warning( "Error: "+ MessageInfo.getMessageTypeNameWithValue( message.messageTypeIDNr ) );
    }
  }


  public void setObserverDataStorage(ObserverDataStorage observerDataStorage) {
          this.observerDataStorage = observerDataStorage;
  }

  /**
   * Packs the event under the same LogData key that parseMessage reads. The message goes from the
   * server ID to ClientData.NOT_DEFINED, in the session module, with type SessionLogEvent.
   */
  private Message createMessageSessionLogEvent( SessionLogData logData ) {
          Hashtable messageHT = new Hashtable(5);
          messageHT.put("LogData", logData );
          Message message = new Message( MessageInfo.serverIDNr, ClientData.NOT_DEFINED, MessageInfo.ModuleSession,
                                                        MessageInfo.SessionLogEvent, messageHT);
          return message;
  }

}
