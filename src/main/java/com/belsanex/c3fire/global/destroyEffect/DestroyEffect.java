/*
 * Holds one destroy-effect definition read from a configuration table of string attributes, and
 * checks it against the other definitions and the enabled modules. setDestroyEffect runs the parse
 * methods in a fixed order over a Hashtable whose keys are upper-case attribute names, then
 * reports any key it does not recognise. Each parse failure is logged and also sent to the
 * ConfigCheckInterface as an error foot text, and parsing carries on. checkAllProperties is called
 * later with the full list of IDNames and runs the cross-checks. Fields keep their defaults when a
 * value is missing or unreadable.
 */
package com.belsanex.c3fire.global.destroyEffect;

import com.belsanex.c3fire.global.fire.FireConstantsInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Java serialization saves the public settings and whenFireBurnedOut, but not the loggers, the raw
 * attribute strings or the per-attribute error flags, because those are transient.
 */
public class DestroyEffect implements Serializable {

    //--- Logger ----------------------------------------
    transient private Logger infoLog;
    /**
     * Because the loggers are transient, they are null after deserialization or close(), so
     * initLoggers must run again before any parse method can log a failure.
     */
    transient private Logger errorLog;

    /**
     * Both constructors call this, and it looks the loggers up by name each time it runs, so
     * calling it again is harmless.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }
    
    //--- IDName ----------------------------------
    public String idName = "";
    public void setIDName(String idName) {
        this.idName = idName;
    }
    /**
     * The lookup key is "IDNAME", so the table must hold upper-case keys. A missing key makes st
     * null, and the equalsIgnoreCase call then throws NullPointerException, which the catch turns
     * into a reported error with idName left unchanged.
     */
    private void parseIDName(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            st = (String)ht.get("IDName".toUpperCase());
            // The literal text "null" in any letter case counts as a missing value and is reported
            // the same way as an absent key.
            if (st.equalsIgnoreCase("null")) throw new Exception();
            setIDName(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'IDName', st='" + st + "'");
            // The message leaves the value between the quotes empty and does not show st, which
            // only goes to the error log.
            String ste = "Unable to parse attribute 'IDName' for element <DestroyEffect>.\r\n"+
                    "<DestroyEffects>...\r\n"+
                    "    <DestroyEffect ...\r\n"+
                    "        IDName = \""+"\"\r\n"+
                    "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseIDName\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    /**
     * Counts case-insensitive matches of idName in the full name list, which is expected to
     * include this effect's own name. The first match is therefore allowed and a second one is a
     * duplicate. If idName is not in the list at all, nothing is reported and the result stays
     * true.
     */
    public boolean checkIDName(ConfigCheckInterface configCheck, String destroyEffectIDNames[]) {
        boolean ok = true;
        // This catches both a null name (for example after close()) and an empty one, such as the
        // "" default left when parseIDName failed.
        if ((idName == null) || (idName.length() < 1)) {
            String st = "Unable to parse attribute 'IDName' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                        "<DestroyEffects>...\r\n"+
                        "    <DestroyEffect ...\r\n"+
                        "        IDName = \""+"\"\r\n"+
                        "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.checkIDName\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else {
            boolean found = false;
            for (int i=0; i<destroyEffectIDNames.length; i++) {
                if (destroyEffectIDNames[i].equalsIgnoreCase(idName)) {
                    // Example: with names {"Burn","burn"} and idName "Burn", i=0 sets found, and
                    // i=1 finds found already set, so the duplicate is reported once and false is
                    // returned.
                    if (found) {
                    String st = "Value \""+idName+"\" already existing in an attribute 'IDName' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                                "<DestroyEffects>...\r\n"+
                                "    <DestroyEffect ...\r\n"+
                                "        IDName = \""+idName+"\"\r\n"+
                                "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.checkIDName\r\n\r\n";
                    configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                        ok = false;
                        // Setting i to the array length ends the loop, so even three copies of a
                        // name produce only one message.
                        i = destroyEffectIDNames.length;
                    } else {
                        found = true;
                    }
                }
            }
        }
        return ok;
    }
    //---------------------------------------

    //--- IDNr ----------------------------------
    public int idNr = 0;
    public void setIDNr(int idNr) {
        this.idNr = idNr;
    }
    /**
     * setDestroyEffect never calls this parser. A failure is only logged, with no foot text, and
     * idNr keeps its previous value.
     */
    public void parseIDNr(Hashtable ht) {
        try {
            // new Integer(String) throws NumberFormatException both for non-numeric text and for a
            // null value from a missing key, so either case ends in the catch.
            idNr = (new Integer((String)ht.get("IDNr".toUpperCase()))).intValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'IDNr'.");
        }
    }
    //---------------------------------------

    //--- description ----------------------
    public String description = "";
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    /**
     * Works like parseIDName, but the message names the effect, so idName must already be parsed
     * for the message to be useful.
     */
    private void parseDescription(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            st = (String)ht.get("Description".toUpperCase());
            if (st.equalsIgnoreCase("null")) throw new Exception();
            setDescription(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'Description', st='" + st + "'");
            String ste = "Unable to parse attribute 'Description' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                    "<DestroyEffects>...\r\n"+
                    "    <DestroyEffect ...\r\n"+
                    "        Description = \""+"\"\r\n"+
                    "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseDescription.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    //---------------------------------------

    //--- destroyTime --------------------------------
    public float destroyTime = 0;
    public void setDestroyTime(float destroyTime) {
        this.destroyTime = destroyTime;
    }
    public float getDestroyTime() {
        return destroyTime;
    }
    /**
     * The text is read as a double and narrowed to float. A missing key or unparsable text leaves
     * destroyTime at its previous value (0 by default) and reports an error.
     */
    public void parseDestroyTime(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            destroyTime = ((float)(Double.valueOf((String)ht.get("DestroyTime".toUpperCase())).doubleValue()));
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'DestroyTime'");
            String ste = "Unable to parse attribute 'DestroyTime' for element <FireSpreadField> with name '"+idName+"'.\r\n"+
                         "<FireSpreadFields>...\r\n"+
                         "    <FireSpreadField ...\r\n"+
                         "        DestroyTime = \""+"\"\r\n"+
                         "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseDestroyTime.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    //---------------------------------------

    //--- whenFireBurnedOut ---------------------------
    private transient String whenFireBurnedOutSt = "";
    /**
     * Set when the attribute is present but is neither True nor False. Nothing in the shown code
     * reports it to configCheck.
     */
    private transient boolean whenFireBurnedOutError = false;
    /**
     * Unlike the other two trigger flags, this one is private and not transient, so it is only
     * reachable through its getter and setter. checkFireType reads it to forbid FireType
     * "BurnedOut" together with true.
     */
    private boolean whenFireBurnedOut = false;
    public boolean getWhenFireBurnedOut() {
        return whenFireBurnedOut;
    }
    public void setWhenFireBurnedOut(boolean whenFireBurnedOut) {
        this.whenFireBurnedOut = whenFireBurnedOut;
    }
    /**
     * Only "True" and "False", in any letter case, are accepted. A missing key throws
     * NullPointerException at the first equalsIgnoreCase and is reported. Any other text sets the
     * error flag and forces false without a foot text.
     */
    private void parseWhenFireBurnedOut(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            whenFireBurnedOutSt = (String)ht.get("WhenFireBurnedOut".toUpperCase());
            if (whenFireBurnedOutSt.equalsIgnoreCase("True"))       setWhenFireBurnedOut(true);
            else if (whenFireBurnedOutSt.equalsIgnoreCase("False")) setWhenFireBurnedOut(false);
            else if (whenFireBurnedOutSt != null) {
                whenFireBurnedOutError = true;
                setWhenFireBurnedOut(false);
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'WhenFireBurnedOut'");
            String ste = "Unable to parse attribute 'WhenFireBurnedOut' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                    "<DestroyEffects>...\r\n"+
                    "    <DestroyEffect ...\r\n"+
                    "        WhenFireBurnedOut = \""+"\"\r\n"+
                    "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseWhenFireBurnedOut.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    //---------------------------------------

    //--- whenInFire ----------------
    private transient String whenInFireSt = "";
    private transient boolean whenInFireError = false;
    public boolean whenInFire = false;
    public boolean getWhenInFire() {
        return whenInFire;
    }
    public void setWhenInFire(boolean whenInFire) {
        this.whenInFire = whenInFire;
    }
    /**
     * Same three-way handling as parseWhenFireBurnedOut: True or False sets the flag, other text
     * sets whenInFireError and false, and a missing key is reported.
     */
    private void parseWhenInFire(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            whenInFireSt = (String)ht.get("WhenInFire".toUpperCase());
            if (whenInFireSt.equalsIgnoreCase("True"))       setWhenInFire(true);
            else if (whenInFireSt.equalsIgnoreCase("False")) setWhenInFire(false);
            else if (whenInFireSt != null) {
                whenInFireError = true;
                setWhenInFire(false);
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'WhenInFire'");
            String ste = "Unable to parse attribute 'WhenInFire' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                    "<DestroyEffects>...\r\n"+
                    "    <DestroyEffect ...\r\n"+
                    "        WhenInFire = \""+"\"\r\n"+
                    "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseWhenInFire.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    //---------------------------------------

    //--- whenInFireAndOutOfWater ----------------
    private transient String whenInFireAndOutOfWaterSt = "";
    private transient boolean whenInFireAndOutOfWaterError = false;
    public boolean whenInFireAndOutOfWater = false;
    public boolean getWhenInFireAndOutOfWater() {
        return whenInFireAndOutOfWater;
    }
    public void setWhenInFireAndOutOfWater(boolean whenInFireAndOutOfWater) {
        this.whenInFireAndOutOfWater = whenInFireAndOutOfWater;
    }
    /**
     * Same handling again, for the flag that combines being in fire with being out of water.
     */
    private void parseWhenInFireAndOutOfWater(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            whenInFireAndOutOfWaterSt = (String)ht.get("WhenInFireAndOutOfWater".toUpperCase());
            if (whenInFireAndOutOfWaterSt.equalsIgnoreCase("True"))       setWhenInFireAndOutOfWater(true);
            else if (whenInFireAndOutOfWaterSt.equalsIgnoreCase("False")) setWhenInFireAndOutOfWater(false);
            else if (whenInFireAndOutOfWaterSt != null) {
                whenInFireAndOutOfWaterError = true;
                setWhenInFireAndOutOfWater(false);
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'WhenInFireAndOutOfWater'");
            String ste = "Unable to parse attribute 'WhenInFireAndOutOfWater' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                    "<DestroyEffects>...\r\n"+
                    "    <DestroyEffect ...\r\n"+
                    "        WhenInFireAndOutOfWater = \""+"\"\r\n"+
                    "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseWhenInFireAndOutOfWater.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    //---------------------------------------

    //--- fireType -----------------------------------
    public String fireType = "";
    /**
     * Index into FireConstantsInterface.FireControlText of the matching fire state. It starts at
     * -1 and is only changed when a match is found.
     */
    public int fireTypeNr = -1;
    public String getFireType() {
        return fireType;
    }
    /**
     * The text is stored as given even when it matches no fire state. In that case fireTypeNr
     * keeps its previous value, so a stale index can survive a second call with an unknown name.
     */
    public void setFireType(String fireType) {
        this.fireType = fireType;
        if (fireType != null) {
            // The search ignores letter case and stops at the first match by pushing i to the
            // array length, so the first matching index wins.
            for (int i=0; i<FireConstantsInterface.FireControlText.length; i++) {
                if (fireType.equalsIgnoreCase(FireConstantsInterface.FireControlText[i])) {
                    fireTypeNr = i;
                    i = FireConstantsInterface.FireControlText.length;
                }
            }
        }
    }
    /**
     * An empty string passes the "null" test and reaches setFireType, where it matches no entry
     * (unless the array holds ""), leaving fireTypeNr at -1.
     */
    private void parseFireType(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            st = (String)ht.get("FireType".toUpperCase());
            if (st.equalsIgnoreCase("null")) throw new Exception();
            setFireType(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'FireType', st='" + st + "'");
            String ste = "Unable to parse attribute 'FireType' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                    "<DestroyEffects>...\r\n"+
                    "    <DestroyEffect ...\r\n"+
                    "        FireType = \""+"\"\r\n"+
                    "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseFireType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    /**
     * Returns true only if fireType is empty or names a fire state, and it also passes the two
     * rules below. It must run after setDestroyEffect has parsed WhenFireBurnedOut, and fireType
     * must be non-null, or the length call throws.
     */
    public boolean checkFireType(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = false;
        
        // An empty fireType means no fire state is set for this effect and is accepted without a
        // lookup. This includes the default left when the FireType key is missing.
        if (fireType.length() == 0) ok = true;
        
        // The list is searched even after the empty case has been accepted; the search only ever
        // turns ok on, never off.
        for (int i=0; i<FireConstantsInterface.FireControlText.length; i++) {
            if (fireType.equalsIgnoreCase(FireConstantsInterface.FireControlText[i])) {
                ok = true;
                i = FireConstantsInterface.FireControlText.length;
            }
        }

        if (ok == false) {
            String ste = "Unable to parse attribute 'FireType' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                         "The Fire state does not exist.\r\n"+
                         "<DestroyEffects>...\r\n"+
                         "    <DestroyEffect ...\r\n"+
                         "        FireType = \""+"\"\r\n"+
                         "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.checkFireType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        
        // Example: FireType="firebreak" with the fire-break module off passes the list lookup,
        // assuming FireBreak is listed, but is then turned to false here with its own message.
        if ((fireType.equalsIgnoreCase("FireBreak")) && (moduleData.useModuleFireBreak == false)) {
            ok = false;
            String ste = "Unable to parse a good value of attribute 'FireType' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                         "The FireType are FireBreak and but the fireBreak Module is not activated.\r\n"+
                         "<DestroyEffects>...\r\n"+
                         "    <DestroyEffect ...\r\n"+
                         "        FireType = \""+"\"\r\n"+
                         "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.checkFireType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        
        // A BurnedOut fire type combined with WhenFireBurnedOut=True is rejected. This can add a
        // second message after the list-lookup one.
        if ((fireType.equalsIgnoreCase("BurnedOut")) && (whenFireBurnedOut == true)) {
            ok = false;
            String ste = "Unable to parse a good value of attribute 'FireType' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                         "The FireType are BurnedOut and whenFireBurnedOut = true that is not allowed.\r\n"+
                         "<DestroyEffects>...\r\n"+
                         "    <DestroyEffect ...\r\n"+
                         "        FireType = \""+"\"\r\n"+
                         "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.checkFireType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        
        return ok;
    }
    //---------------------------------------

    //--- FireRadie ---------------------------------
    public int fireRadie = 0;
    public void setFireRadie(int fireRadie) {
        this.fireRadie = fireRadie;
    }
    public void parseFireRadie(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            // Parsed as a whole number. Text such as "2.5" throws NumberFormatException and leaves
            // fireRadie unchanged, and the failure is reported.
            fireRadie = (new Integer((String)ht.get("FireRadie".toUpperCase()))).intValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'FireRadie'");
            String ste = "Unable to parse attribute 'FireType' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                    "<DestroyEffects>...\r\n"+
                    "    <DestroyEffect ...\r\n"+
                    "        FireRadie = \""+"\"\r\n"+
                    "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseFireRadie.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    //---------------------------------------

    //--- UnitType --------------------------------
    public String unitType = "";
    /**
     * Index of the matching entry in DestroyEffectUnitControlTextIDStArray. It is 0 both for an
     * empty unit type and for the first array entry.
     */
    public int unitTypeIDNr = 0;
    public String getUnitType() {
        return unitType;
    }
    /**
     * A null unit type is stored but changes no index. A name that matches nothing also leaves
     * unitTypeIDNr as it was.
     */
    public void setUnitType(String unitType) {
        this.unitType = unitType;
        if (unitType != null) {
            // The empty string maps to index 0 without searching the array.
            if (unitType.equalsIgnoreCase("")) {
                unitTypeIDNr = 0;
            } else {
                // The loop is meant to stop early by setting i to the length of FireControlText
                // rather than of this array, so how far it runs depends on the relative sizes of
                // the two arrays.
                for (int i=0; i<DestroyEffectConstantsInterface.DestroyEffectUnitControlTextIDStArray.length; i++) {
                    if (unitType.equalsIgnoreCase(DestroyEffectConstantsInterface.DestroyEffectUnitControlTextIDStArray[i])) {
                        unitTypeIDNr = i;
                        i = FireConstantsInterface.FireControlText.length;
                    }
                }
            }
        }
    }
    /**
     * Same pattern as parseFireType. A missing key or the text "null" is reported and leaves
     * unitType at its "" default.
     */
    private void parseUnitType(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            st = (String)ht.get("UnitType".toUpperCase());
            if (st.equalsIgnoreCase("null")) throw new Exception();
            setUnitType(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'UnitType', st='" + st + "'");
            String ste = "Unable to parse attribute 'UnitType' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                    "<DestroyEffects>...\r\n"+
                    "    <DestroyEffect ...\r\n"+
                    "        UnitType = \""+"\"\r\n"+
                    "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseUnitType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    /**
     * A null unitType fails, an empty one passes, and any other value passes only if it matches an
     * entry of DestroyEffectUnitControlTextIDStArray, ignoring case.
     */
    public boolean checkUnitType(ConfigCheckInterface configCheck) {
        boolean ok = false;
        // Null is left with ok=false, so the error message below is the only effect of this case.
        if (unitType == null) {
        } else if (unitType.equalsIgnoreCase("")) {
            ok = true;
        } else {
            for (int i=0; i<DestroyEffectConstantsInterface.DestroyEffectUnitControlTextIDStArray.length; i++) {
                if (unitType.equalsIgnoreCase(DestroyEffectConstantsInterface.DestroyEffectUnitControlTextIDStArray[i])) {
                    ok = true;
                    i = FireConstantsInterface.FireControlText.length;
                }
            }
        }
        if (ok == false) {
            String ste = "Unable to parse attribute 'UnitType' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                         "The Fire state does not exist.\r\n"+
                         "<DestroyEffects>...\r\n"+
                         "    <DestroyEffect ...\r\n"+
                         "        UnitType = \""+"\"\r\n"+
                         "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.checkUnitType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        return ok;
    }
    //---------------------------------------

    //--- UnitRadie ----------------------------------
    public int unitRadie = 0;
    public void setUnitRadie(int unitRadie) {
        this.unitRadie = unitRadie;
    }
    public void parseUnitRadie(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            // Same whole-number parsing as parseFireRadie, and a failure is reported to
            // configCheck.
            unitRadie = (new Integer((String)ht.get("UnitRadie".toUpperCase()))).intValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'UnitRadie'");
            String ste = "Unable to parse attribute 'FireType' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                         "<DestroyEffects>...\r\n"+
                         "    <DestroyEffect ...\r\n"+
                         "        UnitRadie = \""+"\"\r\n"+
                         "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseUnitRadie.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    //---------------------------------------
    
    //--- Object type --------------------------------
    public String objectType = "";
    public String getObjectType() {
        return objectType;
    }
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }
    /**
     * The object type is stored as any non-"null" text. checkObjectType below does not check it
     * against anything.
     */
    private void parseObjectType(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            st = (String)ht.get("ObjectType".toUpperCase());
            if (st.equalsIgnoreCase("null")) throw new Exception();
            setObjectType(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ObjectType', st='" + st + "'");
            String ste = "Unable to parse attribute 'ObjectType' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                    "<DestroyEffects>...\r\n"+
                    "    <DestroyEffect ...\r\n"+
                    "        ObjectType = \""+"\"\r\n"+
                    "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseObjectType.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    /**
     * Always returns true, and checkAllProperties does not call it.
     */
    public boolean checkObjectType() {
        boolean ok = true;
        
        return ok;
    }
    //---------------------------------------

    //--- ObjectRadie ----------------------------------
    public int objectRadie = 0;
    public void setObjectRadie(int objectRadie) {
        this.objectRadie = objectRadie;
    }
    public void parseObjectRadie(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            // Same whole-number parsing and reporting as the other radius attributes.
            objectRadie = (new Integer((String)ht.get("ObjectRadie".toUpperCase()))).intValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ObjectRadie'");
            String ste = "Unable to parse attribute 'FireType' for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                         "<DestroyEffects>...\r\n"+
                         "    <DestroyEffect ...\r\n"+
                         "        ObjectRadie = \""+"\"\r\n"+
                         "Detected by com.belsanex.c3fire.global.destroyEffect.DestroyEffect.parseObjectRadie.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    //---------------------------------------

    //--- size --------------------------
    public int size = 0;
    //-----------------------------------

    //--- constructors --------------------------------------------------------
    public DestroyEffect() {
        // Every field keeps its declared default until setDestroyEffect or the setters run.
        initLoggers();
    }
    /**
     * Sets the name and number directly, without the checks or foot texts that parsing would
     * produce.
     */
    public DestroyEffect(int idNr, String idName) {
        initLoggers();
        this.idNr = idNr;
        this.idName = idName;
    }
    //-------------------------------------------------------------------------

    //--- setDestroyEffect --------------------------------------------------------------
    public void setDestroyEffect(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
        // Each parser catches its own failures, so one bad attribute does not stop the rest from
        // being parsed. The outer catch only logs exceptions that escape, such as a
        // ClassCastException from a non-String value or key.
        try {
            // IDName is parsed first because later error messages include idName and would
            // otherwise show the "" default.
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

            // Runs last so that the reports on unknown attribute names follow the value errors.
            checkIfPropertyNameError(dataHT, moduleData, configCheck);
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }
    //-------------------------------------------------------------------------

    private void checkIfPropertyNameError(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
        // Every key in the table is checked, so a table with no keys produces no messages.
        Enumeration enumer = dataHT.keys();
        String propertyName;
        boolean error;
        while (enumer.hasMoreElements()) {
            // Keys are cast to String; a key of another type throws ClassCastException, which
            // setDestroyEffect's catch only logs.
            propertyName = (String)enumer.nextElement();
            //-------------------------------------------
            error = true;
            // Exactly the twelve attributes parsed by setDestroyEffect are accepted, in any letter
            // case. IDNr is not among them, so an IDNr key in the table is reported as not valid.
            if      (propertyName.equalsIgnoreCase("IDName"))                       error = false;
            else if (propertyName.equalsIgnoreCase("Description"))                  error = false;
            
            else if (propertyName.equalsIgnoreCase("DestroyTime"))                  error = false;
            
            else if (propertyName.equalsIgnoreCase("WhenFireBurnedOut"))            error = false;
            else if (propertyName.equalsIgnoreCase("WhenInFire"))                   error = false;
            else if (propertyName.equalsIgnoreCase("WhenInFireAndOutOfWater"))      error = false;
            
            else if (propertyName.equalsIgnoreCase("FireType"))                     error = false;
            else if (propertyName.equalsIgnoreCase("FireRadie"))                    error = false;
            
            else if (propertyName.equalsIgnoreCase("UnitType"))                     error = false;
            else if (propertyName.equalsIgnoreCase("UnitRadie"))                    error = false;
            
            else if (propertyName.equalsIgnoreCase("ObjectType"))                   error = false;
            else if (propertyName.equalsIgnoreCase("ObjectRadie"))                  error = false;
            //------------------------------------------
            if (error) {
                String st = "Error while parsing attribute \"" + propertyName + "\" for element <DestroyEffect> with name '"+idName+"'.\r\n"+
                            "Not a valid attribute name!\r\n"+
                            "<DestroyEffects>...\r\n"+
                            "<DestroyEffect...\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        }
    }
    
    //--- close --------------------------------------------------
    protected void finalize() {
        // Runs the same cleanup as close().
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }
    /**
     * After this call idName and both loggers are null, so checkIDName fails and any later parse
     * failure cannot log until initLoggers is called again.
     */
    public void close() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }
    /**
     * Only reference fields are cleared; numeric and boolean settings keep their values.
     */
    private void closeAllGivenObjects() {
        idName = null;
        infoLog = null;
        errorLog = null;
    }
    private void closeAllCreatedObjects() {
        ;
    }
    //------------------------------------------------------------
    
    //--- check all properties --------------------
    public boolean checkAllProperties(ConfigCheckInterface configCheck, ModuleData moduleData, String destroyEffectIDNames[]) {
        boolean ok = true;
        // An empty name list is reported, but the other checks still run. destroyEffectIDNames
        // must not be null, or the length check throws.
        if (destroyEffectIDNames.length < 1) {
            configCheck.setFootText("No objectTypes defined!\r\nDetected by com.belsanex.c3fire.global.object.ObjectType.\r\n\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        // Each check is called separately instead of being joined with &&, so all three run and
        // report their own messages even after an earlier one has failed.
        if (checkIDName(configCheck, destroyEffectIDNames) == false) {ok = false;}
        if (checkFireType(configCheck, moduleData) == false) {ok = false;}
        if (checkUnitType(configCheck) == false) {ok = false;}
        return ok;
    }
    //---------------------------------------------
}
