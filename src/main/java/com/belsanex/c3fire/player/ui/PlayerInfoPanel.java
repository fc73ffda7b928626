/*
 * Shows one read-only line of text in a panel whose colours and font come from a string-keyed UI
 * configuration table. Callers pass the table to setConfigUIHT and then call doInit, which runs
 * layoutMake. layoutMake decodes each configured colour and the font into fields, then builds the
 * text field and fills the centre of a BorderLayout with it. Each decoding step logs a bad or
 * missing value and leaves its field unchanged. setText and clearText then change the displayed
 * string; both need doInit to have run first, because the text field is created there.
 */
package com.belsanex.c3fire.player.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * <p>
 * Title: PlayerInfoPanel
 * </p>
 */
public class PlayerInfoPanel extends JPanel {

    // logging system
    private transient Logger errorLog;
    private transient Logger infoLog;

    /**
     * Both loggers are looked up by a shared name, so every panel that calls this writes to the
     * same InfoLog and ErrorLog. The constructor calls it so that errorLog is ready before any
     * setter's catch block can need it.
     */
    public void initLoggers() {

        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

    }

    /**
     * Maps configuration keys to value strings. layoutMake reads it, so it must be set before
     * doInit. If the table is null, each lookup throws, and every setter logs the failure and
     * carries on.
     */
    private Hashtable configUIHT;

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    public PlayerInfoPanel() {
        initLoggers();
    }

    public void doInit() {
        layoutMake();
    }

    private Color mainBackGroundColor;

    /**
     * Color.decode reads the string as a decimal, hex (0x or #) or octal integer; for example
     * "#336699" gives red 0x33, green 0x66 and blue 0x99. A malformed string raises
     * NumberFormatException and logs the decode message. A missing key yields null, which fails
     * with a different exception and logs the "unable to get" message. In both cases the field
     * keeps its previous value.
     */
    private void setMainBackGroundColor(Hashtable configUIHT) {

        try {
            mainBackGroundColor = Color.decode(
                    (String) configUIHT.get("MainBackGroundColor"));
        }
        catch (NumberFormatException e) {
            errorLog.severe(
                    "Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
        }
        catch (Exception e) {
            errorLog.severe(
                    "Unable to get variable 'MainBackGroundColor' in user interface config file.");
        }
    }

    private Color mainBackGroundHighlightColor;

    /**
     * Same lookup, decode and logging pattern as setMainBackGroundColor, for the highlight colour
     * key.
     */
    private void setMainBackGroundHighlightColor(Hashtable configUIHT) {

        try {
            mainBackGroundHighlightColor = Color.decode(
                    (String) configUIHT.get("MainBackGroundHighlightColor"));
        }
        catch (NumberFormatException e) {
            errorLog.severe(
                    "Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file.");
        }
        catch (Exception e) {
            errorLog.severe(
                    "Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");
        }
    }

    private Color mainBackGroundShadowColor;

    /**
     * Same pattern as setMainBackGroundColor, for the shadow colour key.
     */
    private void setMainBackGroundShadowColor(Hashtable configUIHT) {

        try {
            mainBackGroundShadowColor = Color.decode(
                    (String) configUIHT.get("MainBackGroundShadowColor"));
        }
        catch (NumberFormatException e) {
            errorLog.severe(
                    "Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file.");
        }
        catch (Exception e) {
            errorLog.severe(
                    "Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");
        }
    }

    private Color mainForeGroundColor;

    /**
     * Same pattern as setMainBackGroundColor, for the foreground colour key.
     */
    private void setMainForeGroundColor(Hashtable configUIHT) {

        try {
            mainForeGroundColor = Color.decode(
                    (String) configUIHT.get("MainForeGroundColor"));
        }
        catch (NumberFormatException e) {
            errorLog.severe(
                    "Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
        }
        catch (Exception e) {
            errorLog.severe(
                    "Unable to get variable 'MainForeGroundColor' in user interface config file.");
        }
    }

    private Font mainFont = null;

    private Color mainTextFieldWarningBackGroundColor;

    private Color mainTextFieldBackGroundColor;

    private Color mainTextFieldForeGroundColor;

    /**
     * The size string is parsed as a decimal integer, so "12" gives a 12-point plain font. A
     * missing or non-numeric size throws; the single catch logs a warning rather than a severe
     * error and leaves mainFont as it was, which is null the first time.
     */
    private void setMainFont(Hashtable configUIHT) {

        try {
            mainFont = new Font((String) configUIHT.get("MainFontName"),
                    Font.PLAIN, (new Integer((String) configUIHT.get(
                    "MainFontSize"))).intValue());
        }
        catch (Exception e) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
        }
    }

    /**
     * Same pattern as setMainBackGroundColor, for the text field warning background key.
     */
    private void setMainTextFieldWarningBackGroundColor(Hashtable configUIHT) {

        try {
            mainTextFieldWarningBackGroundColor = Color.decode(
                    (String) configUIHT.get(
                            "MainTextFieldWarningBackGroundColor"));
        }
        catch (NumberFormatException e) {
            errorLog.severe(
                    "Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        }
        catch (Exception e) {
            errorLog.severe(
                    "Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        }
    }

    /**
     * Same pattern as setMainBackGroundColor, for the text field background key.
     */
    private void setMainTextFieldBackGroundColor(Hashtable configUIHT) {

        try {

            mainTextFieldBackGroundColor = Color.decode(
                    (String) configUIHT.get("MainTextFieldBackGroundColor"));
        }
        catch (NumberFormatException e) {
            errorLog.severe(
                    "Unable to decode valuepair 'MainTextFieldBackGroundColor' in user interface config file.");
        }
        catch (Exception e) {
            errorLog.severe(
                    "Unable to get variable 'MainTextFieldBackGroundColor' in user interface config file.");
        }
    }

    /**
     * Same pattern as setMainBackGroundColor, for the text field foreground key.
     */
    private void setMainTextFieldForeGroundColor(Hashtable configUIHT) {

        try {
            mainTextFieldForeGroundColor = Color.decode(
                    (String) configUIHT.get("MainTextFieldForeGroundColor"));
        }
        catch (NumberFormatException e) {
            errorLog.severe(
                    "Unable to decode valuepair 'MainTextFieldForeGroundColor' in user interface config file.");
        }
        catch (Exception e) {
            errorLog.severe(
                    "Unable to get variable 'MainTextFieldForeGroundColor' in user interface config file.");
        }
    }

    private JLabel infoLabel;

    private JTextField infoTextField;

    /**
     * The eight setters run first so that the colour fields are filled before the text field reads
     * mainBackGroundColor. An unexpected exception stops the remaining steps and is only logged,
     * which can leave the panel without its text field.
     */
    private void layoutMake() {

        try {
            setMainBackGroundColor(configUIHT);
            setMainBackGroundHighlightColor(configUIHT);
            setMainBackGroundShadowColor(configUIHT);
            setMainForeGroundColor(configUIHT);
            setMainFont(configUIHT);
            setMainTextFieldBackGroundColor(configUIHT);
            setMainTextFieldWarningBackGroundColor(configUIHT);
            setMainTextFieldForeGroundColor(configUIHT);

            // The field shows "Test" until setText replaces it; setEditable(false) stops the user
            // from typing into it.
            infoTextField = new JTextField("Test");
            infoTextField.setEditable(false);

            infoTextField.setBackground(mainBackGroundColor);

            // With BorderLayout, the CENTER region gives the text field the whole area of the
            // panel.
            setLayout(new BorderLayout());

            this.add(infoTextField, BorderLayout.CENTER);
        }
        catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    public void setText(String text) {

        // setText and clearText work on infoTextField, the only field layoutMake places in the
        // panel; infoLabel is never created or added.
        infoTextField.setText(text);
        // Resizing to the preferred size before revalidating lets the field grow or shrink to fit
        // the new string, and repaint then shows it.
        infoTextField.setSize(infoTextField.getPreferredSize());
        infoTextField.validate();
        infoTextField.invalidate();
        infoTextField.repaint();
    }

    public void clearText() {

        // Empties the field and revalidates the panel. Like setText, it throws
        // NullPointerException if doInit has not yet created the field.
        infoTextField.setText("");
        this.validate();
        this.invalidate();
    }

    private Color lightColor;

    private Color darkColor;

    /**
     * Replaces any earlier pair with the given colours; null values are stored as they are.
     */
    public void setLineColor(Color lightColor, Color darkColor) {

        this.lightColor = lightColor;
        this.darkColor = darkColor;

    }

    public void paintComponent(Graphics g) {

        super.paintComponent(g);

    }
}
