/*
 * Fallback control panel for a unit with no controls of its own: it shows only the unit's name,
 * its description and a separator. The setters for env and unitData must run before doInit builds
 * the layout. The configuration table, code base, main frame and detail storage are only stored
 * and returned; the layout does not read them. Visibility is kept as a local flag only.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailRow;
import com.belsanex.c3fire.global.unit.unitInfoDisplay.UnitInfoDisplayDetailStorage;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableModel;

public class DefaultUnitControlDisplayPanel extends JPanel implements UnitControlDisplayPanelInterface {
	
	//  ****************
	//  Loggers
	//  ****************
	protected transient Logger errorLog;
	protected transient Logger infoLog;
	
	private void initLoggers(){
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	
	private boolean uiVisible = false;
	private Environment env;
	private UnitData unitData;

	/**
	 * Holds the configuration table handed in by setConfigUIHT; disposeObject clears it.
	 */
	protected Hashtable configUIHT;
	protected URL codeBase;
	protected JFrame mainFrame;
	
	private UnitInfoDisplayDetailStorage unitInfoDisplayDetailStorage;
	private UnitInfoDisplayDetailRow unitInfoDisplayDetailRow;
	
	private JTable displayTable;
	private TableModel displayTableModel;
	
	
	/**
	 * Unlike panels with buttons, this only records the flag and notifies nothing.
	 */
	public void setUIVisible(boolean uiVisible){
		this.uiVisible = uiVisible;
	}
	
	public boolean getUIVisible() {
		return this.uiVisible;
	}
	
	public void setEnv(Environment env){
		this.env = env;
	}
	
	public void setUnitData(UnitData unitData){
		this.unitData = unitData;
	}
	public UnitData getUnitData(){
		return this.unitData;
	}
	
	
	public DefaultUnitControlDisplayPanel() {
		initLoggers();

	}

	/**
	 * Exceptions from building the layout, such as a missing env or unitData, are logged as
	 * warnings and not rethrown.
	 */
	public void doInit(){
		try{
			layoutMake();
		}
		catch(Exception e){
			errorLog.warning("Error: " + e.toString());
		}

	}

	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT = configUIHT;
	}

	public void setCodeBase(URL codeBase){
		this.codeBase = codeBase;
	}

	public void setMainFrame(JFrame mainFrame){
		this.mainFrame = mainFrame;
	}

	public void setUnitInfoDisplayDetailStorage(UnitInfoDisplayDetailStorage unitInfoDisplayDetailStorage){
		this.unitInfoDisplayDetailStorage = unitInfoDisplayDetailStorage;
	}
	
	public UnitInfoDisplayDetailStorage getUnitInfoDisplayDetailStorage(){
		return this.unitInfoDisplayDetailStorage;
	}


	/**
	 * Adds the name and description to the first row, then a separator across all three columns in
	 * the second row. The separator has 15 pixels above and 10 pixels below it, and only these two
	 * of the nine declared rows are used.
	 */
	protected void layoutMake(){

		//  Basics
		setBorder(BorderFactory.createEmptyBorder());
		setBackground(env.getUIEnv().globalColorBackground);
		setForeground(env.getUIEnv().globalColorForeground);

		//  create main panel
		int infoColumnSize = 100;
		// Same column plan as the other control panels: a preferred-width left column, a 3dlu gap
		// and a growing column.
		FormLayout layout = new FormLayout(
		"left:pref, 3dlu, left:pref:grow",
		"pref, pref, pref, pref, pref, pref, pref, pref, pref");

		//  Get a form builder for the layout
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();

		int row = 1;
		
		
		//  Title and description
		JLabel title = new JLabel(unitData.getIDName());
		title.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
		title.setFont(env.getUIEnv().globalFont);
		builder.add(title, cc.xyw(1, row, 1));
		
		JLabel description = new JLabel(unitData.getDescription());
		description.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
		description.setFont(env.getUIEnv().globalFont);
		builder.add(description, cc.xyw(3, row, 1));
		
		
		row++;
		//  Separator
		CellConstraints ccGroupSeparator = new CellConstraints(1, row, 3, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(15, 0, 10, 0));
		// An empty title gives a plain line with no label text.
		builder.addSeparator("", ccGroupSeparator);
		
		
		
		//  get panel
		JPanel mainPanel = builder.getPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder());

		//  setup panel
		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);

		setBackground(env.getUIEnv().globalColorBackground);
		mainPanel.setBackground(env.getUIEnv().globalColorBackground);
	}

	
	/**
	 * Hides the panel and drops the table reference; the mainPanel added in layoutMake stays
	 * attached.
	 */
	public void layoutDelete(){

		setVisible(false);
		
		displayTable = null;
	}

	
	//  --------------------------------------
	//  layout updating
	//  --------------------------------------
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		layoutUpdate();
	}

	private void layoutUpdate() {
		validate();
		invalidate();
	}

	
	public TableModel getDisplayTableModel(){
		return this.displayTableModel;
	}
	
	
	//  *******************************
	//  disposal
	//  *******************************
	protected void finalize(){
		disposeObject();
	}

	public void dispose(){
		disposeObject();
	}
	
	/**
	 * Teardown shared by dispose and finalize; it also clears the configuration table, so any
	 * later use of configUIHT sees null.
	 */
	private void disposeObject(){
		layoutDelete();
		
		configUIHT = null;
		
		errorLog = null;
		infoLog = null;
		
	}

}
