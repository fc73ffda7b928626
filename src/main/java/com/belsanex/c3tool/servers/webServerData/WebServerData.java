/*
 * Holds an ID number and a code base URL, and both are reported to registered
 * PropertyChangeListeners when they change. The loggers and the PropertyChangeSupport are
 * transient. The constructor creates them, and doInitUpdate must create them again after
 * deserialization before any setter or listener method runs. dispose, disposeRecursive and
 * finalize all go through removeAllObjects. It detaches the listeners and nulls the ID, the
 * support and the loggers, but it keeps codeBase. The instance should not be used after that.
 */
package com.belsanex.c3tool.servers.webServerData;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.logging.Logger;

public class WebServerData implements WebServerDataInterface, WebServerDataPluginInterface, Serializable {
	/**
	 * Transient, so it stays null after deserialization until doInitUpdate runs initLoggers.
	 */
	private transient Logger errorLog;
	private transient Logger infoLog;
	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	public WebServerData () {
		initLoggers();
		createPropertyChangeSupport();
	} /* Constructor */
	public void doInit() {
		
	} /* doInit() */
	/**
	 * Needed after deserialization, because transient fields come back null and the constructor is
	 * not called.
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
	 * The order matters: removeAllPropertyChangeListener needs propertyChangeSupport, so the
	 * support is nulled only after the listeners are gone.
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
	public boolean existPropertyChangeSupport() {
		return propertyChangeSupport != null;
	}
	/**
	 * A new support object drops every listener that was registered on the previous one.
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
		// The loop works on an array returned by getPropertyChangeListeners, so removals during
		// the loop do not shift it.
		for (int i=0;i<listeners.length;i++) {
			propertyChangeSupport.removePropertyChangeListener(listeners[i]);
		}
	} /* removeAllPropertyChangeListener() */
	/**
	 * Starts at 0 and can become null through setIDNr or removeAllObjects.
	 */
	private Integer idNr = new Integer(0);
	/**
	 *
	 * @param newIDNr
	 */	
	public void setIDNr(Integer newIDNr) {
		// No event is sent when the old and new values are equal and non-null, for example 7
		// replaced by 7.
		Integer oldIDNr = idNr;
		this.idNr = newIDNr;
		try {
			propertyChangeSupport.firePropertyChange(PC_WSD_IDNR, oldIDNr, idNr);
		} catch (Exception e) {
			// Listener failures are logged as warnings and are not passed on; the field already
			// holds the new value.
			synchronized (errorLog) {errorLog.warning("Error while fire property change: " + e.toString());}
		}
	} /* setIDNr() */
	public Integer getIDNr() {
		return idNr;
	} /* getIDNr() */
	/**
	 * Not transient, so it is serialized, and removeAllObjects leaves it set, unlike idNr.
	 */
	private java.net.URL codeBase;
	public void setCodeBase(java.net.URL newCodeBase) {
		// Starts as null, so the first set reports null as the old value.
		java.net.URL oldCodeBase = codeBase;
		this.codeBase = newCodeBase;
		try {
			propertyChangeSupport.firePropertyChange(PC_WSD_CODEBASE, oldCodeBase, codeBase);
		} catch (Exception e) {
			// A failing listener only leads to a warning; codeBase keeps the new URL.
			synchronized (errorLog) {errorLog.warning("Error while fire property change: " + e.toString());}
		}
	} /* setCodeBase() */
	public java.net.URL getCodeBase() {
		return codeBase;
	} /* getCodeBase() */
}
