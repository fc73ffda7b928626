package com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui;

import com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.AdaptViewMgr;
import com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapAnalysisBasePanel;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3fire.ui.fire.ui.FirePalettePanel;
import com.belsanex.c3fire.ui.map.ui.MapPanel;
import com.belsanex.c3fire.ui.map.ui.MapPointerPositionPanel;
import com.belsanex.c3fire.ui.object.ui.ObjectPalettePanel;
import com.belsanex.c3fire.ui.symbol.ui.SymbolPalettePanel;
import com.belsanex.c3fire.ui.unit.ui.UnitPalettePanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.LoggaSoftIcon;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.MenuComponent;
import java.awt.Point;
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
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.plaf.basic.BasicArrowButton;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This panel builds a three-part vertical layout: file selection and an OK button at the top, a
 * freely positioned map area in the middle, and a log text area at the bottom. It is also the
 * ActionListener for its own buttons. Every position and size comes from the UI XML and language
 * tables of the superclass, and parse failures are reported through configCheckOutput instead of
 * being thrown.
 */
public class AdaptViewPanel extends MapAnalysisBasePanel implements ActionListener {
	
	// -------- Loggers -------------------------------------------
    
    private void initLoggers() {
    	// assign the shared info and error loggers
        infoLog = Logger.getLogger("InfoLog");
        // Both loggers are named globally, so every class using these names shares the same
        // handlers.
        errorLog = Logger.getLogger("ErrorLog");  
    }
    
    // -------- Tools -------------------------------------------
    
	/** Common FileTools */
	private FileTools fileTool = new FileTools();
	
	// -------- Adapt view manager ---------------------------------------
	
	/** Adapt view manager */
	private AdaptViewMgr adaptViewMgr;

	/** set methods */
	public void setAdaptViewMgr(AdaptViewMgr adaptViewMgr)		{ this.adaptViewMgr = adaptViewMgr; }
	
	// -------- General ------------------------------------------------------
	
	/** Top splitt panel */
	private JSplitPane topAndMapSplitPanel;
	
	// -------- Constructor ------------------------------------------------------------------------

	/** constructor */
	public AdaptViewPanel() { 
		
	    // initiate loggers
		initLoggers();

	} // end Constructor
	
	// -------- Init --------------------------------------------------------------------------------------------
	
    public void doInit() {
    	
    	// run super
    	super.doInit();
    	
   		// layout
		layoutMake();
		
		// force repaint
		repaint();
		
    } // end doInit 
    
	// -------- Close --------------------------------------------------------------------------------------------
	
    public void close() {
    	
    	// Only the superclass cleanup runs. The panels added from outside stay in the map
    	// components panel.
    	super.close();
    	
    } 
	
	// -------- General ------------------------------------------------------------------------------------------

	/** 
	 * make layout
	 */
	protected void layoutMake() {
		
		// The superclass layout runs first. It is assumed to provide configUIXMLDoc, configHT,
		// configLanguageHT and the global colours and font used below.
		super.layoutMake();

		// run this inside a try statement
		try {
			
			// ----- Parse positions -------------------------------------------------------
			
			// top and map splitt panel position
			parseTopAndMapSplitPanelPos(configUIXMLDoc);
			
			// map and bottom splitt panel position
			parseMapAndBottomSplitPanelPos(configUIXMLDoc);
			
			// ----- Make panes ------------------------------------------------------------
			
			// top pane
			creatTopPanel(); 
			
			// map panel
			createMapComponentsPanel();
			
			// bottom pane
			creatBottomPanel(); 
	
			// ----- Assemble panes --------------------------------------------------------
			
			// set border layout
			BorderLayout mainBorderLayout = new BorderLayout();
			
			// set border layout in parent
			setLayout(mainBorderLayout);
			
			// set border
			setBorder(BorderFactory.createEmptyBorder(5,10,10,10));
	
			// top and map splitt panel
			topAndMapSplitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT,topPanel,mapComponentsPanelScroll);
			// One-touch arrows let the user collapse a pane entirely. The zero minimum sizes set
			// on the child panels allow this.
			topAndMapSplitPanel.setOneTouchExpandable(true);
			// The parse methods must run before this line because the split panes read the parsed
			// values only at construction time. The position is in pixels from the top of the
			// split.
			topAndMapSplitPanel.setDividerLocation(topAndMapSplitPanelPos);
			
			// map and bottom splitt panel
			mapAndBottomSplitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT,topAndMapSplitPanel,bottomPanel);
			mapAndBottomSplitPanel.setOneTouchExpandable(true);
			mapAndBottomSplitPanel.setDividerLocation(mapAndBottomSplitPanelPos);
	
			// ----- Add ---------------------------------------------------------------------
			
			// add splitt panel
			add("Center",mapAndBottomSplitPanel);
	
			// repaint all
			repaint();
			
		} // end try
		catch (Exception e) { errorLog.severe(new String(new StringBuffer("Error: ").append(e.toString()))); }
				
	} // end layoutMake

	// -------- Top and map splitt panel ---------------------------------------------------------------------------------------
	
	/** Value of JSplitPane divider location */
	private int topAndMapSplitPanelPos = -1;
	
	/** 
	 * parse position of if top and map splitt panel.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseTopAndMapSplitPanelPos(Document configUIXMLDoc) {
		
		// get position first in string
		String posSt = "";
		
		// Takes the first AdapWindowLayout element and its first SplitterOne child. If either is
		// absent, item(0) returns null and the chained call throws, which the empty catch absorbs.
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapWindowLayout").item(0)).
					getElementsByTagName("AdapWindowLayout-SplitterOne").item(0)).getAttribute("Pos");
			
			// get locations
			topAndMapSplitPanelPos = new Integer(posSt).intValue();

		} // end try
		catch (Exception e) {}
		
		// get errors
		if (topAndMapSplitPanelPos == -1) {
			// Falls back to 0, which places the divider at the very top of the split. An explicit
			// "-1" in the config is also reported here.
			topAndMapSplitPanelPos = 0; 	// give the pos at least a value
			String st = "Error while parsing attribute AdapWindowLayout-SplitterOne Pos in AdapWindowLayout." +
					"\r\n" +
					"    <AdapWindowLayout ..." + "\r\n" + 
					"        <AdapWindowLayout-SplitterOne ..." + "\r\n" + 
					"            Pos = \"" + posSt + "\"" + "\r\n";
			// The error goes to the config check output rather than the log, so layout continues
			// with the fallback position.
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseTopAndMapSplitPanelPos

	// -------- Map and bottom splitt panel ---------------------------------------------------------------------------------------
	
	/** the map and bottom 2 splitt panel */
	private JSplitPane mapAndBottomSplitPanel;
	
	/** Value of map and bottom 2 splitt panel position */
	private int mapAndBottomSplitPanelPos = -1;
	
	/** 
	 * parse position of if map and bottom splitt panel.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseMapAndBottomSplitPanelPos(Document configUIXMLDoc) {
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapWindowLayout").item(0)).
					getElementsByTagName("AdapWindowLayout-SplitterTwo").item(0)).getAttribute("Pos");
			
			// get locations
			mapAndBottomSplitPanelPos = new Integer(posSt).intValue();
			
		} // end try
		catch (Exception e) {}
		
		// get errors
		if (mapAndBottomSplitPanelPos == -1) {
			// Falls back to 0, the same as the first splitter, so the bottom split starts with its
			// divider at the top.
			mapAndBottomSplitPanelPos = 0; // give the pos at least a value
			String st = "Error while parsing attribute AdapWindowLayout-SplitterOne Pos in AdapWindowLayout." +
					"\r\n" +
					"    <AdapWindowLayout ..." + "\r\n" + 
					"        <AdapWindowLayout-SplitterTwo ..." + "\r\n" + 
					"            Pos = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseMapAndBottomSplitPanelPos
	
    /**
     * layoutUpdate
     */
    public void layoutUpdate() {
		// update window
		validate();
		// Validates now and then marks the panel invalid again, so the next validation pass lays
		// it out anew.
		invalidate();
    }

    /**
     * syncNativeScreen
     */
    public void syncNativeScreen() {
		// Flushes pending drawing in the native toolkit, so the screen reflects the latest
		// painting.
		getToolkit().sync();
    }
   
    /**
     * paint
     */
    public void paintComponent (Graphics g) {
    	super.paintComponent(g);
    	// Called on every paint, so each repaint triggers the validate and invalidate pair of
    	// layoutUpdate.
    	layoutUpdate();
    }
    
    // -------- Free ---------------------------------------------------------------------------------------    
    
    /** Enabled state of the buttons */
    private boolean enabeled = true;
	

	// -------- Top panel ---------------------------------------------------------------------------------------

	/** Top Pane */
	private JPanel topPanel;
    
	/** 
	 * set enabled buttons
	 *
	 * @param enabeled boolen value
	 */
    public void setEnabeled(boolean enabeled) {
    	
    	// -------- set enabled ---------------------------------------------------------------
    	
    	this.enabeled = enabeled; // save it first
    	
    	// -------- Button --------------------------------------------------------------------
    
    	browseLogFileButton.setEnabled(enabeled);
    	// The saved flag is stored before the buttons are toggled. The text fields are not
    	// disabled and stay editable while a dialog is open.
    	browseBackgroundImageFileButton.setEnabled(enabeled);
    	browseMapImageDirectoryButton.setEnabled(enabeled);
    	okButton.setEnabled(enabeled);
    } // end setEnabled
	
    /** make top panel */
	private void creatTopPanel() {
		
		// start to make labels fields and buttons
	
		// -------- Logfile -----------------------------------------------------------------
		
		// parse logFilePathAndName
		parseLogFilePathAndName(configHT);
		
		// parse UITextSelectLogFileTitle from language file
		parseUITextSelectLogFileTitle(configLanguageHT);
		
		// parse UITextLogFileLabelStart from language file
		parseUITextLogFileLabelStart(configLanguageHT);
		
		// make log file label
		logFileLabel = 
			new JLabel(uiTextLogFileLabelStart);
		logFileLabel.setBackground(globalColorBackground);
		logFileLabel.setForeground(globalColorForeground);
		logFileLabel.setFont(globalFont);

		// logFileTextField textfield
		logFileTextField = new JTextField(logFilePathAndName);
		logFileTextField.setBackground(globalColorBackground);
		logFileTextField.setForeground(globalColorForeground);
		logFileTextField.setFont(globalFont);
		
		// log location Browse folder button
		browseLogFileButton = new BasicArrowButton(BasicArrowButton.SOUTH);
		browseLogFileButton.setBackground(globalColorBackground);
		browseLogFileButton.setForeground(globalColorForeground);
		browseLogFileButton.setFont(globalFont);
		// A fixed 50 by 50 size is used, so the layout cannot stretch or shrink this button.
		Dimension browseLogFileButtonSize = new Dimension(50,50); // set limits
		browseLogFileButton.setSize(browseLogFileButtonSize); // set limits
		browseLogFileButton.setMaximumSize(browseLogFileButtonSize); // set limits, so the layout works propable
		browseLogFileButton.setMinimumSize(browseLogFileButtonSize); // set limits, so the layout works propable		
		browseLogFileButton.addActionListener(this);
		browseLogFileButton.setEnabled(true);
		
		// -------- Background image -----------------------------------------------------------------
		
		// parse backgroundImageFilePathAndName
		parseBackgroundImageFilePathAndName(configHT);
		
		// parse UITextSelectBackgroundImageFileTitle from language file
		parseUITextSelectBackgroundImageFileTitle(configLanguageHT);
		
		// parse UITextBackgroundImageFileLabelStart from language file
		parseUITextBackgroundImageFileLabelStart(configLanguageHT);
		
		// make background image label
		backgroundImageFileLabel = 
			new JLabel(uiTextBackgroundImageFileLabelStart);
		backgroundImageFileLabel.setBackground(globalColorBackground);
		backgroundImageFileLabel.setForeground(globalColorForeground);
		backgroundImageFileLabel.setFont(globalFont);

		// backgroundImage fileTextField textfield
		backgroundImageFileTextField = new JTextField(backgroundImageFilePathAndName);
		backgroundImageFileTextField.setBackground(globalColorBackground);
		backgroundImageFileTextField.setForeground(globalColorForeground);
		backgroundImageFileTextField.setFont(globalFont);
		
		// backgroundImage location Browse folder button
		browseBackgroundImageFileButton = new BasicArrowButton(BasicArrowButton.SOUTH);
		browseBackgroundImageFileButton.setBackground(globalColorBackground);
		browseBackgroundImageFileButton.setForeground(globalColorForeground);
		browseBackgroundImageFileButton.setFont(globalFont);
		// These preferred-size calls run before the button is shown, so the size they give comes
		// from the look and feel defaults.
		browseBackgroundImageFileButton.setSize(browseBackgroundImageFileButton.getPreferredSize().width, browseBackgroundImageFileButton.getPreferredSize().height);
		browseBackgroundImageFileButton.addActionListener(this);
		browseBackgroundImageFileButton.setEnabled(true);

		// JPanel
		JPanel backgroundImageFilePanel = new JPanel();
		
		// use BoxLayout horizontal
		backgroundImageFilePanel.setLayout(new BoxLayout(backgroundImageFilePanel,BoxLayout.X_AXIS));
		backgroundImageFilePanel.setBackground(globalColorBackground);
		
		// add components
		backgroundImageFilePanel.add(backgroundImageFileLabel);
		// A 30 pixel rigid gap separates the label from the button in this row.
		backgroundImageFilePanel.add(Box.createRigidArea(new Dimension(30,0)));
		backgroundImageFilePanel.add(browseBackgroundImageFileButton);
		
		// -------- MapImage -----------------------------------------------------------------
		
		// parse mapImageDirectoryPathAndName
		parseMapImageDirectoryPathAndName(configHT);
		
		// parse UITextSelectMapImageDirectoryTitle from language file
		parseUITextSelectMapImageDirectoryTitle(configLanguageHT);
		
		// parse UITextMapImageDirectoryLabelStart from language file
		parseUITextMapImageDirectoryLabelStart(configLanguageHT);
		
		// make MapImage label
		mapImageDirectoryLabel = 
			new JLabel(uiTextMapImageDirectoryLabelStart);
		mapImageDirectoryLabel.setBackground(globalColorBackground);
		mapImageDirectoryLabel.setForeground(globalColorForeground);
		mapImageDirectoryLabel.setFont(globalFont);

		// mapImage fileTextField textfield
		mapImageDirectoryTextField = new JTextField(mapImageDirectoryPathAndName);
		mapImageDirectoryTextField.setBackground(globalColorBackground);
		mapImageDirectoryTextField.setForeground(globalColorForeground);
		mapImageDirectoryTextField.setFont(globalFont);
		
		// mapImage location Browse folder button
		browseMapImageDirectoryButton = new BasicArrowButton(BasicArrowButton.SOUTH);
		browseMapImageDirectoryButton.setBackground(globalColorBackground);
		browseMapImageDirectoryButton.setForeground(globalColorForeground);
		browseMapImageDirectoryButton.setFont(globalFont);
		browseMapImageDirectoryButton.setSize(browseMapImageDirectoryButton.getPreferredSize().width, browseMapImageDirectoryButton.getPreferredSize().height);
		// Capping the maximum size stops the horizontal BoxLayout from stretching the arrow
		// button.
		browseMapImageDirectoryButton.setMaximumSize(new Dimension(browseMapImageDirectoryButton.getPreferredSize().width, browseMapImageDirectoryButton.getPreferredSize().height));
		browseMapImageDirectoryButton.addActionListener(this);
		browseMapImageDirectoryButton.setEnabled(true);

		// JPanel
		JPanel mapImageDirectoryPanel = new JPanel();
		
		// use BoxLayout horizontal
		mapImageDirectoryPanel.setLayout(new BoxLayout(mapImageDirectoryPanel,BoxLayout.X_AXIS));
		mapImageDirectoryPanel.setBackground(globalColorBackground);
		
		// add components
		mapImageDirectoryPanel.add(mapImageDirectoryLabel);
		mapImageDirectoryPanel.add(Box.createRigidArea(new Dimension(30,0)));
		mapImageDirectoryPanel.add(browseMapImageDirectoryButton);


		// -------- Selection panel -----------------------------------------------------------------
		
		// make selection panel
		JPanel selectionPanel = new JPanel();
		selectionPanel.setBackground(globalColorBackground);
		selectionPanel.setForeground(globalColorForeground);
		selectionPanel.setFont(globalFont);
		// One constraints object is reused for every cell, so any field left unchanged carries
		// over to the next component. Order matters when editing these blocks.
		GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		selectionPanel.setLayout(gridBagLayout);		
		
		// ----- Label ------------------------------
		
		// add logfileLabel
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// Each label spans two columns, so it sits over both its text field and its browse button.
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(0,0,3,0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagLayout.setConstraints(logFileLabel,gridBagConstraints);
		selectionPanel.add(logFileLabel);
		
		// add backgroundImage
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(0,0,3,0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagLayout.setConstraints(backgroundImageFileLabel,gridBagConstraints);
		selectionPanel.add(backgroundImageFileLabel);
		
		// add mapimage
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.insets = new Insets(0,0,3,0);
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagLayout.setConstraints(mapImageDirectoryLabel,gridBagConstraints);
		selectionPanel.add(mapImageDirectoryLabel);
				
		// ----- TextField ---------------------------

		// add logFileTextField
		gridBagConstraints.gridx = 0;
		// Resetting gridwidth to 1 here also applies to all the buttons that follow. The label
		// insets and WEST anchor carry over to the text fields unchanged.
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 1;
		// Only the text field columns have weight, so extra width goes to the fields and not to
		// the buttons.
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagLayout.setConstraints(logFileTextField,gridBagConstraints);
		selectionPanel.add(logFileTextField);
		
		// add backgroundImageFileTextField
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagLayout.setConstraints(backgroundImageFileTextField,gridBagConstraints);
		selectionPanel.add(backgroundImageFileTextField);
		
		// add mapImageDirectoryTextField
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagLayout.setConstraints(mapImageDirectoryTextField,gridBagConstraints);
		selectionPanel.add(mapImageDirectoryTextField);
		
		// ----- Buttons ---------------------------
		
		// add browse log file button
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		// The right inset of 10 keeps each group away from the next column. It then persists for
		// every later button.
		gridBagConstraints.insets = new Insets(0,0,0,10);
		gridBagLayout.setConstraints(browseLogFileButton,gridBagConstraints);
		selectionPanel.add(browseLogFileButton);
		
		// add browse background image button
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.insets = new Insets(0,0,0,10);
		gridBagLayout.setConstraints(browseBackgroundImageFileButton,gridBagConstraints);
		selectionPanel.add(browseBackgroundImageFileButton);
		
		// add browse map image directory button
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.weightx = 0.0;
		gridBagConstraints.fill = GridBagConstraints.NONE;
		gridBagConstraints.insets = new Insets(0,0,0,10);
		gridBagLayout.setConstraints(browseMapImageDirectoryButton,gridBagConstraints);
		selectionPanel.add(browseMapImageDirectoryButton);
		
		// ok button --------------------------------------------------------------------------

		// parse UITextOKButton from language file
		parseUITextOKButton(configLanguageHT);
		
		// make ok button label
		okButton = 
			new JButton(uiTextOKButton);
		okButton.setBackground(globalColorBackground);
		okButton.setForeground(globalColorForeground);
		okButton.setFont(globalFont);
		okButton.setSize(okButton.getPreferredSize().width, okButton.getPreferredSize().height);
		okButton.addActionListener(this);
		okButton.setEnabled(true);
		
		// ButtonPanel
		buttonPanel = new JPanel();
		
		buttonPanel.setBackground(globalColorBackground);
		buttonPanel.setForeground(globalColorForeground);
		buttonPanel.setFont(globalFont);

		// use BoxLayout horizontal
		buttonPanel.setLayout(new BoxLayout(buttonPanel,BoxLayout.X_AXIS));
		
		// add ok button
		buttonPanel.add(okButton);
		
		// -----------------------------------------------------------------------------------------------
		
		// final top panel		
		topPanel = new JPanel();
		
		topPanel.setBackground(globalColorBackground);
		topPanel.setForeground(globalColorForeground);
		topPanel.setFont(globalFont);
		// The zero minimum size set further down lets the top split divider hide this panel
		// completely.
		topPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		
		// use BoxLayout Y axis
		topPanel.setLayout(new BoxLayout(topPanel,BoxLayout.Y_AXIS));

		// add selectionPanel
		topPanel.add(selectionPanel);
		
		// add buttonPanel
		topPanel.add(buttonPanel);
		
		// set minimum size
		topPanel.setMinimumSize(new Dimension(0,0));
		
	} // end creatTopPanel
	
	// -------- Logfile --------------------------------------------------------------------------------------

	/** Log file label start text */
	protected String uiTextLogFileLabelStart;
	
	/** Title for open file selection box */
	protected String uiTextSelectLogFileTitle;

	/** Log file label text */
	private String logFileLabelText = "";
	
	/** Log file label */
	private JLabel logFileLabel;
	
	/** Log file text field */
	private JTextField logFileTextField;

	/** Log file browse Button */
	private BasicArrowButton browseLogFileButton;
	
	/** Log file name and path */
	private String logFilePathAndName;
	
	/** 
	 * <p>
	 *  @param logFilePathAndName 
	 */
	private void setLogFilePathAndName(String logFilePathAndName) {
		// This only stores the path. The text field is not updated, so the two can differ until
		// browse or a re-init.
		this.logFilePathAndName = logFilePathAndName;
	}
	
	/** 
	 * <p>
	 *  @return String
	 */
	private String getLogFilePathAndName() {
		return logFilePathAndName;
	}
	
	/** 
	 * Parse log file path and name
	 * <p>
	 *  @param ht 
	 */
	private void parseLogFilePathAndName(Hashtable ht) {
		// A missing key leaves the path null. The browse method and the text field both tolerate a
		// null path.
		try {
			// get log file from config file
			logFilePathAndName = (String) ht.get("Analysis_AdaptViewLogFile");
		} // end try
		catch (Exception e) {}
	} // end parseLogFilePathAndName
	
	/** 
	 * Browse log file.
	 */
	private void browseLogFile() {
		// open file selection box and get result 
		try {

			// get current dir
			JFileChooser fileChooser = new JFileChooser();
			
			// set old location calculated by removing the filename in the path
			if ((logFilePathAndName != null) && (logFilePathAndName.length() > 0)) {
				// The chooser starts from the stored path after FileTools removes its last
				// element. It runs only when the path is non-empty, so the default chooser
				// directory is used otherwise.
				fileChooser.setCurrentDirectory(new File(fileTool.removeLastDirInPath(logFilePathAndName)));
			}
			
			// set title
			fileChooser.setDialogTitle(uiTextSelectLogFileTitle);
			
			// set text on the select button
			fileChooser.setApproveButtonText(globalTextButtonSelect); // select
			
			// set options
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			// Exactly one file can be picked, and directories cannot be chosen.
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectLogFileTitle);

			// open chooser
			fileChooser.showOpenDialog(this);
			
			// set file name
			if (fileChooser.getSelectedFile() != null) {
				// get name
				logFilePathAndName = fileChooser.getSelectedFile().toString();
				// The text field is what OK reads, so the chosen path must be pushed into it.
				// Edits typed in the field do not flow back into the stored path.
				logFileTextField.setText(logFilePathAndName);
			}

		} // end try
		catch (Exception e) { errorLog.severe(new String(new StringBuffer("Error: ").append(e.toString()))); }
		
	}// end browseLogFile
	
	/**
	 * Parse uiTextSelectLogFileTitle from language config.
	 * <p>
	 *  @param hashTable file
	 */
	private void parseUITextSelectLogFileTitle(Hashtable configLanguageHT) {
		try {
			// The key is the fully qualified class name plus a suffix, so each text in the
			// language file belongs to this panel.
			uiTextSelectLogFileTitle =
				(String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-SelectLogFileTitle");
		} // end try
		catch (NumberFormatException e) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-SelectLogFileTitle' in language config file."); }
		catch (Exception e) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-SelectLogFileTitle' in language config file."); }
		
		// check if not set
		if ((uiTextSelectLogFileTitle == null) || (uiTextSelectLogFileTitle.length() == 0) || (uiTextSelectLogFileTitle.equalsIgnoreCase("null"))) {
			// An absent value, an empty value and the literal text "null" all count as unset and
			// get the built-in English title.
			uiTextSelectLogFileTitle = "Select Config File";
		} // end if
		
	} // end parseUITextSelectLogFileTitle

	/**
	 * Parse uiTextLogFileLabelStart from language config.
	 * <p>
	 *  @param hashTable file
	 */
	private void parseUITextLogFileLabelStart(Hashtable configLanguageHT) {
		try {
			uiTextLogFileLabelStart =
				(String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-LogFileLabelStart");
		} // end try
		catch (NumberFormatException e) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-LogFileLabelStart' in language config file."); }
		catch (Exception e) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-LogFileLabelStart' in language config file."); }
		
		// check if not set
		if ((uiTextLogFileLabelStart == null) || (uiTextLogFileLabelStart.length() == 0) || (uiTextLogFileLabelStart.equalsIgnoreCase("null"))) {
			uiTextLogFileLabelStart = "Fire Log File";
		} // end if
		
	} // end parseUITextLogFileLabelStart

	// -------- Background image --------------------------------------------------------------------------------------

	/** Background image file label start text */
	protected String uiTextBackgroundImageFileLabelStart;
	
	/** Title for open file selection box */
	protected String uiTextSelectBackgroundImageFileTitle;

	/** Background image file label text */
	private String backgroundImageFileLabelText = "";
	
	/** Background image file label */
	private JLabel backgroundImageFileLabel;
	
	/** Background image file text field */
	private JTextField backgroundImageFileTextField;

	/** Background image file browse Button */
	private BasicArrowButton browseBackgroundImageFileButton;
	
	/** background image file with path */
	private String backgroundImageFilePathAndName;
	
	/** 
	 * <p>
	 *  @param backgroundImageFilePathAndName 
	 */
	private void setBackgroundImageFilePathAndName(String backgroundImageFilePathAndName) {
		this.backgroundImageFilePathAndName = backgroundImageFilePathAndName;
	}
	
	/** 
	 * <p>
	 *  @return String
	 */
	private String getBackgroundImageFilePathAndName() {
		return backgroundImageFilePathAndName;
	}
	
	/** 
	 * Parse background image file path and name
	 * <p>
	 *  @param ht 
	 */
	private void parseBackgroundImageFilePathAndName(Hashtable ht) {
		try {
			// get background image file from config file
			backgroundImageFilePathAndName = (String) ht.get("Analysis_AdaptViewBackgroundImageFile");
		} // end try
		catch (Exception e) {}
	} // end parseBackgroundImageFilePathAndName
	
	/** 
	 * Browse back ground image file.
	 */
	private void browseBackgroundImageFile() {
		// open file selection box and get result 
		try {

			// get current dir
			JFileChooser fileChooser = new JFileChooser();
			
			// set old location calculated by removing the filename in the path
			if ((backgroundImageFilePathAndName != null) && (backgroundImageFilePathAndName.length() > 0)) {
				fileChooser.setCurrentDirectory(new File(fileTool.removeLastDirInPath(backgroundImageFilePathAndName)));
			}
			
			// set title
			fileChooser.setDialogTitle(uiTextSelectBackgroundImageFileTitle);
			
			// set text on the select button
			fileChooser.setApproveButtonText(globalTextButtonSelect); // select
			
			// set options
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectBackgroundImageFileTitle);

			// open chooser
			fileChooser.showOpenDialog(this);
			
			// set file name
			if (fileChooser.getSelectedFile() != null) {
				// get name
				backgroundImageFilePathAndName = fileChooser.getSelectedFile().toString();
				backgroundImageFileTextField.setText(backgroundImageFilePathAndName);
			}

		} // end try
		catch (Exception e) { errorLog.severe(new String(new StringBuffer("Error: ").append(e.toString()))); }
		
	}// end browseBackgroundImageFile

	/**
	 * Parse uiTextSelectBackgroundImageFileTitle from language config.
	 * <p>
	 *  @param hashTable file
	 */
	private void parseUITextSelectBackgroundImageFileTitle(Hashtable configLanguageHT) {
		try {
			uiTextSelectBackgroundImageFileTitle =
				(String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-SelectBackgroundImageFileTitle");
		} // end try
		catch (NumberFormatException e) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-SelectBackgroundImageFileTitle' in language config file."); }
		catch (Exception e) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-SelectBackgroundImageFileTitle' in language config file."); }
		
		// check if not set
		if ((uiTextSelectBackgroundImageFileTitle == null) || (uiTextSelectBackgroundImageFileTitle.length() == 0) || (uiTextSelectBackgroundImageFileTitle.equalsIgnoreCase("null"))) {
			uiTextSelectBackgroundImageFileTitle = "Select BackgroundImage";
		} // end if
		
	} // end parseUITextSelectBackgroundImageFileTitle

	/**
	 * Parse uiTextBackgroundImageFileLabelStart from language config.
	 * <p>
	 *  @param hashTable file
	 */
	private void parseUITextBackgroundImageFileLabelStart(Hashtable configLanguageHT) {
		try {
			uiTextBackgroundImageFileLabelStart =
				(String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-BackgroundImageFileLabelStart");
		} // end try
		catch (NumberFormatException e) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-BackgroundImageFileLabelStart' in language config file."); }
		catch (Exception e) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-BackgroundImageFileLabelStart' in language config file."); }
		
		// check if not set
		if ((uiTextBackgroundImageFileLabelStart == null) || (uiTextBackgroundImageFileLabelStart.length() == 0) || (uiTextBackgroundImageFileLabelStart.equalsIgnoreCase("null"))) {
			uiTextBackgroundImageFileLabelStart = "Background Image File";
		} // end if
		
	} // end parseUITextBackgroundImageFileLabelStart

	// -------- MapImage ------------------------------------------------------------------------

	/** Map image directory label start text */
	protected String uiTextMapImageDirectoryLabelStart;
	
	/** Title for open map image directory selection box */
	protected String uiTextSelectMapImageDirectoryTitle;

	/** Map image directory label text */
	private String mapImageDirectoryLabelText = "";
	
	/** Map image directory label */
	private JLabel mapImageDirectoryLabel;
	
	/** Map image directory text field */
	private JTextField mapImageDirectoryTextField;

	/** Map image directory browse Button */
	private BasicArrowButton browseMapImageDirectoryButton;
	
	/** map image directory with path */
	private String mapImageDirectoryPathAndName;
	
	/** 
	 * <p>
	 *  @param mapImageDirectoryPathAndName 
	 */
	private void setMapImageDirectoryPathAndName(String mapImageDirectoryPathAndName) {
		this.mapImageDirectoryPathAndName = mapImageDirectoryPathAndName;
	}
	
	/** 
	 * <p>
	 *  @return String
	 */
	private String getMapImageDirectoryPathAndName() {
		return mapImageDirectoryPathAndName;
	}
	
	/** 
	 * Parse map image directory path and name
	 * <p>
	 *  @param ht 
	 */
	private void parseMapImageDirectoryPathAndName(Hashtable ht) {
		try {
			// get map image directory from config file
			mapImageDirectoryPathAndName = (String) ht.get("Analysis_AdaptViewImageDirectory");
		} // end try
		catch (Exception e) {}
	} // end parseMapImageDirectoryPathAndName
	
	/** 
	 * Browse map image directory.
	 */
	private void browseMapImageDirectory() {
		// open file selection box and get result 
		try {

			// get current dir
			JFileChooser fileChooser = new JFileChooser();
			
			// set old location calculated by removing the filename in the path
			if ((mapImageDirectoryPathAndName != null) && (mapImageDirectoryPathAndName.length() > 0)) {
				fileChooser.setCurrentDirectory(new File(fileTool.removeLastDirInPath(mapImageDirectoryPathAndName)));
			}
			
			// set title
			fileChooser.setDialogTitle(uiTextSelectMapImageDirectoryTitle);
			
			// set text on the select button
			fileChooser.setApproveButtonText(globalTextButtonSelect); // select
			
			// set options
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectMapImageDirectoryTitle);

			// open chooser
			fileChooser.showOpenDialog(this);
			
			// set file name
			if (fileChooser.getSelectedFile() != null) {
				// get name
				mapImageDirectoryPathAndName = fileChooser.getSelectedFile().toString();
				mapImageDirectoryTextField.setText(mapImageDirectoryPathAndName);
			}

		} // end try
		catch (Exception e) { errorLog.severe(new String(new StringBuffer("Error: ").append(e.toString()))); }
		
	}// end browseMapImageDirectory

	/**
	 * Parse uiTextSelectMapImageDirectoryTitle from language config.
	 * <p>
	 *  @param hashTable file
	 */
	private void parseUITextSelectMapImageDirectoryTitle(Hashtable configLanguageHT) {
		try {
			uiTextSelectMapImageDirectoryTitle =
				(String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-SelectMapImageDirectoryTitle");
		} // end try
		catch (NumberFormatException e) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-SelectMapImageDirectoryTitle' in language config file."); }
		catch (Exception e) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-SelectMapImageDirectoryTitle' in language config file."); }
		
		// check if not set
		if ((uiTextSelectMapImageDirectoryTitle == null) || (uiTextSelectMapImageDirectoryTitle.length() == 0) || (uiTextSelectMapImageDirectoryTitle.equalsIgnoreCase("null"))) {
			uiTextSelectMapImageDirectoryTitle = "Select BackgroundImage";
		} // end if
		
	} // end parseUITextSelectMapImageDirectoryTitle

	/**
	 * Parse uiTextMapImageDirectoryLabelStart from language config.
	 * <p>
	 *  @param hashTable file
	 */
	private void parseUITextMapImageDirectoryLabelStart(Hashtable configLanguageHT) {
		try {
			uiTextMapImageDirectoryLabelStart =
				(String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-MapImageDirectoryLabelStart");
		} // end try
		catch (NumberFormatException e) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-MapImageDirectoryLabelStart' in language config file."); }
		catch (Exception e) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-MapImageDirectoryLabelStart' in language config file."); }
		
		// check if not set
		if ((uiTextMapImageDirectoryLabelStart == null) || (uiTextMapImageDirectoryLabelStart.length() == 0) || (uiTextMapImageDirectoryLabelStart.equalsIgnoreCase("null"))) {
			uiTextMapImageDirectoryLabelStart = "Background Image File";
		} // end if
		
	} // end parseUITextMapImageDirectoryLabelStart
	
    // -------- ok button ----------------------------------------------------------------------------------------------------

	/** Button panel pane */
	private JPanel buttonPanel;
	
	/** Ok Button */
	private JButton okButton;
	
	/** ok button text */
	protected String uiTextOKButton;

	/**
	 * Parse uiTextOKButton from language config.
	 * <p>
	 *  @param hashTable file
	 */
	private void parseUITextOKButton(Hashtable configLanguageHT) {
		try {
			// The OK label is also parsed again when the bottom panel is built. The later parse
			// yields the same value as long as the language table is unchanged.
			uiTextOKButton =
				(String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-OkButton");
		} // end try
		catch (NumberFormatException e) { errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-OkButton' in language config file."); }
		catch (Exception e) { errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.adapt.ui.AdaptViewPanel-OkButton' in language config file."); }
		
		// check if not set
		if ((uiTextOKButton == null) || (uiTextOKButton.length() == 0) || (uiTextOKButton.equalsIgnoreCase("null"))) {
			// An absent, empty or "null" value falls back to this English label.
			uiTextOKButton = "Extract Log Files";
		} // end if
		
	} // end parseUITextOKButton


	// -------- Map components  --------------------------------------------------------------------------------------

	/** The map pane */
	private JPanel mapComponentsPanel;
	
	/** Scroll version */
	private JScrollPane mapComponentsPanelScroll;

	// -------- Create map panel --------------------------------------------------------------------------------------
    
    /** 
     * Create map components panel
     */
    private void createMapComponentsPanel() {
    	
    	// set mapPane
    	mapComponentsPanel = new JPanel();
    	// This panel uses no layout manager, so each child shows only where and as large as its
    	// own setLocation and setSize put it. A child whose size parse failed stays 0 by 0 and is
    	// invisible. The set...Panel methods add children to this panel, so they must not run
    	// before doInit has created it.
    	mapComponentsPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
    	mapComponentsPanel.setBackground(globalColorBackground);
    	mapComponentsPanel.setForeground(globalColorForeground);
    	mapComponentsPanel.setFont(globalFont);

		// set null layout
		mapComponentsPanel.setLayout(null);
		
		// set border
		setBorder(BorderFactory.createEmptyBorder(5,10,10,10));
		
		// set minimum size
		mapComponentsPanel.setMinimumSize(new Dimension(0,0));
		
		// make scroll fom map panel
		mapComponentsPanelScroll = new JScrollPane(mapComponentsPanel);
	
    } // end createMapComponentsPanel
	
    // -------- Time panel --------------------------------------------------------------------------------------

	/** Time panel */
	private TimePanel timePanel;
	
	/** get time panel */
	public TimePanel getTimePanel() 							{ return timePanel; }

	/** 
	 * Set time panel.
	 * <p>
	 *  @param timePanel Time panel
	 */
	public void setTimePanel(TimePanel timePanel) 				{ 
		
		// remove the old time panel if set
		if (this.timePanel != null) mapComponentsPanel.remove(this.timePanel);

		// set time panel object
	    this.timePanel = timePanel; 
	    
	    // add it
	    mapComponentsPanel.add(timePanel);
	    
		// time panel position
		parseTimePanelPos(configUIXMLDoc);
		
		// time panel size
		parseTimePanelSize(configUIXMLDoc);
	    
	    // set position
		timePanel.setLocation(timePanelPos);
		
		// set size
		timePanel.setSize(timePanelSize);
		
	} // end setTimePanel
	
	/** view time panel start pos */
	private Point timePanelPos = new Point(-1,-1);
	
	/** 
	 * return time panel pos */
	public Point getTimePanelPos()								{ return timePanelPos; }
	
	/** 
	 * parse time panel position from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseTimePanelPos(Document configUIXMLDoc) {
		
		// get attribute strings first
		String locationX = "";
		String locationY = "";
		
		// get position first in string
		String posSt = "";
		
		// Any missing element, missing attribute or malformed number lands in the empty catch
		// below, and the check after it reports the problem through configCheckOutput instead of
		// throwing.
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-Time").item(0)).getAttribute("Pos");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			locationX = posSt.substring(0,separatorPos);   
			// Everything after the first comma becomes the second number. For example, "120,45"
			// gives x 120 and y 45. With no comma, indexOf returns -1 and substring(0,-1) throws,
			// so the field keeps its previous value. Spaces around a number make the Integer
			// conversion throw as well.
			locationY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			timePanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());

		} // end try
		catch (Exception e) {}
		
		// get errors
		if ((timePanelPos.x == -1) || (timePanelPos.y == -1)) {
			// -1 in either coordinate is treated as unset. An explicit "-1" in the config is
			// therefore reported as an error, while 0 is accepted. The field is never reset before
			// parsing, so a failed parse on a later call keeps the earlier point and raises no
			// error if that point was valid.
			String st = "Error while parsing attribute Time Pos in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-Time ..." + "\r\n" + 
					"            Pos = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseTimePanelPos

	/** view time panel size */
	private Dimension timePanelSize = new Dimension(0,0);
	
	/**  
	 * Return time panel size. 
	 * <p>
	 *  @return Dimension time panelSize
	 */
	public Dimension getTimePanelSize()							{ return timePanelSize; }

	/** 
	 * parse time panel size from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Size from this file 
	 */
	private void parseTimePanelSize(Document configUIXMLDoc) {
		
		// get attribute strings first
		String sizeX = "";
		String sizeY = "";
		
		// get position first in string
		String sizeSt = "";
		
		try {
			// get attribute string first
			sizeSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-Time").item(0)).getAttribute("Size");

			// find separator
			int separatorPos = sizeSt.indexOf(",");   

			// get locations
			sizeX = sizeSt.substring(0,separatorPos);   
			sizeY = sizeSt.substring(separatorPos+1,sizeSt.length()); 

			// get locations
			timePanelSize = new Dimension(new Integer(sizeX).intValue(),new Integer(sizeY).intValue());

		} // end try
		catch (Exception e) {}

		// get errors
		if ((timePanelSize.width == 0) || (timePanelSize.height == 0)) {
			// A zero width or height counts as a parse failure, including an explicit "0,30". As
			// with the position, a failed later parse leaves the earlier size in place.
			String st = "Error while parsing attribute Time Size in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-Time ..." + "\r\n" + 
					"            Size = \"" + sizeSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseTimePanelSize

	// -------- MapPane pane --------------------------------------------------------------------------------------

	/** Map pane */
	private MapPanel mapPanel = null;
	
	/** 
	 * Set map panel */
	public void setMapPanel(MapPanel mapPanel)					{ 
		
		// remove the old map panel if set
		if (this.mapPanel != null) mapComponentsPanel.remove(this.mapPanel);

		// set mapPane object
	    this.mapPanel = mapPanel; 
	    
	    // add it
	    mapComponentsPanel.add(mapPanel);
	    
		// map panel position
		parseMapPanelPos(configUIXMLDoc);
		
		// map panel size
		parseMapPanelSize(configUIXMLDoc);
	    
	    // set position
		mapPanel.setLocation(mapPanelPos);
		
		// set size
		mapPanel.setSize(mapPanelSize);
			
	    // layout
	    layoutUpdate();
	    
	} // end setMapPanel

	/** Map panel position */
	private Point mapPanelPos = new Point(-1,-1);
	
	/** 
	 * parse map panel position from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseMapPanelPos(Document configUIXMLDoc) {
		
		// get attribute strings first
		String locationX = "";
		String locationY = "";
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-Map").item(0)).getAttribute("Pos");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			locationX = posSt.substring(0,separatorPos);   
			locationY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			mapPanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());

		} // end try
		catch (Exception e) {}
		
		// get errors
		if ((mapPanelPos.x == -1) || (mapPanelPos.y == -1)) {
			String st = "Error while parsing attribute Map Pos in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-Map ..." + "\r\n" + 
					"            Pos = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseMapPanelPos

	/** Map panel size */
	private Dimension mapPanelSize = new Dimension(0,0);
	
	/** 
	 * parse map panel size from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Size from this file 
	 */
	private void parseMapPanelSize(Document configUIXMLDoc) {
		
		// get attribute strings first
		String locationX = "";
		String locationY = "";
		
		// get position first in string
		String sizeSt = "";
		
		try {
			// get attribute string first
			sizeSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-Map").item(0)).getAttribute("Size");
			
			// find separator
			int separatorPos = sizeSt.indexOf(",");   

			// get locations
			locationX = sizeSt.substring(0,separatorPos);   
			locationY = sizeSt.substring(separatorPos+1,sizeSt.length()); 
	
			// get locations
			mapPanelSize = new Dimension(new Integer(locationX).intValue(),new Integer(locationY).intValue());

		} // end try
		catch (Exception e) {}
		
		// get errors
		if ((mapPanelSize.width == 0) || (mapPanelSize.height == 0)) {
			String st = "Error while parsing attribute Map Size  in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-Map ..." + "\r\n" + 
					"            Size  = \"" + sizeSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseMapPanelSize

	// -------- Pointer position pane --------------------------------------------------------------------------------------

	/** Pointer position pane */
	private MapPointerPositionPanel pointerPositionPanel;
	
	/** 
	 * Set pointer position panel */
	public void setPointerPositionPanel(MapPointerPositionPanel pointerPositionPanel) {
		
		// remove the old pointer position panel if set
		if (this.pointerPositionPanel != null) mapComponentsPanel.remove(this.pointerPositionPanel);

		// set pointerPositionPane object
	    this.pointerPositionPanel = pointerPositionPanel; 
	    
	    // add it
	    mapComponentsPanel.add(pointerPositionPanel);
	    mapComponentsPanel.add(pointerPositionPanel);
	    
		// pointer position panel position
		parsePointerPositionPanelPos(configUIXMLDoc);
		
		// pointer position panel size
		parsePointerPositionPanelSize(configUIXMLDoc);
	    
	    // set position 
		pointerPositionPanel.setLocation(pointerPositionPanelPos);
		
		// set size
		pointerPositionPanel.setSize(pointerPositionPanelSize);
		
	} // end setPointerPositionPanel
	
	/** view pointer position panel start pos */
	private Point pointerPositionPanelPos = new Point(-1,-1);
	
	/** 
	 * parse pointer position panel position from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parsePointerPositionPanelPos(Document configUIXMLDoc) {
		
		// get attribute strings first
		String locationX = "";
		String locationY = "";
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-PointerPosition").item(0)).getAttribute("Pos");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			locationX = posSt.substring(0,separatorPos);   
			locationY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			pointerPositionPanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());

		} // end try
		catch (Exception e) {}
		
		// get errors
		if ((pointerPositionPanelPos.x == -1) || (pointerPositionPanelPos.y == -1)) {
			String st = "Error while parsing attribute PointerPosition Pos in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-PointerPosition ..." + "\r\n" + 
					"            Pos = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parsePointerPositionPanelPos

	/** view pointer position panel size */
	private Dimension pointerPositionPanelSize = new Dimension(0,0);
	
	/**  
	 * Return pointer position panel size. 
	 * <p>
	 *  @return Dimension
	 */
	public Dimension getPointerPositionPanelSize()							{ return pointerPositionPanelSize; }

	/** 
	 * parse pointer positon panel size from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parsePointerPositionPanelSize(Document configUIXMLDoc) {
		
		// get attribute strings first
		String sizeX = "";
		String sizeY = "";
		
		// get position first in string
		String sizeSt = "";
		
		try {
			// get attribute string first
			sizeSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-PointerPosition").item(0)).getAttribute("Size");
			
			// find separator
			int separatorPos = sizeSt.indexOf(",");   

			// get locations
			sizeX = sizeSt.substring(0,separatorPos);   
			sizeY = sizeSt.substring(separatorPos+1,sizeSt.length()); 
	
			// get locations
			pointerPositionPanelSize = new Dimension(new Integer(sizeX).intValue(),new Integer(sizeY).intValue());

		} // end try
		catch (Exception e) {}

		// get errors
		if ((pointerPositionPanelSize.width == 0) || (pointerPositionPanelSize.height == 0)) {
			String st = "Error while parsing attribute PointerPosition Size in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-PointerPosition ..." + "\r\n" + 
					"            Size = \"" + sizeSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parsePointerPositionPanelSize
	
	// -------- Symbol Palette pane --------------------------------------------------------------------------------------

	/** Symbol palette pane */
	private SymbolPalettePanel symbolPalettePanel;
	
	/** 
	 * Set symbol palette panel  */
	public void setSymbolPalettePanel(SymbolPalettePanel symbolPalettePanel) 					{ 

		// remove the old symbol palette panel if set
		if (this.symbolPalettePanel != null) mapComponentsPanel.remove(this.symbolPalettePanel);

		// set symbol palette pane object
	    this.symbolPalettePanel = symbolPalettePanel; 
	    
	    // add it
	    mapComponentsPanel.add(symbolPalettePanel);
	    
		// symbol panel position
		parseSymbolPalettePanelPos(configUIXMLDoc);
		
		// symbol panel size
		parseSymbolPalettePanelSize(configUIXMLDoc);
	    
	    // set position
		symbolPalettePanel.setLocation(symbolPalettePanelPos);
		
		// set size
		symbolPalettePanel.setSize(symbolPalettePanelSize);
			
	    // layout
	    layoutUpdate();		
		
	} // end setSymbolPalettePanel

	/** Return Symbol Palette panel */
	public SymbolPalettePanel getSymbolPalettePanel() 										{ return symbolPalettePanel; }

	/** view symbol panel start pos */
	private Point symbolPalettePanelPos = new Point(-1,-1);
	
	/** 
	 * parse symbol palette panel position from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseSymbolPalettePanelPos(Document configUIXMLDoc) {
		
		// get attribute strings first
		String locationX = "";
		String locationY = "";
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-SymbolPalette").item(0)).getAttribute("Pos");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			locationX = posSt.substring(0,separatorPos);   
			locationY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			symbolPalettePanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());

		} // end try
		catch (Exception e) {}
		
		// get errors
		if ((symbolPalettePanelPos.x == -1) || (symbolPalettePanelPos.y == -1)) {
			String st = "Error while parsing attribute SymbolPalette Pos in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-SymbolPalette ..." + "\r\n" + 
					"            Pos = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseSymbolPalettePanelPos

	/** view symbol panel size */
	private Dimension symbolPalettePanelSize = new Dimension(0,0);
	
	/**  
	 * Return symbol panel size. 
	 * <p>
	 *  @return Dimension
	 */
	public Dimension getSymbolPalettePanelSize()							{ return symbolPalettePanelSize; }

	/** 
	 * parse symbol panel size from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseSymbolPalettePanelSize(Document configUIXMLDoc) {
		
		// get attribute strings first
		String sizeX = "";
		String sizeY = "";
		
		// get position first in string
		String sizeSt = "";
		
		try {
			// get attribute string first
			sizeSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-SymbolPalette").item(0)).getAttribute("Size");
			
			// find separator
			int separatorPos = sizeSt.indexOf(",");   

			// get locations
			sizeX = sizeSt.substring(0,separatorPos);   
			sizeY = sizeSt.substring(separatorPos+1,sizeSt.length()); 
	
			// get locations
			symbolPalettePanelSize = new Dimension(new Integer(sizeX).intValue(),new Integer(sizeY).intValue());

		} // end try
		catch (Exception e) {}

		// get errors
		if ((symbolPalettePanelSize.width == 0) || (symbolPalettePanelSize.height == 0)) {
			String st = "Error while parsing attribute SymbolPalette Size in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-SymbolPalette ..." + "\r\n" + 
					"            Size = \"" + sizeSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseSymbolPalettePanelSize
	
	// -------- Object Palette pane --------------------------------------------------------------------------------------

	/** Object palette pane */
	private ObjectPalettePanel objectPalettePanel;
	
	/** 
	 * Set object palette */
	public void setObjectPalettePanel(ObjectPalettePanel objectPalettePanel) 					{ 
		
		// remove the old object palette panel if set
		if (this.objectPalettePanel != null) mapComponentsPanel.remove(this.objectPalettePanel);

		// set object palette pane object
	    this.objectPalettePanel = objectPalettePanel; 
	    
	    // add it
	    mapComponentsPanel.add(objectPalettePanel);
	    
		// object panel position
		parseObjectPalettePanelPos(configUIXMLDoc);
		
		// object panel size
		parseObjectPalettePanelSize(configUIXMLDoc);
	    
	    // set position
		objectPalettePanel.setLocation(objectPalettePanelPos);
		
		// set size
		objectPalettePanel.setSize(objectPalettePanelSize);
			
	    // layout
	    layoutUpdate();		
		
	} // end setObjectPalettePanel

	/** Return Object Palette panel */
	public ObjectPalettePanel getObjectPalettePanel() 										{ return objectPalettePanel; }

	/** view object panel start pos */
	private Point objectPalettePanelPos = new Point(-1,-1);
	
	/** 
	 * parse object palette panel position from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseObjectPalettePanelPos(Document configUIXMLDoc) {
		
		// get attribute strings first
		String locationX = "";
		String locationY = "";
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-ObjectPalette").item(0)).getAttribute("Pos");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			locationX = posSt.substring(0,separatorPos);   
			locationY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			objectPalettePanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());

		} // end try
		catch (Exception e) {}
		
		// get errors
		if ((objectPalettePanelPos.x == -1) || (objectPalettePanelPos.y == -1)) {
			String st = "Error while parsing attribute ObjectPalette Pos in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-ObjectPalette ..." + "\r\n" + 
					"            Pos = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseObjectPalettePanelPos

	/** view object palette size */
	private Dimension objectPalettePanelSize = new Dimension(0,0);
	
	/**  
	 * Return object paletts size. 
	 * <p>
	 *  @return Dimension
	 */
	public Dimension getObjectPalettePanelSize()							{ return objectPalettePanelSize; }

	/** 
	 * parse object palette size from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseObjectPalettePanelSize(Document configUIXMLDoc) {
		
		// get attribute strings first
		String sizeX = "";
		String sizeY = "";
		
		// get position first in string
		String sizeSt = "";
		
		try {
			// get attribute string first
			sizeSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-ObjectPalette").item(0)).getAttribute("Size");
			
			// find separator
			int separatorPos = sizeSt.indexOf(",");   

			// get locations
			sizeX = sizeSt.substring(0,separatorPos);   
			sizeY = sizeSt.substring(separatorPos+1,sizeSt.length()); 
	
			// get locations
			objectPalettePanelSize = new Dimension(new Integer(sizeX).intValue(),new Integer(sizeY).intValue());

		} // end try
		catch (Exception e) {}

		// get errors
		if ((objectPalettePanelSize.width == 0) || (objectPalettePanelSize.height == 0)) {
			String st = "Error while parsing attribute ObjectPalette Size in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-ObjectPalette ..." + "\r\n" + 
					"            Size = \"" + sizeSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseObjectPalettePanelSize

	// -------- Unit Palette pane --------------------------------------------------------------------------------------

	/** Unit palette pane */
	private UnitPalettePanel unitPalettePanel;
	
	/** 
	 * Set unit palette */
	public void setUnitPalettePanel(UnitPalettePanel unitPalettePanel) 					{ 

		// remove the old unit palette panel if set
		if (this.unitPalettePanel != null) mapComponentsPanel.remove(this.unitPalettePanel);

		// set unit palette pane object
	    this.unitPalettePanel = unitPalettePanel; 
	    
	    // add it
	    mapComponentsPanel.add(unitPalettePanel);
	    
		// unit panel position
		parseUnitPalettePanelPos(configUIXMLDoc);
		
		// unit panel size
		parseUnitPalettePanelSize(configUIXMLDoc);
	    
	    // set position
		unitPalettePanel.setLocation(unitPalettePanelPos);
		
		// set size
		unitPalettePanel.setSize(unitPalettePanelSize);
			
	    // layout
	    layoutUpdate();		
		
	} // end setUnitPalettePanel

	/** Return Unit Palette panel */
	public UnitPalettePanel getUnitPalettePanel() 										{ return unitPalettePanel; }

	/** view unit panel start pos */
	private Point unitPalettePanelPos = new Point(-1,-1);
	
	/** 
	 * parse unit palette panel position from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseUnitPalettePanelPos(Document configUIXMLDoc) {
		
		// get attribute strings first
		String locationX = "";
		String locationY = "";
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-UnitPalette").item(0)).getAttribute("Pos");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			locationX = posSt.substring(0,separatorPos);   
			locationY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			unitPalettePanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());

		} // end try
		catch (Exception e) {}
		
		// get errors
		if ((unitPalettePanelPos.x == -1) || (unitPalettePanelPos.y == -1)) {
			String st = "Error while parsing attribute UnitPalette Pos in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-UnitPalette ..." + "\r\n" + 
					"            Pos = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseUnitPalettePanelPos

	/** view unit panel size */
	private Dimension unitPalettePanelSize = new Dimension(0,0);
	
	/**  
	 * Return unit panel size. 
	 * <p>
	 *  @return Dimension
	 */
	public Dimension getUnitPalettePanelSize()							{ return unitPalettePanelSize; }

	/** 
	 * parse unit panel size from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseUnitPalettePanelSize(Document configUIXMLDoc) {
		
		// get attribute strings first
		String sizeX = "";
		String sizeY = "";
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-UnitPalette").item(0)).getAttribute("Size");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			sizeX = posSt.substring(0,separatorPos);   
			sizeY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			unitPalettePanelSize = new Dimension(new Integer(sizeX).intValue(),new Integer(sizeY).intValue());

		} // end try
		catch (Exception e) {}

		// get errors
		if ((unitPalettePanelSize.width == 0) || (unitPalettePanelSize.height == 0)) {
			String st = "Error while parsing attribute UnitPalette Size in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-UnitPalette ..." + "\r\n" + 
					"            Size = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseUnitPalettePanelSize

	// -------- Fire Palette pane --------------------------------------------------------------------------------------

	/** Fire palette pane */
	private FirePalettePanel firePalettePanel;
	
	/** 
	 * Set fire palette */
	public void setFirePalettePanel(FirePalettePanel firePalettePanel) 					{ 

		// remove the old fire palette panel if set
		if (this.firePalettePanel != null) mapComponentsPanel.remove(this.firePalettePanel);

		// set fire palette pane object
	    this.firePalettePanel = firePalettePanel; 
	    
	    // add it
	    mapComponentsPanel.add(firePalettePanel);
	    
		// fire panel position
		parseFirePalettePanelPos(configUIXMLDoc);
		
		// fire panel size
		parseFirePalettePanelSize(configUIXMLDoc);
	    
	    // set position
		firePalettePanel.setLocation(firePalettePanelPos);
		
		// set size
		firePalettePanel.setSize(firePalettePanelSize);
			
	    // layout
	    layoutUpdate();		
		
	} // end setFirePalettePanel

	/** Return Fire Palette panel */
	public FirePalettePanel getFirePalettePanel() 										{ return firePalettePanel; }

	/** view fire panel start pos */
	private Point firePalettePanelPos = new Point(-1,-1);
	
	/** 
	 * parse fire palette panel position from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseFirePalettePanelPos(Document configUIXMLDoc) {
		
		// get attribute strings first
		String locationX = "";
		String locationY = "";
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-FirePalette").item(0)).getAttribute("Pos");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			locationX = posSt.substring(0,separatorPos);   
			locationY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			firePalettePanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());

		} // end try
		catch (Exception e) {}
		
		// get errors
		if ((firePalettePanelPos.x == -1) || (firePalettePanelPos.y == -1)) {
			String st = "Error while parsing attribute FirePalette Pos in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-FirePalette ..." + "\r\n" + 
					"            Pos = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseFirePalettePanelPos

	/** view fire panel size */
	private Dimension firePalettePanelSize = new Dimension(0,0);
	
	/**  
	 * Return fire panel size. 
	 * <p>
	 *  @return Dimension
	 */
	public Dimension getFirePalettePanelSize()							{ return firePalettePanelSize; }

	/** 
	 * parse fire panel size from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseFirePalettePanelSize(Document configUIXMLDoc) {
		
		// get attribute strings first
		String sizeX = "";
		String sizeY = "";
		
		// get position first in string
		String sizeSt = "";
		
		try {
			// get attribute string first
			sizeSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-FirePalette").item(0)).getAttribute("Size");
			
			// find separator
			int separatorPos = sizeSt.indexOf(",");   

			// get locations
			sizeX = sizeSt.substring(0,separatorPos);   
			sizeY = sizeSt.substring(separatorPos+1,sizeSt.length()); 
	
			// get locations
			firePalettePanelSize = new Dimension(new Integer(sizeX).intValue(),new Integer(sizeY).intValue());

		} // end try
		catch (Exception e) {}

		// get errors
		if ((firePalettePanelSize.width == 0) || (firePalettePanelSize.height == 0)) {
			String st = "Error while parsing attribute FirePalette Size in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-FirePalette ..." + "\r\n" + 
					"            Size = \"" + sizeSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseFirePalettePanelSize

	// -------- Replay Control pane --------------------------------------------------------------------------------------

	/** Replay control pane */
	private ReplayControlPanel replayControlPanel;
	
	/** 
	 * Set replay control */
	public void setReplayControlPanel(ReplayControlPanel replayControlPanel) 					{ 

		// remove the old replay control panel if set
		if (this.replayControlPanel != null) mapComponentsPanel.remove(this.replayControlPanel);

		// set replay control pane object
	    this.replayControlPanel = replayControlPanel; 
	    
	    // add it
	    mapComponentsPanel.add(replayControlPanel);
	    
		// replay control panel position
		parseReplayControlPanelPos(configUIXMLDoc);
		
		// replay control panel size
		parseReplayControlPanelSize(configUIXMLDoc);
	    
	    // set position
		replayControlPanel.setLocation(replayControlPanelPos);
		
		// set size
		replayControlPanel.setSize(replayControlPanelSize);
			
	    // layout
	    layoutUpdate();		
		
	} // end setReplayControlPanel

	/** Return replay control panel */
	public ReplayControlPanel getReplayControlPanel() 										{ return replayControlPanel; }

	/** view replay control panel start pos */
	private Point replayControlPanelPos = new Point(-1,-1);
	
	/** 
	 * parse replay control position from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseReplayControlPanelPos(Document configUIXMLDoc) {
		
		// get attribute strings first
		String locationX = "";
		String locationY = "";
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-ReplayControl").item(0)).getAttribute("Pos");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			locationX = posSt.substring(0,separatorPos);   
			locationY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			replayControlPanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());

		} // end try
		catch (Exception e) {}
		
		// get errors
		if ((replayControlPanelPos.x == -1) || (replayControlPanelPos.y == -1)) {
			String st = "Error while parsing attribute ReplayControl Pos in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-ReplayControl ..." + "\r\n" + 
					"            Pos = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseReplayControlPanelPos

	/** view replay control panel size */
	private Dimension replayControlPanelSize = new Dimension(0,0);
	
	/**  
	 * Return replay control panel size. 
	 * <p>
	 *  @return Dimension
	 */
	public Dimension getReplayControlPanelSize()							{ return replayControlPanelSize; }

	/** 
	 * parse replay control panel size from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseReplayControlPanelSize(Document configUIXMLDoc) {
		
		// get attribute strings first
		String sizeX = "";
		String sizeY = "";
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-ReplayControl").item(0)).getAttribute("Size");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			sizeX = posSt.substring(0,separatorPos);   
			sizeY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			replayControlPanelSize = new Dimension(new Integer(sizeX).intValue(),new Integer(sizeY).intValue());

		} // end try
		catch (Exception e) {}

		// get errors
		if ((replayControlPanelSize.width == 0) || (replayControlPanelSize.height == 0)) {
			String st = "Error while parsing attribute ReplayControl Size in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-ReplayControl ..." + "\r\n" + 
					"            Size = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseReplayControlPanelSize
	
	// -------- Time control panel --------------------------------------------------------------------------------------

	/** Time control pane */
	private TimeControlPanel timeControlPanel;
	
	/** 
	 * Set time control panel */
	public void setTimeControlPanel(TimeControlPanel timeControlPanel) 					{ 

		// remove the old time control panel if set
		if (this.timeControlPanel != null) mapComponentsPanel.remove(this.timeControlPanel);

		// set time control pane object
	    this.timeControlPanel = timeControlPanel; 
	    
	    // add it
	    mapComponentsPanel.add(timeControlPanel);
	    
		// time control panel position
		parseTimeControlPanelPos(configUIXMLDoc);
		
		// time control panel size
		parseTimeControlPanelSize(configUIXMLDoc);
	    
	    // set position
		timeControlPanel.setLocation(timeControlPanelPos);
		
		// set size
		timeControlPanel.setSize(timeControlPanelSize);
			
	    // layout
	    layoutUpdate();		
		
	} // end setTimeControlPanel

	/** Return time control panel */
	public TimeControlPanel getTimeControlPanel() 										{ return timeControlPanel; }

	/** view time control panel start pos */
	private Point timeControlPanelPos = new Point(-1,-1);
	
	/** 
	 * parse time control position from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseTimeControlPanelPos(Document configUIXMLDoc) {
		
		// get attribute strings first
		String locationX = "";
		String locationY = "";
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-TimeControl").item(0)).getAttribute("Pos");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			locationX = posSt.substring(0,separatorPos);   
			locationY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			timeControlPanelPos = new Point(new Integer(locationX).intValue(),new Integer(locationY).intValue());

		} // end try
		catch (Exception e) {}
		
		// get errors
		if ((timeControlPanelPos.x == -1) || (timeControlPanelPos.y == -1)) {
			String st = "Error while parsing attribute TimeControl Pos in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-TimeControl ..." + "\r\n" + 
					"            Pos = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseTimeControlPanelPos

	/** view time control panel size */
	private Dimension timeControlPanelSize = new Dimension(0,0);
	
	/**  
	 * Return timeControl panel size. 
	 * <p>
	 *  @return Dimension
	 */
	public Dimension getTimeControlPanelSize()							{ return timeControlPanelSize; }

	/** 
	 * parse time control panel size from UI XML.
	 * <p>
	 *  @param configUIXMLDoc Position from this file 
	 */
	private void parseTimeControlPanelSize(Document configUIXMLDoc) {
		
		// get attribute strings first
		String sizeX = "";
		String sizeY = "";
		
		// get position first in string
		String posSt = "";
		
		try {
			// get attribute string first
			posSt = ((Element)((Element)configUIXMLDoc.getElementsByTagName("AdapMapLayout").item(0)).
					getElementsByTagName("AdapMapLayout-TimeControl").item(0)).getAttribute("Size");
			
			// find separator
			int separatorPos = posSt.indexOf(",");   

			// get locations
			sizeX = posSt.substring(0,separatorPos);   
			sizeY = posSt.substring(separatorPos+1,posSt.length()); 
	
			// get locations
			timeControlPanelSize = new Dimension(new Integer(sizeX).intValue(),new Integer(sizeY).intValue());

		} // end try
		catch (Exception e) {}

		// get errors
		if ((timeControlPanelSize.width == 0) || (timeControlPanelSize.height == 0)) {
			String st = "Error while parsing attribute TimeControl Size in AdapMapLayout." +
					"\r\n" +
					"    <AdapMapLayout ..." + "\r\n" + 
					"        <AdapMapLayout-TimeControl ..." + "\r\n" + 
					"            Size = \"" + posSt + "\"" + "\r\n";
			configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		} // end if
		
	} // end parseTimeControlPanelSize

	// -------- Bottom Panel ---------------------------------------------------------------------------------------

	/** Bottom pane */
	private JPanel bottomPanel;
	
    // -------- Text area ----------------------------------------------------------------------------------------------------
	
	/** Bottom text area */
	private JTextArea bottomTextArea;
	
	/** Bottom text are scroll */
	public JScrollPane bottomTextAreaScroll;
	
	/** Bottom text area label */
	private JLabel bottomTextAreaLabel;

	/** Bottom text area label text */
	private String bottomTextAreaLabelText;
	
    // --------------------------------------------------------------------------------------------------------

	/** create bottom panel */
	private void creatBottomPanel() {
		
		// parse UITextOKButton from language file
		parseUITextOKButton(configLanguageHT);

		// bottom text area
		bottomTextArea = new JTextArea();
		
		bottomTextArea.setBackground(globalColorTextFieldBackground);
		bottomTextArea.setForeground(globalColorTextFieldForeground);
		bottomTextArea.setFont(globalFont);
		// The size is set from the preferred size of an empty area. The scroll pane then manages
		// the visible size.
		bottomTextArea.setSize(bottomTextArea.getPreferredSize().width, bottomTextArea.getPreferredSize().height);
		bottomTextArea.setEnabled(true);
		
		// make scroller
		bottomTextAreaScroll = new JScrollPane(bottomTextArea);
		
		// make JPanel
		bottomPanel = new JPanel();
		
		bottomPanel.setBackground(globalColorBackground);
		bottomPanel.setForeground(globalColorForeground);
		bottomPanel.setFont(globalFont);

		// set BoxLayout
		bottomPanel.setLayout(new BoxLayout(bottomPanel,BoxLayout.X_AXIS));
		
		// set border
		bottomPanel.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));
		
		// add 
		bottomPanel.add(bottomTextAreaScroll);

		// set minimum size
		bottomPanel.setMinimumSize(new Dimension(0,0));
		
	} // end creatBottomPanel
	
	/** 
	 * Set bottom text are object */
	public void setBottomTextArea(JTextArea bottomTextArea) 					{ this.bottomTextArea = bottomTextArea; }

	/** Number of lines */
	private int x = 0;
	
	/** Whole text */
	private String wholeText;
	
	/** Logga soft icon */
	public LoggaSoftIcon loggaSoftIcon;

	/** 
	 * Set bottom text area text */
	public void setBottomTextAreaText(String text) {
		
		// Each entry is prefixed with "\n\r" and a space, so the first entry also starts on a new
		// line.
		bottomTextArea.append("\n\r" + " " + text);
		
		// count lines, the text is cut after 200 lines
		x++;
		
		// set location to end
		bottomTextArea.setCaretPosition(bottomTextArea.getText().length());
		
		// cut if too large
		if (x>200) {
			// Runs on the 201st append since the last cut, because the counter is incremented
			// before this test and must exceed 200.
			wholeText = bottomTextArea.getText();
			// Keeps only the second half of the accumulated characters, so the area shrinks
			// instead of growing without bound. For example, 12000 characters become the last
			// 6000. The cut is by character count, so the kept text may start in the middle of a
			// line.
			bottomTextArea.setText(wholeText.substring(wholeText.length()/2));
			// The counter restarts, so another 201 appends must happen before the next halving,
			// whatever the remaining text holds.
			x = 0; // be sure
		} // end if
		
		System.out.println("End");
		
	} // end setBottomTextAreaText

	/** 
	 * Add bottom text area text */
	public void addTextToBottomTextArea(String text) {
		// Unlike setBottomTextAreaText, this appends with no line count and no truncation, and the
		// line break goes after the text.
		bottomTextArea.append(text + "\n\r");
	} // end addTextToBottomTextArea

	// -------- Action Listeners --------------------------------------------------------------------------------------

	/** 
	 * handle events
	 * <pre> 
	 * 
	 * Buttons:
	 * 
	 *    - browse log file, background image file and map image directory
	 *    - ok: view the map definition from the selected files
	 * 
	 * </pre>
	 */
	public void actionPerformed(ActionEvent event) {

		// ----- Buttons ----------------------------------------------------------------
		
 		
 		// -------- Browse log file button ----------------------------------------------------------------
		
 		// activated
 		if (event.getSource().equals(browseLogFileButton)) {
 			// The browse buttons and OK are disabled while the modal chooser is open, then
 			// re-enabled unconditionally, because browseLogFile catches its own exceptions.
 			setEnabeled(false);
 			browseLogFile();
 			setEnabeled(true);
 		} // end if

 		// -------- Browse background image button ----------------------------------------------------------------

 		// activated
 		if (event.getSource().equals(browseBackgroundImageFileButton)) {
 			setEnabeled(false);
 			browseBackgroundImageFile();
 			setEnabeled(true);
 		} // end if

 		// -------- Browse MapImage button ----------------------------------------------------------------
 		
 		// activated
 		if (event.getSource().equals(browseMapImageDirectoryButton)) {
 			// This test is followed by an else for OK. That is safe because each event has a
 			// single source, so at most one branch matches.
 			setEnabeled(false);
 			browseMapImageDirectory();
 			setEnabeled(true);
 		} // end if
 		 		
 		// -------- ok button ----------------------------------------------------------------
 		
 		else if (event.getSource().equals(okButton)) {

 			// set enabled (false)
 			setEnabled(false);
 			
 			// Errors from the manager are discarded silently, and the panel is re-enabled whether
 			// or not the view succeeded. The three paths are passed as raw text field contents,
 			// which may be empty.
 			try {
 				
 				// view the map definition from the given files
 				adaptViewMgr.viewMapDefInFile(
 						logFileTextField.getText(),
 						backgroundImageFileTextField.getText(),
 						mapImageDirectoryTextField.getText()); 
 				
			} // end try
			catch (Exception e)		{}
			
 			// set enabled (true)
 			setEnabled(true);

 		} // end else

	} // end actionPerformed
	
	// -------- Free --------------------------------------------------------------------------------------
	
	/** 
	 * Returns the font of the panel.
	 * <p>
	 *  @return Font
	 */
	public Font getFont() { return super.getFont(); }
	
	/** 
	 * Ignores removal of menu components.
	 * <p>
	 *  @param comp Component
	 */
	public void remove(MenuComponent comp) { }
	
} // end AdaptViewPanel
