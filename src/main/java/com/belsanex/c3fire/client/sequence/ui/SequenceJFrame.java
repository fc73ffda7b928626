/*
 * Builds and shows the program's main window from a configuration hashtable. The caller sets the
 * code base, the config table and the look-and-feel manager, then calls doInit. doInit creates the
 * loggers and then runs makeLayout, which reads the frame size and title from config, builds the
 * menu bar around the manager's look-and-feel menu, loads the icon relative to the code base, and
 * centres and shows the frame. Content arrives afterwards through setMainPanel. close or finalize
 * hides the frame and drops its references.
 */
package com.belsanex.c3fire.client.sequence.ui;

import com.belsanex.c3tool.tools.URLTools;
import com.belsanex.c3tool.ui.lookAndFeel.LookAndFeelMgr;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * SequenceJFrame is the main frame object of the user interface
 */
public class SequenceJFrame
extends JFrame
implements WindowListener
{
  
  
  //-----------------
  // variables, static and instance
  //-----------------
  
  // configuration variables
  private Logger infoLog;
  private Logger traceLog;
  private Logger errorLog;
  private URL codeBase;
  private Hashtable configUIHT;
  
  /**
   * Public, and read by makeLayout for its selectLookAndFeelMenu, so it must be set before doInit
   * or makeLayout throws a NullPointerException.
   */
  public LookAndFeelMgr lookAndFeelMgr;
  
  //-----------------
  // methods
  //-----------------
  
  // initialisation loggers
  public void initLoggers () {
    // logger categories
    infoLog = Logger.getLogger("InfoLog");
    traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.client.sequence.SequenceJFrame");
    errorLog = Logger.getLogger("ErrorLog");
  }
  
  // document base
  public void setCodeBase(URL codeBase) {
    this.codeBase = codeBase;
  }
  
  // configuration information, hashtable
  public void setConfigUIHT(Hashtable configUIHT) {
    this.configUIHT = configUIHT;
  }
  
  // look and feel manager class
  public void setLookAndFeelMgr(LookAndFeelMgr lookAndFeelMgr) {
    this.lookAndFeelMgr = lookAndFeelMgr;
  }
  
  // initiate after important config items set
  public void doInit() {
    // Loggers must exist before makeLayout, because the size parsing and the icon loading report
    // failures through errorLog.
    initLoggers();
    makeLayout();
  }
  
  // object closing and clean-up
  @Override
  protected void finalize() {
    closeObject();
  }
  
  public void close() {
    closeObject();
  }
  
  /**
   * Hides and empties the frame through layoutDelete first, then releases the configuration, menu
   * bar and manager references.
   */
  private void closeObject() {
    layoutDelete();
    codeBase = null;
    configUIHT = null;
    sequenceMenuBar = null;
    lookAndFeelMgr = null;
    errorLog = null;
    infoLog = null;
  }

  //---- title ----
  private String title = "";
  /**
   * Overloads JFrame.setTitle(String) and only stores the text, which makeLayout applies later. A
   * missing key stores null, and a null table or a non-String value is swallowed by the catch.
   */
  public void setTitle(Hashtable ht) {
    try {
      title = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceJFrame-Title");
    } catch (Exception e) { }
  }
  
  //---- frame ----
  private Dimension frameSize = new Dimension(1024,768);
  
  //---- main menubar ----
  private SequenceMenuBar sequenceMenuBar;
  
  // frame size, determine from config ("width,height")
  private void setMainFrameSize(Hashtable configUIHT) {
    String dimensionX = "";
    String dimensionY = "";
    try {
      // Expects "width,height", for example "800,600", where the comma is at index 3, giving "800"
      // and "600". With no comma, indexOf returns -1 and substring throws. Spaces such as "800,
      // 600" make the Integer parse throw. In every failing case frameSize keeps its 1024x768
      // default.
      String sizeSt = (String)configUIHT.get("com.belsanex.c3fire.client.sequence.ui.SequenceJFrame-FrameSize");
      int separatorPos = sizeSt.indexOf(",");
      dimensionX = sizeSt.substring(0,separatorPos);
      dimensionY = sizeSt.substring(separatorPos+1,sizeSt.length());
      frameSize = new Dimension(new Integer(dimensionX).intValue(),new Integer(dimensionY).intValue());
    } catch (Exception e) {
      // Logs whichever parts were cut out before the failure, so an empty dimensionY shows where
      // parsing stopped.
      errorLog.warning("Unable to parse 'com.belsanex.c3fire.client.sequence.ui.SequenceJFrame-FrameSize', dimensionX='" + dimensionX + "', dimensionY='" + dimensionY + "'");
    }
  } // end setMainFrameSize
  
  private void makeLayout() {
    // frame settings
    setMainFrameSize(configUIHT);
    setTitle(configUIHT);
    
    // menubar
    sequenceMenuBar = new SequenceMenuBar();
    sequenceMenuBar.setConfigUIHT(configUIHT);
    sequenceMenuBar.setSelectLookAndFeelMenu(lookAndFeelMgr.selectLookAndFeelMenu);
    sequenceMenuBar.doInit();
    setJMenuBar(sequenceMenuBar);
    
    // frame icon
    URLTools urlTool = new URLTools();
    try {
      setIconImage(urlTool.getImage(codeBase + "pic/IconGreen16.gif",this));
    } catch (MalformedURLException f) {
      errorLog.warning("Unable to load icon, java.net.MalformedURLException: url='" + codeBase + "pic/IconGreen16.gif" + "'");
    }
    getContentPane().setLayout(new BorderLayout());
    
    // frame settings, centered on screen
    setSize(frameSize);
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // Centres the frame: on a 1920x1080 screen a 1024x768 frame is placed at (448,156). A frame
    // larger than the screen gets negative coordinates.
    setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
    setTitle(title);
    // The frame is shown before any panel is added, so content supplied through setMainPanel
    // appears after the first display.
    setVisible(true);
    toFront();
    
    // validate and init
    validate();
  }
  
  public void updateLayout() {
    validate();
    invalidate();
  }
  
  /**
   * Nulls frameSize and title after hiding, so the values parsed by makeLayout are not kept once
   * the frame is closed.
   */
  public void layoutDelete() {
    setVisible(false);
    this.removeAll();
    frameSize = null;
    title = null;
  }
  
  public void paintComponent(Graphics g) {
    updateLayout();
  }
  
  /**
   * Flushes pending drawing to the native display through Toolkit.sync.
   */
  public void syncNativeScreen() {
    getToolkit().sync();
  }
  
  // main panel to frame
  public void setMainPanel(JPanel panel) {
    // Clears the old content first so the content pane holds only one panel at CENTER, then
    // validate lays out the new one.
    getContentPane().removeAll();
    getContentPane().add(panel,BorderLayout.CENTER);
    validate();
    invalidate();
  }
  
  //-----------------
  // WindowListener handling
  //-----------------
  
  public void windowOpened(WindowEvent e) {}
  
  public void windowClosing(WindowEvent e) {
  } // end windowClosing
  
  public void windowClosed(WindowEvent e) {}
  
  public void windowIconified(WindowEvent e) {}
  
  public void windowDeiconified(WindowEvent e) {}
  
  public void windowActivated(WindowEvent e) {}
  
  public void windowDeactivated(WindowEvent e) {}
  
}
