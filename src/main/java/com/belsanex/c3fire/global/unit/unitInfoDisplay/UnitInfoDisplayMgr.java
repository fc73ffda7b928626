/*
 * Keeps the config check output and a UnitInfoDisplayStorage reference, each set through its own
 * setter. Unlike the data classes in this package it is not Serializable, and close drops both the
 * logger and the storage reference.
 */
package com.belsanex.c3fire.global.unit.unitInfoDisplay;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.util.logging.Logger;

public class UnitInfoDisplayMgr
{
    private transient Logger  errorLog;

    /**
     * Other Initializers
     */
    private void initLoggers()
    {
            
        errorLog = Logger.getLogger("ErrorLog");    
    } 

    public UnitInfoDisplayMgr()
    {
	    initLoggers();
    }

    protected ConfigCheckInterface configCheckOutput;

    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput)
    {
            this.configCheckOutput = configCheckOutput;
    }

    /**
     * Releases the references held by this object when it is garbage collected.
     * closeAllMembers is not called automatically.
     */
    protected void finalize(){

                    closeAllGivenObjects();
                    closeAllCreatedObjects();
    }


    /**
     * Releases the references held by this object.
     */
    public void close()
    {

            closeAllGivenObjects();
            closeAllCreatedObjects();

    }

    /**
     * closeAllMembersInThisStorage has an empty body, so this behaves like close: the logger and
     * the storage reference both become null.
     */
    public void closeAllMembers()
    {
            closeAllMembersInThisStorage();
            close();
    }

    private void closeAllGivenObjects()
    {

    }

    private void closeAllCreatedObjects(){

            errorLog = null;
       unitInfoDisplayStorage = null;
    }

    private void closeAllMembersInThisStorage(){

    }

    private UnitInfoDisplayStorage unitInfoDisplayStorage;

    /**
     * The reference is stored as given, and closeAllCreatedObjects later sets it back to null.
     */
    public void setUnitInfoDisplayStorage(UnitInfoDisplayStorage unitInfoDisplayStorage){
        this.unitInfoDisplayStorage = unitInfoDisplayStorage;
    }
}//end of class
