package com.belsanex.c3fire.ui.mail;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.mail.MailData;
import com.belsanex.c3fire.global.mail.MailDataQueue;
import com.belsanex.c3fire.global.mail.MailTool;
import com.belsanex.c3tool.net.message.MessageInfo;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionLog.SessionLogData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3fire.ui.diary.DiaryEditPanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.net.message.Message;
import com.belsanex.c3tool.xml.XMLTool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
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
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;


public class MailReceivePanel extends JPanel implements ActionListener
{

    
    boolean alfa05 = false;
    
    private Logger infoLog;
    private Logger errorLog;
    private Environment env;
    public void setEnv(Environment env) {this.env = env;};
    
    private boolean readMailDuringPause = false;
    public void    setReadMailDuringPause(boolean readMailDuringPause){this.readMailDuringPause = readMailDuringPause;}
    public boolean getReadMailDuringPause(){return  readMailDuringPause;}
    
    private  boolean lineWrap = false;
    public void    setLineWrap(boolean lineWrap){this.lineWrap = lineWrap;}
    public boolean getLineWrap(){return  lineWrap;}
    
    private  boolean receiveAppend = false;
    public void    setReceiveAppend(boolean receiveAppend){this.receiveAppend = receiveAppend;}
    public boolean getReceiveAppend(){return  receiveAppend;}

    private MailTool mailTool = null;
    public void setMailTool(MailTool mailTool) {this.mailTool = mailTool;}
    public MailTool getMailTool(){return mailTool;}
    
    private Color    unReadMailBackgroundColor           = Color.WHITE;

    public ClientTimer timer;

    public RoleData roleData;

    public void setUnReadMailBackgroundColor(Color unReadMailBackgroundColor){this.unReadMailBackgroundColor           = unReadMailBackgroundColor;};
    public Color getUnReadMailBackgroundColor()                             {return unReadMailBackgroundColor;};
    public void setTimer(ClientTimer timer)                                 {this.timer = timer;};
    public void setRoleData(RoleData roleData)                              {this.roleData = roleData;};

    private SessionLogInterface sessionLog;
    public void setSessionLog(SessionLogInterface sessionLog){this.sessionLog = sessionLog;};
    public MailSendPanel  mailSendPanel  = null;
    public DiaryEditPanel diaryEditPanel;
    public void setMailSendPanel(MailSendPanel mailSendPanel)           {this.mailSendPanel = mailSendPanel;};
    public void setDiaryEditPanel(DiaryEditPanel diaryEditPanel)        {this.diaryEditPanel = diaryEditPanel;};

    private XMLTool xmltool = null;

    /**
     * The blank placeholders give the info label some width before the first mail arrives.
     * insertNewMail replaces them.
     */
    private String fromSt = "         ";
    private String toSt   = "            ";  
    private String timeSt = "                ";
    public MailReceivePanel(){
        infoLog  = Logger.getLogger("InfoLog"); 
        errorLog = Logger.getLogger("ErrorLog");
    }
    
    public void doInit(){
        xmltool = new XMLTool();
    }
    
    /**
     * Runs the same teardown as dispose, so collection repeats it even if dispose was already
     * called.
     */
    protected void finalize(){
        disposeAllCreatedObjects();
        disposeAllGivenObjects();
    }
    
    /**
     * Hides the panel, removes its children and nulls its references. The panel cannot be used
     * again afterwards, because layout and event handling dereference these fields.
     */
    public void dispose(){
        disposeAllCreatedObjects();
        disposeAllGivenObjects();
    }
    private void disposeAllGivenObjects(){
        roleData          = null;
        timer             = null;
        sessionLog        = null;
        mailDataQueue     = null;
        infoLog           = null;
        errorLog          = null;
    }
    /**
     * This also clears mailSendPanel and diaryEditPanel even though they are supplied from
     * outside, so both must be set again before reuse.
     */
    private void disposeAllCreatedObjects(){

        setVisible(false);
        removeAll();

        fontMetrics           = null;
        panelLabelSt         = null;
        mailSendPanel        = null;
        copyToDiaryButton     = null;
        copyToMailButton     = null;
        diaryEditPanel        = null;
        fromLabelSt          = null;
        nextButton           = null;
        sizeLabel            = null;
        timeLabelSt          = null;
        toLabelSt            = null;

        buttonPanel           = null;
        fromSt               = null;
        infoLabel            = null;
        mailReceivePanelSize  = null;
        mailTextArea         = null;
        timeSt               = null;
        toSt                 = null;
    }
    private boolean isEnabled = false;
    /**
     * This overrides the component's setEnabled and drives the buttons directly. It must only be
     * called after layoutMake, since it dereferences the buttons without null checks.
     */
    public void setEnabled(boolean isEnabled) {
        this.isEnabled = isEnabled;
        copyToMailButton.setEnabled(isEnabled); 
        // Next is enabled only while there is unread mail. The readMailDuringPause check comes
        // last, so it overrides both branches and keeps Next enabled even when the count is zero.
        if(nrOfUnReadmail == 0){
            nextButton.setEnabled(false);
        }
        else {
            nextButton.setEnabled(isEnabled); 
        }
        // Without a diary panel the copy-to-diary button stays disabled whatever isEnabled says.
        if(diaryEditPanel == null){
            copyToDiaryButton.setEnabled(false);    
        }
        else {
            copyToDiaryButton.setEnabled(isEnabled);    
        }
        if(readMailDuringPause) nextButton.setEnabled(true);
    }
    private String panelLabelSt      = "";
    private void parsePanelLabelSt(){
        try{
            panelLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailReceivePanel", "PanelLabel");
        }
        catch(Exception e){
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.mail.MailReceivePanel-PanelLabel' in user interface config file.");
        }
    }
    
    public String timeLabelSt           = "";
    private void parseTimeLabelSt(){
        try{
            timeLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailReceivePanel", "TimeLabel");
        }
        catch(Exception e){
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.mail.MailReceivePanel-TimeLabel' in user interface config file.");
        }
    }

    public String toLabelSt             = "";
    private void parseToLabelSt(){
        try{
            toLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailReceivePanel", "ToLabel");
        }
        catch(Exception e){
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.mail.MailReceivePanel-ToLabel' in user interface config file.");
        }
    }
    public String fromLabelSt    = "";
    private MailDataQueue   mailDataQueue;
    private JLabel          infoLabel;
    public  JLabel          sizeLabel;
    public  JButton         nextButton;
    public  JButton         copyToMailButton;
    public  JButton         copyToDiaryButton;
    private JTextArea       mailTextArea;
    private JScrollPane     mailTextAreaScrollPanel;
    JScrollBar mailTextAreaVerticalScrollBar;
    private void parseFromLabelSt(){
        try{
            fromLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailReceivePanel", "FromLabel");
        }
        catch(Exception e){
            errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.mail.MailReceivePanel-FromLabel' in user interface config file.");
        }
    }

    public void setMailDataQueue(MailDataQueue mailDataQueue) {this.mailDataQueue = mailDataQueue;}

    private int labelSizeX                      = 0;
    private int labelSizeY                      = 0;
    private int spaceSize                       = 0;
    private FontMetrics fontMetrics;
    private Dimension mailReceivePanelSize      = new Dimension(0, 0);
    private void parseMailReceivePanelSize(Hashtable configUIHT){
        String locationX = "";   
        String locationY = "";   
        String sizeSt    = "";    
        try{
            // The configuration keys are looked up in upper case. The value has the form
            // "width,height", so "400,250" gives Dimension(400, 250). A missing key, a missing
            // comma or a non-numeric part is swallowed and leaves the previous size.
            sizeSt = (String) configUIHT.get("MailMailReceivePanelSize".toUpperCase());
            int separatorPos = sizeSt.indexOf(",");
            locationX = sizeSt.substring(0, separatorPos);
            locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
            mailReceivePanelSize   = new Dimension(new Integer(locationX).intValue(), new Integer(locationY).intValue());
        }
        catch(Exception e){}
        // A zero width or height is treated as a configuration error and reported through
        // configCheckOutput, which must have been set beforehand.
        if(mailReceivePanelSize.width == 0 || mailReceivePanelSize.height == 0){
            String st = "Error while parsing attribute Mail MailReceivePanelSize in some UserInterfaceLayout.\r\n"+
                        "<UserInterfaceLayout>\r\n"+
                        "    <Layout ...\r\n"+
                        "        <Object Name = \"Mail\" ...\r\n"+
                        "            MailReceivePanelSize = \""+sizeSt+"\"\r\n";
            configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
        }
    }
    private JPanel       buttonPanel;
    
    /**
     * Builds the whole panel from configuration. env and roleData must be set first. Any exception
     * is caught with a single warning, so a failure partway leaves the panel partly built. doInit
     * must also have run, because the logging methods use xmltool.
     */
    public void layoutMake(){
        try{
            parseTimeLabelSt();
            parseToLabelSt();
            parseFromLabelSt();
            parsePanelLabelSt();
            parseMailReceivePanelSize(roleData.getUserInterfaceLayoutHT());
            parseShowTo(roleData.getUserInterfaceLayoutHT());
            setBackground(env.getUIEnv().globalColorBackground);
            setForeground(env.getUIEnv().globalColorForeground);
            setFont(env.getUIEnv().globalFont);

            fontMetrics = getFontMetrics(env.getUIEnv().globalFont);
                        
            setSize(mailReceivePanelSize);

            // The title text comes from the configured PanelLabel, padded with one space on each
            // side. The inner empty border adds 4 pixels on the left, bottom and right.
            if (!alfa05){
                setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" "+panelLabelSt+" "),BorderFactory.createEmptyBorder(0, 4, 4, 4)));
            }else{
            setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" In "),BorderFactory.createEmptyBorder(0, 0, 0, 0)));    
            }
            setLayout(new BorderLayout());
            
            // These come from the global font with integer arithmetic. For a font height of 15,
            // labelSizeY is 15*2/3 = 10 and spaceSize is 10*2/3 = 6.
            labelSizeX                       = fontMetrics.stringWidth("W");
            labelSizeY                       = fontMetrics.getHeight() * 2/3;
            spaceSize                        = labelSizeY * 2/3;
            
            String st = "";
            if (!alfa05){
                st = timeLabelSt+ " " +timeSt+"  "+fromLabelSt + " " + fromSt;    
            }else{
                st = "Tid: " +timeSt+"  Fr\ufffdn: " + fromSt;    
            }

            if(showTo){ 
                if (!alfa05){
                    st = st + "  " + toLabelSt + " " + toSt; 
                }else{
                st = st + "  Till: "   + toSt;
                }
            }
            infoLabel      = new JLabel(st);
            
            try{
                 
                 if (!alfa05){
                     nextButton   = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailReceivePanel", "NextButton"));   
                 }  else {
        
                     nextButton   = new JButton("L\ufffds n\ufffdsta");   
                 }
                nextButton.setForeground(env.getUIEnv().globalColorForeground);
                nextButton.setBackground(env.getUIEnv().globalColorBackground);
                nextButton.setFont(env.getUIEnv().globalFont);
                nextButton.addActionListener(this);
                nextButton.setEnabled(false);
            }
            catch(Exception e){
                errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.mail.MailReceivePanel-NextButton'.");
            }
            
            sizeLabel      = new JLabel();

            // The requested size is 3 rows by 36 columns. The area is read-only, and its wrapping
            // follows lineWrap at the time layoutMake runs.
            mailTextArea   = new JTextArea("", 3, 36);
            
            mailTextArea.setLineWrap(lineWrap);
            mailTextArea.setWrapStyleWord(lineWrap);
            mailTextArea.setEditable(false);
            mailTextAreaScrollPanel = new JScrollPane(mailTextArea);
            mailTextAreaScrollPanel.setBackground(env.getUIEnv().globalColorBackground);

            mailTextAreaVerticalScrollBar = mailTextAreaScrollPanel.getVerticalScrollBar();
            
            // This must run after nextButton, sizeLabel and mailTextArea exist, because
            // setNrOfUnReadMail writes to all three. Starting at zero shows "(0)", disables Next
            // and gives the text area a white background.
            setNrOfUnReadMail(new Integer(0));

            try{
                if (!alfa05){
                    copyToDiaryButton   = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailReceivePanel", "CopyToDiaryButton"));
                } else {
                    copyToDiaryButton   = new JButton("Vidarebefodra meddelande");    
                }
                copyToDiaryButton.setForeground(env.getUIEnv().globalColorForeground);
                copyToDiaryButton.setBackground(env.getUIEnv().globalColorBackground);
                copyToDiaryButton.setFont(env.getUIEnv().globalFont);
                copyToDiaryButton.addActionListener(this);
                copyToDiaryButton.setEnabled(false);
            }
            catch(Exception e){
                errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.mail.MailReceivePanel-CopyToDiaryButton'.");
            }
            try{
                if (!alfa05){
                    copyToMailButton   = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailReceivePanel", "CopyToMailButton"));
                } else {
                    copyToMailButton   = new JButton("Vidarebefodra meddelande");    
                }
                copyToMailButton.setForeground(env.getUIEnv().globalColorForeground);
                copyToMailButton.setBackground(env.getUIEnv().globalColorBackground);
                copyToMailButton.setFont(env.getUIEnv().globalFont);
                copyToMailButton.addActionListener(this);
                copyToMailButton.setEnabled(false);
            }
            catch(Exception e){
                errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.mail.MailReceivePanel-CopyToMailButton'.");
            }
            buttonPanel   = new JPanel();
            buttonPanel.setLayout(new javax.swing.BoxLayout(buttonPanel, BoxLayout.X_AXIS));
            buttonPanel.setBackground(env.getUIEnv().globalColorBackground);
            buttonPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
            if (alfa05){
                buttonPanel.add(Box.createRigidArea(new Dimension(100, 0)));    
            }
            buttonPanel.add(nextButton);
            
            buttonPanel.add(Box.createRigidArea(new Dimension(3, 0)));
            
            // The copy buttons are only added when not in append mode. In append mode the text
            // area can contain several mails and their headers, which would all be copied
            // together.
            if(roleData.displayMailSendWindow && !receiveAppend) {buttonPanel.add(copyToMailButton);}

            if(roleData.displayDiaryWriteWindow && !receiveAppend){
                buttonPanel.add(Box.createRigidArea(new Dimension(3, 0)));
                buttonPanel.add(copyToDiaryButton);
            }
            JPanel northPanel = new JPanel();             
            northPanel.setLayout(new javax.swing.BoxLayout(northPanel, BoxLayout.X_AXIS));
            northPanel.setBackground(env.getUIEnv().globalColorBackground);
            northPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
            
            if (alfa05){
                northPanel.add(Box.createRigidArea(new Dimension(100, 0)));    
            }

            northPanel.add(infoLabel);
            northPanel.add(Box.createHorizontalGlue());
            northPanel.add(sizeLabel);
            if (!alfa05){
                northPanel.add(Box.createRigidArea(new Dimension(5, 0)));
            }else {
                northPanel.add(Box.createRigidArea(new Dimension(100, 0)));
                
            }
            add(northPanel,BorderLayout.NORTH);
            add(mailTextAreaScrollPanel, BorderLayout.CENTER);
            add(buttonPanel, BorderLayout.SOUTH);
            if (alfa05){
                // The side padding depends on the layout name: 100 pixels for "Player", 15 for
                // "Game" (compared case-insensitively), and none for any other name.
                if (roleData.getUserInterfaceLayoutName().equalsIgnoreCase("Player")){
                    add(Box.createRigidArea(new Dimension(100,0)),BorderLayout.EAST);    
                    add(Box.createRigidArea(new Dimension(100,0)), BorderLayout.WEST);
                }else if (roleData.getUserInterfaceLayoutName().equalsIgnoreCase("Game")){
                    add(Box.createRigidArea(new Dimension(15,0)),BorderLayout.EAST);    
                    add(Box.createRigidArea(new Dimension(15,0)), BorderLayout.WEST);
                    
                }
            }

    
        }
        catch (Exception e){
            errorLog.warning("Error :");
        }
    }
    
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
    }
    

    /**
     * Logs a copy into the mail send panel under session log code "30". The text is made XML-safe
     * before logging. Failures only produce a warning.
     */
    public void logCopyToEditButton(String createTime, String from, String to, String text){
        try{
            System.out.println("Send log M1");
            HashMap logEvent = new HashMap();
            logEvent.put("Time",       timer.timeString);
            logEvent.put("RoleIDNr",   new Integer(roleData.idNr));
            logEvent.put("CreateTime", createTime);
            logEvent.put("From",       from);
            logEvent.put("To",         to);
            logEvent.put("Text",       xmltool.fixTextToXMLTextWithFixDoubleFnutt(text));
            
        	sessionLog.log(new SessionLogData("30", logEvent));
		}
		catch(Exception e){
	        errorLog.warning("Unable to send log info : "+ e.toString());
		}
    }

    /**
     * Same as logCopyToEditButton, but logs the copy to the diary under code "29".
     */
    public void logCopyToDiaryButton(String createTime, String from, String to, String text){
        try{
            System.out.println("Send log D1");
            HashMap logEvent = new HashMap();
            logEvent.put("Time",       timer.timeString);
            logEvent.put("RoleIDNr",   new Integer(roleData.idNr));
            logEvent.put("CreateTime", createTime);
            logEvent.put("From",       from);
            logEvent.put("To",         to);
            logEvent.put("Text",       xmltool.fixTextToXMLTextWithFixDoubleFnutt(text));
            
        	sessionLog.log(new SessionLogData("29", logEvent));
		}
		catch(Exception e){
	        errorLog.warning("Unable to send log info : "+ e.toString());
		}
    }
    public void actionPerformed(ActionEvent e) {
        if(e.getSource() == copyToMailButton){
            // Reply-style copy: the sender of the current mail becomes the recipient in the send
            // panel, when that panel has a To field.
            if(mailSendPanel.toTextField != null) mailSendPanel.toTextField.setText(this.fromSt);
            mailSendPanel.mailTextArea.setText(mailTextArea.getText());

        	// Spaces become '_' and newlines become '|' for the log. For example "a b\nc" is
        	// logged as "a_b|c". insertNewMail applies the reverse mapping to incoming mail text.
        	logCopyToEditButton(timeSt, fromSt.toUpperCase(), toSt.toUpperCase(), (mailTextArea.getText()).replace(' ', '_').replace('\n','|'));
        }
        else if(e.getSource() == copyToDiaryButton){
            // The diary copy is prefixed with a header line built from the configured labels and
            // the current mail's time, sender and recipient.
            diaryEditPanel.mailTextArea.setText(timeLabelSt + ": "  + timeSt+" "  +
                                                fromLabelSt + ": " + fromSt+" "  +
                                                toLabelSt + ": "   + toSt +" \n" + 
                                                mailTextArea.getText());
            logCopyToDiaryButton(timeSt, fromSt.toUpperCase(), toSt.toUpperCase(), (mailTextArea.getText()).replace(' ', '_').replace('\n','|'));
        }
        else if(e.getSource() == nextButton){
            sendMessageSessionMailRead();
        }
    }

    private int nrOfUnReadmail = 0;
    /**
     * A count above zero enables Next and switches the text area to the unread background colour.
     * Zero or below disables Next and restores white. This method does not consult
     * readMailDuringPause.
     */
    public void setNrOfUnReadMail(Integer nrOfUnReadmail){
        this.nrOfUnReadmail = nrOfUnReadmail;    
        sizeLabel.setText("("+nrOfUnReadmail.intValue()+")");
        if(nrOfUnReadmail.intValue() > 0){
            nextButton.setEnabled(true);
            mailTextArea.setBackground(unReadMailBackgroundColor);
        }
        else {
            nextButton.setEnabled(false);
            mailTextArea.setBackground(Color.WHITE);
        }
    }

    // Tells the server that the current mail has been read so the next one can be delivered.
    private void sendMessageSessionMailRead() {
        try{
            Hashtable messageHT = new Hashtable(20);
            roleData.clientData.getConnection().putMessageInSendQueueHT(new Message(roleData.clientData.getIDNr(), MessageInfo.serverIDNr, MessageInfo.ModuleMail, MessageInfo.MailRead, messageHT));
        }
        catch (Exception e){
            errorLog.warning("Error:");
        }
    }
    int lastMailEndRow = 0;
    public void insertNewMail(MailData mail) {
        try{
            if(mail != null){
                // These fields always hold the most recently inserted mail. The copy buttons and
                // their log entries read them, so they refer to that mail even in append mode. A
                // null mail changes nothing.
                fromSt = mail.from;
                toSt   = mail.to;   
                timeSt = mail.time;   
                // The header is always built from the configured labels here, independent of the
                // alfa05 branch used in layoutMake.
                String st = timeLabelSt+ " " +timeSt+"  "+fromLabelSt + " " + fromSt;    
                if(showTo){   st = st + "  " + toLabelSt + " " + toSt; }
                infoLabel.setText(st); 
                // In append mode every mail is added below a separator with its own header, so
                // earlier mails stay visible. Otherwise the text area holds only the latest mail.
                if(receiveAppend){
                    mailTextArea.append("\n\r------------------------------\n\r");
                    mailTextArea.append(st+"\n\r");
                    // Reverses the wire encoding, '_' to space and '|' to newline, so "a_b|c"
                    // displays as "a b" and "c" on two lines. A literal '_' or '|' in a message
                    // cannot survive this round trip.
                    mailTextArea.append(mail.mail.replace('_', ' ').replace('|','\n'));
                    mailTextArea.invalidate(); 
                    mailTextArea.validate();

                    mailTextAreaScrollPanel.invalidate();
                    mailTextAreaScrollPanel.validate();
                    mailTextAreaVerticalScrollBar.invalidate();
                    mailTextAreaVerticalScrollBar.validate();
                    // A value far above any realistic maximum scrolls to the bottom, because the
                    // scroll bar clamps it to its maximum. It is set again after a second validate
                    // so the maximum reflects the text just appended.
                    mailTextAreaVerticalScrollBar.setValue(100000);
                    mailTextAreaVerticalScrollBar.invalidate();
                    mailTextAreaVerticalScrollBar.validate();

                    mailTextAreaVerticalScrollBar.setValue(100000);
                    mailTextAreaScrollPanel.invalidate();
                    mailTextAreaScrollPanel.validate();
                }
                else {
                    mailTextArea.setText(mail.mail.replace('_', ' ').replace('|','\n'));             
                }
            }
        }
        catch(Exception e){
        	errorLog.warning("Error: ");
        }
    }

    private boolean showTo = false;
    private ConfigCheckInterface configCheckOutput;

    private void parseShowTo(Hashtable ht){
    	try{
            // A missing key makes showToSt null, and the resulting exception is swallowed, so
            // showTo keeps its current value. Any value other than True or False
            // (case-insensitive) sets showTo to false and is reported as a configuration error.
            String showToSt = (String)ht.get("MailMailReceiveShowTo".toUpperCase());
            if(showToSt.equalsIgnoreCase("True"))           {setShowTo(true);}
            else if(showToSt.equalsIgnoreCase("False"))     {setShowTo(false);}
            else if(showToSt != null){
                setShowTo(false);
                String st = "Error while parsing attribute 'MailReceiveShowTo' for some role's UserInterfaceLayout.\r\n"+
                            "<UserInterfaceLayout>\r\n"+
                            "    <Layout ...\r\n"+
                            "        <Object Name = \"Mail\" ...\r\n"+
                            "            MailReceiveShowTo = \""+showToSt+"\"\r\n";
                configCheckOutput.setFootText(st, ConfigCheckInterface.MESSAGE_TYPE_ERROR);
            }
        }
        catch(Exception e){}
    }
    public void    setShowTo(boolean showTo){
        this.showTo = showTo;
    }
    public boolean getShowTo(){return showTo;}

   public  void    setConfigCheckInterface(ConfigCheckInterface configCheckOutput){
        this.configCheckOutput = configCheckOutput;
    }
    
}
