/*
 * Holds one scenario event read from a configuration element: a name, a description, a destroy
 * time, three True/False conditions, a fire state, a unit type and an object type, each type with
 * an integer radius. A caller fills it with setScenarioEvent, passing a Hashtable of attribute
 * strings keyed by upper-case attribute names. Each parse method reads one key, stores the
 * converted value and, on failure, logs a warning and posts an error text to the
 * ConfigCheckInterface. checkAllProperties then validates the stored values against the list of
 * all event names, the fire control names, the unit names and the active modules. close drops the
 * name and the loggers.
 */
package com.belsanex.c3fire.global.scenario;

import com.belsanex.c3fire.global.fire.FireConstantsInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Serialized fields carry the parsed event, while the transient ones (loggers, raw condition
 * strings and their error flags) are lost when an instance is written out and read back.
 */
public class ScenarioEvent_1 implements Serializable {

    //--------------------------------------------------------------------------
    //------------------------1. Defining objects------------------------------
    private transient Logger errorLog;
    /**
     * Both loggers are transient and constructors do not run on deserialization, so a restored
     * instance has them null until initLoggers is called again. Every parse failure path calls
     * errorLog.warning and needs them set.
     */
    private transient Logger infoLog;

    /**
     * Fetches the shared java.util.logging loggers named "InfoLog" and "ErrorLog". Both
     * constructors call it, and it must be called again after close or after deserialization,
     * before any parse method runs.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }//end initLoggers.

    //---------------------------------------------------------------------------
    //------------------------2. Properties------------------------------------
    /**
     * A name to identify the event.
     */
    public String idName = "";

    public void setIDName(String idName) {
        this.idName = idName;
    }

    /**
     * Reads key "IDNAME". A missing key gives a null st, so st.equalsIgnoreCase throws
     * NullPointerException and the catch reports it, as it does for the literal text "null" in any
     * case. On failure idName keeps its previous value. Later error texts embed idName, so this
     * must run before the other parse methods.
     */
    private void parseIDName(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            st = (String) ht.get("IDName".toUpperCase());
            if (st.equalsIgnoreCase("null")) {
                throw new Exception();
            }
            setIDName(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'IDName', st='" + st + "'");
            String ste = "Unable to parse attribute 'IDName' for element <ScenarioEvent>.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        IDName = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseIDName\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }

    /**
     * Every entry of scenarioEventIDNames must be non-null, since each entry's equalsIgnoreCase is
     * called. One case-insensitive match is accepted, and only a second match is reported as a
     * duplicate. Example: names {"Start","End","start"} with idName "Start" match at index 0 and
     * again at index 2, giving one error and false. An empty or null idName is reported, and then
     * the list is not scanned at all.
     */
    public boolean checkIDName(ConfigCheckInterface configCheck, String[] scenarioEventIDNames) {
        boolean ok = true;

        //name error check.
        if ((idName == null) || (idName.length() < 1)) {
            String st = "Unable to parse attribute 'IDName' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        IDName = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.checkIDName\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else {
            //check name duplication.
            boolean found = false;
            for (int i = 0; i < scenarioEventIDNames.length; i++) {
                if (scenarioEventIDNames[i].equalsIgnoreCase(idName)) {
                    if (found) {//error duplication.
                        String st = "Value \"" + idName + "\" already existing in an attribute 'IDName' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                                "<ScenarioEvents>...\r\n" +
                                "    <ScenarioEvent ...\r\n" +
                                "        IDName = \"" + idName + "\"\r\n" +
                                "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.checkIDName\r\n\r\n";
                        configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                        ok = false;
                        // Setting i to the length ends the loop after the first duplicate, so a
                        // name that appears three times produces one message, not two.
                        i = scenarioEventIDNames.length;
                    } else {//first time found.
                        found = true;
                    }
                }
            }//end for over all events.
        }//end else.

        return ok;
    }//end checkIDName.
    //------------------------------------------------------------------------------------------------

    /**
     * A number set by the program.
     */
    public int idNr = 0;

    public void setIDNr(int idNr) {
        this.idNr = idNr;
    }

    /**
     * Parse the property idNr.
     */
    public void parseIDNr(Hashtable ht) {
        // Reads key "IDNR". A missing or non-integer value makes the Integer constructor throw
        // NumberFormatException, which is only logged: nothing is posted to a
        // ConfigCheckInterface, and idNr keeps its previous value. setScenarioEvent does not call
        // this method.
        try {
            idNr = (new Integer((String) ht.get("IDNr".toUpperCase()))).intValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'IDNr'.");
        }
    }//end parseIDNr.


    /**
     * A more detailed description about the type.
     */
    public String description = "";


    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    private void parseDescription(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            // Same rule as parseIDName: a missing key or the text "null" is reported, and
            // description keeps its previous value.
            st = (String) ht.get("Description".toUpperCase());
            if (st.equalsIgnoreCase("null")) {
                throw new Exception();
            }
            setDescription(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'Description', st='" + st + "'");
            String ste = "Unable to parse attribute 'Description' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        Description = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseDescription.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }//end parseDescription.

    //------------------------------------------------------------------------------------------------
    /**
     * The destroy time of the event.
     */
    public float destroyTime = 0;

    public void setDestroyTime(float destroyTime) {
        this.destroyTime = destroyTime;
    }

    public float getDestroyTime() {
        return destroyTime;
    }


    public void parseDestroyTime(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            // The text is parsed as a double and narrowed to float, so "2.5" gives 2.5f. A missing
            // key makes Double.valueOf throw NullPointerException and a non-numeric one
            // NumberFormatException; both are reported, and destroyTime keeps its previous value.
            destroyTime = (float) ((Double.valueOf((String) ht.get("DestroyTime".toUpperCase()))).doubleValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'DestroyTime'");
            String ste = "Unable to parse attribute 'DestroyTime' for element <FireSpreadField> with name '" + idName + "'.\r\n" +
                    "<FireSpreadFields>...\r\n" +
                    "    <FireSpreadField ...\r\n" +
                    "        DestroyTime = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseDestroyTime.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }//end parseDestroyTime.

    //------------------------------------------------------------------------------------------------
    /**
     * Whether the event applies when the fire has burned out.
     * Values True or False.
     */
    private transient String whenFireBurnedOutSt = "";
    /**
     * Set when the raw text is neither True nor False. The parser then also forces the flag to
     * false but posts no message, so this flag is the only trace of that case.
     */
    private transient boolean whenFireBurnedOutError = false;
    /**
     * Not transient, so unlike the raw text and the error flag it survives serialization.
     * checkFireType reads it to reject a BurnedOut fire type.
     */
    private boolean whenFireBurnedOut = false;

    //------------------------------------------------------------------------------------------------
    public boolean getWhenFireBurnedOut() {
        return whenFireBurnedOut;
    }

    public void setWhenFireBurnedOut(boolean whenFireBurnedOut) {
        this.whenFireBurnedOut = whenFireBurnedOut;
    }

    private void parseWhenFireBurnedOut(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            // A missing key leaves whenFireBurnedOutSt null, and the next equalsIgnoreCase throws
            // NullPointerException, which lands in the catch and is reported, so the attribute
            // must be present. Matching ignores case, so "TRUE" and "true" both give true.
            // Example: "yes" sets whenFireBurnedOutError and stores false without a message.
            whenFireBurnedOutSt = (String) ht.get("WhenFireBurnedOut".toUpperCase());
            if (whenFireBurnedOutSt.equalsIgnoreCase("True")) {
                setWhenFireBurnedOut(true);
            } else if (whenFireBurnedOutSt.equalsIgnoreCase("False")) {
                setWhenFireBurnedOut(false);
            } else if ((whenFireBurnedOutSt != null)) {
                whenFireBurnedOutError = true;
                setWhenFireBurnedOut(false);
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'WhenFireBurnedOut'");
            String ste = "Unable to parse attribute 'WhenFireBurnedOut' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        WhenFireBurnedOut = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseWhenFireBurnedOut.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }//end parseWhenFireBurnedOut.
    //------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------
    /**
     * Whether the event applies when in fire.
     * Values True or False.
     */
    private transient String whenInFireSt = "";
    private transient boolean whenInFireError = false;
    public boolean whenInFire = false;

    //------------------------------------------------------------------------------------------------
    public boolean getWhenInFire() {
        return whenInFire;
    }

    public void setWhenInFire(boolean whenInFire) {
        this.whenInFire = whenInFire;
    }

    private void parseWhenInFire(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            // Same scheme as parseWhenFireBurnedOut. True or False in any case set the flag, a
            // missing key is reported through the catch, and any other text sets whenInFireError
            // and stores false silently.
            whenInFireSt = (String) ht.get("WhenInFire".toUpperCase());
            if (whenInFireSt.equalsIgnoreCase("True")) {
                setWhenInFire(true);
            } else if (whenInFireSt.equalsIgnoreCase("False")) {
                setWhenInFire(false);
            } else if ((whenInFireSt != null)) {
                whenInFireError = true;
                setWhenInFire(false);
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'WhenInFire'");
            String ste = "Unable to parse attribute 'WhenInFire' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        WhenInFire = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseWhenInFire.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }//end parseWhenInFire.
    //------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------
    /**
     * Whether the event applies when in fire and out of water.
     * Values True or False.
     */
    private transient String whenInFireAndOutOfWaterSt = "";
    private transient boolean whenInFireAndOutOfWaterError = false;
    public boolean whenInFireAndOutOfWater = false;

    //------------------------------------------------------------------------------------------------
    public boolean getWhenInFireAndOutOfWater() {
        return whenInFireAndOutOfWater;
    }

    public void setWhenInFireAndOutOfWater(boolean whenInFireAndOutOfWater) {
        this.whenInFireAndOutOfWater = whenInFireAndOutOfWater;
    }

    private void parseWhenInFireAndOutOfWater(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            // Same scheme again for the combined condition, with whenInFireAndOutOfWaterError as
            // its error flag.
            whenInFireAndOutOfWaterSt = (String) ht.get("WhenInFireAndOutOfWater".toUpperCase());
            if (whenInFireAndOutOfWaterSt.equalsIgnoreCase("True")) {
                setWhenInFireAndOutOfWater(true);
            } else if (whenInFireAndOutOfWaterSt.equalsIgnoreCase("False")) {
                setWhenInFireAndOutOfWater(false);
            } else if ((whenInFireAndOutOfWaterSt != null)) {
                whenInFireAndOutOfWaterError = true;
                setWhenInFireAndOutOfWater(false);
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'WhenInFireAndOutOfWater'");
            String ste = "Unable to parse attribute 'WhenInFireAndOutOfWater' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        WhenInFireAndOutOfWater = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseWhenInFireAndOutOfWater.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }//end parseWhenInFireAndOutOfWater.
    //------------------------------------------------------------------------------------------------


    //------------------------------------------------------------------------------------------------
    /**
     * The state of the fire, one of FireConstantsInterface.FireControlText.
     */
    public String fireType = "";
    /**
     * Index of fireType in FireConstantsInterface.FireControlText, or -1 until a setFireType call
     * finds a match.
     */
    public int fireTypeNr = -1;

    //------------------------------------------------------------------------------------------------
    public String getFireType() {
        return fireType;
    }

    public void setFireType(String fireType) {
        this.fireType = fireType;
        // A null fireType is stored but leaves fireTypeNr unchanged. When no entry matches,
        // fireTypeNr also keeps its previous value, so it can still point at an earlier fire type.
        // Example: if the text equals the entry at index 2, ignoring case, fireTypeNr becomes 2.
        if(fireType != null){
            for(int i = 0;i<FireConstantsInterface.FireControlText.length; i++){
                if(fireType.equalsIgnoreCase(FireConstantsInterface.FireControlText[i])){
                    fireTypeNr = i;
                    // Jumping i to the length stops at the first match, so if the array held the
                    // same text twice, the lower index wins.
                    i = FireConstantsInterface.FireControlText.length;
                }
            }//end for.
        }
    }//end setFireType.

    private void parseFireType(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            // A missing key or the text "null" is reported. An empty string passes here, and
            // checkFireType later accepts it as no fire type.
            st = (String) ht.get("FireType".toUpperCase());
            if (st.equalsIgnoreCase("null")) {
                throw new Exception();
            }
            setFireType(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'FireType', st='" + st + "'");
            String ste = "Unable to parse attribute 'FireType' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        FireType = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseFireType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }//end parseFireType.

    //------------------------------------------------------------------------------------------------

    /**
     * Check that the type is one of the names.
     * But also that fireBreak is only used if the module is activated.
     */
    public boolean checkFireType(ConfigCheckInterface configCheck, ModuleData moduleData) {
        // fireType must be non-null, since its length is read first. parseFireType never stores
        // null, but setFireType can. ok starts false and becomes true for an empty value or a
        // case-insensitive match.
        boolean ok = false;
        //Check empty.
        if (fireType.length() == 0) {
            ok = true;
        }
        //Check name.
        for (int i = 0; i < FireConstantsInterface.FireControlText.length; i++) {
            // The first match sets ok and ends the loop, the same lookup setFireType uses to set
            // fireTypeNr.
            if (fireType.equalsIgnoreCase(FireConstantsInterface.FireControlText[i])) {
                ok = true;
                i = FireConstantsInterface.FireControlText.length;
            }
        }
        if (!ok) {
            String ste = "Unable to parse attribute 'FireType' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "The Fire state does not exist.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        FireType = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.checkFireType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end if.

        //Check that FireBreak is not allowed if the module is not activated.
        if ((fireType.equalsIgnoreCase("FireBreak")) && (!moduleData.useModuleFireBreak)) {
            // A known name can still fail here: "FireBreak" is rejected unless
            // moduleData.useModuleFireBreak is set. Because of the short-circuit test, moduleData
            // is read only when fireType is FireBreak, and it must then be non-null.
            ok = false;
            String ste = "Unable to parse a good value of attribute 'FireType' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "The FireType are FireBreak and but the fireBreak Module is not activated.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        FireType = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.checkFireType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end if.

        //Check that BurnedOut is not allowed if whenFireBurnedOut = true.
        if ((fireType.equalsIgnoreCase("BurnedOut")) && (whenFireBurnedOut == true)) {
            // Depends on whenFireBurnedOut having been parsed, so this check must run after
            // setScenarioEvent. A BurnedOut fire type together with WhenFireBurnedOut True is
            // rejected. Each failed check in this method posts its own message, and none of them
            // stops the next.
            ok = false;
            String ste = "Unable to parse a good value of attribute 'FireType' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "The FireType are BurnedOut and whenFireBurnedOut = true that is not allowed.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        FireType = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.checkFireType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end if.

        return ok;
    }//end checkFireType.
    //------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------
    public int fireRadie = 0;

    public void setFireRadie(int fireRadie) {
        this.fireRadie = fireRadie;
    }


    public void parseFireRadie(Hashtable ht, ConfigCheckInterface configCheck){
        try {
            // A missing or non-integer value, such as "3.5", is reported, and fireRadie keeps its
            // previous value, 0 by default. "3" gives 3.
            fireRadie = (new Integer((String) ht.get("FireRadie".toUpperCase()))).intValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'FireRadie'");
            String ste = "Unable to parse attribute 'FireType' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        FireRadie = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseFireRadie.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }//end parseFireRadie.
   //------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------
    /**
     * What type of unit. Text.
     */
    public String unitType = "";
    /**
     * Holds 0 both for an empty unit type and for a match at index 0 of
     * ScenarioEventUnitControlTextIDStArray, so the number alone cannot tell those two cases
     * apart.
     */
    public int unitTypeIDNr = 0;

    public String getUnitType() {
        return unitType;
    }

    //------------------------------------------------------------------------------------------------
    public void setUnitType(String unitType) {
        this.unitType = unitType;
        if(unitType != null){
            // Empty text means no unit type and resets the number to 0. A non-empty text with no
            // match leaves unitTypeIDNr at its previous value, though the text itself is still
            // stored.
            if(unitType.equalsIgnoreCase("")){
                unitTypeIDNr = 0;
            }else{
                for(int i = 0; i< ScenarioEventConstantsInterface.ScenarioEventUnitControlTextIDStArray.length; i++){
                    if(unitType.equalsIgnoreCase(ScenarioEventConstantsInterface.ScenarioEventUnitControlTextIDStArray[i])){
                        unitTypeIDNr = i;
                        i = ScenarioEventConstantsInterface.ScenarioEventUnitControlTextIDStArray.length;
                    }
                }//end for.
            }//end else.
        }
    }

    private void parseUnitType(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            // Same rule as parseFireType: a missing key or the text "null" is reported, and an
            // empty string is allowed.
            st = (String) ht.get("UnitType".toUpperCase());
            if (st.equalsIgnoreCase("null")) {
                throw new Exception();
            }
            setUnitType(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'UnitType', st='" + st + "'");
            String ste = "Unable to parse attribute 'UnitType' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        UnitType = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseUnitType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }//end parseUnitType.
    //------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------
    /**
     * Check that the unitType exists.
     */
    public boolean checkUnitType(ConfigCheckInterface configCheck) {
        // Unlike checkFireType, this handles a null unitType by failing the check rather than
        // throwing. An empty value passes; otherwise the text must match an entry of
        // ScenarioEventUnitControlTextIDStArray, ignoring case.
        boolean ok = false;
        if (unitType != null) {
            if (unitType.equalsIgnoreCase("")) {
                ok = true;
            } else {
                for (int i = 0; i < ScenarioEventConstantsInterface.ScenarioEventUnitControlTextIDStArray.length; i++) {
                    if (unitType.equalsIgnoreCase(ScenarioEventConstantsInterface.ScenarioEventUnitControlTextIDStArray[i])) {
                        ok = true;
                        i = ScenarioEventConstantsInterface.ScenarioEventUnitControlTextIDStArray.length;
                    }
                }//end for.
            }//end else.
        }

        if (!ok) {
            String ste = "Unable to parse attribute 'UnitType' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "The Fire state does not exist.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        UnitType = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.checkUnitType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end if.

        return ok;
    }//end checkUnitType.

    //------------------------------------------------------------------------------------------------
    public int unitRadie = 0;

    public void setUnitRadie(int unitRadie) {
        this.unitRadie = unitRadie;
    }

    public void parseUnitRadie(Hashtable ht, ConfigCheckInterface configCheck){
        try {
            // Same integer rule as parseFireRadie, applied to the unit radius.
            unitRadie = (new Integer((String) ht.get("UnitRadie".toUpperCase()))).intValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'UnitRadie'");
            String ste = "Unable to parse attribute 'FireType' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        UnitRadie = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseUnitRadie.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }//end parseUnitRadie.
    //------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------
    /**
     * What type of object.
     */
    public String objectType = "";

    public String getObjectType() {
        return objectType;
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    private void parseObjectType(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            // Any text other than a missing key or "null" is stored as given. No table lookup is
            // done for object types, unlike fire and unit types.
            st = (String) ht.get("ObjectType".toUpperCase());
            if (st.equalsIgnoreCase("null")) {
                throw new Exception();
            }
            setObjectType(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ObjectType', st='" + st + "'");
            String ste = "Unable to parse attribute 'ObjectType' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        ObjectType = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseObjectType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }//end parseObjectType.
    //------------------------------------------------------------------------------------------------

    /**
     * The object type is always accepted.
     */
    public boolean checkObjectType() {
        // Accepts every value, including empty or null, and posts no message.
        boolean ok = true;
        return ok;
    }//end checkObjectType.


    //------------------------------------------------------------------------------------------------
    public int objectRadie = 0;

    public void setObjectRadie(int objectRadie) {
        this.objectRadie = objectRadie;
    }

    public void parseObjectRadie(Hashtable ht, ConfigCheckInterface configCheck){
        try {
            // Same integer rule as parseFireRadie, applied to objectRadie.
            objectRadie = (new Integer((String) ht.get("ObjectRadie".toUpperCase()))).intValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ObjectRadie'");
            String ste = "Unable to parse attribute 'FireType' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        ObjectRadie = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.parseObjectRadie.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end catch.
    }//end parseObjectRadie.
    //------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------
    public int size;




    //---------------------------------------------------------------------------
    //----------------------------4. Methods-------------------------------------
    //----------------------------------------------------------------------------
    //------------------------------ Constructors-----------------------------
    public ScenarioEvent_1() {
        // Only the loggers are set; every other field keeps its declared default until
        // setScenarioEvent or the setters fill it.
        initLoggers();
    }//end ScenarioEvent_1.

    /**
     * Sets idNr and idName directly, bypassing parseIDName and its checks; the remaining fields
     * keep their defaults.
     */
    public ScenarioEvent_1(int idNr, String idName) {
        initLoggers();
        this.idNr = idNr;
        this.idName = idName;
    }

    public void setScenarioEvent(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
        try {
            // Each parse method catches its own exceptions, so one bad attribute does not stop the
            // ones after it, and every problem in the element is reported in one pass. parseIDName
            // comes first because later texts embed idName, and parseWhenFireBurnedOut must have
            // run before checkFireType is called.
            parseIDName(dataHT, configCheck);
            parseDescription(dataHT, configCheck);
            parseDestroyTime(dataHT, configCheck);
            parseWhenFireBurnedOut(dataHT, configCheck);
            parseWhenInFire(dataHT, configCheck);
            parseWhenInFireAndOutOfWater(dataHT, configCheck);
            parseFireType(dataHT, configCheck);
            parseFireRadie(dataHT, configCheck);
            parseUnitType(dataHT, configCheck);
            parseUnitRadie(dataHT, configCheck);
            parseObjectType(dataHT, configCheck);
            parseObjectRadie(dataHT, configCheck);
            checkIfPropertyNameError(dataHT, moduleData, configCheck);
        } catch (Exception e) {
            // Reached only when an exception escapes a parse method's own catch, as when
            // configCheck or errorLog is null. The remaining parse steps are then skipped, leaving
            // those fields at their previous values.
            errorLog.warning("Error : " + e.toString());
        }
    }//end setScenarioEvent.

    /**
     * Every key must be a String, or the cast throws ClassCastException, which ends
     * setScenarioEvent at its outer catch. Twelve names are accepted, compared ignoring case, so
     * the upper-case keys the parsers read pass. Any other key, IDNr included, is reported with
     * one message per key, and scanning continues.
     */
    private void checkIfPropertyNameError(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
        //Name check.
        Enumeration enumer = dataHT.keys();
        // Hashtable key enumeration has no defined order, so messages for several unknown keys may
        // be posted in any order.
        while (enumer.hasMoreElements()) {
            String propertyName = (String) enumer.nextElement();
            boolean error = true;
            if (propertyName.equalsIgnoreCase("IDName")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("Description")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("DestroyTime")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("WhenFireBurnedOut")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("WhenInFire")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("WhenInFireAndOutOfWater")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("FireType")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("FireRadie")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("UnitType")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("UnitRadie")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("ObjectType")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("ObjectRadie")) {
                error = false;
            }

            if (error) {
                String st = "Error while parsing attribute \"" + propertyName + "\" for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                        "Not a valid attribute name!\r\n" +
                        "<ScenarioEvents>...\r\n" +
                        "<ScenarioEvent...\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }//end if show.
        }//end while enumeration. 
    }//end checkIfPropertyNameError.

    //----------------------------------------------------------------------------------------------
    //------------------------------Object handling-----------------------------------------------
    //----------------------------------------------------------------------------------------------

    @Override
    protected void finalize() {
        // Runs the same cleanup as close when the collector finalizes the object.
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }//end finalize.

    //----------------------------------------------------------------------------
    //------------------------------Close()--------------------------------------
    public void close() {
        // Nulls idName and both loggers. After this, a parse failure throws NullPointerException
        // at errorLog.warning unless initLoggers is called again, and checkIDName reports a
        // missing name.
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    //------------------------------closeLoadedObjects--------------------------------------
    private void closeAllGivenObjects() {
        //----------------------------------------------------------------------
        //------------------------------Properties--------------------------------
        idName = null;
        //loggers:
        infoLog = null;
        errorLog = null;
    }//end closeAllGivenObjects.

    //------------------------------closeCreatedObjects-------------------------------------
    private void closeAllCreatedObjects() {
    }//end closeAllCreatedObjects.

    /**
     * scenarioEventIDNames must be non-null and hold the names of all events, this one included.
     * An empty list is reported as an error, but the per-property checks still run.
     */
    public boolean checkAllProperties(ConfigCheckInterface configCheck, ModuleData moduleData, String[] scenarioEventIDNames) {
        boolean ok = true;
        if(scenarioEventIDNames.length < 1){
            configCheck.setFootText("No objectTypes defined!\r\n" +
                    "Detected by com.belsanex.c3fire.global.object.ObjectType.\r\n\r\n",
                    ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        // Each check runs whatever the earlier results were, so all messages are posted together,
        // and a single failure is enough to make the result false.
        if(!checkIDName(configCheck, scenarioEventIDNames)){
            ok = false;
        }//end if.
        if(!checkFireType(configCheck, moduleData)){
            ok = false;
        }//end if.
        if(!checkUnitType(configCheck)){
            ok = false;
        }//end if.
        // True only when the name list is non-empty and the name, fire type and unit type checks
        // all passed.
        return ok;
    }//end checkAllProperties. 

    //---------------------------------------------------------------------------
}//end class ScenarioEvent_1.
