/*
 * Holds one map layer quick select entry, a name plus an ID number, read from a configuration
 * hashtable and checked for errors. setMapLayerQuickSelect sets the ID, reads the name and flags
 * every attribute other than Name. checkAllProperties later tests the name against the names of
 * all entries, so it must run after every entry has been parsed. Problems are logged to the
 * ErrorLog logger and reported as error foot texts on the given ConfigCheckInterface rather than
 * thrown. The loggers are transient, so after deserialization doInitUpdate must be called to
 * recreate them.
 */
package com.belsanex.c3fire.global.map.layer;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;

public class MapLayerQuickSelect implements Serializable {

    /**
     * Transient, so these are null after deserialization until initLoggers runs again.
     */
    private transient java.util.logging.Logger infoLog, errorLog;
    public void initLoggers()
    {
        infoLog     = java.util.logging.Logger.getLogger("InfoLog");
        errorLog   	= java.util.logging.Logger.getLogger("ErrorLog");
    }
    public MapLayerQuickSelect()
    {
        initLoggers();
    }

    public void doInitUpdate()
    {
        initLoggers();
    }

    protected void finalize()
    {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }
    public void dispose()
    {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }
    /**
     * Does exactly what dispose does; the storage calls this variant from
     * disposeAllMembersObjects.
     */
    public void disposeAll()
    {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }
    private void closeAllGivenObjects()
    {
        // Clearing the name makes getName return null afterwards, so checkName would then report
        // the entry as unnamed.
        name      = null;
        infoLog   = null;
        errorLog  = null;
    }
    private void closeAllCreatedObjects()
    {

    }

    public void setMapLayerQuickSelect(Hashtable dataHT, int idNr, ConfigCheckInterface configCheck , ModuleData moduleData)
    {
        try
        {
            setIDNr (idNr);
            // The name is parsed before the attribute check so the error messages from that check
            // can quote it.
            parseName(dataHT,configCheck);

            checkIfPropertyNameError(dataHT, configCheck);
        }
        catch (Exception e)
        {
            // Any exception above ends parsing here, and the entry keeps whatever ID and name were
            // set before it.
            errorLog.warning("Error: Unable to parse mapLayerQuickSelect configuration. ");
            configCheck.setFootText("Unable to parse mapLayerQuickSelect configuration. ", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }


    public boolean checkAllProperties(ConfigCheckInterface configCheck, ModuleData moduleData, String[] mapLayerQuickSelects)
    {
        boolean ok = true;
        // With map layers disabled the entry is not checked and true is returned.
        if (moduleData.useModuleMapLayers) {
            if (mapLayerQuickSelects.length < 1) {
                configCheck.setFootText("No map layers quick select defined!\r\nDetected by com.belsanex.c3fire.global.map.layer.MapLayerQuickSelect.checkAllProperties.\r\n\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
            }
            // The names array is expected to include this entry's own name, since checkName treats
            // the first match as the entry itself.
            if (!checkName(configCheck, mapLayerQuickSelects)) ok = false;
        }
        return ok;
    }


    private boolean checkIfPropertyNameError(Hashtable dataHT, ConfigCheckInterface configCheck)
    {
        boolean ok = true; String st = "";
        Enumeration enumer = dataHT.keys();
        while (enumer.hasMoreElements())
        {
            // Keys must be Strings. Any key not equal to Name ignoring case, IDNr included,
            // produces its own error message, and all bad keys are reported, not just the first.
            String propertyName = (String) enumer.nextElement();

            boolean error = true;
            if (propertyName.equalsIgnoreCase ("Name")) error = false;
            if (error)
            {
                st = "Error while parsing attribute \""+propertyName+"\" for MapLayerQuickSelect with Name =\""+name+"\"\r\n" +
                "Not a valid attribute name!\r\n" +
                "<MapLayerQuickSelectDisplay>...\r\n" +
                "    <MapLayerQuickSelect...\r\n";
                configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
            }
        }

        return ok;
    }
    /*
	====================================================================
	IDNr
	Number that identifies this element
    */
    public int idNr = 0;

    private void parseIDNr(Hashtable ht)
    {
        try
        {
            // Keys are looked up in upper case. A missing or non-numeric value is logged, and idNr
            // keeps its old value.
            idNr = new Integer ((String) ht.get ("IDNr".toUpperCase())).intValue();
        }
        catch (Exception e)
        {
            errorLog.warning("Unable to parse attribute 'IDNr'.");
        }
    }
    public void setIDNr(int idNr)
    {
        this.idNr  =  idNr;
    }
    /*
    ====================================================================
    name
    */
    private String name = "";
    public String getName() {  return name; }
    public void setName(String name) {  this.name = name; }

    private void parseName(Hashtable ht, ConfigCheckInterface configCheck)
    {
        String st = "";
        try
        {
            // A missing NAME key gives null, whose equalsIgnoreCase call throws into the catch, as
            // does the literal text null; either way the name keeps its previous value.
            st = (String) ht.get ("Name".toUpperCase());
            if (st.equalsIgnoreCase("null")) throw new Exception();
            else setName(st);
        }
        catch (Exception e)
        {
            errorLog.warning("Unable to parse attribute 'Name', st='"+st+"'");
            String ste= "" +
            "Unable to parse attribute 'Name' for some element <MapLayerQuickSelect>.<MapLayerQuickSelectDisplay>...\r\n" +
            "    <MapLayerQuickSelect...\r\n" +
            "        Name = \"\"\r\n";
            configCheck.setFootText(ste, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }

    }
    public boolean checkName(ConfigCheckInterface configCheck, String[] MapLayerQuickSelects)
    {
        boolean ok = true;
        // A null or empty name fails at once with the message below.
        if ( name   != null  &&  name.length() >= 1)
        {
            // search in map layer quick select name array
            boolean found = false;
            for (int i=0; i < MapLayerQuickSelects.length; i++)
            {
                // Matching ignores case, so Fire and fire count as one name. With names {Fire,
                // fire, Roads} and this name fire, index 0 sets found and index 1 reports the
                // duplicate. Each duplicated entry reports this when the storage checks all
                // entries.
                if (MapLayerQuickSelects[i].equalsIgnoreCase(name))
                {
                    // map layer quick select exist before,
                    if (found)
                    {
                        // map layer quick select exist twice before,
                        // error
                        String st = "Value \""+name+"\" already existing in an attribute 'Name' for some element <MapLayerQuickSelect>.\r\n" +
                    "<MapLayerQuickSelectDisplay>...\r\n" +
                    "    <MapLayerQuickSelect...\r\n" +
                    "        Name = \""+name+"\"\r\n";
                        configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                        ok = false;
                        // Setting i to the length ends the loop, so an entry reports its duplicate
                        // only once.
                        i = MapLayerQuickSelects.length;
                    }
                    else found = true;
                }
            }
        }
        else
        {
            String st =
            "Unable to parse attribute 'Name' for element <MapLayerQuickSelect>.\r\n" +
            "<MapLayerQuickSelectionDisplay>...\r\n" +
            "    <MapLayerQuickSelect...\r\n" +
            "        Name = \"\"\r\n";
            configCheck.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            ok = false;
        }
        return ok;
    }
}
