/*
 * Builds a Swing panel that lists each session of a sequence as a row, under a title, the sequence
 * name and a header row of column labels, with an exit button at the bottom. Callers set the code
 * base, the UI config table, the shared action listener and the sequence data storage, then call
 * doInit; makeLayout reads texts, widths, font and colors from the config table and builds one row
 * panel per entry of the storage's data array. The rows are kept in a vector that updateLayout
 * walks to refresh each row and to decide which start, skip, redo and exit buttons are enabled,
 * from each row's state, sessionRunning and uiEnabled. updateLayout also runs on every repaint,
 * and layoutDelete or close tear the components down.
 */
package com.belsanex.c3fire.client.sequence.ui;

import com.belsanex.c3fire.global.sequence.SequenceConstants;
import com.belsanex.c3fire.global.sequence.SequenceDataStorage;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SequenceControllerPanel extends JPanel{

	/**
	 * Taken from the shared java.util.logging registry by name, so any other code asking for
	 * "InfoLog" or "ErrorLog" gets these same loggers.
	 */
	private Logger infoLog;
	private Logger errorLog;

	/**
	 * Used only as text: its string form is joined directly to "pic/WaterStamp.gif", so it needs a
	 * trailing slash for the image path to join correctly.
	 */
	private URL codeBase;
	/**
	 * Raw table of String keys to String values, used both for look settings and for label texts,
	 * and handed on unchanged to every row panel.
	 */
	private Hashtable configUIHT;
	/**
	 * One listener receives the exit button's events and those of every row panel's buttons.
	 */
	private ActionListener actionListener;
	private SequenceDataStorage sequenceDataStorage;


	//********************************************************************************************
	// Basic Methods


	public void initLoggers(){

		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");

	}


	public void setCodeBase(URL codeBase){
		this.codeBase = codeBase;
	}


	public void setConfigUIHT(Hashtable configUIHT){
		this.configUIHT = configUIHT;
	}


	public void setActionListener(ActionListener actionListener){
		this.actionListener = actionListener;
	}


	/**
	 * Must be set before doInit: makeLayout reads the name and the data array from it, and the row
	 * loop does not catch a null here.
	 */
	public void setSequenceDataStorage(SequenceDataStorage sequenceDataStorage){
		this.sequenceDataStorage = sequenceDataStorage;
	}


	public SequenceControllerPanel(){

		super();
		// Loggers are set up here, before any setter can run, because makeLayout's config readers
		// write to errorLog when a value is missing.
		initLoggers();

	}

	// reads properties and builds the layout
	public void doInit(){
		makeLayout();
	}

	protected void finalize(){
		// Runs when the collector finalizes the panel, so the components are removed even if close
		// was never called.
		closeObject();
	}

	public void close(){
		closeObject();
	}

	private void closeObject(){

		// Components are removed before the references below are dropped, since layoutDelete works
		// on this panel's children.
		layoutDelete();

		actionListener = null;

		codeBase = null;

		configUIHT = null;

		// After this the row vector is null, so the setters and doInit must run again before
		// updateLayout or a repaint can walk the rows.
		sequenceSessionInfoRowPanelVector = null;

		sequenceDataStorage = null;

		errorLog = null;
		infoLog = null;

	}



	//********************************************************************************************
	// Configurable Layout Variables ...

	// main GUI
	private Font mainFont = null;
	/**
	 * Colors stay null when their config value is missing or unreadable; a null background in
	 * Swing means the parent's background is used.
	 */
	private Color mainBackGroundColor;
	private Color mainForeGroundColor;


	private void setMainFont(Hashtable configUIHT){

		try{
			// Always builds a plain-style font; for example MainFontSize "14" gives a 14-point
			// font. A missing or non-numeric size throws, the catch logs it, and mainFont keeps
			// its old value.
			mainFont =  new Font((String) configUIHT.get("MainFontName"), Font.PLAIN, (new Integer((String) configUIHT.get("MainFontSize"))).intValue());

		}catch(Exception e){
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
		}
	}


	private void setMainBackGroundColor(Hashtable configUIHT){

		try{
			// Color.decode reads hex forms such as "#FFFFFF" (white) or decimal text; bad text
			// gives NumberFormatException, while a missing key passes null and lands in the
			// general catch.
			mainBackGroundColor = Color.decode((String) configUIHT.get("MainBackGroundColor"));

		}catch(NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
		}catch(Exception e){
			errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
		}
	}



	private void setMainForeGroundColor(Hashtable configUIHT){

		try{
			mainForeGroundColor = Color.decode((String) configUIHT.get("MainForeGroundColor"));

		}catch(NumberFormatException e){
			errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
		}catch(Exception e){
			errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
		}
	}

	/**
	 * Starts empty, but a missing config key sets it to null, because the cast of a null lookup
	 * succeeds; a JLabel with null text simply shows nothing.
	 */
	public String headLabelSt = "";

	private JLabel headLabel;
	
	public void setHeadLabelSt(Hashtable ht){
		// Unlike the width readers, the text readers swallow every failure without logging.
		try{
			headLabelSt = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-HeadLabelText");
		}catch(Exception e){
		}
	}

	public String sequenceNameLabelSt = "";

	private JLabel sequenceNameLabel;
	
	public void setSequenceNameLabelText(Hashtable ht){
		try{
			sequenceNameLabelSt = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-SequenceNameLabelText");
		}catch(Exception e){
		}
	}

	public String exitButtonSt = "";

	public JButton exitButton;
	
	public void setExitButtonSt(Hashtable ht){
		try{
			exitButtonSt = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-ExitButtonText");
		}catch(Exception e){
		}
	}

	public String numberLabelSt = "";

	private JLabel numberLabel;

	public void setNumberLabelSt(Hashtable ht){
		try{
			numberLabelSt = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-NumberLabelText");
		}catch(Exception e){
		}
	}

	/**
	 * Width in pixels of the number column; 20 stays in force when the key is missing or not an
	 * integer.
	 */
	private int numberLabelWidth = 20;
	
	private void setNumberLabelWidth(Hashtable configUIHT){
		try{
			// The same width is later given to the header label and to each row's number label, so
			// the column lines up from top to bottom.
			numberLabelWidth = (new Integer((String) configUIHT.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-NumberLabelWidth"))).intValue();
		}catch(Exception e){
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-NumberLabelWidth'.");
		}
	}

	public String nameLabelSt = "";

	private JLabel nameLabel;

	public void setNameLabelSt(Hashtable ht){
		try{
			nameLabelSt = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-NameLabelText");
		}catch(Exception e){
		}
	}


	private int nameLabelWidth = 20;

	private void setNameLabelWidth(Hashtable configUIHT){
		try{
			nameLabelWidth = (new Integer((String) configUIHT.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-NameLabelWidth"))).intValue();
		}catch(Exception e){
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-NameLabelWidth'.");
		}
	}


	public String stateLabelSt = "";

	private JLabel stateLabel;

	public void setStateLabelSt(Hashtable ht){
		try{
			stateLabelSt = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-StateLabelText");
		}catch(Exception e){
		}
	}


	private int stateLabelWidth = 20;

	private void setStateLabelWidth(Hashtable configUIHT){
		try{
			stateLabelWidth = (new Integer((String) configUIHT.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-StateLabelWidth"))).intValue();
		}catch(Exception e){
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-StateLabelWidth'.");
		}
	}


	public String startTimeLabelSt = "";

	private JLabel startTimeLabel;

	public void setStartTimeLabelSt(Hashtable ht){
		try{
			startTimeLabelSt = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-StartTimeLabelText");
		}catch(Exception e){
		}
	}


	private int startTimeLabelWidth = 20;

	private void setStartTimeLabelWidth(Hashtable configUIHT){
		try{
			startTimeLabelWidth = (new Integer((String) configUIHT.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-StartTimeLabelWidth"))).intValue();
		}catch(Exception e){
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-StartTimeLabelWidth'.");
		}
	}


	public String logNumberLabelSt = "";

	private JLabel logNumberLabel;

	public void setLogNumberLabelSt(Hashtable ht){
		try{
			logNumberLabelSt = (String) ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-LogNumberLabelText");
		}catch(Exception e){
		}
	}


	private int logNumberLabelWidth = 20;

	private void setLogNumberLabelWidth(Hashtable configUIHT){
		try{
			logNumberLabelWidth =  (new Integer((String) configUIHT.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-LogNumberLabelWidth"))).intValue();
		}catch(Exception e){
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-LogNumberLabelWidth'.");
		}
	}


	/**
	 * Fixed width shared by the header row and every session row; the five column widths are
	 * placed inside it.
	 */
	private int infoRowPanelWidth = 550;

	private void setInfoRowPanelWidth(Hashtable configUIHT){
		try{
			infoRowPanelWidth = (new Integer((String) configUIHT.get("com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-InfoRowPanelWidth"))).intValue();

		}catch(Exception e){
			errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.SequenceControllerPanel-InfoRowPanelWidth'.");
		}
	}


	/**
	 * Rows in the same order as the storage's data array; the enable logic relies on that order to
	 * pick the first unfinished session.
	 */
	public Vector sequenceSessionInfoRowPanelVector = new Vector();

	/**
	 * While true, every row button and the exit button are disabled, whatever the rows' states.
	 */
	private boolean sessionRunning = false;

	public void setSessionRunning(boolean sessionRunning){
		this.sessionRunning = sessionRunning;
	}

	// Layout
	private void makeLayout(){

		// read fonts, colors, texts and widths
		setMainFont(configUIHT);
		// All config is read before any component is built, because the constructors below use
		// these fields.
		setMainBackGroundColor(configUIHT);
		setMainForeGroundColor(configUIHT);
		setHeadLabelSt(configUIHT);
		setSequenceNameLabelText(configUIHT);
		setExitButtonSt(configUIHT);
		setNumberLabelSt(configUIHT);
		setNameLabelSt(configUIHT);
		setStateLabelSt(configUIHT);
		setStartTimeLabelSt(configUIHT);
		setLogNumberLabelSt(configUIHT);
		setNumberLabelWidth(configUIHT);
		setNameLabelWidth(configUIHT);
		setStateLabelWidth(configUIHT);
		setLogNumberLabelWidth(configUIHT);
		setStartTimeLabelWidth(configUIHT);
		setInfoRowPanelWidth(configUIHT);

		// Loaded before the first paint so paintComponent has the image to draw.
		loadWaterStamp(codeBase);

		setFont(mainFont);
		setBackground(mainBackGroundColor);
		setForeground(mainForeGroundColor);

		// Stacks children top to bottom: spacer, title, spacer, sequence name, spacer, header row,
		// spacer, session rows, glue, exit button, spacer.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		add(javax.swing.Box.createRigidArea( new java.awt.Dimension(30,30) ));

		// add head label
		try{
			headLabel = new JLabel(headLabelSt, JLabel.CENTER);
			headLabel.setFont(mainFont);
			headLabel.setBackground(mainBackGroundColor);
			headLabel.setForeground(mainForeGroundColor);
			headLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
			headLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			add(headLabel);
		}catch(Exception e){
			errorLog.warning("Unable to create headLabel");
		}

		add(javax.swing.Box.createRigidArea( new java.awt.Dimension(10,10) ));

		// add label with the sequence name
		try{
			// Text is the configured label, " = ", then the storage's ID name; for label
			// "Sequence" and ID "A" it reads "Sequence = A". A null storage throws here, the catch
			// logs it and the label is left out.
			sequenceNameLabel = new JLabel(sequenceNameLabelSt + " = " + sequenceDataStorage.getIDName() , JLabel.CENTER);
			sequenceNameLabel.setFont(mainFont);
			sequenceNameLabel.setBackground(mainBackGroundColor);
			sequenceNameLabel.setForeground(mainForeGroundColor);
			sequenceNameLabel.setBorder(BorderFactory.createEmptyBorder(10, 10, 5, 10));
			sequenceNameLabel.setAlignmentX(JLabel.CENTER_ALIGNMENT);
			add(sequenceNameLabel);
		}catch(Exception e){
			errorLog.warning("Unable to create sequenceNameLabel");
		}

		add(javax.swing.Box.createRigidArea( new java.awt.Dimension(40,40) ));

		// add label panel
		JPanel labelPanel = new JPanel();
		labelPanel.setFont(mainFont);
		labelPanel.setBackground(mainBackGroundColor);
		labelPanel.setForeground(mainForeGroundColor);
		// Lays the column headers out left to right.
		labelPanel.setLayout(new BoxLayout(labelPanel, BoxLayout.X_AXIS));
		add(labelPanel);

		// add information headline on the top
		numberLabel = new JLabel(numberLabelSt);
		numberLabel.setFont(mainFont);
		numberLabel.setBackground(mainBackGroundColor);
		numberLabel.setForeground(mainForeGroundColor);
		numberLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		// Height comes from the number label after its font is set and is reused for every header
		// label, every row label, and doubled for each row panel.
		int labelHight = numberLabel.getPreferredSize().height;
		// Equal preferred, minimum and maximum sizes pin the width, so BoxLayout neither stretches
		// nor shrinks the column.
		numberLabel.setPreferredSize(new Dimension(numberLabelWidth, labelHight));
		numberLabel.setMinimumSize(new Dimension(numberLabelWidth, labelHight));
		numberLabel.setMaximumSize(new Dimension(numberLabelWidth, labelHight));
		labelPanel.add(numberLabel);

		nameLabel = new JLabel(nameLabelSt);
		nameLabel.setFont(mainFont);
		nameLabel.setBackground(mainBackGroundColor);
		nameLabel.setForeground(mainForeGroundColor);
		nameLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		nameLabel.setPreferredSize(new Dimension(nameLabelWidth, labelHight));
		nameLabel.setMinimumSize(new Dimension(nameLabelWidth, labelHight));
		nameLabel.setMaximumSize(new Dimension(nameLabelWidth, labelHight));
		labelPanel.add(nameLabel);

		stateLabel = new JLabel(stateLabelSt);
		stateLabel.setFont(mainFont);
		stateLabel.setBackground(mainBackGroundColor);
		stateLabel.setForeground(mainForeGroundColor);
		stateLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		stateLabel.setPreferredSize(new Dimension(stateLabelWidth, labelHight));
		stateLabel.setMinimumSize(new Dimension(stateLabelWidth, labelHight));
		stateLabel.setMaximumSize(new Dimension(stateLabelWidth, labelHight));
		labelPanel.add(stateLabel);

		startTimeLabel = new JLabel(startTimeLabelSt);
		startTimeLabel.setFont(mainFont);
		startTimeLabel.setBackground(mainBackGroundColor);
		startTimeLabel.setForeground(mainForeGroundColor);
		startTimeLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		startTimeLabel.setPreferredSize(new Dimension(startTimeLabelWidth, labelHight));
		startTimeLabel.setMinimumSize(new Dimension(startTimeLabelWidth, labelHight));
		startTimeLabel.setMaximumSize(new Dimension(startTimeLabelWidth, labelHight));
		labelPanel.add(startTimeLabel);

		logNumberLabel = new JLabel(logNumberLabelSt);
		logNumberLabel.setFont(mainFont);
		logNumberLabel.setBackground(mainBackGroundColor);
		logNumberLabel.setForeground(mainForeGroundColor);
		logNumberLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		logNumberLabel.setPreferredSize(new Dimension(logNumberLabelWidth, labelHight));
		logNumberLabel.setMinimumSize(new Dimension(logNumberLabelWidth, labelHight));
		logNumberLabel.setMaximumSize(new Dimension(logNumberLabelWidth, labelHight));
		labelPanel.add(logNumberLabel);

		// Pinned to the same width as the rows so the header spans the same columns as the session
		// rows below it.
		labelPanel.setPreferredSize(new Dimension(infoRowPanelWidth, labelHight));
		labelPanel.setMinimumSize(new Dimension(infoRowPanelWidth, labelHight));
		labelPanel.setMaximumSize(new Dimension(infoRowPanelWidth, labelHight));

		add(javax.swing.Box.createRigidArea( new java.awt.Dimension(10,10) ));

		// cycle through sequence data and create all rows
		for(int i = 0; i < sequenceDataStorage.getSequenceDataArray().length; i++){

			// Each row is given the listener, config and its own SequenceData before doInit and
			// layoutMake, and its labels are sized before addLayout.
			SequenceSessionInfoRowPanel sequenceSessionInfoRowPanel = new SequenceSessionInfoRowPanel();

			sequenceSessionInfoRowPanel.setActionListener(actionListener);

			sequenceSessionInfoRowPanel.setConfigUIHT(configUIHT);

			sequenceSessionInfoRowPanel.setSequenceData(sequenceDataStorage.getSequenceDataArray()[i]);

			sequenceSessionInfoRowPanel.doInit();

			sequenceSessionInfoRowPanel.layoutMake();

			// Rows are twice the header height; with a 16-pixel label each row panel is 32 pixels
			// high.
			int infoRowPanelHight = labelHight * 2;

			sequenceSessionInfoRowPanel.setPreferredSize(new Dimension(infoRowPanelWidth, infoRowPanelHight));
			sequenceSessionInfoRowPanel.setMinimumSize(new Dimension(infoRowPanelWidth, infoRowPanelHight));
			sequenceSessionInfoRowPanel.setMaximumSize(new Dimension(infoRowPanelWidth, infoRowPanelHight));

			// Column widths match the header labels, so values line up under their headings.
			sequenceSessionInfoRowPanel.getIdNrLabel().setPreferredSize(new Dimension(numberLabelWidth, labelHight));
			sequenceSessionInfoRowPanel.getIdNrLabel().setMinimumSize(new Dimension(numberLabelWidth, labelHight));
			sequenceSessionInfoRowPanel.getIdNrLabel().setMaximumSize(new Dimension(numberLabelWidth, labelHight));

			sequenceSessionInfoRowPanel.getIdNameLabel().setPreferredSize(new Dimension(nameLabelWidth, labelHight));
			sequenceSessionInfoRowPanel.getIdNameLabel().setMinimumSize(new Dimension(nameLabelWidth, labelHight));
			sequenceSessionInfoRowPanel.getIdNameLabel().setMaximumSize(new Dimension(nameLabelWidth, labelHight));

			sequenceSessionInfoRowPanel.getStateLabel().setPreferredSize(new Dimension(stateLabelWidth, labelHight));
			sequenceSessionInfoRowPanel.getStateLabel().setMinimumSize(new Dimension(stateLabelWidth, labelHight));
			sequenceSessionInfoRowPanel.getStateLabel().setMaximumSize(new Dimension(stateLabelWidth, labelHight));

			sequenceSessionInfoRowPanel.getStartTimeLabel().setPreferredSize(new Dimension(startTimeLabelWidth, labelHight));
			sequenceSessionInfoRowPanel.getStartTimeLabel().setMinimumSize(new Dimension(startTimeLabelWidth, labelHight));
			sequenceSessionInfoRowPanel.getStartTimeLabel().setMaximumSize(new Dimension(startTimeLabelWidth, labelHight));

			sequenceSessionInfoRowPanel.getLogNumberLabel().setPreferredSize(new Dimension(logNumberLabelWidth, labelHight));
			sequenceSessionInfoRowPanel.getLogNumberLabel().setMinimumSize(new Dimension(logNumberLabelWidth, labelHight));
			sequenceSessionInfoRowPanel.getLogNumberLabel().setMaximumSize(new Dimension(logNumberLabelWidth, labelHight));

			sequenceSessionInfoRowPanel.addLayout();

			add(sequenceSessionInfoRowPanel);

			// Kept so updateLayout and the enable logic can reach every row later.
			sequenceSessionInfoRowPanelVector.add(sequenceSessionInfoRowPanel);

		}

		// Takes up spare height so the exit button sits near the bottom when the panel is taller
		// than its content.
		add(javax.swing.Box.createVerticalGlue());

		// add exit button
		exitButton = new JButton(exitButtonSt);
		exitButton.setFont(mainFont);
		exitButton.setBackground(mainBackGroundColor);
		exitButton.setForeground(mainForeGroundColor);
		exitButton.setEnabled(true);
		exitButton.setVisible(true);
		// Shares the listener given to the rows.
		exitButton.addActionListener(actionListener);
		exitButton.setAlignmentX(JButton.CENTER_ALIGNMENT);

		add(exitButton);

		add(javax.swing.Box.createRigidArea( new java.awt.Dimension(50,50) ));

		// Sets the first button states right after the rows exist.
		updateLayout();

	}


	public void updateLayout(){

		// Button states are set first, then each row refreshes what it shows.
		setButtonEnabelState();

		// each row shows its state, start time and log number as they now are
		for(int i = 0; i < sequenceSessionInfoRowPanelVector.size(); i++){
			((SequenceSessionInfoRowPanel) sequenceSessionInfoRowPanelVector.elementAt(i)).updateLayout();
		}

	}

	/**
	 * Clears components and texts but not configUIHT or sequenceDataStorage, so a later doInit can
	 * read the texts again. The row vector is cleared here as well.
	 */
	public void layoutDelete(){

		// makeLayout never calls setVisible(true), so after a rebuild the caller must show the
		// panel again.
		setVisible(false);

		removeAll();

		// Look settings are cleared; doInit reads them again from configUIHT.
		mainBackGroundColor = null;

		mainFont = null;

		mainForeGroundColor = null;

		headLabel = null;
		headLabelSt = null;

		logNumberLabel = null;
		logNumberLabelSt = null;
		nameLabel = null;
		nameLabelSt = null;
		numberLabel = null;
		numberLabelSt = null;

		exitButton = null;
		exitButtonSt = null;

		sequenceNameLabel = null;

		startTimeLabel = null;
		startTimeLabelSt = null;
		stateLabel = null;
		stateLabelSt = null;

		waterStampImage = null;

		// A fresh vector keeps old rows out of the enable logic after a rebuild.
		sequenceSessionInfoRowPanelVector = new Vector();
		
	}

	/**
	 * Worked case, not running, uiEnabled true, states COMPLETED, NOTDONE, NOTDONE: row 0 gets
	 * redo only, row 1 gets start and skip, row 2 gets nothing. States other than the four
	 * constants leave that row's buttons as they were.
	 */
	private void setButtonEnabelState(){

		// cycle through all rows
		boolean someStartButtonEnabled = false;

		// The exit button is set once per row, and the last row's setting wins; with no rows it is
		// left as it was.
		for(int i = 0; i < sequenceSessionInfoRowPanelVector.size(); i++){

			SequenceSessionInfoRowPanel sequenceSessionInfoRowPanel = (SequenceSessionInfoRowPanel) sequenceSessionInfoRowPanelVector.elementAt(i);

			if(sequenceSessionInfoRowPanel != null){

				if(sessionRunning){

					// a running session locks all buttons
					sequenceSessionInfoRowPanel.startButton.setEnabled(false);
					sequenceSessionInfoRowPanel.skipButton.setEnabled(false);
					sequenceSessionInfoRowPanel.redoButton.setEnabled(false);

					// A running session also locks exit until sessionRunning is cleared and the
					// layout is refreshed.
					exitButton.setEnabled(false);

				}else{

					// check state of current session
					if (sequenceSessionInfoRowPanel.sequenceData.getState() == SequenceConstants.STATE_NOTDONE){

						// only the first will be enabled to start
						if(someStartButtonEnabled == false){

							//set to enabled state only if UI enabled
							if(uiEnabled == true){

								// The flag is raised only when the UI is enabled; with uiEnabled
								// false every unfinished row still falls into the branch below, so
								// all of them stay disabled.
								someStartButtonEnabled = true;
								sequenceSessionInfoRowPanel.startButton.setEnabled(true);
								sequenceSessionInfoRowPanel.skipButton.setEnabled(true);

							}else{
								sequenceSessionInfoRowPanel.startButton.setEnabled(false);
								sequenceSessionInfoRowPanel.skipButton.setEnabled(false);
							}

						}else{// disable the rest
							sequenceSessionInfoRowPanel.startButton.setEnabled(false);
							sequenceSessionInfoRowPanel.skipButton.setEnabled(false);
						}
						sequenceSessionInfoRowPanel.redoButton.setEnabled(false);
						// Exit follows uiEnabled whenever no session is running.
						exitButton.setEnabled(uiEnabled);

					}else if (sequenceSessionInfoRowPanel.sequenceData.getState() == SequenceConstants.STATE_SKIPPED){

						//leave disabled state
						sequenceSessionInfoRowPanel.startButton.setEnabled(false);
						sequenceSessionInfoRowPanel.skipButton.setEnabled(false);
						// A finished, skipped or failed session can be redone but not started or
						// skipped again.
						sequenceSessionInfoRowPanel.redoButton.setEnabled(uiEnabled);
						exitButton.setEnabled(uiEnabled);

					}else if (sequenceSessionInfoRowPanel.sequenceData.getState() == SequenceConstants.STATE_ERROR){

						//leave disabled state
						sequenceSessionInfoRowPanel.startButton.setEnabled(false);
						sequenceSessionInfoRowPanel.skipButton.setEnabled(false);
						sequenceSessionInfoRowPanel.redoButton.setEnabled(uiEnabled);
						exitButton.setEnabled(uiEnabled);

					}else if (sequenceSessionInfoRowPanel.sequenceData.getState() == SequenceConstants.STATE_COMPLETED){

						//leave disabled state
						sequenceSessionInfoRowPanel.startButton.setEnabled(false);
						sequenceSessionInfoRowPanel.skipButton.setEnabled(false);
						sequenceSessionInfoRowPanel.redoButton.setEnabled(uiEnabled);
						exitButton.setEnabled(uiEnabled);

					}

				}

			}

		}


	}

	/**
	 * Button states and rows are refreshed on every repaint too, besides the sequence manager's
	 * updateLayout calls when a row's data changes.
	 */
	public void paintComponent(Graphics g) {

		// The superclass paints the background first, so the stamp drawn after it stays visible.
		super.paintComponent(g);

		// update layout
		updateLayout();

		// draw water stamp
		drawWaterStamp(g);

	}


	/**
	 * Changing this does not refresh the buttons by itself; it takes effect at the next
	 * updateLayout or repaint.
	 */
	public boolean uiEnabled = true;

	public void setUIEnabled(boolean enabled){

		try{

			uiEnabled = enabled;

		}catch(Exception e){
			errorLog.warning("Error : " + e.toString());
		}
	}


	private Image waterStampImage;

	// load the water stamp image
	private void loadWaterStamp(URL codeBase){

		URLTools urlTool = new URLTools();
		try{
			// The panel is passed as image observer, so it is asked to repaint as the image data
			// arrives.
			waterStampImage = urlTool.getImage(codeBase + "pic/WaterStamp.gif", this);
		}catch(MalformedURLException e){
			errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"+ codeBase + "pic/WaterStamp.gif" + "'");
		}

	}


	// draws the water stamp in all four corners
	private void drawWaterStamp(Graphics g){

		// With no image the corners stay empty and nothing else changes.
		if(waterStampImage == null){
			return;
		}

		// Inset of each stamp from the panel edges: 25 pixels across, 20 down.
		int hor = 25;
		int ver = 20;

		g.drawImage(waterStampImage, hor, ver, this);

		// Bottom-right corner; in a 600x400 panel with a 50x40 image it is drawn at x = 600 - 50 -
		// 25 = 525, y = 400 - 40 - 20 = 340. Image.getWidth and getHeight return -1 until the size
		// is known.
		g.drawImage(waterStampImage, getWidth() - waterStampImage.getWidth(this) - hor, getHeight() - waterStampImage.getHeight(this) - ver, this);

		// Bottom-left corner.
		g.drawImage(waterStampImage, hor, getHeight() - waterStampImage.getHeight(this) - ver, this);

		// Top-right corner.
		g.drawImage(waterStampImage, getWidth() - waterStampImage.getWidth(this) - hor, ver, this);

	}


}
