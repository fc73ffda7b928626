/*
 * Builds a scrollable, single-selection Swing table of units whose rows, column names, unit IDs
 * and column widths all come from a UnitInfoDisplayOutlineStorage, with each configured column
 * keyword replaced by a translated header label. Callers set the environment and the storage, then
 * call doInit, which reads the panel title from the UI config table and then runs layoutMake.
 * layoutMake asks the storage for its vectors, passes the names through recreateColumnNamesVector,
 * applies the widths and places the table in a titled scroll pane. The unit ID vector built
 * alongside the rows lets setSelection turn a unit into a row index, and
 * getUnitInfoDisplayDetailToUse turns a selected row back into an entry of the storage's row
 * vector. A selection listener can only be attached after doInit, because the table is created
 * there; dispose and finalize both drop the table, colors, font, config table and loggers.
 */
package com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineRow;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayOutlineStorage;
import com.belsanex.c3fire.ui.map.ui.MapBasePanel;
import com.belsanex.c3tool.ui.process.ProcessInterface;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.image.ImageObserver;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Panel that shows an outline table of unit information.
 *
 */

public class UnitInfoDisplayOutlinePanel extends MapBasePanel implements ImageObserver{ 

	/**
	 * initializes the loggers
	 */
	public UnitInfoDisplayOutlinePanel() {
		// Runs the superclass constructor first, then fetches the loggers so that errorLog can be
		// used even before doInit; doInit fetches them again.
		super();
		initLoggers();
	}
	
// Functions -------------------------------------------------------
		
	/**
	 * Retrieves the loggers.
	 */
	public void initLoggers() {
		// Logger.getLogger returns the existing named logger when one is already registered, so
		// calling this from both the constructor and doInit reuses the same two loggers rather
		// than making new ones.
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	// ZeroCorner
	private int zeroCornerPos = 0;
	/**
	 * Stored and returned exactly as given; no range check is applied.
	 */
	public void setZeroCornerPos(int zeroCornerPos){
		this.zeroCornerPos = zeroCornerPos;
	}
	public int getZeroCornerPos(){
		return zeroCornerPos;
	}
	
	// MapSize
	private Dimension mapSize = new Dimension(0,0);
	/**
	 * Height copied out of mapSize when setMapSize runs.
	 */
	private int mapSizeY = 0;
	/**
	 * Keeps the caller's Dimension reference rather than a copy, while mapSizeY takes the height
	 * at this moment; if the caller later changes that Dimension, getMapSize shows the change but
	 * mapSizeY keeps the old height. A null argument throws NullPointerException at the height
	 * read, after mapSize has already been replaced.
	 */
	public void setMapSize(Dimension mapSize){
		this.mapSize = mapSize;
		mapSizeY = mapSize.height;
	}
	public Dimension getMapSize(){
		return mapSize;
	}
	
	
	private Environment env;
	/**
	 * Must be set before doInit whenever the storage has columns, since recreateColumnNamesVector
	 * resolves every header label and every rejection message through env.getUIEnv().
	 */
	public void setEnv(Environment env){
		this.env = env;
	}
	
	
	// UnitInfoDisplayOutlineStorage
	private UnitInfoDisplayOutlineStorage unitInfoDisplayOutlineStorage;
	/**
	 * Must be set before doInit: layoutMake dereferences it without a null check, so a null
	 * storage throws NullPointerException into doInit's catch, leaving an empty table created but
	 * never added to the panel.
	 */
	public void setUnitInfoDisplayOutlineStorage(UnitInfoDisplayOutlineStorage unitInfoDisplayOutlineStorage){
		this.unitInfoDisplayOutlineStorage = unitInfoDisplayOutlineStorage;	
	}
	public UnitInfoDisplayOutlineStorage getUnitInfoDisplayOutlineStorage(){
		return unitInfoDisplayOutlineStorage;
	}
	
	// ListSelectionListener
	private ListSelectionListener listSelectionListener;
	/**
	 * Valid only after doInit, because infoTable is created in layoutMake; before that, the
	 * selection model call throws NullPointerException. The listener fires on row selection
	 * changes, including those made by setSelection. Each call adds one more listener to the model
	 * without removing the earlier one, while the field keeps only the latest. A later layoutMake
	 * builds a new table, so listeners must then be attached again.
	 */
	public void setListSelectionListener(ListSelectionListener listSelectionListener){
		this.listSelectionListener = listSelectionListener;
		ListSelectionModel rowSM = infoTable.getSelectionModel();
		rowSM.addListSelectionListener(listSelectionListener);
	}
	private ListSelectionListener getListSelectionListener(){
		return this.listSelectionListener;
	}
	
	// columnUnitID
	private Vector columnUnitID;	
	// Selection
	public void setSelection(UnitData unitData){	
		// Selects exactly one row at column 0. Passing false for both toggle and extend makes
		// JTable clear the previous selection, and JTable's default autoscroll brings the row into
		// view. A unit whose ID is not in columnUnitID selects row 0.
		infoTable.changeSelection(getRowFromUnitID(unitData.getIDName()), 0, false, false);
	}

	/**
	 * Searches the unit IDs captured in layoutMake one by one, ignoring case, and returns the
	 * first matching index. With IDs ["F1", "F2"], "f2" gives 1. An absent ID gives 0, the same
	 * value as a match on the first row. Elements are cast to String, so a non-String entry throws
	 * ClassCastException, and before layoutMake has run the null vector throws
	 * NullPointerException.
	 */
	public int getRowFromUnitID(String unitID) {
		for(int i=0;i< columnUnitID.size();i++){
			if(((String)columnUnitID.elementAt(i)).equalsIgnoreCase(unitID)){
				return i;
			}
		}
		return 0;
	}
	
	 /* --------------------------------------------------------------------------
	  * Main program
	  * -------------------------------------------------------------------------- */

	/**
	 * The central method that builds the contents
	 * of the control panel
	 **/
	public void doInit() {
		// super.doInit runs before anything here. The panel label is read before layoutMake so
		// that the titled border built there can include it.
		super.doInit();
		initLoggers();
		
		// Parse config file
		try {
			// Any Exception from reading the label or building the layout is caught below and only
			// logged, so doInit returns normally. A failure partway through layoutMake leaves only
			// the components created up to that point, and the scroll pane may never be added.
			parsePanelLabelSt(this.configUIHT);			
			layoutMake();
		}
		catch (Exception e) {
			// Only the exception's toString is recorded, without a stack trace.
			errorLog.warning("Error: " + e.toString());	
		}
		
	}
	
	/**
	 * Reads the config file and gets the label string .
	 * com.belsanex.c3fire.ui.unit.ui.UnitInfoOutlinePanel-PanelLabel
	 */
	private String outlinePanelLabelSt = "";
	/**
	 * Reads the panel title from the UI config table under a fixed key. Hashtable.get returns null
	 * for an absent key rather than throwing, so the catch handles only a null table or a value
	 * that is not a String. In those two cases the label keeps its previous value, which starts as
	 * the empty string.
	 */
	private void parsePanelLabelSt(Hashtable configUIHT) {
		
		// Get "PanelLabel" (label of the panel)
		// Get the info from any mention of this panel.
		try {															
			// The key is the literal class path written here, which differs from this class's own
			// package path; the title has to be configured under exactly this string.
			this.outlinePanelLabelSt = (String)configUIHT.get(
					"com.belsanex.c3fire.ui.unit.ui.UnitInfoOutlinePanel-PanelLabel");
	    }
	    catch (Exception e) {

	    	errorLog.warning(
	    			"Unable to get variable '" +
	    			"com.belsanex.c3fire.ui.unit.ui.UnitInfoOutlinePanel-PanelLabel" +
	    			"' in user interface config file."); 
	    }	
	}
	
	/**
	 * The layoutMake method will construct this GUI element.
	 **/
	protected void layoutMake() {
		
		// The global colors and font used below are inherited fields, and they are read only after
		// the superclass layout has run.
		super.layoutMake();
		
		// ----------------------------------------
		// LAYOUT STARTS HERE
		// ---------------------------------------- 
		
		Border outerBorder = null;
		Border innerBorder = null;
		CompoundBorder emptyBorder = null;
		
		// A zero-width empty outer border combined with a lowered bevel in the highlight and
		// shadow colors. The same outer border is reused on the table header.
		outerBorder = BorderFactory.createEmptyBorder(0, 0, 0, 0);			
		innerBorder = BorderFactory.createBevelBorder(
				BevelBorder.LOWERED, globalColorBackgroundHighlight,
				globalColorBackgroundShadow);
		emptyBorder = BorderFactory.createCompoundBorder(outerBorder, innerBorder);
        
		// An empty table is created first so that infoTable and infoTableModel are non-null even
		// when the storage lacks its row or column vector. In that case the panel shows a table
		// with no columns, columnUnitID stays empty, and getRowFromUnitID returns 0 for every ID.
		Vector columnData = new Vector();
		Vector columnNames = new Vector();
		columnUnitID = new Vector();
		infoTable = new JTable(columnData, columnNames);
		// The model is read back from the table so that getInfoTableModel returns the model the
		// table actually displays.
		infoTableModel = infoTable.getModel();
		
		// The real table is built only when both the row and column vectors exist; if either is
		// null, the empty table from above is kept.
		if(unitInfoDisplayOutlineStorage.getUnitInfoDisplayOutlineRowVector() != null && 
				unitInfoDisplayOutlineStorage.getUnitInfoDisplayOutlineColVector() != null){
		
			// The three vectors from the same storage are used side by side: data rows for the
			// table, names for the headers, and unit IDs for getRowFromUnitID, which treats index
			// i of columnUnitID as table row i.
			columnData = unitInfoDisplayOutlineStorage.createAndConstructColumnDataVector();	
			columnNames = unitInfoDisplayOutlineStorage.createAndConstructColumnNameVector();
			columnUnitID = unitInfoDisplayOutlineStorage.createAndConstructUnitIDVector();
			
			// Raw column keywords are replaced by translated labels. The JTable below takes its
			// column count from this translated vector, so each keyword rejected there removes one
			// column from the table.
			columnNames = recreateColumnNamesVector(columnNames);
		
			// Replaces the empty table, so anything attached to the earlier instance is lost; the
			// model reference is refreshed to match.
			infoTable = new JTable(columnData, columnNames);	
			infoTableModel = infoTable.getModel();
			// Widths can only be applied after the table exists, because they go through its
			// column model; setColumnWidth describes how each entry is parsed.
			setColumnWidth(unitInfoDisplayOutlineStorage.getColumnWidthVector());
			
		}
				
		// Table colors and font come from the inherited global settings, and selected rows use the
		// list selection colors.
		infoTable.setBackground(globalColorBackground);
		infoTable.setForeground(globalColorForeground);		
		infoTable.setSelectionBackground(globalColorListSelectedBackground);
		infoTable.setSelectionForeground(globalColorListSelectedForeground);
		infoTable.setFont(globalFont);
		infoTable.setDragEnabled(true);
		// With auto-resize off, columns keep the preferred widths from setColumnWidth and the
		// table can become wider than the viewport, which the as-needed horizontal scrollbar below
		// then covers.
		infoTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		
		// Grid lines are hidden, so rows are set apart only by their contents and the selection
		// highlight.
		infoTable.setShowHorizontalLines(false);
		infoTable.setShowVerticalLines(false);
		infoTable.getTableHeader().setBackground(globalColorBackground);
		infoTable.getTableHeader().setForeground(globalColorForeground);
		infoTable.getTableHeader().setFont(globalFont);
		infoTable.getTableHeader().setBorder(outerBorder);
		infoTable.setEnabled(true);
		infoTable.setVisible(true);
		// The table takes no keyboard focus, so it gets no keyboard navigation; rows are selected
		// by clicking or through setSelection.
		infoTable.setFocusable(false);
		// Single selection matches the one-row index that setSelection sets and that
		// getUnitInfoDisplayDetailToUse reads.
		infoTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		
    	// The scroll pane, not the table, is what goes into this panel, and JTable puts its header
    	// into the pane's column header area.
    	JScrollPane infoTableScrollPane = new JScrollPane(infoTable);
    	infoTableScrollPane.setVerticalScrollBarPolicy
    		(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
    	infoTableScrollPane.setHorizontalScrollBarPolicy
			(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    	infoTableScrollPane.setBackground(globalColorBackground);		
    	// The viewport background colors the empty area below the last row, which the table itself
    	// does not paint.
    	infoTableScrollPane.getViewport().setBackground(globalColorBackground);
    	infoTableScrollPane.setForeground(globalColorForeground);
    	infoTableScrollPane.setBorder(emptyBorder);
    	// This second setBorder replaces the one just set. The border shown is a title made from
    	// the config label with one space added on each side, for example " Units " for a label of
    	// "Units", over an empty inset of 1, 2, 2, 2 pixels (top, left, bottom, right).
    	infoTableScrollPane.setBorder(
            	BorderFactory.createCompoundBorder(              		           			
            			BorderFactory.createTitledBorder(
            					" " + outlinePanelLabelSt + " "),
           					BorderFactory.createEmptyBorder(1,2,2,2))
    	);
		
		// ----------------------------------------
		// Panel Menu Layout
		// ----------------------------------------    
    	this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.setBackground(globalColorBackground);    
        this.setForeground(globalColorForeground); 
     
        // Added last, after the vertical BoxLayout is installed. Each call of layoutMake adds one
        // more scroll pane to this panel.
        add(infoTableScrollPane);
		
	}
	
	
	/**
	 * Hides the panel and drops the table and the inherited colors and font. Until layoutMake runs
	 * again, setSelection, setListSelectionListener and setColumnWidth throw NullPointerException
	 * and getInfoTable returns null. infoTableModel still refers to the old model.
	 */
	public void layoutDelete() {
		setVisible(false);
		globalColorBackground = null;
		globalFont = null;
		globalColorForeground = null;
		infoTable = null;
	}
		
	/**
	 * Called on every paint. validate lays out any invalid children now, and the invalidate that
	 * follows marks this panel and its ancestors as needing layout again, so the next paint's
	 * validate repeats the layout pass.
	 */
	private void layoutUpdate () {
		validate();
		invalidate();
	}

	/**
	 * Applies one width per column by index: entry i sets both the preferred and the minimum width
	 * of column i to the integer value of its text. For example, ["60", "120"] gives column 0 a
	 * width of 60 pixels and column 1 a width of 120. Non-numeric text throws
	 * NumberFormatException, and more entries than columns throws from getColumn; both reach
	 * doInit's catch. Columns past the end of the vector keep JTable's default width.
	 */
	private void setColumnWidth(Vector vector){
			
		TableColumn tableColum = null;
		for(int i = 0; i < vector.size();i++){
			tableColum = infoTable.getColumnModel().getColumn(i);
			// Because the minimum equals the preferred width, dragging a header cannot make a
			// column narrower than its configured width.
			tableColum.setPreferredWidth(new Integer(vector.elementAt(i).toString()));
			tableColum.setMinWidth(new Integer(vector.elementAt(i).toString()));
		}
	}
	
	/**
	 * Performs the same per-column preferred and minimum width assignment as setColumnWidth. It
	 * overloads Component.setSize by parameter type and does not change the panel's own size.
	 */
	private void setSize(Vector vector){
		
		TableColumn tableColum = null;
		for(int i = 0; i < vector.size();i++){
			tableColum = infoTable.getColumnModel().getColumn(i);
			tableColum.setPreferredWidth(new Integer(vector.elementAt(i).toString()));
			tableColum.setMinWidth(new Integer(vector.elementAt(i).toString()));
		}
	}
	
	/**
	 *  Control the Graphics of this domain
	 */
	public void paintComponent(Graphics g) {
		
		// Every repaint also triggers layoutUpdate, so the layout is revalidated as often as the
		// panel is painted.
		super.paintComponent(g);
		layoutUpdate();
	}	
	
	/**
	 * private definitions
	 */
	boolean firstDraw = true;

    /**
     * Recreated by every layoutMake call; getInfoTable, setSelection and setListSelectionListener
     * all act on the current instance.
     */
    private JTable infoTable;
    /**
     * Updated together with infoTable in layoutMake.
     */
    private TableModel infoTableModel;   

    /**
	 * Recreate this vector for translation
	 * and modification of the columns.
	 * 
	 * @param columnNamesVector the configured column names
	 * @return the translated column names
	 */
	public Vector recreateColumnNamesVector(Vector columnNamesVector){
		
		// Walks the configured names in order and, for each recognised keyword, appends the label
		// found in the language config, so the output lines up index for index with the input as
		// long as every name is recognised. Matching ignores case: "fuelLevel", "FUELLEVEL" and
		// "FuelLevel" all select the fuel-level branch. Upper-casing before equalsIgnoreCase does
		// not change the outcome, which is why mixed-case literals such as "Description" still
		// match.
		Vector returnVector = new Vector();
		
		
		
		// Each element is compared through toString, so a null element throws NullPointerException
		// out of this method.
		for(int i = 0; i < columnNamesVector.size(); i++){ 
			
			// Every branch follows the same pattern: an empty default, a lookup by section name
			// and label key, and a severe log entry on any exception. The label is appended in
			// either case, so a failed lookup leaves an empty header but keeps the column in its
			// place.
			if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("IDNAME")){
				String idNameSt = "";
				// Translate
				try{	
				// A null env throws NullPointerException inside this try, so it is handled like a
				// failed lookup and this header comes out empty.
				idNameSt = env.getUIEnv().parseConfigLanguageString(
					"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","IDName");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-IDName" +
							"' in language config file."); 
			    }
			    returnVector.add(idNameSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("POS")){
				String posSt = "";
				// Translate
				try{	
					posSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","Pos");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-Pos" +
							"' in language config file."); 
			    }
			    returnVector.add(posSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("INTENTION")){
				String intentionSt = "";
				// Translate
				try{	
					intentionSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","Intention");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-Intention" +
							"' in language config file."); 
			    }
			    returnVector.add(intentionSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("ACTIVITY")){
				String activitySt = "";
				// Translate
				try{	
					activitySt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","Activity");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-Activity" +
							"' in language config file."); 
			    }
			    returnVector.add(activitySt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("COMMANDQUEUE")){
				String queueSt = "";
				// Translate
				try{	
					queueSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","CommandQueue");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-CommandQueue" +
							"' in language config file."); 
			    }
			    returnVector.add(queueSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("COMMANDDELAYTIME")){
				String delayTimeSt = "";
				// Translate
				try{	
					delayTimeSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","CommandDelayTime");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-CommandDelayTime" +
							"' in language config file."); 
			    }
			    returnVector.add(delayTimeSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("LONGNAME")){
				String longNameSt = "";
				// Translate
				try{	
					longNameSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","LongName");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-LongName" +
							"' in language config file."); 
			    }
			    returnVector.add(longNameSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("TYPE")){
				String typeSt = "";
				// Translate
				try{	
					typeSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","Type");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-Type" +
							"' in language config file."); 
			    }
			    returnVector.add(typeSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("SENDINFOTO")){
				String sendInfoToSt = "";
				// Translate
				try{	
					sendInfoToSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","SendInfoTo");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-SendInfoTo" +
							"' in language config file."); 
			    }
			    returnVector.add(sendInfoToSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("FUELLEVEL")){
				String fuelLevelSt = "";
				// Translate
				try{	
					fuelLevelSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","FuelLevel");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-FuelLevel" +
							"' in language config file."); 
			    }
			    returnVector.add(fuelLevelSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("FUELLEVELCOUNTDOWNSPEED")){
				String fuelLevelCountDownSpeedSt = "";
				// Translate
				try{	
					fuelLevelCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","FuelLevelCountDownSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-FuelLevelCountDownSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(fuelLevelCountDownSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("FUELREFILLSPEED")){
				String fuelRefillSpeedSt = "";
				// Translate
				try{	
					fuelRefillSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","FuelRefillSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-FuelRefillSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(fuelRefillSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("FUELTANKSIZE")){
				String fuelTankSizeSt = "";
				// Translate
				try{	
					fuelTankSizeSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","FuelTankSize");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-FuelTankSize" +
							"' in language config file."); 
			    }
			    returnVector.add(fuelTankSizeSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("POWERLEVEL")){
				String powerLevelSt = "";
				// Translate
				try{	
					powerLevelSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","PowerLevel");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-PowerLevel" +
							"' in language config file."); 
			    }
			    returnVector.add(powerLevelSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("POWERCOUNTDOWNSPEED")){
				String powerCountDownSpeedSt = "";
				// Translate
				try{	
					powerCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","PowerCountDownSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-PowerCountDownSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(powerCountDownSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("POWERREFILLSPEED")){
				String powerRefillSpeedSt = "";
				// Translate
				try{	
					powerRefillSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","PowerRefillSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-PowerRefillSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(powerRefillSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("POWERDRAINSPEED")){
				String powerDrainSpeedSt = "";
				// Translate
				try{	
					powerDrainSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","PowerDrainSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-PowerDrainSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(powerDrainSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("POWERTANKSIZE")){
				String powerTankSizeSt = "";
				// Translate
				try{	
					powerTankSizeSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","PowerTankSize");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-PowerTankSize" +
							"' in language config file."); 
			    }
			    returnVector.add(powerTankSizeSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("AIDLEVEL")){
				String aidLevelSt = "";
				// Translate
				try{	
					aidLevelSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","AidLevel");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-AidLevel" +
							"' in language config file."); 
			    }
			    returnVector.add(aidLevelSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("AIDCOUNTDOWNSPEED")){
				String aidCountDownSpeedSt = "";
				// Translate
				try{	
					aidCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","AidCountDownSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-AidCountDownSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(aidCountDownSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("AIDREFILLSPEED")){
				String aidRefillSpeedSt = "";
				// Translate
				try{	
					aidRefillSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","AidRefillSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-AidRefillSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(aidRefillSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("AIDDRAINSPEED")){
				String aidDrainSpeedSt = "";
				// Translate
				try{	
					aidDrainSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","AidDrainSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-AidDrainSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(aidDrainSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("AIDTANKSIZE")){
				String aidTankSizeSt = "";
				// Translate
				try{	
					aidTankSizeSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","AidTankSize");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-AidTankSize" +
							"' in language config file."); 
			    }
			    returnVector.add(aidTankSizeSt);
			}
			
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("AMMOAMOUNT")){
				String ammunitionAmountSt = "";
				// Translate
				try{	
					// The configured keyword and the language key differ here: configuration uses
					// the AMMO prefix, while the label is looked up under Ammunition. The same
					// holds for the next four branches.
					ammunitionAmountSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","AmmunitionAmount");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-AmmunitionAmount" +
							"' in language config file."); 
			    }
			    returnVector.add(ammunitionAmountSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("AMMOCOUNTDOWNSPEED")){
				String ammunitionCountDownSpeedSt = "";
				// Translate
				try{	
					ammunitionCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","AmmunitionCountDownSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-AmmunitionCountDownSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(ammunitionCountDownSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("AMMOREFILLSPEED")){
				String ammunitionRefillSpeedSt = "";
				// Translate
				try{	
					ammunitionRefillSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","AmmunitionRefillSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-AmmunitionRefillSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(ammunitionRefillSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("AMMODRAINSPEED")){
				String ammunitionDrainSpeedSt = "";
				// Translate
				try{	
					ammunitionDrainSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","AmmunitionDrainSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-AmmunitionDrainSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(ammunitionDrainSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("AMMOBAGSIZE")){
				String ammunitionBagSizeSt = "";
				// Translate
				try{	
					ammunitionBagSizeSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","AmmunitionBagSize");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-AmmunitionBagSize" +
							"' in language config file."); 
			    }
			    returnVector.add(ammunitionBagSizeSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("SANDBAGLEVEL")){
				String sandbagLevelSt = "";
				// Translate
				try{	
					sandbagLevelSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","SandbagLevel");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-SandbagLevel" +
							"' in language config file."); 
			    }
			    returnVector.add(sandbagLevelSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("SANDBAGCOUNTDOWNSPEED")){
				String sandbagCountDownSpeedSt = "";
				// Translate
				try{	
					sandbagCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","SandbagCountDownSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-SandbagCountDownSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(sandbagCountDownSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("SANDBAGREFILLSPEED")){
				String sandbagRefillSpeedSt = "";
				// Translate
				try{	
					sandbagRefillSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","SandbagRefillSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-SandbagRefillSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(sandbagRefillSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("SANDBAGDRAINSPEED")){
				String sandbagDrainSpeedSt = "";
				// Translate
				try{	
					sandbagDrainSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","SandbagDrainSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-SandbagDrainSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(sandbagDrainSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("SANDBAGTANKSIZE")){
				String sandbagTankSizeSt = "";
				// Translate
				try{	
					sandbagTankSizeSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","SandbagTankSize");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-SandbagTankSize" +
							"' in language config file."); 
			    }
			    returnVector.add(sandbagTankSizeSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("PEOPLETRANSPORTNROFPEOPLE")){
				String peopleTransportNrOfPeopleSt = "";
				// Translate
				try{	
					peopleTransportNrOfPeopleSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","PeopleTransportNrOfPeople");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-PeopleTransportNrOfPeople" +
							"' in language config file."); 
			    }
			    returnVector.add(peopleTransportNrOfPeopleSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("PEOPLECOUNTDOWNSPEED")){
				String peopleCountDownSpeedSt = "";
				// Translate
				try{	
					peopleCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","PeopleCountDownSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-PeopleCountDownSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(peopleCountDownSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("PEOPLETRANSPORTENTERLEAVETIME")){
				String peopleTransportEnterLeaveTimeSt = "";
				// Translate
				try{	
					peopleTransportEnterLeaveTimeSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","PeopleTransportEnterLeaveTime");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-PeopleTransportEnterLeaveTime" +
							"' in language config file."); 
			    }
			    returnVector.add(peopleTransportEnterLeaveTimeSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("PEOPLEDRAINSPEED")){
				String peopleDrainSpeedSt = "";
				// Translate
				try{	
					peopleDrainSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","PeopleDrainSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-PeopleDrainSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(peopleDrainSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("PEOPLETRANSPORTNROFPLACES")){
				String peopleTransportNrOfPlacesSt = "";
				// Translate
				try{	
					peopleTransportNrOfPlacesSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","PeopleTransportNrOfPlaces");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-PeopleTransportNrOfPlaces" +
							"' in language config file."); 
			    }
			    returnVector.add(peopleTransportNrOfPlacesSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("WATERLEVEL")){
				String waterLevelSt = "";
				// Translate
				try{	
					waterLevelSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","WaterLevel");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-WaterLevel" +
							"' in language config file."); 
			    }
			    returnVector.add(waterLevelSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("WATERLEVELCOUNTDOWNSPEED")){
				String waterLevelCountDownSpeedSt = "";
				// Translate
				try{	
					waterLevelCountDownSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","WaterLevelCountDownSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-WaterLevelCountDownSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(waterLevelCountDownSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("WATERREFILLSPEED")){
				String waterRefillSpeedSt = "";
				// Translate
				try{	
					waterRefillSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","WaterRefillSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-WaterRefillSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(waterRefillSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("WATERTANKSIZE")){
				String waterTankSizeSt = "";
				// Translate
				try{	
					waterTankSizeSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","WaterTankSize");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-WaterTankSize" +
							"' in language config file."); 
			    }
			    returnVector.add(waterTankSizeSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("MOVINGSPEED")){
				String movingSpeedSt = "";
				// Translate
				try{	
					movingSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","MovingSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-MovingSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(movingSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("MOBILIZINGSPEED")){
				String mobilizingSpeedSt = "";
				// Translate
				try{	
					mobilizingSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","MobilizingSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-MobilizingSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(mobilizingSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("FIREFIGHTINGSPEED")){
				String fireFightingSpeedSt = "";
				// Translate
				try{	
					fireFightingSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","FireFightingSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-FireFightingSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(fireFightingSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("DEMOBILIZINGSPEED")){
				String deMobilizingSpeedSt = "";
				// Translate
				try{	
					deMobilizingSpeedSt = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","DeMobilizingSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-DeMobilizingSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(deMobilizingSpeedSt);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("FIREBREAKCREATESPEED")){
				String fireBreakCreateSpeed = "";
				// Translate
				try{	
					fireBreakCreateSpeed = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","FireBreakCreateSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-FireBreakCreateSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(fireBreakCreateSpeed);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("SABOTAGESTARTFIRECREATESPEED")){
				String sabotageStartFireCreateSpeed = "";
				// Translate
				try{	
					sabotageStartFireCreateSpeed = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","SabotageStartFireCreateSpeed");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-SabotageStartFireCreateSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(sabotageStartFireCreateSpeed);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("MOVINGCOST")){
				String movingCost = "";
				// Translate
				try{	
					movingCost = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayOutlinePanel","MovingCost");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayOutlinePanel" +
							"-FireBreakCreateSpeed" +
							"' in language config file."); 
			    }
			    returnVector.add(movingCost);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("Description")){
				String description = "";
				// Translate
				try{	
					// Unlike the branches above, this lookup and the four after it use the detail
					// panel's section name, so their labels come from that section of the language
					// config.
					description = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel","Description");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel" +
							"-Description" +
							"' in language config file."); 
			    }
			    returnVector.add(description);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("FireBreakCost")){
				String fireBreakCost = "";
				// Translate
				try{	
					fireBreakCost = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel","FireBreakCost");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel" +
							"-FireBreakCost" +
							"' in language config file."); 
			    }
			    returnVector.add(fireBreakCost);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("FireFighterCost")){
				String fireFighterCost = "";
				// Translate
				try{	
					fireFighterCost = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel","FireFighterCost");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel" +
							"-FireFighterCost" +
							"' in language config file."); 
			    }
			    returnVector.add(fireFighterCost);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("ValueEmotional")){
				String valueEmotional = "";
				// Translate
				try{	
					valueEmotional = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel","ValueEmotional");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel" +
							"-ValueEmotional" +
							"' in language config file."); 
			    }
			    returnVector.add(valueEmotional);
			}
			else if(columnNamesVector.elementAt(i).toString().toUpperCase().equalsIgnoreCase("ValueMaterial")){
				String valueMaterial = "";
				// Translate
				try{	
					valueMaterial = env.getUIEnv().parseConfigLanguageString(
						"com.belsanex.c3fire.ui.unit.unitInfoDisplay.ui.UnitInfoDisplayDetailPanel","ValueMaterial");
				}catch(Exception e){ 	    		
					errorLog.severe(
							"Unable to get variable '" +
							"com.belsanex.c3fire.ui.unit.UnitInfoDisplay.ui.UnitInfoDisplayDetailPanel" +
							"-ValueMaterial" +
							"' in language config file."); 
			    }
			    returnVector.add(valueMaterial);
			}
			else{		
				// An unrecognised name is reported three ways: a warning log entry, an error line
				// in the process output, and a modal dialog that blocks until dismissed, once for
				// each bad name. Nothing is appended, so the result has one entry fewer for each
				// rejected name. The env lookup here sits outside any try, so a null env throws
				// out of this method into doInit's catch.
				String st = "Session Config Error.\r\n" +
				"Property not accepted.\r\n" +
				"In Element 'UnitInfoDisplayOutline', 'UnitInfoDisplayOutlineCol' \r\n" +
				"Property = '" + columnNamesVector.elementAt(i).toString() + "'.\r\n\r\n";
				errorLog.warning(st);
				env.getUIEnv().getProcessOutput().insertText(st, 
						ProcessInterface.MESSAGE_TYPE_ERROR);
				// Since layoutMake runs from doInit, this dialog appears while the panel is being
				// initialised, positioned relative to this panel.
				JOptionPane.showMessageDialog(this,st , "Error",
						javax.swing.JOptionPane.ERROR_MESSAGE);
				
			}
				
			
		}
		
		// Holds translated header strings, with fewer entries than the input when names were
		// rejected.
		return returnVector;
		
	} 
	
	
	/**
	 * Returns the current table, or null after layoutDelete.
	 */
	public JTable getInfoTable(){
		return infoTable;
	}
	

	/**
	 * Returns the table model of the units.
	 */
	public TableModel getInfoTableModel(){	
		// After layoutDelete this still returns the last model, since only infoTable is cleared.
		return infoTableModel; 
	}
	
	/**
	 * Maps a table row to the detail setting of the storage row at the same index. It reads the
	 * storage's row vector directly rather than the table model, so the result is only meaningful
	 * while table rows and that vector are in the same order. A row of -1, which
	 * JTable.getSelectedRow returns when nothing is selected, or any index past the end throws
	 * ArrayIndexOutOfBoundsException from Vector.elementAt. A storage without a row vector throws
	 * NullPointerException.
	 */
	public String getUnitInfoDisplayDetailToUse(int selectedRow){
		
		// Read from the storage on every call rather than kept from layoutMake.
		Vector vectorRow = unitInfoDisplayOutlineStorage.getUnitInfoDisplayOutlineRowVector();
		UnitInfoDisplayOutlineRow unitInfoDisplayOutlineRow = 
			(UnitInfoDisplayOutlineRow)vectorRow.elementAt(selectedRow); 
		return unitInfoDisplayOutlineRow.getUseUnitInfoDisplayDetail();
		
	}
	
	/**
	 * Property change events are received here but not acted on by this panel.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		
	}
	
	/**
	 * Destructor. 
	 */
	protected void finalize(){
		// Runs the same cleanup as dispose when the object is garbage collected. If dispose
		// already ran, this second pass only repeats setVisible(false) and null assignments.
		disposeObject();
	}
	
	/**
	 * Use this routine to do all things necessary to prepare the Object for garbage collection.
	 */
	public void dispose() {
		// After this, doInit restores the loggers through initLoggers, but the table, colors, font
		// and config table stay null until something sets them again.
		disposeObject();
	}
	
	/**
	 * Disposes.
	 */
	private void disposeObject() {
		
		// The layout is torn down first, while errorLog and the config table are still set; both
		// are cleared afterwards.
		layoutDelete();
		
		// Hashtables
		configUIHT = null;
		
		// Loggers
		errorLog = null;
		infoLog = null;
			
	}
	
}
