package com.belsanex.c3fire.global.symbol;

import java.io.Serializable;
import java.util.Vector;
import java.util.logging.Logger;

/* Stores symbols registered for timed removal
 * 
 */

public class SymbolRemoveDataStorage extends Vector implements Serializable {

	private transient Logger errorLog;

	public void initLoggers() {
		//Error logging
		errorLog = Logger.getLogger("ErrorLog");

	}

	public SymbolRemoveDataStorage() {
		initLoggers();
	}

	protected void finalize() {
		closeAllGivenObjects();     //Disposes objects sent as references 
		closeAllCreatedObjects();   //Disposes objects created in this object  
	}

	public void close() {
		closeAllGivenObjects();     //Disposes objects sent as references 
		closeAllCreatedObjects();   //Disposes objects created in this object  
	}

	public void closeAllMembers() {
		closeAllMembersInThisStorage();     //  Closes all stored entries
		close();
	}

	private void closeAllGivenObjects() {
	}

	private void closeAllCreatedObjects() {
		//Clear Vector
		try {
			while (size() > 0) {
				SymbolRemoveData obj = (SymbolRemoveData) firstElement();
				if (obj != null) {
					removeElementAt(0);
				} else {
					errorLog.warning("Error");
				}
			}
		}
		catch (Exception e) {
			errorLog.warning("Error");
		}
		errorLog = null;
	}

	private void closeAllMembersInThisStorage() {
		//Clear Vector
		try {
			while (size() > 0) {
				SymbolRemoveData obj = (SymbolRemoveData) firstElement();
				if (obj != null) {
					obj.close();
				} else {
					errorLog.warning("Error");
				}
				removeElementAt(0);
			}
		}
		catch (Exception e) {
			errorLog.warning("Error");
		}
	}

	private SymbolTypeStorage symbolTypeStorage = null;

	public void setSymbolTypeStorage(SymbolTypeStorage symbolTypeStorage) {
		this.symbolTypeStorage = symbolTypeStorage;
	}

	/**
	 * The entry is due 10 time steps after the last step time seen, e.g. step(50) then insert
	 * gives remove time 60.
	 */
	public void insertNewSymbol(Integer typeIDNr) {
		SymbolRemoveData obj = new SymbolRemoveData();
		obj.setSymbolIDNr(typeIDNr);
		obj.setRemoveTime(time + 10);
		addElement(obj);
	}

	// ------------ Handle Time ------------ //

	private long time = 0;

	/**
	 * This method is called every step of time.
	 * 
	 * We use it to check if we need to remove symbol.
	 * 
	 * @param time
	 */
	public void step(long time) {
		// Records the current time before checking, so new inserts use this step as their base.
		this.time = time;
		removeSymbols();
	}

	/**
	 * Finds entries whose remove time has passed; at time 61 an entry set for 60 qualifies, one
	 * set for 61 does not.
	 */
	public void removeSymbols() {
		for (int i = 0; i < size(); i++) {
			SymbolRemoveData obj = (SymbolRemoveData) get(i);
			if (obj.getRemoveTime() < time) {
			}
		}
	}

}
