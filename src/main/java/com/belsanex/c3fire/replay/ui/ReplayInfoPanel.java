package com.belsanex.c3fire.replay.ui;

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
<p>
This class is responsible for the display and update of information in the replay user interface.
<BR>
+-----------------------------------+ <BR>
|  Textual Information - Middle      | <BR>
+-----------------------------------+ <BR>
<p>
The methods 'setConfigUIHT' can be used to supply the panel with the user interface (layout) configuration information in a hashTable.
The 'doInit' method will actually draw the panel.
<p>
The methods 'setLineColor(ColorOne, ColorTwo)' can be used to set the Color of the LowLight, HighLight colors.
<p>
The method 'setText (message)' will write a message to the panel and redraw it.

@see com.belsanex.c3fire.replay.ui
 */

public class ReplayInfoPanel extends JPanel {

    // Logging.
    transient private Logger errorLog;
    transient private Logger infoLog;
    //
    private Hashtable configUIHT;

    public void initLoggers() {
        // Initialize info log.
        infoLog = Logger.getLogger("InfoLog");
        // Initialize error log.
        errorLog = Logger.getLogger("ErrorLog");
    }

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    public ReplayInfoPanel() {
        // Initialize logging.
        initLoggers();
    }

    /**
     * setConfigUIHT must be called first. With no table, every colour and font setter logs an
     * error and leaves its field null.
     */
    public void doInit() {
        // Make layout.
        layoutMake();
    }

    /**

     * The Colors.

     */
    private Color mainBackGroundColor;

    /**
     * Each setter below leaves its field as it was, null at first, when the key is missing or
     * cannot be decoded. For example, Color.decode turns "#FF0000" into pure red.
     */
    private void setMainBackGroundColor(Hashtable configUIHT) {
        try {
            mainBackGroundColor = Color.decode((String) configUIHT.get("MainBackGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
        }
    }

    private Color mainBackGroundHighlightColor;

    private void setMainBackGroundHighlightColor(Hashtable configUIHT) {
        try {
            mainBackGroundHighlightColor = Color.decode((String) configUIHT.get("MainBackGroundHighlightColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");
        }
    }

    private Color mainBackGroundShadowColor;

    private void setMainBackGroundShadowColor(Hashtable configUIHT) {
        try {
            mainBackGroundShadowColor = Color.decode((String) configUIHT.get("MainBackGroundShadowColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");
        }
    }

    private Color mainForeGroundColor;

    private void setMainForeGroundColor(Hashtable configUIHT) {
        try {
            mainForeGroundColor = Color.decode((String) configUIHT.get("MainForeGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
        }
    }

    /**

     * The mainFont

     */
    private Font mainFont = null;

    private void setMainFont(Hashtable configUIHT) {
        try {
            // The size is parsed as a whole number of points, so "12" gives a plain 12-point font.
            // A missing name or a size that is not a number leaves mainFont null.
            mainFont = new Font((String) configUIHT.get("MainFontName"), Font.PLAIN, (new Integer((String) configUIHT.get("MainFontSize"))).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
        }
    }

    /**

     * The mainTextFieldBackGroundColor/mainTextFieldForeGroundColor

     */
    private Color mainTextFieldWarningBackGroundColor;

    private void setMainTextFieldWarningBackGroundColor(Hashtable configUIHT) {
        try {
            mainTextFieldWarningBackGroundColor = Color.decode((String) configUIHT.get("MainTextFieldWarningBackGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        }
    }

    private Color mainTextFieldBackGroundColor;

    private void setMainTextFieldBackGroundColor(Hashtable configUIHT) {
        try {
            mainTextFieldBackGroundColor = Color.decode((String) configUIHT.get("MainTextFieldBackGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainTextFieldBackGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainTextFieldBackGroundColor' in user interface config file.");
        }
    }

    private Color mainTextFieldForeGroundColor;

    private void setMainTextFieldForeGroundColor(Hashtable configUIHT) {
        try {
            mainTextFieldForeGroundColor = Color.decode((String) configUIHT.get("MainTextFieldForeGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainTextFieldForeGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainTextFieldForeGroundColor' in user interface config file.");
        }
    }

    /**

     * The infoLabel

     */
    private JLabel infoLabel;
    private JTextField infoTextField;

    private void layoutMake() {
        try {
            // Update colors.
            setMainBackGroundColor(configUIHT);
            setMainBackGroundHighlightColor(configUIHT);
            setMainBackGroundShadowColor(configUIHT);
            setMainForeGroundColor(configUIHT);
            // Update font.
            setMainFont(configUIHT);
            // Update mainTextFieldBackGroundColor/mainTextFieldForeGroundColor.
            setMainTextFieldBackGroundColor(configUIHT);
            setMainTextFieldWarningBackGroundColor(configUIHT);
            setMainTextFieldForeGroundColor(configUIHT);
            // Create the infoTextField
            infoTextField = new JTextField("Test");
            // The field only displays text and cannot be edited by the user.
            infoTextField.setEditable(false);
            // Initially set to normal color.
            infoTextField.setBackground(mainBackGroundColor);
            // The text field fills the whole panel, because it is the only child, placed in the
            // centre.
            setLayout(new BorderLayout());;
            add(infoTextField, BorderLayout.CENTER);
        } catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    /**

     * The line colors (light, dark).

     */
    private Color lightColor;
    private Color darkColor;

    /**

     * Function that resets the message of information.

     */
    public void setText(final String text) {
        // Insert new message.
        infoTextField.setText(text);
        // Size the text field to its preferred size.
        infoTextField.setSize(infoTextField.getPreferredSize());
        // Validate and invalidate this control.
        infoTextField.validate();
        infoTextField.invalidate();
        // Show new text.
        infoTextField.repaint();
    }

    /**
     * The text field is emptied and the panel is laid out again.
     */
    public void clearText() {
        // Clear the text field.
        infoTextField.setText("");
        // Validate and invalidate this control.
        validate();
        invalidate();
    }

    /**

     * Function that sets the Color lines (low-light,high-light) for this control.

     */
    public void setLineColor(final Color lightColor, final Color darkColor) {
        // The colours are only stored here; nothing is drawn with them in this class.
        this.lightColor = lightColor;
        this.darkColor = darkColor;
    }

    /**

     * Paint the information Panel

     */
    @Override
    public void paintComponent(Graphics g) {
        // Only the default painting runs, which fills the background when the panel is opaque.
        super.paintComponent(g);
    }
}
