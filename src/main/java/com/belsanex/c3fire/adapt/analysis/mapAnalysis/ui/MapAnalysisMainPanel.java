/*
 * Builds the map analysis panel, which lays itself out as a BorderLayout with a tabbed pane in its
 * center once doInit is called. The one tab it adds shows the adapt view panel from the inherited
 * mapAnalysisMgr, and its title comes from the inherited configLanguageHT language table, with a
 * placeholder when the entry is missing or empty. The loggers are bound in the constructor so that
 * layout errors can be logged, and those errors are logged rather than thrown.
 */
package com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JTabbedPane;

public class MapAnalysisMainPanel extends MapAnalysisBasePanel implements ActionListener {

    /**
     * Binds the shared named loggers, and runs first in the constructor because every later error
     * path writes to errorLog.
     */
    private void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public MapAnalysisMainPanel() {
        initLoggers();
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The base panel initialises first and then the layout is built, and layoutMake reads
     * configLanguageHT and mapAnalysisMgr, so both need values before this call.
     */
    public void doInit() {
        super.doInit();
        layoutMake();
    }

    /**
     * Each call sets a new BorderLayout and builds a new tabbed pane; any exception is logged as
     * severe and swallowed, so the panel may end up without its tab.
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
         };
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    // Tabbed Panes
    private JTabbedPane tabbedPane = null;

    private String tabbedPaneMapStateViewText = null;

    /**
     * Looks up the map-state tab title under its fully qualified key and falls back to a fixed
     * placeholder when the value is null or empty.
     */
    private void parseTabbedPaneMapStateViewText(Hashtable configLanguageHT) {
        try {
            tabbedPaneMapStateViewText = (String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapMainPanel-tabbedPaneMapStateViewText");
        } catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapMainPanel-tabbedPaneMapStateViewText' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapMainPanel-tabbedPaneMapStateViewText' in language config file.");
        };
        // This check also runs after a failed lookup, so the field never stays null once this
        // method returns.
        if (tabbedPaneMapStateViewText == null || tabbedPaneMapStateViewText.length() == 0) {
            tabbedPaneMapStateViewText = "ABC...";
        };
    }

    private String tabbedPaneAdaptViewText = null;

    /**
     * Same lookup-and-fallback pattern as the map-state title, for the adapt view tab's title.
     */
    private void parseTabbedPaneAdaptViewText(Hashtable configLanguageHT) {
        try {
            tabbedPaneAdaptViewText = (String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapMainPanel-tabbedPaneAdaptViewText");
        } catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapMainPanel-tabbedPaneAdaptViewText' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.adapt.analysis.mapAnalysis.ui.MapMainPanel-tabbedPaneAdaptViewText' in language config file.");
        };
        if ((tabbedPaneAdaptViewText == null)
            || (tabbedPaneAdaptViewText.length() == 0)) {
            tabbedPaneAdaptViewText = "ABC...";
        };
    }

    /**
     * Creates a fresh JTabbedPane on each call with one tab, titled by the language table and
     * filled with the adapt view panel; a failure is logged and leaves the pane without that tab.
     */
    private void createTabbedPane() {
        try {
            tabbedPane = new JTabbedPane();
            String st = "";
            parseTabbedPaneAdaptViewText(configLanguageHT);
            tabbedPane.addTab(tabbedPaneAdaptViewText, mapAnalysisMgr.getAdaptViewPanel());

        } catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    public void actionPerformed(ActionEvent e) {
    }

    private void jbInit() throws Exception {
    }

    public Font getFont() {
        return super.getFont();
    }

    public void remove(MenuComponent comp) {
    }

}
