/*
 * Shows a unit's ID name and description above a single start-fire button. A caller passes in env,
 * unitData and the manager through the setters, then calls doInit, which builds the form and right
 * away sets the button's enabled state. The button is enabled only when the manager's panelEnabled
 * flag is set and the unit is under control and idle. A press is forwarded to the manager's
 * sendStartFirePressed.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.SabotageControlDisplayMgr;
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

public class SabotageControlDisplayPanel extends JPanel implements UnitControlDisplayPanelInterface, ActionListener
{
	/*Constants*/
	public String CONTROL_START_FIRE="CSF"; //Start fire

	/*Logs*/
	protected transient Logger errorLog;
	protected transient Logger infoLog;
	private void initLoggers() 
	{
		infoLog=Logger.getLogger("InfoLog");
		errorLog=Logger.getLogger("ErrorLog");
	}
	/**
	 * Only stored and returned by the accessors; nothing in this class reads it.
	 */
	private boolean uiVisible = false; //Tells if the UI is visible or not

	/*Main Objects*/
	private Environment env;
	private UnitData unitData;
	private SabotageControlDisplayMgr sabotageControlDisplayMgr;

	public void setUIVisible(boolean uiVisible) {
		this.uiVisible = uiVisible;
	}
	
	public boolean getUIVisible() {
		return this.uiVisible;
	}
	
	public void setEnv(Environment env) {
		this.env = env;
	}	
	
	public void setUnitData(UnitData unitData) {
		this.unitData=unitData;
	}
	
	public UnitData getUnitData() {
		return this.unitData;
	}

	public void setSabotageControlDisplayMgr(SabotageControlDisplayMgr sabotageControlDisplayMgr) {
		this.sabotageControlDisplayMgr=sabotageControlDisplayMgr;
	}

	/**
	 * Constructor
	 */
	public SabotageControlDisplayPanel() 
	{		
		super();
		this.initLoggers();
	}

	/**
	 * DoInit
	 */
	public void doInit()
	{
		// The order matters: updateEnabledButtons dereferences startFireButton, which layoutMake
		// creates. An exception from either call is logged as a warning, not rethrown.
		try {
			this.layoutMake();     
		    this.updateEnabledButtons();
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
	public void updateEnabledButtons() 
	{
		// Exactly one path enables the button: panel enabled, unit under control, not destroyed
		// and idle. Every other combination disables it.
		if (this.sabotageControlDisplayMgr.panelEnabled)
		{
			if (this.unitData.getControl()==true && this.unitData.getActivity()!=UnitConstants.ACTIVITY_DESTROYED)
			{
				if (this.unitData.getActivity()==UnitConstants.ACTIVITY_UN_ACTIVE)
				{
					this.startFireButton.setEnabled(true);
				}		
				else
				{
					 this.startFireButton.setEnabled(false);
				}
			}
			else
			{
				this.startFireButton.setEnabled(false);
			}
		}
		else
		{
			this.startFireButton.setEnabled(false);
		}
		// The sequence ends with invalidate, leaving the panel marked for re-layout on the next
		// validation.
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
	private JButton startFireButton;

	
	/**
	 * Requires env and unitData to be set. Row 1 holds the ID name in a fixed 50px column and the
	 * description in the growing column. Row 2 holds a separator and row 3 the button panel.
	 */
	protected void layoutMake()
	{
		this.setBorder(BorderFactory.createEmptyBorder());
		this.setBackground(this.env.getUIEnv().globalColorBackground);
		this.setForeground(this.env.getUIEnv().globalColorForeground);

		startFireButton = new JButton();
		startFireButton.setText(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.SabotageControlDisplayPanel","StartFireButton"));
		startFireButton.setActionCommand(this.CONTROL_START_FIRE);
		startFireButton.setToolTipText("toolTipText");
		startFireButton.setBorderPainted(true);
		startFireButton.addActionListener(this);
		startFireButton.setBackground(this.getBackground());
		startFireButton.setSelected(false);
		
		/*Button panel*/
		JPanel buttonPanel = new JPanel();		
		buttonPanel.setBackground(this.env.getUIEnv().globalColorBackground);
		buttonPanel.setForeground(this.env.getUIEnv().globalColorForeground);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
		buttonPanel.add(startFireButton);
		
		/*Size of the displays*/
		int infoColumnSize = 100;
		
		/*Attach label, button and panel to layout panel*/
		/*Make layout panel*/
		FormLayout layout = new FormLayout("50px, 3dlu, left:pref:grow","pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref");
		
		PanelBuilder builder = new PanelBuilder(layout);
		builder.setDefaultDialogBorder();
		CellConstraints cc = new CellConstraints();
		
		/*Attach value*/
		int row=1;
		
		/*Make the group title*/
		JLabel title = new JLabel(this.unitData.getIDName()); /*Label*/
		title.setBorder(BorderFactory.createEmptyBorder(0,0,5,0)); /*Border*/
		builder.add(title,cc.xyw(1,row,1));

		JLabel description = new JLabel(this.unitData.getDescription()); /*Label*/
		description.setBorder(BorderFactory.createEmptyBorder(0,0,5,0)); /*Border*/
		builder.add(description,cc.xyw(3,row,1));
		
		row++;

		/*Make the group title*/			
		CellConstraints ccGroupSeparator = new CellConstraints(1, row, 3, 1,CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(15,0,10,0));
	
   		// The separator title is an empty string.
   		builder.addSeparator("", ccGroupSeparator);
		row++;
		
		// The button panel sits in column 3 only, aligned under the description rather than
		// spanning the row.
		builder.add(buttonPanel,cc.xyw(3,row,1));

		/*Attach to main panel*/
		JPanel workModePanel = builder.getPanel();		
		workModePanel.setBorder(BorderFactory.createEmptyBorder());
		this.setLayout(new BorderLayout());
		this.add(workModePanel, BorderLayout.CENTER);
		
		this.setBackground(this.env.getUIEnv().globalColorBackground);
		workModePanel.setBackground(this.env.getUIEnv().globalColorBackground);
	}
	
	/**
	 * Layout delete
	 */
	public void layoutDelete()
	{
		// Only hides the panel; its components remain attached.
		this.setVisible(false);
	}

	/**
	 * Paint component
	 */
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g); /* Paint background, etc*/
		// Each repaint validates and then invalidates the layout.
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
		String toolSelection = event.getActionCommand();
	
		// Unlike the transport panel, this press leaves the button enabled; its state changes only
		// when updateEnabledButtons runs again.
		if (toolSelection.equalsIgnoreCase(this.CONTROL_START_FIRE))  
		{
			this.sabotageControlDisplayMgr.sendStartFirePressed();
		}
	}
	
    /**
	 * Finalise
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void finalize() 
	{
		// finalize and dispose share disposeObject, which tolerates repeated calls.
		disposeObject();
	}

	/**
	 * Dispose 
	 */
	public void dispose() 
	{
		disposeObject();
	}

	/**
	 * disposeObject
	 */
	private void disposeObject() 
	{
		this.layoutDelete();

		/*Logs*/
		this.errorLog=null;
        this.infoLog=null;
	}	
}
