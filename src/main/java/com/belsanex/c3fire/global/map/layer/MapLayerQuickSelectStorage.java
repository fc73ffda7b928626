/*
 * Keeps all map layer quick select entries of a configuration and looks them up by index or name.
 * The serialized Vector is the master list. The transient arrays are copies that
 * createMapLayerQuickSelectArray rebuilds, and every lookup and the property check read only those
 * arrays. A normal run calls parseVectorContainingMapLayerQuickSelectHashtables, which builds one
 * entry per hashtable and then the arrays, followed by checkAllMapLayerQuickSelectsProperties.
 * After deserialization doInitUpdate must run first to restore the loggers and rebuild the arrays,
 * which are otherwise null.
 */
package com.belsanex.c3fire.global.map.layer;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;

public class MapLayerQuickSelectStorage implements Serializable {

    private transient java.util.logging.Logger infoLog, errorLog;
    public void initLoggers()
    {
        infoLog     = java.util.logging.Logger.getLogger("InfoLog");
        errorLog   	= java.util.logging.Logger.getLogger("ErrorLog");
    }

    /**
     * Serialized master list; an entry's position here is its ID number when it was added through
     * this class.
     */
    private Vector mapLayerQuickSelectVector = new Vector();
    /**
     * Transient copy of the vector: null until createMapLayerQuickSelectArray runs, and stale
     * after later additions.
     */
    private transient MapLayerQuickSelect[] mapLayerQuickSelectArray;
    /**
     * Names captured when the arrays were built; later setName calls are not reflected here.
     */
    private transient String[] mapLayerQuickSelectNamesArray;

    public MapLayerQuickSelectStorage()
    {
        initLoggers();
    }
    public void doInitUpdate()
    {
        initLoggers();
        createMapLayerQuickSelectArray();
        // Each entry also needs doInitUpdate, since its own loggers are transient too.
        for (int i = 0; i < mapLayerQuickSelectArray.length; i++)
        {
            mapLayerQuickSelectArray[i].doInitUpdate();
        }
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
     * Disposes each entry first, then dispose clears the now empty vector and the loggers.
     */
    public void disposeAllMembers()
    {
        disposeAllMembersInThisStorage();
        dispose();
    }
    /**
     * Same as disposeAllMembers but calls disposeAll on each entry, which in MapLayerQuickSelect
     * does the same clearing as dispose.
     */
    public void disposeAllMembersObjects()
    {
        disposeAllMembersObjectsInThisStorage();
        dispose();
    }
    private void disposeAllGivenObjects()
    {

    }
    private void disposeAllCreatedObjects()
    {
        try
        {
            if (mapLayerQuickSelectVector != null)
            {
                // Entries are removed from the list here without being disposed themselves.
                while (mapLayerQuickSelectVector.size() > 0)
                {
                    MapLayerQuickSelect mapLayerQuickSelect = (MapLayerQuickSelect) mapLayerQuickSelectVector.firstElement ();
                    if (mapLayerQuickSelect != null)
                    {
                        mapLayerQuickSelectVector.removeElementAt(0);
                    }
                    else errorLog.warning("Error");
                }
                mapLayerQuickSelectVector = null;
            }
        }
        catch(Exception exception)
        {
            errorLog.warning("Error");
        }
        // The loggers are cleared last so the warnings above can still be written.
        errorLog = null;
        infoLog = null;
    }
    private void disposeAllMembersInThisStorage()
    {
        try
        {
            if (mapLayerQuickSelectVector != null)
            {
                while (mapLayerQuickSelectVector.size() > 0)
                {
                    MapLayerQuickSelect mapLayerQuickSelect = (MapLayerQuickSelect) mapLayerQuickSelectVector.firstElement ();
                    if (mapLayerQuickSelect != null)
                    { mapLayerQuickSelect.dispose();
                    }
                    else errorLog.warning("Error");

                    // Removal happens even for a null slot, so this loop always ends.
                    mapLayerQuickSelectVector.removeElementAt(0);
                }
            }
        }
        catch(Exception exception)
        {
            errorLog.warning("Error");
        }
    }
    private void disposeAllMembersObjectsInThisStorage()
    {
        try
        {
            if (mapLayerQuickSelectVector != null)
            {
                while (mapLayerQuickSelectVector.size() > 0)
                {
                    MapLayerQuickSelect mapLayerQuickSelect = (MapLayerQuickSelect) mapLayerQuickSelectVector.firstElement ();
                    if (mapLayerQuickSelect != null)
                    { mapLayerQuickSelect.disposeAll();
                    }
                    else errorLog.warning("Error");

                    mapLayerQuickSelectVector.removeElementAt(0);
                }
            }
        }
        catch(Exception exception)
        {
            errorLog.warning("Error");
        }
    }
    /*
	==============================================
	fill the arrays from mapLayerQuickSelectVector
	*/
    public void createMapLayerQuickSelectArray()
    {
        // Both arrays take the vector's current size; an empty vector gives empty arrays, not
        // null.
        mapLayerQuickSelectArray   = new MapLayerQuickSelect[mapLayerQuickSelectVector.size()];
        mapLayerQuickSelectNamesArray   = new String[mapLayerQuickSelectVector.size()];
        for (int i = 0; i < mapLayerQuickSelectVector.size(); i++)
        {
            mapLayerQuickSelectArray[i] = (MapLayerQuickSelect)mapLayerQuickSelectVector.elementAt (i);
            mapLayerQuickSelectNamesArray[i] = ((MapLayerQuickSelect) mapLayerQuickSelectVector.elementAt (i)).getName();
        }
    }

    public MapLayerQuickSelect[] getMapLayerQuickSelectArray()
    {
        return mapLayerQuickSelectArray;
    }
    public String[] getAllMapLayerQuickSelectNames()
    {
        // Built fresh from the entries on each call, so unlike the stored names array it reflects
        // renames made after the arrays were built.
        String[] allMapLayerQuickSelectNames = new String[mapLayerQuickSelectArray.length];
        for (int i = 0; i < mapLayerQuickSelectArray.length; i++)
        {
            allMapLayerQuickSelectNames[i] = mapLayerQuickSelectArray[i].getName();
        }
        return allMapLayerQuickSelectNames;
    }

    public MapLayerQuickSelect createNewMapLayerQuickSelect(String name)
    {
        MapLayerQuickSelect mapLayerQuickSelect = new MapLayerQuickSelect();
        mapLayerQuickSelect.setName(name);
        // The ID is the vector size before adding, so it equals the new entry's index; with three
        // entries the new one gets 3. The arrays are not rebuilt, so lookups miss it until
        // createMapLayerQuickSelectArray is called.
        mapLayerQuickSelect.setIDNr(mapLayerQuickSelectVector.size());
        mapLayerQuickSelectVector.addElement(mapLayerQuickSelect);
        return mapLayerQuickSelect;
    }
    public void createNewMapLayerQuickSelect(MapLayerQuickSelect mapLayerQuickSelect)
    {
        // The passed entry's existing ID is replaced by its index in the list.
        mapLayerQuickSelect.setIDNr(mapLayerQuickSelectVector.size());
        mapLayerQuickSelectVector.addElement(mapLayerQuickSelect);
    }


    /* ================================================================
    Get the map layer quick selects
    */
    public int getIDNrforMapLayerQuickSelectWithName(String name)
    {
        // Returns the array index of the first entry whose name matches ignoring case, or -1. The
        // index equals the ID when IDs were assigned by position.
        for (int i = 0; i < mapLayerQuickSelectArray.length; i++)
        {
            if (mapLayerQuickSelectArray[i].getName().equalsIgnoreCase(name)) return i;
        }
        return -1;
    }
    public MapLayerQuickSelect getMapLayerQuickSelectWithIDNr (  int  idNr)
    {
        // The ID is used directly as an array index, so an ID outside 0 to length-1 throws
        // ArrayIndexOutOfBoundsException.
        return mapLayerQuickSelectArray[idNr];
    }
    public MapLayerQuickSelect getMapLayerQuickSelectWithIDName (String name)
    {
        for (int i = 0; i < mapLayerQuickSelectArray.length ; i++)
        {
            // The first case-insensitive match wins; null when no entry matches.
            if (mapLayerQuickSelectArray[i].getName().equalsIgnoreCase(name)) return mapLayerQuickSelectArray[i];
        }
        return null;
    }
    /*
	==============================================
	parse
	*/
    public void parseVectorContainingMapLayerQuickSelectHashtables(Vector vector, ConfigCheckInterface configCheck , ModuleData moduleData)
    {
        try
        {
            for (int i = 0; i < vector.size(); i++)
            {
                MapLayerQuickSelect mapLayerQuickSelect = new MapLayerQuickSelect ();
                // Each entry's ID is its position in the given vector, so the IDs run from 0 to
                // size-1.
                mapLayerQuickSelect.setMapLayerQuickSelect((Hashtable) vector.elementAt (i), i, configCheck , moduleData);
                mapLayerQuickSelectVector.addElement (mapLayerQuickSelect);
            }
            // The arrays are built only after all entries are added. If an exception escapes
            // earlier, such as a non-Hashtable element, the added entries stay in the vector but
            // the arrays are not rebuilt.
            createMapLayerQuickSelectArray();
        }
        catch (Exception e)
        {
            errorLog.warning("Error: Unable to parse mapLayerQuickSelects configuration. ");
            configCheck.setFootText("Unable to parse mapLayerQuickSelects configuration. ", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    /*
	==============================================
	checkAllProperties
	*/
    public boolean checkAllMapLayerQuickSelectsProperties(ConfigCheckInterface configCheck , ModuleData moduleData)
    {
        boolean ok = true;
        if (moduleData.useModuleMapLayers)
        {
            // A null array means neither parsing nor a rebuild has run.
            if (mapLayerQuickSelectArray == null || mapLayerQuickSelectArray.length < 1)
            {
                configCheck.setFootText("No mapLayerQuickSelect defined!\r\nDetected by com.belsanex.c3fire.global.map.layer.MapLayerQuickSelectStorage.checkAllMapLayerQuickSelectsProperties\r\n\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
                ok = false;
            }
            else
                for (int i = 0; i < mapLayerQuickSelectArray.length; i++)
                {
                    // Every entry is checked even after a failure, so all errors are reported. The
                    // names array is rebuilt for each entry and includes that entry's own name.
                    if (!mapLayerQuickSelectArray[i].checkAllProperties(configCheck, moduleData, getAllMapLayerQuickSelectNames())) ok = false;
                }
        }
        return ok;
    }

    /*
	==============================================
	get
	*/
    public int getSize() {  return mapLayerQuickSelectVector.size(); }
}
