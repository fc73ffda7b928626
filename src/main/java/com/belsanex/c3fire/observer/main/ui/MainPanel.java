package com.belsanex.c3fire.observer.main.ui;

import com.belsanex.c3fire.observer.main.MainMgr;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JTabbedPane;

/**
 * The observer's main panel: one tab for each view whose layout is enabled in the observer data
 * (simulation map, roles map, fire chart, mail). The views are taken from the MainMgr given through
 * setMainMgr; a view that was not created is left out.
 */
public class MainPanel extends MainBasePanel implements ActionListener {

	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	public MainPanel() {
		initLoggers();
	}

	private MainMgr mainMgr = null;

	public void setMainMgr(MainMgr mainMgr) {
		this.mainMgr = mainMgr;
	}

	/**
	 * setConfigUIHT and setMainMgr must be called first, and the view managers must already exist,
	 * because layoutMake puts their panels into the tabbed pane.
	 */
	public void doInit() {
		super.doInit();
		layoutMake();
	}

	protected void finalize() {
		disposeAllObjects();
	}

	public void dispose() {
		disposeAllObjects();
	}

	private void disposeAllObjects() {
		try {
			removeAll();
			if (tabbedPane != null)
				tabbedPane.removeAll();
			tabbedPane = null;
			mainMgr = null;
			observerFrame = null;
		} catch (Exception e) {
			errorLog.severe("Error: unable reset observer " + e.toString());
		}
	}

	/**
	 * The tabs are released first; the base close then clears the shared fields and the loggers.
	 */
	public void close() {
		disposeAllObjects();
		super.close();
	}

	protected void layoutMake() {
		try {
			super.layoutMake();
			setLayout(new BorderLayout());
			createTabbedPane();
			add(tabbedPane, BorderLayout.CENTER);
			repaint();
		} catch (Exception e) {
			errorLog.severe("Error : " + e.toString());
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
	}

	private JTabbedPane tabbedPane = null;

	/**
	 * The observer selects the tab of a view through this pane, by component.
	 */
	public JTabbedPane getTabbedPane() {
		return tabbedPane;
	}

	/**
	 * A missing key, an empty value or the text "null" gives the English default.
	 */
	private String parseTabText(Hashtable configUIHT, String name, String defaultText) {
		String st = null;
		try {
			st = (String) configUIHT.get("com.belsanex.c3fire.observer.main.ui.MainPanel-" + name);
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.observer.main.ui.MainPanel-" + name + "' in language config file.");
		}
		if (st == null || st.length() == 0 || st.equalsIgnoreCase("null")) {
			st = defaultText;
		}
		return st;
	}

	private void addTab(String name, String defaultText, Component panel) {
		if (panel != null) {
			tabbedPane.addTab(parseTabText(configUIHT, name, defaultText), panel);
		}
	}

	/**
	 * mainMgr must be set; if it is null the error is logged and the pane stays empty.
	 */
	private void createTabbedPane() {
		try {
			tabbedPane = new JTabbedPane();
			addTab("TabbedPaneSimulationMap", "Simulation Map", mainMgr.getSimulationMapPanel());
			addTab("TabbedPaneRolesMap", "Roles Map", mainMgr.getRolesMapPanel());
			addTab("TabbedPaneFireChart", "Fire Chart", mainMgr.getChartViewPanel());
			addTab("TabbedPaneMail", "Mail", mainMgr.getMailPanel());
		} catch (Exception e) {
			errorLog.severe("Error : " + e.toString());
		}
	}

	public void actionPerformed(ActionEvent event) {
	}
}
