/*
 * Shows the current replay speed and lets the user change it through an input dialog. After setEnv
 * and setReplayMapViewMgr, layoutMake loads five localized strings and builds a label and a button
 * in a horizontal row split by glue. updateLayout writes "<label> = <speed>" into the label and
 * runs after layoutMake and on every paint. doInit applies the starting speed of 5 to the replay
 * manager's client timer. The button opens the dialog, and a valid integer entered there becomes
 * the new timeSpeed, refreshes the label and is sent to the same timer.
 */
package com.belsanex.c3fire.replay.replayMapView.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class TimeControlPanel extends JPanel
  implements ActionListener
{
  protected transient Logger errorLog;
  protected transient Logger traceLog;
  protected transient Logger infoLog;
  private Environment env;
  private ReplayMapViewMgr replayMapViewMgr;

  /**
   * traceLog is not assigned here, so it stays null.
   */
  private void initLoggers()
  {
    this.infoLog = Logger.getLogger("InfoLog");
    this.errorLog = Logger.getLogger("ErrorLog");
  }

  public void setEnv(Environment env)
  {
    this.env = env;
  }

  public void setReplayMapViewMgr(ReplayMapViewMgr replayMapViewMgr)
  {
    this.replayMapViewMgr = replayMapViewMgr;
  }

  public TimeControlPanel()
  {
    initLoggers();
  }

  public void doInit()
  {
    // Needs setReplayMapViewMgr first; this sends the starting value 5 unless openSetTimeDialog
    // has already changed timeSpeed.
    this.replayMapViewMgr.replayMgr.clientTimer.setReplaySpeed(this.timeSpeed);
  }

  protected void finalize()
  {
    disposeObject();
  }

  public void dispose()
  {
    disposeObject();
  }

  private void disposeObject()
  {
    layoutDelete();
    this.replayMapViewMgr = null;
    this.errorLog = null;
    this.infoLog = null;
  }

  private String panelLabelSt = "";
  private int timeSpeed = 5;
  private JButton setTimeButton;
  private String setTimeButtonTextSt = "";

  public void openSetTimeDialog() {
    // Arguments are parent, message, title and type, so setTimeDialogLabelTextSt is the prompt and
    // setTimeDialogTextSt the title; type 3 is JOptionPane.QUESTION_MESSAGE. The dialog is modal
    // and blocks until it is closed.
    String verticalTopArgument = JOptionPane.showInputDialog(getTopLevelAncestor(), this.setTimeDialogLabelTextSt, this.setTimeDialogTextSt, 3);

    // A cancelled dialog or a non-numeric entry leaves the speed unchanged
    if (verticalTopArgument != null) {
      try
      {
        // Any int is accepted, including 0 or a negative number; "10" sets the speed to 10, while
        // " 10" with a space fails parseInt and is ignored.
        this.timeSpeed = Integer.parseInt(verticalTopArgument);

        // The label and timeSpeed change before the timer call, so if that call throws, the panel
        // shows a speed the timer never received.
        updateLayout();

        this.replayMapViewMgr.replayMgr.clientTimer.setReplaySpeed(this.timeSpeed);
      }
      catch (Exception exception) {
      }
    }
  }

  private String setTimeDialogTextSt = "";
  private String setTimeDialogLabelTextSt = "";

  public JLabel timeSpeedLabel;

  private String timeSpeedLabelStartSt = "";

  public void layoutMake()
  {
    setBackground(this.env.getUIEnv().globalColorBackground);
    setForeground(this.env.getUIEnv().globalColorForeground);
    setFont(this.env.getUIEnv().globalFont);

    this.panelLabelSt = this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.TimeControlPanel", "PanelLabel");
    this.timeSpeedLabelStartSt = this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.TimeControlPanel", "TimeSpeedLabelText");
    this.setTimeDialogLabelTextSt = this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.TimeControlPanel", "SetTimeDialogLabelText");
    this.setTimeDialogTextSt = this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.TimeControlPanel", "SetTimeDialogText");
    this.setTimeButtonTextSt = this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.TimeControlPanel", "SetTimeButtonText");

    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + this.panelLabelSt + " "), BorderFactory.createEmptyBorder(0, 5, 0, 5)));

    setLayout(new BoxLayout(this, 0));

    // The label starts without a number; the updateLayout call at the end of layoutMake appends
    // the speed.
    this.timeSpeedLabel = new JLabel(this.timeSpeedLabelStartSt + " = ");
    this.timeSpeedLabel.setForeground(this.env.getUIEnv().globalColorForeground);
    this.timeSpeedLabel.setBackground(this.env.getUIEnv().globalColorBackground);
    this.timeSpeedLabel.setEnabled(true);
    this.timeSpeedLabel.setVisible(true);
    add(this.timeSpeedLabel);

    // The glue takes up the spare width, so the button is pushed to the right edge.
    add(Box.createHorizontalGlue());

    this.setTimeButton = new JButton(this.setTimeButtonTextSt);
    this.setTimeButton.setForeground(this.env.getUIEnv().globalColorForeground);
    this.setTimeButton.setBackground(this.env.getUIEnv().globalColorBackground);
    this.setTimeButton.setEnabled(true);
    this.setTimeButton.setVisible(true);
    this.setTimeButton.addActionListener(this);
    add(this.setTimeButton);

    updateLayout();
  }
  public void layoutDelete() {
    setVisible(false);
    removeAll();
    // timeSpeedLabel is left in place, so a later updateLayout can still set its text.
    this.panelLabelSt = null;
    this.setTimeButton = null;
  }

  public void updateLayout() {
    // Runs on every paint, so the label always shows the current timeSpeed, for example "<text> =
    // 5" at start.
    this.timeSpeedLabel.setText(this.timeSpeedLabelStartSt + " = " + this.timeSpeed);

    invalidate();
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    updateLayout();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.setTimeButton) {
      // The button is disabled while the modal dialog is open and enabled again once it closes,
      // whatever the outcome.
      this.setTimeButton.setEnabled(false);
      openSetTimeDialog();
      this.setTimeButton.setEnabled(true);
    }
  }
}
