package com.belsanex.c3fire.global.unit;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

// The UNIT_PROPERTY_CHANGE_* constants used here are inherited from UnitConstants.
public class UnitData implements UnitConstants, Serializable {
    private transient Logger errorLog;

    private String idName = "";

    /**
     * Transient, so it is null after deserialization unless set again. The setters below swallow
     * the resulting exception and still store the value.
     */
    protected transient java.beans.PropertyChangeSupport propertyChangeSupport;

    private transient boolean ammunitionRefillSpeedError = false;
    private transient String ammunitionRefillSpeedSt = "";
    private float ammunitionRefillSpeed = 0.0f;

    /**
     * Returns false and posts an error text when the flag is set. Nothing here sets the flag, so
     * it passes unless some other code sets it. Every call posts the text again.
     */
    public boolean checkAmmunitionRefillSpeed(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (ammunitionRefillSpeedError == true) {
            st = "Error while parsing attribute 'AmmunitionRefillSpeed' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        AmmunitionRefillSpeed = " + '\"' + ammunitionRefillSpeedSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkAmmunitionRefillSpeed.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    /**
     * The event is fired before the field is assigned so listeners see the previous value as old.
     * If old and new are equal, PropertyChangeSupport sends no event. Any exception from the
     * listeners or from a null support object is discarded, so the assignment always happens.
     */
    public void setAmmunitionRefillSpeed(float ammunitionRefillSpeed) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_AMMOREFILLSPEED,
                    new Float(this.ammunitionRefillSpeed), new Float(ammunitionRefillSpeed));
        } catch (Exception e) {
        }
        this.ammunitionRefillSpeed = ammunitionRefillSpeed;
    }

    public float getAmmunitionRefillSpeed() {
        return ammunitionRefillSpeed;
    }

    /**
     * Not transient, so serializing this unit also serializes the unit it refers to.
     */
    private UnitData currentAmmunitionRefillUnit = null;

    public void setCurrentAmmunitionRefillUnit(UnitData currentAmmunitionRefillUnit) {
        this.currentAmmunitionRefillUnit = currentAmmunitionRefillUnit;
    }

    public UnitData getCurrentAmmunitionRefillUnit() {
        return currentAmmunitionRefillUnit;
    }

    private float currentAmmunitionRefillSpeed = 0.0f;

    public void setCurrentAmmunitionRefillSpeed(float currentAmmunitionRefillSpeed) {
        this.currentAmmunitionRefillSpeed = currentAmmunitionRefillSpeed;
    }

    public float getCurrentAmmunitionRefillSpeed() {
        return currentAmmunitionRefillSpeed;
    }

    private float currentAmmunitionTapSpeed = 0.0f;

    public void setCurrentAmmunitionTapSpeed(float currentAmmunitionTapSpeed) {
        this.currentAmmunitionTapSpeed = currentAmmunitionTapSpeed;
    }

    public float getCurrentAmmunitionTapSpeed() {
        return currentAmmunitionTapSpeed;
    }

    private transient String ammunitionTransportUnitSt = "";
    private transient boolean ammunitionTransportUnitError = false;
    private boolean ammunitionTransportUnit = false;

    /**
     * If the attribute is absent, ht.get returns null and equalsIgnoreCase throws. The catch then
     * flags an error and leaves the current value unchanged. So by the time the last branch is
     * reached the text is non-null, and any word other than True or False, in any case, is an
     * error that resets the value to false.
     */
    private void parseAmmunitionTransportUnit(java.util.Hashtable ht) {
        try {
            ammunitionTransportUnitError = false;
            // The key is upper-cased, so the table must hold upper-cased names; a mixed-case key
            // is treated as missing.
            ammunitionTransportUnitSt = (String) ht.get("AmmunitionTransportUnit".toUpperCase());
            if (ammunitionTransportUnitSt.equalsIgnoreCase("True")) {
                setAmmunitionTransportUnit(true);
            } else if (ammunitionTransportUnitSt.equalsIgnoreCase("False")) {
                setAmmunitionTransportUnit(false);
            } else if (ammunitionTransportUnitSt != null) {
                ammunitionTransportUnitError = true;
                setAmmunitionTransportUnit(false);
            }
        } catch (Exception e) {
            ammunitionTransportUnitError = true;
        }
    }

    /**
     * Returns false and posts one error text per call while the parse flag is set. The text quotes
     * the raw value, which reads "null" when the attribute was missing.
     */
    public boolean checkAmmunitionTransportUnit(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (ammunitionTransportUnitError == true) {
            st = "Error while parsing attribute 'AmmunitionTransportUnit' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        AmmunitionTransportUnit = " + '\"' + ammunitionTransportUnitSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkAmmunitionTransportUnit.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setAmmunitionTransportUnit(boolean ammunitionTransportUnit) {
        this.ammunitionTransportUnit = ammunitionTransportUnit;
    }

    public boolean getAmmunitionTransportUnit() {
        return ammunitionTransportUnit;
    }

    private transient boolean sandbagTankSizeError = false;
    private transient String sandbagTankSizeSt = "";
    private int sandbagTankSize = 0;

    /**
     * Accepts only a plain decimal int such as "10". "10.5", " 10", an empty string or a missing
     * key all throw and set the error flag, and the previous size is kept.
     */
    private void parseSandbagTankSize(java.util.Hashtable ht) {
        try {
            sandbagTankSizeError = false;
            sandbagTankSizeSt = (String) ht.get("SandbagTankSize".toUpperCase());
            // Goes through the setter so listeners get a change event.
            setSandbagTankSize(new Integer(sandbagTankSizeSt));
        } catch (Exception e) {
            sandbagTankSizeError = true;
            errorLog.warning("Unable to parse attribute 'SandbagTankSize'.");
        }
    }

    public boolean checkSandbagTankSize(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (sandbagTankSizeError == true) {
            st = "Error while parsing attribute 'SandbagTankSize' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        SandbagTankSize = " + '\"' + sandbagTankSizeSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSandbagTankSize.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setSandbagTankSize(int sandbagTankSize) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SANDBAGTANKSIZE,
                    new Integer(this.sandbagTankSize), new Integer(sandbagTankSize));
        } catch (Exception e) {
        }
        this.sandbagTankSize = sandbagTankSize;
    }

    public int getSandbagTankSize() {
        return sandbagTankSize;
    }

    private transient boolean sandbagLevelError = false;
    private transient String sandbagLevelSt = "";
    private float sandbagLevel = 0;

    /**
     * The text is parsed as an Integer although the field is a float. "7" becomes 7.0, while "7.5"
     * fails and sets the error flag.
     */
    private void parseSandbagLevel(java.util.Hashtable ht) {
        try {
            sandbagLevelError = false;
            sandbagLevelSt = (String) ht.get("SandbagLevel".toUpperCase());
            setSandbagLevel(new Integer(sandbagLevelSt).intValue());
        } catch (Exception e) {
            sandbagLevelError = true;
        }
    }

    public void setSandbagLevel(float sandbagLevel) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SANDBAGLEVEL,
                    new Float(this.sandbagLevel), new Float(sandbagLevel));
        } catch (Exception e) {
        }
        this.sandbagLevel = sandbagLevel;
    }

    public float getSandbagLevel() {
        return sandbagLevel;
    }

    /**
     * Fails when parsing failed or when the level exceeds the tank size. For example, level 12
     * with size 10 fails, and level 10 with size 10 passes. The size defaults to 0 if it was never
     * parsed, so any positive level then fails. The "larger than" line appears in the message in
     * both cases.
     */
    public boolean checkSandbagLevel(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        // Compares float with int. The int is widened to float, so 10.0 versus 10 counts as equal.
        if ((sandbagLevelError == true) || (sandbagLevel > sandbagTankSize)) {
            st = "Error while parsing attribute 'SandbagLevel' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "The sandbag level is larger than the sandbag tank size.\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        SandbagLevel = " + '\"' + sandbagLevelSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSandbagLevel.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    /**
     * Public and written directly by other code; no setter guards it.
     */
    public long timeWhenSandbagLevelEqualsToZero = 0;
    private float sandbagLevelActivityStartValue = 0;

    public void setSandbagLevelActivityStartValue(float sandbagLevelActivityStartValue) {
        this.sandbagLevelActivityStartValue = sandbagLevelActivityStartValue;
    }

    public float getSandbagLevelActivityStartValue() {
        return sandbagLevelActivityStartValue;
    }

    private transient boolean sandbagRefillSpeedError = false;
    private transient String sandbagRefillSpeedSt = "";
    private float sandbagRefillSpeed = 0.0f;

    /**
     * new Float accepts forms such as "1e3", "NaN" and "-2". Only text it cannot parse, or a
     * missing key, sets the error flag.
     */
    private void parseSandbagRefillSpeed(java.util.Hashtable ht) {
        try {
            sandbagRefillSpeedError = false;
            sandbagRefillSpeedSt = (String) ht.get("SandbagRefillSpeed".toUpperCase());
            setSandbagRefillSpeed(new Float(sandbagRefillSpeedSt));
        } catch (Exception e) {
            sandbagRefillSpeedError = true;
        }
    }

    public boolean checkSandbagRefillSpeed(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (sandbagRefillSpeedError == true) {
            st = "Error while parsing attribute 'SandbagRefillSpeed' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        SandbagRefillSpeed = " + '\"' + sandbagRefillSpeedSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSandbagRefillSpeed.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setSandbagRefillSpeed(float sandbagRefillSpeed) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_SANDBAGREFILLSPEED,
                    new Float(this.sandbagRefillSpeed), new Float(sandbagRefillSpeed));
        } catch (Exception e) {
        }
        this.sandbagRefillSpeed = sandbagRefillSpeed;
    }

    public float getSandbagRefillSpeed() {
        return sandbagRefillSpeed;
    }

    /**
     * Not transient; the referenced unit is serialized along with this one.
     */
    private UnitData currentSandbagRefillUnit = null;

    public void setCurrentSandbagRefillUnit(UnitData currentSandbagRefillUnit) {
        this.currentSandbagRefillUnit = currentSandbagRefillUnit;
    }

    public UnitData getCurrentSandbagRefillUnit() {
        return currentSandbagRefillUnit;
    }

    private float currentSandbagRefillSpeed = 0.0f;

    public void setCurrentSandbagRefillSpeed(float currentSandbagRefillSpeed) {
        this.currentSandbagRefillSpeed = currentSandbagRefillSpeed;
    }

    public float getCurrentSandbagRefillSpeed() {
        return currentSandbagRefillSpeed;
    }

    private float currentSandbagTapSpeed = 0.0f;

    public void setCurrentSandbagTapSpeed(float currentSandbagTapSpeed) {
        this.currentSandbagTapSpeed = currentSandbagTapSpeed;
    }

    public float getCurrentSandbagTapSpeed() {
        return currentSandbagTapSpeed;
    }

    private transient String sandbagTankUnitSt = "";
    private transient boolean sandbagTankUnitError = false;
    private boolean sandbagTankUnit = false;

    /**
     * Same rules as parseAmmunitionTransportUnit. A missing key ends in the catch with the value
     * unchanged, and an unknown word sets the error and forces false.
     */
    private void parseSandbagTankUnit(java.util.Hashtable ht) {
        try {
            sandbagTankUnitError = false;
            sandbagTankUnitSt = (String) ht.get("SandbagTankUnit".toUpperCase());
            if (sandbagTankUnitSt.equalsIgnoreCase("True")) {
                setSandbagTankUnit(true);
            } else if (sandbagTankUnitSt.equalsIgnoreCase("False")) {
                setSandbagTankUnit(false);
            } else if (sandbagTankUnitSt != null) {
                sandbagTankUnitError = true;
                setSandbagTankUnit(false);
            }
        } catch (Exception e) {
            sandbagTankUnitError = true;
        }
    }

    public boolean checkSandbagTankUnit(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (sandbagTankUnitError == true) {
            st = "Error while parsing attribute 'SandbagTankUnit' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        SandbagTankUnit = " + '\"' + sandbagTankUnitSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkSandbagTankUnit.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setSandbagTankUnit(boolean sandbagTankUnit) {
        this.sandbagTankUnit = sandbagTankUnit;
    }

    public boolean getSandbagTankUnit() {
        return sandbagTankUnit;
    }

    private transient String peopleTransportNrOfPlacesSt = "";
    private transient boolean peopleTransportNrOfPlacesError = false;
    private int peopleTransportNrOfPlaces = 0;

    /**
     * Integer parse: "4" is accepted; "4.0", an empty string or a missing key set the error flag
     * and keep the old count.
     */
    private void parsePeopleTransportNrOfPlaces(java.util.Hashtable ht) {
        try {
            peopleTransportNrOfPlacesError = false;
            peopleTransportNrOfPlacesSt = (String) ht.get("PeopleTransportNrOfPlaces".toUpperCase());
            setPeopleTransportNrOfPlaces(new Integer(peopleTransportNrOfPlacesSt));
        } catch (Exception e) {
            peopleTransportNrOfPlacesError = true;
        }
    }

    public boolean checkPeopleTransportNrOfPlaces(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (peopleTransportNrOfPlacesError == true) {
            st = "Error while parsing attribute 'PeopleTransportNrOfPlaces' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        PeopleTransportNrOfPlaces = " + '\"' + peopleTransportNrOfPlacesSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPeopleTransportNrOfPlaces.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setPeopleTransportNrOfPlaces(int peopleTransportNrOfPlaces) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTNROFPLACES,
                    new Integer(this.peopleTransportNrOfPlaces), new Integer(peopleTransportNrOfPlaces));
        } catch (Exception e) {
        }
        this.peopleTransportNrOfPlaces = peopleTransportNrOfPlaces;
    }

    public int getPeopleTransportNrOfPlaces() {
        return peopleTransportNrOfPlaces;
    }

    private int peopleTransportNrOfPeople = 0;

    /**
     * Never parsed from the table, so it has no error flag or check. It is set only at run time,
     * and the change event is fired before assignment.
     */
    public void setPeopleTransportNrOfPeople(int peopleTransportNrOfPeople) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTNROFPEOPLE,
                    new Integer(this.peopleTransportNrOfPeople), new Integer(peopleTransportNrOfPeople));
        } catch (Exception e) {
        }
        this.peopleTransportNrOfPeople = peopleTransportNrOfPeople;
    }

    public int getPeopleTransportNrOfPeople() {
        return peopleTransportNrOfPeople;
    }

    /**
     * Public and written directly by other code.
     */
    public long timeWhenNrOfPeopleEqualsToZero = 0;
    private float peopleTransportNrOfPeopleActivityStartValue = 0;

    public void setPeopleTransportNrOfPeopleActivityStartValue(float peopleTransportNrOfPeopleActivityStartValue) {
        this.peopleTransportNrOfPeopleActivityStartValue = peopleTransportNrOfPeopleActivityStartValue;
    }

    public float getPeopleTransportNrOfPeopleActivityStartValue() {
        return peopleTransportNrOfPeopleActivityStartValue;
    }

    private transient String peopleTransportEnterLeaveTimeSt = "";
    private transient boolean peopleTransportEnterLeaveTimeError = false;
    private float peopleTransportEnterLeaveTime = 0.0f;

    /**
     * Float parse as in parseSandbagRefillSpeed. Failure sets the error flag and keeps the
     * previous time.
     */
    private void parsePeopleTransportEnterLeaveTime(java.util.Hashtable ht) {
        try {
            peopleTransportEnterLeaveTimeError = false;
            peopleTransportEnterLeaveTimeSt = (String) ht.get("PeopleTransportEnterLeaveTime".toUpperCase());
            setPeopleTransportEnterLeaveTime(new Float(peopleTransportEnterLeaveTimeSt));
        } catch (Exception e) {
            peopleTransportEnterLeaveTimeError = true;
        }
    }

    public boolean checkPeopleTransportEnterLeaveTime(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (peopleTransportEnterLeaveTimeError == true) {
            st = "Error while parsing attribute 'PeopleTransportEnterLeaveTime' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        PeopleTransportEnterLeaveTime = " + '\"' + peopleTransportEnterLeaveTimeSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPeopleTransportEnterLeaveTime.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setPeopleTransportEnterLeaveTime(float peopleTransportEnterLeaveTime) {
        try {
            propertyChangeSupport.firePropertyChange(UNIT_PROPERTY_CHANGE_PEOPLETRANSPORTENTERLEAVETIME,
                    new Float(this.peopleTransportEnterLeaveTime), new Float(peopleTransportEnterLeaveTime));
        } catch (Exception e) {
        }
        this.peopleTransportEnterLeaveTime = peopleTransportEnterLeaveTime;
    }

    public float getPeopleTransportEnterLeaveTime() {
        return peopleTransportEnterLeaveTime;
    }

    /**
     * Not transient; serialized together with this unit.
     */
    private UnitData currentPeopleTransportEnterLeaveUnit = null;

    public void setCurrentPeopleTransportEnterLeaveUnit(UnitData currentPeopleTransportEnterLeaveUnit) {
        this.currentPeopleTransportEnterLeaveUnit = currentPeopleTransportEnterLeaveUnit;
    }

    public UnitData getCurrentPeopleTransportEnterLeaveUnit() {
        return currentPeopleTransportEnterLeaveUnit;
    }

    private float currentPeopleTransportEnterTime = 0.0f;

    public void setCurrentPeopleTransportEnterTime(float currentPeopleTransportEnterTime) {
        this.currentPeopleTransportEnterTime = currentPeopleTransportEnterTime;
    }

    public float getCurrentPeopleTransportEnterTime() {
        return currentPeopleTransportEnterTime;
    }

    private float currentPeopleTransportLeaveTime = 0.0f;

    public void setCurrentPeopleTransportLeaveTime(float currentPeopleTransportLeaveTime) {
        this.currentPeopleTransportLeaveTime = currentPeopleTransportLeaveTime;
    }

    public float getCurrentPeopleTransportLeaveTime() {
        return currentPeopleTransportLeaveTime;
    }

    private transient String peopleTransportUnitSt = "";
    private transient boolean peopleTransportUnitError = false;
    private boolean peopleTransportUnit = false;

    /**
     * Same rules as the other boolean parsers. True or False are accepted in any case, other text
     * is an error that forces false, and a missing key is an error that leaves the value
     * unchanged.
     */
    private void parsePeopleTransportUnit(java.util.Hashtable ht) {
        try {
            peopleTransportUnitError = false;
            peopleTransportUnitSt = (String) ht.get("PeopleTransportUnit".toUpperCase());
            if (peopleTransportUnitSt.equalsIgnoreCase("True")) {
                setPeopleTransportUnit(true);
            } else if (peopleTransportUnitSt.equalsIgnoreCase("False")) {
                setPeopleTransportUnit(false);
            } else if (peopleTransportUnitSt != null) {
                peopleTransportUnitError = true;
                setPeopleTransportUnit(false);
            }
        } catch (Exception e) {
            peopleTransportUnitError = true;
        }
    }

    public boolean checkPeopleTransportUnit(ConfigCheckInterface configCheck) {
        boolean res = true;
        String st = null;

        if (peopleTransportUnitError == true) {
            st = "Error while parsing attribute 'PeopleTransportUnit' for unit with IDName =" + '\"' + idName + '\"' + "\r\n"
                    + "<Units>...\r\n"
                    + "    <Unit ...\r\n"
                    + "        PeopleTransportUnit = " + '\"' + peopleTransportUnitSt + '\"' + "\r\n"
                    + "Detected by com.belsanex.c3fire.global.unit.UnitData.checkPeopleTransportUnit.\r\n\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            res = false;
        }
        return res;
    }

    public void setPeopleTransportUnit(boolean peopleTransportUnit) {
        this.peopleTransportUnit = peopleTransportUnit;
    }

    public boolean getPeopleTransportUnit() {
        return peopleTransportUnit;
    }
    /**
     * Raw text, error flag and value for an observer attribute. No parser, check or accessor reads
     * or writes them here.
     */
    private transient String peopleObserverSt = "";
    private transient boolean peopleObserverError = false;
    private boolean peopleObserver = false;

}
