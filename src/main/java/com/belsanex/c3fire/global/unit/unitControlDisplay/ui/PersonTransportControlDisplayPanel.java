/*
 * Shows the passenger figures for one person-transport unit and offers three buttons: load
 * persons, unload persons and stop. A caller first passes in env, sessionData, unitData and the
 * manager through the setters, then calls doInit, which builds the form through layoutMake.
 * updateEnabledButtons works out which buttons are enabled from several things: the manager's
 * panelEnabled flag, whether the unit is under control, its activity, how many movable persons
 * stand at its position, its free places, and the object type at its grid cell. A button press
 * goes to actionPerformed, which forwards it to the manager and disables all three buttons until
 * the next updateEnabledButtons call.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.PersonTransportControlDisplayMgr;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class PersonTransportControlDisplayPanel extends JPanel implements UnitControlDisplayPanelInterface, ActionListener
{
	/*Constants*/
	public String CONTROL_START_LOAD_PERSONS="CSLP"; //CSLP;CONTROL_START_LOAD_PERSONS
	public String CONTROL_STOP="CSSLP"; //CSSLP;CONTROL_STOP
	public String CONTROL_START_UNLOAD_PERSONS="CSULP"; //CSULP;CONTROL_START_UNLOAD_PERSONS

	
	/*Logs*/
	protected transient Logger errorLog;
	protected transient Logger infoLog;
	private void initLoggers() 
	{
		// Logger.getLogger returns the same named logger to every caller, so all panels share
		// these two loggers.
		infoLog=Logger.getLogger("InfoLog");
		errorLog=Logger.getLogger("ErrorLog");
	}
	/**
	 * Only stored and returned by the accessors; nothing in this class reads it to show or hide
	 * anything.
	 */
	private boolean uiVisible = false; //Tells if the UI is visible or not
	
	/*Main Objects*/
	private Environment env;
	/**
	 * Read by updateEnabledButtons to look up the object type on the unit's grid cell, so it must
	 * be set before that method runs.
	 */
	public SessionData sessionData;
	private UnitData unitData; 
	private PersonTransportControlDisplayMgr personTransportControlDisplayMgr;

	public void setUIVisible(boolean uiVisible) {
		this.uiVisible = uiVisible;
	}
	
	public boolean getUIVisible() {
		return this.uiVisible;
	}
	
	public void setEnv(Environment env) {
		this.env = env;
	}

	public void setSessionData(SessionData sessionData) {
		this.sessionData=sessionData;
	}
	
	public void setUnitData(UnitData unitData) {
		this.unitData=unitData;
	}
	
	public UnitData getUnitData() {
		return this.unitData;
	}
	
	/**
	 * Stores the manager that receives the button presses and whose panelEnabled flag gates every
	 * button.
	 */
	public void setPersonTransportControlDisplayMgr(PersonTransportControlDisplayMgr personReconControlDisplayMgr) {
		this.personTransportControlDisplayMgr=personReconControlDisplayMgr;
	}	

	/**
	 * Constructor
	 */
	public PersonTransportControlDisplayPanel() 
	{		
		super();
		// The loggers are created here, in the constructor, so that doInit's catch block can log.
		this.initLoggers();
	}

	/**
	 * DoInit
	 */
	public void doInit()
	{
		// Any exception from layoutMake, such as a null env or unitData, is logged as a warning
		// and not rethrown. A failure can therefore leave the panel only partly built. doInit does
		// not call updateEnabledButtons, so the buttons keep the JButton default of enabled until
		// a caller runs it.
		try {
			this.layoutMake();     
		}
		catch(Exception e)
		{
			errorLog.warning("Error: "+e.toString());
		}
	}
	
	/**
	 * Update enabled buttons
	 */
	int lastUpdatedFlightMode=-1;
	/**
	 * Needs layoutMake to have run, because the buttons are dereferenced unconditionally. Each
	 * branch sets all three buttons, so a call leaves no state over from the previous one.
	 */
	public void updateEnabledButtons() 
	{
		if (this.personTransportControlDisplayMgr.panelEnabled)
		{
			// Only a controlled, non-destroyed unit can get an enabled button; every other case
			// falls through to all three buttons disabled.
			if (this.unitData.getControl()==true && this.unitData.getActivity()!=UnitData.ACTIVITY_DESTROYED)
			{
				if (this.unitData.getActivity()==UnitData.ACTIVITY_UN_ACTIVE)
				{
					// The movable count comes from the manager's sessionData, not this panel's own
					// sessionData. Example: with 4 places and 3 people on board, load is enabled
					// if at least 1 person at the position can be moved. With 4 places and 4
					// people on board, load is disabled whatever the count.
					if (this.personTransportControlDisplayMgr.sessionData.getPersonDataStorage().getNrOfPersonsAtPosThatCanBeMoved(this.unitData.getPos())>0 && this.unitData.getPeopleTransportNrOfPlaces()>this.unitData.getPeopleTransportNrOfPeople())
					{
						this.loadPersonsButton.setEnabled(true);
					}
					else
					{
						this.loadPersonsButton.setEnabled(false);
					}
					/*Unload*/
					if (this.unitData.getPeopleTransportNrOfPeople()>0)
					{
						// The matrix is indexed [x][y] by the unit's position, so the position
						// must lie inside the matrix bounds. Unload is enabled only when the unit
						// carries at least one person and the cell's object type permits
						// unloading.
						int objectTypeIDNr = this.sessionData.getObjectDataStorage().objectTypeIDNrMatrix[this.unitData.getPos().x][this.unitData.getPos().y];
						if (this.sessionData.getObjectTypeStorage().getObjectTypeWithIDNr(objectTypeIDNr).getPeopleTransportUnload())
						{
							this.unLoadPersonsButton.setEnabled(true);
						}
						else
						{
							this.unLoadPersonsButton.setEnabled(false);
						}	
					}
					else
					{
						this.unLoadPersonsButton.setEnabled(false);
					}
					// While the unit is idle there is nothing to stop, so stop stays disabled.
					this.stopPersonsButton.setEnabled(false);
				}		
				else if (this.unitData.getActivity()==UnitData.ACTIVITY_LOAD_PEOPLE)
				{
					 // While loading is in progress, stop is the only button enabled.
					 this.loadPersonsButton.setEnabled(false);
					 this.unLoadPersonsButton.setEnabled(false);
					 this.stopPersonsButton.setEnabled(true);
				}
				else if (this.unitData.getActivity()==UnitData.ACTIVITY_UNLOAD_PEOPLE)
				{
					 this.loadPersonsButton.setEnabled(false);
					 this.unLoadPersonsButton.setEnabled(false);
					 this.stopPersonsButton.setEnabled(true);
				}
				else
				{
					 // Any other activity disables all three buttons.
					 this.loadPersonsButton.setEnabled(false);
					 this.unLoadPersonsButton.setEnabled(false);
					 this.stopPersonsButton.setEnabled(false);
				}
			}
			else
			{
				this.loadPersonsButton.setEnabled(false);
				this.stopPersonsButton.setEnabled(false);
				this.unLoadPersonsButton.setEnabled(false);
			}
		}
		else
		{
			this.loadPersonsButton.setEnabled(false);
			this.stopPersonsButton.setEnabled(false);
			this.unLoadPersonsButton.setEnabled(false);
		}
		// The validate/invalidate sequence ends with invalidate, so the panel is left marked
		// invalid and Swing's next validation pass lays it out again.
		this.validate();
		this.invalidate();
		this.validate();
		this.invalidate();			
		this.validate();
		this.invalidate();	
		this.validate();
		this.invalidate();	
	}

    /**
	 * Make layout
	 */
    /*Attributes*/
	private JButton loadPersonsButton;
	private JButton stopPersonsButton;
	private JButton unLoadPersonsButton;
	/**
	 * The value labels are public; this class only sets their initial text in layoutMake and never
	 * updates them later.
	 */
	public JLabel nrOfPersonsAtPosValue;
	public JLabel nrOfPersonsInAreaValue;
	public JLabel nrOfPersonsInUnitValue;
	public JLabel nrOfPlacesInUnitValue;

	/**
	 * Requires env and unitData to be set first. The method creates labels and buttons, then fills
	 * a three-column form: a label column, a 3dlu gap, and a growing value column. Rows are taken
	 * in order through the row counter.
	 */
	protected void layoutMake()
	{
		this.setBorder(BorderFactory.createEmptyBorder());
		this.setBackground(this.env.getUIEnv().globalColorBackground);
		this.setForeground(this.env.getUIEnv().globalColorForeground);
		
		JLabel nrOfPersonsAtPosLabel = new JLabel(); /*Label*/
		// The label text is the localised string looked up by this class name and a key, with " =
		// " appended.
		nrOfPersonsAtPosLabel.setText(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonTransportControlDisplayPanel","NrOfPersonsAtPosLabel")+" = ");
		nrOfPersonsAtPosLabel.setBackground(this.env.getUIEnv().globalColorBackground); /*Font and color*/
		nrOfPersonsAtPosLabel.setFont(this.env.getUIEnv().globalFont);
		nrOfPersonsAtPosLabel.setBorder(BorderFactory.createEmptyBorder(10,0,0,0)); /*Border*/
		
		this.nrOfPersonsAtPosValue = new JLabel(); /*Value*/
		this.nrOfPersonsAtPosValue.setText("0");
		this.nrOfPersonsAtPosValue.setBackground(this.env.getUIEnv().globalColorBackground); /*Font and color*/
		this.nrOfPersonsAtPosValue.setFont(this.env.getUIEnv().globalFont);
		this.nrOfPersonsAtPosValue.setBorder(BorderFactory.createEmptyBorder(10,0,0,0)); /*Border*/
		
		JLabel nrOfPersonsInAreaLabel = new JLabel(); /*Label*/
		nrOfPersonsInAreaLabel.setText(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonTransportControlDisplayPanel","NrOfPersonsInAreaLabel")+" = ");
		// This second setText replaces the localised text set just above, so the area row shows an
		// empty label next to an empty value.
		nrOfPersonsInAreaLabel.setText("");
		nrOfPersonsInAreaLabel.setBackground(this.env.getUIEnv().globalColorBackground); /*Font and color*/
		nrOfPersonsInAreaLabel.setFont(this.env.getUIEnv().globalFont);
		nrOfPersonsInAreaLabel.setBorder(BorderFactory.createEmptyBorder(3,0,5,0)); /*Border*/
		
		this.nrOfPersonsInAreaValue = new JLabel(); /*Value*/
		this.nrOfPersonsInAreaValue.setText(""); 
		this.nrOfPersonsInAreaValue.setBackground(this.env.getUIEnv().globalColorBackground); /*Font and color*/
		this.nrOfPersonsInAreaValue.setFont(this.env.getUIEnv().globalFont);
		this.nrOfPersonsInAreaValue.setBorder(BorderFactory.createEmptyBorder(3,0,5,0)); /*Border*/
		
		JLabel nrOfPlacesInUnitLabel = new JLabel(); /*Label*/
		nrOfPlacesInUnitLabel.setText(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonTransportControlDisplayPanel","NrOfPlacesInUnitLabel")+" = ");
		nrOfPlacesInUnitLabel.setBackground(this.env.getUIEnv().globalColorBackground); /*Font and color*/
		nrOfPlacesInUnitLabel.setFont(this.env.getUIEnv().globalFont);
		nrOfPlacesInUnitLabel.setBorder(BorderFactory.createEmptyBorder(10,0,0,0)); /*Border*/
		
		this.nrOfPlacesInUnitValue = new JLabel(); /*Value*/
		// Places is read from unitData once, when the layout is built. The persons-at-position and
		// persons-in-unit values start at "0".
		this.nrOfPlacesInUnitValue.setText(Integer.toString(this.unitData.getPeopleTransportNrOfPlaces()));
		this.nrOfPlacesInUnitValue.setBackground(this.env.getUIEnv().globalColorBackground); /*Font and color*/
		this.nrOfPlacesInUnitValue.setFont(this.env.getUIEnv().globalFont);
		this.nrOfPlacesInUnitValue.setBorder(BorderFactory.createEmptyBorder(10,0,0,0)); /*Border*/
		
		
		JLabel nrOfPersonsInUnitLabel = new JLabel(); /*Label*/
		nrOfPersonsInUnitLabel.setText(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonTransportControlDisplayPanel","NrOfPersonsInUnitLabel")+" = ");
		nrOfPersonsInUnitLabel.setBackground(this.env.getUIEnv().globalColorBackground); /*Font and color*/
		nrOfPersonsInUnitLabel.setFont(this.env.getUIEnv().globalFont);
		nrOfPersonsInUnitLabel.setBorder(BorderFactory.createEmptyBorder(3,0,5,0)); /*Border*/
		
		this.nrOfPersonsInUnitValue = new JLabel(); /*Value*/
		this.nrOfPersonsInUnitValue.setText("0");
		this.nrOfPersonsInUnitValue.setBackground(this.env.getUIEnv().globalColorBackground); /*Font and color*/
		this.nrOfPersonsInUnitValue.setFont(this.env.getUIEnv().globalFont);
		this.nrOfPersonsInUnitValue.setBorder(BorderFactory.createEmptyBorder(3,0,5,0)); /*Border*/
		

		loadPersonsButton = new JButton();
		loadPersonsButton.setText(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonTransportControlDisplayPanel","LoadPersonsButton"));
		// The action command links this button to its branch in actionPerformed.
		loadPersonsButton.setActionCommand(this.CONTROL_START_LOAD_PERSONS);
		loadPersonsButton.setToolTipText("toolTipText");
		loadPersonsButton.setBorderPainted(true);
		loadPersonsButton.addActionListener(this);
		// Copies the panel background that was set at the top of this method.
		loadPersonsButton.setBackground(this.getBackground());
		loadPersonsButton.setSelected(false);
		
		stopPersonsButton = new JButton();
		stopPersonsButton.setText(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonTransportControlDisplayPanel","StopPersonsButton"));
		stopPersonsButton.setActionCommand(this.CONTROL_STOP);
		stopPersonsButton.setToolTipText("toolTipText");
		stopPersonsButton.setBorderPainted(true);
		stopPersonsButton.addActionListener(this);
		stopPersonsButton.setBackground(this.getBackground());
		stopPersonsButton.setSelected(false);
		
		
		unLoadPersonsButton = new JButton();
		unLoadPersonsButton.setText(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonTransportControlDisplayPanel","UnLoadPersonsButton"));
		unLoadPersonsButton.setActionCommand(this.CONTROL_START_UNLOAD_PERSONS);
		unLoadPersonsButton.setToolTipText("toolTipText");
		unLoadPersonsButton.setBorderPainted(true);
		unLoadPersonsButton.addActionListener(this);
		unLoadPersonsButton.setBackground(this.getBackground());
		unLoadPersonsButton.setSelected(false);
		
		/*Button panel*/
		JPanel buttonPanel = new JPanel();		
		buttonPanel.setBackground(this.env.getUIEnv().globalColorBackground);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(5,0,5,0));

		buttonPanel.add(loadPersonsButton);
		buttonPanel.add(this.unLoadPersonsButton);
		buttonPanel.add(stopPersonsButton);	
		
		/*Size of the displays*/
		int infoColumnSize = 100;
		
		/*Attach label, button and panel to layout panel*/

		/*Make layout panel*/
		FormLayout layout = new FormLayout("left:pref, 3dlu, left:pref:grow","pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref");		
		// Thirteen pref rows are declared but only rows 1 to 8 receive components; the empty pref
		// rows take no height.
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();

		/*Attach values*/
		int row=1;
		
		JLabel title = new JLabel(this.unitData.getIDName()); /*Label*/
		title.setBorder(BorderFactory.createEmptyBorder(0,0,5,0)); /*Border*/
		title.setFont(this.env.getUIEnv().globalFont);
		// Row 1 holds the unit's ID name in column 1 and its description in column 3.
		builder.add(title,cc.xyw(1,row,1));

		JLabel description = new JLabel(this.unitData.getDescription()); /*Label*/
		description.setBorder(BorderFactory.createEmptyBorder(0,0,5,0)); /*Border*/
		description.setFont(this.env.getUIEnv().globalFont);
		builder.add(description,cc.xyw(3,row,1));
		row++;
		
		/*Make the group title*/			
		CellConstraints ccGroupSeparator = new CellConstraints(1, row, 3, 1,CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(15,0,10,0));
		builder.addSeparator(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonTransportControlDisplayPanel","SeparatorFieldTitle"), ccGroupSeparator);
		row++;
		
		builder.add(nrOfPersonsAtPosLabel,cc.xyw(1,row,1));
		builder.add(this.nrOfPersonsAtPosValue,cc.xyw(3,row,1));
		row++;
		
		builder.add(nrOfPersonsInAreaLabel,cc.xyw(1,row,1));
		builder.add(this.nrOfPersonsInAreaValue,cc.xyw(3,row,1));
		row++;

		/*Make the group title*/			
		CellConstraints ccGroupSeparator2 = new CellConstraints(1, row, 3, 1,CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(15,0,10,0));
		builder.addSeparator(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.PersonTransportControlDisplayPanel","SeparatorUnitTitle"), ccGroupSeparator2);
		row++;
		
		builder.add(nrOfPlacesInUnitLabel,cc.xyw(1,row,1));
		builder.add(this.nrOfPlacesInUnitValue,cc.xyw(3,row,1));
		row++;
	
		builder.add(nrOfPersonsInUnitLabel,cc.xyw(1,row,1));
		builder.add(this.nrOfPersonsInUnitValue,cc.xyw(3,row,1));
		row++;	
		// Row 8: the button panel spans all three columns.
		builder.add(buttonPanel,cc.xyw(1,row,3));
		
		/*Attach to main panel*/
		JPanel mainPanel = builder.getPanel();		
		mainPanel.setBorder(BorderFactory.createEmptyBorder());
		// BorderLayout.CENTER lets the built form fill this panel.
		this.setLayout(new BorderLayout());
		this.add(mainPanel, BorderLayout.CENTER);
		
		this.setBackground(this.env.getUIEnv().globalColorBackground);
		mainPanel.setBackground(this.env.getUIEnv().globalColorBackground);
	}
	
	/**
	 * Layout delete
	 */
	public void layoutDelete()
	{
		// Only hides the panel; its child components stay attached.
		this.setVisible(false);
	}

	/**
	 * Paint component
	 */
	public void paintComponent(Graphics g)
	{
		// Each repaint calls layoutUpdate, which validates and then invalidates, leaving the
		// layout marked for recomputation.
		super.paintComponent(g); /* Paint background, etc*/
		this.layoutUpdate();  /* Update data*/
	}

	/**
	 * layoutUpdate
	 */
	private void layoutUpdate()
	{
		/*Update views*/
		this.validate();
		this.invalidate();
	}

	/**
	 * ActionListener stuff
	 * @param event: User's action
	 */
	public void actionPerformed(ActionEvent event) 
	{
		// Compares the command against the three constants without regard to case. The branches
		// are independent ifs, but the constants differ, so at most one of them matches.
		String toolSelection = event.getActionCommand();

		if (toolSelection.equalsIgnoreCase(this.CONTROL_START_LOAD_PERSONS))  
		{
			// After forwarding the press, all buttons are disabled. No second command can be sent
			// until updateEnabledButtons enables them again.
			this.personTransportControlDisplayMgr.sendLoadPersonsButtonPressed();
			
			/*Disable all buttons*/
			this.loadPersonsButton.setEnabled(false);
			this.unLoadPersonsButton.setEnabled(false);
			this.stopPersonsButton.setEnabled(false);
		}
		if (toolSelection.equalsIgnoreCase(this.CONTROL_STOP))  
		{
			this.personTransportControlDisplayMgr.sendStopLoadUnLoadPersonsButtonPressed();
			
			/*Disable all buttons*/
			this.loadPersonsButton.setEnabled(false);
			this.unLoadPersonsButton.setEnabled(false);
			this.stopPersonsButton.setEnabled(false);
		}
		if (toolSelection.equalsIgnoreCase(this.CONTROL_START_UNLOAD_PERSONS))  
		{
			this.personTransportControlDisplayMgr.sendUnLoadPersonsButtonPressed();
			
			/*Disable all buttons*/
			this.loadPersonsButton.setEnabled(false);
			this.unLoadPersonsButton.setEnabled(false);
			this.stopPersonsButton.setEnabled(false);
		}
	}
	
    /**
	 * Finalise
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() 
	{
		// finalize and dispose both call disposeObject, so it can run twice. That is harmless,
		// because it only hides the panel and nulls fields.
		this.disposeObject();
	}

	/**
	 * Dispose 
	 */
	public void dispose() 
	{
		this.disposeObject();
	}

	/**
	 * disposeObject
	 */
	private void disposeObject() 
	{
		// After disposal the loggers are null, so doInit must not be called afterwards; its catch
		// block would fail.
		this.layoutDelete();

		/*Logs*/
		this.errorLog=null;
        this.infoLog=null;
	}	
}
