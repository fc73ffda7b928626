/*
 * Base panel that reads a shared theme, sixteen colors and one font, from a config table and
 * applies part of it to itself. An owner or subclass sets the table with setConfigUIHT and calls
 * doInit, which parses each entry into a protected field. It then calls layoutMake to push the
 * background, foreground and font onto the Swing panel; the other colors stay in fields for
 * subclasses. A missing or malformed entry is logged, leaves its field unchanged, and parsing
 * moves on to the next entry. close clears the references, so setConfigUIHT must be called again
 * before another doInit.
 */
package com.belsanex.c3fire.ui.map.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 *Base class for panels
 */
public class MapBasePanel extends JPanel {

    // global vars
    protected transient Logger errorLog, infoLog;
    /**
     * Keys are looked up as exact strings and values cast to String. Must be set before doInit.
     */
    protected Hashtable configUIHT;
    /**
     * Stored for subclasses; nothing in this class reads it, and close clears it.
     */
    protected URL codeBase;
    protected JFrame mainFrame;
    /**
     * Theme colors filled by doInit. Each one stays null when its key is missing or malformed.
     */
    protected Color globalColorBackground;
    protected Color globalColorBackgroundHighlight;
    protected Color globalColorBackgroundShadow;
    protected Color globalColorForeground;
    protected Color globalColorListSelectedBackground;
    protected Color globalColorListSelectedForeground;
    protected Color globalColorWarningBackground;
    protected Color globalColorInfoBackground;
    protected Color globalColorInfoBackgroundHighlight;
    protected Color globalColorInfoBackgroundShadow;
    protected Color globalColorPanelLineLight;
    protected Color globalColorPanelLineShadow;
    protected Color globalColorPanelLineText;
    protected Color globalColorTextFieldBackground;
    protected Color globalColorTextFieldWarningBackground;
    protected Color globalColorTextFieldForeground;

    /**
     * Loggers are fetched by name, so every panel shares the same two Logger instances with any
     * other code using these names.
     */
    private void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    public void setMainFrame(JFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    /**
     * Color.decode takes Integer.decode syntax, so "#336699" and "0x336699" give the same color. A
     * malformed string raises NumberFormatException and gets the decode message. A missing key
     * makes decode fail on null and a non-String value fails the cast; both reach the general
     * catch. The field keeps its previous value either way. Each other color parser follows this
     * pattern with its own key.
     */
    private void parseGlobalColorBackground(Hashtable configUIHT) {
        try {
            globalColorBackground = Color.decode((String) configUIHT.get("GlobalColorBackground"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
        }
    }

    /**
     * Highlight and shadow are separate keys; neither is derived from the base background.
     */
    private void parseGlobalColorBackgroundHighlight(Hashtable configUIHT) {
        try {
            globalColorBackgroundHighlight = Color.decode((String) configUIHT.get("GlobalColorBackgroundHighlight"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundHighlight' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorBackgroundHighlight' in user interface config file.");
        }
    }

    private void parseGlobalColorBackgroundShadow(Hashtable configUIHT) {
        try {
            globalColorBackgroundShadow = Color.decode((String) configUIHT.get("GlobalColorBackgroundShadow"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorBackgroundShadow' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorBackgroundShadow' in user interface config file.");
        }
    }

    private void parseGlobalColorForeground(Hashtable configUIHT) {
        try {
            globalColorForeground = Color.decode((String) configUIHT.get("GlobalColorForeground"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
        }
    }

    private void parseGlobalColorListSelectedBackground(Hashtable configUIHT) {
        try {
            globalColorListSelectedBackground = Color.decode((String) configUIHT.get("GlobalColorListSelectedBackground"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorListSelectedBackground' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorListSelectedBackground' in user interface config file.");
        }
    }

    private void parseGlobalColorListSelectedForeground(Hashtable configUIHT) {
        try {
            globalColorListSelectedForeground = Color.decode((String) configUIHT.get("GlobalColorListSelectedForeground"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorListSelectedForeground' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorListSelectedForeground' in user interface config file.");
        }
    }

    private void parseGlobalColorWarningBackground(Hashtable configUIHT) {
        try {
            globalColorWarningBackground = Color.decode((String) configUIHT.get("GlobalColorWarningBackground"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorWarningBackground' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorWarningBackground' in user interface config file.");
        }
    }

    private void parseGlobalColorInfoBackground(Hashtable configUIHT) {
        try {
            globalColorInfoBackground = Color.decode((String) configUIHT.get("GlobalColorInfoBackground"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackground' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorInfoBackground' in user interface config file.");
        }
    }

    private void parseGlobalColorInfoBackgroundHighlight(Hashtable configUIHT) {
        try {
            globalColorInfoBackgroundHighlight = Color.decode((String) configUIHT.get("GlobalColorInfoBackgroundHighlight"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundHighlight' in user interface config file.");
        }
    }

    private void parseGlobalColorInfoBackgroundShadow(Hashtable configUIHT) {
        try {
            globalColorInfoBackgroundShadow = Color.decode((String) configUIHT.get("GlobalColorInfoBackgroundShadow"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorInfoBackgroundShadow' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorInfoBackgroundShadow' in user interface config file.");
        }
    }

    private void parseGlobalColorPanelLineLight(Hashtable configUIHT) {
        try {
            globalColorPanelLineLight = Color.decode((String) configUIHT.get("GlobalColorPanelLineLight"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineLight' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorPanelLineLight' in user interface config file.");
        }
    }

    private void parseGlobalColorPanelLineShadow(Hashtable configUIHT) {
        try {
            globalColorPanelLineShadow = Color.decode((String) configUIHT.get("GlobalColorPanelLineShadow"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineShadow' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorPanelLineShadow' in user interface config file.");
        }
    }

    private void parseGlobalColorPanelLineText(Hashtable configUIHT) {
        try {
            globalColorPanelLineText = Color.decode((String) configUIHT.get("GlobalColorPanelLineText"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorPanelLineText' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorPanelLineText' in user interface config file.");
        }
    }

    private void parseGlobalColorTextFieldBackground(Hashtable configUIHT) {
        try {
            globalColorTextFieldBackground = Color.decode((String) configUIHT.get("GlobalColorTextFieldBackground"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldBackground' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorTextFieldBackground' in user interface config file.");
        }
    }

    /**
     * Parsed by doInit just before GlobalColorWarningBackground. The two are independent fields
     * with separate keys.
     */
    private void parseGlobalColorTextFieldWarningBackground(Hashtable configUIHT) {
        try {
            globalColorTextFieldWarningBackground = Color.decode((String) configUIHT.get("GlobalColorTextFieldWarningBackground"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldWarningBackground' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorTextFieldWarningBackground' in user interface config file.");
        }
    }

    private void parseGlobalColorTextFieldForeground(Hashtable configUIHT) {
        try {
            globalColorTextFieldForeground = Color.decode((String) configUIHT.get("GlobalColorTextFieldForeground"));
        } catch (NumberFormatException nfe) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorTextFieldForeground' in user interface config file.");
        } catch (Exception nfe) {
            errorLog.severe("Unable to get variable 'GlobalColorTextFieldForeground' in user interface config file.");
        }
    }
    protected Font globalFont = null;

    /**
     * Name and size are parsed in one expression: "12" gives a 12-point plain font. A missing or
     * non-numeric size throws before the Font is built, logs a warning rather than a severe
     * message, and leaves globalFont as it was.
     */
    private void parseGlobalFont(Hashtable configUIHT) {
        try {
            globalFont = new Font((String) configUIHT.get("GlobalFontName"), Font.PLAIN, (new Integer((String) configUIHT.get("GlobalFontSize"))).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
        }
    }

    /**
     * Loggers are set only here. A panel restored by deserialization skips this constructor, so
     * its transient loggers stay null.
     */
    public MapBasePanel() {
        initLoggers();
    }

    public void doInit() {
        // Only reports on standard output; parsing still runs, and any failing entry would then
        // throw from its catch block, which calls errorLog.
        if (errorLog == null) {
            System.out.println("com.belsanex.c3fire.ui.map.ui.MapBasePanel  errorLog == null");
        }
        // With configUIHT null every lookup throws, so all sixteen colors log severe messages, the
        // font logs a warning, and every field stays as it was. Call order does not matter, since
        // each parser touches only its own field.
        parseGlobalColorBackground(configUIHT);
        parseGlobalColorBackgroundHighlight(configUIHT);
        parseGlobalColorBackgroundShadow(configUIHT);
        parseGlobalColorForeground(configUIHT);
        parseGlobalColorListSelectedBackground(configUIHT);
        parseGlobalColorListSelectedForeground(configUIHT);
        parseGlobalColorInfoBackground(configUIHT);
        parseGlobalColorInfoBackgroundHighlight(configUIHT);
        parseGlobalColorInfoBackgroundShadow(configUIHT);
        parseGlobalColorPanelLineLight(configUIHT);
        parseGlobalColorPanelLineShadow(configUIHT);
        parseGlobalColorPanelLineText(configUIHT);
        parseGlobalColorTextFieldBackground(configUIHT);
        parseGlobalColorTextFieldForeground(configUIHT);
        parseGlobalColorTextFieldWarningBackground(configUIHT);
        parseGlobalColorWarningBackground(configUIHT);
        parseGlobalFont(configUIHT);
    }

    /**
     * After this, layoutMake would apply null values, and doInit needs setConfigUIHT again and has
     * no logger to report a bad entry.
     */
    public void close() {
        // global vars
        configUIHT = null;
        codeBase = null;
        mainFrame = null;
        globalColorBackground = null;
        globalColorBackgroundHighlight = null;
        globalColorBackgroundShadow = null;
        globalColorForeground = null;
        globalColorInfoBackground = null;
        globalColorInfoBackgroundHighlight = null;
        globalColorInfoBackgroundShadow = null;
        globalColorPanelLineLight = null;
        globalColorPanelLineShadow = null;
        globalColorPanelLineText = null;
        globalColorTextFieldBackground = null;
        globalColorTextFieldForeground = null;
        globalColorTextFieldWarningBackground = null;
        globalColorWarningBackground = null;
        globalFont = null;
        errorLog = null;
        infoLog = null;
    }

    /**
     * Call after doInit. A null color or font here makes the panel use its parent's value, as AWT
     * components do when their own value is unset.
     */
    protected void layoutMake() {
        setBackground(globalColorBackground);
        setForeground(globalColorForeground);
        setFont(globalFont);
    }

    /**
     * Only delegates, so the panel paints as a plain JPanel, which fills with the background from
     * layoutMake when opaque.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }
}
