/*
 * Holds the attributes shared by every agent type: a numeric type id, a generic type string, and
 * the current activity state with its start time, plus public fields for the state's end time,
 * position, distance, speed, direction and related unit and object ids. The parse helpers read
 * values from a Hashtable under upper-cased keys and log through errorLog when they fail, so
 * initLoggers must run first. It must run again after deserialization, because the loggers are
 * transient. getStateText turns the state int into a label using the activity constants from
 * UnitConstants.
 */
package com.belsanex.c3fire.global.unit.agent;

import com.belsanex.c3fire.global.unit.UnitConstants;

import java.awt.Point;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Agents general attributes ,i.e. data for all types'
 **/
public class AgentData implements UnitConstants, Serializable {

    /**
     * Transient, so this is null after deserialization until initLoggers is called again, and the
     * parse helpers use it in their catch blocks.
     */
    private transient Logger errorLog;
    private transient Logger infoLog;

    public void initLoggers() {

        //Loggers
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

    }



    //---------------------------------------------------------------
    //--- Fields --------------------------------------------------
    //------------------------------------------------------------

    /**
     * IDNr on type of agent
     **/
    private int typeIDNr = -1;
    public int getTypeIDNr() {
        return typeIDNr;
    }
    public void setTypeIDNr(int typeIDNrIn) {

        typeIDNr = typeIDNrIn;

    }

    /**
     * Looks up the key "AGENTYPEIDNR" exactly as spelled. A missing key gives null, and new
     * Integer(null) throws NumberFormatException, which is caught and logged while typeIDNr stays
     * as it was; for example "12" sets 12 and "x" logs st='x'.
     */
    private void parseTypeIDNr(Hashtable table) {

        String str = "";
        try {
            str = (String) table.get("AgenTypeIDNr".toUpperCase());
            setTypeIDNr((new Integer(str)).intValue());

        } catch (Exception ex) {
            errorLog.warning("Unable to parse attribute 'AgenTypeIDNr', st='" + str + "'");

        }

    }


    /**
     * Generic type for the agent
     **/
    private String type = "";
    public String getType() {
        return  type;
    }

    public void setType(String typeIn) {
        type = typeIn;
    }
    /**
     * Looks up "AGENTTYPE". A missing key raises no exception here: get returns null and type
     * becomes null. A non-String value throws ClassCastException, which is logged with st=''
     * because str was never assigned.
     */
    private void parseType(Hashtable table) {

        String str = "";
        try {
            str = (String) table.get("AgentType".toUpperCase());
            setType(str);

        } catch (Exception ex) {
            errorLog.warning("Unable to parse attribute 'AgentType', st='" + str + "'");

        }

    }


    /**
     * Agets activity, used both internal in model and sent as commands
     **/
    private volatile int state = ACTIVITY_NOT_DEFINED;
    /**
     * The field is volatile, so a value written by setState on another thread is seen here.
     */
    public int getState() {
        return state;
    }

    /**
     * The start time is stored before the volatile state. A thread that reads the new state and
     * then the start time therefore sees the matching time. The empty catch lets the state change
     * go ahead even if setting the time fails.
     */
    public void setState(int activityIn, long activityStartTimeIn) {

        try {

            setStateStartTime(activityStartTimeIn);

        } catch (Exception ex) {}

        state = activityIn;

    }

    /**
     * Checks state against the twelve ACTIVITY_ constants in order and returns the first match, so
     * if two constants share a value the earlier label wins. Any other value falls through to the
     * final text.
     */
    public String getStateText() {

        if (state == ACTIVITY_NOT_DEFINED) {
            return "Activity-NotDefined";

        } else if (state == ACTIVITY_UN_ACTIVE) {
            return "Activity-UnActive";

        } else if (state == ACTIVITY_MOVING) {
            return "Activity-Moving";

        } else if (state == ACTIVITY_MOBILIZING) {
            return "Activity-Mobilizing";

        } else if (state == ACTIVITY_FIRE_FIGHTING) {
            return "Activity-FireFighting";

        } else if (state == ACTIVITY_DE_MOBILIZING) {
            return "Activity-DeMobilizing";

        } else if (state == ACTIVITY_REFILL_WATER) {
            return "Activity-RefillWater";

        } else if (state == ACTIVITY_REFILL_FUEL) {
            return "Activity-RefillFuel";

        } else if (state == ACTIVITY_TAP_WATER) {
            return "Activity-TapWater";

        } else if (state == ACTIVITY_TAP_FUEL) {
            return "Activity-TapFuel";

        } else if (state == ACTIVITY_CREATING_FIRE_BREAK) {
            return "Activity-CreatingFireBreak";

        } else if (state == ACTIVITY_DESTROYED) {
            return "Activity-Destroyed";

        } else {
            return "Activity not defined in 'UnitData.getActivityText()'";

        }

    }

    /**
     * Start time of the current state
     **/
    private long stateStartTime = 0;
    public long getStateStartTime() {
        return stateStartTime;
    }
    /**
     * setState also calls this; calling it directly changes the start time without changing the
     * state.
     */
    public void setStateStartTime(long startTime) {
        stateStartTime = startTime;
    }


    /**
     * End time of the current state
     **/
    public long stateEndTime = 0;


    /**
     * Position related to the state
     **/
    public Point statePos = new Point(-1,-1);


    /**
     * Distance related to the state
     **/
    public float stateRadie = -1f;


    /**
     * Speed related to the state
     **/
    public float stateSpeed = -1f;


    /**
     * Direction related to the state
     **/
    public float stateDirection = -1f;


    /**
     * IDNr on unit related to the state
     **/
    public int stateUnit = -1;


    /**
     * IDNr on object related to the state
     **/
    public int stateObject = -1;



}
