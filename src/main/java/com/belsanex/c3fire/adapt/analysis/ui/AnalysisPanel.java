/*
 * Holds a content panel that reads its colors, font and preferred size from a configuration
 * Hashtable of string values and shows one swappable child panel at a time. Callers pass in the
 * table, frame and code base through the setters, then call doInit. doInit parses the font and
 * size, then calls makeLayout, which parses the colors, applies the background and installs the
 * BorderLayout that setActivePanel relies on. Each parse failure is only logged, and the earlier
 * value stays in place.
 */
package com.belsanex.c3fire.adapt.analysis.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.MenuComponent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JPanel;

public class AnalysisPanel extends JPanel implements ActionListener {

    /**
     * Both loggers are looked up by name in initLoggers, which the constructor calls, so they
     * exist before any parser runs; transient keeps them out of the panel's serialized form.
     */
    private transient Logger errorLog;
    private transient Logger infoLog;
    private URL codeBase;
    private AnalysisFrame analysisFrame;
    private Hashtable configLanguageHT; // applets language configuration hash
    private Color mainBackGroundColor; // color of applets background
    private Color mainBackGroundHighlightColor; // color of applets background if some component highlights some area
    private Color mainBackGroundShadowColor; // color of applets background if some component shadows some area
    private Color mainForeGroundColor; // color of fore ground

    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    public void setMainFrame(AnalysisFrame analysisFrame) {
        this.analysisFrame = analysisFrame;
    }

    public void setConfigLanguageHT(Hashtable configLanguageHT) {
        this.configLanguageHT = configLanguageHT;
    }

    public AnalysisPanel() {
        initLoggers();
    }

    /**
     * setConfigLanguageHT must come first: with a null table each lookup throws
     * NullPointerException, which the parsers catch and log, so the panel keeps its defaults.
     */
    public void doInit() {
        setMainFont(configLanguageHT);
        setMainPanelSize(configLanguageHT);
        makeLayout();
    }

    private void setMainBackGroundColor(Hashtable configLanguageHT) {
        try {
            // Color.decode accepts decimal, octal or hex text such as "#336699" or "0x336699".
            // Malformed text gives NumberFormatException; a missing key (null argument), a
            // non-String value or a null table lands in the general catch. On failure the field
            // keeps its earlier value, which is null at first.
            mainBackGroundColor = Color.decode((String) configLanguageHT.get("MainBackGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
        }
    }

    private void setMainBackGroundHighlightColor(Hashtable configLanguageHT) {
        try {
            mainBackGroundHighlightColor = Color.decode((String) configLanguageHT.get("MainBackGroundHighlightColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");
        }
    }

    private void setMainBackGroundShadowColor(Hashtable configLanguageHT) {
        try {
            mainBackGroundShadowColor = Color.decode((String) configLanguageHT.get("MainBackGroundShadowColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");
        }
    }

    private void setMainForeGroundColor(Hashtable configLanguageHT) {
        try {
            mainForeGroundColor = Color.decode((String) configLanguageHT.get("MainForeGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
        }
    }
    /**
     * Stays null until a font parse succeeds; a failed parse keeps the previous font.
     */
    private Font mainFont = null;

    private void setMainFont(Hashtable configLanguageHT) {
        try {
            // Both keys are needed. The size text goes through new Integer, so "12" gives a
            // 12-point plain font, while " 12" or a missing size throws and is logged only as a
            // warning, not as severe like the color keys.
            mainFont = new Font((String) configLanguageHT.get("MainFontName"), Font.PLAIN, new Integer((String) configLanguageHT.get("MainFontSize")).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
        }
    }
    private Color mainTextFieldWarningBackGroundColor;
    private Color mainTextFieldBackGroundColor;
    private Color mainTextFieldForeGroundColor;

    private void setMainTextFieldWarningBackGroundColor(Hashtable configLanguageHT) {
        try {
            mainTextFieldWarningBackGroundColor = Color.decode((String) configLanguageHT.get("MainTextFieldWarningBackGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        }
    }

    private void setMainTextFieldBackGroundColor(Hashtable configLanguageHT) {
        try {
            mainTextFieldBackGroundColor = Color.decode((String) configLanguageHT.get("MainTextFieldBackGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainTextFieldBackGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainTextFieldBackGroundColor' in user interface config file.");
        }
    }

    private void setMainTextFieldForeGroundColor(Hashtable configLanguageHT) {
        try {
            mainTextFieldForeGroundColor = Color.decode((String) configLanguageHT.get("MainTextFieldForeGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainTextFieldForeGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainTextFieldForeGroundColor' in user interface config file.");
        }
    }
    /**
     * Default kept when the FrameSize entry is missing or malformed; this class never applies it
     * to the panel itself and only hands it out through getMainPanelSize.
     */
    private Dimension mainPanelSize = new Dimension(670, 430);

    public Dimension getMainPanelSize() {
        return mainPanelSize;
    }

    public void setMainPanelSize(Hashtable configLanguageHT) {
        String dimensionX = "";
        String dimensionY = "";
        try {
            // The value must be "width,height" with no spaces: "800,600" has its comma at index 3,
            // giving "800" and "600". Without a comma indexOf returns -1 and substring throws;
            // "800, 600" fails in new Integer. Either way the default stays, and the warning shows
            // whatever parts were split off.
            String sizeSt = (String) configLanguageHT.get("com.belsanex.c3fire.adapt.analysis.ui.AnalysisFrame-FrameSize");
            int separatorPos = sizeSt.indexOf(",");
            dimensionX = sizeSt.substring(0, separatorPos);
            dimensionY = sizeSt.substring(separatorPos + 1, sizeSt.length());
            mainPanelSize = new Dimension((new Integer(dimensionX)).intValue(), (new Integer(dimensionY)).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.adapt.analysis.ui.AnalysisFrame-FrameSize', dimensionX='" + dimensionX + "', dimensionY='" + dimensionY + "'");
        }
    }

    public void makeLayout() {
        try {
            // The colors are parsed here rather than in doInit, so calling makeLayout again
            // rereads them from the current table.
            setMainBackGroundColor(configLanguageHT);
            setMainBackGroundHighlightColor(configLanguageHT);
            setMainBackGroundShadowColor(configLanguageHT);
            setMainForeGroundColor(configLanguageHT);
            setMainFont(configLanguageHT);
            setMainTextFieldBackGroundColor(configLanguageHT);
            setMainTextFieldWarningBackGroundColor(configLanguageHT);
            setMainTextFieldForeGroundColor(configLanguageHT);
            // A null mainBackGroundColor, left over from a failed parse, makes the panel take its
            // parent's background.
            setBackground(mainBackGroundColor);
            // setActivePanel adds children at BorderLayout.CENTER, so this layout must be
            // installed before that method is called.
            setLayout(new BorderLayout());
            repaint();
        } catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }
    /**
     * Package-private; holds the single child shown at CENTER, or null before the first
     * setActivePanel call.
     */
    JPanel activePanel = null;

    public void setActivePanel(JPanel panel) {
        if (activePanel != null) {
            try {
                // Resolves to Container.remove(Component), not the empty remove(MenuComponent)
                // below; any failure is ignored so the new panel is still added.
                remove(activePanel);
            } catch (Exception e) {
            }
        }
        activePanel = panel;
        add(activePanel, BorderLayout.CENTER);
        // invalidate followed by validate lays the container out again at once, so the swapped
        // child appears without waiting for a resize.
        invalidate();
        validate();
    }

    /**
     * Ignores every event; the panel does not register itself as a listener anywhere in its own
     * code.
     */
    public void actionPerformed(ActionEvent e) {
    }

    public Font getFont() {
        return super.getFont();
    }

    /**
     * Overrides Component.remove(MenuComponent) with an empty body, so popup menus cannot be
     * detached from this panel through this call.
     */
    public void remove(MenuComponent comp) {
    }
}
