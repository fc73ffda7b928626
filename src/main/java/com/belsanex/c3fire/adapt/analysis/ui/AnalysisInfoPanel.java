/*
 * Builds a panel that shows one non-editable text field, colored from a config Hashtable of string
 * keys and string values. Callers hand over the table with setConfigLanguageHT and then call
 * doInit, which runs layoutMake. layoutMake decodes each config entry into a field, then creates
 * the text field, gives it a background and puts it in the center of a BorderLayout. setText and
 * clearText change that field later, so they rely on doInit having run. A bad config entry is
 * logged to the "ErrorLog" logger and leaves only its own field unset; setup goes on.
 */
package com.belsanex.c3fire.adapt.analysis.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuComponent;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/** A panel showing a single, non-editable info text field,
 *  styled from the user interface config table.
 **/
public class AnalysisInfoPanel
    extends JPanel
{

    /* log files */
    private transient Logger errorLog;
    private transient Logger infoLog;

    /**
     * Logger.getLogger returns the same logger for the same name, so every class asking for
     * "ErrorLog" or "InfoLog" writes to one shared log.
     */
    public void initLoggers()
    {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    /**
     * Stays null until setConfigLanguageHT is called, and layoutMake reads it, so the table must
     * be set before doInit.
     */
    private Hashtable configLanguageHT;


    /**
     * @param configLanguageHT The configLanguageHT to set.
     */
    public void setConfigLanguageHT(Hashtable configLanguageHT)
    {
        this.configLanguageHT = configLanguageHT;
    }



    /**
     * Only the loggers are prepared here; the text field is created in doInit, so calling setText
     * or clearText before doInit throws NullPointerException.
     */
    public AnalysisInfoPanel()

    {
        initLoggers();
    }

    public void doInit()
    {
        layoutMake();
    }


    /* colors and font */
    private Color mainBackGroundColor;
    private Color mainBackGroundHighlightColor;
    private Color mainBackGroundShadowColor;
    private Color mainForeGroundColor;


    /**
     * Color.decode goes through Integer.decode, so "#336699" or "0x336699" gives RGB (51,102,153).
     * Bad digits raise NumberFormatException; a null table or a value that is not a String falls
     * into the second catch. In both cases the field keeps its earlier value, which is null on the
     * first run.
     */
    private void setMainBackGroundColor(Hashtable configLanguageHT)
    {
        try {
            mainBackGroundColor =
            Color.decode((String) configLanguageHT.get("MainBackGroundColor"));

        }
        catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");

        }
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");

        }
    }


    /**
     * Same pattern as setMainBackGroundColor, for the key "MainBackGroundHighlightColor".
     */
    private void setMainBackGroundHighlightColor(Hashtable configLanguageHT)
    {
        try {
            mainBackGroundHighlightColor =
            Color.decode((String) configLanguageHT.get("MainBackGroundHighlightColor"));

        }
        catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file.");

        }
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");

        }
    }


    /**
     * Same pattern as setMainBackGroundColor, for the key "MainBackGroundShadowColor".
     */
    private void setMainBackGroundShadowColor(Hashtable configLanguageHT)
    {
        try {
            mainBackGroundShadowColor =
            Color.decode((String) configLanguageHT.get("MainBackGroundShadowColor"));

        }
        catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file.");

        }
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");

        }
    }


    /**
     * Same pattern as setMainBackGroundColor, for the key "MainForeGroundColor".
     */
    private void setMainForeGroundColor(Hashtable configLanguageHT)
    {
        try {
            mainForeGroundColor =
            Color.decode((String) configLanguageHT.get("MainForeGroundColor"));

        }
        catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");

        }
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");

        }
    }


    private Font mainFont = null;
    private Color mainTextFieldWarningBackGroundColor;
    private Color mainTextFieldBackGroundColor;
    private Color mainTextFieldForeGroundColor;


    /**
     * The name is used as given and the size is parsed as a decimal integer, so "Dialog" and "12"
     * give a plain 12-point font. A size that is not a number, or any other failure, only logs a
     * warning and leaves mainFont null.
     */
    private void setMainFont(Hashtable configLanguageHT)
    {
        try {
            mainFont = new Font((String) configLanguageHT.get("MainFontName"),
                                Font.PLAIN,
                                new Integer((String)
                                            configLanguageHT.get("MainFontSize")
                                            ).intValue()
            );

        }
        catch (Exception e) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
        }
    }


    /**
     * Same pattern as setMainBackGroundColor, for the key "MainTextFieldWarningBackGroundColor".
     */
    private void setMainTextFieldWarningBackGroundColor(Hashtable
                                                        configLanguageHT)
    {
        try {
            mainTextFieldWarningBackGroundColor =
            Color.decode((String) configLanguageHT.get(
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
     * Same pattern as setMainBackGroundColor, for the key "MainTextFieldBackGroundColor".
     */
    private void setMainTextFieldBackGroundColor(Hashtable configLanguageHT)
    {
        try {
            mainTextFieldBackGroundColor =
            Color.decode((String) configLanguageHT.get(
                "MainTextFieldBackGroundColor"));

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
     * Same pattern as setMainBackGroundColor, for the key "MainTextFieldForeGroundColor".
     */
    private void setMainTextFieldForeGroundColor(Hashtable configLanguageHT)
    {
        try {
            mainTextFieldForeGroundColor =
            Color.decode((String) configLanguageHT.get(
                "MainTextFieldForeGroundColor"));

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
     * Every setter catches its own errors, so one bad entry does not stop the others or the
     * layout. The outer catch logs any failure in building the field, which can leave the panel
     * without a text field.
     */
    private void layoutMake()
    {
        try {
            setMainBackGroundColor(configLanguageHT);
            setMainBackGroundHighlightColor(configLanguageHT);
            setMainBackGroundShadowColor(configLanguageHT);
            setMainForeGroundColor(configLanguageHT);
            setMainFont(configLanguageHT);
            setMainTextFieldBackGroundColor(configLanguageHT);
            setMainTextFieldWarningBackGroundColor(configLanguageHT);
            setMainTextFieldForeGroundColor(configLanguageHT);

            // "Test" stays visible until setText or clearText replaces it.
            infoTextField = new JTextField("Test");
            infoTextField.setEditable(false);
            // If "MainBackGroundColor" failed to decode, null is passed here, and an AWT component
            // with a null background takes its parent's background.
            infoTextField.setBackground(mainBackGroundColor);
            setLayout(new BorderLayout());
            add(infoTextField, BorderLayout.CENTER);

        }
        catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }


    /**
     * Works on the infoTextField that layoutMake adds to the panel.
     */
    public void setText(String text)
    {
        // The text is replaced first so that getPreferredSize, on the next line, measures the new
        // text.
        infoTextField.setText(text);
        // Resizing to the preferred size makes the field's width follow the length of the new
        // text.
        infoTextField.setSize(infoTextField.getPreferredSize());
        infoTextField.validate();
        infoTextField.invalidate();
        infoTextField.repaint();

    }


    public void clearText()
    {
        // Validation is done on the panel, not on the field, after the field is emptied.
        infoTextField.setText("");
        validate();
        invalidate();
    }


    private Color lightColor;
    private Color darkColor;


    /**
     * Keeps both references exactly as passed, with no null checks.
     */
    public void setLineColor(Color lightColor, Color darkColor)
    {
        this.lightColor = lightColor;
        this.darkColor = darkColor;
    }


    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
    }


    @Override
    public Font getFont()
    {
        return (super.getFont());
    }


    /**
     * The body is empty, so a request to remove a MenuComponent does not change this panel.
     */
    @Override
    public void remove(MenuComponent comp)
    {
    }

}
