/*
 * Builds a configuration menu panel from a UI settings table. doInit reads the global colors, font
 * and panel size from configUIHT, then layoutMake stacks two rows, each an image button beside a
 * text label, between a top and a bottom row of icons. configUIHT, codeBase and picDirectory must
 * be set before doInit, because every parse and create step reads these fields. On bad input, each
 * parse step logs and keeps its previous value, so a missing key leaves the colors or font null
 * and the size at its default. Button images load synchronously through a MediaTracker, and the
 * code base URL is preferred over the local picture directory.
 */
package com.belsanex.c3fire.config.ui;

import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.LoggaSoftIcon;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ConfigMenuPanel
        extends JPanel
        implements ActionListener {

    protected transient Logger errorLog;
    protected transient Logger infoLog;

    /**
     * Both loggers are looked up by shared names, so this panel writes to the same loggers as any
     * other code using those names. The constructor calls this so that the parse methods can log.
     */
    public void initLoggers() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    public ConfigMenuPanel() {
        super();
        initLoggers();
    }

    /**
     * The order matters: colors and font must be parsed first, because layoutMake and every create
     * method copy globalColorBackground, globalColorForeground and globalFont into the components
     * they build.
     */
    public void doInit() {
        parseGlobalColorBackground(configUIHT);
        parseGlobalColorForeground(configUIHT);
        parseGlobalFont(configUIHT);
        setMainPanelSize(configUIHT);
        layoutMake();
    }

    /**
     * Base URL for loading button images; when it is non-null it takes precedence over loading
     * from a file path.
     */
    protected URL codeBase;

    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    protected Hashtable configHT;

    public void setConfigHT(Hashtable configHT) {
        this.configHT = configHT;
    }

    /**
     * Key/value table of UI settings such as colors, font, size and label texts, read by doInit
     * and by the create methods.
     */
    protected Hashtable configUIHT;

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    /**
     * Directory of the button and icon images, joined with the file name using '/' as separator.
     * It is used both as a path relative to codeBase and as a local file path.
     */
    protected String picDirectory = null;

    public void setPicDirectory(String picDirectory) {
        this.picDirectory = picDirectory;
    }

    protected Color globalColorBackground;

    /**
     * Color.decode accepts strings such as "#336699" or "0x336699". A malformed value throws
     * NumberFormatException, while a missing key passes null and lands in the general catch.
     * Either way the field keeps its earlier value, which is null on the first call.
     */
    private void parseGlobalColorBackground(Hashtable configUIHT) {
        try {
            globalColorBackground = Color.decode((String) configUIHT.get("GlobalColorBackground"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorBackground' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'GlobalColorBackground' in user interface config file.");
        }
    }

    protected Color globalColorForeground;

    /**
     * Handled the same way as the background color, using the key GlobalColorForeground.
     */
    private void parseGlobalColorForeground(Hashtable configUIHT) {
        try {
            globalColorForeground = Color.decode((String) configUIHT.get("GlobalColorForeground"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'GlobalColorForeground' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'GlobalColorForeground' in user interface config file.");
        }
    }

    protected Font globalFont = null;

    /**
     * Builds a plain font from a name and a point size, so "Dialog" with size "12" gives a
     * 12-point plain Dialog font. A missing or non-numeric size throws and is logged as a warning.
     * globalFont then stays as it was (null by default), and components keep their inherited font.
     */
    private void parseGlobalFont(Hashtable configUIHT) {
        try {
            globalFont = new Font((String) configUIHT.get("GlobalFontName"),
                    Font.PLAIN,
                    new Integer((String) configUIHT.get("GlobalFontSize")).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'GlobalFontName' or 'GlobalFontSize'.");
        }
    }

    /**
     * Default size, used when the FrameSize entry is missing or cannot be parsed.
     */
    private Dimension mainPanelSize = new Dimension(670, 430);

    public Dimension getMainPanelSize() {
        return mainPanelSize;
    }

    /**
     * Expects "width,height". For "800,600" the comma is at index 3, giving "800" and "600" and a
     * Dimension of 800x600. Without a comma, indexOf returns -1 and substring throws; "800, 600"
     * fails on " 600"; a missing key throws on null. Each case is caught and logged with whatever
     * parts were split, and mainPanelSize keeps its previous value.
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
     * Builds the whole panel in one pass. Any exception is caught and logged, which can leave the
     * panel partly built. Calling this again appends a second set of rows, because nothing is
     * removed first.
     */
    public void layoutMake() {
        try {
            setBackground(globalColorBackground);
            setForeground(globalColorForeground);
            setFont(globalFont);

            // With a vertical BoxLayout, children stack from top to bottom in the order of the add
            // calls below.
            setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
            setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            // Both rows must exist before the add calls below and before updateLabelWidth, which
            // reads their labels.
            createUpdatePanel();
            createSyntaxPanel();

            LoggaSoftIcon loggaSoftIcon = new LoggaSoftIcon();
            loggaSoftIcon.setComponent(this);
            loggaSoftIcon.setPicDirectory(picDirectory);
            loggaSoftIcon.doInit();

            // A single icon instance backs all four labels, placed two per row at the top and
            // bottom of the panel.
            JLabel loggaSoftLabel1 = new JLabel(loggaSoftIcon);
            JLabel loggaSoftLabel2 = new JLabel(loggaSoftIcon);
            JLabel loggaSoftLabel3 = new JLabel(loggaSoftIcon);
            JLabel loggaSoftLabel4 = new JLabel(loggaSoftIcon);

            JPanel loggaPanel1 = new JPanel();
            loggaPanel1.setBackground(globalColorBackground);
            loggaPanel1.setLayout(new BoxLayout(loggaPanel1, BoxLayout.X_AXIS));
            loggaPanel1.add(loggaSoftLabel1);
            // Horizontal glue takes up the spare width, pushing the two icons to the left and
            // right edges.
            loggaPanel1.add(Box.createHorizontalGlue());
            loggaPanel1.add(loggaSoftLabel2);

            JPanel loggaPanel2 = new JPanel();
            loggaPanel2.setBackground(globalColorBackground);
            loggaPanel2.setLayout(new BoxLayout(loggaPanel2, BoxLayout.X_AXIS));
            loggaPanel2.add(loggaSoftLabel3);
            loggaPanel2.add(Box.createHorizontalGlue());
            loggaPanel2.add(loggaSoftLabel4);

            // ***********
            // Glue and add components
            // ***********
            add(loggaPanel1);
            // Glue above and below the two button rows splits the spare height equally, keeping
            // the rows centered between the icon rows. The rigid areas keep at least 30 pixels on
            // each outer side and 10 pixels between the rows.
            add(Box.createVerticalGlue());
            add(Box.createRigidArea(new Dimension(0, 30)));
            add(updatePanel);
            add(Box.createRigidArea(new Dimension(0, 10)));
            add(syntaxPanel);
            add(Box.createRigidArea(new Dimension(0, 30)));
            add(Box.createVerticalGlue());
            add(loggaPanel2);

            // Make all labels the same width
            updateLabelWidth();

            repaint();
        } catch (Exception e) {
            errorLog.severe("Error : " + e.toString());
        }
    }

    /**
     * Gives both labels the width of the wider one so the two button rows line up; for preferred
     * widths 120 and 90, both get 120. Each label keeps its own preferred height. Setting the
     * minimum, maximum and preferred sizes together stops BoxLayout from stretching or shrinking
     * either label. This must run after both labels exist, or it throws.
     */
    private void updateLabelWidth() {
        int labelSize = Math.max(updateLabel.getPreferredSize().width,
                syntaxLabel.getPreferredSize().width);

        updateLabel.setSize(labelSize, updateLabel.getPreferredSize().height);
        updateLabel.setMinimumSize(new Dimension(labelSize, updateLabel.getPreferredSize().height));
        updateLabel.setMaximumSize(new Dimension(labelSize, updateLabel.getPreferredSize().height));
        updateLabel.setPreferredSize(new Dimension(labelSize, updateLabel.getPreferredSize().height));

        syntaxLabel.setSize(labelSize, syntaxLabel.getPreferredSize().height);
        syntaxLabel.setMinimumSize(new Dimension(labelSize, syntaxLabel.getPreferredSize().height));
        syntaxLabel.setMaximumSize(new Dimension(labelSize, syntaxLabel.getPreferredSize().height));
        syntaxLabel.setPreferredSize(new Dimension(labelSize, syntaxLabel.getPreferredSize().height));
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }

    /**
     * Panel most recently placed by setActivePanel; it is null until the first call.
     */
    JPanel activePanel = null;

    /**
     * Removes the previous active panel before adding the new one, so this method keeps at most
     * one of its panels in the container. Failures during removal are ignored. invalidate followed
     * by validate re-runs the layout so the change shows at once.
     */
    public void setActivePanel(JPanel panel) {
        if (activePanel != null) {
            try {
                remove(activePanel);
            } catch (Exception e) { ; }

        }
        activePanel = panel;
        add(activePanel, BorderLayout.CENTER);
        invalidate();
        validate();
    }

    JButton updateButton;
    Image updateButtonImage;

    /**
     * The image must be loaded before the JButton is built, because the ImageIcon wraps
     * updateButtonImage as it stands at that moment.
     */
    private void createUpdateButton() {
        createUpdateButtonImage("ButtonSessionConfigUpdate.gif");
        updateButton = new JButton(new ImageIcon(updateButtonImage));

        updateButton.setBackground(globalColorBackground);
        updateButton.setForeground(globalColorForeground);
        updateButton.setFont(globalFont);
    }

    /**
     * codeBase wins when it is set, and only without it is picDirectory used as a file path. With
     * neither set, no load is attempted and updateButtonImage keeps its previous value.
     */
    private void createUpdateButtonImage(String fileName) {
        // check first if we have codeBase available
        if (codeBase != null) {
            loadUpdateButtonImageFromUrl(codeBase,
                    new FileTools().appendPathAndName(picDirectory, fileName, '/'),
                    this);
        } else if (picDirectory != null) {
            // otherwise check if we have a pic directory and load image from file
            loadUpdateButtonImageFromFile(new FileTools().appendPathAndName(picDirectory, fileName, '/'),
                    this);
        }
    }

    /**
     * waitForAll blocks until the image has finished loading or failed, so the icon has its real
     * size when the button is built. An interrupt just ends the wait early. The outer catch logs
     * any exception thrown while requesting or tracking the image.
     */
    private void loadUpdateButtonImageFromFile(String filePathAndName, Component component) {
        try {
            updateButtonImage = Toolkit.getDefaultToolkit().getImage(filePathAndName);
            MediaTracker mediaTracker = new MediaTracker(component);
            mediaTracker.addImage(updateButtonImage, 0);
            try {
                mediaTracker.waitForAll();
            } catch (Exception e) { ; }
        } catch (Exception e) {
            errorLog.warning("Unable to load icon image, filePathAndName='" + filePathAndName + "'");
        }
    }

    /**
     * The path is resolved as a relative URL against codeBase. A malformed combination throws
     * MalformedURLException, which is logged, and updateButtonImage is left unchanged. The wait
     * then works as in the file variant.
     */
    private void loadUpdateButtonImageFromUrl(URL codeBase, String filePathAndName, Component component) {
        new FileTools();
        try {
            URL url = new URL(codeBase, filePathAndName);
            updateButtonImage = Toolkit.getDefaultToolkit().getImage(url);
            MediaTracker mediaTracker = new MediaTracker(component);
            mediaTracker.addImage(updateButtonImage, 0);
            try {
                mediaTracker.waitForAll();
            } catch (Exception e) { ; }
        } catch (Exception e) {
            errorLog.warning("Unable to load icon image, filePathAndName='" + filePathAndName + "'");
        }
    }

    protected String uiTextUpdateLabel;

    /**
     * Falls back to the literal text "uiTextUpdateLabel" when the entry is missing, empty, or the
     * string "null" in any case, so the label text is never empty. A null table or a non-String
     * value is caught and logged, and then also falls back.
     */
    private void parseUITextUpdateLabel(Hashtable configUIHT) {
        try {
            uiTextUpdateLabel = (String) configUIHT.get("com.belsanex.c3fire.config.ui.ConfigMenuPanel-SessionVersionLabel");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.config.ui.ConfigMenuPanel-SessionVersionLabel' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.config.ui.ConfigMenuPanel-SessionVersionLabel' in language config file.");
        }
        if (uiTextUpdateLabel == null || uiTextUpdateLabel.length() == 0 || uiTextUpdateLabel.equalsIgnoreCase("null")) {
            uiTextUpdateLabel = "uiTextUpdateLabel";
        }
    }

    private JLabel updateLabel;

    /**
     * The text is parsed first so that uiTextUpdateLabel is set before the label is built.
     */
    private void createUpdateLabel(Hashtable configUIHT) {
        parseUITextUpdateLabel(configUIHT);
        updateLabel = new JLabel(uiTextUpdateLabel);

        updateLabel.setBackground(globalColorBackground);
        updateLabel.setForeground(globalColorForeground);
        updateLabel.setFont(globalFont);
    }

    JPanel updatePanel;

    /**
     * The row runs left to right: button, a fixed 20-pixel gap, then the label.
     */
    private void createUpdatePanel() {
        createUpdateButton();
        createUpdateLabel(configUIHT);

        updatePanel = new JPanel();
        updatePanel.setBackground(globalColorBackground);
        updatePanel.setForeground(globalColorForeground);
        updatePanel.setFont(globalFont);
        updatePanel.setLayout(new BoxLayout(updatePanel, BoxLayout.X_AXIS));
        updatePanel.add(updateButton);
        updatePanel.add(Box.createRigidArea(new Dimension(20, 0)));
        updatePanel.add(updateLabel);
    }

    JButton syntaxButton;
    Image syntaxButtonImage;

    /**
     * Follows the same steps as createUpdateButton, using the syntax image; the load must finish
     * before the ImageIcon wraps syntaxButtonImage.
     */
    private void createSyntaxButton() {
        createSyntaxButtonImage("ButtonSessionConfigSyntax.gif");
        syntaxButton = new JButton(new ImageIcon(syntaxButtonImage));

        syntaxButton.setBackground(globalColorBackground);
        syntaxButton.setForeground(globalColorForeground);
        syntaxButton.setFont(globalFont);
    }

    /**
     * Uses the same choice of source as the update image: codeBase first, then picDirectory, and
     * otherwise nothing is loaded.
     */
    private void createSyntaxButtonImage(String fileName) {
        // check first if we have codeBase available
        if (codeBase != null) {
            loadSyntaxButtonImageFromUrl(codeBase,
                    new FileTools().appendPathAndName(picDirectory, fileName, '/'),
                    this);
        } else if (picDirectory != null) {
            // otherwise check if we have a pic directory and load image from file
            loadSyntaxButtonImageFromFile(new FileTools().appendPathAndName(picDirectory, fileName, '/'),
                    this);
        }
    }

    /**
     * Blocks on the MediaTracker until the image file loads or fails, logging exceptions and
     * ignoring interrupts.
     */
    private void loadSyntaxButtonImageFromFile(String filePathAndName, Component component) {
        try {
            syntaxButtonImage = Toolkit.getDefaultToolkit().getImage(filePathAndName);
            MediaTracker mediaTracker = new MediaTracker(component);
            mediaTracker.addImage(syntaxButtonImage, 0);
            try {
                mediaTracker.waitForAll();
            } catch (Exception e) { ; }
        } catch (Exception e) {
            errorLog.warning("Unable to load icon image, filePathAndName='" + filePathAndName + "'");
        }
    }

    /**
     * In this URL variant the path is resolved relative to codeBase. A malformed URL is logged and
     * syntaxButtonImage is left unchanged.
     */
    private void loadSyntaxButtonImageFromUrl(URL codeBase, String filePathAndName, Component component) {
        new FileTools();
        try {
            URL url = new URL(codeBase, filePathAndName);
            syntaxButtonImage = Toolkit.getDefaultToolkit().getImage(url);
            MediaTracker mediaTracker = new MediaTracker(component);
            mediaTracker.addImage(syntaxButtonImage, 0);
            try {
                mediaTracker.waitForAll();
            } catch (Exception e) { ; }
        } catch (Exception e) {
            errorLog.warning("Unable to load icon image, filePathAndName='" + filePathAndName + "'");
        }
    }

    protected String uiTextSyntaxLabel;

    /**
     * Uses the same fallback rules as the update label, with the placeholder "uiTextSyntaxLabel".
     */
    private void parseUITextSyntaxLabel(Hashtable configUIHT) {
        try {
            uiTextSyntaxLabel = (String) configUIHT.get("com.belsanex.c3fire.config.ui.ConfigMenuPanel-SyntaxLabel");
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'com.belsanex.c3fire.config.ui.ConfigMenuPanel-SyntaxLabel' in language config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'com.belsanex.c3fire.config.ui.ConfigMenuPanel-SyntaxLabel' in language config file.");
        }
        if (uiTextSyntaxLabel == null || uiTextSyntaxLabel.length() == 0 || uiTextSyntaxLabel.equalsIgnoreCase("null")) {
            uiTextSyntaxLabel = "uiTextSyntaxLabel";
        }
    }

    private JLabel syntaxLabel;

    /**
     * The text is parsed before the label is built so the label gets the resolved text along with
     * the global colors and font.
     */
    private void createSyntaxLabel(Hashtable configUIHT) {
        parseUITextSyntaxLabel(configUIHT);
        syntaxLabel = new JLabel(uiTextSyntaxLabel);

        syntaxLabel.setBackground(globalColorBackground);
        syntaxLabel.setForeground(globalColorForeground);
        syntaxLabel.setFont(globalFont);
    }

    JPanel syntaxPanel;

    /**
     * Built the same way as the update row: button, 20-pixel gap, label.
     */
    private void createSyntaxPanel() {
        createSyntaxButton();
        createSyntaxLabel(configUIHT);

        syntaxPanel = new JPanel();
        syntaxPanel.setBackground(globalColorBackground);
        syntaxPanel.setForeground(globalColorForeground);
        syntaxPanel.setFont(globalFont);
        syntaxPanel.setLayout(new BoxLayout(syntaxPanel, BoxLayout.X_AXIS));
        syntaxPanel.add(syntaxButton);
        syntaxPanel.add(Box.createRigidArea(new Dimension(20, 0)));
        syntaxPanel.add(syntaxLabel);
    }


    public void actionPerformed(ActionEvent e) {
    }


}
