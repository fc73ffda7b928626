/*
 * Builds a player's main panel as a tabbed pane in a BorderLayout, with an instructions tab, a map
 * tab and, when the role allows prediction, a prediction tab. env and roleData must be set through
 * their setters, and the inherited playerMgr must be ready, before doInit. doInit runs the base
 * class initialisation and then layoutMake, which builds the tabs. dispose, close and finalize all
 * lead into disposeAllObjects, which empties the panel and clears its references and loggers.
 */
package com.belsanex.c3fire.player.ui;

import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.role.RoleData;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * <p>
 * Title: PlayerMainPanel
 * </p>
 */
public class PlayerMainPanel extends PlayerBasePanel
        implements ActionListener {

    // logging system
    protected transient Logger errorLog;
    protected transient Logger infoLog;

    private void initLoggers() {

        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

    }

    private void jbInit() throws Exception {
    }

    public PlayerMainPanel() {

        initLoggers();

        try {
            jbInit();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The base class initialisation runs before this class's layout; layoutMake itself also calls
     * super.layoutMake before adding the tabs.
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

    /**
     * codeBase, configHT, configUIHT and playerFrame are inherited fields. The panel's own
     * children are removed first, then the tabs inside the tab pane. The loggers are cleared last,
     * outside the try, so the catch block can still use errorLog.
     */
    private void disposeAllObjects() {

        // dispose all components
        try {

            removeAll();

            codeBase = null;
            configHT = null;
            configUIHT = null;

            if (tabbedPane != null)
                tabbedPane.removeAll();
            tabbedPane = null;
            tabbedPaneInfoViewText = null;

            playerFrame = null;
        }
        catch (Exception e) {
            errorLog.severe(
                    "Error: unable reset player " +
                    e.toString());
        }
        errorLog = null;
        infoLog = null;
    }

    /**
     * The base class close runs before this panel releases its components and references.
     */
    public void close() {

        super.close();
        disposeAllObjects();
    }

    private Environment env;

    public void setEnv(Environment env) {

        this.env = env;
    }

    public RoleData roleData;

    public void setRoleData(RoleData roleData) {

        this.roleData = roleData;
    }

    /**
     * Exceptions from the base layout are logged here rather than passed back to doInit;
     * createTabbedPane catches its own errors.
     */
    protected void layoutMake() {

        try {

            super.layoutMake();

            this.setLayout(new BorderLayout());

            createTabbedPane();

            this.repaint();

        }
        catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    public void actionPerformed(ActionEvent e) {

    }

    public void paintComponent(Graphics g) {

        super.paintComponent(g);
    }

    private JTabbedPane tabbedPane = null;

    private String tabbedPaneInfoViewText = null;

    /**
     * Looks up the tab label under its fully qualified key. A non-String value makes the cast
     * fail, which is logged as an "unable to get" error. If the result is null or empty, the label
     * falls back to "Management".
     */
    private void parseTabbedPaneInfoViewText(Hashtable configUIHT) {

        try {
            tabbedPaneInfoViewText = (String) configUIHT.get(
                    "com.belsanex.c3fire.player.ui.MapMainPanel-tabbedPaneInfoViewText");
        }
        catch (NumberFormatException e) {
            errorLog.severe(
                    "Unable to decode valuepair 'com.belsanex.c3fire.player.ui.MapMainPanel-tabbedPaneInfoViewText' in language config file.");
        }
        catch (Exception e) {
            errorLog.severe(
                    "Unable to get variable 'com.belsanex.c3fire.player.ui.MapMainPanel-tabbedPaneInfoViewText' in language config file.");
        }

        if (tabbedPaneInfoViewText == null ||
            tabbedPaneInfoViewText.length() == 0) {
            tabbedPaneInfoViewText = "Management";
        }

    }

    /**
     * The tab pane is added to the panel before any tab. If a later step throws, for example on a
     * null env, roleData or playerMgr, the panel keeps a partly filled tab pane and the error is
     * only logged.
     */
    private void createTabbedPane() {

        try {
            tabbedPane = new JTabbedPane();

            this.add(tabbedPane, BorderLayout.CENTER);

            JPanel fooPanel = new JPanel();
            // The instructions tab holds an empty JPanel. Each tab title is looked up in the
            // language configuration through env, by class name and key.
            tabbedPane.addTab(
                    env.getUIEnv().parseConfigLanguageString(
                            "com.belsanex.c3fire.player.ui.PlayerMainPanel",
                            "TabbedPaneInstructions"),
                    fooPanel);
            String st = "";
            tabbedPane.addTab(
                    env.getUIEnv().parseConfigLanguageString(
                            "com.belsanex.c3fire.player.ui.PlayerMainPanel",
                            "TabbedPaneMap"),
                    playerMgr.getPlayerMapViewMgr().getPlayerMapViewPanel());
            // The prediction tab is added only when the role's prediction flag is true.
            if (roleData.prediction) {
                tabbedPane.addTab(
                        env.getUIEnv().parseConfigLanguageString(
                                "com.belsanex.c3fire.player.ui.PlayerMainPanel",
                                "TabbedPanePrediction"),
                        playerMgr.getPredictionMgr().getPredictionPanel());
            }
            // Selects the map tab at start instead of the JTabbedPane default, which is the first
            // tab added.
            tabbedPane.setSelectedComponent(playerMgr.getPlayerMapViewMgr().
                                            getPlayerMapViewPanel());

        }
        catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }

    }
}
