/*
 * Holds server-wide settings (an ID number, a code base URL and a root directory path) and
 * notifies PropertyChangeListeners when the ID number changes. The loggers and the
 * PropertyChangeSupport are transient, so after deserialization they are null until doInitUpdate
 * recreates them; the constructor does the same for new instances. Only setIDNr fires events; the
 * other setters just store values. dispose, disposeRecursive and finalize all run
 * removeAllObjects, which detaches the listeners and clears the references.
 */
package com.belsanex.c3fire.global.server.c3fireServerData;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.net.URL;
import java.util.logging.Logger;

public class C3FireServerData implements C3FireServerDataInterface, C3FireServerDataPluginInterface, Serializable
{
    //---------------------------------------------------------------------
    // Logger
    //---------------------------------------------------------------------
    private transient Logger infoLog;
    private transient Logger errorLog;

    private void initLoggers()
    {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    } 

    //---------------------------------------------------------------------
    // The constructor
    //---------------------------------------------------------------------
    public C3FireServerData()
    {
        // Create the loggers
        initLoggers();

        // Create the PropertyChangeSupport
        createPropertyChangeSupport();
    }

    public void doInit()
    {
    }

    /**
     * Call this after deserialization, because transient fields are not restored. Without it,
     * every listener method and setIDNr would meet a null PropertyChangeSupport. The new support
     * object starts with no listeners.
     */
    public void doInitUpdate()
    {
        // Create the loggers
        initLoggers();

        // Create the PropertyChangeSupport
        createPropertyChangeSupport();
    }

    //---------------------------------------------------------------------
    // Folgende Methoden dienen in Kombination mit der Garbage Collection 
    // zum entfernen von verwendeten Objekten.  
    //---------------------------------------------------------------------
    protected void finalize()
    {
        removeAllObjects();
    } 

    public void dispose()
    {
        removeAllObjects();
    }

    public void disposeRecursive()
    {
        removeAllObjects();
    }

    /**
     * Listeners are removed before propertyChangeSupport is set to null, because removing them
     * needs it. After this runs, a second dispose or any listener method meets a null support
     * object, so the object is not meant to be used again.
     */
    private void removeAllObjects()
    {
        removeAllPropertyChangeListener(); 
        idNr = null;
        propertyChangeSupport = null;
        errorLog = null;
        infoLog = null;
    }

    //---------------------------------------------------------------------
    // Methods for the PropertyChangeSupport
    //---------------------------------------------------------------------
    protected transient PropertyChangeSupport propertyChangeSupport;

    public boolean existPropertyChangeSupport()
    {
        return propertyChangeSupport != null;
    }

    public void createPropertyChangeSupport()
    {
        propertyChangeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) 
    {
        propertyChangeSupport.addPropertyChangeListener(listener); 
    } 

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) 
    { 
        propertyChangeSupport.addPropertyChangeListener(propertyName, listener); 
    } 

    public void removePropertyChangeListener(PropertyChangeListener listener) 
    { 
        propertyChangeSupport.removePropertyChangeListener(listener); 
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) 
    { 
        propertyChangeSupport.removePropertyChangeListener(propertyName, listener); 
    } 

    /**
     * The loop walks the array returned by getPropertyChangeListeners before any removal, so
     * removing entries does not disturb the iteration.
     */
    public void removeAllPropertyChangeListener()
    {
        PropertyChangeListener[] listeners = propertyChangeSupport.getPropertyChangeListeners();
        for(int i=0; i<listeners.length;i++)
        {
            propertyChangeSupport.removePropertyChangeListener(listeners[i]);
        }
    }

    /**
     * Starts at 0, so getIDNr returns a value before setIDNr is ever called.
     */
    private Integer idNr = new Integer(0);
    private java.net.URL codeBase;
    private String c3FireRootDirectory;

    //---------------------------------------------------------------------
    // Get + Set-Methods
    //---------------------------------------------------------------------

    public void setIDNr(Integer newIDNr)
    {
        // The old value is kept so that listeners receive both values. PropertyChangeSupport sends
        // no event when the old and new values are equal and non-null.
        Integer oldIDNr = idNr;
        idNr = newIDNr;

        // Failures during notification are caught and logged instead of being passed to the
        // caller; logging them needs errorLog to be set.
        try {
            propertyChangeSupport.firePropertyChange(PC_PSD_IDNR, oldIDNr, idNr);
        }
        catch (Exception e) {
            synchronized(errorLog) {
                errorLog.warning("Error while fire property change: " + e.toString());
            }
        }
    }

    public Integer getIDNr()
    {
        return idNr;
    }

    public void setCodeBase(URL codeBase)
    {
        this.codeBase = codeBase;
    }

    public URL getCodeBase()
    {
        return codeBase;
    }

    public void setC3FireRootDirectory(String c3FireRootDirectory)
    {
        this.c3FireRootDirectory = c3FireRootDirectory;
    }

    public String getC3FireRootDirectory()
    {
        return c3FireRootDirectory;
    }
}
