/*
 * Builds a Swing menu bar with File, Edit, Tools, Window and Help menus whose labels and font come
 * from a string-keyed configuration table. The constructor looks up the loggers. After that, a
 * caller must pass the table with setConfigUIHT and the look-and-feel submenu with
 * setSelectLookAndFeelMenu, then call doInit, which reads the font and creates every menu and
 * item. Each label lookup falls back to a built-in English word when the table has no value for
 * its key, and a failed lookup is logged rather than thrown. The Edit menu's cut, copy and paste
 * items run the standard text clipboard actions; the other items are exposed as public fields, and
 * this class attaches no listener to them.
 */
package com.belsanex.c3fire.analysis.ui;

import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.text.DefaultEditorKit;

/**
 * The menu bar for the JMenuBar.
 */

@SuppressWarnings({"unchecked", "deprecation"})
public class AnalysisMenuBar extends JMenuBar implements ActionListener
{
    // Both loggers are fetched by name from java.util.logging, so every class asking for "InfoLog"
    // or "ErrorLog" shares the same logger instances; errorLog receives all failure messages
    // written here.
    private java.util.logging.Logger infoLog;
    private java.util.logging.Logger errorLog;

    // Raw table mapping configuration keys to String values; it must be set through setConfigUIHT
    // before doInit, since every label and font lookup reads it.
    private Hashtable configUIHT;

    // Run from the constructor so errorLog exists before any setter can log a failure.
    public void initLoggers() {
    infoLog = java.util.logging.Logger.getLogger("InfoLog");
    errorLog = java.util.logging.Logger.getLogger("ErrorLog");
    }

    public void setConfigUIHT(Hashtable configUIHT) { this.configUIHT = configUIHT; }

    // Stays null when the font entries are missing or unparsable, and that null is then what
    // setupMenuBar passes to every setFont call.
    private java.awt.Font mainFont=null;

    // Submenu supplied from outside and placed inside the Window menu; setupMenuBar adds it by
    // reference, so it must be set before doInit.
    public JMenu      selectLookAndFeelMenu;

    public JMenuItem  menuFileExit;
    // Has no initial value, so it is null until setMenuEditText runs; that method's fallback turns
    // null into "Edit".
    private String menuEditText;

    // Builds a plain-style (style 0) font from the "MainFontName" entry and the integer in
    // "MainFontSize"; for example "Dialog" and "12" give a 12-point plain Dialog font. A
    // non-numeric size makes the Integer constructor throw, which is caught and logged, leaving
    // mainFont unchanged.
    private void setMainFont(Hashtable configUIHT) {
      try {
            mainFont = new java.awt.Font((String)configUIHT.get("MainFontName"),0,(new Integer ((String)configUIHT.get("MainFontSize"))).intValue());
        }
        catch (Exception e) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
      }
    }

    public void setSelectLookAndFeelMenu(JMenu selectLookAndFeelMenu) { this.selectLookAndFeelMenu = selectLookAndFeelMenu; }

    // Reads the Edit menu title; a value that is not a String fails the cast, is caught and
    // logged, and leaves menuEditText as it was before the call.
    private void setMenuEditText(Hashtable configUIHT){
        try{
            menuEditText = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditText");
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditText'" +
            " in language config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditText'" +
            " in language config file.");
        }
        // Empty strings and the word null in any letter case count as missing, so a table value of
        // "NULL" still yields the label "Edit".
        if(menuEditText==null||menuEditText.length()==0||menuEditText.equalsIgnoreCase("null"))menuEditText="Edit";
    }

    // Starts as "Copy" so the label has a value even before setMenuEditCopyText runs; the other
    // Edit item labels follow the same pattern with their own defaults.
    private String menuEditCopyText="Copy";

    // Same lookup and fallback rules as setMenuEditText, using the EditCopyText key and the
    // default "Copy".
    private void setMenuEditCopyText(Hashtable configUIHT){
        try{
            menuEditCopyText = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditCopyText");
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditCopyText'" +
            " in language config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditCopyText'" +
            " in language config file.");
        }
        if(menuEditCopyText==null||menuEditCopyText.length()==0||menuEditCopyText.equalsIgnoreCase("null"))menuEditCopyText="Copy";
    }

    private String menuEditCutText="Cut";

    private void setMenuEditCutText(Hashtable configUIHT){
        try{
            menuEditCutText = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditCutText");
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditCutText'" +
            " in language config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditCutText'" +
            " in language config file.");
        }
        if(menuEditCutText==null||menuEditCutText.length()==0||menuEditCutText.equalsIgnoreCase("null"))menuEditCutText="Cut";
    }

    private String menuEditDeleteText="Delete";

    private void setMenuEditDeleteText(Hashtable configUIHT){
        try{
            menuEditDeleteText = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditDeleteText");
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditDeleteText'" +
            " in language config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditDeleteText'" +
            " in language config file.");
        }
        if(menuEditDeleteText==null||menuEditDeleteText.length()==0||menuEditDeleteText.equalsIgnoreCase("null"))menuEditDeleteText="Delete";
    }

    private String menuEditPasteText="Paste";
    public JMenuItem menuEditSelectAll;

    private void setMenuEditPasteText(Hashtable configUIHT){
        try{
            menuEditPasteText = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditPasteText");
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditPasteText'" +
            " in language config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditPasteText'" +
            " in language config file.");
        }
        if(menuEditPasteText==null||menuEditPasteText.length()==0||menuEditPasteText.equalsIgnoreCase("null"))menuEditPasteText="Paste";
    }

  private String menuEditSelectAllText="SelectAll";
    public JMenuItem menuToolsLog;

    private void setMenuEditSelectAllText(Hashtable configUIHT){
        try{
            menuEditSelectAllText = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditSelectAllText");
        }
        catch (NumberFormatException e){
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditSelectAllText'" +
            " in language config file.");
        }
        catch (Exception e){
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-EditSelectAllText'" +
            " in language config file.");
        }
        if(menuEditSelectAllText==null||menuEditSelectAllText.length()==0||menuEditSelectAllText.equalsIgnoreCase("null"))menuEditSelectAllText="SelectAll";
    }
    public JMenuItem menuToolsDatabase;

    public JMenuItem menuToolsStatistics;

    public JMenuItem menuToolsMap;
    public JMenuItem menuWindowUpdate;

    public JMenuItem menuWindowProcess;

    public JMenuItem menuWindowConfigCheck;
    public JMenuItem menuHelpJVM;
    public JMenuItem menuHelpLicense;
    public JMenuItem menuHelpAbout;

    // Only the loggers are prepared here; no menus exist until doInit runs.
    public AnalysisMenuBar() { initLoggers(); }

    // The font must be read before setupMenuBar because each menu and item takes mainFont when it
    // is created. A second call would append a second set of five menus to the bar.
    public void doInit() {
      setMainFont(configUIHT);
      setupMenuBar();
    }

    // Creates the top-level menus left to right in the order File, Edit, Tools, Window, Help. Each
    // label is looked up under the class name followed by a suffix such as "-File" or "-ToolsMap".
    private void setupMenuBar() {
        JMenu menuFile=null;
        String st="";
        //
       ///
      /// submenu File
     ///
    ///
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-File");}catch (Exception e){errorLog.warning("Unable to create menu File");}
        // The default applies only when the table returns null; if the lookup throws, st keeps the
        // empty string set above and the menu gets an empty title.
        if(st==null)st="File";
       menuFile = new JMenu(st);

        menuFile.setFont(mainFont);
        this.add(menuFile);
        menuFileExit=null;

        // st is reset before every lookup, so a lookup that throws leaves "" rather than the
        // previous menu's label.
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-FileExit");}catch (Exception e){errorLog.warning("Unable to create menu FileExit");}
        if(st==null)st="Exit";
       menuFileExit= new JMenuItem(st);
        menuFileExit.setFont(mainFont);
        menuFile.add(menuFileExit);

        //
       ///
      /// submenu Edit
     ///
    ///
        JMenu menuEdit=null;

        // The Edit menu uses the dedicated setter methods, which, unlike the inline lookups, also
        // treat empty and "null" values as missing.
        setMenuEditText(configUIHT);
        menuEdit = new JMenu(menuEditText);
        menuEdit.setFont(mainFont);
        this.add(menuEdit);

        setMenuEditCutText(configUIHT);
        // CutAction is a text action that works on the text component currently holding focus;
        // overwriting its NAME changes the label of the item that menuEdit.add builds from the
        // action. Items created from actions this way are not given mainFont, unlike the rest of
        // the menu.
        DefaultEditorKit.CutAction cutAction= new DefaultEditorKit.CutAction();
        cutAction.putValue(javax.swing.Action.NAME,menuEditCutText);
        menuEdit.add(cutAction);

        setMenuEditCopyText(configUIHT);
        DefaultEditorKit.CopyAction copyAction= new DefaultEditorKit.CopyAction ();
        copyAction.putValue(javax.swing.Action.NAME,menuEditCopyText);
        menuEdit.add(copyAction);

        setMenuEditPasteText(configUIHT);
        DefaultEditorKit.PasteAction pasteAction= new DefaultEditorKit.PasteAction ();
        pasteAction.putValue(javax.swing.Action.NAME,menuEditPasteText);
        menuEdit.add(pasteAction);

        menuEdit.addSeparator();
        setMenuEditSelectAllText(configUIHT);
        // Select All is a plain item with no action attached here, unlike the three clipboard
        // items above it.
        menuEditSelectAll=new JMenuItem(menuEditSelectAllText);
        menuEditSelectAll.setFont(mainFont);
        menuEdit.add(menuEditSelectAll);

        //
       ///
      /// submenu Tools
     ///
    ///
        JMenu menuTools=null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-Tools");}catch (Exception e){errorLog.warning("Unable to create menu Tools");}
        if(st==null)st="Tools";
       menuTools = new JMenu(st);

        menuTools.setFont(mainFont);
        this.add(menuTools);

        // Each Tools item follows the same pattern: reset st, look up the key, fall back to an
        // English default on null, then apply mainFont and add the item.
        menuToolsLog=null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-ToolsLog");}catch (Exception e){errorLog.warning("Unable to create menu ToolsLog");}
        if(st==null)st="Log";
       menuToolsLog = new JMenuItem(st);

        menuToolsLog.setFont(mainFont);
        menuTools.add(menuToolsLog);

        menuToolsDatabase=null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-ToolsDatabase");}catch (Exception e){errorLog.warning("Unable to create menu ToolsDatabase");}
        if(st==null)st="Database";
       menuToolsDatabase = new JMenuItem(st);

        menuToolsDatabase.setFont(mainFont);
        menuTools.add(menuToolsDatabase);

        menuToolsStatistics = null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-ToolsStatistics");}catch (Exception e){errorLog.warning("Unable to create menu ToolsStatistics");}
        if(st==null)st="Statistics";
       menuToolsStatistics = new JMenuItem(st);

        menuToolsStatistics.setFont(mainFont);
        menuTools.add(menuToolsStatistics);

        menuToolsMap = null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-ToolsMap");}catch (Exception e){errorLog.warning("Unable to create menu ToolsMap");}
        if(st==null)st="Map";
       menuToolsMap = new JMenuItem(st);

        menuToolsMap.setFont(mainFont);
        menuTools.add(menuToolsMap);

        //
       ///
      /// submenu Window
     ///
    ///
        JMenu menuWindow=null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-Window");}catch (Exception e){errorLog.warning("Unable to create menu Window");}
        if(st==null)st="Window";
       menuWindow = new JMenu(st);

        menuWindow.setFont(mainFont);
        this.add(menuWindow);

        menuWindowUpdate=null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-WindowUpdate");}catch (Exception e){errorLog.warning("Unable to create menu WindowUpdate");}
        if(st==null)st="Update Window";
       menuWindowUpdate = new JMenuItem(st);

        menuWindowUpdate.setFont(mainFont);

        menuWindowProcess=null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-WindowProcess");}catch (Exception e){errorLog.warning("Unable to create menu WindowProcess");}
        if(st==null)st="Process Window";
       menuWindowProcess = new JMenuItem(st);

        menuWindowProcess.setFont(mainFont);

        // The final Window menu order is Update, the supplied look-and-feel submenu, a separator,
        // Process, then ConfigCheck.
        menuWindow.add(menuWindowUpdate);
        // selectLookAndFeelMenu is read at this point, so setSelectLookAndFeelMenu has to be
        // called before doInit for the submenu to appear.
        menuWindow.add(selectLookAndFeelMenu);
        menuWindow.addSeparator();
        menuWindow.add(menuWindowProcess);

        menuWindowConfigCheck=null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-WindowConfigCheck");}catch (Exception e){errorLog.warning("Unable to create menu WindowConfigCheck");}
        if(st==null)st="ConfigCheck Window";
       menuWindowConfigCheck= new JMenuItem(st);

        menuWindowConfigCheck.setFont(mainFont);
        menuWindow.add(menuWindowConfigCheck);

        //
       ///
      /// submenu Help
     ///
    ///
        JMenu menuHelp=null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-Help");}catch (Exception e){errorLog.warning("Unable to create menu Help");}
        if(st==null)st="Help";
       menuHelp = new JMenu(st);

        menuHelp.setFont(mainFont);
        this.add(menuHelp);

        // Help items follow the same lookup-and-default pattern; their defaults are "JVM Info",
        // "License" and "About".
        menuHelpJVM=null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-HelpJVM");}catch (Exception e){errorLog.warning("Unable to create menu HelpJVM");}
        if(st==null)st="JVM Info";
       menuHelpJVM= new JMenuItem(st);

       menuHelpJVM.setFont(mainFont);
        menuHelp.add(menuHelpJVM);

        menuHelpLicense=null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-HelpLicense");}catch (Exception e){errorLog.warning("Unable to create menu HelpLicense");}
        if(st==null)st="License";
       menuHelpLicense= new JMenuItem(st);

       menuHelpLicense.setFont(mainFont);
        menuHelp.add(menuHelpLicense);

        menuHelpAbout=null;
        st="";
        try {st = (String)configUIHT.get("com.belsanex.c3fire.analysis.ui.AnalysisMenuBar-HelpAbout");}catch (Exception e){errorLog.warning("Unable to create menu HelpAbout");}
        if(st==null)st="About";
       menuHelpAbout= new JMenuItem(st);

       menuHelpAbout.setFont(mainFont);
        menuHelp.add(menuHelpAbout);

    }

    private String textBuffer = "";

    // Reads the event's command string and takes no further action; this class does not register
    // itself as a listener on any of its items.
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
        String action=event.getActionCommand();
    }
}
