/*
 * Shows mails in two side-by-side text panes, a send view and a receive view, under a header
 * holding a shared TimePanel and two captions. doInit builds the layout and the styled documents,
 * which are public so MailMgr writes entries straight into them using the named styles set up
 * here. setTimePanel must be called before doInit so the header has a time panel to place. A
 * separate path reads the icon label position from the observer configuration and reports a bad
 * value through the config-check receiver. close disposes the time panel and clears references.
 */
package com.belsanex.c3fire.observer.main.mail.ui;

import com.belsanex.c3fire.global.sessionData.SessionData;
import com.belsanex.c3fire.observer.main.mail.MailMgr;
import com.belsanex.c3fire.observer.main.ui.MainBasePanel;
import com.belsanex.c3fire.ui.TimePanel;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.tools.FileTools;
import com.belsanex.c3tool.ui.LoggaSoftIcon;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.logging.Logger;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.StyledDocument;

/**
 * Panel to show mail message
 */
public class MailPanel extends MainBasePanel
                            implements ActionListener 
                            { 



    //-----------------------
    // Logging --------
    //-----------------------

    private void initLoggers(){
        // Named loggers, so this panel logs to the same Logger objects as MailMgr.
        infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");
    }

    // File handling utility
    private FileTools fileTool = new FileTools();


    
    private MailMgr mailMgr;

    public void setMailMgr(MailMgr mailMgr){
        this.mailMgr = mailMgr;
    }
    //
    // Classes in communication --------
    //

    /** Object containing all session related data objects.*/
    private SessionData sessionData;

    /** Pane containing send mail output*/
    private JTextPane mailSendJTextPane;
    
    /** Pane containing receive mail output*/
    private JTextPane mailReceiveJTextPane;

    /** Pane containing send mail output*/
    private JScrollPane mailSendJScrollPane;
    
    /** Pane containing receive mail output*/
    private JScrollPane mailReceiveJScrollPane;

    /** Styled document to send pane*/
    public StyledDocument mailSendStyledDocument;
    
    /** Styled document to receive pane*/
    public StyledDocument mailReceiveStyledDocument;

    //-----------------------
    // Initiation --------
    //-----------------------

    /**
     * Constructor, creates the mail panel
     */
    public MailPanel() {
        initLoggers();
    }


    /**
     * Initates variables.
     */
    public void doInit(){
        // The base class initializes first, then layoutMake builds the children; the two documents
        // stay null until this runs.
        super.doInit();
        layoutMake();
    }

    //
    // Dispose --------
    //
    protected void finalize(){
        disposeAllObjects();
    }
    public void dispose(){
        disposeAllObjects();
    }

    /**
     * removeAll detaches every child, the text panes and time panel included, before the time
     * panel is disposed; each risky step has its own try so the later fields are still cleared.
     */
    private void disposeAllObjects(){
        try{

            try{
                removeAll();
            }
            catch (Exception e){
                errorLog.severe("Error: unable dispose  removeAll " + e.toString());
            }
            
            if( timePanel != null){
                try{
                    timePanel.dispose();
                }
                catch (Exception e){
                    errorLog.severe("Error: unable dispose  timePanel " + e.toString());
                }
            }
            timePanel = null;
            
            codeBase = null;
            configCheckOutput = null;
            configHT = null;
            configUIHT = null;
            fileTool = null;
            loggaSoftIcon = null;
            loggaSoftLabel = null;
            loggaSoftLabelLocation = null;
            mailMgr = null;
            observerFrame = null;
            
        }
        catch (Exception e){
            errorLog.severe("Error: unable reset player " + e.toString());
        }
        
        // Loggers go last so the catch blocks above can still log.
        errorLog = null;
        infoLog = null;


    }


    /**
     * Disables everything before dispose 
     */
    public void close(){

        // This panel's own references are released before the base class closes; after this the
        // loggers are null.
        disposeAllObjects();
        super.close();
    }

    
    //
    // Captive data handling --------
    // 
    public void setSessionData(SessionData sessionData){
        this.sessionData = sessionData;
    }

    public SessionData getSessionData(){
        return sessionData;
    }

    
    //
    // Layout --------
    //

    protected void layoutMake(){
        // Replaces the layout with a BorderLayout: a vertical header in the north (time row, then
        // caption row) and a one-row, two-column grid in the center with the send pane left and
        // the receive pane right, matching the caption order. Any exception, such as a null
        // timePanel rejected by add, is logged and the rest of the layout is skipped.
        super.layoutMake();
        try{

            this.setLayout(new BorderLayout());
            this.setBackground(globalColorBackground);

            JPanel infoPanel = new JPanel();
            infoPanel.setLayout(new BoxLayout(infoPanel, BoxLayout.Y_AXIS));
            infoPanel.setBackground(globalColorBackground);
            this.add(infoPanel, BorderLayout.NORTH);


            JPanel timeLayoutPanel = new JPanel();
            timeLayoutPanel.setLayout(new BoxLayout(timeLayoutPanel, BoxLayout.X_AXIS));
            timeLayoutPanel.setBackground(globalColorBackground);
            infoPanel.add(timeLayoutPanel);
            // Adding the TimePanel here moves it out of this panel, where setTimePanel had put it,
            // because a Swing component has only one parent; the glue after it takes up the spare
            // width and keeps the time at the left edge.
            timeLayoutPanel.add(timePanel);
            
            timeLayoutPanel.add(Box.createGlue());


            JPanel windowNamePanel = new JPanel();
            // GridLayout(0, 2) gives two equal columns with as many rows as needed, so the two
            // captions sit above their panes.
            windowNamePanel.setLayout(new GridLayout(0, 2));
            windowNamePanel.setBackground(globalColorBackground);
            infoPanel.add(windowNamePanel);

            JLabel sendJLabel = new JLabel(" Send Window");
            sendJLabel.setBackground(globalColorBackground);
            windowNamePanel.add(sendJLabel);
            JLabel receiveJLabel = new JLabel(" Receive Window");
            receiveJLabel.setBackground(globalColorBackground);
            windowNamePanel.add(receiveJLabel);
            
            JPanel mailPanel = new JPanel();
            this.add(mailPanel, BorderLayout.CENTER);
            mailPanel.setLayout(new GridLayout(1, 2));
            
            
            mailSendJTextPane = new JTextPane();
            mailReceiveJTextPane = new JTextPane();
            mailSendJScrollPane = new JScrollPane(mailSendJTextPane);
            // Both panes show a vertical scrollbar at all times, even while their text still fits.
            mailSendJScrollPane.setVerticalScrollBarPolicy(
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

            mailReceiveJScrollPane = new JScrollPane(mailReceiveJTextPane);
            mailReceiveJScrollPane.setVerticalScrollBarPolicy(
                ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

            mailPanel.add(mailSendJScrollPane);
            mailPanel.add(mailReceiveJScrollPane);

            // Each pane gets its own document with the same style set; MailMgr.insertMail looks up
            // regular, italic and bold by name.
            mailSendStyledDocument = mailSendJTextPane.getStyledDocument();
            addStylesToDocument(mailSendStyledDocument);
            
            mailReceiveStyledDocument = mailReceiveJTextPane.getStyledDocument();
            addStylesToDocument(mailReceiveStyledDocument);
       
        }
        catch(Exception e){
            errorLog.severe("Error: " + e.toString());
        }            

    }


    public void layoutUpdate(){

        validate();
        invalidate();
        return;

    }

    /**
     * Sets the graphical elements for the GUI
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        // Each repaint re-runs layoutUpdate, so the panel is validated and then marked invalid
        // again on every paint.
        layoutUpdate();
        return;
    }

    /**
     * Parsing data from configuration file
     * */
    public void parseObserverData(){
        // The observer configuration table is passed in as the UI table; configCheckOutput must be
        // set before this runs, because a bad position is reported through it.
        parseLoggaSoftLabelLocation( sessionData.getObserverData().getObserverConfigHT());
    }


    //
    // Enabeling/disabeling --------
    // 
    private boolean enabeled = true;
    
    public void setEnabeled(boolean enabeled){
        this.enabeled = enabeled;
    }
    
    //
    // Show time --------
    //
    private TimePanel timePanel;

    public TimePanel getTimePanel() {
        return timePanel;
    }

    /**
     * Any previous time panel is removed from this container first; the new one is added with no
     * constraint, and layoutMake later moves it into the header row.
     */
    public void setTimePanel(TimePanel timePanel){
        if( this.timePanel != null){
            this.remove(this.timePanel);
        }
        this.timePanel = timePanel;
        this.add(timePanel);
    }
    
    //
    // Loggasoft --------
    //

    /** LoggaSoftIcon, containing full Icon and half size Icon image*/
    private LoggaSoftIcon loggaSoftIcon;
    
    /** JLabel containing LoggaSoftIcon.*/
    private JLabel loggaSoftLabel;
    
    /** Label's location*/
    private Point loggaSoftLabelLocation = new Point(-1,-1);

    private ConfigCheckInterface configCheckOutput;


    /** Parsing LoggaSoft label's location from configuration
     * @param configUIHT HashTable containing all properties from the GUI configuration file
     */
    private void parseLoggaSoftLabelLocation( Hashtable configUIHT){
        // Expects a value such as "20,300" under the key upper-cased to MAILLAYOUT-LOGGA-POS: the
        // comma at index 2 splits it into "20" and "300", giving Point(20, 300). A missing key
        // makes sizeSt null and indexOf throw, a value without a comma calls substring(0, -1),
        // which throws, and a non-number throws in the Integer constructor; all of these are only
        // logged here.
        String locationX = "";
        String locationY = "";
        String sizeSt = "";
        try{
            sizeSt = (String) configUIHT.get("MailLayout-Logga-Pos".toUpperCase());

            int separatorPos = sizeSt.indexOf(",");
            locationX = sizeSt.substring(0, separatorPos);
            locationY = sizeSt.substring(separatorPos + 1, sizeSt.length());
            loggaSoftLabelLocation = new Point( new Integer(locationX).intValue(), new Integer(locationY).intValue());
        }
        catch( Exception e){
            errorLog.warning ( "Unable to parse 'MailLayout-Logga-Pos', locationX='" 
                    + locationX + "', locationY='" + locationY + "'");

        }

        // A failed parse keeps the previous location, (-1, -1) at first, and a parsed -1 in either
        // coordinate counts as failure too; both send an error report that quotes the raw value,
        // which reads null when the key was missing.
        if( loggaSoftLabelLocation.x == -1 || loggaSoftLabelLocation.y == -1){
            String st =
                    "Error while parsing attribute Logga Pos in manager's UserInterfaceLayout.\r\n"
                    + "<ObserverConfig>\r\n"
                    + "    <MailLayout ...\r\n"
                    + "        <Object Name = \"Logga\" ...\r\n"
                    + "            Pos = \"" + sizeSt + "\"\r\n"
                    + "Error report generated by "
                    +"com.belsanex.c3fire.observer.main.mail.ui.MailPanel.parseLoggaSoftLabelLocation.\r\n"
                    ;
            configCheckOutput.setFootText( st, ConfigCheckInterface.MESSAGE_TYPE_ERROR );
        }
    }

    /** Creates a LoggaSoftLabel with the icon at the configured location*/
    public void createLoggaSoftLabel(){
        // Places the label at loggaSoftLabelLocation as parsed so far, so parseObserverData must
        // run first for the configured position to apply; otherwise it goes to (-1, -1). The icon
        // is given this panel as its component, and the label is sized to 100 by 100 pixels.
        loggaSoftIcon = new LoggaSoftIcon();
        loggaSoftIcon.setCodeBase( codeBase);
        loggaSoftIcon.setComponent(this);
        
        loggaSoftIcon.doInit();
        loggaSoftLabel = new JLabel(loggaSoftIcon);
        add(loggaSoftLabel);
        
        loggaSoftLabel.setLocation( loggaSoftLabelLocation);
        loggaSoftLabel.setSize( 100, 100);
    }

    //-----------------------
    // actionPerformed --------
    //-----------------------
    /**
     * Receives action events; nothing is done with them
     * @param event an ActionEvent object
     */
    public void actionPerformed(ActionEvent event){



    }

    /**
     * Has no body, so MailMgr.reset leaves the text in both panes in place.
     */
    public void reset(){
    }



    //-----------------------
    // Error check
    //-----------------------
    /**
     * Sets the receiver of configuration error reports.
     */
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput){
        this.configCheckOutput = configCheckOutput;
    }



    /**
     * Builds a style chain: regular derives from the default style, and italic, bold, small (10
     * pt) and large (14 pt) derive from regular. They resolve unset attributes through that
     * parent, so italic and bold take regular's 12 pt even though that size is set last.
     */
    protected void addStylesToDocument(StyledDocument doc) {
        //Initialize some styles.
        Style def = StyleContext.getDefaultStyleContext().
                        getStyle(StyleContext.DEFAULT_STYLE);

        Style regular = doc.addStyle("regular", def);
        // The font family is set on def, the default context's shared default style, not on
        // regular; regular and the styles below inherit SansSerif through it.
        StyleConstants.setFontFamily(def, "SansSerif");

        Style s = doc.addStyle("italic", regular);
        StyleConstants.setItalic(s, true);

        s = doc.addStyle("bold", regular);
        StyleConstants.setBold(s, true);

        s = doc.addStyle("small", regular);
        StyleConstants.setFontSize(s, 10);

        s = doc.addStyle("large", regular);
        StyleConstants.setFontSize(s, 14);

        StyleConstants.setFontSize(regular, 12);

    }

}
