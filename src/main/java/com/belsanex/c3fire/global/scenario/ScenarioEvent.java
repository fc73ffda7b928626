/*
 * Holds the configuration of one scenario event. It is filled from a Hashtable of attribute
 * strings and checked afterwards, and problems go to a ConfigCheckInterface as error footnotes and
 * to a logger as warnings. setScenarioEvent runs the private parse methods in a fixed order: each
 * reads an upper-cased key, converts the text and stores it through a setter, and a final pass
 * flags unknown keys. checkAllProperties later checks name uniqueness against the names of all
 * events, plus the fire type and unit type. setFireType and setUnitType also derive index numbers
 * from constant arrays, and the transient loggers must be set by initLoggers before any parse
 * method meets a bad value.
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
 * Only non-transient fields are serialized. The loggers and the *St and *Error helpers are
 * transient, so after deserialization they hold Java defaults (null or false), not their
 * initializers, because this class's field initializers do not run then.
 */
public class ScenarioEvent implements Serializable {

    //--------------------------------------------------------------------------
    //------------------------1. Defining objects------------------------------
    //And this is the block of initialization--------------------------
    private transient Logger errorLog;
    private transient Logger infoLog;

    /**
     * Logger.getLogger returns the shared logger registered under each name, so calling this again
     * is harmless. It must run after deserialization or after close, because every parse method's
     * catch block writes to errorLog.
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
     * Reads key "IDNAME". A missing key yields null, and the equalsIgnoreCase call then throws a
     * NullPointerException, which lands in the same catch as the literal text "null" in any case.
     * Both leave idName unchanged, log a warning and add an error footnote. An empty string is
     * accepted here and only rejected later by checkIDName.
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
     * scenarioEventIDNames is expected to contain every event's name, including this one, so the
     * first case-insensitive match is the event itself and only a second match is a duplicate.
     * Example: names {"A", "b", "a"} and idName "a": index 0 sets found, index 2 hits again and
     * reports the duplicate. If the array lacks this event's own name, one other event with the
     * same name goes unreported.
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
                        // Jumping i to the array length ends the loop after the first duplicate,
                        // so each event adds at most one duplication footnote.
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
        // On failure only a warning is logged; no footnote is added and idNr keeps its value.
        // setScenarioEvent does not call this method, and checkIfPropertyNameError reports an IDNr
        // key as an invalid attribute name.
        try {
            // new Integer(String) accepts only decimal integer text: "12" gives 12, while "1.5",
            // "" or a missing key (null) throw NumberFormatException and land in the catch.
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

    /**
     * Follows the same pattern as parseIDName: key "DESCRIPTION", the literal text "null" or a
     * missing key is an error, and an empty string is stored as is. The footnote includes idName,
     * which is set by then because parseIDName runs first.
     */
    private void parseDescription(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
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
     * The time after which the fire will be destroyed.
     */
    public float destroyTime = 0;

    public void setDestroyTime(float destroyTime) {
        this.destroyTime = destroyTime;
    }

    public float getDestroyTime() {
        return destroyTime;
    }


    /**
     * Double.valueOf throws NullPointerException for a missing key and NumberFormatException for
     * non-numeric text; both are caught and destroyTime keeps its previous value. A valid value is
     * narrowed to float, e.g. "2.5" becomes 2.5f.
     */
    public void parseDestroyTime(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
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
     * Set only when the text is present but is neither True nor False. No footnote is written in
     * that case.
     */
    private transient boolean whenFireBurnedOutError = false;
    /**
     * Not transient, so it survives serialization. checkFireType reads it, so it must be parsed
     * before that check runs.
     */
    private boolean whenFireBurnedOut = false;

    //------------------------------------------------------------------------------------------------
    public boolean getWhenFireBurnedOut() {
        return whenFireBurnedOut;
    }

    public void setWhenFireBurnedOut(boolean whenFireBurnedOut) {
        this.whenFireBurnedOut = whenFireBurnedOut;
    }

    /**
     * Accepts "True" or "False" in any case. A missing key makes whenFireBurnedOutSt null, and the
     * first equalsIgnoreCase throws; the catch then reports an error footnote and leaves the flag
     * unchanged.
     */
    private void parseWhenFireBurnedOut(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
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

    /**
     * Same rules as parseWhenFireBurnedOut, applied to key "WHENINFIRE": True or False in any
     * case, another value sets whenInFireError and false, and a missing key is caught and
     * reported.
     */
    private void parseWhenInFire(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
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

    /**
     * Same rules again for key "WHENINFIREANDOUTOFWATER". Only a missing key reaches the catch and
     * adds a footnote; unrecognised text silently becomes false.
     */
    private void parseWhenInFireAndOutOfWater(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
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
     * The fire type, one of FireConstantsInterface.FireControlText.
     */
    public String fireType = "";
    /**
     * Stays -1 until setFireType finds a matching entry. A later call with a non-matching name
     * does not reset it, so it can keep an index from an earlier fire type.
     */
    public int fireTypeNr = -1;

    //------------------------------------------------------------------------------------------------
    public String getFireType() {
        return fireType;
    }

    /**
     * fireType is stored even when it matches nothing, so fireType and fireTypeNr can disagree.
     * For example, "" leaves fireTypeNr at -1 unless the array holds an empty entry. null is
     * stored without touching fireTypeNr.
     */
    public void setFireType(String fireType) {
        this.fireType = fireType;
        if(fireType != null){
            for(int i = 0;i<FireConstantsInterface.FireControlText.length; i++){
                if(fireType.equalsIgnoreCase(FireConstantsInterface.FireControlText[i])){
                    fireTypeNr = i;
                    // Setting i to the array length stops the loop, so the first case-insensitive
                    // match decides the index.
                    i = FireConstantsInterface.FireControlText.length;
                }
            }//end for.
        }
    }//end setFireType.

    /**
     * Reads key "FIRETYPE". An empty string is passed on to setFireType, because checkFireType
     * treats empty as "no fire type". The literal text "null" or a missing key is reported as an
     * error and leaves fireType unchanged.
     */
    private void parseFireType(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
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
     * @param configCheck
     * @return
     */
    public boolean checkFireType(ConfigCheckInterface configCheck, ModuleData moduleData) {
        // Starts from false, so the name is valid only if it is empty or matches an entry in
        // FireConstantsInterface.FireControlText. Each failing rule below writes its own footnote,
        // so one event can produce up to three messages. fireType must not be null here, since
        // length() is called on it directly.
        boolean ok = false;
        //Check empty.
        if (fireType.length() == 0) {
            // Empty is accepted before the loop runs. The loop finds no match for it unless the
            // array holds an empty entry, and that cannot turn ok back to false.
            ok = true;
        }
        //Check name.
        for (int i = 0; i < FireConstantsInterface.FireControlText.length; i++) {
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

        //Check that FireBreak is not allowed if Module is not activated.
        if ((fireType.equalsIgnoreCase("FireBreak")) && (!moduleData.useModuleFireBreak)) {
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
            ok = false;
            String ste = "Unable to parse a good value of attribute 'FireType' for element <ScenarioEvent> with name '" + idName + "'.\r\n" +
                    "The FireType are BurnedOut and whenFireBurnedOut = true that is not allowed.\r\n" +
                    "<ScenarioEvents>...\r\n" +
                    "    <ScenarioEvent ...\r\n" +
                    "        FireType = \"\"\r\n" +
                    "Detected by com.belsanex.c3fire.global.scenario.ScenarioEvent.checkFireType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }//end if.

        // true only when the name was empty or listed and neither the FireBreak rule nor the
        // BurnedOut rule fired.
        return ok;
    }//end checkFireType.
    //------------------------------------------------------------------------------------------------

    //------------------------------------------------------------------------------------------------
    /**
     * Radius for the fire.
     */
    public int fireRadie = 0;

    public void setFireRadie(int fireRadie) {
        this.fireRadie = fireRadie;
    }


    /**
     * Reads key "FIRERADIE" as a decimal int. A missing key or non-integer text such as "3.0"
     * throws NumberFormatException, which adds a footnote and leaves fireRadie at its previous
     * value, 0 by default.
     */
    public void parseFireRadie(Hashtable ht, ConfigCheckInterface configCheck){
        try {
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
     * The value 0 is used both for an empty unit type and for the entry at index 0 of
     * ScenarioEventUnitControlTextIDStArray, so unitType is needed to tell them apart.
     */
    public int unitTypeIDNr = 0;

    public String getUnitType() {
        return unitType;
    }

    //------------------------------------------------------------------------------------------------
    public void setUnitType(String unitType) {
        // An empty string maps to 0. Any other name sets unitTypeIDNr to the index of a
        // case-insensitively matching entry, and with no match the previous number is kept. null
        // is stored without changing unitTypeIDNr.
        this.unitType = unitType;
        if(unitType != null){
            if(unitType.equalsIgnoreCase("")){
                unitTypeIDNr = 0;
            }else{
                for(int i = 0; i< ScenarioEventConstantsInterface.ScenarioEventUnitControlTextIDStArray.length; i++){
                    if(unitType.equalsIgnoreCase(ScenarioEventConstantsInterface.ScenarioEventUnitControlTextIDStArray[i])){
                        unitTypeIDNr = i;
                        i = FireConstantsInterface.FireControlText.length;
                    }
                }//end for.
            }//end else.
        }
    }

    /**
     * Reads key "UNITTYPE" with the same null and "null" handling as parseFireType. Empty text is
     * allowed and later counted as valid by checkUnitType.
     */
    private void parseUnitType(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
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
     * @param configCheck
     * @return
     */
    public boolean checkUnitType(ConfigCheckInterface configCheck) {
        // A null unitType fails the check. An empty one passes, and any other value must match an
        // entry of ScenarioEventUnitControlTextIDStArray case-insensitively. A failure adds one
        // footnote.
        boolean ok = false;
        if (unitType != null) {
            if (unitType.equalsIgnoreCase("")) {
                ok = true;
            } else {
                for (int i = 0; i < ScenarioEventConstantsInterface.ScenarioEventUnitControlTextIDStArray.length; i++) {
                    if (unitType.equalsIgnoreCase(ScenarioEventConstantsInterface.ScenarioEventUnitControlTextIDStArray[i])) {
                        ok = true;
                        i = FireConstantsInterface.FireControlText.length;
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
    /**
     * Radius for the unit.
     */
    public int unitRadie = 0;

    public void setUnitRadie(int unitRadie) {
        this.unitRadie = unitRadie;
    }

    /**
     * Parses key "UNITRADIE" as a decimal int with the same failure handling as parseFireRadie: a
     * footnote is added and unitRadie keeps its value.
     */
    public void parseUnitRadie(Hashtable ht, ConfigCheckInterface configCheck){
        try {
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

    /**
     * Reads key "OBJECTTYPE", rejecting only a missing key or the literal text "null". The value
     * is never matched against a list; checkObjectType accepts anything.
     */
    private void parseObjectType(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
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
     * The object type is not checked; always valid.
     * @return
     */
    public boolean checkObjectType() {
        boolean ok = true;
        return ok;
    }//end checkObjectType.


    //------------------------------------------------------------------------------------------------
    /**
     * Radius for the object.
     */
    public int objectRadie = 0;

    public void setObjectRadie(int objectRadie) {
        this.objectRadie = objectRadie;
    }

    /**
     * Parses key "OBJECTRADIE" as a decimal int; a missing or non-integer value adds a footnote
     * and keeps objectRadie at its previous value.
     */
    public void parseObjectRadie(Hashtable ht, ConfigCheckInterface configCheck){
        try {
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
    /**
     * The size of the object.
     */
    public int size;




    //---------------------------------------------------------------------------
    //----------------------------4. Methods-------------------------------------
    //----------------------------------------------------------------------------
    //------------------------------ Constructors-----------------------------
    public ScenarioEvent() {
        // Loggers are set first so that any parse method called later can log from its catch
        // block.
        initLoggers();
    }//end ScenarioEvent.

    /**
     * Sets the number and name directly, without parsing or checks. The other fields keep their
     * initial values until setScenarioEvent or the setters change them.
     */
    public ScenarioEvent(int idNr, String idName) {
        initLoggers();
        this.idNr = idNr;
        this.idName = idName;
    }

    /**
     * Each parse method catches its own failures, so one bad attribute does not stop the others.
     * The outer catch only sees what escapes those handlers, for example a NullPointerException
     * from a null configCheck inside a catch block or a non-String key in
     * checkIfPropertyNameError. Such an error skips every remaining step.
     */
    public void setScenarioEvent(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
        try {
            // IDName is parsed first so that the footnotes written by the later parse methods
            // include the event's name.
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
            // The parse methods look up only their own keys and ignore all others, so this pass is
            // the only place where misspelled or unknown attribute names are reported.
            checkIfPropertyNameError(dataHT, moduleData, configCheck);
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }//end setScenarioEvent.

    /**
     * Compares each key case-insensitively against the twelve parsed attribute names, so the
     * upper-cased keys the parse methods read are accepted. Every unknown key gets its own
     * footnote, and the enumeration order follows the Hashtable, not the input order. Keys must be
     * Strings, or the cast throws.
     */
    private void checkIfPropertyNameError(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
        //Name check.
        Enumeration enumer = dataHT.keys();
        while (enumer.hasMoreElements()) {
            String propertyName = (String) enumer.nextElement();
            // Starts as an error so that any key not matched by the chain below is reported.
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
        // Runs the same release steps as close when the object is garbage-collected.
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }//end finalize.

    //----------------------------------------------------------------------------
    //------------------------------Close()--------------------------------------
    public void close() {
        // Afterwards idName and both loggers are null. initLoggers must be called again before
        // this object parses anything, because every catch block writes to errorLog.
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
     * Call this after setScenarioEvent, with the names of all events including this one. Every
     * check runs even after an earlier one fails, so a single pass reports all problems; the
     * result is true only if none failed.
     */
    public boolean checkAllProperties(ConfigCheckInterface configCheck, ModuleData moduleData, String[] scenarioEventIDNames) {
        boolean ok = true;
        // An empty name array is reported as an error but does not stop the checks. checkIDName
        // then finds no duplicates because the loop has nothing to scan.
        if(scenarioEventIDNames.length < 1){
            configCheck.setFootText("No objectTypes defined!\r\n" +
                    "Detected by com.belsanex.c3fire.global.object.ObjectType.\r\n\r\n",
                    ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        // Plain if statements rather than a combined && keep each later check from being skipped
        // by an earlier failure.
        if(!checkIDName(configCheck, scenarioEventIDNames)){
            ok = false;
        }//end if.
        if(!checkFireType(configCheck, moduleData)){
            ok = false;
        }//end if.
        if(!checkUnitType(configCheck)){
            ok = false;
        }//end if.
        return ok;
    }//end checkAllProperties. 

    //---------------------------------------------------------------------------
}//end class ScenarioEvent.
