/*
 * Swing panel for steering a shooting unit: it shows the unit's name and description above two
 * rows of buttons, one for showing or hiding an aim and one for single or automatic shooting.
 * Button presses become calls on the AmmunitionShooterControlDisplayMgr. updateEnabledButtons
 * works out which buttons are usable from the manager's panelEnabled flag and the UnitData state.
 * The setters for env, unitData and the manager must run before doInit, which reads the ammunition
 * threshold and then builds the layout; setUIVisible and updateEnabledButtons dereference the
 * buttons, so they need that layout to exist.
 */
package com.belsanex.c3fire.global.unit.unitControlDisplay.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.unit.UnitData;
import com.belsanex.c3fire.global.unit.unitControlDisplay.AmmunitionShooterControlDisplayMgr;
import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AmmunitionShooterControlDisplayPanel extends JPanel implements UnitControlDisplayPanelInterface, ActionListener {
    
    /**
     * Action command strings: layoutMake gives one to each button and actionPerformed compares
     * against them ignoring case, so a button and its dispatch branch must hold the same value.
     */
    public String DISPLAY_AIM = "DA";
    public String HIDE_AIM = "HA";
    public String SHOOT = "S";
    public String AUTO_SHOOT_START = "ASSTA";
    public String AUTO_SHOOT_STOP = "ASSTO";
    
    
    //  ****************
    //  Loggers
    //  ****************
    protected transient Logger errorLog;
    protected transient Logger infoLog;
    
    /**
     * Logger.getLogger returns the same named logger on each call, so every panel shares these two
     * Logger instances with any other code using the names.
     */
    private void initLoggers(){
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }
    
    
    /**
     * Local copy of the visibility flag; setUIVisible keeps the manager's flag in step with it.
     */
    private boolean uiVisible = false;
    private Environment env;
    public SessionData sessionData;
    private UnitData unitData;
    private AmmunitionShooterControlDisplayMgr ammunitionShooterControlDisplayMgr;
    
    
    /**
     * Needs the manager, unitData and the buttons to be set, since it ends by refreshing the
     * buttons.
     */
    public void setUIVisible(boolean uiVisible){
        this.uiVisible = uiVisible;
        // The manager is told only when its flag differs, so a repeated call with the same value
        // does not reach the manager's setter.
        if(uiVisible != ammunitionShooterControlDisplayMgr.getUIVisible()){
            ammunitionShooterControlDisplayMgr.setUIVisible(uiVisible);
        }
        updateEnabledButtons();
    }
    
    public boolean getUIVisible() {
        return this.uiVisible;
    }
    
    public void setEnv(Environment env){
        this.env = env;
    }
    
    public void setSessionData(SessionData sessionData){
        this.sessionData = sessionData;
    }
    
    public void setUnitData(UnitData unitData){
        this.unitData = unitData;
    }
    public UnitData getUnitData(){
        return this.unitData;
    }
    
    public void setAmmunitionShooterControlDisplayMgr(AmmunitionShooterControlDisplayMgr ammunitionShooterControlDisplayMgr){
        this.ammunitionShooterControlDisplayMgr = ammunitionShooterControlDisplayMgr;
    }
    
    /**
     * Minimum ammunition amount for shooting to be offered; it stays 0 until doInit reads it, and
     * with 0 any non-negative amount passes the check.
     */
    private int ammunitionShootCountDown = 0;
    
    
    public AmmunitionShooterControlDisplayPanel() {
        initLoggers();
    }
    
    
    /**
     * Reads the countdown before building the layout. A missing or badly formed countdown entry
     * does not skip the layout: the config read reports it and gives 100.
     */
    public void doInit(){
        // The countdown is read before layoutMake. Any exception from either step is written to
        // the error log and not rethrown. Buttons are created disabled and doInit does not refresh
        // them, so they stay disabled until setUIVisible or updateEnabledButtons runs.
        try{
            ammunitionShootCountDown = env.sessionConfigTool.parseSessionConfigInteger("AmmunitionConfig", "AmmunitionShootCountDown");
            layoutMake();
        }
        catch(Exception e){
            errorLog.warning("Error: " + e.toString());
        }
    }
    
    
    int lastUpdatedFlightMode = -1;
    public JButton displayAimButton;
    public JButton hideAimButton;
    
    public JButton shootButton;
    public JButton autoShootStartButton;
    public JButton autoShootStopButton;
    
    /**
     * Recomputes every button's enabled state, and the display button's selection, from the
     * current unit and manager state; call it after any change to aim, auto shoot, ammunition or
     * control.
     */
    public void updateEnabledButtons(){
        // Gate for the whole panel: the manager must have the panel enabled, the unit must be
        // under control and must not be destroyed; if any check fails, all five buttons are
        // disabled.
        if(ammunitionShooterControlDisplayMgr.panelEnabled && unitData.getControl() && unitData.getActivity() != UnitData.ACTIVITY_DESTROYED){
            
            // With an aim present, both aim buttons are usable and the display button's selected
            // look mirrors getAimSelectedInUI.
            if(unitData.getAimActive()){
                displayAimButton.setEnabled(true);
                if(unitData.getAimSelectedInUI()){
                    displayAimButton.setSelected(true);
                }
                else{
                    displayAimButton.setSelected(false);
                }
                hideAimButton.setEnabled(true);
            }
            else{
                // Without an aim, the display button stays usable so an aim can be requested, but
                // it is shown unselected and hide has nothing to act on.
                displayAimButton.setSelected(false);
                displayAimButton.setEnabled(true);
                hideAimButton.setEnabled(false);
            }
            if(unitData.getAimActive()) {
                //aim object exists
                if(unitData.getAutoShootActive()){
                    // Auto shoot is checked before ammunition, so while it runs only the stop
                    // button is usable, even if the ammunition drops below the threshold.
                    shootButton.setEnabled(false);
                    autoShootStartButton.setEnabled(false);
                    autoShootStopButton.setEnabled(true);
                }
                else if(unitData.getAmmunitionAmount() >= ammunitionShootCountDown){
                    //enough ammunition
                    shootButton.setEnabled(true);
                    // Example: with a countdown of 5, an amount of 5 enables shoot and auto shoot
                    // start, while an amount of 4 falls to the next branch and disables all three.
                    autoShootStartButton.setEnabled(true);
                    autoShootStopButton.setEnabled(false);
                }
                else{
                    //not enough ammunition
                    shootButton.setEnabled(false);
                    // Too little ammunition disables all three shooting buttons, including stop,
                    // because auto shoot is not running in this branch.
                    autoShootStartButton.setEnabled(false);
                    autoShootStopButton.setEnabled(false);
                }
            }
            else{
                //aim object doesn't exist (aim not active)
                shootButton.setEnabled(false);
                autoShootStartButton.setEnabled(false);
                autoShootStopButton.setEnabled(false);
            }
        }
        else{
            //panel disabled, no control or activity 11
            displayAimButton.setEnabled(false);
            hideAimButton.setEnabled(false);
            shootButton.setEnabled(false);
            autoShootStartButton.setEnabled(false);
            autoShootStopButton.setEnabled(false);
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
     * Needs env and unitData to be set; it builds every button in the disabled state, and
     * updateEnabledButtons decides their later state.
     */
    protected void layoutMake(){
        
        //  Basics
        setBorder(BorderFactory.createEmptyBorder());
        setBackground(env.getUIEnv().globalColorBackground);
        setForeground(env.getUIEnv().globalColorForeground);
        
        //  Create buttons
        displayAimButton = new JButton();
        // Button labels come from the language configuration, looked up by this class's full name
        // and a per-button key, so renaming the class or a key changes the lookup.
        displayAimButton.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.AmmunitionShooterControlDisplayPanel", "DisplayAimButton"));
        displayAimButton.setActionCommand(DISPLAY_AIM);
        displayAimButton.setToolTipText("toolTipText");
        displayAimButton.setBorderPainted(true);
        displayAimButton.setEnabled(false);
        displayAimButton.addActionListener(this);
        displayAimButton.setBackground(getBackground());
        displayAimButton.setSelected(false);
        
        hideAimButton = new JButton();
        hideAimButton.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.AmmunitionShooterControlDisplayPanel", "HideAimButton"));
        hideAimButton.setActionCommand(HIDE_AIM);
        hideAimButton.setToolTipText("toolTipText");
        hideAimButton.setBorderPainted(true);
        hideAimButton.addActionListener(this);
        hideAimButton.setEnabled(false);
        hideAimButton.setBackground(getBackground());
        hideAimButton.setSelected(false);
        
        
        shootButton = new JButton();
        shootButton.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.AmmunitionShooterControlDisplayPanel", "ShootButton"));
        shootButton.setActionCommand(SHOOT);
        shootButton.setToolTipText("toolTipText");
        shootButton.setBorderPainted(true);
        shootButton.addActionListener(this);
        shootButton.setEnabled(false);
        shootButton.setBackground(getBackground());
        shootButton.setSelected(false);
        
        autoShootStartButton = new JButton();
        autoShootStartButton.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.AmmunitionShooterControlDisplayPanel", "AutoShootStartButton"));
        autoShootStartButton.setActionCommand(AUTO_SHOOT_START);
        autoShootStartButton.setToolTipText("toolTipText");
        autoShootStartButton.setBorderPainted(true);
        autoShootStartButton.addActionListener(this);
        autoShootStartButton.setEnabled(false);
        autoShootStartButton.setBackground(getBackground());
        autoShootStartButton.setSelected(false);
        
        autoShootStopButton = new JButton();
        autoShootStopButton.setText(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.global.unit.unitControlDisplay.ui.AmmunitionShooterControlDisplayPanel", "AutoShootStopButton"));
        autoShootStopButton.setActionCommand(AUTO_SHOOT_STOP);
        autoShootStopButton.setToolTipText("toolTipText");
        autoShootStopButton.setBorderPainted(true);
        autoShootStopButton.addActionListener(this);
        autoShootStopButton.setEnabled(false);
        autoShootStopButton.setBackground(getBackground());
        autoShootStopButton.setSelected(false);
        
        
        //  Create suitable panels with the buttons
        JPanel buttonPanel1 = new JPanel();
        // Aim buttons share the first row and the three shooting buttons the second, each with 5
        // pixels of empty space above and below.
        buttonPanel1.setBackground(env.getUIEnv().globalColorBackground);
        buttonPanel1.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        buttonPanel1.add(displayAimButton);
        buttonPanel1.add(hideAimButton);
        
        JPanel buttonPanel2 = new JPanel();
        buttonPanel2.setBackground(env.getUIEnv().globalColorBackground);
        buttonPanel2.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        buttonPanel2.add(shootButton);
        buttonPanel2.add(autoShootStartButton);
        buttonPanel2.add(autoShootStopButton);
        
        
        //  create main panel
        int infoColumnSize = 100;
        
        // Three columns: a preferred-width left column, a 3dlu gap and a growing column. Only the
        // first three of the declared rows are filled.
        FormLayout layout = new FormLayout(
        "left:pref, 3dlu, left:pref:grow",
        "pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref, pref");
        
        PanelBuilder builder = new PanelBuilder(layout);
        builder.setDefaultDialogBorder();
        
        CellConstraints cc = new CellConstraints();
        
        int row = 1;
        
        //  Title
        JLabel title = new JLabel(unitData.getIDName());
        title.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        title.setFont(env.getUIEnv().globalFont);
        // Title sits in the left column and the description in the growing column of the same
        // first row.
        builder.add(title, cc.xyw(1, row, 1));
        
        //  Description
        JLabel description = new JLabel(unitData.getDescription());
        description.setBorder(BorderFactory.createEmptyBorder(0, 0, 5, 0));
        description.setFont(env.getUIEnv().globalFont);
        builder.add(description, cc.xyw(3, row, 1));
        
        //  Buttons
        row++;
        // Button rows span all three columns, gap included, so they are not squeezed into the
        // title column's width.
        builder.add(buttonPanel1, cc.xyw(1, row, 3));
        
        row++;
        builder.add(buttonPanel2, cc.xyw(1, row, 3));
        
        //  get panel
        JPanel mainPanel = builder.getPanel();
        // The builder's default dialog border is replaced with an empty one so the form adds no
        // padding of its own inside this panel.
        mainPanel.setBorder(BorderFactory.createEmptyBorder());
        
        //  setup panel
        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);
        
        setBackground(env.getUIEnv().globalColorBackground);
        mainPanel.setBackground(env.getUIEnv().globalColorBackground);
    }
    
    
    /**
     * Only hides the panel; its components and listeners stay attached.
     */
    public void layoutDelete(){
        
        setVisible(false);
    }
    
    
    //  --------------------------------------
    //  layout updating
    //  --------------------------------------
    public void paintComponent(Graphics g) {
        // After each paint the panel is validated and then marked invalid again, so the next
        // validate lays it out anew.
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

        // Presses are ignored unless the unit's x position is above zero; for a zero or negative
        // x, no manager method is called.
        if(unitData.getPos().x > 0){

            String toolSelection = event.getActionCommand();

            // Each matched command calls exactly one manager method; an unknown command does
            // nothing.
            if(toolSelection.equalsIgnoreCase(DISPLAY_AIM)){
                ammunitionShooterControlDisplayMgr.aimDisplayButtonPressed();
            }
            else if(toolSelection.equalsIgnoreCase(HIDE_AIM)){
                ammunitionShooterControlDisplayMgr.aimStopButtonPressed();
            }
            else if(toolSelection.equalsIgnoreCase(SHOOT)){
                ammunitionShooterControlDisplayMgr.shootButtonPressed();
            }
            else if(toolSelection.equalsIgnoreCase(AUTO_SHOOT_START)){
                ammunitionShooterControlDisplayMgr.autoShootStartButtonPressed();
            }
            else if(toolSelection.equalsIgnoreCase(AUTO_SHOOT_STOP)){
                ammunitionShooterControlDisplayMgr.autoShootStopButtonPressed();
            }
        }
    }
    
    
    //  *******************************
    //  disposal
    //  *******************************
    protected void finalize(){
        // When the object is finalized, the same teardown as dispose runs.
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
