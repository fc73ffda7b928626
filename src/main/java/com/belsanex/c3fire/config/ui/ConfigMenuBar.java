/*
 * Builds the application's main Swing menu bar (File, Edit, Tools, Window, Help), taking the font
 * and every label from a configuration Hashtable and falling back to built-in English text where a
 * label is missing. The caller must construct the bar, hand it the table through setConfigUIHT,
 * and only then call doInit. doInit first reads the font and then creates the menus and items. The
 * items are kept in public fields so the owning window can attach its own listeners. Lookup
 * problems are logged through the shared "ErrorLog" logger and never stop the bar from being
 * built.
 */
package com.belsanex.c3fire.config.ui;

import java.awt.Component;
import java.awt.Font;
import java.awt.MenuComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.text.DefaultEditorKit;

/**
 * Main C3Fire Menubar
 * 
 */
public class ConfigMenuBar extends JMenuBar implements ActionListener {
  /**
   * Both loggers are fetched by name, so they are the same Logger instances any other code gets
   * for "InfoLog" and "ErrorLog". They are set in the constructor, which must happen before any
   * setter below uses errorLog.
   */
  private Logger infoLog;
  private Logger errorLog;

  /** initalize Loggers */
  public void initLoggers() {
    infoLog = Logger.getLogger( "InfoLog" );
    errorLog = Logger.getLogger( "ErrorLog" );
  }

  /**
   * Menu labels are looked up under keys of the form
   * "com.belsanex.c3fire.config.ui.ConfigMenuBar-<Suffix>", e.g. suffix "ToolsMap" for the
   * Map item.
   */
  private Hashtable configUIHT;
  /**
   * Must be called before doInit. The table is read only during doInit, so entries changed after
   * that do not relabel existing items.
   */
  public void setConfigUIHT(Hashtable configUIHT) {
    this.configUIHT = configUIHT;
  }

  /**
   * Stays null if the font keys are missing or bad. Component.setFont(null) makes each item
   * inherit its parent's font, so a null here quietly falls back to the look-and-feel font.
   */
  private Font mainFont = null;
  
  public JMenu selectLookAndFeelMenu;

  /**
   * Public so the frame can register listeners on it. It, like the other item fields, is null
   * until doInit has run.
   */
  public JMenuItem menuFileExit;

  /**
   * Has no initializer, so a usable value exists only after setMenuEditText has applied its
   * fallback.
   */
  private String menuEditText;
  /**setMainFont based on Info from Config-File */
  private void setMainFont(Hashtable uiht) {
	try {
	  // Example: GlobalFontName "Dialog" and GlobalFontSize "12" give a plain 12-point Dialog
	  // font. A size of "12pt" or a missing size makes the Integer constructor throw, so mainFont
	  // keeps its previous value.
	  mainFont
		= new Font( (String)uiht.get( "GlobalFontName" ),
				Font.PLAIN,
				new Integer( (String)uiht.get( "GlobalFontSize" ) 
				).intValue());
	}
	catch (Exception ex) {
          // Any failure is only logged as a warning; menu construction continues with whatever
          // mainFont already holds.
          errorLog.warning( "Unable to parse 'GlobalFontName' or 'GlobalFontSize'." );
	}
  }

  /**setSelectLookAndFeelMenu*/
  public void setSelectLookAndFeelMenu(JMenu lfm) {
	selectLookAndFeelMenu = lfm;
  }

  /**setMenuEditText - with info from Config-file*/
  private void setMenuEditText(Hashtable uiht) {
	try {
	  // The cast throws ClassCastException if the table holds a non-String under this key, and a
	  // null table throws NullPointerException. Both land in the generic catch below.
	  menuEditText
		= (String) uiht.get(  "com.belsanex.c3fire.config.ui.ConfigMenuBar-EditText" );
	}
	catch (NumberFormatException ne) {
          errorLog.severe( "Unable to decode valuepair 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditText' in language config file." );
	}
	catch (Exception e) {
          errorLog.severe( "Unable to get variable 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditText' in language config file." );
	}
	// Treats null, the empty string and the text "null" (any case) alike. For example, a config
	// line that leaves the value blank still yields "Edit" rather than an empty menu title.
	if  (  ( menuEditText == null )
			|| ( menuEditText.length() == 0 )
			|| ( menuEditText.equalsIgnoreCase( "null" ) )) {
	  menuEditText = "Edit";
	}
  }

  /**
   * Initialized to the default so that, if the lookup throws, the label is still meaningful before
   * the fallback check runs.
   */
  private String menuEditCopyText = "Copy";
  /**setMenuEditCopyText - with info from Config-file*/
  private void setMenuEditCopyText(Hashtable uiht) {
	try {
	  menuEditCopyText
		= (String) uiht.get(  "com.belsanex.c3fire.config.ui.ConfigMenuBar-EditCopyText" );
	}
	catch (NumberFormatException ne) {
          errorLog.severe( "Unable to decode valuepair 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditCopyText' in language config file." );
	}
	catch (Exception e) {
          errorLog.severe( "Unable to get variable 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditCopyText' in language config file." );
	}
	// Same fallback rule as the Edit title: null, empty or "null" in any case becomes "Copy".
	if  (  ( menuEditCopyText == null )
			|| ( menuEditCopyText.length() == 0 )
			|| ( menuEditCopyText.equalsIgnoreCase( "null" ) )) {
	  menuEditCopyText = "Copy";
	}
  }

  private String menuEditCutText = "Cut";
  /**setMenuEditCutText*/
  private void setMenuEditCutText(Hashtable uiht) {
	try {
	  menuEditCutText
		= (String) uiht.get(  "com.belsanex.c3fire.config.ui.ConfigMenuBar-EditCutText" );
	}
	catch (NumberFormatException ne) {
          errorLog.severe( "Unable to decode valuepair 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditCutText' in language config file." );
	}
	catch (Exception e) {
          errorLog.severe( "Unable to get variable 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditCutText' in language config file." );
	}
	// A missing key makes get return null, which this check turns back into "Cut".
	if  (  ( menuEditCutText == null )
			|| ( menuEditCutText.length() == 0 )
			|| ( menuEditCutText.equalsIgnoreCase( "null" ) )) {
	  menuEditCutText = "Cut";
	}
  }

  private String menuEditDeleteText = "Delete";
  /**setMenuEditDeleteText*/
  private void setMenuEditDeleteText(Hashtable uiht) {
	try {
	  menuEditDeleteText
		= (String) uiht.get(  "com.belsanex.c3fire.config.ui.ConfigMenuBar-EditDeleteText" );
	}
	catch (NumberFormatException ne) {
          errorLog.severe( "Unable to decode valuepair 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditDeleteText' in language config file." );
	}
	catch (Exception e) {
          errorLog.severe( "Unable to get variable 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditDeleteText' in language config file." );
	}
	// Falls back to "Delete" on null, empty or "null"; no item in setupMenuBar uses this text.
	if  (  ( menuEditDeleteText == null )
			|| ( menuEditDeleteText.length() == 0 )
			|| ( menuEditDeleteText.equalsIgnoreCase( "null" ) )) {
	  menuEditDeleteText = "Delete";
	}
  }

  private String menuEditPasteText = "Paste";
  /**
   * Plain item with no action attached here; the owner must wire its select-all behaviour.
   */
  public JMenuItem menuEditSelectAll;
  private void setMenuEditPasteText(Hashtable uiht) {
	try {
	  menuEditPasteText
		= (String) uiht.get(  "com.belsanex.c3fire.config.ui.ConfigMenuBar-EditPasteText" );
	}
	catch (NumberFormatException ne) {
          errorLog.severe( "Unable to decode valuepair 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditPasteText' in language config file." );
	}
	catch (Exception e) {
          errorLog.severe( "Unable to get variable 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditPasteText' in language config file." );
	}
	// Falls back to "Paste" on null, empty or "null".
	if  (  ( menuEditPasteText == null )
			|| ( menuEditPasteText.length() == 0 )
			|| ( menuEditPasteText.equalsIgnoreCase( "null" ) )) {
	  menuEditPasteText = "Paste";
	}
  }

  private String menuEditSelectAllText = "SelectAll";
  public JMenuItem menuToolsLog;
  public JMenuItem menuToolsDatabase;
  public JMenuItem menuToolsStatistics;
  public JMenuItem menuToolsMap;
  public JMenuItem menuWindowUpdate;
  public JMenuItem menuWindowProcess;
  public JMenuItem menuWindowConfigCheck;
  public JMenuItem menuHelpJVM;
  public JMenuItem menuHelpLicense;
  public JMenuItem menuHelpAbout;
  /**setMenuEditSelectAllText*/
  private void setMenuEditSelectAllText(Hashtable uiht) {
	try {
	  menuEditSelectAllText
		= (String) uiht.get(  "com.belsanex.c3fire.config.ui.ConfigMenuBar-EditSelectAllText" );
	}
	catch (NumberFormatException ne) {
          errorLog.severe( "Unable to decode valuepair 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditSelectAllText' in language config file." );
	}
	catch (Exception e) {
          errorLog.severe( "Unable to get variable 'com.belsanex.c3fire.config.ui.ConfigMenuBar-EditSelectAllText' in language config file." );
	}
	// The default has no space ("SelectAll"), so that exact text is shown when the key is absent.
	if  (  ( menuEditSelectAllText == null )
			|| ( menuEditSelectAllText.length() == 0 )
			|| ( menuEditSelectAllText.equalsIgnoreCase( "null" ) )) {
	  menuEditSelectAllText = "SelectAll";
	}
  }

  /**
   * Only prepares logging; no menus exist until doInit runs after setConfigUIHT.
   */
  public ConfigMenuBar() {
    super();
    initLoggers();
  }

  /**
   * The font must be read first because setupMenuBar applies mainFont to each menu as it creates
   * it. Every call appends another full set of menus to the bar, so it is meant to run once.
   */
  public void doInit() {
	setMainFont(configUIHT);
    setupMenuBar();
  }

  /**
   * Each top-level menu and item follows the same steps: look up its key, fall back to a fixed
   * English label, create the component, set mainFont and add it.
   */
  private void setupMenuBar() {
	JMenu menuFile = null;
	String st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-File" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu File" );
	}
	// Unlike the Edit setters, only null triggers the default here. An empty string from the table
	// is kept as an empty label, so a missing "…-File" key gives "File" but a blank value gives a
	// blank menu title.
	if (st == null) {
	  st = "File";
	}
	// Top-level menus are added to the bar in construction order: File, Edit, Tools, Window, Help.
	menuFile = new JMenu( st );
	menuFile.setFont(mainFont);
	add(menuFile);
    menuFileExit = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-FileExit" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu FileExit" );
	}
	if (st == null) {
	  st = "Exit";
	}
    menuFileExit = new JMenuItem( st );
    menuFileExit.setFont(mainFont);
    menuFile.add( menuFileExit );

    JMenu menuEdit = null;
	setMenuEditText(configUIHT);
	menuEdit = new JMenu( menuEditText );
    menuEdit.setFont(mainFont);
    add(menuEdit);
    setMenuEditCutText(configUIHT);
    // DefaultEditorKit's text actions operate on whichever text component currently has focus.
    // Putting Action.NAME sets the label shown by the item that menuEdit.add(Action) creates.
    DefaultEditorKit.CutAction cutAction = new DefaultEditorKit.CutAction();
	cutAction.putValue( Action.NAME, menuEditCutText );
    // The item returned by add(Action) is not kept, so mainFont is not applied to the Cut, Copy
    // and Paste entries.
    menuEdit.add(cutAction);
    setMenuEditCopyText(configUIHT);
    DefaultEditorKit.CopyAction copyAction = new DefaultEditorKit.CopyAction();
    copyAction.putValue( Action.NAME, menuEditCopyText );
    menuEdit.add(copyAction);
    setMenuEditPasteText(configUIHT);
    DefaultEditorKit.PasteAction pasteAction = new DefaultEditorKit.PasteAction();
    pasteAction.putValue( Action.NAME, menuEditPasteText );
    menuEdit.add(pasteAction);
    // The separator sets Select All apart from the clipboard actions above it.
    menuEdit.addSeparator();
	setMenuEditSelectAllText(configUIHT);
    menuEditSelectAll = new JMenuItem( menuEditSelectAllText );
    menuEditSelectAll.setFont(mainFont);
    menuEdit.add(menuEditSelectAll);

    
    JMenu menuTools = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-Tools" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu Tools" );
	}
	if (st == null) {
	  st = "Tools";
	}
	// The Tools menu is added to the bar before its items are created; items can be added to a
	// JMenu at any time after that.
	menuTools = new JMenu( st );
	menuTools.setFont(mainFont);
	add(menuTools);
    menuToolsLog = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-ToolsLog" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu ToolsLog" );
	}
	if (st == null) {
	  st = "Log";
	}
	menuToolsLog = new JMenuItem( st );
    menuToolsLog.setFont(mainFont);
    menuToolsDatabase = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-ToolsDatabase" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu ToolsDatabase" );
	}
	if (st == null) {
	  st = "Database";
	}
    menuToolsDatabase = new JMenuItem( st );
    menuToolsDatabase.setFont( mainFont );
    menuToolsStatistics = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-ToolsStatistics" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu ToolsStatistics" );
	}
	if (st == null) {
	  st = "Statistics";
	}
    menuToolsStatistics = new JMenuItem( st );
    menuToolsStatistics.setFont(mainFont);
    menuToolsMap = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-ToolsMap" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu ToolsMap" );
	}
	if (st == null) {
	  st = "Map";
	}
    menuToolsMap = new JMenuItem( st );
    menuToolsMap.setFont(mainFont);
    menuTools.add( menuToolsMap );

    JMenu menuWindow = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-Window" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu Window" );
	}
	if (st == null) {
	  st = "Window";
	}
	menuWindow = new JMenu( st );
	menuWindow.setFont(mainFont);
	add(menuWindow);
	menuWindowUpdate = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-WindowUpdate" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu WindowUpdate" );
	}
	if (st == null) {
	  st = "Update Window";
	}
	menuWindowUpdate = new JMenuItem( st );
	menuWindowUpdate.setFont(mainFont);
	menuWindowProcess = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-WindowProcess" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu WindowProcess" );
	}
	if (st == null) {
	  st = "Process Window";
	}
	menuWindowProcess = new JMenuItem( st );
	menuWindowProcess.setFont(mainFont);
	// The separator is added before Process Window, so it is the first entry in the Window menu.
	menuWindow.addSeparator();
	menuWindow.add(menuWindowProcess);
	menuWindowConfigCheck = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-WindowConfigCheck" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu WindowConfigCheck" );
	}
	if (st == null) {
	  st = "ConfigCheck Window";
	}
	menuWindowConfigCheck = new JMenuItem( st );
	menuWindowConfigCheck.setFont(mainFont);
	menuWindow.add(menuWindowConfigCheck);

	JMenu menuHelp = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-Help" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu Help" );
	}
	if (st == null) {
	  st = "Help";
	}
	// Help is added last, so it sits at the right end of the bar's construction order.
	menuHelp = new JMenu( st );
	menuHelp.setFont(mainFont);
	add(menuHelp);
    menuHelpJVM = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-HelpJVM" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu HelpJVM" );
	}
	if (st == null) {
	  st = "JVM Info";
	}
    menuHelpJVM = new JMenuItem( st );
    menuHelpJVM.setFont(mainFont);
    menuHelp.add(menuHelpJVM);
    menuHelpLicense = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-HelpLicense" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu HelpAbout" );
	}
	if (st == null) {
	  st = "License";
	}
    menuHelpLicense = new JMenuItem( st );
    menuHelpLicense.setFont(mainFont);
    menuHelp.add(menuHelpLicense);
    menuHelpAbout = null;
	st = "";
	try {
	  st = (String) configUIHT.get( "com.belsanex.c3fire.config.ui.ConfigMenuBar-HelpAbout" );
	}
	catch (Exception e) {
          errorLog.warning( "Unable to create menu HelpAbout" );
	}
	if (st == null) {
	  st = "About";
	}
    menuHelpAbout = new JMenuItem( st );
    menuHelpAbout.setFont(mainFont);
    menuHelp.add(menuHelpAbout);
  }

  private String textBuffer = "";
  public void actionPerformed(ActionEvent e) {
    e.getActionCommand();
  }


  /* #######################################################################
   * The following MenuElement methods are overridden; the event handlers
   * and remove(MenuComponent) do nothing.
   * ####################################################################### */
  public Component getComponent() {
	// These getters only delegate to JMenuBar. The MenuElement contract they satisfy is unchanged.
	return super.getComponent();
  }
  public Font getFont() {
	return super.getFont(); 
  }
  public MenuElement[] getSubElements() {
	return super.getSubElements();
  }

  /**
   * An empty body means the bar does nothing when the menu selection path enters or leaves it.
   */
  public void menuSelectionChanged(boolean isIncluded) {
  }

  public void processKeyEvent(KeyEvent e, MenuElement path[],
							  MenuSelectionManager manager) {
  }

  public void processMouseEvent(MouseEvent event, MenuElement path[],
								MenuSelectionManager manager) {
  }
    
  /**
   * Component.remove(MenuComponent) normally detaches a popup menu from the component. With this
   * empty override, a popup added to the bar is never removed by this call.
   */
  public void remove(MenuComponent obj) {  
  }
}
