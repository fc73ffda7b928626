/*
 * Builds a start screen offering play, load and replay buttons in one centred row under a heading,
 * plus a sequence button centred below them, with a watermark image in all four corners. doInit
 * reads the sequence flag from the general config map; it has to run before makeLayout, which uses
 * that flag to enable and show the sequence button, otherwise the button keeps its default of
 * shown. makeLayout also reads the background colour from the UI config map, attaches the shared
 * listener to each button and loads the watermark. updateLayout places the heading, the row and
 * the sequence button as one block centred in the panel, and paintComponent repeats that on every
 * repaint.
 */
package com.belsanex.c3fire.client.gate;

import com.belsanex.c3fire.client.ui.MainFrame;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3tool.tools.URLTools;

import java.awt.Color;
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

public class SelectPlayOrReplayPanel extends JPanel {

    private Logger infoLog;
    private Logger errorLog;
    private Environment env;
    private URL codeBase;
    private MainFrame mainFrame;
    /**
     * General config map, read only by doInit for the StartInfo_SessionSequence flag.
     */
    private Hashtable configHT;
    private Hashtable configUIHT;
    /**
     * Shared listener for all four buttons; it must be set before makeLayout, because each button
     * is given the value held then.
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

    public void setConfigHT(Hashtable configHT) {
        this.configHT = configHT;
    }

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }


    private JLabel headLabel;
    public JButton playButton;
    public JButton replayButton;
    public JButton loadButton;

    public SelectPlayOrReplayPanel() {
        this.infoLog = Logger.getLogger("InfoLog");
        this.errorLog = Logger.getLogger("ErrorLog");
    }

    public void doInit() {
        // Copies the flag out of configHT now, because makeLayout only reads the stored field.
        setSequenceActivated(this.configHT);
    }

    protected void finalize() {
        closeObject();
    }

    /**
     * Public close method.
     *
     * Removes all components from the panel
     */
    public void close() {
        closeObject();
    }

    /**
     * Private close method that is used from finalize and close.
     *
     */
    private void closeObject() {
        // Shared by close and finalize, so it can run twice; a second pass only repeats the hide,
        // the removals and the null assignments.
        setVisible(false);
        removeAll();

        errorLog = null;
        infoLog = null;
        removeAll();

        playButton = null;
        replayButton = null;
        sequenceButton = null;
        actionListener = null;

        codeBase = null;
        configHT = null;
        configUIHT = null;

        headLabel = null;
        mainFrame = null;
        waterStampImage = null;
    }

    /**
     * Starts true, so a panel laid out without doInit shows and enables the sequence button.
     */
    private boolean sequenceActivated = true;
    public JButton sequenceButton;

    /**
     * Only a StartInfo_SessionSequence value of "true", in any case, turns it on. A null map, a
     * missing key or a non-string value leaves it false with no log entry.
     */
    public void setSequenceActivated(Hashtable ht) {
        // Cleared before the lookup so that any exception from the map or the cast leaves it off.
        this.sequenceActivated = false;
        try {
            String sequence = (String) ht.get("StartInfo_SessionSequence");
            if (sequence.equalsIgnoreCase("True"))
                this.sequenceActivated = true;
        }
        catch (Exception e) {
        }
    }

    /**
     * Layout the session panel.
     */
    public void makeLayout() {
        // With a null layout manager, children are positioned only by updateLayout's setBounds
        // calls.
        setLayout(null);

        try {
            // A badly formed colour goes to the first catch; a missing map, key or non-string
            // value goes to the second. Either way the default background stays.
            setBackground(Color.decode((String) configUIHT.get("MainBackGroundColor")));
        }
        catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
        }
        catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
        }

        try {
            headLabel = new JLabel(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectPlayOrReplayPanel_HeadLabel"), JLabel.CENTER);
            add(headLabel);
        }
        catch (Exception e) {
            errorLog.warning("Unable to create headLabel");
        }

        playButton = new JButton(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectPlayOrReplayPanel_PlayButton"));
        playButton.setForeground(Color.black);
        // Buttons copy whichever background the panel ended up with: the configured one, or the
        // default if decoding failed.
        playButton.setBackground(getBackground());
        playButton.setEnabled(true);
        playButton.setVisible(true);
        playButton.addActionListener(this.actionListener);
        add(playButton);

        replayButton = new JButton(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectPlayOrReplayPanel_ReplayButton"));
        replayButton.setForeground(Color.black);
        replayButton.setBackground(getBackground());
        replayButton.setEnabled(true);
        replayButton.setVisible(true);
        replayButton.addActionListener(this.actionListener);
        add(replayButton);

        loadButton = new JButton(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectPlayOrReplayPanel_LoadButton"));
        loadButton.setForeground(Color.black);
        loadButton.setBackground(getBackground());
        loadButton.setEnabled(true);
        loadButton.setVisible(true);
        loadButton.addActionListener(this.actionListener);
        add(loadButton);

        sequenceButton = new JButton(this.env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.client.gate.GateMgr","SelectPlayOrReplayPanel_SequenceButton"));
        sequenceButton.setForeground(Color.black);
        sequenceButton.setBackground(getBackground());
        // The flag controls both state and visibility, so with sequences off the button is neither
        // shown nor clickable.
        sequenceButton.setEnabled(sequenceActivated);
        sequenceButton.setVisible(sequenceActivated);
        sequenceButton.addActionListener(this.actionListener);
        add(sequenceButton);

        URLTools urlTool = new URLTools();
        try {
            // Joined as plain text, so codeBase must end in "/". If it fails, waterStampImage
            // stays null and no stamp is drawn.
            waterStampImage = urlTool.getImage(codeBase + "pic/WaterStamp.gif", this);
        }
        catch (MalformedURLException e) {
            errorLog.warning("Unable to load water stamp image, java.net.MalformedURLException: url='" + this.codeBase + "pic/WaterStamp.gif" + "'");
        }

        updateLayout();
    }

    private int buttonHorizontalGap = 10;
    private int labelButtonVerticalGap = 20;
    private Image waterStampImage;

    public void updateLayout() {
        // Set layout for the different components

        int headLabelXpos = (getSize().width - headLabel.getPreferredSize().width) / 2;
        // Centres the whole block vertically: heading, button row and sequence button plus two
        // gaps. Height 600, label 20, buttons 30 and 30, gaps 40 gives (600-20-30-30-40)/2 = 240,
        // so the block ends at 360. The sequence button's height counts even when it is hidden.
        int headLabelYpos = (getSize().height - headLabel.getPreferredSize().height - playButton.getPreferredSize().height - sequenceButton.getPreferredSize().height - (labelButtonVerticalGap * 2)) / 2;
        // Row width includes two gaps: width 800 with buttons 100, 90 and 110 gives
        // (800-100-110-10-90-10)/2 = 240.
        int firstButtonsXpos = (getSize().width - playButton.getPreferredSize().width - replayButton.getPreferredSize().width - buttonHorizontalGap - loadButton.getPreferredSize().width - buttonHorizontalGap) / 2;

        headLabel.setBounds(headLabelXpos, headLabelYpos, headLabel.getPreferredSize().width, headLabel.getPreferredSize().height);

        playButton.setBounds(firstButtonsXpos, headLabelYpos + headLabel.getPreferredSize().height + labelButtonVerticalGap, playButton.getPreferredSize().width, playButton.getPreferredSize().height);

        // The row order is play, load, replay. Each x comes from the bounds of the button just
        // set, so this order of calls must hold.
        loadButton.setBounds((int) playButton.getLocation().getX() + playButton.getSize().width + buttonHorizontalGap, headLabelYpos + headLabel.getPreferredSize().height + labelButtonVerticalGap, loadButton.getPreferredSize().width, loadButton.getPreferredSize().height);


        replayButton.setBounds((int) loadButton.getLocation().getX() + loadButton.getSize().width + buttonHorizontalGap, headLabelYpos + headLabel.getPreferredSize().height + labelButtonVerticalGap, replayButton.getPreferredSize().width, replayButton.getPreferredSize().height);

        // Centred on its own rather than with the row, one gap below the play button's bottom
        // edge.
        sequenceButton.setBounds((getSize().width - sequenceButton.getPreferredSize().width) / 2, (int) playButton.getLocation().getY() + playButton.getPreferredSize().height + labelButtonVerticalGap, sequenceButton.getPreferredSize().width, sequenceButton.getPreferredSize().height);

        invalidate();
        mainFrame.syncNativeScreen();
    }


    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Relaying out on each repaint keeps the block centred after a resize.
        updateLayout();
        drawWaterStamp(g);
    }

    /**
     * Draws the waterStamp image in all four corners.
     *
     * @param g Graphics instance
     */
    private void drawWaterStamp(Graphics g) {
        int hor = 25;
        int ver = 20;

        // If the image failed to load, waterStampImage is null and no stamp is drawn.
        if (waterStampImage == null) {
            return;
        }
        // Each corner is inset 25 px from the sides and 20 px from the top or bottom edge.
        g.drawImage(waterStampImage, hor, ver, this);
        g.drawImage(waterStampImage, this.getWidth() - waterStampImage.getWidth(this) - hor, this.getHeight() - waterStampImage.getHeight(this) - ver, this);
        g.drawImage(waterStampImage, hor, this.getHeight() - waterStampImage.getHeight(this) - ver, this);
        g.drawImage(waterStampImage, this.getWidth() - waterStampImage.getWidth(this) - hor, ver, this);
    }

}
