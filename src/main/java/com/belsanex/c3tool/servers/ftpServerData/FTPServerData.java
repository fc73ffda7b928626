/*
 * Holds an ID number that is serialized with the object and tells registered
 * PropertyChangeListeners when it changes. The loggers and the PropertyChangeSupport are
 * transient, so the constructor builds them, and doInitUpdate must rebuild them after
 * deserialization before any listener method or setIDNr is used. dispose, disposeRecursive and
 * finalize all call removeAllObjects. It detaches every listener and then nulls the ID, the
 * support and the loggers, so the object should not be used again after disposal.
 */
package com.belsanex.c3tool.servers.ftpServerData;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.logging.Logger;

public class FTPServerData implements FTPServerDataInterface, FTPServerDataPluginInterface, Serializable {
	/**
	 * Transient, so it is null after deserialization until doInitUpdate calls initLoggers again.
	 */
	private transient Logger errorLog;
	private transient Logger infoLog;
	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	public FTPServerData () {
		initLoggers();
		createPropertyChangeSupport();
	} /* Constructor */
	public void doInit() {
		
	} /* doInit() */
	/**
	 * The constructor does not run on deserialization, so this is the step that restores the
	 * transient members.
	 */
	public void doInitUpdate() {
		initLoggers();
		createPropertyChangeSupport();
	} /* doInitUpdate() */
	protected void finalize() {
		removeAllObjects();
		
	} /* Finalizer */
	public void dispose() {
		removeAllObjects();
	} /* dispose() */
	public void disposeRecursive() {
		removeAllObjects();
	} /* disposeRecursive() */
	/**
	 * Listeners are removed while propertyChangeSupport still exists, because
	 * removeAllPropertyChangeListener reads it; nulling the support first would leave that call
	 * without a support object.
	 */
	private void removeAllObjects() {
		removeAllPropertyChangeListener();
		idNr = null;
		propertyChangeSupport = null;
		errorLog 		= null;
		infoLog 		= null;
	} /* removeAllObjects() */
	/**
	 * Fire-Off PropertyChanges
	 */
	protected transient PropertyChangeSupport propertyChangeSupport;
	/**
	 * Lets callers check whether the support is in place, for example after deserialization or
	 * dispose.
	 */
	public boolean existPropertyChangeSupport() {
		return propertyChangeSupport != null;
	}
	/**
	 * Each call makes a new support object, so listeners registered with the old one are no longer
	 * notified.
	 */
	public void createPropertyChangeSupport() {
		propertyChangeSupport = new PropertyChangeSupport(this);
	}
	/**
	 *
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(listener);
	}
	/**
	 *
	 * @param propertyName
	 * @param listener
	 */
	public void addPropertyChangeListener(String propertyName,
										  PropertyChangeListener listener) {
		propertyChangeSupport.addPropertyChangeListener(propertyName,
													    listener);
	}
	/**
	 *
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(listener);
	}
	/**
	 *
	 * @param propertyName
	 * @param listener
	 */
	public void removePropertyChangeListener(String propertyName,
											 PropertyChangeListener listener) {
		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);
	}
	/**
	 * Loesche alle PropertyChangeListener
	 */
	public void removeAllPropertyChangeListener() {
		//alle Listener entfernen
		PropertyChangeListener[] listeners = propertyChangeSupport.getPropertyChangeListeners();
		// getPropertyChangeListeners returns an array, so removing listeners inside the loop does
		// not skip any entry.
		for (int i=0;i<listeners.length;i++) {
			propertyChangeSupport.removePropertyChangeListener(listeners[i]);
		}
	} /* removeAllPropertyChangeListener() */
	/**
	 * Starts at 0; setIDNr and removeAllObjects can make it null.
	 */
	private Integer idNr = new Integer(0);
	/**
	 *
	 * @param newIDNr
	 */	
	public void setIDNr(Integer newIDNr) {
		// firePropertyChange sends nothing when old and new are equal and non-null, so setting 5
		// over 5 notifies no listener.
		Integer oldIDNr = idNr;
		this.idNr = newIDNr;
		try {
			propertyChangeSupport.firePropertyChange(PC_FSD_IDNR, oldIDNr, idNr);
		} catch (Exception e) {
			// A listener that throws only causes a warning; the new value stays set and the caller
			// sees no exception.
			synchronized (errorLog) {errorLog.warning("Error while fire property change: " + e.toString());}
		}
	} /* setIDNr() */
	public Integer getIDNr() {
		return idNr;
	} /* getIDNr() */
}
