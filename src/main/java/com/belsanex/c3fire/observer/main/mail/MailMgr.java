/*
 * Builds and drives the observer's mail view: it owns a SessionData, a time display, a two-pane
 * MailPanel and a MailTool, and writes each mail into both panes. Callers set the collaborators
 * (configuration tables, code base, config-check receiver, client timer) before doInit. doInit
 * creates the time panel first, then the mail panel that embeds it, then the mail tool from the
 * session's storages. insertMail can work only after doInit. dispose, close and finalize all run
 * the same teardown, which closes the panels and drops most references, loggers last.
 */
package com.belsanex.c3fire.observer.main.mail;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.mail.MailTool;
import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.global.sessionLog.LogFileTools;
import com.belsanex.c3fire.observer.main.mail.ui.MailPanel;
import com.belsanex.c3fire.observer.ui.ObserverFrame;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;

import java.net.URL;
import java.util.Hashtable;
import java.util.logging.Logger;

/**
 * Manages the observer's mail view
 */
public class MailMgr {

    //-------------------------
    // Logging --------
    //-------------------------
    private Logger infoLog;
    private Logger errorLog;

    /**
     * Both loggers are looked up by name, so every instance shares the same Logger objects; the
     * constructor calls this before anything can log.
     */
    public void initLoggers(){
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    
    //-------------------------
    // Environment --------
    //-------------------------
    private Environment env;

    public void setEnv(Environment env) {
        this.env = env;
    }
    
    private LogFileTools logFileTools;
    
    //-------------------------
    // Classes in communication --------
    //-------------------------
    private URL codeBase;
    /**
     * Both tables are handed to MailPanel and configUIHT also to the TimePanel at creation, so
     * they must be set before doInit to reach either.
     */
    private Hashtable configHT;
    private Hashtable configUIHT;
    private ObserverFrame observerFrame;
    private SessionData sessionData;
    
    public void setCodeBase(URL codeBase){
        this.codeBase = codeBase;
    }
    
    public void setConfigHT(Hashtable configHT) {
        this.configHT = configHT;
    }
    
    public void setConfigUIHT(Hashtable configUIHT) {
        this.configUIHT = configUIHT;
    }
    
    public void setObserverFrame(ObserverFrame observerFrame){
        this.observerFrame = observerFrame;
    }
    
    public void setSessionData(SessionData sessionData){
        this.sessionData = sessionData;
    }
    
    public SessionData getSessionData(){
        return sessionData;
    }


    //
    // Reference classes ----------
    //
    private MailTool mailTool = null;
    
    public void setMailTool(MailTool mailTool) {
        this.mailTool = mailTool;
    }
    
    public MailTool getMailTool() {
        return mailTool;
    }

    /**
     * Must run after the session data holds its mail group, role and unit storages; insertMail
     * relies on the resulting tool to detect and expand mail groups in recipient lists.
     */
    private void createMailTool(){
        mailTool = new MailTool();
        mailTool.setMailGroupStorage(sessionData.getMailGroupStorage());
        mailTool.setRoleDataStorage(sessionData.getRoleDataStorage());
        mailTool.setUnitDataStorage(sessionData.getUnitDataStorage());
        mailTool.init();
    }

    private ConfigCheckInterface configCheckOutput;

    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput){
        this.configCheckOutput = configCheckOutput;
    }
    
    private ClientTimer clientTimer;
    
    public ClientTimer getClientTimer(){
        return clientTimer;
    }
    
    /**
     * Must be set before doInit: createTimePanel registers the time panel as a listener only if a
     * timer is present at that moment, and a later call here does not register it.
     */
    public void setClientTimer(ClientTimer clientTimer){
        this.clientTimer = clientTimer;
    }

    /** Captive panel.*/
    private MailPanel mailPanel;
    
    public void setMailPanel(MailPanel mailPanel) {
        this.mailPanel = mailPanel;
    }
    
    public MailPanel getMailPanel() {
        return mailPanel;
    }

    /**
     * Any exception while building the panel is logged and swallowed, leaving mailPanel partly set
     * up, or null if the constructor threw; setMailMgr runs after doInit, so the panel has no
     * manager during its own layout.
     */
    private void createMailPanel(){
        try{
            mailPanel = new MailPanel();
            mailPanel.setSessionData(sessionData);
            mailPanel.setConfigHT(configHT);
            mailPanel.setConfigUIHT(configUIHT);
            mailPanel.setConfigCheckInterface(configCheckOutput);
            mailPanel.setCodeBase(codeBase);
            // timePanel must already exist here, since the panel's layout places this same
            // TimePanel in its header row.
            mailPanel.setTimePanel(timePanel);
            mailPanel.doInit();
            mailPanel.setMailMgr(this);
        }
        catch(Exception e){
            errorLog.severe("Error: " + e.toString());
        }

    }



    //-------------------------
    // Initiation --------
    //-------------------------

    public MailMgr() {
        // The manager starts with its own initialized SessionData; setSessionData can replace it,
        // but it reaches the panel and mail tool only if called before doInit.
        initLoggers();
        sessionData = new SessionData();
        sessionData.doInit();
    }

    public void doInit() {

        logFileTools = new LogFileTools();
        logFileTools.doInit();

        // Order matters: the time panel is created before the mail panel that embeds it, and the
        // mail tool last.
        createTimePanel();
        
        createMailPanel();
        
        createMailTool();
    }

    
    /**
     * Resets to default settings
     */
    public void reset() {
        // Only the panel's own reset is delegated; the session data reference is then dropped, and
        // any exception is logged as a warning rather than propagated.
        try {
            mailPanel.reset();
            sessionData = null;
        } catch (Exception e) {
            errorLog.warning( "Error : " + e.toString());
        }
    }

    //-------------------------
    // Dispose methods --------
    //-------------------------

    @Override
    protected void finalize(){
        disposeAllObjects();
    }
    public void dispose(){
        disposeAllObjects();
    }

    /**
     * Each panel is closed in its own try block so a failure on one still lets the other and the
     * remaining fields be released.
     */
    private void disposeAllObjects(){
        try{
            
            if( mailPanel != null){
                try{
                    mailPanel.close();
                }
                catch (Exception e){
                    errorLog.severe("Error: unable dispose  mailPanel " + e.toString());
                }
            }
            mailPanel = null;
            
            if( timePanel != null){
                try{
                    timePanel.dispose();
                }
                catch (Exception e){
                    errorLog.severe("Error: unable dispose  timePanel " + e.toString());
                }
            }
            timePanel = null;
            
            clientTimer = null;
            codeBase = null;
            configCheckOutput = null;
            configHT = null;
            configUIHT = null;
            
            env = null;
            logFileTools = null;
            observerFrame = null;
            sessionData = null;
            observerFrame = null;
            
        }
        catch (Exception e){
            errorLog.severe("Error: unable reset player " + e.toString());
        }
        
        // Loggers are cleared only after the block above, so any dispose failure can still be
        // reported.
        errorLog = null;
        infoLog = null;


    }

    
    
    /**
     * Dispose manager
     */
    public void close() {
        disposeAllObjects();
    }

    
    //
    // Show time --------
    //
    private TimePanel timePanel;
    
    public void setTimePanel(TimePanel timePanel) {
        this.timePanel = timePanel;
    }
    
    public TimePanel getTimePanel() {
        return this.timePanel;
    }

    /**
     * configUIHT must already be set when this runs; the panel lays itself out and then subscribes
     * to the timer's time-string property to show the current time.
     */
    private void createTimePanel(){
        timePanel = new TimePanel();
        timePanel.setConfigUIHT(configUIHT);
        timePanel.doInit();
        timePanel.layoutMake();
        if(clientTimer != null){
            clientTimer.addPropertyChangeListener(ClientTimer.CLIENT_TIMER_PROPERTY_CHANGE_TIME_STRING, timePanel);
        }

    }


    /**
     * Appends one mail to both panes: the send pane heads each entry with the sender, the receive
     * pane with the recipients. A senderRoleID below 0 means no sender role and is shown as "-".
     * All work runs inside one try; if an insertion throws, the entries already written stay and
     * the error is logged as a warning.
     */
    public void insertMail(String time, Integer senderRoleID, String mailToIDString, String message){

        
        try{

            String mailTo = mailToIDString;
            
            // Group IDs are kept and their expansion appended, so a recipient list A that contains
            // groups shows as "A - (E)", where E is the tool's expanded list.
            if(mailTool.isMailToIDsContainingMailGroups(mailToIDString)){
                mailTo += " - (" + mailTool.getExpandedMailToIDList(mailToIDString) + ")";
            }
            // Each header starts with two \n\r pairs to separate it from the previous entry; the
            // sender's idName comes from the session's role storage.
            if(senderRoleID.intValue() > -1){
                mailPanel.mailSendStyledDocument.insertString(
                    mailPanel.mailSendStyledDocument.getLength(),
                    "\n\r\n\r" + sessionData.getRoleDataStorage().getRoleWithIDNr(senderRoleID.intValue()).idName + "\n\r",
                    mailPanel.mailSendStyledDocument.getStyle("bold"));
            }
            else{
                mailPanel.mailSendStyledDocument.insertString(
                    mailPanel.mailSendStyledDocument.getLength(),
                    "\n\r\n\r - \n\r",
                    mailPanel.mailSendStyledDocument.getStyle("bold"));
            }
            mailPanel.mailSendStyledDocument.insertString(
                mailPanel.mailSendStyledDocument.getLength(),
                "Time : " + time + "\n\r",
                mailPanel.mailSendStyledDocument.getStyle("italic"));
            mailPanel.mailSendStyledDocument.insertString(
                mailPanel.mailSendStyledDocument.getLength(),
                "To : " + mailTo + "\n\r",
                mailPanel.mailSendStyledDocument.getStyle("italic"));
            
            // Example: "Go_north|now" becomes "Go north", a line break, then "now". The patterns
            // passed to replaceAll here and below contain no regex metacharacters, so they match
            // literally.
            message = message.replaceAll("_", " ");
            message = message.replace('|', '\ufffd');
            
            // the encoded characters are turned back into letters; '|' is marked with '\ufffd', which then becomes a line break
            message = message.replaceAll("&#229;", "\u00e5");
            message = message.replaceAll("&#228;", "\u00e4");
            message = message.replaceAll("&#246;", "\u00f6");
            message = message.replaceAll("&#197;", "\u00c5");
            message = message.replaceAll("&#196;", "\u00c4");
            message = message.replaceAll("&#214;", "\u00d6");
            
            // Any U+FFFD already present in the incoming text is also turned into a line break
            // here.
            message = message.replaceAll("\ufffd", "\n\r");
            
            
            // The style names used here must match those created by MailPanel.addStylesToDocument.
            mailPanel.mailSendStyledDocument.insertString(
                mailPanel.mailSendStyledDocument.getLength(),
                message,
                mailPanel.mailSendStyledDocument.getStyle("regular"));


            // The receive pane mirrors the entry, with the recipients as the bold header and the
            // sender moved into a From line.
            mailPanel.mailReceiveStyledDocument.insertString(
                mailPanel.mailReceiveStyledDocument.getLength(),
                "\n\r\n\r" + mailTo + "\n\r",
                mailPanel.mailReceiveStyledDocument.getStyle("bold"));
            mailPanel.mailReceiveStyledDocument.insertString(
                mailPanel.mailReceiveStyledDocument.getLength(),
                "Time : " + time + "\n\r",
                mailPanel.mailReceiveStyledDocument.getStyle("italic"));
            if(senderRoleID.intValue() > -1){
                mailPanel.mailReceiveStyledDocument.insertString(
                    mailPanel.mailReceiveStyledDocument.getLength(),
                        "From : " + sessionData.getRoleDataStorage().getRoleWithIDNr(senderRoleID.intValue()).idName + "\n\r",
                        mailPanel.mailReceiveStyledDocument.getStyle("italic"));
            }
            else{
                mailPanel.mailReceiveStyledDocument.insertString(
                    mailPanel.mailReceiveStyledDocument.getLength(),
                    "From : -\n\r",
                    mailPanel.mailReceiveStyledDocument.getStyle("italic"));
            }
            mailPanel.mailReceiveStyledDocument.insertString(
                mailPanel.mailReceiveStyledDocument.getLength(),
                message,
                mailPanel.mailReceiveStyledDocument.getStyle("regular"));

            mailPanel.validate();
            mailPanel.invalidate();
        }
        catch(Exception e){
            errorLog.warning("Error : Unable to write mail - " + e);
        }

    }


}
