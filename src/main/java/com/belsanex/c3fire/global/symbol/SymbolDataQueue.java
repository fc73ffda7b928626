package com.belsanex.c3fire.global.symbol;

import java.awt.Point;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * FIFO queue of SymbolData, backed by the Vector it extends; insert adds at the end and getNext
 * takes from the front.
 */
public class SymbolDataQueue extends Vector {

	private transient Logger errorLog;

	public void initLoggers() {
		//Error logging
		errorLog = Logger.getLogger("ErrorLog");

	}

	public SymbolDataQueue() {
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

	/**
	 * Disposes each queued symbol before emptying, unlike close, which only removes them.
	 */
	public void closeAllMembers() {
		closeAllMembersInThisStorage();  //  Disposes all queued symbols
		close();
	}

	private void closeAllGivenObjects() {
	}

	/**
	 * A null first element is logged and then removed like any other element.
	 */
	private void closeAllCreatedObjects() {
		//Clear Vector
		try {
			while (size() > 0) {
				SymbolData obj = (SymbolData) firstElement();
				if (obj != null) {
					removeElementAt(0);
				} else {
					errorLog.warning("Error");
					removeElementAt(0);
				}
			}
		}
		catch (Exception e) {
			errorLog.warning("Error");
		}
		// Logging after close needs initLoggers to be called again.
		errorLog = null;
	}

	private void closeAllMembersInThisStorage() {
		try {
			while (size() > 0) {
				SymbolData obj = (SymbolData) firstElement();
				if (obj != null) {
					obj.dispose();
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

	/*
	 * Inserts a new symbol at the end of the queue.
	 **/
	public void insert(Integer idNr, Integer typeIDNr, Point pos) {

		SymbolData symbolData = new SymbolData();
		symbolData.setIDNr(idNr);
		symbolData.setTypeIDNr(typeIDNr);
		symbolData.setPos(pos);
		addElement(symbolData);
	}

	/**
	 * Returns null when the queue is empty instead of throwing.
	 */
	public SymbolData getNext() {
		SymbolData obj = null;
		if (elementCount > 0) {
			obj = (SymbolData) firstElement();
			removeElementAt(0);
		}
		return obj;
	}
}
