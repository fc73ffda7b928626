package com.belsanex.c3fire.global.symbol;

import java.io.Serializable;

/**
 * Pairs a symbol ID with the time step at which it is due for removal.
 */
public class SymbolRemoveData implements Serializable {

	// ------------ Handle ID Nr ------------ //

	private Integer symbolIDNr = new Integer(0);

	public void setSymbolIDNr(Integer symbolIDNr) {
		this.symbolIDNr = symbolIDNr;
	}

	public Integer getSymbolIDNr() {
		return this.symbolIDNr;
	}

	// ------------ Handle Time for Removal ------------ //

	private long removeTime = 0;

	/**
	 * Sets the time for removal of the registered symbol.
	 * 
	 * @param removeTime
	 */
	public void setRemoveTime(long removeTime) {
		// Compared against the step time given to SymbolRemoveDataStorage.step.
		this.removeTime = removeTime;
	}

	public long getRemoveTime() {
		return this.removeTime;
	}

	// ------------ Initialization, Disposing etc. ------------ //

	protected void finalize() {
		closeAllGivenObjects(); //  Disposes objects sent as references 
		closeAllCreatedObjects(); //  Disposes objects created in this object  
	}

	public void close() {
		closeAllGivenObjects(); //  Disposes objects sent as references 
		closeAllCreatedObjects(); //  Disposes objects created in this object  
	}

	private void closeAllGivenObjects() {
	}

	private void closeAllCreatedObjects() {
		// After close, getSymbolIDNr returns null.
		symbolIDNr = null;
	}
}
