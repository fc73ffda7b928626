/*
 * Builds a read-only, two-column Swing table that shows the details of one unit inside a titled,
 * scrollable panel, on top of the shared map panel base class. doInit reads the panel title from
 * the UI config table, then layoutMake takes row data and column widths from the injected detail
 * storage, builds the JTable and wraps it in a scroll pane stacked in a vertical BoxLayout. While
 * the table is built, the first cell of every row is translated through the language config into a
 * separate label list, which callers read through getPropertyVector. The environment and the
 * storage have to be set before doInit, because layout and translation use both of them. dispose,
 * and finalize when the panel is collected, hide the panel and drop the table reference, the
 * inherited colors and font, the config table and both loggers.
 */
package com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailRow;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailStorage;
import com.belsanex.c3fire.ui.map.ui.MapBasePanel;

import java.awt.Dimension;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * This class relies on fields it does not declare, so they come from the map base panel: the UI
 * config table, the global colors and font, and the info and error loggers. It reads these fields
 * during layout and sets them to null again when it is disposed.
 */
public class UnitInfoDisplayDetailPanel extends MapBasePanel {

    /**
     * Looks up both loggers by name. Logger.getLogger returns the same instance for the same name,
     * so calling this again after disposal restores exactly the loggers the constructor fetched.
     */
    private void initLoggers() {
        //Protokoll-Handler initialisieren
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * Starts at 0 until a caller sets it. Only the getter and setter pair below read or write it.
     */
    private int zeroCornerPos = 0;

    public void setZeroCornerPos(int newPos) {
        zeroCornerPos = newPos;
    }

    public int getZeroCornerPos() {
        return zeroCornerPos;
    }

    /**
     * Starts as a 0 by 0 dimension, so getMapSize has a non-null value before any setter call.
     */
    private Dimension mapSize = new Dimension(0, 0);
    /**
     * Integer copy of the map height, which setMapSize keeps in step with mapSize.
     */
    private int mapSizeY = 0;
    /**
     * Source of every language config lookup for the column headers and property labels. If env is
     * null, each lookup throws; the throw is caught and logged at severe, and the label stays an
     * empty string.
     */
    private Environment env;
    /**
     * Supplies the row data and the column widths. layoutMake dereferences it without a check, so
     * it must be set before doInit.
     */
    private UnitInfoDisplayDetailStorage unitInfoDisplayDetailStorage;
    private UnitInfoDisplayDetailRow unitInfoDisplayDetailRow;

    public void setMapSize(Dimension newVal) {
        mapSize = newVal;
        // getHeight returns a double, but Dimension stores whole pixels, so the cast is exact; for
        // example, a 640 by 480 size gives 480.
        mapSizeY = (int) mapSize.getHeight();
    }

    public Dimension getMapSize() {
        return mapSize;
    }

    public void setEnv(Environment newVal) {
        env = newVal;
    }

    /**
     * Fetches the loggers at once so that logging works before doInit runs; doInit fetches them
     * again.
     */
    public UnitInfoDisplayDetailPanel() {
        //Protokoll-Handler initialisieren
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * The call order matters here: the base class initialises first, the loggers are fetched
     * again, and the title is read before layoutMake uses it for the titled border. Any Exception
     * from reading the title or building the layout is caught and logged as a warning. No
     * Exception escapes to the caller, and the panel may be left only partly built.
     */
    public void doInit() {
        // Runs the base panel's own setup before anything here reads the inherited config table,
        // colors or font.
        super.doInit();

        // Fetched again because disposeObject sets both loggers to null, so a panel that is set up
        // again after dispose gets its loggers back.
        initLoggers();

        try {
            // Must run before layoutMake, which puts the label read here into the scroll pane's
            // titled border.
            parsePanelLabelSt(configUIHT);

            // Erzeugen aller zum Erzeugen der Grafik notwendingen Parameter
            layoutMake();
        } catch(Exception e) {
            // Logs at warning level with only the exception's toString, so the log shows the type
            // and message but no stack trace.
            errorLog.warning("Error: " + e.toString());
        }
    }

    /**
     * Setzen des UnitInfoDisplayDetailStorage Objekts
     *
     * @param newVal UnitInfoDisplayDetailStorage
     */
    public void setUnitInfoDisplayDetailStorage(UnitInfoDisplayDetailStorage newVal) {
        // Stored as given. layoutMake later reads its row vector, its data vector and its width
        // vector, so the storage must be ready before doInit.
        unitInfoDisplayDetailStorage = newVal;
    }

    public UnitInfoDisplayDetailStorage getUnitInfoDisplayDetailStorage() {
        return unitInfoDisplayDetailStorage;
    }

    /**
     * Empty until parsePanelLabelSt runs. It becomes null if the config table has no entry for the
     * label key.
     */
    private String detailPanelLabelSt = "";

    /**
     * Lesen des Labels fuer das Detail Panel aus der Config Datei
     *
     * @param newHT Hashtable
     */
    private void parsePanelLabelSt(Hashtable newHT) {
        try {
            // Hashtable.get returns null for a missing key instead of throwing. The catch
            // therefore only handles a null table or a value that is not a String
            // (ClassCastException); a missing key leaves a null label with no log entry.
            detailPanelLabelSt = (String) newHT.get("com.belsanex.c3fire.ui.unit.ui.UnitInfoDetailPanel-PanelLabel");
        } catch(Exception e) {
            // Logged at warning level; the label keeps its previous value because the assignment
            // did not complete.
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.unit.ui.UnitInfoDetailPanel-PanelLabel' in user interface config file.");
        }
    }

    // erzeugen des Layouts
    protected void layoutMake() {
        // Builds the base panel's layout first; the colors and font used below are inherited
        // state.
        super.layoutMake();

        // A zero-width empty border. It is the outer part of the compound border below and also
        // removes the table header's outline.
        Border b0 = BorderFactory.createEmptyBorder(0, 0, 0, 0);
        // Bevel type 1 is BevelBorder.LOWERED, drawn with the inherited highlight and shadow
        // colors, so the framed area looks sunk into the panel.
        Border b1 = BorderFactory.createBevelBorder(1, globalColorBackgroundHighlight, globalColorBackgroundShadow);
        // Combines the empty outer border with the bevel inside it; since the outer part has zero
        // insets, only the bevel shows.
        CompoundBorder b2 = BorderFactory.createCompoundBorder(b0, b1);
        // Starts as empty vectors, so both locals are defined even when the storage has no detail
        // rows.
        Vector displayTableVectorData = new Vector();
        Vector displayTableVectorTitel = new Vector();

        // pruefen ob es Detail Objekte gibt, in diesem Fall auch Details ausfahren
        if(unitInfoDisplayDetailStorage.getUnitInfoDisplayDetailRowVector() != null) {
            // erzeugen und fuellen des Vektors displayTableVectorData
            displayTableVectorData = unitInfoDisplayDetailStorage.createAndConstructColumnDataVector();
            // Translates the first cell of every row into a label in propertyVector. The rows go
            // to the JTable unchanged, so the table shows the same first-cell values that are
            // matched there, not the translated labels.
            createPropertyVector(displayTableVectorData);

            // erzeugen und fuellen des Vektors displayTableVectorTitel
            displayTableVectorTitel = createColumnNameVector();

            // Erzeugen der table
            displayTable = new JTable(displayTableVectorData, displayTableVectorTitel);
            // Keeps the default model that JTable built from the two vectors, so callers can read
            // cell values through getDisplayTableModel.
            displayTableModel = displayTable.getModel();

            // The width vector is built inside the storage first and then fetched; the table must
            // already exist because the widths are applied to its columns.
            unitInfoDisplayDetailStorage.createAndConstructColumnWidthVector();
            // Calls the private Vector overload, not the public int one, so each column gets its
            // configured width as both its preferred and its minimum width.
            setColumnWidth(unitInfoDisplayDetailStorage.getColumnWidthVector());
        }

        // Setzen der Tabellen Eigenschaften
        displayTable.setBackground(globalColorBackground);
        displayTable.setForeground(globalColorForeground);
        displayTable.setFont(globalFont);
        displayTable.setDragEnabled(true); // Drag And Drop
        // With row and column selection both off, JTable also reports cell selection as off, so
        // clicking highlights nothing.
        displayTable.setRowSelectionAllowed(false);
        displayTable.setColumnSelectionAllowed(false);
        // AUTO_RESIZE_OFF keeps each column at its set width instead of stretching the columns to
        // fill the viewport. A table wider than the view then scrolls sideways in the scroll pane.
        displayTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        displayTable.setShowHorizontalLines(false);
        displayTable.setShowVerticalLines(false);
        // The header is a separate component, so it gets the same background, foreground and font
        // set on it directly.
        displayTable.getTableHeader().setBackground(globalColorBackground);
        displayTable.getTableHeader().setForeground(globalColorForeground);
        displayTable.getTableHeader().setFont(globalFont);
        // The empty border replaces the header's usual raised outline, so header and rows blend
        // together.
        displayTable.getTableHeader().setBorder(b0);
        // A disabled JTable accepts no mouse or keyboard editing, so the cells are read-only
        // whatever the model reports as editable.
        displayTable.setEnabled(false); // Deaktivierung damit die Tabellan die Standard Bearbeitungsfunktionen nicht unterstuetzt

        //Setzen der Tabellen Eigenschaften fuer ScrollPane
        displayTable.setVisible(true);

        // ScrollPane
        JScrollPane displayScrollPane = new JScrollPane(displayTable);
        // Scroll bars appear only when the table is larger than the viewport. Because auto resize
        // is off, this also covers width, not just height.
        displayScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        displayScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        displayScrollPane.setBackground(globalColorBackground);
        displayScrollPane.setForeground(globalColorForeground);
        // The viewport background is set separately because the viewport shows below the last row
        // when the table is shorter than the view.
        displayScrollPane.getViewport().setBackground(globalColorBackground);
        // This border is replaced by the titled border set next; only the last setBorder call
        // stays in effect.
        displayScrollPane.setBorder(b2);

        // Layout
        // Titelrahmen mit dem Panel-Label und geringem Abstand zu den Raendern
        displayScrollPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + detailPanelLabelSt + " "), BorderFactory.createEmptyBorder(1, 2, 2, 2)));

        // A vertical BoxLayout stacks the children from top to bottom; the scroll pane added below
        // is the child this method places.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS)); // Y_AXIS

        // The panel's own colors match the table, so any space the scroll pane does not fill looks
        // the same.
        setBackground(globalColorBackground);
        setForeground(globalColorForeground);

        // add appends a child without removing the existing ones, so a second layoutMake call
        // would put a second scroll pane under the first.
        add(displayScrollPane);
    }

    /**
     * Ausblenden des Panels und Freigeben der Layout-Objekte
     */
    public void layoutDelete() {
        // Hides the panel first, then clears the inherited colors and font and the table
        // reference. displayTableModel is not cleared, so getDisplayTableModel still returns the
        // last model after this.
        this.setVisible(false);
        globalColorBackground = null;
        globalFont = null;
        globalColorForeground = null;
        displayTable = null;
    }

    /**
     * Setzen des Tabellen Panel Spaltenbreite
     *
     * @param panelWidth int
     */
    public void setColumnWidth(int panelWidth) {
        // Needs a table with at least two columns, which is what layoutMake builds from the two
        // header names.
        TableColumn tc = null;
        // Korrektur mit 30
        panelWidth -= 30;

        // Property Spalte
        tc = displayTable.getColumnModel().getColumn(0);
        // 30 pixels are taken off first, and each column prefers half of what remains. For
        // example, 330 becomes 300, giving 150 per column; 331 also gives 150 because integer
        // division drops the remainder.
        tc.setPreferredWidth(panelWidth / 2);
        // TableColumn raises a preferred width that is below the current minimum up to that
        // minimum, so a very small or negative share still leaves each column with a positive
        // width.
        tc.setMinWidth(10);
        // Wert Spalte
        tc = displayTable.getColumnModel().getColumn(1);
        // The value column takes the same half, so together the two columns prefer about
        // panelWidth minus 30.
        tc.setPreferredWidth(panelWidth / 2);
        tc.setMinWidth(10);
    }

    /**
     * Neuzeichnen der Komponente
     */
    public void paintComponent(Graphics g) {
        // Paints the base panel first, then runs layoutUpdate on every repaint.
        super.paintComponent(g);
        layoutUpdate();
    }

    /**
     * Update der Komponente
     */
    private void layoutUpdate() {
        // validate lays out the children if the panel is marked invalid; invalidate then marks it
        // invalid again, so the validate on the next paint repeats the layout pass.
        this.validate();
        invalidate();
    }

    /**
     * Setzen der Spaltenbreiten aus dem Vektor
     *
     * @param columnWidth Vector
     */
    private void setColumnWidth(Vector columnWidth) {
        // Each element must be a String that holds a decimal integer. A non-String throws
        // ClassCastException and a non-number throws NumberFormatException; when this is called
        // from layoutMake, doInit catches both. The vector must not have more entries than the
        // table has columns, because getColumn throws for an index past the last column.
        TableColumn tc = null;

        // Setzen der Columnbreiten innerhalb des Tables
        for(int i = 0; i < columnWidth.size(); i++) {
            tc = displayTable.getColumnModel().getColumn(i);
            // The Integer is unboxed to the int the setter takes. Because the minimum is set to
            // the same value, a width entry of 120 keeps column 0 at 120 pixels or wider.
            tc.setPreferredWidth(new Integer((String) columnWidth.elementAt(i)));
            tc.setMinWidth(new Integer((String) columnWidth.elementAt(i)));
        }
    }

    /**
     * Werte fuer die Spaltennamen im Table
     *
     * @return Vector
     */
    private Vector createColumnNameVector() {
        // Returns two header names: the property header at index 0 and the value header at index
        // 1. These match the two columns that the public setColumnWidth sizes.
        Vector columnNameVector = new Vector();

        // Property
        String propertyHeaderSt = "";
        try {
            // Looks up the key PropertyColumn in the language config section named after this
            // panel's class.
            propertyHeaderSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "PropertyColumn");
        } catch(Exception e) {
            // Logged at severe. The empty string from the initializer is still added below, so the
            // table keeps two columns.
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-PropertyColumn' in language config file.");
        }
        columnNameVector.add(propertyHeaderSt);

        // Value
        String valueHeaderSt = "";
        try {
            // Same lookup as above with the key ValueColumn; the same empty fallback applies if it
            // throws.
            valueHeaderSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "ValueColumn");
        } catch(Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-ValueColumn' in language config file.");
        }
        columnNameVector.add(valueHeaderSt);

        // A new vector on every call, so changes to one result do not affect the next.
        return columnNameVector;
    }

    /**
     * Null until the first createPropertyVector call. After that it is created only once and then
     * only appended to; nothing in this class clears it.
     */
    private Vector propertyVector = null;
    /**
     * Set only by layoutMake and set to null by layoutDelete.
     */
    private JTable displayTable;
    /**
     * The model of the last table that was built. layoutDelete does not clear it.
     */
    private TableModel displayTableModel;

    /**
     * Liste aller Propertynamen
     *
     * @return Vector
     */
    public Vector getPropertyVector() {
        // Returns the field itself, not a copy, so callers see later appends and can change its
        // contents.
        return propertyVector;
    }

    /**
     * Uebersetzen der Propertynamen
     *
     * @param tblVector Vector
     */
    private void createPropertyVector(Vector tblVector) {
        // Each element of tblVector must be a Vector whose first element is the property key. An
        // empty row throws ArrayIndexOutOfBoundsException and a null first cell throws
        // NullPointerException; either one ends the loop, and doInit's catch logs it.
        if(propertyVector == null) {
            propertyVector = new Vector();
        }
        // tmp is reassigned to the current row on every loop pass.
        Vector tmp = new Vector();
        for(int i = 0; i < tblVector.size(); i++) {
            tmp = (Vector) tblVector.elementAt(i);
            // toUpperCase does not change the outcome because equalsIgnoreCase already ignores
            // case, so "idName" and "IDNAME" both match here. Each branch looks up one language
            // string under this panel's class name and appends it, or appends an empty string if
            // the lookup throws. Either way, each matched row adds exactly one label.
            if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("IDNAME")) {
                // Id
                String idHeaderSt = "";
                try {
                    // The language key differs from the property key in case only: IDNAME is
                    // looked up as IDName.
                    idHeaderSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "IDName");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-IDName' in language config file.");
                }
                // Labels are appended in row order, so the label positions follow the order of the
                // matched rows.
                propertyVector.add(idHeaderSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("POS")) {
                // Position
                String posHeaderSt = "";
                try {
                    // POS is looked up as Pos; most of the language keys below write the property
                    // key in mixed case in the same way.
                    posHeaderSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "Pos");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-Pos' in language config file.");
                }
                propertyVector.add(posHeaderSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("INTENTION")) {
                // Intention
                String intHeaderSt = "";
                try {
                    intHeaderSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "Intention");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-Intention' in language config file.");
                }
                propertyVector.add(intHeaderSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("ACTIVITY")) {
                // Activity
                String actHeaderSt = "";
                try {
                    actHeaderSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "Activity");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-Activity' in language config file.");
                }
                propertyVector.add(actHeaderSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("COMMANDQUEUE")) {
                // Queue
                String queueHeaderSt = "";
                try {
                    // COMMANDQUEUE reads the language key CommandQueue, and COMMANDDELAYTIME in
                    // the next branch reads CommandDelayTime.
                    queueHeaderSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "CommandQueue");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-CommandQueue' in language config file.");
                }
                propertyVector.add(queueHeaderSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("COMMANDDELAYTIME")) {
                // Delaytime
                String delayTHeaderSt = "";
                try {
                    delayTHeaderSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "CommandDelayTime");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-CommandDelayTime' in language config file.");
                }
                propertyVector.add(delayTHeaderSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("LONGNAME")) {
                // Long Name
                String longNameSt = "";
                try {
                    longNameSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "LongName");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-LongName' in language config file.");
                }
                propertyVector.add(longNameSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("TYPE")) {
                // Type
                String typeSt = "";
                try {
                    typeSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "Type");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-Type' in language config file.");
                }
                propertyVector.add(typeSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("SENDINFOTO")) {
                // Send Info To
                String sendInfoToSt = "";
                try {
                    sendInfoToSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "SendInfoTo");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-SendInfoTo' in language config file.");
                }
                propertyVector.add(sendInfoToSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("FUELLEVEL")) {
                // Fuel Level
                String fuelLevelSt = "";
                try {
                    fuelLevelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "FuelLevel");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-FuelLevel' in language config file.");
                }
                propertyVector.add(fuelLevelSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("FUELLEVELCOUNTDOWNSPEED")) {
                // Fuel Level Count Down Speed
                String fuelLevelCountDownSpeedSt = "";
                try {
                    // Each resource (fuel, power, aid, ammunition, sandbag, water) has level,
                    // countdown speed, refill speed and capacity keys, each looked up in its own
                    // branch.
                    fuelLevelCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "FuelLevelCountDownSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-FuelLevelCountDownSpeed' in language config file.");
                }
                propertyVector.add(fuelLevelCountDownSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("FUELREFILLSPEED")) {
                // Fuel RefillTime
                String fuelRefillSpeedSt = "";
                try {
                    fuelRefillSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "FuelRefillSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-FuelRefillSpeed' in language config file.");
                }
                propertyVector.add(fuelRefillSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("FUELTANKSIZE")) {
                // Fuel Capacity
                String fuelTankSizeSt = "";
                try {
                    fuelTankSizeSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "FuelTankSize");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-FuelTankSize' in language config file.");
                }
                propertyVector.add(fuelTankSizeSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("POWERLEVEL")) {
                // Power Level
                String powerLevelSt = "";
                try {
                    powerLevelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "PowerLevel");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-PowerLevel' in language config file.");
                }
                propertyVector.add(powerLevelSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("POWERCOUNTDOWNSPEED")) {
                // Power CountDown
                String powerCountDownSpeedSt = "";
                try {
                    powerCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "PowerCountDownSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-PowerCountDownSpeed' in language config file.");
                }
                propertyVector.add(powerCountDownSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("POWERREFILLSPEED")) {
                // Power Refill Speed
                String powerRefillSpeedSt = "";
                try {
                    powerRefillSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "PowerRefillSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-PowerRefillSpeed' in language config file.");
                }
                propertyVector.add(powerRefillSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("POWERDRAINSPEED")) {
                // Power Drain Speed
                String powerDrainSpeedSt = "";
                try {
                    // POWERDRAINSPEED has no matching drain key for the other resources here.
                    powerDrainSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "PowerDrainSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-PowerDrainSpeed' in language config file.");
                }
                propertyVector.add(powerDrainSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("POWERTANKSIZE")) {
                // Power Capacity
                String powerTankSizeSt = "";
                try {
                    powerTankSizeSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "PowerTankSize");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-PowerTankSize' in language config file.");
                }
                propertyVector.add(powerTankSizeSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("AIDLEVEL")) {
                // Aid Level
                String aidLevelSt = "";
                try {
                    aidLevelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "AidLevel");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-AidLevel' in language config file.");
                }
                propertyVector.add(aidLevelSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("AIDCOUNTDOWNSPEED")) {
                // Aid CountDown Speed
                String aidCountDownSpeedSt = "";
                try {
                    aidCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "AidCountDownSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-AidCountDownSpeed' in language config file.");
                }
                propertyVector.add(aidCountDownSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("AIDREFILLSPEED")) {
                // Aid Refill Speed
                String aidRefillSpeedSt = "";
                try {
                    aidRefillSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "AidRefillSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-AidRefillSpeed' in language config file.");
                }
                propertyVector.add(aidRefillSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("AIDTANKSIZE")) {
                // Aid Capacity
                String aidTankSizeSt = "";
                try {
                    aidTankSizeSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "AidTankSize");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-AidTankSize' in language config file.");
                }
                propertyVector.add(aidTankSizeSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("AMMOAMOUNT")) {
                // Ammo Level
                String ammunitionAmountSt = "";
                try {
                    // Property keys use the short prefix AMMO, while the language keys spell it
                    // out: AMMOAMOUNT reads AmmunitionAmount.
                    ammunitionAmountSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "AmmunitionAmount");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-AmmunitionAmount' in language config file.");
                }
                propertyVector.add(ammunitionAmountSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("AMMOCOUNTDOWNSPEED")) {
                // Ammo CountDown Speed
                String ammunitionCountDownSpeedSt = "";
                try {
                    ammunitionCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "AmmunitionCountDownSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-AmmunitionCountDownSpeed' in language config file.");
                }
                propertyVector.add(ammunitionCountDownSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("AMMOREFILLSPEED")) {
                // Ammo Refill Speed
                String ammunitionRefillSpeedSt = "";
                try {
                    ammunitionRefillSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "AmmunitionRefillSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-AmmunitionRefillSpeed' in language config file.");
                }
                propertyVector.add(ammunitionRefillSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("AMMOBAGSIZE")) {
                // Ammo Capacity
                String ammunitionBagSizeSt = "";
                try {
                    // AMMOBAGSIZE reads AmmunitionBagSize. It is the only capacity key here that
                    // is named BagSize rather than TankSize.
                    ammunitionBagSizeSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "AmmunitionBagSize");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-AmmunitionBagSize' in language config file.");
                }
                propertyVector.add(ammunitionBagSizeSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("SANDBAGLEVEL")) {
                // Sandbag Level
                String sandbagLevelSt = "";
                try {
                    sandbagLevelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "SandbagLevel");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-SandbagLevel' in language config file.");
                }
                propertyVector.add(sandbagLevelSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("SANDBAGCOUNTDOWNSPEED")) {
                // Sandbag CountDown Speed
                String sandbagCountDownSpeedSt = "";
                try {
                    sandbagCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "SandbagCountDownSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-SandbagCountDownSpeed' in language config file.");
                }
                propertyVector.add(sandbagCountDownSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("SANDBAGREFILLSPEED")) {
                // Sandbag Refill Speed
                String sandbagRefillSpeedSt = "";
                try {
                    sandbagRefillSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "SandbagRefillSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-SandbagRefillSpeed' in language config file.");
                }
                propertyVector.add(sandbagRefillSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("SANDBAGTANKSIZE")) {
                // Sandbag Capacity
                String sandbagTankSizeSt = "";
                try {
                    sandbagTankSizeSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "SandbagTankSize");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-SandbagTankSize' in language config file.");
                }
                propertyVector.add(sandbagTankSizeSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("PEOPLETRANSPORTNROFPEOPLE")) {
                // People Transport Nr of People
                String peopleTransportNrOfPeopleSt = "";
                try {
                    // The people transport group has its own key set: the number of people, a
                    // countdown speed, the enter and leave time, and the number of places.
                    peopleTransportNrOfPeopleSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "PeopleTransportNrOfPeople");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-PeopleTransportNrOfPeople' in language config file.");
                }
                propertyVector.add(peopleTransportNrOfPeopleSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("PEOPLECOUNTDOWNSPEED")) {
                // People CountDown Speed
                String peopleCountDownSpeedSt = "";
                try {
                    peopleCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "PeopleCountDownSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-PeopleCountDownSpeed' in language config file.");
                }
                propertyVector.add(peopleCountDownSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("PEOPLETRANSPORTENTERLEAVETIME")) {
                // People Transport Enter/Leave Time
                String peopleTransportEnterLeaveTimeSt = "";
                try {
                    peopleTransportEnterLeaveTimeSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "PeopleTransportEnterLeaveTime");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel-PeopleTransportEnterLeaveTime' in language config file.");
                }
                propertyVector.add(peopleTransportEnterLeaveTimeSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("PEOPLETRANSPORTNROFPLACES")) {
                // People Transport Nr of Places
                String peopleTransportNrOfPlacesSt = "";
                try {
                    peopleTransportNrOfPlacesSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "PeopleTransportNrOfPlaces");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-PeopleTransportNrOfPlaces' in language config file.");
                }
                propertyVector.add(peopleTransportNrOfPlacesSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("WATERLEVEL")) {
                // Water Level
                String waterLevelSt = "";
                try {
                    // WATERLEVEL and WATERTANKSIZE come before the water speed keys here; the
                    // order of branches does not affect the result because at most one exact match
                    // is possible.
                    waterLevelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "WaterLevel");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-WaterLevel' in language config file.");
                }
                propertyVector.add(waterLevelSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("WATERTANKSIZE")) {
                // Water Capacity
                String waterTankSizeSt = "";
                try {
                    waterTankSizeSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "WaterTankSize");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-WaterTankSize' in language config file.");
                }
                propertyVector.add(waterTankSizeSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("WATERLEVELCOUNTDOWNSPEED")) {
                // Water CountDown Speed
                String waterLevelCountDownSpeedSt = "";
                try {
                    waterLevelCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "WaterLevelCountDownSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-WaterLevelCountDownSpeed' in language config file.");
                }
                propertyVector.add(waterLevelCountDownSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("WATERREFILLSPEED")) {
                // Water Refill Speed
                String waterRefillSpeedSt = "";
                try {
                    waterRefillSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "WaterRefillSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-WaterRefillSpeed' in language config file.");
                }
                propertyVector.add(waterRefillSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("MOVINGSPEED")) {
                // Moving Speed
                String movingSpeedSt = "";
                try {
                    movingSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "MovingSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-MovingSpeed' in language config file.");
                }
                propertyVector.add(movingSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("MOBILIZINGSPEED")) {
                // Mobilizing Speed
                String mobilizingSpeedSt = "";
                try {
                    mobilizingSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "MobilizingSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-MobilizingSpeed' in language config file.");
                }
                propertyVector.add(mobilizingSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("FIREFIGHTINGSPEED")) {
                // FireFighting Speed
                String fireFightingSpeedSt = "";
                try {
                    fireFightingSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "FireFightingSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-FireFightingSpeed' in language config file.");
                }
                propertyVector.add(fireFightingSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("DEMOBILIZINGSPEED")) {
                // DeMobilizing Speed
                String deMobilizingSpeedSt = "";
                try {
                    deMobilizingSpeedSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "DeMobilizingSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-DeMobilizingSpeed' in language config file.");
                }
                propertyVector.add(deMobilizingSpeedSt);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("FIREBREAKCREATESPEED")) {
                // FireBreakCreate Speed
                String fireBreakCreateSpeed = "";
                try {
                    fireBreakCreateSpeed = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "FireBreakCreateSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-FireBreakCreateSpeed' in language config file.");
                }
                propertyVector.add(fireBreakCreateSpeed);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("SABOTAGESTARTFIRECREATESPEED")) {
                // Sabotage StartFire Create Speed
                String sabotageStartFireCreateSpeed = "";
                try {
                    sabotageStartFireCreateSpeed = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "SabotageStartFireCreateSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-SabotageStartFireCreateSpeed' in language config file.");
                }
                propertyVector.add(sabotageStartFireCreateSpeed);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("MovingCost")) {
                // Moving Cost
                String movingCost = "";
                try {
                    // The literal is written in mixed case, but equalsIgnoreCase still matches the
                    // upper-cased key, so MOVINGCOST and MovingCost both end up here.
                    movingCost = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "MovingCost");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-MovingCost' in language config file.");
                }
                propertyVector.add(movingCost);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("Description")) {
                // Description
                String description = "";
                try {
                    // The Description, cost and value keys below use the same mixed-case literals
                    // and match in any letter case.
                    description = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "Description");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-Description' in language config file.");
                }
                propertyVector.add(description);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("FireBreakCost")) {
                // Fire Break Cost
                String fireBreakCost = "";
                try {
                    fireBreakCost = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "FireBreakCost");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-FireBreakCost' in language config file.");
                }
                propertyVector.add(fireBreakCost);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("FireFighterCost")) {
                // FireFighter Cost
                String fireFighterCost = "";
                try {
                    fireFighterCost = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "FireFighterCost");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-FireFighterCost' in language config file.");
                }
                propertyVector.add(fireFighterCost);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("ValueEmotional")) {
                // Emotional Value
                String valueEmotional = "";
                try {
                    valueEmotional = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "ValueEmotional");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-ValueEmotional' in language config file.");
                }
                propertyVector.add(valueEmotional);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("ValueMaterial")) {
                // Material Value
                String valueMaterial = "";
                try {
                    valueMaterial = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "ValueMaterial");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-ValueMaterial' in language config file.");
                }
                propertyVector.add(valueMaterial);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("WorkModeFightFireFuelLevelCountDownSpeed")) {
                // UAV FuelLevelCountDownSpeed in mode FightFire
                String workModeFightFireFuelLevelCountDownSpeed = "";
                try {
                    // Property keys that start with WorkMode are looked up with a UAV prefix in
                    // the language config; for example, WorkModeFightFireFuelLevelCountDownSpeed
                    // reads UAVWorkModeFightFireFuelLevelCountDownSpeed.
                    workModeFightFireFuelLevelCountDownSpeed = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "UAVWorkModeFightFireFuelLevelCountDownSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-UAVWorkModeFightFireFuelLevelCountDownSpeed' in language config file.");
                }
                propertyVector.add(workModeFightFireFuelLevelCountDownSpeed);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("WorkModeFightFireMovingCost")) {
                // UAV MovingCost in mode FightFire
                String workModeFightFireMovingCost = "";
                try {
                    workModeFightFireMovingCost = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "UAVWorkModeFightFireMovingCost");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-UAVWorkModeFightFireMovingCost' in language config file.");
                }
                propertyVector.add(workModeFightFireMovingCost);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("WorkModeFightFireMovingSpeed")) {
                // UAV MovingSpeed in mode FightFire
                String workModeFightFireMovingSpeed = "";
                try {
                    workModeFightFireMovingSpeed = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "UAVWorkModeFightFireMovingSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-UAVWorkModeFightFireMovingSpeed' in language config file.");
                }
                propertyVector.add(workModeFightFireMovingSpeed);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("WorkModeReconnMovingCost")) {
                // UAV MovingCost in mode WorkModeReconn
                String workModeReconnMovingCost = "";
                try {
                    // The Reconn keys get the same UAV prefix: WorkModeReconnMovingCost reads
                    // UAVWorkModeReconnMovingCost.
                    workModeReconnMovingCost = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "UAVWorkModeReconnMovingCost");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-UAVWorkModeReconnMovingCost' in language config file.");
                }
                propertyVector.add(workModeReconnMovingCost);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("WorkModeReconnMovingSpeed")) {
                // UAV MovingSpeed in mode WorkModeReconn
                String workModeReconnMovingSpeed = "";
                try {
                    workModeReconnMovingSpeed = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "UAVWorkModeReconnMovingSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-UAVWorkModeReconnMovingSpeed' in language config file.");
                }
                propertyVector.add(workModeReconnMovingSpeed);
            } else if(tmp.elementAt(0).toString().toUpperCase().equalsIgnoreCase("WorkModeReconnFuelLevelCountDownSpeed")) {
                // UAV FuelLevelCountDownSpeed in mode WorkModeReconn
                String workModeReconnFuelLevelCountDownSpeed = "";
                try {
                    workModeReconnFuelLevelCountDownSpeed = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel", "UAVWorkModeReconnFuelLevelCountDownSpeed");
                } catch(Exception e) {
                    errorLog.severe("Unable to get variable 'com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel-UAVWorkModeReconnFuelLevelCountDownSpeed' in language config file.");
                }
                propertyVector.add(workModeReconnFuelLevelCountDownSpeed);
            } else {
                // An unknown key adds nothing to propertyVector. The label list can then be
                // shorter than the row vector, and from that point its positions no longer line up
                // with the table rows.
                errorLog.severe("Error, Undefine Propery '" + tmp.elementAt(0).toString() + "'");
            }
        }
    }

    public TableModel getDisplayTableModel() {
        // Null until layoutMake has built a table; it still holds the last model after
        // layoutDelete.
        return displayTableModel;
    }

    // Garbage Collection Herausnahme der Referenzen fuer Objekte aus anderen Modalen
    protected void finalize() {
        // Runs when the garbage collector finalizes the panel and does the same clearing as
        // dispose. If dispose already ran, this repeats the pass over fields that are already
        // null.
        disposeObject();
    }

    // Beim Ausdehnen dieses Moduls muss sichergestellt sein dass keiner der fremden Referenzen hier vorhanden ist.
    public void dispose() {
        // Public way to release the panel. Afterwards both loggers are null, so any method that
        // logs depends on doInit fetching them again.
        disposeObject();
    }

    /**
     * Clears the layout objects first, then the inherited config table, then the two loggers.
     */
    private void disposeObject() {
        // Datenfelder die aus dem Internen Bereich dieser Klasse (This modul) bestehen, bleiben erhalten.
        // Die nachfolgenden Datenfelder werden entfernt.
        layoutDelete();
        // With the config table gone, a later doInit hands null to parsePanelLabelSt, whose get
        // call throws and is logged, unless something sets the table again first.
        configUIHT = null;

        // Datenfelder die auf Objekte aus einen anderen Modul zeigen werden entfernt.
        errorLog = null;
        infoLog = null;
    }
}
