/*
 * Builds a menu bar with File, Tools, Window and Help menus whose labels are read from the
 * injected configuration table, with one Window label taken from the environment's language lookup
 * instead. The setters must be called before doInit, because setupMenuBar reads configUIHT and env
 * directly. Each menu and item is created in its own try block, so a missing or mistyped entry
 * only logs a warning and leaves that piece out while the rest is still built. The public item
 * fields let other code attach listeners, and close and layoutDelete drop those references.
 */
package com.belsanex.c3fire.client.ui;

import com.belsanex.c3fire.global.env.Environment;

import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainMenuBar extends JMenuBar {

	/**
	 * Loggers are looked up by name, so every class that asks for "ErrorLog" shares the same
	 * logger instance.
	 */
	private Logger
		infoLog = Logger.getLogger("InfoLog"),
		errorLog = Logger.getLogger("ErrorLog");

	private Environment env;
	public void setEnv(Environment env) {this.env = env;}

	/**
	 * Maps keys made of the class name plus a suffix such as "-File" to label text. Values are
	 * cast to String, so a non-string value throws ClassCastException, which the surrounding catch
	 * turns into a warning.
	 */
	private Hashtable configUIHT;
	public void setConfigUIHT(Hashtable configUIHT) {this.configUIHT = configUIHT;}

	public void doInit() {
		setupMenuBar();
	}

	/**
	 * Also runs closeObject when the object is garbage collected, so calling close and then being
	 * finalized only nulls the same fields a second time.
	 */
	protected void finalize() {
		closeObject();
	}

	public void close() {
		closeObject();
	}

	/** Release all objects. */
	private void closeObject() {
		layoutDelete();
		configUIHT = null;
		errorLog = null;
		infoLog = null;
	}
	
	/**
	 * Nulls the item references without removing the items from the bar, so the menus stay visible
	 * while callers lose their handles.
	 */
	public void layoutDelete() {
		menuFileExit = null;
		menuToolsAnalysis = null;
		menuToolsConfig = null;
		menuHelpAbout = null;
		menuHelpJVMInfo = null;
		menuHelpLicense = null;
		menuWindowProcess = null;
		menuWindowUpdate = null;
	}

	/**
	 * Public so callers can register listeners after doInit. An item stays null if its constructor
	 * call failed, and it can be non-null yet not on the bar if its parent menu failed.
	 */
	public JMenuItem
		menuFileExit,
		menuToolsAnalysis,
		menuToolsConfig,
		menuToolsPlayer,
		menuWindowProcess,
		menuWindowUpdate,
		menuHelpJVMInfo,
		menuHelpLicense,
		menuHelpAbout;

	private void setupMenuBar() {

		// Each menu local starts as null so that, if its creation throws, the later add calls for
		// its items raise a NullPointerException that their own catch blocks log.
		JMenu menuFile = null;
		try {
			menuFile = new JMenu((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-File"));
			add(menuFile);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item File");
		}

		try {
			// The field is assigned before the add, so when menuFile is null this item exists but
			// is never shown.
			menuFileExit = new JMenuItem((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-FileExit"));
			menuFile.add(menuFileExit);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item File->Exit");
		}

		JMenu menuTools = null;
		try {
			menuTools = new JMenu((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-Tools"));
			add(menuTools);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item Tools");
		}

		try {
			menuToolsAnalysis = new JMenuItem((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-ToolsAnalysis"));
			menuTools.add(menuToolsAnalysis);
			menuToolsAnalysis.setEnabled(true);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item Tools->Analysis");
		}
		
		try {
			menuToolsConfig = new JMenuItem((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-ToolsConfig"));
			menuTools.add(menuToolsConfig);
			menuToolsConfig.setEnabled(true);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item Tools->Config");
		}
		
		try {
			menuToolsPlayer = new JMenuItem((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-Player"));
			menuToolsPlayer.setEnabled(false);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item Tools->Player");
		}

		JMenu menuWindow = null;
		try {
			menuWindow = new JMenu((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-Window"));
			add(menuWindow);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item Window");
		}

		try {
			// Unlike the other labels, this text comes from the environment's UI language lookup
			// by class name and key, so setEnv must have been called first. A null env is caught
			// here like any other failure.
			menuWindowProcess = new JMenuItem(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.ui.MainMenuBar", "MenuWindowProcess"));
			menuWindow.add(menuWindowProcess);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item Window->Process");
		}
		
		try {
			menuWindowUpdate = new JMenuItem((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-WindowUpdate"));
			menuWindow.add(menuWindowUpdate);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item Window->Update");
		}

		JMenu menuHelp = null;
		try {
			menuHelp = new JMenu((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-Help"));
			add(menuHelp);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item Help");
		}

		try {
			menuHelpJVMInfo = new JMenuItem((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-HelpJVMInfo"));
			menuHelp.add(menuHelpJVMInfo);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item Help->JVMInfo");
		}
		
		try {
			menuHelpLicense = new JMenuItem((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-HelpLicense"));
			menuHelp.add(menuHelpLicense);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item Help->License");
		}
		
		// Placed between License and About, so About sits in its own group at the bottom of Help.
		menuHelp.addSeparator();

		try {
			menuHelpAbout = new JMenuItem((String) configUIHT.get("com.belsanex.c3fire.client.ui.MainMenuBar-HelpAbout"));
			menuHelp.add(menuHelpAbout);
		} catch (Exception e) {
			errorLog.warning("Unable to create menu item Help->About");
		}

	}

}
