package com.belsanex.c3fire.analysis.map.ui;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JTabbedPane;

/**
 * Main panel of the map tool holding a tabbed pane with the map state view taken from mapMgr.
 * Ported from com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapAnalysisMainPanel, with the
 * map state view tab in place of the adapt view tab.
 */
public class MapMainPanel extends MapBasePanel {

    /**
     * Assigns the inherited logger fields so that failures during doInit can be logged.
     */
    private void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public MapMainPanel() {
        initLoggers();
    }

    /**
     * Base init runs first so configUIHT and mapMgr are set before the tabs are built from them.
     */
    public void doInit() {
        super.doInit();
        layoutMake();
    }

    /**
     * Any exception is logged and swallowed, so a failed layout leaves the panel partly built
     * rather than failing doInit.
     */
    protected void layoutMake() {
        try {
            //Initialize panel
            super.layoutMake();

            // Define layout
            setLayout(new BorderLayout());

            // Make tabbedPane
            createTabbedPane();

            // Add components
            add(tabbedPane, BorderLayout.CENTER);

            repaint();
        } catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    // Tabbed Panes
    private JTabbedPane tabbedPane = null;

    /**
     * Re-read from the UI table each time createTabbedPane runs.
     */
    private String tabbedPaneMapStateViewText = null;

    /**
     * Reads the tab label from the UI table; a missing, empty or non-string value falls back to
     * "Map State View" so addTab never gets null.
     */
    private void parseTabbedPaneMapStateViewText(Hashtable configUIHT) {
        try {
            tabbedPaneMapStateViewText = (String) configUIHT.get("com.belsanex.c3fire.analysis.map.ui.MapMainPanel-tabbedPaneMapStateViewText");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.analysis.map.ui.MapMainPanel-tabbedPaneMapStateViewText' in language config file.");
        }
        if (tabbedPaneMapStateViewText == null || tabbedPaneMapStateViewText.length() == 0) {
            tabbedPaneMapStateViewText = "Map State View";
        }
    }

    private void createTabbedPane() {
        try {
            // The pane is created before the lookup, so a failure in addTab still leaves an empty
            // tabbed pane for layoutMake to add.
            tabbedPane = new JTabbedPane();
            parseTabbedPaneMapStateViewText(configUIHT);
            // A null mapMgr throws here and is logged, and the tab is left out.
            tabbedPane.addTab(tabbedPaneMapStateViewText, mapMgr.getMapStateViewPanel());
        } catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    public void close() {
        // Children are removed before the pane reference is dropped and the base close runs.
        removeAll();
        tabbedPane = null;
        super.close();
    }
}
