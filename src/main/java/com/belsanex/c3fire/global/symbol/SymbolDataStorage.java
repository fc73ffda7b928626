/*
 * Keeps the current symbols in a Vector and mirrors them in an array snapshot that is rebuilt
 * after inserts and removals. Lookups by position, ID or type scan in insertion order. The insert,
 * remove and position methods catch and log their own exceptions, while the ID lookups throw a
 * plain Exception. disposeAllMembers disposes each stored symbol before dropping the vector and
 * array, while dispose only empties and drops them.
 */
package com.belsanex.c3fire.global.symbol;

import java.awt.Point;
import java.io.Serializable;
import java.util.Objects;
import java.util.Vector;
import java.util.logging.Logger;

public class SymbolDataStorage implements SymbolConstants, Serializable {

	private transient Logger errorLog;

	public void initLoggers() {
		//Error logging
		errorLog = Logger.getLogger("ErrorLog");

	}

	// ------------ Initialization, Disposing etc. ------------ //

	private Vector symbolDataVector;

	/**
	 * The vector must exist before the array is built, so a new storage starts with an empty array
	 * and getSize returns 0.
	 */
	public SymbolDataStorage() {
		symbolDataVector = new Vector();
		setAllSymbolDataArray();
		initLoggers();
	}

	public void doInit() {
	}

	protected void finalize() {
		disposeAllGivenObjects(); //Disposes objects sent as references 
		disposeAllCreatedObjects(); //Disposes objects created in this object  
	}

	public void dispose() {
		disposeAllGivenObjects(); //Disposes objects sent as references 
		disposeAllCreatedObjects(); //Disposes objects created in this object  
	}

	public void disposeAllMembers() {
		disposeAllMembersInThisStorage(); //  Disposes all stored symbols
		dispose();
	}

	private void disposeAllGivenObjects() {
	}

	private void disposeAllCreatedObjects() {
		//Clear Vector
		try {
			if (symbolDataVector != null) {
				while (symbolDataVector.size() > 0) {
					SymbolData obj = (SymbolData) symbolDataVector.firstElement();
					if (obj != null) {
						symbolDataVector.removeElementAt(0);
					} else {
						errorLog.warning("Error");
					}
				}
				// Once the vector and array are nulled, the insert, lookup and getSize methods
				// have nothing left to read.
				symbolDataVector = null;
			}
		}
		catch (Exception e) {
			errorLog.warning("Error");
		}
		symbolDataArray = null;
		errorLog = null;
	}

	private void disposeAllMembersInThisStorage() {
		try {
			if (symbolDataVector != null) {
				while (symbolDataVector.size() > 0) {
					SymbolData obj = (SymbolData) symbolDataVector.firstElement();
					if (obj != null) {
						// Disposing clears the symbol's ID, type and position, and any other
						// holder of the same object then sees those cleared values.
						obj.dispose();
					} else {
						errorLog.warning("Error");
					}
					symbolDataVector.removeElementAt(0);
				}
			}
		}
		catch (Exception e) {
			errorLog.warning("Error");
		}
	}

	//----------- Array of all Symbols----------- //

	private SymbolData[] symbolDataArray = null;

	/**
	 * Changes build a new array instead of editing this one, so an array a caller already holds
	 * keeps its old contents.
	 */
	public SymbolData[] getAllSymbolDataArray() {
		return symbolDataArray;
	}

	public void setAllSymbolDataArray() {
		try {
			SymbolData[] allSymbolDataArray = new SymbolData[symbolDataVector.size()];
			for (int i = 0; i < symbolDataVector.size(); i++) {
				SymbolData dataPort = (SymbolData) symbolDataVector.elementAt(i);
				allSymbolDataArray[i] = dataPort;
			}
			// The field is assigned only after the copy completes, so a failure keeps the previous
			// snapshot.
			symbolDataArray = allSymbolDataArray;
		}
		catch (Exception e) {
			errorLog.warning("Error");
		}
	}

	public int getSize() {
		return symbolDataArray.length;
	}

	// ------------ Insert new symbol ------------ //

	public void insertNewSymbol(Integer idNr, Integer typeIDNr, Point pos) {
		// CLEAR_ID.equals is false for null, so a null type is stored, and IDs are not checked for
		// duplicates. Example: a typeIDNr of 0 is only logged and nothing is added.
		try {
			SymbolData sData = new SymbolData();
			sData.setIDNr(idNr);
			sData.setTypeIDNr(typeIDNr);
			sData.setPos(pos);
			// Only symbols with a real type are stored
			if (!CLEAR_ID.equals(typeIDNr)) {
				symbolDataVector.addElement(sData);
				setAllSymbolDataArray();
			} else {
				//Error
				errorLog.warning("Error : Type ID = CLEAR_ID");
			}
		}
		catch (Exception e) {
			errorLog.warning("Error");
		}
	}

	/**
	 * Stores the caller's object itself, so later changes made through that reference show up
	 * here.
	 */
	public void insertNewSymbol(SymbolData data) {
		try {
			// Only symbols with a real type are stored
			if (!CLEAR_ID.equals(data.getTypeIDNr())) {
				symbolDataVector.addElement(data);
				setAllSymbolDataArray();
			} else {
				//Error
				errorLog.warning("Error : ID = CLEAR_ID");
			}
		}
		catch (Exception e) {
			errorLog.warning("Error");
		}
	}

	public void removeSymbolsAtPos(Point pos) {
		try {
			for (int i = 0; i < symbolDataVector.size(); i++) {
				SymbolData sData = (SymbolData) symbolDataVector.elementAt(i);
				if (Objects.equals(sData.getPos(), pos)) {
					symbolDataVector.remove(i);
					// Stepping back keeps the index on the element that shifted into the freed
					// slot. Example: for [A(1,1), B(1,1), C(2,2)] and pos (1,1), A is removed at
					// 0, i returns to 0, and B is removed as well.
					i--;
				}

			}
			setAllSymbolDataArray();
		}
		catch (Exception e) {
			errorLog.warning("Error");
		}
	}

	public void removeSymbol(SymbolData data) {
		try {
			boolean okToUpdateAllSymbolDataArray = false;
			for (int i = 0; i < symbolDataVector.size(); i++) {
				SymbolData sData = (SymbolData) symbolDataVector.elementAt(i);
				if (sData.getIDNr().intValue() == data.getIDNr().intValue()) {
					symbolDataVector.remove(i);
					// The loop ends after the first match, so a second symbol with the same ID
					// stays stored.
					i = symbolDataVector.size();
					okToUpdateAllSymbolDataArray = true;
				}

			}
			if (okToUpdateAllSymbolDataArray)
				setAllSymbolDataArray();
		}
		catch (Exception e) {
			errorLog.warning("Error");
		}
	}

	/**
	 * A null pos makes this return null, while no match gives an empty array.
	 */
	public SymbolData[] getSymbolsAtPos(Point pos) {
		try {
			Vector foundSymbolVector = null;
			for (int i = 0; i < symbolDataVector.size(); i++) {
				SymbolData sData = (SymbolData) symbolDataVector.elementAt(i);
				if (sData.getPos().x == pos.x && sData.getPos().y == pos.y) {
					if (foundSymbolVector == null)
						foundSymbolVector = new Vector();
					foundSymbolVector.add(sData);
				}
			}
			if (foundSymbolVector != null) {
				SymbolData[] foundSymbolArray = new SymbolData[foundSymbolVector.size()];
				for (int i = 0; i < foundSymbolVector.size(); i++) {
					foundSymbolArray[i] = (SymbolData) foundSymbolVector.elementAt(i);
				}
				return foundSymbolArray;
			} else
				return new SymbolData[0];
		}
		catch (Exception e) {
			//Error
			errorLog.warning("Error");
		}
		return null;
	}

	// Returns symbol with symbol type IDNr
	public SymbolData getSymbolWithTypeIDNr(Integer typeIDNr) throws Exception {
		try {
			// Returns the first symbol of that type in insertion order, or null when none matches;
			// failures are printed and rethrown.
			for (int i = 0; i < symbolDataVector.size(); i++) {
				SymbolData sData = (SymbolData) symbolDataVector.elementAt(i);
				if (sData.getTypeIDNr().intValue() == typeIDNr.intValue())
					return sData;
			}
		}
		catch (Exception f) {
			System.out.println("Error : SymbolDataStorage.getSymbolWithTypeIDNr");
			throw new Exception();
		}
		return (SymbolData) null;
	}

	// Returns symbol with symbol IDNr
	public SymbolData getSymbolWithIDNr(Integer idNr) throws Exception {
		try {
			for (int i = 0; i < symbolDataVector.size(); i++) {
				SymbolData sData = (SymbolData) symbolDataVector.elementAt(i);
				if (sData.getIDNr().intValue() == idNr.intValue())
					return sData;
			}
			errorLog.warning("Error : Symbol not found, ID=" + idNr + ", Nr of symbols =" + symbolDataVector.size());
			// Unlike the type lookup, a missing ID throws. The catch below catches that exception
			// too, logs again and throws a new Exception, so the caller gets no message.
			throw new Exception();
		}
		catch (Exception e) {
			//Error
			errorLog.warning("Error");
			throw new Exception();
		}
	}
}
