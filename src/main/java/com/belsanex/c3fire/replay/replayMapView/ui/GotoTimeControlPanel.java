/*
 * Lets the user jump the replay to a chosen hour, minute and second. Callers inject the
 * Environment and ReplayMapViewMgr through the setters, then call layoutMake, which takes colours,
 * font and localized texts from the environment's UI settings and builds three time fields joined
 * by colon labels, plus a button. doInit pushes a replay speed to the replay manager's client
 * timer, so the manager must already be set. Pressing the button reads the three fields and hands
 * the numbers to the replay manager's gotoTime. dispose, or finalization, removes the components
 * and drops the manager and logger references.
 */
package com.belsanex.c3fire.replay.replayMapView.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class GotoTimeControlPanel extends JPanel
  implements ActionListener
{
  /**
   * The loggers are looked up by name in the constructor and nulled on dispose; transient keeps
   * them out of any serialized form of the panel.
   */
  protected transient Logger errorLog;
  protected transient Logger infoLog;
  private Environment env;
  private ReplayMapViewMgr replayMapViewMgr;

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

  public GotoTimeControlPanel()
  {
    initLoggers();
  }

  public void doInit()
  {
    // Throws NullPointerException unless setReplayMapViewMgr ran first; timeSpeed is only ever
    // assigned at its declaration, so this always sends 5.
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

  /**
   * dispose and finalize both call this, so explicit cleanup and cleanup at garbage collection
   * take the same steps.
   */
  private void disposeObject()
  {
    layoutDelete();
    this.replayMapViewMgr = null;
    this.errorLog = null;
    this.infoLog = null;
  }

  private int timeSpeed = 5;
  private JButton setTimeButton;
  private JTextField timeHourTextField;
  private JTextField timeMinuteTextField;
  private JTextField timeSecondsTextField;

  public void layoutMake()
  {
    // layoutMake needs setEnv to have been called, because every colour, font and text here comes
    // from env.getUIEnv().
    setBackground(this.env.getUIEnv().globalColorBackground);
    setForeground(this.env.getUIEnv().globalColorForeground);
    setFont(this.env.getUIEnv().globalFont);

    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.GotoTimeControlPanel", "PanelLabel") + " "), BorderFactory.createEmptyBorder(0, 5, 0, 5)));

    // Axis 0 is BoxLayout.X_AXIS, so the time group and the button sit side by side.
    setLayout(new BoxLayout(this, 0));

    JLabel timeLabel1 = new JLabel(":");
    JLabel timeLabel2 = new JLabel(":");


    // The column count of 2 only sets the preferred width; longer text can still be typed and will
    // be parsed.
    this.timeHourTextField = new JTextField("00", 2);
    this.timeMinuteTextField = new JTextField("00", 2);
    this.timeSecondsTextField = new JTextField("00", 2);

    // The nested panel keeps hours, colon, minutes, colon and seconds together in its default flow
    // layout, as one box item.
    JPanel timePanel = new JPanel();
    timePanel.setBackground(this.env.getUIEnv().globalColorBackground);
    timePanel.setForeground(this.env.getUIEnv().globalColorForeground);
    timePanel.setFont(this.env.getUIEnv().globalFont);
    timePanel.add(this.timeHourTextField);
    timePanel.add(timeLabel1);
    timePanel.add(this.timeMinuteTextField);
    timePanel.add(timeLabel2);
    timePanel.add(this.timeSecondsTextField);
    add(timePanel);

    this.setTimeButton = new JButton(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.GotoTimeControlPanel", "GotoTimeButtonText"));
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
    // With the button reference null, actionPerformed matches no event source, so later events are
    // ignored.
    this.setTimeButton = null;
  }

  public void updateLayout() {
    invalidate();
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // Each repaint calls updateLayout, which here only marks the panel's layout as invalid.
    updateLayout();
  }

  public void actionPerformed(ActionEvent e) {
    if (e.getSource() == this.setTimeButton) {
      int hour = 0;
      int minute = 0;
      int seconds = 0;
      // Parsing stops at the first invalid field; the remaining values stay zero
      try{
        hour = Integer.parseInt(this.timeHourTextField.getText().trim());
        minute = Integer.parseInt(this.timeMinuteTextField.getText().trim());
        seconds = Integer.parseInt(this.timeSecondsTextField.getText().trim());
      }catch(Exception e1){
        
      }
      // Example: fields "1", "x", "30" give gotoTime(1, 0, 0). No range check is made, so "90"
      // minutes is passed on as 90.
      this.replayMapViewMgr.replayMgr.gotoTime(hour,minute,seconds);
      this.setTimeButton.setEnabled(false);

      this.setTimeButton.setEnabled(true);
    }
  }
}
