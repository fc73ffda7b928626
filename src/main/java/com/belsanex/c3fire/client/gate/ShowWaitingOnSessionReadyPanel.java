/*
 * Shows a single centred text label with a small image painted near each corner, while waiting for
 * a session to become ready. The setters are called before makeLayout, which builds the label from
 * the config map, loads the image and lays it out. Each repaint repositions the label and redraws
 * the corner images. Errors in layout and drawing are absorbed silently, and close clears all
 * references.
 */
package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class ShowWaitingOnSessionReadyPanel extends JPanel {

  public ShowWaitingOnSessionReadyPanel() { 
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
   }

  private Logger infoLog, errorLog;
  private URL codeBase;
  private MainFrame mainFrame;
  private Hashtable configUIHT;
  private ActionListener actionListener;
  private SessionData sessionData;

  /**
   * An AWT Label, not a Swing JLabel, placed inside this Swing panel.
   */
  private Label headLabel;

  public void setCodeBase(URL codeBase) {
    this.codeBase = codeBase;
  }

  public void setMainFrame(MainFrame mainFrame) {
    this.mainFrame = mainFrame;
  }

  public void setConfigUIHT(Hashtable configUIHT) {
    this.configUIHT = configUIHT;
  }

  public void setActionListener(ActionListener actionListener) {
    this.actionListener = actionListener;
  }

  public void setSessionData(SessionData sessionData) {
    this.sessionData = sessionData;
  }


  public void doInit() { }

  protected void finalize() {
    closeObject();
  }

  public void close() {
    closeObject();
  }

  /**
   * Hides the panel, detaches children and clears references. Later layout or paint calls then
   * throw inside their try blocks and are absorbed.
   */
  private void closeObject() {
    setVisible(false);
    removeAll();
    errorLog = null;
    infoLog = null;
    removeAll();
    actionListener = null;
    codeBase = null;
    configUIHT = null;
    headLabel = null;
    mainFrame = null;
    sessionData = null;
    waterStampImage = null;
  }

  public void makeLayout() {
    setLayout(null);

    try {
    setBackground(Color.decode((String)configUIHT.get("MainBackGroundColor")));
  }
  catch(NumberFormatException e) {
    errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
  }
  catch(Exception e) {
    errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
  }

    try {
      // A missing key or config map is caught here. headLabel then stays null and updateLayout
      // silently skips positioning.
      headLabel = new Label((String)configUIHT.get("com.belsanex.c3fire.client.gate.ShowWaitingOnsessionReadyPanel-Label"), Label.CENTER);
      add(headLabel);
    }
    catch(Exception e) {
      errorLog.warning("Unable to create Head Label");
    }

    URLTools urlTool = new URLTools();
    try {
      // The URL is joined as plain text from codeBase. If it is malformed, a warning is logged and
      // the image stays null.
      waterStampImage = urlTool.getImage(codeBase+"pic/WaterStamp.gif",this);
    }
    catch(MalformedURLException e) {
      errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='"+codeBase+"pic/WaterStamp.gif"+"'");
    }

    updateLayout();
  }

  private Image waterStampImage;

  /**
   * Centres the label in both directions. For a 600x400 panel and a 120x20 label it lands at
   * (240,190). Any exception, such as a null label or frame, is swallowed by the empty catch.
   */
  public void updateLayout() {

    try {

    // Set bounds and sizer for components

    headLabel.setBounds((getSize().width-headLabel.getPreferredSize().width)/2, (getSize().height-headLabel.getPreferredSize().height)/2, headLabel.getPreferredSize().width, headLabel.getPreferredSize().height);

    invalidate();
    mainFrame.syncNativeScreen();

  }
  catch(Exception e) { }

}

  /**
   * Layout is redone on every paint so the label stays centred after resizes.
   */
  public void paintComponent(Graphics g) {
    super.paintComponent(g);
    updateLayout();
    drawWaterStamp(g);
  }

  private void drawWaterStamp(Graphics g) {
    // Draws the image 25 across and 20 down from each corner. Any exception, such as reading the
    // size of an image that failed to load, is absorbed so painting continues.
    try {
      int hor = 25;
      int ver = 20;
      g.drawImage(waterStampImage,hor,ver,this);
      g.drawImage(waterStampImage,getWidth()-waterStampImage.getWidth(this)-hor,getHeight()-waterStampImage.getHeight(this)-ver,this);
      g.drawImage(waterStampImage,hor,getHeight()-waterStampImage.getHeight(this)-ver,this);
      g.drawImage(waterStampImage,getWidth()-waterStampImage.getWidth(this)-hor,ver,this);
    }
    catch(Exception e) { }
    }

}
