/*
 * Holds a module's descriptive and status data: id number and name, flags for use in new sessions
 * and analysis, licence-expired and active flags, and a date kept as plain text. Each constructor
 * fetches the shared info, error and trace loggers by name; the trace name only carries a
 * configured level and handler if the trace configuration had the key for this class name. The
 * loggers are transient, so a deserialized object has them null until initLoggers is called again.
 * close and finalize both run the same two cleanup steps.
 */
package com.belsanex.c3tool.module;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

public class ModuleInfo implements Serializable {

    /**
     * Transient, so they are not serialized; deserialization does not run this class's
     * constructors, which leaves them null.
     */
    private transient Logger errorLog;
    private transient Logger traceLog;
    private transient Logger infoLog;

    /**
     * Public so that loggers can be fetched again after deserialization or after close has cleared
     * them.
     */
    public void initLoggers() {

        infoLog = Logger.getLogger("InfoLog");

        String sourcename = "com.belsanex.c3tool.module.ModuleInfo";
        // Fetches the trace logger by name only; it has no file handler or level from Loggers
        // unless the trace configuration contained this exact key.
        traceLog = Logger.getLogger("TraceLog-" + sourcename);

        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * The name of the module
     */
    public String idName = "";

    public void setIDName(String idName) {
        this.idName = idName;
    }

    public String getIDName() {
        return this.idName;
    }

    /**
     * Module identifier
     */
    private int idNr = 0;

    public void setIDNr(int idNr) {
        this.idNr = idNr;
    }

    public int getIDNr() {
        return this.idNr;
    }


    /**
     * True if the module can be used in a new session
     */
    private boolean canUseModuleInNewSession = false;

    public boolean getCanUseModuleInNewSession() {
        return this.canUseModuleInNewSession;
    }

    public void setCanUseModuleInNewSession(boolean canUseModuleInNewSession) {
        this.canUseModuleInNewSession = canUseModuleInNewSession;
    }

    /**
     * True if the module can be used in analysis
     */
    private boolean canUseModuleInAnalysis = false;

    public boolean getCanUseModuleInAnalysis() {
        return this.canUseModuleInAnalysis;
    }

    public void setCanUseModuleInAnalysis(boolean canUseModuleInAnalysis) {
        this.canUseModuleInAnalysis = canUseModuleInAnalysis;
    }


    /**
     * Stored as given, with no parsing or format check.
     */
    public String experienceDate = "";

    public void setExperienceDate(String experienceDate) {
        this.experienceDate = experienceDate;
    }

    public String getExperienceDate() {
        return this.experienceDate;
    }


    /**
     * True if the licence has expired
     */
    private boolean isLicenceExpired = false;

    public boolean getIsLicenceExpired() {
        return this.isLicenceExpired;
    }

    public void setIsLicenceExpired(boolean isLicenceExpired) {
        this.isLicenceExpired = isLicenceExpired;
    }

    /**
     * True if the module is active now
     */
    private boolean isActiveNow = false;

    public boolean getIsActiveNow() {
        return this.isActiveNow;
    }

    public void setIsActiveNow(boolean isActiveNow) {
        this.isActiveNow = isActiveNow;
    }


    // ------------------------- constructor -------------------

    public ModuleInfo() {
        initLoggers();
    }

    /**
     * Sets the id fields before fetching loggers; the flags keep their false defaults.
     */
    public ModuleInfo(int idNr, String idName) {
        this.idNr = idNr;
        this.idName = idName;
        initLoggers();
    }


    // ------------------------ set  ---------------------------

    public void setModuleInfo(Hashtable dataHT) {
    }


    // -------------- destructor --------------------------

    @Override
    protected void finalize() {
        // Runs the same cleanup as close.
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    /**
     * After this call getIDName returns null instead of the empty default.
     */
    public void close() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    private void closeAllGivenObjects() {

    }

    private void closeAllCreatedObjects() {

        this.idName = null;

        errorLog = null;
        infoLog = null;
    }
}
