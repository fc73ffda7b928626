/*
 * Builds the application's menu bar with File, Edit, Tools, Window and Help menus. Each label is
 * looked up in configUIHT under a fully qualified key, with built-in English text as the fallback.
 * The constructor only sets up the loggers; setConfigUIHT has to be called before doInit, which
 * reads the main font and then creates every menu and item with it. The item fields are public so
 * other code can attach listeners, since nothing here registers any. Cut, Copy and Paste are
 * DefaultEditorKit actions, which act on the text component that has focus.
 */
package com.belsanex.c3fire.replay.ui;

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

public class ReplayMenuBar extends JMenuBar implements ActionListener {
    private Logger infoLog;
    private Logger errorLog;
    /**
     * Loggers are fetched by name, so this bar shares "InfoLog" and "ErrorLog" with any other code
     * that asks for the same names.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }
    /**
     * Source of all labels and of the font, read by doInit, so it must be set first. If it is
     * null, the Edit texts fall back to their defaults. The File, Tools, Window and Help labels,
     * however, stay empty strings, because their lookup throws before assigning and the fallback
     * only replaces null.
     */
    private Hashtable configUIHT;
    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }
    /**
     * Stays null when the font settings cannot be used; setFont(null) makes a component use its
     * parent's font.
     */
    private Font mainFont = null;
    public JMenu selectLookAndFeelMenu;
    public JMenuItem menuFileExit;
    private String menuEditText;
    private void setMainFont(Hashtable configUIHT) {
        try {
        // Style 0 is Font.PLAIN. The size string is parsed as an integer, so "12" gives 12, while
        // "12pt" or a missing size throws NumberFormatException, which is logged and leaves
        // mainFont unchanged.
        this.mainFont = new Font((String) configUIHT.get("MainFontName"),0,new Integer((String) configUIHT.get("MainFontSize")).intValue() );
        } catch (Exception e) {
            errorLog.warning( "Unable to parse 'MainFontName' or 'MainFontSize'." );
        }
    }
    public void setSelectLookAndFeelMenu(JMenu selectLookAndFeelMenu) {
        this.selectLookAndFeelMenu = selectLookAndFeelMenu;
    }
    /**
     * Falls back to "Edit" when the value is absent, empty or the word "null" in any case, so
     * "NULL" in the config also yields "Edit".
     */
    private void setMenuEditText(Hashtable configUIHT) {
        try {
            menuEditText = (String)configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditText");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditText' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditText' in language config file.");
        }
        if ((menuEditText==null)||(menuEditText.length()==0)||(menuEditText.equalsIgnoreCase("null")))
            menuEditText = "Edit";
    }
    /**
     * Starts as "Copy" and is reset to it by the fallback. A non-String entry fails the cast
     * before assignment, so the field keeps its earlier value.
     */
    private String menuEditCopyText = "Copy";
    //----------------------------------------------------------------------------------------
    private void setMenuEditCopyText(Hashtable configUIHT) {
        try {
            menuEditCopyText = (String)configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditCopyText");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditCopyText' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditCopyText' in language config file.");
        }
        if ((menuEditCopyText==null)||(menuEditCopyText.length()==0)||(menuEditCopyText.equalsIgnoreCase("null")))
            menuEditCopyText = "Copy";
    }
    private String menuEditCutText = "Cut";
    //----------------------------------------------------------------------------------------
    private void setMenuEditCutText(Hashtable configUIHT) {
        try {
            menuEditCutText = (String)configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditCutText");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditCutText' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditCutText' in language config file.");
        }
        if ((menuEditCutText==null)||(menuEditCutText.length()==0)||(menuEditCutText.equalsIgnoreCase("null")))
            menuEditCutText = "Cut";
    }
    private String menuEditDeleteText = "Delete";
    //----------------------------------------------------------------------------------------
    private void setMenuEditDeleteText(Hashtable configUIHT) {
        try {
            menuEditDeleteText = (String)configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditDeleteText");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditDeleteText' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditDeleteText' in language config file.");
        }
        if ((menuEditDeleteText==null)||(menuEditDeleteText.length()==0)||(menuEditDeleteText.equalsIgnoreCase("null")))
            menuEditDeleteText = "Delete";
    }
    private String menuEditPasteText = "Paste";
    public JMenuItem menuEditSelectAll;
    //----------------------------------------------------------------------------------------
    private void setMenuEditPasteText(Hashtable configUIHT) {
        try {
            menuEditPasteText = (String)configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditPasteText");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditPasteText' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditPasteText' in language config file.");
        }
        if ((menuEditPasteText==null)||(menuEditPasteText.length()==0)||(menuEditPasteText.equalsIgnoreCase("null")))
            menuEditPasteText = "Paste";
    }
    /**
     * Default Select All label, written without a space.
     */
    private String menuEditSelectAllText = "SelectAll";
    /**
     * These item fields are null until doInit has run setupMenuBar, and each run replaces them
     * with new items.
     */
    public JMenuItem menuToolsLog;
    public JMenuItem menuToolsDatabase;
    public JMenuItem menuToolsStatistics;
    public JMenuItem menuToolsMap;
    public JMenuItem menuWindowUpdate;
    public JMenuItem menuWindowProcess;
    public JMenuItem menuHelpJVM;
    public JMenuItem menuHelpLicense;
    public JMenuItem menuHelpAbout;
    //----------------------------------------------------------------------------------------
    private void setMenuEditSelectAllText(Hashtable configUIHT) {
        try {
            menuEditSelectAllText = (String)configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditSelectAllText");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditSelectAllText' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.replay.ui.ReplayMenuBar-EditSelectAllText' in language config file.");
        }
        if ((menuEditSelectAllText==null)||(menuEditSelectAllText.length()==0)||(menuEditSelectAllText.equalsIgnoreCase("null")))
            menuEditSelectAllText = "SelectAll";
    }
    /**
     * Menus are not built here; doInit builds them once the configuration has been supplied.
     */
    public ReplayMenuBar() {
        initLoggers();
    }
    /**
     * The font is read first so every item created in setupMenuBar gets it. Calling doInit again
     * appends a second full set of menus, because adding to a menu bar does not replace the menus
     * already there.
     */
    public void doInit() {
        setMainFont(configUIHT);
        setupMenuBar();
    }
    /**
     * For the File, Tools, Window and Help menus and their items, the fallback replaces only null.
     * An empty string or the word "null" from the config is used as the label as it stands, unlike
     * the Edit texts, which also catch those two cases.
     */
    private void setupMenuBar() { 
        JMenu menuFile=null;
        // Starts empty. When the lookup throws, the label stays empty and the null check below
        // leaves it so, which gives a menu with no title.
        String label = "";
        try{
            label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-File");
        } catch(Exception e) { 
            errorLog.warning("Unable to create menu File");
        }
        // Only a missing key, for which Hashtable.get returns null, selects the default "File".
        if ( label==null ) 
            label="File";
        menuFile = new JMenu(label);
        menuFile.setFont(mainFont);
        add(menuFile);
            menuFileExit = null;
            label="";
            try{
                label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-FileExit");
            } catch(Exception e) { 
                errorLog.warning("Unable to create menu FileExit"); }
            if ( label==null ) 
                label="Exit";
            // Only a label and the font are set here; what Exit does depends on listeners attached
            // through menuFileExit.
            menuFileExit = new JMenuItem(label);
            menuFileExit.setFont(mainFont);
            menuFile.add(menuFileExit);
        JMenu menuEdit=null;
        setMenuEditText(configUIHT);
        menuEdit = new JMenu(menuEditText);
        menuEdit.setFont(mainFont);
        add(menuEdit);
            setMenuEditCutText(configUIHT);
            // The configured text replaces the action's NAME, and JMenu.add(Action) builds the
            // menu item from it. No reference to that item is kept, and mainFont is not applied to
            // it.
            DefaultEditorKit.CutAction cutAction=new DefaultEditorKit.CutAction();
            cutAction.putValue(Action.NAME, menuEditCutText);  
            menuEdit.add(cutAction);
            setMenuEditCopyText(configUIHT);
            DefaultEditorKit.CopyAction copyAction=new DefaultEditorKit.CopyAction();
            copyAction.putValue(Action.NAME, menuEditCopyText);  
            menuEdit.add(copyAction);
            setMenuEditPasteText(configUIHT);
            DefaultEditorKit.PasteAction pasteAction=new DefaultEditorKit.PasteAction();
            pasteAction.putValue(Action.NAME, menuEditPasteText);  
            menuEdit.add(pasteAction);
            // Separates the clipboard actions from Select All.
            menuEdit.addSeparator();
            setMenuEditSelectAllText(configUIHT);
            // A plain item with no action attached; only listeners added through the public field
            // give it any behaviour.
            menuEditSelectAll = new JMenuItem(menuEditSelectAllText);
            menuEditSelectAll.setFont(mainFont);
            menuEdit.add(menuEditSelectAll);
        JMenu menuTools=null;
        // Reset to empty before each lookup, so a failed lookup yields an empty title rather than
        // the text of the previous menu.
        label="";
        try {
            label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-Tools");
        } catch(Exception e) { 
            errorLog.warning("Unable to create menu Tools");
        }
        if ( label==null ) 
            label="Tools";
        menuTools = new JMenu(label);
        menuTools.setFont(mainFont);
        add(menuTools);
            menuToolsLog = null;
            label="";
            try{
                label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-ToolsLog");
            } catch(Exception e) { 
                errorLog.warning("Unable to create menu ToolsLog"); }
            if ( label==null ) 
                label="Log";
            menuToolsLog = new JMenuItem(label);
            menuToolsLog.setFont(mainFont);
            menuTools.add(menuToolsLog);
            menuToolsDatabase= null;
            label="";
            try{
                label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-ToolsDatabase");
            } catch(Exception e) { 
                errorLog.warning("Unable to create menu ToolsDatabase"); }
            if ( label==null ) 
                label="Database";
            menuToolsDatabase = new JMenuItem(label);
            menuToolsDatabase.setFont(mainFont);
            menuTools.add(menuToolsDatabase);
            menuToolsStatistics = null;
            label="";
            try{
                label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-ToolsStatistics");
            } catch(Exception e) { 
                errorLog.warning("Unable to create menu ToolsStatistics"); }
            if ( label==null ) 
                label="Statistics";
            menuToolsStatistics = new JMenuItem(label);
            menuToolsStatistics.setFont(mainFont);
            menuTools.add(menuToolsStatistics);
            menuToolsMap= null;
            label="";
            try{
                label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-ToolsMap");
            } catch(Exception e) { 
                errorLog.warning("Unable to create menu ToolsMap"); }
            if ( label==null ) 
                label="Map";
            menuToolsMap = new JMenuItem(label);
            menuToolsMap.setFont(mainFont);
            menuTools.add(menuToolsMap);
        JMenu menuWindow=null;
        label="";
        try{
            label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-Window");
        } catch(Exception e) { 
            errorLog.warning("Unable to create menu Window");
        }
        if ( label==null ) 
            label="Window";
        menuWindow = new JMenu(label);
        menuWindow.setFont(mainFont);
        add(menuWindow);
            menuWindowUpdate= null;
            label="";
            try{
                label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-WindowUpdate");
            } catch(Exception e) { 
                errorLog.warning("Unable to create menu WindowUpdate"); }
            if ( label==null ) 
                label="Update Window";
            // Both Window items are created before either is added, and are then placed with a
            // separator between Update and Process.
            menuWindowUpdate = new JMenuItem(label);
            menuWindowUpdate.setFont(mainFont);
            menuWindowProcess= null;
            label="";
            try{
                label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-WindowProcess");
            } catch(Exception e) { 
                errorLog.warning("Unable to create menu WindowProcess"); }
            if ( label==null ) 
                label="Process Window";
            menuWindowProcess = new JMenuItem(label);
            menuWindowProcess.setFont(mainFont);
            menuWindow.add(menuWindowUpdate);
            menuWindow.addSeparator();
            menuWindow.add(menuWindowProcess);
        JMenu menuHelp=null;
        label="";
        try{
            label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-Help");
        } catch(Exception e) { 
            errorLog.warning("Unable to create menu Help");
        }
        if ( label==null ) 
            label="Help";
        menuHelp = new JMenu(label);
        menuHelp.setFont(mainFont);
        add(menuHelp);
            menuHelpJVM= null;
            label="";
            try{
                label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-HelpJVM");
            } catch(Exception e) { 
                errorLog.warning("Unable to create menu HelpJVM"); }
            if ( label==null ) 
                label="JVM Info";
            menuHelpJVM = new JMenuItem(label);
            menuHelpJVM.setFont(mainFont);
            menuHelp.add(menuHelpJVM);
            menuHelpLicense= null;
            label="";
            try{
                label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-HelpLicense");
            } catch(Exception e) { 
                errorLog.warning("Unable to create menu HelpAbout"); }
            if ( label==null ) 
                label="About";
            menuHelpLicense = new JMenuItem(label);
            menuHelpLicense.setFont(mainFont);
            menuHelp.add(menuHelpLicense); 
            menuHelpAbout= null;
            label="";
            try{
                label = (String) configUIHT.get("com.belsanex.c3fire.replay.ui.ReplayMenuBar-HelpAbout");
            } catch(Exception e) { 
                errorLog.warning("Unable to create menu HelpAbout"); }
            if ( label==null ) 
                label="About";
            menuHelpAbout = new JMenuItem(label);
            menuHelpAbout.setFont(mainFont);
            menuHelp.add(menuHelpAbout);
    }
       private String textBuffer = "";
    public void actionPerformed(ActionEvent event) {
        String command = event.getActionCommand();
    }
}
