/*
 * Saves the current replay map view as a GIF image when its single button is pressed. Callers set
 * the Environment, the config table and the ReplayMapViewMgr, then call layoutMake to style the
 * panel and build the button from the environment's UI settings and localized texts.
 * actionPerformed renders the map panel's container through ImageTools into the folder named by
 * the DefaultFiles_SessionLogDirectory entry. doInit sets the replay timer speed to 5, and dispose
 * removes the components and drops the references.
 */
package com.belsanex.c3fire.replay.replayMapView.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.replay.replayMapView.ReplayMapViewMgr;
import com.belsanex.c3tool.tools.ImageTools;

import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Hashtable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

public class ReportControlPanel extends JPanel
  implements ActionListener
{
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

  /**
   * Must hold DefaultFiles_SessionLogDirectory before the button is pressed; if that entry is
   * absent, File treats the null parent as missing and resolves "image.gif" against the working
   * directory.
   */
  private Hashtable configHT;
  public void setConfigHT(Hashtable configHT)
  {
    this.configHT = configHT;
  }

  public void setReplayMapViewMgr(ReplayMapViewMgr replayMapViewMgr)
  {
    this.replayMapViewMgr = replayMapViewMgr;
  }

  public ReportControlPanel()
  {
    initLoggers();
  }

  public void doInit()
  {
    // The replay speed 5 is sent to the client timer, so setReplayMapViewMgr must run first or
    // this throws NullPointerException.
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

  private int timeSpeed = 5;
  private JButton openWindowButton;

  public void layoutMake()
  {
    setBackground(this.env.getUIEnv().globalColorBackground);
    setForeground(this.env.getUIEnv().globalColorForeground);
    setFont(this.env.getUIEnv().globalFont);

    setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.ReportControlPanel", "PanelLabel") + " "), BorderFactory.createEmptyBorder(0, 5, 0, 5)));

    // Axis 0 is BoxLayout.X_AXIS; the single button sits on the left.
    setLayout(new BoxLayout(this, 0));

    this.openWindowButton = new JButton(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.replay.replayMapView.ui.ReportControlPanel", "CreateButtonText"));
    this.openWindowButton.setForeground(this.env.getUIEnv().globalColorForeground);
    this.openWindowButton.setBackground(this.env.getUIEnv().globalColorBackground);
    this.openWindowButton.setEnabled(true);
    this.openWindowButton.setVisible(true);
    this.openWindowButton.addActionListener(this);
    add(this.openWindowButton);

    updateLayout();
  }
  public void layoutDelete() {
    setVisible(false);
    removeAll();
    // After this the button reference is null, so actionPerformed ignores every event.
    this.openWindowButton = null;
  }

  public void updateLayout() {
    invalidate();
  }

  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    // Each repaint only marks the layout as invalid.
    updateLayout();
  }

  public void actionPerformed(ActionEvent e) {
    // Any failure while saving is written to the error log.
    if (e.getSource() == this.openWindowButton) {
    // Saves the current map view as a GIF image
    try{
      ImageTools imageTools = new ImageTools();
      // Always writes image.gif in the client's session log folder (DefaultFiles
      // SessionLogDirectory), overwriting the previous image on each press.
      imageTools.savePanelAsImage(new File((String) this.configHT.get("DefaultFiles_SessionLogDirectory"), "image.gif").getPath(),this.replayMapViewMgr.mapMgr.getMapPanel().getMapContainer(),"GIF", true);
    }catch(Exception e1){
      // This also catches a NullPointerException from an unset manager, map panel or config table;
      // the handler then goes on and leaves the button enabled.
      this.errorLog.log(Level.SEVERE, "Could not save the map view as an image", e1);
    }

      this.openWindowButton.setEnabled(false);

      this.openWindowButton.setEnabled(true);
    }
  }
}
