package com.belsanex.c3fire.global.unit.move;

import java.io.Serializable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Only moveTypeVector is serialized; moveTypeArray is transient and has to be rebuilt with
 * createmoveTypeArray after loading.
 */
public class MoveTypeStorage implements Serializable {

    /**
     * Vector containing all read moveTypes
     **/
    public Vector moveTypeVector = new Vector();


    //Variables for debbuging
    private transient Logger errorLog;
    private transient Logger infoLog;

    /**
     * Also resets the loggers of every stored MoveType, whose own loggers are transient.
     */
    public void initLoggers() {

        //Loggers
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

        for (int i = 0; i < moveTypeVector.size(); i++) {

            ((MoveType) moveTypeVector.elementAt(i)).initLoggers();
        }

    }



    /**
     * Constructor for creating an empty storage
     **/
    public MoveTypeStorage() {

        initLoggers();

    }

    /**
     * Init function
     **/
    public void doInit() {


    }


    //-----------------------------------------------------------------------
    //--- Finalise -----------------------------------------------------
    //---------------------------------------------------------------------

    /**
     * Method called when object is GC collected
     **/
    protected void finalize() {

        disposeAllGivenObjects();

        disposeAllCreatedObjects();

    }

    /**
     * Method called when object are disposed
     **/
    public void dispose() {

        disposeAllGivenObjects();

        disposeAllCreatedObjects();

    }

    /**
     * Method called when object are disposed
     **/
    public void disposeAllMembers() {

        disposeAllMembersInThisStorage();

        dispose();

    }

    //--------------------------------------------------------------------
    //--- Dispose ------------------------------------------------------
    //------------------------------------------------------------------

    private void disposeAllGivenObjects() {


    }

    /**
     * Dispose all member objects in this method
     **/
    private void disposeAllCreatedObjects() {

        // A null entry at the head is logged and still removed, so the loop always ends.
        try {

            if (moveTypeVector != null) {

                while (moveTypeVector.size() > 0) {

                    MoveType moveType = (MoveType) moveTypeVector.firstElement();

                    if (moveType == null) {

                        errorLog.warning("Error");

                    }

                    moveTypeVector.removeElementAt(0);

                }

                moveTypeVector = null;

            }

        } catch (Exception ex) {

            errorLog.warning("Error");

        }

        moveTypeArray = null;

        errorLog = null;
        infoLog = null;

    }


    /**
     * Disposes each MoveType before taking it off the list; null entries are logged and still
     * removed, so this loop always ends.
     */
    private void disposeAllMembersInThisStorage() {

        try {

            if (moveTypeVector != null) {

                while (moveTypeVector.size() > 0) {

                    MoveType moveType = (MoveType) moveTypeVector.firstElement();

                    if (moveType != null) {

                        moveType.dispose();

                    } else {

                        errorLog.warning("Error moveType == null");

                    }

                    moveTypeVector.removeElementAt(0);

                }

            }

        } catch (Exception ex) {

            errorLog.warning("Error 2");

        }

    }


    /**
     * Array holding all moveTypes available in the session
     **/
    private transient MoveType[] moveTypeArray;

    /**
     * Create an array of the moveTypeVector
     **/
    public void createmoveTypeArray() {

        moveTypeArray = new MoveType[moveTypeVector.size()];

        for (int i = 0; i < moveTypeVector.size(); i++) {

            moveTypeArray[i] = (MoveType) moveTypeVector.elementAt(i);

        }

    }

    /**
     * Get all Units in the whole session
     **/
    public MoveType[] getAllUnitsInTheSession() {

        return moveTypeArray;


    }

    /**
     * Get all move types except the one with idNr
     **/
    public MoveType[] getAllUnitsExcept(int idNr) {

        MoveType moveTypeExceptArray[] = new MoveType[moveTypeArray.length];

        int count = 0;

        for (int i = 0; i < moveTypeArray.length; i++) {

            //OK, add unit to exceptArrat
            if (moveTypeArray[i].getIDNr() != idNr) {

                //OK, save
                moveTypeExceptArray[count] = moveTypeArray[i];

                count++;

            }

        }

        MoveType resultArray[] = new MoveType[count];

        System.arraycopy(moveTypeExceptArray, 0, resultArray, 0, count);

        return resultArray;


    }

    /**
     * Get unit with IDName
     **/
    public MoveType getUnitWithIDName(String idName) {

        for (int i = 0; i < moveTypeArray.length; i++) {

            //OK, get unit name
            if ((moveTypeArray[i].getIDName()).equalsIgnoreCase(idName)) {

                return moveTypeArray[i];


            }

        }

        return null;


    }

    /**
     * Get all IDNames for the whole session
     **/
    public String[] getAllUnitIDNames() {

        String[] allUnitNames = new String[moveTypeArray.length];

        for (int i = 0; i < moveTypeArray.length; i++) {

            allUnitNames[i] = moveTypeArray[i].getIDName();

        }

        return allUnitNames;


    }

    /**
     * Get all IDNames for the whole session
     **/
    public String getAllUnitIDNamesInString(String seperator) {

        String allUnitNames = "";

        for (int i = 0; i < moveTypeArray.length; i++) {

            allUnitNames = allUnitNames + seperator + moveTypeArray[i].getIDName();

        }

        return allUnitNames;


    }

    /**
     * Get unit with IDNr
     **/
    public MoveType getUnitWithIDNr(int unitIDNr) {

        return moveTypeArray[unitIDNr];


    }

    /**
     * Get unit with IDNr
     **/
    public MoveType getUnitWithIDNrFromVector(int unitIDNr) {

        if (moveTypeVector.isEmpty()) {

            return null;

        }

        //Return-value
        MoveType moveType = null;

        //Return-value
        boolean found = false;

        //Searching
        for (int i = 0; i < moveTypeVector.size() && !found; i++) {

            moveType = (MoveType) moveTypeVector.elementAt(i);

            //OK, get actionIDNr
            if ((moveType).getIDNr() == unitIDNr) {

                found = true;

            }

        }

        //Nothing found ==> return null
        if (!found) {

            return null;

        }

        //OK, done
        return moveType;


    }

    /**
     * Walk through all elements in the moveTypeVector
     **/
    public void printVector() {

        if (!moveTypeVector.isEmpty()) {

            MoveType moveType = null;

            for (int i = 0; i < moveTypeVector.size(); i++) {

                moveType = (MoveType) moveTypeVector.elementAt(i);

            }

        }


    }



    public int size() {
        return moveTypeVector.size();
    }



}
