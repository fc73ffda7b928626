package com.belsanex.c3fire.global.unit.unitControlDisplay.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.PersonObserverControlDisplayMgr;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PersonObserverControlDisplayPanel extends JPanel implements UnitControlDisplayPanelInterface, ActionListener {

	// VIEW ---------------------------------------------------------
	
	// buttons (action commands) -----------------------------------------------------------------------
	// button for starting to make a fire break segment, used for parsing the action of 
	// the buttons and the menu items (within @actionPerformed(ActionEvent event))
	public String CONTROL_START_CREATE_FIRE_BREAK = "CSCFB";
	

	protected transient Logger errorLog, infoLog;
	private void initLoggers() {
		// initialize class loggers
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}
	
	// don't want it to be visible as default
	private boolean uiVisible = false;
	
	/**
	 * Only the flag is stored here. The Swing visibility of the panel is not changed, and
	 * layoutDelete hides it on its own.
	 */
	public void setUIVisible(boolean uiVisible) {
		this.uiVisible = uiVisible;
	}
	
	public boolean getUIVisible() {
		return (this.uiVisible);
	}
	
	// technical ------------------------------------------------------------------------------------------
	// reference to environment class
	private Environment env;
	
	// reference to data class of the unit fully describing the unit from the ID to the vector model
	private UnitData unitData;
	
	// reference to parent 
	private PersonObserverControlDisplayMgr personObserverControlDisplayMgr;
	
	/**
	 * @param env the reference to the ENV class
	 */
	public void setEnv(Environment env) {
		this.env = env;
	}
	
	/**
	 * Sets the data class of the unit fully describing the unit from the ID to the vector model
	 * 
	 * @param unitData
	 */
	public void setUnitData(UnitData unitData) {
		this.unitData = unitData;
	}
	
	/**
	 * Get reference of the data class of the unit fully describing the unit from the ID to the vector model
	 * @return the unit data
	 */
	public UnitData getUnitData() {
		return(unitData);
	}
	
	
	/**
	 * Set reference of the parent manager for this control panel
	 * 
	 * @param personReconControlDisplayMgr
	 */
	public void setPersonObserverControlDisplayMgr(PersonObserverControlDisplayMgr personReconControlDisplayMgr) {
		// Holds the parent manager. This class stores it but does not call it anywhere.
		this.personObserverControlDisplayMgr = personReconControlDisplayMgr;
	}

	/**
	 * Constructor
	 */
	public PersonObserverControlDisplayPanel() {
		
		// x- initialize loggers
		initLoggers();	
		
	}
	
	/**
	 * Initialization calls
	 */
	public void doInit() {
		
		// x -make control for the view
		try {
			// layoutMake() reads env and unitData, so setEnv and setUnitData must be called before
			// doInit. Any exception raised while building the view, a missing reference included,
			// is only logged as a warning and the panel stays empty.
			layoutMake();
		} catch (Exception e) {

			errorLog.warning("Error: " + e.toString());
		}
		
	}

	// x --------------------------------------------------------------------------------
	// gui components ------------------------------------------------------------------
	// x --------------------------------------------------------------------------------
	int lastUpdatedFlightMode = -1;
	
	private JButton startFireButton;
	public JLabel nrOfPersonsAtPosValue;
	
	// nr of persons in the persons observer region
	private JPanel nrOfPersonsInAreaPanel;
	
	public JLabel nrOfPersonsInAreaValueC;
	
	public JLabel nrOfPersonsInAreaValueNW;
	public JLabel nrOfPersonsInAreaValueN;
	public JLabel nrOfPersonsInAreaValueNE;
	
	public JLabel nrOfPersonsInAreaValueW;
	public JLabel nrOfPersonsInAreaValueE;
	
	public JLabel nrOfPersonsInAreaValueSW;
	public JLabel nrOfPersonsInAreaValueS;
	public JLabel nrOfPersonsInAreaValueSE;
	
	
	/**
	 * Updates the button states; this panel has none to update
	 */
	public void updateEnabledButtons() { 
	}
	

	// ---------------------------------------------------------------------------------
	// Main panel
	// ---------------------------------------------------------------------------------

	// main panel building -------------------------------------------------------------
	
	/**
	 * Builds the panel: unit title and description, the nr of persons at the position and,
	 * if the unit observes an area, the matrix of nr of persons in the area
	 */
	protected void layoutMake() {
		
		this.setBorder(BorderFactory.createEmptyBorder());
		this.setBackground(env.getUIEnv().globalColorBackground);
		this.setForeground(env.getUIEnv().globalColorForeground);

		// nr of persons at position
		JLabel nrOfPersonsAtPosLabel = new JLabel();
		// The label text is read from the language configuration under this class name, with " = "
		// added after it so the count follows it directly.
		nrOfPersonsAtPosLabel.setText(
				env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonObserverControlDisplayPanel", "NrOfPersonsAtPosLabel") + " = ");
		nrOfPersonsAtPosLabel.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsAtPosLabel.setFont(env.getUIEnv().globalFont);
		nrOfPersonsAtPosLabel.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		// actual value -----
		nrOfPersonsAtPosValue = new JLabel();
		nrOfPersonsAtPosValue.setText("0");
		nrOfPersonsAtPosValue.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsAtPosValue.setFont(env.getUIEnv().globalFont);
		nrOfPersonsAtPosValue.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		
		// nr of persons in area --------------------------------------------------------
		JLabel nrOfPersonsInAreaLabel = new JLabel();
		// The area label is given no text, so only the grid of counts shows in that row.
		nrOfPersonsInAreaLabel.setText("");
		nrOfPersonsInAreaLabel.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsInAreaLabel.setFont(env.getUIEnv().globalFont);
		nrOfPersonsInAreaLabel.setBorder(BorderFactory.createEmptyBorder(3, 0, 5, 0));

		// This center label is made here unconditionally, so it exists even without an observer
		// area. layoutMakeNrOfPersonsInArea replaces it with a new label set to "0" before it is
		// put into the grid.
		nrOfPersonsInAreaValueC = new JLabel();
		nrOfPersonsInAreaValueC.setText("");
		nrOfPersonsInAreaValueC.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsInAreaValueC.setFont(env.getUIEnv().globalFont);
		nrOfPersonsInAreaValueC.setBorder(BorderFactory.createEmptyBorder(3, 0, 5, 0));
		
		// nr of persons in area matrix
		if(unitData.getPeopleObserverArea()) {
			layoutMakeNrOfPersonsInArea();
		}
		
        // -----------------------------------------------
        int infoColumnSize = 100;
        
        // Nine rows are declared, but only four are used: title, separator, persons at position
        // and the optional area matrix. The third column grows, so the values take the spare
        // width.
        FormLayout layout = new FormLayout("left:pref, 3dlu, left:pref:grow", "pref, pref, pref, pref, pref, pref, pref, pref, pref");
        PanelBuilder builder = new PanelBuilder(layout);

        builder.setDefaultDialogBorder();
        CellConstraints cc = new CellConstraints();
        
        int row = 1;
        // title
        JLabel title = new JLabel(unitData.getIDName());
        title.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        title.setFont(env.getUIEnv().globalFont);
        // xyw(1, row, 1) spans one column, so the title stays in the label column and the
        // description goes in column 3, after the 3dlu gap.
        builder.add(title, cc.xyw(1, row, 1));
        JLabel description = new JLabel(unitData.getDescription());
        description.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        description.setFont(env.getUIEnv().globalFont);
        builder.add(description, cc.xyw(3, row, 1));

        row++;
        // -----------------------------------------------
        CellConstraints ccGroupSeparator = new CellConstraints(1, row, 3, 1, CellConstraints.DEFAULT, 
        		CellConstraints.DEFAULT, new Insets(15, 0, 10, 0));
        builder.addSeparator(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonObserverControlDisplayPanel", "SeparatorFieldTitle"), ccGroupSeparator);
        
        row++;
        // -----------------------------------------------
    	
        builder.add(nrOfPersonsAtPosLabel, cc.xyw(1, row, 1));
        builder.add(nrOfPersonsAtPosValue, cc.xyw(3, row, 1));
        
        row++;
        // -----------------------------------------------
        if(unitData.getPeopleObserverArea()) {
            // nr of persons in region
            builder.add(nrOfPersonsInAreaLabel, cc.xyw(1, row, 1));
            builder.add(nrOfPersonsInAreaPanel, cc.xyw(3, row, 1));
        }
        
		JPanel mainPanel = builder.getPanel();
		mainPanel.setBorder(BorderFactory.createEmptyBorder());
		
		setLayout(new BorderLayout());
		add(mainPanel, BorderLayout.CENTER);
		
		setBackground(env.getUIEnv().globalColorBackground);
		mainPanel.setBackground(env.getUIEnv().globalColorBackground);
        
	}
	
	/**
	 * Constructs the 3x3 matrix of nr of persons in area labels
	 */
	private void layoutMakeNrOfPersonsInArea() {

		nrOfPersonsInAreaValueNW = new JLabel();
		nrOfPersonsInAreaValueNW.setText("0");
		nrOfPersonsInAreaValueNW.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsInAreaValueNW.setFont(env.getUIEnv().globalFont);
		nrOfPersonsInAreaValueNW.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		nrOfPersonsInAreaValueN = new JLabel();
		nrOfPersonsInAreaValueN.setText("0");
		nrOfPersonsInAreaValueN.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsInAreaValueN.setFont(env.getUIEnv().globalFont);
		nrOfPersonsInAreaValueN.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		nrOfPersonsInAreaValueNE = new JLabel();
		nrOfPersonsInAreaValueNE.setText("0");
		nrOfPersonsInAreaValueNE.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsInAreaValueNE.setFont(env.getUIEnv().globalFont);
		nrOfPersonsInAreaValueNE.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		
		nrOfPersonsInAreaValueW = new JLabel();
		nrOfPersonsInAreaValueW.setText("0");
		nrOfPersonsInAreaValueW.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsInAreaValueW.setFont(env.getUIEnv().globalFont);
		nrOfPersonsInAreaValueW.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		nrOfPersonsInAreaValueC = new JLabel();
		nrOfPersonsInAreaValueC.setText("0");
		nrOfPersonsInAreaValueC.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsInAreaValueC.setFont(env.getUIEnv().globalFont);
		nrOfPersonsInAreaValueC.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		nrOfPersonsInAreaValueE = new JLabel();
		nrOfPersonsInAreaValueE.setText("0");
		nrOfPersonsInAreaValueE.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsInAreaValueE.setFont(env.getUIEnv().globalFont);
		nrOfPersonsInAreaValueE.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		nrOfPersonsInAreaValueSW = new JLabel();
		nrOfPersonsInAreaValueSW.setText("0");
		nrOfPersonsInAreaValueSW.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsInAreaValueSW.setFont(env.getUIEnv().globalFont);
		nrOfPersonsInAreaValueSW.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		nrOfPersonsInAreaValueS = new JLabel();
		nrOfPersonsInAreaValueS.setText("0");
		nrOfPersonsInAreaValueS.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsInAreaValueS.setFont(env.getUIEnv().globalFont);
		nrOfPersonsInAreaValueS.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));

		nrOfPersonsInAreaValueSE = new JLabel();
		nrOfPersonsInAreaValueSE.setText("0");
		nrOfPersonsInAreaValueSE.setBackground(env.getUIEnv().globalColorBackground);
		nrOfPersonsInAreaValueSE.setFont(env.getUIEnv().globalFont);
		nrOfPersonsInAreaValueSE.setBorder(BorderFactory.createEmptyBorder(10, 0, 0, 0));
		
		nrOfPersonsInAreaPanel = new JPanel();
		nrOfPersonsInAreaPanel.setBackground(env.getUIEnv().globalColorBackground);
	    // GridLayout fills cells left to right and then top to bottom. The add order below
	    // therefore fixes the compass position of each label, and reordering the adds moves the
	    // counts to the wrong cells.
	    nrOfPersonsInAreaPanel.setLayout(new GridLayout(3, 3));

	    // row by row, north to south
		nrOfPersonsInAreaPanel.add(nrOfPersonsInAreaValueNW);
		nrOfPersonsInAreaPanel.add(nrOfPersonsInAreaValueN);
		nrOfPersonsInAreaPanel.add(nrOfPersonsInAreaValueNE);
		
		nrOfPersonsInAreaPanel.add(nrOfPersonsInAreaValueW);
		nrOfPersonsInAreaPanel.add(nrOfPersonsInAreaValueC);
		nrOfPersonsInAreaPanel.add(nrOfPersonsInAreaValueE);

		nrOfPersonsInAreaPanel.add(nrOfPersonsInAreaValueSW);
		nrOfPersonsInAreaPanel.add(nrOfPersonsInAreaValueS);
		nrOfPersonsInAreaPanel.add(nrOfPersonsInAreaValueSE);
	}
	
	/**
	 * For hiding the whole UI within
	 */
	public void layoutDelete() {

		this.setVisible(false);

	}

	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Each paint calls validate and then invalidate. This leaves the panel marked invalid
		// after every repaint, so the next validate lays it out again.
		layoutUpdate();
	}

	/**
	 * For making updates to the UI
	 */
	private void layoutUpdate() {
	
		this.validate();
		this.invalidate();
		
	}
	
	// ------------------------------------------------------------------------------------------------------------------------
	// action calls
	
	/**
	 * This method is used to parse UI actions on the GUI elements in the view (buttons, menu and menu items)
	 * @param event
	 */
	public void actionPerformed(ActionEvent event) {
		
		String toolSelection = event.getActionCommand();

    	// equalsIgnoreCase would throw if the event carries no action command. A matching command
    	// currently does nothing.
    	if (toolSelection.equalsIgnoreCase(CONTROL_START_CREATE_FIRE_BREAK)) {
    		
    	} 
    	
    }

	
    // -------------------------------------------------------------------------------------
	// ---------------------------------------------------------------------------------
	@Override
	protected void finalize() {

		// finalize and dispose share the same cleanup. It hides the panel and drops the loggers,
		// so any later call that logs through errorLog or infoLog would fail.
		disposeObject();

	}

	// ---------------------------------------------------------------------------------
	public void dispose() {

		disposeObject();

	}
	
	// ---------------------------------------------------------------------------------
	private void disposeObject() {

		layoutDelete();
		// After this point doInit must not be called again, since a failing layoutMake would log
		// through the null errorLog.
		errorLog = null;
		infoLog = null;
	}

    // ******************************************************************************************
}
