/*
 * Builds the server window's main menu bar and translates its labels. The constructor only fetches
 * the loggers. A caller must call setUIEnv and then doInit, which first creates every menu, item
 * and edit action with a placeholder label. It then replaces each label with the string uiEnv
 * returns for this class's qualified name and a per-item key. Calling updateLanguage again
 * relabels the existing items in place, and failures in either step are logged as severe rather
 * than thrown.
 */
package com.belsanex.c3fire.server.ui.main;

import com.belsanex.c3tool.ui.lookAndFeel.UIEnv;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.text.DefaultEditorKit;

//---------------------------------------------------------------------------
public class MainMenuBar extends JMenuBar implements ActionListener
{
  //---------------------------------------------------------------------------
  // Objects
  private Logger infoLog = null;
  /**
   * Error sink for both setup steps; it is obtained in the constructor, so it is ready before
   * doInit can fail.
   */
  private Logger errorLog = null;
  /**
   * Supplies every label in updateLanguage; it is null until setUIEnv is called, and a null here
   * makes updateLanguage fail on its first lookup.
   */
  private UIEnv uiEnv = null;

  //---------------------------------------------------------------------------
  // Init
  public void initLoggers()
  {
    // Logger.getLogger returns the one logger registered under each name, so these are the same
    // instances any other class gets for "InfoLog" and "ErrorLog".
    infoLog = Logger.getLogger("InfoLog");
    errorLog = Logger.getLogger("ErrorLog");
  }

  //---------------------------------------------------------------------------
  public void setUIEnv(UIEnv uiEnvP)
  {
    uiEnv = uiEnvP;
  }

  //---------------------------------------------------------------------------
  public UIEnv getUIEnv()
  {
    return(uiEnv);
  }

  //---------------------------------------------------------------------------
  public MainMenuBar()
  {
    super();
    initLoggers();
  }

  //---------------------------------------------------------------------------
  public void doInit()
  {
    // The order matters: updateLanguage dereferences the fields that setupMenuBar assigns, so run
    // the other way round the first setText throws, the exception is logged and no label is
    // translated.
    setupMenuBar();
    updateLanguage();
  }

  //---------------------------------------------------------------------------
  // Menu Items
  public JMenu menuFile = null;
  /**
   * Each of these stays null until setupMenuBar reaches it, and stays null if setupMenuBar fails
   * before that point.
   */
  public JMenuItem menuFileExit = null;
  public JMenu menuEdit = null;
  public DefaultEditorKit.CopyAction copyAction = null;
  public DefaultEditorKit.CutAction cutAction = null;
  public JMenuItem menuEditDelete = null;
  public DefaultEditorKit.PasteAction pasteAction = null;
  public JMenuItem menuEditSelectAll = null;
  public JMenu menuTools = null;
  public JMenuItem menuToolsDatabase = null;
  public JMenu menuWindow = null;
  public JMenuItem menuWindowUpdate = null;
  public JMenuItem selectLookAndFeelMenu = null;
  public JMenuItem menuWindowProcess = null;
  public JMenu menuHelp = null;
  public JMenuItem menuHelpJVM = null;
  public JMenuItem menuHelpLicense = null;
  public JMenuItem menuHelpAbout = null;

  //---------------------------------------------------------------------------
  private void setupMenuBar()
  {
    try
    {
      // File
      menuFile = new JMenu("ABC");
      add(menuFile);
        // File Exit
        menuFileExit = new JMenuItem("ABC");
        menuFile.add(menuFileExit);

      // Edit
      menuEdit = new JMenu("ABC");

      // Adding an Action to a JMenu creates a menu item bound to that action, and the item takes
      // its label from the action's NAME value; the DefaultEditorKit actions act on whichever text
      // component has focus.
      cutAction = new DefaultEditorKit.CutAction();
      cutAction.putValue(Action.NAME, "ABC");
      menuEdit.add(cutAction);
      copyAction = new DefaultEditorKit.CopyAction();
      copyAction.putValue(Action.NAME, "ABC");
      menuEdit.add(copyAction);
      pasteAction = new DefaultEditorKit.PasteAction();
      pasteAction.putValue(Action.NAME, "ABC");
      menuEdit.add(pasteAction);
      menuEditDelete = new JMenuItem("ABC");
      menuEdit.add(menuEditDelete);
      menuEdit.addSeparator();
      menuEditSelectAll = new JMenuItem("ABC");
      menuEdit.add(menuEditSelectAll);
      
      // Tools
      menuTools = new JMenu("ABC");
        menuToolsDatabase = new JMenuItem("ABC");
        menuTools.add(menuToolsDatabase);

      // Window
      menuWindow = new JMenu("ABC");
        menuWindowUpdate = new JMenuItem("ABC");
        menuWindowProcess = new JMenuItem("ABC");

      // Help
      menuHelp = new JMenu("ABC");
      add(menuHelp);
        menuHelpJVM = new JMenuItem("ABC");
        menuHelp.add(menuHelpJVM);
        menuHelpLicense = new JMenuItem("ABC");
        menuHelp.add(menuHelpLicense);
        menuHelpAbout = new JMenuItem("ABC");
        menuHelp.add(menuHelpAbout);
    }
    catch(Exception e)
    {
      errorLog.severe("Error: Unable to grate menu : "+e.toString());
    }
  }

  //---------------------------------------------------------------------------
  public void updateLanguage()
  {
    // All lookups share one try, so the first exception (for example from a null uiEnv) skips the
    // rest, and every later item keeps its previous label, which is "ABC" on the first run.
    try
    {
      // File
      menuFile.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "File"));
      menuFileExit.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "FileExit"));

      // Edit
      menuEdit.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "Edit"));
      // The edit entries are relabelled through the action's NAME property instead of setText,
      // because changing NAME updates the bound menu item through the action's property-change
      // notification.
      copyAction.putValue(Action.NAME, uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "EditCopy"));
      cutAction.putValue(Action.NAME, uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "EditCut"));
      pasteAction.putValue(Action.NAME, uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "EditPaste"));
      menuEditDelete.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "EditDelete"));
      menuEditSelectAll.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "EditSelectAll"));

      // Tools
      menuTools.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "Tools"));
      menuToolsDatabase.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "ToolsDatabase"));
      
      // Window
      menuWindow.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "Window"));
      menuWindowUpdate.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "WindowUpdate"));
      menuWindowProcess.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "WindowProcess"));

      // Help
      menuHelp.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "Help"));
      menuHelpJVM.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "HelpJVMInfo"));
      menuHelpLicense.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "HelpLicense"));
      menuHelpAbout.setText(uiEnv.parseConfigLanguageString("com.belsanex.c3fire.server.ui.main.MainMenuBar", "HelpAbout"));
    }
    catch(Exception e)
    {
      errorLog.severe("Error: Unable to grate menu : "+e.toString());
    }
  }

  private String textBuffer = "";

  //---------------------------------------------------------------------------
  public void actionPerformed(ActionEvent eventP)
  {
    eventP.getActionCommand();
  }

}
