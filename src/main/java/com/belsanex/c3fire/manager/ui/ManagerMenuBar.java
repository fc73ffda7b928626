/*
 * Builds the manager window's menu bar from a language table. setConfigUIHT stores the table, and
 * doInit first parses the main font, then creates the menus and their items in one pass. Each
 * label is looked up under the full class name plus a suffix, and a null lookup falls back to an
 * English default. The Cut, Copy and Paste entries are DefaultEditorKit actions renamed through
 * Action.NAME. The public item fields stay null until doInit has run, and only then can other code
 * attach listeners to them.
 */
package com.belsanex.c3fire.manager.ui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.text.DefaultEditorKit;

/**
 * Menu bar for the manager window, with menus File, Edit, Window and Help in that order.
 * Labels come from a language table keyed by the full class name plus a suffix, with English
 * defaults. Most items are exposed as public fields so that other code can attach listeners.
 */
public class ManagerMenuBar extends JMenuBar
implements ActionListener {

    private Logger infoLog;

    private Logger errorLog;

    /**
     * Language and font table. It must be set through setConfigUIHT before doInit, because
     * setMainFont and every lookup in setupMenuBar read it.
     */
    private Hashtable configUIHT;

    /**
     * Called by the constructor so that errorLog exists before any parse method can log.
     * Logger.getLogger returns one shared logger per name, so every class that asks for "InfoLog"
     * or "ErrorLog" writes to the same logger.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    /**
     * Stays null when the font entries are missing or cannot be parsed; every setFont call in
     * setupMenuBar then receives null.
     */
    private Font mainFont = null;

    public JMenu selectLookAndFeelMenu;

    // Menu 1: File
    public JMenuItem menuFileExit;

    // Menu 2: Edit
    private String menuEditText;

    /**
     * Reads "MainFontName" and "MainFontSize"; for example "Dialog" and "12" give a plain 12-point
     * Dialog font. A non-numeric or missing size makes the Integer constructor throw
     * NumberFormatException, and a null table throws NullPointerException. Both are caught, and
     * mainFont keeps its previous value.
     */
    private void setMainFont(Hashtable configUIHT) {
        try {
            mainFont =
                new Font((String)configUIHT.get("MainFontName"),
                         Font.PLAIN,
                         (new Integer( (String)configUIHT.get("MainFontSize"))).intValue());
        } catch(Exception e) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
        }

    }
    
    public void setSelectLookAndFeelMenu(JMenu selectLookAndFeelMenu) {
        this.selectLookAndFeelMenu = selectLookAndFeelMenu;
    }

    /**
     * The field has no initial value, so a lookup that throws leaves it null and the check below
     * still ends on "Edit".
     */
    private void setMenuEditText(Hashtable configUIHT) {
        try {
            menuEditText = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditText");
        } catch(NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditText' in language config file.");
        } catch(Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditText' in language config file.");
        }
        // The literal text "null", in any letter case, is treated like a missing entry, as is an
        // empty string.
        if (menuEditText == null ||
            menuEditText.length() == 0 ||
            menuEditText.equalsIgnoreCase("null")) {
            menuEditText = "Edit";
        }
    }

    /**
     * Starts as "Copy", but the lookup overwrites it with null when the key is absent; the check
     * in the setter then restores "Copy".
     */
    private String menuEditCopyText = "Copy";

    /**
     * Same lookup and fallback rules as setMenuEditText, for the key ending in "-EditCopyText".
     */
    private void setMenuEditCopyText(Hashtable configUIHT) {
        try {
            menuEditCopyText = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditCopyText");
        } catch(NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditCopyText' in language config file.");
        } catch(Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditCopyText' in language config file.");
        }
        if (menuEditCopyText == null ||
            menuEditCopyText.length() == 0 ||
            menuEditCopyText.equalsIgnoreCase("null")) {
            menuEditCopyText = "Copy";
        }
    }

    private String menuEditCutText = "Cut";

    /**
     * Same rules again, for "-EditCutText"; an absent, empty or "null" entry gives "Cut".
     */
    private void setMenuEditCutText(Hashtable configUIHT) {
        try {
            menuEditCutText = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditCutText");
        } catch(NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditCutText' in language config file.");
        } catch(Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditCutText' in language config file.");
        }
        if (menuEditCutText == null ||
            menuEditCutText.length() == 0 ||
            menuEditCutText.equalsIgnoreCase("null")) {
            menuEditCutText = "Cut";
        }
    }

    private String menuEditDeleteText = "Delete";

    private void setMenuEditDeleteText(Hashtable configUIHT) {
        try {
            menuEditDeleteText = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditDeleteText");
        } catch(NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditDeleteText' in language config file.");
        } catch(Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditDeleteText' in language config file.");
        }
        if (menuEditDeleteText == null ||
            menuEditDeleteText.length() == 0 ||
            menuEditDeleteText.equalsIgnoreCase("null")) {
            menuEditDeleteText = "Delete";
        }
    }

    private String menuEditPasteText = "Paste";

    /**
     * Same rules, for "-EditPasteText"; the fallback is "Paste".
     */
    private void setMenuEditPasteText(Hashtable configUIHT) {
        try {
            menuEditPasteText = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditPasteText");
        } catch(NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditPasteText' in language config file.");
        } catch(Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditPasteText' in language config file.");
        }
        if (menuEditPasteText == null ||
            menuEditPasteText.length() == 0 ||
            menuEditPasteText.equalsIgnoreCase("null")) {
            menuEditPasteText = "Paste";
        }
    }

    /**
     * Created in setupMenuBar as a plain item with no listener of its own, so Select All does
     * nothing until other code attaches one to this field.
     */
    public JMenuItem menuEditSelectAll;

    private String menuEditSelectAllText = "SelectAll";

    /**
     * Same rules, for "-EditSelectAllText"; the fallback is "SelectAll", written as one word.
     */
    private void setMenuEditSelectAllText(Hashtable configUIHT) {
        try {
            menuEditSelectAllText = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditSelectAllText");
        } catch(NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditSelectAllText' in language config file.");
        } catch(Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.manager.ui.ManagerMenuBar-EditSelectAllText' in language config file.");
        }
        if (menuEditSelectAllText == null ||
            menuEditSelectAllText.length() == 0 ||
            menuEditSelectAllText.equalsIgnoreCase("null")) {
            menuEditSelectAllText = "SelectAll";
        }
    }

    // Menu 3: Window
    public JMenuItem menuWindowUpdate;
    public JMenuItem menuWindowRemake;
    public JMenuItem menuWindowProcess;

    // Menu 4: Help
    public JMenuItem menuHelpJVM;
    public JMenuItem menuHelpLicense;
    public JMenuItem menuHelpAbout;

    /**
     * Constructor for ManagerMenuBar.
     */
    public ManagerMenuBar() {
        // The loggers are set here, ahead of doInit, because the parse methods log through
        // errorLog when a lookup fails.
        initLoggers();
    }

    /**
     * The font is parsed before the menus are built because each setFont call in setupMenuBar
     * reads mainFont. Each call appends four more menus to the bar, so calling doInit twice leaves
     * two sets of menus.
     */
    public void doInit() {
        setMainFont(configUIHT);
        setupMenuBar();
    }

    /**
     * Creates the menu.
     */
    private void setupMenuBar() {
        // Menu 1: File
        JMenu menuFile = null;
        // st is reset to "" before each lookup, and only a null result is replaced by the default.
        // If the get call itself throws, for example when no table was set, the label stays empty
        // instead of becoming "File".
        String st = "";
        try {
            st = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-File");
        } catch(Exception e) {errorLog.warning("Unable to create menu File");}
        if (st == null) {st = "File";}
        menuFile = new JMenu(st);
        menuFile.setFont(mainFont);
        add(menuFile);

        // File -> Exit
        menuFileExit = null;
        st = "";
        try {
            st = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-FileExit");
        } catch(Exception e) {errorLog.warning("Unable to create menu FileExit");}
        if (st == null) {st = "Exit";}
        menuFileExit = new JMenuItem(st);
        menuFileExit.setFont(mainFont);
        menuFile.add(menuFileExit);

        // Menu 2: Edit
        JMenu menuEdit = null;
        // Unlike the File, Window and Help lookups, this setter also replaces an empty or "null"
        // entry with its default.
        setMenuEditText(configUIHT);
        menuEdit = new JMenu((String)menuEditText);
        menuEdit.setFont(mainFont);
        add(menuEdit);

        // Add Cut item by using a DefaultEditorKit AcTion
        setMenuEditCutText(configUIHT);
        // A DefaultEditorKit action acts on the text component that has or last had focus, so
        // these items need no listener. Putting Action.NAME replaces the action's built-in name
        // with the configured label, and JMenu.add(Action) shows that name as the item text.
        DefaultEditorKit.CutAction cutAction = new DefaultEditorKit.CutAction();
        cutAction.putValue(Action.NAME, (String)menuEditCutText);
        menuEdit.add(cutAction);
        // Add Copy item by using a DefaultEditorKit AcTion
        setMenuEditCopyText(configUIHT);
        DefaultEditorKit.CopyAction copyAction = new DefaultEditorKit.CopyAction();
        copyAction.putValue(Action.NAME, (String)menuEditCopyText);
        menuEdit.add(copyAction);
        // Add Paste item by using a DefaultEditorKit AcTion
        setMenuEditPasteText(configUIHT);
        DefaultEditorKit.PasteAction pasteAction = new DefaultEditorKit.PasteAction();
        pasteAction.putValue(Action.NAME, (String)menuEditPasteText);
        menuEdit.add(pasteAction);

        // Add Select All
        menuEdit.addSeparator();
        // The separator added just above divides the three clipboard actions from Select All.
        setMenuEditSelectAllText(configUIHT);
        menuEditSelectAll = new JMenuItem((String)menuEditSelectAllText);
        menuEditSelectAll.setFont(mainFont);
        menuEdit.add(menuEditSelectAll);

        // Menu 3: Window
        JMenu menuWindow = null;
        st = "";
        try {
            st = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-Window");
        } catch(Exception e) {errorLog.warning("Unable to create menu Window");}
        if (st == null) {st = "Window";}
        menuWindow = new JMenu(st);
        menuWindow.setFont(mainFont);
        add(menuWindow);

        // WindowUpdate
        menuWindowUpdate = null;
        // The Update item is created here but added to the menu further down, once all three
        // Window items exist.
        st = "";
        try {
            st = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-WindowUpdate");
        } catch(Exception e) {errorLog.warning("Unable to create menu WindowUpdate");}
        if (st == null) {st = "Update Window";}
        menuWindowUpdate = new JMenuItem(st);
        menuWindowUpdate.setFont(mainFont);

        // Window -> Make Window
        menuWindowRemake = null;
        // This label is fixed text and is not looked up in the language table.
        menuWindowRemake = new JMenuItem("Make Window");
        menuWindowRemake.setFont(mainFont);

        // Window -> Process Window
        menuWindowProcess = null;
        st = "";
        try {
            st = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-WindowProcess");
        } catch(Exception e) {errorLog.warning("Unable to create menu WindowProcess");}
        if (st == null) {st = "Process Window";}
        menuWindowProcess = new JMenuItem(st);
        menuWindowProcess.setFont(mainFont);

        // Add menu items
        menuWindow.add(menuWindowUpdate);
        // Final order in the Window menu: Update, Make Window, a separator, then Process.
        menuWindow.add(menuWindowRemake);
        menuWindow.addSeparator();
        menuWindow.add(menuWindowProcess);

        // Menu 4: Help
        JMenu menuHelp = null;
        st = "";
        try {
            st = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-Help");
        } catch(Exception e) {errorLog.warning("Unable to create menu Help");}
        if (st == null) {st = "Help";}
        // The Help menu is added last, so the bar reads File, Edit, Window, Help from left to
        // right.
        menuHelp = new JMenu(st);
        menuHelp.setFont(mainFont);
        add(menuHelp);

        // Help -> JVM Info
        menuHelpJVM = null;
        st = "";
        try {
            st = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-HelpJVM");
        } catch(Exception e) {errorLog.warning("Unable to create menu HelpJVM");}
        if (st == null) {st = "JVM Info";}
        menuHelpJVM = new JMenuItem(st);
        menuHelpJVM.setFont(mainFont);
        menuHelp.add(menuHelpJVM);

        // Help -> Help License
        menuHelpLicense = null;
        st = "";
        try{
            st = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-HelpLicense");
        } catch(Exception e){errorLog.warning("Unable to create menu HelpLicense");}
        if (st == null) {st = "License";}
        menuHelpLicense = new JMenuItem(st);
        menuHelpLicense.setFont(mainFont);
        menuHelp.add(menuHelpLicense);

        // Help -> Help About
        menuHelpAbout = null;
        // The same lookup pattern as the other Help items; a null result gives "About".
        st ="";
        try{
            st = (String)configUIHT.get("com.belsanex.c3fire.manager.ui.ManagerMenuBar-HelpAbout");
        }catch(Exception e){errorLog.warning("Unable to create menu HelpAbout");}
        if (st == null) {st = "About";}
        menuHelpAbout = new JMenuItem(st);
        menuHelpAbout.setFont(mainFont);
        menuHelp.add(menuHelpAbout);
    }

    private String textBuffer = "";

    /*
     * Handle any action events that occur on the menus.
     *
     * @param event javax.swing.event.ActionEvent
     */
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
    }
}
