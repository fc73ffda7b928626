/*
 * Assembles the central configuration view. doInit reads the frame size from configUIHT, then
 * fills a JTabbedPane placed in the center of a BorderLayout with the menu, session version and
 * map panels supplied by configMgr. Each tab is added only when configMgr returns a non-null
 * panel, always in that order, and is titled from configUIHT or a default when the entry is
 * missing. setConfigUIHT and setConfigMgr must be called before doInit; a null configMgr throws
 * inside createTabbedPane, which logs the error and leaves the tabbed pane empty.
 */
package com.belsanex.c3fire.config.ui;

import com.belsanex.c3fire.config.ConfigMgr;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The central panel containing all other panels.
 ***/
public class ConfigPanel
        extends JPanel
        implements ActionListener {

    protected transient Logger errorLog;
    protected transient Logger infoLog;

    /**
     * Looks up the shared named loggers. The constructor calls this so that later steps can log
     * errors.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    protected Hashtable configHT;

    public void setConfigHT(Hashtable configHT) {
        this.configHT = configHT;
    }

    protected Hashtable configUIHT;

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }


    /**
     * Source of the panels shown as tabs; it is read only while createTabbedPane runs.
     */
    protected ConfigMgr configMgr;

    public void setConfigMgr(ConfigMgr configMgr) {
        this.configMgr = configMgr;
    }

    public ConfigPanel() {
        super();
        initLoggers();
    }

    public void doInit() {
        setMainPanelSize(configUIHT);
        layoutMake();
    }

    /**
     * Drops the reference to configMgr; tabs that are already built stay in place.
     */
    public void close() {
        configMgr = null;
    }

    private Dimension mainPanelSize = new Dimension(670, 430);

    public Dimension getMainPanelSize() {
        return mainPanelSize;
    }

    /**
     * Parses "width,height" the same way as the menu panel, so "800,600" gives 800x600. A missing
     * comma, a non-number or a missing key is logged and leaves the previous value, initially
     * 670x430. The size is only exposed through getMainPanelSize; this class does not apply it to
     * itself.
     */
    public void setMainPanelSize(Hashtable configUIHT) {
        String dimensionX = "";
        String dimensionY = "";
        try {
            String sizeSt = (String) configUIHT.get("com.belsanex.c3fire.config.ui.ConfigFrame-FrameSize");
            int separatorPos = sizeSt.indexOf(",");
            dimensionX = sizeSt.substring(0, separatorPos);
            dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());
            mainPanelSize = new Dimension(new Integer(dimensionX).intValue(), new Integer(dimensionY).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.config.ui.ConfigFrame-FrameSize', dimensionX='" + dimensionX + "', dimensionY='" + dimensionY + "'");
        }
    }

    /**
     * Exceptions during construction are logged rather than thrown, and each call adds a newly
     * built tabbed pane to the center region.
     */
    public void layoutMake() {
        try {
            setLayout(new BorderLayout());
            createTabbedPane();
            this.add(tabbedPane, BorderLayout.CENTER);
            repaint();
            repaint();
        } catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    private JTabbedPane tabbedPane = null;
    private String tabbedPaneMenu = null;

    /**
     * A missing, empty or unreadable entry gives the title "Configuration". Unlike the label texts
     * in ConfigMenuPanel, the string "null" is used as given.
     */
    private void parseTabbedPaneMenu(Hashtable configUIHT) {
        try {
            tabbedPaneMenu = (String) configUIHT.get("com.belsanex.c3fire.config.ConfigPanel-tabbedPaneMenu");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.config.ConfigPanel-tabbedPaneMenu' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.config.ConfigPanel-tabbedPaneMenu' in language config file.");
        }
        if (tabbedPaneMenu == null || tabbedPaneMenu.length() == 0) {
            tabbedPaneMenu = "Configuration";
        }
    }

    private String tabbedPaneSessionVersion = null;

    /**
     * Falls back to "Configuration" when the entry is missing or empty.
     */
    private void parseTabbedPaneSessionVersion(Hashtable configUIHT) {
        try {
            tabbedPaneSessionVersion = (String) configUIHT.get("com.belsanex.c3fire.config.ConfigPanel-tabbedPaneSessionVersion");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.config.ConfigPanel-tabbedPaneSessionVersion' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.config.ConfigPanel-tabbedPaneSessionVersion' in language config file.");
        }
        if (tabbedPaneSessionVersion == null || tabbedPaneSessionVersion.length() == 0) {
            tabbedPaneSessionVersion = "Configuration";
        }
    }

    private String tabbedPaneMapConfig = null;

    /**
     * Falls back to "Map" when the entry is missing or empty.
     */
    private void parseTabbedPaneMapConfig(Hashtable configUIHT) {
        try {
            tabbedPaneMapConfig = (String) configUIHT.get("com.belsanex.c3fire.config.ConfigPanel-tabbedPaneMapConfig");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.config.ConfigPanel-tabbedPaneMapConfig' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.config.ConfigPanel-tabbedPaneMapConfig' in language config file.");
        }
        if (tabbedPaneMapConfig == null || tabbedPaneMapConfig.length() == 0) {
            tabbedPaneMapConfig = "Map";
        }
    }

    /**
     * Each title is parsed only when its panel exists, so entries for absent panels are never
     * read. For example, a menu panel and a map panel with no session version panel give two tabs,
     * menu first and then map.
     */
    private void createTabbedPane() {
        try {
            tabbedPane = new JTabbedPane();

            String st = "";

            if (configMgr.getConfigMenuPanel() != null) {
                parseTabbedPaneMenu(configUIHT);
                tabbedPane.addTab(tabbedPaneMenu, configMgr.getConfigMenuPanel());
            }

            if (configMgr.getSessionVersionPanel() != null) {
                parseTabbedPaneSessionVersion(configUIHT);
                tabbedPane.addTab(tabbedPaneSessionVersion, configMgr.getSessionVersionPanel());
            }

            if (configMgr.getMapConfigPanel() != null) {
                parseTabbedPaneMapConfig(configUIHT);
                tabbedPane.addTab(tabbedPaneMapConfig, configMgr.getMapConfigPanel());
            }
        } catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    public void actionPerformed(ActionEvent e) {
    }


}
