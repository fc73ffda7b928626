/*
 * Keeps all unit states in a Vector and, beside it, an array indexed by unit id for direct lookup.
 * insertNewUnit appends a unit, raises the largest id seen and rebuilds the whole array, so
 * lookups and updates work only for ids already inserted. The array and loggers are transient:
 * after deserialization the array stays null until createUnitStateArray runs, and the loggers
 * until initLoggers runs. dispose empties and drops the Vector, the array and the loggers.
 */
package com.belsanex.c3fire.global.unit;

import java.awt.Point;
import java.io.Serializable;
import java.util.Vector;
import java.util.logging.Logger;

//-------------------------------------------------------------------------------------------------------

public class UnitStateStorage implements UnitConstants, Serializable {
	
	
	private transient Logger errorLog;
	private transient Logger infoLog;
	
	
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	
	public Vector unitVector;
	/**
	 * Rebuilt from unitVector by createUnitStateArray; getUnitWithIDNr and the update methods read
	 * only this array.
	 */
	private transient UnitState unitStateArray[];

	public UnitStateStorage() {
		
		unitVector = new Vector();
		
		initLoggers();
		
	}
	

	public void init() {
		
	}
	
	protected void finalize()
	{
		disposeAllGivenObjects();
		// and the normal ones
		disposeAllCreatedObjects();
	}

	// the dispose() variant that can be called from outside

	public void dispose()
	{
		disposeAllGivenObjects();
		// and the normal ones
		disposeAllCreatedObjects();
	}

	private void disposeAllGivenObjects() {

	}

	private void disposeAllCreatedObjects() {
		
		try{

			if (unitVector != null) {
				
				// A null first element is logged and then removed like any other element.
				while (unitVector.size() > 0) {
				    UnitState unitState =  (UnitState)unitVector.firstElement();
					if (unitState != null) {
						unitVector.removeElementAt(0);
					} else {
						errorLog.warning("Error");
						unitVector.removeElementAt(0);
					}
				}
				unitVector = null;
			}

		} catch(Exception e) {
			errorLog.warning("Error");
		}

		unitStateArray = null; 

		errorLog = null;
		infoLog = null;

	}
	
	
	public void createUnitStateArray() {
		
		    UnitState unitSate;
		
			// Length is the largest id plus one. With ids 3 and 7 inserted, the array has 8 slots,
			// and slots 0 to 2 and 4 to 6 stay null. If two units share an id, the later one in
			// the Vector wins.
			unitStateArray = new UnitState[largestIDNr+1];
			
			for(int t=0;t<unitVector.size();t++) {
				unitSate = (UnitState)unitVector.elementAt(t);
				unitStateArray[unitSate.getIDNr()] = unitSate;
			}
			
		
	}

	
	private int largestIDNr = 0;
	
	public void insertNewUnit(UnitState unitState) {

		unitVector.addElement(unitState);
		
		if (unitState.getIDNr() > largestIDNr) largestIDNr = unitState.getIDNr(); 
		
		createUnitStateArray();
	}
	
	
	public UnitState getUnitWithIDNr(int IDNr) {
		// Returns null for an unused id within range; an id above largestIDNr or below zero throws
		// ArrayIndexOutOfBoundsException.
		return unitStateArray[IDNr];
	}
	
	
	public int size() {
		return unitVector.size();
	}
	
	
	public boolean updateUnitPos(int unitIdNr, Point pos, boolean isPositionVisibleOnMap) {
		
		boolean isPositionUpdated = false;
		
		// Writes x and y into the stored Point itself rather than replacing it, so any other
		// holder of that Point sees the move.
		if (unitStateArray[unitIdNr].getPos().x != pos.x || unitStateArray[unitIdNr].getPos().y != pos.y) {
			isPositionUpdated = true;
			unitStateArray[unitIdNr].getPos().x = pos.x;
			unitStateArray[unitIdNr].getPos().y = pos.y;
		}

		
		// Visibility overrides the move result. Hidden both before and now gives false even after
		// a move, a change in visibility gives true, and visible both times keeps whether the
		// position changed. For example, a visible unit moved from (2,3) to (2,4) returns true,
		// while the same move while hidden both times returns false.
		if (unitStateArray[unitIdNr].getIsPositionVisibleOnMap() == false && isPositionVisibleOnMap == false) {
			isPositionUpdated = false;
		}
		
		if (unitStateArray[unitIdNr].getIsPositionVisibleOnMap() == true && isPositionVisibleOnMap == false) {
			isPositionUpdated = true;
		}

		if (unitStateArray[unitIdNr].getIsPositionVisibleOnMap() == false && isPositionVisibleOnMap == true) {
			isPositionUpdated = true;
		}
		
		unitStateArray[unitIdNr].setIsPositionVisibleOnMap(isPositionVisibleOnMap);
	
		return isPositionUpdated;

	}
	
	public void setNewUnitState(int unitIdNr, 
	                            Point pos,
	                            Point intention) {
		// Replaces the stored Points with the given objects, so later changes the caller makes to
		// them also change the unit.
		unitStateArray[unitIdNr].setPos(pos);
		unitStateArray[unitIdNr].setIntention(intention);
	}

	public void setNewUnitState(int unitIdNr, 
	                            Point pos,
	                            Point intention,
	                            boolean isPositionVisible) {
		unitStateArray[unitIdNr].setPos(pos);
		unitStateArray[unitIdNr].setIntention(intention);
		unitStateArray[unitIdNr].setIsPositionVisibleOnMap(isPositionVisible);
	}

	
	

	
	
}
