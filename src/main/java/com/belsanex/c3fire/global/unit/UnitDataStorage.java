package com.belsanex.c3fire.global.unit;

import com.belsanex.c3fire.global.destroyEffect.DestroyEffectStorage;
import com.belsanex.c3fire.global.fireSpreadField.FireSpreadFieldStorage;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.role.RoleDataStorage;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.module.ModuleData;
import com.belsanex.c3tool.tools.FileTools;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.net.URL;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * Storage for all unit data objects of a session.
 */
public class UnitDataStorage implements UnitConstants, Serializable {

    private transient Logger errorLog;

    private transient Logger infoLog;

    /**
     * unitVector
     */
    public Vector unitVector;

    /**
     * @designelement composite
     * @clientCardinality 1
     * @supplierCardinality 0..*
     */
    private transient UnitData unitDataArray[];

    /**
     * Set the loggers
     */
    public void initLoggers() {
        // The loggers are transient, so they are null after deserialisation. This must be called
        // again before any method that logs. It also reaches each unit and its UAV data, so
        // unitVector must not be null here.
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

        for (int i = 0; i < unitVector.size(); i++) {
            UnitData unitData = (UnitData) unitVector.elementAt(i);
            unitData.initLoggers();
            if (unitData.getUAVData() != null) {
                unitData.getUAVData().initLoggers();
            }
        }
    }

    /**
     * Constructor of the UnitDataStorage class.
     */
    public UnitDataStorage() {
        // The vector must exist before initLoggers, which loops over it.
        unitVector = new Vector();
        initLoggers();
    }

    /**
     * Initialise all uninitialised data with the final values.
     */
    public void doInit() {
    }

    /**
     * Cleans up all objects in case dispose was not called.
     */
    @Override
    protected void finalize() {
        // Disposing only drops references here. The units themselves are not disposed, unlike in
        // disposeAllMembers.
        disposeAllGivenObjects();
        disposeAllCreatedObjects();
    }

    /**
     * dispose
     */
    public void dispose() {
        // Dereference all given objects before disposing the owned objects.
        disposeAllGivenObjects();
        // After this, unitVector, the cached array and the loggers are null. Any later call that
        // touches them throws NullPointerException.
        disposeAllCreatedObjects();
    }

    /**
     * Dispose all unit data objects in this storage and the storage itself.
     */
    public void disposeAllMembers() {
        // Dispose all objects from the array in all objects inside the storage objects.
        disposeAllMembersInThisStorage();
        // Dispose all object inside the storage itself.
        dispose();
    }

    /**
     * disposeAllGivenObjects
     */
    private void disposeAllGivenObjects() {
    }

    /**
     * disposeAllCreatedObjects
     */
    private void disposeAllCreatedObjects() {
        try {
            if (unitVector != null) {
                // Elements are removed from the front until the vector is empty. A null element is
                // only logged and then removed, so the loop always ends.
                while (unitVector.size() > 0) {
                    UnitData unitData = (UnitData) unitVector.firstElement();
                    if (unitData == null) {
                        errorLog.warning("Error");
                    }
                    unitVector.removeElementAt(0);
                }
                // Set to null only after the vector has been emptied. A second call skips the
                // loop.
                unitVector = null;
            }
        } catch (java.lang.Exception e) {
            errorLog.warning("Error");
        }
        // The cached array is dropped even if the loop above threw.
        unitDataArray = null;
        errorLog = null;
        infoLog = null;
    }

    /**
     * disposeAllMembersInThisStorage
     */
    private void disposeAllMembersInThisStorage() {
        try {
            if (unitVector != null) {
                // Go through the unit Vector and dispose and remove all objects.
                while (unitVector.size() > 0) {
                    // Each unit is disposed and then removed, so a unit that throws in dispose
                    // stops the loop. The rest stay in the vector and will be dropped by
                    // disposeAllCreatedObjects.
                    UnitData unitData = (UnitData) unitVector.firstElement();
                    if (unitData != null) {
                        unitData.dispose();
                    } else {
                        // With a null element errorLog is used here. If the loggers were never
                        // set, the NullPointerException is caught below and the loop stops.
                        errorLog.warning("Error unitData == null");
                    }
                    unitVector.removeElementAt(0);
                }
            }
        } catch (java.lang.Exception e) {
            errorLog.warning("Error 2");
        }
    }

    /**
     * createUnitDataArray
     */
    public void createUnitDataArray() {
        // This rebuilds every cached array and vector from unitVector in this order: the unit
        // array, the type names, the UAV units and the power drain units. The transient caches are
        // null after construction or deserialisation, so this must run after every change to
        // unitVector and before any query that reads unitDataArray.
        unitDataArray = new UnitData[unitVector.size()];
        for (int i = 0; i < unitVector.size(); i++) {
            unitDataArray[i] = (UnitData) unitVector.elementAt(i);
        }

        // Type names are rebuilt fresh each time, so a type that no unit has any more disappears
        // from the list.
        createUnitTypeNamesVector();

        createUnitDataUAVArray();

        powerDrainUnitDataArray();
    }

    // ************ ACCESS METHODS ************

    /**
     * Get all unit data objects out of the storage.
     * 
     * @return unitData
     */
    public UnitData[] getAllUnitsInTheSession() {
        return unitDataArray;
    }

    /**
     * getAllUnitsExcept
     * 
     * @param idNr
     * @return unitData in except case
     */
    public UnitData[] getAllUnitsExcept(int idNr) {
        // The result has one slot fewer than the unit array. The precondition is that exactly one
        // unit carries idNr. If none does, the last write runs past the end and throws. If two do,
        // the trailing slot stays null.
        UnitData[] unitDataExceptArray = new UnitData[unitDataArray.length - 1];
        int arrayIndex = 0;
        for (int i = 0; i < unitDataArray.length; i++) {
            if (unitDataArray[i].getIDNr() != idNr) {
                unitDataExceptArray[arrayIndex] = unitDataArray[i];
                arrayIndex++;
            }
        }
        return unitDataExceptArray;
    }

    /**
     * getAllUnitsInPos
     * 
     * @param x
     * @param y
     * @return unit data array
     */
    public UnitData[] getAllUnitsInPos(int x, int y) {
        // A scratch array sized for the worst case, where every unit matches. It is trimmed to
        // arrayIndex below, so the caller never sees null slots.
        UnitData[] unitInAreaArray1 = new UnitData[unitDataArray.length];

        int arrayIndex = 0;
        for (int i = 0; i < unitDataArray.length; i++) {
            // Positions must match exactly. Use getAllUnitsInArea for a range.
            if (unitDataArray[i].getPos().x == x && unitDataArray[i].getPos().y == y) {
                // Copy this unit into the new array.
                unitInAreaArray1[arrayIndex] = unitDataArray[i];
                arrayIndex++;
            }
        }

        // Copy the obtained units into the final array
        // and return this final array.
        UnitData[] unitInAreaArray2 = new UnitData[arrayIndex];
        for (int i = 0; i < arrayIndex; i++) {
            unitInAreaArray2[i] = unitInAreaArray1[i];
        }
        return unitInAreaArray2;
    }

    /**
     * Get all units which are inside the area between left top and right bottom.
     * 
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return unitData
     */
    public UnitData[] getAllUnitsInArea(int x1, int y1, int x2, int y2) {
        UnitData[] unitInAreaArray1 = new UnitData[unitDataArray.length];

        int arrayIndex = 0;
        for (int i = 0; i < unitDataArray.length; i++) {
            // The bounds are inclusive on all four sides and expect x1 <= x2 and y1 <= y2. Swapped
            // bounds match nothing.
            if (unitDataArray[i].getPos().x >= x1 && unitDataArray[i].getPos().y >= y1
                    && unitDataArray[i].getPos().x <= x2 && unitDataArray[i].getPos().y <= y2) {
                // Copy this unit into the new array.
                unitInAreaArray1[arrayIndex] = unitDataArray[i];
                arrayIndex++;
            }
        }

        // Copy the obtained units in the area at left top / right bottom into the final array
        // and return this final array.
        UnitData[] unitInAreaArray2 = new UnitData[arrayIndex];
        for (int i = 0; i < arrayIndex; i++) {
            unitInAreaArray2[i] = unitInAreaArray1[i];
        }
        return unitInAreaArray2;
    }

    /**
     * getAllUnitsInAreaExcept
     * 
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param exceptIDNr
     * @return unit data array
     */
    public UnitData[] getAllUnitsInAreaExcept(int x1, int y1, int x2, int y2, int exceptIDNr) {
        UnitData[] unitInAreaArray1 = new UnitData[unitDataArray.length];

        int arrayIndex = 0;
        for (int i = 0; i < unitDataArray.length; i++) {
            // The excluded unit is matched by id number. Any number of other units in the area may
            // be returned.
            if (unitDataArray[i].getIDNr() != exceptIDNr && // is not an excluded unit
                    unitDataArray[i].getPos().x >= x1 && unitDataArray[i].getPos().y >= y1
                    && unitDataArray[i].getPos().x <= x2 && unitDataArray[i].getPos().y <= y2) {
                // Copy this unit into the new array.
                unitInAreaArray1[arrayIndex] = unitDataArray[i];
                arrayIndex++;
            }
        }

        // Copy the obtained units in the area at left top / right bottom into the final array
        // and return this final array.
        UnitData[] unitInAreaArray2 = new UnitData[arrayIndex];
        for (int i = 0; i < arrayIndex; i++) {
            unitInAreaArray2[i] = unitInAreaArray1[i];
        }
        return unitInAreaArray2;
    }

    /**
     * getAllUnitsThatSeeSomePosInAreaExcept
     * 
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @param exceptIDNr
     * @return unitsSeePos
     */
    public UnitData[] getAllUnitsThatSeeSomePosInAreaExcept(int x1, int y1, int x2, int y2,
            int exceptIDNr) {
        UnitData[] unitInAreaArray1 = new UnitData[unitDataArray.length];

        int arrayIndex = 0;
        for (int i = 0; i < unitDataArray.length; i++) {
            // A unit with window radius r sees cells from pos - r + 1 to pos + r - 1 on each axis.
            // For example, r 3 at x 10 sees 8 to 12. The unit is kept when that square overlaps
            // the inclusive area x1..x2 / y1..y2 at all, not only when its position lies inside.
            // Units with view turned off are never returned.
            if (unitDataArray[i].getWindowRadiusView() && // sees something
                    unitDataArray[i].getIDNr() != exceptIDNr && // is not an excluded unit
                    unitDataArray[i].getPos().x - unitDataArray[i].getWindowRadius() + 1 <= x2 && // is
                                                                                             // in
                                                                                             // area?
                    unitDataArray[i].getPos().y - unitDataArray[i].getWindowRadius() + 1 <= y2 && // is
                                                                                             // in
                                                                                             // area?
                    unitDataArray[i].getPos().x + unitDataArray[i].getWindowRadius() - 1 >= x1 && // is
                                                                                             // in
                                                                                             // area?
                    unitDataArray[i].getPos().y + unitDataArray[i].getWindowRadius() - 1 >= y1) { // is
                                                                                             // in
                                                                                             // area?
                // Copy this unit into the new array.
                unitInAreaArray1[arrayIndex] = unitDataArray[i];
                arrayIndex++;
            }
        }

        // Copy the obtained units in the area at left top / right bottom into the final array
        // and return this final array.
        UnitData[] unitInAreaArray2 = new UnitData[arrayIndex];
        for (int i = 0; i < arrayIndex; i++) {
            unitInAreaArray2[i] = unitInAreaArray1[i];
        }
        return unitInAreaArray2;
    }

    /**
     * getAllUnitsThatSeeSomePosInArea
     * 
     * @param x1
     * @param y1
     * @param x2
     * @param y2
     * @return unitDatas
     */
    public UnitData[] getAllUnitsThatSeeSomePosInArea(int x1, int y1, int x2, int y2) {
        UnitData[] unitInAreaArray1 = new UnitData[unitDataArray.length];

        int arrayIndex = 0;
        for (int i = 0; i < unitDataArray.length; i++) {
            // Same overlap test as in getAllUnitsThatSeeSomePosInAreaExcept, without the excluded
            // id. A radius of 1 covers only the unit's own cell, and a radius of 0 makes the
            // square empty, so that unit never matches.
            if (unitDataArray[i].getWindowRadiusView() && // sees something
                    unitDataArray[i].getPos().x - unitDataArray[i].getWindowRadius() + 1 <= x2 && // is
                                                                                             // in
                                                                                             // area?
                    unitDataArray[i].getPos().y - unitDataArray[i].getWindowRadius() + 1 <= y2 && // is
                                                                                             // in
                                                                                             // area?
                    unitDataArray[i].getPos().x + unitDataArray[i].getWindowRadius() - 1 >= x1 && // is
                                                                                             // in
                                                                                             // area?
                    unitDataArray[i].getPos().y + unitDataArray[i].getWindowRadius() - 1 >= y1) { // is
                                                                                             // in
                                                                                             // area?
                // Copy this unit into the new array.
                unitInAreaArray1[arrayIndex] = unitDataArray[i];
                arrayIndex++;
            }
        }

        // Copy the obtained units in the area at left top / right bottom into the final array
        // and return this final array.
        UnitData[] unitInAreaArray2 = new UnitData[arrayIndex];
        for (int i = 0; i < arrayIndex; i++) {
            unitInAreaArray2[i] = unitInAreaArray1[i];
        }
        return unitInAreaArray2;
    }

    /**
     * Get the last unit in the array which is at a pos. This is the most recently inserted one,
     * so that new inserted units are higher.
     */
    public UnitData getLastUnitPositionOnPos(Point pos) {
        // Go through the array from last to first element and search for the first found element.
        for (int i = unitDataArray.length - 1; i >= 0; i--) {
            // The scan runs from the end, so the unit inserted last is returned when several share
            // the cell. Returns null when none does.
            if (unitDataArray[i].getPos().x == pos.x && unitDataArray[i].getPos().y == pos.y) {
                return unitDataArray[i];
            }
        }
        return null;
    }

    /**
     * existMoreThanThisUnitOnPos
     * 
     * @param unitData
     * @return boolean
     */
    public boolean existMoreThanThisUnitOnPos(UnitData unitData) {
        // Go through the array from last to first element and search for the first found
        // element.
        for (int i = unitDataArray.length - 1; i >= 0; i--) {
            // Units are told apart by id number. Two entries with the same id at the same cell do
            // not count as "more".
            if (unitDataArray[i].getIDNr() != unitData.getIDNr()
                    && unitDataArray[i].getPos().x == unitData.getPos().x
                    && unitDataArray[i].getPos().y == unitData.getPos().y) {
                return true;
            }
        }
        return false;
    }

    /**
     * existUnitOnPos
     * 
     * @param pos
     * @return boolean
     */
    public boolean existUnitOnPos(Point pos) {
        // Go through the array from last to first element and search for the first found element.
        for (int i = unitDataArray.length - 1; i >= 0; i--) {
            // Any unit counts here, whatever its map visibility.
            if (unitDataArray[i].getPos().x == pos.x && unitDataArray[i].getPos().y == pos.y) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get the last unit in the array whose position is visible at a pos. This is the most
     * recently inserted one, so that new inserted units are higher.
     */
    public UnitData getLastVisibleUnitPositionOnPos(Point pos) {
        // Go through the array from last to first element and search for the first found
        // element.
        for (int i = unitDataArray.length - 1; i >= 0; i--) {
            // Hidden units are skipped, so a lower visible unit can be returned below a newer
            // hidden one.
            if (unitDataArray[i].getIsPositionVisibleOnMap() && unitDataArray[i].getPos().x == pos.x
                    && unitDataArray[i].getPos().y == pos.y) {
                return unitDataArray[i];
            }
        }
        return null;
    }

    /**
     * Get the last unit in the array whose position image covers a pixel pos. This is the most
     * recently inserted one, so that new inserted units are higher.
     */
    public UnitData getLastUnitPositionOnPixelPos(Point pos, int mapPosSize) {
        // Go through the array from last to first element and search for the first found
        // element.
        for (int i = unitDataArray.length - 1; i >= 0; i--) {
            // The hit rectangle is centred on the middle of the cell, with cells counted from 1.
            // For example, pos.x 3, mapPosSize 10 and image width 16 give (2.5 * 10) + 1 - 8 = 18,
            // so the image covers pixels 18 to 33. The scan runs from the end, so the unit
            // inserted last wins where images overlap.
            Rectangle imageArea = new Rectangle(
                    (int) ((unitDataArray[i].getPos().x - 0.5) * mapPosSize) + 1
                            - unitDataArray[i].getPositionImageSize().width / 2,
                    (int) ((unitDataArray[i].getPos().y - 0.5) * mapPosSize) + 1
                            - unitDataArray[i].getPositionImageSize().height / 2,
                    unitDataArray[i].getPositionImageSize().width,
                    unitDataArray[i].getPositionImageSize().height);


            if (imageArea.contains(pos)) {
                return unitDataArray[i];
            }
        }
        return null;
    }

    /**
     * getLastVisibleUnitPositionOnPixelPos
     * 
     * @param pos
     * @param mapPosSize
     * 
     * @return unit data from the last visible position on a pixel position
     */
    public UnitData getLastVisibleUnitPositionOnPixelPos(Point pos, int mapPosSize) {
        // Go through the array from last to first element and search for the first found
        // element.
        for (int i = unitDataArray.length - 1; i >= 0; i--) {
            if (unitDataArray[i].getIsPositionVisibleOnMap()) {
                // Same rectangle as in getLastUnitPositionOnPixelPos, but it is built only for
                // units whose position is visible on the map. Hidden units can never be hit, even
                // when they sit on top.
                Rectangle imageArea = new Rectangle(
                        (int) ((unitDataArray[i].getPos().x - 0.5) * mapPosSize) + 1
                                - unitDataArray[i].getPositionImageSize().width / 2,
                        (int) ((unitDataArray[i].getPos().y - 0.5) * mapPosSize) + 1
                                - unitDataArray[i].getPositionImageSize().height / 2,
                        unitDataArray[i].getPositionImageSize().width,
                        unitDataArray[i].getPositionImageSize().height);


                if (imageArea.contains(pos)) {
                    return unitDataArray[i];
                }
            }
        }
        return null;
    }

    /**
     * getUnitWithIDName
     * 
     * @param idName
     * @return the unit data object which belong to the given unit id name string.
     */
    public UnitData getUnitWithIDName(String idName) {
        // Go through the array from first to last element and search for the first found element.
        for (int i = 0; i < unitDataArray.length; i++) {
            // Names are compared ignoring case, and the first match from the front wins. A null
            // idName gives false for every unit, so the result is null.
            if (unitDataArray[i].getIDName().equalsIgnoreCase(idName)) {
                return unitDataArray[i];
            }
        }
        return null;
    }

    /**
     * getAllUnitIDNames
     * 
     * @return the string array which contains all unit id names.
     */
    public String[] getAllUnitIDNames() {
        // The array has the same length and order as unitDataArray.
        String[] allUnitNames = new String[unitDataArray.length];
        for (int i = 0; i < unitDataArray.length; i++) {
            allUnitNames[i] = unitDataArray[i].getIDName();
        }
        return allUnitNames;
    }

    /**
     * getAllUnitIDNamesInString
     * 
     * @param separator
     * @return The method returns a String with all UnitsIDNames. Each name is preceded by the
     *         separator.
     */
    public String getAllUnitIDNamesInString(String separator) {
        // Each name is preceded by the separator, including the first one. For example, "," with
        // units A and B gives ",A,B". With no units the result is "".
        String allUnitNames = "";
        for (int i = 0; i < unitDataArray.length; i++) {
            allUnitNames += separator + unitDataArray[i].getIDName();
        }
        return allUnitNames;
    }

    /**
     * getLastUnitIntentionOnPos
     * 
     * @param pos
     * @return unit data
     */
    public UnitData getLastUnitIntentionOnPos(Point pos) {
        // Go through the array from last to first element and search for the first found element.
        for (int i = unitDataArray.length - 1; i >= 0; i--) {
            // Matches on the intention point, not the position. The unit inserted last wins.
            if (unitDataArray[i].getIntention().x == pos.x
                    && unitDataArray[i].getIntention().y == pos.y) {
                return unitDataArray[i];
            }
        }
        return null;
    }

    /**
     * Get the last unit in the array whose intention is visible at a pos. This is the most
     * recently inserted one, so that new inserted units are higher.
     */
    public UnitData getLastVisibleUnitIntentionOnPos(Point pos) {
        // Go through the array from last to first element and search for the first found element.
        for (int i = unitDataArray.length - 1; i >= 0; i--) {
            // Units whose intention is hidden are skipped.
            if (unitDataArray[i].getIsIntentionVisibleOnMap()
                    && unitDataArray[i].getIntention().x == pos.x
                    && unitDataArray[i].getIntention().y == pos.y) {
                return unitDataArray[i];
            }
        }
        return null;
    }

    /**
     * Get the last unit in the array whose intention image covers a pixel pos. This is the most
     * recently inserted one, so that new inserted units are higher.
     */
    public UnitData getLastUnitIntentionOnPixelPos(Point pos, int mapPosSize) {
        // Go through the array from last to first element and search for the first found element.
        for (int i = unitDataArray.length - 1; i >= 0; i--) {
            // Same centring as for positions, but built from the intention point and the intention
            // image size. For example, intention.y 1, mapPosSize 20 and image height 10 give (0.5
            // * 20) + 1 - 5 = 6, so the image covers pixels 6 to 15.
            Rectangle imageArea = new Rectangle(
                    (int) ((unitDataArray[i].getIntention().x - 0.5) * mapPosSize) + 1
                            - unitDataArray[i].getIntentionImageSize().width / 2,
                    (int) ((unitDataArray[i].getIntention().y - 0.5) * mapPosSize) + 1
                            - unitDataArray[i].getIntentionImageSize().height / 2,
                    unitDataArray[i].getIntentionImageSize().width,
                    unitDataArray[i].getIntentionImageSize().height);


            if (imageArea.contains(pos)) {
                return unitDataArray[i];
            }
        }
        return null;
    }

    /**
     * getLastVisibleUnitIntentionOnPixelPos
     * 
     * @param pos
     * @param mapPosSize
     * @return unit data
     */
    public UnitData getLastVisibleUnitIntentionOnPixelPos(Point pos, int mapPosSize) {
        // Go through the array from last to first element and search for the first found element.
        for (int i = unitDataArray.length - 1; i >= 0; i--) {
            if (unitDataArray[i].getIsIntentionVisibleOnMap()) {
                // The rectangle is built only for units whose intention is visible. The newest
                // visible unit whose image contains the pixel is returned, and null if none does.
                Rectangle imageArea = new Rectangle(
                        (int) ((unitDataArray[i].getIntention().x - 0.5) * mapPosSize) + 1
                                - unitDataArray[i].getIntentionImageSize().width / 2,
                        (int) ((unitDataArray[i].getIntention().y - 0.5) * mapPosSize) + 1
                                - unitDataArray[i].getIntentionImageSize().height / 2,
                        unitDataArray[i].getIntentionImageSize().width,
                        unitDataArray[i].getIntentionImageSize().height);


                if (imageArea.contains(pos)) {
                    return unitDataArray[i];
                }
            }
        }
        return null;
    }

    /**
     * isInVisibleRange
     * 
     * @param unitData
     * @param testPos
     * @return boolean in visible range state
     */
    public boolean isInVisibleRange(UnitData unitData, Point testPos) {
        // The square is inclusive, with half-width r - 1. For example, pos (5,5) with radius 2
        // accepts 4 to 6 on both axes. This test ignores getWindowRadiusView, unlike the area
        // queries.
        return unitData.getPos().x - unitData.getWindowRadius() + 1 <= testPos.x
                && unitData.getPos().x + unitData.getWindowRadius() - 1 >= testPos.x
                && unitData.getPos().y - unitData.getWindowRadius() + 1 <= testPos.y
                && unitData.getPos().y + unitData.getWindowRadius() - 1 >= testPos.y;
    }

    /**
     * This method tests for all units if one of ALL units sees the testPos except from the unit
     * which is given.
     *
     * @param units
     * @param testPos
     * @param exceptUnit
     * @return boolean state role in visible range for some unit except
     */
    public boolean isInVisibleRangeForSomeUnitExcept(UnitData[] units, Point testPos,
            UnitData exceptUnit) {
        // Test for all units if they see the testPos.
        for (int u_index = 0; u_index < units.length; u_index++) {
            // The excluded unit is compared by reference, not by id. A copy of the same unit taken
            // from another storage is therefore still tested.
            if (units[u_index] != exceptUnit) { // except the for all except unit.
                if (isInVisibleRange(units[u_index], testPos)) {
                    return true;
                }
            }
        }
        // No unit which can see the testPos was found.
        return false;
    }

    /**
     * Create a new unit with the given id name and insert it into the storage.
     *
     * @param idName
     * @return newUnitData
     */
    public UnitData insertNewUnit(String idName) {
        UnitData unitData = new UnitData();
        unitData.setIDName(idName);

        // Insert the unit into the vector.
        unitVector.addElement((UnitData) unitData);

        // Update the array for easy access.
        createUnitDataArray();

        return unitData;
    }

    /**
     * Insert one already initialized unit data at the end of the storage.
     *
     * @param unitData
     */
    public UnitData insertNewUnit(UnitData unitData) {
        // Insert the unit into the vector.
        unitVector.addElement((UnitData) unitData);

        // Update the array for easy access.
        createUnitDataArray();

        return unitData;
    }

    /**
     * Get the units data out of the array
     *
     * @param idNr
     * @return unitData
     */
    public UnitData getUnitWithIDNr(int idNr) {
        // Indexes the array directly with the id number. This holds only while id numbers equal
        // the insertion order, as when parseVectorContainingUnitDataHashtables passes the loop
        // index i. An id outside 0..length-1 throws, and null is never returned.
        return unitDataArray[idNr];
    }

    /**
     * getUnitWithIDNrFromVector
     * 
     * @param idNr
     * @return unit data
     */
    public UnitData getUnitWithIDNrFromVector(int idNr) {
        // This search reads the vector, so it still works when the cached array is stale or not
        // yet built.
        if (unitVector.isEmpty()) {
            return null;
        }
        UnitData unitData = null;
        boolean found = false;
        // The loop stops as soon as found is set, which leaves unitData on the match. If nothing
        // matches, unitData holds the last unit, so the found check below is what makes the result
        // null.
        for (int i = 0; i < unitVector.size() && !found; i++) {
            unitData = (UnitData) unitVector.elementAt(i);
            if (unitData.getIDNr() == idNr) {
                found = true;
            }
        }
        if (!found) {
            return null;
        }
        return unitData;
    }

    public void printVector() {
        if (unitVector.isEmpty()) {
            return;
        } else {
            UnitData unitData = null;
            for (int i = 0; i < unitVector.size(); i++) {
                unitData = (UnitData) unitVector.elementAt(i);
            }
        }
    }


    /**
     * Load the pictures for the objects. For each object load a specific picture from the
     * code base. This function can be called each time a new object was generated.
     *
     * @param codeBase
     * @param size
     */
    public void loadImages(URL codeBase, int size) {
        // Loads images for the units currently in the vector, and may be called again after new
        // units are inserted.
        for (int i = 0; i < unitVector.size(); i++) {
            UnitData unitData = (UnitData) unitVector.elementAt(i);
            unitData.loadImages(codeBase, size);
        }
    }

    /**
     * Load the images for the units from a given directory
     *
     * @param directory
     * @param size
     */
    public void loadImageFilse(String directory, int size) {
        FileTools fileTool = new FileTools();
        // An empty name appends a trailing '/' to the directory, so the units can put their file
        // names straight after it.
        directory = fileTool.appendPathAndName(directory, "", '/');

        for (int i = 0; i < unitVector.size(); i++) {
            UnitData obj = (UnitData) unitVector.elementAt(i);
            obj.loadImagesFile(directory, size);
        }
    }

    /**
     * size
     * 
     * @return number of units in the vector
     */
    public int size() {
        return unitVector.size();
    }

    /**
     * setAllUnitsControlVariable
     * 
     * @param controlUnits
     */
    public void setAllUnitsControlVariable(String controlUnits[]) {
        // Set the control variable for all units.
        for (int u_index = 0; u_index < unitDataArray.length; u_index++) {
            // Every unit is reset first, so only names listed in controlUnits end up controlled.
            // Matching ignores case, and an empty list clears control for all units.
            unitDataArray[u_index].setControl(false);
            for (int c_index = 0; c_index < controlUnits.length; c_index++) {
                if (unitDataArray[u_index].getIDName().equalsIgnoreCase(controlUnits[c_index])) {
                    unitDataArray[u_index].setControl(true);
                }
            }
        }
    }

    /**
     * setAllUnitsVisibleOnMap
     * 
     * @param controlUnits
     */
    public void setAllUnitsVisibleOnMap(String controlUnits[]) {
        // Set the map visibility for all units.
        for (int u_index = 0; u_index < unitDataArray.length; u_index++) {
            // Both flags are reset and then set together. Position and intention visibility cannot
            // differ after this call.
            unitDataArray[u_index].setIsIntentionVisibleOnMap(false);
            unitDataArray[u_index].setIsPositionVisibleOnMap(false);
            for (int c_index = 0; c_index < controlUnits.length; c_index++) {
                if (unitDataArray[u_index].getIDName().equalsIgnoreCase(controlUnits[c_index])) {
                    // Here we have to involve the View of this/these units.

                    // TODO it needs a own variable to store, which units can be visible on the
                    // map!

                    unitDataArray[u_index].setIsIntentionVisibleOnMap(true);
                    unitDataArray[u_index].setIsPositionVisibleOnMap(true);
                }
            }
        }
    }

    /**
     * setAllUnitsDisplayedInPositionPaletteVariable
     * 
     * @param roleData
     */
    public void setAllUnitsDisplayedInPositionPaletteVariable(RoleData roleData) {
        // An empty or missing array is only logged. A null array still throws in the loop below,
        // while an empty one simply does nothing.
        if (unitDataArray == null || unitDataArray.length == 0) {
            errorLog.warning("UnitDataArray not initalized!");
        }
        // Set the position palette variable for all units.
        for (int u_index = 0; u_index < unitDataArray.length; u_index++) {
            unitDataArray[u_index].setDisplayedInPositionPalette(false);
            // A unit is shown in the position palette only when it is not controlled and the role
            // may mark positions.
            if (!unitDataArray[u_index].getControl() && roleData.markPositions) {

                // TODO FIX ME !!!!

                // viewer which can mark positions so at least the units which are not ai
                // controlled should be displayed

                // but if there are only 2 roles in the session one is werkleitung so the
                // marking should be possible with 1 role

                unitDataArray[u_index].setDisplayedInPositionPalette(true);
            }
        }
    }

    /**
     * setAllUnitsDisplayedInPositionPaletteVariable
     * 
     * @param units
     */
    public void setAllUnitsDisplayedInPositionPaletteVariable(String units) {
        if (unitDataArray == null || unitDataArray.length == 0) {
            errorLog.warning("UnitDataArray not initalized!");
        }
        // Set the position palette variable for all units.
        for (int u_index = 0; u_index < unitDataArray.length; u_index++) {
            unitDataArray[u_index].setDisplayedInPositionPalette(false);
            // A new tokenizer is needed for each unit, because one is used up after a single pass.
            // Tokens are not trimmed, so "A, B" yields " B", which matches no unit name.
            StringTokenizer tokens = new StringTokenizer(units, ",");
            while (tokens.hasMoreTokens()) {

                String unit = tokens.nextToken();
                if (unit.equalsIgnoreCase(unitDataArray[u_index].getIDName())) {
                    unitDataArray[u_index].setDisplayedInPositionPalette(true);
                }
            }
        }
    }

    /**
     * setAllUnitsDisplayedInIntentionPaletteVariable
     * 
     * @param units
     */
    public void setAllUnitsDisplayedInIntentionPaletteVariable(String units) {
        if (unitDataArray == null || unitDataArray.length == 0) {
            errorLog.warning("UnitDataArray not initalized!");
        }
        // Set the intention palette variable for all units.
        for (int u_index = 0; u_index < unitDataArray.length; u_index++) {
            unitDataArray[u_index].setDisplayedInIntentionPalette(false);
            // Split the same way as the position palette list: on commas, ignoring case, without
            // trimming.
            StringTokenizer tokens = new StringTokenizer(units, ",");
            while (tokens.hasMoreTokens()) {

                String unit = tokens.nextToken();
                if (unit.equalsIgnoreCase(unitDataArray[u_index].getIDName())) {
                    unitDataArray[u_index].setDisplayedInIntentionPalette(true);
                }
            }
        }
    }

    /**
     * setAllUnitsDisplayedInIntentionPaletteVariable
     * 
     * @param roleData
     */
    public void setAllUnitsDisplayedInIntentionPaletteVariable(RoleData roleData) {
        // Set the intention palette variable for all units.
        for (int u_index = 0; u_index < unitDataArray.length; u_index++) {
            unitDataArray[u_index].setDisplayedInIntentionPalette(false);
            // Unlike the position palette, the condition here is OR. Controlled units are always
            // shown, and every unit is shown when the role may mark intentions.
            if (unitDataArray[u_index].getControl() || roleData.markIntentions) {

                // TODO FIX ME !!!!
                // viewer which can mark positions so at least the units which are not ai
                // controlled should be displayed
                // but if there are only 2 roles in the session one is werkleitung so the
                // marking should be possible with 1 role

                unitDataArray[u_index].setDisplayedInIntentionPalette(true);
            }
        }
    }

    /**
     * setAllUnitsDestroyEffects
     * 
     * @param destroyEffectStorage
     */
    public void setAllUnitsDestroyEffects(DestroyEffectStorage destroyEffectStorage) {
        // Nothing is set while the destroy effect storage is not initialised.
        if (destroyEffectStorage != null) {
            // Set the destroyEffectIDNr for all units that have a destroy effect.
            for (int i = 0; i < unitDataArray.length; i++) {
                // Units with an empty effect name keep whatever id number they had before.
                if (unitDataArray[i].getDestroyEffect().length() > 0) {
                    unitDataArray[i].setDestroyEffectIDNr(
                            destroyEffectStorage.getIDNr(unitDataArray[i].getDestroyEffect()));
                }
            }
        }
    }

    /**
     * setAllUnitsFireSpreadFields
     * 
     * @param fireSpreadFieldStorage
     */
    public void setAllUnitsFireSpreadFields(FireSpreadFieldStorage fireSpreadFieldStorage) {
        // Nothing is set while the fire spread field storage is not initialised.
        if (fireSpreadFieldStorage != null) {
            // Set the fireSpreadFieldIDNr for all units that have a fire spread field.
            for (int i = 0; i < unitDataArray.length; i++) {
                // Units with an empty field name keep whatever id number they had before.
                if (unitDataArray[i].getFireSpreadField().length() > 0) {
                    unitDataArray[i].setFireSpreadFieldIDNr(
                            fireSpreadFieldStorage.getIDNr(unitDataArray[i].getFireSpreadField()));
                }
            }
        }
    }

    /**
     * setAllUnitsSendRoleDatas
     * 
     * @param roleStorage
     */
    public void setAllUnitsSendRoleDatas(RoleDataStorage roleStorage) {
        int u_index = 0;
        try {
            // The index is declared outside the loop so that the catch block can name the failing
            // unit. Units after the first failure are not processed.
            for (u_index = 0; u_index < unitDataArray.length; u_index++) {
                // Set the role datas.
                unitDataArray[u_index].setRoleDatas(roleStorage);
            }
        } catch (Exception e) {
            errorLog.warning("Error: Unable to set 'SendInfoTo' for Unit "
                    + unitDataArray[u_index].getIDName());
        }
    }

    /**
     * setAllUnitsSendRoleDatas
     * 
     * @param roleStorage
     * @param configCheckOutput
     */
    public void setAllUnitsSendRoleDatas(RoleDataStorage roleStorage,
            ConfigCheckInterface configCheckOutput) {
        int u_index = 0;
        try {
            for (u_index = 0; u_index < unitDataArray.length; u_index++) {
                // Set the role datas.
                unitDataArray[u_index].setRoleDatas(roleStorage);
            }
        } catch (Exception e) {
            errorLog.warning("Error: Unable to set 'SendInfoTo' for Unit "
                    + unitDataArray[u_index].getIDName());

            // The same message also goes to the config check output as an error, so the failure
            // shows up in the check result.
            configCheckOutput.setFootText("Error: Unable to set 'SendInfoTo' for Unit "
                    + unitDataArray[u_index].getIDName(), ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }

    }

    /**
     * Set a new state into the matching unit.
     *
     * @param unitState
     * @param startTime
     */
    public void setUnitState(UnitState unitState, long startTime) {
        try {
            // Relies on the same rule, that id numbers equal array positions. An id out of range
            // throws, and the catch below logs it as severe, so the state is dropped.
            UnitData unitData = getUnitWithIDNr(unitState.getIDNr());
            if (unitData != null) {
                // The activity is set with the caller's start time, not with a time taken from the
                // state.
                unitData.setActivity(unitState.getActivity(), startTime);
                unitData.setIntention(unitState.getIntention());
                unitData.setPos(unitState.getPos());

                unitData.setWaterLevel(unitState.getWaterLevel());
                unitData.setCurrentWaterRefillSpeed(unitState.getWaterRefillSpeed());
                unitData.setCurrentWaterTapSpeed(unitState.getWaterTapSpeed());

                unitData.setFuelLevel(unitState.getFuelLevel());
                unitData.setCurrentFuelRefillSpeed(unitState.getFuelRefillSpeed());
                unitData.setCurrentFuelTapSpeed(unitState.getFuelTapSpeed());

                unitData.setPowerLevel(unitState.getPowerLevel());
                unitData.setCurrentPowerRefillSpeed(unitState.getPowerRefillSpeed());
                unitData.setCurrentPowerTapSpeed(unitState.getPowerTapSpeed());

                unitData.setAidLevel(unitState.getAidLevel());
                unitData.setCurrentAidRefillSpeed(unitState.getAidRefillSpeed());
                unitData.setCurrentAidTapSpeed(unitState.getAidTapSpeed());

                unitData.setAmmunitionAmount(unitState.getAmmunitionAmount());
                unitData.setCurrentAmmunitionRefillSpeed(unitState.getAmmunitionRefillSpeed());
                unitData.setCurrentAmmunitionTapSpeed(unitState.getAmmunitionTapSpeed());

                unitData.setSandbagLevel(unitState.getSandbagLevel());
                unitData.setCurrentSandbagRefillSpeed(unitState.getSandbagRefillSpeed());
                unitData.setCurrentSandbagTapSpeed(unitState.getSandbagTapSpeed());

                unitData.setPeopleTransportNrOfPeople(unitState.getPeopleTransportNrOfPeople());
                unitData.setCurrentPeopleTransportEnterTime(unitState.getPeopleTransportEnterTime());
                unitData.setCurrentPeopleTransportLeaveTime(unitState.getPeopleTransportLeaveTime());

            }
        } catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    /**
     * parseVectorContainingUnitDataHashtables
     * 
     * @param vector
     * @param moduleData
     * @param configCheck
     */
    public void parseVectorContainingUnitDataHashtables(Vector vector, ModuleData moduleData,
            ConfigCheckInterface configCheck) {
        for (int i = 0; i < vector.size(); i++) {
            UnitData unitData = new UnitData();

            // The loop index is passed as the unit's index. This is what keeps array positions and
            // id numbers in step for getUnitWithIDNr and updateUnitPos.
            unitData.setUnitData((Hashtable) vector.elementAt(i), i, moduleData, configCheck);

            // Insert the unit into the vector.
            unitVector.addElement((UnitData) unitData);

            // Update the array for easy access.
            createUnitDataArray();
        }
    }

    /**
     * checkAllUnitsProperties
     * 
     * @param configCheck
     * @param moduleData
     * @param roleIDNames
     * @param destroyEffectIDNames
     * @param fireSpreadFieldIDNames
     * @param mapSize
     * @return boolean
     */
    public boolean checkAllUnitsProperties(ConfigCheckInterface configCheck, ModuleData moduleData,
            String[] roleIDNames, String[] destroyEffectIDNames, String[] fireSpreadFieldIDNames,
            Dimension mapSize) {
        boolean ok = true;

        // Every check runs even after a failure, so all problems are reported in one pass.
        if (roleIDNames.length < 1) {
            configCheck.setFootText("No roles defined!"
                    + "\r\nDetected by com.belsanex.c3fire.global.unit.UnitDataStorage."
                    + "checkAllProperties.\r\n"
                    + "\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);

            ok = false;
        }

        if (unitDataArray.length < 1) {
            configCheck.setFootText("No units defined!"
                    + "\r\nDetected by com.belsanex.c3fire.global.unit.UnitDataStorage."
                    + "checkAllProperties.\r\n"
                    + "\r\n", ConfigCheckInterface.MESSAGE_TYPE_ERROR);

            ok = false;
        } else {
            for (int i = 0; i < unitDataArray.length; i++) {
                // getAllUnitIDNames is called again for each unit, so each check sees every name,
                // including the unit's own.
                if (!unitDataArray[i].checkAllProperties(configCheck, moduleData,
                        getAllUnitIDNames(), roleIDNames, destroyEffectIDNames,
                        fireSpreadFieldIDNames, mapSize)) {
                    ok = false;
                }
            }
        }

        return ok;
    }

    /**
     * update a new pos into the corresponding unit
     * 
     * @param unitIdNr
     * @param pos
     * @param isPositionVisibleOnMap
     */
    public boolean updateUnitPos(int unitIdNr, Point pos, boolean isPositionVisibleOnMap) {
        // Only a real change is written into the unit. The position is compared by its x and y
        // values.
        boolean newValue = unitDataArray[unitIdNr].getPos().x != pos.x
                || unitDataArray[unitIdNr].getPos().y != pos.y;
        if (newValue) {
            unitDataArray[unitIdNr].setPos(pos);
        }

        // The result means that the map display must change. Hidden before and hidden now gives
        // false, even when the position moved. A change in visibility, either way, gives true.
        // Visible before and visible now keeps the result of the position comparison. For example,
        // hidden to visible at the same cell returns true.
        if (!unitDataArray[unitIdNr].getIsPositionVisibleOnMap() && !isPositionVisibleOnMap) {
            newValue = false;
        }
        if (unitDataArray[unitIdNr].getIsPositionVisibleOnMap() && !isPositionVisibleOnMap) {
            newValue = true;
        }
        if (!unitDataArray[unitIdNr].getIsPositionVisibleOnMap() && isPositionVisibleOnMap) {
            newValue = true;
        }
        // Visibility is stored after the comparisons above, because they read the old value.
        unitDataArray[unitIdNr].setIsPositionVisibleOnMap(isPositionVisibleOnMap);

        return newValue;
    }

    /**
     * Create the property change support object for all unit data objects.
     */
    public void createPropertyChangeSupportForAllUnits() {
        for (int i = 0; i < unitVector.size(); i++) {
            UnitData obj = (UnitData) unitVector.elementAt(i);
            obj.createPropertyChangeSupport();
        }
    }

    /**
     * Make a unit state storage from the states of all units.
     *
     * @return newUnitStateSorage
     */
    public UnitStateStorage copyUnitStateStorage() {
        // Only the changing state of each unit goes into the copy. Configuration such as tank
        // sizes and images stays here.
        UnitStateStorage newUnitStateSorage = new UnitStateStorage();

        // Copy the state of each unit into a new unit state object.
        for (int u_index = 0; u_index < unitDataArray.length; u_index++) {
            newUnitStateSorage
                    .insertNewUnit(new UnitState(unitDataArray[u_index].getIDNr(),
                            unitDataArray[u_index].getPos(), unitDataArray[u_index].getIntention(),
                            unitDataArray[u_index].getActivity(),
                            unitDataArray[u_index].getWaterLevel(),
                            unitDataArray[u_index].getCurrentWaterRefillSpeed(),
                            unitDataArray[u_index].getCurrentWaterTapSpeed(),
                            unitDataArray[u_index].getFuelLevel(),
                            unitDataArray[u_index].getCurrentFuelRefillSpeed(),
                            unitDataArray[u_index].getCurrentFuelTapSpeed(),
                            unitDataArray[u_index].getPowerLevel(),
                            unitDataArray[u_index].getCurrentPowerRefillSpeed(),
                            unitDataArray[u_index].getCurrentPowerTapSpeed(),
                            unitDataArray[u_index].getCurrentPowerDrainSpeed(),
                            unitDataArray[u_index].getAidLevel(),
                            unitDataArray[u_index].getCurrentAidRefillSpeed(),
                            unitDataArray[u_index].getCurrentAidTapSpeed(),
                            unitDataArray[u_index].getAmmunitionAmount(),
                            unitDataArray[u_index].getCurrentAmmunitionRefillSpeed(),
                            unitDataArray[u_index].getCurrentAmmunitionTapSpeed(),
                            unitDataArray[u_index].getSandbagLevel(),
                            unitDataArray[u_index].getCurrentSandbagRefillSpeed(),
                            unitDataArray[u_index].getCurrentSandbagTapSpeed(),
                            unitDataArray[u_index].getPeopleTransportNrOfPeople(),
                            unitDataArray[u_index].getCurrentPeopleTransportEnterTime(),
                            unitDataArray[u_index].getCurrentPeopleTransportLeaveTime(),
                            unitDataArray[u_index].heading, unitDataArray[u_index].groupIDNr,
                            unitDataArray[u_index].activityPos, unitDataArray[u_index].activityRadie,
                            unitDataArray[u_index].activityDirection,
                            unitDataArray[u_index].activityUnit,
                            unitDataArray[u_index].activityObject,
                            unitDataArray[u_index].activitySpeed,
                            unitDataArray[u_index].activityEndTime,
                            unitDataArray[u_index].costLevelMaterial,
                            unitDataArray[u_index].costLevelEmotional));
        }

        return newUnitStateSorage;
    }

    /**
     * copyUnitDataStorage
     * 
     * @return newUnitDataStorage
     */
    public UnitDataStorage copyUnitDataStorage() {
        // The copy gets its own UnitData objects. Fields that hold objects are copied as
        // references, as the getters return them.
        UnitDataStorage newUnitDataStorage = new UnitDataStorage();

        // Copy the content of this unit data storage into the new storage.
        for (int u_index = 0; u_index < unitDataArray.length; u_index++) {
            // Copy the properties of the unit data objects.
            UnitData unitData = new UnitData();

            unitData.setIDName(unitDataArray[u_index].getIDName());
            unitData.setIDNr(unitDataArray[u_index].getIDNr());
            unitData.setLongName(unitDataArray[u_index].getLongName());
            unitData.setType(unitDataArray[u_index].getType());
            unitData.setAgentType(unitDataArray[u_index].getAgentType());
            unitData.setPos(unitDataArray[u_index].getPos());
            unitData.setActivity(unitDataArray[u_index].getActivity(),
                    unitDataArray[u_index].getActivityStartTime());
            unitData.setSpeedMoving(unitDataArray[u_index].getSpeedMoving());
            unitData.setSpeedFighting(unitDataArray[u_index].getSpeedFighting());
            unitData.setSpeedMobilize(unitDataArray[u_index].getSpeedMobilize());
            unitData.setSpeedDeMobilize(unitDataArray[u_index].getSpeedDeMobilize());
            unitData.setCanSendMailTo(unitDataArray[u_index].getCanSendMailTo());
            unitData.setWindowRadius(unitDataArray[u_index].getWindowRadius());
            unitData.setWindowRadiusView(unitDataArray[u_index].getWindowRadiusView());
            unitData.setWindowRadiusColor(unitDataArray[u_index].getWindowRadiusColor());
            unitData.setSendInfoToStringArray(unitDataArray[u_index].getSendInfoToStringArray());
            unitData.setIntention(unitDataArray[u_index].getIntention());
            unitData.setIntentionImageNrOfDistanceLevels(
                    unitDataArray[u_index].getIntentionImageNrOfDistanceLevels());
            unitData.setIntentionImageCurrentDisplayedLevel(
                    unitDataArray[u_index].getIntentionImageCurrentDisplayedLevel());
            unitData.setIntentionImageDistanceLevel2Time(
                    unitDataArray[u_index].getIntentionImageDistanceLevel2Time());
            unitData.setIntentionImageDistanceLevel3Time(
                    unitDataArray[u_index].getIntentionImageDistanceLevel3Time());
            unitData.setIntentionImageDistanceLevel4Time(
                    unitDataArray[u_index].getIntentionImageDistanceLevel4Time());
            unitData.setIntentionImageDistanceLevel5Time(
                    unitDataArray[u_index].getIntentionImageDistanceLevel5Time());
            unitData.setControl(unitDataArray[u_index].getControl());
            unitData.setDisplayedInPositionPalette(
                    unitDataArray[u_index].getDisplayedInPositionPalette());
            unitData.setDisplayedInIntentionPalette(
                    unitDataArray[u_index].getDisplayedInIntentionPalette());
            unitData.controlByString = unitDataArray[u_index].controlByString;
            unitData.controlByStringArray = unitDataArray[u_index].controlByStringArray;
            unitData.groupIDNr = unitDataArray[u_index].groupIDNr;
            unitData.heading = unitDataArray[u_index].heading;
            unitData.activityPos = unitDataArray[u_index].activityPos;
            unitData.activityObject = unitDataArray[u_index].activityObject;
            unitData.activityUnit = unitDataArray[u_index].activityUnit;
            unitData.activitySpeed = unitDataArray[u_index].activitySpeed;
            unitData.activityDirection = unitDataArray[u_index].activityDirection;
            unitData.activityEndTime = unitDataArray[u_index].activityEndTime;
            unitData.activityRadie = unitDataArray[u_index].activityRadie;
            unitData.costLevelEmotional = unitDataArray[u_index].costLevelEmotional;
            unitData.costLevelMaterial = unitDataArray[u_index].costLevelMaterial;

            unitData.setAgentType(unitDataArray[u_index].getAgentType());

            unitData.setUnitControlDisplayType(unitDataArray[u_index].getUnitControlDisplayType());
            unitData.setUAVUnit(unitDataArray[u_index].getUAVUnit());
            // UAV data is copied only for UAV units. Other units leave it unset in the copy.
            if (unitDataArray[u_index].getUAVUnit()) {
                unitData.setUAVData(unitDataArray[u_index].getUAVData().copy());
            }

            unitData.setPowerTankSize(unitDataArray[u_index].getPowerTankSize());
            unitData.setPowerLevel(unitDataArray[u_index].getPowerLevel());
            unitData.setPowerLevelActivityStartValue(
                    unitDataArray[u_index].getPowerLevelActivityStartValue());
            unitData.setPowerCountDownSpeed(unitDataArray[u_index].getPowerCountDownSpeed());
            unitData.setPowerDrainSpeed(unitDataArray[u_index].getPowerDrainSpeed());
            unitData.setPowerRefillSpeed(unitDataArray[u_index].getPowerRefillSpeed());
            unitData.setCurrentPowerRefillUnit(unitDataArray[u_index].getCurrentPowerRefillUnit());
            unitData.setCurrentPowerRefillSpeed(unitDataArray[u_index].getCurrentPowerRefillSpeed());
            unitData.setCurrentPowerTapSpeed(unitDataArray[u_index].getCurrentPowerTapSpeed());
            unitData.setCurrentPowerDrainSpeed(unitDataArray[u_index].getCurrentPowerDrainSpeed());
            unitData.setPowerTankUnit(unitDataArray[u_index].getPowerTankUnit());
            unitData.setPowerDrainUnit(unitDataArray[u_index].getPowerDrainUnit());

            unitData.setAidTankSize(unitDataArray[u_index].getAidTankSize());
            unitData.setAidLevel(unitDataArray[u_index].getAidLevel());
            unitData.setAidLevelActivityStartValue(
                    unitDataArray[u_index].getAidLevelActivityStartValue());
            unitData.setAidCountDownSpeed(unitDataArray[u_index].getAidCountDownSpeed());
            unitData.setAidRefillSpeed(unitDataArray[u_index].getAidRefillSpeed());
            unitData.setCurrentAidRefillUnit(unitDataArray[u_index].getCurrentAidRefillUnit());
            unitData.setCurrentAidRefillSpeed(unitDataArray[u_index].getCurrentAidRefillSpeed());
            unitData.setCurrentAidTapSpeed(unitDataArray[u_index].getCurrentAidTapSpeed());

            unitData.setAidTankUnit(unitDataArray[u_index].getAidTankUnit());
            unitData.setAmmunitionBagSize(unitDataArray[u_index].getAmmunitionBagSize());
            unitData.setAmmunitionAmount(unitDataArray[u_index].getAmmunitionAmount());
            unitData.setAmmunitionAmountActivityStartValue(
                    unitDataArray[u_index].getAmmunitionAmountActivityStartValue());
            unitData.setAmmunitionCountDownSpeed(unitDataArray[u_index].getAmmunitionCountDownSpeed());
            unitData.setAmmunitionRefillSpeed(unitDataArray[u_index].getAmmunitionRefillSpeed());
            unitData.setCurrentAmmunitionRefillUnit(
                    unitDataArray[u_index].getCurrentAmmunitionRefillUnit());
            unitData.setCurrentAmmunitionRefillSpeed(
                    unitDataArray[u_index].getCurrentAmmunitionRefillSpeed());
            unitData.setCurrentAmmunitionTapSpeed(unitDataArray[u_index].getCurrentAmmunitionTapSpeed());
            unitData.setAmmunitionTransportUnit(unitDataArray[u_index].getAmmunitionTransportUnit());

            unitData.setSandbagTankSize(unitDataArray[u_index].getSandbagTankSize());
            unitData.setSandbagLevel(unitDataArray[u_index].getSandbagLevel());
            unitData.setSandbagLevelActivityStartValue(
                    unitDataArray[u_index].getSandbagLevelActivityStartValue());
            unitData.setSandbagRefillSpeed(unitDataArray[u_index].getSandbagRefillSpeed());
            unitData.setCurrentSandbagRefillUnit(
                    unitDataArray[u_index].getCurrentSandbagRefillUnit());
            unitData.setCurrentSandbagRefillSpeed(
                    unitDataArray[u_index].getCurrentSandbagRefillSpeed());
            unitData.setCurrentSandbagTapSpeed(unitDataArray[u_index].getCurrentSandbagTapSpeed());
            unitData.setSandbagTankUnit(unitDataArray[u_index].getSandbagTankUnit());

            unitData.setPeopleTransportNrOfPlaces(
                    unitDataArray[u_index].getPeopleTransportNrOfPlaces());
            unitData.setPeopleTransportNrOfPeople(
                    unitDataArray[u_index].getPeopleTransportNrOfPeople());
            unitData.setPeopleTransportNrOfPeopleActivityStartValue(
                    unitDataArray[u_index].getPeopleTransportNrOfPeopleActivityStartValue());
            unitData.setPeopleTransportEnterLeaveTime(
                    unitDataArray[u_index].getPeopleTransportEnterLeaveTime());
            unitData.setCurrentPeopleTransportEnterLeaveUnit(
                    unitDataArray[u_index].getCurrentPeopleTransportEnterLeaveUnit());
            unitData.setCurrentPeopleTransportEnterTime(
                    unitDataArray[u_index].getCurrentPeopleTransportEnterTime());
            unitData.setCurrentPeopleTransportLeaveTime(
                    unitDataArray[u_index].getCurrentPeopleTransportLeaveTime());
            unitData.setPeopleTransportUnit(unitDataArray[u_index].getPeopleTransportUnit());

            unitData.setSabotageStartFire(unitDataArray[u_index].getSabotageStartFire());
            unitData.setSabotageUnit(unitDataArray[u_index].getSabotageUnit());
            unitData.setSabotageStartFireSpeed(unitDataArray[u_index].getSabotageStartFireSpeed());

            unitData.setAimPos(unitDataArray[u_index].getAimPos());
            unitData.setAimActive(unitDataArray[u_index].getAimActive());
            unitData.setAimEnabled(unitDataArray[u_index].getAimEnabled());
            unitData.setAimSelectedInUI(unitDataArray[u_index].getAimSelectedInUI());
            unitData.setAimStartTime(unitDataArray[u_index].getAimStartTime());

            unitData.setImageNameGoToSelectedSt(unitDataArray[u_index].getImageNameGoToSelectedSt());
            unitData.setImageNameGoToSt(unitDataArray[u_index].getImageNameGoToSt());
            unitData.setImageNamePosSelectedSt(unitDataArray[u_index].getImageNamePosSelectedSt());
            unitData.setImageNamePosSt(unitDataArray[u_index].getImageNamePosSt());

            // Insert the new object in the new storage.
            newUnitDataStorage.insertNewUnit(unitData);
        }

        return newUnitDataStorage;
    }

    /**
     * createAllUnitsCommandQueue
     */
    public void createAllUnitsCommandQueue() {
        for (int i = 0; i < unitDataArray.length; i++) {
            unitDataArray[i].createCommandQueue();
        }
    }

    private Vector unitTypeNamesVector = null;

    /**
     * @designelement composite
     * @clientCardinality 1
     * @supplierCardinality 0..*
     */
    private transient String[] unitTypeNameArray;

    /**
     * @clientCardinality 1
     * @supplierCardinality 1
     */
    private transient UnitData[] unitDataUAVArray;

    /**
     * @clientCardinality 1
     * @supplierCardinality 1
     */
    private transient UnitData[] powerDrainUnitDataArray;

    /**
     * Get the vector with the type names.
     * 
     * @return unitTypeNamesVector
     */
    public Vector getUnitTypeNameVector() {
        return unitTypeNamesVector;
    }

    /**
     * Create the unitType vector out of the unit vector.
     */
    private void createUnitTypeNamesVector() {
        // Distinct type names in order of first appearance, compared ignoring case. A type's
        // number is its index here, so inserting units can shift numbers only when a new type
        // appears earlier in the vector.
        unitTypeNamesVector = new Vector();
        for (int i = 0; i < unitVector.size(); i++) {
            // TODO: eventuel das sortieren hier noch einbauen.
            if (!existUnitType(((UnitData) unitVector.elementAt(i)).getType())) {
                unitTypeNamesVector.add(((UnitData) unitVector.elementAt(i)).getType());
            }
        }
        createUnitTypeNameArray();
    }

    /**
     * Get the unit type number via the unit type name.
     *
     * @param unitTypeName
     * @return the index of the unit type, or -1 if it does not exist
     */
    public int getUnitTypeNr(String unitTypeName) {
        // Returns -1 for an unknown type name. This must not be called before createUnitDataArray
        // has built the vector.
        for (int i = 0; i < unitTypeNamesVector.size(); i++) {
            if (((String) unitTypeNamesVector.elementAt(i)).equalsIgnoreCase(unitTypeName)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Check if the unit type name exists in the unitTypeNamesVector.
     *
     * @param unitTypeName
     * @return boolean
     */
    public boolean existUnitType(String unitTypeName) {
        for (int i = 0; i < unitTypeNamesVector.size(); i++) {
            if (((String) unitTypeNamesVector.elementAt(i)).equalsIgnoreCase(unitTypeName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * createUnitTypeNameArray
     */
    public void createUnitTypeNameArray() {
        // This is a snapshot of the vector. It is rebuilt every time the type names are rebuilt.
        unitTypeNameArray = new String[unitTypeNamesVector.size()];
        for (int i = 0; i < unitTypeNamesVector.size(); i++) {
            unitTypeNameArray[i] = (String) unitTypeNamesVector.elementAt(i);
        }
    }

    /**
     * Get the unit type name array out of the storage.
     * 
     * @return unitTypeNameArray
     */
    public String[] getUnitTypeNameArray() {
        return unitTypeNameArray;
    }

    /**
     * Check if the unit id is contained in the unitIDArray.
     *
     * @param unitID
     * @param unitIDArray
     * @return boolean
     */
    public boolean isUnitIDinUnitIDArray(int unitID, int[] unitIDArray) {
        for (int i = 0; i < unitIDArray.length; i++) {
            if (unitIDArray[i] == unitID) {
                return true;
            }
        }
        return false;
    }

    /**
     * createUnitDataUAVArray
     */
    public void createUnitDataUAVArray() {
        // Two passes, first to count and then to fill, so the array has exactly as many slots as
        // there are UAVs, in vector order.
        int nrOfUAVs = 0;
        for (int i = 0; i < unitVector.size(); i++) {
            if (((UnitData) unitVector.elementAt(i)).getUAVUnit()) {
                nrOfUAVs++;
            }
        }
        unitDataUAVArray = new UnitData[nrOfUAVs];
        nrOfUAVs = 0;
        for (int i = 0; i < unitVector.size(); i++) {
            if (((UnitData) unitVector.elementAt(i)).getUAVUnit()) {
                unitDataUAVArray[nrOfUAVs] = (UnitData) unitVector.elementAt(i);
                nrOfUAVs++;
            }
        }
    }

    /**
     * Get all UAV units out of the storage.
     *
     * @return unitDataUAVArray
     */
    public UnitData[] getAllUAVUnits() {
        return unitDataUAVArray;
    }

    /**
     * Create the array of power drain units.
     */
    public void powerDrainUnitDataArray() {
        // Same count-then-fill pattern, so the array holds exactly the power drain units, in
        // vector order.
        int nrOfPowerDrainUnitss = 0;
        for (int i = 0; i < unitVector.size(); i++) {
            if (((UnitData) unitVector.elementAt(i)).getPowerDrainUnit()) {
                nrOfPowerDrainUnitss++;
            }
        }
        powerDrainUnitDataArray = new UnitData[nrOfPowerDrainUnitss];
        nrOfPowerDrainUnitss = 0;
        for (int i = 0; i < unitVector.size(); i++) {
            if (((UnitData) unitVector.elementAt(i)).getPowerDrainUnit()) {
                powerDrainUnitDataArray[nrOfPowerDrainUnitss] = (UnitData) unitVector.elementAt(i);
                nrOfPowerDrainUnitss++;
            }
        }
    }

    /**
     * Get all power drain units out of the storage.
     *
     * @return powerDrainUnitDataArray
     */
    public UnitData[] getAllPowerDrainUnits() {
        return powerDrainUnitDataArray;
    }
}
