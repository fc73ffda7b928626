/*
 * Lays out a bottom bar with a line on top and a toolbar below. The toolbar holds an editable info
 * text field and a label whose icon shows the database state. setConfigUIHT must precede doInit,
 * since layoutMake first reads four colours from that table and then builds the line, toolbar,
 * images and icon from them. setDatabaseIsConected swaps the image inside the one shared
 * ImageIcon. setFootText writes the text here, passes it to the ProcessFrame and tints the field
 * by message type.
 */
package com.belsanex.c3fire.analysis.ui;

import com.belsanex.c3fire.adapt.analysis.ui.AnalysisInfoPanel;
import com.belsanex.c3fire.adapt.analysis.ui.AnalysisLayoutLinePanel;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Font;
import java.awt.Image;
import java.awt.Insets;
import java.awt.MediaTracker;
import java.awt.MenuComponent;
import java.awt.Toolkit;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
 * Status bar along the bottom: an info text field and a database connection icon, with colors read
 * from the config table. Ported from com.belsanex.c3fire.adapt.analysis.ui.AnalysisFootPanel to this
 * package's ProcessInterface and ProcessFrame.
 */
public class AnalysisFootPanel extends JPanel implements ProcessInterface {
    private transient Logger errorLog;
    private transient Logger infoLog;

    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    // Global variables
    private Hashtable configUIHT;

    public void setConfigUIHT(Hashtable configUIHT)
    {
        this.configUIHT = configUIHT;
    }
    private URL codeBase;

    public void setCodeBase(URL codeBase)
    {
        this.codeBase = codeBase;
    }
    private int height = 25;
    private Color mainBackGroundColor;
    private Color mainTextFieldWarningBackGroundColor;
    private Color mainBackGroundHighlightColor;
    private Color mainBackGroundShadowColor;
    private AnalysisInfoPanel analysisInfoPanel;
    private AnalysisLayoutLinePanel topLine;
    private JToolBar footToolBar;
    private JTextField infoTextField;
    /**
     * The field that holds the connection indicator is the label below; this button field is not
     * assigned in this panel.
     */
    private JButton databaseIsConectedButton;
    private JToggleButton.ToggleButtonModel buttonModel;
    private JLabel databaseIsConectedLabel;
    private ImageIcon databaseIsConectedImageIcon;
    private Image databaseServerConnectedImage;
    private Image databaseConnectedImage;
    private Image databaseNotConnectedImage;
    private JTextArea processListScrollPanelViewport;
    private ProcessFrame processFrame;

    //Constructor
    public AnalysisFootPanel() {
        initLoggers();
    }

    //Initialize
    public void doInit() {
        layoutMake();
    }

    /**
     * This and the next three setters leave their colour null when the key is missing or does not
     * decode.
     */
    private void setMainBackGroundColor(Hashtable configUIHT) {
        try {
            mainBackGroundColor = Color.decode((String) configUIHT.get("MainBackGroundColor"));
        } catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
        };
    }

    private void setMainTextFieldWarningBackGroundColor(Hashtable configUIHT) {
        try {
            mainTextFieldWarningBackGroundColor = Color.decode((String) configUIHT.get("MainTextFieldWarningBackGroundColor"));
        } catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainTextFieldWarningBackGroundColor' in user interface config file.");
        };
    }

    private void setMainBackGroundHighlightColor(Hashtable configUIHT) {
        try {
            mainBackGroundHighlightColor = Color.decode((String) configUIHT.get("MainBackGroundHighlightColor"));
        } catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundHighlightColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundHighlightColor' in user interface config file.");
        };
    }

    private void setMainBackGroundShadowColor(Hashtable configUIHT) {
        try {
            mainBackGroundShadowColor = Color.decode((String) configUIHT.get("MainBackGroundShadowColor"));
        } catch (java.lang.NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundShadowColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundShadowColor' in user interface config file.");
        };
    }

    public void setAnalysisInfoPanel(AnalysisInfoPanel analysisInfoPanel) {
        this.analysisInfoPanel = analysisInfoPanel;
    }

    // Layoutmanager
    private void layoutMake() {
        // The colours must be read before the line and toolbar are built, because those copy the
        // colours at construction.
        try {
            // Read colors from the config table

            setMainBackGroundColor(configUIHT);
            setMainBackGroundHighlightColor(configUIHT);
            setMainBackGroundShadowColor(configUIHT);
            setMainTextFieldWarningBackGroundColor(configUIHT);

            // Set colors to mainpanel

            setBackground(mainBackGroundColor);

            // Make layoutline

            topLine = new AnalysisLayoutLinePanel(AnalysisLayoutLinePanel.horizontal, new Insets(0, 0, 1, 0),
                    mainBackGroundColor, mainBackGroundShadowColor, mainBackGroundHighlightColor);

            // Make toolbar

            createFootIconToolBar();

            // Layout stack or flow etc.

            setLayout(new BorderLayout());

            // Add components

            add(topLine, BorderLayout.NORTH);
            add(footToolBar, BorderLayout.CENTER);

            // Default database connection icon -> Not connected

            setDatabaseIsConected(false, false);

            // The icon call before this requires the label and icon made in createFootIconToolBar.
            setVisible(true);

        } catch (Exception e) {
            errorLog.warning("Error : " + e);
        };
    }

    //Updates the layout
    public void updateLayout() {
    }

    /**
     * The images are loaded first because the icon is built from databaseNotConnectedImage.
     */
    private void createFootIconToolBar() {
        loadFootImages();

        // The lowered bevel uses the highlight and shadow colours around the status icon.
        Border labelBorder = BorderFactory.createBevelBorder(BevelBorder.LOWERED, mainBackGroundHighlightColor, mainBackGroundShadowColor);

        infoTextField = new JTextField("");
        infoTextField.setEditable(true);
        infoTextField.setEnabled(true);
        infoTextField.setFocusable(true);
        infoTextField.setBackground(mainBackGroundColor);

        // One ImageIcon is kept so that setDatabaseIsConected can change its image and repaint the
        // label without replacing it.
        databaseIsConectedImageIcon = new ImageIcon(databaseNotConnectedImage);
        databaseIsConectedLabel = new JLabel(databaseIsConectedImageIcon);
        databaseIsConectedLabel.setBackground(mainBackGroundColor);
        databaseIsConectedLabel.setBorder(labelBorder);

        footToolBar = new JToolBar();
        footToolBar.setFloatable(false);
        footToolBar.setBackground(mainBackGroundColor);

        footToolBar.add(infoTextField);

        footToolBar.add(databaseIsConectedLabel);
    }

    /**
     * Toolkit.getImage resolves these relative paths against the working directory and loads them
     * lazily; the MediaTracker then blocks until all three are loaded or have failed. A missing
     * file does not throw here; it gives an image that draws nothing.
     */
    private void loadFootImages() {
        try {
            final Toolkit toolkit = Toolkit.getDefaultToolkit();

            databaseConnectedImage = toolkit.getImage("pic/dbc-w24.gif");
            databaseServerConnectedImage = toolkit.getImage("pic/dbsc-w24.gif");
            databaseNotConnectedImage = toolkit.getImage("pic/dbnc-w24.gif");

            // MediaTracker needs a component, so a Button that is never shown is used.
            final MediaTracker mediaTracker = new MediaTracker(new Button());
            mediaTracker.addImage(databaseConnectedImage, 0);
            mediaTracker.addImage(databaseServerConnectedImage, 0);
            mediaTracker.addImage(databaseNotConnectedImage, 0);

            try {
                mediaTracker.waitForAll();
            } catch (Exception e) {
            }
            ;
        } catch (Exception e) {
            errorLog.warning("Unable to load Image ");
        } ;
    }

    public void setProcessListScrollPanelViewport(JTextArea processListScrollPanelViewport) {
        this.processListScrollPanelViewport = processListScrollPanelViewport;
    }

    public void setProcessFrame(ProcessFrame processFrame) {
        this.processFrame = processFrame;
    }

    /**
     * A database connection takes precedence over a server connection: (true, true) and (false,
     * true) show the connected image, (true, false) shows the server image, and (false, false)
     * shows the not-connected image.
     */
    public void setDatabaseIsConected(boolean isConnectedToDatabaseServer, boolean isConnectedToDatabase) {
        if (isConnectedToDatabase) {
            databaseIsConectedImageIcon.setImage(databaseConnectedImage);
        } else if (isConnectedToDatabaseServer) {
            databaseIsConectedImageIcon.setImage(databaseServerConnectedImage);
        } else {
            databaseIsConectedImageIcon.setImage(databaseNotConnectedImage);
        }
        ;
        databaseIsConectedLabel.repaint();
    }

    /**
     * The field gets a leading space, and the same text goes to the ProcessFrame. Error messages
     * turn the background to the warning colour, normal messages restore the main colour, and any
     * other type keeps the current colour. If no ProcessFrame has been set, the call throws after
     * the text is set; the exception is logged and the colour stays as it was.
     */
    public void setFootText(String text, Integer messageType) {
        try
        {
            infoTextField.setText(" " + text);
            processFrame.setFootText(text, messageType);
            if (messageType == ProcessInterface.MESSAGE_TYPE_ERROR) {
                infoTextField.setBackground(mainTextFieldWarningBackGroundColor);
            } else if (messageType == ProcessInterface.MESSAGE_TYPE_NORMAL) {
                infoTextField.setBackground(mainBackGroundColor);
            }
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }

    /**
     * This only delegates to the JPanel font.
     */
    public Font getFont() {
        return super.getFont();
    }

    public void remove(MenuComponent comp) {
    }
}
