/*
 * Shows the current replay speed in a titled row, with a button that asks the user for a new
 * value. layoutMake reads the texts from the language table and builds a label, glue and button in
 * a horizontal box. doInit sends the speed to the view manager's client timer, so setAdaptViewMgr
 * must be called first. A click opens an input dialog whose integer answer updates the stored
 * speed, the label and the timer together. Each paint rewrites the label from the stored speed.
 */
package com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui;

import com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.AdaptViewMgr;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapAnalysisBasePanel;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * A timeControlPanel Object
 */
public class TimeControlPanel extends MapAnalysisBasePanel implements ActionListener {

	//
	// Initialize Logging
	//

    private  void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
	errorLog = Logger.getLogger("ErrorLog");
    }

    //
    // References
    //
    private AdaptViewMgr adaptViewMgr;

    /**
     * Both doInit and openSetTimeDialog reach the manager's clientTimer through this reference.
     */
    public void setAdaptViewMgr(AdaptViewMgr adaptViewMgr) {

	this.adaptViewMgr = adaptViewMgr;
	return;
    }


 
    //
    // Constructors
    //
    public TimeControlPanel() {

	//
	// Initialize Logging
	//
	initLoggers();
	
    }
    
    public void doInit() {

	super.doInit();
	// Pushes the current timeSpeed, 5 unless the dialog has already changed it, to the timer.
	adaptViewMgr.clientTimer.setReplaySpeed(timeSpeed);
	return;

    }

    protected void finalize() {

	disposeObject();
	return;

    }   

    public void dispose() {

	disposeObject();
	return;

    }

   private void disposeObject() {

	//
	// Destroy Objects
	//
   	layoutDelete();
   	configLanguageHT = null;
	adaptViewMgr = null;
	errorLog = null;
	infoLog = null;
 
   }

    //
    // Label Functions
    //
    private String panelLabelSt = "";

    /**
     * As in the other parse methods, only a null table or a non-String value reaches the catch; a
     * missing key stores null.
     */
    private void parsePanelLabelSt(Hashtable configLanguageHT) {

	try {
	    panelLabelSt = ((String) configLanguageHT.get("com.belsanex.c3fire.replay.timeControlPanel-PanelLabel"));
	}
	catch (Exception e) {
	    errorLog.warning("Unable to get variable 'com.belsanex.c3fire.replay.timeControlPanel-PanelLabel' in user interface config file.");
	}	


	return;

    }

    //
    // Replay Speed
    //
    private int timeSpeed = 5;

 
    //
    // Buttons
    //

    private JButton setTimeButton;
    private String setTimeButtonTextSt = "";

    private void parseSetTimeButtonTextSt(Hashtable configLanguageHT) {

	try {
	    setTimeButtonTextSt = ((String) configLanguageHT.get("com.belsanex.c3fire.replay.timeControlPanel-SetTimeButtonText"));
	}
	catch (Exception e) {
	    errorLog.warning("Unable to get variable 'com.belsanex.c3fire.replay.timeControlPanel-SetTimeButtonText' in user interface config file.");
	}	

	return;

    }
    
    public void openSetTimeDialog() {


	// showInputDialog blocks until the dialog closes and returns null on cancel or close, so the
	// null test leaves everything unchanged in that case. The first text is the message and the
	// second is the dialog title.
	String inputValue = JOptionPane.showInputDialog(getTopLevelAncestor(), setTimeDialogLabelTextSt, setTimeDialogTextSt, JOptionPane.QUESTION_MESSAGE);

	if (inputValue != null) {

	    try {
		// Any text that Integer.parseInt accepts is stored, including zero or negative values. The
		// speed is set before updateLayout, so the label shows the new number. For example, "12"
		// shows "<label text> = 12" and sends 12 to the timer, while "fast" lands in the catch and
		// changes nothing.
		timeSpeed = Integer.parseInt(inputValue);
		updateLayout();
		adaptViewMgr.clientTimer.setReplaySpeed(timeSpeed);
	    }
	    catch (Exception e) {
		// invalid input is ignored
	    }

	}

	return;

    }

    private String setTimeDialogTextSt = "";

    private void parseSetTimeDialogTextSt(Hashtable configLanguageHT) {

	try {
	    setTimeDialogTextSt = ((String) configLanguageHT.get("com.belsanex.c3fire.replay.timeControlPanel-SetTimeDialogText"));
	}
	catch (Exception e) {
	    errorLog.warning("Unable to get variable 'com.belsanex.c3fire.replay.timeControlPanel-SetTimeDialogText' in user interface config file.");
	}	

	return;

    }

    private String setTimeDialogLabelTextSt = "";

    private void parseSetTimeDialogLabelTextSt(Hashtable configLanguageHT) {

	try {
	    setTimeDialogLabelTextSt = ((String) configLanguageHT.get("com.belsanex.c3fire.replay.timeControlPanel-SetTimeDialogLabelText"));
	}
	catch (Exception e) {
	    errorLog.warning("Unable to get variable 'com.belsanex.c3fire.replay.timeControlPanel-SetTimeDialogLabelText' in user interface config file.");
	}	

	return;

    }

    public JLabel timeSpeedLabel;

    private String timeSpeedLabelStartSt = "";

    private void parseTimeSpeedLabelStartSt(Hashtable configLanguageHT) {

	try {
	    timeSpeedLabelStartSt = ((String) configLanguageHT.get("com.belsanex.c3fire.replay.timeControlPanel-TimeSpeedLabelText"));
	}
	catch (Exception e) {
	    errorLog.warning("Unable to get variable 'com.belsanex.c3fire.replay.timeControlPanel-TimeSpeedLabelTextl' in user interface config file.");
	}	

	return;
    
    }




    public void layoutMake() {

	super.layoutMake();

	//
	// Parse Script Values
	//
	parsePanelLabelSt(configLanguageHT);
	// The texts must be parsed before the border, label and button below are built from them.
	parseTimeSpeedLabelStartSt(configLanguageHT);
	parseSetTimeDialogLabelTextSt(configLanguageHT);
	parseSetTimeDialogTextSt(configLanguageHT);
	parseSetTimeButtonTextSt(configLanguageHT);

	setBorder(BorderFactory.createCompoundBorder( BorderFactory.createTitledBorder(" " + panelLabelSt + " "), BorderFactory.createEmptyBorder(0,5,0,5) ));
	// Components go left to right: the label, then glue that takes the spare width and pushes the
	// set button to the right edge.
	setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

	//
	// Labels
	//
	timeSpeedLabel = new JLabel(timeSpeedLabelStartSt + " = ");
	timeSpeedLabel.setForeground(globalColorForeground);
	timeSpeedLabel.setBackground(globalColorBackground);
	timeSpeedLabel.setEnabled(true);
	timeSpeedLabel.setVisible(true);
	add(timeSpeedLabel);

	//
	// Filler
	//
	add(Box.createHorizontalGlue());

	//
	// Set Time Button
	//
	setTimeButton = new JButton(setTimeButtonTextSt);
	setTimeButton.setForeground(globalColorForeground);
	setTimeButton.setBackground(globalColorBackground);
	setTimeButton.setEnabled(true);
	setTimeButton.setVisible(true);
	setTimeButton.addActionListener(this);
	add(setTimeButton);


	updateLayout();

	return;

    }

    public void layoutDelete() {
	
	//
	// De-allocate All Resources
	//

	setVisible(false);
	removeAll();

	panelLabelSt = null;

	setTimeButton = null;

	return;

    }

    
    /**
     * Rebuilds the label from the stored prefix and speed. It needs timeSpeedLabel, so layoutMake
     * must have run. It is called from layoutMake, from the dialog and on every paint.
     */
    public void updateLayout() {

	//
	// Update Time Speed
	//
	timeSpeedLabel.setText(timeSpeedLabelStartSt + " = " + timeSpeed);

	invalidate();

	return;

    }
    
    public void paintComponent(Graphics g) {

	//
	// Paint Border, etc.
	//
	super.paintComponent(g);

	//
	// updateLayout
	// 
	updateLayout();

	return;

    }

    //
    // Event Handlers
    //
    public void actionPerformed(ActionEvent e) {


	// The button is disabled while the modal dialog is open and re-enabled once it returns. This
	// happens whether or not the input was valid, because parse errors are caught inside
	// openSetTimeDialog.
	if (e.getSource() == setTimeButton) {
	    setTimeButton.setEnabled(false);
	    openSetTimeDialog();
	    setTimeButton.setEnabled(true);
	}

	return;

    }

}
