/*
 * Builds a Swing panel of time-step buttons for a prediction view and forwards each click to a
 * PredictionMgr. layoutMake creates four back buttons, a now button and four forward buttons, and
 * takes its colours, labels, size and orientation from the injected Environment. actionPerformed
 * matches the clicked button and calls the matching manager method. Collaborators come in through
 * setters: env must be set before layoutMake, and predictionMgr before any click. The back and now
 * buttons start hidden and disabled, the forward buttons shown and enabled, and the session-state
 * setters later enable all eight step buttons.
 */
package com.belsanex.c3fire.prediction.ui;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.prediction.PredictionMgr;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;

import org.w3c.dom.Element;

/**
 * The panel registers itself as the ActionListener of every button it creates, so all clicks
 * arrive at actionPerformed and are told apart by source identity.
 */
public class TimeStepPanel extends JPanel implements ActionListener {

    private Logger errorLog;
    private Logger infoLog;
    private Environment env;
    private PredictionMgr predictionMgr;
    private Element userInterfaceLayoutConfigElement;
    private String roleIDName;
    private String userInterfaceLayoutName;
    public ClientTimer timer;

    /**
     * Logger.getLogger returns the same instance for the same name, so these loggers are shared
     * with any other code that asks for "InfoLog" or "ErrorLog".
     */
    private void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public void setEnv(Environment env) {
        this.env = env;
    }

    public void setPredictionMgr(PredictionMgr predictionMgr) {
        this.predictionMgr = predictionMgr;
    }

    public void setUserInterfaceLayoutConfigElement(Element eml) {
        userInterfaceLayoutConfigElement = eml;
    }

    public void setRoleIDName(String roleIDName) {
        this.roleIDName = roleIDName;
    }

    public void setUserInterfaceLayoutName(String userINterfaceLayoutName) {
        userInterfaceLayoutName = userINterfaceLayoutName;
    }

    public void setTimer(ClientTimer ct) {
        timer = ct;
    }

    /**
     * Only the loggers are set up here; no child components exist until layoutMake runs.
     */
    public TimeStepPanel() {

        initLoggers();
    }

    public void doInit() {
    }

    /**
     * Runs the same teardown as dispose and close when the garbage collector finalizes the panel.
     */
    protected void finalize() {
        disposeObject();
    }

    public void dispose() {

        disposeObject();
    }

    /**
     * Shared teardown for dispose, close and finalize: the children are removed first, then the
     * manager and loggers are dropped. After this, actionPerformed needs setPredictionMgr again,
     * and the parse setters need errorLog, which initLoggers sets.
     */
    private void disposeObject() {

        layoutDelete();

        predictionMgr = null;
        errorLog = null;
        infoLog = null;
    }

    public void close() {

        disposeObject();
    }
    //Parseing
    private int insets = 10;

    /**
     * The entry is cast to String and parsed with new Integer. A missing key gives a null string
     * and so a NumberFormatException, and a non-String value gives a ClassCastException; both are
     * caught and logged. For example "12" sets insets to 12, while "abc" leaves it at 10.
     */
    private void setInsets(Hashtable configUIHT) {

        try {
            insets = new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-Insets")).intValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-Insets'.");
        }
    }
    private int insetsTop = 10;
    /**
     * No initializer, so it stays 0 unless setColumSpace parses a value.
     */
    private int columSpace;
    private FontMetrics fontMetrics;

    private void setInsetsTop(Hashtable configUIHT) {

        try {
            insetsTop = new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-InsetsTop")).intValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-InsetsTop'.");
        }
    }

    /**
     * Same parse-or-keep pattern as setInsets, but the fallback is 0 because the field has no
     * explicit default.
     */
    private void setColumSpace(Hashtable configUIHT) {

        try {
            columSpace = new Integer((String) configUIHT.get("com.belsanex.c3fire.manager.sessionControlPanel-ColumSpace")).intValue();
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.manager.sessionControlPanel-ColumSpace'.");
        }
    }
    /**
     * These public button references are null until layoutMake runs.
     */
    public JButton forward1;
    public JButton forward10;
    public JButton forward60;
    public JButton forward300;
    public JButton back1;
    public JButton back10;
    public JButton back60;
    public JButton back300;
    public JButton nowButton;

    /**
     * Requires env to be set; every label, colour and layout value is read through it.
     */
    public void layoutMake() {

        setForeground(env.getUIEnv().globalColorForeground);
        setBackground(env.getUIEnv().globalColorBackground);

        // The size comes from the "TimeStep" entry of the prediction control layout and is applied
        // as maximum, minimum, current and preferred size, so a containing layout manager cannot
        // stretch or shrink the panel.
        Dimension panelSize = env.sessionConfigTool.getUILayoutValueDimension("PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(), "TimeStep", "Size", true);
        setMaximumSize(panelSize);
        setMinimumSize(panelSize);
        setSize(panelSize);
        setPreferredSize(panelSize);


        // The title label is padded with one space on each side. The inner empty border adds 1
        // pixel on the left, bottom and right and nothing on top.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.TimeStepPanel", "PanelLabel") + " "), BorderFactory.createEmptyBorder(0, 1, 1, 1)));

        // Only the value "Vertical", in any letter case, stacks the buttons in a column; any other
        // value lays them out in a row.
        if (env.sessionConfigTool.getUILayoutValueSt("PredicitonControlLayout", "PredicitonControlLayout", env.sessionConfigTool.getPredicitonControlLayout(), "TimeStep", "ButtonOrientation", true).equalsIgnoreCase("Vertical")) {
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        } else {
            setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        }

        // The order of the add calls is the visual order: back300, back60, back10, back1, now,
        // then forward1 to forward300, running left to right or top to bottom. Back labels get a
        // "< " prefix.
        back300 = new JButton("< " + env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.TimeStepPanel", "Back300Button"));
        back300.setForeground(env.getUIEnv().globalColorForeground);
        back300.setBackground(env.getUIEnv().globalColorBackground);
        back300.setEnabled(false);
        back300.setVisible(false);
        back300.addActionListener(this);
        add(back300);

        back60 = new JButton("< " + env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.TimeStepPanel", "Back60Button"));
        back60.setForeground(env.getUIEnv().globalColorForeground);
        back60.setBackground(env.getUIEnv().globalColorBackground);
        back60.setEnabled(false);
        back60.setVisible(false);
        back60.addActionListener(this);
        add(back60);

        back10 = new JButton("< " + env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.TimeStepPanel", "Back10Button"));
        back10.setForeground(env.getUIEnv().globalColorForeground);
        back10.setBackground(env.getUIEnv().globalColorBackground);
        back10.setEnabled(false);
        back10.setVisible(false);
        back10.addActionListener(this);
        add(back10);

        back1 = new JButton("< " + env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.TimeStepPanel", "Back1Button"));
        back1.setForeground(env.getUIEnv().globalColorForeground);
        back1.setBackground(env.getUIEnv().globalColorBackground);
        back1.setEnabled(false);
        back1.setVisible(false);
        back1.addActionListener(this);
        add(back1);

        nowButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.TimeStepPanel", "NowButton"));
        nowButton.setForeground(env.getUIEnv().globalColorForeground);
        nowButton.setBackground(env.getUIEnv().globalColorBackground);
        nowButton.setEnabled(false);
        nowButton.setVisible(false);
        nowButton.addActionListener(this);
        add(nowButton);

        // Forward buttons are the only ones shown and enabled right after layoutMake, and their
        // labels get a " >" suffix.
        forward1 = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.TimeStepPanel", "Forward1Button") + " >");
        forward1.setForeground(env.getUIEnv().globalColorForeground);
        forward1.setBackground(env.getUIEnv().globalColorBackground);
        forward1.setEnabled(true);
        forward1.setVisible(true);
        forward1.addActionListener(this);
        add(forward1);

        forward10 = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.TimeStepPanel", "Forward10Button") + " >");
        forward10.setForeground(env.getUIEnv().globalColorForeground);
        forward10.setBackground(env.getUIEnv().globalColorBackground);
        forward10.setEnabled(true);
        forward10.setVisible(true);
        forward10.addActionListener(this);
        add(forward10);

        forward60 = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.TimeStepPanel", "Forward60Button") + " >");
        forward60.setForeground(env.getUIEnv().globalColorForeground);
        forward60.setBackground(env.getUIEnv().globalColorBackground);
        forward60.setEnabled(true);
        forward60.setVisible(true);
        forward60.addActionListener(this);
        add(forward60);

        forward300 = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.prediction.ui.TimeStepPanel", "Forward300Button") + " >");
        forward300.setForeground(env.getUIEnv().globalColorForeground);
        forward300.setBackground(env.getUIEnv().globalColorBackground);
        forward300.setEnabled(true);
        forward300.setVisible(true);
        forward300.addActionListener(this);
        add(forward300);

        setVisible(true);
    }

    /**
     * Hides the panel and removes every child. Of the button fields, only the four forward
     * references are cleared, so setSessionReady and the other state setters must run only between
     * layoutMake and this call.
     */
    public void layoutDelete() {

        setVisible(false);

        removeAll();

        fontMetrics = null;

        forward10 = null;
        forward1 = null;
        forward60 = null;
        forward300 = null;
    }

    /**
     * invalidate only marks the layout as stale; the actual relayout happens on the next validate
     * pass.
     */
    public void updateLayout() {
        invalidate();
    }

    /**
     * Enables all eight step buttons but does not change visibility, so hidden back buttons stay
     * hidden; nowButton is not touched.
     */
    public void setSessionReady() {

        forward1.setEnabled(true);
        forward10.setEnabled(true);
        forward60.setEnabled(true);
        forward300.setEnabled(true);
        back1.setEnabled(true);
        back10.setEnabled(true);
        back60.setEnabled(true);
        back300.setEnabled(true);
    }

    /**
     * Stores the running flag and enables all eight step buttons for either value of b.
     */
    public void setSessionRunning(boolean b) {

        sessionRunning = b;

        if (b == false) {
            forward1.setEnabled(true);
            forward10.setEnabled(true);
            forward60.setEnabled(true);
            forward300.setEnabled(true);
            back1.setEnabled(true);
            back10.setEnabled(true);
            back60.setEnabled(true);
            back300.setEnabled(true);

        } else {

            forward1.setEnabled(true);
            forward10.setEnabled(true);
            forward60.setEnabled(true);
            forward300.setEnabled(true);
            back1.setEnabled(true);
            back10.setEnabled(true);
            back60.setEnabled(true);
            back300.setEnabled(true);
        }
    }
    /**
     * Declared below its first use; Java allows this because field order does not matter to
     * methods.
     */
    private boolean sessionRunning = false;

    /**
     * Enables all eight step buttons whether b is true or false; visibility and nowButton are left
     * as they are.
     */
    public void setSessionControlPused(boolean b) {
        if (b) {
            forward1.setEnabled(true);
            forward10.setEnabled(true);
            forward60.setEnabled(true);
            forward300.setEnabled(true);
            back1.setEnabled(true);
            back10.setEnabled(true);
            back60.setEnabled(true);
            back300.setEnabled(true);
        } else {
            forward1.setEnabled(true);
            forward10.setEnabled(true);
            forward60.setEnabled(true);
            forward300.setEnabled(true);
            back1.setEnabled(true);
            back10.setEnabled(true);
            back60.setEnabled(true);
            back300.setEnabled(true);
        }
    }

    /**
     * super.paintComponent runs first so the background is painted. The layout is then marked
     * invalid on every repaint.
     */
    public void paintComponent(Graphics g) {

        super.paintComponent(g);

        updateLayout();
    }

    /**
     * Compares the event source by reference against each button field. For example, a click on
     * forward60 calls predictionMgr.forward60ButtonPressed(), and a source matching none of the
     * buttons does nothing.
     */
    public void actionPerformed(ActionEvent e) {

        if (e.getSource() == forward1) {

            predictionMgr.forward1ButtonPressed();

        } else if (e.getSource() == forward10) {

            predictionMgr.forward10ButtonPressed();

        } else if (e.getSource() == forward60) {

            predictionMgr.forward60ButtonPressed();


        } else if (e.getSource() == forward300) {

            predictionMgr.forward300ButtonPressed();


        } else if (e.getSource() == back1) {

            predictionMgr.back1ButtonPressed();


        } else if (e.getSource() == back10) {

            predictionMgr.back10ButtonPressed();


        } else if (e.getSource() == back60) {

            predictionMgr.back60ButtonPressed();


        } else if (e.getSource() == back300) {

            predictionMgr.back300ButtonPressed();


        } else if (e.getSource() == nowButton) {

            predictionMgr.nowButtonPressed();

        }
    }
}
