/*
 * Builds the main menu bar from the UI configuration hashtable: File with Exit, Window with an
 * update item and a look-and-feel submenu supplied from outside, and Help with About. The caller
 * must call setConfigUIHT and setSelectLookAndFeelMenu before doInit, which creates the loggers
 * and then runs setupMenuBar. setupMenuBar first reads the font, colours and labels into fields,
 * and only then creates the menus, so each item picks up those values. The bar listens to its own
 * items. close or finalize strips the bar and nulls its fields.
 */
package com.belsanex.c3fire.client.sequence.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * SequenceMenuBar is the main menubar bar of the user interface
 */
public class SequenceMenuBar
extends JMenuBar
implements ActionListener
{
  
  
  //-----------------
  // variables, static and instance
  //-----------------
  
  // configuration variables
  private Logger infoLog, traceLog, errorLog;
  /**
   * A shared config table that every font, colour and label setter reads during setupMenuBar.
   */
  private Hashtable configUIHT;
  
  //-----------------
  // methods
  //-----------------
  
  // initialisation loggers
  public void initLoggers () {
    // logger categories
    infoLog = Logger.getLogger("InfoLog");
    traceLog = Logger.getLogger("TraceLog-com.belsanex.c3fire.client.sequence.SequenceMenuBar");
    errorLog = Logger.getLogger("ErrorLog");
  }
  
  // configuration information, hashtable
  public void setConfigUIHT(Hashtable configUIHT) {
    this.configUIHT = configUIHT;
  }
  
  public void doInit() {
    // Loggers come first because the font and colour setters report parse failures through
    // errorLog.
    initLoggers();
    setupMenuBar();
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
   * layoutDelete empties the bar and nulls the menu fields before the config and logger references
   * are dropped.
   */
  private void closeObject() {
    layoutDelete();
    configUIHT = null;
    errorLog = null;
    infoLog = null;
  }
  
  //---- fonts, colors ----
  private Font mainFont = null;
  /**
   * The colours stay null when decoding fails, and a null background on a Swing component means it
   * takes its parent's background.
   */
  private Color mainBackGroundColor, mainForeGroundColor;
  
  //---- general ----
  private void setMainFont(Hashtable configUIHT) {
    try {
      // Reads "MainFontName" and "MainFontSize", for example "Dialog" and "12", which give a plain
      // 12-point font. A missing or non-numeric size throws, is logged, and leaves mainFont null.
      mainFont = new Font((String)configUIHT.get("MainFontName"),Font.PLAIN,new Integer((String)configUIHT.get("MainFontSize")).intValue());
    } catch (Exception e) {
      errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
    }
  }
  
  private void setMainBackGroundColor(Hashtable configUIHT) {
    try {
      // Color.decode accepts forms such as "#FFFFFF" or "0xFFFFFF", which give white. Bad text
      // throws NumberFormatException. A missing key passes null, which throws NullPointerException
      // and reaches the second catch.
      mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
    }
  }
  
  private void setMainForeGroundColor(Hashtable configUIHT) {
    try {
      mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
    } catch (NumberFormatException e) {
      errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
    } catch (Exception e) {
      errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
    }
  }
  
  // menubar names
  public String menuBarFileSt = "";
  public void setMenuBarFileSt(Hashtable ht) {
    try {
      // Each label setter stores the value for its key, or null if the key is absent. Any
      // exception, such as from a null table, leaves the previous value.
      menuBarFileSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceMenuBar-File");
    } catch (Exception e) { }
  }
  public String menuBarFileExitSt = "";
  public void setMenuBarFileExitSt(Hashtable ht) {
    try {
      menuBarFileExitSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceMenuBar-FileExit");
    } catch (Exception e) { }
  }
  public String menuBarHelpSt = "";
  public void setMenuBarHelpSt(Hashtable ht) {
    try {
      menuBarHelpSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceMenuBar-Help");
    } catch (Exception e) { }
  }
  public String menuBarHelpAboutSt = "";
  public void setMenuBarHelpAboutSt(Hashtable ht) {
    try {
      menuBarHelpAboutSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceMenuBar-HelpAbout");
    } catch (Exception e) { }
  }
  public String menuBarHelpLicenseSt = "";
  public void setMenuBarHelpLicenseSt(Hashtable ht) {
    try {
      menuBarHelpLicenseSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceMenuBar-HelpLicense");
    } catch (Exception e) { }
  }
  public String menuBarWindowSt = "";
  public void setMenuBarWindowSt(Hashtable ht) {
    try {
      menuBarWindowSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceMenuBar-Window");
    } catch (Exception e) { }
  }
  public String menuBarWindowUpdateSt = "";
  
  // main JMenuBar
  private JMenu menuFile;
  private JMenuItem menuFileExit;
  private JMenu menuHelp;
  private JMenuItem menuHelpAbout,menuHelpLicense;
  private JMenu menuWindow;
  private JMenuItem menuWindowUpdate;
  /**
   * Not created here but supplied through setSelectLookAndFeelMenu, so setupMenuBar throws a
   * NullPointerException when it is unset.
   */
  private JMenu selectLookAndFeelMenu;
  
  // menubar names
  public void setMenuBarWindowUpdateSt(Hashtable ht) {
    try {
      menuBarWindowUpdateSt = (String)ht.get("com.belsanex.c3fire.client.sequence.ui.SequenceMenuBar-WindowUpdate");
    } catch (Exception e) { }
  }
  public void setSelectLookAndFeelMenu(JMenu selectLookAndFeelMenu) {
    this.selectLookAndFeelMenu = selectLookAndFeelMenu;
  }
  
  private void setupMenuBar() {
    // fonts etc
    setMainFont(configUIHT);
    setMainBackGroundColor(configUIHT);
    setMainForeGroundColor(configUIHT);
    // menu text
    setMenuBarFileExitSt(configUIHT);
    setMenuBarFileSt(configUIHT);
    setMenuBarHelpAboutSt(configUIHT);
    setMenuBarHelpLicenseSt(configUIHT);
    setMenuBarHelpSt(configUIHT);
    setMenuBarWindowSt(configUIHT);
    setMenuBarWindowUpdateSt(configUIHT);
    setBackground(mainBackGroundColor);
    
    // File
    menuFile = new JMenu(menuBarFileSt);
    menuFile.setFont(mainFont);
    menuFile.setBackground(mainBackGroundColor);
    menuFile.setForeground(mainForeGroundColor);
    add(menuFile);
    // Exit
    menuFileExit = new JMenuItem(menuBarFileExitSt);
    menuFileExit.setFont(mainFont);
    menuFileExit.setBackground(mainBackGroundColor);
    menuFileExit.setForeground(mainForeGroundColor);
    menuFileExit.addActionListener(this);
    menuFile.add(menuFileExit);
    
    // Window
    menuWindow = new JMenu(menuBarWindowSt);
    menuWindow.setFont(mainFont);
    menuWindow.setBackground(mainBackGroundColor);
    menuWindow.setForeground(mainForeGroundColor);
    add(menuWindow);
    // Window Update
    menuWindowUpdate = new JMenuItem(menuBarWindowUpdateSt);
    menuWindowUpdate.setFont(mainFont);
    menuWindowUpdate.setBackground(mainBackGroundColor);
    menuWindowUpdate.setForeground(mainForeGroundColor);
    // actionPerformed only tests for the Exit label, so selecting Update reaches no branch in this
    // class.
    menuWindowUpdate.addActionListener(this);
    menuWindow.add(menuWindowUpdate);
    
    // Window Select Look And Feel
    selectLookAndFeelMenu.setFont(mainFont);
    selectLookAndFeelMenu.setBackground(mainBackGroundColor);
    selectLookAndFeelMenu.setForeground(mainForeGroundColor);
    // The supplied look-and-feel menu is restyled and nested under Window, after the Update item.
    menuWindow.add(selectLookAndFeelMenu);
    
    // Help
    menuHelp = new JMenu(menuBarHelpSt);
    menuHelp.setFont(mainFont);
    menuHelp.setBackground(mainBackGroundColor);
    menuHelp.setForeground(mainForeGroundColor);
    add(menuHelp);
    // License, created but not added to the Help menu
    menuHelpLicense = new JMenuItem(menuBarHelpLicenseSt);
    menuHelpLicense.setFont(mainFont);
    menuHelpLicense.setBackground(mainBackGroundColor);
    menuHelpLicense.setForeground(mainForeGroundColor);
    menuHelpLicense.addActionListener(this);
    // About
    menuHelpAbout = new JMenuItem(menuBarHelpAboutSt);
    menuHelpAbout.setFont(mainFont);
    menuHelpAbout.setBackground(mainBackGroundColor);
    menuHelpAbout.setForeground(mainForeGroundColor);
    menuHelpAbout.addActionListener(this);
    // About is the only item added to the Help menu.
    menuHelp.add(menuHelpAbout);
  }
  
  public void layoutDelete() {
    // Nulls the label strings as well as the menus, so actionPerformed cannot run on this bar
    // after the fields are cleared.
    setVisible(false);
    this.removeAll();
    mainBackGroundColor = null;
    mainFont = null;
    mainForeGroundColor = null;
    menuFile = null;
    menuBarFileSt = null;
    menuFileExit = null;
    menuBarFileExitSt = null;
    menuHelp = null;
    menuBarHelpSt = null;
    menuHelpAbout = null;
    menuBarHelpAboutSt = null;
    menuHelpLicense = null;
    menuBarHelpLicenseSt = null;
    menuWindow = null;
    menuBarWindowSt = null;
    menuWindowUpdate = null;
    menuBarWindowUpdateSt = null;
    selectLookAndFeelMenu = null;
  }
  
  
  //-----------------
  // internal class listener methods
  //-----------------
  
  public void actionPerformed(ActionEvent event) {
    // A JMenuItem's action command defaults to its text, so the match is by label. If the config
    // gave Update and Exit the same label, for example "Close", both items would take the Exit
    // branch.
    String menuSelection = event.getActionCommand();
    
    if (menuSelection.equals(menuFileExit.getText())) {
      // File/Exit has no action
    } // end File/Exit
  }
  
}
