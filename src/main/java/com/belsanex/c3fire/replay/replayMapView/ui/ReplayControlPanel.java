/*
 * A replay control bar with start, pause and save buttons that passes each click to the
 * ReplayMapViewMgr. It extends ReplayBasePanel and uses its configUIHT table, global colours, font
 * and loggers. layoutMake first runs the base layoutMake, then reads the panel label and spacing
 * values from configUIHT keys, builds the buttons and places them at absolute positions.
 * updateLayout lines the buttons up left to right in one row and runs on every paint, so it needs
 * layoutMake to have created all five buttons first.
 */
package com.belsanex.c3fire.replay.replayMapView.ui;

import com.belsanex.c3fire.replay.ReplayMgr;
import com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr;
import com.belsanex.c3fire.replay.ui.ReplayBasePanel;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;

public class ReplayControlPanel extends ReplayBasePanel
  implements ActionListener
{
  /**
   * infoLog and errorLog are not declared here; they are the fields inherited from
   * ReplayBasePanel.
   */
  private void initLoggers()
  {
    this.infoLog = Logger.getLogger("InfoLog");
    this.errorLog = Logger.getLogger("ErrorLog");
  }

  private ReplayMgr replayMgr = null;

  public void setReplayMgr(ReplayMgr replayMgr)
  {
    this.replayMgr = replayMgr;
  }

  private ReplayMapViewMgr replayMapViewMgr;

  public void setReplayMapViewMgr(ReplayMapViewMgr replayMapViewMgr)
  {
    this.replayMapViewMgr = replayMapViewMgr;
  }

  public ReplayControlPanel()
  {
    initLoggers();
  }

  /**
   * All initialization is left to ReplayBasePanel.
   */
  public void doInit()
  {
    super.doInit();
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
    // configUIHT is the inherited configuration table; clearing it here means layoutMake cannot
    // rebuild the panel afterwards.
    this.configUIHT = null;
    this.replayMapViewMgr = null;
    this.errorLog = null;
    this.infoLog = null;
  }

  private String panelLabelSt = "";

  /**
   * A missing key returns null without throwing, so the border title would read " null ". The
   * warning is only logged if configUIHT is null or the value is not a String.
   */
  private void setPanelLabelSt(Hashtable configUIHT)
  {
    try
    {
      this.panelLabelSt = ((String)configUIHT.get("com.belsanex.c3fire.replay.replayControlPanel-PanelLabel"));
    }
    catch (Exception e)
    {
      this.errorLog.warning("Unable to get variable 'com.belsanex.c3fire.replay.replayControlPanel-PanelLabel' in user interface config file.");
    }
  }

  private int insets = 10;

  /**
   * A missing key makes new Integer(null) throw NumberFormatException, as does a value such as
   * "abc"; the warning is logged and insets keeps its default of 10.
   */
  private void setInsets(Hashtable configUIHT)
  {
    try
    {
      this.insets = new Integer((String)configUIHT.get("com.belsanex.c3fire.replay.replayControlPanel-Insets")).intValue();
    }
    catch (Exception e)
    {
      this.errorLog.warning("Unable to parse 'com.belsanex.c3fire.replay.replayControlPanel-Insets'.");
    }
  }

  private int insetsTop = 10;
  /**
   * columSpace has no declared default, so it stays 0 if its key is missing, and the buttons then
   * sit edge to edge.
   */
  private int columSpace;
  private FontMetrics fontMetrics;

  /**
   * Parsed like setInsets; on failure insetsTop keeps 10.
   */
  private void setInsetsTop(Hashtable configUIHT)
  {
    try
    {
      this.insetsTop = new Integer((String)configUIHT.get("com.belsanex.c3fire.replay.replayControlPanel-InsetsTop")).intValue();
    }
    catch (Exception e)
    {
      this.errorLog.warning("Unable to parse 'com.belsanex.c3fire.replay.replayControlPanel-InsetsTop'.");
    }
  }

  private void setColumSpace(Hashtable configUIHT)
  {
    try
    {
      this.columSpace = new Integer((String)configUIHT.get("com.belsanex.c3fire.replay.replayControlPanel-ColumSpace")).intValue();
    }
    catch (Exception e)
    {
      this.errorLog.warning("Unable to parse 'com.belsanex.c3fire.replay.replayControlPanel-ColumSpace'.");
    }
  }

  private int labelSizeX = 0;
  private int labelSizeY = 0;
  private int spaceSize = 0;
  public JButton startButton;
  public JButton pauseButton;
  public JButton saveButton;
  public JButton stopButton;
  public JButton exitButton;

  public void layoutMake()
  {
    super.layoutMake();

    setPanelLabelSt(this.configUIHT);
    setInsets(this.configUIHT);
    setInsetsTop(this.configUIHT);
    setColumSpace(this.configUIHT);

    // Integer arithmetic: a font height of 15 gives labelSizeY = 2*15/3 = 10 and spaceSize =
    // 2*10/3 = 6.
    this.fontMetrics = getFontMetrics(this.globalFont);
    this.labelSizeX = this.fontMetrics.stringWidth("W");
    this.labelSizeY = (2 * this.fontMetrics.getHeight() / 3);
    this.spaceSize = (2 * this.labelSizeY / 3);

    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + this.panelLabelSt + " "), BorderFactory.createEmptyBorder(4, 4, 4, 4)));

    // With a null layout the buttons keep exactly the bounds set in updateLayout; any layout
    // manager would replace them.
    setLayout(null);

    // Button texts come straight from configUIHT; if a key is missing, the button is created with
    // null text and shows no label.
    this.startButton = new JButton((String)this.configUIHT.get("com.belsanex.c3fire.replay.replayControlPanel-StartButtonText"));
    this.startButton.setForeground(this.globalColorForeground);
    this.startButton.setBackground(this.globalColorBackground);
    this.startButton.setEnabled(true);
    this.startButton.setVisible(true);
    this.startButton.addActionListener(this);
    add(this.startButton);

    this.pauseButton = new JButton((String)this.configUIHT.get("com.belsanex.c3fire.replay.replayControlPanel-PauseButtonText"));
    this.pauseButton.setForeground(this.globalColorForeground);
    this.pauseButton.setBackground(this.globalColorBackground);
    // Pause starts disabled and nothing in this class enables it; the public button fields let
    // other code change its state.
    this.pauseButton.setEnabled(false);
    this.pauseButton.setVisible(true);
    this.pauseButton.addActionListener(this);
    add(this.pauseButton);

    this.saveButton = new JButton((String)this.configUIHT.get("com.belsanex.c3fire.replay.replayControlPanel-SaveButtonText"));
    this.saveButton.setForeground(this.globalColorForeground);
    this.saveButton.setBackground(this.globalColorBackground);
    this.saveButton.setEnabled(true);
    this.saveButton.setVisible(true);
    this.saveButton.addActionListener(this);
    add(this.saveButton);

    // The stop and exit buttons are created but not added to the panel
    this.stopButton = new JButton((String)this.configUIHT.get("com.belsanex.c3fire.replay.replayControlPanel-StopButtonText"));
    this.stopButton.setForeground(this.globalColorForeground);
    this.stopButton.setBackground(this.globalColorBackground);
    this.stopButton.setEnabled(false);
    this.stopButton.setVisible(true);
    this.stopButton.addActionListener(this);

    this.exitButton = new JButton((String)this.configUIHT.get("com.belsanex.c3fire.replay.replayControlPanel-ExitButtonText"));
    this.exitButton.setForeground(this.globalColorForeground);
    this.exitButton.setBackground(this.globalColorBackground);
    this.exitButton.setEnabled(true);
    this.exitButton.setVisible(true);
    this.exitButton.addActionListener(this);

    updateLayout();
  }

  /**
   * The buttons are nulled here, so layoutMake must run again before the panel is shown, because
   * updateLayout uses every button.
   */
  public void layoutDelete()
  {
    setVisible(false);
    removeAll();

    this.fontMetrics = null;
    this.panelLabelSt = null;

    this.exitButton = null;

    this.pauseButton = null;

    this.startButton = null;

    this.stopButton = null;
  }

  private int buttonHorizontalGap = 10;
  private int labelButtonVerticalGap = 20;

  /**
   * Example: insets 10, insetsTop 10, columSpace 5 and a start width of 60 put start at (13, 13)
   * and pause at x = 13 + 5 + 60 = 78; save, stop and exit follow in the same way. All buttons
   * share the same top y of insetsTop + 3.
   */
  public void updateLayout()
  {
    // The +3 offset is added on top of the configured insets on both axes.
    this.startButton.setBounds(this.insets + 3, this.insetsTop + 3, this.startButton.getPreferredSize().width, this.startButton.getPreferredSize().height);

    // Each x is read back from the previous button's current location, so the buttons must be
    // placed in this order.
    this.pauseButton.setBounds((int)this.startButton.getLocation().getX() + this.columSpace + this.startButton.getPreferredSize().width, this.insetsTop + 3, this.pauseButton.getPreferredSize().width, this.pauseButton.getPreferredSize().height);

    this.saveButton.setBounds((int)this.pauseButton.getLocation().getX() + this.columSpace + this.pauseButton.getPreferredSize().width, this.insetsTop + 3, this.saveButton.getPreferredSize().width, this.saveButton.getPreferredSize().height);

    this.stopButton.setBounds((int)this.saveButton.getLocation().getX() + this.columSpace + this.saveButton.getPreferredSize().width, this.insetsTop + 3, this.stopButton.getPreferredSize().width, this.stopButton.getPreferredSize().height);


    this.exitButton.setBounds((int)this.stopButton.getLocation().getX() + this.columSpace + this.stopButton.getPreferredSize().width, this.insetsTop + 3, this.exitButton.getPreferredSize().width, this.exitButton.getPreferredSize().height);



    invalidate();
  }

  public void paintComponent(Graphics g)
  {
    super.paintComponent(g);

    // Positions are worked out again on every paint, so changes in preferred size, such as new
    // button text, are picked up.
    updateLayout();
  }

  /**
   * The stop and exit branches can only fire if something adds those buttons to a container or
   * calls doClick on them.
   */
  public void actionPerformed(ActionEvent e)
  {
    if (e.getSource() == this.startButton)
    {
      this.replayMapViewMgr.startButtonPressed();
    }
    else if (e.getSource() == this.saveButton)
    {
      this.replayMapViewMgr.saveButtonPressed();
    }
    else if (e.getSource() == this.pauseButton)
    {
      this.replayMapViewMgr.pauseButtonPressed();
    }
    else if (e.getSource() == this.stopButton)
    {
      this.replayMapViewMgr.stopButtonPressed();
    }
    else if (e.getSource() == this.exitButton)
    {
      this.replayMapViewMgr.exitButtonPressed();
    }


  }
}
