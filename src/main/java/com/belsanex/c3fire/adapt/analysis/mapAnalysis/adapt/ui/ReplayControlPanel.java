/*
 * Builds a titled panel of six replay buttons, places them by absolute bounds, and forwards each
 * button click to the replay player. layoutMake reads the wording and spacing from the language
 * table and creates the buttons. updateLayout then places them in two rows, and it runs again on
 * every paint. The calls need this order: setReplayPlayer before any click, and layoutMake before
 * the first paint. After layoutDelete or dispose, layoutMake must run again, because those null
 * the buttons that updateLayout reads.
 */
package com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui;

import com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.AdaptViewMgr;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ReplayPlayer;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapAnalysisBasePanel;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;

/**
 * A replayControlPanel Object
 */
public class ReplayControlPanel extends MapAnalysisBasePanel implements ActionListener {

	//
	// Initialize Logging
	//

    private  void initLoggers() {
        // The loggers are looked up by name through java.util.logging, so every caller asking for
        // these names shares the same logger objects.
        infoLog = Logger.getLogger("InfoLog");
	errorLog = Logger.getLogger("ErrorLog");
    }

    //
    // References
    //
    private AdaptViewMgr adaptViewMgr;

    public void setAdaptViewMgr(AdaptViewMgr adaptViewMgr) {

	this.adaptViewMgr = adaptViewMgr;
	return;
    }


    private ReplayPlayer replayPlayer;

    /**
     * Stores the player that every button click is forwarded to; it must be set before the first
     * click, since actionPerformed calls it without a null check.
     */
    public void setReplayPlayer(ReplayPlayer replayPlayer) {

	this.replayPlayer = replayPlayer;
	return;
    }


    //
    // Constructors
    //
    public ReplayControlPanel() {

	//
	// Initialize Logging
	//
	initLoggers();
	
    }
    
    public void doInit() {

	super.doInit();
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

   /**
    * Order matters here: layoutDelete runs while the buttons still exist, and only then are the
    * shared table, manager and logger references cleared.
    */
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
     * Reads the panel title from the language table. The catch only fires on a null table or a
     * non-String value; a missing key makes Hashtable.get return null, which is stored with no
     * warning.
     */
    private void setPanelLabelSt(Hashtable configLanguageHT) {

	try {
	    panelLabelSt = ((String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-PanelLabel"));
	}
	catch (Exception e) {
	    errorLog.warning("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-PanelLabel' in user interface config file.");
	}	


	return;

    }

    //
    // Layout
    //

    private int insets = 10;

    /**
     * Parses the left offset for both button rows. A missing key hands null to the Integer
     * constructor, which throws NumberFormatException, so the warning is logged and the default 10
     * is kept. For example, "15" gives insets 15, and both rows then start at x 18.
     */
    private void setInsets(Hashtable configLanguageHT) {

	try {
	    insets = (new Integer((String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-Insets"))).intValue();
	}
	catch (Exception e) {
	    errorLog.warning("Unable to parse 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-Insets'.");
	}

	return;

    }


    private int insetsTop = 10;
    /**
     * columSpace has no initializer, so if its key fails to parse, the gap between buttons and
     * between rows is 0.
     */
    private int columSpace;

    private FontMetrics fontMetrics;

    private void setInsetsTop(Hashtable configLanguageHT) {

	try {
	    insetsTop = (new Integer((String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-InsetsTop"))).intValue();
	}
	catch (Exception e) {
	    errorLog.warning("Unable to parse 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-InsetsTop'.");
	}

	return;

    }


    private void setColumSpace(Hashtable configLanguageHT) {

	try {
	    columSpace = (new Integer((String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-ColumSpace"))).intValue();
	}
	catch (Exception e) {
	    errorLog.warning("Unable to parse 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-ColumSpace'.");
	}

	return;

    }


    private int labelSizeX = 0;
    private int labelSizeY = 0;
    private int spaceSize = 0;

    //
    // Buttons
    //

    public JButton startButton;
    public JButton step1Button;
    public JButton step10Button;
    public JButton pauseButton;
    public JButton stopButton;
    public JButton exitButton;

    //
    // Layout
    //
    public void layoutMake() {

	// The base layout runs first; the four parse calls then fill in the title and spacing before
	// the border and bounds below use them.
	super.layoutMake();

	setPanelLabelSt(configLanguageHT);
	setInsets(configLanguageHT);
	setInsetsTop(configLanguageHT);
	setColumSpace(configLanguageHT);

	fontMetrics = getFontMetrics(globalFont);
	labelSizeX = fontMetrics.stringWidth("W");
	// This is integer arithmetic: a 15-pixel font height gives labelSizeY 15*2/3 = 10 and
	// spaceSize 10*2/3 = 6.
	labelSizeY = fontMetrics.getHeight() * 2/3;
	spaceSize = (labelSizeY * 2/3);

	// The title is padded with one space on each side and sits outside a 4-pixel empty margin.
	setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + panelLabelSt + " "), BorderFactory.createEmptyBorder(4,4,4,4)));

	// With no layout manager, child positions come only from the setBounds calls in updateLayout,
	// so any added component not placed there keeps zero size.
	setLayout(null);


	//
	// Buttons
	//
	startButton = new JButton((String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-StartButtonText"));
	startButton.setForeground(globalColorForeground);
	startButton.setBackground(globalColorBackground);
	startButton.setEnabled(true);
	startButton.setVisible(true);
	startButton.addActionListener(this);
	add(startButton);


	step1Button = new JButton((String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-Step1ButtonText"));
	step1Button.setForeground(globalColorForeground);
	step1Button.setBackground(globalColorBackground);
	step1Button.setEnabled(true);
	step1Button.setVisible(true);
	step1Button.addActionListener(this);
	add(step1Button);

	step10Button = new JButton((String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-Step10ButtonText"));
	step10Button.setForeground(globalColorForeground);
	step10Button.setBackground(globalColorBackground);
	step10Button.setEnabled(true);
	step10Button.setVisible(true);
	step10Button.addActionListener(this);
	add(step10Button);

	pauseButton = new JButton((String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-PauseButtonText"));
	pauseButton.setForeground(globalColorForeground);
	pauseButton.setBackground(globalColorBackground);
	pauseButton.setEnabled(false);
	pauseButton.setVisible(true);
	pauseButton.addActionListener(this);
	add(pauseButton);

	stopButton = new JButton((String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-StopButtonText"));
	stopButton.setForeground(globalColorForeground);
	stopButton.setBackground(globalColorBackground);
	stopButton.setEnabled(false);
	stopButton.setVisible(true);
	stopButton.addActionListener(this);
	add(stopButton);


	exitButton = new JButton((String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.replayControlPanel-ExitButtonText"));
	exitButton.setForeground(globalColorForeground);
	exitButton.setBackground(globalColorBackground);
	exitButton.setEnabled(true);
	exitButton.setVisible(true);
	exitButton.addActionListener(this);
	add(exitButton);

	// Places the new buttons at once, so they have a size before the first paint.
	updateLayout();

	return;

    }

    /**
     * Hides the panel and detaches every child before the button fields are nulled; updateLayout
     * must not run again until layoutMake rebuilds them.
     */
    public void layoutDelete() {
	
	//
	// De-allocate All Resources
	//

	setVisible(false);
	removeAll();

	fontMetrics = null;

	panelLabelSt = null;

	exitButton = null;
	pauseButton = null;
	startButton = null;
	step1Button = null;
	step10Button = null;
	stopButton = null;

	return;

    }

    
    private int buttonHorizontalGap = 10;
    private int labelButtonVerticalGap = 20;
    
    public void updateLayout() {
    
	// Row one holds start, pause, stop and exit, each columSpace past the previous button's right
	// edge; the +3 offsets from the insets.
	startButton.setBounds(insets+3, insetsTop+3, (startButton.getPreferredSize()).width, (startButton.getPreferredSize()).height);
	// Example with insets 10, insetsTop 10, columSpace 5 and a start button 60 wide: start sits at
	// x 13 and pause at 13+5+60 = 78. Each x reads the location just set on the previous button,
	// so these calls must stay in this order.
	pauseButton.setBounds((int)startButton.getLocation().getX()+columSpace+(startButton.getPreferredSize()).width, (insetsTop+3), (pauseButton.getPreferredSize()).width, (pauseButton.getPreferredSize()).height);
	stopButton.setBounds((int)pauseButton.getLocation().getX()+columSpace+(pauseButton.getPreferredSize()).width, (insetsTop+3), (stopButton.getPreferredSize()).width, (stopButton.getPreferredSize()).height);
	exitButton.setBounds((int)stopButton.getLocation().getX()+columSpace+(stopButton.getPreferredSize()).width, (insetsTop+3), (exitButton.getPreferredSize()).width, (exitButton.getPreferredSize()).height);

	// Row two starts under the start button. With insetsTop 10, columSpace 5 and a start height of
	// 25, step1 and step10 sit at y 13+5+25 = 43. step10 follows step1 across with the same gap.
	step1Button.setBounds((insets+3), insetsTop+3+columSpace+(startButton.getPreferredSize()).height, (step1Button.getPreferredSize()).width, (step1Button.getPreferredSize()).height);
	step10Button.setBounds((int)step1Button.getLocation().getX()+columSpace+(step1Button.getPreferredSize()).width, insetsTop+3+columSpace+(startButton.getPreferredSize()).height, (step10Button.getPreferredSize()).width, (step10Button.getPreferredSize()).height);

	invalidate();

	return;

    }
    
    /**
     * Each repaint re-runs updateLayout, so the bounds follow any change in the buttons' preferred
     * sizes, such as new text or a new font.
     */
    public void paintComponent(Graphics g) {

	//
	// Paint Border, etc.
	//
	super.paintComponent(g);
	updateLayout();
	return;

    }

    //
    // Event Handlers
    //
    public void actionPerformed(ActionEvent e) {


	// Dispatches by comparing the event source with each button field by identity, and a source
	// matching none of them is ignored. Each branch is a single call into the player, made on the
	// event thread.
	if (e.getSource() == startButton) {
	    replayPlayer.startSession();
	}
	else if (e.getSource() == pauseButton) {
	    replayPlayer.pauseSession();
	}
	else if (e.getSource() == step1Button) {
	    replayPlayer.step1();
	}
	else if (e.getSource() == step10Button) {
	    replayPlayer.step10();
	}
	else if (e.getSource() == stopButton) {
	    replayPlayer.stopSession();
	}
	else if (e.getSource() == exitButton) {
	    replayPlayer.exitSession();
	}


	return;

    }

}
