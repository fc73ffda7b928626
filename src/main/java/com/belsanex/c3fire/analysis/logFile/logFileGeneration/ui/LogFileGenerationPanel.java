/*
 * Swing panel that lets the user choose a log directory and then start or stop the generation run
 * handled by LogFileGenerationMgr. The constructor only looks up loggers. The manager must call
 * setLogFileGenerationMgr and the inherited config and code-base setters before doInit, which runs
 * the base setup and then layoutMake. layoutMake reads every label text from configUIHT and the
 * starting directory from configHT, then builds the labels and buttons. All three buttons share
 * actionPerformed: Browse replaces the stored path, OK disables OK and Browse and sends the path
 * to the manager, and Stop re-enables them and clears the manager's loop flag. The manager calls
 * setOkEnabeled and setStopEnabeled when a walk ends.
 */
package com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui;

import com.belsanex.c3fire.analysis.logFile.logFileGeneration.LogFileGenerationMgr;
import com.belsanex.c3fire.analysis.logFile.ui.LogFileBasePanel;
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
 * Class LogFileGenerationPanel
 */
public class LogFileGenerationPanel extends LogFileBasePanel implements ActionListener {

  /**
   * Transient, so serializing the panel skips the loggers; only the constructor assigns them.
   */
  private transient Logger              errorLog;
  private transient Logger              traceLog;
  private transient Logger              infoLog;
  /**
   * init Loggers
   *
   */
  public void initLoggers()  {
    // init logging
    infoLog           = Logger.getLogger("InfoLog");
    // Assigned in the constructor so that every parse method and the catch in layoutMake can use
    // errorLog.
    errorLog          = Logger.getLogger("ErrorLog");
  }

  private FileTools                     fileTool = new FileTools();

  /**
   * Back-reference used by doInit and by the OK and Stop handlers, so it must be set before doInit
   * and before any button is pressed.
   */
  private LogFileGenerationMgr          logFileGenerationMgr;

  /**
   * Sets the LogFileGenerationMgr
   * @param  _logFileGenerationMgr  LogFileGenerationMgr
   */
  public void setLogFileGenerationMgr(LogFileGenerationMgr _logFileGenerationMgr) {
      this.logFileGenerationMgr        = _logFileGenerationMgr;
  }


  // UI
  protected String                      uiTextHeadLabel1;
  private JLabel                        headLabel2;
  protected String                      uiTextHeadLabel2;
  protected String                      uiTextLogFileDirectoryLabelStart;



  // MAIN
  /**
   * Creates a new LogFileGenerationPanel object.
   *
   */
  public LogFileGenerationPanel() {
    initLoggers();
  }
  /**
   * do init for LogFileGenerationPanel
   */
  public void doInit() {
    // The manager is called back right after the base setup, which is why setLogFileGenerationMgr
    // has to come first; layoutMake then builds the components and repaint shows them.
    super.doInit(traceLog, errorLog);
    logFileGenerationMgr.setLogFileGenerationPanel(this);
    layoutMake();
    repaint();
  }
  /**
   * Close this LogFileGenerationPanel
   *
   */
  public void close() {
    super.close();
  }

  /**
   * Each text is looked up by its fully qualified key. A missing key, an empty value, the word
   * "null" in any case, or a lookup that throws (for example with a null configUIHT) leaves the
   * built-in default in place.
   */
  private void parseUITextHeadLabel1(Hashtable configUIHT) {
    try {
      uiTextHeadLabel1 = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-HeadLabel1");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-HeadLabel1' in language config file.");
    } catch (Exception e) {  // Handle exception that's thrown when something is null
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-HeadLabel1' in language config file.");
    }
    if ((uiTextHeadLabel1 == null) || (uiTextHeadLabel1.length() == 0) || (uiTextHeadLabel1.equalsIgnoreCase("null"))) {
      uiTextHeadLabel1 = "Select directory containing the log files";
    }
  }

  private void parseUITextHeadLabel2(Hashtable configUIHT) {
    try {
      uiTextHeadLabel2 = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-HeadLabel2");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-HeadLabel2' in language config file.");
    } catch (Exception e) {  // Handle exception that's thrown when something is null
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-HeadLabel2' in language config file.");
    }
    // The default here is empty, so the second head label shows nothing unless the language config
    // provides a text.
    if ((uiTextHeadLabel2 == null) || (uiTextHeadLabel2.length() == 0) || (uiTextHeadLabel2.equalsIgnoreCase("null"))) {
      uiTextHeadLabel2 = "";
    }
  }

  private void parseUITextLogFileDirectoryLabelStart(Hashtable configUIHT) {
    try {
      uiTextLogFileDirectoryLabelStart = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-LogFileDirectoryLabelStart");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-LogFileDirectoryLabelStart' in language config file.");
    } catch (Exception e) {  // Handle exception that's thrown when something is null
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-LogFileDirectoryLabelStart' in language config file.");
    }
    if ((uiTextLogFileDirectoryLabelStart == null) || (uiTextLogFileDirectoryLabelStart.length() == 0) || (uiTextLogFileDirectoryLabelStart.equalsIgnoreCase("null"))) {
      uiTextLogFileDirectoryLabelStart = "Log File Directory";
    }
  }

  private String                        logFileDirectoryLabelText = "";
  private JLabel                        logFileDirectoryLabel;

  private JButton                       browseLogFileDirectoryButton;

  private String                        logFileDirectoryPath;
  private void setLogFileDirectoryPath(String _logFileDirectoryPath) {
    this.logFileDirectoryPath    = _logFileDirectoryPath;
  }
  private String getLogFileDirectoryPath() {
    return this.logFileDirectoryPath;
  }
  /**
   * The key is read from configHT rather than configUIHT; any failure is swallowed and leaves the
   * current path, which is null on first use.
   */
  private void parseLogFileDirectoryPath(Hashtable ht) {
    try {
      logFileDirectoryPath   = (String) ht.get("Analysis_LogFileExtractionDirectory");
    } catch (Exception e) {
    }
  }
  /**
   * Updates the log file directory label with the current path
   */
  public void updateLogFileDirectoryLabelText() {
    // For example, start text "Log File Directory" and path "/data/logs" give "Log File Directory
    // =  /data/logs"; a null path or the word "null" leaves only "Log File Directory  =  ".
    if ((logFileDirectoryPath != null) && (logFileDirectoryPath.equalsIgnoreCase("null") == false)) {
      logFileDirectoryLabelText = uiTextLogFileDirectoryLabelStart + "  =  " + logFileDirectoryPath;
    } else {
      logFileDirectoryLabelText = uiTextLogFileDirectoryLabelStart + "  =  ";
    }
    // The label must already exist, so layoutMake calls this only after creating it.
    logFileDirectoryLabel.setText(logFileDirectoryLabelText);
  }


  private JPanel                        buttonPanel;

  private JButton                       okButton;
  protected String                      uiTextOKButton;
  /**
   * Same lookup and fallback rules as the other label texts; the default button text is "Extract
   * Log Files".
   */
  private void parseUITextOKButton(Hashtable configUIHT) {
    try {
      uiTextOKButton = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-OKButton");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-OKButton' in language config file.");
    } catch (Exception e) {  // Handle exception that's thrown when something is null
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-OKButton' in language config file.");
    }
    if ((uiTextOKButton == null) || (uiTextOKButton.length() == 0) || (uiTextOKButton.equalsIgnoreCase("null"))) {
      uiTextOKButton = "Extract Log Files";
    }
  }

  private JButton                       stopButton;
  protected String                      uiTextStopButton;
  /**
   * Same lookup and fallback rules; the default is "Stop".
   */
  private void parseUITextStopButton(Hashtable configUIHT) {
    try {
      uiTextStopButton = (String) configUIHT.get("com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-StopButton");
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-StopButton' in language config file.");
    } catch (Exception e) {  // Handle exception that's thrown when something is null
      errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.logFile.logFileGeneration.ui.LogFileGenerationPanel-StopButton' in language config file.");
    }
    if ((uiTextStopButton == null) || (uiTextStopButton.length() == 0) || (uiTextStopButton.equalsIgnoreCase("null"))) {
      uiTextStopButton = "Stop";
    }
  }
  /**
   * Makes a panel layout for the logFileGeneration
   */
  public void layoutMake(){
    // The base layout runs first, and the colours, font and browse text used below are inherited
    // fields.
    super.layoutMake();
    try {
      JPanel logFileDirectoryPanel;

      parseUITextHeadLabel1(configUIHT);
      JLabel headLabel1           = new JLabel(uiTextHeadLabel1);
      headLabel1.setBackground(this.globalColorBackground);
      headLabel1.setForeground(this.globalColorForeground);
      headLabel1.setFont(this.globalFont);
      headLabel1.setAlignmentX(Component.CENTER_ALIGNMENT);

      parseUITextHeadLabel2(configUIHT);
      headLabel2                  = new JLabel(uiTextHeadLabel2);
      headLabel2.setBackground(this.globalColorBackground);
      headLabel2.setForeground(this.globalColorForeground);
      headLabel2.setFont(this.globalFont);
      headLabel2.setAlignmentX(Component.CENTER_ALIGNMENT);

      // create the logFileDirectoryPanel
      parseUITextLogFileDirectoryLabelStart(configUIHT);
      // The starting path is read before the row is built, so that updateLogFileDirectoryLabelText
      // can show it once the row is complete.
      parseLogFileDirectoryPath(configHT);
      // Created with the still-empty label text; the real text is set once the directory row is
      // assembled.
      logFileDirectoryLabel       = new JLabel(logFileDirectoryLabelText);
      logFileDirectoryLabel.setBackground(this.globalColorBackground);
      logFileDirectoryLabel.setForeground(this.globalColorForeground);
      logFileDirectoryLabel.setFont(this.globalFont);

      browseLogFileDirectoryButton = new JButton(globalTextButtonBrowse);
      browseLogFileDirectoryButton.setBackground(this.globalColorBackground);
      browseLogFileDirectoryButton.setForeground(this.globalColorForeground);
      browseLogFileDirectoryButton.setFont(this.globalFont);
      browseLogFileDirectoryButton.setSize(browseLogFileDirectoryButton.getPreferredSize().width, browseLogFileDirectoryButton.getPreferredSize().height);
      browseLogFileDirectoryButton.addActionListener(this);
      browseLogFileDirectoryButton.setEnabled(true);

      logFileDirectoryPanel       = new JPanel();
      // The directory row lays out horizontally: label, a fixed 30-pixel gap, then Browse.
      logFileDirectoryPanel.setLayout(new BoxLayout(logFileDirectoryPanel, BoxLayout.X_AXIS));
      logFileDirectoryPanel.setBackground(this.globalColorBackground);
      logFileDirectoryPanel.add(logFileDirectoryLabel);
      logFileDirectoryPanel.add(Box.createRigidArea(new Dimension(30, 0)));
      logFileDirectoryPanel.add(browseLogFileDirectoryButton);
      updateLogFileDirectoryLabelText();

      // create the button panel
      // create the OK button
      parseUITextOKButton(configUIHT);
      okButton                    = new JButton(uiTextOKButton);
      okButton.setBackground(this.globalColorBackground);
      okButton.setForeground(this.globalColorForeground);
      okButton.setFont(this.globalFont);
      okButton.setSize(okButton.getPreferredSize().width, okButton.getPreferredSize().height);
      okButton.addActionListener(this);
      // OK and Stop both start enabled; Stop's state only changes through button clicks or
      // setStopEnabeled.
      okButton.setEnabled(true);
      // create the stop button
      parseUITextStopButton(configUIHT);
      stopButton                  = new JButton(uiTextStopButton);
      stopButton.setBackground(this.globalColorBackground);
      stopButton.setForeground(this.globalColorForeground);
      stopButton.setFont(this.globalFont);
      stopButton.setSize(stopButton.getPreferredSize().width, stopButton.getPreferredSize().height);
      stopButton.addActionListener(this);
      stopButton.setEnabled(true);
      // create button panel
      buttonPanel                  = new JPanel();
      buttonPanel.setBackground(this.globalColorBackground);
      buttonPanel.setForeground(this.globalColorForeground);
      buttonPanel.setFont(this.globalFont);
      // The button row lays out horizontally: OK, a fixed 20-pixel gap, then Stop.
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
      buttonPanel.add(okButton);
      buttonPanel.add(Box.createRigidArea(new Dimension(20, 0)));
      buttonPanel.add(stopButton);

      // Rows stack vertically inside a 20-pixel empty border: head label 1, a 10-pixel gap, head
      // label 2, a 30-pixel gap, the directory row, another 30-pixel gap, and the button row.
      this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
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
      // Any exception ends the layout at that point and is only logged; components added before it
      // stay on the panel.
      errorLog.severe("Error: " + e.toString());
    }
  }
  /**
   * updates the Layout and the validate Process
   */
  public void updateLayout(){
    // Reached from paintComponent, so this runs on every repaint of the panel.
    this.validate();
    this.invalidate();
    return;
  }
  /**
   * do a paint the component
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    updateLayout();
  }
  /**
   * Set the Ok button enabeld or not
   * @param setEnable boolean value
   */
  public void setOkEnabeled(boolean setEnable) {
    // Browse is tied to OK so that the directory cannot change while a run is pending; the manager
    // passes true here after each walk.
    okButton.setEnabled(setEnable);
    browseLogFileDirectoryButton.setEnabled(setEnable);
  }
  /**
   * Set the stop button enabeld or not
   * @param setEnable boolean value
   */
  public void setStopEnabeled(boolean setEnable) {
    // The manager passes false here after each walk, matching what the Stop handler sets.
    stopButton.setEnabled(setEnable);
  }
  /**
   * Catches the actionEvents and launches the needed jobs for them
   * @param  event The actionEvent, which happend
   */
  public void actionPerformed(ActionEvent event) {
    // One listener serves all three buttons, told apart by comparing the event source with each
    // button.
    if (event.getSource().equals(browseLogFileDirectoryButton)) {
      JFileChooser logFileSourceDirectoryChooser = new JFileChooser();
      // The chooser opens at the stored path only when that path is non-empty; otherwise it uses
      // its own default directory.
      if ((logFileDirectoryPath != null) && (logFileDirectoryPath.length() > 0)) {
        logFileSourceDirectoryChooser.setCurrentDirectory(new File(logFileDirectoryPath));
      }
      logFileSourceDirectoryChooser.setDialogTitle("Set input directory");
      logFileSourceDirectoryChooser.setApproveButtonText("Set Directory");
      logFileSourceDirectoryChooser.setDialogType(JFileChooser.OPEN_DIALOG);
      logFileSourceDirectoryChooser.setMultiSelectionEnabled(false);
      logFileSourceDirectoryChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      logFileSourceDirectoryChooser.setApproveButtonToolTipText("Set input directory");
      logFileSourceDirectoryChooser.showOpenDialog(this);

      // nothing is selected when the dialog was cancelled
      File selectedDirectory = logFileSourceDirectoryChooser.getSelectedFile();
      if (selectedDirectory != null) {
        // The path is kept only in this field and the label; it is not written back to configHT.
        logFileDirectoryPath     = selectedDirectory.toString();
        updateLogFileDirectoryLabelText();
      }
    } else if (event.getSource().equals(okButton)) {
      // OK and Browse are disabled before the request so that repeated clicks cannot queue more
      // runs. The request only stores the path and raises a flag, so this handler returns without
      // walking. The path is still null if neither configHT nor Browse supplied one.
      okButton.setEnabled(false);
      browseLogFileDirectoryButton.setEnabled(false);
      stopButton.setEnabled(true);
      logFileGenerationMgr.requestLogFileGeneration(logFileDirectoryPath);
    } else if (event.getSource().equals(stopButton)) {
      // The buttons are re-enabled at once, even though a generate call already running may still
      // be finishing; the manager sets the same states again when the walk ends.
      okButton.setEnabled(true);
      browseLogFileDirectoryButton.setEnabled(true);
      stopButton.setEnabled(false);
      // The manager's walk reads this volatile field before each directory and file and stops at
      // the next check.
      logFileGenerationMgr.doLogFileGenerationLoop = false;
    }
  }

}
