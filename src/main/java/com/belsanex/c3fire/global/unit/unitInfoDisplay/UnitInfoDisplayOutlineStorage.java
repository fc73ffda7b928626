/*
 * Holds the parsed settings of one outline element: a name, an alignment and two lists of row and
 * column child objects. parseVectorAndSetColOrRow takes a vector whose first element names the
 * child kind and whose remaining elements are attribute hashtables, and it creates one child per
 * hashtable. The config check output must be set before that call, and for rows the parent display
 * storage as well, because both are handed to each new child. The create methods then turn these
 * lists into table data: one UnitIDName per row, plus column names and widths. The width list is
 * filled only as a side effect of building the column names.
 */
package com.belsanex.c3fire.global.unit.unitInfoDisplay;

import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

/**
 * This class is to store Properties and their values for a unitInfoDisplayOutline configuration element.
 */
public class UnitInfoDisplayOutlineStorage implements Serializable {

    /**
     * Transient, so it is left out of serialization; set by initLoggers in the constructor and
     * cleared by close.
     */
    private transient Logger errorLog;

    private void initLoggers(){
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * Both child lists start empty rather than null, so parseVectorAndSetColOrRow can add to them
     * and the create methods can iterate them straight away.
     */
    public UnitInfoDisplayOutlineStorage() {
        unitInfoDisplayOutlineRowVector = new Vector();
        unitInfoDisplayOutlineColVector = new Vector();
        initLoggers();
    }

    /**
     * Parse to keys and set to appropriate variable.
     * @param ht Hashtable of attributes and values
     */
    public void setUnitInfoDisplayOutlineStorage(Hashtable ht) {
        setName(ht);
        setAlignment(ht);
    }

    private String name = "";
    public void setName(String name) {
        this.name = name;
    }

    public void setName(Hashtable ht) {
        try {
            // Hashtable keys are upper case, so the lookup uses "NAME". A missing key sets name to
            // null; a missing or empty value is reported as an error, and name keeps that null or
            // empty value instead of returning to "".
            name = (String) ht.get("Name".toUpperCase());
            if (name == null || name.length() == 0) {
                // Something wrong, log to configCheckOutput
                configCheckOutput.setFootText("Unable to parse attribute 'Name' for element UnitInfoDisplayOutline.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        } catch (Exception e) {
            // Reached when the value is not a String, for example; the same message goes to the
            // config check output and to the error log.
            configCheckOutput.setFootText("Unable to parse attribute 'Name' for element UnitInfoDisplayOutline.", ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            errorLog.severe("Error: Unable to parse attribute 'Name' for element UnitInfoDisplayOutline..");
        }
    }

    public String getName() {
        return name;
    }

    private String alignment = "";
    private UnitInfoDisplayStorage unitInfoDisplayStorage;
    /**
     * Transient; setName(Hashtable) and parseVectorAndSetColOrRow both report through it, so it
     * must be set first.
     */
    protected transient ConfigCheckInterface configCheckOutput;

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public void setAlignment(Hashtable ht) {

    }

    public String getAlignment() {
        return alignment;
    }

    public void setUnitInfoDisplayStorage(UnitInfoDisplayStorage unitInfoDisplayStorage){
        this.unitInfoDisplayStorage = unitInfoDisplayStorage;
    }

    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput){
        this.configCheckOutput = configCheckOutput;
    }

    /**
     * These hold only the most recently created child; the two vectors below hold every child.
     */
    private UnitInfoDisplayOutlineRow unitInfoDisplayOutlineRow;
    private UnitInfoDisplayOutlineCol unitInfoDisplayOutlineCol;

    // UnitInfoDisplayOutlineRow internal element
    private Vector unitInfoDisplayOutlineRowVector = null;

    private void setUnitInfoDisplayOutlineRowVector(Vector unitInfoDisplayOutlineRowVector) {
        this.unitInfoDisplayOutlineRowVector = unitInfoDisplayOutlineRowVector;
    }

    public Vector getUnitInfoDisplayOutlineRowVector() {
        return unitInfoDisplayOutlineRowVector;
    }

    // UnitInfoDisplayOutlineCol internal element
    private Vector unitInfoDisplayOutlineColVector = null;

    private void setUnitInfoDisplayOutlineColVector(Vector unitInfoDisplayOutlineColVector) {
        this.unitInfoDisplayOutlineColVector = unitInfoDisplayOutlineColVector;
    }

    public Vector getUnitInfoDisplayOutlineColVector() {
        return unitInfoDisplayOutlineColVector;
    }

    /**
     * Element 0 is the tag name and is compared case-insensitively; elements 1 to size-1 are
     * attribute hashtables, one per child. For example, ["UnitInfoDisplayOutlineRow", ht1, ht2]
     * adds two rows. A tag that matches neither kind is ignored, and an empty vector throws from
     * elementAt(0).
     */
    public void parseVectorAndSetColOrRow(Vector vector) {

        if(vector.elementAt(0).toString().toUpperCase().equalsIgnoreCase(("UnitInfoDisplayOutlineCol").toUpperCase())) {
            // contains Unit Info Display Outline Col(s).
            for(int k = 1; k < vector.size(); k++){
                Hashtable hashtable = (Hashtable)vector.elementAt(k);
                unitInfoDisplayOutlineCol = new UnitInfoDisplayOutlineCol();
                // The child gets the check output before it parses its hashtable, so its own parse
                // errors can be reported.
                unitInfoDisplayOutlineCol.setConfigCheckInterface(configCheckOutput);
                unitInfoDisplayOutlineCol.setUnitInfoDisplayOutlineCol(hashtable);
                unitInfoDisplayOutlineColVector.add(unitInfoDisplayOutlineCol);
            }
        }
        else if(vector.elementAt(0).toString().toUpperCase().equalsIgnoreCase(("UnitInfoDisplayOutlineRow").toUpperCase())) {
            // contains Unit Info Display Outline Row(s).
            for(int k = 1; k < vector.size(); k++){
                Hashtable hashtable = (Hashtable)vector.elementAt(k);
                unitInfoDisplayOutlineRow = new UnitInfoDisplayOutlineRow();
                // Only rows receive the parent display storage; columns do not.
                unitInfoDisplayOutlineRow.setUnitInfoDisplayStorage(unitInfoDisplayStorage);
                unitInfoDisplayOutlineRow.setConfigCheckInterface(configCheckOutput);
                unitInfoDisplayOutlineRow.setUnitInfoDisplayOutlineRow(hashtable);
                unitInfoDisplayOutlineRowVector.add(unitInfoDisplayOutlineRow);
            }
        }
    }

    /**
     * Builds the data vector: one row vector per outline row, holding its UnitIDName.
     *
     * @return Vector containing allUnitIDNames
     */
    public Vector createAndConstructColumnDataVector() {
        // Each entry is a one-element vector, which gives a one-column table; rows with
        // UnitIDNames A and B yield [[A], [B]].
        Vector columnDataVector = new Vector();
        UnitInfoDisplayOutlineRow unitInfo = new UnitInfoDisplayOutlineRow();
        for(int i = 0; i < unitInfoDisplayOutlineRowVector.size(); i++) {
            Vector rowDataVector = new Vector();
            unitInfo = (UnitInfoDisplayOutlineRow) unitInfoDisplayOutlineRowVector.elementAt(i);
            rowDataVector.add(unitInfo.getUnitIDName());
            columnDataVector.add(rowDataVector);
        }
        return columnDataVector;
    }

    /**
     * Builds a vector of the UnitIDNames of all outline rows.
     *
     * @return Vector containing all UnitIDNames
     */
    public Vector createAndConstructUnitIDVector() {
        // Same order as the row vector, but flat: rows A and B yield [A, B].
        Vector unitIDVector = new Vector();
        UnitInfoDisplayOutlineRow unitInfo = new UnitInfoDisplayOutlineRow();
        for(int i = 0; i < unitInfoDisplayOutlineRowVector.size(); i++) {
            unitInfo = (UnitInfoDisplayOutlineRow) unitInfoDisplayOutlineRowVector.elementAt(i);
            unitIDVector.add(unitInfo.getUnitIDName());
        }
        return unitIDVector;
    }

    /**
     * Builds the column name vector from the outline cols and refills the column width vector.
     *
     * @return Vector containing all column names
     */
    public Vector createAndConstructColumnNameVector() {
        Vector columnNameVector = new Vector();
        // The width vector is recreated on each call, so calling twice does not duplicate widths,
        // and the i-th width always belongs to the i-th column name.
        createColumnWidthVector();

        for(int i = 0; i < unitInfoDisplayOutlineColVector.size(); i++) {
            UnitInfoDisplayOutlineCol unitInfoCol = (UnitInfoDisplayOutlineCol)unitInfoDisplayOutlineColVector.elementAt(i);
            columnNameVector.add(unitInfoCol.getProperty());
            columnWidthVector.add(new Integer(unitInfoCol.getWidth()));
        }
        return columnNameVector;
    }

    /**
     * Stays null until createAndConstructColumnNameVector runs, so getColumnWidthVector returns
     * null before that.
     */
    private Vector columnWidthVector = null;

    private void createColumnWidthVector() {
        columnWidthVector = new Vector();
    }

    /**
     * @return Vector containing width of all column(s)
     */
    public Vector getColumnWidthVector() {
        return columnWidthVector;
    }

    /**
     * Runs the same two steps as close; the only effect is clearing the logger reference.
     */
    protected void finalize() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    public void close() {
        closeAllGivenObjects();
        closeAllCreatedObjects();
    }

    /**
     * Member cleanup runs before close; here only close changes anything, by nulling the logger.
     */
    public void closeAllMembers() {
        closeAllMembersInThisStorage();
        this.close();
    }

    private void closeAllGivenObjects() {
    }

    // Close all objects created in constructor
    private void closeAllCreatedObjects() {
        // Close loggers
        errorLog = null;
    }

    private void closeAllMembersInThisStorage() {
    }
}
