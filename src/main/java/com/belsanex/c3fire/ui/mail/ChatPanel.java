/*
 * Builds a Swing chat panel: a vertical split pane holds a read-only area for received and echoed
 * messages above an editable area for typing, and a row at the bottom holds either a grid of
 * destination buttons or a "To" field with a send button, as the "SendButtonType" layout value
 * decides. Setters inject the environment, role data, mail tool, mail manager and timer, and
 * layoutMake then builds every part from the session layout config and language strings, so those
 * setters must run first. Pressing a send control resolves the destination ids and can echo the
 * text through insertNewMail. It then encodes spaces as underscores and line breaks as bars before
 * handing the text to MailMgr, and insertNewMail reverses that encoding on display. An optional
 * accepted-key set limits which characters can be typed.
 */
package com.belsanex.c3fire.ui.mail;

import com.belsanex.c3fire.client.client.ClientTimer;
import com.belsanex.c3fire.global.env.Environment;
import com.belsanex.c3fire.global.mail.MailData;
import com.belsanex.c3fire.global.mail.MailTool;
import com.belsanex.c3fire.global.role.RoleData;
import com.belsanex.c3tool.config.configCheck.ConfigCheckInterface;
import com.belsanex.c3tool.tools.StringTools;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/*	-- class specification --
 *
 *  displays chat panel with send buttons
 */
public class ChatPanel extends JPanel implements ActionListener {

	// global variables
	private Logger infoLog,errorLog;
	/**
	 * env supplies the colours, font, language strings and session config tool that layoutMake,
	 * paintComponent and drawWindow read, so it must be set before any of them runs.
	 */
	public void setEnv(Environment env) { this.env=env; }	private Environment env;
	/**
	 * roleData gives the id name and layout names for every config lookup, the canSendMailToID
	 * list that decides which destinations get buttons, and the canSendMailTo check used by
	 * checkToID.
	 */
	public void setRoleData(RoleData roleData) { this.roleData=roleData; }	public RoleData roleData; 
	public void setConfigCheckInterface(ConfigCheckInterface configCheckOutput) { this.configCheckOutput=configCheckOutput; }
	private ConfigCheckInterface configCheckOutput;
	public void setMailMgr(MailMgr mailMgr) { this.mailMgr=mailMgr; }
	private MailMgr mailMgr;
	/**
	 * The button layout needs mailTool before layoutMake, since createSendButtonPanelLayout asks
	 * it for the button order and labels; the text-field layout uses it in actionPerformed to turn
	 * typed names into ids.
	 */
	public void setMailTool(MailTool mailTool) { this.mailTool=mailTool; }
	public MailTool getMailTool() { return mailTool; }
	private MailTool mailTool=null;

	/**
	 * timer.timeString stamps the local copy of a sent message when addSendMessage is on.
	 */
	public void setTimer(ClientTimer timer) { this.timer=timer; }	public ClientTimer timer; 
	
	// initiate
	public ChatPanel()	{
		// generate logs
		infoLog=Logger.getLogger("InfoLog");
		// Both loggers are looked up by fixed name in java.util.logging, so every panel writes to
		// the same two logger instances.
		errorLog=Logger.getLogger("ErrorLog");
	}
	
	// initiate
	public void doInit() { }
	
	// dispose
	protected void finalize() { disposeAllCreatedObjects(); disposeAllGivenObjects(); }
	/**
	 * After this call roleData is null and all children are removed, so the role data must be set
	 * again and layoutMake rerun before the panel can show or send anything.
	 */
	public void dispose() { disposeAllCreatedObjects(); disposeAllGivenObjects(); }
	private void disposeAllGivenObjects() { roleData=null; }
	private void disposeAllCreatedObjects() { setVisible(false); removeAll(); fontMetrics=null;
		infoLog=null; errorLog=null; }

	// chat panel setup
	private boolean lineWrap=false;								public void setLineWrap(boolean lineWrap) { this.lineWrap=lineWrap; }									public boolean getLineWrap() { return lineWrap; }
	/**
	 * chatSplitPane holds the receive area on top and the send area below; its divider is placed
	 * on the first paint.
	 */
	private JSplitPane chatSplitPane;
	private FontMetrics fontMetrics;	
	
	// set the panel enable(!enable=disable)
	public void setEnabled(boolean isEnabled) {
		// When sending during a pause is allowed, a disable request is turned into an enable so
		// the send controls stay usable; only the send controls change, the panel's own enabled
		// state is left alone.
		if(sendMessageDuringPause) isEnabled=true;
		if(sendButton!=null) sendButton.setEnabled(isEnabled);
		if(sendButtonPanel!=null)	setSendButtonPanelEnabled(isEnabled);
	}
	
	// make user interface layout
	public void layoutMake() {
		
		// panel settings
		setBackground(env.getUIEnv().globalColorBackground);
		setForeground(env.getUIEnv().globalColorForeground);
		setFont(env.getUIEnv().globalFont);
	    fontMetrics=getFontMetrics(env.getUIEnv().globalFont);
		
	    // "Send to:" label for send buttons
	    setSendToButtonsLabelSt();
	    
	    // get layout values
		sendTextAreaHight=env.sessionConfigTool.getUILayoutValueInt(roleData.idName,roleData.getUserInterfaceLayoutName(),roleData.getUserInterfaceLayoutConfigElement(),
			"Chat","SendTextAreaHight",true);
		// The "Chat" values set the shape of the bottom row: the column count of the button grid,
		// with 0 keeping all buttons in one row; "Buttons" or "TextField"; whether an
		// all-destinations button is added; a fixed button width, with 0 keeping the preferred
		// width; the button order; and whether sent messages are echoed.
		sendButtonsLayoutNrOfColums=env.sessionConfigTool.getUILayoutValueInt(roleData.idName,roleData.getUserInterfaceLayoutName(),roleData.getUserInterfaceLayoutConfigElement(),
			"Chat","SendButtonsLayoutNrOfColums",true);
		sendButtonType=env.sessionConfigTool.getUILayoutValueSt(roleData.idName,roleData.getUserInterfaceLayoutName(),roleData.getUserInterfaceLayoutConfigElement(),
			"Chat","SendButtonType",true);
		sendButtonsDisplayToAllButton=env.sessionConfigTool.getUILayoutValueBoolean(roleData.idName,roleData.getUserInterfaceLayoutName(),roleData.getUserInterfaceLayoutConfigElement(),
			"Chat","SendButtonsDisplayToAllButton",true);
		sendButtonWidth=env.sessionConfigTool.getUILayoutValueInt(roleData.idName,roleData.getUserInterfaceLayoutName(),roleData.getUserInterfaceLayoutConfigElement(),
			"Chat","SendButtonsWidth",true);
		sendButtonsOrder=env.sessionConfigTool.getUILayoutValueSt(roleData.idName,roleData.getUserInterfaceLayoutName(),roleData.getUserInterfaceLayoutConfigElement(),
			"Chat","SendButtonsOrder",true);
		addSendMessage=env.sessionConfigTool.getUILayoutValueBoolean(roleData.idName,roleData.getUserInterfaceLayoutName(),roleData.getUserInterfaceLayoutConfigElement(),
			"Chat","AddSendMessage",true);

	    // language strings
		receiveTimeLabelSt=env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.ChatPanel","ReceiveTimeLabel");
		receiveToLabelSt=env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.ChatPanel","ReceiveToLabel");
		receiveFromLabelSt=env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.ChatPanel","ReceiveFromLabel");
		// labelSizeY and spaceSize are only used by drawWindow; with a font height of 15 they come
		// to 10 and 6 by integer division (15*2/3=10, 10*2/3=6).
		labelSizeX=fontMetrics.stringWidth("W");
		labelSizeY=fontMetrics.getHeight()*2/3;
		spaceSize=labelSizeY*2/3;
		
		// set the border
		setBorder(BorderFactory.createCompoundBorder(
			BorderFactory.createTitledBorder(" "+env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.ChatPanel","PanelLabel")+" "),
			BorderFactory.createEmptyBorder(4,4,4,4))); // top,left,bottom,right

		// create mail scroll-text-area
		receiveTextArea=new JTextArea("",3,36);
		// One lineWrap flag drives both text areas, so setLineWrap must be called before
		// layoutMake to have any effect.
		receiveTextArea.setLineWrap(lineWrap);
		receiveTextArea.setWrapStyleWord(lineWrap);
		receiveTextArea.setEditable(false);
		// create mail scroll-pane
		receiveTextAreaScrollPanel=new JScrollPane(receiveTextArea);
		receiveTextAreaScrollPanel.setBackground(env.getUIEnv().globalColorBackground);
		// The vertical scroll bar is kept so insertNewMail can move the view to the newest
		// message.
		receiveTextAreaVerticalScrollBar=receiveTextAreaScrollPanel.getVerticalScrollBar();
		
		// create mail text-area
		sendTextArea=new JTextArea("",3,40){
			// process key events
			public void processKeyEvent(KeyEvent e){
				// if an accepted key set is given, only let those keys through
				if(useAcceptedKeyStroke) {
					
					// This branch runs only once a non-empty accepted key set was given; action
					// keys such as arrows and page keys, and backspace and delete, always pass so
					// the user can still move and erase.
					if(e.isActionKey()) super.processKeyEvent(e);											// arrows and page keys
					else if(e.getKeyCode()==KeyEvent.VK_BACK_SPACE || e.getKeyCode()==KeyEvent.VK_DELETE) // remove keys
						super.processKeyEvent(e); 
					else {																								// test if key is in accepted key set
						// Any other key passes only if its character is in the accepted array;
						// setting i to the length ends the loop after the first match, so the
						// event is processed once.
						for(int i=0; i<acceptedKeyStrokeCharArray.length; i++) {
							if(acceptedKeyStrokeCharArray[i]==e.getKeyChar()) {
								super.processKeyEvent(e);
								i=acceptedKeyStrokeCharArray.length;
							}
						}
					}
				}
				// else execute event
				else super.processKeyEvent(e);
		    }
		};
		sendTextArea.setLineWrap(lineWrap);
		sendTextArea.setWrapStyleWord(lineWrap);
		sendTextArea.setEditable(true);
		// create mail scroll-pane
		sendTextAreaScrollPanel=new JScrollPane(sendTextArea);
		sendTextAreaScrollPanel.setBackground(env.getUIEnv().globalColorBackground);
		
		// create panel part
		chatSplitPane=new JSplitPane(JSplitPane.VERTICAL_SPLIT,receiveTextAreaScrollPanel,sendTextAreaScrollPanel);
		chatSplitPane.setOneTouchExpandable(false);
				
		// create a panel for send button
		JPanel southPanel=new JPanel();
		southPanel.setLayout(new BoxLayout(southPanel,BoxLayout.X_AXIS));
		// The bottom row is filled only when sendButtonType equals "Buttons" or "TextField",
		// ignoring case; any other value leaves it empty, with no send control created.
		southPanel.setBackground(env.getUIEnv().globalColorBackground);
		
		// case send button type buttons
		if(sendButtonType.equalsIgnoreCase("Buttons")) {
			createSendButtonPanelLayout();
			southPanel.add(sendButtonToLabel);
			southPanel.add(Box.createRigidArea(new Dimension(10,0)));
			southPanel.add(sendButtonPanel);
			southPanel.add(Box.createHorizontalGlue());
			southPanel.setBorder(BorderFactory.createEmptyBorder(4,0,0,0)); // up,left,down,right
			// Pinning the button panel's size and maximum to its minimum keeps BoxLayout from
			// stretching the grid across the row, and the glue after it takes the spare width.
			sendButtonPanel.setSize(sendButtonPanel.getMinimumSize());
			sendButtonPanel.setMaximumSize(sendButtonPanel.getMinimumSize());
		}
		// case send button type text-field
		else if(sendButtonType.equalsIgnoreCase("TextField")) {
			errorLabel=new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.ChatPanel","ErrorLabel"));
			errorLabel.setVisible(true);
			// The error label is visible from the start but drawn in the background colour, so it
			// holds its place in the row without being seen; actionPerformed shows it by switching
			// the colours.
			errorLabel.setForeground(env.getUIEnv().globalColorBackground); 
			toLabel=new JLabel(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.ChatPanel","ToLabel"));
			toTextField=new JTextField("",8);
			toTextField.setEditable(true);
			// Fixing size, minimum and maximum to the preferred size of an 8-column field stops
			// BoxLayout from widening it.
			toTextField.setSize(toTextField.getPreferredSize());
			toTextField.setMaximumSize(toTextField.getPreferredSize());
			toTextField.setMinimumSize(toTextField.getPreferredSize());
			try {
				sendButton=new JButton(env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.ChatPanel","SendButton"));
				sendButton.setForeground(env.getUIEnv().globalColorForeground); sendButton.setBackground(env.getUIEnv().globalColorBackground); 	sendButton.setFont(env.getUIEnv().globalFont);
				// The send button starts disabled and is turned on through setEnabled; if building
				// it throws, the exception is logged and sendButton stays null.
				sendButton.addActionListener(this); sendButton.setEnabled(false); }
			catch(Exception e) { errorLog.warning("Unable to parse 'com.belsanex.c3fire.ui.mail.MailSendPanel - SendButton'."); }
			southPanel.setBorder(BorderFactory.createEmptyBorder(4,0,0,0)); // up,left,down,right
			southPanel.add(toLabel); southPanel.add(Box.createRigidArea(new Dimension(10,0))); southPanel.add(toTextField);
			southPanel.add(Box.createRigidArea(new Dimension(10,0))); southPanel.add(sendButton);
			southPanel.add(Box.createRigidArea(new Dimension(10,0))); southPanel.add(errorLabel);
			southPanel.setBorder(BorderFactory.createEmptyBorder(4,0,0,0)); // up,left,down,right
		}
		
		// add all parts
		setLayout(new BorderLayout());
		add(chatSplitPane,BorderLayout.CENTER);
		add(southPanel,BorderLayout.SOUTH);
			
		// set panel size	
		setSize(env.sessionConfigTool.getUILayoutValueDimension(roleData.idName,roleData.getUserInterfaceLayoutName(),roleData.getUserInterfaceLayoutConfigElement(),
			"Chat","Size",true));
		this.validate(); this.invalidate();
	}
	
	// repaint
	private int labelSizeX,labelSizeY,spaceSize; {labelSizeX=0; labelSizeY=0; spaceSize=0; }
	/**
	 * firstDraw makes paintComponent place the divider only once, on the first paint, when the
	 * split pane has a real height.
	 */
	boolean firstDraw=true;
	private JTextArea sendTextArea;
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if(firstDraw) {
			// The divider is set that many pixels above the bottom so the send area gets the
			// configured height: a split pane 400 high with SendTextAreaHight 100 puts it at 300.
			// Because this runs once, later divider drags by the user are kept.
			chatSplitPane.setDividerLocation(chatSplitPane.getHeight()-env.sessionConfigTool.getUILayoutValueInt(roleData.idName,roleData.getUserInterfaceLayoutName(),
				roleData.getUserInterfaceLayoutConfigElement(),"Chat","SendTextAreaHight",true));
			firstDraw=false;
			if(sendButtonPanel!=null) {
				sendButtonPanel.setSize(sendButtonPanel.getMinimumSize());
				sendButtonPanel.setMaximumSize(sendButtonPanel.getMinimumSize());
			}
		}
	} 
	
	// draw a window-component 
	public void drawWindow(String name, int x1, int y1, int x2, int y2, Color light, Color shadow, Graphics g) {
		// Draws an etched frame with a gap for its title; it needs layoutMake to have set
		// fontMetrics, labelSizeY and spaceSize, and draws nothing when the name or either colour
		// is null.
		if(name==null || shadow==null || light==null) return;
		// 3-d corner lines
		int i;
		i=fontMetrics.stringWidth(name);
		g.setColor(env.getUIEnv().globalColorPanelLineText);
		// Each edge is drawn twice, one pixel apart, first in shadow then in light, to give a 3-D
		// groove. The top edge leaves a title gap from x1+spaceSize to x1+spaceSize*2+width: with
		// spaceSize 6 and a title 40 wide, the text starts at x1+9 and the gap runs from x1+6 to
		// x1+52.
		g.drawString(name,x1+spaceSize*9/6,y1+labelSizeY);
		g.setColor(shadow);
		g.drawLine(x1,y1+labelSizeY/2,x1,y2);
		g.drawLine(x2-1,y1+labelSizeY/2+2,x2-1,y2);			
		g.drawLine(x1  ,y1+labelSizeY/2,  x1+spaceSize,y1+labelSizeY/2);
		g.drawLine(x1+spaceSize*2+i  ,y1+labelSizeY/2,  x2,y1+labelSizeY/2);
		g.drawLine(x1+2  ,y2-1,  x2,y2-1);			
		g.setColor(light);
		g.drawLine(x1+1,y1+labelSizeY/2+1,x1+1,y2-2);
		g.drawLine(x2,y1+labelSizeY/2+1,x2,y2-1);			
		g.drawLine(x1+1,y1+labelSizeY/2+1,  x1+spaceSize,y1+labelSizeY/2+1);
		g.drawLine(x1+spaceSize*2+i  ,y1+labelSizeY/2+1,  x2-2,y1+labelSizeY/2+1);
		g.drawLine(x1+1,y2,  x2-1,y2);			
		// The graphics colour is left black for the caller.
		g.setColor(Color.black);
	}
		
	// Label	components top
	private JTextArea receiveTextArea;
	private JScrollPane receiveTextAreaScrollPanel;
	private int sendTextAreaHight=100;
	JScrollBar receiveTextAreaVerticalScrollBar;
	private JScrollPane sendTextAreaScrollPanel;

	// to text field to label
	private JLabel toLabel;							
	private JLabel errorLabel;							
	public JTextField toTextField;					
	/**
	 * Upper-cases the list, splits it on spaces and commas, and returns false if any single id is
	 * not a permitted destination; an empty list has no tokens and so returns true. For "a, b" it
	 * checks "A" and "B".
	 */
	private boolean checkToID(String to) {
		String token="";
		boolean ok=true;
		StringTokenizer tokens=new StringTokenizer(to.toUpperCase()," ,");
		while (tokens.hasMoreTokens()) {
			token=tokens.nextToken();
			if(!roleData.canSendMailTo(token)) ok=false;		
		}
		return ok;
	}
	
	// send text-area
	private boolean useAcceptedKeyStroke=false,sendMessageDuringPause=false;
	/**
	 * A non-empty list turns the key filter on; an empty one still rebuilds the array but leaves
	 * useAcceptedKeyStroke as it was.
	 */
	private String acceptedKeyStroke="";			public void setAcceptedKeyStroke(String acceptedKeyStroke) {
		this.acceptedKeyStroke=acceptedKeyStroke; acceptedKeyStrokeCharArray=getAcceptedKeyStrokeCharArray(acceptedKeyStroke);
		if(acceptedKeyStroke.length()>0) useAcceptedKeyStroke=true;}																											
	private char[] acceptedKeyStrokeCharArray=null;
	/**
	 * Expects a comma-separated list of quoted characters such as 'a','b','\n'. Return, tab and
	 * single quote appear as escapes, and double quote as '"'; these are cut out first and added
	 * after the normal characters.
	 */
	private char[] getAcceptedKeyStrokeCharArray(String st) {
		StringTools stringTool=new StringTools();
		boolean addReturn=false,addTab=false,addQuote=false,addDoubleQuote=false;
		int i,length,AddCount=0,pos;
		char[] chars;
		String elementSt="";
		
		// get additional key strokes that are not able to display
		// return
		pos=st.indexOf("'\\n',");
		// An escaped entry is only found with a comma right before or after it, and the 5
		// characters removed are the quoted escape plus that comma. For 'a','b','\n' the first
		// search fails, the second finds ,'\n' and leaves 'a','b'.
		if(pos>-1) { addReturn=true; AddCount++; st=st.substring(0,pos)+st.substring(pos+5,st.length()); }
		pos=st.indexOf(",'\\n'");
		if(pos>-1) { addReturn=true; AddCount++; st=st.substring(0,pos)+st.substring(pos+5,st.length()); }
		// tab
		pos=st.indexOf("'\\t',");
		if(pos>-1) { addTab=true; AddCount++; st=st.substring(0,pos)+st.substring(pos+5,st.length()); }
		pos=st.indexOf(",'\\t'");
		if(pos>-1) { addTab=true; AddCount++; st=st.substring(0,pos)+st.substring(pos+5,st.length()); }
		// quote
		pos=st.indexOf("'\\'',");
		if(pos>-1) { addQuote=true; AddCount++; st=st.substring(0,pos)+st.substring(pos+5,st.length()); }
		pos=st.indexOf(",'\\''");
		if(pos>-1) { addQuote=true; AddCount++; st=st.substring(0,pos)+st.substring(pos+5,st.length()); }
		// double quote
		if(st.indexOf("'\"',")>-1) { addDoubleQuote=true;  st=st.replaceFirst("'\"',",""); AddCount++; }
		// The double-quote entry is only four characters with its comma, so replaceFirst removes
		// it by its text instead of by a fixed length.
		if(st.indexOf(",'\"'")>-1) { addDoubleQuote=true; st=st.replaceFirst(",'\"'",""); AddCount++; }
		
		// get normal key strokes
		st="{"+st+"}"; // enclose the list in braces
		// The braces added just above give the list helper the open and close markers it is told
		// to look for, with single quotes around each element and commas between them.
		length=stringTool.getNrOfElementsInList(st,'\'','\'','{','}',',');
		chars=new char[length+AddCount];
		
		for(i=0; i<length; i++) {
			elementSt=stringTool.getElementAtPosInList(st,i+1,'\'','\'','{','}',',')			;
			// Each element keeps its quotes, so charAt(1) is the character inside them: 'a' gives
			// a.
			chars[i]=elementSt.charAt(1);
		}
		// The special characters fill the slots reserved by AddCount, in a fixed order: return,
		// tab, quote, double quote.
		i=length;
		if(addReturn) { chars[i]='\n'; i++; }
		if(addTab) { chars[i]='\t'; i++; }
		if(addQuote) { chars[i]='\''; i++; }
		if(addDoubleQuote) { chars[i]='\"'; i++; }
		
		return chars;
	}
	
	// send button
	private int sendButtonWidth=0;		
	/**
	 * sendToAllButtonText is replaced by a language string in createSendButtonPanelLayout and
	 * marks the all-destinations button by its name; sendMailToAll holds the comma-joined ids that
	 * button sends to.
	 */
	private String sendToAllButtonText="All",sendMailToAll="";
	private String sendButtonsOrder="";
	private JButton sendButton;		
	private boolean addSendMessage=true;
	private boolean sendButtonsDisplayToAllButton=true;
	private int sendButtonsLayoutNrOfColums=0;
	private String sendButtonType="";			// "Buttons" or "TextField"
	private JLabel sendButtonToLabel;		// "Send to:" label
	/**
	 * Default label text, kept when the language lookup in setSendToButtonsLabelSt throws; that
	 * failure is only logged.
	 */
	public String sendToButtonsLabelSt="Send To";	
	private void setSendToButtonsLabelSt() {
		try { sendToButtonsLabelSt=env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.ChatPanel","SendToButtonsLabelSt"); }
		catch(Exception e) { errorLog.warning("Unable to get variable 'com.belsanex.c3fire.ui.mail.MailSendPanel-SendToButtonsLabelSt' in user interface config file."); }
	}
	private JPanel sendButtonPanel;
	private Dimension buttonSize;
	public void createSendButtonPanelLayout() {
		int i,x,y;
		String[] buttonOrder;		
		JButton button;
		sendButtonToLabel=new JLabel(sendToButtonsLabelSt);
		sendButtonPanel=new JPanel();
		GridBagLayout gridBagLayout=new GridBagLayout();
		GridBagConstraints gridBagConstraints=new GridBagConstraints();

		// set panel
		sendButtonPanel.setLayout(gridBagLayout);
		sendButtonPanel.setBackground(env.getUIEnv().globalColorBackground);
		sendButtonPanel.setAlignmentX(JPanel.LEFT_ALIGNMENT);
		 
		// create buttons
		// get order
		sendToAllButtonText=env.getUIEnv().parseConfigLanguageString("com.belsanex.c3fire.ui.mail.ChatPanel","SendButtonAll");
		// fixButtonOrder derives the button list from the ids the role may send to, the configured
		// order, and whether an all button is wanted; each entry becomes one button.
		buttonOrder=mailTool.fixButtonOrder(roleData.canSendMailToID,sendButtonsOrder,sendButtonsDisplayToAllButton,sendToAllButtonText);
		if(buttonOrder.length>0) {
			x=0; y=0;
			// create buttons
			for(i=0; i<buttonOrder.length; i++) {
				// create button
				button=new JButton();
				// set text
				if(buttonOrder[i].equalsIgnoreCase(sendToAllButtonText)) button.setText(sendToAllButtonText); 
				else button.setText(mailTool.getMailToTextFromMailToID(buttonOrder[i]));
				// remember destination
				button.setName(buttonOrder[i]);
				// set button properities
				button.setForeground(env.getUIEnv().globalColorForeground); button.setBackground(env.getUIEnv().globalColorBackground); 	button.setFont(env.getUIEnv().globalFont);
				// Each button stores its destination id, or the all-button text, as its component
				// name, which actionPerformed reads back; buttons start disabled until setEnabled
				// or setSendButtonPanelEnabled turns them on.
				button.setEnabled(false);
				// set size, if needed
				if(sendButtonWidth>0) {
					// A positive width keeps the preferred height but fixes all four sizes to that
					// width, so GridBagLayout neither shrinks nor grows the button.
					buttonSize=new Dimension(sendButtonWidth,button.getPreferredSize().height);
					button.setSize(buttonSize); button.setMinimumSize(buttonSize); button.setMaximumSize(buttonSize); button.setPreferredSize(buttonSize); 
				}	
				// add listeners
				button.addActionListener(this);
				
				// add button
				gridBagConstraints.gridx=x; gridBagConstraints.gridy=y; gridBagConstraints.gridwidth=1;
				gridBagConstraints.insets=new Insets(0,0,3,0); //top,left,bottom,right
				gridBagConstraints.anchor=GridBagConstraints.WEST;
				gridBagConstraints.fill=GridBagConstraints.HORIZONTAL;
				gridBagLayout.setConstraints(button,gridBagConstraints);
				sendButtonPanel.add(button);
				x++;
				// Buttons fill a row left to right and wrap after the configured column count:
				// with 3 columns, five buttons land at (0,0), (1,0), (2,0), (0,1), (1,1). With 0
				// columns x never resets, so every button stays in one row.
				if(sendButtonsLayoutNrOfColums>0 && x==sendButtonsLayoutNrOfColums) { y++; x=0; }
			}
				
			// add to string for "all" button to send to all the mail destinations this user is allowed to send to
			for(i=0; i<roleData.canSendMailToID.length; i++) sendMailToAll=sendMailToAll+roleData.canSendMailToID[i]+",";
			// The trailing comma is cut off: ids A and B give "A,B," and then "A,B".
			sendMailToAll=sendMailToAll.substring(0,sendMailToAll.length()-1);
		}
	}
	
	// set the send-button-panel enable(!enable=disable)
	public void setSendButtonPanelEnabled(boolean enabled) {
		int i;
		// Sets every child of the button panel, which holds only destination buttons;
		// sendButtonPanel exists only in the button layout after layoutMake.
		for(i=0; i<sendButtonPanel.getComponentCount(); i++)
			sendButtonPanel.getComponent(i).setEnabled(enabled);
	}
	
	// insert message in text-area
	public String receiveTimeLabelSt="",receiveToLabelSt="",receiveFromLabelSt="";
	/**
	 * These hold the parts of the last inserted message and are overwritten by each insertNewMail
	 * call.
	 */
	private String fromSt="         ",toSt="            ",timeSt="                ";
	
	public void setSendMessageDuringPause(boolean sendMessageDuringPause) { this.sendMessageDuringPause=sendMessageDuringPause; }
	public boolean getSendMessageDuringPause() { return sendMessageDuringPause; }

	/**
	 * A null mail is ignored; otherwise its time, sender, receivers and text are passed to the
	 * string version.
	 */
	public void insertNewMail(MailData mail) { if(mail!=null) insertNewMail(mail.time,mail.from,mail.to,mail.mail);	}
	
	public void insertNewMail(String time, String from, String to, String mail) {
		try {
			if(mail!=null) {
				fromSt=from; toSt=to; timeSt=time;
				// The header holds the time, the from label and sender, then the to label and
				// receivers, each part joined by two spaces; sender A and receiver B give "<time>
				// <from label>:A  <to label>:B".
				String st=timeSt+"  "+receiveFromLabelSt+":"+fromSt;
				st=st+"  "+receiveToLabelSt+":"+toSt;
				receiveTextArea.append("\n\r------------------------------\n\r");
				receiveTextArea.append(st+"\n\r");
				// Underscores become spaces and bars become line breaks, undoing the encoding
				// actionPerformed applies before sending.
				receiveTextArea.append(mail.replace('_',' ').replace('|','\n'));
				receiveTextArea.invalidate(); receiveTextArea.validate(); receiveTextArea.invalidate(); receiveTextArea.validate(); receiveTextArea.invalidate(); receiveTextArea.validate(); receiveTextArea.revalidate();
				receiveTextArea.revalidate();
				
				receiveTextAreaScrollPanel.invalidate(); receiveTextAreaScrollPanel.validate(); receiveTextAreaScrollPanel.invalidate(); receiveTextAreaScrollPanel.validate(); receiveTextAreaScrollPanel.invalidate(); receiveTextAreaScrollPanel.validate();
				receiveTextAreaScrollPanel.invalidate(); receiveTextAreaScrollPanel.validate(); receiveTextAreaScrollPanel.invalidate(); receiveTextAreaScrollPanel.validate();
				
				receiveTextAreaVerticalScrollBar.invalidate(); receiveTextAreaVerticalScrollBar.validate(); receiveTextAreaVerticalScrollBar.invalidate(); receiveTextAreaVerticalScrollBar.validate();
				receiveTextAreaVerticalScrollBar.invalidate(); receiveTextAreaVerticalScrollBar.validate(); receiveTextAreaVerticalScrollBar.invalidate(); receiveTextAreaVerticalScrollBar.validate();
				receiveTextAreaVerticalScrollBar.invalidate(); receiveTextAreaVerticalScrollBar.validate();
				
				chatSplitPane.invalidate(); chatSplitPane.validate(); chatSplitPane.invalidate();chatSplitPane.validate();chatSplitPane.invalidate(); chatSplitPane.validate(); chatSplitPane.invalidate();chatSplitPane.validate();
				// scroll to the bottom
				receiveTextAreaVerticalScrollBar.setValue(100000);
				receiveTextAreaVerticalScrollBar.invalidate(); receiveTextAreaVerticalScrollBar.validate();
				// The scroll bar model clamps this large value to its maximum, which brings the
				// newest message into view; it is set a second time after another validation so it
				// uses the range of the grown text.
				receiveTextAreaVerticalScrollBar.setValue(100000);
				receiveTextAreaVerticalScrollBar.invalidate(); receiveTextAreaVerticalScrollBar.validate();
				
				receiveTextAreaVerticalScrollBar.invalidate(); receiveTextAreaVerticalScrollBar.validate(); receiveTextAreaVerticalScrollBar.invalidate(); receiveTextAreaVerticalScrollBar.validate();
				receiveTextAreaVerticalScrollBar.invalidate(); receiveTextAreaVerticalScrollBar.validate();
				
				receiveTextArea.invalidate(); receiveTextArea.validate(); receiveTextArea.invalidate(); receiveTextArea.validate(); receiveTextArea.invalidate(); receiveTextArea.validate(); receiveTextArea.revalidate(); receiveTextArea.revalidate();

				receiveTextAreaScrollPanel.invalidate(); receiveTextAreaScrollPanel.validate(); receiveTextAreaScrollPanel.invalidate(); receiveTextAreaScrollPanel.validate(); receiveTextAreaScrollPanel.invalidate(); receiveTextAreaScrollPanel.validate();
				receiveTextAreaScrollPanel.invalidate(); receiveTextAreaScrollPanel.validate(); receiveTextAreaScrollPanel.invalidate(); receiveTextAreaScrollPanel.validate();
				
				receiveTextArea.invalidate(); receiveTextArea.validate(); receiveTextArea.invalidate(); receiveTextArea.validate(); receiveTextArea.invalidate(); receiveTextArea.validate(); receiveTextArea.revalidate(); receiveTextArea.revalidate();

				chatSplitPane.invalidate(); chatSplitPane.validate(); chatSplitPane.revalidate(); chatSplitPane.invalidate(); chatSplitPane.validate(); chatSplitPane.revalidate();
				chatSplitPane.invalidate(); chatSplitPane.validate(); chatSplitPane.revalidate(); chatSplitPane.invalidate(); chatSplitPane.validate(); chatSplitPane.revalidate();
				chatSplitPane.invalidate(); chatSplitPane.validate(); chatSplitPane.revalidate();
				
				invalidate(); revalidate(); invalidate(); revalidate(); invalidate(); revalidate();
				
				// Re-applying the current divider location and syncing the toolkit pushes the new
				// layout to the screen; any exception in this method is caught and logged, so a
				// bad message does not reach the caller.
				chatSplitPane.setDividerLocation(chatSplitPane.getDividerLocation());
				getToolkit().sync();
			} 
		}
		
		catch(Exception e) { errorLog.warning("Error: "); }
		
	}

	// button listener
	public void actionPerformed(ActionEvent e) {	
		if(e.getSource()==sendButton) {
			// The typed names are turned into ids from the role's permitted destinations and then
			// checked; if the check fails nothing is sent, the error label shows on the warning
			// background and the typed text stays for correction.
			String sendToIDs=mailTool.getMailToIDsFromMailToTextsString(toTextField.getText(),roleData.canSendMailToID);

			if(checkToID(sendToIDs)) {
				try {
					errorLabel.setForeground(env.getUIEnv().globalColorBackground); errorLabel.setBackground(env.getUIEnv().globalColorBackground);
					// The echo shows the typed names, while the message goes out with the resolved
					// ids, an upper-cased sender, and spaces and line breaks encoded as
					// underscores and bars. Both fields are cleared only after the send call
					// returns without an exception.
					if(addSendMessage) insertNewMail(timer.timeString,roleData.idName.toUpperCase(),toTextField.getText(),sendTextArea.getText());
					mailMgr.sendMessageSessionMailSend(roleData.idName.toUpperCase(),sendToIDs,
						sendTextArea.getText().replace(' ','_').replace('\n','|'));
					toTextField.setText("");
					sendTextArea.setText("");
				}
				catch(Exception e1) { errorLog.warning("Error : "+e1.toString()); }
			}
			else { errorLabel.setForeground(env.getUIEnv().globalColorForeground); errorLabel.setBackground(env.getUIEnv().globalColorWarningBackground); }
		}
		else {
			// Any other source is taken to be a destination button; its name is the destination
			// id, or the all-button text, which stands for every id in sendMailToAll.
			try {
				String sendTo="";
				if(((JButton)e.getSource()).getName().equalsIgnoreCase(sendToAllButtonText)) sendTo=sendMailToAll;
				else sendTo=((JButton)e.getSource()).getName();
				// Here the echo shows the button's label rather than its id, and only the message
				// area is cleared, since no typed receiver field is involved.
				if(addSendMessage) insertNewMail(timer.timeString,roleData.idName.toUpperCase(),((JButton)e.getSource()).getText(),sendTextArea.getText());
				mailMgr.sendMessageSessionMailSend(roleData.idName.toUpperCase(),sendTo,sendTextArea.getText().replace(' ','_').replace('\n','|'));
				sendTextArea.setText("");
			}
			catch(Exception e1) { errorLog.warning("Error : "+e1.toString()); }
		}
	}
}
