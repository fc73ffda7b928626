package com.belsanex.c3fire.ui.mail;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.mail.MailTool;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3fire.global.sessionLog.SessionLogInterface;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.tools.StringTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;

/**
 * A panel for writing and sending e-mail to the other players in the group. 
 */
public class MailSendPanel extends javax.swing.JPanel implements ActionListener {
	
	// Switches to the alternative coloured button panel layout
	boolean alfa05 = false;

    private Logger infoLog;
    private Logger errorLog;

    private Environment env;
    public ClientTimer timer;
    private RoleData roleData;
    private SessionLogInterface sessionLog;
    private MailMgr mailMgr;

    /** Sets environment varibales like graphical settings and configuration data and so on. */
    public void setEnv(Environment env) {
		this.env = env;
	}
	/** Sets a timer for the servers time. */
	public void setTimer(ClientTimer timer) {
	    this.timer = timer;
	}
	/** Sets information about the available senders and receivers. */
	public void setRoleData(RoleData roleData) {
	    this.roleData = roleData;
	}
	/** Sets the session log for the application. */
	public void setSessionLog(SessionLogInterface sessionLog) {
		this.sessionLog = sessionLog;
	}
	public void setMailMgr(MailMgr mailMgr) {
	    this.mailMgr = mailMgr;
	}

    private MailTool mailTool = null;
	public void setMailTool(MailTool newMailTool) {
	    mailTool = newMailTool;
	}
	/** Gets an object with mailer functions. */
	public MailTool getMailTool() {
	    return mailTool;
	}

    private boolean sendMailDuringPause = false;

	public void setSendMailDuringPause(boolean state) {
	    sendMailDuringPause = state;
	}
	public boolean getSendMailDuringPause() {
	    return sendMailDuringPause;
	}

    private boolean lineWrap = false;
    
    /** Sets the property of the e-mail field to wrap words or not. */
	public void setLineWrap(boolean state) {
	    lineWrap = state;
	}
	/** Returns if word wrapping is enabled or not in the e-mail field. */
	public boolean getLineWrap() {
	    return lineWrap;
	}

    private boolean useAcceptedKeyStroke = false;
    private String acceptedKeyStroke = "";
    private char[] acceptedKeyStrokeCharArray = null;
    /** Sets the accepted keystrokes in the e-mail field. */
	public void setAcceptedKeyStroke(String state) {
	    acceptedKeyStroke = state;
	    // The array is built before the flag is set, so the key filter never runs without an
	    // array. An empty string leaves the flag as it was, so filtering cannot be turned off
	    // again through this setter.
	    acceptedKeyStrokeCharArray = getAcceptedKeyStrokeCharArray(state);
	    if (state.length() > 0) {
	        useAcceptedKeyStroke = true;
	    }
	}
	/** Returns a character array with the accepted key strokes in the e-mail field. */
	private char[] getAcceptedKeyStrokeCharArray(String st) {
	    StringTools stringTool = new StringTools();
	    boolean addReturn = false;
	    boolean addTab = false;
	    boolean addQuote = false;
	    boolean addDoubleQuote = false;
	    int AddCount = 0;
	    
	    // Each removal cuts five characters: quote, backslash, letter, quote and the comma on one
	    // side. Only the first match of each form is removed.
	    int pos = st.indexOf("'\\n',");
	    if (pos > -1) {
	        addReturn = true;
	        AddCount++;
	        // Example: "'a','\n','b'" becomes "'a','b'" here, and the final array is
	        // {'a','b','\n'}.
	        st = st.substring(0,pos)+st.substring(pos+5,st.length());
	    }
	    pos = st.indexOf(",'\\n'");
	    if (pos > -1) {
	        addReturn = true;
	        AddCount++;
	        st = st.substring(0,pos)+st.substring(pos+5,st.length());
	    }
	    
	    pos = st.indexOf("'\\t',");
	    if (pos > -1) {
	        addTab = true;
	        AddCount++;
	        st = st.substring(0,pos)+st.substring(pos+5,st.length());
	    }
	    pos = st.indexOf(",'\\t'");
	    if (pos > -1) {
	        addTab = true;
	        AddCount++;
	        st = st.substring(0,pos)+st.substring(pos+5,st.length());
	    }
	    
	    pos = st.indexOf("'\\'',");
	    if (pos > -1) {
	        addQuote = true;
	        AddCount++;
	        st = st.substring(0,pos)+st.substring(pos+5,st.length());
	    }
	    pos = st.indexOf(",'\\''");
	    if (pos > -1) {
	        addQuote = true;
	        AddCount++;
	        st = st.substring(0,pos)+st.substring(pos+5,st.length());
	    }
	    
	    if (st.indexOf("'\"',") > -1) {
	        addDoubleQuote = true;
	        st = st.replaceFirst("'\"',","");
	        AddCount++;
	    }
	    if (st.indexOf(",'\"'") > -1) {
	        addDoubleQuote = true;
	        st = st.replaceFirst(",'\"'","");
	        AddCount++;
	    }
        
	    // The list parser expects braces around the list, so "'a','b'" is passed as "{'a','b'}".
	    st = "{"+st+"}";
	    int length = stringTool.getNrOfElementsInList(st,'\'','\'','{','}',',');
	    // The array holds the parsed entries plus one slot for each escaped entry that was cut
	    // out.
	    char[] chars = new char[length+AddCount];
	    String elementSt;
	    for (int i=0;i<length;i++) {
	        elementSt = stringTool.getElementAtPosInList(st,i+1,'\'','\'','{','}',',');
	        // Each element still has its quotes, so index 1 is the character itself.
	        chars[i] = elementSt.charAt(1);
	    }
	    // Escaped characters always follow the parsed ones, in the order return, tab, quote,
	    // double quote.
	    int i = length;
	    if (addReturn) {
	        chars[i] = '\n';
	        i++;
	    }
	    if (addTab) {
	        chars[i] = '\t';
	        i++;
	    }
	    if (addQuote) {
	        chars[i] = '\'';
	        i++;
	    }
	    if (addDoubleQuote) {
	        chars[i] = '"';
	        i++;
	    }
	    return chars;
	}

    private String fromSt = "         ";
    private String toSt =   "            ";
    private String timeSt = "                ";

	public MailSendPanel() {
	    
	    infoLog = Logger.getLogger("InfoLog");
        errorLog = Logger.getLogger("ErrorLog");

	    try {
	        jbInit();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	public void doInit() {
	}
	/**
	 * Overides finalize in object class to make sure that
	 * all objects has been disposed.
	 * Calls the dispose methods for created and given objects.
	 */
	protected void finalize() {
		// Runs the same cleanup as dispose when the panel is garbage collected.
		disposeAllCreatedObjects();
		disposeAllGivenObjects();
	}
	/**
	 * Disposes all objects and threads that are inited in this class and subclasses.
	 * Remember to dispose also all object that are given to this class and not crated in this.
	 */
	public void dispose() {
		// Created objects are released before given ones, while the panel can still hide itself
		// and remove its children.
		disposeAllCreatedObjects();	
		disposeAllGivenObjects();	
	}
    /** Disposes all received objects. */
	private void disposeAllGivenObjects(){
	    roleData = null;
		timer = null;
		sessionLog = null;
		mailMgr = null;
	    infoLog = null;
	    errorLog = null;
	}
	/** Disposes all the objects created in this panel. */
	private void disposeAllCreatedObjects() {
		// The panel is hidden and emptied before its fields are cleared, so no paint runs on
		// half-cleared state.
		setVisible(false);
		removeAll();
		fontMetrics = null;
		panelLabelSt = null;
		errorLabelSt = null;
		toLabel = null;
		toLabelSt = null;
		fromSt = null;
		mailTextArea = null;
		timeSt = null;
		toSt = null;
		sendToButtonsLabelSt = null;
		toTextField = null;
		ID = null;
		mailSendPanelSize = null;
		sendButton = null;
		sendButtonPanel = null;
		sendButtonToLabel = null;
		sendMailToAll = null;
		sendToAllButtonText = null;
	}
    /**
     * When sending is allowed during pause, the controls are always enabled whatever the caller
     * passes. Only the send controls change; the panel's own enabled state is left alone.
     */
    public void setEnabled(boolean isEnabled) {
        if (sendMailDuringPause) {
            isEnabled = true;
        }
        if (sendButton != null) {
            sendButton.setEnabled(isEnabled);
        }
        // The button panel exists only with the "Buttons" type, so this call is skipped for the
        // other layouts.
        if (mailSendButtonType != null && sendButtonPanel != null) {
	        setSendButtonPanelEnabled(isEnabled);
	    }
    }

	/**
	 * Sets the label for the send mail panel, optionally read from the 
	 * user interface config file from the variable 'com.belsanex.c3fire.ui.mail.MailSendPanel-PanelLabel'.
	 * If this variable isnt in the config file this default value is used.
	 * <br>default value : "Editor"
	 */
	private String panelLabelSt = "Editor";
	private void setPanelLabelSt() {
	    try { 
	        panelLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailSendPanel","PanelLabel");
	    } catch (Exception e) {   
	        errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.mail.MailSendPanel-PanelLabel' in user interface config file.");
	    }
	}
    
	public String toLabelSt = "To";
	/**
	 * Sets the label for the addressee label field, optionally read 
	 * from the user interface config file from the variable 'com.belsanex.c3fire.ui.mail.MailSendPanel-ToLabel'.
	 * If this variable isnt in the config file this default value is used.
	 * <br>default value : "To"
	 */
	private void setToLabelSt() {
	    try { 
	        toLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailSendPanel","ToLabel");
	    } catch (Exception e) {   
	        errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.mail.MailSendPanel-ToLabel' in user interface config file.");
	    }
	}
	public String errorLabelSt = "  Not a valid address!";
	/**
	 * Sets the error label for the mail addressee label field, optionally read from 
	 * the user interface config file from the variable 'com.belsanex.c3fire.ui.mail.MailSendPanel-ErrorLabel'.
	 * If this variable isnt in the config file this default value is used.
	 * <br>default value : "  Not a valid address!"
	 */
	private void setErrorLabelSt() {
	    try { 
	        errorLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailSendPanel","ErrorLabel");
	    } catch (Exception e) {   
	        errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.mail.MailSendPanel-ErrorLabel' in user interface config file.");
	    }
	}
	public String sendToButtonsLabelSt = "Send To";
	public JTextField toTextField;
	public JTextArea mailTextArea;
	private JScrollPane mailTextAreaScrollPanel;
	private JLabel errorLabel;
	private JButton sendButton;
	/**
	 * Sets the label shown before the send buttons if buttons are used in the panel. 
	 * The label is optionally read from the user interface config file from the variable 
	 * 'com.belsanex.c3fire.ui.mail.MailSendPanel-SendToButtonsLabelSt'.<br>
	 * default value : "Send To"
	 */
	private void setSendToButtonsLabelSt() {
	    try { 
	        sendToButtonsLabelSt = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailSendPanel","SendToButtonsLabelSt");
	    } catch (Exception e) {   
	        errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.mail.MailSendPanel-SendToButtonsLabelSt' in user interface config file.");
	    }
	}
	private String ID = "";
	private int labelSizeX = 0;
	private int labelSizeY = 0;
	private int spaceSize = 0;
    private FontMetrics fontMetrics;

    /**
	 * Sets the size of the mail panel, read from the 
	 * attribute 'MailSendPanelSize' of the Mail object in the user interface layout,
	 * given as "width,height".
	 * A config error is reported if the size can't be parsed or is zero.
	 * <br>default value : none
	 */
    private Dimension mailSendPanelSize = new Dimension(0,0);
	private void setMailSendPanelSize(Hashtable configUIHT) {
        String locationX = "";
		String locationY = "";
		String sizeSt = "";
	    try {
	        // The layout values are looked up under an upper-case key. Example: "300,120" gives a
	        // width of 300 and a height of 120.
	        sizeSt = (String)configUIHT.get("MailMailSendPanelSize".toUpperCase());
	        int separatorPos = sizeSt.indexOf(",");
	        locationX = sizeSt.substring(0,separatorPos);
	        locationY = sizeSt.substring(separatorPos+1,sizeSt.length());
	        mailSendPanelSize = new Dimension(new Integer(locationX).intValue(),new Integer(locationY).intValue());
	    } catch (Exception e) {    
	    }
        // A width or height of zero counts as a config error. configCheckOutput must be set before
        // layoutMake runs, or reporting the error fails.
        if (mailSendPanelSize.width == 0 || mailSendPanelSize.height == 0) {
		    String st = "Error while parsing attribute Mail MailSendPanelSize in some UserInterfaceLayout.\r\n" +
		            "<UserInterfaceLayout>\r\n" +
		            "    <Layout ...\r\n" +
		            "        <Object Name = \"Mail\" ...\r\n" +
		            "            MailSendPanelSize = \""+sizeSt+"\"\r\n";
		    configCheckOutput.setFootText(st,ConfigCheckInterface.MESSAGE_TYPE_ERROR);
		}
	}

	/**
	 * The number of columns for the send mail 
	 * buttons (if the optional button layout is used). 
	 * Read from the user interface layout attribute 
	 * 'MailSendButtonsLayoutNrOfColums' of the Mail object.
	 * <br>default value : -1
	 */
	private int mailSendButtonsLayoutNrOfRows = -1;
	private int mailSendButtonsLayoutNrOfColums = -1;

	/**
	 * The layout of the send mail panel, Buttons or TextField, 
	 * read from the user interface layout attribute 'MailSendButtonType' of the Mail object.
	 * Acceptable values:<li>TextField</li><li>Buttons</li>
	 * <br>default value : ""
	 */
	private String mailSendButtonType = "";
	/**
	 * Sets if the button for sending messages to all 
	 * should be available, read from the user interface layout 
	 * attribute 'MailSendButtonsDisplayToAllButton' of the Mail object.
	 * <br>default value : true
	 */
	private boolean mailSendButtonsDisplayToAllButton = true;
	private JLabel toLabel;

	/**
	 * Builds the whole panel from config. env, roleData and mailTool must be set first, and the
	 * label strings are read before any component uses them.
	 */
	public void layoutMake() {
	    setPanelLabelSt();
	    setToLabelSt();
	    setSendToButtonsLabelSt();
	    setErrorLabelSt();
	    setMailSendPanelSize(roleData.getUserInterfaceLayoutHT());
	    
	    mailSendButtonsLayoutNrOfColums = (env.sessionConfigTool.getUILayoutValueInt(
                roleData.idName, roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(), "Mail",
                "MailSendButtonsLayoutNrOfColums", true));
	    
	    mailSendButtonsLayoutNrOfRows = (env.sessionConfigTool.getUILayoutValueInt(
                roleData.idName, roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(), "Mail",
                "MailSendButtonsLayoutNrOfColums", true));
	    
	    mailSendButtonType = (env.sessionConfigTool.getUILayoutValueSt(
                roleData.idName, roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(), "Mail",
                "MailSendButtonType", true));
	    
	    mailSendButtonsDisplayToAllButton = (env.sessionConfigTool.getUILayoutValueBoolean(
                roleData.idName, roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(), "Mail",
                "MailSendButtonsDisplayToAllButton", true));
	    
	    sendButtonWidth = (env.sessionConfigTool.getUILayoutValueInt(
                roleData.idName, roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(), "Mail",
                "SendButtonsWidth", true));
	    
	    sendButtonsOrder = (env.sessionConfigTool.getUILayoutValueSt(
                roleData.idName, roleData.getUserInterfaceLayoutName(),
                roleData.getUserInterfaceLayoutConfigElement(), "Mail",
                "SendButtonsOrder", true));
	    
	    setBackground(env.getUIEnv().globalColorBackground);
	    setForeground(env.getUIEnv().globalColorForeground);
	    setFont(env.getUIEnv().globalFont);
	    fontMetrics = this .getFontMetrics(env.getUIEnv().globalFont);
	    // Uses the configured size, or 0,0 when parsing failed.
	    setSize(mailSendPanelSize);
	    
	    if (!alfa05) {
		    setBorder(BorderFactory.createCompoundBorder(
			    BorderFactory.createTitledBorder(" "+panelLabelSt+" "), 
			    BorderFactory.createEmptyBorder(0, 4, 4, 4)));
		} else {
		    setBorder(BorderFactory.createCompoundBorder(
			    BorderFactory.createTitledBorder(" Ut "), 
			    BorderFactory.createEmptyBorder(0, 0, 0, 0)));
		}
	    setLayout(new BorderLayout());
	    
	    // Spacing derived from the font. Example: a line height of 15 gives labelSizeY 10 and
	    // spaceSize 6 with integer division.
	    labelSizeX = fontMetrics.stringWidth("W");
	    labelSizeY = fontMetrics.getHeight()*2/3;
	    spaceSize = labelSizeY*2/3;

	    mailTextArea = new JTextArea("",3,40) {
            // When filtering is on, only action keys, backspace, delete and characters listed in
            // the accepted array are passed on. Every other key event is dropped.
            public void processKeyEvent(KeyEvent e) {
                // Only accepted characters, action keys, backspace and delete reach the text area
                if (useAcceptedKeyStroke) {
                    if ((e).isActionKey()) {
                        super.processKeyEvent(e);
                    } else if (e.getKeyCode() == KeyEvent.VK_BACK_SPACE || e.getKeyCode() == KeyEvent.VK_DELETE) {
                        super.processKeyEvent(e);
                    } else {
                        for (int i=0;i<acceptedKeyStrokeCharArray.length;i++) {
                            if (acceptedKeyStrokeCharArray[i] == e.getKeyChar()) {
                                super.processKeyEvent(e);
                                // Setting i to the array length ends the loop, so a matching key
                                // is processed only once.
                                i = acceptedKeyStrokeCharArray.length;
                            }
                        }
                    }
                } else {
                    super.processKeyEvent(e);
                }
            }
        };
	    mailTextArea.setLineWrap(lineWrap);
	    mailTextArea.setWrapStyleWord(lineWrap);
	    mailTextArea.setEditable(true);
	    mailTextAreaScrollPanel = new JScrollPane(mailTextArea);
	    mailTextAreaScrollPanel.setBackground(env.getUIEnv().globalColorBackground);
	    
	    JPanel southPanel = new JPanel();
	    if (!alfa05) southPanel.setLayout(new BoxLayout(southPanel, BoxLayout.X_AXIS));
	    else southPanel.setLayout(new GridLayout(1,0));
	    
	    southPanel.setBackground(env.getUIEnv().globalColorBackground);
		
	    JPanel northPanel = new JPanel();
	    northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.X_AXIS));
	    northPanel.setBackground(env.getUIEnv().globalColorBackground);
		
		
	    if (alfa05) {
		    Border emptyBorder = BorderFactory.createEmptyBorder(3,3,3,3);
		    
		    redPanel = new JPanel();
		    redPanel.setLayout(new GridLayout(0,1));
	    	Border redline = BorderFactory.createLineBorder(Color.RED,3);
	    	CompoundBorder redlineBorder = new CompoundBorder(emptyBorder, redline);
	    	redPanel.setBorder(redlineBorder);
	    	redPanel.setBackground(env.getUIEnv().globalColorBackground);
		    
		    greenPanel = new JPanel();
		    greenPanel.setLayout(new GridLayout(0,1));
	    	Border greenline = BorderFactory.createLineBorder(Color.GREEN.darker(),3);
	    	CompoundBorder greenlineBorder = new CompoundBorder(emptyBorder, greenline);
	    	greenPanel.setBorder(greenlineBorder);
	    	greenPanel.setBackground(env.getUIEnv().globalColorBackground);

		    bluePanel = new JPanel();
		    bluePanel.setLayout(new GridLayout(0,1));
	    	Border blueline = BorderFactory.createLineBorder(Color.BLUE,3);
	    	CompoundBorder bluelineBorder = new CompoundBorder(emptyBorder, blueline);
	    	bluePanel.setBorder(bluelineBorder);
	    	bluePanel.setBackground(env.getUIEnv().globalColorBackground);
	    	
	    	
	    	
		    blackPanel = new JPanel();
		    blackPanel.setLayout(new GridLayout(0,1));
	    	Border blackline = BorderFactory.createLineBorder(Color.BLACK,3);
	    	CompoundBorder blacklineBorder = new CompoundBorder(emptyBorder, blackline);
	    	blackPanel.setBorder(blacklineBorder);
	    	blackPanel.setBackground(env.getUIEnv().globalColorBackground);
	    	
	    	
		    whitePanel = new JPanel();
		    whitePanel.setLayout(new GridLayout(0,1));
	    	Border whiteline = BorderFactory.createLineBorder(Color.WHITE,3);
	    	CompoundBorder whitelineBorder = new CompoundBorder(emptyBorder, whiteline);
	    	whitePanel.setBorder(whitelineBorder);
	    	whitePanel.setBackground(env.getUIEnv().globalColorBackground);
			
		}
		
		
	    // Only "Buttons" and "TextField" add address controls. Any other value leaves the text
	    // area with no way to choose a receiver or send.
	    if (mailSendButtonType.equalsIgnoreCase("Buttons")) {
		    createSendButtonPanelLayout();
		    if (!alfa05) {
			    southPanel.add(sendButtonToLabel);
			} else {
			    southPanel.add(redPanel);
			    southPanel.add(greenPanel);
			    southPanel.add(bluePanel);
			    // In the coloured layout, the user interface layout name and the role idName
			    // decide which of the black and white panels are added.
			    if (roleData.getUserInterfaceLayoutName().equalsIgnoreCase("Player")) {
				    southPanel.add(blackPanel);
				    southPanel.add(whitePanel);
				} else if (roleData.getUserInterfaceLayoutName().equalsIgnoreCase("Game")) {
				    if (roleData.idName.indexOf("\ufffdvrigt") >= 0){
					    southPanel.add(whitePanel);
					} else if (roleData.idName.indexOf("Information") >=0) {
					    southPanel.add(blackPanel);
					}
				}
			}
		    if (!alfa05) {
			    southPanel.add(Box.createRigidArea(new Dimension(10,0)));
			    southPanel.add(sendButtonPanel);
			    southPanel.add(Box.createHorizontalGlue());
			}
    	    southPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
		} else if (mailSendButtonType.equalsIgnoreCase("TextField")) {
	        errorLabel = new JLabel(errorLabelSt);
		    errorLabel.setVisible(true);
		    // The error label is drawn in the background colour, so it stays hidden but keeps its
		    // space. actionPerformed shows it by switching to the foreground colour.
		    errorLabel.setForeground(env.getUIEnv().globalColorBackground);
		    
		    toLabel = new JLabel(toLabelSt);
		    toTextField = new JTextField("",8);
		    toTextField.setEditable(true);
		    toTextField.setSize(toTextField.getPreferredSize());
		    toTextField.setMaximumSize(toTextField.getPreferredSize());
		    toTextField.setMinimumSize(toTextField.getPreferredSize());
		    
		    try { 
		        sendButton = new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailSendPanel","SendButton"));
		        sendButton.setForeground(env.getUIEnv().globalColorForeground);
			    sendButton.setBackground(env.getUIEnv().globalColorBackground);
			    sendButton.setFont(env.getUIEnv().globalFont);
			    sendButton.addActionListener(this);
			    // The send button starts disabled and only becomes usable through setEnabled.
			    sendButton.setEnabled(false);
			    
			    // If the button text cannot be read, no send button is added and the text field
			    // layout cannot send.
			    southPanel.add(sendButton);
			    southPanel.setBorder(BorderFactory.createEmptyBorder(4, 0, 0, 0));
		    } catch (Exception e) {   
		        errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.mail.MailSendPanel - SendButton'.");
		    }
		    
		    northPanel.add(toLabel);
		    northPanel.add(Box.createRigidArea(new Dimension(10,0)));		    
		    northPanel.add(toTextField);
		    northPanel.add(errorLabel);
		    northPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 4, 0));
		}
	    add(northPanel, BorderLayout.NORTH);
	    add(mailTextAreaScrollPanel, BorderLayout.CENTER);
	    add(southPanel, BorderLayout.SOUTH);
	    
	    if (alfa05) {
		    if (roleData.getUserInterfaceLayoutName().equalsIgnoreCase("Player")) {
			    add(Box.createRigidArea(new Dimension(100,0)),BorderLayout.EAST);
	  		    add(Box.createRigidArea(new Dimension(100,0)),BorderLayout.WEST);
		    } else if (roleData.getUserInterfaceLayoutName().equalsIgnoreCase("Game")) {
			    add(Box.createRigidArea(new Dimension(15,0)),BorderLayout.EAST);
  		        add(Box.createRigidArea(new Dimension(15,0)),BorderLayout.WEST);
		    }
		    
		}
	    
	}
	private void updateLayout() {
	    
	}
	//----------------------------------------------------------------------------------------------
    boolean firstDraw = true;
    public void paintComponent( Graphics g ) {
        super.paintComponent(g);
        // The panel is invalidated on every paint so layout is checked again.
        this.invalidate();

        // Fixes the size of the send button panel on the first paint
        if (firstDraw) {
            firstDraw = false;
            if (sendButtonPanel != null) {
                sendButtonPanel.setSize(sendButtonPanel.getMinimumSize());
                sendButtonPanel.setMaximumSize(sendButtonPanel.getMinimumSize());
            }
        }
    }
    /** Returns true if mail can be sent to all of the given space or comma separated IDs. */
    private boolean checkToID(String to) {
        String token = "";
		boolean ok = new StringTokenizer(to," ,").hasMoreTokens();
		StringTokenizer tokens = new StringTokenizer(to.toUpperCase()," ,");
		while (tokens.hasMoreTokens()) {
		    token = tokens.nextToken();
		    if (!roleData.canSendMailTo(token)) {
		   		ok = false;
		    }
		}
		return ok;
	}
    /** This panel uses a JButton layout for setting the receiver. It is optional to use this layout 
	 * or not. The number of columns is optionally set to correspond the number of columns
	 * in the userinterface layout. A new row is inserted and button is added to the next
	 * row if the number of specified columns is filld in.
	 * If specified columns is -1 then it can be as many columns as app. needs for horizontal 
	 * alignment of the buttons.
	 */
	private int sendButtonWidth = 0;
	private String sendButtonsOrder = "";
	private String sendToAllButtonText = "All";
	private String sendMailToAll = "";
	private Dimension buttonSize;
    private ConfigCheckInterface configCheckOutput;
	
	/**
	 * Builds one button per receiver in the order given by mailTool. Each button's name holds the
	 * receiver ID, or the all text for the all button.
	 */
	public void createSendButtonPanelLayout() {
	    sendToAllButtonText = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.MailSendPanel","SendButtonAll");
	    sendButtonToLabel = new JLabel(sendToButtonsLabelSt);
	    sendButtonPanel = new JPanel();
	    
	    GridBagLayout gridBagLayout = new GridBagLayout();
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		
		sendButtonPanel.setLayout(gridBagLayout);
	    sendButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
	    sendButtonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
		
	    //----------------------------------------------------------------------------------
		JButton button;
		
		sendToAllButtonText = env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.ChatPanel","SendButtonAll");
		String[] buttonOrder = mailTool.fixButtonOrder(roleData.canSendMailToID,sendButtonsOrder,
		        mailSendButtonsDisplayToAllButton,sendToAllButtonText);
		
		if (buttonOrder.length>0) {
		    int x = 0;
	        int y = 0;
		    for (int i = 0;i<buttonOrder.length;i++) {
		        button = new JButton();
		        if (buttonOrder[i].equalsIgnoreCase(sendToAllButtonText)) {
		            button.setText(sendToAllButtonText);
		        } else {
		            button.setText(mailTool.getMailToTextFromMailToID(buttonOrder[i]));
		        }
			        
		        button.setName(buttonOrder[i]);
			    button.setForeground(env.getUIEnv().globalColorForeground);
			    button.setBackground(env.getUIEnv().globalColorBackground);
			    button.setFont(env.getUIEnv().globalFont);
			    // Buttons start disabled until setEnabled turns them on.
			    button.setEnabled(false);
			    // A positive configured width fixes every button to that width; otherwise each
			    // keeps its own preferred width.
			    if (sendButtonWidth > 0) {
			        buttonSize = new Dimension(sendButtonWidth, button.getPreferredSize().height);
			        button.setSize(buttonSize);
			        button.setMinimumSize(buttonSize);
			        button.setMaximumSize(buttonSize);
			        button.setPreferredSize(buttonSize);
			    }
			    
			    button.addActionListener(this);
			    
				gridBagConstraints.gridx = x;
			    gridBagConstraints.gridy = y;
			    gridBagConstraints.gridwidth = 1;
			    gridBagConstraints.insets = new Insets(0,0,3,0);
			    gridBagConstraints.anchor = GridBagConstraints.WEST;
			    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			    gridBagLayout.setConstraints(button, gridBagConstraints);
			    sendButtonPanel.add(button);
			    
			    x++;
			    // Buttons wrap to a new row after the configured number of columns. A value of 0
			    // or less keeps all buttons on one row.
			    if (mailSendButtonsLayoutNrOfColums > 0 && x == mailSendButtonsLayoutNrOfColums) {
				    y++;
				    x = 0;
				}
			}
		    // Joins every receiver ID into one comma separated list used by the all button.
		    // Example: A and B give "A,B".
		    for (int i=0;i<roleData.canSendMailToID.length;i++) {
		        sendMailToAll += roleData.canSendMailToID[i]+",";
		    }
		    // Removes the trailing comma. This needs at least one receiver ID; with none, the
		    // substring end would be -1.
		    sendMailToAll = sendMailToAll.substring(0,sendMailToAll.length()-1);
		}
	}
	/**
	 * Requires sendButtonPanel to exist, so it only works after the "Buttons" layout was built.
	 * With the coloured layout, all five colour panels must exist too.
	 */
	public void setSendButtonPanelEnabled(boolean enabled) {
	    for (int i=0;i<sendButtonPanel.getComponentCount();i++) {
		    sendButtonPanel.getComponent(i).setEnabled(enabled);
		}
	    
		if (alfa05) {
		    for (int i=0;i<redPanel.getComponentCount();i++) {
			    redPanel.getComponent(i).setEnabled(enabled);
			}
		    for (int i=0;i<greenPanel.getComponentCount();i++) {
			    greenPanel.getComponent(i).setEnabled(enabled);
			}
		    for (int i=0;i<bluePanel.getComponentCount();i++) {
			    bluePanel.getComponent(i).setEnabled(enabled);
			}
		    for (int i=0;i<blackPanel.getComponentCount();i++) {
			    blackPanel.getComponent(i).setEnabled(enabled);
			}
		    for (int i=0;i<whitePanel.getComponentCount();i++) {
			    whitePanel.getComponent(i).setEnabled(enabled);
			}
		}
		
	}
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == sendButton) {
		    // The typed receiver texts are turned into receiver IDs before checking, so the check
		    // and the send both use IDs.
		    String sendToIDs = mailTool.getMailToIDsFromMailToTextsString(toTextField.getText(),
		            roleData.canSendMailToID);
		    if (checkToID(sendToIDs)) {
			    try {
			        errorLabel.setForeground(env.getUIEnv().globalColorBackground);
				    errorLabel.setBackground(env.getUIEnv().globalColorBackground);
			        
			        // Spaces are sent as '_' and newlines as '|'. Example: "hi there" followed by
			        // a new line and "ok" is sent as "hi_there|ok".
			        mailMgr.sendMessageSessionMailSend(
			                roleData.idName.toUpperCase(), sendToIDs,
			                mailTextArea.getText().replace(' ','_').replace('\n','|'));
			        
			        // The fields are cleared only when the send call returns. On an exception the
			        // text stays for another try.
			        toTextField.setText("");
			        mailTextArea.setText("");
			    } catch (Exception e1) {
			        errorLog.warning("Error : "+e1.toString());
			    }
			} else {
			    errorLabel.setForeground(env.getUIEnv().globalColorForeground);
				errorLabel.setBackground(env.getUIEnv().globalColorWarningBackground);
			}
		} else if (((JButton)e.getSource()).getText().equalsIgnoreCase(sendToAllButtonText)) {
		    // The all button sends to every receiver this role can send mail to
		    try {
		        mailMgr.sendMessageSessionMailSend(
		                roleData.idName.toUpperCase(), sendMailToAll,
		                mailTextArea.getText().replace(' ','_').replace('\n','|'));
		        mailTextArea.setText("");
		    } catch (Exception e1) {
		        errorLog.warning("Error : "+e1.toString());
		    }
		} else {
		    try {
		        String sendTo = "";
		        // Buttons are also checked by name, so the all button still sends to everyone if
		        // its shown text differs from its name.
		        if (((JButton)e.getSource()).getName().equalsIgnoreCase(sendToAllButtonText)) {
		            sendTo = sendMailToAll;
		        } else {
		            sendTo = ((JButton)e.getSource()).getName();
		        }
		        
		        mailMgr.sendMessageSessionMailSend(
		                roleData.idName.toUpperCase(), sendTo,
		                mailTextArea.getText().replace(' ','_').replace('\n','|'));
		        mailTextArea.setText("");
		    } catch (Exception e1) {
		        errorLog.warning("Error : "+e1.toString());
		    }
		}
	}
    public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) {
        this.configCheckOutput = configCheckOutput;
    }
	private JPanel redPanel;
	private JPanel greenPanel;
	private JPanel bluePanel;
	private JPanel blackPanel;
	private JPanel whitePanel;
    private void jbInit() throws Exception {
    }
    private JLabel sendButtonToLabel;
    private JPanel sendButtonPanel;
}
