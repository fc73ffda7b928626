/*
 * Builds a Swing panel where the user picks a log file directory and starts or stops a version
 * update handled by a VersionUpdateMgr. Texts come from the inherited configUIHT table, and the
 * starting directory comes from configHT; each missing text falls back to a built-in default. The
 * order of calls is: constructor, then setVersionUpdateMgr, then doInit, which links the panel to
 * the manager and builds the layout. After that, actionPerformed responds to the Browse, OK and
 * Stop buttons, and the public setOkEnabeled and setStopEnabeled methods let other code change
 * which buttons can be pressed.
 */
package com.belsanex.c3fire.analysis.logFile.versionUpdate.ui;

import com.belsanex.c3fire.analysis.logFile.ui.LogFileBasePanel;
import com.belsanex.c3fire.analysis.logFile.versionUpdate.VersionUpdateMgr;
import com.belsanex.c3tool.tools.FileTools;

import java.awt.Component;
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
 * Panel for selecting a log file directory and requesting a version update
 */
public class VersionUpdatePanel extends LogFileBasePanel implements ActionListener {
	/**
	 * Transient, so the loggers are not serialized with the panel. Only infoLog and errorLog are
	 * assigned in initLoggers.
	 */
	private transient Logger errorLog, traceLog,infoLog;
	/**
	 * Called from the constructor, so errorLog is already set before any parse method or
	 * layoutMake writes to it.
	 */
	public void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
		// TODO Set tracelog
	}
	private FileTools fileTool = new FileTools();
	/**
	 * Management object for the version update
	 */
	private VersionUpdateMgr versionUpdateMgr;
	/**
	 * The uiText fields hold the texts read from configUIHT. Each parse method assigns its field
	 * and replaces a missing value with a default.
	 */
	protected String uiTextHeadLabel1;
	/**
	 * Kept as a field, while headLabel1 is only a local variable inside layoutMake.
	 */
	private JLabel headLabel2;
	protected String uiTextHeadLabel2;
	protected String uiTextLogFileDirectoryLabelStart;
	
	/*
	 * Reference to version update manager
	 */
	public void setVersionUpdateMgr(VersionUpdateMgr versionUpdateMgr) {
		// Must be called before doInit, which uses versionUpdateMgr without a null check.
		this.versionUpdateMgr = versionUpdateMgr;
	}
	
	/**
	 * Constructor
	 */
	public VersionUpdatePanel() {
		super();
		// Calls super LogFileBasePanel()
		initLoggers();
	}
	
	/**
	 * doInit() to start the configuration
	 * 
	 */
	public void doInit() {
		// Base setup runs first, because layoutMake then reads the inherited configUIHT, configHT,
		// global colors, font and browse text.
		super.doInit(traceLog,errorLog);
		// Gives the manager a reference back to this panel. If setVersionUpdateMgr was not called
		// first, this line throws a NullPointerException.
		versionUpdateMgr.setVersionUpdatePanel(this);	// recursive link
		// Panel buildup
		layoutMake();
		repaint();
	}

	public void close() {
		super.close();
	}

	/**
	 * parse string from Hashtable configUIHT
	 * @param configUIHT
	 */
	private void parseUITextHeadLabel1(Hashtable configUIHT) {
		try {
			// Hashtable.get returns null for a missing key. A null table or a value that is not a
			// String throws, which the general Exception branch catches and logs, leaving the
			// field unchanged.
			uiTextHeadLabel1 = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-HeadLabel1");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-HeadLabel1' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-HeadLabel1' in language config file.");
		}
		// Null is checked first, so length() and equalsIgnoreCase never run on null. An empty text
		// or the literal word "null" in any case, such as "NULL", also gets the default.
		if (uiTextHeadLabel1 == null ) {uiTextHeadLabel1 = "Select directory containing the log files";}
		if (uiTextHeadLabel1.length() == 0) {uiTextHeadLabel1 = "Select directory containing the log files";}
		if (uiTextHeadLabel1.equalsIgnoreCase("null") ) {uiTextHeadLabel1 = "Select directory containing the log files";}
	}
	/**
	 * parse string from Hashtable configUIHT
	 * @param configUIHT
	 */
	private void parseUITextHeadLabel2(Hashtable configUIHT) {
		try {
			uiTextHeadLabel2 = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-HeadLabel2");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-HeadLabel2' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-HeadLabel2' in language config file.");
		}
		// The second heading defaults to an empty string, so with no configured text it shows as a
		// blank label. The length check assigns the same empty value again.
		if (uiTextHeadLabel2 == null ) {uiTextHeadLabel2 = "";}
		if (uiTextHeadLabel2.length() == 0) {uiTextHeadLabel2 = "";}
		if (uiTextHeadLabel2.equalsIgnoreCase("null") ) {uiTextHeadLabel2 = "";}
	}
	/**
	 * parse string from Hashtable configUIHT
	 * @param configUIHT
	 */
	private void parseUITextLogFileDirectoryLabelStart(Hashtable configUIHT) {
		try {
			uiTextLogFileDirectoryLabelStart = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-LogFileDirectoryLabelStart");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-LogFileDirectoryLabelStart' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-LogFileDirectoryLabelStart' in language config file.");
		}
		// Same fallback order as the other texts, with "Log File Directory" as the default prefix
		// of the directory label.
		if (uiTextLogFileDirectoryLabelStart == null ) {uiTextLogFileDirectoryLabelStart = "Log File Directory";}
		if (uiTextLogFileDirectoryLabelStart.length() == 0) {uiTextLogFileDirectoryLabelStart = "Log File Directory";}
		if (uiTextLogFileDirectoryLabelStart.equalsIgnoreCase("null") ) {uiTextLogFileDirectoryLabelStart = "Log File Directory";}
	}

	/**
	 * Empty until updateLogFileDirectoryLabelText fills it. layoutMake creates the label with this
	 * empty text and fills it right after.
	 */
	private String logFileDirectoryLabelText = "";
	private JLabel logFileDirectoryLabel;
	private JButton browseLogFileDirectoryButton;
	/**
	 * The current directory, or null until it is read from configHT or chosen in the file chooser.
	 * Its value when OK is pressed is what goes to the manager.
	 */
	private String logFileDirectoryPath;
	
	private void setLogFileDirectoryPath(String logFileDirectoryPath) {
		this.logFileDirectoryPath = logFileDirectoryPath;
	}
	private String getLogFileDirectoryPath() {
		return this.logFileDirectoryPath;
	}
	private void parseLogFileDirectoryPath(Hashtable ht) {
		try {
			// If the key is missing, the path becomes null. If the value is not a String, the cast
			// throws before the assignment, so the previous value stays.
			logFileDirectoryPath = (String) ht.get("Analysis_LogFileExtractionDirectory");
		} catch (Exception e) {
			// Leave logFileDirectoryPath empty
		}
	}

	/**
	 * Update text of logFileDirectoryLabel
	 */
	public void updateLogFileDirectoryLabelText() {
		// The literal text "null" counts as no path. With prefix "Log File Directory" and no path
		// the label reads "Log File Directory  =  ", and with path /data/logs it reads "Log File
		// Directory  =  /data/logs". Only callable once layoutMake has created
		// logFileDirectoryLabel.
		if ((logFileDirectoryPath == null )||(logFileDirectoryPath.equalsIgnoreCase("null") ) ) {
			logFileDirectoryLabelText = uiTextLogFileDirectoryLabelStart + "  =  ";
		} else {
			logFileDirectoryLabelText =  uiTextLogFileDirectoryLabelStart + "  =  " + logFileDirectoryPath;			
		}
		logFileDirectoryLabel.setText(logFileDirectoryLabelText);
	}
	private JPanel buttonPanel;
	private JButton okButton;
	protected String uiTextOKButton;
	private JButton stopButton;
	protected String uiTextStopButton;
	/**
	 * parse string from Hashtable configUIHT
	 * @param configUIHT
	 */
	private void parseUITextOKButton(Hashtable configUIHT) {
		try {
			uiTextOKButton = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-OKButton");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-OKButton' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-OKButton' in language config file.");
		}
		// Default OK text is "Extract Log Files", used when the key is missing, empty or the word
		// "null".
		if (uiTextOKButton == null ) {uiTextOKButton = "Extract Log Files";}
		if (uiTextOKButton.length() == 0) {uiTextOKButton = "Extract Log Files";}
		if (uiTextOKButton.equalsIgnoreCase("null") ) {uiTextOKButton = "Extract Log Files";}
	}
	/**
	 * parse string from Hashtable configUIHT
	 * @param configUIHT
	 */
	private void parseUITextStopButton(Hashtable configUIHT) {
		try {
			uiTextStopButton = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-StopButton");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-StopButton' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.versionUpdate.ui.VersionUpdatePanel-StopButton' in language config file.");
		}
		// Default text is "Stop", with the same null, empty and "null" checks.
		if (uiTextStopButton == null ) {uiTextStopButton = "Stop";}
		if (uiTextStopButton.length() == 0) {uiTextStopButton = "Stop";}
		if (uiTextStopButton.equalsIgnoreCase("null") ) {uiTextStopButton = "Stop";}
	}
	
	
	

	public void layoutMake() {
		// The base layout runs first. Everything after it sits in one try block, so an exception
		// skips the remaining steps and is only logged.
		super.layoutMake();
		try {
			parseUITextHeadLabel1(configUIHT);
			JLabel headLabel1 = new JLabel(uiTextHeadLabel1);
			headLabel1.setBackground(globalColorBackground);
			headLabel1.setForeground(globalColorForeground);
			headLabel1.setFont(globalFont);
			headLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);


			parseUITextHeadLabel2(configUIHT);
			this.headLabel2 = new JLabel(uiTextHeadLabel2);
			this.headLabel2.setBackground(globalColorBackground);
			this.headLabel2.setForeground(globalColorForeground);
			this.headLabel2.setFont(globalFont);
			this.headLabel2.setAlignmentX(Component.CENTER_ALIGNMENT);

			parseUITextLogFileDirectoryLabelStart(configUIHT);
			// The directory path is read from configHT, not from the text table configUIHT.
			parseLogFileDirectoryPath(configHT);
			logFileDirectoryLabel = new JLabel(logFileDirectoryLabelText);
			logFileDirectoryLabel.setBackground(globalColorBackground);
			logFileDirectoryLabel.setForeground(globalColorForeground);
			logFileDirectoryLabel.setFont(globalFont);

			this.browseLogFileDirectoryButton = new JButton(globalTextButtonBrowse);
			this.browseLogFileDirectoryButton.setBackground(globalColorBackground);
			this.browseLogFileDirectoryButton.setForeground(globalColorForeground);
			this.browseLogFileDirectoryButton.setFont(globalFont);
			this.browseLogFileDirectoryButton.setSize(this.browseLogFileDirectoryButton.getPreferredSize().width, this.browseLogFileDirectoryButton.getPreferredSize().height);
			// The panel is the listener for all three buttons, and actionPerformed tells them
			// apart by event source.
			this.browseLogFileDirectoryButton.addActionListener(this);
			this.browseLogFileDirectoryButton.setEnabled(true);

			// The logFileDirectory Panel
			JPanel logFileDirectoryPanel = new JPanel();
			logFileDirectoryPanel.setLayout(new BoxLayout(logFileDirectoryPanel, BoxLayout.X_AXIS));
			logFileDirectoryPanel.setBackground(globalColorBackground);
			logFileDirectoryPanel.add(this.logFileDirectoryLabel);
			logFileDirectoryPanel.add(Box.createRigidArea(new Dimension(30, 0)));
			logFileDirectoryPanel.add(this.browseLogFileDirectoryButton);
			// Runs after the label exists and after the path has been read, so the row shows the
			// configured directory right away.
			updateLogFileDirectoryLabelText(); // show the current directory path in the label

			// create a button labeled with uiTextOKButton expression
			// create a button labeled with stop expression 
			parseUITextOKButton(configUIHT);
			this.okButton = new JButton(uiTextOKButton);
			this.okButton.setBackground(globalColorBackground);
			this.okButton.setForeground(globalColorForeground);
			this.okButton.setFont(globalFont);
			this.okButton.setSize(this.okButton.getPreferredSize().width, this.okButton.getPreferredSize().height);
			this.okButton.addActionListener(this);
			this.okButton.setEnabled(true);

			parseUITextStopButton(configUIHT);
			this.stopButton = new JButton(uiTextStopButton);
			this.stopButton.setBackground(globalColorBackground);
			this.stopButton.setForeground(globalColorForeground);
			this.stopButton.setFont(globalFont);
			this.stopButton.setSize(this.stopButton.getPreferredSize().width, this.stopButton.getPreferredSize().height);
			this.stopButton.addActionListener(this);
			// Both OK and Stop start out enabled.
			this.stopButton.setEnabled(true);

			// The buttonPanel with OK and stop buttons
			buttonPanel = new JPanel();
			buttonPanel.setBackground(globalColorBackground);
			buttonPanel.setForeground(globalColorForeground);
			buttonPanel.setFont(globalFont);
			buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
			buttonPanel.add(okButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
			buttonPanel.add(stopButton);

			// The main panel entry
			this.setLayout(new BoxLayout(this,BoxLayout.Y_AXIS));
			this.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
			this.add(headLabel1);
			this.add(Box.createRigidArea(new Dimension(0, 10)));
			this.add(headLabel2);
			this.add(Box.createRigidArea(new Dimension(0, 30)));
			this.add(logFileDirectoryPanel);
			this.add(Box.createRigidArea(new Dimension(0, 30)));
			this.add(buttonPanel);
			this.repaint();
		} catch (Exception e) {
			// Only e.toString() is logged, without a stack trace.
			errorLog.severe("Error: " + e.toString());
		}
	}

	/**
	 * updates the layout after changes
	 */
	public void updateLayout() {
		// validate lays out the child components now, and invalidate then marks the panel to be
		// laid out again. Because paintComponent calls this, it runs on every repaint.
		this.validate();
		this.invalidate();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		updateLayout();
	}

	/**
	 * OK and Browse always share one enabled state, while Stop is set separately by
	 * setStopEnabeled.
	 */
	public void setOkEnabeled(boolean enabeled) {
		this.okButton.setEnabled(enabeled);
		this.browseLogFileDirectoryButton.setEnabled(enabeled);
	}
	public void setStopEnabeled(boolean enabeled) {
		this.stopButton.setEnabled(enabeled);
	}

	///////////////
	// Callback
	///////////////
	public void actionPerformed(ActionEvent event) {
		// Compares the event source with each button. Events from any other source do nothing.
		if (event.getSource().equals(browseLogFileDirectoryButton)) {
			//Choose a directory for logFileExtractionDirectory 
			JFileChooser fileChooser = new JFileChooser();
			// The chooser starts in the current path only if that path is non-null and non-empty;
			// otherwise it uses its own default start directory.
			if (
					(logFileDirectoryPath != null   ) &&
					(logFileDirectoryPath.length() > 0  )
			) {
				fileChooser.setCurrentDirectory(new File(logFileDirectoryPath));
			}
			fileChooser.setDialogTitle("Set input directory");
			fileChooser.setApproveButtonText("Set Directory");
			fileChooser.setDialogType(JFileChooser.OPEN_DIALOG);
			fileChooser.setMultiSelectionEnabled(false);
			// Allows selecting exactly one directory, and no plain files.
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setApproveButtonToolTipText("Set input directory");
			// keep the previous directory when the dialog is cancelled
			if (fileChooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION && fileChooser.getSelectedFile() != null) {
				// The chosen directory's path string replaces the old value, and the label is
				// refreshed at once.
				logFileDirectoryPath = fileChooser.getSelectedFile().toString();
				updateLogFileDirectoryLabelText();
			}
		} else if (event.getSource().equals(okButton)) {
			// The buttons switch before the request, so OK and Browse are already disabled when
			// the manager receives the path. The path may be null if none was configured or
			// chosen.
			okButton.setEnabled(false);
			browseLogFileDirectoryButton.setEnabled(false);
			stopButton.setEnabled(true);
			versionUpdateMgr.requestVersionUpdate( logFileDirectoryPath);
		} else if (event.getSource().equals(stopButton)) {
			// The walk stops before the next session; the manager enables OK and Browse again
			// when it has ended.
			stopButton.setEnabled(false);
			// Writes the manager's public loop flag directly instead of calling a method. Stop
			// stays disabled until setStopEnabeled turns it on again.
			versionUpdateMgr.doVersionUpdateLoop = false;
		} 
	}

	private void browseDirectory() {
	}
}
