/*
 * A Swing form that collects a sequence directory, a session-log directory, an output directory
 * and a new sequence name, then passes them to a SequenceGrabberMgr when the OK button is pressed.
 * layoutMake builds the controls. It takes starting paths from the inherited configHT and label
 * texts from configUIHT, falling back to English defaults. The typed name is checked
 * case-insensitively against the entries listed for the output directory on every key release and
 * every repaint, and a match disables OK. Callers construct the panel, set the manager, and call
 * doInit before showing it.
 */
package com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui;

import com.belsanex.c3fire.analysis.logFile.sequenceGrabber.SequenceGrabberMgr;
import com.belsanex.c3fire.analysis.logFile.ui.LogFileBasePanel;
import com.belsanex.c3tool.tools.FileTools;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * SequenceGrabberPanel grabbs name of sessionLogs and output directory
 */
@SuppressWarnings("serial")
public class SequenceGrabberPanel extends LogFileBasePanel implements ActionListener, KeyListener {

	/**
	 * Every parse, layout and browse failure is logged here, so this must be assigned before any
	 * parse method runs; each catch block writes to it.
	 */
	private transient Logger errorLog;
	private transient Logger traceLog;
	private transient Logger infoLog;

	/**
	 * Looks up the shared named loggers from java.util.logging; the constructor calls this first,
	 * so errorLog exists before doInit reaches any catch block.
	 */
	private void initLoggers(){ 		
		infoLog		= Logger.getLogger("InfoLog");
		errorLog	= Logger.getLogger("ErrorLog");	
	}

	/**
	 * Helper used for path splitting, for listing the output directory, and for building the
	 * guessed session path.
	 */
	private FileTools fileTool	=	new FileTools();

	/**
	 * Receives the grab request built by the OK branch of actionPerformed, which calls it
	 * directly, so it must be set before OK can be pressed.
	 */
	private SequenceGrabberMgr sequenceGrabberMgr;
	public void setSequenceGrabberMgr(SequenceGrabberMgr sequenceGrabberMgr) {
		this.sequenceGrabberMgr = sequenceGrabberMgr;
	}

	public SequenceGrabberPanel() {
		initLoggers();
	}

	/**
	 * The base class gets the logger fields before layoutMake runs, because layoutMake reads
	 * configHT, configUIHT, the global colours, fonts and button texts that the base class
	 * provides.
	 */
	public void doInit() {
		super.doInit(traceLog, errorLog);


		layoutMake();

		repaint();
	}

	@Override
	public void close() {
		super.close();
	}

	/**
	 * Text of the top heading; headLabel1 is built from it once and never changed.
	 */
	protected String uiTextHeadLabel1;
	/**
	 * Reads the heading from configUIHT under its fully qualified key. Hashtable.get gives null
	 * for a missing key, and a non-String value throws ClassCastException, which the general catch
	 * logs. For null, an empty value or the text "null" in any letter case, the built-in English
	 * text is used, so the label never receives null.
	 */
	private void parseUITextHeadLabel1(Hashtable configUIHT) {
		try{
			uiTextHeadLabel1 = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-HeadLabel1");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-HeadLabel1' in language config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-HeadLabel1' in language config file.");
		}

		// Example: a configured value of "NULL" passes the equalsIgnoreCase test and is replaced
		// by the default sentence.
		if(uiTextHeadLabel1 == null || uiTextHeadLabel1.length() == 0 || uiTextHeadLabel1.equalsIgnoreCase("null")) {
			uiTextHeadLabel1 = "Select sequence file, output directory and set name of sequence";
		}
	}

	/**
	 * Kept as a field, unlike headLabel1, because verifyName recolours it to warn that the typed
	 * name already exists.
	 */
	private JLabel headLabel2;
	protected String uiTextHeadLabel2;
	/**
	 * Same lookup and fallback rules as parseUITextHeadLabel1, applied to the second heading.
	 */
	private void parseUITextHeadLabel2(Hashtable configUIHT) {
		try{
			uiTextHeadLabel2 = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-HeadLabel2");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-HeadLabel2' in language config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-HeadLabel2' in language config file.");
		}

		if(uiTextHeadLabel2 == null || uiTextHeadLabel2.length() == 0 || uiTextHeadLabel2.equalsIgnoreCase("null")) {
			uiTextHeadLabel2 = "Sequence name must be unique";
		}
	}

	// SEQUENCE SEQUENCEFILE
	private String sequenceFileLabelText	=	"";
	/**
	 * Created in layoutMake with the still empty label text; updateSequenceFileLabelText later
	 * sets the real text once the prefix has been parsed.
	 */
	private JLabel sequenceFileLabel;
	private JButton browseSequenceFileButton;
	/**
	 * Path picked in the sequence chooser. The chooser accepts only directories, so this holds a
	 * directory path. On OK it is the source of both the directory argument and the old sequence
	 * name.
	 */
	private String sequenceFilePathAndName;
	protected String uiTextSequenceFileLabelStart;
	private void setSequenceFilePathAndName(String sequenceFilePathAndName) {
		this.sequenceFilePathAndName = sequenceFilePathAndName;
	}
	private String getSequenceFilePathAndName() {
		return sequenceFilePathAndName;
	}
	/**
	 * Same lookup and fallback rules as the heading parsers, for the prefix shown before the
	 * sequence path.
	 */
	private void parseUITextSequenceFileLabelStart(Hashtable configUIHT) {
		try{
			uiTextSequenceFileLabelStart = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SequenceFileLabelStart");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SequenceFileLabelStart' in language config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SequenceFileLabelStart' in language config file.");
		}

		if(uiTextSequenceFileLabelStart == null || uiTextSequenceFileLabelStart.length() == 0 || uiTextSequenceFileLabelStart.equalsIgnoreCase("null")) {
			uiTextSequenceFileLabelStart = "Sequence file";
		}
	}
	/**
	 * Loads the starting sequence path from configHT. Any exception is swallowed and the field is
	 * left as it was. A null result is allowed, because updateSequenceFileLabelText and
	 * browseSequenceFile both test for it.
	 */
	private void parseSequenceFilePathAndName(Hashtable ht) {
		try {
			this.sequenceFilePathAndName	=	(String) ht.get("Analysis_SequenceGrabberSequenceDirectory");
		} catch (Exception e) {	}
	}
	/**
	 * Builds "prefix  =  path". For example, with the prefix "Sequence file", a null or "null"
	 * path gives "Sequence file  =  ", and "/data/Run1" gives "Sequence file  =  /data/Run1". The
	 * label must already exist, so this only works after layoutMake has created it.
	 */
	private void updateSequenceFileLabelText() {
		if (	sequenceFilePathAndName != null && 
				!sequenceFilePathAndName.equalsIgnoreCase("null")) {
			sequenceFileLabelText	=	uiTextSequenceFileLabelStart + "  =  " + sequenceFilePathAndName;
		} else {
			sequenceFileLabelText	=	uiTextSequenceFileLabelStart + "  =  ";
		}

		sequenceFileLabel.setText(sequenceFileLabelText);

		// New text changes this label's preferred width, so all three path labels are resized to
		// the widest again to keep their browse buttons lined up.
		updateLabelWidth();
	}


	// SEQUENCE OUTPUTDIRETORY
	private String outputDirectoryLabelText	=	"";
	/**
	 * Shows the output directory, whose listed entries are the names the new sequence name must
	 * not repeat.
	 */
	private JLabel outputDirectoryLabel;
	private JButton browseOutputDirectoryButton;
	/**
	 * Set from configHT or the output chooser; updateNameList lists this path to fill
	 * existingSequences.
	 */
	private String outputDirectory;
	protected String uiTextOutputDirectoryLabelStart;
	private void setOutputDirectory(String outputDirectory) {
		this.outputDirectory = outputDirectory;
	}
	private String getOutputDirectory() {
		return outputDirectory;
	}
	/**
	 * Same swallowing behaviour as parseSequenceFilePathAndName, using the output-directory key.
	 */
	private void parseOutputDirectory(Hashtable ht) {
		try {
			this.outputDirectory	=	(String) ht.get("Analysis_SequenceGrabberOutputDirectory");
		} catch (Exception e) {	}
	}
	/**
	 * Same lookup and fallback rules as the other label parsers, for the output-directory prefix.
	 */
	private void parseUITextOutputDirectoryLabelStart(Hashtable configUIHT) {
		try{
			uiTextOutputDirectoryLabelStart = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-OutputDirectoryLabelStart");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-OutputDirectoryLabelStart' in language config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-OutputDirectoryLabelStart' in language config file.");
		}

		if(uiTextOutputDirectoryLabelStart == null || uiTextOutputDirectoryLabelStart.length() == 0 || uiTextOutputDirectoryLabelStart.equalsIgnoreCase("null")) {
			uiTextOutputDirectoryLabelStart = "Sequence file";
		}
	}
	/**
	 * Same "prefix  =  path" format and null or "null" handling as the sequence label, then a
	 * width resync.
	 */
	private void updateOutputDirectoryLabelText() {
		if (	outputDirectory != null && 
				!outputDirectory.equalsIgnoreCase("null")) {
			outputDirectoryLabelText	=	uiTextOutputDirectoryLabelStart + "  =  " + outputDirectory;
		} else {
			outputDirectoryLabelText	=	uiTextOutputDirectoryLabelStart + "  =  ";
		}

		outputDirectoryLabel.setText(outputDirectoryLabelText);

		updateLabelWidth();
	}


	// DIRECTORY WITH SESSIONLOGS	
	private String sessionDirectoryLabelText	=	"";
	/**
	 * Shows the session-log directory passed to the manager on OK.
	 */
	private JLabel sessionDirectoryLabel;
	private JButton browseSessionDirectoryButton;
	/**
	 * Can come from configHT, from its own chooser, or from the guess made in browseSequenceFile
	 * after a sequence is picked.
	 */
	private String sessionDirectory;
	protected String uiTextSessionDirectoryLabelStart;

	private void setSessionDirectory(String sessionDirectory) {
		this.sessionDirectory = sessionDirectory;
	}
	private String getSessionDirectory() {
		return sessionDirectory;
	}
	/**
	 * Same swallowing behaviour as the other config path parsers, using the session-directory key.
	 */
	private void parseSessionDirectory(Hashtable ht) {
		try {
			this.sessionDirectory	=	(String) ht.get("Analysis_SequenceGrabberSessionDirectory");
		} catch (Exception e) {	}
	}
	/**
	 * Same format and null handling as the other two path labels; it too needs the label built by
	 * layoutMake.
	 */
	private void updateSessionDirectoryLabelText() {
		if (	sessionDirectory != null && 
				!sessionDirectory.equalsIgnoreCase("null")) {
			sessionDirectoryLabelText	=	uiTextSessionDirectoryLabelStart + "  =  " + sessionDirectory;
		} else {
			sessionDirectoryLabelText	=	uiTextSessionDirectoryLabelStart + "  =  ";
		}

		sessionDirectoryLabel.setText(sessionDirectoryLabelText);

		updateLabelWidth();

	}
	/**
	 * Same lookup and fallback rules as the other label parsers, for the session-directory prefix.
	 */
	private void parseUITextSessionDirectoryLabelStart(Hashtable configUIHT) {
		try{
			uiTextSessionDirectoryLabelStart = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SessionDirectoryLabelStart");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SessionDirectoryLabelStart' in language config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SessionDirectoryLabelStart' in language config file.");
		}

		if(uiTextSessionDirectoryLabelStart == null || uiTextSessionDirectoryLabelStart.length() == 0 || uiTextSessionDirectoryLabelStart.equalsIgnoreCase("null")) {
			uiTextSessionDirectoryLabelStart = "Sequence file";
		}
	}

	// NAME OF SEQUENCE
	private JPanel sequenceNamePanel;
	private JLabel sequenceNameLabel;
	protected String uiTextSequenceNameLabel;
	/**
	 * Registered with this panel as KeyListener, so each key release reruns verifyName on the
	 * current text.
	 */
	private JTextField sequenceNameTextField;


	/**
	 * Same lookup and fallback rules, for the caption in front of the name field.
	 */
	private void parseUITextSequenceNameLabel(Hashtable configUIHT) {
		try{
			uiTextSequenceNameLabel = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SequenceNameLabel");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SequenceNameLabel' in language config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SequenceNameLabel' in language config file.");
		}

		if(uiTextSequenceNameLabel == null || uiTextSequenceNameLabel.length() == 0 || uiTextSequenceNameLabel.equalsIgnoreCase("null")) {
			uiTextSequenceNameLabel = "Sequence file";
		}
	}

	/**
	 * Flags a taken name by colouring the field and second heading with the warning colour and
	 * disabling OK. Otherwise it restores the normal colours. It needs layoutMake to have built
	 * the controls and updateNameList to have set existingSequences, because it dereferences them
	 * all.
	 */
	private void verifyName() {
		if (existName(sequenceNameTextField.getText())) {
			sequenceNameTextField.setBackground(globalColorTextFieldWarningBackground);
			headLabel2.setBackground(globalColorTextFieldWarningBackground);
			okButton.setEnabled(false);
		} else {
			sequenceNameTextField.setBackground(globalColorTextFieldBackground);
			headLabel2.setBackground(globalColorBackground);
			// OK follows the panel-wide enabeled flag rather than true, so a unique name cannot
			// re-enable OK while setEnabeled(false) is in force.
			okButton.setEnabled(enabeled);
		}
	}

	/**
	 * Linear, case-insensitive search of existingSequences after trimming the input. For example,
	 * with ["RunA","RunB"] the text " runa " trims to "runa", matches "RunA", and returns true. An
	 * empty field only matches an empty entry, so an empty name leaves OK enabled.
	 */
	private boolean existName(String name){
		boolean tempBoolean	=	false;
		name	=	name.trim();

		// The break stops at the first match, so repeated entries in the vector do not change the
		// result.
		for (int i = 0; i < existingSequences.size(); i++) {
			if (name.equalsIgnoreCase((String)existingSequences.elementAt(i))) {
				tempBoolean	=	true;
				break;
			}
		}

		return tempBoolean;
	}

	// LIST OF EXISTING NAMES
	private JPanel nameListPanel;
	private JLabel nameListLabel;
	protected String uiTextNameListLabel;
	/**
	 * Same lookup and fallback rules, for the caption beside the list of existing names.
	 */
	private void parseUITextNameListLabel(Hashtable configUIHT) {
		try{
			uiTextNameListLabel = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-NameListLabel");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-NameListLabel' in language config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-NameListLabel' in language config file.");
		}

		if(uiTextNameListLabel == null || uiTextNameListLabel.length() == 0 || uiTextNameListLabel.equalsIgnoreCase("null")) {
			uiTextNameListLabel = "Sequence file";
		}
	}

	/**
	 * Replaced by a new JList on every updateNameList call, not updated in place.
	 */
	private JList nameList;
	/**
	 * Created once in layoutMake; updateNameList swaps the new list into its viewport.
	 */
	private JScrollPane nameListScrollPanel;


	// READY BUTTONS
	private JPanel buttonPanel;
	/**
	 * Its enabled state is set by layoutMake, verifyName and setEnabeled, and the last of these to
	 * run wins.
	 */
	private JButton okButton;
	protected String uiTextOKButton;
	/**
	 * Same lookup and fallback rules, for the OK button caption.
	 */
	private void parseUITextOKButton(Hashtable configUIHT) {
		try{
			uiTextOKButton = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-OKButton");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-OKButton' in language config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-OKButton' in language config file.");
		}

		if(uiTextOKButton == null || uiTextOKButton.length() == 0 || uiTextOKButton.equalsIgnoreCase("null")) {
			uiTextOKButton = "Grabb Sessions in Sequence";
		}
	}

	// FILE DIALOGES
	protected String uiTextSelectSequenceFileTitle;
	/**
	 * Same lookup and fallback rules, for the title and tooltip of the sequence chooser.
	 */
	private void parseUITextSelectSequenceFileTitle(Hashtable configUIHT) {
		try{
			uiTextSelectSequenceFileTitle = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SelectSequenceFileTitle");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SelectSequenceFileTitle' in language config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SelectSequenceFileTitle' in language config file.");
		}

		if(uiTextSelectSequenceFileTitle == null || uiTextSelectSequenceFileTitle.length() == 0 || uiTextSelectSequenceFileTitle.equalsIgnoreCase("null")) {
			uiTextSelectSequenceFileTitle = "Sequence file";
		}
	}
	protected String uiTextSelectOutputDirectoryTitle;
	/**
	 * Same lookup and fallback rules, for the output chooser title and tooltip.
	 */
	private void parseUITextSelectOutputDirectoryTitle(Hashtable configUIHT) {
		try{
			uiTextSelectOutputDirectoryTitle = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SelectOutputDirectoryTitle");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SelectOutputDirectoryTitle' in language config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SelectOutputDirectoryTitle' in language config file.");
		}

		if(uiTextSelectOutputDirectoryTitle == null || uiTextSelectOutputDirectoryTitle.length() == 0 || uiTextSelectOutputDirectoryTitle.equalsIgnoreCase("null")) {
			uiTextSelectOutputDirectoryTitle = "Sequence file";
		}
	}

	protected String uiTextSelectSessionDirectoryTitle;
	/**
	 * Same lookup and fallback rules, for the session chooser title and tooltip.
	 */
	private void parseUITextSelectSessionDirectoryTitle(Hashtable configUIHT) {
		try{
			uiTextSelectSessionDirectoryTitle = (String)configUIHT.get("com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SelectSessionDirectoryTitle");
		}
		catch(NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SelectSessionDirectoryTitle' in language config file.");
		}
		catch(Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.sequenceGrabber.ui.SequenceGrabberPanel-SelectSessionDirectoryTitle' in language config file.");
		}

		if(uiTextSelectSessionDirectoryTitle == null || uiTextSelectSessionDirectoryTitle.length() == 0 || uiTextSelectSessionDirectoryTitle.equalsIgnoreCase("null")) {
			uiTextSelectSessionDirectoryTitle = "Sequence file";
		}
	}

	/**
	 * Builds the three path rows, the name row, the list row and the button row, then fills them
	 * with text. The filling comes last because the update methods touch labels and the scroll
	 * pane that must already exist.
	 */
	@Override
	protected void layoutMake() {
		super.layoutMake();

		// Any exception here is logged once at the end, and the panel is left with whatever had
		// been added so far.
		try {

			// GET INFORMASJON FROM HT SO IT CAN BE DISPLAYED
			parseSequenceFilePathAndName(configHT);
			// The paths are read before any label is filled, because the update calls at the end
			// of this method display them.
			parseOutputDirectory(configHT);
			parseSessionDirectory(configHT);

			// Chooser titles are parsed here because the browse methods only read the fields and
			// never parse them again.
			parseUITextSelectSequenceFileTitle(configUIHT);
			parseUITextSelectOutputDirectoryTitle(configUIHT);
			parseUITextSelectSessionDirectoryTitle(configUIHT);

			// HEAD COMMAND
			parseUITextHeadLabel1(configUIHT);	
			// A local variable is enough because this heading is never changed after construction.
			JLabel headLabel1 = new JLabel(uiTextHeadLabel1);
			headLabel1.setBackground(globalColorBackground);
			headLabel1.setForeground(globalColorForeground);
			headLabel1.setFont(globalFont);
			// Centre alignment places the heading in the middle of the vertical BoxLayout.
			headLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);

			parseUITextHeadLabel2(configUIHT);	
			headLabel2 = new JLabel(uiTextHeadLabel2);
			headLabel2.setBackground(globalColorBackground);
			headLabel2.setForeground(globalColorForeground);
			headLabel2.setFont(globalFont);
			headLabel2.setAlignmentX(Component.CENTER_ALIGNMENT);

			// SEQUENCE FILE
			parseUITextSequenceFileLabelStart(configUIHT);
			// Starts with the empty text field; updateSequenceFileLabelText fills it at the end of
			// this method.
			sequenceFileLabel	=	new JLabel(sequenceFileLabelText);
			sequenceFileLabel.setBackground(globalColorBackground);
			sequenceFileLabel.setForeground(globalColorForeground);
			sequenceFileLabel.setFont(globalFont);

			browseSequenceFileButton	=	new JButton(globalTextButtonBrowse);
			browseSequenceFileButton.setBackground(globalColorBackground);
			browseSequenceFileButton.setForeground(globalColorForeground);
			browseSequenceFileButton.setFont(globalFont);
			browseSequenceFileButton.setSize(browseSequenceFileButton.getPreferredSize().width,browseSequenceFileButton.getPreferredSize().height);
			// All buttons share this panel as listener; actionPerformed tells them apart by event
			// source.
			browseSequenceFileButton.addActionListener(this);
			browseSequenceFileButton.setEnabled(true);

			// Horizontal row of label, a 30-pixel gap, then the browse button; the session and
			// output rows follow the same pattern.
			JPanel sequencePanel = new JPanel ();
			sequencePanel.setLayout(new BoxLayout(sequencePanel, BoxLayout.X_AXIS)); 
			sequencePanel.setBackground(globalColorBackground);
			sequencePanel.add(sequenceFileLabel);
			sequencePanel.add(Box.createRigidArea(new Dimension(30, 0)));
			sequencePanel.add(browseSequenceFileButton);

			// SESSION DIRCTORY			
			parseUITextSessionDirectoryLabelStart(configUIHT);

			// Starts empty like the sequence label and is filled by
			// updateSessionDirectoryLabelText.
			sessionDirectoryLabel	= new JLabel(sessionDirectoryLabelText);
			sessionDirectoryLabel.setBackground(globalColorBackground);
			sessionDirectoryLabel.setForeground(globalColorForeground);
			sessionDirectoryLabel.setFont(globalFont);

			browseSessionDirectoryButton	=	new JButton(globalTextButtonBrowse);
			browseSessionDirectoryButton.setBackground(globalColorBackground);
			browseSessionDirectoryButton.setForeground(globalColorForeground);
			browseSessionDirectoryButton.setFont(globalFont);
			browseSessionDirectoryButton.setSize(browseSessionDirectoryButton.getPreferredSize().width,browseSessionDirectoryButton.getPreferredSize().height);
			browseSessionDirectoryButton.addActionListener(this);
			browseSessionDirectoryButton.setEnabled(true);

			JPanel sessionPanel = new JPanel ();
			sessionPanel.setLayout(new BoxLayout(sessionPanel, BoxLayout.X_AXIS)); 
			sessionPanel.setBackground(globalColorBackground);
			sessionPanel.setForeground(globalColorForeground);
			sessionPanel.setFont(globalFont);
			sessionPanel.add(sessionDirectoryLabel);
			sessionPanel.add(Box.createRigidArea(new Dimension(30, 0)));
			sessionPanel.add(browseSessionDirectoryButton);


			// OUTPUT DIRCTORY
			parseUITextOutputDirectoryLabelStart(configUIHT);

			// Starts empty like the sequence label and is filled by
			// updateOutputDirectoryLabelText.
			outputDirectoryLabel	= new JLabel(outputDirectoryLabelText);
			outputDirectoryLabel.setBackground(globalColorBackground);
			outputDirectoryLabel.setForeground(globalColorForeground);
			outputDirectoryLabel.setFont(globalFont);

			browseOutputDirectoryButton	=	new JButton(globalTextButtonBrowse);
			browseOutputDirectoryButton.setBackground(globalColorBackground);
			browseOutputDirectoryButton.setForeground(globalColorForeground);
			browseOutputDirectoryButton.setFont(globalFont);
			browseOutputDirectoryButton.setSize(browseOutputDirectoryButton.getPreferredSize().width,browseOutputDirectoryButton.getPreferredSize().height);
			browseOutputDirectoryButton.addActionListener(this);
			browseOutputDirectoryButton.setEnabled(true);

			JPanel outputPanel = new JPanel ();
			outputPanel.setLayout(new BoxLayout(outputPanel, BoxLayout.X_AXIS)); 
			outputPanel.setBackground(globalColorBackground);
			outputPanel.setForeground(globalColorForeground);
			outputPanel.setFont(globalFont);
			outputPanel.add(outputDirectoryLabel);
			outputPanel.add(Box.createRigidArea(new Dimension(30, 0)));
			outputPanel.add(browseOutputDirectoryButton);

			// NAME OF SEQUENCE
			parseUITextSequenceNameLabel(configUIHT);

			// The caption gets the same "  =  " separator as the path labels.
			sequenceNameLabel			=	new JLabel(uiTextSequenceNameLabel + "  =  ");
			sequenceNameLabel.setBackground(globalColorBackground);
			sequenceNameLabel.setForeground(globalColorForeground);
			sequenceNameLabel.setFont(globalFont);

			// Sized for 30 columns; that preferred width is then reused for the list below.
			sequenceNameTextField		=	new JTextField(30);
			sequenceNameTextField.setBackground(globalColorBackground);
			sequenceNameTextField.setForeground(globalColorForeground);
			sequenceNameTextField.setFont(globalFont);
			sequenceNameTextField.addKeyListener(this);

			// Preferred, minimum and maximum are pinned to the preferred size so BoxLayout does
			// not stretch the field across the row.
			int sequenceNameTextFieldWidth	= sequenceNameTextField.getPreferredSize().width;
			int sequenceNameTextFieldHight	= sequenceNameTextField.getPreferredSize().height;
			sequenceNameTextField.setPreferredSize(new Dimension (sequenceNameTextFieldWidth,sequenceNameTextFieldHight));
			sequenceNameTextField.setMinimumSize(new Dimension (sequenceNameTextFieldWidth,sequenceNameTextFieldHight));
			sequenceNameTextField.setMaximumSize(new Dimension (sequenceNameTextFieldWidth,sequenceNameTextFieldHight));

			sequenceNamePanel	= new JPanel();
			sequenceNamePanel.setLayout(new BoxLayout(sequenceNamePanel, BoxLayout.X_AXIS)); 
			sequenceNamePanel.setBackground(globalColorBackground);
			sequenceNamePanel.setForeground(globalColorForeground);
			sequenceNamePanel.setFont(globalFont);
			sequenceNamePanel.add(sequenceNameLabel);
			sequenceNamePanel.add(Box.createRigidArea(new Dimension(10, 0)));
			sequenceNamePanel.add(sequenceNameTextField);

			// LIST WICH NAMES EXIST
			parseUITextNameListLabel(configUIHT);

			// The list caption uses "  :  " instead of the "  =  " of the other rows.
			nameListLabel			=	new JLabel(uiTextNameListLabel + "  :  ");
			nameListLabel.setBackground(globalColorBackground);
			nameListLabel.setForeground(globalColorForeground);
			nameListLabel.setFont(globalFont);

			nameListScrollPanel = new JScrollPane();
			nameListScrollPanel.setBackground(globalColorBackground);
			nameListScrollPanel.setForeground(globalColorForeground);
			nameListScrollPanel.setFont(globalFont);

			// The list is made as wide as the name field and 80 pixels tall, so the two line up
			// vertically.
			int nameListScrollPanelWidth	= sequenceNameTextFieldWidth;
			int nameListScrollPanelHight	= 80;
			nameListScrollPanel.setPreferredSize(new Dimension(nameListScrollPanelWidth,nameListScrollPanelHight));
			nameListScrollPanel.setMinimumSize(new Dimension(nameListScrollPanelWidth,nameListScrollPanelHight));
			nameListScrollPanel.setMaximumSize(new Dimension(nameListScrollPanelWidth,nameListScrollPanelHight));

			nameListPanel	=	new JPanel();
			nameListPanel.setBackground(globalColorBackground);
			nameListPanel.setForeground(globalColorForeground);
			nameListPanel.setFont(globalFont);

			// The row holds the caption, a 10-pixel gap and the list, matching the name row's gap
			// so both start at the same x.
			nameListPanel.setLayout(new BoxLayout(nameListPanel, BoxLayout.X_AXIS)); 
			nameListPanel.add(nameListLabel);
			nameListPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			nameListPanel.add(nameListScrollPanel);

			// BUTTON 
			parseUITextOKButton(configUIHT);

			okButton	=	new JButton(uiTextOKButton);
			okButton.setBackground(globalColorBackground);
			okButton.setForeground(globalColorForeground);
			okButton.setFont(globalFont);
			okButton.setSize(okButton.getPreferredSize().width,okButton.getPreferredSize().height);
			okButton.addActionListener(this);
			// Starts enabled; the first repaint runs verifyName, which may disable it if the empty
			// name is taken.
			okButton.setEnabled(true);

			buttonPanel	=	new JPanel();
			buttonPanel.setBackground(globalColorBackground);
			buttonPanel.setForeground(globalColorForeground);
			buttonPanel.setFont(globalFont);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS)); 
			buttonPanel.add(okButton);


			// LAY THE COMPONENTS
			setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			// 20-pixel empty margin on every side of the vertical stack.
			setBorder(BorderFactory.createEmptyBorder(20,20,20,20));

			// Rows go top to bottom: headings, sequence, session, output, name, list, OK. The
			// rigid areas give 10, 15 or 30 pixel gaps between groups.
			add(headLabel1);
			add(Box.createRigidArea(new Dimension(0,10)));
			add(headLabel2);
			add(Box.createRigidArea(new Dimension(0,30)));
			add(sequencePanel);
			add(Box.createRigidArea(new Dimension(0,15)));
			add(sessionPanel);
			add(Box.createRigidArea(new Dimension(0,15)));
			add(outputPanel);
			add(Box.createRigidArea(new Dimension(0,30)));
			add(sequenceNamePanel);
			add(Box.createRigidArea(new Dimension(0,15)));
			add(nameListPanel);
			add(Box.createRigidArea(new Dimension(0,30)));
			add(buttonPanel);


			// FILLING PANELS AND LABELS WITH INFO
			updateNameList();
			// Each path update calls updateLabelWidth, which reads all three path labels, so these
			// run only after all three exist. updateNameList, just above, needs the scroll pane
			// that was already built.
			updateSequenceFileLabelText();
			updateSessionDirectoryLabelText();
			updateOutputDirectoryLabelText();

			// SETTING SIZE OF LABELS
			int labelSize = Math.max(sequenceNameLabel.getPreferredSize().width, nameListLabel.getPreferredSize().width);

			// Gives the name and list captions one shared width, the larger of the two. For
			// example, 120 and 95 pixels both become 120, so the field and the list start at the
			// same x.
			sequenceNameLabel.setSize(labelSize, sequenceNameLabel.getPreferredSize().height);
			nameListLabel.setSize(labelSize, nameListLabel.getPreferredSize().height);
			sequenceNameLabel.setMinimumSize(new Dimension(labelSize, sequenceNameLabel.getPreferredSize().height));
			nameListLabel.setMinimumSize( new Dimension(labelSize, nameListLabel.getPreferredSize().height));
			sequenceNameLabel.setMaximumSize(new Dimension(labelSize, sequenceNameLabel.getPreferredSize().height));
			nameListLabel.setMaximumSize(new Dimension(labelSize, nameListLabel.getPreferredSize().height));
			sequenceNameLabel.setPreferredSize(new Dimension(labelSize, sequenceNameLabel.getPreferredSize().height));
			nameListLabel.setPreferredSize(new Dimension(labelSize, nameListLabel.getPreferredSize().height));

			// Final width sync for the three path labels after all of them have their text.
			updateLabelWidth();

			repaint();
		} catch (Exception e) {
			errorLog.severe("Error: " +e.toString());			
		}
	}


	/**
	 * Takes the largest preferred width of the three path labels and pins each label's size,
	 * minimum and maximum to it, keeping the preferred height. For example, widths 200, 340 and
	 * 260 all become 340. The browse buttons after the 30-pixel gaps then line up.
	 */
	private void updateLabelWidth(){
		int labelSize = Math.max(sequenceFileLabel.getPreferredSize().width, Math.max(sessionDirectoryLabel.getPreferredSize().width, outputDirectoryLabel.getPreferredSize().width));

		sequenceFileLabel.setSize(labelSize, sequenceFileLabel.getPreferredSize().height);
		outputDirectoryLabel.setSize(labelSize, outputDirectoryLabel.getPreferredSize().height);
		sessionDirectoryLabel.setSize(labelSize, sessionDirectoryLabel.getPreferredSize().height);

		sequenceFileLabel.setMinimumSize(new Dimension(labelSize, sequenceFileLabel.getPreferredSize().height));
		outputDirectoryLabel.setMinimumSize(new Dimension(labelSize, outputDirectoryLabel.getPreferredSize().height));
		sessionDirectoryLabel.setMinimumSize(new Dimension(labelSize, sessionDirectoryLabel.getPreferredSize().height));

		sequenceFileLabel.setMaximumSize(new Dimension(labelSize, sequenceFileLabel.getPreferredSize().height));
		outputDirectoryLabel.setMaximumSize(new Dimension(labelSize, outputDirectoryLabel.getPreferredSize().height));
		sessionDirectoryLabel.setMaximumSize(new Dimension(labelSize, sessionDirectoryLabel.getPreferredSize().height));
	}

	/**
	 * Rechecks the name and refreshes the layout; paintComponent calls it on every repaint.
	 */
	public void layoutUpdate(){
		verifyName();

		validate();
		invalidate();
	}

	/**
	 * Running layoutUpdate on each paint keeps the warning colours and OK state current after
	 * changes not made through the keyboard, such as the name prefilled by browseSequenceFile.
	 */
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);

		layoutUpdate();
	}


	/**
	 * Panel-wide enabled flag; verifyName reads it so a free name cannot override a disabled
	 * panel.
	 */
	private boolean enabeled	=	true;
	/**
	 * Stores the flag and applies it to OK and all three browse buttons; the name field and list
	 * are left unchanged.
	 */
	public void setEnabeled(boolean enabeled) {
		this.enabeled	=	enabeled;
		okButton.setEnabled(enabeled);
		browseOutputDirectoryButton.setEnabled(enabeled);
		browseSequenceFileButton.setEnabled(enabeled);
		browseSessionDirectoryButton.setEnabled(enabeled);
	}

	/**
	 * Names the typed sequence name must not match; updateNameList always replaces it with a
	 * non-null vector.
	 */
	private Vector existingSequences;

	/**
	 * Gives an empty vector, so every name counts as free until updateNameList runs.
	 */
	public void createExistingSequences(){
		existingSequences	= new Vector();		
	}

	/**
	 * Stores the given reference, with no copy made here.
	 */
	public void setExistingSequences(Vector existingSequences) {
		this.existingSequences = existingSequences;
	}
	/**
	 * Rebuilds existingSequences and the displayed list from the output directory. It is called
	 * during layoutMake, after the output chooser, and after an OK request.
	 */
	public void updateNameList() {		
		// FIND THE SEQUENCE DIRECTORIES IN THE OUTPUT DIRECTORY AND UPDATE THE LIST OF EXISTING SEQUENCES
		try {		
			Vector tempVector =	null;
			try {
				// Failures from the listing call are ignored and treated as no entries; System.out
				// is passed as the helper's second argument.
				tempVector = fileTool.getDirsInDirInVector(outputDirectory, System.out);
			} catch (Exception error) {}			
			
			// A missing result becomes an empty vector, so existName and the array building below
			// always have a list to walk.
			if (tempVector == null)	{
				tempVector = new Vector();							
			}
			setExistingSequences(tempVector);
			
			// The vector is copied into a String array because the JList is built from an array;
			// each element is cast, so non-String entries would reach the outer catch.
			String[] names	=	new String [existingSequences.size()];
			for (int i = 0; i < existingSequences.size(); i++) {
				names[i] =	(String) existingSequences.elementAt(i);
			}
			nameList = new JList<String>(names);
			nameList.setFont(globalFont);
			nameList.setBackground(globalColorBackground);
			nameList.setForeground(globalColorForeground);
			nameList.setEnabled(true);
			// Not focusable, and its selection colours equal the normal ones, so a selection stays
			// invisible and the list works as display only.
			nameList.setFocusable(false);
			nameList.setSelectionBackground(nameList.getBackground());
			nameList.setSelectionForeground(nameList.getForeground());

			// Replaces the viewport content, so the scroll pane shows the newest list without
			// being rebuilt.
			nameListScrollPanel.getViewport().setView(nameList);
		} catch (Exception error) {
			errorLog.warning("Error : " +error.toString());
		}
	}

	/**
	 * Each browse branch disables the panel while its modal chooser is open and re-enables it
	 * after. The OK branch disables the panel but does not call setEnabeled(true) afterwards.
	 */
	public void actionPerformed(ActionEvent ae) {
		if(ae.getSource().equals(browseSequenceFileButton)) {
			setEnabeled(false);
			browseSequenceFile();
			setEnabeled(true);
		} else if(ae.getSource().equals(browseSessionDirectoryButton)) {
			setEnabeled(false);
			browseSessionDirectory();
			setEnabeled(true);
		} else if(ae.getSource().equals(browseOutputDirectoryButton)) {
			setEnabeled(false);
			browseOutputDirectory();
			setEnabeled(true);
		} else if(ae.getSource().equals(okButton)) {
			setEnabeled(false);

			String orginalSequenceLogDirectory;
			String orginalSessionLogDirectory;
			String outDirectory;
			String oldSequenceName;
			String newSequenceName;

			// The directory argument comes from removeLastDirInPath and the old name from
			// getFilefromPathString, both applied to the same chosen sequence path. The new name
			// is the untrimmed field text.
			orginalSequenceLogDirectory				=		fileTool.removeLastDirInPath(sequenceFilePathAndName);
			orginalSessionLogDirectory				=		sessionDirectory;
			outDirectory								=		outputDirectory;
			oldSequenceName							=		fileTool.getFilefromPathString(sequenceFilePathAndName);
			newSequenceName							=		sequenceNameTextField.getText();	

			if (sequenceGrabberMgr == null) {
				System.out.print("NULL");
			}
			sequenceGrabberMgr.recuestGrabbSessionsInSequence(	orginalSequenceLogDirectory, 
																orginalSessionLogDirectory,
																outDirectory,
																oldSequenceName,
																newSequenceName );

			// Re-reads the output directory so any entry the request has created by now is listed;
			// the next repaint's verifyName then flags the same name as taken.
			updateNameList();
		}
	}

	/**
	 * Lets the user pick the sequence directory. It prefills the name field with the
	 * helper-derived name and tries to locate a matching session directory.
	 */
	private void browseSequenceFile(){
		try {			
			JFileChooser fileChooser = new JFileChooser ();

			if(	sequenceFilePathAndName != null && 
					sequenceFilePathAndName.length() > 0) {
				// A non-empty stored path sets the starting folder from removeLastDirInPath; a
				// null or empty path leaves the chooser's default.
				fileChooser.setCurrentDirectory (new File (fileTool.removeLastDirInPath(sequenceFilePathAndName)));
			}

			fileChooser.setDialogTitle (uiTextSelectSequenceFileTitle);
			fileChooser.setApproveButtonText (globalTextButtonSelect);
			fileChooser.setDialogType (JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled (false);
			// Only directories can be selected, so the sequence is chosen as a directory.
			fileChooser.setFileSelectionMode (JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectSequenceFileTitle);	
			// Cancel or error returns without touching any field.
			if (fileChooser.showOpenDialog (this) != JFileChooser.APPROVE_OPTION) {
				return;
			}

			if (fileChooser.getSelectedFile() != null) {
				sequenceFilePathAndName = fileChooser.getSelectedFile().toString();					
				// The default new name comes from getFilefromPathString on the chosen path. It
				// will collide with an existing entry if that name is already in the output
				// directory.
				sequenceNameTextField.setText(fileTool.getFilefromPathString(sequenceFilePathAndName));
				updateSequenceFileLabelText();
				updateLabelWidth();
				
				// First guess: a "SessionLogs" entry appended to the path after
				// removeLastDirInPath is applied twice.
				String sessionDirectoryTest	=	fileTool.appendPathAndName(
						fileTool.removeLastDirInPath(fileTool.removeLastDirInPath(sequenceFilePathAndName)),
						"SessionLogs",
						File.separatorChar
				);
				File file	=	new File(sessionDirectoryTest);
				// If that path does not exist, the second guess is the path after a single
				// removeLastDirInPath.
				if (!file.exists()) {
					sessionDirectoryTest	=	fileTool.removeLastDirInPath(sequenceFilePathAndName);					
					file	=	new File(sessionDirectoryTest);
				}
				// The session directory changes only when a guessed path exists; otherwise the
				// previous value stays.
				if (file.exists()) {
					sessionDirectory	=	sessionDirectoryTest;
					updateSessionDirectoryLabelText();
					updateLabelWidth();
				}
			}								
		} catch (Exception e) {
			errorLog.severe("Error: " + e.toString());
		}			
	}

	/**
	 * Same chooser flow as for the sequence, starting in the current session directory; only that
	 * field and its label change.
	 */
	private void browseSessionDirectory(){
		try {
			JFileChooser fileChooser = new JFileChooser ();

			if(	sessionDirectory != null && 
					sessionDirectory.length() > 0) {
				fileChooser.setCurrentDirectory (new File (sessionDirectory));
			}

			fileChooser.setDialogTitle (uiTextSelectSessionDirectoryTitle);
			fileChooser.setApproveButtonText (globalTextButtonSelect);
			fileChooser.setDialogType (JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled (false);
			fileChooser.setFileSelectionMode (JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectSessionDirectoryTitle);						
			if (fileChooser.showOpenDialog (this) != JFileChooser.APPROVE_OPTION) {
				return;
			}

			if (fileChooser.getSelectedFile() != null) {
				sessionDirectory = fileChooser.getSelectedFile().toString();					
				updateSessionDirectoryLabelText();
				updateLabelWidth();				
			}
		} catch (Exception e) {
			errorLog.severe("Error: " + e.toString());
		}			
	}

	/**
	 * Same chooser flow, starting in the current output directory.
	 */
	private void browseOutputDirectory(){
		try {
			JFileChooser fileChooser = new JFileChooser ();

			if(	outputDirectory != null && 
					outputDirectory.length() > 0) {
				fileChooser.setCurrentDirectory (new File (outputDirectory));
			}

			fileChooser.setDialogTitle (uiTextSelectOutputDirectoryTitle);
			fileChooser.setApproveButtonText (globalTextButtonSelect);
			fileChooser.setDialogType (JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled (false);
			fileChooser.setFileSelectionMode (JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonToolTipText(uiTextSelectOutputDirectoryTitle);						
			if (fileChooser.showOpenDialog (this) != JFileChooser.APPROVE_OPTION) {
				return;
			}

			if (fileChooser.getSelectedFile() != null) {
				outputDirectory = fileChooser.getSelectedFile().toString();	
				updateOutputDirectoryLabelText();
				updateLabelWidth();
				// A new output directory means a new set of taken names, so the list and
				// existingSequences are rebuilt at once.
				updateNameList();
			}
		} catch (Exception e) {
			errorLog.severe("Error: " + e.toString());
		}			
	}

	public void keyTyped(KeyEvent ke) {}
	public void keyPressed(KeyEvent ke){}
	/**
	 * Checks on release rather than on keyTyped, because by then the field text already includes
	 * the typed character.
	 */
	public void keyReleased(KeyEvent ke){
		verifyName();
	}
}
