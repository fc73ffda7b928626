/*
 * Builds a localized Swing menu bar with File, Edit, Tools, Window and Help menus. Each label is
 * looked up in a language Hashtable, and an English default is used when the lookup fails. The
 * caller constructs the bar, which fetches the loggers, then passes in the language table and a
 * look-and-feel submenu through the setters, and then calls doInit. doInit derives mainFont first
 * and then builds every menu in order. Items that other code must react to are kept in public
 * fields. The Cut, Copy and Paste items come from DefaultEditorKit actions that work on the
 * focused text component.
 */
package com.belsanex.c3fire.adapt.analysis.ui;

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

/** Menu Bar for the analysis application */
public class AnalysisMenuBar extends JMenuBar implements ActionListener {
	
	/** Info Logger */
	private Logger infoLog;
	
	/** Error Logger */
	private Logger errorLog;
	
	/** Inits the Loggers */
	public void initLoggers() {
		// Logger.getLogger returns one shared instance per name, so every class that uses
		// "InfoLog" or "ErrorLog" shares its handlers and level settings.
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/** Hash Table with the Language */
	private Hashtable configLanguageHT;
	
	/** Sets the Hashtable with the Language */
	public void setConfigLanguageHT(Hashtable configLanguageHT) {
		// The table is stored by reference and read only inside doInit. It must therefore be set
		// before doInit, and later edits do not relabel menus that already exist.
		this.configLanguageHT = configLanguageHT;
	}

	/** Main Font */
	private Font mainFont = null;
	
	/**
	 * Builds a plain font from two table entries. For example, "SansSerif" and "12" give a
	 * 12-point font. A size of "12pt", or a missing size, throws while parsing. The exception is
	 * logged as a warning and mainFont stays null, and that null is then passed to every setFont
	 * call below.
	 */
	private void setMainFont(Hashtable configLanguageHT) {
		try {
			mainFont = new Font(

					(String) configLanguageHT.get("MainFontName"),
					Font.PLAIN, new Integer((String)
							configLanguageHT.get("MainFontSize")).intValue());
		} catch (Exception e) {
			errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
		}
	}


	/**
	 * This menu is public and supplied from outside. setupMenuBar places it inside the Window
	 * menu, so it must be assigned before doInit.
	 */
	public JMenu selectLookAndFeelMenu;
	
	public void setSelectLookAndFeelMenu(JMenu selectLookAndFeelMenu) {
		this.selectLookAndFeelMenu = selectLookAndFeelMenu;
	}



	/**
	 * This field is reassigned on each setupMenuBar run. It holds the only item in the File menu.
	 */
	public JMenuItem menuFileExit;
	


	private String menuEditText;
	/**
	 * Falls back to "Edit" when the value is null, empty, or the word "null" in any case, so
	 * "NULL" also yields "Edit". If the table is null or the value is not a String, the exception
	 * is caught by the second handler, the field stays null, and the same fallback applies.
	 */
	private void setMenuEditText(Hashtable configLanguageHT) {
		try {
			menuEditText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditText");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditText' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditText' in language config file.");
		}
		if ( (menuEditText== null) || (menuEditText.length()==0) || (menuEditText.equalsIgnoreCase("null")) ) {
			menuEditText = "Edit";
		}
	}
	private String menuEditCopyText = "Copy";
	/**
	 * Follows the same pattern as setMenuEditText, but the field starts as "Copy". A failed lookup
	 * therefore keeps whatever value the field already held, and the check below still replaces an
	 * unusable value with "Copy".
	 */
	private void setMenuEditCopyText(Hashtable configLanguageHT) {
		try {
			menuEditCopyText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditCopyText");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditCopyText' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditCopyText' in language config file.");
		}
		if ( (menuEditCopyText== null) || (menuEditCopyText.length()==0) || (menuEditCopyText.equalsIgnoreCase("null")) ) {
			menuEditCopyText = "Copy";
		}
	}	
	private String menuEditCutText = "Cut";
	private void setMenuEditCutText(Hashtable configLanguageHT) {
		try {
			menuEditCutText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditCutText");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditCutText' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditCutText' in language config file.");
		}
		if ( (menuEditCutText== null) || (menuEditCutText.length()==0) || (menuEditCutText.equalsIgnoreCase("null")) ) {
			menuEditCutText = "Cut";
		}
	}
	private String menuEditDeleteText = "Delete";
	private void setMenuEditDeleteText(Hashtable configLanguageHT) {
		try {
			menuEditDeleteText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditDeleteText");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditDeleteText' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditDeleteText' in language config file.");
		}
		if ( (menuEditDeleteText== null) || (menuEditDeleteText.length()==0) || (menuEditDeleteText.equalsIgnoreCase("null")) ) {
			menuEditDeleteText = "Delete";
		}
	}	
	private String menuEditPasteText = "Paste";
	private void setMenuEditPasteText(Hashtable configLanguageHT) {
		try {
			menuEditPasteText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditPasteText");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditPasteText' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditPasteText' in language config file.");
		}
		if ( (menuEditPasteText== null) || (menuEditPasteText.length()==0) || (menuEditPasteText.equalsIgnoreCase("null")) ) {
			menuEditPasteText = "Paste";
		}
	}		
	/**
	 * Of the Edit entries, only Select All is exposed as a field. The Cut, Copy and Paste items
	 * are created from actions and are not kept.
	 */
	public JMenuItem menuEditSelectAll;
	private String menuEditSelectAllText = "SelectAll";
	private void setMenuEditSelectAllText(Hashtable configLanguageHT) {
		try {
			menuEditSelectAllText = (String)configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditSelectAllText");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditSelectAllText' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-EditSelectAllText' in language config file.");
		}
		if ( (menuEditSelectAllText== null) || (menuEditSelectAllText.length()==0) || (menuEditSelectAllText.equalsIgnoreCase("null")) ) {
			menuEditSelectAllText = "SelectAll";
		}
	}		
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


	/**
	 * The loggers are fetched here, so errorLog is non-null before any setter or doInit tries to
	 * log a failed lookup.
	 */
	public AnalysisMenuBar() {
		super();
		initLoggers();
	}

	/**
	 * The font must be derived before setupMenuBar, because each setFont call there reads mainFont
	 * once. Each call adds another complete set of menus to the bar, since nothing is removed
	 * first.
	 */
	public void doInit() {

		setMainFont(configLanguageHT);
		
		setupMenuBar();
	}

	private void setupMenuBar() {
		// MenuFile ////////////////////////////////////////////
		JMenu menuFile = null;
		String st = "";
		try {
			// Unlike the Edit helpers, this inline lookup replaces only null with the default. An
			// empty string or the text "null" becomes the visible label. If the table itself is
			// null, the exception is caught and st keeps "", which is not null, so the File menu
			// gets a blank title instead of "File". The same holds for every inline lookup below.
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-File");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu File");
		}
		if (st == null)
			st = "File";
		menuFile = new JMenu(st);
		menuFile.setFont(mainFont);
		add(menuFile);

		// MenuFileExit ////////////////////////////////////////////	
		menuFileExit = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-FileExit");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu FileExit");
		}
		if (st == null)
			st = "Exit";
		menuFileExit = new JMenuItem(st);
		menuFileExit.setFont(mainFont);
		menuFile.add(menuFileExit);

		// MenuEdit ////////////////////////////////////////////////////
		JMenu menuEdit = null;
		// The Edit title comes from the helper, so here empty and "null" values also fall back to
		// the default.
		setMenuEditText(configLanguageHT);		
		menuEdit = new JMenu(menuEditText);
		menuEdit.setFont(mainFont);
		add(menuEdit);

		// MenuEditCut /////////////////////////////////////////////////
	
		setMenuEditCutText(configLanguageHT);
		// Setting Action.NAME changes the item's label without changing the clipboard behavior,
		// which the editor kit action supplies.
		DefaultEditorKit.CutAction cutAction = new DefaultEditorKit.CutAction();
		cutAction.putValue(Action.NAME, menuEditCutText);
		// Items created from actions are not given mainFont, so they keep the default menu font.
		menuEdit.add(cutAction);	

		// MenuEditCopy ////////////////////////////////////////////////
		setMenuEditCopyText(configLanguageHT);
		DefaultEditorKit.CopyAction copyAction = new DefaultEditorKit.CopyAction();
		
		copyAction.putValue(Action.NAME, menuEditCopyText);
		menuEdit.add(copyAction);

		// MenuEditPaste ///////////////////////////////////////////////
		setMenuEditPasteText(configLanguageHT);
		DefaultEditorKit.PasteAction pasteAction = new DefaultEditorKit.PasteAction();
		pasteAction.putValue(Action.NAME, menuEditPasteText);
		menuEdit.add(pasteAction);


		
		// MenuEditSelectAll ////////////////////////////////////////////	
		menuEdit.addSeparator();
		setMenuEditSelectAllText(configLanguageHT);
		// Select All is a plain item with no action attached here.
		menuEditSelectAll = new JMenuItem(menuEditSelectAllText);
		menuEditSelectAll.setFont(mainFont);
		menuEdit.add(menuEditSelectAll);		
		
		// MenuTools ///////////////////////////
		JMenu menuTools = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-Tools");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu Tools");
		}
		if (st == null)
			st = "Tools";
		// The Tools menu receives only the Map item. The other three Tools items are built and
		// exposed but never placed in a menu.
		menuTools = new JMenu(st);
		menuTools.setFont(mainFont);
		add(menuTools);

		// MenuToolsLog (created but not added to the menu) ///////////////////////////////////
		menuToolsLog = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-ToolsLog");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu ToolsLog");
		}
		if (st == null)
			st = "Log";
		menuToolsLog = new JMenuItem(st);
		menuToolsLog.setFont(mainFont);

		// MenuToolsDatabase (created but not added to the menu) ///////////////////////////////////
		menuToolsDatabase = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-ToolsDatabase");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu ToolsDatabase");
		}
		if (st == null)
			st = "Database";
		menuToolsDatabase = new JMenuItem(st);
		menuToolsDatabase.setFont(mainFont);

		// MenuToolsStatistics (created but not added to the menu) //////////////////////////////
		menuToolsStatistics = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-ToolsStatistics");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu ToolsStatistics");
		}
		if (st == null)
			st = "Statistics";
		menuToolsStatistics = new JMenuItem(st);
		menuToolsStatistics.setFont(mainFont);

		// MenuToolsMap //////////////////////////////
		menuToolsMap = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-ToolsMap");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu ToolsMap");
		}
		if (st == null)
			st = "Map";
		// This is the only Tools entry that is actually added to menuTools.
		menuToolsMap = new JMenuItem(st);
		menuToolsMap.setFont(mainFont);
		menuTools.add(menuToolsMap);

		// MenuWindow ///////////////////////////
		JMenu menuWindow = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-Window");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu Window");
		}
		if (st == null)
			st = "Window";
		// The Window menu gets its children after both of its items exist, so the insertion order
		// below is what the user sees.
		menuWindow = new JMenu(st);
		menuWindow.setFont(mainFont);
		add(menuWindow);

		// MenuWindowUpdate ///////////////////////////////////
		menuWindowUpdate = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-WindowUpdate");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu WindowUpdate");
		}
		if (st == null)
			st = "Update Window";
		menuWindowUpdate = new JMenuItem(st);
		menuWindowUpdate.setFont(mainFont);

		// MenuWindowProcess ///////////////////////////////
		menuWindowProcess = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-WindowProcess");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu WindowProcess");
		}
		if (st == null)
			st = "Process Window";
		menuWindowProcess = new JMenuItem(st);
		menuWindowProcess.setFont(mainFont);


		// The resulting order is Update Window, the look-and-feel submenu, a separator, Process
		// Window, and then ConfigCheck Window, which is added below.
		menuWindow.add(menuWindowUpdate);
		menuWindow.add(selectLookAndFeelMenu);
		menuWindow.addSeparator();
		menuWindow.add(menuWindowProcess);
		// MenuWindowConfigCheck ///////////////////////////////////


		menuWindowConfigCheck = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-WindowConfigCheck");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu WindowConfigCheck");
		}
		if (st == null)
			st = "ConfigCheck Window";
		menuWindowConfigCheck = new JMenuItem(st);
		menuWindowConfigCheck.setFont(mainFont);


		// ConfigCheck is appended after Process, so it sits below the separator.
		menuWindow.add(menuWindowConfigCheck);
		
		// MenuHelp ///////////////////////////
		JMenu menuHelp = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-Help");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu Help");
		}
		if (st == null)
			st = "Help";
		// The Help menu is added last, which makes it the rightmost menu on the bar.
		menuHelp = new JMenu(st);
		menuHelp.setFont(mainFont);
		add(menuHelp);
		
		// MenuHelpJVM ///////////////////////////////////	
		menuHelpJVM = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-HelpJVM");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu HelpJVM");
		}
		if (st == null)
			st = "JVM Info";
		menuHelpJVM = new JMenuItem(st);
		menuHelpJVM.setFont(mainFont);
		// The Help items appear in the order they are added: JVM Info, License, About.
		menuHelp.add(menuHelpJVM);
		
		// MenuHelpLicense ///////////////////////////////////	
		
		menuHelpLicense = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-HelpLicense");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu HelpLicense");
		}
		if (st == null)
			st = "License";
		menuHelpLicense = new JMenuItem(st);
		menuHelpLicense.setFont(mainFont);
		menuHelp.add(menuHelpLicense);
				
		// MenuHelpAbout ///////////////////////////////////	
		
		menuHelpAbout = null;
		st = "";
		try {
			st = (String) configLanguageHT
					.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisMenuBar-HelpAbout");
		} catch (Exception e) {
			errorLog.warning("Unable to create menu HelpAbout");
		}
		if (st == null)
			st = "About";
		menuHelpAbout = new JMenuItem(st);
		menuHelpAbout.setFont(mainFont);
		menuHelp.add(menuHelpAbout);
	}
	
    private String textBuffer = "";
	
	/**
	 * This class never adds itself as a listener to any of its items, so this method runs only if
	 * other code registers the bar. The command is read but does not lead to any action.
	 */
	public void actionPerformed(ActionEvent e) {
		String cmd = e.getActionCommand();

	}

	/**
	 * These three overrides return exactly what JMenuBar returns.
	 */
	@Override
	public Component getComponent() {
		return super.getComponent();
	}

	@Override
	public Font getFont() {
		return super.getFont();
	}

	@Override
	public MenuElement[] getSubElements() {
		return super.getSubElements();
	}

	/**
	 * These three overrides have empty bodies, so selection changes and key or mouse events routed
	 * here through MenuSelectionManager have no effect in this class.
	 */
	@Override
	public void menuSelectionChanged(boolean isIncluded) {
	}

	@Override
	public void processKeyEvent(KeyEvent event, MenuElement[] path, MenuSelectionManager manager) {
	}

	@Override
	public void processMouseEvent(MouseEvent event, MenuElement[] path, MenuSelectionManager manager) {
	}

	/** Intentionally ignores popup removal requests */
	@Override
	public void remove(MenuComponent comp) {
	}

}
