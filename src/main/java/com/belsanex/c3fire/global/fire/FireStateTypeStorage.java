/*
 * Holds the fixed set of fire states a session uses, each a FireStateType with a numeric id from 1
 * to 5 and a name. createFireTypes builds the four standard states, plus FireBreak when the module
 * enables it, and then setAllFireStatesInTheSession indexes them by id in an array. After that,
 * lookups by number are direct array reads and lookups by name are short scans.
 * parseVectorContainingFireStateTypeHashtables sets the module data, creates the states and then
 * gives each configured state its image name; the two image loaders then walk the vector. Only the
 * vector is serialized, so the lookup array, loggers and module data must be rebuilt after
 * deserialization.
 */
package com.belsanex.c3fire.global.fire;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;

import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

public class FireStateTypeStorage implements Serializable {
    /* Log */
    private transient Logger infoLog;
    private transient Logger errorLog;

    /**
     * Fetches the two named loggers and then passes the call on to each stored state. The loggers
     * are transient, so this must run again after deserialization before any method that logs.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

        for (int i = 0; i < fireStateTypeVector.size(); i++)
            ((FireStateType) fireStateTypeVector.elementAt(i)).initLoggers();
    }

    /* Module data */
    private transient ModuleData moduleData = null;

    public void setModuleData(ModuleData moduleData) {
        this.moduleData = moduleData;
    }

    public ModuleData getModuleData() {
        return moduleData;
    }

    /**
     * State ids double as indexes into the lookup array, which starts at 1, so index 0 of that
     * array is never filled.
     */
    public static final int StateNotBurning = 1;
    public static final int StateBurning = 2;
    public static final int StateClosedOut = 3;
    public static final int StateBurnedOut = 4;
    public static final int StateFireBreak = 5;

    /**
     * States in creation order; this vector is the serialized content of the storage.
     */
    public Vector fireStateTypeVector = new Vector();
    /**
     * Sparse lookup indexed by idNr and rebuilt from the vector. It is null until
     * setAllFireStatesInTheSession runs.
     */
    private transient FireStateType allFireStatesInTheSession[];

    public FireStateTypeStorage() {
        /* Log */
        initLoggers();
    }

    protected void finalize() {
        /* Close */

        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    public void close() {
        /* Close */
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    /**
     * Closes each member state before the storage drops them; close on its own removes the states
     * without closing them.
     */
    public void closeAllMembers() {
        /* Close */
        closeAllMembersInThisStorage();
        close();
    }

    private void closeAllGivenObjects() {
    }

    /**
     * Removes elements from the front until the vector is empty, then nulls the vector, the
     * loggers and the lookup array, so the storage cannot be used again afterwards.
     */
    private void closeAllCreatedObjects() {
        try {
            if (fireStateTypeVector != null) {
                while (fireStateTypeVector.size() > 0) {
                    FireStateType x = (FireStateType) fireStateTypeVector.firstElement();
                    if (x == null)
                        errorLog.warning("Error");
                    fireStateTypeVector.removeElementAt(0);
                }
                fireStateTypeVector = null;
            }
        } catch (Exception e) {
            errorLog.warning("Error");
        }

        /* Close */
        errorLog = null;
        infoLog = null;
        allFireStatesInTheSession = null;
    }

    /**
     * Leaves an empty vector in place, so the close that follows in closeAllMembers finds nothing
     * left to remove.
     */
    private void closeAllMembersInThisStorage() {
        try {
            if (fireStateTypeVector != null) {
                while (fireStateTypeVector.size() > 0) {
                    FireStateType x = (FireStateType) fireStateTypeVector.firstElement();
                    if (x != null)
                        x.close();
                    else
                        errorLog.warning("Error");
                    fireStateTypeVector.removeElementAt(0);
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error");
        }
    }

    /**
     * Each element of ht is one configuration record keyed by upper-cased attribute names. The
     * states are created here, and createFireTypes only appends, so a second call adds another
     * full set and the lookup array then points at the newer one.
     */
    public void parseVectorContainingFireStateTypeHashtables(Vector ht, ModuleData moduleData, ConfigCheckInterface configCheck) {
        if (moduleData != null)
            setModuleData(moduleData);
        createFireTypes();

        String idName = "";
        String imageNameSt = "";

        for (int i = 0; i < ht.size(); i++) {
            Hashtable dataHT = (Hashtable) ht.elementAt(i);

            //--> IDName
            idName = (String) dataHT.get("IDName".toUpperCase());

            //--> Image
            imageNameSt = (String) dataHT.get("Image".toUpperCase());
            // An empty image name falls back to the id name plus "12.gif", so "Fire" gives
            // "Fire12.gif".
            if (imageNameSt.length() == 0)
                imageNameSt = idName + "12.gif";

            // A record whose name matches no state is logged by the lookup and skipped.
            FireStateType fireStateType = getFireStateWithName(idName);
            if (fireStateType != null)
                fireStateType.setImageNameSt(imageNameSt);
        }
    }

    /**
     * Reads moduleData, so setModuleData must have run first. Any exception is only logged, and in
     * that case the lookup array is not rebuilt.
     */
    public void createFireTypes() {
        /* Create objects */
        try {
            FireStateType fireStateType = new FireStateType();
            fireStateType.idNr = FireStateTypeStorage.StateNotBurning;
            fireStateType.idName = "Clear";
            fireStateTypeVector.addElement(fireStateType);

            fireStateType = new FireStateType();
            fireStateType.idNr = FireStateTypeStorage.StateBurning;
            fireStateType.idName = "Fire";
            fireStateTypeVector.addElement(fireStateType);

            fireStateType = new FireStateType();
            fireStateType.idNr = FireStateTypeStorage.StateClosedOut;
            fireStateType.idName = "ClosedOut";
            fireStateTypeVector.addElement(fireStateType);

            fireStateType = new FireStateType();
            fireStateType.idNr = FireStateTypeStorage.StateBurnedOut;
            fireStateType.idName = "BurnedOut";
            fireStateTypeVector.addElement(fireStateType);

            if (moduleData.useModuleFireBreak == true) {
                fireStateType = new FireStateType();
                fireStateType.idNr = FireStateTypeStorage.StateFireBreak;
                fireStateType.idName = "FireBreak";
                fireStateTypeVector.addElement(fireStateType);
            }

            setAllFireStatesInTheSession();
        } catch (Exception e) {
            errorLog.warning("Error: " + e.toString());
        }
    }

    public void loadImageFilse(String directory, int size) {
        /* Load images */
        FileTools fileTool = new FileTools();
        // Normalises the directory with '/' as the separator once, before each state loads its
        // image at the given size.
        directory = fileTool.appendPathAndName(directory, "", '/');

        for (int i = 0; i < fireStateTypeVector.size(); i++) {
            FireStateType obj = (FireStateType) fireStateTypeVector.elementAt(i);
            obj.loadImageFile(directory, size);
        }
    }

    public void loadImages(java.net.URL codeBase, int size) {
        /* Load images */
        for (int i = 0; i < fireStateTypeVector.size(); i++) {
            FireStateType obj = (FireStateType) fireStateTypeVector.elementAt(i);
            obj.loadImages(codeBase, size);
        }
    }

    public int size() {
        return fireStateTypeVector.size();
    }

    private FireStateType insertNewFireState(int idNr, String idName, String imageNameSt, int size) {
        FireStateType fireState = new FireStateType(idNr, idName, imageNameSt, size);
        fireStateTypeVector.addElement(fireState);
        return fireState;
    }

    /**
     * Case-insensitive linear scan starting at 1, because index 0 is never filled; an unknown name
     * gives -1.
     */
    public int getIDNr(String idName) {
        for (int i = 1; i < allFireStatesInTheSession.length; i++)
            if (allFireStatesInTheSession[i].idName.equalsIgnoreCase(idName))
                return allFireStatesInTheSession[i].idNr;
        return -1;
    }

    public FireStateType getFireStateWithName(String idName) {
        for (int i = 1; i < allFireStatesInTheSession.length; i++)
            if (allFireStatesInTheSession[i].idName.equalsIgnoreCase(idName))
                return allFireStatesInTheSession[i];
        errorLog.warning("Unable to find Fire State With Name = '" + idName + "'");
        return null;
    }

    /**
     * Reads the array directly. Id 0 returns null, and an id beyond the largest one throws
     * ArrayIndexOutOfBoundsException.
     */
    public FireStateType getFireStateWithIDNr(int idNr) {
        return allFireStatesInTheSession[idNr];
    }

    /**
     * Sizes the array to the largest idNr plus one: ids 1 to 4 give length 5, or 6 with FireBreak.
     * A later state with the same id replaces an earlier one in its slot.
     */
    public void setAllFireStatesInTheSession() {
        int arraySize = 0;
        for (int i = 0; i < fireStateTypeVector.size(); i++) {
            FireStateType x = (FireStateType) fireStateTypeVector.elementAt(i);
            if (x.idNr > arraySize)
                arraySize = x.idNr;
        }
        allFireStatesInTheSession = new FireStateType[arraySize + 1];
        for (int i = 0; i < fireStateTypeVector.size(); i++) {
            FireStateType x = (FireStateType) fireStateTypeVector.elementAt(i);
            allFireStatesInTheSession[x.idNr] = x;
        }
    }

    /**
     * Returns the internal array itself, including its empty slot 0.
     */
    public FireStateType[] getAllFireStatesInTheSession() {
        return allFireStatesInTheSession;
    }
}
