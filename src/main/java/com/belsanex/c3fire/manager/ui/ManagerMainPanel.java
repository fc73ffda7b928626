package com.belsanex.c3fire.manager.ui;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JTabbedPane;

/**
 * Central panel of the manager window. It holds a tabbed pane whose tab is the manager's map view
 * panel, taken from the ManagerMgr given through setManagerMgr.
 */
public class ManagerMainPanel extends ManagerBasePanel implements ActionListener {

	private void initLoggers() {
		infoLog = Logger.getLogger("InfoLog");
		errorLog = Logger.getLogger("ErrorLog");
	}

	/**
	 * The constructor only fetches the loggers. The tabbed pane is built later by doInit, so the
	 * panel stays empty until then.
	 */
	public ManagerMainPanel() {
		initLoggers();
	}

	/**
	 * setConfigUIHT and setManagerMgr must be called first, and the manager's map view panel must
	 * already exist, because layoutMake puts it into the tabbed pane.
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
			// This panel's children are removed before the tabs. Emptying the tabbed pane then
			// detaches the map view panel obtained from managerMgr, but nothing here disposes that
			// panel itself.
			removeAll();
			if (tabbedPane != null)
				tabbedPane.removeAll();
			tabbedPane = null;
			tabbedPaneMapViewText = null;
		} catch (Exception e) {
			errorLog.severe("Error: unable reset manager " + e.toString());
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
			// With BorderLayout.CENTER as the only region used, the tabbed pane takes all the
			// space of this panel.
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

	private String tabbedPaneMapViewText = null;

	private void parseTabbedPaneMapViewText(Hashtable configUIHT) {
		try {
			tabbedPaneMapViewText = (String) configUIHT.get("com.belsanex.c3fire.manager.ui.MapMainPanel-tabbedPaneMapViewText");
		} catch (NumberFormatException e) {
			errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.manager.ui.MapMainPanel-tabbedPaneMapViewText' in language config file.");
		} catch (Exception e) {
			errorLog.severe("Unable to get variable 'com.belsanex.c3fire.manager.ui.MapMainPanel-tabbedPaneMapViewText' in language config file.");
		}
		// A missing key, an empty value or a null table (whose NullPointerException the generic
		// catch logs) falls back to "Map". Unlike the menu bar labels, the literal text "null" is
		// kept as the tab title.
		if ((tabbedPaneMapViewText == null) || (tabbedPaneMapViewText.length() == 0))
			tabbedPaneMapViewText = "Map";
	}

	/**
	 * managerMgr must be set; if it or its map view panel is missing, the error is logged and the
	 * tabbed pane stays empty.
	 */
	private void createTabbedPane() {
		try {
			tabbedPane = new JTabbedPane();
			parseTabbedPaneMapViewText(configUIHT);
			tabbedPane.addTab(tabbedPaneMapViewText, managerMgr.getManagerMapViewPanel());
		} catch (Exception e) {
			errorLog.severe("Error : " + e.toString());
		}
	}

	public void actionPerformed(ActionEvent e) {
	}
}
