/*
 * Swing panel that lets the user pick a log directory and start or stop the fire calculation run
 * by its manager. The manager sets the config tables, code base and itself, then calls doInit,
 * which initialises the inherited base panel, registers back with the manager and builds the
 * layout from texts looked up in the UI table with English defaults. Browse stores a chosen
 * directory and shows it in a label; OK disables itself and browse, enables Stop and passes the
 * directory to the manager; Stop clears the calculation's loop flag. The manager re-enables OK and
 * browse and disables Stop when the run ends.
 */
package com.belsanex.c3fire.analysis.logFile.fireCalculation.ui;

import com.belsanex.c3fire.analysis.logFile.fireCalculation.FireCalculationMgr;
import com.belsanex.c3fire.analysis.logFile.ui.LogFileBasePanel;
import com.belsanex.c3tool.tools.FileTools;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Title: FireCalculationPanel.
 * Description: This class contains the panel with the buttons and so on to handle the fire calculation.
 */
public class FireCalculationPanel extends LogFileBasePanel implements ActionListener  {


	//Loggers
	private transient Logger						errorLog;			//Error log.
	private transient Logger						traceLog;			//Trace log, to trace program.
	private transient Logger						infoLog;			//Info log.
	
	/**
	 * logging
	 */
	public	 void					initLoggers () {
		
		// Same shared named loggers as the manager; called from the constructor so errorLog is set
		// before doInit passes it to the base panel.
		infoLog	 = Logger.getLogger ("InfoLog" );
		errorLog = Logger.getLogger ("ErrorLog" );
	}


	
	//Hold the latest created objects
	private 	 FileTools		fileTool				= new FileTools ();
	/**
	 * Set by the manager before doInit; doInit, the OK button and the Stop button all call through
	 * it.
	 */
	private		 FireCalculationMgr	fireCalculationMgr		 ;

	//components
	protected 	 String			uiTextHeadLabel1			;
	private 	 JLabel			headLabel2			;
	protected 	 String			uiTextHeadLabel2			;
	protected 	 String			uiTextLogFileDirectoryLabelStart  ;	

	//parameters
	public  void			setFireCalculationMgr		(FireCalculationMgr fireCalculationMgr) {this.fireCalculationMgr				= fireCalculationMgr;		}
	
	/**
	 * Constructors
	 */
	public FireCalculationPanel () {
		initLoggers();
		}
	
	/**
	 * public method
	 */
	public void	  	doInit							 () {
		// The base setup runs before registration and layout; fireCalculationMgr must already be
		// set, or the registration call that follows throws a NullPointerException.
		super.doInit( traceLog, errorLog);
		
		//report to FireCalculationMgr that FireCalculationPanel is created
		fireCalculationMgr.setFireCalculationPanel( this );	
		
		layoutMake();
		repaint();
	}

	public void close () {
		super.close();
		return;
	}

	
	
	//texts for gui 
	private void			parseUITextHeadLabel1					(Hashtable configHT){
		
		// Any failed lookup, including a null table or a non-String value, is logged through
		// errorLog; a null, empty or literal null result falls back to the English prompt.
		try {uiTextHeadLabel1 = (String)(configHT.get ("com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-HeadLabel1"));}
				
		catch ( NumberFormatException e ){ 
			errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-HeadLabel1" + "' in language config file.");
		}catch ( Exception ex ){ 											  
			errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-HeadLabel1" + "' in language config file.");
		}
		if (uiTextHeadLabel1 == null || uiTextHeadLabel1.length() == 0 || uiTextHeadLabel1.equalsIgnoreCase("null")) {
			uiTextHeadLabel1 = ("Select directory containing desired log files" + "");
		}
	}
	
	private void			parseUITextHeadLabel2					(Hashtable configHT){
		
		// Same lookup pattern, but the fallback is an empty string, so the second heading shows
		// nothing unless the UI table supplies a text.
		try {uiTextHeadLabel2 = (String)(configHT.get ("com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-HeadLabel2"));}
				
		catch ( NumberFormatException e ){ 
			errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-HeadLabel2" + "' in language config file.");
		}catch ( Exception ex ){ 											  
			errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-HeadLabel2" + "' in language config file.");
		}
		if (uiTextHeadLabel2 == null || uiTextHeadLabel2.length() == 0 || uiTextHeadLabel2.equalsIgnoreCase("null")) {
			uiTextHeadLabel2 = ("" + "");
		}
	}


	private void			parseUITextLogFileDirectoryLabelStart		(Hashtable configHT){
		
		// Supplies the prefix that updateLogFileDirectoryLabelText puts before the path,
		// defaulting to Log File Directory.
		try {uiTextLogFileDirectoryLabelStart = (String)(configHT.get ("com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-LogFileDirectoryLabelStart"));}
		catch ( NumberFormatException e ){ 
			errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-LogFileDirectoryLabelStart" + "' in language config file.");
		}catch ( Exception ex ){ 											  
			errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-LogFileDirectoryLabelStart" + "' in language config file.");
		}
		if (uiTextLogFileDirectoryLabelStart == null || uiTextLogFileDirectoryLabelStart.length() == 0 || uiTextLogFileDirectoryLabelStart.equalsIgnoreCase("null")) {
			uiTextLogFileDirectoryLabelStart = ("Log File Directory" + "");
		}
	}
	
	//The LogFileDirectory Label and button
	private			 String			logFileDirectoryLabelText   = "";
	private			 JLabel			logFileDirectoryLabel		  ;
	private			 JButton		browseLogFileDirectoryButton  ; 	

	/**
	 * Starts from the general config table, changes only when the browse dialog is approved, and
	 * is what OK sends to the manager; it stays null if no directory was configured or chosen.
	 */
	private 		 String			logFileDirectoryPath ;		//The path to the directory with the files

	private void			setLogFileDirectoryPath		(String inDir ){this.logFileDirectoryPath = inDir; }
	private String			getLogFileDirectoryPath		(){return this.logFileDirectoryPath; }

	
	
	
	/**
	 * Hashtable.get returns null for a missing key, so an absent setting leaves the path null; a
	 * null table throws, the exception is ignored and the path keeps its previous value.
	 */
	private void			parseLogFileDirectoryPath				(Hashtable ht)		{
		
		try {logFileDirectoryPath		   	= (String) ht.get( "Analysis_LogFileCalculationDirectory"			 );}
		catch ( Exception ex ){ 											  
		}
	}
	
	/**
	 * Joins prefix and path with two spaces, an equals sign and two spaces, e.g. prefix Log File
	 * Directory and path /data/logs give Log File Directory  =  /data/logs; a null path or one
	 * spelled null in any case keeps only the prefix and separator. It sets the label text, so it
	 * may only run after layoutMake has created logFileDirectoryLabel.
	 */
	public void		updateLogFileDirectoryLabelText ()	{
		if (logFileDirectoryPath!=null && !logFileDirectoryPath.equalsIgnoreCase ("null") ) {
			logFileDirectoryLabelText = uiTextLogFileDirectoryLabelStart + "  =  " + logFileDirectoryPath;
		} else {
			logFileDirectoryLabelText = uiTextLogFileDirectoryLabelStart + "  =  ";
		}
		logFileDirectoryLabel.setText (logFileDirectoryLabelText);			
	}
	
	//buttons for gui 
	private			 JPanel			buttonPanel;		//For the two buttons
	private			 JButton		okButton;			//Ok
	protected 		 String			uiTextOKButton;
	private			 JButton		stopButton;			//Stop
	protected 		 String			uiTextStopButton;
	
	//Functions for parsing the texts and initializing the gui display _________________________________________________________
	private void		parseUITextOKButton						(Hashtable configUIHT){
		
		// Default caption Calculate Fire is used when the UI table has no usable value.
		try {uiTextOKButton = (String)(configUIHT.get ("com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-OKButton"));}
		catch ( NumberFormatException e ){ 
			errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-OKButton" + "' in language config file.");
		}catch ( Exception ex ){ 											  
			errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-OKButton" + "' in language config file.");
		}
		if (uiTextOKButton == null || uiTextOKButton.length() == 0 || uiTextOKButton.equalsIgnoreCase("null")) {
			uiTextOKButton = ("Calculate Fire" + "");
		}
	}

	private void		parseUITextStopButton					(Hashtable configUIHT){
		
		// Default caption is Stop.
		try {uiTextStopButton = (String)(configUIHT.get ("com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-StopButton"));}
				
		catch ( NumberFormatException e ){ 
			errorLog.severe("Unable to decode valuepair '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-StopButton" + "' in language config file.");
		}catch ( Exception ex ){ 											  
			errorLog.severe("Unable to get variable '" + "com.belsanex.c3fire.analysis.logFile.fireCalculation" + ".ui" + ".FireCalculationPanel" + "-StopButton" + "' in language config file.");
		}
		if (uiTextStopButton == null || uiTextStopButton.length() == 0 || uiTextStopButton.equalsIgnoreCase("null")) {
			uiTextStopButton = ("Stop" + "");
		}
	}


	
	//Functions for parsing the texts and initializing the gui display _________________________________________________________
    public void layoutMake(){

		//set basic parameters
		super.layoutMake();
		
		// Everything is built inside one try: an exception at any step is logged, and since all
		// add calls come at the end, an early failure leaves the panel without these components.
		try{
			//create a headLabel1 and describe what to do in header
			parseUITextHeadLabel1			( this.configUIHT );
			JLabel			headLabel1		= new JLabel ( uiTextHeadLabel1 );
			headLabel1.setBackground 	( globalColorBackground );
			headLabel1.setForeground	( globalColorForeground );
			headLabel1.setFont			( globalFont );
			headLabel1.setAlignmentX(JLabel.CENTER_ALIGNMENT);

			parseUITextHeadLabel2		( this.configUIHT );
			headLabel2 					= new JLabel ( uiTextHeadLabel2 );
			headLabel2.setBackground 	( globalColorBackground );
			headLabel2.setForeground	( globalColorForeground );
			headLabel2.setFont			( globalFont );
			headLabel2.setAlignmentX(JLabel.CENTER_ALIGNMENT);

			//Log File Directory Button
			parseUITextLogFileDirectoryLabelStart	( this.configUIHT );
			
			parseLogFileDirectoryPath				( this.configHT );
			// Created with the empty initial text; updateLogFileDirectoryLabelText fills in prefix
			// and path once the row is assembled.
			logFileDirectoryLabel = new JLabel		( logFileDirectoryLabelText );
			logFileDirectoryLabel.setBackground 	( globalColorBackground );
			logFileDirectoryLabel.setForeground		( globalColorForeground );
			logFileDirectoryLabel.setFont			( globalFont );
					
			browseLogFileDirectoryButton	= new JButton 	( globalTextButtonBrowse ); 	
			browseLogFileDirectoryButton.setBackground (globalColorBackground);
			browseLogFileDirectoryButton.setForeground (globalColorForeground);
			browseLogFileDirectoryButton.setFont(globalFont);

			browseLogFileDirectoryButton.setSize (browseLogFileDirectoryButton.getPreferredSize().width, browseLogFileDirectoryButton.getPreferredSize().height);				
			// The panel itself listens to this button, OK and Stop; actionPerformed tells them
			// apart by event source.
			browseLogFileDirectoryButton.addActionListener (this); 
			browseLogFileDirectoryButton.setEnabled (true); 

			JPanel logFileDirectoryPanel  = new JPanel();
			logFileDirectoryPanel.setLayout(new BoxLayout(logFileDirectoryPanel, BoxLayout.X_AXIS));
			logFileDirectoryPanel.setBackground (globalColorBackground);
			logFileDirectoryPanel.add(logFileDirectoryLabel);
			// A 30-pixel horizontal gap separates the directory text from the browse button.
			logFileDirectoryPanel.add(Box.createRigidArea (new Dimension (30, 0)));
			logFileDirectoryPanel.add(browseLogFileDirectoryButton);
			
			updateLogFileDirectoryLabelText();;
			//----------------------------------------------------------------
			//buttons
			//----------------------------------------------------------------
			//Create buttons
			parseUITextOKButton (this.configUIHT);
			okButton = new JButton ( uiTextOKButton );
			okButton.setBackground ( globalColorBackground );
			okButton.setForeground ( globalColorForeground );
			okButton.setFont(  globalFont );
			okButton.setSize (okButton.getPreferredSize().width, okButton.getPreferredSize().height);				
			okButton.addActionListener (this); 
			okButton.setEnabled (true);
			
			//Create buttons
			parseUITextStopButton (this.configUIHT);
			stopButton = new JButton ( uiTextStopButton );
			stopButton.setBackground ( globalColorBackground );
			stopButton.setForeground ( globalColorForeground );
			stopButton.setFont(  globalFont );
			stopButton.setSize (stopButton.getPreferredSize().width, stopButton.getPreferredSize().height);				
			stopButton.addActionListener (this); 
			// Both OK and Stop start enabled; afterwards they change only through actionPerformed
			// and the manager's calls to setOkEnabeled and setStopEnabeled.
			stopButton.setEnabled (true);

			//Create panel with buttons inside
			buttonPanel = new JPanel(); //use BoxLayout along the X axis
			buttonPanel.setBackground 	( globalColorBackground );
			buttonPanel.setForeground	( globalColorForeground );
			buttonPanel.setFont			( globalFont );
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			buttonPanel.add(okButton);
			buttonPanel.add(Box.createRigidArea (new Dimension (20, 0)));
			buttonPanel.add(stopButton);
			
			//----------------------------------------------------------------
			//compile the components
			//----------------------------------------------------------------
			//Set the panel's layout manager to BoxLayout. The panel's components will be laid out along the Y axis, from top to bottom.
		    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		    // 20-pixel empty margin on every side; the column then stacks heading, 10-pixel gap,
		    // second heading, 30-pixel gap, directory row, 30-pixel gap and the button row.
		    setBorder(BorderFactory.createEmptyBorder(20, 20, 20, 20));

			//Add the components to this panel
			add(headLabel1);
		    add(Box.createRigidArea (new Dimension (0, 10)));
			add(headLabel2);
		    add(Box.createRigidArea (new Dimension (0, 30)));			

			add(logFileDirectoryPanel);			
		    add(Box.createRigidArea (new Dimension (0, 30)));
			add(buttonPanel);

			repaint();

		} catch (Exception ex){ 
			errorLog.severe ("Error: " + ex.toString());
		}
	}

	public void updateLayout(){
		validate();
		invalidate();		
	}

	public void paintComponent (Graphics g){
		super.paintComponent(g);			//parent paint
		// Runs on every paint, so the layout is validated each time the panel is drawn.
		updateLayout();
	}
	
	/**
	 * OK and browse are always switched together, so the directory cannot be changed from this
	 * panel while OK is off. Both buttons must exist, so this only works after layoutMake has
	 * built them.
	 */
	public void setOkEnabeled( boolean enabeled){
		okButton.setEnabled (enabeled);
		browseLogFileDirectoryButton.setEnabled (enabeled);
	}


	public void setStopEnabeled( boolean enabeled){
		stopButton.setEnabled (enabeled);
	}


	//buttons for gui 
	public  void	actionPerformed	(ActionEvent	event){
	
		// The source is compared against the three buttons built in layoutMake; events from any
		// other source match no branch and are ignored.
		if 		(event.getSource().equals (browseLogFileDirectoryButton)) 	{												
			//Set up the file chooser
			JFileChooser fileChooser = new JFileChooser();

			//Start in the current log file directory if there is one
			if (this.logFileDirectoryPath != null && this.logFileDirectoryPath.length() > 0) {
				fileChooser.setCurrentDirectory(new File (this.logFileDirectoryPath));	
			}

			fileChooser.setDialogTitle("Set input directory");
			fileChooser.setApproveButtonText("Set Directory");
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);
			// Only directories can be picked, because the chosen path is handed to the manager as
			// the input directory for the session walk.
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonToolTipText("Set input directory");

			//only take the selection when the user approved it
			if (fileChooser .showOpenDialog(this) == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null) {
				// The label is refreshed straight away so it shows the path that OK will send.
				this.logFileDirectoryPath = fileChooser.getSelectedFile().toString();
				updateLogFileDirectoryLabelText ();
			}
		} else if (event.getSource().equals (okButton)) 	{											
		
			//disable ok button
			okButton.setEnabled (false);
			
			//disable browser file select
			browseLogFileDirectoryButton.setEnabled (false);

			//enable stop button
			stopButton.setEnabled (true);
			
			//request output file generation
			fireCalculationMgr.requestLogFileGeneration (this.logFileDirectoryPath);

		} else if (event.getSource().equals (stopButton)) 	{

			//disable stop button; the manager enables OK and browse again when the walk has ended
			stopButton.setEnabled (false);

			//the walk stops before the next session
			fireCalculationMgr.getFireCalculation().doLogFileCalculationLoop = false;
		} 
	}
	
}
