/*
 * Swing panel with a single button that asks the FireBreakControlDisplayMgr to start creating a
 * fire break. doInit builds the layout and then sets the button's enabled state.
 * updateEnabledButtons allows the button only when the manager has the panel enabled, the unit is
 * under control and not destroyed, and the unit's activity equals ACTIVITY_UN_ACTIVE. The setters
 * for env, unitData and the manager must run before doInit, because both steps dereference them.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.unit.UnitConstants;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.FireBreakControlDisplayMgr;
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

public class FireBreakControlDisplayPanel extends JPanel implements UnitControlDisplayPanelInterface, ActionListener {
    
    /**
     * Action command given to the single button; actionPerformed compares against it ignoring
     * case.
     */
    public String CONTROL_START_CREATE_FIRE_BREAK = "CSCFB";
    
    
    //  ****************
    //  Loggers
    //  ****************
    protected transient Logger errorLog;
    protected transient Logger infoLog;
    
    private void initLoggers(){
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }
    
    
    /**
     * Only stored and returned; unlike the shooter panel, changing it does not notify the manager
     * or refresh the button.
     */
    private boolean uiVisible = false;
    private Environment env;
    private UnitData unitData;
    private FireBreakControlDisplayMgr fireBreakControlDisplayMgr;
    
    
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
    
    public void setFireBreakControlDisplayMgr(FireBreakControlDisplayMgr fireBreakControlDisplayMgr){
        this.fireBreakControlDisplayMgr = fireBreakControlDisplayMgr;
    }
    
    
    public FireBreakControlDisplayPanel() {
        initLoggers();
    }
    
    
    /**
     * updateEnabledButtons runs right after layoutMake because the button is not disabled when it
     * is created. If layoutMake throws, the exception is logged and the button state is never set.
     */
    public void doInit(){
        try{
            layoutMake();
            updateEnabledButtons();
        }
        catch(Exception e){
            errorLog.warning("Error: " + e.toString());
        }
    }
    
    
    int lastUpdatedFlightMode = -1;
    
    private JButton startFireButton;
    
    
    /**
     * Needs startFireButton to exist, so it must not run before layoutMake has completed.
     */
    public void updateEnabledButtons(){
        if(fireBreakControlDisplayMgr.panelEnabled && unitData.getControl() && unitData.getActivity() != UnitConstants.ACTIVITY_DESTROYED){
            //  only enabled while the unit's activity is 1
            if(unitData.getActivity() == UnitConstants.ACTIVITY_UN_ACTIVE){
                // Any other live activity, as well as a failed gate, leaves the button disabled.
                startFireButton.setEnabled(true);
            }
            else{
                startFireButton.setEnabled(false);
            }
         }
        else{
            startFireButton.setEnabled(false);
        }
        validate();
        invalidate();
        validate();
        invalidate();
        validate();
        invalidate();
        validate();
        invalidate();
    }
    
    
    /**
     * Builds the button, a separator row and the button row. The title and description keep the
     * default label font, unlike the shooter panel, which sets the global font.
     */
    protected void layoutMake(){
        
        //  Basics
        setBorder(BorderFactory.createEmptyBorder());
        setBackground(env.getUIEnv().globalColorBackground);
        setForeground(env.getUIEnv().globalColorForeground);
        
        //  work mode buttons
        
        //  Create buttons
        startFireButton = new JButton();
        startFireButton.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.FireBreakControlDisplayPanel", "CreateFireBreakButton"));
        startFireButton.setActionCommand(CONTROL_START_CREATE_FIRE_BREAK);
        startFireButton.setToolTipText("toolTipText");
        startFireButton.setBorderPainted(true);
        startFireButton.addActionListener(this);
        // Unlike the other buttons in this package, no enabled state is set here, so a JButton
        // starts enabled until updateEnabledButtons runs.
        startFireButton.setBackground(getBackground());
        startFireButton.setSelected(false);
        
        JPanel buttonPanel = new JPanel();
        buttonPanel.setBackground(env.getUIEnv().globalColorBackground);
        buttonPanel.setForeground(env.getUIEnv().globalColorForeground);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10, 0, 10, 0));
        buttonPanel.add(startFireButton);
        
        
        //  create main panel
        int infoColumnSize = 100;
        
        // The left column is fixed at 50 pixels, so a long unit name is limited to that width. The
        // title goes in that column and the description in the growing column.
        FormLayout layout = new FormLayout(
        "50px, 3dlu, left:pref:grow",
        "pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref");
        
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setDefaultDialogBorder();
        
        CellConstraints cc = new CellConstraints();
        
        int row = 1;
        
        //  Title
        JLabel title = new JLabel(unitData.getIDName());
        title.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        builder.add(title, cc.xyw(1, row, 1));
        
        //  Description
        JLabel description = new JLabel(unitData.getDescription());
        description.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        builder.add(description, cc.xyw(3, row, 1));
        
        row++;
        
        //  Separator
        CellConstraints ccGroupSeparator = new CellConstraints(1, row, 3, 1, CellConstraints.DEFAULT, CellConstraints.DEFAULT, new Insets(15, 0, 10, 0));
        // Empty-titled separator across all three columns, with 15 pixels above and 10 pixels
        // below.
        builder.addSeparator("", ccGroupSeparator);
        
        // The button row sits only in the growing third column, so it lines up with the
        // description rather than with the title.
        row++;
        //  Buttons
        builder.add(buttonPanel, cc.xyw(3, row, 1));
        
        
        //  get panel
        JPanel workModePanel = builder.getPanel();
        workModePanel.setBorder(BorderFactory.createEmptyBorder());
        
        //  setup panel
        setLayout(new BorderLayout());
        add(workModePanel, BorderLayout.CENTER);
        
        setBackground(env.getUIEnv().globalColorBackground);
        workModePanel.setBackground(env.getUIEnv().globalColorBackground);
        
    }
    
    
    public void layoutDelete(){
        
        setVisible(false);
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
    
    
    //  --------------------------------------
    //  action management
    //  --------------------------------------
    public void actionPerformed(ActionEvent event) {
        // No unit-position check is made here, unlike the shooter panel; a matching command is
        // always forwarded to the manager.
        String toolSelection = event.getActionCommand();
        
        if(toolSelection.equalsIgnoreCase(CONTROL_START_CREATE_FIRE_BREAK)){
            fireBreakControlDisplayMgr.sendStartFirePressed();
        }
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
     * Hides the panel and drops both loggers; after this the error log is null, so doInit must not
     * run again on this panel.
     */
    private void disposeObject(){
        layoutDelete();
        
        errorLog = null;
        infoLog = null;
        
    }
    
}
