/*
 * Builds a start screen where the user picks the manager, observer or player role: a logo image
 * and version label at the top, a heading, then the three buttons in one centred row, with
 * watermark images in the two lower corners. The setters must all be called before layoutMake,
 * which reads the environment, the code base and the UI config map, creates the components,
 * attaches the one shared listener to every button, loads the images and then places everything.
 * Placement is done by hand in updateLayout, which paintComponent calls again on every repaint so
 * the layout follows the panel's current size.
 */
package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class SelectManagerOrPlayerPanel extends JPanel {

    private Logger infoLog;
    private Logger errorLog;
    private Environment env;
    private URL codeBase;
    private MainFrame mainFrame;
    /**
     * User interface settings map; layoutMake reads only its MainBackGroundColor entry, which must
     * be a string Color.decode accepts, such as "#RRGGBB".
     */
    private Hashtable configUIHT;
    /**
     * The one listener attached to all three buttons; it has to be set before layoutMake, because
     * the buttons are given the value held at that moment.
     */
    private ActionListener actionListener;

    public void setEnv(Environment env) {
        this.env = env;
    }

    public void setCodeBase(URL codeBase) {
        this.codeBase = codeBase;
    }

    public void setMainFrame(MainFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    private JLabel versionLabel;
    private JLabel headLabel;
    public JButton playerButton;
    public JButton managerButton;
    public JButton observerButton;
    public JButton observerButton2;

    /**
     * Only the two shared named loggers are fetched here; everything else arrives through the
     * setters and layoutMake.
     */
    public SelectManagerOrPlayerPanel() {
        this.infoLog = Logger.getLogger("InfoLog");
        this.errorLog = Logger.getLogger("ErrorLog");
    }

    public void doInit() {
    }

    protected void finalize() {
        closeObject();
    }

    /**
     * Public close method.
     *
     * Removes all components from the panel.
     */
    public void close() {
        closeObject();
    }

    /**
     * Private close method that is used from finalize and close.
     *
     */
    private void closeObject() {
        // Runs from both close and finalize, so it can run twice; the second pass only repeats the
        // hide, the removal and the null assignments.
        setVisible(false);
        removeAll();

        errorLog = null;
        infoLog = null;

        managerButton = null;
        observerButton = null;
        playerButton = null;

        actionListener = null;

        codeBase = null;
        configUIHT = null;

        headLabel = null;
        mainFrame = null;
        versionLabel = null;

    }

    private boolean sessionInitialised = false;

    /**
     * Layout the controlPanel.
     */
      public void layoutMake() {
        // With a null layout manager, no child gets a size unless updateLayout gives it one with
        // setBounds.
        setLayout(null);

        try {
            // A badly formed colour string ends in the first catch; a missing map, missing key or
            // non-string value ends in the second. Either way the panel keeps its default
            // background.
            setBackground(Color.decode((String) configUIHT.get("MainBackGroundColor")));
        }
        catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
        }
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
        }

        try {
            versionLabel = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectManagerOrPlayerPanel-VersionLabel"), JLabel.CENTER);
            // This green is the default; it stays when the system type matches neither of the two
            // cases below.
            versionLabel.setForeground(Color.decode("#005C00"));
            if (env.getC3SystemType() == Environment.C3SYSTEM_TYPE_FORESTFIRE)
                versionLabel.setForeground(Color.decode("#005C00"));
            else if (env.getC3SystemType() == Environment.C3SYSTEM_TYPE_CONFLICT)
                versionLabel.setForeground(Color.decode("#876555"));
            versionLabel.setFont(new Font("Arial", Font.PLAIN, 40));
            add(versionLabel);
        }
        catch (Exception e) {
            errorLog.warning("Unable to create versionLabel");
        }

        try {
            headLabel = new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectManagerOrPlayerPanel-LableText"), JLabel.CENTER);
            add(headLabel);
        }
        catch (Exception e) {
            errorLog.warning("Unable to create headLabel");
        }


        managerButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectManagerOrPlayerPanel-ManagerButtonText"));
        managerButton.setForeground(Color.black);
        // The background is read after the colour try, so buttons match the configured colour, or
        // the default one if decoding failed.
        managerButton.setBackground(getBackground());
        managerButton.setEnabled(true);
        managerButton.setVisible(true);
        managerButton.addActionListener(this.actionListener);
        add(managerButton);

        observerButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectManagerOrPlayerPanel-ObserverButtonText"));
        observerButton.setForeground(Color.black);
        observerButton.setBackground(getBackground());
        observerButton.setEnabled(true);
        observerButton.setVisible(true);
        observerButton.addActionListener(this.actionListener);
        add(observerButton);

        playerButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectManagerOrPlayerPanel-PlayerButtonText"));
        playerButton.setForeground(Color.black);
        playerButton.setBackground(getBackground());
        playerButton.setEnabled(true);
        playerButton.setVisible(true);
        playerButton.addActionListener(this.actionListener);
        add(playerButton);

        URLTools urlTool = new URLTools();
        try {
            waterStampImage = urlTool.getImage(codeBase + "pic/WaterStamp.gif", this);
        }
        catch (MalformedURLException e) {
            errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='" + codeBase + "pic/WaterStamp.gif" + "'");
        }

        String textLoggaImagePathAndName = "";
        try {
            // The logo file depends on the system type; a type matching neither branch loads no
            // logo.
            if (env.getC3SystemType() == Environment.C3SYSTEM_TYPE_FORESTFIRE) {
                textLoggaImagePathAndName = codeBase + "pic/TextImageLoggaHorizontel96.gif";
                textLoggaImage = urlTool.getImage(textLoggaImagePathAndName, this);
            }
            else if (env.getC3SystemType() == Environment.C3SYSTEM_TYPE_CONFLICT) {
                textLoggaImagePathAndName = codeBase + "pic/C3ConflictTextImageLoggaHorizontellSoft96.gif";
                textLoggaImage = urlTool.getImage(textLoggaImagePathAndName, this);
            }
        }
        catch (MalformedURLException e) {
            errorLog.warning("Unable to load text logga image, java.net.MalformedURLException: url='" + textLoggaImagePathAndName + "'");
        }

        // The first placement; paintComponent repeats it on every repaint.
        updateLayout();
    }

    /**
     * Horizontal space between neighbouring buttons in the row.
     */
    private int buttonHorizontalGap = 10;
    /**
     * Vertical space between the heading and the button row.
     */
    private int labelButtonVerticalGap = 20;
    private Image waterStampImage;
    private Image textLoggaImage;

    public void updateLayout() {

        int versionLabelXpos = (getSize().width - versionLabel.getPreferredSize().width) / 2;
        // The version label sits 35 px below the logo's height, e.g. a 96 px logo puts it at y
        // 131. Image.getHeight returns -1 until the image's size is known, so early paints use y
        // 34 and later repaints correct it.
        int versionLabelYpos = textLoggaImage.getHeight(this) + 35;
        int headLabelXpos = (getSize().width - headLabel.getPreferredSize().width) / 2;
        int headLabelYpos = versionLabelYpos + versionLabel.getPreferredSize().height + 50;
        // Centres the whole row, both gaps included: width 800 with buttons 100, 110 and 90 gives
        // (800-100-110-90-20)/2 = 240, so the row spans 240 to 560.
        int firstButtonsXpos = (getSize().width - managerButton.getPreferredSize().width - playerButton.getPreferredSize().width - observerButton.getPreferredSize().width - (buttonHorizontalGap * 2)) / 2;


        versionLabel.setBounds(versionLabelXpos, versionLabelYpos, versionLabel.getPreferredSize().width, versionLabel.getPreferredSize().height);

        headLabel.setBounds(headLabelXpos, headLabelYpos, headLabel.getPreferredSize().width, headLabel.getPreferredSize().height);

        managerButton.setBounds(firstButtonsXpos, headLabelYpos + headLabel.getPreferredSize().height + labelButtonVerticalGap, managerButton.getPreferredSize().width, managerButton.getPreferredSize().height);

        // Reads the manager button's bounds just set above, so the manager must be placed before
        // the observer, and the observer before the player.
        observerButton.setBounds((int) managerButton.getLocation().getX() + managerButton.getSize().width + buttonHorizontalGap, headLabelYpos + headLabel.getPreferredSize().height + labelButtonVerticalGap, observerButton.getPreferredSize().width, observerButton.getPreferredSize().height);

        playerButton.setBounds((int) observerButton.getLocation().getX() + observerButton.getSize().width + buttonHorizontalGap, headLabelYpos + headLabel.getPreferredSize().height + labelButtonVerticalGap, playerButton.getPreferredSize().width, playerButton.getPreferredSize().height);

        invalidate();
        mainFrame.syncNativeScreen();
    }


    public void paintComponent(Graphics g) {
        // The superclass call paints the background first, so the images drawn below land on top
        // of it.
        super.paintComponent(g);
        // Relaying out on every paint keeps the components centred after the panel is resized.
        updateLayout();
        drawWaterStamp(g);
        drawTextLogga(g);
    }

    /**
     * Draws the waterStamp image in the two lower corners.
     *
     * @param g Graphics instance
     */
    private void drawWaterStamp(Graphics g) {
        if (waterStampImage == null) {
            return;
        }
        int hor = 25;
        int ver = 20;
        // Inset 25 px from the side and 20 px from the bottom: in an 800 px wide panel a 50 px
        // wide image starts at x 725.
        g.drawImage(waterStampImage, this.getWidth() - waterStampImage.getWidth(this) - hor, this.getHeight() - waterStampImage.getHeight(this) - ver, this);
        g.drawImage(waterStampImage, hor, this.getHeight() - waterStampImage.getHeight(this) - ver, this);

    }

    private void drawTextLogga(Graphics g) {
        int ver = 20;
        // Centred horizontally, 20 px below the top edge.
        g.drawImage(textLoggaImage, (this.getWidth() - textLoggaImage.getWidth(this)) / 2, ver, this);
    }

}
