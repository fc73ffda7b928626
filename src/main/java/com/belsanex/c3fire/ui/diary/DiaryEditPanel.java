/*
 * Lets the role type a diary note and, while the timer reports time running, either queue it as a
 * diary insert message on the role's client connection or copy it into the mail send panel's text
 * area and log that copy as a session event. The setters supply env, configUIHT, roleData, timer,
 * session log and config check output; layoutMake then reads colours, font, label texts and the
 * panel size and builds the text area and buttons. doInit must run before a copy is logged, since
 * it creates the XML helper. Button enabling is kept in isEnabled and applied by both setEnabled
 * and setMailSendPanel, so either call order gives the same button states. dispose and finalize
 * run the same cleanup of created widgets and given references.
 */
package com.belsanex.c3fire.ui.diary;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.diary.DiaryData;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.ui.mail.MailSendPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3tool.xml.XMLTool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * The diary write window: the role types a note and sends it to the
 * server's diary (601). The note can also be copied to the mail send panel.
 * Texts are sent like mails: spaces as '_' and line breaks as '|'.
 */
public class DiaryEditPanel extends JPanel implements ActionListener {

    private Logger infoLog;
    private Logger errorLog;

    private Environment env;

    public void setEnv(Environment env) {
        this.env = env;
    }

    /**
     * User interface settings read by layoutMake for MainFontName, MainFontSize,
     * MainBackGroundColor and MainForeGroundColor; the panel size comes from the role's layout
     * table instead.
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

    /**
     * Target of copy-to-mail; while it is null the copy button stays disabled and a copy press
     * does nothing.
     */
    public MailSendPanel mailSendPanel = null;
    /**
     * Gates all button handling through getTimeRunning and supplies the time string for the copy
     * log entry.
     */
    public ClientTimer timer;
    /**
     * Supplies the creator name, the id numbers, the client connection, the layout table and the
     * displayMailSendWindow flag.
     */
    public RoleData roleData;
    private SessionLogInterface sessionLog;

    /**
     * The copy-to-mail button is usable only while a mail send panel is set.
     */
    public void setMailSendPanel(MailSendPanel mailSendPanel) {
        this.mailSendPanel = mailSendPanel;
        if (copyToMailButton != null) {
            // Uses the stored isEnabled flag, so a panel set after setEnabled(true) enables the
            // button at once; before layoutMake the button is null and only the field is stored.
            copyToMailButton.setEnabled(isEnabled && (mailSendPanel != null));
        }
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
     * Read only in layoutMake, where it sets both line wrap and word wrap style, so it must be set
     * before that call to have any effect.
     */
    private boolean lineWrap = false;

    public void setLineWrap(boolean lineWrap) {
        this.lineWrap = lineWrap;
    }

    public boolean getLineWrap() {
        return lineWrap;
    }

    /**
     * Null until doInit; logCopyToMailButton needs it to escape the logged text.
     */
    private XMLTool xmlTool = null;


    public DiaryEditPanel() {
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }


    /**
     * This creates the XML helper used for logging, and must be called before any logging happens.
     */
    public void doInit() {
        xmlTool = new XMLTool();
    }


    /**
     * Runs the same two cleanup steps as dispose, so after an explicit dispose they run a second
     * time.
     */
    protected void finalize() {
        disposeAllCreatedObjects();
        disposeAllGivenObjects();
    }

    public void dispose() {
        disposeAllCreatedObjects();
        disposeAllGivenObjects();
    }


    /**
     * Clears everything handed in from outside, including the text area, the timer and the
     * loggers, so the panel must receive no button events and do no logging afterwards.
     */
    private void disposeAllGivenObjects() {
        mailSendPanel = null;
        roleData = null;
        timer = null;
        configUIHT = null;
        diaryMgr = null;
        diaryEditPanelSize = null;
        mailTextArea = null;
        sessionLog = null;
        infoLog = null;
        errorLog = null;
    }

    /**
     * Hides and empties the panel first, then drops the buttons, panels and style values that
     * layoutMake created.
     */
    private void disposeAllCreatedObjects() {
        setVisible(false);
        removeAll();
        mainBackGroundColor = null;
        mainFont = null;
        mainForeGroundColor = null;
        panelLabelSt = null;
        sendButton = null;
        copyToMailButton = null;
        buttonPanel = null;
    }


    /**
     * Last value given to setEnabled, false until then; layoutMake also creates both buttons
     * disabled, so they stay off until setEnabled(true) is called.
     */
    private boolean isEnabled;

    /**
     * This overrides JPanel.setEnabled and only changes the buttons. Copy-to-mail needs a
     * mailSendPanel.
     */
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
        if (sendButton != null) {
            sendButton.setEnabled(isEnabled);
        }
        if (copyToMailButton != null) {
            copyToMailButton.setEnabled(isEnabled && (mailSendPanel != null));
        }
    }


    private Font mainFont = null;
    private Color mainBackGroundColor;
    private Color mainForeGroundColor;

    /**
     * Example: name "Dialog" and size "12" give a plain 12-point font; a missing name or
     * non-numeric size leaves mainFont null, and that null then goes to every setFont call in
     * layoutMake.
     */
    private void setMainFont(Hashtable configUIHT) {
        try {
            mainFont = new Font((String)configUIHT.get("MainFontName"),
                    Font.PLAIN,
                    new Integer((String)configUIHT.get("MainFontSize")).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'MainFontName' or 'MainFontSize'.");
        }
    }

    /**
     * Color.decode takes decimal, octal or hex such as "#FFFFFF"; a malformed string takes the
     * first branch, while a missing key gives null, which decode rejects with a
     * NullPointerException caught by the second branch, leaving the colour null.
     */
    private void setMainBackGroundColor(Hashtable configUIHT) {
        try {
            mainBackGroundColor = Color.decode((String)configUIHT.get("MainBackGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainBackGroundColor' in user interface config file.");
        } catch (Exception e) {
            errorLog.severe("Unable to get variable 'MainBackGroundColor' in user interface config file.");
        }
    }

    /**
     * Same parsing and failure branches as the background colour; on any failure the field keeps
     * its previous value.
     */
    private void setMainForeGroundColor(Hashtable configUIHT) {
        try {
          mainForeGroundColor = Color.decode((String)configUIHT.get("MainForeGroundColor"));
        } catch (NumberFormatException e) {
            errorLog.severe("Unable to decode valuepair 'MainForeGroundColor' in user interface config file.");
        } catch (Exception e) {
          errorLog.severe("Unable to get variable 'MainForeGroundColor' in user interface config file.");
        }
    }


    private String panelLabelSt = "";

    /**
     * The border title; it stays the empty string if the lookup fails, so the border is then
     * titled with two spaces.
     */
    private void setPanelLabelSt() {
        try {
            panelLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryEditPanel", "PanelLabel");
        } catch (Exception e) {
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.diary.DiaryEditPanel-PanelLabel' in user interface config file.");
        }
    }


    public JButton sendButton;
    public JButton copyToMailButton;
    public JTextArea mailTextArea;
    private JScrollPane mailTextAreaScrollPanel;

    /**
     * Starts at 0x0, so a failed size parse is still caught by the zero check below.
     */
    private Dimension diaryEditPanelSize = new Dimension(0,0);
    private JPanel buttonPanel;
    /**
     * Must be set through setConfigCheckInterface before layoutMake, since a zero width or height
     * is reported through it.
     */
    private ConfigCheckInterface configCheckOutput;

    /**
     * The value is read under the upper-cased key and must be "width,height", like
     * DiaryDiaryViewPanelSize. A zero width or height is reported through configCheckOutput.
     */
    private void setDiaryEditPanelSize(Hashtable configUIHT) {
        String locationX = "";
        String locationY = "";
        String sizeSt = "";
        try {
          // Example: "300,120" gives separatorPos 3, width "300" and height "120", so
          // Dimension(300,120); a value with no comma makes indexOf return -1, substring throws,
          // and the size keeps its previous value.
          sizeSt = (String)configUIHT.get("DiaryDiaryEditPanelSize".toUpperCase());
          int separatorPos = sizeSt.indexOf(",");
          locationX = sizeSt.substring(0, separatorPos);
          locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
          diaryEditPanelSize = new Dimension(new Integer(locationX).intValue(), new Integer(locationY).intValue());
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'DiaryDiaryEditPanelSize', sizeX='" + locationX + "', sizeY='" + locationY + "'");
        }
        // Also reached after a failed parse, because the size then still holds 0x0 from the field
        // initializer.
        if ((diaryEditPanelSize.width == 0) || (diaryEditPanelSize.height == 0)) {
            String st = "Error while parsing attribute Diary DiaryEditPanelSize in some UserInterfaceLayout.\r\n" +
                    "<UserInterfaceLayout>\r\n" +
                    "    <Layout ...\r\n" +
                    "        <Object Name = \"Diary\" ...\r\n" +
                    "            DiaryEditPanelSize = \"" +
                    sizeSt + "\"\r\n";
            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Builds the whole panel. The env, configUIHT and roleData fields must be set beforehand.
     */
    public void layoutMake() {
        setMainBackGroundColor(configUIHT);
        setMainForeGroundColor(configUIHT);
        setMainFont(configUIHT);
        setPanelLabelSt();
        // The size is read from the role's layout table, not from configUIHT.
        setDiaryEditPanelSize(roleData.getUserInterfaceLayoutHT());
        setBackground(mainBackGroundColor);
        setForeground(mainForeGroundColor);
        setFont(mainFont);
        setLayout(new BorderLayout());
        setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" " + panelLabelSt + " "), BorderFactory.createEmptyBorder(4, 4, 4, 4)));
        setSize(diaryEditPanelSize);

        // Three rows by 36 columns set the area's preferred size inside the scroll pane.
        mailTextArea = new JTextArea("", 3, 36);
        mailTextArea.setLineWrap(lineWrap);
        mailTextArea.setWrapStyleWord(lineWrap);
        mailTextArea.setEditable(true);
        mailTextAreaScrollPanel = new JScrollPane(mailTextArea);
        mailTextAreaScrollPanel.setBackground(mainBackGroundColor);

        try {
            sendButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryEditPanel", "SendButton"));
            sendButton.setForeground(mainForeGroundColor);
            sendButton.setBackground(mainBackGroundColor);
            sendButton.setFont(mainFont);
            sendButton.addActionListener(this);
            // Sending starts disabled; setEnabled(true) turns it on once input is allowed.
            sendButton.setEnabled(false);
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.diary.DiaryEditPanel-SendButton'.");
        }

        try {
            copyToMailButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.diary.DiaryEditPanel", "CopyToMailButton"));
            copyToMailButton.setForeground(mainForeGroundColor);
            copyToMailButton.setBackground(mainBackGroundColor);
            copyToMailButton.setFont(mainFont);
            copyToMailButton.addActionListener(this);
            copyToMailButton.setEnabled(false);
        } catch (Exception e) {
            errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.diary.DiaryEditPanel-CopyToMailButton'.");
        }

        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBackground(mainBackGroundColor);
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
        buttonPanel.add(sendButton);

        // The copy-to-mail button is only placed in the layout when the role shows the mail
        // send window.
        if (roleData.displayMailSendWindow == true) {
            // A three-pixel gap separates the two buttons.
            buttonPanel.add(Box.createRigidArea(new Dimension(3, 0)));
            buttonPanel.add(copyToMailButton);
        }

        add(mailTextAreaScrollPanel, BorderLayout.CENTER);
        add(buttonPanel, BorderLayout.SOUTH);
    }


  /**
   * Button presses are ignored while the timer reports that time is not running.
   */
  public void actionPerformed(ActionEvent e){
    if (timer.getTimeRunning()){
      if (e.getSource() == sendButton){
        String text = mailTextArea.getText();
        // Blank or whitespace-only text sends nothing and leaves the area as it is.
        if (text.trim().length() > 0) {
          // Example: "a b" followed by a line break and "c" is sent as "a_b|c"; the area is
          // cleared right after the call returns.
          sendMessageDiaryInsert(text.replace(' ','_').replace('\n','|'));
          mailTextArea.setText("");
        }
      }
      else if (e.getSource() == copyToMailButton){
        if (mailSendPanel != null) {
          // The mail area gets the raw text; only the session log receives the encoded form.
          mailSendPanel.mailTextArea.setText(mailTextArea.getText());
          logCopyToMailButton(mailTextArea.getText().replace(' ','_').replace('\n','|'));
        }
      }
    }
  }


    /**
     * Sends the note to the server's diary (601, module 7). The server sets its time and
     * number and sends it back to every role with a diary read window (602).
     */
    public void sendMessageDiaryInsert(String text) {
        try {
            // Failures are only logged, so the caller still clears the text area even when
            // queueing fails.
            DiaryData diaryData = new DiaryData();
            diaryData.creator = roleData.idName;
            diaryData.text = text;
            Hashtable messageHT = new Hashtable(20);
            messageHT.put("DiaryData", diaryData);
            // The message goes from the client's id number to the server id through the
            // connection's send queue, carrying only the DiaryData entry.
            roleData.clientData.getConnection().putMessageInSendQueueHT(new Message(roleData.clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleDiary, MessageInfo.DiaryInsert, messageHT));
        } catch (Exception e) {
            errorLog.warning("Error : " + e.toString());
        }
    }


    /**
     * This is logged as session event "34" when the note is copied to the mail send panel.
     */
    public void logCopyToMailButton(String text) {
        HashMap logEvent = new HashMap();
        // The entry records the timer's current time string, the role's id number and the
        // XML-escaped encoded text.
        logEvent.put("Time", timer.timeString);
        logEvent.put("RoleIDNr", new Integer(roleData.idNr));
        logEvent.put("Text", xmlTool.fixTextToXMLTextWithFixDoubleFnutt(text));
        sessionLog.log(new SessionLogData("34", logEvent));
    }


    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
        this.configCheckOutput = configCheckOutput;
    }

}
