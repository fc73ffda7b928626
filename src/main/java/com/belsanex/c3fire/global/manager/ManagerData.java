/*
 * Holds one manager's settings: number, name, long name, visible map size and the name of the unit
 * info display outline it uses. setManagerData fills these from a Hashtable, with each key
 * upper-cased before lookup. checkAllProperties validates the outline name against the known
 * outline names and reports failures to the ConfigCheckInterface. clientData, isOperational and
 * timeSync are transient runtime state; timeSync is volatile, so a write from one thread is seen
 * by others.
 */
package com.belsanex.c3fire.global.manager;

import com.belsanex.c3fire.global.clientData.ClientData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.awt.Dimension;
import java.io.Serializable;
import java.util.Hashtable;
import java.util.logging.Logger;

import org.w3c.dom.Document;

public class ManagerData implements Serializable
{
    //Error Infos
    private transient Logger errorLog;
    private transient Logger traceLog;
    private transient Logger infoLog;

    public transient ClientData clientData;
    public void setClientData(ClientData _clientData)
    {
        clientData = _clientData;
    }

    public String longName = "";
    /**
     * Looks up the key "NAME". A missing key yields null, which is stored, while a value that is
     * not a String throws and is swallowed, so the previous name is kept.
     */
    public void setLongName(Hashtable ht)
    {
        try
        {
            longName = (String)ht.get("Name".toUpperCase());
        }
        catch(Exception e){}
    }

    public String idName = "";
    public void setIDName(Hashtable ht)
    {
        try
        {
            idName = (String)ht.get("ID".toUpperCase());
        }
        catch(Exception e){}
    }


    public int idNr = 0;

    public Dimension mapVisibleSize;
    public void setMapVisibleSize(Hashtable ht)
    {
        try
        {
            // Both sizes must parse as integers; for example, "20" and "15" give a 20 by 15
            // dimension. If either is missing or not numeric, the exception is swallowed and the
            // old value stays, which is null after the no-argument constructor.
            mapVisibleSize = new Dimension(new Integer((String)ht.get("MapVisibleSizeX".toUpperCase())).intValue(), new Integer((String)ht.get("MapVisibleSizey".toUpperCase())).intValue());
        }
        catch(Exception e){}
    }


    public transient boolean isOperational = false;

    public transient volatile boolean timeSync = false;


    /**
     * This constructor fetches the loggers but leaves mapVisibleSize null until setMapVisibleSize
     * succeeds.
     */
    public ManagerData()
    {
        infoLog = Logger.getLogger("InfoLog");
        traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.global.manager.ManagerData");
        errorLog = Logger.getLogger("ErrorLog");
        traceLog.finer("Begin");
        traceLog.finer("End");
    }



    /**
     * Each setter catches its own failure, so one bad entry does not stop the others from being
     * read.
     */
    public void setManagerData(int _idNr, Hashtable dataHT)
    {
        idNr = _idNr;
        setIDName(dataHT);
        setLongName(dataHT);
        setMapVisibleSize(dataHT);

        setUseUnitInfoDisplay(dataHT);
    }

    /**
     * Unlike the no-argument constructor, this one fetches no loggers and starts the map size at 0
     * by 0.
     */
    public ManagerData(int _idNr, String _idName)
    {
        idNr = _idNr;
        idName = _idName;
        mapVisibleSize = new Dimension(0, 0);
    }


    private String useUnitInfoDisplay = "";

    private void setUseUnitInfoDisplay(Hashtable ht)
    {
        try
        {
            useUnitInfoDisplay = (String)ht.get("SessionControlLayout-UnitInfoOutline-UnitInfoOutline".toUpperCase());
        }
        catch(Exception e){}
    }

    /**
     * Compares names case-insensitively, and setting i to the length ends the loop at the first
     * match. A null outline name matches nothing, so it is reported as an error.
     */
    public boolean checkUseUnitInfoDisplayOutline(ConfigCheckInterface configCheck, String[] unitInfoDisplayOutlineNames)
    {
        boolean found = false;
        boolean ok = true;

        for (int i = 0; i < unitInfoDisplayOutlineNames.length; i++)
        {
            if(unitInfoDisplayOutlineNames[i].equalsIgnoreCase(useUnitInfoDisplay))
            {
                found = true;
                i = unitInfoDisplayOutlineNames.length;
            }
        }

        if (!found)
        {
            String st = "Error while parsing attribute 'UnitInfoOutline' for ManagerConfig - SessionControlLayout - UnitInfoOutline." + "\r\n" + "No UnitInfoDisplayOutline with name \"" + useUnitInfoDisplay + "\" exist." + "\r\n" + "<ManagerConfig..." + "\r\n" + "    <SessionControlLayout ..." + "\r\n" + "        <UnitInfoOutline ..." + "\r\n" + "            UnitInfoOutline = \"" + useUnitInfoDisplay + "\"" + "\r\n" + "Detected by " + "com.belsanex.c3fire.global.manager.ManagerData" + ".checkUseUnitInfoDisplayOutline" + "." + "\r\n" + "\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }


    public String getUseUnitInfoDisplay()
    {
        return useUnitInfoDisplay;
    }




    private Hashtable managerConfigHT;

    public void setManagerConfigHT(Hashtable _managerConfigHT)
    {
        managerConfigHT = _managerConfigHT;
    }

    public Hashtable getManagerConfigHT()
    {
        return managerConfigHT;
    }

    /**
     * Reads only the outline name from the manager table. parseReplayConfigHT writes the same
     * field, so whichever runs last decides the value.
     */
    public void parseManagerConfigHT()
    {
        setUseUnitInfoDisplay(managerConfigHT);
    }



    public String sessionConfigSt;

    public transient Document sessionConfigDoc;

    private Hashtable replayConfigHT;

    public void setReplayConfigHT(Hashtable _replayConfigHT)
    {
        replayConfigHT = _replayConfigHT;
    }
    public Hashtable getReplayConfigHT()
    {
        return replayConfigHT;
    }

    public void parseReplayConfigHT()
    {
        setUseUnitInfoDisplay(replayConfigHT);
    }



    protected void finalize()
    {
        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }

    public void dispose()
    {
        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }


    /**
     * Unlike dispose, this also disposes the linked ClientData before dropping the reference.
     */
    public void disposeAll()
    {
        if(clientData!=null)
        {
            clientData.dispose();
            clientData = null;
        }

        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }

    private void disposeAllGivenObjects()
    {
        clientData = null;
    }

    /**
     * traceLog, idNr and the outline name are left as they are.
     */
    private void disposeAllCreatedObjects()
    {
        idName = null;
        longName = null;
        mapVisibleSize = null;
        errorLog = null;
        infoLog = null;

    }

    /**
     * Both checks always run, so an empty names array produces two error messages: this one and
     * the not-found error from checkUseUnitInfoDisplayOutline.
     */
    public boolean checkAllProperties(ConfigCheckInterface configCheck, String[] unitInfoDisplayOutlineNames)
    {
        boolean ok = true;

        if(unitInfoDisplayOutlineNames.length < 1)
        {
            configCheck.setFootText("No unitInfoDisplayOutlineNames defined!" + "\r\n" + "Detected by " + "com.belsanex.c3fire.global.manager.ManagerData" + "." + "checkAllProperties" + "\r\n" + "\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }

        if(!checkUseUnitInfoDisplayOutline(configCheck, unitInfoDisplayOutlineNames))
        {
            ok = false;
        }

        return ok;
    }
}
