/*
 * Builds and keeps a list of ModuleInfo records, one per module, and an array that indexes the
 * same records by their ID number for quick lookup. The usual order is to call setModuleData, then
 * createModuleInfos, which fills the list from the ModuleData flags and the Sla dates and then
 * builds the array. The list is the only non-transient state, so after deserialization the caller
 * must run initLoggers and createModuleInfoArray before using lookups. Closing empties and drops
 * the list and clears the loggers and array, so the storage is not meant to be used after close.
 */
package com.belsanex.c3tool.module;

import com.belsanex.c3tool.license.Sla;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Serializable keeps only moduleInfoVector; loggers, moduleData and the lookup array are transient
 * and come back as null after deserialization, because the constructor is not run for a
 * deserialized object.
 */
public class ModuleInfoStorage implements Serializable {
    private transient Logger errorLog;
    private transient Logger infoLog;

    /**
     * Re-acquires the named loggers and passes the call on to every stored ModuleInfo. It is safe
     * to call from the constructor because field initializers run first, so the list already
     * exists and is empty there.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
        // Each record is cast to ModuleInfo, so any other object type put into the public list
        // makes this throw ClassCastException.
        for (int i = 0; i < moduleInfoVector.size(); i++) {
            ((ModuleInfo) moduleInfoVector.elementAt(i)).initLoggers();
        }
    }

    /**
     * Source of the licence flags and expiry checks read by createModuleInfos; it stays null until
     * setModuleData is called.
     */
    private transient ModuleData moduleData = null;

    /**
     * Public raw list of ModuleInfo records in insertion order. Direct changes by callers do not
     * reach moduleInfoArray until createModuleInfoArray is run again.
     */
    public Vector moduleInfoVector = new Vector<>();

    /**
     * Lookup table where slot n holds the record whose ID number is n; null until
     * createModuleInfoArray has run.
     */
    private transient ModuleInfo[] moduleInfoArray;

    /**
     * Must be called before createModuleInfos; otherwise the first read of a licence flag throws,
     * the catch logs it, and no record is added.
     */
    public void setModuleData(ModuleData inModuleData) {
        moduleData = inModuleData;
    }

    public ModuleData getModuleData() {
        return moduleData;
    }

    public ModuleInfoStorage() {
        initLoggers();
    }



    /**
     * Runs the same teardown as close when the object is collected, so records that were never
     * closed explicitly are still removed from the list.
     */
    protected void finalize() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    /**
     * Removes records from the list without calling close on them, then drops the list, loggers
     * and array; use closeAllMembers when each record must be closed too.
     */
    public void close() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    /**
     * Closes each record first and then runs close. The order matters: close sets the list to
     * null, so the records could not be reached afterwards.
     */
    public void closeAllMembers() {
        closeAllMembersInThisStorage();
        close();
    }

    private void closeAllGivenObjects() {
    }

    /**
     * Removes records from the front until the list is empty, then sets the list to null, so later
     * calls such as size or createModuleInfoArray would hit a null list.
     */
    private void closeAllCreatedObjects() {
        ModuleInfo moduleInfo;
        try {
            if (moduleInfoVector != null) {
                while (moduleInfoVector.size() > 0) {
                    moduleInfo = (ModuleInfo) moduleInfoVector.firstElement();
                    if (moduleInfo != null) {
                        moduleInfoVector.removeElementAt(0);
                    } else {
                        errorLog.warning("Error");
                    }
                }
                moduleInfoVector = null;
            }
        } catch (Exception e) {
            errorLog.warning("Error");
        }

        // Loggers and the array are cleared outside the try, so they are dropped even when
        // removing records throws.
        errorLog = null;
        infoLog = null;
        moduleInfoArray = null;
    }

    /**
     * Closes and removes records one at a time from the front, leaving an empty list that is not
     * null. If one close throws, the loop stops, and close then removes the remaining records
     * without closing them.
     */
    private void closeAllMembersInThisStorage() {
        ModuleInfo moduleInfo;
        try {
            if (moduleInfoVector != null) {
                while (moduleInfoVector.size() > 0) {
                    moduleInfo = (ModuleInfo) moduleInfoVector.firstElement();
                    if (moduleInfo != null) {
                        moduleInfo.close();
                    } else {
                        errorLog.warning("Error");
                    }
                    // Removal happens whether or not the element was null, so a null entry is
                    // logged once and the loop still moves on.
                    moduleInfoVector.removeElementAt(0);
                }
            }
        } catch (Exception e) {
            errorLog.warning("Error");
        }
    }

    private void parseVectorContainingModuleInfoHashtables(Vector parseVector) {
        int i;
        Hashtable newModuleInfoHashtable;
        ModuleInfo newModuleInfo;
        for (i = 0; i < parseVector.size(); i++) {
            newModuleInfo = new ModuleInfo();
            newModuleInfoHashtable = (Hashtable) parseVector.elementAt(i);
            newModuleInfo.setModuleInfo(newModuleInfoHashtable);
            moduleInfoVector.addElement(newModuleInfo);
        }
    }

    /**
     * Appends sixteen records with fixed names and ID numbers, then rebuilds the lookup array. For
     * each module, both permissions start from its licensed flag, and the expired flag starts as
     * true. Only licensed modules get a real expiry check, and a failed check turns off only the
     * new-session permission. For example, with a licence flag of true and an expired check, the
     * result is expired true, new session false, analysis true. With a licence flag of false, the
     * result is expired true and both permissions false.
     */
    public void createModuleInfos(Sla serverLicenseApproval) {
        ModuleInfo tempModuleInfo;
        try {
            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("Aid");
            tempModuleInfo.setIDNr(0);
            // Unlicensed modules never reach the expiry check below, so this default is the value
            // they keep.
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleAidLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleAidLicensed);
            // The date is read from the Sla object for every module, licensed or not, under a key
            // that matches the module's name, with "XmlCom" used in place of the full name for the
            // last module.
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleAidExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleAidExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    // Analysis permission is left as licensed, so an expired module can still be
                    // used in analysis but not in a new session.
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            // Records are appended without checking for an existing entry, so a second call adds a
            // second set of sixteen records to the list.
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("Aim");
            tempModuleInfo.setIDNr(1);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleAimLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleAimLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleAimExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleAimExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("Ammunition");
            tempModuleInfo.setIDNr(2);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleAmmunitionLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleAmmunitionLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleAmmunitionExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleAmmunitionExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("FireBreak");
            tempModuleInfo.setIDNr(3);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleFireBreakLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleFireBreakLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleFireBreakExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleFireBreakExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("FireSpreadField");
            tempModuleInfo.setIDNr(4);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleFireSpreadFieldLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleFireSpreadFieldLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleFireSpreadFieldExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleFireSpreadFieldExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("LogisticsFuel");
            tempModuleInfo.setIDNr(5);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleLogisticsFuelLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleLogisticsFuelLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleLogisticsFuelExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleLogisticsFuelExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("LogisticsWater");
            tempModuleInfo.setIDNr(6);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleLogisticsWaterLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleLogisticsWaterLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleLogisticsWaterExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleLogisticsWaterExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("MapLayers");
            tempModuleInfo.setIDNr(7);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleMapLayersLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleMapLayersLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleMapLayersExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleMapLayersExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("MapSymbols");
            tempModuleInfo.setIDNr(8);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleMapSymbolsLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleMapSymbolsLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleMapSymbolsExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleMapSymbolsExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("People");
            tempModuleInfo.setIDNr(9);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.modulePeopleLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.modulePeopleLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModulePeopleExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModulePeopleExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("Power");
            tempModuleInfo.setIDNr(10);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.modulePowerLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.modulePowerLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModulePowerExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModulePowerExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            // ID numbers jump from 10 to 12 here, so slot 11 of the lookup array stays null.
            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("Sabotage");
            tempModuleInfo.setIDNr(12);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleSabotageLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleSabotageLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleSabotageExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleSabotageExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("Sandbag");
            tempModuleInfo.setIDNr(13);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleSandbagLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleSandbagLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleSandbagExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleSandbagExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("UAV");
            tempModuleInfo.setIDNr(14);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleUAVLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleUAVLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleUAVExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleUAVExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("UnitCommandDelay");
            tempModuleInfo.setIDNr(15);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleUnitCommandDelayLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleUnitCommandDelayLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleUnitCommandDelayExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleUnitCommandDelayExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            tempModuleInfo = new ModuleInfo();
            tempModuleInfo.setIDName("XmlCommunication");
            tempModuleInfo.setIDNr(16);
            tempModuleInfo.setIsLicenceExpired(true);
            tempModuleInfo.setCanUseModuleInNewSession(moduleData.moduleXmlComLicensed);
            tempModuleInfo.setCanUseModuleInAnalysis(moduleData.moduleXmlComLicensed);
            tempModuleInfo.setExperienceDate(serverLicenseApproval.getDateString("ModuleXmlComExperienceDate"));
            if (tempModuleInfo.getCanUseModuleInNewSession()) {
                tempModuleInfo.setIsLicenceExpired(moduleData.isLicenceExpired("ModuleXmlComExperienceDate"));
                if (tempModuleInfo.getIsLicenceExpired()) {
                    tempModuleInfo.setCanUseModuleInNewSession(false);
                }
            }
            moduleInfoVector.addElement(tempModuleInfo);

            // Reached only when every module was added without an exception; if one fails partway,
            // the records before it stay in the list but the array is not rebuilt.
            createModuleInfoArray();
        } catch (Exception e) {
            // All failures in building the records end here, so a caller sees only this warning
            // and a partly filled list.
            errorLog.warning("Error: " + e.toString());
        }
    }

    /**
     * Counts list entries, not array slots. After a full createModuleInfos this is 16 while the
     * array length is 17, and it doubles if records were added twice.
     */
    public int size() {
        return moduleInfoVector.size();
    }

    private ModuleInfo insertNewModuleInfo(int idNrInput, String idNameInput) {
        ModuleInfo moduleInfo;
        moduleInfo = new ModuleInfo(idNrInput, idNameInput);
        moduleInfoVector.addElement(moduleInfo);
        return moduleInfo;
    }

    /**
     * Reads the lookup array, so it needs createModuleInfoArray to have run; the returned ID
     * equals the index of the matching slot, e.g. "aid" gives 0.
     */
    public int getIDNr(String idNameInput) {
        // The search starts at index 0, so every slot is matched by name. It
        // returns -1 when no name matches, and the comparison ignores case.
        for (int i = 0; i < moduleInfoArray.length; i++) {
            // Null slots, such as slot 11, are skipped, so gaps in the ID numbers do not stop the
            // search.
            if (moduleInfoArray[i] != null && moduleInfoArray[i].idName.equalsIgnoreCase(idNameInput)) {
                return moduleInfoArray[i].getIDNr();
            }
        }
        return -1;
    }

    /**
     * Also needs the array to have been built. Because each ID has one slot, when the list holds
     * duplicates only the record that won the slot can be found.
     */
    public ModuleInfo getModuleInfoWithName(String idNameInput) {
        // Uses the same search as getIDNr, from index 0 with case-insensitive names. It returns
        // null when no name matches.
        for (int i = 0; i < moduleInfoArray.length; i++) {
            if (moduleInfoArray[i] != null && moduleInfoArray[i].idName.equalsIgnoreCase(idNameInput)) {
                return moduleInfoArray[i];
            }
        }
        return null;
    }

    /**
     * Direct index with no checks: ID 11 returns null, and a negative ID or one past the highest
     * ID, e.g. 17 after createModuleInfos, throws ArrayIndexOutOfBoundsException.
     */
    public ModuleInfo getModuleInfoWithIDNr(int inIDNr) {
        return moduleInfoArray[inIDNr];
    }

    /**
     * Two passes over the list: the first finds the highest ID number, the second stores each
     * record at the index equal to its ID. Call it again after any change to the list.
     */
    public void createModuleInfoArray() {
        ModuleInfo moduleInfo;
        // Starting at 0 means an empty list still gives a one-slot array holding null, and
        // negative IDs never raise the size.
        int maxIDNr = 0;
        for (int i = 0; i < moduleInfoVector.size(); i++) {
            moduleInfo = (ModuleInfo) moduleInfoVector.elementAt(i);
            if (moduleInfo.getIDNr() > maxIDNr) {
                maxIDNr = moduleInfo.getIDNr();
            }
        }
        // Indexed by ID number, so unused IDs leave null slots
        moduleInfoArray = new ModuleInfo[maxIDNr + 1];
        // Later records overwrite earlier ones with the same ID, so after duplicate inserts the
        // array points at the most recently added record.
        for (int i = 0; i < moduleInfoVector.size(); i++) {
            moduleInfo = (ModuleInfo) moduleInfoVector.elementAt(i);
            // Records with a negative ID stay in the list but get no slot, so they can only be
            // reached through moduleInfoVector.
            if (moduleInfo.getIDNr() >= 0) {
                moduleInfoArray[moduleInfo.getIDNr()] = moduleInfo;
            }
        }
    }

    /**
     * Returns the internal array itself, so writes by the caller change what the lookup methods
     * see until the next rebuild.
     */
    public ModuleInfo[] getModuleInfoArray() {
        return moduleInfoArray;
    }
}
