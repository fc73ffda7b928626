/*
 * Holds one object type's settings, read from a table of attribute strings, and validates them
 * against the rest of the configuration. setObjectType runs a parse method per attribute; each
 * turns the string into a field and sends error text to the ConfigCheckInterface. Module flags in
 * ModuleData decide which optional attributes are read. checkAllProperties then tests the fields
 * against the lists of all type, destroy effect and fire spread field names and returns false if
 * any test failed. Some parse methods leave error flags and raw text that later checks read, so
 * parsing must come before checking on the same instance.
 */
package com.belsanex.c3fire.global.object;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.awt.Button;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Transient fields (the loggers, the parse error flags and raw strings, and image) are not
 * serialized. After deserialization they hold null or false, so initLoggers must be called again
 * before any parse or load method, because those methods log through errorLog.
 */
public class ObjectType implements Serializable {
    // ************************************** Start Private Fields *****************************************
    // Objects
    private transient Logger infoLog;
    private transient Logger errorLog;

    /**
     * Logger.getLogger returns the same logger for the same name, so every ObjectType writes to
     * the same two loggers. Both constructors call this method, and it is also how loggers come
     * back after close or deserialization.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    // *************************************** Start Public Fields *****************************************

    // ----------------------------------------- IDName -----------------------------------------

    public String idName = "";

    public void setIDName(String idName) {
        this.idName = idName;
    }

    /**
     * Reads IDName into idName. A missing key leaves st null, so the equalsIgnoreCase call throws
     * and lands in the catch. The literal text "null" in any case also lands there. Both cases
     * keep the previous idName. Any other string is stored as is, including an empty one, which
     * checkIDName rejects later.
     */
    private void parseIDName(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            // Lookups use upper-cased keys, such as IDNAME here, so the table must be filled with
            // upper-cased attribute names. A key stored as "IdName" would not be found by any
            // parse method.
            st = (String) ht.get("IDName".toUpperCase());
            if (st.equalsIgnoreCase("null")) throw new Exception();
            setIDName(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'IDName', st='" + st + "'");

            // The message quotes idName, which still holds its previous value here (empty for a
            // new instance), not the text that failed.
            String ste = "Unable to parse attribute 'IDName' for some element <ObjectType> "
                    + "with name = '" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        IDName = \"\"\r\n";
            // Every problem in this class reaches configCheck at MESSAGE_TYPE_ERROR. The log line
            // above is separate and goes to the shared ErrorLog logger.
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Passes when idName is non-empty and appears at most once, ignoring case, in
     * objectTypeIDNames, which is expected to contain this type's own name. The first match counts
     * as this type itself. For idName "Truck" and the list ["truck","pump","TRUCK"], index 0 sets
     * found and index 2 reports the duplicate and returns false. A name absent from the list
     * passes without a message. Every element must be non-null.
     */
    public boolean checkIDName(ConfigCheckInterface configCheck, String[] objectTypeIDNames) {
        boolean ok = true;
        if (idName == null || idName.length() < 1) {
            String st = "Unable to parse attribute 'IDName' for element <ObjectType> "
                    + "with name = '" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        IDName = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.object.ObjectType.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else {
            boolean found = false;
            for (int i = 0; i < objectTypeIDNames.length; i++) {
                if (objectTypeIDNames[i].equalsIgnoreCase(idName)) {
                    if (found) {
                        String st = "Value \"" + idName + "\" already existing in an attribute 'IDName' for some element <ObjectType>.\r\n"
                                + "<ObjectTypes>...\r\n"
                                + "    <ObjectType ...\r\n"
                                + "        IDName = \"" + idName + "\"\r\n"
                                + "Detected by com.belsanex.c3fire.global.object.ObjectType.\r\n\r\n";
                        configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                        ok = false;
                        // Setting i to the array length ends the loop at the first duplicate, so
                        // only one message is added however many copies exist.
                        i = objectTypeIDNames.length;
                    } else {
                        found = true;
                    }
                }
            }
        }
        return ok;
    }

    // ------------------------------------------ IDNr ------------------------------------------

    public int idNr = 0;

    public void setIDNr(int idNr) {
        this.idNr = idNr;
    }

    /**
     * Not called by setObjectType. On a missing or non-numeric value it only logs, adds no footer
     * message, and keeps the previous idNr. new Integer accepts a plain decimal integer such as
     * "7"; "7.0" fails.
     */
    public void parseIDNr(Hashtable ht) {
        try {
            idNr = new Integer((String) ht.get("IDNr".toUpperCase()));
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'IDNr'.");
        }
    }

    // ----------------------------------------- Description -----------------------------------------

    private String description = "";

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Follows the parseIDName pattern. An empty string is accepted, and only a missing key or the
     * literal "null" is reported. setObjectType calls it for every element, so each element needs
     * a Description attribute.
     */
    private void parseDescription(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            st = (String) ht.get("Description".toUpperCase());
            if (st.equalsIgnoreCase("null")) throw new Exception();
            setDescription(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'Description', st='" + st + "'");
            String ste = "Unable to parse attribute 'Description' for some element <ObjectType> "
                    + "with name = '" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        Description = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.object.ObjectType.parseDescription.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    // ----------------------------------------- FireSpeed -----------------------------------------

    public float fireSpeed = 0;

    public void setFireSpeed(float fireSpeed) {
        this.fireSpeed = fireSpeed;
    }

    /**
     * Reports two kinds of problem: text that new Float cannot read (or a missing key) in the
     * catch, and a negative result afterwards. On a read failure fireSpeed keeps its old value, 0
     * for a new instance, so the sign test adds no second message. Example: "-2" parses to -2.0,
     * passes the try, is reported by the sign test and stays stored. "fast" is reported once, by
     * the catch.
     */
    public void parseFireSpeed(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            fireSpeed = new Float((String) ht.get("FireSpeed".toUpperCase()));
        } catch (Exception e) {
            String ste = "Unable to parse attribute 'FireSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    FireSpeed = \"" + (String) ht.get("FireSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        if (fireSpeed < 0) {
            String ste = "Unable to parse attribute 'FireSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    FireSpeed = \"" + (String) ht.get("FireSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    // ----------------------------------------- UnitSpeed -----------------------------------------

    public float unitSpeed = 1;

    public void setUnitSpeed(float unitSpeed) {
        this.unitSpeed = unitSpeed;
    }

    /**
     * Only logs on failure, with no footer message, and keeps the previous value, which is 1 for a
     * new instance. setObjectType does not call it, and it makes no range test.
     */
    public void parseUnitSpeed(Hashtable ht) {
        try {
            unitSpeed = new Float((String) ht.get("UnitSpeed".toUpperCase()));
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'UnitSpeed'.");
        }
    }

    // ----------------------------------------- WaterRefillSpeed -----------------------------------------

    public float waterRefillSpeed = 0;

    public void setWaterRefillSpeed(float waterRefillSpeed) {
        this.waterRefillSpeed = waterRefillSpeed;
    }

    /**
     * Same two-step pattern as parseFireSpeed: the catch handles unreadable or missing text, then
     * a separate test handles values below 0. setObjectType calls it only when the water module
     * flag is on and the attribute is present.
     */
    public void parseWaterRefillSpeed(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            waterRefillSpeed = new Float((String) ht.get("WaterRefillSpeed".toUpperCase()));
        } catch (Exception e) {
            String ste = "Unable to parse attribute 'WaterRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    WaterRefillSpeed = \"" + (String) ht.get("WaterRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        if (waterRefillSpeed < 0) {
            String ste = "Unable to parse attribute 'WaterRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    WaterRefillSpeed = \"" + (String) ht.get("WaterRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    // ----------------------------------------- FuelRefillSpeed -----------------------------------------

    public float fuelRefillSpeed = 0;

    public void setFuelRefillSpeed(float fuelRefillSpeed) {
        this.fuelRefillSpeed = fuelRefillSpeed;
    }

    /**
     * Same pattern as parseFireSpeed. Zero is allowed; the second test reports only values below
     * 0. setObjectType calls it only while the fuel logistics module is on.
     */
    public void parseFuelRefillSpeed(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            fuelRefillSpeed = new Float((String) ht.get("FuelRefillSpeed".toUpperCase()));
        } catch (Exception e) {
            String ste = "Unable to parse attribute 'FuelRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    FuelRefillSpeed = \"" + (String) ht.get("FuelRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        if (fuelRefillSpeed < 0) {
            String ste = "Unable to parse attribute 'FuelRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    FuelRefillSpeed = \"" + (String) ht.get("FuelRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Fails for a positive rate while the fuel logistics module is off; zero or a negative value
     * passes here. With the same ModuleData, setObjectType never parses this attribute with the
     * module off. A positive value in that state therefore comes from setFuelRefillSpeed or from
     * writing the public field.
     */
    public boolean checkFuelRefillSpeed(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = true;
        if (fuelRefillSpeed > 0 && moduleData.useModuleLogisticsFuel == false) {
            String st = "Unable to parse attribute 'FuelRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'\r\n"
                    + "The attribute 'FuelRefillSpeed' is defined but "
                    + "Module LogisticsFuel are not activated.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        FuelRefillSpeed = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkFuelRefillSpeed\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    // ----------------------------------------- PowerRefillSpeed -----------------------------------------

    public float powerRefillSpeed = 0;

    public void setPowerRefillSpeed(float powerRefillSpeed) {
        this.powerRefillSpeed = powerRefillSpeed;
    }

    /**
     * Same pattern as parseFireSpeed, applied to PowerRefillSpeed. setObjectType calls it only
     * while useModulePower is on.
     */
    public void parsePowerRefillSpeed(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            powerRefillSpeed = new Float((String) ht.get("PowerRefillSpeed".toUpperCase()));
        } catch (Exception e) {
            String ste = "Unable to parse attribute 'PowerRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    PowerRefillSpeed = \"" + (String) ht.get("PowerRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        if (powerRefillSpeed < 0) {
            String ste = "Unable to parse attribute 'PowerRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    PowerRefillSpeed = \"" + (String) ht.get("PowerRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    public boolean checkPowerRefillSpeed(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = true;
        // Tied to useModulePower. A positive power rate with that flag off adds one error message
        // and fails.
        if (powerRefillSpeed > 0 && moduleData.useModulePower == false) {
            String st = "Unable to parse attribute 'PowerRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'\r\n"
                    + "The attribute 'PowerRefillSpeed' is defined but "
                    + "Module LogisticsPower are not activated.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        PowerRefillSpeed = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkPowerRefillSpeed\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    // ----------------------------------------- AidRefillSpeed -----------------------------------------

    public float aidRefillSpeed = 0;

    public void setAidRefillSpeed(float aidRefillSpeed) {
        this.aidRefillSpeed = aidRefillSpeed;
    }

    /**
     * Same pattern as parseFireSpeed, applied to AidRefillSpeed. setObjectType calls it only while
     * useModuleAid is on.
     */
    public void parseAidRefillSpeed(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            aidRefillSpeed = new Float((String) ht.get("AidRefillSpeed".toUpperCase()));
        } catch (Exception e) {
            String ste = "Unable to parse attribute 'AidRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    AidRefillSpeed = \"" + (String) ht.get("AidRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        if (aidRefillSpeed < 0) {
            String ste = "Unable to parse attribute 'AidRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    AidRefillSpeed = \"" + (String) ht.get("AidRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    public boolean checkAidRefillSpeed(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = true;
        // Tied to useModuleAid. A positive aid rate with that flag off adds one error message and
        // fails.
        if (aidRefillSpeed > 0 && moduleData.useModuleAid == false) {
            String st = "Unable to parse attribute 'AidRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'\r\n"
                    + "The attribute 'AidRefillSpeed' is defined but "
                    + "Module LogisticsAid are not activated.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        AidRefillSpeed = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkAidRefillSpeed\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    // ----------------------------------------- AmmunitionStopValue -----------------------------------------

    public float ammunitionStopValue = 0;

    public void setAmmunitionStopValue(float ammunitionStopValue) {
        this.ammunitionStopValue = ammunitionStopValue;
    }

    /**
     * Accepts the closed range 0 to 1: "0", "0.25" and "1" pass, while "1.5" and "-0.1" are
     * reported by the range test. It is the only attribute here with an upper bound. An
     * out-of-range value stays stored after the report.
     */
    public void parseAmmunitionStopValue(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            ammunitionStopValue = new Float((String) ht.get("AmmunitionStopValue".toUpperCase()));
        } catch (Exception e) {
            String ste = "Unable to parse attribute 'AmmunitionStopValue' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    AmmunitionStopValue = \""
                    + (String) ht.get("AmmunitionStopValue".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        if (ammunitionStopValue < 0 || ammunitionStopValue > 1) {
            String ste = "Value error for attribute 'AmmunitionStopValue' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    AmmunitionStopValue = \""
                    + (String) ht.get("AmmunitionStopValue".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Uses the same useModuleAmmunition flag as checkAmmunitionRefillSpeed, so both ammunition
     * attributes are rejected together when that module is off.
     */
    public boolean checkAmmunitionStopValue(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = true;
        if (ammunitionStopValue > 0 && moduleData.useModuleAmmunition == false) {
            String st = "Unable to parse attribute 'AmmunitionStopValue' for element <ObjectType> "
                    + "with IDName ='" + idName + "'\r\n"
                    + "The attribute 'AmmunitionStopValue' is defined but "
                    + "Module LogisticsAmmunition are not activated.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        AmmunitionStopValue = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkAmmunitionStopValue\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    // ----------------------------------------- AmmunitionRefillSpeed -----------------------------------------

    public float ammunitionRefillSpeed = 0;

    public void setAmmunitionRefillSpeed(float ammunitionRefillSpeed) {
        this.ammunitionRefillSpeed = ammunitionRefillSpeed;
    }

    /**
     * Besides the footer message, a read failure here also logs a warning to errorLog, which the
     * other refill parsers do not do.
     */
    public void parseAmmunitionRefillSpeed(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            ammunitionRefillSpeed = new Float((String) ht.get("AmmunitionRefillSpeed".toUpperCase()));
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'AmmunitionRefillSpeed'.");
            String ste = "Unable to parse attribute 'AmmunitionRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    AmmunitionRefillSpeed = \""
                    + (String) ht.get("AmmunitionRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        if (ammunitionRefillSpeed < 0) {
            String ste = "Unable to parse attribute 'AmmunitionRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    AmmunitionRefillSpeed = \""
                    + (String) ht.get("AmmunitionRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    public boolean checkAmmunitionRefillSpeed(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = true;
        if (ammunitionRefillSpeed > 0 && moduleData.useModuleAmmunition == false) {
            String st = "Unable to parse attribute 'AmmunitionRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'\r\n"
                    + "The attribute 'AmmunitionRefillSpeed' is defined but "
                    + "Module LogisticsAmmunition are not activated.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        AmmunitionRefillSpeed = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkAmmunitionRefillSpeed\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    // ----------------------------------------- SandbagRefillSpeed -----------------------------------------

    public float sandbagRefillSpeed = 0;

    public void setSandbagRefillSpeed(float sandbagRefillSpeed) {
        this.sandbagRefillSpeed = sandbagRefillSpeed;
    }

    /**
     * Same pattern as parseFireSpeed, applied to SandbagRefillSpeed. setObjectType calls it only
     * while useModuleSandbag is on.
     */
    public void parseSandbagRefillSpeed(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            sandbagRefillSpeed = new Float((String) ht.get("SandbagRefillSpeed".toUpperCase()));
        } catch (Exception e) {
            String ste = "Unable to parse attribute 'SandbagRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    SandbagRefillSpeed = \"" + (String) ht.get("SandbagRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        if (sandbagRefillSpeed < 0) {
            String ste = "Unable to parse attribute 'SandbagRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    SandbagRefillSpeed = \"" + (String) ht.get("SandbagRefillSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    public boolean checkSandbagRefillSpeed(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = true;
        // Tied to useModuleSandbag. A positive sandbag rate with that flag off adds one error
        // message and fails.
        if (sandbagRefillSpeed > 0 && moduleData.useModuleSandbag == false) {
            String st = "Unable to parse attribute 'SandbagRefillSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'\r\n"
                    + "The attribute 'SandbagRefillSpeed' is defined but "
                    + "Module LogisticsSandbag are not activated.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        SandbagRefillSpeed = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkSandbagRefillSpeed\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    // ----------------------------------------- UnitMovementSpeed -----------------------------------------

    public float unitMovementSpeed = 0;

    public void setUnitMovementSpeed(float unitMovementSpeed) {
        this.unitMovementSpeed = unitMovementSpeed;
    }

    /**
     * setObjectType calls this whenever the attribute is present, with no module flag involved.
     * Negative values are reported here. Zero passes here but fails checkUnitMovementSpeed.
     */
    public void parseUnitMovementSpeed(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            unitMovementSpeed = new Float((String) ht.get("UnitMovementSpeed".toUpperCase()));
        } catch (Exception e) {
            String ste = "Unable to parse attribute 'UnitMovementSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    UnitMovementSpeed = \"" + (String) ht.get("UnitMovementSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        if (unitMovementSpeed < 0) {
            String ste = "Unable to parse attribute 'UnitMovementSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    UnitMovementSpeed = \"" + (String) ht.get("UnitMovementSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Returns true only for a strictly positive speed, and adds no footer message itself. A type
     * without a UnitMovementSpeed attribute keeps the default 0, so checkAllProperties returns
     * false for it. Example: 0.5 passes; 0 and -1 fail.
     */
    public boolean checkUnitMovementSpeed(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = false;
        if (unitMovementSpeed > 0) {
            ok = true;
        }
        return ok;
    }

    // ----------------------------------------- PeopleTransportEnterLeaveSpeed -----------------------------------------

    public float peopleTransportEnterLeaveTime = 0;

    public void setPeopleTransportEnterLeaveTime(float peopleTransportEnterLeaveTime) {
        this.peopleTransportEnterLeaveTime = peopleTransportEnterLeaveTime;
    }

    /**
     * Reads the attribute named PeopleTransportEnterLeaveSpeed into peopleTransportEnterLeaveTime.
     * The attribute name is the one the table and checkIfPropertyNameError use. Otherwise it
     * follows the parseFireSpeed pattern.
     */
    public void parsePeopleTransportEnterLeaveTime(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            peopleTransportEnterLeaveTime = new Float((String) ht.get("PeopleTransportEnterLeaveSpeed".toUpperCase()));
        } catch (Exception e) {
            String ste = "Unable to parse attribute 'PeopleTransportEnterLeaveSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    PeopleTransportEnterLeaveSpeed = \"" + (String) ht.get("PeopleTransportEnterLeaveSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
        if (peopleTransportEnterLeaveTime < 0) {
            String ste = "Unable to parse attribute 'PeopleTransportEnterLeaveSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "<ObjectType...\r\n"
                    + "    PeopleTransportEnterLeaveSpeed = \"" + (String) ht.get("PeopleTransportEnterLeaveSpeed".toUpperCase()) + "\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    public boolean checkPeopleTransportEnterLeaveTime(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = true;
        // Tied to useModulePeople, the flag that also gates the two boolean people-transport
        // attributes in setObjectType.
        if (peopleTransportEnterLeaveTime > 0 && moduleData.useModulePeople == false) {
            String st = "Unable to parse attribute 'PeopleTransportEnterLeaveSpeed' for element <ObjectType> "
                    + "with IDName ='" + idName + "'\r\n"
                    + "The attribute 'PeopleTransportEnterLeaveTime' is defined but "
                    + "Module LogisticsPeople are not activated.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        PeopleTransportEnterLeaveSpeed = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkPeopleTransportEnterLeaveSpeed\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    // ----------------------------------------- PeopleTransportUnload -----------------------------------------

    private transient String peopleTransportUnloadSt = "";
    /**
     * parsePeopleTransportUnload writes the raw text and this flag, and checkPeopleTransportUnload
     * reads them on the same instance. Being transient, both reset to null and false after
     * deserialization.
     */
    private transient boolean peopleTransportUnloadError = false;

    /**
     * The parsed setting. It is true only when the text was "true" in some letter case.
     */
    private boolean peopleTransportUnload = false;

    /**
     * Maps "true" in any letter case to true and "false" in any case to false. Any other text,
     * such as "yes" or "1", stores false and raises the error flag, which
     * checkPeopleTransportUnload turns into a footer message. A missing key makes equalsIgnoreCase
     * throw, and the catch raises the flag as well.
     */
    private void parsePeopleTransportUnload(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            peopleTransportUnloadSt = (String) ht.get("PeopleTransportUnload".toUpperCase());
            if (peopleTransportUnloadSt.equalsIgnoreCase("True")) {
                setPeopleTransportUnload(true);
            } else if (peopleTransportUnloadSt.equalsIgnoreCase("False")) {
                setPeopleTransportUnload(false);
            } else {
                if (peopleTransportUnloadSt != null) {
                    peopleTransportUnloadError = true;
                    setPeopleTransportUnload(false);
                }
            }
        } catch (Exception e) {
            peopleTransportUnloadError = true;
            if (peopleTransportEnterLeaveTime < 0) {
                String ste = "Unable to parse attribute 'PeopleTransportUnload' for element <ObjectType> "
                        + "with IDName ='" + idName + "'.\r\n"
                        + "<ObjectTypes>...\r\n"
                        + "<ObjectType...\r\n"
                        + "    PeopleTransportUnload = \"" + (String) ht.get("PeopleTransportUnload".toUpperCase()) + "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        }
    }

    /**
     * Reports the flag raised during parsing and quotes the raw text kept in
     * peopleTransportUnloadSt. Only the parse method sets the flag, so this must run after
     * setObjectType on the same instance to see anything.
     */
    public boolean checkPeopleTransportUnload(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = true;
        if (peopleTransportUnloadError == true) {
            String st = "Error while parsing attribute 'PeopleTransportUnload' for objectType with IDName =\"" + idName + "\"\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        PeopleTransportUnload = \"" + peopleTransportUnloadSt + "\"\r\n"
                    + "Detected by om.belsanex.c3fire.global.object.ObjectType.checkPeopleTransportUnload.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    public void setPeopleTransportUnload(boolean peopleTransportUnload) {
        this.peopleTransportUnload = peopleTransportUnload;
    }

    public boolean getPeopleTransportUnload() {
        return peopleTransportUnload;
    }

    // ----------------------------------------- PeopleTransportAlwaysSendNrOfPeople -----------------------------------------

    private transient String peopleTransportAlwaysSendNrOfPeopleSt = "";
    private transient boolean peopleTransportAlwaysSendNrOfPeopleError = false;

    /**
     * The parsed setting. It is true only when the text was "true" in some letter case, and false
     * by default.
     */
    private boolean peopleTransportAlwaysSendNrOfPeople = false;

    /**
     * Same three-way mapping as parsePeopleTransportUnload: "true" and "false" in any case are
     * stored, and any other text stores false and raises peopleTransportAlwaysSendNrOfPeopleError
     * for the later check.
     */
    private void parsePeopleTransportAlwaysSendNrOfPeople(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            peopleTransportAlwaysSendNrOfPeopleSt = (String) ht.get("PeopleTransportAlwaysSendNrOfPeople".toUpperCase());
            if (peopleTransportAlwaysSendNrOfPeopleSt.equalsIgnoreCase("True")) {
                setPeopleTransportAlwaysSendNrOfPeople(true);
            } else if (peopleTransportAlwaysSendNrOfPeopleSt.equalsIgnoreCase("False")) {
                setPeopleTransportAlwaysSendNrOfPeople(false);
            } else {
                if (peopleTransportAlwaysSendNrOfPeopleSt != null) {
                    peopleTransportAlwaysSendNrOfPeopleError = true;
                    setPeopleTransportAlwaysSendNrOfPeople(false);
                }
            }
        } catch (Exception e) {
            peopleTransportAlwaysSendNrOfPeopleError = true;
            if (peopleTransportEnterLeaveTime < 0) {
                String ste = "Unable to parse attribute 'PeopleTransportAlwaysSendNrOfPeople' for element <ObjectType> "
                        + "with IDName ='" + idName + "'.\r\n"
                        + "<ObjectTypes>...\r\n"
                        + "<ObjectType...\r\n"
                        + "    PeopleTransportAlwaysSendNrOfPeople = \"" + (String) ht.get("PeopleTransportAlwaysSendNrOfPeople".toUpperCase()) + "\"\r\n";
                configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        }
    }

    /**
     * Turns the flag raised during parsing into one error message quoting the raw text. It has
     * nothing to report unless the parse ran on this instance.
     */
    public boolean checkPeopleTransportAlwaysSendNrOfPeople(ConfigCheckInterface configCheck, ModuleData moduleData) {
        boolean ok = true;
        if (peopleTransportAlwaysSendNrOfPeopleError == true) {
            String st = "Error while parsing attribute 'PeopleTransportAlwaysSendNrOfPeople' for objectType with IDName =\"" + idName + "\"\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        PeopleTransportAlwaysSendNrOfPeople = \"" + peopleTransportAlwaysSendNrOfPeopleSt + "\"\r\n"
                    + "Detected by om.belsanex.c3fire.global.object.ObjectType.checkPeopleTransportAlwaysSendNrOfPeople.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }

    public void setPeopleTransportAlwaysSendNrOfPeople(boolean peopleTransportAlwaysSendNrOfPeople) {
        this.peopleTransportAlwaysSendNrOfPeople = peopleTransportAlwaysSendNrOfPeople;
    }

    public boolean getPeopleTransportAlwaysSendNrOfPeople() {
        return peopleTransportAlwaysSendNrOfPeople;
    }

    // ----------------------------------------- destroyEffect -----------------------------------------

    public boolean destroyEffectActive = false;

    public int destroyEffectIDNr = 0;

    public void setDestroyEffectIDNr(int destroyEffectIDNr) {
        this.destroyEffectIDNr = destroyEffectIDNr;
    }

    private String destroyEffectIDName = "";

    public String getDestroyEffect() {
        return destroyEffectIDName;
    }

    /**
     * Keeps destroyEffectActive in step with the name: null or empty turns it off, and any other
     * text turns it on. checkAllProperties validates the name only while active, so an empty
     * DestroyEffect attribute disables both the effect and its lookup.
     */
    public void setDestroyEffect(String destroyEffectIDName) {
        this.destroyEffectIDName = destroyEffectIDName;
        if (destroyEffectIDName == null || destroyEffectIDName.length() == 0) {
            destroyEffectActive = false;
        } else {
            destroyEffectActive = true;
        }
    }

    /**
     * setObjectType calls this for every element without a presence test. An element lacking
     * DestroyEffect therefore gets an error message and keeps the previous name. Writing
     * DestroyEffect="" is how a type states it has no effect. The literal "null" is rejected like
     * a missing key.
     */
    private void parseDestroyEffect(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            st = (String) ht.get("DestroyEffect".toUpperCase());
            if (st.equalsIgnoreCase("null")) throw new Exception();
            setDestroyEffect(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'DestroyEffect', st='" + st + "'");

            String ste = "Unable to parse attribute 'DestroyEffect' for some element <ObjectType> "
                    + "with name = '" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        DestroyEffect = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.ObjectTypeData.parseDestroyEffect.parseDestroyEffect\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Requires the name to match, ignoring case, one entry of destroyEffectIDNames, whose entries
     * must be non-null. checkAllProperties calls this only while destroyEffectActive is set, and
     * that flag is set only for non-empty names, so from there the empty-name branch is not
     * reached. Setting i to the length stops the loop at the first match.
     */
    public boolean checkDestroyEffect(ConfigCheckInterface configCheck, String[] destroyEffectIDNames) {
        boolean ok = true;
        if (destroyEffectIDName == null || destroyEffectIDName.length() < 1) {
            String st = "Unable to parse attribute 'destroyEffectIDName' for element <ObjectType> "
                    + "with name = '" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        destroyEffectIDName = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkDestroyEffect\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else {
            boolean found = false;
            for (int i = 0; i < destroyEffectIDNames.length; i++) {
                if (destroyEffectIDNames[i].equalsIgnoreCase(destroyEffectIDName)) {
                    found = true;
                    i = destroyEffectIDNames.length;
                }
            }
            if (found == false) {
                String st = "Value \"" + destroyEffectIDName + "\" do not exist in any <DestroyEffects>.\r\n"
                        + "Found in some element <ObjectType>.\r\n"
                        + "<ObjectTypes>...\r\n"
                        + "    <ObjectType ...\r\n"
                        + "        destroyEffectIDName = \"" + destroyEffectIDName + "\"\r\n"
                        + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkDestroyEffect\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
            }
        }
        return ok;
    }

    // ----------------------------------------- FireSpreadField -----------------------------------------

    public int fireSpreadFieldIDNr = 0;

    public void setFireSpreadFieldIDNr(int fireSpreadFieldIDNr) {
        this.fireSpreadFieldIDNr = fireSpreadFieldIDNr;
    }

    private transient boolean fireSpreadFieldActiveError = false;
    /**
     * Normally derived by setFireSpreadField. setFireSpreadFieldActive and direct writes to this
     * public field can override it, and checkAllProperties reads this flag to decide whether to
     * check the name.
     */
    public boolean fireSpreadFieldActive = false;

    public boolean getFireSpreadFieldActive() {
        return fireSpreadFieldActive;
    }

    public void setFireSpreadFieldActive(boolean fireSpreadFieldActive) {
        this.fireSpreadFieldActive = fireSpreadFieldActive;
    }

    private String fireSpreadField = "";

    public String getFireSpreadField() {
        return fireSpreadField;
    }

    /**
     * Same on/off rule as setDestroyEffect: an empty or null name clears fireSpreadFieldActive,
     * and any other text sets it.
     */
    public void setFireSpreadField(String fireSpreadField) {
        this.fireSpreadField = fireSpreadField;
        if (fireSpreadField == null || fireSpreadField.length() == 0) {
            fireSpreadFieldActive = false;
        } else {
            fireSpreadFieldActive = true;
        }
    }

    /**
     * setObjectType calls this only while the fire spread field module is on, and then without a
     * presence test. With that module on, every element needs a FireSpreadField attribute. With it
     * off, the name stays empty and the field inactive.
     */
    private void parseFireSpreadField(Hashtable ht, ConfigCheckInterface configCheck) {
        String st = "";
        try {
            st = (String) ht.get("FireSpreadField".toUpperCase());
            if (st.equalsIgnoreCase("null")) throw new Exception();
            setFireSpreadField(st);
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'FireSpreadField', st='" + st + "'");
            String ste = "Unable to parse attribute 'FireSpreadField' for some element <ObjectType> "
                    + "with name = '" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        FireSpreadField = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.ObjectTypeData.parseFireSpreadField.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Same lookup as checkDestroyEffect, made against fireSpreadFields, which checkAllProperties
     * passes from its last argument. Entries must be non-null, and the loop stops at the first
     * case-insensitive match.
     */
    public boolean checkFireSpreadField(ConfigCheckInterface configCheck, String[] fireSpreadFields) {
        boolean ok = true;
        if (fireSpreadField == null || fireSpreadField.length() < 1) {
            String st = "Unable to parse attribute 'FireSpreadField' for element <ObjectType> "
                    + "with name = '" + idName + "'.\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        FireSpreadField = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkFireSpreadField\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        } else {
            boolean found = false;
            for (int i = 0; i < fireSpreadFields.length; i++) {
                if (fireSpreadFields[i].equalsIgnoreCase(fireSpreadField)) {
                    found = true;
                    i = fireSpreadFields.length;
                }
            }
            if (found == false) {
                String st = "Value \"" + fireSpreadField + "\" do not exist in any <DestroyEffects> "
                        + "for element <ObjectType> with name = '" + idName + "'.\r\n"
                        + "Found in some element <ObjectType>.\r\n"
                        + "<ObjectTypes>...\r\n"
                        + "    <ObjectType ...\r\n"
                        + "        FireSpreadField = \"" + fireSpreadField + "\"\r\n"
                        + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkFireSpreadField\r\n\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
            }
        }
        return ok;
    }

    // ----------------------------------------- valueMaterial -----------------------------------------

    public float valueMaterial = 0;

    public void setValueMaterial(float valueMaterial) {
        this.valueMaterial = valueMaterial;
    }

    public float getValueMaterial() {
        return valueMaterial;
    }

    /**
     * Parsed through Double and narrowed to float, so "2.5" gives 2.5f and a value beyond float
     * range becomes infinity. setObjectType calls it for every element, so a missing ValueMaterial
     * adds an error and keeps the previous value. No range test follows.
     */
    public void parseValueMaterial(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            valueMaterial = (float) Double.valueOf((String) ht.get("ValueMaterial".toUpperCase())
            ).doubleValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ValueMaterial'");
            String ste = "Unable to parse attribute 'ValueMaterial' for element <ObjectType> "
                    + "with IDName = " + idName + ".\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        ValueMaterial = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.ObjectTypeData.parseValueMaterial.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    // ----------------------------------------- valueEmotional -----------------------------------------

    public float valueEmotional = 0;

    public void setValueEmotional(float valueEmotional) {
        this.valueEmotional = valueEmotional;
    }

    public float getValueEmotional() {
        return valueEmotional;
    }

    /**
     * Same handling as parseValueMaterial: read as a double, narrowed to float, required on every
     * element, with no range test.
     */
    public void parseValueEmotional(Hashtable ht, ConfigCheckInterface configCheck) {
        try {
            valueEmotional = (float) Double.valueOf((String) ht.get("ValueEmotional".toUpperCase())).doubleValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'ValueEmotional'");
            String ste = "Unable to parse attribute 'ValueEmotional' for element <ObjectType> "
                    + "with IDName = " + idName + ".\r\n"
                    + "<ObjectTypes>...\r\n"
                    + "    <ObjectType ...\r\n"
                    + "        ValueEmotional = \"\"\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.ObjectTypeData.parseValueEmotional.\r\n\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    // ----------------------------------------- Image ------------------------------------

    public transient Image image = null;

    /**
     * Set by the three-argument constructor. Unlike image, it is not transient and is kept when
     * the object is serialized.
     */
    public int size = 0;

    // ****************************** Start Constructor *******************************

    public ObjectType() {
        // Loggers must exist before any parse method runs, because their catch blocks write to
        // errorLog. Every attribute keeps its field default until setObjectType fills it.
        this.initLoggers();
    }

    /**
     * Sets identity and size directly, without the checks the parse methods make. Other attributes
     * keep their field defaults, such as unitSpeed 1 and every refill speed 0.
     */
    public ObjectType(int idNr, String idName, int size) {
        this.initLoggers();
        this.idNr = idNr;
        this.idName = idName;
        this.size = size;
    }

    // ****************************** Start Methods *******************************

    public void setObjectType(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
        // Order matters. parseIDName runs first because later error messages and the default image
        // name quote idName. Module attributes are parsed only when present and only while their
        // module flag is on; absent ones keep their defaults. Description, DestroyEffect,
        // ValueMaterial and ValueEmotional are parsed unconditionally and report an error when
        // missing.
        try {
            parseIDName(dataHT, configCheck);
            parseDescription(dataHT, configCheck);
            // Runs after parseIDName, so a missing or empty Image attribute falls back to a name
            // built from the idName just read. For example, idName "tank" gives "tank12.gif".
            parseImageNameSt(dataHT);

            if ((String) dataHT.get("FireSpeed".toUpperCase()) != null) {
                parseFireSpeed(dataHT, configCheck);
            }
            if ((String) dataHT.get("UnitMovementSpeed".toUpperCase()) != null) {
                parseUnitMovementSpeed(dataHT, configCheck);
            }
            if (moduleData.useModuleLogisticsFuel == true) {
                if ((String) dataHT.get("FuelRefillSpeed".toUpperCase()) != null) {
                    parseFuelRefillSpeed(dataHT, configCheck);
                }
            }
            if (moduleData.useModulePower == true) {
                if ((String) dataHT.get("PowerRefillSpeed".toUpperCase()) != null) {
                    parsePowerRefillSpeed(dataHT, configCheck);
                }
            }
            if (moduleData.useModuleAid == true) {
                if ((String) dataHT.get("AidRefillSpeed".toUpperCase()) != null) {
                    parseAidRefillSpeed(dataHT, configCheck);
                }
            }
            if (moduleData.useModuleAmmunition == true) {
                if ((String) dataHT.get("AmmunitionRefillSpeed".toUpperCase()) != null) {
                    parseAmmunitionRefillSpeed(dataHT, configCheck);
                }
                if ((String) dataHT.get("AmmunitionStopValue".toUpperCase()) != null) {
                    parseAmmunitionStopValue(dataHT, configCheck);
                }
            }
            if (moduleData.useModuleSandbag == true) {
                if ((String) dataHT.get("SandbagRefillSpeed".toUpperCase()) != null) {
                    parseSandbagRefillSpeed(dataHT, configCheck);
                }
            }
            if (moduleData.useModulePeople == true) {
                if ((String) dataHT.get("PeopleTransportEnterLeaveSpeed".toUpperCase()) != null) {
                    parsePeopleTransportEnterLeaveTime(dataHT, configCheck);
                }
                if ((String) dataHT.get("PeopleTransportUnload".toUpperCase()) != null) {
                    parsePeopleTransportUnload(dataHT, configCheck);
                }
                if ((String) dataHT.get("PeopleTransportAlwaysSendNrOfPeople".toUpperCase()) != null) {
                    parsePeopleTransportAlwaysSendNrOfPeople(dataHT, configCheck);
                }
            }
            if (moduleData.useModuleLogisticsWater == true) {
                if ((String) dataHT.get("WaterRefillSpeed".toUpperCase()) != null) {
                    parseWaterRefillSpeed(dataHT, configCheck);
                }
            }

            // With this module on, the attribute is parsed without a presence test, unlike the
            // module attributes above.
            if (moduleData.useModuleFireSpreadField == true) {
                parseFireSpreadField(dataHT, configCheck);
            }

            parseDestroyEffect(dataHT, configCheck);
            parseValueMaterial(dataHT, configCheck);
            parseValueEmotional(dataHT, configCheck);

            // Runs last, after all values are stored. It only reports unknown attribute names and
            // changes no field.
            checkIfPropertyNameError(dataHT, moduleData, configCheck);

        } catch (Exception e) {
            // Reached only by exceptions the parse methods do not catch themselves, such as a null
            // moduleData. The remaining attributes are then left unparsed, and only a log line is
            // written, with no footer message.
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * Compares each key of the table, ignoring case, with the accepted attribute names. Any other
     * key, such as a misspelt "FireSped", adds one error message. moduleData is not consulted, so
     * a known attribute of a disabled module is accepted here even though setObjectType skipped
     * it. Every key must be a String.
     */
    private void checkIfPropertyNameError(Hashtable dataHT, ModuleData moduleData, ConfigCheckInterface configCheck) {
        Enumeration enumer = dataHT.keys();
        while (enumer.hasMoreElements()) {
            String propertyName = (String) enumer.nextElement();
            boolean error = true;
            if (propertyName.equalsIgnoreCase("IDName")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("Description")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("FireSpeed")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("FuelRefillSpeed")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("PowerRefillSpeed")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("AidRefillSpeed")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("AmmunitionRefillSpeed")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("AmmunitionStopValue")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("SandbagRefillSpeed")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("PeopleTransportUnload")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("PeopleTransportEnterLeaveSpeed")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("PeopleTransportAlwaysSendNrOfPeople")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("WaterRefillSpeed")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("DestroyEffect")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("UnitMovementSpeed")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("Image")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("AmmunitionStopValue")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("FireSpreadField")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("ValueMaterial")) {
                error = false;
            } else if (propertyName.equalsIgnoreCase("ValueEmotional")) {
                error = false;
            }


            if (error == true) {
                String st = "Error while parsing attribute \"" + propertyName + "\" for element <ObjectType>.\r\n"
                        + "Not a valid attribute name!\r\n"
                        + "<ObjectTypes>...\r\n"
                        + "  <ObjectType...\r\n"
                        + "Detected by com.belsanex.c3fire.global.object.ObjectType.checkIfPropertyNameError\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        }
    }

    // ----------------------------- loadImages -----------------------------

    public String imageNameSt = "";

    /**
     * An empty name falls back to idName followed by "12.gif". The argument must be non-null,
     * because its length is read.
     */
    public void setImageNameSt(String imageNameSt) {
        this.imageNameSt = imageNameSt;
        if (imageNameSt.length() == 0) {
            this.imageNameSt = idName + "12" + ".gif";
        }
    }

    /**
     * A missing Image key leaves imageNameSt null, so the length call throws. The catch logs that
     * and uses the same fallback name as an empty value. Because the field is first overwritten
     * with null, the fallback always replaces any earlier name.
     */
    public void parseImageNameSt(Hashtable ht) {
        try {
            imageNameSt = (String) ht.get("Image".toUpperCase());
            if (imageNameSt.length() == 0) {
                imageNameSt = idName + "12" + ".gif";
            }
        } catch (Exception e) {
            errorLog.warning("Unable to parse attribute 'Image'.");
            imageNameSt = idName + "12" + ".gif";
        }
    }

    /**
     * Resolves "pic/" plus imageNameSt against codeBase, waits until loading ends, and logs a null
     * codeBase or a malformed URL. MediaTracker needs a component, and a throwaway Button serves
     * that role. waitForAll blocks until the tracked image has finished loading or failed.
     */
    public void loadImages(URL codeBase, int size) {
        if (codeBase != null) {
            try {
                // Relative URL resolution: when codeBase's path ends in a slash, pic/ is appended
                // to that folder. Without the trailing slash, the last path segment is replaced
                // instead.
                URL url = new URL(codeBase, "pic/" + imageNameSt);
                image = Toolkit.getDefaultToolkit().getImage(url);
                MediaTracker mediaTracker = new MediaTracker(new Button());
                mediaTracker.addImage(image, 0);
                try {
                    mediaTracker.waitForAll();
                } catch (Exception e) {
                }

            } catch (Exception e) {
                errorLog.warning("Unable to load Image " + codeBase + "pic/" + imageNameSt);
            }
        } else {
            errorLog.warning("Unable to load Image codeBase == null");
        }
    }

    /**
     * Builds the path by plain string concatenation, so directory must end with a separator.
     * "data/" gives "data/pic/tank12.gif", while "data" gives "datapic/tank12.gif".
     */
    public void loadImageFile(String directory, int size) {
        try {
            image = Toolkit.getDefaultToolkit().getImage(directory + "pic/" + imageNameSt);
            MediaTracker mediaTracker = new MediaTracker(new Button());
            mediaTracker.addImage(image, 0);
            try {
                mediaTracker.waitForAll();
            } catch (Exception e) {
            }
        } catch (Exception e) {
            errorLog.warning("Unable to load Image " + directory + "pic/" + imageNameSt);
        }
    }

    /**
     * Runs the same release steps as close when the garbage collector finalizes the object.
     */
    protected void finalize() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    /**
     * Drops the references to idName, image and both loggers. Afterwards errorLog is null, so
     * initLoggers must be called again before any parse method, and later messages would quote a
     * null idName.
     */
    public void close() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    private void closeAllGivenObjects() {
        idName = null;
        image = null;
        infoLog = null;
        errorLog = null;
    }

    private void closeAllCreatedObjects() {
    }

    /**
     * Runs every check without stopping at the first failure, so one call collects all error
     * messages for this type, and returns false if any check failed. It depends on values and
     * flags set during setObjectType, so it must follow that call on the same instance. Destroy
     * effect and fire spread field names are checked only while their active flags are set.
     */
    public boolean checkAllProperties(ConfigCheckInterface configCheck, ModuleData moduleData, String[] objectTypeIDNames, String[] destroyEffectIDNames, String[] fireSpreadFieldIDNames) {
        boolean ok = true;
        // An empty type list is reported by each ObjectType checked against it. checkIDName still
        // runs afterwards and passes for a non-empty idName, since there is nothing to match.
        if (objectTypeIDNames.length < 1) {
            configCheck.setFootText("No objectTypes defined!\r\n"
                            + "Detected by com.belsanex.c3fire.global.object.ObjectType.\r\n\r\n",
                    ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        if (checkIDName(configCheck, objectTypeIDNames) == false) {
            ok = false;
        }
        if (checkFuelRefillSpeed(configCheck, moduleData) == false) {
            ok = false;
        }
        if (checkPowerRefillSpeed(configCheck, moduleData) == false) {
            ok = false;
        }
        if (checkAidRefillSpeed(configCheck, moduleData) == false) {
            ok = false;
        }
        if (checkAmmunitionRefillSpeed(configCheck, moduleData) == false) {
            ok = false;
        }
        if (checkAmmunitionStopValue(configCheck, moduleData) == false) {
            ok = false;
        }
        if (checkSandbagRefillSpeed(configCheck, moduleData) == false) {
            ok = false;
        }
        // Fails for a speed of 0 or less without adding a message of its own; see
        // checkUnitMovementSpeed.
        if (checkUnitMovementSpeed(configCheck, moduleData) == false) {
            ok = false;
        }
        if (checkPeopleTransportEnterLeaveTime(configCheck, moduleData) == false) {
            ok = false;
        }
        if (checkPeopleTransportUnload(configCheck, moduleData) == false) {
            ok = false;
        }
        if (checkPeopleTransportAlwaysSendNrOfPeople(configCheck, moduleData) == false) {
            ok = false;
        }
        // destroyEffectActive is false for an empty name, so an element that set DestroyEffect=""
        // is not checked against the effect list.
        if (destroyEffectActive) {
            if (checkDestroyEffect(configCheck, destroyEffectIDNames) == false) {
                ok = false;
            }
        }
        if (fireSpreadFieldActive) {
            if (checkFireSpreadField(configCheck, fireSpreadFieldIDNames) == false) {
                ok = false;
            }
        }

        return ok;
    }
}
