/*
 * Shows stored diary notes one at a time in a read-only text area, with Previous and Next buttons
 * that step through them by number and a button that copies the shown text into a DiaryEditPanel.
 * Dependencies and config tables come in through setters. Then doInit creates the XML helper, and
 * layoutMake reads colors, font, localized labels and the panel size and builds the components;
 * most other methods assume both have run. Button presses act only while the ClientTimer reports
 * time running, and each note viewed or copied is written to the session log. currentDiaryNr,
 * maxDiaryNr and isEnabled together decide which navigation buttons are enabled.
 */
package com.belsanex.c3fire.ui.diary;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.diary.DiaryData;
import com.belsanex.c3fire.global.diary.DiaryDataStorage;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.ui.mail.MailSendPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.xml.XMLTool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DiaryViewPanel extends JPanel implements ActionListener {

    /**
     * Both loggers are looked up by name in the constructor, so every instance shares the same
     * "InfoLog" and "ErrorLog" loggers.
     */
    private Logger infoLog;
    private Logger errorLog;

    private Environment env;

    public void setEnv(Environment env) {
        this.env = env;
    }

    /**
     * Source of the MainFontName, MainFontSize and Main*Color entries that layoutMake reads; it
     * must be set before layoutMake runs.
     */
    private Hashtable configUIHT;

    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }

    private DiaryMgr diaryMgr;

    public void setDiaryMgr(DiaryMgr diaryMgr) {
        this.diaryMgr = diaryMgr;
    }

    public DiaryMgr getDiaryMgr() {
        return diaryMgr;
    }

    public MailSendPanel mailSendPanel = null;
    public ClientTimer timer;
    public RoleData roleData;
    private SessionLogInterface sessionLog;
    public DiaryEditPanel diaryEditPanel;


    public void setMailSendPanel(MailSendPanel mailSendPanel) {
        this.mailSendPanel = mailSendPanel;
    }

    public void setTimer(ClientTimer timer) {
        this.timer = timer;
    }

    public void setRoleData(RoleData roleData) {
        this.roleData = roleData;
    }

    public void setSessionLog(SessionLogInterface sessionLog) {
        this.sessionLog = sessionLog;
    }

    /**
     * Passing a non-null panel makes the copy button follow the last isEnabled value, while
     * passing null leaves the button as it was. With a non-null panel it needs layoutMake to have
     * created copyToEditButton first.
     */
    public void setDiaryEditPanel(DiaryEditPanel diaryEditPanel) {
        this.diaryEditPanel = diaryEditPanel;
        if (diaryEditPanel != null) {
            copyToEditButton.setEnabled(isEnabled);
        }
    }


    /**
     * Supplies notes by their 1-based number through getNote, for navigation and for the copy log
     * entry.
     */
    private DiaryDataStorage diaryDataStorage;


    public void setDiaryDataStorage(DiaryDataStorage diaryDataStorage) {
        this.diaryDataStorage = diaryDataStorage;
    }


    /**
     * Read only inside layoutMake, so setLineWrap has to be called before layoutMake for the text
     * area to use it.
     */
    private boolean lineWrap = false;

    public void setLineWrap(boolean lineWrap) {
        this.lineWrap = lineWrap;
    }

    public boolean getLineWrap() {
        return lineWrap;
    }


    /**
     * Placeholder texts that fill the info and mail labels when layoutMake builds them, before any
     * note has been shown.
     */
    private String creatorSt = "    ";
    private String timeDBSt = "00:00:00";
    private String fromSt = "..";
    private String toSt = ".. .. ..";
    private String timeMailSt = "00:00:00";
    /**
     * currentDiaryNr is the 1-based number of the note on display. Zero means no note has been
     * shown yet.
     */
    public int currentDiaryNr;
    /**
     * Number of the last note; Next stays enabled while currentDiaryNr is below it. It starts at
     * 0, and the size label shows this value in parentheses.
     */
    private int maxDiaryNr;

    /**
     * Calling this enables Next according to isEnabled alone, without comparing against
     * currentDiaryNr. It also requires layoutMake to have run first.
     */
    public void setMaxDiaryNr(int maxDiaryNr) {
        this.maxDiaryNr = maxDiaryNr;
        nextButton.setEnabled(isEnabled);
    }

    /**
     * Created by doInit; both log methods dereference it, so doInit must run before any note is
     * viewed or copied.
     */
    private XMLTool xmlTool = null;


    public DiaryViewPanel() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }


    public void doInit() {
        xmlTool = new XMLTool();
    }


    /**
     * Runs the same cleanup as dispose when the object is collected, so the cleanup must tolerate
     * fields that are already null.
     */
    protected void finalize() {
        disposeAllCreatedObjects();
        disposeAllGivenObjects();
    }

    /**
     * Hides the panel, removes its children and nulls every held reference. After this the buttons
     * and timer are null, so setEnabled and actionPerformed can no longer be used on this
     * instance.
     */
    public void dispose() {
        disposeAllCreatedObjects();
        disposeAllGivenObjects();
    }


    private void disposeAllGivenObjects() {
        mailSendPanel = null;
        roleData = null;
        timer = null;
        configUIHT = null;
        diaryDataStorage = null;
        diaryMgr = null;
        diaryViewPanelSize = null;
        mailTextArea = null;
        sessionLog = null;
        infoLog = null;
        errorLog = null;
    }

    /**
     * removeAll detaches the child panels from this container before the button and label fields
     * are cleared.
     */
    private void disposeAllCreatedObjects() {
        setVisible(false);
        removeAll();
        diaryEditPanel = null;
        fontMetrics = null;
        mainBackGroundColor = null;
        mainFont = null;
        mainForeGroundColor = null;
        mainPanelLineLightColor = null;
        mainPanelLineShadowColor = null;
        mainPanelLineTextColor = null;
        panelLabelSt = null;
        copyToEditButton = null;
        copyToMailButton = null;
        creatorLabelSt = null;
        fromLabelSt = null;
        nextButton = null;
        nrLabelSt = null;
        previousButton = null;
        sizeLabel = null;
        timeLabelSt = null;
        toLabelSt = null;
        buttonPanel = null;
        creatorSt = null;
        fontMetrics = null;
        fromSt = null;
        infoLabel = null;
        mailLabel = null;
        timeDBSt = null;
        timeMailSt = null;
    }


    /**
     * Last value passed to setEnabled, kept so that setDiaryEditPanel and setMaxDiaryNr can apply
     * it later to buttons they touch.
     */
    private boolean isEnabled;

    /**
     * Overrides the component method without calling super, so only the buttons change and the
     * panel's own enabled flag does not. Example: with currentDiaryNr 3 and maxDiaryNr 5, both
     * navigation buttons follow isEnabled. With currentDiaryNr 0 and maxDiaryNr 0, Previous and
     * Next are both disabled whatever isEnabled is.
     */
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
        if (diaryEditPanel != null) {
            copyToEditButton.setEnabled(isEnabled);
        } else {
            copyToEditButton.setEnabled(false);
        }
        // Previous is only possible from note 2 upward; 0 (nothing shown) and 1 both disable it.
        if (currentDiaryNr <= 1) {
            previousButton.setEnabled(false);
        } else {
            previousButton.setEnabled(isEnabled);
        }
        // Equality means the last note is on display, or, at 0 and 0, that there are no notes.
        if (maxDiaryNr == currentDiaryNr) {
            nextButton.setEnabled(false);
        } else {
            nextButton.setEnabled(isEnabled);
        }
    }



    private Font mainFont = null;
    private Color mainBackGroundColor;
    private Color mainForeGroundColor;
    private Color mainPanelLineLightColor;
    private Color mainPanelLineShadowColor;
    private Color mainPanelLineTextColor;


    private void setMainFont(Hashtable configUIHT) {
        try {
            // A missing name or a non-numeric size throws and leaves mainFont null, and layoutMake
            // then keeps the default component font.
            mainFont = new Font((String)configUIHT.get("MainFontName"),
                    Font.PLAIN,
                    new Integer((String)configUIHT.get("MainFontSize")).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
        }
    }

    private void setMainBackGroundColor(Hashtable configUIHT) {
        try {
            // Color.decode accepts values such as "#FFFFFF" or "0xFFFFFF". A bad format lands in
            // the first catch and any other failure in the second; either way the field keeps its
            // previous value, null on the first run.
            mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
        }
    }

    private void setMainForeGroundColor(Hashtable configUIHT) {
        try {
          mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
        } catch (Exception e) {
          errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
        }
    }

    private void setMainPanelLineLightColor(Hashtable configUIHT) {
        try {
          mainPanelLineLightColor = Color.decode((String)configUIHT.get("MainPanelLineLightColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainPanelLineLightColor' in user interface config file.");
        } catch (Exception e) {
          errorLog.severe("Unable to get variable 'MainPanelLineLightColor' in user interface config file.");
        }
    }

    private void setMainPanelLineShadowColor(Hashtable configUIHT) {
        try {
          mainPanelLineShadowColor = Color.decode((String)configUIHT.get("MainPanelLineShadowColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainPanelLineShadowColor' in user interface config file.");
        } catch (Exception e) {
          errorLog.severe("Unable to get variable 'MainPanelLineShadowColor' in user interface config file.");
        }
    }



    private void setMainPanelLineTextColor(Hashtable configUIHT) {
        try {
          mainPanelLineTextColor = Color.decode((String)configUIHT.get("MainPanelLineTextColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainPanelLineTextColor' in user interface config file.");
        } catch (Exception e) {
          errorLog.severe("Unable to get variable 'MainPanelLineTextColor' in user interface config file.");
        }
    }


    private String panelLabelSt = "";

    private void setPanelLabelSt() {
        try {
            // Each localized label setter leaves its field at "" (or its earlier value) when the
            // lookup fails and logs only a warning.
            panelLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryViewPanel", "PanelLabel");
        } catch (Exception e) {
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.diary.DiaryViewPanel-PanelLabel' in user interface config file.");
        }
    }


    public String timeLabelSt = "";

    private void setTimeLabelSt() {
        try {
            timeLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryViewPanel", "TimeLabel");
        } catch (Exception e) {
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.diary.DiaryViewPanel-TimeLabel' in user interface config file.");
        }
    }

    public String toLabelSt = "";

    private void setToLabelSt() {
        try {
            toLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryViewPanel", "ToLabel");
        } catch (Exception e) {
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.diary.DiaryViewPanel-ToLabel' in user interface config file.");
        }
    }

    public String fromLabelSt = "";

    private void setFromLabelSt() {
        try {
            fromLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryViewPanel", "FromLabel");
        } catch (Exception e) {
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.diary.DiaryViewPanel-FromLabel' in user interface config file.");
        }
    }

    public String creatorLabelSt = "";

    private void setCreatorLabelSt() {
        try {
            creatorLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryViewPanel", "CreatorLabel");
        } catch (Exception e) {
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.diary.DiaryViewPanel-CreatorLabel' in user interface config file.");
        }
    }

    public String nrLabelSt = "";

    private FontMetrics fontMetrics;

    public JButton nextButton;
    public JButton previousButton;
    public JButton copyToEditButton;
    public JButton copyToMailButton;
    private JTextArea mailTextArea;
    private JScrollPane mailTextAreaScrollPanel;
    private JLabel infoLabel;
    public JLabel sizeLabel;
    private JLabel mailLabel;


    private void setNrLabelSt() {
        try {
            nrLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryViewPanel", "NrLabel");
        } catch (Exception e) {
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.diary.DiaryViewPanel-NrLabel' in user interface config file.");
        }
    }



    private int labelSizeX = 0;
    private int labelSizeY = 0;
    private int spaceSize = 0;
    private Dimension diaryViewPanelSize = new Dimension(0,0);
    private JPanel buttonPanel;
    private ConfigCheckInterface configCheckOutput;

    /**
     * Reads from the role's layout table, not from configUIHT. The value must be "width,height".
     * Example: "400,300" gives separatorPos 3, width "400" and height "300", so the size is 400 x
     * 300.
     */
    private void setDiaryViewPanelSize(Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        String sizeSt = "";
        try {
          // The key is upper-cased before the lookup, so the table is expected to hold upper-case
          // keys.
          sizeSt = (String)configUIHT.get("DiaryDiaryViewPanelSize".toUpperCase());
          int separatorPos = sizeSt.indexOf(",");
          locationX = sizeSt.substring(0, separatorPos);
          locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
          diaryViewPanelSize = new Dimension(new Integer(locationX).intValue(), new Integer(locationY).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'DiaryDiaryViewPanelSize', sizeX='" + locationX + "', sizeY='" + locationY + "'");
        }
        // A zero width or height, whether parsed or left over from a failure, is reported to
        // configCheckOutput, which must therefore be set before layoutMake.
        if ((diaryViewPanelSize.width == 0) || (diaryViewPanelSize.height == 0)) {
            String st = "Error while parsing attribute Diary DiaryViewPanelSize in some UserInterfaceLayout.\r\n" +
                    "<UserInterfaceLayout>\r\n" +
                    "    <Layout ...\r\n" +
                    "        <Object Name = \"Diary\" ...\r\n" +
                    "            DiaryViewPanelSize = \"" +
                    sizeSt + "\"\r\n";
            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Needs env, configUIHT, roleData and configCheckOutput set beforehand. Colors, font and label
     * texts are loaded first because the components below are created with them.
     */
    public void layoutMake() {
        setMainBackGroundColor(configUIHT);
        setMainForeGroundColor(configUIHT);
        setMainPanelLineLightColor(configUIHT);
        setMainPanelLineShadowColor(configUIHT);
        setMainPanelLineTextColor(configUIHT);
        setMainFont(configUIHT);
        setTimeLabelSt();
        setToLabelSt();
        setFromLabelSt();
        setCreatorLabelSt();
        setNrLabelSt();
        setPanelLabelSt();
        setDiaryViewPanelSize(roleData.getUserInterfaceLayoutHT());
        setBackground(mainBackGroundColor);
        setForeground(mainForeGroundColor);
        if (mainFont != null) {
            setFont(mainFont);
        }
        // Measured after the optional font change, so the sizes used by drawWindow match the font
        // actually in use.
        fontMetrics = getFontMetrics(getFont());
        setLayout(new BorderLayout());
        // The title is padded with a space on each side, and an inner 4-pixel empty border keeps
        // the contents off the titled frame.
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + panelLabelSt + " "), BorderFactory.createEmptyBorder(4, 4, 4, 4)));
        setSize(diaryViewPanelSize);

        // Example: a font height of 15 gives labelSizeY 15*2/3 = 10 and spaceSize 10*2/3 = 6 with
        // integer division.
        labelSizeX = fontMetrics.stringWidth("W");
        labelSizeY = fontMetrics.getHeight() * 2 / 3;
        spaceSize = labelSizeY * 2 / 3;
        infoLabel = new JLabel(timeLabelSt+ ": " + timeDBSt + "  " + creatorLabelSt + ": " + creatorSt);
        // This form with nrLabelSt shows only until the first repaint, when paintComponent
        // replaces it with the "current(max)" form.
        sizeLabel = new JLabel(nrLabelSt + ":(" + maxDiaryNr + ")");
        mailLabel = new JLabel(timeLabelSt + " " + timeMailSt + "  " + fromLabelSt + " " + fromSt + "  " + toLabelSt + " " + toSt);

        // Three rows by 36 columns, read-only; notes are shown here and copied from here, not
        // edited.
        mailTextArea = new JTextArea("", 3, 36);
        mailTextArea.setLineWrap(lineWrap);
        mailTextArea.setWrapStyleWord(lineWrap);
        mailTextArea.setEditable(false);
        mailTextAreaScrollPanel = new JScrollPane(mailTextArea);
        mailTextAreaScrollPanel.setBackground(mainBackGroundColor);

        // Each button is built in its own try, so one missing language string only leaves that
        // button null and logs a warning. Every button starts disabled until setEnabled or
        // setMaxDiaryNr runs.
        try {
            nextButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryViewPanel", "NextButton"));
            nextButton.setForeground(mainForeGroundColor);
            nextButton.setBackground(mainBackGroundColor);
            nextButton.setFont(mainFont);
            nextButton.addActionListener(this);
            nextButton.setEnabled(false);
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.diary.DiaryViewPanel-NextButton'.");
        }

        try {
            previousButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryViewPanel", "PreviousButton"));
            previousButton.setForeground(mainForeGroundColor);
            previousButton.setBackground(mainBackGroundColor);
            previousButton.setFont(mainFont);
            previousButton.addActionListener(this);
            previousButton.setEnabled(false);
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.diary.DiaryViewPanel-PreviousButton'.");
        }

        try {
            copyToEditButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryViewPanel", "CopyToEditButton"));
            copyToEditButton.setForeground(mainForeGroundColor);
            copyToEditButton.setBackground(mainBackGroundColor);
            copyToEditButton.setFont(mainFont);
            copyToEditButton.addActionListener(this);
            copyToEditButton.setEnabled(false);
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.diary.DiaryViewPanel-CopyToEditButton'.");
        }

        try {
            copyToMailButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryViewPanel", "CopyToMailButton"));
            copyToMailButton.setForeground(mainForeGroundColor);
            copyToMailButton.setBackground(mainBackGroundColor);
            copyToMailButton.setFont(mainFont);
            copyToMailButton.setEnabled(false);
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.diary.DiaryViewPanel-CopyToMailButton'.");
        }


        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBackground(mainBackGroundColor);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        buttonPanel.add(previousButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(3, 0)));
        buttonPanel.add(nextButton);

        // The copy-to-edit button is only placed in the row when the role shows the diary write
        // window.
        if (roleData.displayDiaryWriteWindow == true) {
            buttonPanel.add(Box.createRigidArea(new Dimension(3, 0)));
            buttonPanel.add(copyToEditButton);
        }

        if (!roleData.displayDiaryWriteWindow){
            if (roleData.displayMailSendWindow == true) {
            }
        }

        // The glue pushes sizeLabel to the right edge, with a 5-pixel gap after it, while
        // infoLabel stays on the left.
        JPanel northPanel = new JPanel();
        northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.X_AXIS));
        northPanel.setBackground(mainBackGroundColor);
        northPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
        northPanel.add(infoLabel);
        northPanel.add(Box.createHorizontalGlue());
        northPanel.add(sizeLabel);
        northPanel.add(Box.createRigidArea(new Dimension(5, 0)));

        // Info row on top, the scrollable text in the middle taking the remaining space, buttons
        // at the bottom.
        add(northPanel, BorderLayout.NORTH);
        add(mailTextAreaScrollPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }



  /**
   * Draws a frame from (x1, y1) to (x2, y2) with light and shadow lines,
   * with the given name as a title in its top edge.
   */
  public void drawWindow(String name,
                         int x1,
                         int y1,
                         int x2,
                         int y2,
                         Color light,
                         Color shadow,
                         Graphics g) {
      // Needs layoutMake to have set fontMetrics, labelSizeY and spaceSize. Example with
      // labelSizeY 10 and spaceSize 6: the top edge runs at y1+5, and its gap spans x1+6 to
      // x1+12+nameWidth. The title starts at x1+9 with its baseline at y1+10, leaving 3 pixels on
      // each side of the text.
      int nameWidth = fontMetrics.stringWidth(name);
      g.setColor(mainPanelLineTextColor);
      g.drawString(name, x1 + (9 * spaceSize / 6), y1 + labelSizeY);
      // Shadow lines are drawn first, then light lines offset one pixel inward or down, which
      // gives each edge a two-tone etched look.
      g.setColor(shadow);
      g.drawLine(x1, y1 + labelSizeY / 2, x1, y2);
      g.drawLine(x2-1, y1 + labelSizeY / 2 + 2, x2-1, y2);
      g.drawLine(x1, y1 + labelSizeY / 2, x1 + spaceSize, y1 + labelSizeY / 2);
      g.drawLine(x1 + (2 * spaceSize) + nameWidth, y1 + labelSizeY / 2, x2, y1 + labelSizeY / 2);
      g.drawLine(x1 + 2, y2 - 1, x2, y2 - 1);
      g.setColor(light);
      g.drawLine(x1 + 1, y1 + labelSizeY / 2 + 1, x1 + 1, y2 - 2);
      g.drawLine(x2, y1 + labelSizeY / 2 + 1, x2, y2 - 1);
      g.drawLine(x1 + 1, y1 + labelSizeY / 2 + 1, x1 + spaceSize, y1 + labelSizeY / 2 + 1);
      g.drawLine(x1 + (2 * spaceSize) + nameWidth, y1 + labelSizeY / 2 + 1, x2 - 2, y1 + labelSizeY / 2 + 1);
      g.drawLine(x1 + 1, y2, x2 - 1, y2);
      // The color is reset to black so later drawing on the same Graphics does not inherit the
      // light color.
      g.setColor(Color.black);
  }

    /**
     * Rewrites the counter on every repaint in the "current(max)" form, for example "3(7)", so it
     * always follows currentDiaryNr and maxDiaryNr.
     */
    public void paintComponent(Graphics g){
        super.paintComponent(g);
        sizeLabel.setText(currentDiaryNr + "(" + maxDiaryNr + ")");
    }


  /**
   * Buttons are told apart by object identity of the event source. Nothing happens while the timer
   * is stopped, so presses then change neither the view nor the log.
   */
  public void actionPerformed(ActionEvent e){
    if (timer.getTimeRunning()){
      // This branch dereferences diaryEditPanel; setEnabled only enables the copy button when that
      // panel is non-null.
      if (e.getSource() == copyToEditButton){
        // This copies the displayed text, which already has '_' and '|' converted. The log entry,
        // by contrast, records the stored note text for currentDiaryNr.
        diaryEditPanel.mailTextArea.setText(mailTextArea.getText());
        logCopyToEditButton(diaryDataStorage.getNote(currentDiaryNr));
      }
      else if (e.getSource() == nextButton){
        if (currentDiaryNr < maxDiaryNr ){
          DiaryData mail = null;
          try{
             // Any exception from the storage is swallowed and leaves mail null. The view,
             // currentDiaryNr and the log then stay unchanged, and only the button states below are
             // re-evaluated.
             mail = diaryDataStorage.getNote(currentDiaryNr + 1);
          }
          catch(Exception re){}
          if (mail != null){
              // The number is taken from the returned note's idNr rather than by adding one, so
              // the counter follows what storage reports for that note.
              currentDiaryNr = mail.idNr;
              creatorSt = mail.creator;
              String time = (String)mail.time;
              infoLabel.setText(timeLabelSt + ": " + time + "  " + creatorLabelSt + ": " + creatorSt);
              // Stored text uses '_' for spaces and '|' for line breaks; for example
              // "Hi_there|Bye" is shown as "Hi there" and "Bye" on two lines.
              mailTextArea.setText(mail.text.replace('_',' ').replace('|','\n'));
              sizeLabel.setText(currentDiaryNr + "(" + maxDiaryNr + ")");
              logView(mail);
          }
          // Previous becomes available as soon as the view has moved past note 1. Next is disabled
          // once the last note is shown, at which point currentDiaryNr equals maxDiaryNr.
          if (currentDiaryNr > 1){
            previousButton.setEnabled(true);
          }
          if (maxDiaryNr == currentDiaryNr){
            nextButton.setEnabled(false);
          }
        }
      }
      else if (e.getSource() == previousButton){
        // Mirror of the Next branch: it fetches note currentDiaryNr-1 and, on success, re-enables
        // Next because the view is no longer on the last note.
        if (currentDiaryNr > 1){

            DiaryData mail = null;
            try{
             mail = diaryDataStorage.getNote(currentDiaryNr-1);
            }
            catch(Exception re){}
            if (mail != null){
              currentDiaryNr = mail.idNr;
              creatorSt = mail.creator;
              String time = (String)mail.time;
              infoLabel.setText(timeLabelSt + ": " + time + "  " + creatorLabelSt + ": " + creatorSt);
              mailTextArea.setText(mail.text.replace('_',' ').replace('|','\n'));
              sizeLabel.setText(currentDiaryNr + "(" + maxDiaryNr + ")");
              logView(mail);
              nextButton.setEnabled(true);
            }
            // Reaching note 1 disables Previous, since there is no note 0 to step back to.
            if (currentDiaryNr == 1){
              previousButton.setEnabled(false);
            }
         }
      }
    }
  }




    /**
     * Records the copied note under session log type "33". The timer, roleData, xmlTool and
     * sessionLog must all be set. The text is passed through the XML helper before logging.
     */
    public void logCopyToEditButton(DiaryData diaryData) {
        HashMap logEvent = new HashMap();
        logEvent.put("Time", timer.timeString);
        logEvent.put("RoleIDNr", new Integer(roleData.idNr));
        logEvent.put("IdNr", new Integer(diaryData.idNr));
        logEvent.put("CreationTime", diaryData.time);
        logEvent.put("Creator", diaryData.creator);
        logEvent.put("Text", xmlTool.fixTextToXMLTextWithFixDoubleFnutt(diaryData.text));
        sessionLog.log(new SessionLogData("33", logEvent));
    }


    /**
     * Same event fields as the copy log entry, under type "32". It is called after each successful
     * Next or Previous step, so every note brought into view gets one entry.
     */
    public void logView(DiaryData diaryData) {
        HashMap logEvent = new HashMap();
        logEvent.put("Time", timer.timeString);
        logEvent.put("RoleIDNr", new Integer(roleData.idNr));
        logEvent.put("IdNr", new Integer(diaryData.idNr));
        logEvent.put("CreationTime", diaryData.time);
        logEvent.put("Creator", diaryData.creator);
        logEvent.put("Text", xmlTool.fixTextToXMLTextWithFixDoubleFnutt(diaryData.text));
        sessionLog.log(new SessionLogData("32", logEvent));
    }


    /**
     * Target for the layout error message that setDiaryViewPanelSize produces when the panel size
     * parses to a zero width or height.
     */
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
        this.configCheckOutput = configCheckOutput;
    }


}
