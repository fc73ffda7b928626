/*
 * A serializable move type record holding an int id (default -1) and a name (default ""), plus
 * transient loggers. initLoggers must run before parseIDName can log a failure, and again after
 * deserialization. dispose and finalize clear the name and the loggers. MoveTypeStorage calls
 * initLoggers on each stored entry, calls dispose when it empties its vector, and finds entries by
 * id and name.
 */
package com.belsanex.c3fire.global.unit.move;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

public class MoveType implements MoveTypeInterface, Serializable {


    //Variables for debbuging
    private transient Logger errorLog;
    private transient Logger infoLog;

    public void initLoggers() {

        //Loggers
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

    }


    //-----------------------------------------------------------------------
    //--- Finalize -----------------------------------------------------
    //---------------------------------------------------------------------

    /**
     * Method called when object is GC collected
     **/
    protected void finalize() {

        disposeAllGivenObjects();

        disposeAllCreatedObjects();

    }

    /**
     * Method called to make GC, without Finalize
     **/
    public void dispose() {

        // After this, getIDName returns null while getIDNr keeps its value.
        disposeAllGivenObjects();

        disposeAllCreatedObjects();

    }

    //--------------------------------------------------------------------
    //--- Dispose ------------------------------------------------------
    //------------------------------------------------------------------

    private void disposeAllGivenObjects() {

    }

    private void disposeAllCreatedObjects() {

        idName = null;

        //Loggers
        infoLog = null;
        errorLog = null;

    }


    //-------------------------------------------------------------------
    //--- Fields --------------------------------------------------
    //------------------------------------------------------------

    private int idNr = -1;

    public int getIDNr() {
        return idNr;
    }

    public void setIDNr(int idNrIn) {
        idNr = idNrIn;
    }




    private String idName = "";

    public String getIDName() {
        return idName;
    }

    public void setIDName(String idNameIn) {
        idName = idNameIn;
    }

    /**
     * Looks up the key "IDNAME". A missing key sets idName to null without raising an exception. A
     * non-String value throws ClassCastException, which is caught and logged with st='' because
     * str was never assigned.
     */
    private void parseIDName(Hashtable table) {

        String str = "";
        try {
            str = (String) table.get("IDName".toUpperCase());
            setIDName(str);

        } catch (Exception ex) {
            errorLog.warning("Unable to parse attribute 'IDName', st='" + str + "'");

        }

    }



}
