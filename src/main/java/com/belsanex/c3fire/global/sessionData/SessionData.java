/*
 * Holds every data object and storage of one simulation session and drives how they are built,
 * linked, checked and released. doInit creates the storages. Setters can swap them, and some
 * setters also call initLoggers on what they receive. moduleData must be set before the readiness
 * and check methods, because those methods read its module flags. The expected order of calls is
 * doInit, then the setters and createPersonObjects, then makeAllObjectsReady, then
 * setAllRolesData. checkConfiguration collects errors from every storage into one
 * ConfigCheckInterface, and the create…St methods turn the loaded storages into XML-style text
 * that maps id numbers to names.
 */
package com.belsanex.c3fire.global.sessionData;

import com.belsanex.c3fire.global.destroyEffect.DestroyEffectStorage;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.fire.FireSimulationData;
import com.belsanex.c3fire.global.fire.FireStateType;
import com.belsanex.c3fire.global.fire.FireStateTypeStorage;
import com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage;
import com.belsanex.c3fire.global.mailGroup.MailGroupStorage;
import com.belsanex.c3fire.global.manager.ManagerData;
import com.belsanex.c3fire.global.map.MapData;
import com.belsanex.c3fire.global.object.ObjectData;
import com.belsanex.c3fire.global.object.ObjectDataStorage;
import com.belsanex.c3fire.global.object.ObjectType;
import com.belsanex.c3fire.global.object.ObjectTypeStorage;
import com.belsanex.c3fire.global.observer.ObserverData;
import com.belsanex.c3fire.global.person.PersonDataStorage;
import com.belsanex.c3fire.global.person.PersonSimulationData;
import com.belsanex.c3fire.global.person.PersonType;
import com.belsanex.c3fire.global.person.PersonTypeStorage;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3fire.global.sessionLog.SessionLogReplayParser;
import com.belsanex.c3fire.global.symbol.SymbolDataStorage;
import com.belsanex.c3fire.global.symbol.SymbolRuleStorage;
import com.belsanex.c3fire.global.symbol.SymbolType;
import com.belsanex.c3fire.global.symbol.SymbolTypeStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3fire.global.unit.UnitSimulationData;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayStorage;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.StringTools;

import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Most members come in getter/setter pairs around one field. Several setters also call initLoggers
 * on the object they are given, so an injected storage gets that call even though doInit does not
 * make it for most of its own objects.
 */
public class SessionData implements SessionDataInterface {
  /**
   * The loggers are transient, so serialization skips them. They are set by initLoggers and
   * cleared by dispose.
   */
  private transient Logger infoLog;
  private transient Logger errorLog;

  /**
   * Logger.getLogger returns the same logger for the same name, so every class asking for
   * "InfoLog" or "ErrorLog" shares these instances. Calling this again after dispose restores both
   * fields.
   */
  public void initLoggers () {    
    infoLog = Logger.getLogger ("InfoLog");
    errorLog = Logger.getLogger ("ErrorLog");       
  }
  
  /** C3Fire-STD
   * The session ID.
   */
  public String sessionID = "0";
  /**
   * This is a Boolean object rather than a primitive, so dispose can set it to null.
   */
  public Boolean isSessionInitialised = new Boolean (false);
  public Integer sessionState = STATE_UNDEFINED;
  public boolean replay = false;

  /** C3Fire-STD
    * A String representation of the session config file.
   */
  public String sessionConfigFileSt = "";

  /**
   * The Type of the Configuration from the 'Type' attribute of the document element.
   */
  public int configType = 1;

  /**
   * Parses the config document and sets the configType to it's Value.
   * Otherwise sets configType to ForestFire (1)
   *
   * @param configDoc the configDoc to get the type from.
   */
  private void setConfigType(Document configDoc){
    // Maps the root element's Type attribute to a number. A missing attribute gives 1,
    // "ForestFire" in any case gives 1, "Conflict" in any case gives 2, and any other text also
    // gives 1. For example, Type="CONFLICT" gives 2 and Type="Flood" gives 1.
    Element docElement = configDoc.getDocumentElement();
    if(!docElement.hasAttribute("Type")){
      this.configType = 1;
    } else if (docElement.getAttribute("Type").equalsIgnoreCase("ForestFire")){
      this.configType = 1;
    } else if (docElement.getAttribute("Type").equalsIgnoreCase("Conflict")){
      this.configType = 2;
    } else this.configType = 1;
  }  
  
  /**
   * This document is private and is replaced only through setSessionConfigDoc; getSessionConfigDoc
   * returns it.
   */
  private Document sessionConfigDoc = null; //working variable
  /**
   * Stores the document first, then derives the root element, which overwrites any element given
   * earlier to setSessionConfigElement. It then sets configType and finally hands the same
   * document to env.sessionConfigTool. A null document throws at getDocumentElement after the
   * field has already been replaced.
   */
  public void setSessionConfigDoc (Document sessionConfigDoc, Environment env) {
    this.sessionConfigDoc = sessionConfigDoc;
    this.sessionConfigElement = sessionConfigDoc.getDocumentElement ();
    this.setConfigType(sessionConfigDoc);
    env.sessionConfigTool.setSessionConfigDoc (sessionConfigDoc);
  }
  /** C3Fire-STD
    * The Document containing the session config file.
    */
  public Document getSessionConfigDoc () {
    return this.sessionConfigDoc;
  }

  private Element sessionConfigElement = null;
  /**
   * Sets the element alone, leaving the document field untouched. The next setSessionConfigDoc
   * call overwrites it with that document's root element.
   */
  public void setSessionConfigElement (Element sessionConfigElement) {
    this.sessionConfigElement = sessionConfigElement;
  }

  public Element getSessionConfigElement () {
    return this.sessionConfigElement;
  }
  
  /** C3Fire-STD
    * The Document containing the session scenario file.
    */
  public Document scenarioDoc = null;

  /** C3Fire-STD
    * The String containing the session scenario file.
    */
  public String scenarioFileSt = "";
  
  //enviroment data
  private ModuleData moduleData = null;
  /**
   * createPersonObjects, makeAllObjectsReady, makeAllObjectsReadyForRole, checkConfiguration and
   * loadImages all dereference moduleData, so it must be set before any of them runs.
   */
  public void setModuleData (ModuleData moduleData) {
    this.moduleData = moduleData;
  }
  public ModuleData getModuleData () {
    return this.moduleData;
  }

  private MapData mapData;
  /**
   * doInitUpdate runs on the given map as soon as it is set. doInit assigns its own MapData
   * straight to the field, so that map does not get this call here.
   */
  public void setMapData (MapData mapData) {
    this.mapData = mapData;
    mapData.doInitUpdate ();
  }
  public MapData getMapData () {
    return this.mapData;
  }

  private FireSimulationData fireSimulationData;
  public void setFireSimulationData (FireSimulationData fireSimulationData) {
    this.fireSimulationData = fireSimulationData;
  }
  public FireSimulationData getFireSimulationData () {
    return this.fireSimulationData;
  }
 
  private UnitSimulationData unitSimulationData;
  public void setUnitSimulationData (UnitSimulationData unitSimulationData) {
    this.unitSimulationData = unitSimulationData;
  }
  public UnitSimulationData getUnitSimulationData () {
    return this.unitSimulationData;
  }

  /** C3Fire-STD
    * The roleDataStorage
    */
  private RoleDataStorage roleDataStorage;
  public void setRoleDataStorage (RoleDataStorage roleDataStorage) {
    this.roleDataStorage = roleDataStorage;
  }
  public RoleDataStorage getRoleDataStorage () {
    return this.roleDataStorage;
  }

  /** C3Fire-STD
    * The unitDataStorage.
    */
  private UnitDataStorage unitDataStorage = null;
  /**
   * Besides storing the storage, this calls initLoggers on it. It does not relink roleDataStorage,
   * which keeps the storage it was given in doInit.
   */
  public void setUnitDataStorage (UnitDataStorage unitDataStorage) {
    this.unitDataStorage = unitDataStorage;
    unitDataStorage.initLoggers ();
  }
  public UnitDataStorage getUnitDataStorage () {
    return this.unitDataStorage;
  }

  private MailGroupStorage mailGroupStorage = null;
  public void setMailGroupStorage (MailGroupStorage mailGroupStorage) {
    this.mailGroupStorage = mailGroupStorage;
    mailGroupStorage.initLoggers ();
  }
  public MailGroupStorage getMailGroupStorage () {
    return this.mailGroupStorage;
  }

  private UnitInfoDisplayStorage unitInfoDisplayStorage = null;
  public void setUnitInfoDisplayStorage (UnitInfoDisplayStorage unitInfoDisplayStorage) {
    this.unitInfoDisplayStorage = unitInfoDisplayStorage;
  }
  public UnitInfoDisplayStorage getUnitInfoDisplayStorage () {
    return this.unitInfoDisplayStorage;
  }

  /** C3Fire-STD
    * Used to store all configuration errors or warnings
    */
  protected ConfigCheckInterface configCheckOutput;
  public void setConfigCheckInterface (ConfigCheckInterface configCheckOutput) {
    this.configCheckOutput = configCheckOutput;
  }


  /** C3Fire-STD
    * The managerData.
    */
  private ManagerData managerData = null;
  public void setManagerData (ManagerData managerData) {
    this.managerData = managerData;
  }
  public ManagerData getManagerData () {
    return this.managerData;
  }

  /** C3Fire-STD
    * The observerData.
    */
  private ObserverData observerData = null;
  public void setObserverData (ObserverData observerData) {
    this.observerData = observerData;
  }
  public ObserverData getObserverData () {
    return this.observerData;
  }

	/** C3Fire-STD
    * The fireStateTypeStorage
    */
  private FireStateTypeStorage fireStateTypeStorage;
  public void setFireStateTypeStorage (FireStateTypeStorage fireStateTypeStorage) {
    this.fireStateTypeStorage = fireStateTypeStorage;
    fireStateTypeStorage.initLoggers ();
  }
  public FireStateTypeStorage getFireStateTypeStorage () {
    return this.fireStateTypeStorage;
  }

  /** C3Fire-STD
    * A ObjectTypeStorage containing all ObjectType's.
    */
  private ObjectTypeStorage objectTypeStorage;
  public void setObjectTypeStorage (ObjectTypeStorage objectTypeStorage) {
    this.objectTypeStorage = objectTypeStorage;
    objectTypeStorage.initLoggers ();
  }
  public ObjectTypeStorage getObjectTypeStorage () {
    return this.objectTypeStorage;
  }

  /**
   * This field is public as well as having accessors, so other code can replace it without going
   * through the setter.
   */
  public ObjectDataStorage objectDataStorage;
  public void setObjectDataStorage (ObjectDataStorage objectDataStorage) {
    this.objectDataStorage = objectDataStorage;
  }
  public ObjectDataStorage getObjectDataStorage () {
    return this.objectDataStorage;
  }

  /**
   * Builds the three person objects only when moduleData.useModulePeople is true; otherwise they
   * stay as they were, possibly null. The later person steps in makeAllObjectsReady and
   * checkConfiguration run under the same flag. Call setConfigCheckInterface first, because its
   * value is passed on here.
   */
  public void createPersonObjects (Environment env) {
    if (moduleData.useModulePeople == true) {
      // The simulation data is created and initialised first because it is handed to the person
      // storage at the end. Its doInit receives this SessionData, so it sees whatever fields are
      // set at that moment.
      personSimulationData = new PersonSimulationData ();
      personSimulationData.doInit (env, this, configCheckOutput);
      personTypeStorage = new PersonTypeStorage ();
      personTypeStorage.initLoggers ();
      personDataStorage = new PersonDataStorage ();     
      personDataStorage.initLoggers ();
      personDataStorage.setPersonSimulationData (personSimulationData);
    }
  }  

  /** C3Fire-STD
    * A PersonTypeStorage containing all PersonType's.
    */
  private PersonTypeStorage personTypeStorage;
  public void setPersonTypeStorage (PersonTypeStorage personTypeStorage) {
    this.personTypeStorage = personTypeStorage;
    personTypeStorage.initLoggers ();
  }
  public PersonTypeStorage getPersonTypeStorage () {
    return this.personTypeStorage;
  }

  private PersonSimulationData personSimulationData;
  public void setPersonSimulationData (PersonSimulationData personSimulationData) {
    this.personSimulationData = personSimulationData;
  }
  public PersonSimulationData getPersonSimulationData () {
    return this.personSimulationData;
  }

  /** C3Fire-STD
    * A PersonDataStorage containing all Person's.
    */
  public PersonDataStorage personDataStorage;
  public void setPersonDataStorage (PersonDataStorage personDataStorage) {
    this.personDataStorage = personDataStorage;
  }
  public PersonDataStorage getPersonDataStorage () {
    return this.personDataStorage;
  }


  /** C3Fire-STD
    * The destroyEffectStorage
    */
  private DestroyEffectStorage destroyEffectStorage;
  public void setDestroyEffectStorage (DestroyEffectStorage destroyEffectStorage) {
    this.destroyEffectStorage = destroyEffectStorage;
    destroyEffectStorage.initLoggers ();
  }
  public DestroyEffectStorage getDestroyEffectStorage () {
    return this.destroyEffectStorage;
  }

  /** C3Fire-STD
    * The fireSpreadFieldStorage
    */
  private FireSpreadFieldStorage fireSpreadFieldStorage;
  public void setFireSpreadFieldStorage (FireSpreadFieldStorage fireSpreadFieldStorage) {
    this.fireSpreadFieldStorage = fireSpreadFieldStorage;
    fireSpreadFieldStorage.initLoggers ();
  }
  public FireSpreadFieldStorage getFireSpreadFieldStorage () {
    return this.fireSpreadFieldStorage;
  }

  /** C3Fire-SAL
    * The displayObjectDataStorage
    */
  private ObjectDataStorage displayObjectDataStorage;
  /**
   * This is a second ObjectDataStorage, separate from objectDataStorage. setAllRolesData copies
   * its entries into each role's objectMapMatrix.
   */
  public void setDisplayObjectDataStorage (ObjectDataStorage displayObjectDataStorage) {
    this.displayObjectDataStorage = displayObjectDataStorage;
  }
  public ObjectDataStorage getDisplayObjectDataStorage () {
    return this.displayObjectDataStorage;
  }
  
  /**
   * logSt holds the raw session log and logEventVector holds the events parsed from it. Use
   * setLogSt so the two stay in step.
   */
  public String logSt;
  public Vector logEventVector = new Vector();
  /** C3Fire-STD
    * The symbolTypeStorage
    */
  public SymbolTypeStorage symbolTypeStorage;

  /**
   * Symbol rules are prepared in makeAllObjectsReady only when useModuleMapSymbols is true, but
   * checkConfiguration checks them unconditionally.
   */
  public SymbolRuleStorage symbolRuleStorage;
    
  /** C3Fire-SAL
    * The userInterfaceLayoutStorageHT
    */
  private Hashtable userInterfaceLayoutStorageHT;

  /** C3Fire-SAL
    * The mailConfigHT
    */
  private Hashtable mailConfigHT;

  /** C3Fire-SAL
    * The diaryConfigHT
    */
  private Hashtable diaryConfigHT;

  private Hashtable sessionControlConfigElement;

  /**
   * Each call builds a new parser and replaces logEventVector rather than adding to it.
   */
  public void setLogSt (String logSt) {
    this.logSt = logSt;
    SessionLogReplayParser sessionLogReplayParser = new SessionLogReplayParser ();
    try {
      // The log string is passed as both arguments. If parsing fails, the exception is swallowed
      // and logEventVector is left empty.
      sessionLogReplayParser.parseLog (logSt,logSt);
      // The vector is replaced only after parseLog returns without throwing.
      logEventVector = sessionLogReplayParser.getEventVector ();
    } catch (Exception e) {logEventVector = new Vector();}    
  } 

  /**
   * Like the other storage setters, this calls initLoggers on the given storage, so it must not be
   * null.
   */
  public void setSymbolTypeStorage (SymbolTypeStorage symbolTypeStorage) {
    this.symbolTypeStorage = symbolTypeStorage;
    symbolTypeStorage.initLoggers ();
  }
  public SymbolTypeStorage getSymbolTypeStorage () {
    return this.symbolTypeStorage;
  }

  public void setSymbolRuleStorage (SymbolRuleStorage symbolRuleStorage) {
    this.symbolRuleStorage = symbolRuleStorage;
    symbolRuleStorage.initLoggers ();
  }
  public SymbolRuleStorage getSymbolRuleStorage () {
    return this.symbolRuleStorage;
  }

  public void setUserInterfaceLayoutStorageHT (Hashtable userInterfaceLayoutStorageHT) {
    try {
      this.userInterfaceLayoutStorageHT = userInterfaceLayoutStorageHT;
    } catch (Exception e) {}   
  } 
  public Hashtable getUserInterfaceLayoutStorageHT () {
    return this.userInterfaceLayoutStorageHT;
  }

  /**
   * Returns the layout table's keys as a String array whose order follows the Hashtable
   * enumeration. A null table gives an empty array rather than null, so checkConfiguration can
   * pass the result on unchanged. A key that is not a String throws ClassCastException.
   */
  public String[] getAllUserInterfaceLayoutNames () {
    String[] userInterfaceLayoutNames = null;
    if (userInterfaceLayoutStorageHT != null) {
      // The array is sized to the table's current size before enumerating, so with three layouts
      // the loop fills indexes 0 to 2 exactly.
      int size = userInterfaceLayoutStorageHT.size ();
      userInterfaceLayoutNames = new String[size];
      int i = 0;   
      for (Enumeration enumer = userInterfaceLayoutStorageHT.keys (); enumer.hasMoreElements (); ) {
        userInterfaceLayoutNames[i] = (String) enumer.nextElement ();
        i++;
      }
    } else {
      userInterfaceLayoutNames = new String[0];
    }
    return userInterfaceLayoutNames;
  }


  public void setMailConfigHT (Hashtable mailConfigHT) {
    this.mailConfigHT = mailConfigHT;
  }
  public Hashtable getMailConfigHT () {
    return this.mailConfigHT;
  }

  public void setDiaryConfigHT (Hashtable diaryConfigHT) {
    this.diaryConfigHT = diaryConfigHT;
  }
  public Hashtable getDiaryConfigHT () {
    return this.diaryConfigHT;
  }

  public void setSessionControlConfigElement (Hashtable sessionControlConfigElement) {
    this.sessionControlConfigElement = sessionControlConfigElement;
  }

  /** C3Fire-SAL
   * The session info keys that createSessionInfoSt writes explicitly.
   */
  public static final String[] sessionInfoKeys = {
    "C3FireVersion",
    "LogVersion",
    "LicenseID",
    "SessionIDName",
    "SessionTime",
    "ExperimentGroup",
    "ExperimentName",
    "ConditionNumber",
    "ConditionName",
    "SessionType",
    "SessionNumber",
    "SessionName",
    "SessionConfigFileName",
    "SessionScenarioFileName",
    "SessionPicDirectory",
    "GroupNumber",
    "GroupNumberInGroupType",
    "GroupNumberInCondition",
    "GroupName",
    "GroupTypeNumber",
    "GroupType",
    "ServerNumber",
    "ServerName" };

  /** C3Fire-STD
    * This HT contains the session info keys and their values.
    */
  private Hashtable sessionInfoHT;
  /**
   * This replaces the empty table doInit created. createSessionInfoSt reads every session-specific
   * value from whichever table is set here.
   */
  public void setSessionInfoHT (Hashtable sessionInfoHT) {
    this.sessionInfoHT = sessionInfoHT;
  }
  public Hashtable getSessionInfoHT () {
    return this.sessionInfoHT;
  }

  /** C3Fire-SAL
    * The current state of the sessionData. 
    */ 
  public SessionDataCurrentState sessionDataCurrentState;


  public String getLogSt () {
    return this.logSt;
  }


  /**
   * Only the loggers are set here. Every storage stays null until doInit or the setters fill it.
   */
  public SessionData () {
    initLoggers ();    
  }  
  
    /** C3Fire-STD
    * Creates the storage and data objects of the session.
    */
  public void doInit () {    
    // Everything runs in one try block. If a constructor throws, a severe message is logged, the
    // fields already assigned are kept and the later ones stay as they were. Calling this after
    // injecting objects through setters replaces them with new ones. moduleData, the person
    // objects, the sessionConfig document and the mail, diary and layout tables are not created
    // here.
    try {     
      mapData = new MapData ();      
      fireSimulationData = new FireSimulationData ();      
      unitSimulationData = new UnitSimulationData ();
      roleDataStorage = new RoleDataStorage ();
      unitDataStorage = new UnitDataStorage ();
      mailGroupStorage = new MailGroupStorage ();
      unitInfoDisplayStorage = new UnitInfoDisplayStorage ();
      managerData = new ManagerData ();
      observerData = new ObserverData ();
      fireStateTypeStorage = new FireStateTypeStorage ();


      objectTypeStorage = new ObjectTypeStorage (); 
      // Unlike the setters, doInit calls initLoggers only on objectTypeStorage and
      // objectDataStorage.
      objectTypeStorage.initLoggers (); 

      objectDataStorage = new ObjectDataStorage ();  
      objectDataStorage.initLoggers (); 

      // This is a separate instance, so display objects and simulation objects do not share
      // entries.
      displayObjectDataStorage = new ObjectDataStorage ();

      destroyEffectStorage = new DestroyEffectStorage ();
      fireSpreadFieldStorage = new FireSpreadFieldStorage ();
      symbolTypeStorage = new SymbolTypeStorage ();
      symbolRuleStorage = new SymbolRuleStorage ();

      // Starting with an empty table lets createSessionInfoSt run before setSessionInfoHT. In that
      // case every attribute read from this table is written as "".
      sessionInfoHT = new Hashtable ();

      // The role storage is given the unit storage created above. A later setUnitDataStorage call
      // does not update this link.
      roleDataStorage.setUnitDataStorage (this.unitDataStorage);

    } catch (Exception e) {
      errorLog.severe ("Error: " + e.toString ());
    }
  } 


  /**
   * Runs the same two disposal steps as dispose when the object is garbage collected.
   */
  @Override
  protected void finalize () {
    disposeAllGivenObjects ();
    disposeAllCreatedObjects ();
  }

  /**
   * After this call the getters return null and sessionID, sessionState and the loggers are null,
   * so any method that logs or reads a storage will throw.
   */
  public void dispose () {
    disposeAllGivenObjects ();
    disposeAllCreatedObjects ();
  }
  
  /**
   * Only clears references; none of the dropped objects is asked to release anything. Some fields
   * are cleared twice, which has no further effect.
   */
  private void disposeAllGivenObjects () { 
    sessionConfigFileSt = null;
    displayObjectDataStorage = null;
    isSessionInitialised = null;
    logEventVector = null;
    logSt = null;
    symbolRuleStorage = null;
    symbolTypeStorage = null;
    moduleData = null;    
    objectDataStorage = null;
    objectTypeStorage = null;
    scenarioFileSt = null;
    sessionID = null;
    sessionState = null;
    diaryConfigHT = null;
    fireSimulationData = null;
    fireStateTypeStorage = null;
    mailConfigHT = null;
    mapData = null;
    unitDataStorage = null;
    unitInfoDisplayStorage = null;
    managerData = null;
    observerData = null;
    userInterfaceLayoutStorageHT = null;

    displayObjectDataStorage = null;
    logEventVector = null;
    symbolRuleStorage = null;
    symbolTypeStorage = null;
    personDataStorage = null;
    personTypeStorage = null;
    destroyEffectStorage = null;
    diaryConfigHT = null;
    fireSimulationData = null;
    fireStateTypeStorage = null;
    fireSpreadFieldStorage = null;
    mailConfigHT = null;
    mapData = null;
    roleDataStorage = null;
    unitDataStorage = null;
    userInterfaceLayoutStorageHT = null;
    sessionInfoHT = null;

    infoLog = null;
    errorLog = null;
  }
  
  /**
   * If roleDataStorage is still referenced, it is asked to dispose its members and then cleared.
   */
  private void disposeAllCreatedObjects () {
  
    if (roleDataStorage != null) {
      roleDataStorage.disposeAllMembers ();
      roleDataStorage = null;
    }
    
  }
 
  /**
   * Passes the same codeBase and size to the fire-state, object-type, symbol-type and unit
   * storages, then to the map, which also receives moduleData. All five must exist, so this needs
   * doInit and setModuleData first.
   */
  public void loadImages (URL codeBase, int size) {     
    fireStateTypeStorage.loadImages (codeBase, size);
    objectTypeStorage.loadImages (codeBase, size);
    symbolTypeStorage.loadImages (codeBase, size);
    unitDataStorage.loadImages ( codeBase, size);
    mapData.loadImages (codeBase, size, moduleData);
  }

  /**
   * The storages receive the given size, but the map receives a fixed 18 whatever size is passed.
   */
  public void loadImages (String imageDirectory, int size) { 
    fireStateTypeStorage.loadImageFilse(imageDirectory, size);
    objectTypeStorage.loadImageFilse(imageDirectory, size);
    symbolTypeStorage.loadImageFilse ( imageDirectory, size);
    unitDataStorage.loadImageFilse ( imageDirectory, size);
    mapData.loadImages (imageDirectory, 18, moduleData); 
  }

  /**
   * Prepares objects for one role's view: an optional map-layer update, the unit array, and, when
   * roleData is given, unit flags taken from that role. With a null roleData only the first two
   * steps run. Any exception is logged as a warning and skips the remaining steps.
   */
  public void makeAllObjectsReadyForRole (RoleData roleData) {
    
    try {
      //MapImageLayerStorage
      if (moduleData.useModuleMapLayers == true) {
        mapData.getMapImageLayerStorage().doInitUpdate ();  
      }            

      // The unit array is built whether or not a role is given, and before the role-specific unit
      // calls below.
      unitDataStorage.createUnitDataArray ();  

      if (roleData != null) {
        roleData.initLoggers ();

        unitDataStorage.setAllUnitsControlVariable (roleData.controlUnits);
        unitDataStorage.setAllUnitsDisplayedInPositionPaletteVariable (roleData);
        unitDataStorage.setAllUnitsDisplayedInIntentionPaletteVariable (roleData);

        // The role is given every unit returned by getAllUnitsInTheSession, not only the units it
        // controls.
        roleData.setUnitsThatSendInfoToThisRole ( unitDataStorage.getAllUnitsInTheSession() );
      }

    } catch (Exception e) {
      errorLog.warning ("Error : " + e.toString ());
    }

  }
  
  
  /**
   * This function calls all the functions necessary to make ready the objects for the session.
   * If codeBase is null, loadImages (codeBase) is not called.If imageDirectory is null, loadImages (imageDirectory) is not called.
   */
  public void makeAllObjectsReady (URL codeBase, String imageDirectory, Environment env) {    
    // One try block covers the whole sequence, so the first exception logs a warning and leaves
    // every later step undone. The order matters: each step below passes on storages or sizes that
    // earlier steps have prepared.
    try {
      if (managerData != null) {
        if (env != null) {
          // The manager's config text is parsed into a document only when managerData, env and the
          // text all exist.
          if (managerData.sessionConfigSt != null) {
            managerData.sessionConfigDoc = env.getTools().xmlTool.getDocument(managerData.sessionConfigSt);
          }
        }
      }
      
      //MapImageLayerStorage
      if (moduleData.useModuleMapLayers == true) {
        mapData.getMapImageLayerStorage().doInitUpdate ();  
      }            

      
      // If both codeBase and imageDirectory are given, both loads run, the URL first and the
      // directory second, each at size 12.
      if (codeBase != null) {
        loadImages (codeBase, 12);
      }
      if (imageDirectory != null) {
        loadImages (imageDirectory, 12);
      }      

      // The role array is built here because the symbol rules and units below receive
      // roleDataStorage, and setAllRolesData later iterates over it.
      roleDataStorage.doInitRedo ();
      roleDataStorage.createRoleDataArray ();


      // Destroy effects and fire spread fields are set up before the object types, because
      // setAllObjectTypesInTheSession receives both storages.
      destroyEffectStorage.setAllDestroyEffectsInTheSession ();
      fireSpreadFieldStorage.setAllFireSpreadFieldsInTheSession ();
      objectTypeStorage.setAllObjectTypesInTheSession (destroyEffectStorage, fireSpreadFieldStorage);    
      objectDataStorage.initLoggers ();
      // The object arrays come after the object types, since
      // createObjectDataWithFireSpreadFildArray is given objectTypeStorage. The map matrix is
      // sized from mapData.getMapSize().
      objectDataStorage.createObjectDataArray ();
      objectDataStorage.createObjectDataWithFireSpreadFildArray (objectTypeStorage);
      objectDataStorage.createMapObjectMatrix (mapData.getMapSize());

      // With the people module on, personTypeStorage and personDataStorage must already exist,
      // from createPersonObjects or the setters. Otherwise a NullPointerException lands in the
      // catch below and every later step is skipped.
      if (moduleData.useModulePeople == true) {
        personTypeStorage.initLoggers ();
        personTypeStorage.setAllPersonTypesInTheSession ();

        personDataStorage.initLoggers ();
        personDataStorage.createPersonDataArray ();
        personDataStorage.createMapPersonMatrix (mapData.getMapSize());
      }
      
      fireStateTypeStorage.setAllFireStatesInTheSession ();
      // The symbol rules need both the role array built above and symbolTypeStorage.
      if (moduleData.useModuleMapSymbols == true) {
        symbolRuleStorage.setAllSymbolRulesInTheSession ();
        symbolRuleStorage.initSymbolSendInfo (roleDataStorage, symbolTypeStorage);
      }
      // The unit array is built only after the roles and destroy effects exist, because the two
      // calls that follow give the units those storages.
      unitDataStorage.createUnitDataArray ();
      unitDataStorage.setAllUnitsDestroyEffects (destroyEffectStorage);
      unitDataStorage.setAllUnitsSendRoleDatas (roleDataStorage);    
      
      // The fire spread storage receives references to the map, the modules and three storages,
      // and init runs only after all five are set.
      fireSpreadFieldStorage.setMapData (mapData);
      fireSpreadFieldStorage.setModuleData (moduleData);      
      fireSpreadFieldStorage.setObjectDataStorage (objectDataStorage);
      fireSpreadFieldStorage.setObjectTypeStorage (objectTypeStorage);
      fireSpreadFieldStorage.setUnitDataStorage (unitDataStorage);
      fireSpreadFieldStorage.init ();


      unitInfoDisplayStorage.createUnitInfoDisplayDetailStorageArray ();
      unitInfoDisplayStorage.createUnitInfoDisplayOutlineStorageArray ();    
      
    } catch (Exception e) {
      errorLog.warning ("Error : " + e.toString ());    
    }
  }
  
  
  /**
   * For each role, this sizes the role's map, fills its object matrix from
   * displayObjectDataStorage, gives it its own unit storage with images loaded from codeBase at
   * size 12 and unit flags from its controlUnits, and gives it a fresh symbol storage. It needs
   * makeAllObjectsReady first, so the role array and map exist. An exception logs a warning and
   * leaves the remaining roles unprocessed.
   */
  public void setAllRolesData (URL codeBase) {
    try {
      RoleData[] roleDatas = roleDataStorage.getRoleDataArray ();   
      for (int i = 0; i < roleDatas.length; i++) {
        // createMap runs before setRolesObjectMapMatrix, which writes into
        // roleDatas[i].objectMapMatrix.
        roleDatas[i].createMap (mapData.getMapSize());              
        setRolesObjectMapMatrix (roleDatas[i], displayObjectDataStorage);
        if (moduleData.useModulePeople == true) {
        }

        //Create a copy of unitDataStorage for each RoleData
        UnitDataStorage unitDataStorage = this.unitDataStorage.copyUnitDataStorage ();
        unitDataStorage.initLoggers ();
        unitDataStorage.createUnitDataArray ();
        unitDataStorage.loadImages (codeBase, 12);
        unitDataStorage.setAllUnitsSendRoleDatas (roleDataStorage);

        //set which units, different for each role, are on map/off map
        unitDataStorage.setAllUnitsVisibleOnMap (roleDatas[i].controlUnits);
        // Both the visibility and the control flags come from the same controlUnits value of this
        // role.
        unitDataStorage.setAllUnitsControlVariable (roleDatas[i].controlUnits);

        //set UnitDataStorage to the new created one.
        roleDatas[i].setUnitDataStorage (unitDataStorage);

        // Each role gets its own new symbol storage, initialised before the loop moves on.
        roleDatas[i].displayedSymbolStorage = new SymbolDataStorage ();
        roleDatas[i].displayedSymbolStorage.doInit ();
      }
    } catch (Exception e) {
      errorLog.warning ("Error : " + e.toString ());
    }
  } 

  /**
   * Writes each object's typeIDNr into the matrix cell at its position. For example, an object at
   * (3,5) with typeIDNr 7 sets objectMapMatrix[3][5] to 7, and a later object at the same position
   * overwrites it. A position outside the matrix throws, is logged, and the remaining objects are
   * skipped.
   */
  public void setRolesObjectMapMatrix (RoleData roleData, ObjectDataStorage objectDataStorage) {
    try {
      for (int i = 0; i < objectDataStorage.size (); i++) {
        ObjectData objectData = (ObjectData) objectDataStorage.elementAt (i);
        roleData.objectMapMatrix[objectData.getPos().x][objectData.getPos().y] = objectData.typeIDNr;   
      }
    } catch (Exception e) {
      errorLog.warning ("Error:"+e.toString ());
    }
  }


  /** C3Fire-STD
    * 
    * This function calls the property check functions of each of the 
    * sub-classes (the objects that are owned by this object).
    * The ConfigCheckInterface object is used to store all problems and mistakes 
    * that were detected during the checking of the properties of all the objects.
    *
    * @return boolean Which is "false", if a severe error while checking the config file occured, "true", if no severe error occured.
    * The severe error messages are written to the object configCheck, which is of Type ConfigCheckInterface.
    */
  public boolean checkConfiguration (ConfigCheckInterface configCheck) {
    // Every check runs even after one fails, so configCheck collects all messages, and ok becomes
    // false if any check returns false. There is no try block, so a missing storage throws to the
    // caller.
    boolean ok;
    ok = true;
  
    // Units are checked against the role names, the destroy-effect and fire-spread-field names,
    // and the map size, so those storages must be loaded.
    if (unitDataStorage.checkAllUnitsProperties (configCheck, moduleData, roleDataStorage.getAllRoleIDNames(), destroyEffectStorage.destroyEffectsIDNamesArray, fireSpreadFieldStorage.fireSpreadFieldsIDNamesArray, mapData.getMapSize()) == false) {
      ok = false; 
    }

    if (objectTypeStorage.checkAllObjectTypesProperties (configCheck, moduleData, destroyEffectStorage.destroyEffectsIDNamesArray, fireSpreadFieldStorage.fireSpreadFieldsIDNamesArray)==false) {
      ok = false; 
    }

    // Person types are checked only when the people module is on, matching createPersonObjects.
    if (moduleData.useModulePeople == true) {
      if (personTypeStorage.checkAllPersonTypesProperties (configCheck, moduleData) == false) {
        ok = false;
      }
    }
    
    if (destroyEffectStorage.checkAllDestroyEffectsProperties (configCheck, moduleData) == false) { 
      ok = false; 
    }

    if (fireSpreadFieldStorage.checkAllFireSpreadFieldsProperties (configCheck, moduleData)==false) { 
      ok = false; 
    }      

    // Roles are cross-checked against the unit names, mail group names, map size, layout names and
    // outline names. The layout names come from getAllUserInterfaceLayoutNames, which gives an
    // empty array when no layout table is set.
    if (roleDataStorage.checkAllRolesProperties (configCheck, moduleData, unitDataStorage.getAllUnitIDNames(), mailGroupStorage.mailGroupNamesArray, mapData.getMapSize(), this.getAllUserInterfaceLayoutNames(), unitInfoDisplayStorage.getAllUnitInfoDisplayOutlineNames ())==false) {
      ok = false; 
    }

    if (symbolTypeStorage.checkAllProperties (configCheck, moduleData) == false) { 
      ok = false; 
    } 

    // Symbol rules are checked against the names of the symbol types and roles.
    if (symbolRuleStorage.checkAllProperties (configCheck, moduleData, symbolTypeStorage.getAllSymbolTypeNames(), roleDataStorage.getAllRoleIDNames()) == false) { 
      ok = false; 
    }

    if (observerData.checkAllProperties (configCheck, unitInfoDisplayStorage.getAllUnitInfoDisplayOutlineNames()) == false) { 
      ok = false; 
    }

    if (managerData.checkAllProperties (configCheck, unitInfoDisplayStorage.getAllUnitInfoDisplayOutlineNames()) == false) { 
      ok = false; 
    }

    // The mail and diary checks are run from here like the other checks, and each adds its own
    // error text to configCheck.
    if (checkMailConfiguration (configCheck) == false) { 
      ok = false; 
    }

    if (checkDiaryConfiguration (configCheck) == false) { 
      ok = false; 
    }

    if (mapData.checkConfiguration (moduleData, configCheck) == false) { 
      ok = false; 
    }      
    
    return ok;
  }

  

  /**
   * Accepts LineWrap values of True, False, Yes or No in any case, looked up under the key
   * "LINEWRAP". For example, "yes" passes and "1" is reported. A missing key makes get return
   * null, equalsIgnoreCase throws, the error flag stays true and the message shows "null". A null
   * table throws before the assignment, so the message shows an empty value.
   */
  public boolean checkMailConfiguration (ConfigCheckInterface configCheck) {
    boolean ok;
    String st;
    boolean sendMailDuringPauseError;
    sendMailDuringPauseError = true;
    ok = true;
    
    boolean lineWrapError = true;
    ok = true;
    String lineWrapSt = "";
    try {
      lineWrapSt = (String)mailConfigHT.get ("LineWrap".toUpperCase ());
      if (lineWrapSt.equalsIgnoreCase ("True")) {
        lineWrapError = false;
      } else if (lineWrapSt.equalsIgnoreCase ("False")) {
        lineWrapError = false;
      } else if (lineWrapSt.equalsIgnoreCase ("Yes")) {
        lineWrapError = false;
      } else if (lineWrapSt.equalsIgnoreCase ("No")) {
        lineWrapError = false;
      }

    } catch (Exception e) {
    }

    if (lineWrapError == true) {
      st =    "Error while parsing attribute 'LineWrap' in <MailConfig>." + 
              "\r\n" + "<MailConfig>..." +
              "\r\n" + "        LineWrap = \"" + lineWrapSt + "\"" +
              "\r\n" + "Detected by com.belsanex.c3fire.global.sessionData.SessionData.checkMailConfiguration" + "\r\n\r\n";
      // The message is added with the error type, so the caller's configCheck records it alongside
      // the other configuration errors.
      configCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }      
  
    return ok;
  }

  /**
   * Applies the same LineWrap rules as checkMailConfiguration to diaryConfigHT, with the same
   * outcomes for a missing key or a null table.
   */
  public boolean checkDiaryConfiguration (ConfigCheckInterface configCheck) {
    boolean ok;
    String st;
    boolean lineWrapError = true;
    ok = true;
    String lineWrapSt = "";
    try {
      lineWrapSt = (String)diaryConfigHT.get ("LineWrap".toUpperCase ());
      if (lineWrapSt.equalsIgnoreCase ("True")) {
        lineWrapError = false;
      } else if (lineWrapSt.equalsIgnoreCase ("False")) {
        lineWrapError = false;
      } else if (lineWrapSt.equalsIgnoreCase ("Yes")) {
        lineWrapError = false;
      } else if (lineWrapSt.equalsIgnoreCase ("No")) {
        lineWrapError = false;
      }

    } catch (Exception e) {
    }

    if (lineWrapError == true) {
      st =    "Error while parsing attribute 'LineWrap' in <DiaryConfig>." + 
              "\r\n" + "<DiaryConfig>..." +
              "\r\n" + "        LineWrap = \"" + lineWrapSt + "\"" +
              "\r\n" + "Detected by com.belsanex.c3fire.global.sessionData.SessionData.checkDiaryConfiguration" + "\r\n\r\n";
      configCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }      

    return ok;
  }
  
  
  /**
   * Builds a RoleIDNrs block with one Role line per entry in array order, each line ending in
   * "\n\r". For example, a role with idNr 1 and idName "Alpha" gives  <Role IdNr = "1" IdName =
   * "Alpha" />.
   */
  public String createRoleIdNrMappingSt () {
    String st = "<RoleIDNrs>\n\r";
    RoleData[] roles = this.roleDataStorage.getRoleDataArray ();
    for (int i = 0; i < roles.length; i++) {
      st = st +         "  <Role IdNr = \"" + roles[i].idNr + "\" IdName = \"" + roles[i].idName  + "\" />\n\r";
    }
    st = st + "</RoleIDNrs>\n\r";
    return st;
  }
  
  /**
   * The units come from getAllUnitsInTheSession, so the block lists the same units that
   * makeAllObjectsReadyForRole hands to a role.
   */
  public String createUnitIdNrMappingSt () {
    String st = "<UnitIDNrs>\n\r";
    UnitData[] units = this.unitDataStorage.getAllUnitsInTheSession();
    for (int i = 0; i < units.length; i++) {
      st = st +         "  <Unit IdNr = \"" + units[i].getIDNr() + "\" IdName = \"" + units[i].getIDName()  + "\" />\n\r";
    }
    st = st + "</UnitIDNrs>\n\r";
    return st;
  }

  /**
   * An array holding only its zero element gives an empty block.
   */
  public String createFireTypeIdNrMappingSt () {
    String st = "<FireTypeIDNrs>\n\r";
    FireStateType[] fireTypes = this.fireStateTypeStorage.getAllFireStatesInTheSession ();
    for (int i = 1; i < fireTypes.length; i++) { //the zero element is skipped
      st = st +         "  <FireType IdNr = \"" + fireTypes[i].idNr + "\" IdName = \"" + fireTypes[i].idName  + "\" />\n\r";
    }
    st = st + "</FireTypeIDNrs>\n\r";
    return st;
  }

  public String createObjectTypeIdNrMappingSt () {
    String st = "<ObjectTypeIDNrs>\n\r";
    ObjectType[] objectType = this.objectTypeStorage.getAllObjectTypeInTheSession ();
    for (int i = 0; i < objectType.length; i++) { 
      st = st +         "  <ObjectType IdNr = \"" + objectType[i].idNr + "\" IdName = \"" + objectType[i].idName  + "\" />\n\r";
    }
    st = st + "</ObjectTypeIDNrs>\n\r";
    return st;
  }

  /**
   * Needs personTypeStorage, which exists only after createPersonObjects with the people module
   * on, or after setPersonTypeStorage.
   */
  public String createPersonTypeIdNrMappingSt () {
    String st = "<PersonTypeIDNrs>\n\r";
    PersonType[] personType = this.personTypeStorage.getAllPersonTypeInTheSession ();
    for (int i = 0; i < personType.length; i++) { 
      st = st +         "  <PersonType IdNr = \"" + personType[i].idNr + "\" IdName = \"" + personType[i].idName  + "\" />\n\r";
    }
    st = st + "</PersonTypeIDNrs>\n\r";
    return st;
  }

  public String createSymbolTypeIdNrMappingSt () {
    String st = "<SymbolTypeIDNrs>\n\r";
    SymbolType[] symbolTypes = this.symbolTypeStorage.getAllSymbolTypeInTheSession();
    for (int i = 0; i < symbolTypes.length; i++) {
      st = st +         "  <SymbolType IdNr = \"" + symbolTypes[i].getIDNr () + "\" IdName = \"" + symbolTypes[i].getIDName ()  + "\" />\n\r";
    }
    st = st + "</SymbolTypeIDNrs>\n\r";
    return st;
  }

  /**
   * Builds a SessionInfo element. The first three attributes come from licenseInfoHT, and
   * C3FireVersion is read from its "Version" key. SessionIDName comes from sessionID, SessionTime
   * is the current time, and the rest come from sessionInfoHT. Every looked-up value passes
   * through removeNullValue.
   */
  public String createSessionInfoSt (Hashtable licenseInfoHT) {
    String st;
    st = "<SessionInfo\n\r";
    st+= "  C3FireVersion = \"" + removeNullValue ((String) licenseInfoHT.get ("Version")) + "\"\n\r";
    st+= "  LogVersion = \"" + removeNullValue ((String) licenseInfoHT.get ("LogVersion")) + "\"\n\r";
    st+= "  LicenseID = \"" + removeNullValue ((String) licenseInfoHT.get ("LicenseID")) + "\"\n\r";   
    st+= "  SessionIDName = \"" + this.sessionID + "\"\n\r";
    // The time is read on each call, so two calls can produce different SessionTime values.
    st+= "  SessionTime = \"" + new StringTools().getCurrentTimeStringYYYY_MMM_DD_HH_MM () + "\"\n\r";
    st+= "\n\r";
    st+= "  ExperimentGroup = \"" + removeNullValue ((String) sessionInfoHT.get ("ExperimentGroup")) + "\"\n\r"; 
    st+= "  ExperimentName = \"" + removeNullValue ((String) sessionInfoHT.get ("ExperimentName")) + "\"\n\r"; 
    st+= "  ConditionNumber = \"" + removeNullValue ((String) sessionInfoHT.get ("ConditionNumber")) + "\"\n\r"; 
    st+= "  ConditionName = \"" + removeNullValue ((String) sessionInfoHT.get ("ConditionName")) + "\"\n\r"; 
    st+= "  SessionType = \"" + removeNullValue ((String) sessionInfoHT.get ("SessionType")) + "\"\n\r"; 
    st+= "  SessionNumber = \"" + removeNullValue ((String) sessionInfoHT.get ("SessionNumber")) + "\"\n\r"; 
    st+= "  SessionName = \"" + removeNullValue ((String) sessionInfoHT.get ("SessionName")) + "\"\n\r"; 
    st+= "  SessionConfigFileName = \"" + removeNullValue ((String) sessionInfoHT.get ("SessionConfigFileName")) + "\"\n\r";
    st+= "  SessionScenarioFileName = \"" + removeNullValue ((String) sessionInfoHT.get ("SessionScenarioFileName")) + "\"\n\r";
    st+= "  SessionPicDirectory = \"" + removeNullValue ((String) sessionInfoHT.get ("SessionPicDirectory")) + "\"\n\r";

    st+= "\n\r";
    st+= "  GroupNumber = \"" + removeNullValue ((String) sessionInfoHT.get ("GroupNumber")) + "\"\n\r";
    st+= "  GroupNumberInGroupType = \"" + removeNullValue ((String) sessionInfoHT.get ("GroupNumberInGroupType")) + "\"\n\r";
    st+= "  GroupNumberInCondition = \"" + removeNullValue ((String) sessionInfoHT.get ("GroupNumberInCondition")) + "\"\n\r";
    st+= "  GroupName = \"" + removeNullValue ((String) sessionInfoHT.get ("GroupName")) + "\"\n\r";
    st+= "  GroupTypeNumber = \"" + removeNullValue ((String) sessionInfoHT.get ("GroupTypeNumber")) + "\"\n\r";
    st+= "  GroupType = \"" + removeNullValue ((String) sessionInfoHT.get ("GroupType")) + "\"\n\r";

    st+= "  ServerNumber = \"" + removeNullValue ((String) sessionInfoHT.get ("ServerNumber")) + "\"\n\r";
    st+= "  ServerName = \"" + removeNullValue ((String) sessionInfoHT.get ("ServerName")) + "\"\n\r";


    st+= "\n\r"; 

    //Now write the additional XML Attributes given in the Session Data.
    String key;
    boolean doWrite;
    // Adds each sessionInfoHT key that matches no entry of sessionInfoKeys, ignoring case, as an
    // extra attribute in enumeration order. For example, "Operator" is written, but "groupname" is
    // skipped because it matches GroupName, which was already written above.
    for (Enumeration e = sessionInfoHT.keys (); e.hasMoreElements ();) {
      key = (String) e.nextElement ();
      doWrite = true;
      for (int i = 0; i < sessionInfoKeys.length; i++) {
        if (key.equalsIgnoreCase (sessionInfoKeys[i])) {
          doWrite = false;
          // Setting i to the array length ends the inner loop at the first match.
          i = sessionInfoKeys.length;
        }
      }
      if (doWrite == true) {
        st+= "  " + key + " = \"" + removeNullValue ((String) sessionInfoHT.get (key)) + "\"\n\r";
      }
    }
     
    st+= "/>\n\r";
    return st;
  }
  
  /**
   * Turns both a null value and the literal text "null" in any case, such as "NULL", into "", so
   * no attribute is ever written as null.
   */
  private String removeNullValue (String value) {
    if (value == null) {
      return "";
    } else if (value.equalsIgnoreCase ("null")) {
      return "";
    } else {
      return value;
    }
  }
  
  /** C3Fire-SAL
    * Creates a new SessionDataCurrentState for this sessionData.
    */ 
  public void createSessionDataCurrentState () {
    // The map size is set before doInit receives this SessionData, so mapData must exist when this
    // is called.
    sessionDataCurrentState = new SessionDataCurrentState ();
    sessionDataCurrentState.setMapSize(mapData.getMapSize());
    sessionDataCurrentState.doInit (this);
  }  

}
