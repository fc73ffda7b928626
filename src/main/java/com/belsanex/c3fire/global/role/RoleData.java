/*
 * Holds one role's settings and per-role runtime state, parsed from tables whose keys the parse
 * methods look up in upper case only. setRoleData fills the role fields from one table, and
 * parseUserInterfaceLayoutHT fills the display flags from a layout table. Parse failures are not
 * reported at once: they are stored in transient raw-text and error-flag fields.
 * checkAllProperties later turns those flags, plus cross-checks against lists of known role, unit,
 * mail group, layout and outline names, into messages through ConfigCheckInterface.setFootText. At
 * runtime, createMap builds padded fire and object matrices, setUnitsThatSendInfoToThisRole
 * filters the units that canRoleSeeThisPos consults, and dispose or disposeAll drop the held
 * references. Transient fields are lost on serialization, and doInitUpdate restores only the
 * loggers.
 */
package com.belsanex.c3fire.global.role;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionData.SessionRoleData;
import com.belsanex.c3fire.global.sessionData.SessionRoleDataCurrentState;
import com.belsanex.c3fire.global.symbol.SymbolDataStorage;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.UnitDataStorage;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.Dimension;
import java.awt.Point;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import org.w3c.dom.Element;

public class RoleData implements Serializable {

  /*
   ********************************************************************************************
   *
   *
   *  Logger information
   *
   *
   *********************************************************************************************
   */

  transient private Logger infoLog;
  /**
   * Both loggers are transient, so they are null after deserialization and after dispose; the
   * parse methods that log inside their catch blocks need initLoggers to have run first, or the
   * catch itself throws a NullPointerException.
   */
  transient private Logger errorLog;

  /**
   * Logger.getLogger returns the shared logger registered under each name, so calling this again
   * only re-reads the same two instances.
   */
  public void initLoggers () {
    infoLog = Logger.getLogger ("InfoLog");
    errorLog = Logger.getLogger ("ErrorLog");
  }

  /**
   * Restores the transient loggers, for instance after the object is deserialized; other transient
   * fields such as sessionRoleData, mapSize or the map matrices are not rebuilt here.
   */
  public void doInitUpdate () {
    initLoggers ();
  }

  /*
   ********************************************************************************************
   *
   *
   *  Timer
   *
   *
   *********************************************************************************************
   */
  transient public volatile boolean timeSync = false;

  /*
   ********************************************************************************************
   *
   *
   *  Client data
   *
   *
   *********************************************************************************************
   */
  transient public ClientData clientData;

  /**
   * Stores the reference only; disposeAll is the one place that later calls dispose on it.
   */
  public void setClientData(ClientData newClientData) {
    clientData = newClientData;
  }

  public void makeRoleReady () {
    // Empty
  }

  /**
   *
   *  Called when object is no longer used.
   *
   */

  @Override
  protected void finalize () {
    // Runs the same release steps as dispose: references are cleared, but clientData is not
    // disposed here.
    closeAllGivenObjects ();
    closeAllCreatedObjects ();
  }

  /**
   * Drops references without disposing clientData; disposeAll is the variant that disposes it too.
   * Afterwards controlUnits and canSendMailToID are null, so isControllingThisUnit or
   * canSendMailTo would throw a NullPointerException.
   */
  public void dispose () {
    closeAllGivenObjects ();
    closeAllCreatedObjects ();
  }

  public void disposeAll () {
    // clientData must be disposed before closeAllGivenObjects runs, because that method nulls the
    // reference and nothing would be left to dispose.
    if (clientData != null) {
      clientData.dispose ();
      clientData = null;
    }
    closeAllGivenObjects ();
    closeAllCreatedObjects ();
  }

  /**
   * Clears fields that were handed in or parsed, including the loggers, so any later path that
   * logs through errorLog fails after this.
   */
  private void closeAllGivenObjects () {
    clientData = null;

    idName = null;
    longName = null;
    type = null;
    displayedSymbolStorage = null;
    mapSize = null;

    sessionRoleData = null;

    unitDataStorage = null;

    userInterfaceLayoutHT = null;
    userInterfaceLayoutName = null;
    visibleSymbolsInPalette = null;

    infoLog = null;
    errorLog = null;
  }

  /**
   * Clears the arrays and matrices this object built itself through parsing or createMap.
   */
  private void closeAllCreatedObjects () {
    canSendMailToID = null;
    controlUnits = null;

    fireMapMatrix = null;
    mapStartCenterScrollPos = null;
    mapVisibleSize = null;
    objectMapMatrix = null;
    sendMapDBTo = null;
  }

  /*
   ********************************************************************************************
   *
   *
   *  Role information general
   *
   *
   *********************************************************************************************
   */
  public int idNr = 0;
  /**
   * An empty idName is treated by checkIDName the same as a missing one, so the default "" fails
   * the check until parseIDName sets a real value.
   */
  public String idName = "";
  public String longName = "";
  public String type = "";
  /**
   * Set only through setCanSendMailToText; nothing here derives it from canSendMailToID or keeps
   * the two in step.
   */
  public String[] canSendMailToText;

  public void setCanSendMailToText (String[] canSendMailToTextLocal) {
    canSendMailToText = canSendMailToTextLocal;
  }

  /**
   * Tokens of the MailSendTo attribute, filled by parseCanSendMailToID; it stays null until that
   * parse runs, and canSendMailTo and checkCanSendMailToID both read its length.
   */
  public String[] canSendMailToID;
  /**
   * Raw attribute text kept only so the check methods can quote it in their messages; being
   * transient, it is lost on serialization.
   */
  private transient String canSendMailToIDString = "";
  /**
   * Set by parseCanSendMailToID when its try block throws and read by checkCanSendMailToID; it is
   * never reset, so one failure stays reported on later checks.
   */
  private transient boolean canSendMailToIDError = false;
  public boolean isDesplayingChatPanel = false;

  /**
   * Role IDNames this role sends its map data to, tokenized from MapDBTo; checkSendMapDBTo matches
   * the entries against role names only.
   */
  public String[] sendMapDBTo;
  private transient String sendMapDBToString = "";
  private transient boolean sendMapDBToStringError = false;

  /**
   * Unit IDNames this role controls, tokenized from ControlUnits; an absent attribute gives an
   * empty array, so isControllingThisUnit then returns false for every unit.
   */
  public String[] controlUnits;
  private transient String controlUnitsString = "";
  private transient boolean controlUnitsError = false;

  /**
   * Each layout or role flag below follows the same three-field pattern: the raw text for
   * messages, a transient error flag set when the text is neither True nor False, and the parsed
   * value. The first two are used only between parsing and checking.
   */
  private transient String displayMailSendWindowSt = "";
  private transient boolean displayMailSendWindowError = false;
  public boolean displayMailSendWindow = false;

  private transient String displayMailReceiveWindowSt = "";
  private transient boolean displayMailReceiveWindowError = false;
  public boolean displayMailReceiveWindow = false;

  private transient String displayDiaryReadWindowSt = "";
  private transient boolean displayDiaryReadWindowError = false;
  public boolean displayDiaryReadWindow = false;

  private transient String displayDiaryWriteWindowSt = "";
  private transient boolean displayDiaryWriteWindowError = false;
  public boolean displayDiaryWriteWindow = false;

  public boolean isManager = false;

  public boolean logDisplay = false;
  public boolean datSystem = false;

  public boolean displayTimePanel = false;
  public boolean displayWindPanel = false;
  public boolean managerPanel = false;

  public boolean displayMapPanel = false;
  /**
   * Set to 0 x 0 by the String constructor and left null by the no-arg constructor;
   * parseMapVisibleSize is the only method here that sets it to a parsed size.
   */
  public Dimension mapVisibleSize;
  private transient String mapStartCenterScrollPosSt = "";
  private transient boolean mapStartCenterScrollPosError = false;
  /**
   * Becomes (0, 0) when MapStartCenterScrollPos is absent; if the first parse fails it stays null,
   * and checkMapStartCenterScrollPos then skips its range test.
   */
  public Point mapStartCenterScrollPos;
  public boolean displayPointerPositionPanel = false;
  public boolean mapEdit = false;

  public boolean displayFirePalette = false;
  public boolean displayObjectPalette = false;
  public boolean displaySymbolPalette = false;
  /**
   * Not transient, unlike most string fields here, so it survives serialization; it is set only
   * through setVisibleSymbolsInPalette.
   */
  private String visibleSymbolsInPalette = "";

  private transient String mapDBSt = "";
  private transient boolean mapDBError = false;
  public boolean mapDB = false;

  private transient String predictionSt = "";
  private transient boolean predictionError = false;
  public boolean prediction = false;

  private transient String seeAllFireSt = "";
  private transient boolean seeAllFireError = false;
  public boolean seeAllFire = false;

  private transient String seeAllMapSt = "";
  private transient boolean seeAllMapError = false;
  /**
   * Private with a getter and setter, unlike seeAllFire, so callers outside read it through
   * getSeeAllMap.
   */
  private boolean seeAllMap = false;

  private transient String seeAllObjectsSt = "";
  private transient boolean seeAllObjectsError = false;
  private boolean seeAllObjects = false;

  public boolean markIntentions = false;
  public boolean markPositions = false;

  /**
   * Runtime status flags with accessors; nothing in this class reads them apart from those
   * accessors.
   */
  private boolean isOperational = false;

  public void setIsOperational (boolean b) {
    isOperational = b;
  }

  public boolean getIsOperational () {
    return isOperational;
  }

  private boolean isPlayerReady = false;

  public void setIsPlayerReady (boolean b) {
    isPlayerReady = b;
  }

  public boolean getIsPlayerReady () {
    return isPlayerReady;
  }

  /**
   * Parsed from RemeberUnitPosOnMap through setRemeberUnitPosOnMap, so the value and the setter
   * stay the single write path.
   */
  private transient String remeberUnitPosOnMapSt = "";
  private transient boolean remeberUnitPosOnMapError = false;
  private boolean remeberUnitPosOnMap = false;

  public void setRemeberUnitPosOnMap (boolean b) {
    remeberUnitPosOnMap = b;
  }

  public boolean getRemeberUnitPosOnMap () {
    return remeberUnitPosOnMap;
  }

  /**
   * Has no raw-text or error-flag pair: parseRemeberObjectOnMap treats any text other than True as
   * false and only logs when the key is absent.
   */
  private boolean remeberObjectOnMap = false;

  public void setRemeberObjectOnMap (boolean b) {
    remeberObjectOnMap = b;
  }

  public boolean getRemeberObjectOnMap () {
    return remeberObjectOnMap;
  }

  private transient String remeberFireOnMapSt = "";
  private transient boolean remeberFireOnMapError = false;
  private boolean remeberFireOnMap = false;

  public void setRemeberFireOnMap (boolean b) {
    remeberFireOnMap = b;
  }

  public boolean getRemeberFireOnMap () {
    return remeberFireOnMap;
  }

  /**
   * Set from the UserInterfaceLayout attribute and null when that attribute is absent, which
   * checkUserInterfaceLayoutName reports, because equalsIgnoreCase never matches null.
   */
  private String userInterfaceLayoutName;
  /**
   * The layout table this role's display flags came from; checkUseUnitInfoDisplayOutline reads
   * UNITINFOOUTLINEVISIBLE from it.
   */
  private Hashtable userInterfaceLayoutHT;

  /**
   * Outline name checked against the known outline names only when the layout marks the unit info
   * outline visible.
   */
  public String useUnitInfoDisplayOutline = "";
  /**
   * Transient, so getSessionRoleData returns null after deserialization until something assigns a
   * new instance.
   */
  private transient SessionRoleData sessionRoleData;

  /*
   ********************************************************************************************
   *
   *
   *  construktors
   *
   *
   *********************************************************************************************
   */

  public RoleData () {
    // Builds the loggers first so later parse methods can log, and creates a fresh session data
    // holder and symbol storage.
    initLoggers ();
    sessionRoleData = new SessionRoleData ();
    displayedSymbolStorage = new SymbolDataStorage ();
  }

  /**
   * Unlike the no-arg constructor, this one neither calls initLoggers nor creates
   * displayedSymbolStorage, so initLoggers or doInitUpdate must run before any parse method that
   * logs.
   */
  public RoleData (String aIDName) {
    idName = aIDName;
    mapVisibleSize = new Dimension (0, 0);
    sessionRoleData = new SessionRoleData ();
  }

  /*
   ********************************************************************************************
   *
   *
   *  Is this role controlling the unit
   *
   *
   *********************************************************************************************
   */

  public boolean isControllingThisUnit (String aControlThisUnitIDName) {
    // Case-insensitive linear search over controlUnits; for example, with controlUnits {"Fire1",
    // "Fire2"} the argument "FIRE2" matches and the result is true.
    boolean lControllingThisUnit = false;
    int controlUnitsLength = controlUnits.length;
    for (int i = 0; i < controlUnitsLength; i++) {
      if (controlUnits[i].equalsIgnoreCase (aControlThisUnitIDName)) {
        lControllingThisUnit = true;
        // Setting i to the length ends the loop after this pass, the same effect as a break.
        i = controlUnitsLength; // breakout
      }
    }
    return lControllingThisUnit;
  }

  /*
   ********************************************************************************************
   *
   *
   *  Can this role send mail to given role or unit?
   *
   *
   *********************************************************************************************
   */

  public boolean canSendMailTo (String aToIDName) {
    // Matches case-insensitively against the parsed MailSendTo entries, which can be role, unit or
    // mail group names; an empty list gives false for every target.
    boolean lCanSendMailTo = false;
    int canSendMailToIDLength = canSendMailToID.length;
    for (int i = 0; i < canSendMailToIDLength; i++) {
      if (canSendMailToID[i].equalsIgnoreCase (aToIDName)) {
        lCanSendMailTo = true;
        i = canSendMailToIDLength; // break out
      }
    }
    return lCanSendMailTo;
  }

  /*
   ********************************************************************************************
   *
   *
   *  Parsing functions
   *
   *
   *********************************************************************************************
   */

  public void setRoleData (Hashtable aDataHT, int aElementNr, ConfigCheckInterface aConfigCheck, ModuleData aModuleData) {
    // idNr is the element's position rather than a parsed attribute, and idName is parsed first so
    // the later error messages can name the role.
    setIDNr (aElementNr);
    parseIDName (aDataHT , aConfigCheck);
    parseType (aDataHT);
    parseLongName (aDataHT);
    parseMapStartCenterScrollPos (aDataHT);
    parseCanSendMailToID (aDataHT);
    parseMapEdit (aDataHT);
    parseMarkIntentions (aDataHT);

    parseMapDB (aDataHT);
    parseSendMapDBTo (aDataHT);
    parseControlUnits (aDataHT);

    parseSeeAllFire (aDataHT);
    parseSeeAllMap (aDataHT);
    parseSeeAllObjects (aDataHT);

    parseUserInterfaceLayoutName (aDataHT);
    parseUseUnitInfoDisplayOutline (aDataHT);

    parseRemeberFireOnMap (aDataHT);
    parseRemeberUnitPosOnMap (aDataHT);

    // Prediction is parsed only when the prediction module is on; otherwise prediction and its
    // error flag keep their defaults, and checkPrediction then passes.
    if (aModuleData.useModulePrediction) {
      parsePrediction (aDataHT);
    }

    // Runs last, after all values are read; it only adds messages for unknown attribute keys and
    // changes no field.
    checkIfPropertyNameError (aDataHT, aModuleData, aConfigCheck);
  }

  public boolean checkAllProperties (ConfigCheckInterface aConfigCheck, ModuleData aModuleData, String[] aRoleIDNames, String[] aUnitIDNames, String[] aMailGroupIDNames, Dimension aMapSize, String[] aUserInterfaceLayoutNames, String[] aUnitInfoDisplayOutlineNames) {
    // Every check runs even after an earlier one fails, so a single pass collects all messages;
    // the result is true only if each check passed. It reads the fields that setRoleData and
    // parseUserInterfaceLayoutHT filled, so it must run after them.
    boolean ok = true;
    // Reported here, but the per-field checks below still run against the empty lists.
    if (aUnitIDNames.length < 1) {
      aConfigCheck.setFootText ("No units defined!\r\nDetected by com.belsanex.c3fire.global.role.RoleData.checkAllProperties.\r\n\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    if (aRoleIDNames.length < 1) {
      aConfigCheck.setFootText ("No roles defined!\r\nDetected by com.belsanex.c3fire.global.role.RoleData.checkAllProperties.\r\n\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    // Each check below adds its own messages through setFootText; only the combined flag is
    // returned.
    if (! checkIDName (aConfigCheck, aUnitIDNames, aRoleIDNames)) {
      ok = false;
    }
    if (! checkSendMapDBTo (aConfigCheck, aRoleIDNames)) {
      ok = false;
    }
    if (! checkControlUnits (aConfigCheck, aUnitIDNames)) {
      ok = false;
    }
    if (! checkCanSendMailToID (aConfigCheck  , aRoleIDNames, aUnitIDNames, aMailGroupIDNames)) {
      ok = false;
    }
    if (! checkMapStartCenterScrollPos (aConfigCheck, aMapSize)) {
      ok = false;
    }
    if (! checkMapDB (aConfigCheck)) {
      ok = false;
    }
    if (! checkSeeAllFire (aConfigCheck)) {
      ok = false;
    }
    if (! checkSeeAllMap (aConfigCheck)) {
      ok = false;
    }
    if (! checkSeeAllObjects (aConfigCheck)) {
      ok = false;
    }
    if (! checkRemeberUnitPosOnMap (aConfigCheck)) {
      ok = false;
    }
    if (! checkRemeberFireOnMap (aConfigCheck)) {
      ok = false;
    }
    if (! checkUserInterfaceLayoutName (aConfigCheck, aUserInterfaceLayoutNames)) {
      ok = false;
    }
    if (! checkUseUnitInfoDisplayOutline (aConfigCheck, aUnitInfoDisplayOutlineNames)) {
      ok = false;
    }
    if (! checkPrediction (aConfigCheck)) {
      ok = false;
    }
    if (! checkDisplayMailSendWindow (aConfigCheck)) {
      ok = false;
    }
    if (! checkDisplayDiaryWriteWindow (aConfigCheck)) {
      ok = false;
    }
    if (! checkDisplayDiaryReadWindow (aConfigCheck)) {
      ok = false;
    }
    if (! checkDisplayMailReceiveWindow (aConfigCheck)) {
      ok = false;
    }
    return ok;
  }

  /**
   * Each key of the table must match one of the seventeen accepted names, compared
   * case-insensitively; every unknown key adds one error message, so a table with keys IDNAME and
   * COLOUR yields one message for COLOUR.
   */
  private boolean checkIfPropertyNameError (Hashtable aDataHT, ModuleData aModuleData, ConfigCheckInterface aConfigCheck) {
    boolean ok = true;
    // Hashtable key order is not defined, so the order of the resulting messages is not fixed
    // either.
    Enumeration enumer = aDataHT.keys ();
    while (enumer.hasMoreElements ()) {
      String propertyName = (String)enumer.nextElement ();
      boolean error = true;
      if (propertyName.equalsIgnoreCase ("IDName")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("LongName")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("Type")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("ControlUnits")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("MailSendTo")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("MapStartCenterScrollPos")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("MapMarkNotControlledUnitsIntentions")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("MapDB")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("MapDBTo")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("Prediction")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("SeeAllFire")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("SeeAllMap")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("SeeAllObjects")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("RemeberUnitPosOnMap")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("RemeberFireOnMap")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("UserInterfaceLayout")) {
        error = false;
      } else if (propertyName.equalsIgnoreCase ("UnitInfoDisplayOutline")) {
        error = false;
      }
      // The message names the role by idName, which is why setRoleData parses IDName before this
      // runs.
      if (error) {
        String st = "Error while parsing attribute \"" + propertyName + "\" for role with IDName =\"" + idName + "\"\r\n"
                    + "Not a valid attribute name!\r\n"
                    + "<Roles>...\r\n"
                    + "    <Role ...\r\n"
                    + "Detected by com.belsanex.c3fire.global.role.RoleData.checkIfPropertyNameError.\r\n\r\n";
        aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        ok = false;
      }
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  IdName
   *
   *
   *********************************************************************************************
   */

  private void parseIDName (Hashtable aRoleHT , ConfigCheckInterface aConfigCheck) {
    // A missing key makes get return null and the equalsIgnoreCase call throw; that exception and
    // the literal text "null" both lead to the catch, which logs and reports while idName keeps
    // its earlier value.
    String st = "";
    try {
      st = (String)aRoleHT.get ("IDName".toUpperCase ());
      // The text "null" in any letter case is treated as a missing name, so it never becomes an
      // IDName.
      if (st.equalsIgnoreCase ("null")) {
        throw new Exception ();
      }
      idName = st;
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse attribute 'IDName', st='" + st + "'");
      String ste = "Unable to parse attribute 'IDName' for some element <Role>.<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        IDName = \"\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.parseIDName.\r\n\r\n";
      aConfigCheck.setFootText (ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
    }
  }

  /**
   * aRoleIDNames is expected to hold this role's own name once: the first case-insensitive match
   * is itself and a second match is a duplicate. The name may also not be used by any unit.
   */
  public boolean checkIDName (ConfigCheckInterface aConfigCheck, String[] aUnitIDNames, String[] aRoleIDNames) {
    int roleIDNamesLength;
    boolean ok = true;
    if ((idName == null) || (idName.length () < 1)) {
      String st = "Unable to parse attribute 'IDName' for element <Role>.\r\n"
                  + "<Roles>...\r\n"
                  + "    <Role ...\r\n"
                  + "        IDName = \"\"\r\n"
                  + "Detected by com.belsanex.c3fire.global.role.RoleData.checkIDName.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    } else {
      // For example, with role names {"A", "b", "a"} and idName "a", index 0 sets found and index
      // 2 reports the duplicate, then the loop stops.
      boolean found = false;
      roleIDNamesLength = aRoleIDNames.length;
      for (int i = 0; i < roleIDNamesLength; i++) {
        if (aRoleIDNames[i].equalsIgnoreCase (idName)) {
          if (found) {
            String st = "Value \"" + idName + "\" already existing in an attribute 'IDName' for some element <Role>.\r\n"
                         + "<Roles>...\r\n"
                         + "    <Role ...\r\n"
                         + "        IDName = \"" + idName + "\"\r\n"
                         + "Detected by com.belsanex.c3fire.global.role.RoleData.checkIDName.\r\n\r\n";
            aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
            i = roleIDNamesLength; // breakout
          } else {
            found = true;
          }
        }
      }
      // A unit with the same name in any letter case is reported once; the loop then stops.
      int unitIDNamesLength = aUnitIDNames.length;
      for (int i = 0; i < unitIDNamesLength; i++) {
        if (aUnitIDNames[i].equalsIgnoreCase (idName)) {
          String st = "A Unit with the IDName \"" + idName + "\" already existing.\r\n"
                       + "<Roles>...\r\n"
                       + "    <Role ...\r\n"
                       + "        IDName = \"" + idName + "\"\r\n"
                       + "Detected by com.belsanex.c3fire.global.role.RoleData.checkIDName.\r\n\r\n";
          aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
          ok = false;
          i = unitIDNamesLength; // breakout
        }
      }
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  IDNr
   *
   *
   *********************************************************************************************
   */

  private void parseIDNr (Hashtable aDataHT) {
    // new Integer throws NumberFormatException both for non-numeric text and for a null value from
    // a missing key; in either case idNr keeps its value and only a warning is logged.
    try {
      idNr = (new Integer ((String)aDataHT.get ("IDNr".toUpperCase ()))).intValue ();
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse attribute 'IDNr'.");
    }
  }

  /**
   * setRoleData passes the element number here, and setUnitsThatSendInfoToThisRole later uses idNr
   * to pick the units.
   */
  public void setIDNr (int aIDNr) {
    idNr = aIDNr;
  }

  /*
   ********************************************************************************************
   *
   *
   *  Type
   *
   *
   *********************************************************************************************
   */

  private void parseType (Hashtable aDataHT) {
    // A missing key does not throw, because get returns null and a null cast succeeds, so type
    // becomes null; the catch only covers a value that is not a String.
    try {
      type = (String)aDataHT.get ("Type".toUpperCase ());
    } catch (Exception ex) {
      // Not exist
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  LongName
   *
   *
   *********************************************************************************************
   */
  private void parseLongName (Hashtable aDataHT) {
    // As with Type, a missing key leaves longName null rather than reaching the catch.
    try {
      longName = (String)aDataHT.get ("LongName".toUpperCase ());
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse attribute 'LongName'.");
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  mail
   *
   *
   *********************************************************************************************
   */

  private void parseCanSendMailToID (Hashtable aRoleHT) {
    // A missing attribute or the text "null" becomes "", which tokenizes to an empty array, so the
    // role then can send mail to no one.
    try {
      canSendMailToIDString = (String)aRoleHT.get ("MailSendTo".toUpperCase ());
      if ((canSendMailToIDString == null) || (canSendMailToIDString.equalsIgnoreCase ("null"))) {
        canSendMailToIDString = "";
      }
      // Only commas separate entries and tokens are not trimmed: "Fire1, Fire2" gives "Fire1" and
      // " Fire2", and the leading space makes the second entry fail every name match in
      // checkCanSendMailToID.
      canSendMailToID = createStringArrayFromString (canSendMailToIDString, ",");
    } catch (Exception ex) {
      canSendMailToIDError = true;
    }
  }

  /**
   * Checks every entry; each one must match a role, unit or mail group name case-insensitively,
   * and each one that matches none adds its own message.
   */
  public boolean checkCanSendMailToID (ConfigCheckInterface aConfigCheck, String[] aRoleIDNames, String[] aUnitIDNames, String[] aMailGroupNames) {
    boolean ok = true;
    int aRoleIDNamesLenght;
    int aUnitIDNamesLenght;
    int aMailGroupNamesLenght;

    // The parse error is reported first, but the entry loop still runs; it reads canSendMailToID,
    // which is null if the first parse failed.
    if (canSendMailToIDError) {
      String st = "Error while parsing attribute 'MailSendTo' for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        MailSendTo = \"" + canSendMailToIDString + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkCanSendMailTo.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }

    // For each entry the three name lists are searched in turn; found only needs to be set once,
    // so a name that is both a role and a group counts as valid.
    for (int r = 0; r < canSendMailToID.length; r++) {
      boolean found = false;
      aRoleIDNamesLenght = aRoleIDNames.length;
      for (int i = 0; i < aRoleIDNamesLenght; i++) {
        if (aRoleIDNames[i].equalsIgnoreCase (canSendMailToID[r])) {
          found = true;
          i = aRoleIDNamesLenght; // breakout
        }
      }
      aUnitIDNamesLenght = aUnitIDNames.length;
      for (int i = 0; i < aUnitIDNamesLenght; i++) {
        if (aUnitIDNames[i].equalsIgnoreCase (canSendMailToID[r])) {
          found = true;
          i = aUnitIDNamesLenght; // breakout
        }
      }
      aMailGroupNamesLenght = aMailGroupNames.length;
      for (int i = 0; i < aMailGroupNamesLenght; i++) {
        if (aMailGroupNames[i].equalsIgnoreCase (canSendMailToID[r])) {
          found = true;
          i = aMailGroupNamesLenght; // breakout
        }
      }
      // For example, with MailSendTo "Ops,Ghost", where only Ops exists, one message names Ghost
      // and the result is false.
      if (! found) {
        String st = "Error while parsing attribute 'MailSendTo' for role with IDName =\"" + idName + "\" \r\n"
                     + "No Role or Unit with the IDName \"" + canSendMailToID[r] + "\" exist.\r\n"
                     + "<Roles>...\r\n"
                     + "    <Role ...\r\n"
                     + "        MailSendTo = \"" + canSendMailToIDString + "\"\r\n"
                     + "Detected by com.belsanex.c3fire.global.role.RoleData.checkCanSendMailTo.\r\n\r\n";
        aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        ok = false;
      }
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  MapDBTo
   *
   *
   *********************************************************************************************
   */

  private void parseSendMapDBTo (Hashtable aRoleHT) {
    // Same null and "null" handling as MailSendTo: no attribute gives an empty array, so the role
    // sends map data to no one.
    try {
      sendMapDBToString = (String)aRoleHT.get ("MapDBTo".toUpperCase ());
      if ((sendMapDBToString == null) || (sendMapDBToString.equalsIgnoreCase ("null"))) {
        sendMapDBToString = "";
      }
      sendMapDBTo = createStringArrayFromString (sendMapDBToString, ",");
    } catch (Exception ex) {
      sendMapDBToStringError = true;
    }
  }

  /**
   * Unlike MailSendTo, only role names are valid targets here; unit and mail group names fail.
   */
  public boolean checkSendMapDBTo (ConfigCheckInterface aConfigCheck, String[] aRoleIDNames) {
    boolean ok = true;
    int aRoleIDNamesLenght;

    if (sendMapDBToStringError) {
      String st = "Error while parsing attribute 'MapDBTo' for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        MapDBTo = \"" + sendMapDBToString + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkSendMapDBTo.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }

    for (int r = 0; r < sendMapDBTo.length; r++) {
      boolean found = false;
      aRoleIDNamesLenght = aRoleIDNames.length;
      for (int i = 0; i < aRoleIDNamesLenght; i++) {
        if (aRoleIDNames[i].equalsIgnoreCase (sendMapDBTo[r])) {
          found = true;
          i = aRoleIDNamesLenght; // breakout
        }
      }
      if (! found) {
        String st = "Error while parsing attribute 'MapDBTo' for role with IDName =\"" + idName + "\" \r\n"
                     + "No Role with the IDName \"" + sendMapDBTo[r] + "\" exist.\r\n"
                     + "<Roles>...\r\n"
                     + "    <Role ...\r\n"
                     + "        MapDBTo = \"" + sendMapDBToString + "\"\r\n"
                     + "Detected by com.belsanex.c3fire.global.role.RoleData.checkSendMapDBTo.\r\n\r\n";
        aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        ok = false;
      }
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  ControlUnits
   *
   *
   *********************************************************************************************
   */

  private void parseControlUnits (Hashtable aRoleHT) {
    // Missing or "null" gives an empty array, so the role controls no units; entries are split on
    // commas only and keep any spaces.
    try {
      controlUnitsString = (String)aRoleHT.get ("ControlUnits".toUpperCase ());
      if ((controlUnitsString == null) || (controlUnitsString.equalsIgnoreCase ("null"))) {
        controlUnitsString = "";
      }
      controlUnits = createStringArrayFromString (controlUnitsString, ",");
    } catch (Exception ex) {
      controlUnitsError = true;
    }
  }

  /**
   * Each entry must name an existing unit, compared case-insensitively; each unknown entry adds a
   * message and sets the result to false.
   */
  public boolean checkControlUnits (ConfigCheckInterface aConfigCheck, String[] aUnitIDNames) {
    boolean ok = true;
    int aUnitIDNamesLenght;
    if (controlUnitsError) {
      String st = "Error while parsing attribute 'ControlUnits' for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        ControlUnits = \"" + controlUnitsString + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkControlUnits.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    for (int r = 0; r < controlUnits.length; r++) {
      boolean found = false;
      aUnitIDNamesLenght = aUnitIDNames.length;
      for (int i = 0; i < aUnitIDNamesLenght; i++) {
        if (aUnitIDNames[i].equalsIgnoreCase (controlUnits[r])) {
          found = true;
          i = aUnitIDNamesLenght; // breakout
        }
      }
      if (! found) {
        String st = "Error while parsing attribute 'ControlUnits' for role with IDName =\"" + idName + "\".\r\n"
                     + "No Unit with the IDName \"" + controlUnits[r] + "\" exist.\r\n"
                     + "<Roles>...\r\n"
                     + "    <Role ...\r\n"
                     + "        ControlUnits = \"" + controlUnitsString + "\"\r\n"
                     + "Detected by com.belsanex.c3fire.global.role.RoleData.checkControlUnits.\r\n\r\n";
        aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        ok = false;
      }
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  displayMailSendWindow
   *
   *
   *********************************************************************************************
   */

  private void parseDisplayMailSendWindow (Hashtable aRoleHT) {
    // Reads from the layout table, not the role table; it runs only from
    // setRoleDataUserInterfaceLayoutValues.
    displayMailSendWindowSt = "";
    try {
      // A missing key makes the raw text null and the equalsIgnoreCase call throw; the catch then
      // leaves both the value and the error flag unchanged.
      displayMailSendWindowSt = (String)aRoleHT.get ("MailMailSendVisible".toUpperCase ());
      // True and False match in any letter case; any other text sets the error flag and forces the
      // value to false, for example "yes" gives false plus an error.
      if (displayMailSendWindowSt.equalsIgnoreCase ("True")) {
        displayMailSendWindow = true;
      } else if (displayMailSendWindowSt.equalsIgnoreCase ("False")) {
        displayMailSendWindow = false;
      } else if (displayMailSendWindowSt != null) {
        displayMailSendWindowError = true;
        displayMailSendWindow = false;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  /**
   * Reports only what the earlier parse recorded; a missing key was never flagged, so it passes.
   */
  public boolean checkDisplayMailSendWindow (ConfigCheckInterface aConfigCheck) {
    boolean ok = true;

    if (displayMailSendWindowError) {
      String st = "Error while parsing attribute 'MailSendVisible' for role with IDName =\"" + idName + "\"\r\n"
                   + "<UserInterfaceLayout>...\r\n"
                   + "    <Layout...\r\n"
                   + "        <ObjectName = Mail ...\r\n"
                   + "            MailSendVisible = \"" + displayMailSendWindowSt + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkDisplayMailSendWindow.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  displayMailReceiveWindow
   *
   *
   *********************************************************************************************
   */

  private void parseDisplayMailReceiveWindow (Hashtable aRoleHT) {
    // Same pattern as the mail-send flag: True or False in any case, other text flags an error, a
    // missing key changes nothing.
    displayMailReceiveWindowSt = "";
    try {
      displayMailReceiveWindowSt = (String)aRoleHT.get ("MailMailReceiveVisible".toUpperCase ());
      if (displayMailReceiveWindowSt.equalsIgnoreCase ("True")) {
        displayMailReceiveWindow = true;
      } else if (displayMailReceiveWindowSt.equalsIgnoreCase ("False")) {
        displayMailReceiveWindow = false;
      } else if (displayMailReceiveWindowSt != null) {
        displayMailReceiveWindowError = true;
        displayMailReceiveWindow = false;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  public boolean checkDisplayMailReceiveWindow (ConfigCheckInterface aConfigCheck) {
    boolean ok = true;

    if (displayMailReceiveWindowError) {
      String st = "Error while parsing attribute 'MailReceiveVisible' for role with IDName =\"" + idName + "\"\r\n"
                   + "<UserInterfaceLayout>...\r\n"
                   + "    <Layout...\r\n"
                   + "        <ObjectName = Mail ...\r\n"
                   + "            MailReceiveVisible = \"" + displayMailReceiveWindowSt + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkDisplayMailReceiveWindow.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  displayDiaryReadWindow
   *
   *
   *********************************************************************************************
   */

  private void parseDisplayDiaryReadWindow (Hashtable aRoleHT) {
    // Same three-way parse as the other window flags, read from the layout table.
    displayDiaryReadWindowSt = "";
    try {
      displayDiaryReadWindowSt = (String)aRoleHT.get ("DiaryDiaryViewVisible".toUpperCase ());
      if (displayDiaryReadWindowSt.equalsIgnoreCase ("True")) {
        displayDiaryReadWindow = true;
      } else if (displayDiaryReadWindowSt.equalsIgnoreCase ("False")) {
        displayDiaryReadWindow = false;
      } else if (displayDiaryReadWindowSt != null) {
        displayDiaryReadWindowError = true;
        displayDiaryReadWindow = false;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  public boolean checkDisplayDiaryReadWindow (ConfigCheckInterface aConfigCheck) {
    boolean ok = true;

    if (displayDiaryReadWindowError) {
      String st = "Error while parsing attribute 'DiaryViewVisible' for role with IDName =\"" + idName + "\"\r\n"
                   + "<UserInterfaceLayout>...\r\n"
                   + "    <Layout...\r\n"
                   + "        <ObjectName = Diary ...\r\n"
                   + "            DiaryViewVisible = \"" + displayDiaryReadWindowSt + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkDisplayDiaryReadWindow.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  displayDiaryWriteWindow
   *
   *
   *********************************************************************************************
   */

  private void parseDisplayDiaryWriteWindow (Hashtable aRoleHT) {
    // Same three-way parse as the other window flags, read from the layout table.
    displayDiaryWriteWindowSt = "";
    try {
      displayDiaryWriteWindowSt = (String)aRoleHT.get ("DiaryDiaryEditVisible".toUpperCase ());
      if (displayDiaryWriteWindowSt.equalsIgnoreCase ("True")) {
        displayDiaryWriteWindow = true;
      } else if (displayDiaryWriteWindowSt.equalsIgnoreCase ("False")) {
        displayDiaryWriteWindow = false;
      } else if (displayDiaryWriteWindowSt != null) {
        displayDiaryWriteWindowError = true;
        displayDiaryWriteWindow = false;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  public boolean checkDisplayDiaryWriteWindow (ConfigCheckInterface aConfigCheck) {
    boolean ok = true;

    if (displayDiaryWriteWindowError) {
      String st = "Error while parsing attribute 'DiaryEditVisible' for role with IDName =\"" + idName + "\"\r\n"
                   + "<UserInterfaceLayout>...\r\n"
                   + "    <Layout...\r\n"
                   + "        <ObjectName = Diary ...\r\n"
                   + "            DiaryEditVisible = \"" + displayDiaryWriteWindowSt + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkDisplayDiaryWriteWindow.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  Display time panel
   *
   *
   *********************************************************************************************
   */

  private void parseDisplayTimePanel (Hashtable aRoleHT) {
    // Can only switch the panel on: text other than True leaves displayTimePanel unchanged, so an
    // earlier true survives a later False. A missing key throws and is only logged.
    try {
      if (((String)aRoleHT.get ("TimeVisible".toUpperCase ())).equalsIgnoreCase ("True")) {
        displayTimePanel = true;
      }
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse attribute 'TimePanelVisible'.");
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  Display wind panel
   *
   *
   *********************************************************************************************
   */

  private void parseDisplayWindPanel (Hashtable aRoleHT) {
    // Like the time panel, this only sets the flag to true; other text leaves it as it was.
    try {
      String st = (String)aRoleHT.get ("WindVisible".toUpperCase ());
      if (st.equalsIgnoreCase ("True")) {
        displayWindPanel = true;
      }
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse attribute 'WindPanel'.");
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  Display map panel
   *
   *
   *********************************************************************************************
   */

  private void parseDisplayMapPanel (Hashtable aRoleHT) {
    // Sets the flag only on True; a missing key is ignored without logging.
    try {
      if (((String)aRoleHT.get ("MapVisible".toUpperCase ())).equalsIgnoreCase ("True")) {
        displayMapPanel = true;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  /**
   * Accepts either one MapVisibleSize value "x,y" or separate MapVisibleSizeX and MapVisibleSizeY
   * keys; the combined key wins when both are present.
   */
  private void parseMapVisibleSize (Hashtable aRoleHT) {
    String sizeSt = "";
    String sizeX = "";
    String sizeY = "";
    try {
      if (aRoleHT.containsKey ("MapVisibleSize".toUpperCase ())) {
        sizeSt = (String)aRoleHT.get ("MapVisibleSize".toUpperCase ());
        // For "30,20" the comma is at index 2, giving "30" and "20". Without a comma indexOf
        // returns -1 and substring(0, -1) throws, so the size is left unchanged and a warning is
        // logged.
        int separatorPos = sizeSt.indexOf (",");
        sizeX = sizeSt.substring (0 , separatorPos);
        sizeY = sizeSt.substring (separatorPos + 1, sizeSt.length ());
      } else {
        sizeX = (String)aRoleHT.get ("MapVisibleSizeX".toUpperCase ());
        sizeY = (String)aRoleHT.get ("MapVisibleSizeY".toUpperCase ());
      }
      // new Integer does not trim, so "30, 20" fails on " 20" and mapVisibleSize keeps its earlier
      // value.
      mapVisibleSize = new Dimension ((new Integer (sizeX)).intValue (), (new Integer (sizeY)).intValue ());
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse 'MapVisibleSize', sizeSt='" + sizeSt + "'");
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  mapStartCenterScrollPos
   *
   *
   *********************************************************************************************
   */

  private void parseMapStartCenterScrollPos (Hashtable aRoleHT) {
    // The raw text is kept in a field so checkMapStartCenterScrollPos can quote it; any exception
    // sets the error flag instead of logging.
    String locationX = "";
    String locationY = "";
    try {
      mapStartCenterScrollPosSt = (String)aRoleHT.get ("MapStartCenterScrollPos".toUpperCase ());
      // An absent attribute or "null" is not an error: the position defaults to (0, 0), which
      // always passes the range check.
      if ((mapStartCenterScrollPosSt != null) && (! mapStartCenterScrollPosSt.equalsIgnoreCase ("null"))) {
        int separatorPos = mapStartCenterScrollPosSt.indexOf (",");
        locationX = mapStartCenterScrollPosSt.substring (0 , separatorPos);
        locationY = mapStartCenterScrollPosSt.substring (separatorPos + 1, mapStartCenterScrollPosSt.length ());
        // For example "12,7" splits at index 2 into "12" and "7" and gives Point(12, 7); "12;7"
        // has no comma and sets the error flag.
        mapStartCenterScrollPos = new Point (new Integer (locationX).intValue (), new Integer (locationY).intValue ());
      } else {
        mapStartCenterScrollPos = new Point (0, 0);
      }
    } catch (Exception ex) {
      mapStartCenterScrollPosError = true;
    }
  }

  /**
   * Needs the map size from the caller because this object's own mapSize may still be the 0 x 0
   * default at check time.
   */
  public boolean checkMapStartCenterScrollPos (ConfigCheckInterface aConfigCheck, Dimension mapSize) {
    boolean ok = true;
    if (mapStartCenterScrollPosError) {
      String st = "Error while parsing attribute 'MapStartCenterScrollPos' for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        MapStartCenterScrollPos = \"" + mapStartCenterScrollPosSt + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkMapStartCenterScrollPos.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    // Limits are inclusive: on a 50 x 40 map, (50, 40) and (0, 0) pass, while (51, 0) and (0, -1)
    // fail. The range check is skipped while mapStartCenterScrollPos is null, as after a parse
    // error when no earlier parse set it.
    if ((mapStartCenterScrollPos != null) && ((mapStartCenterScrollPos.x > mapSize.width) || (mapStartCenterScrollPos.y > mapSize.height) || (mapStartCenterScrollPos.x < 0) || (mapStartCenterScrollPos.y < 0))) {
      String st = "Pos out of map for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        MapStartCenterScrollPos = \"" + mapStartCenterScrollPosSt + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkMapStartCenterScrollPos.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  pointer position panel
   *
   *
   *********************************************************************************************
   */

  private void parseDisplayPointerPositionPanel (Hashtable aRoleHT) {
    // Only switches the panel on; a missing key is logged and leaves the flag as it was.
    try {
      if (((String)aRoleHT.get ("PointerPositionVisible".toUpperCase ())).equalsIgnoreCase ("True")) {
        displayPointerPositionPanel = true;
      }
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse attribute 'MailSendWindow'.");
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  Map edit
   *
   *
   *********************************************************************************************
   */

  private void parseMapEdit (Hashtable aRoleHT) {
    // Only sets mapEdit to true on True; any other text or a missing key leaves it unchanged.
    try {
      if (((String)aRoleHT.get ("MapEdit".toUpperCase ())).equalsIgnoreCase ("True")) {
        mapEdit = true;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  Mark intentions and positions
   *
   *
   *********************************************************************************************
   */

  private void parseMarkIntentions (Hashtable aRoleHT) {
    // Read from the role table during setRoleData; only True changes the flag.
    try {
      if (((String)aRoleHT.get ("MapMarkNotControlledUnitsIntentions".toUpperCase ())).equalsIgnoreCase ("True")) {
        markIntentions = true;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  /**
   * Only sets the flag to true; unlike markIntentions, a missing key here is logged.
   */
  private void parseMarkPositions (Hashtable aRoleHT) {
    try {
      if (((String)aRoleHT.get ("MapMarkNotControlledUnitsPositions".toUpperCase ())).equalsIgnoreCase ("True")) {
        markPositions = true;
      }
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse attribute 'MapSymbolPositions'.");
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  display fire palette
   *
   *
   *********************************************************************************************
   */

  private void parseDisplayFirePalette (Hashtable aRoleHT) {
    // Only switches the fire palette on; other text keeps the current value.
    try {
      if (((String)aRoleHT.get ("FirePaletteVisible".toUpperCase ())).equalsIgnoreCase ("True")) {
        displayFirePalette = true;
      }
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse attribute 'FirePalette'.");
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  display object palette
   *
   *
   *********************************************************************************************
   */

  private void parseDisplayObjectPalette (Hashtable aRoleHT) {
    // Only switches the object palette on; a missing key is ignored silently.
    try {
      if (((String)aRoleHT.get ("ObjectPaletteVisible".toUpperCase ())).equalsIgnoreCase ("True")) {
        displayObjectPalette = true;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  display symbol palette
   *
   *
   *********************************************************************************************
   */

  private void parseDisplaySymbolPalette (Hashtable aRoleHT) {
    // Only switches the symbol palette on; which symbols it shows is kept separately in
    // visibleSymbolsInPalette.
    try {
      if (((String)aRoleHT.get ("SymbolPaletteVisible".toUpperCase ())).equalsIgnoreCase ("True")) {
        displaySymbolPalette = true;
      }
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse attribute 'SymbolPalette'.");
    }
  }

  /**
   * This value is stored as given; nothing here parses it.
   */
  public void setVisibleSymbolsInPalette (String aVisibleSymbolsInPalette) {
    visibleSymbolsInPalette = aVisibleSymbolsInPalette;
  }

  public String getVisibleSymbolsInPalette () {
    return visibleSymbolsInPalette;
  }

  /*
   ********************************************************************************************
   *
   *
   *  MapDB
   *
   *
   *********************************************************************************************
   */

  private void parseMapDB (Hashtable aRoleHT) {
    // Three-way parse: True or False in any case sets mapDB, other text sets the error flag and
    // false, and a missing key throws and is ignored.
    mapDBSt = "";
    try {
      mapDBSt = (String)aRoleHT.get ("MapDB".toUpperCase ());
      if (mapDBSt.equalsIgnoreCase ("True")) {
        mapDB = true;
      } else if (mapDBSt.equalsIgnoreCase ("False")) {
        mapDB = false;
      } else if (mapDBSt != null) {
        mapDBError = true;
        mapDB = false;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  public boolean checkMapDB (ConfigCheckInterface aConfigCheck) {
    boolean ok = true;

    if (mapDBError) {
      String st = "Error while parsing attribute 'MapDB' for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        MapDB = \"" + mapDBSt + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkMapDB.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  prediction
   *
   *
   *********************************************************************************************
   */

  private void parsePrediction (Hashtable aRoleHT) {
    predictionSt = "";
    try {
      // Called only when the prediction module is enabled, so with the module off the flag stays
      // false.
      predictionSt = (String)aRoleHT.get ("Prediction".toUpperCase ());
      if (predictionSt.equalsIgnoreCase ("True")) {
        prediction = true;
      } else if (predictionSt.equalsIgnoreCase ("False")) {
        prediction = false;
      } else if (predictionSt != null) {
        predictionError = true;
        prediction = false;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  public boolean checkPrediction (ConfigCheckInterface aConfigCheck) {
    boolean ok = true;

    if (predictionError) {
      String st = "Error while parsing attribute 'Prediction' for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        Prediction = \"" + predictionSt + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkPrediction.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  seeAllFire
   *
   *
   *********************************************************************************************
   */

  private void parseSeeAllFire (Hashtable aRoleHT) {
    // Same three-way parse as MapDB for the SeeAllFire attribute.
    seeAllFireSt = "";
    try {
      seeAllFireSt = (String)aRoleHT.get ("SeeAllFire".toUpperCase ());
      if (seeAllFireSt.equalsIgnoreCase ("True")) {
        seeAllFire = true;
      } else if (seeAllFireSt.equalsIgnoreCase ("False")) {
        seeAllFire = false;
      } else if (seeAllFireSt != null) {
        seeAllFireError = true;
        seeAllFire = false;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  public boolean checkSeeAllFire (ConfigCheckInterface aConfigCheck) {
    boolean ok = true;

    if (seeAllFireError) {
      String st = "Error while parsing attribute 'SeeAllFire' for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        SeeAllFire = \"" + seeAllFireSt + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkSeeAllFire.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  all roles can see map
   *
   *
   *********************************************************************************************
   */

  private void parseSeeAllMap (Hashtable aRoleHT) {
    // Same three-way parse for SeeAllMap, writing the private field that setSeeAllMap also writes.
    seeAllMapSt = "";
    try {
      seeAllMapSt = (String)aRoleHT.get ("SeeAllMap".toUpperCase ());
      if (seeAllMapSt.equalsIgnoreCase ("True")) {
        seeAllMap = true;
      } else if (seeAllMapSt.equalsIgnoreCase ("False")) {
        seeAllMap = false;
      } else if (seeAllMapSt != null) {
        seeAllMapError = true;
        seeAllMap = false;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  public boolean checkSeeAllMap (ConfigCheckInterface aConfigCheck) {
    boolean ok = true;

    if (seeAllMapError) {
      String st = "Error while parsing attribute 'SeeAllMap' for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        SeeAllMap = \"" + seeAllMapSt + "\"\r\n"
                   + "Detected by com.belsanex.c3Map.global.role.RoleData.checkSeeAllMap.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /**
   * Setting this at runtime does not touch the parse error flag, so checkSeeAllMap still reports
   * an earlier bad value.
   */
  public void setSeeAllMap (boolean b) {
    seeAllMap = b;
  }

  public boolean getSeeAllMap () {
    return seeAllMap;
  }

  /*
   ********************************************************************************************
   *
   *
   *  all roles can see objects
   *
   *
   *********************************************************************************************
   */

  private void parseSeeAllObjects (Hashtable aRoleHT) {
    // Same three-way parse for SeeAllObjects.
    seeAllObjectsSt = "";
    try {
      seeAllObjectsSt = (String)aRoleHT.get ("SeeAllObjects".toUpperCase ());
      if (seeAllObjectsSt.equalsIgnoreCase ("True")) {
        seeAllObjects = true;
      } else if (seeAllObjectsSt.equalsIgnoreCase ("False")) {
        seeAllObjects = false;
      } else if (seeAllObjectsSt != null) {
        seeAllObjectsError = true;
        seeAllObjects = false;
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  public boolean checkSeeAllObjects (ConfigCheckInterface aConfigCheck) {
    boolean ok = true;

    if (seeAllObjectsError) {
      String st = "Error while parsing attribute 'SeeAllObjects' for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        SeeAllObjects = \"" + seeAllObjectsSt + "\"\r\n"
                   + "Detected by com.belsanex.c3Objects.global.role.RoleData.checkSeeAllObjects.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  public void setSeeAllObjects (boolean b) {
    seeAllObjects = b;
  }

  public boolean getSeeAllObjects () {
    return seeAllObjects;
  }

	/*
   ********************************************************************************************
   *
   *
   *  remember unit positions on map
   *
   *
   *********************************************************************************************
   */

  private void parseRemeberUnitPosOnMap (Hashtable aRoleHT) {
    // Writes the value through setRemeberUnitPosOnMap, so a parse and a runtime call share one
    // write path.
    remeberUnitPosOnMapSt = "";
    try {
      remeberUnitPosOnMapSt = (String)aRoleHT.get ("RemeberUnitPosOnMap".toUpperCase ());
      if (remeberUnitPosOnMapSt.equalsIgnoreCase ("True")) {
        setRemeberUnitPosOnMap (true);
      } else if (remeberUnitPosOnMapSt.equalsIgnoreCase ("False")) {
        setRemeberUnitPosOnMap (false);
      } else if (remeberUnitPosOnMapSt != null) {
        remeberUnitPosOnMapError = true;
        setRemeberUnitPosOnMap (false);
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  public boolean checkRemeberUnitPosOnMap (ConfigCheckInterface aConfigCheck) {
    boolean ok = true;

    if (remeberUnitPosOnMapError) {
      String st = "Error while parsing attribute 'RemeberUnitPosOnMap' for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        RemeberUnitPosOnMap = \"" + remeberUnitPosOnMapSt + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkRemeberUnitPosOnMap.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  remember objects on map
   *
   *
   *********************************************************************************************
   */

  private void parseRemeberObjectOnMap (Hashtable aRoleHT) {
    // Any text other than True sets false here, and no error is recorded; only a missing key,
    // which throws, is logged.
    try {
      if (((String)aRoleHT.get ("RemeberObjectOnMap".toUpperCase ())).equalsIgnoreCase ("True")) {
        remeberObjectOnMap = true;
      } else {
        remeberObjectOnMap = false;
      }
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse attribute 'RemeberObjectOnMap'.");
    }
  }

	/*
   ********************************************************************************************
   *
   *
   *  remember fire positions on map
   *
   *
   *********************************************************************************************
   */

  private void parseRemeberFireOnMap (Hashtable aRoleHT) {
    // Same three-way parse as RemeberUnitPosOnMap, writing through setRemeberFireOnMap.
    remeberFireOnMapSt = "";
    try {
      remeberFireOnMapSt = (String)aRoleHT.get ("RemeberFireOnMap".toUpperCase ());
      if (remeberFireOnMapSt.equalsIgnoreCase ("True")) {
        setRemeberFireOnMap (true);
      } else if (remeberFireOnMapSt.equalsIgnoreCase ("False")) {
        setRemeberFireOnMap (false);
      } else if (remeberFireOnMapSt != null) {
        remeberFireOnMapError = true;
        setRemeberFireOnMap (false);
      }
    } catch (Exception ex) {
      // Empty
    }
  }

  public boolean checkRemeberFireOnMap (ConfigCheckInterface aConfigCheck) {
    boolean ok = true;

    if (remeberFireOnMapError) {
      String st = "Error while parsing attribute 'RemeberFireOnMap' for role with IDName =\"" + idName + "\"\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        RemeberFireOnMap = \"" + remeberFireOnMapSt + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkRemeberFireOnMap.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  userInterfaceLayout name
   *
   *
   *********************************************************************************************
   */

  private void parseUserInterfaceLayoutName (Hashtable aRoleHT) {
    // A missing key yields null here rather than an exception, so the catch covers only a
    // non-String value.
    try {
      userInterfaceLayoutName = (String)aRoleHT.get ("UserInterfaceLayout".toUpperCase ());
    } catch (Exception ex) {
      errorLog.warning("Unable to parse attribute 'UserInterfaceLayout'.");
    }
  }

  /**
   * Requires userInterfaceLayoutName to equal one of the given layout names, ignoring case; a null
   * name never matches, so a role without the attribute fails.
   */
  public boolean checkUserInterfaceLayoutName (ConfigCheckInterface aConfigCheck, String[] aUserInterfaceLayoutNameNames) {
    boolean ok = true;

    boolean found = false;
    for (int i = 0; i < aUserInterfaceLayoutNameNames.length; i++) {
      // equalsIgnoreCase returns false for a null argument, so this comparison does not throw when
      // the name is missing.
      if (aUserInterfaceLayoutNameNames[i].equalsIgnoreCase (userInterfaceLayoutName)) {
        found = true;
        i = aUserInterfaceLayoutNameNames.length; // breakout
      }
    }
    if (! found) {
      String st = "Error while parsing attribute 'userInterfaceLayoutName' for role with IDName =\"" + idName + "\" \r\n"
                   + "No userInterfaceLayoutName with name \"" + userInterfaceLayoutName + "\" exist.\r\n"
                   + "<Roles>...\r\n"
                   + "    <Role ...\r\n"
                   + "        userInterfaceLayoutName = \"" + userInterfaceLayoutName + "\"\r\n"
                   + "Detected by com.belsanex.c3fire.global.role.RoleData.checkUserInterfaceLayoutName.\r\n\r\n";
      aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
      ok = false;
    }
    return ok;
  }

  public void setUserInterfaceLayoutName (String aName) {
    userInterfaceLayoutName = aName;
  }

  public String getUserInterfaceLayoutName () {
    return userInterfaceLayoutName;
  }

  /*
   ********************************************************************************************
   *
   *
   *  userInterfaceLayout
   *
   *
   *********************************************************************************************
   */

  public void parseUserInterfaceLayoutHT (Hashtable aRoleInterfaceLayoutHT) {
    // Stores the table before parsing it, so getUserInterfaceLayoutHT returns it even if one of
    // the flag parses fails.
    try {
      userInterfaceLayoutHT = aRoleInterfaceLayoutHT;
      setRoleDataUserInterfaceLayoutValues (aRoleInterfaceLayoutHT);
    } catch (Exception ex) {
      errorLog.warning("Unable to parse attribute 'UserInterfaceLayout'.");
    }
  }

  /**
   * Stores the table without re-reading the display flags, so flags parsed from an earlier table
   * stay in force.
   */
  public void setUserInterfaceLayoutHTNoUpdate (Hashtable aRoleInterfaceLayoutHT) {
    userInterfaceLayoutHT = aRoleInterfaceLayoutHT;
  }

  public Hashtable getUserInterfaceLayoutHT () {
    return userInterfaceLayoutHT;
  }

  /**
   * A null or empty table leaves every display flag as it was; several of the parses below can
   * only set their flag to true.
   */
  private void setRoleDataUserInterfaceLayoutValues (Hashtable aUserInterfaceLayoutHT) {
    if ((aUserInterfaceLayoutHT != null) && (aUserInterfaceLayoutHT.size () > 0)) {
      parseDisplayTimePanel (aUserInterfaceLayoutHT);
      parseDisplayWindPanel (aUserInterfaceLayoutHT);
      parseDisplayMapPanel (aUserInterfaceLayoutHT);
      parseDisplayFirePalette (aUserInterfaceLayoutHT);
      parseDisplayObjectPalette (aUserInterfaceLayoutHT);
      parseDisplaySymbolPalette (aUserInterfaceLayoutHT);
      parseDisplayMailSendWindow (aUserInterfaceLayoutHT);
      parseDisplayMailReceiveWindow (aUserInterfaceLayoutHT);
      parseDisplayDiaryReadWindow (aUserInterfaceLayoutHT);
      parseDisplayDiaryWriteWindow (aUserInterfaceLayoutHT);
      parseDisplayPointerPositionPanel (aUserInterfaceLayoutHT);
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  UseUnitInfoDisplayOutline
   *
   *
   *********************************************************************************************
   */

  private void parseUseUnitInfoDisplayOutline (Hashtable aRoleHT) {
    // A missing key leaves useUnitInfoDisplayOutline null, which then fails the name match in
    // checkUseUnitInfoDisplayOutline if the outline is visible.
    try {
      useUnitInfoDisplayOutline = (String)aRoleHT.get ("UnitInfoDisplayOutline".toUpperCase ());
    } catch (Exception ex) {
      errorLog.warning ("Unable to parse attribute 'UnitInfoDisplayOutline' when setting role data.");
    }
  }

  /**
   * The outline name is checked only when the layout marks the unit info outline visible; a
   * visible flag other than True or False is reported and treated as not visible.
   */
  public boolean checkUseUnitInfoDisplayOutline (ConfigCheckInterface aConfigCheck, String[] aUnitInfoDisplayOutlineNames) {
    boolean ok = true;
    String visibleSt = "";
    boolean visible = false;
    try {
      // If the layout table is null or lacks the key, the exception is caught and visible stays
      // false, so the name check below is skipped.
      visibleSt = (String)userInterfaceLayoutHT.get ("UnitInfoOutlineVisible".toUpperCase ());
      if (visibleSt.equalsIgnoreCase ("True")) {
        visible = true;
      } else if (visibleSt.equalsIgnoreCase ("False")) {
        visible = false;
      } else {
        visible = false;
        String st = "Error while parsing Visible value for Layout  <Object Name = \"UnitInfoOutline\" for role with IDName =\"" + idName + "\" \r\n"
                     + "<UserInterfaceLayout>...\r\n"
                     + "    <Layout Name = ...\r\n"
                     + "        Visible = \"" + visibleSt + "\"\r\n"
                     + "Detected by com.belsanex.c3fire.global.role.RoleData.checkUseUnitInfoDisplayOutline.\r\n\r\n";
        aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        ok = false;
      }
    } catch (Exception ex) {
      // Empty
    }
    // The name must match one of the known outline names case-insensitively; a null name never
    // matches.
    if (visible) {
      boolean found = false;
      for (int i = 0; i < aUnitInfoDisplayOutlineNames.length; i++) {
        if (aUnitInfoDisplayOutlineNames[i].equalsIgnoreCase (useUnitInfoDisplayOutline)) {
          found = true;
          i = aUnitInfoDisplayOutlineNames.length; // breakout
        }
      }
      if (! found) {
        String st = "Error while parsing attribute 'UnitInfoDisplayOutline' for role with IDName =\"" + idName + "\" \r\n"
                     + "No UnitInfoDisplayOutline with name \"" + useUnitInfoDisplayOutline + "\" exist.\r\n"
                     + "<Roles>...\r\n"
                     + "    <Role ...\r\n"
                     + "        UnitInfoDisplayOutline = \"" + useUnitInfoDisplayOutline + "\"\r\n"
                     + "Detected by com.belsanex.c3fire.global.role.RoleData.checkUseUnitInfoDisplayOutline.\r\n\r\n";
        aConfigCheck.setFootText (st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        ok = false;
      }
    }
    return ok;
  }

  /*
   ********************************************************************************************
   *
   *
   *  array tools
   *
   *
   *********************************************************************************************
   */

  public String[] createStringArrayFromString (String aSt, String aSeparators) {
    // StringTokenizer skips empty tokens, so "A,,B" and ",A,B," both give {"A", "B"}, and "" gives
    // an empty array. A null string throws, which is why the callers replace null with "" first.
    StringTokenizer tokens = new StringTokenizer (aSt, aSeparators);
    // Counting first sizes the array exactly; the loop then takes that many tokens in order.
    int nrOfTokens = tokens.countTokens ();
    String[] stArray = new String[nrOfTokens];
    for (int i = 0; i < nrOfTokens; i++) {
      stArray[i] = tokens.nextToken ();
    }
    return stArray;
  }

  /*
   ********************************************************************************************
   *
   *
   *  Map for this role
   *
   *
   *********************************************************************************************
   */

  private transient Dimension mapSize = new Dimension (0, 0);

  /**
   * Indexed [x][y] with one cell of padding before the map and two after it; createMap fills them,
   * and both are transient, so they are null after deserialization.
   */
  public transient int[][] fireMapMatrix;
  public transient int[][] objectMapMatrix;

  /**
   * canRoleSeeThisPos passes this size to each unit, so it must be set, here or by createMap,
   * before visibility queries.
   */
  public void setMapSize (Dimension aMapSize) {
    mapSize = aMapSize;
  }

  /**
   * Replaces both matrices and records the size; calling it again discards the earlier contents.
   */
  public void createMap (Dimension aMapSize) {
    try {
      mapSize = aMapSize;
      int width = aMapSize.width;
      int height = aMapSize.height;
      // For a 50 x 40 map both arrays are 53 x 43: index 0 and indices 51 and 52 in x, and 0, 41
      // and 42 in y, stay at Java's default of 0.
      fireMapMatrix = new int[width + 3][height + 3];
      objectMapMatrix = new int[width + 3][height + 3];
      // Only cells 1..width by 1..height are written, so the fire matrix holds 1 inside the map
      // and 0 on the padding.
      for (int x = 1; x <= width; x++) {
        for (int y = 1; y <= height; y++) {
          fireMapMatrix[x][y] = 1;
          objectMapMatrix[x][y] = 0;
        }
      }
    } catch (Exception ex) {
      // A negative width or height makes the array allocation throw; the error and size are logged
      // and the old matrices are kept.
      errorLog.warning ("Error: " + ex.toString ());
      errorLog.warning ("size=" + aMapSize);
    }
  }

  /*
   ********************************************************************************************
   *
   *
   *  Units stused by this role
   *
   *
   *********************************************************************************************
   */

  private UnitDataStorage unitDataStorage;

  /**
   * Must be set before updateUnitPos or setNewUnitState, which both call into this storage.
   */
  public void setUnitDataStorage (UnitDataStorage aUnitDataStorage) {
    unitDataStorage = aUnitDataStorage;
  }

  public UnitDataStorage getUnitDataStorage () {
    return unitDataStorage;
  }

  /**
   * Delegates fully; the returned flag is whatever the storage reports.
   */
  public boolean updateUnitPos (int aUnitIDNr, Point aPos, boolean isVisible) {
    return unitDataStorage.updateUnitPos (aUnitIDNr, aPos, isVisible);
  }

  /**
   * Looks the unit up by number and then sets position and intention on that unit object.
   */
  public void setNewUnitState (int aUnitIDNr, Point aPos, Point aIntention) {
    UnitData unitData = unitDataStorage.getUnitWithIDNr (aUnitIDNr);
    unitData.setPos (aPos);
    unitData.setIntention (aIntention);
  }

  /*
   ********************************************************************************************
   *
   *
   *  Which units is this role communicating with
   *
   *
   *********************************************************************************************
   */
  private transient UnitData[] unitsThatSendInfoToThisRoleArray;

  /**
   * canRoleSeeThisPos iterates this array, so it must be set before visibility queries.
   */
  public void setUnitsThatSendInfoToThisRoleArray (UnitData[] aUnitsThatSendInfoToThisRole) {
    unitsThatSendInfoToThisRoleArray = aUnitsThatSendInfoToThisRole;
  }

  public UnitData[] getUnitsThatSendInfoToThisRoleArray () {
    return unitsThatSendInfoToThisRoleArray;
  }

  /**
   * Filters aUnits by whether each unit sends info to this role's idNr, so setIDNr must have run
   * first. A null aUnits throws, is logged, and leaves the previous array in place.
   */
  public void setUnitsThatSendInfoToThisRole (UnitData[] aUnits) {
    try {
      UnitData[] unitsThatSendInfoToRole = new UnitData[aUnits.length];
      // index points at the last filled slot, starting at -1 so the first match lands at 0.
      int index = -1;
      for (int j = 0; j < aUnits.length; j++) {
        if (aUnits[j].getIsUnitSendingInfoToThisRole (idNr)) {
          index++;
          unitsThatSendInfoToRole[index] = aUnits[j];
        }
      }
      // Turns the last index into a count: with four units where only the second and fourth match,
      // index ends at 1, becomes 2, and the result is a two-element array.
      index++;
      UnitData[] unitsThatSendInfoToRoleNew = new UnitData[index];
      for (int j = 0; j < index; j++) {
        unitsThatSendInfoToRoleNew[j] = unitsThatSendInfoToRole[j];
      }
      setUnitsThatSendInfoToThisRoleArray (unitsThatSendInfoToRoleNew);
    } catch (Exception e) {
      errorLog.warning ("Error");
    }
  }


  /*
   ********************************************************************************************
   *
   *
   *  func
   *
   *
   *********************************************************************************************
   */

  public boolean canRoleSeeThisPos (Point pos) {
    // True as soon as any reporting unit sees the position on this role's map size; with no
    // reporting units the result is false.
    for (int i = 0; i < unitsThatSendInfoToThisRoleArray.length; i++) {
      if (unitsThatSendInfoToThisRoleArray[i].seeThisPos (pos, mapSize)) {
        return true;
      }
    }
    return false;
  }

  /*
   ********************************************************************************************
   *
   *
   *  Displayed symbol storage
   *
   *
   *********************************************************************************************
   */

  public SymbolDataStorage displayedSymbolStorage;

  /**
   * The no-arg constructor creates this storage, but the String constructor leaves it null.
   */
  public SymbolDataStorage getDisplayedSymbolStorage () {
    return displayedSymbolStorage;
  }

  /*
   ********************************************************************************************
   *
   *
   *  Session data
   *
   *
   *********************************************************************************************
   */

  public SessionRoleData getSessionRoleData () {
    // Null after deserialization, because the field is transient.
    return sessionRoleData;
  }

  public transient SessionRoleDataCurrentState sessionRoleDataCurrentState;

  /**
   * Each call replaces any earlier current-state object with a new one built from the given
   * session.
   */
  public void createSessionRoleDataCurrentState (SessionData aSessionData) {
    sessionRoleDataCurrentState = new SessionRoleDataCurrentState ();
    // The current-state object gets the session's map size before doInit: the role's own
    // mapSize is still the 0 x 0 default until the role is taken and its map created.
    sessionRoleDataCurrentState.setMapSize (aSessionData.getMapData().getMapSize());
    sessionRoleDataCurrentState.doInit (aSessionData);
  }

  /*
   ********************************************************************************************
   *
   *
   *  RoleConfigElement
   *
   *
   *********************************************************************************************
   */
  public String roleConfigElementSt;
  /**
   * The Element is transient and so is null after deserialization, while the String field beside
   * it is serialized; the two are set independently here.
   */
  transient private Element roleConfigElement;

  public void setRoleConfigElement (Element aElement) {
    roleConfigElement = aElement;
  }

  public Element getRoleConfigElement () {
    return roleConfigElement;
  }

	/*
   ********************************************************************************************
   *
   *
   *  unitInfoDisplayOutlineConfigElement
   *
   *
   *********************************************************************************************
   */
  public String unitInfoDisplayOutlineConfigElementSt;
  /**
   * Same split as the role element: a serialized String next to a transient Element that is lost
   * on deserialization.
   */
  transient private Element unitInfoDisplayOutlineConfigElement;

  public void setUnitInfoDisplayOutlineConfigElement (Element aElement) {
    unitInfoDisplayOutlineConfigElement = aElement;
  }

  public Element getUnitInfoDisplayOutlineConfigElement () {
    return unitInfoDisplayOutlineConfigElement;
  }

  /*
   ********************************************************************************************
   *
   *
   *  UserInterfaceLayoutConfigElement
   *
   *
   *********************************************************************************************
   */
  public String userInterfaceLayoutConfigElementSt;
  /**
   * As with the other config elements, only the String field survives serialization; the Element
   * must be set again afterwards.
   */
  transient private Element userInterfaceLayoutConfigElement;

  public void setUserInterfaceLayoutConfigElement (Element aElement) {
    userInterfaceLayoutConfigElement = aElement;
  }

  public Element getUserInterfaceLayoutConfigElement () {
    return userInterfaceLayoutConfigElement;
  }

}
